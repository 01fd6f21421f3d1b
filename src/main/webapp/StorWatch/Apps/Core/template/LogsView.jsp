<%-- The message log (LogsViewRequestProc, request CORELogs): the CMSGS rows of the attribute
     "logRows", with Back and Next to the pages at the offsets "back" and "next". --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.resources.TaskStatusMessages", request);
  Vector rows = (Vector) request.getAttribute("logRows");
  String[] cols = { "DateIssued", "TimeIssued", "MsgType", "Component", "Severity", "MsgID", "Message" };
%>
<html>
<head><title><%= rb.getString("LogsView.ReportTitle") %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<% String msg = (String) request.getAttribute("message"), sev = request.getAttribute("severity") == null ? "" : request.getAttribute("severity").toString(); %>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("LogsView.ReportTitle")) %></h1>
<table border="1">
<tr><% for (int c = 0; c < cols.length; c++) { %><th><%= h(rb.getString("LogsView.ColumnHeading." + cols[c])) %></th><% } %></tr>
<% for (int i = 0; i < rows.size(); i++) { String[] r = (String[]) rows.elementAt(i); %>
<tr><% for (int c = 0; c < r.length; c++) { %><td><%= h(r[c]) %></td><% } %></tr>
<% } %>
</table>
<p><% if (request.getAttribute("back") != null) { %><a href="/servlet/StorWatch?request=CORELogs&amp;first=<%= h(request.getAttribute("back")) %>"><%= h(rb.getString("LogsView.Button.Back")) %></a><% } %>
<% if (request.getAttribute("next") != null) { %><a href="/servlet/StorWatch?request=CORELogs&amp;first=<%= h(request.getAttribute("next")) %>"><%= h(rb.getString("LogsView.Button.Next")) %></a><% } %></p>
<%= drawer(session) %>
</body>
</html>
