/*
 * Stores and loads user accounts across three tables: CUSRS holds the user row, CUAUT holds
 * user-to-role rows, and CUPRF holds per-user profile key/data rows. A user's authorization names
 * are looked up in CURTA by role. Passwords are encrypted when written and decrypted when read
 * through Password, using a salt kept in CSWCS under core.salt. getSaltValue creates that salt on
 * first use, so both directions share one stored value. read builds a UserImpl from the CUSRS row,
 * then adds its roles and auths. write upserts the CUSRS row, then replaces every CUAUT row for
 * the user.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.security.CFWKAccessor;
import COM.ibm.storage.security.Password;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.User;
import COM.ibm.storage.storwatch.core.UserMgrAPI;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;

import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class UserMgrImpl implements UserMgrAPI, DBConst {

/**
 * Shared by all instances; its getAPI result is passed to every Password call, including salt
 * generation.
 */
private static CFWKAccessor   cfwk      = new CFWKAccessor();
/**
 * Passed to both Password.encrypt and Password.decrypt; the two must get the same value with the
 * same salt, or stored passwords cannot be read back.
 */
private static String         adminListClassName     = "COM.ibm.storage.storwatch.adminsetup.AdministratorList";
private static final String   copyright =
	"(c) Copyright Sample Vendor 1999";


	/**
	 * Compute an expiration date  
	 */

	public static java.sql.Timestamp computePwExpiration() {

	String s;
	int expIntvl;

		// The interval is in days, read from core.defPasswdIntvl with a default of 186; a
		// non-numeric value also falls back to 186.
		s = StorWatchServlet.getProperty("core.defPasswdIntvl","186");
		try {
		   expIntvl = Integer.parseInt(s);
		} catch (Exception e) {
		   expIntvl = 186;
		}
		return (computePwExpiration(expIntvl));

	}

	/**
	 * Compute an expiration date  
	 */

	public static java.sql.Timestamp computePwExpiration(int expIntvl) {
	java.sql.Timestamp expDate;
	Date when;
	long   ms;		
	// Days are turned into milliseconds in long arithmetic, 86,400,000 per day. For example, 186
	// days is 16,070,400,000 ms, which is too large for an int.
	long   timeInc = (long)(24*3600*1000) * (long)expIntvl;
		
		when = new Date();
		// The expiration is now plus the interval, so an interval of 0 expires immediately and a
		// negative one gives a date in the past.
		ms   = when.getTime() + timeInc;
		expDate = new java.sql.Timestamp(ms);
		return(expDate);

	}
	
	/**
	 * Decrypt a password using SwSC's algorithm   
	 */

	private String decryptPasswd(String encptPasswd,
								 DatabaseConnection dbc)
								throws DataException {

		// Uses the same salt lookup as encryptPasswd, so the first call may insert the salt row in
		// CSWCS.
		return(Password.decrypt(encptPasswd,
					   			adminListClassName,
					   			getSaltValue(dbc),
					   			cfwk.getAPI()));
	
	}
	
	/**
	 * Delete all user records from the database
	 */

	public void delete(String userid, Database dbIn) throws DBException {

	Vector tables = new Vector();
	Vector colVals = new Vector();

		// Column names and values are matched by position; all three tables are keyed by I_USER,
		// so one pair serves every delete below.
		tables.addElement("I_USER");
		// Trimmed so padded input still matches; a null userid throws NullPointerException before
		// anything is deleted.
		colVals.addElement(userid.trim());
		
		// Delete everything that's related to the user from the database

		dbIn.dbDelete("CUSRS", tables, null, colVals);
		// Each delete runs in turn, and a DBException from one stops the later ones, so a failure
		// can leave role or profile rows behind.
		dbIn.dbDelete("CUAUT", tables, null, colVals);
		dbIn.dbDelete("CUPRF", tables, null, colVals);

	}
	
	/**
	 * Delete an individual profile from the database
	 */

	public void deleteProfile(User user, String profileKey, Database dbIn)
							  throws DBException {

	Vector tables = new Vector();
	Vector colVals = new Vector();

		tables.addElement("I_USER");
		tables.addElement("I_PRF_KEY");
		
		// Unlike delete, the userid and key are used untrimmed here.
		colVals.addElement(user.getUserid());
		colVals.addElement(profileKey);
		
		dbIn.dbDelete("CUPRF", tables, null, colVals);

	}

	/**
	 * Delete all roles associated with a user
	 */

	protected void deleteRolesForUser(String userid, Database dbIn)
									  throws DBException {

	Vector tables = new Vector();
	Vector colVals = new Vector();

		tables.addElement("I_USER");
		colVals.addElement(userid.trim());
		// write calls this before reinserting the user's current roles, so roles are replaced
		// rather than merged.
		dbIn.dbDelete("CUAUT", tables, null, colVals);
		
		return;
		
	}
	
	/**
	 * Encrypt a password using SwSC's algorithm   
	 */

	private String encryptPasswd(String plainPasswd,
								 DatabaseConnection dbc)
								throws DataException {

		return(Password.encrypt(plainPasswd,
					   			adminListClassName,
					   			getSaltValue(dbc),
					   			cfwk.getAPI()));
	
	}
	
	/**
	 * Get authorization names from the database
	 */

	private Vector getAuthVector(Vector roles, Database dbIn)
								throws DBException {
	
	Vector tables = new Vector();
	Vector auth = new Vector();
	Vector temp1, temp2;
	Enumeration e;
	String   rlName;
	String   newSql = "";
	String   sep = "";
	boolean  valid = true;
		
		tables.addElement("CURTA");
		auth.addElement("C_AUTH_FUNC");
		
		valid &= (roles != null);
		valid &= (roles.size() > 0);
		
		// A null or empty role list yields an empty vector and no query is run.
		if (valid) {
			// For roles [admin, ops] this builds " WHERE I_USER_ROLE IN ('admin','ops') "; sep is
			// empty before the first name and a comma after it.
			newSql += " WHERE I_USER_ROLE IN (";
			for(e=roles.elements(); e.hasMoreElements(); ) {
				rlName = ((String)e.nextElement()).trim();
				// Double single quotes so a role name can't end the SQL literal
				newSql += sep + "'" + rlName.replace("'", "''") + "'"; 
				sep = ",";
			}
			newSql += ") ";
		} else {
			return(new Vector());
		}
		
		// Each result row is a vector whose first element is C_AUTH_FUNC; the names are trimmed,
		// and null rows are skipped.
		temp1 = dbIn.dbDQuery(tables, auth, newSql);
		temp2 = new Vector();
		if (temp1 != null && temp1.size() > 0) {
			for (int i=0; i<temp1.size(); i++) {
			  Vector temp3 = (Vector)temp1.elementAt(i);
			  if (temp3 != null) temp2.addElement(
				               ((String)temp3.elementAt(0)).trim()
							       );
						      }
		}

		return(temp2);
		
	}

	/**
	 * Get a user's profile from the database 
	 */

	public String getProfile(User user, String profileKey, Database dbIn)
						    throws DBException {
	
	Vector tables = new Vector();
	Vector colNames = new Vector();
	Vector selColNames = new Vector();
	Vector colValues = new Vector();
	Vector result;
	String newDat;

		tables.addElement("CUPRF");
		selColNames.addElement("X_PRF_DATA");
		colNames.addElement("I_USER");
		colNames.addElement("I_PRF_KEY");
		colValues.addElement(user.getUserid());
		colValues.addElement(profileKey);
		// Matches on both I_USER and I_PRF_KEY and returns only the first column of the first row;
		// null means no profile is stored under that key.
		result =
		dbIn.dbQuery(tables, selColNames, colNames, null, colValues);
		if (   result != null
            && result.size() > 0
            && result.elementAt(0) != null
            && ((Vector)result.elementAt(0)).size() > 0) {
			   newDat = (String)((Vector)result.elementAt(0)).elementAt(0);
		} else newDat = null;

		return(newDat);

	}

	/**
	 * Read encryption information from the database  
	 */

	private String getSaltValue(DatabaseConnection dbc)
							   throws DataException {

	// Get the salt value from the database
	
	String     csGetSalt = "Select I_CFG_KEY, X_CFG_DATA "+     
	                       "from CSWCS where I_CFG_KEY = ? ";
	
	String saltKey = "core.salt";
	
	StatementMetaData smd;
	SelectStatement   ss;
	SelectResult      sr;
	String            saltValue;
	
		smd = new StatementMetaData();
		
		smd.setSQL(csGetSalt);
		smd.addParameter("key", String.class, Types.CHAR);
		smd.addColumn("I_CFG_KEY", String.class, Types.CHAR);
		smd.addColumn("X_CFG_DATA", String.class, Types.VARCHAR);
		smd.addTable("CSWCS");
			
		ss = new SelectStatement();
		ss.setConnection(dbc);
		ss.setMetaData(smd);
		ss.setParameter("key", saltKey);
		ss.execute();
		sr = ss.getResult();
			
		// When no salt row exists yet, a salt is generated from the formatted current time and
		// stored, so every later call reads back the same value.
		if (sr.getNumRows() < 1) {
			SimpleDateFormat pseudoTime= new SimpleDateFormat(
											  "yyyy-MM-DD-HH:mm:ss:SSSz"
															  );
			// Add the key to cswcs if it isn't there
			sr.newRow(false);
			sr.setColumnValue("I_CFG_KEY", saltKey); 

			// Set the value stored in the key by encrypting 
			// the current date/time
			
			saltValue = Password.genPassword(
				pseudoTime.format(new Date()),"",cfwk.getAPI()
											);
			
			sr.setColumnValue("X_CFG_DATA",saltValue);
			sr.updateRow();
			
		 } else { 
		 	// An existing salt is returned as stored, without trimming.
		 	saltValue = (String)sr.getColumnValue("X_CFG_DATA");
		 }
		 
		 // The result is closed only on the success path; a DataException thrown above propagates
		 // to the caller unclosed.
		 sr.close();
		 return saltValue;
	
	}


	/**
	 * Read a user record from the database
	 */

	public User read(String userid, Database dbIn) throws DBException {

	Vector tables = new Vector();
	Vector colNames = new Vector();
	Vector selColNames = new Vector();
	Vector colValues = new Vector();
	Vector result;
	Vector temp1;
	Vector temp2;
	Vector temp3;
	UserImpl user = null;
	
		tables.addElement("CUSRS");
		
		// These positions fix the indexes used below: 1 is the encrypted password, 2 the
		// expiration timestamp and 5 the admin flag.
		colNames.addElement("I_USER");					// 0 - userid
		colNames.addElement("I_PASSWORD");				// 1 - password
		colNames.addElement("D_PASSWORD_EXPIR");		// 2 - pw exp date
		colNames.addElement("I_USER_NAME"); 			// 3 - full name
		colNames.addElement("I_USER_E_MAIL");			// 4 - email address
		colNames.addElement("F_ADMIN");					// 5 - FLAG_ADMIN
		
		selColNames.addElement("I_USER");	
		colValues.addElement(userid.trim());
		
		result = dbIn.dbQuery(tables, colNames, selColNames, null, colValues);
		
		// When no user matches, the method returns null rather than throwing.
		if (result == null || result.size() <= 0) return user;
			
		if (result.elementAt(0) != null) {
			
			DatabaseConnection dbc = dbIn.getDatabaseConnection();
			String dpasswd;
			
			result = (Vector)result.elementAt(0);
			
			// The cast assumes the driver returns D_PASSWORD_EXPIR as java.sql.Timestamp.
			java.sql.Timestamp pwExp = (java.sql.Timestamp)result.elementAt(2);

			// A decryption failure is logged and rethrown as DBException, so callers only handle
			// the interface's exception type.
			try {
				dpasswd = decryptPasswd(((String)result.elementAt(1)).trim(),
										dbc);
			} catch (com.ibm.db.DataException e) {
				e.printStackTrace(System.err);
				throw new DBException(e.getMessage());
			}
						  
			user = new UserImpl(((String)result.elementAt(0)),
								dpasswd,
								pwExp,
								(String)result.elementAt(3),
								(String)result.elementAt(4),
								null,false);
									  
			// The user is an administrator only when F_ADMIN trims to exactly "Y"; "y" or "N"
			// gives false, and a null value throws.
			String trimVal = ((String)result.elementAt(5)).trim(); 
			user.setAdministrator(trimVal.equals("Y"));
			
			// All the roles for which this user is a member

			Vector roleTables = new Vector();
			Vector roleColNames = new Vector();
			roleTables.addElement("CUAUT");
			roleColNames.addElement("I_USER");
			roleColNames.addElement("I_USER_ROLE");
			// Reuses the I_USER key and the trimmed id from the user query; the role name is read
			// from column 1 because column 0 is I_USER.
			temp1 = dbIn.dbQuery(roleTables, roleColNames, selColNames, null, colValues);	
			temp2 = new Vector();

			if (temp1 != null && temp1.size() > 0) {
				for (int i=0; i<temp1.size(); i++) {
					temp3 = (Vector)temp1.elementAt(i);
					if (temp3 != null) temp2.addElement(
								((String)temp3.elementAt(1)).trim()
								);
				}
			}

			// Add the elements to the user
	
			user.setRoles(temp2);
			// Auths are derived from the role list just built, so roles must be read first.
			user.setAuths(getAuthVector(temp2, dbIn));

		 }															
		 		 
		 return user;	
	}	
	
	/** 
	 * Read all the user records in the database
	 */

	public User[] readAll(Database dbIn) throws DBException {
	
	Vector users = new Vector();
	Vector tables = new Vector();
	Vector columns = new Vector();
	Vector result;
	Vector temp;
	
		tables.addElement("CUSRS");
		columns.addElement("I_USER");
		
		// Only the ids are fetched here; each user is then fully loaded through read, which runs
		// its own user, role and auth queries.
		result = dbIn.dbQuery(tables, columns);
		
		if (result != null && result.size() > 0) {
		
			if (result.elementAt(0) != null) {

				for(Enumeration e = result.elements(); e.hasMoreElements();) {
					temp = (Vector)e.nextElement();
					users.addElement(read((String)temp.elementAt(0), dbIn));
				}
			}
		
		}

		// When there are no users the method returns null, not an empty array.
		if (users.size() == 0) return null;
		else {
			User[] usersAry = new User[users.size()];
			users.copyInto(usersAry);
			return usersAry;
		}
	}

	/** 
	 * Save user profile information in the database  
	 */ 

	public void saveProfile(User user,
							String profileKey, 
							String profileData,
							Database dbIn) throws DBException {
	
	String key;
	String dat;
	SelectResult sr = null;
				
        // After trimming, the key must be 1 to 32 characters and the data at most 1024. For
        // example, a 33-character key throws IllegalArgumentException before any database access.
        if (profileKey == null 
        ||  profileKey.trim().length() < 1
        ||  profileKey.trim().length() > 32) {   
            throw new IllegalArgumentException("CUPRF.I_PRF_KEY="+profileKey);
        } else key = profileKey.trim();
        
        if (profileData == null 
        ||  profileData.trim().length() > 1024) {  
            throw new IllegalArgumentException("CUPRF.X_PROFILE_DATA="+profileData);
        } else dat = profileData.trim();  	
		
		try {
			
			String csAddCfg = "SELECT I_USER, I_PRF_KEY, X_PRF_DATA "+
							  "FROM CUPRF "+
							  "WHERE I_USER = ? AND I_PRF_KEY = ? ";
	
			StatementMetaData smd;
			SelectStatement   ss;
			
			smd = new StatementMetaData();
		
		    smd.setSQL(csAddCfg);
		    smd.addParameter("uidParm", String.class, Types.CHAR);
		    smd.addParameter("keyParm", String.class, Types.CHAR);
		    smd.addColumn("I_USER", String.class, Types.CHAR);
		    smd.addColumn("I_PRF_KEY", String.class, Types.CHAR);
		    smd.addColumn("X_PRF_DATA", String.class, Types.CHAR);
		    smd.addTable("CUPRF");
			
			ss = new SelectStatement();
			ss.setConnection(dbIn.getDatabaseConnection());
			ss.setMetaData(smd);
			ss.setParameter("uidParm", user.getUserid());
			ss.setParameter("keyParm", key);
			ss.execute();
			sr = ss.getResult();
			
			// Upsert: when no row exists, a new row is started with both key columns set;
			// otherwise the found row is changed in place.
			if (sr.getNumRows() < 1) {
			
				// Add the key to cuprf if it isn't there
			
				sr.newRow(false);
				sr.setColumnValue("I_USER", user.getUserid());
				sr.setColumnValue("I_PRF_KEY", key); 
			}
			
			// Update the value
			
			sr.setColumnValue("X_PRF_DATA", dat);
			
			// Commit the update
			
			sr.updateRow();
			sr.close();
			
		} catch (Exception e) {
			// sr is still null if the failure happened before the select returned, so closing goes
			// through closeQuietly.
			RoleMgrImpl.closeQuietly(sr);
			e.printStackTrace(System.err);
			throw new DBException(e.getMessage());
		}	
	}

	/**
	 * Write a user record into the database
	 */

	public void write(User user, Database dbIn, Context ctx)
					   throws DBException {
	
	UserImpl   u; 


		// The cast is outside the try, so a User that is not a UserImpl fails with
		// ClassCastException rather than DBException.
		u = (UserImpl)user;
		SelectResult sr = null;
		
		try {

			String   csGetUser = "SELECT I_USER, I_PASSWORD, "+
			                     "D_PASSWORD_EXPIR, I_USER_NAME, "+
			                     "I_USER_E_MAIL, D_LAST_UPDATE, "+
			                     "I_LAST_UPDATE, F_ADMIN "+ 
			                     "FROM CUSRS "+
			                     "WHERE I_USER = ? ";
			
			StatementMetaData smd;
			SelectStatement   ss;
            Vector            roles;
			Enumeration       newR;
			
			smd = new StatementMetaData();
			
            smd.setSQL(csGetUser);
            smd.addParameter("useridParm", String.class, Types.CHAR); 			
            smd.addColumn("I_USER", String.class, Types.CHAR);
            smd.addColumn("I_PASSWORD", String.class, Types.CHAR);
            smd.addColumn("D_PASSWORD_EXPIR", Types.TIMESTAMP, Types.TIMESTAMP);
            smd.addColumn("I_USER_NAME", String.class, Types.CHAR);
            smd.addColumn("I_USER_E_MAIL", String.class, Types.CHAR);
            smd.addColumn("D_LAST_UPDATE", Types.TIMESTAMP, Types.TIMESTAMP);
            smd.addColumn("I_LAST_UPDATE", String.class, Types.CHAR);
            smd.addColumn("F_ADMIN", String.class, Types.CHAR);
			smd.addTable("CUSRS");
			
			DatabaseConnection dbc = dbIn.getDatabaseConnection();
			
			ss = new SelectStatement();	
			ss.setConnection(dbc);
			ss.setMetaData(smd);
		 	
		 	// A null userid is queried as the empty string and, when no row matches, inserted as
		 	// such.
		 	String useridParm = (u.getUserid() == null) ? 
		 						"" : u.getUserid().trim();
		 						
			ss.setParameter("useridParm", useridParm);
			ss.execute();
			sr = ss.getResult();

			if (sr.getNumRows() < 1) {
				
				// Add the user if it isn't there
				
				sr.newRow(false);
				
				sr.setColumnValue("I_USER", useridParm);
								
			}

			// Every column is rewritten on both insert and update, and the password is encrypted
			// again each time with the shared salt.
			sr.setColumnValue("I_PASSWORD",encryptPasswd(u.getPassword(), dbc));
			sr.setColumnValue("D_PASSWORD_EXPIR", u.getPWExpiration());
			sr.setColumnValue("I_USER_NAME", u.getName());
			sr.setColumnValue("I_USER_E_MAIL", u.getEmailAddr());
			// The audit columns record the current time and the acting user from ctx, not the user
			// being written.
			sr.setColumnValue("D_LAST_UPDATE", new Timestamp((new Date()).getTime()));
			sr.setColumnValue("I_LAST_UPDATE", ctx.getUserid());
			if (u.isAdministrator())
				sr.setColumnValue("F_ADMIN", "Y");
			else 
				sr.setColumnValue("F_ADMIN", "N");

			// Commit the update
			
			sr.updateRow();
			sr.close();
			
            // Update the CUAUT table
            
            /* Get rid of the current user roles */
      
			deleteRolesForUser(useridParm, dbIn);

            // Add back the new user roles
	
			String   csGetCuaut = "SELECT I_USER, I_USER_ROLE "+
			                      "FROM CUAUT "+
			                      "WHERE I_USER = ? ";
	
			smd = new StatementMetaData();
			
            smd.setSQL(csGetCuaut);
            smd.addParameter("uidParm", String.class, Types.CHAR); 			
            smd.addColumn("I_USER", String.class, Types.CHAR);
            smd.addColumn("I_USER_ROLE", String.class, Types.CHAR);
			smd.addTable("CUAUT");
			
			ss = new SelectStatement();	
			ss.setConnection(dbc);
			ss.setMetaData(smd);
			ss.setParameter("uidParm", useridParm);
			ss.execute();
			// This select is used to get an updatable result bound to CUAUT; after the delete
			// above it normally has no rows, so each role becomes a new row.
			sr = ss.getResult();
			
			// A null role list is treated as empty, which leaves the user with no CUAUT rows.
			roles = (u.getRoles() == null) ? new Vector() : u.getRoles();

			for(newR = roles.elements(); newR.hasMoreElements();) {
				// Role names are stored exactly as given, not trimmed; a non-String element throws
				// ClassCastException, which is rethrown as DBException.
				sr.newRow(false);
				sr.setColumnValue("I_USER", useridParm);
				sr.setColumnValue("I_USER_ROLE",
                    (String)newR.nextElement());
				
				// Commit the update
			
				sr.updateRow();
			}
			
			sr.close();

		} catch (Exception e) {
			// Closes whichever result, user or role, was open when the failure occurred.
			RoleMgrImpl.closeQuietly(sr);
			e.printStackTrace(System.err);
			throw new DBException(e.getMessage());
		}	
	}

}
