/*
 * Builds an HTML page for one run, or hands the run to a registered helper. Both queries take the
 * same one-element vector holding the sequence number. The run's message list is built first
 * because both paths use it. Any exception while building the page, including a denied private
 * run, replaces the page body with the TaskStatus.NoLog message. The connection is dropped in
 * finally on every path, including the helper's return.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.TaskSummaryHelper;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The summary of one task run ("subject": its CSCHH sequence number). The run's task type names
 * the TaskSummaryHelper registered with it (RegistrationAPI.getTaskSumHelper), whose displayTask
 * gets SeqNum, TaskType and TraceReport (the run's messages from CMSGS as an HTML table) and
 * gives the page. A type without a helper shows the run's CSCHH row; a run that can't be read,
 * or another user's private run, gives the TaskStatus.NoLog message.
 */
public class TaskSummaryRequestProc implements RequestProcessor, DBConst
{
	public Properties serviceRequest(Context context, Properties parms)
	{
		ResourceBundle rb = ResourceBundle.getBundle(TaskStatusRequestProc.BUNDLE_NAME, context.getBUILocale());
		// The locale's date pattern is extended with a time, so each timestamp is shown in one
		// cell.
		SimpleDateFormat df = new SimpleDateFormat(rb.getString("Date.pattern") + " HH:mm:ss");
		Properties result = new Properties();
		result.put("contentType", "text/html");
		result.put("status", "200");
		StringBuffer page = new StringBuffer("<html><head><title>").append(rb.getString("TaskStatus.CSCHHTitle"))
			.append("</title></head><body>\n");

		Database db = null;
		try
		{
			db = APIFactory.getDatabase(true);
			Vector seq = new Vector(1);
			// A missing or non-numeric subject throws NumberFormatException here, and the page
			// shows the TaskStatus.NoLog message.
			seq.addElement(Integer.valueOf(parms.getProperty("subject", "").trim()));
			Vector rows = query(db, "SELECT " + CSCHH_TASKTYPE + ", " + CSCHH_CREATOR + ", " + CSCHH_STATUS + ", "
				+ CSCHH_STRTD + ", " + CSCHH_CMPLD + ", " + CSCHH_PRIVATE + " FROM " + CSCHH + " WHERE " + CSCHH_SEQ + " = ?", seq);
			Vector msgs = query(db, "SELECT " + CMSGS_DISSUED + ", " + CMSGS_MSGTYPE + ", " + CMSGS_ID + ", "
				+ CMSGS_MSG + " FROM " + CMSGS + " WHERE " + CMSGS_SEQ + " = ? ORDER BY " + CMSGS_DISSUED, seq);
			// When no CSCHH row has this sequence, elementAt(0) throws, which also ends in the
			// NoLog message.
			Vector row = (Vector)rows.elementAt(0);
			String type = TaskStatusRequestProc.text(row.elementAt(0));
			// as in the status list, a private run is shown only to the administrator and its creator
			if (!TaskStatusRequestProc.mayShow(context, row.elementAt(1), row.elementAt(5)))
				throw new IllegalAccessException(seq.toString());

			StringBuffer trace = new StringBuffer();
			// With no messages the trace stays empty, so a helper gets an empty TraceReport and
			// the default page shows no message table.
			if (msgs.size() > 0)
			{
				trace.append("<h3>").append(rb.getString("LogsView.ReportTitle")).append("</h3>\n<table border=\"1\"><tr><th>")
					.append(rb.getString("LogsView.ColumnHeading.DateIssued")).append("</th><th>")
					.append(rb.getString("LogsView.ColumnHeading.MsgType")).append("</th><th>")
					.append(rb.getString("LogsView.ColumnHeading.MsgID")).append("</th><th>")
					.append(rb.getString("LogsView.ColumnHeading.Message")).append("</th></tr>\n");
				for (int i = 0; i < msgs.size(); i++)
				{
					Vector m = (Vector)msgs.elementAt(i);
					// A message row with a null issue date makes format throw, and the whole page
					// becomes the NoLog message.
					trace.append("<tr><td>").append(df.format((Date)m.elementAt(0))).append("</td><td>")
						.append(TaskStatusRequestProc.text(m.elementAt(1))).append("</td><td>")
						.append(html(TaskStatusRequestProc.text(m.elementAt(2)))).append("</td><td>")
						.append(html(TaskStatusRequestProc.text(m.elementAt(3)))).append("</td></tr>\n");
				}
				trace.append("</table>\n");
			}

			Class helper = ((RegistrationAPI)APIFactory.getAPI("RegistrationAPI")).getTaskSumHelper(type);
			if (helper != null)
			{
				Properties taskProps = new Properties();
				taskProps.put("SeqNum", seq.elementAt(0).toString());
				taskProps.put("TaskType", type);
				taskProps.put("TraceReport", trace.toString());
				// The helper's Properties are returned in place of result, so contentType, status
				// and content are whatever the helper sets.
				return ((TaskSummaryHelper)helper.newInstance()).displayTask(taskProps, context);
			}

			// Keys match the first five selected columns by position: task type, creator, status,
			// start and completion; the private flag in column 5 is not shown.
			String[] keys = { "TaskType", "User", "TaskStatus", "StartDate", "EndDate" };
			page.append("<h2>").append(rb.getString("TaskStatus.CSCHHTitle")).append("</h2>\n<table border=\"1\">\n");
			for (int i = 0; i < keys.length; i++)
			{
				Object value = row.elementAt(i);
				page.append("<tr><th>").append(rb.getString("TaskStatus.ColumnHeading." + keys[i])).append("</th><td>")
					.append(value instanceof Date ? df.format((Date)value) : html(TaskStatusRequestProc.text(value)))
					.append("</td></tr>\n");
			}
			page.append("</table>\n").append(trace);
		}
		catch (Exception e)
		{
			// Because every exception lands here, a missing run, a bad subject and a refused
			// private run look the same to the user.
			page.append("<p class=\"severity3\">").append(rb.getString("TaskStatus.NoLog")).append("</p>\n");
		}
		finally
		{
			if (db != null)
				db.dbDrop();
		}
		result.put("content", page.append("</body></html>").toString());
		return result;
	}

	private static Vector query(Database db, String sql, Vector values) throws Exception
	{
		PreparedStatement ps = db.dbPrepStatement(sql);
		try
		{
			// The statement is closed in finally, so it is released even when the query throws.
			return db.dbQuery(ps, values);
		}
		finally
		{
			ps.close();
		}
	}

	static String html(String s)
	{
		// The "&" is replaced first so the "&" in "&lt;" isn't escaped again: "a<b & c" becomes
		// "a&lt;b &amp; c".
		return s.replace("&", "&amp;").replace("<", "&lt;");
	}
}
