<%-- Report selection (TSELPanelProc): the subsystem (all systems, all VTSs, all libraries, or one
     VTS, library or composite of the asset table), the report (the report sets of TReportSet with
     the customized reports, marked *), the level and the period; posts to VTSCommonReqProc.
     Empty dates show the day before the latest collection. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,COM.ibm.storage.storwatch.vts.*" %>
<% String msg = null, sev = ""; %>
<%!
  String options(String[] keys, String[] names, String label, String chosen) {
    StringBuffer sb = new StringBuffer();
    if (keys == null) return "";
    sb.append("<optgroup label=\"").append(label).append("\">");
    for (int i = 0; i < keys.length; i++)
      sb.append("<option value=\"").append(h(keys[i])).append(keys[i].equals(chosen) ? "\" selected>" : "\">").append(h(names[i])).append("</option>");
    return sb.append("</optgroup>\n").toString();
  }
%>
<%
  ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.jspresources.VtsJspResourceCommon");
  String rep = request.getParameter("reportName"), sys = request.getParameter("sysID"), lvl = request.getParameter("level");
%>
<html>
<head><title><%= h(rb.getString(TJspUtil.SPANEL_SelectAReport_KEY)) %></title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1><%= h(rb.getString(TJspUtil.SPANEL_SelectAReport_KEY)) %></h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="VTSCommonReqProc">
<p><%= h(rb.getString(TJspUtil.SelectSubsystem_KEY)) %><br><select name="sysID">
<option value="ALL_SYSTEMS"><%= h(rb.getString(TJspUtil.ALLSYSTEM_KEY)) %></option>
<option value="ALL_VTS"<%= "ALL_VTS".equals(sys) ? " selected" : "" %>><%= h(rb.getString(TJspUtil.ALLVTS_KEY)) %></option>
<option value="ALL_LIBRARIES"<%= "ALL_LIBRARIES".equals(sys) ? " selected" : "" %>><%= h(rb.getString(TJspUtil.ALLLIB_KEY)) %></option>
<% for (Enumeration e = TAssetTable.elements(); e.hasMoreElements(); ) {
     String id = ((TAsset) e.nextElement()).getSysid(); %>
<option value="<%= h(id) %>"<%= id.equals(sys) ? " selected" : "" %>><%= h(TJspUtil.getSysInfo(id, rb)) %></option>
<% } %></select></p>
<p><%= h(rb.getString(TJspUtil.ReportSelection_KEY)) %><br><select name="reportName">
<%= options(TReportSet.getALL_AllSysReportKey(), TReportSet.getALL_AllSysReportName(), rb.getString(TJspUtil.ALLSYSTEM_KEY), rep) %>
<%= options(TReportSet.getALL_AllVTSReportKey(), TReportSet.getALL_AllVTSReportName(), rb.getString(TJspUtil.ALLVTS_KEY), rep) %>
<%= options(TReportSet.getALL_AllLIBReportKey(), TReportSet.getALL_AllLIBReportName(), rb.getString(TJspUtil.ALLLIB_KEY), rep) %>
<%= options(TReportSet.getALL_B18ReportKey(), TReportSet.getALL_B18ReportName(), "VTS", rep) %>
<%= options(TReportSet.getALL_B16ReportKey(), TReportSet.getALL_B16ReportName(), "VTS (B16)", rep) %>
<%= options(TReportSet.getALL_LIBReportKey(), TReportSet.getALL_LIBReportName(), "Library", rep) %>
<%= options(TReportSet.getALL_GEMReportKey(), TReportSet.getALL_GEMReportName(), "Composite", rep) %>
</select></p>
<p><%= h(rb.getString(TJspUtil.SelectLevel_KEY)) %><br><select name="level">
<% String[] levels = { "R", "H", "D", "W", "M" };
   String[] levelKeys = { TJspUtil.RealTime_KEY, TJspUtil.Hourly_KEY, TJspUtil.Daily_KEY, TJspUtil.Weekly_KEY, TJspUtil.Monthly_KEY };
   for (int i = 0; i < levels.length; i++) { %>
<option value="<%= levels[i] %>"<%= levels[i].equals(lvl == null ? "H" : lvl) ? " selected" : "" %>><%= h(rb.getString(levelKeys[i])) %></option>
<% } %></select></p>
<p><%= h(rb.getString(TJspUtil.SelectPeriod_KEY)) %><br>
<%= h(rb.getString(TJspUtil.from_KEY)) %> <input name="fromDate" size="10"> <%= h(rb.getString(TJspUtil.mmddyyyy_KEY)) %>
<input name="fromTime" size="5"> <%= h(rb.getString(TJspUtil.hhmm_KEY)) %><br>
<%= h(rb.getString(TJspUtil.to_KEY)) %> <input name="toDate" size="10"> <%= h(rb.getString(TJspUtil.mmddyyyy_KEY)) %>
<input name="toTime" size="5"> <%= h(rb.getString(TJspUtil.hhmm_KEY)) %></p>
<p><input type="submit" value="<%= h(rb.getString(TJspUtil.OK_KEY)) %>"></p>
</form>
<%= drawer(session) %>
</body>
</html>
