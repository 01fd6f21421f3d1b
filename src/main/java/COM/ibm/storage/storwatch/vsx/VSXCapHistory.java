/*
 * Builds HTML report pages for capacity growth history, either per storage server or per
 * open-system attached host. Data comes from the database through Database.dbQuery, is sampled at
 * each interval date, and has three projected points appended before each result is rendered
 * through a template. VSXCapSeacmhin builds the date-entry form from the stored task-date range.
 * VSXCapHWhich validates the submitted dates and dispatches to VSXCapSeacmhss or VSXCSeacmhgh,
 * whose table rows carry links that VSXCapSeacmgss and VSXCSeacmggh turn into chart pages. Every
 * request method shares the instance fields: the herald in setmsg, the message writers,
 * dateFormat, and the vsdb connection, which a method opens and drops on its completed paths.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.net.URLCode;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.HeraldAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Date;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each public report method takes the request parameters and the request context and returns the
 * Properties produced by VSXUtil.getResultHTMLProperties for one template.
 */
public class VSXCapHistory {

	/**
	 * Locale of the installation; tr and mm are created with it, so trace and log text does not
	 * follow the browser user.
	 */
	Locale installedLoc;
	/**
	 * Locale used for page text and date formatting; it comes from the request context when that
	 * constructor is used.
	 */
	Locale buiLocale;		
	/**
	 * tr writes trace entries, mm formats log messages and the not-available text, and buiMW
	 * formats every message shown on a page.
	 */
	MessageWriter buiMW, mm, tr;
	PrintWriter pw;
	/**
	 * Connection set by APIFactory.getDatabase at the start of each report method and released
	 * with dbDrop before returning; a report method called from VSXCapHWhich replaces it.
	 */
	Database vsdb;
	/**
	 * Herald banner shared by all methods of this instance; each path sets the message and
	 * severity and then calls genHeraldHTML. The code uses severity 1 for a finished report, 3 for
	 * incomplete data or rejected input, and 4 for database or cast errors.
	 */
	HeraldAPI setmsg = (HeraldAPI)APIFactory.getAPI("HeraldAPI");	
	public static final String NEVER_EXPIRES_STRING = "9999-01-01";
    public final static String null_date = "   ---------------  ";	
	public final static String text = "text";
	/**
	 * Value put under inputaction so the form template renders a submit control.
	 */
	public final static String submit = "submit";	
		/**
		 * Locale-specific pattern from VSXUtil; it parses user-entered dates and formats every
		 * date shown, and its uppercased localized pattern becomes the date label on the form.
		 */
		SimpleDateFormat dateFormat;		
		/**
		 * Appended to the formatted run date, so the run stamp reads as date, a space,
		 * hours:minutes and the time zone.
		 */
		SimpleDateFormat timeaaFormat = new SimpleDateFormat("HH:mm z");
 	    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");		

	/**
	 * One-element table list passed to dbQuery; the static block fills it once when the class
	 * loads.
	 */
	private static final Vector vmpdxTable = new Vector(1);		
		static {
		vmpdxTable.addElement("VMPDX");
		}
	
	private static final Vector vmcapTable; 
		static {
				vmcapTable = new Vector(1);
				vmcapTable.addElement("VMCAP");
		}		

	/**
	 * The column order fixes the positions read from each result row: 0 server index, 1 short
	 * name, 2 serial number, 3 server type.
	 */
	private static final Vector vsxdatopQueryColumnList; 
		static {
				vsxdatopQueryColumnList = new Vector(4);
						vsxdatopQueryColumnList.addElement("I_VSM_IDX");
						vsxdatopQueryColumnList.addElement("I_SHORT_NAME");
						vsxdatopQueryColumnList.addElement("I_VSM_SN");
						vsxdatopQueryColumnList.addElement("I_VSM_TYPE");
		}		

	/**
	 * The same four columns plus the first task date at position 4, which VSXCapSeacmhss uses to
	 * clip each server's start date and to skip servers first seen after the end date.
	 */
	private static final Vector vsxdatop5QueryColumnList; 
		static {
				vsxdatop5QueryColumnList = new Vector(5);
						vsxdatop5QueryColumnList.addElement("I_VSM_IDX");		
						vsxdatop5QueryColumnList.addElement("I_SHORT_NAME");
						vsxdatop5QueryColumnList.addElement("I_VSM_SN");
						vsxdatop5QueryColumnList.addElement("I_VSM_TYPE");
						vsxdatop5QueryColumnList.addElement("D_TASK_DATE_FIRST");						
		}

	private static final Vector VhstxTable; 		
		static {
				VhstxTable = new Vector(1);
				VhstxTable.addElement("VHSTX");
		}						
		
	/**
	 * Holds three columns even though the initial capacity is 2, since Vector grows; position 2,
	 * the task date, becomes the host survey date in VSXCSeacmhgh.
	 */
	private static final Vector vhstxQueryColumnList; 		
		static {
				vhstxQueryColumnList = new Vector(2);
				vhstxQueryColumnList.addElement("I_HOST_IDX");
				vhstxQueryColumnList.addElement("I_HOST_NAME");
				vhstxQueryColumnList.addElement("D_TASK_DATE");				
		}																		

	private static final Vector vcmhistssColumnList; 		
		static {
			vcmhistssColumnList = new Vector(12);
			vcmhistssColumnList.addElement("D_USER_START_DATE");  		
			vcmhistssColumnList.addElement("D_USER_END_DATE");  			
			vcmhistssColumnList.addElement("I_INTERVAL_TYPE");  
			vcmhistssColumnList.addElement("I_SHORT_NAME");    
			vcmhistssColumnList.addElement("I_VSM_SN");    
        	vcmhistssColumnList.addElement("I_VSM_TYPE");   
			vcmhistssColumnList.addElement("I_INTERVAL_SEQ_NO");			
			vcmhistssColumnList.addElement("D_INTERVAL_DATE"); 
			vcmhistssColumnList.addElement("I_INTERVAL_PROJ");  							
			vcmhistssColumnList.addElement("Q_VSM_TOTAL_CAP");                
			vcmhistssColumnList.addElement("Q_VSM_FB_TOT_GB");             
			vcmhistssColumnList.addElement("Q_VSM_CKD_TOT_GB");                
			vcmhistssColumnList.addElement("D_DATA_COL_DATE");
			vcmhistssColumnList.addElement("T_DATA_COL_TIME");
		}

	private static final Vector vcmhistDeleteKeyList; 		
		static {
			vcmhistDeleteKeyList = new Vector(3);
			vcmhistDeleteKeyList.addElement("D_USER_START_DATE");
			vcmhistDeleteKeyList.addElement("D_USER_END_DATE");
			vcmhistDeleteKeyList.addElement("I_INTERVAL_TYPE");						
		}

	/**
	 * Column count of each capacity matrix row; the four constants below are the column indices,
	 * in the order getCapData fills them.
	 */
	private static final int capDataTypes = 4;
	private static final int ssTotalCap   = 0;
	private static final int ssFBCap      = 1;
	private static final int ssCKDCap     = 2;
	private static final int ssUNFMTDCap  = 3;				

	/**
	 * Column count of each host matrix row: assigned capacity at index 0 and shared capacity at
	 * index 1.
	 */
	private static final int hostDataTypes = 2;
	private static final int hstAssigned = 0;
	private static final int hstShared   = 1;				
	/**
	 * Number of forecast points appended after the historical interval dates; every matrix is
	 * sized to the interval-date count plus this value.
	 */
	private static final int projPts = 3;

	/**
	 * Midnight placeholder stored for each host interval that no database record has updated.
	 */
	private static final Time beginTime = new java.sql.Time(0, 0, 0);
	
	/**
	 * Uses the installed locale for user-facing text as well, for callers that have no request
	 * context.
	 */
	public VSXCapHistory() {
		installedLoc = APIFactory.getInstalledLocale();
		buiLocale = APIFactory.getInstalledLocale();
		initialize();
	}

	/**
	 * Takes the page locale from the request context, so page messages and date formats follow the
	 * browser user.
	 */
	public VSXCapHistory(Context context) {				
		installedLoc = APIFactory.getInstalledLocale();
		buiLocale = context.getBUILocale(); 
		initialize();
	}

	/**
	 * Must run in each constructor before any report method, since every method uses the writers
	 * and dateFormat set here.
	 */
	private void initialize() {		
		MessagesAPI buimsgapi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    	tr = buimsgapi.createMessageWriter(installedLoc, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
    	mm = buimsgapi.createMessageWriter(installedLoc, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
    	buiMW = buimsgapi.createMessageWriter(buiLocale, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
		dateFormat = VSXUtil.getVSXDateFormat(buiLocale);
    }	
	
	/**
	 * Builds the date-entry form. It pre-fills the begin date, the earliest allowed date and the
	 * default end date from the oldest and newest task dates in VMCAP, or shows the
	 * incomplete-data page when the table has no dated rows.
	 */
	public Properties VSXCapSeacmhin(Properties parms, Context context) throws IOException {
		tr.traceEntry("VSXCapHistory.VSXCapSeacmhin");				
		Hashtable resultPropsH =  new Properties();
		Properties data = new Properties();		
		String date_label = null;
		String begDate = "";
		String endDate = ""; 
		String earliestDate = ""; 
		String defaultEnd = ""; 
		resultPropsH.put("contentType", "text/html");

		// If the connection cannot be opened, the error panel is returned at once; no dbDrop is
		// needed because no connection was obtained.
		try {
			vsdb = APIFactory.getDatabase(true);
			}catch (DBException e) {
				setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
				try {
					setmsg.setSeverity(4);
					} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());				
				return buildErrorPanel(e, context, data);								
				}
		

		Properties data1=null, data2=null;

		// Two aggregate queries; the WHERE clause keeps rows with a null task date out of both MIN
		// and MAX.
		tr.trace("VSXReports.collectdata", new Object[] { vmcapTable });									
		Vector qlistP1 = new Vector(1);
		qlistP1.addElement("MIN(D_TASK_DATE)");
		Vector qlistP2 = new Vector(1);
		qlistP2.addElement("MAX(D_TASK_DATE)");
		String whereClause = "WHERE D_TASK_DATE IS NOT NULL";
		Vector minDate, maxDate;				
		try{
			minDate = vsdb.dbQuery(vmcapTable, qlistP1, whereClause);
			maxDate = vsdb.dbQuery(vmcapTable, qlistP2, whereClause);
			} catch (DBException e) {
				VSXUtil.logException(e,tr);
				setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
				try {
					setmsg.setSeverity(4);
					} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());				
				data1 = buildErrorPanel(e, context, data);												
				if (vsdb != null) vsdb.dbDrop();	
				return (data1);		
				} 					

		// An aggregate query over no matching rows still returns one row whose value is null, so
		// the element itself must be checked as well as the row count.
		if ((minDate != null )  &&  (minDate.size() != 0) &&  (((Vector)minDate.elementAt(0)).elementAt(0) != null)) {			
			if ((maxDate != null )  &&  (maxDate.size() != 0) &&  (((Vector)maxDate.elementAt(0)).elementAt(0) != null)) {			
				Vector tempr1 = (Vector)minDate.elementAt(0);
				Vector tempr2 = (Vector)maxDate.elementAt(0);
				java.sql.Date mindt, maxdt;				

				try {
					// The driver is expected to return java.sql.Date for these columns; any other
					// type yields the date-exception error panel.
					mindt = (java.sql.Date)tempr1.elementAt(0);
					maxdt = (java.sql.Date)tempr2.elementAt(0);													
					} catch (ClassCastException f) {
						setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
						try {
							setmsg.setSeverity(4);
						} catch (NavTreeException Ignore) {}
						data.put("herald", setmsg.genHeraldHTML());				
						return buildErrorPanel(f, context, data);
					} 
				
				// initial values for date fields are extremes for default values
				begDate = dateFormat.format(mindt);
				// The label shows the expected input format; for example a localized pattern
				// MM/dd/yy becomes MM/DD/YY.
				String displayDateFormat = dateFormat.toLocalizedPattern().toUpperCase(buiLocale);
				endDate = dateFormat.format(maxdt);
				// beg_date and earliest_date get the same oldest date; the form posts them back as
				// BegDate and EarliestDate, and VSXCapHWhich rejects any begin date before
				// EarliestDate.
				data.put("beg_date", begDate);
				data.put("earliest_date", begDate);
				// Posted back as DefaultEnd, which VSXCapHWhich uses whenever the user leaves the
				// end date empty.
				data.put("default_end_date", endDate);
				data.put("date_label", displayDateFormat);
				data.put("inputaction", submit);
				data.put("inputtext", buiMW.format("VSXReports.showreport"));				
				setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
				try {
					setmsg.setSeverity(1);
				} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());				
				data2 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);		
				if (vsdb != null) vsdb.dbDrop();		
				tr.traceExit("VSXCapHistory.VSXCapSeacmhin");				
				// Requests a garbage collection after the page is built, as the other report
				// methods also do.
				java.lang.Runtime.getRuntime().gc();	
				return data2;
			}
		}

