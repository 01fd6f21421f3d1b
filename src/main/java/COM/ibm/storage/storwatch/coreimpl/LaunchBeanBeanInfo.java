/*
 * Describes the LaunchBean class to the JavaBeans Introspector as three indexed String properties,
 * NodeGroup, ServiceTypeCode and ServiceType, with no events or methods of its own, plus the
 * BeanInfo of the bean's superclass. Each property descriptor method first looks up exact accessor
 * signatures with Class.getMethod and, when that throws, falls back to matching by name and
 * parameter count through findMethod. Class objects are resolved lazily through classForName and
 * cached in static fields that every instance shares. Failures are passed to handleException and
 * dropped, so a missing class or accessor yields null results rather than an exception.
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

public class LaunchBeanBeanInfo extends SimpleBeanInfo {

/**
 * Scans the public methods, inherited ones included, and returns the first whose name and
 * parameter count match; parameter types are ignored, so findMethod(cls, "setNodeGroup", 2)
 * accepts whichever two-argument setNodeGroup getMethods lists first. Returns null when nothing
 * matches or the scan throws.
 */
public static Method findMethod(Class cls, String methodName, int numParams) {
	try {
		Method method[] = cls.getMethods();

		for (int i = 0; i < method.length; i++) {
			if (method[i].getParameterTypes().length == numParams) {	// same number of params
				if (method[i].getName().equals(methodName))				// same method name
					return method[i];
			}
		}
		return null;			// method not found
	} catch (Throwable ex) {
		return null;
	}
}
/**
 * Introspects the superclass of the described bean and wraps that BeanInfo in a one-element array,
 * so its properties are merged with these. Returns null if getBeanDescriptor returned null (the
 * call then throws and is caught) or if introspection fails.
 */
