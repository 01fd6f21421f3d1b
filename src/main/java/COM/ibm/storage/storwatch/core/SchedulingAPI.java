/*
 * Service interface for scheduling: three factory methods hand out blank Schedule,
 * RepeatedSchedule and DynamicSchedule objects, and the rest add, update, delete, look up or run
 * schedules within a Context, identified by user id, type and id, reporting failures as
 * SchedulingException.
 */
package COM.ibm.storage.storwatch.core;

public interface SchedulingAPI extends CoreServicesAPI

{
  public static final String copyright = "(c) Copyright IBM Corporation 1999";

	public Schedule getNewSchedule();

	public RepeatedSchedule getNewRepeatedSchedule(); 

	public DynamicSchedule getNewDynamicSchedule(); 

	public void addSchedule(Context task, Schedule jobSchedule)throws SchedulingException;

	public void updateSchedule(Context task, Schedule jobSchedule)throws SchedulingException;

	public void deleteSchedule(Context task, String userId, String type, String id)throws SchedulingException;

	public Schedule[] getSchedules(Context task, String userId)throws SchedulingException;

	public Schedule getSchedule(Context task, String userId, String type, String id) throws SchedulingException;

	public void runDynamically(Context task, DynamicSchedule jobSchedule) throws SchedulingException;
  
}
