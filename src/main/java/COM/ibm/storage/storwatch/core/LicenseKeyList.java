package COM.ibm.storage.storwatch.core;

import COM.ibm.sdcs.SDbuildKeyData;
import COM.ibm.sdcs.SimpleCSubsys;
import COM.ibm.storage.security.CFWKAccessor;
import COM.ibm.storage.security.Password;
import COM.ibm.storage.storwatch.core.config.DatabaseUtil;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SQLStatement;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;
import com.ibm.servlet.connmgr.IBMJdbcConn;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/** 
 * Holds the license keys stored in the CPARM table (I_PRM_KEY = 'LICENSE_KEY'),
 * kept in arrays sized to the number of accepted keys plus two.
 */
public class LicenseKeyList { 

   private static final String copyright = "(c) Copyright Sample Storage Co. 2000";

   // Seed text used to build the encryption strings for license keys
   private static String cipherSeedText = 
	"COM.ibm.storage.storwatch.adminsetup.AdministratorList";

   /**
    * This single shared accessor supplies the API for every encrypt and decrypt call in this
    * class.
    */
   private static CFWKAccessor cfwk = new CFWKAccessor();


// Class fields

	private String fieldComponent[];
	private String fieldScope[];
	private String fieldKeyInfo[];
	private int fieldNumActiveKeys;
	private String defaultCustomerName;
	private boolean hasIbmTestLic = false;
	private boolean hasCurrentESPLic = false;

	// Currently supported products with keys:
	public static final int key4Other     = 0; 
	public static final int key4ESS_12    = 1; 
	public static final int key43494_12   = 2; 
	
	/**
	 * This counts the product constants key4ESS_12 and key43494_12, not key4Other.
	 */
	public static final int numKnownKeys = 2;
	
	// Error conditions:
	public static final int errorNoLicense = 1;
	public static final int errorCorruptedLicense = 2;
	public static final int errorExpiredLicense = 3;
	public static final int errorRequiredParmNotSupplied = 101;
	public static final int errorEnteredLicenseNotValid = 102;

	// Cached java.lang.String class used for the column and parameter metadata
	static Class classString;

/**
 * Loads the license keys from the CPARM table, keeping only the
 * customer keys whose encrypted part matches the product and the
 * valid "All" test keys.
 *
 * Database column entries have the following characteristics:
 *
 *   component: "ESS", "ETL" or "All"
 *   scope:     scope of the key, e.g. F_IBM_Test or F_ESP_Test
 *   keyInfo:   'Customer: name-of-customer' followed by a semicolon,
 *              a blank and the encrypted product name for customer keys;
 *              otherwise the key text checked with checkSpec.
 *
 * @throws DataException when a Database error occurs
 */


