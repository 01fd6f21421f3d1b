/*
 * Deletes the users whose ids arrive as "delItem" request parameters from the CUSRS table, then
 * shows the admin setup page with a result message. service gets a pooled connection from
 * DatabaseUtil and calls validateParms, which fills the delUids and delVals instance fields.
 * deleteUsers then reads those fields to build and run one parameterized DELETE, so validateParms
 * must run first. Errors and notices reach the page as "message" and "severity" request
 * attributes.
 */
package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SQLStatement;
import com.ibm.db.StatementMetaData;
import com.ibm.servlet.connmgr.IBMConnection;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sun.servlet.http.HttpResponse;

/**
 * <code>DeleteAdmin</code> class servlet for deleting administrator users.
 *
 */
public class DeleteAdmin
  extends HttpServlet
  implements SingleThreadModel
{
  /**
   * Comma-separated "?" placeholders, one per selected id, such as "?,?" for two ids.
   */
  String delUids; 
  /**
   * Selected ids in the same order as the placeholders in delUids; deleteUsers binds element i to
   * parameter "uid"+i.
   */
  Vector delVals = new Vector();
  ResourceBundle rb;
  
  public static final String copyright = "(c) Copyright IBM Corporation 1999";
  
  /**
   * Deletes the users selected in validateParms from the CUSRS table.
   */
  public void deleteUsers(IBMJdbcConn ibmconn) throws DataException  
  { 
    java.sql.Connection      con     = ibmconn.getJdbcConnection();
    // With delUids "?,?" this becomes "Delete from CUSRS where I_USER in (?,?)"; ids are bound as
    // parameters rather than pasted into the SQL text.
    String stmt = "Delete from CUSRS where I_USER in ("+delUids+")";
    DatabaseConnection db = new DatabaseConnection(con);
    StatementMetaData meta = new StatementMetaData();

    meta.setSQL(stmt);
    // Declares one CHAR parameter per id, named uid0, uid1 and so on, matching the placeholder
    // count.
    for (int i = 0; i < delVals.size(); i++)
      meta.addParameter("uid" + i, String.class, Types.CHAR);

    SQLStatement sqlStmt = new SQLStatement();
    sqlStmt.setConnection(db);
    sqlStmt.setMetaData(meta);
    for (int i = 0; i < delVals.size(); i++)
      sqlStmt.setParameter("uid" + i, delVals.elementAt(i));

    sqlStmt.execute();
    return;
  }        


  /**
   * Returns the first value of the parameter, trimmed, or defVal when the parameter is absent or
   * its first value is null.
   */
  public static String getParm(HttpServletRequest req, String idx, String defVal) {
    String retVal = defVal;
    String parms[] = req.getParameterValues(idx);  
	
    if (parms != null && parms.length > 0 && parms[0] != null)
      retVal = parms[0].trim();
	
    return retVal;
  }
  
  public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {   
    /* Obtain the resource bundle to be used depending on locale of calling servlet. */
    rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", request);
    
    /* cast servlet request, and response. */
    HttpServiceRequest      sreq = (HttpServiceRequest) request;
    HttpServiceResponse     sres = (HttpServiceResponse) response;    
    sres.setHeader("pragma", "No-cache");
    sres.setHeader("Cache-Control", "no-cache");
    sres.setDateHeader("Expires", 0);


   IBMJdbcConn conn = null;
    try{
      conn = DatabaseUtil.getConnection(sreq);
      // When no usable id was posted, nothing is deleted and a severity 2 notice is shown instead.
      if (validateParms(sreq, conn))
        deleteUsers (conn);
      else {
        sreq.setAttribute("message",  rb.getString("config.adminEdit.noUsersSelected") );
        sreq.setAttribute("severity", "2");
      }
    } catch (DataException e) {
      String message = rb.getString("config.adminEdit.exception");
      String cmpnt   = e.getMessage();

      // The SQL error text, when present, is appended so the page shows both messages.
      if (e.getSQLException() != null)
	cmpnt = cmpnt + " " + e.getSQLException().getMessage();

      sreq.setAttribute("message", MessageFormat.format(message, new Object[] {cmpnt}));
      sreq.setAttribute("severity", "3");
    } finally {
      // The connection goes back to the pool on every path, including after a failed delete.
      if (conn != null)
        try {((IBMConnection) conn).releaseIBMConnection();} catch (Exception e1) {}
    }
    sres.callPage("/StorWatchConfig/adminSetup.jsp", sreq);
    return;
  }
  

  
  /**
   * Method validateParms collects the user ids selected for deletion.
   * @param sreq,     HttpServletRequest, contains the request.
   * @param ibmconn,  IBMJdbcConn, connection manager object.
   * @return boolean, true if at least one user was selected.
   */

  public boolean validateParms(HttpServletRequest sreq, IBMJdbcConn ibmconn) throws DataException
  {
    boolean valsOK = false;
    // Both fields are reset here because the servlet instance keeps them between requests.
    delUids  = "";
    delVals  = new Vector();
    String separator = "";
    String parms[] = sreq.getParameterValues("delItem");  
    
    if (parms == null || parms.length < 1)
      return valsOK;
    
    for (int prmItm=0; prmItm < parms.length; prmItm++) {
      // Blank entries are skipped, so the values "a", "" and "b" give "?,?" with a and b bound.
      if (parms[prmItm] == null || parms[prmItm].trim().length() < 1) continue;
      delUids  += separator+"?";
      delVals.addElement(parms[prmItm]);
      separator = ",";
      valsOK = true;
    }
    
    return valsOK;

  }

}
