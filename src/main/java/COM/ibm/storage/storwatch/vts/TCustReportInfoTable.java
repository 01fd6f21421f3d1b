package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import com.ibm.bml.player.BMLPlayer;
import com.ibm.xml.parser.Parser;
import com.ibm.xml.parser.TXDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/*
 ***************************************************************
 *
 * Source File: TCustReportInfoTable.java
 *
 ***************************************************************
 */
public class TCustReportInfoTable {

    /*
     ***************************************************************
     * Member Data for TCustReportInfoTable
     *
     ***************************************************************
     */
    private static TCustReportInfoTable _singletonInstance = null;
    private static MessageWriter mw = null;

    public static String REPORT_CONFIG_FILENAME = "C:/StorWatch/Apps/Vts/template/xml/CustReportInfoHash.xml";

    /**
     * Shared by all callers and replaced outright by the constructor and by loadInfo(fileName), so
     * an Enumeration from elements() or keys() may belong to an older table.
     */
    private static Hashtable infoTable; 

    /*
     ***************************************************************
     * Constructor for TCustReportInfoTable
     *
     ***************************************************************
     */
    private TCustReportInfoTable() {
        // A table loaded before the first getInstance call is kept.
        if (infoTable == null)
            infoTable = new Hashtable();
        Locale locale = APIFactory.getInstalledLocale();
        MessagesAPI msgAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
        mw = msgAPI.createMessageWriter(locale, "VTS","COM.ibm.storage.storwatch.vts.resources.TMessages");
    }

    /*
     ***************************************************************
     * Method: put
     *    Add the Specified Info object to the hashtable
     * Arguments: Key, Value
     *
     ***************************************************************
     */
    public synchronized static TCustReportInfo put(String key, TCustReportInfo value) {
        // Before the singleton is built or a file is loaded the table is null, so the value is
        // dropped and null returned; get, remove, elements and keys have no such guard and throw
        // NullPointerException then.
        if(infoTable!=null) {
            return((TCustReportInfo)infoTable.put(key, value));
        } else {
            return(null);
        }
    }

    /*
     ***************************************************************
     * Method: get
     *   Get an Info object from the hashtable
     * Arguments: key
     *
     ***************************************************************
     */
    public static TCustReportInfo get(String key) {
        // Hashtable rejects a null key with NullPointerException.
        return((TCustReportInfo)infoTable.get(key));
    }

    /*
     ***************************************************************
     * Method: remove
     *   Remove the Specified Info object from the hashtable
     * Arguments: Key
     *
     ***************************************************************
     */
    public static TCustReportInfo remove(String key) {
        return((TCustReportInfo) infoTable.remove(key));
    }

    /*
     ***************************************************************
     * Method: loadInfo
     *   Load the table with the Infos saved to the XML file
     * Arguments: NONE
     *
     ***************************************************************
     */
    public void loadInfo() {
        loadInfo(REPORT_CONFIG_FILENAME);
    }

