/*
 * Describes LocaleBean to the JavaBeans Introspector as one read/write property, locale, of type
 * java.util.Locale, with no events or methods of its own. The property descriptor looks up
 * getLocale and setLocale by exact signature, then by name and argument count, and last by naming
 * pattern. Class lookups are cached in static fields and failures are dropped, so problems show up
 * only as null results.
 */
package COM.ibm.storage.storwatch.coreimpl;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class LocaleBeanBeanInfo extends SimpleBeanInfo {

/**
 * Returns the first public method with this name and parameter count, ignoring parameter types, or
 * null.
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
 * LocaleBean declares no superclass, so this wraps the BeanInfo of java.lang.Object in a
 * one-element array; it returns null if the descriptor or introspection fails.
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
	 * Cached LocaleBean Class, shared by getBeanClass and getBeanDescriptor.
	 */
	static Class localeBeanClass;
	public static Class getBeanClass() {

		if (localeBeanClass != null)
			return localeBeanClass;
		return localeBeanClass = classForName("COM.ibm.storage.storwatch.coreimpl.LocaleBean");
	}
	public static String getBeanClassName() {
		return "COM.ibm.storage.storwatch.coreimpl.LocaleBean";
	}
	public BeanDescriptor getBeanDescriptor() {
			BeanDescriptor beanDescriptor = null;
			try {
				beanDescriptor = new BeanDescriptor(localeBeanClass != null ? localeBeanClass : (localeBeanClass = classForName("COM.ibm.storage.storwatch.coreimpl.LocaleBean")));
			} catch (Throwable ex) {}
			return beanDescriptor;
		}
	public EventSetDescriptor[] getEventSetDescriptors() {

		try {
			EventSetDescriptor description[] = new EventSetDescriptor[0];

			return description;
		} catch (Throwable ex) {
			handleException(ex);
			return null;
		}
	}
	public MethodDescriptor[] getMethodDescriptors() {

		try {
		MethodDescriptor description[] = new MethodDescriptor[0];

		return description;
	} catch (Throwable ex) {
		handleException(ex);
		return null;
	}
}
	public PropertyDescriptor[] getPropertyDescriptors() {

		try {
		PropertyDescriptor description[] = { localePropertyDescriptor()};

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
	 * The property name is lowercase "locale"; in the fallback, PropertyDescriptor capitalizes its
	 * first letter to find getLocale and setLocale. The display name "localeBean" is set only when
	 * some descriptor was built; otherwise the method returns null.
	 */
	public PropertyDescriptor localePropertyDescriptor() {

			PropertyDescriptor description = null;
			try {
				try {
					Method pdGet = null;
					try {

						// Try to find "getLocale" by introspection
						Class types[] = {};

						pdGet = getBeanClass().getMethod("getLocale", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdGet = findMethod(getBeanClass(), "getLocale", 0);
					}
					// The exact lookup requires a java.util.Locale parameter, while findMethod
					// accepts any one-argument setLocale.
					Method pdSet = null;
					try {

						// Try to find "setLocale" by introspection
						Class types[] = {localeClass != null ? localeClass : (localeClass = classForName("java.util.Locale"))};

						pdSet = getBeanClass().getMethod("setLocale", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdSet = findMethod(getBeanClass(), "setLocale", 1);
					}
					description = new PropertyDescriptor("locale", pdGet, pdSet);

				} catch (Throwable ex) {
					handleException(ex);
					description = new PropertyDescriptor ("locale", getBeanClass());
				}
				description.setDisplayName("localeBean");
			} catch (Throwable ex) {
				handleException(ex);
			}

			return description;
		}
	/**
	 * Cached Class for java.util.Locale, the parameter type of setLocale.
	 */
	static Class localeClass;

	/**
	 * A missing class surfaces as NoClassDefFoundError, which the descriptor methods catch as a
	 * Throwable.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
