// Stand-in for the HttpRequest of the old web server (sun.servlet.http): the request as the
// server handed it to servlets, here a wrapper of the servlet container's request.
package sun.servlet.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class HttpRequest extends HttpServletRequestWrapper {

    public HttpRequest(HttpServletRequest request) {
        super(request);
    }
}
