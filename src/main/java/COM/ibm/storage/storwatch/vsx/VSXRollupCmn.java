package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

/**
*  This class contains the methods used for the common logic in VSEXPert.
*/

public class VSXRollupCmn {

	private MessageWriter messageWriter;
    private MessagesAPI messagesAPI;
    private String errmsg = "";
    /**
     * After each message is written, the buffer is replaced with a new empty one, so texts do not
     * carry over into the next message.
     */
    private StringBuffer errbuf;
    private static final String copyright =
      "(c) Copyright Example Vendor 1999, 2000";

	private static boolean pDebug = false;		// Local Debugging
	private static boolean pDebug2 = true;		// Local Debugging

    private static boolean perfDbUpgraded = false;

    /**
     * These statements are prepared lazily on first use. updateTables12 closes and clears them
     * after each day's session and when it ends.
     */
    private PreparedStatement qperftabs;
    private PreparedStatement qcrktab;
    private PreparedStatement uvpcchsec;
    private PreparedStatement uvpcrksec;
    private PreparedStatement uvpcchprct;
    private PreparedStatement uvpcrkprct;
    private PreparedStatement uvpcrkrio;
    private PreparedStatement qcrkindex;
    private PreparedStatement qvpcchc2d;
    private PreparedStatement qvpcrkdui;
    private PreparedStatement uvpcrkdu;

	// Threshold related items
	public static final int du_Default = 50;	  // Disk utilization summary threshold
	public static final int avh_Default = 30; // Avg of highest disk utilization summary trigger
	public static final int Infinity = 99999;	  // Arbitrary max value for thresholds

	// Set this constant to the number of threshold values passed in
	private static final int Nbr_Of_thresholds = 2;
	/**
	 * These are the positions of the disk utilization and average-of-highest entries in the
	 * threshold vectors.
	 */
	private static final int du_index = 0;
	private static final int avh_index = 1;

	// Static constants for the DB
    private static final String  DB_VPCUT_TABLE = "VPCUT";
    private static final String  DB_VPHSS_TABLE = "VPHSS";
    private static final String  DB_VPSNX_TABLE = "VPSNX";
	private static final String  DB_VMPDX_TABLE = "VMPDX";
    private static final String  DB_VPCCH_TABLE = "VPCCH";
    private static final String  DB_VPCRK_TABLE = "VPCRK";

    // Static vectors used during statistics gathering
	private static Vector vpcchQueryColumnStats = new Vector(4);
    private static Vector vpcUpdateColumnList1;
    private static Vector vpcUpdateColumnList2;
    private static Vector vpcUpdateColumnList3;
    private static Vector vpcUpdateKeyList;
    private static Vector vpcUpdateKeyListRd;

	// Static integers to describe the number of columns by table
	private static final int Nbr_Of_vpcut_Columns = 3;
    private static final int Nbr_Of_vpcch_Columns = 10;
    private static final int Nbr_Of_vpsnx_Columns = 2;
	private static final int Nbr_Of_vmpdx_Columns = 3;

	// Static values used in time manipulation
	private static final int Advance_By_One = 1;
	private static final int Backup_By_One = -1;
	private static final int Backup_By_Two = -2;
	private static final int Hours_In_A_Day = 24;
	private static final String Timestamp_Pattern = "yyyy-MM-dd HH:mm:ss";

	static {
		// The column order is the order in which getVolumeSamplingSecs passes values to
		// checkSampleCross.
		vpcchQueryColumnStats.addElement("PC_DATE_B");
	    vpcchQueryColumnStats.addElement("PC_TIME_B");
	    vpcchQueryColumnStats.addElement("PC_DATE_E");
	    vpcchQueryColumnStats.addElement("PC_TIME_E");

	    vpcUpdateColumnList1 = new Vector(1);
	    vpcUpdateColumnList1.addElement("PC_INT_SECS");
	    vpcUpdateColumnList2 = new Vector(1);
	    vpcUpdateColumnList2.addElement("PC_B_HR_PRCT");
	    vpcUpdateColumnList3 = new Vector(1);
	    vpcUpdateColumnList3.addElement("PC_IO_READ");

	    vpcUpdateKeyList = new Vector(3);
	    vpcUpdateKeyList.addElement("PC_DATE_B");
	    vpcUpdateKeyList.addElement("PC_TIME_B");
	    vpcUpdateKeyList.addElement("PC_TIME_E");

	    vpcUpdateKeyListRd = new Vector(3);
	    vpcUpdateKeyListRd.addElement("PC_DATE_B");
	    vpcUpdateKeyListRd.addElement("PC_IO_WRITE");
	    vpcUpdateKeyListRd.addElement("PC_IOR_AVG");
	}

	/**
	*  VSXRollupCmn constructor
	*/
	public VSXRollupCmn(MessageWriter aWriter) {

        messageWriter = aWriter;
		// Storage buffers used during rollup
		errbuf= new StringBuffer(500);
	}	

	/**
	* Roll up start time
	*
	* This gets the roll up start time for a new Expert run
	* The roll up start time will be the first unresummarized hour
	* indicated in the vpcut table
	*
	* @param db the database
	* @return java.util.Vector
	* @exception DBException
	*/
	public Vector getRollupTimeStartValues(Database db)
							throws DBException {

		// Variables used in getting start time
        Vector retVal = new Vector(2);
		Vector tableListn = new Vector(1);    // List of tables to query
		Vector estNumber = new Vector(3);     // List of columns to select:  1.D_PR_DATE,     2.I_PR_HOUR, 3.HRS_TO_RESUM
		Date sfvvTableDate = null;       // result of query col 0
		Integer sfvvTableHour = null;       // result of query col 1
		Integer hrsToResum = new Integer(2); // result of query col 2
		Date rollupStartDate = null;
		Time rollupStartTime = null;

        // Entry and exit are traced only on the normal path. A DBException leaves without an exit
        // trace.
        messageWriter.traceEntry(this.getClass().getName() + ".getRollupTimeStartValues");
		try {
            tableListn.addElement(DB_VPCUT_TABLE);
            estNumber.addElement("D_PR_DATE");
            estNumber.addElement("I_PR_HOUR");
			estNumber.addElement("HRS_TO_RESUM");
			Vector results = db.dbQuery(tableListn, estNumber); // Query the database
            tableListn.removeAllElements();
            estNumber.removeAllElements();
            if (results.size() != 0) {
                sfvvTableDate = (Date)((Vector)results.elementAt(0)).elementAt(0);
                sfvvTableHour = (Integer)((Vector)results.elementAt(0)).elementAt(1);
				// HRS_TO_RESUM is read as an Integer; a null there fails when it is unboxed below.
				hrsToResum = (Integer)((Vector) results.elementAt(0)).elementAt(2);

				// Build the start timestamp from the stored date and hour

				String timestamp = sfvvTableDate.toString() + " " + sfvvTableHour.toString() + ":00:00";
				SimpleDateFormat sdf = new SimpleDateFormat(Timestamp_Pattern);
				ParsePosition pp = new ParsePosition(0);
				// On text that does not match, parse with a ParsePosition returns null instead of
				// throwing, and setTime then fails with a NullPointerException.
				java.util.Date rdate = sdf.parse(timestamp, pp);
				GregorianCalendar rollupStartCal = new GregorianCalendar();
				rollupStartCal.setTime(rdate);

				// If hrsToResum is 2 move back 1 hour, otherwise
				// move back 0 hours

				if (hrsToResum.intValue() == 2)
					rollupStartCal.add(Calendar.HOUR, Backup_By_One);

				java.util.Date rollupStartTs = rollupStartCal.getTime();
				rollupStartDate = new Date(rollupStartTs.getTime());
				rollupStartTime = new Time(rollupStartTs.getTime());

			    System.err.println("The start date is : " + rollupStartDate.toString());
			    System.err.println("The start time is : " + rollupStartTime.toString());
				System.err.println("The number of hours that will be resummarized is: " + hrsToResum);

				errbuf.append( messageWriter.format("VSRollup.startTime",
						        new Object[]{rollupStartDate.toString(), rollupStartTime.toString()}));
                errmsg = errbuf.toString().trim();
                messageWriter.writeMsg("VSExpert.error.buffer", new Object[]{errmsg});
                errbuf = new StringBuffer(500);
            }
			// Place the start date and time in the return vector

			retVal.addElement(rollupStartDate);
			retVal.addElement(rollupStartTime);
			
		} catch(DBException dbe) {
			errbuf.append(messageWriter.format("VSExpert.error.badDBAccess",
			                new Object[]{DB_VPCUT_TABLE}));
            errmsg = errbuf.toString();
            messageWriter.writeMsg("VSExpert.error.buffer", new Object[]{errmsg});
            errbuf = new StringBuffer(500);
			throw new DBException();
		}

		messageWriter.traceExit(this.getClass().getName() + ".getRollupTimeStartValues");
		return retVal;
	}

	/**
	* End times vector
	*
	* This method gets the last rollup time for a new Expert run
	* The last rollup time will be the next hour after the currrent hour
	* Creates a vector of timestamps for each hour in one day. Note that
	* the last hour of the day is the last full hour as well as the end minute and
	* end second.
	*
	* @param db the database
	* @return java.util.Vector
	* @exception DBException
	*/

