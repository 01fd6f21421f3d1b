/*
 * Checks the servlet's start. A request with no session reaches the sign-on processor and is
 * refused with HSWC1101E on a 200 page, the servlet status is initialized, and a live Scheduler
 * thread exists. SuiteHarness.firstAnswer must be a 500 page carrying HSWC1211E.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;

class SuiteStartTest {

    @Test
    void servletStartsWithTheCoreApplicationAndTheScheduler() {
        SuiteHarness suite = SuiteHarness.get();
        // an anonymous request reaches the core's sign-on processor, which refuses it
        SuiteHarness.Page page = suite.newClient().get("/servlet/StorWatch?request=CORESignOn");
        assertEquals(200, page.status());
        assertTrue(page.body().contains("HSWC1101E"), page.body());
        assertEquals(StorWatchServlet.STATUS_INITIALIZED, StorWatchServlet.getStatus());
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof Scheduler && t.isAlive()));
    }

    @Test
    void servletRefusesToStartWithoutTables() {
        SuiteHarness.Page first = SuiteHarness.get().firstAnswer;
        assertEquals(500, first.status());
        assertTrue(first.body().contains("HSWC1211E"), first.body());
    }
}
