/*
 * Ends the logged-on sessions whose ids appear in the comma-separated subject parameter, then
 * returns whatever the COREActiveUsers request processor gives for the same context and
 * parameters. Removal goes through LoggedOnSessionMgr, and its session list is taken once, before
 * any token is matched.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class ForceOffActiveUsersRequestProc implements RequestProcessor {

	public static final String copyright =
		"(c) Copyright Sample Holdings 1999";
	private static final String BUNDLE_NAME = "COM.ibm.storage.storwatch.core.resources.ActiveUsers";
	private Locale loc;
	private ResourceBundle rb;

	/**
	 * Constructor for ForceOffActiveUsersRequestProc.
	 */
	public ForceOffActiveUsersRequestProc() {
		super();
	}

	public Properties serviceRequest(Context ctx, Properties parms) {
		loc = ctx.getBUILocale();
		((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(loc, "CORE", BUNDLE_NAME);		
		Properties retVal = new Properties();
		String sIDs = parms.getProperty("subject", "");
		// Tokens are split on commas only, so spaces stay inside a token and " a1" will not match
		// "a1"; an absent subject gives no tokens and removes nothing.
		StringTokenizer tokenizer = new StringTokenizer(sIDs, ",", false);
		// check each logged-on session for a match with a token
		String token = new String();
		Vector sortedList = LoggedOnSessionMgr.list();
		while (tokenizer.hasMoreElements()) {
			token = tokenizer.nextToken();
			boolean strikeThreeYoureOut = false;
			// cycle thru the session list for a match on token vs. session id
			for (int lk = 0; lk < sortedList.size()
				&& !strikeThreeYoureOut;
				lk++) {
				// Each list entry is an array whose element 0 is the key passed to remove and
				// whose element 1 holds the session id compared here.
				Object[] aSLOutArray = (Object[]) sortedList.elementAt(lk);
				UserSessionData rSDE =
					(UserSessionData) aSLOutArray[1];
				if (token.equals(rSDE._sid)) {
					// Scanning stops at the first match, so one token removes at most one session.
					strikeThreeYoureOut = true;
					LoggedOnSessionMgr.remove(
						(String) aSLOutArray[0]);		
				}
			} // for loop

		}

		// Delegate to the COREActiveUsers request processor
		RegistrationAPI regAPI = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
		
		try {
			RequestProcessor reqPr =
				regAPI.getRequestProcessor("COREActiveUsers");
			// Any failure getting or running the delegate is reported in the content property,
			// using the exception message or its toString when the message is null.
			retVal = reqPr.serviceRequest(ctx, parms);
		} catch (Exception exc) {
			retVal.put("content",  exc.getMessage() != null ? exc.getMessage() : exc.toString());
		}

		return retVal;
	}

}
