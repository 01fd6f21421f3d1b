/*
 * Handles a request by reading either the remarks of every commented table from the system catalog
 * or the column remarks of one named table. It turns each row into a two-cell String array for a
 * JSP, stores that array in the context as commentData, and returns properties naming the JSP.
 * Both statements are prepared on one connection, which the finally block closes and drops on
 * every path. A DBException becomes a formatted message and severity in the context, and the JSP
 * name is still returned.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.sql.PreparedStatement;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Lists the database table comments, or the column comments of one table.
 */
public class DatabaseCommentsProc implements RequestProcessor{
    public static final String copyright = "(c) Copyright IBM Corporation 2000";		
	/**
	 * Tables without remarks are filtered out, so they never appear in the list.
	 */
	private static final String TABLE_COMMENT_QUERY = "SELECT NAME, REMARKS FROM SYSIBM.SYSTABLES WHERE REMARKS IS NOT NULL";
	/**
	 * Column rows are not filtered on REMARKS, so a column without a comment gives a null second
	 * cell.
	 */
	private static final String COLUMN_COMMENT_QUERY = "SELECT NAME, REMARKS FROM SYSIBM.SYSCOLUMNS WHERE TBNAME = (?)";
	private static final String JSP_NAME = "/StorWatch/Apps/Core/template/TableComments.jsp";
	/**
	 * Matches the two selected columns; a row of any other size is skipped.
	 */
	private static final int NUM_COLUMNS = 2;

/**
 * handle Database Comments
 *  @return properties
 */
	public Properties serviceRequest(Context context,Properties properties) {
		Properties retProperties = new Properties();
		
		Locale locale = APIFactory.getInstalledLocale();

		MessagesAPI mapi = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
		// Built before the try so the catch block can format its message.
		MessageWriter mw = mapi.createMessageWriter(locale,"CORE", "COM.ibm.storage.storwatch.core.resources.CoreMessages");

		String tableName = properties.getProperty("tableName");

		Database db = null;
		Vector resultSet = null;
		PreparedStatement pstmt = null;
		PreparedStatement tablePrepStmt = null;
		PreparedStatement columnPrepStmt = null;
		
		// issue Database query
		try {
			db = APIFactory.getDatabase(true);

			// Both statements are prepared on this request's connection and closed before it is
			// dropped, even when only one of them is needed.
			tablePrepStmt = db.dbPrepStatement(TABLE_COMMENT_QUERY);
			columnPrepStmt = db.dbPrepStatement(COLUMN_COMMENT_QUERY);
			boolean listColumns = false;
			// An empty tableName is treated like a missing one and lists tables.
			if (tableName != null && tableName.length() != 0) {
				listColumns = true;
				Vector vals = new Vector(1);
				vals.addElement(tableName);
				resultSet = db.dbQuery(columnPrepStmt, vals);
			}
			else {
				// The table query has no placeholders, so an empty value Vector is passed.
				resultSet = db.dbQuery(tablePrepStmt, new Vector(1));
			}

			// create the data structure for the jsp from the result set

			if (resultSet != null && resultSet.size() > 0) {
				int firstDim = resultSet.size();
				// Sized to every row, so a skipped null or wrong-sized row leaves both cells at
				// its index null.
				String[][] htmlTableData = new String[firstDim][NUM_COLUMNS];
				String[] rowString = null;
				Vector currRow = null;
				
				for (int i = 0; i < firstDim; i++) {
					currRow = (Vector)resultSet.elementAt(i);
					if (currRow != null) {
						if (currRow.size() == NUM_COLUMNS) {
							if (listColumns) {
								htmlTableData[i][0] = (String)currRow.elementAt(0);
							}
							else {
								// table names link to their column comments
								StringBuffer sb = new StringBuffer("<A HREF='/servlet/StorWatch?request=CORETableComments&tableName=");
								sb.append((String)currRow.elementAt(0));
								sb.append("'>");
								sb.append((String)currRow.elementAt(0));
								sb.append("</A>");
						
								htmlTableData[i][0] = sb.toString();
							}
							htmlTableData[i][1] = (String)currRow.elementAt(1);
						}
					}
				}
				context.setAttr("commentData", htmlTableData);
			}
		}
		catch(DBException dbex) {
			// Double quotes in the database message are turned into single quotes before
			// formatting.
			String message = mw.format("DBTables.DBException",new Object[] {dbex.getMessage().trim().replace('"','\'')});
			String severity = "3";
			context.setAttr("HA_Message",message);
			context.setAttr("HA_Severity",severity);
		} finally {
			// close the statements and the database connection
			try {
				// Close errors are ignored so that dbDrop still runs.
				if (tablePrepStmt != null) tablePrepStmt.close();
				if (columnPrepStmt != null) columnPrepStmt.close();
			} catch (java.sql.SQLException e) {
			}
			if (db != null) {
				db.dbDrop();
			}
		}
		// Set the result in the Response
		retProperties.put("JSPname",JSP_NAME);
		return retProperties;
	}

}
