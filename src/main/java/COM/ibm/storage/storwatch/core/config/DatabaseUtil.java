package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;
import COM.ibm.storage.util.EncryptedProperties;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;
import com.ibm.servlet.connmgr.IBMConnMgrException;
import com.ibm.servlet.connmgr.IBMConnMgrUtil;
import com.ibm.servlet.connmgr.IBMConnection;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.ibm.servlet.connmgr.IBMJdbcConnSpec;
import com.sun.server.http.HttpServiceRequest;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides util methods for use by config sevlets.
 *
 */
public class DatabaseUtil {

  /**
   * Defaults used by setConnSpec when the properties lack a type, pool or driver. Alias, user and
   * password have no default.
   */
  private static final String DEFAULT_CONN_POOL   = "JdbcDb2";
  private static final String DEFAULT_DB_TYPE     = "db2";
  private static final String DEFAULT_DRIVER_NAME = "COM.ibm.db2.jdbc.app.DB2Driver";

  /**
   * Shared by every getConfigRecord and setConfigRecord call and built once when the class loads.
   * Setup errors are only printed, and the class still loads.
   */
  static StatementMetaData metaData = null;
    
  static {
    // Selects the rows of CSWCS whose key equals the one parameter. The names "keyParm" and
    // "X_CFG_DATA" must match the literals used by the record methods.
    String keyParm  = "keyParm",
           tblName  = "CSWCS", 
           colName1 = "I_CFG_KEY", 
           colName2 = "X_CFG_DATA", 
           sql      = "SELECT "+colName1+", "+colName2+
                     "  FROM "+tblName+
                     " WHERE "+colName1+" = ? ";
    metaData=new StatementMetaData();
    try {
      metaData.setSQL(sql);

      metaData.addParameter(keyParm,  String.class, Types.CHAR); 

      metaData.addColumn   (colName1, String.class, Types.CHAR);
      metaData.addColumn   (colName2, String.class, Types.CHAR);

      metaData.addTable(tblName);
    } catch (DataException e) {
      if (e.getSQLException() != null)
        System.err.println(e.getSQLException().getMessage());
      e.printStackTrace(System.err);
    }

  }

  public static final String copyright = "(c) Copyright IBM Corporation 1999";

  /**
   * Method to execute SQL comment statements for the tables and columns listed in the bundle.
   * @param bundle,         ResourceBundle, to be used depending on the locale of calling servlet.
   * @param out,            PrintWriter, used to write messages to client.
   * @param conn,           IBMJdbcConn, connection manager object.
   * @param request,        HttpServletRequest, HTTP servlet request.
   * @return boolean, success flag.
   */
  public static boolean  executeComments(ResourceBundle bundle, PrintWriter out, IBMJdbcConn conn, HttpServletRequest request) {
   
    // Writes one COMMENT ON statement per bundle key. The connection is not released here, because
    // the caller owns it.
    Statement    stmt      = null;
    boolean      success   = true;
    String       prefix    = "COMMENT ON ";
    try{
      stmt=conn.getJdbcConnection().createStatement();
      Enumeration keys = bundle.getKeys();
      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        String sql;
        /* keys without a dot name tables, keys with a dot name columns */
        if (key.indexOf(".") == -1)
          sql = prefix+"TABLE "+key+" IS '"+bundle.getString(key)+"'";
        else
          sql = prefix+"COLUMN "+key+" IS '"+bundle.getString(key)+"'";
        // Each statement is echoed before it runs, so the output shows which one a following error
        // belongs to.
        out.println(sql);
        out.flush();
        // A failing statement is reported and the remaining keys still run. The result is false if
        // any statement failed.
        try {
          stmt.execute(sql);
        } catch (SQLException e) {
          out.println(e.getMessage());
          success = false;
        }
      }
    }
    catch(Exception e) { e.printStackTrace(out); out.flush(); success = false;}
        
