// Stand-in for the StatementMetaData of the database access beans (com.ibm.db): the SQL text of a
// statement, its named parameters in the order of its "?" markers, the columns of its select list
// in order (the names under which SelectResult gets and sets them, matched by position) and the
// table that SelectResult writes changed or new rows to.
package com.ibm.db;

import java.sql.Types;
import java.util.Vector;

public class StatementMetaData {

    private String sql;
    private final Vector<String> parameterNames = new Vector<>();
    private final Vector<Integer> parameterSqlTypes = new Vector<>();
    private final Vector<String> columnNames = new Vector<>();
    private final Vector<Class<?>> columnClasses = new Vector<>();
    private final Vector<String> tables = new Vector<>();

    public void setSQL(String sql) throws DataException {
        this.sql = sql;
    }

    /** Adds the parameter bound to the next "?" of the SQL. */
    public void addParameter(String name, Class<?> type, int sqlType) throws DataException {
        parameterNames.addElement(name);
        parameterSqlTypes.addElement(sqlType);
    }

    /** Adds the next column of the select list; its values are read as the given class. */
    public void addColumn(String name, Class<?> type, int sqlType) throws DataException {
        columnNames.addElement(name);
        columnClasses.addElement(type);
    }

    /** Adds the next column of the select list; its values are read as the java.sql.Types type given. */
    public void addColumn(String name, int type, int sqlType) throws DataException {
        addColumn(name, classOf(type), sqlType);
    }

    public void addTable(String table) throws DataException {
        tables.addElement(table);
    }

    private static Class<?> classOf(int type) {
        return type == Types.TIMESTAMP ? java.sql.Timestamp.class : Object.class;
    }

    String getSQL() {
        return sql;
    }

    int getParameterIndex(String name) throws DataException {
        int i = parameterNames.indexOf(name);
        if (i < 0)
            throw new DataException("No parameter named " + name);
        return i;
    }

    int getParameterCount() {
        return parameterNames.size();
    }

    int getParameterSqlType(int i) {
        return parameterSqlTypes.elementAt(i);
    }

    int getColumnIndex(String name) throws DataException {
        int i = columnNames.indexOf(name);
        if (i < 0)
            throw new DataException("No column named " + name);
        return i;
    }

    int getColumnCount() {
        return columnNames.size();
    }

    String getColumnName(int i) {
        return columnNames.elementAt(i);
    }

    Class<?> getColumnClass(int i) {
        return columnClasses.elementAt(i);
    }

    String getTable() throws DataException {
        if (tables.isEmpty())
            throw new DataException("No table to write rows to");
        return tables.firstElement();
    }
}
