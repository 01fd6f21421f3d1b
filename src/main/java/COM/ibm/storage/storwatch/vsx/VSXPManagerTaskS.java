package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.util.tickettaker.Ticket;
import COM.ibm.storage.util.tickettaker.TicketTaker;

import java.util.Vector;

import torrivo.info.rsTorrivo;

/**
 * This class runs as a thread and handles the processing of this work:
 * 1) it obtains the System Account Userid and Password defined
 *    for each VersaStor Management Server under this Schedule. 
 * 2) it issues a ticket for each VersaStor Management Server under
 *    this Schedule to a TicketTaker running VSXPManagerThreadS workers.
 *
 */
public class VSXPManagerTaskS extends Thread {

	//
	// Constants - Static Final Fields
	//

	/**
	 * <p> Debug flag.
	 */         
	private static final boolean pDebug = true;

	//
	// Instance variables
	//
	private boolean enable;
	private int frequency;
	private int hostPortNumber;
	private int taskID;
	private String hostReceiver;
	private String GWAPI_PATH = "/cgi/ibminfotransfer";
	MessageWriter messageWriter;
	String schedName = "";
	String schedUserid = "";
	String schedType = "";
	Database perfDB;
	int processedNodes;
	int successfulNodes;
	int unsuccessfulNodes;
	Integer taskIndex;
	Vector nodesInError;
	boolean bCertExpire = false;
	private String errmsg = "";
	private StringBuffer errbuf;
	VSXPerformanceTask vsxPerf;
	public static final String copyright = "(c) Copyright Example Corporation 1999, 2000";

    //--------------------------------------------------------------------------

    /**
     * A <code>VSXPManagerTaskS</code> constructor.
     *
     * @param vsxPerf, <code>VSXPerformanceTask</code>
     *
     */
	public VSXPManagerTaskS(VSXPerformanceTask vsxPerf) {
		messageWriter = vsxPerf.getMessageWriter();
		taskID = vsxPerf.getTaskId();
		enable = vsxPerf.getEnable();
		hostReceiver = vsxPerf.getHostReceiver();
		hostPortNumber = vsxPerf.getPortNumber();
		frequency = vsxPerf.getFrequency();
		schedName = vsxPerf.getScheduleID();
		schedUserid = vsxPerf.getScheduleUserID();
		schedType = vsxPerf.getScheduleType();
		this.vsxPerf = vsxPerf;
		// As a daemon thread, this task does not keep the JVM running on its own.
		setDaemon(true);

	}

	//--------------------------------------------------------------------------

