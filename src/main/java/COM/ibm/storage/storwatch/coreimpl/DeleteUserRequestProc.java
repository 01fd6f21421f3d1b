/*
 * Handles a delete-user request in two stages, chosen by the incoming fields. If the request has
 * no userID or userName, or has a nonzero HA_Severity, it reads the user named by the "subject"
 * property, adds warnings for self-deletion or a user who is logged on, puts that user's details
 * in the context and names the DeleteUser template as the response. Otherwise it deletes the user
 * and passes the request to the "COREUserAuth" processor, whose response it returns, but only if a
 * signed-on user is known and holds "AU" authority. Without that authority it forwards the request
 * without deleting. Database and registration failures show the template again with a severity 3
 * message, and the database taken at the start is dropped in the finally block on every path.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RegistrationException;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.User;

import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class DeleteUserRequestProc implements RequestProcessor  {
	public static final String copyright = "(c) Copyright IBM Corporation 1999";
	/**
	 * Looked up once when the object is built, and used to find the "COREUserAuth" processor that
	 * takes over after a deletion or for a user without "AU".
	 */
	RegistrationAPI reg = (RegistrationAPI)(APIFactory.getAPI("RegistrationAPI"));
	private AuthorizationsBean ivjauthorizationBean = new AuthorizationsBean();
	/**
	 * One bean per instance, so each request served by this object refills and stores the same
	 * RolesBean in the session as "roleBean".
	 */
	private RolesBean ivjrolesBean = new RolesBean();
	private LocaleBean ivjlocaleBean = new LocaleBean();

public DeleteUserRequestProc() {
	super();
	initialize();
}
/**
 * Return the locale Bean property value.
 * @return LocaleBean
 */
