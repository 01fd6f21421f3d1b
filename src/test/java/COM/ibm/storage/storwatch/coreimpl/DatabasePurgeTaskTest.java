/*
 * Checks the purge schedule page's defaults, schedules a run-once purge through the Schedules
 * helper with the ages 2D,1M,1W, and waits for the scheduler to run it. A lambda helper registered
 * with the RegistrationAPI records the dates of each call, so the test can compare them with today
 * minus each age. The second test saves two schedules and saves one again with isNew set to N, to
 * show that the TaskId chooses the row that changes.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBConsolidationHelper;
import COM.ibm.storage.storwatch.core.RegistrationAPI;

/** The database purge schedule page, the scheduler running it, and the purge task. */
class DatabasePurgeTaskTest {

    private final SuiteHarness suite = SuiteHarness.get();

    /** An application's purge helper, as the vts application registers one. */
    private final List<Object> calls = new ArrayList<>();
    /**
     * db is ignored; sched.getId() gives the schedule's id, e.g. purgeTest.
     */
    private final DBConsolidationHelper helper = (start, end, consolid, sched, db) ->
        calls.add(List.of(start, end, consolid, sched.getId()));

    @Test
    void aPurgeScheduledOnThePageRunsAndAsksTheHelpersWithTheDatesOfItsAges() throws Exception {
        Client c = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        SuiteHarness.Page page = c.get("/servlet/StorWatch?request=COREDbConsolidation");
        assertTrue(page.body().contains("value=\"1Y,1Y,1W,3\"") && page.body().contains("value=\"_DBPurTask\"")
            && page.body().contains("value=\"1/1/9999\""), page.body());

        ((RegistrationAPI) APIFactory.getAPI("RegistrationAPI")).addDBConsolidationHelper(helper);
        // The helper is registered before the schedule is saved, so the run finds it.
        page = Schedules.runOnceNow(c, "COREDbConsolidation", "Y", "purgeTest", "2D,1M,1W,3");
        assertTrue(page.body().contains("HSWC0363I"), page.body());

        // Waits for the first run, index 0, of purgeTest.
        Schedules.Run run = Schedules.awaitRun(suite, "DBC", "purgeTest", 0);
        assertEquals("CM", run.status());
        LocalDate today = LocalDate.now();
        // Worked example: if today is the 10th, start is the 8th, end is the 10th of the month
        // before, and the consolidation date is the 3rd.
        assertEquals(List.of(List.of(Date.valueOf(today.minusDays(2)), Date.valueOf(today.minusMonths(1)),
            Date.valueOf(today.minusWeeks(1)), "purgeTest")), calls);
        // The task's messages reach CMSGS through the message writer's own thread. Meanwhile the
        // scheduler does not start the run-once schedule again: it expires today.
        Thread.sleep(5000);
        // Only this run's messages are read, by its sequence number; the first two ids in order
        // must be HSWC1500I and HSWC1501I.
        try (Connection db = suite.db(); ResultSet rs = db.createStatement().executeQuery(
                "SELECT I_MSGID FROM CMSGS WHERE I_SCHH_TASK_SEQ = " + run.seq() + " ORDER BY I_MSGID")) {
            assertTrue(rs.next() && rs.getString(1).equals("HSWC1500I") && rs.next()
                && rs.getString(1).equals("HSWC1501I"));
        }
        assertEquals(1, calls.size());
    }

    @Test
    void savingAnExistingScheduleChangesTheOneItsTaskIdNames() throws Exception {
        Client c = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        // The array is reused: index 5 holds the isNew value, 7 the TaskId and 9 the Description,
        // so the same post first adds aLater and bLater, and is then changed to update one of
        // them.
        String[] form = { "request", "COREDbConsolidation", "panel", "Complete", "isNew", "Y", "TaskId", "",
            "Description", "first", "StartDate", "1/01/2099", "StartTime", "1:00", "ExpireDate", "1/1/9999",
            "TaskInterval", "ONE", "EveryEF", "1", "DAYSARRAY", "N", "Private", "N", "Trace", "N", "param", "1Y,1Y,1W,3" };
        for (String id : new String[] { "aLater", "bLater" }) {
            form[7] = id;
            c.post("/servlet/StorWatch", form);
        }
        // After the loop, index 7 still holds bLater, so this save changes bLater, and aLater must
        // keep the description first.
        form[5] = "N";
        form[9] = "changed";
        assertTrue(c.post("/servlet/StorWatch", form).body().contains("HSWC0363I"));
        try (Connection db = suite.db(); ResultSet rs = db.createStatement().executeQuery(
                "SELECT I_SCHD_TASK, X_SCHD_TASK_NAME FROM CSCHD WHERE I_SCHD_TASK IN ('aLater', 'bLater') "
                + "ORDER BY I_SCHD_TASK")) {
            // Rows come ordered by task id: aLater with first, then bLater with changed.
            assertTrue(rs.next() && rs.getString(2).equals("first") && rs.next() && rs.getString(2).equals("changed"));
            // The 2099 start date keeps both schedules from running before they are deleted here.
            db.createStatement().executeUpdate("DELETE FROM CSCHD WHERE I_SCHD_TASK IN ('aLater', 'bLater')");
        }
    }
}