	public void init(HttpServletRequest req) throws DataException
	{
	    IBMJdbcConn conn = null;

            try {
			
		    conn = DatabaseUtil.getConnection(req);
		    
		    Connection jdbcConn = conn.getJdbcConnection();
		    
			
		    
		    String sql3 = "Select C_PRM_COMP, I_PRM_SCOPE, X_PRM_VALUE " +
				"from CPARM where I_PRM_KEY = 'LICENSE_KEY' " + 
				"order by C_PRM_COMP, I_PRM_SCOPE ";
		    
		    StatementMetaData metaData = new StatementMetaData();
		    metaData.setSQL(sql3);
		    // The String class is looked up once and cached in classString for all later metadata
		    // calls.
		    metaData.addColumn("C_PRM_COMP",
				       classString != null ? classString : (classString = classForName("java.lang.String")), 1 );
		    metaData.addColumn("I_PRM_SCOPE",classString != null ? 
				       classString : (classString = classForName("java.lang.String")), 1 );
		    metaData.addColumn("X_PRM_VALUE",classString != null ? 
				       classString : (classString = classForName("java.lang.String")), 12 );
		    metaData.addTable("CPARM");
		    
		    DatabaseConnection dbConn = new DatabaseConnection(jdbcConn);
		    SelectStatement queryMgr = new SelectStatement();
		    queryMgr.setConnection(dbConn);
		    queryMgr.setMetaData(metaData);
		    queryMgr.execute();
		    SelectResult result = queryMgr.getResult();
		
		Vector cmpnt = new Vector();
		Vector scope = new Vector();
		Vector kyinf = new Vector();
		int lcnt = 0;

   // Default return values if no keys found for ESS Expert or 3494 Support:
      fieldNumActiveKeys = 0;
      hasIbmTestLic = false;
      hasCurrentESPLic = false;

        if (result.getNumRows() > 0) {

            boolean finished = false;
		 

            while (!finished) {
			   // get values
			   String cmpnt4ESS54 = null;
			   // C_PRM_COMP and I_PRM_SCOPE are declared with type 1 (java.sql.Types.CHAR) and
			   // X_PRM_VALUE with 12 (VARCHAR). Trimming removes the padding of fixed-width values
			   // before the comparisons below.
			   String ccmpnt = 
				     ((String) result.getColumnValue("C_PRM_COMP")).trim();
			   
			   String cscope = 
				     ((String) result.getColumnValue("I_PRM_SCOPE")).trim();
			   
			   String ckyinf = 
				     ((String) result.getColumnValue("X_PRM_VALUE")).trim();

			   // Product name expected in the encrypted part of a customer key
			   if (ccmpnt.equals("ESS")) {
				cmpnt4ESS54 =  "ESS Expert 1.2";
			   } else if (ccmpnt.equals("ETL")) {
				cmpnt4ESS54 = "3494 Support 1.2";
			   }
// Check for whether we have a License Key entered by a customer

// Take Customer name = xxxxxx onward
			   if (ckyinf.length() > 15 &&
			        ckyinf.startsWith("Customer: ") && 
					ckyinf.indexOf(';') > 10) {
		            int idx01 = ckyinf.indexOf(';');
			        // "Customer: " is 10 characters, so the name runs from index 10 up to the
			        // semicolon. For "Customer: ABC; xyz" the semicolon is at 13, the name is
			        // "ABC" and the encrypted part starts at 15. The indexOf(';') > 10 test above
			        // guarantees the name is not empty.
			        String custName = ckyinf.substring(10,idx01);
			        if (cmpnt4ESS54 != null && cmpnt4ESS54.equals(
						 decryptData(ckyinf.substring(idx01+2), 
							custName)) ) {
		                cmpnt.addElement(ccmpnt);
						scope.addElement(cscope);
						kyinf.addElement(ckyinf);
		                lcnt++;
					}
			   } else if ((ccmpnt.equals("All") && 
                           cscope.equals("F_IBM_Test") && 
			               checkSpec(ckyinf, "s2MmiZHr1P9L8CgQL9awz15/k8V8pPuW")) ||
					          (ccmpnt.equals("All") && 
	                           cscope.equals("F_ESP_Test") && 
			                   checkSpec(ckyinf, "fKhgde87R0/yXi0sA5ks56iTgPZGk7t0oTPFQ5vyMRunk6i7ctWvACc0icNdR5tSbM2DDEkoFmY75OnadKorGg==")) ) {
		                cmpnt.addElement(ccmpnt);
						scope.addElement(cscope);
						kyinf.addElement(ckyinf);
		                lcnt++;
			   }
						
			   // isEnd is tested before nextRow, so the last row is still processed and the loop
			   // stops after it. The getNumRows() > 0 guard is needed because the first pass reads
			   // the current row without checking.
			   if (result.isEnd()) {
				finished = true;
			   }

               result.nextRow();

		}

        // Each array gets two spare slots beyond the accepted keys, so addKey can append at index
        // fieldNumActiveKeys without resizing. Entries from fieldNumActiveKeys onward stay null.
        String[] takeit1 = new String[cmpnt.size()+2];
        cmpnt.copyInto(takeit1);
        String[] takeit2 = new String[scope.size()+2];
        scope.copyInto(takeit2);
        String[] takeit3 = new String[kyinf.size()+2];
        kyinf.copyInto(takeit3);

        setComponent(takeit1);
        setScope(takeit2);
        setKeyInfo(takeit3);
        setNumActiveKeys(lcnt);
		String defCust = null;
		// The scan stops at the first customer key, which becomes the default customer name. Test
		// or ESP entries after it are not examined, so their flags stay false. Array order follows
		// the ORDER BY on component and scope.
		for (int aa4=0; aa4<fieldNumActiveKeys; aa4++) {
        	if (fieldKeyInfo[aa4].startsWith("Customer: ") && 
		            fieldKeyInfo[aa4].indexOf(';') > 10) {
		        int idx001 = fieldKeyInfo[aa4].indexOf(';');
			    String custNam = fieldKeyInfo[aa4].substring(10,idx001);
				   defCust = custNam;
					break;
			} else if (fieldComponent[aa4].equals("All") && 
                       fieldScope[aa4].equals("F_IBM_Test") && 
			           checkSpec(fieldKeyInfo[aa4], "s2MmiZHr1P9L8CgQL9awz15/k8V8pPuW")) { 
				      hasIbmTestLic = true;

		    } else if (fieldComponent[aa4].equals("All") && 
                       fieldScope[aa4].equals("F_ESP_Test") && 
			          checkSpec(fieldKeyInfo[aa4], "fKhgde87R0/yXi0sA5ks56iTgPZGk7t0oTPFQ5vyMRunk6i7ctWvACc0icNdR5tSbM2DDEkoFmY75OnadKorGg==") ) {
                      Calendar cal1 = Calendar.getInstance();
                      Calendar cal2 = Calendar.getInstance();
                      long now = System.currentTimeMillis();
                      cal1.setTime(new Date(now));
// Set expiration date below:
	                  cal2.set(2001, Calendar.JANUARY, 1);
		                  // The ESP test key counts as current only before the fixed cut-off set
		                  // just above. After that it stays an active key, but hasCurrentESPLic
		                  // remains false.
		                  if (cal1.before(cal2)) {
					        hasCurrentESPLic = true;
						  }
				} 
		} // end for all active keys
	if (defCust == null) {
	   defaultCustomerName = "";
	} else {
       defaultCustomerName = defCust;
	}

            // end "want to process the keys" if
        } else {
            // With no stored keys, two empty slots are still allocated so addKey can append
            // without resizing.
            String takeit1[] = new String[2];
            setComponent(takeit1);
            String takeit2[] = new String[2];
            setScope(takeit2);
            String takeit3[] = new String[2];
            setKeyInfo(takeit3);
			defaultCustomerName = "";
		}

            } finally {
                if (conn != null) {
                    try {
                        // Release errors are ignored so that an exception from the query, not from
                        // the release, reaches the caller.
                        conn.releaseIBMConnection();
                    } catch (Exception ignore) {}
               
		}
	    } // end finally for try
    } // end init(req)


