package COM.ibm.storage.storwatch.core;

import java.util.Properties;

/**
  * This is the supplemental task status information interface. 
  * A TaskSummaryHelper is used by the Common Status APIs to build 
  * the information displayed for a task in the task list.
  * @see COM.ibm.storage.storwatch.core.Context
  */ 
public interface TaskSummaryHelper {
    public static final String copyright = "(c) Copyright Example Vendor 1999";


	/** Build supplemental Task Information. 
 	  * Given the task's <code>Properties</code> and a <code>Context</code>, 
	  * <code>displayTask()</code> returns a set of Task information in 
	  * <code>Properties</code> form for the Common Status APIs to use.
	  * @param taskProperties The properties of the task to display.
	  * @param theContext The calling context object. 
      * @return The task information as <code>Properties</code>.
	  */
	public Properties 
		displayTask(Properties taskProperties, Context theContext);

}
