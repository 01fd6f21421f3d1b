/*
 * Wraps one pooled JDBC connection and offers delete, insert, query and update calls that build
 * SQL text from vectors of table and column names, run it, and return row counts or rows converted
 * to vectors by DatabaseImplUtility. Prepared statements made by dbPDelete, dbPInsert, dbPQuery,
 * dbPUpdate and dbPrepQuery are kept in the vPstmt list. The int-returning preparers hand back the
 * statement's index, which callers pass to the int overloads of dbDelete, dbInsert, dbQuery and
 * dbUpdate to bind values and execute. The convenience overloads prepare, execute and drop in one
 * call. dbDrop closes every tracked statement, detaches listeners from any DatabaseConnection
 * handed out, and returns the connection to the pool; finalize calls it if that never happened.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.servlet.connmgr.IBMConnMgrException;
import com.ibm.servlet.connmgr.IBMConnection;
import com.ibm.servlet.connmgr.IBMJdbcConn;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The implementation of the Database interface.
 *
 * Check the interface definition for the javadoc comments.
 *
 * @see COM.ibm.storage.storwatch.core.Database
 */
public class DatabaseImpl implements Database
{
  
  // - Member Fields ----------------------------------------------------------

  private static ResourceBundle rb = null;
  
  /**
   * Holds a DatabaseConnectionListener for each DatabaseConnection created by
   * getDatabaseConnection; dbDrop calls removeListener on each and then sets this field to null.
   */
  private Vector       dacListeners  = new Vector();  // Connection listeners that need to be removed when the connection is dropped
  /**
   * The pool connection this object owns; dbDrop releases it and nulls it, and finalize treats a
   * non-null value as the sign that release has not happened yet.
   */
  private IBMJdbcConn  cmConn;                        // Connection Pool Connection
  /**
   * JDBC connection taken from cmConn in the constructor; every statement is created on it except
   * those in executeScript and executeComments, which ask cmConn again.
   */
  private Connection   dataConn;                      // Connection obtained from Connection Pool
  /**
   * Prepared statements by slot, where a slot's index is the handle returned by the preparers.
   * Dropping a statement sets its slot to null instead of removing it, so indices already handed
   * out stay valid and slots are never reused; the vector only grows until dbDrop.
   */
  private Vector       vPstmt        = new Vector();  // PreparedStatements  dataConn.prepareStatement()
  
  /**
   * Optional trace writer, null until setMessageWriter receives a non-null writer; each trace call
   * is skipped while it is null.
   */
  private MessageWriter mw;

  private static final String copyright = "(c) Copyright Sample Vendor 1999, 2000";

  // - Static Methods ---------------------------------------------------------

  static {
    try {
      // Loaded once for the class; if loading fails rb stays null and formatMsg falls back to
      // building the message from the key and its arguments.
      rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.DatabaseImpl");
    }
    catch (Exception e) {
      e.printStackTrace(System.err);
    }
  }
  
  // - Constructor ------------------------------------------------------------

  public DatabaseImpl(IBMJdbcConn connection, boolean autocommit) throws DBException {
    // When autocommit is false nothing is made permanent until dbCommit(true) is called; a failure
    // to set the mode becomes a DBException carrying the driver message formatted through the
    // bundle.
    cmConn = connection;
    dataConn = cmConn.getJdbcConnection();
    try {
      dataConn.setAutoCommit(autocommit);
    }
    catch (SQLException e) {
       e.printStackTrace(System.err);
       String msg = formatMsg("DatabaseImpl.SQLException", new Object[] { e.getMessage() });
       throw new DBException(msg);
    }
  }

  // - Interface COM.ibm.storage.storwatch.core.Database Methods -------------------------------------------

  public void dbCommit(boolean ok) throws DBException {
    // ok selects the outcome: true commits and false rolls back all work since the last commit on
    // this connection, which only matters when the constructor turned autocommit off.
    if (mw != null) mw.traceEntry("DatabaseImpl.dbCommit");
    try {
    
      if (ok) {
        dataConn.commit();
      }
      else {
        dataConn.rollback();
      }
    }
    catch (SQLException e) {
      e.printStackTrace(System.err);
      String msg = formatMsg("DatabaseImpl.SQLException", new Object[] { e.getMessage() });
      if (mw != null) mw.traceException(e);
      throw new DBException(msg);
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbCommit");
  }

  /**
   * Executes a delete prepared by dbPDelete: pst is the index that call returned and must not have
   * been dropped, and pstValues supplies the WHERE placeholder values in order. Returns the
   * driver's count of deleted rows.
   */
  public int dbDelete(int pst, Vector pstValues) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbDelete");
    int        numDeleted = 0;
    PreparedStatement pstmt  = (PreparedStatement)vPstmt.elementAt(pst);
    int        rc         = 0;
    
    try {
      
      DatabaseImplUtility.setPstmt(pstmt, pstValues, mw);
      rc = pstmt.executeUpdate();
    }
    catch (SQLException e) {
      e.printStackTrace(System.err);
      if (mw != null) mw.traceException(e);
      throw new DBException(e.getMessage());
    }
    
    Object[] params = new Object[] { new Integer(rc) };
    if (mw != null) mw.trace("DatabaseImpl.numDeleted", params);
    if (mw != null) mw.traceExit("DatabaseImpl.dbDelete");
    return rc;
  }

