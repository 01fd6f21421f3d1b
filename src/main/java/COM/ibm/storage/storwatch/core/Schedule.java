package COM.ibm.storage.storwatch.core;

/**
 * Describes the scheduling information associated with Tivoli Storage Network Manager
 * tasks.  Scheduling information consist of the file name of a
 * schedule, the name of a script to run, and the time to run it.
 */

public interface Schedule
{
     // STATICS:

    public static final String
      ONETIME_TASK                   = "ONE",
      DAY_OF_WEEK_TASK               = "DWK",
      DAY_OF_MONTH_TASK              = "DMO",
      EVERY_N_DAYS_TASK              = "EVN";

    public static final String copyright =
      "(c) Copyright IBM Corporation 1999";

    // MEMBERS:

    public java.sql.Date getActivationDate();
    /**
     * Counts and sequence numbers are Integer, not int, so they may be null.
     */
    public String        getCreator();
    public String        getDaysArray();
    public String        getDescription();
    public Integer       getEveryNth();
    public java.sql.Date getExpireDate();
    public String        getId();
    public String        getIntervalType();
    /**
     * getNextStart and getSeqNum have no setter in this interface.
     */
    public java.sql.Date getNextStart();
    public String        getParms();
    public boolean       getPrivate();
    public String        getRptName();
    public Integer       getSeqNum();
    public java.sql.Time getStartRunTime();
    public boolean       getTrace();
    public String        getType();

    /**
     * Dates use java.sql.Date and the run time uses java.sql.Time, matching JDBC column types.
     */
    public void setActivationDate(java.sql.Date d);

    /*
     * Set the creator of this schdeduled task.
     *
     * @exception SchedulingException if the schedule information is
     * malformed.
     *
     */
    public void setCreator(String creator)
      throws SchedulingException;

    /**
     * Plain setters like this one declare no exception. Only setCreator, setId, setRptName and
     * setType report malformed values.
     */
    public void setDaysArray(String daysArray);
    public void setDescription(String desc);
    public void setEveryNth(Integer v);
    public void setExpireDate(java.sql.Date d);

    /**
     * Set the ID of this scheduled task.  This will cause the
     * report name and script fields to be set (one or the other).  If
     * a null or empty string are passed, then these fields will be
     * ignored.
     *
     *
     * @exception SchedulingException if the schedule information is
     * malformed.
     */

    public void setId(String id)
      throws SchedulingException;

    /**
     * Unlike setType, this setter declares no SchedulingException.
     */
    public void setIntervalType(String v);

    public void setParms(String v);
    public void setPrivate(boolean privte);

    /**
     * Set the report name of this scheduledtask.
     *
     * @exception SchedulingException if the schedule information is
     * malformed.
     *
     */
    public void setRptName(String name)
      throws SchedulingException;

    public void setStartRunTime(java.sql.Time time);

    public void setTrace(boolean b);

    /**
     * Set the type of this schedule task.
     *
     *
     * @exception SchedulingException if the schedule information is
     * malformed.
     */
    public void setType(String type)
      throws SchedulingException;

}
