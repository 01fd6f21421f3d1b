<%-- Task status (TaskStatusRequestProc, request CORETaskStatus): the runs of the scheduled tasks
     from CSCHH in the bean "taskStatusBean". A run's id opens its summary (CORETaskSummary); a run
     that is active (AC) can be cancelled (CORETaskStatus with cancel=<its sequence number>). --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.storwatch.coreimpl.TaskStatusBean,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.resources.TaskStatusMessages", request);
  TaskStatusBean bean = (TaskStatusBean) request.getAttribute("taskStatusBean");
  String[] cols = { "Cancel", "TaskID", "TaskType", "User", "TaskStatus", "StartDate", "StartTime", "EndDate", "EndTime" };
%>
<html>
<head><title><%= rb.getString("TaskStatus.ReportTitle") %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<% String msg = (String) request.getAttribute("message"), sev = request.getAttribute("severity") == null ? "" : request.getAttribute("severity").toString(); %>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("TaskStatus.ReportTitle")) %></h1>
<p><%= h(rb.getString("TaskStatus.ReportDate")) %> <%= h(bean.getChangeSince()) %></p>
<table border="1">
<tr><% for (int c = 0; c < cols.length; c++) { %><th><%= h(rb.getString("TaskStatus.ColumnHeading." + cols[c])) %></th><% } %></tr>
<% for (int i = 0; i < bean.getTaskId().size(); i++) {
     String seq = (String) bean.getTaskId().elementAt(i); %>
<tr><td><% if ("AC".equals(bean.getStatus().elementAt(i))) { %><a href="/servlet/StorWatch?request=CORETaskStatus&amp;cancel=<%= h(seq) %>"><%= h(rb.getString("TaskStatus.ColumnHeading.Cancel")) %></a><% } %></td>
<td><a href="/servlet/StorWatch?request=CORETaskSummary&amp;subject=<%= h(seq) %>"><%= h(seq) %></a> <%= h(bean.getDescription().elementAt(i)) %></td>
<td><%= h(bean.getTaskType().elementAt(i)) %></td><td><%= h(bean.getOwner().elementAt(i)) %></td>
<td><%= h(bean.getStatus().elementAt(i)) %></td><td><%= h(bean.getStartDate().elementAt(i)) %></td>
<td><%= h(bean.getStartTime().elementAt(i)) %></td><td><%= h(bean.getEndDate().elementAt(i)) %></td>
<td><%= h(bean.getEndTime().elementAt(i)) %></td></tr>
<% } %>
</table>
<%= drawer(session) %>
</body>
</html>
