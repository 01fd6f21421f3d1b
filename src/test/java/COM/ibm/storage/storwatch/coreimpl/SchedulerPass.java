package COM.ibm.storage.storwatch.coreimpl;

import java.sql.PreparedStatement;
import java.util.List;
import java.util.Vector;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.Schedule;

/**
 * For tests: one pass of the suite's scheduler now, as Scheduler.run makes after each sleep, for
 * the due schedules of one type and id only (other tests' schedules are left to the scheduler).
 */
public final class SchedulerPass {

    private SchedulerPass() {
    }

    /**
     * Starts the due schedules of the type and id; returns how many were started. Where the suite's
     * own scheduler, which looks every few seconds, has started them first, returns how many runs
     * of them the task history holds.
     */
    public static int start(String type, String id) throws Exception {
        Schedule[] due = ((SchedulingImpl) APIFactory.getAPI("SchedulingAPI")).getDueTasks();
        int started = 0;
        for (int i = 0; due != null && i < due.length; i++) {
            if (due[i].getType().trim().equals(type) && due[i].getId().trim().equals(id)) {
                Scheduler.getScheduler().startTask(due[i]);
                started++;
            }
        }
        for (int i = 0; started == 0 && i < 100; i++, Thread.sleep(100)) {
            Database db = APIFactory.getDatabase(true);
            try (PreparedStatement runs = db.dbPrepStatement(
                    "SELECT I_SCHH_TASK_SEQ FROM CSCHH WHERE I_SCHD_TASK = ? AND C_SCHD_TASK_TYPE = ?")) {
                started = db.dbQuery(runs, new Vector<Object>(List.of(id, type))).size();
            } finally {
                db.dbDrop();
            }
        }
        return started;
    }
}
