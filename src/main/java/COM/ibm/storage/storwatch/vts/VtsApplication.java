/*
 * Plugs the VTS component into its host framework. The constructor looks up the path-name service
 * and builds a message writer. initialize() registers the request processors listed in reqProcs,
 * the discovery and purge helpers and the user authorities, then upgrades the database, loads the
 * lookup tables from XML files under the template path and starts the shared rollup thread once.
 * addNavTreeItems() then builds or reuses navigation containers and adds task leaves whose targets
 * are servlet requests naming those processors. terminate() disables and interrupts the rollup
 * thread. Static state shared across instances is the rollup thread and the database upgrade
 * result.
 */
package COM.ibm.storage.storwatch.vts;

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
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.UserAssistanceAPI;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

public class VtsApplication implements Application
{

    /**
     * Each row pairs a request name with the processor that serves it, and initialize casts
     * element 0 to String and element 1 to RequestProcessor. Those casts sit outside the try, so a
     * row with the wrong order or types throws out of initialize. The processors are created once,
     * when the class loads. Several names reappear as request= values in the URLs built by
     * addNavTreeItems, such as TCUSTRepMgt and VTSHealthReqProc, so renaming a row means changing
     * those URLs as well.
     */
    public static final Object reqProcs[][] = {
    {
        "VTSCommonReqProc", new VtsCommonReqProc()
    }, {
        "TSELPanelProc", new TSelPanelProc()
    }, {
        "CORECustETL", new CompCustETLRequestProc()
    }, {
        "VTSHealthReqProc", new VtsHealthReqProc()
    }, {  
        "VTSHealthThresholdReqProc", new VtsHealthThresholdReqProc()
    }, {
        "CUSTRepPanelProc", new CustRepPanelProc()
    }, {
        "CUSTRepRequestProc", new CustRepRequestProc()
    }, {
        "CUSTRepPreview", new CustRepPreview()
    }, {
        "TCUSTRepMgt", new ReportsMgtRequestProc()
    }, {
        "DELCUSTRepProc", new DelCustRepProc()
    }
    };

    public static final String VTS_SHORTNAME = "Vts";

    /**
     * Same id as the literal passed to createItem for the health monitor leaf in addNavTreeItems;
     * keep the two equal.
     */
    public static final String LAUNCH_HEALTH_OBJ_ID = "MPVtsLaunchHealth";
    
    private PathNameAPI pn;
    private MessageWriter mw;

    static final String fsep = System.getProperty("file.separator");
    /**
     * Set during instance field initialization, before the constructor body runs; initialize uses
     * it for every registration.
     */
    RegistrationAPI regAPI = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
    
    /**
     * Result of the database upgrade performed at application initialization.
     */
    private static boolean dbUpgraded;
    
   public static final String copyright = "(c) Copyright IBM Corporation 2000";

    // Rollup task thread, started at most once
    protected static TRollupThread rollupThread = null;

    /** Creates the application and its message writer.
     */
    public VtsApplication()
    {
    	// Kept for the template, help and template-path lookups done later in addNavTreeItems and
    	// initialize.
    	pn = (PathNameAPI)APIFactory.getAPI("PathNameAPI");

      Locale locale = APIFactory.getInstalledLocale();
      MessagesAPI ma = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
      // Uses the installed locale rather than a per-request one, so these messages and traces do
      // not follow the browser locale. The bundle base name is the one addNavTreeItems reads
      // labels from.
      mw = ma.createMessageWriter(locale, "VTS",
				  "COM.ibm.storage.storwatch.vts.resources.VtsApplication");
   }

   //----------------------------------------------------------------------
   // Starts the rollup task if it is not already running.
   // ---------------------------------------------------------------------
   protected static synchronized void startRollupThread()
   {
     // The class-level lock plus the null check mean repeated initialize calls start only one
     // thread. terminate never clears the field, so after a stop this method will not start a new
     // thread.
     if (rollupThread == null) {
       rollupThread = new TRollupThread();
       rollupThread.start();
     }
   }