	public Vector getRollupTimeEndValues(Database db)
           					throws DBException {

		// Variables used in getting end time and hour array
        Vector retVal = new Vector(6);
		Integer dummy = new Integer(1);
 		messageWriter.traceEntry(this.getClass().getName() + ".getRollupTimeEndValues");

        java.util.Date cday = new java.util.Date(); // Current date
        GregorianCalendar gc = new GregorianCalendar(); // Calendar instance
        gc.setTime(cday);
        // The cutoff is one hour past the current time. For example, a run at 14:20 gives a cutoff
        // date from 15:20 and an end time of 15:00:00. At 23:30 the cutoff date becomes the next
        // day, with hour 0.
        gc.add(Calendar.HOUR_OF_DAY, Advance_By_One);   // Add one to the hour
        java.util.Date nextHour = gc.getTime();
        java.sql.Date rollupEndDate = new java.sql.Date(nextHour.getTime()); 

		// This holds 25 entries so that entries i and i+1 bound hour i for every i from 0 to 23.
		// Entry 24 is 23:59:59, so a query using "<" on it leaves out that last second.
		java.sql.Time[] t = new Time[25];
        Calendar cal = new GregorianCalendar();
        cal.setTime(nextHour);
        int yr = cal.get(Calendar.YEAR) - 1900; // Get Year
        int mo = cal.get(Calendar.MONTH);       // Month
        // The day is one less than the cutoff's date, and a day of 0 rolls back to the last day of
        // the prior month. Only the time-of-day part of the array entries is printed or bound
        // below.
        int da = cal.get(Calendar.DATE) - 1;    // Date

		// Set up an array of VPCCH timestamps
		// The assumption here is that VPCRK will have a range of times starting
		// at the top of the hour and VPCCH will have one or several records
		// for an hour.

        // The last entry is the last full hour of the day with the end
		// minute and second

		for (int i = 0; i < Hours_In_A_Day; i++) {
			// These hour boundaries use the lenient Date constructor, and only the clock time of
			// each entry matters to the queries that bind them.
			java.util.Date rdt = new java.util.Date(yr,mo,da,i,0,0);
			t[i] = new Time(rdt.getTime());
		}	
		java.util.Date rdtend = new java.util.Date(yr,mo,da,23,59,59);
		t[Hours_In_A_Day] = new Time(rdtend.getTime());

		// Create a Timestamp that's the nearest full hour before the max date
		// This will be used to resummarize the last unfinished hourly record
		// for a given day.

        int hour = gc.get(Calendar.HOUR_OF_DAY);
        java.util.Date rdt = new java.util.Date(yr,mo,da,hour,0,0);
		java.sql.Time rollupEndTime = new Time(rdt.getTime());
		System.out.println("========================================================");
		System.out.println("THE CURRENT DATE AND TIME IS: " + cday.toString());
		System.out.println("THE CUTOFF DATE AND TIME IS: "+rollupEndDate.toString() + " " + rollupEndTime.toString());
		System.out.println("========================================================");

		errbuf.append(messageWriter.format("VSRollup.endTime",
		    new Object[]{rollupEndDate.toString(), rollupEndTime.toString()}));
		errmsg = errbuf.toString().trim();
		messageWriter.writeMsg("VSExpert.error.buffer", new Object[]{errmsg});
		errbuf = new StringBuffer(500);
					
		// Place the end date, end time, calendar, array of timestamps, the current
		// hour and the number of hours to resummarize in the return vector.
								
		retVal.addElement(rollupEndDate);
		retVal.addElement(rollupEndTime);
		retVal.addElement(gc);
		retVal.addElement(t);
        Integer maxHour = new Integer(hour);
		retVal.addElement(maxHour);

		// The cutoff calendar is passed here, and setBackupHours moves it back one hour itself.
		int dbi = setBackupHours(gc, db);
		retVal.addElement(new Integer(dbi));

 		messageWriter.traceExit(this.getClass().getName() + ".getRollupTimeEndValues");
		return retVal;
	}

	/**
	* Sets number of hours to resum
	*
	* Normally this is one. It is changed to two when an ESS found in the
	* prior hour does not have records for at least two clusters in the
	* current hour.
	*
	*/

	private int setBackupHours(GregorianCalendar lastTime, Database db) {
        // The result is 1 unless the check below finds a reason to go back two hours. With no
        // prior-hour serials it stays 1.
        int dumbResult = 1;

        Vector currTableDEntry = new Vector();     // Query parameters

        PreparedStatement qprihrvpcch = null;
        PreparedStatement qcurhrvpcrk = null;
		Vector dbEntryListn = new Vector(2);

        Integer nbrRecords = new Integer(1);
        Vector dbEntryParms = null;
        String fullQuery = "";
        String queryName = "";
        String querystring;
        SimpleDateFormat sdf = null;
        Hashtable essHash = new Hashtable();
	
        try {
			// ==============================================================================
            // We will check if any instances of
            // ESS are on in the current hours and if not, then check for ESS in the prior
            // hour.  Otherwise, we might have a case of previous hour data being resummed
            // into prior history records
            // =============================================================================

			// Ok, get the calendar value for the current hour
			GregorianCalendar propCurTime = (GregorianCalendar)lastTime.clone();
			// lastTime is one hour ahead of now, so stepping back one hour gives the current hour.
			// The minutes and seconds are then dropped to get its top.
			propCurTime.add(Calendar.HOUR_OF_DAY, Backup_By_One);
			java.util.Date x = propCurTime.getTime();
		    Date propCurDate = new Date(x.getTime());
            System.out.println("The current date is: " + propCurDate.toString());
            int tempHr = propCurTime.get(Calendar.HOUR_OF_DAY);
            int tempYr = propCurTime.get(Calendar.YEAR) - 1900; // Get Year
            int tempMo = propCurTime.get(Calendar.MONTH);       // Month
            int tempDa = propCurTime.get(Calendar.DATE);        // Date
            java.util.Date rdt1 = new java.util.Date(tempYr,tempMo,tempDa,tempHr,0,0);
            System.out.println("THE CURRENT DATE AND TRUNCATED TIME IS: " +rdt1.toString());
            Time curTime = new Time(rdt1.getTime());
			System.out.println("The hour boundary for the current hour is: "+curTime);

			// Similarly, get the calendar value for the prior hour
			propCurTime.add(Calendar.HOUR_OF_DAY,Backup_By_One);
			x = propCurTime.getTime();
			Date propPriDate = new Date(x.getTime());
            tempHr = propCurTime.get(Calendar.HOUR_OF_DAY);
            tempYr = propCurTime.get(Calendar.YEAR) - 1900; // Get Year
            tempMo = propCurTime.get(Calendar.MONTH);       // Month
            tempDa = propCurTime.get(Calendar.DATE);        // Date
            java.util.Date rdt2 = new java.util.Date(tempYr,tempMo,tempDa,tempHr,0,0);
			Time priTime = new Time(rdt2.getTime());
			System.out.println("The date for the prior hour is: "+propPriDate.toString());
			System.out.println("THE CURRENT DATE AND TRUNCATED TIME IS: " +rdt2.toString());
			System.out.println("The hour boundary for the prior hour is: "+priTime);

			// For now we assume the the existing of a previous hour in VPCCH is
			// sufficient.  In other words we're looking for ESSs that started
			// in a prior hour and maybe were still active in the current hour

			if (qprihrvpcch == null) {
                // This query finds the serials with VPCCH samples on the prior hour's date that
                // begin at or after the prior hour's start.
                querystring = new StringBuffer("select distinct M_MACH_SN from vpcch")
			               .append("   where PC_DATE_B = ? and PC_TIME_B>= ? ").toString();
            	qprihrvpcch = db.dbPrepStatement(querystring);
				if (pDebug)
            System.out.println(" --- prep qprihrvpcch: " + qprihrvpcch + " --- ");
			}
			currTableDEntry.addElement(propPriDate);
			currTableDEntry.addElement(priTime);
			Vector prihrValues = db.dbQuery(qprihrvpcch, currTableDEntry);
			currTableDEntry.removeAllElements();

			// If records are found, then check the current time segment in VPCRK
			// to make sure there is at least 1 record for all the ESSs

			if ( (prihrValues != null) &&
				(prihrValues.size() > 0) ) {

				if (qcurhrvpcrk == null) {
                // This query returns the count of distinct clusters per serial in VPCRK, for rows
                // at or after the current hour's start. Column 0 is the count and column 1 is the
                // serial.
                querystring = new StringBuffer("select distinct count(distinct M_CLUSTER_N),M_MACH_SN  ")
			               .append(" from vpcrk").append(" where PC_DATE_B = ? and ")
			               .append("   PC_TIME_B >= ? group by M_MACH_SN ").toString();
            	qcurhrvpcrk = db.dbPrepStatement(querystring);
				if (pDebug)
            System.out.println(" --- prep qcurhrvpcrk: " + qcurhrvpcrk + " --- ");
				}
				currTableDEntry.addElement(propCurDate);
				currTableDEntry.addElement(curTime);
				Vector curhrValues = db.dbQuery(qcurhrvpcrk, currTableDEntry);
				currTableDEntry.removeAllElements();
				if ((curhrValues != null) &&
					(curhrValues.size() > 0)) {

					// Stuff the number of clusters per machine serial number

					int noRecs = curhrValues.size();
					if (pDebug) System.out.println("Found records in current hour.  No recs is: " + noRecs);
        			for (int k = 0; k < noRecs ; k++) {
            			Integer ness = (Integer)((Vector)curhrValues.elementAt(k)).elementAt(0);
						if (pDebug) System.out.println("Record " + k + " has " + ness + " clusters.");
						// Only serials with at least two clusters in the current hour go into the
						// table. A serial with one cluster counts as absent.
						if (ness.intValue() >= 2) {
		    				String tempStr = (String)((Vector)curhrValues.elementAt(k)).elementAt(1);
		    				// Serials are trimmed both here and in the lookup below, so padded
		    				// column values still match.
		    				essHash.put(tempStr.trim(), ness);
							if (pDebug) System.out.println("Putting " + tempStr+ " in hash table.");
						}
                	}

					// Now that we have the clusters for the current series,
					// make sure that the prior hour series has no ess's that aren't on

					noRecs = prihrValues.size();
					if (pDebug) System.out.println("Found ESSs in  in prior hour. No ESSs is: " + noRecs);
        			for (int k = 0; k < noRecs ; k++) {
        				java.lang.String tmpMach = (java.lang.String)((Vector)prihrValues.elementAt(k)).elementAt(0);
						// A prior-hour serial counts as present only if the current hour listed it
						// with two or more clusters.
						Integer curMach = (Integer)essHash.get(tmpMach.trim());
						// Any prior-hour serial that lacks two clusters in the current hour makes
						// the result 2. The loop stops at the first such serial.
						if (curMach == null) {
							dumbResult = 2;
							break;
						}
					}
				}
				else {
 					// The prior hour has serials but the current hour has no VPCRK rows at all, so
 					// two hours are resummarized.
 					dumbResult = 2;
				}
			}

		} catch(DBException dbe) {
            dbe.printStackTrace();
            VSXUtil.logException(dbe, messageWriter);
            errbuf.append(messageWriter.format("VSRollup.interval.resumincr", null));
            errmsg = errbuf.toString();
            messageWriter.writeMsg("VSExpert.error.buffer", new Object[]{errmsg});
            errbuf = new StringBuffer(500);
	    } catch(Exception ex) {
            ex.printStackTrace();
            VSXUtil.logException(ex, messageWriter);
            errbuf.append(messageWriter.format("VSRollup.interval.resumincr", null));
            errmsg = errbuf.toString();
            messageWriter.writeMsg("VSExpert.error.buffer", new Object[]{errmsg});
            errbuf = new StringBuffer(500);
		} finally {
			try {
                // Both statements are local and prepared on every call, so they are always closed
                // here, whether or not the queries succeeded.
                if (qprihrvpcch != null) {
                    qprihrvpcch.close();
                    qprihrvpcch = null;
                }
                if (qcurhrvpcrk != null) {
                    qcurhrvpcrk.close();
                    qcurhrvpcrk = null;
                }
            } catch (SQLException sqle) {
                VSXUtil.logException(sqle, messageWriter);
                System.err.println("Error in setBackupHours closing prepared statement.");
            }
		}
		if (pDebug)System.out.println("Final value of bckup increment is: " + dumbResult);
		return dumbResult;
	}

