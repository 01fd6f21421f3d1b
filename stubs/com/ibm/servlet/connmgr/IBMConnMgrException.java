// Stand-in for the IBMConnMgrException of the servlet connection manager
// (com.ibm.servlet.connmgr): a connection could not be had or handed back.
package com.ibm.servlet.connmgr;

public class IBMConnMgrException extends Exception {

    public IBMConnMgrException(String message, Throwable cause) {
        super(message, cause);
    }
}
