/*
 * Describes a role bean to JavaBeans introspection. It loads the bean class by name once and
 * caches it. It then builds a bean descriptor, an empty event-set list, two method descriptors and
 * five property descriptors from reflected accessors. Each builder first asks for an exact public
 * signature. If that fails, it falls back to findMethod, which matches only name and argument
 * count. As a last resort, the descriptor constructor finds accessors by naming convention.
 * Failures inside the builders are caught and handed to handleException, which discards them, so a
 * builder that cannot succeed returns null and its array slot holds null.
 */
package COM.ibm.storage.storwatch.coreimpl;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * BeanInfo for the Roles bean.  It defines properties that are used
 * for access to the user role properties.
 */
public class RolesBeanBeanInfo extends SimpleBeanInfo {

  private final static String copyright="(c) Copyright Example Vendor 1999";

  // Static helper methods

  /**
   * Helper method to simplify finding a method.
   */
  public static Method findMethod(Class clz, String methodName, int argCount) {
    // Scans every public method of clz, inherited ones included, and returns the first whose name
    // matches and whose parameter count equals argCount. Parameter types are ignored, so with two
    // overloads of the same arity, the one returned depends on the order getMethods reports. For
    // example, findMethod(cls, "setRolesNames", 2) accepts any two-argument setRolesNames. Returns
    // null when nothing matches or when reflection throws.
    try {
      Method[] methods = clz.getMethods();
      for (int count = 0; count < methods.length; count++) {
	Method m = methods[count];
	if (m.getParameterTypes().length == argCount)
	  if (m.getName().equals(methodName))
	    return m;
      }
      // Didn't find anything, return null
      return null;
    } catch (Throwable th) {
      return null;
    }
  }

  // End of helper methods.

  /**
   * Extract any superclass descriptors
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    Class beanClass; 
    try {
      // If getBeanDescriptor returned null because the bean class could not be loaded, this throws
      // a NullPointerException, which the catch turns into a null result.
      beanClass = this.getBeanDescriptor().getBeanClass();
      beanClass = beanClass.getSuperclass();
    } catch (Throwable th) {
      return null;
    }
    BeanInfo beanInfo = null;

    try {
      // An IntrospectionException is swallowed, leaving beanInfo null, so the method returns null
      // instead of an array.
      beanInfo = Introspector.getBeanInfo(beanClass);
    } catch (IntrospectionException ie) {}

    // Wraps the superclass BeanInfo in a one-element array, which the Introspector merges with the
    // descriptors this class supplies.
    if (beanInfo != null) {
	  BeanInfo[] retBi = new BeanInfo[1];
	  retBi[0] = beanInfo;
	  return retBi;
    }

    return null;
  }

  //------------------------------------------------
  // Members

  /**
   * Generator internals
   */
  private void handleException(Throwable th) {
    // Returns at once, so every Throwable passed here is dropped; what a caller returns after a
    // failure is decided only by its own fallback code.
    return;
  }

  /**
   * Type of the bean class
   */
  static Class rolesBeanClass = null;

  /**
   * Return the bean class.
   */
  static public Class getBeanClass() {
    // The first call loads the bean class and caches it in rolesBeanClass; later calls reuse it. A
    // load failure surfaces as NoClassDefFoundError from classForName, which this method does not
    // catch.
    if (rolesBeanClass != null)
      return rolesBeanClass;

    Class type = classForName(getBeanClassName());
    rolesBeanClass = type;
    return type;
  }

  /**
   * Return the bean class name.
   */
  static public String getBeanClassName() {
    // This name is the single source for the bean class; getBeanClass and getBeanDescriptor both
    // load from it.
    return "COM.ibm.storage.storwatch.coreimpl.RolesBean";
  }

  /**
   * Returns the bean descriptor.
   */
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = null;

    // Repeats the caching of getBeanClass, but any Throwable, including NoClassDefFoundError for a
    // missing class, is swallowed and null is returned.
    try {
      Class beanClass = null;
      if (rolesBeanClass != null)
	beanClass = rolesBeanClass;
      else {
	beanClass = classForName(getBeanClassName());
	rolesBeanClass = beanClass;
      }

      bd = new BeanDescriptor(beanClass);
    } catch (Throwable th) {}

