<%-- The schedule list of the data preparation (DataRollupRequestProc, type VPR) and, with the
     request attribute reqtype, of the data collection (VSXDataCollectionRequestProc, types VAC and
     VPD): each schedule with its view, change and delete links ("subject" is "creator id"). --%>
<%@ page contentType="text/html; charset=UTF-8" import="COM.ibm.storage.storwatch.vsx.SchedulesBean,java.util.ResourceBundle" %>
<% String msg = (String) request.getAttribute("HA_Message"), sev = request.getAttribute("HA_Severity") == null ? "" : request.getAttribute("HA_Severity").toString(); %>
<%
  String reqtype = (String) request.getAttribute("reqtype");
  String req = "/servlet/StorWatch?request=" + (reqtype == null ? "VSXDataRollup" : "VSXDataCollect&reqtype=" + reqtype);
  String titleKey = reqtype == null ? "VsxApplication.MgtPerformDataRollup"
    : reqtype.equals("VSSXPDataCollect") ? "VsxApplication.MgtPerformDataCollect" : "VsxApplication.MgtAssetsDataCollect";
  String title = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.VsxApplication").getString(titleKey);
  SchedulesBean sb = (SchedulesBean) session.getValue("SchedulesBean");
  int n = 0;
  try { n = Integer.parseInt(String.valueOf(request.getAttribute("numberOfSchedules_"))); } catch (NumberFormatException e) {}
%>
<html>
<head><title><%= h(title) %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><%= h(title) %></h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<p><a href="<%= req %>&panel=NewSched">New task</a></p>
<table border="1">
<tr><th>Task</th><th>Description</th><th>Creator</th><th>&nbsp;</th></tr>
<% for (int i = 0; sb != null && i < n; i++) {
     String subject = u(sb.getUserIDs(i).trim() + " " + sb.getSchdIDs(i).trim()); %>
<tr><td><%= h(sb.getSchdIDs(i)) %></td><td><%= h(sb.getSchdNames(i)) %></td><td><%= h(sb.getUserIDs(i)) %></td>
<td><a href="<%= req %>&panel=ViewConfirm&subject=<%= subject %>">View</a>
 | <a href="<%= req %>&panel=GetSched&subject=<%= subject %>">Change</a>
 | <a href="<%= req %>&panel=DeleteConfirm&subject=<%= subject %>">Delete</a></td></tr>
<% } %>
</table>
<%= drawer(session) %>
</body>
</html>
