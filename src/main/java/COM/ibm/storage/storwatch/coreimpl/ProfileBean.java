/*
 * Holds a table of users as four parallel string arrays (IDs, names, role names, administrator
 * flags) plus a separate user count. Whole-array setters swap in a new array, while indexed
 * getters and setters read or write one slot of whichever array is current, so entry i across the
 * arrays describes one user.
 */
package COM.ibm.storage.storwatch.coreimpl;

public class ProfileBean {
	
	private static final String copyright = "(c) Copyright IBM Corporation 1999";
	
	/**
	 * Each array starts with one null slot, so only index 0 is usable until a whole array is set.
	 */
	private String[] fieldUserIDs = new String[1];
	private String[] fieldUserNames = new String[1];
	private String[] fieldRolesNames = new String[1];
	/**
	 * Set on its own; nothing ties it to the arrays' lengths.
	 */
	private int fieldNumberOfUsers;
	private String[] fieldIsadministrators = new String[1];

	public String[] getIsadministrators() {
		     return fieldIsadministrators;
	}

	public String getIsadministrators(int i) {
		return this.getIsadministrators()[i];
	}

	public int getNumberOfUsers() {
		return fieldNumberOfUsers;
	}

	public String[] getRolesNames() {
		return fieldRolesNames;
	}
	public String getRolesNames(int i) {
		return this.getRolesNames()[i];
	}

	public String[] getUserIDs() {
		return fieldUserIDs;
	}
	public String getUserIDs(int i) {
		return this.getUserIDs()[i];
	}

	public String[] getUserNames() {
		return fieldUserNames;
	}
	public String getUserNames(int i) {
		return this.getUserNames()[i];
	}

	public void setIsadministrators(String[] param) {
		     fieldIsadministrators=param;
	}

	/**
	 * An index outside the current array throws ArrayIndexOutOfBoundsException.
	 */
	public void setIsadministrators(int i,String param) {
		     fieldIsadministrators[i]=param;
	}

	public void setNumberOfUsers(int param) {
		this.fieldNumberOfUsers=param;
	}

	public void setRolesNames(String[] param) {
		this.fieldRolesNames=param;
	}

	public void setRolesNames(int i, String param) {
		this.fieldRolesNames[i]=param;
	}

	public void setUserIDs(String[] param) {
		this.fieldUserIDs=param;
	}
	public void setUserIDs(int i, String param) {
		this.fieldUserIDs[i]=param;
	}

	public void setUserNames(String[] param) {
		this.fieldUserNames=param;
	}
	public void setUserNames(int i, String param) {
		this.fieldUserNames[i] = param;
	}
}
