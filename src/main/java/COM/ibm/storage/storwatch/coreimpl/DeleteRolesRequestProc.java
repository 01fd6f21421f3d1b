/*
 * Shows a role for deletion and deletes it once the request comes back with the role filled in.
 * When roleName or roleDescription is empty or HA_Severity is not 0, the role named by "subject"
 * is read, its authorizations and their descriptions in the installed locale go into an
 * AuthorizationsBean, which is stored in the session with a LocaleBean, and DeleteRoles.jsp is
 * shown. Otherwise a user with the "DR" authority has the role and its CUAUT rows deleted and the
 * request is passed to the "COREDefineRole" processor with a deletion message, while a user
 * without it is passed there with nothing deleted. Database and registration errors redisplay the
 * delete page through handleException1.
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
import COM.ibm.storage.storwatch.core.Role;

import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
* Delete Roles class shows a role with its authorizations, and deletes the role
* once the deletion is confirmed, then forwards the control to the define role page.
*/
public class DeleteRolesRequestProc
implements RequestProcessor {
 RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
 public static final String copyright = "(c) Copyright Sample Vendor 1999";
	/**
	 * Created with the processor and reused by every request it handles; each display pass
	 * overwrites their contents.
	 */
	private AuthorizationsBean ivjauthorizationBean = new AuthorizationsBean();
	private LocaleBean ivjlocaleBean = new LocaleBean();


public DeleteRolesRequestProc() {
	super();
	initialize();
}
/**
 * Return the authorizationBean property value.
 * @return AuthorizationsBean
 */
private AuthorizationsBean getauthorizationBean() {
	if (ivjauthorizationBean == null) {
		try {
			ivjauthorizationBean = new AuthorizationsBean();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjauthorizationBean;
}
/**
 * Return the localeBean property value.
 * @return LocaleBean
 */
private LocaleBean getlocaleBean() {
	if (ivjlocaleBean == null) {
		try {
			ivjlocaleBean = new LocaleBean();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlocaleBean;
}
/**
 * Exceptions from the bean getters are ignored.
 */
private void handleException(Throwable exception) {
}
/**
 * Puts the error message and the current values back for the page.
 */
public void handleException1(Properties props,Context ctx,String message,String severity,String roleNameInDb,String roleDesc,AuthorizationsBean ivjauthorizationBean,LocaleBean ivjlocaleBean,String jsp)
{

	// The session gets this object's field rather than the parameter of the same name; the call
	// sites below pass that field, so both are the same bean.
	ctx.setSessionValue("authorizationBean",this.ivjauthorizationBean);
	ctx.setSessionValue("localeBean",ivjlocaleBean);
	ctx.setAttr("roleName",roleNameInDb);
	ctx.setAttr("roleDescription",roleDesc );

 	ctx.setAttr("HA_Message",message);
	ctx.setAttr("HA_Severity",severity);
	props.put("JSPname",jsp);

}
/**
 * Initialize the class.
 */
private void initialize() {
}
/**
 * Test entry point; creates a DeleteRolesRequestProc.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		DeleteRolesRequestProc aDeleteRolesRequestProc;
		aDeleteRolesRequestProc = new DeleteRolesRequestProc();
	} catch (java.lang.Throwable exception) {

		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
}
public java.util.Properties serviceRequest(Context ctx, Properties props)
{

 	Properties nvps = new Properties();
	// Caps the visible rows of the authorization list: 14 authorizations give a size of "10", 3
	// give "3".
	int maxSelectListSize = 10; //Max size for select list
 	RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
 	Locale installedloc = APIFactory.getInstalledLocale() ;
 	ResourceBundle rs = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserRoles",installedloc);
	ResourceBundle rsb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities",installedloc);

    // retrieve message writers for the console framework
	MessagesAPI mapi = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
	MessageWriter msgWriterUA = mapi.createMessageWriter(installedloc, "CORE", "COM.ibm.storage.storwatch.core.resources.UserAuthorities");
	MessageWriter msgWriter = mapi.createMessageWriter(installedloc, "CORE", "COM.ibm.storage.storwatch.core.resources.UserRoles");

     String ready =rs.getString("UserRoles.Ready");
   	// Parsed as an int further down, so a value that is not a number throws NumberFormatException,
   	// which is not caught.
   	String severity =props.getProperty("HA_Severity", "0").trim();
   	String message =props.getProperty("HA_Message", ready).trim();
	String roleNameInDb = props.getProperty("roleName","").trim();
	String roleDesc =props.getProperty("roleDescription","").trim();
   	String ctxUser = ctx.getUserid().trim();
	String jspname = "/StorWatch/Apps/Core/template/DeleteRoles.jsp";

	Database db = null;
	try
	{
		db = APIFactory.getDatabase(true);

		int sizeOfAuthList = 0;

		// A request with both roleName and roleDescription non-empty and HA_Severity missing or
		// "0" skips this display pass and goes on to the deletion.
		if ((roleNameInDb.length() <= 0)||(roleDesc.length() <= 0) || (Integer.parseInt(severity) != 0)) {

			// The role to show comes from "subject", replacing any roleName sent.
			roleNameInDb = props.getProperty("subject", "").trim();

			RoleMgrImpl rmi = new RoleMgrImpl();
			Role r = rmi.read(roleNameInDb, db);

			roleDesc = r.getDescription();

			// The role returned by read must be a RoleImpl, or the cast throws ClassCastException.
			String[] authsList = ((RoleImpl)r).getAuthsAsArray();

			// fill in descriptions
			String[] authsDescriptions= new String[authsList.length];

			for (int i=0; i< authsList.length; i++)  {
				authsDescriptions[i] = ((RoleImpl)r).getDescriptionFromAuth(installedloc, authsList[i]);
			}

			sizeOfAuthList =(authsList.length > maxSelectListSize ? maxSelectListSize : authsList.length );
			String sizeOfAuthListStr = String.valueOf(sizeOfAuthList);

			ivjauthorizationBean.setAuthorizations(authsList);		  //names
			ivjauthorizationBean.setDescriptions(authsDescriptions);  //descriptions
		  	ctx.setSessionValue("authorizationBean",ivjauthorizationBean);

			ivjlocaleBean.setLocale(installedloc);
			ctx.setSessionValue("localeBean",ivjlocaleBean);

			// Deleting "Manager" or "EndUser" is still allowed; the user only sees a severity 1
			// message about them.
			if(roleNameInDb.equals("Manager") || roleNameInDb.equals("EndUser") ){
				message = msgWriter.format("UserRoles.Recreate", new Object[]{"'"+roleNameInDb+"'"});
				severity = "1";
			}

		 	 ctx.setAttr("selectListSize",sizeOfAuthListStr);
		 	 ctx.setAttr("roleName",roleNameInDb);
		 	 ctx.setAttr("roleDescription",roleDesc);
			 ctx.setAttr("HA_Message",message);
			 ctx.setAttr("HA_Severity",severity);
		 	 nvps.put("JSPname", "/StorWatch/Apps/Core/template/DeleteRoles.jsp");
		 	 return nvps;
	  }//if
	  	else if (!ctx.hasAuth("DR"))
	  	{ // no right to define roles: back to the roles page, which shows them view-only
		 	nvps = reg.getRequestProcessor("COREDefineRole").serviceRequest(ctx,props);
	  	}
	  	else
	  	{ // redirect to Main Roles Page
	  		RoleMgrImpl rmi = new RoleMgrImpl();
			// The role is deleted before its CUAUT rows; if the second delete throws, the role is
			// already gone and the error path redisplays the delete page.
			rmi.delete(roleNameInDb, db);

	  		Vector Columns = new Vector();
			Vector Operators = new Vector();
			Vector Values = new Vector();
			String table = "CUAUT";
			String value = "";
			Columns.addElement("I_USER_ROLE");
			Operators.addElement("=");
			value = roleNameInDb;
			Values.addElement(value);
			// The three vectors are read in parallel, each index giving one column, operator and
			// value, here the single condition I_USER_ROLE = role name.
			db.dbDelete(table, Columns, Operators, Values);

    		String deletedRole = rs.getString("UserRoles.Role");

			// get Role user type in supported locale to display in msg
			String deletedRoleMsg = deletedRole + " '" + roleNameInDb + "'";
			deletedRoleMsg = (msgWriter.format("UserRoles.RoleDeleted", new Object[]{deletedRoleMsg}));

			// Written into the request properties so they go with the request to the role list
			// processor as its incoming status.
			props.put("HA_Severity", "1");
		 	props.put("HA_Message", deletedRoleMsg);

		 	RequestProcessor rp1 = reg.getRequestProcessor("COREDefineRole");
		 	nvps = rp1.serviceRequest(ctx,props);
	  	}//else
	}//try
	 catch (DBException ebd)
   	 {
   		String msg = ebd.getMessage().trim();
   		String msgErr = msg.replace('"','\'');
   		msg = (msgWriterUA.format("UserAuthorities.ExceptionMsg", new Object[]{msgErr}));
   		// The delete page comes back with severity 3 and the role name and description as they
   		// stood when the failure happened.
   		handleException1(nvps,ctx,msg,"3",roleNameInDb,roleDesc,ivjauthorizationBean,ivjlocaleBean,jspname);

   	 }
   	 catch (RegistrationException re)
   	 {
   		String msg = re.getMessage().trim();
  		String msgErr = msg.replace('"','\'');
   		msg = (msgWriterUA.format("UserAuthorities.ExceptionMsg", new Object[]{msgErr}));
   		handleException1(nvps,ctx,msg,"3",roleNameInDb,roleDesc,ivjauthorizationBean,ivjlocaleBean,jspname);
   	 }
    finally
   	 {
		 // Releases the database on every path, including the early return of the display pass.
		 if (db != null) {
			 db.dbDrop();
		 }
   	 }

 return nvps;
 }
}
