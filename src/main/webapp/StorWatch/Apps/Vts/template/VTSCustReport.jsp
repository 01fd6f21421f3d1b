<%-- Customizing a report (CUSTRepPanelProc; again from CUSTRepPreview and, with Back,
     CUSTRepRequestProc): the columns of the system report behind it (VtsCustBean) with their check
     boxes, checked for the columns of the customized report, and its name. Preview posts to
     CUSTRepPreview; IsNameExist is set when the name is empty or another customized report has it. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="custom.jspf" %>
<%
  String msg = null, sev = "";
  if ("true".equals(request.getAttribute("IsNameExist"))) {
    msg = "Enter a name that no other customized report has.";
    sev = "3";
  }
  VtsCustBean bean = (VtsCustBean) request.getAttribute("VtsCustBean");
  String[] chosen = bean.getSelectedColumns() == null ? bean.getSystemColumns() : bean.getSelectedColumns();
  String reportName = (String) request.getAttribute("reportName"), name = (String) request.getAttribute("SelCustName");
  TCustReportInfo custom = TCustReportInfoTable.get(reportName);
  if (name == null) name = custom == null ? "" : custom.getReportTitle();
%>
<html>
<head><title>Customize Report</title>
<link rel="stylesheet" href="/StorWatch/Apps/Vts/template/vts.css"></head>
<body>
<h1>Customize Report</h1>
<%@ include file="/StorWatch/Apps/Core/template/herald.jspf" %>
<form method="post" action="/servlet/StorWatch">
<input type="hidden" name="request" value="CUSTRepPreview">
<%= hidden(request, new String[] { "reportName", "IsCustReport", "level", "sysID", "fromDate", "toDate", "fromTime", "toTime" }) %>
<p>Choose the columns of the report.</p>
<table border="1"><%= headings(bean.getSystemColumns(), chosen, true) %>
</table>
<p>Name of the customized report <input name="CustReportName" value="<%= h(name) %>"<%= custom == null ? "" : " readonly" %>></p>
<p><input type="submit" value="Preview"></p>
</form>
<%= drawer(session) %>
</body>
</html>
