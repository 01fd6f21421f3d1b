<%-- A chart of VTSCommonReqProc (VtsChartUtil): no browser runs the chart applet, so the chart's
     data (VtsChartBean) is shown as a table: axis1 is the x label then the x values, axis2 the
     chart's name then one name per series, values the series one after the other (* no value). --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.storwatch.vts.*" %>
<%
  String msg = null, sev = "";
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.jspresources.VtsJspResourceCommon");
  String title = rb.getString(request.getParameter("reportName") + ".TableHeading");
  TChartDataInfo chart = (TChartDataInfo) request.getAttribute("VtsChartBean");
  String[] x = chart.getaxis1().split(";", -1), series = chart.getaxis2().split(";", -1), values = chart.getvalues().split(";", -1);
  if (chart.getisTruncated()) {
    msg = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.resources.TMessages").getString(TJspUtil.MSG_CHART_TRUNC_KEY);
    sev = "1";
  }
%>
<html>
<head><title><%= h(title) %></title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1><%= h(title) %></h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<table border="1">
<tr class="tableheadRowStyleA"><th><%= h(x[0]) %></th><% for (int s = 1; s < series.length; s++) { %><th><%= h(series[s]) %></th><% } %></tr>
<% for (int k = 1; k < x.length; k++) { %>
<tr class="tablebodyRowStyle<%= k % 2 == 0 ? "A" : "B" %>"><td><%= h(x[k]) %></td><% for (int s = 1; s < series.length; s++) {
     int i = (s - 1) * (x.length - 1) + k - 1; %><td><%= i < values.length ? h(values[i]) : "" %></td><% } %></tr>
<% } %>
</table>
<p><%= h(series[0]) %></p>
<%= drawer(session) %>
</body>
</html>
