/*
 * Builds time-based VTS reports. ProcessTimeReports picks the column keys and report group, then
 * calls CreateReportGroupBean, which builds a table list, a metric list and a SQL where clause
 * from the request parameters and level. It runs one query, turns the rows into per-metric
 * columns, and fills the caller's bean. TReqProcUtil.NCreateReportBean then builds a second bean
 * from that filled bean, and it is stored in the context as VtsGlobalBean. The returned Properties
 * name the JSP to show, and weekly or monthly reports also leave DrillDownEndDates in the context.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/***
 * Create Beans for Reporting
 * @see COM.ibm.storage.storwatch.vts.TReqProcUtil
 */


public class TTimeReportProc
{ 

  /**
   * Locale used for the SQL date format and for the calendar that walks period boundaries.
   */
  private Locale loc;
  private ResourceBundle rb;
  private ResourceBundle rbundle;
  private MessageWriter mw;
  public static final String copyright = "(c) Copyright IBM Corporation 2000";

    TMetricInfoTable mTable = TMetricInfoTable.getInstance();

  TRColumnTable      cTable = TRColumnTable.getInstance();

  public TTimeReportProc(Locale loc, MessageWriter mw, ResourceBundle rb){

    this.loc = loc;
    MessagesAPI msgAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    this.mw  = mw;
    this.rb  = rb;
    rbundle = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.resources.TText", loc);
  }



  /**
   * parms must carry reportName plus the keys read by CreateReportGroupBean. When bCustom is true
   * only cri is read, otherwise only ri is read.
   */
  public Properties ProcessTimeReports(TReportInfo ri, Properties parms,
				       VtsCommonBean cb, Context ctx, TCustReportInfo cri, boolean bCustom){

    VtsCommonBean bReportBean = new VtsCommonBean();

    Properties retval = new Properties();

    TReportGroupTable reportGroupTable = TReportGroupTable.getInstance();

    String timePeriod = parms.getProperty("reportName");
    String[] all;
    String ini;

    if(bCustom){

	all = cri.getcolumnKeys();
	ini = cri.getReportGroupKey();
    }
    else {
	all = ri.getcolumnKeys();
	ini = ri.getReportGroupKey();
    }

    TReportGroup rg = reportGroupTable.get(ini);
    String[] reportGroupColumnKeys = rg.getGroupColumnKeys();

    // cb is filled in place with the group's columns. The non-null return is that same object.
    VtsCommonBean VCB  = CreateReportGroupBean(parms, reportGroupColumnKeys,cb, rg.getGroupName(), ctx);

     // A null bean means the query matched no rows or failed, so the no-report page is shown and no
     // VtsGlobalBean is stored.
     if(VCB == null){
	 retval.put("JSPname", "/StorWatch/Apps/Vts/template/VtsJspNoReport.jsp");

	 return retval;
     }

    // Uses cb, now holding the queried columns, with the group's keys and the full key list to
    // fill bReportBean.
    TReqProcUtil.NCreateReportBean(parms, cb, bReportBean, reportGroupColumnKeys, all, timePeriod);

        ctx.setAttr("VtsGlobalBean", bReportBean);

	/*
	 *  Go to the page to display the chart or table
	 */
	retval.put("JSPname", "/StorWatch/Apps/Vts/template/VtsJspReports.jsp");

	return retval;

  }