	/**
     * Loads the license keys from the CPARM table through the Database
     * API, keeping only the customer keys whose encrypted part matches
     * the product and the valid "All" test keys.
     *
     * Database column entries have the following characteristics:
     *
     *  component: "ESS", "ETL" or "All"
     *  scope:     scope of the key, e.g. F_IBM_Test or F_ESP_Test
     *  keyInfo:   'Customer: name-of-customer' followed by a semicolon,
     *             a blank and the encrypted product name for customer keys;
     *             otherwise the key text checked with checkSpec.
     *
     * @throws DBException when a Database error occurs
     */


	    public void init() throws DBException
	    {
            Database db = null;
            try {
                db = APIFactory.getDatabase(true);
                Vector table = new Vector();
                table.addElement( new String( "CPARM" ) );
                Vector col = new Vector();
                col.addElement( new String("C_PRM_COMP") );
		col.addElement( new String("I_PRM_SCOPE") );
		col.addElement( new String("X_PRM_VALUE") );
                Vector records = db.dbQuery(table, col,
                    "where I_PRM_KEY = 'LICENSE_KEY' " + 
		    "order by C_PRM_COMP, I_PRM_SCOPE " );

		int numRecords = records.size();
		int ii;
		Vector cmpnt = new Vector();
		Vector scope = new Vector();
		Vector kyinf = new Vector();
		int lcnt = 0;

// Default return values (change only if some keys are found):
      fieldNumActiveKeys = 0;
      hasIbmTestLic = false;
      hasCurrentESPLic = false;

            if (numRecords > 0) {
                for (ii=0; ii<numRecords; ii++) {
		   // Each record is a Vector of column values in the order the names were added to col.
		   Vector sub = (Vector) records.elementAt(ii);
		   // Extract strings from Vector elements
		   String cmpnt4ESS54 = null;
		   String ccmpnt = ((String)sub.elementAt(0)).trim();
		   String cscope = ((String)sub.elementAt(1)).trim();
		   String ckyinf = ((String)sub.elementAt(2)).trim();

		   // Product name expected in the encrypted part of a customer key
		   if (ccmpnt.equals("ESS")) {
			cmpnt4ESS54 =  "ESS Expert 1.2";
		   } else if (ccmpnt.equals("ETL")) {
			cmpnt4ESS54 = "3494 Support 1.2";
		   }
// Check for whether we have a License Key entered by a customer

// Take Customer name = xxxxxx onward
			   if (ckyinf.length() > 15 &&
			        ckyinf.startsWith("Customer: ") && 
					ckyinf.indexOf(';') > 10) {
		            int idx01 = ckyinf.indexOf(';');
			        String custName = ckyinf.substring(10,idx01);
			        if (cmpnt4ESS54 != null && cmpnt4ESS54.equals(
						 decryptData(ckyinf.substring(idx01+2), 
							custName)) ) {
		                cmpnt.addElement(ccmpnt);
						scope.addElement(cscope);
						kyinf.addElement(ckyinf);
		                lcnt++;
					}
			   } else if ((ccmpnt.equals("All") && 
                           cscope.equals("F_IBM_Test") && 
			               checkSpec(ckyinf, "s2MmiZHr1P9L8CgQL9awz15/k8V8pPuW")) ||
					          (ccmpnt.equals("All") && 
	                           cscope.equals("F_ESP_Test") && 
			                   checkSpec(ckyinf, "fKhgde87R0/yXi0sA5ks56iTgPZGk7t0oTPFQ5vyMRunk6i7ctWvACc0icNdR5tSbM2DDEkoFmY75OnadKorGg==")) ) {
		                cmpnt.addElement(ccmpnt);
						scope.addElement(cscope);
						kyinf.addElement(ckyinf);
		                lcnt++;
			   }
				
            }

            String[] takeit1 = new String[cmpnt.size()+2];
            cmpnt.copyInto(takeit1);
            String[] takeit2 = new String[scope.size()+2];
            scope.copyInto(takeit2);
            String[] takeit3 = new String[kyinf.size()+2];
            kyinf.copyInto(takeit3);

            setComponent(takeit1);
            setScope(takeit2);
            setKeyInfo(takeit3);
            setNumActiveKeys(lcnt);
			String defCust = null;
			for (int aa4=0; aa4<fieldNumActiveKeys; aa4++) {
        		if (fieldKeyInfo[aa4].startsWith("Customer: ") && 
		            fieldKeyInfo[aa4].indexOf(';') > 10) {
		                int idx01 = fieldKeyInfo[aa4].indexOf(';');
			        String custName = fieldKeyInfo[aa4].substring(10,idx01);
				        defCust = custName;
						break;
				} else if (fieldComponent[aa4].equals("All") && 
                           fieldScope[aa4].equals("F_IBM_Test") && 
			               checkSpec(fieldKeyInfo[aa4], "s2MmiZHr1P9L8CgQL9awz15/k8V8pPuW")) {
				            hasIbmTestLic = true;

		        } else if (fieldComponent[aa4].equals("All") && 
                           fieldScope[aa4].equals("F_ESP_Test") && 
			               checkSpec(fieldKeyInfo[aa4], "fKhgde87R0/yXi0sA5ks56iTgPZGk7t0oTPFQ5vyMRunk6i7ctWvACc0icNdR5tSbM2DDEkoFmY75OnadKorGg==") ) {
                                // Edit expiration date below:
                                Calendar cal1 = Calendar.getInstance();
                                Calendar cal2 = Calendar.getInstance();
                                long now = System.currentTimeMillis();
                                cal1.setTime(new Date(now));
                                cal2.set(2001, Calendar.JANUARY, 1);
		                        if (cal1.before(cal2)) {
					                hasCurrentESPLic = true;
						        }
				        } 
			}
	if (defCust == null) {
	   defaultCustomerName = "";
	} else {
       defaultCustomerName = defCust;
	}

            // end "want to process the keys" if
            } else {
                String takeit1[] = new String[2];
                setComponent(takeit1);
                String takeit2[] = new String[2];
                setScope(takeit2);
                String takeit3[] = new String[2];
                setKeyInfo(takeit3);
		    defaultCustomerName = "";
		}

            } finally {
                if (db != null) {
                    // dbDrop runs in finally so the Database object is released even when the
                    // query or key checks throw.
                    db.dbDrop();
                }
            }
        } // end init()


