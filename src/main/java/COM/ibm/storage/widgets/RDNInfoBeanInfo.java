/*
 * Describes the RDNInfo bean to JavaBeans introspection through reflection: six bound String
 * properties, the zero-argument emit method, parse taking a byte array, and an empty set of
 * events. Each descriptor factory first asks getBeanClass for an exact public signature and, if
 * that lookup throws, falls back to findMethod, which matches only by name and parameter count.
 * Every Throwable is passed to the do-nothing handleException, so a factory whose fallbacks also
 * fail returns null instead of throwing. The static fields rdnInfoClass, stringClass and
 * byteArrayClass are filled lazily by classForName on first use and then shared by all factories.
 */
package COM.ibm.storage.widgets;

import java.lang.reflect.Method;

/**
 * A BeanInfo for a RDNInfo bean.
 */
public class RDNInfoBeanInfo extends java.beans.SimpleBeanInfo {
   /**
    * getPropertyDescriptors() - Returns a collection of PropertyDescriptor objects.
    * @return an array of PropertyDescriptors.
    */
   public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
      // Each factory catches its own errors, so a failing one leaves a null element in this array
      // instead of reaching the catch below.
      try {
         return new java.beans.PropertyDescriptor[] {
            commonNamePropertyDescriptor(), 
            countryPropertyDescriptor(), 
            localityPropertyDescriptor(), 
            orgPropertyDescriptor(), 
            orgUnitPropertyDescriptor(), 
            statePropertyDescriptor()
         };
      } catch (Throwable e) {
         handleException(e);
      }
      // For a BeanInfo, a null result tells the Introspector to find the properties by its own
      // reflection.
      return null;
   }
   /**
    * handleException(Throwable) method - used to handle exceptions thrown during
    * the initialization of a BeanInfo.
    * @param e java.lang.Throwable
    */
   private void handleException(Throwable e) {
      // This method does nothing but is provided to allow all exceptions
      // to be handled in a uniform manner.
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return EventSetDescriptor[]
    */
   public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
      try {
         // An empty array declares that the bean has no event sets; returning null instead would
         // make the Introspector search for listener methods itself.
         java.beans.EventSetDescriptor eventSetArray[] = { 
            // no event sets for the bean
         };
         return eventSetArray;
      } catch (Throwable e) {
         handleException(e);
      }
      return null;
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return MethodDescriptor[]
    */
   public java.beans.MethodDescriptor[] getMethodDescriptors() {
      // Same pattern as the property list: a failed factory gives a null element, not an
      // exception.
      try {
         return new java.beans.MethodDescriptor[] {
            emitMethodDescriptor(), 
            parse_byte__MethodDescriptor()
         };
      } catch (Throwable e) {
         handleException(e);
      }
      return null;
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return PropertyDescriptor
    */
   
   public java.beans.PropertyDescriptor commonNamePropertyDescriptor() {
      // Stays null if every lookup and the fallback constructor fail; the caller then receives
      // null.
      java.beans.PropertyDescriptor propertyDescriptor = null;
      try {
         try {
            Method readMethod = null;
            Method writeMethod = null;
            try {
               Class[] noParams = {};
               // getMethod needs the exact signature and throws NoSuchMethodException if
               // getCommonName() is not public with no parameters.
               readMethod = getBeanClass().getMethod("getCommonName", noParams); // find the "getter" method
            } catch (Throwable anyError) { handleException(anyError);
               // Fallback: the first public zero-parameter method named getCommonName, or null if
               // there is none.
               readMethod = findMethod(getBeanClass(), "getCommonName", 0);
            }
            try {
               // Loads String once into the shared static cache; the later setter lookups reuse
               // it.
               Class[] writeParams = {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
               writeMethod = getBeanClass().getMethod("setCommonName", writeParams);
            } catch (Throwable anyError) { handleException(anyError);
               // Accepts any single-parameter public setCommonName, whatever its parameter type.
               writeMethod = findMethod(getBeanClass(), "setCommonName", 1);
            }
            // This constructor throws IntrospectionException if the getter and setter types
            // disagree, which sends control to the name-based fallback.
            propertyDescriptor = new java.beans.PropertyDescriptor("commonName", readMethod, writeMethod);
         } catch (Throwable anyError) { handleException(anyError);
            // Derives the accessor names from "commonName" itself (getCommonName / setCommonName)
            // by JavaBeans naming rules.
            propertyDescriptor = new java.beans.PropertyDescriptor("commonName", getBeanClass());
         }
         // Bound means builder tools expect a PropertyChangeEvent whenever the value changes; if
         // both constructors failed, the NullPointerException here is swallowed and null is
         // returned.
         propertyDescriptor.setBound(true);
      } catch (Throwable anyError) { handleException(anyError); }
      return propertyDescriptor ;
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return PropertyDescriptor
    */
   
   public java.beans.PropertyDescriptor countryPropertyDescriptor() {
      java.beans.PropertyDescriptor propertyDescriptor = null;
      try {
         try {
            Method readMethod = null;
            Method writeMethod = null;
            try {
               Class[] noParams = {};
               // Same lookup sequence as commonName, for getCountry and setCountry.
               readMethod = getBeanClass().getMethod("getCountry", noParams); // find the "getter" method
            } catch (Throwable anyError) { handleException(anyError);
               readMethod = findMethod(getBeanClass(), "getCountry", 0);
            }
            try {
               Class[] writeParams = {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
               writeMethod = getBeanClass().getMethod("setCountry", writeParams);
            } catch (Throwable anyError) { handleException(anyError);
               writeMethod = findMethod(getBeanClass(), "setCountry", 1);
            }
            propertyDescriptor = new java.beans.PropertyDescriptor("country", readMethod, writeMethod);
         } catch (Throwable anyError) { handleException(anyError);
            // Name-based fallback for "country" when the explicit-method constructor throws.
            propertyDescriptor = new java.beans.PropertyDescriptor("country", getBeanClass());
         }
         propertyDescriptor.setBound(true);
      } catch (Throwable anyError) { handleException(anyError); }
      return propertyDescriptor ;
   }
   
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return MethodDescriptor
    */
   
   public java.beans.MethodDescriptor emitMethodDescriptor() {
      java.beans.MethodDescriptor methodDescriptor = null;
      try {
         // Stays null if both lookups fail; what MethodDescriptor does with a null method then
         // decides whether anything is returned.
         Method method = null; 
         try {
            Class[] methodParams = {};
            // Exact lookup of a public emit() with no parameters.
            method = getBeanClass().getMethod("emit",methodParams);
         } catch (Throwable anyError) { handleException(anyError);
            // Fallback to any public zero-parameter method named emit.
            method = findMethod(getBeanClass(), "emit", 0);
         }
         try {
            // A zero-length array records that emit has no parameters to describe.
            java.beans.ParameterDescriptor[] mParams = new java.beans.ParameterDescriptor[0];
            methodDescriptor = new java.beans.MethodDescriptor(method, mParams); 
         } catch (Throwable anyError) { handleException(anyError); 
            // Retries without parameter descriptors if the first constructor throws.
            methodDescriptor = new java.beans.MethodDescriptor(method);
         }
   
      } catch (Throwable anyError) { handleException(anyError); }
      return methodDescriptor;
   }
   
   /**
    * Looks up a public method by name and parameter count; returns null if none matches.
    */
   public static Method findMethod(Class aClass, String methodName, int pNum) {
      Method methods[] = null;
      try {
         // getMethods returns public methods only, inherited ones included; any failure here, such
         // as a SecurityException, makes the search return null.
         methods = aClass.getMethods();
      } catch (Throwable t) {
         return null;
      }
      // Returns the first match in the array's order, which the reflection API does not define, so
      // overloads with the same parameter count may resolve to any of them.
      for (int i=0; i<methods.length; i++) {
         Class pclasses[] = methods[i].getParameterTypes();
         // Checks parameter count before the name; for example, with pNum 1 and name "parse",
         // parse(byte[]) matches, but so would parse(String).
         if (pclasses.length == pNum) {
            if (methods[i].getName().equals(methodName))
               return methods[i];
         }
      }
      
      return null;
   }
   
   /**
    * Cache for the bean class, loaded on the first getBeanClass call.
    */
   static Class rdnInfoClass;

   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    */

   public static Class getBeanClass() {
      // After the first successful load every later call returns the cached Class without calling
      // Class.forName again.
      if (rdnInfoClass != null)
         return rdnInfoClass;
      // Throws NoClassDefFoundError if RDNInfo cannot be loaded; the factories catch it, but
      // direct callers of getBeanClass do not.
      rdnInfoClass = classForName("COM.ibm.storage.widgets.RDNInfo");
      return rdnInfoClass;
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    */

   public static String getBeanClassName() {
      // Gives the name without loading the class.
      return "COM.ibm.storage.widgets.RDNInfo";
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return PropertyDescriptor
    */
   
   public java.beans.PropertyDescriptor localityPropertyDescriptor() {
      java.beans.PropertyDescriptor propertyDescriptor = null;
      try {
         try {
            Method readMethod = null;
            Method writeMethod = null;
            try {
               Class[] noParams = {};
               // Same lookup sequence as commonName, for getLocality and setLocality.
               readMethod = getBeanClass().getMethod("getLocality", noParams); // find the "getter" method
            } catch (Throwable anyError) { handleException(anyError);
               readMethod = findMethod(getBeanClass(), "getLocality", 0);
            }
            try {
               Class[] writeParams = {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
               writeMethod = getBeanClass().getMethod("setLocality", writeParams);
            } catch (Throwable anyError) { handleException(anyError);
               writeMethod = findMethod(getBeanClass(), "setLocality", 1);
            }
            propertyDescriptor = new java.beans.PropertyDescriptor("locality", readMethod, writeMethod);
         } catch (Throwable anyError) { handleException(anyError);
            propertyDescriptor = new java.beans.PropertyDescriptor("locality", getBeanClass());
         }
         propertyDescriptor.setBound(true);
      } catch (Throwable anyError) { handleException(anyError); }
      return propertyDescriptor ;
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return PropertyDescriptor
    */
   
   public java.beans.PropertyDescriptor orgPropertyDescriptor() {
      java.beans.PropertyDescriptor propertyDescriptor = null;
      try {
         try {
            Method readMethod = null;
            Method writeMethod = null;
            try {
               Class[] noParams = {};
               // Same lookup sequence, for getOrg and setOrg.
               readMethod = getBeanClass().getMethod("getOrg", noParams); // find the "getter" method
            } catch (Throwable anyError) { handleException(anyError);
               readMethod = findMethod(getBeanClass(), "getOrg", 0);
            }
            try {
               Class[] writeParams = {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
               writeMethod = getBeanClass().getMethod("setOrg", writeParams);
            } catch (Throwable anyError) { handleException(anyError);
               writeMethod = findMethod(getBeanClass(), "setOrg", 1);
            }
            propertyDescriptor = new java.beans.PropertyDescriptor("org", readMethod, writeMethod);
         } catch (Throwable anyError) { handleException(anyError);
            // Fallback builds the "org" descriptor from getOrg / setOrg by naming rules.
            propertyDescriptor = new java.beans.PropertyDescriptor("org", getBeanClass());
         }
         propertyDescriptor.setBound(true);
      } catch (Throwable anyError) { handleException(anyError); }
      return propertyDescriptor ;
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return PropertyDescriptor
    */
   
   public java.beans.PropertyDescriptor orgUnitPropertyDescriptor() {
      java.beans.PropertyDescriptor propertyDescriptor = null;
      try {
         try {
            Method readMethod = null;
            Method writeMethod = null;
            try {
               Class[] noParams = {};
               // Same lookup sequence, for getOrgUnit and setOrgUnit.
               readMethod = getBeanClass().getMethod("getOrgUnit", noParams); // find the "getter" method
            } catch (Throwable anyError) { handleException(anyError);
               readMethod = findMethod(getBeanClass(), "getOrgUnit", 0);
            }
            try {
               Class[] writeParams = {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
               writeMethod = getBeanClass().getMethod("setOrgUnit", writeParams);
            } catch (Throwable anyError) { handleException(anyError);
               writeMethod = findMethod(getBeanClass(), "setOrgUnit", 1);
            }
            propertyDescriptor = new java.beans.PropertyDescriptor("orgUnit", readMethod, writeMethod);
         } catch (Throwable anyError) { handleException(anyError);
            // Fallback expects accessors named getOrgUnit and setOrgUnit, from capitalizing
            // "orgUnit".
            propertyDescriptor = new java.beans.PropertyDescriptor("orgUnit", getBeanClass());
         }
         propertyDescriptor.setBound(true);
      } catch (Throwable anyError) { handleException(anyError); }
      return propertyDescriptor ;
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return MethodDescriptor
    */
   
   public java.beans.MethodDescriptor parse_byte__MethodDescriptor() {
      java.beans.MethodDescriptor methodDescriptor = null;
      try {
         Method method = null; 
         try {
            // "[B" is the JVM binary name for byte[], which Class.forName accepts; the result is
            // cached in byteArrayClass.
            Class[] methodParams = {byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))};
            method = getBeanClass().getMethod("parse",methodParams);
         } catch (Throwable anyError) { handleException(anyError);
            // Fallback matches any public one-parameter parse, not only one that takes a byte
            // array.
            method = findMethod(getBeanClass(), "parse", 1);
         }
         try {
            // One descriptor for the single parameter, so tools show it as "derbytes".
            java.beans.ParameterDescriptor[] mParams = new java.beans.ParameterDescriptor[1];
            mParams[0] = new java.beans.ParameterDescriptor();
            mParams[0].setName("derbytes");
            mParams[0].setDisplayName("derbytes");
            methodDescriptor = new java.beans.MethodDescriptor(method, mParams); 
         } catch (Throwable anyError) { handleException(anyError); 
            // Without parameter descriptors, tools get only the reflected Method.
            methodDescriptor = new java.beans.MethodDescriptor(method);
         }
   
      } catch (Throwable anyError) { handleException(anyError); }
      return methodDescriptor;
   }
   
   /**
    * @see COM.ibm.storage.widgets.RDNInfo
    * @return PropertyDescriptor
    */
   
   public java.beans.PropertyDescriptor statePropertyDescriptor() {
      java.beans.PropertyDescriptor propertyDescriptor = null;
      try {
         try {
            Method readMethod = null;
            Method writeMethod = null;
            try {
               Class[] noParams = {};
               // Same lookup sequence as commonName, for getState and setState.
               readMethod = getBeanClass().getMethod("getState", noParams); // find the "getter" method
            } catch (Throwable anyError) { handleException(anyError);
               readMethod = findMethod(getBeanClass(), "getState", 0);
            }
            try {
               Class[] writeParams = {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
               writeMethod = getBeanClass().getMethod("setState", writeParams);
            } catch (Throwable anyError) { handleException(anyError);
               writeMethod = findMethod(getBeanClass(), "setState", 1);
            }
            propertyDescriptor = new java.beans.PropertyDescriptor("state", readMethod, writeMethod);
         } catch (Throwable anyError) { handleException(anyError);
            propertyDescriptor = new java.beans.PropertyDescriptor("state", getBeanClass());
         }
         // Marks "state" as bound like the other five properties.
         propertyDescriptor.setBound(true);
      } catch (Throwable anyError) { handleException(anyError); }
      return propertyDescriptor ;
   }
   /**
    * Shared cache of String, the parameter type of every setter looked up here.
    */
   static Class stringClass;
   /**
    * Cache of the byte-array class used by the parse lookup.
    */
   static Class byteArrayClass;
   /**
    * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lazy-cache
    * expressions need no throws clause; the factories' catch (Throwable) blocks still catch it.
    */
   static Class classForName(String className) {
      try { return Class.forName(className); }
      catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
   }
   
 }
