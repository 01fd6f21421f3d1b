/*
 * Log and error texts for database access operations, exposed as a ListResourceBundle keyed by
 * "DatabaseImpl." names. Many informational entries echo the SQL an operation will run or has
 * prepared, using {n} slots for table, column and clause fragments; others report row counts or
 * database engine errors.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class DatabaseImpl extends ListResourceBundle {

    static final String copyright = "(c) Copyright IBM Corporation 1999";
    /**
     * When formatted with MessageFormat, slots are filled by position. For example, prepareQuery
     * with ("NAME", "USERS", "ID=?") gives "HSWC0110I dbPQuery prepared: SELECT NAME FROM USERS
     * WHERE ID=?. ", and the trailing space is part of the value. Counts passed as numbers to
     * numDeleted, numInserted or numUpdated get locale grouping, so 1234 prints as "1,234" in an
     * English locale.
     */
    static final Object[][] contents = {
        {"DatabaseImpl.disconnectNotAllowed", "HSWC0101S Disconnection of shared connection not allowed."},
        {"DatabaseImpl.SQLException", "HSWC0102S Unexpected error thrown by database engine. {0}"},
        {"DatabaseImpl.connectTo", "HSWC0103I dbInit connecting to: {0} user:{1} driver:{2}."},
        {"DatabaseImpl.deleteAll", "HSWC0104I dbDelete will execute: DELETE FROM {0}."},
        {"DatabaseImpl.deleteEntry", "HSWC0105I dbDelete will execute: DELETE FROM {0} {1}."},
        {"DatabaseImpl.queryAllDRows", "HSWC0106I dbDQuery will execute: SELECT DISTINCT {0} FROM {1}."},
        {"DatabaseImpl.queryDRows", "HSWC0107I dbDQuery will execute: SELECT DISTINCT {0} FROM {1} {2}."},
        {"DatabaseImpl.prepareDelete", "HSWC0108I dbPDelete prepared: DELETE FROM {0} WHERE {1}."},
        {"DatabaseImpl.prepareInsert", "HSWC0109I dbPInsert prepared: INSERT INTO {0} {1} VALUES {2}."},
        {"DatabaseImpl.prepareQuery", "HSWC0110I dbPQuery prepared: SELECT {0} FROM {1} WHERE {2}. "},
        {"DatabaseImpl.prepareUpdate", "HSWC0112I dbPUpdate prepared: UPDATE {0} SET {1} WHERE {2}. "},
        {"DatabaseImpl.queryAllRows", "HSWC0113I dbQuery will execute: SELECT {0} FROM {1}."},
        {"DatabaseImpl.queryRows", "HSWC0114I dbQuery will execute: SELECT {0} FROM {1} {2}. "},
        {"DatabaseImpl.queryString", "HSWC0115I processResultSet returns: {0}. "},
        {"DatabaseImpl.setString", "HSWC0116I setPstmt to set: {0}."},
        {"DatabaseImpl.columnString", "HSWC0117I sqlColumnString returns: {0}."},
        {"DatabaseImpl.valueString", "HSWC0118I sqlReplaceString returns: {0}. "},
        {"DatabaseImpl.whereString", "HSWC0119I sqlReplaceWhere returns: {0}."},
        {"DatabaseImpl.tableString", "HSWC0120I sqlTableString returns: {0}. "},
        {"DatabaseImpl.numDeleted", "HSWC0121I deleted {0} rows. "},
        {"DatabaseImpl.numInserted", "HSWC0122I inserted {0} rows. "},
        {"DatabaseImpl.noInsertColumns", "HSWC0123E No insert columns specified. "},
        {"DatabaseImpl.numUpdated", "HSWC0124I updated {0} rows. "},
        {"DatabaseImpl.noAlias", "HSWC0125S No alias was found for dbtype {0}."},
        {"DatabaseImpl.noStmts", "HSWC0126S No statements were found for script name {0} and dbtype {1}."},
        {"DatabaseImpl.fsFull", "HSWC0127S The database engine operation requires new or temporary space which exceeds the available free space on the database disk (path). "},
    };

    /**
     * Returns the static table itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }

}
