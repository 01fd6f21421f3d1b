package COM.ibm.storage.storwatch.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Base class that contains the file-based upgrade mechanism for a component
 * database.  This class is extended by the component upgrades class, and it contains
 * the upgrades for the component database tables.
 */
public abstract class DbUpgrades {

	private static final String copyright =
		"(c) Copyright Northwind Storage Ltd. 2000";

	// Define the component upgrades for this component.
	//
	// In this abstract class, these are the supported upgrade 
	// functions that can be defined for the extending component: 
	//
	//  fnctn_UPDATE_1
	//		Runs the SQL statement held in parm_1 through
	//		Database.dbUpdate before the component's perform method.
	protected static final int fnctn_NONE = 0;
	/**
	 * perform's switch only acts on this value; fnctn_NONE or any other value runs no pre-step.
	 */
	protected static final int fnctn_UPDATE_1 = 1;

	// define the default fields
	protected String upgradeID;
	protected String ver_relID;
	protected int upgradeSeqNum;
	protected String component;
	protected boolean performScript = false;
	/**
	 * Set only by setScriptName, which init calls only when performScript is true after setup.
	 */
	private String scriptName; // full path of the upgrade script
	protected int programmedUpgrade1 = fnctn_NONE;

	protected String parm_1;

	/**
	 * A field initializer, so every construction, including aClass.newInstance below, calls
	 * APIFactory.getAPI; an IllegalStateException there fails the construction.
	 */
	protected PathNameAPI pn = (PathNameAPI) APIFactory.getAPI("PathNameAPI");

	/**
	 * each sub-class must implement a setup method
	 *
	 */
	protected abstract void setup(MessageWriter msgWriter);

	/**
	 * init method called prior to the running of the perform() method
	 *
	 *@param upgradeID String that contains the identifier that indicates the
	 *	upgrade level.  Similar to a release or version ID, the upgrade level
	 *	number should conform to this format: X.Y.Z, where X = major, Y = minor,
	 *	and Z = patch number.
	 * @param msgWriter MessageWriter message writer
	 *
	 */
	public DbUpgrades init(String upgradeID, MessageWriter msgWriter) {
		// Set the upgrade ID 
		this.upgradeID = upgradeID;

		// Retrieve the sequence number
		int seqNumStart = seqNumStart(upgradeID);
		// Example: "2.1.3" gives seqNumStart 4, ver_relID "2.1" and upgradeSeqNum 3. "2.1" or
		// "2.1." gives -1, and ver_relID keeps its previous value.
		if (seqNumStart != -1) {
			// Save the ver_relID value
			ver_relID = upgradeID.substring(0, seqNumStart - 1);
			// Save the upgradeSeqNum
			try {
				upgradeSeqNum = Integer.parseInt(upgradeID.substring(seqNumStart));
			} catch (NumberFormatException ne) {
				// Hmm, an invalid upgradeID string
				upgradeSeqNum = -1;
				// Trace the error.
				System.err.println(ne);
				ne.printStackTrace();
			}
		} else {
			// if here, then there is an invalid upgradeID specified.
			upgradeSeqNum = -1;
		}

		// Call the abstract setup method, so this instance keeps its own state.
		setup(msgWriter);

		// Set the name of the upgrade script
		if (performScript) {
			// setup must already have set component and performScript, since the script name is
			// built from them.
			setScriptName(component, this.upgradeID);
		}

		return this;
	}


	// Define lifecycle methods for upgrading the component database tables.

	/**
	 * This method determines whether upgrades are to be run at application initialization time.
	 *
	 * @return boolean true means that the upgrades are to be done during
	 *	application init time, and false means that upgrades are run via
	 *	the Migration API.
	 */
	public static boolean upgradeDbAtApplicationInit() {
		// Static, so a subclass can only hide it, not override it; a call through DbUpgrades
		// always returns false.
		return false;
	}

