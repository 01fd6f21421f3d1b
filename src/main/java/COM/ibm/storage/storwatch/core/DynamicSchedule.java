package COM.ibm.storage.storwatch.core;

/**
 * Provides all informationabout a given scheduled event, and provides operations
 * to deal with the event.
 */
public interface DynamicSchedule extends Schedule {
    static final String copyright =
        "(c) Copyright IBM Corporation 1999";
    /**
     * A notifiee, once set, is what gets told when this schedule's task completes.
     */
    public DynamicTaskNotifiee getNotifiee();
    public void setNotifiee(DynamicTaskNotifiee notifiee);
}
