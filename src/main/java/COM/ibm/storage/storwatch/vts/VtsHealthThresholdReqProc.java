/*
 * Answers a StorWatch health-monitor request. It loads each system's latest real-time row, grades
 * each metric value against configured thresholds, and sets a traffic-light flag and a flashing
 * state for a small monitor page. serviceRequest builds the data bean through
 * CreateHealthThresholdBean, scores every column after the first with resolveThresholds, and
 * reduces the scores to red, yellow or green. The severities, without the unscored first column,
 * go to THealthThreshCrossingTable.update together with the first column's values and the user's
 * last-seen time; that call decides whether the light flashes. An unknown report gives the
 * no-report page; every other request gives the monitor page.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Title:		VtsHealthThresholdReqProc
 * Description:	VtsHealthThresholdReqProc processes a request
 * and generates a .jsp bean to show a
 * Health report.
 */

public class VtsHealthThresholdReqProc implements RequestProcessor
{
  private static final String BUNDLE_NAME = "COM.ibm.storage.storwatch.vts.resources.VtsResourcesCommon";
  private static final String NOREPORT_PAGE = "/StorWatch/Apps/Vts/template/VtsJspNoReport.jsp";
   /**
    * This is the page returned for every known report, with or without data.
    */
   private static final String MONITOR_PAGE = "/StorWatch/Apps/Vts/template/VTSHealthMonitLittle.jsp";


  /**
   * The light logic recognises only these three codes; any other value from resolveSeverity leaves
   * the flag unchanged.
   */
  public static final short SEVERITY_NONE = 0;
  public static final short SEVERITY_CRITICAL = 1;
  public static final short SEVERITY_WARNING = 2;

  /**
   * These are the FLAG values put in the context. Green is the starting value and stays when there
   * is no data.
   */
  public static final String GREEN_LIGHT = "0";
  public static final String RED_LIGHT = "1";
  public static final String YELLOW_LIGHT = "2";

  private Locale loc;
  private ResourceBundle rb;

  public static final String copyright =   "(c) Copyright IBM Corporation 2000";

  TMetricInfoTable mTable = TMetricInfoTable.getInstance();
  TRColumnTable cTable = TRColumnTable.getInstance();


