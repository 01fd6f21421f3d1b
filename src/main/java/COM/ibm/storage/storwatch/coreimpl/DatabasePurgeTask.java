package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBConsolidationHelper;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduledTask;

import java.sql.Date;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * The database purge task (type "DBC"): asks every registered DBConsolidationHelper to purge.
 * The schedule's parameters, such as "1Y,1Y,1W,3", begin with three ages, a count followed by
 * D (days), W (weeks), M (months) or Y (years); each becomes the date that lies that far back
 * from today, handed to the helpers as start, end and consolidation date.
 */
public class DatabasePurgeTask implements ScheduledTask, DBConst {

    Schedule sched;

    private boolean cancelled = false;

    public static final String copyright = "(c) Copyright IBM Corporation 1999";

    public void init(Schedule jobSchedule) {
        sched = jobSchedule;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * The date that lies the given age (e.g. "1W") back from today.
     */
    static Date purgeDate(String age) {
        age = age.trim();
        int fields[] = { Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR };
        Calendar cal = Calendar.getInstance();
        cal.add(fields["DWMY".indexOf(age.charAt(age.length() - 1))],
                -Integer.parseInt(age.substring(0, age.length() - 1)));
        return Date.valueOf(new Date(cal.getTime().getTime()).toString());
    }

    public void run() {
        MessagesAPI mapi = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
        MessageWriter w = mapi.createMessageWriter(APIFactory.getInstalledLocale(), "CORE",
                "COM.ibm.storage.storwatch.core.resources.DBPurgeTaskMessages", sched);
        Object args[] = { sched.getId() };
        w.writeMsg("DatabasePurgeTask.started", args);

        StringTokenizer ages = new StringTokenizer(sched.getParms(), ",");
        Date startDate = purgeDate(ages.nextToken());
        Date endDate = purgeDate(ages.nextToken());
        Date consolidDate = purgeDate(ages.nextToken());

        RegistrationAPI ra = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");
        DBConsolidationHelper helpers[] = ra.getDBConsolidationHelpers();
        Database db = null;
        try {
            db = APIFactory.getDatabase(false);
            for (int i = 0; i < helpers.length; i++) {
                if (cancelled) {
                    w.writeMsg("DatabasePurgeTask.taskCancelled");
                    break;
                }
                helpers[i].consolidateDB(startDate, endDate, consolidDate, sched, db);
                db.dbCommit(true);
            }
        } catch (DBException e) {
            w.writeException(e);
            // Thrown on, so that the runner records the run as aborted.
            throw new IllegalStateException(e.toString());
        } finally {
            if (db != null)
                db.dbDrop();
            w.writeMsg("DatabasePurgeTask.finished", args);
        }
    }
}