    /**
     * This method reads the servers of this schedule and enables or disables
     * performance statistics collection on each of them.
     *
     */
	public void run() {
		String logMsg  = "";
		Object[] tokens1 = { schedName };
		messageWriter.trace("VSXPManagerTask.started", tokens1);
		System.out.println("taskID: " + taskID + " , " + 
				   "Schedule ID: " + schedName + " , " + 
			           "Schedule userid: " + schedUserid + " , " + 
		                   "Schedule type: " + schedType + " , " + 
		                   "enable: " + enable + " , " + 
				   "hostReceiver: " + hostReceiver + " , " + 
				   "hostPortNumber: " + hostPortNumber + " , " + 
				   "frequency: " + frequency );
		String isEnable = "";
		if ( enable )
			isEnable = "enable";
		else
			isEnable = "disable";
		// The frequency is traced divided by 60 with whole-number division, so 900 is shown as 15
		// and 90 as 1.
		messageWriter.trace("VSXPManagerTask.init.values",
			new Object[] {
		                new Integer(taskID),
		                schedName.trim(),
		                schedUserid.trim(),
		                schedType.trim(),
		                isEnable,
		                hostReceiver.trim(),
		                new Integer(hostPortNumber),
		                new Integer(frequency/60) });
		try {
			perfDB = APIFactory.getDatabase(false);
			// Access the database and obtain the userid and the password
			// for the VersaStor Management Servers to be processed by this task.
			Vector serverList = createServerList(schedName, schedUserid, schedType);

			if( !enable )
				perfDB.dbCommit(false);

			if ( serverList.size() != 0 ) {
				// For a 'disable' request, servers still marked "N" are
				//   left out of the list to be processed.
				nodesInError = new Vector();
				// This is the same Vector as serverList, not a copy, so the removals below also
				// shrink serverList.
				Vector enableServerList = serverList; 	
				if (enable == true) {
					// On enable, each server's trimmed IP is stored in vsxPerf at the same index
					// it has in the list. markException later finds servers by IP in that list.
					for (int i = 0; i < enableServerList.size(); i++) {
						Vector obj = (Vector) enableServerList.elementAt(i);
				       		String ipAddress = ((String) obj.elementAt(0)).trim();
						vsxPerf.putServerList(i, ipAddress);
					}
				}
				else {
					String[][] incomingServerList = vsxPerf.getServerList();
					for ( int i = 0; i < incomingServerList.length; i++) {
						// On disable, every incoming server with status "N" is taken out of the
						// list, so it is not processed. Only the first matching entry is removed
						// for each one.
						if ( incomingServerList[i][1].equals("N") ) {
		       		        		boolean match = false;	
		       		        		String ipAddress = incomingServerList[i][0].trim();
							for (int j = 0; j < enableServerList.size(); j++) {
								Vector obj = (Vector) enableServerList.elementAt(j);
		       		        			String testIpAddress = ((String) obj.elementAt(0)).trim();
								if ( testIpAddress.equals(ipAddress) ) {
									enableServerList.removeElementAt(j);
									match = true;
									System.out.println("Storage server " + ipAddress + 
									    " will not will be disabled for perf stats collection when this task ends.");
									break;
								}
							} 
							if  ( match == false ) {
								System.out.println("Did not find server: " + ipAddress);
							}
						} 
					}
				}
				processRows( enableServerList );
			}
			else {
				errbuf.append(messageWriter.format("VSXACDataCollectionTask.server.list"));
				errbuf.append(messageWriter.format("VSXPerformanceTask.coll.term", null));
				errmsg = errbuf.toString();
				messageWriter.writeMsg(errmsg);
			}
			
		} catch (DBException e) { 
			System.out.println("Database exception in PManagerTaskS, task ID: " + taskID);
			if (perfDB != null) {
               	try { perfDB.dbCommit(false); } catch(DBException dbe) {}
			}
			e.printStackTrace(System.err);
            messageWriter.writeException(e);
		} catch (Exception e) {
			System.out.println("Java exception in PManagerTaskS, task ID: " + taskID);
			if (perfDB != null) {
               	try { perfDB.dbCommit(false); } catch(DBException dbe) {}
			}
			e.printStackTrace(System.err);
            messageWriter.writeException(e);
		} finally {
			if (perfDB != null)
				perfDB.dbDrop();
			// This counts one error string per failed ticket. It must be read before nodesInError
			// is cleared below.
			unsuccessfulNodes = (nodesInError != null) ? nodesInError.size() : 0;
			System.out.println("*** Total number of nodes en(dis)abled: " + processedNodes  + " task ID: " + taskID);
			System.out.println("*** Total number of nodes successfully en(dis)abled: " + successfulNodes);
			System.out.println("*** Total number of nodes unsuccessfully en(dis)abled: " + unsuccessfulNodes);
        		messageWriter.trace("VSXPManagerTask.finished", tokens1);
			if (nodesInError != null) {
				nodesInError.removeAllElements();
				nodesInError = null;
			}
			// This runs in finally, so vsxPerf is told the thread has finished even after a
			// database error, another exception or a cancel.
			vsxPerf.putThreadComplete();
		}
	} // run



