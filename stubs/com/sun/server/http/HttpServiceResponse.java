// Stand-in for the HttpServiceResponse of the old web server (com.sun.server.http): the response
// every servlet got, put around the container's response by HttpServiceFilter. callPage shows a
// JSP as the reply.
package com.sun.server.http;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sun.servlet.http.HttpResponse;

public class HttpServiceResponse extends HttpResponse {

    public HttpServiceResponse(HttpServletResponse response) {
        super(response);
    }

    /** Forwards the request to the page (a path in the web application), which writes the reply. */
    public void callPage(String jsp, HttpServletRequest request) throws ServletException, IOException {
        request.getRequestDispatcher(jsp).forward(request, this);
    }
}
