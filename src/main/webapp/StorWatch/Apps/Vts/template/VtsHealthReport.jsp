<%-- The health summary of VTSHealthReqProc outside the Manage ETL page (report.jspf). --%>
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
<%= drawer(session) %>
</body>
</html>
