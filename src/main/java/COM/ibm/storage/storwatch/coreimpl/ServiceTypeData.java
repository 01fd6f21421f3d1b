/*
 * Holds one service type: a code, a description, and default and selected port lists that start
 * empty so callers can add to them directly.
 */
package COM.ibm.storage.storwatch.coreimpl;

import java.util.Vector;

public class ServiceTypeData 
{
	public String typeCode;
	public String typeDesc;
	public Vector defaultPorts;
	public Vector selectedPorts;
	
	
	public static final String copyright = "(c) Copyright IBM Corporation 1999";
	
	
  	public ServiceTypeData()
  	{
    	 defaultPorts = new Vector();
    	 selectedPorts = new Vector();
    	 
  	} 	
  	
}