	/**
	 * Applies each non-null entry of versions, in array order, for which
	 * SWUtil.compareVersion(current level, entry) returns 2. Returns true if at least one upgrade
	 * completed.
	 */
	protected static boolean upgradeDbAtApplicationInit(String componentName,  String[] versions,Class aClass) {
		boolean upgrade_performed = false;

		// Access ye olde APIs
		PathNameAPI pn = (PathNameAPI) APIFactory.getAPI("PathNameAPI");
		Locale agentLocale = APIFactory.getInstalledLocale();
		MessagesAPI ma = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
		MessageWriter mw = ma.createMessageWriter(agentLocale, "CORE", "COM.ibm.storage.storwatch.core.resources.CoreMessages");
		// Trace the entry here; the exit is traced at the end of this method.
		mw.traceEntry("DbUpgrades.upgradeDbAtApplicationInit");
		String cfgTable = "CSWCS";
		String currentOperation = "";

		// Get the current database level.
		Database db = null;
		currentOperation = "get Database";
		String currentTable = "none";
		String updateScript = ""; // empty string

		// A DBException or any other Exception is logged, not thrown, so the result reflects only
		// the upgrades finished before the failure.
		try {
			db = APIFactory.getDatabase(false);
			db.setMessageWriter(mw);
			currentTable = cfgTable;
			currentOperation = "dbQuery";
			// perform a centralized query against the CSWCS database table 
			Vector tables = new Vector(1);
			tables.addElement(cfgTable);
			Vector cols = new Vector(1); // one column to fill in
			cols.addElement("X_CFG_DATA");
			// For component X the level row key is db.X.level; perform writes the new level to the
			// same key.
			String whereClause = "where I_CFG_KEY = 'db." + componentName + ".level'";

			// If no row or no column comes back, nothing is upgraded and false is returned.
			Vector cfgData = db.dbQuery(tables, cols, whereClause);
			// parse the data
			if (cfgData != null && cfgData.size() > 0) {
				Vector column = (Vector) cfgData.elementAt(0);
				if (column != null && column.size() > 0) {
					String currentDbLevel = (String) column.elementAt(0);
					mw.trace("UpgradeDB.gotCurDBlevel", new Object[] { currentDbLevel, componentName });

					// Loop through the upgrades array to see which upgrades (if any) need to be performed.
					for (int u = 0; u < versions.length; u++) {
						if (versions[u] == null) {
							continue;
						}
						if (SWUtil.compareVersion(currentDbLevel, versions[u]) == 2) {
							System.out.println("DbUpgrades: Will upgrade the " + componentName + " database tables from version: " + currentDbLevel + " to version: " +
									versions[u]);

							// Upgrade the database to the currentUpgradeID level.
							Object[] versInfo = new Object[] { versions[u], componentName };

							// Get access to the component upgrades class
							DbUpgrades upgradeObject = (DbUpgrades) aClass.newInstance();


							// A fresh instance per version, so state set by setup for one version
							// does not carry into the next.
							boolean performed = upgradeObject.init(versions[u], mw).perform(db, mw);
							if (performed) {
								currentDbLevel = versions[u];
								upgrade_performed = true;


								// Log a message indicating the database upgrade is complete.
								mw.writeMsg("UpgradeDB.UpgradeSuccess", versInfo);
							} else {
								mw.writeMsg("UpgradeDB.UpgradeError", versInfo);
							}// end else upgrade was not performed
							// After a failed upgrade, currentDbLevel still holds the older level
							// and compares below versions[u], so later versions are not attempted.
							if (SWUtil.compareVersion(currentDbLevel, versions[u]) == 2) {
								//database upgrade failed, don't proceed.
								break;
							}
						}// end if (SWUtil.compareVersion(...)
					} // end for (int u = ...
				} // end if (column != null ...
			}// end if (cfgData != null ...
		} catch (DBException dbException) {
			dbException.printStackTrace();
			mw.writeMsg("UpgradeDB.DBException", new Object[] { currentOperation, currentTable, componentName });
			mw.writeException(dbException);
		} catch (Exception e) {
			// trap anything else that we can't think of
			e.printStackTrace();
			mw.writeException(e);
		} finally {
			// release the database resources
			if (db != null) {
				// Runs whether or not an upgrade succeeded, including after a DBException rethrown
				// from perform.
				db.dbDrop();
			}
		}
		mw.traceExit("DbUpgrades.upgradeDbAtApplicationInit");
		return upgrade_performed;
	}


