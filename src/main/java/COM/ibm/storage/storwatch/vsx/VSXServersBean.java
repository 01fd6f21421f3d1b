/*
 * Holds the settings of a server selection: counts, a default-select flag, task id, creator, cycle
 * and window values, and per-server string arrays for ids, addresses, clusters, nicknames, user
 * ids, passwords and their verification. Whole-array getters and setters pass array references
 * straight through, while the indexed forms read or write one slot of whichever array is currently
 * held.
 */
package COM.ibm.storage.storwatch.vsx;

import java.beans.PropertyChangeSupport;

/**
 * JavaBean holding the server selection settings.
 */
public class VSXServersBean {
	/**
	 * The counts are stored as given; nothing here ties them to the length of the arrays.
	 */
	private int fieldNumServers;
	private int fieldNumSelected;
	private String fieldDefaultSelect = "NO";
	private String fieldTaskID = "";
	private String fieldCreator = "";
	/** Registry to maintain event listeners */
    protected transient PropertyChangeSupport propertyChange;
	
	/**
	 * Each array starts with a single null slot. The indexed setters therefore accept only index 0
	 * until a longer array is set; any other index throws ArrayIndexOutOfBoundsException.
	 */
	private String[] fieldServers = new String[1];
	private String[] fieldIpaddrs = new String[1];
	private String[] fieldVsmidx = new String[1];
	private String[] fieldCluster = new String[1];
	private String[] fieldNickname = new String[1];
	private String[] fieldUserid = new String[1];
	private String[] fieldPassword = new String[1];
	private String[] fieldVerify = new String[1];
	
	private int fieldCycle;
	private int fieldWindow;
	private static final String copyright =
	        "(c) Copyright Sample Systems Inc. 1999";

public int getNumServers () {
	return fieldNumServers;
}

public int getNumSelected () {
	return fieldNumSelected;
}

public int getCycle () {
	return fieldCycle;
}

public int getWindow () {
	return fieldWindow;
}

public String getDefaultSelect () {
	return fieldDefaultSelect;
}

public String getTaskID () {
	return fieldTaskID;
}

public String getCreator () {
	return fieldCreator;
}

/**
 * Returns the property change support, creating it on first use.
 *
 * @return PropertyChangeSupport
 */
protected PropertyChangeSupport getPropertyChange() {
    // The support object is created on first request. The field is transient, so it is not
    // serialized, and after deserialization the next call here creates a new one.
    if (propertyChange == null)
        propertyChange = new PropertyChangeSupport(this);
    return propertyChange;
}

public String[] getServers () {
	return fieldServers;
}

/**
 * Reads through getServers(), so it sees whichever array was last set, and an index past that
 * array's end throws.
 */
public String getServers (int index) {
	return getServers()[index];
}

public String[] getIpaddrs () {
	return fieldIpaddrs;
}

public String getIpaddrs (int index) {
	return getIpaddrs()[index];
}

public String[] getVsmidx () {
	return fieldVsmidx;
}

public String getVsmidx (int index) {
	return getVsmidx()[index];
}

public String[] getCluster () {
	return fieldCluster;
}

public String getCluster (int index) {
	return getCluster()[index];
}

public String[] getNickname () {
	return fieldNickname;
}

public String getNickname (int index) {
	return getNickname()[index];
}

public String[] getUserid () {
	return fieldUserid;
}

public String getUserid (int index) {
	return getUserid()[index];
}

public String[] getPassword () {
	return fieldPassword;
}

public String getPassword (int index) {
	return getPassword()[index];
}

public String[] getVerify () {
	return fieldVerify;
}

public String getVerify (int index) {
	return getVerify()[index];
}

public void setNumServers (int numServers) {
	fieldNumServers = numServers;
}

public void setNumSelected (int numSelected) {
	fieldNumSelected = numSelected;
}

public void setCycle (int loopBack) {
	fieldCycle = loopBack;
}

public void setWindow (int timeFrame) {
	fieldWindow = timeFrame;
}

public void setDefaultSelect (String selected) {
	fieldDefaultSelect = selected;
}

public void setTaskID (String taskID) {
	fieldTaskID = taskID;
}

public void setCreator (String creator) {
	fieldCreator = creator;
}

/**
 * Keeps the caller's array itself rather than a copy. Later indexed writes here show up in the
 * caller's array, and the caller's changes show up here.
 */
public void setServers (String[] serverIds) {
	fieldServers = serverIds;
}

/**
 * Writes into the array currently held, which may be one a caller passed in through setServers.
 */
public void setServers (int index, String serverId) {
	fieldServers[index] = serverId;
}

public void setIpaddrs (String[] ipAddress) {
	fieldIpaddrs = ipAddress;
}

public void setIpaddrs (int index, String ipAddress) {
	fieldIpaddrs[index] = ipAddress;
}

public void setCluster (String[] clusterIds) {
	fieldCluster = clusterIds;
}

public void setCluster (int index, String clusterId) {
	fieldCluster[index] = clusterId;
}

public void setVsmidx (String[] vsmIds) {
	fieldVsmidx = vsmIds;
}

public void setVsmidx (int index, String vsmId) {
	fieldVsmidx[index] = vsmId;
}

public void setNickname (String[] nickNames) {
	fieldNickname = nickNames;
}

public void setNickname (int index, String nickname) {
	fieldNickname[index] = nickname;
}

public void setUserid (String[] userIds) {
	fieldUserid = userIds;
}

public void setUserid (int index, String userId) {
	fieldUserid[index] = userId;
}

public void setPassword (String[] passwords) {
	fieldPassword = passwords;
}

public void setPassword (int index, String password) {
	fieldPassword[index] = password;
}

public void setVerify (String[] verify) {
	fieldVerify = verify;
}

public void setVerify (int index, String verify) {
	fieldVerify[index] = verify;
}
}