  /**
   * Deletes every row of the single named table, since no WHERE clause is added, and returns the
   * number of rows removed.
   */
  public int dbDelete(String table) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbDelete");
    int         numDeleted   = 0;
    Vector      vTables      = new Vector();
    
    vTables.addElement(table);
    // The table goes into a one-element vector because sqlTableString builds its list from a
    // vector.
    String      sTables      = DatabaseImplUtility.sqlTableString(vTables, mw);
    int         rc           = 0;

    try {
      Statement stmt = dataConn.createStatement();
      try {
        Object[] params1 = new Object[] { sTables };
        if (mw != null) mw.trace("DatabaseImpl.deleteAll", params1);
        rc = stmt.executeUpdate("DELETE FROM " + sTables);
      }
      finally {
        // Closing in finally releases the statement even when executeUpdate throws; the
        // SQLException then reaches the outer catch and becomes a DBException.
        stmt.close();
      }
    }
    catch (SQLException e) {
      e.printStackTrace(System.err);
      if (mw != null) mw.traceException(e);
      throw new DBException(e.getMessage());
    }
    
    Object[] params2 = new Object[] { new Integer(rc) };
    if (mw != null) mw.trace("DatabaseImpl.numDeleted", params2);
    if (mw != null) mw.traceExit("DatabaseImpl.dbDelete");
    return rc;
  }

  /**
   * Convenience form: prepares a parameterized delete with dbPDelete, runs it with the values in
   * delete, and drops the prepared slot in finally, so no statement is left open in vPstmt even
   * when execution throws.
   */
  public int dbDelete(String table, Vector column, Vector where, Vector delete) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbDelete");
    int        result  = 0;  

    // If preparing fails the DBException leaves before the try, so there is no slot to drop.
    int numPs = dbPDelete(table, column, where);
    try {
      result = dbDelete(numPs, delete);
    }
    finally {
      dbDropPstmt(numPs);
    }
    
    if (mw != null) mw.traceExit("DatabaseImpl.dbDelete");
    return result;      
  }

  /**
   * where is appended verbatim after a space, so it must carry its own WHERE keyword; for example
   * where "WHERE A = 1" gives a statement ending in WHERE A = 1.
   */
  public int dbDelete(Vector tables, String where) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbDelete");
    int      numDeleted   = 0;
    String   sTables      = DatabaseImplUtility.sqlTableString(tables, mw);
    int      rc           = 0;

    Object[] params = new Object[] { sTables,where };
    if (mw != null) mw.trace("DatabaseImpl.deleteEntry", params);
    try {
      Statement stmt = dataConn.createStatement();
      try {
        rc = stmt.executeUpdate("DELETE FROM " + sTables + " " + where);
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    
    Object[] params2 = new Object[] { new Integer(rc) };
    if (mw != null) mw.trace("DatabaseImpl.numDeleted", params2);
    if (mw != null) mw.traceExit("DatabaseImpl.dbDelete");
    return rc;
  }

  /**
   * Like dbQuery(Vector, Vector) but with SELECT DISTINCT, so duplicate rows are collapsed. A null
   * columns vector selects all columns; otherwise the names are passed in unqualified form.
   */
  public Vector dbDQuery(Vector tables, Vector columns) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbDQuery");
    Vector         vReturn       = null;
    String         sColumns      = null;
    boolean        bQualColNames = false;  // unqualified column names (no "." prefix)
    String         sTables       = DatabaseImplUtility.sqlTableString(tables, mw);
    
    if (columns == null) {
      sColumns = " *";
    }
    else {
      sColumns = DatabaseImplUtility.sqlColumnString(bQualColNames, columns, mw);
    }
    Object[] params = new Object[] { sColumns, sTables };
    if (mw != null) mw.trace("DatabaseImpl.queryAllDRows", params);
    try {
      Statement stmt = dataConn.createStatement();
      try {
        ResultSet rs = stmt.executeQuery("SELECT DISTINCT " + sColumns + " FROM " + sTables);
        vReturn = DatabaseImplUtility.processResultSet(rs, mw);
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbDQuery");
    return vReturn;
  }

  /**
   * Distinct query with a caller-written clause appended verbatim after the table list, so where
   * must contain its own keyword such as WHERE.
   */
  public Vector dbDQuery(Vector tables, Vector columns, String where) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbDQuery");
    ResultSet      rs        = null;
    Vector         vReturn   = null;
    String         sColumns  = null;
    boolean        bQualColNames = false;
    String         sTables   = DatabaseImplUtility.sqlTableString(tables, mw);
    
    if (columns == null) {
      sColumns = " *";
    }
    else {
      sColumns = DatabaseImplUtility.sqlColumnString(bQualColNames, columns, mw);
    }
    Object[] params = new Object[] { sColumns, sTables, where };
    if (mw != null) mw.trace("DatabaseImpl.queryDRows", params);
    
    try {
      Statement stmt = dataConn.createStatement();
      try {
        ResultSet rs2 = stmt.executeQuery("SELECT DISTINCT " + sColumns +
            " FROM " + sTables + " " + where);
        vReturn = DatabaseImplUtility.processResultSet(rs2, mw);
        rs2.close();
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbDQuery");
    return vReturn;
  }

  /**
   * Releases everything this object holds, in order: closes each tracked prepared statement,
   * detaches every listener registered by getDatabaseConnection, then returns the connection to
   * the pool. The sequence runs under this object's lock, the same lock dbDropPstmt takes, so
   * slots cannot be dropped concurrently mid-loop. A connection-manager exception is printed and
   * traced, not rethrown. The fields are nulled afterwards, so the object is not meant to be used
   * again.
   */
  public void dbDrop() {
    if (mw != null) {
      Object[] params = new Object[] { this };
      mw.traceEntry("DatabaseImpl.dbDrop", params);
    }
    
    try {
      synchronized (this) {
        if (vPstmt != null) {
          for (int i=0; i<vPstmt.size(); i++) {
            // dbDropPstmt re-enters the same lock, which Java monitors allow, and leaves slots
            // that are already null alone.
            dbDropPstmt(i);
          }
          vPstmt = null;
        }
        
        // Take each listener out of the list and call removeListener() on it
        if (dacListeners != null) {  
           for (int i=0; i<dacListeners.size(); i++) {
              if (dacListeners.elementAt(i) != null) {
                 DatabaseConnectionListener cl = (DatabaseConnectionListener) dacListeners.elementAt(i);
                 // The slot is cleared before removeListener runs, so the list no longer
                 // references a listener once it has been told to detach.
                 dacListeners.setElementAt(null, i);
                 cl.removeListener();
              }
           }
           dacListeners = null;
        }
        
        ((IBMConnection)cmConn).releaseIBMConnection();
        // Nulling the connection fields lets finalize see that the connection has already been
        // released.
        cmConn   = null;
        dataConn = null;
      }
    }
    catch (IBMConnMgrException e) {
      e.printStackTrace(System.err);
      if (mw != null) mw.traceException(e);
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbDrop", new Object[] { this });
  } // end dbDrop

  /**
   * Closes the statement in slot stmtNum and sets the slot to null, keeping the vector's size and
   * every other index unchanged; a slot already null is left alone, so dropping twice does nothing
   * more. A close failure is printed and traced but not thrown, so callers in finally blocks do
   * not lose their own exception.
   */
  public void dbDropPstmt(int stmtNum) {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbDropPstmt");
    
    try {
      synchronized (this) {
        PreparedStatement pstmt = (PreparedStatement) vPstmt.elementAt(stmtNum);
      
        if (pstmt != null) {
          // The slot is cleared before close, so it is empty even if close throws.
          vPstmt.setElementAt(null, stmtNum);
          pstmt.close();
        }
       }
    }
    catch (SQLException e) {
      e.printStackTrace(System.err);
      if (mw != null) mw.traceException(e);
    }
    
    if (mw != null) mw.traceExit("DatabaseImpl.dbDropPstmt");
  } // end dbDropPstmt

  /**
   * Binds args to the VALUES placeholders of the statement prepared by dbPInsert at index pstmt,
   * in column order, and returns the driver's insert count.
   */
  public int dbInsert(int pstmt, Vector args) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbInsert");
    int numInserted = 0;
    PreparedStatement pst = (PreparedStatement) vPstmt.elementAt(pstmt);
    
    try {
      DatabaseImplUtility.setPstmt(pst, args, mw);
      numInserted = pst.executeUpdate();
    }
    catch (SQLException e) {
      e.printStackTrace(System.err);
      if (mw != null) mw.traceException(e);
      throw new DBException(e.getMessage());
    }
    
    Object[] params = new Object[] { new Integer(numInserted) };
    if (mw != null) mw.trace("DatabaseImpl.numInserted", params);
    if (mw != null) mw.traceExit("DatabaseImpl.dbInsert");
    return numInserted;
  }

  /**
   * Same as the indexed form but takes the statement itself, for example one from dbPrepStatement;
   * this method does not close it.
   */
  public int dbInsert(PreparedStatement pstmt, Vector args) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbInsert");
    int numInserted = 0;
    
    try {
      DatabaseImplUtility.setPstmt(pstmt, args, mw);
      numInserted = pstmt.executeUpdate();
    }
    catch (SQLException e) {
      e.printStackTrace(System.err);
      if (mw != null) mw.traceException(e);
      throw new DBException(e.getMessage());
    }

    Object[] params = new Object[] { new Integer(numInserted) };
    if (mw != null) mw.trace("DatabaseImpl.numInserted", params);
    if (mw != null) mw.traceExit("DatabaseImpl.dbInsert");
    return numInserted;
  }

  /**
   * One-shot insert: prepares with dbPInsert, runs it with the insert values matched to column by
   * position, and drops the slot in finally.
   */
  public int dbInsert(String table, Vector column, Vector insert) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbInsert");
    int result = 0;  

    int numPs = dbPInsert(table, column);
    try {
      result = dbInsert(numPs, insert);
    }
    finally {
      dbDropPstmt(numPs);
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbInsert");
    return result;  
  }

  /**
   * Prepares DELETE FROM table WHERE ..., with the WHERE text built by sqlReplaceWhere from column
   * and where, adds it to vPstmt and returns its index for dbDelete(int, Vector). A prepare
   * failure is traced and rethrown as DBException.
   */
  public int dbPDelete(String table, Vector column, Vector where) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbPDelete");
    String     sWhere     = DatabaseImplUtility.sqlReplaceWhere(column, where, mw);
    Vector tables     = new Vector();
    tables.addElement(table);
    PreparedStatement pstmt = null;
    String sTables    = DatabaseImplUtility.sqlTableString(tables, mw);
    
    Object[] params = new Object[] { sTables, sWhere };
    if (mw != null) mw.trace("DatabaseImpl.prepareDelete", params);
    try {
      pstmt = dataConn.prepareStatement("DELETE FROM  " + sTables + " WHERE " + sWhere);
      vPstmt.addElement(pstmt);
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbPDelete");
    // Returns the slot of the statement just appended, which is normally vPstmt.size() - 1.
    return vPstmt.indexOf(pstmt);
  }

  /**
   * Prepares INSERT INTO table with a column list and one VALUES placeholder per column, and
   * returns its slot index. Column names are built in qualified form here, unlike the query
   * methods.
   */
  public int dbPInsert(String table, Vector column) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbPInsert");
    PreparedStatement pstmt;
    Vector         tables = new Vector();
    String         sTables;
    int            iNumCols = 0;

    boolean bQualColNames = true;

    tables.addElement(table);

    sTables = DatabaseImplUtility.sqlTableString(tables, mw);
    // A null or empty column vector is rejected before any SQL is built, since an INSERT needs at
    // least one column and one value.
    if ((column == null) || (column.size() < 1)) {
      String msg = formatMsg("DatabaseImpl.noInsertColumns", null);
      if (mw != null) mw.trace("DatabaseImpl.noInsertColumns");
      DBException t = new DBException(msg);
      t.printStackTrace(System.err);
      throw t;      
    }
    
    iNumCols     = column.size();
    // placeholder list for the VALUES clause, one per column
    
    String columns = DatabaseImplUtility.sqlColumnString(bQualColNames, column, mw);
    String run     = DatabaseImplUtility.sqlReplaceString(iNumCols, mw);
    Object[] params = new Object[] { sTables, columns, run };
    if (mw != null) mw.trace("DatabaseImpl.prepareInsert", params);
    try {
      // For example three columns give three VALUES placeholders, so the later dbInsert call must
      // supply three args in the same order.
      pstmt = dataConn.prepareStatement("INSERT INTO " + sTables + " " + columns + " VALUES " + DatabaseImplUtility.sqlReplaceString(iNumCols, mw));
      vPstmt.addElement(pstmt);
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbPInsert");
    return vPstmt.indexOf(pstmt);
  }

  /**
   * Prepares SELECT columns FROM tables WHERE ..., with the WHERE text from sqlReplaceWhere over
   * tablesColumn and tablesValues; the values to bind come later through dbQuery(int, Vector). A
   * null columns vector selects all columns.
   */
  public int dbPQuery(Vector tables, Vector columns, Vector tablesColumn, Vector tablesValues) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbPQuery");
    PreparedStatement pstmt;
    Vector            tempColumn = new Vector();
    boolean           bQualColNames = false;
    String            sColumns = null;
    String            sTables;

    String sWhere  = DatabaseImplUtility.sqlReplaceWhere(tablesColumn, tablesValues, mw);
    sTables  = DatabaseImplUtility.sqlTableString(tables, mw);

    if (columns == null) {
      sColumns = " *";
    }
    else {
      sColumns = DatabaseImplUtility.sqlColumnString(bQualColNames, columns, mw);
    }
    Object[] params = new Object[] { sColumns, sTables, sWhere };
    if (mw != null) mw.trace("DatabaseImpl.prepareQuery", params);
    try {
      pstmt = dataConn.prepareStatement("SELECT " + sColumns + " FROM " + sTables + " WHERE " + sWhere);
      vPstmt.addElement(pstmt);
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbPQuery");
    return vPstmt.indexOf(pstmt);
  }

  /**
   * Builds a SELECT from caller-written strings: null columns becomes * and a null whereAndOrderBy
   * omits the WHERE clause; otherwise the text follows WHERE verbatim and may carry ORDER BY, e.g.
   * tables T, columns null and "A = ? ORDER BY B" give SELECT  * FROM T WHERE A = ? ORDER BY B.
   * The statement is added to vPstmt, so dbDrop closes it, but the object is returned rather than
   * its index.
   */
  public PreparedStatement dbPrepQuery(String tables, String columns, String whereAndOrderBy) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbPQuery");
    PreparedStatement pstmt;
    String        sWhere  = new String();

    if (columns == null) {
      columns = " *";
    }
    
    if (whereAndOrderBy == null) {
      sWhere = "";
    }
    else {
      sWhere = " WHERE " + whereAndOrderBy ;
    }

    Object[] params = new Object[] { columns, tables, sWhere };
    if (mw != null) mw.trace("DatabaseImpl.prepareQuery", params);
    try {
      pstmt = dataConn.prepareStatement("SELECT " + columns + " FROM " + tables + sWhere);
      vPstmt.addElement(pstmt);
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbPQuery");
    return pstmt;
  }

  /**
   * Prepares the given SQL as is and returns it without adding it to vPstmt, so dbDrop does not
   * close it and closing it is left to the caller.
   */
  public PreparedStatement dbPrepStatement(String sql) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbPQuery");
    PreparedStatement pstmt;
    String        sWhere  = new String();

    Object[] params = new Object[] { sql };
    if (mw != null) mw.trace("DatabaseImpl.prepareQuery", params);
    try {
      pstmt = dataConn.prepareStatement(sql);
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbPQuery");
    return pstmt;
  }

  /**
   * Prepares UPDATE table SET ... WHERE ..., with the SET list from sqlUpdateColumnString and the
   * WHERE text from sqlReplaceWhere, and returns its slot. The SET placeholders come before the
   * WHERE ones, which is the order dbUpdate(int, Vector, Vector) binds values in.
   */
  public int dbPUpdate(String sTable, Vector column, Vector tableColumn, Vector tablesValues) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbPUpdate");

    PreparedStatement pstmt;
    Vector tables = new Vector();
    String sTables;
    String sColumns;
    String sWhere;

    tables.addElement(sTable);

    sTables   = DatabaseImplUtility.sqlTableString(tables, mw);
    sColumns  = DatabaseImplUtility.sqlUpdateColumnString(column, mw);
    sWhere    = DatabaseImplUtility.sqlReplaceWhere(tableColumn, tablesValues, mw);

    if (mw != null) {
      Object[] params = new Object[] { sTables, sColumns, sWhere };
      mw.trace("DatabaseImpl.prepareUpdate", params);
    }
    try {
      pstmt = dataConn.prepareStatement("UPDATE " + sTables + " SET " + sColumns + " WHERE " + sWhere);
      vPstmt.addElement(pstmt);
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbPUpdate");
    return vPstmt.indexOf(pstmt);      
  }

  /**
   * Binds args to the statement at slot pstmt, runs it and converts the rows with
   * processResultSet; the statement stays in its slot for reuse.
   */
  public Vector dbQuery(int pstmt, Vector args) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbQuery");
    ResultSet    rs     = null;
    Vector       vReturn = null;
    PreparedStatement pst    = (PreparedStatement) vPstmt.elementAt(pstmt);
 
    ResultSetMetaData meta;

    try {
      DatabaseImplUtility.setPstmt(pst, args, mw);
      rs = pst.executeQuery();
      meta = rs.getMetaData();
      vReturn = DatabaseImplUtility.processResultSet(rs, mw);
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbQuery");
    return vReturn;
  }

  public Vector dbQuery(PreparedStatement pst, Vector args) throws DBException  {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbQuery");
    ResultSet    rs      = null;
    Vector       vReturn = null;
    ResultSetMetaData meta;

    try {
      DatabaseImplUtility.setPstmt(pst, args, mw);
      rs = pst.executeQuery();
      meta = rs.getMetaData();
      vReturn = DatabaseImplUtility.processResultSet(rs, mw);
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbQuery");
    return vReturn;
  }

  /**
   * Runs a complete SQL query as given and returns its rows; the result set is closed before the
   * statement.
   */
  public Vector dbQuery(String query) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbQuery");
    ResultSet      rs     = null;
    Vector         vReturn = null;
    Object[] params = new Object[] { query };
    if (mw != null) mw.trace("DatabaseImpl.queryRows", params);
    
    try {
      Statement stmt = dataConn.createStatement();
      try {
        rs = stmt.executeQuery(query);
        vReturn = DatabaseImplUtility.processResultSet(rs, mw);
        rs.close();
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace();
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbQuery");
    return vReturn;
  }

  /**
   * Binds args and runs the given statement, returning the driver's update count; the statement
   * stays open.
   */
  public int dbUpdate(PreparedStatement pst, Vector args) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbUpdate");
    int rc = 0;
    
    try {
      DatabaseImplUtility.setPstmt(pst, args, mw);
      rc = pst.executeUpdate();
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbUpdate");
    return rc;
  }

  /**
   * Executes any SQL text as given on a temporary Statement and returns the driver's update count.
   */
  public int dbUpdate(String query) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbUpdate");
    int            rc = 0;

    try {
      Statement stmt = dataConn.createStatement();
      try {
        rc = stmt.executeUpdate(query);
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbUpdate");
    return rc;
  }

  /**
   * Selects all rows of the listed tables with no WHERE clause; a null columns vector selects all
   * columns.
   */
  public Vector dbQuery(Vector tables, Vector columns) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbQuery");
    Vector         vReturn       = null;
    String         sColumns      = null;
    boolean        bQualColNames = false;  // column names can be unqualified for Statement.executeQuery() for dbQuery()
    String         sTables       = DatabaseImplUtility.sqlTableString(tables, mw);
    
    if (columns == null) {
      sColumns = " *";
    }
    else {
      sColumns = DatabaseImplUtility.sqlColumnString(bQualColNames, columns, mw);
    }
    Object[] params = new Object[] { sColumns, sTables };
    if (mw != null) mw.trace("DatabaseImpl.queryAllRows", params);
    try {
      Statement stmt = dataConn.createStatement();
      try {
        ResultSet rs = stmt.executeQuery("SELECT " + sColumns + " FROM " + sTables);
        vReturn = DatabaseImplUtility.processResultSet(rs, mw);
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbQuery");
    return vReturn;
  }

  /**
   * Non-distinct version of dbDQuery(Vector, Vector, String): where is appended verbatim and must
   * contain its own keyword.
   */
  public Vector dbQuery(Vector tables, Vector columns, String where) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbQuery");
    ResultSet      rs        = null;
    Vector         vReturn   = null;
    String         sColumns  = null;
    boolean        bQualColNames = false;
    String         sTables   = DatabaseImplUtility.sqlTableString(tables, mw);
    
    if (columns == null) {
      sColumns = " *";
    }
    else {
      sColumns = DatabaseImplUtility.sqlColumnString(bQualColNames, columns, mw);
    }
    Object[] params = new Object[] { sColumns, sTables, where };
    if (mw != null) mw.trace("DatabaseImpl.queryRows", params);
    
    try {
      Statement stmt = dataConn.createStatement();
      try {
        ResultSet rs2 = stmt.executeQuery("SELECT " + sColumns +
            " FROM " + sTables + " " + where);
        vReturn = DatabaseImplUtility.processResultSet(rs2, mw);
        rs2.close();
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace();
      throw new DBException(e.getMessage());
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbQuery");
    return vReturn;
  }

  /**
   * One-shot parameterized query: prepares via dbPQuery, binds args, and drops the slot in finally
   * whether or not the query succeeds.
   */
  public Vector dbQuery(Vector tables, Vector columns, Vector tablesColumn, Vector tablesValues, Vector args) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbQuery");
    Vector  vReturn = null;
    int numPs = dbPQuery(tables, columns, tablesColumn, tablesValues);
    try {
      vReturn = dbQuery(numPs, args);
    }
    finally {
      dbDropPstmt(numPs);
    }
    if (mw != null) mw.traceExit("DatabaseImpl.dbQuery");
    return vReturn;
  }

  /**
   * Binds the update values followed by the where values to the statement from dbPUpdate. Example:
   * SET A = ?, B = ? WHERE C = ? with vUpdateValues [1, 2] and vWhereValues [3] binds 1, 2 and 3
   * to placeholders one to three.
   */
  public int dbUpdate(int pstmt, Vector vUpdateValues, Vector vWhereValues) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbUpdate");
    int         numUpdated  = 0;
    // Cloning keeps the caller's vUpdateValues unchanged when the where values are appended.
    Vector      allValues   = (Vector)vUpdateValues.clone();
    PreparedStatement pst         = (PreparedStatement) vPstmt.elementAt(pstmt);

    for (int i=0; i<vWhereValues.size(); i++) {
      allValues.addElement(vWhereValues.elementAt(i));
    }
    
    try {
      DatabaseImplUtility.setPstmt(pst, allValues, mw);
      numUpdated = pst.executeUpdate();
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }

    Object[] params = new Object[] { new Integer(numUpdated) };
    if (mw != null) mw.trace("DatabaseImpl.numUpdated", params);
    if (mw != null) mw.traceExit("DatabaseImpl.dbUpdate");
    return numUpdated;
  }

  /**
   * Same merge of SET values then WHERE values as the indexed form, for a statement held directly.
   */
  public int dbUpdate(PreparedStatement pst, Vector vUpdates, Vector vArgs) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbUpdate");
    int         numUpdated  = 0;
    Vector      allValues   = (Vector)vUpdates.clone();
    
    for (int i=0; i<vArgs.size(); i++) {
      allValues.addElement(vArgs.elementAt(i));
    }

    try {
      DatabaseImplUtility.setPstmt(pst, allValues, mw);
      numUpdated = pst.executeUpdate();
    }
    catch (SQLException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      throw new DBException(e.getMessage());
    }
    
    Object[] params = new Object[] { new Integer(numUpdated) };
    if (mw != null) mw.trace("DatabaseImpl.numUpdated", params);
    if (mw != null) mw.traceExit("DatabaseImpl.dbUpdate");
    return numUpdated;
  }

  /**
   * One-shot update: prepares with dbPUpdate, binds the SET values then the WHERE values, and
   * drops the slot in finally.
   */
  public int dbUpdate(String table, Vector vUpdateCols, Vector vUpdateValues, Vector tableColumn,
      Vector tablesValues, Vector vWhereValues) throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.dbUpdate");

    int numUpdated = 0;
    
    int numPs = dbPUpdate(table, vUpdateCols, tableColumn, tablesValues);
    try {
      numUpdated = dbUpdate(numPs, vUpdateValues, vWhereValues);
    }
    finally {
      dbDropPstmt(numPs);
    }
    
    if (mw != null) mw.traceExit("DatabaseImpl.dbUpdate");
    return numUpdated; 
  }

  // - Private Methods --------------------------------------------------------

  private static String formatMsg(String key, Object[] args) {
    // Looks the key up in the bundle and fills in args with MessageFormat. If the bundle is
    // missing, or lookup or formatting fails, it builds "key : [a, b]" instead; on failure the
    // exception message is added as a last argument, e.g. key K, args [x] and a missing key give K
    // : [x, followed by that message and the closing bracket.
    String msg = null;

    if (args == null) {
      // A null args becomes an empty array so the arraycopy and the fallback loop can use
      // args.length.
      args = new Object[0];
    }

    if (rb != null) {
      try {
        msg = MessageFormat.format(rb.getString(key), args);
      }
      catch (Exception e) {
        Object[] args2 = new Object[args.length + 1];
        System.arraycopy(args, 0, args2, 0, args.length);
        args2[args.length] = e.getMessage();
        args = args2;
      }
    }

    if (msg == null) {
      String argstring = "";
      msg = key + " : [";
      
      for (int i=0; i<args.length; i++) {
        msg+=argstring+args[i];
        argstring = ", ";
      }
      msg+="]";
    }
    
    return msg;
  }

  /**
   * Wraps dataConn in a new DatabaseConnection and registers a listener for it so dbDrop can
   * detach it before the connection goes back to the pool; each call creates a new wrapper and
   * listener. A DataException is rethrown as DBException with any nested SQL message appended
   * after " : ".
   */
  public DatabaseConnection getDatabaseConnection() throws DBException {
    if (mw != null) mw.traceEntry("DatabaseImpl.getDatabaseConnection");
    DatabaseConnection dc = null;
    try {
      dc = new DatabaseConnection(dataConn);
      DatabaseConnectionListener cl = new DatabaseConnectionListener(dc);
      dacListeners.addElement(cl);
    }
    catch (DataException e) {
      if (mw != null) mw.traceException(e);
      e.printStackTrace(System.err);
      String extra = "";
      if (e.getSQLException() != null) {
        if (mw != null) mw.traceException(e.getSQLException());
        e.getSQLException().printStackTrace(System.err);
        extra = " : " + e.getSQLException().getMessage();
      }
      throw new DBException(e.getMessage() + extra);
    }
    if (mw != null) mw.traceExit("DatabaseImpl.getDatabaseConnection");
    return dc;
  }

  
  public void setMessageWriter(MessageWriter mw2) {
    // DO NOT TRACE this since it is used to set the one for tracing!
    if (mw2 != null) {
      // The given writer is wrapped in one bound to this class's message bundle; a null argument
      // leaves the current writer in place.
      mw = ((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(mw2, "COM.ibm.storage.storwatch.core.resources.DatabaseImpl");
    }
  }

  /**
   * Runs a numbered list of SQL statements read from cfg. The root name comes from alias.<alias>,
   * or from alias.* if that is absent; statements are then read from <script>.<root>.1, .2 and so
   * on, stopping at the first missing number. For example with alias.x=r and script s, keys s.r.1,
   * s.r.2 and onward are run. Each statement is echoed to pw before it runs, and the result is
   * true only if all succeed.
   */
  public boolean executeScript(String script, Properties cfg, PrintWriter pw, String alias) {
    if (mw != null) mw.traceEntry("DatabaseImpl.executeScript");
    Statement stmt = null;
    boolean result = true;       // assume success until a statement fails
    
    String rootStatements = cfg.getProperty("alias." + alias);
    if (rootStatements == null) {
      rootStatements = cfg.getProperty("alias.*");
    }
    if (rootStatements == null) {
      pw.println(MessageFormat.format(rb.getString("DatabaseImpl.noAlias"), new Object[] { alias }));
      return false;
    }
    
    String line = null;
    int num = 1;
    String prefix = script + "." + rootStatements + ".";
    
    try {
      stmt = cmConn.getJdbcConnection().createStatement();
      num = 1;
      line = cfg.getProperty(prefix + num);
      while (line != null) {
        pw.println(line);
        pw.flush();
        try {
          stmt.execute(line);
        }
        catch (SQLException e) {
          // A failing statement is reported and marks the result false, but the loop carries on
          // with the next number.
          pw.println(e.getMessage());
          result = false;
        }
        num++;
        line = cfg.getProperty(prefix + num);
      }

      // num still 1 means the first key was missing, so nothing ran and the script counts as
      // failed.
      if (num == 1) {
        pw.println(MessageFormat.format(rb.getString("DatabaseImpl.noStmts"), new Object[] { script, alias }));
        result = false;
      }
    }
    catch (Exception e) {
      // Any other failure, such as being unable to create the statement, ends the script and is
      // printed to pw rather than thrown.
      e.printStackTrace(pw);
      pw.flush();
      result = false;
    }
    finally {
      if (stmt != null) {
        // Close failures are ignored so they cannot change the result.
        try { stmt.close(); } catch (Exception ignored) {}
        stmt = null;
      }
    }
    
    if (mw != null) mw.traceExit("DatabaseImpl.executeScript");
    return result;
  }

  /**
   * Issues one COMMENT ON statement per key of the given bundle, using the key's value as the
   * comment text between single quotes; the rb parameter hides the static field of the same name.
   * As in executeScript, each statement is echoed, a failing one sets the result false, and the
   * loop continues.
   */
  public boolean executeComments(ResourceBundle rb, PrintWriter pw) {
    if (mw != null) mw.traceEntry("DatabaseImpl.executeComments");
    Statement stmt = null;
    boolean result = true;
    
    String line = null;
    String prefix = "COMMENT ON ";
    String key;

    try {
      stmt = cmConn.getJdbcConnection().createStatement();
      for (Enumeration keys = rb.getKeys() ; keys.hasMoreElements() ;) {
        key = (String)keys.nextElement();
        if (key.indexOf(".") == -1)  // keys without "." name tables, keys with "." name columns
          line = prefix + "TABLE " + key + " IS '" + rb.getString(key) + "'";
        else
          line = prefix + "COLUMN " + key + " IS '" + rb.getString(key) + "'";

        // For example key T.C with value x gives COMMENT ON COLUMN T.C IS 'x', and key T gives
        // COMMENT ON TABLE T IS followed by its value.
        pw.println(line);
        pw.flush();
        try {
          stmt.execute(line);
        }
        catch (SQLException e) {
          pw.println(e.getMessage());
          result = false;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace(pw);
      pw.flush();
      result = false;
    }
    finally {
      if (stmt != null) {
        try { stmt.close(); } catch (Exception ignored) {}
        stmt = null;
      }
    }
    
    if (mw != null) mw.traceExit("DatabaseImpl.executeComments");
    return result;
  }

  /**
   * If the object is collected before dbDrop ran, cmConn is still set, so the connection is
   * released here with a warning on standard error.
   */
  protected void finalize() {
    if (cmConn != null) {
      System.err.println("DatabaseImpl.finalize() will release DB connection");
      dbDrop();
    }
  }
} // end class DatabaseImpl
