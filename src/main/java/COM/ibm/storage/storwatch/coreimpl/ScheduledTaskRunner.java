/*
 * Runs one schedule on its own thread, which is named after the schedule id and started at the end
 * of its constructor. The constructor marks the schedule started through SchedulingImpl. run then
 * looks up the class registered for the schedule's type, creates and initializes the task, runs
 * it, records the finish status AB, CN or CM, and wakes the vulture. cancel may be called from
 * another thread at any point, so the task reference and the cancel flag are volatile.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RegistrationException;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduledTask;
import COM.ibm.storage.storwatch.core.SchedulingAPI;

import java.util.Locale;

public class ScheduledTaskRunner extends Thread {
  protected Schedule sched;

  private SchedulingAPI schedAPI;

  private volatile ScheduledTask result;

  private volatile boolean cancelled = false;

  private Locale locale;

  private MessageWriter mWriter;

  private static final String copyright = "(c) Copyright Example Vendor 1999";

  ScheduledTaskRunner(Schedule sched, ThreadGroup parent) {
    // The thread name is the schedule id, and setRptName in ScheduleImpl finds a running schedule
    // by matching this name.
    super(parent, sched.getId());

    locale = APIFactory.getInstalledLocale();
    MessagesAPI messages = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
    mWriter = messages.createMessageWriter(
                                           locale,
                                           "CORE",
                                           "COM.ibm.storage.storwatch.core.resources.ScheduleMessages");

    setPriority(MIN_PRIORITY + 2);
    this.sched = sched;
    this.schedAPI = (SchedulingAPI) APIFactory.getAPI("SchedulingAPI");

    // Mark the schedule as started
    ((SchedulingImpl) schedAPI).startTask(sched);
    // The thread is started last, after every field that run reads has been set.
    this.start();
  }

  /**
   * result is set only once run has created the task; run passes an earlier cancel on to it. The
   * flag is read at finish time to record CN.
   */
  public void cancel() {
    cancelled = true;
    ScheduledTask task = result;
    if (task != null)
      task.cancel();
  }

  /**
   * Returns null when the type is not registered or its class cannot be instantiated; run reports
   * that case as not found.
   */
  private static ScheduledTask getTask(String type) {
    ScheduledTask result = null;

    Class c = null;
    RegistrationAPI regapi = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");
    try {
      c = regapi.getScheduledTask(type);
    } catch (RegistrationException ignore) {

      return result;
    }
    try {
      result = (ScheduledTask) c.newInstance();
    } catch (IllegalAccessException ignore) {

    } catch (InstantiationException ignore) {

    } catch (IllegalArgumentException ignore) {}
    return result;
  }

  public void run() {
    Object[] args = { sched.getId() };
    mWriter.writeMsg("ScheduledTaskRunner.id", args);
    boolean failed = false;
    try {
      result = getTask(sched.getType());
      if (result != null) {
        result.init(sched);
        if (cancelled)
          result.cancel();
        result.run();
      } else
        mWriter.writeMsg("ScheduledTaskRunner.notFound", args);
    } catch (Throwable t) {
      mWriter.writeMsg("ScheduledTaskRunner.aborted", args);
      mWriter.writeException(t);
      failed = true;
    } finally {
      // A thrown error records AB even if the run was also cancelled.
      if (failed) {
        ((SchedulingImpl) schedAPI).finishedTask(sched, "AB");
      } else {
        if (cancelled)
          ((SchedulingImpl) schedAPI).finishedTask(sched, "CN");
        else
          ((SchedulingImpl) schedAPI).finishedTask(sched, "CM");
      }
      mWriter.writeMsg("ScheduledTaskRunner.finished", args);
      // Waking the vulture lets it drop this finished thread without waiting out its five-second
      // timeout; notify needs the vulture's lock, hence the synchronized block.
      if (Scheduler.the_vulture != null) {
        synchronized (Scheduler.the_vulture) {
          Scheduler.the_vulture.notify();
        }
      }
    }
  }
}
