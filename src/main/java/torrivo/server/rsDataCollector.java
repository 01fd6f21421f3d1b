package torrivo.server;

import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;

import torrivo.info.rsInfoVector;
import torrivo.info.rsPerfStats;
import torrivo.info.rsTorrivoNative;
import torrivo.info.rsStatsConfig;

/******************************************************************
 * <pre>
 * rsDataCollector
 *
 * Class used to offload statistics at configured intervals.
 *
 * Class provides the following public methods:
 *
 * rsDataCollector - constructor, which sets up communications
 * run - thread execution entry point
 * parms - get the parameters of the actual style of offload
 * setParms - set the parameters of the desired style of offload
 * shutdown - call to end operation
 * finalize - clean up objects before garbage collection.
 * </pre>
 */
public class rsDataCollector implements Runnable {
	//
	// Class variables

	// Start and intialization
	private rsTorrivoNative ssnInfo; // native calls to processor
	private rsDataSender dsOffload; // communications link
	private rsLogger logObj; // Log object to issue messages to
	private rsPerfStats rpsData; // Data to offload
	private volatile rsPerfStats rpsConfig; // Configuration parameters
	private volatile boolean bChanges; // true if changes
	private volatile boolean bShutdown; // true if shutdown
	// Constants
	private static final int iDefaultConnectTimeOut = 120000; // 2min connect
	private static final int iDefaultResponseTimeOut = 60000; // 1min response


	/******************************************************************
	 * <pre>
	 * rsDataCollector
	 *
	 * Construct the data collection object with the parameters supplied. If
	 * 'stats' is supplied, it is assumed to be the active parameters. If null,
	 * empty parameters are used.
	 *
	 * @param rsPerfStats - Configuration to apply.
	 *
	 * @param rsLogger - Log object to issue messages to
	 * </pre>
	 */
	public rsDataCollector(rsPerfStats stats, rsLogger logObj) {

		// Start and initialization
		this.ssnInfo = new rsTorrivoNative(logObj, "", "");
		this.dsOffload = null;
		this.logObj = logObj;
		this.rpsData = new rsPerfStats();
		this.rpsConfig = ((stats != null) ? stats : new rsPerfStats());
		this.bShutdown = false;
		this.bChanges = false;

	}

	/******************************************************************
	 * <pre>
	 * finalize
	 *
	 * Clean up before garbage collection
	 * </pre>
	 */
	public void finalize() {

		// Free all resources
		shutdown();
		if (this.dsOffload != null) {
			this.dsOffload.stopListening();
		}
		this.ssnInfo = null;
		this.dsOffload = null;
		this.logObj = null;
		this.rpsData = null;
		this.rpsConfig = null;

	}

	/******************************************************************
	 * <pre>
	 * parms
	 *
	 * Return the current offload parameters
	 *
	 * @return rsPerfStats - Current parameters.
	 * </pre>
	 */
	public final rsPerfStats parms() {

		// Just return the attribute
		return this.rpsConfig;
	}

	/******************************************************************
	 * <pre>
	 * setParms
	 *
	 * Set the parameters to the configuration supplied
	 *
	 * @param stats rsPerfStats - Configuration to apply.
	 * </pre>
	 */
	public synchronized void setParms(rsPerfStats stats) {

		// Changes only if non-null passed
		if (stats != null) {

			// Get current configuration
			rsStatsConfig tscCurrConfig = this.rpsConfig.getConfigChanges();

			// Get new configuration
			rsStatsConfig tscNewConfig = stats.getConfigChanges();

			// Determine if a change has been requested
			if (tscCurrConfig == null
					|| (tscNewConfig != null
							&& ((tscNewConfig.isActive() != tscCurrConfig.isActive())
									|| (tscNewConfig.frequency() != tscCurrConfig.frequency())
									|| (tscNewConfig.portNumber() != tscCurrConfig.portNumber())
									|| (tscNewConfig.receiver() == null ? tscCurrConfig.receiver() != null
											: !tscNewConfig.receiver().equalsIgnoreCase(tscCurrConfig.receiver())))))
				this.bChanges = true;

			// Store if changes occurred
			if (this.bChanges) {
				this.rpsConfig = (rsPerfStats) stats.clone();
				notifyAll();
			}
		}
	}

	/******************************************************************
	 * <pre>
	 * shutdown
	 *
	 * Kill the thread
	 * </pre>
	 */
	public synchronized void shutdown() {

		// Mark shutdown and notify
		this.bShutdown = true;
		notifyAll();
	}

