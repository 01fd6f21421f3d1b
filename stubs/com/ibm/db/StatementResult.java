// Stand-in for the StatementResult of the database access beans (com.ibm.db): the rows a
// statement returned.
package com.ibm.db;

public abstract class StatementResult {

    public abstract int getNumRows();
}
