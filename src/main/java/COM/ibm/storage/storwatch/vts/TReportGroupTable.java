package COM.ibm.storage.storwatch.vts;

import java.util.Hashtable;

public class TReportGroupTable {

	/**
	 * Item Description: This class holds the report groups in a single
	 * instance and makes them accessible through its public and static methods
	 * <P>Singleton Class <br>
	 */

	private static final String copyright = "(c) Copyright Acme Storage 1999, 2000";

	private static TReportGroupTable _singletonInstance = null;

	public static String COLUMN_CONFIG_FILENAME = "C:/StorWatch/Apps/Vts/template/xml/ReportGroupHash.xml";
	private static Hashtable infoTable;

	/**
	 * Item Description: private constructor for singleton class
	 */
	private TReportGroupTable() {
		// The table is static, so creating the singleton replaces any table loaded before it; load
		// only after the first getInstance.
		infoTable = new Hashtable();
	}

	/**
	 * Item Description:Puts a report group into a hashtable
	 *
	 * @param infoKey
	 *            is a String key to the report group
	 * @param info
	 *            is of type TReportGroup
	 * @return TReportGroup
	 */
	public static TReportGroup put(String infoKey, TReportGroup info) {
		// Returns the group previously stored under that key, or null if there was none or no
		// table exists yet.
		if (infoTable != null)
			return (TReportGroup) infoTable.put(infoKey, info);
		else
			return null;
	}

	public static TReportGroup get(String infoKey) {
		// Throws NullPointerException if neither getInstance nor loadInfo has run.
		return (TReportGroup) infoTable.get(infoKey);
	}

	public void loadInfo() {
		loadInfo(COLUMN_CONFIG_FILENAME);
	}

	public static void loadInfo(String fileName) {
		infoTable = (Hashtable) TBMLUtil.loadInfo(fileName);
	}

	/**
	 * Item Description: static accessor for singleton
	 */
	public static final synchronized TReportGroupTable getInstance() {
		if (_singletonInstance == null)
			_singletonInstance = new TReportGroupTable();
		return _singletonInstance;
	}

}
