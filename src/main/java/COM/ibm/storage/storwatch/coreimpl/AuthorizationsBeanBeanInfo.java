/*
 * Describes AuthorizationsBean to the JavaBeans introspector as three indexed String-array
 * properties plus an int count, with no events, no exposed methods and the superclass's BeanInfo
 * as additional info. Each property method finds the bean's accessors by exact signature, falls
 * back to a name-and-parameter-count search, and if the descriptor still can't be built, lets the
 * introspector derive one from the property name. Every failure goes to a handler that discards
 * it, so a property that can't be described becomes a null entry instead of an exception. Class
 * objects are resolved lazily through class$ and cached in static fields.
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

public class AuthorizationsBeanBeanInfo extends SimpleBeanInfo {
    /**
     * These are lazy caches for the String[] class, the String class and the bean class; null
     * means the class has not yet been resolved through class$.
     */
    static Class array$Ljava$lang$String;
    static Class class$java$lang$String;
    static Class class$COM$ibm$storage$storwatch$coreimpl$AuthorizationsBean;

    /**
     * Return the auth_selected property descriptor
     */
    public IndexedPropertyDescriptor auth_selectedPropertyDescriptor() {
        // This stays null if both the explicit and the default descriptor construction fail, and
        // that null is what getPropertyDescriptors places in its array.
        IndexedPropertyDescriptor aPropertyDesc = null;
        try {
            try {
                //Construct property descriptor from BeanInfo
                //attribute and method descriptors
                Method readIndexedMethod = null;
                Method writeIndexedMethod = null;
                Method readMethod = null;
                try {
                    // An empty parameter list picks the whole-array getter out of the two
                    // getAuth_selected overloads; the indexed one differs only by its int
                    // parameter.
                    Class[] paramTypes =
                        new Class[] {
                        };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("getAuth_selected", paramTypes);
                    readMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    // This is the fallback when the exact lookup throws: the first public method
                    // with this name and no parameters, or null if there is none.
                    readMethod = findMethod(getBeanClass(), "getAuth_selected", 0);
                }
                Method writeMethod = null;
                try {
                    Class[] paramTypes =
                        new Class[] { (array$Ljava$lang$String != null ? array$Ljava$lang$String
                                : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("setAuth_selected", paramTypes);
                    writeMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    // A count of 1 separates the whole-array setter from the indexed setter, which
                    // takes two parameters.
                    writeMethod = findMethod(getBeanClass(), "setAuth_selected", 1);
                }
                try {
                    Class[] indexedParamTypes =
                        new Class[] { int.class
                        };
                    // int.class selects the indexed getter getAuth_selected(int row).
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("getAuth_selected", indexedParamTypes);
                    readIndexedMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    readIndexedMethod = findMethod(getBeanClass(), "getAuth_selected", 1);
                }
                try {
                    Class[] indexedParamTypes =
                        new Class[] { int.class, (class$java$lang$String != null ? class$java$lang$String
                                : (class$java$lang$String = class$("java.lang.String")))
                        };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("setAuth_selected", indexedParamTypes);
                    writeIndexedMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    writeIndexedMethod = findMethod(getBeanClass(), "setAuth_selected", 2);
                }

                // The IndexedPropertyDescriptor constructor throws IntrospectionException when the
                // accessors' types don't agree, and the catch below then builds a default
                // descriptor.
                aPropertyDesc =
                    new IndexedPropertyDescriptor(
                        "auth_selected",
                        readMethod,
                        writeMethod,
                        readIndexedMethod,
                        writeIndexedMethod);
            } catch (Throwable exception) {
                //Incorrect BeanInfo descriptor information so construct
                //default property descriptor
                handleException(exception);
                // For the default descriptor, the introspector finds getAuth_selected and
                // setAuth_selected by naming convention from the capitalized property name
                // "auth_selected".
                aPropertyDesc = new IndexedPropertyDescriptor("auth_selected", getBeanClass());
            }
        } catch (Throwable exception) {
            // This is reached only if the default construction also throws; the error is discarded
            // and null is returned.
            handleException(exception);
        }
        return aPropertyDesc;
    }

    /**
     * Return the authorizations property descriptor
     */
    public IndexedPropertyDescriptor authorizationsPropertyDescriptor() {
        // This uses the same exact-lookup-then-fallback sequence as auth_selected, for
        // getAuthorizations and setAuthorizations.
        IndexedPropertyDescriptor aPropertyDesc = null;
        try {
            try {
                //Construct property descriptor from BeanInfo
                //attribute and method descriptors
                Method readIndexedMethod = null;
                Method writeIndexedMethod = null;
                Method readMethod = null;
                try {
                    Class[] paramTypes =
                        new Class[] {
                        };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("getAuthorizations", paramTypes);
                    readMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    // The count 0 picks the whole-array getter, since getAuthorizations(int) has
                    // one parameter.
                    readMethod = findMethod(getBeanClass(), "getAuthorizations", 0);
                }
                Method writeMethod = null;
                try {
                    Class[] paramTypes =
                        new Class[] { (array$Ljava$lang$String != null ? array$Ljava$lang$String
                                : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("setAuthorizations", paramTypes);
                    writeMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    writeMethod = findMethod(getBeanClass(), "setAuthorizations", 1);
                }
                try {
                    Class[] indexedParamTypes =
                        new Class[] { int.class
                        };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("getAuthorizations", indexedParamTypes);
                    readIndexedMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    readIndexedMethod = findMethod(getBeanClass(), "getAuthorizations", 1);
                }
                try {
                    Class[] indexedParamTypes =
                        new Class[] { int.class, (class$java$lang$String != null ? class$java$lang$String
                                : (class$java$lang$String = class$("java.lang.String")))
                        };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("setAuthorizations", indexedParamTypes);
                    writeIndexedMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    writeIndexedMethod = findMethod(getBeanClass(), "setAuthorizations", 2);
                }

                aPropertyDesc =
                    new IndexedPropertyDescriptor(
                        "authorizations",
                        readMethod,
                        writeMethod,
                        readIndexedMethod,
                        writeIndexedMethod);
            } catch (Throwable exception) {
                //Incorrect BeanInfo descriptor information so construct
                //default property descriptor
                handleException(exception);
                aPropertyDesc = new IndexedPropertyDescriptor("authorizations", getBeanClass());
            }
            // Only this property gets a short description; if both constructions above failed,
            // aPropertyDesc is null here, the NullPointerException is caught below and null is
            // returned.
            aPropertyDesc.setShortDescription("list of authorizations");
        } catch (Throwable exception) {
            handleException(exception);
        }
        return aPropertyDesc;
    }

    /**
     * Return the descriptions property descriptor
     */
    public IndexedPropertyDescriptor descriptionsPropertyDescriptor() {
        // This uses the same sequence again, for getDescriptions and setDescriptions, with no
        // short description set.
        IndexedPropertyDescriptor aPropertyDesc = null;
        try {
            try {
                //Construct property descriptor from BeanInfo
                //attribute and method descriptors
                Method readIndexedMethod = null;
                Method writeIndexedMethod = null;
                Method readMethod = null;
                try {
                    Class[] paramTypes =
                        new Class[] {
                        };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("getDescriptions", paramTypes);
                    readMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    readMethod = findMethod(getBeanClass(), "getDescriptions", 0);
                }
                Method writeMethod = null;
                try {
                    Class[] paramTypes =
                        new Class[] { (array$Ljava$lang$String != null ? array$Ljava$lang$String
                                : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("setDescriptions", paramTypes);
                    writeMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    writeMethod = findMethod(getBeanClass(), "setDescriptions", 1);
                }
                try {
                    Class[] indexedParamTypes =
                        new Class[] { int.class
                        };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("getDescriptions", indexedParamTypes);
                    readIndexedMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    readIndexedMethod = findMethod(getBeanClass(), "getDescriptions", 1);
                }
                try {
                    Class[] indexedParamTypes =
                        new Class[] { int.class, (class$java$lang$String != null ? class$java$lang$String
                                : (class$java$lang$String = class$("java.lang.String")))
                        };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("setDescriptions", indexedParamTypes);
                    writeIndexedMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    writeIndexedMethod = findMethod(getBeanClass(), "setDescriptions", 2);
                }

                aPropertyDesc =
                    new IndexedPropertyDescriptor(
                        "descriptions",
                        readMethod,
                        writeMethod,
                        readIndexedMethod,
                        writeIndexedMethod);
            } catch (Throwable exception) {
                //Incorrect BeanInfo descriptor information so construct
                //default property descriptor
                handleException(exception);
                aPropertyDesc = new IndexedPropertyDescriptor("descriptions", getBeanClass());
            }
        } catch (Throwable exception) {
            handleException(exception);
        }
        return aPropertyDesc;
    }

    /**
     * Finds a public method by name and parameter count; returns null if none matches.
     */
    public static java.lang.reflect.Method findMethod(Class aClass, String findMe, int arrayTypeCount) {

        // The scan covers all public methods, inherited ones included, and returns the first whose
        // parameter count and name both match; the parameter types are not compared, so among
        // same-named overloads of equal arity the result follows getMethods order, which is
        // unspecified. For example, findMethod(AuthorizationsBean.class, "getAuth_selected", 1)
        // skips the no-argument overload and returns getAuth_selected(int). Any exception during
        // the scan yields null.
        try {
            java.lang.reflect.Method methodSet[] = aClass.getMethods();
            for (int x = 0; x < methodSet.length; x++) {
                java.lang.reflect.Method method = methodSet[x];
                // Check the parameter count 
                if (method.getParameterTypes().length != arrayTypeCount)
                    continue;
                if (method.getName().equals(findMe)) {
                    // Found the method!
                    return method;
                }
            }
        } catch (Throwable exception) { // Catch anything that could go wrong

        }
        return null;
    }

    /**
     * This method returns an array of BeanInfos
     * for any super classes associated with this bean.
     * @return BeanInfo[] The BeanInfos for parent classes
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanInfo superclassInfo = null;
        Class superclass = null;
        try {
            // AuthorizationsBean declares no superclass, so this resolves to java.lang.Object; a
            // null bean descriptor would throw here and is turned into a null result.
            superclass = getBeanDescriptor().getBeanClass().getSuperclass();
        } catch (Throwable exception) {
            return null;
        }
        try {
            // An IntrospectionException on the superclass means no additional info is reported.
            superclassInfo = Introspector.getBeanInfo(superclass);
        } catch (IntrospectionException ex) {
            return null;
        }
        // The one-element array lets the introspector merge the superclass's descriptors with the
        // ones supplied here.
        if (superclassInfo != null) {
            BeanInfo info[] = { superclassInfo };
            return info;
        } else {
            return null;
        }
    }

    /**
     * This method returns the bean class for this BeanInfo which is 
     * COM.ibm.storage.storwatch.coreimpl.AuthorizationsBean.
     * @return Class The bean class for this BeanInfo.
     */
    public static java.lang.Class getBeanClass() {
        // The class is resolved on first call via class$ and cached, so later calls return the
        // stored Class without another Class.forName.
        return (class$COM$ibm$storage$storwatch$coreimpl$AuthorizationsBean != null ? class$COM$ibm$storage$storwatch$coreimpl$AuthorizationsBean
                : (class$COM$ibm$storage$storwatch$coreimpl$AuthorizationsBean = class$("COM.ibm.storage.storwatch.coreimpl.AuthorizationsBean")));
    }

    /**
     * Returns the bean class name.
     * @return String Bean class name
     */
    public static String getBeanClassName() {
        // The name is returned as a literal, so no class loading takes place.
        return "COM.ibm.storage.storwatch.coreimpl.AuthorizationsBean";
    }

    /**
     * This method returns the bean descriptor for this java bean.
     * @return java.beans.BeanDescriptor The bean descriptor.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = null;
        try {
            // This is the same lazy lookup as getBeanClass, written inline; a NoClassDefFoundError
            // from class$ is swallowed and leaves the descriptor null.
            beanDescriptor =
                new BeanDescriptor(
                    class$COM$ibm$storage$storwatch$coreimpl$AuthorizationsBean != null ? class$COM$ibm$storage$storwatch$coreimpl$AuthorizationsBean
                            : (class$COM$ibm$storage$storwatch$coreimpl$AuthorizationsBean = class$("COM.ibm.storage.storwatch.coreimpl.AuthorizationsBean")));
        } catch (Throwable exception) {}
        return beanDescriptor;
    }

    /**
     * This method returns an array of EventSetDescriptors
     * @return EventSetDescriptor[] Descriptors for events fired by the bean.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            // An empty array, unlike null, tells the introspector the bean fires no events, so it
            // does not search for listener-registration methods.
            EventSetDescriptor eventSetArray[] = { };
            return eventSetArray;
        } catch (Throwable exception) {
            handleException(exception);
        }
        return null;
    }

    /**
     * This method returns an array of MethodDescriptors.
     * @return MethodDescriptor[] Descriptors for methods available for calling.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            // The array is empty, so the introspector reports no callable methods instead of
            // deriving them from the bean's public methods.
            MethodDescriptor methodDescArray[] = {};
            return methodDescArray;
        } catch (Throwable exception) {
            handleException(exception);
        }
        return null;
    }

    /**
     * This method returns an array of PropertyDescriptors
     * @return PropertyDescriptor[] Descriptors for properties of interest.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each builder catches every Throwable itself, so a property that can't be described
            // appears as a null element instead of aborting the whole array.
            PropertyDescriptor rtn[] = {
                auth_selectedPropertyDescriptor(),
                authorizationsPropertyDescriptor(),
                descriptionsPropertyDescriptor(),
                numberOfAuthorizationsPropertyDescriptor(), };
            return rtn;
        } catch (Throwable exception) {
            handleException(exception);
        }
        return null;
    }

    /**
     * This method handles exceptions; it ignores them.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * Return the numberOfAuthorizations property descriptor
     */
    public PropertyDescriptor numberOfAuthorizationsPropertyDescriptor() {
        // This is a plain, non-indexed descriptor: the count has one int getter, one int setter
        // and no indexed form.
        PropertyDescriptor aPropertyDesc = null;
        try {
            try {
                //Construct property descriptor from BeanInfo
                //attribute and method descriptors
                Method readMethod = null;
                Method writeMethod = null;
                try {
                    Class[] paramTypes =
                        new Class[] {
                        };
                    java.lang.reflect.Method aMethod = getBeanClass().getMethod("getNumberOfAuthorizations", paramTypes);
                    readMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    readMethod = findMethod(getBeanClass(), "getNumberOfAuthorizations", 0);
                }
                try {
                    Class[] paramTypes =
                        new Class[] { int.class
                        };
                    java.lang
                        .reflect
                        .Method aMethod =
                        getBeanClass().getMethod("setNumberOfAuthorizations", paramTypes);
                    writeMethod = aMethod;
                } catch (Throwable ivjExc) {
                    handleException(ivjExc);
                    writeMethod = findMethod(getBeanClass(), "setNumberOfAuthorizations", 1);
                }

                // PropertyDescriptor throws IntrospectionException if the getter's return type and
                // the setter's parameter type differ; the default descriptor below is then tried.
                aPropertyDesc = new PropertyDescriptor("numberOfAuthorizations", readMethod, writeMethod);
            } catch (Throwable exception) {
                //Incorrect BeanInfo descriptor information so construct
                //default property descriptor
                handleException(exception);
                // The convention lookup derives getNumberOfAuthorizations and
                // setNumberOfAuthorizations from the capitalized property name.
                aPropertyDesc = new PropertyDescriptor("numberOfAuthorizations", getBeanClass());
            }
        } catch (Throwable exception) {
            handleException(exception);
        }
        return aPropertyDesc;
    }

    /**
     * Loads a class by name; throws NoClassDefFoundError if it is not found.
     */
    static Class class$(String className) {
        Class cl;
        try {
            // Class.forName uses the caller's class loader; the checked ClassNotFoundException is
            // rethrown as an unchecked NoClassDefFoundError with the same message, so the inline
            // lookups need no try block.
            cl = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return cl;
    }
}
