<%-- One node group (NodeGroupRequestProc, viewNode of the bean). --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Node Group</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%@ include file="ngBean.jspf" %>
<% Properties g = (Properties) ng.nodeGroups.get(ng.viewNode); %>
<h1>Node Group <%= h(g.getProperty("I_NODE_GROUP")) %></h1>
<p><%= h(g.getProperty("X_NODE_GROUP_DESC")) %></p>
<p>Addresses: <%= h(g.getProperty("I_IP_ADDR")) %></p>
<p><a href="/servlet/StorWatch?request=CORENodeGroup&amp;NGfunc=NGstart">Node groups</a></p>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
