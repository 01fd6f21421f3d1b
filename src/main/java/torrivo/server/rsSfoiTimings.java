package torrivo.server;

import java.io.Serializable;
import java.util.Hashtable;

import torrivo.tools.rsTimings;

/**	<b>rsSfoiTimings:<br></b>
 *  This object provides the time to wait for a response to a certain action, and
 *  for its sub-actions.
 *  <p><b>Local Variables:<br><br></b>
 *  <b>htActionData:</b> A Hashtable object maintained for storing the action timeouts.<br>
 *  <b>htSubActData:</b> A Hashtable object maintained for storing the sub-action timeouts.<br>
 *  <b>timings:</b> A static array maintained to populate the Hashtable objects.<br>
 *  <b>iDefault:</b> The default value for all actions (15 seconds)
 */
public class rsSfoiTimings implements rsTimings, Serializable {
 
     private Hashtable htActionData;
	 private Hashtable htSubActData;

	 private final static Object[][] timings = 
      {{"GetVpd", 				new Integer(1260), 	new Integer(0)},
       {"GetClConfig", 			new Integer(12700), new Integer(0)},
	   {"SetClConfig",			new Integer(-1), 	new Integer(0)},
       {"GetIoConfig", 			new Integer(104250),new Integer(0)},
       {"GetScsiConfig", 		new Integer(5200), 	new Integer(0)},
       {"SetScsiConfig", 		new Integer(13200), new Integer(0)},
       {"GetDaConfig", 			new Integer(25120), new Integer(0)},
       {"SetDaConfig", 			new Integer(6250), 	new Integer(0)},
       {"DefineLss", 			new Integer(15310), new Integer(0)},
       {"RemoveLss", 			new Integer(11850), new Integer(0)},
       {"DefineRank", 			new Integer(48970), new Integer(6600)},
       {"RemoveRank", 			new Integer(15940), new Integer(0)},
       {"GetLssConfig",    		new Integer(27200), new Integer(0)},
       {"SetLssConfig",    		new Integer(32200), new Integer(6600)},
       {"GetHostConfig",   		new Integer(1410), 	new Integer(0)},
       {"SetHostConfig",   		new Integer(1930), 	new Integer(0)},
	   {"ExportConfig", 		new Integer(-1), 	new Integer(0)},
	   {"ImportConfig", 		new Integer(-1), 	new Integer(0)},
 	   {"GetLssPAV", 			new Integer(3400), 	new Integer(0)},
 	   {"SetLssPAV", 			new Integer(2500), 	new Integer(6000)},
       {"ReDefineRank", 		new Integer(64910), new Integer(6600)},
       {"GetResourceStatus",    new Integer(4420), 	new Integer(1700)},
       {"GetAllStats", 	   		new Integer(40340), new Integer(0)},
       {"GetLic", 	  			new Integer(4180), 	new Integer(0)},
       {"CopyLic", 	   			new Integer(-1), 	new Integer(0)},
       {"GetLicActivate", 	  	new Integer(-1), 	new Integer(0)},
       {"SetLicActive", 	 	new Integer(-1), 	new Integer(0)},
       {"LicResume", 	  		new Integer(-1), 	new Integer(0)},
       {"GetProbList",     		new Integer(169180),new Integer(0)},
       {"SetProbList",     		new Integer(14980), new Integer(0)},
	   {"GetServConfig",     	new Integer(4410), 	new Integer(0)},
	   {"SetServConfig",     	new Integer(29030), new Integer(0)},
	   {"GetPageList", 			new Integer(2530), 	new Integer(0)},
	   {"SetPageList", 			new Integer(2110), 	new Integer(0)},
	   {"GetPeSession",     	new Integer(4210), 	new Integer(0)},
	   {"FreeMemory",     		new Integer(50), 	new Integer(0)},
	   {"GetUsers",     		new Integer(810), 	new Integer(0)},
	   {"SetUsers",     		new Integer(12010), new Integer(0)},
	   {"GetPerfProfile",      	new Integer(1360), 	new Integer(0)},
	   {"SetPerfProfile",      	new Integer(2000), 	new Integer(0)},
	   {"GetInfoStatus",   		new Integer(980), 	new Integer(0)},
	   {"SetInfoStatus",   		new Integer(1950), 	new Integer(0)},
       {"GetLockCounts",      	new Integer(390), 	new Integer(0)},

	   {"GetFCPTopology",      	new Integer(2530), 	new Integer(0)},
	   {"SetFCPTopology",      	new Integer(158220),new Integer(0)},
	   {"GetINList",      		new Integer(2380), 	new Integer(0)},
	   {"SetINList",      		new Integer(1770), 	new Integer(0)},
	   {"GetINConfig",      	new Integer(990), 	new Integer(0)},
	   {"SetINConfig",      	new Integer(1980), 	new Integer(0)},
	   {"DefINConfig",      	new Integer(1970), 	new Integer(0)},

 	   {"GetLCList",      		new Integer(2150), 	new Integer(0)},
	   {"SetLCList",      		new Integer(1750), 	new Integer(0)},
	   {"GetLCConfig",      	new Integer(760), 	new Integer(0)},
	   {"SetLCConfig",      	new Integer(1620), 	new Integer(0)},
	   {"DefLCConfig",      	new Integer(2390), 	new Integer(0)},
 	   {"GetFbLunStatus",      	new Integer(4980), 	new Integer(0)},
	   {"GetWwic",      		new Integer(2940), 	new Integer(0)}

      };

