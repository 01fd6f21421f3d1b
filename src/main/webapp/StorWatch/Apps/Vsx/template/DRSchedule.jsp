<%-- The schedule form of the data preparation (DataRollupRequestProc: it posts DRAddSched or
     DREditSched) and, with the request attribute reqtype, of the data collection
     (VSXDataCollectionRequestProc: Next posts DCServers, the server selection). The fields are
     those UIUtil.setScheduleBeanParm reads. --%>
<%@ page contentType="text/html; charset=UTF-8" import="COM.ibm.storage.storwatch.core.ScheduleBean,COM.ibm.storage.storwatch.coreimpl.NodeDiscoveryBean" %>
<% String msg = (String) request.getAttribute("HA_Message"), sev = request.getAttribute("HA_Severity") == null ? "" : request.getAttribute("HA_Severity").toString(); %>
<%
  String reqtype = (String) request.getAttribute("reqtype");
  ScheduleBean s = (ScheduleBean) session.getValue("schedule");
  NodeDiscoveryBean nd = (NodeDiscoveryBean) session.getValue("NDBean");
  boolean isNew = !"N".equals(request.getAttribute("isNew"));
  String interval = s.getIntervalType() == null ? "ONE" : s.getIntervalType();
  String[][] intervals = { {"ONE", "Once"}, {"DWK", "Days of the week"}, {"DMO", "Days of the month"}, {"EVN", "Every n days"} };
%>
<html>
<head><title><%= h(nd == null ? "" : nd.getTitle1()) %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><%= h(nd == null ? "" : nd.getTitle1()) %></h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="<%= reqtype == null ? "VSXDataRollup" : "VSXDataCollect" %>">
<% if (reqtype == null) { %>
<input type="hidden" name="panel" value="<%= isNew ? "DRAddSched" : "DREditSched" %>">
<% } else { %>
<input type="hidden" name="panel" value="DCServers">
<input type="hidden" name="reqtype" value="<%= h(reqtype) %>">
<input type="hidden" name="backpanel" value="<%= isNew ? "NewSched" : "GetSched" %>">
<% } %>
<input type="hidden" name="creator" value="<%= h(s.getCreator()) %>">
<table>
<tr><td>Task</td><td><% if (isNew) { %><input type="text" name="TaskId" maxlength="64" value="<%= h(s.getId()) %>"><% } else { %><input type="hidden" name="TaskId" value="<%= h(s.getId()) %>"><%= h(s.getId()) %><% } %></td></tr>
<tr><td>Description</td><td><input type="text" name="Description" value="<%= h(s.getDescription()) %>"></td></tr>
<tr><td>Start date (M/D/YYYY)</td><td><input type="text" name="StartDate" value="<%= h(s.getActivationDate()) %>"></td></tr>
<tr><td>Start time (H:MM, <%= h(s.getTimeZone()) %>)</td><td><input type="text" name="StartTime" value="<%= h(s.getStartTime()) %>"></td></tr>
<tr><td>Repeat</td><td><select name="TaskInterval">
<% for (int i = 0; i < intervals.length; i++) { %><option value="<%= intervals[i][0] %>"<%= interval.equals(intervals[i][0]) ? " selected" : "" %>><%= intervals[i][1] %></option>
<% } %></select></td></tr>
<tr><td>Every n days</td><td><input type="text" name="EveryEF" value="<%= h(s.getEveryNth()) %>"></td></tr>
<tr><td>Days (Y or N for each day of the week or month)</td><td><input type="text" name="DAYSARRAY" size="32" value="<%= h(s.getDaysArray()) %>"></td></tr>
<tr><td>Expiration date (M/D/YYYY)</td><td><input type="text" name="ExpireDate" value="<%= h(s.getExpireDate()) %>"></td></tr>
<tr><td>Private</td><td><select name="Private"><option value="N">No</option><option value="Y"<%= "Y".equals(s.getPrivate()) ? " selected" : "" %>>Yes</option></select></td></tr>
<tr><td>Trace</td><td><select name="Trace"><option value="N">No</option><option value="Y"<%= "Y".equals(s.getTrace()) ? " selected" : "" %>>Yes</option></select></td></tr>
<tr><td>Parameters</td><td><input type="text" name="param" value="<%= h(s.getParms()) %>"></td></tr>
</table>
<input type="submit" value="<%= reqtype == null ? "Submit" : "Next" %>">
</form>
<p><a href="/servlet/StorWatch?request=<%= reqtype == null ? "VSXDataRollup" : "VSXDataCollect&reqtype=" + h(reqtype) %>&panel=DRstart">Cancel</a></p>
<%= drawer(session) %>
</body>
</html>