public BeanInfo[] getAdditionalBeanInfo() {

	Class superClass;
	BeanInfo superBeanInfo = null;

	try {
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (Throwable ex) {
		return null;
	}		

	try {
		superBeanInfo = Introspector.getBeanInfo(superClass);
	} catch (IntrospectionException ex) {
	}
	if (superBeanInfo != null) {
		BeanInfo additionalBeanInfo[] = new BeanInfo[1];
		additionalBeanInfo[0] = superBeanInfo;
		return additionalBeanInfo;
	} else
		return null;
}
	/**
	 * Filled on first use by getBeanClass or getBeanDescriptor; concurrent first calls may each
	 * resolve the class and store the same Class object.
	 */
	static Class launchBeanClass;
	/**
	 * Does not catch the NoClassDefFoundError from classForName, so it reaches the caller; the
	 * descriptor methods catch it as a Throwable and end up returning null.
	 */
	public static Class getBeanClass() {

		if (launchBeanClass != null)
			return launchBeanClass;
		return launchBeanClass = classForName("COM.ibm.storage.storwatch.coreimpl.LaunchBean");
	}
	public static String getBeanClassName() {
		return "COM.ibm.storage.storwatch.coreimpl.LaunchBean";
	}
	/**
	 * Returns null instead of throwing when the bean class cannot be loaded.
	 */
	public BeanDescriptor getBeanDescriptor() {
			BeanDescriptor beanDescriptor = null;
			try {
				beanDescriptor = new BeanDescriptor(launchBeanClass != null ? launchBeanClass : (launchBeanClass = classForName("COM.ibm.storage.storwatch.coreimpl.LaunchBean")));
			} catch (Throwable ex) {}
			return beanDescriptor;
		}
	/**
	 * An empty array, unlike null, declares that the bean has no event sets, so the Introspector
	 * does not look for listener methods itself.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {

		try {
			EventSetDescriptor description[] = new EventSetDescriptor[0];

			return description;
		} catch (Throwable ex) {
			handleException(ex);
			return null;
		}
	}
	/**
	 * An empty array declares no methods; returning null would let the Introspector discover them
	 * by reflection instead.
	 */
	public MethodDescriptor[] getMethodDescriptors() {

		try {
		MethodDescriptor description[] = new MethodDescriptor[0];

		return description;
	} catch (Throwable ex) {
		handleException(ex);
		return null;
	}
}
	/**
	 * An entry is null when its descriptor method could not build a descriptor.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {

		try {
		PropertyDescriptor description[] = { NodeGroupPropertyDescriptor(), ServiceTypeCodePropertyDescriptor(), ServiceTypePropertyDescriptor()};

		return description;
	} catch (Throwable ex) {
		handleException(ex);
		return null;
	}
}
	private void handleException(Throwable ex) {

		/* We found an exception, which we will ignore.*/
	}
	/**
	 * Uses four accessors: getNodeGroup() and setNodeGroup(String[]) for the whole array,
	 * getNodeGroup(int) and setNodeGroup(int, String) for one element. If the five-argument
	 * constructor rejects them, the name-only constructor retries by naming pattern; if that also
	 * throws, the method returns null with no short description.
	 */
	public IndexedPropertyDescriptor NodeGroupPropertyDescriptor() {

			IndexedPropertyDescriptor description = null;
			try {
				try {
					Method pdGet = null;
					try {

						// Try to find "getNodeGroup" by introspection
						Class types[] = {};

						pdGet = getBeanClass().getMethod("getNodeGroup", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdGet = findMethod(getBeanClass(), "getNodeGroup", 0);
					}
					Method pdSet = null;
					try {

						// Try to find "setNodeGroup" by introspection
						Class types[] = {stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"))};

						pdSet = getBeanClass().getMethod("setNodeGroup", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdSet = findMethod(getBeanClass(), "setNodeGroup", 1);
					}
					Method pdGetIndexed = null;
					try {
						Class types[] = {int.class};
						pdGetIndexed = getBeanClass().getMethod("getNodeGroup", types);
					} catch (Throwable ex) {
						handleException(ex);
						pdGetIndexed = findMethod(getBeanClass(), "getNodeGroup", 1);
					}
					Method pdSetIndexed = null;
					try {
						Class types[] = {int.class, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
						pdSetIndexed = getBeanClass().getMethod("setNodeGroup", types);
					} catch (Throwable ex) {
						handleException(ex);
						pdSetIndexed = findMethod(getBeanClass(), "setNodeGroup", 2);
					}
					// IndexedPropertyDescriptor checks that the accessors agree on array and
					// element types; an inconsistent set throws IntrospectionException and control
					// passes to the fallback below.
					description = new IndexedPropertyDescriptor("NodeGroup", pdGet, pdSet, pdGetIndexed, pdSetIndexed);

				} catch (Throwable ex) {
					handleException(ex);
					description = new IndexedPropertyDescriptor ("NodeGroup", getBeanClass());
				}
				description.setShortDescription("Node Groups");
			} catch (Throwable ex) {
				handleException(ex);
			}

			return description;
		}
	/**
	 * Cached Class for String[], the parameter type of the array setters in all three descriptor
	 * methods.
	 */
	static Class stringArrayClass;
	/**
	 * Cached Class for String, the value type of the indexed setters.
	 */
	static Class stringClass;
	/**
	 * Same lookup sequence as NodeGroupPropertyDescriptor, applied to the getServiceTypeCode and
	 * setServiceTypeCode accessors.
	 */
	public IndexedPropertyDescriptor ServiceTypeCodePropertyDescriptor() {

			IndexedPropertyDescriptor description = null;
			try {
				try {
					Method pdGet = null;
					try {

						// Try to find "getServiceTypeCode" by introspection
						Class types[] = {};

						pdGet = getBeanClass().getMethod("getServiceTypeCode", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdGet = findMethod(getBeanClass(), "getServiceTypeCode", 0);
					}
					Method pdSet = null;
					try {

						// Try to find "setServiceTypeCode" by introspection
						Class types[] = {stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"))};

						pdSet = getBeanClass().getMethod("setServiceTypeCode", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdSet = findMethod(getBeanClass(), "setServiceTypeCode", 1);
					}
					Method pdGetIndexed = null;
					try {
						Class types[] = {int.class};
						pdGetIndexed = getBeanClass().getMethod("getServiceTypeCode", types);
					} catch (Throwable ex) {
						handleException(ex);
						pdGetIndexed = findMethod(getBeanClass(), "getServiceTypeCode", 1);
					}
					Method pdSetIndexed = null;
					try {
						Class types[] = {int.class, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
						pdSetIndexed = getBeanClass().getMethod("setServiceTypeCode", types);
					} catch (Throwable ex) {
						handleException(ex);
						pdSetIndexed = findMethod(getBeanClass(), "setServiceTypeCode", 2);
					}
					description = new IndexedPropertyDescriptor("ServiceTypeCode", pdGet, pdSet, pdGetIndexed, pdSetIndexed);

				} catch (Throwable ex) {
					handleException(ex);
					description = new IndexedPropertyDescriptor ("ServiceTypeCode", getBeanClass());
				}
				description.setShortDescription("Service Type Codes");
			} catch (Throwable ex) {
				handleException(ex);
			}

			return description;
		}
	/**
	 * Same lookup sequence for the getServiceType and setServiceType accessors; only the property
	 * name and short description differ.
	 */
	public IndexedPropertyDescriptor ServiceTypePropertyDescriptor() {

			IndexedPropertyDescriptor description = null;
			try {
				try {
					Method pdGet = null;
					try {

						// Try to find "getServiceType" by introspection
						Class types[] = {};

						pdGet = getBeanClass().getMethod("getServiceType", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdGet = findMethod(getBeanClass(), "getServiceType", 0);
					}
					Method pdSet = null;
					try {

						// Try to find "setServiceType" by introspection
						Class types[] = {stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"))};

						pdSet = getBeanClass().getMethod("setServiceType", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdSet = findMethod(getBeanClass(), "setServiceType", 1);
					}
					Method pdGetIndexed = null;
					try {
						Class types[] = {int.class};
						pdGetIndexed = getBeanClass().getMethod("getServiceType", types);
					} catch (Throwable ex) {
						handleException(ex);
						pdGetIndexed = findMethod(getBeanClass(), "getServiceType", 1);
					}
					Method pdSetIndexed = null;
					try {
						Class types[] = {int.class, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
						pdSetIndexed = getBeanClass().getMethod("setServiceType", types);
					} catch (Throwable ex) {
						handleException(ex);
						pdSetIndexed = findMethod(getBeanClass(), "setServiceType", 2);
					}
					description = new IndexedPropertyDescriptor("ServiceType", pdGet, pdSet, pdGetIndexed, pdSetIndexed);

				} catch (Throwable ex) {
					handleException(ex);
					description = new IndexedPropertyDescriptor ("ServiceType", getBeanClass());
				}
				description.setShortDescription("Service Types");
			} catch (Throwable ex) {
				handleException(ex);
			}

			return description;
		}
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	 * caching expressions can call it inline.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
