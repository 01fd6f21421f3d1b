<%-- Setup: applications. Lists the installed ones (ListApplications, session bean appBean: name,
     version, install date, state of its tables and its date), adds one from a package file already
     on the server (AddApplication, fileLoc), deletes one (DeleteApplication, subject) and runs one
     of its table scripts (AppTableScript, subject and script: init creates its tables, cleanup
     drops them). AddApplication and DeleteApplication show this page again with message and
     severity; an added application starts when the web server is restarted. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.*,COM.ibm.storage.storwatch.core.config.*,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request);
%><jsp:include page="/servlet/ListApplications" /><%
  AppListData apps = (AppListData) session.getValue("appBean");
  if (apps.getMessage() != null) {
    request.setAttribute("message", apps.getMessage());
    request.setAttribute("severity", apps.getSeverity());
  }
%>
<html>
<head><title><%= h(rb.getString("config.apps.title")) %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><%= h(rb.getString("config.apps.title")) %></h1>
<% if (request.getAttribute("message") != null) { %>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<% } %>
<table border="1">
<tr><th><%= h(rb.getString("config.apps.name")) %></th><th><%= h(rb.getString("config.apps.version")) %></th>
<th><%= h(rb.getString("config.apps.installed")) %></th><th><%= h(rb.getString("config.apps.tables")) %></th><th></th><th></th></tr>
<% for (int i = 0; i < apps.getAppCount(); i++) { String app = apps.getAppShortNames(i); %>
<tr><td><%= h(apps.getAppNames(i)) %> (<%= h(app) %>)</td><td><%= h(apps.getAppVersions(i)) %></td>
<td><%= h(apps.getAppInstallDates(i)) %></td><td><%= h(apps.getAppTableActions(i)) %> <%= h(apps.getAppTableActionDates(i)) %></td>
<td><form method="post" action="/servlet/AppTableScript"><input type="hidden" name="subject" value="<%= h(app) %>">
<select name="script"><option>init</option><option>migrate</option><option>cleanup</option></select>
<input type="submit" value="<%= h(rb.getString("config.apps.run")) %>"></form></td>
<td><form method="post" action="/servlet/DeleteApplication"><input type="hidden" name="subject" value="<%= h(app) %>">
<input type="submit" value="<%= h(rb.getString("config.apps.delete")) %>"></form></td></tr>
<% } %>
</table>
<h2><%= h(rb.getString("config.apps.add")) %></h2>
<form method="post" action="/servlet/AddApplication">
<p><%= h(rb.getString("config.apps.fileLoc")) %>: <input name="fileLoc" size="80" value="<%= h(request.getAttribute("filename")) %>"></p>
<p><input type="submit" value="<%= h(rb.getString("config.apps.add")) %>"></p>
</form>
<p><a href="/StorWatchConfig/config.jsp"><%= h(rb.getString("config.config.title")) %></a></p>
</body>
</html>
