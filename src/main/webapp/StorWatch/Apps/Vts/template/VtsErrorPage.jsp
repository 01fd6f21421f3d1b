<%-- An error of the report and customized-report requests: the attribute ErrorMessage, and with
     ShowSelectAReport "true" the link to choose a report. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String msg = (String) request.getAttribute("ErrorMessage"), sev = "3"; %>
<html>
<head><title>Error</title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1>Error</h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<% if ("true".equals(request.getAttribute("ShowSelectAReport"))) { %>
<p><a href="/servlet/StorWatch?request=TSELPanelProc">Select a report</a></p>
<% } %>
<%= drawer(session) %>
</body>
</html>
