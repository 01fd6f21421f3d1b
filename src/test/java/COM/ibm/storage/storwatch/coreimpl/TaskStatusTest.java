/*
 * Starts task runs directly through Scheduler.runDynamically and checks how the task status, task
 * summary, scheduled task and log pages show them. runNow builds a DynamicSchedule named after the
 * task type and hands its final status to a queue the test waits on. WaitingTask, registered as
 * type TSW, blocks until cancelled, so the cancel link is tried on a run still going and again
 * after it ended. An alert written through the messages API is looked for in the alert and message
 * tables. The rows and schedules whose ids start with taskstatus- are deleted after all tests.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DynamicSchedule;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduledTask;
import COM.ibm.storage.storwatch.core.SchedulingAPI;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Task status, task summary, cancel and logs: task runs are started through the
 * scheduling API as the scheduler starts due tasks, and shown through the suite's requests.
 */
class TaskStatusTest {

    /** A task that runs until it is cancelled. */
    public static class WaitingTask implements ScheduledTask {
        /**
         * Static, so the test can await it without holding the task instance. With a count of 1,
         * only the first run in the JVM signals anything.
         */
        static final CountDownLatch running = new CountDownLatch(1);
        /**
         * Per instance, and released by cancel().
         */
        private final CountDownLatch cancelled = new CountDownLatch(1);

        public void init(Schedule s) {
        }

        /**
         * Signals that it is running, then waits for cancel() for at most 30 seconds, so a run
         * nobody cancels still ends.
         */
        public void run() {
            running.countDown();
            try {
                // An interrupt ends the wait just as cancel() or the time-out does.
                cancelled.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
        }

        public void cancel() {
            cancelled.countDown();
        }
    }

    /** Starts a run of the given task type now; the queue receives its final status. */
    private static DynamicSchedule runNow(String type, ArrayBlockingQueue<String> done) throws Exception {
        // Each call makes a new dynamic schedule. The id taskstatus-<type> is what @AfterAll
        // deletes by, and the running thread is later found by a name equal to this id.
        DynamicSchedule ds = ((SchedulingAPI) APIFactory.getAPI("SchedulingAPI")).getNewDynamicSchedule();
        ds.setCreator(SuiteHarness.ADMIN);
        ds.setId("taskstatus-" + type);
        ds.setType(type);
        ds.setDescription("run of " + type);
        ds.setTrace(false);
        ds.setPrivate(false);
        // The callback adds the final status to done. On the capacity-1 queues used here, add
        // would throw IllegalStateException if a second status arrived before the first was taken.
        Scheduler.runDynamically(ds, (s, status) -> done.add(status));
        return ds;
    }

    /** Other tests share the suite: the runs and the schedule made here go again. */
    @AfterAll
    static void removeRunsAndSchedules() throws Exception {
        // History rows go before schedule rows. Both statements also cover the taskstatus-later
        // schedule saved through the page.
        try (Connection db = SuiteHarness.get().db(); Statement st = db.createStatement()) {
            st.executeUpdate("DELETE FROM CSCHH WHERE I_SCHD_TASK LIKE 'taskstatus-%'");
            st.executeUpdate("DELETE FROM CSCHD WHERE I_SCHD_TASK LIKE 'taskstatus-%'");
        }
    }

    @Test
    void listsRunsShowsTheirSummaryAndTheLog() throws Exception {
        SuiteHarness suite = SuiteHarness.get();
        SuiteHarness.Client c = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        ArrayBlockingQueue<String> done = new ArrayBlockingQueue<>(1);
        // The seq is read right after the run starts. poll then waits up to 60 seconds for the
        // final status and returns null if none came.
        String seq = runNow("NDT", done).getSeqNum().toString();
        String status = done.poll(60, TimeUnit.SECONDS);
        assertNotNull(status);

        String list = c.get("/servlet/StorWatch?request=CORETaskStatus").body();
        // The list links each run's seq to its summary and shows the type, the creator admin and
        // the status taken from the queue.
        assertTrue(list.contains("request=CORETaskSummary&amp;subject=" + seq + "\">" + seq + "</a> run of NDT"), list);
        assertTrue(list.contains("<td>NDT</td><td>admin</td>\n<td>" + status + "</td>"), list);

        // The node discovery report, with the run's messages (written by the message table writer
        // thread) as its trace report.
        String summary = "";
        // Fetches the summary up to 50 times, 100 ms apart (about five seconds), until the finish
        // message HSWC0201I shows.
        for (int i = 0; i < 50 && !summary.contains("HSWC0201I"); i++, Thread.sleep(100))
            summary = c.get("/servlet/StorWatch?request=CORETaskSummary&subject=" + seq).body();
        assertTrue(summary.contains("Node Discovery Summary Report"), summary);
        assertTrue(summary.contains("Node Discovery Task started for taskstatus-NDT"), summary);

        String log = c.get("/servlet/StorWatch?request=CORELogs").body();
        assertTrue(log.contains("<td>HSWC0201I</td><td>Node Discovery Task finished for taskstatus-NDT</td>"), log);

        // A node discovery scheduled through its page is listed with the scheduled tasks.
        c.post("/servlet/StorWatch", "request", "CORENodeDiscovery", "panel", "Complete", "isNew", "Y",
            "TaskId", "taskstatus-later", "Description", "later", "StartDate", "12/31/2098", "StartTime", "3:00",
            "ExpireDate", "1/01/2099", "TaskInterval", "ONE", "Private", "N", "Trace", "N", "param", "");
        // The list must show this schedule's dates with two-digit month and day, and its start
        // time with seconds.
        String sched = c.get("/servlet/StorWatch?request=CORESchedTasks").body();
        assertTrue(sched.contains("<tr><td>taskstatus-later later</td><td>NDT</td><td>admin</td>\n"
            + "<td>ONE</td><td>01/01/2099</td>\n<td>12/31/2098</td><td>03:00:00</td>"), sched);
    }

