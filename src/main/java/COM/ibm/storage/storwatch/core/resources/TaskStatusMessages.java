/*
 * Supplies English display text for the task status report and the log message viewer as a
 * ListResourceBundle, where each entry pairs a lookup key with the text shown for it. Keys fall
 * into two groups: TaskStatus.* for the task report and LogsView.* for the log view. A shared
 * Date.pattern sits beside them.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class TaskStatusMessages extends ListResourceBundle {
	private static final String copyright = "(c) Copyright Acme Systems 1999,2000";
	/**
	 * Placeholders written as {0} receive a value, such as a file name, from the caller that
	 * formats the message. The trailing comma after the last pair is legal Java and adds no entry.
	 */
	static final Object[][] contents = {
		{"Date.pattern","MM/dd/yyyy"},
        {"TaskStatus.NoLog", "HSWC0850E Report generation failed for this task due to possible corruption of CSCHH table."},
		{"TaskStatus.ReportDate", "Report Date:"},
		{"TaskStatus.ReportTitle", "Task Status"},
		{"TaskStatus.ReportTitle2", "Tasks that are Scheduled"},
		{"TaskStatus.ColumnHeading.Cancel", "Cancel"},
		{"TaskStatus.ColumnHeading.TaskID", "Task Id"},
		{"TaskStatus.ColumnHeading.TaskType", "Task Type"},
		{"TaskStatus.ColumnHeading.User", "User"},
		{"TaskStatus.ColumnHeading.TaskStatus", "Task Status"},
		{"TaskStatus.ColumnHeading.StartDate", "Start Date"},
		{"TaskStatus.ColumnHeading.StartTime", "Start Time"},
		{"TaskStatus.ColumnHeading.EndDate", "End Date"},
		{"TaskStatus.ColumnHeading.EndTime", "End Time"},
		{"TaskStatus.ColumnHeading.Interval", "Interval"},
		{"TaskStatus.ColumnHeading.ExpireDate", "Expiration Date"},
		{"TaskStatus.ColumnHeading.NextStartDate", "Next Scheduled Start Date"},
		{"TaskStatus.ColumnHeading.NextStartTime", "Next Scheduled Start Time"},
		{"TaskStatus.ColumnHeading.Private", "Private"},
		{"TaskStatus.ColumnHeading.Trace", "Trace"},
		{"TaskStatus.CancelOK", "The task has been scheduled for cancellation"},
		{"TaskStatus.CancelFail", "Task cancellation failed"},
		{"TaskStatus.CSCHHTitle", "Task Summary Information"},
		{"LogsView.ReportTitle", "Log Messages"},
		{"LogsView.ColumnHeading.DateIssued", "Date"},
		{"LogsView.ColumnHeading.TimeIssued", "Time"},
		{"LogsView.ColumnHeading.MsgType", "Type"},
		{"LogsView.ColumnHeading.Component", "Component"},
		{"LogsView.ColumnHeading.Severity", "Severity"},
		{"LogsView.ColumnHeading.MsgID", "Message Identifier"},
		{"LogsView.ColumnHeading.Message", "Message"},
		{"LogsView.Button.Back", "< Back"},
		{"LogsView.Button.Next", "Next >"},
		{"LogsView.internalServletError", "StorWatch Internal Servlet Error"},
		{"LogsView.gotIOException", "File IO Exception accessing {0}"},
		{"LogsView.couldNotFindFile", "Could not find file {0}"},
		
	};
	
	/**
	 * ListResourceBundle calls this to build its key lookup. It hands back the shared static array
	 * itself, so callers must not change its rows.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
