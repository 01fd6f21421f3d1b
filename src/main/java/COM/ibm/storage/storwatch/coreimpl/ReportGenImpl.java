package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.ReportGenAPI;
import COM.ibm.storage.util.EncryptedProperties;

import infospc.rptapi.DBReport;
import infospc.rptapi.Report;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;


/**
 * Runs reports through the report engine and removes old output files that share a report's tag
 * prefix.
 */
public class ReportGenImpl implements ReportGenAPI
{

  PathNameAPI pathNameApi;
  /**
	* Deletes all reports which begin with prefix and are more than 24 hours old
	*/
  public void cleanup(String prefix)
  {
    // Tags are matched as prefixes, so cleaning "sw" also removes old files of "sw_rpt".
    String infospcDir = getInfospcDir();
    if (infospcDir != null)
    {
    	// Get an array of all report candidates
    	String reportCandidates[]=(new File(infospcDir)).list(new Reportfilter(prefix));
    	// Despite its name, this holds the time 24 hours before now.
    	Calendar lastYear=Calendar.getInstance();
    	// Make a cal representing one day ago
    	lastYear.add(Calendar.HOUR,-24);
    	// loop through the list
    	for (int i=0;(reportCandidates!=null && i<reportCandidates.length);i++)
    	{
    		// list gives bare names, so each one is resolved against the scratch directory.
    		File tmpFile=new File(infospcDir,reportCandidates[i]);
    		// get its last modified date
    		long millis=tmpFile.lastModified();
    		// build a cal of it
    		Calendar tmpCal=Calendar.getInstance();
    		tmpCal.setTime(new Date(millis));
    		// If the report is more than 24 hours older than now, delete it.
    		if (lastYear.after(tmpCal))
    		{
    			// The result of delete is ignored; a file that cannot be removed is left for a
    			// later run.
    			tmpFile.delete();
    		}
    	}
    }
	}

  /**
  * Gets the report generator scratch directory
  */
  public String getInfospcDir()
  {
    PathNameAPI pn = (PathNameAPI)APIFactory.getAPI("PathNameAPI");
    return (pn.getInfospcPath());
  }

  /**
  * Parse step of a report, done before running it
  * @param report The report object to act on
  * @param sql The query to run the report on
  */
  public int parse(Report report, String sql)
  {
    // build the path to where we want the report generator to put the output files
    pathNameApi = (PathNameAPI)APIFactory.getAPI("PathNameAPI");
    ((DBReport)report).setProp(4, 2);
    report.setProp(20,pathNameApi.getHomePath()+pathNameApi.fileSeparator()+"infospc");
    report.addSQL(sql);
    return(report.parse());
  }

  /**
  * Fully generate and display a report
  * @param report The report object to act on
  */
  public int run(DBReport report)
  {
    // Untagged reports share "sw_rpt", so each run also cleans up old untagged output.
    return run(report,"sw_rpt");
  }

  /**
  * Fully generate and display a report, allows for report categorization
  * @param report The report object to act on
  * @param rptTag Short description of the reports purpose. This tag will be used to keep all
  *               reports using the same tag in the same group.
  */
  public int run(DBReport report,String rptTag)
  {
  	// build the path to where we want the report generator to put the output files
	pathNameApi = (PathNameAPI)APIFactory.getAPI("PathNameAPI");

    /*
    * Cleanup before we run
    */
    cleanup(rptTag);

    /*
    * Fill in all report props that are always the same
    */

    // Provide the jdbc loader we want to use
    report.setProp(1004, 2);
    // Provide the report engine with the Storwatch db2 userid
    report.setProp(1005,StorWatchServlet.getProperty("core.dbUser"));
    // Provide the corresponding password to go with the db id
    report.setProp(1006,StorWatchServlet.getProperty("core.dbUserPW"+EncryptedProperties.CLR_SUFFIX));
    // Tell the report engine which db2 instance we want to connect to
    report.setProp(1007,StorWatchServlet.getProperty("core.dbAlias"));
    // Set the scratch directory for the Report Generator
    report.setProp(1008,pathNameApi.getHomePath()+pathNameApi.fileSeparator()+"infospc");
    //Set the Object Prefix (rpt)
    report.setProp(1009,"infospc");
    // Set the hostname for the machine we are running on
    report.setProp(1010,"localhost");
    // Set the port that RG will use to talk to localhost
    report.setProp(1013,StorWatchServlet.getProperty("core.infosrvport","6789"));
    /*
    * Generate a tag so we can keep track of the same kind of report
    */
    // Set the unique tag for this report
    report.setProp(1016,rptTag+pathNameApi.genUniqueFilenameComponent());
    /*
    *  Now lets make a report
    */
    int tmpI=report.run();
    // Any result other than 1 is treated as failure: it is logged with the engine's last message
    // and returned unchanged.
    if (tmpI!=1)
    {
      String errMsg=report.getLastMsg();
      Locale locale=APIFactory.getInstalledLocale();
      MessagesAPI messagesAPI       =  (MessagesAPI)APIFactory.getAPI("MessagesAPI");
      // The writer is built only on the failure path.
      MessageWriter msgWriter=  messagesAPI.createMessageWriter(locale,"CORE","COM.ibm.storage.storwatch.core.resources.ReportGenMessages");
      msgWriter.writeMsg("ReportGen.Fail", new Object[]{errMsg, new Integer(tmpI)});
    }
    return(tmpI);
  }
}
