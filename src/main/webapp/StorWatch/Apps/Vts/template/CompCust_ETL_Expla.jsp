<%-- The drawer's Customize ETL Expert container: what its items do. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String msg = null, sev = ""; %>
<html>
<head><title>Customize ETL Expert</title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1>Customize ETL Expert</h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<ul>
<li><a href="/StorWatch/Apps/Vts/template/CompCustEtlDataColl.jsp">Customize Data Collection</a>: name the
tape libraries, VTSs and composites that discovery found, and turn the data collection from each on or off.</li>
<li><a href="/StorWatch/Apps/Vts/template/CompCustEtlThresh.jsp">Customize Thresholds</a>: the warning and
critical values that the reports and the health monitor mark.</li>
<li><a href="/servlet/StorWatch?request=TCUSTRepMgt">Customized Report Management</a>: the reports customized
from the VTS reports; open, modify or delete them.</li>
</ul>
<%= drawer(session) %>
</body>
</html>
