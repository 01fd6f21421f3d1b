/*
 * Validates a form that adds or edits an administrator and, when every check passes, writes the
 * record into the CUSRS table. service gets a pooled connection and calls validateParms, which
 * reads the trimmed parameters into instance fields and checks them in a fixed order, one step
 * looking up the uid. writeUser then reads those same fields to insert or update the row with an
 * encrypted password, a fixed expiry and the admin flag. Passwords are encrypted with a salt kept
 * in the CSWCS table under core.salt, created on first use. The outcome goes into the request
 * attributes message and severity, and control passes to adminSetup.jsp.
 */
package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.net.URLCode;
import COM.ibm.storage.security.CFWKAccessor;
import COM.ibm.storage.security.Password;
import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.Statement;
import com.ibm.db.StatementMetaData;
import com.ibm.db.StatementResult;
import com.ibm.servlet.connmgr.IBMConnection;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sun.servlet.http.HttpResponse;

/**
 * Add or edit an administrator record
 * <i>Arguments</i>:
 * <table border = 1 width = "100%">
 * <th>Key Name<th>Description<th>Required?
 * <tr><td>uid<td>user's uid for login<td>yes 
 * <tr><td>uname<td>user's full name<td>yes 
 * <tr><td>uemail<td>user's email<td>no 
 * <tr><td>upw<td>user's password<td>yes
 * <tr><td>upwconf<td>confirm the password<td>yes
 * <tr><td>editaction<td>either "add" or "edit"<td>yes
*/
public class EditAdministrator extends HttpServlet implements SingleThreadModel {
  /**
   * Per-request state written by validateParms and read by writeUser and service; holding it in
   * fields relies on SingleThreadModel keeping one request per instance at a time.
   */
  String pUid,pUname,pUemail,pUpw,pUpwconf,pEditaction,pEmsg,redisplayQueryParms;
  ResourceBundle rb;
  /**
   * Static, so one accessor serves every instance; its getAPI result is handed to each Password
   * call.
   */
  private static CFWKAccessor cfwk = new CFWKAccessor();
  /**
   * Used only to format the current time as input when a new salt is generated.
   */
  private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-DD-HH:mm:ss:SSSz");
  /**
   * Passed to every encrypt and decrypt call alongside the salt.
   */
  private static String adminListClassName = "COM.ibm.storage.storwatch.adminsetup.AdministratorList";
  public static final String copyright = "(c) Copyright IBM Corporation 1999";
  

  /**
   * Encrypt a password using the stored salt value.
   * @param text the clear-text password
   * @param ibmconn  the DB connection
  */
    public static String encryptPasswd(String text, DatabaseConnection ibmconn) throws DataException {
        // Fetches, or on first use creates, the salt on each call, so every encryption costs a
        // query against CSWCS.
        return Password.encrypt(text, adminListClassName, getSaltValue(ibmconn), cfwk.getAPI());
    }

/**
 * Decrypt a password using the stored salt value.
 * @param text the encrypted password
 * @param ibmconn the DB connection
 */
    public static String decryptPasswd(String text, DatabaseConnection ibmconn) throws DataException {
        // Uses the same class name, salt lookup and API as encryptPasswd.
        return Password.decrypt(text, adminListClassName, getSaltValue(ibmconn), cfwk.getAPI());
    }

  /**
   * Read the salt value from the CSWCS table, creating and storing
     * a new one if none exists yet.
   * @param ibmconn the DB connection
  */
    public static String getSaltValue(DatabaseConnection ibmconn) throws DataException {
        String salt = "";
        String SaltValSelStmt = "Select I_CFG_KEY, X_CFG_DATA from CSWCS where I_CFG_KEY = ? ";
        StatementMetaData md = new StatementMetaData();
        md.setSQL(SaltValSelStmt);
        md.addParameter("key", String.class, Types.CHAR);
        md.addColumn("I_CFG_KEY", String.class, Types.CHAR);
        md.addColumn("X_CFG_DATA", String.class, Types.VARCHAR);
        md.addTable("CSWCS");
    
        SelectStatement set = new SelectStatement();
        set.setConnection(ibmconn);
        set.setMetaData(md);
        // The only row read or written is the one keyed core.salt.
        set.setParameter("key", "core.salt");
        set.execute();
        SelectResult result = set.getResult();
        try {
        // No row yet: a new row is filled and written by updateRow, so later calls read the stored
        // salt instead of generating another.
        if (result.getNumRows() < 1) {
            result.newRow(false);
            result.setColumnValue("I_CFG_KEY", "core.salt");
            // The new salt comes from Password.genPassword, given the current time formatted by
            // sdf and an empty second argument.
            salt = Password.genPassword(sdf.format(new Date()), "", cfwk.getAPI());
            result.setColumnValue("X_CFG_DATA", salt);
            result.updateRow();
        } else
            salt = (String)result.getColumnValue("X_CFG_DATA");
        } finally {
            // The result is closed even when reading or inserting throws, and the DataException
            // still propagates to the caller.
            result.close();
        }
        return salt;
    }

