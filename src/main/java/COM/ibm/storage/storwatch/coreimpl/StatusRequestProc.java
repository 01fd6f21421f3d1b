package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.SchedulingException;
import COM.ibm.storage.storwatch.core.StatusDisplayHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class StatusRequestProc implements RequestProcessor, DBConst
{
	//----------------------------------------------------------------------
	// Fields
	public static final String copyright = "(c) Copyright IBM Corporation 1999";
	PrintWriter pw;
	StringWriter sw;
	//----------------------------------------------------------------------
	// Static class info for database
	private static Vector schedTable = new Vector(1);
	private static Vector schedColumns ;
	static
	{
		schedTable.addElement("CSCHD");
		schedColumns = new Vector(16);
		schedColumns.addElement("I_USER");
		schedColumns.addElement("C_SCHD_TASK_TYPE");
		schedColumns.addElement("I_SCHD_TASK");
		schedColumns.addElement("C_SCHD_TASK_INTVL");
		schedColumns.addElement("X_SCHD_TASK_NAME");
		schedColumns.addElement("D_SCHD_START");
		schedColumns.addElement("D_NEXT_SCHD_START");
		schedColumns.addElement("N_EVERY_NTH");
		schedColumns.addElement("N_DAYS_ARRAY");
		schedColumns.addElement("X_SCHD_MORE_PARAM");
		schedColumns.addElement("I_LAST_SCHD_SEQ");
		schedColumns.addElement("D_SCHD_TASK_EXPIR");
		schedColumns.addElement("F_PRIVATE");
		schedColumns.addElement("F_TRACE");
		schedColumns.addElement("I_CYCLE_LENGTH");
		schedColumns.addElement("I_WINDOW_LENGTH");
	}
	//----------------------------------------------------------------------
	// Methods
    // -----------------------------------------------------------------------
    // Method getNumberOfSchedules
    // Retreive the current number of scheduled events from the database
    //
    private int getNumberOfSchedules() throws SchedulingException
    {
        Database db = null;
        int count = 0;
        try
        {
            db = APIFactory.getDatabase(true);
 	      	Vector v = db.dbDQuery(schedTable, schedColumns);
 	      	if (v != null) count = v.size();
		}
		catch (DBException dbe)
		{
			throw new SchedulingException(-5,dbe.toString());							
		}
		finally
		{
			if (db != null)
			{
				db.dbDrop();
				db = null;
			}
		}
		return count;
    }
    
    
	/**
	 * Calls each registered status display helper to add its status information to the appstatus output.
	 * @param	cxt  the appserv context
	 */
	private void processStatusDisplayHelpers(Context cxt)
	{
		StatusDisplayHelper helpers[] =((RegistrationAPI) APIFactory.getAPI("RegistrationAPI")).getStatusDisplayHelpers();
		for (int i=0; i<helpers.length; i++)
		{
			helpers[i].addStatusInfo(cxt, pw);
		}
	}
	
	// -----------------------------------------------------------------------
	// Method serviceRequest
	//	Services the request
	//
	public Properties serviceRequest(Context context, Properties parms)
	{
		Locale l = context.getBUILocale();
		Properties result = new Properties();

		// Initialize the print writer
		sw = new StringWriter();
		pw = new PrintWriter(sw);

		// Add the number of users
		context.setAttr("numUsers",  Integer.toString(LoggedOnSessionMgr.list().size()));
		// Add active tasks to the attributes in the context
		context.setAttr("activeTasks", Integer.toString(Scheduler.runningTasks.size()));

		// Add the number of task entries from the database
		int taskNum = 0;
		try { taskNum = getNumberOfSchedules(); }
		catch (SchedulingException se)
		{
			System.err.println(se);
		}
		context.setAttr("numTasks",  Integer.toString(taskNum));
		
		// Server time display
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,l);
		context.setAttr("serverTime",df.format(StorWatchServlet.ServerStart));

		// consult the array of status display helpers
		processStatusDisplayHelpers(context);
		
		pw.close();
		if (sw.toString().length() > 0)
		{
			context.setAttr("AppStatus",sw.toString());
		}

		// set the JSP to display here
		result.put("JSPname", "/StorWatch/Apps/Core/template/Status.jsp");
		return result;
	}
	// -----------------------------------------------------------------------

}
