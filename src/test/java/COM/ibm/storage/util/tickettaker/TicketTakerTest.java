/*
 * Drives a TicketTaker that uses Upper as its work class: requests are issued as tickets, the end
 * of issuing is signalled, and tickets are then collected until receiveTicket returns null. Each
 * ticket that comes back carries a status and either a response or the exception its work threw.
 */
package COM.ibm.storage.util.tickettaker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TicketTakerTest {

    /** Answers a ticket with its request in upper case; fails on "boom". */
    public static class Upper extends WorkThread {
        public void processTicket(Ticket ticket) {
            if (ticket.getRequest().equals("boom"))
                throw new IllegalStateException("boom");
            ticket.setResponse(((String) ticket.getRequest()).toUpperCase());
        }
    }

    private Map<Object, Ticket> run(String... requests) throws Exception {
        TicketTaker tt = new TicketTaker("test", Upper.class, 3);
        for (String r : requests)
            tt.issueTicket(new Ticket(r));
        // The receive loop below ends only when receiveTicket returns null, and the test relies on
        // this call, made after the last issue, to lead to that end.
        tt.finishedIssuingTickets();
        // The map is keyed by request, so duplicate requests would fold into one entry; both tests
        // use distinct strings so that the size counts every ticket.
        Map<Object, Ticket> back = new HashMap<>();
        Ticket t;
        while ((t = tt.receiveTicket()) != null)
            back.put(t.getRequest(), t);
        return back;
    }

    @Test
    void everyIssuedTicketComesBackProcessed() throws Exception {
        Map<Object, Ticket> back = run("a", "b", "c", "d", "e", "f", "g");
        assertEquals(7, back.size());
        for (Ticket t : back.values()) {
            assertEquals(Ticket.OK, t.getStatus());
            assertEquals(((String) t.getRequest()).toUpperCase(), t.getResponse());
        }
    }

    @Test
    void aTicketWhoseWorkFailsComesBackAborted() throws Exception {
        Map<Object, Ticket> back = run("a", "boom", "c");
        assertEquals(3, back.size());
        assertEquals(Ticket.ABORTED, back.get("boom").getStatus());
        assertEquals("boom", back.get("boom").getException().getMessage());
        // The failure of "boom" does not keep the ticket issued after it from being processed.
        assertEquals("C", back.get("c").getResponse());
    }
}
