<%-- Setup: the result of an application's table script (AppTableScript): its summary, each
     statement with its error if any ("results"), message and severity. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<% ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request); %>
<html>
<head><title><%= h(rb.getString("config.appScriptResults.title")) %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><%= h(rb.getString("config.appScriptResults.title")) %></h1>
<p><%= h(request.getAttribute("summary")) %></p>
<pre><%= h(request.getAttribute("results")) %></pre>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<p><a href="/StorWatchConfig/apps.jsp"><%= h(rb.getString("config.apps.title")) %></a></p>
</body>
</html>