	/******************************************************************
	 * <pre>
	 * run
	 *
	 * thread operation.
	 * </pre>
	 */
	public void run() {

		// Variable declarations
		int iOffloadErr; // Offload error
		rsStatsConfig tscList; // Temporary active time list
		int iInterval = 1; // Interval in seconds


		// Start and initialization
		Calendar clNextOffload = Calendar.getInstance(); // Next time to offload

		// Initialize all config changes to occur and parameters to last changed
		synchronized (this) {
			this.bChanges = true;
			tscList = new rsStatsConfig();
			this.rpsData = (rsPerfStats) this.rpsConfig.clone();
			this.rpsData.setConfig(null);
		}

		// Continue unless shutdown
		while (!this.bShutdown) {

			// Changes occur only on startup, or upon request; they are applied
			// outside the lock since they may communicate with the receiver
			boolean bApplied = this.bChanges;
			if (bApplied) {
				changeConfigParms(tscList);
			}

			// synchronized to ensure that bChanges is current with the code
			// which uses it
			synchronized (this) {

				// Recompute the schedule after applied changes
				if (bApplied) {

					// Compute time in seconds and minimum
					iInterval = Math.max(1, tscList.frequency());
					clNextOffload = computeStartTime(clNextOffload, iInterval, true);
				}

				// Compute next time only if actually active; we continue to loop
				// otherwise
				else if (tscList.isActive()) {
					clNextOffload = computeStartTime(clNextOffload, iInterval, false);
				}

				// Wait until next valid time
				if (!this.bShutdown) {
					long lTimeSleep;

					// We only wake up on bShutdown or bChanges if config inactive
					if (tscList.isActive()) {
						lTimeSleep = clNextOffload.getTime().getTime() - System.currentTimeMillis();
					}
					else {
						lTimeSleep = Long.MAX_VALUE;
					}

					try {
						if (lTimeSleep > 0 && !this.bChanges) 
							wait(lTimeSleep);
					}
					catch (InterruptedException iei) {}

					// Skip the rest if shutting down or changes occurred
					if (this.bShutdown || this.bChanges) continue;
				}
			}

			// Execute offload logic if active (no change can occur)
			if (!tscList.isActive()) continue;

			// Offload stats to the receiving system if configured
			if (this.dsOffload != null) {
				iOffloadErr = this.ssnInfo.update(32, (short) 0, false, null, -1);
				if (iOffloadErr == 0) {
					this.rpsData.setConfig(null);
					this.rpsData.setRankStats(this.ssnInfo.performanceStats().getRankStats());
					this.rpsData.setVolStats(this.ssnInfo.performanceStats().getVolStats());
					this.rpsData.syncTimeStamp(clNextOffload.getTime());
					offloadStats(this.rpsData);
				}
				else {

					// Log error
					if (this.logObj != null) {
						this.logObj.addLogEntry((short) 0, 'E', 
								rsInfoServer.getText("MSG_1303",String.valueOf(iOffloadErr)));						
					}
				}
			}
		} // Wait

		// Shutting down so close communications link
		if (this.dsOffload != null) {
			this.dsOffload.stopListening();
		}
	}

	/******************************************************************
	 * <pre>
	 * changeConfigParms
	 *
	 * Changes the configuration parameters requested
	 *
	 *  @param rsStatsConfig tscList - Active stats times
	 * </pre>
	 */
	private void changeConfigParms(rsStatsConfig tscList) {

		// Variable declarations
		rsStatsConfig tscRequest; // requested time list

		// Get configuration
		synchronized (this) {
			tscRequest = this.rpsConfig.getConfigChanges();

			// Resolve changed and waiting.
			this.bChanges = false;
		}

		// Process the requested changes
		boolean bActive = tscList.isActive();
		if (tscRequest != null) {
			tscList.setActive(tscRequest.isActive());
			tscList.setReceiver(tscRequest.receiver());
			tscList.setPortNumber(tscRequest.portNumber());
			tscList.setFrequency(Math.max(1, tscRequest.frequency()));
		}
		else {
			tscList.setActive(false);
		}

		// Validate that active and receipient configured
		if (tscList.isActive() && (tscList.receiver() == null || tscList.portNumber() == 0
				|| tscList.frequency()*1000 < 0 || tscList.receiver().length() == 0)) {
			tscList.setActive(false);
			if (this.logObj != null) {
				this.logObj.addLogEntry((short) 0, 'E', rsInfoServer.getText("MSG_1301"));
			}
		}

		// Offload any data accumulated
		if (bActive && this.dsOffload != null) {				
			this.rpsData.setConfig(tscRequest);
			this.rpsData.setRankStats(null);
			this.rpsData.setVolStats(null);
			offloadStats(this.rpsData);
		}

		// Init communications
		initComm(tscList);

		// Final logging: indicate status change
		if (this.logObj != null) {
			String strMsgType;
			if (tscList.isActive() && this.dsOffload != null)
				strMsgType = "MSG_3301";
			else
				strMsgType = "MSG_3302";
			this.logObj.addLogEntry((short) 1, 'I', 
					rsInfoServer.getText(strMsgType,tscList.receiver(),String.valueOf(tscList.portNumber()),
							String.valueOf(tscList.frequency())));
		}
	}

