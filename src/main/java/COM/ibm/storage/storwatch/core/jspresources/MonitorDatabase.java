package COM.ibm.storage.storwatch.core.jspresources;

import java.util.ListResourceBundle;

/**
 * Texts of the database space monitor (SpaceMonitorSubmit and its page monitorDatabase.jsp),
 * loaded through CoreBundle. The space_* texts name the fields in notBlank and invalnum; the
 * short names cp, wp, cm and wm fill greater and lesser, the first of them with a blank after it.
 * The texts after them label the page.
 */
public class MonitorDatabase extends ListResourceBundle
{
    static final String copyright = "(c) Copyright IBM Corporation 2000";

    static final Object[][] contents = {
        { "spaceMonitor.space_cp", "Critical threshold (percent full)" },
        { "spaceMonitor.space_wp", "Warning threshold (percent full)" },
        { "spaceMonitor.space_cm", "Critical threshold (MB free)" },
        { "spaceMonitor.space_wm", "Warning threshold (MB free)" },
        { "spaceMonitor.cp", "critical percentage" },
        { "spaceMonitor.wp", "warning percentage" },
        { "spaceMonitor.cm", "critical free space" },
        { "spaceMonitor.wm", "warning free space" },
        { "spaceMonitor.notBlank", "{0} must not be blank." },
        { "spaceMonitor.invalnum", "The value{0}of {1} is not a whole number." },
        { "spaceMonitor.reserve", "The critical free space must be at least 20 MB." },
        { "spaceMonitor.greater", "The {0}must not be greater than the {1}." },
        { "spaceMonitor.lesser", "The {0}must not be less than the {1}." },
        { "spaceMonitor.exception", "A database error occurred: {0}" },
        // monitorDatabase.jsp
        { "spaceMonitor.title", "Monitor Database" },
        { "spaceMonitor.dbName", "Database" },
        { "spaceMonitor.dbLocation", "Location" },
        { "spaceMonitor.dbSize", "Database size (MB)" },
        { "spaceMonitor.freeSpace", "Free space on its disk (MB)" },
        { "spaceMonitor.percentFull", "Database percent full" },
        { "spaceMonitor.diskCapacity", "Disk capacity (MB)" },
        { "spaceMonitor.otherUsage", "Other use of the disk (MB)" },
        { "spaceMonitor.diskPercentFull", "Disk percent full" },
        { "spaceMonitor.statusOK", "The database space is within its thresholds." },
        { "spaceMonitor.statusWarning", "The database space has reached its warning threshold." },
        { "spaceMonitor.statusCritical", "The database space has reached its critical threshold." },
        { "spaceMonitor.submit", "Save thresholds" }
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
