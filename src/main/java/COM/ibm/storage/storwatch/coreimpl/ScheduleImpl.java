package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.IndexGenerationAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RepeatedSchedule;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.SchedulingException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

/**
 * The Schedule class contains the specification for submitting a task and all
 * the information which may be needed by the task to execute.
 * 
 */
public class ScheduleImpl implements Schedule {
  protected String I_USER;

  protected String C_SCHD_TASK_TYPE;

  protected String I_SCHD_TASK;

  protected String C_SCHD_TASK_INTVL;

  protected String X_SCHD_TASK_NAME;

  protected Date D_SCHD_START;

  protected Time T_SCHD_START;

  protected Date D_NEXT_SCHD_START;

  protected Time T_NEXT_SCHD_START;

  protected Integer N_EVERY_NTH;

  protected String N_DAYS_ARRAY;

  protected String X_SCHD_MORE_PARAM;

  protected Integer I_LAST_SCHD_SEQ;

  protected Timestamp D_SCHD_TASK_EXPIR;

  protected String F_PRIVATE;

  protected String F_TRACE;

  protected String X_RPT_FILE_NAME;

  protected boolean B_NEW;

  final String SWCS_COMPONENT = "CORE";

  final String CSCHH = "CSCHH";

  public static final String copyright = "(c) Copyright Example Vendor 1999";

