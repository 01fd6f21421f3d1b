package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.net.InetAddress;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

// class to store hostnames, last collection dates, and active hostnames
public class TDataSource {
    private static final String copyright 
                = "(c) Copyright IBM Corporation 2000";
    
    // Specialist types
    public static final short SPECIALIST_LM  = 1;
    public static final short SPECIALIST_PTP  = 2;
    
    // Directories on local managers to collect from 
    public static final String LM_HOURLYXML_DIR = "/srvrroot/xml";
    public static final String PTP_HOURLYXML_DIR = "/xml";
    public static final String LM_REALXML_DIR = "/srvrroot/xml";
    public static final String PTP_REALXML_DIR = "/xml";
    public static final String LM_TIMEXML_FILE = "/srvrroot/xml/xtime.xml";
    public static final String PTP_TIMEXML_FILE = "/cgi-bin/xtime";


    // Default port number to open for http requests.
    public static final int DEFAULT_PORT = 80;

    // Library ID for the VTS device where data exists
    protected String libID;
    // Addresses of nodes where data exists - active node is always at index 0
    protected Vector nodeAddresses;
    // Type of specialist - 1 for LM, 2 for PTP
    protected short specialistType = SPECIALIST_LM;
    // Address of the active node
    protected InetAddress activeAddress;
    // True if collecting data from this Vts
    protected boolean collectionEnabled = false;
    // latest hourly data collection date for the active node
    protected Date latestHourlyCollectionDate = new Date();
    // latest real-time collection date for the active node for each device
    private Date latestRealCollectionDates[];
    // the latest date of a successful hourly http connection
    protected Date latestConnectionDate;
    // the latest date of a successful real-time http connection
    // index 0 = device 0, index 1 = device 1
    private Date latestConnectionRealDates[];
    // thread used for collection from the active node
    private TDataCollectionThread collectionThread;
    // MessageWriter for logging errors
    private MessageWriter mw;

    // Constructor 
    // libID - string with user library name
    // spectype - specialist type (currently 1 for LM, 2 for PTP)
    public TDataSource(String libid, short spectype){
        libID = libid;
        specialistType = spectype;
        activeAddress = activeAddress;
        // This overrides the field initializer, so the hourly date stays null until it is given a
        // non-null value.
        latestHourlyCollectionDate = null;
        // nodeAddresses contains the active address at index 0
        nodeAddresses = new Vector(2);
        // There are two slots, for device 0 and device 1. The getters and setters for these arrays
        // ignore any other index, and the getters return null for it.
        latestRealCollectionDates = new Date[] {null, null};
        latestConnectionRealDates = new Date[] {null, null};
        
        // create the message writer we will use to log messages
        Locale loc  = APIFactory.getInstalledLocale();
        MessagesAPI MessagesService = 
                (MessagesAPI) APIFactory.getAPI("MessagesAPI");
        mw = MessagesService.createMessageWriter(loc, "VTS",
                "COM.ibm.storage.storwatch.vts.resources.TMessages");

    }

    // Constructor 
    // libID - string with user library name
    // address - address of the active node
    // spec  - specialist type of the active node (SPECIALIST_LM or PTP)
    public TDataSource(String libid, short spec, InetAddress address){
        this(libid, spec);
        // set the activeAddress and add it to nodeAddresses
        initializeActiveAddress(address);
    }

    public Date getLatestRealCollectionDate(int device) {
        Date date = null;
        if (device >= 0 && device < latestRealCollectionDates.length) {
            date = latestRealCollectionDates[device];
        }
        return date;
    }
        
    public Date getLatestConnectionRealDate(int device){
        Date date = null;
        if (device >= 0 && device < latestConnectionRealDates.length)
            date = latestConnectionRealDates[device];
        return date;
    }
    
    public String getLibID() { return libID; }

    public short getSpecialistType() { return this.specialistType; }

    // get the address of the active node
    public InetAddress getActiveAddress() { return activeAddress; }

    // get the next rank of addresses 
    public int getNextRank() { 
        // The rank is one past the current count of addresses. With no addresses it is 1; with two
        // addresses it is 3.
        int rank = 1;
        if (nodeAddresses != null) 
            rank = nodeAddresses.size() + 1;
        return rank;
    }

    // check if a passed address is in nodeAddresses
    public boolean isAddressKnown(InetAddress address) {
        // This is a linear scan using equals. Null entries are skipped, and a null address never
        // matches.
        boolean found = false;
        InetAddress nextAddress = null;
        for (int i=0; i<nodeAddresses.size(); i++) {
            nextAddress = (InetAddress)nodeAddresses.elementAt(i);
            if ( nextAddress != null && nextAddress.equals(address) ) {
                found = true;
                break;
            }
        }
        return found;
    }

    // get the vector containing node addresses where data exists
    // NOTE: the active node is always at index 0
    public Vector getNodeAddresses () { return nodeAddresses; }

