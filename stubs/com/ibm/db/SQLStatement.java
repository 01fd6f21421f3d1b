// Stand-in for the SQLStatement of the database access beans (com.ibm.db): runs the SQL of its
// StatementMetaData over the JDBC connection of its DatabaseConnection, with the named parameters
// bound in the order they were added to the meta data.
package com.ibm.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SQLStatement extends Statement {

    DatabaseConnection connection;
    StatementMetaData metaData;
    private Object[] parameters = new Object[0];

    public void setConnection(DatabaseConnection connection) {
        this.connection = connection;
    }

    public void setMetaData(StatementMetaData metaData) {
        this.metaData = metaData;
        parameters = new Object[metaData.getParameterCount()];
    }

    public void setParameter(String name, Object value) throws DataException {
        parameters[metaData.getParameterIndex(name)] = value;
    }

    /** Runs the statement (an update, delete, insert or any other SQL). */
    public void execute() throws DataException {
        try (PreparedStatement stmt = prepare()) {
            stmt.execute();
        } catch (SQLException e) {
            throw new DataException("Statement failed: " + metaData.getSQL(), e);
        }
    }

    PreparedStatement prepare() throws SQLException {
        PreparedStatement stmt = connection.getConnection().prepareStatement(metaData.getSQL());
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i] == null)
                stmt.setNull(i + 1, metaData.getParameterSqlType(i));
            else
                stmt.setObject(i + 1, parameters[i]);
        }
        return stmt;
    }
}
