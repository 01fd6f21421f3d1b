/*
 * Describes the TestData bean to java.beans.Introspector by hand: a read-write name property, an
 * indexed int property numbers, no events, no methods, and the BeanInfo of TestData's superclass.
 * Each property builder first looks up accessors by exact signature, then searches by name and
 * argument count, and finally falls back to the naming convention. The bean class and argument
 * classes are loaded by name once and cached in static fields. Failures are swallowed, so a
 * builder that cannot produce its result returns null.
 */
package COM.ibm.storage.storwatch.core.unittest;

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

public class TestDataBeanInfo extends SimpleBeanInfo {


    /**
     * Reaches TestData's superclass through the bean descriptor and introspects it, returning the
     * result as a one-element array. If the class cannot be loaded or introspection fails, it
     * returns null.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanInfo superbi = null;

        Class superclass;
        try {
            superclass = getBeanDescriptor().getBeanClass().getSuperclass();
        } catch (Throwable e) {
            return null;
        }
        try
        {
            superbi = Introspector.getBeanInfo(superclass);
        }
        catch (IntrospectionException ex)
        {
        }

        if (superbi != null) {
            BeanInfo bis[] = {superbi};
            return bis;
        } else {
            return null;
        }

    }

    static Class beanClass;
    public static Class getBeanClass() {
        if (beanClass != null) {
            return beanClass;
        }
        // The assignment caches the loaded class, so later calls skip Class.forName. A missing
        // class raises NoClassDefFoundError from classForName, and this method does not catch it.
        return beanClass = classForName("COM.ibm.storage.storwatch.core.unittest.TestData");

    }

    public static String getBeanClassName() {
        return "COM.ibm.storage.storwatch.core.unittest.TestData";
    }


    /**
     * Yields null instead of throwing when TestData cannot be loaded, because the catch absorbs
     * the NoClassDefFoundError from classForName.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = null;
        try {
                beanDescriptor = new BeanDescriptor( (beanClass != null) ? beanClass 
                        : (beanClass = classForName("COM.ibm.storage.storwatch.core.unittest.TestData")));
        } catch (Throwable e) {}
        return beanDescriptor;
    }


    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            // An empty array, unlike null, reports that the bean has no event sets, so the
            // Introspector does not look for them by reflection.
            EventSetDescriptor eventSets[] = { };
            return eventSets;
        } catch (Throwable e) {
            handleException(e);
            return null;
        }
    }


    public MethodDescriptor[] getMethodDescriptors() {
        try {
            MethodDescriptor methods[] = { };
            return methods;
        } catch (Throwable e) {
            handleException(e);
            return null;
        }
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // If a builder fails completely it returns null, and that null becomes an element of
            // this array.
            PropertyDescriptor properties[] = { namePropertyDescriptor(), numbersPropertyDescriptor()  };
            return properties;
        } catch (Throwable e) {
            handleException(e);
            return null;
        }
    }


    /**
     * Empty, so every exception routed here is discarded. Each caller decides what fallback
     * follows.
     */
    private void handleException(Throwable e) {}

    /**
     * Scans the public methods, inherited ones included, and returns the first whose name and
     * parameter count match, ignoring parameter types. For example, findMethod(TestData's class,
     * "getNumbers", 1) yields getNumbers(int), because getNumbers() takes no arguments. Returns
     * null when nothing matches.
     */
    public static Method findMethod(Class cls, String methodName, int argCount) {
        try {
  Method methods[] = cls.getMethods();
  for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (method.getParameterTypes().length == argCount &&
                method.getName().equals(methodName)) {
                return method;
            }

  }
        } catch (Throwable e) {
        }
        return null;
    }

    static Class stringClass;

    /**
     * Tries getName() and setName(String) by exact signature, falling back to findMethod for each.
     * If the explicit PropertyDescriptor fails, the two-argument constructor derives the accessors
     * from the property name. If that also fails, property stays null, setShortDescription throws
     * into the outer catch, and null is returned.
     */
    public PropertyDescriptor namePropertyDescriptor() {
        PropertyDescriptor property = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class args[] = {  };
                    getMethod = getBeanClass().getMethod("getName", args);
                } catch (Throwable e) {
                    handleException(e);
                    getMethod = findMethod(getBeanClass(), "getName",0);
                }

                Method setMethod = null;
                try {
                    Class args[] = { (stringClass != null) ? stringClass 
                        : (stringClass = classForName("java.lang.String")) };
                    setMethod = getBeanClass().getMethod("setName", args);
                } catch (Throwable e) {
                    handleException(e);
                    setMethod = findMethod(getBeanClass(), "setName",1);
                }

                property = new PropertyDescriptor("name", getMethod, setMethod);

            } catch (Throwable e) {
                handleException(e);
                property = new PropertyDescriptor("name", getBeanClass());
            }
            property.setShortDescription("name passed in bean");
        } catch (Throwable e) {
            handleException(e);
        }

        return property;
    }

    static Class intArrayClass;

    public IndexedPropertyDescriptor numbersPropertyDescriptor() {
        IndexedPropertyDescriptor property = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class args[] = {  };
                    getMethod = getBeanClass().getMethod("getNumbers", args);
                } catch (Throwable e) {
                    handleException(e);
                    getMethod = findMethod(getBeanClass(), "getNumbers",0);
                }

                Method setMethod = null;
                try {
                    Class args[] = { (intArrayClass != null) ? intArrayClass 
                        : (intArrayClass = classForName("[I")) };
                    setMethod = getBeanClass().getMethod("setNumbers", args);
                } catch (Throwable e) {
                    handleException(e);
                    setMethod = findMethod(getBeanClass(), "setNumbers",1);
                }

                Method indexedGetter = null;
                try {
                                        // Integer.TYPE is the primitive int class, matching
                                        // getNumbers(int). The fallback finds the one-argument
                                        // getNumbers, not the array getter.
                                        Class args[] = { Integer.TYPE };
                    indexedGetter = getBeanClass().getMethod("getNumbers", args);
                } catch (Throwable e) {
                    handleException(e);
                    indexedGetter = findMethod(getBeanClass(), "getNumbers",1);
                }

                Method indexedSetter = null;
                try {
                                        Class args[] = { Integer.TYPE, Integer.TYPE };
                    indexedSetter = getBeanClass().getMethod("setNumbers", args);
                } catch (Throwable e) {
                    handleException(e);
                    indexedSetter = findMethod(getBeanClass(), "setNumbers",2);
                }

                // IndexedPropertyDescriptor checks that the accessors agree, with the indexed ones
                // taking an int index and the array ones using int[]. A mismatch moves to the
                // convention-based constructor below.
                property = new IndexedPropertyDescriptor("numbers", getMethod, setMethod, indexedGetter, indexedSetter);

            } catch (Throwable e) {
                handleException(e);
                property = new IndexedPropertyDescriptor("numbers", getBeanClass());
            }
            property.setShortDescription("an indexed property of type int");
        } catch (Throwable e) {
            handleException(e);
        }

        return property;
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need not declare it. Callers that catch Throwable absorb it, while getBeanClass passes it
     * on.
     */
    static Class classForName(String name) {

        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
