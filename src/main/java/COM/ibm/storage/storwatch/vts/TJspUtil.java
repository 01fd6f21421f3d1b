/*
 * Holds the resource-bundle keys, report keys and level codes shared by the report pages, plus
 * static helpers that use them. Report-key lists and lookups by index are passed straight to
 * TReportSet. Asset ids are resolved through TAssetTable to classify them and to build "name/id"
 * descriptions, following a VTS asset's library and composite ids where needed. Other helpers
 * assemble HTML label fragments from bundle strings. A missing asset gives false, "" or null, and
 * is logged only when a MessageWriter is passed; every overload without one passes null, so it
 * stays silent.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.MessageWriter;

import java.net.InetAddress;
import java.util.ResourceBundle;
import java.util.Vector;

public class TJspUtil {
  private final static String copyright = "(c) Copyright IBM Corporation 2000";
  /**
   * ShowReportingPeriod tests the capacity, health and asset values below as literals rather than
   * through these constants, so a changed value here must also be changed there.
   */
  public final static String HEALTH_SUMMARY_KEY = "RHealthSummaryReport";
  public final static String PERFORM_SUMMARY_KEY = "RPerfSummaryReport"; 
  public final static String CAPACITY_SUMMARY_KEY = "RCapcSummaryReport";
  public final static String ASSET_SUMMARY_KEY = "RAssetSummaryReport";
  
  private final static String VIRTUAL_MOUNTS_KEY = "RVirtualMountsReport";
  private final static String VIRTUAL_MOUNT_TIME_KEY = "RVirtualMountTimeReport";
  private final static String VIRTUAL_DRV_ACTIVITY_KEY = "RVirtualDriveActivityReport";
  private final static String PHYSICAL_DRV_ACTIVITY_KEY = "RPhysicalDriveActivityReport";
  private final static String CACHE_STATISTICS_KEY = "RCacheStatisticsReport";
  private final static String DATA_FLOW_KEY = "RChannelActivityReport";
  private final static String THROTTLING_STATISTICS_KEY = "RThrottlingStatisticsReport";
  private final static String EXPIMP_STATISTICS_KEY = "RExpImpStatisticsReport";
  private final static String WORKLOAD_REALTIME_KEY = "RWorkloadRealTimeReport";
  private final static String COMPONENT_REALTIME_KEY = "RComponentRealTimeReport";
  private final static String OPSTATE_REALTIME_KEY = "ROpStateRealTimeReport";
  private final static String PHYSICAL_MOUNTS_KEY = "RPhysicalMountsReport";
  private final static String ACTIVE_DATA_KEY = "RActiveDataReport";
  private final static String PERFORM_TIME_KEY = "RPerfReport";  
  
  // Library Based Reports
  public final static String LIB_PERFORM_SUMMARY_KEY = "RPerfSummaryLibReport"; 
  private final static String LIB_PHYSICAL_DRV_ACTIVITY_KEY = "RPhysicalDriveActivityLibReport";
  private final static String LIB_PHYSICAL_MOUNTS_KEY = "RPhysicalMountsLibReport";
  private final static String LIB_PHYSICAL_DEMOUNTS_KEY = "RPhysicalDemountsLibReport";
  private final static String LIB_INSERTS_EJECTS_KEY = "RInsertsEjectsLibReport";
  private final static String LIB_AUDITS_KEY = "RAuditsLibReport";
  private final static String LIB_PERFORM_TIME_KEY = "RPerfLibReport";  

// Generic String key for All string
  public final static String ALLSYSTEM_KEY = "VTSReportCommon.All";    
  public final static String ALLVTS_KEY = "VTSReportCommon.AllVTSs";    
  public final static String ALLLIB_KEY = "VTSReportCommon.All_LIBRARY";  
  /**
   * generateLabelTable reads these three keys to fill the server cell of summary label tables.
   */
  public final static String ALLVTSLIBINFO_KEY = "VTSReportCommon.All_VtsLibInfo";  
  public final static String ALLVTSINFO_KEY = "VTSReportCommon.All_VtsInfo";  
  public final static String ALLLIBINFO_KEY = "VTSReportCommon.All_LibInfo";  

// ptp report keys
  public final static String PTP_ACTIVITY_KEY = "RActivityPTPReport";
  public final static String PTP_VIRTUALMOUNT_KEY = "RVirtualMountPTPReport";

  // chart common keys
  public final static String MSG_NODATA_KEY = "Report.NoDataToReportOn";
  public final static String MSG_CHART_TRUNC_KEY = "Report.ChartDataTruncated";

  // level keys
  public final static String LEVEL_REALTIME = "R" ;
  public final static String LEVEL_HOURLY = "H" ;
  public final static String LEVEL_DAILY = "D" ;
  public final static String LEVEL_WEEKLY = "W" ;
  public final static String LEVEL_MONTHLY = "M" ;
 