	/**
	 * Component specific database upgrade method called by perform(Database, MessageWriter)
	 *
	 * @param  db Database The database interface
	 * @param  ver_relID The release version id for this sequence of updates
	 * @param  upgradeSequence The upgrade sequence number for this update
	 * @param  msgWriter MessageWriter message writer
	 *
	 */
	protected abstract void perform(Database db, String ver_relID, int upgradeSequence, MessageWriter msgWriter) throws DBException;


	/**
	 * Database upgrade method called by upgradeDbAtApplicationInit
	 *
	 * @param  db Database The database interface
	 * @param  mw MessageWriter - message writer
	 *
	 */
	public boolean perform(Database db, MessageWriter mw) throws DBException {
		boolean success = false;
		int DB2_LOCK_VIOLATION = 0;
		int DB2_DEADLOCK = 0;
		// Script branch: the result is the script's result alone. Only the programmed branch below
		// writes the new level to CSWCS and commits.
		if (performScript) { // then upgrade is to be done via a generated and potentially updated script
			// cache the management of the file separator
			char fileSep = pn.fileSeparator();

			StringWriter script_output = new StringWriter();

			// script parameters
			String scriptType = "alter"; // run upgrade script
			String scriptTarget = "*"; // use all tables


			// Prepare a direct to the data base script to run the upgrade

			String propertyPath = "";
			// create log filename
			String localLogFileName = "output/logs/" + component + "UpgradeTables.log";
			// prepare the log file path
			String logFile = pn.getHomePath() + fileSep + "Apps" + fileSep + component + fileSep  + localLogFileName;
			// Converts the forward slashes in the log-file constant and any in the home path to
			// the platform separator.
			if (fileSep != '/') {
				logFile = logFile.replace('/', fileSep);
			}
			boolean goodCmd = false;
			File sf = new File(scriptName);

			if (sf.exists()) {

				// announce the script name
				mw.writeMsg("UpgradeDB.UpgradeScriptName", new Object[] { sf.getAbsolutePath() });


				try {
					// get the script file as an input stream
					InputStream in = new FileInputStream(sf);
					// Load the properties
					Properties resourceProperties = new Properties();
					try {
						resourceProperties.load(in);
					} finally {
						// close the stream
						in.close();
					}

					// call the executeScript method, collecting its output in script_output
					goodCmd = db.executeScript(scriptType, resourceProperties, new PrintWriter(script_output), scriptTarget);
				} catch (IOException ioe) {
					mw.writeException(ioe);
				}


				// report the script result
				if (goodCmd) {
					success = true;
					System.out.println(component + " database update script successfully completed");
					mw.writeMsg("UpgradeDB.UpgradeScriptSuccess", new Object[] { logFile });
				} else {
					System.out.println(component + " database update script completed with errors");
					mw.writeMsg("UpgradeDB.UpgradeScriptError", new Object[] { logFile });
				}


				System.out.println(component + " database Upgrade Script output: ");
				System.out.println(script_output.toString());
				mw.writeMsg("UpgradeDB.UpgradeScriptOutput", new Object[] { script_output.toString() });


				// write the output to the local log directory
				if (logFile != null && logFile.length() > 0) {
					PrintWriter logpw = null;
					try {
						// Must clip the part of the path (the parent) to perhaps create it if not all there.
						String justFileClip = new File (logFile).getParent();
						File logFileDir = new File(justFileClip);
						if (!logFileDir.exists()) {
							// create the sub-directory structure
							logFileDir.mkdirs();
						}
						// open the file for appending
						FileOutputStream dbLogOS =
							new FileOutputStream(logFile, true);
						logpw =
							new PrintWriter(new OutputStreamWriter(dbLogOS));
						// separator
						logpw.println("-------------------------------------------------------------------------");
						// time marker
						logpw.println(new java.util.Date());
						// separator
						logpw.println("-------------------------------------------------------------------------");
						// the output
						logpw.println(script_output.toString());
						// A blank line to separate sets of data
						logpw.println("");
					} catch (Exception e) {
						mw.writeException(e);
					} finally {
						if (logpw != null) {
							// flush the output to the file
							logpw.close();
						}
					}
				}
			} else {
				// announce the nonexistent script name
				mw.writeMsg("UpgradeDB.ScriptFileNotFound", new Object[] { scriptName });
			}
		} else {
			//  perform a programmed  upgrade
			try {
				// Call the correct upgrade function. If more upgrade functions are
				// added which require upgrade code, then a case clause must be added here.
				switch (programmedUpgrade1) {
					case fnctn_UPDATE_1:
						db.dbUpdate(parm_1);
						break;
					default:
						break;
				}
				// call the calling class' upgrade method
				perform(db, ver_relID, upgradeSeqNum, mw);

				// Update the component's database level entry to save the current upgrade level.
				String pstmt = "update CSWCS set X_CFG_DATA = '" + upgradeID + "' where I_CFG_KEY = 'db." + component + ".level'";
				// Stores the full upgradeID, e.g. "2.1.3", as the component's new level.
				db.dbUpdate(pstmt);
				// commit all of the physical updates just performed.
				db.dbCommit(true);
				success = true;
			} catch (DBException dbe) {
				mw.traceException(dbe);
				dbe.printStackTrace(System.err);
				try {
					// Rolls back the parm_1 update, the subclass upgrade and the level write.
					// Other exception types are not caught here, so nothing is rolled back for
					// them.
					db.dbCommit(false);
				} catch (Exception k) {
					// a failed rollback is ignored; the original exception is rethrown
				}
				// In upgradeDbAtApplicationInit this lands in its DBException handler, which ends
				// the whole version loop.
				throw dbe;
			}
		}

		return success;
	}

