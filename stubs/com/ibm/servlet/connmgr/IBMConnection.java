// Stand-in for the IBMConnection of the servlet connection manager (com.ibm.servlet.connmgr): a
// connection lent by the manager, handed back with releaseIBMConnection.
package com.ibm.servlet.connmgr;

public abstract class IBMConnection {

    /** Hands the connection back to its pool for reuse; the holder must not use it afterwards. */
    public abstract void releaseIBMConnection() throws IBMConnMgrException;
}
