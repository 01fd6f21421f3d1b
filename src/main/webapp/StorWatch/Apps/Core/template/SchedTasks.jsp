<%-- Scheduled tasks (ScheduledTasksRequestProc, request CORESchedTasks): the schedules of CSCHD
     in the attribute "schedules" (a Vector of Schedule). --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,java.text.SimpleDateFormat,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.resources.TaskStatusMessages", request);
  SimpleDateFormat df = new SimpleDateFormat(rb.getString("Date.pattern"));
  Vector schedules = (Vector) request.getAttribute("schedules");
  String[] cols = { "TaskID", "TaskType", "User", "Interval", "ExpireDate", "NextStartDate", "NextStartTime", "Private", "Trace" };
%>
<html>
<head><title><%= rb.getString("TaskStatus.ReportTitle2") %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<% String msg = (String) request.getAttribute("message"), sev = request.getAttribute("severity") == null ? "" : request.getAttribute("severity").toString(); %>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("TaskStatus.ReportTitle2")) %></h1>
<p><%= h(rb.getString("TaskStatus.ReportDate")) %> <%= h(new Date()) %></p>
<table border="1">
<tr><% for (int c = 0; c < cols.length; c++) { %><th><%= h(rb.getString("TaskStatus.ColumnHeading." + cols[c])) %></th><% } %></tr>
<% for (int i = 0; i < schedules.size(); i++) {
     Schedule s = (Schedule) schedules.elementAt(i); %>
<tr><td><%= h(s.getId()) %> <%= h(s.getDescription()) %></td><td><%= h(s.getType()) %></td><td><%= h(s.getCreator()) %></td>
<td><%= h(s.getIntervalType()) %></td><td><%= s.getExpireDate() == null ? "" : h(df.format(s.getExpireDate())) %></td>
<td><%= s.getNextStart() == null ? "" : h(df.format(s.getNextStart())) %></td><td><%= h(s.getStartRunTime()) %></td>
<td><%= s.getPrivate() ? "Y" : "N" %></td><td><%= s.getTrace() ? "Y" : "N" %></td></tr>
<% } %>
</table>
<%= drawer(session) %>
</body>
</html>
