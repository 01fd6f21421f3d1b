package COM.ibm.storage.storwatch.core;

import com.ibm.db.DatabaseConnection;

import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *
 * The Database interface provides support for creating and accessing databases from Storwatch applications.
 */
public interface Database {
	/**
	 * Methods taking a pstmtKey index into the implementation's table of predefined prepared
	 * statements; dbDropPstmt releases one entry and dbDrop releases all of them. DbUpgrades calls
	 * dbDrop in a finally block so statements are released even after a failure. dbCommit(true)
	 * commits and dbCommit(false) rolls back. DbUpgrades relies on this to apply a subclass
	 * upgrade and its new level together or not at all. dbUpdate(String) and dbDelete(String) take
	 * a complete SQL statement with no separate values to bind. Where an operators Vector is
	 * taken, its elements pair by position with the columns and values Vectors. executeScript and
	 * executeComments report failure only through their boolean result, not a DBException, so
	 * callers must check it.
	 */
	static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999, 2000";
	/**
	 * Insert the specified row of information into the specified table. The length
	 * of the <op>columns</op> Vector controls whether a one column insert is performed or a variable
	 * length insert, one value per column.
	 * The column data types are determined and the correct PreparedStatement
	 * setxxx() method is invoked.
	 *
	 * @param tablename  the String name of the table to be inserted into
	 * @param columns A java.util.Vector of Integer objects defining the table
	 * @param values A java.util.Vector of values to be inserted
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the insert fails
	 */
	public int dbInsert(String tableName, java.util.Vector columns, java.util.Vector values) throws DBException ;

	/**
	 * Insert the specified row of information into the specified table.
	 * The column data types are determined and the correct PreparedStatement
	 * setxxx() method is invoked.  It is assumed that there is no where clause to generate.
	 *
	 * @param pstmtKey The pstmt identifier
	 * @param values A Vector of values to be inserted
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the insert fails
	 */
	public int dbInsert(int pstmtKey, Vector values) throws DBException;
	/**
	 * Insert the specified row of information into the specified table.
	 * The column data types are determined and the correct PreparedStatement
	 * setxxx() method is invoked.  It is assumed that there is no where clause to generate.
	 * This form is used for a batch insert.   Call dbCommit when done to commit all inserted rows.
	 *
	 * @param pstmt The pstmt identifier
	 * @param values A Vector of values to be inserted
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the insert fails
	 */
	public int dbInsert(PreparedStatement pstmt, Vector values) throws DBException;
	/**
	 * Insert the specified values into the specified table.
	 *
	 * @param table  the String table name to be inserted into
	 * @param values A Vector of values to be inserted
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the insert fails
	 */
	public int dbPInsert(String table, Vector values) throws DBException;
	/**
	 * Commit all done SQL statements or rollback if the doCommit flag is set to false
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the insert fails
	 */
	public void dbCommit(boolean toExec) throws DBException;

	/**
	 * Update one or more rows of information in a table.
	 * The length of the <op>values</op> Vector controls whether a one column update is performed
	 * or a variable length update, one value per column.
	 * The column data types are determined and the correct PreparedStatement
	 * setxxx() method is invoked. Information may be supplied to generate a
	 * where clause where style = (column, oper, value)
	 *
	 * @param table  the String table name to be inserted into
	 * @param columns A java.util.Vector of Integer objects defining the table
	 * @param operators A java.util.Vector of Integer comparison operators matching the
	 *				 columns Vector. NOT_APPLIC may be used if no where clause is desired.
	 * @param values A java.util.Vector of values to be inserted
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the update fails
	 */
	public int dbPUpdate(String table, Vector columns,
				Vector operators, Vector values) throws DBException ;

