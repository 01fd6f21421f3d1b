/*
 * Loads one administrator record, the one named in the session, into an AdminUserData bean that
 * the servlet stores in the session for a JSP to read. service gets a pooled connection and calls
 * updateBean, which selects the CUSRS row and decrypts its password through decryptPasswd.
 * decryptPasswd in turn calls getSaltValue, which reads the stored salt from CSWCS or creates and
 * stores one on first use. Database errors become a message on the bean rather than an error page,
 * and the response body is only an HTML comment naming the session attribute.
 */
package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.security.CFWKAccessor;
import COM.ibm.storage.security.Password;
import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;
import com.ibm.servlet.connmgr.IBMJdbcConn;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Called by JSPs to load the data of the administrator being edited
 * into a session bean.
 */
public class GetAdministratorData extends HttpServlet implements SingleThreadModel {

	/**
	 * Formats the current time into the string passed to Password.genPassword when no salt row
	 * exists; it is static, so every servlet instance shares it.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-DD-HH:mm:ss:SSSz");
	private static CFWKAccessor cfwk = new CFWKAccessor();
	private static String adminListClassName = "COM.ibm.storage.storwatch.adminsetup.AdministratorList";
	public static final String copyright = "(c) Copyright IBM Corporation 1999";
	
	/**
	 * Looks up, or first creates, the salt on the caller's connection, then passes the stored
	 * value, the class name, the salt and the accessor API to Password.decrypt; a DataException
	 * from the salt query reaches the caller.
	 */
	public static String decryptPasswd(String encpasswd, DatabaseConnection dbconn) throws DataException{
		String returnPW=null;
		returnPW = Password.decrypt(encpasswd,adminListClassName,getSaltValue(dbconn),cfwk.getAPI());
		return returnPW;
	}

		
	/**
	 * Reads the CSWCS row keyed core.salt and returns its X_CFG_DATA; when no such row exists it
	 * generates a value, inserts it as a new row and returns it.
	 */
	public static String getSaltValue (DatabaseConnection dbConn) throws DataException {

		String foundSalt="";
		String sql = "Select I_CFG_KEY, X_CFG_DATA from CSWCS where I_CFG_KEY = ? ";          
		StatementMetaData metaData = new StatementMetaData();
		metaData.setSQL( sql );
		metaData.addParameter( "key" , java.lang.String.class, Types.CHAR);
		metaData.addColumn( "I_CFG_KEY" ,java.lang.String.class, Types.CHAR);
		metaData.addColumn( "X_CFG_DATA" ,java.lang.String.class, Types.VARCHAR);
		metaData.addTable( "CSWCS" );
		SelectStatement statement = new SelectStatement();
		statement.setConnection(dbConn);
		statement.setMetaData( metaData);

		statement.setParameter("key","core.salt");
		statement.execute();
		
		SelectResult selectresult = (SelectResult)statement.getResult();
		if (selectresult.getNumRows() < 1) {
			// no salt stored yet ... generate and store one now ....
			selectresult.newRow(false);
			
			selectresult.setColumnValue("I_CFG_KEY","core.salt");

			foundSalt=Password.genPassword(sdf.format(new Date()),"", cfwk.getAPI());

			selectresult.setColumnValue("X_CFG_DATA",foundSalt);
			// Persisting the new row makes the next lookup take the else branch and read this same
			// salt back instead of generating another.
			selectresult.updateRow();
		}
		else
			foundSalt=(String)selectresult.getColumnValue("X_CFG_DATA");

		selectresult.close();
		return foundSalt;
	}
	
	
/**
 * this is the routine that is called to perform the servlet work
 *@param      request     request from the server
 *@param      response    response from the server
 *@exception   ServletException
 *@exception   IOException
 */
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PrintWriter out;
		
	ResourceBundle rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources",request);

		response.setHeader("pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires",0);

		// The caller may choose the session attribute name; if it is absent, the name defaults to
		// userBean, and a given name is trimmed.
		String beanname = PropertiesLoader.getFirstParameter(request,"userBean");
		if (beanname == null) beanname = "userBean";
		else beanname = beanname.trim();

		HttpSession session = request.getSession(true);

