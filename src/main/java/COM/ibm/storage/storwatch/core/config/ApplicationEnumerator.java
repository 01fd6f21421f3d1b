package COM.ibm.storage.storwatch.core.config;

import com.ibm.db.DatabaseConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Enumerator which obtains a list of applications within the Apps
 * directory.
 **/
public class ApplicationEnumerator implements Enumeration {
  Locale _loc;
  int _next;
  ApplicationDescriptor[] _apps = new ApplicationDescriptor[0];
  private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSSz");  
  
  public static final String copyright =
  "(c) Copyright Example Vendor 1999";

  /**
   * Enumerates the contents of the specified applications directory.
   *
   * @param File dir directory corresponding to root StorWatch Apps
   *   path.
   * @param Locale loc Target locale in which to constitute the
   *   application's human-friendly name. If it is not set, the
   *   system default will be used.
   * @param boolean includeCore whether the Core application is listed
   *   (first) as well.
   */
  public ApplicationEnumerator(File dir, Locale loc, DatabaseConnection dbConn, boolean includeCore)
      throws IOException{
    if (loc == null){
      _loc = Locale.getDefault();
    }
    else{
      _loc = loc;
    }

    // Enumerate all of the installed applications    
    ApplicationDescriptor coreApp = null;
    String[] appnames = dir.list();
    Vector apps = new Vector();

    if (appnames != null){
      for (int i = 0; i < appnames.length; i++){
        File f = new File(dir, appnames[i]);

        // Should be a directory containing information
        if (!f.isFile()){
          ApplicationDescriptor app = null;

          if (appnames[i].equals("Core")){
            // Only add Core to apps list if we have been asked to
            if (!includeCore){
              continue;
            }
            coreApp = createCoreDescriptor(f);
          }
          else{
            // Extract application from f
            app = createAppDescriptor(f, dbConn);
          }

          if (app != null){
            apps.addElement(app);
          }
        }
      }
    }

    int appcount = apps.size();

    if (includeCore && (coreApp != null)){
      appcount++;
    }

    if (appcount > 0){
      _apps = new ApplicationDescriptor[appcount];
      int ctr = 0;

      // Add standard application first
      if (includeCore && (coreApp != null)){
        _apps[ctr++] = coreApp;
      }

      for (int i = 0; i < apps.size(); i++){
        // Then the installed applications
        _apps[ctr++] = (ApplicationDescriptor)apps.elementAt(i);
      }
    }
  }

  ApplicationDescriptor createAppDescriptor(File f, DatabaseConnection dbConn){

    ApplicationDescriptor retval = null;

    try{
      // Create properties for this application that give
      // its displayable name, class to instantiate, etc.
      File instProps = new File(f, "install.properties");
      File instRec = new File(f, "install.record");
      
      ApplicationDescriptor app = new ApplicationDescriptor();

      // Verify the existence of the install properties file.
      // If missing, ignore this application as it is not
      // properly installed.
      if (instProps.exists() && instRec.exists()){
        Properties iprops = new Properties();
        FileInputStream fis = new FileInputStream(instProps);
        iprops.load(fis);
        fis.close();

        // Extract base application information
        app._appShortName = iprops.getProperty("storwatch.application.shortname");
        app._mainclass = iprops.getProperty("storwatch.application.mainclass");
        app._version = iprops.getProperty("storwatch.application.version", "");        
        app._instProps = iprops;                

        // Extract install information in date format
        BufferedReader reader = null;		
        try {      
            FileReader fr = new FileReader(instRec);
            reader= new BufferedReader(fr);
            String ts = reader.readLine(); 
            app._instDate=sdf.parse(ts);                        
        } catch (Exception ex) {
            app._instDate=null;
        } finally {
	        if (reader != null) 
                reader.close();
        }
              
		// Process the table setup status
        String s = DatabaseUtil.getConfigRecord(dbConn, "db."+app._appShortName);
        if (s != null && s.trim().length()>0 ) {
            StringTokenizer st = new StringTokenizer(s.trim());
            app._tableAction = st.nextToken(); 
            if (st.hasMoreTokens()) {
                try {                
                    app._tableDate = sdf.parse(st.nextToken());
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                }
            }            
        }

        // Build classpath for this application
        f = new File(f, "classes");
        app._classpath = f.getCanonicalPath();
        ApplicationClassLoader loader = ApplicationClassLoader.getLoader(f);
        app._loader = loader;

        // Extract resource information
        String resourceInfo = iprops.getProperty("storwatch.application.name");

        if (resourceInfo != null){
          // For app_name property, resource information is split into two
          // parts, first the resource-bundle name and then the resource
          // variable name. They are subsequently put into the application's
          // classloader and extracted accordingly.
          int i = resourceInfo.indexOf(":");

          // ":" cannot appear at the beginning of the string, and resource
          // bundle names cannot be null
          if (i > 0){
            try{
              String basename = resourceInfo.substring(0, i);
              String key = resourceInfo.substring(i+1);

              // Check loader for particular resource information
              ResourceBundle bundle = loader.getBundle(basename, _loc);
              app._appName = bundle.getString(key);
            }
            catch (Exception ex){
              // If we get here, then something went wrong with the resource name
              // or its value. Use app_id instead.
              app._appName = app._appShortName;
            }
          }
          else{
            // A plain name without a bundle reference is used as is
            app._appName = resourceInfo;
          }
        }
        else{
          // Nothing was specified by the property, so use the
          // app_id as the default.
          app._appName = app._appShortName;
        }
        
        retval = app;
      }
    }
    catch (IOException ex){
      ex.printStackTrace(System.err);
    }
    
    return retval;
  }

  ApplicationDescriptor createCoreDescriptor(File f){
    // The Core descriptor is built directly from the Core resource bundle
    // rather than from install files.
    ApplicationDescriptor app = new ApplicationDescriptor();

    // Extract default information
    app._appName = "Core";

    // Look for localizable information
    ResourceBundle bundle = ResourceBundle.getBundle(
                              "COM.ibm.storage.storwatch.core.resources.SWServlet", _loc);

    // Only try to extract these values out if they are available
    try{
      // Extract localizable application name
      app._appName = bundle.getString("SWServlet.application.name");
    }
    catch (Exception ex){
      // Keep the default name if anything goes wrong
    }

    app._appShortName = "Core";
    app._mainclass = "COM.ibm.storage.storwatch.coreimpl.CoreApplication";
    app._version = bundle.getString("SWServlet.application.version");

    // Use this class's classloader to load resources if there is one.
    // For the bootstrap classloader getClassLoader() returns null, and
    // the DefaultClassLoader already set is kept.
    if (getClass().getClassLoader() != null){
      app._loader = getClass().getClassLoader();
    }

    return app;
  }


  public static Locale getLocaleFromString(String loc){
    StringTokenizer st = new StringTokenizer(loc, "_");
    String lang =  st.nextToken();
    String country = (st.hasMoreTokens()) ? st.nextToken() : "";
    String variant = (st.hasMoreTokens()) ? st.nextToken() : "";	

    // Convert LC_CC_VV code to Java's Locale object		
    return new Locale(lang, country, variant);
  }
  
  public boolean hasMoreElements(){
    return (_next >= _apps.length) ? false : true;
  }

  public Object nextElement(){
    return (hasMoreElements()) ? _apps[_next++] : null;
  }
}
