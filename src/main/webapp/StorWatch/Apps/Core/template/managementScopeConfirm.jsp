<%-- Confirmation of the management scope (DefineMgmtScopeRequestProc, action Confirm): Finish
     stores it and goes on to the node discovery schedule, Back returns to the scope page. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.Vector,COM.ibm.storage.storwatch.coreimpl.*" %>
<%
  ManagementScopeBean scope = (ManagementScopeBean) session.getValue("managementScopeBean");
  Vector types = (Vector) session.getValue("serviceTypeVector");
%>
<html>
<head><title>Management Scope</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1>Confirm the Management Scope</h1>
<% if (request.getAttribute("message") != null) { %>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<% } %>
<h2>IP address ranges</h2>
<ul>
<% for (int i = 0; scope != null && i < scope.getNumOfIPs(); i++) { %>
<li><%= h(scope.getIPAddressRanges(i)) %></li>
<% } %>
</ul>
<h2>Managed service ports</h2>
<table border="1">
<tr><th>Code</th><th>Service type</th><th>Ports</th></tr>
<% for (int i = 0; types != null && i < types.size(); i++) {
     ServiceTypeData t = (ServiceTypeData) types.elementAt(i);
     if (t.selectedPorts.size() > 0) { %>
<tr><td><%= h(t.typeCode) %></td><td><%= h(t.typeDesc) %></td><td><%= h(t.selectedPorts) %></td></tr>
<% } } %>
</table>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="COREDefineMgmtScope">
<p><button name="action" value="Back">Back</button>
<% if ("true".equals(request.getAttribute("hasAuth"))) { %>
<button name="action" value="Finish">Finish</button>
<% } %></p>
</form>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