	/**
	 * Update one or more rows of information in a table, with where clause information
	 * supplied as (column, oper, value).
	 *
	 * @param table  the String table name to be updated
	 * @param columns A Vector of the columns to be updated
	 * @param values A Vector of the new column values
	 * @param whereColumns A Vector of the where clause columns
	 * @param operators A Vector of the where clause comparison operators
	 * @param whereValues A Vector of the where clause values
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the update fails
	 */
	public int dbUpdate(String table, Vector columns, Vector values,
				Vector whereColumns, Vector operators, Vector whereValues) throws DBException ;

	/**
	 * Update the specified row of information into the specified table.
	 * The column data types are determined and the correct PreparedStatement
	 * setxxx() method is invoked.
	 *
	 * @param pstmtKey The Object key to the pstmt hashtable
	 * @param values A Vector of values to be inserted
	 * @param whereValues The values to be applied to the prepared statement where clause
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the update fails
	 */
	public int dbUpdate(int pstmtKey, Vector values, Vector whereValues) throws DBException;
	/**
	 * Update the specified row of information into the specified table.
	 * The column data types are determined and the correct PreparedStatement
	 * setxxx() method is invoked.  It is assumed that there is no where clause to generate.
	 *
	 * @param pstmt The pstmt identifier
	 * @param values A Vector of values to be inserted
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the update fails
	 */
	public int dbUpdate(PreparedStatement pstmt, Vector values) throws DBException;
	/**
	 * Update the specified row of information into the specified table.
	 * The column data types are determined and the correct PreparedStatement
	 * setxxx() method is invoked.
	 * @param pstmt The pstmt identifier
	 * @param values A Vector of values to be inserted
	 * @param whereValues The values to be applied to the prepared statement where clause
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the insert fails
	 */
	public int dbUpdate(PreparedStatement pstmt, Vector values, Vector whereValues) throws DBException;

	/**
	 * Deletes information from a table based on supplied where clause information.
	 * Information is supplied to generate a
	 * where clause where style = (column, oper, value)
	 *
	 * @param table  the String table name to be inserted into
	 * @param columns A java.util.Vector of Integer objects defining the table
	 * @param operators A java.util.Vector of Integer comparison operators matching the
	 *				 columns Vector.
	 * @param values A java.util.Vector of values to be inserted
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the delete fails
	 */
	public int dbDelete(String table, Vector columns, Vector operators, Vector values) throws DBException ;

	/**
	 * Deletes information from a table based on supplied where clause information.
	 *
	 * @param table  the String table name to be deleted from
	 * @param values A java.util.Vector of values for the where clause
	 * @param where A java.util.Vector of where clause information
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the delete fails
	 */
	public int dbPDelete(String table, Vector values, Vector where) throws DBException ;

	/**
	 * Deletes information from a table based on supplied where clause information.
	 * Information is supplied in the order
	 * of the the where clause is to be generated where style = (where col = value).
	 *
	 * @param values A java.util.Vector of Integer objects defining the table
	 * @param table  the String table name to be inserted into
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the delete fails
	 */
	public int dbDelete(Vector values, String table) throws DBException ;

	/**
	 * Delete information from the data base. The <op>pstmt</op>
	 * controls which type of delete transacton is executed.
	 * The column data types are determined and the correct PreparedStatement setxxx() method
	 * is invoked.
	 *
	 * @param pstmt The key to the pstmt hashtable
	 * @param values A java.util.Vector of values where each element matches the
	 *					corresponding <op>columns</op> element
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the delete fails
	 */
	public int dbDelete(int pstmt, Vector values) throws DBException ;


	/**
	 * Perform a query of the specified table and return a Vector of Vectors
	 * with a java.util.Vector representing each row and the inner Vector containing
	 * the individual column data.  Column data types are determined and the proper
	 * ResultSet.getxxx() method is used to retreive the data.
	 *
	 * @param pstmtKey The Object key to the pstmt hashtable
	 * @param values A java.util.Vector of values to be inserted
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the query fails
	 */
	public java.util.Vector dbQuery(int pstmtKey, Vector values) throws DBException ;

