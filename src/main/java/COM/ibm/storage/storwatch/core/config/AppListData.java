/*
 * Holds the result of listing installed applications as parallel string arrays indexed by
 * application position, plus a count, a message and a severity. Each array property has a
 * whole-array getter and setter and index-based ones, and the index forms read from or write into
 * whichever array is stored at the time. Entry i of every array describes one application, but
 * nothing here checks that the arrays share a length or agree with the count.
 */
package COM.ibm.storage.storwatch.core.config;

public class AppListData {
	public static final String copyright = "(c) Copyright Acme Widgets 1999";
	/**
	 * Every array starts with one element, so the indexed setters accept only index 0 until a
	 * longer array is installed through the whole-array setter; index 1 or higher throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String fieldAppNames[] = new String[1];
	private String fieldAppVersions[] = new String[1];
	private String fieldAppInstallDates[] = new String[1];
	/**
	 * Kept apart from the array lengths: setAppCount resizes nothing, so a count of 3 with the
	 * starting one-element arrays still fails at index 1.
	 */
	private int fieldAppCount = 0;
	private String fieldMessage;
	/**
	 * Kept as text and starts at "0", while the message starts as null.
	 */
	private String fieldSeverity = "0";
	
	private String fieldAppTableActions[] = new String[1];
	private String fieldAppTableActionDates[] = new String[1];
	
	// untranslated names, used for sorting when translation files are in use
	private String fieldAppShortNames[] = new String[1];
    


  public int getAppCount() {
    return(fieldAppCount);
  }
  public String[] getAppInstallDates() {
    // The array getters hand back the stored array itself, so a caller's edits to the returned
    // array change this object.
    return(this.fieldAppInstallDates);
  }
  public String getAppInstallDates(int index) {
    return(this.getAppInstallDates()[index]);
  }
  public String[] getAppNames() {
    return(this.fieldAppNames);
  }
  public String getAppNames(int index) {
    return(this.getAppNames()[index]);
  }
  public String[] getAppShortNames() {
  	return(this.fieldAppShortNames);
  }
  public String getAppShortNames(int index) {
  	return(this.getAppShortNames()[index]);
  }
  public String[] getAppTableActionDates() {
  	return(this.fieldAppTableActionDates);
  }
  public String getAppTableActionDates(int index) {
  	return(this.getAppTableActionDates()[index]);
  }
  public String[] getAppTableActions() {
    return(this.fieldAppTableActions);
  }
  public String getAppTableActions(int index) {
    return(this.getAppTableActions()[index]);
  }
  public String[] getAppVersions() {
    return(this.fieldAppVersions);
  }
  public String getAppVersions(int index) {
    return(this.getAppVersions()[index]);
  }
  public String getMessage() {
    return(this.fieldMessage);
  }
  public String getSeverity() {
  	return(this.fieldSeverity);
  }
  public void setAppCount(int newAppCount) {
    this.fieldAppCount = newAppCount;
  }
  public void setAppInstallDates(String[] newAppInstallDates) {
    this.fieldAppInstallDates = newAppInstallDates;
  }
  public void setAppInstallDates(int index, String arrayElement) {
    this.fieldAppInstallDates[index] = arrayElement;
  }
  public void setAppNames(String[] newAppNames) {
    this.fieldAppNames = newAppNames;
  }
  public void setAppNames(int index, String arrayElement) {
    this.fieldAppNames[index] = arrayElement;
  }
  public void setAppShortNames(String[] shortNames) {
  	this.fieldAppShortNames = shortNames;
  }
  public void setAppShortNames(int index, String arrayElement) {
  	this.fieldAppShortNames[index] = arrayElement;
  }
  public void setAppTableActionDates(String[] dates) {
  	this.fieldAppTableActionDates = dates;
  }
  public void setAppTableActionDates(int index, String data) {
  	this.fieldAppTableActionDates[index] = data;
  }
  public void setAppTableActions(String[] newAppTableActions) {
    this.fieldAppTableActions = newAppTableActions;
  }
  
  public void setAppTableActions(int index, String arrayElement) {
    this.fieldAppTableActions[index] = arrayElement;
  }
  public void setAppVersions(String[] newAppVersions) {
    this.fieldAppVersions = newAppVersions;
  }
  public void setAppVersions(int index, String arrayElement) {
    this.fieldAppVersions[index] = arrayElement;
  }
  public void setMessage(String newMessage) {
    this.fieldMessage = newMessage;
  }
  public void setSeverity(String newSeverity) {
  	this.fieldSeverity = newSeverity;
  }
}
