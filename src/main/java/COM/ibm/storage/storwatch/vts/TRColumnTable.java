package COM.ibm.storage.storwatch.vts;

import java.util.Hashtable;

/**
 * @(#) TRColumnTable.java
 *
 * Holder for the column hash table for VTS requests.
 *
 */

public class TRColumnTable
{
	//singleton
	private static TRColumnTable _singletonInstance = null;

	public static String COLUMN_CONFIG_FILENAME =
		"C:/StorWatch/Apps/Vts/template/xml/ColumnInfoHash.xml";

	/**
	 * The table is static but only created by the private constructor or by loadInfo. Until one of
	 * them runs, put does nothing and returns null, and get has no table to read.
	 */
	private static Hashtable infoTable;

	private TRColumnTable() {
		infoTable = new Hashtable();
	}

	/**
	 * Inserts a mapping for the given column id.
	 * Returns null if the table has not been created.
	 */
	public static TRColumn put(String id, TRColumn columnInfo)
	{
		if (infoTable != null)
			return (TRColumn)infoTable.put(id, columnInfo);
		else
			return null;
	}

	/**
	 * Returns a TRColumn
	 *
	 */
	public static TRColumn get(String colID)
	{
		return (TRColumn)infoTable.get(colID);
	}

	public void loadInfo()
	{
		loadInfo(COLUMN_CONFIG_FILENAME);
	}

	public static void loadInfo(String filename)
	{
		// Replaces the whole table, so any entries added earlier through put are dropped.
		infoTable = (Hashtable)TBMLUtil.loadInfo(filename);
	}

	public static final synchronized TRColumnTable getInstance()
	{
		// Synchronized, so concurrent first calls create only one instance.
		if (_singletonInstance == null)
			_singletonInstance = new TRColumnTable();
		return _singletonInstance;
	}
}
