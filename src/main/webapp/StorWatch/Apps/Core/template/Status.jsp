<%-- View Status (StatusRequestProc): signed-on users, running tasks, scheduled tasks, the time the
     server started, and the HTML that each application's StatusDisplayHelper wrote (AppStatus). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.CoreApplication", CoreBundle.getLocale(request));
  String msg = "";
  String sev = "0";
  Object appStatus = request.getAttribute("AppStatus");
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("CoreApplication.AdminStatus")) %></h1>
<table>
<tr><td><%= h(rb.getString("CoreApplication.StatusUsers")) %>:</td><td><%= h(request.getAttribute("numUsers")) %></td></tr>
<tr><td><%= h(rb.getString("CoreApplication.StatusRunning")) %>:</td><td><%= h(request.getAttribute("activeTasks")) %></td></tr>
<tr><td><%= h(rb.getString("CoreApplication.StatusSchedTasks")) %>:</td><td><%= h(request.getAttribute("numTasks")) %></td></tr>
<tr><td><%= h(rb.getString("CoreApplication.StatusServerStart")) %>:</td><td><%= h(request.getAttribute("serverTime")) %></td></tr>
</table>
<%= appStatus == null ? "" : appStatus %>
<%= drawer(session) %>
</body>
</html>
