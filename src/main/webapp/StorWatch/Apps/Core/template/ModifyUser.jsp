<%-- Modify User (ModifyUserRequestProc): the user's values (attributes ending in "_"), posted
     back to COREModifyUser. Roles come from session bean roleBean; roleString_f ("disabled") goes
     into the roles list's tag, as an administrator's roles are not set. Only an administrator
     (ctxIsAdmin_ "yes") may change the administrator box; otherwise its value is kept. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<jsp:useBean id="roleBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.RolesBean" />
<jsp:useBean id="localeBean" scope="session" class="COM.ibm.storage.storwatch.coreimpl.LocaleBean" />
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", localeBean.getLocale());
  String msg = (String) request.getAttribute("HA_Message");
  String sev = (String) request.getAttribute("HA_Severity");
  Object checked = request.getAttribute("checked_f");
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("UserAuthorities.ModifyUser")) %></h1>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="COREModifyUser">
<input type="hidden" name="readOnly_f" value="<%= h(request.getAttribute("readOnly_f")) %>">
<p><%= h(rb.getString("UserAuthorities.UserID")) %>: <input name="userID_" <%= h(request.getAttribute("readOnly_f")) %> value="<%= h(request.getAttribute("userID_")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.UserName")) %>: <input name="userName_" maxlength="40" value="<%= h(request.getAttribute("userName_")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.EMail")) %>: <input name="eMail_" maxlength="128" value="<%= h(request.getAttribute("eMail_")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.Password")) %>: <input type="password" name="password_" maxlength="20" value="<%= h(request.getAttribute("password_")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.VerifyPassword")) %>: <input type="password" name="verifyPassword_" maxlength="20" value="<%= h(request.getAttribute("verifyPassword_")) %>"></p>
<p><%= h(rb.getString("UserAuthorities.ExpirationDate")) %> (<%= h(rb.getString("UserAuthorities.DateFormat")) %>): <input name="expirationDate_" maxlength="10" value="<%= h(request.getAttribute("expirationDate_")) %>"></p>
<% if ("yes".equals(request.getAttribute("ctxIsAdmin_"))) { %>
<p><input type="checkbox" name="checked_f" value="checked" <%= h(checked) %>> <%= h(rb.getString("UserAuthorities.Administrator")) %></p>
<% } else if ("checked".equals(checked)) { %>
<p><input type="hidden" name="checked_f" value="checked"><%= h(rb.getString("UserAuthorities.Administrator")) %></p>
<% } %>
<p><%= h(rb.getString("UserAuthorities.Roles")) %>:<br>
<select name="roleString_" multiple size=<%= h(request.getAttribute("selectListSize")) %> <%= h(request.getAttribute("roleString_f")) %>>
<% for (int i = 0; i < roleBean.getNumberOfRoles(); i++) { %>
<option value="<%= h(roleBean.getRolesNames(i)) %>"<%= h(roleBean.getRole_Selected(i)) %>><%= h(roleBean.getRolesNames(i)) %></option>
<% } %>
</select></p>
<p><input type="submit" value="<%= h(rb.getString("UserAuthorities.Modify")) %>">
<a href="/servlet/StorWatch?request=COREUserAuth"><%= h(rb.getString("UserAuthorities.Cancel")) %></a></p>
</form>
<%= drawer(session) %>
</body>
</html>
