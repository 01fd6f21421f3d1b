// Stand-in for the old web server's own handling of a request (com.sun.server.http): the filter
// that puts HttpServiceRequest and HttpServiceResponse around each request and response before a
// servlet gets them. WEB-INF/web.xml maps it before the servlets.
package com.sun.server.http;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpServiceFilter implements Filter {

    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        if (request instanceof HttpServletRequest && !(request instanceof HttpServiceRequest)) {
            request = new HttpServiceRequest((HttpServletRequest) request);
            response = new HttpServiceResponse((HttpServletResponse) response);
        }
        chain.doFilter(request, response);
    }

    public void destroy() {
    }
}
