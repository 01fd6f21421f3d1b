/*
 * Holds one installed application's details as filled by ApplicationEnumerator. It also defines
 * the table status codes and timestamp format that AppTableScript writes to the config record
 * "db.<shortname>".
 */
package COM.ibm.storage.storwatch.core.config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class ApplicationDescriptor {

  public String               _appName = "";
  public String               _appShortName = "";
  public String               _version = "";
  public String               _mainclass = "";
  public String               _classpath = "";
  public ClassLoader          _loader = new DefaultClassLoader();
  
  public Properties _instProps;
  public Date _instDate;
  public Date _tableDate;
  /**
   * Replaced by the first token of that config record when one exists.
   */
  public String _tableAction = "N"; // default is to do nothing
  
  public static final String TAB_CREATE = "C";
  public static final String TAB_DESTROY = "D";
  public static final String TAB_NOACTION = "N";
  public static final String TAB_ERROR = "E";

  /**
   * The same pattern ApplicationEnumerator uses to parse the timestamp back.
   */
  public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSSz");    
  
    public static final String copyright =
    "(c) Copyright Example Vendor 1999";

}