	// Validates an entered key and stores it.
	//   keyScope "5648SWVESS" or "5648SWVSUP": the key in keyInfo is verified for the
	//     customer number and stored as "Customer: name; " followed by the encrypted product name.
	//   keyCustNum "ESP--": an ESP test key, accepted only while no key is active
	//     and before the cut-off date.
	//   otherwise: stored under component "All" with keyInfo as given.
	// Returns the result of the storing addKey, an error code, or -1 if the ESP key is refused.


	public int addKey(String keyCustNam, String keyCustNum, 
		String keyScope, String keyInfo, HttpServletRequest req) 
		  throws DataException
       {
                   String keyComp = null;
		   String keyScop = keyScope;
		   String keyInfo2 = null;
		   String cpId = null;	
	           int cxFlag = -1;
		   int vcode = 0;
		   String eight = null;
		   String nine = null;
		   boolean okay = true;
		   // String concatenation turns a null keyCustNum into "Cnull".
		   String custId = "C" + keyCustNum;
		   String cntr = "0";

	if (keyCustNum != null && keyCustNum.equals("ESP--"))  {
	  Calendar calx = Calendar.getInstance();
	  Calendar caly = Calendar.getInstance();
                  long now = System.currentTimeMillis();
	      calx.setTime(new Date(now));
                  caly.set(2000, Calendar.NOVEMBER, 1);
	      // An ESP key is refused once any key is active or once the cut-off date set above is
	      // reached. okay becomes false, so cxFlag stays -1.
	      if (fieldNumActiveKeys > 0 || !calx.before(caly)) {
	         okay = false;
	      } else {
		keyScop = "F_ESP_Test";
		// For an ESP key the stored text is this fixed string; the keyInfo passed in is not used.
		keyInfo2 = "For Early Support Program (ESP) Use Only (expires 12/31/2000)";
	      }
	} else {
		keyInfo2 = keyInfo;
	}

// now interpret selections

	if (keyScop != null) {
	   // keyScop may already be "F_ESP_Test" here, which falls to the else branch and is stored
	   // under "All".
	   if ( keyScop.equals("5648SWVESS") || keyScop.equals("5648SWVSUP") ) { 
                 if (keyScop.equals("5648SWVESS")) {
                        vcode = 1;
                        nine = "6330D51EAD5A834D";
                        eight = "00002554";
		        keyComp = "ESS";
			cpId = "ESS Expert 1.2";
                  } else if (keyScop.equals("5648SWVSUP")) {
                        vcode = 2;
                        nine = "4717BE0E4399B125";
                        eight = "00002553";
		        keyComp = "ETL";
			cpId = "3494 Support 1.2";
                  }
                        SimpleCSubsys obj1 = new SimpleCSubsys();
                        SDbuildKeyData sDbuildKeyData = new SDbuildKeyData();
                        sDbuildKeyData.setVersion(SimpleCSubsys.getVERSION10());
                        sDbuildKeyData.setCustNum(custId);
                        sDbuildKeyData.setCounter(cntr);
                        sDbuildKeyData.setMachID(null);
                        sDbuildKeyData.setAbcdefgh(null);
                        sDbuildKeyData.setKeyType('0');
		        // The entered key is checked with "-0" appended. Only a result of 5000 is treated
		        // as valid; any other result, or a verification that fails, gives errorEnteredLicenseNotValid.
		        int rrrc = 0;
		        try {
		           rrrc = obj1.sdcsVerifyLicenseKey(eight, nine, sDbuildKeyData, (keyInfo + "-0"));
		        } catch (RuntimeException e) {
		        }

		        if (rrrc != 5000) {
		           okay = false;
                           cxFlag = errorEnteredLicenseNotValid;
	                } else if (keyCustNam == null) {
		           okay = false;
                           cxFlag = errorRequiredParmNotSupplied;
			} else {
		           // This is the format init parses back. The product name is encrypted with the
		           // customer name as key, and init decrypts it and compares it with the same
		           // product name.
		           keyInfo2 = "Customer: " + keyCustNam + "; " + encryptData(cpId, keyCustNam);
		        }
	   } else {
	             keyComp = "All";
	   }
	} else {
		keyComp = "All";
        }
	
        

	if (okay) {
	  // keyScop is still the raw product code at this point; the four-argument addKey maps it to
	  // the "F_" scope.
	  cxFlag = addKey(keyComp, keyScop, keyInfo2, req);
	}
	return cxFlag;

       }



