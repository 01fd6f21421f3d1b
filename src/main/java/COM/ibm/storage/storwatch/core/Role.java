package COM.ibm.storage.storwatch.core;

import java.util.Vector;

/**
 * This class contains the abstractions and methods related to the
 * role classification.
 *
 */
public interface Role
{
    // STATICS:

    public static final String copyright =
      "(c) Copyright IBM Corporation 1999";

    // METHODS:

    /**
     * This method returns a Vector of the authorities associated with this role.
     *
     * @return a Vector of the authorities associated with this role.
     */
    public Vector getAuths();

    /**
     * This method returns the string of authorities associated with this role.
     *
     * @return the string of authorities associated with this role.
     */
    public String getAuthsAsString();

    /**
     * This method returns the description of this role.
     *
     * @return the description of this role.
     */
    public String getDescription();

    /**
     * This method returns the string value of the this role.
     *
     * @return the String value of the this role.
     */
    public String getRole();

} // end of Role
