<%-- Table comments (DatabaseCommentsProc): the commented tables, each linked to its column
     comments, or with tableName the comments of that table's columns (commentData: name, comment;
     a table's name cell is the link the processor built). A database error comes as HA_Message. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request);
  String msg = (String) request.getAttribute("HA_Message");
  String sev = (String) request.getAttribute("HA_Severity");
  String table = request.getParameter("tableName");
  boolean columns = table != null && table.length() > 0;
  String[][] rows = (String[][]) request.getAttribute("commentData");
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="herald.jspf" %>
<h1><%= h(rb.getString("DBTables.ReportTitle")) %><%= columns ? ": " + h(table) : "" %></h1>
<table border="1">
<tr><th><%= h(rb.getString(columns ? "DBTables.ColumnHeading.Column" : "DBTables.ColumnHeading.Table")) %></th>
<th><%= h(rb.getString(columns ? "DBTables.ColumnHeading.ColDesc" : "DBTables.ColumnHeading.TblDesc")) %></th></tr>
<% for (int i = 0; rows != null && i < rows.length; i++) { %>
<tr><td><%= columns ? h(rows[i][0]) : rows[i][0] %></td><td><%= h(rows[i][1]) %></td></tr>
<% } %>
</table>
<% if (columns) { %><p><a href="/servlet/StorWatch?request=CORETableComments"><%= h(rb.getString("DBTables.ReportTitle")) %></a></p><% } %>
<%= drawer(session) %>
</body>
</html>
