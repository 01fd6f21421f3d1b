/*
 * Supplies the VSX application's permission group codes and their descriptions, the Manage ESS
 * menu labels, and the log texts for database level checks and the upgrade script, as a
 * ListResourceBundle. Lookups are answered from the table that getContents returns. Most entries
 * are Strings, but the two permission entries are String arrays and have to be read as arrays.
 */
package COM.ibm.storage.storwatch.vsx.resources;

import java.util.ListResourceBundle;

public class VsxApplication extends ListResourceBundle

{
    static final String copyright = "(c) Copyright Example Vendor 1999";

    /**
     * Value types are mixed in this table. VSX.auth and VSX.authdesc hold String arrays, so
     * getStringArray reads them, while getString on either key fails with a ClassCastException;
     * the reverse holds for every text entry. Both arrays have two entries, so the same index is
     * valid in each, with VSA beside the Administrator text and VSU beside the User text. In
     * UpgradeScriptOutput, the \n puts the script output on its own line after the message
     * heading.
     */
    static final Object [][] contents = {

    //  Permission groups for this application
    {"VSX.auth",           new String[]{"VSA",
                                        "VSU"}},
    {"VSX.authdesc",       new String[]{"ESS Expert Administrator",
                                        "ESS Expert User"}},
    //  navtree item error
    {"VsxApplication.NavTreeError",     "HSWV5440S VsxApplication: Error occurred while adding NavTree Item."},
    //  Menu Items for the VSX portion
    {"VsxApplication.ManageESS",        "Manage ESS"},
    {"VsxApplication.DBException",      "HSWV5700S VsxApplication: Database Exception caught for action: {0}  table: {1}"},
    {"VsxApplication.InsertDBLevelFailed",      "HSWV5701E VsxApplication: Failed to insert the default VSX database level into the CORE configuration table."},
    {"VsxApplication.InsertDBLevelSuccess",     "HSWV5702I VsxApplication: Successfully inserted the default VSX database level into the CORE configuration table."},
    {"VsxApplication.UpgradeScriptNotFound",    "HSWV5703S VsxApplication: The 'storwatch.application.dbUpgradeScript' property was not found in the install.properties file."},
    {"VsxApplication.UpgradeScriptLogNotFound", "HSWV5704E VsxApplication: The 'storwatch.application.dbUpgradeScript.log' property not found in the install.properties file."},
    {"VsxApplication.UpgradeScriptName",        "HSWV5705I VsxApplication: Will execute the following script: {0}."},
    {"VsxApplication.UpgradeScriptOutput",      "HSWV5706I VsxApplication: The database table upgrade script completed with the following output: \n{0}."},
    {"VsxApplication.UpgradeScriptSuccess",     "HSWV5707I VsxApplication: The database table upgrade script completed successfully.  Please check {0} file for a complete listing of the output."},
    {"VsxApplication.UpgradeScriptError",       "HSWV5708E VsxApplication: Error(s) occurred during the execution of the database table upgrade script.  Please check the {0} file for a complete listing of the output."},
    {"VsxApplication.gotReqDBlevel",            "HSWV5720I VsxApplication: The required database level is {0}"},
    {"VsxApplication.gotCurDBlevel",            "HSWV5721I VsxApplication: The current database level is {0}"},
    {"VsxApplication.MgtAssets",                "Manage Assets"},
    {"VsxApplication.MgtAssetsDataCollect",     "Schedule Data Collection"},
    {"VsxApplication.MgtAssetsViewRecent",      "View Recent Data"},
    {"VsxApplication.MgtAssetsViewPast",        "View Historical Data"},
    {"VsxApplication.MgtCap",                   "Manage Capacity"},
    {"VsxApplication.MgtCapDataCollect",        "Schedule Data Collection"},
    {"VsxApplication.MgtCapViewRecent",         "View Recent Data"},
    {"VsxApplication.MgtCapViewPast",           "View Historical Data"},
    {"VsxApplication.MgtPerform",               "Manage Performance"},
    {"VsxApplication.MgtPerformDataCollect",    "Schedule Data Collection"},
    {"VsxApplication.MgtPerformDataRollup",     "Schedule Data Preparation"},
    {"VsxApplication.MgtPerformAnalysis",       "Do Analysis"},
    {"VsxApplication.MgtPerformViewRpt",        "View Reports"}
    };

    /**
     * Hands back the shared static table itself, from which the bundle builds its key lookup when
     * it is first needed.
     */
    public Object[][] getContents() 
    {
        return contents;
    }
        
}
