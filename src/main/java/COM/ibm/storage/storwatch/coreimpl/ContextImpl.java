package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.NavTreeDrawer;
import COM.ibm.storage.storwatch.core.User;

import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import sun.servlet.http.HttpRequest;

/**
 * This class gives applications access to session data, as well as methods for invoking framework capabilities
 * such as saving session data, encoding URLs, and redirecting URLs.
 */
public class ContextImpl implements Context {
    UserSessionData sessionData;
    HttpServiceRequest request;
    HttpServiceResponse response;
    public static final String copyright = "(c) Copyright IBM Corporation 1999";

    private ContextImpl() {}

    protected void clearUserData() {
        LoggedOnSessionMgr.remove(sessionData._sid);
    }

    /**
     * This method encodes the redirect URL for a redirection.
     * @return java.lang.String The new URL.
     * @param url java.lang.String The URL to be encoded.
     */
    public String encodeRedirectUrl(String url) {
        return response.encodeRedirectUrl(url);
    }

    /**
     * This method encodes a URL that will be returned to the client in the page.
     * @return java.lang.String The new URL
     * @param url java.lang.String The URL to be encoded
     */
    public String encodeUrl(String url) {
        return response.encodeUrl(url);
    }

    /**
     * This method retrieves an attribute from the HTTP request.
     * @return java.lang.Object Attribute.
     * @param key java.lang.String Attribute name.
     */
    public Object getAttr(String key) {
        return ((HttpRequest) request).getAttribute(key);
    }

    /**
     * This method returns the Locale for the user's session.
     * @return java.util.Locale Locale for this session.
     */
    public java.util.Locale getBUILocale() {
        return sessionData._locale;
    }

    /**
     * This static factory method creates a Context object for the HTTP request.
     * @return Context The context for the current HTTP request.
     * @param initParms Properties The initialization parameters for the module.
     * @param httpRequest HttpServletRequest The request.
     * @param httpResponse HttpServletResponse The response.
     * @exception SessionDataInvalidException The existing session data is not valid.
     */
    public static Context getContext(
        Properties initParms,
        HttpServletRequest httpRequest,
        HttpServletResponse httpResponse)
        throws SessionDataInvalidException {

        HttpSession httpSession;
        Date t = new Date();
        httpSession = httpRequest.getSession(true);

        // Test for valid session
        UserSessionData sessionData =
            (UserSessionData) httpSession.getValue("storwatch.core.user_session_data");
        if (sessionData == null) {
            //Session data doesn't exist, create a new one with anonymous userid
            sessionData = new UserSessionData();
            // Record the client IP address in the user session data
            sessionData._clientIPAddr = httpRequest.getRemoteAddr();
            httpSession.putValue("storwatch.core.user_session_data", sessionData);
        } else if (t.after(sessionData._expTimestamp) || (sessionData._invalid == true)) {
            // Timestamp expired or invalid session
            throw new StorWatchAuthorizationError();
        }

        ContextImpl rval = new ContextImpl();
        rval.sessionData = sessionData;
        rval.request = (HttpServiceRequest) httpRequest;
        rval.response = (HttpServiceResponse) httpResponse;
        return rval;
    }

    /**
     * This method returns the navigation tree.
     * @return COM.ibm.storage.storwatch.core.NavTreeDrawer
     */
    public NavTreeDrawer getDrawer() {
        return (NavTreeDrawer) getSessionValue("core.storwatch.drawer");
    }

    /**
     * This method converts a virtual path to a real path.
     * @return java.lang.String The real path.
     * @param path java.lang.String The virtual path.
     */
    public String getRealPath(String path) {
        return ((HttpRequest) request).getRealPath(path);
    }

    /**
     * This method gets a value saved in the session data of the current user.
     * @return java.lang.Object Session value.
     * @param key java.lang.String The name of the value to be retrieved.
     */
    public Object getSessionValue(String key) {
        return request.getSession(true).getValue(key);
    }

    /**
     * This method returns the URL base of the server.
     * @return java.lang.String
     */
    public String getURLBase() {
        String server = ((HttpRequest) request).getServerName();
        String port = String.valueOf(((HttpRequest)request).getServerPort());
        String protocol = ((HttpRequest) request).getScheme();
        return new StringBuffer(protocol).append("://").append(server).append(":").append(port).toString();
    }

    /**
     * This method returns the authorized user.
     * @return COM.ibm.storage.storwatch.core.User The user.
     */
    public User getUser() {
        return sessionData._user;
    }

    /**
     * This method returns the user id.  This is a convenience method that returns
     * the user id of the user returned by the getUser method.
     * @return java.lang.String The userid of the authorized user.
     */
    public java.lang.String getUserid() {
        if (sessionData._user == null) {
            return "_anonymous";
        } else {
            return sessionData._user.getUserid();
        }
    }

    /**
     * HasAuth returns true if the authenticated user has the authorization
     * requested.
     * @return boolean True if the user has the authorization being tested.
     * @param authName java.lang.String Name of the authorization to be tested.
     */
    public boolean hasAuth(java.lang.String authName) {
        if (sessionData._user == null) {
            throw new StorWatchAuthorizationError();
        } else if (sessionData._user.isAdministrator()) {
            return true;
        } else {
            return sessionData._user.getAuths().contains(authName);
        }
    }

    /**
     * This method indicates whether or not the user is an administrator.
     * @return boolean True if the authorized user is an administrator.
     */
    public boolean isAdministrator() {
        if (sessionData._user == null) {
            return false;
        } else {
            return sessionData._user.isAdministrator();
        }
    }

    /**
     * Checks to see if the user is anonymous.
     * @return true if the user is anonymous, else false.
     */
    public boolean isAnonymous() {
        if (sessionData._user == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method sets an attribute in the HTTP request.
     * @param key java.lang.String Name of the attribute.
     * @param val java.lang.Object Attribute value.
     */
    public void setAttr(String key, Object val) {
        request.setAttribute(key, val);
    }

    /**
     * This method saves the navigation bar for an authorized user.
     * @param drawer COM.ibm.storage.storwatch.core.NavTreeDrawer The navigation tree.
     */
    protected void setDrawer(NavTreeDrawer drawer) {
        setSessionValue("core.storwatch.drawer", drawer);
    }

    /**
     * This method stores a value in the session data of the current user.
     * @param key java.lang.String The name of the session value to be stored.
     * @param value java.lang.Object The value to be stored.
     */
    public void setSessionValue(String key, Object value) {
        request.getSession(true).putValue(key, value);
    }

    /**
     * This method updates the session data to record a successful logon.
     * @param user COM.ibm.storage.storwatch.coreimpl.UserImpl The authorized user.
     * @param locale java.util.Locale The user's locale.
     */
    protected void update(UserImpl user, Locale locale) {
        sessionData._user = user;
        sessionData._createTimestamp = new Date();
        sessionData._locale = locale;
        LoggedOnSessionMgr.add(sessionData, request.getSession(true));
    }
}
