/*
 * Supplies the English messages and page labels for defining, viewing, changing and deleting
 * roles, looked up by key through ListResourceBundle.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class UserRoles extends ListResourceBundle {

    private static final String copyright = "(c) Copyright Acme Systems 1999";
    /**
     * Every value is a String, so getString works for each key. Messages that name a role take it
     * as {0}, while the entries after the page labels comment are plain labels with no
     * placeholder. A repeated key would silently replace the earlier one in the bundle's lookup.
     */
    static final Object[][] contents = {
		{"UserRoles.Role", "Role" }, 
		{"UserRoles.Ready", "Ready" }, 
		{"UserRoles.Manager", "Manager" }, 
		{"UserRoles.EndUser", "EndUser" }, 
		{"UserRoles.RoleName", "Role Name" }, 
		{"UserRoles.RoleDefined", "HSWC1750I {0} has been defined." }, 
		{"UserRoles.RoleDeleted", "HSWC1751I {0} has been deleted." }, 
		{"UserRoles.RoleModified", "HSWC1752I {0} has been modified." }, 
		{"UserRoles.Exist", "HSWC1753E Rolename {0} currently exists in the database." }, 
		{"UserRoles.BlankEmbedded", "HSWC1754E Rolename {0} consists of one or more embedded blanks." }, 
		{"UserRoles.InvalidStartLetter", "HSWC1755E Rolename {0} must start with an alphabetic character." }, 
		{"UserRoles.NoRoles","HSWC1756E There are no roles currently defined.  Please define a role."},
		{"UserRoles.NoAuthorizations", "HSWC1757E There are no authorizations currently defined." }, 
		{"UserRoles.ViewOnly", "HSWC1758W User {0} is only authorized to view a role." }, 
		{"UserRoles.Recreate", "HSWC1759I After being deleted, role {0} might be recreated on the next initialization."},
		// page labels (DefineRole, ViewRole, AddRole, ModifyRole, DeleteRoles pages)
		{"UserRoles.Description", "Description" },
		{"UserRoles.Authorities", "Authorities" },
		{"UserRoles.SystemRole", "System Role" },
		{"UserRoles.ViewRole", "View Role" },
		{"UserRoles.AddRole", "Add Role" },
		{"UserRoles.ModifyRole", "Modify Role" },
		{"UserRoles.DeleteRole", "Delete Role" }
	};
    /**
    Returns the contents of this ResourceBundle.  
    
    @return the contents of this ResourceBundle.  
    **/
    public Object[][] getContents() {
        // Returns the shared static array itself, which ListResourceBundle reads to build its
        // lookup.
        return contents;
    }
}
