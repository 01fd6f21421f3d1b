// Stand-in for the IBMConnMgr of the servlet connection manager (com.ibm.servlet.connmgr): lends
// JDBC connections. It loads the spec's driver class, opens connections with DriverManager, and
// keeps released ones per pool name to lend again to a spec for the same database.
package com.ibm.servlet.connmgr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class IBMConnMgr {

    private final Hashtable<String, Vector<IBMJdbcConn>> pools = new Hashtable<>();

    IBMConnMgr() {
    }

    public synchronized IBMConnection getIBMConnection(IBMJdbcConnSpec spec) throws IBMConnMgrException {
        Vector<IBMJdbcConn> free = pools.computeIfAbsent(spec.poolName, k -> new Vector<>());
        try {
            while (!free.isEmpty()) {
                IBMJdbcConn conn = free.remove(free.size() - 1);
                if (!conn.connection.isClosed() && conn.spec.sameDatabase(spec))
                    return conn;
                conn.connection.close();  // the pool's settings changed
            }
            Class.forName(spec.driver);
            Connection c = DriverManager.getConnection(spec.url, spec.user, spec.password);
            return new IBMJdbcConn(this, spec, c);
        } catch (ClassNotFoundException | SQLException e) {
            throw new IBMConnMgrException("No connection to " + spec.url + ": " + e, e);
        }
    }

    /** Takes a connection back: uncommitted work is rolled back and autocommit set again. */
    synchronized void release(IBMJdbcConn conn) throws IBMConnMgrException {
        Vector<IBMJdbcConn> free = pools.computeIfAbsent(conn.spec.poolName, k -> new Vector<>());
        try {
            if (conn.connection.isClosed() || free.contains(conn))
                return;
            if (!conn.connection.getAutoCommit()) {
                conn.connection.rollback();
                conn.connection.setAutoCommit(true);
            }
            free.addElement(conn);
        } catch (SQLException e) {
            throw new IBMConnMgrException("Connection could not be released: " + e, e);
        }
    }
}
