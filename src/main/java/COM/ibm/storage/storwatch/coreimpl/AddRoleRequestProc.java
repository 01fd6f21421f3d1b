/*
 * Handles the add-role form. serviceRequest reads the form fields from props, loads the authority
 * names and descriptions from the registration API into the authorization bean, and marks the
 * authorities named in userAuthString as selected. It then either redisplays AddRole.jsp or
 * validates and stores a new role. A save is tried only when the role name and description are
 * both non-empty and the incoming severity is 0. Each failed check goes through handleException1,
 * which puts the entered values back in the context and points JSPname at the same page. After a
 * save, or when the caller lacks "DR", the "COREDefineRole" processor builds the result, and the
 * finally block drops any database connection that was obtained.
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

/**
 * Service request processor to handle Add role task.
 *
 */


public class AddRoleRequestProc implements RequestProcessor {

  public static final String copyright = "(c) Copyright IBM Corporation 1999";

  /**
   * Looked up once per instance. serviceRequest uses it to fetch authorities and descriptions and
   * to find the "COREDefineRole" processor it forwards to.
   */
  RegistrationAPI reg = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
  /**
   * Created when the instance is built, so the getters below find it non-null. Each request
   * handled by this instance refills this same object and stores it in the session.
   */
  private AuthorizationsBean ivjauthorizationBean = new AuthorizationsBean();
  private LocaleBean ivjlocaleBean = new LocaleBean();

