/*
 * Collects machine information over HTTPS for one work ticket, in three exchanges that must run in
 * order, each gating the next. processTicket unpacks the ticket's request vector and decrypts the
 * stored password into Basic credentials. It then reads a fixed status page that must carry a
 * SerialNumber meta tag, and obtains a numeric session identifier from the session service.
 * Finally it posts a serialized request to the path named in the ticket and reads back a status
 * header and a response object. Any failure writes messages, marks the ticket ABORTED with its
 * cause and stops; success stores the response's info on the ticket and marks it OK.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.net.HTMLMetaTags;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.EncryptionAPI;
import COM.ibm.storage.storwatch.core.EncryptionException;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.util.tickettaker.Ticket;
import COM.ibm.storage.util.tickettaker.WorkThread;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownServiceException;
import java.util.Vector;

import torrivo.server.rsOutputStreamPrintableHex;
import torrivo.server.rsRequest;
import torrivo.server.rsResponse;

import java.util.Base64;

/**
 * The messageWriter and iSessionID fields are overwritten by every call to processTicket, so an
 * instance holds the state of the ticket it is currently working on and one call must finish
 * before the next starts.
 */
public class VSXPManagerThreadS extends WorkThread implements Serializable
{
    /**
     * Taken from the ticket at the start of processTicket; every message and trace for that ticket
     * goes through it.
     */
    private MessageWriter       messageWriter;

    static final boolean    pDebug = true;
    /**
     * Path of the session service, queried in the second exchange for the session identifier.
     */
    static final String strSessionPath = "/cgi/rsSsctrl/ExNew";
    /**
     * All three URLs are built with this protocol, so every exchange with the machine uses HTTPS.
     */
    static final String      strProtocol = "https";
    /**
     * Passed to the rsRequest constructor as its security token, next to the community name.
     */
    static final String strSecurityToken = "notused";
    /**
     * Request id given to the rsRequest constructor in the third exchange.
     */
    static final int     iRequestId = 2051;
    /**
     * Transaction number, both set on the rsRequest and written as the second int of the request
     * header.
     */
    static final int    iCurrTransaction = 1;
    /**
     * Written as the third int of the request header, after the session id and the transaction
     * number.
     */
    static final int    iBrwsrType = 0;
    /**
     * Gateway status meaning no response object follows; on it the ticket is aborted without
     * reading an object.
     */
    static final int      warningNullResponse = 2;

    /**
     * Parsed from the session service reply, or set to default_iSessionID when that reply is
     * empty; sent both in the request header and inside the rsRequest.
     */
    int iSessionID;
    /**
     * Used only when the session service answers with no line at all.
     */
    int default_iSessionID = 262145;

    public static final String copyright = "(c) Copyright Example Storage Co. 1999, 2000";
    /**
     * Status page read in the first exchange; its meta tags must include a non-empty SerialNumber
     * for collection to go on.
     */
    private static final String SPLASH_PATH = "/cgi/rsSsinit/3";

    /**
     * Ignores null and close failures, so finally blocks can call it on streams that were never
     * opened or are already closed.
     */
    private static void closeQuietly(Closeable c) {
	if (c != null) {
	    try { c.close(); } catch (IOException e) { }
	}
    }

