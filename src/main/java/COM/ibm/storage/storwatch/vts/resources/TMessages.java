/*
 * Holds the message texts for simple reports, data collection, customization, rollup and
 * customized-report management as a list-based resource bundle. The Java resource bundle framework
 * calls getContents to get the key/value pairs and builds its own lookup table from them the first
 * time any key is requested. After that, getString with a key such as "Rollup.Initialized" returns
 * the matching text. Keys are flat strings: the dots only group related entries and imply no
 * nesting. Every text but the plain "Ready" entry starts with a message identifier, and the
 * comments inside the list set how new identifiers are numbered.
 */
package COM.ibm.storage.storwatch.vts.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle requires every key to be a non-null String and every value to be non-null; a
 * null in either position raises NullPointerException when the table is loaded. If the same key
 * appeared twice, the later pair would replace the earlier one in the lookup table, so each key
 * must stay unique across all sections of the list, including the two sections that both use the
 * CustETL prefix. The trailing comma after the last entry is legal Java and adds no empty row.
 */
public class TMessages extends ListResourceBundle
{
	//  Note:  Please put new messages at the end of lists below.
	public static final String copyright = "Copyright 2000, Acme Systems, All rights reserved.";

	// ASSIGN NEW MESSAGE NUMBERS SEQUENTIALLY
	// FOR NEW MESSAGES, USE THE NEXT MESSAGE NUMBER ABOVE THE MOST RECENTLY ASSIGNED MESSAGE NUMBER
	// FOR EXPERT, THE PREFIX FOR THE MESSAGE NUMBER IS HSWT6
	// In messages below, {n} marks a MessageFormat argument substituted at run time

