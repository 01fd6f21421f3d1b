/*
 * Serves a request to change a user role. Each call fills the instance's authorization bean with
 * every registered authority and its description. It then takes one of two paths. If a role name
 * arrives with severity 0, it writes the role and hands the request to the COREDefineRole
 * processor. Otherwise it marks the role's current or submitted authorities as selected and sets
 * up the ModifyRole JSP. A pooled database connection is opened for each call and dropped in the
 * finally block.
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
import java.util.StringTokenizer;

public class ModifyRoleRequestProc   implements RequestProcessor{
    public static final String	copyright	= "(c) Copyright IBM Corporation 1999";
    /**
     * Looked up once, when the instance is built, and shared by every request this instance
     * serves.
     */
    RegistrationAPI reg = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");
    /**
     * This bean is kept for the life of the instance, not made per request. serviceRequest gives
     * it a fresh auth_selected array on each call, so marks from an earlier request do not carry
     * over.
     */
    private AuthorizationsBean ivjauthorizationBean = new AuthorizationsBean();
    private LocaleBean ivjlocaleBean = new LocaleBean();

/**
 * ModifyRoleRequestProc constructor.
 */
public ModifyRoleRequestProc() {
	super();
	initialize();
}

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

private void handleException(Throwable fault) {

}
/**
 * Used by the catch blocks. It sets the same session values and attributes as the normal display
 * path, then names the JSP in the output, so ModifyRole is drawn again with the error message and
 * severity.
 */
public void handleException1(Properties properties, Context context, String HA_message, String HA_severity, String roleName, String roleDescription, String numberOfAuthorizations, 
	String selectListSize, AuthorizationsBean authorizationBean, LocaleBean localeBean, String JSPname ) {

	context.setSessionValue("authorizationBean",ivjauthorizationBean);
	context.setSessionValue("localeBean",localeBean);
	context.setAttr("roleName",roleName);
	context.setAttr("roleDescription",roleDescription);
	context.setAttr("HA_Message",HA_message);
	context.setAttr("HA_Severity",HA_severity);
    context.setAttr("numberOfAuthorizations",numberOfAuthorizations);
    context.setAttr("selectListSize",selectListSize);
	properties.put("JSPname",JSPname);

	return;			
}
/**
 * Initialize the class.
 */
private void initialize() {
}
/**
 * Main method; creates a request processor instance.
 *
 * @param args the arguments
 */
