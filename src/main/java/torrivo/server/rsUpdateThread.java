package torrivo.server;

import torrivo.info.rsTorrivoNative;

/** This thread is responsible for updating the info objects of the information
 *  server on an independent thread, so the caller does not have to wait until
 *  the update is executed.
 */
class rsUpdateThread extends Thread {

    /** Pointer to the info server object initiating this update.
     */
    private	rsInfoServer  isOwner;
    /** Flags denoting the extent of the update, plus a flag indicating whether
     *  performance data also should be collected.
     */
    private	int           iFlags;
    /** Corresponding message in case of an error.
     */
    private String        strMsg;
    private int           iIntVal;
    /** The return code of the update call.
     */
    private int           iRC;
    /** Update mode indicator. Can be 0 (always) or 1 (on-change).
     */
    private	short         sUpd;
    /** Local lock used to restrict collection of data by more than one concurrent writers.
     */
    private	final static Short sLock = new Short((short)0);


    //---------------------------------------------------------------------

	/** Basic constructor of the thread.
	 *  @param isOwner the owner object of this thread.
	 *  @param iFlags collection flags
	 *  @param strMsg msg string corresponding to failure of the collection.
	 *  @param iIntVal integer optional parameter for update
	 */
    rsUpdateThread(rsInfoServer isOwner, int iFlags, String strMsg, int iIntVal) {
     super();
     this.isOwner = isOwner;
     this.iFlags  = iFlags;
     this.strMsg  = strMsg;
	 this.iIntVal = iIntVal;
     sUpd    = 1;		// default to on-change update
     iRC     = -1;
     }

    //---------------------------------------------------------------------

	/** Returns the rc of the last update performed by this thread.
	 *  @return an integer number denoting success or failure.
	 */
    public int returnCode() {
     return iRC;
     }

    //---------------------------------------------------------------------

	/** Sets the update mode to always.
	 */
    public void updateAlways() {
     sUpd    = 0;
     }

    //---------------------------------------------------------------------

    /** Main body of the thread. Updates the requested info objects and logs
     *  any errors that appeared to the log file and console. In the event of
     *  an error, no object is substituted for the old one.
     */
    public void run() {
     /* Cached new cluster object.
      */
     rsTorrivoNative  snTmp;

     if (isOwner.bVerbose)
	  System.out.println("   Updating Info Objects...");

     synchronized(sLock) {

      /* The update is performed on a clone of the current object.
       */
      snTmp = (rsTorrivoNative)isOwner.snInfo.clone();
	  if (isOwner.bVerbose)
       System.out.println("      (cloning complete)");

      if ((iRC = snTmp.update(iFlags, sUpd, false, /*inRef*/null, iIntVal)) != 0) {
	   if (isOwner.psErrOut != null)
        isOwner.psErrOut.println(rsInfoServer.getText(strMsg, 
									          String.valueOf(iFlags),
	    							          String.valueOf(iRC)));

       isOwner.logObj.addLogEntry((short)0, 'W', 
							      rsInfoServer.getText(strMsg,
      								                       String.valueOf(iFlags),
		      						                       String.valueOf(iRC)));
       }
      else {
	   if (isOwner.bVerbose)
        System.out.println("      (update complete for type "+iFlags + ", mode "+sUpd+")");
       synchronized(isOwner) {
	    isOwner.snInfo = snTmp;
        }

	//  Pass the performance statistics on to the statistics object.
	   rsDataCollector dcStats = isOwner.dcStats;
	   if (((iFlags & 0x800) != 0) && (dcStats != null))
	    dcStats.setParms(snTmp.performanceStats());
       }
      }

     if (isOwner.bVerbose)
      System.out.println("   ...updates completed.");

     }

    //---------------------------------------------------------------------

}
