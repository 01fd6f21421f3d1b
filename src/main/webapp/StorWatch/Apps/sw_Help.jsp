<%-- Help viewer that the navigation's help items open: SWapp the application, SWtype the
     navigation to show (c contents, i index, t task help; the Navtext_*.nav file that
     UserAssistanceImpl wrote from the help pages' tags under /StorWatch/Apps), SWfn a help page of
     the application's help directory, shown below it. The navigation applet can't run, so the
     navigation file's entries are links; their addresses are relative to /StorWatch/Apps. --%>
<%@ page contentType="text/html; charset=UTF-8"
    import="java.io.*,java.util.regex.*,COM.ibm.storage.storwatch.core.*,COM.ibm.storage.storwatch.coreimpl.UserAssistanceImpl,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<%
  String app = request.getParameter("SWapp");
  String type = request.getParameter("SWtype");
  String fn = request.getParameter("SWfn");
  java.util.Locale loc = CoreBundle.getLocale(request);
  // Lines "<level>text<Fn>" or "<level>text<Fn><address>"; the first lines define the fonts.
  Pattern entry = Pattern.compile("<(\\d)>(.*?)<F\\d>(?:<(.*)>)?");
%>
<html>
<head><title>StorWatch</title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<ul>
<%
  File nav = new File(application.getRealPath("/StorWatch/Apps/" + UserAssistanceImpl.getNavName(type == null || type.length() == 0 ? "c" : type, loc.toString())));
  if (nav.exists()) {
    BufferedReader in = new BufferedReader(new FileReader(nav));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      Matcher m = entry.matcher(line);
      if (!m.matches()) continue;
%><li class="level<%= m.group(1) %>"><%= m.group(3) == null ? h(m.group(2)) : "<a href=\"/StorWatch/Apps/" + h(m.group(3)) + "\">" + h(m.group(2)) + "</a>" %></li>
<%
    }
    in.close();
  }
%>
</ul>
<%
  String base = app == null ? null : ((PathNameAPI) APIFactory.getAPI("PathNameAPI")).getHelpURL(app, loc);
  if (base != null && fn != null && fn.length() > 0) {
    String helpPage = base + "/" + fn;
%><hr>
<jsp:include page="<%= helpPage %>" />
<% } %>
</body>
</html>
