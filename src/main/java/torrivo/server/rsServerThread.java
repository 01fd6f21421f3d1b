package torrivo.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

import torrivo.tools.rsObjectCompressor;
import torrivo.tools.rsProgress;

/** This class encompasses an individual server thread. It reads an incoming
 *  request, redirects it to the Process Thread (rsProcessThread) for the
 *  actual processing and eventually returns the response.<br>
 *  The response might not be the actual information requested, but instead a
 *  request to the client to open a separate socket for receiving the data.
 */
class rsServerThread extends Thread {
	/** Object reference to the link which constructed this thread. 
	 */
	private   rsServerLink         slParent;
	/** Reference to the Intranode Server. It is set to null once the primary
	 *  response has been written to the pipe.
	 */
    private   rsIntranodeServer_J  nsIntranode;    
	/** Session ID of this thread.
	 */
    private   int                  iSessionID;
	/** Transaction ID of this communication, read from the request and sent
	 *  back with every response.
	 */
    private   int                  iTransID;
	/** Status of the response which will be sent back. Used by the server
	 *  to decide how the client should treat the data that will follow.
	 */
	private   int                  iStatResponse;
	/** Raw stream used for reading the request.
	 */
	private   InputStream          uisRead;
	/** Object stream based on the uisRead raw stream, used for reading an object from 
	 *  the other side of the connection.
	 */
	private   ObjectInputStream    oisRead;  
	/** Raw stream used for writing only.
	 */
    private	  OutputStream         uosWrite;
	/** Object stream used for writing response objects, either on top of the
	 *  uosWrite raw stream or of the secondary socket.
	 */
    private	  ObjectOutputStream   oosWrite;
    /** a Date object storing the time of record of this server instance;
	 *  reset when the request is read.
	 */
    private   Date                 dTimeOfRecord;
    /** Group of Threads this thread belongs to.
     */
    private   ThreadGroup          tgGroup;
    /** Internal number of this thread, used for informational purposes. 
     */
    private   int                  iThrdNm;
	/** Reference to the process thread that will be invoked in order to act
	 *  on a received request. It runs as a separate thread so that the current
	 *  thread can send heart beats and progress data to the client meanwhile.
	 */
    private   rsProcessThread      rptProc;
	/** Server socket to be created if a subsequent socket is needed to be opened
	 *  in order to transmit an object which is marked as requiring a new call.
	 */
    private   ServerSocket         ssoc;
	/** Socket used for the secondary communication between client and server. Only
	 *  if the primary socket does not suffice for a complete object transmission.
	 */
    private   Socket               socComm;
	/** Flag in the client options marking an extended session.
	 */
    private   final static int     statusExSession = 32;
	/** Warning status set once the process thread has been started.
	 */
	private   final static int	   warningNullResponse = 2;


    //-------------------------------------------------------------------------

	/** Constructor of the class. All fields are initialised through this.
	 */
	rsServerThread(rsServerLink slParent, rsIntranodeServer_J nsIntranode,
				   int iSessionID, ThreadGroup tgGroup, int iThrdNm) {
     super(tgGroup, new StringBuffer("rsServerThread-").append(iThrdNm).toString());
     this.slParent      = slParent;
	 this.nsIntranode   = nsIntranode;
	 this.iSessionID    = iSessionID;
	 iStatResponse 		= 0;
	 iTransID           = 0;

	 uisRead            = null;
	 oisRead            = null;
	 uosWrite           = null;
	 oosWrite           = null;

	 this.tgGroup       = tgGroup;
	 this.iThrdNm       = iThrdNm;

	 rptProc            = null;

	 ssoc               = null;
	 socComm            = null;
     dTimeOfRecord      = new Date();
	 }

    //-------------------------------------------------------------------------

    /** Returns the time of record of this server instance.
	 *  @return A Date object indicating the time of record.
     */
    public final Date timeOfRecord() {
     return dTimeOfRecord;
     }

    //-------------------------------------------------------------------------