  /**
   * Returns the first value of the parameter with surrounding whitespace trimmed, or defaultValue
   * when the parameter is absent, has no values or its first value is null; later values are
   * ignored.
   */
  public static String getParm(HttpServletRequest req, String key, String defaultValue)
  { String valueStr = defaultValue;
    String[] params = req.getParameterValues(key);
    if (params != null && params.length > 0)
    { if (params[0] != null)
      { valueStr = params[0].trim();
      }
    }
    return valueStr;
  }

  /**
   * Verify whether a user exists in the CUSRS table or not, using
   * the supplied User Id as the key.
   * @param uid the User ID to check for
   * @param ibmconn the DB connection
   */
  boolean checkUserid(String uid, IBMJdbcConn ibmconn)
  throws DataException
  {
    // Becomes true when at least one CUSRS row matches.
    boolean status=false;
    Connection conn = ibmconn.getJdbcConnection();
    String sqlStmt = "Select I_USER from CUSRS where I_USER = ? ";
    StatementMetaData md = new StatementMetaData();
    md.setSQL(sqlStmt);
    md.addParameter("uid", String.class, Types.CHAR);
    md.addColumn("userid", String.class, Types.CHAR);
    md.addTable("CUSRS");

    DatabaseConnection connection = new DatabaseConnection(conn);
    SelectStatement set = new SelectStatement();
    set.setConnection(connection);
    set.setMetaData(md);
    set.setParameter("uid", pUid);
    set.execute();
    SelectResult result = set.getResult();
    if (result.getNumRows() > 0)
    { status = true;  // existing CUSER found
    }
    result.close();
    return status;
  }

  /**
   * Returns true at the first character that is not a letter or digit, so spaces and punctuation
   * fail; an empty string returns false, and Character.isLetterOrDigit also accepts non-Latin
   * letters and digits.
   */
  private boolean hasSpecialCharacters(String s)
   { for (int i = 0; i < s.length(); i++)
        if (!Character.isLetterOrDigit(s.charAt(i)))
            return true;
     return false;
   }
   /**
    * Requires 0 <= i < s.length(); validateParms only calls it with index 0 after making sure the
    * uid is non-empty.
    */
   private boolean isANumber(String s, int i)
   { if (Character.isDigit(s.charAt(i)))
           return true
;
     return false;
   }

