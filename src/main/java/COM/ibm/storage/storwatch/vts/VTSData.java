/*
 * Holds static lookup tables that describe the VTS data as column-name strings. They give the key
 * columns of each table, the ordered column list of each metric class, display names for columns,
 * the sources of derived columns and the aggregation rule each column uses in summaries. Every
 * table is public static and is filled by a static initializer when the class first loads, so
 * touching any field populates them all. The four Hashtables declared last start empty and are
 * JVM-wide mutable state. Column lists are single comma-separated strings, and summaryTypes is
 * keyed by column name alone, whatever metric class the column came from.
 */
package COM.ibm.storage.storwatch.vts;

import java.util.Hashtable;
import java.util.Properties;

// VTSData - all the VTS application specific names and properties.
//
public class VTSData {

/**
 * Because this is a public static final int set from a constant, javac copies the value into every
 * class that reads it, so changing it means recompiling those readers too.
 */
public static final int f4KtoM         =     0x100; // 256
/**
 * 60 seconds times 60 minutes; like the constant above, its value is copied into readers at
 * compile time.
 */
public static final int secondsInHour  =  0xe10; // 3600
/**
 * Matches the per-drive columns of TVREAL, Dev0St to Dev11St and Dev0Vol to Dev11Vol, so a loop
 * from 0 up to and including this value covers twelve drive indexes.
 */
public static final int highestVtsPhysicalDrv = 11;

/** Map from a table name (hat) to the key columns (comma separated String). */
public static Hashtable tableKeys = new Hashtable();
static {
   // TVASSET rows are identified by SYSID alone; nameMap maps the display name SeqNumber to this
   // same column.
   tableKeys.put("TVASSET", "SYSID");
   // These four columns together identify a TVPERF row, so rows that differ only in TIME are
   // distinct. Hashtable rejects null keys and values, so every entry must be a non-null String.
   tableKeys.put("TVPERF", "SYSID,LEVEL,DATE,TIME");
}

/** Map a metric class (hat) to the fields in the metric table */
/** Each field is represented as a String containing a comma separated list of column names */
public static Hashtable metricMap = new Hashtable();
static {
   // The order of names in the string is the column order; splitting this one on commas gives six
   // names, VTS1ID through SPL.
   metricMap.put("TSASSET",
      "VTS1ID,VTS2ID,SLT,SLM,SMA,SPL");

   // SPAN, EndTimestamp and REF open this list and the TVCAPC list, and summaryTypes gives them
   // SUM, MAX and SUM. One column here is literally named MIN, and in summaryTypes that key maps
   // to SUM, so the column name and the function name must not be confused.
   metricMap.put("TSPERF",
      "SPAN,EndTimestamp,REF,"+
      "LID,LMD,LM1,LM2,LM3,LT1,LT2,LT3,"+
      "MPR,MP1,MP2,MP3,MTO,MIN,MPM,MT1,MT2,MT3,"+
      "DPR,DP1,DP2,DP3,DTO,DIN,DPM,DT1,DT2,DT3,"+
      "EPR,EP1,EP2,EP3,ETO,ET1,ET2,ET3,"+
      "APR,AP1,AP2,AP3,ATO,AT1,AT2,AT3,INS");

   // None of these seven names has an entry in summaryTypes, so getProperty returns null for each
   // of them.
   metricMap.put("TVASSET",
      "LIBID,GEMID,VNO,SYSTYPE,CHNTYPE,DRVTYPE,NUMAX0");

   // HARAT is summarised as WAVG weighted by VBW, which is a column of this same list. LeastVCA
   // takes MIN and MTVCA takes MAX, while VCA itself is averaged.
   metricMap.put("TVCAPC",
      "SPAN,EndTimestamp,REF,NUMBS,"+
      "VBW,VBR,VTW,VTR,BSRAT,HARAT,"+
      "VCA,MTVCA,VCZ,VNM,VBA,VLA,VEC,"+
      "SRTCT,PRICT,TVCS,ESCON,SCSI,"+
      "THRES,MaxVolumesInVTS,MaxActiveData,FreeStorageAlarm,LeastVCA");

   // This list starts with REF only, without SPAN or EndTimestamp. AVRCT and AVWOT are weighted by
   // RCPRT and WROVT, both of which are listed here. VFR, VMH and VMS are also the local columns
   // that calcMap points to.
   metricMap.put("TVPERF",
      "REF,"+
      "VTI,VTA,VTX,VTN,VTV,VMX,VMN,VMV,VPS,VPM,VPR,ACA,ACB,"+
      "VDC,VDX,VDN,VDA,VVX,VVN,VVA,VRX,VRN,VRA,"+
      "MAXFR,MINFR,AVGFR,MAXCH,MINCH,AVGCH,MAXRM,MINRM,AVGRM,"+
      "VFR,VMH,VMS,VMP,RCPRT,WROVT,AVRCT,AVWOT,TOTAT,"+
      "IM1,EX1,IM2,EX2,IM3,EX3,IM4,EX4");

   // REF plus seven B...KB columns, each averaged in summaries.
   metricMap.put("TVCHNDIST",
      "REF,B0KB,B2KB,B4KB,B8KB,B16KB,B32KB,B64KB");

   // Twenty ADV columns in steps of five, from ADV05 to ADV00, all averaged in summaries.
   metricMap.put("TVACTDIST",
      "REF,ADV05,ADV10,ADV15,ADV20,ADV25,ADV30,ADV35,ADV40,ADV45,ADV50,"+
         "ADV55,ADV60,ADV65,ADV70,ADV75,ADV80,ADV85,ADV90,ADV95,ADV00");

   // A single-column class; SYSNAME has no summaryTypes entry, so getProperty returns null for it.
   metricMap.put("TGASSET", "SYSNAME");

   // After SPAN, REF and four single columns come seven prefixes, each repeated with the suffixes
   // 0 through 7, giving 56 columns. Dropping the digit yields a calcMap key; for example CLWD5
   // becomes CLWD, which maps to VBWc. All 56 are summed in summaries.
   metricMap.put("TGPERF",
      "SPAN,REF,"+
      "CLLVC,CLDTC,CLMT0,CLMT1,"+
      "CLDC0,CLVC0,CLRD0,CLWD0,CLCM0,CLSM0,CLRM0,"+
      "CLDC1,CLVC1,CLRD1,CLWD1,CLCM1,CLSM1,CLRM1,"+
      "CLDC2,CLVC2,CLRD2,CLWD2,CLCM2,CLSM2,CLRM2,"+
      "CLDC3,CLVC3,CLRD3,CLWD3,CLCM3,CLSM3,CLRM3,"+
      "CLDC4,CLVC4,CLRD4,CLWD4,CLCM4,CLSM4,CLRM4,"+
      "CLDC5,CLVC5,CLRD5,CLWD5,CLCM5,CLSM5,CLRM5,"+
      "CLDC6,CLVC6,CLRD6,CLWD6,CLCM6,CLSM6,CLRM6,"+
      "CLDC7,CLVC7,CLRD7,CLWD7,CLCM7,CLSM7,CLRM7");

   // Most nameMap values are names from this list; for example the display name ExportImport maps
   // to ExpImpEnabled. The Dev columns give two values for each drive index up to
   // highestVtsPhysicalDrv.
   metricMap.put("TVREAL",
       "SPAN,REF,PTPEnabled,ExpImpEnabled,OpMode,RecEnabled,RecInhibited,"+
       "RecIng,ReconcileIng,ExportIng,ImportIng,RAIDRebuildIng,ROVRecoveryIng,"+
       "NumROVol,ROVolProcessed,"+
       "VBW,VBR,RecallsQueued,MBToCopy,VPM,VPS,VPR,VPIX,VPEX,"+
       "ThrtRecallPcnt,ThrtWritePcnt,ThrtRecall,ThrtWrite,ThrtAll,"+
       "VolToExport,NumVolExported,VolToImport,NumVolImported,"+
       "HostChannelAdapter,RAIDArrayAdapter,BackDataPath,PowerSupply,"+
       "AllRAIDHDDs,SpareHDDs,NumVolFilling,NumVolActiveData,NumEmptyPhyVol,"+
       "Dev0St,Dev1St,Dev2St,Dev3St,Dev4St,Dev5St,Dev6St,Dev7St,Dev8St,Dev9St,Dev10St,Dev11St,"+
       "Dev0Vol,Dev1Vol,Dev2Vol,Dev3Vol,Dev4Vol,Dev5Vol,Dev6Vol,Dev7Vol,Dev8Vol,Dev9Vol,Dev10Vol,Dev11Vol");

   // All seven of these columns also appear in TVREAL, in the same relative order.
   metricMap.put("TVLASTREAL",
       "VBW,VBR,VPM,VPS,VPR,VPIX,VPEX");

}

/** Name mapping from display names to column names. */
public static Properties nameMap = new Properties();
static {
   // The key is the name shown to users and the value is the stored column. Finding the display
   // name for a column therefore means scanning the values. Entries go through Hashtable.put
   // rather than setProperty, but the values are Strings, so getProperty still returns them.
   nameMap.put("SeqNumber",                  "SYSID");

   // Entries whose display name equals the column name are still needed, because getProperty
   // returns null, not the name itself, for a key that is absent.
   nameMap.put("PTPEnabled",                 "PTPEnabled");
   nameMap.put("ExportImport",               "ExpImpEnabled");
   nameMap.put("OpMode",                     "OpMode");
   nameMap.put("RecEnabled",                 "RecEnabled");
   nameMap.put("RecInhibited",               "RecInhibited");
   nameMap.put("RecInProgress",              "RecIng");
   nameMap.put("ReconcileInProgress",        "ReconcileIng");
   nameMap.put("ExportInProgress",           "ExportIng");
   nameMap.put("ImportInProgress",           "ImportIng");
   nameMap.put("RAIDRebuildInProgress",      "RAIDRebuildIng");
   nameMap.put("ROVRecoveryInProgress",      "ROVRecoveryIng");
   nameMap.put("NumberROVolumes",            "NumROVol");
   nameMap.put("ROVolumeBeingProcessed",     "ROVolProcessed");
   // VBW and VBR are summed in summaries, so two rows holding 100 and 250 report 350.
   nameMap.put("ChannelWriteBytes",          "VBW");
   nameMap.put("ChannelReadBytes",           "VBR");
   nameMap.put("RecallsQdOrInProg",          "RecallsQueued");
   nameMap.put("MBToCopyToBackstore",        "MBToCopy");
   // VPM, VPS and VPR also appear in TVPERF, and the single summaryTypes entry for each applies to
   // both classes.
   nameMap.put("NumDrivesForMigration",      "VPM");
   nameMap.put("NumDrivesForRecall",         "VPS");
   nameMap.put("NumDrivesForReclamation",    "VPR");
   nameMap.put("NumDrivesForImport",         "VPIX");
   nameMap.put("NumDrivesForExport",         "VPEX");
   // From here the display names differ from the columns; RecallPredominate, for instance, reads
   // ThrtRecallPcnt.
   nameMap.put("RecallPredominate",          "ThrtRecallPcnt");
   nameMap.put("WriteOverrun",               "ThrtWritePcnt");
   nameMap.put("AverageRecall",              "ThrtRecall");
   nameMap.put("AverageWrite",               "ThrtWrite");
   nameMap.put("Overall",                    "ThrtAll");
   nameMap.put("TotalValidVolumesToExport",  "VolToExport");
   nameMap.put("NumberVolumesExported",      "NumVolExported");
   nameMap.put("TotalValidVolumesToImport",  "VolToImport");
   nameMap.put("NumberVolumesImported",      "NumVolImported");
   nameMap.put("HostChannelAdapter",         "HostChannelAdapter");
   nameMap.put("RAIDArrayAdapter",           "RAIDArrayAdapter");
   nameMap.put("BackstoreDataPath",          "BackDataPath");
   nameMap.put("RedundantPowerSupply",       "PowerSupply");
   nameMap.put("AllRAIDHDDs",                "AllRAIDHDDs");
   nameMap.put("SpareHDDs",                  "SpareHDDs");
   nameMap.put("NumberVolumesFilling",       "NumVolFilling");
   nameMap.put("NumberVolumesActiveData",    "NumVolActiveData");
   nameMap.put("NumberEmptyPhysicalVols",    "NumEmptyPhyVol");
}

/** map a field (column) in the global table to an underlying local column to compute */
public static Properties calcMap = new Properties();
static {
   // Keys are the TGPERF column prefixes without their trailing digit 0 to 7. For CLCM the local
   // column is VFR, which TVPERF lists and summaryTypes sums.
   calcMap.put("CLDC",   "DataCpyd");
   calcMap.put("CLVC",   "VolCpyd");
   calcMap.put("CLRD",   "VBRc");
   calcMap.put("CLWD",   "VBWc");
   calcMap.put("CLCM",   "VFR");
   calcMap.put("CLSM",   "VMH");
   calcMap.put("CLRM",   "VMS");
}


/**
 * Mapping from field (column) in a metric class (hat name) to
 * the aggregation function to use in a summary table.
 * <p>
 * Functions (along with optional column name) are:
 * <ul>
 * <li>AVG - average the values
 * <li>LATEST - uses the value in the newest row
 * <li>MAX - end up with the maximum value
 * <li>MIN - end up with the minimum value
 * <li>SUM - sum the values
 * <li>WAVG,&lt;weight column&gt; - weighted average - average the
            values weighted by the specified column.
 * </ul>
 */
public static Properties summaryTypes = new Properties();
static {
   // Each value is a function name, optionally followed by a comma and a weight column. SPAN is
   // summed, so two rows with SPAN 900 each give 1800.
   summaryTypes.put("SPAN",        "SUM");
   // MAX keeps the latest end point among the merged rows.
   summaryTypes.put("EndTimestamp", "MAX");
   summaryTypes.put("REF",         "SUM");
   // LATEST keeps only the newest row's value, so rows holding 4 and then 7 yield 7.
   summaryTypes.put("LID",  "LATEST");
   summaryTypes.put("LMD",  "LATEST");
   summaryTypes.put("LM1",  "MAX");
   summaryTypes.put("LM2",  "MIN");
   summaryTypes.put("LM3",  "AVG");
   summaryTypes.put("LT1",  "MAX");
   summaryTypes.put("LT2",  "MIN");
   summaryTypes.put("LT3",  "AVG");
   summaryTypes.put("MPR",  "LATEST");
   summaryTypes.put("MP1",  "MAX");
   summaryTypes.put("MP2",  "MIN");
   summaryTypes.put("MP3",  "AVG");
   summaryTypes.put("MTO",  "SUM");
   // This key is the TSPERF column called MIN, and its function is SUM, not MIN.
   summaryTypes.put("MIN",  "SUM");
   summaryTypes.put("MPM",  "SUM");
   summaryTypes.put("MT1",  "MAX");
   summaryTypes.put("MT2",  "MIN");
   summaryTypes.put("MT3",  "AVG");
   summaryTypes.put("DPR",  "LATEST");
   summaryTypes.put("DP1",  "MAX");
   summaryTypes.put("DP2",  "MIN");
   summaryTypes.put("DP3",  "AVG");
   summaryTypes.put("DTO",  "SUM");
   summaryTypes.put("DIN",  "SUM");
   summaryTypes.put("DPM",  "SUM");
   summaryTypes.put("DT1",  "MAX");
   summaryTypes.put("DT2",  "MIN");
   summaryTypes.put("DT3",  "AVG");

   summaryTypes.put("EPR",  "LATEST");
   summaryTypes.put("EP1",  "MAX");
   summaryTypes.put("EP2",  "MIN");
   summaryTypes.put("EP3",  "AVG");
   summaryTypes.put("ETO",  "SUM");
   summaryTypes.put("ET1",  "MAX");
   summaryTypes.put("ET2",  "MIN");
   summaryTypes.put("ET3",  "AVG");

   summaryTypes.put("APR",  "LATEST");
   summaryTypes.put("AP1",  "MAX");
   summaryTypes.put("AP2",  "MIN");
   summaryTypes.put("AP3",  "AVG");
   summaryTypes.put("ATO",  "SUM");
   summaryTypes.put("AT1",  "MAX");
   summaryTypes.put("AT2",  "MIN");
   summaryTypes.put("AT3",  "AVG");

   summaryTypes.put("INS",  "SUM");


   summaryTypes.put("NUMBS", "SUM");
   summaryTypes.put("VBW",   "SUM");
   summaryTypes.put("VBR",   "SUM");
   summaryTypes.put("VTW",   "SUM");
   summaryTypes.put("VTR",   "SUM");
   summaryTypes.put("BSRAT", "AVG");
   // weighted by VBW
   summaryTypes.put("HARAT", "WAVG,VBW");
   summaryTypes.put("VCA",   "AVG");
   // LeastVCA keeps the lowest value seen and MTVCA the highest, while VCA above is averaged.
   summaryTypes.put("LeastVCA","MIN");
   summaryTypes.put("MTVCA", "MAX");
   summaryTypes.put("VCZ",   "LATEST");
   summaryTypes.put("VNM",   "LATEST");
   summaryTypes.put("VBA",   "LATEST");
   summaryTypes.put("VLA",   "LATEST");
   summaryTypes.put("VEC",   "LATEST");
   summaryTypes.put("SRTCT", "LATEST");
   summaryTypes.put("PRICT", "LATEST");
   summaryTypes.put("TVCS",  "LATEST");
   summaryTypes.put("ESCON", "LATEST");
   summaryTypes.put("SCSI",  "LATEST");
   summaryTypes.put("THRES", "LATEST");
   summaryTypes.put("MaxVolumesInVTS","LATEST");
   summaryTypes.put("MaxActiveData",  "LATEST");
   summaryTypes.put("FreeStorageAlarm","LATEST");

   summaryTypes.put("VTI",   "LATEST");
   summaryTypes.put("VTA",   "LATEST");
   summaryTypes.put("VTX",   "MAX");
   summaryTypes.put("VTN",   "MIN");
   summaryTypes.put("VTV",   "AVG");
   summaryTypes.put("VMX",   "MAX");
   summaryTypes.put("VMN",   "MIN");
   summaryTypes.put("VMV",   "AVG");
   
   // These keys also govern VPS, VPM and VPR wherever they appear, including TVREAL and
   // TVLASTREAL.
   summaryTypes.put("VPS",   "SUM");
   summaryTypes.put("VPM",   "SUM");
   summaryTypes.put("VPR",   "SUM");
   summaryTypes.put("ACA",   "SUM");
   summaryTypes.put("ACB",   "SUM");
   summaryTypes.put("VDC",   "LATEST");
   summaryTypes.put("VDX",   "MAX");
   summaryTypes.put("VDN",   "MIN");
   summaryTypes.put("VDA",   "AVG");
   summaryTypes.put("VVX",   "MAX");
   summaryTypes.put("VVN",   "MIN");
   summaryTypes.put("VVA",   "AVG");
   summaryTypes.put("VRX",   "MAX");
   summaryTypes.put("VRN",   "MIN");
   summaryTypes.put("VRA",   "AVG");
   summaryTypes.put("MAXFR", "MAX");
   summaryTypes.put("MINFR", "MIN");
   summaryTypes.put("AVGFR", "AVG");
   summaryTypes.put("MAXCH", "MAX");
   summaryTypes.put("MINCH", "MIN");
   summaryTypes.put("AVGCH", "AVG");
   summaryTypes.put("MAXRM", "MAX");
   summaryTypes.put("MINRM", "MIN");
   summaryTypes.put("AVGRM", "AVG");
   summaryTypes.put("VFR",   "SUM");
   summaryTypes.put("VMH",   "SUM");
   summaryTypes.put("VMS",   "SUM");
   summaryTypes.put("VMP",   "SUM");
   summaryTypes.put("RCPRT", "AVG");
   summaryTypes.put("WROVT", "AVG");
   // weighted by RCPRT and WROVT
   summaryTypes.put("AVRCT", "WAVG,RCPRT");
   summaryTypes.put("AVWOT", "WAVG,WROVT");
   summaryTypes.put("TOTAT", "AVG");

   summaryTypes.put("IM1",   "SUM");
   summaryTypes.put("EX1",   "SUM");
   summaryTypes.put("IM2",   "SUM");
   summaryTypes.put("EX2",   "SUM");
   summaryTypes.put("IM3",   "SUM");
   summaryTypes.put("EX3",   "SUM");
   summaryTypes.put("IM4",   "SUM");
   summaryTypes.put("EX4",   "SUM");

   // Every bucket is averaged, so two rows with B4KB of 10 and 30 summarise to 20.
   summaryTypes.put("B0KB",  "AVG");
   summaryTypes.put("B2KB",  "AVG");
   summaryTypes.put("B4KB",  "AVG");
   summaryTypes.put("B8KB",  "AVG");
   summaryTypes.put("B16KB", "AVG");
   summaryTypes.put("B32KB", "AVG");
   summaryTypes.put("B64KB", "AVG");

   summaryTypes.put("ADV05", "AVG");
   summaryTypes.put("ADV10", "AVG");
   summaryTypes.put("ADV15", "AVG");
   summaryTypes.put("ADV20", "AVG");
   summaryTypes.put("ADV25", "AVG");
   summaryTypes.put("ADV30", "AVG");
   summaryTypes.put("ADV35", "AVG");
   summaryTypes.put("ADV40", "AVG");
   summaryTypes.put("ADV45", "AVG");
   summaryTypes.put("ADV50", "AVG");
   summaryTypes.put("ADV55", "AVG");
   summaryTypes.put("ADV60", "AVG");
   summaryTypes.put("ADV65", "AVG");
   summaryTypes.put("ADV70", "AVG");
   summaryTypes.put("ADV75", "AVG");
   summaryTypes.put("ADV80", "AVG");
   summaryTypes.put("ADV85", "AVG");
   summaryTypes.put("ADV90", "AVG");
   summaryTypes.put("ADV95", "AVG");
   summaryTypes.put("ADV00", "AVG");


   // CLLVC and CLDTC keep only the newest row's value; every numbered CL column below is summed
   // across the merged rows.
   summaryTypes.put("CLLVC",   "LATEST");
   summaryTypes.put("CLDTC",   "LATEST");
   summaryTypes.put("CLMT0",   "SUM");
   summaryTypes.put("CLMT1",   "SUM");
   summaryTypes.put("CLDC0",   "SUM");
   summaryTypes.put("CLVC0",   "SUM");
   summaryTypes.put("CLRD0",   "SUM");
   summaryTypes.put("CLWD0",   "SUM");
   summaryTypes.put("CLCM0",   "SUM");
   summaryTypes.put("CLSM0",   "SUM");
   summaryTypes.put("CLRM0",   "SUM");
   summaryTypes.put("CLDC1",   "SUM");
   summaryTypes.put("CLVC1",   "SUM");
   summaryTypes.put("CLRD1",   "SUM");
   summaryTypes.put("CLWD1",   "SUM");
   summaryTypes.put("CLCM1",   "SUM");
   summaryTypes.put("CLSM1",   "SUM");
   summaryTypes.put("CLRM1",   "SUM");
   summaryTypes.put("CLDC2",   "SUM");
   summaryTypes.put("CLVC2",   "SUM");
   summaryTypes.put("CLRD2",   "SUM");
   summaryTypes.put("CLWD2",   "SUM");
   summaryTypes.put("CLCM2",   "SUM");
   summaryTypes.put("CLSM2",   "SUM");
   summaryTypes.put("CLRM2",   "SUM");
   summaryTypes.put("CLDC3",   "SUM");
   summaryTypes.put("CLVC3",   "SUM");
   summaryTypes.put("CLRD3",   "SUM");
   summaryTypes.put("CLWD3",   "SUM");
   summaryTypes.put("CLCM3",   "SUM");
   summaryTypes.put("CLSM3",   "SUM");
   summaryTypes.put("CLRM3",   "SUM");
   summaryTypes.put("CLDC4",   "SUM");
   summaryTypes.put("CLVC4",   "SUM");
   summaryTypes.put("CLRD4",   "SUM");
   summaryTypes.put("CLWD4",   "SUM");
   summaryTypes.put("CLCM4",   "SUM");
   summaryTypes.put("CLSM4",   "SUM");
   summaryTypes.put("CLRM4",   "SUM");
   summaryTypes.put("CLDC5",   "SUM");
   summaryTypes.put("CLVC5",   "SUM");
   summaryTypes.put("CLRD5",   "SUM");
   summaryTypes.put("CLWD5",   "SUM");
   summaryTypes.put("CLCM5",   "SUM");
   summaryTypes.put("CLSM5",   "SUM");
   summaryTypes.put("CLRM5",   "SUM");
   summaryTypes.put("CLDC6",   "SUM");
   summaryTypes.put("CLVC6",   "SUM");
   summaryTypes.put("CLRD6",   "SUM");
   summaryTypes.put("CLWD6",   "SUM");
   summaryTypes.put("CLCM6",   "SUM");
   summaryTypes.put("CLSM6",   "SUM");
   summaryTypes.put("CLRM6",   "SUM");
   summaryTypes.put("CLDC7",   "SUM");
   summaryTypes.put("CLVC7",   "SUM");
   summaryTypes.put("CLRD7",   "SUM");
   summaryTypes.put("CLWD7",   "SUM");
   summaryTypes.put("CLCM7",   "SUM");
   summaryTypes.put("CLSM7",   "SUM");
   summaryTypes.put("CLRM7",   "SUM");
}


/**
 * Map a table or metric type (hat) to the PreparedStatement to
 * get it.
 */
public static Hashtable prepStmt = new Hashtable();

/**
 * Map a table or metric type (hat) to the database specific
 * statement name to use to get it.
 */
public static Hashtable dbStmt = new Hashtable();

/**
 * Map a table or metric type (hat) to the database specific
 * note to get it.
 */
public static Hashtable dbStmtNote = new Hashtable();


/** Entry is present if real-time data has been collected for the cluster. */
public static Hashtable lastRealCollect = new Hashtable();
}
