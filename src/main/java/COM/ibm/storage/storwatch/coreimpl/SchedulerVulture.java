/*
 * A daemon thread prunes finished runner threads from Scheduler.runningTasks, waking every five
 * seconds or when a finishing runner notifies it.
 */
package COM.ibm.storage.storwatch.coreimpl;

public class SchedulerVulture extends Thread {
  Scheduler sched;

  private static final String copyright = "(c) Copyright Example Vendor 1999";

  protected SchedulerVulture(Scheduler sched) {
    super(sched.getThreadGroup(), "SchedulerVulture");
    this.sched = sched;
    setDaemon(true);
    this.start();
  }

  public synchronized void run() {
    while (true) {
      try {
        // wait releases this monitor, which runners must hold in order to notify.
        this.wait(5000);
      } catch (InterruptedException e) {

      }

      // Remove finished task threads
      synchronized (Scheduler.runningTasks) {
        Thread currentThread;
        for (int i = 0; i < Scheduler.runningTasks.size(); i++) {
          currentThread = (Thread) Scheduler.runningTasks.elementAt(i);
          if (!currentThread.isAlive()) {
            Scheduler.runningTasks.removeElementAt(i);
            // Stepping back keeps the element that shifted into this index from being skipped.
            i--;
          }
        }
      }
    }
  }
}
