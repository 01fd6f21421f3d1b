// Stand-in for the DataException of the database access beans (com.ibm.db): the checked exception
// of the beans, carrying the JDBC SQLException that caused it, if any.
package com.ibm.db;

import java.sql.SQLException;

public class DataException extends Exception {

    private final SQLException sqlException;

    public DataException(String message) {
        this(message, null);
    }

    public DataException(String message, SQLException cause) {
        super(message, cause);
        sqlException = cause;
    }

    /** The SQLException behind this exception, or null. */
    public SQLException getSQLException() {
        return sqlException;
    }
}