	/**
	 * Perform a query of the specified table and return a Vector of Vectors
	 * with a java.util.Vector representing each row and the inner Vector containing
	 * the individual column data.  Column data types are determined and the proper
	 * ResultSet.getxxx() method is used to retreive the data.
	 *
	 * @param stmt A pre-defined SQL SELECT statement which will be used to title a prepared statement.
	 * @param values A Vector containing the values to be inserted into the prepared
	 *				 statement
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the query fails
	 */
	public java.util.Vector dbQuery(PreparedStatement stmt, Vector values) throws DBException ;

	/**
	 * Perform a query of a specified table and return a Vector of Vectors
	 * with a java.util.Vector representing each row and the inner Vector containing
	 * the individual column data.  Column data types are determined and the proper
	 * ResultSet.getxxx() method is used to retreive the data.
	 *
	 * @param stmt A complete SQL SELECT statement
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the query fails
	 */
	public java.util.Vector dbQuery(String stmt) throws DBException ;
	/**
	 * Perform an update of the tables defined in the supplied prepared statement.
	 * @param stmt The a pre-defind SQL statement which is used to create a prepared statement
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the update fails
	 */
	public int dbUpdate(String stmt) throws  DBException;
	
	/**
	 * Perform a delete from the tables defined in the supplied prepared statement.
	 * @param stmt The a pre-defind SQL statement which is used to create a prepared statement
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the delete fails
	 */
	public int dbDelete(String stmt) throws  DBException;
	/**
	 * Drop the pstmts associated with this class
	 */
	public void dbDrop();
	/**
	 * Drop the pstmts associated with the specified pstmtKey
	 * @param        pstmtKey An index into the table of pre-defined pstmts
	 */
	public void dbDropPstmt(int pstmtKey);
	/**
	 * Perform a query built from the specified Vectors
	 * @param columns Vector containing column clauses for the SQL statement
	 * @param values The values to be applied to the query
	 * @return Vector containing Vector (with data) for each row in the query
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the query fails
	 */
	public Vector dbQuery(Vector columns, Vector values) throws  DBException;

	/**
	 * Perform a prepared query built from the specified Vectors.
	 * @param columns Vector containing column clauses for the SQL statement
	 * @param tables Vector containing the tables to be queried
	 * @param operators Vector containing the where clause comparison operators
	 * @param values Vector containing the where clause values
	 * @return int result of the query
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the query fails
	 */
	public int dbPQuery(Vector columns, Vector tables, Vector operators, Vector values) throws DBException ;

	/**
	 * Perform a query of a specified table and return a Vector of Vectors
	 * with a Vector representing each row and the inner Vector containing
	 * the individual column data.  The SQL query is constructed from the specified SELECT
	 * FROM, and WHERE clauses where each parameter represents a clause of the SQL statement.
	 * (ie., orderBy = order by columnA, columnB ASC)
	 * @param columns Vector containing column clauses for the SQL statement
	 * @param values Vector containing values for the SQL statement parameters
	 * @param order Vector containing order by clause parameters
	 * @param group Vector containing group by clause parameters
	 * @param having Vector containing having clause parameters
	 * @return Vector containing Vector (with data) for each row in the query
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the query fails
	 */
	public Vector dbQuery(Vector columns, Vector values, Vector order, Vector group, Vector having) throws DBException ;
	/**
	 * Perform a query of a specified table and return a Vector of Vectors
	 * with a Vector representing each row and the inner Vector containing
	 * the individual column data.  The SQL query is constructed from the specified SELECT
	 * FROM, and WHERE clauses where each parameter represents a clause of the SQL statement.
	 * (ie., orderBy = order by columnA, columnB ASC)
	 * @param columns Vector containing column clauses for the SQL statement
	 * @param values Vector containing values for the SQL statement parameters
	 * @param orderByClause String containing the trailing clause of the SQL statement
	 * @return Vector containing Vector (with data) for each row in the query
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the query fails
	 */
	public Vector dbQuery(Vector columns, Vector values, String orderByClause) throws DBException ;

