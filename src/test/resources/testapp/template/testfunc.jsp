<%-- The test application's page (TestRequestProc, request TESTtestItem): the session bean
     "testbean", whose first number counts the requests of the session. --%>
<%@ page contentType="text/html; charset=UTF-8" import="COM.ibm.storage.storwatch.core.unittest.TestData" %>
<% TestData bean = (TestData) session.getAttribute("testbean"); %>
<html>
<head><title>Test application</title></head>
<body>
<% String msg = null, sev = ""; %>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<p><%= h(bean.getName()) %>: <%= bean.getNumbers(0) %></p>
<%= drawer(session) %>
</body>
</html>
