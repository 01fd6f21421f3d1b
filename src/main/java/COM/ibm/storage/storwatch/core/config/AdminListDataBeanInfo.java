/*
 * Supplies JavaBeans introspection metadata for the AdminListData class: a bean descriptor, five
 * property descriptors with short descriptions, empty event and method lists, and the superclass's
 * BeanInfo. Each property builder resolves accessors in up to three tries: an exact lookup by name
 * and parameter types, then a search by name and argument count, then the descriptor constructor
 * that finds accessors by naming convention. Errors at every stage are caught and handed to a
 * handler with an empty body, so a builder can return null and the property array can hold null
 * entries. The bean class and the String and String[] classes are loaded once into static fields
 * that every method shares.
 */
package COM.ibm.storage.storwatch.core.config;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class AdminListDataBeanInfo extends SimpleBeanInfo {
/**
 * Method adminCountPropertyDescriptor.
 */
public PropertyDescriptor adminCountPropertyDescriptor(){ 
	PropertyDescriptor pd = null; 
	try{ 
		try{ 
			Method getter  = null; 
			try{ 
				Class[] getParams = new Class[0]; 
				// A zero-length parameter array selects only the no-argument getAdminCount
				// overload.
				getter = getBeanClass().getMethod("getAdminCount",getParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				// getMethod threw, usually NoSuchMethodException, so search by name and arity
				// instead; this may still leave getter null.
				getter = findMethod(getBeanClass(),"getAdminCount", 0); //$NON-NLS-1$
			} 
			Method setter = null; 
			try{ 
				Class[] setParams = new Class[1]; 
				// Integer.TYPE is the primitive int class, so this matches only
				// setAdminCount(int); a setAdminCount(Integer) would fail here and be found by
				// findMethod below, which accepts any one-argument method of that name.
				setParams[0] = Integer.TYPE; 
				setter = getBeanClass().getMethod("setAdminCount",setParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				setter = findMethod(getBeanClass(),"setAdminCount", 1); //$NON-NLS-1$
			} 
			// If this constructor rejects the accessor pair, the catch below builds the descriptor
			// from the bean class alone, which looks up the accessors by the JavaBeans naming
			// convention and throws if they are absent.
			pd = new PropertyDescriptor ("adminCount", getter, setter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			pd = new PropertyDescriptor ("adminCount", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("count of the number of administrators stored in the bean"); //$NON-NLS-1$
	}catch(Throwable exc){ 
		handleException(exc); 
	} 
	return pd; 
} 
/**
 * Method emailAddrsPropertyDescriptor.
 */
public IndexedPropertyDescriptor emailAddrsPropertyDescriptor(){ 
	IndexedPropertyDescriptor pd = null; 
	try{ 
		try{ 
			Method getter  = null; 
			try{ 
				Class[] getParams = new Class[0]; 
				// The no-argument getEmailAddrs returns the whole array, while the one-int
				// overload looked up below is the indexed getter; the arity passed to findMethod
				// keeps the two apart.
				getter = getBeanClass().getMethod("getEmailAddrs",getParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				getter = findMethod(getBeanClass(),"getEmailAddrs", 0); //$NON-NLS-1$
			} 
			Method setter = null; 
			try{ 
				Class[] setParams = new Class[1]; 
				// Loads the String[] class by its binary name once and caches it in a shared
				// static field, so the names and userids builders reuse it.
				if(stringArrayClass == null )
					{stringArrayClass = loadClass("[Ljava.lang.String;");}
				setParams[0] = stringArrayClass; 
				setter = getBeanClass().getMethod("setEmailAddrs",setParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				setter = findMethod(getBeanClass(),"setEmailAddrs", 1); //$NON-NLS-1$
			} 
			Method indexedgetter  = null; 
			try{ 
				Class[] igetParams = new Class[1]; 
				igetParams[0] = Integer.TYPE; 
				indexedgetter = getBeanClass().getMethod("getEmailAddrs",igetParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				indexedgetter = findMethod(getBeanClass(),"getEmailAddrs", 1); //$NON-NLS-1$
			} 
			Method indexedsetter = null; 
			try{ 
				// The indexed setter takes the index first and the String value second, and the
				// lookup must use that order.
				Class[] isetParams = new Class[2]; 
				isetParams[0] = Integer.TYPE; 
				if(stringClass == null )
					{stringClass = loadClass("java.lang.String");}
				isetParams[1] = stringClass; 
				indexedsetter = getBeanClass().getMethod("setEmailAddrs",isetParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				indexedsetter = findMethod(getBeanClass(),"setEmailAddrs", 2); //$NON-NLS-1$
			} 
			// The indexed form needs all four accessors; if the constructor rejects the set, the
			// catch falls back to the conventional lookup on the bean class.
			pd = new IndexedPropertyDescriptor ("emailAddrs", getter, setter, indexedgetter, indexedsetter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			pd = new IndexedPropertyDescriptor ("emailAddrs", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("email addresses of administrators"); //$NON-NLS-1$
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
		// getMethods returns only public methods, inherited ones included.
		java.lang.reflect.Method[] methods = cls.getMethods(); 
        for(int i = 0; i < methods.length; i++){ 
                java.lang.reflect.Method method = methods[i]; 
				Class[] params = method.getParameterTypes();
				int count = params.length;
                // The first method with a matching name and count wins; getMethods returns its
                // array in no particular order, so if two public overloads share a name and arity,
                // either one can come back.
                if((count != argCount) || (!method.getName().equals(methodName))) 
					continue; 
                //only name and parameter count are compared, not parameter types 
                return method; 
        } // for
        // Returns null when nothing matches or anything throws, and callers pass that null
        // straight on to the descriptor constructors.
        return null; 
    } // try 
    catch(Throwable e) 
    { 
		return null; 
    } 
} // findmethod 
/**
 * Gets the additionalBeanInfo attribute of the AdminListDataBeanInfo object
 */
public BeanInfo[] getAdditionalBeanInfo(){ 
	Class superClass = null; 
	BeanInfo superBeanInfo = null; 
	try{ 
		// If getBeanDescriptor returned null, the NullPointerException is caught here and no
		// additional BeanInfo is reported.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass(); 
	}catch(Throwable exc){
		return null; 
	} 
	try 
	{ 
		// An IntrospectionException is swallowed, which leaves superBeanInfo null so the method
		// returns null.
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
	// Caches the loaded class in a static field shared with getBeanDescriptor; a failed load
	// leaves it null, so the next call tries again.
	if(adminListDataClass != null)
		{return adminListDataClass;}
	return adminListDataClass = loadClass( "COM.ibm.storage.storwatch.core.config.AdminListData"); //$NON-NLS-1$
} 
/**
 * Method getBeanClassName.
 * @return java.lang.String
 */
public static String getBeanClassName(){ 
	return "COM.ibm.storage.storwatch.core.config.AdminListData"; //$NON-NLS-1$
} 
/**
 * Method getBeanDescriptor.
 */
public BeanDescriptor getBeanDescriptor(){ 
	BeanDescriptor bd = null; 
	try{ 
		// Uses the same cached field as getBeanClass, so whichever method runs first does the
		// load.
		if(adminListDataClass != null)
			{bd = new BeanDescriptor(adminListDataClass);}
		else{
			adminListDataClass = loadClass("COM.ibm.storage.storwatch.core.config.AdminListData"); //$NON-NLS-1$
			bd = new BeanDescriptor(adminListDataClass);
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
		// An empty array declares that the bean has no event sets, whereas null would tell the
		// Introspector to find them by reflection.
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
		// Empty for the same reason: it declares no exposed methods instead of asking for
		// automatic analysis.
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
		// The order is fixed, and any entry is null if its builder failed.
		PropertyDescriptor list[] = { 
		    adminCountPropertyDescriptor(), 
		    emailAddrsPropertyDescriptor(), 
		    messagePropertyDescriptor(), 
		    namesPropertyDescriptor(), 
		    useridsPropertyDescriptor(), 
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
			pd = new PropertyDescriptor ("message", getter, setter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			// Falls back to the conventional lookup of getMessage and setMessage on the bean
			// class.
			pd = new PropertyDescriptor ("message", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("any error message returned accessing database, null if none"); //$NON-NLS-1$
	}catch(Throwable exc){ 
		handleException(exc); 
	} 
	return pd; 
} 
/**
 * Method namesPropertyDescriptor.
 */
public IndexedPropertyDescriptor namesPropertyDescriptor(){ 
	IndexedPropertyDescriptor pd = null; 
	try{ 
		try{ 
			Method getter  = null; 
			try{ 
				Class[] getParams = new Class[0]; 
				getter = getBeanClass().getMethod("getNames",getParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				getter = findMethod(getBeanClass(),"getNames", 0); //$NON-NLS-1$
			} 
			Method setter = null; 
			try{ 
				Class[] setParams = new Class[1]; 
				// Same String[] cache as the emailAddrs builder; whichever of the three indexed
				// builders runs first fills it.
				if(stringArrayClass == null )
					{stringArrayClass = loadClass("[Ljava.lang.String;");}
				setParams[0] = stringArrayClass; 
				setter = getBeanClass().getMethod("setNames",setParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				setter = findMethod(getBeanClass(),"setNames", 1); //$NON-NLS-1$
			} 
			Method indexedgetter  = null; 
			try{ 
				Class[] igetParams = new Class[1]; 
				igetParams[0] = Integer.TYPE; 
				// With argCount 1 the fallback finds the indexed getNames(int), not the array
				// getter.
				indexedgetter = getBeanClass().getMethod("getNames",igetParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				indexedgetter = findMethod(getBeanClass(),"getNames", 1); //$NON-NLS-1$
			} 
			Method indexedsetter = null; 
			try{ 
				Class[] isetParams = new Class[2]; 
				isetParams[0] = Integer.TYPE; 
				if(stringClass == null )
					{stringClass = loadClass("java.lang.String");}
				isetParams[1] = stringClass; 
				indexedsetter = getBeanClass().getMethod("setNames",isetParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				indexedsetter = findMethod(getBeanClass(),"setNames", 2); //$NON-NLS-1$
			} 
			pd = new IndexedPropertyDescriptor ("names", getter, setter, indexedgetter, indexedsetter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			// Both this fallback and the one in the userids builder rely on the bean class's
			// conventional accessor names.
			pd = new IndexedPropertyDescriptor ("names", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("user names for administrators"); //$NON-NLS-1$
	}catch(Throwable exc){ 
		handleException(exc); 
	} 
	return pd; 
} 
/**
 * Method useridsPropertyDescriptor.
 */
public IndexedPropertyDescriptor useridsPropertyDescriptor(){ 
	IndexedPropertyDescriptor pd = null; 
	try{ 
		try{ 
			Method getter  = null; 
			try{ 
				Class[] getParams = new Class[0]; 
				getter = getBeanClass().getMethod("getUserids",getParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				getter = findMethod(getBeanClass(),"getUserids", 0); //$NON-NLS-1$
			} 
			Method setter = null; 
			try{ 
				Class[] setParams = new Class[1]; 
				if(stringArrayClass == null )
					{stringArrayClass = loadClass("[Ljava.lang.String;");}
				setParams[0] = stringArrayClass; 
				setter = getBeanClass().getMethod("setUserids",setParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				setter = findMethod(getBeanClass(),"setUserids", 1); //$NON-NLS-1$
			} 
			Method indexedgetter  = null; 
			try{ 
				Class[] igetParams = new Class[1]; 
				igetParams[0] = Integer.TYPE; 
				indexedgetter = getBeanClass().getMethod("getUserids",igetParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				indexedgetter = findMethod(getBeanClass(),"getUserids", 1); //$NON-NLS-1$
			} 
			Method indexedsetter = null; 
			try{ 
				Class[] isetParams = new Class[2]; 
				isetParams[0] = Integer.TYPE; 
				if(stringClass == null )
					{stringClass = loadClass("java.lang.String");}
				isetParams[1] = stringClass; 
				// Matches only setUserids(int, String); any other two-argument setUserids is left
				// to findMethod.
				indexedsetter = getBeanClass().getMethod("setUserids",isetParams); 
			}catch(Throwable exc){ 
				handleException(exc); 
				indexedsetter = findMethod(getBeanClass(),"setUserids", 2); //$NON-NLS-1$
			} 
			pd = new IndexedPropertyDescriptor ("userids", getter, setter, indexedgetter, indexedsetter); //$NON-NLS-1$
		}catch(Throwable exc){ 
			handleException(exc); 
			pd = new IndexedPropertyDescriptor ("userids", getBeanClass()); //$NON-NLS-1$
		} 
		//OPTIONAL ATTRIBUTES 
		pd.setShortDescription("array of administrator userids"); //$NON-NLS-1$
	}catch(Throwable exc){ 
		handleException(exc); 
	} 
	return pd; 
}

/**
 * Shared by every builder and filled lazily on first use.
 */
static Class stringArrayClass;
static Class stringClass;
static Class adminListDataClass;

static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException exc) {
		// Turns the checked ClassNotFoundException into an Error so callers need not declare it;
		// the builders' Throwable catches still intercept it.
		throw new NoClassDefFoundError(exc.getMessage());
	}
}
}
