/*
 * Gathers database and disk space figures and judges them against critical and warning thresholds
 * kept in the CTHRESHOLD table. The constructor sets up the shared message writer; init then calls
 * setDatabaseInfo for the figures, loads the DBFULLPCT and DBFREESPACE threshold rows, and has
 * compareSpace set spaceOKc and spaceOKw. update writes new values for both rows back through a
 * connection taken from a servlet request. A DBException in init or a DataException in update is
 * logged through the message writer and recorded rather than thrown.
 */
package COM.ibm.storage.storwatch.core;

import COM.ibm.storage.storwatch.core.config.DatabaseUtil;
import COM.ibm.storage.storwatch.coreimpl.OsFileSystem;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;
import com.ibm.servlet.connmgr.IBMJdbcConn;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class SpaceMonitorList {
    private static final String copyright = "(c) Copyright IBM Corporation 2000";
	/**
	 * Thresholds as read from CTHRESHOLD; init needs both metric rows present, because
	 * compareSpace parses these strings as numbers.
	 */
	private String criticalMB ="";
	private String warningMB = "";
	private String criticalPercent = "";
	private String warningPercent = "";
    private String databaseName = "";
    private String databaseLocation = "";
    private String errMessageinfo = "";
    /**
     * Stays ok unless a database step fails, when it takes the leading part of the formatted
     * failure message.
     */
    private String errMessageTheshold = "ok";
	/**
	 * These -1 starting values remain when setDatabaseInfo finds no free-space figure, so -1 means
	 * not measured.
	 */
	private long databaseSize = -1L;
	private long diskFreeSpace = -1L;
	private long totalSpace = -1L;
	private long otherUsage = -1L;
	private long diskCapacity = -1L;
	private int diskPercentFull = -1;
	private int percentFull = -1;
	/**
	 * 1 means space is within the threshold and 0 that it is crossed; both keep their values when
	 * no threshold rows are found or the query fails.
	 */
	private int spaceOKw = 1;
	private int spaceOKc = 1;
	/**
	 * Static, so every instance shares the writer created by the most recent constructor call.
	 */
	private static MessageWriter mw;
	private static Properties props = new Properties();

public SpaceMonitorList()
{
    Locale locale = APIFactory.getInstalledLocale();
    MessagesAPI mes = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    mw = mes.createMessageWriter(locale,"CORE","COM.ibm.storage.storwatch.core.resources.CoreMessages");
    props.put("db2mon.errorMsg","ok");
}

public void init() throws DBException
{
	Database database = null;
	try
	{
		// Runs first so percentFull and diskFreeSpace are filled in before compareSpace reads
		// them.
		setDatabaseInfo();
		database = APIFactory.getDatabase(true);
		Vector table = new Vector();
		table.addElement(new String("CTHRESHOLD")); 
		Vector columns = new Vector();
		columns.addElement(new String("METRIC"));
		columns.addElement(new String("CVALUE"));
		columns.addElement(new String("WVALUE"));
        String statement = "where METRIC = 'DBFULLPCT' or  METRIC ='DBFREESPACE'";
		Vector queryResult = database.dbQuery (table, columns, statement);
		if (queryResult.size() > 0)
		{
			for (int i=0;i<queryResult.size();i++)
			{
				Vector onerow = (Vector)queryResult.elementAt(i);
				// Trimmed so blanks around the stored text don't defeat the equals checks or the
				// later number parsing.
				String field1 = ((String)onerow.elementAt(0)).trim();
				String field2 = ((String)onerow.elementAt(1)).trim();
				String field3 = ((String)onerow.elementAt(2)).trim();
                // CVALUE feeds the critical setters and WVALUE the warning setters for each
                // metric.
                if	(field1.equals("DBFULLPCT"))
				{					
					{
					  String crit = field2;
					  String warn = field3;									
					  setCriticalPercent(crit);
					  setWarningPercent(warn);
				 	}
				} 
				else if (field1.equals("DBFREESPACE")) 
				{
					{
					  String crit = field2;
					  String warn = field3;	
					  setCriticalMB(crit);
					  setWarningMB(warn);
					}		
				} 
			}
			// Example: percentFull 85 and diskFreeSpace 500 against critical 90 and 100 give 1;
			// against warning 80 and 1000 they give 0, since 85 >= 80.
			spaceOKc = compareSpace(percentFull,criticalPercent,diskFreeSpace,criticalMB);
			spaceOKw = compareSpace(percentFull,warningPercent,diskFreeSpace,warningMB);
		}
		else
		{
            // With no rows the message is logged and both space flags keep their current values.
            mw.writeMsg("DBmon.DBAccessRow");
            String ss= mw.format("DBmon.DBAccessRow");
            errMessageTheshold = ss.substring(0,ss.indexOf(32));
		}
	}
	catch (DBException dbe)
	{
        String message = dbe.getMessage();
        Object[] args = {message};
        mw.writeMsg("DBmon.DBAccessTable",args);
        String ss= mw.format("DBmon.DBAccessTable",args);
        errMessageTheshold = ss.substring(0,ss.indexOf(32));
	}
	finally
	{
		// Once obtained, the database is dropped on every path, including after a caught failure.
		if(database != null)
		{
			database.dbDrop();
		}
	}
}
/**
 * Returns rc, which no path changes from 0; a DataException from the select or update is caught,
 * logged and recorded in errMessageTheshold.
 */
public int update(String critPault, String warnPault, String critMB, String warnMB, HttpServletRequest req) throws DataException
{
    int rc = 0;
    IBMJdbcConn con=null;
    SelectResult selectResult=null;
    try
    {
       con = DatabaseUtil.getConnection(req);
	   Connection jdbcCon = con.getJdbcConnection();
	   // The SQL text and the metadata columns and table added below must describe the same three
	   // CTHRESHOLD columns.
	   String query = "Select METRIC, CVALUE, WVALUE from CTHRESHOLD where METRIC = 'DBFULLPCT' or  METRIC ='DBFREESPACE'";

       StatementMetaData stmtMetaData = new StatementMetaData(); 
       stmtMetaData.setSQL(query); 

       // Add column METRIC of type varchar. 
       stmtMetaData.addColumn("METRIC", String.class, 1); 

       // Add column CVALUE of type varchar. 
       stmtMetaData.addColumn("CVALUE", String.class, 1); 

       // Add column WVALUE of type varchar. 
       stmtMetaData.addColumn("WVALUE", String.class, 1); 
       stmtMetaData.addTable("CTHRESHOLD"); 

       // Create the DatabaseConnection object using the JDBC connection object. 
       DatabaseConnection databaseConn=new DatabaseConnection(jdbcCon); 

       // Create a SelectStatement object and execute the query. 
       SelectStatement selectStatement=new SelectStatement(); 
       selectStatement.setConnection(databaseConn); 
       selectStatement.setMetaData(stmtMetaData); 

       selectStatement.execute(); 

       // Retrieve the SelectResult of the query. 
       selectResult=selectStatement.getResult(); 
	   int rows = selectResult.getNumRows();
  	 
       // The loop reads the current row before testing for the end, so it is entered only when at
       // least one row exists.
       if(rows>0)
       {
		 // Loop through all resulting rows of select statement. 
		 boolean eorsFlag=false; 
		 do 
		 { 
			// Read current row so we can update row values. 
			String field1= (String)selectResult.getColumnValue("METRIC"); 
			field1 = field1.trim();		
			if (field1.equals("DBFULLPCT"))
			{
				// Update column value within a value object. 
				selectResult.setColumnValue("CVALUE", critPault);
				selectResult.setColumnValue("WVALUE", warnPault);
				// Update the current row. 
				selectResult.updateRow(); 
			}
			else if (field1.equals("DBFREESPACE"))
			{
				selectResult.setColumnValue("CVALUE", critMB);
				selectResult.setColumnValue("WVALUE", warnMB);
				selectResult.updateRow(); 
			}
     
			// Hit end of the result set, quit. 
			if(selectResult.isEnd()) 
			{ 
			 eorsFlag=true; 
			} 
			selectResult.nextRow(); 
		 } while(!eorsFlag); 
		 // Close SelectResult and free up resources. 
		 selectResult.close(); 
		 selectResult=null;
	  }
	
    }
    catch (DataException dbe)
    {
        String message = dbe.getMessage();
        Object[] args = {message};
        mw.writeMsg("DBmon.DBAccessUpdate",args);
        String ss= mw.format("DBmon.DBAccessUpdate",args);
        errMessageTheshold = ss.substring(0,ss.indexOf(32));
   }
    
	finally
	{
		// Cleans up after a failure part-way through; errors from closing or releasing are
		// ignored.
		if(selectResult != null)
		{
			try
			{
				selectResult.close();
			}
			catch(Exception e){}
		}
		if(con != null)
		{
			try
			{
				con.releaseIBMConnection();
			}
			catch(Exception e){}
		}
	}
    return rc;
}

public String getErrMessageinfo(){
	return errMessageinfo;
}
public String getErrMessageTheshold(){
	return errMessageTheshold;
}
public String getCriticalMB(){
	return criticalMB;
}

public String getWarningMB(){
	return warningMB;
}
public String getCriticalPercent(){
	return criticalPercent;
}

public String getWarningPercent(){
	return warningPercent;
}

public String getDatabaseName(){
	return databaseName;
}
public String getDatabaseLocation(){
	return databaseLocation;
}
public long getDatabaseSize(){
	return databaseSize;
}
public long getDiskFreeSpace(){
	return diskFreeSpace;
}
public long getTotalSpace(){
	return totalSpace;
}
public int getPercentFull(){
	return percentFull;
}

public int getSpaceOKc(){
	return spaceOKc;
}

public int getSpaceOKw(){
	return spaceOKw;
}
public long getOtherUsage(){
	return otherUsage;
}
public long getDiskCapacity(){
	return diskCapacity;
}
public int getDiskPercentFull(){
	return diskPercentFull;
}

	
public void setCriticalMB(String crit){
	criticalMB = crit;
}
public void setWarningMB(String warn){
	warningMB = warn;
}
public void setCriticalPercent(String crit){
	criticalPercent = crit;
}
public void setWarningPercent(String warn){
	warningPercent = warn;
}
/**
 * Fills the database and disk figures from the file system property table, whose values arrive as
 * numeric strings.
 */
public void setDatabaseInfo()
{
    /* Read the database and disk space figures */
    Hashtable fsProps = OsFileSystem.getFileSystemProperties();
	
	long freeSpace = Long.parseLong((String)fsProps.get("db2mon.spaceAvailable"));
	// A free space of -1 means no reading: the error text goes to errMessageinfo and every figure
	// keeps its previous value.
	if (freeSpace==-1)
	{
		errMessageinfo = (String)fsProps.get("db2mon.errorMsg");
		return;
	}	
	String dbAlias = (String)fsProps.get("db2mon.dbAlias");
	String dbPath = (String)fsProps.get("db2mon.dbPath");
	long dbSize = Long.parseLong((String)fsProps.get("db2mon.dbSpaceUsed"));
	long percentFull = 0;
	long totSpace = 0;
	long dSize = 0;
	dSize = Long.parseLong((String)fsProps.get("db2mon.diskSpaceUsed"));
	diskCapacity = Long.parseLong((String)fsProps.get("db2mon.diskCapacity"));
	totSpace = freeSpace + dbSize;
	// The database's share of its own size plus free space, truncated: dbSize 333 and free space
	// 667 give 33300 / 1000 = 33.
	percentFull = ((100*dbSize)/totSpace);
	databaseName = dbAlias;
	databaseLocation = dbPath;
	databaseSize = dbSize;
	diskFreeSpace = freeSpace;
	totalSpace = totSpace;
	this.percentFull = (int)percentFull;
	// Disk figures are separate: otherUsage is disk use beyond the database, and diskPercentFull
	// is disk use over diskCapacity.
	otherUsage = dSize - databaseSize;
	diskPercentFull = (int)((100*dSize)/diskCapacity);
    return;
}

/**
 * Returns 0 when percentFull has reached the percent threshold or freeSpace is at or below the MB
 * threshold, else 1; thresholds are trimmed and parsed, so non-numeric text throws
 * NumberFormatException.
 */
public int compareSpace(int percentFull, String percentThreshold, long freeSpace, String mbThreshold)
{
int goodSpace = 1;
int pft = Integer.valueOf(percentThreshold.trim()).intValue();
long mft = Long.parseLong(mbThreshold.trim());
if(percentFull >= pft)
	goodSpace = 0;
else
	if (freeSpace <= mft)
		goodSpace = 0;

return goodSpace;
}
}
