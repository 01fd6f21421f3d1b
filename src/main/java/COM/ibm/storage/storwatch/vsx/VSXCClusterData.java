package COM.ibm.storage.storwatch.vsx;

/**
 *	This class is the object in the hierarchy of data used in generating
 *	the Capacity Inquiry announce data document.  Methods exist here to 
 *	access the data.
 *	
 */
//	here is the VSXCClusterData object to hold individual cluster data
public class VSXCClusterData
{
	private static final String copyright = "(c) Copyright IBM Corporation 1999";

	private String  clSn  	 = "";
	/**
	 * Stored zero-based (0 or 1); getClusterId adds one for display.
	 */
	private int	clId       ;   // in XML 0 to 1 .SpecIdSubclass Val"Cn"
	private int	clRam      ;   // in GB
	private int	clNvs      ;   // in GB
	private int    clPs       ;   // 0 and 1, helps at processing time

	/** 
 	 *	This is the constructor for the VSXCClusterData object
	 */	
	public VSXCClusterData(String serialNumber, int id, int ram, int nvs, int ps)
	{
		clSn         = serialNumber;
		clId         = id;
		clRam        = ram;
		clNvs        = nvs;
		clPs         = ps;
	}
	
	public String getClusterSerialNumber() { return clSn; }
	/**
	 * Returns the display number, so a stored 0 is shown as 1 and a stored 1 as 2.
	 */
	public int    getClusterId()           { return clId + 1; }   // update to 1 to 2 for display
	public int    getClusterRam()          { return clRam; } 
	public int    getClusterNvs()          { return clNvs; } 	
	public int    getClusterPs()           { return clPs; }
	
}