	/**
	* Checks if the sampling interval crosses a clock hour
	*
	* This method checks if the range of times spanned by two timestamps
	* crosses a clock hour - for example the time span between 8:30 and 9:40
	* It returns the seconds up to the end of the first hour (or the total
	* seconds if no hour is crossed), the date and time of the start of the
	* next hour, the end date and time, and the fraction of the span that
	* lies past the hour boundary
	*
	* @param java.sql.Date, java.sql.Time, java.sql.Date, java.sql.Time
	* @return java.util.Vector
	*/

	public Vector checkSampleCross(Date b_date, Time b_time, Date e_date, Time e_time) {
		Vector retVal = new Vector(5);
		java.sql.Date  pulledOutDate = null;
		java.sql.Time  pulledOutTime = null;
		java.sql.Date asDate = null;
		java.sql.Time asTime = null;
		// Both ends are in whole seconds, summed from the date part and the time part, so only
		// their difference is used. For example, 08:30:00 to 09:40:00 on one day gives a
		// runningTotal of 4200.
		long dBeginDate = b_date.getTime()/1000 + b_time.getTime()/1000;   // begin timestamp in seconds
		long dEndDate = e_date.getTime()/1000 + e_time.getTime()/1000;     // end timestamp in seconds
		double overlap = 0;
		long runningTotal = 0;
		runningTotal = dEndDate - dBeginDate;
		SimpleDateFormat sdf = new SimpleDateFormat(Timestamp_Pattern);
		String str = b_date.toString() + " " + b_time.toString();
		ParsePosition pp = new ParsePosition(0);
		java.util.Date bdate = sdf.parse(str, pp);
		str = e_date.toString() + " " + e_time.toString();
		pp.setIndex(0);
		java.util.Date edate = sdf.parse(str, pp);
		GregorianCalendar gt1 = new GregorianCalendar();
		gt1.setTime(bdate);
		GregorianCalendar gt2 = new GregorianCalendar();
		gt2.setTime(edate);
		if ( ((gt1.get(Calendar.YEAR) - 1900) != (gt2.get(Calendar.YEAR) - 1900) ) ||
		     ((gt1.get(Calendar.MONTH)) != (gt2.get(Calendar.MONTH) )) ||
		     ((gt1.get(Calendar.DATE )) != (gt2.get(Calendar.DATE ) )) ||
		     ((gt1.get(Calendar.HOUR_OF_DAY)) != (gt2.get(Calendar.HOUR_OF_DAY )))
			) {
			// This is the top of the hour after the begin time, built with the lenient Date
			// constructor. An hour of 23 plus one rolls over to 00:00 of the next day.
			java.util.Date stationEndDate = new java.util.Date( (gt1.get(Calendar.YEAR) - 1900),
			 gt1.get(Calendar.MONTH), gt1.get(Calendar.DATE), (gt1.get(Calendar.HOUR_OF_DAY) + 1), 0,0);

			GregorianCalendar gt3 = (GregorianCalendar)gt1.clone();
			gt3.setTime(stationEndDate);
			// Stepping back one second keeps the first part inside the begin hour. From 08:30:00
			// the boundary becomes 08:59:59, so diff is 1799, not 1800.
			gt3.add(Calendar.SECOND, -1);
			stationEndDate = gt3.getTime();
			dEndDate = stationEndDate.getTime()/1000;
			java.util.Date bu = bdate;
			dBeginDate = bu.getTime()/1000;
			long diff = dEndDate - dBeginDate;
			// Only a remainder of more than one second counts as a crossing. A sample from
			// 08:30:00 to exactly 09:00:00 leaves a remainder of 1, so elements 1 to 4 stay null
			// and overlap stays 0. Element 0 is still the shortened 1799.
			if ( (runningTotal - diff) >   1) {		
        		// This is the share of the whole span that lies past the boundary. For 08:30 to
        		// 09:40 it is 2401 / 4200, about 0.572.
        		overlap = ((double)(runningTotal - diff)/(double)runningTotal);
				java.util.Date rdt = new java.util.Date( (gt1.get(Calendar.YEAR) - 1900),
			 		gt1.get(Calendar.MONTH), gt1.get(Calendar.DATE),
				 	(gt1.get(Calendar.HOUR_OF_DAY) + 1), 0,0);
                asDate = new java.sql.Date(rdt.getTime());
				asTime = new java.sql.Time(rdt.getTime());
                pulledOutDate = new java.sql.Date(edate.getTime());
                pulledOutTime = new java.sql.Time(edate.getTime());
			}
		}
		// The result has six entries in this order: seconds in the first hour, next-hour date,
		// next-hour time, end date, end time, and overlap. When no hour is crossed, the seconds
		// are the full span and the four middle entries are null.
		retVal.addElement(new Integer((int)(dEndDate-dBeginDate)));
		retVal.addElement(asDate);
		retVal.addElement(asTime);
		retVal.addElement(pulledOutDate);
		retVal.addElement(pulledOutTime);
		retVal.addElement(new Double(overlap));
		return retVal;
	}

	/**
	* Gets machine serial number
	*
	* This gives a list of SN and VSM_IDX for the purpose of populating the VPCRK
	* table.  This method queries the VPSNX table to obtain SNs
	*
	*/

	public Hashtable getmachineSNList(Database db)
										throws DBException {

		// Variables used in getting machine SNs
		Vector tableListn = new Vector(1);    // List of tables to query
		Vector estNumber = new Vector(Nbr_Of_vpsnx_Columns); // List of columns to select:  1.I_VSM_IDX, 2.I_VSM_SN
		Integer snIdx = null;             // result of query col 0
		String machSN = "";               // result of query col 1
		String sn1 = "";                  // first serial number found
		Hashtable msnList = new Hashtable(); // Hash of machine serial numbers

		messageWriter.traceEntry(this.getClass().getName() + ".getmachineSNList");
		try {
		    tableListn.addElement(DB_VPSNX_TABLE);
		    estNumber.addElement("I_VSM_IDX");
			estNumber.addElement("I_VSM_SN");
			Vector results = db.dbQuery(tableListn, estNumber); // Query the database
		    tableListn.removeAllElements();
		    estNumber.removeAllElements();
		    if (results.size() != 0) {
				int listSize = results.size();
				for (int i = 0; i < listSize; i++) {
					snIdx = (Integer)((Vector)results.elementAt(i)).elementAt(0);
					machSN = (String)((Vector)results.elementAt(i)).elementAt(1);
					// Keys are trimmed serials. If a serial appears twice, the later index
					// replaces the earlier one, and an empty VPCSNX gives an empty table.
					msnList.put(machSN.trim(), snIdx);
					if (i == 0) 
						sn1 = machSN;
	System.out.println("Machine serial: " + machSN + " and value: " + snIdx +
					 " extracted from " + DB_VPSNX_TABLE);
				}
				// The trace reports the row count, the first serial and the last serial, as read
				// before trimming.
				messageWriter.trace(
						 "VSRollup.saved.machines",
						new Object[]{new Integer(listSize), sn1, machSN});
		    }
		} catch(DBException dbe) {
		    errbuf.append(messageWriter.format("VSExpert.error.badDBAccess",
			               new Object[]{DB_VPSNX_TABLE}));
		    errmsg = errbuf.toString();
		    messageWriter.writeMsg("VSExpert.error.buffer", new Object[]{errmsg});
		    errbuf = new StringBuffer(500);
		    throw new DBException();
		}

		messageWriter.traceExit(this.getClass().getName() + ".getmachineSNList");
		return msnList;
	}

	/**
	* Gets disk and average highest threshold values by serial number
	*
	* This gives a master list of all disk and average highest threshold values by SN
	* for the purpose of matching VPCRK records.  The module selectSNThresholdSet can then
	* be called with the used serial number and the returned
	* vector of disk and average highest threshold value.
	*/

