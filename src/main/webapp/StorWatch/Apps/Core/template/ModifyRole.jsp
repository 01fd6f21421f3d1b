<%-- Modify Role (ModifyRoleRequestProc): a role's description and authorities (session bean
     authorizationBean, auth_selected marking the role's own), posted back to COREModifyRole; the
     chosen codes post as the comma list userAuthorizations. --%>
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
<h1><%= h(rb.getString("UserRoles.ModifyRole")) %></h1>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="COREModifyRole">
<p><%= h(rb.getString("UserRoles.RoleName")) %>: <input name="roleName" readonly value="<%= h(request.getAttribute("roleName")) %>"></p>
<p><%= h(rb.getString("UserRoles.Description")) %>: <input name="roleDescription" maxlength="128" value="<%= h(request.getAttribute("roleDescription")) %>"></p>
<p><%= h(rb.getString("UserRoles.Authorities")) %>:<br>
<select name="userAuthorizations" multiple size=<%= h(request.getAttribute("selectListSize")) %>>
<% for (int i = 0; i < authorizationBean.getNumberOfAuthorizations(); i++) { %>
<option value="<%= h(authorizationBean.getAuthorizations(i)) %>"<%= h(authorizationBean.getAuth_selected(i)) %>><%= h(authorizationBean.getDescriptions(i)) %></option>
<% } %>
</select></p>
<p><input type="submit" value="<%= h(ua.getString("UserAuthorities.Modify")) %>">
<a href="/servlet/StorWatch?request=COREDefineRole"><%= h(ua.getString("UserAuthorities.Cancel")) %></a></p>
</form>
<%= drawer(session) %>
</body>
</html>
