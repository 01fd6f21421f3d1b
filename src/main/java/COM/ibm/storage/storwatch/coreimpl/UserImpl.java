package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.User;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class implements all the services specified by the User
 * interface.  These services include functions to let the caller get
 * the User information from a database record and set the User
 * information in the database record.
 */
public class UserImpl implements User {

	// Column fields
	String I_USER;
	String I_PASSWORD;
	String F_ADMIN = "N";
	Timestamp D_PASSWORD_EXPIR;
	Vector auths;
	String I_USER_NAME;
	String I_USER_E_MAIL;
	Vector roles;

	// A maximum time stamp.
	public static java.sql.Date MAX_DATE = java.sql.Date.valueOf("9999-12-31");

  public static final String copyright = "(c) Copyright Example Vendor 1999";


	/**
	 * Constructor. Creates an empty UserImpl object.
	 */
	protected UserImpl() {
	}

	/**
	 * Constructor.  Creates a new UserImpl object, validating each
	 * of the input parameters through the corresponding setter.
	 * @param userId The user ID to be added.
	 * @param password The user's password.
	 * @param pwExpiration the password expiration ID, if it is null, it should mean
	 * 			it never expires.
	 * @param name The full name of the user.
	 * @param emailAddr The e-mail address of the user.
	 * @param rolesString List, `,'-separated, of the roles granted to the user.
	 * @param check A boolean indicating whether to check the expiration date.
	 * @throws IllegalArgumentException If any of the actual arguments fail validation.
	 */
	protected UserImpl(String userId, String password,
	  Timestamp pwExpiration, String name,
	  String emailAddr, String rolesString, boolean check)
	  throws java.lang.IllegalArgumentException {
	
		this();
		setUserid(userId);
		setPassword(password);
		setPWExpiration(pwExpiration, check);
		setName(name);
		setEmailAddr(emailAddr);
		setRolesFromString(rolesString);
	} // end UserImpl(String, String, Timestamp, String, String, String, boolean)


	/**
	 * Returns the user's auths as a vector of String.
	 * @return Vector of String describing the auths:
	 * null if the auths are not available within this object.
	 */
	public Vector getAuths() {
		if (auths == null) return null;
		else return (Vector) auths.clone();
	}

	/**
	 * getAuthsAsArray:  get the auths as a String[]
	 * @return String[]: each element contains the name of one auth
	 */
	public String[] getAuthsAsArray()
	{
		String authsAsString = getAuthsAsString();
		StringTokenizer st = new StringTokenizer(authsAsString.trim(), ",", false);
		String[] str = new String[st.countTokens()];

		int i = 0;
		while(st.hasMoreTokens()) {
			String auth = st.nextToken();
			str[i++] = auth ;
		}

		return str ;
	}


	/**
	 * getAuthsAsString:  get the selected auths as a comma-separated String.
	 * @return String: One string containing the auths (comma separated)
	 */
	public String getAuthsAsString()
	{
		String authsAsString = "";

		// Now a method for selected auths.
		String sep = "";
		for (Enumeration e=auths.elements(); e.hasMoreElements();)
		{
			String auth = (String) e.nextElement();
			authsAsString += sep + auth;
			sep = "," ;
		}

		return authsAsString;
	}


	/**
	 * Get the user's e-mail address.
	 * @return String containing the user's e-mail address.
	 */
	public String getEmailAddr() {
		return I_USER_E_MAIL;
	}
	

	/**
	 * Returns the user's full name.
	 */
	public String getName() {
		return I_USER_NAME;
	}


	/**
	 * Return the password assigned to the user.
	 * @return String containing the password.
	 */
	protected String getPassword() {
		return I_PASSWORD;
	}

	/**
	 * Get the user's password expiration date.
	 * @return Timestamp containing the password expiration date.
	 */
	public java.sql.Timestamp getPWExpiration() {

		return D_PASSWORD_EXPIR;

	}


	/**
	 * Returns the user's roles as a vector of String.
	 * @return Vector of String describing the roles:
	 * null if the roles are not available within this object.
	 */
	public Vector getRoles() {
		if (roles == null) return null;
		else return (Vector) roles.clone();
	}
	

	/**
	 * getRolesAsArray:  get the roles as a String[]
	 * @return String[]: each element contains the name of one role
	 */
	public String[] getRolesAsArray()
	{
		String rolesAsString = getRolesAsString();
		StringTokenizer st = new StringTokenizer(rolesAsString.trim(), ",", false);
		String[] str = new String[st.countTokens()];

		int i = 0;
		while(st.hasMoreTokens()) {
			str[i++] = st.nextToken();
		}

		return str ;
	}

	/**
	 * getRolesAsString:  get the roles as a comma-separated String.
	 * @return String: One string containing the roles (comma separated)
	 */
	public String getRolesAsString()
	{
		String rolesAsString = "";

		// Now a method for selected roles.
		String sep = "";
		for (Enumeration e=roles.elements(); e.hasMoreElements(); )
		{
			String role = (String) e.nextElement();
			rolesAsString += sep + role;
			sep = "," ;
		}

		return rolesAsString;
	}


