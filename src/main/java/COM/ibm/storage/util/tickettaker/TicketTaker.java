package COM.ibm.storage.util.tickettaker;

import COM.ibm.storage.util.ObjectPipe;
import COM.ibm.storage.util.ObjectPipeStateException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Workers take tickets from the outgoing pipe. Finished tickets go back through the incoming pipe
 * to the issuer. Every method that waits or changes state holds this object's lock and notifies
 * all waiters.
 */
public class TicketTaker {
  protected ObjectPipe    outgoing;
  protected ObjectPipe    incoming;
  protected WorkThreadGroup tg;
  protected Vector          outstandingTickets;
  protected Hashtable       threadToTicketMap;

  boolean                   aborted = false;

  public TicketTaker(String name, Class threadTargetClass, int numberOfThreads) {
    outgoing = new ObjectPipe();
    incoming = new ObjectPipe();

    outstandingTickets = new Vector();
    threadToTicketMap = new Hashtable();
    // The group starts its workers inside this constructor. Holding the lock here makes a worker
    // that calls a synchronized method block until tg is assigned.
    synchronized(this) {
      tg =
        new WorkThreadGroup(name, threadTargetClass, numberOfThreads, this);
    }
  }
  public synchronized void abort() {
    aborted = true;
    notifyAll();
  }
  public synchronized void finishedIssuingTickets() {
    outgoing.drain();
    // With nothing outstanding, incoming can be drained at once. Otherwise returnTicket drains it
    // when the last ticket comes back.
    if(outstandingTickets.size() == 0) {
      // then no need to wait for incoming tickets
      incoming.drain();
    }
    notifyAll();
  }
  public synchronized Ticket getMappedTicket(Thread t) {
    return (Ticket)threadToTicketMap.get(t);
  }
  public boolean isAborted() {
    return aborted;
  }
  public synchronized void issueTicket(Ticket ticket) throws
    ObjectPipeStateException {
    outgoing.write(ticket);
    outstandingTickets.addElement(ticket);
    notifyAll();
  }
  /**
   * Returns null once aborted or when the pipe throws. Interrupts are swallowed and the loop goes
   * on.
   */
  public synchronized Ticket receiveTicket() {
    Ticket ticket = null;
    while(ticket == null) {
      if(aborted) {
        return ticket;
      }
      try {
        ticket = (Ticket)incoming.read(true);
      } catch (ObjectPipeStateException ope) { // something wrong occurred
        return ticket; // return null, the end of the line
      }
      // wait() releases the lock, so workers can return tickets and wake this thread.
      if(ticket == null) { // then we must wait for a ticket
        try {
          wait();
        } catch (InterruptedException ie) {
          // do nothing, just loop and check condition
        }
      }
    }
    return ticket;
  }
  /**
   * The timeout bounds each single wait, not the whole call. After a timeout the loop reads again.
   */
  public synchronized Ticket receiveTicket(int timeoutMillis) throws
    InterruptedException {
    Ticket ticket = null;
    while(ticket == null) {
      if(aborted) {
        return ticket;
      }
      try {
        ticket = (Ticket)incoming.read(true);
      } catch (ObjectPipeStateException ope) { // something wrong occurred
        return ticket; // return null, the end of the line
      }
      if(ticket == null) { // then we must wait for a ticket
        wait(timeoutMillis);
      }
    }
    return ticket;
  }
  public synchronized void returnTicket(Ticket ticket) {
    try {
      incoming.write(ticket);
    } catch (Exception e) {
      // if somehow the pipe breaks we can not pass the ticket back, just allow
      // to be garbage collected
    }
    // The map is searched by ticket identity. Only the first thread found holding this ticket is
    // unmapped.
    Enumeration e = threadToTicketMap.keys();
    while(e.hasMoreElements()) {
      Object threadKey = e.nextElement();
      if(threadToTicketMap.get(threadKey) == ticket) {
        threadToTicketMap.remove(threadKey);
        break;
      }
    }
    outstandingTickets.removeElement(ticket);
    // This matches finishedIssuingTickets: incoming is drained only once no ticket is outstanding.
    if( (outstandingTickets.size() == 0) &&
        (outgoing.getState() == 3)) {
      incoming.drain();
    }
    notifyAll();
  }
  public synchronized Ticket takeTicket() {
    Ticket ticket = null;
    while(ticket == null && !aborted) {
      try {
        ticket = (Ticket)outgoing.read(true);
      } catch (ObjectPipeStateException ope) {
        break;
      }
      if(ticket == null) {
        try {
          wait();
        } catch (InterruptedException ie) {
          // do nothing, just loop and check condition
        }
      }
    }
    // Any old mapping for this thread is cleared first. A thread that ends up with no ticket
    // (abort or pipe error) is then no longer tied to a ticket it already returned.
    threadToTicketMap.remove(Thread.currentThread());
    if(ticket != null) {
      threadToTicketMap.put(Thread.currentThread(), ticket);
    }
    return ticket;
  }
}