  public AddRoleRequestProc() {
    super();
    initialize();
  }
  /**
   * Return the authorizationBean property value.
   * @return COM.ibm.storage.storwatch.coreimpl.AuthorizationsBean
   */
  private AuthorizationsBean getauthorizationBean() {
    // Builds the bean only when the field is null. A Throwable goes to handleException, which has
    // an empty body, so the field stays null and null is returned.
    if (ivjauthorizationBean == null) {
      try {
        ivjauthorizationBean = new AuthorizationsBean();
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjauthorizationBean;
  }
  /**
   * Return the localeBean property value.
   * @return COM.ibm.storage.storwatch.coreimpl.LocaleBean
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
  private void handleException(Throwable exception) {
  }
  public void handleException1() {
  }
  /**
   * Copies the message, the severity and every entered value into request attributes and puts both
   * beans into the session, so the page comes back with the user's input and the message. Callers
   * pass severity "3" for rejected input and nextJSP as the page.
   */
  public void handleException1(Properties newProps, Context TheContext,String ivjHA_Message, 
                               String ivjHA_Severity, String ivjroleName, String ivjroleDescription, 
                               String ivjnumberOfAuthorization, String ivjuserAuthString, 
                               String ivjselectListSize, AuthorizationsBean authorsBean, 
                               LocaleBean locBean, String jspName) {
    TheContext.setAttr("HA_Severity", ivjHA_Severity);
    TheContext.setAttr("HA_Message", ivjHA_Message);
    TheContext.setAttr("roleName" , ivjroleName);
    TheContext.setAttr("roleDescription", ivjroleDescription);
    TheContext.setAttr("numberOfAuthorization_", ivjnumberOfAuthorization);
    TheContext.setAttr("userAuthorization", ivjuserAuthString);
    TheContext.setAttr("selectListSize", ivjselectListSize);
    TheContext.setSessionValue("authorizationBean", authorsBean);
    TheContext.setSessionValue("localeBean", locBean);
    newProps.put("JSPname",jspName);
    return;
  }
  /**
   * Returns true at the first character that Character.isLetterOrDigit rejects. For example,
   * "ab_c" stops at '_' and gives true, while "Role7" gives false; an empty string gives false.
   * Letters from any script count as valid.
   */
  private boolean hasSpecialCharacters(String theString) {
    boolean found = false;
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
   * Only builds an instance, which also looks up the registration API.
   */
  public static void main(String[] args) {
    try {
      AddRoleRequestProc aAddRoleRequestProc;
      aAddRoleRequestProc = new AddRoleRequestProc();
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }
  }
  public Properties serviceRequest(Context TheContext, Properties props) {
    Database db = null;
    Properties newProps = new Properties();
    String disableAdmin = null;
    Locale loc = APIFactory.getInstalledLocale();
    ResourceBundle rres = ResourceBundle.getBundle(
    "COM.ibm.storage.storwatch.core.resources.UserRoles", loc);
    ResourceBundle res = ResourceBundle.getBundle(
    "COM.ibm.storage.storwatch.core.resources.UserAuthorities", loc);
    MessagesAPI messApi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    MessageWriter authMw = messApi.createMessageWriter(loc, "CORE",
                     "COM.ibm.storage.storwatch.core.resources.UserAuthorities");
    MessageWriter roleMw = messApi.createMessageWriter(loc, "CORE",
                    "COM.ibm.storage.storwatch.core.resources.UserRoles");
    // Becomes the page message when the request carries no HA_Message, and is also stored as the
    // "ready" attribute.
    String mess = rres.getString("UserRoles.Ready");
    // Parsed with Integer.parseInt only on the save test below, and only after the name and
    // description are found non-empty. Text that isn't an integer throws NumberFormatException,
    // which none of the catch clauses handle.
    String ivjHA_Severity = props.getProperty("HA_Severity","0").trim();
    String ivjHA_Message = props.getProperty("HA_Message",mess).trim();
    String ivjroleName = props.getProperty("roleName","").trim();
    String ivjroleDescription = props.getProperty("roleDescription","").trim();
    String ivjuserAuthString = props.getProperty("userAuthString", "").trim();
    String ivjnumberOfAuthorization = props.getProperty("numberOfAuthorization_", "0").trim();
    String nextJSP = "/StorWatch/Apps/Core/template/AddRole.jsp";
    String theUser = TheContext.getUserid().trim();
    String ivjselectListSize =  "0";
    // Caps the visible rows of the authority select list.
    int SELECTLISTSIZE = 10; 
    RoleMgrImpl roleMgr = new RoleMgrImpl();
    String[] authDesc;
    String[] descriptions;
    String[] auth_selectedbyDefault;
    try {
      db = APIFactory.getDatabase(true);
      descriptions = reg.getDescriptions(loc);
      authDesc = reg.getAuthorities(loc);
      // One slot per description, all null, meaning not selected. The matching loop below walks
      // descriptions.length but indexes authDesc, so authDesc must be at least as long as
      // descriptions.
      auth_selectedbyDefault = new String[descriptions.length];

      ivjauthorizationBean.setAuthorizations(authDesc);
      ivjauthorizationBean.setDescriptions(descriptions);
      ivjauthorizationBean.setNumberOfAuthorizations(authDesc.length);
      ivjauthorizationBean.setAuth_selected( auth_selectedbyDefault);

      // For example, 14 authorities give "10" and 6 give "6".
      if (ivjauthorizationBean.getNumberOfAuthorizations() > SELECTLISTSIZE )
        ivjselectListSize =  String.valueOf(SELECTLISTSIZE);
      else
        ivjselectListSize =  String.valueOf(
                              ivjauthorizationBean.getNumberOfAuthorizations() );

      // Each comma-separated token must equal an authority name exactly, with no per-token
      // trimming. So "A,B" selects A and B, but in "A, B" the token " B" matches nothing. The
      // untrimmed string read here is also what the new role stores at the write below.
      String userAuthStr = props.getProperty("userAuthString","");
      StringTokenizer stk = new StringTokenizer(userAuthStr.trim(), ",");
      String aux = "";
      while (stk.hasMoreTokens()) {
        aux= stk.nextToken();
        for (int i=0; i < descriptions.length ; i++ )
          if ( aux.equals(authDesc[i]) )
            ivjauthorizationBean.setAuth_selected(i," selected");
      }
      ivjlocaleBean.setLocale(loc);
      // Save path. With an empty name or description, the page is just redisplayed with the
      // current values.
      if (ivjroleName.length() > 0 &&
          ivjroleDescription.length() > 0 &&
          Integer.parseInt(ivjHA_Severity) == 0) {
        if (!TheContext.hasAuth("DR")) // no right to define roles: the roles page shows them view-only
          return reg.getRequestProcessor("COREDefineRole").serviceRequest(TheContext, props);

        // A non-null result means the name is taken. The checks run in this order: exists, first
        // character, embedded blank, special characters. The first one that fails returns.
        Role aux_role = roleMgr.read(ivjroleName, db);
        if (aux_role !=  null) {
          handleException1(newProps, TheContext, roleMw.format("UserRoles.Exist",
                           new Object[]{new StringBuffer (" '").append(ivjroleName).append("'").toString()}),
                           "3", ivjroleName, ivjroleDescription, ivjnumberOfAuthorization, ivjuserAuthString,
                           ivjselectListSize, ivjauthorizationBean, ivjlocaleBean, nextJSP);
          return newProps;
        }
        // charAt(0) can't fail here because the name was tested non-empty. A name such as "9ops"
        // is rejected.
        if (!(Character.isLetter(ivjroleName.charAt(0)))) {
          handleException1(newProps, TheContext,
                           roleMw.format("UserRoles.InvalidStartLetter",
                           new Object[]{new StringBuffer(" '").append(ivjroleName).append("'").toString()}),
                           "3", ivjroleName, ivjroleDescription, ivjnumberOfAuthorization, 
                           ivjuserAuthString, ivjselectListSize, ivjauthorizationBean, 
                           ivjlocaleBean, nextJSP);
          return newProps;
        }
        // The name is already trimmed, so a blank can only appear inside it. This check runs
        // before the special-character test, which would also reject blanks, so the user gets the
        // more specific message.
        if (ivjroleName.indexOf(" ") > 0) {
          handleException1(newProps, TheContext,roleMw.format("UserRoles.BlankEmbedded",
                           new Object[]{new StringBuffer (" '").append(ivjroleName).append("'").toString()}),
                           "3", ivjroleName, ivjroleDescription, ivjnumberOfAuthorization, ivjuserAuthString,
                           ivjselectListSize, ivjauthorizationBean, ivjlocaleBean, nextJSP);
          return newProps;
        }
        // The message comes from the authorities writer, prefixed with the localized role-name
        // label.
        if (hasSpecialCharacters(ivjroleName)) {
          handleException1(newProps,
                           TheContext,
                           authMw.format("UserAuthorities.SpecialCharacters",
                           new Object[]{new StringBuffer(rres.getString("UserRoles.RoleName"))
                           .append(" '").append(ivjroleName).append("'").toString()}),
                           "3", ivjroleName, ivjroleDescription, ivjnumberOfAuthorization, 
                           ivjuserAuthString, ivjselectListSize, ivjauthorizationBean, 
                           ivjlocaleBean, nextJSP);
          return newProps;
        }
        roleMgr.write(new RoleImpl(ivjroleName, ivjroleDescription,userAuthStr), db, TheContext);

        String msg = roleMw.format("UserRoles.RoleDefined", new Object[]{
                   new StringBuffer(rres.getString("UserRoles.Role")).append(" '").append(ivjroleName).append("'").toString()});
        // The success severity and message are written into the caller's props so the define-role
        // processor shows them on its page.
        props.put("HA_Severity", "1");
        props.put("HA_Message", msg);

        newProps = reg.getRequestProcessor("COREDefineRole").serviceRequest(TheContext, props);
        return newProps;
      }
      // Reached only on the display path. With no registered authorities the page shows an error
      // instead of an empty list.
      if (authDesc.length == 0) {
        handleException1(newProps,TheContext ,
                         roleMw.format("UserRoles.NoAuthorizations", null), "3", ivjroleName, ivjroleDescription,
                         ivjnumberOfAuthorization, ivjuserAuthString, ivjselectListSize,
                         ivjauthorizationBean, ivjlocaleBean,nextJSP);
        return newProps;
      }
      TheContext.setSessionValue("authorizationBean", ivjauthorizationBean);
      TheContext.setSessionValue("localeBean", ivjlocaleBean);
      // Replaces the incoming count with the number actually loaded into the bean.
      ivjnumberOfAuthorization = String.valueOf(ivjauthorizationBean.getNumberOfAuthorizations());
      TheContext.setAttr("roleName", ivjroleName);
      TheContext.setAttr("roleDescription", ivjroleDescription);
      TheContext.setAttr("numberOfAuthorization_", ivjnumberOfAuthorization);
      TheContext.setAttr("selectListSize",  ivjselectListSize);
      TheContext.setAttr("HA_Message", ivjHA_Message);
      TheContext.setAttr("HA_Severity", ivjHA_Severity);
      TheContext.setAttr("ready", mess);
      newProps.put("JSPname","/StorWatch/Apps/Core/template/AddRole.jsp");
    } catch (DBException db_ex) {
      // The exception is logged through the roles writer. String.valueOf turns a null message into
      // "null" before trimming, and double quotes are turned into single quotes.
      roleMw.writeException(db_ex);
      handleException1(newProps, TheContext,
                       authMw.format("UserAuthorities.ExceptionMsg",
                       new Object[]{String.valueOf(db_ex.getMessage()).trim().replace('"', '\'')}),
                       "3", ivjroleName, ivjroleDescription, ivjnumberOfAuthorization, 
                       ivjuserAuthString, ivjselectListSize, ivjauthorizationBean, 
                       ivjlocaleBean, nextJSP);
    } catch (RegistrationException reg_ex) {
      handleException1(newProps, TheContext,
                       authMw.format("UserAuthorities.ExceptionMsg",
                       new Object[]{reg_ex.getMessage().trim().replace('"', '\'')}),
                       "3", ivjroleName, ivjroleDescription, ivjnumberOfAuthorization, 
                       ivjuserAuthString, ivjselectListSize, ivjauthorizationBean, 
                       ivjlocaleBean, nextJSP);
    } finally {
      // Runs on every return inside the try as well, including the forwarding returns.
      if (db != null) {
        db.dbDrop();
        db = null;
      }
    }
    // After an exception this holds the JSPname set by handleException1.
    return newProps;
  }
}
