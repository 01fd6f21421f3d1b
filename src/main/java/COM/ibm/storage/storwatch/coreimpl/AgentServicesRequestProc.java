/*
 * Handles the agent-services page request: serviceRequest puts a LocaleBean built from the
 * server's default locale into the user's session. It copies an optional message and severity from
 * the request parameters into request attributes, then returns properties that name the JSP to
 * render. The lazily built bean getters hold no further logic, and any exception raised while
 * building a bean is discarded.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.util.Locale;
import java.util.Properties;

public class AgentServicesRequestProc implements RequestProcessor {
    public static final String copyright = "(c) Copyright IBM Corporation 1999";
    private AuthorizationsBean ivjauthorizationBean = null;
    private LocaleBean ivjlocaleBean = null;

    /**
     * AgentServicesRequestProc constructor.
     */
    public AgentServicesRequestProc() {
        super();
        initialize();
    }

    /**
     * Return the authorizationBean property value.
     * @return AuthorizationsBean
     */
    private AuthorizationsBean getauthorizationBean() {
        // The bean is created on first call only; if construction throws, the error is discarded
        // and null is returned, so a later call tries again.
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
     * Handles exceptions thrown while creating the beans; ignores them.
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {}

    /**
     * Initializes connections.
     */
    private void initialize() {
    }

    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        try {
            new AgentServicesRequestProc();
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of java.lang.Object");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Method from RequestProcessor.
     * @param context COM.ibm.storage.storwatch.core.Context
     * @param parms java.util.Properties
     */
    public java.util.Properties serviceRequest(Context context, Properties parms) {
        Properties propsOut = new Properties();

        // The server JVM's default locale is used, not one taken from the request or from the
        // user's session.
        Locale loc = Locale.getDefault();
        LocaleBean lBean = new LocaleBean();
        lBean.setLocale(loc);
        // Each request replaces the "localeBean" session value with a fresh bean.
        context.setSessionValue("localeBean", lBean);

        // Absent parameters fall back to message "Ready" and severity "0", so both attributes are
        // set on every call.
        context.setAttr("HA_Message", parms.getProperty("HA_Message", "Ready"));
        context.setAttr("HA_Severity", parms.getProperty("HA_Severity", "0"));

        // The returned properties carry only this JSPname entry naming the page template.
        propsOut.put("JSPname", "/StorWatch/Apps/Core/template/AgentServices.jsp");

        return propsOut;
    }
}
