package COM.ibm.storage.storwatch.coreimpl;

import java.util.Date;
import java.util.Vector;

/**
 * Holds task status data: the date of the last change, a view flag and
 * per-task vectors of id, owner, status, start date, start time and description.
 */

public class TaskStatusBean
{
    protected Date changeSince = null;
    protected boolean view;
    protected Vector taskId;
    protected Vector owner;
    protected Vector status;
    protected Vector startDate;
    protected Vector startTime;
    protected Vector description;

    private static final String copyright = "(c) Copyright Example Vendor 1999";
}