  public VtsHealthThresholdReqProc(){
    loc = APIFactory.getInstalledLocale();
    rb  = ResourceBundle.getBundle(BUNDLE_NAME, loc);
  }
/**
 * This is the request that is called for StorWatch communication.
 */
  public Properties serviceRequest(Context context,Properties reqInfo)
	 {

	TReportInfoTable rTable = TReportInfoTable.getInstance();

    Properties props = new Properties();

    String reportName = reqInfo.getProperty("reportName");
  String detailClicked = reqInfo.getProperty("detailClicked");
 long userLastSaw= 0;
 // UserLastSaw is a time in milliseconds, taken from the clock when the user opens the detail
 // view. A missing or non-numeric value leaves it at 0.
 String lastSawString = reqInfo.getProperty("UserLastSaw");
 try
 {
   userLastSaw = Long.parseLong(lastSawString);
 }
 catch(NumberFormatException e)
 {
   e.printStackTrace();
 }



  String flag = GREEN_LIGHT;
  TReportInfo info = null;

    // An unknown report name goes to the no-report page, and no light or flashing attributes are
    // set.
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

    columnKeys = info.getcolumnKeys();
    // Metric keys, not names, are used later to look up thresholds; position i matches column i.
    String [] metricName = mapToMetricKeys(columnKeys);

     // reportName is passed as the name that selects the WHERE clause.
     vtscomb = CreateHealthThresholdBean(reqInfo,columnKeys , vtscomb, reportName, context);

     if (vtscomb != null)
     {
       //store bean in context so that it can be passed to threshold window.
       TReportColumn [] tRColumn = vtscomb.getReportColumns();
       int user = 0;
       int numMetrics = tRColumn.length;
       // Every column has the same row count, so the length of column 0 sizes both grids.
       int numRecords = tRColumn[0].getColumnData().length;
       short severities[][] = new short[numMetrics][numRecords];
       // Has one row fewer because column 0 is never graded; crossings[i-1] mirrors severities[i].
       short crossings[][] = new short[numMetrics - 1][numRecords];

       boolean calledBreak = false;
        // Starts at 1, so column 0's values are not scored and its severities row stays all zero.
        for (int i = 1; i< tRColumn.length; i++)
       {
        severities[i] = resolveThresholds(tRColumn[i].getColumnData(),
          tRColumn[i].getCarryRange(),
          (short) user,
          metricName[i]);
       }


       //need to store Severity object so it can be used in update()
       for (int i = 1; i< tRColumn.length; i++)      // column
       {
         for (int j = 0; j < numRecords; j++)
         {
           crossings[i-1][j]= severities[i][j];

         }
       }



       // Scans column by column and row by row. A critical value sets red and stops both loops, a
       // warning turns green into yellow, and a none value leaves yellow as it is. For example,
       // values 2, 0, 1 give yellow, stay yellow, then red.
       for (int i = 1; i< tRColumn.length; i++)
       {
        for (int j = 0; j < numRecords; j++)
         {
           if (severities[i][j]  == SEVERITY_CRITICAL)
           {
             flag = RED_LIGHT;
            calledBreak = true;
             break;
           }
           else if (severities[i][j]  == SEVERITY_WARNING)
           {
             if (flag != RED_LIGHT)
               flag = YELLOW_LIGHT;
           }
           else if (severities[i][j]  == SEVERITY_NONE)
           {
            if (flag != YELLOW_LIGHT)
             flag = GREEN_LIGHT;
           }
        }
        if (calledBreak)
         break;
       }



       // Opening the detail view counts as seeing the current state, so flashing stops and the
       // last-seen time becomes now.
       if (detailClicked.equals("true"))
       {
         //show results
        context.setAttr("OpenBigWindow","true");
        context.setAttr("FLASHING","false");
        userLastSaw =System.currentTimeMillis();
       }
       else  //tell if flashing is on or off
       {
         context.setAttr("OpenBigWindow","false");
         // Passes the current time, the last-seen time, the per-metric severities and column 0's
         // values. A true result turns flashing on.
         boolean modifyFlash = THealthThreshCrossingTable.update(System.currentTimeMillis(),userLastSaw,crossings,tRColumn[0].getColumnData());
         if (modifyFlash)
         {
           context.setAttr("FLASHING","true");  //flashing is on
         }
         else if(!modifyFlash)  //then stop flashing
         {
           context.setAttr("FLASHING","false");
         }
       }
      // The monitor page reads the full bean, with all columns, under this name.
      context.setAttr("VtsGlobalBean", vtscomb);
     }
     else  // No data to display
     {
        // With no data, the detail window still opens on request, but nothing flashes and the flag
        // stays green.
        if (detailClicked.equals("true"))
        {
         context.setAttr("OpenBigWindow","true");
        }
        else
        {
         context.setAttr("OpenBigWindow","false");
        }
      context.setAttr("FLASHING","false");
     }

    // Returned as a decimal string under the same name the request reads it from.
    context.setAttr("UserLastSaw", Long.toString(userLastSaw));
    context.setAttr("FLAG", flag);

    props.put("JSPname", MONITOR_PAGE);
    return props;
  }



  /**

  <@parameter name="groupColumnKeys">   Keys for the table.
  <@returns>           VtsCommonBean, or null when there is no data.
  put the details to a instance of VtsConmonBean,
  which will be carried to the jsp.
  */
  public VtsCommonBean CreateHealthThresholdBean(Properties reqInfo, String[] groupColumnKeys,
			 VtsCommonBean vtsComb, String groupinfoname, Context context){

    Database database = null;
    // Getting the names of the table columns. Those are used for DbQuery.
    int temp = groupColumnKeys.length;
    // The select list follows the order of groupColumnKeys, so result column k belongs to key k.
    String [] metricName = mapToMetricNames(groupColumnKeys);
    String [] tempCom = new String[temp];

    // Getting the names of the tables in the database. Those are used for dbQuery.
    String [] tempTblName = mapToTableNamesSummary(groupColumnKeys);
    String selectOrderBy = "";


    String whereClause = "";
    TReportColumn [] tempRCol = new TReportColumn[groupColumnKeys.length];

    TRColumnTable  Tclmn = TRColumnTable.getInstance();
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
	 // Skips a table already listed earlier (names compared after trimming), so each table joins
	 // only once.
	 boolean found = false;
	 for (int i=0; !found && i < count; i++)
		 if ((tempTblName[count].trim()).equals((tempTblName[i]).trim()))
			 found = true;
	 if (!found)
		 fromClause.addElement(tempTblName[count]);
    }


    // Only RHealthThreshold gets a WHERE clause, which picks each system's newest TVREAL row
    // joined to its asset row. Other names query with an empty clause.
    if (groupinfoname.equals("RHealthThreshold")){

        String tmp2 = "TVASSET.SYSID";

       whereClause = new StringBuffer("where ").
                append("TVREAL.SYSID = TVASSET.SYSID AND ").
                append("(TVREAL.SYSID, TIMESTAMP(TVREAL.DATE, TVREAL.TIME)) in ").
                append("(SELECT T.SYSID, MAX(TIMESTAMP(T.DATE,T.TIME)) ").
                append("FROM TVREAL T ").
                append("GROUP BY T.SYSID)").toString();

    }


