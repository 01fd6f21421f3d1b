<%-- Delete User (DeleteUserRequestProc): the user to delete, with the roles of session bean
     roleBean; the form posts userID and userName back to COREDeleteUser. hideDeleteButton "true"
     (the signed-on user itself) leaves out the delete button. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="roleBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.RolesBean" />
<jsp:useBean id="localeBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.LocaleBean" />
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", localeBean.getLocale());
  String msg = (String) request.getAttribute("HA_Message");
  String sev = (String) request.getAttribute("HA_Severity");
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("UserAuthorities.DeleteUser")) %></h1>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="COREDeleteUser">
<input type="hidden" name="userID" value="<%= h(request.getAttribute("userID")) %>">
<input type="hidden" name="userName" value="<%= h(request.getAttribute("userName")) %>">
<table>
<tr><td><%= h(rb.getString("UserAuthorities.UserID")) %>:</td><td><%= h(request.getAttribute("userID")) %></td></tr>
<tr><td><%= h(rb.getString("UserAuthorities.UserName")) %>:</td><td><%= h(request.getAttribute("userName")) %></td></tr>
<tr><td><%= h(rb.getString("UserAuthorities.EMail")) %>:</td><td><%= h(request.getAttribute("eMail")) %></td></tr>
<tr><td><%= h(rb.getString("UserAuthorities.Administrator")) %>:</td><td><input type="checkbox" disabled <%= h(request.getAttribute("isAdministrator")) %>></td></tr>
<tr><td><%= h(rb.getString("UserAuthorities.Roles")) %>:</td><td>
<% for (int i = 0; i < roleBean.getRolesNames().length; i++) { %><%= h(roleBean.getRolesNames(i)) %><br><% } %></td></tr>
</table>
<p><% if (!"true".equals(request.getAttribute("hideDeleteButton"))) { %><input type="submit" value="<%= h(rb.getString("UserAuthorities.Delete")) %>"><% } %>
<a href="/servlet/StorWatch?request=COREUserAuth"><%= h(rb.getString("UserAuthorities.Cancel")) %></a></p>
</form>
<%= drawer(session) %>
</body>
</html>