	public Vector getmachineThresholds(Database db)
										throws DBException {

		// Variables used in getting threshold values
		Vector tableListTh = new Vector(1);    // List of tables to query
		Vector estThresh = new Vector(Nbr_Of_vmpdx_Columns); // List of columns to select:  1.I_VSM_SN, 2.I_DU_THRESHOLD, 3.I_AVH_THRESHOLD,
		String machSN = "";               // result of query col 0, name of serial number
		Integer duThresh;                           // result of query col 1, disk threshold
		Integer avhThresh;                          // result of query col 2, avg of highest
		Vector retVal = new Vector(Nbr_Of_thresholds);		// Return vector for getting thresholds for serial numbers
		Hashtable duList = new Hashtable(); // Hash of disk utilization threshold values by serial numbers
		Hashtable avhList = new Hashtable(); // Hash of avg of highest threshold values by serial numbers
		
		messageWriter.traceEntry(this.getClass().getName() + ".getmachineThresholds");

		try {
		    tableListTh.addElement(DB_VMPDX_TABLE);
		    estThresh.addElement("I_VSM_SN");
			estThresh.addElement("I_DU_THRESHOLD");
		    estThresh.addElement("I_AVH_THRESHOLD");
			Vector results2 = db.dbQuery(tableListTh, estThresh); // Query the database
		    tableListTh.removeAllElements();
		    estThresh.removeAllElements();
		    if (results2.size() != 0) {
				int listSize2 = results2.size();
				for (int i = 0; i < listSize2; i++) {

					// Pull out the serial number and threshold values
					machSN = (String)((Vector)results2.elementAt(i)).elementAt(0);
					duThresh = (Integer)((Vector)results2.elementAt(i)).elementAt(1);
					avhThresh = (Integer)((Vector)results2.elementAt(i)).elementAt(2);

					// if the Integer value returned is null, then the hash won't be
					// stuffed and the query for the actual serial number will
					// go ahead and use the default for it
					if ( duThresh != null )
					    duList.put(machSN.trim(), duThresh);
				    if ( avhThresh != null )
				    	avhList.put(machSN.trim(), avhThresh);

				    // Put Data Driven messages in trailer so that we can see what is really
				    // being put into the hash table

				    if (duThresh != null)
					    messageWriter.trace("VSRollup.duthresh",
						 new Object[]{machSN, duThresh});
				    else
					    messageWriter.trace("VSRollup.duthresh",
						  new Object[]{machSN, new Integer(du_Default)});
					if (avhThresh != null)
					   messageWriter.trace("VSRollup.avhthresh",
						new Object[]{machSN, avhThresh});
					else
					   messageWriter.trace("VSRollup.avhthresh",
						new Object[]{machSN, new Integer(avh_Default)});

				}
		    }
		} catch(DBException dbe) {
		    errbuf.append(messageWriter.format("VSExpert.error.badDBAccess",
			               new Object[]{DB_VMPDX_TABLE}));
		    errmsg = errbuf.toString();
		    messageWriter.writeMsg("VSExpert.error.buffer", new Object[]{errmsg});
		    errbuf = new StringBuffer(500);
		    throw new DBException();
		}
		// Put both of the Threshold hashes into the return vector

		retVal.addElement(duList);
		retVal.addElement(avhList);
		messageWriter.traceExit(this.getClass().getName() + ".getmachineThresholds");
		return retVal;
	}

	/**
	* Sets summary threshold values for one VPCRK record by serial number
	*
	* For one Machine serial number and threshold table, this module will determine
	* the disk threshold and avg of highest threshold to be used for expert summarization.
	*/

	public Vector selectSNThresholdSet(String ibmSN, Vector rdAllThreshSets) {
		Integer duValue = null;                   // disk threshold
		Integer avhValue = null;                  // avg of highest
		Vector retVal = new Vector(Nbr_Of_thresholds); // Return vector for summary thresholds for a given serial number
		Hashtable duHashIn, avhHashIn;       // Used to handle inner hash tables for thresholds

		messageWriter.traceEntry(this.getClass().getName() + ".selectSNThresholdSet");
		
		// Check the Disk utilization threshold by serial number
								
		if ( (rdAllThreshSets.isEmpty() == false) &&
		     (rdAllThreshSets.elementAt(du_index) != null) ) {
		    duHashIn = (Hashtable)rdAllThreshSets.elementAt(du_index);
		}   					
		else {
		    duHashIn = null;
		    duValue = new Integer(du_Default);
		}
		
		if ( (duHashIn != null) &&
	    	 (duHashIn.isEmpty() == false) )  {
		    // Keys were stored trimmed by getmachineThresholds, so ibmSN must be passed trimmed
		    // for a match.
		    duValue = (Integer)duHashIn.get(ibmSN);
		}

		// Check the Avg of Highest utilization threshold by serial number
								
		if ( (rdAllThreshSets.isEmpty() == false) &&
		     (rdAllThreshSets.elementAt(avh_index) != null) ) {
		    avhHashIn = (Hashtable)rdAllThreshSets.elementAt(avh_index);
		}
		else {
		    avhHashIn = null;
		    avhValue = new Integer(avh_Default);
		}
		if ( (avhHashIn != null) &&
	    	 (avhHashIn.isEmpty() == false) )  {
		    avhValue = (Integer)avhHashIn.get(ibmSN);
		}
		
		// Set the thresholds to the default if there are not entries
		// either because the Hash tables are empty or the serial number
		// was not found.

		if (duValue == null)
			duValue = new Integer(du_Default);
		if (avhValue == null)
			avhValue = new Integer(avh_Default);

		// Place these values in the return vector
		
		retVal.addElement(duValue);
		retVal.addElement(avhValue);

		messageWriter.traceExit(this.getClass().getName() + ".selectSNThresholdSet");
		return retVal;
	}

	/**
	* Gets the sampling seconds of one volume for one hour interval
	*
	* Queries the VPCCH samples of the volume that begin in the given
	* interval and sums the seconds returned by checkSampleCross.
	*/

	public int getVolumeSamplingSecs(Database db,
			 		String ibmSN, Integer cname, Integer lssNum,
					String arrayID, Integer volNum, Date VSamplingDate, int ival, 
					Time[] timestampArray) 
					throws DBException {

		// Variables used in the volume query
		Vector st= null;
		Vector stn= null;
		Vector stf= null;
		Vector st0= null;
		Vector st1 = new Vector(10);
		Vector vpcchNumcolumns = new Vector(Nbr_Of_vpcch_Columns);       // List of columns to query:  1.M_MACH_SN,     2.M_CLUSTER_N, 3.M_LSS_LA,  4.M_ARRAY_ID,  5. M_VOL_NUM, 6. PC_DATE_B, 7. and 8. PC_TIME_B
		Vector vpcchNumoperators = new Vector(Nbr_Of_vpcch_Columns);     // List of operators
		Vector vpcchNumvalues = new Vector(Nbr_Of_vpcch_Columns);        // List of arguments to compare
		Vector result1 = null;
		Vector tableListVpcch = new Vector(1);        // List of tables to query

		int result = 0;
		
		try {
		   
		    tableListVpcch.addElement(DB_VPCCH_TABLE);
		    vpcchNumcolumns.addElement("M_MACH_SN");
		    vpcchNumcolumns.addElement("M_CLUSTER_N");
			vpcchNumcolumns.addElement("M_LSS_LA");
			vpcchNumcolumns.addElement("M_ARRAY_ID");
			vpcchNumcolumns.addElement("M_VOL_NUM");
			vpcchNumcolumns.addElement("PC_DATE_B");
			vpcchNumcolumns.addElement("PC_TIME_B");
			vpcchNumcolumns.addElement("PC_TIME_B");
			vpcchNumoperators.addElement("=");
			vpcchNumoperators.addElement("=");
			vpcchNumoperators.addElement("=");
			vpcchNumoperators.addElement("=");
			vpcchNumoperators.addElement("=");
			vpcchNumoperators.addElement("="); // DATE
			vpcchNumoperators.addElement(">="); // BEGIN TIME
			vpcchNumoperators.addElement("<");  // END TIME
			
			vpcchNumvalues.addElement(ibmSN);
			vpcchNumvalues.addElement(cname);		
			vpcchNumvalues.addElement(lssNum); 
			vpcchNumvalues.addElement(arrayID); 
			vpcchNumvalues.addElement(volNum); 
			vpcchNumvalues.addElement(VSamplingDate); 
			// ival must be 0 to 23, so that ival + 1 stays inside the 25-entry array. Together the
			// two PC_TIME_B conditions select samples beginning at or after hour ival and before
			// the next entry.
			vpcchNumvalues.addElement(timestampArray[ival]);
			vpcchNumvalues.addElement(timestampArray[ival+1]);
                        System.err.println(" Ready to issue dbQuery for times for volume:  " + volNum);
			// Each row holds the begin date, begin time, end date and end time, in the order given
			// by vpcchQueryColumnStats. That matches the argument order of checkSampleCross.
			Vector vpcchDetails = db.dbQuery(tableListVpcch,vpcchQueryColumnStats, vpcchNumcolumns, vpcchNumoperators, vpcchNumvalues);
			tableListVpcch.removeAllElements();
			vpcchNumcolumns.removeAllElements();
			vpcchNumoperators.removeAllElements();
			vpcchNumvalues.removeAllElements();
                        if (vpcchDetails != null) {
			    for (int i = vpcchDetails.size()-1; i >= 0; i--)
			    {
				// Only the part of each sample before the next hour boundary is added, as returned
				// in element 0. A sample from 08:30 to 09:40 adds 1799.
				result += ((Integer)(checkSampleCross(( (java.sql.Date)((Vector)vpcchDetails.elementAt(i)).elementAt(0)), 
						                ( (java.sql.Time)((Vector)vpcchDetails.elementAt(i)).elementAt(1)), 
							      ( (java.sql.Date)((Vector)vpcchDetails.elementAt(i)).elementAt(2)),  
							        ( (java.sql.Time)((Vector)vpcchDetails.elementAt(i)).elementAt(3)))).elementAt(0)).intValue();
			    }
                        }
                        else {
                            // A null result is turned into a DBException, while an empty result
                            // simply returns 0.
                            System.err.println("Error in getVolumeSamplingSecs- no results from volume query ");
		            throw new DBException();
                        }

		} catch(DBException dbe2) {
                    errbuf.append(messageWriter.format("VSExpert.error.badDBAccess",
                                             new Object[]{DB_VPCCH_TABLE}));
                    errmsg = errbuf.toString();
                    messageWriter.writeMsg("VSExpert.error.buffer", new Object[]{errmsg});
                    errbuf = new StringBuffer(500);
                    throw new DBException();
		}
		return result;
	}

