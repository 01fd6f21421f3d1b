/*
 * Handles the add-user form. serviceRequest loads every role name into the session roles bean,
 * marks the roles listed in roleString as selected, and then either redisplays AddUser.jsp with
 * the entered values or validates and writes a new user. A write is tried only when the user ID,
 * user name and password are all non-empty and the severity is at most 1. The checks run in a
 * fixed order, and the first failure redisplays the page with severity "3" through
 * handleException1. After a successful write, or when the caller lacks "AU", the "COREUserAuth"
 * processor builds the result. An empty expiration date means MAX_DATE, and the database is
 * dropped in the finally block.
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

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Service request processor to handle Add User button
 *
 */

public class AddUserRequestProc implements RequestProcessor {

  public static final String copyright = "(c) Copyright IBM Corporation 1999";

  /**
   * serviceRequest declares a local of the same name from the same lookup, which hides this field
   * inside that method.
   */
  RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
  /**
   * Built when the instance is created. Each request refills these same bean objects and stores
   * them in the session.
   */
  private LocaleBean ivjlocaleBean = new LocaleBean(); 
  private RolesBean ivjrolesBean = new RolesBean();
  /**
   * Used as the expiration date when the form leaves it blank. Date.valueOf reads the yyyy-mm-dd
   * form.
   */
  public static Date MAX_DATE = Date.valueOf("9999-12-31");

