/*
 * Adds to LineNumberReader a way to skip ahead and return one line, counted from the current read
 * position.
 */
package COM.ibm.storage.util;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

/** 
    This program extends LineNumberReader
*/

public class LineNumberReader1 extends LineNumberReader  {
  public LineNumberReader1(Reader reader) { 
    super(reader);
  }
  
  /**
   * Reads lineno lines and returns the last one, so 3 yields the third line ahead. Returns null if
   * lineno is below 1, the stream ends first, or reading fails.
   */
  public String skipToLine( long lineno)  {
    String aLine = null;
    try {
       for (long i = 0; i <= lineno-1; i++) {
         aLine = readLine();
         if (aLine == null) {
                return null;
         }
       }
    }
    catch(IOException e )  {
      System.out.println(e);
      return null;
    }
    return aLine;
  }
    
    
    
}
