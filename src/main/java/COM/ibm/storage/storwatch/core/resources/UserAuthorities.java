/*
 * Gives the English messages, page labels and authority tables for the user administration pages
 * as a ListResourceBundle. Most entries map a key to a String, with the user or value filled into
 * {0}. The last two entries map keys to String arrays that list the authority codes and their
 * descriptions.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class UserAuthorities extends ListResourceBundle {

    /**
     * Read String entries with getString and the two array entries with getStringArray.
     * ResourceBundle.getString casts its result to String, so calling it on an array key throws
     * ClassCastException. The authorities and descriptions arrays both hold eight entries in the
     * same order, index 0 being AU with Authorize Other Users and index 7 being FO with Force Off
     * Active Users, so an edit to one needs the matching edit to the other.
     */
    static final Object[][] contents = { 
		{"UserAuthorities.Ready", "Ready"},
        {"UserAuthorities.UserID", "UserID"},
        {"UserAuthorities.Password", "Password"},
        {"UserAuthorities.DateFormat", "MM/dd/yyyy"},
		{"UserAuthorities.UserAdded", "HSWC1730I {0} has been added."},
		{"UserAuthorities.UserDeleted", "HSWC1731I {0} has been deleted."},
		{"UserAuthorities.UserModified", "HSWC1732I {0} has been modified."},
		{"UserAuthorities.Exist", "HSWC1733E {0} currently exists in the database."}, 
		{"UserAuthorities.BlankEmbedded", "HSWC1734E {0} consists of one or more embedded blanks."}, 
		{"UserAuthorities.StartWithANumber", "HSWC1735E {0} can not start with a number."}, 
		{"UserAuthorities.SpecialCharacters", "HSWC1736E {0} contains one or more characters that is not a letter or a digit."}, 
		{"UserAuthorities.NoSetAdminRoles", "HSWC1737I User {0} is not authorized to set roles for an administrator."}, 
		{"UserAuthorities.NotAuthorized", "HSWC1738E User {0} is not authorized to perform this function."}, 
		{"UserAuthorities.ViewOnly", "HSWC1739W User {0} is only authorized to view a user profile."}, 
		{"UserAuthorities.DeleteSelf", "HSWC1740W You cannot delete your own user ID.  Please select the 'Cancel' button."}, 
		{"UserAuthorities.SignOnUserIDUnknown", "HSWC1741E SignOn userID {0} unknown.  Please contact system administrator!"},
		{"UserAuthorities.DatedPassed", "HSWC1742E Expiration date must be later than today's date."}, 
		{"UserAuthorities.ExceptionMsg", "HSWC1743S {0}."}, 
		{"UserAuthorities.UserCurrentLogOn", "HSWC1744I {0} is currently signed on.  Deletion of this user profile will only prevent this user from signing on to StorWatch."},
        {"UserAuthorities.NoRoles","HSWC1745I There are no roles currently defined."},
        // page labels (UserAuth, ViewUser, AddUser, ModifyUser, DeleteUser pages)
        {"UserAuthorities.UserName", "User Name"},
        {"UserAuthorities.EMail", "E-Mail"},
        {"UserAuthorities.VerifyPassword", "Verify Password"},
        {"UserAuthorities.ExpirationDate", "Password Expiration Date"},
        {"UserAuthorities.Administrator", "Administrator"},
        {"UserAuthorities.Roles", "Roles"},
        {"UserAuthorities.ViewUser", "View User"},
        {"UserAuthorities.AddUser", "Add User"},
        {"UserAuthorities.ModifyUser", "Modify User"},
        {"UserAuthorities.DeleteUser", "Delete User"},
        {"UserAuthorities.Add", "Add"},
        {"UserAuthorities.Modify", "Modify"},
        {"UserAuthorities.Delete", "Delete"},
        {"UserAuthorities.Cancel", "Cancel"},
        {"UserAuthorities.authorities", new String[]{"AU", "DR", "DG",  "MS",  "LW",  "DB",  "ND",  "FO"}},
        {"UserAuthorities.descriptions", new String[]{"Authorize Other Users", 
													  "Define Roles", 
													  "Define Node Groups", 
													  "Define Management Scope", 
													  "Launch Web Interfaces", 
													  "Schedule Purge Database",
                                                      "Schedule Node Discovery Task",
 													  "Force Off Active Users"}},
    };
    
    /**
    Returns the contents of this ResourceBundle.  
    
    @return the contents of this ResourceBundle.  
    **/
    public Object[][] getContents() {
        // Hands ListResourceBundle the same static array on every call, so its rows, including the
        // two String arrays, are shared and must not be modified.
        return contents;
    }
	private static final String copyright = "(c) Copyright Acme Systems 1999";
}
