<%-- Shown after a sign-on (SignOnRequestProc). The herald applet tag (HeraldImpl) can't run in a
     browser, so the page also shows the session's navigation drawer as links and the herald's
     message (attribute emsg) as text. --%>
<%@ page contentType="text/html; charset=UTF-8" import="COM.ibm.storage.storwatch.core.*,COM.ibm.storage.storwatch.coreimpl.HeraldImpl" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<%!
  // The drawer's items as nested lists of links, containers with their items below them.
  String list(NavTreeItem[] items) {
    StringBuffer sb = new StringBuffer("<ul>\n");
    for (int i = 0; items != null && i < items.length; i++) {
      sb.append("<li><a href=\"").append(h(items[i].getFilenameURL())).append("\">")
        .append(h(items[i].getLabel())).append("</a>");
      if (items[i] instanceof NavTreeContainerItem)
        sb.append(list(((NavTreeContainerItem) items[i]).getItems()));
      sb.append("</li>\n");
    }
    return sb.append("</ul>\n").toString();
  }
%>
<%
  NavTreeDrawer drawer = (NavTreeDrawer) session.getValue("core.storwatch.drawer");
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<%= new HeraldImpl(request).genHeraldHTML(true, request) %>
<% if (request.getAttribute("emsg") != null) { %>
<p class="severity<%= h(request.getAttribute("sev")) %>"><%= h(request.getAttribute("emsg")) %></p>
<% } %>
<h1><%= h(drawer.getLabel()) %></h1>
<%= list(drawer.getItems()) %>
</body>
</html>
