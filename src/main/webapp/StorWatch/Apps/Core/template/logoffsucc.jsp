<%-- Shown after a sign-off (SignOffRequestProc) and for a request whose session has ended or was
     forced off (StorWatchServlet): the session's message emsg with its severity sev. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<p class="severity<%= h(session.getValue("sev")) %>"><%= h(session.getValue("emsg")) %></p>
<p><a href="/signon.jsp">StorWatch</a></p>
</body>
</html>
