package COM.ibm.storage.storwatch.core;

import java.sql.Date;

/**
 * Applications which will be called by the Consolidator can implement this interface.
 * This will allow the Consolidator to call these applications in order to perform some
 * preprocessing on the data in the database
 */
public interface DBConsolidationHelper {
	 /**
	  * The dates below are java.sql.Date, per the import, not java.util.Date. The Database is
	  * supplied by the caller, and failures are reported as DBException.
	  */
	 static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";
	
	/**
	 * This method is called by the Consolidator. It will perform any
	 * preprocessing of data in the database before the SWC consolidator runs.
	 *
	 * @param startDate      the date defining the starting time for the consolidation
	 * @param endDate        the date defining the ending time for the consolidation
	 * @param consolidDate   The consolidation run date. The consolidated data will have
	 *						 this time stamp
	 * @param consolidator	 the schedule related to the consolidation
	 * @param db			 the Database object
	 */
	public void consolidateDB(Date startDate, Date endDate, Date consolidDate, Schedule consolidator, Database db) throws DBException;
}