    // get the latest hourly collection date for this Vts
    public Date getLatestHourlyCollectionDate() { 
        // This is null until setLatestHourlyCollectionDate receives a non-null date.
        return latestHourlyCollectionDate; 
    }
    
    /** the latest date of a successful hourly http connection */
    public Date getLatestConnectionDate() { return latestConnectionDate; }

    // get dirs for this vts
    public String getHourlyDir() { return getHourlyDir(specialistType); }
    public String getRealtimeDir() { return getRealtimeDir(specialistType); }
    public String getTimeFileName() { return getTimeFileName(specialistType);}

    // get dirs for a specialist type
    public static String getHourlyDir(short spectype) {
        // Any type other than SPECIALIST_PTP falls back to the LM paths. The same holds for the
        // two methods below.
        String dir = LM_HOURLYXML_DIR;
        if (spectype == SPECIALIST_PTP)
            dir = PTP_HOURLYXML_DIR;
        return dir;
    }
    public static String getRealtimeDir(short spectype) {
        String dir = LM_REALXML_DIR;
        if (spectype == SPECIALIST_PTP)
            dir = PTP_REALXML_DIR;
        return dir;
    }
    public static String getTimeFileName(short spectype) {
        String dir = LM_TIMEXML_FILE;
        if (spectype == SPECIALIST_PTP)
            dir = PTP_TIMEXML_FILE;
        return dir;
    }

    // return whether or not we enabled collection from this Vts
    public boolean isCollectionEnabled() { return collectionEnabled; }

    /** @return true if collection is initialized from this Vts
                      - i.e., the thread is running and reports
                        itself initialized. */
    public synchronized boolean isCollectionInitialized() {
        // All three conditions must hold. A thread that has ended since it was started makes this
        // false while collectionEnabled is still true.
        if (collectionEnabled && collectionThread.isAlive()
                && collectionThread.isInitialized())
            return true;
        else
            return false;
    }

    public void setLibID(String s) { libID = s; }

    // Set the active address used for collection
    public synchronized void setActiveAddress(InetAddress address) {
        // A null address, or the one already active, is a no-op, so the database is not touched.
        if (address != null
           && (activeAddress == null || !activeAddress.equals(address)) ) {
            // change activeAddress in db
            updateDBActiveAddress(activeAddress, address);
            // This runs after the database update, which logs its own failures. The in-memory
            // switch therefore happens even if the flags were not written. Removing before
            // inserting keeps each address only once and moves the previous active node to index
            // 1: [A, B] set to B becomes [B, A].
            nodeAddresses.removeElement(address);
            nodeAddresses.insertElementAt(address, 0);
            activeAddress = address;
        }
    }

    /* ---------------------------------------------------------------
       Method  : initializeActiveAddress
       Desc    : Initializes the Active Address without updating the db.
                 setActiveAddress() sets the active address and updates
                 the db.
       @param  : address - the InetAddress object to be set
       ---------------------------------------------------------------  */
    public synchronized void initializeActiveAddress(InetAddress address) {
        // This applies the same reordering as setActiveAddress but leaves the ACTIVE flags in the
        // database as they are.
        if (address != null
           && (activeAddress == null || !activeAddress.equals(address)) ) {
            nodeAddresses.removeElement(address);
            nodeAddresses.insertElementAt(address, 0);
            activeAddress = address;
        }
    }

    /* ---------------------------------------------------------------
       Method  : updateDBActiveAddress
       Desc    : Updates the Database table TDATASRC with changes in the
                 entry with the active address for the current node.
       @param  : oldaddr - Old active node InetAddress
       @param  : newaddr - The node to become the new active node
       ---------------------------------------------------------------  */
    private void updateDBActiveAddress(InetAddress oldaddr, 
            InetAddress newaddr) {
        //update table TDATASRC - set ACTIVE to 'N' for old, 'Y' for new
        Database db = null;
        try {
            // Both flag changes go out in a single dbCommit(true). On a DBException,
            // dbCommit(false) is called instead and both exceptions are logged.
            db = APIFactory.getDatabase(false);
            if (oldaddr != null)
                setAddressActive(db, oldaddr, false);
            if (newaddr != null)
                setAddressActive(db, newaddr, true);

            // The commit runs only when at least one update was issued.
            if (oldaddr != null || newaddr != null)
                db.dbCommit(true);
        } catch (DBException e) {
            if (db != null) {
                try {
                    db.dbCommit(false);
                } catch (DBException e2) {
                    TUtil.logException(e2, mw);
                }
            }
            TUtil.logException(e, mw);
        } finally {
            // The handle is dropped on every path, including after a failure.
            if (db != null) {
                db.dbDrop();
                db = null;
            }
        }
    }
    
