<%-- Setup: administrators. Lists them (ListAdministrators, session bean adminBean), loads the one
     named by "edit" (session core.edit.user, GetAdministratorData, session bean userBean), adds or
     changes one (EditAdministrator; after a refusal its editDialogQueryString refills the form)
     and deletes the selected ones (DeleteAdmin). Both servlets show this page again with message
     and severity. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.*,COM.ibm.storage.net.URLCode,COM.ibm.storage.storwatch.core.config.*,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request);
  Properties form = new Properties();
  String redisplay = (String) request.getAttribute("editDialogQueryString");
  if (redisplay != null) {
    form = URLCode.parseQueryString(redisplay);
  } else if (request.getParameter("edit") != null) {
    session.putValue("core.edit.user", request.getParameter("edit"));
%><jsp:include page="/servlet/GetAdministratorData" /><%
    AdminUserData user = (AdminUserData) session.getValue("userBean");
    if (user.getUserid() != null) {
      form.put("uid", user.getUserid());
      form.put("uname", user.getName());
      form.put("uemail", user.getEmailAddr());
      form.put("upw", user.getPassword());
      form.put("upwconf", user.getPassword());
      form.put("editaction", "edit");
    }
    if (user.getMessage() != null) request.setAttribute("message", user.getMessage());
  }
  String action = form.getProperty("editaction", "add");
%><jsp:include page="/servlet/ListAdministrators" /><%
  AdminListData admins = (AdminListData) session.getValue("adminBean");
  if (admins.getMessage() != null) request.setAttribute("message", admins.getMessage());
%>
<html>
<head><title><%= h(rb.getString("config.adminEdit.title")) %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><%= h(rb.getString("config.adminEdit.title")) %></h1>
<% if (request.getAttribute("message") != null) { %>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<% } %>
<form method="post" action="/servlet/DeleteAdmin">
<table border="1">
<tr><th></th><th><%= h(rb.getString("config.adminEdit.uid")) %></th><th><%= h(rb.getString("config.adminEdit.uname")) %></th><th><%= h(rb.getString("config.adminEdit.uemail")) %></th></tr>
<% for (int i = 0; i < admins.getAdminCount(); i++) { %>
<tr><td><input type="checkbox" name="delItem" value="<%= h(admins.getUserids(i)) %>"></td>
<td><a href="/StorWatchConfig/adminSetup.jsp?edit=<%= h(URLCode.encode(admins.getUserids(i))) %>"><%= h(admins.getUserids(i)) %></a></td>
<td><%= h(admins.getNames(i)) %></td><td><%= h(admins.getEmailAddrs(i)) %></td></tr>
<% } %>
</table>
<p><input type="submit" value="<%= h(rb.getString("config.adminEdit.delete")) %>"></p>
</form>
<h2><%= h(rb.getString(action.equals("edit") ? "config.adminEdit.edit" : "config.adminEdit.add")) %></h2>
<form method="post" action="/servlet/EditAdministrator">
<input type="hidden" name="editaction" value="<%= h(action) %>">
<p><%= h(rb.getString("config.adminEdit.uid")) %>: <input name="uid" value="<%= h(form.getProperty("uid")) %>"></p>
<p><%= h(rb.getString("config.adminEdit.uname")) %>: <input name="uname" value="<%= h(form.getProperty("uname")) %>"></p>
<p><%= h(rb.getString("config.adminEdit.uemail")) %>: <input name="uemail" value="<%= h(form.getProperty("uemail")) %>"></p>
<p><%= h(rb.getString("config.adminEdit.upw")) %>: <input type="password" name="upw" value="<%= h(form.getProperty("upw")) %>"></p>
<p><%= h(rb.getString("config.adminEdit.upwconf")) %>: <input type="password" name="upwconf" value="<%= h(form.getProperty("upwconf")) %>"></p>
<p><input type="submit" value="<%= h(rb.getString(action.equals("edit") ? "config.adminEdit.edit" : "config.adminEdit.add")) %>"></p>
</form>
<p><a href="/StorWatchConfig/config.jsp"><%= h(rb.getString("config.config.title")) %></a> | <a href="/signon.jsp">Sign on</a></p>
</body>
</html>
