/*
 * Starts the disk-server expert and keeps its tables at the required level. initialize registers
 * the request processors of reqProcs, three schedule types, user authorities, a discovery helper
 * and help items, then calls upgradeDB and stores its answer in the static dbUpgraded that
 * isDBUpgraded reports. upgradeDB reads the stored level from CSWCS and, when it is below
 * SWConf.DB_LEVEL, hands the open Database to runUpgradeScript, raising the level only after that
 * succeeds. addNavTreeItems, called separately with a drawer and a context, builds the Manage ESS
 * branch through the helpers label, container and task.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Application;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeAPI;
import COM.ibm.storage.storwatch.core.NavTreeContainerItem;
import COM.ibm.storage.storwatch.core.NavTreeDrawer;
import COM.ibm.storage.storwatch.core.NavTreeException;
import COM.ibm.storage.storwatch.core.NavTreeItem;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.SWUtil;
import COM.ibm.storage.storwatch.core.UserAssistanceAPI;
import COM.ibm.storage.storwatch.coreimpl.SWConf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Main class of the disk-server expert, named by /StorWatch/Apps/Vsx/install.properties. It
 * registers the request processors, scheduled tasks, authorities and help items of the
 * application, brings the vsx tables to the level the code needs, and adds the Manage ESS items
 * to the navigation tree.
 */
public class VsxApplication implements Application
{
    public static final String copyright = "(c) Copyright IBM Corporation 2000";

    /**
     * Names the application folder under Apps that holds install.properties, the SWapp value of
     * the help index link, and the key given to addUserAssistanceItems.
     */
    public static final String VSX_SHORTNAME = "Vsx";

    /**
     * Base name of the bundle behind the message writer, the navigation labels and the user
     * authority keys VSX.auth and VSX.authdesc.
     */
    static final String BUNDLE = "COM.ibm.storage.storwatch.vsx.resources.VsxApplication";

    /**
     * Request name prefixes and their processors. The servlet gives a request to the processor
     * with the longest prefix of its name, so every VSXA... request goes to the asset manager,
     * every VSXC... request to the capacity manager and every VSXP... request to the performance
     * manager.
     */
    static final Object reqProcs[][] = {
    {
        "VSXDataRollup", new DataRollupRequestProc()
    }, {
        "VSXA", VSXAssetMgr.getInstance()
    }, {
        "VSXC", VSXCapacityMgr.getInstance()
    }, {
        "VSXDataCollect", new VSXDataCollectionRequestProc()
    }, {
        "VSXP", VSXPerformanceMgr.getInstance()
    }
    };

    /**
     * Configuration table whose I_CFG_KEY column holds the key and X_CFG_DATA the value; upgradeDB
     * keeps the table level in the row keyed by SWConf.DB_LEVEL_KEY.
     */
    private static final String CFG_TABLE = "CSWCS";

    /**
     * True once the vsx tables are known to be at the level SWConf.DB_LEVEL; the collection task
     * and the asset reports do nothing without it.
     */
    private static boolean dbUpgraded;

    /**
     * Gives the home path from which runUpgradeScript builds the application folder.
     */
    private PathNameAPI pn;
    private MessageWriter mw;

    /**
     * Set when the object is built; only initialize uses it.
     */
    RegistrationAPI regAPI = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");

    public VsxApplication()
    {
        pn = (PathNameAPI)APIFactory.getAPI("PathNameAPI");
        MessagesAPI ma = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
        // Messages and traces use the installed locale, while the navigation labels use the locale
        // of each request's context.
        mw = ma.createMessageWriter(APIFactory.getInstalledLocale(), "VSX", BUNDLE);
    }