    /** The main body of the thread. Reads the request, hands it to a process
	 *  thread and sends back its response; any exception is reported to the
	 *  info provider of the link.
	 */
    public void run() {
	 Object              pgsNotif = null;
     Object			     rrqReq = null;
	 String              strRptName = null;
	 boolean             bCompressed = false;

	 try {
		/* Acquire the input stream of the intranode pipe for this session. */
		uisRead = nsIntranode.acquireInputStream(0 /*long timeout*/, iSessionID);

		/* The whole stream is enclosed in an object stream (ObjectInputStream), from
		 * which all info for the rsRequest object is obtained.
		 */
		oisRead = new ObjectInputStream(uisRead);
		oisRead.setObjectInputFilter(rsRequest.STREAM_FILTER);
		dTimeOfRecord = new Date();

		/* Reading the invocation values: the session ID (ignored), the unique
		 * transaction ID of this communication, and the client options.
		 */
		oisRead.readInt();
		iTransID        	= oisRead.readInt();
		int iClientOpts 	= oisRead.readInt();

		/* Then the request object, which is passed to the process thread. */
		rrqReq = oisRead.readObject();

		/* Close stream so other threads can work with pipe handle. */
		nsIntranode.releaseInputStream(uisRead);
		uisRead = null;

		oisRead.close();
		oisRead = null;

		/* Check if the object to read was compressed */
		if (rrqReq instanceof rsObjectCompressor) {
			rrqReq = ((rsObjectCompressor)rrqReq).getObject();
			bCompressed = true;
			}

		/* Set the options value to the request object. */
		((rsRequest)rrqReq).setAuthLevel(iClientOpts & 28);
		if ((iClientOpts & statusExSession) != 0)
			((rsRequest)rrqReq).setExSession(true);

		/* The process thread actually processes the request. */
		rptProc = new rsProcessThread(slParent, rrqReq, tgGroup, iThrdNm);
		strRptName = rptProc.getName();

		synchronized(rptProc) {
			rptProc.start();

			try{
				/* Wait up to 30 sec for the thread to get going. */
	 			rptProc.wait(30000);
				}
			catch(InterruptedException ie) {}

			/* Get the progress notifier of the process thread, if any. */
			if (slParent.progressProvider() != null)
				pgsNotif = slParent.progressProvider().getProgressNotifier(strRptName);
			}

		/* The default value at this point is set to warning, as we will assume the connection
		 * will be cut. If that will indeed happen, specific error messages should be thrown from
		 * there.
		 */
		iStatResponse = warningNullResponse;

		/* If the process has declared a progress notifier, start the monitoring procedure.
		 */
    	if (pgsNotif != null)
			monitorProgress(rptProc, strRptName, pgsNotif);

		/* In any case, wait for the process thread to finish, sending heart beats
		 * meanwhile.
		 */
		waitForCompletion(rptProc);

		/* The requested action has finished, so now send the response object.
		 */
		sendToClient(rptProc.getResponse(), rptProc, bCompressed);
		}

     catch (Exception e) {
	  int iErrorLevel = (rrqReq == null) ? 4 : 8;
      slParent.infoProvider().errorNotification(iErrorLevel, e);
      synchronized (slParent) {
        slParent.iStatus |= iErrorLevel;
        }
      }

     finally {
	  cleanUp();
      }

     }

    //-------------------------------------------------------------------------

	/** Suspends the execution of the current thread until the other thread
	 *  finishes. Upon wakeup if the other thread is still alive, a dummy
	 *  response object is sent that will signify for the client a heart beat.
	 *  @param thrdWait the thread to wait for (the process thread).
	 *  @throws Exception one of the underlying calls failed, or the connection
	 *          was broken.
	 */
    private void waitForCompletion(Thread thrdWait) throws Exception {

	 /* This will block the current thread until the called
	  * thread dies */
	 while (thrdWait.isAlive()) {
		try{
	        thrdWait.join(15000);
	        }
	     catch(InterruptedException ie) {}

		if (thrdWait.isAlive())	 // just a heart beat
			sendHeartbeat(thrdWait);
		}
     }

    //-------------------------------------------------------------------------

	/** Wait for an object notification signal from the progress notifier object
	 *  of the process thread. After each wake-up, retrieve the current progress
	 *  object and forward it to the client, for as long as the process thread is
	 *  alive and a progress object is available.
	 *  In any case, the waiting timeout is set to 15 seconds.
	 *  @param thrdWait the process thread under monitoring.
	 *  @param strRptName the name of the process thread (to be used for getProgressObj()
	 *         calls)
	 *  @param pgsNotif the progress notifier object
	 *  @throws Exception one of the underlying calls failed, or the connection
	 *          was broken.
	 */
    private void monitorProgress(Thread thrdWait, String strRptName, Object pgsNotif)
    throws Exception {
     rsProgress prgProg = null;

     do {
		synchronized(pgsNotif) {
			try{
				 pgsNotif.wait(15000);
				 }
			catch(InterruptedException ie) {}

			prgProg = slParent.progressProvider().getProgressObj(strRptName);
			}

		if ((thrdWait.isAlive()) && (prgProg != null)) 
			sendToClient(prgProg, thrdWait, false);
		} while ((thrdWait.isAlive()) && (prgProg != null));
    }

    //-------------------------------------------------------------------------

	/** Sends a dummy response object to the client as a heart beat.
	 *  @param thrd the thread on behalf of which the heart beat is sent.
	 *  @throws Exception one of the underlying calls failed, or the connection
	 *          was broken.
	 */
    private void sendHeartbeat(Thread thrd) throws Exception {
	 sendToClient(new rsResponse(-1, 0, null, null), thrd, false);
	 }

    //-------------------------------------------------------------------------