	/**
	 * Perform a distinct query of a specified table and return a Vector of Vectors
	 * with a Vector representing each row and the inner Vector containing
	 * the individual column data.  The SQL query is constructed from the specified SELECT
	 * FROM, and WHERE clauses where each parameter represents a clause of the SQL statement.
	 * (ie., order by columnA, columnB ASC)
	 * @param columns Vector containing column clauses for the SQL statement
	 * @param groupBy Vector containing group by clause parameters
	 * @return Vector containing Vector (with data) for each row in the query
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the query fails
	 */
	public Vector dbDQuery(Vector columns, Vector groupBy) throws DBException ;
	
	/**
	 * Perform a query of a specified table and return a Vector of Vectors
	 * with a Vector representing each row and the inner Vector containing
	 * the individual column data.  The SQL query is constructed from the specified SELECT
	 * FROM, and WHERE clauses where each parameter represents a clause of the SQL statement.
	 * (ie., order by columnA, columnB ASC)
	 * @param columns Vector containing column clauses for the SQL statement
	 * @param groupBy Vector containing group by clause parameters
	 * @param having String containing HAVING clause parameters
	 * @return Vector containing Vector (with data) for each row in the query
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the query fails
	 */
	public Vector dbDQuery(Vector columns, Vector groupBy, String having) throws DBException ;

	/**
	 * Create and return a PreparedStatement for the specified String of SQL.
	 * This is used when a query enters the class that does not embed one of
	 * the pre-defined PreparedStatements.
	 * 
	 * @param stmt A SQL statement (as a String) to bind to the PreparedStatement
	 *
	 * @return A PreparedStatement
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the pstmt can not be created.
	 */
	public PreparedStatement dbPrepStatement(String stmt)throws DBException;

	/**
	 * Create and return a PreparedStatement for the dbQuery which uses embedded SQL query text.
	 * 
	 * @param select A SQL select statement (as a String) to be query
	 * @param from An optional SQL from statement. If null, dbPrepQuery creates the from statement
	 * @param where An optional SQL where clause statement. If null, there is no "where" statement
	 *
	 * @return A PreparedStatement
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the pstmt can not be created.
	 */
	public PreparedStatement dbPrepQuery(String select, String from, String where)throws DBException;

	/**
	 * Get a com.ibm.db.DatabaseConnection object.
	 *
	 * @return A DatabaseConnection object that wraps the JDBC Connection object.
	 * @exception COM.ibm.storage.storwatch.core.DBException Thrown if the DatabaseConnection object
	 * can not be created.
	 */
	public DatabaseConnection getDatabaseConnection() throws DBException;
	/**
	 * Set the writer for messages
	 *
	 * @param mw message writer
	 */
	public void setMessageWriter(MessageWriter mw) ;

	/**
	 * Execute a script of SQL commands to generate or update database tables
	 *
	 * @param scriptType The type of the script of SQL commands.
	 * @param scriptProperties The alter properties for this product (e.g. CoreProperties)
	 * @param log The PrintWriter to spool the messages created by this method
	 * @param installTarget the desired install target for InfoSaver.  An install target value
	 * 		enables the System Administrator to install several copies of a product database on
	 * 		the same machine.  It must be unique within one schema.
	 * @return The boolean success status of the operation
	 */
	public boolean executeScript(String scriptType, Properties scriptProperties, PrintWriter log, String installTarget );

	/**
	 * Execute the list of SQL statements
	 *
	 * @param scriptStatements ResourceBundle - List of action SQL statements
	 * @param log PrintWriter - where the commands are logged
	 *
	 * @return boolean - true: migrate and upgrade was successful
	 */
	public boolean executeComments(ResourceBundle scriptStatements, PrintWriter log ) ;
}
