// Stand-in for the IBMConnMgr of the servlet connection manager (com.ibm.servlet.connmgr): lends
// JDBC connections. It loads the spec's driver class, opens connections with DriverManager, and
// keeps released ones per pool name to lend again to a spec for the same database. Each connection
// is lent in a DB2-compatibility layer (db2Compatible), because H2 stands in for DB2 here: it reads
// DB2's timestamp and USA-date forms and DB2's two-table FULL OUTER JOIN, which H2 lacks.
package com.ibm.servlet.connmgr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
            return new IBMJdbcConn(this, spec, db2Compatible(c));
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

    private static final Pattern TIMESTAMP_14 = Pattern.compile("'(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)'");
    private static final Pattern USA_DATE = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})");
    private static final Pattern FULL_OUTER_JOIN =
        Pattern.compile("(\\w+) FULL OUTER JOIN (\\w+) ON \\1\\.(\\w+) ?= ?\\2\\.(\\w+)", Pattern.CASE_INSENSITIVE);

    /**
     * The DB2 string forms that the suite's SQL uses and H2 does not read: a timestamp literal
     * 'yyyyMMddHHmmss' in SQL text becomes 'yyyy-MM-dd HH:mm:ss', and a string in DB2's USA form
     * MM/dd/yyyy bound to a DATE parameter becomes yyyy-MM-dd, and "A FULL OUTER JOIN B ON A.c = B.d"
     * becomes the keys of both tables left-joined to A and to B, which gives the same rows. The
     * connection and the statements it makes are wrapped (each equal to itself alone); all else is handed on.
     */
    static Connection db2Compatible(Connection c) {
        return (Connection) wrap(c, Connection.class);
    }

    private static Object wrap(Object target, Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
            String name = m.getName();
            if (name.equals("equals") && args.length == 1)
                return proxy == args[0];
            if (args != null && args.length > 0 && args[0] instanceof String
                    && (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch"))) {
                args[0] = TIMESTAMP_14.matcher((String) args[0]).replaceAll("'$1-$2-$3 $4:$5:$6'");
                args[0] = FULL_OUTER_JOIN.matcher((String) args[0]).replaceAll("(SELECT $3 AS JOIN_KEY FROM $1 UNION "
                    + "SELECT $4 FROM $2) JOIN_KEYS LEFT JOIN $1 ON $1.$3 = JOIN_KEYS.JOIN_KEY LEFT JOIN $2 ON $2.$4 = JOIN_KEYS.JOIN_KEY");
            }
            if (target instanceof PreparedStatement && args != null && args.length == 2 && args[1] instanceof String
                    && (name.equals("setObject") || name.equals("setString"))) {
                Matcher usa = USA_DATE.matcher((String) args[1]);
                if (usa.matches() && ((PreparedStatement) target).getParameterMetaData()
                        .getParameterType((Integer) args[0]) == Types.DATE)
                    args[1] = String.format("%s-%02d-%02d", usa.group(3), Integer.parseInt(usa.group(1)),
                        Integer.parseInt(usa.group(2)));
            }
            try {
                Object result = m.invoke(target, args);
                if (result instanceof PreparedStatement)
                    return wrap(result, PreparedStatement.class);
                return result instanceof Statement ? wrap(result, Statement.class) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
