<%-- Monitor Database (the navigation's item, and SpaceMonitorSubmit after a change): the database
     and disk space figures of SpaceMonitorList (OsFileSystem) against the thresholds of
     CTHRESHOLD, and the form of the thresholds (criticalp, warningp in percent full; criticalm,
     warningm in MB free), which SpaceMonitorSubmit checks and saves. After a refused change the
     fields keep what was entered. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.storwatch.core.SpaceMonitorList,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.MonitorDatabase", request);
  SpaceMonitorList space = new SpaceMonitorList();
  space.init();
  String[][] figures = {
    { "dbName", space.getDatabaseName() }, { "dbLocation", space.getDatabaseLocation() },
    { "dbSize", "" + space.getDatabaseSize() }, { "freeSpace", "" + space.getDiskFreeSpace() },
    { "percentFull", "" + space.getPercentFull() }, { "diskCapacity", "" + space.getDiskCapacity() },
    { "otherUsage", "" + space.getOtherUsage() }, { "diskPercentFull", "" + space.getDiskPercentFull() } };
  String[][] fields = { { "criticalp", "space_cp", space.getCriticalPercent() }, { "warningp", "space_wp", space.getWarningPercent() },
    { "criticalm", "space_cm", space.getCriticalMB() }, { "warningm", "space_wm", space.getWarningMB() } };
  String status = space.getSpaceOKc() == 0 ? "statusCritical" : space.getSpaceOKw() == 0 ? "statusWarning" : "statusOK";
%>
<html>
<head><title><%= rb.getString("spaceMonitor.title") %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<% String msg = (String) request.getAttribute("message"), sev = request.getAttribute("severity") == null ? "" : request.getAttribute("severity").toString(); %>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("spaceMonitor.title")) %></h1>
<% if (space.getErrMessageinfo().length() > 0) { %><p class="severity3"><%= h(space.getErrMessageinfo()) %></p><% } %>
<% if (!"ok".equals(space.getErrMessageTheshold())) { %><p class="severity3"><%= h(space.getErrMessageTheshold()) %></p><% } %>
<table border="1">
<% for (int i = 0; i < figures.length; i++) { %>
<tr><th><%= h(rb.getString("spaceMonitor." + figures[i][0])) %></th><td><%= h(figures[i][1]) %></td></tr>
<% } %>
</table>
<p><%= h(rb.getString("spaceMonitor." + status)) %></p>
<form method="post" action="/servlet/SpaceMonitorSubmit">
<% for (int i = 0; i < fields.length; i++) {
     String v = request.getParameter(fields[i][0]) != null ? request.getParameter(fields[i][0]) : fields[i][2]; %>
<p><%= h(rb.getString("spaceMonitor." + fields[i][1])) %>: <input name="<%= fields[i][0] %>" value="<%= h(v) %>"></p>
<% } %>
<p><input type="submit" value="<%= h(rb.getString("spaceMonitor.submit")) %>"></p>
</form>
<%= drawer(session) %>
</body>
</html>
