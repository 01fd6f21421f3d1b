/*
 * Handles the modify-user page: on a first visit it loads the named user and prefills the form,
 * and on a submit it checks the password and expiration date, writes the updated user, then hands
 * off to the user-authorization request processor. serviceRequest reads form fields from params,
 * fills the shared RolesBean with role names and selections, and publishes every field back
 * through the Context for the JSP. handleException1 is the shared error path that republishes the
 * fields at severity 3 so the page shows what was typed. The database handle opened in
 * serviceRequest is dropped in its finally block on every path.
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
import COM.ibm.storage.storwatch.core.User;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Change the information of a user
 */

public class ModifyUserRequestProc implements RequestProcessor {
    public static final String copyright = "(c) Copyright IBM Corporation 1999";
    /**
     * Looked up once per instance; serviceRequest uses it to fetch the "COREUserAuth" processor
     * that shows the user list after a save or for callers without the AU right.
     */
    RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI"); 
    /**
     * Both beans live as long as this instance and are put into the session on each request, so
     * the JSP reads the same objects that serviceRequest filled.
     */
    private LocaleBean ivjlocaleBean = new LocaleBean();
    private RolesBean ivjrolesBean = new RolesBean();
    /**
     * Used when the expiration field is empty; because today is never after this value, the expiry
     * check at submit time always passes for it.
     */
    public static java.sql.Date MAX_DATE = java.sql.Date.valueOf("9999-12-31");

public ModifyUserRequestProc()
{
	super();
	initialize();	
}

/**
 * Keeps array order, so index i of the result names roleArray[i]; setBeanSelectedRole depends on
 * this alignment to mark selections by position.
 */
public String[] getAllRoles(Role[] list)
{
    String[] s = new String[list.length];
    for (int i = 0; i < list.length; i++)
	{
	s[i] = list[i].getRole();
	}
return s; 
 }

/**
 * Creates the bean only if the field is null; a failure goes to handleException, which does
 * nothing, so null can come back.
 */
private LocaleBean getlocaleBean() {
	if (ivjlocaleBean == null) {
	try {
	ivjlocaleBean = new LocaleBean();
	} catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
	}}
return ivjlocaleBean;}

