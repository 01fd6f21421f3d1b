package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Application;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeAPI;
import COM.ibm.storage.storwatch.core.NavTreeContainerItem;
import COM.ibm.storage.storwatch.core.NavTreeDrawer;
import COM.ibm.storage.storwatch.core.NavTreeException;
import COM.ibm.storage.storwatch.core.NavTreeItem;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.UserAssistanceAPI;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The core application: registers the core request processors, authorities, management-scope
 * services, scheduled tasks and help items, and adds the core items to the navigation drawer.
 * ApplicationEnumerator names it as the main class of the Core application.
 */
public class CoreApplication implements Application
{
    public static final String CORE_SHORTNAME = "Core";

    static final String RESOURCES = "COM.ibm.storage.storwatch.core.resources.CoreApplication";

    static final String copyright = "(c) Copyright IBM Corporation 1999, 2000";

    private MessageWriter mw;

    RegistrationAPI regAPI = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");

    public CoreApplication()
    {
        MessagesAPI ma = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
        mw = ma.createMessageWriter(APIFactory.getInstalledLocale(), "CORE", RESOURCES);
    }

    /**
     * Each row pairs a request name (the request= value of the pages and the tree) with the one
     * processor instance that serves it. Built in initialize(), because NavTreeRequestProc reads
     * the home directory's concept.style when it is created.
     */
    Object[][] requestProcessors()
    {
        return new Object[][] {
            { "CORESignOn",             new SignOnRequestProc() },
            { "CORESignOff",            new SignOffRequestProc() },
            { "CORENavTree",            new NavTreeRequestProc() },
            { "COREUserAuth",           new UserAuthRequestProc() },
            { "COREViewUser",           new ViewUserRequestProc() },
            { "COREAddUser",            new AddUserRequestProc() },
            { "COREModifyUser",         new ModifyUserRequestProc() },
            { "COREDeleteUser",         new DeleteUserRequestProc() },
            { "COREDefineRole",         new DefineRoleRequestProc() },
            { "COREViewRole",           new ViewRoleRequestProc() },
            { "COREAddRole",            new AddRoleRequestProc() },
            { "COREModifyRole",         new ModifyRoleRequestProc() },
            { "COREDeleteRoles",        new DeleteRolesRequestProc() },
            { "COREActiveUsers",        new ActiveUsersRequestProc() },
            { "COREViewActiveUser",     new ViewActiveUserRequestProc() },
            { "COREForceOffActiveUsers", new ForceOffActiveUsersRequestProc() },
            { "COREStatus",             new StatusRequestProc() },
            { "CORETableComments",      new DatabaseCommentsProc() },
            { "COREAgentServices",      new AgentServicesRequestProc() },
            { "COREDefineMgmtScope",    new DefineMgmtScopeRequestProc() },
            { "CORENodeGroup",          new NodeGroupRequestProc() },
            { "CORENodeDiscovery",      new UINodeDiscovery() },
            { "COREDbConsolidation",    new UIDbConsolidation() },
            { "CORELaunch",             new LaunchRequestProc() },
            { "CORETest",               new TestFunctionRequestProc() },
            { "CORETaskStatus",         new TaskStatusRequestProc() },
            { "CORETaskSummary",        new TaskSummaryRequestProc() },
            { "CORESchedTasks",         new ScheduledTasksRequestProc() },
            { "CORELogs",               new LogsViewRequestProc() }
        };
    }

    public void initialize()
    {
        Object[][] reqProcs = requestProcessors();
        for (int i = 0; i < reqProcs.length; i++)
        {
            // A failing registration is only printed, and the loop goes on to the next processor.
            try
            {
                regAPI.addRequestProc((String)reqProcs[i][0], (RequestProcessor)reqProcs[i][1]);
            }
            catch (Exception exc)
            {
                exc.printStackTrace(System.err);
            }
        }

        // The service types must be in the management scope before any application adds a
        // discovery helper for them.
        try
        {
            ((ManagementScopeImpl)APIFactory.getAPI("ManagementScopeAPI")).addServices(
                "COM.ibm.storage.storwatch.core.resources.ManagementScope",
                "ManagementScope.typeCodes", "ManagementScope.defaultPorts",
                "ManagementScope.metaTags", "ManagementScope.buiLabels");
        }
        catch (Exception exc)
        {
            exc.printStackTrace(System.err);
        }

        try
        {
            regAPI.addUserAuthorities("COM.ibm.storage.storwatch.core.resources.UserAuthorities",
                                      "UserAuthorities.authorities", "UserAuthorities.descriptions");
        }
        catch (Exception exc)
        {
            exc.printStackTrace(System.err);
        }

        try
        {
            regAPI.addScheduledTask("NDT", NodeDiscoveryTask.class, NodeDiscoveryReport.class);
            // The database purge task registers here under "DBC".
        }
        catch (Exception exc)
        {
            exc.printStackTrace(System.err);
        }

        try
        {
            UserAssistanceAPI uaapi = (UserAssistanceAPI)APIFactory.getAPI("UserAssistanceAPI");
            uaapi.addUserAssistanceItems(CORE_SHORTNAME);
        }
        catch (Exception e)
        {
            e.printStackTrace(System.err);
        }
    }

    public void terminate()
    {
    }

    public String info(Locale locale)
    {
        ResourceBundle bundle = ResourceBundle.getBundle(
            "COM.ibm.storage.storwatch.core.resources.SWServlet", locale);
        return bundle.getString("SWServlet.application.name");
    }

