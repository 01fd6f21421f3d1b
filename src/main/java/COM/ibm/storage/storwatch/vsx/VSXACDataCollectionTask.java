/*
 * Runs one scheduled collection of asset and capacity data. init binds the schedule and message
 * writer, then run records the task in VTSEQ, builds a per-cluster connection list from VSCHT,
 * VCLUA and VMPDX, and fans that list out to VSXACDataCollectionThread workers through a
 * TicketTaker. Each returned ticket is handled on the calling thread, which opens its own database
 * connection, extracts asset and capacity data from the response and writes it. The counters and
 * nodesInError are shared by run, processRows and processReturnedTicket, and run's finally block
 * turns them into a VTSTATM summary row. init must precede run; cancel can come at any time and is
 * polled while tickets are issued and received.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduledTask;
import COM.ibm.storage.util.tickettaker.Ticket;
import COM.ibm.storage.util.tickettaker.TicketTaker;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import torrivo.info.rsTorrivo;
import torrivo.info.rsVPD;

/**
 * Scheduled task that collects asset and capacity data from the scheduled clusters.
 */
public class VSXACDataCollectionTask implements ScheduledTask{

	/**
	 * Set by cancel and read only through checkAborted, so a cancel takes effect at the next poll
	 * point in processRows, not immediately.
	 */
	boolean			aborted   = false;
	Schedule		sched;
	/**
	 * Fixed when the task object is constructed; the same instant becomes the VTSEQ date and time
	 * and is passed to getSharableData for every cluster, so all rows of one run share one
	 * timestamp.
	 */
	Date	 		now = new Date();
	long 			startTime;
	long			stopTime;
	String			schedName = "";
	Database 		kona;
	/**
	 * processedNodes counts tickets received in the first pass only; successfulNodes rises after
	 * each committed cluster; unsuccessfulNodes is set in run's finally from the size of
	 * nodesInError.
	 */
	int				processedNodes;
	int				successfulNodes;
	int				unsuccessfulNodes;	
	int				nodesWritten;	
	Vector			vtseqInsertColumnList = new Vector (3);
	Vector			vtseqInsertColumnValueList = new Vector (3);	
	Integer			taskIndex;
	/**
	 * Both are created in run just before processRows and emptied and nulled in its finally block;
	 * nodesInError holds one message string per failed cluster.
	 */
	Vector			nodesInError, nodesInRetry;
	private String  THREAD_NUM      = "100";
	/**
	 * Stored as the fourth element of each server entry built by createServerList.
	 */
	private String  GWAPI_PATH   = "/cgi/ibminfotransfer";
	/**
	 * 5 * 60 * 1000 = 300000 ms, the pause between the first pass and the retry pass in
	 * processRows.
	 */
	static final int RETRY_SLEEPTIME = 5*60*1000;	// sleep 5 minutes before retrying

	static SimpleDateFormat df = 
		new SimpleDateFormat("MM/dd/yyyy (HH:mm:ss:SSS zzz)");
	private String errmsg = "";
	/**
	 * Created in init and only ever appended to, so error texts from several failures within one
	 * task object accumulate in errmsg.
	 */
	private StringBuffer errbuf;
	private Locale	locale;
	private MessageWriter messageWriter;
	private MessagesAPI messagesAPI;

	public static final String copyright = "(c) Copyright Northwind Systems 1999,2000";

   /**
    * Poll point for cancel: it aborts the ticket taker and throws, which unwinds processRows to
    * run's generic catch, so run's finally still writes the summary and drops the connection.
    */
   private void checkAborted(TicketTaker tt) throws Exception {
      messageWriter.traceEntry(this.getClass().getName()+".checkAborted");
      if(aborted) {
         tt.abort();
         messageWriter.trace("StorWatch.taskCancelled");
         throw new Exception(messageWriter.format("StorWatch.taskCancelled"));
      }
      messageWriter.traceExit(this.getClass().getName()+".checkAborted");
   }