		// Reached when either aggregate is null or missing, meaning VMCAP holds no dated rows.
		tr.trace("VSXReports.emptytable", new Object[] { vmcapTable });
		setmsg.setMessage(buiMW.format("VSXReports.dbincomplete"));
		try {
			setmsg.setSeverity(3);
		} catch (NavTreeException Ignore) {}								
		data.put("herald", setmsg.genHeraldHTML());		
		data2 = VSXUtil.getResultHTMLProperties("VSXACincomplete.template", data, context);								
		if (vsdb != null) vsdb.dbDrop();		
		return data2;		    						
	}
		

	/**
	 * Validates the submitted begin and end dates against the stored range and then dispatches on
	 * RptType. Each rejected input re-renders the form with the user's values and a severity 3
	 * message.
	 */
	public Properties VSXCapHWhich(Properties parms, Context context) throws IOException {
		tr.traceEntry("VSXCapHistory.VSXCapHWhich");				
		Hashtable resultPropsH =  new Properties();
		Properties data = new Properties();
		Properties data1 = new Properties();
		String message = "";
		int serverity = 1;
			
		resultPropsH.put("contentType", "text/html");
		// Values are HTML-escaped before use, so the text echoed back into the form has &, <, >,
		// and both quote characters escaped; the escaped text is also what gets tokenized and
		// parsed below.
		String beginDate = encodeHtml(parms.getProperty("BegDate", ""));
		String endDate = encodeHtml(parms.getProperty("EndDate", ""));
		String earliestDate = encodeHtml(parms.getProperty("EarliestDate", ""));
		String defaultEnd = encodeHtml(parms.getProperty("DefaultEnd", ""));		

		// This local copy shadows the field; validateDate gets the context locale, while the label
		// is built from the field.
		Locale buiLocale = context.getBUILocale();		
		boolean dateOK = true;
		
		// StringTokenizer splits on whitespace, so exactly one token is accepted: an empty field
		// gives zero tokens and a value holding two words gives two, and both are rejected as a
		// start-date syntax error.
		StringTokenizer strTokn = new StringTokenizer(beginDate);		
		String date_label = dateFormat.toLocalizedPattern().toUpperCase(this.buiLocale);
		data.put("date_label", date_label);
		
		if (strTokn.countTokens() == 0) {					 
			data.put("earliest_date", earliestDate);
			data.put("default_end_date", defaultEnd);		
			data.put("beg_date", beginDate);
			data.put("end_date", endDate);
			message = buiMW.format("VSXReports.start.syntax");				
			setmsg.setMessage(message);
			data.put("inputaction", submit);
			data.put("inputtext", buiMW.format("VSXReports.showreport"));	
			try {
				setmsg.setSeverity(3);
			} catch (NavTreeException Ignore) {}			
			data.put("herald", setmsg.genHeraldHTML());				
			data1 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);			
			return data1;
		}
		
		if (strTokn.countTokens() > 1) {
			data.put("earliest_date", earliestDate);
			data.put("default_end_date", defaultEnd);			
			data.put("beg_date", beginDate);
			data.put("end_date", endDate);
			message = buiMW.format("VSXReports.start.syntax");							
			data.put("inputaction", submit);
			data.put("inputtext", buiMW.format("VSXReports.showreport"));				
			setmsg.setMessage(message);	
			try {
				setmsg.setSeverity(3);
			} catch (NavTreeException Ignore) {}						
			data.put("herald", setmsg.genHeraldHTML());				
			data1 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);			
			return data1;
		}						

		String begstring = strTokn.nextToken();
		// A single token longer than 10 characters is rejected before VSXUtil.validateDate sees
		// it.
		if (begstring.length() > 10) {
			data.put("earliest_date", earliestDate);
			data.put("default_end_date", defaultEnd);
			data.put("beg_date", beginDate);
			data.put("end_date", endDate);										
			message = buiMW.format("VSXReports.start.syntax");							
			data.put("inputaction", submit);
			data.put("inputtext", buiMW.format("VSXReports.showreport"));				
			setmsg.setMessage(message);	
			try {
				setmsg.setSeverity(3);
			} catch (NavTreeException Ignore) {}						
			data.put("herald", setmsg.genHeraldHTML());				
			data1 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);			
			return data1;
		}					
		// The flag is passed in and returned by VSXUtil.validateDate; a false result re-renders
		// the form with the start-date syntax message.
		dateOK = VSXUtil.validateDate(buiLocale, tr, begstring, dateOK);
		if (!dateOK) {
			data.put("earliest_date", earliestDate);
			data.put("default_end_date", defaultEnd);
			data.put("beg_date", beginDate);
			data.put("end_date", endDate);			
			data.put("inputaction", submit);
			data.put("inputtext", buiMW.format("VSXReports.showreport"));				
			message = buiMW.format("VSXReports.start.syntax");				
			setmsg.setMessage(message);	
			try {
				setmsg.setSeverity(3);
			} catch (NavTreeException Ignore) {}			
			data.put("herald", setmsg.genHeraldHTML());				
			data1 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);											
			return data1;
		}		

		java.util.Date restriction;				
		ParsePosition pp = new ParsePosition(0);
		// The same ParsePosition is used for every parse; parse moves its index past the consumed
		// text, so it is reset to 0 before each later parse.
		restriction = dateFormat.parse(earliestDate, pp);
	
		java.util.Date begindt;			
		pp.setIndex(0);
		begindt = dateFormat.parse(begstring, pp);
		
		Calendar beginDTC = Calendar.getInstance();
		beginDTC.setTime(begindt);

		Calendar restrictionDTC = Calendar.getInstance();
		restrictionDTC.setTime(restriction);

		// Calendar.after is strict, so a begin date equal to the earliest stored date is accepted,
		// and only an earlier one gets the outside-range message.
		if (restrictionDTC.after(beginDTC)) {		
			data.put("earliest_date", earliestDate);
			data.put("default_end_date", defaultEnd);			
			data.put("beg_date", beginDate);
			data.put("end_date", endDate);			
			data.put("inputaction", submit);
			data.put("inputtext", buiMW.format("VSXReports.showreport"));			
			message = buiMW.format("VSXReports.outside.syntax");
			setmsg.setMessage(message);
			try {
				setmsg.setSeverity(3);
			} catch (NavTreeException Ignore) {}			
			data.put("herald", setmsg.genHeraldHTML());				
			data1 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);					
			return data1;
		}

