/*
 * Serves a request to view one role. The role named by the subject property is read from the
 * database, and each of its comma-separated authorizations is turned into a localized description.
 * The results reach the ViewRole JSP through request attributes and session beans. HA_Message and
 * HA_Severity are set whenever serviceRequest returns normally. A DBException turns them into a
 * formatted error with severity 3 and leaves the returned Properties empty, so no JSPname is
 * given.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.Role;

import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class ViewRoleRequestProc implements RequestProcessor {

    public static final String copyright = "(c) Copyright IBM Corporation 1999";

    /**
     * Filled lazily by getauthorizationBean; serviceRequest builds its own AuthorizationsBean and
     * does not read this field.
     */
    private AuthorizationsBean ivjauthorizationBean = null;
    private LocaleBean ivjlocaleBean = null;

    public ViewRoleRequestProc() {
        super();
        initialize();
    }

/**
 * Creates the bean on the first call and caches it; if construction throws, the exception goes to
 * handleException, the field stays null and null is returned.
 */
private AuthorizationsBean getauthorizationBean() {
    if (ivjauthorizationBean == null) {
            try {
                ivjauthorizationBean = new AuthorizationsBean();
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
    }
    return ivjauthorizationBean;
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

private void handleException(Throwable exception) {
}

private void initialize() {
}

public static void main(java.lang.String[] args) {
    try {
                new ViewRoleRequestProc();
    } catch (java.lang.Throwable exception) {
        System.err.println("Exception occurred in main() of java.lang.Object");
        exception.printStackTrace(System.out);
    }
}

public Properties serviceRequest(Context context, Properties properties) {
    String roleTrimmed;
    // Upper bound on the number of visible rows reported through the selectListSize attribute.
    int RoleSelectSize = 10;

    String roleDesc;
    Database db = null;
    Role thisRole;

    Properties result = new Properties();
    Locale lcl=null;

    lcl=Locale.getDefault();
    ResourceBundle lbundle=ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UserRoles",lcl);

    MessagesAPI mapi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
        mapi.createMessageWriter(lcl,
            "CORE","COM.ibm.storage.storwatch.core.resources.UserAuthorities");

        MessageWriter writer = mapi.createMessageWriter(lcl,
            "CORE","COM.ibm.storage.storwatch.core.resources.UserAuthorities");

    // Status defaults to severity "0" and the ready text from the UserRoles bundle, unless the
    // caller passes HA_Severity or HA_Message; either way the values are trimmed.
    String source = lbundle.getString("UserRoles.Ready");
    String severity = properties.getProperty("HA_Severity","0");
        severity=severity.trim();

    String outstatusmsg = properties.getProperty("HA_Message", source);
        outstatusmsg = outstatusmsg.trim();

        String roleTemp = properties.getProperty("subject", "");

        roleTrimmed=roleTemp.trim();

    try {

            // db is assigned first inside the try so the finally block can release it even when
            // the role read fails.
            db = APIFactory.getDatabase( true );
            RoleMgrImpl rh = new RoleMgrImpl();
            thisRole = rh.read(roleTrimmed,db);
            roleDesc=thisRole.getDescription();
        String authString = thisRole.getAuthsAsString();
        String Auth;

        // Tokens with no localized description are skipped, so num can end below the token count;
        // e.g. "A,B,C" where B has none gives num 2.
        StringTokenizer st = new StringTokenizer(authString.trim(),",");
            String[] tempSel = new String[st.countTokens()];
            int num = 0;
            while (st.hasMoreTokens())  {
                Auth = st.nextToken();
                String desc = ((RoleImpl)thisRole).getDescriptionFromAuth(lcl,Auth);
                if (desc != null && desc.length() > 0 )
                        tempSel[num++] = desc;
            }

            // Compacts the array to exactly num entries so the bean holds no trailing null slots.
            String[] usedSel = new String[num];
            System.arraycopy(tempSel, 0, usedSel, 0, num);
            tempSel = usedSel;
            AuthorizationsBean authBean = new AuthorizationsBean();
            authBean.setAuthorizations(tempSel);
            // The list height is min(count, 10): 2 descriptions give "2", and 14 give "10".
            context.setAttr("selectListSize",String.valueOf((tempSel.length > RoleSelectSize) ? RoleSelectSize : tempSel.length));
            context.setAttr("roleName",roleTrimmed);
            context.setAttr("roleDescription",roleDesc);
            context.setSessionValue("authorizationBean",authBean);
            LocaleBean lBean = new LocaleBean();
            lBean.setLocale(lcl);
            context.setSessionValue("localeBean",lBean);

            Properties temp = new Properties();
            temp.put("JSPname","/StorWatch/Apps/Core/template/ViewRole.jsp");
            result = temp;
    }
    catch (DBException dbex) {
            String key = "UserAuthorities.ExceptionMsg";
            // Double quotes in the database message become single quotes before the text is
            // inserted into the formatted status message.
            String text = dbex.getMessage().trim();
            text = text.replace('\"','\'');
            String msg = writer.format(key,new Object[]{text});
            outstatusmsg = msg;
            severity = "3";
    }
    finally {
        // Runs on success and on any exception; db is still null if getDatabase itself threw.
        if (db != null)
            db.dbDrop();
    }
    // Reached after success or a handled DBException; any other exception propagates before these
    // attributes are set.
    context.setAttr("HA_Message",outstatusmsg);
    context.setAttr("HA_Severity",severity);
    return result;
}
}