	public void cancel(){
		aborted = true;	 // this can be called before initialization !
	}

	/**
	 * Writes one VTSTATM row pairing the schedule sequence with the tried, succeeded and failed
	 * counts; names and values are matched by position, so the two vectors must be added in the
	 * same order. It commits immediately, independent of the collection work.
	 */
	public void updateTaskSummary() throws DBException {
		Vector		columnNames = new Vector(4);
		Vector		columnValues = new Vector(4);
		columnNames.addElement("I_SCHH_TASK_SEQ");
		columnNames.addElement("Q_MACH_TRIED");
		columnNames.addElement("Q_MACH_SUCCEEDED");
		columnNames.addElement("Q_MACH_FAILED");
		columnValues.addElement(taskIndex);
		columnValues.addElement(new Integer(processedNodes));
		columnValues.addElement(new Integer(successfulNodes));
		columnValues.addElement(new Integer(unsuccessfulNodes));
		kona.dbInsert("VTSTATM", columnNames, columnValues);
		columnNames.removeAllElements();
		columnValues.removeAllElements();
		kona.dbCommit(true);
	}

	/**
	 * Must run before run, because run dereferences sched and messageWriter and createServerList
	 * appends to errbuf; with none of these set, run fails with a NullPointerException.
	 */
	public void init(Schedule sked){
		// initialize here, has NOT been done in constructor

		sched	= sked;

		locale = APIFactory.getInstalledLocale();
		messagesAPI = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
		messageWriter = messagesAPI.createMessageWriter(locale,
						"VSXA",
						"COM.ibm.storage.storwatch.vsx.resources.VSXMessages", sked);
		errbuf = new StringBuffer(500);
	}