	public int addKey(String keyComponent, String keyScope, 
		  String keyInfo, HttpServletRequest req) throws DataException
       {
	   // Stores the key under keyComponent; the product codes are mapped to their "F_product" scope.
               String keyComp = keyComponent;
	       String keyScop = null;
               String keyInfo2 = keyInfo;
	       int vcode = 0;
               int cxFlag = 0;
				
				
	// The two product codes become their "F_product" scope. Any other scope is kept as given, and
	// a null scope becomes "".
	if (keyScope != null) {
                 if (keyScope.equals("5648SWVESS")) {
		        keyScop = "F_ESS_Expert_1.2";
                        vcode = 1;
                  } else if (keyScope.equals("5648SWVSUP")) {
		        keyScop = "F_3494_Support_1.2";
                        vcode = 2;
		  } else {
                        keyScop = keyScope;
                  }
	} else {
		keyScop = "";
	}

	IBMJdbcConn conn = null;

		boolean gotRow = false;
		int metod = 0;

	 try {

		 conn = DatabaseUtil.getConnection(req);
			
		Connection jdbcConn = conn.getJdbcConnection();


		String sql3 = "Select I_PRM_KEY, C_PRM_COMP, I_PRM_SCOPE, " +
				"X_PRM_VALUE " +
				"from CPARM where I_PRM_KEY = 'LICENSE_KEY' " + 
				"AND C_PRM_COMP = ? AND I_PRM_SCOPE = ? ";
		StatementMetaData metaData = new StatementMetaData();
		metaData.setSQL(sql3);
		metaData.addParameter("cmp", classString != null ? 
					classString : (classString = classForName("java.lang.String")), 1);
		metaData.addParameter("scop", classString != null ? 
					classString : (classString = classForName("java.lang.String")), 1);
		metaData.addColumn("I_PRM_KEY",classString != null ? 
					classString : (classString = classForName("java.lang.String")), 1);
		metaData.addColumn("C_PRM_COMP",classString != null ? 
					classString : (classString = classForName("java.lang.String")), 1);
		metaData.addColumn("I_PRM_SCOPE",classString != null ? 
					classString : (classString = classForName("java.lang.String")), 1);
		metaData.addColumn("X_PRM_VALUE",classString != null ? 
					classString : (classString = classForName("java.lang.String")), 12);
		metaData.addTable("CPARM");
		    
		DatabaseConnection dbConn = new DatabaseConnection(jdbcConn);
		SelectStatement queryMgr = new SelectStatement();
		queryMgr.setConnection(dbConn);
		queryMgr.setMetaData(metaData);
		queryMgr.setParameter("cmp", keyComp);
		queryMgr.setParameter("scop", keyScop);
		queryMgr.execute();

                com.ibm.db.SelectResult result = queryMgr.getResult();

	// Beginning of outermost if
		if (result.getNumRows() < 1) {
				
			gotRow = true;
			result.newRow(false);
			result.setColumnValue("I_PRM_KEY", (String)"LICENSE_KEY");
            result.setColumnValue("C_PRM_COMP", (String)keyComp);
            result.setColumnValue("I_PRM_SCOPE", (String)keyScop);
		} 
                              
		 result.setColumnValue("X_PRM_VALUE", (String)keyInfo2);
		 result.updateRow();
		 metod = 1;
		 result.close();

		 // While a test or ESP key is active, the stored row for array entry 0 is deleted, the
		 // entry is dropped from the arrays, the count is reduced by one and both flags are
		 // cleared. This runs after the new key has been written.
		 if (fieldNumActiveKeys > 0 && (hasIbmTestLic || hasCurrentESPLic)) {
			// must delete existing key (assumed to be for All in nature)
                        String blam1 = "Delete from CPARM where I_PRM_KEY = 'LICENSE_KEY' " + 
					"AND C_PRM_COMP = ? "+ 
					"AND I_PRM_SCOPE = ? ";

                        DatabaseConnection dbConn1 = new DatabaseConnection(jdbcConn);
			StatementMetaData metaData1 = new StatementMetaData();
		        metaData1.setSQL(blam1);
			metaData1.addParameter("cmp", classString != null ? 
					classString : (classString = classForName("java.lang.String")), 1);
			metaData1.addParameter("scop", classString != null ? 
					classString : (classString = classForName("java.lang.String")), 1);
			SQLStatement queryMgr1 = new SQLStatement();
			queryMgr1.setConnection(dbConn1);
		        queryMgr1.setMetaData(metaData1);
			queryMgr1.setParameter("cmp", fieldComponent[0]);
			queryMgr1.setParameter("scop", fieldScope[0]);
		        queryMgr1.execute();
			for (int aa5=1; aa5<fieldNumActiveKeys; aa5++) {
				fieldComponent[aa5-1] = fieldComponent[aa5];
				fieldScope[aa5-1] = fieldScope[aa5];
				fieldKeyInfo[aa5-1] = fieldKeyInfo[aa5];
			}
			fieldNumActiveKeys -= 1;
			hasIbmTestLic = false;
			hasCurrentESPLic = false;
		 }

                 } finally {
                     if (conn != null) {
                         try {
                             conn.releaseIBMConnection();
                          } catch (Exception ignore) {}
               
		 }
	   } // end finally for try
	
	// Section to re-set the fieldNumActiveKeys, the 3 field arrays, and other fields
		    if (!gotRow || fieldComponent.length <= fieldNumActiveKeys) {
			if (!gotRow && metod != 0) {
		    for (int aa6=0; aa6<fieldNumActiveKeys; aa6++) {  
 		         if (fieldComponent[aa6].equals(keyComp) && 
			      fieldScope[aa6].equals(keyScop)) {
                          fieldKeyInfo[aa6] = keyInfo2; 
			  break;
                        } 
                    } // end for all rows
		    } // end if existing row updated
            } else {
               // In this case, we know that metod = 1 for sure
               setComponent(  fieldNumActiveKeys, keyComp );
               setScope( fieldNumActiveKeys, keyScop );
               setKeyInfo( fieldNumActiveKeys, keyInfo2 );
               fieldNumActiveKeys++;
   		       if (keyComp.equals("All") && 
	                   keyScop.equals("F_ESP_Test")) {
		       hasCurrentESPLic = true;
		   }
		   }
	       

       // This method always returns 0; database errors surface as DataException instead.
       return cxFlag;
       }