	/**
	 * Get the user's userid.
	 * @return String containing the user's userid.
	 */
	public String getUserid() {
		return I_USER;
	}

	
	/**
	 * Indicates whether or not the user is an administrator,
	 * based on the value of the F_ADMIN column.
	 */
	public boolean isAdministrator() {
		return F_ADMIN.equals("Y");
	}

	
	/**
	 * Check if the password date has expired.
	 * A null expiration date never expires.
	 * @return boolean indicating if the password has expired.
	 */
	public boolean pwExpired() {

		java.util.Date dtNow = new java.util.Date();
		if (D_PASSWORD_EXPIR != null && !dtNow.before(D_PASSWORD_EXPIR))
			return true;
		else
			return false;
	}

	
	/**
	 * Match a user password with another password.
	 * @param pw String password passed by the parm.
	 * @return boolean indicating whether the user password and the other password passed match or not.
	 */
	public boolean pwMatch(String pw) {
		return (I_PASSWORD.equals(pw));
	}

	
	/**
	 * Mark the user as an administrator.
	 */
	protected void setAdministrator(boolean admin) {

		if (admin)
			F_ADMIN = "Y";
		else
			F_ADMIN = "N";
	}


	/**
	 * Sets the user's auths.
	 */
	protected void setAuths(Vector auths) {
		this.auths = auths;
	}

	
	/**
	 * Set or reset the user's e-mail address
	 * @param emailAddr String containing the e-mail address to set.
	 * @exception IllegalArgumentException Trying to set an invalid e-mail.
	 */
	public void setEmailAddr(String emailAddr) throws java.lang.IllegalArgumentException {
		
		if (emailAddr == null)
			I_USER_E_MAIL = "";
		else {
			if (emailAddr.trim().length() > -1 && emailAddr.trim().length() < 129)
				I_USER_E_MAIL = emailAddr.trim();
			else
				throw new java.lang.IllegalArgumentException("User.I_USER_EMAIL="+emailAddr);
		}

	}


	/**
	 * Sets the user's full name.
	 * @param fullName The user's full name.
	 * @throws IllegalArgumentException If an invalid full name was passed.
	 */
	public void setName (String fullName) throws java.lang.IllegalArgumentException {

		/* Check for valid names */
    	if (fullName != null && fullName.trim().length() > 0 && fullName.trim().length() < 41)
        	I_USER_NAME = fullName.trim();
   	 	else
			throw new java.lang.IllegalArgumentException("User.I_USER_NAME="+fullName);

	}


	/**
	 * Set (reset) the user's password
 	 * @param password String containing the password to be set
	 * @throws IllegalArgumentException If an invalid password was passed.
	 */
	protected void setPassword(String password) throws java.lang.IllegalArgumentException {

		/* Check for valid passwords */
    	if (password != null && password.trim().length() > 0 && password.trim().length() < 21)
        	I_PASSWORD = password.trim();
    	else
			throw new java.lang.IllegalArgumentException("User.I_PASSWORD=");

	}

	/**
	 * Set the user's password expiration date.
	 * @param aDate Timestamp containing the date to be set.
	 * @param checkExpire A flag indicating if this expiration should be checked.
	 * @exception IllegalArgumentException Trying to set an expiration date
	 * that has already expired.
	 */
	protected void setPWExpiration(Timestamp aDate, boolean checkExpire) throws java.lang.IllegalArgumentException {

		java.util.Date dtNow = new java.util.Date();

		if (checkExpire && (aDate == null || dtNow.after(aDate)))
        	throw new java.lang.IllegalArgumentException("User.D_PASSWORD_EXPIR="+aDate);
		else
			D_PASSWORD_EXPIR = aDate;
	}


	/**
	 * Sets the user's roles.
	 */
	protected void setRoles(Vector roles) {
		this.roles = roles;
	}


	/**
	 * Set the user's roles from an input parameter of the form
	 * role1[,role2]...[,rolen].
	 * @throws IllegalArgumentException If the length of any role is
	 * outside the range 1-20 or if a role is repeated, we throw this
	 * exception.
	 */
	protected void setRolesFromString(String rolesStr)
	  throws java.lang.IllegalArgumentException {


		Vector foundRoles = new Vector();

		if (rolesStr != null &&  rolesStr.trim().length() > 0 ) {
			StringTokenizer st = new StringTokenizer(rolesStr.trim(), ",", false);

			while(st.hasMoreTokens()) {
				String role = st.nextToken().trim();

				// Make sure this role is valid:
				if (role.length() < 1 || role.length() > 20 ||
					foundRoles.contains(role))
					throw new java.lang.IllegalArgumentException("User.auths+="+role);
				else
					foundRoles.addElement(role);
			}
		}

		roles = foundRoles;

	} // end setRolesFromString(String)


	/**
	 * Set the user's userid.
	 * @throws IllegalArgumentException If an invalid user ID is given.
	 */
	protected void setUserid(String userId) throws java.lang.IllegalArgumentException {

		/* Check for valid user ID */
    	if (userId != null && userId.trim().length() > 0 && userId.trim().length() < 21)
        	I_USER = userId.trim();
    	else
			throw new java.lang.IllegalArgumentException("User.I_USER="+userId);
	}

} // end class