	/**
	* Upgrades performance tables to add fields introduced in version 1.2
	*
	* The run level for expert is recorded in the vpcut table.
	* If the recorded level is below 1.2.0, the fields in
	* VPCCH and VPCRK are updated and VPCUT is set to 1.2.0.
	*/
	public Database upgradePerfDB(VSXRollup rollup)
                           throws DBException, Exception {

        // Variables used in reading and updating VPCUT
        Vector vpcutTable = new Vector(1);        // List of tables to query
        Vector vpcutLevel = new Vector(1);        // List of columns to query:  1.I_PERF_DB_LEVEL
        Vector vpcutUpdateNames = new Vector(1);  // List of changed columns to query:  1.I_PERF_DB_LEVEL
        Vector vpcutUpdateValues = new Vector(1); // List of changed values to query:  1.I_PERF_DB_LEVEL
        Vector vpcutKeyNames = new Vector(1);     // List of column keys:  1.I_ITEM_NO
        Vector vpcutOperators = new Vector(1);    // List of 1 operator
        Vector vpcutValues = new Vector(1);       // List of 1 arguments to compare
		Vector vpcchTable = new Vector(1);
		Vector vpcchLevel = new Vector(1);
		Integer zeroKey = new Integer(0);
		Database db = null;
		Date minDate = null;
		Object tmpObj = null;
		int startHr = 0;
		int resumHrs = 1;
		boolean vpcchDateExist = false;

		// Initialize current performance database version string to 1.1.0
		String prevLevel = "1.1.0";
		String lastLevel = "1.2.0";
		String curLevel = prevLevel;
		int ok = 0;
        System.out.println("Entered upgrade Perf DB");

		// Each phase opens its own session with getDatabase(true) and drops it as soon as that
		// phase ends, so updateTables12 runs without this method holding a connection.
		try {
			db = APIFactory.getDatabase(true);
			vpcutTable.addElement(DB_VPCUT_TABLE);
			vpcutLevel.addElement("I_PERF_DB_LEVEL");
                        Vector initialVpcutValues = db.dbQuery(vpcutTable, vpcutLevel);
                        if (initialVpcutValues != null && initialVpcutValues.size()>0) {
                            curLevel = (((String)((Vector)initialVpcutValues.elementAt(0)).elementAt(0)).trim());
                        } else {
                            //      Level will be set to default if no rows are returned from vpcut.
                            vpcutUpdateNames.addElement("I_PERF_DB_LEVEL");
                            // The default level is 1.1.0, which makes the comparison below start
                            // the upgrade.
                            vpcutUpdateValues.addElement(curLevel);
                            System.out.println("No level specified in VPCUT - update vpcut with default level");

                            vpcutKeyNames.addElement("I_ITEM_NO");
                            vpcutOperators.addElement("=");
                            vpcutValues.addElement(zeroKey);
                            // With no level row, the default level is first written to item 0. An
                            // insert is tried only when that update changes no rows.
                            int vpcutUpdateRows = db.dbUpdate(DB_VPCUT_TABLE, vpcutUpdateNames, vpcutUpdateValues,vpcutKeyNames,vpcutOperators, vpcutValues);
                            vpcutUpdateNames.removeAllElements();
                            vpcutUpdateValues.removeAllElements();
                            vpcutKeyNames.removeAllElements();
                            vpcutOperators.removeAllElements();
                            vpcutValues.removeAllElements();

                            if (vpcutUpdateRows >0) {
                                System.out.println("Perf table level updated successfully in VPCUT");
                                db.dbCommit(true);
                            } else {
                                // Create the record and insert it as well
                                vpcchTable.addElement(DB_VPCCH_TABLE);
                                vpcchLevel.addElement("min(PC_DATE_B)");
                                Vector minRow = db.dbQuery(vpcchTable, vpcchLevel);
                                vpcchTable.removeAllElements();
                                vpcchLevel.removeAllElements();

                                // When a minimum date is found the start hour stays 0. Only when
                                // VPCCH has no dates does the row get today's date and the current
                                // hour.
                                if (minRow != null && minRow.size()>0) {
                                    minDate = (Date)((Vector)minRow.elementAt(0)).elementAt(0);
                                    if (minDate != null)
                                        vpcchDateExist = true;
                                }

                                // Set the minimum date to today's date if nothing
                                // is found
                                if (vpcchDateExist == false) {
                                    java.util.Date cday = new java.util.Date();
                                    minDate = new java.sql.Date(cday.getTime());
                                    Calendar cal = new GregorianCalendar();
                                    cal.setTime(cal.getTime());
                                    startHr = cal.get(Calendar.HOUR_OF_DAY);
                                }

                                Vector vpcutInsertNames = new Vector(5);
                                Vector vpcutInsertKeys = new Vector(5);
                                vpcutInsertNames.addElement("I_ITEM_NO");
                                vpcutInsertNames.addElement("D_PR_DATE");
                                vpcutInsertNames.addElement("I_PR_HOUR");
                                vpcutInsertNames.addElement("I_PERF_DB_LEVEL");
                                vpcutInsertNames.addElement("HRS_TO_RESUM");
                                vpcutInsertKeys.addElement(new Integer(0));
                                // The date is inserted as its yyyy-mm-dd string.
                                vpcutInsertKeys.addElement(minDate.toString());
                                vpcutInsertKeys.addElement(new Integer(startHr));
                                vpcutInsertKeys.addElement(curLevel);
                                vpcutInsertKeys.addElement(new Integer(resumHrs));
                                int keyUpdateRows = db.dbInsert(DB_VPCUT_TABLE, vpcutInsertNames, vpcutInsertKeys);
                                vpcutInsertNames.removeAllElements();
                                vpcutInsertKeys.removeAllElements();
                                if (keyUpdateRows >0) {
                                    System.out.println("VPCUT table record inserted successfully");
                                    db.dbCommit(true);
                                }
                            }
                        }

                        // Release this session as soon as possible and free resources
                        if (db != null) {
                            db.dbDrop();
                            db = null;
                        }

                        // Upgrade all the tables if the prior level is < 1.2.0
                        if (VSXUtil.compareVersion(lastLevel, curLevel, messageWriter) == 1) {
                            updateTables12(rollup);
                            ok = 1;

                            // Update expert table now
                            db = APIFactory.getDatabase(true);
                            vpcutUpdateNames.addElement("I_PERF_DB_LEVEL");
                            vpcutUpdateValues.addElement(lastLevel);
                            System.out.println("Finished upgrading tables - update vpcut with required level");
                            vpcutKeyNames.addElement("I_ITEM_NO");
                            vpcutOperators.addElement("=");
                            vpcutValues.addElement(zeroKey);
                            db.dbUpdate(DB_VPCUT_TABLE, vpcutUpdateNames, vpcutUpdateValues,vpcutKeyNames,vpcutOperators, vpcutValues);
                            db.dbCommit(true);
                            vpcutUpdateNames.removeAllElements();
                            vpcutUpdateValues.removeAllElements();
                            vpcutKeyNames.removeAllElements();
                            vpcutOperators.removeAllElements();
                            vpcutValues.removeAllElements();
                            if (db != null) {
                                db.dbDrop();
                                db = null;
                            }
                        }

                        // reopen the database to read the level
                        db = APIFactory.getDatabase(true);

                        // The level is read again from a new session to confirm what was actually
                        // stored.
                        Vector postUpgradeVpcutValues = db.dbQuery(vpcutTable, vpcutLevel);
                        vpcutTable.removeAllElements();
                        vpcutLevel.removeAllElements();

                        if (postUpgradeVpcutValues != null && postUpgradeVpcutValues.size()>0) {
                            curLevel = (((String)((Vector)postUpgradeVpcutValues.elementAt(0)).elementAt(0)).trim());
                        }

                        // Exit this space with an error so that no other rollup
                        // functions proceed unexpectedly in current run
                        int cmpLvl = VSXUtil.compareVersion(curLevel, lastLevel, messageWriter);
                        // Any result other than 0 or 1 means the stored level is still below the
                        // required one. That stops this run with an exception.
                        if ( (cmpLvl == 0 ) || (cmpLvl == 1) ) {
                            if (ok == 1) {
                                System.out.println("Perf. Table Updates successful; commiting changes to DB");
                                messageWriter.writeMsg("VSRollup.upgrade.complete");
                            }
                        }
                        else {
                            System.out.println("Perf Tables not upgraded completely; VPCUT will not be set at required level");
                            errbuf.append(messageWriter.format("VSExpert.error.badtable",
                                                new Object[]{ DB_VPCUT_TABLE }));
                            // The badtable text stays in errbuf and is written together with the
                            // badDBAccess text by the catch below.
                            throw new DBException();
                        }
			// This flag is static, so it holds for all instances once an upgrade pass completes.
			perfDbUpgraded = true;
		}
		catch(DBException dbe) {
                    System.out.println("Database exception occurred when upgrading perf. tables");
                    errbuf.append(messageWriter.format("VSExpert.error.badDBAccess",
                                                new Object[]{DB_VPCUT_TABLE}));
                    errmsg = errbuf.toString();
                    messageWriter.writeMsg("VSExpert.error.buffer", new Object[]{errmsg});
                    errbuf = new StringBuffer(500);
                    throw new DBException();
		} catch(Exception ex) {
                    System.out.println ("Exception occurred when upgrading perf. tables. This is due either to a cancel request or to a program error.");
                    VSXUtil.logException(ex, messageWriter);
                    throw new Exception();
		} finally {
                    if (db != null) {
                         if (pDebug) System.out.println("Dropping final db connection in upgrade perf db");
                        db.dbDrop();
                        db = null;
                    }
		}
		// The finally block drops and clears db, so a normal return always gives null.
		return db;
	}

	/**
	 * Updates performance tables to set all rollup fields
	 *
    */