  /**
   * Each request reloads the bundle, then validates and writes; both the success and failure paths
   * set message and severity before forwarding.
   */
  public void service(HttpServletRequest req, HttpServletResponse res)
  throws ServletException, IOException
  { rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", req);
    HttpServiceRequest httpreq = (HttpServiceRequest) req;
    HttpServiceResponse httpres = (HttpServiceResponse) res;
    httpres.setHeader ("pragma","No-cache");
    httpres.setHeader ("Cache-Control","no-cache");
    httpres.setDateHeader ("Expires", 0);
    // Declared outside the try so finally can release it whenever it was obtained.
    IBMJdbcConn ibmconn = null;
    new AdminListData();
    try
    { ibmconn = DatabaseUtil.getConnection(httpreq);
      // Invalid input returns false with pEmsg set rather than throwing; a DataException from the
      // uid lookup or the write goes to the catch below.
      if (validateParms(httpreq, ibmconn))
      { writeUser(ibmconn);       // create or update the record
        String msgPattern;
        msgPattern = rb.getString("config.adminEdit.modifiedOK");
        // The modified message is the default; only "add" swaps it, so any other editaction value
        // reports a modification.
        if (pEditaction.equals("add")) msgPattern = rb.getString("config.adminEdit.addedOK");
        Object[] params = {pUid};
        httpreq.setAttribute("message",MessageFormat.format(msgPattern,params));
        httpreq.setAttribute("severity","1");
      }
      else  // report the error. Edit values will be repopulated
      { 
        // The query string built in validateParms lets the JSP refill the form; its password
        // fields are empty.
        httpreq.setAttribute("editDialogQueryString", redisplayQueryParms);
        httpreq.setAttribute ("message", pEmsg);
        httpreq.setAttribute("severity","3");
      }
    }
      catch (DataException e)
      { String msgPattern = rb.getString("config.adminEdit.exception");
        String excmsg = e.getMessage();
        // Appends the underlying SQL message when the data layer wraps one.
        if (e.getSQLException() != null)
            excmsg += " " + e.getSQLException().getMessage();
         Object[] params = {excmsg};
        httpreq.setAttribute("message",MessageFormat.format(msgPattern,params));
        httpreq.setAttribute("severity","3");
      }
      finally
      { if (ibmconn != null)
          try { ibmconn.releaseIBMConnection();}
          catch (Exception e) {}
      }
    // Reached after success, invalid input and DataException alike; any other exception leaves the
    // method before this forward.
    String urlStr = "/StorWatchConfig/adminSetup.jsp";
    httpres.callPage(urlStr, httpreq);
    return;
  }


  /**
    * check for valid parms, and store them in private variables, report any errors
   */
  public boolean validateParms (HttpServletRequest req, IBMJdbcConn ibmconn)
  throws DataException
  { boolean parmsOK=false;

    //  get parms
    pUid = getParm(req,"uid","");  
    pUname = getParm(req,"uname","");
    pUemail = getParm(req,"uemail","");
    pUpw = getParm(req,"upw","");
    pUpwconf = getParm(req,"upwconf","");
    // A missing editaction is treated as add, which makes an existing uid an error.
    pEditaction = getParm(req,"editaction","add");
    pEmsg = "";
    // Reset on each call because these fields keep their values between requests on this instance.
    redisplayQueryParms = null;
    // getParm never returns null with these defaults, so only the length test decides here.
    if (pUid == null || pUid.length() < 1)
      pEmsg = rb.getString("config.adminEdit.blankUserid");
    else 
    {
       pUid = pUid.trim();
       pUpw = pUpw.trim();

       // After trimming, a space cannot sit at index 0, so > 0 finds any embedded space; this runs
       // before the special-character check so a space gets its own message, e.g. "adm in" has a
       // space at 3 and gets blankEmbeddedUID.
       if (pUid.indexOf(" ") > 0)
         pEmsg = MessageFormat.format(rb.getString("config.adminEdit.blankEmbeddedUID"), new StringBuffer(" '").append(pUid).append("' ").toString());
       else if (hasSpecialCharacters(pUid)) 
         pEmsg = MessageFormat.format(rb.getString("config.adminEdit.specialCharactersUid"),new StringBuffer(" '").append(pUid).append("' ").toString());
       else if (isANumber(pUid,0)) 
         pEmsg = MessageFormat.format(rb.getString("config.adminEdit.startWithANumber"),new StringBuffer(" '").append(pUid).append("' ").toString());
       else 
       {
           // The database is queried only after the uid has passed the format checks.
           boolean uidExists = checkUserid(pUid, ibmconn);
           // For add the uid must be new; edit does not require an existing row, since writeUser
           // inserts one when none is found.
           if (pEditaction.equals("add") && uidExists)       
              pEmsg = MessageFormat.format(rb.getString("config.adminEdit.uidAlreadyExists"),pUid);
           else if (pUname == null || pUname.length() < 1)
              pEmsg = rb.getString("config.adminEdit.unameNonblank");
           else if (pUpw.length() < 1)
              pEmsg = rb.getString("config.adminEdit.upwNonblank");
           else if (pUpwconf.length() < 1 || !pUpwconf.equals(pUpw))
              pEmsg = rb.getString("config.adminEdit.upwNotMatch");
           else if (pUpw.indexOf(" ") > 0)
              pEmsg = MessageFormat.format(rb.getString("config.adminEdit.blankEmbeddedPw"), " ");
           else if (hasSpecialCharacters(pUpw))
              pEmsg = MessageFormat.format(rb.getString("config.adminEdit.specialCharactersPw"), " ");
           else
              parmsOK = true;   // no errors
       }
    }


    // store parms in a Java properties object, so we can redisplay the same parms
    Properties p = new Properties();
    // Built on every call, success or not; Properties rejects null values, and none occur here
    // because getParm and the bundle lookups never yield null.
    p.put("uid",pUid);
    p.put("uname", pUname);
    p.put("uemail",pUemail);
    // Passwords are blanked so they are not echoed back in the redisplay query string.
    p.put("upw","");
    p.put("upwconf","");
    p.put("editaction",pEditaction);
    p.put("emsg",pEmsg);
    // Replaced on each call; service only uses it when validation failed.
    redisplayQueryParms = URLCode.genQueryString(p);
     return parmsOK;
  }

