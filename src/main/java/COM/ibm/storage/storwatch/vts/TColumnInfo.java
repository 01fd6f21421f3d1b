/*
 * Describes how one report column is shown and summarized: its id, a display type code, a metric
 * name, a summary type code, whether it spans rows, display and summary precisions, a translate
 * flag and its heading ids. Fields are set through plain setters; the empty constructor leaves
 * headingId null, while the sized one allocates it.
 */
package COM.ibm.storage.storwatch.vts;

/**
 * This class is responsible for holding information about columns reported
 * in a report.
 */
public class TColumnInfo {
    /**************************************************
     * Constants
     */
    public static final short SUMMARY_SUMMARY = 0;
    public static final short SUMMARY_NONE    = 1;
    public static final short SUMMARY_SUM     = 2;
    public static final short SUMMARY_AVG     = 3;
    public static final short SUMMARY_MAX     = 4;
    public static final short SUMMARY_MIN     = 5;
    public static final short SUMMARY_LATEST  = 6;

    /**
     * Codes for displayType; a new column starts as DISPLAY_STRING.
     */
    public static final short DISPLAY_STRING  = 0;
    public static final short DISPLAY_INTEGER = 1;
    public static final short DISPLAY_FLOAT   = 2;
    public static final short DISPLAY_DATE    = 3;
    public static final short DISPLAY_HOUR    = 4;
    public static final short DISPLAY_TIME    = 5;

    /**************************************************
     * Instance data
     */
    private String      id;
    private short       displayType = DISPLAY_STRING;
    private String      metricName;
    private short       summaryType = SUMMARY_NONE;
    private boolean	spanRows = false;
    /**
     * Both precisions start at 0 until set.
     */
    private int		displayPrecision;
    private int		summaryPrecision;
    private boolean      translate = false;
    /**
     * Heading ids, ordered from most general to most specific.
     */
    private String[]	headingId;

    /*****************************************
     * Empty constructor used by bml file
     */
    public TColumnInfo()
    {
    }

    /*****************************************
     * Constructor that initializes string array
     */
    public TColumnInfo(int numHeadings)
    {
	// The array slots start null and are filled one by one through setHeadingId(int, String).
	headingId = new String[numHeadings];
    }

    /**************************************************
     * Accessors for all the instance data
     */
    public String    getId()            { return id; }
    public short     getDisplayType()   { return displayType; }
    public String    getMetricName()    { return metricName; }
    public short     getSummaryType()   { return summaryType; }
    public boolean   isSpanRows()       { return spanRows; }
    public int	     getDisplayPrecision() { return displayPrecision; }
    public int       getSummaryPrecision() { return summaryPrecision; }
    public String[]  getHeadingId()     { return headingId; }
    /**
     * Throws NullPointerException while headingId is null, and ArrayIndexOutOfBoundsException for
     * an i outside the array.
     */
    public String    getHeadingId(int i){ return headingId[i]; }
    public boolean   isTranslate()      { return translate; }

    public void      setId(String value)                { id = value; }
    public void      setDisplayType(short value)        { displayType = value; }
    public void      setMetricName(String value)        { metricName = value; }
    public void      setSummaryType(short value)        { summaryType = value; }
    public void      setSpanRows(boolean value)         { spanRows = value; }
    /**
     * Both precision setters take a short, which widens into the int field.
     */
    public void      setDisplayPrecision(short value)   { displayPrecision = value; }
    public void      setSummaryPrecision(short value)   { summaryPrecision = value; }
    /**
     * Stores the caller's array itself, so later changes to it show through getHeadingId.
     */
    public void      setHeadingId(String[] value)        { headingId = value; }
    public void      setHeadingId(int i, String value)   { headingId[i] = value; }
    public void      setTranslate(boolean value)        { translate = value; }
}
