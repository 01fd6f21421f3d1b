<%-- Delete Role (DeleteRolesRequestProc): the role to delete with its authorities (session bean
     authorizationBean: codes and descriptions); the form posts roleName and roleDescription back
     to COREDeleteRoles. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="authorizationBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.AuthorizationsBean" />
<jsp:useBean id="localeBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.LocaleBean" />
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserRoles", localeBean.getLocale());
  ResourceBundle ua = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", localeBean.getLocale());
  String msg = (String) request.getAttribute("HA_Message");
  String sev = (String) request.getAttribute("HA_Severity");
  String[] codes = authorizationBean.getAuthorizations();
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("UserRoles.DeleteRole")) %></h1>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="COREDeleteRoles">
<input type="hidden" name="roleName" value="<%= h(request.getAttribute("roleName")) %>">
<input type="hidden" name="roleDescription" value="<%= h(request.getAttribute("roleDescription")) %>">
<table>
<tr><td><%= h(rb.getString("UserRoles.RoleName")) %>:</td><td><%= h(request.getAttribute("roleName")) %></td></tr>
<tr><td><%= h(rb.getString("UserRoles.Description")) %>:</td><td><%= h(request.getAttribute("roleDescription")) %></td></tr>
<tr><td><%= h(rb.getString("UserRoles.Authorities")) %>:</td><td>
<% for (int i = 0; codes != null && i < codes.length; i++) if (codes[i] != null) { %><%= h(codes[i]) %> <%= h(authorizationBean.getDescriptions(i)) %><br><% } %></td></tr>
</table>
<p><input type="submit" value="<%= h(ua.getString("UserAuthorities.Delete")) %>">
<a href="/servlet/StorWatch?request=COREDefineRole"><%= h(ua.getString("UserAuthorities.Cancel")) %></a></p>
</form>
<%= drawer(session) %>
</body>
</html>
