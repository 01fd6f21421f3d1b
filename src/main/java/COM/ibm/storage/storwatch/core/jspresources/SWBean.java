/*
 * Reads, writes and invokes JavaBean properties and methods by name through java.beans
 * introspection, and fetches beans from request or session scope. Each property accessor finds a
 * PropertyDescriptor by exact name, then calls its read or write method, or the indexed variant,
 * reflectively; the typed getters cast the Object result. Any failure inside those calls is
 * printed to stderr and rethrown as an IllegalArgumentException carrying the original exception's
 * text, so callers deal with one exception type.
 */
package COM.ibm.storage.storwatch.core.jspresources;

import COM.ibm.storage.storwatch.core.config.AdminListData;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public class SWBean {
    static public final String copyright="(c) Copyright IBM Corporation 1999";

    /**
     * Scope codes accepted by getBean; any other value makes it return null.
     */
    static public final int REQUEST=1;
    static public final int SESSION=2;

    /**
     * Calls the getter with no arguments; a primitive result comes back boxed, so an int getter
     * yields an Integer.
     */
    static public Object get(Object bean, String name) {
        Object rv=null;

        try {
            PropertyDescriptor d=getPropDescriptor(bean, name);
            Method read_mthd=d.getReadMethod();
            if(read_mthd!=null) {
                rv=read_mthd.invoke(bean, new Object[0]);
            } else {
                // This throw is caught just below and wrapped again, so the caller's message is
                // this exception's toString.
                throw new IllegalArgumentException("no read method for property named "+name+" in "+bean.getClass().getName());
            }
        } catch(Exception e) {
            e.printStackTrace(System.err);
            throw new IllegalArgumentException(e.toString());
        }

        return rv;
    }

    /**
     * Needs an IndexedPropertyDescriptor, that is, a getter taking an int index; an array property
     * without such a getter fails. An out-of-range index fails inside the bean's own method and
     * reaches the caller wrapped.
     */
    static public Object get(Object bean, String name, int index) {
        Object rv=null;

        try {
            PropertyDescriptor d=getPropDescriptor(bean, name);
            if( d instanceof IndexedPropertyDescriptor ) {
                Method read_mthd=((IndexedPropertyDescriptor)d).getIndexedReadMethod();
                if(read_mthd!=null) {
                    rv=read_mthd.invoke(bean, new Object[] {new Integer(index)});
                } else {
                    throw new IllegalArgumentException("no indexed read method for property named "+name+" in "+bean.getClass().getName());
                }
            } else {
                throw new IllegalArgumentException("no indexed property named "+name+" in "+bean.getClass().getName());
            }
        } catch(Exception e) {
            e.printStackTrace(System.err);
            throw new IllegalArgumentException(e.toString());
        }

        return rv;
    }

    /**
     * The cast happens outside get's try block, so a property whose value is not an Object[]
     * throws a raw ClassCastException.
     */
    static public Object[] getArr(Object bean, String name) {
        return (Object[])SWBean.get(bean, name);
    }

    /**
     * For SESSION a session is created if none exists; an absent name gives null.
     */
    static public Object getBean(String name, int scope, HttpServletRequest req) {
        Object rv=null;

        if(scope==SESSION) {
            rv=req.getSession(true).getValue(name);
        } else if(scope==REQUEST) {
            rv=req.getAttribute(name);
        }

        return rv;
    }

    /**
     * Unboxing is outside get's try block, so a null or non-Integer value throws
     * NullPointerException or ClassCastException unwrapped.
     */
    static public int getInt(Object bean, String name) {
        return ((Integer)SWBean.get(bean, name)).intValue();
    }

    static public int getInt(Object bean, String name, int index) {
        return ((Integer)SWBean.get(bean, name, index)).intValue();
    }

    /**
     * A null property value gives null; otherwise each element is unboxed, so Integer[]{1,2}
     * becomes int[]{1,2}.
     */
    static public int[] getIntArr(Object bean, String name) {
        int[] rv=null;

        Integer[] arr=(Integer[])SWBean.get(bean, name);
        if(arr!=null) {
            rv=new int[arr.length];
            for(int i=0; i<arr.length; i++)
                rv[i]=arr[i].intValue();
        }

        return rv;
    }

    /**
     * Linear scan of the introspected descriptors, comparing names case-sensitively under bean
     * naming, so getAdminCount is found as "adminCount"; the first match wins.
     */
    static private PropertyDescriptor getPropDescriptor(Object bean, String name)
                                       throws Exception {
        PropertyDescriptor rv=null;

        BeanInfo i=Introspector.getBeanInfo(bean.getClass());
        PropertyDescriptor[] d=i.getPropertyDescriptors();
        for(int j=0; j<d.length; j++) {
            if( d[j].getName().equals(name) ) {
                rv=d[j];
                break;
            }
        }

        if(rv==null)
            throw new IllegalArgumentException("no property named "+name+" in "+bean.getClass().getName());

        return rv;
    }

    static public String getString(Object bean, String name) {
        return (String)SWBean.get(bean, name);
    }

    static public String getString(Object bean, String name, int index) {
        return (String)SWBean.get(bean, name, index);
    }

    static public String[] getStringArr(Object bean, String name) {
        return (String[])SWBean.get(bean, name);
    }

    /**
     * Chooses the first method descriptor whose name matches and whose declared parameter types
     * equal the arguments' runtime classes, then invokes it and returns its result.
     */
    static public Object invoke(Object bean, String name, Object[] params) {
        Object rv=null;

        try {
            MethodDescriptor d=null;
            BeanInfo i=Introspector.getBeanInfo(bean.getClass());
            MethodDescriptor[] dA=i.getMethodDescriptors();

            // A null params array is treated as a call with no arguments.
            if(params==null)
                params=new Object[0];
            // Types come from the arguments' runtime classes. A null argument throws
            // NullPointerException, which is wrapped below. An Integer argument matches only a
            // parameter declared as Integer, not int, Number or Object.
            Class[] paramsC=new Class[params.length];
            for(int j=0;j<paramsC.length;j++)
                paramsC[j]=params[j].getClass();

            for(int j=0; j<dA.length; j++) {
                if( dA[j].getName().equals(name) &&
                    typesMatch(paramsC, dA[j].getMethod().getParameterTypes())) {
                    d=dA[j];
                    break;
                }
            }

            if(d!=null) {
                rv=d.getMethod().invoke(bean, params);
            } else {
                throw new IllegalArgumentException("no method named "+name+" in "+bean.getClass().getName()+" with arguments "+paramsC);
            }
        } catch(Exception e) {
            e.printStackTrace(System.err);
            throw new IllegalArgumentException(e.toString());
        }

        return rv;
    }

    /**
     * Demo of simple and indexed set/get; it runs only if AdminListData has a writable adminCount
     * and an indexed writable userids.
     */
    static public void main(String[] args) {
        AdminListData b=new AdminListData();
        SWBean.set(b, "adminCount", new Integer(1));
        SWBean.set(b, "userids", "sampleuser", 0);
        Object count=SWBean.get(b, "adminCount");
        System.out.println("count is "+count.toString());
        Object user=SWBean.get(b, "userids", 0);
        System.out.println("first userid is "+user);
    }

    /**
     * Boxes the int; reflection unboxes it again when the setter takes an int.
     */
    static public void set(Object bean, String name, int property) {
        SWBean.set(bean, name, new Integer(property));
    }

    static public void set(Object bean, String name, int property, int index) {
        SWBean.set(bean, name, new Integer(property), index);
    }

    /**
     * The value is passed as is; a type the setter can't accept fails in invoke and is wrapped
     * like any other failure.
     */
    static public void set(Object bean, String name, Object property) {
        try {
            Method write_mthd=getPropDescriptor(bean, name).getWriteMethod();
            if(write_mthd!=null)
                write_mthd.invoke(bean, new Object[] {property});
            else
                throw new IllegalArgumentException("no write method for property named "+name+" in "+bean.getClass().getName());
        } catch(Exception e) {
            e.printStackTrace(System.err);
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * Calls the indexed setter with the arguments in (index, value) order, as indexed write
     * methods declare them.
     */
    static public void set(Object bean, String name, Object property, int index) {
        try {
            PropertyDescriptor d=getPropDescriptor(bean, name);
            if( d instanceof IndexedPropertyDescriptor ) {
                Method write_mthd=((IndexedPropertyDescriptor)d).getIndexedWriteMethod();
                if(write_mthd!=null)
                    write_mthd.invoke(bean, new Object[] {new Integer(index), property});
                else
                    throw new IllegalArgumentException("no indexed write method for property named "+name+" in "+bean.getClass().getName());
            } else {
                throw new IllegalArgumentException("no indexed property named "+name+" in "+bean.getClass().getName());
            }
        } catch(Exception e) {
            e.printStackTrace(System.err);
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * Requires equal lengths and exact class equality at every position, so two empty arrays
     * match.
     */
    static private boolean typesMatch(Class[] a1, Class[] a2) {
        boolean rv=true;

        if(a1.length!=a2.length) {
            rv=false;
        } else {
            for(int i=0; i<a1.length; i++) {
                if( !a1[i].equals(a2[i]) ) {
                    rv=false;
                    break;
                }
            }
        }

        return rv;
    }
}