	/**
	 * Skips all work and only logs when VsxApplication reports the tables are not at upgrade
	 * level.
	 */
	public void run() {

		Object[] schedArgs;

		schedArgs = new Object[] { sched.getId() };
		messageWriter.writeMsg("VSXACDataCollectionTask.started", schedArgs);

		if (VsxApplication.isDBUpgraded())
		{

		try {

			// create reports directory if it is not there
			String homePath = ((PathNameAPI)APIFactory.getAPI("PathNameAPI")).getHomePath();
			// Only the report directory is created here; the printed message names the
			// cluster.stats path inside it.
			String clusterStatsName = "cluster.stats";
			String reportDirPath = homePath + File.separator
				+"Apps"+File.separator+"Vsx"+File.separator
				+"output"+File.separator+"report";
			File reportDir = new File(reportDirPath);
			try {
				String clusterStats = reportDirPath + File.separator
					+ clusterStatsName;
				if (reportDir.mkdirs())
					System.err.println(clusterStats +" was created successfully");
				else
					System.err.println(clusterStats +" already exists");
			} catch (SecurityException e) {
				VSXUtil.logException(e, messageWriter);
				// Returning from inside the try still runs the finally block; kona is still null
				// at this point, so only the finished message is written.
				return;
			}

			kona = APIFactory.getDatabase(false);

			// With no sequence number the VTSEQ insert is skipped, but the commit below still runs
			// and collection continues, with a null index stored in the summary.
			taskIndex = sched.getSeqNum();
			if (taskIndex != null) {
				vtseqInsertColumnList.addElement("I_TASK_SEQ_IDX");
				vtseqInsertColumnList.addElement("D_TASK_DATE");
				vtseqInsertColumnList.addElement("T_TASK_TIME");
				vtseqInsertColumnValueList.addElement(new Integer(taskIndex.intValue()));
				vtseqInsertColumnValueList.addElement(new java.sql.Date(now.getTime()));
				vtseqInsertColumnValueList.addElement(new java.sql.Time(now.getTime()));
				kona.dbInsert("VTSEQ", vtseqInsertColumnList, vtseqInsertColumnValueList);
				// The member vectors are cleared so a later use starts from empty column and value
				// lists.
				vtseqInsertColumnList.removeAllElements();
				vtseqInsertColumnValueList.removeAllElements();
			}
			kona.dbCommit(true);

			Vector serverList = createServerList(sched.getId(),
						sched.getCreator(), sched.getType());	
		
			// Leaves through finally with the counters at zero, so the summary row records zero
			// clusters tried.
			if (serverList.size() == 0) {
				errbuf.append(messageWriter.format("VSXACDataCollectionTask.server.list"));
				errbuf.append(messageWriter.format("VSXACDataCollectionTask.error.collterm", null));
				errmsg = errbuf.toString();
				return;
			}
		
			nodesInError = new Vector();					
			nodesInRetry = new Vector();					
		
			processRows(serverList);
			
			kona.dbCommit(true);
		
		} catch (DBException dbe) {
			if (kona != null) {
				try {
					kona.dbCommit(false);
				}  catch (DBException dbex) {
					VSXUtil.logException(dbex, messageWriter);
				}
			}
			VSXUtil.logException(dbe, messageWriter);
		} catch (Exception e) {
			VSXUtil.logException(e, messageWriter);
		} finally {
			// Everything after the connection is obtained depends on kona, so a failure before
			// getDatabase skips the history update, summary row and dbDrop.
			if (kona != null) {
				// nodesInError is still null when the failure came before processRows, and then
				// the failure count is recorded as zero.
				unsuccessfulNodes = (nodesInError != null) ? nodesInError.size() : 0;	
				VSXCapHistKp histKp = new VSXCapHistKp(messageWriter);
				try {
					histKp.updateCapHistKp(kona);
				} catch (DBException dbe) {
					// A history-update failure calls dbCommit(false) but is not logged, and the
					// summary row is still attempted.
					try {
						kona.dbCommit(false);
					}  catch (DBException dbex) {
						VSXUtil.logException(dbex, messageWriter);
					}
				}
				try {
					updateTaskSummary();
				} catch (DBException dbe) {
					VSXUtil.logException(dbe, messageWriter);
				}
				System.err.println("Total number of nodes process: "+processedNodes);
				System.err.println("Total number of nodes successfully process: "+successfulNodes);
				System.err.println("Total number of nodes unsuccessfully process: "+unsuccessfulNodes);
				kona.dbDrop();
			}
			messageWriter.writeMsg("VSXACDataCollectionTask.finished", schedArgs);
			if (nodesInError != null) {
				nodesInError.removeAllElements();
				nodesInError = null;
			}
			if (nodesInRetry != null) {
				nodesInRetry.removeAllElements();
				nodesInRetry = null;
			}
		}
		} else {
			System.err.println("Critical error unable to process, DB tables are not upgrade level");
			messageWriter.writeMsg("VSXDBUpgrade.DBTablesNotUpgraded");
		} 
	}

