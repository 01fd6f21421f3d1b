<%-- Setup: runs the core schema script (script "create" of /StorWatch/Apps/Core/script/CoreTables.properties)
     for the configured database type through DatabaseUtil.executeScript and shows each statement
     with its error, if any, then the summary. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.io.*,java.util.*,com.ibm.servlet.connmgr.IBMJdbcConn,COM.ibm.storage.storwatch.core.config.*,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request);
  StringWriter results = new StringWriter();
  IBMJdbcConn conn = DatabaseUtil.getConnection(request);
  if (conn != null) {
    try {
      Properties script = new Properties();
      InputStream in = new FileInputStream(application.getRealPath("/StorWatch/Apps/Core/script/CoreTables.properties"));
      script.load(in);
      in.close();
      String dbType = PropertiesLoader.getProps(request).getProperty("core.dbType", "db2");
      PrintWriter pw = new PrintWriter(results);
      boolean ok = DatabaseUtil.executeScript("create", script, pw, dbType, conn, request);
      pw.flush();
      request.setAttribute("message", rb.getString(ok ? "config.dbsetupresults.success" : "config.dbsetupresults.errors"));
      request.setAttribute("severity", ok ? "1" : "2");
    } finally {
      try { conn.releaseIBMConnection(); } catch (Exception e) { }
    }
  }
%>
<html>
<head><title><%= h(rb.getString("config.dbsetupresults.title")) %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><%= h(rb.getString("config.dbsetupresults.title")) %></h1>
<pre><%= h(results) %></pre>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<p><a href="/StorWatchConfig/config.jsp"><%= h(rb.getString("config.config.title")) %></a>
 | <a href="/StorWatchConfig/adminSetup.jsp"><%= h(rb.getString("config.adminEdit.title")) %></a></p>
</body>
</html>
