/*
 * Signs a user on and can change the password in the same step. serviceRequest builds a message
 * writer for the request's locale and calls validateParms. On success it builds the navigation
 * tree for the context and picks the logon-success JSP; otherwise it sends the user back to the
 * sign-on page. validateParms copies the submitted fields into the context for redisplay and turns
 * away sessions already signed on, empty fields and bad new passwords. It then reads the user from
 * the database and checks the password and expiry. Each failure leaves emsg and sev 3 in the
 * context.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.sql.Timestamp;
import java.util.Locale;
import java.util.Properties;

public class SignOnRequestProc implements RequestProcessor
{
		public static final String copyright = "(c) Copyright IBM Corporation 1999";

		/**
		 * Returns true at the first character that Character.isLetterOrDigit rejects, so spaces
		 * and punctuation count: "abc1" gives false, "ab c" gives true, and an empty string gives
		 * false.
		 */
		private boolean hasSpecialCharacters(String s)
		{
			boolean retval = false;
			for(int i = 0; i<s.length();i++)
			{
				if(!Character.isLetterOrDigit(s.charAt(i)))
				{
					return true;
				}
			}
			return retval;
		}
		

	// -----------------------------------------------------------------------
	// Method serviceRequest
	//	Services the request
	public Properties serviceRequest(Context context,
												Properties parms)
	{
		String localeString = parms.getProperty("locale", 
				APIFactory.getInstalledLocale().toString());
		Locale l = APIFactoryImpl.getLocaleFromString(localeString);
		MessageWriter msgwriter =
			((MessagesAPI) APIFactory.getAPI("MessagesAPI"))
				.createMessageWriter(
				l,
				"CORE",
				"COM.ibm.storage.storwatch.core.resources.SignOn");

		Properties result = new Properties();
		// On failure validateParms has already put the error text in the context, where the
		// sign-on page can show it.
		if (validateParms(parms, context, msgwriter, l))
		{
			StorWatchServlet core = StorWatchServlet.getStorWatchServlet();
			core.buildNavTree(context);
			result.put("JSPname", "/StorWatch/Apps/Core/template/logonsucc.jsp");
		}
		else
		{
			result.put("JSPname", "/signon.jsp");
		}
		return result;
	}
	// -----------------------------------------------------------------------

	public boolean validateParms(
		Properties parms,
		Context context,
		MessageWriter msgWriter,
		Locale l)
	{
		UserImpl usr = null;
		boolean success = true;
		// set values into context, so they can be preserved for re-display
		context.setAttr("userid", 	
				parms.getProperty("userid", "").replace('\'',' ').replace('\\',' ').replace('"',' '));	// to be safe just remove all quotation marks
		// Only these redisplay copies have quote and backslash characters replaced by spaces; the
		// checks below read the raw parameters again.
		context.setAttr("password", 
				parms.getProperty("password", "").replace('\'',' ').replace('\\',' ').replace('"',' '));
		context.setAttr("newPassword", 
			parms.getProperty("newPassword", "").replace('\'',' ').replace('\\',' ').replace('"',' '));
		context.setAttr("confPassword", 
			parms.getProperty("confPassword", "").replace('\'',' ').replace('\\',' ').replace('"',' '));
		context.setAttr("panel",parms.getProperty("panel", ""));
		//do not allow duplicate signons -- or coming from the signon panel when already signed on
		if (!context.isAnonymous())	// already signed on??
		{
			// The message names the user who is already signed on in this context.
			context.setAttr("emsg", msgWriter.format("Signon.duplicateSignon", new Object[] {context.getUserid()}));
			context.setAttr("sev" , "3");					// error
			return false;
		}
		// userid required
		String uid = parms.getProperty("userid", "").trim();
		// The value is trimmed first, so a userid of only spaces counts as missing.
		if (uid.length() < 1)
		{
			context.setAttr("emsg", msgWriter.format("SignOn.noUseridSpecified", null));
			context.setAttr("sev" , "3");					// error
			return false;
		}
		// password required
		String pwd = parms.getProperty("password", "").trim();
		if (pwd.length() < 1)
		{
			context.setAttr("emsg", msgWriter.format("SignOn.noPasswordSpecified", null));
			context.setAttr("sev" , "3");					// error
			return false;
		}
		// new password required when coming from the change password panel
		
		boolean Fchangepswd = parms.getProperty("panel", "").equals("ChangePasswd");
		String newPassword =null;
		String conPassword =null;
		
			
		if(Fchangepswd)
		{
			newPassword = parms.getProperty("newPassword", "").trim();
			conPassword = parms.getProperty("confPassword", "").trim();
			
			// A new password must be 1 to 20 characters after trimming, letters and digits only,
			// and equal to the trimmed confirmation: "Pass1" with "Pass1" passes, "Pass 1" fails
			// on the space.
			if(newPassword.length() < 1 || newPassword.length() > 20 ||(hasSpecialCharacters(newPassword))
												|| !(newPassword.equals(conPassword)))
			{
				
				context.setAttr("emsg", msgWriter.format("Signon.invalidNewPassword", null));
				context.setAttr("sev" , "3");					// error
				return false;
			}
			
		//If the new and old pw are the same, that's an error
			
			if(newPassword.equals(pwd))
			{
				// Both values are trimmed, so old and new passwords that differ only in outer
				// spaces are rejected as the same.
				context.setAttr("emsg", msgWriter.format("Signon.passwordMatch", null));
				context.setAttr("sev" , "3");					// error
				return false;
			}
			
		}
		Database db = null;
		if (success)
		{
			try
			{
				db = APIFactory.getDatabase(false);
				db.setMessageWriter(msgWriter);
				UserMgrImpl umi = (UserMgrImpl) APIFactory.getAPI("UserMgrAPI");
				// read gives null for a userid with no record, which leads to the unknown-user
				// message.
				usr = (UserImpl) umi.read(uid, db);
				if (usr == null)
				{
					// Double quotes in the userid become spaces before it is put inside quotes in
					// the message.
					context.setAttr("emsg",  msgWriter.format("Signon.unknownUserid",
						new Object[] {"'" + uid.replace('"', ' ') + "' " }));
					context.setAttr("sev" , "3");					// error
					success = false;
				}
				else if (!usr.getPassword().equals(pwd))
				{
					context.setAttr("emsg",  msgWriter.format("Signon.incorrectPassowrd",
						new Object[] {"'" + uid.replace('"', ' ') + "' " }));
					context.setAttr("sev" , "3");					// error
					success = false;
				}
				else if(usr.pwExpired() && !Fchangepswd)			// skip this check if we are coming from the change password panel
				{
					// This check is skipped on the change-password panel, so a user whose password
					// has expired can still set a new one there.
					context.setAttr("emsg",  msgWriter.format("Signon.passwordExpired",
						new Object[] {"'" + uid.replace('"', ' ') + "' " }));
					context.setAttr("sev" , "3");					// error
					success = false;
				}
				else
				{
					((ContextImpl) context).update(usr, l);
					
					//set the new password
					if(Fchangepswd)
					{
						// The password is changed only after the old one has matched, and after
						// the context has been updated with this user.
						usr.setPassword(newPassword);
					//extend password expiration if the newly computed one is later
						Timestamp tempPasswordExpiration = UserMgrImpl.computePwExpiration();
						// The expiry becomes the later of the current one and a newly computed
						// one, so a change never shortens it.
						if( tempPasswordExpiration.after(usr.getPWExpiration() ))
						{
						usr.setPWExpiration(tempPasswordExpiration, false);
						}
						// The write goes through the same db handle, so it becomes lasting only
						// through dbCommit(true) below.
						umi.write(usr,db,context);
					}
	
					
			 	}
				// Failed checks end the unit of work with dbCommit(false); a full success,
				// including any password write, uses dbCommit(true).
				if( success == false)
				{
					db.dbCommit(false);
				}
				else
				{
					db.dbCommit(true);
				}
			}
			catch (DBException e)
			{	
				// db is still null if getDatabase itself threw.
				if (db != null)
				{
					try
					{
						// If this call fails it is only printed, so the DBException's own message
						// still reaches the context below.
						db.dbCommit(false);
					}
					catch (Exception e1)
					{
						e1.printStackTrace(System.err);
					}
				}
				context.setAttr("emsg", e.getMessage());
				context.setAttr("sev" , "3");					// error
				e.printStackTrace(System.err);
				success = false;
			}
			finally
			{
				if (db != null)
				{
					// Runs on every path, after the commit, so the database handle is dropped on
					// success and on failure.
					db.dbDrop();
					db = null;
				}
			}
		}
		return success;
	}
}