	/**
	 * Process the server list by creating a TicketTaker and one ticket per server
	 *
	 * @param   serverList   the Vector of server connection data
	 *
	 */
	void processRows( Vector serverList ) throws Exception {
		// Receives the list built by createServerList. Any cancel exception thrown here goes up to
		// run(), whose finally still reports the counts.
		messageWriter.traceEntry(getClass().getName() + ".processRows");

		// Return immediately if there are no rows to process ...
		if ((serverList== null) || (serverList.size() == 0)) {
			return;
		}
	
		// Initialize the tickettaker
		int max_tickets = 100; 
		String label = schedName.trim() + "." + "Data-Collection";
		messageWriter.trace("VSXPManagerTask.createTickettaker", new Object[] { label, new Integer(max_tickets)});
		// One worker per server, capped at 100. For example, 3 servers get 3 workers and 250
		// servers get 100.
		TicketTaker tt = new TicketTaker(schedName +".Data-Collection" + ":",
			VSXPManagerThreadS.class , 
			                 (serverList.size() > max_tickets) ? max_tickets : serverList.size());

		// Loop through and create tickets for every server
		for (int i=0; i < serverList.size(); i++) {

			Vector obj = (Vector) serverList.elementAt(i);
			// Create Ticket holding the connection data for this server
			VSXPManagerTicketS vsxMgrTicket = new VSXPManagerTicketS(obj, bCertExpire, messageWriter);
			vsxMgrTicket.setRetry(false);

			// The ticket keeps a reference back to this task.
			vsxMgrTicket.task = this;
			messageWriter.trace("VSXPManagerTask.issue.ticket");
			System.out.println("Issuing a Ticket ...");
			tt.issueTicket(vsxMgrTicket);
			messageWriter.trace("VSXPManagerTask.return.ticket");
			System.out.println("Return from issuing a Ticket ...");
			
			// Do an abort check
			if ((i % 5) == 0) {
				checkAborted(tt);
			}
		}

		messageWriter.trace("VSXPManagerTask.finish.tickets");
		// Issuing must be closed before receiving starts. The loop below ends when receiveTicket
		// returns null.
		tt.finishedIssuingTickets();
		Ticket nextreturnedTicket;
		int i = 0;
		while ((nextreturnedTicket = tt.receiveTicket()) != null) {
			// Every 5 tickets do an abort check
			if ((i % 5) == 0) {
				checkAborted(tt);
			}
			i++;
			// Every returned ticket is counted here, whatever its status. successfulNodes only
			// grows when enableMachine returns normally.
			processedNodes++;
			processReturnedTicket(nextreturnedTicket);
		}  // while
		messageWriter.traceExit(getClass().getName() + ".processRows");
	} // processRows




