// Stand-in for the SelectStatement of the database access beans (com.ibm.db): runs the query of
// its StatementMetaData and keeps the rows it returns as a SelectResult.
package com.ibm.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SelectStatement extends SQLStatement {

    private SelectResult result;

    /** Runs the query and reads all its rows into the result. */
    public void execute() throws DataException {
        try (PreparedStatement stmt = prepare(); ResultSet rs = stmt.executeQuery()) {
            result = new SelectResult(connection, metaData, rs);
        } catch (SQLException e) {
            throw new DataException("Query failed: " + metaData.getSQL(), e);
        }
    }

    public SelectResult getResult() {
        return result;
    }
}
