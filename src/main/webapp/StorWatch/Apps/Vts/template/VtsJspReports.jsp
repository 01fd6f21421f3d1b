<%-- A report of VTSCommonReqProc (time, summary and real-time reports; report.jspf), with the links
     to choose another report (TSELPanelProc) and to customize this one (CUSTRepPanelProc). --%>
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
<p><a href="/servlet/StorWatch?request=TSELPanelProc&reportName=<%= u(reportName) %>&sysID=<%= u(sysID) %>&level=<%= u(level) %>"><%= h(rb.getString(TJspUtil.SelectAReport_KEY)) %></a>
| <a href="/servlet/StorWatch?request=CUSTRepPanelProc&reportName=<%= u(reportName) %>&level=<%= u(level) %>"><%= h(rb.getString(custom ? TJspUtil.ModifyReport_KEY : TJspUtil.CustomizeReport_KEY)) %></a></p>
<%= drawer(session) %>
</body>
</html>
