package COM.ibm.storage.storwatch.core;

import java.io.PrintWriter;

/**
  * This is the supplemental status information interface. 
  * A StatusDisplayHelper is used by the Common Status APIs to add 
  * supplemental information to the applications' status display.
  * @see COM.ibm.storage.storwatch.core.Context
  */ 

public interface StatusDisplayHelper {
    public static final String copyright = "(c) Copyright Example Vendor 1999";


	/** Supplemental Status Information writer. 
 	  * Given a <code>Context</code>, <code>addStatusInfo()</code> writes the 
	  * supplemental status information to the supplied writer.
	  * @param theContext The calling Context object. 
	  * @param out The writer that receives the status information.
	  */
	public void 
		addStatusInfo(Context theContext, PrintWriter out);


}
