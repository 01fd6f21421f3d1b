/*
 * Holds three string values for a title, related tasks and task status, each with a plain getter
 * and setter; each stays null until set.
 */
package COM.ibm.storage.storwatch.coreimpl;

public class NodeDiscoveryBean{
	private String title1;
	private String relatedTasks;
	private String viewTaskStatus;

public String getRelatedTasks() {
	return relatedTasks;
}
public String getTitle1() {
	return title1;
}
public String getViewTaskStatus() {
	return viewTaskStatus;
}
public void setRelatedTasks(String string) {
	relatedTasks = string;
}
public void setTitle1(String string) {
	title1 = string;
}
public void setViewTaskStatus(String string) {
	viewTaskStatus = string;
}
}