    /**
     * Creates a tree item labelled by the bundle's key that opens the given URL.
     */
    private NavTreeItem item(NavTreeItem it, ResourceBundle bundle, String key, String url)
    {
        String label = bundle.getString(key);
        it.setLabel(label);
        it.setTitle(label);
        it.setSubtitle(bundle.getString("CoreApplication.subtitle"));
        it.setFilenameURL(url);
        if (it instanceof NavTreeContainerItem)
            it.nonTask();
        else
            it.task();
        return it;
    }

    public void addNavTreeItems(NavTreeDrawer drawer, Context context)
    {
        mw.traceEntry("CoreApplication.addNavTreeItems");

        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES, context.getBUILocale());
        NavTreeAPI api = (NavTreeAPI)APIFactory.getAPI("NavTreeAPI");
        String req = "/servlet/StorWatch?request=";
        String help = "/StorWatch/Apps/sw_Help.jsp?SWapp=" + CORE_SHORTNAME + "&SWtype=";

        // Only NavTreeException is caught: the items added before a failure stay in the drawer.
        try
        {
            drawer.addItem(item(api.createItem("intro"), bundle,
                "CoreApplication.Intro", help + "t&SWfn=core_intro.html"));

            // Applications insert their own items into this container, before "launchWeb".
            NavTreeContainerItem manage = api.createContainerItem("MgStorWatchContainer");
            drawer.addItem(item(manage, bundle, "CoreApplication.ManageStorWatch", req + "COREStatus"));

            NavTreeContainerItem scope = api.createContainerItem("mgtScope");
            manage.addItem(item(scope, bundle, "CoreApplication.MgtScp", req + "COREDefineMgmtScope"));
            scope.addItem(item(api.createItem("mgtScpNodes"), bundle,
                "CoreApplication.MgtScpNodes", req + "COREDefineMgmtScope"));
            scope.addItem(item(api.createItem("mgtScpNodeGroups"), bundle,
                "CoreApplication.MgtScpNodeGroups", req + "CORENodeGroup"));
            scope.addItem(item(api.createItem("mgtScpNodeDiscovery"), bundle,
                "CoreApplication.MgtScpNodeDiscovery", req + "CORENodeDiscovery"));

            NavTreeContainerItem admin = api.createContainerItem("userAdmin");
            manage.addItem(item(admin, bundle, "CoreApplication.Admin", req + "COREUserAuth"));
            admin.addItem(item(api.createItem("adminUserAuth"), bundle,
                "CoreApplication.AdminUserAuth", req + "COREUserAuth"));
            admin.addItem(item(api.createItem("adminDefineRoles"), bundle,
                "CoreApplication.AdminDefineRoles", req + "COREDefineRole"));

            NavTreeContainerItem data = api.createContainerItem("dataAdmin");
            manage.addItem(item(data, bundle, "CoreApplication.dataAdmin", req + "COREDbConsolidation"));
            data.addItem(item(api.createItem("adminDBCons"), bundle,
                "CoreApplication.AdminDBCons", req + "COREDbConsolidation"));
            data.addItem(item(api.createItem("monitorDatabase"), bundle,
                "CoreApplication.MonitorDatabase", "/StorWatch/Apps/Core/template/monitorDatabase.jsp"));

            NavTreeContainerItem status = api.createContainerItem("adminStatus");
            manage.addItem(item(status, bundle, "CoreApplication.AdminStatus", req + "COREStatus"));
            status.addItem(item(api.createItem("statusActiveTasks"), bundle,
                "CoreApplication.StatusActiveTasks", req + "CORETaskStatus"));
            status.addItem(item(api.createItem("statusSchedTasks"), bundle,
                "CoreApplication.StatusSchedTasks", req + "CORESchedTasks"));
            status.addItem(item(api.createItem("statusActiveUsers"), bundle,
                "CoreApplication.StatusActiveUsers", req + "COREActiveUsers"));
            status.addItem(item(api.createItem("statusLogs"), bundle,
                "CoreApplication.StatusLogs", req + "CORELogs"));

            manage.addItem(item(api.createItem("launchWeb"), bundle,
                "CoreApplication.LaunchWebInterfaces", req + "CORELaunch"));

            // Applications insert their own top-level items before "contactIBM".
            drawer.addItem(item(api.createItem("contactIBM"), bundle,
                "CoreApplication.ContactIBM", help + "t&SWfn=core_contact.html"));

            NavTreeContainerItem helpItems = api.createContainerItem("help");
            drawer.addItem(item(helpItems, bundle, "CoreApplication.Help", help + "c"));
            helpItems.addItem(item(api.createItem("helpContents"), bundle,
                "CoreApplication.HelpContents", help + "c"));
            helpItems.addItem(item(api.createItem("helpIndex"), bundle,
                "CoreApplication.HelpIndex", help + "i"));
            helpItems.addItem(item(api.createItem("helpTask"), bundle,
                "CoreApplication.HelpTask", help + "t"));

            drawer.addItem(item(api.createItem("signOff"), bundle,
                "CoreApplication.SignOff", req + "CORESignOff"));
        }
        catch (NavTreeException e)
        {
            mw.writeMsg("CoreApplication.NavTreeError");
            mw.writeException(e);
        }

        mw.traceExit("CoreApplication.addNavTreeItems");
    }
}