	private static final Object[][] messageList =
	{
		// SIMPLE HTML REPORT MESSAGES
		{"Report.InvalidDateTime",		"HSWT6000E A date or time entered is invalid.  Please check you input."},
		{"Report.NoDataInDatabase",		"HSWT6001E The database does not contain data for any tape libraries."},
		{"Report.NoDataForSystem", 		"HSWT6002E The database does not contain data for the library with sequence number {0}."},
		{"Report.ChartDataTruncated",	"HSWT6003E Warning: Excess chart data has been truncated to avoid distortion."},
		{"Report.NoDataToReportOn", 	"HSWT6004E No data for selected period."},
		{"Report.NoDataForAvailSystem",	"HSWT6005E No data for available subsystems"},
		{"Report.MemMissingAssetInfo",	"HSWT6006E No asset information in memory for SYSID={0}"},
		{"Report.MemMissingDataSrcInfo","HSWT6007E No data source information in memory for SYSID={0}"},
		{"Report.CustFileNotExist",     "HSWT6008E The customized file named \" {0} \" does not exist. "},
		{"Report.FileNotExist",     "HSWT6009E The file named \" {0} \" does not exist. "},

		// DATACOLLECTION MESSAGES
		{"DataCollection.ParseWarning",			"HSWT6500W An parsing warning was received while processing file {0} on {1}. \n{2}"},
		{"DataCollection.ParseError",			"HSWT6501E An parsing error occurred while processing file {0} on {1}. \n{2}"},
		{"DataCollection.ParseFatal",			"HSWT6502E A fatal parsing error occurred while processing file {0} on {1}. \n{2}"},
		{"DataCollection.TimeError",			"HSWT6503E The current time on server {0} was not successfully retrieved.  Data collection attempt failed."},
		{"DataCollection.TimeParseError",		"HSWT6504E An error occurred while parsing the time received from server {0}.  The time may be in the wrong format."},
		{"DataCollection.CollectionAttemptFailed",	"HSWT6505E A communication error occurred while attempting to collect data from server {0}.  The server may not be available.  Data collection attempt failed."},
		{"DataCollection.HourlyAttemptFailed",		"HSWT6506W Data for hourly interval {0} from server {1} could not be retrieved.  Data Collection attempt failed."},
		{"DataCollection.RealtimeAttemptFailed",	"HSWT6507W Data for for realtime interval {0} from server {1} could not be retrieved.  Data Collection attempt failed."},
		{"DataCollection.ServiceUnavailable",		"HSWT6508E The Magstar 3494 Tape Specialist at server {0} is unavailable.  Data collection attempt failed."},
		{"DataCollection.RealtimeIntervalFailed",	"HSWT6509E Unable to collect data for VTS number {0}, realtime interval {1} from server {2}.  Data has been lost."},
		{"DataCollection.HourlyIntervalFailed",		"HSWT6510E Unable to collect data for hourly interval {0} from server {1}.  Data has been lost."},
		{"DataCollection.TimeIncorrect",		"HSWT6511W The time stamp from data for time interval {0} on server {1} is not within the expected range."},
		{"DataCollection.RealtimeIntervalFailedBadTime",	"HSWT6512E The time stamp from data for VTS number {0}, realtime interval {1} from server {2} is not within the expected range.  The data has been lost."},
		{"DataCollection.HourlyIntervalFailedBadTime",		"HSWT6513E The time stamp from data for hourly interval {0} from server {1} is not within the expected range.  The data has been lost."},
		{"DataCollection.ConnectionError",			"HSWT6514E An error occurred while trying to connect to the specialist at host {0}.\n{1}"},
		{"DataCollection.NoNodeAddress",			"HSWT6515E There are no nodes are associated with library {0}."},
		{"DataCollection.Exception",			"HSWT6516E An unexpected error occurred during data collection for library {0}.  Data collection for this library will terminate.\n{1}"},
		{"DataCollection.InsertionError",		"HSWT6521E Insertion into the database table {0} failed:\n {1}\n with data {2}"},

		// CUSTOMIZATION MESSAGES
		{"CustETL.Ready",                   		"Ready"},
		{"CustETL.DataSourcesModified", 		"HSWT6600I Subsystem information for {0} subsystem(s) has been modified."},
		{"CustETL.InvalNameChars",      		"HSWT6601E Invalid characters in new name {0} for subsystem: {1}."},
		{"CustETL.DBExceptionMsg",      		"HSWT6649E A database exception occurred during ETL customization.\n {0}"},
		{"CustETL.ThresholdsModified",  		"HSWT6650I {0} Threshold(s) have been modified."},
		{"CustETL.NumericErrOnWarn",    		"HSWT6651E Invalid numeric value, {0}, entered for warning threshold: {1}"},
		{"CustETL.NumericErrOnCrit",    		"HSWT6652E Invalid numeric value, {0}, entered for critical threshold: {1}"},
		{"CustETL.RangeErrOnLower",     		"HSWT6653E For threshold {0}, the value {1} entered is less than the lower limit allowed: {2}"},
		{"CustETL.RangeErrOnUpper",     		"HSWT6654E For threshold {0}, the value {1} entered is greater than the upper limit allowed: {2}"},

		// ROLLUP MESSAGES
		{"Rollup.Initialize.DBException",               	"HSWT6700E A database exception occurred during ETL data rollup initialization.\n {0}"},
		{"Rollup.Initialize.NoLastRollupDate",          	"HSWT6701W The last ETL data rollup date could not be determined."},
		{"Rollup.Initialize.MissingDates",              	"HSWT6702I Some ETL data may not have been rolled up since Expert was last shut down.  ETL data rollup will attempt to roll up any new data since {0}."},
		{"Rollup.Initialized",                          	"HSWT6703I ETL data rollup initialized."},
		{"Rollup.RolledDaily",                        		"HSWT6704I ETL data rollup rolled up hourly data to the daily level for date {0}."},
		{"Rollup.RolledWeekly",                        		"HSWT6705I ETL data rollup rolled up daily data to the weekly level for the week begining on {0}"},
		{"Rollup.RolledMonthly",                        	"HSWT6706I ETL data rollup rolled up daily data to the monthly level for the month begining on {0}"},
		{"Rollup.DBException",                        		"HSWT6707E ETL data rollup encountered a database exception.\n {0}"},
		{"Rollup.Interrupted",                        		"HSWT6708W ETL data rollup has been interrupted.\n {0}"},
		{"Rollup.InsertionError",                    		"HSWT6711E Insertion into the database table {0} failed:\n {1}\n when rollup for {2}"},

		// ReportsMgt MESSAGES
		{"CustETL.CustRepDeleted",  		"HSWT6750I  The customized report named {0} has been deleted."},
		{"CustETL.CustRepAlreadyDeleted",         	"HSWT6751E  The {0} file had already been deleted. " +
								"Following is the new list of the customized reports"},
		{"CustETL.CustRepModified",  			"HSWT6752I  The customized report named {0} has been modified."},

	};

	/**
	 * Hands the whole table to the bundle framework, which reads each row as a two-element
	 * key/value pair. Protected access matches the abstract method in ListResourceBundle, so only
	 * the framework and subclasses reach it; the report-management bundle declares the same method
	 * public, which Java allows because an override may widen access.
	 */
	protected Object[][] getContents()
	{
		// Texts formatted with MessageFormat treat a single quote as a quoting character, so an
		// apostrophe added to any entry must be written as two quotes to appear in the output. The
		// \" and \n sequences are ordinary Java string escapes that become a quote character and a
		// line break. For example, DataCollection.ConnectionError formatted with a host name and
		// an error text puts the host name on the first line and the error text on the next.
		// CustETL.CustRepAlreadyDeleted is joined from two literals when the class is compiled, so
		// it is looked up as one string.
		return messageList;
	}
}
