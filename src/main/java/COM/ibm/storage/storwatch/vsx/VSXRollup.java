package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduledTask;

import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * A scheduled task that rolls up VPCCH data hour by hour and server by server. For each server and
 * hour it runs the volume rollup, then the rank rollup. Progress is recorded in the single VPCUT
 * row so a later run can resume.
 */
public class VSXRollup implements ScheduledTask {	
  // cancellation flag
  boolean aborted = false;

  Schedule sched;

  private Locale locale;

  // messaging available
  private MessageWriter messageWriter;

  private MessagesAPI messagesAPI;

  private String errmsg = "";

  private StringBuffer errbuf;

  private static final String copyright = "(c) Copyright Acme Works 1999, 2000";

  /**
   * pDebug only gates the extra stderr print of the overall elapsed time.
   */
  private static boolean pDebug = false;

  // set while a run is using the VPCUT table
  private static volatile boolean vpcutInUse = false;

  // Database table names
  private static final String DB_VPCRK_TABLE = "VPCRK";

  private static final String DB_VPCUT_TABLE = "VPCUT";

  private static final String DB_VPHAR_TABLE = "VPHAR";

  private static final String DB_VPHAD_TABLE = "VPHAD";

  private static final String DB_VPHSS_TABLE = "VPHSS";

  private static final String DB_VPSNX_TABLE = "VPSNX";

  private static final String DB_VPHARCAC_TABLE = "VPHARCAC";

  private static final String DB_VPCCH_TABLE = "VPCCH";

  private static final String DB_VPVPD_TABLE = "VPVPD";

  private static final String DB_VPCFG_TABLE = "VPCFG";

  private static final String DB_VPVOL_TABLE = "VPVOL";

  private static final String DB_VPHVOL_TABLE = "VPHVOL";

  private static final String DB_VPHARC_TABLE = "VPHARCAC";

  private static final String DB_VPHADC_TABLE = "VPHADCAC";

  private static final String DB_VPHCLC_TABLE = "VPHCLCAC";

  // Column counts for prep tables

  private static final int Nbr_Of_vpcrk_Columns = 11;

  private static final int Nbr_Of_vpcch_Columns = 4;

  private static final int Nbr_Of_vpcut_Columns = 3;

  private static final int Nbr_Of_vphad_Columns = 22;

  private static final int Nbr_Of_vphar_Columns = 26;

  private static final int Nbr_Of_vphss_Columns = 16;

  private static final int Nbr_Of_vpsnx_Columns = 2;

  private static final int testthres = 1;

  // Steps of a run, and the last that went through
  private static final int Total_Steps = 4;

  private int goodSteps = 0;

  // Number of hours in a day
  private static final int Hours_In_A_Day = 24;

  /**
   * Added to HOUR_OF_DAY to step the end of the rollup back by one hour.
   */
  private static final int Backup_By_One = -1;

  // noninteractive method to initialize data
  public void init(Schedule s) {

	  
	  System.err.println("Entering the init method of VSXRollup");

    sched = s;

    // access the API to get the installation locale
    locale = APIFactory.getInstalledLocale();

    // create the message writer
    messagesAPI = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
    messageWriter = messagesAPI.createMessageWriter(locale, "VSXP",
        "COM.ibm.storage.storwatch.vsx.resources.VSXMessages", sched);

    // initialize string buffer
    errbuf = new StringBuffer(500);
  }

  public static void main(String[] args) throws Exception {
  }

  /**
   * Runs the data preparation, then records in VTSTATS its steps (Total_Steps) and the last one
   * that went through: 1 the table upgrade, 2 the bounds of the run (resume point, servers,
   * thresholds), 3 the rollup of every server and hour, 4 the new resume point.
   */
  public void run() {
    try {
      rollup();
    } finally {
      updateTaskSummary();
    }
  }