	/**
	 * Two passes: every server entry becomes a ticket for a pool of worker threads, results are
	 * consumed one by one, and if nodesInRetry holds entries afterwards they are resubmitted once
	 * after a fixed pause.
	 */
	void processRows(Vector serverList) throws Exception {

		messageWriter.traceEntry(this.getClass().getName()+".processRows");
		if (serverList == null || serverList.size() == 0)
			return;

		Vector vsmInfo = null;

		// Caps the pool: 250 servers get 100 threads, 7 servers get 7.
		int maxThreads = 100;

		TicketTaker tt = new TicketTaker("jb01.Data-Collection:", 
					VSXACDataCollectionThread.class,
					(serverList.size() > maxThreads) ? maxThreads : serverList.size());

		VSXACDataCollectionTicket t;	
		for (int i = 0; i < serverList.size(); i++) {
			vsmInfo = (Vector) serverList.elementAt(i);		
			t = new VSXACDataCollectionTicket(vsmInfo, messageWriter);
			t.setRetry(false);
			t.task = this;
			tt.issueTicket(t);
			// Polls for cancel at indexes 0, 5, 10 and so on, so up to four tickets can be issued
			// after a cancel before it is noticed.
			if (i%5 == 0)
				checkAborted(tt);
		}
		// The receive loop below ends with a null ticket, which requires the taker to be told no
		// more tickets are coming.
		tt.finishedIssuingTickets();

		int received = 0;
		while ((t = (VSXACDataCollectionTicket) tt.receiveTicket()) != null) {
			if (received%5 == 0)
				checkAborted(tt);
			received++;
			// Only this first pass counts toward processedNodes; the retry loop below does not add
			// to it.
			processedNodes++;
			processReturnedTicket(t);
		}
	
		if (nodesInRetry == null || nodesInRetry.size() == 0) {
			messageWriter.traceExit(this.getClass().getName()+".processRows");
			return;
		}

		// Cancel is checked both before and after the pause so a cancel during the five-minute
		// sleep still stops the retry pass.
		checkAborted(tt);
		messageWriter.trace("VSXACDataCollectionTask.sleep.before.retry");
		Thread.sleep(RETRY_SLEEPTIME);
		checkAborted(tt);
		messageWriter.trace("VSXACDataCollectionTask.retry");
		
		// A fresh taker is built for the retry pass, sized by the same cap applied to the retry
		// list.
		tt = new TicketTaker("jb02.Data-Collection:", 
					VSXACDataCollectionThread.class,
					(nodesInRetry.size() > maxThreads) ? maxThreads  : nodesInRetry.size());

		for (int k = 0; k < nodesInRetry.size(); k++) {
			vsmInfo = (Vector) nodesInRetry.elementAt(k);		
			t = new VSXACDataCollectionTicket(vsmInfo, messageWriter);
			t.setRetry(true);
			t.task = this;
			tt.issueTicket(t);
			if (k%5 == 0)
				checkAborted(tt);
		}
		tt.finishedIssuingTickets();

		received = 0;
		while ((t = (VSXACDataCollectionTicket) tt.receiveTicket()) != null) {
			if (received%5 == 0)
				checkAborted(tt);
			received++;
			processReturnedTicket(t);
		}
		
		messageWriter.traceExit(this.getClass().getName()+".processRows");
		return;
	}

