<%-- One schedule to view (FromFunc ViewConfirm) or to delete (DeleteConfirm: the form posts
     DRDeleteSched, or DCDeleteSched with the request attribute reqtype, with TaskId and
     Creator); the data collection also lists the schedule's servers (attribute servers). --%>
<%@ page contentType="text/html; charset=UTF-8" import="COM.ibm.storage.storwatch.core.ScheduleBean,java.util.Properties" %>
<% String msg = (String) request.getAttribute("HA_Message"), sev = request.getAttribute("HA_Severity") == null ? "" : request.getAttribute("HA_Severity").toString(); %>
<%
  String reqtype = (String) request.getAttribute("reqtype");
  String req = reqtype == null ? "VSXDataRollup" : "VSXDataCollect";
  ScheduleBean s = (ScheduleBean) session.getValue("schedule");
  boolean delete = "DeleteConfirm".equals(request.getAttribute("FromFunc"));
  Properties servers = (Properties) request.getAttribute("servers");
%>
<html>
<head><title>Task <%= h(s.getId()) %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1>Task <%= h(s.getId()) %></h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<table>
<tr><td>Description</td><td><%= h(s.getDescription()) %></td></tr>
<tr><td>Creator</td><td><%= h(s.getCreator()) %></td></tr>
<tr><td>Type</td><td><%= h(s.getType()) %></td></tr>
<tr><td>Start</td><td><%= h(s.getActivationDate()) %> <%= h(s.getStartTime()) %> <%= h(s.getTimeZone()) %></td></tr>
<tr><td>Repeat</td><td><%= h(s.getIntervalType()) %> <%= h(s.getEveryNth()) %> <%= h(s.getDaysArray()) %></td></tr>
<tr><td>Expiration date</td><td><%= h(s.getExpireDate()) %></td></tr>
<tr><td>Private</td><td><%= h(s.getPrivate()) %></td></tr>
<tr><td>Trace</td><td><%= h(s.getTrace()) %></td></tr>
</table>
<% if (servers != null) { int n = Integer.parseInt(servers.getProperty("numselected", "0")); %>
<h2>Storage servers</h2>
<table border="1"><tr><th>Serial Number</th><th>Nickname</th><th>IP Address</th><th>User Name</th></tr>
<% for (int i = 1; i <= n; i++) { %><tr><td><%= h(servers.getProperty("server" + i)) %></td><td><%= h(servers.getProperty("nickname" + i)) %></td>
<td><%= h(servers.getProperty("ipaddr" + i)) %></td><td><%= h(servers.getProperty("userid" + i)) %></td></tr>
<% } %></table>
<% } %>
<% if (delete) { %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="<%= req %>">
<% if (reqtype != null) { %><input type="hidden" name="reqtype" value="<%= h(reqtype) %>"><% } %>
<input type="hidden" name="panel" value="<%= reqtype == null ? "DRDeleteSched" : "DCDeleteSched" %>">
<input type="hidden" name="TaskId" value="<%= h(s.getId()) %>">
<input type="hidden" name="Creator" value="<%= h(s.getCreator()) %>">
<input type="submit" value="Delete">
</form>
<% } %>
<p><a href="/servlet/StorWatch?request=<%= reqtype == null ? req : req + "&reqtype=" + h(reqtype) %>&panel=DRstart">Back to the task list</a></p>
<%= drawer(session) %>
</body>
</html>
