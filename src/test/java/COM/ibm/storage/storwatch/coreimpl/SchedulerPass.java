package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Schedule;

/**
 * For tests: one pass of the suite's scheduler now, as Scheduler.run makes after each sleep, for
 * the due schedules of one type and id only (other tests' schedules are left to the scheduler).
 */
public final class SchedulerPass {

    private SchedulerPass() {
    }

    /** Starts the due schedules of the type and id; returns how many were started. */
    public static int start(String type, String id) {
        Schedule[] due = ((SchedulingImpl) APIFactory.getAPI("SchedulingAPI")).getDueTasks();
        int started = 0;
        for (int i = 0; due != null && i < due.length; i++) {
            if (due[i].getType().trim().equals(type) && due[i].getId().trim().equals(id)) {
                Scheduler.getScheduler().startTask(due[i]);
                started++;
            }
        }
        return started;
    }
}
