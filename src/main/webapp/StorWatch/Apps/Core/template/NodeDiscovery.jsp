<%-- Node discovery schedule (UINodeDiscovery): the task of type NDT that searches the management
     scope for services; saving needs the ND authority. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String reqName = "CORENodeDiscovery"; %>
<html>
<head><title>Node Discovery</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1>Node Discovery</h1>
<%@ include file="scheduleForm.jspf" %>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