  /**
    * create or update the administrator record in the CUSRS table
   */
  public void writeUser (IBMJdbcConn ibmconn)
  throws DataException
  { Date now = new Date();
    Timestamp tsNow = new Timestamp(now.getTime());
    // Written on every save, so an edit also resets any earlier expiry to this fixed far-future
    // value.
    Timestamp password_expired = new Timestamp(8099,11,31,0,0,0,0);  // year is offset from 1900; month is 0-11
    Connection conn = ibmconn.getJdbcConnection();
    // Selects by pUid, so writeUser must run after validateParms has filled the fields.
    String sqlStmt = "Select I_USER, I_USER_NAME, I_USER_E_MAIL, I_PASSWORD, D_PASSWORD_EXPIR, D_LAST_UPDATE, I_LAST_UPDATE, F_ADMIN from CUSRS where I_USER = ? ";        
    StatementMetaData md = new StatementMetaData();
    md.setSQL(sqlStmt);
    md.addParameter("uid", String.class, Types.CHAR);
    md.addColumn("I_USER", String.class, Types.CHAR);
    md.addColumn("I_USER_NAME", String.class, Types.CHAR);
    md.addColumn("I_USER_E_MAIL", String.class, Types.CHAR);        
    md.addColumn("I_PASSWORD", String.class, Types.CHAR);
    md.addColumn("D_PASSWORD_EXPIR", Types.TIMESTAMP, Types.TIMESTAMP);
    md.addColumn("D_LAST_UPDATE", Types.TIMESTAMP, Types.TIMESTAMP);
    md.addColumn("I_LAST_UPDATE", String.class, Types.CHAR);
    md.addColumn("F_ADMIN", String.class, Types.CHAR);
    md.addTable("CUSRS");

    DatabaseConnection connection = new DatabaseConnection(conn);
    SelectStatement set = new SelectStatement();
    set.setConnection(connection);
    set.setMetaData(md);
    set.setParameter("uid", pUid);
    set.execute();
    SelectResult result = set.getResult();
    try {
    boolean newUser=false;        // assume we have existing CUSER entry
    // No existing row: a new one is started with its key set, and newUser forces the password to
    // be encrypted.
    if (result.getNumRows() < 1)
    { result.newRow(false);
      result.setColumnValue("I_USER",pUid);
      newUser = true;
    }
    result.setColumnValue("I_USER_NAME",pUname);
    result.setColumnValue("I_USER_E_MAIL",pUemail);
    // For a new row this column is still empty, so curPwd becomes "".
    String curPwd = (String) result.getColumnValue("I_PASSWORD");
    if (curPwd == null) curPwd = "";
    else curPwd = curPwd.trim();
    // The submitted text is compared with the stored column as is; only a new user or a mismatch
    // stores a fresh encryption, so submitting exactly the stored text leaves the password column
    // untouched.
    if (newUser || !pUpw.equals(curPwd))
    { String encryptedPwd = encryptPasswd(pUpw, connection);
      result.setColumnValue("I_PASSWORD",encryptedPwd);
    }
    result.setColumnValue("D_PASSWORD_EXPIR",password_expired);
    result.setColumnValue("D_LAST_UPDATE",tsNow);
    // The updater id and the admin flag are set to the same fixed values on every add or edit.
    result.setColumnValue("I_LAST_UPDATE","_admin");
    result.setColumnValue("F_ADMIN","Y");
    // Inserts the new row or updates the existing one; finally closes the result either way.
    result.updateRow();
    } finally {
      result.close();
    }
    return ;
  }
}