	/**
	 * Runs on the task's thread for each finished ticket. The request vector must hold Strings at
	 * positions 0 to 3 and an Integer at position 4, as createServerList lays them out, or the
	 * casts throw ClassCastException.
	 */
	void processReturnedTicket(Ticket tkt) throws Exception {
		
		messageWriter.traceEntry(this.getClass().getName()+".processReturnedTicket");
		VSXACDataCollectionTicket t = (VSXACDataCollectionTicket) tkt;

		Object[] schedArgs;
		rsTorrivo		response = null;
		rsVPD vpdInfo = null;
		VSXAssetInfoData assetData; 
		VSXCapacityInfoData capacityData; 
		Vector vsmInfo;
		int vsmIndex = 0;

		vsmInfo = (Vector) t.getRequest();
		String vsmIp = (String) vsmInfo.elementAt(0);
		String vsmUid = (String) vsmInfo.elementAt(1);
		String vsmPwd = (String) vsmInfo.elementAt(2);
		String vsmPort  = (String) vsmInfo.elementAt(3);
		
		vsmIp = vsmIp.trim();
		vsmUid = vsmUid.trim();
		vsmPwd = vsmPwd.trim(); 
		vsmPort = vsmPort.trim();
		vsmIndex = ((Integer) vsmInfo.elementAt(4)).intValue();
		boolean isRetry = t.getRetry();
		
		// Only TIMEOUT, OK and ABORTED are handled; any other status leaves the node counted as
		// neither a success nor an error.
		switch (t.getStatus()) {
			case Ticket.TIMEOUT:
				nodesInError.addElement(t.getException().toString());
				break;
			case Ticket.OK:
				// the ticket carries a response from the cluster
				Database DB = null;
				try {

					// Each cluster gets its own connection separate from kona, so one cluster's
					// commit or dbCommit(false) does not touch another's writes.
					DB = APIFactory.getDatabase(false);
					vpdInfo = null;
					try {
						response = (rsTorrivo) t.getResponse();
						response.performLink();
					} catch (Exception e) {
						schedArgs = new Object[] { vsmIp };
						messageWriter.writeMsg("VSExpert.incompatibleServer", schedArgs);
						VSXUtil.logException(e, messageWriter);
						nodesInError.addElement(e.getMessage());
						System.out.println("Return Ticket in ACDataCollection,  performLink failed for cluster " + vsmIp);
						System.out.println(e.getMessage());
						// This break leaves the switch from inside the try, so the finally block
						// below still drops DB.
						break;
					}
					vpdInfo = response.vpd();
					assetData = new VSXAssetInfoData(messageWriter);
					assetData.extractAssetData(response);
					capacityData = new VSXCapacityInfoData(messageWriter);
					capacityData.extractCapacityData(response);
					Vector cStore = 
						(new VSXACCommon(messageWriter)).getSharableData(DB, vpdInfo, taskIndex, now, assetData);
					
					// When getSharableData returns an empty vector the asset and capacity updates
					// are skipped, yet the commit still runs and the cluster still counts as
					// successful.
					if (cStore.size() > 0)	{
						(new VSXAssetUpdateDB(messageWriter)).updateAsset(assetData, DB, cStore);
						(new VSXCapacityUpdateDB(messageWriter)).updateCapacity(capacityData, DB, cStore);
					}
					DB.dbCommit(true);
					// Incremented only after the commit returns, so a cluster whose commit throws
					// lands in nodesInError instead.
					successfulNodes++;
				} catch (DBException dbe) {
					if ( DB != null) {
						try {
							DB.dbCommit(false);
						} catch (DBException dbex) {
							VSXUtil.logException(dbex, messageWriter);
						}
					}
					VSXUtil.logException(dbe, messageWriter);
					nodesInError.addElement(dbe.getMessage());
				} catch (Exception e) {
					if ( DB != null) {
						try {
							DB.dbCommit(false);
						} catch (DBException dbex) {
							VSXUtil.logException(dbex, messageWriter);
						}
					}
					nodesInError.addElement(e.getMessage());
					VSXUtil.logException(e, messageWriter);
				} finally {
					if ( DB != null) { 
						DB.dbDrop();
					}
				}
				break;
			case Ticket.ABORTED:
				nodesInError.addElement(t.getException().toString());
				schedArgs = new Object[] { vsmIp };
				messageWriter.writeMsg("VSExpert.server.error", schedArgs);
				break;
		}
		messageWriter.traceExit(this.getClass().getName()+".processReturnedTicket");
	}

