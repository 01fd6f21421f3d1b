<%-- Active Users (ActiveUsersRequestProc): the signed-on sessions of request bean
     activeUsersBean (entries left null are sessions no longer valid). Unless the page is view-only
     (viewOnly "true": no authority FO), the chosen session ids post as the comma list subject to
     COREForceOffActiveUsers. A user ID opens the user's profile, the name its summary. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%
  ActiveUsersBean bean = (ActiveUsersBean) request.getAttribute("activeUsersBean");
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.ActiveUsers", CoreBundle.getLocale(request));
  String msg = (String) request.getAttribute("message");
  String sev = (String) request.getAttribute("severity");
  boolean viewOnly = "true".equals(request.getAttribute("viewOnly"));
  String req = "/servlet/StorWatch?request=";
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.CoreApplication", CoreBundle.getLocale(request)).getString("CoreApplication.StatusActiveUsers")) %></h1>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="COREForceOffActiveUsers">
<table border="1">
<tr><% if (!viewOnly) { %><th></th><% } %><th><%= h(rb.getString("ActiveUsers.UserID")) %></th><th><%= h(rb.getString("ActiveUsers.Name")) %></th>
<th><%= h(rb.getString("ActiveUsers.Roles")) %></th><th><%= h(rb.getString("ActiveUsers.SignedOn")) %></th><th><%= h(rb.getString("ActiveUsers.IPAddress")) %></th></tr>
<% for (int i = 0; i < bean.getNumOfUsers(); i++) if (bean.getSid(i) != null) { %>
<tr><% if (!viewOnly) { %><td><input type="checkbox" name="subject" value="<%= h(bean.getSid(i)) %>"></td><% } %>
<td><a href="<%= req %>COREViewUser&amp;subjectType=SessionId&amp;returnPanel=COREActiveUsers&amp;subject=<%= h(u(bean.getSid(i))) %>"><%= h(bean.getUserid(i)) %></a></td>
<td><a href="<%= req %>COREViewActiveUser&amp;subject=<%= h(u(bean.getUserid(i))) %>"><%= h(bean.getName(i)) %></a></td>
<td><%= h(bean.getRoles(i)) %></td><td><%= h(bean.getTimeStamp(i)) %></td><td><%= h(bean.getIPAddr(i)) %></td></tr>
<% } %>
</table>
<% if (!viewOnly) { %><p><input type="submit" value="<%= h(rb.getString("ActiveUsers.ForceOff")) %>"></p><% } %>
</form>
<%= drawer(session) %>
</body>
</html>
