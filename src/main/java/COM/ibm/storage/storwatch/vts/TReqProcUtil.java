/*
 * Maps report column keys to metric names and database tables, builds SQL fragments that filter
 * rows by time, queries per-period MAX/MIN ranges for metrics with thresholds, and narrows a
 * report bean to a chosen subset of columns. The static methods share the singleton lookup tables
 * mTable and cTable and the static date formats. generateCarryOverRange assembles one SELECT of
 * MAX/MIN pairs, joins its tables through buildJoinWhereClause, groups and orders through
 * getGrouping, runs it through the supplied Database and turns the rows into TValueRange arrays.
 * Instances only hold locale-specific resource bundles and a message writer.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
* This class provide utility methods to provide useful database query 
* methods for generation of reports and charts in the VTS application.
*/
public class TReqProcUtil{
    
    // max # columns handled in a chart
    public static final short MAX_CHART_COLS=30;
    
    public static final String DWMSTRING = "DWM";
    // resourcebundle for text resources
    public static final String BUNDLE_NAME = "COM.ibm.storage.storwatch.vts.resources.VtsResourcesCommon";
    // message bundle for error messgages
    public static final String MESSAGE_BUNDLE="COM.ibm.storage.storwatch.vts.resources.TMessages";

    /**
     * Default range strings in the HH:mm shape of vtsTimeFormat, spanning a whole day.
     */
    public static final String DEFAULT_FROMTIME="00:00";
    public static final String DEFAULT_TOTIME="23:59";

    // page names for Charting 
    public static final String NOREPORT_PAGE="/StorWatch/Apps/Vts/template/VtsJspNoReport.jsp";
    public static final String REPORT_PAGE="/StorWatch/Apps/Vts/template/VtsJspReports.jsp";
    public static final String MANAGE_PAGE="/StorWatch/Apps/Vts/template/VtsJspManageVts.jsp";
    public static final String MANAGE_PAGE_NOREPORT="/StorWatch/Apps/Vts/template/VtsJspManageVts_noreport.jsp";
    public static final String CHART_PAGE="/StorWatch/Apps/Vts/template/VtsJspCharts.jsp";
    public static final String ERROR_PAGE="/StorWatch/Apps/Vts/template/VtsErrorPage.jsp";

    /**
     * These formats are shared statics, and SimpleDateFormat keeps mutable state; the Date-based
     * buildTimeFilter holds the class lock while formatting with them.
     */
    public static final SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat vtsTimeFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat sqlTimeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * The digits in these two patterns are not pattern letters, so they are copied literally: a
     * time of 14:37 on a day yields yyyyMMdd140000 here and yyyyMMdd145959 below, the first and
     * last second of that hour.
     */
    public static final SimpleDateFormat timeStampHourBeginFormat = new SimpleDateFormat("yyyyMMddHH0000");
    public static final SimpleDateFormat timeStampHourEndFormat = new SimpleDateFormat("yyyyMMddHH5959");
    
    // Severity Level Constants
    public static final String SEVERITY_SEVERE="3";
    /**
     * Severity strings rise from none (0) to severe (3).
     */
    public static final String SEVERITY_ERROR="2";
    public static final String SEVERITY_WARNING="1";
    public static final String SEVERITY_NONE="0";
    
    // table name "constants" used in build operation logic, and within SQL 
    // statements of build operations
    public static final String TABLE_HOURCOUNT="THOURCOUNT.";