private RolesBean getrolesBean() {
	if (ivjrolesBean == null) {
	    try {
		ivjrolesBean = new RolesBean();
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
		}
	    return ivjrolesBean;}

private void handleException(Throwable exception) {}

/**
 * Puts every form value back into the request, stores the beans in the session and names the
 * modify-user JSP, so the page redisplays with the given message and severity instead of losing
 * the user's input.
 */
public void handleException1(Properties outs, Context ctx, String errorText,
                             String messageLevel, String uId, String suId, String fullN,
	                     String notes, String pw, String ctxIsAdmin, String userIsAdmin,
	                     String verifyPass, String readOnly, String expirationD, 
                             String admin_f, String numberOfR_, String checked_f,
                             String selectListSize, RolesBean rolesBean,
	                     LocaleBean localBean, String jspName)
{ 
    ctx.setSessionValue("roleBean", rolesBean);
    ctx.setSessionValue("localeBean", localBean); 
    ctx.setAttr("HA_Message", errorText);
    ctx.setAttr("HA_Severity", messageLevel);
    ctx.setAttr("userID_", uId);
    ctx.setAttr("signOnUserID_", suId);
    ctx.setAttr("userName_", fullN);
    ctx.setAttr("eMail_", notes);
    ctx.setAttr("password_", pw);
    ctx.setAttr("ctxIsAdmin_", ctxIsAdmin);
    ctx.setAttr("userIsAdmin_", userIsAdmin);
    ctx.setAttr("verifyPassword_", verifyPass);
    ctx.setAttr("readOnly_f", readOnly);
    ctx.setAttr("administrator_f", admin_f);
    ctx.setAttr("checked_f", checked_f);
    ctx.setAttr("expirationDate_", expirationD);
    ctx.setAttr("numberOfRoles_", numberOfR_);
    ctx.setAttr("selectListSize", selectListSize);
    outs.put("JSPname", jspName);
 }

/**
 * Returns true at the first character that is not a letter or digit, e.g. "ab_1" stops at '_'; an
 * empty string returns false.
 */
private boolean hasSpecialCharacters(String s) {
    for(int i=0; i<s.length(); i++){
	char c = s.charAt(i);
	if(!(Character.isLetterOrDigit(c)))
	    return true;
    }
    return false;
}
	
private void initialize() {}

/**
 * Tests only the character at index i; an index outside the string throws
 * StringIndexOutOfBoundsException.
 */
private boolean isANumber(String str, int i) {
	char c = str.charAt(i);
 		if (Character.isDigit(c))
    	return true;
	return false;
	}

public static void main(String[] args)
{
	try {
		ModifyUserRequestProc aModifyUserRequestProc;
		aModifyUserRequestProc = new ModifyUserRequestProc();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
}

public Properties serviceRequest(Context cntxt, Properties params) {

    Database db = null;
    RoleMgrImpl rm = new RoleMgrImpl();
    Properties ok = new Properties();
    User user;
    UserMgrImpl um = new UserMgrImpl();
    UserImpl newUser;
    java.util.Locale locale = APIFactory.getInstalledLocale();
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(
    "COM.ibm.storage.storwatch.core.resources.UserAuthorities", locale);
    MessagesAPI msgAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    MessageWriter mw = msgAPI.createMessageWriter(locale, "CORE", "COM.ibm.storage.storwatch.core.resources.UserAuthorities");
    String tempStr = bundle.getString("UserAuthorities.Ready");
    // Severity arrives as text and is parsed with Integer.parseInt later; a non-numeric value
    // throws NumberFormatException, which the IllegalArgumentException handler below catches.
    String messageLevel = params.getProperty("HA_Severity", "0").trim();
    String errorText = params.getProperty("HA_Message", tempStr).trim();
    String numberOfR_ = params.getProperty("numberOfRoles_", "0").trim();
    String userID_ = params.getProperty("userID_", "").trim();
    String userName_ = params.getProperty("userName_", "").trim();
    String eMail_ = params.getProperty("eMail_", "").trim();
    String password_ = params.getProperty("password_", "").trim();
    String roleString_ = params.getProperty("roleString_", "").trim();
    String readOnly_f = params.getProperty("readOnly_f", "").trim();
    String verifyPassword_ = params.getProperty("verifyPassword_", "").trim();
    String expirationDate_ = params.getProperty("expirationDate_", "").trim();
    // The signed-on ID comes from the context, not from the form.
    String signOnUserID_ = cntxt.getUserid().trim();
    String administrator_f = params.getProperty("administrator_f", "").trim();
    String checked_f = params.getProperty("checked_f", "").trim();
    String ctxIsAdmin_ = params.getProperty("ctxIsAdmin_", "").trim();
    String userIsAdmin_ = params.getProperty("userIsAdmin_", "").trim();
    String roleString_f = params.getProperty("roleString_f", "").trim();
    String jspName = "/StorWatch/Apps/Core/template/ModifyUser.jsp"; 
    String selectListSize = "0";
    // Caps the visible rows of the role list: 14 roles give "10", 3 roles give "3".
    int maxSize = 10;
    
    try{
    
    // The form's ctxIsAdmin_ value is replaced here, so only the context decides whether the
    // signed-on user is an administrator.
    if (cntxt.isAdministrator())
      ctxIsAdmin_ = "yes";
    else
	 ctxIsAdmin_ = "";

    java.util.Date today = new java.util.Date();
    db = APIFactory.getDatabase(true);

    Role[] roleArray = rm.readAll(db);
    // With no roles, the role field is disabled and a severity-1 notice is set; level 1 still lets
    // a submit go through the save branch.
    if(roleArray == null) {
	selectListSize = "0";
	ivjrolesBean.setNumberOfRoles(0);
        roleString_f = "disabled";
        errorText = mw.format("UserAuthorities.NoRoles");
        messageLevel = "1";
    }
    else {
        String[] allRoles = getAllRoles(roleArray);
        ivjrolesBean.setRolesNames(allRoles);
        // Every selection is reset to an empty string before the requested roles are marked, so
        // stale selections in the reused bean are cleared.
        ivjrolesBean.setRole_Selected(setBlankRoles(roleArray));
        if (!roleString_.equals("")) {
            setBeanSelectedRole(allRoles,roleString_, ivjrolesBean);
        } 
	ivjrolesBean.setNumberOfRoles(allRoles.length);
	selectListSize = String.valueOf(allRoles.length > maxSize ? maxSize : allRoles.length);
    }
    
    // Overrides the posted role count with the count held by the bean.
    numberOfR_ = String.valueOf(ivjrolesBean.getNumberOfRoles());
    ivjlocaleBean.setLocale(locale);

    // The save branch runs only for a request with a user ID and severity 0 or 1; with a higher
    // severity, a request with a user ID goes to the redisplay branch instead.
    if(userID_.length() > 0 &&
        (Integer.parseInt(messageLevel) <= 1)) {
	 
	     // validate the input and write the modified user
      
	    java.util.Date expirationD;
	    if(expirationDate_.length() == 0)
		expirationD = MAX_DATE;
	    else {
		DateFormat format = new SimpleDateFormat(bundle.getString("UserAuthorities.DateFormat"));
		// Strict parsing makes an out-of-range field such as a thirteenth month throw
		// ParseException rather than roll over into the next year.
		format.setLenient(false);
		
		expirationD = format.parse(expirationDate_);
		}
        
       java.sql.Timestamp expire = new java.sql.Timestamp(expirationD.getTime());
       
    // Checks run in order and the first failure wins, each redisplaying at severity 3; a space
    // would also fail the special-character test, so this one reports the more specific message
    // first.
    if(password_.indexOf(" ") > 0) {	 
	 errorText = mw.format("UserAuthorities.BlankEmbedded",
	 new Object[]{bundle.getString("UserAuthorities.Password") + " '" +
	 password_ + "'"});
	 handleException1(ok, cntxt, errorText, "3", userID_, signOnUserID_,
	 userName_, eMail_, password_, ctxIsAdmin_, userIsAdmin_, verifyPassword_,
	 readOnly_f, expirationDate_, administrator_f, numberOfR_, checked_f, selectListSize,
	 ivjrolesBean, ivjlocaleBean, jspName);
	 }
    else
    if(hasSpecialCharacters(password_)) {  
	  errorText = mw.format("UserAuthorities.SpecialCharacters",
	  new Object[]{bundle.getString("UserAuthorities.Password") + " '" +
	  password_ + "'"});
	  handleException1(ok, cntxt, errorText, "3", userID_, signOnUserID_,
	  userName_, eMail_, password_, ctxIsAdmin_, userIsAdmin_, verifyPassword_,
	  readOnly_f, expirationDate_, administrator_f, numberOfR_, checked_f, selectListSize,
	  ivjrolesBean, ivjlocaleBean, jspName);
	  }
    else
    if(today.after(expire)) {
	  errorText = bundle.getString("UserAuthorities.DatedPassed");
	  handleException1(ok, cntxt, errorText, "3", userID_, signOnUserID_,
	  userName_, eMail_, password_, ctxIsAdmin_, userIsAdmin_, verifyPassword_,
	  readOnly_f, expirationDate_, administrator_f, numberOfR_, checked_f, selectListSize,
	  ivjrolesBean, ivjlocaleBean, jspName);
	  }
    else {
	  if (!cntxt.hasAuth("AU")) // no right to authorize users: the users page shows them view-only
	      return reg.getRequestProcessor("COREUserAuth").serviceRequest(cntxt, params);
	  // The user may not exist; then the typed password is used as given.
	  user = um.read(userID_, db);
	  // the page does not show the stored password: an empty field keeps it
	  newUser = new UserImpl(userID_, password_.length() == 0 && user != null ? ((UserImpl)user).getPassword() : password_,
	      expire, userName_, eMail_, roleString_, true);
	  // The administrator flag is kept only if the box is checked and either the signed-on user is
	  // an administrator or the target already was one.
	  if (checked_f.equals("checked") && (cntxt.isAdministrator()
	      || (user != null && user.isAdministrator())))
	      newUser.setAdministrator(true);
	  um.write(newUser, db, cntxt);
	  errorText = mw.format("UserAuthorities.UserModified",
	  new Object[]{bundle.getString("UserAuthorities.UserID") + " '" +
	  userID_ + "'"});
	  // Severity and message are passed in params so the user-authorization processor shows the
	  // confirmation; its result becomes the return value.
	  params.put("HA_Severity", "1");
	  params.put("HA_Message", errorText);

    RequestProcessor p = reg.getRequestProcessor("COREUserAuth");

	  ok = p.serviceRequest(cntxt, params);
	   }
	  
     }
    else {
	  // No user ID in the form means the page was opened from the list, which passes the target ID
	  // as "subject".
	  if(userID_.length() == 0) {
	    //      first time through
	    userID_ = params.getProperty("subject", "").trim();
	    
	    user = um.read(userID_, db);

	    readOnly_f = "Readonly";
	    userName_ = user.getName();
	    eMail_ = user.getEmailAddr();
            java.util.Date pwExpiration = user.getPWExpiration();
            // Converting through the SQL date string drops the time of day, leaving midnight of
            // the expiry date before it is formatted for display.
            java.sql.Date sqlDate = java.sql.Date.valueOf(
                                    new java.sql.Date(pwExpiration.getTime()).toString());
	    SimpleDateFormat sdf = new SimpleDateFormat(bundle.getString("UserAuthorities.DateFormat"));
            expirationDate_ = sdf.format(sqlDate);
            password_ = "";  // the stored password is not sent to the page; an empty field keeps it
	    userIsAdmin_ = ((UserImpl)user).isAdministrator() ? "yes" : "";
	    // Both password fields start empty, matching the rule that an empty password keeps the
	    // stored one.
	    verifyPassword_ = password_;
	    // A non-administrator viewing an administrator gets a severity-2 warning and the checkbox
	    // forced on; the role list is not prefilled in this case.
	    if((userIsAdmin_.equals("yes")) && (ctxIsAdmin_.equals(""))) {
		errorText = mw.format("UserAuthorities.NoSetAdminRoles",
		new Object[]{signOnUserID_});
		messageLevel = "2";
		administrator_f = "on";
                 }
	    else
	    if(roleArray != null) {
		String[] allRoles = getAllRoles(roleArray);
		selectListSize = String.valueOf(allRoles.length > maxSize ? maxSize : allRoles.length);
		
		// Stored roles are a comma-separated list, matched by name against allRoles.
		String oldString = ((UserImpl)user).getRolesAsString();
		if (!oldString.equals(""))
		setBeanSelectedRole(allRoles, oldString, ivjrolesBean);
		}
	   }
           else {  // userID_.length() > 0 but content Wrong
	    // A malformed date still throws ParseException here, so the redisplay reports the parse
	    // error at severity 3.
	    java.util.Date expirationD;
	    if(expirationDate_.length() == 0)
		expirationD = MAX_DATE;
	    else {
		DateFormat format = new SimpleDateFormat(bundle.getString("UserAuthorities.DateFormat"));
		format.setLenient(false);
		
		expirationD = format.parse(expirationDate_);
		}
		if (roleArray != null) {
		String[] allRoles = getAllRoles(roleArray);
		selectListSize = String.valueOf(allRoles.length > maxSize ? maxSize : allRoles.length);
		if (!roleString_.equals(""))
		setBeanSelectedRole(allRoles,roleString_, ivjrolesBean);	
		}
	   }
	  // Publishes the current field values and the beans for the modify-user JSP.
	  cntxt.setSessionValue("localeBean", ivjlocaleBean); 
	  cntxt.setSessionValue("roleBean", ivjrolesBean); 
	  cntxt.setAttr("userID_", userID_);
	  cntxt.setAttr("signOnUserID_", signOnUserID_);
	  cntxt.setAttr("userName_", userName_);
	  cntxt.setAttr("eMail_", eMail_);
	  cntxt.setAttr("password_", password_);
          cntxt.setAttr("verifyPassword_", verifyPassword_);
	  cntxt.setAttr("readOnly_f", readOnly_f);
	  cntxt.setAttr("ctxIsAdmin_", ctxIsAdmin_);
	  cntxt.setAttr("userIsAdmin_", userIsAdmin_);
	  cntxt.setAttr("expirationDate_", expirationDate_);
	  cntxt.setAttr("selectListSize", selectListSize);
	  cntxt.setAttr("numberOfRoles_", numberOfR_);
          // The checkbox attribute is set only here, when the box was on or the target is an
          // administrator, and the role field is then disabled.
          if((!(administrator_f.equals("")) || (userIsAdmin_.equals("yes")))) {
		cntxt.setAttr("checked_f", "checked");
		administrator_f = "on";
		roleString_f = "disabled";
		}
	  cntxt.setAttr("HA_Message", errorText);
	  cntxt.setAttr("HA_Severity", messageLevel);
	  cntxt.setAttr("administrator_f", administrator_f);
	  cntxt.setAttr("roleString_f", roleString_f);
          ok.put("JSPname", jspName);

	}       

    }
    catch(DBException dbe){
        // Double quotes in the exception text become single quotes before it goes into HA_Message;
        // every handler below redisplays the form at severity 3 the same way.
        errorText = mw.format("UserAuthorities.ExceptionMsg",
        new Object[]{dbe.getMessage().trim().replace('"', '\'')});
        handleException1(ok, cntxt, errorText, "3", userID_, signOnUserID_,
	userName_, eMail_, password_, ctxIsAdmin_, userIsAdmin_,
	verifyPassword_, readOnly_f, expirationDate_, administrator_f,
	numberOfR_, checked_f, selectListSize, ivjrolesBean,
	ivjlocaleBean, jspName);
        
    }
    catch(ParseException pe){
        errorText = mw.format("UserAuthorities.ExceptionMsg",
        new Object[]{pe.getMessage().trim().replace('"', '\'')});
        handleException1(ok, cntxt, errorText, "3", userID_, signOnUserID_,
	userName_, eMail_, password_, ctxIsAdmin_, userIsAdmin_,
	verifyPassword_, readOnly_f, expirationDate_, administrator_f,
	numberOfR_, checked_f, selectListSize, ivjrolesBean,
	ivjlocaleBean, jspName);
    }
    catch(RegistrationException e){
        errorText = mw.format("UserAuthorities.ExceptionMsg",
        new Object[]{e.getMessage().trim().replace('"', '\'')});
        handleException1(ok, cntxt, errorText, "3", userID_, signOnUserID_,
	userName_, eMail_, password_, ctxIsAdmin_, userIsAdmin_,
	verifyPassword_, readOnly_f, expirationDate_, administrator_f,
	numberOfR_, checked_f, selectListSize, ivjrolesBean,
	ivjlocaleBean, jspName);
    }
    catch(IllegalArgumentException e) {
        errorText = mw.format("UserAuthorities.ExceptionMsg",
        new Object[]{e.getMessage().trim().replace('"', '\'')});
        handleException1(ok, cntxt, errorText, "3", userID_, signOnUserID_,
	userName_, eMail_, password_, ctxIsAdmin_, userIsAdmin_,
	verifyPassword_, readOnly_f, expirationDate_, administrator_f,
	numberOfR_, checked_f, selectListSize, ivjrolesBean,
	ivjlocaleBean, jspName);

    }
    finally {
	// Runs on every exit, including the early return, so the handle from APIFactory.getDatabase is
	// always dropped.
	if(db != null) {
	    db.dbDrop();
	    db = null;
	}
	}
	
     return ok;
    }

/**
 * Clears every slot, then marks each comma token that exactly equals a role name: roles
 * {"A","B","C"} with "A,C" give {" selected",""," selected"}. Tokens are not trimmed, so "A, C"
 * misses C, and unknown names are ignored.
 */
public void setBeanSelectedRole(String[] allRoles, String oldString, RolesBean rb) 
{
  StringTokenizer st = new StringTokenizer(oldString, ",") ;
  String tempStr = "";
  int i;

  for(i = 0; i < allRoles.length; i++)
	  rb.setRole_Selected(i, tempStr);

  while(st.hasMoreTokens()) {
	     tempStr = st.nextToken();
          for(i = 0; i < allRoles.length; i++) 
             if(tempStr.equals(allRoles[i])) rb.setRole_Selected(i, " selected");
        }
    return;
}

/**
 * Gives one empty string per role, used as the starting "nothing selected" state for the bean.
 */
public String[] setBlankRoles(Role[] list)
{
    String[] s = new String[list.length];
    for (int i = 0; i < list.length; i++)
	{
	    s[i] = "";
	}
    return s; 
 }

}