	/**
	 * Handles a ticket returned by the TicketTaker and enables or disables
	 * the server it was issued for.
	 *
	 * @param returnedTicket the returned ticket
	 */
	void processReturnedTicket(Ticket returnedTicket) throws Exception {
		messageWriter.traceEntry(getClass().getName() + ".processReturnedTicket");
		// Cast to the VSXPManagerTicketS object
		VSXPManagerTicketS vsxTicket = (VSXPManagerTicketS)returnedTicket;
		// The request Vector has the layout built in createServerList: 0 IP, 1 userid, 2 password,
		// 3 path, 4 Integer port, 5 serial.
		Vector requestVector = (Vector)returnedTicket.getRequest();
		String ipaddr = (String)requestVector.elementAt(0);
		String vssaUserid = (String)requestVector.elementAt(1);
		String vssaPassword = (String)requestVector.elementAt(2);
		String uri = (String)requestVector.elementAt(3);
		int port = ((Integer)requestVector.elementAt(4)).intValue();
		String strIpAddr = ipaddr.trim();
		String strUserid = vssaUserid.trim();
		String strPswd = vssaPassword.trim();
		String strUrl = uri.trim();
		boolean bRetry = vsxTicket.getRetry();
		// This local variable hides the field. Each returned ticket opens its own connection and
		// drops it in finally.
		Database perfDB = null; 
		try {
			perfDB = APIFactory.getDatabase(false);
			// Only statuses 1, 2 and 3 are handled. Any other status is counted as processed but
			// neither as a success nor as an error.
			switch(returnedTicket.getStatus()) {
				case Ticket.OK: // ticket carries a response
					rsTorrivo seashell = null;
					try {
						// Get the seashell
						seashell = (rsTorrivo)returnedTicket.getResponse();
						// Link to the server
						seashell.performLink();
					} catch (Exception e) {
						// A failed link records the error and marks the server. The break leaves
						// the switch, so enableMachine is not attempted.
						nodesInError.addElement(e.toString());
						markException(strIpAddr);
						messageWriter.writeMsg("VSExpert.incompatibleServer",
						                    		new Object[] { strIpAddr });
						VSXUtil.logException(e, messageWriter);
						// For debugging
						System.out.println("Return Ticket, PC task ID: " + taskID + " performLink failed for cluster " + strIpAddr);
						System.out.println(e.getMessage());
						break;
					}
					VSXPManagerS vsxMgrS = new VSXPManagerS( taskID, messageWriter );

					try {
						// Configuration data is only extracted on enable. A disable only changes
						// the collection setting.
						if ( enable ) {
							// Extract the configuration data
							vsxMgrS.extractConfigData( seashell, perfDB );
						}
						// Enable or disable the node for statistics collection.
						vsxMgrS.enableMachine( seashell, requestVector, enable, hostReceiver, hostPortNumber, frequency );
						successfulNodes++;
					} catch (Exception e) {
						nodesInError.addElement(e.toString());
						markException(strIpAddr);
						System.out.println(e.getMessage());
						break;
					}
					break;
				case Ticket.TIMEOUT: // ticket ended with an exception
					nodesInError.addElement(returnedTicket.getException().toString());
					markException(strIpAddr);
					if (perfDB != null)
						perfDB.dbCommit(false);
					break;
				case Ticket.ABORTED: // ticket ended with an exception
					nodesInError.addElement(returnedTicket.getException().toString());
					markException(strIpAddr);
					if (perfDB != null) perfDB.dbCommit(false);
					break;
			} // switch
		} catch (DBException e) {
			if (perfDB != null) {
                try { perfDB.dbCommit(false); } catch(DBException dbe) { VSXUtil.logException(dbe, messageWriter); }
			}
			VSXUtil.logException(e, messageWriter);
		} catch (Exception e) {
			if (perfDB != null) { 
				try { perfDB.dbCommit(false); } catch(DBException dbe) { VSXUtil.logException(dbe, messageWriter); }
			}
			VSXUtil.logException(e, messageWriter);
		} finally {
			if (perfDB != null) perfDB.dbDrop();
		}
		messageWriter.traceExit(getClass().getName() + ".processReturnedTicket");
	} // processReturnedTicket


	//--------------------------------------------------------------------------

/**
 * Checks if the user has cancelled the task.  If it has, then tell the TicketTaker
 * to abort and then throw an Exception
 *
 * @param ticketTaker this is the TicketTaker object managing the threads
 *
 * @exception Exception if task has been cancelled by the user
 */
	private void checkAborted(TicketTaker ticketTaker) throws Exception {
		messageWriter.traceEntry(getClass().getName() + ".checkAborted");
		// abort() stops further tickets from being handed out. The exception then ends
		// processRows.
		if (vsxPerf.getAbortStatus()) {
			// Do not allow any further tickets to be given out
			ticketTaker.abort();
			messageWriter.trace("StorWatch.taskCancelled");
			throw new Exception(messageWriter.format("StorWatch.taskCancelled"));
		}
		messageWriter.traceExit(getClass().getName() + ".checkAborted");
	} // checkAborted






