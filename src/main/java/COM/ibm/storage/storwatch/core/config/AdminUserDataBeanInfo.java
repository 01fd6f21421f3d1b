/*
 * Supplies JavaBeans introspection metadata for AdminUserData: a bean descriptor, five String
 * properties with short descriptions, empty event and method lists, and the superclass's BeanInfo.
 * Each property builder looks up the getter and a setter taking String by exact signature, falls
 * back to a search by name and argument count, and finally to the descriptor constructor that
 * finds accessors by naming convention. Errors at every stage are caught and ignored, so a builder
 * can return null and the property array can hold null entries. The bean class and String class
 * are loaded once into static fields shared by all methods.
 */
package COM.ibm.storage.storwatch.core.config;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class AdminUserDataBeanInfo extends SimpleBeanInfo {
/**
 * Method emailAddrPropertyDescriptor.
 */
public PropertyDescriptor emailAddrPropertyDescriptor(){ 
	PropertyDescriptor pd = null; 
	try{ 
		try{ 
			Method getter  = null; 
			try{ 
				Class[] getParams = new Class[0]; 
				getter = getBeanClass().getMethod("getEmailAddr",getParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				getter = findMethod(getBeanClass(),"getEmailAddr", 0); //$NON-NLS-1$
			} 
			Method setter = null; 
			try{ 
				Class[] setParams = new Class[1]; 
				// The String class is loaded on first need and cached here for all five setter
				// lookups.
				if(stringClass == null )
					{stringClass = loadClass("java.lang.String");}
				setParams[0] = stringClass; 
				setter = getBeanClass().getMethod("setEmailAddr",setParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				setter = findMethod(getBeanClass(),"setEmailAddr", 1); //$NON-NLS-1$
			} 
			// If the constructor rejects the getter and setter, the catch below builds the
			// descriptor from the bean class, relying on getEmailAddr and setEmailAddr naming.
			pd = new PropertyDescriptor ("emailAddr", getter, setter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			pd = new PropertyDescriptor ("emailAddr", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("email address of user"); //$NON-NLS-1$
	}catch(Throwable exc){ 
		handleException(exc); 
	} 
	return pd; 
} 
/**
 * Method findMethod.
 * @return java.lang.reflect.Method
 */
public static java.lang.reflect.Method findMethod(Class cls, String methodName, int argCount){ 
	try{ 
		// Only public methods, including inherited ones, are searched.
		java.lang.reflect.Method[] methods = cls.getMethods(); 
        for(int i = 0; i < methods.length; i++){ 
                java.lang.reflect.Method method = methods[i]; 
				Class[] params = method.getParameterTypes();
				int count = params.length;
                // Parameter types are not checked, so for setName with argCount 1 any public
                // one-argument setName qualifies, and the first one in getMethods order is
                // returned.
                if((count != argCount) || (!method.getName().equals(methodName))) 
					continue; 
                //only name and parameter count are compared, not parameter types 
                return method; 
        } // for
        // A null result is not an error here; the descriptor constructor decides whether a null
        // accessor is acceptable.
        return null; 
    } // try 
    catch(Throwable e) 
    { 
		return null; 
    } 
} // findmethod 
/**
 * Gets the additionalBeanInfo attribute of the AdminUserDataBeanInfo object
 */
public BeanInfo[] getAdditionalBeanInfo(){ 
	Class superClass = null; 
	BeanInfo superBeanInfo = null; 
	try{ 
		// A null bean descriptor or failed load ends up here as a caught Throwable, and null is
		// returned.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass(); 
	}catch(Throwable exc){
		return null; 
	} 
	try 
	{ 
		// An IntrospectionException from the superclass is dropped, and null is returned below.
		superBeanInfo = java.beans.Introspector.getBeanInfo(superClass); 
	}catch(java.beans.IntrospectionException i_exc){ 
	} 
	if(superBeanInfo != null){ 
		BeanInfo list[] = new BeanInfo[1]; 
		list[0] = superBeanInfo ; 
		return list; 
	} 
	return null; 
} 
/**
 * Method getBeanClass.
 */
public static Class getBeanClass(){ 
	// Lazily cached in a static field that getBeanDescriptor also fills.
	if(adminUserDataClass != null)
		{return adminUserDataClass;}
	return adminUserDataClass = loadClass( "COM.ibm.storage.storwatch.core.config.AdminUserData"); //$NON-NLS-1$
} 
/**
 * Method getBeanClassName.
 * @return java.lang.String
 */
public static String getBeanClassName(){ 
	return "COM.ibm.storage.storwatch.core.config.AdminUserData"; //$NON-NLS-1$
} 
/**
 * Method getBeanDescriptor.
 */
public BeanDescriptor getBeanDescriptor(){ 
	BeanDescriptor bd = null; 
	try{ 
		// Loads and caches the bean class on first use; if loading fails, the descriptor stays
		// null.
		if(adminUserDataClass != null)
			{bd = new BeanDescriptor(adminUserDataClass);}
		else{
			adminUserDataClass = loadClass("COM.ibm.storage.storwatch.core.config.AdminUserData"); //$NON-NLS-1$
			bd = new BeanDescriptor(adminUserDataClass);
		} 
		//OPTIONAL ATTRIBUTES 
	}catch(Throwable exc){
		//nothing - the descriptor stays null. 
	} 
	return bd; 
} 
/**
 * Method getEventSetDescriptors.
 */
public EventSetDescriptor[] getEventSetDescriptors(){ 
	try{ 
		// An empty array declares that there are no event sets, so the Introspector does not look
		// for them by reflection.
		EventSetDescriptor list[] = { 
		}; 
		return list; 
	}catch(Throwable exc){ 
		handleException(exc); 
		return null; 
	} 
} 
/**
 * Method getMethodDescriptors.
 */
public MethodDescriptor[] getMethodDescriptors(){ 
	try{ 
		// The empty array likewise declares no exposed methods.
		MethodDescriptor list[] = { 
		}; 
		return list; 
	}catch(Throwable exc){ 
		handleException(exc); 
		return null; 
	} 
} 
/**
 * Method getPropertyDescriptors.
 */
public PropertyDescriptor[] getPropertyDescriptors(){ 
	try{ 
		// Five entries in a fixed order; each one is null if its builder failed.
		PropertyDescriptor list[] = { 
		    emailAddrPropertyDescriptor(), 
		    messagePropertyDescriptor(), 
		    namePropertyDescriptor(), 
		    passwordPropertyDescriptor(), 
		    useridPropertyDescriptor(), 
		}; 
		return list; 
	}catch(Throwable exc){ 
		handleException(exc); 
		return null; 
	} 
} 
/**
 * ignores any throwable passed thru.
 */
private void handleException(Throwable exc){ 
}
/**
 * Method messagePropertyDescriptor.
 */
public PropertyDescriptor messagePropertyDescriptor(){ 
	PropertyDescriptor pd = null; 
	try{ 
		try{ 
			Method getter  = null; 
			try{ 
				Class[] getParams = new Class[0]; 
				getter = getBeanClass().getMethod("getMessage",getParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				getter = findMethod(getBeanClass(),"getMessage", 0); //$NON-NLS-1$
			} 
			Method setter = null; 
			try{ 
				Class[] setParams = new Class[1]; 
				if(stringClass == null )
					{stringClass = loadClass("java.lang.String");}
				setParams[0] = stringClass; 
				setter = getBeanClass().getMethod("setMessage",setParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				setter = findMethod(getBeanClass(),"setMessage", 1); //$NON-NLS-1$
			} 
			// Built from the exact or fallback accessors; a rejection drops to the conventional
			// lookup in the catch below.
			pd = new PropertyDescriptor ("message", getter, setter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			pd = new PropertyDescriptor ("message", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("any error message"); //$NON-NLS-1$
	}catch(Throwable exc){ 
		handleException(exc); 
	} 
	return pd; 
} 
/**
 * Method namePropertyDescriptor.
 */
public PropertyDescriptor namePropertyDescriptor(){ 
	PropertyDescriptor pd = null; 
	try{ 
		try{ 
			Method getter  = null; 
			try{ 
				Class[] getParams = new Class[0]; 
				getter = getBeanClass().getMethod("getName",getParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				getter = findMethod(getBeanClass(),"getName", 0); //$NON-NLS-1$
			} 
			Method setter = null; 
			try{ 
				Class[] setParams = new Class[1]; 
				if(stringClass == null )
					{stringClass = loadClass("java.lang.String");}
				setParams[0] = stringClass; 
				setter = getBeanClass().getMethod("setName",setParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				setter = findMethod(getBeanClass(),"setName", 1); //$NON-NLS-1$
			} 
			pd = new PropertyDescriptor ("name", getter, setter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			pd = new PropertyDescriptor ("name", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("name of user"); //$NON-NLS-1$
	}catch(Throwable exc){ 
		handleException(exc); 
	} 
	return pd; 
} 
/**
 * Method passwordPropertyDescriptor.
 */
public PropertyDescriptor passwordPropertyDescriptor(){ 
	PropertyDescriptor pd = null; 
	try{ 
		try{ 
			Method getter  = null; 
			try{ 
				Class[] getParams = new Class[0]; 
				// The password property uses the same plain String getter and setter pattern as
				// the other four.
				getter = getBeanClass().getMethod("getPassword",getParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				getter = findMethod(getBeanClass(),"getPassword", 0); //$NON-NLS-1$
			} 
			Method setter = null; 
			try{ 
				Class[] setParams = new Class[1]; 
				if(stringClass == null )
					{stringClass = loadClass("java.lang.String");}
				setParams[0] = stringClass; 
				setter = getBeanClass().getMethod("setPassword",setParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				setter = findMethod(getBeanClass(),"setPassword", 1); //$NON-NLS-1$
			} 
			pd = new PropertyDescriptor ("password", getter, setter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			// The conventional fallback needs getPassword and setPassword to exist on the bean
			// class.
			pd = new PropertyDescriptor ("password", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("user password"); //$NON-NLS-1$
	}catch(Throwable exc){ 
		handleException(exc); 
	} 
	return pd; 
} 
/**
 * Method useridPropertyDescriptor.
 */
public PropertyDescriptor useridPropertyDescriptor(){ 
	PropertyDescriptor pd = null; 
	try{ 
		try{ 
			Method getter  = null; 
			try{ 
				Class[] getParams = new Class[0]; 
				getter = getBeanClass().getMethod("getUserid",getParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				getter = findMethod(getBeanClass(),"getUserid", 0); //$NON-NLS-1$
			} 
			Method setter = null; 
			try{ 
				Class[] setParams = new Class[1]; 
				if(stringClass == null )
					{stringClass = loadClass("java.lang.String");}
				setParams[0] = stringClass; 
				setter = getBeanClass().getMethod("setUserid",setParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				setter = findMethod(getBeanClass(),"setUserid", 1); //$NON-NLS-1$
			} 
			// If this constructor rejects the accessors, the catch rebuilds the descriptor from
			// the bean class using the userid accessor names.
			pd = new PropertyDescriptor ("userid", getter, setter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			pd = new PropertyDescriptor ("userid", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("h"); //$NON-NLS-1$
	}catch(Throwable exc){ 
		handleException(exc); 
	} 
	return pd; 
}

/**
 * Shared by all setter lookups and filled lazily.
 */
static Class stringClass;
static Class adminUserDataClass;

/**
 * A missing class surfaces as NoClassDefFoundError, which is an Error rather than a checked
 * exception, and the builders catch it as a Throwable.
 */
static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException exc) {
		throw new NoClassDefFoundError(exc.getMessage());
	}
}
}
