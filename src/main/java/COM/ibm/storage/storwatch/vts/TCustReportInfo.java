/*
 * Holds the settings of one customized report: its column keys, report group, name, title, parent
 * key, type and report-set codes, summary flag, system index, extra heading keys, help URL and
 * navigation item. The third constructor derives these from an existing TReportInfo combined with
 * the caller's chosen column keys, title, parent key and name; the other two serve BML loading and
 * pre-sized key arrays. Accessors and setters pass values through without checks.
 */
package COM.ibm.storage.storwatch.vts;

public class TCustReportInfo {

    /**************************************************
     * Constants
     */
    public static final short  RTYPE_TIME     = 0;
    public static final short  RTYPE_SUMMARY  = 1;
    public static final short  RTYPE_REALTIME = 2;
    public static final short  RTYPE_CHART    = 3;

    /**
     * Codes stored in reportSet, which starts at -1 and so matches none of them until it is set.
     */
    public static final short  RSET_B16       = 0;
    public static final short  RSET_REALTIME  = 1;
    public static final short  RSET_PTP       = 2;
    public static final short  RSET_LIB       = 3;
    public static final short  RSET_ALLSYS    = 4;
    public static final short  RSET_ALLVTS    = 5;
    public static final short  RSET_ALLLIB    = 6;

    /**************************************************
     * instance data
     */
    private String[]  columnKeys;
    private String    reportGroupKey;
    private String    nameRepChrt;
    private int       reportType         = RTYPE_SUMMARY;
    private boolean   bHasSummary        = false;
    /**
     * Starts at -1 and is visible to subclasses and to the package.
     */
    protected int     systemIndex        = -1;
    private String[]  additionalHdngKeys;
    private String    reportTitle;
    private String    parentRepKey;
    private String    fieldHelpURL;
    private String    navItemId;
    private int       reportSet          = -1;


    /*****************************************
     * Empty Constructor used by bml file
     */
    public TCustReportInfo() {}

    public TCustReportInfo(int numReportedColumns) {
	// The slots start null and are filled through setcolumnKeys(int, String).
	columnKeys = new String[numReportedColumns];
    }

    /*****************************************
     * Constructor used by call to Generate Customized reports
     */
    public TCustReportInfo( TReportInfo ri,
			String[] keyList,
			String title,
			String parentKey,
			String reportname )
    {
	columnKeys = new String[keyList.length];

	if (ri.getadditionalHdngKeys()!=null)
	    if (ri.getadditionalHdngKeys().length > 0)
		additionalHdngKeys = new String[ri.getadditionalHdngKeys().length];

	// The caller's array is kept rather than copied, so later edits to keyList change this
	// report's columns.
	columnKeys          = keyList;

	reportGroupKey      = ri.getReportGroupKey();
	nameRepChrt         = reportname;
	reportType          = ri.getreportType();
	bHasSummary         = ri.getbHasSummary();
	additionalHdngKeys  = ri.getadditionalHdngKeys();
	systemIndex         = ri.getSystemIndex();
	// title must not be null, since it is trimmed; leading and trailing spaces are dropped.
	reportTitle = title.trim();
	parentRepKey        = parentKey;
	fieldHelpURL        = ri.getFieldHelpURL();
	navItemId           = ri.getNavItemId();
	reportSet           = ri.getreportSet();
    }

    /****************************************************
     * Accessors
     */
    public String	getnameRepChrt()	{return nameRepChrt;}
    public String[]	getcolumnKeys()		{return columnKeys;}
    public String	getReportGroupKey()	{return reportGroupKey;}
    /**
     * Throws NullPointerException after the empty constructor until a key array is set.
     */
    public String	getcolumnKeys(int i)	{return columnKeys[i];}
    public int		getreportType()		{return reportType;}
    public boolean	getbHasSummary()	{return bHasSummary;}
    public int		getSystemIndex()	{return systemIndex;}
    public String[]	getadditionalHdngKeys()	{return additionalHdngKeys;}
    public String	getadditionalHdngKeys(int i)	{return additionalHdngKeys[i];}
    public String       getFieldHelpURL() { return fieldHelpURL; }
    public String       getNavItemId()  { return navItemId; }
    public String       getReportTitle() {return reportTitle;}
    public String       getParentRepKey() {return parentRepKey;}
    public int          getreportSet()	{return reportSet;}

    public void setnameRepChrt(String value) {nameRepChrt = value;}
    public void setcolumnKeys(String[] value) { columnKeys = value;}
    public void setReportGroupKey(String value) {reportGroupKey = value;}
    public void setcolumnKeys(int i, String value) { columnKeys[i] = value;}
    public void setreportType (int value) { reportType = value;}
    public void setbHasSummary (boolean value) { bHasSummary = value;}
    public void setSystemIndex (int value) {systemIndex = value;}
    /**
     * Needs a non-null array at least i+1 long, set through setadditionalHdngKeys(String[]) or
     * taken from the source report.
     */
    public void setadditionalHdngKeys (int i, String value) { additionalHdngKeys[i] = value;}
    public void setadditionalHdngKeys (String[] value){additionalHdngKeys = value;}
    public void setFieldHelpURL(String url) { fieldHelpURL = url; }
    public void setNavItemId( String navId ) { navItemId = navId; }
    public void setReportTitle(String title) {reportTitle = title;}
    public void setParentRepKey(String key) { parentRepKey=key;}
    public void setreportSet(int value) { reportSet = value; }
}
