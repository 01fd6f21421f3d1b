package COM.ibm.storage.storwatch.core.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class loader used to load applications.
 **/
public class ApplicationClassLoader extends ClassLoader {
  private static Hashtable _loaders = new Hashtable();
  private Hashtable _classes = new Hashtable();
  private Hashtable _resolved = new Hashtable();
  private Boolean RESOLVED = new Boolean(true);

  File _classpath;
  ArchiveFilenameFilter _filter = new ArchiveFilenameFilter();

  private ApplicationClassLoader(){}
  
  private ApplicationClassLoader(File classpath){
    if (classpath.exists() && classpath.canRead() && classpath.isDirectory()){
      _classpath = classpath;
    }
    else{
      throw new IllegalArgumentException(classpath.toString());
    }
  }

  /**
   * Looks for the most-qualified named bundle specified by the
   * base name and bundle name extension.
   *
   * @param String basename Base class name of the desired resource bundle to
   *   be loaded.
   * @param StringBuffer bundleName Buffer containing bundle extension value
   *   used to determine for which Locale target the bundle name object is
   *   being loaded.
   * @param boolean includeBase Flag indicating whether the base name without
   *   any extension should be tried as the last step.
   *
   * @return ResourceBundle bundle instance which was discovered or null
   *   if none was found.
   **/
  private ResourceBundle findBundle(String basename, StringBuffer bundleName,
    boolean includeBase){
    Object returnBundle = null;
    String bName = bundleName.toString();
    String basename2 = basename.replace('.','/');

    while (true){
      // Build class name from bundle name and extension
      String className = new StringBuffer(basename).append(bName).toString();

      try {
        // If this class name can be loaded, use it as the base bundle
        returnBundle = loadClass(className).newInstance();
        break;
      }
      catch (Exception ex){
        InputStream is = null;

        // Try to create properties-based resource bundle
        is =
          getResourceAsStream(new StringBuffer(basename2).append(bName).append(".properties").toString());
        if (is != null){
          try {
            returnBundle = new PropertyResourceBundle(is);
            break;
          }
          catch (Exception ex2){
          }
          finally{
            try {
              is.close();
            }
            catch (Exception ex2){}
          }
        }
      }

      // Search up one Locale level; the bare base name only if allowed
      int i = bName.lastIndexOf('_');
      if (((i != 0) || includeBase) && (i != -1)){
        bName = bName.substring(0, i);
        bundleName.setLength(i);
      }
      // We're all out of levels, so stop looking
      else{
        break;
      }
    }

    return (ResourceBundle)returnBundle;
  }

  /**
   * Looks for a resource bundle instance derived from the specified
   * base name and Locale. This method searches for and instantiates
   * a resource bundle class whose name matches basename + "_" + locale.
   * If none is found, it will back off one level after searching for
   * basename + "_" + lang + "_" + country + "_" + variant through
   * basename + "_" + lang + "_" + country and then basename + "_" + lang.
   * If nothing matches, the search is repeated with the system default
   * locale, this time down to the base name itself.
   *
   * @param String basename Base class name of the desired resource bundle to
   *   be loaded.
   * @param Locale locale Target locale value for this resource bundle.
   *
   * @return ResourceBundle bundle instance which matches or most closely
   *   resembles the specified Locale.
   **/
  public ResourceBundle getBundle(String baseName, Locale locale)
      throws MissingResourceException{
    ResourceBundle bundle = null;

    StringBuffer bundleName = new StringBuffer("_").append(locale.toString());
    
    // An empty locale means no extension at all
    if (locale.toString().equals("")){
      bundleName.setLength(0);
    }
    
    // Look for best match for Locale-specific bundle
    bundle = findBundle(baseName, bundleName, false);

    // Use default Locale bundle
    if (bundle == null){
      // Reset back to underscore
      bundleName.setLength(0);
      bundleName.append("_").append(Locale.getDefault().toString());
      
      bundle = findBundle(baseName, bundleName, true);
      
      // Neither a default-locale bundle nor the base bundle could be found
      if (bundle == null){
        throw new MissingResourceException("", baseName+"_"+locale, "");
      }
    }

    return bundle;
  }

  /**
   * Retrieves an instance of an application class loader based
   * on the target class path. If an instance has already been
   * created for that classpath, it is reused.
   *
   * @param File class path for which a corresponding class loader
   *   should be retrieved.
   *
   * @return an instance based upon target class path.
   **/
  synchronized public static ApplicationClassLoader getLoader(File classpath){
    Object o = _loaders.get(classpath);
    ApplicationClassLoader instance = null;

    // If our class loader already exists, reuse it
    if (o != null){
      instance = (ApplicationClassLoader)o;
    }
    // Create new class loader and cache it
    else{
      instance = new ApplicationClassLoader(classpath);
      _loaders.put(classpath, instance);
    }

    return instance;
  }

  /**
   * Retrieves a set of all active application class loaders.
   *
   * @return array containing application class loader instance objects, or
   *   null if there are none.
   **/
  synchronized public static ApplicationClassLoader[] getLoaders(){
    ApplicationClassLoader[] arr = null;

    Vector v = new Vector();
    Enumeration e = _loaders.elements();

    while (e.hasMoreElements()){
      v.addElement(e.nextElement());
    }

    // Only if some elements exist do we create an array of the proper
    // length
    if (v.size() > 0){
      arr = new ApplicationClassLoader[v.size()];
      v.copyInto(arr);
    }

    return arr;
  }

