/*
 * Holds per-session state for a logged-on user and tracks whether it is bound to an HTTP session.
 * When it is unbound, its _sid entry is removed from LoggedOnSessionMgr.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.User;

import java.sql.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class UserSessionData implements HttpSessionBindingListener {


	User _user;
	String _clientIPAddr;
	java.util.Date _createTimestamp = new java.util.Date();
	/**
	 * Defaults to _never, the date 9999-12-31, so a new session does not expire until another
	 * value is set.
	 */
	java.util.Date _expTimestamp = _never;
	public Locale _locale = Locale.getDefault();
	String _sid;
	boolean _invalid = false;
	boolean _unbound = true;
	Hashtable _values = new Hashtable();
	HttpSession _session;
	public static final String _key = "storwatch.core.user_session_data";
	public static final java.util.Date _never = Date.valueOf("9999-12-31");
	public static final String copyright = "(c) Copyright Sample Vendor 1999";	

	UserSessionData() {
	}

	public void valueBound(HttpSessionBindingEvent event) {

		_unbound = false;
	}

	public void valueUnbound(HttpSessionBindingEvent event) {

		_unbound = true;
		LoggedOnSessionMgr.remove(_sid);
	}
}