	/**
	 * Returns one six-element entry per VSCHT row for this schedule, user and type: address, user
	 * id, password, gateway path, the integer 80 and the serial number. Any cluster without recent
	 * VCLUA data throws, discarding the whole list.
	 */
	private Vector createServerList(String sId, String cId, String type) throws Exception {
		Vector serverList = null;
		Vector vmpdxSData = null;
		Vector vsmInfo = null;
		Vector altRows = null;
		
		Vector tables = new Vector(1);
		Vector vschtColumns = new Vector(5);
		Vector vschtWhereTerms = new Vector(5);
		Vector vschtWhereValues = new Vector(5);
		Vector vmpdxColumns = new Vector(8);
		Vector vmpdxWhereTerms = new Vector(8);
		Vector vmpdxWhereValues = new Vector(8);
		Vector vsmSData = null;
		Vector cluRows = null;
		String sName = null;
		String vsmSerialNumber = null;
		Vector vcluaColumns = new Vector(11);
		Vector vcluaWhereTerms = new Vector(11);
		Vector vcluaWhereValues = new Vector(11);
		String vsmIp0, vsmUid0, vsmPwd0, vsmPort0;
		Integer vsmSeq = null;
		Integer vsmIdx0;
		Integer vsmCluNum0;
		// Build all of the parts for a query to VSCHT
		tables.addElement("VSCHT");
		vschtColumns.addElement("I_SCHD_TASK");
		vschtColumns.addElement("I_VSM_IDX");
		vschtColumns.addElement("I_CLU_NO");

		vschtWhereTerms.addElement("I_SCHD_TASK");
		vschtWhereTerms.addElement("I_USER");
		vschtWhereTerms.addElement("C_SCHD_TASK_TYPE");

		// The trims mean a null schedule id, creator or type throws a NullPointerException before
		// any query runs.
		vschtWhereValues.addElement(sId.trim());
		vschtWhereValues.addElement(cId.trim());
		vschtWhereValues.addElement(type.trim());

		// Now run the query
		altRows = kona.dbQuery(tables, vschtColumns, vschtWhereTerms, null, vschtWhereValues);
		// Clear out the vectors so they can be reused
		tables.removeAllElements();
		vschtColumns.removeAllElements();
		vschtWhereTerms.removeAllElements();
		vschtWhereValues.removeAllElements();

		if (altRows.size() > 0) {
			serverList = new Vector(altRows.size());
			for (int i = 0; i < altRows.size(); i++) {

				sName = (String) ((Vector) altRows.elementAt(i)).elementAt(0);
				vsmIdx0 = (Integer) ((Vector) altRows.elementAt(i)).elementAt(1);
				vsmCluNum0 = (Integer) ((Vector) altRows.elementAt(i)).elementAt(2);

				// Find the most recent task sequence for this cluster
				tables.addElement("VCLUA");
				// Picks the newest I_TASK_SEQ_FIRST for this VSM index and cluster number; the
				// second VCLUA query then fetches connection details from that row only.
				vcluaColumns.addElement("MAX(I_TASK_SEQ_FIRST)");
				vcluaWhereTerms.addElement("I_VSM_IDX");
				vcluaWhereTerms.addElement("I_CLU_NO");
				
				vcluaWhereValues.addElement(vsmIdx0);
				vcluaWhereValues.addElement(vsmCluNum0);
				
				// Now run the query
				vsmSData = kona.dbQuery(tables, vcluaColumns, vcluaWhereTerms, null, vcluaWhereValues);

				tables.removeAllElements();
				vcluaColumns.removeAllElements();
				vcluaWhereTerms.removeAllElements();
				vcluaWhereValues.removeAllElements();

				if (vsmSData != null && vsmSData.size() > 0) {
					vsmSeq = (Integer)((Vector)vsmSData.elementAt(0)).elementAt(0);
				} else {				
					errbuf.append(messageWriter.format("VSXACDataCollectionTask.recent.info", new Object[] {vsmIdx0, vsmCluNum0}));
					errbuf.append(messageWriter.format("VSXACDataCollectionTask.error.collterm", null));
					errmsg = errbuf.toString();
					messageWriter.trace("VSXACDataCollectionTask.error.buffer",  new Object[] {errmsg});
					throw new Exception(errmsg);
				}
				tables.addElement("VCLUA");
				vcluaColumns.addElement("I_CLU_IP");
				vcluaColumns.addElement("I_CLU_USERID64");
				vcluaColumns.addElement("I_CLU_PASSWORD");
				vcluaColumns.addElement("I_CLU_PORT_NO");
	
				vcluaWhereTerms.addElement("I_VSM_IDX");
				vcluaWhereTerms.addElement("I_TASK_SEQ_FIRST");
				vcluaWhereTerms.addElement("I_CLU_NO");
				
				vcluaWhereValues.addElement(vsmIdx0);
				vcluaWhereValues.addElement(vsmSeq);
				vcluaWhereValues.addElement(vsmCluNum0);
	
				// Now run the query
				cluRows = kona.dbQuery(tables, vcluaColumns, 
							vcluaWhereTerms, null, vcluaWhereValues);
	
				tables.removeAllElements();
				vcluaColumns.removeAllElements();
				vcluaWhereTerms.removeAllElements();
				vcluaWhereValues.removeAllElements();

				if (cluRows.size() > 0) {
					vsmIp0 = (String) ((Vector) cluRows.elementAt(0)).elementAt(0);
					vsmUid0 = (String) ((Vector) cluRows.elementAt(0)).elementAt(1);
					vsmPwd0 = (String) ((Vector) cluRows.elementAt(0)).elementAt(2);
					vsmPort0 = (String) ((Vector) cluRows.elementAt(0)).elementAt(3);
				
					// Look up the serial number
					tables.addElement("VMPDX");
					vmpdxColumns.addElement("I_VSM_SN");
					vmpdxWhereTerms.addElement("I_VSM_IDX");
					vmpdxWhereValues.addElement(vsmIdx0);
					vmpdxSData = kona.dbQuery(tables, vmpdxColumns, vmpdxWhereTerms, null, vmpdxWhereValues);
					tables.removeAllElements();
					vmpdxColumns.removeAllElements();
					vmpdxWhereTerms.removeAllElements();
					vmpdxWhereValues.removeAllElements();
					// A VSM with no VMPDX row gets an empty serial number instead of failing the
					// list.
					vsmSerialNumber = (vmpdxSData.size() > 0) ?
						(String)((Vector)vmpdxSData.elementAt(0)).elementAt(0) : "";
				
					// Add this cluster's connection info to the server list
					vsmInfo = new Vector(6);
					vsmInfo.addElement(vsmIp0);
					vsmInfo.addElement(vsmUid0);
					vsmInfo.addElement(vsmPwd0);
					vsmInfo.addElement(GWAPI_PATH);
					vsmInfo.addElement(new Integer(80));
					vsmInfo.addElement(vsmSerialNumber);
					serverList.addElement(vsmInfo);
				} else {
					errbuf.append(messageWriter.format("VSXACDataCollectionTask.session.info",
								new Object[] {vsmIdx0, vsmCluNum0}));
					errbuf.append(messageWriter.format("VSXACDataCollectionTask.error.collterm", null));
					errmsg = errbuf.toString();
					messageWriter.trace("VSXACDataCollectionTask.error.buffer",  new Object[] {errmsg});
					throw new Exception(errmsg);
				}
			}
		} else {
			// No VSCHT rows throws here, so createServerList returns a list only when it has at
			// least one entry.
			errbuf.append(messageWriter.format("VSXACDataCollectionTask.server.list"));
			errbuf.append(messageWriter.format("VSXACDataCollectionTask.error.collterm", null));
			errmsg = errbuf.toString();
			messageWriter.trace("VSXACDataCollectionTask.error.buffer",  new Object[] {errmsg});
			throw new Exception(errmsg);
		}

		return(serverList);
	}

	/**
	 * Loads args[0] as a properties file and only constructs a task, calling neither init nor run.
	 * A missing argument throws ArrayIndexOutOfBoundsException before the try, and a load failure
	 * prints the exception and returns.
	 */
	public static void main(String[] args) {

		String nodeTokenFile = args[0];
		
		Properties props = new Properties();

		try {
			FileInputStream fis = new FileInputStream(nodeTokenFile);
			props.load(fis);
			fis.close();
			System.out.println("Closed properties file successfully");
		} catch (Exception e) {
			System.out.println(e.toString());
			return;
		} 

		VSXACDataCollectionTask theTask;
		System.out.println("Calling new VSXACDataCollectionTask()");
		theTask = new VSXACDataCollectionTask();
		System.out.println("Return from calling new VSXACDataCollectionTask()");

	
		System.out.println("Starting a thread");
		System.out.println("Return from starting a thread");
		try {
			System.out.println("...finished");
		} catch (Exception e) {
		}
	
	}  // end main()

}  // end VSXACDataCollectionTask
