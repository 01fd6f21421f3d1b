/*
 * Runnable job contract, configured through init with a Schedule and stoppable through cancel.
 */
package COM.ibm.storage.storwatch.core;

public interface ScheduledTask extends Runnable 
{
  public static final String copyright = "(c) Copyright IBM Corporation 1999";

  public void init(Schedule jobSchedule);

	public void cancel();

}
