<%-- Add User (AddUserRequestProc): the form of a new user, posted back to COREAddUser; after a
     refusal it shows what was entered. Roles come from session bean roleBean (role_Selected marks
     the chosen ones); the administrator box is offered to administrators (ctxIsAdmin "yes").
     administrator_f ("disabled") and selectListSize ("0 disabled" without roles) go into the
     roles list's tag. --%>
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
<h1><%= h(rb.getString("UserAuthorities.AddUser")) %></h1>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="COREAddUser">
<p><%= h(rb.getString("UserAuthorities.UserID")) %>: <input name="userID" maxlength="20" value="<%= h(request.getAttribute("userID")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.UserName")) %>: <input name="userName" maxlength="40" value="<%= h(request.getAttribute("userName")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.EMail")) %>: <input name="eMail" maxlength="128" value="<%= h(request.getAttribute("eMail")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.Password")) %>: <input type="password" name="password" maxlength="20" value="<%= h(request.getAttribute("password")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.VerifyPassword")) %>: <input type="password" name="verifyPassword" maxlength="20" value="<%= h(request.getAttribute("verifyPassword")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.ExpirationDate")) %> (<%= h(rb.getString("UserAuthorities.DateFormat")) %>): <input name="expirationDate" maxlength="10" value="<%= h(request.getAttribute("expirationDate")) %>"></p>
<% if ("yes".equals(request.getAttribute("ctxIsAdmin"))) { %>
<p><input type="checkbox" name="administrator_" <%= h(request.getAttribute("checked_f")) %>> <%= h(rb.getString("UserAuthorities.Administrator")) %></p>
<% } %>
<p><%= h(rb.getString("UserAuthorities.Roles")) %>:<br>
<select name="roleString" multiple size=<%= h(request.getAttribute("selectListSize")) %> <%= h(request.getAttribute("administrator_f")) %>>
<% for (int i = 0; i < roleBean.getNumberOfRoles(); i++) { %>
<option value="<%= h(roleBean.getRolesNames(i)) %>"<%= h(roleBean.getRole_Selected(i)) %>><%= h(roleBean.getRolesNames(i)) %></option>
<% } %>
</select></p>
<p><input type="submit" value="<%= h(rb.getString("UserAuthorities.Add")) %>">
<a href="/servlet/StorWatch?request=COREUserAuth"><%= h(rb.getString("UserAuthorities.Cancel")) %></a></p>
</form>
<%= drawer(session) %>
</body>
</html>
