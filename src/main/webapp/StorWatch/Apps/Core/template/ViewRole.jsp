<%-- View Role (ViewRoleRequestProc): a role's name and description and the descriptions of its
     authorities (session bean authorizationBean). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="authorizationBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.AuthorizationsBean" />
<jsp:useBean id="localeBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.LocaleBean" />
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserRoles", localeBean.getLocale());
  ResourceBundle ua = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", localeBean.getLocale());
  String msg = (String) request.getAttribute("HA_Message");
  String sev = (String) request.getAttribute("HA_Severity");
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("UserRoles.ViewRole")) %></h1>
<table>
<tr><td><%= h(rb.getString("UserRoles.RoleName")) %>:</td><td><%= h(request.getAttribute("roleName")) %></td></tr>
<tr><td><%= h(rb.getString("UserRoles.Description")) %>:</td><td><%= h(request.getAttribute("roleDescription")) %></td></tr>
<tr><td><%= h(rb.getString("UserRoles.Authorities")) %>:</td><td>
<% String[] auths = authorizationBean.getAuthorizations();
   for (int i = 0; auths != null && i < auths.length; i++) if (auths[i] != null) { %><%= h(auths[i]) %><br><% } %></td></tr>
</table>
<p><a href="/servlet/StorWatch?request=COREDefineRole"><%= h(ua.getString("UserAuthorities.Cancel")) %></a></p>
<%= drawer(session) %>
</body>
</html>
