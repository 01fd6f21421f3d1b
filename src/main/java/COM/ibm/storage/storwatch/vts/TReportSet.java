/*
 * Builds and caches, in static arrays, parallel lists of report keys and display names for several
 * report groups, which callers read through the static getters. initialize drives the whole build.
 * It reads key and name vectors from TReportSetVector and fills the default arrays, whose names
 * are looked up as key plus ".TableHeading" in the resource bundle. It then fills the custom
 * arrays, whose names get a "*" prefix, merges each default and custom pair into the ALL_ arrays,
 * and finally flattens every custom report into the AllCust arrays. sortArray keeps each key and
 * name pair aligned by ordering on the name and moving the key along with it. All state is static
 * and shared, so every rebuild replaces what earlier callers saw.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;

import java.text.Collator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * TReportSet - holds the key and name arrays of the default and customized reports
 * 
 */

public class TReportSet {

	/**
	 * Loaded once, when the class is initialised, for the installed locale. Every default report
	 * name and every custom report parent name is resolved from this bundle as key plus
	 * ".TableHeading".
	 */
	private static final ResourceBundle rb = ResourceBundle.getBundle( "COM.ibm.storage.storwatch.vts.jspresources.VtsJspResourceCommon",APIFactory.getInstalledLocale());
	
	// arrays holding the keys and names of default reports and customized reports
	private static String[] B16ReportKey = null;
	/**
	 * Default report keys, one array per group. Each stays null until its create method runs, and
	 * becomes null again when that method gets empty input. RealTimeRepKey has no name array of
	 * its own; it holds the real-time part of the B18 key list.
	 */
	private static String[] B18ReportKey = null;
	private static String[] GEMReportKey = null;
	private static String[] LIBReportKey = null;
	private static String[] AllSysReportKey = null;
	private static String[] AllVTSReportKey = null;
	private static String[] AllLIBReportKey = null;
	private static String[] RealTimeRepKey = null;

	/**
	 * Display names that match the default key arrays index for index. Sorting moves a key and its
	 * name together, so name i always belongs to key i.
	 */
	private static String[] B16ReportName = null;
	private static String[] B18ReportName = null;
	private static String[] GEMReportName = null;
	private static String[] LIBReportName = null;
	private static String[] AllSysReportName = null;
	private static String[] AllVTSReportName = null;
	private static String[] AllLIBReportName = null;

	/**
	 * Custom report keys. PTPCustRepKey and RealTimeCustRepKey hold only the PTP and real-time
	 * entries, which also appear inside the GEM and B18 custom lists.
	 */
	private static String[] B16CustReportKey = null;
	private static String[] B18CustReportKey = null;
	private static String[] GEMCustReportKey = null;
	private static String[] LIBCustReportKey = null;
	private static String[] AllSysCustReportKey = null;
	private static String[] AllVTSCustReportKey = null;
	private static String[] AllLIBCustReportKey=null;
	private static String[] RealTimeCustRepKey = null;
	private static String[] PTPCustRepKey = null;

	/**
	 * Custom report names, each being the stored name with "*" put in front.
	 */
	private static String[] B16CustReportName = null;
	private static String[] B18CustReportName = null;
	private static String[] GEMCustReportName = null;
	private static String[] LIBCustReportName = null;
	private static String[] AllSysCustReportName = null;
	private static String[] AllVTSCustReportName = null;
	private static String[] AllLIBCustReportName=null;
	private static String[] RealTimeCustRepName=null;
	private static String[] PTPCustRepName=null;
	
	/**
	 * Merged default plus custom lists per group, built by the createALL_ methods and sorted by
	 * name as one list. ALL_RealTimeRepKey is the exception: it is unsorted and has no names.
	 */
	private static String[] ALL_B16ReportKey = null;
	private static String[] ALL_B18ReportKey = null;
	private static String[] ALL_GEMReportKey = null;
	private static String[] ALL_LIBReportKey = null;
	private static String[] ALL_AllSysReportKey = null;
	private static String[] ALL_AllVTSReportKey = null;
	private static String[] ALL_AllLIBReportKey=null;
	private static String[] ALL_RealTimeRepKey = null;

	private static String[] ALL_B16ReportName = null;
	private static String[] ALL_B18ReportName = null;
	private static String[] ALL_GEMReportName = null;
	private static String[] ALL_LIBReportName = null;
	private static String[] ALL_AllSysReportName = null;
	private static String[] ALL_AllVTSReportName = null;
	private static String[] ALL_AllLIBReportName=null;

	/**
	 * Four parallel arrays of equal length that list every custom report once, with its display
	 * name, parent report heading and a fixed type label. They are filled only by
	 * createAllCustRep.
	 */
	private static String[] AllCustrepKeys=null;
	private static String[] AllCustRepNames=null;
	private static String[] AllCustRepParents=null;
	private static String[] AllCustRepTypes=null;

	/**
	 * These return the live static arrays, not copies, so a caller that writes into one changes
	 * what every later caller reads. Any of them may return null before the build has run or when
	 * a group is empty.
	 */
	public static String[] getB16ReportKey() { return B16ReportKey; }
	public static String[] getB18ReportKey() { return B18ReportKey; }
	public static String[] getGEMReportKey() { return GEMReportKey; }
	public static String[] getLIBReportKey() { return LIBReportKey; }
	public static String[] getRTReportKey() { return RealTimeRepKey; }
	public static String[] getAllSysReportKey() { return AllSysReportKey; }
	public static String[] getAllVTSReportKey() { return AllVTSReportKey; }
	public static String[]  getAllLIBReportKey() { return AllLIBReportKey; }
	
	public static String[] getB16CustReportKey() { return B16CustReportKey; }
	public static String[] getB18CustReportKey() { return B18CustReportKey; }
	public static String[] getGEMCustReportKey() { return GEMCustReportKey; }
	public static String[] getLIBCustReportKey() { return LIBCustReportKey; }
	public static String[] getRTCustReportKey() { return RealTimeCustRepKey; }
	public static String[] getPTPCustReportKey() { return PTPCustRepKey; }
	public static String[] getAllSysCustReportKey() { return AllSysCustReportKey; }
	public static String[] getAllVTSCustReportKey() { return AllVTSCustReportKey; }
	public static String[] getAllLIBCustReportKey() { return AllLIBCustReportKey; }
	
