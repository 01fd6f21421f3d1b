// Stand-in for the HttpServiceRequest of the old web server (com.sun.server.http): the request
// every servlet got, put around the container's request by HttpServiceFilter.
package com.sun.server.http;

import javax.servlet.http.HttpServletRequest;

import sun.servlet.http.HttpRequest;

public class HttpServiceRequest extends HttpRequest {

    public HttpServiceRequest(HttpServletRequest request) {
        super(request);
    }
}