    return bd;
  }

  /**
   * Type of array of String args for for a method
   */
  static Class stringArrayClass = null;

  /**
   * Type of String args for for a method
   */
  static Class stringClass = null;

  /**
   * Return the event set descriptors (none).
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    EventSetDescriptor[] esds = null;

    try {
       // An empty array, unlike null, tells the Introspector the bean fires no events, instead of
       // asking it to discover event sets by reflection.
       esds = new EventSetDescriptor[0];
    } catch (Throwable th) {
      handleException(th);
    }

    return esds;
  }

  /**
   * Return the class's MethodDescriptors.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    MethodDescriptor[] mds = null;

    try {
      // A builder that fails returns null, so its slot holds null; the array is not shortened.
      mds = new MethodDescriptor[2];
      mds[0] = getNumberOfRolesMethodDescriptor();
      mds[1] = setNumberOfRoles_intMethodDescriptor();
    } catch (Throwable th) {
      handleException(th);
    }

    return mds;
  }

  /**
   * Return the MethodDescriptor for getNumberOfRoles().
   */
  public MethodDescriptor getNumberOfRolesMethodDescriptor() {
    MethodDescriptor md = null;

    Method m = null;

    try {
      try {
	Class[] args = {  };
	// Exact lookup of the public no-argument getter. The fallback takes any public
	// getNumberOfRoles with zero parameters, which finds the same method or returns null.
	m = getBeanClass().getMethod("getNumberOfRoles", args);
      } catch (Throwable th) {
    	handleException(th);
        m = findMethod(getBeanClass(), "getNumberOfRoles", 0);
      }

      try {
	ParameterDescriptor args[] = {  };
	// An empty ParameterDescriptor array matches the zero-argument method. If that construction
	// throws, the Method-only constructor is tried. A null m makes that throw too, and the outer
	// catch leaves md null.
	md = new MethodDescriptor(m, args);
      } catch (Throwable th) {
        handleException(th);
        md = new MethodDescriptor(m);
      } // Done creating method descriptor
    } // Done guarding creating method descritor
    catch (Throwable th) {
      handleException(th);
    }

    return md;
  }

  /**
   * Return the class's PropertyDescriptors.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] pds = null;

    try {
      // Five properties are listed, and a failed builder leaves a null slot. The roles property
      // built by rolesPropertyDescriptor is not among them.
      pds = new PropertyDescriptor[5];
      pds[0] = numberOfRolesPropertyDescriptor();
      pds[1] = role_SelectedPropertyDescriptor();
      pds[2] = rolesDescriptionsPropertyDescriptor();
      pds[3] = rolesNamesPropertyDescriptor();
      pds[4] = systemRolePropertyDescriptor();
    } catch(Throwable th) {
      handleException(th);
    }

    return pds;
  }

  /**
   * Return the PropertyDescriptor for the numberOfRoles property
   */
  public PropertyDescriptor numberOfRolesPropertyDescriptor() {
    PropertyDescriptor pd = null;

    try {
      try {
	Method getMethod = null;
	Method setMethod = null;

	try {
	  Class[] args = { };
	  // numberOfRoles is a plain int property: a getter with no arguments and a setter taking int.
	  getMethod = getBeanClass().getMethod("getNumberOfRoles", args);
	} catch (Throwable th) {
    	  handleException(th);
          getMethod = findMethod(getBeanClass(), "getNumberOfRoles", 0); 
	}

	try {
	  Class[] args = { int.class };
	  setMethod = getBeanClass().getMethod("setNumberOfRoles", args);
	} catch (Throwable th) {
	  handleException(th);
          setMethod = findMethod(getBeanClass(), "setNumberOfRoles", 1); 
	}

	// This constructor throws IntrospectionException when the getter and setter types disagree;
	// the catch below then retries with the class-based constructor.
	pd = new PropertyDescriptor("numberOfRoles", getMethod, setMethod); 
      } catch (Throwable th) {
        handleException(th); 
	// Finds accessors by the JavaBeans naming convention, here isNumberOfRoles or getNumberOfRoles
	// plus setNumberOfRoles, and needs both a reader and a writer. If it throws, the outer catch
	// returns null.
	pd = new PropertyDescriptor("numberOfRoles", getBeanClass());
      }
    } catch(Throwable th) {
      handleException(th);
    }
    
    return pd;
  }

  /**
   * Return the PropertyDescriptor for the role_Selected property
   */
  public IndexedPropertyDescriptor role_SelectedPropertyDescriptor() {
    IndexedPropertyDescriptor pd = null;

    try {
      try {
	Method getMethod = null;
	Method setMethod = null;
	Method indexedGetMethod = null;
	Method indexedSetMethod = null;

	try {
	  Class[] args = { };
	  // An indexed property takes four accessors: a whole-array getter, a String[] setter, an
	  // element getter taking an int index, and an element setter taking an index and a String.
	  getMethod = getBeanClass().getMethod("getRole_Selected", args);
	} catch (Throwable th) {
    	  handleException(th);
          getMethod = findMethod(getBeanClass(), "getRole_Selected", 0); 
	}

	try {
	  // The String[] class is loaded by its JVM binary name on first use and cached in
	  // stringArrayClass. Every indexed builder reuses it through the same conditional assignment.
	  Class[] args = { stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass };
	  setMethod = getBeanClass().getMethod("setRole_Selected", args);
	} catch (Throwable th) {
	  handleException(th);
          setMethod = findMethod(getBeanClass(), "setRole_Selected", 1); 
	}

	try {
	  Class[] args = { int.class };
	  indexedGetMethod = getBeanClass().getMethod("getRole_Selected", args);
	} catch (Throwable th) {
	  handleException(th);
          indexedGetMethod = findMethod(getBeanClass(), "getRole_Selected", 1); 
	}

	try {
	  // stringClass is filled the same way; the element setter signature is (int, String).
	  Class[] args = { int.class, stringClass == null ?
	    (stringClass = classForName("java.lang.String")) : stringClass };
	  indexedSetMethod = getBeanClass().getMethod("setRole_Selected", args);
	} catch (Throwable th) {
	  handleException(th);
          // Arity-only fallback: any two-parameter setRole_Selected qualifies, whatever its
          // parameter types.
          indexedSetMethod = findMethod(getBeanClass(), "setRole_Selected", 2); 
	}

	// Throws IntrospectionException when the accessors disagree, for example an element getter
	// whose return type is not the component type of the array getter's result; the catch then
	// rebuilds by convention.
	pd = new IndexedPropertyDescriptor("role_Selected", getMethod,  
	  setMethod, indexedGetMethod, indexedSetMethod); }
      catch (Throwable th) {
        handleException(th); 
	// With name role_Selected, the convention capitalizes the first letter and looks for
	// getRole_Selected and setRole_Selected in array and indexed forms.
	pd = new IndexedPropertyDescriptor("role_Selected", getBeanClass());
      }
    } catch(Throwable th) {
      handleException(th);
    }
    
    return pd;
  }

  /**
   * Return the PropertyDescriptor for the roles Descriptions property
   */
  public IndexedPropertyDescriptor rolesDescriptionsPropertyDescriptor() {
    IndexedPropertyDescriptor pd = null;

    try {
      try {
	Method getMethod = null;
	Method setMethod = null;
	Method indexedGetMethod = null;
	Method indexedSetMethod = null;

	try {
	  Class[] args = { };
	  getMethod = getBeanClass().getMethod("getRolesDescriptions", args);
	} catch (Throwable th) {
    	  handleException(th);
          getMethod = findMethod(getBeanClass(), "getRolesDescriptions", 0); 
	}

	try {
	  Class[] args = { stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass };
	  setMethod = getBeanClass().getMethod("setRolesDescriptions", args);
	} catch (Throwable th) {
	  handleException(th);
          setMethod = findMethod(getBeanClass(), "setRolesDescriptions", 1); 
	}

	try {
	  Class[] args = { int.class };
	  indexedGetMethod = getBeanClass().getMethod("getRolesDescriptions", args);
	} catch (Throwable th) {
	  handleException(th);
          indexedGetMethod = findMethod(getBeanClass(), "getRolesDescriptions", 1); 
	}

	try {
	  Class[] args = { int.class, stringClass == null ?
	    (stringClass = classForName("java.lang.String")) : stringClass };
	  indexedSetMethod = getBeanClass().getMethod("setRolesDescriptions", args);
	} catch (Throwable th) {
	  handleException(th);
          indexedSetMethod = findMethod(getBeanClass(), "setRolesDescriptions", 2); 
	}

	pd = new IndexedPropertyDescriptor("rolesDescriptions", getMethod,  
	  setMethod, indexedGetMethod, indexedSetMethod); }
      catch (Throwable th) {
        handleException(th); 
	// If this fallback also throws, control jumps to the outer catch before the short description
	// is set, and null is returned.
	pd = new IndexedPropertyDescriptor("rolesDescriptions", getBeanClass());
      }
    
      // Set attributes
      pd.setShortDescription("Descriptions of Roles");
    } catch(Throwable th) {
      handleException(th);
    }
    
    return pd;
  }

  /**
   * Return the PropertyDescriptor for the rolesNames property
   */
  public IndexedPropertyDescriptor rolesNamesPropertyDescriptor() {
    IndexedPropertyDescriptor pd = null;

    try {
      try {
	Method getMethod = null;
	Method setMethod = null;
	Method indexedGetMethod = null;
	Method indexedSetMethod = null;

	try {
	  Class[] args = { };
	  getMethod = getBeanClass().getMethod("getRolesNames", args);
	} catch (Throwable th) {
    	  handleException(th);
          getMethod = findMethod(getBeanClass(), "getRolesNames", 0); 
	}

	try {
	  Class[] args = { stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass };
	  setMethod = getBeanClass().getMethod("setRolesNames", args);
	} catch (Throwable th) {
	  handleException(th);
          setMethod = findMethod(getBeanClass(), "setRolesNames", 1); 
	}

	try {
	  Class[] args = { int.class };
	  indexedGetMethod = getBeanClass().getMethod("getRolesNames", args);
	} catch (Throwable th) {
	  handleException(th);
          indexedGetMethod = findMethod(getBeanClass(), "getRolesNames", 1); 
	}

	try {
	  Class[] args = { int.class, stringClass == null ?
	    (stringClass = classForName("java.lang.String")) : stringClass };
	  indexedSetMethod = getBeanClass().getMethod("setRolesNames", args);
	} catch (Throwable th) {
	  handleException(th);
          indexedSetMethod = findMethod(getBeanClass(), "setRolesNames", 2); 
	}

	// Same four-accessor pattern as role_Selected, with String[] and String types; unlike
	// rolesDescriptions, no description attribute is added.
	pd = new IndexedPropertyDescriptor("rolesNames", getMethod,  
	  setMethod, indexedGetMethod, indexedSetMethod); }
      catch (Throwable th) {
        handleException(th); 
	pd = new IndexedPropertyDescriptor("rolesNames", getBeanClass());
      }
    } catch(Throwable th) {
      handleException(th);
    }
    
    return pd;
  }

  /**
   * Return the PropertyDescriptor for the roles property
   */
  public IndexedPropertyDescriptor rolesPropertyDescriptor() {
    IndexedPropertyDescriptor pd = null;

    try {
      try {
	Method getMethod = null;
	Method setMethod = null;
	Method indexedGetMethod = null;
	Method indexedSetMethod = null;

	try {
	  Class[] args = { };
	  getMethod = getBeanClass().getMethod("getRoles", args);
	} catch (Throwable th) {
    	  handleException(th);
          getMethod = findMethod(getBeanClass(), "getRoles", 0); 
	}

	try {
	  Class[] args = { stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass };
	  setMethod = getBeanClass().getMethod("setRoles", args);
	} catch (Throwable th) {
	  handleException(th);
          setMethod = findMethod(getBeanClass(), "setRoles", 1); 
	}

	try {
	  Class[] args = { int.class };
	  indexedGetMethod = getBeanClass().getMethod("getRoles", args);
	} catch (Throwable th) {
	  handleException(th);
          indexedGetMethod = findMethod(getBeanClass(), "getRoles", 1); 
	}

	try {
	  Class[] args = { int.class, stringClass == null ?
	    (stringClass = classForName("java.lang.String")) : stringClass };
	  indexedSetMethod = getBeanClass().getMethod("setRoles", args);
	} catch (Throwable th) {
	  handleException(th);
          indexedSetMethod = findMethod(getBeanClass(), "setRoles", 2); 
	}

	pd = new IndexedPropertyDescriptor("roles", getMethod,  
	  setMethod, indexedGetMethod, indexedSetMethod); }
      catch (Throwable th) {
        handleException(th); 
	// If this fallback throws too, the display-name step is skipped and null is returned;
	// otherwise tools show the property as Roles.
	pd = new IndexedPropertyDescriptor("roles", getBeanClass());
      }
    
      // Set attributes
      pd.setDisplayName("Roles");
    } catch(Throwable th) {
      handleException(th);
    }
    
    return pd;
  }

  /**
   * Return the MethodDescriptor for setNumberOfRoles(int).
   */
  public MethodDescriptor setNumberOfRoles_intMethodDescriptor() {
    MethodDescriptor md = null;

    try {
      Method m = null;
      try {
	Class[] args = { int.class };
	// Exact lookup for setNumberOfRoles(int). The fallback accepts any one-parameter
	// setNumberOfRoles, whatever its parameter type.
	m = getBeanClass().getMethod("setNumberOfRoles", args);
      } catch(Throwable th) {
	handleException(th);
	m = findMethod(getBeanClass(), "setNumberOfRoles", 1);
      }

      try {
	// One ParameterDescriptor for the single int argument: its name is arg1, while tools display
	// it as numberOfRoles.
	ParameterDescriptor[] args = new ParameterDescriptor[1];
	ParameterDescriptor pd = null;
	pd = new ParameterDescriptor();
	pd.setName("arg1");
	pd.setDisplayName("numberOfRoles");
	args[0] = pd;
	md = new MethodDescriptor(m,args);
      } catch(Throwable th) {
	handleException(th);
	// If building with parameter info fails, the descriptor is built from the Method alone. A null
	// m from a failed lookup makes this throw as well, and the outer catch leaves md null.
	md = new MethodDescriptor(m);
      }
    }catch(Throwable th) {
      handleException(th);
    }
    
    return md;
  }

  /**
   * Return the PropertyDescriptor for the system role property
   */
  public IndexedPropertyDescriptor systemRolePropertyDescriptor() {
    IndexedPropertyDescriptor pd = null;

    try {
      try {
	Method getMethod = null;
	Method setMethod = null;
	Method indexedGetMethod = null;
	Method indexedSetMethod = null;

	try {
	  Class[] args = { };
	  // systemRole follows the same indexed String pattern, so it shares the cached
	  // stringArrayClass and stringClass with the other indexed builders.
	  getMethod = getBeanClass().getMethod("getSystemRole", args);
	} catch (Throwable th) {
    	  handleException(th);
          getMethod = findMethod(getBeanClass(), "getSystemRole", 0); 
	}

	try {
	  Class[] args = { stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass };
	  setMethod = getBeanClass().getMethod("setSystemRole", args);
	} catch (Throwable th) {
	  handleException(th);
          setMethod = findMethod(getBeanClass(), "setSystemRole", 1); 
	}

	try {
	  Class[] args = { int.class };
	  indexedGetMethod = getBeanClass().getMethod("getSystemRole", args);
	} catch (Throwable th) {
	  handleException(th);
          indexedGetMethod = findMethod(getBeanClass(), "getSystemRole", 1); 
	}

	try {
	  Class[] args = { int.class, stringClass == null ?
	    (stringClass = classForName("java.lang.String")) : stringClass };
	  indexedSetMethod = getBeanClass().getMethod("setSystemRole", args);
	} catch (Throwable th) {
	  handleException(th);
          indexedSetMethod = findMethod(getBeanClass(), "setSystemRole", 2); 
	}

	pd = new IndexedPropertyDescriptor("systemRole", getMethod,  
	  setMethod, indexedGetMethod, indexedSetMethod); }
      catch (Throwable th) {
        handleException(th); 
	pd = new IndexedPropertyDescriptor("systemRole", getBeanClass());
      }
    } catch(Throwable th) {
      handleException(th);
    }
    
    return pd;
  }

/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
 * message. This lets it run inside expressions such as the conditional assignments above without a
 * throws clause. The builders' catch (Throwable) blocks still catch it.
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
