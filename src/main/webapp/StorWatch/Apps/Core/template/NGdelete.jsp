<%-- Confirms the deletion of a node group (NodeGroupRequestProc, deleteNode of the bean). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Delete a Node Group</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="ngBean.jspf" %>
<% Properties g = (Properties) ng.nodeGroups.get(ng.deleteNode); %>
<h1>Delete the node group <%= h(g.getProperty("I_NODE_GROUP")) %>?</h1>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CORENodeGroup">
<p><button name="NGfunc" value="NGdeleteyes">Delete</button>
<button name="NGfunc" value="NGstart">Cancel</button></p>
</form>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
