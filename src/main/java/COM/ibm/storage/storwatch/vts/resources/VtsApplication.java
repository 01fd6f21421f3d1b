/*
 * Supplies the English display text for the VTS and ETL pages as a ListResourceBundle: the
 * resource-bundle machinery calls getContents, indexes the key/value pairs, and callers then look
 * up menu labels, messages and authorization codes by key.
 */
package COM.ibm.storage.storwatch.vts.resources;

import java.util.ListResourceBundle;

/**
 * Because the class name has no locale suffix, ResourceBundle.getBundle uses it as the default
 * bundle when no locale-specific variant of this base name is found.
 */
public class VtsApplication extends ListResourceBundle
  {
  static final String copyright = "(c) Copyright IBM Corporation 2000";

  /**
   * Each row is a key followed by its value. Most values are String, but VTS.auth and VTS.authdesc
   * hold String arrays that must be read with getStringArray or getObject, since getString on them
   * throws ClassCastException. The two arrays are parallel: index 0 pairs VTA with the
   * administrator description, index 1 pairs VTU with the user description. VtsApplication.MgtCap
   * appears twice with identical text, so lookup returns the same label whichever entry is kept.
   */
  static final Object contents[][] =
    {
	{ "VTS.auth", new String[] {"VTA", "VTU" } },
    { "VTS.authdesc", new String[]{ "VTS Expert Administrator", "VTS Expert User" } },
	{ "VtsApplication.subtitle", "IBM StorWatch" },

// Navigation tree
// Elements from the expandable menus
// Manage ETL
    {"VtsApplication.NavTreeError", "HSWV5440S VtsApplication: Error occurred while adding NavTree Item."},
	{ "VtsApplication.MgtVtsTopContainer", "Manage ETL" },
	{ "VtsApplication.MgtVtsContainer", "VTS" },
	{ "VtsApplication.MgtEssContainer", "ESS" },
	{ "VtsApplication.MgtVtsAssets", "Manage Assets" },
	{ "VtsApplication.MgtVtsAssetDataCollect", "Schedule Data Collection" },
	{ "VtsApplication.MgtVtsAssetViewRecent", "View Recent Data" },
	{ "VtsApplication.MgtAssetsViewVts", "View VTS Data" },
	{ "VtsApplication.MgtVtsCap", "Manage Capacity" },
	{ "VtsApplication.MgtCap", "Manage Capacity" },
	{ "VtsApplication.MgtVtsCapDataCollect", "Schedule Data Collection" },
	{ "VtsApplication.MgtVtsCapViewRecent", "View Recent Data" },
	{ "VtsApplication.MgtVtsCapViewPast", "View Historical Data" },
	{ "VtsApplication.MgtCapViewVts", "View VTS Data" },
	{ "VtsApplication.MgtVtsPerform", "Manage Performance" },
	{ "VtsApplication.MgtVtsPerformDataCollect", "Schedule Data Collection" },
	{ "VtsApplication.MgtVtsPerformDataRollup", "Schedule Data Preparation" },
	{ "VtsApplication.MgtVtsPerformViewRpt", "View Performance Reports" },
	{ "VtsApplication.MgtPerformViewVts", "View VTS Reports" },

	{ "VtsApplication.MgtAssets", "Manage Assets" },
	{ "VtsApplication.MgtAssetsDataCollect", "Schedule Data Collection" },
	{ "VtsApplication.MgtAssetsViewRecent", "View Recent Data" },
	{ "VtsApplication.MgtAssetsViewPast", "View Historical Data" },
	{ "VtsApplication.MgtCap", "Manage Capacity" },
	{ "VtsApplication.MgtCapDataCollect", "Schedule Data Collection" },
	{ "VtsApplication.MgtCapViewRecent", "View Recent Data" },
	{ "VtsApplication.MgtCapViewPast", "View Historical Data" },
	{ "VtsApplication.MgtPerform", "Manage Performance" },
	{ "VtsApplication.MgtPerformDataCollect", "Schedule Data Collection" },
	{ "VtsApplication.MgtPerformDataRollup", "Schedule Data Preparation" },
	{ "VtsApplication.MgtPerformAnalysis", "Do Analysis" },
	{ "VtsApplication.MgtPerformViewRpt", "View Reports" },
	{ "VtsApplication.MgtVtsViewReports", "View Reports" },
	{ "VtsApplication.MgtPerformLaunchHealth", "Launch Health Monitor" },

// Customize Components
	{ "CoreApplication.CompCust_ETL", "Customize ETL Expert" },
	{ "CoreApplication.CompCust_ETL_DataColl", "Customize Data Collection" },
	{ "CoreApplication.CompCust_ETL_Thresholds", "Customize Thresholds" },
	{ "CoreApplication.Manage_ETL_cust_rpts", "Customized Report Management" }

    } ;

    /**
     * Returns the shared static array itself, not a copy; the superclass builds its key map from
     * it on first lookup and throws NullPointerException if any key or value is null.
     */
    public Object[][] getContents()
      {
      return contents ;
      }
  }
