<%-- Setup: restart. The button posts to RestartStorWatch, which restarts the server where it can
     (Windows NT: restart.bat; AIX: swstart, started once this page has gone out, which the page
     signals through the Semaphore the servlet put in the session as "signal") and otherwise shows
     this page with config.restart.unsupported; "results" holds what went wrong. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.util.Semaphore,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request); %>
<html>
<head><title><%= h(rb.getString("config.restart.title")) %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><%= h(rb.getString("config.restart.title")) %></h1>
<% if (request.getAttribute("message") != null) { %>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<% } %>
<pre><%= h(request.getAttribute("results")) %></pre>
<form method="post" action="/servlet/RestartStorWatch">
<p><input type="submit" value="<%= h(rb.getString("config.restart.button")) %>"></p>
</form>
<p><a href="/StorWatchConfig/config.jsp"><%= h(rb.getString("config.config.title")) %></a></p>
</body>
</html>
<%
  Semaphore signal = (Semaphore) session.getValue("signal");
  if (signal != null) {
    session.removeValue("signal");
    out.flush();
    signal.V();
  }
%>