    public void addNavTreeItems(NavTreeDrawer navTreeDrawer, Context context)
    {
	// The matching traceExit runs after a caught NavTreeException, but not if the bundle lookups
	// or an unchecked exception end the method early.
	mw.traceEntry("VtsApplication.addNavTreeItems");

    Locale locale = context.getBUILocale();
    // Each base gets a trailing slash so file names can be appended. For example, if the help URL
    // is H, the data-collection field help becomes H/field/vts_f_custmdatacoll.html.
    String templateURL = pn.getTemplateURL(VTS_SHORTNAME) + "/";
    String helpURL = pn.getHelpURL(VTS_SHORTNAME, locale) + "/";
    String fieldUrl = helpURL + "field/";
    String indexUrl ="/StorWatch/Apps/sw_Help.jsp?SWtype=i&SWapp=" + VTS_SHORTNAME;
    // Ends in SWfn=hdi/, so appending a page name gives
    // ...&SWapp=Vts&SWfn=hdi/vts_h_custmdatacoll.html.
    String topicsUrl ="/StorWatch/Apps/sw_Help.jsp?SWtype=t&SWapp=" + VTS_SHORTNAME +"&SWfn=hdi/";
	String message = "";

    // getBundle and getString sit outside the try, so a missing bundle or key throws
    // MissingResourceException to the caller instead of being logged.
    ResourceBundle bundle = ResourceBundle.getBundle(
	 	"COM.ibm.storage.storwatch.vts.resources.VtsApplication", locale);
    String subtitle = bundle.getString("VtsApplication.subtitle");
    NavTreeAPI api = (NavTreeAPI)APIFactory.getAPI("NavTreeAPI");

    try
    {
        // Customization Environment-Transaction Processor tree items
        NavTreeContainerItem svc = api.createContainerItem("CORECustETL");  // Customization ETL Request Handler
	    // Label and title share one string; every item below follows the same pattern.
	    message= bundle.getString("CoreApplication.CompCust_ETL");
	    ((NavTreeItem) svc).setLabel(message);
	    ((NavTreeItem) svc).setTitle(message);
	    ((NavTreeItem) svc).setSubtitle(subtitle);
	    ((NavTreeItem) svc).setFieldhelpURL(fieldUrl+"vts_f_customizeetl.html");
	    ((NavTreeItem) svc).setHelpIndexURL(indexUrl );
	    ((NavTreeItem) svc).setFilenameURL(templateURL+"CompCust_ETL_Expla.jsp");
	    ((NavTreeItem) svc).nonTask();

	    // The host tree must already hold this container. Its findItem result is cast and used
	    // directly, so the customization branch hangs off an existing item.
	    NavTreeContainerItem cmp = (NavTreeContainerItem)navTreeDrawer.findItem("MgStorWatchContainer");
	    // Places the customization branch just before the launchWeb entry of that container.
	    cmp.insertItemBefore(svc, cmp.findItem("launchWeb"));

	    // The leaves under svc are tasks (task()), while the container itself is marked nonTask().
	    NavTreeItem data = api.createItem("custEtlDataColl");  // Object Id used by Customize ETL Request
            message= bundle.getString("CoreApplication.CompCust_ETL_DataColl");
            data.setLabel(message);
            data.setTitle(message);
            data.setSubtitle(subtitle);
	    data.setFieldhelpURL(fieldUrl+"vts_f_custmdatacoll.html");
            data.setHelpIndexURL(indexUrl);
	    data.setHelpTopicsURL(topicsUrl+"vts_h_custmdatacoll.html");
            data.setFilenameURL(templateURL+"CompCustEtlDataColl.jsp"); 
    	data.task();
	    svc.addItem(data);

	    NavTreeItem options = api.createItem("custEtlThresh");
            message= bundle.getString("CoreApplication.CompCust_ETL_Thresholds");
            options.setLabel(message);
            options.setTitle(message);
            options.setSubtitle(subtitle);
	    options.setFieldhelpURL(fieldUrl+"vts_f_custmthreshld.html");
            options.setHelpIndexURL(indexUrl);
	    options.setHelpTopicsURL(topicsUrl+"vts_h_custmthreshld.html");
            options.setFilenameURL(templateURL+"CompCustEtlThresh.jsp");
    	options.task();
	    svc.addItem(options);

        NavTreeItem mgerpts = api.createItem("mgeEtlCustRpts");
        message= bundle.getString("CoreApplication.Manage_ETL_cust_rpts");
            mgerpts.setLabel(message);
            mgerpts.setTitle(message);
            mgerpts.setSubtitle(subtitle);
        mgerpts.setFieldhelpURL(fieldUrl+"vts_f_managecustomizedreports.html");
            mgerpts.setHelpIndexURL(indexUrl);
        mgerpts.setHelpTopicsURL(topicsUrl+"vts_h_managecustomizedreports.html");
            // Targets the servlet directly rather than a template page; TCUSTRepMgt is mapped to
            // ReportsMgtRequestProc in reqProcs.
            mgerpts.setFilenameURL("/servlet/StorWatch?request=TCUSTRepMgt");
        mgerpts.task();
        svc.addItem(mgerpts);

        // VTS Management container items
        NavTreeContainerItem mnet = (NavTreeContainerItem)navTreeDrawer.findItem("MgtVtsContainer");
	    // The top VTS container is created only when the tree lacks it, so an existing one keeps
	    // its settings and is not inserted twice.
	    if ( mnet == null ) {
			mnet = api.createContainerItem("MgtVtsContainer");
            message= bundle.getString("VtsApplication.MgtVtsTopContainer"); 
                ((NavTreeItem) mnet).setLabel(message);
                ((NavTreeItem) mnet).setTitle(message);
                ((NavTreeItem) mnet).setSubtitle(subtitle);
            ((NavTreeItem) mnet).setFieldhelpURL(fieldUrl+"vts_f_health.html");
                ((NavTreeItem) mnet).setHelpIndexURL(indexUrl);
	    ((NavTreeItem) mnet).setHelpTopicsURL(topicsUrl+"vts_h_viewreports.html");
	    ((NavTreeItem) mnet).setFilenameURL("/servlet/StorWatch?request=VTSHealthReqProc&reportName=RHealthSummaryReport&manageEtlPage=true");
	    ((NavTreeItem) mnet).nonTask();
            
	    // New top container goes just before the contactIBM item at the drawer's top level.
	    navTreeDrawer.insertItemBefore(mnet, navTreeDrawer.findItem("contactIBM"));
        }
	// Assets container items
        NavTreeContainerItem mast = (NavTreeContainerItem) navTreeDrawer.findItem("MgtVtsAssets");
        // Created and attached to mnet only when absent; the view-reports leaf below is added in
        // either case.
        if ( mast == null ) {
            mast = api.createContainerItem("MgtVtsAssets");
            message= bundle.getString("VtsApplication.MgtVtsAssets");
                ((NavTreeItem) mast).setLabel(message);
                ((NavTreeItem) mast).setTitle(message);
                ((NavTreeItem) mast).setSubtitle(subtitle);
            ((NavTreeItem) mast).setFieldhelpURL(fieldUrl+"vts_f_assetssummary.html");
                ((NavTreeItem) mast).setHelpIndexURL(indexUrl);
            ((NavTreeItem) mast).setHelpTopicsURL(topicsUrl+"vts_h_viewreports.html");
	    ((NavTreeItem) mast).setFilenameURL("/servlet/StorWatch?request=VTSCommonReqProc&reportName=RAssetSummaryReport&level=H&sysID=ALL_SYSTEMS");
	    ((NavTreeItem) mast).nonTask();
	    // Because mnet is either found or just created, it is non-null here.
	    mnet.addItem(mast);
        }

	// Environment-Transaction Processor tree item
        NavTreeItem mavw = api.createItem("MAVtsViewReports");
        message= bundle.getString("VtsApplication.MgtVtsViewReports");
            mavw.setLabel(message);
            mavw.setTitle(message);
            mavw.setSubtitle(subtitle);
        mavw.setFieldhelpURL(fieldUrl+"vts_f_assetssummary.html");
            mavw.setHelpIndexURL(indexUrl);
        mavw.setHelpTopicsURL(topicsUrl+"vts_h_viewreports.html");
	    mavw.setFilenameURL("/servlet/StorWatch?request=VTSCommonReqProc&reportName=RAssetSummaryReport&level=H&sysID=ALL_SYSTEMS");
    	mavw.task();
	     // The leaf's URL equals the assets container's own URL, so both open the asset summary
	     // for all systems.
	     mast.addItem(mavw);

	// Capacity container items
	    NavTreeContainerItem mcvw = (NavTreeContainerItem) navTreeDrawer.findItem("MgtVtsCap");
	    // Same find-or-create rule as the assets container, again attached under mnet.
	    if ( mcvw == null ) {
			mcvw = api.createContainerItem("MgtVtsCap");
            message= bundle.getString("VtsApplication.MgtVtsCap"); 
                ((NavTreeItem) mcvw).setLabel(message);
                ((NavTreeItem) mcvw).setTitle(message);
                ((NavTreeItem) mcvw).setSubtitle(subtitle);
            ((NavTreeItem) mcvw).setFieldhelpURL(fieldUrl+"vts_f_capacitysummary.html");
                ((NavTreeItem) mcvw).setHelpIndexURL(indexUrl);
            ((NavTreeItem) mcvw).setHelpTopicsURL(topicsUrl+"vts_h_viewreports.html");
	    ((NavTreeItem) mcvw).setFilenameURL("/servlet/StorWatch?request=VTSCommonReqProc&reportName=RCapcSummaryReport&level=H&sysID=ALL_VTS");
	    ((NavTreeItem) mcvw).nonTask();
	    // Capacity reports use sysID=ALL_VTS, unlike the ALL_SYSTEMS used for assets.
	    mnet.addItem(mcvw);
	    }

        // Capacity Environment-Transaction Processor tree item
        NavTreeItem macw = api.createItem("MCVtsViewReports");
        message= bundle.getString("VtsApplication.MgtVtsViewReports");
            macw.setLabel(message);
            macw.setTitle(message);
            macw.setSubtitle(subtitle);
        macw.setFieldhelpURL(fieldUrl+"vts_f_capacitysummary.html");
            macw.setHelpIndexURL(indexUrl);
        macw.setHelpTopicsURL(topicsUrl+"vts_h_viewreports.html");
	    macw.setFilenameURL("/servlet/StorWatch?request=VTSCommonReqProc&reportName=RCapcSummaryReport&level=H&sysID=ALL_VTS");
        macw.task();
	     mcvw.addItem(macw);

        // Performance container items
	    NavTreeContainerItem mmgt = (NavTreeContainerItem) navTreeDrawer.findItem("MgtVtsPerform");
        // foundVteTvc and assetEmpty together pick the performance report URL for both the
        // container and its view-reports leaf.
        boolean foundVteTvc = false; 
        boolean assetEmpty = false;

        // The scan stops at the first TVAsset or TGAsset. For example, a table holding only other
        // asset types leaves foundVteTvc false and assetEmpty false. An empty table sets
        // assetEmpty true.
        if ( TAssetTable.elements().hasMoreElements()) {
            Enumeration e = TAssetTable.elements();
            while( e.hasMoreElements() ) {
                TAsset asset = (TAsset)e.nextElement();
                if (asset instanceof TVAsset || asset instanceof TGAsset) {  // find a VTE or Group
                 foundVteTvc = true;
                 break;
                }
           }
         } else {   // empty asset table
          assetEmpty = true;
        }
	    if ( mmgt == null ) {
	    	mmgt = api.createContainerItem("MgtVtsPerform");
            message= bundle.getString("VtsApplication.MgtVtsPerform"); 
                ((NavTreeItem) mmgt).setLabel(message);
                ((NavTreeItem) mmgt).setTitle(message);
                ((NavTreeItem) mmgt).setSubtitle(subtitle);
            ((NavTreeItem) mmgt).setFieldhelpURL(fieldUrl+"vts_f_performancesummary.html");
                ((NavTreeItem) mmgt).setHelpIndexURL(indexUrl);
            ((NavTreeItem) mmgt).setHelpTopicsURL(topicsUrl+"vts_h_viewreports.html");
             // The library summary is chosen only when assets exist and none is a TVAsset or
             // TGAsset. An empty table falls through to the VTS summary. This choice is made only
             // when the container is created here; a container already in the tree keeps whatever
             // URL it had.
             if (!foundVteTvc && !assetEmpty) { // TVC only return Library Summary Report link
	        ((NavTreeItem) mmgt).setFilenameURL("/servlet/StorWatch?request=VTSCommonReqProc&reportName=RPerfSummaryLibReport&level=H&sysID=ALL_LIBRARIES");
	     } else {  // VTE return Summary Report link
	         ((NavTreeItem) mmgt).setFilenameURL("/servlet/StorWatch?request=VTSCommonReqProc&reportName=RPerfSummaryReport&level=H&sysID=ALL_VTS");  
             }

	     ((NavTreeItem) mmgt).nonTask();
	    // Added under mnet only on creation, like the other containers.
	    mnet.addItem(mmgt);
        }

        // Health monitor tree item
		 NavTreeItem mponitor = api.createItem("MPVtsLaunchHealth");
         message= bundle.getString("VtsApplication.MgtPerformLaunchHealth"); 
            mponitor.setLabel(message);
            mponitor.setTitle(message);
            mponitor.setSubtitle(subtitle);
         mponitor.setFieldhelpURL(fieldUrl+"vts_f_health.html");
            mponitor.setHelpIndexURL(indexUrl);
	     mponitor.setHelpTopicsURL(topicsUrl+"vts_h_healthmonitor.html");
	     mponitor.setFilenameURL(templateURL+"VTSViewHealthMonit.jsp"); 
         mponitor.task();
	   // The health monitor goes under the performance container ahead of its view-reports leaf,
	   // so it is listed first.
	   mmgt.addItem(mponitor);

        // Performance Environment-Transaction Processor tree item
        NavTreeItem mpvw = api.createItem("MPVtsViewReports");
        message= bundle.getString("VtsApplication.MgtVtsViewReports");
            mpvw.setLabel(message);
            mpvw.setTitle(message);
            mpvw.setSubtitle(subtitle);
        mpvw.setFieldhelpURL(fieldUrl+"vts_f_performancesummary.html");
            mpvw.setHelpIndexURL(indexUrl);
        mpvw.setHelpTopicsURL(topicsUrl+"vts_h_viewreports.html");
     	 // Unlike the container, this leaf re-applies the asset-based choice on every call, so its
     	 // URL follows the current asset table.
     	 if (!foundVteTvc && !assetEmpty) { // TVC only return Library Summary Report link
	        mpvw.setFilenameURL("/servlet/StorWatch?request=VTSCommonReqProc&reportName=RPerfSummaryLibReport&level=H&sysID=ALL_LIBRARIES");
	     } else {  // VTE return Summary Report link
             mpvw.setFilenameURL("/servlet/StorWatch?request=VTSCommonReqProc&reportName=RPerfSummaryReport&level=H&sysID=ALL_VTS"); 
         }
         mpvw.task();
	    mmgt.addItem(mpvw);
	}
	 catch (NavTreeException e) {
	// Items attached before the failing call stay in the tree; only the rest of this method is
	// skipped.
	mw.writeMsg("VtsApplication.NavTreeError");
	mw.writeException(e);
	}

	mw.traceExit("VtsApplication.addNavTreeItems");
    }

