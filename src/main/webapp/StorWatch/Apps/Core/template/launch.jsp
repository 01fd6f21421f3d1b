<%-- Launch web interfaces (LaunchRequestProc): the service types and node groups of the last
     completed node discovery (launchBean); View shows the page of links to the services of the
     chosen types and groups (none chosen: all). --%>
<%@ page contentType="text/html; charset=UTF-8" import="COM.ibm.storage.storwatch.coreimpl.LaunchBean" %>
<% LaunchBean lb = (LaunchBean) request.getAttribute("launchBean"); %>
<html>
<head><title>Launch Web Interfaces</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1>Launch Web Interfaces</h1>
<% if (request.getAttribute("message") != null) { %>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<% } %>
<% if ("true".equals(request.getAttribute("hasAuth")) && lb != null) { %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CORELaunch">
<p>Service types<br><select name="ServiceType" multiple size="5">
<% for (int i = 0; i < lb.getServiceTypeCode().length; i++) { %>
<option value="<%= h(lb.getServiceTypeCode(i)) %>"><%= h(lb.getServiceType(i)) %></option>
<% } %></select></p>
<p>Node groups<br><select name="NodeGroup" multiple size="5">
<% for (int i = 0; i < lb.getNodeGroup().length; i++) { %>
<option><%= h(lb.getNodeGroup(i)) %></option>
<% } %></select></p>
<p><button name="action" value="View">View</button></p>
</form>
<% } %>
<% String msg = null, sev = ""; %>
<%@ include file="herald.jspf" %>
<%= drawer(session) %>
</body>
</html>
