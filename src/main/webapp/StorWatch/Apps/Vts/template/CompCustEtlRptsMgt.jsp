<%-- Customized report management (TCUSTRepMgt, and DELCUSTRepProc after a delete): the customized
     reports of the session's reportsMgtBean, each with its type and the report it derives from,
     and the links to show, modify (CUSTRepPanelProc) and delete (DELCUSTRepProc) it. --%>
<%@ page contentType="text/html; charset=UTF-8" import="COM.ibm.storage.storwatch.vts.ReportsMgtBean" %>
<%
  String msg = (String) request.getAttribute("HA_Message"), sev = String.valueOf(request.getAttribute("HA_Severity"));
  ReportsMgtBean rm = (ReportsMgtBean) session.getValue("reportsMgtBean");
%>
<html>
<head><title>Customized Report Management</title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1>Customized Report Management</h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<table border="1">
<tr><th>Report</th><th>Type</th><th>Derived from</th><th>&nbsp;</th></tr>
<% for (int i = 0; rm != null && i < rm.getNumberOfReports(); i++) {
     String key = u(rm.getReportKeys(i)); %>
<tr><td><%= h(rm.getReportNames(i)) %></td><td><%= h(rm.getReportTypes(i)) %></td><td><%= h(rm.getDerivations(i)) %></td>
<td><a href="/servlet/StorWatch?request=TSELPanelProc&reportName=<%= key %>">Show</a>
| <a href="/servlet/StorWatch?request=CUSTRepPanelProc&reportName=<%= key %>">Modify</a>
| <a href="/servlet/StorWatch?request=DELCUSTRepProc&subject=<%= key %>">Delete</a></td></tr>
<% } %>
</table>
<%= drawer(session) %>
</body>
</html>
