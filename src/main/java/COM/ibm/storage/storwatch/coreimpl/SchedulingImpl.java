/*
 * Stores task schedules in the CSCHD table and run history in the CSCHH table, and converts
 * between Schedule objects and database rows. Callers add, update, fetch, list and delete
 * schedules. getDueTasks finds rows whose next start has arrived, pushes forward those that are
 * stale or not valid today, and returns the rest. A run goes through startTask, which raises the
 * sequence number, advances the next start of a non-dynamic schedule and writes an "AC" history
 * row; finishedTask later writes the final status and completion time to that row. Rows read back
 * have their timestamps split into date and time by splitTimestamp before fillSchedule maps them
 * by position.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.DynamicSchedule;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RepeatedSchedule;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.SchedulingAPI;
import COM.ibm.storage.storwatch.core.SchedulingException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class SchedulingImpl implements SchedulingAPI, DBConst {

  /**
   * Single-element table list passed to dbQuery, holding only CSCHD.
   */
  private static Vector schedTable = new Vector(1);
  /**
   * Full CSCHD column order. Insert values in addSchedule0 must follow this order exactly, and
   * fillSchedule's positional indexes follow from it.
   */
  private static Vector schedColumns;
  /**
   * Key columns in creator, type, task id order. Any value vector matched against this list must
   * use the same order.
   */
  private static Vector schedKeyList;
  private MessageWriter mWriter;
  /**
   * Filler used for every-nth, cycle length and window length when the schedule gives no value for
   * them.
   */
  Integer zero = new Integer(0);
  Integer one = new Integer(1);
  /**
   * Day mask stored for "ONE" and "EVN" schedules in place of the schedule's own days array.
   */
  String noDays = "NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN";

  // Formats a date as a timestamp string at midnight
	public static SimpleDateFormat dateToTimestamp;

  private static final String copyright = "(c) Copyright Example Works 1999";


  static {
    // The static block fixes the column lists once for all instances. Only the date formatter is
    // touched afterwards, when getDueTasks sets its time zone.
    schedTable.addElement("CSCHD");
    schedColumns = new Vector(16);
    schedColumns.addElement("I_USER");
    schedColumns.addElement("C_SCHD_TASK_TYPE");
    schedColumns.addElement("I_SCHD_TASK");
    schedColumns.addElement("C_SCHD_TASK_INTVL");
    schedColumns.addElement("X_SCHD_TASK_NAME");
    schedColumns.addElement("D_SCHD_START");
    schedColumns.addElement("D_NEXT_SCHD_START");
    schedColumns.addElement("N_EVERY_NTH");
    schedColumns.addElement("N_DAYS_ARRAY");
    schedColumns.addElement("X_SCHD_MORE_PARAM");
    schedColumns.addElement("I_LAST_SCHD_SEQ");
    schedColumns.addElement("D_SCHD_TASK_EXPIR");
    schedColumns.addElement("F_PRIVATE");
    schedColumns.addElement("F_TRACE");
    schedColumns.addElement("I_CYCLE_LENGTH");
    schedColumns.addElement("I_WINDOW_LENGTH");

    schedKeyList = new Vector(3);
    schedKeyList.addElement("I_USER");
    schedKeyList.addElement("C_SCHD_TASK_TYPE");
    schedKeyList.addElement("I_SCHD_TASK");

    // Keeps only the date fields and prints a literal midnight clock part. For example, a date of
    // 2001-03-04 at 15:20 becomes "2001-03-04 00:00:00.0", which Timestamp.valueOf can parse back.
    dateToTimestamp = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0");

  }

  /**
   * Builds a message writer for the installed locale, using the CORE component and the schedule
   * message bundle. Every trace and message in this class goes through that writer.
   */
  public SchedulingImpl() {
    Locale loc = APIFactory.getInstalledLocale();
    MessagesAPI mAPI = (MessagesAPI) APIFactory.
                       getAPI("MessagesAPI");
    mWriter = mAPI.createMessageWriter(loc, "CORE",
    "COM.ibm.storage.storwatch.core.resources.ScheduleMessages");
  }


  /**
   * Inserts a new schedule after checking that no CSCHD row already has the same creator, type and
   * id. It fills in the first next start, inserts the row and commits. A duplicate gives code -3
   * carrying the id. A DBException first ends the unit with dbCommit(false) and then becomes code
   * -5.
   */
  public void addSchedule(Context context,
                          Schedule schedule
                          ) throws SchedulingException {

    mWriter.traceEntry("SchedulingImpl.addSchedule");

    Database db = null;

    try {
      // Passes false here, which is the setting used by every method that calls dbCommit itself.
      // deleteSchedule, getDueTasks, getSchedule, getSchedules and finishedTask pass true and
      // never commit.
      db = APIFactory.getDatabase(false);

      // verify if there is an existing record for this task (creator/type/id)

      Vector query_cols = new Vector(1);
      query_cols.addElement("I_SCHD_TASK");
      Vector query_colsKey = new Vector(3);
      // These values must stay in schedKeyList order (creator, type, id) because they are matched
      // against that list.
      query_colsKey.addElement(schedule.getCreator());
      query_colsKey.addElement(schedule.getType());
      query_colsKey.addElement(schedule.getId());

      Vector existTab = db.dbQuery(schedTable,
                                         query_cols,
                                         schedKeyList,
                                         null,
                                         query_colsKey);

      // Any row at all counts as a duplicate. The SchedulingException is not a DBException, so it
      // skips the catch block, but the finally block still drops the connection.
      if (existTab.size() != 0) {
        throw new SchedulingException(-3,schedule.getId());
      }

      // Commits the duplicate check as its own unit before the next start is computed and the row
      // is inserted.
      db.dbCommit(true);

      // Compute first start

      ((ScheduleImpl) schedule).computeNextStart(true,false);

      // computeNextStart(true, false) must run before this call. addSchedule0 writes getNextStart
      // and getNextRunTime into D_NEXT_SCHD_START.
      addSchedule0(context, schedule, db);

      db.dbCommit(true);

    } catch (DBException e) {
        if (db != null) {
          try {
            db.dbCommit(false);
          } catch (Exception ee) {
              // ignore
          }
        }
        throw(new SchedulingException(-5, e.toString()));
    } finally {
       if (db != null) db.dbDrop();
    }

    mWriter.traceExit("SchedulingImpl.addSchedule");

  }

  /**
   * Builds one value for each entry in schedColumns, in the same order, and inserts them into
   * CSCHD. It refuses the schedule with code -4 unless B_NEW is false, the trimmed creator equals
   * the trimmed caller id, and the id, type and interval strings are non-empty.
   */
  void addSchedule0(Context context,
                    Schedule schedule,
                    Database db) throws SchedulingException, DBException {

    Vector schedCols = null;
    String userId = null;

    userId = context.getUserid().trim();
    String schedUserId = schedule.getCreator().trim();

    if (!((ScheduleImpl) schedule).B_NEW &&
        schedUserId.equals(userId) &&
        !schedule.getId().equals("") &&
        !schedule.getType().equals("")  &&
        !schedule.getIntervalType().equals("") &&
        !schedule.getActivationDate().equals("") &&
        !schedule.getExpireDate().equals("")) {

      schedCols = new Vector(16);

      schedCols.addElement(schedule.getCreator());
      schedCols.addElement(schedule.getType());
      schedCols.addElement(schedule.getId());
      schedCols.addElement(schedule.getIntervalType());
      schedCols.addElement(schedule.getDescription());

      Date activationDate = schedule.getActivationDate();
      Time startRunTime = schedule.getStartRunTime();
      // D_SCHD_START is rebuilt from the date and clock strings. For example, 2001-03-04 and
      // 08:30:00 give the timestamp 2001-03-04 08:30:00.
      schedCols.addElement(java.sql.Timestamp.valueOf(activationDate.toString()
                                                          + " " + startRunTime.toString()));

      Date nextStart = schedule.getNextStart();
      Time nextRunTime = ((ScheduleImpl) schedule).getNextRunTime();
      schedCols.addElement(java.sql.Timestamp.valueOf(nextStart.toString()
                                                          + " " + nextRunTime.toString()));

      // Interval type decides two columns. "ONE" stores 1 and noDays. "EVN" stores the schedule's
      // every-nth value and noDays. Any other type stores 1 and the schedule's days array.
      if (schedule.getIntervalType().equals("ONE")){
        schedCols.addElement(one);
        schedCols.addElement(noDays);
      } else {
          if (schedule.getIntervalType().equals("EVN")){
            schedCols.addElement(schedule.getEveryNth());
            schedCols.addElement(noDays);
          } else {
               schedCols.addElement(one);
               schedCols.addElement(schedule.getDaysArray());
          }
      }

      schedCols.addElement(schedule.getParms());

      // A schedule with no sequence number yet starts at zero in I_LAST_SCHD_SEQ.
      if (schedule.getSeqNum()==null){
        schedCols.addElement(zero);
      } else {
          schedCols.addElement(schedule.getSeqNum());
      }

      Date expireDate = schedule.getExpireDate();

      // The expiry is kept at midnight of the expire date, so the time on the Date object is
      // ignored.
      schedCols.addElement(java.sql.Timestamp.valueOf(expireDate.toString()+
        " 00:00:00"));

      if (schedule.getPrivate()) {
        schedCols.addElement("Y");
      } else{
          schedCols.addElement("N");
      }

      if (schedule.getTrace()) {
        schedCols.addElement("Y");
      } else {
          schedCols.addElement("N");
      }

      // Only repeated schedules carry cycle and window lengths. Other schedules store zero for
      // both, and fillSchedule uses that to choose between a plain and a repeated schedule when
      // reading rows back.
      if (schedule instanceof RepeatedSchedule){
        schedCols.addElement(((RepeatedSchedule) schedule).getCycleLength());
        schedCols.addElement(((RepeatedSchedule) schedule).getWindowLength());
      } else {
          schedCols.addElement(zero);
          schedCols.addElement(zero);
      }

      // schedCols now holds exactly 16 values, lined up with schedColumns.
      db.dbInsert("CSCHD", schedColumns, schedCols);

    } else {
        throw(new SchedulingException(-4, "Incomplete schedule "));
    }
  }

  /**
   * Removes the CSCHD row for one user, task id and type. A database failure is rethrown as code
   * -5. No commit call is made here.
   */
  public void deleteSchedule(Context context,
                             String schedId,
                             String schedType,
                             String userId
                             ) throws SchedulingException {

    mWriter.traceEntry("SchedulingImpl.deleteSchedule");

    Database db = null;
    try {
      db = APIFactory.getDatabase(true);
      deleteSchedule0(context, schedId, schedType, userId, db);
    } catch (DBException e) {
        throw(new SchedulingException(-5, e.toString()));
    } finally {
        if (db != null) db.dbDrop();
    }

    mWriter.traceExit("SchedulingImpl.deleteSchedule");

  }

  /**
   * The condition values must follow queryColumns order (user, task id, type). This order is not
   * the schedKeyList order, so the two lists are not interchangeable.
   */
  void deleteSchedule0(Context context,
                       String schedId,
                       String schedType,
                       String userId,
                       Database db) throws DBException {

    Vector queryColumns = new Vector(3);
    Vector columns = null;
    Vector conds = new Vector(3);

    queryColumns.addElement("I_USER");
    queryColumns.addElement("I_SCHD_TASK");
    queryColumns.addElement("C_SCHD_TASK_TYPE");

    conds.addElement(userId);
    conds.addElement(schedId);
    conds.addElement(schedType);

    db.dbDelete("CSCHD", queryColumns, columns, conds);
  }

  /**
   * Turns a row already expanded by splitTimestamp into a Schedule by position. The 16 stored
   * columns become 19 entries. Index 14 is the expiry's time part and is skipped. Indexes 15 and
   * 16 are the private and trace flags, and 17 and 18 are the cycle and window lengths.
   */
  Schedule fillSchedule(Vector qRow) {

    mWriter.traceEntry("SchedulingImpl.fillSchedule");

    Integer zero = new Integer(0);

    ScheduleImpl schedule;

    // A row becomes a RepeatedScheduleImpl only when it reaches index 17 and at least one of cycle
    // length (17) or window length (18) is not zero. A row with 0 and 0 gives a plain
    // ScheduleImpl.
    if (qRow.size() > 17 && ( !qRow.elementAt(17).equals(zero) ||
         !qRow.elementAt(18).equals(zero) ))
      schedule = (ScheduleImpl) new RepeatedScheduleImpl();
    else
      schedule = new ScheduleImpl();

    // B_NEW is set to true while the setters run and set back to false at the end. addSchedule0
    // and runDynamically accept only schedules whose B_NEW is false.
    schedule.B_NEW = true;

    try {
      schedule.setCreator((String) qRow.elementAt(0));
      schedule.setType((String) qRow.elementAt(1));
      schedule.setId((String) qRow.elementAt(2));
      schedule.setIntervalType((String) qRow.elementAt(3));
      schedule.setDescription((String) qRow.elementAt(4));
      schedule.setActivationDate((Date) qRow.elementAt(5));
      schedule.setStartRunTime((Time) qRow.elementAt(6));
      schedule.setNextStartDate((Date) qRow.elementAt(7));
      schedule.setNextRunTime((Time) qRow.elementAt(8));
      schedule.setEveryNth((Integer) qRow.elementAt(9));
      schedule.setDaysArray((String) qRow.elementAt(10));
      schedule.setParms((String) qRow.elementAt(11));
      schedule.setSeqNum((Integer) qRow.elementAt(12));
      schedule.setExpireDate((Date) qRow.elementAt(13));
      schedule.setPrivate((String) qRow.elementAt(15));
      schedule.setTrace((String) qRow.elementAt(16));

      if (schedule instanceof RepeatedSchedule){
        ((RepeatedSchedule)schedule).setCycleLength((Integer) qRow.elementAt(17));
        ((RepeatedSchedule)schedule).setWindowLength((Integer) qRow.elementAt(18));
      }

    } catch (SchedulingException e) {
        // If a setter rejects a value, the stack trace is printed and the rest of the setters are
        // skipped. The partly filled schedule is still returned.
        e.printStackTrace(System.err);
    }

    schedule.B_NEW = false;

    mWriter.traceExit("SchedulingImpl.fillSchedule");

    return schedule;

  }

  /**
   * Records the outcome of one run in the history row that startTask inserted. It matches that row
   * by creator, task id and the schedule's current sequence number, and sets the status and the
   * completion time. A DBException is only written to the message writer. A dynamic schedule's
   * notifiee, if there is one, is told the status even when the update failed.
   */
  void finishedTask(Schedule schedule,
                    String status){

    Object[] args = {schedule.getId()};

    mWriter.traceEntry("Scheduler.finishedTask", args);

    Database db = null;
    Vector updCols = null;
    Vector updVals = null;
    Vector wClause = null;
    Vector wClauseVal = null;

    updCols = new Vector(2);
    updCols.addElement("C_SCHD_TASK_STATUS");
    updCols.addElement("D_SCHD_TASK_COMPLT");

    updVals = new Vector(2);
    updVals.addElement(status);

    java.util.Date utilDate = new java.util.Date();
    Date today = new java.sql.Date(utilDate.getTime());
    Time time = new java.sql.Time(utilDate.getTime());

    // Joining the Date and Time strings keeps whole seconds only. A completion at 10:15:42.731 is
    // stored as 10:15:42.
    updVals.addElement(java.sql.Timestamp.valueOf(today.toString()+
                       " "+time.toString()));

    wClause = new Vector(3);
    wClauseVal = new Vector(3);
    wClause.addElement("I_USER");
    wClauseVal.addElement(schedule.getCreator());
    wClause.addElement("I_SCHD_TASK");
    wClauseVal.addElement(schedule.getId());
    // This sequence value must be the one startTask wrote into I_SCHH_TASK_SEQ, or no history row
    // is updated.
    wClause.addElement("I_SCHH_TASK_SEQ");
    wClauseVal.addElement(schedule.getSeqNum());

    try {
      db = APIFactory.getDatabase(true);
      db.dbUpdate("CSCHH",
                  updCols,
                  updVals,
                  wClause,
                  null,
                  wClauseVal);

    } catch (DBException e) {
        mWriter.writeException(e);
    } finally {
        if (db != null) db.dbDrop();
    }

    if (schedule instanceof DynamicSchedule) {
      DynamicSchedule dSchedule = (DynamicSchedule) schedule;
      if (dSchedule.getNotifiee() != null)
        dSchedule.getNotifiee().taskComplete(dSchedule, status);
    }

    mWriter.traceExit("Scheduler.finishedTask", args);

  }

  /**
   * Returns the schedules whose next start is at or before now and whose expiry is after today's
   * midnight. Due rows that are more than an hour late, or not valid today, are left out and their
   * next start is moved forward in CSCHD. If the query throws a DBException, nothing is logged and
   * the method returns null.
   */
  public Schedule[] getDueTasks() {

    mWriter.traceEntry("SchedulingImpl.getDueTasks");

    Database db = null;
    Schedule[] tasks = null;

    Calendar present = Calendar.getInstance();
    java.util.Date utilDate = present.getTime();
    java.sql.Date today = new java.sql.Date(utilDate.getTime());
    Time time = new java.sql.Time(utilDate.getTime());

    Calendar split0 = Calendar.getInstance();

    Vector schedCols = (Vector) schedColumns.clone();
    Vector userConds = null;
    Vector schedConds = null;

    // These are positions in schedColumns: D_SCHD_START (5), D_NEXT_SCHD_START (6) and
    // D_SCHD_TASK_EXPIR (11), the three timestamp columns to split.
    Vector dateCols = new Vector(3);
    Integer sIndex = new Integer(5);
    Integer nIndex = new Integer(6);
    Integer eIndex = new Integer(11);
    dateCols.addElement(sIndex);
    dateCols.addElement(nIndex);
    dateCols.addElement(eIndex);

    Vector query_cols = new Vector(2);
    Vector query_vals = new Vector(2);
    Vector query_ops = new Vector(2);

    // Current time to the second, used as the upper bound for D_NEXT_SCHD_START.
    java.sql.Timestamp normalStamp = java.sql.Timestamp.valueOf(today.toString()+
                       " "+time.toString());

    java.sql.Timestamp utilStamp = new java.sql.Timestamp(today.getTime());

    // The static formatter is switched to the default zone before use, so the date it prints is
    // today's local date.
    dateToTimestamp.setTimeZone(TimeZone.getDefault());

    // Today's local midnight. The expiry condition then keeps a task that expires tomorrow or
    // later. A task expiring at today's midnight is not due.
    java.sql.Timestamp serverStamp = java.sql.Timestamp.valueOf(
        dateToTimestamp.format(utilStamp));

    query_cols.addElement("D_NEXT_SCHD_START");
    query_ops.addElement("<=");
    query_vals.addElement(normalStamp);

    query_cols.addElement("D_SCHD_TASK_EXPIR");
    query_ops.addElement(">");
    query_vals.addElement(serverStamp);

    try {
        db = APIFactory.getDatabase(true);
        Vector taskTab = db.dbQuery(schedTable,
                                    schedCols,
                                    query_cols,
                                    query_ops,
                                    query_vals);

        if (taskTab != null) {
          // The loop runs backwards so that removeElementAt(i) only shifts rows that have already
          // been checked.
          for (int i = taskTab.size() - 1; i >= 0 ; i--) {
            Vector row = splitTimestamp((Vector) taskTab.elementAt(i), dateCols);

            Schedule task = fillSchedule(row);
            row=null;
            // getRunTime rebuilds the start time from its clock fields only; it supplies the clock
            // part of the moved next start below. The lateness test uses the full next start.
            split0.setTime(task.getStartRunTime());
            Time runTime = getRunTime(split0);
            java.sql.Timestamp nextStamp = java.sql.Timestamp.valueOf(
                task.getNextStart().toString() + " " +
                ((ScheduleImpl)task).getNextRunTime().toString());
            // Lateness cut-off of one hour before now. At 10:30, a next start of 09:00 is before
            // 09:30 and is moved forward. A next start of 09:45 stays in the list if today is a
            // valid run date.
            Calendar window = (Calendar) present.clone();
            window.add(Calendar.HOUR_OF_DAY, -1);

            // If the next start lies more than an hour back or today is not a valid run date,
            // drop the task from the due list and move its next start in the schedule table

            if (nextStamp.getTime() < window.getTime().getTime() ||
                !((ScheduleImpl)task).isValidRunDate(present)) {
              taskTab.removeElementAt(i);

              ((ScheduleImpl)task).computeNextStart(false,false);

              userConds = new Vector(2);
              schedConds = new Vector(2);
              // schedCols is reused here for the two columns being updated. The earlier query has
              // already run, and schedColumns itself is never changed.
              schedCols = new Vector(2);
              schedCols.addElement("D_NEXT_SCHD_START");
              schedCols.addElement("D_SCHD_TASK_EXPIR");

              Vector updVals = new Vector(2);
              Date nextStart = task.getNextStart();
              // The moved next start takes its date from computeNextStart and its clock part from
              // the task's start run time (runTime), not from getNextRunTime.
              updVals.addElement(java.sql.Timestamp.
                                valueOf(nextStart.toString()+
                                        " "+runTime.toString() ));

              java.sql.Timestamp serverTimestamp =
                  new java.sql.Timestamp(task.getExpireDate().getTime());

              // The expiry is written back at midnight of its date, formatted by the same static
              // formatter.
              updVals.addElement(java.sql.Timestamp.valueOf(dateToTimestamp.
                                                   format(serverTimestamp)));

              userConds.addElement("I_USER");
              userConds.addElement("C_SCHD_TASK_TYPE");
              userConds.addElement("I_SCHD_TASK");
              schedConds.addElement(task.getCreator());
              schedConds.addElement(task.getType());
              schedConds.addElement(task.getId());
              db.dbUpdate("CSCHD",
                          schedCols,
                          updVals,
                          userConds,
                          null,
                          schedConds);

            }

          } // end for

        } // end if

        // Rows that survived the first pass are split and filled again to build the returned
        // array, so each due task comes from a fresh fillSchedule call.
        if (taskTab != null) {
          tasks = new Schedule[taskTab.size()];
          for (int i = 0; i < taskTab.size(); i++) {
            Vector row = splitTimestamp((Vector) taskTab.elementAt(i), dateCols);
            tasks[i] = fillSchedule(row);
          }
        }

      } catch (DBException e) {
        }  finally {
          if (db != null) db.dbDrop();
           }

    mWriter.traceExit("SchedulingImpl.getDueTasks");

    return tasks;

  }

  /**
   * A new dynamic schedule gets no every-nth default and no B_NEW setting here, unlike the other
   * two factory methods.
   */
  public DynamicSchedule getNewDynamicSchedule() {
    return new DynamicScheduleImpl();
  }

  /**
   * A new repeated schedule starts with every-nth 0 and B_NEW set to true.
   */
  public RepeatedSchedule getNewRepeatedSchedule() {
    RepeatedScheduleImpl schedule = new RepeatedScheduleImpl();
    schedule.setEveryNth(new Integer(0));
    ((ScheduleImpl)schedule).B_NEW = true;
    return schedule;
  }

  /**
   * A new plain schedule starts with every-nth 0 and B_NEW set to true.
   */
  public Schedule getNewSchedule() {

    mWriter.traceEntry("SchedulingImpl.getNewSchedule");

    Schedule schedule = new ScheduleImpl();
    schedule.setEveryNth(new Integer(0));
    ((ScheduleImpl)schedule).B_NEW = true;

    mWriter.traceExit("SchedulingImpl.getNewSchedule");

    return schedule;

  }

  /**
   * Builds a Time from only the hour, minute and second of the calendar, dropping the date and
   * milliseconds. For example, 14:05:30.250 gives 14:05:30.
   */
  static Time getRunTime(Calendar cal0){

    int hh, mi, ss;

    hh = cal0.get(Calendar.HOUR_OF_DAY);
    mi = cal0.get(Calendar.MINUTE);
    ss = cal0.get(Calendar.SECOND);

    return new Time(hh,mi,ss);
  }

  /**
   * Looks up one schedule by type, task id and user. It returns null when the query result is null
   * or holds anything other than exactly one row. A DBException becomes code -5.
   */
  public Schedule getSchedule(Context context,
                              String schedId,
                              String schedType,
                              String userId
                              ) throws SchedulingException {

    mWriter.traceEntry("SchedulingImpl.getSchedule");

    Database db = null;
    Vector query_colsKey = null;
    Vector schedCols = null;
    Vector splitCols = null;
    Integer sIndex = null;
    Integer nIndex = null;
    Integer eIndex = null;
    Schedule fillSched = null;

    schedCols = new Vector(3);
    schedCols.addElement("C_SCHD_TASK_TYPE");
    schedCols.addElement("I_SCHD_TASK");
    schedCols.addElement("I_USER");

    query_colsKey = new Vector(3);
    // These values follow schedCols order (type, task id, user), not schedKeyList order.
    query_colsKey.addElement(schedType);
    query_colsKey.addElement(schedId);
    query_colsKey.addElement(userId);

    splitCols = new Vector(3);
    sIndex = new Integer(5);
    nIndex = new Integer(6);
    eIndex = new Integer(11);
    splitCols.addElement(sIndex);
    splitCols.addElement(nIndex);
    splitCols.addElement(eIndex);

    try {

      db = APIFactory.getDatabase(true);

      // A null column list is passed here, and the row is then split at positions 5, 6 and 11 and
      // filled by position. Those positions assume the row follows the schedColumns order.
      Vector schedTab = db.dbQuery(schedTable,
                                         null,
                                         schedCols,
                                         null,
                                         query_colsKey);

      if (schedTab == null || schedTab.size() != 1){
        fillSched = null;
      } else {
          Vector row = splitTimestamp((Vector) schedTab.elementAt(0),
                                            splitCols);
          fillSched = fillSchedule(row);
        }

    } catch (DBException e) {
        throw(new SchedulingException(-5, e.toString()));
    }  finally {
        if (db != null) db.dbDrop();
    }

    mWriter.traceExit("SchedulingImpl.getSchedule");

    return fillSched;

  }

  /**
   * Lists every schedule of one type that the caller may see. If the query finds no rows, it
   * returns null rather than an empty array. A DBException becomes code -5.
   */
  public Schedule[] getSchedules(Context context,
                                 String schedType
                                 ) throws SchedulingException {

    mWriter.traceEntry("SchedulingImpl.getSchedules");

    Database db = null;
    Vector query_colsKey = null;
    Vector schedCols = null;
    Vector splitCols = null;
    Integer sIndex = null;
    Integer nIndex = null;
    Integer eIndex = null;
    Schedule fillSched = null;
    Vector shownSch = new Vector();
    Schedule[] schedTot = null;

    schedCols = new Vector(1);
    schedCols.addElement("C_SCHD_TASK_TYPE");

    query_colsKey = new Vector(1);
    query_colsKey.addElement(schedType);

    splitCols = new Vector(3);
    sIndex = new Integer(5);
    nIndex = new Integer(6);
    eIndex = new Integer(11);
    splitCols.addElement(sIndex);
    splitCols.addElement(nIndex);
    splitCols.addElement(eIndex);

    try {

      db = APIFactory.getDatabase(true);

      Vector schedTab = db.dbQuery(schedTable,
                                         null,
                                         schedCols,
                                         null,
                                         query_colsKey);

      if (schedTab != null && schedTab.size()>0){

        Vector row = null;

        boolean groupAdmin = context.isAdministrator();
        boolean userCheck = false;

        for (int i = 0; i< schedTab.size(); i++){
          row = splitTimestamp((Vector) schedTab.elementAt(i),
                               splitCols);
          fillSched = fillSchedule(row);
          // The caller id is compared exactly with the stored creator, without the trimming that
          // addSchedule0 applies.
          userCheck =  context.getUserid().
                           equals(fillSched.getCreator());

          // Private schedules are listed only for the administrator and the creator
          if (!fillSched.getPrivate() || groupAdmin || userCheck) {
            shownSch.addElement(fillSched);
          }

        } // end for

        schedTot = new Schedule[shownSch.size()];
        shownSch.copyInto(schedTot);
      }

    } catch (DBException e) {
        throw(new SchedulingException(-5, e.toString()));
    }  finally {
        if (db != null) db.dbDrop();
    }

    mWriter.traceExit("SchedulingImpl.getSchedules");

    return schedTot;

  }

  /**
   * Checks that the dynamic schedule is no longer new, belongs to the caller, and has an id, type,
   * interval type, activation date and expire date, then hands it to the Scheduler to start.
   * Creator and caller id count as matching if they are the same reference (including both null)
   * or equal strings.
   */
  public void runDynamically(Context context,
                             DynamicSchedule dynamicSchedule
                             ) throws SchedulingException {

    if (!(!((ScheduleImpl)dynamicSchedule).B_NEW &&
          (context.getUserid() == dynamicSchedule.getCreator() ||
           context.getUserid() != null &&
           context.getUserid().equals(dynamicSchedule.getCreator())) &&
          dynamicSchedule.getId() != null &&
          dynamicSchedule.getType() != null &&
          dynamicSchedule.getIntervalType() != null &&
          dynamicSchedule.getActivationDate() != null &&
          dynamicSchedule.getExpireDate() != null))
      throw(new SchedulingException(-4, "Incomplete schedule "));

    Scheduler.getScheduler().startTask(dynamicSchedule);

  }

  /**
   * Returns a copy of the row in which each listed timestamp column is replaced by a Date followed
   * by a Time. The caller's vector is not changed, because insertions go into the shallow clone.
   */
  static Vector splitTimestamp(Vector row, Vector dateColumns){

   Vector res = null;
   Timestamp time = null;
   Date split0 = null;
   Time split1 = null;

   res = (Vector) row.clone();

   // Each timestamp column becomes a date and a time column; later indexes shift by one per split
   for (int i=0, j; i<dateColumns.size();i++){
     // Each earlier split adds one element, so the i-th index is moved right by i. With 5, 6 and
     // 11, the positions read are 5, 7 and 13.
     j = ((Integer) dateColumns.elementAt(i)).intValue()+i;
     time = (Timestamp) res.elementAt(j);

     // Going through toString keeps only the local date for the Date and only whole seconds for
     // the Time. For example, 2001-03-04 08:30:15.5 gives 2001-03-04 and 08:30:15.
     split0 = Date.valueOf(new java.sql.Date(time.getTime()).toString());
     split1 = Time.valueOf(new java.sql.Time(time.getTime()).toString());

     res.setElementAt(split0,j);
     res.insertElementAt(split1,j+1);

   }

   return res;
  }

  /**
   * Marks the start of one run. It raises the sequence number and commits. For a non-dynamic
   * schedule it then computes and stores the next start and commits again. Finally it inserts an
   * "AC" history row into CSCHH and commits. A DBException is reported through the message writer
   * after dbCommit(false) and is not rethrown.
   */
  void startTask(Schedule schedule) {

    Database db = null;

    mWriter.traceEntry("SchedulingImpl.startTask");

    try {
      db = APIFactory.getDatabase(false);

      // Update next schedule data for this scheduling task

      Integer schedSeq = ((ScheduleImpl)schedule).incSeqNum(db);
      // The new sequence number is committed on its own, before any next-start change or history
      // insert is attempted.
      db.dbCommit(true);

      // Dynamic schedules keep their next start; only stored schedules are moved forward and
      // written back through updSchedule0.
      if (!(schedule instanceof DynamicSchedule)) {

        ((ScheduleImpl)schedule).computeNextStart(false, true);

        updSchedule0(schedule, db);

        db.dbCommit(true);

      }

      // Insert a row in the history table for this run

      Vector hisCols = new Vector(10);
      Vector hisVals = new Vector(10);

      hisCols.addElement("I_USER");
      hisCols.addElement("C_SCHD_TASK_TYPE");
      hisCols.addElement("I_SCHD_TASK");
      hisCols.addElement("I_SCHH_TASK_SEQ");
      hisCols.addElement("C_SCHD_TASK_STATUS");
      hisCols.addElement("D_SCHD_TASK_START");
      hisCols.addElement("X_SCHD_MORE_PARAM");
      hisCols.addElement("X_SCHD_TASK_NAME");
      hisCols.addElement("F_PRIVATE");
      hisCols.addElement("F_TRACE");

      hisVals.addElement(schedule.getCreator());
      hisVals.addElement(schedule.getType());
      hisVals.addElement(schedule.getId());
      // finishedTask finds this row later by creator, task id and the schedule's sequence number,
      // so this value and getSeqNum must agree when the run ends.
      hisVals.addElement(schedSeq);
      hisVals.addElement("AC");

      java.util.Date utilDate = new java.util.Date();
      java.sql.Date today = new java.sql.Date(utilDate.getTime());
      java.sql.Time time = new java.sql.Time(utilDate.getTime());

      // The start time is stored to whole seconds, built the same way as the completion time in
      // finishedTask.
      hisVals.addElement(java.sql.Timestamp.valueOf(today.toString()+" "+time.toString()));
      hisVals.addElement(schedule.getParms());
      hisVals.addElement(schedule.getDescription());

      String flag = "Y";

      if (!schedule.getPrivate()) {
        flag = "N";
      }

      hisVals.addElement(flag);
      flag = "N";

      if (schedule.getTrace()) {
        flag = "Y";
      }

      hisVals.addElement(flag);
      db.dbInsert("CSCHH", hisCols, hisVals);

      db.dbCommit(true);
      mWriter.writeMsg("SchedulingImpl.history");
    } catch (DBException e) {
          if (db != null)
          try {db.dbCommit(false);} catch (DBException ee) {}
          Object[] args = {e.toString()};
          mWriter.writeMsg("SchedulingImpl.startError",args);
      } finally {
            if (db != null) db.dbDrop();
        }

    mWriter.traceExit(getClass().getName() + ".startTask");

  }

  /**
   * Recomputes the next start from the schedule's current settings, rewrites every non-key CSCHD
   * column for it, and commits. A DBException ends the unit with dbCommit(false) and becomes code
   * -5.
   */
  public void updateSchedule(Context context,
                             Schedule schedule
                             ) throws SchedulingException {

    mWriter.traceEntry("SchedulingImpl.updateSchedule");

    Database db = null;
    try {
      db = APIFactory.getDatabase(false);

      // Update next start dates

      ((ScheduleImpl)schedule).computeNextStart(true, false);
      updateSchedule0(schedule, db);

      db.dbCommit(true);

    } catch (DBException e) {
      if (db != null) {
        try { db.dbCommit(false); } catch (Exception ee) {}
      }
      throw(new SchedulingException(-5, e.toString()));
    } finally {
        if (db != null) db.dbDrop();
    }

    mWriter.traceExit("SchedulingImpl.updateSchedule");

  }

  /**
   * Updates the 13 non-key CSCHD columns of the row matched by creator, type and id. queryValues
   * must stay in the same order as queryColumns. The interval-type rules for every-nth and the
   * days array match those in addSchedule0.
   */
  public void updateSchedule0(Schedule schedule,
                              Database db) throws DBException {

    mWriter.traceEntry("SchedulingImpl.updateSchedule0");

    Vector queryColumns = new Vector(13);
    Vector queryValues = new Vector(13);

    queryColumns.addElement("C_SCHD_TASK_INTVL");
    queryColumns.addElement("X_SCHD_TASK_NAME");
    queryColumns.addElement("D_SCHD_START");
    queryColumns.addElement("D_NEXT_SCHD_START");
    queryColumns.addElement("N_EVERY_NTH");
    queryColumns.addElement("N_DAYS_ARRAY");
    queryColumns.addElement("X_SCHD_MORE_PARAM");
    queryColumns.addElement("I_LAST_SCHD_SEQ");
    queryColumns.addElement("D_SCHD_TASK_EXPIR");
    queryColumns.addElement("F_PRIVATE");
    queryColumns.addElement("F_TRACE");
    queryColumns.addElement("I_CYCLE_LENGTH");
    queryColumns.addElement("I_WINDOW_LENGTH");

    queryValues.addElement(schedule.getIntervalType());
    queryValues.addElement(schedule.getDescription());

    Date activationDate = schedule.getActivationDate();
    Time startRunTime = schedule.getStartRunTime();
    queryValues.addElement(java.sql.Timestamp.valueOf(activationDate.toString()
                                                  + " " + startRunTime.toString()));

    Date nextStart = schedule.getNextStart();
    Time nextRunTime = ((ScheduleImpl) schedule).getNextRunTime();
    queryValues.addElement(java.sql.Timestamp.valueOf(nextStart.toString()
                                                  + " " + nextRunTime.toString()));

    if (schedule.getIntervalType().equals("ONE")){
      queryValues.addElement(one);
      queryValues.addElement(noDays);
    } else {
        if (schedule.getIntervalType().equals("EVN")){
          queryValues.addElement(schedule.getEveryNth());
          queryValues.addElement(noDays);
        } else {
            queryValues.addElement(one);
            queryValues.addElement(schedule.getDaysArray());
        }
    }
    queryValues.addElement(schedule.getParms());
    // The sequence number is written as the schedule holds it, with no default applied.
    queryValues.addElement(schedule.getSeqNum());
    Date expireDate = schedule.getExpireDate();
    queryValues.addElement(java.sql.Timestamp.valueOf(expireDate.toString()
                                                  + " 00:00:00"));
    if (schedule.getPrivate())
      queryValues.addElement("Y");
    else
        queryValues.addElement("N");
    if (schedule.getTrace())
      queryValues.addElement("Y");
    else
        queryValues.addElement("N");

    if (schedule instanceof RepeatedSchedule){
      queryValues.addElement(((RepeatedSchedule) schedule).getCycleLength());
      queryValues.addElement(((RepeatedSchedule) schedule).getWindowLength());
    } else {
        queryValues.addElement(zero);
        queryValues.addElement(zero);
    }

    Vector wClauseVals = new Vector(3);
    wClauseVals.addElement(schedule.getCreator());
    wClauseVals.addElement(schedule.getType());
    wClauseVals.addElement(schedule.getId());

    // The where values match schedKeyList order (creator, type, id).
    db.dbUpdate(
      "CSCHD",
      queryColumns, queryValues,
      schedKeyList,
      null,
      wClauseVals);

    mWriter.traceExit("SchedulingImpl.updateSchedule0");

  }

  /**
   * Writes only the next start, last sequence number and midnight expiry for one schedule.
   * startTask calls it after each run, once computeNextStart(false, true) has moved the next
   * start.
   */
  public void updSchedule0(Schedule schedule, Database db) throws DBException {

    mWriter.traceEntry("SchedulingImpl.updSchedule0");

    Vector queryColumns = new Vector(3);
    Vector queryValues = new Vector(3);

    queryColumns.addElement("D_NEXT_SCHD_START");
    queryColumns.addElement("I_LAST_SCHD_SEQ");
    queryColumns.addElement("D_SCHD_TASK_EXPIR");

    Date nextStart = schedule.getNextStart();
    Time nextRunTime = ((ScheduleImpl) schedule).getNextRunTime();
    queryValues.addElement(java.sql.Timestamp.valueOf(nextStart.toString()
                                                  + " " + nextRunTime.toString()));

    queryValues.addElement(schedule.getSeqNum());

    Date expireDate = schedule.getExpireDate();
    queryValues.addElement(java.sql.Timestamp.valueOf(expireDate.toString()
                                                      + " 00:00:00"));

    Vector wClauseVals = new Vector(3);
    wClauseVals.addElement(schedule.getCreator());
    wClauseVals.addElement(schedule.getType());
    wClauseVals.addElement(schedule.getId());

    db.dbUpdate("CSCHD",
      queryColumns, queryValues,
      schedKeyList,
      null,
      wClauseVals);

    mWriter.traceExit("SchedulingImpl.updSchedule0" );

  }

}
