/*
 * Describes the seven properties of JDBCDatabaseParms to java.beans introspection. Each property
 * method first asks the class returned by getBeanClass for the exact getter and setter by
 * signature. If that fails it falls back to findMethod, which matches by name and parameter count,
 * and then to the name-based PropertyDescriptor constructor; it marks the result bound.
 * getPropertyDescriptors gathers the seven results, while the event-set and method arrays are
 * empty. The two static Class fields are shared lazy caches, and handleException discards every
 * error, so a property whose lookups all fail appears as a null array entry rather than an
 * exception.
 */
package COM.ibm.storage.widgets;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
A bean info for JDBCDatabaseParms.
 */
public class JDBCDatabaseParmsBeanInfo extends SimpleBeanInfo {
  /**
   * Loaded on first use by any setter lookup that takes a String and then reused by all descriptor
   * methods; it is never reset.
   */
  static Class stringClass;
  /**
   * Filled once by getBeanClass; every descriptor method reaches the bean class through that
   * accessor, never through this field directly.
   */
  static Class jdbcDatabaseParmsClass;

  /**
   * Builds the descriptor in three tiers. The first tier is exact reflection,
   * getDatabaseAccessClasspath() and setDatabaseAccessClasspath(String). The second is findMethod
   * by name with 0 and 1 parameters. The third is the name-based constructor. If the last tier
   * throws too, setBound is skipped and null is returned.
   */
  public PropertyDescriptor databaseAccessClasspathPropertyDescriptor() {
    PropertyDescriptor propertyDescriptor = null;
    try {
      try {
        Object getMethod = null;
        Method getAccessorMethod;
        try {
          Class[] parms = {
          };
          // An empty parameter array selects only the no-argument overload, which is the getter
          // shape the introspector expects.
          getAccessorMethod = getBeanClass().getMethod("getDatabaseAccessClasspath", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          // May return null when no public method of that name and arity exists; the constructor
          // below then receives a null read method.
          getAccessorMethod = findMethod(getBeanClass(),
                                         "getDatabaseAccessClasspath",
                                         0);
        }
        Object setMethod = null;
        Method setAccessorMethod;
        try {
          // The conditional loads java.lang.String only when the cache is empty, so later
          // descriptor methods skip Class.forName.
          Class[] parms = { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          setAccessorMethod = getBeanClass().getMethod("setDatabaseAccessClasspath", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          setAccessorMethod = findMethod(getBeanClass(),
                                         "setDatabaseAccessClasspath",
                                         1);
        }
        // Passing the Method objects directly means the introspector does not have to derive
        // accessor names from the property name.
        propertyDescriptor = new PropertyDescriptor("databaseAccessClasspath", getAccessorMethod, setAccessorMethod);
      }
      catch (Throwable exception) {
        handleException(exception);
        // This constructor rebuilds the accessor names from the capitalized property name, so it
        // finds the same methods as the first tier. It throws IntrospectionException when they are
        // absent, and the outer catch absorbs that.
        propertyDescriptor = new PropertyDescriptor("databaseAccessClasspath", getBeanClass());
      }
      // Marks the property bound because JDBCDatabaseParms fires a PropertyChangeEvent, named
      // after the property, from every setter.
      propertyDescriptor.setBound(true);
    }
    catch (Throwable exception) {
      // Reached when even the name-based fallback fails; propertyDescriptor is still null here,
      // and getPropertyDescriptors puts that null into its array.
      handleException(exception);
    }
    return propertyDescriptor;
  }

  /**
   * Same three-tier lookup as databaseAccessClasspathPropertyDescriptor, for getDatabaseDriver()
   * and setDatabaseDriver(String).
   */
  public PropertyDescriptor databaseDriverPropertyDescriptor() {
    PropertyDescriptor propertyDescriptor = null;
    try {
      try {
        Object getMethod = null;
        Method getAccessorMethod;
        try {
          Class[] parms = {
          };
          getAccessorMethod = getBeanClass().getMethod("getDatabaseDriver", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          getAccessorMethod = findMethod(getBeanClass(),
                                         "getDatabaseDriver",
                                         0);
        }
        Object setMethod = null;
        Method setAccessorMethod;
        try {
          // Reuses the shared stringClass cache, so whichever String setter is described first
          // pays the class lookup.
          Class[] parms = { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          setAccessorMethod = getBeanClass().getMethod("setDatabaseDriver", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          setAccessorMethod = findMethod(getBeanClass(),
                                         "setDatabaseDriver",
                                         1);
        }
        propertyDescriptor = new PropertyDescriptor("databaseDriver", getAccessorMethod, setAccessorMethod);
      }
      catch (Throwable exception) {
        handleException(exception);
        propertyDescriptor = new PropertyDescriptor("databaseDriver", getBeanClass());
      }
      propertyDescriptor.setBound(true);
    }
    catch (Throwable exception) {
      handleException(exception);
    }
    return propertyDescriptor;
  }

  /**
   * Same lookup for the password property; the descriptor carries no marker that would keep
   * builder tools from displaying the value.
   */
  public PropertyDescriptor databasePasswordPropertyDescriptor() {
    PropertyDescriptor propertyDescriptor = null;
    try {
      try {
        Object getMethod = null;
        Method getAccessorMethod;
        try {
          Class[] parms = {
          };
          getAccessorMethod = getBeanClass().getMethod("getDatabasePassword", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          getAccessorMethod = findMethod(getBeanClass(),
                                         "getDatabasePassword",
                                         0);
        }
        Object setMethod = null;
        Method setAccessorMethod;
        try {
          Class[] parms = { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          setAccessorMethod = getBeanClass().getMethod("setDatabasePassword", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          setAccessorMethod = findMethod(getBeanClass(),
                                         "setDatabasePassword",
                                         1);
        }
        propertyDescriptor = new PropertyDescriptor("databasePassword", getAccessorMethod, setAccessorMethod);
      }
      catch (Throwable exception) {
        handleException(exception);
        propertyDescriptor = new PropertyDescriptor("databasePassword", getBeanClass());
      }
      propertyDescriptor.setBound(true);
    }
    catch (Throwable exception) {
      handleException(exception);
    }
    return propertyDescriptor;
  }

  /**
   * Same lookup for getDatabaseSchema() and setDatabaseSchema(String).
   */
  public PropertyDescriptor databaseSchemaPropertyDescriptor() {
    PropertyDescriptor propertyDescriptor = null;
    try {
      try {
        Object getMethod = null;
        Method getAccessorMethod;
        try {
          Class[] parms = {
          };
          getAccessorMethod = getBeanClass().getMethod("getDatabaseSchema", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          getAccessorMethod = findMethod(getBeanClass(),
                                         "getDatabaseSchema",
                                         0);
        }
        Object setMethod = null;
        Method setAccessorMethod;
        try {
          Class[] parms = { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          setAccessorMethod = getBeanClass().getMethod("setDatabaseSchema", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          setAccessorMethod = findMethod(getBeanClass(),
                                         "setDatabaseSchema",
                                         1);
        }
        propertyDescriptor = new PropertyDescriptor("databaseSchema", getAccessorMethod, setAccessorMethod);
      }
      catch (Throwable exception) {
        handleException(exception);
        propertyDescriptor = new PropertyDescriptor("databaseSchema", getBeanClass());
      }
      propertyDescriptor.setBound(true);
    }
    catch (Throwable exception) {
      handleException(exception);
    }
    return propertyDescriptor;
  }

  /**
   * Same lookup for the URL property. The property name keeps the all-capital acronym, and the
   * name-based fallback capitalizes only the first letter, which gives getDatabaseURL.
   */
  public PropertyDescriptor databaseURLPropertyDescriptor() {
    PropertyDescriptor propertyDescriptor = null;
    try {
      try {
        Object getMethod = null;
        Method getAccessorMethod;
        try {
          Class[] parms = {
          };
          getAccessorMethod = getBeanClass().getMethod("getDatabaseURL", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          getAccessorMethod = findMethod(getBeanClass(),
                                         "getDatabaseURL",
                                         0);
        }
        Object setMethod = null;
        Method setAccessorMethod;
        try {
          Class[] parms = { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          setAccessorMethod = getBeanClass().getMethod("setDatabaseURL", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          setAccessorMethod = findMethod(getBeanClass(),
                                         "setDatabaseURL",
                                         1);
        }
        propertyDescriptor = new PropertyDescriptor("databaseURL", getAccessorMethod, setAccessorMethod);
      }
      catch (Throwable exception) {
        handleException(exception);
        propertyDescriptor = new PropertyDescriptor("databaseURL", getBeanClass());
      }
      propertyDescriptor.setBound(true);
    }
    catch (Throwable exception) {
      handleException(exception);
    }
    return propertyDescriptor;
  }

  /**
   * Same lookup for getDatabaseUserid() and setDatabaseUserid(String).
   */
  public PropertyDescriptor databaseUseridPropertyDescriptor() {
    PropertyDescriptor propertyDescriptor = null;
    try {
      try {
        Object getMethod = null;
        Method getAccessorMethod;
        try {
          Class[] parms = {
          };
          getAccessorMethod = getBeanClass().getMethod("getDatabaseUserid", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          getAccessorMethod = findMethod(getBeanClass(),
                                         "getDatabaseUserid",
                                         0);
        }
        Object setMethod = null;
        Method setAccessorMethod;
        try {
          Class[] parms = { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          setAccessorMethod = getBeanClass().getMethod("setDatabaseUserid", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          setAccessorMethod = findMethod(getBeanClass(),
                                         "setDatabaseUserid",
                                         1);
        }
        propertyDescriptor = new PropertyDescriptor("databaseUserid", getAccessorMethod, setAccessorMethod);
      }
      catch (Throwable exception) {
        handleException(exception);
        propertyDescriptor = new PropertyDescriptor("databaseUserid", getBeanClass());
      }
      propertyDescriptor.setBound(true);
    }
    catch (Throwable exception) {
      handleException(exception);
    }
    return propertyDescriptor;
  }

  /**
   findMethod for beanClass.
   @param    beanClass - java.lang.Class
   @param    methodName - java.lang.String
   @param    parmCount - int
   @return    java.lang.reflect.Method
   */
  public static Method findMethod(Class beanClass, String methodName, int parmCount) {
    // Scans every public method, inherited ones included, and returns the first one whose
    // parameter count and name both match. For example, ("setDatabaseDriver", 1) matches
    // setDatabaseDriver(String). Which overload wins when several share a name and count depends
    // on the order getMethods happens to return.
    try {
      Method[] methods = beanClass.getMethods();
      for (int i = 0; i < methods.length; i++) {
        Method method = methods[i];
        if (method.getParameterTypes().length == parmCount
            && method.getName().equals(methodName))
          return method;
      }
    }
    catch (Throwable exception) {
    }
    // Returned both when nothing matches and when the scan throws, for example on a null
    // beanClass, so callers cannot tell the two cases apart.
    return null;
  }

  /**
   getBeanClass.
   @return    java.lang.Class
   */
  public static Class getBeanClass() {
    // Caches the class lazily; concurrent first calls may each call classForName, and both store
    // the same Class.
    if (jdbcDatabaseParmsClass != null)
      return jdbcDatabaseParmsClass;
    // Any NoClassDefFoundError from classForName passes straight out of this method, and out of
    // the descriptor methods only through their catch-all handlers.
    jdbcDatabaseParmsClass = classForName("COM.ibm.storage.widgets.JDBCDatabaseParms");
    return jdbcDatabaseParmsClass;
  }

  /**
   getBeanClassName.
   @return    java.lang.String
   */
  public static String getBeanClassName() {
    // Must stay equal to the string loaded in getBeanClass, since callers may use the name without
    // loading the class.
    return "COM.ibm.storage.widgets.JDBCDatabaseParms";
  }

  /**
   getEventSetDescriptors.
   @return    java.beans.EventSetDescriptor[]
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
      // A non-null empty array declares that the bean has no event sets. The catch returns null,
      // which under the BeanInfo contract means the introspector should analyze the class by
      // reflection instead.
      EventSetDescriptor[] descriptors = {
      };
      return descriptors;
    }
    catch (Throwable exception) {
      handleException(exception);
      return null;
    }
  }

  /**
   getMethodDescriptors.
   @return    java.beans.MethodDescriptor[]
   */
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      // Same contract as the event sets: an empty array declares no methods for tools to list,
      // while null would request automatic analysis.
      MethodDescriptor[] descriptors = {
      };
      return descriptors;
    }
    catch (Throwable exception) {
      handleException(exception);
      return null;
    }
  }

  /**
   getPropertyDescriptors.
   @return    java.beans.PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Tools see the properties in this order. Each entry can be null when its descriptor method
      // swallowed a failure, so the array length is always seven.
      PropertyDescriptor[] descriptors = {
        databaseAccessClasspathPropertyDescriptor(),
        databaseDriverPropertyDescriptor(),
        databasePasswordPropertyDescriptor(),
        databaseSchemaPropertyDescriptor(),
        databaseURLPropertyDescriptor(),
        databaseUseridPropertyDescriptor(),
        passwordEncryptedPropertyDescriptor()
      };
      return descriptors;
    }
    catch (Throwable exception) {
      // Descriptor methods catch their own errors, so this path would take an error thrown while
      // building the array itself.
      handleException(exception);
      return null;
    }
  }

  /**
   handleException. Exceptions are ignored and the fallback lookup is used.
   @param    exception - java.lang.Throwable
   */
  private void handleException(Throwable exception) {
  }

  /**
   passwordEncryptedPropertyDescriptor.
   @return    java.beans.PropertyDescriptor
   */
  public PropertyDescriptor passwordEncryptedPropertyDescriptor() {
    // Same tiers as the String properties, but the getter uses the get prefix on a boolean. The
    // name-based fallback tries isPasswordEncrypted first and accepts getPasswordEncrypted only
    // when no is-getter exists.
    PropertyDescriptor propertyDescriptor = null;
    try {
      try {
        Object getMethod = null;
        Method getAccessorMethod;
        try {
          Class[] parms = {
          };
          getAccessorMethod = getBeanClass().getMethod("getPasswordEncrypted", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          getAccessorMethod = findMethod(getBeanClass(),
                                         "getPasswordEncrypted",
                                         0);
        }
        Object setMethod = null;
        Method setAccessorMethod;
        try {
          // The primitive boolean.class is required to match setPasswordEncrypted(boolean);
          // Boolean.class would miss it and drop to findMethod.
          Class[] parms = { boolean.class };
          setAccessorMethod = getBeanClass().getMethod("setPasswordEncrypted", parms);
        }
        catch (Throwable exception) {
          handleException(exception);
          setAccessorMethod = findMethod(getBeanClass(),
                                         "setPasswordEncrypted",
                                         1);
        }
        propertyDescriptor = new PropertyDescriptor("passwordEncrypted", getAccessorMethod, setAccessorMethod);
      }
      catch (Throwable exception) {
        handleException(exception);
        propertyDescriptor = new PropertyDescriptor("passwordEncrypted", getBeanClass());
      }
      propertyDescriptor.setBound(true);
      // Builder tools display this text as the tooltip-style explanation of the flag's two states.
      String shortDescription = 
        "true -> password is encrypted, false -> password is clear";
      // Set only when a descriptor exists; if every lookup failed, the null dereference lands in
      // the outer catch and no description is attached.
      propertyDescriptor.setShortDescription(shortDescription);
    }
    catch (Throwable exception) {
      handleException(exception);
    }
    return propertyDescriptor;
  }

  /**
   Loads a class by name, turning a missing class into a NoClassDefFoundError.
   @param    className - java.lang.String
   @return    java.lang.Class
   */
  static Class classForName(String className) {
    try {
      // Uses the caller's class loader, so the named class must be visible from this class's
      // loader.
      return Class.forName(className);
    }
    catch (ClassNotFoundException exception) {
      // Rethrows the checked ClassNotFoundException as an unchecked error carrying the same
      // message. This lets it sit inside the conditional expressions and static lookups without a
      // throws clause.
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }
}
