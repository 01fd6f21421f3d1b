package COM.ibm.storage.storwatch.core.config;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public class ArchiveFilenameFilter implements FilenameFilter {
  public static final String copyright =
  "(c) Copyright Example Vendor 1999";

  /**
   * Returns <code>true</code> for all files residing within specified directory
   * which are either .JAR or .ZIP files. All other files are denied.
   * 
   * @param File dir Directory containing target file
   * @param String name Name of candidate file
   * 
   * @return boolean <code>true</code> if this file meets the specified
   *   requirements. 
   **/     
  public boolean accept(File dir, String name){
    File f = new File(dir, name);
    
    if (f.exists() && f.isFile() && f.canRead() && 
    (name.toLowerCase(Locale.ENGLISH).endsWith(".jar") ||
     name.toLowerCase(Locale.ENGLISH).endsWith(".zip"))){
      return true;
    }
    
    return false;
  }
}