	 private final static int   iDefault = 15000;


     /** Constructor of the class. The hashtable objects are constructed using
      *  the values of the timings static array, which are passed as
      *  key-value pairs, so that the values may be read faster when the 
      *  user requests them.
      */
     public rsSfoiTimings() {
      htActionData 	= new Hashtable(2*timings.length, (float)0.60);
	  htSubActData 	= new Hashtable(2*timings.length, (float)0.60);

      for (int i=timings.length-1;i>=0; i--) {
       htActionData.put((String)timings[i][0], (Integer)timings[i][1]);
	   htSubActData.put((String)timings[i][0], (Integer)timings[i][2]);
	   }
      }

    //-------------------------------------------------------------------------

	 /** Gets the timeout of an action. The action string is passed,
	  *  and in return the time out is given. If the latter was never
	  *  set or is -1, the default value is returned.
	  *  @param actionName a String value identifying the action whose
	  *         timeout is queried.
	  *  @return the timeout value, in milliseconds.
	  */
     public int getActionTiming(String actionName) {
	  Object objValue = htActionData.get(actionName);

	  if ((objValue != null) && (((Integer)objValue).intValue() != -1))
        return ((Integer)objValue).intValue();
	  else
	    return iDefault;
	  }

    //-------------------------------------------------------------------------

	 /** Gets the timeout of a sub-action. If the latter was never
	  *  set or is -1, the default value is returned.
	  *  @param actionName a String value identifying the action whose
	  *         timeout is queried.
	  *  @return the timeout value, in milliseconds.
	  */
     public int getSubActTiming(String actionName) {
	  Object objValue = htSubActData.get(actionName);

	  if ((objValue != null) && (((Integer)objValue).intValue() != -1))
        return ((Integer)objValue).intValue();
	  else
	    return iDefault;
	  }

    //-------------------------------------------------------------------------

	 /** Sets a timeout value for a particular action. If already existing, it is
	  *  overwritten.
	  *  @param actionName a java.lang.String object with the name of the action.
	  *  @param iTimeout Timeout for the action.
	  */
     synchronized void setActionTiming(String actionName, int iTimeout) {
       htActionData.remove(actionName);
       htActionData.put(actionName, new Integer(iTimeout));
	   }

    //-------------------------------------------------------------------------

	 /** Sets a timeout value for a particular sub-action. If already existing, it is
	  *  overwritten.
	  *  @param actionName a java.lang.String object with the name of the action.
	  *  @param iTimeout Timeout for the action.
	  */
     synchronized void setSubActTiming(String actionName, int iTimeout) {
       htSubActData.remove(actionName); 
       htSubActData.put(actionName, new Integer(iTimeout));
	   }

    //-------------------------------------------------------------------------
}
