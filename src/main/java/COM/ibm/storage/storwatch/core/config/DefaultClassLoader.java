package COM.ibm.storage.storwatch.core.config;

import java.io.InputStream;
import java.net.URL;

/**
 * Class loader that delegates class and resource loading
 * to the system class loader.
 */
public class DefaultClassLoader extends ClassLoader
{
  public static final String copyright = "(c) Copyright IBM Corporation 1999";
  
  public URL getResource(String name)
  {
    return ClassLoader.getSystemResource(name);
  }
  
  public InputStream getResourceAsStream(String name)
  {
    return ClassLoader.getSystemResourceAsStream(name);
  }
  
  /**
   * Always delegates to the system class loader and never defines classes itself. The resolve flag
   * is ignored.
   */
  public Class loadClass(String name, boolean resolve)
  throws ClassNotFoundException
  {
    return findSystemClass(name);
  }
}
