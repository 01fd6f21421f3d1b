package torrivo.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;

import torrivo.tools.rsObjectCompressor;

//==========================================================================
/**
 * Thread handling a single request to the Information server through the web
 * server CGI. The response, or the error code and message, are stored so that
 * they can be retrieved later.<BR>
 *
 * After completion of <B>run</B>, check <B>errorMessage</B> for potential
 * errors. If errorMessage is empty, <B>response</B> will contain the server
 * response. Otherwise <B>errorCode</B> holds the communication error code.
 * Waiting threads are notified when the request has completed.
 */
//==========================================================================
class rsClientThread extends Thread {

	// Class attributes
	private rsClientLink clParent; // associated clientlink
	private Object objRequest; // request to be made
	private Object objResponse; // response from the request made
	private int iSessionID; // web session ID for context accessibility
	private int iCurrTransaction; // transaction ID for web sessions
	private String strServerName; // web server host name
	private int iHttpSslPort;
	private short sErrorCode; // error code
	private String strErrorMsg; // error message
	private boolean bSameDomain; // web server in same domain as client
	private boolean bShutdown; // client link shutdown requested
	private boolean bDNSmsgIssued; // DNS related message has been issued
	// Class constants
	private static final int browserByMicrosoft = 2; // Microsoft JVM

	private static final int warningNullResponse = 2; // null response
	private static final short noInfoServerConnection = 1025;
	private static final short errOnWebServerRequestRead = 1026;
	private static final short errOnWebServerSendToInfoServer = 1027;
	private static final short errOnInfoServerResponseConnection = 1028;
	private static final short errOnWebServerReceiveFromInfoServer = 1029;

	//**********************************************************************
	/**
	 * Constructor for rsClientThread
	 *
	 * @param clParent
	 *            rsClientLink parent class
	 * @param objRequest
	 *            request to be performed
	 * @param iSessionID
	 *            web session ID
	 * @param iCurrTransaction
	 *            web transaction ID
	 * @param bSameDomain
	 *            <I>true</I> if web server is in the same domain as the client
	 *            <I>false</I> otherwise
	 * @param strServerName
	 *            web server host name
	 * @param iHttpSslPort
	 *            https port to use if applicable, -1 for default
	 */
	//**********************************************************************
	rsClientThread(rsClientLink clParent, Object objRequest, int iSessionID,
			int iCurrTransaction, boolean bSameDomain, String strServerName,
			int iHttpSslPort) {
		super();
		this.clParent = clParent;
		this.objRequest = objRequest;
		this.iSessionID = iSessionID;
		this.iCurrTransaction = iCurrTransaction;
		this.strServerName = strServerName;
		this.iHttpSslPort = iHttpSslPort;
		this.sErrorCode = 0;
		this.strErrorMsg = "";
		this.bSameDomain = bSameDomain;
		this.objResponse = null;
		this.bShutdown = false;
		this.bDNSmsgIssued = false;
	}

	//**********************************************************************
	/**
	 * Return the response (if any) from the request.
	 *
	 * @return Object - response from the thread, null if no response or error
	 *         occurred.
	 */
	//**********************************************************************
	public Object response() {
		return this.objResponse;
	}

	//**********************************************************************
	/**
	 * Return the error code associated with the request, if any.
	 *
	 * @return short - error code, 0 if no error.
	 */
	//**********************************************************************
	public short errorCode() {
		return this.sErrorCode;
	}

	//**********************************************************************
	/**
	 * Return the error message associated with the request, if any.
	 *
	 * @return String - error message, empty string if no error.
	 */
	//**********************************************************************
	public String errorMessage() {
		return this.strErrorMsg;
	}

	//**********************************************************************
	/**
	 * Indicate that the client link is shutting down.
	 */
	//**********************************************************************
	public synchronized void shutdown() {
		this.bShutdown = true;
	}

