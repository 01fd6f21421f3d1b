/*
 * Answers a StorWatch request for a VTS health report: it looks up the report and its report
 * group, runs one database query for all of the group's columns, and picks the JSP page to show.
 * serviceRequest drives the flow. CreateHealthReportGroupBean builds a bean holding every group
 * column's data. NCreateReportBean then places only the report's own columns into a second bean,
 * which is stored in the context as VtsGlobalBean. The two mapping helpers turn column keys,
 * through the column and metric tables, into the SELECT list and the FROM list. When the request
 * asks for the manage page, a 24-hour date window and the locale date format are also put in the
 * context.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Title:		VtsHealthReqProc
 * Description:	VtsHealthReqProc processes a request
 * and generates a .jsp bean to show a
 * Health report.
 */

public class VtsHealthReqProc implements RequestProcessor {
  /**
   * The bundle is loaded once for the installed locale and passed on to NCreateReportBean.
   */
  private static final String BUNDLE_NAME = "COM.ibm.storage.storwatch.vts.resources.VtsResourcesCommon";
  /**
   * The no-report pages are used when there is no data, and the manage pages when the request's
   * manageEtlPage is exactly "true".
   */
  private static final String NOREPORT_PAGE = "/StorWatch/Apps/Vts/template/VtsJspNoReport.jsp";
  private static final String REPORT_PAGE = "/StorWatch/Apps/Vts/template/VtsHealthReport.jsp";
  private static final String MANAGE_PAGE_NOREPORT = "/StorWatch/Apps/Vts/template/VtsJspManageVts_noreport.jsp";
  private static final String MANAGE_PAGE = "/StorWatch/Apps/Vts/template/VtsJspManageVts.jsp";
  private static final String SEVERITY_SEVERE = "3";
  private static final String SEVERITY_ERROR = "2";
  private static final String SEVERITY_WARNING = "1";
  private static final String SEVERITY_NONE = "0";
  private Locale loc;
  private ResourceBundle rb;

  public static final String copyright =   "(c) Copyright IBM Corporation 2000";

  TMetricInfoTable mTable = TMetricInfoTable.getInstance();
  TRColumnTable cTable = TRColumnTable.getInstance();
  /**
   * Built once per instance from the installed locale and handed to the manage page through the
   * context.
   */
  private SimpleDateFormat localDateFormat;


  /**
   * The locale is read only here, so the bundle and the date format stay fixed for the life of
   * this processor.
   */
  public VtsHealthReqProc(){
    loc = APIFactory.getInstalledLocale();
    rb  = ResourceBundle.getBundle(BUNDLE_NAME, loc);
    localDateFormat =
      TUtil.getVTSDateFormat(loc);
  }
/**
 * This is the request that is called for StorWatch communication.
 */
  public Properties serviceRequest(Context context,Properties reqInfo)
	 {

	TReportInfoTable rTable = TReportInfoTable.getInstance();

    Properties props = new Properties();

    // manageEtlPage counts only when it equals "true", so a missing value leads to the normal
    // report page.
    String reportName = reqInfo.getProperty("reportName");
    String manageEtlPage = reqInfo.getProperty("manageEtlPage");
    TReportInfo info = null;

    // An unknown report name ends the request on the no-report page before any database work is
    // done.
    info = rTable.get(reportName);
    if (info == null)
    {
      props.put("JSPname", NOREPORT_PAGE);
      return props;
    }

    String [] groupColumnKeys=null;
    String [] columnKeys=null;
    VtsCommonBean vtscomb=null;
    VtsCommonBean vtscomb2=null;


    vtscomb = new VtsCommonBean();
    vtscomb2 = new VtsCommonBean();

    TReportGroupTable groupTable = TReportGroupTable.getInstance();
    columnKeys = info.getcolumnKeys();
    // The group's column keys drive the single query, and the report's own columnKeys are picked
    // out of those columns afterwards. The result is used directly, so the group key must resolve.
    TReportGroup groupinfo = groupTable.get(info.getReportGroupKey());
    groupColumnKeys = groupinfo.getGroupColumnKeys();


    // Returns null when the query yields no rows or fails.
    vtscomb=CreateHealthReportGroupBean(reqInfo,groupColumnKeys , vtscomb,groupinfo.getGroupName(), context);

    // Even with no data, a manage request stays on a manage-style page.
    if (vtscomb == null){
      if ("true".equals(manageEtlPage))
      {
        props.put("JSPname", MANAGE_PAGE_NOREPORT);
        return props;
      }
      props.put("JSPname", NOREPORT_PAGE);
      return props;
    }

    // Fills vtscomb2 with only the report's columns, in the report's order, taken from the group
    // bean built above.
    NCreateReportBean(rb,reqInfo,vtscomb,vtscomb2,
		                   groupColumnKeys,columnKeys,reportName);

    // The JSP reads the filtered bean under this name, not the full group bean.
    context.setAttr("VtsGlobalBean", vtscomb2);

    if ("true".equals(manageEtlPage))
    {
      Properties chartReqInfo = null;
      Date mostRecentTime = TUtil.getLatestDataCollectionDate((short) 2);
      // Show the last 24 hours before the most recent collection.
      context.setAttr("fromDateTime" , new Date(mostRecentTime.getTime() - 86400000L));
      context.setAttr("toDateTime" , mostRecentTime);
      // The manage page formats the window dates with the format made in the constructor.
      context.setAttr("localDateFormat", localDateFormat);
      props.put("JSPname", MANAGE_PAGE);

    }
    else
    {

      props.put("JSPname", REPORT_PAGE);
    }

    return props;
  }




