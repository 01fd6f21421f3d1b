package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The message log: the rows of CMSGS, newest first, a page of PAGE rows from the offset "first".
 * LogsView.jsp shows the attribute "logRows" (String[] of date, time, type, component, severity,
 * message id and text per row) and "back"/"next", the offsets of the pages around it (absent at
 * either end).
 */
public class LogsViewRequestProc implements RequestProcessor, DBConst
{
	static final int PAGE = 50;

	public Properties serviceRequest(Context context, Properties parms)
	{
		ResourceBundle rb = ResourceBundle.getBundle(TaskStatusRequestProc.BUNDLE_NAME, context.getBUILocale());
		SimpleDateFormat df = new SimpleDateFormat(rb.getString("Date.pattern"));
		SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
		Properties result = new Properties();
		int first = 0;
		try
		{
			first = Math.max(0, Integer.parseInt(parms.getProperty("first", "0").trim()));
		}
		catch (NumberFormatException e)
		{
		}

		Vector logRows = new Vector();
		Database db = null;
		try
		{
			db = APIFactory.getDatabase(true);
			Vector rows = db.dbQuery("SELECT " + CMSGS_DISSUED + ", " + CMSGS_MSGTYPE + ", " + CMSGS_COMPONENT + ", "
				+ CMSGS_SEVERITY + ", " + CMSGS_ID + ", " + CMSGS_MSG + " FROM " + CMSGS + " ORDER BY " + CMSGS_DISSUED + " DESC");
			for (int i = first; i < rows.size() && i < first + PAGE; i++)
			{
				Vector row = (Vector)rows.elementAt(i);
				Date issued = (Date)row.elementAt(0);
				String[] r = new String[7];
				r[0] = issued == null ? "" : df.format(issued);
				r[1] = issued == null ? "" : tf.format(issued);
				for (int j = 1; j < 6; j++)
					r[j + 1] = TaskStatusRequestProc.text(row.elementAt(j));
				logRows.addElement(r);
			}
			if (first > 0)
				context.setAttr("back", String.valueOf(Math.max(0, first - PAGE)));
			if (first + PAGE < rows.size())
				context.setAttr("next", String.valueOf(first + PAGE));
		}
		catch (DBException e)
		{
			context.setAttr("message", e.getMessage());
			context.setAttr("severity", "3");
		}
		finally
		{
			if (db != null)
				db.dbDrop();
		}

		context.setAttr("logRows", logRows);
		result.put("JSPname", "/StorWatch/Apps/Core/template/LogsView.jsp");
		return result;
	}
}
