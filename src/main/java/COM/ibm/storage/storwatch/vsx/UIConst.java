/*
 * Defines the interval type codes ONE, DWK, DMO and EVN, which UIUtil compares with the
 * TaskInterval property to decide whether to read EveryEF or DAYSARRAY. It also defines a
 * never-expires date written in the M/d/yyyy form that UIUtil parses. Classes get these names
 * unqualified by implementing the interface, as UIUtil does.
 */
package COM.ibm.storage.storwatch.vsx;

/**
* Holds constants used by the VSX user interface classes.
*/
public interface UIConst
{

    final static String copyright =
    "(c) Copyright Example Corporation 1999";

    //-----------------------------------------------------------------------------
	// Interval types:
	//-----------------------------------------------------------------------------

	//-----------------------------------------------------------------------------
	// one-time task
	//-----------------------------------------------------------------------------
	public final static String ONETIME_TASK = "ONE";

	//-----------------------------------------------------------------------------
	// day of week task
	//-----------------------------------------------------------------------------
	public final static String DAY_OF_WEEK_TASK = "DWK";

	//-----------------------------------------------------------------------------
	// day of month task
	//-----------------------------------------------------------------------------
	public final static String  DAY_OF_MONTH_TASK = "DMO";

	//-----------------------------------------------------------------------------
	// every n days
	//-----------------------------------------------------------------------------
	public final static String EVERY_N_DAYS_TASK = "EVN";

	//-----------------------------------------------------------------------------
	// never expires string.
	//-----------------------------------------------------------------------------
	public final static String NEVEREXPIRESTRING = "1/1/9999";
	

} //UIConst