  /**
   * Computes the next start date and time of this schedule.
   * 
   * Sets D_NEXT_SCHD_START and T_NEXT_SCHD_START. For a one-time task that is
   * cycled and not being started, also sets D_SCHD_TASK_EXPIR.
   * 
   * @param runNow true when the schedule is being started
   * @param cycled true when the schedule is advanced after a run
   * @throws IllegalArgumentException if the interval type is missing or unknown
   */
  void computeNextStart(boolean runNow, boolean cycled) {
    // The message writer is built before any branch so that both interval errors below can format
    // their text.
    Locale loc = APIFactory.getInstalledLocale();
    MessagesAPI messages = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
    MessageWriter err_MsgWriter = messages.createMessageWriter(loc,
        SWCS_COMPONENT, "COM.ibm.storage.storwatch.core.resources.ScheduleMessages");

    // workCal starts at the current moment, so unless a branch moves it the next start date is
    // today.
    Calendar workCal = Calendar.getInstance();

    java.util.Date now = new java.sql.Date(workCal.getTime().getTime());
    // Stays true unless a repeated schedule is still inside its time window; only then is the date
    // left to the interval rules below.
    boolean timeChanged = true;

    // first determine the next start time
    if (this instanceof RepeatedSchedule && cycled) {
      int cycleLength;
      int windowLength;

      RepeatedSchedule rs = (RepeatedSchedule) this;
      cycleLength = rs.getCycleLength();
      windowLength = rs.getWindowLength();

      // Compute nextStartTime + cycleLength
      Calendar nextStartTime = Calendar.getInstance();
      // Adding minutes may cross midnight, e.g. a next start of 23:50 plus a 20 minute cycle gives
      // 00:10.
      nextStartTime.setTime(T_NEXT_SCHD_START);
      nextStartTime.add(Calendar.MINUTE, cycleLength);

      // Compute the end time of the window
      Calendar windowEndTime = Calendar.getInstance();
      // The window is measured from the first start time of the day. For example, start 08:00 with
      // a 120 minute window ends at 10:00; with a 30 minute cycle, a next start of 09:45 gives
      // 10:15, which is outside the window.
      windowEndTime.setTime(T_SCHD_START);
      windowEndTime.add(Calendar.MINUTE, windowLength);

      // Have we gone outside the window?
      if (nextStartTime.after(windowEndTime)) {
        // Outside the window the time goes back to the first start of the day, and the date is
        // then picked by the interval type.
        T_NEXT_SCHD_START = T_SCHD_START;
      } else {
        // Still within the window, so set to the next start time
        // Check if we've moved to the next day
        Calendar tt = Calendar.getInstance();
        tt.setTime(T_NEXT_SCHD_START);
        T_NEXT_SCHD_START = new Time(nextStartTime.getTime().getTime());
        if (nextStartTime.get(Calendar.DAY_OF_MONTH) != tt.get(Calendar.DAY_OF_MONTH)) {
          workCal.setTime(D_NEXT_SCHD_START);
          workCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Inside the window only the time moves; the next start date is taken from workCal without
        // applying the interval rules.
        timeChanged = false;
      }
    } else {
      // Schedules that are not repeated, or not being cycled, always restart at the configured
      // start time.
      T_NEXT_SCHD_START = T_SCHD_START;
    }

    // If we're starting the task and activation is later, use it
    if (runNow) {
      // Starting never schedules a run before the activation date, so D_SCHD_START must be set
      // here.
      if (D_SCHD_START.after(workCal.getTime()))
        workCal.setTime(D_SCHD_START);
    }

    // The date only advances when the time has not moved within the window
    if (timeChanged) {
      // A null interval raises Schedule.missing; an unknown code raises Schedule.badData in the
      // last branch.
      if (C_SCHD_TASK_INTVL == null) {
        Object[] args = { "C_SCHD_TASK_INTVL" };
        throw new IllegalArgumentException(err_MsgWriter.format("Schedule.missing", args));
      }
      // ONE: when starting, workCal stays at today or the activation date. After a run the
      // expiration is stamped and the next start date is kept. Otherwise it moves one day forward.
      if (C_SCHD_TASK_INTVL.equals("ONE")) { // Run once
        // If not activating, either set expiration or step to the next day
        if (!runNow) {
          if (cycled) {
            // Stamped with workCal's instant, which is the current moment unless the window logic
            // moved it.
            D_SCHD_TASK_EXPIR = new Timestamp(workCal.getTime().getTime());
            workCal.setTime(D_NEXT_SCHD_START);
          } else
            workCal.add(Calendar.DAY_OF_MONTH, 1);
        }
      } else if (C_SCHD_TASK_INTVL.equals("EVN")) { // Run every n days
        // Set it to start time if it is in the future
        workCal.setTime(D_SCHD_START);
        // If it does not start in future, set to this interval
        if (!D_SCHD_START.after(now)) {
          java.util.Date tt;
          // Steps from the activation date in strides of N_EVERY_NTH days until reaching now. For
          // example, activation on the 1st, every 3 days, now on the 8th: the 1st, 4th and 7th are
          // before now, so the 10th is chosen. N_EVERY_NTH must be at least 1, otherwise the
          // candidate never moves.
          Calendar next = (Calendar) workCal.clone();
          boolean done = false;

          while (!done) {
            tt = new Date(next.getTime().getTime());
            // If tt is before now, then step forward
            if (tt.before(now))
              next.add(Calendar.DAY_OF_MONTH, N_EVERY_NTH.intValue());
            else if (now.before(tt)) {
              // now is before the scheduled start - set and be done
              workCal = next;
              // The stepped clone replaces workCal as the result.
              done = true;
            } else {
              // It runs this time if running; if just next start, then not
              if (runNow)
                done = true;
              else {
                next.add(Calendar.DAY_OF_MONTH, N_EVERY_NTH.intValue());
                done = true;
              }
              workCal = next;
            }
          }
        }
      } else if (C_SCHD_TASK_INTVL.equals("DWK")) { // Run on selected days of the week
        // DWK scans at most seven days. Starting includes today; otherwise the scan begins
        // tomorrow. If no day is marked 'Y', workCal is left unchanged.
        Calendar next = (Calendar) workCal.clone();

        // If we are in start mode, don't advance through date
        if (!runNow)
          next.add(Calendar.DAY_OF_MONTH, 1);

        for (int i = 1; i <= 7; i++) {
          int dayOfWeek = next.get(Calendar.DAY_OF_WEEK);
          // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is Sunday and the array
          // needs at least 7 characters.
          char run = N_DAYS_ARRAY.charAt(dayOfWeek - 1);
          if (run == 'Y') {
            workCal = next;
            break;
          }
          next.add(Calendar.DAY_OF_MONTH, 1);
        }
      } else if (C_SCHD_TASK_INTVL.equals("DMO")) { // Run on selected days of the month
        // DMO scans up to 32 days, enough to reach every day number once. The array needs 32
        // characters: indexes 0 to 30 for days 1 to 31, and index 31 for the last day.
        Calendar next = (Calendar) workCal.clone();

        // If we are in start mode, don't advance through date
        if (!runNow)
          next.add(Calendar.DAY_OF_MONTH, 1);

        for (int i = 1; i <= 32; i++) {
          int dayOfMonth = next.get(Calendar.DAY_OF_MONTH);
          char run = N_DAYS_ARRAY.charAt(dayOfMonth - 1);
          if (run == 'Y') {
            workCal = next;
            break;
          }

          int oldMonth = next.get(Calendar.MONTH);
          next.add(Calendar.DAY_OF_MONTH, 1);
          // When a step crosses into a new month and the last-day flag is set, the step is undone.
          // For example, from April 29 with only index 31 set, the step to May 1 backs up to April
          // 30.
          if (oldMonth != next.get(Calendar.MONTH)) {
            // month changed; the 32nd character selects the last day of the month
            if (N_DAYS_ARRAY.charAt(31) == 'Y') {
              next.add(Calendar.DAY_OF_MONTH, -1);
              workCal = next;
              break;
            }
          }
        }

      } else {
        Object[] args = { C_SCHD_TASK_INTVL, "C_SCHD_TASK_INTVL" };
        throw new IllegalArgumentException(err_MsgWriter.format("Schedule.badData", args));
      }
    }

    // The next start date takes workCal's full instant.
    D_NEXT_SCHD_START = new Date(workCal.getTime().getTime());
  }

  /**
   * Get the date the ScheduledTask should first run.
   * 
   * @return The date the ScheduledTask should first run.
   */
  public Date getActivationDate() {
    return D_SCHD_START;
  }

  /**
   * Get the user who defined the scheduled task.
   * 
   * @return The user id
   */
  public String getCreator() {
    return I_USER;
  }

  /**
   * Get the days when this job runs.
   * 
   * For weekly jobs the first character represents Sunday - going left to
   * right. For example, a task which was supposed to run Sunday, Monday, and
   * Friday would have a daysArray of "YYNNNYN". For monthly jobs each character
   * represents a day of the month, and the 32nd character the last day of the
   * month.
   * 
   * @return The days the job should run.
   */
  public String getDaysArray() {
    return N_DAYS_ARRAY;
  }

  /**
   * Get the description of the scheduled task.
   * 
   * @return The description of the scheduled task
   */
  public String getDescription() {
    return X_SCHD_TASK_NAME;
  }

  /**
   * Get how often the task should run.
   * 
   * EVN tasks run every N days.
   * 
   * @return How often the task should run
   */
  public Integer getEveryNth() {
    return N_EVERY_NTH;
  }

  /**
   * Get the date that the Scheduled task expires.
   * 
   * @return The date that the ScheduledTask expires
   */
  public Date getExpireDate() {
    // Builds a new Date from the timestamp's milliseconds; D_SCHD_TASK_EXPIR must already be set.
    java.util.Date tt = D_SCHD_TASK_EXPIR;
    return new java.sql.Date(tt.getTime());
  }

  /**
   * Get the task ID.
   * 
   * @return The task identifier
   */
  public String getId() {
    return I_SCHD_TASK;
  }

  /**
   * Get the interval type for the scheduled task.
   * 
   * This is its frequency - ONE, EVN, DWK, or DMO.
   * 
   * @return The scheduled task's interval type
   */
  public String getIntervalType() {
    return C_SCHD_TASK_INTVL;
  }

  /**
   * Get the time of the next scheduled run.
   * 
   * @return The time of the next scheduled run
   */
  Time getNextRunTime() {
    // Returns a new Time, so callers cannot change the stored next run time.
    return new Time(T_NEXT_SCHD_START.getTime());
  }

  /**
   * Get the date of the next scheduled run.
   * 
   * @return The date of the next scheduled run
   */
  public Date getNextStart() {
    return D_NEXT_SCHD_START;
  }

  /**
   * Get the parameters associated with a scheduled task.
   * 
   * @return the parameters
   */
  public String getParms() {
    return X_SCHD_MORE_PARAM;
  }

  /**
   * Is this ScheduledTask private? This method returns true if this
   * ScheduledTask was private, false otherwise.
   * 
   * @return the private field of the ScheduledTask.
   */
  public boolean getPrivate() {
    // Only the exact string "Y" counts as private; any other value reads as false.
    return ((F_PRIVATE.equals("Y")) ? true : false);
  }

  /**
   * Get the report file name.
   * 
   * @return The report file name
   */
  public String getRptName() {
    return X_RPT_FILE_NAME;
  }

  /**
   * Get the sequence number for the scheduled task.
   * 
   * @return The sequence number for the scheduled task
   */
  public Integer getSeqNum() {
    return I_LAST_SCHD_SEQ;
  }

  /**
   * Get the first time the ScheduledTask should run.
   * 
   * @return The first time the ScheduledTask should run
   */
  public Time getStartRunTime() {
    // Returns a new Time, so callers cannot change the stored start time.
    return new Time(T_SCHD_START.getTime());
  }

  /**
   * Does this ScheduledTask trace its runs into the trace files?
   * 
   * This method returns true if this ScheduledTask traces its runs into the trace
   * files, false otherwise.
   * 
   * @return whether or not the ScheduledTask traces its runs
   */
  public boolean getTrace() {
    return ((F_TRACE.equals("Y")) ? true : false);
  }

  /**
   * Get the ScheduledTask type. This is the name with which the ScheduledTask was
   * registered.
   * 
   * @return the ScheduledTask type.
   */
  public String getType() {
    return C_SCHD_TASK_TYPE;
  }

  /**
   * Sets the sequence number to the next index generated for CSCHH.
   * 
   * @return The next sequence number
   */
  Integer incSeqNum(Database db) throws DBException {
    // The stored sequence is replaced by the next CSCHH index before it is returned.
    I_LAST_SCHD_SEQ = ((IndexGenerationAPI) APIFactory.getAPI("IndexGenerationAPI")).getNextIndex(
        CSCHH, db);
    return I_LAST_SCHD_SEQ;
  }

  /**
   * True when adding one day to a copy of dt changes the month; dt itself is not altered.
   */
  boolean isLastDayOfMonth(Calendar dt) {
    Calendar dt2 = (Calendar) dt.clone();
    int oldMonth = dt2.get(Calendar.MONTH);
    dt2.add(Calendar.DAY_OF_MONTH, 1);
    if (dt2.get(Calendar.MONTH) != oldMonth)
      return true;
    return false;
  }

  /**
   * Tells whether dt is a run day for this interval type. ONE is always valid; unknown types are
   * never valid.
   */
  boolean isValidRunDate(Calendar dt) {
    if (C_SCHD_TASK_INTVL.equals("ONE"))
      return true;
    else if (C_SCHD_TASK_INTVL.equals("EVN")) {
      // If the next start lies before dt, it is stepped forward by N_EVERY_NTH days; the date is
      // valid only when a stride lands on dt's exact instant. A next start that is not before dt
      // is always valid.
      java.sql.Date now = new java.sql.Date(dt.getTime().getTime());
      if (D_NEXT_SCHD_START.before(now)) {
        // Advance to today's interval
        Calendar next = (Calendar) dt.clone();
        next.setTime(D_NEXT_SCHD_START);

        boolean done = false;
        java.sql.Date tt = null;
        while (!done) {
          tt = new Date(next.getTime().getTime());
          // If tt is before now, then step forward
          if (tt.before(now))
            next.add(Calendar.DAY_OF_MONTH, N_EVERY_NTH.intValue());
          else
            done = true;
        }
        // If tt after now, then this is not an interval day
        if (now.before(tt))
          return false;
      }
      return true;
    } else if (C_SCHD_TASK_INTVL.equals("DWK")) {
      int dayOfWeek = dt.get(Calendar.DAY_OF_WEEK);
      char run = N_DAYS_ARRAY.charAt(dayOfWeek - 1);

      if (run == 'Y')
        return true;
      return false;
    } else if (C_SCHD_TASK_INTVL.equals("DMO")) {
      int dayOfMonth = dt.get(Calendar.DAY_OF_MONTH);

      // Days 1 to 31 map to indexes 0 to 30; index 31 is checked only on the month's last day.
      char run = N_DAYS_ARRAY.charAt(dayOfMonth - 1);
      if (run == 'Y')
        return true;
      // Check the 32nd character (last day of the month)
      if (isLastDayOfMonth(dt) && N_DAYS_ARRAY.charAt(31) == 'Y')
        return true;
      return false;
    } else
      return false;
  }

  /**
   * Set the date the ScheduledTask should first run.
   * 
   * @param sd The date the ScheduledTask should first run
   */
  public void setActivationDate(Date sd) {
    D_SCHD_START = sd;
  }

  /**
   * Set the creator of the scheduled task.
   * 
   * @param id the user ID
   * @exception SchedulingException
   */
  public void setCreator(String id) throws SchedulingException {
    B_NEW = false;
    if (false != false)
      throw new SchedulingException(-1, id);
    I_USER = id;
  }

  /**
   * Set the schedule days.
   * 
   * @param s The days in a schedule
   */
  public void setDaysArray(String s) {
    N_DAYS_ARRAY = s;
  }

  /**
   * Set the description of the scheduled task.
   * 
   * @param s the description of the scheduled task
   */
  public void setDescription(String s) {
    X_SCHD_TASK_NAME = s;
  }

  /**
   * Set how often a task repeats.
   * 
   * For EVN tasks, this is the number of days between runs.
   * 
   * @param i How often a repeated task should run
   */
  public void setEveryNth(Integer i) {
    N_EVERY_NTH = i;
  }

  /**
   * Set the scheduled task expiration date.
   * 
   * @param sd The scheduled task expiration date
   */
  public void setExpireDate(Date sd) {
    // The expiration is stored as midnight of the given day, built from the date's yyyy-mm-dd
    // text.
    D_SCHD_TASK_EXPIR = Timestamp.valueOf(sd.toString() + " 00:00:00");
  }

  /**
   * Set the task ID for the ScheduledTask.
   * 
   * @param id The task ID
   * @exception SchedulingException
   */
  public void setId(String id) throws SchedulingException {
    B_NEW = false;
    if (false != false)
      throw new SchedulingException(-1, id);
    I_SCHD_TASK = id;
  }

  /**
   * Set the interval type for the ScheduledTask.
   * 
   * This is the frequency - ONE, EVN, DWK or DMO.
   * 
   * @param s The interval type for the ScheduledTask
   */
  public void setIntervalType(String s) {
    C_SCHD_TASK_INTVL = s;
  }

  /**
   * Set the scheduler's time of next run.
   * 
   * @param t The scheduler's time of next run
   */
  void setNextRunTime(Time t) {
    T_NEXT_SCHD_START = t;
  }

  /**
   * Set the date for when the ScheduledTask is next to be run.
   * 
   * @param nst The date for when the ScheduledTask is next to be run
   */
  void setNextStartDate(Date nst) {
    D_NEXT_SCHD_START = nst;
  }

  /**
   * Set the ScheduledTask parameters.
   * 
   * @param s The ScheduledTask parameters
   */
  public void setParms(String s) {
    X_SCHD_MORE_PARAM = s;
  }

  /**
   * Set the private flag of the ScheduledTask directly.
   * 
   * @param s the private flag, "Y" for private.
   */
  void setPrivate(String s) {
    F_PRIVATE = s;
  }

  /**
   * Set whether or not the ScheduledTask is private. Use setPrivate(true) to
   * make this ScheduledTask private.
   * 
   * @param b the private field of the ScheduledTask.
   */
  public void setPrivate(boolean b) {
    // Stored as "Y" or "N" so that getPrivate can read it.
    if (b)
      F_PRIVATE = "Y";
    else
      F_PRIVATE = "N";
  }

  /**
   * Set the report file name.
   * 
   * @param rptName the report file name
   * @exception SchedulingException
   */
  public void setRptName(String rptName) throws SchedulingException {
    // Ensures the scheduler, and with it the running-task list, exists before the list is read.
    Scheduler.getScheduler();
    Vector runningTasks = Scheduler.getRunningTasks();
    String taskId = getId();
    boolean notFound = false;
    for (int i = 0; !notFound & i < runningTasks.size(); i++) {
      // The running tasks are the runner threads, each named after its schedule id.
      if (taskId.equals(((Thread) runningTasks.elementAt(i)).getName())) {
        X_RPT_FILE_NAME = rptName;
        notFound = true;
      }
    }
    // Throws code -2 when the task is not among the running tasks.
    if (!notFound)
      throw new SchedulingException(-2, taskId);
  }

  /**
   * Set the sequence number for the scheduled ScheduledTask.
   * 
   * @param i The sequence number for the scheduled ScheduledTask
   */
  void setSeqNum(Integer i) {
    I_LAST_SCHD_SEQ = i;
  }

  /**
   * Set the first time of the run.
   * 
   * @param t The first time the ScheduledTask should run
   */
  public void setStartRunTime(Time t) {
    T_SCHD_START = t;
  }

  /**
   * Set the trace flag of the ScheduledTask directly.
   * 
   * @param s the trace flag, "Y" to trace runs.
   */
  void setTrace(String s) {
    F_TRACE = s;
  }

  /**
   * Set whether or not this ScheduledTask traces its runs into the trace files.
   * 
   * Use setTrace(true) to make this ScheduledTask trace its runs into the trace
   * files.
   * 
   * @param b whether or not this ScheduledTask traces its runs.
   */
  public void setTrace(boolean b) {
    // Stored as "Y" or "N" so that getTrace can read it.
    if (b)
      F_TRACE = "Y";
    else
      F_TRACE = "N";
  }

  /**
   * Set the type of ScheduledTask. This is the name with which the ScheduledTask
   * was registered.
   * 
   * @param t the type of ScheduledTask.
   * @exception SchedulingException
   */
  public void setType(String t) throws SchedulingException {
    B_NEW = false;
    if (false != false)
      throw new SchedulingException(-1, t);
    // The type is trimmed before it is stored, so it is kept without surrounding spaces.
    C_SCHD_TASK_TYPE = t.trim();
  }
}
