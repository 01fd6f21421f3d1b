package COM.ibm.storage.storwatch.vts;

/**
 * The TThresholdInfo class holds the threshold values of a metric along
 * with how the threshold is to be tested
 *
 */
public class TThresholdInfo{
    private static final String copyright = "(c) Copyright IBM Corporation 1999, 2000";
    
    public static final short TYPE_UPPER_LIMIT   = 1;
    public static final short TYPE_LOWER_LIMIT   = 2;

    int warningThresholdValue;
    int criticalThresholdValue;
    short thresholdType=TYPE_UPPER_LIMIT; // Threshold value exceeded if > or <, depending on this value
    boolean enabled=false;


    public int getWarningThresholdValue() {
        return warningThresholdValue;
    }
    
    public int getCriticalThresholdValue() {
        return criticalThresholdValue;
    }
    
    public short getThresholdType() {
        return thresholdType;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setWarningThresholdValue(int warningThresholdValue) {
        this.warningThresholdValue = warningThresholdValue;
    }

    public void setCriticalThresholdValue(int criticalThresholdValue) {
        this.criticalThresholdValue = criticalThresholdValue;
    }

    public void setThresholdType(short thresholdType) {
        this.thresholdType = thresholdType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
	
	/**
	* Checks the value against this threshold to determine which severity of threshold exceeded it
	* @return 0 if no threshold is exceeded, 1 for the critical threshold, 2 for the warning threshold
	*/

	public short thresholdExceeded(int value) {
		// -2147483647 marks a limit as unset, and such a limit never triggers. Critical is tested
		// first, so it wins when both are exceeded. The comparisons are strict, so equal values do
		// not count. With an upper limit of warning 80 and critical 90: 85 gives 2, 95 gives 1, 90
		// gives 2. A disabled threshold, or a type other than 1 or 2, gives 0.
		int retval=0;
        if (enabled) {
			if (thresholdType == TYPE_UPPER_LIMIT ) {
				if ((criticalThresholdValue != -2147483647) && (value > criticalThresholdValue))
					retval=1;
				else
					if ((warningThresholdValue != -2147483647) && (value > warningThresholdValue))
						retval=2;					
            } // end if upper limit
            if (thresholdType == TYPE_LOWER_LIMIT) {
				if ((criticalThresholdValue != -2147483647) && (value < criticalThresholdValue))
					retval=1;
				else
					if ((warningThresholdValue != -2147483647) && (value < warningThresholdValue))
						retval=2;					
            } // end if lower limit
	    } // end if enabled
	return (short) retval;		    
    }
}
