/*
 * Text for the core application's navigation tree, page subtitle and status page labels, exposed
 * as a ListResourceBundle keyed by "CoreApplication." names. Only the first entry is a coded error
 * message; the rest are display labels that take no arguments.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class CoreApplication extends ListResourceBundle {
    
    static final String copyright = "(c) Copyright IBM Corporation 1999, 2000";
    
    /**
     * Keys must be unique and neither keys nor values may be null, since ListResourceBundle throws
     * NullPointerException for null entries when it loads the table. A table for another locale
     * would be a class named with that locale appended, such as a _fr suffix, using the same keys.
     * The HelpTask value includes escaped double quotes as part of the label.
     */
    static final Object[][] contents = {
        { "CoreApplication.NavTreeError", "HSWC1690E CoreApplication: Error occurred while adding NavTree Item." },
        { "CoreApplication.subtitle", "IBM StorWatch" }, 
        { "CoreApplication.ManageStorWatch", "Manage StorWatch"},
        { "CoreApplication.Intro", "Introduction" },
        { "CoreApplication.MgtScp", "Management Scope" },
        { "CoreApplication.MgtScpNodes", "Define Nodes" },
        { "CoreApplication.MgtScpNodeGroups", "Define Node Groups" },
        { "CoreApplication.MgtScpNodeDiscovery", "Schedule Node Discovery" },
        { "CoreApplication.Admin", "User Administration" },
        { "CoreApplication.dataAdmin", "Database Administration" }, 
        { "CoreApplication.AdminUserAuth", "Authorize Users" },
        { "CoreApplication.AdminDefineRoles", "Define Roles" },
        { "CoreApplication.AdminDBCons", "Purge Database" }, 
	{ "CoreApplication.SizeDatabase", "Size Database" }, 
	{ "CoreApplication.SetThresholds", "Set Thresholds" }, 
	{ "CoreApplication.MonitorDatabase", "Monitor Database" }, 
        { "CoreApplication.AdminStatus", "View Status" },
        { "CoreApplication.StatusActiveTasks", "Task Status" },
        { "CoreApplication.StatusSchedTasks", "Scheduled Tasks" },
        { "CoreApplication.StatusActiveUsers", "Active Users" },
        { "CoreApplication.StatusLogs", "Logs" },
        { "CoreApplication.LaunchWebInterfaces", "Launch Web Interfaces" },
        { "CoreApplication.ContactIBM", "Contact IBM" },
        // labels of the status and agent services pages
        { "CoreApplication.StatusUsers", "Users signed on" },
        { "CoreApplication.StatusRunning", "Tasks running" },
        { "CoreApplication.StatusServerStart", "Server started" },
        { "CoreApplication.AgentServices", "Agent Services" },
        { "CoreApplication.Help", "Help"},
        { "CoreApplication.HelpContents", "Contents" },
        { "CoreApplication.HelpIndex", "Help Index" },
        { "CoreApplication.HelpTask", "\"How Do I...\"" },
        { "CoreApplication.SignOff", "Sign Off" }
    };
    
    /**
     * Returns the static table itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
