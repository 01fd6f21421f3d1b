/*
 * Prepares the column-selection page for a report by finding it in the customer report table
 * (names starting with R_) or in the system report table. For levels D, W and M it switches to the
 * report's DWM-prefixed entry. It then stores the selected and available columns in a VtsCustBean
 * on the context. An unknown report sends the request to the error page instead. The returned
 * properties name the JSP to show and fall back to the request values for every other key.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.util.Locale;
import java.util.Properties;

public class CustRepPanelProc implements RequestProcessor
{

	public CustRepPanelProc()
	{
	}
	public Properties serviceRequest(Context context,Properties req)
	{
	  	Locale locale = APIFactory.getInstalledLocale();
    	MessagesAPI messagesAPI = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
    	MessageWriter mw = messagesAPI.createMessageWriter(locale, "VTSU", "COM.ibm.storage.storwatch.vts.resources.TMessages");
    	// Using req as defaults lets any request property be read through resProp, while only
    	// JSPname is added here.
    	Properties resProp = new Properties(req);
    	TReportInfoTable reportInfoTable = TReportInfoTable.getInstance();
    	TReportInfo sysRepInfo = null;
 		// subject is the fallback key, and one of the two must be present because the prefix check
 		// below calls substring on the name.
 		String reportName = req.getProperty("reportName");
 		if (reportName == null)
 			reportName = req.getProperty("subject");
		String level = "H";
		if ( req.getProperty("level") != null)	// optional
			level = req.getProperty("level").trim();
    	TCustReportInfoTable custRepInfoTable = null;
    	TCustReportInfo custRepInfo = null;
    	String[] selColumns = null;
		boolean bool_IsCustReport = false;
		// The first two characters decide the table: R_ means a customer report, anything else a
		// system report. A name shorter than two characters makes substring throw.
		String preTemp = reportName.substring(0,"R_".length());
		if (preTemp.equals("R_")) // customer report
		{
			bool_IsCustReport = true;
			reportInfoTable = null;
			custRepInfoTable = TCustReportInfoTable.getInstance();
			custRepInfo = null;
			custRepInfo = custRepInfoTable.get(reportName);
			if (custRepInfo == null)
			{
				// The message shows the name without its prefix, so R_SALES is reported as SALES.
				StringBuffer cfn = new StringBuffer(reportName);
				cfn = cfn.delete(0,"R_".length());
				String custFileName = cfn.toString();
				context.setAttr("ErrorMessage", mw.format("Report.CustFileNotExist", new Object[] { custFileName }));
				context.setAttr("ShowSelectAReport", "false");
				resProp.put("JSPname","/StorWatch/Apps/Vts/template/VtsErrorPage.jsp");
				return resProp;
			}
			// A type 0 report asked for at level D, W or M is replaced by its DWM-prefixed entry.
			// For example, R_SALES at level W becomes DWMR_SALES, and that changed name is also
			// what the page receives.
			if (custRepInfo.getreportType() == 0 && (level.equals("D") || level.equals("W") || level.equals("M"))) // select by sub-report
			{
				reportName = new StringBuffer("DWM").append(reportName).toString();
				custRepInfo = custRepInfoTable.get(reportName);
			}

			// The available columns come from the system report behind the customer report, while
			// the selected columns come from the customer report itself.
			sysRepInfo = custRepInfoTable.getSystemRepInfo(reportName);
			selColumns = custRepInfo.getcolumnKeys();
		}
		else // system report
		{
			sysRepInfo = reportInfoTable.get(reportName);
			if (sysRepInfo == null)
			{
				context.setAttr("ErrorMessage", mw.format("Report.FileNotExist", new Object[] { reportName }));
				context.setAttr("ShowSelectAReport", "false");
				resProp.put("JSPname","/StorWatch/Apps/Vts/template/VtsErrorPage.jsp");
				return resProp;
			}

			if (sysRepInfo.getreportType() == 0 && (level.equals("D") || level.equals("W") || level.equals("M"))) // select by sub-report
			{
				reportName = new StringBuffer("DWM").append(reportName).toString();
				sysRepInfo = reportInfoTable.get(reportName);
			}
		}

		// For a system report selColumns stays null, so the bean gets no selection.
		String[] sysColumns = sysRepInfo.getcolumnKeys();

		VtsCustBean custReportBean = new VtsCustBean();
		custReportBean.setSelectedColumns(selColumns);
		custReportBean.setSystemColumns(sysColumns);

		// IsCustReport is stored wrapped in double quote characters, e.g. "true" with the quotes
		// included.
		StringBuffer tempSB_IsCustReport = new StringBuffer("\"");
		tempSB_IsCustReport.append(bool_IsCustReport).append("\"");
		String IsCustReport = tempSB_IsCustReport.toString();
		context.setAttr("VtsCustBean",custReportBean);
		context.setAttr("IsCustReport",IsCustReport);
		context.setAttr("reportName",reportName);
		context.setAttr("level", level);
		resProp.put("JSPname","/StorWatch/Apps/Vts/template/VTSCustReport.jsp");
		return resProp;

	}//serviceRequest


}
