// Stand-in for the IBMConnMgrUtil of the servlet connection manager (com.ibm.servlet.connmgr):
// hands out the one connection manager of the web application.
package com.ibm.servlet.connmgr;

public class IBMConnMgrUtil {

    private static final IBMConnMgr manager = new IBMConnMgr();

    public static IBMConnMgr getIBMConnMgr() {
        return manager;
    }
}
