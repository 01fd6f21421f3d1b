package COM.ibm.storage.storwatch.vts;

import com.ibm.bml.player.BMLPlayer;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

public class TColumnInfoTable {
    private static TColumnInfoTable _singletonInstance = null;

    /****************************************************
     * table to hold TColumnInfo objects, store in hashtable
     * with column id value as key
     */
    private static Hashtable infoTable;
    /**
     * Public and not final, so it can be pointed at another file before calling loadInfo().
     */
    public static String COLUMN_CONFIG_FILENAME = "C:/StorWatch/Apps/Vts/template/xml/ColumnInfoHash.xml";

    /****************************************************
     * private constructor
     */
    private TColumnInfoTable() {
	// The table is static but is created only here or by loadInfo. Before either runs, put drops
	// the entry and returns null, and get throws NullPointerException.
	if (infoTable == null) infoTable = new Hashtable();
    }

    /****************************************************
     * static method to add items to the table.
     * the parser builds objects and populates table
     * at the end of parsing
     */
    public static TColumnInfo put(String key, TColumnInfo o)
    {
	if (infoTable != null) return (TColumnInfo) infoTable.put(key, o);
	return null;
    }

    /****************************************************
     * Returns TColumnInfo object holding configuration
     * info about column.
     */
    public static TColumnInfo get(String key)
    {
	return (TColumnInfo) infoTable.get(key);
    }

    /***************************************************
     * invoke static loadInfo method with the default
     * configuration file name.
     * This can be used to reload info during runtime,
     * not just at start up
     **************************************************/
    public void loadInfo() {
	loadInfo(COLUMN_CONFIG_FILENAME);
    }

    /**************************************************
     * read file, parse, build objects
     *************************************************/
    public static void loadInfo(String filename) {
	FileInputStream file = null;
	try {
	    file = new FileInputStream(filename);
	    Parser   parser = new Parser(filename);
	    TXDocument doc = parser.readStream(file);
	    if (parser.getNumberOfErrors() <= 0) {
		BMLPlayer player = new BMLPlayer();
		// Replaces the whole table with what the document builds. After parse errors or an
		// exception the previous table stays.
		infoTable = (Hashtable) player.processDocument(doc);
	    } else {
		System.err.println("Errors encountered during parsing");
	    }
	} catch (Exception e) { e.printStackTrace(); }
	finally {
	    if (file != null) {
		try { file.close(); } catch (IOException e) { e.printStackTrace(); }
	    }
	}
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Creating it keeps
     * any table already built by the static loadInfo.
     */
    public final static synchronized TColumnInfoTable getInstance() {
	if (_singletonInstance == null) _singletonInstance = new TColumnInfoTable();
	return _singletonInstance;
    }
}
