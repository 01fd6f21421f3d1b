package COM.ibm.storage.storwatch.coreimpl;

import java.io.File;
import java.io.FilenameFilter;

// This class provides a list of files for Report to clean up

class Reportfilter implements FilenameFilter
{
	private String savedReportName;
	public Reportfilter(String theOldReportName)
	{savedReportName=theOldReportName;}
	// override the accept method
	public boolean accept(File dir, String name)
	{
		// The prefix test is case-sensitive and uses the file name alone; dir is not consulted.
		if (name.startsWith(savedReportName))
		{
			return(true);
		} else 
			{return(false);}
	}
}
