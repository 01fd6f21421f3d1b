package COM.ibm.storage.storwatch.core.config;

/**
 * Holds an admin user
 */
public class AdminUserData { 
	public static final String copyright = "(c) Copyright IBM Corporation 1999"; //$NON-NLS-1$	
	/**
	 * Every field except fieldMessage starts as an empty string, so its getter returns "" until it
	 * is set. fieldMessage starts null.
	 */
	private String fieldEmailAddr = new String();
	private String fieldMessage;
	private String fieldName = new String();
	private String fieldPassword = new String(); 
	private String fieldUserid = new String();

/**
 * Returns the emailAddr.
 * @return String
 */
public String getEmailAddr() {
	return fieldEmailAddr;
}

/**
 * Returns the message.
 * @return String
 */
public String getMessage() {
	return fieldMessage;
}

/**
 * Returns the name.
 * @return String
 */
public String getName() {
	return fieldName;
}

/**
 * Returns the password.
 * @return String
 */
public String getPassword() {
	return fieldPassword;
}

/**
 * Returns the userid.
 * @return String
 */
public String getUserid() {
	return fieldUserid;
}

/**
 * Sets the emailAddr.
 * @param emailAddr The emailAddr to set
 */
public void setEmailAddr(String emailAddr) {
	// Setters store whatever they are given, null included, without checks.
	this.fieldEmailAddr = emailAddr;
}

/**
 * Sets the message.
 * @param message The message to set
 */
public void setMessage(String message) {
	this.fieldMessage = message;
}

/**
 * Sets the name.
 * @param name The name to set
 */
public void setName(String name) {
	this.fieldName = name;
}

/**
 * Sets the password.
 * @param password The password to set
 */
public void setPassword(String password) {
	this.fieldPassword = password;
}

/**
 * Sets the userid.
 * @param userid The userid to set
 */
public void setUserid(String userid) {
	this.fieldUserid = userid;
}

}
