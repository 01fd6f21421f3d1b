// Stand-in for the DatabaseConnection of the database access beans (com.ibm.db): wraps an open
// JDBC connection for SQLStatement and SelectStatement. The statements never connect, commit,
// roll back or close that connection (its owner does, through JDBC), so the listeners registered
// here have nothing to be told about and are only kept.
package com.ibm.db;

import java.sql.Connection;
import java.util.Vector;

public class DatabaseConnection {

    private final Connection connection;
    private final Vector<DatabaseConnectionBeforeListener> beforeListeners = new Vector<>();

    public DatabaseConnection(Connection connection) throws DataException {
        if (connection == null)
            throw new DataException("No JDBC connection to wrap");
        this.connection = connection;
    }

    public void addDatabaseConnectionBeforeListener(DatabaseConnectionBeforeListener listener) {
        beforeListeners.addElement(listener);
    }

    public void removeDatabaseConnectionBeforeListener(DatabaseConnectionBeforeListener listener) {
        beforeListeners.removeElement(listener);
    }

    Connection getConnection() {
        return connection;
    }
}