    // classificaiton of Report types
    // each String identifies a key in the .properties file
    public static final String REPORT_AssetSummary = "RAssetSummaryReport";
    public static final String GROUP_ChannelActivity="RGChannelActivity";
    public static final String GROUP_ActiveData="RGActiveData";
    public static final String GROUP_PerfSummary="RGPerfSummary";
    public static final String GROUP_PerfSummaryLib="RGPerfSummaryLib";
    public static final String GROUP_CapcSummary="RGCapcSummary";
    public static final String GROUP_HealthSummary="RGHealthSummary";
    public static final String GROUP_WorkloadRealTime="RGWorkloadRealTime";
    public static final String GROUP_ComponentRealTime="RGComponentRealTime";
    public static final String GROUP_OpStateRealTime="RGOpStateRealTime";
    public static final String GROUP_PerfTime="RGPerf";
    public static final String GROUP_PerfTimeLib="RGPerfLib";

    
    /**
     * Field initializers run before the constructor body, so loc is already set when the bundles
     * are loaded.
     */
    private Locale loc = APIFactory.getInstalledLocale();
    private ResourceBundle rb;
    private ResourceBundle rbundle;
    /**
     * Each instance gets its own writer for the installed locale, under the "VTS" tag and
     * MESSAGE_BUNDLE.
     */
    private MessageWriter mw=((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(loc, "VTS", MESSAGE_BUNDLE);
    
    public static final String copyright = "(c) Copyright Example Corporation 2000";

    /**
     * Singleton lookup tables shared by all the static mapping methods.
     */
    static TMetricInfoTable mTable = TMetricInfoTable.getInstance();
    static TRColumnTable cTable = TRColumnTable.getInstance();

    public TReqProcUtil(){
		// Both bundles are resolved for the installed locale; ResourceBundle.getBundle throws
		// MissingResourceException if one cannot be found.
		rb = ResourceBundle.getBundle(BUNDLE_NAME, loc);
		rbundle = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.resources.TText", loc);
    }
    
    /**
     * Two-step lookup, column key to metric key through cTable, then metric key to metric name
     * through mTable; the result keeps the input's order and length.
     */
    public static String[] mapToMetricNames(String[] columnKeys){
	
	
	String[] names = new String[columnKeys.length];
	String[] mkeys = new String[columnKeys.length];
	
	for(int i=0;i<columnKeys.length;i++){
	    mkeys[i] = cTable.get(columnKeys[i]).getMetricKey();	    
	    names[i] = mTable.get(mkeys[i]).getMetricName();
	}
	
	return names;
    }
    
    public static String mapToTableNames(String[] mkeys){
	
	String names = new String();

	// Only the first metric key is consulted, so the caller gets one table even for several keys;
	// an empty array throws ArrayIndexOutOfBoundsException.
	names = mTable.get(mkeys[0]).getDbTable();
	
	return names;
    }
    
    
    /*
     * This method generates an array of 2-D array.
     * The first index is to identify a metric.
     * The second index is associated with the grouped rows of the query.
     * For each metric with a threshold at the given level it queries the
     * Max and Min value at the next lower level, grouped by the period of
     * the given level, and sends it back as an array of range table.
     */
    public static TValueRange[][] generateCarryOverRange(Properties rParms,
							 String[] mkeys,
							 Database database){

	// Reads sysID, level, sqlFromDate and sqlToDate from the request properties; level must be
	// non-null because getShortLevel upper-cases it.
	String sysID = rParms.getProperty("sysID");
	String level = rParms.getProperty("level");
	String sqlFromDate = rParms.getProperty("sqlFromDate");
	String sqlToDate = rParms.getProperty("sqlToDate");
	
	// One outer slot per metric key; a slot stays null unless the metric has a threshold at the
	// next lower level and the query returns rows.
	TValueRange[][] Range = new TValueRange[mkeys.length][];
	TMetricThresholds threshold = null;
	// indices[k] records which mkeys position the k-th MAX/MIN pair in the SELECT belongs to.
	int indices[] = new int[mkeys.length];
	
	TMetricInfo metricInfo = null;
	
	String[] tables = null;
	// distinct tables of the selected metrics
	String[] tempTables = new String[mkeys.length];

	TMetricInfoTable.getInstance();
	
	StringBuffer sqlcmd = new StringBuffer("SELECT ");
	
	boolean hasColumn=false;
	int numTableCols=0;
	int numTables=0;
	for(int j=0;j<mkeys.length;j++){
	    
	    threshold = TThresholdTable.get(mkeys[j]);
	    Range[j] = null;
	    if(threshold!=null){
		// Level R (index 0) has no lower level and is skipped; otherwise the threshold one index
		// down is checked, e.g. level "D" gives 2, so getThreshold(1), the hourly one.
		if(getShortLevel(level)>0 && threshold.getThreshold(getShortLevel(level)-1)!=null){
		    if(hasColumn)
			sqlcmd.append(", ");
		    metricInfo = mTable.get(mkeys[j]);
		    sqlcmd.append("MAX(").append(metricInfo.getMetricName()).append("), ").
			append("MIN(").append(metricInfo.getMetricName()).append(") ");
		    indices[numTableCols] = j;
		    String tableName = metricInfo.getDbTable();
		    if (tableName != null && tableName.length() > 0) {
			boolean found = false;
			// A linear scan removes duplicates while keeping first-seen order, so tables[0] is the
			// table of the first qualifying metric and acts as the anchor for all WHERE and GROUP
			// BY terms.
			for (int ii = 0; ii < numTables && (!found); ii++) {
			    if (tableName.equals(tempTables[ii])) {
				found = true;
			    }
			}
			if (!found) {
			    tempTables[numTables] = tableName;
			    numTables++;
			}
		    }
		    numTableCols++;
		    hasColumn = true;
		}
	    }
	}
	// Nothing qualified, so no query is run and every slot of Range is null.
	if (!hasColumn) {
	    // no metric has a threshold at this level
	    return Range;
	}
	// trim tables to real size
	tables = new String[numTables];
	for (int j = 0; j < numTables; j++) {
	    tables[j] = tempTables[j];
	}
	
	Vector limitClause = new Vector(5);
	
	sqlcmd.append(" FROM ");
	for (int j = 0; j < tables.length; j++) {
	    if (j > 0) {
		sqlcmd.append(", ");
	    }
	    sqlcmd.append(tables[j]);
	}
	// Placeholders are bound in the order they are added to limitClause: sysID (only when
	// present), then level, from date and to date, matching their order in the SQL text.
	if (sysID != null && sysID.length() > 0) {
	    sqlcmd.append(" WHERE ").append(tables[0])
				   .append(".SYSID = ? AND ");
	    limitClause.addElement(sysID);
	} else {
	    sqlcmd.append(" WHERE ");
	}
	sqlcmd.append(" ").append(tables[0]).append(".LEVEL= ? AND ").
	    append(tables[0]).append(".DATE >= ? AND ").
	    append(tables[0]).append(".DATE <= ? ");
	if (tables.length > 1) {
	    sqlcmd.append(" AND ");
	    sqlcmd.append(buildJoinWhereClause(tables));
	}
	// Grouping and ordering use the same expression, so result rows arrive in period order and row
	// i is period i.
	sqlcmd.append(" GROUP BY ").append(getGrouping(level, tables[0]));
	sqlcmd.append(" ").append(" ORDER BY ").append(getGrouping(level, tables[0]));
	
	// The LEVEL placeholder is bound to TUtil.getNextLowerLevel's value for the requested level,
	// so MAX/MIN are taken over finer-grained rows within each coarser period.
	limitClause.addElement(TUtil.getNextLowerLevel(level));
	limitClause.addElement(sqlFromDate);
	limitClause.addElement(sqlToDate);
	
	PreparedStatement pStatement = null;
	Vector entries = null;
	// On a database error the failure is logged, entries stays null and the method returns Range
	// with no slot filled.
	try {
	    pStatement = database.dbPrepStatement(sqlcmd.toString());
	    entries = database.dbQuery(pStatement, limitClause);
	} catch (DBException dbe) {
	    dbe.printStackTrace();
	    TUtil.logException(dbe, null);
	} finally {
	    // The statement is closed in finally so it is released whether or not the query succeeded.
	    if (pStatement != null) {
		try {
		    pStatement.close();
		    pStatement = null;
		} catch (SQLException e) {
		    e.printStackTrace();
		    TUtil.logException(e, null);
		}
	    }
	}
    
	// Now post-process the info for range calculation
	int size = (entries != null) ? entries.size() : 0;
	if (entries != null && size > 0) {
	    int i, j;
	    Number max;
	    Number min;
	    
	    for (i=0; i<numTableCols; i++) {
		// Arrays are allocated only for the metrics that were queried, each with one entry per
		// result row.
		Range[indices[i]] = new TValueRange[size];
	    }
	    // arrays are now allocated, fill them
	    for (i = 0; i < size; i++) {
		Vector dbRow = (Vector) entries.elementAt(i);
		// A row with at most one value cannot hold a MAX/MIN pair and is skipped, leaving null at
		// that row index.
		if (dbRow == null || dbRow.size() <= 1) {
		    continue;
		}
		for (j = 0; j < numTableCols; j++) {
		    // max and min alternate
		    max = (Number) dbRow.elementAt(2*j);
		    min = (Number) dbRow.elementAt(2*j+1);
		    Range[indices[j]][i] = new TValueRange(max.intValue(), min.intValue());
		}
	    }
	}
	return Range;
    }
    
    /**
     * Case-insensitive mapping R=0, H=1, D=2, W=3, M=4; any other letter falls back to 1, the
     * hourly index.
     */
    private static short getShortLevel(String Level){

	short index;
	
	Level = Level.toUpperCase();
	
	if(Level.equals("R"))
	    index = 0;
	else if(Level.equals("H"))
	    index = 1;
	else if(Level.equals("D"))
	    index = 2;
	else if(Level.equals("W"))
	    index = 3;
	else if(Level.equals("M"))
	    index = 4;
	else
	    index = 1;
	return index;
    }

    // Build portion of where clause to join tables on their
    // common key fields
    //
    private static String buildJoinWhereClause(String[] tables) {
	String out = "";
	int numTables = tables.length;
	// no tables, no join clause
	if (numTables == 0) {
	    return out;
	}
	StringBuffer sb = new StringBuffer();
	TDBTableInfo info;
	// Key arrays are cloned because matched entries are nulled below, and that must not alter the
	// arrays held by the table info.
	String[][] keys = new String[numTables][];
	TDBTableInfoTable tTable = TDBTableInfoTable.getInstance();
	for (int j = 0; j < numTables; j++) {
	    info = tTable.get(tables[j]);
	    keys[j] = info.getKeyFields().clone();
	}
	// All the key fields must match up
	for (int j = 0; j < numTables; j++) {
	    String table1 = tables[j];
	    for (int k = 0; k < keys[j].length; k++) {
		String key = keys[j][k];
		if (key != null) {
		    for (int i = j+1; i < numTables; i++) {
			for (int m = 0; m < keys[i].length; m++) {
			    if (keys[i][m] != null && keys[i][m].equals(key)) {
				if (sb.length() > 0) {
				    sb.append("AND ");
				}
				sb.append(table1).append(".").append(key);
				sb.append("=");
				sb.append(tables[i]).append(".").append(keys[i][m]).append(" ");
				keys[i][m] = null;
			    }
			}
		    }
		}
	    }
	}
	return sb.toString();
    }
    
    private static String getGrouping(String Level, String prefix){

	// Groups by SYSID plus a period expression taken from the anchor table: the hour of TIME for
	// H, DATE for D and any unknown level, WEEK or MONTH of DATE for W and M.
	String stringLevel = Level.toUpperCase();
	String out;
	
	if(stringLevel.equals("H")){
	    out = new StringBuffer(" ").append(prefix).append(".SYSID, HOUR(").
		append(prefix).append(".TIME) ").toString();
	} else if(stringLevel.equals("D")){
	    out = new StringBuffer(" ").append(prefix).append(".SYSID, ").
		append(prefix).append(".DATE ").toString();

	} else if(stringLevel.equals("W")){
	    out = new StringBuffer(" ").append(prefix).append(".SYSID, WEEK(").
		append(prefix).append(".DATE) ").toString();

	} else if(stringLevel.equals("M")){
	    out = new StringBuffer(" ").append(prefix).append(".SYSID, MONTH(").
		append(prefix).append(".DATE) ").toString(); 

	} else{
	    out = new StringBuffer(" ").append(prefix).append(".SYSID, ").
		append(prefix).append(".DATE ").toString();

	}
	
	return out;
    }

    
    /**
     * Unlike mapToTableNames, one table is returned per column, so the result may repeat names.
     */
    public static String[] mapToTableNamesSummary(String[] columnKeys){
	
	String[] names = new String[columnKeys.length];
	String mkeys[] = new String[columnKeys.length];
	
	for(int i=0;i<columnKeys.length;i++){
	    mkeys[i] = cTable.get(columnKeys[i]).getMetricKey();
	    names[i] = mTable.get(mkeys[i]).getDbTable();
	}
	
	return names;
    }
    

  public static String buildTimeFilter(String sqlFromTimeStamp, String sqlToTimeStamp, String tableName) {
      String out = null;
      // Both timestamps are required, otherwise null is returned; without a table name the DATE
      // and TIME columns are left unqualified.
      if (sqlFromTimeStamp != null && sqlToTimeStamp != null) {
	  if (tableName != null && tableName.length() > 0) {
	      out = new StringBuffer("TIMESTAMP(").append(tableName).append(".DATE, ").append(tableName).append(".TIME) >= '")
		  .append(quoteLiteral(sqlFromTimeStamp)).append("' AND ")
		  .append("TIMESTAMP(").append(tableName).append(".DATE, ").append(tableName).append(".TIME) <= '")
		  .append(quoteLiteral(sqlToTimeStamp)).append("'").toString();
	  } else {
	      out = new StringBuffer("TIMESTAMP(DATE, TIME) >= '")
		  .append(quoteLiteral(sqlFromTimeStamp)).append("' AND ")
		  .append("TIMESTAMP(DATE, TIME) <= '")
		  .append(quoteLiteral(sqlToTimeStamp)).append("'").toString();
	  }
    }
    return out;
}

    // Double single quotes so the value stays inside an SQL string literal
    private static String quoteLiteral(String value) {
	// For example a'b becomes a''b, which SQL reads back as the single-quoted text a'b.
	StringBuffer sb = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    if (c == '\'') {
		sb.append('\'');
	    }
	    sb.append(c);
	}
	return sb.toString();
    }
    
    /**
     * Build the time filter (from time/to time parameters).  The filter depends on the level of
     * the data:
     *   - hourly (the default) compares date and time from the start of the "from" hour
     *     to the end of the "to" hour
     *   - daily compares the date only
     *   - weekly and monthly compare the week or month of the date
     *   - any other level compares the exact date and time
     * @param fromTime
     * @param toTime
     * @param tableName
     * @param level
     */
      public static synchronized String buildTimeFilter(Date fromTime, Date toTime,
                                           String tableName,
                                           String level) {
          String out = null;
          // Only the first character of level is used, and case matters: "D" picks the daily
          // branch while "d" falls to the default exact-timestamp branch; a null or empty level
          // means hourly.
          char lvl = 'H';
          if (level != null && level.length() > 0){
              lvl = level.charAt(0);
          }
        // A null date or table name returns null rather than a partial filter.
        if (fromTime != null && toTime != null && tableName != null) {
            switch (lvl) {
                case 'D':
                    out = new StringBuffer(tableName)
                        .append(".DATE >= '")
                        .append(sqlDateFormat.format(fromTime))
                        .append("' AND ")
                        .append(tableName).append(".DATE <= '")
                        .append(sqlDateFormat.format(toTime))
                        .append("'").toString();
                    break;
                case 'W':
                    // Week and month filters compare only the WEEK or MONTH number of the column
                    // against that of the given date.
                    out = new StringBuffer("WEEK(")
                        .append(tableName)
                        .append(".DATE) >= WEEK('")
                        .append(sqlDateFormat.format(fromTime))
                        .append("') AND WEEK(")
                        .append(tableName)
	    .append(".DATE) <= WEEK('")
	    .append(sqlDateFormat.format(toTime))
	    .append("')").toString();
	break;
    case 'M':
	out = new StringBuffer("MONTH(")
	    .append(tableName)
	    .append(".DATE) >= MONTH('")
	    .append(sqlDateFormat.format(fromTime))
	    .append("') AND MONTH(")
	    .append(tableName)
	    .append(".DATE) <= MONTH('")
	    .append(sqlDateFormat.format(toTime))
	    .append("')").toString();
	break;
    case 'H':
	// Bounds are widened to whole hours: from 09:15 and to 17:40 on the same day give ...090000
	// through ...175959.
	out = new StringBuffer("TIMESTAMP(")
	    .append(tableName).append(".DATE, ").append(tableName).append(".TIME) >= '")
	    .append(timeStampHourBeginFormat.format(fromTime)).append("' AND ")
	    .append("TIMESTAMP(")
	    .append(tableName).append(".DATE, ").append(tableName).append(".TIME) <= '")
	    .append(timeStampHourEndFormat.format(toTime)).append("'").toString();
	break;
    default :
	// Any other level character, such as R, compares to the exact second with no widening.
	out = new StringBuffer("TIMESTAMP(")
	    .append(tableName).append(".DATE, ").append(tableName).append(".TIME) >= '")
	    .append(sqlTimeStampFormat.format(fromTime)).append("' AND ")
	    .append("TIMESTAMP(")
	    .append(tableName).append(".DATE, ").append(tableName).append(".TIME) <= '")
	    .append(sqlTimeStampFormat.format(toTime)).append("'").toString();
	break;
    }
}
    return out;
}
    
    public static int[] getReportColIndices(String[] columnKeys,
					    String[] origColKeys){
	
	// The inner loop does not stop at a match, so a duplicated original key resolves to its last
	// position; a key with no match keeps the array default 0.
	int[] indices = new int[columnKeys.length];
	
	for(int i=0;i<columnKeys.length;i++){
	    for(int j=0;j<origColKeys.length;j++){
		if(columnKeys[i].equals(origColKeys[j]))
		    indices[i] = j;
	    }
	}
	
	return indices;
    }

    /*
     * This method will reduce the number of report columns 
     * according to user selection.
     */
    public static void NCreateReportBean(Properties requestParms,
					 VtsCommonBean origReportBean,
					 VtsCommonBean reportBean,
					 String[] origColKeys,
					 String[] columnKeys,
					 String type) {
	
	// The new bean receives the original column objects in the order of columnKeys; a key absent
	// from origColKeys maps to index 0 and so takes the first original column.
	TReportColumn[] reportColumns = new TReportColumn[columnKeys.length];
	
	int[] indices = getReportColIndices(columnKeys, origColKeys);
	
	TReportColumn[] origReportColumns = origReportBean.getReportColumns();
	
	for(int i=0;i<columnKeys.length;i++){
	    reportColumns[i] = origReportColumns[indices[i]];
	}
	
	reportBean.setReportColumns(reportColumns);
	
    }

} // end of TReqProcUtil class
