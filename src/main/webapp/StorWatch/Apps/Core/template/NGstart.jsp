<%-- The node groups (NodeGroupRequestProc, NGfunc NGstart): each with its description and address
     ranges; the chosen one (subject) is viewed, edited or deleted. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Node Groups</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1>Node Groups</h1>
<%@ include file="ngBean.jspf" %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CORENodeGroup">
<table border="1">
<tr><th></th><th>Node group</th><th>Description</th><th>Addresses</th></tr>
<% for (Enumeration e = ng.nodeGroups == null ? null : ng.nodeGroups.keys(); e != null && e.hasMoreElements();) {
     String key = (String) e.nextElement();
     Properties g = (Properties) ng.nodeGroups.get(key); %>
<tr><td><input type="radio" name="subject" value="<%= h(key) %>"></td><td><%= h(g.getProperty("I_NODE_GROUP")) %></td>
<td><%= h(g.getProperty("X_NODE_GROUP_DESC")) %></td><td><%= h(g.getProperty("I_IP_ADDR")) %></td></tr>
<% } %>
</table>
<p><button name="NGfunc" value="NGview">View</button>
<button name="NGfunc" value="NGedit">Edit</button>
<button name="NGfunc" value="NGdelete">Delete</button>
<button name="NGfunc" value="NGcreate">Create</button></p>
</form>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
