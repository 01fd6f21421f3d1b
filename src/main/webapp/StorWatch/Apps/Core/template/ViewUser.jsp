<%-- View User (ViewUserRequestProc): one user's values and, for a user who is not an
     administrator, the roles of session bean rolesBean. The link goes back to the request named
     by returnPanel, else to the user list. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="rolesBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.RolesBean" />
<jsp:useBean id="localeBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.LocaleBean" />
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", localeBean.getLocale());
  String msg = (String) request.getAttribute("HA_Message");
  String sev = (String) request.getAttribute("HA_Severity");
  String back = (String) request.getAttribute("returnPanel");
  boolean admin = "checked".equals(request.getAttribute("isAdministrator"));
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("UserAuthorities.ViewUser")) %></h1>
<table>
<tr><td><%= h(rb.getString("UserAuthorities.UserID")) %>:</td><td><%= h(request.getAttribute("userID")) %></td></tr>
<tr><td><%= h(rb.getString("UserAuthorities.UserName")) %>:</td><td><%= h(request.getAttribute("userName")) %></td></tr>
<tr><td><%= h(rb.getString("UserAuthorities.EMail")) %>:</td><td><%= h(request.getAttribute("eMail")) %></td></tr>
<tr><td><%= h(rb.getString("UserAuthorities.ExpirationDate")) %>:</td><td><%= h(request.getAttribute("expirationDate")) %></td></tr>
<tr><td><%= h(rb.getString("UserAuthorities.Administrator")) %>:</td><td><input type="checkbox" disabled <%= admin ? "checked" : "" %>></td></tr>
<tr><td><%= h(rb.getString("UserAuthorities.Roles")) %>:</td><td>
<% for (int i = 0; !admin && i < rolesBean.getRolesNames().length; i++) { %><%= h(rolesBean.getRolesNames(i)) %><br><% } %></td></tr>
</table>
<p><a href="/servlet/StorWatch?request=<%= h(u(back == null || back.length() == 0 ? "COREUserAuth" : back)) %>"><%= h(rb.getString("UserAuthorities.Cancel")) %></a></p>
<%= drawer(session) %>
</body>
</html>
