// Stand-in for the SelectResult of the database access beans (com.ibm.db): the rows of a query,
// read into memory, with a current row (the first after the query). Changed or new rows are
// written to the meta data's table by updateRow: a new row with an INSERT of the columns set, a
// read row with an UPDATE of the columns changed where every column still has the value read.
package com.ibm.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class SelectResult extends StatementResult {

    private final DatabaseConnection connection;
    private final StatementMetaData metaData;
    private final Vector<Object[]> rows = new Vector<>();
    private final Vector<Object[]> readRows = new Vector<>();  // values as read; null for a new row
    private final Vector<boolean[]> changed = new Vector<>();
    private int current;

    SelectResult(DatabaseConnection connection, StatementMetaData metaData, ResultSet rs)
            throws SQLException {
        this.connection = connection;
        this.metaData = metaData;
        int n = metaData.getColumnCount();
        while (rs.next()) {
            Object[] values = new Object[n];
            Object[] read = new Object[n];
            for (int i = 0; i < n; i++) {
                Class<?> type = metaData.getColumnClass(i);
                read[i] = rs.getObject(i + 1);
                values[i] = (read[i] == null || type == Object.class) ? read[i] : rs.getObject(i + 1, type);
            }
            rows.addElement(values);
            readRows.addElement(read);
            changed.addElement(new boolean[n]);
        }
    }

    public int getNumRows() {
        return rows.size();
    }

    /** True when the current row is the last one. */
    public boolean isEnd() {
        return current >= rows.size() - 1;
    }

    /** Moves to the next row; on the last row it stays there. */
    public void nextRow() {
        if (current < rows.size() - 1)
            current++;
    }

    public Object getColumnValue(String name) throws DataException {
        return currentRow()[metaData.getColumnIndex(name)];
    }

    public void setColumnValue(String name, Object value) throws DataException {
        int i = metaData.getColumnIndex(name);
        currentRow()[i] = value;
        changed.elementAt(current)[i] = true;
    }

    /** Adds an empty row at the end and makes it the current row; written by updateRow. Every caller passes false. */
    public void newRow(boolean flag) throws DataException {
        rows.addElement(new Object[metaData.getColumnCount()]);
        readRows.addElement(null);
        changed.addElement(new boolean[metaData.getColumnCount()]);
        current = rows.size() - 1;
    }

    /** Writes the current row to the table: INSERT for a new row, else UPDATE of the changed columns. */
    public void updateRow() throws DataException {
        Object[] values = currentRow();
        Object[] read = readRows.elementAt(current);
        boolean[] set = changed.elementAt(current);
        Vector<Object> args = new Vector<>();
        StringBuilder cols = new StringBuilder();
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < set.length; i++) {
            if (set[i]) {
                cols.append(cols.length() == 0 ? "" : ", ").append(metaData.getColumnName(i))
                    .append(read == null ? "" : " = ?");
                args.addElement(values[i]);
            }
        }
        if (args.isEmpty())
            return;
        if (read == null) {
            sql.append("INSERT INTO ").append(metaData.getTable()).append(" (").append(cols)
               .append(") VALUES (").append("?, ".repeat(args.size() - 1)).append("?)");
        } else {
            sql.append("UPDATE ").append(metaData.getTable()).append(" SET ").append(cols).append(" WHERE ");
            for (int i = 0; i < read.length; i++) {
                sql.append(i == 0 ? "" : " AND ").append(metaData.getColumnName(i))
                   .append(read[i] == null ? " IS NULL" : " = ?");
                if (read[i] != null)
                    args.addElement(read[i]);
            }
        }
        try (PreparedStatement stmt = connection.getConnection().prepareStatement(sql.toString())) {
            for (int i = 0; i < args.size(); i++)
                stmt.setObject(i + 1, args.elementAt(i));
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw new DataException("Row could not be written: " + sql, e);
        }
        readRows.setElementAt(values.clone(), current);
        changed.setElementAt(new boolean[set.length], current);
    }

    /** Drops the rows held. */
    public void close() {
        rows.clear();
        readRows.clear();
        changed.clear();
        current = 0;
    }

    private Object[] currentRow() throws DataException {
        if (current >= rows.size())
            throw new DataException("No current row");
        return rows.elementAt(current);
    }
}
