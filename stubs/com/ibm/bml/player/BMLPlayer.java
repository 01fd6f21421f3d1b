package com.ibm.bml.player;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the bean-markup player of an outside library (com.ibm.bml.player.BMLPlayer):
 * builds and wires JavaBeans by reflection from a DOM document in the markup below, and returns
 * what the root element makes (in the callers' files, a java.util.Hashtable of key to bean).
 *
 * Elements (text and comments between them are skipped). A value is a bean, string or cast.
 * <pre>
 *   &lt;bean class="C" [id="..."]&gt; [args] then any of property and add &lt;/bean&gt;
 *       a new C, made by its public constructor that takes the values in args (or none);
 *       the id is allowed and nothing refers to it
 *   &lt;args&gt; values &lt;/args&gt;                 the constructor arguments, in order
 *   &lt;string value="S"/&gt;                     the String S
 *   &lt;cast class="T"&gt; one value &lt;/cast&gt;      the value as type T: int, short, long, byte,
 *       float, double, boolean, char, their wrapper classes or java.lang.String are converted
 *       from a string value; any other class name leaves the value as it is
 *   &lt;property name="N" [index="I"] value="S"/&gt;  or  &lt;property name="N" [index="I"]&gt; one value &lt;/property&gt;
 *       calls setN(value), or setN(I, value) with an index, on the enclosing bean; the setter is
 *       "set" followed by N as written, else by N with its first letter in upper case
 *   &lt;add&gt; one value &lt;/add&gt;  or  &lt;add&gt; key value &lt;/add&gt;
 *       calls add(value), or put(key, value), on the enclosing bean
 * </pre>
 * A constructor or method is chosen by its number of parameters and the values' types; a
 * string value is also taken by a parameter of one of the types that cast converts to, and is
 * converted. Any error (unknown element or class, no such constructor or setter, a setter that
 * throws) ends processDocument with an exception.
 */
public class BMLPlayer {

    private static final Map<String, Class<?>> PRIMITIVES = Map.of("int", int.class, "short", short.class,
        "long", long.class, "byte", byte.class, "float", float.class, "double", double.class,
        "boolean", boolean.class, "char", char.class);

    private static final Map<Class<?>, Function<String, Object>> CONVERT = Map.of(
        String.class, s -> s,
        Integer.class, s -> Integer.valueOf(s.trim()),
        Short.class, s -> Short.valueOf(s.trim()),
        Long.class, s -> Long.valueOf(s.trim()),
        Byte.class, s -> Byte.valueOf(s.trim()),
        Float.class, s -> Float.valueOf(s.trim()),
        Double.class, s -> Double.valueOf(s.trim()),
        Boolean.class, s -> Boolean.valueOf(s.trim()),
        Character.class, s -> s.charAt(0));

    public BMLPlayer() {
    }

    public Object processDocument(Document doc) throws ReflectiveOperationException {
        return value(doc.getDocumentElement());
    }

    private Object value(Element e) throws ReflectiveOperationException {
        switch (e.getTagName()) {
        case "string":
            return e.getAttribute("value");
        case "cast":
            Class<?> type = type(e.getAttribute("class"));
            Object v = value(only(e));
            Function<String, Object> convert = CONVERT.get(wrap(type));
            return v instanceof String && convert != null ? convert.apply((String) v) : v;
        case "bean":
            return bean(e);
        default:
            throw new IllegalArgumentException("<" + e.getTagName() + "> where a value is expected");
        }
    }

    private Object bean(Element e) throws ReflectiveOperationException {
        Class<?> c = type(e.getAttribute("class"));
        List<Element> children = children(e);
        List<Object> args = new ArrayList<>();
        if (!children.isEmpty() && children.get(0).getTagName().equals("args"))
            args = values(children.remove(0));
        Constructor<?> ctor = pick(c.getConstructors(), null, args);
        if (ctor == null)
            throw new NoSuchMethodException(c.getName() + " constructor for " + args);
        Object bean = ctor.newInstance(convert(ctor, args));
        for (Element child : children) {
            if (child.getTagName().equals("property"))
                property(bean, child);
            else if (child.getTagName().equals("add")) {
                List<Object> vals = values(child);
                call(bean, vals.size() == 2 ? "put" : "add", vals);
            } else
                throw new IllegalArgumentException("<" + child.getTagName() + "> in <bean>");
        }
        return bean;
    }

    private void property(Object bean, Element p) throws ReflectiveOperationException {
        String name = p.getAttribute("name");
        List<Object> args = new ArrayList<>();
        if (p.hasAttribute("index"))
            args.add(Integer.valueOf(p.getAttribute("index").trim()));
        args.add(p.hasAttribute("value") ? p.getAttribute("value") : value(only(p)));
        String setter = "set" + name;
        if (pick(bean.getClass().getMethods(), setter, args) == null)
            setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        call(bean, setter, args);
    }

    private static void call(Object bean, String name, List<Object> args) throws ReflectiveOperationException {
        Method m = pick(bean.getClass().getMethods(), name, args);
        if (m == null)
            throw new NoSuchMethodException(bean.getClass().getName() + "." + name + " for " + args);
        m.invoke(bean, convert(m, args));
    }

    /** The first constructor or method (by name) whose parameters take the values as they are, else after converting strings. */
    private static <E extends Executable> E pick(E[] all, String name, List<Object> args) {
        for (int pass = 0; pass < 2; pass++)
            for (E x : all)
                if ((name == null || x.getName().equals(name)) && fits(x.getParameterTypes(), args, pass == 1))
                    return x;
        return null;
    }

    private static boolean fits(Class<?>[] params, List<Object> args, boolean converting) {
        if (params.length != args.size())
            return false;
        for (int i = 0; i < params.length; i++) {
            Object a = args.get(i);
            Class<?> w = wrap(params[i]);
            if (a == null ? params[i].isPrimitive()
                : !w.isInstance(a) && !(converting && a instanceof String && CONVERT.containsKey(w)))
                return false;
        }
        return true;
    }

    private static Object[] convert(Executable x, List<Object> args) {
        Class<?>[] params = x.getParameterTypes();
        Object[] out = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Object a = args.get(i);
            Class<?> w = wrap(params[i]);
            out[i] = a == null || w.isInstance(a) ? a : CONVERT.get(w).apply((String) a);
        }
        return out;
    }

    private static Class<?> wrap(Class<?> c) {
        return MethodType.methodType(c).wrap().returnType();
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        Class<?> c = PRIMITIVES.get(name);
        return c != null ? c : Class.forName(name);
    }

    private List<Object> values(Element e) throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        for (Element child : children(e))
            out.add(value(child));
        return out;
    }

    private static Element only(Element e) {
        List<Element> children = children(e);
        if (children.size() != 1)
            throw new IllegalArgumentException("<" + e.getTagName() + "> needs one value");
        return children.get(0);
    }

    private static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE)
                out.add((Element) n);
        return out;
    }
}
