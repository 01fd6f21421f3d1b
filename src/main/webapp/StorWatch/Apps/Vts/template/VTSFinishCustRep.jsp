<%-- A customized report created or changed (CUSTRepRequestProc): custRepName is its key; the links
     show it (for the system of the request, else from the report selection) or list the
     customized reports. --%>
<%@ page contentType="text/html; charset=UTF-8" import="COM.ibm.storage.storwatch.vts.*" %>
<%
  String key = (String) request.getAttribute("custRepName"), sysID = (String) request.getAttribute("sysID");
  TCustReportInfo report = TCustReportInfoTable.get(key);
  String msg = "The customized report " + (report == null ? key : report.getReportTitle()) + " has been saved.", sev = "1";
%>
<html>
<head><title>Customized Report Saved</title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1>Customized Report Saved</h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<ul>
<% if (sysID != null && sysID.length() > 0) { %>
<li><a href="/servlet/StorWatch?request=VTSCommonReqProc&reportName=<%= u(key) %>&sysID=<%= u(sysID) %>&level=<%= u((String) request.getAttribute("level")) %>">Show the report</a></li>
<% } else { %>
<li><a href="/servlet/StorWatch?request=TSELPanelProc&reportName=<%= u(key) %>">Show the report</a></li>
<% } %>
<li><a href="/servlet/StorWatch?request=TCUSTRepMgt">Customized report management</a></li>
</ul>
<%= drawer(session) %>
</body>
</html>