    /*
     ***************************************************************
     * Method: loadInfo
     *   Load the table with the Infos specified in fileName
     * Arguments:
     *   Name of the XML file holding the Infos
     *
     ***************************************************************
     */
    public static void loadInfo(String fileName) {
        FileInputStream inStream = null;
        try {
            inStream= new FileInputStream(fileName);
            Parser xmlParser= new Parser(fileName);
            TXDocument doc=xmlParser.readStream(inStream);
            // On any parse error the current table is kept unchanged.
            if (xmlParser.getNumberOfErrors() > 0) {
                System.err.println("Errors encountered during parsing");
                return;
            }
            BMLPlayer bml= new BMLPlayer();
            // Replaces the whole table, losing entries put earlier; any exception, such as a
            // missing file or a result that is not a Hashtable, is printed and the previous table
            // stays.
            infoTable = (Hashtable) bml.processDocument(doc);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch(IOException ioe) {
                    System.err.println(ioe);
                }
            }
        }
    }

    /*
     ***************************************************************
     * Method: getInstance
     *   Gets the instance of this singleton class
     * Arguments: NONE
     *
     ***************************************************************
     */
    public static final synchronized TCustReportInfoTable getInstance() {
        if (_singletonInstance == null) {
            _singletonInstance = new TCustReportInfoTable();
        }
        return(_singletonInstance);
    }

    /*
     ***************************************************************
     * Method: elements
     *   Gets the enumeration of the hashtable
     * Arguments: NONE
     *
     ***************************************************************
     */
    public static Enumeration elements() {
        return(infoTable.elements());
    }

    /*
     ***************************************************************
     * Method: keys
     *   Gets the enumeration of the keys
     * Arguments: NONE
     *
     ***************************************************************
     */
    public static Enumeration keys() {
        return(infoTable.keys());
    }

   /*
    ***************************************************************
    * Method: getSystemRepInfo
    *   Get an object from the parent report Info table
    * Arguments: 
    *   Name of the custom report
    *
    ***************************************************************
    */
   public static TReportInfo getSystemRepInfo(String key) {
       String parentRepKey = null;
       TReportInfo systemRepInfo = null;
       // The parent key is looked up in TReportInfoTable, not in this table.
       TReportInfoTable repInfoTable = TReportInfoTable.getInstance();
       TCustReportInfoTable custRepInfoTable = TCustReportInfoTable.getInstance();
       TCustReportInfo custRepInfo = custRepInfoTable.get(key);
       // Returns null when the custom report or its parent key is missing; the cause only goes to
       // stderr.
       if (custRepInfo != null) {
	   parentRepKey = custRepInfo.getParentRepKey();
	   if(parentRepKey != null) {
	       systemRepInfo = repInfoTable.get(parentRepKey);
	   }else{
	       System.err.println("In TCustHeadingDisplay parentRepKey=null");
	   }
       }else{
	   System.err.println("custRepInfo is null");
       }
       return(systemRepInfo);
   }

   /*
    ***************************************************************
    * Method: RepNameExist
    *   Checks if a report with repName currently exists in the hashtable
    * Arguments: 
    *	Name of the Report
    * Return TRUE/FALSE
    ***************************************************************
    */
    public static boolean RepNameExist(String repName) {
	TCustReportInfoTable custRepInfoTable = TCustReportInfoTable.getInstance();
	// Keys carry the "R_" prefix and only outer blanks are trimmed, so " Daily rep " checks
	// "R_Daily rep"; a null repName throws.
	if(custRepInfoTable.get("R_"+repName.trim()) == null) 
		return(false);
	else
		return(true);
   }

   /*
    ***************************************************************
    * Method: createXMLFile
    *   Write the report Infos stored in the database to an XML file
    * Arguments:
    *   Name of the XML file to store the Infos
    *
    ***************************************************************
    */
   public static void createXMLFile(String fileName) {
	Database db = null;
	Vector allRepInfos = new Vector();
	try {
	    db = APIFactory.getDatabase(true);
	    Vector columnVect = new Vector();
	    Vector tableVect = new Vector();
	    tableVect.addElement("TREPINFO");
	    columnVect.addElement("XML");
	    try {
	        // Each result row is a Vector whose element 0 is the XML text of one report info.
	        allRepInfos = db.dbQuery(tableVect, columnVect);
	    }catch(DBException dbe2) {
	        TUtil.logException(dbe2, mw);
	    }
	} catch(DBException dbe) {
	    // Database errors are only logged; the file is still written, then holding an empty
	    // Hashtable bean.
	    TUtil.logException(dbe, mw);
	}finally {
	    if(db != null)
	        db.dbDrop();
	}
	StringBuffer strBuffer= null;
	strBuffer = new StringBuffer(257);
	strBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>");
	strBuffer.append("<!DOCTYPE bean SYSTEM \"bml.dtd\" [ <!ENTITY");
	strBuffer.append(" VTS_HELPURL_FIELS \"/StorWatch/Apps/Vts/NLS/help/field/\"> ]>");
	// The root bean must be a java.util.Hashtable, because loadInfo casts what the BML player
	// builds from this file to Hashtable.
	strBuffer.append("<bean class=\"java.util.Hashtable\" id=\"infoTable\">");
	if(allRepInfos.size()!=0) {
		for(int loop=0;loop<allRepInfos.size();loop++) {
			Vector tmpVct = (Vector)allRepInfos.elementAt(loop);
			strBuffer.append((String)tmpVct.elementAt(0));
		}
	}
	strBuffer.append("</bean>");
	String fileOutString=strBuffer.toString();
	File outFile = null;
	outFile = new File(fileName);
	FileOutputStream outStream=null;
	try { 
	   outStream=new FileOutputStream(outFile);
	   outStream.write(fileOutString.getBytes("UTF-8"));
	   outStream.flush();
           outStream.close();
	} catch(IOException iox) {
	   System.err.println(iox);
	} finally {
	   if(outStream != null) {
	       try {
	           outStream.close();
	       } catch(IOException iox2) {
	           System.err.println(iox2);
	       }
	   }
	}
    }

    /*
     ***************************************************************
     * Method: createRepKey
     *   Converts String (repName) to internal key String
     * Arguments: String
     *
     ***************************************************************
     */
    public String createRepKey(String repName)  {
        String key = "";
	// Convert repName to upper case and remove blanks
	// Blanks must be removed to match system rep info names
	repName = repName.trim();
	repName = repName.toUpperCase();
	int spaceIndex = repName.indexOf ( " " );
	// Every blank is removed, runs included; " daily  rep " becomes "DAILYREP".
	while ( spaceIndex > -1 ) {
	    key = key.concat( repName.substring( 0, spaceIndex ) );
	    repName = repName.substring( spaceIndex+1 );
	    spaceIndex = repName.indexOf ( " " );
	}
        return(key.concat(repName));
    }
    /*
     ***************************************************************
     * Method: EncodeRepName(String repName)
     *
     * This method will encode blank spaces in the repName with
     * the specified character %20
     *
     ***************************************************************
     */
    public String EncodeRepName(String repName)  {
        String encRepN = "";
	// Convert repName to upper case if it starts with "R_"
	// Blanks must be encoded with %20
	repName = repName.trim();
	int len = repName.length();
	// Only names longer than "R_" that start with "R_" are upper-cased; other names keep their
	// case.
	if(len>"R_".length() && (repName.substring(0, "R_".length())).equals("R_")) {
		repName = repName.toUpperCase();
	}
	int spaceIndex = repName.indexOf ( " " );
	// Each blank becomes %20; "R_my rep x" gives "R_MY%20REP%20X", and two blanks in a row give
	// %20%20.
	while ( spaceIndex > -1 && spaceIndex<(len-1)) {
	    encRepN = encRepN.concat( repName.substring( 0, spaceIndex ) );
	    encRepN = encRepN.concat( "%20" );
	    repName = repName.substring( spaceIndex+1 );
	    spaceIndex = repName.indexOf ( " " );
	}
        return(encRepN.concat(repName));
    }
}
