package COM.ibm.storage.storwatch.vts;

import java.util.Hashtable;

/*
 ***************************************************************
 *
 * Source File: TDBTableInfoTable.java
 *
 ***************************************************************
 */
public class TDBTableInfoTable  {
   private static final String copyright =
       "(c) Copyright IBM Corporation 2000";

    /*
     ***************************************************************
     * Member Data for TDBTableInfoTable
     *
     ***************************************************************
     */
    private static TDBTableInfoTable _singletonInstance = null;

    public static String COLUMN_CONFIG_FILENAME = "C:/StorWatch/Apps/Vts/template/xml/DBTableHash.xml";

    /**
     * Shared by the class; the constructor creates it empty if none is loaded, and loadInfo replaces it outright.
     */
    private static Hashtable infoTable; 

    /*
     ***************************************************************
     * Constructor for TDBTableInfoTable
     *
     ***************************************************************
     */
    private TDBTableInfoTable() {
        // getInstance builds the instance only once; a table loaded before that call is kept.
        if (infoTable == null) {
            infoTable = new Hashtable();
        }
    }

    /*
     ***************************************************************
     * Method: put
     *    Add the Specified Info object to the hashtable
     * Arguments: Key, Value
     *
     ***************************************************************
     */
    public static TDBTableInfo put(String key, TDBTableInfo value) {
        // Before the singleton is built or a file is loaded, the value is dropped and null
        // returned; get has no such check and throws NullPointerException then.
        if(infoTable!=null) {
            return((TDBTableInfo)infoTable.put(key, value));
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
    public static TDBTableInfo get(String key) {
        return((TDBTableInfo)infoTable.get(key));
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
        loadInfo(COLUMN_CONFIG_FILENAME);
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
	// Whatever TBMLUtil returns replaces the table; a result that is not a Hashtable throws
	// ClassCastException here.
	infoTable = (Hashtable)(TBMLUtil.loadInfo(fileName));
    }

    /*
     ***************************************************************
     * Method: getInstance
     *   Gets the instance of this singleton class
     * Arguments: NONE
     *
     ***************************************************************
     */
    public static final synchronized TDBTableInfoTable getInstance() {
        if (_singletonInstance == null) {
            _singletonInstance = new TDBTableInfoTable();
        }
        return(_singletonInstance);
    }
}
