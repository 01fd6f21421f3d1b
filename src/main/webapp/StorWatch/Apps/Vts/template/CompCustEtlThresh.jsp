<%-- Customize thresholds (the drawer's item; CORECustETL with ETL_Activity ModifyThresholds posts
     back here): row i of CompCustEtlThreshNms (ThreshVal.N<i>: metric and level of a TTHRESHOLD
     row) with its warning TH_WARN_i and critical TH_CRIT_i values ("-" for none) and the box
     TH_ENABLE_i. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.storwatch.vts.*,COM.ibm.storage.storwatch.coreimpl.CompCustNumberValidation" %>
<% String msg = (String) request.getAttribute("HA_Message"), sev = String.valueOf(request.getAttribute("HA_Severity")); %>
<%! String value(int v) { return v == -2147483647 ? "-" : Integer.toString(v); } %>
<% ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.jspresources.CompCustEtlThreshNms"); %>
<html>
<head><title><%= h(rb.getString("Thresh.Title")) %></title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1><%= h(rb.getString("Thresh.Title")) %></h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<p><%= h(rb.getString("Thresh.Instructions")) %></p>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CORECustETL">
<input type="hidden" name="ETL_Activity" value="ModifyThresholds">
<table border="1">
<tr><th><%= h(rb.getString("Thresh.Name")) %></th><th><%= h(rb.getString("Thresh.Warning")) %></th>
<th><%= h(rb.getString("Thresh.Critical")) %></th><th><%= h(rb.getString("Thresh.Enabled")) %></th></tr>
<% int n = Integer.parseInt(rb.getString("ThreshVal.NumThresholds"));
   for (int i = 1; i <= n; i++) {
     CompCustNumberValidation v = new CompCustNumberValidation(rb.getString("ThreshVal.N" + i));
     TMetricThresholds m = TThresholdTable.get(v.getKeyPart1());
     TThresholdInfo t = m == null ? null : m.getThreshold("RHDWM".indexOf(v.getKeyPart2()));
     if (t == null) continue; %>
<tr><td><%= h(rb.getString("ThreshDNm.N" + i)) %></td>
<td><input name="TH_WARN_<%= i %>" value="<%= value(t.getWarningThresholdValue()) %>" size="8"><%= v.isPercent() ? " %" : "" %></td>
<td><input name="TH_CRIT_<%= i %>" value="<%= value(t.getCriticalThresholdValue()) %>" size="8"><%= v.isPercent() ? " %" : "" %></td>
<td><input type="checkbox" name="TH_ENABLE_<%= i %>"<%= t.isEnabled() ? " checked" : "" %>></td></tr>
<% } %>
</table>
<p><input type="submit" value="<%= h(rb.getString("Thresh.Submit")) %>"></p>
</form>
<%= drawer(session) %>
</body>
</html>
