/*
 * Holds one metric's definition: its name, data type, database table, summary type and string
 * parameters for that summary. The level, type and summary constants list the codes in use, but
 * the setters store any value without checking it against them. The int constructor sizes the
 * parameter array, and setSummaryParams(int, String) fills it slot by slot. That call therefore
 * needs the int constructor or a prior setSummaryParams(String[]); with the no-arg constructor the
 * array is null.
 */
package COM.ibm.storage.storwatch.vts;

/**
 * Information object to keep table definition and related information for
 * a single metric.
 */

public class TMetricInfo 
{
    private final static String copyright = "(c) Copyright IBM Corporation 2000";

    // -----------------------------------------------------------------------
    // ---                       constant definitions                      ---
    // -----------------------------------------------------------------------

    // Definitions of the Aggregation Level for the reported metric
    public final static char LEVEL_HOURLY ='H';
    public final static char LEVEL_DAILY = 'D';
    public final static char LEVEL_WEEKLY = 'W';
    public final static char LEVEL_MONTHLY = 'M';
    public final static char LEVEL_REALTIME = 'R';

    // Defines the possible types of data in a metric
    public final static String TYPE_SMALLINT = "SMALLINT";
    public final static String TYPE_INTEGER = "INTEGER";
    public final static String TYPE_STRING = "STRING";
    public final static String TYPE_FLOAT = "FLOAT";
    public final static String TYPE_LONG = "LONG";
    public final static String TYPE_DATE = "DATE";
    public final static String TYPE_TIME = "TIME";

    // Defines the summary type for a metric
    public final static short SUMMARY_SUMMARY = 0;
    public final static short SUMMARY_NONE = 1;
    public final static short SUMMARY_SUM = 2;
    public final static short SUMMARY_AVG = 3;
    public final static short SUMMARY_MAX = 4;
    public final static short SUMMARY_MIN = 5;
    public final static short SUMMARY_LATEST = 6;
    public final static short SUMMARY_WAVG = 7;

    // -----------------------------------------------------------------------
    // ---                       member variables                          ---
    // -----------------------------------------------------------------------

    private String metricName;
    private String metricType;
    private String dbTable;
    /**
     * Defaults to SUMMARY_NONE, value 1, not to 0, since 0 is SUMMARY_SUMMARY.
     */
    private short summaryType = SUMMARY_NONE;
    private String [] summaryParams;

    // -----------------------------------------------------------------------
    // ---                       class methods                             ---
    // -----------------------------------------------------------------------

    public TMetricInfo() {}
    
    /**
     * A negative count throws NegativeArraySizeException; a count of 0 leaves no slot to fill.
     */
    public TMetricInfo(int numSummaryParams) 
    {       
        this.summaryParams = new String[numSummaryParams];
    }

    public String getMetricName() {return metricName;}
    
    public String getMetricType() {return metricType;}
    
    public String getDbTable() {return dbTable;}
    
    public short getSummaryType() {return summaryType;}
    
    /**
     * Returns the stored array itself, so changes by the caller show in this object.
     */
    public String [] getSummaryParams() {return summaryParams;}
    
    public void setMetricName(String inName) {this.metricName = inName;}
    
    public void setMetricType(String inType) {this.metricType = inType;}
    
    public void setDbTable(String inTable) {this.dbTable= inTable;}
    
    public void setSummaryType(short inType) {this.summaryType= inType;}
    
    /**
     * Keeps the given array by reference, replacing any array sized by the constructor.
     */
    public void setSummaryParams(String [] inParams) {this.summaryParams= inParams;}
    
    public void setSummaryParams(int paramIndex, String inParamVal)
    {
        // paramIndex must lie from 0 to length minus 1, or ArrayIndexOutOfBoundsException is
        // thrown; for example, new TMetricInfo(2) accepts only 0 and 1.
        summaryParams[paramIndex] = inParamVal;
    }

}