	//**********************************************************************
	/**
	 * Issue the request to the web server CGI and store the response or the
	 * error, then notify waiting threads.
	 * <P>
	 * For the Microsoft JVM, a dotted server name is replaced by the short host
	 * name when the web server is in the same domain; when that is not
	 * possible, HTTP is used instead of HTTPS.
	 */
	//**********************************************************************
	public void run() {
		// Variable declarations
		Object objResponse = null; // response from server
		boolean bError = false; // true if comm error occurs
		int iErrorCode = 1; // error code if comm failure
		String strErrorMsg = null; // message if comm error occurs
		ObjectInputStream iosInput = null; // response object stream
		URLConnection conURL = null; // connection to URL
		OutputStream out = null; // request output stream
		OutputStreamWriter osw = null; // request stream writer
		rsOutputStreamPrintableHex oph = null; // printable hex stream
		ObjectOutputStream oosOut = null; // request object stream
		InputStream in = null; // response input stream
		int iBrowser = 0; // browser type, 0 if not Microsoft
		URL recipient = null; // destination URL
		boolean bResolve = true; // true if HTTP must be used
		try {
			// Determine where the request will go, setup for it.
			String strURLaddress = new String("/cgi/ibminfotransfer");
			String strServer = strServerName; // default host name
			String strProtocol = new String("https"); // default protocol
			int iPort = iHttpSslPort;
			String strJVMvendor = System.getProperty("java.vendor");
			if (strJVMvendor.startsWith("Microsoft")) { // MSFT
				iBrowser = browserByMicrosoft;
			}
			if (iBrowser == browserByMicrosoft
					&& this.strServerName.indexOf('.') != -1) {
				if (this.bSameDomain) {
					strServer = this.strServerName.substring(0,
							this.strServerName.indexOf('.'));
					// Only a numeric (IP) address needs to be resolved
					try {
						Integer.parseInt(strServer);
					}
					catch (NumberFormatException ne) {
						bResolve = false;
					}
					if (bResolve) {
						strServer = InetAddress.getByName(this.strServerName)
								.getHostName();
						if (strServer == null
								|| strServer.equals(this.strServerName)) { // no resolution: keep IP and
							// disable updates
							strServer = this.strServerName;
							if (!bDNSmsgIssued) {
								System.out
										.println("rsClientLink: Update operations "
												+ "will not be allowed, due to "
												+ "unavailability of name server");
							}
							bDNSmsgIssued = true;
						}
						else { // IP resolved: use the short host name
							if (strServer.indexOf('.') != -1) {
								strServer = strServer.substring(0, strServer
										.indexOf('.'));
							}
							bResolve = false; // successfully resolved
						}
					}
				}
				if (bResolve) {
					strProtocol = new String("http");
					((rsRequest) objRequest).setEncrypted(false);
					if (iPort != -1) {
						iPort = -1;
						System.out
								.println("rsClientLink: HTTPS not being used for "
										+ "MSIE, but non-default port requested -- "
										+ "switching to default port because "
										+ "non-default port specification not "
										+ "available for HTTP");
					}
				}
			}
			// Select the CGI according to the authority level bits
			int iAuthLevel = ((rsRequest) objRequest).authLevel();
			if ((iAuthLevel & 8) != 0) {
				strURLaddress = new String("/cgi/ibminfotransfera");
			}
			else if ((iAuthLevel & 4) != 0) {
				strURLaddress = new String("/cgi/ibminfotransferc");
			}
			else if ((iAuthLevel & 0x10) != 0) {
				strURLaddress = new String("/cgi/ibminfotransfero");
			}
			recipient = new URL(strProtocol, strServer, iPort, strURLaddress);
			conURL = recipient.openConnection();
			conURL.setAllowUserInteraction(true);
			conURL.setDoOutput(true);

			// Prepare the data to be sent as printable hex
			out = conURL.getOutputStream();
			osw = new OutputStreamWriter(out);
			oph = new rsOutputStreamPrintableHex(osw);
			oosOut = new ObjectOutputStream(oph);
			iErrorCode = warningNullResponse;
			((rsRequest) objRequest).setSessionID(iSessionID);
			((rsRequest) objRequest).setTransID(iCurrTransaction);
			rsObjectCompressor tobjSend = new rsObjectCompressor();
			tobjSend.setObject(objRequest);
			oosOut.writeInt(this.iSessionID);
			oosOut.writeInt(this.iCurrTransaction);
			oosOut.writeInt(iBrowser);
			oosOut.writeObject(tobjSend);
			oosOut.flush();
			oph.flush();
			osw.write("\n");
			osw.flush();

			out.close();

			// Retrieve the connection response back from the Info CGI
			int iResponseSize = conURL.getContentLength();
			if (conURL.getContentType().equals("application/octet-stream")
					&& (iBrowser == browserByMicrosoft || iResponseSize == -1 || iResponseSize >= 18)) {
				if ((in = conURL.getInputStream()) != null) {
					// For Microsoft the response is encoded as printable hex
					if (iBrowser == browserByMicrosoft) {
						in = new rsInputStreamPrintableHex(new InputStreamReader(in));
					}
					iosInput = new ObjectInputStream(in);
					iosInput.setObjectInputFilter(rsRequest.STREAM_FILTER);
					iosInput.readInt(); // return session ID (don't care)
					iosInput.readInt(); // return transaction ID (don't care)
					int iWebCGIerror = iosInput.readInt();
					if (iWebCGIerror != 0
							&& iWebCGIerror != warningNullResponse) {
						// Abnormal error, communications must have failed
						bError = true;
						if (strErrorMsg == null) {
							switch (iWebCGIerror) {
							case noInfoServerConnection:
								strErrorMsg = new String(
										"Web server was unable to contact the " +
										"Torrivo Info server, to relay the request.");
								break;
							case errOnWebServerRequestRead:
								strErrorMsg = new String(
										"An error occurred while the Web server was " +
										"receiving the request, preparatory to relaying " +
										"the request to the Torrivo Info server.");
								break;
							case errOnWebServerSendToInfoServer:
								strErrorMsg = new String(
										"An error occurred while the Web server was " +
										"relaying the request to the Torrivo Info server.");
								break;
							case errOnInfoServerResponseConnection:
								strErrorMsg = new String(
										"Web server was unable to complete the " +
										"connection to receive the response back from the " +
										"Torrivo Info server.");
								break;
							case errOnWebServerReceiveFromInfoServer:
								strErrorMsg = new String(
										"An error occurred while the Web server was " +
										"receiving the response back from the Torrivo " +
										"Info server.");
								break;
							default:
								strErrorMsg = new String(
										"The server failed to respond with the requested " +
										"information: "
												+ iWebCGIerror);
								break;
							}
						}
					}
					else if (iWebCGIerror != warningNullResponse) {
						// Good -- retrieve the result returned from the
						// request made
						objResponse = iosInput.readObject();
						if (objResponse instanceof rsObjectCompressor) {
							objResponse = ((rsObjectCompressor) objResponse)
									.getObject();
						}
					}
				}
				else { // no input stream returned
					if (((rsRequest) objRequest).type() > 32767) {
						if (conURL instanceof HttpURLConnection) {
							// A 401 response means insufficient authority
							if (((HttpURLConnection) conURL).getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
								iErrorCode = 5;
								strErrorMsg = new String(
										"User does not have sufficient authority for the " +
										"request.");
							}
						}
						else {
							iErrorCode = 4;
							strErrorMsg = new String(
									"Transmission of the request failed, mostly likely " +
									"because the user does not have sufficient authority.");
						}
						bError = true;
					}
				}
			}
			else { // no data at all in the response
				bError = true;
				strErrorMsg = new String("No response from server.");
			}

		}
		catch (Exception e) {
			bError = true;
			strErrorMsg = e.toString();
			if (iErrorCode == warningNullResponse
					&& ((rsRequest) objRequest).type() > 32767) {
				if (conURL instanceof HttpURLConnection) {
					// A 401 response means insufficient authority
					try {
						if (((HttpURLConnection) conURL).getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
							iErrorCode = 5;
						}
					}
					catch (IOException ie) {
					}
				}
				else {
					iErrorCode = 4;
				}
			}
		}
		try {
			if (iosInput != null) {
				iosInput.close();
			}
			else if (in != null) {
				in.close();
			}
		}
		catch (IOException ie) {
		}

		// Communications has completed: store the response so that the caller
		// can retrieve it
		synchronized (this) {
			if (!bError) {
				this.objResponse = objResponse;
			}
			else { // indicate comm error, leave objResponse null as we got no
				// data
				sErrorCode = (short) iErrorCode;
				this.strErrorMsg = strErrorMsg;
				System.out.println("Communications error: " + iErrorCode);
				System.out.println("   " + strErrorMsg);
			}
			this.notifyAll();
		}
	}
}
