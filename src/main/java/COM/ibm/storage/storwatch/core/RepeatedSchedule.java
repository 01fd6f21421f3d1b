package COM.ibm.storage.storwatch.core;

/**
 * Describes the scheduling information associated with repeated
 * Tivoli Storage Network Manager tasks.
 */

public interface RepeatedSchedule
  extends Schedule
{
     // STATICS:

    public static final String copyright =
      "(c) Copyright IBM Corporation 1999";

    // METHODS:

    /**
     * Get the gap between two consecutive start times for the task,
     * in minutes.
     */
    public Integer getCycleLength();

    /**
     * Get the maximum gap from the start of the task, in minutes,
     * within which the task should be started.
     */
    public Integer getWindowLength();

    /**
     * Set the gap between two consecutive start times for the task,
     * in minutes.
     */
    public void setCycleLength(Integer len);

    /**
     * Set the maximum gap from the start of the task, in minutes,
     * within which the task should be started.
     */
    public void setWindowLength(Integer len);

} // end of RepeatedSchedule
