<%-- Customize data collection (the drawer's item; CORECustETL with ETL_Activity
     ModifyDataCollection posts back here): per library its name NM_<sysid> and the box EN_<sysid>
     that turns its data collection on (checked while its data source has an active node), then
     its VTSs' names; then the composites with their names and boxes. After a change the message,
     and LicKeyViolated Y when no licence key allows the collection turned on. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.storwatch.vts.*" %>
<% String msg = (String) request.getAttribute("HA_Message"), sev = String.valueOf(request.getAttribute("HA_Severity")); %>
<%!
  String row(TAsset a, String type, boolean box) {
    TDataSource ds = TDataSourceTable.getDataSource(a.getSysid());
    return "<tr><td><input name=\"NM_" + h(a.getSysid()) + "\" value=\"" + h(a.getSysname()) + "\"></td><td>" + h(a.getSysid())
      + "</td><td>" + type + "</td><td>" + (!box ? "" : "<input type=\"checkbox\" name=\"EN_" + h(a.getSysid()) + "\""
      + (ds != null && ds.getActiveAddress() != null ? " checked" : "") + ">") + "</td></tr>\n";
  }
%>
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.jspresources.CompCustEtlDataColl");
  TreeMap libs = new TreeMap(), vts = new TreeMap(), composites = new TreeMap();
  for (Enumeration e = TAssetTable.elements(); e.hasMoreElements(); ) {
    TAsset a = (TAsset) e.nextElement();
    if (a instanceof TSAsset) libs.put(a.getSysid(), a);
    else if (a instanceof TGAsset || "GEM".equals(a.getSystype())) composites.put(a.getSysid(), a);
    else vts.put(a.getSysid(), a);
  }
%>
<html>
<head><title><%= h(rb.getString("DataColl.Title")) %></title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1><%= h(rb.getString("DataColl.Title")) %></h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<% if ("Y".equals(request.getAttribute("LicKeyViolated"))) { %>
<p class="severity2"><%= h(rb.getString("DataColl.LicenseViolated")) %> (<%= h(request.getAttribute("LicComponent")) %>,
<%= h(request.getAttribute("LicScope")) %>, <%= h(request.getAttribute("LicKeyCode")) %>)</p>
<% } %>
<p><%= h(rb.getString("DataColl.Instructions")) %></p>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CORECustETL">
<input type="hidden" name="ETL_Activity" value="ModifyDataCollection">
<table border="1">
<tr><th><%= h(rb.getString("DataColl.Name")) %></th><th><%= h(rb.getString("DataColl.SysId")) %></th>
<th><%= h(rb.getString("DataColl.Type")) %></th><th><%= h(rb.getString("DataColl.Collect")) %></th></tr>
<% for (Iterator i = libs.values().iterator(); i.hasNext(); ) {
     TAsset lib = (TAsset) i.next(); %><%= row(lib, h(rb.getString("DataColl.Library")), true) %><%
     for (Iterator j = vts.values().iterator(); j.hasNext(); ) {
       TVAsset v = (TVAsset) j.next();
       if (lib.getSysid().equals(v.getLibid())) { %><%= row(v, "VTS " + h(v.getSystype()), false) %><% }
     }
   }
   for (Iterator i = composites.values().iterator(); i.hasNext(); ) { %><%= row((TAsset) i.next(), "Composite", true) %><% } %>
</table>
<p><input type="submit" value="<%= h(rb.getString("DataColl.Submit")) %>"></p>
</form>
<%= drawer(session) %>
</body>
</html>
