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
 * Task status: the runs of the scheduled tasks from the history table CSCHH, newest first, in a
 * TaskStatusBean stored in the context under "taskStatusBean" for TaskStatus.jsp. As with the
 * schedules, a private run is listed only for the administrator and its creator. With "cancel"
 * set to a run's sequence number, that run's ScheduledTaskRunner is cancelled first.
 */
public class TaskStatusRequestProc implements RequestProcessor, DBConst
{
	static final String BUNDLE_NAME = "COM.ibm.storage.storwatch.core.resources.TaskStatusMessages";

	public Properties serviceRequest(Context context, Properties parms)
	{
		ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME, context.getBUILocale());
		Properties result = new Properties();

		String cancel = parms.getProperty("cancel");
		if (cancel != null)
		{
			boolean ok = mayCancel(context, cancel.trim()) && cancelTask(cancel.trim());
			context.setAttr("message", rb.getString(ok ? "TaskStatus.CancelOK" : "TaskStatus.CancelFail"));
			context.setAttr("severity", ok ? "1" : "3");
		}

		SimpleDateFormat df = new SimpleDateFormat(rb.getString("Date.pattern"));
		SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
		TaskStatusBean bean = new TaskStatusBean();
		bean.changeSince = new Date();
		bean.taskId = new Vector();
		bean.taskType = new Vector();
		bean.owner = new Vector();
		bean.status = new Vector();
		bean.startDate = new Vector();
		bean.startTime = new Vector();
		bean.endDate = new Vector();
		bean.endTime = new Vector();
		bean.description = new Vector();

		Database db = null;
		try
		{
			db = APIFactory.getDatabase(true);
			Vector rows = db.dbQuery("SELECT " + CSCHH_SEQ + ", " + CSCHH_TASKTYPE + ", " + CSCHH_CREATOR + ", "
				+ CSCHH_STATUS + ", " + CSCHH_STRTD + ", " + CSCHH_CMPLD + ", " + CSCHH_NAME + ", " + CSCHH_PRIVATE
				+ " FROM " + CSCHH + " ORDER BY " + CSCHH_SEQ + " DESC");
			for (int i = 0; rows != null && i < rows.size(); i++)
			{
				Vector row = (Vector)rows.elementAt(i);
				String user = text(row.elementAt(2));
				if (!mayShow(context, user, row.elementAt(7)))
					continue;
				Date start = (Date)row.elementAt(4);
				Date end = (Date)row.elementAt(5);
				bean.taskId.addElement(text(row.elementAt(0)));
				bean.taskType.addElement(text(row.elementAt(1)));
				bean.owner.addElement(user);
				bean.status.addElement(text(row.elementAt(3)));
				bean.startDate.addElement(start == null ? "" : df.format(start));
				bean.startTime.addElement(start == null ? "" : tf.format(start));
				bean.endDate.addElement(end == null ? "" : df.format(end));
				bean.endTime.addElement(end == null ? "" : tf.format(end));
				bean.description.addElement(text(row.elementAt(6)));
			}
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

		context.setAttr("taskStatusBean", bean);
		result.put("JSPname", "/StorWatch/Apps/Core/template/TaskStatus.jsp");
		return result;
	}

	/**
	 * Cancels the running task of the given run, if its runner is still alive; false otherwise.
	 */
	static boolean cancelTask(String seqNum)
	{
		Vector runners = Scheduler.getRunningTasks();
		if (runners == null)
			return false;
		synchronized (runners)
		{
			for (int i = 0; i < runners.size(); i++)
			{
				ScheduledTaskRunner runner = (ScheduledTaskRunner)runners.elementAt(i);
				if (runner != null && runner.isAlive() && seqNum.equals(String.valueOf(runner.sched.getSeqNum())))
				{
					try
					{
						runner.cancel();
						return true;
					}
					catch (RuntimeException notStarted)
					{
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * True if the user may cancel the given run: the administrator, or any user for a run that is
	 * not private, or the creator of a private run.
	 */
	private static boolean mayCancel(Context context, String seqNum)
	{
		if (context.isAdministrator())
			return true;
		Database db = null;
		try
		{
			long seq = Long.parseLong(seqNum);
			db = APIFactory.getDatabase(true);
			Vector tables = new Vector(), cols = new Vector(), conds = new Vector(), vals = new Vector();
			tables.addElement(CSCHH);
			cols.addElement(CSCHH_CREATOR);
			cols.addElement(CSCHH_PRIVATE);
			conds.addElement(CSCHH_SEQ);
			vals.addElement(Long.valueOf(seq));
			Vector rows = db.dbQuery(tables, cols, conds, null, vals);
			if (rows == null || rows.isEmpty())
				return false;
			Vector row = (Vector)rows.elementAt(0);
			return mayShow(context, row.elementAt(0), row.elementAt(1));
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		catch (DBException e)
		{
			return false;
		}
		finally
		{
			if (db != null)
				db.dbDrop();
		}
	}

	/** True if the user may see a run: it is not private, or the user is the administrator or its creator. */
	static boolean mayShow(Context context, Object creator, Object privateFlag)
	{
		return !text(privateFlag).equals("Y") || context.isAdministrator() || text(creator).equals(context.getUserid());
	}

	static String text(Object o)
	{
		return o == null ? "" : o.toString().trim();
	}
}
