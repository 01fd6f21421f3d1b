<%-- Preview of a customized report (CUSTRepPreview): the headings of the columns chosen
     (VtsCustBean), then Create (Save for a customized report) or Back, posted to
     CUSTRepRequestProc (ButtonClicked) with the choice. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="custom.jspf" %>
<%
  String msg = null, sev = "";
  VtsCustBean bean = (VtsCustBean) request.getAttribute("VtsCustBean");
  String[] chosen = bean.getSelectedColumns();
  boolean modify = "true".equals(String.valueOf(request.getAttribute("IsCustReport")).replace("\"", ""));
%>
<html>
<head><title>Preview Customized Report</title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1>Preview Customized Report <%= h(request.getAttribute("custReportName")) %></h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<p><%= h(request.getAttribute("numOfSelected")) %> columns chosen.</p>
<table border="1"><%= headings(chosen, chosen, false) %>
</table>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CUSTRepRequestProc">
<%= hidden(request, new String[] { "reportName", "IsCustReport", "level", "sysID", "fromDate", "toDate", "fromTime", "toTime" }) %>
<input type="hidden" name="CustReportName" value="<%= h(request.getAttribute("custReportName")) %>">
<% for (int i = 0; i < chosen.length; i++) { %><input type="hidden" name="SEL_<%= h(chosen[i].trim()) %>" value="selected">
<% } %>
<p><button name="ButtonClicked" value="back">Back</button>
<button name="ButtonClicked" value="<%= modify ? "save" : "create" %>"><%= modify ? "Save" : "Create" %></button></p>
</form>
<%= drawer(session) %>
</body>
</html>
