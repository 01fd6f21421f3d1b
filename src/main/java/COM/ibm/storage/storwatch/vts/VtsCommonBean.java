package COM.ibm.storage.storwatch.vts;

/*
 * This class is a bean holding the report columns that the report
 * processors (e.g. TSummaryReportProc, TTimeReportProc) pass down
 * to the JSPs.
 */

public class VtsCommonBean
{
    private static final String copyright = "(c) Copyright IBM Corporation 1999, 2000";
    /**
     * Left null by the constructor. Both index accessors need the array set first and throw for an
     * index outside it.
     */
    TReportColumn[] reportColumns;

    public VtsCommonBean()
    {
    }

    /**
     * Returns the reportColumns.
     * 
     * @return TReportColumn[]
     */
    public TReportColumn[] getReportColumns()
    {
        return reportColumns;
    }

    /**
     * Returns a reportColumn in the array specified by the index.
     * 
     * @param index int
     */
    public TReportColumn getReportColumns(int index)
    {
        return reportColumns[index];
    }

    /**
     * Sets the reportColumns.
     * 
     * @param reportColumns The reportColumns to set
     */
    public void setReportColumns(TReportColumn[] reportColumns)
    {
        this.reportColumns = reportColumns;
    }

    /**
     * Sets a reportColumn in the array specified by the index.
     * 
     * @param index The index to set
     * @param reportColumn The reportColumn to set
     */
    public void setReportColumns(int index, TReportColumn reportColumn)
    {
        this.reportColumns[index] = reportColumn;
    }
}
