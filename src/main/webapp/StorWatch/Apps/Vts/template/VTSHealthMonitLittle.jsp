<%-- The health monitor's light (VTSHealthThresholdReqProc, report RHealthThreshold): FLAG 0 green,
     1 red (a critical threshold crossed), 2 yellow (a warning), FLASHING while crossings are new
     to the user. It looks again every ten minutes with the time the user last saw the details
     (UserLastSaw); Details (detailClicked=true) shows the latest real-time values of each VTS
     (OpenBigWindow; VtsGlobalBean), cells past a threshold marked. --%>
<%@ page contentType="text/html; charset=UTF-8" import="COM.ibm.storage.storwatch.core.APIFactory,COM.ibm.storage.storwatch.vts.*" %>
<%
  String title = java.util.ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.jspresources.VtsJspResourceCommon").getString("RHealthThreshold.TableHeading");
  String light = new String[] { "Green", "Red", "Yellow" }[Integer.parseInt((String) request.getAttribute("FLAG"))];
  String again = "/servlet/StorWatch?request=VTSHealthThresholdReqProc&amp;reportName=RHealthThreshold&amp;UserLastSaw="
    + Long.parseLong((String) request.getAttribute("UserLastSaw")) + "&amp;detailClicked=";
  VtsCommonBean bean = (VtsCommonBean) request.getAttribute("VtsGlobalBean");
%>
<html>
<head><title><%= title %></title>
<meta http-equiv="refresh" content="600;url=<%= again %>false">
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1><%= title %></h1>
<p>Health: <%= light %><%= "true".equals(request.getAttribute("FLASHING")) ? " (new threshold crossings)" : "" %></p>
<p><a href="<%= again %>true">Details</a></p>
<% if ("true".equals(request.getAttribute("OpenBigWindow")) && bean != null) { %>
<table border="1"><%= new TTableDisplay(APIFactory.getInstalledLocale()).generateTable("RHealthThreshold", bean.getReportColumns(), (short) 0) %>
</table>
<% } %>
</body>
</html>