	public static String[] getALL_B16ReportKey() { return ALL_B16ReportKey; }
	public static String[] getALL_B18ReportKey() { return ALL_B18ReportKey; }
	public static String[] getALL_GEMReportKey() { return ALL_GEMReportKey; }
	public static String[] getALL_LIBReportKey() { return ALL_LIBReportKey; }
	public static String[] getALL_AllSysReportKey() { return ALL_AllSysReportKey; }
	public static String[] getALL_AllVTSReportKey() { return ALL_AllVTSReportKey; }
	public static String[] getALL_AllLIBReportKey() { return ALL_AllLIBReportKey; }
	public static String[] getALL_RealTimeRepKey() { return ALL_RealTimeRepKey; }

	/**
	 * Precondition: the array has been built and 0 <= i < length. Otherwise the call throws
	 * NullPointerException or ArrayIndexOutOfBoundsException.
	 */
	public static String getB16ReportKey(int i) { return B16ReportKey[i]; }
	public static String getB18ReportKey(int i) { return B18ReportKey[i]; }
	public static String getGEMReportKey(int i) { return GEMReportKey[i]; }
	public static String getLIBReportKey(int i) { return LIBReportKey[i]; }
	public static String getRTReportKey(int i) { return RealTimeRepKey[i]; }
	public static String getAllSysReportKey(int i){ return AllSysReportKey[i]; }
	public static String getAllVTSReportKey(int i){ return AllVTSReportKey[i]; }
	public static String getAllLIBReportKey(int i){ return AllLIBReportKey[i]; }
	
	public static String getB16CustReportKey(int i) { return B16CustReportKey[i]; }
	public static String getB18CustReportKey(int i) { return B18CustReportKey[i]; }
	public static String getGEMCustReportKey(int i) { return GEMCustReportKey[i]; }
	public static String getLIBCustReportKey(int i) { return LIBCustReportKey[i]; }
	public static String getRTCustReportKey(int i) { return RealTimeCustRepKey[i]; }
	public static String getPTPCustReportKey(int i) { return PTPCustRepKey[i]; }
	public static String getAllSysCustReportKey(int i) { return AllSysCustReportKey[i]; }
	public static String getAllVTSCustReportKey(int i) { return AllVTSCustReportKey[i]; }
	public static String getAllLIBCustReportKey(int i) { return AllLIBCustReportKey[i]; }
	
	public static String getALL_B16ReportKey(int i) { return ALL_B16ReportKey[i]; }
	public static String getALL_B18ReportKey(int i) { return ALL_B18ReportKey[i]; }
	public static String getALL_GEMReportKey(int i) { return ALL_GEMReportKey[i]; }
	public static String getALL_LIBReportKey(int i) { return ALL_LIBReportKey[i]; }
	public static String getALL_AllSysReportKey(int i) { return ALL_AllSysReportKey[i]; }
	public static String getALL_AllVTSReportKey(int i) { return ALL_AllVTSReportKey[i]; }
	public static String getALL_AllLIBReportKey(int i) { return ALL_AllLIBReportKey[i]; }
	public static String getALL_RealTimeRepKey(int i) { return ALL_RealTimeRepKey[i]; }

	public static String[] getB16ReportName() { return B16ReportName; }
	public static String[] getB18ReportName() { return B18ReportName; }
	public static String[] getGEMReportName() { return GEMReportName; }
	public static String[] getLIBReportName() { return LIBReportName; }
	public static String[] getAllSysReportName() { return AllSysReportName; }
	public static String[] getAllVTSReportName() { return AllVTSReportName; }
	public static String[] getAllLIBReportName(){ return AllLIBReportName; }
	
	public static String[] getB16CustReportName() { return B16CustReportName; }
	public static String[] getB18CustReportName() { return B18CustReportName; }
	public static String[] getGEMCustReportName() { return GEMCustReportName; }
	public static String[] getLIBCustReportName() { return LIBCustReportName; }
	public static String[] getRTCustReportName() { return RealTimeCustRepName; }
	public static String[] getPTPCustReportName() { return PTPCustRepName; }
	public static String[] getAllSysCustReportName() { return AllSysCustReportName; }
	public static String[] getAllVTSCustReportName() { return AllVTSCustReportName; }
	public static String[] getAllLIBCustReportName(){ return AllLIBCustReportName; }
	
	public static String[] getALL_B16ReportName() { return ALL_B16ReportName; }
	public static String[] getALL_B18ReportName() { return ALL_B18ReportName; }
	public static String[] getALL_GEMReportName() { return ALL_GEMReportName; }
	public static String[] getALL_LIBReportName() { return ALL_LIBReportName; }
	public static String[] getALL_AllSysReportName() { return ALL_AllSysReportName; }
	public static String[] getALL_AllVTSReportName() { return ALL_AllVTSReportName; }
	public static String[] getALL_AllLIBReportName() { return ALL_AllLIBReportName; }
	
	public static String getB16ReportName(int i) { return B16ReportName[i]; }
	public static String getB18ReportName(int i) { return B18ReportName[i]; }
	public static String getGEMReportName(int i) { return GEMReportName[i]; }
	public static String getLIBReportName(int i) { return LIBReportName[i]; }
	public static String getAllSysReportName(int i) { return AllSysReportName[i]; }
	public static String getAllVTSReportName(int i) { return AllVTSReportName[i]; }
	public static String getAllLIBReportName(int i) { return AllLIBReportName[i]; }
	
	public static String getB16CustReportName(int i) { return B16CustReportName[i]; }
	public static String getB18CustReportName(int i) { return B18CustReportName[i]; }
	public static String getGEMCustReportName(int i) { return GEMCustReportName[i]; }
	public static String getLIBCustReportName(int i) { return LIBCustReportName[i]; }
	public static String getRTCustReportName(int i) { return RealTimeCustRepName[i]; }
	public static String getPTPCustReportName(int i) { return PTPCustRepName[i]; }
	public static String getAllSysCustReportName(int i) { return AllSysCustReportName[i]; }
	public static String getAllVTSCustReportName(int i) { return AllVTSCustReportName[i]; }
	public static String getAllLIBCustReportName(int i) { return AllLIBCustReportName[i]; }
	
