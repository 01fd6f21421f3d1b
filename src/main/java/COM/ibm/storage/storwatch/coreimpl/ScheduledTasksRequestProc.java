package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.SchedulingAPI;

import java.util.Properties;
import java.util.Vector;

/**
 * The tasks that are scheduled: for each task type in CSCHD, the schedules that
 * SchedulingAPI.getSchedules shows the signed-on user, stored in the context under "schedules"
 * (a Vector of Schedule) for SchedTasks.jsp.
 */
public class ScheduledTasksRequestProc implements RequestProcessor, DBConst
{
	public Properties serviceRequest(Context context, Properties parms)
	{
		Properties result = new Properties();
		Vector schedules = new Vector();
		SchedulingAPI sapi = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
		Database db = null;
		try
		{
			db = APIFactory.getDatabase(true);
			Vector types = db.dbQuery("SELECT DISTINCT C_SCHD_TASK_TYPE FROM CSCHD ORDER BY C_SCHD_TASK_TYPE");
			for (int i = 0; i < types.size(); i++)
			{
				Schedule[] s = sapi.getSchedules(context, TaskStatusRequestProc.text(((Vector)types.elementAt(i)).elementAt(0)));
				for (int j = 0; s != null && j < s.length; j++)
					schedules.addElement(s[j]);
			}
		}
		catch (Exception e)
		{
			context.setAttr("message", e.getMessage());
			context.setAttr("severity", "3");
		}
		finally
		{
			if (db != null)
				db.dbDrop();
		}

		context.setAttr("schedules", schedules);
		result.put("JSPname", "/StorWatch/Apps/Core/template/SchedTasks.jsp");
		return result;
	}
}
