package COM.ibm.storage.storwatch.coreimpl;

import java.util.Date;
import java.util.Vector;

/**
 * Holds task status data: the date of the last change, a view flag and
 * per-task vectors of id, owner, status, start date, start time and description,
 * with the task type and end date and time of each run.
 * TaskStatusRequestProc fills it; the getters are read by TaskStatus.jsp.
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
    protected Vector taskType;
    protected Vector endDate;
    protected Vector endTime;

    private static final String copyright = "(c) Copyright Example Vendor 1999";

    public Date getChangeSince() { return changeSince; }
    public Vector getTaskId() { return taskId; }
    public Vector getOwner() { return owner; }
    public Vector getStatus() { return status; }
    public Vector getStartDate() { return startDate; }
    public Vector getStartTime() { return startTime; }
    public Vector getDescription() { return description; }
    public Vector getTaskType() { return taskType; }
    public Vector getEndDate() { return endDate; }
    public Vector getEndTime() { return endTime; }
}
