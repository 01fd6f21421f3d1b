/*
 * Describes ManagementScopeBean to the JavaBeans Introspector as one indexed String property,
 * IPAddressRanges, with no events or methods of its own. The descriptor has an array getter, an
 * array setter and an indexed getter, but no indexed setter. Accessors are found by exact
 * signature first, then by name and parameter count. Class lookups are cached in static fields,
 * and failures are dropped, leaving null results.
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

public class ManagementScopeBeanBeanInfo extends SimpleBeanInfo {

/**
 * Matches name and parameter count only, returning the first hit in getMethods order; for
 * setIPAddressRanges with one parameter, that can be either the String or the String[] overload.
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
 * ManagementScopeBean declares no superclass, so this wraps the BeanInfo of java.lang.Object; it
 * returns null if the descriptor or introspection fails.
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
	static Class managementScopeBeanClass;
	public static Class getBeanClass() {

		if (managementScopeBeanClass != null)
			return managementScopeBeanClass;
		return managementScopeBeanClass = classForName("COM.ibm.storage.storwatch.coreimpl.ManagementScopeBean");
	}
	public static String getBeanClassName() {
		return "COM.ibm.storage.storwatch.coreimpl.ManagementScopeBean";
	}
	public BeanDescriptor getBeanDescriptor() {
			BeanDescriptor beanDescriptor = null;
			try {
				beanDescriptor = new BeanDescriptor(managementScopeBeanClass != null ? managementScopeBeanClass : (managementScopeBeanClass = classForName("COM.ibm.storage.storwatch.coreimpl.ManagementScopeBean")));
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
		PropertyDescriptor description[] = { IPAddressRangesPropertyDescriptor()};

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
	 * getNumOfIPs, removeIPAddressRange and removeAllIPAddressRanges are not described;
	 * getMethodDescriptors declares no methods, so builder tools see only this property's
	 * accessors.
	 */
	public IndexedPropertyDescriptor IPAddressRangesPropertyDescriptor() {

			IndexedPropertyDescriptor description = null;
			try {
				try {
					Method pdGet = null;
					try {

						// Try to find "getIPAddressRanges" by introspection
						Class types[] = {};

						pdGet = getBeanClass().getMethod("getIPAddressRanges", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdGet = findMethod(getBeanClass(), "getIPAddressRanges", 0);
					}
					// The exact lookup requires the String[] overload; on the bean, that setter
					// appends each element to the stored ranges rather than replacing them.
					Method pdSet = null;
					try {

						// Try to find "setIPAddressRanges" by introspection
						Class types[] = {stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;"))};

						pdSet = getBeanClass().getMethod("setIPAddressRanges", types);

					} catch (Throwable ex) {
						handleException(ex);

						// If introspection failed, try name pattern
						pdSet = findMethod(getBeanClass(), "setIPAddressRanges", 1);
					}
					// getIPAddressRanges(int) returns one element and throws for an index outside
					// 0 to size-1, as Vector.elementAt does.
					Method pdGetIndexed = null;
					try {
						Class types[] = {int.class};
						pdGetIndexed = getBeanClass().getMethod("getIPAddressRanges", types);
					} catch (Throwable ex) {
						handleException(ex);
						pdGetIndexed = findMethod(getBeanClass(), "getIPAddressRanges", 1);
					}
					// null is passed as the indexed write method because the bean has
					// setIPAddressRanges(String) but no setIPAddressRanges(int, String).
					description = new IndexedPropertyDescriptor("IPAddressRanges", pdGet, pdSet, pdGetIndexed, null);

				} catch (Throwable ex) {
					handleException(ex);
					// The name-only constructor looks for both the array accessors and the
					// int-indexed pair by naming pattern; if it throws, the method returns null
					// without a short description.
					description = new IndexedPropertyDescriptor ("IPAddressRanges", getBeanClass());
				}
				description.setShortDescription("The IP addresses defined in the management scope.");
			} catch (Throwable ex) {
				handleException(ex);
			}

			return description;
		}
	/**
	 * Cached Class for String[], the parameter type of the array setter lookup.
	 */
	static Class stringArrayClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
