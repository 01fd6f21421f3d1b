/*
 * Messages and labels for the active users page, exposed as a ListResourceBundle. The first three
 * entries are messages whose only argument, {0}, is a user ID. The remaining entries are plain
 * column and action labels.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class ActiveUsers extends ListResourceBundle {

    static final Object[][] contents = {
        { "ActiveUsers.NoLoggedOnUser",   "HSWC2100I No Users are currently logged on." },
        { "ActiveUsers.NotAuthorized",    "HSWC2101E User {0} is not authorized to perform this function." },
        { "ActiveUsers.ViewOnly",         "HSWC2102W User {0} is only authorized to view an active user's profile." },
        // labels of the active users page
        { "ActiveUsers.UserID",           "User ID" },
        { "ActiveUsers.Name",             "Name" },
        { "ActiveUsers.Roles",            "Roles" },
        { "ActiveUsers.SignedOn",         "Signed On" },
        { "ActiveUsers.IPAddress",        "IP Address" },
        { "ActiveUsers.ForceOff",         "Force Off" },
    };

    private static final String copyright = "(c) Copyright IBM Corporation 1999";

    /**
     * Returns the static table itself, so a lookup of "ActiveUsers.Roles" yields "Roles".
     */
    public Object[][] getContents() {
        return contents;
    }
}
