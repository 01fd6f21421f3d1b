<%-- A new node group (NodeGroupRequestProc): name, description and the address ranges added so
     far (createGroup of the bean); Save (NGaddNG) stores it. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Create a Node Group</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1>Create a Node Group</h1>
<%@ include file="ngBean.jspf" %>
<% Properties addrs = (Properties) ng.createGroup.get(NodeGroupBean.NG_NODECREATE_ADDRS); %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CORENodeGroup">
<p>Name <input name="createName" value="<%= h(ng.createGroup.get(NodeGroupBean.NG_NODECREATE_NAME)) %>"></p>
<p>Description <input name="createDesc" size="40" value="<%= h(ng.createGroup.get(NodeGroupBean.NG_NODECREATE_DESC)) %>"></p>
<% for (Enumeration e = addrs.keys(); e.hasMoreElements();) { String key = (String) e.nextElement(); %>
<label><input type="checkbox" name="subject" value="<%= h(key) %>"> <%= h(addrs.get(key)) %></label><br>
<% } %>
<p><input name="IP1" size="3">.<input name="IP2" size="3">.<input name="IP3" size="3">.<input name="IP4" size="7">
(a number, a range such as 1-20, or *)
<button name="NGfunc" value="NGaddIP">Add</button>
<button name="NGfunc" value="NGremoveIP">Remove selected</button>
<button name="NGfunc" value="NGremoveAllIP">Remove all</button></p>
<p><button name="NGfunc" value="NGaddNG">Save</button>
<button name="NGfunc" value="NGreset">Reset</button>
<button name="NGfunc" value="NGstart">Cancel</button></p>
</form>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
