package COM.ibm.storage.storwatch.coreimpl;

/**
 * Bean used to contain information of a user's session.
 * 
 *  
 */
public class ActiveUsersBean
{

    /**
     * Default constructor.
     */
    public ActiveUsersBean()
    {
        super();
    }

    /**
     * User's name.
     */
    private String fieldName[] = new String[1];

    /**
     * Array of user names for the current sessions.
     * 
     * @return The array of user names for this bean.
     */
    public String[] getName()
    {
        return this.fieldName;
    }

    /**
     * User names for the current sessions.
     * 
     * @param index
     *            The index of the entry.
     * @return The user name for this bean.
     */
    public String getName(int index)
    {
        return this.getName()[index];
    }

    /**
     * User id.
     */
    private String fieldUserid[] = new String[1];

    /**
     * Array of user ids for the current sessions.
     * 
     * @return The array of userIds for this bean.
     */
    public String[] getUserid()
    {
        return this.fieldUserid;
    }

    /**
     * userId for the current sessions.
     * 
     * @param index
     *            The index of the entry.
     * @return The userId for this bean.
     */
    public String getUserid(int index)
    {
        return this.getUserid()[index];
    }

    /**
     * User Role(s).
     */
    private String fieldRoles[] = new String[1];

    /**
     * Array of roles for the current user's sessions.
     * 
     * @return The array of role(s) for this bean.
     */
    public String[] getRoles()
    {
        return this.fieldRoles;
    }

    /**
     * Role(s) for the current user's session.
     * 
     * @param index
     *            The index of the entry.
     * @return The role for this bean.
     */
    public String getRoles(int index)
    {
        return this.getRoles()[index];
    }

    /**
     * IP Address of the current session's client.
     */
    private String fieldIPAddr[] = new String[1];

    /**
     * Array of IP Addresses the current user's sessions.
     * 
     * @return The IP Address of the sessions for this bean.
     */
    public String[] getIPAddr()
    {
        return this.fieldIPAddr;
    }

    /**
     * IP Address of the current user's session.
     * 
     * @param index
     *            The index of the entry.
     * @return The IP Address of this bean.
     */
    public String getIPAddr(int index)
    {
        return this.getIPAddr()[index];
    }

    /**
     * Time Stamp of the current user's sessions.
     */
    private String fieldTimeStamp[] = new String[1];

    /**
     * Array of time stamps for the current user's sessions.
     * 
     * @return The time stamp array for this bean.
     */
    public String[] getTimeStamp()
    {
        return this.fieldTimeStamp;
    }

    /**
     * TimeStamp for the current user's session.
     * 
     * @param index
     *            The index of the entry.
     * @return The TimeStamp for this bean.
     */
    public String getTimeStamp(int index)
    {
        return this.getTimeStamp()[index];
    }

    /**
     * Session id of the current session.
     */
    private String fieldSid[] = new String[1];

    /**
     * Array of Session id for the current user(s).
     * 
     * @return The Session id for the current user's session(s)..
     */
    public String[] getSid()
    {
        return this.fieldSid;
    }

    /**
     * Session id for the current session.
     * 
     * @param index
     *            The index of the entry.
     * @return The session id for this session.
     */
    public String getSid(int index)
    {
        return this.getSid()[index];
    }

    /**
     * User data of the current sessions.
     */
    private String fieldUserData[] = new String[1];

    /**
     * The number of active users.
     */
    private int fieldNumOfUsers;

    /**
     * Tells how many active sessions are represented in this class instance.
     * 
     * @return The number of active Users.
     */
    public int getNumOfUsers()
    {
        return this.fieldNumOfUsers;
    }

    /**
     * Sets the array of IP Addresses.
     * 
     * @param inV
     *            sets the IP Addresses.
     */
    public void setIPAddr(String[] inV)
    {
        fieldIPAddr = inV;
    }

    /**
     * Sets the specific IP Address at the provided index.
     * 
     * @param i
     *            The insertion index for the argument.
     * @param inV
     *            The IP Address for the insertion index.
     */
    public void setIPAddr(int i, String inV)
    {
        fieldIPAddr[i] = inV;
    }

    /**
     * Sets the array of names.
     * 
     * @param inV
     *            sets the names.
     */
    public void setName(String[] inV)
    {
        fieldName = inV;
    }

    /**
     * Sets the specific name at the provided index.
     * 
     * @param i
     *            The insertion index for the argument.
     * @param inV
     *            The name for the insertion index.
     */
    public void setName(int i, String inV)
    {
        fieldName[i] = inV;
    }

    /**
     * Sets the number of active users.
     * 
     * @param inV
     *            set the number of users.
     */
    public void setNumOfUsers(int inV)
    {
        fieldNumOfUsers = inV;
    }

    /**
     * Sets the array of roles.
     * 
     * @param inV
     *            set the roles.
     */
    public void setRoles(String[] inV)
    {
        fieldRoles = inV;
    }

    /**
     * Sets the specific role at the provided index.
     * 
     * @param i
     *            The insertion index for the argument.
     * @param inV
     *            The role for the insertion index.
     */
    public void setRoles(int i, String inV)
    {
        fieldRoles[i] = inV;
    }

    /**
     * Sets the array of session ids.
     * 
     * @param inV
     *            set the session ids.
     */
    public void setSid(String[] inV)
    {
        fieldSid = inV;
    }

    /**
     * Sets the specific session id at the provided index.
     * 
     * @param i
     *            The insertion index for the argument.
     * @param inV
     *            The Session id for the insertion index.
     */
    public void setSid(int i, String inV)
    {
        fieldSid[i] = inV;
    }

    /**
     * Sets the array of time stamps.
     * 
     * @param inV
     *            set the time stamps.
     */
    public void setTimeStamp(String[] inV)
    {
        fieldTimeStamp = inV;
    }

    /**
     * Sets the specific time stamp at the provided index.
     * 
     * @param i
     *            The insertion index for the argument.
     * @param inV
     *            The time stamp for the insertion index.
     */
    public void setTimeStamp(int i, String inV)
    {
        fieldTimeStamp[i] = inV;
    }

    /**
     * Sets the array of user ids.
     * 
     * @param inV
     *            set the user ids.
     */
    public void setUserid(String[] inV)
    {
        fieldUserid = inV;
    }

    /**
     * Sets the specific user id at the provided index.
     * 
     * @param i
     *            The insertion index for the argument.
     * @param inV
     *            The user id for the insertion index.
     */

    public void setUserid(int i, String inV)
    {
        fieldUserid[i] = inV;
    }

}
