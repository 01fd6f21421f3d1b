<%-- Define Roles (DefineRoleRequestProc): the roles of session bean roleBean with their
     descriptions, "*" marking the system roles Manager and EndUser, each linked to its view; with
     authority DR (ctxHasAuth_ "yes") also links to modify and delete each role and to add one. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="roleBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.RolesBean" />
<jsp:useBean id="localeBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.LocaleBean" />
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserRoles", localeBean.getLocale());
  ResourceBundle ua = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", localeBean.getLocale());
  String msg = (String) request.getAttribute("HA_Message");
  String sev = (String) request.getAttribute("HA_Severity");
  boolean auth = "yes".equals(request.getAttribute("ctxHasAuth_"));
  String req = "/servlet/StorWatch?request=";
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.CoreApplication", localeBean.getLocale()).getString("CoreApplication.AdminDefineRoles")) %></h1>
<table border="1">
<tr><th><%= h(rb.getString("UserRoles.RoleName")) %></th><th><%= h(rb.getString("UserRoles.Description")) %></th>
<th><%= h(rb.getString("UserRoles.SystemRole")) %></th><% if (auth) { %><th></th><th></th><% } %></tr>
<% for (int i = 0; i < roleBean.getNumberOfRoles(); i++) { String role = roleBean.getRolesNames(i); %>
<tr><td><a href="<%= req %>COREViewRole&amp;subject=<%= h(u(role)) %>"><%= h(role) %></a></td>
<td><%= h(roleBean.getRolesDescriptions(i)) %></td><td><%= h(roleBean.getSystemRole(i)) %></td>
<% if (auth) { %><td><a href="<%= req %>COREModifyRole&amp;subject=<%= h(u(role)) %>"><%= h(ua.getString("UserAuthorities.Modify")) %></a></td>
<td><a href="<%= req %>COREDeleteRoles&amp;subject=<%= h(u(role)) %>"><%= h(ua.getString("UserAuthorities.Delete")) %></a></td><% } %></tr>
<% } %>
</table>
<% if (auth) { %><p><a href="<%= req %>COREAddRole"><%= h(rb.getString("UserRoles.AddRole")) %></a></p><% } %>
<%= drawer(session) %>
</body>
</html>
