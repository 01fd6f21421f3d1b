package COM.ibm.storage.storwatch.core;

/**
 *
 * <p>A <code>UserMgrAPI</code> is responsible for identifying the set of valid users
 * for the system.  The interface supports other APIs finding User instances
 * given a User ID (read(), readAll()).  It also provides access to each user's
 * profile, which is kept as a opaque string (the user manager does not know its length or 
 * interpretation of what's in the string).</p>
 *
 * @see COM.ibm.storage.storwatch.core.User
 *
 */
public interface UserMgrAPI extends CoreServicesAPI
{
  public static final String
    copyright = "(c) Copyright Example Vendor 1999";

  public User read(String userID, Database db) throws DBException;
  public User[] readAll(Database db) throws DBException;
  public void deleteProfile(User u, String profileName, Database db) throws DBException;
  public String getProfile(User u, String profileName, Database db) throws DBException;
  public void saveProfile(User u, String profileName, String profile, Database db) throws DBException;
}
