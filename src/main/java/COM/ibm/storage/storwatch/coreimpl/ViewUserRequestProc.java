/*
 * Serves a request to view one user account. The user ID comes either straight from the subject
 * property or, when subjectType is SessionId, from the logged-on session with that ID. The user is
 * then read from the database, and name, e-mail, password expiry, administrator flag and role
 * names are published for the ViewUser JSP. Scalar fields travel as request attributes, while a
 * RolesBean and a LocaleBean go into the session. Status is reported through HA_Message and
 * HA_Severity, with severity 3 and an empty result when the session is unknown or the read throws
 * DBException.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class ViewUserRequestProc implements RequestProcessor {

    public static final String copyright = "(c) Copyright IBM Corporation 1999";

    private LocaleBean ivjlocaleBean = null;
    private RolesBean ivjrolesBean = null;

    public ViewUserRequestProc() {
        super();
        initialize();
    }

private LocaleBean getlocaleBean() {
    if (ivjlocaleBean == null) {
            try {
                ivjlocaleBean = new LocaleBean();
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
    }
    return ivjlocaleBean;
}

/**
 * Returns the cached RolesBean, creating it on the first call; a failed construction is passed to
 * handleException and leaves the result null.
 */
private RolesBean getrolesBean() {
if (ivjrolesBean == null) {
        try {
                    ivjrolesBean = new RolesBean();
        }
        catch (Throwable ivjExc) {
            handleException(ivjExc);
            }
    }
    return ivjrolesBean;
}

private void handleException(Throwable exception) {
}

private void initialize() {
}

public static void main(java.lang.String[] args) {
    try {
                new ViewUserRequestProc();
    } catch (java.lang.Throwable exception) {
        System.err.println("Exception occurred in main() of java.lang.Object");
        exception.printStackTrace(System.out);
    }
}

public Properties serviceRequest(Context context, Properties properties) {
    UserMgrImpl um;

    int RoleSelectSize = 10;

    String userID;
    String username;
    String eMail;

    Database db = null;

    Properties result = new Properties();
    um = new UserMgrImpl();
    Locale lcl=null;
    // The installed locale from APIFactory drives both the bundle lookup and message formatting,
    // and it is also stored in the session LocaleBean.
    lcl=APIFactory.getInstalledLocale();
    ResourceBundle lbundle=ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserAuthorities",lcl);

    MessagesAPI mapi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    MessageWriter writer = mapi.createMessageWriter(lcl,"CORE","COM.ibm.storage.storwatch.core.resources.UserAuthorities");
    String source = lbundle.getString("UserAuthorities.Ready");

    // returnPanel is echoed back unchanged as a request attribute.
    String returnTo = properties.getProperty("returnPanel", "");
    String sType = properties.getProperty("subjectType", "");

    String severity = properties.getProperty("HA_Severity","0");
        severity=severity.trim();

    String outstatusmsg = properties.getProperty("HA_Message", source);
        outstatusmsg = outstatusmsg.trim();

        // Stays empty for administrators, whose roles are not listed.
        String size = "";

        String usrTemp = null;

        if ((sType != null) && (!sType.equals(""))) {
            // On the session lookup path the subject is a session ID; an unknown ID ends the
            // request early with severity 3 and an empty result, before any database handle is
            // taken.
            if (sType.equals("SessionId")) {
                String sessionIdString = properties.getProperty("subject", "").trim();

                UserSessionData nextUSD = (UserSessionData)LoggedOnSessionMgr._map.get( sessionIdString );
                if (nextUSD == null) {
                    context.setAttr("HA_Message",outstatusmsg);
                    context.setAttr("HA_Severity","3");
                    return result;
                }
                usrTemp = nextUSD._user.getUserid();
            }
        }
        else {
            // Without a subjectType, the subject property itself is the user ID.
            usrTemp = properties.getProperty("subject", "").trim();
        }

    try {

            // db is assigned first inside the try so the finally block can release it if the user
            // read fails.
            db = APIFactory.getDatabase( true );
            User thisUser = um.read(usrTemp,db);

            userID=usrTemp;
            username=thisUser.getName();
            eMail=thisUser.getEmailAddr();

            // isAdmin is "checked" for administrators and empty otherwise; the empty value also
            // decides whether roles are listed below.
            String isAdmin = "";
            if (thisUser.isAdministrator())
                isAdmin = "checked";

            java.util.Date dt = thisUser.getPWExpiration();
            // Round-tripping through java.sql.Date's yyyy-mm-dd text drops the time of day: an
            // expiry at 14:30 becomes midnight of the same local day, which is then formatted with
            // the bundle's UserAuthorities.DateFormat pattern.
            java.sql.Date skd = new java.sql.Date(dt.getTime());
            java.sql.Date skd2 = java.sql.Date.valueOf(skd.toString());
            SimpleDateFormat sdf = new SimpleDateFormat(lbundle.getString("UserAuthorities.DateFormat"));
            String str = sdf.format(skd2);

            String tempSel[] = null;
            RolesBean roleBean = new RolesBean();
                // Only non-administrators get their role names loaded; for an administrator the
                // bean carries no names and selectListSize stays "".
                if (isAdmin.equals("")) {

                        tempSel = ((UserImpl)thisUser).getRolesAsArray();
                        ((UserImpl)thisUser).getAuthsAsArray();

                        roleBean.setRolesNames(tempSel);

                        // The list height is capped at 10: 3 roles give "3", and 12 give "10".
                        size = String.valueOf((tempSel.length > RoleSelectSize) ? RoleSelectSize : tempSel.length);

                }

            context.setAttr("selectListSize",size);
            context.setAttr("returnPanel",returnTo);
            context.setAttr("userID",userID);
            context.setAttr("userName",username);
            context.setAttr("eMail",eMail);
            context.setAttr("expirationDate",str);
            context.setAttr("isAdministrator",isAdmin);
            context.setSessionValue("rolesBean",roleBean);

            LocaleBean lBean = new LocaleBean();
            lBean.setLocale(lcl);
            context.setSessionValue("localeBean",lBean);
            Properties temp = new Properties();
            temp.put("JSPname","/StorWatch/Apps/Core/template/ViewUser.jsp");
            result = temp;
    }
    catch (DBException dbex) {
            String key = "UserAuthorities.ExceptionMsg";
            String text = dbex.getMessage().trim();
            // Double quotes in the database message become single quotes before insertion into the
            // formatted status text.
            text = text.replace('\"','\'');
            String msg = writer.format(key,new Object[]{text});
            outstatusmsg = msg;
            severity = "3";
    }
    finally {
        // Runs on success and on any exception; db is still null if getDatabase threw.
        if (db != null)
            db.dbDrop();
    }
    // Set after success or a handled DBException; the early session-miss return sets these
    // attributes itself.
    context.setAttr("HA_Message",outstatusmsg);
    context.setAttr("HA_Severity",severity);
    return result;
}
}