  public URL getResource(String name){
    // The file extension keeps its dot
    int idx = name.lastIndexOf(".");
    String path = (idx > -1) ? new StringBuffer(name.substring(0, idx).replace('.', File.separatorChar)).append(name.substring(idx)).toString() : name;

    File f = new File(_classpath, path);
    URL url = null;

    try{
      // If target exists, return URL to target
      if (f.exists()){
        url = new URL(new StringBuffer("file:///").append(f.getCanonicalPath())
                        .toString());
      }
    }
    catch (Exception ex){}

    return (url != null) ? url : ClassLoader.getSystemResource(name);
  }

  public InputStream getResourceAsStream(String name){
    return getResourceAsStream(name, true);
  }

  private InputStream getResourceAsStream(String name, boolean system){
    // Try to load file relative to base of app's classpath
    // Can't check to see if file exists because it might reside in
    // an archive instead
    // The file extension keeps its dot
    int idx = name.lastIndexOf(".");
    if (idx > -1){
      String s = name.substring(0, idx).replace('.', File.separatorChar);     
      name = new StringBuffer(s).append(name.substring(idx)).toString();
    }
    
    String n = name;
    
    File f = new File(_classpath, n);

    InputStream is = null;
    
    // Check to see if a file resource exists in the class path
    try{
      if (f.exists()){
        // Return wrap of selected resource
        is = (InputStream)new URL(new StringBuffer("file:///").append(f
                                     .getCanonicalPath()).toString()).getContent();
      }
    }
    catch(Exception ex){
      ex.printStackTrace(System.err);
    }
    
    // Not found in class directory
    if (is == null){
      // Check for resource in archives
      String[] ls = _classpath.list(_filter);
      
      if (ls != null){
        // Archive entries always use forward slashes
        n = n.replace(File.separatorChar, '/');
      
        for (int i = 0; i < ls.length; i++){
          // Try to open each archive's entry list
          try{
            File f2 = new File(_classpath, ls[i]);        
            ZipFile zf = new ZipFile(f2);
            try{
              ZipEntry ze = zf.getEntry(n);
            
              // If we have an entry matching this target file name
              if (ze != null){
                is = new ByteArrayInputStream(zf.getInputStream(ze).readAllBytes());
                break;
              }
            }
            finally{
              zf.close();
            }
          }
          catch (Exception ex){
            ex.printStackTrace(System.err);
          } 
        }        
      }
    }
    
    return (is != null || !system) ? is : ClassLoader.getSystemResourceAsStream(name);
  }

  public synchronized Class loadClass(String name, boolean resolve)
      throws ClassNotFoundException{
    // Check to see if native loader already has loaded this class
    Class c = findLoadedClass(name);

    if (c != null){
      return c;
    }

    // Check to see if we already have loaded this class
    c = (Class)_classes.get(name);

    byte[] data = null;

    if (c == null){
      // Read the class data using the application classpath; the JDK's own classes, which the
      // system resources hold too, are left to the loaders below
      data = (getPlatformClassLoader().getResource(name.replace('.', '/') + ".class") != null) ? null : loadClassData(name);

      // No file or entry for this class
      if (data == null){
        // If we didn't find it ourselves, try the loader that loaded this class
        if (getClass().getClassLoader() != null){
          try{
            c = getClass().getClassLoader().loadClass(name);
            if (c != null){
              return c;
            }
          }
          catch (Exception ex){
            // Fall through to final system loader call below
          }
        }

        // Try loading using the system loader as a last resort
        if (c == null){
          c = findSystemClass(name);

          if (c != null){
            return c;
          }
        }
      }
      else{
        // Create a new class definition based upon target name and class
        // data
        c = defineClass(name, data, 0, data.length);
        // Mark that we now see that class
        _classes.put(name, c);
      }
    }

    // Link the class
    if ((c != null) && resolve && !_resolved.containsKey(name)){
      resolveClass(c);
      _resolved.put(name, RESOLVED);
    }

    return c;
  }

  public byte[] loadClassData(String name){
    InputStream is = getResourceAsStream(new StringBuffer(name).append(".class")
                                           .toString(), false);

    if (is == null) return null;

    // We never know exactly what kind of class we will have to read,
    // but we'll try with a common page size that should succeed often
    ByteArrayOutputStream out = new ByteArrayOutputStream(4096);

    byte[] buf = new byte[4096];
    int bytesread = -1;

    try{
      bytesread = is.read(buf);

      // Store data if we read any at all
      if (bytesread > -1){
        out.write(buf, 0, bytesread);
      }
    }
    catch (IOException ex){
      ex.printStackTrace(System.err);
      bytesread = -1;
    }

    // Keep reading until we are done
    while (bytesread > -1){
      try{
        bytesread = is.read(buf);
        if (bytesread > -1){
          out.write(buf, 0, bytesread);
        }
      }
      catch (IOException ex){
        ex.printStackTrace(System.err);
        bytesread = -1;
      }
    }
    
    try{
      is.close();
    }
    catch (IOException ex){
    }

    return out.toByteArray();
  }
}