  /**
   * Queries one report group, fills cb with one TReportColumn per column key and returns cb.
   * Returns null when the query yields no rows. On any exception, prints the trace and also
   * returns null.
   */
  public VtsCommonBean CreateReportGroupBean(Properties parms, String[] reportGroupColumnKeys,
					     VtsCommonBean cb, String reportGroup, Context ctx){

    Database vtsDb = null;
    // sysID, level, sqlFromDate and sqlToDate are all pasted into the filter as quoted literals,
    // so each is escaped first.
    String sysID = sqlEscape(parms.getProperty("sysID"));
    String level = sqlEscape(parms.getProperty("level"));
    String fromDate = sqlEscape(parms.getProperty("sqlFromDate"));
    String toDate = sqlEscape(parms.getProperty("sqlToDate"));
    // Column prefix for THOURCOUNT, the table the non-real-time filters match on LEVEL, YEAR and
    // PERIOD.
    String vtsHourCount = "THOURCOUNT.";
    String tableName;
    int i, j;

    int len = reportGroupColumnKeys.length;
    Vector tableNames = new Vector(1);
    Vector v = new Vector();
    Vector where = null;
    Object[][] column =null;

    String[] reportGroupMetricNames= TReqProcUtil.mapToMetricNames(reportGroupColumnKeys);

    String[] reportGroupMetricKeys = new String[reportGroupColumnKeys.length];

    TReportColumn rc[] = new TReportColumn[reportGroupColumnKeys.length];

    TRColumnTable rcTable = TRColumnTable.getInstance();
    TRColumn      rcCol   = null;

   // Index i ties together the column key, rc[i], the metric key and later column[i]. Reordering
   // any of these breaks that match.
   for(i = 0; i<reportGroupColumnKeys.length; i++){

       rc[i] = new TReportColumn();

       rcCol = rcTable.get(reportGroupColumnKeys[i]);

       rc[i].setRColumn(rcCol);

       reportGroupMetricKeys[i] = rcCol.getMetricKey();
   }

    // The three summary groups keep the TVPERF prefix and join several tables. Every other group
    // replaces both prefix and table below.
    String prefix = "TVPERF.";

    tableName = "TVPERF";

    // Lists each table once, in first-seen order. For example, keys mapping to TVPERF, TVCAPC,
    // TVPERF give TVPERF, TVCAPC.
    if(reportGroup.equals("RGActiveData") || reportGroup.equals("RGChannelActivity") || reportGroup.equals("RGPerf")){
	String[] tableNames1 = TReqProcUtil.mapToTableNamesSummary(reportGroupColumnKeys);

	for(i=0; i<len; i++){
	    boolean bb = false;
	    for(j=0; j<i; j++)
	        if (tableNames1[i].trim().equals(tableNames1[j].trim()))
	             bb = true;
	   
	    if(bb == false){
		tableNames.addElement(tableNames1[i]);
	    }
	}

    }
    else{

      tableName = TReqProcUtil.mapToTableNames(reportGroupColumnKeys);
      prefix  = tableName + ".";

	tableNames.addElement(tableName);


        // Real-time groups skip THOURCOUNT. Every other group needs it listed because the filter
        // refers to its columns.
        if( !reportGroup.equals("RGWorkloadRealTime") &&
	    !reportGroup.equals("RGComponentRealTime") &&
	    !reportGroup.equals("RGOpStateRealTime")){
	  tableNames.addElement("THOURCOUNT");
        }
	System.err.println("Inside TTproc for all other report: TABLE NAME = "+ tableName);

    }

    // Selects metrics in key order, so element i of each result row belongs to column i.
    for(i=0; i<reportGroupMetricNames.length; i++){
	v.addElement(reportGroupMetricNames[i]);
    }

    Date fD = (Date)parms.get("fromDateTime");
    Date tD = (Date)parms.get("toDateTime");
    // timeFilter works from the Date objects rather than the SQL date strings. Only the H and R
    // cases use it.
    String timeFilter = TReqProcUtil.buildTimeFilter(fD, tD, tableName, level);

    String filter = "";

    String lev = level;

    DateFormat sqlDFormat = new SimpleDateFormat("yyyy-MM-dd", loc);

    // This calendar is reused after the query to compute drill-down end dates.
    GregorianCalendar  cal = (GregorianCalendar)Calendar.getInstance(loc);

    // sqlFromDate must have the yyyy-mm-dd form that java.sql.Date.valueOf accepts, or it throws.
    cal.setTime(java.sql.Date.valueOf(fromDate));

    // Only the first character of the level is tested. A character other than M, W, D, H or R
    // leaves the filter empty.
    switch( lev.charAt(0) ) {


     // Moves back to the first of the month: on day 17 it adds -16. Rows are also matched to
     // THOURCOUNT by year and by month as PERIOD.
     case 'M':  cal.add(Calendar.DAY_OF_MONTH, -cal.get(Calendar.DAY_OF_MONTH)+1);

       String tmp = sqlDFormat.format(cal.getTime());

       filter = "where "+prefix+"SYSID ="+"'"+sysID+"'"+" AND "+prefix+"LEVEL="+"'"+level+"'"+
		" AND "+prefix+"DATE >="+"'"+tmp+"'"+" AND "+prefix+"DATE <="+"'"+toDate+"'"+
	    " AND "+vtsHourCount+"YEAR="+"YEAR("+prefix+"DATE)"+" AND "+vtsHourCount+"PERIOD="+"MONTH("+prefix+"DATE)"+
		" AND "+vtsHourCount+"LEVEL="+"'"+level+"'";


        break;

     case 'W':
       // Move back to the first day of the week
       cal.add(Calendar.DAY_OF_YEAR, -cal.get(Calendar.DAY_OF_WEEK)+1);

	               // DAY_OF_WEEK runs from 1 for Sunday to 7, so a Wednesday (4) moves back 3 days
	               // to Sunday. That Sunday becomes the lower date bound.
	               tmp = sqlDFormat.format(cal.getTime());

	    filter = "where "+prefix+"SYSID ="+"'"+sysID+"'"+" AND "+prefix+"LEVEL="+"'"+level+"'"+
		" AND "+prefix+"DATE >="+"'"+tmp+"'"+" AND "+prefix+"DATE <="+"'"+toDate+"'"+
		" AND "+vtsHourCount+"LEVEL="+"'"+level+"'";
	break;

      // Daily reports use sqlFromDate unchanged as the lower bound.
      case 'D': filter = "where "+prefix+"SYSID ="+"'"+sysID+"'"+" AND "+prefix+"LEVEL="+"'"+level+"'"+
		" AND "+prefix+"DATE >="+"'"+fromDate+"'"+" AND "+prefix+"DATE <="+"'"+toDate+"'"+
		" AND "+vtsHourCount+"LEVEL="+"'"+level+"'";
	               break;

      case 'H': filter ="where "+prefix+"SYSID ="+"'"+sysID+"'"+" AND "+prefix+"LEVEL="+"'"+level+"'"+
		    "AND "+timeFilter+" AND "+vtsHourCount+"LEVEL="+"'"+level+"'";
		        break;

      // Real-time rows are filtered only by system and time, with no LEVEL or THOURCOUNT
      // condition.
      case 'R': filter ="where "+prefix+"SYSID ="+"'"+sysID+"'"+"AND "+timeFilter;
		break;

      }

  // TVCAPC and TVCHNDIST rows are joined to TVPERF by system, date, level and only the hour of
  // TIME, not the exact time.
  if(reportGroup.equals("RGPerf"))
  {
     filter += " AND TVCAPC.SYSID = TVPERF.SYSID"+
	      " AND TVCHNDIST.SYSID = TVPERF.SYSID"+
     " AND TVCAPC.DATE = TVPERF.DATE"+
	      " AND TVCHNDIST.DATE = TVPERF.DATE"+
     " AND HOUR(TVCAPC.TIME) = HOUR(TVPERF.TIME)"+
	      " AND HOUR(TVCHNDIST.TIME) = HOUR(TVPERF.TIME)"+
     " AND TVCAPC.LEVEL = TVPERF.LEVEL"+
	      " AND TVCHNDIST.LEVEL = TVPERF.LEVEL"+
     " AND TVCAPC.LEVEL =  THOURCOUNT.LEVEL";

  }
 else if(reportGroup.equals("RGActiveData"))
  {
     // Chains TVPERF to TVCAPC to TVACTDIST on exact system, date, time and level.
     filter += " AND TVPERF.SYSID = TVCAPC.SYSID"+
     " AND TVPERF.DATE = TVCAPC.DATE"+
     " AND TVPERF.TIME = TVCAPC.TIME"+
     " AND TVPERF.LEVEL = TVCAPC.LEVEL"+
     " AND TVCAPC.SYSID = TVACTDIST.SYSID"+
     " AND TVCAPC.DATE = TVACTDIST.DATE"+
     " AND TVCAPC.TIME = TVACTDIST.TIME"+
     " AND TVCAPC.LEVEL = TVACTDIST.LEVEL";

     // THOURCOUNT is matched only for non-real-time levels, the same levels whose base filter
     // mentions it.
     if((level.charAt(0) == 'H') || (level.charAt(0) == 'D') || (level.charAt(0) == 'W') ||
       (level.charAt(0) == 'M'))
     {
       filter += " AND  TVCAPC.LEVEL =  THOURCOUNT.LEVEL";
     }
  }
  else if(reportGroup.equals("RGChannelActivity"))
  {
     filter += " AND TVPERF.SYSID = TVCAPC.SYSID"+
     " AND TVPERF.DATE = TVCAPC.DATE"+
     " AND TVPERF.TIME = TVCAPC.TIME"+
     " AND TVPERF.LEVEL = TVCAPC.LEVEL"+
     " AND TVCAPC.SYSID = TVCHNDIST.SYSID"+
     " AND TVCAPC.DATE = TVCHNDIST.DATE"+
     " AND TVCAPC.TIME = TVCHNDIST.TIME"+
     " AND TVCAPC.LEVEL = TVCHNDIST.LEVEL";

     if((level.charAt(0) == 'H') || (level.charAt(0) == 'D') || (level.charAt(0) == 'W') ||
       (level.charAt(0) == 'M'))
     {
       filter += " AND  TVCAPC.LEVEL =  THOURCOUNT.LEVEL";
     }
  }
  else if((level.charAt(0) == 'H') || (level.charAt(0) == 'D') || (level.charAt(0) == 'W') ||
  (level.charAt(0) == 'M'))
  {
     filter += " AND "+prefix+"LEVEL= THOURCOUNT.LEVEL";
  }

    try{

	// The database handle is released in the finally block on every path through the try,
	// including the null returns.
	vtsDb = APIFactory.getDatabase(true);
        where = vtsDb.dbQuery(tableNames, v, filter);
        if(where.size() != 0) {
	  // Turns rows into columns: column[i][j] is metric i of row j. With 3 metrics and 5 rows this
	  // gives a 3-by-5 array.
	  column = new Object[reportGroupMetricNames.length][where.size()];
          Vector tmp1 = new Vector();
	     for(i=0; i<reportGroupMetricNames.length; i++){
	       for(j=0; j<where.size(); j++){
		   tmp1 = (Vector)where.elementAt(j);
		   column[i][j] = tmp1.elementAt(i);
	       }
	     }

	          TValueRange vr[][] = null;

	    if(reportGroup.equals("RGActiveData") ||reportGroup.equals("RGChannelActivity"))
	    {
	    }
	    else
	    {
	       // Carry-over ranges are built only for groups other than RGActiveData and
	       // RGChannelActivity. vr[i] lines up with rc[i].
	       vr = TReqProcUtil.generateCarryOverRange(parms, reportGroupMetricKeys, vtsDb);

	    }

              for(i=0; i<rc.length; i++){
		  rc[i].setColumnData(column[i]);

		  if(reportGroup.equals("RGActiveData") || reportGroup.equals("RGChannelActivity"))
		  {
		  }
		  else
		  {

			rc[i].setCarryRange(vr[i]);

		  }
              }

	 cb.setReportColumns(rc);

	 // The first selected metric is cast to Date, so for weekly and monthly levels it must hold
	 // each row's period start.
	 if(lev.equals("W") || lev.equals("M")){
             Object[] x;
	     x = column[0];
	     Date[] d = new Date[x.length];

	     int allW;

	     if(lev.equals("W")) allW = Calendar.WEEK_OF_YEAR;
	     else                allW = Calendar.MONTH;


	     // End of each period: one period later, minus one hour
	     for(i=0; i<x.length; i++){
		 cal.setTime((Date)x[i]);

		 // A period start at 00:00 on the first of a month becomes 23:00 on its last day. A weekly
		 // start becomes 23:00 six days later.
		 cal.add(allW, 1);

		 cal.add(Calendar.HOUR, -1);

		 d[i] = cal.getTime();
	     }

	     // One end date per row, in result order, stored for drill-down from the JSP.
	     ctx.setAttr("DrillDownEndDates", d);
	 }

        } else {
	    // No rows gives null, and ProcessTimeReports then shows the no-report page.
	    return null;
	}

     } catch(Exception ee) {

         ee.printStackTrace();
         return null;

     } finally {

	 if (vtsDb != null) vtsDb.dbDrop();
     }

    return cb;
  }

  // Doubles single quotes so a value cannot end its SQL string literal
  private static String sqlEscape(String value){
    return value == null ? null : value.replace("'", "''");
  }

}
