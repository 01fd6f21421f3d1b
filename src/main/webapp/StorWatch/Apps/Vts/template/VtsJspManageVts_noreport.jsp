<%-- The page of the drawer's Manage ETL container while no VTS data has been collected
     (VTSHealthReqProc and TSummaryReportProc with manageEtlPage). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String msg = (String) request.getAttribute("message"), sev = String.valueOf(request.getAttribute("severity")); %>
<html>
<head><title>Manage ETL</title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1>Manage ETL</h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<p>No data has been collected from the tape libraries yet: let discovery find them, then turn on their
data collection.</p>
<%@ include file="manage.jspf" %>
<%= drawer(session) %>
</body>
</html>