  private void rollup() {
	  
	  System.err.println("Entering the run method of VSXRollup");

    Database db = null;
    messageWriter.traceEntry(getClass().getName() + ".run");
    long overallStartTime = System.currentTimeMillis();

    // Check for vpcut in use.
    try {
      // The flag is static, so it is shared by every VSXRollup in this JVM. A waiting run checks
      // it again every 30 seconds. A cancel while waiting throws from checkAborted and leaves
      // through the catch below.
      while (!acquireVpcut()) {
        System.out.println("vpcut is in use...will wait 30 secs");
        try {
          Thread.sleep(30000); //sleep for 30 seconds before checking again
        } catch (InterruptedException iex) {
          System.out.println("InterrruptedException occurred after thread sleep.");
        }
        checkAborted();
      }
      // Every exit after this point must set vpcutInUse back to false, or later runs will keep
      // waiting in the loop above. The finally block below covers the main rollup; earlier returns
      // clear it themselves.
    } catch (Exception ex){
    	System.out.println("Exception occurred in loop waiting for vpcut");
    	ex.printStackTrace();
    	return;
    }

    Vector tID = null;
    Vector dColumns = null;
    Vector tcolVC = new Vector(2); // column names for the machine query
    Vector colVC = new Vector(4); // Vector of column names
    Vector comparOp = new Vector(4); // Vector of comparison
                                            // operators, to use with colVC
    Vector comparVal = new Vector(4); // Vector of data values for
                                            // comparing

    // hours to resume, stored in VPCUT
    Integer hrsToResume = null;
    boolean serverFailed = false; // a server's rollup failed in some hour
    VSXRollupCmn rollcmn = new VSXRollupCmn(messageWriter);

    // upgrade the perf tables if needed
    try {
      // A DBException from the upgrade only logs a message and the rollup continues. Any other
      // exception, including a cancel, ends the run.
      rollcmn.upgradePerfDB(this);
      goodSteps = 1;
    } catch (DBException dbex1) {
      System.err.println("DBException caught in Rollup from upgrade PerfTables");
      VSXUtil.logException(dbex1, messageWriter);
      dbex1.printStackTrace();
      messageWriter.writeMsg("VSRollup.upgrade.incomplete");
    } catch ( Exception ex) {
      System.err.println("Exception caught in Rollup from upgrade PerfTables.  This is due either to a cancel request or to a program error.");
      messageWriter.writeMsg("VSRollup.error.upgrade1");   
      VSXUtil.logException(ex, messageWriter);
      vpcutInUse = false;
      return;
    }
    
    Integer dataPrepID = null;

    try {
      db = APIFactory.getDatabase(false);

      // The schedule's sequence number is used as the data prep ID that both rollups receive.
      dataPrepID = sched.getSeqNum();

      System.out.println("Database has been initialized!!!  ");
      System.out.println("Data Prep Task ID is:  " + dataPrepID);
      messageWriter.trace("VSRollup.startupID", new Object[] { dataPrepID });
    } catch (DBException dbex2) {
      dbex2.printStackTrace();
      vpcutInUse = false;
      if(db != null) {
		try {
			db.dbCommit(false);
		} catch (DBException dbex) {
			dbex.printStackTrace();
			VSXUtil.logException(dbex, messageWriter);
			}
      db.dbDrop();
      }
      VSXUtil.logException(dbex2, messageWriter);
      System.out.println("Error connecting to database: Database was dropped!  ");
      return;
    } catch (Exception ex){
    	vpcutInUse = false;
    	System.out.println("Error connecting to database: Database was dropped!  ");
    	VSXUtil.logException(ex, messageWriter);
    	if(db != null){
    		try {
    			db.dbCommit(false);
    		} catch(DBException dex){
    			System.err.println("Error DBException on dbCommit false");
    			VSXUtil.logException(dex, messageWriter);
    		}
    		db.dbDrop();
    		db = null;
    	}
    	return;
    }

    Vector startRollupInfo = null;
    Vector endRollupInfo = null;
    Hashtable machineSNList = null; // serial numbers of the machines

    Vector thresholds1 = null;// thresholds for all servers in this run

    try {
      startRollupInfo = rollcmn.getRollupTimeStartValues(db);
      endRollupInfo = rollcmn.getRollupTimeEndValues(db);
      machineSNList = rollcmn.getmachineSNList(db);
	  thresholds1 = rollcmn.getmachineThresholds(db);
	  if (goodSteps == 1) goodSteps = 2;
    } catch (DBException dbex3) {
      dbex3.printStackTrace();
      vpcutInUse = false;
      VSXUtil.logException(dbex3, messageWriter);
      try {//exiting, so close the db
    	  db.dbCommit(false);
      } catch (DBException dex){
    	 //do nothing
      }
      db.dbDrop();
      System.out.println("Error querying config table or vpsnx: Database was dropped!  ");
      return;
    } catch(Exception ex) {
    	vpcutInUse = false;
    	System.out.println("Error querying config table or vpsnx: Database was dropped!  ");
    	VSXUtil.logException(ex, messageWriter);
    	if(db != null){
    		try {
    			db.dbCommit(false);
    		} catch(DBException dex){
    			System.err.println("Error DBException on dbCommit false");
    			VSXUtil.logException(dex, messageWriter);
    		}
    		db.dbDrop();
    		db = null;
    	}
    	return;
    }

    try {

      VSXRollupVolume rollupvol = new VSXRollupVolume(messageWriter);
      VSXRollupArray rolluparr = new VSXRollupArray(messageWriter);

      // get times for start and end
      java.sql.Date vpcchStartDate = (java.sql.Date) startRollupInfo
          .elementAt(0);
      java.sql.Time vpcchStartTime = (java.sql.Time) startRollupInfo
          .elementAt(1);
      java.sql.Date vpcchEndDate = (java.sql.Date) endRollupInfo.elementAt(0);
      java.sql.Time vpcchEndTime = (java.sql.Time) endRollupInfo.elementAt(1);
      java.util.GregorianCalendar endOfRollup = (GregorianCalendar) endRollupInfo
          .elementAt(2);
      java.sql.Time[] hourlyBreakUpTimes = (java.sql.Time[]) endRollupInfo
          .elementAt(3);
      // endRollupInfo holds, in order: end date, end time, end calendar, hourly boundaries, end
      // hour and hours to resume.
      int vpcchEndHour = ((Integer) endRollupInfo.elementAt(4)).intValue();
      hrsToResume = ((Integer) endRollupInfo.elementAt(5));
      Vector ReccVector = null;

      // get back an array of unique dates
      tID = new Vector(1);
      tID.addElement("VPCCH");
      dColumns = new Vector(2);
      dColumns.addElement("distinct PC_DATE_B");
      // With no start date, every distinct date in VPCCH is processed. Otherwise only dates in the
      // inclusive start-to-end range are processed.
      if (vpcchStartDate!=null) {
    	 colVC.addElement("PC_DATE_B");
       	 colVC.addElement("PC_DATE_B");
         comparOp.addElement(">=");
         comparOp.addElement("<=");
         comparVal.addElement(vpcchStartDate);
         comparVal.addElement(vpcchEndDate);
         System.err.println("The start date is: "+vpcchStartDate.toString());
         System.err.println("The end date is: "+vpcchEndDate.toString());
         ReccVector = db.dbQuery(tID, dColumns, colVC, comparOp, comparVal);
         colVC.removeAllElements();
         comparOp.removeAllElements();
         comparVal.removeAllElements();
       } else ReccVector = db.dbQuery(tID, dColumns);
       tID.removeAllElements();
       dColumns.removeAllElements();
       // A null result is reported as a bad VPCCH table. The empty Exception is caught by the
       // general handler at the end of run, which rolls back and drops the connection.
       if (ReccVector == null) {
         System.out.println("No distinct dates in date range - null returned ");
         // report the bad table
         errbuf.append(messageWriter.format("VSExpert.error.badtable",
             new Object[] { "VPCCH" }));
         throw new Exception();
       }
       int recvecSize = ReccVector.size();

       // send message to indicate that the number of days to process
       // is known
       errbuf.append(messageWriter.format("VSRollup.dateSet",
                                          new Object[] { new Integer(recvecSize) }));
       // The buffer is written out and then replaced, so each message carries only text added
       // since the last write.
       errmsg = errbuf.toString().trim();
       messageWriter.writeMsg("VSExpert.error.buffer", new Object[] { errmsg });
       errbuf = new StringBuffer(500);

       // loop through hours and days, getting unique machine id's and then
       // call each appropriate method
       int i = 0;
       int j = 0;

       // process from the first day to the last day; will look at each hour
       int hr = 0;
       Integer hrint = null;

       // Each row is a Vector whose first element is the distinct PC_DATE_B.
       for (i = 0; i < recvecSize; i++) {
         java.sql.Date pcDate = (java.sql.Date) ((Vector) ReccVector
             .elementAt(i)).elementAt(0);

         // The loop stops at the end hour on the end date, and that hour is not processed. For
         // example, an end hour of 5 on the last date rolls up hours 0 to 4 of that day. Earlier
         // dates get all 24 hours.
         for (hr = 0; (hr<Hours_In_A_Day) &&
             !(pcDate.toString().equals(vpcchEndDate.toString()) && (vpcchEndHour==hr)); hr++) {
             hrint = new Integer(hr);
           if (db == null) db = APIFactory.getDatabase(false);
           tID.addElement("VPCCH");
           tcolVC.addElement("distinct M_MACH_SN");
           colVC.addElement("PC_DATE_B");
           colVC.addElement("PC_TIME_B");
           colVC.addElement("PC_TIME_B");
           comparOp.addElement("=");
           comparOp.addElement(">=");
           comparOp.addElement("<");
           comparVal.addElement(pcDate);
           comparVal.addElement(hourlyBreakUpTimes[hr]);
           // The array is read at hr and hr + 1, with hr up to 23, so hourlyBreakUpTimes must hold
           // at least 25 boundaries. Each hour's window is [boundary hr, boundary hr+1).
           comparVal.addElement(hourlyBreakUpTimes[hr + 1]);

           // determine if the start date is the same as pcDate
           if ((vpcchStartDate!=null) && (pcDate.toString())
               .equals(vpcchStartDate.toString())) {
             // On the first date a fourth condition is added so rows before the stored start time
             // are skipped. That value is passed as a string, not as a Time.
             colVC.addElement("PC_TIME_B");
             comparOp.addElement(">=");
             comparVal.addElement(vpcchStartTime.toString());
           }

           // select array of distinct machine sn's based on the date and hour
           Vector macVector = db.dbQuery(tID, tcolVC, colVC, comparOp,
               comparVal);
           tID.removeAllElements();
           tcolVC.removeAllElements();
           colVC.removeAllElements();
           comparOp.removeAllElements();
           comparVal.removeAllElements();

           if (macVector == null) {
             System.out
                 .println("Exception encountered - results for hour are null");
             // report the bad table
             errbuf.append(messageWriter.format("VSExpert.error.badtable",
                 new Object[] { "VPCCH" }));
             throw new Exception();
           } 
           int macvecSize = macVector.size();
           if (macvecSize > 0){
               messageWriter.trace("VSRollup.nonempty.servers", new Object[] {
             		  new Integer(macvecSize), hrint });
               System.err.println("******    Number of machines for hour :"+hr+" is "+macvecSize+"    ******");
           }else{
        	   messageWriter.trace("VSRollup.empty.servers", new Object[] { hrint });
           }

           // A cancel is noticed here once per hour, before any server of that hour is processed.
           // It is not noticed inside a server's rollup.
           checkAborted();

           for (j = 0; j < macvecSize; j++) {
             String machineSN = ((String) ((Vector) macVector.elementAt(j))
                 .elementAt(0)).trim();
			 Vector thresholds2 = rollcmn.selectSNThresholdSet(machineSN, thresholds1);
             errbuf.append(messageWriter.format("VSRollup.process.new.server",
                 new Object[] { pcDate.toString(), hrint, machineSN }));

             errmsg = errbuf.toString().trim();
             messageWriter.writeMsg("VSExpert.error.buffer", new Object[] { errmsg });

             errbuf = new StringBuffer(500);

             System.err
                 .println("Ready to call volume rollup with SN:  #"
                     + machineSN
                     + "# for hour:" + hrint);

             // commit and drop the connection, a new one is opened per server
             if (db!=null) {
             	db.dbCommit(true);
             	db.dbDrop();
            	db = null;
             }
             //The following try block is wrapped around the rollup of each server.
             //The rollup may fail for one of the servers, but we will try the rollup for each
             //of the servers in question.  A commit on true indicates a good rollup and the
             //vpcut flag is changed to reflect partial progress.
             try {
            	 db=APIFactory.getDatabase(false);
            	 long timestart1 = System.currentTimeMillis();
            	 rollupvol.rollupVolStats(db, machineSN, dataPrepID, machineSNList, pcDate,
						 hr, hourlyBreakUpTimes, thresholds2);
                 System.err.println("Ready to call rollupRankStats");
                 long elapsedT = System.currentTimeMillis() - timestart1;
                 errbuf.append(messageWriter.format("VSRollup.time.volRollup",
                    new Object[] { new Long(elapsedT)}));
                 errmsg = errbuf.toString().trim();
                 messageWriter.writeMsg("VSExpert.error.buffer", new Object[] { errmsg });
                 errbuf = new StringBuffer(500);
            	 timestart1 = System.currentTimeMillis();
				 rolluparr.rollupRankStats(db, machineSN, dataPrepID, machineSNList, pcDate,
						 hr, hourlyBreakUpTimes, thresholds2);
				 elapsedT = System.currentTimeMillis() - timestart1;
				  errbuf.append(messageWriter.format("VSRollup.time.rankRollup",
				      new Object[] { new Long(elapsedT)}));
				  errmsg = errbuf.toString().trim();
				  messageWriter.writeMsg("VSExpert.error.buffer", new Object[] { errmsg });
				  errbuf = new StringBuffer(500);
                 System.err.println("Completed one hour of data prep for server: "+machineSN);
				 db.dbCommit(true);
				 
             }	catch (DBException dbex4) {
            	 // A failed server is ended with dbCommit(false) and logged, not rethrown. The
            	 // loop then goes on to the next server and still records progress in VPCUT.
            	 serverFailed = true;
            	 if (db!=null) db.dbCommit(false);
            	 VSXUtil.logException(dbex4, messageWriter);
             } catch (Exception ex) {
            	 serverFailed = true;
            	 if (db!=null) db.dbCommit(false);
            	 VSXUtil.logException(ex, messageWriter);
             }	
             	//always update vpcut, partial success is still progress; not without a connection
             if (db != null) {
				updateVPCUT(pcDate, hr, hrsToResume, db);
    			db.dbCommit(true);
             }
           }
         }
       }
       // Backing up one hour records the last hour actually covered. For example, an end of 10:00
       // stores hour 9 of the same date, and an end of 00:00 rolls back to hour 23 of the previous
       // date.
       if (goodSteps == 2 && !serverFailed) goodSteps = 3;
       endOfRollup.add(GregorianCalendar.HOUR_OF_DAY, Backup_By_One);
       int hrOfDay = endOfRollup.get(GregorianCalendar.HOUR_OF_DAY);
      // update vpcut
      java.sql.Date rollDt = new java.sql.Date(endOfRollup.getTime().getTime());
      // This final write replaces the per-hour progress with the hour just before the end of the
      // rollup.
      if (db == null) db = APIFactory.getDatabase(false);
      updateVPCUT(rollDt, hrOfDay, hrsToResume, db);
      db.dbCommit(true);
      if (goodSteps == 3) goodSteps = 4;
    } catch (DBException dbex4) {
      vpcutInUse = false;
      VSXUtil.logException(dbex4, messageWriter);
      System.err.println("Error DBException e4");
      try {
    	  if (db!=null) db.dbCommit(false);
      } catch (DBException stillok) {
    	  System.err.println("Error DBException e5");
    	  VSXUtil.logException(stillok, messageWriter);
      }
      if (db!=null){
    	  db.dbDrop();
          db = null;
      }
      return;
    }  catch (Exception ex){//something went wrong.  Might be a cancel request or major program error
    	vpcutInUse = false;
    	System.err.println("Exception in VSXrollup volume/rank loop.  May be due to a cancel request.");
    	VSXUtil.logException(ex, messageWriter);
    	try {
    		if (db!=null) db.dbCommit(false);
    	} catch (DBException stillok) {
    	  System.err.println("Error DBException e6");
    	  VSXUtil.logException(stillok, messageWriter);
    	}
    	if (db!=null){
    	 db.dbDrop();
    	 db = null;
    	 }
    	return;
    }finally {
      try {
    	  if (db!=null) db.dbCommit(true);
      } catch (DBException ignore) {
    	  System.err.println("Error DBException new e7");
    	  VSXUtil.logException(ignore, messageWriter);
      }
      vpcutInUse = false;
      if (db!=null) db.dbDrop();
    }

    long overallElapsedT = System.currentTimeMillis()-overallStartTime;
    System.out.println("Overall elapsed time for VSXRollup: "+overallElapsedT);
    if (pDebug) {
    	System.err.println("Overall elapsed time for VSXRollup: "+overallElapsedT);
    }
    errbuf.append(messageWriter.format("VSRollup.time.overall",
        new Object[] { new Long(overallElapsedT)}));
    errmsg = errbuf.toString().trim();
    messageWriter.writeMsg("VSExpert.error.buffer", new Object[] { errmsg });

    messageWriter.traceExit(getClass().getName() + ".run");
  }

