<%-- A node group being changed (NodeGroupRequestProc, editNode of the bean): its description and
     address ranges; Save (NGupdate) stores them. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Change a Node Group</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1>Change a Node Group</h1>
<%@ include file="ngBean.jspf" %>
<% Properties addrs = (Properties) ng.editNode.get(NodeGroupBean.NG_NODEEDIT_ADDRS); %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CORENodeGroup">
<p>Name <%= h(ng.editNode.get(NodeGroupBean.NG_NODEEDIT_NAME)) %></p>
<p>Description <input name="editDesc" size="40" value="<%= h(ng.editNode.get(NodeGroupBean.NG_NODEEDIT_DESC)) %>"></p>
<% for (Enumeration e = addrs.keys(); e.hasMoreElements();) { String key = (String) e.nextElement(); %>
<label><input type="checkbox" name="subject" value="<%= h(key) %>"> <%= h(addrs.get(key)) %></label><br>
<% } %>
<p><input name="IP1" size="3">.<input name="IP2" size="3">.<input name="IP3" size="3">.<input name="IP4" size="7">
<button name="NGfunc" value="NGeditaddIP">Add</button>
<button name="NGfunc" value="NGeditremoveIP">Remove selected</button>
<button name="NGfunc" value="NGeditremoveAllIP">Remove all</button></p>
<p><button name="NGfunc" value="NGupdate">Save</button>
<button name="NGfunc" value="NGeditreset">Reset</button>
<button name="NGfunc" value="NGstart">Cancel</button></p>
</form>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
