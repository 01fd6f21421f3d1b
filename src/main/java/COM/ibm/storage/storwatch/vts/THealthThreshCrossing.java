package COM.ibm.storage.storwatch.vts;

/**
 * Contiains the time stamps representing a past violation of a given metric.
 * A THealthThresh crossing instance exists for a given library Id and DBTable
 * and keeps track of the time a warning or critical threshold is exceeded.
 */
public class THealthThreshCrossing 
{
    private final static String copyright = "(c) Copyright IBM Corporation 2000";

    /**
     * Each array holds one crossing time per row. A value of 0 means no crossing is recorded, as
     * update relies on.
     */
    protected long warningTime[];
    protected long criticalTime[];

    /**
     * Zero rows: any indexed get or set throws ArrayIndexOutOfBoundsException.
     */
    public THealthThreshCrossing() {
        warningTime = new long[0];
        criticalTime = new long[0];
    }
    
    public THealthThreshCrossing(int nRows) {
        warningTime = new long[nRows];
        criticalTime = new long[nRows];
    }
    
    /**
     * The arrays are kept by reference, so later changes by the caller show through.
     */
    public THealthThreshCrossing( long [] warningTime, long [] criticalTime) {
        this.warningTime = warningTime;
        this.criticalTime = criticalTime;
    }
    
    public long [] getWarningTime() { return warningTime; }
    
    public long [] getCriticalTime() { return criticalTime; }
    
    /**
     * row must be less than the array length.
     */
    public long getWarningTime(int row) { return warningTime[row]; }
    
    public long getCriticalTime(int row) { return criticalTime[row]; }
    
    public void setWarningTime(long [] warningTime) { this.warningTime = warningTime; }
    
    public void setCriticalTime(long [] criticalTime) { this.criticalTime = criticalTime; }
    
    public void setWarningTime(long warningTime, int row) { this.warningTime[row] = warningTime; }
    
    public void setCriticalTime(long criticalTime, int row) { this.criticalTime[row] = criticalTime; }
        
};