  // sets vpcutInUse and returns true if it was clear; returns false if another run holds it
  private static synchronized boolean acquireVpcut() {
    if (vpcutInUse) return false;
    vpcutInUse = true;
    return true;
  }

  // request cancellation; checked by checkAborted
  public void cancel() {
    // This only sets the flag. The run stops at its next checkAborted call.
    aborted = true;
  }

  // method used to update a row in the vpcut table
  private void updateVPCUT(java.sql.Date pcdate, int pchour,
      Integer hrsToResumeD, Database db) throws DBException, Exception {
    // Vectors to hold column values
    Vector colNamesV = new Vector(3);
    // for values to be inserted
    Vector colValuesV = new Vector(3); 

    // the next set of Vectors are for preparing an update
    Vector uCols = new Vector(3); // update columns
    Vector uVals = new Vector(3); // update values for columns
    Vector wCols = new Vector(3); // columns to "where"
    Vector wComp = new Vector(3); // comparison operation for
                                                      // where clause
    Vector wVals = new Vector(3); // corresponding values

    Integer updateRetVal = null; // result of the update
    int vpcutItemNbr = 0; // item number of the VPCUT row

    // through the update to the vpcut table, indicate where last
    // processed
    uCols.addElement("I_ITEM_NO");
    uCols.addElement("D_PR_DATE");
    uCols.addElement("I_PR_HOUR");
    uCols.addElement("HRS_TO_RESUM");
    // VPCUT holds a single progress row, keyed by item number 0. The update writes the key back
    // unchanged along with the processed date, hour and hours to resume.
    uVals.addElement(new Integer(vpcutItemNbr));
    // The date is stored as its string form, not as a Date.
    uVals.addElement(pcdate.toString());
    uVals.addElement(new Integer(pchour));
    uVals.addElement(hrsToResumeD);
    wCols.addElement("I_ITEM_NO");
    wComp.addElement("=");
    wVals.addElement(new Integer(vpcutItemNbr));

    updateRetVal = new Integer(db.dbUpdate(DB_VPCUT_TABLE,
        uCols, uVals, wCols, wComp, wVals)); 
    uCols.removeAllElements();
    uVals.removeAllElements();
    wCols.removeAllElements();
    wComp.removeAllElements();
    wVals.removeAllElements();

    // First test if an update worked properly
    if (updateRetVal.intValue() <= 0) {
      // if the update didn't succeed, insert the row instead
      colNamesV.addElement("I_ITEM_NO");
      colNamesV.addElement("D_PR_DATE");
      colNamesV.addElement("I_PR_HOUR");
      colNamesV.addElement("HRS_TO_RESUM");
      colValuesV.addElement(new Integer(vpcutItemNbr));
      colValuesV.addElement(pcdate.toString());
      colValuesV.addElement(new Integer(pchour));
      colValuesV.addElement(hrsToResumeD);

      db.dbInsert(DB_VPCUT_TABLE,
          colNamesV, colValuesV);

      colNamesV.removeAllElements();
      colValuesV.removeAllElements();
    }// end of if update to vpcut fails

  } // end of updateVPCUT method

  /** Records the steps of this run and the last one that went through (VTSTATS). */
  private void updateTaskSummary() {
    Database db = null;
    try {
      db = APIFactory.getDatabase(false);
      Vector names = new Vector(3);
      Vector values = new Vector(3);
      names.addElement("I_SCHH_TASK_SEQ");
      names.addElement("Q_TOTAL_STEPS");
      names.addElement("I_LAST_GOOD_STEP");
      values.addElement(sched.getSeqNum());
      values.addElement(new Integer(Total_Steps));
      values.addElement(new Integer(goodSteps));
      db.dbInsert("VTSTATS", names, values);
      db.dbCommit(true);
    } catch (DBException dbe) {
      VSXUtil.logException(dbe, messageWriter);
    } finally {
      if (db != null) db.dbDrop();
    }
  }

  // check abort
  public void checkAborted() throws Exception {
    if (aborted) {
      errbuf.append(messageWriter.format("StorWatch.taskCancelled"));
      errmsg = errbuf.toString().trim();
      messageWriter.writeMsg("VSExpert.error.buffer", new Object[] { errmsg });
      throw new Exception(messageWriter
          .format("StorWatch.taskCancelled"));
    }
  }

}//end of class.