    public void addNavTreeItems(NavTreeDrawer navTreeDrawer, Context context)
    {
        mw.traceEntry("VsxApplication.addNavTreeItems");
        // Labels follow the locale of the user's browser, so the same drawer can be built in
        // different languages.
        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE, context.getBUILocale());
        NavTreeAPI api = (NavTreeAPI)APIFactory.getAPI("NavTreeAPI");
        String subtitle = bundle.getString("VsxApplication.ManageESS");
        String indexUrl = "/StorWatch/Apps/sw_Help.jsp?SWtype=i&SWapp=" + VSX_SHORTNAME;
        String request = "/servlet/StorWatch?request=";
        try
        {
            // Containers are looked up by id before being created, so one already in the drawer
            // keeps its place and label.
            NavTreeContainerItem ess = (NavTreeContainerItem)navTreeDrawer.findItem("MgtEssContainer");
            if (ess == null) {
                ess = api.createContainerItem("MgtEssContainer");
                label((NavTreeItem)ess, bundle, "VsxApplication.ManageESS", subtitle, indexUrl);
                ((NavTreeItem)ess).nonTask();
                navTreeDrawer.insertItemBefore((NavTreeItem)ess, navTreeDrawer.findItem("contactIBM"));
            }

            // Assets and capacity: their data is collected by the schedules of type VAC.
            String collect = request + "VSXDataCollect&panel=DCstart&reqtype=";
            NavTreeContainerItem assets = container(api, ess, "MgtVsxAssets", bundle,
                "VsxApplication.MgtAssets", subtitle, indexUrl);
            assets.addItem(task(api, "MAVsxDataCollect", bundle, "VsxApplication.MgtAssetsDataCollect",
                subtitle, indexUrl, collect + "VSSXACDataCollect"));
            assets.addItem(task(api, "MAVsxViewRecent", bundle, "VsxApplication.MgtAssetsViewRecent",
                subtitle, indexUrl, request + "VSXAssetTop"));
            assets.addItem(task(api, "MAVsxViewPast", bundle, "VsxApplication.MgtAssetsViewPast",
                subtitle, indexUrl, request + "VSXAssetGroInput"));

            NavTreeContainerItem cap = container(api, ess, "MgtVsxCap", bundle,
                "VsxApplication.MgtCap", subtitle, indexUrl);
            cap.addItem(task(api, "MCVsxDataCollect", bundle, "VsxApplication.MgtCapDataCollect",
                subtitle, indexUrl, collect + "VSSXACDataCollect"));
            cap.addItem(task(api, "MCVsxViewRecent", bundle, "VsxApplication.MgtCapViewRecent",
                subtitle, indexUrl, request + "VSXCSeacmtop"));
            cap.addItem(task(api, "MCVsxViewPast", bundle, "VsxApplication.MgtCapViewPast",
                subtitle, indexUrl, request + "VSXCSeacmhin"));

            // Performance: its data is collected by the schedules of type VPD, prepared by those of
            // type VPR, and analysed and reported by VSXPerformanceMgr.
            NavTreeContainerItem perf = container(api, ess, "MgtVsxPerform", bundle,
                "VsxApplication.MgtPerform", subtitle, indexUrl);
            perf.addItem(task(api, "MPVsxDataCollect", bundle, "VsxApplication.MgtPerformDataCollect",
                subtitle, indexUrl, collect + "VSSXPDataCollect"));
            perf.addItem(task(api, "MPVsxDataRollup", bundle, "VsxApplication.MgtPerformDataRollup",
                subtitle, indexUrl, request + "VSXDataRollup&panel=DRstart"));
            // The analysis and view-report entries open the same VSXPerfRIntro request and differ
            // only in the report parameter, disk or cache.
            perf.addItem(task(api, "MgtPerformAnalysis", bundle, "VsxApplication.MgtPerformAnalysis",
                subtitle, indexUrl, request + "VSXPerfRIntro&report=VSXPerfRDiskS"));
            perf.addItem(task(api, "MgtPerformViewRpt", bundle, "VsxApplication.MgtPerformViewRpt",
                subtitle, indexUrl, request + "VSXPerfRIntro&report=VSXPerfRCacheS"));
        }
        catch (NavTreeException e) {
            // A NavTreeException stops the remaining items from being added; those added before it
            // stay in the tree.
            mw.writeMsg("VsxApplication.NavTreeError");
            mw.writeException(e);
        }
        // Reached whether or not the catch ran, so entry and exit traces stay paired.
        mw.traceExit("VsxApplication.addNavTreeItems");
    }

    /** Sets the label and title from the bundle, the subtitle and the help index of an item. */
    private static void label(NavTreeItem item, ResourceBundle bundle, String key,
                              String subtitle, String indexUrl)
    {
        String message = bundle.getString(key);
        item.setLabel(message);
        // Label and title get the same text, and each item shares the one Manage ESS subtitle and
        // help index.
        item.setTitle(message);
        item.setSubtitle(subtitle);
        item.setHelpIndexURL(indexUrl);
    }

    /** Finds the container under the Manage ESS item, or makes it and adds it there. */
    private static NavTreeContainerItem container(NavTreeAPI api, NavTreeContainerItem parent,
        String id, ResourceBundle bundle, String key, String subtitle, String indexUrl)
        throws NavTreeException
    {
        NavTreeContainerItem item = (NavTreeContainerItem)parent.findItem(id);
        if (item == null) {
            item = api.createContainerItem(id);
            label((NavTreeItem)item, bundle, key, subtitle, indexUrl);
            ((NavTreeItem)item).nonTask();
            // addItem places a new container after those already under Manage ESS, so the order of
            // the container calls sets the order shown.
            parent.addItem((NavTreeItem)item);
        }
        return item;
    }

    /** Makes a task item that opens the given page. */
    private static NavTreeItem task(NavTreeAPI api, String id, ResourceBundle bundle, String key,
        String subtitle, String indexUrl, String url)
        throws NavTreeException
    {
        NavTreeItem item = api.createItem(id);
        label(item, bundle, key, subtitle, indexUrl);
        item.setFilenameURL(url);
        // Task items open a page, while containers are marked nonTask and only group entries.
        item.task();
        return item;
    }

    public String info(Locale locale)
    {
        // Gives the class name whatever the locale.
        return this.getClass().getName();
    }

    public void initialize()
    {
        // Each processor has its own try, so a failing registration is printed and the later ones
        // are still tried.
        for (int i = 0; i < reqProcs.length; i++)
        {
            try
            {
                regAPI.addRequestProc((String)reqProcs[i][0], (RequestProcessor)reqProcs[i][1]);
            }
            catch (Exception exc)
            {
                exc.printStackTrace(System.err);
            }
        }

        // These registrations share one try: if one throws, those after it are skipped; for
        // example, a failure at VPD leaves VPR, the authorities and the discovery helper
        // unregistered.
        try {
            // Each schedule type pairs the class that runs the task with VsxTaskSummaryReport for
            // its summary.
            regAPI.addScheduledTask("VAC", VSXACDataCollectionTask.class, VsxTaskSummaryReport.class);
            regAPI.addScheduledTask("VPD", VSXPerformanceTask.class, VsxTaskSummaryReport.class);
            regAPI.addScheduledTask("VPR", VSXRollup.class, VsxTaskSummaryReport.class);
            regAPI.addUserAuthorities(BUNDLE, "VSX.auth", "VSX.authdesc");
            regAPI.addDiscoveryHelper("ES", new VSXDiscoveryHelper());
        }
        catch (Exception exc) {
            exc.printStackTrace(System.err);
        }

        try
        {
            UserAssistanceAPI uaapi = (UserAssistanceAPI)APIFactory.getAPI("UserAssistanceAPI");
            uaapi.addUserAssistanceItems(VSX_SHORTNAME);
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
        }

        // Runs after the registrations, so a database failure cannot block them; the result is
        // static so isDBUpgraded needs no instance.
        dbUpgraded = upgradeDB();
    }

    public void terminate()
    {
    }

    /**
     * Returns whether the vsx tables are at the level the code needs.
     */
    public static boolean isDBUpgraded()
    {
        return dbUpgraded;
    }

    /**
     * Reads the level of the vsx tables (CSWCS row db.Vsx.level), enters the base level when
     * there is none, and runs the upgrade script that install.properties names when the level is
     * below SWConf.DB_LEVEL; the level is raised once the script succeeds.
     */
    private boolean upgradeDB()
    {
        Database db = null;
        // Names the database call under way, so the DBException message says whether the query,
        // the insert or the update failed.
        String action = "dbQuery";
        Vector tables = new Vector(1);
        tables.addElement(CFG_TABLE);
        Vector dataCol = new Vector(1);
        dataCol.addElement("X_CFG_DATA");
        Vector keyCol = new Vector(1);
        keyCol.addElement("I_CFG_KEY");
        Vector keyVal = new Vector(1);
        keyVal.addElement(SWConf.DB_LEVEL_KEY);
        mw.writeMsg("VsxApplication.gotReqDBlevel", new Object[] { SWConf.DB_LEVEL });
        try {
            db = APIFactory.getDatabase(false);
            // The vectors make a one-column lookup: X_CFG_DATA of the CSWCS row whose I_CFG_KEY
            // equals DB_LEVEL_KEY.
            Vector rows = db.dbQuery(tables, dataCol, keyCol, null, keyVal);
            // First column of the first row; no rows gives null.
            String level = (rows != null && rows.size() > 0)
                ? (String)((Vector)rows.elementAt(0)).elementAt(0) : null;
            // With no stored level the base level is entered; even when the insert returns 0, the
            // method goes on with BASE_DB_LEVEL as the current level.
            if (level == null) {
                action = "dbInsert";
                level = SWConf.BASE_DB_LEVEL;
                Vector cols = new Vector(2);
                cols.addElement("I_CFG_KEY");
                cols.addElement("X_CFG_DATA");
                Vector vals = new Vector(2);
                vals.addElement(SWConf.DB_LEVEL_KEY);
                vals.addElement(level);
                if (db.dbInsert(CFG_TABLE, cols, vals) > 0) {
                    db.dbCommit(true);
                    mw.writeMsg("VsxApplication.InsertDBLevelSuccess");
                } else {
                    mw.writeMsg("VsxApplication.InsertDBLevelFailed");
                }
            }
            // Blanks around the stored value are removed before it is logged and compared.
            level = level.trim();
            mw.writeMsg("VsxApplication.gotCurDBlevel", new Object[] { level });
            int cmp = SWUtil.compareVersion(level, SWConf.DB_LEVEL);
            // The code takes 0 and 1 from compareVersion as at or above the required level, and
            // then neither the script nor the update runs.
            if (cmp == 0 || cmp == 1)
                return true;
            // On failure the stored level stays as it was, so the next initialize tries the script
            // again.
            if (!runUpgradeScript(db))
                return false;
            action = "dbUpdate";
            Vector newLevel = new Vector(1);
            newLevel.addElement(SWConf.DB_LEVEL);
            // The level is raised only after the script reports success, and is committed at once.
            db.dbUpdate(CFG_TABLE, dataCol, newLevel, keyCol, null, keyVal);
            db.dbCommit(true);
            return true;
        }
        catch (DBException e) {
            mw.writeMsg("VsxApplication.DBException", new Object[] { action, CFG_TABLE });
            mw.writeException(e);
            // Returning false leaves dbUpgraded false, so the collection task and asset reports do
            // nothing.
            return false;
        }
        finally {
            // Runs on every return, including the early true, so the database is always dropped
            // once used.
            if (db != null)
                db.dbDrop();
        }
    }

    /**
     * Runs the script of storwatch.application.dbUpgradeScript and appends its output to the
     * file of storwatch.application.dbUpgradeScript.log, both relative to the application folder.
     */
    private boolean runUpgradeScript(Database db)
    {
        // The folder is <home>/Apps/Vsx; the script and the log are resolved inside it.
        File appDir = new File(pn.getHomePath() + File.separator + "Apps" + File.separator + VSX_SHORTNAME);
        Properties iprops = new Properties();
        try {
            FileInputStream in = new FileInputStream(new File(appDir, "install.properties"));
            iprops.load(in);
            in.close();
        }
        catch (IOException e) {
            // If install.properties cannot be read, iprops stays empty, the script key is null and
            // the method returns false below.
            mw.writeException(e);
        }
        String script = iprops.getProperty("storwatch.application.dbUpgradeScript");
        if (script == null) {
            mw.writeMsg("VsxApplication.UpgradeScriptNotFound");
            return false;
        }
        String log = iprops.getProperty("storwatch.application.dbUpgradeScript.log");
        if (log == null)
            mw.writeMsg("VsxApplication.UpgradeScriptLogNotFound");

        File scriptFile = new File(appDir, script);
        mw.writeMsg("VsxApplication.UpgradeScriptName", new Object[] { scriptFile.getPath() });
        StringWriter output = new StringWriter();
        boolean ok = false;
        try {
            Properties statements = new Properties();
            FileInputStream in = new FileInputStream(scriptFile);
            // The script file is read as properties, so its statements are key=value lines passed
            // whole to executeScript.
            statements.load(in);
            in.close();
            ok = db.executeScript("alter", statements, new PrintWriter(output), "*");
        }
        catch (IOException e) {
            // A read failure leaves ok false, yet the empty output is still logged and written to
            // the log file.
            mw.writeException(e);
        }
        mw.writeMsg("VsxApplication.UpgradeScriptOutput", new Object[] { output.toString() });

        File logFile = (log == null) ? null : new File(appDir, log);
        if (logFile != null) {
            // Creates any folders named in the log path; the parent is never null because the file
            // is made inside appDir.
            logFile.getParentFile().mkdirs();
            try {
                // Opened for appending, so each run adds a date line and its output after earlier
                // runs.
                PrintWriter pw = new PrintWriter(new FileOutputStream(logFile, true));
                pw.println(new Date());
                pw.println(output.toString());
                pw.close();
            }
            catch (IOException e) {
                mw.writeException(e);
            }
        }
        mw.writeMsg(ok ? "VsxApplication.UpgradeScriptSuccess" : "VsxApplication.UpgradeScriptError",
                    new Object[] { String.valueOf(logFile) });
        return ok;
    }
}
