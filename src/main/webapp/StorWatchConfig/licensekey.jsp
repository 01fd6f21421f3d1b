<%-- Setup: licence keys. The form posts to LicenseKeySubmit (customer name cname, customer number
     cnum1-cnum2-cnum3, item number itemNum, key key1-...-key5), which checks the fields, adds the
     key to the licence key list and shows this page again with message and severity; after a
     refused key (fillinfield Y) the fields keep what was entered. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.storwatch.core.jspresources.CoreBundle" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); } %>
<%
  ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request);
  boolean refill = "Y".equals(request.getAttribute("fillinfield"));
  String[] names = { "cname", "cnum1", "cnum2", "cnum3", "itemNum", "key1", "key2", "key3", "key4", "key5" };
  Map v = new HashMap();
  for (int i = 0; i < names.length; i++)
    v.put(names[i], refill && request.getParameter(names[i]) != null ? request.getParameter(names[i]) : "");
%>
<html>
<head><title><%= h(rb.getString("config.lickey.title")) %></title>
<link rel="stylesheet" href="/StorWatch/styles/swcs.css"></head>
<body>
<h1><%= h(rb.getString("config.lickey.title")) %></h1>
<% if (request.getAttribute("message") != null) { %>
<p class="severity<%= h(request.getAttribute("severity")) %>"><%= h(request.getAttribute("message")) %></p>
<% } %>
<form method="post" action="/servlet/LicenseKeySubmit">
<p><%= h(rb.getString("config.lickey.customername")) %>: <input name="cname" value="<%= h(v.get("cname")) %>"></p>
<p><%= h(rb.getString("config.lickey.customernumber")) %>: <input name="cnum1" size="3" value="<%= h(v.get("cnum1")) %>">-<input name="cnum2" size="3" value="<%= h(v.get("cnum2")) %>">-<input name="cnum3" size="4" value="<%= h(v.get("cnum3")) %>"></p>
<p><%= h(rb.getString("config.lickey.itemnumber")) %>: <input name="itemNum" value="<%= h(v.get("itemNum")) %>"> (5648SWVESS, 5648SWVSUP)</p>
<p><%= h(rb.getString("config.lickey.key")) %>: <% for (int i = 1; i <= 5; i++) { %><%= i > 1 ? "-" : "" %><input name="key<%= i %>" size="4" value="<%= h(v.get("key" + i)) %>"><% } %></p>
<p><input type="submit" value="<%= h(rb.getString("config.lickey.submit")) %>"></p>
</form>
<p><a href="/StorWatchConfig/config.jsp"><%= h(rb.getString("config.config.title")) %></a></p>
</body>
</html>
