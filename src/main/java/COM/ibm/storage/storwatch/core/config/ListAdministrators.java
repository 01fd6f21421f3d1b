/*
 * Builds the list of administrators, meaning each CUSRS row flagged as admin, into an
 * AdminListData bean stored in the session for a JSP to read. service gets a pooled connection,
 * lets updateBean run the query and copy ids, names and e-mail addresses into parallel arrays on
 * the bean, turns any DataException into a message on the bean, and then releases the connection.
 * The response body is only an HTML comment naming the session attribute that holds the bean.
 */
package COM.ibm.storage.storwatch.core.config;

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
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Called by JSPs to load the list of administrators into a session bean.
 */
public class ListAdministrators extends HttpServlet implements SingleThreadModel {

	public static final String copyright = "(c) Copyright IBM Corporation 1999";

	/**
	 * this is the routine that is called to perform the servlet work
	 * 
	 * @param request
	 *            from the server
	 * @param response
	 *            from the server
	 * 
	 * @exception ServletException
	 * @exception IOException
	 */
	public void service(HttpServletRequest request, HttpServletResponse response)
		 throws ServletException, IOException
	{
		PrintWriter out;
		ResourceBundle rb = CoreBundle.
			getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources",
			request);

		// prevent caching just incase 
		response.setHeader("pragma", "No-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);

		// The caller may choose the session attribute name, which defaults to adminBean; unlike in
		// GetAdministratorData, a given name is not trimmed.
		String beanname = PropertiesLoader.getFirstParameter(request, "adminBean");
		if (beanname == null)
			beanname = "adminBean";

		IBMJdbcConn con = null;

		AdminListData aBean = new AdminListData();
		try {
			con = DatabaseUtil.getConnection(request);
			updateBean(aBean, con);
		}
		catch (DataException de)
		{
			// A database failure still yields a bean: the DataException text, plus any SQL error
			// message, is formatted into its message.
			String msgFormat = rb.getString("config.adminEdit.exception");
			String msg = de.getMessage();
			if (de.getSQLException() != null) 
				msg += " " + de.getSQLException().getMessage();

			Object[] msgArg = new Object[1];
			msgArg[0] = msg;
			aBean.setMessage(MessageFormat.format(msgFormat, msgArg));
		}
		finally { if (con != null) {try {
			// The pooled connection is returned in every case; failures while releasing it are
			// ignored.
			con.releaseIBMConnection();
		} catch (Exception e) {}
		
		}
		}

		// Stored under beanname whether or not the query succeeded, so the calling JSP finds an
		// attribute there.
		request.getSession(true).putValue(beanname, aBean);

		// send page back.
		response.setContentType("text/html");

		out = response.getWriter();
		out.print("<!-- " + this.getClass().getName());
		out.print(" set AdminListData bean in session variable named: ");
		// beanname is supplied by the request, so it is escaped before being written into the
		// comment.
		out.print(escapeHtml(beanname));
		out.println(" -->");
		out.flush();
		return;
	}

	
	/**
	* update the Bean from the database
	*@param   bean                bean to be updated
	*@param   con                 IBMJdbcConn connection to database (pooled)
	*@exception   DataException
	*/
	public void updateBean(AdminListData bean, IBMJdbcConn con) throws DataException {		
		Connection conn = con.getJdbcConnection();

		// Only rows flagged F_ADMIN = 'Y' are listed, sorted by user id, so the arrays handed to
		// the bean follow that order.
		String sql = "Select I_USER, I_USER_NAME, I_USER_E_MAIL from CUSRS where F_ADMIN = 'Y' order by I_USER ";			
	// construct a StatementMetaData object
		StatementMetaData metaData = new StatementMetaData();
		metaData.setSQL( sql );
		metaData.addColumn( "I_USER" ,java.lang.String.class, Types.CHAR);
		metaData.addColumn( "I_USER_NAME" ,java.lang.String.class, Types.CHAR);
		metaData.addColumn( "I_USER_E_MAIL" ,java.lang.String.class, Types.CHAR);
		metaData.addTable( "CUSRS" );
		
		DatabaseConnection dbConn = new DatabaseConnection(conn);
		SelectStatement statement = new SelectStatement();
		statement.setConnection(dbConn);
		statement.setMetaData( metaData);
			
	// execute the SQL stuff.
		statement.execute();
		SelectResult selectresult = (SelectResult)statement.getResult();

		// These are parallel vectors: index i in each refers to the same administrator, and the
		// three always grow together.
		Vector uIDs = new Vector();
		Vector unames = new Vector();
		Vector emails = new Vector();

		// Make sure there are users
		if (selectresult.getNumRows() > 0)
		{
			boolean done = false;
			// Each pass stores the current row and tests isEnd before nextRow, so the last row is
			// stored before the loop stops; with two rows, pass one stores row one and advances,
			// pass two stores row two and sets done, giving size 2.
			do { uIDs.addElement(((String)selectresult.getColumnValue("I_USER")).trim());
				unames.addElement(((String)selectresult.getColumnValue("I_USER_NAME")).trim());
				String temp = (String)selectresult.getColumnValue("I_USER_E_MAIL");
				// A null e-mail becomes an empty string, while id and name are trimmed directly.
				if (temp == null) temp = "";
				else temp = temp.trim();
				emails.addElement(temp);
				if(selectresult.isEnd() == true) done = true;
				selectresult.nextRow();
			} while (done == false);

			String uids[] = new String[uIDs.size()]; 
			uIDs.copyInto(uids);
			String names[] = new String[unames.size()]; 
			unames.copyInto(names);
			String email[] = new String[emails.size()]; 
			emails.copyInto(email);

			bean.setNames(names);
			bean.setUserids(uids);
			bean.setEmailAddrs(email);
			// With no admin rows none of these setters run, so the bean keeps its initial values.
			bean.setAdminCount(uIDs.size());
		}
	}

	/**
	 * Maps < > & " and ' to entities and copies other characters unchanged; the argument must not
	 * be null.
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
