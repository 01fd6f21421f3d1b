/*
 * Messages for the database purge task, plus "Date.pattern", which holds a month/day/year pattern
 * in SimpleDateFormat syntax instead of message text.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class DBPurgeTaskMessages extends ListResourceBundle {

    private static final String copyright = "(c) Copyright IBM Corporation 1999";

    static final Object[][] contents = {
        { "DatabasePurgeTask.started", "HSWC1500I Database Purge Task {0} started"},
        { "DatabasePurgeTask.finished", "HSWC1501I Database Purge Task {0} finished"},
        { "DatabasePurgeTask.taskCancelled", "HSWC1502I Database Purge Task has been cancelled"},
        { "DatabasePurgeTask.removeNodeListStr", "HSWC1503I Remove node list string = {0}"},
	{ "Date.pattern", "MM/dd/yyyy"},
    };

    /**
     * Returns the static table itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