    // set the active flag for a host address in the database
    private void setAddressActive(Database db, InetAddress address, 
            boolean active) 
            throws DBException {
               
        if (address != null) {
            // The row is matched by the trimmed numeric address text in the IP column, not by host
            // name.
            String hostaddr = address.getHostAddress();
            
            String actflag = "Y";
            if (!active) 
                actflag = "N";
                
            String table = TDataSourceTable.VTS_DATASRC_TABLE;
            Vector cols = new Vector(1);
            cols.addElement("ACTIVE");
            Vector values = new Vector(1);
            values.addElement(actflag);
            Vector where = new Vector(1);
            where.addElement("IP");
            Vector whereval = new Vector(1);
            whereval.addElement(hostaddr.trim());
            
            db.dbUpdate(table, cols, values, where, null, whereval);
        }
    }

    // Adds a new node address (if it is new) to the end of the vector
    public synchronized void addNodeAddress(InetAddress address) {
        // Duplicates and null are ignored. Appending keeps the active node at index 0.
        if (address != null && !isAddressKnown(address))
            nodeAddresses.addElement(address);
    }

    // set the latest hourly collection date for this Vts
    public void setLatestHourlyCollectionDate(Date d) { 
        // Null is ignored, so once a date is set it is never cleared here. The real-time setters
        // below do accept null.
        if (d!= null)
            latestHourlyCollectionDate = d;
    }

    // set the latest realtime collection date for this Vts
    public void setLatestRealCollectionDate(int device, Date d) {
        if (device >= 0 && device < latestRealCollectionDates.length) {
            // Null is stored here, and an index other than 0 or 1 is ignored.
            latestRealCollectionDates[device] = d;
        }
    }
    
    public void setLatestConnectionRealDate(int device, Date d){
        if (device >= 0 && device < latestConnectionRealDates.length)
            latestConnectionRealDates[device] = d;
    }
    
    /** Set the latest date of a successful hourly http connection */
    public void setLatestConnectionDate(Date d) { 
        if (d != null)
            latestConnectionDate = d;
    }

    // enable collection from this Vts - start collection thread
    public synchronized void enableCollection() {
        // With no active node, the node at index 0 is promoted. setActiveAddress leaves the order
        // as it is and sets its ACTIVE flag to 'Y'.
        if (activeAddress == null && nodeAddresses != null
                && nodeAddresses.size() > 0) {
            setActiveAddress( (InetAddress) nodeAddresses.elementAt(0) );

            // set the active flag in the db
            Database db = null;
            try {
                db = APIFactory.getDatabase(true);
                setAddressActive(db, activeAddress, true);
            } catch (DBException e) {
                TUtil.logException(e, mw);
            } finally {
                if (db != null) {
                    db.dbDrop();
                    db = null;
                }
            }
        }
        // This runs in every case. Without an active node it only prints an error and leaves
        // collectionEnabled false.
        startCollection();
    }

    // disable collection from this Vts - stop collection thread
    public synchronized void disableCollection() {
        // collectionEnabled is cleared only when a running thread was stopped.
        if (collectionThread != null && collectionThread.isAlive()) {
            stopCollection();
            collectionEnabled = false;
        }

        if (activeAddress != null) {
            // change the table in the DB
            Database db = null;
            try {
                db = APIFactory.getDatabase(true);
                setAddressActive(db, activeAddress, false);
                // The address is cleared only after the flag update succeeds; after a DBException
                // it stays active. It remains in nodeAddresses either way, so a later
                // enableCollection can promote it again.
                activeAddress = null;
            } catch (DBException e) {
                TUtil.logException(e, mw);
            } finally {
                if (db != null) {
                    db.dbDrop();
                    db = null;
                }
            }
        }
    }

    // create and start the collection thread
    protected synchronized void startCollection() {
        if (activeAddress != null) {
            // A thread is created when none is held or the held one has ended. start is called
            // only when the thread is not alive.
            if (collectionThread == null || !collectionThread.isAlive())
                collectionThread = new TDataCollectionThread(this);
            if (!collectionThread.isAlive()) {
                collectionThread.start();
                collectionEnabled = true;
            }
        } else {
              System.out.println(
                  "   ERROR:  cannot start data collection, there is no active node");
        }
    }

    // stop the collection thread
    protected synchronized void stopCollection () {
        if (collectionThread != null && collectionThread.isAlive()) {
            // The flag is cleared before the interrupt, so a thread woken from sleep or wait
            // already sees itself disabled.
            collectionThread.setEnabled(false);
            collectionThread.interrupt();
            // Dropping the reference lets startCollection create a new thread, because a Java
            // Thread cannot be started a second time.
            collectionThread = null;
        }
    }
  
    // get the low order five digits of an ip address as a string
    protected static String ipLowOrder5(String address) {
        char returnAddress[] = {'0','0','0','0','0'};
        int len = address.length();
        if (len > 0) {
            // This holds the character code of '.', compared against each char below.
            int dotIdx = '.'; // value of the dot character   
            int swapIdx = 4;
            // The loop walks from the end of the string, skips dots, and stops once five
            // characters have been taken.
            for (int i = len -1; i >= 0 && swapIdx >= 0; i--) {
                if (address.charAt(i) != dotIdx)
                    returnAddress[swapIdx--] = address.charAt(i);
            }
        }
        return (new String(returnAddress));
    }

}
