/*
 * A single scheduler thread polls for due schedules and hands each one to a new
 * ScheduledTaskRunner. Construction, normally reached through getScheduler, reads the poll
 * interval, starts the vulture, marks CSCHH rows left in status AC as aborted, then starts itself
 * as a daemon. runningTasks is shared: startTask adds runners, the vulture removes dead ones, and
 * setRptName in ScheduleImpl searches it by thread name.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.DynamicSchedule;
import COM.ibm.storage.storwatch.core.DynamicTaskNotifiee;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.SchedulingAPI;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class Scheduler extends Thread implements DBConst {

  private static Scheduler the_Scheduler = null;

  static SchedulerVulture the_vulture = null;

  /**
   * Milliseconds between polls, read from core.Scheduler.sleepInterval; a value that does not
   * parse falls back to the default.
   */
  protected int sleepInterval;

  ThreadGroup threads;

  /**
   * 300000 ms is five minutes.
   */
  private final static int DEFAULT_SLEEP_INTERVAL = 300000;

  public static Vector runningTasks = null;

  private static Locale loc;

  private static ResourceBundle rb = ResourceBundle
      .getBundle("COM.ibm.storage.storwatch.core.resources.ScheduleMessages");

  private static MessageWriter mWriter;

  private static final String copyright = "(c) Copyright Example Vendor 1999";

  protected Scheduler(Properties props) {
    super("Scheduler");
    loc = APIFactory.getInstalledLocale();

    setPriority(MIN_PRIORITY + 6);
    // Only the first instance is set up; any later construction throws InstantiationError.
    if (the_Scheduler == null) {
      the_Scheduler = this;
      try {
        sleepInterval = Integer.parseInt(props.getProperty("core.Scheduler.sleepInterval",
                                                           Integer.toString(DEFAULT_SLEEP_INTERVAL)));
      } catch (NumberFormatException nfe) {
        sleepInterval = DEFAULT_SLEEP_INTERVAL;
      }
      runningTasks = new Vector();
      threads = new ThreadGroup("Scheduler Threads");
      MessagesAPI messages = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
      mWriter = messages.createMessageWriter(loc, "CORE",
                                             "COM.ibm.storage.storwatch.core.resources.ScheduleMessages");

      // Start the Vulture

      mWriter.trace("Scheduler.startVulture");
      Scheduler.the_vulture = new SchedulerVulture(this);

      // Mark tasks still active in the CSCHH table as aborted

      mWriter.trace("Scheduler.cleanCSCHH");
      // Per the column and value vectors, rows whose status is AC get status AB and the current
      // time as completion; a database error is only traced and startup goes on.
      synchronized (this) {
        Database db = null;
        try {
          db = APIFactory.getDatabase(true);
          Vector cols1 = new Vector(2);
          cols1.addElement("C_SCHD_TASK_STATUS");
          cols1.addElement("D_SCHD_TASK_COMPLT");
          Vector values = new Vector(2);
          values.addElement("AB");
          java.util.Date today = new java.util.Date();
          java.sql.Date date = new java.sql.Date(today.getTime());
          java.sql.Time time = new java.sql.Time(today.getTime());
          values.addElement(Timestamp.valueOf(date.toString() + " " + time.toString()));

          Vector cols2 = new Vector(1);
          cols2.addElement("C_SCHD_TASK_STATUS");
          Vector values2 = new Vector(1);
          values2.addElement("AC");

          db.dbUpdate("CSCHH", cols1, values, cols2, null, values2);
        } catch (DBException se) {
          mWriter.traceException(se);
        } finally {
          if (db != null)
            db.dbDrop();
        }
      }

      // Start the Scheduler
      mWriter.writeMsg("Scheduler.startScheduler");
      setDaemon(true);
      start();
    } else
      throw new InstantiationError(rb.getString("Scheduler.onlyOneInstance"));
  }

  public static Vector getRunningTasks() {
    return runningTasks;
  }

  public static synchronized Scheduler getScheduler() {
    return getScheduler(new Properties());
  }

  /**
   * Synchronized so concurrent first calls cannot both construct; the no-argument form passes
   * empty properties, which gives the default interval.
   */
  public static synchronized Scheduler getScheduler(Properties props) {
    if (the_Scheduler == null)
      return new Scheduler(props);
    return the_Scheduler;
  }

  public void run() {
    try {
      // The first poll waits two minutes after start.
      Thread.sleep(120000); // sleep 2 minutes before the first check
    } catch (InterruptedException e) {/* keep going */
    }
    while (true) {
      // Start every task that has come due
      mWriter.trace("Scheduler.readSchedules");
      SchedulingAPI sched = (SchedulingAPI) APIFactory.getAPI("SchedulingAPI");
      // A null result from getDueTasks is treated as nothing due.
      Schedule[] taskSched = ((SchedulingImpl) sched).getDueTasks();

      if (taskSched != null) {
        for (int i = 0; i < taskSched.length; i++) {
          startTask(taskSched[i]);
        }
      }
      mWriter.trace("Scheduler.sleep");
      try {
        Thread.sleep(sleepInterval);
      } catch (InterruptedException e) {/* keep going */
      }
    }
  }

  /**
   * The notifiee is set before the task starts, so it is in place for the whole run.
   */
  public static void runDynamically(DynamicSchedule ds, DynamicTaskNotifiee dtn) {
    ds.setNotifiee(dtn);
    Scheduler.getScheduler().startTask(ds);
  }

  void startTask(Schedule ds) {
    Object[] args3 = { ds.getId() };
    mWriter.writeMsg("Scheduler.dispatchTask", args3);
    ScheduledTaskRunner ctr = null;
    try {
      // The runner's constructor marks the schedule started and starts its thread, so the task may
      // already be running, or even finished, before it is added to runningTasks; the vulture
      // still removes it later because it checks isAlive.
      synchronized (this) {
        ctr = new ScheduledTaskRunner(ds, threads);
      }
    } catch (Exception e) {
      System.err.println(e);
    }
    synchronized (runningTasks) {
      if (ctr != null)
        runningTasks.addElement(ctr);
    }
  }

}
