package COM.ibm.storage.storwatch.core;

import java.io.PrintWriter;
import java.util.Properties;

/**
 * Interface for applications that can support persistence in the database.
 */
public interface DatabaseScriptAPI  {
    /**
     * Unlike Database.executeScript there is no install target parameter, and success is reported
     * only through the boolean result.
     */
    static final String copyright = "Copyright 1999, Northwind Storage Ltd., All rights reserved.";

    
	/**
	* Execute a script of SQL commands to generate or update database tables
	*
	 * @param commands The name of the "generate" or "drop" commands of SQL commands.
	 * 		Currently, commands values are "generate" or "drop"
	* @param alterProperties The alter properties for this product (e.g. CoreProperties)
	* @param log The PrintWriter to spool the messages created by this method
	* @return The boolean success status of the operation
	*/
	boolean executeScript(String commands, Properties alterProperties, PrintWriter log );

}