	/******************************************************************
	 * <pre>
	 * computeStartTime
	 *
	 *  Compute next start time for calling a stats transfer based on either a
	 *  new alignment within the hour, or the next increment of a previously
	 *  set interval.
	 *
	 *  @param Calendar clFromTime - Time to start from
	 *  @param iInterval - Interval that constitutes the next increment
	 *  @param bNewStart - Align to next start period, not to original start time
	 *
	 *  @return Calendar clToTime - Next alignment increment time
	 * </pre>
	 */
	private Calendar computeStartTime(Calendar clFromTime, int iInterval, boolean bNewStart) {

		// Variable declarations
		Calendar clNextTime;			// Computed time

		int iSinceBigBang;		// Alignment period in seconds
		int iNewSinceBigBang;	// Seconds into the current hour

		Date clCurrent = new Date();

		// Compute new time
		if (bNewStart) {

			// Period must divide the hour evenly, otherwise use 5 minutes
			iSinceBigBang = Math.max(300,iInterval);
			if (3600 % iSinceBigBang != 0) iSinceBigBang = 300;

			// Start searching back 15 seconds, then round up to the next period
			clNextTime = Calendar.getInstance();
			clNextTime.setTime(clCurrent);
			clNextTime.add(Calendar.SECOND, -15);
			iNewSinceBigBang = clNextTime.get(Calendar.MINUTE) * 60 +
					clNextTime.get(Calendar.SECOND);
			clNextTime.set(Calendar.MINUTE,
					(int) Math.ceil((double)iNewSinceBigBang/iSinceBigBang) *
					iSinceBigBang / 60);
			clNextTime.set(Calendar.SECOND,0);
			clNextTime.set(Calendar.MILLISECOND,0);
		}

		// Retain an interval that should align
		else {

			// Take the old time and adjust it to a new next scheduled time
			clNextTime = (Calendar)clFromTime.clone();

			long lNow = System.currentTimeMillis();
			long lDiff = lNow - clNextTime.getTime().getTime();
			clNextTime.add(Calendar.SECOND, (int)(((lDiff/1000)/iInterval)*iInterval));

			// Add one interval if the new time is behind it
			if (clNextTime.getTime().getTime() < lNow)
				clNextTime.add(Calendar.SECOND, iInterval);
		}

		return clNextTime;
	}

	/******************************************************************
	 * <pre>
	 * initComm
	 *
	 * Init the communications
	 *
	 * tscParms - Current parms
	 * </pre>
	 */
	private void initComm(rsStatsConfig tscParms) {


		// Assume re-entrant, release major connections objects
		if (this.dsOffload != null) {
			if (!tscParms.isActive() || tscParms.portNumber() != this.dsOffload.portNumber() ||
					!tscParms.receiver().equalsIgnoreCase(this.dsOffload.receiverName())) {
				this.dsOffload.stopListening();
				this.dsOffload = null;
			}
		}

		// See if new communication link required
		if ((tscParms.isActive()) && (this.dsOffload == null ||
				tscParms.portNumber() != this.dsOffload.portNumber() ||
				!tscParms.receiver().equalsIgnoreCase(this.dsOffload.receiverName()))) {
			try {
				this.dsOffload = new rsDataSender( tscParms.receiver(), tscParms.portNumber());
			}
			catch (UnknownHostException uhe) {

				// Trouble
				this.dsOffload = null;
				uhe.printStackTrace();

				// Log if desired
				if (this.logObj != null) {
					this.logObj.addLogEntry((short) 0, 'E', 
							rsInfoServer.getText("MSG_1302",tscParms.receiver()));
				}

			}
		}

		// Set timeouts and start the transfer
		if (this.dsOffload != null) {
			this.dsOffload.setConnectTimeOut(iDefaultConnectTimeOut);
			this.dsOffload.setResponseTimeOut(iDefaultResponseTimeOut);
			this.dsOffload.startListening();
		}
	}

	/******************************************************************
	 * <pre>
	 * offloadStats
	 *
	 * Offload stats
	 *
	 * @param rpsData - Statistics to transfer
	 * </pre>
	 */
	private void offloadStats(rsPerfStats rpsData) {

		// Variable declarations
		Object objOffloadResp;

		// Present
		objOffloadResp = null;
		if (rpsData.getRankStats() == null) rpsData.setRankStats(new rsInfoVector());
		if (rpsData.getVolStats() == null) rpsData.setVolStats(new rsInfoVector());
		try {
			this.dsOffload.sendRequest(rpsData);
			objOffloadResp = this.dsOffload.response();
		}
		catch (Exception x) {

			// Just dump the trouble
			objOffloadResp = null;
			x.printStackTrace();
		}

		// Log message
		if (objOffloadResp != null) {
			if (this.logObj != null) {
				this.logObj.addLogEntry((short) 1, 'I', 
						rsInfoServer.getText("MSG_3303", String.valueOf(rpsData.getVolStats().size())));
				this.logObj.addLogEntry((short) 1, 'I', 
						rsInfoServer.getText("MSG_3304", String.valueOf(rpsData.getRankStats().size())));
			}
		}

		// Log message
		else {
			if (this.logObj != null) {
				this.logObj.addLogEntry((short) 0, 'E', 
				rsInfoServer.getText("MSG_1304",this.dsOffload.errorCode() + " (" + this.dsOffload.errorMessage() + ")"));
			}
		}
	}
}
