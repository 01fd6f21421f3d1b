/*
 * Builds the HTML pages of the asset history report from the VMPDX table. VSXAssetGroInput finds
 * the earliest D_TASK_DATE_FIRST and today's date to fill the input page template. VSXAssetGrowth
 * takes the BegDate, EndDate and Interval request properties and splits that range into intervals.
 * For each distinct I_VSM_IDX it then builds a table block that marks the interval where the
 * server was first found, found, or last found. Incoming dates pass through convertDateToTime and
 * getMgrDateFromDate to reach year-month-day form, and database or data failures lead to
 * buildErrorPanel or an error template. Each report opens its own session with
 * APIFactory.getDatabase(true) and releases it with dbDrop after querying.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.HeraldAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class VSXAssetHistory {
  /**
   * mm formats the message keys used for herald and error text, and tr records trace entries and
   * logged exceptions; both use the VSXA prefix and the VSXMessages bundle set up in the
   * constructor.
   */
  MessageWriter mm;
  MessageWriter tr;
  PrintWriter pw;
  /**
   * Both reports share this herald writer: each sets a message and then reads genHeraldHTML into
   * the herald property, so the set has to come first.
   */
  HeraldAPI setmsg  = (HeraldAPI)APIFactory.getAPI("HeraldAPI");
  /**
   * Only VSXAssetGroInput uses this session; VSXAssetGrowth declares a local vsdb that hides this
   * field.
   */
  Database vsdb;

  public final static String vendor = "IBM VSS";
  public final static String Filler = "--";
  /**
   * These are the cell texts for VSXAssetGrowth interval codes 1 to 4, and Filler is used for code
   * 0; the <br> breaks the text over two lines in the table cell.
   */
  public final static String First_Found = "First<br>Found";
  public final static String Found = "Found";
  public final static String Last_Found = "Last<br>Found";
  public final static String FirstLast_Found = "First/Last<br>Found";

  /**
   * dateFormat gives every displayed date and sqlFormat gives the yyyy-MM-dd default end date;
   * timezFormat yields only the zone name shown next to a date.
   */
  SimpleDateFormat dateFormat     = new SimpleDateFormat("MM/dd/yyyy");
  SimpleDateFormat timeaaFormat   = new SimpleDateFormat("HH:mm z");
  SimpleDateFormat timeFormat     = new SimpleDateFormat("HH:mm:ss");
  SimpleDateFormat timezFormat    = new SimpleDateFormat("z");
  SimpleDateFormat sqlFormat      = new SimpleDateFormat("yyyy-MM-dd");

  private static final Vector vmpdxTable;
  private static final Vector vmpdxQuery1ColumnList;

  static {
  	// These one-element table and column lists are passed straight to dbQuery; the MIN column
  	// returns the earliest first-found date over all VMPDX rows as a single row with one column.
  	vmpdxTable = new Vector(1);
    vmpdxTable.addElement("VMPDX");
    vmpdxQuery1ColumnList = new Vector(1);
    vmpdxQuery1ColumnList.addElement("MIN(D_TASK_DATE_FIRST)");
  }

  public VSXAssetHistory() {

    // Both writers take the installed locale, so message and trace text follow it.
    Locale locale = APIFactory.getInstalledLocale();
    MessagesAPI message  = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
		tr  = message.createMessageWriter(locale,"VSXA",
                              "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
		mm  = message.createMessageWriter(locale,"VSXA",
                              "COM.ibm.storage.storwatch.vsx.resources.VSXMessages", pw);
  }

  public Properties VSXAssetGroInput(Properties p,Context context)
      throws java.io.IOException {
  	tr.traceEntry("VSXAssetHistory.VSXAssetGroInput");

    Vector vmpdxInputColumnList = null;
  	Properties hdr = new Properties();
    Properties htitle = new Properties();
    Vector vrtrnvals = null;
    Vector volValues = null;
    String aserno = "";
    String alssid = "";
    String secno = "";
    String seclssid = "";
    Properties result = null;

		hdr.put("contentType", "text/html");
		
  	try {
  		System.err.println("Do vsdb for AssetGroInput ");
  		// The session is stored in the vsdb field; when opening fails there is nothing to drop, so
  		// the error panel is returned at once.
  		vsdb = APIFactory.getDatabase(true); // start new session
  	} catch (DBException dbe) {
	    setmsg.setMessage(mm.format("VSXReports.dbcorrupt")) ;
  	  // Severity values carry their own double quotes: "4" goes with the corrupt-database message,
  	  // "3" with incomplete data and "1" with a completed report.
  	  htitle.put("severity", "\"4\"");
  	  htitle.put("herald", setmsg.genHeraldHTML());
  		result = buildErrorPanel(dbe, context, htitle);
     	return result;
    }
    vmpdxInputColumnList = null;
    tr.trace("VSXReports.collectdata", new Object[] {vmpdxTable});
    try {
      volValues = vsdb.dbQuery(vmpdxTable, vmpdxQuery1ColumnList);
    } catch (DBException dbe) {
      VSXUtil.logException(dbe,tr);
	    setmsg.setMessage(mm.format("VSXReports.dbcorrupt")) ;
  	  htitle.put("severity", "\"4\"");
  	  htitle.put("herald", setmsg.genHeraldHTML());
    	result = buildErrorPanel(dbe, context, htitle);
      if ( vsdb != null) {
      vsdb.dbDrop();
      }
      return result;
    }
    // MIN over an empty table still returns one row holding SQL NULL, so the third test is what
    // catches an empty VMPDX; that case shows the VSXcmhin template with severity 3 instead of an
    // error panel.
    if (volValues == null || volValues.size() == 0
        || ((Vector)volValues.elementAt(0)).elementAt(0) == null) {
      tr.trace("VSXReports.emptytable", new Object[] {vmpdxTable});
		  setmsg.setMessage(mm.format("VSXReports.dbincomplete")) ;
 	    htitle.put("severity", "\"3\"");
	    htitle.put("herald", setmsg.genHeraldHTML());
     	result = VSXUtil.getResultHTMLProperties("VSXcmhin.template",
                                                htitle, context);
      if ( vsdb != null) {
      vsdb.dbDrop();
      }
      return result;    // it is done, bye.
    }				// build output HTML rows
    vrtrnvals = (Vector)volValues.elementAt(0);
    Date dv;
    try {
   	   // The driver has to return java.sql.Date for the MIN column; any other type fails this cast
   	   // and ends in an error panel.
   	   dv = (Date)vrtrnvals.elementAt(0);
    } catch (ClassCastException cce) {
      setmsg.setMessage(mm.format("VSXReports.date.excption")) ;
      htitle.put("severity", "\"4\"");
      htitle.put("herald", setmsg.genHeraldHTML());
      result = buildErrorPanel( cce, context, htitle );
      if ( vsdb != null) {
      vsdb.dbDrop();
      }
      return result;
    }
  
    String beg_Date = dateFormat.format(dv) ;
    // Each zone name is taken at that date's own instant, so the begin and end zones can differ
    // across a daylight saving change.
    String zone = timezFormat.format(dv);
    java.util.Date dt = new java.util.Date(System.currentTimeMillis());
    String end_Date = dateFormat.format(dt) ;
    String end_zone = timezFormat.format(dt);
    // The session is dropped before the template is filled because no query follows.
    if ( vsdb != null) {
        vsdb.dbDrop();
    }
    		htitle.put("beg_date", beg_Date); 
            htitle.put("zone",        zone);
            htitle.put("end_date", end_Date); 
            htitle.put("end_zone",    end_zone);
            setmsg.setMessage(mm.format("VSXReports.rptcomplete")) ;
            htitle.put("severity", "\"1\"");  // bar color id
            htitle.put("herald", setmsg.genHeraldHTML());
    		result = VSXUtil.getResultHTMLProperties("VSXAssetGroInput.template",
                                                htitle, context);
   
    tr.traceExit("VSXAssetHistory.VSXAssetGroInput");
    return result;
  }

  /**
   * Builds the growth table: one block per server, with one row for each interval between
   * consecutive boundary dates.
   */
  public Properties VSXAssetGrowth(Properties p,Context context) {
    tr.traceEntry("VSXAHistory.VSXAssetGrowth");
    Properties result = new Properties();
    Properties htitle = new Properties();
    Vector volValues = null;
    int rowcnt = 0;
    Date dv;
    String day = "";
    String month = "";
    String year = "";
    String Fin_Date         = "";
    String Frow = null;
    String Orow = null;
    Vector ndv = null;
    String ntydsk = "";
    Vector subvec = new Vector(8);
    Vector wherenames = new Vector(8);
    Vector wherevals  = new Vector(8);
    String rundt = "";
    String begdt = "";
    String enddate = "";
    String intval = "";
    Date fromdt = null;
    String inputb = null;
    String inpute = null;
    String hrcintvl = "";
       
    result.put("contentType", "text/html");
    
    // The run date shows today's date together with hour, minute and zone.
    java.util.Date dt = new java.util.Date(System.currentTimeMillis());
    String curdt = dateFormat.format(dt) ;
    String curtm = timeFormat.format(dt);
    String ctattim = timeaaFormat.format(dt);
    rundt = curdt+" "+ctattim;
    
    // An empty or unparsable BegDate becomes an empty string, and Date.valueOf at the fromdt line
    // rejects that with IllegalArgumentException; that line sits outside the try below.
    inputb = p.getProperty("BegDate","");
    inpute = p.getProperty("EndDate","");
    begdt = getMgrDateFromDate(inputb);
    enddate = sqlFormat.format(dt);
    // An empty EndDate keeps today's date in yyyy-MM-dd form; otherwise the input goes through the
    // same conversion as BegDate, which gives unpadded fields, e.g. month 3 day 7 comes out as
    // yyyy-3-7.
    if ( ! inpute.equals("") ) {
        enddate = getMgrDateFromDate(inpute);
    }
    fromdt = Date.valueOf(begdt);
    intval = p.getProperty("Interval","");
    // Only these five Interval texts are mapped to a code; any other text leaves hrcintvl empty.
    if (intval.equals("month")) {
       hrcintvl = "MO";
    } else if (intval.equals("quarter")) {
       hrcintvl = "QT";
    } else if (intval.equals("year")) {
        hrcintvl = "AN";
    } else if (intval.equals("every 6 months")) {
        hrcintvl = "6M";
    } else if (intval.equals("week")) {
        hrcintvl = "WK";
    }

    try {
        Database vsdb = null;
        try {
  		   // This local session hides the field. A null return is only traced, and the first
  		   // dbQuery then throws NullPointerException, which the outer catch turns into a result
  		   // holding only contentType.
  		   vsdb = APIFactory.getDatabase(true); // start new session
           if ( vsdb == null) {
              tr.trace("VSXReports.dbconnect.null");
           }
           // datesRev holds the boundary dates in the reverse order of dates. The tests below
           // treat each element as the start of a range that ends at the next element, so datesRev
           // must run forward in time.
           Vector dates = IntervalDates.genIntevalDates(begdt, enddate, hrcintvl);
           Vector datesRev = new Vector(dates.size());
           int i = 0;
           for ( int j = dates.size()-1; j>=0; j--) {
             datesRev.insertElementAt(dates.elementAt(j),i++);
           }
           Vector lnames = null;
           Vector tnames = null;
           Vector hnames = null;
           Vector snnames = null;
           Vector clnames = null;
           Vector mtypes = null;
           String vals = "";
		   Vector sinnames = vmpdxTable;
          // start collecting data 
          tr.trace("VSXReports.collectdata", new Object[] { sinnames });
          // The first query yields one row per distinct server index, and that row count sets the
          // number of blocks in the table.
          subvec.addElement("distinct I_VSM_IDX");
          ndv = null;
   		  try { ndv = vsdb.dbQuery( sinnames, subvec ); } catch ( DBException idUndefined ) {
	    	  VSXUtil.logException(idUndefined,tr);
			  setmsg.setMessage(mm.format("VSXReports.dbcorrupt")) ;
		  	  htitle.put("severity", "\"4\"");
			  htitle.put("herald", setmsg.genHeraldHTML());
		      result = buildErrorPanel(idUndefined, context, htitle);
             if ( vsdb != null) {
                vsdb.dbDrop();
             }
     	     return result;
          	}
		  // When the table has no servers, the page is built directly from ErrorPanel.template
		  // with an explicit html.errmsg, rather than through buildErrorPanel.
		  if (ndv == null || ndv.size() == 0) {
			tr.trace("VSXReports.emptytable", new Object[] {  sinnames });
            htitle.put("html.errmsg",
                        mm.format("VSXReports.empty.dbtable", new Object[]{ vmpdxTable }));
			setmsg.setMessage(mm.format("VSXReports.dbcorrupt")) ;
	        htitle.put("severity", "\"4\"");
	        htitle.put("herald", setmsg.genHeraldHTML());
			result =
              VSXUtil.getResultHTMLProperties("ErrorPanel.template", htitle, context);
             if ( vsdb != null) {
                vsdb.dbDrop();
             }
	  		 return result;
		  }
		  // subvec is reused for the per-server column list, so it has to be empty before the loop
		  // adds to it.
		  subvec.removeAllElements(); // done getting the id's
          // N boundary dates give N-1 intervals, e.g. 5 boundaries give 4 rows per server. An
          // empty dates vector makes these sizes -1, and the NegativeArraySizeException reaches
          // the outer catch. cntrpr counts the servers present in each interval.
          int[] cntrpr = new int[datesRev.size()-1];
          String[] sbps = new String[datesRev.size()-1];
          for (int t = 0; t < (datesRev.size()-1); t++) {
	        cntrpr[t] = 0;
          }
          // per server and interval: 0 none, 1 first, 2 found, 3 last, 4 first and last
          int[][] alclcd = new int[ndv.size()][datesRev.size()-1];
          for (int iq = 0; iq < ndv.size(); iq++) {
            for (int jb = 0; jb < (datesRev.size()-1); jb++) {
               alclcd[iq][jb] = 0;
            }
          }
		  for ( int ts = 0; ts < ndv.size(); ts++) {
              // suprwflg is true from the interval holding the server's first date until the
              // interval holding its latest date; it starts false for every server.
              boolean suprwflg = false;     // no, not there yet.
			  tr.trace("VSXReports.collectdata", new Object[] { sinnames });
			  Vector trnv = (Vector)ndv.elementAt(ts);
              Integer ldidx = (Integer)trnv.elementAt(0);
			  subvec.addElement("I_VSM_SN");
			  subvec.addElement("I_SHORT_NAME");
			  subvec.addElement("I_VSM_TYPE");
              subvec.addElement("I_VSM_MODEL_NO");
			  subvec.addElement("D_TASK_DATE_FIRST");
			  subvec.addElement("D_TASK_DATE_LATEST");

			  wherenames.addElement("I_VSM_IDX");
              wherevals.addElement(ldidx);
              // A DBException here goes to the catch below, which returns an error panel.
              volValues = vsdb.dbQuery(sinnames, subvec, wherenames, null, wherevals);
	          // Clearing all three vectors after each query keeps the next server's query from
	          // carrying over this server's columns and conditions.
	          subvec.removeAllElements();
    	      wherenames.removeAllElements();
              wherevals.removeAllElements();
              String sersn = null;
              String snnam = null;
              String mt = null;
              String mdno = null;
			  Date sbegdt = null;
		      Date senddt = null;
              if (volValues.size() != 0) {
				// Only the first returned row is read, and its columns follow the order they were
				// added to subvec: serial, short name, type, model, first date, latest date.
				sersn = (String)((Vector)volValues.elementAt(0)).elementAt(0);
	            snnam = (String)((Vector)volValues.elementAt(0)).elementAt(1);
                mt = (String)((Vector)volValues.elementAt(0)).elementAt(2);
                mdno = (String)((Vector)volValues.elementAt(0)).elementAt(3);
		        sbegdt = (Date)((Vector)volValues.elementAt(0)).elementAt(4);
		        senddt = (Date)((Vector)volValues.elementAt(0)).elementAt(5);
				String tmpdv = "--";
							// first row or more in case lun multiple rows of addr & serial
				Orow ="";
                // d1 equals the interval count and serves as the ROWSPAN of the per-server cells,
                // so those cells cover every interval row of the block.
                int d1 = datesRev.size()-1;
                for (int wq = 0; wq < (datesRev.size()-1); wq++) {
		 		   GregorianCalendar gcs = (GregorianCalendar)datesRev.elementAt(wq);
		 		   GregorianCalendar gce = (GregorianCalendar)datesRev.elementAt(wq+1);
				   java.util.Date ct1 = gcs.getTime();
				   java.sql.Date dt1 = new java.sql.Date(ct1.getTime());
				   java.sql.Time t1 = new java.sql.Time(ct1.getTime());
                   java.util.Date ct2 = gce.getTime();
		 		   java.sql.Date dt2 = new java.sql.Date(ct2.getTime());
		 		   java.sql.Time t2 = new java.sql.Time(ct2.getTime());

				   // sbps keeps each interval's end date as yyyy-mm-dd text.
				   sbps[wq] = dt2.toString();

				   // Each range includes dt1 and excludes dt2. Example with intervals A to D,
				   // first date in B and latest date in C: A gives 0; B sets the flag and gives 1;
				   // C holds the latest date, so it gives 3 and clears the flag; D gives 0. While
				   // the flag is clear, an interval holding the latest date gets 4 even when the
				   // first date lies before the range, and cntrpr is not counted for it.
				   if (!suprwflg) {
					   if ((sbegdt.equals(dt1) || sbegdt.after(dt1)) && sbegdt.before(dt2)) {
					      suprwflg = true;
						  cntrpr[wq]++;
						  alclcd[ts][wq] = 1;
					   }
					   if ((senddt.equals(dt1) || senddt.after(dt1)) && senddt.before(dt2)) {
					      suprwflg = false;
						  alclcd[ts][wq] = 4;
					   }
			   	    } else {
					   if ((senddt.equals(dt1) || senddt.after(dt1)) && senddt.before(dt2)) {
					      suprwflg = false;
						  cntrpr[wq]++;
						  alclcd[ts][wq] = 3;
					   } else {
					     cntrpr[wq]++;
						 alclcd[ts][wq] = 2;
					   }
				    }

                    switch (alclcd[ts][wq]) {
                       case 0:
                          tmpdv = Filler;
			   			  break;
					   case 1:
					      tmpdv = First_Found;
			   			  break;
		   			   case 2:
					      tmpdv = Found;
		   			      break;
		   			   case 3:
					      tmpdv = Last_Found;
		   			      break;
 		   			   case 4:
					      tmpdv = FirstLast_Found;
		   			      break;

                    }

	                // The server label is the short name over the serial when a short name exists;
	                // otherwise it is the serial alone.
	                String arknm = "";
				    arknm = snnam;
				    if ( arknm == null) {
		 			   arknm = sersn;
				    } else {
					   arknm = snnam+" /<br>"+sersn;    
				    }
            
				    String trw = "";
					String alclclr = "";
					
					// ts starts at 0, so the first, third and later odd-numbered blocks are white
					// and the even-numbered ones grey.
					if (((ts + 1) % 2 ) == 0) {
					  alclclr  = "#CCCCCC";
                    } else {
                      alclclr = "#FFFFFF";
                    }
		 			// The first interval row also carries the spanning cells for label, vendor and
		 			// type, model, first date and latest date; the blank row before it separates
		 			// the server blocks.
		 			if (wq == 0) { 		 // the first row in this dt range
		 				// The interval column shows each range's end date dt2, not its start.
		 				String sbegdtstrg = dateFormat.format(dt2) ; 

		 				String montb = dateFormat.format(sbegdt);
		 				String monte = dateFormat.format(senddt);
		 				trw = "<tr><td></td></tr><tr bgcolor="+alclclr+">\n";
						trw = trw+"<td ROWSPAN="+d1+" align=center><FONT size=2 FACE=Arial>\n\n";
		 				trw = trw + "<B>"+arknm.trim()+"</B></FONT></td>\n";
                        trw = trw + "<td ROWSPAN="+d1+" ALIGN=center><B>"+vendor+" "+mt.trim()+"</B></td>\n";
                        trw = trw + "<td ROWSPAN="+d1+" ALIGN=center><B>"+mdno.trim()+"</td>\n";
		 				trw = trw + "<td ROWSPAN="+d1+" ALIGN=center><B>"+montb+"</td>\n";
						trw = trw + "<td ROWSPAN="+d1+" ALIGN=center><B>"+monte+"</td>\n\n";
		 				trw = trw + "<td ALIGN=center>"+sbegdtstrg+"</td><td ALIGN=center>"+tmpdv+"</td>\n";
                        trw = trw + "</tr>\n";
		 				Frow = trw;

		 			} else {
                        String tempd2 = "";
			 			tempd2 = dateFormat.format(dt2);
					    trw = "<tr bgcolor="+alclclr+">\n";
						trw = trw + "   <td ALIGN=center>"+tempd2+"</td><td ALIGN=center>"+tmpdv+"</td>\n";
						trw = trw + "</tr>\n";
						Orow = Orow+trw;
		 			}
				  }
				}
			 	// The block is the first row followed by the other interval rows, in interval
			 	// order.
			 	vals = vals+Frow+Orow;
		     } // vmpdx loop
          for (int u = 0; u < ndv.size(); u++) {
            for (int v = 0; v < (datesRev.size()-1); v++) {
            }
            }
            // The report range runs from the first to the last element of datesRev, which are the
            // outer bounds of all intervals.
            GregorianCalendar gcsb = (GregorianCalendar)datesRev.elementAt(0);
            GregorianCalendar gcse = (GregorianCalendar)datesRev.elementAt(datesRev.size() - 1);
			java.util.Date cts1 = gcsb.getTime();
			java.sql.Date dts1 = new java.sql.Date(cts1.getTime());
			String sbegdtstrg1 = dateFormat.format(dts1) ;
            java.util.Date cts2 = gcse.getTime();
			java.sql.Date dts2 = new java.sql.Date(cts2.getTime());
			String sbegdtstrg2 = dateFormat.format(dts2) ;

		  	htitle.put("all_server_info", vals);
		  	htitle.put("beg_date", sbegdtstrg1); 
            htitle.put("end_date", sbegdtstrg2);
            htitle.put("run_date", rundt);
		  	setmsg.setMessage(mm.format("VSXReports.rptcomplete")) ;
            htitle.put("herald", setmsg.genHeraldHTML());
		  	result = VSXUtil.getResultHTMLProperties("VSXAssetGrowth.template",
                                                htitle, context);
          } catch (DBException dbe) {
			    tr.trace("VSXReports.dbexception");
			    VSXUtil.logException(dbe,tr);
			    setmsg.setMessage(mm.format("VSXReports.dbcorrupt")) ;
			    htitle.put("severity", "\"4\"");
			    htitle.put("herald", setmsg.genHeraldHTML());
			    result = buildErrorPanel(dbe, context, htitle);
			    if ( vsdb != null) {
			       vsdb.dbDrop();
			    }
           	    return result;
          }
      // The commit and drop happen only once the page is built, so if either fails the outer catch
      // still returns the finished result.
      vsdb.dbCommit(false);
      vsdb.dbDrop();
   	  tr.trace("VSXReports.dbdrop.ok");
  	} catch (Exception e) {
		  tr.trace("VSXReports.dbexception.disconnect");
        System.out.println(e.getMessage());
  		tr.traceExit("VSXAHistory.VSXAssetGrowth");
    	return result;
  	}
    return result;
  }
  /**
   * The month/day/year input is turned into year-month-day text without zero padding; the branch
   * is always taken because isSQLDateFmt is fixed at true.
   */
  public static String getMgrDateFromDate(String datestr) {
		boolean isSQLDateFmt = true;  // all use sql date fmt;
		String formtd="";
		String sf = "";
		if ( isSQLDateFmt ) {
			SimpleDateFormat nwfrmt =(SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT);
      		nwfrmt.applyPattern("yyyy-M-d");
			long utimv = convertDateToTime(datestr);
			// 0 marks an empty or failed parse, and in that case the empty string is returned.
			if ( utimv != 0 ) {
				formtd = nwfrmt.format(new java.util.Date(utimv) );
			} else {
				return sf;
			}
		}
        return formtd;
    }
    /**
     * Returns epoch milliseconds for an M/d/yyyy string, or 0 for an empty or unparsable one.
     */
    public static long convertDateToTime(String sdate) {
    long ltm = 0;
    if (sdate.length() != 0) {
        SimpleDateFormat format = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT);
        format.applyPattern("M/d/yyyy");
        // Non-lenient parsing rejects impossible dates such as month 2 day 30 instead of rolling
        // them into the next month.
        format.setLenient(false);
        ParsePosition pp = new ParsePosition(0);

        try {
            // parse with a ParsePosition returns null on failure, so getTime throws
            // NullPointerException and the catch yields 0; trailing text after a valid date is
            // ignored.
            java.util.Date date = format.parse(sdate, pp);
            ltm = date.getTime();
        } catch (Exception e) {
           ltm = 0;
        }
    }
    return ltm;
  }
   /**
    * Message, severity and herald are read from p. Severity defaults to "4" without quotes.
    */
   public Properties buildErrorPanel(Exception e, Context context, Properties p) {
    // The stack trace is printed into an in-memory buffer so it can be placed in the page as text
    // after the exception's own string.
    tr.traceEntry("VSXAssetHistory.buildErrorPanel");

    Properties result = new Properties();
    String errmsg = null;
    try{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(baos);
        e.printStackTrace(writer);
        writer.flush();
        // ByteArrayOutputStream.close declares IOException, hence the catch, which falls back to
        // the exception text alone.
        baos.close();
        errmsg = e.toString()+"\n"+new String(baos.toByteArray());
        result.put("html.errmsg", errmsg);
      } catch (IOException ioerr) {
        errmsg = e.toString();
        result.put("html.errmsg", errmsg);
      }
      // None of the calls in this class put a message into p, so their panels show the default
      // text.
      String msg  = p.getProperty("message","Java Exception");// the message of the panel
      String sev = p.getProperty("severity","4"); // the severity color
      result.put("message",msg);
      result.put("severity",sev);
      result.put("herald", p.getProperty("herald", ""));
      Properties ret = VSXUtil.getResultHTMLProperties("ErrorPanel.template", result, context);
      tr.traceExit("VSXAssetHistory.buildErrorPanel");
      return ret;
  }
}
