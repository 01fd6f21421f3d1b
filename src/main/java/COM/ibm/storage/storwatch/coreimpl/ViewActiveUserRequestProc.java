package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.User;
import COM.ibm.storage.storwatch.core.UserMgrAPI;

import java.util.Properties;

public class ViewActiveUserRequestProc implements RequestProcessor, DBConst {

	/**
	* Method handler to serve command request.
	*
	* @return the response properties; empty if the user can't be read
	*/
	public Properties serviceRequest(Context ctx, Properties request) {

		ctx.getBUILocale();

		// Return the response as a Properties object

		Properties response = new Properties();

		// Read in the form parameters

		String userid = request.getProperty("subject","");

		if (userid != null) {

			UserMgrAPI api = (UserMgrAPI)APIFactory.getAPI("UserMgrAPI");

			// Get the user

			Database db = null;
			User user = null;
			try {
				db = APIFactory.getDatabase(false);
				user = api.read(userid,db);
			} catch (DBException e) {
				e.printStackTrace(System.err);
			} finally {
				if (db != null) {
					db.dbDrop();
					db = null;
				}
			}

			// Only answer if the user was found

			if (user != null) {

				// Compose the HTML text and send it back as the response

				response.put("content",
							"<html>" +
							"<title>View a User Profile</title>" +
							"<body bgcolor=\"#FFFFFF\">" +
							"<table border=\"0\" cellpadding=\"0\" cellspacing=\"4\" width=\"100%\">" +
							"<tr>" +
							"<td colspan=\"2\">User Profile Summary</td>" +
							"</tr>" +

							"<tr>" +
							"<td width=\"100%\" colspan=\"2\">" +
							"<BR><hr size=\"1\" align=\"left\" width=\"100%\" color=\"#000000\" noshade></td>" +
							"</tr>" +

							"<tr><td colspan=\"2\">&nbsp;</td></tr>" +
							"<tr>" +
							"<td valign=\"top\">User ID:</td>" +
							"<td valign=\"top\" width=\"70%\">" + escapeHtml(user.getUserid()) + "</td>" +
							"</tr>" +

							"<tr>" +
							"<td>User Name:</td>" +
							"<td>" + escapeHtml(user.getName()) + "</td>" +
							"</tr>" +

							"<tr>" +
							"<td>E-Mail:</td>" +
							"<td>" + escapeHtml(user.getEmailAddr()) + "</td>" +
							"</tr>" +

							"<tr>" +
							"<td>Expiration Date:</td>" +
							"<td>" + user.getPWExpiration() + "</td>" +
							"</tr>" +

							"<tr><td colspan=\"2\">&nbsp;</td></tr>" +
							"<tr>" +
							"<td>Roles:</td>" +
							"<td>" + escapeHtml(((UserImpl)user).getRolesAsString()) + "</td>" +
							"</tr>" +

							"<tr><td><br></td></tr>" +

							"</table>" +
							"</body>" +
							"</html>"
							);
				response.put("contentType", "text/html");
				response.put("status", "200");
			}
		}
		return response;
	}

	/**
	 * Escape text for insertion into HTML; null becomes "null".
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		return text.replace("&", "&amp;").replace("<", "&lt;")
				   .replace(">", "&gt;").replace("\"", "&quot;");
	}
}
