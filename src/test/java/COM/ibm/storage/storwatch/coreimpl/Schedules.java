package COM.ibm.storage.storwatch.coreimpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import COM.ibm.storage.storwatch.SuiteHarness;

/**
 * Schedules made as a user makes them, on the schedule pages of the suite, and the wait for
 * their run: the scheduler first looks for due tasks two minutes after the suite starts, then
 * every 2 seconds (SuiteHarness).
 */
final class Schedules {

    /** A run of a schedule as CSCHH records it. */
    record Run(int seq, String status) {
    }

    /**
     * Saves a one-time schedule starting now on the page of request (panel Complete): a new one
     * (isNew Y) or the one that taskId names.
     */
    static SuiteHarness.Page runOnceNow(SuiteHarness.Client c, String request, String isNew, String taskId,
                                        String param) {
        Date now = new Date();
        return c.post("/servlet/StorWatch", "request", request, "panel", "Complete", "isNew", isNew,
            "TaskId", taskId, "Description", taskId, "StartDate", new SimpleDateFormat("M/dd/yyyy").format(now),
            "StartTime", new SimpleDateFormat("H:mm").format(now), "ExpireDate", "1/1/9999",
            "TaskInterval", "ONE", "EveryEF", "1", "DAYSARRAY", "NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN",
            "Private", "N", "Trace", "N", "param", param);
    }

    /** Waits (at most 5 minutes) for a run of the schedule after sequence number after to end. */
    static Run awaitRun(SuiteHarness suite, String type, String taskId, int after) throws Exception {
        long end = System.currentTimeMillis() + 300000;
        try (Connection db = suite.db(); PreparedStatement q = db.prepareStatement(
                "SELECT I_SCHH_TASK_SEQ, C_SCHD_TASK_STATUS FROM CSCHH WHERE C_SCHD_TASK_TYPE = ? "
                + "AND I_SCHD_TASK = ? AND I_SCHH_TASK_SEQ > ? AND C_SCHD_TASK_STATUS <> 'AC'")) {
            q.setString(1, type);
            q.setString(2, taskId);
            q.setInt(3, after);
            while (System.currentTimeMillis() < end) {
                try (ResultSet rs = q.executeQuery()) {
                    if (rs.next()) {
                        return new Run(rs.getInt(1), rs.getString(2));
                    }
                }
                Thread.sleep(1000);
            }
        }
        throw new AssertionError("No run of " + type + " " + taskId + " ended");
    }
}