   private Database updateTables12(VSXRollup rollup) throws DBException, Exception {

       Database innerDb = null;
       java.sql.Date propDate;
       String querystring;

       if (pDebug) System.out.println("Entered update performance tables");

       // Used to delete pro-rated records before the upgrade
       Vector preDeleteWhere = new Vector(1);
       Vector preDeleteColumns = new Vector(1);
       Vector preDeleteVals = new Vector(1);

       try {
           innerDb = APIFactory.getDatabase(true);

           // Delete any prorated records from vpcch and vpcrk before running this update
           preDeleteColumns.addElement("P_TASK");
           preDeleteWhere.addElement("<");
           preDeleteVals.addElement(new Integer(0));

           // delete where P_TASK < 0
           int deletedVpcrkRows = innerDb.dbDelete(DB_VPCRK_TABLE,preDeleteColumns,preDeleteWhere,preDeleteVals);
           // The same P_TASK condition is applied to VPCCH as to VPCRK.
           int deletedVpcchRows = innerDb.dbDelete(DB_VPCCH_TABLE,preDeleteColumns,preDeleteWhere,preDeleteVals);

           preDeleteColumns.removeAllElements();
           preDeleteWhere.removeAllElements();
           preDeleteVals.removeAllElements();
           System.out.println ("Upgrade prelim: Deleted " + deletedVpcrkRows +
                               " pro-rated records from vpcrk" +
                               " and " + deletedVpcchRows +
                               " pro-rated records from vpcch" + ".");

           // The distinct days are separated into two groups.  One group requires
           // all rollup updates and the other group uses Q_SAMP_DEV_UTIL
           // to determine missing disk utilization

           long diffT = 0;
           long totalT = 0;

           Vector dbEntryListn2 = new Vector(1);
           Vector dbAEntries = new Vector(1);

           dbEntryListn2.addElement(DB_VPCCH_TABLE);

           // This provides the first list of days for which we need records where PC_INT_SECS IS NULL
           // Note that we don't care if the records are prorated.

           // STAGE 1 begins.  Processing for days that needs null PC_INT_SECS, PC_B_HR_PRCT, PC_IO_READ
           querystring = new StringBuffer("select distinct PC_DATE_B from vpcch")
                          .append("  where PC_INT_SECS is null or PC_B_HR_PRCT is null ")
                          .append("  or (HOUR(PC_TIME_B) != HOUR(PC_TIME_E) and PC_B_HR_PRCT=100) ")
                          .append(" union ").append(" select distinct PC_DATE_B from vpcrk")
                          .append("  where PC_INT_SECS is null or PC_B_HR_PRCT is null or PC_IO_READ is null ")
                          .append(" or (HOUR(PC_TIME_B) != HOUR(PC_TIME_E) and PC_B_HR_PRCT=100) ").toString();
           if (qperftabs == null) {
               qperftabs = innerDb.dbPrepStatement(querystring);
               if (pDebug) System.out.println(" --- prep qperftabs: " + qperftabs + " --- ");
           }
           Vector missingVpcchUpdateDays = innerDb.dbQuery(qperftabs, dbAEntries);
           dbEntryListn2.removeAllElements();
           dbAEntries.removeAllElements();

           if ((missingVpcchUpdateDays != null) &&
            (missingVpcchUpdateDays.size()>0)) {

               // Set up the 2-step messages for performance upgrade
               int noDays = missingVpcchUpdateDays.size();
               // The stage message gives the stage number, the stage count and the number of days
               // to process.
               messageWriter.writeMsg("VSRollup.upgrade.stages", new Object[]{new Integer(1), new Integer(2), new Integer(noDays)});
               if (pDebug2) System.out.println("Perf. Upgrade Stage 1: "+noDays+" days will be processed");

               for (int dr1 = 0; dr1 < noDays; dr1++) {

                   // The connection is dropped after every day, so days after the first open a new
                   // one. The first day uses the connection opened for the deletes.
                   if (innerDb == null)
                       innerDb = APIFactory.getDatabase(true);

                   // Extracts the Date that needs to be processed.
                   long timeBegin1 = System.currentTimeMillis();
                   propDate = (java.sql.Date)((Vector)missingVpcchUpdateDays.elementAt(dr1)).elementAt(0);
                   if (pDebug) System.out.println(" *** Inserting for vpcch date: "+propDate.toString());
                   // VPCCH is updated before VPCRK for the same day.
                   updateCmnFields(innerDb, propDate, DB_VPCCH_TABLE);
                   if (pDebug) System.out.println(" *** Vpcrk");
                   updateCmnFields(innerDb, propDate, DB_VPCRK_TABLE);
                   long timeElapsed = System.currentTimeMillis() - timeBegin1;

                   if (pDebug2) System.out.println("Stage 1 for "+propDate.toString()+" upgraded in "+timeElapsed+" millisecs");
                   // Release this session asap
                   if (innerDb != null) {
                       innerDb.dbCommit(true);
                       closeDayStatements();
                       innerDb.dbDrop();
                       innerDb = null;
                   }

                   // Cancellation is checked only between days, so a day already started is
                   // completed first. The cancel message gives the days left; with 10 days and a
                   // cancel after the fourth, that is 6.
                   try {
                       // Check if a cancel request was received
                       rollup.checkAborted();
                   } catch (Exception ex) {
                       System.out.println("A cancel request was received during upgrade of performance tables, part one while processing date index "+(dr1+1));
                       messageWriter.writeMsg("VSRollup.upgrade.cancel", new Object[]{new Integer(1), new Integer(noDays-dr1-1)});
                       VSXUtil.logException(ex, messageWriter);
                       throw new Exception();
                   }
               }
           }

        // After stage 1 the connection is null if any day ran; it is still open if no day needed
        // stage 1.
        if (innerDb ==null) {
            innerDb = APIFactory.getDatabase(true);
        }                   
    
        // DU Stage begins...should only consider days that need an update to Q_SAMP_DEV_UTIL
        dbEntryListn2.addElement(DB_VPCRK_TABLE);
        dbAEntries = new Vector(1);

        // Stage 2 needs PC_INT_SECS > 0, which stage 1 fills in, so it must run after stage 1.
        querystring = new StringBuffer("select distinct PC_DATE_B from vpcrk")
                  .append("  where PC_INT_SECS > 0 ").append("and Q_SAMP_DEV_UTIL = -1 ").toString();

        // qcrktab is closed in the finally block
        if (qcrktab == null) {
            qcrktab = innerDb.dbPrepStatement(querystring);
            if (pDebug) System.out.println(" --- prep qcrktab: " + qcrktab + " --- ");
        }    
        Vector distinctDays = innerDb.dbQuery(qcrktab, dbAEntries);
        dbEntryListn2.removeAllElements();
        dbAEntries.removeAllElements();

        if ((distinctDays != null) &&
            (distinctDays.size()>0)) {

            // Set up the 2-step messages for performance upgrade
            int noDays = distinctDays.size();
            // Stage 2 processes only VPCRK, one day and one connection at a time.
            messageWriter.writeMsg("VSRollup.upgrade.stages", new Object[]{new Integer(2), new Integer(2), new Integer(noDays)});
            if (pDebug2) System.out.println("Perf. Upgrade Stage 2: "+noDays+" days will be processed");

            // STAGE 2 BEGINS Now we do a similar processing only
            // for DU.  This will again be repeated for all applicable days
            // Inside the tight loop we will only be working with one day.

            for (int dr=0; dr < noDays; dr++ )  {
                long timeBegin = System.currentTimeMillis();
                propDate = (java.sql.Date)((Vector)distinctDays.elementAt(dr)).elementAt(0);
                if (pDebug) System.out.println(" *** Vpcrk only");

                if (innerDb==null)
                    innerDb = APIFactory.getDatabase(true);

                // This fills PC_IO_READ first, then computes Q_SAMP_DEV_UTIL for the interval
                // indexes found on this day.
                updateVpcrkOnlyFields(innerDb,propDate);

                if (innerDb !=null) {
                    innerDb.dbCommit(true);
                    closeDayStatements();
                    innerDb.dbDrop();
                    innerDb = null;
                }
                long timeElapsed = System.currentTimeMillis() - timeBegin;
                if (pDebug2) System.out.println("Stage 2 for "+propDate.toString()+" upgraded in "+timeElapsed+" millisecs");

                try {
                    // Check if a cancel request was received
                    rollup.checkAborted();
                } catch (Exception ex) {
                    System.out.println ("A cancel request was received during upgrade of performance tables, part two during date index "+(dr+1));
                    messageWriter.writeMsg("VSRollup.upgrade.cancel", new Object[]{new Integer(2), new Integer(noDays-dr-1)});
                    VSXUtil.logException(ex, messageWriter);
                    throw new Exception();
                }

            } // loop for stage 2
        }
	  }  catch (DBException dbe2) {
              	System.err.println("DBException occurred updating performance tables.  Upgrading will be stopped.");
                VSXUtil.logException(dbe2, messageWriter);
                throw new DBException();
        }  catch (Exception ex) {
            // Upgrade for Stage 1 or 2 couldn't be completed. This could be because of a cancel request or a program error
            System.err.println ("Exception occurred updating performance tables.  This is due either to a cancel request or to a program error.");
            VSXUtil.logException(ex, messageWriter);
            throw new Exception();
	    }
        finally {
        // drop the prepare statement objects
            try {
                // The statement fields are closed and cleared on every exit, so the next upgrade
                // prepares them again.
                if (qperftabs != null) {
                    qperftabs.close();
                    qperftabs = null;
                }
                if (qcrktab != null) {
                    qcrktab.close();
                    qcrktab = null;
                }
                if (uvpcchsec != null) {
                    uvpcchsec.close();
                    uvpcchsec = null;
                }
                if (uvpcrksec != null) {
                    uvpcrksec.close();
                    uvpcrksec = null;
                }
                if (uvpcchprct != null) {
                    uvpcchprct.close();
                    uvpcchprct = null;
                }
                if (uvpcrkprct != null) {
                    uvpcrkprct.close();
                    uvpcrkprct = null;
                }
                if (uvpcrkrio != null) {
                    uvpcrkrio.close();
                    uvpcrkrio = null;
                }
                if (qvpcchc2d != null) {
                    qvpcchc2d.close();
                    qvpcchc2d = null;
                }
                if (qcrkindex != null) {
                    qcrkindex.close();
                    qcrkindex = null;
                }
                if (qvpcrkdui != null) {
                    qvpcrkdui.close();
                    qvpcrkdui = null;
                }
                if (uvpcrkdu != null) {
                    uvpcrkdu.close();
                    uvpcrkdu = null;
                }
            } catch (SQLException sqle) {
                VSXUtil.logException(sqle, messageWriter);
                System.err.println("Error in updateTables12 closing prepared statement.");
            }
            if (pDebug) System.out.println("Ready to check and drop final DB connection for update12Tables");
            if (innerDb !=null) {
                innerDb.dbDrop();
            }
	    }
        if (pDebug2) System.out.println("Completed updating perf. tables for all days");
        return innerDb;
    }

   /**
    * Closes and clears the statements prepared for one day's session
    */
   private void closeDayStatements() throws SQLException {
       PreparedStatement[] ps = {uvpcchsec, uvpcrksec, uvpcchprct, uvpcrkprct, uvpcrkrio,
                                 qcrkindex, qvpcchc2d, qvpcrkdui, uvpcrkdu};
       uvpcchsec = uvpcrksec = uvpcchprct = uvpcrkprct = uvpcrkrio = null;
       qcrkindex = qvpcchc2d = qvpcrkdui = uvpcrkdu = null;
       for (int i = 0; i < ps.length; i++)
           if (ps[i] != null) ps[i].close();
   }

   /**
    * Updates PC_INT_SECS and PC_B_HR_PRCT for one day of the given table
    *
    */