public static void main(java.lang.String[] args) {
	try {
		ModifyRoleRequestProc ModifyRoleRequestProc= new ModifyRoleRequestProc();
				}
	catch (java .lang.Throwable exception) {
		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
}

public Properties serviceRequest(Context context, Properties input) {
   //get an available database statement
   Database db = null;
   Properties output = new Properties();
	new UserMgrImpl();
	Locale locale = APIFactory.getInstalledLocale();	
    ResourceBundle resourceBundle = 
   ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserRoles", locale);
    ResourceBundle myResourceBundle = 
   ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", locale);
   
   // Get translated messages writers

   MessagesAPI msgAPI = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
   MessageWriter auth_msgWriter = msgAPI.createMessageWriter(locale, "CORE", 
         "COM.ibm.storage.storwatch.core.resources.UserAuthorities");
   MessageWriter mr_msgWriter = msgAPI.createMessageWriter(locale, "CORE", 
         "COM.ibm.storage.storwatch.core.resources.UserRoles");
   		
	RoleMgrImpl roleMgr = new RoleMgrImpl();
	String HA_Message = resourceBundle.getString("UserRoles.Ready");
	// A missing severity counts as "0", the value that marks a fresh form submit. It must hold an
	// integer, since it is parsed below.
	String HA_Severity = input.getProperty("HA_Severity", "0").trim();
    String HA_message = input.getProperty("HA_Message",HA_Message).trim();
	String roleName = input.getProperty("roleName","").trim();
	String roleDescription = input.getProperty("roleDescription", "").trim();
	String userAuthorizations = input.getProperty("userAuthorizations"
      , "").trim();
    String numberOfAuthorizations = input.getProperty("numberOfAuthorizations"
      , "").trim();
	String userID = context.getUserid().trim();
    String JSPname = "/StorWatch/Apps/Core/template/ModifyRole.jsp";
    String selectListSize = "0";
    int defaultSelectListSize=10;   
	Role role;
	try { 
		//get connection from connection pool
		db = APIFactory.getDatabase(true);
      String[] descriptions = reg.getDescriptions(locale);
      String[] authorizations = reg.getAuthorities(locale);
      // One slot per authority, in the same order as authorizations. A null slot means not
      // selected; " selected" marks that option in the list.
      String[] auth_selected = new String[authorizations.length];  	
	    ivjauthorizationBean.setDescriptions(descriptions);
      ivjauthorizationBean.setAuthorizations(authorizations);
      ivjauthorizationBean.setNumberOfAuthorizations(authorizations.length);
      ivjauthorizationBean.setAuth_selected(auth_selected);
      numberOfAuthorizations = String.valueOf(ivjauthorizationBean.getNumberOfAuthorizations());
      // The list shows at most 10 rows. With 25 authorities selectListSize is "10"; with 4 it is
      // "4".
      selectListSize = String.valueOf((ivjauthorizationBean.getNumberOfAuthorizations() > defaultSelectListSize)? 
		defaultSelectListSize:ivjauthorizationBean.getNumberOfAuthorizations());

      // A non-empty role name with severity 0 means the user submitted changes. Any other case
      // only displays the role.
      if ((roleName.length() > 0) && (Integer.parseInt(HA_Severity) == 0)) {
			if (!context.hasAuth("DR")) // no right to define roles: the roles page shows them view-only
				return reg.getRequestProcessor("COREDefineRole").serviceRequest(context, input);
             // userAuthorizations is the comma-separated list of authority names from the form. It
             // is stored as the role's authorities.
             roleMgr.write(new RoleImpl(roleName, roleDescription
				, userAuthorizations),db, context);
			String message = mr_msgWriter.format("UserRoles.RoleModified" 
				 ,new Object[] {resourceBundle.getString("UserRoles.Role") + " '" + roleName + "'"});

			// The confirmation travels in the input, so COREDefineRole shows it at severity 1. Its
			// output becomes this method's result.
			input.put("HA_Severity", "1");
			input.put("HA_Message", message);
			RequestProcessor rp = reg.getRequestProcessor("COREDefineRole");
			output = rp.serviceRequest(context, input); 
			
	      	} else {
				// No role name means the page was opened from the role list. The role named by
				// "subject" is read from the database, and each of its authorities that matches a
				// registered one is preselected.
				if(roleName.length() == 0){
					roleName = input.getProperty("subject", "").trim();
					role = roleMgr.read(roleName, db);
					roleDescription = role.getDescription();
					String[] currentauth = ((RoleImpl)role).getAuthsAsArray();
					int aa, bb;
					for(aa = 0; aa < authorizations.length; aa++){
						for(bb = 0; bb < currentauth.length; bb++){
							if(currentauth[bb].equals(authorizations[aa])){
								ivjauthorizationBean.setAuth_selected(aa, " selected");}}}
				}else{
					// A role name with a non-zero severity means the page is shown again after a
					// message. The submitted selection is restored: for "A,B", each registered
					// authority equal to "A" or "B" gets marked.
					StringTokenizer st = new StringTokenizer(userAuthorizations, ",");
					String curToken = "";
					String tokenValue = "";
					int bb;	
					while(st.hasMoreTokens()){
						tokenValue = st.nextToken();
						for(bb = 0; bb < authorizations.length; bb++){
							if(tokenValue.equals(authorizations[bb])){
								ivjauthorizationBean.setAuth_selected(bb, " selected");}}}
				}
			context.setSessionValue("authorizationBean",ivjauthorizationBean);
				context.setAttr("roleName",roleName);
				context.setAttr("roleDescription",roleDescription);
				context.setAttr("numberOfAuthorizations",numberOfAuthorizations);
				context.setAttr("selectListSize",selectListSize);
				// The locale bean is stored in the session, so the JSP can use the installed
				// locale.
				ivjlocaleBean.setLocale(locale);
				context.setSessionValue("localeBean",ivjlocaleBean);	
				context.setAttr("HA_Message",HA_message);
				context.setAttr("HA_Severity",HA_Severity);
          		output.put("JSPname",JSPname);
       	}
   	} catch (DBException e) {
	  	// Double quotes in the exception text become single quotes before it is put into the
	  	// message. Severity "3" marks it as an error on the redisplayed page.
	  	String message = auth_msgWriter.format("UserAuthorities.ExceptionMsg",new Object[] { e.getMessage().trim().replace('"','\'')}); 
		handleException1(output, context, message, "3", roleName, roleDescription, numberOfAuthorizations, selectListSize, ivjauthorizationBean, ivjlocaleBean, JSPname);

	} catch (RegistrationException e) {
		String message = auth_msgWriter.format("UserAuthorities.ExceptionMsg",new Object[] { e.getMessage().trim().replace('"','\'')}); 
		handleException1(output, context, message, "3", roleName, roleDescription, numberOfAuthorizations, selectListSize, ivjauthorizationBean, ivjlocaleBean, JSPname);

	} finally {
		//free connection
		if (db != null)
			db.dbDrop();
	}
	// On the display and error paths this holds only JSPname. After a successful write it is the
	// delegated processor's output.
	return output;
	}
}
