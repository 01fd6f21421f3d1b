/*
 * Extends TReportInfo with chart settings: a chart type string defaulting to line, an x-axis label
 * type defaulting to time, the key for x-axis labels, legend keys and extra x-axis columns. The
 * empty constructor leaves both arrays null, so the indexed accessors need an array set first; the
 * sized constructor allocates them and passes the data-set count to TReportInfo. getGroupKey
 * resolves a report key through the TReportInfoTable singleton.
 */
package COM.ibm.storage.storwatch.vts;

public class TChartInfo extends TReportInfo {

    /*********************************************
     * Constants
     */
    public static final String	CHTYPE_LINE	= "line";
    public static final String	CHTYPE_BAR	= "bar";
    public static final String	CHTYPE_STACK	= "stack";

    public static final short	XAXIS_TIME	= 0;
    public static final short	XAXIS_METRIC	= 1;
    public static final short	XAXIS_RESOURCE	= 2;

    /*********************************************
     * Instance data
     */
    private String	parentReportKey;
    private String	chartDataKey;
    private String	chartType	= CHTYPE_LINE;
    private String[]	xColumns;	//used when more than one data column is selected as x-axis labels
    private short	xAxisLabelType	= XAXIS_TIME;
    private String	xAxisLabelKey;
    private String[]	legendKeys;

    /*********************************************
     * Empty constructor for BML
     */
    public TChartInfo()
    {
    }

    /*********************************************
     * Constructor that initializes arrays
     */
    public TChartInfo(int numDataSets, int numLegends, int numXColumns)
    {
	super(numDataSets);
	// The new arrays hold nulls until they are filled through the indexed setters.
	legendKeys = new String[numLegends];
	xColumns = new String[numXColumns];
    }

    /**
     * get the report group key for a given report info key
     */
    public static String getGroupKey(String reportKey)
    {
	TReportInfoTable iTable = TReportInfoTable.getInstance();
	// The entry must be a TChartInfo, or the cast throws ClassCastException; with no entry for the
	// key, rep is null and the return statement throws NullPointerException.
	TChartInfo rep = (TChartInfo) iTable.get(reportKey);

	TReportGroupTable grpTable = TReportGroupTable.getInstance();
	return rep.getReportGroupKey();
    }

    /*********************************************
     * Accessors
     */
    public String	getchartDataKey()	{return chartDataKey;}
    public String	getparentReportKey()	{return parentReportKey;}
    public String	getchartType()		{return chartType;}
    public String	getxAxisLabelKey()	{return xAxisLabelKey;}
    public short	getxAxisLabelType()	{return xAxisLabelType;}
    public String[]	getlegendKeys()		{return legendKeys;}
    /**
     * Throws NullPointerException while legendKeys is null, which is the state after the empty
     * constructor until setlegendKeys(String[]) runs.
     */
    public String	getlegendKeys(int i)	{return legendKeys[i];}
    public String[]	getxColumns()		{return xColumns;}
    public String	getxColumns(int i)	{return xColumns[i];}

    public void setchartDataKey(String value)		{chartDataKey = value;}
    public void setparentReportKey(String value)	{parentReportKey = value;}
    public void setchartType(String value)		{chartType = value;}
    public void setxAxisLabelKey(String value)		{xAxisLabelKey = value;}
    public void setxAxisLabelType(short value)		{xAxisLabelType = value;}
    public void setlegendKeys(String[] col)		{legendKeys = col;}
    /**
     * Needs an array at least i+1 long, from the sized constructor or from
     * setlegendKeys(String[]).
     */
    public void setlegendKeys(int i, String value)	{legendKeys[i] = value;}
    public void setxColumns(String[] value)		{xColumns = value;}
    public void setxColumns(int i, String value)	{xColumns[i] = value;}
}