	/**
	 * checkLicense : returns 'errorNoLicense' (1) if product component not licensed,
         *                 -otherwise- returns 0
	 */

			public int checkLicense(String cmpnt, String vrsn)
			{
				// The result is 0 if any active key's component equals cmpnt. It is also 0 when
				// the single active key is a test key or a current ESP key. Otherwise it is
				// errorNoLicense (1).
				int cIdx = 1;
				        for (int aa7=0; aa7<fieldNumActiveKeys; aa7++) {
                                                if (fieldComponent[aa7].equals(cmpnt)) {
		                                         cIdx = 0;
                                                 } // end if check component
						
                       				 } // end for all rows
				// exception:  if no match found, the only active key may be
				//  a test key or a current ESP key
				if (cIdx != 0 && 
					  fieldNumActiveKeys == 1 &&
					  (hasIbmTestLic || hasCurrentESPLic)) {
					cIdx = 0;
				}

				return cIdx;
			}	

	/**
	 * getDefaultCustomerName : returns either "" if no
	 *       customer key found, or else the customer
	 *       name contained in the key
	 */

			public String getDefaultCustomerName() 
			{
			String cstmrName = null;
			if (defaultCustomerName == null) {
				cstmrName = "";
			} else {
				cstmrName = defaultCustomerName;
			}
			return cstmrName;
			}