	//--------------------------------------------------------------------------

/**
 * Builds the list of servers under the given schedule. Each entry holds
 * the cluster IP, userid, password, gateway path, port 80 and the serial number.
 *
 * @exception Exception if the schedule has no servers or their data is missing
 */
private Vector createServerList( String schedID, String schedUserID, String schedType) throws Exception {
		// The query Vectors are reused and emptied after each dbQuery call. Every query must
		// therefore start from empty Vectors.
		Vector tabArray = new Vector(1);
        	Vector colArray = new Vector(5);
        	Vector whereArray = new Vector(5);
        	Vector valArray = new Vector(5);

		Vector colArray_a = new Vector(8);
        	Vector whereArray_a = new Vector(8);
        	Vector valArray_a = new Vector(8);
		Vector selectArray_a = null;

        	Vector colArray_b = new Vector(8);
        	Vector whereArray_b = new Vector(8);
        	Vector valArray_b = new Vector(8);
		Vector resultVector = null;

		// A fresh buffer is made on each call. Error messages are appended to it before the
		// exception is thrown.
		errbuf = new StringBuffer(500);

		// Query the scheduling table for the various servers under this schedule
        	tabArray.addElement("VSCHT");
        	colArray.addElement("I_SCHD_TASK");
        	colArray.addElement("I_VSM_IDX");
        	colArray.addElement("I_CLU_NO");


        	whereArray.addElement("I_SCHD_TASK");
        	whereArray.addElement("I_USER");
        	whereArray.addElement("C_SCHD_TASK_TYPE");
        	valArray.addElement(schedID.trim());
        	valArray.addElement(schedUserID.trim());
        	valArray.addElement(schedType.trim());
        	resultVector = perfDB.dbQuery(tabArray, colArray, whereArray, null, valArray);
        	tabArray.removeAllElements();
        	colArray.removeAllElements();
        	whereArray.removeAllElements();
        	valArray.removeAllElements();
		if ( resultVector.size() > 0 ) {
			Vector returnVect = new Vector(resultVector.size());

			for ( int i=0; i < resultVector.size(); i++ ) {
				String schedTask = (String)((Vector) resultVector.elementAt(i) ).elementAt(0);
				Integer myVSMIDX = (Integer) ((Vector) resultVector.elementAt(i) ).elementAt(1);
				Integer myCluNoVal = (Integer) ((Vector) resultVector.elementAt(i) ).elementAt(2);
			
				// Find the latest task sequence recorded for this cluster
	        		tabArray.addElement("VCLUA");
	
	        		// This finds the highest task sequence recorded for this cluster. The next
	        		// query uses it to pick that record.
	        		colArray_a.addElement("MAX(I_TASK_SEQ_FIRST)");
	
					whereArray_a.addElement("I_VSM_IDX");
					whereArray_a.addElement("I_CLU_NO");
					valArray_a.addElement(myVSMIDX);
					valArray_a.addElement(myCluNoVal);

					Vector returnVald = perfDB.dbQuery(tabArray, colArray_a, whereArray_a, null, valArray_a);
					tabArray.removeAllElements();
					colArray_a.removeAllElements();
					whereArray_a.removeAllElements();
					valArray_a.removeAllElements();

					Integer taskSeqFirst = null;
					if ( returnVald != null && returnVald.size() != 0 ) {
						taskSeqFirst = (Integer) ((Vector) returnVald.elementAt(0) ).elementAt(0);
						System.err.println("exit datacollection init");

						tabArray.addElement("VCLUA");
       						colArray_b.addElement("I_CLU_IP");
       						colArray_b.addElement("I_CLU_USERID64");
       						colArray_b.addElement("I_CLU_PASSWORD");
       						colArray_b.addElement("I_CLU_PORT_NO");
       						whereArray_b.addElement("I_VSM_IDX");
       						whereArray_b.addElement("I_TASK_SEQ_FIRST");
       						whereArray_b.addElement("I_CLU_NO");
						valArray_b.addElement(myVSMIDX);
						valArray_b.addElement(taskSeqFirst);
						valArray_b.addElement(myCluNoVal);
						Vector infoOnNode = perfDB.dbQuery(tabArray, colArray_b, whereArray_b, null, valArray_b);
						tabArray.removeAllElements();
						colArray_b.removeAllElements();
						whereArray_b.removeAllElements();
						valArray_b.removeAllElements();

						// One server without a matching record ends the whole list with an
						// exception. No partial list is returned.
						if ( infoOnNode.size() > 0 ) {
						} else {
        					errbuf.append(messageWriter.format("VSXACDataCollectionTask.session.info", new Object[] { myVSMIDX, myCluNoVal }));
        					errbuf.append(messageWriter.format("VSXPerformanceTask.coll.term", null));
        					errmsg = errbuf.toString();
        					messageWriter.trace("VSXACDataCollectionTask.error.buffer", new Object[] { errmsg });
        					throw new Exception( errmsg );
		
						}
						String cluIP = (String) ((Vector) infoOnNode.elementAt(0) ).elementAt(0);
						String userID = (String) ((Vector) infoOnNode.elementAt(0) ).elementAt(1);
						String pswd = (String) ((Vector) infoOnNode.elementAt(0) ).elementAt(2);
						String cluPort = (String) ((Vector) infoOnNode.elementAt(0) ).elementAt(3);
	
						// Look up the serial number of the management server
	        				tabArray.addElement("VMPDX");

		        			selectArray_a = new Vector(3);	
		        			selectArray_a.addElement("I_VSM_SN");
		
						// whereArray and valArray were emptied after the first query, so only this
						// one condition applies.
						whereArray.addElement("I_VSM_IDX");
						valArray.addElement(myVSMIDX);
						
						Vector returnVale = perfDB.dbQuery(tabArray, selectArray_a, whereArray, null, valArray);
		        			tabArray.removeAllElements();
						selectArray_a.removeAllElements();
		        			whereArray.removeAllElements();
						valArray.removeAllElements();
						
						// The serial stays an empty string when the serial-number table has no row
						// for this index.
						String vsmSerial = "";
						if ( returnVale.size() > 0 ) {
							vsmSerial = (String) ((Vector) returnVale.elementAt(0) ).elementAt(0);
						}
						
						Vector insertThis = new Vector(6);
						// Add to this vector
						insertThis.addElement( cluIP );
						insertThis.addElement( userID );
						insertThis.addElement( pswd );
						insertThis.addElement( GWAPI_PATH );
						// Every entry gets the port 80 and the path GWAPI_PATH.
						insertThis.addElement( new Integer( 80 ) ); 
						insertThis.addElement( vsmSerial );
						returnVect.addElement( insertThis );
					}
					else {
        					errbuf.append(messageWriter.format("VSXACDataCollectionTask.recent.info", new Object[] { myVSMIDX, myCluNoVal }));
        					errbuf.append(messageWriter.format("VSXPerformanceTask.coll.term", null));
        					errmsg = errbuf.toString();
        					messageWriter.trace("VSXACDataCollectionTask.error.buffer", new Object[] { errmsg });
        					throw new Exception( errmsg );
					}
	

			} // resultVector
			// This is reached only when every schedule row produced an entry.
			return returnVect;
		}
       		// This is reached only when the schedule query returned no rows.
       		errbuf.append(messageWriter.format("VSXACDataCollectionTask.server.list"));
       		errbuf.append(messageWriter.format("VSXPerformanceTask.coll.term", null));
       		errmsg = errbuf.toString();
       		messageWriter.trace("VSXACDataCollectionTask.error.buffer", new Object[] { errmsg });
       		throw new Exception( errmsg );
	}

	/**
	 * Mark the specified storage server as having caused an exception.
	 *
	 * @param node the storage server
	 */
	private void markException(String node) {
		String[][] tmpServerNodes = vsxPerf.getServerList();
		messageWriter.writeMsg("VSExpert.server.error", new Object[] { node } );
		for (int i = 0; i < tmpServerNodes.length; i++) {
			// The comparison is an exact string match. Every matching entry gets column 2 set to
			// "Y", because the loop does not stop at the first one.
			if (tmpServerNodes[i][0].equals(node)) {
				vsxPerf.setServerListStatus(i, 2, "Y");
			}
		}
	} // markException

	static Class class$(String s)
	{
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
