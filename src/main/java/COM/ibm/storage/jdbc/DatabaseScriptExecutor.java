/*
 * Runs SQL against the database described by the JDBC parameters supplied at construction. Each
 * public method reads those parameters, loads the driver class, opens a new connection, rewrites
 * the SQL through addSchema, echoes it to the PrintWriter and executes it. The statement and then
 * the connection are closed in a finally block, so no connection is kept between calls. Failures
 * are printed to the writer and reported as a null or false result instead of being thrown.
 */
package COM.ibm.storage.jdbc;

import COM.ibm.storage.widgets.JDBCDatabaseParms;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

/**
 * Execute SQL statements
 */
public class DatabaseScriptExecutor {
	/**
	 * Read again on every call, so the executor holds no connection state of its own.
	 */
	private JDBCDatabaseParms dbparms;

public DatabaseScriptExecutor(JDBCDatabaseParms data) {
	super();
	dbparms = data;
}
/**
 * Replace any occurrences of %SCHEMA% with schemaName followed by a period
 */
public static String addSchema( String sql, String schema )
{
	String retVal = sql;
	String placeholder = "%SCHEMA%";
	String rep = "";
	// A blank schema removes the placeholder entirely: "from %SCHEMA%T" becomes "from S.T" for
	// schema " S ", and "from T" for "".
	if ( schema.trim().length() > 0 )
		rep = schema.trim() + ".";

	int start = 0;
	start = retVal.indexOf(placeholder,start);
	while ( start > -1 )
	{
		String work = "";
		if ( start > 0 )
		{
			work += retVal.substring(0,start);
		}
		work += rep;
		// Searching resumes at work.length(), which is just past the inserted text, so a schema
		// that itself contains the placeholder is not expanded again and the loop cannot run
		// forever.
		int afterIndex = start+placeholder.length();
		if ( afterIndex < retVal.length() )
		{
			retVal = work + retVal.substring(afterIndex);
			// continue searching after the inserted replacement
			start = retVal.indexOf(placeholder,work.length());
		}
		else
		{
			// The placeholder ended the string, so nothing follows it and the search can stop.
			retVal = work;
			start = -1;
		}
	}
	return retVal;
}
/**
 * run a query and return a Vector of row Vectors
 */
public Vector executeQuery( String sql, PrintWriter pw )
{
	String url = dbparms.getDatabaseURL();
	String userid = dbparms.getDatabaseUserid();
	String password = dbparms.getDatabasePassword();
	String schemaName = dbparms.getDatabaseSchema();
	String driverName = dbparms.getDatabaseDriver();

	// Stays null after a driver or SQL failure, so callers can tell an error (null) from a query
	// that returned no rows (empty Vector).
	Vector retVal = null;
	try {
		Class.forName(driverName);
	}
	catch ( Exception any )
	{
		pw.println("driver load failed");
		any.printStackTrace(pw);
		return retVal;
	}
	

	Connection con = null;
	Statement stmt = null;
	try {
		con = DriverManager.getConnection(url,userid,password);
		stmt = con.createStatement();
		String stmtText = addSchema( sql, schemaName );
		pw.println(stmtText);
		pw.flush();
		ResultSet rs = stmt.executeQuery(stmtText);
		
		Vector rows = new Vector();

		int colCount = rs.getMetaData().getColumnCount();
		while ( rs.next() )
		{
			Vector cols = new Vector();
			// JDBC columns are 1-based, so each row Vector holds colCount objects in column order.
			for ( int i = 1 ; i <= colCount ; i++ )
				cols.addElement(rs.getObject(i));
			rows.addElement(cols);
		}
		retVal = rows;
	}
	catch ( Exception any )
	{
		any.printStackTrace(pw);
		pw.flush();
		retVal = null;
	}
	finally
	{
		if ( stmt != null )
		{
			try { stmt.close(); } catch ( Exception any )
				{/* continue */}
			stmt = null;
		}
		if ( con != null )
		{
			try { con.close(); } catch ( Exception any )
				{/* continue */}
			con = null;
		}
	}
	return retVal;
}
/**
 * check the JDBC database URL to deduce which dbserver command to use.
 * write messages to PrintWriter
 */
public boolean executeScript( String entrance, Properties scriptTable, PrintWriter pw )
{
	String url = dbparms.getDatabaseURL();
	String userid = dbparms.getDatabaseUserid();
	String password = dbparms.getDatabasePassword();
	String schemaName = dbparms.getDatabaseSchema();
	String driverName = dbparms.getDatabaseDriver();

	try {
		Class.forName(driverName);
	}
	catch ( Exception any )
	{
		pw.println("driver load failed");
		any.printStackTrace(pw);
		return false;
	}
	

	Connection con = null;
	Statement stmt = null;

	// get alias for URL
	// example URL: <frontend>:<alias>:<params>
	String alias = "";
	try {
		// The alias is the text between the first and second colons: "jdbc:db2:sample" gives
		// "db2". Without a second colon, endIndex is -1 and substring throws, which returns false
		// below.
		int startIndex = url.indexOf(':') + 1;
		int endIndex = url.indexOf(':',startIndex);
		alias = url.substring(startIndex,endIndex);
	}
	catch ( Throwable any )
	{
		pw.println("error getting alias name from URL: "+url);
		any.printStackTrace(pw);
		return false;
	}

	// map the URL alias to the name used in the script table
	String aliasName = scriptTable.getProperty("alias."+alias);
	// Falls back to the wildcard entry "alias.*" when the URL's alias has no entry of its own.
	if ( aliasName == null )
		aliasName = scriptTable.getProperty("alias.*");
	if ( aliasName == null )
	{
		pw.println("no alias for URLs of type "+alias);
		return false;
	}

	String stmtText = null;
	String entranceName = entrance + "." + aliasName + ".";
	try {
		con = DriverManager.getConnection(url,userid,password);
		stmt = con.createStatement();

		// run statements until no more are found
		int sequenceNo = 1;
		// Statements are read from keys such as "create.DB2.1", "create.DB2.2", and so on, and run
		// in order. A gap in the numbering ends the script. If key 1 is absent, nothing runs and
		// the method still returns true.
		stmtText = scriptTable.getProperty(entranceName+sequenceNo);
		while ( stmtText != null )
		{
			String nextStmt = addSchema( stmtText, schemaName );
			pw.println(nextStmt);
			pw.flush();
			stmt.execute(nextStmt);
			sequenceNo++;
			stmtText = scriptTable.getProperty(entranceName+sequenceNo);
		}
	}
	catch ( Exception any )
	{
		// The first failing statement ends the script, so the statements after it never run.
		any.printStackTrace(pw);
		pw.flush();
		return false;
	}
	finally
	{
		if ( stmt != null )
		{
			try { stmt.close(); } catch ( Exception any )
				{/* continue */}
			stmt = null;
		}
		if ( con != null )
		{
			try { con.close(); } catch ( Exception any )
				{/* continue */}
			con = null;
		}
	}
	
	return true;	
}
/**
 * run a single statement, return true if it succeeded.
 * write messages to PrintWriter
 */
public boolean executeStmt( String stmtText, PrintWriter pw )
{
	String url = dbparms.getDatabaseURL();
	String userid = dbparms.getDatabaseUserid();
	String password = dbparms.getDatabasePassword();
	String schemaName = dbparms.getDatabaseSchema();
	String driverName = dbparms.getDatabaseDriver();

	try {
		Class.forName(driverName);
	}
	catch ( Exception any )
	{
		pw.println("driver load failed");
		any.printStackTrace(pw);
		return false;
	}
	

	Connection con = null;
	Statement stmt = null;

	boolean retVal = false;
	try {
		con = DriverManager.getConnection(url,userid,password);
		stmt = con.createStatement();
		String nextStmt = addSchema( stmtText, schemaName );
		pw.println(nextStmt);
		pw.flush();
		stmt.execute(nextStmt);
		// The boolean returned by execute is ignored; success means only that no exception was
		// thrown.
		retVal = true;
	}
	catch ( Exception any )
	{
		any.printStackTrace(pw);
		pw.flush();
		retVal = false;
	}
	finally
	{
		if ( stmt != null )
		{
			try { stmt.close(); } catch ( Exception any )
				{/* continue */}
			stmt = null;
		}
		if ( con != null )
		{
			try { con.close(); } catch ( Exception any )
				{/* continue */}
			con = null;
		}
	}
	
	return retVal;	
}
}
