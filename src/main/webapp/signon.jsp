<%-- Sign-on page. Posts request=CORESignOn to the StorWatch servlet (SignOnRequestProc), which
     shows this page again with the attributes emsg, sev, userid and panel when it refuses. With
     panel=ChangePasswd it also takes the new password and its confirmation. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.ResourceBundle,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.resources.SignOn", request);
  ResourceBundle ua = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", request);
  Object panel = request.getAttribute("panel");
  if (panel == null) panel = request.getParameter("panel");
  boolean change = "ChangePasswd".equals(panel);
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<p><%= h(rb.getString(change ? "SignOn.ModifyPassword" : "SignOn.SignOn")) %></p>
<% if (request.getAttribute("emsg") != null) { %>
<p class="severity<%= h(request.getAttribute("sev")) %>"><%= h(request.getAttribute("emsg")) %></p>
<% } %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CORESignOn">
<p><%= h(ua.getString("UserAuthorities.UserID")) %>: <input name="userid" value="<%= h(request.getAttribute("userid")) %>"></p>
<p><%= h(ua.getString("UserAuthorities.Password")) %>: <input type="password" name="password"></p>
<% if (change) { %>
<input type="hidden" name="panel" value="ChangePasswd">
<p><%= h(rb.getString("SignOn.EnterNewPassword")) %>: <input type="password" name="newPassword"></p>
<p><%= h(rb.getString("SignOn.VerifyNewPassword")) %>: <input type="password" name="confPassword"></p>
<% } %>
<p><input type="submit" value="Submit"></p>
</form>
<% if (!change) { %>
<p><a href="/signon.jsp?panel=ChangePasswd"><%= h(rb.getString("SignOn.ChangePasswordButtonLabel")) %></a></p>
<% } %>
</body>
</html>