  public AddUserRequestProc() {
    super();
    initialize();
  }
  /**
   * Builds the bean only when the field is null. Errors go to handleException, whose body is
   * empty, so the getter can still return null.
   */
  private LocaleBean getlocaleBean() {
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
   * Return the rolesBean property value.
   * @return COM.ibm.storage.storwatch.coreimpl.RolesBean
   */
  private RolesBean getrolesBean() {
    if (ivjrolesBean == null) {
      try {
        ivjrolesBean = new RolesBean();
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }    
    return ivjrolesBean;
  }
  private void handleException(Throwable exception) {
  }
  /**
   * Puts the message, the severity and every form value back into request attributes, including
   * both password fields, and stores the roles and locale beans in the session. Then it sets
   * JSPname so the same page comes back. The administrator_f and checked_f attributes are set only
   * when the administrator box arrived as "on"; otherwise they are left as they are.
   */
  public void handleException1(Properties newProps, 
                               Context theContext, 
                               String ivjHA_Message, 
                               String ivjHA_Severity, 
                               String ivjuserID, 
                               String ivjuserName, 
                               String ivjeMail, 
                               String ivjpass, 
                               String ivjverify, 
                               String ivjexpirationDate_, 
                               String ivjnumberOfRoles, 
                               String ivjroleString, 
                               String ivjadministrator_, 
                               String ivjchecked_f,
                               String ivjctxIsAdmin, 
                               String ivjselectListSize, 
                               RolesBean rolesBean, 
                               LocaleBean locBean,
                               String jspName) {
    theContext.setAttr("HA_Severity", ivjHA_Severity);
    theContext.setAttr("HA_Message", ivjHA_Message);
    theContext.setAttr("userID" , ivjuserID);
    theContext.setAttr("userName" , ivjuserName);
    theContext.setAttr("eMail", ivjeMail);
    theContext.setAttr("password", ivjpass); 
    theContext.setAttr("verifyPassword", ivjverify); 
    theContext.setAttr("expirationDate", ivjexpirationDate_); 
    theContext.setAttr("numberOfRoles", ivjnumberOfRoles); 
    theContext.setAttr("roleString", ivjroleString); 
    if ( ivjadministrator_.equals("on") ) {
      theContext.setAttr("administrator_f", "disabled"); 
      theContext.setAttr("checked_f", "checked");
    }
    theContext.setAttr("selectListSize",  ivjselectListSize);
    theContext.setAttr("ctxIsAdmin", ivjctxIsAdmin);
    theContext.setSessionValue("roleBean", rolesBean); 
    theContext.setSessionValue("localeBean", locBean);
    newProps.put("JSPname",jspName);
    return;
  }
  /**
   * Returns true at the first character that isn't a letter or digit according to
   * Character.isLetterOrDigit. For example, "pass word" stops at the blank, while "Abc123" gives
   * false; an empty string gives false.
   */
  private boolean hasSpecialCharacters(String theString){
    boolean found =false;
    for (int i = 0; i < theString.length(); i++){
      if (!Character.isLetterOrDigit(theString.charAt(i))) {
        found=true;
        break;
      }
    }
    return found;
  }
  private void initialize() {
  }
  /**
   * Checks only the character at pos. pos must be less than the string length, or charAt throws
   * StringIndexOutOfBoundsException. The only caller passes 0 after the ID is known to be
   * non-empty.
   */
  private boolean isANumber (String theString, int pos){
    if (Character.isDigit(theString.charAt(pos)))
      return true;
    return false;
  }
  /**
   * Only constructs an instance.
   */
  public static void main(String[] args) {
    try {
      AddUserRequestProc aAddUserRequestProc;
      aAddUserRequestProc = new AddUserRequestProc();
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    } 
  }
  public Properties serviceRequest(Context TheContext, Properties props) {
    Database db = null;
    Properties newProps = new Properties();
    String disableAdmin = null;
    RoleMgrImpl roleMgr = new RoleMgrImpl();
    Role[] roles;
    Locale loc = APIFactory.getInstalledLocale();
    RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
    ResourceBundle res =
        ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities", loc);
    ResourceBundle rres =
        ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserRoles", loc);
    MessagesAPI messApi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    MessageWriter mw = messApi.createMessageWriter(loc, "CORE",
                       "COM.ibm.storage.storwatch.core.resources.UserAuthorities");
    // Default page message when the request has no HA_Message.
    String mess = res.getString("UserAuthorities.Ready");
    // Parsed as an int only on the save test, which reaches it only after the ID, name and
    // password are found non-empty. A non-integer value throws NumberFormatException, which isn't
    // one of the caught types.
    String ivjHA_Severity   = props.getProperty("HA_Severity","0").trim();
    String ivjHA_Message    = props.getProperty("HA_Message",mess).trim();
    String ivjuserID        = props.getProperty("userID","").trim();
    String ivjuserName      = props.getProperty("userName","").trim();
    String ivjeMail         = props.getProperty("eMail","").trim(); 
    String ivjpass          = props.getProperty("password", "").trim(); 
    String ivjverify        = props.getProperty("verifyPassword", "").trim();
    String ivjexpirationDate_ = props.getProperty("expirationDate","").trim();
    String ivjnumberOfRoles = props.getProperty("numberOfRoles","0").trim();
    String ivjroleString    = props.getProperty("roleString","").trim(); 
    String ivjadministrator_= props.getProperty("administrator_","").trim();  
    String ivjchecked_f     = props.getProperty("checked_f","").trim();
    // When this equals "yes", roleString isn't used to preselect roles, so the list comes back
    // with nothing selected.
    String ivjfieldsCleared = props.getProperty("fieldsCleared", "").trim(); 
    String theUser          = TheContext.getUserid().trim();
    // The request value is overwritten inside the try by the context's own administrator check.
    String ivjctxIsAdmin    = props.getProperty("ctxIsAdmin","").trim();
    String nextJSP          = "/StorWatch/Apps/Core/template/AddUser.jsp";
    int SELECTLISTSIZE =  10;
    String ivjselectListSize =  "0";
    UserMgrImpl userMgr = new UserMgrImpl();
    try {
      // "yes" when the logged-in user is an administrator, otherwise an empty string. The page
      // receives this through the ctxIsAdmin attribute.
      ivjctxIsAdmin = TheContext.isAdministrator() ? "yes":"";
      // Captured before the database work and compared with the requested expiration in the last
      // validation check.
      java.util.Date today = new java.util.Date();
      db = APIFactory.getDatabase(true);
      // A null result takes the no-roles branch below. An empty array stays on this branch with a
      // list size of "0".
      roles = roleMgr.readAll(db);
      String[] rolesString, rolesFailed_f;
      if (roles != null) {
        rolesString = new String[roles.length];
        // Every role starts with an empty selection marker. The matching loop below replaces it
        // with " selected".
        rolesFailed_f = new String[roles.length];
        for ( int i = 0; i < roles.length; i++) {
          rolesString[i] = roles[i].getRole();
          rolesFailed_f[i] = "";
        }
        ivjrolesBean.setRolesNames(rolesString);
        ivjrolesBean.setNumberOfRoles(rolesString.length);
        ivjrolesBean.setRole_Selected(rolesFailed_f);

        // For example, 25 roles give a list size of "10" and 4 roles give "4".
        if (rolesString.length > SELECTLISTSIZE)
          ivjselectListSize =  String.valueOf(SELECTLISTSIZE);
        else
          ivjselectListSize =  String.valueOf(rolesString.length); 
        // Tokens are compared exactly against role names. For example, "admin,ops" against roles
        // [ops, admin, x] marks indexes 1 and 0; "admin, ops" marks only index 1, because " ops"
        // keeps its blank.
        StringTokenizer stk = new StringTokenizer(ivjroleString.trim(), ",");
        String aux = "";
        if (!ivjfieldsCleared.equals("yes")) {
          while (stk.hasMoreTokens()) {
            aux= stk.nextToken();
            for (int i=0; i < rolesString.length ; i++ )
              if ( aux.equals(rolesString[i]) )
                ivjrolesBean.setRole_Selected(i," selected"); 
          }
        }  
      } else {
        ivjrolesBean.setNumberOfRoles(0);
        // This whole string becomes the selectListSize attribute. The severity of "1" set below
        // still passes the save test, which accepts values up to 1, so a user can be added with no
        // roles defined.
        ivjselectListSize = "0 disabled"; 
        ivjHA_Message = mw.format("UserAuthorities.NoRoles");
        ivjHA_Severity = "1"; 
      }
      ivjlocaleBean.setLocale(loc);
      // Save path. Otherwise the page is redisplayed with the current values.
      if (ivjuserID.length() > 0 &&
          ivjuserName.length() > 0 &&
          ivjpass.length() > 0 &&
          (Integer.parseInt(ivjHA_Severity) <= 1)) {

        java.util.Date expirationDate_;
        // No date entered means the user is given MAX_DATE as the expiration.
        if ( ivjexpirationDate_.length() == 0) 
          expirationDate_ = MAX_DATE; 
        else {
          // The pattern comes from the locale's bundle. With lenient parsing off, out-of-range
          // fields such as a 13th month raise ParseException, which is caught below and shown as
          // an error message.
          DateFormat df = new SimpleDateFormat(res.getString("UserAuthorities.DateFormat"));
          df.setLenient(false);
          expirationDate_ = df.parse(ivjexpirationDate_);
        }
        // The timestamp holds the same millisecond instant as the parsed date.
        Timestamp date_dated = new Timestamp(expirationDate_.getTime());
        // The checks run in this order: ID already exists, blank inside the ID, blank inside the
        // password, special character in the password, special character in the ID, ID starting
        // with a digit, and expiration already past. Each failure redisplays the page and skips
        // the write.
        if (userMgr.read(ivjuserID, db) != null) {
          handleException1(newProps, 
                           TheContext, 
                           mw.format("UserAuthorities.Exist",
                           new Object[]{new StringBuffer(res.getString("UserAuthorities.UserID"))
                           .append(" '").append(ivjuserID).append("'").toString()}), 
                           "3", 
                           ivjuserID, 
                           ivjuserName, 
                           ivjeMail, 
                           ivjpass, 
                           ivjverify, 
                           ivjexpirationDate_, 
                           ivjnumberOfRoles, 
                           ivjroleString, 
                           ivjadministrator_, 
                           ivjchecked_f, 
                           ivjctxIsAdmin, 
                           ivjselectListSize, 
                           ivjrolesBean, 
                           ivjlocaleBean,
                           nextJSP);
        } else if ( ivjuserID.indexOf(" ") > 0 ) {
          handleException1(newProps, 
                           TheContext,
                           mw.format("UserAuthorities.BlankEmbedded",
                           new Object[]{new StringBuffer(res.getString("UserAuthorities.UserID"))
                           .append(" '").append(ivjuserID).append("'").toString()}),
                           "3", 
                           ivjuserID, 
                           ivjuserName, 
                           ivjeMail, 
                           ivjpass, 
                           ivjverify, 
                           ivjexpirationDate_, 
                           ivjnumberOfRoles, 
                           ivjroleString, 
                           ivjadministrator_, 
                           ivjchecked_f,
                           ivjctxIsAdmin, 
                           ivjselectListSize, 
                           ivjrolesBean, 
                           ivjlocaleBean,
                           nextJSP);
        } else if ( ivjpass.indexOf(" ") > 0 ) {
          handleException1(newProps, 
                           TheContext,
                           mw.format("UserAuthorities.BlankEmbedded",
                           new Object[]{new StringBuffer(res.getString("UserAuthorities.Password"))
                           .append(" '").append(ivjpass).append("'").toString()}),
                           "3", 
                           ivjuserID, 
                           ivjuserName, 
                           ivjeMail, 
                           ivjpass, 
                           ivjverify, 
                           ivjexpirationDate_, 
                           ivjnumberOfRoles, 
                           ivjroleString, 
                           ivjadministrator_, 
                           ivjchecked_f,
                           ivjctxIsAdmin, 
                           ivjselectListSize, 
                           ivjrolesBean, 
                           ivjlocaleBean,
                           nextJSP);
        } else if ( hasSpecialCharacters(ivjpass) ) {
          handleException1(newProps, 
                           TheContext,
                           mw.format("UserAuthorities.SpecialCharacters",
                           new Object[]{new StringBuffer(res.getString("UserAuthorities.Password"))
                           .append(" '").append(ivjpass).append("'").toString()}),
                           "3",
                           ivjuserID, 
                           ivjuserName, 
                           ivjeMail, 
                           ivjpass, 
                           ivjverify, 
                           ivjexpirationDate_, 
                           ivjnumberOfRoles, 
                           ivjroleString, 
                           ivjadministrator_, 
                           ivjchecked_f,
                           ivjctxIsAdmin, 
                           ivjselectListSize, 
                           ivjrolesBean, 
                           ivjlocaleBean,
                           nextJSP);
        } else if ( hasSpecialCharacters(ivjuserID) ) {
          handleException1(newProps, 
                           TheContext,
                           mw.format("UserAuthorities.SpecialCharacters",
                           new Object[]{new StringBuffer(res.getString("UserAuthorities.UserID"))
                           .append(" '").append(ivjuserID).append("'").toString()}),
                           "3", 
                           ivjuserID, 
                           ivjuserName, 
                           ivjeMail, 
                           ivjpass, 
                           ivjverify, 
                           ivjexpirationDate_, 
                           ivjnumberOfRoles, 
                           ivjroleString, 
                           ivjadministrator_, 
                           ivjchecked_f,
                           ivjctxIsAdmin, 
                           ivjselectListSize, 
                           ivjrolesBean, 
                           ivjlocaleBean,
                           nextJSP);
        } else if (  isANumber(ivjuserID, 0)  ) {
          handleException1(newProps, 
                           TheContext,
                           mw.format("UserAuthorities.StartWithANumber",
                           new Object[]{new StringBuffer(res.getString("UserAuthorities.UserID"))
                           .append(" '").append(ivjuserID).append("'").toString()}),
                           "3", 
                           ivjuserID, 
                           ivjuserName, 
                           ivjeMail, 
                           ivjpass, 
                           ivjverify, 
                           ivjexpirationDate_, 
                           ivjnumberOfRoles, 
                           ivjroleString, 
                           ivjadministrator_, 
                           ivjchecked_f,
                           ivjctxIsAdmin, 
                           ivjselectListSize, 
                           ivjrolesBean, 
                           ivjlocaleBean,
                           nextJSP);
        } else if (today.after(date_dated)) {
          handleException1(newProps, 
                           TheContext,
                           res.getString("UserAuthorities.DatedPassed"),
                           "3", ivjuserID, 
                           ivjuserName, 
                           ivjeMail, 
                           ivjpass, 
                           ivjverify, 
                           ivjexpirationDate_, 
                           ivjnumberOfRoles, 
                           ivjroleString, 
                           ivjadministrator_, 
                           ivjchecked_f,
                           ivjctxIsAdmin, 
                           ivjselectListSize, 
                           ivjrolesBean, 
                           ivjlocaleBean,
                           nextJSP);
        } else {
          if (!TheContext.hasAuth("AU")) // no right to authorize users: the users page shows them view-only
            return reg.getRequestProcessor("COREUserAuth").serviceRequest(TheContext, props);
          UserImpl user = new UserImpl(ivjuserID, 
                                       ivjpass, 
                                       date_dated, 
                                       ivjuserName, 
                                       ivjeMail, 
                                       ivjroleString, 
                                       true);
          // The administrator flag is set only when the box was "on" and the logged-in user is an
          // administrator. In every other case the user is written without that flag.
          if ( ivjadministrator_.equals("on") && TheContext.isAdministrator() )
            user.setAdministrator(true);

          userMgr.write(user, db, TheContext); 
          String msg = mw.format("UserAuthorities.UserAdded",
                       new Object[]{new StringBuffer(res.getString("UserAuthorities.UserID"))
                       .append(" '").append(ivjuserID).append("'").toString()});
          // The success severity and message go into the caller's props so the COREUserAuth page
          // shows them.
          props.put("HA_Severity", "1");
          props.put("HA_Message", msg);
          newProps = reg.getRequestProcessor("COREUserAuth").serviceRequest(TheContext,  props);
        }
      } else {
        TheContext.setSessionValue("roleBean", ivjrolesBean); 
        TheContext.setSessionValue("localeBean", ivjlocaleBean);  
        // Replaces the incoming role count with the number loaded into the bean.
        ivjnumberOfRoles = String.valueOf(ivjrolesBean.getNumberOfRoles());
        TheContext.setAttr("userID", ivjuserID);
        TheContext.setAttr("userName", ivjuserName);
        TheContext.setAttr("HA_Message", ivjHA_Message);
        TheContext.setAttr("HA_Severity", ivjHA_Severity);  
        TheContext.setAttr("eMail", ivjeMail); 
        TheContext.setAttr("password", ivjpass); 
        TheContext.setAttr("verifyPassword", ivjverify); 
        TheContext.setAttr("expirationDate", ivjexpirationDate_); 
        TheContext.setAttr("numberOfRoles", ivjnumberOfRoles); 
        TheContext.setAttr("roleString", ivjroleString); 
        TheContext.setAttr("selectListSize", ivjselectListSize);
        TheContext.setAttr("ctxIsAdmin", ivjctxIsAdmin);
        if ( ivjadministrator_.equals("on")) {
          TheContext.setAttr("administrator_f", "disabled"); 
          TheContext.setAttr("checked_f", "checked");
        }
        newProps.put("JSPname",nextJSP); 
      }
    } catch (DBException db_ex) {
      // Double quotes in the exception message are turned into single quotes before it is
      // formatted into the page message.
      handleException1(newProps, 
                       TheContext,
                       mw.format("UserAuthorities.ExceptionMsg", 
                       new Object[]{db_ex.getMessage().trim().replace('"', '\'')}),
                       "3", 
                       ivjuserID, 
                       ivjuserName, 
                       ivjeMail, 
                       ivjpass, 
                       ivjverify, 
                       ivjexpirationDate_, 
                       ivjnumberOfRoles, 
                       ivjroleString, 
                       ivjadministrator_, 
                       ivjchecked_f,
                       ivjctxIsAdmin, 
                       ivjselectListSize, 
                       ivjrolesBean, 
                       ivjlocaleBean,
                       nextJSP);
    } catch (RegistrationException reg_ex) {
      handleException1(newProps, 
                       TheContext,
                       mw.format("UserAuthorities.ExceptionMsg", 
                       new Object[]{reg_ex.getMessage().trim().replace('"', '\'')}),
                       "3", 
                       ivjuserID, 
                       ivjuserName, 
                       ivjeMail, 
                       ivjpass, 
                       ivjverify, 
                       ivjexpirationDate_, 
                       ivjnumberOfRoles, 
                       ivjroleString, 
                       ivjadministrator_, 
                       ivjchecked_f,
                       ivjctxIsAdmin, 
                       ivjselectListSize, 
                       ivjrolesBean, 
                       ivjlocaleBean,
                       nextJSP);
    } catch (ParseException pe) {
      // Reached when the expiration date doesn't match the locale pattern. The parser's message is
      // shown with severity "3".
      handleException1(newProps, 
                       TheContext,
                       mw.format("UserAuthorities.ExceptionMsg", 
                       new Object[]{pe.getMessage().trim().replace('"', '\'')}),
                       "3", 
                       ivjuserID, 
                       ivjuserName, 
                       ivjeMail, 
                       ivjpass, 
                       ivjverify, 
                       ivjexpirationDate_, 
                       ivjnumberOfRoles, 
                       ivjroleString, 
                       ivjadministrator_, 
                       ivjchecked_f,
                       ivjctxIsAdmin, 
                       ivjselectListSize, 
                       ivjrolesBean, 
                       ivjlocaleBean,
                       nextJSP);
    } finally {
      // Runs after every return in the try as well, including the forward to COREUserAuth.
      if (db != null) {
        db.dbDrop();
        db = null;
      }
    }
    // After a caught exception this holds the JSPname set by handleException1.
    return newProps;
  }
}
