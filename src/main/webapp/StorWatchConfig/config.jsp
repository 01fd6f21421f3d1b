<%-- Setup: database settings (posted to BasicPropertiesUpdate, which shows this page again with
     message and severity), connection test (action=test, DatabaseUtil.testConnection) and the
     creation of the core tables (dbsetupresults.jsp); the head carries the maintenance level
     (MaintanenceLevel's META tags). --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.*,COM.ibm.storage.storwatch.core.config.*,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<jsp:include page="/servlet/PropertiesLoader" />
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request);
  Properties props = (Properties) session.getValue("props");
  if ("test".equals(request.getParameter("action")) && DatabaseUtil.testConnection(request)) {
    request.setAttribute("message", rb.getString("config.dbSetup.connected"));
    request.setAttribute("severity", "1");
  }
  // After a post the fields show what was entered, else the saved settings.
  String uid = (String) request.getAttribute("core.dbUser");
  if (uid == null) uid = props.getProperty("core.dbUser", "");
  String alias = (String) request.getAttribute("core.dbAlias");
  if (alias == null) alias = props.getProperty("core.dbAlias", "");
%>
<html>
<head><title><%= h(rb.getString("config.config.title")) %></title>
<jsp:include page="/servlet/MaintanenceLevel" />
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><%= h(rb.getString("config.config.title")) %></h1>
<% if (request.getAttribute("message") != null) { %>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<% } %>
<form method="post" action="/servlet/BasicPropertiesUpdate">
<p><%= h(rb.getString("config.config.dbuid.lable")) %>: <input name="dbuid" value="<%= h(uid) %>"></p>
<p><%= h(rb.getString("config.config.dbupw.lable")) %>: <input type="password" name="dbupw"></p>
<p><%= h(rb.getString("config.config.dbalias.lable")) %>: <input name="dbalias" size="80" value="<%= h(alias) %>"></p>
<p><input type="submit" value="<%= h(rb.getString("config.config.save")) %>"></p>
</form>
<form method="get" action="/StorWatchConfig/config.jsp">
<p><input type="hidden" name="action" value="test"><input type="submit" value="<%= h(rb.getString("config.dbSetup.test")) %>"></p>
</form>
<form method="post" action="/StorWatchConfig/dbsetupresults.jsp">
<p><input type="submit" value="<%= h(rb.getString("config.dbSetup.create")) %>"></p>
</form>
<p><a href="/servlet/DisplayDBTableComments"><%= h(rb.getString("DBTables.ReportTitle")) %></a></p>
<p><a href="/StorWatchConfig/adminSetup.jsp"><%= h(rb.getString("config.adminEdit.title")) %></a></p>
<p><a href="/StorWatchConfig/apps.jsp"><%= h(rb.getString("config.apps.title")) %></a></p>
<p><a href="/StorWatchConfig/licensekey.jsp"><%= h(rb.getString("config.lickey.title")) %></a></p>
<p><a href="/StorWatchConfig/restart.jsp"><%= h(rb.getString("config.restart.title")) %></a></p>
</body>
</html>