    @Test
    void cancelsOnlyARunningTask() throws Exception {
        SuiteHarness.Client c = SuiteHarness.get().signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        ((RegistrationAPI) APIFactory.getAPI("RegistrationAPI")).addScheduledTask("TSW", WaitingTask.class);
        ArrayBlockingQueue<String> done = new ArrayBlockingQueue<>(1);
        // TSW was registered to WaitingTask just above. The test waits until the task signals it
        // is running before it looks for the cancel link.
        DynamicSchedule ds = runNow("TSW", done);
        String seq = ds.getSeqNum().toString();
        assertTrue(WaitingTask.running.await(10, TimeUnit.SECONDS));

        String list = c.get("/servlet/StorWatch?request=CORETaskStatus").body();
        assertTrue(list.contains("cancel=" + seq + "\">Cancel</a>"), list);
        // Following the cancel link must report that cancellation is scheduled, and the callback
        // must then deliver CN.
        String page = c.get("/servlet/StorWatch?request=CORETaskStatus&cancel=" + seq).body();
        assertTrue(page.contains("The task has been scheduled for cancellation"), page);
        assertEquals("CN", done.poll(10, TimeUnit.SECONDS));
        // Joins the run's thread, found by its name over a snapshot array, for up to 10 seconds.
        // The second cancel is then tried only after the run has finished.
        for (Object runner : Scheduler.getRunningTasks().toArray())
            if (((Thread) runner).getName().equals(ds.getId()))
                ((Thread) runner).join(10000);

        // Cancelling the ended run must fail.
        page = c.get("/servlet/StorWatch?request=CORETaskStatus&cancel=" + seq).body();
        assertTrue(page.contains("Task cancellation failed"), page);
        // A type without a summary helper shows its CSCHH row; a run that does not exist, NoLog.
        page = c.get("/servlet/StorWatch?request=CORETaskSummary&subject=" + seq).body();
        assertTrue(page.contains("<tr><th>Task Status</th><td>CN</td></tr>"), page);
        page = c.get("/servlet/StorWatch?request=CORETaskSummary&subject=999999").body();
        assertTrue(page.contains("HSWC0850E"), page);

        // a private run's summary is for the administrator and its creator, as in the list
        try (Connection db = SuiteHarness.get().db(); Statement st = db.createStatement()) {
            // Marks the run private in CSCHH. tsview, a new EndUser who did not create it, must
            // then get HSWC0850E and none of the run's cells.
            st.executeUpdate("UPDATE CSCHH SET F_PRIVATE = 'Y' WHERE I_SCHH_TASK_SEQ = " + seq);
        }
        c.post("/servlet/StorWatch", "request", "COREAddUser", "userID", "tsview", "userName", "T", "password", "tsview1",
            "verifyPassword", "tsview1", "expirationDate", "12/31/2030", "roleString", "EndUser");
        page = SuiteHarness.get().signOn("tsview", "tsview1").get("/servlet/StorWatch?request=CORETaskSummary&subject=" + seq).body();
        assertTrue(page.contains("HSWC0850E") && !page.contains("<td>CN</td>"), page);
    }

    @Test
    void writesAnAlertToTheAlertTableAndTheLog() throws Exception {
        SuiteHarness suite = SuiteHarness.get();
        suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        ((MessagesAPI) APIFactory.getAPI("MessagesAPI")).createMessageWriter(Locale.US, "TEST",
            TaskStatusRequestProc.BUNDLE_NAME).addAlert("TaskStatus.NoLog", null, "AU");
        // The alert written under key TaskStatus.NoLog is expected as HSWC0850E. Both tables are
        // polled every 100 ms for up to 600 passes (about a minute) until CMSAU holds it for
        // authority AU and CMSGS holds it with type A.
        try (Connection db = suite.db(); Statement st = db.createStatement()) {
            boolean alert = false, logged = false;
            for (int i = 0; i < 600 && !(alert && logged); i++, Thread.sleep(100)) {
                alert = st.executeQuery("SELECT * FROM CMSAU WHERE I_MSGID = 'HSWC0850E' AND C_AUTH_FUNC = 'AU'").next();
                logged = st.executeQuery("SELECT * FROM CMSGS WHERE I_MSGID = 'HSWC0850E' AND C_MSGTYPE = 'A'").next();
            }
            assertTrue(alert && logged);
        }
    }
}
