package COM.ibm.storage.jdbc;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * BeanInfo for class.
 */
public class DatabaseScriptExecutorBeanInfo extends SimpleBeanInfo {

	static Class stringClass;
	static Class propertiesClass;
	static Class printWriterClass;
	static Class dbExecutorClass;

/**
 * Gets the method parameter types from a corresponding method.  
 * Looks for a method that matches the number of paramters passed in, on the Bean.  
 */
public MethodDescriptor execuiteScript_javalangString_javautilProperties_javaioPrintWriterMethodDescriptor() { 
	try {
		MethodDescriptor methodDescriptor = null;
		Method method = null;

		try {
			Class[] params = {(stringClass!=null)?stringClass:(stringClass=classForName("java.lang.String")),(propertiesClass!=null)?propertiesClass:(propertiesClass=classForName("java.util.Properties")),(printWriterClass!=null)?printWriterClass:(printWriterClass=classForName("java.io.PrintWriter"))};
			method = getBeanClass().getMethod("execuiteScript",params); 
		} catch (Throwable exc) {
			handleException(exc);
			method = findMethod(getBeanClass(), "execuiteScript", 3);
		}
		try {
			 ParameterDescriptor pd1 = new ParameterDescriptor();
			 pd1.setName("arg1");
			 pd1.setDisplayName("scriptName");
			
			 ParameterDescriptor pd2 = new ParameterDescriptor();
			 pd2.setName("arg2");
			 pd2.setDisplayName("scriptTable");
			
			 ParameterDescriptor pd3 = new ParameterDescriptor();
			 pd3.setName("arg3");
			 pd3.setDisplayName("messages");
			
			 ParameterDescriptor p[] = {pd1,pd2,pd3};
			 methodDescriptor = new MethodDescriptor(method, p); 
		} catch (Throwable exc) {
			handleException(exc);
			methodDescriptor = new MethodDescriptor(method); 
		}
		methodDescriptor.setDisplayName("executeScript");
		methodDescriptor.setShortDescription("returns true if no error, false otherwise, writes messaegs to PrintWriter");

		return methodDescriptor;
	} catch (Throwable exc) {
		handleException(exc);
	}
	return null;
}
/**
 * Gets the method parameter types from a corresponding method.  
 * Looks for a method that matches the number of paramters passed in, on the Bean.  
 */ 
public MethodDescriptor executeScript_javalangString_javautilProperties_javaioPrintWriterMethodDescriptor() { 
	// Any failure is passed to handleException, which does nothing, and null is returned.
	try {
		MethodDescriptor methodDescriptor = null;
		Method method = null;

		try {
			// The Class objects are cached in static fields after the first lookup. A missing
			// class surfaces as NoClassDefFoundError from classForName.
			Class[] params = {(stringClass!=null)?stringClass:(stringClass=classForName("java.lang.String")),(propertiesClass!=null)?propertiesClass:(propertiesClass=classForName("java.util.Properties")),(printWriterClass!=null)?printWriterClass:(printWriterClass=classForName("java.io.PrintWriter"))};
			method = getBeanClass().getMethod("executeScript",params); 
		} catch (Throwable exc) {
			handleException(exc);
			// If the exact signature lookup fails, this falls back to the first public method
			// named executeScript that takes three parameters.
			method = findMethod(getBeanClass(), "executeScript", 3);
		}
		try {
			 ParameterDescriptor pd1 = new ParameterDescriptor();
			 pd1.setName("scriptName");
			 pd1.setDisplayName("scriptName");
			
			 ParameterDescriptor pd2 = new ParameterDescriptor();
			 pd2.setName("scriptTable");
			 pd2.setDisplayName("scriptTable");
			
			 ParameterDescriptor pd3 = new ParameterDescriptor();
			 pd3.setName("messages");
			 pd3.setDisplayName("messages");
			
			 ParameterDescriptor p[] = {pd1,pd2,pd3};
			 methodDescriptor = new MethodDescriptor(method, p); 
		} catch (Throwable exc) {
			handleException(exc);
			// If building the descriptor with named parameters fails, a descriptor without
			// parameter information is used instead.
			methodDescriptor = new MethodDescriptor(method); 
		}
		methodDescriptor.setShortDescription("execute the named script, return true if no errors occurred");

		return methodDescriptor;
	} catch (Throwable exc) {
		handleException(exc);
	}
	return null;
}
/**
 * Finds a method with a specific name and number of parameters
 * Used when the parameters aren't certain (special cases)
 * 
 */
public static Method findMethod(Class target, String methodName, int numParams) {
	try {
		// getMethods covers public methods, including inherited ones, in no specified order. With
		// overloads of equal parameter count, which one matches first is therefore not fixed.
		Method methodList[] = target.getMethods();
		for (int i = 0; i < methodList.length; i++) {
			Method meth = methodList[i];

			Class[] parameterPd = meth.getParameterTypes();
			if (parameterPd.length == numParams && meth.getName().equals(methodName)) {
				return meth;
			}
		}
		return null;
	} catch (Throwable exc) {
		// If we hit an error, return null
		return null;
	}
}
/**
 * Gets the bean's class, loading it on first use.
 */
public static Class getBeanClass() {
	// The class is loaded once and then kept in a static field.
	if (dbExecutorClass != null) return dbExecutorClass;
	return dbExecutorClass = classForName("COM.ibm.storage.jdbc.DatabaseScriptExecutor");
}
/**
 * Gets the bean's classname. 
 */
public static String getBeanClassName() {
	return "COM.ibm.storage.jdbc.DatabaseScriptExecutor";
}
/**
 * Gets the bean's <code>EventSetDescriptor</code>s.
 * 
 * @return an array of event set descriptors
 * identifying the beans event sets.
 */
public EventSetDescriptor[] getEventSetDescriptors() {
	try {
		return new EventSetDescriptor[] {
		};
	} catch (Throwable exc) {
		handleException(exc);
		return null;
	}
}
/**
 * Return an array of method descriptions
 *
 */
public MethodDescriptor[] getMethodDescriptors() {
	try {
		// Only executeScript is exposed to builder tools.
		return new MethodDescriptor[] {
			executeScript_javalangString_javautilProperties_javaioPrintWriterMethodDescriptor()
		};
	} catch (Throwable exc) {
		handleException(exc);
		return null;
	}
}
/**
 * 
 * @return an array of property descriptors 
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		// An empty array declares that there are no properties. Returning null instead would let
		// java.beans fall back to reflection.
		return new PropertyDescriptor[] {
		};
	} catch (Throwable exc) {
		handleException(exc);
		return null;
	}
}
private void handleException(Throwable exc) {}
static Class classForName(String s){
   try{
      return Class.forName(s);
   } catch (ClassNotFoundException e) {
      // This turns the checked ClassNotFoundException into an unchecked error, so callers need no
      // throws clause. The catch-Throwable blocks above still trap it.
      throw new NoClassDefFoundError(e.getMessage());
   }
}
}
