/*
 * Signs a user off: it builds a message writer for the locale in the request, or the installed
 * locale when none is given. It then clears the user data in the context, stores a logoff-success
 * message with severity 1 in the session, and names the JSP to show. The context passed in must be
 * a ContextImpl, or the cast fails.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.util.Locale;
import java.util.Properties;

public class SignOffRequestProc implements RequestProcessor
{
		public static final String copyright = "(c) Copyright IBM Corporation 1999";
	// -----------------------------------------------------------------------
	// Method serviceRequest
	//	Services the request
	public Properties serviceRequest(Context context,
												Properties parms)
	{
		String localeString = parms.getProperty("locale", 
				APIFactory.getInstalledLocale().toString());
		// A locale string like en_US is turned back into a Locale, which picks the language of the
		// SignOn message bundle.
		Locale l = APIFactoryImpl.getLocaleFromString(localeString);
		MessageWriter msgwriter =
			((MessagesAPI) APIFactory.getAPI("MessagesAPI"))
				.createMessageWriter(
				l,
				"CORE",
				"COM.ibm.storage.storwatch.core.resources.SignOn");

		Properties result = new Properties();
		((ContextImpl)context).clearUserData();
		context.setSessionValue("emsg", msgwriter.format("Signon.logoffsuccessful"));
		context.setSessionValue("sev","1");
		result.put("JSPname", "/StorWatch/Apps/Core/template/logoffsucc.jsp");
		return result;
	}
}