// Message Keys in the property file
  public final static String  SERVER_HEADING_KEY= "VTSReportCommon.Server";
  public final static String  VTS_HEADING_KEY= "VTSReportCommon.SysVts";
  public final static String  COMPOSITE_HEADING_KEY= "VTSReportCommon.SysComposite";
  public final static String  LIBRARY_HEADING_KEY= "VTSReportCommon.SysLibrary";
  public final static String  OFLIBRARY_KEY = "VTSReportCommon.OfLibrary";
  public final static String  OFCOMPOSITE_KEY = "VTSReportCommon.OfComposite";
  public final static String  INTERVAL_KEY = "VTSReportCommon.ReportingInterval";
  public final static String  CAPSUMM_DATEMSG_KEY = "VTSReportCommon.CapSummary_DateMsg";
  public final static String  HEALTHSUMM_DATEMSG_KEY = "VTSReportCommon.HealthSummary_DateMsg";
  public final static String  DCOLLECTION_KEY = "VTSReportCommon.MostRecentDataCollection";
  /**
   * Bundle text placed between the start and end parts of getReportingInterval.
   */
  private final static String TO_KEY = "VTSReportCommon.To";
  public final static String  ALL_STRING_KEY = "VTSReportCommon.CapsAll";
  public final static String  SelectAReport_KEY = "VTSReportCommon.SelectAReport";
  public final static String  CustomizeReport_KEY = "VTSReportCommon.CustomizeReport";
  public final static String  ModifyReport_KEY = "VTSReportCommon.ModifyReport";
  public final static String  DeleteReport_KEY = "VTSReportCommon.DeleteReport";
  public final static String  SPANEL_SelectAReport_KEY = "VTSReportCommon.SPANEL_SelectAReport";
  // used in control panel 
  public final static String SelectSubsystem_KEY =  "VTSReportCommon.SelectSubsystem";
  public final static String ReportSelection_KEY =  "VTSReportCommon.ReportSelection";
  public final static String SelectLevel_KEY =  "VTSReportCommon.SelectLevel";
  public final static String SelectPeriod_KEY =  "VTSReportCommon.SelectPeriod";
  public final static String mmddyyyy_KEY =  "VTSReportCommon.mmddyyyy";
  public final static String hhmm_KEY =  "VTSReportCommon.hhmm";
  public final static String to_KEY =  "VTSReportCommon.toColon";
  public final static String from_KEY =  "VTSReportCommon.fromColon";
  public final static String DisplayInWindow_KEY =  "VTSReportCommon.DisplayInWindow";
  public final static String OK_KEY =  "VTSReportCommon.OK";
  public final static String Cancel_KEY =  "VTSReportCommon.Cancel";
  public final static String ReportingDate_KEY =  "VTSReportCommon.ReportingDate";
  public final static String Hourly_KEY =  "VTSReportCommon.Hourly";
  public final static String Daily_KEY =  "VTSReportCommon.Daily";
  public final static String Weekly_KEY =  "VTSReportCommon.Weekly";
  public final static String Monthly_KEY =  "VTSReportCommon.Monthly";
  public final static String RealTime_KEY =  "VTSReportCommon.RealTime";
  // used in define report
  public final static String ReportType_KEY =  "VTSReportCommon.ReportType";
  public final static String ReportName_KEY =  "VTSReportCommon.ReportName";
  public final static String All_KEY =  "VTSReportCommon.ALL";
  public final static String System_KEY =  "VTSReportCommon.System";
  public final static String Customized_KEY =  "VTSReportCommon.Customized";

  public final static String NOSYSNAME = "";
  public final static String  SLASH_SEP = "/";
  private final static String  SPACE_SEP = " ";
  private final static String  COLON_SEP = ":";
  private final static String  HYPHEN_SEP = "-";
  private final static String  COMMA_SEP = ",";
  private final static String LEFT_PAREN = "(";
  private final static String RIGHT_PAREN = ")";
  private final static String LEFT_SQUARE = "[";
  private final static String RIGHT_SQUARE = "]";

  /**
   * A single space that stands in for a null system name and fills empty slots in the
   * getLinkToSplst vector.
   */
  public final static String BLANK_STRING = " ";
  /**
   * getIsB16 compares an asset's systype against this value exactly, case included.
   */
  public final static String STRING_B16 = "B16";


  /**
   * getLinkToSplst uses these codes to choose which ids to resolve to data sources; any other
   * value resolves none and gives a one-element result.
   */
  public final static short SYSTYPE_VTS = 0 ;
  public final static short SYSTYPE_COMP  = 1 ;
  public final static short SYSTYPE_LIB = 2 ;
  
  /**
   * getReportType sends keys that begin with this prefix to the customized report table and all
   * other keys to the standard table.
   */
  public final static String  CUSTOMIZED_PREFIX = "R_";


  //----------------------------------------------------------------------------
	public static boolean ShowReportingPeriod(String repKey)
	{
		if(repKey.equals("RAssetSummaryReport") 
			|| repKey.equals("RCapcSummaryReport")	
			|| repKey.equals("RHealthSummaryReport") )
			return false;
		else
			return true;
	}
	
  //----------------------------------------------------------------------------
  public static String[] getAllVtsReports() {
    // Each list getter below, and each matching getter taking an index, only forwards to the
    // TReportSet accessor of the same set; no bounds check on index is made here.
    return TReportSet.getB18ReportKey();
  }  
  //----------------------------------------------------------------------------
  public static String[] getAllB16VtsReports() {
    return TReportSet.getB16ReportKey();
  }
  //----------------------------------------------------------------------------
  public static String[] getReportsForAllSystem() {
    return TReportSet.getAllSysReportKey();
  }
  //----------------------------------------------------------------------------
  public static String[] getReportsForAllVts() {
    return TReportSet.getAllVTSReportKey();
  }
  //----------------------------------------------------------------------------
  public static String[] getReportsForAllLibs() {
    return TReportSet.getAllLIBReportKey();
  }
  //----------------------------------------------------------------------------
  public static String[] getAllLibReports() {
    return TReportSet.getLIBReportKey();
  }
  //----------------------------------------------------------------------------
  public static String[] getAllGeminiReports() {
    return TReportSet.getGEMReportKey();
  }
  //----------------------------------------------------------------------------
  public static String getReportsForAllSystemAt(int index) {
    return TReportSet.getAllSysReportKey(index);
  }
  //----------------------------------------------------------------------------
  public static String getReportsForAllVtsAt(int index) {
    return TReportSet.getAllVTSReportKey(index);
  }
  //----------------------------------------------------------------------------
  public static String getReportsForAllLibAt(int index) {
    return TReportSet.getAllLIBReportKey(index);
  }
  //----------------------------------------------------------------------------
  public static String getGeminiReportAt(int index) {
    return TReportSet.getGEMReportKey(index);
  }
  //----------------------------------------------------------------------------
  public static String getReportAt(int index) {
    return TReportSet.getB18ReportKey(index);
  }
  //----------------------------------------------------------------------------
  public static String getB16ReportAt(int index) {
    return TReportSet.getB16ReportKey(index);
  }
  //----------------------------------------------------------------------------
  public static String getLibReportAt(int index) {
    return TReportSet.getLIBReportKey(index);
  }
  //----------------------------------------------------------------------------
  public static boolean getIsAllSystem(int systype){
    // Only code 4 gives true; getIsSummaryRep also accepts this code.
    if ((systype == 4) ) { 
      return true;      
    } else
      return false;
  }
    //----------------------------------------------------------------------------
  public static boolean getIsAllVts(int systype){
    // Only code 5 gives true; getIsSummaryRep also accepts this code.
    if ((systype == 5) ){
      return true;      
    } else
      return false;
  }
    //----------------------------------------------------------------------------
  public static boolean getIsAllLib(int systype){
    // Only code 6 gives true, the same single code that getIsLibSummaryRep accepts.
    if ((systype == 6) ) {
      return true;      
    } else
      return false;
  }
   //----------------------------------------------------------------------------
  public static boolean getIsLibSummaryRep(int systype){
    // Accepts exactly the code getIsAllLib accepts, so the two always return the same answer.
    if ((systype == 6)  ){
      return true;      
    } else
      return false;
  }
  //----------------------------------------------------------------------------
 public static boolean getIsSummaryRep(int systype){
    // True exactly when getIsAllSystem, getIsAllVts or getIsAllLib would be true for the same
    // code.
    if ((systype == 6) || 
        (systype == 4) ||
        (systype == 5) ) {
      return true;      
    } else
      return false;
  }
  //----------------------------------------------------------------------------
 public static boolean getIsHourlyRep(int systype){
    // Accepts the same three codes as getIsSummaryRep, so the two methods always agree.
    if ((systype == 6) || 
        (systype == 4) ||
        (systype == 5) ) {
      return true;      
    } else
      return false;
  }
  //----------------------------------------------------------------------------
  public static boolean getIsRealTimeRep(int systype){
    if (systype == 1 )                        {
      return true;      
    } else
      return false;
  }
  //----------------------------------------------------------------------------
 public static boolean getIsLibRep(int systype){
    if (systype == 3 ) {
      return true;      
    } else
      return false;
  }
  //----------------------------------------------------------------------------
  public static boolean getIsGeminiRep(int systype){
    // Code 0 passes both this test and getIsVtsRep, so callers that branch on both must fix which
    // test runs first.
    if ((systype == 0) || (systype == 2)) {
      return true;      
    } else
      return false;
  }
  //----------------------------------------------------------------------------
  public static boolean getIsVtsRep(int systype){
    // Code 0 is also accepted by getIsGeminiRep; code 1 is also accepted by getIsRealTimeRep.
    if ((systype == 0) || (systype == 1)) {
      return true;      
    } else
      return false;
  }
  /**
   * Resolves the asset and compares its systype with STRING_B16; an unknown id gives false, and is
   * logged only if logWriter is non-null.
   */
  public static boolean getIsB16(String assetid, MessageWriter logWriter){
    TAsset asset = TAssetTable.getAsset(assetid);
    if (asset == null){
      if (logWriter != null)
        logMsgMissingAssetInfo(assetid, logWriter);
      return false;
    }
    if (asset.getSystype().equals(STRING_B16) ){
      return true;      
    } else
      return false;
  }
