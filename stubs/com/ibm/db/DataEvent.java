// Stand-in for the DataEvent of the database access beans (com.ibm.db): the event handed to a
// DatabaseConnectionBeforeListener; its source is the DatabaseConnection.
package com.ibm.db;

import java.util.EventObject;

public class DataEvent extends EventObject {

    public DataEvent(DatabaseConnection source) {
        super(source);
    }
}
