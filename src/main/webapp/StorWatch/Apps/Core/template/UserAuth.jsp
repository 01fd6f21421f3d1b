<%-- Authorize Users (UserAuthRequestProc): the users of session bean profileBean, each linked to
     its view; with authority AU (ctxHasAuth "yes") also links to modify and delete each user and
     to add one. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="profileBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.ProfileBean" />
<jsp:useBean id="localeBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.LocaleBean" />
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", localeBean.getLocale());
  String msg = (String) request.getAttribute("HA_Message");
  String sev = (String) request.getAttribute("HA_Severity");
  boolean auth = "yes".equals(request.getAttribute("ctxHasAuth"));
  String req = "/servlet/StorWatch?request=";
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.CoreApplication", localeBean.getLocale()).getString("CoreApplication.AdminUserAuth")) %></h1>
<table border="1">
<tr><th><%= h(rb.getString("UserAuthorities.UserID")) %></th><th><%= h(rb.getString("UserAuthorities.UserName")) %></th>
<th><%= h(rb.getString("UserAuthorities.Roles")) %></th><th><%= h(rb.getString("UserAuthorities.Administrator")) %></th><% if (auth) { %><th></th><th></th><% } %></tr>
<% for (int i = 0; i < profileBean.getNumberOfUsers(); i++) { String id = profileBean.getUserIDs(i); %>
<tr><td><a href="<%= req %>COREViewUser&amp;subject=<%= h(u(id)) %>"><%= h(id) %></a></td>
<td><%= h(profileBean.getUserNames(i)) %></td><td><%= h(profileBean.getRolesNames(i)) %></td>
<td><%= h(profileBean.getIsadministrators(i)) %></td>
<% if (auth) { %><td><a href="<%= req %>COREModifyUser&amp;subject=<%= h(u(id)) %>"><%= h(rb.getString("UserAuthorities.Modify")) %></a></td>
<td><a href="<%= req %>COREDeleteUser&amp;subject=<%= h(u(id)) %>"><%= h(rb.getString("UserAuthorities.Delete")) %></a></td><% } %></tr>
<% } %>
</table>
<% if (auth) { %><p><a href="<%= req %>COREAddUser"><%= h(rb.getString("UserAuthorities.AddUser")) %></a></p><% } %>
<%= drawer(session) %>
</body>
</html>
