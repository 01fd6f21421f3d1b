/*
 * Supplies the English text for the VSX wizard screens, task messages, data collection errors and
 * report level labels as a ListResourceBundle keyed by dotted names. The bundle machinery asks
 * getContents for the key/value table when it first needs it and answers each lookup from that
 * table. A caller must pass the exact key, spaces included, as in VSXReports.Active Level. Values
 * containing {0} or {1} keep those markers as plain text, because this class substitutes nothing
 * into them.
 */
package COM.ibm.storage.storwatch.vsx.resources;

import java.util.ListResourceBundle;

/********************************************************************
 * This contains definition of strings used by VSX.
********************************************************************/
public class UIVSXMessages extends ListResourceBundle 
{
	private static final String copyright = "(c) Copyright Example Vendor 1999";

    	/**
    	 * Each row is a key followed by its String value, so getString can read every entry here.
    	 * Keys are grouped by a prefix such as UIVSXCommon, MACDataCollection, MPDataRollup or
    	 * VSXDataCollection, and the prefix is part of the key rather than a separate level of
    	 * lookup. Most message texts start with their message number. The numbered markers sit in
    	 * the text in argument order: for example, VSXDataCollection.vschtInvRow uses {0} for the
    	 * task and {1} for the index. VSXDataCollection.dbQvscht goes up to {2}, for the type.
    	 */
    	static final Object[][] contents =
    	    {
    	    // LOCALIZE THIS
    	    {"UIVSXCommon.Ready",                    "Ready"},

    	    // Wizard buttons
    	    {"UIVSXCommon.back",		     "Back"},
    	    {"UIVSXCommon.next",		     "Next"},
    	    {"UIVSXCommon.Submit",		     "Submit"},

    	    // Related task
    	    {"UIVSXCommon.related",                  "Related Tasks"},
    	    {"UIVSXCommon.ViewTaskStatus",	     "View Task Status"},

    	    {"UIVSXCommon.taskId",		     "Task"},

    	    {"UIVSXCommon.NotAuthorized",	     "HSWV5600E User {0} is not authorized to perform this task."},
    	    {"UIVSXCommon.Exist",    		     "HSWV5601E Task {0} currently exists in the database."},
    	    {"UIVSXCommon.TaskAdded",		     "HSWV5602I Task {0} has been added."},
    	    {"UIVSXCommon.TaskDeleted",		     "HSWV5603I Task {0} has been deleted."},
    	    {"UIVSXCommon.TaskModified",	     "HSWV5604I Task {0} has been modified."},

    	    // Data Collection wizards - UI class parameters
    	    {"MACDataCollection.addTitle",           "Define the Asset/Capacity Data Collection Task"},
    	    {"MACDataCollection.editTitle",          "Modify the Asset/Capacity Data Collection Task. (Original dates which are out of current range are revised.)"},
    	    {"MACDataCollection.defaultTask",        "ACDCTask"},

    	    {"MPDataCollection.addTitle",            "Define the Performance Data Collection Task"},
    	    {"MPDataCollection.editTitle",           "Modify the Performance Data Collection Task. (Original dates which are out of current range are revised.)"},
    	    {"MPDataCollection.defaultTask",         "PDCTask"},

    	    {"MPDataRollup.addTitle",         	     "Define the Performance Data Preparation Task"},
    	    {"MPDataRollup.editTitle",        	     "Modify the Performance Data Preparation Task. (Original dates which are out of current range are revised.)"},
    	    {"MPDataRollup.defaultTask",      	     "VPRTask"},

    	    // Misc values
    	    {"VSXDataCollection.Zero",		     "0"},
    	    {"VSXDataCollection.One",		     "1"},
    	    {"VSXDataCollection.NullKey",	     "NullKey"},
    	    {"VSXDataCollection.NoValue",	     ""},
    	    {"VSXDataCollection.InvValue",	     "--------"},
    	    {"VSXDataCollection.JavaExc",	     "Java Exception"},

    	    // Errors
    	    {"VSXDataCollection.noServers",          "HSWV5605W No servers were found."},
    	    {"VSXDataCollection.noClusters",         "HSWV5606E No storage clusters were found for server {0}."},
    	    {"VSXDataCollection.reqFields",          "HSWV5607E Required field(s) were not specified for Storage Server(s) {0}."},
    	    {"VSXDataCollection.dbConnEx",	     "HSWV5608E Exception on connect to database."},
    	    {"VSXDataCollection.dbQvmpdx",	     "HSWV5609E Exception on dbQuery to VMPDX."},
    	    {"VSXDataCollection.dbQvclua",	     "HSWV5610E Exception on dbQuery to VCLUA with key {0}."},
    	    {"VSXDataCollection.vschtInvRow",        "HSWV5611E Invalid VSCHT row for task {0}, index {1}."},
    	    {"VSXDataCollection.vcluaInvRow",        "HSWV5612E Invalid VCLUA row for index {0}, cluster {1}."},
    	    {"VSXDataCollection.vmpdxInvIdx",        "HSWV5613E No VMPDX row exist for index {0}."},
    	    {"VSXDataCollection.verifyYesExc",	     "HSWV5614E Exception on updateDB for server {0}."},
    	    {"VSXDataCollection.dbQvscht",	     "HSWV5615E Exception on dbQuery to VSCHT for task {0}, user {1}, type {2}."},
    	    {"VSXDataCollection.restrictedChar",     "HSWV5616E Restricted character(s) in Nickname(s) {0}."},
    	    {"VSXDataCollection.UIDPWDError",        "HSWV5617E User name and password failed verification with ESS Specialist for Storage Server(s) {0}."},
    	    {"VSXDataCollection.UIDPWDReader",       "HSWV5618E ESS Specialist user name and password with Configurer authority required for Storage Server(s) {0}."},
	    {"VSXDataCollection.notAvail",           "HSWV5619E ESS Specialist user name and password could not be verified because ESS Specialist(s) not available {0}."},

    	    {"VSXReports.Active Level",	             "Active Level"},
    	    {"VSXReports.Previous Level",	     "Previous Level"},
    	    {"VSXReports.Next Level",	     	     "Next Level"},
    	    {"VSXReports.CD-ROM",	         	     "CD-ROM"},
            {"VSXReports.Diskette",                  "Diskette Level"},
    	    {"VSXReports.Unknown",                   "Unknown"}

    	    };


    	/**
    	 * Returns the same static table on every call rather than a copy. ListResourceBundle
    	 * builds its key lookup from this table, so a row added to contents becomes readable
    	 * through the bundle with no other change.
    	 */
    	public Object[][] getContents() 
    	{
        	return contents;
    	}
}