	/** Sends a response object to the client, creating if necessary a subsequent
	 *  socket-based communication, if the object is marked as non-transferable
	 *  through the pipeline.
	 *  @param 	resp The response object to be sent.
	 *  @param 	thrd The thread to send the response on behalf of. While a secondary
	 *          socket is awaited, accepting is retried every 60 seconds as long as
	 *          this thread is alive.
	 *  @param  bCompress this parameter specifies whether the underlying data structure
	 *          should be compressed if needed in a form of wrapper.
	 *  @throws Exception one of the underlying calls failed, or the connection
	 *          was broken.
	 */
	private void sendToClient(Object resp, Thread thrd, boolean bCompress) throws Exception {
	 Object objObj = null;

	 if (resp != null) {
	 	iStatResponse = 0;

		if (resp instanceof rsProgress) {
		 	resp = new rsResponse(-1, 0, null, ((rsProgress)resp).copyData());
			}

		if (resp instanceof rsResponse) {
			((rsResponse)resp).setSessionID(iSessionID);
			((rsResponse)resp).setTransID(iTransID);
			}
		}

	 if (nsIntranode != null) {
		 /* If further conversation is needed, create a new socket. */
		 if (resp != null) {
			if ((resp instanceof rsResponse) &&
				(((rsResponse)resp).type() != 0) && 
				(((rsResponse)resp).info() == null) && 
	 	    	(((rsResponse)resp).responseCode() == 0)) {
				ssoc = new ServerSocket(0);
				((rsResponse)resp).setPort(ssoc.getLocalPort());
				}
			}

		objObj = null;
		
		/* A compression on the object will be performed only if specified to
		 * and also some master data exists. The condition on the data existence
		 * is important because then there's nothing to compress.
		 */
		if ((bCompress) && (resp != null) &&
			(((rsResponse)resp).info() != null)) {
			objObj = new rsObjectCompressor();
			((rsObjectCompressor)objObj).setObject(resp);
			}
		else
			objObj = resp;

	    uosWrite  = nsIntranode.acquireOutputStream(iTransID, iSessionID);
	    oosWrite = new ObjectOutputStream(uosWrite);
		oosWrite.writeInt(iSessionID);
		oosWrite.writeInt(iTransID);
		oosWrite.writeInt(iStatResponse);
		oosWrite.writeObject(objObj);
		oosWrite.flush();

	    uosWrite.close();
	    nsIntranode.releaseOutputStream(uosWrite);
		oosWrite = null;
		nsIntranode = null;

		 /* If further conversation is needed, connect the other end of
		  * the socket from the server here and send the response over it. */
		 if (resp != null) {
			if ((resp instanceof rsResponse) &&
				(((rsResponse)resp).type() != 0) && 
				(((rsResponse)resp).info() == null) && 
	 	    	(((rsResponse)resp).responseCode() == 0)) {
				createSecondarySocket(ssoc, thrd);
				sendToClient(resp, thrd, false);
				}
			}
	 	}
	 else
	 	if ((socComm != null) && (oosWrite != null)) {
		   try {
			 oosWrite.writeObject(resp);
			 oosWrite.flush();
			 }
		   catch (InterruptedIOException intex) { }
		   }
	}


    //-------------------------------------------------------------------------

	/** This method is called when a primary communication returned the flag that
	 *  a new subsequent socket is to be opened.
	 *  @param ssoc the actual server socket that will be used for this
	 *         purpose.
	 *  @param thrd the thread on behalf of which the secondary socket is activated.
	 *  @throws Exception
	 */
	private void createSecondarySocket(ServerSocket ssoc, Thread thrd) throws Exception {
	 if (socComm == null) {
		ssoc.setSoTimeout(60000);

		do{
		 try {
			 socComm = ssoc.accept();
			 }
		   catch (InterruptedIOException intex) {}
		 } while(thrd.isAlive() && (socComm == null));
		 }

     if (socComm != null) {
	  socComm.setSoTimeout(15000);
	  oosWrite = new ObjectOutputStream(socComm.getOutputStream());
	  }
     }

    //-------------------------------------------------------------------------

	/** This method is called to clean up the resources of this thread, and shut
	 *  down gracefully its socket, if it exists. It may leave some fields in an
	 *  undefined state, so make sure nothing is expected after this is called.
	 */
	private void cleanUp() {
	 try { if ((uisRead != null) && (nsIntranode != null)) nsIntranode.releaseInputStream(uisRead); } catch (Exception eI) { }
	 try { if (oisRead != null) oisRead.close(); } catch (IOException eI) { }
	 try { if (oosWrite != null) oosWrite.close(); } catch (IOException eI) { }
	 try { if ((uosWrite != null) && (nsIntranode != null)) nsIntranode.releaseOutputStream(uosWrite); } catch (Exception eI) { }
	 try { if (socComm != null) socComm.close(); } catch (IOException eI) { }
	 try { if (ssoc != null) ssoc.close(); } catch (IOException eI) { }
	 oisRead = null;
	 oosWrite = null;
	 socComm = null;
	 ssoc = null;
     }

    //-------------------------------------------------------------------------

}