	/**
	 * isIBMTestLicensed : returns true if a test License
         *     for "All" products is active
	 */

			public boolean isIBMTestLicensed()
			{
				boolean isf = hasIbmTestLic;
				return isf;
			}

	/**
	 * isCurrentESPLicensed : returns true if an unexpired ESP License
         *     for "All" products is active
	 */

			public boolean isCurrentESPLicensed()
			{
				boolean isf = hasCurrentESPLic;
				return isf;
			}

	/**
         * @return a short name for each product concurrently licensed
         */

	public String[] getComponent() {
		// The returned array is the internal one, including spare slots; entries at or beyond
		// getNumActiveKeys() may be null.
		return fieldComponent;
	}

	/**
         * Returns the short name of one licensed product
         *
         * @param index position of this product
         * @return the short name of this product
         */

	public String getComponent(int index)  {
		String[] cmpnt = getComponent();
		return cmpnt[index];
	}

	/**
         * Returns the information of each active key as 
         * entered (including Customer name)
         *
         * @return the information of each active key
         */

	public String[] getKeyInfo() {
		return fieldKeyInfo;
	}

	/**
         * Returns the information of one key as entered 
         * (including Customer name)
         *
         * @param index position of this key
         * @return the information of this key
         */

	public String getKeyInfo(int index)  {
		String[] kinfo = getKeyInfo();
		return kinfo[index];
	}

	/**
         * Returns current number of active licenses for concurrent use
         *
         * @return current number of active licenses
         */

	public int getNumActiveKeys()  {
		return fieldNumActiveKeys;
	}

	/**
         * Returns the scope of each active key
         *
         * @return the scope of each active key
         */

	public String[] getScope() {
		return fieldScope;
	}

	/**
         * Returns the scope of one key; an "F_product" scope is returned
         * without the "F_" prefix and with blanks for underscores
         *
         * @param index position of this key
         * @return the scope of this key
         */

	public String getScope(int index)  {
		String cscop = fieldScope[index];

                if ( cscop == null || cscop.length() <= 2 || 
                     !cscop.substring(0, 2).equals("F_")) {
                    return cscop;
                } else {
		    // An "F_" scope loses the prefix and has underscores turned into blanks, for example
		    // "F_ESS_Expert_1.2" becomes "ESS Expert 1.2". Null values and values of length 2 or
		    // less are returned unchanged.
		    char cchar[] = new char[cscop.length()-2];
                    for (int idx00=2; idx00<cscop.length(); idx00++) {
                        if (cscop.charAt(idx00) == '_') {
		            cchar[idx00-2] = ' ';
		        } else {
                            cchar[idx00-2] = cscop.charAt(idx00);
                        }

	            }
		    cscop = new String(cchar);

                  return cscop;
               	}


	}


        /**
         * Modifier method for fieldComponent.  Sets the component array
         *
         * @param keyComponent new component names
         */

	public void setComponent( String[] keyComponent) {
		fieldComponent = keyComponent;
	}

	
        /**
         * Modifier method for fieldComponent.  Sets array element
	 *   to string
         *
         * @param index position of product
         * @param cmpnt new name of product
         */

	public void setComponent(int index, String cmpnt) {
		fieldComponent[index] = cmpnt;
	}

        /**
         * Modifier method for fieldKeyInfo.  Sets the key information
	 *   to passed String[]
         *
         * @param keyInfo new value of key information 
         */

