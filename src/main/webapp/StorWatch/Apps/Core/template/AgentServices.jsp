<%-- Agent services (AgentServicesRequestProc): the page and its message. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="localeBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.LocaleBean" />
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.CoreApplication", localeBean.getLocale());
  String msg = (String) request.getAttribute("HA_Message");
  String sev = (String) request.getAttribute("HA_Severity");
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("CoreApplication.AgentServices")) %></h1>
<%= drawer(session) %>
</body>
</html>
