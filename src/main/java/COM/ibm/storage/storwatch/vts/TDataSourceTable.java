package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TDataSourceTable {
    private static final String copyright 
                = "(c) Copyright IBM Corporation 2000";

    // data source table - contains ip addresses, type codes, library names
    public static final String VTS_DATASRC_TABLE = "TDATASRC";
    
    public static final Vector TDATASRCcolumnList = new Vector(5);

    //The static table  - a hashTable
    //The key is the library id as a string
    private static Hashtable libTable = new Hashtable();

    /**
     * Returns the source previously stored under libid, or null. A null libid or source stores
     * nothing, since Hashtable rejects null keys and values.
     */
    public static TDataSource putDataSource(String libid, TDataSource 
            dataSource) {
        TDataSource retVal = null;
        if (dataSource != null && libid != null) {
            retVal = (TDataSource) libTable.put(libid, dataSource); 
        }
        return retVal;
    }

    // get a tdatasource from its library id
    public static TDataSource getDataSource(String libid) {
        TDataSource retVal = null;
        if (libid != null) {
            retVal = (TDataSource) libTable.get(libid);
        }
        return retVal;
    }

    // get a tdatasource from its address
    public static TDataSource getDataSource(InetAddress address) {
        TDataSource retVal = null;
        TDataSource tempDS = null;
        // Hashtable enumeration order is not fixed. If two libraries list the same address, either
        // one may be returned.
        Enumeration e = TDataSourceTable.elements();
        boolean found = false;
        while((e.hasMoreElements()) && (!found)) {
            tempDS = (TDataSource) e.nextElement();
            if (tempDS.isAddressKnown(address)) {
                found = true;
                retVal = tempDS;
            }
        }
        return retVal;
    }

    /**
     * This removes the map entry only; the returned source's collection thread and flags are left
     * unchanged.
     */
    public static TDataSource removeDataSource(String libid) {
        TDataSource retVal = null;
        if (libid != null) {
            retVal = (TDataSource) libTable.remove(libid);
        }
        return retVal;
    }

    // return enumeration of all elements in the table
    public static Enumeration elements() { return libTable.elements();}

    // return enumeration of all keys in the table
    public static Enumeration keys() { return libTable.keys(); }


    /* ---------------------------------------------------------------
       Method  : initialize
       Desc    : Initializes the static TDataSourceTable.
               : The database is open in the beginning ONLY within this
               : method.
               : The querying stops after the the initialization.
       ---------------------------------------------------------------  */
    public static void initialize(){
 
        //temp table name
        String tablename = VTS_DATASRC_TABLE; 

        //
        // columns to query for
        //
        Vector columns = new Vector(4);
        // The order of these columns fixes the element indices 0 to 3 read from each result row
        // below.
        columns.addElement("IP");
        columns.addElement("SYSTYPE");
        columns.addElement("BASESYSID");
        columns.addElement("ACTIVE");

        //
        // get the latest hourly collection date from TSPERF
        //
        Vector hourlyTables = new Vector(1);
        // latestTables, latestFields and latestWhere are read in parallel by index, so all three
        // must keep the same length and order.
        hourlyTables.addElement("TSPERF T");
        Vector realCapcTables = new Vector(1);
        realCapcTables.addElement("TVCAPC T, TVASSET");
        Vector realStaticTables = new Vector(1);
        realStaticTables.addElement("TVREAL T");
        // array of status table that we query for latest date
        Vector latestTables [] = {hourlyTables, realCapcTables, 
            realStaticTables};

        // list of the field names to get the latest date for
        Vector latestEndTimeFields = new Vector(2);
        latestEndTimeFields.addElement("T.SYSID");
        latestEndTimeFields.addElement("MAX(T.ENDTIMESTAMP)");
        Vector latestDateTimeFields = new Vector(2);
        latestDateTimeFields.addElement("T.SYSID");
        latestDateTimeFields.addElement("MAX(TIMESTAMP(DATE, TIME))");
        // Array of columns to get for latest tables
        Vector latestFields [] = {latestEndTimeFields, latestEndTimeFields,
            latestDateTimeFields};

       
        // Where clause to use on latest date querys for each table
        // only the real capacity table needs an additional restriction
        // since we only collect from GEM devices 
        String real_capc_where 
            =  "WHERE T.SYSID = TVASSET.SYSID AND SYSTYPE = 'GEM' ";
        // Empty entries leave only the GROUP BY. The trailing space in real_capc_where separates
        // its condition from it, for example "WHERE ... 'GEM' GROUP BY T.SYSID".
        String latestWhere [] = {"", real_capc_where, ""};
        
        // grouping for all latest time querys
        String latestGroupBy = "GROUP BY T.SYSID";
        
        //
        // hash table to hold latest dates
        //
        Hashtable latestDates  = new Hashtable();
 
        Database db = null;
        try {
            db = APIFactory.getDatabase(true);

            // get the latest collection dates and put them in the hash table
            try {
                Vector latestResult = null;
                
                // must recalculate whereCondition, since it includes
                //      group by which will allow multiple entries
                String whereCondition = null;
                // All three queries fill one map keyed by SYSID. Hourly dates are later read by
                // library id and real-time dates by VTS id, and a later query overwrites an
                // earlier one for the same id.
                for (int i=0; i<latestTables.length; i++) {
                    // create the group by statements for the latest date querys
                    whereCondition = latestWhere[i] + latestGroupBy;
                    
                    // do the query
                    latestResult = db.dbQuery(latestTables[i], latestFields[i],
                            whereCondition);
                    
                    // put latest dates in the table
                    if (latestResult != null) {
                        int latestSize = latestResult.size();
                        
                        // SysIds (library names) and latest dates returned as 
                        //      columns
                        String lname = null;
                        Date ldate = null;
                        Vector datarow;
                        for (int row = 0; row<latestSize; row++) {
                            datarow = (Vector) latestResult.elementAt(row);
                            if (datarow != null ) {
                                // put in the LastDates table 
                                lname = (String)datarow.elementAt(0); //lib name
                                ldate = 
                                    (Date)datarow.elementAt(1); // latest date
                                if (ldate != null) {
                                    latestDates.put(lname, ldate);
                                } else {
                                    System.out.println(" ERROR, could not get latest hourly collection for library: " + lname + " will use current time");
                                    // A null maximum falls back to the current time, which is then
                                    // used like a real collection date.
                                    latestDates.put(lname, new Date());
                                }
                            }
                        }
                    } else {
                        System.out.println(
                                "     latest time query returned null!!");
                    }
                }
            } catch (DBException dbe) {
                // Failing date queries do not stop loading the sources. Hourly dates then default
                // to now and real-time dates stay null.
                dbe.printStackTrace();
            }
            
            //
            // Querying the DataSource table now.
            // get this by looking for entire table contents.

            Vector result = null;
            Vector dbatable = new Vector(1);
            dbatable.addElement(tablename);

            // Rows of one library arrive together, with 'N' before 'Y' under ascending order.
            // Inactive nodes are added first, and a 'Y' row then moves its address to index 0. If
            // several rows are 'Y', the last new one wins.
            String wherecond = " ORDER BY SYSTYPE, BASESYSID, ACTIVE ";

            result = db.dbQuery(dbatable, columns, wherecond );
            
            if (result != null) {
                int totalSize = result.size();
        
                for(int row = 0; row< totalSize; row++){
        
                    Vector resultRow = (Vector) result.elementAt(row);
                    String ipstring = (String) resultRow.elementAt(0);
                    String systype = (String) resultRow.elementAt(1);
                    String libid = (String) resultRow.elementAt(2);
                    String flag = (String) resultRow.elementAt(3);


                    // Values are trimmed so padded column contents match the trimmed library ids
                    // used as keys, and the trimmed IP used in updates.
                    if (ipstring != null)
                        ipstring = ipstring.trim();
                    if (systype != null)
                        systype = systype.trim();
                    if (libid != null)
                        libid = libid.trim();
                    // Rows missing an IP, type or library are skipped. A null ACTIVE flag is
                    // treated as inactive.
                    if (ipstring != null && systype != null && libid != null) {
                        //try to get the InetAddress object from the ipstring
                        InetAddress retVal = null;
                        try{
                            // An unresolvable entry only skips this row; the other rows still
                            // load.
                            retVal = InetAddress.getByName(ipstring);
                        } catch (UnknownHostException uhe) {
                            uhe.printStackTrace();
                            continue; // go to next address
                        }
                        
                        // look for the LibId in the static table
                        TDataSource dataSource = getDataSource(libid);
                        if(dataSource == null) {
                            // Not found, create new tdatasource
                            short spectype = TDataSource.SPECIALIST_LM; 
                                // Only "GS" maps to PTP. Every other type, including unknown ones,
                                // is treated as LM.
                                if (systype.equals("GS"))
                                    spectype = TDataSource.SPECIALIST_PTP; 

                            dataSource = new 
                                TDataSource(libid, spectype);
                            
                            // get the latest real collection dates retrieved 
                            //      earlier
                            // make sure its a VA, not a PTP
                            if (spectype == TDataSource.SPECIALIST_LM) {
                                // The device index is the position in the asset's VTS id list.
                                // Only positions 0 and 1 are kept by the setter.
                                Date tempdate = null;
                                TSAsset lib = 
                                    (TSAsset)TAssetTable.getAsset(libid);
                                if (lib != null) {
                                    Vector vtsids = lib.getVtsIds();
                                    if (vtsids != null) {
                                        for (int dev=0; dev<vtsids.size(); dev++) {
                                            String vtsid = (String) vtsids.elementAt(dev);
                                            if (vtsid != null) {
                                                tempdate = (Date) latestDates.get(vtsid);
                                                dataSource.setLatestRealCollectionDate(dev, tempdate);
                                            }
                                        }
                                    }
                                }
                            }
                                    
                            // get the latest hourly collection
                            Date tempdate = (Date) latestDates.get(libid);
                            // This happens only for the first row of a library. Later rows only
                            // add addresses and never change the type or the dates.
                            if (tempdate != null) {
                                dataSource.setLatestHourlyCollectionDate(
                                        tempdate);
                            } else {
                                dataSource.setLatestHourlyCollectionDate(
                                        new Date());
                            }
                        
                            // Add ip address and set active flag if necessary
                            if (flag != null && flag.equals("Y")) {
                                dataSource.initializeActiveAddress(retVal);
                            } else {
                                dataSource.addNodeAddress(retVal);
                            }

                            // and put it in the table
                            putDataSource(libid, dataSource);

                        } else {
                            
                            // have the library, just add addresses or set
                            // active address
                            if (!dataSource.isAddressKnown(retVal)) {
                                // An address already known is not promoted, even when its row is
                                // flagged 'Y'.
                                if (flag != null && flag.equals("Y"))
                                    dataSource.initializeActiveAddress(retVal);
                                else 
                                    dataSource.addNodeAddress(retVal);
                            }
                        }
                    }
                }

                // start data collection threads for active nodes
                Enumeration e = TDataSourceTable.elements();
                TDataSource dataSource = null;
                while (e.hasMoreElements()) {
                    dataSource = (TDataSource) e.nextElement();
                    // Only sources with an active node start collecting. Libraries whose rows are
                    // all 'N' are loaded but stay idle until enableCollection is called.
                    if (dataSource.getActiveAddress() != null)
                        dataSource.startCollection();
                }

            }
        } catch (DBException dbe) {
            // A failure in the main query leaves the table holding whatever rows were loaded
            // before it, and no collection threads are started.
            dbe.printStackTrace();
        }finally{
            if(db != null){
                db.dbDrop();
                db = null;
            }
        }
    }

}
