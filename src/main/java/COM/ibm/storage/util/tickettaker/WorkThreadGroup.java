package COM.ibm.storage.util.tickettaker;

import java.lang.reflect.Constructor;

/**
 * Runs worker threads of one WorkThread subclass. When a worker dies with an uncaught exception,
 * its ticket is returned as ABORTED.
 */
public class WorkThreadGroup extends ThreadGroup {
  protected Class threadTargetClass;
  protected TicketTaker ticketT;
  protected Constructor threadCons;
  protected int threadPriority;
  protected int threadSeq;
  /**
    * Creates a new work thread group whose parent is the thread group
    * of the currently running thread, and starts the given number of
    * worker threads in it.
    *
    * @param     name     the name of the new thread group.
    *
    * @exception  SecurityException    if the current thread cannot create a
    *               thread in the specified thread group.
    *
    * @see     java.lang.SecurityException
    * @see     java.lang.ThreadGroup#checkAccess()
    */
    public WorkThreadGroup(String name, Class threadTargetClass,
    int numberOfThreads,
    TicketTaker ticketT) {
      this(name, Thread.currentThread().getThreadGroup(), threadTargetClass,
           numberOfThreads, ticketT);
    }
    /**
      * Creates a new work thread group under the given parent and starts
      * the given number of worker threads in it.
      *
      * @param     parent   the parent thread group.
      * @param     name     the name of the new thread group.
      *
      * @exception  SecurityException    if the current thread cannot create a
      *               thread in the specified thread group.
      *
      * @see     java.lang.SecurityException
      * @see     java.lang.ThreadGroup#checkAccess()
      */
    public WorkThreadGroup(String name, ThreadGroup parent,
                           Class threadTargetClass,
                           int numberOfThreads,
                           TicketTaker ticketT) {
      super(parent, name);
      // The target must be WorkThread or a subclass. The WorkThread class is looked up on first
      // use and cached in workThreadClass.
      if(!(workThreadClass != null ? workThreadClass : (workThreadClass = classForName("COM.ibm.storage.util.tickettaker.WorkThread"))).isAssignableFrom(threadTargetClass)) {
        // then, bogus class specified
        throw new IllegalArgumentException(threadTargetClass.getName());
      }
      this.threadTargetClass = threadTargetClass;
      this.ticketT = ticketT;
      // Workers run one step below the creating thread but never below MIN_PRIORITY. A creator at
      // 5 gives 4, and a creator at 1 stays at 1.
      int _threadPriority = Thread.currentThread().getPriority() - 1;
      if(_threadPriority < Thread.MIN_PRIORITY) {
        _threadPriority = Thread.MIN_PRIORITY;
      }
      threadPriority = _threadPriority;
      for(int i=0; i<numberOfThreads; i++) {
        addThread();
      }
    }
    private void addThread() {
      Runnable runnableTarget;
      try {
        // Needs an accessible no-argument constructor. Any failure becomes an
        // IllegalArgumentException.
        runnableTarget = (Runnable)threadTargetClass.newInstance();
      } catch (Exception e) {
        throw new IllegalArgumentException(e.toString());
      }
      // Threads are named after the group plus a 1-based counter, so group "pool" gives "pool1",
      // "pool2", and so on.
      Thread t = new Thread(this, runnableTarget, this.getName() + Integer.toString(++threadSeq));
      t.setPriority(threadPriority);
      t.start();
    }
    public synchronized TicketTaker getTicketTaker() {
      return ticketT;
    }
    /**
     * A mapped ticket is marked ABORTED with the exception and handed back, so the issuer still
     * sees it come back. Unmapped threads go to the parent group. Without a parent, ThreadDeath is
     * not printed.
     */
    public void uncaughtException(Thread t, Throwable e) {
      Ticket ticket = ticketT.getMappedTicket(t);
      if(ticket != null) {
        ticket.setStatus(Ticket.ABORTED, e);
        ticketT.returnTicket(ticket);
      } else if(getParent() != null) {
        getParent().uncaughtException(t, e);
      } else if (!( e instanceof ThreadDeath)) {
        e.printStackTrace(System.err);
      }
    }
    static Class workThreadClass;
    static Class classForName(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