	public void setKeyInfo( String[] keyInfo) {
		fieldKeyInfo = keyInfo;
	}

	
        /**
         * Modifier method for fieldKeyInfo.  Sets array element
	 *   to String
         *
         * @param index position of product whose key is replaced
         * @param kinf new key information for element
         */

	public void setKeyInfo(int index, String kinf) {
		fieldKeyInfo[index] = kinf;
	}

	
        /**
         * Modifier method for fieldNumActiveKeys.  Sets global variable
	 *    to passed integer
         *
         * @param numActiveKeys new number of active licenses
         */

	public void setNumActiveKeys( int numActiveKeys) {
		fieldNumActiveKeys = numActiveKeys;
	}



        /**
         * Modifier method for fieldScope.  Sets the scopes
	 *   to passed String[]
         *
         * @param scope new scope of keys
         */

	public void setScope( String[] scope) {
		fieldScope = scope;
	}

	
        /**
         * Modifier method for fieldScope.  Sets array element
	 *   to String
         *
         * @param index position of product whose scope is replaced
         * @param scop new scope of an element
         */

	public void setScope(int index, String scop) {
		fieldScope[index] = scop;
	}

	
        /**
         * Utility method which decrypts a parameter when retrieving from DB table.
         * *Do not* change to throw exceptions.
         *
         * @param encrStr String encrypted with encryptData
         * @param cstNm customer name to use as key
         */


        protected static String decryptData(String encrStr, String cstNm) {
                return Password.decrypt(encrStr, constructEncryptStr(cstNm),
                                 "LICENSE_KEY", cfwk.getAPI());
        }


        /**
         * Utility method which encrypts a parameter when storing into DB table.
         * *Do not* change to throw exceptions.
         *
         * @param plnStr String to encrypt
         * @param cstNm customer name to use as key
         */


        protected static String encryptData(String plnStr, String cstNm) {
                return Password.encrypt(plnStr, constructEncryptStr(cstNm),
                                 "LICENSE_KEY", cfwk.getAPI());
        }

	/**
         * Sub-utility method which constructs an encryption string from the fixed seed text,
	 *    with its first characters (at most 20) replaced by the customer name.
	 *    *Do not* change to throw exceptions.
         *
         * @param cstNm the customer name to use as the encryption key-String
         */

	protected static String constructEncryptStr(String cstNm) {
		// The result always has the seed text's length. Up to 20 leading characters are replaced
		// by the customer name, so "ABC" gives
		// "ABC.ibm.storage.storwatch.adminsetup.AdministratorList". Names that share their first
		// 20 characters yield the same string.
		char cchar[] = new char[cipherSeedText.length()];
		int cLen = cstNm.length();

        	if (cLen > 20) {
            		cLen = 20;
        	}

		String oStr = null;

        	try {
              		cipherSeedText.getChars(0, cchar.length, cchar, 0);

        	for (int i=0; i<cLen; i++) {
            		cchar[i] = cstNm.charAt(i);
        	}

		oStr = new String(cchar);
		return oStr;

        	} catch(StringIndexOutOfBoundsException exception) {
                	exception.printStackTrace();
                	return oStr;
        	}
	}

	/**
         * Internal utility method which checks a key: the reversed key text must
         * equal the decrypted reference string.
         *
         * @param custStr key text to check
         * @param ckeyInfo encrypted reference string
         */


	protected static boolean checkSpec(String custStr, String ckeyInfo) {

        	// The key text is reversed before comparison, so "abc" must decrypt-match "cba". An
        	// empty key text always fails.
        	char cchar[] = new char[custStr.length()];
        	int custLen = custStr.length();

        	boolean givenCustismatch = false;
		// All valid strings are at least 1 character in length
        	if (custLen > 0) {
           		try {

               			for (int i=0; i<custLen; i++) {
                   			cchar[i] = custStr.charAt(custLen-1-i);
				}

				String eighth = new String(cchar);

				// The reference string is decrypted with the unmodified seed text, not a
				// customer-derived string.
				String decodedStr = Password.decrypt( ckeyInfo,
					cipherSeedText, "LICENSE_KEY", cfwk.getAPI());

		    		if (!eighth.equals(decodedStr)) {
                      			 givenCustismatch = false;
		    		} else {
                      			 givenCustismatch = true;
                    		}


           		} catch(StringIndexOutOfBoundsException exception) {
                                exception.printStackTrace();
                                return false;
                        } 
		}

		return givenCustismatch;
	}

	/**
         * Wrapper method for Class.forName( X )
         */

        static Class classForName( String className ) {
                try {
                        Class c = Class.forName( className );
                        return( c );
                } catch( ClassNotFoundException e ) {
                        // The checked exception is rethrown as an Error, so the metadata calls
                        // need no extra handling.
                        throw new NoClassDefFoundError( e.getMessage() );
                }
        }
}
