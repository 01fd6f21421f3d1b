package COM.ibm.storage.storwatch.vts;

/**
 * maintains the various threholds of a given metric.  There is one of these metrics for every metric entered into the system.
 * this object is utilized by TThresholdTable 
 */


public class TMetricThresholds 
{

    private final static String copyright = "(c) Copyright IBM Corporation 1999, 2000";

    // definitions for the thresholds for report aggregation levels
    public final static short LEVEL_REALTIME = 0; 
    /**
     * Levels index the threshold array directly, so valid periods are 0 to NUM_LEVELS - 1 (4).
     */
    public final static short LEVEL_HOUR = 1; 
    public final static short LEVEL_DAY = 2; 
    public final static short LEVEL_WEEK = 3; 
    public final static short LEVEL_MONTH = 4;     

    /**
     * Severities are bit flags combined with OR. For example, warning plus carried critical is 2 |
     * 4 = 6.
     */
    public final static short SEVERITY_NONE = 0;    
    public final static short SEVERITY_CRITICAL = 1;    
    public final static short SEVERITY_WARNING = 2;     
    public final static short SEVERITY_CARRY_CRITICAL = 4;     
    public final static short SEVERITY_CARRY_WARNING = 8;     

    private final static short NUM_LEVELS = 5;

    // significant variables
    TThresholdInfo threshold[];
    String metricKey;
    
    public TMetricThresholds() 
    {
        // A null slot means no threshold is defined for that level.
        threshold = new TThresholdInfo[NUM_LEVELS];
        for (int i = 0; i < NUM_LEVELS ; i++ )
            threshold[i] = null;
    }
           
    
    public TThresholdInfo getThreshold(int period) { return threshold[period]; }
    
    public String getMetricKey() { return metricKey; }
    
    public void setThreshold(int period, TThresholdInfo metricThresh) 
    {
        threshold[period] = metricThresh;           
    }
    
    public void setMetricKey(String key)
    {        
        metricKey = key;
    }

    // determines whether the metric exceeds the threshold of its period and, when a value range
    // is given, whether the range maximum exceeds the threshold of the previous period, which
    // sets a critical or warning carry over.
    public short resolveSeverity(int metricValue, short period, TValueRange valueRange)
    {
        TThresholdInfo thresholdInfo;
        
        
        short severity = SEVERITY_NONE;
 
        // check this metric.  If critical, set the return Severity      
        thresholdInfo = threshold[period];
        
        // With no threshold for the period, only carry-over bits can be set.
        if ( thresholdInfo != null )
            severity = (short)(severity |thresholdInfo.thresholdExceeded(metricValue));
            
        if ( valueRange != null )
        {
            // check the previous metric and see if we have a carry over violation.
            thresholdInfo = threshold[period-1];
            if ( thresholdInfo != null )
            {
                // A carried critical takes precedence, so at most one carry bit is set. The range
                // maximum, not metricValue, is compared here.
                if (thresholdInfo.thresholdExceeded(valueRange.max) == SEVERITY_CRITICAL )
                    severity  =(short)(severity | SEVERITY_CARRY_CRITICAL);
                else
                    if (thresholdInfo.thresholdExceeded(valueRange.max) == SEVERITY_WARNING )
                        severity = (short)(severity | SEVERITY_CARRY_WARNING);
            }
        }
        return severity;
                
    }
}