	/**
	 * return the value of script name
	 */
	public String getScriptName() {
		return scriptName;
	}

	/**
	 * set the value of script name
	 */
	public void setScriptName(String prodName, String upgradeLevel) {
		// Retrieve the path for script and add the base name of the script
		String baseName = null;
		baseName = prodName + "UpgradeTables";
		// cache the management of the file separator
		char fileSep = pn.fileSeparator();
		// prepare the script file name with path
		String fullQualFileName = pn.getHomePath() + fileSep + "Apps" + fileSep + prodName + fileSep + "script" + fileSep + baseName;
		if (fileSep != '/') {
			fullQualFileName = fullQualFileName.replace('/', fileSep);
		}
		// Example: home H, separator '/', prodName P and level 2.1.3 give
		// H/Apps/P/script/PUpgradeTables_2.1.3.properties.
		scriptName = fullQualFileName + "_" + upgradeLevel + ".properties";
	}

	//============================================================================
	// Private methods
	//============================================================================


	// Return the index where the sequence number starts in the upgrade ID, or -1.
	private int seqNumStart(String ver_relID_seqNum) {
		if (ver_relID_seqNum == null) {
			return -1;
		} else {
			// Move ahead two dots: the one in the ver_relID and the one separating
			// the ver_relID from the sequence number.
			int rc = ver_relID_seqNum.indexOf('.');
			if (rc >= 0) {
				rc = ver_relID_seqNum.indexOf('.', rc + 1);
			}

			// At least one character must follow the second dot for a sequence number to exist.
			if (rc == -1 || ver_relID_seqNum.length() < rc + 2) {
				rc = -1; // no dot found or not enough chars follow it
			} else {
				rc++; // move ahead one character past the dot
			}
			return rc;

		}
	}

} // end of class DbUpgrades
