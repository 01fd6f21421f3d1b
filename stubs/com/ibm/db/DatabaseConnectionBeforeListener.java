// Stand-in for the DatabaseConnectionBeforeListener of the database access beans (com.ibm.db):
// told before its DatabaseConnection connects, commits, rolls back or disconnects.
package com.ibm.db;

import java.util.EventListener;

public interface DatabaseConnectionBeforeListener extends EventListener {

    void aboutToCommit(DataEvent evt);

    void aboutToConnect(DataEvent evt);

    void aboutToDisconnect(DataEvent evt);

    void aboutToRollback(DataEvent evt);
}