//----------------------------------------------------------------------------
  public static boolean getIsB16(String assetid){
	// The null writer makes an unknown id return false without any log entry.
	return getIsB16(assetid, null);
  }
//----------------------------------------------------------------------------
  public static int getSelIndex(String repKey){

    // Linear scan of the full VTS report list that returns the first matching position; for
    // example a key stored third gives 2. A key found only in other lists, such as the B16 or
    // library lists, gives -1 and a stderr line. A null repKey throws NullPointerException.
    String repKeyArr[] = getAllVtsReports();
    for(int i = 0 ; i< repKeyArr.length; i++){
        if(repKey.equals(repKeyArr[i])) return i;
    }
    System.err.println("ERROR in JspUtil :No selindex for this report");
    return -1;
  }
//----------------------------------------------------------------------------
  public static Vector getLinkToSplst(String sysid, int systype){
	// Same lookup with logging suppressed; an unknown sysid still returns null.
	return getLinkToSplst(sysid, systype, null);
  }
//----------------------------------------------------------------------------
  public static Vector getLinkToSplst(String sysid, int systype, MessageWriter logWriter){
    InetAddress tmp = null;
    TDataSource ds2 = null;
    // Capacity 2 matches the two slots filled in the normal path; the vector is not fixed at that
    // size.
    Vector vs = new Vector(2);
    boolean isComposite = false;
    TDataSource ds =  null;

    TAsset asset = TAssetTable.getAsset(sysid);
	if (asset == null){
	  if (logWriter != null)
	    logMsgMissingAssetInfo(sysid, logWriter);
	  return null;
	}
    if (systype == SYSTYPE_VTS) {
		// The cast requires that an id passed with SYSTYPE_VTS belong to a TVAsset; any other
		// asset class throws ClassCastException here.
		TVAsset vAsset = (TVAsset)asset;
		String libId = vAsset.getLibid();
		ds = TDataSourceTable.getDataSource(libId);
		String gemId = vAsset.getGemid();
		// A null or empty gem id means the VTS belongs to no composite, so slot 1 later gets
		// BLANK_STRING without any second lookup.
		if ((gemId != null) && (!gemId.equals("")) ) {
		    isComposite = true;
		    ds2 = TDataSourceTable.getDataSource(gemId);
		}
    } 
    else if (systype == SYSTYPE_LIB) {
		ds = TDataSourceTable.getDataSource(sysid);
    }
    else if (systype == SYSTYPE_COMP) 
    	ds = TDataSourceTable.getDataSource(sysid);
    
    // On this path only one element is added, so the vector has size 1 and no slot 1. Callers
    // reading index 1 must check size() first.
    if (ds == null) {
      System.err.println(new StringBuffer("The data source object for sysid").append(sysid).append(" is null").toString());
      vs.addElement(BLANK_STRING);
    }
    else {
      Vector dsv = ds.getNodeAddresses();
      // Only the first node address is used; an empty address vector would make elementAt(0) throw
      // ArrayIndexOutOfBoundsException.
      tmp = (InetAddress) dsv.elementAt(0);
      String nodeName = tmp.getHostName();
      // getHostAddress gives the textual IP form, which is the value the caller receives.
      vs.addElement(tmp.getHostAddress());

      if (isComposite) {
        // The VTS's gem id was set, but no data source is registered for it, so slot 1 gets
        // BLANK_STRING and a stderr note.
        if (ds2 != null) {
          dsv = ds2.getNodeAddresses();
          tmp = (InetAddress) dsv.elementAt(0);
          nodeName = tmp.getHostName();
          vs.addElement(tmp.getHostAddress());
        }
        else {
          System.err.println("NULL DATA SRC FOR THE COMPOSITE to which vts belongs");
          vs.addElement(BLANK_STRING);
        }
      }
      else vs.addElement(BLANK_STRING);
    }
    return vs;
  }
  
  //----------------------------------------------------------------------------
  public static String getReportingInterval( String startDate, String endDate,String startTime,String endTime, String levelStr, ResourceBundle bundle)
  {
    StringBuffer sb = null ; 
    boolean isHourlyOrRealtime = false;
    if(levelStr.equals(LEVEL_HOURLY) || levelStr.equals(LEVEL_REALTIME))
    	isHourlyOrRealtime = true;
    sb = new StringBuffer();
    sb.append(startDate);
    if(isHourlyOrRealtime == true)
    	sb.append(LEFT_SQUARE).append(startTime).append(RIGHT_SQUARE);
    // The bundle's "to" text is padded with one space on each side, so the bundle value itself
    // needs no padding.
    sb.append(" ").append(bundle.getString(TO_KEY)).append(" ");
    sb.append(endDate);
    if(isHourlyOrRealtime == true)
    	sb.append(LEFT_SQUARE).append(endTime).append(RIGHT_SQUARE);
    
   return sb.toString();
  }
  //------------------------------------------------------------------------------
 
  public static String generateLabel(boolean isTableFormat, String sysInfo, String reportInter, String optionalInfo ){
	  StringBuffer sb = null;
	  sb = new StringBuffer();
	  sb.append("<H4 ALIGN=LEFT>");
	  if(!isTableFormat) 
	    sb.append(sysInfo).append("<BR>");
	  sb.append(reportInter).append("<BR>");
	  sb.append(optionalInfo).append("</H4>");
	  return sb.toString();  
  }
  
  //----------------------------------------------------------------------
 
  public static String generateLabelTable(String repSet, boolean summary, boolean showOptionalLabel, String sysInfo, String reportInter, String optionalInfo, ResourceBundle bundle ){

		StringBuffer sb = null;
		sb = new StringBuffer();
		String allStr = null;
		
		allStr = bundle.getString(ALLVTSLIBINFO_KEY);
		String allVTSStr = bundle.getString(ALLVTSINFO_KEY);
		String allLibStr = bundle.getString(ALLLIBINFO_KEY);
		
		boolean showReportInterval = true ;
		// These three summary sets start with the interval row turned off; the later test adds the
		// row back for the capacity set only.
		if(repSet.equals("RGAssetSummary") ||
			repSet.equals("RGCapcSummary") ||
			repSet.equals("RGHealthSummary") ) 
			showReportInterval = false;
			
		sb.append("<TABLE class='tlabel' border=1 BGCOLOR=#CCCCCC>");
		// A non-summary table always shows the caller's sysInfo. A summary table shows an "all"
		// string chosen by repSet, and any other repSet gets no server row.
		if(summary == false){
			sb.append("<TR ALIGN=LEFT>");
				sb.append("<TD class='LEFT'>");
				sb.append(bundle.getString(SERVER_HEADING_KEY));
				sb.append("</TD>");
				sb.append("<TD class='LEFT'>").append(sysInfo);
				sb.append("</TD>");
			sb.append("</TR>");
		}
		else if(summary == true){
			if( repSet.equals("RGPerfSummary") || 
				repSet.equals("RGHealthSummary") || 
				repSet.equals("RGCapcSummary") ) {
				sb.append("<TR ALIGN=LEFT>");
				sb.append("<TD class='LEFT'>");
				sb.append(bundle.getString(SERVER_HEADING_KEY));
				sb.append("</TD>");
				sb.append("<TD class='LEFT'>").append(allVTSStr);
				sb.append("</TD>");
			sb.append("</TR>");				
			}
			else if(repSet.equals("RGAssetSummary") ) {
				sb.append("<TR ALIGN=LEFT>");
				sb.append("<TD class='LEFT'>");
				sb.append(bundle.getString(SERVER_HEADING_KEY));
				sb.append("</TD>");
				sb.append("<TD class='LEFT'>").append(allStr);
				sb.append("</TD>");
			sb.append("</TR>");				
			}
			else if(repSet.equals("RGPerfSummaryLib") ) {
				sb.append("<TR ALIGN=LEFT>");
				sb.append("<TD class='LEFT'>");
				sb.append(bundle.getString(SERVER_HEADING_KEY));
				sb.append("</TD>");
				sb.append("<TD class='LEFT'>").append(allLibStr);
				sb.append("</TD>");
				sb.append("</TR>");	
			}
		}
		
		// Because the capacity set is let through here, only the asset and health summary sets end
		// up with no interval row.
		if(	(showReportInterval == true) || 
			repSet.equals("RGCapcSummary") ){
			//output time interval
			sb.append("<TR ALIGN=LEFT>");
			sb.append("<TD class='LEFT'>");
			// The capacity summary covers a single date, so its row is labelled with
			// ReportingDate_KEY instead of the interval heading.
			if(repSet.equals("RGCapcSummary")) 
				sb.append(bundle.getString(ReportingDate_KEY));
			else
				sb.append(bundle.getString(INTERVAL_KEY));
			sb.append("</TD>");

			sb.append("<TD class='LEFT'>").append(reportInter);
			sb.append("</TD>");
			sb.append("</TR>");
		}
				
		// The last row carries optionalInfo under the most-recent-collection heading and is added
		// only when the caller asks for it.
		if(showOptionalLabel == true){
			sb.append("<TR ALIGN=LEFT>");
			sb.append("<TD class='LEFT'>");
			sb.append(bundle.getString(DCOLLECTION_KEY));
			sb.append("</TD>");

			sb.append("<TD class='LEFT'>").append(optionalInfo);
			sb.append("</TD>");
			sb.append("</TR>");
		}
		sb.append("</TABLE>");
		return sb.toString();
 }
  //------------------------------------------------------------------------------
  public static boolean getIsCompositeId (String assetid){
	// Passes a null writer, so an unknown id gives false without a log entry.
	return getIsCompositeId(assetid, null);
  }
  /**
   * The test is an exact, case-sensitive match of the asset's systype against "GEM"; an unknown id
   * gives false.
   */
  public static boolean getIsCompositeId (String assetid, MessageWriter logWriter){
    TAsset asset = TAssetTable.getAsset(assetid);
    if (asset == null){
	  if (logWriter != null)
	    logMsgMissingAssetInfo(assetid, logWriter);
	  return false;
	}
    
    if (asset.getSystype().equals("GEM") ){
      return true;      
    } else
      return false;
  }
  //----------------------------------------------------------------------------
  public static boolean getIsVtsId (String assetid){
	return getIsVtsId(assetid, null);
  }
  //----------------------------------------------------------------------------
  public static boolean getIsVtsId (String assetid, MessageWriter logWriter){
    TAsset asset = TAssetTable.getAsset(assetid);
    
    if (asset == null) {
	  if (logWriter != null)
	    logMsgMissingAssetInfo(assetid, logWriter);
      return false;
  	}

	String atype = asset.getSystype();
	
    if (atype.equals("B18") || (atype.equals("B16")) || (atype.equals("B10")) || (atype.equals("B20"))) {
      return true;      
    } 
    
    return false;
  }
  //----------------------------------------------------------------------------
  public static boolean getIsLibraryId (String assetid){
	return getIsLibraryId(assetid, null);
  }
  //----------------------------------------------------------------------------
  public static boolean getIsLibraryId (String assetid, MessageWriter logWriter){
    TAsset asset = TAssetTable.getAsset(assetid);
	if (asset == null){
	  if (logWriter != null)
	    logMsgMissingAssetInfo(assetid, logWriter);
	  return false;
	}
    if (asset instanceof TSAsset) {
      return true;      
    } 
    
    return false;
  }
  //----------------------------------------------------------------------------
  public static String getVtsSysInfo(String assetid,ResourceBundle bundle){
    return getVtsSysInfo(assetid, bundle, null);
  }
  /**
   * Returns two spaces followed by "name/id" for any asset class, because the type is never
   * checked; for example, name N and id X give "  N/X". A null name becomes BLANK_STRING, which
   * gives three spaces before the slash. An unknown id gives "".
   */
  public static String getVtsSysInfo(String assetid,ResourceBundle bundle, MessageWriter logWriter ){
	String sysName = " ";
    StringBuffer sb = new StringBuffer();

    TAsset asset = TAssetTable.getAsset(assetid);
	if (asset == null){
	  if (logWriter != null)
	    logMsgMissingAssetInfo(assetid, logWriter);
	  return "";
	}
    sysName =  asset.getSysname();
	if(sysName == null) sysName = BLANK_STRING;			
			
    String sysType = asset.getSystype();
    String sysId = assetid;
    
    sb.append(" ").append(" ").append(sysName).append(SLASH_SEP).append(sysId); // append VTS/sysID
    return sb.toString();
  }
  
  //----------------------------------------------------------------------------    
  public static String getLibrarySysInfo(String assetid, ResourceBundle bundle){
    return getLibrarySysInfo(assetid, bundle, null);
  }    
  //----------------------------------------------------------------------------
  public static String getLibrarySysInfo(String assetid,ResourceBundle bundle, MessageWriter logWriter ){
    StringBuffer sb = new StringBuffer();
    String librarySysId = null ;
	String tsysName = " ";
	   
    TAsset asset = TAssetTable.getAsset(assetid);
	if (asset == null){
	  if (logWriter != null)
	    logMsgMissingAssetInfo(assetid, logWriter);
	  return "";
	}
    if (asset instanceof TVAsset) {
      tsysName = null;

      librarySysId = ((TVAsset) asset).getLibid();
      // The library asset must also be registered; if it is not, the whole result is "", even
      // though the VTS itself was found.
      asset = TAssetTable.getAsset(librarySysId );
  	  if (asset == null){
		if (logWriter != null)
		  logMsgMissingAssetInfo(librarySysId, logWriter);
		return "";
	  }
    
      tsysName =  asset.getSysname();
	  if(tsysName == null) tsysName = BLANK_STRING;			
       
      sb.append(" ").append(" ").append(tsysName).append(SLASH_SEP).append(librarySysId); // append LIB/sysID
	  }
    else if (asset instanceof TSAsset) {
      tsysName =  asset.getSysname();
      if(tsysName == null) tsysName = BLANK_STRING;			
      sb.append(" ").append(" ").append(tsysName).append(SLASH_SEP).append(assetid); // append LIB/sysID
    }

    
	return sb.toString();        
	}
  //----------------------------------------------------------------------------  
  public static String getCompositeSysInfo(String assetid, ResourceBundle bundle) {
    return getCompositeSysInfo(assetid, bundle, null);
  }
  //----------------------------------------------------------------------------  
  public static String getCompositeSysInfo(String assetid, ResourceBundle bundle, MessageWriter logWriter){
    StringBuffer sb = new StringBuffer();
    String compSysId = null ;
	String tsysName = " ";
    TAsset asset = TAssetTable.getAsset(assetid);
	if (asset == null){
	  if (logWriter != null)
	    logMsgMissingAssetInfo(assetid, logWriter);
	  return "";
	}
    if (asset instanceof TVAsset) {
      tsysName = null;
      compSysId = ((TVAsset) asset).getGemid();

	  if (compSysId != null) {
		  if (compSysId.equals("")) {
			  sb.append("");
		  } else {
	   		asset = TAssetTable.getAsset(compSysId);
		  	if (asset == null){
				if (logWriter != null)
				  logMsgMissingAssetInfo(compSysId, logWriter);
				return "";
			}
		    
		      tsysName =  asset.getSysname();
		      if(tsysName == null) tsysName = BLANK_STRING;			
		      sb.append(" ").append(" ").append(tsysName).append(SLASH_SEP).append(compSysId); // append GEM/sysID
		  }
	  }			
    }
    else if (asset instanceof TGAsset) {     
      tsysName =  asset.getSysname();
      if(tsysName == null) tsysName = BLANK_STRING;			
      sb.append(" ").append(" ").append(tsysName).append(SLASH_SEP).append(assetid); // append GEM/sysID
    }
    
	return sb.toString();        
    
    
  }
  //----------------------------------------------------------------------------  
  public static String getSysInfo(String assetid, ResourceBundle bundle){
	return getSysInfo(assetid, bundle, null);
  }
  //----------------------------------------------------------------------------  
  public static String getSysInfo(String assetid, ResourceBundle bundle, MessageWriter logWriter){
    String libName = null ;
	String sysName = " ";
    StringBuffer sb = new StringBuffer();
    String compName = null;
    boolean hasComposite = false;
    
    TAsset asset = TAssetTable.getAsset(assetid);
	if (asset == null){
	  if (logWriter != null)
	    logMsgMissingAssetInfo(assetid, logWriter);
	  return "";
	}
    sysName =  asset.getSysname();
	if(sysName == null) sysName = BLANK_STRING;			
			
    String sysType = asset.getSystype();
    

    if (asset instanceof TVAsset) {
      String librarySysId = ((TVAsset) asset).getLibid();
      TAsset libAsset = TAssetTable.getAsset(librarySysId );
	  if (libAsset == null){
		if (logWriter != null)
		  logMsgMissingAssetInfo(librarySysId, logWriter);
		return "";
	  }
    
      libName =  libAsset.getSysname();
	  if(libName == null) libName = BLANK_STRING;			
       
      // check if vts belongs to a composite
      String compSysId = ((TVAsset) asset).getGemid();
	  // A null or empty gem id leaves hasComposite false, so the heading closes right after the
	  // library part.
	  if ((compSysId != null) && (!compSysId.equals(""))) {
	   		TAsset compAsset = TAssetTable.getAsset(compSysId);
		  	if (compAsset == null){
				if (logWriter != null)
				  logMsgMissingAssetInfo(compSysId, logWriter);
				return "";
			}
		    
		      compName =  compAsset.getSysname();
		      if(compName == null) compName = BLANK_STRING;			
		      hasComposite = true;
	  }

      sb.append(bundle.getString(VTS_HEADING_KEY));
      sb.append(SPACE_SEP).append(SPACE_SEP).append(sysName).append(SLASH_SEP).append(assetid);
      sb.append(SPACE_SEP).append(SPACE_SEP).append(LEFT_PAREN).append(bundle.getString(OFLIBRARY_KEY));
      sb.append(SPACE_SEP).append(SPACE_SEP).append(libName).append(SLASH_SEP).append(librarySysId);
      if (!hasComposite) {
          sb.append(RIGHT_PAREN);
      } else {
          sb.append(COMMA_SEP).append(SPACE_SEP).append(bundle.getString(OFCOMPOSITE_KEY));
          sb.append(SPACE_SEP).append(SPACE_SEP).append(compName).append(SLASH_SEP).append(compSysId);
          sb.append(RIGHT_PAREN);
      }
	  		
	}
    else if (asset instanceof TGAsset) {     
      String id = assetid;
      String name = sysName;
      if (name == null) name = BLANK_STRING;
      sb.append(SPACE_SEP).append(bundle.getString(COMPOSITE_HEADING_KEY));
      sb.append(SPACE_SEP).append(SPACE_SEP).append(name).append(SLASH_SEP).append(id);
    }
    else if (asset instanceof TSAsset) {
      String id = assetid;
      String name = sysName;
      if (name == null) name = BLANK_STRING;
      sb.append(SPACE_SEP).append(bundle.getString(LIBRARY_HEADING_KEY));
      // Unlike the composite branch, no spaces are placed between the heading and the name, so any
      // spacing must come from the bundle text.
      sb.append(name).append(SLASH_SEP).append(id);

    }
    
	return sb.toString();        
    

  }
  //----------------------------------------------------------------------------
  public static int getReportType(String repKey){
    TReportInfoTable repTable = TReportInfoTable.getInstance();
    TCustReportInfoTable custTable = TCustReportInfoTable.getInstance();
    TReportInfo repInfo = null;
    TCustReportInfo custRepInfo = null;
    int reportType = -1;
    String substring = repKey.substring(0,CUSTOMIZED_PREFIX.length());
    if(substring.equals(CUSTOMIZED_PREFIX)){
      custRepInfo = custTable.get(repKey);
    if(custRepInfo != null )
        reportType = custRepInfo.getreportSet();
    }
    else{
      repInfo = repTable.get (repKey);
    if(repInfo != null )
        reportType = repInfo.getreportSet();
    }
    return reportType;
  }
  //----------------------------------------------------------------------------
  private static void logMsgMissingAssetInfo(String assetid, MessageWriter logWriter ){
  	logWriter.writeMsg("Report.MemMissingAssetInfo", new Object[] { assetid });
    }
  //----------------------------------------------------------------------------
  private static void logMsgMissingDatasourceInfo(String assetid, MessageWriter logWriter){
  	logWriter.writeMsg("Report.MemMissingDataSrcInfo", new Object[] { assetid });
    }        
}
