package torrivo.server;

import java.io.Serializable;

import torrivo.info.rsInfoVector;

/**
 * This class represents a request sent to the Info Server. The request type selects the
 * categories of a get request (1 to 32767), a set request (65536, or 131072 for an expert set)
 * or a notify (0); the parameter list of a set request holds its actions. The connection layer
 * marks the request with the authority level of the caller and whether it belongs to an
 * extended session; the client marks it as not encrypted when it cannot use an encrypted
 * connection.
 */
public class rsRequest implements Serializable {
    private int iRequestType;
    private String strUser;
    private String strToken;
    private boolean bEncrypted;
    private int iAuthLevel;
    private boolean bExSession;
    private rsInfoVector ivParms;
    /** Optional integer parameter of an update (host filter), -1 if none. */
    private int iIntParm;
    private int iSessionID;
    private int iTransID;
    static final long serialVersionUID = 6009313263390547071L;

    /** What an object stream of requests and responses may hold: torrivo's classes and the java.lang and java.util values in them. */
    public static final java.io.ObjectInputFilter STREAM_FILTER =
        java.io.ObjectInputFilter.Config.createFilter("torrivo.**;java.lang.*;java.util.*;!*");

    /**
     * Creates a request with an empty parameter list.
     * @param iRequestType the type of the request
     * @param strUser the user sending the request
     * @param strToken the security token of the user
     */
    public rsRequest(int iRequestType, String strUser, String strToken) {
        this.iRequestType = iRequestType;
        this.strUser = strUser;
        this.strToken = strToken;
        bEncrypted = true;
        iAuthLevel = 0;
        bExSession = false;
        ivParms = new rsInfoVector();
        iIntParm = -1;
    }
    public final int type() { return iRequestType; }
    public final String user() { return strUser; }
    public final String token() { return strToken; }
    public final boolean encrypted() { return bEncrypted; }
    public final int authLevel() { return iAuthLevel; }
    public final boolean exSession() { return bExSession; }
    /** Returns the parameter list (the actions of a set request). */
    public final rsInfoVector parms() { return ivParms; }
    public final int integerParm() { return iIntParm; }
    public void setEncrypted(boolean bEncrypted) { this.bEncrypted = bEncrypted; }
    public void setAuthLevel(int iAuthLevel) { this.iAuthLevel = iAuthLevel; }
    public void setExSession(boolean bExSession) { this.bExSession = bExSession; }
    public void setSessionID(int iSessionID) { this.iSessionID = iSessionID; }
    public void setTransID(int iTransID) { this.iTransID = iTransID; }
}
