package COM.ibm.storage.storwatch.vts;

import com.ibm.bml.player.BMLPlayer;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class TReportInfoTable {

  /**
   * Item Description: This class holds the report infos in a single instance
   *    and makes them accessible through its public and static methods
  * <P>Singleton Class
   */

  private static TReportInfoTable _singletonInstance = null;

  public static String REPORT_CONFIG_FILENAME = "C:/StorWatch/Apps/Vts/template/xml/ReportChartInfoHash.xml";

  private static Hashtable infoTable;

  /**
  Item Description:  private constructor for singleton class
  */
 private TReportInfoTable() {
  	  // Replaces any table already loaded, so loadInfo must follow the first getInstance.
  	  infoTable = new Hashtable();
 }

	/**
	 * Item Description:Puts a report info into a hashtable
	 * @param infoKey is a String key to the report info
	 * @param info is of type TReportInfo
	 * @return TReportInfo
	 */
	public static TReportInfo put(String infoKey, TReportInfo info) {
		if (infoTable != null)
			return (TReportInfo) infoTable.put(infoKey, info);
		else
			return null;
	}

	public static TReportInfo get(String infoKey) {
		return (TReportInfo) infoTable.get(infoKey);
	}

  public void loadInfo() {
	loadInfo(REPORT_CONFIG_FILENAME);
  }

  public static void loadInfo(String fileName) {

	// On parse errors or any exception, infoTable is left as it was, holding the previous table or
	// null.
	FileInputStream fis = null;
	try {
		fis = new FileInputStream(fileName);
		Parser parser = new Parser(fileName);
		TXDocument doc = parser.readStream(fis);
		if ( parser.getNumberOfErrors() > 0 ) {
			System.err.println("Errors encountered during parsing");
			return;
		}
		// If the player returns anything other than a Hashtable, the cast fails into the catch and
		// the table is unchanged.
		infoTable = (Hashtable) new BMLPlayer().processDocument(doc);
	}
	catch (Exception e) {
		e.printStackTrace();
		return;
	}
	finally {
		if (fis != null) {
			try {
				fis.close();
			}
			catch (Exception e) {
			}
		}
	}

  }

  /**
 Item Description: static accessor for singleton
 */
	public static final synchronized TReportInfoTable getInstance() {
		if (_singletonInstance == null)
			_singletonInstance = new TReportInfoTable();
		return _singletonInstance;
	}

	public static Enumeration elements() {
		// Throws NullPointerException before any table exists; Hashtable enumeration order is
		// unspecified.
		return infoTable.elements();
	}

	public static Enumeration keys() {
		return infoTable.keys();
	}
}
