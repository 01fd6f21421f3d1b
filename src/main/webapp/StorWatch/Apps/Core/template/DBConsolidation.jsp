<%-- Database purge schedule (UIDbConsolidation): the task of type DBC; saving needs the DB
     authority. Its parameters begin with three ages (a count and D, W, M or Y) that give the
     dates handed to the applications' purge helpers. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<% String reqName = "COREDbConsolidation"; %>
<html>
<head><title>Purge Database</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1>Purge Database</h1>
<%@ include file="scheduleForm.jspf" %>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
