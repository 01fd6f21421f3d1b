package COM.ibm.storage.widgets;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Beaninfo for class FileNameEntryPanel
 */
public class FileNameEntryPanelBeanInfo extends java.beans.SimpleBeanInfo {
	/**
	 * Tries explicit accessors first, then a name-only search, then default introspection. Returns
	 * null if every step fails.
	 */
	public PropertyDescriptor entryFieldLabelPropertyDescriptor() {
		// Property descriptor
		java.beans.PropertyDescriptor propertyDescriptor = null;
	
		try {
			try {
				/* Get the reader method for this property */	
				Method readerMethod = null;
				/* Try to find the method on this class */
				try {
						java.lang.Class[] noParams = {};
						// The exact lookup takes no parameters. If it throws, the search below
						// matches only name and parameter count.
						readerMethod = getBeanClass().getMethod("getEntryFieldLabel", noParams);
				} catch (Throwable localException1) {
					handleException(localException1);
					/* Fall back to a search by name and parameter count */
					readerMethod = findMethod(
						getBeanClass(),
						"getEntryFieldLabel",
						0);
				}

	
			   Method writerMethod = null;
				/* Try to find the method on this class */
				try {
					// The String class is loaded on first use and cached in stringClass for both
					// property lookups.
					Class[] param = {(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))};
					writerMethod = getBeanClass().getMethod("setEntryFieldLabel", param);
				} catch (Throwable localException1) {
					handleException(localException1);
					/* Fall back to a search by name and parameter count */
					writerMethod = findMethod(
						getBeanClass(),
						"setEntryFieldLabel",
						1);
				}
			   
			// If this constructor throws for the methods found, the descriptor is built by
			// introspecting the bean class for that property name.
			propertyDescriptor = new java.beans.PropertyDescriptor("entryFieldLabel", readerMethod, writerMethod);
			} catch (Throwable localException1) {
				handleException(localException1);
				/* Fall back to the default accessor lookup */
				propertyDescriptor = new java.beans.PropertyDescriptor("entryFieldLabel", getBeanClass());
			}
		
			// Marks the property as firing PropertyChangeEvent. A null descriptor throws here, the
			// throw is caught below and null is returned.
			propertyDescriptor.setBound(true);
		} catch (java.lang.Throwable localException1) {
			handleException(localException1);
		}
	
		return propertyDescriptor;
	}
	
	/**
	 * @return java.lang.reflect.Method
	 * @param componentClass java.lang.Class
	 * @param methodName java.lang.String
	 * @param paramCount int
	 */
	public static Method findMethod(Class componentClass, String methodName, int paramCount) {
		try {
			// getMethods lists public methods, inherited ones included. The first method whose
			// name and parameter count match wins, whatever its parameter types are. Returns null
			// when nothing matches.
			Method[] methods = componentClass.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				if (method.getParameterTypes().length == paramCount 
					&& method.getName().equals(methodName)) {
					return method;
				}
			}
		} catch (Throwable localException1) {
			// lookup failures yield null
		}
	
		return null;
	}
	
	static java.lang.Class stringClass;
	static java.lang.Class fileNameEntryPanelClass;
	/**
	 * @return java.lang.Class
	 */
	public static Class getBeanClass() {
		// The bean class is loaded on first use and cached in fileNameEntryPanelClass.
		if (fileNameEntryPanelClass != null) {
			return fileNameEntryPanelClass;
		}
		return (fileNameEntryPanelClass = 
			classForName("COM.ibm.storage.widgets.FileNameEntryPanel"));
	}
		
		/**
		 * @return String
		 */
		public static String getBeanClassName() {
			return "COM.ibm.storage.widgets.FileNameEntryPanel";
		}
		
	/**
	 * This method returns an array of EventSetDescriptors
	 *
	 * @return java.beans.EventSetDescriptor[]
	 */
	public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
	
		// No event sets are exposed
		java.beans.EventSetDescriptor evtSetDesc[] = null;

		try {
			// An empty array, not null, declares that there are no event sets. Builders will not
			// fall back to reflection for them.
			evtSetDesc = new java.beans.EventSetDescriptor[0];
		}
		catch ( java.lang.Throwable ivjExc ) {
			handleException( ivjExc );
		}

		return evtSetDesc;
	}
	
		/**
		 * This method returns an array of MethodDescriptors
		 *
		 * @return java.beans.MethodDescriptor[]
		 */
		public java.beans.MethodDescriptor[] getMethodDescriptors() {

		    // No methods are exposed
		    java.beans.MethodDescriptor methodDesc[] = null;

		    try {
				// An empty array, not null, declares that no methods are exposed.
				methodDesc = new java.beans.MethodDescriptor[0];
			} //try
		    catch ( java.lang.Throwable ivjExc ) {
				handleException( ivjExc );

		    } //catch
		 
		  	return methodDesc;  
		
		}
	
		/**
		 * This method returns an array of PropertyDescriptors
		 *
		 * @return java.beans.PropertyDescriptor[]
		 */
		public java.beans.PropertyDescriptor[] getPropertyDescriptors() {

		    // Specify the property descriptors (one for each property defined)
		    java.beans.PropertyDescriptor properties[] = null;

		    try {

				// Only these two bound properties are exposed. Other accessors such as labelText
				// and buttonText stay hidden from builders.
				properties = new java.beans.PropertyDescriptor[] { 
					entryFieldLabelPropertyDescriptor(),
					selectedFileNamePropertyDescriptor()

				};

			} //try
		    catch ( java.lang.Throwable ivjExc ) {
				handleException( ivjExc );

		    } //catch
		 
		  	return properties;  
		}
	
	/**
	 * Exceptions are ignored.
	 * @param e java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable e) {
	}
	
	/**
	 * Method generation for the Property descriptor
	 * @return PropertyDescriptor
	 */
	 
	public PropertyDescriptor selectedFileNamePropertyDescriptor() {
		// Property descriptor
		java.beans.PropertyDescriptor propertyDescriptor = null;
	
		try {
			try {
				/* Get the reader method for this property */	
				Method readerMethod = null;
				/* Try to find the method on this class */
				try {
						java.lang.Class[] noParams = {};
						readerMethod = getBeanClass().getMethod("getSelectedFileName", noParams);
				} catch (Throwable localException1) {
					handleException(localException1);
					/* Fall back to a search by name and parameter count */
					readerMethod = findMethod(
						getBeanClass(),
						"getSelectedFileName",
						0);
				}

	
			   Method writerMethod = null;
				/* Try to find the method on this class */
				try {
					Class[] param = {(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))};
					writerMethod = getBeanClass().getMethod("setSelectedFileName", param);
				} catch (Throwable localException1) {
					handleException(localException1);
					/* Fall back to a search by name and parameter count */
					writerMethod = findMethod(
						getBeanClass(),
						"setSelectedFileName",
						1);
				}
	
			   propertyDescriptor = new java.beans.PropertyDescriptor("selectedFileName", readerMethod, writerMethod);
			} catch (Throwable localException1) {
				handleException(localException1);
				/* Fall back to the default accessor lookup */
				propertyDescriptor = new java.beans.PropertyDescriptor("selectedFileName", getBeanClass());
			}
		
			propertyDescriptor.setBound(true);
		} catch (java.lang.Throwable localException1) {
			handleException(localException1);
		}
	
		return propertyDescriptor;
	}
	/**
	 * Turns the checked ClassNotFoundException into an error, so the static lookups need no throws
	 * clause.
	 */
	static Class classForName(String name) {
	    try {
		return Class.forName(name);
	    } catch(ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
	}
