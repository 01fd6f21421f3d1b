package COM.ibm.storage.storwatch.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * The APIFactory class can be used by the Storwatch core and applications to get a particular Storwatch Core API.
 */
public final class APIFactory {
	private static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999, 2000";
	/**
	 * Every public method loads this class by name and calls it reflectively, so it must offer a
	 * public static getInstance() and public instance methods getAPI(String), getDatabase(Boolean)
	 * and getInstalledLocale().
	 */
	private static final String IMPL_CLASS = "COM.ibm.storage.storwatch.coreimpl.APIFactoryImpl";
	/**
	 * Set only in the private constructor; while it is null, formatMsg always builds the
	 * key-and-parms fallback text.
	 */
	private static ResourceBundle resourceBundle = null;

	/**
	 * Filled lazily on first use and then reused; unsynchronized, but racing threads would only
	 * store the same Class object.
	 */
	static Class stringClass, booleanClass;

	/**
	 * Construct an APIFactory
	 */
	private APIFactory() {
		// get the installed locale and resource bundle
		Locale loc = getInstalledLocale();
		try {
			resourceBundle = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.APIFactoryResources", loc);
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Build and format an error message using class resource bundle.
	 * @param       key     the message key
	 * @param       parms   the message parms
	 * @return      the formatted message
	 */
	private static String formatMsg(String key, Object[] parms) {
		String msg = null;
		// parms must not be null, because both the catch block and the fallback read parms.length.
		if (resourceBundle != null) {
			try {
				msg = MessageFormat.format(resourceBundle.getString(key), parms);
			}
			catch (Exception e) {
				// create a new Object array and add the exception message
				Object objs[] = new Object[parms.length+1];
				// The bundle lookup or format failure text becomes an extra last parm, so the
				// fallback below still shows it.
				System.arraycopy(parms, 0, objs, 0, parms.length);
				objs[parms.length] = e.getMessage();
				parms = objs;
			}
		}
		// Fallback format, e.g. key "APIFactory.couldNotGetMethod" with parms {"x"} gives
		// "APIFactory.couldNotGetMethod : [x]", or "... : [x, m]" when lookup failed with message
		// m.
		if (msg == null) {
			// build an error message by concating message key and parms
			msg = key + " : [";
			String delim = "";
			for (int i=0; i<parms.length; i++) {
				msg += delim + parms[i];
				delim = ", ";
			}
			// close the msg
			msg += "]";
		}
		return msg;
	}

	/**
	 * Return an API instance that supports the specified API interface.
	 * The instance is a function specific implementation of the API interface.
	 * @param apiName the name of the requested API
	 * @return A COM.ibm.storage.storwatch.core.CoreServicesAPI object
	 * @exception IllegalArgumentException Thrown if there is no Storwatch Core interface defined
	 *	for the APP
	 * @exception IllegalStateException Thrown if the implementation of the API could not be instantiated.
	 */
	public static CoreServicesAPI getAPI(String apiName) throws IllegalArgumentException, IllegalStateException {
		Class c = getImplClass();
		Object obj = getImplObject(c);
		Method m = null;
		// get the getAPI method of the implementation
		try {
			// The implementation's getAPI must take exactly one String parameter, or getMethod
			// fails.
			Class[] methodArgs = new Class[] {stringClass!=null?stringClass:(stringClass=classForName("java.lang.String"))};
			m = c.getMethod("getAPI", methodArgs);
			methodArgs = null;
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
			String errMsg = formatMsg("APIFactory.couldNotGetMethod", new Object[] {e.getMessage()});
			throw new IllegalStateException(errMsg);
		}
		try {
			// A result that is not a CoreServicesAPI throws ClassCastException, which the catch
			// below also wraps as IllegalStateException.
			return (CoreServicesAPI)m.invoke(obj, new Object[] {apiName});
		}
		catch (Exception e) {
			String exceptionMsg = e.getMessage();
			// The wrapper's own message may be null, so the target's toString is appended; the
			// result can read "null : ...".
			if ((e instanceof InvocationTargetException) && (((InvocationTargetException)e).getTargetException() != null)) {
				((InvocationTargetException)e).getTargetException().printStackTrace(System.err);
                exceptionMsg += " : " + ((InvocationTargetException)e).getTargetException().toString();
			}
			e.printStackTrace(System.err);
			String errMsg = formatMsg("APIFactory.couldNotGetObject", new Object[] {exceptionMsg});
			throw new IllegalStateException(errMsg);
		}

	}

	/**
	 * Return a DB instance .
	 *
	 * @param usePool the flag passed to the implementation's getDatabase method
	 * @return A COM.ibm.storage.storwatch.core.Database object
	 * @exception IllegalStateException Thrown if the implementation of the API could not be instantiated.
	 */
	public static Database getDatabase(boolean usePool) throws IllegalStateException, DBException {
		// Failures to load the class or get the instance throw IllegalStateException, not
		// DBException.
		Class c = getImplClass();
		Object obj = getImplObject(c);
		Method m = null;
		// get the getDatabase method of the implementation
		try {
			// The parameter type is java.lang.Boolean, so the implementation must declare
			// getDatabase(Boolean); getDatabase(boolean) would not match.
			Class[] methodArgs = new Class[] {booleanClass!=null?booleanClass:(booleanClass=classForName("java.lang.Boolean"))};
			m = c.getMethod("getDatabase", methodArgs);
			methodArgs = null;
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
			String errMsg = formatMsg("APIFactory.couldNotGetMethod", new Object[] {e.getMessage()});
			// Only a failed method lookup is marked ERROR_GET_CONNECTION; a failed invoke below
			// leaves ERROR_UNDEFINED.
			DBException e1 = new DBException(errMsg);
			e1.setErrorType(DBException.ERROR_GET_CONNECTION);
			throw e1;
		}
		try {
			return (Database)m.invoke(obj, new Object[] {new Boolean(usePool)});
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
			String errMsg = formatMsg("APIFactory.couldNotGetObject", new Object[] {e.getMessage()});
			throw new DBException(errMsg);
		}

	}

	/**
	 * Get the APIFactory implementation class
	 * @return A implementation class object
	 * @exception IllegalStateException Thrown if the implementation of the API could not be instantiated.
	 */
	private static Class getImplClass() {
		Class c = null;
		try {
			c = Class.forName(IMPL_CLASS);
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
			String errMsg = formatMsg("APIFactory.couldNotLoadImplClass", new Object[] {e.getMessage()});
			throw new IllegalStateException(errMsg);
		}
		return c;
	}
	/**
	 * Get the APIFactory implementation object using the static getInstance method
	 * @param c the APIFactory implementation class
	 * @return A implementation object
	 * @exception IllegalStateException Thrown if the implementation of the API could not be instantiated.
	 */
	private static Object getImplObject(Class c) {
		Method m = null;
		try {
			// The null argument arrays mean no parameters, and invoke with a null target requires
			// getInstance to be static.
			m = c.getMethod("getInstance", null);
			return m.invoke(null, null);
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
			String errMsg = formatMsg("APIFactory.couldNotGetInstance", new Object[] {e.getMessage()});
			throw new IllegalStateException(errMsg);
		}
	}

	/**
	 * Get the installed locale for the swc installation.
	 * @return A Locale object for the swc installation
	 * @exception IllegalStateException Thrown if the implementation of the API could not be instantiated.
	 */
	public static Locale getInstalledLocale() throws IllegalStateException {
		// Each call reloads the class and calls getInstance again; nothing is cached here.
		Class c = getImplClass();
		Object obj = getImplObject(c);
		Method m = null;
		// get the getInstalledLocale method of the implementation
		try {
			m = c.getMethod("getInstalledLocale", null);
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
			String errMsg = formatMsg("APIFactory.couldNotGetMethod", new Object[] {e.getMessage()});
			throw new IllegalStateException(errMsg);
		}
		try {
			return (Locale)m.invoke(obj, null);
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
			String errMsg = formatMsg("APIFactory.couldNotGetObject", new Object[] {e.getMessage()});
			throw new IllegalStateException(errMsg);
		}

	}
	/**
	 * Convert the class name into a Class object
	 * @param clsName A class name
	 * @return A Class object
	 * @exception NoClassDefFoundError if the class can not be found
	 */
	static Class classForName(String clsName) {
		try {
			return Class.forName(clsName);
		}
		catch (ClassNotFoundException e) {
			// Rethrown as an Error, which the callers' catch (Exception) blocks do not catch, so
			// it propagates out of getAPI and getDatabase unwrapped.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
