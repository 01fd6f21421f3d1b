/*
 * Builds the role list page. Every role read by RoleMgrImpl goes into a RolesBean with its name,
 * description, a "*" system marker for "Manager" and "EndUser" and an empty selection flag, and
 * that bean and a LocaleBean for the installed locale are put in the session, while the message,
 * severity, counts and authority flag go into context attributes for DefineRole.jsp. A caller can
 * pass HA_Message and HA_Severity in the request properties to have its own status shown, although
 * a user without the "DR" authority gets the view-only message instead. When the read returns
 * null, the request goes on to the "COREAddRole" processor with a severity 3 message; database and
 * registration errors are shown on the same page through handleException1.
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

/**
* Define Role class checks whether role exists in a database. If roles exist then
* displays the roles to user. If not forwards the control to add roles page.
*/
public class DefineRoleRequestProc
implements RequestProcessor, DBConst
{
 RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
 public static final String copyright = "(c) Copyright Sample Vendor 1999";
	/**
	 * Created lazily by the getters below and only used when an error is reported.
	 */
	private LocaleBean ivjlocaleBean = null;
	private RolesBean ivjrolesBean = null;

public DefineRoleRequestProc() {
	super();
	initialize();
}
/**
 * Return the localeBean property value.
 * @return LocaleBean
 */
private LocaleBean getlocaleBean() {
	// If the constructor throws, handleException discards the error and null is returned.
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
 * Return the rolesBean property value.
 */

private RolesBean getrolesBean() {
	if (ivjrolesBean == null) {
		try {
			ivjrolesBean = new RolesBean();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrolesBean;
}
/**
 * Exceptions from the bean getters are ignored.
 */
private void handleException(Throwable exception) {
}
/**
 * Puts the error message and the current values back for the page.
 */
public void handleException1(Properties props,Context ctx,String message,String severity,String numberOfRoles,String roleString,String numberOfRowSpan,RolesBean ivjrolesBean,LocaleBean ivjlocaleBean,String jsp)
{

	// The role bean goes under "roleBean", the key the normal path uses, so an error replaces the
	// session's role list with the bean passed in, which at the call sites here is this object's
	// own RolesBean that this class never fills.
	ctx.setSessionValue("localeBean",ivjlocaleBean);
	ctx.setSessionValue("roleBean",ivjrolesBean);
 	ctx.setAttr("HA_Message",message);
	ctx.setAttr("HA_Severity",severity);
	ctx.setAttr("numberOfRoles_",numberOfRoles);
	ctx.setAttr("roleString_",roleString);
	ctx.setAttr("numberOfRowSpan_",numberOfRowSpan);
	props.put("JSPname",jsp);

}
/**
 * Initialize the class.
 */
private void initialize() {
}
/**
 * Test entry point; creates a DefineRoleRequestProc.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Only constructs the processor, which runs no setup beyond its field initialisers.
	try {
		DefineRoleRequestProc aDefineRoleRequestProc;
		aDefineRoleRequestProc = new DefineRoleRequestProc();
	} catch (java.lang.Throwable exception) {

		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
}
public java.util.Properties serviceRequest(Context ctx, Properties props)
{

 	Properties nvps = new Properties();
 	RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
 	Database db = null;

    // Bundles and message writers here use the installed locale, not the user's.
    Locale installedloc = APIFactory.getInstalledLocale() ;

	ResourceBundle rsb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities",installedloc);
	ResourceBundle rs = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserRoles",installedloc);

	// retrieve message writers for the console framework
      MessagesAPI mapi = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
	 MessageWriter msgWriter = mapi.createMessageWriter(installedloc, "CORE", "COM.ibm.storage.storwatch.core.resources.UserRoles");
	 MessageWriter msgWriterUA = mapi.createMessageWriter(installedloc, "CORE", "COM.ibm.storage.storwatch.core.resources.UserAuthorities");

	RoleMgrImpl rmi = new RoleMgrImpl();
	Role[] roles = null;

     // Defaults apply when the caller passed no status: the "Ready" text, severity 0 and counts of
     // "0".
     String ready =rs.getString("UserRoles.Ready");
     String ctxUser = ctx.getUserid().trim();
   	String severity =props.getProperty("HA_Severity", "0").trim();
   	String message =props.getProperty("HA_Message", ready).trim();
	String numberOfRoles = props.getProperty("numberOfRoles_","0") .trim();
	String roleString = props.getProperty("roleString_","").trim();
	String numberOfRowSpan =props.getProperty("numberOfRowSpan_","0").trim();
	String jspname = "/StorWatch/Apps/Core/template/DefineRole.jsp";
	String ctxHasAuth = props.getProperty("ctxHasAuth_","").trim();
	try
	{
		db = APIFactory.getDatabase(true);

		// Exported to the page as "yes" or an empty string.
		String isCtxHasAuth = ctx.hasAuth("DR") ? "yes" : "";

		roles = rmi.readAll(db);
		RolesBean roleBean = new RolesBean();
		// An empty array still builds the page with zero roles; only null goes to the add-role
		// path.
		if(roles !=null){
			String []rolesNames = new String[roles.length];
			String []role_Selected = new String[roles.length];
			String []systemRole = new String[roles.length];
			String []rolesDescriptions = new String[roles.length];

			Role r = null;
			for(int j = 0; j< roles.length; j++) {

				r = roles[j];

				rolesNames[j] = r.getRole().trim();

				rolesDescriptions[j] = r.getDescription();


				// Names are trimmed before this comparison, so " Manager " also gets the marker.
				if(rolesNames[j].equals("Manager") || rolesNames[j].equals("EndUser")){
					systemRole[j] = "*";
				}
				else
				{
					systemRole[j] = "";
				}
				role_Selected[j] = "";
			}//for
			roleBean.setNumberOfRoles(rolesNames.length );
			roleBean.setRolesNames(rolesNames);
			roleBean.setRole_Selected(role_Selected);
			roleBean.setSystemRole(systemRole);
			roleBean.setRolesDescriptions(rolesDescriptions);

			numberOfRoles = String.valueOf(roles.length);
			// One row more than there are roles, e.g. 3 roles give a row span of "4".
			numberOfRowSpan = String.valueOf(roles.length+1);
			ctx.setSessionValue("roleBean", roleBean);
			LocaleBean 	localeBean = new LocaleBean();
			localeBean.setLocale(installedloc);
			ctx.setSessionValue("localeBean", localeBean);
			// This replaces any incoming message, so a caller's status is not shown to a user
			// without "DR".
			if( ctx.hasAuth("DR") != true)
			{
				message = (msgWriter.format("UserRoles.ViewOnly", new Object[]{" '"+ctxUser+"'"}));
				severity = "2";
			}

			ctx.setAttr("HA_Message",message);
	      	ctx.setAttr("HA_Severity",severity);
			ctx.setAttr("numberOfRoles_",numberOfRoles);
			ctx.setAttr("roleString_",roleString);
			ctx.setAttr("ctxHasAuth_",isCtxHasAuth);
   			ctx.setAttr("numberOfRowSpan_",numberOfRowSpan);

			nvps.put("JSPname", "/StorWatch/Apps/Core/template/DefineRole.jsp");

	   	}//if of roles
	   	else
	   	{	// no roles
 		 	String noRoles = rs.getString("UserRoles.NoRoles");
		 	// Written into the caller's properties so they travel with the request to the add-role
		 	// processor, whose result is returned as this method's.
		 	props.put("HA_Severity", "3");  //error
		 	props.put("HA_Message", noRoles);

		 	RequestProcessor rp1 = reg.getRequestProcessor("COREAddRole");
		 	nvps = rp1.serviceRequest(ctx,props) ;
		}
 	}//try
	 catch (DBException ebd)
   	 {
   		String msg = ebd.getMessage().trim();
   		String msgErr = msg.replace('"','\'');
   		msg = (msgWriterUA.format("UserAuthorities.ExceptionMsg", new Object[]{msgErr}));
   		// The page is shown with severity 3 and the counts as they stood when the failure
   		// happened; if readAll failed, these are still the incoming values.
   		handleException1(nvps,ctx,msg,"3",numberOfRoles,roleString,numberOfRowSpan,getrolesBean(),getlocaleBean(),jspname);

   	 }
    catch (RegistrationException re)
   	 {
    	String msg = re.getMessage().trim();
  		String msgErr = msg.replace('"','\'');
   		msg = (msgWriterUA.format("UserAuthorities.ExceptionMsg", new Object[]{msgErr}));
   		handleException1(nvps,ctx,msg,"3",numberOfRoles,roleString,numberOfRowSpan,getrolesBean(),getlocaleBean(),jspname);

   	 }//catch
    finally
     {
      	// Releases the database on every path, whichever branch or exception ended the try.
      	if (db != null) {
      		db.dbDrop();
      	}
     }
return nvps;
 	}
}
