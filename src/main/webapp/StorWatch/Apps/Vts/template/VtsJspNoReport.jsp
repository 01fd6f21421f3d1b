<%-- No report to show (VTSCommonReqProc, VTSHealthReqProc, VTSHealthThresholdReqProc): no data
     for the period or system, an invalid date or time (attributes message and severity), or an
     unknown report. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%
  String msg = (String) request.getAttribute("message"), sev = String.valueOf(request.getAttribute("severity"));
  if (msg == null) {
    msg = java.util.ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.resources.TMessages").getString("Report.NoDataToReportOn");
    sev = "1";
  }
%>
<html>
<head><title>No Report</title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1>No Report</h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<p><a href="/servlet/StorWatch?request=TSELPanelProc">Select a report</a></p>
<%= drawer(session) %>
</body>
</html>