	    StringWriter s = new StringWriter();
	    PrintWriter sout = new PrintWriter(s);
	    try {
		 // Gets a database handle and runs a script entry that sets the DB2 query optimization
		 // class to 9 before the query.
		 database = APIFactory.getDatabase(true);
         Properties p = new Properties();
         p.put("alias.db2", "DB2");
         p.put("optimize.DB2.1", "SET CURRENT QUERY OPTIMIZATION 9");
         database.executeScript("optimize", p, sout, "db2");
		 // If anything in this block throws, table keeps the empty Vector made above, so the
		 // method returns null.
		 table = database.dbQuery(fromClause, selectClause, whereClause);
 	    }
		 catch (Exception e) {
		      e.printStackTrace();
		  } finally {
		      // Drops the handle whether the query succeeded or failed, before the result is
		      // examined.
		      if (database != null)    { database.dbDrop(); database = null;}
		      if (sout != null) sout.close();
		    }

         if(table.size() != 0){
            int listcount = table.size();
            int sizecolumn = metricName.length;
            // Turns rows into columns: dbData[c][r] is row r's value for column c.
            Object[][] dbData = new Object[sizecolumn][listcount];
            Vector vctr = new Vector();

            // Creating a bidimentional array with the table information.
            for (int counter = 0; counter < sizecolumn; counter++){
               for(int count3 = 0; count3 < listcount; count3++){
                  vctr = (Vector)table.elementAt(count3);
                  dbData[counter][count3]=vctr.elementAt(counter);
               }
            }
            // All range entries are null, so resolveThresholds receives a non-null array of null
            // ranges.
            TValueRange[][] dbrange = new TValueRange[sizecolumn][listcount];
            for(int counter = 0; counter < sizecolumn;counter++){
               dbrange[counter][0]=null;
            }

            int len = tempRCol.length;
            // Copying information to the VtsCommonBean in order to carry it to the the JSP bean.
            for(int count2 = 0;count2 < len; count2++){
               // Each of the groupColumnKeys.length columns gets its own data row, in key order.
               tempRCol[count2].setColumnData(dbData[count2]);
               tempRCol[count2].setCarryRange(dbrange[count2]);
            }
            vtsComb.setReportColumns(tempRCol);

            return vtsComb;
		 }


    return null;
  }

   protected short[] resolveThresholds(
                     Object[] columnData,
                     TValueRange[] rangeArray,
                     short systemLevel,
                     String metricKey)

   {



      // Looks up the thresholds by metric key. A metric with none defined scores every value as
      // none.
      TMetricThresholds thresholds = TThresholdTable.get(metricKey);


      // The result has one entry per data value, and serviceRequest stores it as that column's
      // row.
      short[] severities = new short[columnData.length];



      if(thresholds != null)
      {

         int dataValue;
         TValueRange thresholdValue;

         for( int i = 0; i < columnData.length; i++)
         {

             // Non-numeric values, nulls included, score as none.
             if ( columnData[i] instanceof Number )
             {
               // intValue drops the fraction of floating values, so 7.9 is compared as 7.
               dataValue = ((Number)columnData[i]).intValue();
               // A null range array is allowed and means that no value carries its own range.
               thresholdValue = (rangeArray==null)?
                                null:
                                rangeArray[i];

               severities[i] = thresholds.resolveSeverity(
                                               dataValue,
                                               systemLevel,
                                               thresholdValue);

             }
             else
             {
               severities[i] = SEVERITY_NONE;

             }
         }
      }
      else
      {
         // No thresholds defined for this metric.
         for( int i = 0; i < columnData.length; i++)
                  {
                  severities[i] = SEVERITY_NONE;
                  }
      }

      return severities;

   }



  /**
   * Maps each column key to its metric key, then to that metric's database column name. Both
   * lookups are used directly, so every key must be known.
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
   * Returns only the metric keys, one per column key in the same order, for the threshold lookup.
   */
  public String[] mapToMetricKeys(String [] clmnKeys){

         String [] mKey    = new String[clmnKeys.length];

	 for (int c=0; c < clmnKeys.length; c++) {
  		 mKey[c] = TRColumnTable.get(clmnKeys[c]).getMetricKey();

        }
 	 return mKey;
  }


 /**
  * Returns each metric's database table, one per column key, duplicates included; duplicates are
  * removed when the FROM list is built.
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