  /**

  <@parameter name="groupColumnKeys">   Keys for the table.
  <@returns>           VtsCommonBean, or null when the query finds no rows or fails.
  put the details to a instance of VtsConmonBean,
  which will be carried to the jsp.
  */
  public VtsCommonBean CreateHealthReportGroupBean(Properties reqInfo,String[] groupColumnKeys,
			 VtsCommonBean vtsComb,String groupinfoname, Context context){

    Database database = null;
    // Getting the names of the table columns. Those are used for DbQuery.
    int temp = groupColumnKeys.length;
    // metricName follows the order of groupColumnKeys, so result column k holds the data for group
    // column k.
    String [] metricName = mapToMetricNames(groupColumnKeys);
    String [] tempCom = new String[temp];

    // Getting the names of the tables in the database. Those are used for dbQuery.
    String [] tempTblName = mapToTableNamesSummary(groupColumnKeys);
    String selectOrderBy = "";


    String whereClause = "";
    TReportColumn [] tempRCol = new TReportColumn[groupColumnKeys.length];

    TRColumnTable  Tclmn = TRColumnTable.getInstance();
    // Creates one TReportColumn per group key, in key order, and binds each to its column
    // definition before any data is added.
    for (int count=0; count < groupColumnKeys.length; count++){
      tempRCol[count] = new TReportColumn();
      tempRCol[count].setRColumn(Tclmn.get(groupColumnKeys[count]));
    }

    Vector table = new Vector();
    Vector fromClause = new Vector();
    Vector selectClause = new Vector();

    for (int count=0; count < temp; count++){

      selectClause.addElement(metricName[count]);
    }

    // Each table is added to the from clause only once.
    for (int count=0; count < temp; count++){
	 boolean found = false;
	 // Compares the trimmed name only against earlier entries, so the first spelling is kept. For
	 // example, tables TVPERF, TVREAL, TVPERF give the FROM list TVPERF, TVREAL.
	 for (int i=0; !found && i < count; i++)
		 if ((tempTblName[count].trim()).equals((tempTblName[i]).trim()))
			 found = true;
	 if (!found)
		 fromClause.addElement(tempTblName[count]);
    }


    // Only these two group names get a WHERE clause; any other group queries with an empty clause.
    if (groupinfoname.equals("RGHealthSummary")||groupinfoname.equals("RGHealthMonitor")){

        // For each system, keeps the level H performance row from its newest TVPERF sample, the
        // level H capacity row at the same date and time, and its newest TVREAL sample, all joined
        // to the asset row. ORDER BY sits inside this string because only the from, select and
        // where arguments reach dbQuery.
        whereClause = new StringBuffer("where ").
                append("TVPERF.LEVEL='").append("H").append("' AND ").
                append("TVCAPC.LEVEL = '").append("H").append("' AND ").
                append("TVPERF.SYSID = TVASSET.SYSID AND ").
                append("TVCAPC.SYSID = TVASSET.SYSID AND ").
                append("TVREAL.SYSID = TVASSET.SYSID AND ").
                append("(TVPERF.SYSID, TIMESTAMP(TVPERF.DATE, TVPERF.TIME)) in ").
                append("(SELECT T.SYSID, MAX(TIMESTAMP(T.DATE,T.TIME)) ").
                append("FROM TVPERF T ").
                append("GROUP BY T.SYSID) AND ").
                append("(TVREAL.SYSID, TIMESTAMP(TVREAL.DATE, TVREAL.TIME)) in ").
                append("(SELECT T.SYSID, MAX(TIMESTAMP(T.DATE,T.TIME)) ").
                append("FROM TVREAL T ").
                append("GROUP BY T.SYSID) AND ").
                append("TVCAPC.DATE = TVPERF.DATE AND ").
                append("TVCAPC.TIME = TVPERF.TIME ").
                append("ORDER BY ").
                append("TVASSET.LIBID, TVASSET.SYSTYPE, TVASSET.SYSID").toString();
    }

    // Getting the connection to the database.

	    StringWriter s = new StringWriter();
	    PrintWriter sout = new PrintWriter(s);
	    try {
		 // Gets a database handle and, before querying, runs a script entry that sets the DB2
		 // query optimization class to 9.
		 database = APIFactory.getDatabase(true);
         Properties p = new Properties();
         p.put("alias.db2", "DB2");
         p.put("optimize.DB2.1", "SET CURRENT QUERY OPTIMIZATION 9");
         database.executeScript("optimize", p, sout, "db2");
		 // Each element of result is one row Vector, with its entries in selectClause order.
		 Vector result = database.dbQuery(fromClause, selectClause, whereClause);

         if(result.size() != 0){
            int listcount = result.size();
            int sizecolumn = metricName.length;
            // Turns rows into columns, so dbData[c][r] is row r's value for column c. For example,
            // rows (A,1,x) and (B,2,y) give dbData[1] = {1,2}.
            Object[][] dbData = new Object[sizecolumn][listcount];
            Vector vctr = new Vector();

            // Creating a bidimentional array with the table information.
            for (int counter = 0; counter < sizecolumn; counter++){
               for(int count3 = 0; count3 < listcount; count3++){
                  vctr = (Vector)result.elementAt(count3);
                  dbData[counter][count3]=vctr.elementAt(counter);
               }
            }
            // Every range entry is null, because new array elements start as null. The non-empty
            // check above guarantees that index 0 exists.
            TValueRange[][] dbrange = new TValueRange[sizecolumn][listcount];
            for(int counter = 0; counter < sizecolumn;counter++){
               dbrange[counter][0]=null;
            }

            int len = tempRCol.length;
            // Copying information to the VtsCommonBean in order to carry it to the the JSP bean.
            for(int count2 = 0;count2 < len; count2++){
               // tempRCol and metricName both have groupColumnKeys.length entries, so each column
               // receives its own data row.
               tempRCol[count2].setColumnData(dbData[count2]);
               tempRCol[count2].setCarryRange(dbrange[count2]);
            }
            vtsComb.setReportColumns(tempRCol);

            return vtsComb;
		 }

         // No rows found.
         return null;
 	    }
		 catch (Exception e) {
		      e.printStackTrace();
		  } finally {
		      // Runs after a return, an empty result or an exception alike, so the handle is
		      // dropped once a result has been decided.
		      if (database != null)    { database.dbDrop(); database = null;}
		      if (sout != null) sout.close();
		    }


    // Reached only after an exception, which is treated like no rows.
    return null;
  }

