/*
 * Holds the settings for one report or chart: its column keys, the key of its report group, extra
 * heading keys, its report type, which report set lists it, its help URL and its navigation item
 * id. Objects are built empty or with a column count, then filled through setters. The numeric
 * RTYPE and RSET constants give the meaning of the reportType and reportSet fields.
 * TReportSetVector.initialize reads reportSet to sort report keys into per-set vectors.
 */
package COM.ibm.storage.storwatch.vts;

/**
 * Item Description:  This is a data class that is used to hold information about report.
 * <br>This class has: <br>String nameRepChrt
 *                <br>String[] columnKeys
 */

public class TReportInfo {

    /**
     * Values for reportType, which is stored as an int although these constants are short.
     */
    public final static short RTYPE_TIME = 0;
    public final static short RTYPE_SUMMARY = 1;
    public final static short RTYPE_REALTIME = 2;
    public final static short RTYPE_CHART = 3;
    /**
     * Values for reportSet, from 0 to 6; TReportSetVector.initialize switches on exactly these
     * seven values and drops any other.
     */
    public final static short RSET_B16 = 0;
    public final static short RSET_REALTIME= 1;
    public final static short RSET_PTP= 2;
    public final static short RSET_LIB= 3;
    public final static short RSET_ALLSYS= 4;
    public final static short RSET_ALLVTS= 5;
    public final static short RSET_ALLLIB= 6;        

    private String[] columnKeys;
    private String reportGroupKey;
    private String nameRepChrt;
    /**
     * Defaults to 1, which is RTYPE_SUMMARY, so an info whose type is never set counts as a
     * summary report.
     */
    private int reportType = 1;
    private boolean bHasSummary = false;
    private String[] additionalHdngKeys;
    /**
     * -1 until setSystemIndex is called; protected, so subclasses can also write it directly.
     */
    protected int systemIndex = -1;
    /**
     * -1 means the report is in no set, and TReportSetVector.initialize skips it.
     */
    private int reportSet = -1;        //set of reports this rchart is listed in
    private boolean bGemRelevant = false;              //indicates whether or not a rchart is relevant to GeM Systems.

    private String fieldHelpURL; //help URL for the fields
    private String navItemId;    //Navigation Item ID

    public TReportInfo() {
    }

    /**
     * Makes an array of numOfColumns null entries for setcolumnKeys(int, String) to fill; the
     * no-argument constructor leaves columnKeys null, so setcolumnKeys(String[]) must come before
     * any indexed get or set.
     */
    public TReportInfo(int numOfColumns) {
        columnKeys = new String[numOfColumns];
    }

    public String getnameRepChrt() {
        return this.nameRepChrt;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in this object.
     */
    public String[] getcolumnKeys() {
        return columnKeys;
    }

    public String getReportGroupKey() {
	return reportGroupKey;
    }

    public String getcolumnKeys(int item) {
        return columnKeys[item];
    }

    public int getreportType() {
        return reportType;
    }

    public boolean getbHasSummary() {
        return bHasSummary;
    }

    public int getSystemIndex() {
        return this.systemIndex;
    }

    public String[] getadditionalHdngKeys() {
      return additionalHdngKeys;
    }
 
    public String getadditionalHdngKeys(int item) {
      return additionalHdngKeys[item];
    }

    public String getFieldHelpURL() {
      return fieldHelpURL;
    }

    public String getNavItemId() {
      return navItemId;
    }

    public int getreportSet() {
      return reportSet;
    }

    public boolean getbGemRelevant() {
      return bGemRelevant;
    }

    public void setnameRepChrt (String nameRepChrt) {
        this.nameRepChrt = nameRepChrt;
    }


    public void setcolumnKeys(String[] columnKeys) {
        this.columnKeys = columnKeys;
    }

    public void setReportGroupKey(String key) {
	this.reportGroupKey = key;
    }

    public void setcolumnKeys(int item, String columnKey) {
        this.columnKeys[item] = columnKey;
    }

    public void setreportType(int reportType) {
        this.reportType = reportType;
    }

    public void setbHasSummary(boolean bHasSummary) {
        this.bHasSummary = bHasSummary;
    }

    public void setSystemIndex(int sysIdx) {
        this.systemIndex = sysIdx;
    }

    /**
     * No constructor allocates additionalHdngKeys, so setadditionalHdngKeys(String[]) must be
     * called first or this call throws a NullPointerException.
     */
    public void setadditionalHdngKeys(int item, String headingKey) {
        this.additionalHdngKeys[item] = headingKey;
    }

    public void setadditionalHdngKeys(String[] additionalHdngKeys) {
        this.additionalHdngKeys = additionalHdngKeys;
    }

    public void setFieldHelpURL(String url) {
      this.fieldHelpURL = url;
    }

    public void setNavItemId(String navItemId) {
      this.navItemId = navItemId;
    }

    public void setreportSet(int rSet) {
        this.reportSet = rSet;
    }    

    public void setbGemRelevant(boolean bGemRelevant) {
        this.bGemRelevant = bGemRelevant;
    }

}