private LocaleBean getlocaleBean() {
	// The field is created only when it is null; if construction throws, the error goes to
	// handleException and null is returned.
	if (ivjlocaleBean == null) {
		try {
			ivjlocaleBean = new LocaleBean();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlocaleBean;
}
/**
 * Handle exceptions not caught by the programmer; they are ignored.
 * @param Throwable exception
 */
private void handleException(Throwable exception) {
}
/**
 * Sets the page attributes and the JSP name for showing a message.
 */
public void handleException1(Properties response, Context ctx, String Message, String Severity,
	String hideDeleteButton, String signOnUserID_, String userID_, String userName_,
	String eMail_, String isAdministrator_, RolesBean roleBean, LocaleBean localeBean,
	String JSPname) 
{
	// Sets the same attributes as the display path in serviceRequest, except selectListSize, so
	// the template can show an error with whatever values were known.
	ctx.setAttr("signOnUserID", signOnUserID_ );
	ctx.setAttr("userID", userID_ ); 
	ctx.setAttr("userName", userName_); 
	ctx.setAttr("eMail", eMail_);
	ctx.setAttr("isAdministrator", isAdministrator_);
	ctx.setAttr("hideDeleteButton", hideDeleteButton);
	ctx.setSessionValue("roleBean", roleBean);	
	ctx.setSessionValue("localeBean", localeBean);
	ctx.setAttr("HA_Message", Message);
	ctx.setAttr("HA_Severity", Severity);
	response.put("JSPname", JSPname);
}
private void initialize() {
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		DeleteUserRequestProc aDeleteUserRequestProc;
		aDeleteUserRequestProc = new DeleteUserRequestProc();

	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
}
/**
 * Shows the delete page for the user named in the query string, or deletes
 * the user and passes the request on to the user authorities processor.
 * @param ctx the request context
 * @param request the request properties
 * @return the response properties
 **/
public Properties serviceRequest(Context ctx, Properties request) {
	Database db = null;
	Properties response = new Properties ();
    UserMgrImpl impl = new UserMgrImpl();   
	
    // Messages use the installed locale, not one taken from the request.
    Locale stdLocale = APIFactory.getInstalledLocale();
    ResourceBundle msgBundle = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", stdLocale);
	MessagesAPI messagesapi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
	MessageWriter msgWriter = messagesapi.createMessageWriter(stdLocale, "CORE", "COM.ibm.storage.storwatch.core.resources.UserAuthorities");
	
	// Used as HA_Message when the request carries none, so a first display shows the ready text.
	String ready = msgBundle.getString("UserAuthorities.Ready");


	// Must hold an integer string, because the branch test below parses it and
	// NumberFormatException is not among the exceptions caught.
	String Severity = request.getProperty("HA_Severity", "0");
	Severity = Severity.trim();
	String Message = request.getProperty("HA_Message", ready);
	Message = Message.trim();
	String userName_ = request.getProperty("userName", "");
	userName_ = userName_.trim(); 
	String userID_ = request.getProperty("userID", "");
	userID_ = userID_.trim();
	String eMail_ = request.getProperty("eMail", "");
	eMail_ = eMail_.trim();
	String isAdministrator_ = request.getProperty("isAdministrator", "");
	isAdministrator_ = isAdministrator_.trim();
	String hideDeleteButton = request.getProperty("hideDeleteButton", "");
	hideDeleteButton = hideDeleteButton.trim();

	// Trimmed here, so ctx.getUserid() must not be null.
	String signOnUserID_ = ctx.getUserid();
	signOnUserID_ = signOnUserID_.trim();

	// Caps the height of the role select list, and is also the value used when the user is not
	// read.
	String userRoleListSize = "10";
	String templateName = "/StorWatch/Apps/Core/template/DeleteUser.jsp";

	try {
		
		db = APIFactory.getDatabase(true);
		// For example, a first visit with no userID shows the page; a redisplay with severity 3
		// shows it again; a post with both fields and severity 0 goes on to the delete.
		if (((userID_.length() == 0) || (userName_.length() == 0)) || (Integer.parseInt(Severity) != 0)) {
		
			/* get user info from the subject parameter */
			userID_ = request.getProperty("subject", "").trim();
			User userToDelete = impl.read(userID_,db);
			isAdministrator_ = (userToDelete.isAdministrator() ? "checked" : "");
			userName_ = userToDelete.getName();
			eMail_ = userToDelete.getEmailAddr();
			String[] roleNames = ((UserImpl)userToDelete).getRolesAsArray();
			ivjrolesBean.setRolesNames(roleNames);
			// Example: 3 roles gives "3" and 14 roles gives "10", the cap.
			userRoleListSize = String.valueOf((roleNames.length > Integer.parseInt(userRoleListSize)? 10 : roleNames.length)); 
		
			// A user cannot delete themselves: the button is hidden and severity 2 is shown.
			if (signOnUserID_.equals(userID_))  {
				hideDeleteButton = "true";
				Message = msgWriter.format("UserAuthorities.DeleteSelf");
				Severity = "2";
			} else {
				/* is the user currently logged on to the system */
				if (LoggedOnSessionMgr.query(userID_)) { 
					// A logged-on user only gets a severity 1 warning, and the delete button stays
					// visible.
					Message = msgWriter.format("UserAuthorities.UserCurrentLogOn", new Object[] {msgBundle.getString("UserAuthorities.UserID") + " '"+ userID_ + "'"});
					Severity = "1";
				}
			}

			// Reads the id again untrimmed, so this attribute may differ from the trimmed value
			// used in the comparison above.
			signOnUserID_ = ctx.getUserid();
			ctx.setAttr("signOnUserID", signOnUserID_);
			ctx.setAttr("userID", userID_);
			ctx.setAttr("userName", userName_);
			ctx.setAttr("eMail", eMail_);
			ctx.setAttr("isAdministrator", isAdministrator_);
			ctx.setAttr("selectListSize", userRoleListSize);
			ctx.setAttr("hideDeleteButton", hideDeleteButton);
			ctx.setSessionValue("roleBean", ivjrolesBean);	
			ivjlocaleBean.setLocale(stdLocale);
			ctx.setSessionValue("localeBean", ivjlocaleBean);
			ctx.setAttr("HA_Message", Message);
			ctx.setAttr("HA_Severity", Severity);

			response.put("JSPname", templateName);
		} else  {
			// Nothing is deleted when the signed-on identity is unknown.
			if (signOnUserID_.equals("_anonymous")) {
				Message = msgWriter.format("UserAuthorities.SignOnUserIDUnknown", new Object[] {" '"+ userID_ + "'"});
				Severity = "3";
				/* show the delete template */
				handleException1 (response, ctx, Message, Severity, hideDeleteButton, signOnUserID_, userID_, userName_, eMail_, isAdministrator_, ivjrolesBean, ivjlocaleBean, templateName);

			} else if (!ctx.hasAuth("AU")) {	// no right to authorize users: the users page shows them view-only
					// The request goes on unchanged, so its own HA_Message and HA_Severity are
					// what the next page shows.
					response = reg.getRequestProcessor("COREUserAuth").serviceRequest(ctx,request);
			} else {	
			  	 	impl.delete(userID_,db);
 					Message=msgWriter.format("UserAuthorities.UserDeleted", new Object[] {msgBundle.getString("UserAuthorities.UserID") + " '"+ userID_ + "'"});
					Severity="1";
					// Putting the result into the request lets the COREUserAuth page show the
					// deletion message.
					request.put("HA_Severity",Severity);
					request.put("HA_Message",Message);

					RequestProcessor usersreq  = reg.getRequestProcessor("COREUserAuth");
					response = usersreq.serviceRequest(ctx,request);
			}
		}
	} catch (DBException  dbExc) {
		/* replace " with ' in the message */
		Message = msgWriter.format("UserAuthorities.ExceptionMsg", new Object[] {dbExc.getMessage().trim().replace('"', '\'')});
		// Error pages reuse the field values gathered so far, which on the display path may
		// already come from the read user.
		Severity = "3";					
		handleException1 (response, ctx, Message, Severity, hideDeleteButton, signOnUserID_, userID_, userName_, eMail_, isAdministrator_, ivjrolesBean, ivjlocaleBean, templateName);
	} catch (RegistrationException exce) {
		Message = msgWriter.format("UserAuthorities.ExceptionMsg", new Object[] {exce.getMessage().trim().replace('"', '\'')});
		Severity = "3";
		handleException1 (response, ctx, Message, Severity, hideDeleteButton, signOnUserID_, userID_, userName_, eMail_, isAdministrator_, ivjrolesBean, ivjlocaleBean, templateName);
	}
	finally {
		// Runs on every path, including after forwarding, so the forwarded processor does not
		// share this database handle.
		if (db != null) {
			db.dbDrop();
		}
	}
   return response;
  }
}