//  Validate that the ending date is in proper format (if present)
		
		String endstr;		
		java.util.Date enddt;		
		// An empty end field is allowed and resolves to DefaultEnd below, while a non-empty one
		// must pass the same token, length and format checks as the begin date, using the
		// stop-date message.
		StringTokenizer strToka = new StringTokenizer(endDate);		
		Calendar endDTC = Calendar.getInstance();
		enddt = null;
			
		if (strToka.countTokens() != 0) {
			if (strToka.countTokens() > 1) {
				data.put("earliest_date", earliestDate);
				data.put("default_end_date", defaultEnd);
				data.put("beg_date", beginDate);
				data.put("end_date", endDate);										
				data.put("inputaction", submit);
				data.put("inputtext", buiMW.format("VSXReports.showreport"));				
				message = buiMW.format("VSXReports.stop.syntax");										
				setmsg.setMessage(message);
				try {
					setmsg.setSeverity(3);
				} catch (NavTreeException Ignore) {}				
				data.put("herald", setmsg.genHeraldHTML());				
				data1 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);									
				return data1;
			}				
			endstr = strToka.nextToken();
			if (endstr.length() > 10) {
				data.put("earliest_date", earliestDate);
				data.put("default_end_date", defaultEnd);
				data.put("beg_date", beginDate);
				data.put("end_date", endDate);										
				data.put("inputaction", submit);
				data.put("inputtext", buiMW.format("VSXReports.showreport"));				
				message = buiMW.format("VSXReports.stop.syntax");
				setmsg.setMessage(message);
				try {
					setmsg.setSeverity(3);
				} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());				
				data1 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);									
				return data1;
			}
			dateOK = VSXUtil.validateDate(buiLocale, tr, endstr, dateOK);
			if (!dateOK) {
				data.put("earliest_date", earliestDate);
				data.put("default_end_date", defaultEnd);
				data.put("beg_date", beginDate);
				data.put("end_date", endDate);
				data.put("inputaction", submit);
				data.put("inputtext", buiMW.format("VSXReports.showreport"));				
				message = buiMW.format("VSXReports.stop.syntax");				
				setmsg.setMessage(message);
				try {
					setmsg.setSeverity(3);
				} catch (NavTreeException Ignore) {}								
				data.put("herald", setmsg.genHeraldHTML());				
				data1 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);											
				return data1;
			}					
			pp.setIndex(0);
			// Parses the whole escaped EndDate value, not just the token checked above.
			enddt = dateFormat.parse(endDate, pp);
			endDTC.setTime(enddt);
			endstr = endDate;
		} else {
			// With no end date given, the latest stored date posted from the form becomes the end.
			endstr = defaultEnd;
			pp.setIndex(0);
			enddt = dateFormat.parse(defaultEnd, pp);			
			endDTC.setTime(enddt);
		}
	
		// The begin date may equal the end date; only a begin strictly after the end is rejected
		// with the stop-less message.
		if (beginDTC.after(endDTC)) {
			data.put("earliest_date", earliestDate);
			data.put("default_end_date", defaultEnd);			
			data.put("beg_date", beginDate);
			data.put("end_date", endDate);									
			data.put("inputaction", submit);
			data.put("inputtext", buiMW.format("VSXReports.showreport"));
			message = buiMW.format("VSXReports.stopless.syntax");
			setmsg.setMessage(message);
			try {
				setmsg.setSeverity(3);
			} catch (NavTreeException Ignore) {}						
			data.put("herald", setmsg.genHeraldHTML());				
			data1 = VSXUtil.getResultHTMLProperties("VSXcmhin.template", data, context);								
			return data1;
		}
		
		// Writes the resolved end back into the request parameters, so the report methods always
		// read a concrete EndDate even when the user left the field empty.
		parms.put("EndDate", endstr);			

		// RptType must match one of the two English strings exactly; any other value, including a
		// missing one, takes the invalid-function branch.
		String requested = parms.getProperty("RptType", "");
					
		if (requested.equals("Growth by Storage Server")) {
			data1 = VSXCapSeacmhss(parms, context);
		} else
		if (requested.equals("Growth by Open System Attached Host")) {
			data1 = VSXCSeacmhgh(parms, context);
		} else {
			// The invalid type is escaped before it is placed in the error text, and a log message
			// records the class name and the requested value.
			data1.put("html.errmsg", new StringBuffer("VSXPerformanceMgr.serviceRequest.invalid Function:").append(encodeHtml(requested)).toString());
			mm.writeMsg("VSXReports.invalidFunction", new Object[] { "VSXCapHistory", requested });
			try {
				ByteArrayOutputStream bas = new ByteArrayOutputStream();
				PrintWriter st = new PrintWriter(bas);
				parms.list(st);
				bas.close(); 
				} catch (IOException e2)  {
					data1.put("errmsg", e2.toString());
					}
				data1 = VSXUtil.getResultHTMLProperties("ErrorPanel.template", data1, context);
			}			
			tr.traceExit("VSXCapReports.VSXCapHWhich");
			java.lang.Runtime.getRuntime().gc();				
			return data1;			
	}
	
	/**
	 * Builds the per-server growth table. For each server in VMPDX, it samples VMCAP capacity at
	 * every interval date between the later of the server's first task date and the begin date,
	 * and the end date, then appends three projected rows. Each server gets one block of table
	 * rows and a chart link.
	 */
	public Properties VSXCapSeacmhss(Properties parms, Context context) throws IOException {
		tr.traceEntry("VSXCapHistory.VSXCapSeacmhss");	
		Hashtable resultPropsH =  new Properties();
		Properties data = new Properties();
		Properties data1 = null;
		String message = "";
		int i, j;					
		String begDate, endDate, begMgmtDate, endMgmtDate = "", 
			interval, intervallbl, srtName, srtMgmtDate, nnickname = "",
			vsm_type, title, count;
		String vsmidx = null, hostname = "", tag = "", config_cap = "", gb = null;		
		String nickName = "", fbCap, ckdCap, vsmCap, fbGB="",ckdGB="";			
		String personalization = "", arrayname = "", arrayid = "", jdate = "";
		String generic_term = "";
		String color = "FFFFFF";
		String showName = "", array_nickname = "", array_tag = "";				
		String childId = "";
		String links = "";
		String vsmserial = "", displaySN = "";
		String intervalType = "";
		String chrtnickname = "", prtnick = "";

		String notAvailable = mm.format("VSXReports.notavailable");		

		java.util.Date histDate;				
		String histSN, histName, histDateStr, histVSMTotCapStr;
		int histIntType, histVSMTotCapNo;
		Date histDt;
		String recordInfo = "";
		int vsmDataType;
		
		StringBuffer rhstr = new StringBuffer();
		StringBuffer dstr = new StringBuffer();
		StringBuffer vstr = new StringBuffer();
		StringBuffer serialstr = new StringBuffer();		
		srtMgmtDate = "";	
		int first = 0;
		int numberOfDates = 0;		
		int dataPtsFound, repCnter;
		Vector dbPtr1 = null;
		String historicalCaptype;

		resultPropsH.put("contentType", "text/html");
		begDate = parms.getProperty("BegDate", "");
		endDate = parms.getProperty("EndDate", "");
		// VSXUtil converts the user date into the string that Date.valueOf parses below, which
		// requires the yyyy-[m]m-[d]d form or throws IllegalArgumentException.
		begMgmtDate = VSXUtil.getMgrDateFromDate(begDate, buiLocale);
		
		java.util.Date endDTT;						
		ParsePosition pp = new ParsePosition(0);
		// The parsed end date decides which servers are included: one whose first task date falls
		// after it is skipped.
		endDTT = dateFormat.parse(endDate, pp);
		
		Calendar endMgmtDTC = Calendar.getInstance();
		endMgmtDTC.setTime(endDTT);
		
		java.util.Date begDT;			
		pp.setIndex(0);
		begDT = dateFormat.parse(begDate, pp);
		
		Calendar begDTC = Calendar.getInstance();
		begDTC.setTime(begDT);				
		
		// endMgmtDate keeps its empty initial value when EndDate is empty; VSXCapHWhich always
		// stores EndDate before calling this method.
		if (!endDate.equals(""))
			endMgmtDate = VSXUtil.getMgrDateFromDate(endDate, buiLocale);			
		
		// Maps the interval choice to the code passed to buildHistDates; an unrecognised value
		// leaves the code empty and passes it on unchanged.
		interval = parms.getProperty("Interval", "");
		if (interval.equals("month")) {
			intervalType =  "MO";
		} else
		if  (interval.equals("quarter")) {
			intervalType =  "QT";
		} else
		if  (interval.equals("year")) {
			intervalType =  "AN";
		} else
		if (interval.equals("every 6 months")) {
			intervalType =  "6M";
		} else {
			if (interval.equals("week")) {
				intervalType =  "WK";
			}
		}
				
		try {
			vsdb = APIFactory.getDatabase(true);
			}catch (DBException e) {
				setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
				try {
					setmsg.setSeverity(4);
					} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());				
				return buildErrorPanel(e, context, data);								
				}					

		java.sql.Date begMDate = Date.valueOf(begMgmtDate);
		java.sql.Date endMDate = Date.valueOf(endMgmtDate);
				
		// Formatted in the user's pattern for the page header and for the beg_date and end_date
		// parameters of each chart link.
		String begMDateStr = dateFormat.format(begMDate);
		String endMDateStr = dateFormat.format(endMDate);				
				
		tr.trace("VSXReports.collectdata", new Object[] { vmpdxTable });
		Object obj;		
		int vsmIdx;
		Vector data2=null;

		// Only servers with a recorded first task date are listed.
		String whereClause = "WHERE D_TASK_DATE_FIRST IS NOT NULL";		
		Vector avector = null;			
		try {
			avector = vsdb.dbQuery(vmpdxTable, vsxdatop5QueryColumnList, whereClause);					
		} catch (DBException e) {
			VSXUtil.logException(e,tr);
			setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
			try {
				setmsg.setSeverity(4);
				} catch (NavTreeException Ignore) {}
			data.put("herald", setmsg.genHeraldHTML());				
			data1 = buildErrorPanel(e, context, data);												
			if (vsdb != null) vsdb.dbDrop();	
			return (data1);		
		}												

		// The first column of the first row must be non-null before any server is processed;
		// otherwise the incomplete-data page is shown.
		if ((avector != null) && (avector.size() != 0)) {	
			if (((Vector)avector.elementAt(0)).elementAt(0) != null){
				// The run stamp is computed once, so every chart link and the page header carry
				// the same time.
				java.util.Date now1 = new java.util.Date(System.currentTimeMillis());
				String nowstr = dateFormat.format(now1);
				String now2str = timeaaFormat.format(now1);
				nowstr += " ";
				nowstr += now2str;
				Vector vsmRow = (Vector)avector.elementAt(0);					
				for (i = 0; i < avector.size(); i++)  {
					vsmRow = (Vector)avector.elementAt(i);
					Date a1dt;
					try {
						a1dt = (java.sql.Date)vsmRow.elementAt(4);						
					} catch (ClassCastException f1) {
						setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
						try {
							setmsg.setSeverity(4);
							} catch (NavTreeException Ignore) {}
						data.put("herald", setmsg.genHeraldHTML());				
						return buildErrorPanel(f1, context, data);
						} 
					Calendar a1DTC = Calendar.getInstance();
					a1DTC.setTime(a1dt);
					
					// !after includes a server whose first date equals the end date. The color
					// starts as a value without '#', so the first included server gets #FFFFFF,
					// the next #CCCCCC, and so on alternately.
					if (!a1DTC.after(endMgmtDTC)) {
						if (color.equals("#FFFFFF"))
							color = "#CCCCCC";
						else {
							color = "#FFFFFF";
						}						
					
						String first_date;					
						// The per-server start is the later of the server's first task date and
						// the begin date; Date.toString gives yyyy-mm-dd, which buildHistDates
						// accepts.
						if (a1DTC.after(begDTC)) {	
							first_date = a1dt.toString();
						} else
							first_date = begMgmtDate;	
					
						Integer ivsmidx = (Integer)vsmRow.elementAt(0);
						String strvsmsn = vsmRow.elementAt(2).toString().trim();
						
						Vector data3=null;
						try {
							// Any exception while building the history, including a database or
							// date-parsing failure, ends the whole report with the interval-date
							// error panel.
							data3 = bldVCMHISTSS(vsmRow, first_date, endMgmtDate, intervalType, vsdb);	
						} catch (Exception g) {
							VSXUtil.logException(g,tr);
							setmsg.setMessage(buiMW.format("VSXReports.intdate.excption"));
							try {
								setmsg.setSeverity(4);
							} catch (NavTreeException Ignore) {}
							data.put("herald", setmsg.genHeraldHTML());				
							data1 = buildErrorPanel(g, context, data);												
							if (vsdb != null) vsdb.dbDrop();	
							return (data1);									
						}				
						
						// A null or empty result means this server had no capacity record at any
						// interval date. The whole report then becomes the incomplete-data page,
						// and rows already built for earlier servers are discarded.
						if ((data3 != null) && (data3.size() != 0)){									
							Vector data3r0 = (Vector)data3.elementAt(0);					
						
							// Checks only that the first row carries java.sql.Date bounds at
							// positions 0 and 1; the cast values are not used further.
							try {
								Date begSDate = (java.sql.Date)data3r0.elementAt(0);
								Date endSDate = (java.sql.Date)data3r0.elementAt(1);
							} catch (ClassCastException g1) {
								data.put("message", mm.format("VSXReports.date.excption"));								
								setmsg.setMessage(buiMW.format("VSXReports.date.excption"));								
								try {
									setmsg.setSeverity(4);
								} catch (NavTreeException Ignore) {}
								data.put("herald", setmsg.genHeraldHTML());				
								return buildErrorPanel(g1, context, data);
								} 
												
							// Row positions come from bldVCMHISTSS: 3 nickname, 4 serial, 5 type,
							// 7 interval or projected date, 8 projected flag, 9 to 12 the four
							// capacity values.
							for (j=0; j<data3.size(); j++) {
								Vector aMarkVector1 = (Vector)data3.elementAt(j);
								String reposnum = aMarkVector1.elementAt(4).toString();
								reposnum = reposnum.trim();
																
								// On the first row, all rows of this server are walked once to
								// build the chart strings. Four values and one date are added per
								// row, each followed by a semicolon, with -1 shown as 0 and a
								// projected date marked with a trailing asterisk.
								if (j == 0) {
									numberOfDates = data3.size();										
									for (int myrow=j; myrow < data3.size(); myrow++){
										Vector rowVector = (Vector)data3.elementAt(myrow);				
										String gb1 = rowVector.elementAt(9).toString();
										String gb2 = rowVector.elementAt(10).toString();
										String gb3 = rowVector.elementAt(11).toString();
										String gb4 = rowVector.elementAt(12).toString();
											
										if (gb1.equals("-1"))
											gb1 = "0";
										if (gb2.equals("-1"))
											gb2 = "0";
										if (gb3.equals("-1"))
											gb3 = "0";
										if (gb4.equals("-1"))
											gb4 = "0";
											
										Date thedate;
										try {
											thedate = (java.sql.Date)rowVector.elementAt(7);											
										} catch (ClassCastException g12) {
											setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
											try {
												setmsg.setSeverity(4);
											} catch (NavTreeException Ignore) {}
											data.put("herald", setmsg.genHeraldHTML());				
											return buildErrorPanel(g12, context, data);
										} 
							
										String datestr = dateFormat.format(thedate);
										int histflag = ((Integer)rowVector.elementAt(8)).intValue();
										if (histflag == 1)
											datestr += "*";										
								
										vstr.append(gb1).append(";");
										vstr.append(gb2).append(";");
										vstr.append(gb3).append(";");
										vstr.append(gb4).append(";");
										dstr.append(datestr).append(";");								
									}
									// Adds a header cell that jumps to this server's anchor, which
									// is named after the serial number.
									serialstr.append("<TD><A HREF=\"#jump").append(reposnum).append("\">").append(reposnum).
										append("</A></TD>");
									String link_anchor = "<A NAME=\"jump".concat(reposnum).concat("\"></A>");
									String rhfield =  link_anchor;										 
									vsm_type = aMarkVector1.elementAt(5).toString();
									vsm_type = vsm_type.trim();
									chrtnickname = aMarkVector1.elementAt(3).toString();
									chrtnickname = chrtnickname.trim();
									// An empty nickname shows the serial alone; otherwise the
									// nickname, a slash and a line break come before the serial.
									if (chrtnickname.equals("")) {
										prtnick = "";									
									} else {
										prtnick = chrtnickname.concat("/<br>");
									}

									prtnick = prtnick.concat(reposnum);
									// Writes an anchor row, then opens the first data row with the
									// name and type cells. Both cells span numberOfDates rows, so
									// the remaining rows of this server hold only date and value
									// cells.
									rhstr.append("<tr><td>").append(rhfield).append("</td></tr>").append("<tr BGCOLOR=").
							 		append(color).append("><td ROWSPAN=").append(numberOfDates).append(" align=center><FONT size=\"2\"><B>").
									append(prtnick).append("</FONT></td>").append("<td ROWSPAN=").append(numberOfDates).
									append(" align=center><B>").append(vsm_type).append("</B></td>");
								}
								
								try {
									histDt = (java.sql.Date)aMarkVector1.elementAt(7);
								} catch (ClassCastException m) {
									setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
									try {
										setmsg.setSeverity(4);
									} catch (NavTreeException Ignore) {}
									data.put("herald", setmsg.genHeraldHTML());				
									return buildErrorPanel(m, context, data);
									} 
		
								histDateStr = dateFormat.format(histDt);
								int histflag = ((Integer)aMarkVector1.elementAt(8)).intValue();
								if (histflag == 1)
									histDateStr += "*";
								// In the table, -1 (no projection possible) is shown as the
								// not-available text, whereas the chart string above uses 0 for
								// the same value.
								String gb1 = aMarkVector1.elementAt(9).toString();
								String gb2 = aMarkVector1.elementAt(10).toString();
								String gb3 = aMarkVector1.elementAt(11).toString();
								String gb4 = aMarkVector1.elementAt(12).toString();
									
								if (gb1.equals("-1"))
									gb1 = notAvailable;
								if (gb2.equals("-1"))
									gb2 = notAvailable;
								if (gb3.equals("-1"))
									gb3 = notAvailable;
								if (gb4.equals("-1"))
									gb4 = notAvailable;

								// Rows after the first open their own tr; the first row continues
								// the tr opened with the spanning name cells.
								if (j != 0)								
									rhstr=rhstr.append("<tr bgcolor=").append(color).append(">");
		
								rhstr = rhstr.append("<td ALIGN=center><B>").append(histDateStr).append("</B></td>").
									append("<td ALIGN=right><B>").append(gb1).append("</td>").
									append("<td ALIGN=right><B>").append(gb2).append("</td>").
									append("<td ALIGN=RIGHT><B>").append(gb3).append("</td>").append("<td ALIGN=RIGHT><B>").
									append(gb4).append("</td>");
								// The first row ends with one more cell spanning all rows, holding
								// the chart link, instead of closing its tr.
								if (j != 0)								
									rhstr=rhstr.append("</tr>\n");
									else	
										rhstr=rhstr.append("<td ROWSPAN=").append(numberOfDates).append(" ALIGN=center>");

								if (j == 0) {								
									// The link passes server index, nickname, serial, type, run
									// stamp, the formatted range and the value and period strings
									// to VSXCapSeacmgss; the two buffers are then cleared so the
									// next server starts empty.
									rhstr=rhstr.append("<a href=/servlet/StorWatch?request=VSXCSeacmgss");														
									rhstr=rhstr.append("&vsmidx=").append((ivsmidx)).
										append("&nickname=").append(URLCode.encode(chrtnickname)).append("&sernum=").append(reposnum).
										append("&srvrtyp=").append(URLCode.encode(aMarkVector1.elementAt(5).toString().trim())).
										append("&passdate=").append(URLCode.encode(nowstr)).append("&beg_date=").append(begMDateStr).
										append("&end_date=").append(endMDateStr).append("&values=").append(vstr).append("&periods=").append(dstr).
										append("\n");
									rhstr=rhstr.append(" target= \" Example StorWatch - Graph \" >");
									rhstr=rhstr.append("<IMG SRC=/StorWatch/Apps/Vsx/template/images/graphIcon.gif ALT=ViewCharts Border=0>");
									rhstr=rhstr.append("</A></td></tr>\n");
									vstr.setLength(0);
									dstr.setLength(0);
								}
										
									// Each rendered row is emptied right after use, which frees
									// its contents while the rest of the report is built.
									aMarkVector1.removeAllElements();
							}			
								vsmRow.removeAllElements();									
						} else {							
							setmsg.setMessage(buiMW.format("VSXReports.dbincomplete"));
							try {
								setmsg.setSeverity(3);
							} catch (NavTreeException Ignore) {}
							data.put("herald", setmsg.genHeraldHTML());	
							data1 = VSXUtil.getResultHTMLProperties("VSXACincomplete.template", data, context);											
							if (vsdb != null) vsdb.dbDrop();
							return data1;
						} 
					}		
				}	
			
				// The connection is dropped before the template is filled, since nothing below
				// reads the database.
				if (vsdb != null) vsdb.dbDrop();

				data.put("hist_records", rhstr.toString());
				// Holds the nickname text of the last server processed, or an empty string when
				// none was included.
				data.put("chrt_nickname", prtnick);
				data.put("anchor_ref", serialstr.toString());				
				data.put("run_date", nowstr);
				data.put("beg_date", begMDateStr);
				data.put("end_date", endMDateStr);
				data.put("Interval", encodeHtml(interval));
				setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
				try {
					setmsg.setSeverity(1);
				} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());
				data1 = VSXUtil.getResultHTMLProperties("VSXcmhss.template", data, context);		
	
				tr.traceExit("VSXCapHistory.VSXCapSeacmhss");				
				java.lang.Runtime.getRuntime().gc();	
				return data1;		
			}
		}

		// Reached when VMPDX has no rows or the first row's index is null.
		tr.trace("VSXReports.emptytable", new Object[] { vmpdxTable });
		setmsg.setMessage(buiMW.format("VSXReports.dbincomplete"));
		try {
			setmsg.setSeverity(3);
		} catch (NavTreeException Ignore) {}
		data.put("herald", setmsg.genHeraldHTML());		
		data1 = VSXUtil.getResultHTMLProperties("VSXACincomplete.template", data, context);															
		if (vsdb != null) vsdb.dbDrop();			
		return data1;		    						
	}		
	

	
	/**
	 * Builds the per-host growth table. It creates one entry per host surveyed by the end date,
	 * sums assigned and shared capacity reported by every server at each interval date, projects
	 * three points per host, and renders one block of rows and a chart link per host.
	 */
	public Properties VSXCSeacmhgh(Properties parms, Context context)
		throws IOException {
			tr.traceEntry("VSXCapHistory.VSXCSeacmhgh");				
			Hashtable resultPropsH =  new Properties();
			Properties data = new Properties();
			Properties data1= null;
			String message = "";
			int i, j;
			int indx;
			String dataType;					
			String begDate, endDate, hbegMgmtDate, hendMgmtDate, interval, intervallbl;
			String nnickname = "", vsm_type, title;
			int count;
			String vsmidx = null, hostname = "", tag = "", nickName = "";
			String childId = "";
			String links = "";
			String vsmserial = "", displaySN = "";
			String intervalTyp = "";
			String color = "#FFFFFF";
			String link_anchor1 = "";
			Integer vsmidxx;
						
			java.util.Date histDate;				
			String histDateStr;
			int histIntType;

			Enumeration vhe;		
			Vector CMtableVectors1n;		
		
			String notAvailable = mm.format("VSXReports.notavailable");
			String text; 
			Date hbeginmdate = null;
			Date hendmdate = null; 			
			String hstrbeginmdate, hstrendmdate;
			int totalassign, totalshared, pcntshared, tmp;
		
			StringBuffer rhstr = new StringBuffer();
			StringBuffer dstr = new StringBuffer();
			StringBuffer vstr = new StringBuffer();
			StringBuffer serialstr = new StringBuffer();
			int first = 0;
			int numberOfDates = 0;		
			int dataPtsFound, repCnter = 0;
			Vector dbPtr1 = null;
		
			String mgmtport, webport, inetip, srcnickname = "";
			String description = "";
			String rptstdt, rptenddt;
			String insert;
		
			resultPropsH.put("contentType", "text/html");
			begDate = parms.getProperty("BegDate", "");
			endDate = parms.getProperty("EndDate", "");
			hbegMgmtDate = VSXUtil.getMgrDateFromDate(begDate, buiLocale);
	
			// Fixed fallback end date, used only when EndDate is empty; VSXCapHWhich normally
			// supplies EndDate.
			hendMgmtDate = "1999-03-08";			

			if (!endDate.equals(""))
				hendMgmtDate = VSXUtil.getMgrDateFromDate(endDate, buiLocale);					

			hstrbeginmdate = hbegMgmtDate;								
			// Default record date placed in every host's date array until a real record replaces
			// it.
			java.sql.Date hbeginmdate1 = Date.valueOf(hbegMgmtDate);			

			// Same interval-code mapping as the server report; an unknown choice leaves the code
			// empty.
			interval = parms.getProperty("Interval", "");
			if (interval.equals("month")) {
				intervalTyp =  "MO";
			} else if  (interval.equals("quarter")) {
				intervalTyp =  "QT";
			} else if  (interval.equals("year")) {
				intervalTyp =  "AN";
			} else if (interval.equals("every 6 months")) {
				intervalTyp =  "6M";
			} else if (interval.equals("week")) {
				intervalTyp =  "WK";			
			}
			
		try {
			vsdb = APIFactory.getDatabase(true);
			}catch (DBException e) {
				setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
				try {
					setmsg.setSeverity(4);
					} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());				
				return buildErrorPanel(e, context, data);								
				}	
				

