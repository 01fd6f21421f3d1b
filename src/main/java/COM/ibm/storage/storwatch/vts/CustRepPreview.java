/*
 * Handles a submitted column selection for a report by collecting the columns the user marked,
 * then either showing the selection page again or moving on to the preview page. The working
 * report comes from reportName and IsCustReport. The optional customer report name is checked
 * against the customer report table under its R_-prefixed upper-case key. Selected and available
 * columns travel to the page in a VtsCustBean, along with the level, system ID and date/time range
 * copied from the request. Editing a customer report that cannot be found leads to the error page.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

//<desc> this class is to be called when the user wants to preview the sub-report
// In this class, the user can select the optional fields 
// that he wants to have in the sub-report

public class CustRepPreview implements RequestProcessor {
	/**
	 * Built once per instance in the constructor with the VTS message prefix, then used by every
	 * request this processor serves.
	 */
	private MessageWriter mw;

	public CustRepPreview() 
	{
		Locale locale = APIFactory.getInstalledLocale();
		MessagesAPI messagesAPI = (MessagesAPI) APIFactory.getAPI("MessagesAPI"); 
		mw = messagesAPI.createMessageWriter(locale, "VTS", "COM.ibm.storage.storwatch.vts.resources.TMessages");

	}

	public Properties serviceRequest(Context context, Properties req) 
	{
		Properties resProp = new Properties(req);	

		String CustRepName = "";
		int length = 0;
		String delID = "";
		String addID = "";
		String sysID = "";
		String doneName = null;
		String errorMsg = null;
		String usrHTML = null;
		Vector vector = new Vector();
		VtsCustBean custReportBean = new VtsCustBean();
		VtsCustBean custReportBean1 = new VtsCustBean();

		//<get the parameters from httpParams>
		String reportName = req.getProperty("reportName").trim();
		// reportName and IsCustReport must both be present, since they are trimmed without a null
		// check. CustReportName and level may be absent.
		String IsCustReport = req.getProperty("IsCustReport").trim();
		String custReportName	= req.getProperty("CustReportName");
		String level = req.getProperty("level");
	
		//<get the report info tables>
		TReportInfoTable repInfoTable = TReportInfoTable.getInstance();
		TCustReportInfoTable custRepInfoTable = TCustReportInfoTable.getInstance();
		TReportInfo sysRepInfo = null;	

		TCustReportInfo custRepInfo = null;
		// The lookup key is R_ plus the trimmed, upper-cased name, so " sales " is looked up as
		// R_SALES.
		if (custReportName != null)
			custRepInfo = custRepInfoTable.get("R_"+custReportName.trim().toUpperCase());

		// When a customer report is being edited, the named report must exist. Its available
		// columns then come from the system report behind reportName.
		if (IsCustReport.equals("true"))
		{
			if (custRepInfo == null)	
			{
				context.setAttr("ErrorMessage", mw.format("Report.CustFileNotExist", new Object[] { custReportName }));
				context.setAttr("ShowSelectAReport", "false");
				resProp.put("JSPname","/StorWatch/Apps/Vts/template/VtsErrorPage.jsp");
				return resProp;
			}
			sysRepInfo = custRepInfoTable.getSystemRepInfo(reportName);	
		}
		else
		{
			sysRepInfo = repInfoTable.get(reportName);	
		}
		String[] sysColumns = sysRepInfo.getcolumnKeys();
		int colLen = sysColumns.length;
		int colSetLen = 0;

		//get the selected columns
		String colID_ns = "";
		String sessionName = "";
		String isSelected = "";

		// A column counts as selected when the request carries SEL_ plus its trimmed key with the
		// value selected. For example, key COL1 is checked as SEL_COL1, and a missing parameter or
		// any other value leaves the column out.
		for (int i = 0; i < colLen; i++)
		{
			colID_ns = sysColumns[i].trim();
			sessionName = "SEL_"+colID_ns;
			isSelected = req.getProperty(sessionName);
			if ((isSelected != null) && (isSelected.equals("selected")))
			{
				colSetLen ++;
				vector.addElement(sysColumns[i]);
			}
		}
		// The selection keeps the order of the system columns and their untrimmed keys, and
		// colSetLen equals its length.
		String[] selColumns = new String[vector.size()]; 
		for (int j = 0; j < vector.size(); j++)
			selColumns[j] = (String)vector.elementAt(j);
		// Without a name, both branches set the same attributes and return to the selection page
		// with the current choice and the request's range values kept.
		if ((custReportName == null) || (custReportName.trim().length() == 0))
		{
			if (IsCustReport.equals("true"))
			{	
				custReportBean.setSelectedColumns(selColumns);
				custReportBean.setSystemColumns(sysColumns);
				context.setAttr("reportName",reportName);
				context.setAttr("VtsCustBean",custReportBean);
				context.setAttr("IsCustReport",IsCustReport);
				context.setAttr("IsNameExist","true");
				context.setAttr("SelCustName",custReportName);
				context.setAttr("level", level);
				context.setAttr("sysID", req.getProperty("sysID"));
				context.setAttr("fromDate", req.getProperty("fromDate"));
				context.setAttr("toDate", req.getProperty("toDate"));
				context.setAttr("fromTime", req.getProperty("fromTime"));
				context.setAttr("toTime", req.getProperty("toTime"));
				resProp.put("JSPname","/StorWatch/Apps/Vts/template/VTSCustReport.jsp");
				return resProp;
			}
			else
			{
				custReportBean.setSelectedColumns(selColumns);
				custReportBean.setSystemColumns(sysColumns);
				context.setAttr("reportName",reportName);
				context.setAttr("VtsCustBean",custReportBean);
				context.setAttr("IsCustReport",IsCustReport);
				context.setAttr("IsNameExist","true");
				context.setAttr("SelCustName",custReportName);
				context.setAttr("level", level);
				context.setAttr("sysID", req.getProperty("sysID"));
				context.setAttr("fromDate", req.getProperty("fromDate"));
				context.setAttr("toDate", req.getProperty("toDate"));
				context.setAttr("fromTime", req.getProperty("fromTime"));
				context.setAttr("toTime", req.getProperty("toTime"));
				resProp.put("JSPname","/StorWatch/Apps/Vts/template/VTSCustReport.jsp");
				return resProp;
			}
		}
		else
		{
			sysRepInfo.getreportType();
			// A system-based report whose name already belongs to a customer report goes back to
			// the selection page with the current choice kept.
			if (IsCustReport.equals("false") && (custRepInfo != null))
			{
				custReportBean.setSelectedColumns(selColumns);
				custReportBean.setSystemColumns(sysColumns);
				context.setAttr("reportName",reportName);
				context.setAttr("VtsCustBean",custReportBean);
				context.setAttr("IsCustReport",IsCustReport);
				context.setAttr("IsNameExist","true");
				context.setAttr("SelCustName",custReportName);
				context.setAttr("level", level);
				context.setAttr("sysID", req.getProperty("sysID"));
				context.setAttr("fromDate", req.getProperty("fromDate"));
				context.setAttr("toDate", req.getProperty("toDate"));
				context.setAttr("fromTime", req.getProperty("fromTime"));
				context.setAttr("toTime", req.getProperty("toTime"));
				resProp.put("JSPname","/StorWatch/Apps/Vts/template/VTSCustReport.jsp");
				return resProp;
			}
			else
			{
				// Every other named case reaches the preview page, which gets the selection count
				// as numOfSelected and the name as custReportName instead of IsNameExist and
				// SelCustName.
				custReportBean1.setSelectedColumns(selColumns);
				custReportBean1.setSystemColumns(sysColumns);
				context.setAttr("reportName",reportName);
				context.setAttr("VtsCustBean",custReportBean1);
				context.setAttr("IsCustReport",IsCustReport);
				context.setAttr("numOfSelected",Integer.toString(colSetLen));
				context.setAttr("custReportName",custReportName);
				context.setAttr("level", level);
				context.setAttr("sysID", req.getProperty("sysID"));
				context.setAttr("fromDate", req.getProperty("fromDate"));
				context.setAttr("toDate", req.getProperty("toDate"));
				context.setAttr("fromTime", req.getProperty("fromTime"));
				context.setAttr("toTime", req.getProperty("toTime"));
				resProp.put("JSPname","/StorWatch/Apps/Vts/template/VTSPreviewCustRep.jsp");
				return resProp;
			}
		} 
	} 
}
