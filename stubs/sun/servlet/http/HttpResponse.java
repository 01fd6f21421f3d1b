// Stand-in for the HttpResponse of the old web server (sun.servlet.http): the response as the
// server handed it to servlets, here a wrapper of the servlet container's response.
package sun.servlet.http;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class HttpResponse extends HttpServletResponseWrapper {

    public HttpResponse(HttpServletResponse response) {
        super(response);
    }
}