    /**
     * Process a ticket.
     * <p>
     * @param oTicket The ticket to process.
     */
    public void processTicket(Ticket oTicket) {

	String strURL;
	String strCommunityName;
	String strMachineName;
	HTMLMetaTags fingerprint;
	String strMachineSN;
	int iStatus = 0;
	int iPingStatus = 0;
	int iRetry = 0;
	InputStream in = null;
	OutputStream out = null;
	OutputStreamWriter osw = null;
	rsOutputStreamPrintableHex hex = null;
	String strSessionProbe = null;
	String strSessionFullPath = null;
	String strAuth = null;
	BufferedReader rd = null;
	String strSessionID = null;
	Object objResponse;
	Object objNotCertResponse;

	// Assumes the ticket was built as a VSXPManagerTicketS; any other ticket type throws
	// ClassCastException here, before any status is set.
	VSXPManagerTicketS oTaskTicket = (VSXPManagerTicketS) oTicket;

	// The request vector is read by position: host, community name, encrypted password, request
	// path, ping status as an Integer, machine name. Fewer than six elements, a wrong type or a
	// null string throws before any network work.
	Vector vTask = (Vector) oTaskTicket.getRequest();

	messageWriter = oTaskTicket._mw;
	messageWriter.traceEntry(getClass().getName() + ".processTicket");

	strURL = ((String)vTask.elementAt(0)).trim();
	strCommunityName = ((String)vTask.elementAt(1)).trim();
	String encryptedPassword = ((String)vTask.elementAt(2)).trim();
	strSessionFullPath = ((String)vTask.elementAt(3)).trim();
	iPingStatus = ((Integer)vTask.elementAt(4)).intValue();
	strMachineName = ((String)vTask.elementAt(5)).trim();
	strMachineSN = "";
	iRetry = oTaskTicket.getRetry() == true ? 2 : 1;

	String strPassword;
	EncryptionAPI ea;
	// The stored password is base64 text of encrypted bytes, so it is decoded first and then
	// decrypted; an EncryptionException aborts the ticket before any message is written or any
	// connection is made.
	try {
		ea = (EncryptionAPI)APIFactory.getAPI("EncryptionAPI");
		strPassword = ea.decrypt(ea.base64Decode(encryptedPassword));
        
	} catch (EncryptionException ee) {
		oTaskTicket.setStatus(Ticket.ABORTED, ee);
		return;
	}

	try {

	    messageWriter.writeMsg("VSExpert.collecting",new Object []{strMachineName,strURL});
	    messageWriter.writeMsg("VSExpert.1of2.actions",new Object []{strMachineName});
	
	    // Basic credentials are the community name and password joined by a colon.
	    String strUPW = strCommunityName + ":" + strPassword;
	    String strEncodedPW = null;
	    
	    // Encodes with the platform default charset; for example the name "admin" and password
	    // "pw" give "admin:pw", sent as "Basic YWRtaW46cHc=".
	    strEncodedPW = Base64.getEncoder().encodeToString(strUPW.getBytes());

	    // get machine info

	    HTMLMetaTags webSvrStatus = null;

	    // The outer try catches only a bad URL; inside, NoRouteToHostException and
	    // ConnectException must be caught before IOException, their superclass, to get their own
	    // messages.
	    try {

		messageWriter.trace("VSExpert.probe");

		// The three-argument URL constructor treats strURL as the host, so the ticket's first
		// element holds a host name rather than a full URL.
		URL urlMachinestatus = new URL(strProtocol, strURL, SPLASH_PATH);
		in = null;
		try { 
			in = urlMachinestatus.openStream();
			InputStreamReader reader = new InputStreamReader( in );
			BufferedReader rd2 = new BufferedReader( reader );
			// HTMLMetaTags parses the whole page from the reader; closing rd2 also closes in, and
			// the finally block still closes in when parsing throws first.
			webSvrStatus = (new HTMLMetaTags(rd2));
			rd2.close();
		}
		catch (NoRouteToHostException nss) {
		    VSXUtil.logException(nss, messageWriter);
                    messageWriter.writeMsg("VSExpert.noRouteToHost",new Object[]{strMachineName,strURL});
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object[]{strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, nss );
		    return;
		} catch (ConnectException cex) {
		    VSXUtil.logException(cex, messageWriter);
                    messageWriter.writeMsg("VSExpert.connectionRefused",new Object []{strMachineName,strURL});
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object[]{strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, cex );
    		    return;
		} catch (IOException io) {
		    VSXUtil.logException(io, messageWriter);
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, io );
		    return;
		} finally {
		    closeQuietly(in);
		}

	    } catch(MalformedURLException mue) {
		VSXUtil.logException( mue, messageWriter);
                messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
		oTaskTicket.setStatus( Ticket.ABORTED, mue );
		return;
	    }

	    if ( webSvrStatus == null) {
                messageWriter.writeMsg("VSExpert.probe.websrv");
		System.err.println("Error retrieving machine info. WebServer is unavailable");
                messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
		oTaskTicket.setStatus(Ticket.ABORTED,
		    new Exception(messageWriter.format("VSExpert.probe.websrv")));
		return;
	    } else {
		// A page that parses but lacks a non-empty SerialNumber means the web server answered
		// while the machine data behind it is missing, so collection stops here.
		String tempsn = webSvrStatus.getContent("SerialNumber");

		if (tempsn ==null || tempsn.length() <= 0) {
                    messageWriter.writeMsg("VSExpert.probe.infsrv");
		    System.err.println("Error, missing machine information. WebServer is available, but info server possibly down.");
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED,
		    	new Exception(messageWriter.format("VSExpert.probe.infsrv")));
		    return;
		}
	    }

