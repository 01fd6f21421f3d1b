/*
 * Collects the sign-on page's labels and its HSWC1101 to HSWC1109 messages. The messages about a
 * specific userid take that userid in {0}.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 * pull all the texts for the Sign-On UI to one place
 */
public class SignOn extends ListResourceBundle
{
    /**
     * Keys are case-sensitive. The first eight begin with "SignOn." and the other seven with
     * "Signon.", so each must be requested exactly as spelled, or getString throws
     * MissingResourceException. The password rules stated in HSWC1103E are only message text;
     * nothing in this class checks them.
     */
    final static Object[][] contents = {
        {"SignOn.SignOn", "Please complete the fields below and select Submit to sign on."},
        {"SignOn.Language", "Language"},
        {"SignOn.EnterNewPassword", "Enter New Password"},
        {"SignOn.VerifyNewPassword", "Verify New Password"},
        {"SignOn.ModifyPassword", "Please complete the fields below and select Submit to sign on and change the password"},
        {"SignOn.ChangePasswordButtonLabel", "Change Password"},
        {"SignOn.noUseridSpecified", "HSWC1101E No userid specified."},
        {"SignOn.noPasswordSpecified", "HSWC1102E No password specified."},
        {"Signon.invalidNewPassword", "HSWC1103E Invalid new password specified.  New password must be specified, contiguous, no more than 20 alphanumeric characters, and must match confirmation." },
        {"Signon.unknownUserid", "HSWC1104E Userid: {0} is unknown." },
        {"Signon.passwordExpired", "HSWC1105E The password for userid: {0} expired. Please set a new one." },
        {"Signon.incorrectPassowrd", "HSWC1106E Incorrect password specified for userid: {0} Please try again." },
        {"Signon.duplicateSignon", "HSWC1107E Already logged on as {0}. Please log off to change userids." },
        {"Signon.passwordMatch", "HSWC1108E New password must be different from current password." },
        {"Signon.logoffsuccessful", "HSWC1109I Sign off successful." }
    };

    private static final String copyright
        =   "(c) Copyright Acme 1999";

    public Object[][] getContents()
    {
       return contents;
    }
}
