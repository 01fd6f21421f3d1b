<%-- The page of the drawer's Manage ETL container: the health summary of the VTSs
     (VTSHealthReqProc with manageEtlPage=true; report.jspf) over the day before the latest
     collection, and the links to the reports, the health monitor and the customization pages. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String msg = (String) request.getAttribute("message"), sev = String.valueOf(request.getAttribute("severity")); %>
<%@ include file="report.jspf" %>
<html>
<head><title><%= h(title) %></title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css">
<script src="/StorWatch/Apps/Vts/template/vts.js"></script>
<script><%= script %></script></head>
<body>
<h1><%= h(title) %></h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<%= label %>
<table border="1"><%= table %>
</table>
<%@ include file="manage.jspf" %>
<%= drawer(session) %>
</body>
</html>
