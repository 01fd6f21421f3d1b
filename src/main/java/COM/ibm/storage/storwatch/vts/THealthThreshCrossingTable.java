package COM.ibm.storage.storwatch.vts;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Contains a hashtable of THealthThreshCrossing objects keyed by metric name.
 * It also contains a routine for updating the thresh crossing table given an
 * array of metric values.
 */
public class THealthThreshCrossingTable 
{
    private final static String copyright = "(c) Copyright IBM Corporation 2000";

    // constants declarations
    public final static short SEVERITY_NONE     = 0;
    public final static short SEVERITY_CRITICAL = 1;
    public final static short SEVERITY_WARNING  = 2;

    /**
     * Only re-creates the table if it is null. The static initializer already creates it, so
     * instances share one table.
     */
    public THealthThreshCrossingTable()
    {
        if(threshCrossTable == null)
            threshCrossTable = new Hashtable();
    }

    /**
     * This one table is shared by all instances and static methods, keyed by the fully qualified
     * metric name.
     */
    private static Hashtable threshCrossTable = new Hashtable();

    /**
     * Puts a threshold crossing entry on the global table
     * @param metricName is the fully qualified metric name - locationId:localMetric or cmuId:serialIp:localMetric
     * @param inThreshCross the threshold crossing object to insert
     */
    public static void putThresh(String metricName, THealthThreshCrossing inThreshCross)
    {
        // Null keys or values are ignored, because Hashtable rejects them with
        // NullPointerException.
        if((inThreshCross == null) || (metricName == null))
            return;
        else
            threshCrossTable.put(metricName, inThreshCross);
    }
    
    /**
     * Gets the threshold crossing for a given metric
     * @param metricName is the fully qualified metric name - locationId:localMetric or cmuId:serialIp:localMetric
     * @returns a THealthThreshCrossing object
     */
    public static THealthThreshCrossing getThresh(String metricName)
    {
        THealthThreshCrossing threshCross = null;

        // A null name yields null instead of an exception.
        if(metricName != null)
            threshCross = (THealthThreshCrossing)threshCrossTable.get(metricName);

        return threshCross;
    }

    /**
     * Gets the elements from the global threshold crossing table
     * @returns an enumeration of the objects in the threshold crossing table
     */
    public static Enumeration elements()
    {
        return threshCrossTable.elements();
    }
    
    /**
     * Gets the keys from the global threshold crossing table
     * @returns an enumeration of the keys from the threshold crossing table
     */
    public static Enumeration keys()
    {
        return threshCrossTable.keys();
    }
    
    /**
     * Update the global threshold crossing table
     * @returns true if threshCrossTable changed
     */
    public static boolean update( long threshCrossTime, long startTime,
                                      short severity[][], Object array[])
    {
        // severity is indexed [row][metric]. Every row must have at least array.length columns,
        // and existing entries at least nRows rows.
        int nRows = severity.length;
        THealthThreshCrossing threshCrossEntry;
        boolean isChanged = false;
        
        for(int i = 0; i < array.length; i++)  // for each metric
        {
            // The metric name is array[i].toString(), so elements must be non-null.
            threshCrossEntry = getThresh(array[i].toString());

            // If threshold crossing entry non-existent for metricName, add it
            if(threshCrossEntry == null)
            {
                // A new entry is sized to this call's row count, with all times 0.
                putThresh(array[i].toString(), new THealthThreshCrossing(nRows));
                threshCrossEntry = getThresh(array[i].toString());
            }
        
            for(int j = 0; j < nRows; j++) // handle each row of the metric
            {
                if(severity[j][i] == SEVERITY_CRITICAL)
                {
                    // 0 means no open crossing, so the first critical row records threshCrossTime.
                    // A critical row does not clear the warning time.
                    if(threshCrossEntry.getCriticalTime(j) == 0)
                    {
                        // set critical time 
                        threshCrossEntry.setCriticalTime(threshCrossTime, j);
                        isChanged = true;                        
                    }
                    else
                    {
                        // An already recorded crossing counts as a change only if it lies after
                        // startTime. With startTime 1000, a recorded 1500 sets isChanged and a
                        // recorded 900 does not.
                        if(threshCrossEntry.getCriticalTime(j) > startTime)
                        {
                            // make sure of time interval and inform of change                        
                            isChanged = true;                        
                        }
                    }
                }
                else if(severity[j][i] == SEVERITY_WARNING) // If warning
                {
                    // wipe out critical time
                    threshCrossEntry.setCriticalTime(0,j);
                    
                    // Dropping from critical to warning clears the critical time but keeps an
                    // earlier warning time.
                    if(threshCrossEntry.getWarningTime(j) == 0)
                    {
                        // set warning time
                        threshCrossEntry.setWarningTime(threshCrossTime, j);
                        isChanged = true;
                    }
                    else
                    {
                        // Same interval test as for critical times.
                        if(threshCrossEntry.getWarningTime(j) > startTime)
                        {
                            // make sure of time interval and inform of change                        
                            isChanged = true;                        
                        }
                    }
                }
                else
                {
                    // wipe out violations
                    threshCrossEntry.setCriticalTime(0,j);
                    // Any other severity closes both crossings. Clearing alone never sets
                    // isChanged.
                    threshCrossEntry.setWarningTime(0,j);
                }
            } // end for j
        } // end for i

        // return true if changed
        return isChanged;
    }        
};