   private void updateCmnFields(Database db, Date rollupDate, String theTable) throws DBException {
        // These vectors are reused for every update and cleared after each one, so each call to
        // dbUpdate sees exactly one value and three keys.
        Vector d = new Vector(1);
        Vector dl = new Vector(1);
        Vector vd = new Vector(1);
        Vector kd = new Vector(3);

       Vector queryresults = null;
	   String Query = "";
       String querystring;

       java.sql.Time propBeginTime = null;
       java.sql.Time propEndTime = null;

       try {
           // This query obtains the begin and end times of the records without
           // PC_INT_SECS together with the number of seconds between the
           // beginning and ending timestamps.
           d.addElement(theTable);
 			// The interval length in seconds is the end date offset in hours plus the end clock
 			// time, minus the begin clock time. For example, 08:30:00 to 09:40:00 on one day gives
 			// 34800 - 30600 = 4200. For a sample from 23:50 to 00:10, where the date difference is
 			// 1, it gives 87000 - 85800 = 1200.
 			dl.addElement("distinct PC_TIME_B,PC_TIME_E,CAST ((((PC_DATE_E-PC_DATE_B)*24 + HOUR(PC_TIME_E))*3600+MINUTE(PC_TIME_E)*60+SECOND(PC_TIME_E) ) - (HOUR(PC_TIME_B)*3600 + MINUTE(PC_TIME_B)*60 + SECOND (PC_TIME_B)) as INTEGER)");
            Query =  " where PC_DATE_B='" + rollupDate +"' and PC_INT_SECS IS NULL";
           if (pDebug) System.out.println("whereClause is: "+Query);
           queryresults = db.dbQuery(d, dl, Query);
           d.removeAllElements();
	       dl.removeAllElements();

           if ((queryresults != null) &&
               (queryresults.size() > 0)) {
              int daNo = queryresults.size();
              for (int trk=0;trk < daNo; trk++) {
                  propBeginTime = (java.sql.Time)((Vector)queryresults.elementAt(trk)).elementAt(0);
                  propEndTime = (java.sql.Time)((Vector)queryresults.elementAt(trk)).elementAt(1);
                  Integer tmpInt = (Integer)((Vector)queryresults.elementAt(trk)).elementAt(2);
                  if (pDebug) System.out.println("--- time period: "+propBeginTime.toString()+" to "+propEndTime.toString()+" secs: "+tmpInt);
                  vd.addElement(tmpInt);
                  kd.addElement(rollupDate);
                  kd.addElement(propBeginTime);
                  kd.addElement(propEndTime);
                  if (pDebug) System.out.println("ready to issue to: "+theTable+" update secs for b-time: "+propBeginTime+" and e-time: "+propEndTime+" intsecs is: "+tmpInt);
                  if(theTable.equals(DB_VPCCH_TABLE)) {
                      if (uvpcchsec == null) {
                          querystring = new StringBuffer("update ").append(theTable)
                                   .append(" set PC_INT_SECS = ? ").append(" where PC_DATE_B = ? ")
                                   .append(" and PC_TIME_B = ? ").append(" and PC_TIME_E = ? ").toString();
                           uvpcchsec = db.dbPrepStatement(querystring);
                      }
                      // The update keys only on date, begin time and end time. One distinct time
                      // pair therefore sets PC_INT_SECS on every row of the table that shares
                      // those times.
                      db.dbUpdate(uvpcchsec, vd, kd);
                  }
                  else {
                      if (uvpcrksec == null) {
                          querystring = new StringBuffer("update ").append(theTable)
                                  .append(" set PC_INT_SECS = ? ").append(" where PC_DATE_B = ? ")
                                  .append(" and PC_TIME_B = ? ").append(" and PC_TIME_E = ? ").toString();
                          uvpcrksec = db.dbPrepStatement(querystring);
                      }
                      db.dbUpdate(uvpcrksec, vd, kd);

                      }
                  kd.removeAllElements();
                  vd.removeAllElements();
              }

           }

           d.removeAllElements();
	   dl.removeAllElements();
           d.addElement(theTable);
 			// The third column is the number of seconds from the begin time to the next full hour.
 			// A sample beginning at 08:30:00 gives 1800.
 			dl.addElement("distinct PC_TIME_B,PC_TIME_E,CAST ((HOUR (PC_TIME_B) + 1) *3600  - (HOUR(PC_TIME_B)*3600 + MINUTE(PC_TIME_B)*60 + SECOND (PC_TIME_B)) as INTEGER),PC_INT_SECS");
            // Rows already at 100 that cross an hour are selected again, so a value stored before
            // the interval was split gets recomputed.
            Query =  " where PC_DATE_B='" + rollupDate +"' and " +
                         " HOUR(PC_TIME_B) != HOUR(PC_TIME_E) and (PC_B_HR_PRCT IS NULL or PC_B_HR_PRCT=100)";
           queryresults = db.dbQuery(d, dl, Query);
           d.removeAllElements();
	   dl.removeAllElements();

           if ((queryresults != null) &&
               (queryresults.size() > 0)) {
               int daNo = queryresults.size();
               for (int trk=0;trk < daNo; trk++) {
                   propBeginTime = (java.sql.Time)((Vector)queryresults.elementAt(trk)).elementAt(0);
                   propEndTime = (java.sql.Time)((Vector)queryresults.elementAt(trk)).elementAt(1);
                   Integer tmpInt = (Integer)((Vector)queryresults.elementAt(trk)).elementAt(2);
                   Integer tmpIntSec = (Integer)((Vector)queryresults.elementAt(trk)).elementAt(3);
                   if (pDebug) System.out.println("--- time period: "+propBeginTime.toString()+" to "+propEndTime.toString()+" b hr secs: "+tmpInt+" int secs: "+tmpIntSec);
                   double sc = (tmpInt.intValue());

                   if (pDebug) System.out.println("  Value of intervalSecs is : "+tmpIntSec);
                   // This is the percentage of the interval that falls in the begin hour. For
                   // example, 1800 * 100 / 4200 = 42.86, stored as 43. It relies on PC_INT_SECS
                   // being non-null, which the first step above sets for this day; that is why the
                   // two steps run in this order.
                   int tc = (int)Math.round( (sc * 100)/ tmpIntSec.intValue() );
                   vd.addElement(new Integer(tc));
                   kd.addElement(rollupDate);
                   kd.addElement(propBeginTime);
                   kd.addElement(propEndTime);
                   if(theTable.equals(DB_VPCCH_TABLE)) {
                       if (uvpcchprct == null) {
                           querystring = new StringBuffer("update ").append(theTable)
                                       .append(" set PC_B_HR_PRCT = ? ").append(" where PC_DATE_B = ? ")
                                       .append(" and PC_TIME_B = ? ").append(" and PC_TIME_E = ? ").toString();
                             uvpcchprct = db.dbPrepStatement(querystring);
                        }
                       db.dbUpdate(uvpcchprct, vd, kd);
                   }
                   else {
                      if (uvpcrkprct == null) {
                          querystring = new StringBuffer("update ").append(theTable)
                                        .append(" set PC_B_HR_PRCT = ? ").append(" where PC_DATE_B = ? ")
                                        .append(" and PC_TIME_B = ? ").append(" and PC_TIME_E = ? ").toString();
                          uvpcrkprct = db.dbPrepStatement(querystring);
                          }
                      db.dbUpdate(uvpcrkprct, vd, kd);
                   }

                   kd.removeAllElements();
                   vd.removeAllElements();
               }

           }
           d.removeAllElements();
 	   dl.removeAllElements();

         } catch(DBException dbe2) {
              dbe2.printStackTrace();
              VSXUtil.logException(dbe2, messageWriter);
              try {
                  // This rolls back this day's uncommitted updates. A failure of the rollback is
                  // ignored, and a new DBException carries the failure up to the caller.
                  db.dbCommit(false);
              } catch (DBException dbnew) {}
          throw new DBException();
        }
  	}
	
	/**
	* Updates the VPCRK only fields for one day
	*
	* Sets PC_IO_READ where it is missing and calculates
	* Q_SAMP_DEV_UTIL for the sample intervals that have none.
	*/