    // ----------------------------------------------------------------------
    // -- info --
    // ----------------------------------------------------------------------
    public String info(Locale locale)
    {
        // Returns the runtime class name followed by a fixed identification string; the locale
        // argument is not used.
        return this.getClass().getName() + " @(#)FVT_04-08-99a:3 1999/04/07 10:59:31$-EKW;";
    }

    // ----------------------------------------------------------------------
    // -- Application Implementation --
    // ----------------------------------------------------------------------

    public void initialize()
    {
    	APIFactory.getInstalledLocale();
          // register the request processors
        for (int i=0; i < reqProcs.length; i++)
        {
            // Casts here run outside the try below, so only addRequestProc failures are caught and
            // logged.
            Object[] reqProc = reqProcs[i];
            String name = (String) reqProc[0];
            RequestProcessor processor = (RequestProcessor) reqProc[1];

            try
            {
                // Each processor is registered in its own try, so one failed registration does not
                // stop the rest of the table.
                regAPI.addRequestProc(name, processor);
            }
            catch (Exception exc)
            {
                exc.printStackTrace(System.err);
            }
        }

        try {
	    // One helper instance is registered under both the LS and GS keys.
	    TDiscoveryHelper discoveryHelper = new TDiscoveryHelper();
	    regAPI.addDiscoveryHelper("LS", discoveryHelper);
	    regAPI.addDiscoveryHelper("GS", discoveryHelper);

	    // These three registrations share one try: if an earlier one throws, the later ones are
	    // skipped and only a stack trace is printed.
	    regAPI.addDBConsolidationHelper(new TDatabasePurgeTask());

	    	regAPI.addUserAuthorities("COM.ibm.storage.storwatch.vts.resources.VtsApplication", "VTS.auth", "VTS.authdesc");
	}
        catch (Exception exc) {
                exc.printStackTrace(System.err);
        }
        
        // Register the user assistance items for the application.
        try
        {
            UserAssistanceAPI  uaapi = (UserAssistanceAPI)APIFactory.getAPI("UserAssistanceAPI");
            // Registered under the same short name used for the template and help URLs.
            uaapi.addUserAssistanceItems(VTS_SHORTNAME);
        }
        catch (Exception e) {
        	e.printStackTrace(System.err);
        }

	// Upgrade the database if needed
	dbUpgraded = VtsDbUpgrades.upgradeDbAtApplicationInit();
        
        // Every XML file below is read from templatePath + "/xml/", e.g. T/xml/HeadingInfoHash.xml
        // for a template path T.
        String templatePath = pn.getTemplatePath(VTS_SHORTNAME);

	// Create all Singleton objects on which a synchronizing
	// method will be called (to ensure it's created before any thread needs it)
	THeadingInfoVector.getInstance();
	THeadingInfoVector.loadInfo(templatePath + "/xml/HeadingInfoHash.xml");

	TRColumnTable.getInstance();
	TRColumnTable.loadInfo(templatePath + "/xml/RColumnHash.xml");

	TMetricInfoTable.getInstance();
	TMetricInfoTable.loadInfo(templatePath + "/xml/MetricInfoHash.xml");

	TReportInfoTable.getInstance();
	TReportInfoTable.loadInfo(templatePath + "/xml/ReportInfoHash.xml");

	TCustReportInfoTable.getInstance();
	String custReportFileName = templatePath + "/xml/CustReportInfoHash.xml";
	// createXMLFile is called on the same path before loadInfo; keep that order when changing the
	// customized report table.
	TCustReportInfoTable.createXMLFile(custReportFileName);
	TCustReportInfoTable.loadInfo(custReportFileName);

	TReportGroupTable.getInstance();
	TReportGroupTable.loadInfo(templatePath + "/xml/ReportGroupHash.xml");

	TDBTableInfoTable.getInstance();
	TDBTableInfoTable.loadInfo(templatePath + "/xml/DBTableInfoHash.xml");

	// Initialize the threshold, asset and data source tables
	TThresholdTable.initialize();
	// This is the table addNavTreeItems scans; if it holds no entries when the tree is drawn, the
	// performance links fall back to the VTS summary report.
	TAssetTable.initialize();
	TDataSourceTable.initialize();

        // Started after the threshold, asset and data source tables are initialized and before the
        // report set vector is.
        startRollupThread();

	TReportSetVector.initialize();
    }



    public void terminate()
    {
	// Skips work when initialize never started the thread or it has already ended.
	if (rollupThread != null && rollupThread.isAlive())
	{
	    // Clearing the enabled flag first, then interrupting, lets a sleeping or waiting thread
	    // wake and see that it should stop. The field keeps its reference, so startRollupThread
	    // will not start another thread later.
	    rollupThread.setEnabled (false);
	    rollupThread.interrupt();
	}
    }

    /**
     * Returns the result of the database upgrade performed at
     * application initialization.
     * @return <code>boolean</code> value
     */
    public static boolean isDBUpgraded () {
        
        // Holds the default false until initialize has run the upgrade.
        return dbUpgraded;
    }
    
} // class VtsApplication
