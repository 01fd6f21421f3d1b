<%-- Management scope (DefineMgmtScopeRequestProc): the address ranges of the session's
     managementScopeBean and the service ports of serviceTypeVector. "services" lists the ports
     to manage per service type as CODE:port,port;CODE:;... (no port: the type is not managed). --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.Vector,COM.ibm.storage.storwatch.coreimpl.*" %>
<%
  ManagementScopeBean scope = (ManagementScopeBean) session.getValue("managementScopeBean");
  Vector types = (Vector) session.getValue("serviceTypeVector");
  StringBuffer services = new StringBuffer();
%>
<html>
<head><title>Management Scope</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1>Management Scope</h1>
<% if (request.getAttribute("message") != null) { %>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<% } %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="COREDefineMgmtScope">
<h2>IP address ranges</h2>
<% for (int i = 0; scope != null && i < scope.getNumOfIPs(); i++) { %>
<label><input type="checkbox" name="subject" value="<%= h(scope.getIPAddressRanges(i)) %>"> <%= h(scope.getIPAddressRanges(i)) %></label><br>
<% } %>
<p><input name="ipField0" size="3">.<input name="ipField1" size="3">.<input name="ipField2" size="3">.<input name="ipField3" size="7">
(a number, a range such as 1-20, or *)
<button name="action" value="Add">Add</button>
<button name="action" value="Remove">Remove selected</button>
<button name="action" value="RemoveAll">Remove all</button></p>
<h2>Service types</h2>
<table border="1">
<tr><th>Code</th><th>Service type</th><th>Default ports</th><th>Managed ports</th></tr>
<% for (int i = 0; types != null && i < types.size(); i++) {
     ServiceTypeData t = (ServiceTypeData) types.elementAt(i);
     String sel = t.selectedPorts.toString().replace("[", "").replace("]", "").replace(" ", "");
     services.append(t.typeCode).append(':').append(sel).append(i + 1 < types.size() ? ";" : ""); %>
<tr><td><%= h(t.typeCode) %></td><td><%= h(t.typeDesc) %></td><td><%= h(t.defaultPorts) %></td><td><%= h(sel) %></td></tr>
<% } %>
</table>
<p>Managed ports: <input name="services" size="80" value="<%= h(services) %>"></p>
<% if ("true".equals(request.getAttribute("hasAuth"))) { %>
<p><button name="action" value="Confirm">Next</button></p>
<% } %>
</form>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
