package COM.ibm.storage.util.tickettaker;

/**
 * The work of one worker thread of a WorkThreadGroup: it takes tickets from the group's
 * TicketTaker, processes each and returns it, until takeTicket gives null (tickets finished or
 * aborted). An exception thrown by processTicket ends the thread; the group's uncaughtException
 * then returns the ticket as ABORTED.
 */
public abstract class WorkThread implements Runnable {

  public WorkThread() {
  }

  public abstract void processTicket(Ticket ticket);

  public void run() {
    TicketTaker ticketT =
      ((WorkThreadGroup)Thread.currentThread().getThreadGroup()).getTicketTaker();
    Ticket ticket;
    while((ticket = ticketT.takeTicket()) != null) {
      processTicket(ticket);
      ticketT.returnTicket(ticket);
    }
  }
}
