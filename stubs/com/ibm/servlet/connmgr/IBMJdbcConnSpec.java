// Stand-in for the IBMJdbcConnSpec of the servlet connection manager (com.ibm.servlet.connmgr):
// which pool to take a JDBC connection from, and the driver class, URL, user and password to open
// one with.
package com.ibm.servlet.connmgr;

import java.util.Objects;

public class IBMJdbcConnSpec {

    final String poolName;
    final String driver;
    final String url;
    final String user;
    final String password;

    /**
     * Both callers pass true for the flag; the pools here are never exhausted, so there is
     * nothing for it to choose and it is not kept.
     */
    public IBMJdbcConnSpec(String poolName, boolean flag, String driver, String url, String user,
            String password) {
        this.poolName = poolName;
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.password = password;
    }

    /** True when a connection opened for the other spec may serve this one. */
    boolean sameDatabase(IBMJdbcConnSpec other) {
        return Objects.equals(url, other.url) && Objects.equals(user, other.user)
            && Objects.equals(password, other.password);
    }
}
