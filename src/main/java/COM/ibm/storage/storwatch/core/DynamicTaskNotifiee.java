package COM.ibm.storage.storwatch.core;

/**
 * The notification interface for completion of dynamic tasks.
 * To receive notification of completion of a task the class to receive
 * notification must implement this interface. 
 *
 */
public interface DynamicTaskNotifiee {
    static final String copyright =
        "(c) Copyright IBM Corporation 1999";
    /**
     * Called when the task for sch completes; failReason carries why it failed.
     */
    public void taskComplete( DynamicSchedule sch, String failReason );
}