    finally {
      if (stmt != null)
        {try{stmt.close();}catch(Exception e){} stmt=null;}
    }
    return success;
  }
  
  /**
   * Method to execute SQL statement.
   * @param scriptName, String, name used to identify statement section in property file.
   * @param props,      Properties, properties file object.
   * @param out,        PrintWriter, used to write messages to client.
   * @param dbType,     String, database type, used to identify section in property file.
   * @param conn,       IBMJdbcConn, connection manager object.
   * @param request,    HttpServletRequest, HTTP servlet request.
   * @return boolean, success flag.
   */
  public static boolean executeScript(String scriptName,Properties props,PrintWriter out,String dbType,IBMJdbcConn conn, HttpServletRequest request)  {
    
    ResourceBundle bundle  = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request);
    Statement    stmt      = null;
    boolean      success   = true;
    // The alias for the database type is tried first, then "alias.*". With neither present,
    // nothing runs and the result is false.
    String       aliasName = props.getProperty("alias."+ dbType);
    if (aliasName == null) aliasName = props.getProperty("alias.*" );
    if (aliasName == null) {
      Object[] parms = { dbType };
      out.println(MessageFormat.format(bundle.getString("config.dbSetup.noAlias"), parms));
      return false;
    }
    String propsValue = null;
    int    i          = -1;
    // Statements are read from numbered keys. For example, script "create" and alias "x" give
    // "create.x.1", "create.x.2", and so on, up to the first missing number.
    String pFix       = scriptName +"."+aliasName+".";
    try{
          stmt=conn.getJdbcConnection().createStatement();
          i=0; 
          
          // Pre-increment makes the first key number 1. A gap in the numbering ends the script
          // there.
          while ( (propsValue = props.getProperty(pFix + ++i)) != null)
          {
              out.println(propsValue);
               
              out.flush();
          try {
            stmt.execute(propsValue);
          } catch (SQLException ws2) {  // report the error and continue with the next statement
            out.println(ws2.getMessage());
            success = false;
          }
          }
          // The loop leaves i one past the last key found. For example, keys 1 and 2 end it at 3,
          // so --i is 0 only when key 1 was absent.
          if (--i == 0) { // if no sql statements. 
            Object[] parms = { scriptName, dbType };
            out.println(MessageFormat.format(bundle.getString("config.dbSetup.noStmts"), parms));
            success = false;
          }
    }
    catch(Exception e)
    { e.printStackTrace(out); out.flush(); success = false;}

    finally
    {
      if (stmt != null)
        {try{stmt.close();}catch(Exception e){} stmt=null;}
    }
    return success;
  }
    
  /*
   * Method retrieves configuartion record that corresponds to the key value.
   * @param conn, DatabaseConnection, database connection.
   * @param key,  String, key used to identify record to be retrieved.
   * @return String, the value stored for the key is returned. 
   *                 If no value is found null is returned.
   */
  public static String getConfigRecord(DatabaseConnection conn,String key)    
  {
    // Returns null when no row matches or when the query fails. Failures are printed, not thrown.
    String co2Value = null;
    SelectResult rs = null; 
    String keyParm  = "keyParm",
           colName2 = "X_CFG_DATA"; 

    SelectStatement stmt = new SelectStatement();
    stmt.setConnection(conn);
    stmt.setMetaData(metaData);
    try
    {
      stmt.setParameter(keyParm,  key);
   
      stmt.execute();
   
      rs = stmt.getResult();
   
      if(rs.getNumRows() > 0)
      {                   
        co2Value = (String) rs.getColumnValue(colName2);
      }
      rs.close();
    }
    catch (DataException e)
    {
      if (e.getSQLException() != null) System.err.println(e.getSQLException().getMessage());
      e.printStackTrace(System.err);
    } // try-catch
    return co2Value;
  }

  /*
   * Method retrieves configuartion record that corresponds to the key value.
   * @param request, HttpServletRequest, contains the request.
   * @param key,     String, key used to identify record to be retrieved.
   * @return String, the value stored for the key is returned. 
   *                 If no value is found null is returned.
   */

  public static String getConfigRecord(HttpServletRequest request,String key)
  {
    
    HttpServiceRequest sreq = (HttpServiceRequest) request; 
    
    ResourceBundle bundle = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", sreq);

    String co2Value = null;;
    IBMJdbcConn conn        = null;
    
    // getConnection has already set the message and severity when it returns null.
    conn = DatabaseUtil.getConnection(sreq);
    if (conn == null) return null;      // had some problem getting config records.    
    DatabaseConnection dbconn = null;
    try {
      dbconn = new DatabaseConnection(conn.getJdbcConnection());
    } catch (DataException e) {
      if (e.getSQLException() != null) System.err.println(e.getSQLException().getMessage());
      e.printStackTrace(System.err);
      sreq.setAttribute("message", MessageFormat.format(bundle.getString("config.dbSetup.excpetion"), 
                          new Object[] {e.getMessage().replace('"',' ')}));
      sreq.setAttribute("severity", "3");
      if (conn != null)
        try{((IBMConnection)conn).releaseIBMConnection();} catch(Exception e1){}
      return null;
    }
    if (dbconn == null) {
      if (conn != null)
        try{((IBMConnection)conn).releaseIBMConnection();} catch(IBMConnMgrException e){ }
      Object[] params = { "Connection to database failed."};
      sreq.setAttribute("message",  MessageFormat.format(bundle.getString("config.dbSetup.excpetion"), params));
      sreq.setAttribute("severity", "3");
      return null;
    }
    SelectResult rs = null; 
    String keyParm  = "keyParm",
           colName2 = "X_CFG_DATA"; 

    SelectStatement stmt = new SelectStatement();
    stmt.setConnection(dbconn);
    stmt.setMetaData(metaData);

    try
    {
      stmt.setParameter(keyParm,  key);
      
      stmt.execute();
  
      rs = stmt.getResult();
  
      if(rs.getNumRows() > 0)
      {                   
        co2Value = (String) rs.getColumnValue(colName2);
      }
      rs.close();
    }
    catch (DataException e)
    {
      if (e.getSQLException() != null) System.err.println(e.getSQLException().getMessage());
      e.printStackTrace(System.err);
      sreq.setAttribute("message", MessageFormat.format(bundle.getString("config.dbSetup.excpetion"), 
                          new Object[] {e.getMessage().replace('"',' ')}));
      sreq.setAttribute("severity", "3");

    } finally {
      // The pooled connection is released whether or not the query succeeded. A failed query
      // returns null with the message set.
      if (conn != null)
        try{((IBMConnection)conn).releaseIBMConnection();} catch(IBMConnMgrException e){ }
    } // try-catch

    return co2Value;    
  }
  
  
  /**
   * Set up database connection.
   * @param request, HttpServletRequest, contains the request.
   * @return IBMJdbcConn, On successful connection returns the connection.  
   */
  public static IBMJdbcConn  getConnection(HttpServletRequest request)
  {
    HttpServiceRequest sreq    = (HttpServiceRequest) request;
   IBMJdbcConnSpec   conSpec  = null;
   IBMJdbcConn       ibmconn  = null;   
    ResourceBundle bundle = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", sreq);

    try {
      // setConnSpec stores the spec in the session under "core.spec". It returns false, with a
      // message set, when a parameter is missing, and then null is returned.
      if (setConnSpec(sreq))
      {
        conSpec = (IBMJdbcConnSpec) sreq.getSession(true).getValue("core.spec");
        // The caller must hand this connection back through releaseIBMConnection. Any failure
        // returns null, with message and severity 3 set.
        ibmconn = (IBMJdbcConn) IBMConnMgrUtil.getIBMConnMgr().getIBMConnection(conSpec);
      }
    } catch(Exception e) {
      e.printStackTrace(System.err);
      sreq.setAttribute("message", MessageFormat.format(bundle.getString("config.dbSetup.excpetion"), 
                          new Object[] {e.getMessage().replace('"',' ')}));
      sreq.setAttribute("severity", "3");
    } // try-catch
    return ibmconn;
  }  
   
  /**
   * Method to upate configuration record.
   * @param conn,    DatabaseConnection, database connection.
   * @param key,     String, key used to identify record to be updated
   * @param value,   String, updated value to be stored in the key value field.
   * @return String, always null.
   * @throws DataException if the record can't be written.
   */
  public static String setConfigRecord(DatabaseConnection conn,String key, String value) throws DataException
  { 
    // Never assigned, so this method always returns null.
    String co2Value = null;    
    SelectResult rs = null; 
    String keyParm  = "keyParm",
           colName1 = "I_CFG_KEY", 
           colName2 = "X_CFG_DATA" ;

    SelectStatement stmt = new SelectStatement();
    stmt.setConnection(conn);
    stmt.setMetaData(metaData);

    try
    {
      stmt.setParameter(keyParm,  key);
   
      stmt.execute();
   
      rs = stmt.getResult();
   
      // No matching row: a new row is added with the key. Otherwise the existing row's data is
      // overwritten.
      if(rs.getNumRows() < 1)                         // new record
      {          
        rs.newRow(false);
        rs.setColumnValue(colName1, key);
      }
      rs.setColumnValue(colName2, value);
      rs.updateRow();
      rs.close();
    }
    catch (DataException e)
    {
      // Printed, and passed on to the caller.
      if (e.getSQLException() != null) System.err.println(e.getSQLException().getMessage());
      e.printStackTrace(System.err);
      throw e;
    } // try-catch
    return co2Value;
  }
  
  /**
   * Sets up database connection specification.
   * @param request, HttpServletRequest, contains the request.
   * @return boolean, success flag.
   */
  public static boolean setConnSpec(HttpServletRequest request)
  {
    HttpServiceRequest sreq    = (HttpServiceRequest) request;
    boolean connOk  = false;
    IBMJdbcConnSpec   jdbcSpec = null;
    // These positions index vals, parmNames, propsNames and dfltVals alike, so all four arrays
    // must keep the same order.
    int typeIndx = 0,  aliasIndx = 1, uidIndx = 2, passwdIndx = 3
      , poolIndx = 4,   driverIndx = 5;
    /* Obtain the resource bundle to be used depending on locale of calling servlet. */
    ResourceBundle bundle =
         CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", sreq);
    
    String[] vals = new String[6];
    String[] parmNames = {"core.dbType", "core.dbAlias", "core.dbUser", "core.dbUserPW", 
                          "core.dbPoolName", "core.dbDriverName"};
    String[] propsNames = {"core.dbType", "core.dbAlias", "core.dbUser", "core.dbUserPW"+EncryptedProperties.CLR_SUFFIX, 
                          "core.dbConnPool", "core.dbDriverName"};
    String[] dfltVals = {DEFAULT_DB_TYPE, null, null, null, DEFAULT_CONN_POOL, DEFAULT_DRIVER_NAME}; 
    Properties props = PropertiesLoader.getProps(sreq);

    /* Obtain database connection parms from properties. */
    for (int idx = 0; idx < vals.length; idx++) {
      // A missing property takes its default. Alias, user and password default to null, so they
      // must be present.
      vals[idx] = props.getProperty(propsNames[idx], dfltVals[idx]);
    }
      
        
    try
    {
      
      for (int idx = 0; idx < vals.length; idx++) {
        // A blank or missing value is reported by its parameter name, with severity 2, and no spec
        // is stored.
        if (vals[idx] == null || vals[idx].trim().length() < 1)  {
          sreq.setAttribute("message", MessageFormat.format(bundle.getString("config.dbSetup.missingParm"), 
                                                            new Object[] {parmNames[idx]}));
          sreq.setAttribute("severity", "2");
          return connOk; 
        }
      }
      
      // For example, type "db2" and alias "MYDB" give "jdbc:db2:MYDB".
      String dbUrl = "jdbc:"+vals[typeIndx]+":"+vals[aliasIndx];
      jdbcSpec = new IBMJdbcConnSpec(vals[poolIndx], true,
                                     vals[driverIndx], dbUrl, 
                                     vals[uidIndx], vals[passwdIndx]);
      // getConnection and tablesDefined read this session value.
      sreq.getSession(true).putValue("core.spec", jdbcSpec);
      connOk  = true;
    }
    catch (Exception e)
    {
      e.printStackTrace(System.err);
      sreq.setAttribute("message", MessageFormat.format(bundle.getString("config.dbSetup.excpetion"), 
                          new Object[] {e.getMessage().replace('"',' ')}));
      sreq.setAttribute("severity", "3");
    }
    return connOk;
  }


  /*
   * Method returns whether or not databse tables have been defined.
   * @param request, HttpServletRequest, contains the request.
   * @return boolean,       Returns true if the CSIPA table can be queried.
   */
  public static boolean tablesDefined(HttpServletRequest request)
  {
    HttpServiceRequest sreq    = (HttpServiceRequest) request;
    boolean         tblsOk  = false;
    IBMJdbcConn     ibmconn = null;   
    // Uses the spec stored by setConnSpec. This method does not build one.
    IBMJdbcConnSpec conSpec = (IBMJdbcConnSpec)sreq.getSession(true).getValue("core.spec");
    ResourceBundle bundle = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", sreq);
    
    java.sql.Statement       jstmt   = null;
    Connection con = null;
    
    try {
      ibmconn = (IBMJdbcConn) IBMConnMgrUtil.getIBMConnMgr().getIBMConnection(conSpec);
      con = ibmconn.getJdbcConnection();
      try{ 
        jstmt = con.createStatement();
        // Any SQLException from this query counts as tables not defined. Rows are never read.
        jstmt.executeQuery("SELECT * FROM CSIPA");
        jstmt.close();                                  
        tblsOk = true;                         
      } catch (java.sql.SQLException e) {
        tblsOk = false;
        if (jstmt != null)
          {try{jstmt.close();}catch(Exception e1){} jstmt=null;}
      }  //  try - select statement
      ((IBMConnection)ibmconn).releaseIBMConnection();
    } catch(Exception e) {
      e.printStackTrace(System.err);
      sreq.setAttribute("message", MessageFormat.format(bundle.getString("config.dbSetup.excpetion"), 
                          new Object[] {e.getMessage().replace('"',' ')}));
      sreq.setAttribute("severity", "3");
    } // try-catch

        
    return tblsOk;   
  }




  /**
   * Method to test database connection.
   * @param request, HttpServletRequest, contains the request.
   * @return boolean, returns true if database connection is successful.
   */
  public static boolean testConnection(HttpServletRequest request)
  {
    HttpServiceRequest sreq    = (HttpServiceRequest) request;
    boolean         connOk  = false;
    IBMJdbcConn     ibmconn = null;   

    ResourceBundle bundle = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", sreq);
    
    Connection con = null;
    
    try {
      // True means a pooled connection was obtained. It is released at once, and no statement is
      // run.
      if ((ibmconn = getConnection(sreq))  != null) {
        con = ibmconn.getJdbcConnection();
        /* Close the connection. */
        ((IBMConnection)ibmconn).releaseIBMConnection();
        connOk = true;
      }
    } catch(Exception e) {
      e.printStackTrace(System.err);
      sreq.setAttribute("message", MessageFormat.format(bundle.getString("config.dbSetup.excpetion"), 
                          new Object[] {e.getMessage().replace('"',' ')}));
      sreq.setAttribute("severity", "3");
    } // try-catch

    return connOk;
  }
  
}