		// The user to edit comes from the session, not the request; a missing value becomes empty,
		// which skips the database read and stores a blank bean.
		String userid = (String)session.getValue("core.edit.user");
		if (userid == null) userid = "";
		else userid = userid.trim();


	// get the connection to the database
		IBMJdbcConn con = null;
		
		AdminUserData auserBean = new AdminUserData();
	try {
		con = DatabaseUtil.getConnection(request);
		if (userid.length() > 0) {
		updateBean(auserBean,userid,con);
		}
	} catch (DataException de) {
		// A DataException does not abort the page: its message, plus any SQL error text, is
		// formatted into the bean's message.
		String msgFormat = rb.getString("config.adminEdit.exception");
		String msg = de.getMessage();
		if (de.getSQLException()!= null) 
			msg += " "+de.getSQLException().getMessage();

		Object[] msgArg = new Object[1];
		msgArg[0] = msg;
		auserBean.setMessage(MessageFormat.format(msgFormat,msgArg));
	} finally {
		if (con != null)
		{ try{
			
			// The pooled connection is returned even after a failure; errors while releasing it
			// are ignored.
			con.releaseIBMConnection();
		} catch(Exception e){}
		}
	}

	// Stored whether or not the read succeeded, so the calling JSP finds an attribute under
	// beanname.
	session.putValue(beanname,auserBean);

	// send page back.
	response.setContentType("text/html");
	out = response.getWriter();
	out.print("<!-- "+this.getClass().getName());
	out.print(" set AdminUserData bean in session variable named: ");
	// beanname comes from the request, so it is escaped before being echoed into the HTML comment.
	out.print(escapeHtml(beanname));
	out.println(" -->");
	out.flush();
	return;

	}

	/**
	* update the Bean from the database
	*@param   bean                bean to be updated
	*@param   userid              ID of user to be updated
	*@param   con                 IBMJdbcConn connection to database (pooled)
	*@exception   DataException
	*/
	public void updateBean(AdminUserData bean, String userid, IBMJdbcConn con) throws DataException {		
		// The DatabaseConnection built from this connection also serves the salt lookup inside
		// decryptPasswd.
		Connection conn = con.getJdbcConnection();

		String sql = "Select I_USER, I_USER_NAME, I_USER_E_MAIL, I_PASSWORD from CUSRS where I_USER = ?";	
	// construct a StatementMetaData object
		StatementMetaData metaData = new StatementMetaData();		// set sql into meta data object
		metaData.setSQL( sql );		// give ResultSetMetaData a parms.
		metaData.addParameter( "uid" , java.lang.String.class, Types.CHAR);
		metaData.addColumn( "I_USER" ,java.lang.String.class, Types.CHAR);
		metaData.addColumn( "I_USER_NAME" ,java.lang.String.class, Types.CHAR);
		metaData.addColumn( "I_USER_E_MAIL" ,java.lang.String.class, Types.CHAR);
		metaData.addColumn( "I_PASSWORD" ,java.lang.String.class, Types.CHAR);
		metaData.addTable( "CUSRS" );
		DatabaseConnection dbConn = new DatabaseConnection(conn);
		SelectStatement statement = new SelectStatement();
		statement.setConnection(dbConn);
		statement.setMetaData( metaData );
		statement.setParameter("uid",userid);
		
	// execute the SQL stuff.
		statement.execute();
		SelectResult selectresult = (SelectResult)statement.getResult();

		// Only the current (first) row is read; when the id matches nothing, the bean keeps its
		// defaults and no error is raised.
		if (selectresult.getNumRows()>0) {

		// fill the bean 
			bean.setUserid((((String)selectresult.getColumnValue("I_USER")).trim()));
			bean.setName(((String)selectresult.getColumnValue("I_USER_NAME")).trim());
			// A null e-mail becomes an empty string, while id, name and password are trimmed
			// directly.
			String temp = (String)selectresult.getColumnValue("I_USER_E_MAIL");
			if (temp == null) temp = "";
			else temp = temp.trim();
			bean.setEmailAddr(temp);
			bean.setPassword(decryptPasswd((((String)selectresult.getColumnValue("I_PASSWORD")).trim()),dbConn));
		}
	// close the query when done.
		selectresult.close();
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies the rest, so a<b becomes
	 * a&lt;b; the argument must not be null.
	 */
	private static String escapeHtml(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


}
