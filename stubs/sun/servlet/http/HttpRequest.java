// Stand-in for the HttpRequest of the old web server (sun.servlet.http): the request as the
// server handed it to servlets, here a wrapper of the servlet container's request. That server
// kept the body of a form post: a servlet read it from the input stream, and the page it called
// still found the posted fields as request parameters. So a form post's body is read once and
// kept here; the input stream gives it again and the parameters are the query's and the body's.
package sun.servlet.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class HttpRequest extends HttpServletRequestWrapper {

    private byte[] body;

    public HttpRequest(HttpServletRequest request) {
        super(request);
    }

    private boolean isFormPost() {
        String type = getContentType();
        return "POST".equals(getMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded");
    }

    private byte[] body() throws IOException {
        if (body == null) {
            body = super.getInputStream().readAllBytes();
        }
        return body;
    }

    public ServletInputStream getInputStream() throws IOException {
        if (!isFormPost()) {
            return super.getInputStream();
        }
        ByteArrayInputStream in = new ByteArrayInputStream(body());
        return new ServletInputStream() {
            public int read() {
                return in.read();
            }

            public int read(byte[] b, int off, int len) {
                return in.read(b, off, len);
            }

            public boolean isFinished() {
                return in.available() == 0;
            }

            public boolean isReady() {
                return true;
            }

            public void setReadListener(ReadListener listener) {
                throw new UnsupportedOperationException();
            }
        };
    }

    public Map<String, String[]> getParameterMap() {
        if (!isFormPost()) {
            return super.getParameterMap();
        }
        try {
            String form = new String(body(), StandardCharsets.ISO_8859_1);
            String charset = getCharacterEncoding() == null ? "UTF-8" : getCharacterEncoding();
            Map<String, String[]> parameters = new LinkedHashMap<>(super.getParameterMap());
            for (String field : form.isEmpty() ? new String[0] : form.split("&")) {
                int eq = field.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? field : field.substring(0, eq), charset);
                String value = eq < 0 ? "" : URLDecoder.decode(field.substring(eq + 1), charset);
                String[] values = parameters.getOrDefault(name, new String[0]);
                values = Arrays.copyOf(values, values.length + 1);
                values[values.length - 1] = value;
                parameters.put(name, values);
            }
            return Collections.unmodifiableMap(parameters);
        } catch (IOException e) {
            return super.getParameterMap();
        }
    }

    public String getParameter(String name) {
        String[] values = getParameterValues(name);
        return values == null ? null : values[0];
    }

    public String[] getParameterValues(String name) {
        return getParameterMap().get(name);
    }

    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(getParameterMap().keySet());
    }
}
