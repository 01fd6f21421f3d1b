/*
 * Sorts report keys into fixed lists, one per report set, so that each set's reports can be looked
 * up by list. initialize walks the TReportInfoTable and TCustReportInfoTable entries. It reads
 * each entry's reportSet and adds the key to the matching vector; for custom reports it also adds
 * the title to a matching name vector. All vectors are static and shared by every caller, and the
 * getters return the live vectors.
 */
package COM.ibm.storage.storwatch.vts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Item Description:  This class contains Vectors (static) that hold keys for reports within a given set.
 * <P>This class has:
 * <br>7 Vectors that correspond to the 7 report sets
  <br>7 _cust_ Vectors that correspond to the 7 report sets, plus 7 Vectors of their titles
 */

public class TReportSetVector
 {

  /**
   * Filled only by initialize from TReportInfoTable; each holds the keys whose reportSet matches
   * one RSET constant.
   */
  private static Vector vecB16 = new Vector();
  private static Vector vecRealTime = new Vector();
  private static Vector vecPTP = new Vector();
  private static Vector vecLIB = new Vector();
  private static Vector vecAllSys = new Vector();
  private static Vector vecAllVTS = new Vector();
  private static Vector vecAllLIB = new Vector();

  /**
   * Keys from TCustReportInfoTable, one vector per report set, filled by initialize or replaced
   * through the setters.
   */
  private static Vector custVecB16 = new Vector();
  private static Vector custVecRealTime = new Vector();
  private static Vector custVecPTP = new Vector();
  private static Vector custVecLIB = new Vector();
  private static Vector custVecAllSys = new Vector();
  private static Vector custVecAllVTS = new Vector();
  private static Vector custVecAllLIB = new Vector();

  /**
   * Titles kept in step with the cust key vectors: position i in custVecPTPName is the title of
   * the key at position i in custVecPTP.
   */
  private static Vector custVecB16Name = new Vector();
  private static Vector custVecRealTimeName = new Vector();
  private static Vector custVecPTPName = new Vector();
  private static Vector custVecLIBName = new Vector();
  private static Vector custVecAllSysName = new Vector();
  private static Vector custVecAllVTSName = new Vector();
  private static Vector custVecAllLIBName = new Vector();

  public static Vector getVecB16(){return vecB16;}
  public static Vector getVecRealTime(){return vecRealTime;}
  public static Vector getVecPTP(){return vecPTP;}
  public static Vector getVecLIB(){return vecLIB;}
  public static Vector getVecAllSys(){return vecAllSys;}
  public static Vector getVecAllVTS(){return vecAllVTS;}
  public static Vector getVecAllLIB(){return vecAllLIB;}

  public static Vector getCustVecB16(){return custVecB16;}
  public static Vector getCustVecRealTime(){return custVecRealTime;}
  public static Vector getCustVecPTP(){return custVecPTP;}
  public static Vector getCustVecLIB(){return custVecLIB;}
  public static Vector getCustVecAllSys(){return custVecAllSys;}
  public static Vector getCustVecAllVTS(){return custVecAllVTS;}
  public static Vector getCustVecAllLIB(){return custVecAllLIB;}

  public static Vector getCustVecB16Name(){return custVecB16Name;}
  public static Vector getCustVecRealTimeName(){return custVecRealTimeName;}
  public static Vector getCustVecPTPName(){return custVecPTPName;}
  public static Vector getCustVecLIBName(){return custVecLIBName;}
  public static Vector getCustVecAllSysName(){return custVecAllSysName;}
  public static Vector getCustVecAllVTSName(){return custVecAllVTSName;}
  public static Vector getCustVecAllLIBName(){return custVecAllLIBName;}

  /**
   * These setters replace whole vectors; a caller that replaces a key vector must also replace its
   * name vector, or the positions stop matching.
   */
  public static void setCustVecB16(Vector vec){custVecB16 = vec;}
  public static void setCustVecRealTime(Vector vec){custVecRealTime = vec;}
  public static void setCustVecPTP(Vector vec){custVecPTP = vec;}
  public static void setCustVecLIB(Vector vec){custVecLIB = vec;}
  public static void setCustVecAllSys(Vector vec){custVecAllSys = vec;}
  public static void setCustVecAllVTS(Vector vec){custVecAllVTS = vec;}
  public static void setCustVecAllLIB(Vector vec){custVecAllLIB = vec;}

  public static void setCustVecB16Name(Vector vec){custVecB16Name = vec;}
  public static void setCustVecRealTimeName(Vector vec){custVecRealTimeName = vec;}
  public static void setCustVecPTPName(Vector vec){custVecPTPName = vec;}
  public static void setCustVecLIBName(Vector vec){custVecLIBName = vec;}
  public static void setCustVecAllSysName(Vector vec){custVecAllSysName = vec;}
  public static void setCustVecAllVTSName(Vector vec){custVecAllVTSName = vec;}
  public static void setCustVecAllLIBName(Vector vec){custVecAllLIBName = vec;}

  /**
  Item Description:  This method iterates over the built hashtables that are
  built in memory and puts the keys to a given report into a vector, depending
  on the setID of the report.
  <P>Note:  It does this separately for both the conventional reports and the
  custom reports.
  */
  public static void initialize()
  {
	TReportInfo rInfo;
	// call a TReportInfoTable to make sure static instance is initialized
	TReportInfoTable rInfoTable =
		TReportInfoTable.getInstance();
  	TCustReportInfoTable cRInfoTable =
		TCustReportInfoTable.getInstance();
	// Hashtable enumeration order is unspecified, so the order of keys in each vector is not the
	// file's order.
	Enumeration keys = rInfoTable.keys();
	// The vectors are never cleared, so a second call to initialize appends every key again and
	// leaves duplicates.
	while (keys.hasMoreElements() )
	{
		String key = (String) keys.nextElement();
		rInfo = rInfoTable.get(key);
		if (rInfo != null)
		{
			int nSetNum = rInfo.getreportSet();
			// A report with reportSet 2 (RSET_PTP) goes into vecPTP; -1 and any value outside 0 to
			// 6 add nothing.
			if (nSetNum != -1)
			{
				switch (nSetNum)
				{
					case TReportInfo.RSET_B16:
						vecB16.addElement(key);
						break;
					case TReportInfo.RSET_REALTIME:
						vecRealTime.addElement(key);
						break;
					case TReportInfo.RSET_PTP:
						vecPTP.addElement(key);
						break;
					case TReportInfo.RSET_LIB:
						vecLIB.addElement(key);
						break;
					case TReportInfo.RSET_ALLSYS:
						vecAllSys.addElement(key);
						break;
					case TReportInfo.RSET_ALLVTS:
						vecAllVTS.addElement(key);
						break;
					case TReportInfo.RSET_ALLLIB:
						vecAllLIB.addElement(key);
					default:
						break;
			 }
		  }
		}
	}
	// and again for the cust rchart hashtable
	keys = cRInfoTable.keys();
	// Same sort for custom reports, except that each match also records the report title.
	while (keys.hasMoreElements() )
	{
		String key = (String) keys.nextElement();
		TCustReportInfo cRInfo = cRInfoTable.get(key);
		if (cRInfo != null)
		{
			int nSetNum = cRInfo.getreportSet();
			if (nSetNum != -1)
			{
				switch (nSetNum)
				{
					// Each case adds the key and the title in the same step, so each cust vector
					// and its name vector stay the same length.
					case TReportInfo.RSET_B16:
						custVecB16.addElement(key);
						custVecB16Name.addElement(cRInfo.getReportTitle());
						break;
					case TReportInfo.RSET_REALTIME:
						custVecRealTime.addElement(key);
						custVecRealTimeName.addElement(cRInfo.getReportTitle());
						break;
					case TReportInfo.RSET_PTP:
						custVecPTP.addElement(key);
						custVecPTPName.addElement(cRInfo.getReportTitle());
						break;
					case TReportInfo.RSET_LIB:
						custVecLIB.addElement(key);
						custVecLIBName.addElement(cRInfo.getReportTitle());
						break;
					case TReportInfo.RSET_ALLSYS:
						custVecAllSys.addElement(key);
						custVecAllSysName.addElement(cRInfo.getReportTitle());
						break;
					case TReportInfo.RSET_ALLVTS:
						custVecAllVTS.addElement(key);
						custVecAllVTSName.addElement(cRInfo.getReportTitle());
						break;
					case TReportInfo.RSET_ALLLIB:
						custVecAllLIB.addElement(key);
						custVecAllLIBName.addElement(cRInfo.getReportTitle());
					default:
						break;
				}
			}
		 }
	  }
	  // Runs only after all fourteen key vectors and seven name vectors have been filled.
	  TReportSet.initialize();
  }
}
