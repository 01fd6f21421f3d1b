<%-- The drawer's Launch Health Monitor: the health monitor's light (VTSHealthThresholdReqProc) in a
     frame of its own, which looks again every ten minutes. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String msg = null, sev = ""; %>
<html>
<head><title>Health Monitor</title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1>Health Monitor</h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<p>The light turns yellow when a real-time value of a VTS crosses its warning threshold and red when
it crosses its critical one (<a href="/StorWatch/Apps/Vts/template/CompCustEtlThresh.jsp">Customize thresholds</a>).</p>
<iframe src="/servlet/StorWatch?request=VTSHealthThresholdReqProc&reportName=RHealthThreshold&detailClicked=false&UserLastSaw=0" width="100%" height="300"></iframe>
<%= drawer(session) %>
</body>
</html>
