package COM.ibm.storage.storwatch.core;

import java.sql.Timestamp;

/**
 *
 * <p>A <code>User</code> is a particular 
 * type of user for the running framework.  A
 * user has three basic components: a system-unique user ID <code>String</code>, a list of
 * <i>AuthenticationMessages</i> used for any
 * security or authentication checking, and finally an optional (which may be <code>null</code>) 
 * email address <code>String</code>.  The email address may be in RFC822 format or possibly a 
 * friendly name format.</p>
 *
 * <p>Users are usually created by a <code>UserMgrAPI</code> and used, but not modified by other
 * APIs.</p>
 *
 * @see COM.ibm.storage.storwatch.core.UserMgrAPI
 */
public interface User
{
  public static final String
    copyright = "(c) Copyright Example Vendor 1999";

  public static final java.sql.Date
    MAX_DATE = java.sql.Date.valueOf("9999-12-31");

  /**
   *
   * @return The name of this user.
   */
  public String getName();

  /**
   * <p>Returns the current email address for the user, which may be <code>null</code> if not
   * specified.</p>
   *
   * @return The email address associated with the user.
   */
  public String getEmailAddr();

  /**
   * <p>Checks to see if the password is valid for this user.</p>
   *
   * @param password The password to check for validity for this user.
   */
  public boolean pwMatch(String password);

  /**
   * <p>Checks to see if this user has administrator privileges.  
   * This superceeds all role and authorization checks.</p>
   *
   * @return <code>true</code> if user is an administrator.
   */
  public boolean isAdministrator();

  /**
   * <p>Get a vector of Strings identifying the names of the roles for this user.
   * The list of roles is merged from both the default list of roles as well as the
   * role overrides specifically for this user.</p>
   *
   * @return A vector of Strings identifying Roles for this user.
   */
  public java.util.Vector getRoles();

  /**
   * <p>Get a vector of AuthMsg identifying the user specific authorizations.
   * The list of auths are indicated to take precedence over any authorizations 
   * already revealed due to the list of roles for this user.</p>
   *
   * @return A vector of Strings identifying authorizations unique to this user.
   */
  public java.util.Vector getAuths();

  public boolean pwExpired();
  public Timestamp getPWExpiration();
  public String getUserid();
}