//  Table of open system attached hosts keyed by I_HOST_IDX
			Hashtable hostTable = new Hashtable();
			
			String WhereClause;
			String sysType = "Open System";

			Vector giveRptringList = null;
		
			Date begMDate = Date.valueOf(hbegMgmtDate);
			Date endMDate = Date.valueOf(hendMgmtDate);
				
			String begMDateStr = dateFormat.format(begMDate);
			String endMDateStr = dateFormat.format(endMDate);				

			// buildHistDates returns, in order, the leading date, the interval dates, the three
			// projected dates, the reversed calendar list and the projected calendars.
			Vector IntDates = VSXCapHistory.buildHistDates(hbegMgmtDate, hendMgmtDate, intervalTyp);				
			Date intStartDt = (Date)IntDates.elementAt(0);
			Vector intDates = (Vector)IntDates.elementAt(1);
			Vector aProjDates = (Vector)IntDates.elementAt(2);			
			Vector intLbls = (Vector)IntDates.elementAt(3);
			Vector trendDates = (Vector)IntDates.elementAt(4);

			Vector aTmpVCMHH = new Vector(intDates.size());
			int numTrdDates = intDates.size();
			// Each host matrix holds one row per interval date plus projPts forecast rows; for
			// example 6 interval dates give 9 rows.
			int sizeFcst = numTrdDates + projPts;

			java.util.Date now1 = new java.util.Date(System.currentTimeMillis());
			String nowstr = dateFormat.format(now1);
			String now2str = timeaaFormat.format(now1);
			nowstr += " ";
			nowstr += now2str;

			tr.trace("VSXReports.collectdata", new Object[] { VhstxTable });
			// Hosts first surveyed after the end date are left out. The comparison is done by the
			// database against the yyyy-mm-dd string.
			String hwc = "D_TASK_DATE <= '" + hendMgmtDate + "'";
			String ValStr = "WHERE " + hwc;	
			Vector data2=null;		
			Vector data3=null;
		
			try {
				data2 = vsdb.dbQuery(VhstxTable, vhstxQueryColumnList, ValStr);
			} catch (DBException S) {
				VSXUtil.logException(S,tr);
				setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
				try {
					setmsg.setSeverity(4);
					} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());				
				data1 = buildErrorPanel(S, context, data);												
				if (vsdb != null) vsdb.dbDrop();	
				return (data1);		
				} 											

			if ((data2 != null) && (data2.size() != 0)) {
				int tmp1 = data2.size();
				Integer hhostidx;
				String  hhostname;
				// Each entry holds, in order: 0 host name, 1 capacity matrix, 2 record dates, 3
				// record times, 4 server count, 5 survey date, 6 forecast flag. Later code reads
				// these positions directly.
				for (i = 0; i < tmp1;  i++)  {
					hhostidx = (Integer)((Vector)data2.elementAt(i)).elementAt(0);
					hhostname = (String)((Vector)data2.elementAt(i)).elementAt(1);		
					Vector trVectors = new Vector(5);
					trVectors.addElement(hhostname);
					int[][] trVector = new int[sizeFcst][hostDataTypes];
					
					for (int i1 = 0; i1 < sizeFcst;  i1++) {
						for (int j1 = 0; j1 < hostDataTypes;  j1++) {
							trVector[i1][j1] = 0;
						}
					}
					
					trVectors.addElement(trVector);
					
					Date[] aHostDate = new Date[numTrdDates];
					for (int i2 = 0; i2 < numTrdDates;  i2++)
						aHostDate[i2] = hbeginmdate1;
					trVectors.addElement(aHostDate);
	
					Time[] aHostTime = new Time[numTrdDates];
					for (int i3 = 0; i3 < numTrdDates;  i3++)
						aHostTime[i3] = beginTime;					
					trVectors.addElement(aHostTime);
	
					// Server count starts at 0; getHostCapData adds one for each server that
					// reports this host.
					trVectors.addElement(new Integer(0));					
					trVectors.addElement((Date)((Vector)data2.elementAt(i)).elementAt(2));
					
					// Stays false until projectHostHash succeeds in projecting at least one
					// capacity type for this host.
					Boolean forecastdt = new Boolean(false);										
					trVectors.addElement(forecastdt);
										
					// Keyed by host index, so a second row with the same index replaces the first.
					hostTable.put(hhostidx, trVectors);
				}				
	
				tr.trace("VSXReports.collectdata", new Object[] { vmpdxTable });
				String whereClause = "WHERE D_TASK_DATE_FIRST IS NOT NULL";
				try {
					data3 = vsdb.dbQuery(vmpdxTable, vsxdatopQueryColumnList, whereClause);					
				} catch (DBException e) {
					VSXUtil.logException(e,tr);
					setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
					try {
						setmsg.setSeverity(4);
					} catch (NavTreeException Ignore) {}
					data.put("herald", setmsg.genHeraldHTML());				
					data1 = buildErrorPanel(e, context, data);												
					if (vsdb != null) vsdb.dbDrop();	
					return (data1);		
				}				
			} else {
				// Without any surveyed host, the no-data page for open systems is shown instead of
				// the general incomplete page.
				tr.trace("VSXReports.emptytable", new Object[] { VhstxTable });				
				setmsg.setMessage(buiMW.format("VSXReports.dbincomplete"));
				data.put("datatype", sysType);
				try {
					setmsg.setSeverity(3);
				} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());	
				data1 = VSXUtil.getResultHTMLProperties("VSXACNoScsiData.template", data, context);
				if (vsdb != null) vsdb.dbDrop();	
				return data1;
			}

			// Host capacity is gathered per server, so at least one server with a non-null index
			// is needed.
			if ((data3 != null) && (data3.size() != 0) &&
				(((Vector)data3.elementAt(0)).elementAt(0) != null)){

				int tmp2 = data3.size();					
				Integer ivsmidx2[] = new Integer[tmp2];
				String vsn[] = new String[tmp2];
				String vcntrlrid1[] = new String[tmp2];				
				String vcntrlrid2[] = new String[tmp2];				
				for (i = 0; i < tmp2;  i++)  {
					ivsmidx2[i] = (Integer)((Vector)data3.elementAt(i)).elementAt(0);
					vsn[i] = (String)((Vector)data3.elementAt(i)).elementAt(1);
					if (vsn[i] == null)
						vsn[i] = "";
					vcntrlrid1[i] = (String)((Vector)data3.elementAt(i)).elementAt(2);
					vcntrlrid2[i] = (String)((Vector)data3.elementAt(i)).elementAt(3);
				}
				
				// Every server is visited before any projection. Each call adds that server's host
				// rows into the shared table, so each host ends up with the sum over all servers.
				for (i = 0; i < tmp2;  i++)  {
					Integer HHostVectorIdx = ivsmidx2[i];	
					Vector vsmRow = (Vector)data3.elementAt(i);
					
					vsmidxx = (Integer)vsmRow.elementAt(0);
					
					String crtrlsnx = vsmRow.elementAt(2).toString();
					crtrlsnx = crtrlsnx.trim();

					try {
						// A failure for any one server ends the report with the interval-date
						// error panel and releases the connection.
						getHostCapData(hostTable, vsmidxx, intDates, hbeginmdate1, vsdb);
					} catch (Exception h) {
						VSXUtil.logException(h,tr);
						setmsg.setMessage(buiMW.format("VSXReports.intdate.excption"));
						try {
							setmsg.setSeverity(4);
						} catch (NavTreeException Ignore) {}
						data.put("herald", setmsg.genHeraldHTML());				
						data1 = buildErrorPanel(h, context, data);												
						if (vsdb != null) vsdb.dbDrop();	
						return (data1);		
						}				

				}
								
				try {
					// Projection runs only after all servers have been summed, because it projects
					// from the summed history of each host.
					projectHostHash(hostTable, IntDates, intervalTyp, vsdb);
				} catch (Exception h1) {
					VSXUtil.logException(h1,tr);
					setmsg.setMessage(buiMW.format("VSXReports.intdate.excption"));
					try {
						setmsg.setSeverity(4);
					} catch (NavTreeException Ignore) {}
					data.put("herald", setmsg.genHeraldHTML());				
					data1 = buildErrorPanel(h1, context, data);												
					if (vsdb != null) vsdb.dbDrop();	
					return (data1);		
					}

				int sz1 = intDates.size();				
				// Index of the last historical date; its value is stored in every row as the end
				// of the range.
				int aProjBeginPtr = sz1 -1;
				int hProcfcstdtaSeq = 0;						
				Date curdate = new Date(System.currentTimeMillis());
				Time curtime = new Time(System.currentTimeMillis());
				Vector VCHISTport;

				VCHISTport = new Vector();

				// Hashtable enumeration order is unspecified, so hosts appear on the page in no
				// particular relation to query order.
				Enumeration host_enum = hostTable.elements();
				while (host_enum.hasMoreElements()) {													
					VCHISTport.removeAllElements();
					// color starts as #FFFFFF here, so the first host block gets #CCCCCC and the
					// colors alternate from there.
					if (color.equals("#FFFFFF"))
						color = "#CCCCCC";
					else {
						color = "#FFFFFF";
					}									
		
					Vector aTmpVCMHP = (Vector)host_enum.nextElement();
					Date surveyDate = (Date)aTmpVCMHP.elementAt(5);	
					hostname =  (String)aTmpVCMHP.elementAt(0);
					int[][] hostvector = (int[][])aTmpVCMHP.elementAt(1);
					Date[] hostdates = (Date[])aTmpVCMHP.elementAt(2);
					Time[] hosttimes = (Time[])aTmpVCMHP.elementAt(3);			
					vsmidxx = (Integer)aTmpVCMHP.elementAt(4);
					// Forecast rows are emitted only when projectHostHash set the flag for this
					// host; otherwise only historical rows appear.
					int dataptslngth = intDates.size();

					Boolean forecastData = (Boolean)aTmpVCMHP.elementAt(6);

					if (forecastData.booleanValue()) {						
						dataptslngth = dataptslngth + projPts;
					}

					// Row layout: 0 first date, 1 last date, 2 sequence, 3 host name, 4 server
					// count, 5 row date, 6 projected flag, 7 assigned, 8 shared, 9 shared percent,
					// 10 record date, 11 record time, 12 survey date.
					for (int i1=0; i1 < dataptslngth; i1++) {
						Vector VCHISTData = new Vector(13);							
						VCHISTData.addElement(intDates.elementAt(0));
						VCHISTData.addElement(intDates.elementAt(aProjBeginPtr));
						VCHISTData.addElement(new Integer(hProcfcstdtaSeq));
						VCHISTData.addElement(hostname);
						VCHISTData.addElement(vsmidxx);																
						if (i1 < intDates.size()) {
							VCHISTData.addElement(intDates.elementAt(i1));
							VCHISTData.addElement(new Integer(0));									
						} else {
							VCHISTData.addElement(aProjDates.elementAt(i1-intDates.size()));
							VCHISTData.addElement(new Integer(1));												
						}
					
						count = hostvector[i1][hstAssigned];										
						if (count == -1)
							VCHISTData.addElement(notAvailable);
						else
							VCHISTData.addElement(new Integer(count));			
						count = hostvector[i1][hstShared];										
						if (count == -1)
							VCHISTData.addElement(notAvailable);
						else
							VCHISTData.addElement(new Integer(count));			
						// The percent uses integer division: 30 shared of 120 assigned gives
						// 3000/120 = 25. A zero in either value gives 0, and -1 in either gives
						// the not-available text.
						if ((hostvector[i1][hstAssigned] >= 0) && (hostvector[i1][hstShared] >= 0)) {
							if ((hostvector[i1][hstAssigned] > 0) &&
								(hostvector[i1][hstShared] > 0))
								tmp = (hostvector[i1][hstShared]*100)/(hostvector[i1][hstAssigned]);
							else
								tmp = 0;					
							VCHISTData.addElement(new Integer(tmp));			
						} else
							VCHISTData.addElement(notAvailable);
																
						// Projected rows have no source record, so they carry the current date and
						// time instead.
						if (i1 < intDates.size()) {
							VCHISTData.addElement(hostdates[i1]);
							VCHISTData.addElement(hosttimes[i1]);
						} else {
							VCHISTData.addElement(curdate);
							VCHISTData.addElement(curtime);										
						}
				
						VCHISTData.addElement(surveyDate);					
						VCHISTport.addElement(VCHISTData);
					}	
									
					// Counts rows dated before the host's survey date; these rows are skipped and
					// not drawn.
					int existsatdt = 0;
					for (int ii=0; ii < VCHISTport.size(); ii++) {
						Vector aTmpVCMHH1 = (Vector)VCHISTport.elementAt(ii);
						String jhname =  aTmpVCMHH1.elementAt(3).toString();
						jhname = jhname.trim();				
						Date strsndt = (Date)aTmpVCMHH1.elementAt(12);								
						aTmpVCMHH1.elementAt(4).toString().trim();
						Date surveyDate1;				
						try {
							surveyDate1 = (java.sql.Date)aTmpVCMHH1.elementAt(5);								
						} catch (ClassCastException e3) {
							setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
							try {
								setmsg.setSeverity(4);
							} catch (NavTreeException Ignore) {}
							data.put("herald", setmsg.genHeraldHTML());				
							return buildErrorPanel(e3, context, data);
						} 
						// rows dated before the host was first surveyed are skipped
						if (surveyDate1.before(strsndt)) {
							existsatdt++;
							continue;
						}
												
						// When the skipped rows are the leading ones, the first kept row has index
						// equal to the skip count and opens the host block. For example, 9 rows
						// with 2 skipped give a row span of 7.
						if (ii == existsatdt) {
							repCnter = VCHISTport.size()-existsatdt;
							for (int myrow=ii; myrow < VCHISTport.size(); myrow++){
								Vector rowVector = (Vector)VCHISTport.elementAt(myrow);			
								// The chart string carries two values per date, assigned and
								// shared, with the not-available text replaced by 0.
								String gb1 = rowVector.elementAt(7).toString();
								String gb2 = rowVector.elementAt(8).toString();
								String gb3 = rowVector.elementAt(9).toString();
								if (gb1.equals(notAvailable))
									gb1 = "0";
								if (gb2.equals(notAvailable))
									gb2 = "0";
								if (gb3.equals(notAvailable))
									gb3 = "0";
								Date thedate;
								try {
									thedate = (java.sql.Date)rowVector.elementAt(5);											
								} catch (ClassCastException g12) {
									setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
									try {
										setmsg.setSeverity(4);
									} catch (NavTreeException Ignore) {}
									data.put("herald", setmsg.genHeraldHTML());				
									return buildErrorPanel(g12, context, data);
								} 
							
								String datestr = dateFormat.format(thedate);
								int histflag = ((Integer)rowVector.elementAt(6)).intValue();
								if (histflag == 1)
									datestr += "*";												
							
								vstr.append(gb1).append(";").append(gb2).append(";");
								dstr.append(datestr).append(";");								
							}
										
							// Header cell jumping to an anchor named after the host.
							serialstr.append("<TD><A HREF=\"#jump").append(jhname).append("\">").append(jhname).append("</A></TD>");
							String link_anchor = "<A NAME=\"jump".concat(jhname).concat("\"></A>");
							String rhfield =  link_anchor;										 
							jhname = jhname.toString();
							jhname = jhname.trim();

							// The second spanning cell shows position 4 of the entry, the number
							// of servers that reported this host.
							rhstr.append("<tr><td>").append(rhfield).
								append("</td></tr>").append("<tr BGCOLOR=").append(color).append(">").append("<td ROWSPAN=").append(repCnter).
								append(" align=center><B>").append(jhname).append("</td><td ROWSPAN=").append(repCnter).append(" align=center>").
								append(vsmidxx).append("</B></td>");						
						}			
						
						String datestr = dateFormat.format(surveyDate1);
						int histflag = ((Integer)aTmpVCMHH1.elementAt(6)).intValue();
						if (histflag == 1)
							datestr += "*";												
						// Table cells keep the not-available text where the chart used 0.
						String gb1 = aTmpVCMHH1.elementAt(7).toString();
						String gb2 = aTmpVCMHH1.elementAt(8).toString();
						String gb3 = aTmpVCMHH1.elementAt(9).toString();
				
						// As in the server report, later rows open their own tr, while the first
						// kept row continues the one opened with the spanning cells.
						if (ii != existsatdt)
								rhstr=rhstr.append("<tr bgcolor=").append(color).append(">");
		
						rhstr = rhstr.append("<td ALIGN=center><B>").append(datestr).
							append("</B></td>").append("<td ALIGN=right><B>").					
							append(gb1).append("</B></td>").append("<td ALIGN=right><B>").append(gb2).
							append("</B></td>").append("<td ALIGN=RIGHT><B>").append(gb3).append("</B></td>");
						if (ii != existsatdt)								
							rhstr=rhstr.append("</tr>\n");
						else	
							rhstr=rhstr.append("<td ROWSPAN=").append(repCnter).append(" ALIGN=center>");
																	
						if (ii == existsatdt) {
							// The link passes host name, run stamp, value and period strings and
							// the formatted range to VSXCSeacmggh; the buffers are then cleared
							// for the next host.
							rhstr=rhstr.append("<a href=/servlet/StorWatch?request=VSXCSeacmggh").append("&hostname=").				
								append(URLCode.encode(jhname)).append("&passdate=").
								append(URLCode.encode(nowstr)).append("&values=").append(vstr).append("&periods=").append(dstr).
								append("&beg_date=").append(begMDateStr).
								append("&end_date=").append(endMDateStr).append("\n");
							rhstr=rhstr.append(" target= \" Example StorWatch - Graph \" >");
							rhstr=rhstr.append("<IMG SRC=/StorWatch/Apps/Vsx/template/images/graphIcon.gif ALT=ViewCharts Border=0>");

							rhstr=rhstr.append("</A></td></tr>\n");						
							vstr.setLength(0);
							dstr.setLength(0);	
						}
						// Each rendered row is emptied after use; VCHISTport itself is cleared at
						// the start of the next host.
						aTmpVCMHH1.removeAllElements();
					}												
				}
		
				if (vsdb != null) vsdb.dbDrop();
				data.put("hist_records", rhstr.toString());
				// Always an empty string in this report.
				data.put("chrt_nickname", link_anchor1);
				data.put("anchor_ref", serialstr.toString());				
				data.put("run_date", nowstr);
				data.put("beg_date", begMDateStr);
				data.put("end_date", endMDateStr);
				data.put("Interval", encodeHtml(interval));
				setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
				try {
					setmsg.setSeverity(1);
				} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());	
				data1 = VSXUtil.getResultHTMLProperties("VSXcmhgh.template", data, context);	

				tr.traceExit("VSXCapHistory.VSXCSeacmhgh");				
				java.lang.Runtime.getRuntime().gc();	
				return data1;		
			} else {
				// Reached when VMPDX returned no servers, or its first row has a null index.
				tr.trace("VSXReports.emptytable", new Object[] { vmpdxTable });
				setmsg.setMessage(buiMW.format("VSXReports.dbincomplete"));
				try {
					setmsg.setSeverity(3);
				} catch (NavTreeException Ignore) {}
				data.put("herald", setmsg.genHeraldHTML());		
				data1 = VSXUtil.getResultHTMLProperties("VSXACincomplete.template", data, context);					
				if (vsdb != null) vsdb.dbDrop();			
				return data1;	
			}
	}	

	
	/**
	 * Renders the host chart page from the parameters of a link built by VSXCSeacmhgh, without
	 * touching the database.
	 */
	public Properties VSXCSeacmggh(Properties parms, Context context)
		throws IOException {
			tr.traceEntry("VSXCapHistory.VSXCSeacmggh");				
			Hashtable resultPropsH =  new Properties();
			Properties data = new Properties();
			String date_label = null;
			String passdate, hostname = "", begDate, endDate;							
			String periods = null;
			String values = null;
			resultPropsH.put("contentType", "text/html");

			String nickname = parms.getProperty("nickname", ""); 
			if (!nickname.equals(""))								
				nickname = URLCode.decode(nickname);


			begDate = parms.getProperty("beg_date", "");
			endDate = parms.getProperty("end_date", "");
			if (nickname.equals("")) {
				nickname = "";
				nickname = "";
			} else {
				nickname = " Nickname " + nickname;
			}

			hostname = parms.getProperty("hostname", "");
			passdate = parms.getProperty("passdate", "");
			// The run stamp was URL-encoded when the link was built, so it is decoded here;
			// periods and values are used as received.
			passdate = URLCode.decode(passdate);			
			periods = parms.getProperty("periods", "");						
			values = parms.getProperty("values", "");			

			// Every value is HTML-escaped before it reaches the template.
			data.put("periods", encodeHtml(periods));
			data.put("values", encodeHtml(values));
			data.put("date", encodeHtml(passdate));
			data.put("beg_date", encodeHtml(begDate));
			data.put("end_date", encodeHtml(endDate));				
			data.put("hostname", encodeHtml(hostname));

			data.put("message", mm.format("VSXReports.rptcomplete"));
			setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
			try {
				setmsg.setSeverity(1);				
			} catch (NavTreeException Ignore) {}			
			data.put("herald", setmsg.genHeraldHTML());	
			Properties data1 = VSXUtil.getResultHTMLProperties("VSXcmggh.template", data, context);			
			tr.traceExit("VSXCapHistory.VSXCSeacggh"); 
			java.lang.Runtime.getRuntime().gc();	  
			return data1;
	}	

	
	/**
	 * Renders the server chart page from the parameters of a link built by VSXCapSeacmhss, without
	 * touching the database.
	 */
	public Properties VSXCapSeacmgss(Properties parms, Context context)
		throws IOException {
			tr.traceEntry("VSXCapHistory.VSXCapSeacmgss");				
			Hashtable resultPropsH =  new Properties();
			Properties data = new Properties();
			String date_label = null;			
			String passdate, nickname, begDate, endDate;
			String values, periods;
			resultPropsH.put("contentType", "text/html");

			nickname = parms.getProperty("nickname", ""); 
			if (!nickname.equals(""))								
				nickname = URLCode.decode(nickname);


			begDate = parms.getProperty("beg_date", "");
			endDate = parms.getProperty("end_date", "");
			if (nickname.equals("")) {
				nickname = "";
				nickname = "";
			} else {
				// A non-empty decoded nickname gets a trailing slash, so the template can print it
				// before the serial number.
				nickname = nickname + "/";
			}
			
			// The server index from the link is passed through, escaped, as VSM_LAUNCH_INDEX.
			data.put("VSM_LAUNCH_INDEX", encodeHtml(parms.getProperty("vsmidx", "")));
			String serial = parms.getProperty("sernum", ""); 
			String srvrtyp = parms.getProperty("srvrtyp", ""); 			
			passdate = parms.getProperty("passdate", "");
			passdate = URLCode.decode(passdate);			
			periods = parms.getProperty("periods", "");						
			values = parms.getProperty("values", "");			

			data.put("periods", encodeHtml(periods));
			data.put("values", encodeHtml(values));
			data.put("date", encodeHtml(passdate));
			data.put("beg_date", encodeHtml(begDate));
			data.put("end_date", encodeHtml(endDate));				
			data.put("srvrtyp", encodeHtml(srvrtyp));
			data.put("sernum", encodeHtml(serial));			
			data.put("prtnicknam", encodeHtml(nickname));
			setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
			try {
				setmsg.setSeverity(1);				
			} catch (NavTreeException Ignore) {}			
			data.put("herald", setmsg.genHeraldHTML());	
			Properties data1 = VSXUtil.getResultHTMLProperties("VSXcmgss.template", data, context);					  

			tr.traceExit("VSXCapHistory.VSXCapSeacgss");				
			java.lang.Runtime.getRuntime().gc();				  
			return data1;
		}	

	/**
	 * Produces one row per interval date, plus three projected rows when any projection succeeds,
	 * for a single server. It returns null when no capacity record exists at any interval date.
	 */
	public Vector bldVCMHISTSS(Vector acap, String surveydt, String curCaptypeDt, String reqstedIntervalType, Database db) throws Exception {
		Vector aTmpVCMH = new Vector();
		Vector hcap = new Vector();
		Vector datesA = new Vector();
		java.sql.Date mdate = null;
		int i, j, k, tmp, lk;
		int  ijk;						
		int lastincrement =0;
		int[] projectionIndices = new int[projPts];					

		// Dates run from the server's start date to the end date, at the requested interval.
		Vector IntDates = buildHistDates(surveydt.toString(), curCaptypeDt.toString(), reqstedIntervalType);				
		Date intStartDt = (Date)IntDates.elementAt(0);
		Vector intDates = (Vector)IntDates.elementAt(1);
		Vector aProjDates = (Vector)IntDates.elementAt(2);			
		Vector intLbls = (Vector)IntDates.elementAt(3);
		Vector trendDates = (Vector)IntDates.elementAt(4);

		Vector aTmpVCMH1 = new Vector(intDates.size());

		int numberOfDates = intDates.size();
		int capTrnDataPts = numberOfDates + projPts;

		java.util.Date tmp2Date;

		String vsmSN, vsmType;

		Vector VCHISTData;
		Vector VCHISTport = new Vector();

		// acap is a VMPDX row read with the five-column list: index, short name, serial, type and
		// first date; a null short name becomes empty.
		Integer Vsmidx = (Integer)acap.elementAt(0);
		String vec4 = (String)acap.elementAt(1);
		if (vec4 == null)
			vec4 = "";
		String serialX = (String)acap.elementAt(2);
		String typeX = (String)acap.elementAt(3);

		Vector rtnValuesA01 = getCapData(Vsmidx, intDates, db);

		int[][] vector1X = (int[][])rtnValuesA01.elementAt(0);
		int tmp1		= vector1X.length;
		int	totFoundData = ((Integer)rtnValuesA01.elementAt(3)).intValue();
		
		// A count of zero means no interval date had a record, which the caller treats as missing
		// data for the whole report.
		if (totFoundData < 1)		
			return null;
		
		Date[] date1vector = (Date[])rtnValuesA01.elementAt(1);
		Time[] time1vector = (Time[])rtnValuesA01.elementAt(2);		

		Vector atimevector1 = new Vector(6);
		atimevector1.addElement(date1vector);
		atimevector1.addElement(time1vector);							
		
		int[][] ataPtrX = vector1X;
				
		int dateCntr=0;
		if ((ataPtrX != null) && (ataPtrX.length > 0)) {
			tmp1 = ataPtrX.length;
			// With 5 interval dates the matrix has 8 rows, dateCntr is 4, and the projection
			// indices are 5, 6 and 7, which continue the 0-based history positions.
			dateCntr=ataPtrX.length-1-projPts;
			for (lk=0; lk < projPts;   lk++) 
					projectionIndices[lk] = dateCntr + lk + 1;
	
			int tempsz1 = intDates.size();
			lastincrement = 0;
			// Each capacity type is projected on its own: its history becomes (value, position)
			// pairs, cleanseHistData keeps the usable tail, and the three forecast rows get either
			// projected values or -1.
			for (j=0; j < capDataTypes; j++) {
				int[][] alocal = new int[tmp1-projPts][2];
				for (k=0; k < tmp1-projPts; k++) {
					alocal[k][0] = ataPtrX[k][j];
					alocal[k][1] = k;
    				}

				int[][] alocal3 = cleanseHistData(alocal);						
				int[] localVecP = null;
				if (alocal3 == null) {
					localVecP = new int[projPts];
					for (int mnop=0; mnop < projPts; mnop++) 
						 localVecP[mnop] = -1;
				} else {
					tempsz1 = tmp1 - projPts;
					// Set as soon as one type is projected, so the projected rows are emitted; if
					// no type has enough history they are left out, although the matrix still
					// holds -1 there.
					lastincrement = projPts;
					localVecP = project(alocal3, projectionIndices);
				}
				
				for (k=0; k < projPts; k++) {
					vector1X[tempsz1+k][j] = localVecP[k];					
				}																									
			}								
		}						
		
		int aProjBeginPtr = intDates.size() -1;
			
		int aTmpDataIndx = 0;		
		Date curdate = new Date(System.currentTimeMillis());
		Time curtime = new Time(System.currentTimeMillis());						
		aTmpDataIndx = aProjBeginPtr;					
		
		int sz = vector1X.length;
		int requestedpts = intDates.size();
		// projected rows are only added when at least one projection was made
		int dataptslngth = requestedpts + lastincrement;
		aTmpDataIndx = 0;
		int count;

		VCHISTport = new Vector();
		// Row layout: 0 first date, 1 last date, 2 sequence (always 0), 3 short name, 4 serial, 5
		// type, 6 row number, 7 date, 8 projected flag, 9 to 12 the four capacities, 13 record
		// date, 14 record time.
		for (int i1=0; i1 < dataptslngth; i1++) {												
			VCHISTData = new Vector(14);			
			VCHISTData.addElement(intDates.elementAt(0));
			VCHISTData.addElement(intDates.elementAt(aProjBeginPtr));
			VCHISTData.addElement(new Integer(aTmpDataIndx));
			VCHISTData.addElement(vec4);
			VCHISTData.addElement(serialX);
			VCHISTData.addElement(typeX);						
			VCHISTData.addElement(new Integer(i1));																							
			if (i1 < intDates.size()) {
				VCHISTData.addElement(intDates.elementAt(i1));
				VCHISTData.addElement(new Integer(0));									
			} else {
				VCHISTData.addElement(aProjDates.elementAt(i1-intDates.size()));
				VCHISTData.addElement(new Integer(1));									
			}
					
			count = vector1X[i1][ssTotalCap];										
			VCHISTData.addElement(new Integer(count));
					
			count = vector1X[i1][ssFBCap];										
			VCHISTData.addElement(new Integer(count));
					
			count = vector1X[i1][ssCKDCap];										
			VCHISTData.addElement(new Integer(count));
						
			count = vector1X[i1][ssUNFMTDCap];										
			VCHISTData.addElement(new Integer(count));
							
			// Projected rows have no record behind them and carry the current date and time.
			if (i1 < intDates.size()) {
				VCHISTData.addElement(date1vector[i1]);
				VCHISTData.addElement(time1vector[i1]);
				} else {
					VCHISTData.addElement(curdate);
					VCHISTData.addElement(curtime);					
				}

			VCHISTport.addElement(VCHISTData);				
		}	

		
		return VCHISTport;				
	}
 	

	/**
	 * Fills the forecast rows of every host matrix in place and sets the entry's forecast flag
	 * when a capacity type was projected. Types without enough history get -1 in their forecast
	 * rows.
	 */
	public static void projectHostHash(Hashtable hostTable, Vector aProjDates, String projInterval, Database db) {

		Vector IntDates = aProjDates;
		int[] projectionIndices = new int[projPts];
	
		if (hostTable.size() > 0) {
			int bnt = hostTable.size();
			Enumeration vhe = hostTable.elements();		

			while (vhe.hasMoreElements()) {					
				Vector abVCMHP = (Vector)vhe.nextElement();
				int[][] hostvector = (int[][])abVCMHP.elementAt(1);
								
				// Projection positions follow the history: a matrix of 9 rows gives 6 history rows
				// and positions 6, 7 and 8.
				int dateCntr=hostvector.length-1-projPts;
				for (int ijk=0; ijk < projPts;   ijk++) 
					projectionIndices[ijk] = dateCntr + ijk + 1;
				
				int tempsz1 = hostvector.length;							
				tempsz1 = tempsz1-projPts;

				for (int j=0; j < hostDataTypes; j++) {
					int[][] alocal = new int[tempsz1][2];
					for (int k=0; k < alocal.length; k++) {
						alocal[k][0] = hostvector[k][j];
						alocal[k][1] = k;
    				}
					
					int[][] alocal3 = cleanseHistData(alocal);						
					int[] localVecP = null;
					
					// The kept positive tail must hold more than two values; otherwise this type's
					// forecast rows are set to -1, which VSXCSeacmhgh shows as not available.
					if ((alocal3 == null) || (alocal3.length <= 2)) {
						for (int ijk=0; ijk < projPts;   ijk++) 
							hostvector[tempsz1+ijk][j] = -1;						
					} else {
						localVecP = project(alocal3, projectionIndices);
						for (int k=0; k < projPts; k++) {
							hostvector[tempsz1+k][j] = localVecP[k];
						}
						
						// One projected type is enough to make the forecast rows appear for this
						// host.
						abVCMHP.setElementAt(new Boolean(true), 6);
					}
				}
				abVCMHP.setElementAt(hostvector, 1);				
			}
		}								
	}

	/**
	 * Samples VMCAP once per interval date for one server. It returns the capacity matrix, record
	 * dates, record times and the number of dates that had a record.
	 */
	public static Vector getCapData(Integer vsmidx3, Vector intdates, Database db) throws DBException {

		Vector result = new Vector(4);
		Vector dbPtr1 = null;
		int[][] capvalues = null;
		Date[] recorddate = null;
		Time[] recordtime = null;
		int foundDataPts;
		
		Vector tPtr1 = new Vector(1);
    	Vector cPtr1 = new Vector(6);
    	cPtr1.addElement("Q_VSM_TOTAL_CAP");
    	cPtr1.addElement("Q_VSM_FB_TOT_GB");
    	cPtr1.addElement("Q_VSM_CKD_TOT_GB");
    	cPtr1.addElement("Q_VSM_UNFORMATD_GB");
    	cPtr1.addElement("D_TASK_DATE");
    	cPtr1.addElement("T_TASK_TIME");
    	tPtr1.addElement("VMCAP");
    	
		int tempsz = intdates.size();
		// Rows for dates without a record stay 0 with null date and time; the extra projPts rows
		// are left for bldVCMHISTSS to fill.
		capvalues = new int[tempsz+projPts][capDataTypes];		
		recorddate = new Date[tempsz];
		recordtime = new Time[tempsz];	
	    foundDataPts = 0;
	    
		for (int i1=0; i1 < (intdates.size()); i1++) {
			Date currentdate = (Date)intdates.elementAt(i1);
			// latest capacity record on or before the interval date
			String wc1 = "WHERE I_VSM_IDX = " + vsmidx3 + " AND " +
				" I_TASK_SEQ_IDX = (SELECT MAX(I_TASK_SEQ_IDX)" +
				" FROM VMCAP WHERE I_VSM_IDX = " + vsmidx3 + " AND " +
				"D_TASK_DATE <= '" + currentdate + "' )";
			
			dbPtr1 = null;	
			// One query per interval date; the subquery picks the server's highest task sequence
			// dated on or before that date, and only the first returned row is read.
			dbPtr1 = db.dbQuery(tPtr1, cPtr1, wc1);					

			if ((dbPtr1 != null)  &&  (dbPtr1.size() > 0)) {
				foundDataPts++;
				Integer iTC = (Integer)((Vector)dbPtr1.elementAt(0)).elementAt(0);
				Integer iFBC = (Integer)((Vector)dbPtr1.elementAt(0)).elementAt(1);
				Integer iCKDC = (Integer)((Vector)dbPtr1.elementAt(0)).elementAt(2);
				Integer iUNFC = (Integer)((Vector)dbPtr1.elementAt(0)).elementAt(3);	
				java.sql.Date qDate = (java.sql.Date)((Vector)dbPtr1.elementAt(0)).elementAt(4);
				java.sql.Time qTime = (java.sql.Time)((Vector)dbPtr1.elementAt(0)).elementAt(5);						
				capvalues[i1][ssTotalCap]  = iTC.intValue();
				capvalues[i1][ssFBCap]    = iFBC.intValue();
				capvalues[i1][ssCKDCap]   = iCKDC.intValue();
				capvalues[i1][ssUNFMTDCap] = iUNFC.intValue();
				recorddate[i1] = qDate;
				recordtime[i1] = qTime;
			} 			
		}
		
		// Positions: 0 capacity matrix, 1 record dates, 2 record times, 3 count of dates that had
		// a record.
		result.removeAllElements();	
		result.addElement(capvalues);
		result.addElement(recorddate);
		result.addElement(recordtime);
		result.addElement(new Integer(foundDataPts));
		return result;			
}	

	/**
	 * Builds a host table of five-element entries, without survey date or forecast flag, for every
	 * row in VHSTX, then adds every server's host capacity through getHostCapData. Any exception
	 * is caught, and the table is returned as filled up to that point.
	 */
	public static Hashtable getHostData(Vector intdates, Date abeginmdate1,  Database db) throws Exception {

        Hashtable hostTable = new Hashtable();
		Vector dbPtr1 = null;
		int[][] hostvector = null;
		Date[] hostaDate = null;
		Time[] hostaTime = null;
		
    	int tempsz = intdates.size();
		int hostvectorsz = tempsz + projPts;
		
		try {
			try {	
				Vector dbPtr = db.dbQuery(VhstxTable, vhstxQueryColumnList);     														
				if ((dbPtr != null)  &&  (dbPtr.size() > 0)) {					
					int aHstTable = dbPtr.size();
            		for (int i = 0; i < aHstTable;  i++)  {
                    	Integer hhostidx = (Integer)((Vector)dbPtr.elementAt(i)).elementAt(0);
                    	String hhostname = (String)((Vector)dbPtr.elementAt(i)).elementAt(1);
						Vector aTmpVCMH = new Vector(5);
						aTmpVCMH.addElement(hhostname);
					
						// Matrix of interval dates plus projPts rows, two columns per row.
						hostvector = new int[hostvectorsz][hostDataTypes];
		
						for (int i1 = 0; i1 < hostvectorsz;  i1++) {
								for (int j1 = 0; j1 < hostDataTypes;  j1++) {
									hostvector[i1][j1] = 0;
								}
        				}
			
						aTmpVCMH.addElement(hostvector);
				
						hostaDate = new Date[tempsz];
						for (int i2 = 0; i2 < tempsz;  i2++)
							hostaDate[i2] = abeginmdate1;
						aTmpVCMH.addElement(hostaDate);

						Time[] hostaTime1 = new Time[tempsz];
						for (int i3 = 0; i3 < tempsz;  i3++)
							hostaTime1[i3] = beginTime;					
						aTmpVCMH.addElement(hostaTime1);

						aTmpVCMH.addElement(new Integer(0));					
						hostTable.put(hhostidx, aTmpVCMH);
					}
					dbPtr1=null;
		
					// Unlike the host report, servers are read here without the first-date filter.
					dbPtr1 = db.dbQuery(vmpdxTable, vsxdatopQueryColumnList);							

					if ((dbPtr1 != null)  &&  (dbPtr1.size() > 0)) {					
						int tmp1 = dbPtr1.size();					
						Integer ivsmidx2[] = new Integer[tmp1];
						String vsn[] = new String[tmp1];
						String vcntrlrid1[] = new String[tmp1];				
						String vcntrlrid2[] = new String[tmp1];				
						for (int i = 0; i < tmp1;  i++)  {
							ivsmidx2[i] = (Integer)((Vector)dbPtr1.elementAt(i)).elementAt(0);
							vsn[i] = (String)((Vector)dbPtr1.elementAt(i)).elementAt(1);
							if (vsn[i] == null)
								vsn[i] = "";
							vcntrlrid1[i] = (String)((Vector)dbPtr1.elementAt(i)).elementAt(2);
							vcntrlrid2[i] = (String)((Vector)dbPtr1.elementAt(i)).elementAt(3);
						}
					
						for (int i = 0; i < tmp1;  i++)  {

							Integer HHostVectorIdx = ivsmidx2[i];	

							Integer vsmidxx = ivsmidx2[i];
					
							try {
								// Rethrown exceptions are caught by the enclosing handlers, so the
								// partly filled table is still returned.
								getHostCapData(hostTable, vsmidxx, intdates, abeginmdate1, db);
							} catch (Exception h) {
								throw h;
							}				
						
						}
						return hostTable;
					}	
					return hostTable;
				}
			} catch (Exception d) {
			}
		} catch (Throwable t) {
		}
				 		
		return hostTable;	
		}	
		
	/**
	 * Adds one server's host capacity into the shared host table at each interval date. Only hosts
	 * already in the table are updated.
	 */
	public static void getHostCapData(Hashtable hostTable, Integer vsmidx, Vector intdates, Date abeginmdate1, Database db) throws DBException {
		
		Vector dbPtr = null;
		int[][] hostvector;
		Date[] hostaDate;
		Time[] hostaTime;
		int aTotalHosts = 0;

		Vector tempVec = new Vector(1);
    	Vector tempVec1 = new Vector(5);
    	tempVec1.addElement("I_HOST_IDX");
    	tempVec1.addElement("Q_HOST_ASSIGN_CAP");
    	tempVec1.addElement("Q_HOST_ASSIGN_SHR");
    	tempVec1.addElement("D_TASK_DATE");
    	tempVec1.addElement("T_TASK_TIME");
		tempVec.addElement("VHSTC");
		
		int tempsz = intdates.size();
		Hashtable aHosts = new Hashtable();
		Date qDate, latestdate;
		Time qTime;
			
		for (int i1=0; i1 < (intdates.size()); i1++) {		
			Date currentdate = (Date)intdates.elementAt(i1);
			if (i1 > 0)
				latestdate = (Date)intdates.elementAt(i1-1);
			else
				latestdate	 = abeginmdate1;
											
			// The subquery selects the server's latest task run on or before the date, and the
			// outer query returns every host row of that run, so one query can update many hosts.
			StringBuffer whereClause1 = new StringBuffer("WHERE I_VSM_IDX = ");
			whereClause1.append(vsmidx).
					append(" AND ").append(" I_TASK_SEQ_IDX = (SELECT MAX(I_TASK_SEQ_IDX)").
					append(" FROM VHSTC WHERE I_VSM_IDX = ").append(vsmidx).append(" AND ").append("D_TASK_DATE <= '").
					append(currentdate).append("') ");

			String valClause2 = whereClause1.toString();
			dbPtr = null;
			dbPtr = db.dbQuery(tempVec, tempVec1, valClause2);
			if ((dbPtr != null)  &&  (dbPtr.size() > 0)) {					
				for (int i = 0; i < dbPtr.size(); i++) {
					Integer chkHostIdx = (Integer)((Vector)dbPtr.elementAt(i)).elementAt(0);
					int hostassigned = ((Integer)((Vector)dbPtr.elementAt(i)).elementAt(1)).intValue();
					int hostshared = ((Integer)((Vector)dbPtr.elementAt(i)).elementAt(2)).intValue();	
					Date hostprocDate = (Date)((Vector)dbPtr.elementAt(i)).elementAt(3);
					Time hostprocTime = (Time)((Vector)dbPtr.elementAt(i)).elementAt(4);

					Vector abVCMHP = (Vector)hostTable.get(chkHostIdx);
					// Hosts absent from the table, for example those surveyed after the end date
					// in VSXCSeacmhgh, are ignored.
					if (abVCMHP != null) {
						hostvector = (int[][])abVCMHP.elementAt(1);
						// Values are summed across servers: a host with 40 assigned on one server
						// and 60 on another at the same date ends with 100.
						hostvector[i1][hstAssigned] += hostassigned;
						hostvector[i1][hstShared]   += hostshared;
						abVCMHP.setElementAt(hostvector, 1);
					
						hostaDate = (Date[])abVCMHP.elementAt(2); 
						long tmp = hostaDate[i1].getTime();
						java.util.Date htmp = new java.util.Date(tmp);

						// The record date starts at the placeholder begin date and is replaced
						// only by a strictly later record date, so it ends as the latest record
						// date across servers.
						if (hostprocDate.after(htmp)) {
							hostaDate[i1] = hostprocDate;
							hostaTime = (Time[])abVCMHP.elementAt(3);
							hostaTime[i1] = hostprocTime;							
							abVCMHP.setElementAt(hostaDate, 2);
							abVCMHP.setElementAt(hostaTime, 3);
						}
												
						Object rtnObj;
						// aHosts is new on each call, so a host's server count grows by at most
						// one per server, however many interval dates report it.
						rtnObj = aHosts.get(chkHostIdx);
						if (rtnObj == null) {
							String anEmptyString = "";
							aHosts.put(chkHostIdx, anEmptyString);
							aTotalHosts = ((Integer)abVCMHP.elementAt(4)).intValue();
							aTotalHosts++;
							abVCMHP.setElementAt(new Integer(aTotalHosts), 4);							
						}
								
						hostTable.put(chkHostIdx, abVCMHP);			
					}
				}	
			} 
		}	
	}

	// Keeps the trailing run of positive values; null if it is shorter than projPts.
	private static int[][] cleanseHistData(int[][] aNtvVector2) {
		int[][] vectorExt = null;		
		int lengthV, valsPtr = 0, storePtr;		
		lengthV = aNtvVector2.length;	
		storePtr = 0;
		int flag = 0;

		// Walks back from the end to the last non-positive value. For [5,0,7,8,9] that value is at
		// index 1, the tail starts at 2, and 3 rows are returned. For [5,7,0,9] only 1 remains and
		// null is returned; with no non-positive value the whole array is kept.
		for (int i=lengthV-1;  i >= 0;   i--) {
			if (aNtvVector2[i][0] <= 0) {
				valsPtr = i + 1;
				flag = 1;
				break;
			}
		}
			
		if (flag == 0)  {
			valsPtr = 0;					
		} 
					
		int xs = lengthV - valsPtr;
    	if (xs >= (projPts)) {

			// Both columns are copied, so each kept value keeps its original position for the
			// projection.
			vectorExt = new int[lengthV-valsPtr][2];			
			for (int k=0; k < lengthV-valsPtr; k++) {
				vectorExt[k][0] = aNtvVector2[valsPtr+k][0];
				vectorExt[k][1] = aNtvVector2[valsPtr+k][1];
				}							
			return vectorExt;			
		} else {
			return vectorExt;							
			}
		}

	/**
	 * Returns projPts projected values computed by DataProjection from the kept (value, position)
	 * pairs, or an all-zero array when there are fewer than projPts pairs. The values in dataPts
	 * are multiplied in place.
	 */
	private static int[] project(int[][] dataPts, int[] pointstoproject) {

		int[] dataArr = null;
		if ((dataPts != null) && (dataPts.length >= projPts)) {
		
			// values are scaled by 10 for the projection and scaled back afterwards
			for (int ijk=0; ijk<dataPts.length;   ijk++) {
				dataPts[ijk][0] = dataPts[ijk][0]*10;			
			}

	 		DataProjection myData = new DataProjection(dataPts, pointstoproject);	
			dataArr = myData.getDataProjections();

			for (int ijk1=0; ijk1<dataArr.length;   ijk1++) {
				// Scales back with rounding: a projected 1235 becomes 123.5 and rounds to 124.
				dataArr[ijk1] = (int)Math.round((dataArr[ijk1]/10.0));
			}
			dataPts = null;			
			
		} else {
			dataArr = new int[projPts];			
		}
		return dataArr;
	}
	
	/**
	 * Builds the interval dates between survey and captype, both yyyy-[m]m-[d]d strings, plus
	 * three projected dates. It returns them with the leading date and both calendar lists in a
	 * five-element vector.
	 */
	private static Vector buildHistDates(String survey, String captype, String reqstedIntervalType) {
			Vector aTmpRtn = new Vector(5);			
			Vector aTrndDates = null;
			java.util.Date adate11 = null;
			Vector intTrns1 = null;
			Date leadingDate;
			Date leadingYrstgDate1;
			Date leadingDate1 = null;
			Vector aProjDates = new Vector();
			Vector aProjCalendars = new Vector();
	
			DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
			java.sql.Date beginbeforemdate = Date.valueOf(survey); 

			Calendar beginbeforemdate01 = Calendar.getInstance();
			beginbeforemdate01.setTime(beginbeforemdate);
			// The interval generator is given the day before the survey date as its start.
			beginbeforemdate01.add(Calendar.DAY_OF_YEAR, -1);
			
			String adate1 = df1.format(beginbeforemdate01.getTime());			
			Vector intTrns = IntervalDates.genIntevalDates(adate1, captype, reqstedIntervalType);
			int sz = intTrns.size();
			Vector tmp1 = new Vector(sz);

			// reverse the generated interval dates
			for (int ii11 = sz-1; ii11 >= 0;  ii11--) 					
				tmp1.insertElementAt(intTrns.elementAt(ii11), sz-ii11-1);
				
			// After the reversal, the first calendar becomes the leading date and every later one
			// becomes an interval date, so n calendars give n-1 interval dates. With fewer than
			// two, the leading date stays null and the list is empty.
			Vector tempTrnsVect = new Vector(tmp1.size());		
			for (int iT = 0; iT < tmp1.size()-1;  iT++) {
				Calendar elmtT = (Calendar)tmp1.elementAt(iT+1);
				if (iT == 0) { 
					Calendar elmtT0 = (Calendar)tmp1.elementAt(iT);
					leadingDate1 = new java.sql.Date(elmtT0.getTime().getTime());
					}	
					tempTrnsVect.addElement(new java.sql.Date(elmtT.getTime().getTime()));
				}	

			aTmpRtn.addElement(leadingDate1);	
			aTmpRtn.addElement(tempTrnsVect);

			DateFormat.getInstance();
			int tmpYearInt = 0;
			int tmpMonthInt = 0;
			int tmpDayInt = 0;
			// The end date is split on '-' to get its day of month for genOneDate; a non-numeric
			// part throws NumberFormatException with a fixed message.
			StringTokenizer strTokn1 = new StringTokenizer(captype, "-", false);
			while (strTokn1.hasMoreTokens()) {
				try {				
					tmpYearInt = Integer.parseInt(strTokn1.nextToken().trim());
					tmpMonthInt = Integer.parseInt(strTokn1.nextToken().trim());
					tmpDayInt = Integer.parseInt(strTokn1.nextToken().trim());					
					} catch (NumberFormatException e) {
						throw new NumberFormatException("capGrowth.buildDates.bad end date");
					}
			}

			// Projection starts from a copy of the first generated calendar, taken before
			// reversal. After each one-step call, the result's year, month and day are copied
			// back, so the next step continues from the date just produced.
			Calendar tempTrnsVect01 = (Calendar)((Calendar)intTrns.elementAt(0)).clone();
			for (int iT = 0; iT < projPts;  iT++) {
				Calendar iTemptempTrnsVect01 = IntervalDates.genOneDate(tempTrnsVect01, tmpDayInt, reqstedIntervalType, 1);
				Calendar iT1 = (Calendar)iTemptempTrnsVect01.clone();										
				aProjCalendars.addElement(iT1);
				aProjDates.addElement(new java.sql.Date(iT1.getTime().getTime()));
				tempTrnsVect01.set(iTemptempTrnsVect01.get(Calendar.YEAR), iTemptempTrnsVect01.get(Calendar.MONTH), iTemptempTrnsVect01.get(Calendar.DAY_OF_MONTH));
			}
			// Order of the result: leading date, interval dates, projected dates, reversed
			// calendars, projected calendars.
			aTmpRtn.addElement(aProjDates);									
			aTmpRtn.addElement(tmp1);
			aTmpRtn.addElement(aProjCalendars);
			return aTmpRtn;			
		}
	
	/**
	 * Escapes the five characters special in HTML markup and attributes, for example a<b becomes
	 * a&lt;b; null is returned unchanged.
	 */
	private static String encodeHtml(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * message and severity come from data, defaulting to "Java Exception" and "4", and so does the
	 * herald. html.errmsg gets the exception text followed by its stack trace.
	 */
	public Properties buildErrorPanel(Exception e, Context context, Properties data) {
		tr.traceEntry("VSXCapHistory.buildErrorPanel");		
		Properties data2 = new Properties();
		try {
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			PrintWriter st = new PrintWriter(bas);
			e.printStackTrace(st);
			// PrintWriter buffers its output, so it is flushed before the bytes are read; without
			// this the stack trace could come out empty or cut short.
			st.flush();	
			bas.close();

			data2.put("html.errmsg", new StringBuffer(String.valueOf(e.toString()))
					.append("\n").append(new String(bas.toByteArray())).toString());
			} catch (IOException e1)  {
				// If writing the trace fails, the page still shows the exception text alone.
				data2.put("html.errmsg", e.toString());
				}

		String message = data.getProperty("message", "Java Exception");		
		String severity = data.getProperty("severity", "4");		
		data2.put("message", message);
		data2.put("severity", severity);	
		data2.put("herald", data.getProperty("herald", ""));
		Properties data3 = VSXUtil.getResultHTMLProperties("ErrorPanel.template", data2, context);
		tr.traceExit("VSXCapHistory.buildErrorPanel");																				
		return data3;		
	}
		
}
