/*
 * Supplies JavaBeans introspection metadata for ProfileBean: five property descriptors (one int
 * property and four indexed String properties), empty event and method descriptor sets, and the
 * superclass's BeanInfo as extra info. Each descriptor method first looks up every accessor by its
 * exact signature through reflection. If that fails, it falls back to a name-and-arity search
 * through findMethod, and if the descriptor still cannot be built, it lets the descriptor
 * constructor find the accessors by naming convention. The bean class and the String and String[]
 * Class objects are loaded on first use and cached in static fields that all descriptor methods
 * share. Every caught failure goes to handleException, which does nothing, so problems show up as
 * null descriptors or null arrays rather than as exceptions.
 */
package COM.ibm.storage.storwatch.coreimpl;

import java.beans.EventSetDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class ProfileBeanBeanInfo extends SimpleBeanInfo {
    private static final String copyright = "(c) Copyright Sample Vendor 1999";

    /**
     * Walks the public methods of c, inherited ones included, and returns the first whose
     * parameter count and name both match. getMethods gives no particular order, so with two
     * same-named overloads of equal arity either may come back. For example, findMethod(cls,
     * "setNumberOfUsers", 1) returns a one-argument setNumberOfUsers whatever its parameter type.
     * A thrown Throwable and a search with no match both end in null, so callers cannot tell the
     * two apart.
     */
    public static Method findMethod(Class c, String name, int numParameters) {
        try {
            Method methods[] = c.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                if (method.getParameterTypes().length != numParameters)
                    continue;
                if (method.getName().equals(name))
                    return method;
            }
        } catch (Throwable th) {}
        return null;
    }

    /**
     * Returns a one-element array holding the Introspector's BeanInfo for ProfileBean's
     * superclass, so superclass features are merged into this bean's description. If
     * getBeanDescriptor returned null, the getBeanClass call throws a NullPointerException, which
     * the catch turns into a null result.
     */
    public java.beans.BeanInfo[] getAdditionalBeanInfo() {
        java.beans.BeanInfo beanInfo = null;
        Class superclass;
        try {
            superclass = getBeanDescriptor().getBeanClass().getSuperclass();
        } catch (Throwable th) {
            return null;
        }
        try {
            // An IntrospectionException leaves beanInfo null, so the method returns null instead
            // of an array.
            beanInfo = Introspector.getBeanInfo(superclass);
        } catch (IntrospectionException ex) {}
        if (beanInfo != null) {
            java.beans.BeanInfo result[] = { beanInfo };
            return result;
        }
        return null;
    }

    // Lazily loaded class of the described bean
    static Class profileBeanClass;

    // Loads a class by name, turning a missing class into a linkage error
    static Class loadClass(String className) {
        // Class.forName resolves the name through the class loader of this BeanInfo class.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrowing as an Error lets the failure pass through methods that declare no checked
            // exceptions; every caller in this class catches Throwable around it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Returns the cached Class if it is set; otherwise it loads and caches it. A failed load
     * throws and leaves the field null, so the next call tries again.
     */
    public static Class getBeanClass() {
        if (profileBeanClass != null)
            return profileBeanClass;
        profileBeanClass
                = loadClass("COM.ibm.storage.storwatch.coreimpl.ProfileBean");
        return profileBeanClass;
    }

    /**
     * Returns the name as a constant, so it works without loading the class, even when ProfileBean
     * cannot be found.
     */
    public static String getBeanClassName() {
        return "COM.ibm.storage.storwatch.coreimpl.ProfileBean";
    }

    /**
     * Repeats getBeanClass's cache-or-load step inline. A load failure is swallowed and yields a
     * null descriptor, which getAdditionalBeanInfo in turn reports as null.
     */
    public java.beans.BeanDescriptor getBeanDescriptor() {
        java.beans.BeanDescriptor beanDescriptor = null;
        try {
            beanDescriptor = new java.beans.BeanDescriptor(((profileBeanClass
                                                              != null) ? profileBeanClass
                                                             : (profileBeanClass
                                                                = loadClass
                                                                  ("COM.ibm.storage.storwatch.coreimpl.ProfileBean"))));
        } catch (Throwable th) {}
        return beanDescriptor;
    }

    /**
     * An empty array, unlike null, tells the Introspector that the bean has no event sets rather
     * than asking it to discover them by reflection.
     */
    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
        try {
            EventSetDescriptor result[] = { };
            return result;
        } catch (Throwable th) {
            handleException(th);
            return null;
        }
    }

    /**
     * The empty array likewise declares that no methods are described here, instead of returning
     * null to request automatic analysis.
     */
    public java.beans.MethodDescriptor[] getMethodDescriptors() {
        try {
            MethodDescriptor result[] = { };
            return result;
        } catch (Throwable th) {
            handleException(th);
            return null;
        }
    }

    /**
     * The order of this array is the order in which the descriptors are reported. Each helper
     * catches its own failures and returns null, so a failed property appears as a null element
     * rather than sending control to this catch.
     */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor result[] = { isadministratorsPropertyDescriptor(),
                                            numberOfUsersPropertyDescriptor(),
                                            rolesNamesPropertyDescriptor(),
                                            userIDsPropertyDescriptor(),
                                            userNamesPropertyDescriptor() };
            return result;
        } catch (Throwable th) {
            handleException(th);
            return null;
        }
    }

    /**
     * Discards the throwable; every failure routed here leaves no trace, and the calling code's
     * fallback alone decides the result.
     */
    private void handleException(Throwable t) {}

    /**
     * Builds the indexed descriptor for isadministrators from four accessors. The "indexed" locals
     * hold the whole-array forms, getIsadministrators() and setIsadministrators(String[]), and the
     * "non-indexed" locals hold the int-index forms, getIsadministrators(int) and
     * setIsadministrators(int, String). They are passed in that order to the five-argument
     * constructor, whose slots are read, write, indexed read and indexed write, so the array
     * accessors become the plain read and write methods.
     */
    public java.beans.IndexedPropertyDescriptor isadministratorsPropertyDescriptor() {
        IndexedPropertyDescriptor indexedPropertyDescriptor = null;
        try {
            try {
                Method getIndexedMethod = null;
                try {
                    Class cArg[] = { };
                    getIndexedMethod = getBeanClass().getMethod("getIsadministrators",
                            cArg);
                } catch (Throwable th) {
                    handleException(th);
                    // The fallback matches on name and arity only, so it may return null or a
                    // same-named method with different parameter types. The descriptor constructor
                    // then rejects an inconsistent set by throwing, which sends control to the
                    // convention-based fallback below.
                    getIndexedMethod = findMethod(
                            getBeanClass(), "getIsadministrators", 0);
                }
                Method setIndexedMethod = null;
                try {
                    // The String[] Class object is loaded once by its JVM descriptor name and
                    // cached in the shared field. Whichever of the four indexed descriptor methods
                    // runs first fills it.
                    Class cArg[] = { ((stringArrayClass != null)
                      ? stringArrayClass
                      : (stringArrayClass = loadClass("[Ljava.lang.String;"))) };
                    setIndexedMethod = getBeanClass().getMethod("setIsadministrators",
                            cArg);
                } catch (Throwable th) {
                    handleException(th);
                    setIndexedMethod = findMethod(
                            getBeanClass(), "setIsadministrators", 1);
                }
                Method getNonIndexedMethod = null;
                try {
                    Class cArg[] = { Integer.TYPE };
                    getNonIndexedMethod = getBeanClass().getMethod("getIsadministrators",
                            cArg);
                } catch (Throwable th) {
                    handleException(th);
                    getNonIndexedMethod = findMethod(
                            getBeanClass(), "getIsadministrators", 1);
                }
                Method setNonIndexedMethod = null;
                try {
                    // Integer.TYPE is the primitive int class, so only a setter taking (int,
                    // String) matches exactly. A setter taking (Integer, String) would be reached
                    // only through the arity-based fallback.
                    Class cArg[] = { Integer.TYPE,
                                     ((stringClass != null)
                                   ? stringClass
                                   :  (stringClass = loadClass("java.lang.String"))) };
                    setNonIndexedMethod = getBeanClass().getMethod("setIsadministrators",
                            cArg);
                } catch (Throwable th) {
                    handleException(th);
                    setNonIndexedMethod = findMethod(
                            getBeanClass(), "setIsadministrators", 2);
                }
                // Construction checks that the accessor types agree with each other; a mismatch
                // throws and is handled by the catch below.
                indexedPropertyDescriptor = new IndexedPropertyDescriptor("isadministrators",
                        getIndexedMethod, setIndexedMethod, getNonIndexedMethod,
                        setNonIndexedMethod);
            } catch (Throwable th) {
                handleException(th);
                // The two-argument constructor looks for accessors under the capitalized standard
                // names, such as getIsadministrators and setIsadministrators. If that also throws,
                // the outer catch swallows it and the method returns null.
                indexedPropertyDescriptor
                        = new IndexedPropertyDescriptor("isadministrators",
                                getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return indexedPropertyDescriptor;
    }

    /**
     * Caches the Class objects for String[] and String that the four indexed descriptor methods
     * use.
     */
    static Class stringArrayClass;
    static Class stringClass;

    /**
     * Builds the simple descriptor for numberOfUsers from getNumberOfUsers() and
     * setNumberOfUsers(int), using the same exact-signature, then arity, then naming-convention
     * fallbacks as the indexed properties.
     */
    public java.beans.PropertyDescriptor numberOfUsersPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class cArg[] = { };
                    getMethod
                            = getBeanClass().getMethod("getNumberOfUsers", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    getMethod = findMethod(getBeanClass(), "getNumberOfUsers", 0);
                }
                Method setMethod = null;
                try {
                    // The primitive int type again means only an int parameter matches exactly.
                    // For example, a setNumberOfUsers(long) would be found only by the arity
                    // search, and would then make the descriptor constructor throw because its
                    // type differs from the getter's.
                    Class cArg[] = { Integer.TYPE };
                    setMethod
                            = getBeanClass().getMethod("setNumberOfUsers", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    setMethod = findMethod(getBeanClass(), "setNumberOfUsers", 1);
                }
                propertyDescriptor = new PropertyDescriptor("numberOfUsers",
                        getMethod, setMethod);
            } catch (Throwable th) {
                handleException(th);
                // The fallback lets PropertyDescriptor find accessors by naming convention. If
                // none fit, the outer catch leaves the result null.
                propertyDescriptor = new PropertyDescriptor("numberOfUsers",
                        getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return propertyDescriptor;
    }

    /**
     * Builds the rolesNames indexed descriptor in the same four-accessor pattern: getRolesNames()
     * and setRolesNames(String[]) fill the read and write slots, and getRolesNames(int) and
     * setRolesNames(int, String) fill the indexed slots.
     */
    public java.beans.IndexedPropertyDescriptor rolesNamesPropertyDescriptor() {
        IndexedPropertyDescriptor indexedPropertyDescriptor = null;
        try {
            try {
                Method getIndexedMethod = null;
                try {
                    Class cArg[] = { };
                    getIndexedMethod
                            = getBeanClass().getMethod("getRolesNames", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    getIndexedMethod = findMethod(getBeanClass(), "getRolesNames",
                            0);
                }
                Method setIndexedMethod = null;
                try {
                    // When getPropertyDescriptors drives the calls,
                    // isadministratorsPropertyDescriptor runs first, so this cached String[] class
                    // is usually already set here.
                    Class cArg[] = { ((stringArrayClass != null)
                      ? stringArrayClass
                      : (stringArrayClass = loadClass("[Ljava.lang.String;"))) };
                    setIndexedMethod
                            = getBeanClass().getMethod("setRolesNames", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    setIndexedMethod = findMethod(getBeanClass(), "setRolesNames",
                            1);
                }
                Method getNonIndexedMethod = null;
                try {
                    Class cArg[] = { Integer.TYPE };
                    getNonIndexedMethod
                            = getBeanClass().getMethod("getRolesNames", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    getNonIndexedMethod = findMethod(
                            getBeanClass(), "getRolesNames", 1);
                }
                Method setNonIndexedMethod = null;
                try {
                    Class cArg[] = { Integer.TYPE,
                                     ((stringClass != null)
                                   ? stringClass
                                   :  (stringClass = loadClass("java.lang.String"))) };
                    setNonIndexedMethod
                            = getBeanClass().getMethod("setRolesNames", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    setNonIndexedMethod = findMethod(
                            getBeanClass(), "setRolesNames", 2);
                }
                indexedPropertyDescriptor = new IndexedPropertyDescriptor("rolesNames",
                        getIndexedMethod, setIndexedMethod, getNonIndexedMethod,
                        setNonIndexedMethod);
            } catch (Throwable th) {
                handleException(th);
                // The convention-based fallback looks for getRolesNames and setRolesNames and
                // their int-index forms; a failure here yields null.
                indexedPropertyDescriptor = new IndexedPropertyDescriptor(
                        "rolesNames", getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return indexedPropertyDescriptor;
    }

    /**
     * Builds the userIDs indexed descriptor in the same pattern, with getUserIDs() and
     * setUserIDs(String[]) as the array accessors and getUserIDs(int) and setUserIDs(int, String)
     * as the indexed accessors.
     */
    public java.beans.IndexedPropertyDescriptor userIDsPropertyDescriptor() {
        IndexedPropertyDescriptor indexedPropertyDescriptor = null;
        try {
            try {
                Method getIndexedMethod = null;
                try {
                    Class cArg[] = { };
                    getIndexedMethod
                            = getBeanClass().getMethod("getUserIDs", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    getIndexedMethod
                            = findMethod(getBeanClass(), "getUserIDs", 0);
                }
                Method setIndexedMethod = null;
                try {
                    Class cArg[] = { ((stringArrayClass != null)
                      ? stringArrayClass
                      : (stringArrayClass = loadClass("[Ljava.lang.String;"))) };
                    setIndexedMethod
                            = getBeanClass().getMethod("setUserIDs", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    setIndexedMethod
                            = findMethod(getBeanClass(), "setUserIDs", 1);
                }
                Method getNonIndexedMethod = null;
                try {
                    Class cArg[] = { Integer.TYPE };
                    getNonIndexedMethod
                            = getBeanClass().getMethod("getUserIDs", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    // If exact lookup fails, the arity search for one parameter may also match a
                    // setter-style overload named getUserIDs; the type check in the descriptor
                    // constructor then decides whether the convention fallback is used.
                    getNonIndexedMethod
                            = findMethod(getBeanClass(), "getUserIDs", 1);
                }
                Method setNonIndexedMethod = null;
                try {
                    Class cArg[] = { Integer.TYPE,
                                     ((stringClass != null)
                                   ? stringClass
                                   :  (stringClass = loadClass("java.lang.String"))) };
                    setNonIndexedMethod
                            = getBeanClass().getMethod("setUserIDs", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    setNonIndexedMethod
                            = findMethod(getBeanClass(), "setUserIDs", 2);
                }
                indexedPropertyDescriptor = new IndexedPropertyDescriptor("userIDs",
                        getIndexedMethod, setIndexedMethod, getNonIndexedMethod,
                        setNonIndexedMethod);
            } catch (Throwable th) {
                handleException(th);
                // The convention fallback relies on the capitalized name UserIDs; a failure leaves
                // the method returning null.
                indexedPropertyDescriptor = new IndexedPropertyDescriptor(
                        "userIDs", getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return indexedPropertyDescriptor;
    }

    /**
     * Builds the last descriptor, userNames, in the same pattern, with getUserNames() and
     * setUserNames(String[]) as the array accessors and getUserNames(int) and setUserNames(int,
     * String) as the indexed accessors.
     */
    public java.beans.IndexedPropertyDescriptor userNamesPropertyDescriptor() {
        IndexedPropertyDescriptor indexedPropertyDescriptor = null;
        try {
            try {
                Method getIndexedMethod = null;
                try {
                    Class cArg[] = { };
                    getIndexedMethod
                            = getBeanClass().getMethod("getUserNames", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    getIndexedMethod
                            = findMethod(getBeanClass(), "getUserNames", 0);
                }
                Method setIndexedMethod = null;
                try {
                    Class cArg[] = { ((stringArrayClass != null)
                      ? stringArrayClass
                      : (stringArrayClass = loadClass("[Ljava.lang.String;"))) };
                    setIndexedMethod
                            = getBeanClass().getMethod("setUserNames", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    setIndexedMethod
                            = findMethod(getBeanClass(), "setUserNames", 1);
                }
                Method getNonIndexedMethod = null;
                try {
                    Class cArg[] = { Integer.TYPE };
                    getNonIndexedMethod
                            = getBeanClass().getMethod("getUserNames", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    getNonIndexedMethod
                            = findMethod(getBeanClass(), "getUserNames", 1);
                }
                Method setNonIndexedMethod = null;
                try {
                    // The String class is taken from the shared cache, which an earlier indexed
                    // descriptor call has usually filled.
                    Class cArg[] = { Integer.TYPE,
                                     ((stringClass != null)
                                   ? stringClass
                                   :  (stringClass = loadClass("java.lang.String"))) };
                    setNonIndexedMethod
                            = getBeanClass().getMethod("setUserNames", cArg);
                } catch (Throwable th) {
                    handleException(th);
                    setNonIndexedMethod
                            = findMethod(getBeanClass(), "setUserNames", 2);
                }
                indexedPropertyDescriptor = new IndexedPropertyDescriptor("userNames",
                        getIndexedMethod, setIndexedMethod, getNonIndexedMethod,
                        setNonIndexedMethod);
            } catch (Throwable th) {
                handleException(th);
                // The final fallback derives the accessor names from "userNames". Any failure is
                // swallowed by the outer catch, so this method returns null rather than throwing.
                indexedPropertyDescriptor = new IndexedPropertyDescriptor(
                        "userNames", getBeanClass());
            }
        } catch (Throwable th) {
            handleException(th);
        }
        return indexedPropertyDescriptor;
    }
}
