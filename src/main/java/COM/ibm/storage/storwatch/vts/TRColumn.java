package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The TRColumn is the Abstract Base Class for a column in a formatted report on the VTS.
 */

public abstract class TRColumn 
{

    private final static String copyright = "(c) Copyright IBM Corporation 2000";

    private final static String MESSAGE_BUNDLE = "COM.ibm.storage.storwatch.vts.resources.TMessages";
    private final static String RESBUNDLE_NAME = "COM.ibm.storage.storwatch.vts.resources.TText";
    private final static String MESSAGE_COMP = "VTS";
    /**
     * Style A marks warnings and both carry-overs. Style B marks critical values only.
     */
    private final static String THRESHOLD_STYLE_A = "thresholdColorA";
    private final static String THRESHOLD_STYLE_B = "thresholdColorB";

    // an id which will match up a column with a set of the table headings id.
    protected String id;

    // the metricKey associated with this column.  used for link and threshold processing
    protected String metricKey;
    
    // if this is set to true, the cell which are constiguous and same value will be rolled up
    // into a single cell.
    protected boolean spanRows = false;

    // if a id matches up 1-to-1 with a column in the heading, simply set this id
    protected String headingId[];
    /**
     * The locale is the installed one, set once per column.
     */
    protected Locale loc;
    protected MessageWriter mw;
    protected ResourceBundle rb;
    protected SimpleDateFormat vtsDateFormat;
    protected TMetricInfo metricInfo;

    protected String linkToReportName;
    protected boolean thresholdLink = false;
    
    // is this column one that the user can select
    protected boolean selectable = true;

    /**
     * vtsDateFormat and headingId stay null here. Carry-over severities in setCellThresholdStyle
     * need vtsDateFormat.
     */
    public TRColumn() 
    {
        super();
        initMW();
    }
    
    /**
     * Constructs a column with a given number of heading ids.
     */
    public TRColumn(int nRows) 
    {
        // initMW must run first, because it sets the loc read by getVTSDateFormat.
        initMW();
        headingId = new String[nRows];
        vtsDateFormat = TUtil.getVTSDateFormat(loc);
        
    }
    
