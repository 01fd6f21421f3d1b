/*
 * Reads an XML file, parses it with the XML parser and, when the parse reports no errors, runs the
 * document through BMLPlayer and returns the object it builds; parse errors or any exception give
 * null.
 */
package COM.ibm.storage.storwatch.vts;

import com.ibm.bml.player.BMLPlayer;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TBMLUtil {
    public static Object loadInfo(String filename) {
	InputStream stream = null;
	try {
	    stream = new FileInputStream(filename);
	    Parser   parser = new Parser(filename);
	    TXDocument doc = parser.readStream(stream);
	    if (parser.getNumberOfErrors() <= 0) {
		BMLPlayer player = new BMLPlayer();
		return player.processDocument(doc);
	    } else {
		System.err.println("Errors encountered during parsing for BML");
		return null;
	    }
	} catch (Exception e) { e.printStackTrace();
	} finally {
	    // Closing in finally releases the file on every path, including after an exception.
	    if (stream != null) { try { stream.close(); } catch (IOException e) { e.printStackTrace(); } }
	}
	return null;
    }
}
