/*
 * Supplies JavaBeans introspection metadata for ActiveUsersBean, which is loaded by name and
 * cached in static fields. getPropertyDescriptors assembles seven property descriptors, and a
 * separate builder method makes each one. Each builder looks up the getter and setter by exact
 * reflective signature and falls back to findMethod, which matches on name and parameter count
 * only. Six properties are indexed: each pairs a no-arg getter with a String[] setter, and an int
 * getter with an (int, String) setter. NumOfUsers is a plain property whose exact setter lookup
 * uses a String parameter. Every caught failure is passed to handleException, which does nothing,
 * so a property comes back as a descriptor or null rather than as an exception.
 */
package COM.ibm.storage.storwatch.coreimpl;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public 
class  ActiveUsersBeanBeanInfo  extends java.beans.SimpleBeanInfo {

  /**
   * Lazily filled caches of Class objects shared by all the descriptor methods; each is set on
   * first use through loadClass and reused once set.
   */
  static Class  activeUsersBeanClass = null;
  static Class  stringArrayClass     = null;
  static Class  stringClass          = null;

/**
 * Fallback used when getMethod with an exact signature fails. It scans the public methods of
 * beanClass, inherited ones included, and returns the first whose parameter count and name both
 * match, ignoring parameter types. For example, findMethod(c, "setName", 2) returns any
 * two-argument setName. With several overloads of the same arity, the one returned depends on the
 * order getMethods reports, which is unspecified. Null is returned when nothing matches or when
 * any Throwable occurs during the scan.
 */
public static java.lang.reflect.Method findMethod(Class beanClass, String methodName, int numParam) {
  try {
    Method[] methods = beanClass.getMethods();
    for (int i = 0; i < methods.length; i++) {
    Method method = methods[i];
    Class[] params = method.getParameterTypes();
    if (params.length == numParam )
      if ( method.getName().equals(methodName)) 
           return method;
    }
  } catch (Throwable exception) {   }
  return  null;
}

/**
 * Exposes the superclass's BeanInfo so introspection also reports inherited features. If
 * getBeanDescriptor returned null, the chained call throws inside the first try and null is
 * returned. If introspecting the superclass throws IntrospectionException, superClassBeanInfo
 * stays null and null is returned as well.
 */
public BeanInfo[] getAdditionalBeanInfo() {
    BeanInfo[] result = null;
    BeanInfo superClassBeanInfo = null;
    Class superClass;

    try {
      superClass = getBeanDescriptor().getBeanClass().getSuperclass();
    } catch (Throwable exception) {   
     return null;
    }
    try {
       superClassBeanInfo = Introspector.getBeanInfo(superClass);
    } catch (IntrospectionException e) {
    }

    if (superClassBeanInfo != null) {
       result = new BeanInfo[1];
       result[0] = superClassBeanInfo;
    return result;
    }

    return null;
}
  /**
   * Returns the cached bean class, loading it on the first call. A missing class surfaces as
   * NoClassDefFoundError from loadClass, and the descriptor methods absorb it in their catch
   * blocks.
   */
  public  static Class getBeanClass() {
    if (activeUsersBeanClass != null) 
        return  activeUsersBeanClass;
    activeUsersBeanClass = loadClass ("COM.ibm.storage.storwatch.coreimpl.ActiveUsersBean");
    return  activeUsersBeanClass;
  }
  /**
   * Gives the same class name that getBeanClass loads, without loading the class.
   */
  public  static String getBeanClassName() {
    return  "COM.ibm.storage.storwatch.coreimpl.ActiveUsersBean";
  }
  /**
   * Shares the activeUsersBeanClass cache with getBeanClass. If loading fails, the Throwable is
   * swallowed and null is returned, which getAdditionalBeanInfo then meets as an exception on its
   * chained call.
   */
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor beanDescriptor = null;
    try {
      beanDescriptor = new BeanDescriptor( activeUsersBeanClass != null ? activeUsersBeanClass : ( activeUsersBeanClass = loadClass ("COM.ibm.storage.storwatch.coreimpl.ActiveUsersBean")));
    } catch (Throwable exception) {   }
    return beanDescriptor;
  }
  /**
   * Returning an empty array rather than null makes the Introspector report no event sets, instead
   * of discovering them by reflection.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
      EventSetDescriptor[] properties = null;
      try {
          properties = new EventSetDescriptor[0];
      } catch (Throwable exception) {
          handleException(exception);
      }
      return properties;
  }
  /**
   * Same convention as getEventSetDescriptors: an empty array means no methods are reported,
   * rather than a fallback to reflection.
   */
  public MethodDescriptor[] getMethodDescriptors() {
      MethodDescriptor[] descriptors = null;
      try {
          descriptors = new MethodDescriptor[0];
      } catch (Throwable exc) {
          handleException(exc);
      }
      return descriptors;
  }
    /**
     * Builds the descriptors in a fixed alphabetical order. Each builder catches its own failures
     * and returns null when it cannot build anything, so the array can hold null entries. If
     * something escaped a builder, the outer catch would still return the partly filled array.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] properties = null;
        try {
          properties = new PropertyDescriptor[7];
          properties[0] = IPAddrPropertyDescriptor();
          properties[1] = NamePropertyDescriptor();
          properties[2] = NumOfUsersPropertyDescriptor();
          properties[3] = RolesPropertyDescriptor();
          properties[4] = SidPropertyDescriptor();
          properties[5] = TimeStampPropertyDescriptor();
          properties[6] = UseridPropertyDescriptor();
        } catch (Throwable exception) {
          handleException(exception);
        }
        return properties;
    }
    /**
     * Receives every Throwable caught in this class and discards it, so failed lookups fall back
     * or yield null with no trace.
     */
    private void handleException(Throwable exception) {
    }
    /**
     * Resolves four accessors in order: the no-arg getter, the String[] setter, the int-indexed
     * getter and the (int, String) indexed setter. Each lookup tries the exact signature first,
     * then findMethod by name and arity. If the constructor throws, the inner catch rebuilds the
     * descriptor from the name and bean class alone, and the Introspector derives the accessors by
     * naming convention. If that also throws, the outer catch leaves property null and no short
     * description is set.
     */
    public IndexedPropertyDescriptor IPAddrPropertyDescriptor() {
        IndexedPropertyDescriptor property = null;
        try {
          try {
          Method getMethod = null;
          try {
            Class[] getParams = new Class[0];
            getMethod = getBeanClass().getMethod("getIPAddr", getParams);
          }  catch (Throwable t) {
            handleException(t);
            getMethod =findMethod(getBeanClass(),"getIPAddr", 0);
          }
          Method setMethod = null;
          try {
            Class[] setParams = new Class[1];
            // The array class is resolved from its binary name through Class.forName and cached in
            // stringArrayClass for the other indexed properties.
            setParams[0] = stringArrayClass != null ? stringArrayClass
  :
                 (stringArrayClass = loadClass ("[Ljava.lang.String;"));
            setMethod = getBeanClass().getMethod("setIPAddr", setParams);
          }  catch (Throwable t) {
            handleException(t);
            setMethod =findMethod(getBeanClass(),"setIPAddr", 1);
          }
          Method indexedGetter = null;
          try {
            Class[] indexedParams = new Class[1];
            // int.class is a primitive type that needs no loading, so it is used directly.
            indexedParams[0] = int.class;
            indexedGetter = getBeanClass().getMethod("getIPAddr", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedGetter =findMethod(getBeanClass(),"getIPAddr", 1);
          }
          Method indexedSetter = null;
          try {
            Class[] indexedParams = new Class[2];
            indexedParams[0] = int.class;
            // The indexed setter's element type is the single String, not the array.
            indexedParams[1] = stringClass != null ? stringClass
  :
                 (stringClass = loadClass ("java.lang.String"));
            indexedSetter = getBeanClass().getMethod("setIPAddr", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedSetter =findMethod(getBeanClass(),"setIPAddr", 2);
          }
          // Accessors left null by failed lookups are passed as they are; if the constructor
          // throws, the catch below takes over.
          property = new IndexedPropertyDescriptor("IPAddr", getMethod, setMethod, indexedGetter, indexedSetter);
       } catch (Throwable t) {
          handleException(t);
          // getBeanClass can itself throw here, which sends control to the outer catch with
          // property still null.
          property = new IndexedPropertyDescriptor("IPAddr", getBeanClass());
       }
       // Reached only after one of the two constructions succeeded, so property is non-null here.
       property.setShortDescription("Client machine's IP address");
        } catch (Throwable exception) { 
          handleException(exception);
      }
        return property;
    }
    /**
     * Same lookup-and-fallback scheme as IPAddrPropertyDescriptor, with the same String[] and
     * (int, String) signatures, for the Name accessors.
     */
    public IndexedPropertyDescriptor NamePropertyDescriptor() {
        IndexedPropertyDescriptor property = null;
        try {
          try {
          Method getMethod = null;
          try {
            Class[] getParams = new Class[0];
            getMethod = getBeanClass().getMethod("getName", getParams);
          }  catch (Throwable t) {
            handleException(t);
            getMethod =findMethod(getBeanClass(),"getName", 0);
          }
          Method setMethod = null;
          try {
            Class[] setParams = new Class[1];
            // Reuses the String[] class cached by whichever builder loaded it first.
            setParams[0] = stringArrayClass != null ? stringArrayClass
  :
                 (stringArrayClass = loadClass ("[Ljava.lang.String;"));
            setMethod = getBeanClass().getMethod("setName", setParams);
          }  catch (Throwable t) {
            handleException(t);
            setMethod =findMethod(getBeanClass(),"setName", 1);
          }
          Method indexedGetter = null;
          try {
            Class[] indexedParams = new Class[1];
            indexedParams[0] = int.class;
            indexedGetter = getBeanClass().getMethod("getName", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedGetter =findMethod(getBeanClass(),"getName", 1);
          }
          Method indexedSetter = null;
          try {
            Class[] indexedParams = new Class[2];
            indexedParams[0] = int.class;
            indexedParams[1] = stringClass != null ? stringClass
  :
                 (stringClass = loadClass ("java.lang.String"));
            indexedSetter = getBeanClass().getMethod("setName", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedSetter =findMethod(getBeanClass(),"setName", 2);
          }
          property = new IndexedPropertyDescriptor("Name", getMethod, setMethod, indexedGetter, indexedSetter);
       } catch (Throwable t) {
          handleException(t);
          // Convention-based fallback: the accessor names are derived from "Name".
          property = new IndexedPropertyDescriptor("Name", getBeanClass());
       }
       property.setShortDescription("User's name");
        } catch (Throwable exception) { 
          handleException(exception);
      }
        return property;
    }
    /**
     * Builds a plain, non-indexed descriptor from a no-arg getter and a one-argument setter only.
     * The exact setter lookup asks for a String parameter. If no such method exists, findMethod
     * returns any one-argument setNumOfUsers, whatever its parameter type.
     */
    public PropertyDescriptor NumOfUsersPropertyDescriptor() {
        PropertyDescriptor property = null;
        try {
          try {
          Method getMethod = null;
          try {
            Class[] getParams = new Class[0];
            getMethod = getBeanClass().getMethod("getNumOfUsers", getParams);
          }  catch (Throwable t) {
            handleException(t);
            getMethod =findMethod(getBeanClass(),"getNumOfUsers", 0);
          }
          Method setMethod = null;
          try {
            Class[] setParams = new Class[1];
            // stringClass is the same cache used as the element type of the indexed setters.
            setParams[0] = stringClass != null ? stringClass
  :
                 (stringClass = loadClass ("java.lang.String"));
            setMethod = getBeanClass().getMethod("setNumOfUsers", setParams);
          }  catch (Throwable t) {
            handleException(t);
            setMethod =findMethod(getBeanClass(),"setNumOfUsers", 1);
          }
          // If the getter's return type and the setter's parameter type disagree, this constructor
          // throws IntrospectionException and the catch below rebuilds the descriptor by
          // convention.
          property = new PropertyDescriptor("NumOfUsers", getMethod, setMethod);
       } catch (Throwable t) {
          handleException(t);
          // This constructor looks up isNumOfUsers or getNumOfUsers, and setNumOfUsers, itself. It
          // throws if they are absent, which leaves property null.
          property = new PropertyDescriptor("NumOfUsers", getBeanClass());
       }
       property.setShortDescription("Number of logged on users");
        } catch (Throwable exception) { 
          handleException(exception);
      }
        return property;
    }
    /**
     * Same four-accessor scheme as IPAddrPropertyDescriptor for Roles; each element holds one
     * session's roles as a single String.
     */
    public IndexedPropertyDescriptor RolesPropertyDescriptor() {
        IndexedPropertyDescriptor property = null;
        try {
          try {
          Method getMethod = null;
          try {
            Class[] getParams = new Class[0];
            getMethod = getBeanClass().getMethod("getRoles", getParams);
          }  catch (Throwable t) {
            handleException(t);
            getMethod =findMethod(getBeanClass(),"getRoles", 0);
          }
          Method setMethod = null;
          try {
            Class[] setParams = new Class[1];
            setParams[0] = stringArrayClass != null ? stringArrayClass
  :
                 (stringArrayClass = loadClass ("[Ljava.lang.String;"));
            setMethod = getBeanClass().getMethod("setRoles", setParams);
          }  catch (Throwable t) {
            handleException(t);
            setMethod =findMethod(getBeanClass(),"setRoles", 1);
          }
          Method indexedGetter = null;
          try {
            Class[] indexedParams = new Class[1];
            indexedParams[0] = int.class;
            indexedGetter = getBeanClass().getMethod("getRoles", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedGetter =findMethod(getBeanClass(),"getRoles", 1);
          }
          Method indexedSetter = null;
          try {
            Class[] indexedParams = new Class[2];
            indexedParams[0] = int.class;
            indexedParams[1] = stringClass != null ? stringClass
  :
                 (stringClass = loadClass ("java.lang.String"));
            indexedSetter = getBeanClass().getMethod("setRoles", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedSetter =findMethod(getBeanClass(),"setRoles", 2);
          }
          property = new IndexedPropertyDescriptor("Roles", getMethod, setMethod, indexedGetter, indexedSetter);
       } catch (Throwable t) {
          handleException(t);
          // Fallback by naming convention, reached only when the explicit construction above
          // threw.
          property = new IndexedPropertyDescriptor("Roles", getBeanClass());
       }
       property.setShortDescription("User's roles");
        } catch (Throwable exception) { 
          handleException(exception);
      }
        return property;
    }
    /**
     * Same four-accessor scheme for Sid, where each element holds one session id.
     */
    public IndexedPropertyDescriptor SidPropertyDescriptor() {
        IndexedPropertyDescriptor property = null;
        try {
          try {
          Method getMethod = null;
          try {
            Class[] getParams = new Class[0];
            getMethod = getBeanClass().getMethod("getSid", getParams);
          }  catch (Throwable t) {
            handleException(t);
            getMethod =findMethod(getBeanClass(),"getSid", 0);
          }
          Method setMethod = null;
          try {
            Class[] setParams = new Class[1];
            setParams[0] = stringArrayClass != null ? stringArrayClass
  :
                 (stringArrayClass = loadClass ("[Ljava.lang.String;"));
            setMethod = getBeanClass().getMethod("setSid", setParams);
          }  catch (Throwable t) {
            handleException(t);
            setMethod =findMethod(getBeanClass(),"setSid", 1);
          }
          Method indexedGetter = null;
          try {
            Class[] indexedParams = new Class[1];
            indexedParams[0] = int.class;
            indexedGetter = getBeanClass().getMethod("getSid", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedGetter =findMethod(getBeanClass(),"getSid", 1);
          }
          Method indexedSetter = null;
          try {
            Class[] indexedParams = new Class[2];
            indexedParams[0] = int.class;
            indexedParams[1] = stringClass != null ? stringClass
  :
                 (stringClass = loadClass ("java.lang.String"));
            indexedSetter = getBeanClass().getMethod("setSid", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedSetter =findMethod(getBeanClass(),"setSid", 2);
          }
          property = new IndexedPropertyDescriptor("Sid", getMethod, setMethod, indexedGetter, indexedSetter);
       } catch (Throwable t) {
          handleException(t);
          // Convention-based fallback, as in the other indexed builders.
          property = new IndexedPropertyDescriptor("Sid", getBeanClass());
       }
       property.setShortDescription("Session id");
        } catch (Throwable exception) { 
          handleException(exception);
      }
        return property;
    }
    /**
     * Same scheme for TimeStamp. The elements are already formatted date strings, so both setters
     * take String types rather than a date type.
     */
    public IndexedPropertyDescriptor TimeStampPropertyDescriptor() {
        IndexedPropertyDescriptor property = null;
        try {
          try {
          Method getMethod = null;
          try {
            Class[] getParams = new Class[0];
            getMethod = getBeanClass().getMethod("getTimeStamp", getParams);
          }  catch (Throwable t) {
            handleException(t);
            getMethod =findMethod(getBeanClass(),"getTimeStamp", 0);
          }
          Method setMethod = null;
          try {
            Class[] setParams = new Class[1];
            setParams[0] = stringArrayClass != null ? stringArrayClass
  :
                 (stringArrayClass = loadClass ("[Ljava.lang.String;"));
            setMethod = getBeanClass().getMethod("setTimeStamp", setParams);
          }  catch (Throwable t) {
            handleException(t);
            setMethod =findMethod(getBeanClass(),"setTimeStamp", 1);
          }
          Method indexedGetter = null;
          try {
            Class[] indexedParams = new Class[1];
            indexedParams[0] = int.class;
            indexedGetter = getBeanClass().getMethod("getTimeStamp", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedGetter =findMethod(getBeanClass(),"getTimeStamp", 1);
          }
          Method indexedSetter = null;
          try {
            Class[] indexedParams = new Class[2];
            indexedParams[0] = int.class;
            indexedParams[1] = stringClass != null ? stringClass
  :
                 (stringClass = loadClass ("java.lang.String"));
            indexedSetter = getBeanClass().getMethod("setTimeStamp", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedSetter =findMethod(getBeanClass(),"setTimeStamp", 2);
          }
          property = new IndexedPropertyDescriptor("TimeStamp", getMethod, setMethod, indexedGetter, indexedSetter);
       } catch (Throwable t) {
          handleException(t);
          // Convention-based fallback; if it throws as well, this method returns null.
          property = new IndexedPropertyDescriptor("TimeStamp", getBeanClass());
       }
       property.setShortDescription("User's logon time");
        } catch (Throwable exception) { 
          handleException(exception);
      }
        return property;
    }
    /**
     * Last of the seven builders, with the same scheme as IPAddrPropertyDescriptor for the Userid
     * accessors.
     */
    public IndexedPropertyDescriptor UseridPropertyDescriptor() {
        IndexedPropertyDescriptor property = null;
        try {
          try {
          Method getMethod = null;
          try {
            Class[] getParams = new Class[0];
            getMethod = getBeanClass().getMethod("getUserid", getParams);
          }  catch (Throwable t) {
            handleException(t);
            getMethod =findMethod(getBeanClass(),"getUserid", 0);
          }
          Method setMethod = null;
          try {
            Class[] setParams = new Class[1];
            setParams[0] = stringArrayClass != null ? stringArrayClass
  :
                 (stringArrayClass = loadClass ("[Ljava.lang.String;"));
            setMethod = getBeanClass().getMethod("setUserid", setParams);
          }  catch (Throwable t) {
            handleException(t);
            setMethod =findMethod(getBeanClass(),"setUserid", 1);
          }
          Method indexedGetter = null;
          try {
            Class[] indexedParams = new Class[1];
            indexedParams[0] = int.class;
            indexedGetter = getBeanClass().getMethod("getUserid", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedGetter =findMethod(getBeanClass(),"getUserid", 1);
          }
          Method indexedSetter = null;
          try {
            Class[] indexedParams = new Class[2];
            indexedParams[0] = int.class;
            indexedParams[1] = stringClass != null ? stringClass
  :
                 (stringClass = loadClass ("java.lang.String"));
            indexedSetter = getBeanClass().getMethod("setUserid", indexedParams);
              }  catch (Throwable t) {
            handleException(t);
            indexedSetter =findMethod(getBeanClass(),"setUserid", 2);
          }
          property = new IndexedPropertyDescriptor("Userid", getMethod, setMethod, indexedGetter, indexedSetter);
       } catch (Throwable t) {
          handleException(t);
          // The accessor names are derived from "Userid" by convention.
          property = new IndexedPropertyDescriptor("Userid", getBeanClass());
       }
       property.setShortDescription("User's id");
        } catch (Throwable exception) { 
          handleException(exception);
      }
        return property;
    }
    


	/**
	 * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, keeping only the
	 * message. Callers therefore need no throws clause, and the descriptor methods catch it as a
	 * Throwable.
	 */
	static  Class  loadClass(String className) {
		try {
			return  Class.forName(className);
		}  catch (ClassNotFoundException exception) {
			throw  new  NoClassDefFoundError( exception.getMessage());
		}
	}

}
