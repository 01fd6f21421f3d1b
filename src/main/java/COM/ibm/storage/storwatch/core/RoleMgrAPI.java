package COM.ibm.storage.storwatch.core;

/**
 * This class contains the abstractions and methods related to the
 * roles classification.
 *
 */
public interface RoleMgrAPI extends CoreServicesAPI
{
    // STATICS:

    public static final String copyright =
      "(c) Copyright IBM Corporation 1998";

    // METHODS:

    /**
     * This method returns the Role for the user.
     *
     * @param user String containing the user's identity.
     * @param dbase the SecurityDB database.
     *
     * @return the Role for the user.
     *
     * @exception DBException if the SecurityDB database cannot be accessed
     * or the user does not have an SWLocalRole defined.
     */
    public Role read(String user, Database dbase)
      throws DBException;

    /**
     * This method returns all database roles.
     *
     * @param dbase the SecurityDB database.
     *
     * @return a Role array if roles were found; otherwise an empty array.
     *
     * @exception DBException if the SecurityDB database cannot be
     * accessed.
     */
    public Role[] readAll(Database dbase)
      throws DBException;

} // end of RoleMgrAPI