   private void updateVpcrkOnlyFields(Database db, Date rollupDate) throws DBException {
        Vector d = new Vector(1);
        Vector dl = new Vector(2);
        Vector vd = new Vector(1);
        Vector kd = new Vector(3);
        String querystring;

        Integer[] vk = null;
        Hashtable ndXName = new Hashtable();

        String Query = "";   

        int intSecs = 0;
        int ivIns = 0;
        double duCompValue=-1.0;
        long retStride = 0;
        double atFactor = .400;

        int badInterPos = 0;
        int totNoKeys = 0;

		try {
			if (qcrkindex == null)
			{
                querystring = new StringBuffer("select distinct PC_INDEX from vpcrk")
                		.append("  where PC_DATE_B = ? and PC_INT_SECS > 0 and Q_SAMP_DEV_UTIL < 0  ").toString();
                qcrkindex = db.dbPrepStatement(querystring);
                if (pDebug) System.out.println(" --- prep qcrkindex: " + qcrkindex + " --- ");
			}
			
			d.addElement(rollupDate);
        	// The interval indexes are collected before PC_IO_READ is filled in. They come from
        	// rows whose Q_SAMP_DEV_UTIL is negative, and they drive the per-interval loop below.
        	Vector intervalIndexes = db.dbQuery(qcrkindex, d);	
        	if ((intervalIndexes != null) && (intervalIndexes.size()>0)) {
        		if (pDebug) System.out.println("Found ( "+intervalIndexes.size()+" ) sample intervals in vpcrk having null IO read Fields.");
            	totNoKeys = intervalIndexes.size();
            	vk = new Integer[totNoKeys];
	            for (int offS = 0; offS < totNoKeys; offS++) {
    	            vk[offS] =  (Integer)((Vector)intervalIndexes.elementAt(offS)).elementAt(0);
        	        if (pDebug && offS < 2) System.out.println("Adding index "+vk[offS]);
        	    }
        	}
        	d.removeAllElements();

            // Isolate writes and average
            d.addElement(DB_VPCRK_TABLE);

            // Only rows still lacking PC_IO_READ on this day are read, and each distinct value set
            // is updated once.
            dl.addElement("distinct PC_IO_WRITE,PC_IOR_AVG,PC_INT_SECS,PC_RT_READ");

            Query =  " where PC_DATE_B='" + rollupDate +"' and PC_IO_READ IS NULL";
            Vector queryDiskUse = db.dbQuery(d, dl, Query);
            if ((queryDiskUse != null) && (queryDiskUse.size()>0)) {
                int driuLen = queryDiskUse.size();
                for (int tx=0; tx < driuLen; tx++) {
                    Integer pcIoWrite = (Integer)((Vector)queryDiskUse.elementAt(tx)).elementAt(0);
                    Integer pcIoAvg = (Integer)((Vector)queryDiskUse.elementAt(tx)).elementAt(1);
                    Integer pcIntSecs = (Integer)((Vector)queryDiskUse.elementAt(tx)).elementAt(2);
                    Integer pcTotRead = (Integer)((Vector)queryDiskUse.elementAt(tx)).elementAt(3);
                    if (pDebug) System.out.println("--- writes: "+ivIns+" io avg: "+pcIoAvg+"secs: "+intSecs);

                    // PC_IO_READ is derived from the other row values and truncated toward zero.
                    // For example, with PC_IOR_AVG 10, PC_INT_SECS 900 and PC_IO_WRITE 3000: (10 +
                    // 0.4) * 900 - 3000 = 6360.
                    int calcIoRead = (int)((pcIoAvg.intValue() + atFactor) * pcIntSecs.intValue() -  pcIoWrite.intValue());

                    // A negative result, or a zero PC_RT_READ, is stored as 0.
                    if ( calcIoRead < 0 ||  pcTotRead.intValue() == 0)
                         calcIoRead = 0;

                    vd.addElement(new Integer(calcIoRead));
                    kd.addElement(rollupDate);
                    kd.addElement(pcIoWrite);
                    kd.addElement(pcIoAvg);
                    if (uvpcrkrio == null) {
                        uvpcrkrio = db.dbPrepStatement("update vpcrk set PC_IO_READ = ? " +
                                                       " where PC_DATE_B = ? " +
                                                       " and PC_IO_WRITE = ? " +
                                                       " and PC_IOR_AVG = ? ");

                    }
                    // The key is date, write count and PC_IOR_AVG, so every row of the day that
                    // shares both values gets the same read count.
                    db.dbUpdate(uvpcrkrio, vd, kd);

                    kd.removeAllElements();
                    vd.removeAllElements();
                }
            }
            // finished writing reads
            d.removeAllElements();
            dl.removeAllElements();

            if (pDebug) System.out.println("Starting step 6 and number of intervals is: "+totNoKeys);
            for (int kidx = 0; kidx < totNoKeys; kidx++) {

                d.addElement(rollupDate);
                if (pDebug) System.out.println("Begin processing for interval: "+vk[kidx]);
                badInterPos = vk[kidx].intValue();
                d.addElement(vk[kidx]);

                // This sums PC_C2D for the interval per cluster, LSS and array. That gives one
                // total per array to compare with the VPCRK rows below.
                if (qvpcchc2d == null) {
                    qvpcchc2d = db.dbPrepStatement("select M_CLUSTER_N, M_LSS_LA, M_ARRAY_ID, " +
                                                    "sum(PC_C2D) from vpcch " +
                                                    " where PC_DATE_B = ? and PC_INDEX = ? " +
                                                    " group by M_CLUSTER_N, M_LSS_LA, M_ARRAY_ID ");
                    if (pDebug)
                        System.out.println ("Prepared c2d query");
                }    
                Vector arrayC2D = db.dbQuery(qvpcchc2d, d);
                d.removeAllElements();
                
                Hashtable diskArrayC2D =  new Hashtable();   
                if ((arrayC2D != null) && (arrayC2D.size() > 0)) {
        
                    int al = arrayC2D.size();
                    if (pDebug) System.out.println("Number of c2d values for arrays is "+al);
                    for (int tta = 0; tta < al; tta++) {
                        Integer ncl = (Integer)((Vector)arrayC2D.elementAt(tta)).elementAt(0);
                        Integer lssm = (Integer)((Vector)arrayC2D.elementAt(tta)).elementAt(1);
                        String aId = (String)((Vector)arrayC2D.elementAt(tta)).elementAt(2);
                        Integer c2dCt = (Integer)((Vector)arrayC2D.elementAt(tta)).elementAt(3);

                        if (pDebug) System.out.println("Build key for arrayID :  "+aId);
                        // The key joins cluster, LSS and array ID with no separator, and the step
                        // 7 lookup must build it the same way. If two groups give the same string,
                        // the later sum replaces the earlier one; the message above reports this.
                        String keyStg = ncl.toString().trim() + lssm.toString().trim() + aId.trim();
                        if ( diskArrayC2D.containsKey(keyStg))
                        {
                            System.out.println("Query for interval index: "+badInterPos+" has duplicate key for array key: "+keyStg+" where c2d value is: "+c2dCt);
                        }
                        diskArrayC2D.put(keyStg, c2dCt);
                        if (pDebug) System.out.println("Added the key for arrayID :  "+aId);
                    }
                }

                if (pDebug) System.out.println("Starting step 7");
                d.addElement(rollupDate);
                d.addElement(vk[kidx]);
                // Only rows still holding the -1 marker are selected, so rows already computed are
                // not recalculated.
                if (qvpcrkdui == null) {
                    qvpcrkdui = db.dbPrepStatement("select M_CLUSTER_N,M_LSS_LA,M_ARRAY_ID,M_DDM_NUM," +
		                                "PC_RT_READ,  " +	
					        "PC_RT_WRITE,PC_IO_WRITE,PC_INT_SECS "+
			    		        " from vpcrk "+
				                " where PC_DATE_B = ? and PC_INDEX = ? and Q_SAMP_DEV_UTIL = -1 ");
                    if (pDebug) System.out.println ("Prepared array du input value query");
                }    
    		            
                Vector arrayDispInfo = db.dbQuery(qvpcrkdui, d);
                d.removeAllElements();
                
                if ((arrayDispInfo != null) && (arrayDispInfo.size() > 0)) {
        
                    int al = arrayDispInfo.size();
                    for (int tta = 0; tta < al; tta++) {
        
                        Integer clusNo = (Integer)((Vector)arrayDispInfo.elementAt(tta)).elementAt(0);        
                        Integer lssN = (Integer)((Vector)arrayDispInfo.elementAt(tta)).elementAt(1);
                        String arrayID = (String)((Vector)arrayDispInfo.elementAt(tta)).elementAt(2);
        		    
                        int ddmNum = ((Integer)((Vector)arrayDispInfo.elementAt(tta)).elementAt(3)).intValue();
                        int readSum = ((Integer)((Vector)arrayDispInfo.elementAt(tta)).elementAt(4)).intValue();
                        int rtWrites =  ((Integer)((Vector)arrayDispInfo.elementAt(tta)).elementAt(5)).intValue();    
                        int totWrites = ((Integer)((Vector)arrayDispInfo.elementAt(tta)).elementAt(6)).intValue();
                        int theIntSecs = ((Integer)((Vector)arrayDispInfo.elementAt(tta)).elementAt(7)).intValue();
                        String keyStg = clusNo.toString().trim() + lssN.toString().trim() + arrayID.trim();

                        // A missing sum for this array leaves the value at -1.0, and the
                        // calculation below is skipped.
                        Integer totCacheToDisk = (Integer)(diskArrayC2D.get(keyStg));
                        int totC2dt = 0;

                        // Disk utilization stays -1 when no cache to disk value exists
                        double unboundDU = 0.0;
                        if ( totCacheToDisk == null) {
                            System.out.println ("No cache to disk value for arrayKey: "+keyStg+" and interval: "+badInterPos);
                            unboundDU = -1.0;
                            totC2dt = -1;
                        } 
                        else {
                            totC2dt = totCacheToDisk.intValue();
                            unboundDU = 0.0;
                        }
                        // Only try when all variables are > 0
                        if ( (theIntSecs > 0) &&  (totC2dt > 0) && (rtWrites+readSum>0) )  {
                            retStride=0;

                            // Now we calculate the stride writes which are in fact just remaining
                            // c2d writes averaged
                            if (ddmNum > 2)
                                retStride = (long)((totC2dt-totWrites)/(ddmNum-2));

                            if (totC2dt < totWrites)
                                retStride = 0;

                            if (retStride < 0) {
                                System.out.println("**** Pcalc:  stride writes < 0 ****");
                                retStride = 0;
                            }

                            // Calculate disk utilization with VSXRollupArray
                            unboundDU = VSXRollupArray.deviceUtilitzation(theIntSecs, ddmNum,
                            readSum, rtWrites, totWrites, retStride);
                            if (pDebug) if ( (al%3) == 0) System.out.println(" C2D : "+totC2dt+"Writes: "+totWrites+" Stride writes : "+retStride+" DU : "+unboundDU);

                            // Values above 1.0 are replaced by the -1.0 marker.
                            if (unboundDU > 1.0) {
                                System.out.println ("**** Pcalc:  dev util > 1.0 , reason unknown****.  Changing value to -1");
                                unboundDU = -1.0;
                            }

                        }

                        if (pDebug)
                            if ( (al%3) == 0)
                                System.out.println("disk util is "+unboundDU);
                        // Update Disk utilization
                        vd.addElement(new Integer((int)Math.round(100.0*unboundDU)));
                        kd.addElement(rollupDate);
                        kd.addElement(vk[kidx]);
                        kd.addElement(clusNo);
                        kd.addElement(lssN);
                        kd.addElement(arrayID);
                        if (uvpcrkdu == null) {
                            // The key has no M_DDM_NUM. Each row's result is written to every row
                            // of the same array and interval, so the last row processed for an
                            // array decides the stored value.
                            uvpcrkdu = db.dbPrepStatement("update vpcrk set Q_SAMP_DEV_UTIL = ? " +
                                                          " where PC_DATE_B = ? " +
                                                          " and PC_INDEX = ? " +
                                                          " and M_CLUSTER_N = ? " + 
                                                          " and M_LSS_LA = ? " +
                                                          " and M_ARRAY_ID = ? ");

                        }
                        db.dbUpdate(uvpcrkdu, vd, kd);

                        kd.removeAllElements();
                        vd.removeAllElements();

                    }

                 }
            }  // for each interval index

			} catch(DBException dbe2) {
                 dbe2.printStackTrace();
                 VSXUtil.logException(dbe2, messageWriter);
                 try {
                     // This rolls back the uncommitted work of this day. A failure of the rollback
                     // itself is ignored, and the caller sees a new DBException.
                     db.dbCommit(false);
                 } catch (DBException dbnew) {}
                 throw new DBException();
		} 
	}
}