  /**

  <@returns>           nothing.
  */

  public static void NCreateReportBean(ResourceBundle rb, Properties reqInfo,
		 VtsCommonBean vtsComb1 , VtsCommonBean vtsComb2 ,
		 String[] groupColumnKeys,String[] columnKeys , String reportName){

  TReportColumn [] tRColumn;
  TReportColumn [] tempRCol;
  int i;
  String viewLevel = "H";
  viewLevel = reqInfo.getProperty("leveltest");
  tRColumn = new TReportColumn[columnKeys.length];
  String tmp = reqInfo.getProperty("reportName");
         int [] reportChartPosition = new int [columnKeys.length];
         // ccolumn[i] is the position, among the group's columns, of report column i. It needs a
         // valid index for each of the columnKeys.length entries, or the copy below fails.
         int [] ccolumn = VtsChartUtil.getChartColIndices(columnKeys,
                                                        groupColumnKeys);

      tempRCol  =  vtsComb1.getReportColumns();
      for(i = 0; i < tRColumn.length; i++){
           // For example, group columns [SYS, A, B, C] with ccolumn [0, 3] give the report bean
           // [SYS, C]. Both beans refer to the same TReportColumn objects; nothing is copied.
           tRColumn[i] = tempRCol[ccolumn[i]];
      }
          vtsComb2.setReportColumns(tRColumn);
  }

  /**
   * Maps each column key to its metric key, then to that metric's database column name for the
   * SELECT list. Both lookups are used directly, so every key must be known.
   */
  public String[] mapToMetricNames(String [] clmnKeys){
         String [] name    = new String[clmnKeys.length];
         String [] mKey    = new String[clmnKeys.length];

	 for (int c=0; c < clmnKeys.length; c++) {
  		 mKey[c] = TRColumnTable.get(clmnKeys[c]).getMetricKey();
  		 name[c] = TMetricInfoTable.get(mKey[c]).getMetricName();
        }
 	 return name;
  }


 /**
  * Uses the same two-step lookup as mapToMetricNames but returns each metric's database table, one
  * per column key, duplicates included.
  */
 private String[] mapToTableNamesSummary(String [] clmnKeys){
	 String [] name    = new String[clmnKeys.length];
     String [] mKey    = new String[clmnKeys.length];

	 for (int c=0; c < clmnKeys.length; c++)	{
 		 mKey[c] = TRColumnTable.get(clmnKeys[c]).getMetricKey();
  		 name[c] = TMetricInfoTable.get(mKey[c]).getDbTable();

	 }

 	 return name;
  }
}
