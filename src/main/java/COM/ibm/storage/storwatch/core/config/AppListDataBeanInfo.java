/*
 * Describes the application list bean to the JavaBeans Introspector, one descriptor per property.
 * getPropertyDescriptors calls nine builder methods. Each builder looks up the bean's accessors by
 * reflection, first by exact signature and then by name and argument count. If the descriptor
 * still cannot be built, it falls back to the Introspector's naming convention, then attaches a
 * short description. Failures at every step are passed to handleException and swallowed, so a
 * builder can return a descriptor without its description, or null. The bean class and the String
 * and String[] classes are loaded once into static fields and reused by every builder.
 */
package COM.ibm.storage.storwatch.core.config;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Extends SimpleBeanInfo, so any BeanInfo query not overridden here gets that class's default
 * answer.
 */
public class AppListDataBeanInfo extends java.beans.SimpleBeanInfo {
  /**
   * Builds the plain appCount descriptor from getAppCount() and setAppCount(int).
   */
  public PropertyDescriptor appCountPropertyDescriptor() { // appCount
    PropertyDescriptor propertyDescriptor = null;
    // The outer try catches a failure of the fallback constructor or of setShortDescription on a
    // null descriptor, so this method returns null instead of throwing.
    try {
      try {
        java.lang.reflect.Method propertyGetter = null;
        // getMethod needs the exact parameter types and searches only public methods; an empty
        // array selects the no-argument getter.
        try {
          Class parms[] = {};
          propertyGetter = getBeanClass().getMethod("getAppCount", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          // Runs only if the exact lookup threw, and takes the first public method with this name
          // and argument count, or null.
          propertyGetter = findMethod(getBeanClass(), "getAppCount", 0);
        } 
        
        java.lang.reflect.Method propertySetter = null;
        try {
          // Integer.TYPE is the primitive int class; Integer.class would not match
          // setAppCount(int) and would push the lookup onto the fallback.
          Class parms[] = { java.lang.Integer.TYPE };
          propertySetter = getBeanClass().getMethod("setAppCount", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          propertySetter = findMethod(getBeanClass(), "setAppCount", 1);
        } 
        
        propertyDescriptor = new PropertyDescriptor("appCount", propertyGetter, propertySetter);
      } 
      catch (Throwable exc) {
        handleException(exc);
        // This constructor finds isAppCount/getAppCount and setAppCount on its own and throws
        // IntrospectionException if they are missing; that exception reaches the outer catch.
        propertyDescriptor = new PropertyDescriptor("appCount", getBeanClass());
      } 
      propertyDescriptor.setShortDescription("count of installed applications");

    } 
    catch (Throwable exc) {
      handleException(exc);
    }
    
    // Null only when both ways of building the descriptor failed.
    return propertyDescriptor;
  }
  /**
   * Builds the indexed appInstallDates descriptor from four accessors: the whole-array getter and
   * setter, and the int-indexed getter and setter. The other indexed builders below follow the
   * same steps for their own property names.
   */
  public IndexedPropertyDescriptor appInstallDatesPropertyDescriptor() { // appInstallDates
    IndexedPropertyDescriptor indexedPropertyDescriptor = null;
    try {
      try {
        // getter method
        java.lang.reflect.Method indexedPropertyGetter = null;
        try {
          Class parms[] = {};
          indexedPropertyGetter = getBeanClass().getMethod("getAppInstallDates", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertyGetter = findMethod(getBeanClass(), "getAppInstallDates", 0);
        } 
        
        // setter method
        java.lang.reflect.Method indexedPropertySetter = null;
        try {
          // The JVM binary name "[Ljava.lang.String;" stands for String[]; it is loaded on first
          // use and kept in the shared static field.
          Class parms[] = { stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")) };
          indexedPropertySetter = getBeanClass().getMethod("setAppInstallDates", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertySetter = findMethod(getBeanClass(), "setAppInstallDates", 1);
        } 
        
        // indexed getter method
        java.lang.reflect.Method indexedGetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE };
          // The getter overload is told apart only by its int parameter, so the fallback search
          // uses the argument count of 1.
          indexedGetter = getBeanClass().getMethod("getAppInstallDates", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedGetter = findMethod(getBeanClass(), "getAppInstallDates", 1);
        } 
        
        
        
        // indexed setter method
        java.lang.reflect.Method indexedSetter = null;
        try {
          // The indexed setter takes (int, String); its fallback search with 2 arguments picks the
          // two-argument overload, since the whole-array setter takes 1.
          Class parms[] = { java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          indexedSetter = getBeanClass().getMethod("setAppInstallDates", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedSetter = findMethod(getBeanClass(), "setAppInstallDates", 2);
        } 
        
        // IndexedPropertyDescriptor checks that the array and indexed accessors agree on element
        // type and throws IntrospectionException if they do not, which triggers the fallback
        // below.
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appInstallDates", indexedPropertyGetter, indexedPropertySetter, indexedGetter, indexedSetter);
      } 
      catch (Throwable exc) {
        handleException(exc);
        // The fallback relies on getAppInstallDates/setAppInstallDates following the naming
        // convention for both the array and the indexed forms.
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appInstallDates", getBeanClass());
      } 
      indexedPropertyDescriptor.setShortDescription("installation dates for applications");

    } 
    catch (Throwable exc) {
      handleException(exc);
    }
    
    return indexedPropertyDescriptor;
  }
  /**
   * Builds the indexed appNames descriptor with the same four-accessor lookup and fallbacks as
   * appInstallDates.
   */
  public IndexedPropertyDescriptor appNamesPropertyDescriptor() { // appNames
    IndexedPropertyDescriptor indexedPropertyDescriptor = null;
    try {
      try {
        // getter method
        java.lang.reflect.Method indexedPropertyGetter = null;
        try {
          Class parms[] = {};
          indexedPropertyGetter = getBeanClass().getMethod("getAppNames", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertyGetter = findMethod(getBeanClass(), "getAppNames", 0);
        } 
        
        // setter method
        java.lang.reflect.Method indexedPropertySetter = null;
        try {
          Class parms[] = { stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")) };
          indexedPropertySetter = getBeanClass().getMethod("setAppNames", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertySetter = findMethod(getBeanClass(), "setAppNames", 1);
        } 
        
        // indexed getter method
        java.lang.reflect.Method indexedGetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE };
          indexedGetter = getBeanClass().getMethod("getAppNames", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedGetter = findMethod(getBeanClass(), "getAppNames", 1);
        } 
        
        
        
        // indexed setter method
        java.lang.reflect.Method indexedSetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          indexedSetter = getBeanClass().getMethod("setAppNames", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedSetter = findMethod(getBeanClass(), "setAppNames", 2);
        } 
        
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appNames", indexedPropertyGetter, indexedPropertySetter, indexedGetter, indexedSetter);
      } 
      catch (Throwable exc) {
        handleException(exc);
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appNames", getBeanClass());
      } 
      indexedPropertyDescriptor.setShortDescription("names of applications");

    } 
    catch (Throwable exc) {
      handleException(exc);
    }
    
    return indexedPropertyDescriptor;
  }
  
  
  /**
   * Builds the indexed appShortNames descriptor with the same lookup and fallbacks as the other
   * array properties.
   */
  public IndexedPropertyDescriptor appShortNamesPropertyDescriptor() { // appShortNames
    IndexedPropertyDescriptor indexedPropertyDescriptor = null;
    try {
      try {
        // getter method
        java.lang.reflect.Method indexedPropertyGetter = null;
        try {
          Class parms[] = {};
          indexedPropertyGetter = getBeanClass().getMethod("getAppShortNames", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertyGetter = findMethod(getBeanClass(), "getAppShortNames", 0);
        } 
        
        // setter method
        java.lang.reflect.Method indexedPropertySetter = null;
        try {
          Class parms[] = { stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")) };
          indexedPropertySetter = getBeanClass().getMethod("setAppShortNames", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertySetter = findMethod(getBeanClass(), "setAppShortNames", 1);
        } 
        
        // indexed getter method
        java.lang.reflect.Method indexedGetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE };
          indexedGetter = getBeanClass().getMethod("getAppShortNames", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedGetter = findMethod(getBeanClass(), "getAppShortNames", 1);
        } 
        
        
        
        // indexed setter method
        java.lang.reflect.Method indexedSetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          indexedSetter = getBeanClass().getMethod("setAppShortNames", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedSetter = findMethod(getBeanClass(), "setAppShortNames", 2);
        } 
        
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appShortNames", indexedPropertyGetter, indexedPropertySetter, indexedGetter, indexedSetter);
      } 
      catch (Throwable exc) {
        handleException(exc);
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appShortNames", getBeanClass());
      } 
      indexedPropertyDescriptor.setShortDescription("short, non-translated names of applications");

    } 
    catch (Throwable exc) {
      handleException(exc);
    }
    
    return indexedPropertyDescriptor;
  }
  /**
   * Builds the indexed appTableActionDates descriptor with the same four-accessor lookup and
   * fallbacks.
   */
  public IndexedPropertyDescriptor appTableActionDatesPropertyDescriptor() { // appTableActionDates
    IndexedPropertyDescriptor indexedPropertyDescriptor = null;
    try {
      try {
        // getter method
        java.lang.reflect.Method indexedPropertyGetter = null;
        try {
          Class parms[] = {};
          indexedPropertyGetter = getBeanClass().getMethod("getAppTableActionDates", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertyGetter = findMethod(getBeanClass(), "getAppTableActionDates", 0);
        } 
        
        // setter method
        java.lang.reflect.Method indexedPropertySetter = null;
        try {
          Class parms[] = { stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")) };
          indexedPropertySetter = getBeanClass().getMethod("setAppTableActionDates", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertySetter = findMethod(getBeanClass(), "setAppTableActionDates", 1);
        } 
        
        // indexed getter method
        java.lang.reflect.Method indexedGetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE };
          indexedGetter = getBeanClass().getMethod("getAppTableActionDates", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedGetter = findMethod(getBeanClass(), "getAppTableActionDates", 1);
        } 
        
        
        
        // indexed setter method
        java.lang.reflect.Method indexedSetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          indexedSetter = getBeanClass().getMethod("setAppTableActionDates", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedSetter = findMethod(getBeanClass(), "setAppTableActionDates", 2);
        } 
        
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appTableActionDates", indexedPropertyGetter, indexedPropertySetter, indexedGetter, indexedSetter);
      } 
      catch (Throwable exc) {
        handleException(exc);
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appTableActionDates", getBeanClass());
      } 
      indexedPropertyDescriptor.setShortDescription("date of last table action, null if none");

    } 
    catch (Throwable exc) {
      handleException(exc);
    }
    
    return indexedPropertyDescriptor;
  }
  /**
   * Builds the indexed appTableActions descriptor with the same four-accessor lookup and
   * fallbacks.
   */
  public IndexedPropertyDescriptor appTableActionsPropertyDescriptor() { // appTableActions
    IndexedPropertyDescriptor indexedPropertyDescriptor = null;
    try {
      try {
        // getter method
        java.lang.reflect.Method indexedPropertyGetter = null;
        try {
          Class parms[] = {};
          indexedPropertyGetter = getBeanClass().getMethod("getAppTableActions", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertyGetter = findMethod(getBeanClass(), "getAppTableActions", 0);
        } 
        
        // setter method
        java.lang.reflect.Method indexedPropertySetter = null;
        try {
          Class parms[] = { stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")) };
          indexedPropertySetter = getBeanClass().getMethod("setAppTableActions", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertySetter = findMethod(getBeanClass(), "setAppTableActions", 1);
        } 
        
        // indexed getter method
        java.lang.reflect.Method indexedGetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE };
          indexedGetter = getBeanClass().getMethod("getAppTableActions", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedGetter = findMethod(getBeanClass(), "getAppTableActions", 1);
        } 
        
        
        
        // indexed setter method
        java.lang.reflect.Method indexedSetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          indexedSetter = getBeanClass().getMethod("setAppTableActions", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedSetter = findMethod(getBeanClass(), "setAppTableActions", 2);
        } 
        
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appTableActions", indexedPropertyGetter, indexedPropertySetter, indexedGetter, indexedSetter);
      } 
      catch (Throwable exc) {
        handleException(exc);
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appTableActions", getBeanClass());
      } 
      // The description carries the meaning of the one-letter codes stored in each element.
      indexedPropertyDescriptor.setShortDescription("last DB table action: C-create, D-destroy, N-no action");

    } 
    catch (Throwable exc) {
      handleException(exc);
    }
    
    return indexedPropertyDescriptor;
  }
  /**
   * Builds the indexed appVersions descriptor with the same four-accessor lookup and fallbacks.
   */
  public IndexedPropertyDescriptor appVersionsPropertyDescriptor() { // appVersions
    IndexedPropertyDescriptor indexedPropertyDescriptor = null;
    try {
      try {
        // getter method
        java.lang.reflect.Method indexedPropertyGetter = null;
        try {
          Class parms[] = {};
          indexedPropertyGetter = getBeanClass().getMethod("getAppVersions", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertyGetter = findMethod(getBeanClass(), "getAppVersions", 0);
        } 
        
        // setter method
        java.lang.reflect.Method indexedPropertySetter = null;
        try {
          Class parms[] = { stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")) };
          indexedPropertySetter = getBeanClass().getMethod("setAppVersions", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedPropertySetter = findMethod(getBeanClass(), "setAppVersions", 1);
        } 
        
        // indexed getter method
        java.lang.reflect.Method indexedGetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE };
          indexedGetter = getBeanClass().getMethod("getAppVersions", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedGetter = findMethod(getBeanClass(), "getAppVersions", 1);
        } 
        
        
        
        // indexed setter method
        java.lang.reflect.Method indexedSetter = null;
        try {
          Class parms[] = { java.lang.Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          indexedSetter = getBeanClass().getMethod("setAppVersions", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          indexedSetter = findMethod(getBeanClass(), "setAppVersions", 2);
        } 
        
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appVersions", indexedPropertyGetter, indexedPropertySetter, indexedGetter, indexedSetter);
      } 
      catch (Throwable exc) {
        handleException(exc);
        indexedPropertyDescriptor = new IndexedPropertyDescriptor("appVersions", getBeanClass());
      } 
      indexedPropertyDescriptor.setShortDescription("version strings for applications");

    } 
    catch (Throwable exc) {
      handleException(exc);
    }
    
    return indexedPropertyDescriptor;
  }
  /**
   * Fallback lookup by name and parameter count alone, ignoring parameter types. With overloads
   * that share a name and count, the result depends on the order getMethods returns them, and that
   * order is not fixed.
   */
  public static java.lang.reflect.Method findMethod(Class theClass, String methodName, int args) {
    try {
      // getMethods lists public methods only, inherited ones included, so a non-public accessor is
      // never found here.
      java.lang.reflect.Method methodList[] = theClass.getMethods();
      for (int i=0; i<methodList.length; i++) {
        java.lang.reflect.Method thisMethod = methodList[i];
        if (thisMethod.getParameterTypes().length == args && thisMethod.getName().equals(methodName))
          return thisMethod;
      } 
      // Null when nothing matches; builders pass that null on as a missing getter or setter.
      return null;
    } 
    catch (Throwable exc) {
      // A failure in reflection, for example a null class, also returns null, matching the
      // not-found case.
      return null;
    } 
  }
  /**
   * Hands the Introspector the BeanInfo of the bean's superclass so that superclass properties are
   * merged in, or null when it cannot be obtained.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    Class superClass = null;
    try {
      // If getBeanDescriptor returned null, the resulting NullPointerException lands in the catch
      // and the method returns null.
      superClass = getBeanDescriptor().getBeanClass().getSuperclass();
    } 
    catch (Throwable exc) {
      return null;
    } 

    BeanInfo superBeanInfo = null;
    try {
      // For a bean that extends Object directly, this is the BeanInfo of Object, which brings in
      // its "class" property.
      superBeanInfo = Introspector.getBeanInfo(superClass);
    } 
    catch (IntrospectionException exc) {}
    if (superBeanInfo != null) {
      BeanInfo result[] = new BeanInfo[1];
      result[0] = superBeanInfo;
      return result;
    } 
    else {
      return null;
    } 
  }
  /**
   * Lazily filled cache of the bean class, shared by getBeanClass, getBeanDescriptor and every
   * descriptor builder.
   */
  static Class appListDataClass;
  /**
   * Loads the bean class by name on the first call and returns the cached Class afterwards; a
   * missing class surfaces as NoClassDefFoundError from classForName.
   */
  public static Class getBeanClass() {
    if (appListDataClass != null) {
      return appListDataClass;
    } else {
      appListDataClass = classForName("COM.ibm.storage.storwatch.core.config.AppListData");
      return appListDataClass;
    } 
  }
  /**
   * Lazily filled caches for String[] and String, used to build exact parameter lists for setter
   * lookups.
   */
  static Class stringArrayClass;
  static Class stringClass;
   /**
    * Must name the same class as the string passed to classForName in getBeanClass and
    * getBeanDescriptor.
    */
   public static String getBeanClassName() {
      return "COM.ibm.storage.storwatch.core.config.AppListData";
   } 
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor beanDescriptor = null;
    try {
      // Unlike the builders, this path has no fallback: if loading fails the error is caught and
      // null is returned.
      beanDescriptor = new BeanDescriptor(appListDataClass != null ? appListDataClass : (appListDataClass = classForName("COM.ibm.storage.storwatch.core.config.AppListData")));
    } 
    catch (Throwable exc) {}
    return beanDescriptor;
  }
  /**
   * An empty array, unlike SimpleBeanInfo's null, tells the Introspector the bean fires no events
   * rather than asking it to analyse the class itself.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
      EventSetDescriptor eventSets[] = { };
      return eventSets;
    } 
    catch (Throwable exc) {
      handleException(exc);
      return null;
    } 
  }
  /**
   * Likewise an empty array means no methods are exposed, instead of the Introspector collecting
   * all public methods.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      MethodDescriptor methods[] = { };
      return methods;
    } 
    catch (Throwable exc) {
      handleException(exc);
      return null;
    } 
  }
  /**
   * Gathers the nine property descriptors in a fixed order. Any builder that failed leaves a null
   * entry rather than being dropped, so consumers of this array can meet null elements.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor properties[] = { 
                    appCountPropertyDescriptor(),
                    appInstallDatesPropertyDescriptor(),
                    appNamesPropertyDescriptor(),
		    						appShortNamesPropertyDescriptor(),
                    appTableActionDatesPropertyDescriptor(),
                    appTableActionsPropertyDescriptor(),
                    appVersionsPropertyDescriptor(),
                    messagePropertyDescriptor(),
		    						severityPropertyDescriptor() };
      return properties;
    } 
    catch (Throwable exc) {
      handleException(exc);
      // Reached only if building the array itself throws, since each builder catches its own
      // failures.
      return null;
    } 
  }
  // exceptions during introspection are deliberately ignored
  private void handleException(Throwable exc) {
  } 
  /**
   * Builds the plain message descriptor from getMessage() and setMessage(String).
   */
  public PropertyDescriptor messagePropertyDescriptor() { // message
    PropertyDescriptor propertyDescriptor = null;
    try {
      try {
        java.lang.reflect.Method propertyGetter = null;
        try {
          Class parms[] = {};
          propertyGetter = getBeanClass().getMethod("getMessage", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          propertyGetter = findMethod(getBeanClass(), "getMessage", 0);
        } 
        
        java.lang.reflect.Method propertySetter = null;
        try {
          // Reuses the shared String class cache, loading it here if no indexed builder has run
          // yet.
          Class parms[] = { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          propertySetter = getBeanClass().getMethod("setMessage", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          propertySetter = findMethod(getBeanClass(), "setMessage", 1);
        } 
        
        propertyDescriptor = new PropertyDescriptor("message", propertyGetter, propertySetter);
      } 
      catch (Throwable exc) {
        handleException(exc);
        propertyDescriptor = new PropertyDescriptor("message", getBeanClass());
      } 
      propertyDescriptor.setShortDescription("any error message generated getting list");

    } 
    catch (Throwable exc) {
      handleException(exc);
    }
    
    return propertyDescriptor;
  }
  /**
   * Builds the plain severity descriptor from getSeverity() and setSeverity(String).
   */
  public PropertyDescriptor severityPropertyDescriptor() { // severity
    PropertyDescriptor propertyDescriptor = null;
    try {
      try {
        java.lang.reflect.Method propertyGetter = null;
        try {
          Class parms[] = {};
          propertyGetter = getBeanClass().getMethod("getSeverity", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          propertyGetter = findMethod(getBeanClass(), "getSeverity", 0);
        } 
        
        java.lang.reflect.Method propertySetter = null;
        try {
          Class parms[] = { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) };
          propertySetter = getBeanClass().getMethod("setSeverity", parms);
        } 
        catch (Throwable exc) {
          handleException(exc);
          propertySetter = findMethod(getBeanClass(), "setSeverity", 1);
        } 
        
        propertyDescriptor = new PropertyDescriptor("severity", propertyGetter, propertySetter);
      } 
      catch (Throwable exc) {
        handleException(exc);
        propertyDescriptor = new PropertyDescriptor("severity", getBeanClass());
      } 
      // Only this property gets an explicit display name; the others show their programmatic
      // names.
      propertyDescriptor.setDisplayName("serverity");
      propertyDescriptor.setShortDescription("severity of generated message: 0, 1, 2 or 3");

    } 
    catch (Throwable exc) {
      handleException(exc);
    }
    
    return propertyDescriptor;
  }
  /**
   * Loads a class by name and turns the checked ClassNotFoundException into an unchecked error, so
   * it can be called inside field initializations and conditional expressions.
   */
  static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // NoClassDefFoundError is a Throwable, so callers inside the builders' catch (Throwable)
         // blocks absorb it; getBeanClass called outside such a block lets it propagate.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
