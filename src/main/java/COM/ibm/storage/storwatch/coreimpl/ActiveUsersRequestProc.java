/*
 * Handles the active-users request. It reads the session list from LoggedOnSessionMgr and copies
 * each valid session's id, user name, userid, roles, formatted logon time and client IP into
 * parallel arrays on an ActiveUsersBean. It then stores the bean in the context for the JSP page
 * named in the returned Properties. Callers without the FO authority are flagged viewOnly with a
 * warning, and an empty session list adds a no-logged-on-user message.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.text.DateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class ActiveUsersRequestProc implements RequestProcessor, DBConst {
	private static final String BUNDLE_NAME = "COM.ibm.storage.storwatch.core.resources.ActiveUsers";
	private Locale loc;
	private ResourceBundle rb;
	public static final String copyright = "(c) Copyright Example Vendor 1999";
	


	/**	
	 * Implements the RequestProcessor interface.  
	 */
	public Properties serviceRequest(Context context, Properties request){

		// The message writer, the resource bundle and the date format below all use the caller's
		// BUI locale.
		this.loc = context.getBUILocale();
		MessageWriter logFile = ((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(loc, "CORE", BUNDLE_NAME);
		rb = ResourceBundle.getBundle(BUNDLE_NAME, loc);

		Properties resultSet = new Properties();

		Vector loggedOnSessions = LoggedOnSessionMgr.list();

		int numOfSessions = loggedOnSessions.size();
		// The arrays are sized to every listed session. Slots for skipped sessions stay null, so
		// array indexes match positions in loggedOnSessions.
		String[] sid        = new String[numOfSessions];
		String[] name       = new String[numOfSessions];
		String[] userid     = new String[numOfSessions];
		String[] timeStamp  = new String[numOfSessions];
		String[] roles      = new String[numOfSessions];
		String[] IPAddr     = new String[numOfSessions];

		DateFormat df = DateFormat.getDateTimeInstance(
			DateFormat.SHORT,DateFormat.SHORT, loc);
		ActiveUsersBean bean = new ActiveUsersBean();

		if (!loggedOnSessions.isEmpty()) {
			for (int i=0; i<numOfSessions; i++) {
				// Each list entry is an Object[] whose element 0 is the session id and whose
				// element 1 is its UserSessionData.
				Object[] session = (Object[])loggedOnSessions.elementAt(i);
				UserSessionData usdata = (UserSessionData)session[1];
				if( usdata._user != null && !usdata._invalid){   //to avoid including invalid session
					sid[i]   = (String)session[0];
					name[i]  = usdata._user.getName();
					userid[i]= usdata._user.getUserid();
					roles[i] = ((UserImpl)usdata._user).getRolesAsString();
					timeStamp[i] = df.format(usdata._createTimestamp);
					IPAddr[i]= usdata._clientIPAddr;
				}
			}

			bean.setSid     (sid);
			bean.setName    (name);
			bean.setUserid  (userid);
			bean.setRoles   (roles);
			bean.setIPAddr  (IPAddr);
			bean.setTimeStamp(timeStamp);

			// The count is the full list size, skipped sessions included.
			bean.setNumOfUsers(numOfSessions);

			// Without FO the page is view-only; the caller's userid is trimmed and quoted into the
			// message.
			if ( !context.hasAuth("FO")){		//viewOnly mode
				context.setAttr("viewOnly","true");
				//'viewOnly' mode for userid
				context.setAttr("message",
					logFile.format("ActiveUsers.ViewOnly", new Object[]{" '"+context.getUserid().trim()+"'"}));
				context.setAttr("severity","2");   //Severity: at least warning.
			}

		} else {
			if(context.hasAuth("FO"))	{
				context.setAttr("message", rb.getString("ActiveUsers.NoLoggedOnUser"));
				context.setAttr("severity","1"); 	//set severity to information
			}else{
				context.setAttr("viewOnly","true");
				//'viewOnly' mode for userid
				context.setAttr("message",
					logFile.format("ActiveUsers.ViewOnly", new Object[]{" '"+context.getUserid().trim()+"'"})
					+"  "+ rb.getString("ActiveUsers.NoLoggedOnUser"));
				context.setAttr("severity","2");   //Severity: at least warning.
			}
		}

		// The bean is stored even when no sessions exist; in that case no setters were called on
		// it.
		context.setAttr("activeUsersBean", bean);

		resultSet.put("JSPname", "/StorWatch/Apps/Core/template/activeusers.jsp");

		return resultSet;

	}

}