            messageWriter.writeMsg("VSExpert.probe.successful",
				new Object []{strMachineName});
	    // This try catches every Exception, so failures in the session exchange, including a
	    // NumberFormatException from parsing, never reach the typed catch blocks at the end of the
	    // method.
	    try {
            messageWriter.trace("VSExpert.getsessid");
	    System.err.println("Get dynamic session identifier ...");
			
	    // create a url for the session service on the machine
	    URL urlSession = new URL(strProtocol, strURL, strSessionPath);  
	    // create a new http connection to the session service
	    HttpURLConnection http_conn = (HttpURLConnection) urlSession.openConnection();
	    // set the necessary http request property fields	    
	    http_conn.setRequestProperty("Authorization", "Basic " + strEncodedPW);
            // debug
            String strHttpResponse = http_conn.getHeaderField(0);
	    // get the http status code and set the status variable appropiately
	    iStatus = http_conn.getResponseCode();

	    // getResponseCode sends the request; 401 means the community name or password was
	    // rejected, 200 goes on, and any other code aborts and reports that code.
	    switch(iStatus) {
		case HttpURLConnection.HTTP_UNAUTHORIZED:
            messageWriter.writeMsg("VSExpert.auth.badUIDPWD",new Object []{strCommunityName,strMachineName,strURL});
		System.err.println("VSXPManagerThreadS.processTicket: returned HTTP_UNAUTHORIZED");
                messageWriter.writeMsg("VSExpert.actions.failed",new Object[]{strMachineName});
		oTaskTicket.setStatus(Ticket.ABORTED,
		    new Exception(messageWriter.format("VSExpert.auth.badUIDPWD",new Object[]{strCommunityName,strMachineName,strURL})));
		return;
		case HttpURLConnection.HTTP_OK:
		System.err.println("VSXPManagerThreadS.processTicket: returned HTTP_OK");
		break;
		default:
                messageWriter.writeMsg("VSExpert.bad.HTTPresponse",
				new Object[]{(new Integer(iStatus)).toString(),strMachineName,strURL});
		System.err.println("VSXPManagerThreadS.processTicket: returned HTTP response: " + iStatus);
                messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
                // debug us
		oTaskTicket.setStatus(Ticket.ABORTED,
                    new Exception(messageWriter.format("VSExpert.bad.HTTPresponse",new Object []{(new Integer(iStatus)).toString(),strMachineName})));

		return;		
	    }

	    in = http_conn.getInputStream();	    
	    rd = new BufferedReader(new InputStreamReader(in)); 

	    // Only the first line of the reply is read; it must contain "ExSession" or "Error", and
	    // any other non-empty line aborts the ticket.
	    String strInputLine = rd.readLine();
	    {
   		// get the ending digits of the string which will be the session id
   		int iPos;
		if (strInputLine != null) {
		    if ((strInputLine.indexOf("ExSession") != -1) || (strInputLine.indexOf("Error") != -1)) {
   		    	iPos = strInputLine.length()-1;
   		    	while (iPos >= 0 && Character.isDigit(strInputLine.charAt(iPos))) {
   		    	    iPos--;
   		    	}
   		    	// The number is the run of digits at the end of the line: for "ExSession 12345"
   		    	// the scan stops on the space at index 9 and parses "12345". A line with no
   		    	// trailing digits, or more digits than fit an int, makes parseInt throw.
   		    	iSessionID = Integer.parseInt(strInputLine.substring(iPos+1));
   		    	// An "Error" line is parsed the same way, but its trailing number is reported as
   		    	// an error code and the ticket is aborted.
   		    	if (strInputLine.indexOf("Error") != -1) {
                    messageWriter.writeMsg("VSExpert.nosessid",new Object []{new Integer(iSessionID)});
    			    System.err.println("Error retrieving session identifier. Error code is "+iSessionID);
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
    			    oTaskTicket.setStatus(Ticket.ABORTED,
   				new Exception(messageWriter.format("VSExpert.nosessid")));
    			    return;
   		    	}
		    } else {
   		    	messageWriter.writeMsg("VSExpert.unknown.sessid");
                System.err.println("Error, unknown response returned from Web Server retrieving session identifier.");
                messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
		oTaskTicket.setStatus(Ticket.ABORTED,
		    new Exception(messageWriter.format("VSExpert.unknown.sessid")));
		return;
		    }
		} else {
		    // The reply had no line at all, so the default identifier is used and collection
		    // continues.
		    iSessionID = default_iSessionID;	
            messageWriter.writeMsg("VSExpert.dftsessid",new Object []{new Integer(iSessionID)});
		    System.err.println("Default Session Identifier assigned: " + iSessionID);
		}
	    }
	    } catch (FileNotFoundException fnf) {
	    	    VSXUtil.logException(fnf, messageWriter);
                    messageWriter.writeMsg("VSExpert.auth.fileioexception");
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, fnf );
		    return;
            } catch (Exception ex) {
    	    VSXUtil.logException(ex, messageWriter);
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, ex);
		    return;
            } finally {
		    // Closing the reader also closes in; in is closed again in case the reader was never
		    // built.
		    closeQuietly(rd);
		    closeQuietly(in);
            }
            messageWriter.writeMsg("VSExpert.sessid.successful",new Object []{strMachineName});


	    // Third exchange: same host and credentials, but the path comes from the ticket;
	    // setDoOutput lets a request body be written, so the request goes out with the serialized
	    // data as its body.
	    URL url = new URL(strProtocol, strURL, strSessionFullPath);
	    HttpURLConnection http_conn = (HttpURLConnection) url.openConnection();
	    http_conn.setDoOutput(true);
	    http_conn.setRequestProperty("Authorization", "Basic " + strEncodedPW);

	    // The request object carries the request id, community name and token; its session and
	    // transaction ids are set before it is serialized.
	    rsRequest RsObj = new rsRequest(iRequestId, strCommunityName, strSecurityToken);
	    messageWriter.trace("VSExpert.sessid",new Object [] {new Integer(iSessionID)});
            System.err.println("*** INFO MESSAGE: *** " + "SESSION ID : "+iSessionID + " *** ***");
	    RsObj.setSessionID(iSessionID);
	    RsObj.setTransID(iCurrTransaction);

	    // The body is one Java serialization stream holding three ints (session id, transaction 1,
	    // browser type 0) followed by the rsRequest. It is passed through
	    // rsOutputStreamPrintableHex into a character writer and ended with a newline.
	    out = http_conn.getOutputStream();
	    osw = new OutputStreamWriter(out);
	    ObjectOutputStream objOut = null;
	    hex = new rsOutputStreamPrintableHex(osw);
	    objOut = new ObjectOutputStream(hex);

	    objOut.writeInt(iSessionID);
	    objOut.writeInt(iCurrTransaction);
	    objOut.writeInt(iBrwsrType);
	    objOut.writeObject(RsObj);

	    // Flushed from the innermost stream outwards so that no buffered bytes are lost, and out
	    // is closed to finish the body before the response code is read.
	    objOut.flush();
	    hex.flush();
	    osw.write("\n");
	    osw.flush();
	    out.close();

	    // debug
            String strHttpResponse = http_conn.getHeaderField(0);
	    // Sends the request; since the same credentials already passed the session exchange, a 401
	    // here is reported as the user lacking configurer authority rather than as a bad password.
	    iStatus = http_conn.getResponseCode(); 

	    switch(iStatus) {
		case HttpURLConnection.HTTP_UNAUTHORIZED:
		    messageWriter.writeMsg("VSExpert.auth.notConfigurer",new Object []{strCommunityName,strMachineName,strURL});
		    System.err.println("VSXPManagerThreadS.processTicket: returned HTTP_UNAUTHORIZED"); 
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName,strURL});
		    oTaskTicket.setStatus(Ticket.ABORTED,
			new Exception(messageWriter.format("VSExpert.auth.notConfigurer",new Object []{strCommunityName,strMachineName,strURL})));
		    return;
		case HttpURLConnection.HTTP_OK:
		    System.err.println("VSXPManagerThreadS.processTicket: returned HTTP_OK");
		    break;
		default:
                    messageWriter.writeMsg("VSExpert.bad.HTTPresponse",
				new Object[]{(new Integer(iStatus)).toString(),strMachineName,strURL});
		    System.err.println("VSXPManagerThreadS.processTicket: returned HTTP response code: " + iStatus);
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
		    // debug us
		    oTaskTicket.setStatus(Ticket.ABORTED,
                    	new Exception(messageWriter.format("VSExpert.bad.HTTPresponse",new Object []{(new Integer(iStatus)).toString(),strMachineName,strURL})));
		    return;		
	    }

	    // The reply is read as a Java object stream holding three ints and, only when the status
	    // is 0, one object.
	    ObjectInputStream object_in = null;
	    rsResponse objRespInfo = null;
	    messageWriter.trace("VSExpert.getseascape");
	    System.err.println("Debug: Sending request to get rsTorrivo ....");

    	    messageWriter.trace("VSExpert.GWAPI.info", new Object[] {
			new Integer ( http_conn.getContentLength() ) });

            in = http_conn.getInputStream();
	    object_in = new ObjectInputStream(in);
	    // The filter is set before any readObject call, so it applies to the response object read
	    // below.
	    object_in.setObjectInputFilter(rsRequest.STREAM_FILTER);

	    System.err.println( "Debug: Returned from GWAPI:  iContentLen=" +
						http_conn.getContentLength() );
	    int iStatusCode;
	    // The reply's session and transaction ids are read only to move past them; this local
	    // iSessionID shadows the field, which keeps the value that was sent.
	    int iSessionID = object_in.readInt();
	    int iTransactionID = object_in.readInt();
	    iStatusCode = object_in.readInt();
            
	    messageWriter.trace("VSExpert.GWAPI.status", new Object[] {
								new Integer(iStatusCode)});
	    // Status 0 goes on to read the response; status 2 and any other value abort the ticket,
	    // and only the other values also write the failure message.
	    switch(iStatusCode) {
		case 0:
		    break;
		case warningNullResponse:
		    // no response object: nothing to turn on or off
		    oTaskTicket.setStatus(Ticket.ABORTED,
                    	new Exception(messageWriter.format("VSExpert.GWAPI.status",new Object [] {new Integer(iStatusCode)})));
		    break;
		default:
		    System.err.println("Error: Returned from GWAPI, status="
						+ iStatusCode );
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object []{strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED,
                    	new Exception(messageWriter.format("VSExpert.GWAPI.status",new Object [] {new Integer(iStatusCode)})));
		    break;
	    }

            // only a plain success status carries a response object
            if (iStatusCode == 0) {
		objResponse = null;
		try {
		    // Any object that is not an rsResponse ends in the ClassCastException handler below.
		    objResponse = object_in.readObject();
		    objRespInfo = (rsResponse) objResponse;
                    int iTmpResponseCode = objRespInfo.responseCode();
		    // Response codes 0, 8 and 999 are all accepted: the response info is stored on the
		    // ticket and it is marked OK. Any other code aborts the ticket and reports the code.
		    switch(iTmpResponseCode) {
			case 0:
			case 8:
			case 999:
				oTaskTicket.setResponse(objRespInfo.info());
				oTaskTicket.setStatus(Ticket.OK);
                    messageWriter.writeMsg("VSExpert.transmit.successful", new Object []{strMachineName});
                    messageWriter.writeMsg("VSExpert.collected",
				new Object []{strMachineName,strURL});
				break;
			default:
			    System.err.println("Error: Response code is " + iTmpResponseCode);
                    messageWriter.writeMsg("VSExpert.badrespcode",new Object[]{new Integer(iTmpResponseCode)});
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object[]{strMachineName});
			oTaskTicket.setStatus(Ticket.ABORTED,
                    	new Exception(messageWriter.format("VSExpert.badrespcode",new Object []{new Integer(iTmpResponseCode)})));
				break;
		    }
		} catch (ClassNotFoundException classNotFound) {
		    System.err.println("Class " + classNotFound.getMessage() + " could not be found");
                    messageWriter.writeMsg("VSExpert.incompatibleServer",new Object[] {strMachineName});
		    VSXUtil.logException(classNotFound, messageWriter );
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, classNotFound );
		} catch (EOFException eof) {
		    System.err.println("End of file detected before the response object could be read");
		    VSXUtil.logException(eof, messageWriter );
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, eof );
		} catch (InvalidClassException invClass) {
		    System.err.println("Response object could not be restored. Constructor is not accessible or the class cannot be instantiated.");
                    messageWriter.writeMsg("VSExpert.incompatibleServer",new Object [] {strMachineName});
		    VSXUtil.logException(invClass, messageWriter );
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, invClass );
		} catch (OptionalDataException optDataEx) {
		    System.err.println("Primitive data detected in the input stream instead of the expected response object.");
		    VSXUtil.logException(optDataEx, messageWriter );
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, optDataEx );
		} catch (StreamCorruptedException corruptionExcep) {
		    System.err.println("Handle to previously serializable object cannot be deserialized.");
		    VSXUtil.logException(corruptionExcep, messageWriter );
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, corruptionExcep );
		} catch (ClassCastException castExcep) {
		    System.err.println("Error: ClassCastException: "+castExcep.getMessage());
		    VSXUtil.logException(castExcep, messageWriter );
                    messageWriter.writeMsg("VSExpert.actions.failed",new Object[] {strMachineName});
		    oTaskTicket.setStatus(Ticket.ABORTED, castExcep );
		}

            }

	} catch(MalformedURLException murl_ex) {
	    System.err.println("Construction of URL instance failed. Protocol identifier is unspecified or a stream handler could not be found.");
	    VSXUtil.logException( murl_ex, messageWriter );
            messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
	    oTaskTicket.setStatus(Ticket.ABORTED, murl_ex );
	} catch(InvalidClassException invClass) {
	    System.err.println("The request object class fields do not match those of the object being serialized.");
                    messageWriter.writeMsg("VSExpert.incompatibleServer",new Object [] {strMachineName});
	    VSXUtil.logException( invClass, messageWriter );
            messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
	    oTaskTicket.setStatus(Ticket.ABORTED, invClass );
	} catch(NotSerializableException notSerial) {
	    System.err.println("The request object or one of the objects that it references do not implement the serializable interface.");
	    VSXUtil.logException( notSerial, messageWriter );
            messageWriter.writeMsg("VSExpert.actions.failed",new Object[] {strMachineName});
	    oTaskTicket.setStatus(Ticket.ABORTED, notSerial );
	} catch(UnknownServiceException unknownService) {
	    System.err.println("Creating an input or output stream for reading or writing failed. The protocol does not support input or output.");
	    VSXUtil.logException( unknownService, messageWriter );
            messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
	    oTaskTicket.setStatus(Ticket.ABORTED, unknownService );
	} catch(StreamCorruptedException corruptStream) {
	    System.err.println("Input stream does not contain a compatible version of serializable data format that can be read by the object input stream.");
	    VSXUtil.logException( corruptStream, messageWriter );
            messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
	    oTaskTicket.setStatus(Ticket.ABORTED, corruptStream );
	} catch (IOException io) {
	    System.err.println("An IO Exception was detected.");		    
	    VSXUtil.logException( io, messageWriter );
            messageWriter.writeMsg("VSExpert.actions.failed",new Object [] {strMachineName});
	    oTaskTicket.setStatus(Ticket.ABORTED, io );
	} catch(Exception e) {
	    System.err.println("Exception for machine "+strMachineName+" in PManagerThread");
	    VSXUtil.logException( e, messageWriter );
            messageWriter.writeMsg("VSExpert.actions.failed",new Object[] {strMachineName});
	    oTaskTicket.setStatus(Ticket.ABORTED, e );
	} finally {
	    // Closes the stream last assigned to in, which is the reply stream of the third exchange
	    // once it has been opened.
	    closeQuietly(in);
	}

        System.err.println("Debug: Exit VSXPManagerThreadS.ProcessTicket");
        messageWriter.traceExit(getClass().getName() + ".processTicket");
    
    }

}
