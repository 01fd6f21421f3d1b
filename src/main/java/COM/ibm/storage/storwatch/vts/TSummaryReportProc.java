/*
 * Builds the column data for summary reports on VTS, composite and library systems, and picks the
 * JSP page that shows them. ProcessSummaryReports is the entry point. It resolves the report group
 * and then fills the caller's bean, either through CreateAssetSumryReportGroupBean for the asset
 * summary or through CreateSumryReportGroupBean for the others. The general builder composes one
 * SQL select list and WHERE clause for the group and runs it. It then pads the result with empty
 * rows for known assets that returned nothing. Both builders turn their row vectors into
 * per-column arrays set on the bean, or return null when no rows exist.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class TSummaryReportProc
{
  private java.util.Locale loc;
  private java.util.ResourceBundle rb,rbundle;
  private MessageWriter mw; 
  public static final String	copyright = "(c) Copyright IBM Corporation 2000";
  /**
   * Singleton tables fetched once per instance (metric info) and once per class (report columns).
   */
  TMetricInfoTable mTable = TMetricInfoTable.getInstance();
  static TRColumnTable cTable = TRColumnTable.getInstance();

  //CONSTRUCTOR
  public TSummaryReportProc(Locale l, MessageWriter aMsgWriter, ResourceBundle r)
  {
    loc = l;
    MessagesAPI ma = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    mw = aMsgWriter;
    rb = r;
    // ResourceBundle.getBundle throws MissingResourceException if the TText bundle can't be found
    // for this locale or a fallback, so construction fails then.
    rbundle = ResourceBundle.getBundle("COM.ibm.storage.storwatch.vts.resources.TText", loc);
  }

  /**
   * Returns Properties holding only "JSPname". When a report is shown it also stores a new bean
   * under "VtsGlobalBean" in the context; custSum decides whether column keys and group key come
   * from cRInfo or rInfo.
   */
  public Properties ProcessSummaryReports(TReportInfo rInfo, 
					  Properties reportParms, 
					  VtsCommonBean rBean, 
					  Context aContext, 
					  boolean isManageSum, 
					  TCustReportInfo cRInfo, 
					  boolean custSum)
  {
    VtsCommonBean gBean = null;
    VtsCommonBean bean = new VtsCommonBean();
    Properties props = new Properties();
    String [] colKeys = null;
    String rgKey = null;
    String jsp=null;
    TReportGroupTable bTable = TReportGroupTable.getInstance();
    String reportID = reportParms.getProperty("reportName");
 
   if (custSum) {
     colKeys = cRInfo.getcolumnKeys();
     rgKey = cRInfo.getReportGroupKey();
   }
   else {
     colKeys = rInfo.getcolumnKeys();
     rgKey = rInfo.getReportGroupKey();
   }

   // The group's own column keys, not the report's colKeys, drive the query; colKeys are used only
   // when NCreateReportBean later builds the display bean.
   TReportGroup rg = bTable.get(rgKey);
   String [] gColKeys = rg.getGroupColumnKeys();
   String bKey = rg.getGroupName();
  
   // Both builders return rBean itself when data exists and null otherwise, so gBean is either the
   // caller's bean or null.
   if (reportID.equals("RAssetSummaryReport"))
   	gBean = CreateAssetSumryReportGroupBean(reportParms, gColKeys, rBean, bKey, aContext);
   else
	gBean = CreateSumryReportGroupBean(reportParms, gColKeys, rBean, bKey, aContext);

  // A null bean means no rows, or a failed query in the general builder; manage-summary and normal
  // requests get different empty pages.
  if (gBean == null && !isManageSum) {
    jsp = "/StorWatch/Apps/Vts/template/VtsJspNoReport.jsp";
    props.put("JSPname",jsp);
  } else {
    if (isManageSum) {
      if (gBean == null) {
	jsp = "/StorWatch/Apps/Vts/template/VtsJspManageVts_noreport.jsp";
	props.put("JSPname",jsp);
	  // Returns early so no VtsGlobalBean is set when the manage view has nothing to show.
	  return props;
      }
      jsp = "/StorWatch/Apps/Vts/template/VtsJspManageVts.jsp";
    }
    else
      jsp = "/StorWatch/Apps/Vts/template/VtsJspReports.jsp";
    props.put("JSPname",jsp);
    // Fills the fresh bean from the data just placed on rBean, so this must run after the builder
    // call above.
    TReqProcUtil.NCreateReportBean(reportParms, rBean, bean, gColKeys, colKeys, reportID);
    aContext.setAttr("VtsGlobalBean", bean);
   }
   return props;
  }

  /**
   * Runs one database query for the group named by bKey and stores one TReportColumn per group
   * column key on rBean. It returns null when the query yields no rows and no padding rows were
   * added, or when any exception occurs.
   */
  public VtsCommonBean CreateSumryReportGroupBean(Properties reportParms, 
						  String [] gColKeys, 
						  VtsCommonBean rBean, 
						  String bKey, 
						  Context aContext)
  {
     
    Database db=null;
    Vector tabColVector;
    Vector result;
    Vector metricVector;
    int i,j;

    int colnum = gColKeys.length;

    String sro_level = "H";
    String fDate = reportParms.getProperty("sqlFromDate");
    String tDate = reportParms.getProperty("sqlToDate");
    String fTime = reportParms.getProperty("fromTime");
    String tTime = reportParms.getProperty("toTime");
    // nameList, sumNameList and tabList are parallel to gColKeys; nameList[j] may get a
    // sample-count suffix below.
    String nameList[] = TReqProcUtil.mapToMetricNames(gColKeys);
    String sumNameList[] = new String[colnum];
    String tabList[] = TReqProcUtil.mapToTableNamesSummary(gColKeys);
    String whereC = "";
   
    TReportColumn [] resultRepColumn = new TReportColumn[gColKeys.length];
    TRColumnTable colTable = TRColumnTable.getInstance();
    //initialize columns
    for (int a=0; a<gColKeys.length; a++) {
	resultRepColumn[a] = new TReportColumn();
	resultRepColumn[a].setRColumn(colTable.get(gColKeys[a]));
    } 
   	
    tabColVector = new Vector();
    metricVector = new Vector();
        
    for (j=0;j<colnum;j++)
    {
      // Only the two performance groups wrap metrics in aggregate functions; every other group
      // selects the raw metric names.
      if (bKey.equals("RGPerfSummary") || bKey.equals("RGPerfSummaryLib")) {
	String [] sroVal = new String[colnum];
	TRColumn rcol = colTable.get(gColKeys[j]);
	int summaryType;
	SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyyHHmm");
	Date startDate = (Date) reportParms.get("fromDateTime");
	Date endDate = (Date) reportParms.get("toDateTime");
	long fGMT = startDate.getTime();
	long tGMT = endDate.getTime();
        // Minutes within the hour, taken from epoch milliseconds, decide whether the range touches
        // one more hour than the whole-hour difference suggests.
        long m1 = fGMT % (1000*60*60);
        long m2 = tGMT % (1000*60*60);
	long dateDiff = tGMT-fGMT;
	long oldsro = dateDiff/(1000*60*60);
	// number of hourly samples covered by the selected range
	long sro = 0;
	// Example: 10:15 to 12:30 gives m2>=m1 and oldsro 2, so sro is 3; 10:45 to 12:15 gives m2<m1
	// and oldsro 1, so sro is 3, hours 10, 11 and 12 either way.
	if (m2 >= m1)
	    sro = oldsro + 1;
	else
	    sro = oldsro + 2;
	String mKey  = rcol.getMetricKey();
	// For these two metric keys the sample count is appended to the name, e.g. "-3", before the
	// aggregate wraps it.
	if (mKey.equals("ASTERIX_PSummary")) {
	    nameList[j] += "-"+String.valueOf(sro);
	} else if (mKey.equals("ASTERIX_PLibSummary")) {
	    nameList[j] += "-"+String.valueOf(sro); 
	}
	TMetricInfo mInfo = TMetricInfoTable.get(rcol.getMetricKey());
	summaryType = mInfo.getSummaryType();
	// Summary type 2 maps to SUM, 3 to AVG, 4 to MAX and 5 to MIN; type 1 and any other value
	// select the name unaggregated.
	switch (summaryType) {
	case 1:
	    sroVal[j] = nameList[j];
	    break;
	case 2:
	    sroVal[j] = new StringBuffer("SUM(").append(nameList[j]).append(")").toString();
	    break;
	case 4:
	    sroVal[j] = new StringBuffer("MAX(").append(nameList[j]).append(")").toString();
	    break;
	case 5:
	    sroVal[j] = new StringBuffer("MIN(").append(nameList[j]).append(")").toString();
	    break;
	case 3:
	    sroVal[j] = new StringBuffer("AVG(").append(nameList[j]).append(")").toString();
	    break;
	default:
	    sroVal[j] = nameList[j];
	    break;
	}
	metricVector.addElement(sroVal[j]);
      }
      else
	  metricVector.addElement(nameList[j]);
    }
    
    // Keeps the first occurrence of each table name, compared after trimming, so the FROM list has
    // no duplicates while column order is unchanged.
    for (j=0;j<colnum;j++)
    {
      boolean jequals = false;;
      for (int jj=0; jj<j; jj++)
      {
	if (tabList[j].trim().equals(tabList[jj].trim())){
	  jequals = true;
	  break;
	}
      }
      if (!jequals) 
	tabColVector.addElement(tabList[j]);
    }


  // Performance summary: joins capacity and channel distribution rows to performance rows of the
  // same system, date, hour and level inside the time filter, then groups per asset.
  if (bKey.equals("RGPerfSummary")) {
	  
	  
	  
	  String gByStr = "TVASSET.SYSID, TVASSET.SYSNAME, TVASSET.SYSTYPE, TVASSET.LIBID, TVASSET.GEMID";
	  String orByStr= "TVASSET.LIBID, TVASSET.SYSTYPE, TVASSET.SYSID";

	  Date timestampF = (Date) reportParms.get("fromDateTime");
	  Date timestampT = (Date) reportParms.get("toDateTime");
	  String text = TReqProcUtil.buildTimeFilter(timestampF, timestampT, "TVPERF",
				sro_level);


	  whereC = new StringBuffer("where TVPERF.LEVEL='").append(sro_level).append("'")
						 .append(" AND ").append(text)
						 .append(" AND TVCAPC.SYSID = TVASSET.SYSID")
						 .append(" AND TVPERF.SYSID = TVASSET.SYSID")
						 .append(" AND TVCHNDIST.SYSID = TVASSET.SYSID")
						 .append(" AND TVCAPC.DATE = TVPERF.DATE")
						 .append(" AND TVCHNDIST.DATE = TVPERF.DATE")
						 .append(" AND HOUR(TVCAPC.TIME) = HOUR(TVPERF.TIME)")
						 .append(" AND HOUR(TVCHNDIST.TIME) = HOUR(TVPERF.TIME)")
						 .append(" AND TVCAPC.LEVEL = TVPERF.LEVEL")
						 .append(" AND TVCHNDIST.LEVEL = TVPERF.LEVEL")
						 .append(" GROUP BY ").append(gByStr)
				     .append(" ORDER BY ").append(orByStr).toString();
  }
  else if (bKey.equals("RGCapcSummary")) {

	  String gByStr = "TVASSET.SYSID, TVASSET.SYSNAME, TVASSET.SYSTYPE, TVASSET.LIBID, TVASSET.GEMID, TVCAPC.BSRAT, TVCAPC.THRES,"+
				"TVCAPC.FreeStorageAlarm, TVACTDIST.ADV05, TVACTDIST.ADV10, TVACTDIST.ADV15, TVACTDIST.ADV20, "+
				"TVACTDIST.ADV25,TVCAPC.PRICT,  TVCAPC.SRTCT, TVCAPC.VLA, TVCAPC.VCZ, TVCAPC.VBA, TVCAPC.VEC,"+
				" TVCAPC.MaxActiveData";
	  String orByStr = "TVASSET.LIBID, TVASSET.SYSTYPE, TVASSET.SYSID";
	  
	  // Uses only the hour of toTime; "24" becomes "23" so the end-of-day choice yields an hour
	  // within the same date, e.g. "2400" gives TIMESTAMP(date, '23:00').
	  String tTimeNew = tTime.substring(0,2);
	  if (tTimeNew.equals("24")) {
	      tTimeNew = "23";
	     }
	  // Capacity summary: for each system it takes the latest TVCAPC sample at or before the end
	  // date and hour. It pairs that sample with the TVACTDIST row of the same date and time and
	  // leaves out GEM systems.
	  whereC = new StringBuffer("where TVCAPC.LEVEL='H' AND TVACTDIST.LEVEL='H'")
						 .append(" AND TVCAPC.SYSID = TVASSET.SYSID")
						 .append(" AND TVACTDIST.SYSID = TVASSET.SYSID")
						 .append(" AND TVASSET.SYSTYPE <> 'GEM'")
						 .append(" AND (TVCAPC.SYSID, TIMESTAMP(TVCAPC.DATE, TVCAPC.TIME)) in (SELECT SYSID, MAX(TIMESTAMP(DATE,TIME)) FROM TVCAPC WHERE TIMESTAMP(DATE,TIME) <= TIMESTAMP('").append(sqlLiteral(tDate)).append("', '").append(sqlLiteral(tTimeNew)).append(":00')")
						 .append(" GROUP BY SYSID)")
						 .append(" AND TVACTDIST.DATE = TVCAPC.DATE")
						 .append(" AND TVACTDIST.TIME = TVCAPC.TIME")
				     .append(" ORDER BY ").append(orByStr).toString();
  }   
    else if (bKey.equals("RGHealthSummary")) {

	  String gByStr = "TVASSET.SYSID, TVASSET.SYSNAME, TVASSET.SYSTYPE, TVASSET.LIBID, TVCAPC.VEC, TVCAPC.VBA,"+
                             "TVREAL.NumVolActiveData, TVREAL.NumVolFilling, TVREAL.NumEmptyPhyVol, TVREAL.NumROVol, "+
                             "TVREAL.VBW,TVREAL.VBR, TVREAL.ThrtAll, TVPERF.MAXRM, TVPERF.MAXCH,"+
                             "TVREAL.RecallsQueued, TVCAPC.MTVCA, TVREAL.RecIng," +
                             "TVREAL.RecInhibited, TVPERF.VDX, TVREAL.Dev0St, TVREAL.Dev1St,"+
                             "TVREAL.Dev2St, TVREAL.Dev3St, TVREAL.Dev4St, TVREAL.Dev5St,"+
                             "TVREAL.Dev6St,TVREAL.Dev7St,TVREAL.Dev8St,TVREAL.Dev9St,TVREAL.Dev10St,TVREAL.Dev11St,"+
                             " TVREAL.PowerSupply, TVREAL.HostChannelAdapter,"+
			     "TVREAL.BackDataPath, TVREAL.RAIDArrayAdapter, TVREAL.AllRAIDHDDs, TVREAL.SpareHDDs";
	   String orByStr= "TVASSET.LIBID, TVASSET.SYSTYPE, TVASSET.SYSID";
          
 
	  // Health summary: takes each system's latest hourly TVPERF sample, latest date then latest
	  // time on that date, and the latest level-10 TVREAL sample. It matches TVCAPC on the TVPERF
	  // date and time.
	  whereC = new StringBuffer("where TVPERF.LEVEL='H' AND TVREAL.LEVEL='10'")
                .append(" AND TVPERF.LEVEL = TVCAPC.LEVEL")
                             .append(" AND TVPERF.DATE = (select MAX(DATE) from TVPERF V where V.SYSID = TVPERF.SYSID)")
                             .append(" AND TVPERF.TIME = (select MAX(TIME) from TVPERF V where V.SYSID = TVPERF.SYSID and V.DATE = TVPERF.DATE)")
                             .append(" AND TVREAL.DATE = (select MAX(DATE) from TVREAL R where R.SYSID = TVREAL.SYSID)")
                             .append(" AND TVREAL.TIME = (select MAX(TIME) from TVREAL R where R.SYSID = TVREAL.SYSID and R.DATE = TVREAL.DATE)")
                             .append(" AND TVPERF.DATE = TVCAPC.DATE")
                             .append(" AND TVPERF.TIME = TVCAPC.TIME")
                             .append(" AND TVPERF.SYSID = TVASSET.SYSID")
                             .append(" AND TVCAPC.SYSID = TVASSET.SYSID")
                             .append(" AND TVREAL.SYSID = TVASSET.SYSID")
                             .append(" GROUP BY ").append(gByStr)
                .append(" ORDER BY ").append(orByStr).toString();
     
  }
  else if (bKey.equals("RGPerfSummaryLib")) {
  
	String gByStr = "TSASSET.SYSID, TSASSET.SYSNAME";
	String orByStr = "TSASSET.SYSID";
	Date timestampF = (Date) reportParms.get("fromDateTime");
	Date timestampT = (Date) reportParms.get("toDateTime");
	String text = TReqProcUtil.buildTimeFilter(timestampF, timestampT, "TSPERF",
		    sro_level);
	// Library performance summary uses the TS tables and groups only by system id and name.
	whereC = new StringBuffer("where TSPERF.LEVEL='").append(sro_level).append("'")
	    .append(" AND ").append(text)
	    .append(" AND TSPERF.SYSID = TSASSET.SYSID")
	    .append(" GROUP BY ").append(gByStr)
	    .append(" ORDER BY ").append(orByStr).toString();
  }

   StringWriter sw = new StringWriter();
   PrintWriter pw = new PrintWriter(sw);
    
   try {
     // Group keys not matched above leave whereC as the empty string, which is passed to dbQuery
     // unchanged.
     db = APIFactory.getDatabase(true);
     Properties db2_options = new Properties();
     // These options carry the DB2 statement that sets query optimization class 9 for the script
     // run before the query.
     db2_options.put("alias.db2", "DB2");
     db2_options.put("optimize.DB2.1", "SET CURRENT QUERY OPTIMIZATION 9");
     db.executeScript("optimize", db2_options, pw, "db2");
     result = db.dbQuery(tabColVector, metricVector, whereC);
     
     if (bKey.equals("RGPerfSummary") || bKey.equals("RGCapcSummary")) {
       Vector intSysVector = new Vector();
       // the first column holds "name / sysid"; collect the sysids already reported
       for (int s=0; s<result.size();s++) {
	 Vector rowTmp = (Vector) result.elementAt(s);
	 String tmp = (String)rowTmp.elementAt(0);
	 int sl = tmp.indexOf('/');
	 // Takes the five characters after "/ ", e.g. "LIBA / 12345" has '/' at 5, giving
	 // substring(7,12) = "12345"; rows must keep this "name / sysid" shape.
	 String intSys = tmp.substring(sl+2, sl+7);
	 intSysVector.addElement(intSys);
       }
       String vtsName = "";
       Enumeration e = TAssetTable.elements();
       while(e.hasMoreElements()) {
	 String libid = "";
	 String gemid = "";
	 TAsset asset = (TAsset) e.nextElement();
	 // Adds a placeholder row for each VTS or composite asset the query missed, so every such
	 // system appears in the report.
	 if ((asset instanceof TVAsset) || (asset instanceof TGAsset)) {
	   String sys = asset.getSysid();
	   if (!intSysVector.contains(sys)) {
	     Vector oneSys = new Vector();
	     String sysReportName = "";
	     String sysName = asset.getSysname();
	     if (sysName != null)
	       sysName = sysName.trim();
	     else
	       sysName = "";
	     String sysProblem = sysName +" / " + sys;
	     String sysType =asset.getSystype();
	     
	     oneSys.addElement(sysProblem);
	     // Row layout: "name / sysid", an empty name, system type, then libid and gemid, or two
	     // blanks for composites. That makes five fixed entries, and restNumbers blanks below
	     // bring the row to the group's column count.
	     oneSys.addElement(vtsName);
	     oneSys.addElement(sysType);
	     if (asset instanceof TVAsset) {
	       libid = ((TVAsset)asset).getLibid();
	       gemid = ((TVAsset)asset).getGemid();
	       oneSys.addElement(libid);
	       oneSys.addElement(gemid);
	     }else if (asset instanceof TGAsset) {
		    oneSys.addElement("");
		    oneSys.addElement("");
		  }
	     // In the capacity summary a composite asset keeps the empty name, so its row is added
	     // only if the lookup under that name returns a group.
	     if (bKey.equals("RGPerfSummary"))
		  sysReportName = "RGPerfSummary";
	     else  if (bKey.equals("RGCapcSummary") && !(asset instanceof TGAsset))
		  sysReportName = "RGCapcSummary";
	     TReportGroup rgr = TReportGroupTable.get(sysReportName); 
	     if (rgr != null) {
		  String [] grColKeys = rgr.getGroupColumnKeys();
		  int restNumbers = grColKeys.length - 5;
		  for (int a=0; a<restNumbers; a++) {
		      oneSys.addElement("");          
		  }
		  result.addElement(oneSys);
	     }
	   } 
	 }
	  } //e.hasMoreElements
     } 
     else if (bKey.equals("RGPerfSummaryLib")) {
       Vector intSysVector = new Vector();
       // the first column holds "name / sysid"; collect the sysids already reported
       for (int s=0; s<result.size();s++) {
	 Vector rowTmp = (Vector) result.elementAt(s);
	 String tmp = (String)rowTmp.elementAt(0);
	 int sl = tmp.indexOf('/');
	 String intSys = tmp.substring(sl+2, sl+7);
	 intSysVector.addElement(intSys);
       }
       Enumeration e = TAssetTable.elements();
       while(e.hasMoreElements()) {
	 TAsset asset = (TAsset) e.nextElement();
	 // Library summary pads only TSAsset systems: one "name / sysid" entry, then blanks up to the
	 // group's column count.
	 if (asset instanceof TSAsset) {
	   String sys = asset.getSysid();
	   if (!intSysVector.contains(sys)) {
	     Vector oneSys = new Vector();
	     String sysName = asset.getSysname();
	     if (sysName != null)
	       sysName = sysName.trim();
	     else
	       sysName = "";
	     String sysProblem = sysName +" / " + sys;
	     
	     oneSys.addElement(sysProblem);
	     TReportGroup rgr = TReportGroupTable.get("RGPerfSummaryLib"); 
	     if (rgr != null) {
		  String [] grColKeys = rgr.getGroupColumnKeys();
		  int restNumbers = grColKeys.length - 1;
		  for (int a=0; a<restNumbers; a++) {
		      oneSys.addElement("");          
		  }
		  result.addElement(oneSys);
	     }
		  
	   } //intSysVector.contains(sys)
	 } //asset instanceof TSAsset
	} //e.hasMoreElements
     } //RGPerfSummaryLib
     // Transposes rows into contentValues[column][row]; each row must hold at least
     // nameList.length entries or elementAt throws and the method returns null.
     if (result.size()!=0) {
       int tabRowNumber = result.size();
       int tabColNumber = nameList.length;
       Object [][] contentValues = new Object[tabColNumber][tabRowNumber];
       Vector rowVector = new Vector();
	
     	
       for (j=0; j<tabColNumber; j++) {
	 for (int k=0; k<tabRowNumber; k++) {
	   rowVector = (Vector)result.elementAt(k);
		
	   contentValues[j][k] = rowVector.elementAt(j);
	  
	 }
       }
       
       // Each column gets a range array as long as the row count with every slot null.
       TValueRange [][] fakeRange = new TValueRange[tabColNumber][tabRowNumber];
       for ( int i1=0;i1<tabColNumber;i1++) {
	 fakeRange[i1][0] = null;
       }
  	      
       for (i=0; i<resultRepColumn.length; i++) {
	 resultRepColumn[i].setColumnData(contentValues[i]);
	 resultRepColumn[i].setCarryRange(fakeRange[i]);
       }
     
       // The caller's bean receives the columns and is returned as the non-null result.
       rBean.setReportColumns(resultRepColumn);
       return rBean;
      }
     else
       return null;
   }//try
   catch (Exception e)  {
     // Any failure, including a malformed first column, is only printed; the method then returns
     // null below.
     e.printStackTrace();
   }
   finally {
     if (db != null) {
	// The finally block releases the database connection and closes the script output writer on
	// every path, including the returns inside try.
	db.dbDrop();
     }
     if (pw != null)
	   pw.close();
   }

 // Reached only after an exception.
 return null;
  }

  /**
   * Builds one row per asset from the asset table, using a separate database connection per asset.
   * A failure for one asset is printed, and that asset gets no row while the loop continues.
   */
  public static VtsCommonBean CreateAssetSumryReportGroupBean(Properties reportParms, 
						  String [] gColKeys, 
						  VtsCommonBean rBean, 
						  String bKey, 
						  Context aContext)
  {
     
    Database db=null;

    String vtsType="";
    String libid = "";
    String gemid=""; 

    Vector rowVector = null;
 
    // Every row built below has eight entries, so gColKeys must have at most eight keys for the
    // transposition to succeed.
    TReportColumn [] resultRepColumn = new TReportColumn[gColKeys.length];
    TRColumnTable colTable = TRColumnTable.getInstance();
    for (int a=0; a<gColKeys.length; a++) {
	resultRepColumn[a] = new TReportColumn();
	resultRepColumn[a].setRColumn(colTable.get(gColKeys[a]));
    } 
    rowVector = new Vector();	
    Enumeration e = TAssetTable.elements();
    while(e.hasMoreElements()) {
     vtsType="";
     Vector oneSys = new Vector();
     Vector tabNamesTmp = new Vector();
     Vector metricTmp = new Vector();
     TAsset asset = (TAsset) e.nextElement();
     String sys = asset.getSysid();
     String name = asset.getSysname();
     if (name != null)
	    name = name.trim();
     else
	   name = "";
     String sysProblem = name +" / " + sys;
     String type =asset.getSystype();
     oneSys.addElement(sysProblem);
     // The connection is opened per asset and dropped in the finally block before the next asset
     // is read.
     try {
     	db = APIFactory.getDatabase(true);
	// VTS row: "name / sysid", "VTS", blank, libid, gemid, system type, then VTI and VTA from the
	// latest hourly performance sample.
	if (asset instanceof TVAsset) {
		vtsType = "VTS";
		oneSys.addElement(vtsType);
		oneSys.addElement("");
		libid =((TVAsset)asset).getLibid();
  		gemid = ((TVAsset)asset).getGemid();
		oneSys.addElement(libid);
		oneSys.addElement(gemid);
		oneSys.addElement(type);
		metricTmp.addElement("TVPERF.VTI");
		metricTmp.addElement("TVPERF.VTA");
     		tabNamesTmp.addElement("TVPERF");
     		// The latest sample is the maximum date for this system, then the maximum time on that
     		// date; sqlLiteral keeps a quote in the id inside its literal.
     		String whereStr = new StringBuffer("WHERE TVPERF.SYSID = '").append(sqlLiteral(sys)).append("'")
						      .append(" AND TVPERF.DATE = (select Max(DATE) from TVPERF V where V.SYSID = ")
						      .append("'").append(sqlLiteral(sys)).append("'").append(")")
						      .append(" AND TVPERF.TIME = (select Max(TIME) from TVPERF V where V.SYSID = ")
						      .append("'").append(sqlLiteral(sys)).append("'").append(" and V.DATE = TVPERF.DATE)") 
						      .append(" AND TVPERF.LEVEL = 'H'").toString();
		// Values are appended only after the query returns, so a query exception leaves this asset
		// out entirely.
		Vector innerResult =  db.dbQuery(tabNamesTmp, metricTmp, whereStr);
		// A system with no hourly sample gets two blanks instead of VTI and VTA.
		if (!innerResult.isEmpty()) {
	     		oneSys.addElement(((Vector)innerResult.elementAt(0)).elementAt(0));
	     		oneSys.addElement(((Vector)innerResult.elementAt(0)).elementAt(1));
		}
		else {
	     		oneSys.addElement("");
	     		oneSys.addElement("");
		}
		rowVector.addElement(oneSys);
		
	} else if (asset instanceof TGAsset) {
		String vtsName = "";
	    	vtsType = "Composite";
		oneSys.addElement(vtsType);
	    	TDataSource ds = TDataSourceTable.getDataSource(sys);
	    	if (ds != null) {
	       	 	Vector v = ds.getNodeAddresses();
	       	 	for (int nodeTmp=0; nodeTmp<v.size(); nodeTmp++) {
	        	 	InetAddress node = (InetAddress)v.elementAt(nodeTmp); 
               	 		// Host names are joined with '&' and the trailing one is cut, e.g. nodes a
               	 		// and b give "a&b&", then "a&b".
               	 		vtsName = vtsName + node.getHostName() + "&";
	       	 	}
		    if (vtsName.length() != 0)
	            		vtsName = vtsName.substring(0, vtsName.length() - 1);
	       }
	       oneSys.addElement(vtsName);
	       oneSys.addElement("");
	       oneSys.addElement("");
	       oneSys.addElement("");
	       oneSys.addElement("");
	       oneSys.addElement("");
	       rowVector.addElement(oneSys);
	       
	}
	else if (asset instanceof TSAsset) 
	{
	    vtsType = "Library";
	    oneSys.addElement(vtsType);
	    String vtsName = "";
	    TDataSource ds = TDataSourceTable.getDataSource(sys);
	    if (ds != null) {
	       Vector v = ds.getNodeAddresses();
	    	 for (int nodeTmp=0; nodeTmp<v.size(); nodeTmp++) {
	       		InetAddress node = (InetAddress)v.elementAt(nodeTmp); 
               	 	vtsName = vtsName + node.getHostName() + "&";
	    	 }
	         if (vtsName.length() != 0)
	            vtsName = vtsName.substring(0, vtsName.length() - 1);
	    }
	    oneSys.addElement(vtsName);
	    oneSys.addElement("");
	    oneSys.addElement("");
	    oneSys.addElement(type);
	    metricTmp.addElement("TSPERF.LID");
	    tabNamesTmp.addElement("TSPERF");
	    String whereStr = new StringBuffer("WHERE TSPERF.SYSID = '").append(sqlLiteral(sys)).append("'")
					    .append(" AND TSPERF.DATE = (select Max(DATE) from TSPERF V where V.SYSID = ")
					    .append("'").append(sqlLiteral(sys)).append("'").append(")")
					    .append(" AND TSPERF.TIME = (select Max(TIME) from TSPERF V where V.SYSID = ")
					    .append("'").append(sqlLiteral(sys)).append("'").append(" and V.DATE = TSPERF.DATE)")
					    .append(" AND TSPERF.LEVEL = 'H'").toString();
	    
	    Vector innerResult =  db.dbQuery(tabNamesTmp, metricTmp, whereStr);
	    
	    if (!innerResult.isEmpty()) {
			oneSys.addElement(((Vector)innerResult.elementAt(0)).elementAt(0));
			oneSys.addElement("");
	    }
	    else {
			oneSys.addElement("");
			oneSys.addElement("");
	    }
	    rowVector.addElement(oneSys);
	    
        }

     }//try
     catch (Exception ex) { 
     	ex.printStackTrace();
      } finally {
	if (db != null)
		db.dbDrop();
     }
  }//while has more elements
      
       // Same transposition as the general builder: contentValues[column][row], with one column
       // per group key.
       if (rowVector.size()!=0) {
       	int tabRowNumber = rowVector.size();
       	int tabColNumber = gColKeys.length;
       	Object [][] contentValues = new Object[tabColNumber][tabRowNumber];
       	Vector rowVector2 = new Vector();
	for (int j2=0; j2<tabColNumber; j2++) {
	    	for (int k2=0; k2<tabRowNumber; k2++) {
			rowVector2 = (Vector)rowVector.elementAt(k2);
			contentValues[j2][k2] = rowVector2.elementAt(j2);
		}
       	}
       	TValueRange [][] fakeRange = new TValueRange[tabColNumber][tabRowNumber];
        for ( int i1=0;i1<tabColNumber;i1++)
		fakeRange[i1][0] = null;
       	for (int i=0; i<resultRepColumn.length; i++) {
	    	resultRepColumn[i].setColumnData(contentValues[i]);
	    	resultRepColumn[i].setCarryRange(fakeRange[i]);
       	}
     
       	// Returns the caller's bean with its columns replaced, or null when no asset produced a
       	// row.
       	rBean.setReportColumns(resultRepColumn);
       	return rBean;
      	}
     else
       return null;
   }

  // doubles single quotes so the value stays inside its SQL string literal
  private static String sqlLiteral(String s)
  {
    // Null passes through unchanged.
    if (s == null)
      return s;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Each single quote is written twice, e.g. it's becomes it''s, which SQL reads back as one
      // quote inside the literal.
      if (c == '\'')
        sb.append('\'');
      sb.append(c);
    }
    return sb.toString();
  }
  
}