    /**
     * Performs some standard intialization tasks.
     */
    private void initMW() 
    {
        loc = APIFactory.getInstalledLocale();
        // The message writer is created before the bundle load, so a load failure can be reported
        // through it. If the load fails, rb stays null.
        mw = ((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(loc, MESSAGE_COMP, MESSAGE_BUNDLE);
        try 
        {
            rb = ResourceBundle.getBundle( RESBUNDLE_NAME, loc );
        } 
        catch (Exception e) 
        {
            e.printStackTrace(System.err);
            if (mw != null)
                mw.writeException(e);
        }        
    }
 
    public String getId() { return id; }
        
    public String getMetricKey() { return metricKey; }

    public boolean isSpanRows() { return spanRows; }
    
    public String[] getHeadingId() { return headingId; }
    
    public String getHeadingId(int index) { return headingId[index]; }

    public String getLinkToReportName() { return linkToReportName; }    

    public boolean isThresholdLink() { return thresholdLink; }

    public boolean isSelectable() { return selectable; }
    
    public void setId(String id) { this.id = id; }

    public void setMetricKey(String key) { this.metricKey = key; }
    
    public void setSpanRows(boolean inSpanRows) { this.spanRows = inSpanRows; }
    
    public void setHeadingId(String[] inHeadingId) { this.headingId = inHeadingId; }
    
    public void setHeadingId(int index, String value) { headingId[index] = value; }

    public void setLinkToReportName(String inReportName) { this.linkToReportName = inReportName; }
    
    public void setThresholdLink(boolean inThreshold) { this.thresholdLink = inThreshold; }
    
    public void setSelectable(boolean inSelectable) { this.selectable = inSelectable; }

    /**
     * generates the particular HTML column for a table
     * @param values are the column values
     * @param table is the calling table for this column
     */
    public abstract TCellDisplay[] generateColumn(Object[] values, TValueRange[] range, short period, TTableDisplay table, Object [] summary);

    /**
     * calculates the summary entry for a column; by default returns the no data text
     * @param values are the column values
     */
    public String calculateSummary(Object[] values)
    {
        // Subclasses override this. The default always returns the no-data text.
        return  rb.getString("VTSReport.noData");
    }
   
    protected short[] resolveThresholds(Object [] values, TValueRange [] ranges, short period)
    {
	    int value;
        TValueRange valueRange;
        short severity[];
        // With no thresholds registered for the metric key, every row resolves to SEVERITY_NONE.
        TMetricThresholds threshold = TThresholdTable.get(getMetricKey());
        
        severity = new short[values.length];
        if ( threshold != null )
   	    {
	        for(int i = 0; i < values.length; i++)  // for each row resolve the severity
            {
                if (values[i] instanceof Number)
                {
                    // intValue truncates before comparison, so 79.9 is tested as 79.
                    value = ((Number)values[i]).intValue();

                    // ranges may be null as a whole. Otherwise it must be at least as long as
                    // values, and null entries skip the carry check.
                    if (ranges == null)
                        valueRange = null;
                    else
                        valueRange = ranges[i];
                    // A non-null range with the realtime period (0) makes resolveSeverity index
                    // below the array.
                    severity[i] = threshold.resolveSeverity(value,period, valueRange);
                }
                else
                    severity[i] = TMetricThresholds.SEVERITY_NONE;
            }
        }
        else
        {
            // null out all the severities
            for(int i = 0; i < values.length; i++)  
                 severity[i] = TMetricThresholds.SEVERITY_NONE;
        }
        return severity;
    }
    
    /**
     * Upates a single cell in a table and sets/resets the style class if appropriate.
     * called by any routine which creates a cell entry in a report table
     * @param severity is the warning/critical values resolved for this metric for this row
     * @param columnEntry is the cell which will be updated with the style/linl.
     * @param table is the calling table which is used to provide further date info if needed
     * @param isThresholdLink indicates whether the cell should be a link if it exceeded threshold.
     * @param dateText is the data/time string associated with this metric if a threshold link is created
     *        then tis date/time stamp will be used to set up the appropropriate link info
     */
    protected void setCellThresholdStyle(short severity, TCellDisplay columnEntry,int index, TTableDisplay table, boolean isThresholdLink, String linkToReportName, String dateText)
    {

        // set up style class for the cell and toggle on if based on severity
        if ((severity & TMetricThresholds.SEVERITY_CRITICAL) > 0)
            columnEntry.setStyleClass(THRESHOLD_STYLE_B);
        else
            if ((severity & TMetricThresholds.SEVERITY_WARNING) > 0)
                columnEntry.setStyleClass(THRESHOLD_STYLE_A);
            else
    	        if ((severity & TMetricThresholds.SEVERITY_CARRY_CRITICAL) > 0)
                    columnEntry.setStyleClass(THRESHOLD_STYLE_A);
                else
        	        if ((severity & TMetricThresholds.SEVERITY_CARRY_WARNING) > 0)
                        columnEntry.setStyleClass(THRESHOLD_STYLE_A);
                
        // if a carry over threshld s set in this cell, set up to carry over
        if (((severity & TMetricThresholds.SEVERITY_CARRY_CRITICAL) > 0) ||
            ((severity & TMetricThresholds.SEVERITY_CARRY_WARNING) > 0))
        {
            // index must be a row the table can date. The carry link is set first, so a threshold
            // link below replaces it when both apply. For example, severity 1 | 4 = 5 gets style B
            // and then the threshold link.
            String rowDate = vtsDateFormat.format(table.getDateForRow(index));
            columnEntry.setLinkURL("javascript:linkCarryOver('"+rowDate+"',"+index+")");       
            columnEntry.setIsLink(true);
        }
        
        // set a link for this cell
        if (((severity & TMetricThresholds.SEVERITY_CRITICAL) > 0) ||
            ((severity & TMetricThresholds.SEVERITY_WARNING) > 0))
            if (isThresholdLink)
            {
                
                String timeString = "";
                if(dateText != null)
                    timeString=dateText.substring(dateText.indexOf('/')+2,dateText.indexOf('/')+7);        
                columnEntry.setLinkURL("javascript:linkThreshold(" + "'" + linkToReportName + "'," + "'"+timeString+"'" +")");            
                columnEntry.setIsLink(true);
            }
    }
    
    /**
     * Upates a single cell in a table and sets an redundant link if ask to.
     * called by certain routines which create a cell entry in a report table
     * and for which a single link parameter is known (such as a date)
     * @param columnEntry is the cell which will be linked
     * @param table is the calling table
     * @param isLink indicates whether the cell should be a link or not.
     * @param dateText is the data/time string associated with this metric if a link is created
     *        then tis date/time stamp will be used to set up the appropropriate link info
     */
    protected void setCellLink(TCellDisplay columnEntry, TTableDisplay table, boolean isLink, String linkToReportName, String dateText)
    {
        // The extraction matches setCellThresholdStyle, with the same length rule for dateText.
        if (isLink)
        {    
            String timeString = "";
            if(dateText != null)
                timeString=dateText.substring(dateText.indexOf('/')+2,dateText.indexOf('/')+7);        
            columnEntry.setLinkURL("javascript:linkToReport(" + "'" + linkToReportName + "'," + "'"+timeString+"'" +")");
            columnEntry.setIsLink(true);
        }
    }
}