	public static String getALL_B16ReportName(int i) { return ALL_B16ReportName[i]; }
	public static String getALL_B18ReportName(int i) { return ALL_B18ReportName[i]; }
	public static String getALL_GEMReportName(int i) { return ALL_GEMReportName[i]; }
	public static String getALL_LIBReportName(int i) { return ALL_LIBReportName[i]; }
	public static String getALL_AllSysReportName(int i) { return ALL_AllSysReportName[i]; }
	public static String getALL_AllVTSReportName(int i) { return ALL_AllVTSReportName[i]; }
	public static String getALL_AllLIBReportName(int i) { return ALL_AllLIBReportName[i]; }

	/**
	 * These are non-null only after createAllCustRep has run, and can then be zero-length arrays.
	 */
	public static String[] getAllCustrepKeys(){ return AllCustrepKeys; }
	public static String[] getAllCustRepNames(){ return AllCustRepNames; }
	public static String[] getAllCustRepParents(){ return AllCustRepParents; }
	public static String[] getAllCustRepTypes(){ return AllCustRepTypes; }
	
	/**
	 * Copies each key from the vector and looks up its heading, then sorts both arrays by heading.
	 * An empty vector resets both arrays to null, so an empty group reads as null rather than as
	 * an empty array.
	 */
	public static void createB16Report(Vector vB16){

	    String key;
		int n = vB16.size();
		if (n > 0) {
			B16ReportKey = new String[n];
			B16ReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vB16.elementAt(i);
				B16ReportKey[i] = key;
				// ResourceBundle.getString throws MissingResourceException for a key with no
				// heading. The build then stops with the new arrays already assigned but only
				// partly filled.
				B16ReportName[i] = (rb.getString(key+".TableHeading"));
			}
			sortArray(B16ReportKey, B16ReportName);
		} else {
			B16ReportKey = null;
			B16ReportName = null;
		}		
	}
	
	/**
	 * Builds the B18 list from the B16 keys followed by the real-time keys, and also records the
	 * real-time keys on their own. For example, with n=2 and m=1 the B18 arrays hold 3 entries,
	 * the real-time key sits at index 2 before sorting, and RealTimeRepKey has length 1.
	 */
	public static void createB18Report(Vector vB16, Vector vRealtime){

		String key;
		int n = vB16.size();
		int m = vRealtime.size();
		
		if (n+m > 0) {
			B18ReportKey = new String[n+m];
			B18ReportName = new String[n+m];
			// This is sized m even when m is 0, so with B16 keys but no real-time keys it becomes
			// an empty array, not null.
			RealTimeRepKey = new String[m];
				
			for (int i = 0; i < n; i++) {
				key = (String)vB16.elementAt(i);
				B18ReportKey[i] = key;
				B18ReportName[i] = (rb.getString(key+".TableHeading"));
			}
		
			for (int i = 0; i < m; i++) {
				key = (String)vRealtime.elementAt(i);
				B18ReportKey[i+n] = key;
				RealTimeRepKey[i] = key;
				B18ReportName[i+n] = (rb.getString(key+".TableHeading"));
			}
			// Only the combined B18 arrays are sorted. RealTimeRepKey keeps the order of the
			// real-time vector.
			sortArray(B18ReportKey, B18ReportName);
		} else {
			B18ReportKey = null;
			B18ReportName = null;
			RealTimeRepKey = null;
		}		
	}

	/**
	 * Takes only those B16 keys whose report info is marked GEM-relevant, then adds every PTP key
	 * without that check. For example, with 3 B16 keys of which 2 are relevant and 1 PTP key, the
	 * arrays have length 3: the relevant keys go at 0 and 1 and the PTP key at 2, before sorting.
	 */
	public static void createGEMReport(Vector vB16, Vector vPTP){
		
	    String key;
		int n = vB16.size();
		int m = vPTP.size();
		int k = 0;

		// This first pass only counts the relevant keys, so that the arrays can be given their
		// exact size before they are filled.
		TReportInfoTable rit = TReportInfoTable.getInstance();
		for (int i = 0; i < n; i++) {
			key = (String)vB16.elementAt(i);
			if ((rit.get(key)).getbGemRelevant()) k++; 
		}
		// The test uses n rather than k. If B16 keys exist but none is relevant and there are no
		// PTP keys, the result is two empty arrays, not null.
		if (n+m > 0){
			GEMReportKey = new String[k+m];
			GEMReportName = new String[k+m];
			// k is reused as a write cursor. After the loop it again equals the relevant count,
			// which is where the PTP entries start.
			k = 0;
			for (int i = 0; i < n; i++) {
				key = (String)vB16.elementAt(i);
				if ((rit.get(key)).getbGemRelevant()) {
					GEMReportKey[k] = key;
					GEMReportName[k++] = (rb.getString(key+".TableHeading"));
				}
			}

			for (int i = 0; i < m; i++) {
				key = (String)vPTP.elementAt(i);
				GEMReportKey[i+k] = key;
				GEMReportName[i+k] = (rb.getString(key+".TableHeading"));
			}
			sortArray(GEMReportKey, GEMReportName);

		} else {
			GEMReportKey = null;
			GEMReportName = null;
		}		
	}

	/**
	 * This follows the same pattern as createB16Report: copy, look up headings, sort, or null when
	 * empty.
	 */
	public static void createLIBReport(Vector vLIB){
		
	    String key;
		int n = vLIB.size();
		if (n > 0) {
			LIBReportKey = new String[n];
			LIBReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vLIB.elementAt(i);
				LIBReportKey[i] = key;
				LIBReportName[i] = (rb.getString(key+".TableHeading"));
			}
			sortArray(LIBReportKey, LIBReportName);
		} else {
			LIBReportKey = null;
			LIBReportName = null;
		}		
	}

	/**
	 * Same pattern as createB16Report, for the all-systems summary group.
	 */
	public static void createAllSysReport(Vector vAllSys){
		
	    String key;
		int n = vAllSys.size();
		if (n > 0) {
			AllSysReportKey = new String[n];
			AllSysReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vAllSys.elementAt(i);
				AllSysReportKey[i] = key;
				AllSysReportName[i] = (rb.getString(key+".TableHeading"));
			}
			sortArray(AllSysReportKey, AllSysReportName);
		} else {
			AllSysReportKey = null;
			AllSysReportName = null;
		}		
	}

	/**
	 * Same pattern as createB16Report, for the all-VTS summary group.
	 */
	public static void createAllVTSReport(Vector vAllVTS){
		
	    String key;
		int n = vAllVTS.size();
		if (n > 0) {
			AllVTSReportKey = new String[n];
			AllVTSReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vAllVTS.elementAt(i);
				AllVTSReportKey[i] = key;
				AllVTSReportName[i] = (rb.getString(key+".TableHeading"));
			}
			sortArray(AllVTSReportKey, AllVTSReportName);
		} else {
			AllVTSReportKey = null;
			AllVTSReportName = null;
		}		
	}

	/**
	 * Same pattern as createB16Report, for the all-library summary group.
	 */
	public static void createAllLIBReport(Vector vAllLIB){
		
	    String key;
		int n = vAllLIB.size();
		if (n > 0) {
			AllLIBReportKey = new String[n];
			AllLIBReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vAllLIB.elementAt(i);
				AllLIBReportKey[i] = key;
				AllLIBReportName[i] = (rb.getString(key+".TableHeading"));
			}
			sortArray(AllLIBReportKey, AllLIBReportName);
		} else {
			AllLIBReportKey = null;
			AllLIBReportName = null;
		}		
	}

	
	/**
	 * Pairs each custom key with the name at the same index in vB16Name. That vector must be at
	 * least as long as vB16, or elementAt throws ArrayIndexOutOfBoundsException. Names come from
	 * the vector, not from the resource bundle.
	 */
	public static void createCustB16Report(Vector vB16, Vector vB16Name){
		
	    String key;
	    String name;
		
	    // Clearing first means that empty input leaves the fields null rather than holding the
	    // previous build's arrays, because the else branch that the default builders use is absent
	    // here.
	    if ( B16CustReportKey != null ) B16CustReportKey = null;
	    if ( B16CustReportName != null ) B16CustReportName = null;
	    
		int n = vB16.size();
		if (n > 0) {
			B16CustReportKey = new String[n];
			B16CustReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vB16.elementAt(i);
				name = (String)vB16Name.elementAt(i);
				B16CustReportKey[i] = key;
				// The "*" prefix lets a custom report be told apart from a default one in the
				// merged ALL_ lists, and it is part of the name that sortArray compares.
				B16CustReportName[i] = "*"+name;
			}
			sortArray(B16CustReportKey, B16CustReportName);
		} 				
	}
	
	/**
	 * Builds the custom B18 list from custom B16 entries followed by custom real-time entries, and
	 * also stores the real-time entries separately. For example, with n=1 and m=2 the B18 arrays
	 * hold 3 entries and the real-time arrays hold 2. createCustRTReport writes the same real-time
	 * fields, so whichever of the two runs last decides their contents.
	 */
	public static void createCustB18Report(Vector vB16, Vector vB16Name, Vector vRealTime, Vector vRealTimeName){

		String key;
	    String name;
	    
	    if ( B18CustReportKey != null ) B18CustReportKey = null;
	    if ( B18CustReportName != null ) B18CustReportName = null;
	    if ( RealTimeCustRepKey != null ) RealTimeCustRepKey = null;
	    if ( RealTimeCustRepName != null ) RealTimeCustRepName = null;
	    
		int n = vB16.size();
		int m = vRealTime.size();
		
		if (n+m > 0) {
			B18CustReportKey = new String[n+m];
			B18CustReportName = new String[n+m];
			// These are sized m even when m is 0, so with custom B16 entries but no real-time ones
			// they become empty arrays, not null.
			RealTimeCustRepKey = new String[m];
			RealTimeCustRepName = new String[m];
				
			for (int i = 0; i < n; i++) {
				key = (String)vB16.elementAt(i);
				name = (String)vB16Name.elementAt(i);
				B18CustReportKey[i] = key;
				B18CustReportName[i] = "*"+name;
			}
		
			for (int i = 0; i < m; i++) {
				key = (String)vRealTime.elementAt(i);
				name = (String)vRealTimeName.elementAt(i);
				B18CustReportKey[i+n] = key;
				B18CustReportName[i+n] = "*"+name;
				RealTimeCustRepKey[i] = key;
				RealTimeCustRepName[i] = "*"+name;
			}
			sortArray(B18CustReportKey, B18CustReportName);
			// The real-time subset is sorted on its own, because sorting the B18 arrays does not
			// reorder these separate arrays.
			sortArray(RealTimeCustRepKey, RealTimeCustRepName);

		} 		
	}

	/**
	 * Unlike createGEMReport, this applies no GEM-relevance filter: every custom B16 entry is
	 * included, followed by every custom PTP entry. The PTP entries are also kept as their own
	 * sorted subset.
	 */
	public static void createCustGEMReport(Vector vB16, Vector vB16Name, Vector vPTP, Vector vPTPName){
		
		String key;
	    String name;
		
	    if ( GEMCustReportKey != null ) GEMCustReportKey = null;
	    if ( GEMCustReportName != null ) GEMCustReportName = null;
	    if ( PTPCustRepKey != null ) PTPCustRepKey = null;
	    if ( PTPCustRepName != null ) PTPCustRepName = null;

		int n = vB16.size();
		int m = vPTP.size();

		if (n+m > 0){
			GEMCustReportKey = new String[n+m];
			GEMCustReportName = new String[n+m];
			PTPCustRepKey = new String[m];
			PTPCustRepName = new String[m];

			for (int i = 0; i < n; i++) {
				key = (String)vB16.elementAt(i);
				name = (String)vB16Name.elementAt(i);
				GEMCustReportKey[i] = key;
				GEMCustReportName[i] = "*"+name;
			}

			for (int i = 0; i < m; i++) {
				key = (String)vPTP.elementAt(i);
				name = (String)vPTPName.elementAt(i);
				GEMCustReportKey[i+n] = key;
				GEMCustReportName[i+n] = "*"+name;
				PTPCustRepKey[i] = key;
				PTPCustRepName[i] = "*"+name;
			}
			sortArray(GEMCustReportKey, GEMCustReportName);
			sortArray(PTPCustRepKey, PTPCustRepName);

		} 				
	}

	/**
	 * Same pattern as createCustB16Report, for library reports.
	 */
	public static void createCustLIBReport(Vector vLIB, Vector vLIBName){
		
	    String key;
	    String name;
		
	    if ( LIBCustReportKey != null ) LIBCustReportKey = null;
	    if ( LIBCustReportName != null ) LIBCustReportName = null;
	    
		int n = vLIB.size();
		if (n > 0) {
			LIBCustReportKey = new String[n];
			LIBCustReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vLIB.elementAt(i);
				name = (String)vLIBName.elementAt(i);
				LIBCustReportKey[i] = key;
				LIBCustReportName[i] = "*"+name;
			}
			sortArray(LIBCustReportKey, LIBCustReportName);
		} 				
	}

	/**
	 * Same pattern as createCustB16Report, for the all-systems summary group.
	 */
	public static void createCustAllSysReport(Vector vAllSys, Vector vAllSysName){
		
	    String key;
	    String name;
		
	    if ( AllSysCustReportKey != null ) AllSysCustReportKey = null;
	    if ( AllSysCustReportName != null ) AllSysCustReportName = null;
	    
		int n = vAllSys.size();
		if (n > 0) {
			AllSysCustReportKey = new String[n];
			AllSysCustReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vAllSys.elementAt(i);
				name = (String)vAllSysName.elementAt(i);
				AllSysCustReportKey[i] = key;
				AllSysCustReportName[i] = "*"+name;
			}
			sortArray(AllSysCustReportKey, AllSysCustReportName);
		} 				
	}

	/**
	 * Same pattern as createCustB16Report, for the all-VTS summary group.
	 */
	public static void createCustAllVTSReport(Vector vAllVTS, Vector vAllVTSName){
		
	    String key;
	    String name;
		
	    if ( AllVTSCustReportKey != null ) AllVTSCustReportKey = null;
	    if ( AllVTSCustReportName != null ) AllVTSCustReportName = null;
	    
		int n = vAllVTS.size();
		if (n > 0) {
			AllVTSCustReportKey = new String[n];
			AllVTSCustReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vAllVTS.elementAt(i);
				name = (String)vAllVTSName.elementAt(i);
				AllVTSCustReportKey[i] = key;
				AllVTSCustReportName[i] = "*"+name;
			}
			sortArray(AllVTSCustReportKey, AllVTSCustReportName);
		} 				
	}

	/**
	 * Same pattern as createCustB16Report, for the all-library summary group.
	 */
	public static void createCustAllLIBReport(Vector vAllLIB, Vector vAllLIBName){
		
	    String key;
	    String name;
		
	    if ( AllLIBCustReportKey != null ) AllLIBCustReportKey = null;
	    if ( AllLIBCustReportName != null ) AllLIBCustReportName = null;
	    
		int n = vAllLIB.size();
		if (n > 0) {
			AllLIBCustReportKey = new String[n];
			AllLIBCustReportName = new String[n];
			for (int i = 0; i < n; i++) {
				key = (String)vAllLIB.elementAt(i);
				name = (String)vAllLIBName.elementAt(i);
				AllLIBCustReportKey[i] = key;
				AllLIBCustReportName[i] = "*"+name;
			}
			sortArray(AllLIBCustReportKey, AllLIBCustReportName);
		} 						
	}
	
	/**
	 * Rebuilds only the custom real-time arrays. These are the same fields that
	 * createCustB18Report also fills.
	 */
	public static void createCustRTReport(Vector vRealTime, Vector vRealTimeName){

		String key;
	    String name;
	    
	    if ( RealTimeCustRepKey != null ) RealTimeCustRepKey = null;
	    if ( RealTimeCustRepName != null ) RealTimeCustRepName = null;
	    
		int m = vRealTime.size();
		
		if (m > 0) {
			RealTimeCustRepKey = new String[m];
			RealTimeCustRepName = new String[m];
		
			for (int i = 0; i < m; i++) {
				key = (String)vRealTime.elementAt(i);
				name = (String)vRealTimeName.elementAt(i);
				RealTimeCustRepKey[i] = key;
				RealTimeCustRepName[i] = "*"+name;
			}
			sortArray(RealTimeCustRepKey, RealTimeCustRepName);

		} 		
	}

	/**
	 * Concatenates default and custom entries and then sorts the result as one list. A null key
	 * array counts as length 0. Each name array is read with its key array's indexes, so it must
	 * be at least that long. For example, 2 defaults and 1 custom give 3 slots, with the defaults
	 * at 0 and 1 and the custom at 2, before sorting interleaves them by name.
	 */
	public static void createALL_B16Report(String[] B16Key, String[] B16Name, String[] B16CustKey, String[] B16CustName){

	    if ( ALL_B16ReportKey != null ) ALL_B16ReportKey = null;
	    if ( ALL_B16ReportName != null ) ALL_B16ReportName = null;
	    
	    int ArrayN = 0, ArrayM = 0;
	    
		if ( B16Key != null) ArrayN = B16Key.length;
		if ( B16CustKey != null) ArrayM = B16CustKey.length;
		// When both inputs are null or empty, the fields stay null from the clearing above.
		if (ArrayN+ArrayM > 0) {
			ALL_B16ReportKey = new String[ArrayN+ArrayM];
			ALL_B16ReportName = new String[ArrayN+ArrayM];
				
			for (int i = 0; i < ArrayN; i++) {
				ALL_B16ReportKey[i] = B16Key[i];
				ALL_B16ReportName[i] = B16Name[i];
			}
			for (int i = 0; i < ArrayM; i++) {
				ALL_B16ReportKey[i+ArrayN] = B16CustKey[i];
				ALL_B16ReportName[i+ArrayN] = B16CustName[i];
			}
			// Each input is already sorted, but two sorted halves are not sorted together, so the
			// merged list has to be sorted again.
			sortArray(ALL_B16ReportKey, ALL_B16ReportName);
		} 		
		
	}

	/**
	 * Same merge as createALL_B16Report, for the B18 group.
	 */
	public static void createALL_B18Report(String[] B18Key, String[] B18Name, String[] B18CustKey, String[] B18CustName){
		
	    if ( ALL_B18ReportKey != null ) ALL_B18ReportKey = null;
	    if ( ALL_B18ReportName != null ) ALL_B18ReportName = null;
	    
		int ArrayN = 0, ArrayM = 0;
	    
		if ( B18Key != null) ArrayN = B18Key.length;
		if ( B18CustKey != null) ArrayM = B18CustKey.length;
		if (ArrayN+ArrayM > 0) {
			ALL_B18ReportKey = new String[ArrayN+ArrayM];
			ALL_B18ReportName = new String[ArrayN+ArrayM];
				
			for (int i = 0; i < ArrayN; i++) {
				ALL_B18ReportKey[i] = B18Key[i];
				ALL_B18ReportName[i] = B18Name[i];
			}
			for (int i = 0; i < ArrayM; i++) {
				ALL_B18ReportKey[i+ArrayN] = B18CustKey[i];
				ALL_B18ReportName[i+ArrayN] = B18CustName[i];
			}
			sortArray(ALL_B18ReportKey, ALL_B18ReportName);
		} 		
				
	}

	/**
	 * Same merge as createALL_B16Report, for the GEM group.
	 */
	public static void createALL_GEMReport(String[] GEMKey, String[] GEMName, String[] GEMCustKey, String[] GEMCustName){
		
	    if ( ALL_GEMReportKey != null ) ALL_GEMReportKey = null;
	    if ( ALL_GEMReportName != null ) ALL_GEMReportName = null;
	    
		int ArrayN  = 0, ArrayM = 0;
		
		if ( GEMKey != null) ArrayN = GEMKey.length;
		if ( GEMCustKey != null) ArrayM = GEMCustKey.length;

		if (ArrayN+ArrayM > 0) {
			ALL_GEMReportKey = new String[ArrayN+ArrayM];
			ALL_GEMReportName = new String[ArrayN+ArrayM];
				
			for (int i = 0; i < ArrayN; i++) {
				ALL_GEMReportKey[i] = GEMKey[i];
				ALL_GEMReportName[i] = GEMName[i];
			}
			for (int i = 0; i < ArrayM; i++) {
				ALL_GEMReportKey[i+ArrayN] = GEMCustKey[i];
				ALL_GEMReportName[i+ArrayN] = GEMCustName[i];
			}
			sortArray(ALL_GEMReportKey, ALL_GEMReportName);
		} 
				
	}

	/**
	 * Same merge as createALL_B16Report, for library reports.
	 */
	public static void createALL_LIBReport(String[] LIBKey, String[] LIBName, String[] LibCustKey, String[] LIBCustName){
		
	    if ( ALL_LIBReportKey != null ) ALL_LIBReportKey = null;
	    if ( ALL_LIBReportName != null ) ALL_LIBReportName = null;
	    
		int ArrayN  = 0, ArrayM = 0;
		
		if ( LIBKey != null) ArrayN = LIBKey.length;
		if ( LibCustKey != null) ArrayM = LibCustKey.length;

		if (ArrayN+ArrayM > 0) {
			ALL_LIBReportKey = new String[ArrayN+ArrayM];
			ALL_LIBReportName = new String[ArrayN+ArrayM];
				
			for (int i = 0; i < ArrayN; i++) {
				ALL_LIBReportKey[i] = LIBKey[i];
				ALL_LIBReportName[i] = LIBName[i];
			}
			for (int i = 0; i < ArrayM; i++) {
				ALL_LIBReportKey[i+ArrayN] = LibCustKey[i];
				ALL_LIBReportName[i+ArrayN] = LIBCustName[i];
			}
			sortArray(ALL_LIBReportKey, ALL_LIBReportName);
		} 		
		
	}

	/**
	 * Same merge as createALL_B16Report, for the all-systems summary group.
	 */
	public static void createALL_AllSysReport(String[] AllSysKey, String[] AllSysName, String[] AllSysCustKey, String[] AllSysCustName){
		
	    if ( ALL_AllSysReportKey != null ) ALL_AllSysReportKey = null;
	    if ( ALL_AllSysReportName != null ) ALL_AllSysReportName = null;
	    
		int ArrayN  = 0, ArrayM = 0;
		
		if ( AllSysKey != null) ArrayN = AllSysKey.length;
		if ( AllSysCustKey != null) ArrayM = AllSysCustKey.length;
		if (ArrayN+ArrayM > 0) {
			ALL_AllSysReportKey = new String[ArrayN+ArrayM];
			ALL_AllSysReportName = new String[ArrayN+ArrayM];
				
			for (int i = 0; i < ArrayN; i++) {
				ALL_AllSysReportKey[i] = AllSysKey[i];
				ALL_AllSysReportName[i] = AllSysName[i];
			}
			for (int i = 0; i < ArrayM; i++) {
				ALL_AllSysReportKey[i+ArrayN] = AllSysCustKey[i];
				ALL_AllSysReportName[i+ArrayN] = AllSysCustName[i];
			}
			sortArray(ALL_AllSysReportKey, ALL_AllSysReportName);
		}
			
	}

	/**
	 * Same merge as createALL_B16Report, for the all-VTS summary group.
	 */
	public static void createALL_AllVTSReport(String[] AllVTSKey, String[] AllVTSName, String[] AllVTSCustKey, String[] AllVTSCustName){
		
	    if ( ALL_AllVTSReportKey != null ) ALL_AllVTSReportKey = null;
	    if ( ALL_AllVTSReportName != null ) ALL_AllVTSReportName = null;
	    
		int ArrayN  = 0, ArrayM = 0;
		
		if ( AllVTSKey != null) ArrayN = AllVTSKey.length;
		if ( AllVTSCustKey != null) ArrayM = AllVTSCustKey.length;
		if (ArrayN+ArrayM > 0) {
			ALL_AllVTSReportKey = new String[ArrayN+ArrayM];
			ALL_AllVTSReportName = new String[ArrayN+ArrayM];
				
			for (int i = 0; i < ArrayN; i++) {
				ALL_AllVTSReportKey[i] = AllVTSKey[i];
				ALL_AllVTSReportName[i] = AllVTSName[i];
			}
			for (int i = 0; i < ArrayM; i++) {
				ALL_AllVTSReportKey[i+ArrayN] = AllVTSCustKey[i];
				ALL_AllVTSReportName[i+ArrayN] = AllVTSCustName[i];
			}
			sortArray(ALL_AllVTSReportKey, ALL_AllVTSReportName);
		}
					
	}

	/**
	 * Same merge as createALL_B16Report, for the all-library summary group.
	 */
	public static void createALL_AllLIBReport(String[] LIBKey, String[] LIBName, String[] LibCustKey, String[] LIBCustName){
		
	    if ( ALL_AllLIBReportKey != null ) ALL_AllLIBReportKey = null;
	    if ( ALL_AllLIBReportName != null ) ALL_AllLIBReportName = null;
	    
		int ArrayN  = 0, ArrayM = 0;
		
		if ( LIBKey != null) ArrayN = LIBKey.length;
		if ( LibCustKey != null) ArrayM = LibCustKey.length;

		if (ArrayN+ArrayM > 0) {
			ALL_AllLIBReportKey = new String[ArrayN+ArrayM];
			ALL_AllLIBReportName = new String[ArrayN+ArrayM];
				
			for (int i = 0; i < ArrayN; i++) {
				ALL_AllLIBReportKey[i] = LIBKey[i];
				ALL_AllLIBReportName[i] = LIBName[i];
			}
			for (int i = 0; i < ArrayM; i++) {
				ALL_AllLIBReportKey[i+ArrayN] = LibCustKey[i];
				ALL_AllLIBReportName[i+ArrayN] = LIBCustName[i];
			}
			sortArray(ALL_AllLIBReportKey, ALL_AllLIBReportName);
		} 		
		
	}

	/**
	 * Appends the second array after the first, with no name array and no sorting. In initialize
	 * the second argument is RealTimeCustRepKey, so the result is the default real-time keys
	 * followed by the custom real-time keys.
	 */
	public static void createALL_RealTimeRep(String[] RTKey, String[] RTName){
		
	    if ( ALL_RealTimeRepKey != null ) ALL_RealTimeRepKey = null;
	    
		int ArrayN  = 0, ArrayM = 0;
		
		if ( RTKey != null) ArrayN = RTKey.length;
		if ( RTName != null) ArrayM = RTName.length;
		if (ArrayN+ArrayM > 0) {
			ALL_RealTimeRepKey = new String[ArrayN+ArrayM];
				
			for (int i = 0; i < ArrayN; i++) {
				ALL_RealTimeRepKey[i] = RTKey[i];
			}
			for (int i = 0; i < ArrayM; i++) {
				ALL_RealTimeRepKey[i+ArrayN] = RTName[i];
			}
		}
					
	}

	/**
	 * Lays out all custom reports one after another in fixed sections: B16, real-time, PTP,
	 * library, all-system, all-VTS and all-library. Each section starts at the sum of the earlier
	 * sizes. For example, with n=2, m=1, q=0 and p=3, the B16 entries take 0–1, the real-time
	 * entry takes 2, PTP takes nothing and library takes 3–5. This reads the custom fields, so the
	 * createCust methods must run first.
	 */
	public static void createAllCustRep(){
		
		TCustReportInfoTable tcrt = TCustReportInfoTable.getInstance();
		TCustReportInfo crtelem = null;
		
		String parentRepKey;

		int n = 0, m = 0, q = 0, p = 0, s = 0, v = 0, u = 0;
		int numOfTotalCustRep = 0;
		// The B18 and GEM custom arrays are not read, because they only combine B16 entries with
		// real-time or PTP entries. Reading the separate subsets lists each custom report exactly
		// once.
		if ( getB16CustReportKey() != null ) n = getB16CustReportKey().length;
		if ( getRTCustReportKey() != null ) m = getRTCustReportKey().length;
		if ( getPTPCustReportKey() != null ) q = getPTPCustReportKey().length;
		if ( getLIBCustReportKey() != null ) p = getLIBCustReportKey().length;
		if ( getAllSysCustReportKey() != null ) s = getAllSysCustReportKey().length;
		if ( getAllVTSCustReportKey() != null ) v = getAllVTSCustReportKey().length;
		if ( getAllLIBCustReportKey() != null ) u = getAllLIBCustReportKey().length;
		
		// When every group is empty this total is 0, and the four arrays become zero-length rather
		// than null.
		numOfTotalCustRep = n+m+p+q+s+v+u;
		AllCustrepKeys = new String[numOfTotalCustRep];
		AllCustRepNames = new String[numOfTotalCustRep];
		AllCustRepParents = new String[numOfTotalCustRep];
		AllCustRepTypes = new String[numOfTotalCustRep];
		
		for ( int i = 0; i < n; i++ ){
			AllCustrepKeys[i] = getB16CustReportKey(i);
			AllCustRepNames[i] = getB16CustReportName(i);
			AllCustRepTypes[i] = "Time, Individual VTS";
		}
		
		for ( int i = 0; i < m; i++ ){
			AllCustrepKeys[i+n] = getRTCustReportKey(i);
			AllCustRepNames[i+n] = getRTCustReportName(i);
			AllCustRepTypes[i+n] = "Real Time, Individual VTS";
		}
		
		for ( int i = 0; i < q; i++ ){
			AllCustrepKeys[i+n+m] = getPTPCustReportKey(i);
			AllCustRepNames[i+n+m] = getPTPCustReportName(i);
			AllCustRepTypes[i+n+m] = "Time, Individual PTP";
		}
		
		for ( int i = 0; i < p; i++ ){
			AllCustrepKeys[i+n+m+q] = getLIBCustReportKey(i);
			AllCustRepNames[i+n+m+q] = getLIBCustReportName(i);
			AllCustRepTypes[i+n+m+q] = "Time, Individual Library";
		}
		
		for ( int i = 0; i < s; i++ ){
			AllCustrepKeys[i+n+m+q+p] = getAllSysCustReportKey(i);
			AllCustRepNames[i+n+m+q+p] = getAllSysCustReportName(i);
			AllCustRepTypes[i+n+m+q+p] = "Summary, All System";
		}
		
		for ( int i = 0; i < v; i++ ){
			AllCustrepKeys[i+n+m+q+p+s] = getAllVTSCustReportKey(i);
			AllCustRepNames[i+n+m+q+p+s] = getAllVTSCustReportName(i);
			AllCustRepTypes[i+n+m+q+p+s] = "Summary, All VTS";
		}
		
		for ( int i = 0; i < u; i++ ){
			AllCustrepKeys[i+n+m+q+p+s+v] = getAllLIBCustReportKey(i);
			AllCustRepNames[i+n+m+q+p+s+v] = getAllLIBCustReportName(i);
			AllCustRepTypes[i+n+m+q+p+s+v] = "Summary, All Library";
		}
		
		// Each custom key is looked up in the custom report table, and its parent key's heading
		// becomes the parent name. A key with no table entry gets "Unknown", and a parent key with
		// no heading makes getString throw.
		for ( int i = 0; i < AllCustrepKeys.length; i++ ){
			crtelem = tcrt.get(AllCustrepKeys[i]);
			if ( crtelem != null ){
				parentRepKey = crtelem.getParentRepKey();
				AllCustRepParents[i] = rb.getString(parentRepKey+".TableHeading");
			}else {
				AllCustRepParents[i] = "Unknown";
			}
		}
		
	}
	
	/**
	 * The stages must run in this order: the default builders, then the custom builders, then the
	 * ALL_ merges, which read the fields those builders set, then createAllCustRep, which reads
	 * the custom fields. Each call replaces the previous results.
	 */
	public static void initialize(){
		
		createB16Report(TReportSetVector.getVecB16());
		// The same B16 vector feeds the B16, B18 and GEM default lists, so one B16 key can appear
		// in all three.
		createB18Report(TReportSetVector.getVecB16(), TReportSetVector.getVecRealTime());
		createGEMReport(TReportSetVector.getVecB16(),TReportSetVector.getVecPTP());
		createLIBReport(TReportSetVector.getVecLIB());
		createAllSysReport(TReportSetVector.getVecAllSys());
		createAllVTSReport(TReportSetVector.getVecAllVTS());
		createAllLIBReport(TReportSetVector.getVecAllLIB());
		
		createCustB16Report(TReportSetVector.getCustVecB16(), TReportSetVector.getCustVecB16Name());
		createCustB18Report(TReportSetVector.getCustVecB16(), TReportSetVector.getCustVecB16Name(), TReportSetVector.getCustVecRealTime(), TReportSetVector.getCustVecRealTimeName());
		createCustGEMReport(TReportSetVector.getCustVecB16(), TReportSetVector.getCustVecB16Name(), TReportSetVector.getCustVecPTP(), TReportSetVector.getCustVecPTPName());
		createCustLIBReport(TReportSetVector.getCustVecLIB(), TReportSetVector.getCustVecLIBName());
		createCustAllSysReport(TReportSetVector.getCustVecAllSys(), TReportSetVector.getCustVecAllSysName());
		createCustAllVTSReport(TReportSetVector.getCustVecAllVTS(), TReportSetVector.getCustVecAllVTSName());
		createCustAllLIBReport(TReportSetVector.getCustVecAllLIB(), TReportSetVector.getCustVecAllLIBName());

		createALL_B16Report(B16ReportKey, B16ReportName, B16CustReportKey, B16CustReportName);
		createALL_B18Report(B18ReportKey, B18ReportName, B18CustReportKey, B18CustReportName);
		createALL_GEMReport(GEMReportKey, GEMReportName, GEMCustReportKey, GEMCustReportName);
		createALL_LIBReport(LIBReportKey, LIBReportName, LIBCustReportKey, LIBCustReportName);
		createALL_AllSysReport(AllSysReportKey, AllSysReportName, AllSysCustReportKey, AllSysCustReportName);
		createALL_AllVTSReport(AllVTSReportKey, AllVTSReportName, AllVTSCustReportKey, AllVTSCustReportName);
		createALL_AllLIBReport(AllLIBReportKey, AllLIBReportName, AllLIBCustReportKey, AllLIBCustReportName);
		// Passes the custom real-time keys as the second argument, so ALL_RealTimeRepKey holds
		// keys only.
		createALL_RealTimeRep(RealTimeRepKey, RealTimeCustRepKey);
		
		createAllCustRep();
		
	}

	/**
	 * An exchange sort that orders Name with the locale's Collator and swaps the matching entries
	 * of key at the same time, so each pair stays together. key must be at least as long as Name.
	 * The arrays are changed in place and nothing is returned. The cost grows with the square of
	 * the length.
	 */
	public static void sortArray(String[] key, String[] Name) {
			
		String temp, temp1;
			
		// A Collator orders names the way the installed locale expects, instead of by raw
		// character codes.
		Collator coll = Collator.getInstance( APIFactory.getInstalledLocale() );
		// After pass i, position i holds the name that sorts first among positions i onward, so
		// positions 0..i are final.
		for(int i=0;i<Name.length;i++) {
		 	for(int j=i+1;j<Name.length;j++) {
		 		// For example, Name ["Beta","Alpha"] with key ["k2","k1"] compares greater at i=0,
		 		// j=1 and swaps, giving ["Alpha","Beta"] and ["k1","k2"]. Equal names are never
		 		// swapped.
		 		if (coll.compare(Name[i],Name[j]) > 0) {
		 			temp = Name[i];
		 			Name[i] = Name[j];
		 			Name[j] = temp;
		 			temp1 = key[i];
					key[i] = key[j];
					key[j] = temp1;
					
				}
			}	
		}	
	}
	
}
