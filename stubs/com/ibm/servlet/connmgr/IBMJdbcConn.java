// Stand-in for the IBMJdbcConn of the servlet connection manager (com.ibm.servlet.connmgr): a
// pooled JDBC connection lent by IBMConnMgr.
package com.ibm.servlet.connmgr;

import java.sql.Connection;

public class IBMJdbcConn extends IBMConnection {

    private final IBMConnMgr manager;
    final IBMJdbcConnSpec spec;
    final Connection connection;

    IBMJdbcConn(IBMConnMgr manager, IBMJdbcConnSpec spec, Connection connection) {
        this.manager = manager;
        this.spec = spec;
        this.connection = connection;
    }

    public Connection getJdbcConnection() {
        return connection;
    }

    public void releaseIBMConnection() throws IBMConnMgrException {
        manager.release(this);
    }
}
