/*
 * Collects configuration data from one storage machine for a single ticket, in four network steps
 * run in order: an unauthenticated HTTPS probe of a splash page whose meta tags must include a
 * serial number, a Basic-authenticated call to a session servlet whose first body line yields a
 * session identifier, a POST of a serialized rsRequest to the ticket's data path, and a read of
 * three status ints plus an rsResponse. The session identifier passes from the second step to the
 * third through the iSessionID field. Failures write messages and mark the ticket ABORTED; success
 * stores the response info and marks it OK.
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
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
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
 * Worker for VSXACDataCollectionTicket objects: processTicket casts its argument to that type, so
 * any other Ticket type throws ClassCastException before anything is logged.
 */
public class VSXACDataCollectionThread extends WorkThread implements Serializable{
    /**
     * Servlet path asked for a session identifier, on the machine named in the ticket, using
     * strProtocol.
     */
    final static String strSessionPath="/cgi/rsSsctrl/ExNew";
    final static String strProtocol = "https";
    final static boolean pDebug = true;
    final static String strSecurityToken = "notused";
    /**
     * The bitwise OR of the two flags evaluates to 67.
     */
    final static int iRequestId = 3 | 64;   // logical, physical and rules (FC access mode)
    /**
     * Written both into the rsRequest and as the second int of the request stream.
     */
    final static int iCurrTransaction = 1;

    /**
     * Third int of the request stream, after the session identifier and the transaction number.
     */
    final static int iBrwsrType = 0;   
    
    /**
     * iSessionID is set by the session step of processTicket and read when the request is built;
     * every path that reaches the request step assigns it first, either by parsing the servlet
     * reply or by copying default_iSessionID.
     */
    int iSessionID, default_iSessionID; 
    public final static String copyright =
        "(c) Copyright IBM Corporation 1999, 2000";  
        
    static final int warningNullResponse = 2;     
    /**
     * Replaced from each ticket at the start of processTicket; every message, trace and logged
     * exception for that ticket goes through it.
     */
    private MessageWriter mw;
    /**
     * Page fetched first, without credentials, only to check that the machine's web and info
     * servers answer.
     */
    private final static String SPLASH_PATH = "/cgi/rsSsinit/3";

    /**
     * The fallback session identifier is fixed here and used only when the session servlet returns
     * an empty body.
     */
    public VSXACDataCollectionThread() {
        super();
        iSessionID = 0;
        default_iSessionID = 262145;   
    }

    /**
     * Runs the whole collection synchronously and reports the outcome through the ticket's status
     * and response, not by throwing. The request Vector must hold Strings at indexes 0 to 3 and 5;
     * a short Vector or a null entry throws before any try block is entered.
     */
    public void processTicket( Ticket ticket )
    {
        VSXACDataCollectionTicket VSXACticket;

        Vector aVector = null;

        VSXACticket = (VSXACDataCollectionTicket) ticket;
        aVector = (Vector) (((Ticket)VSXACticket).getRequest());
        // Must be set before the first trace call on the next line, since mw is shared instance
        // state.
        mw = VSXACticket.messageWriter;
        mw.traceEntry(getClass().getName()+".processTicket");
        
        String machName=((String)aVector.elementAt(0)).trim();
        String UID=((String)aVector.elementAt(1)).trim();
        String ePwd=((String)aVector.elementAt(2)).trim();
        String dataPath=((String)aVector.elementAt(3)).trim();
        String machNickName=((String)aVector.elementAt(5)).trim(); 

        String strHTTPResponse = "";
        boolean bRetry = VSXACticket.getRetry();

        String plainPwd;
        try
        {
            // The stored password arrives as base64 text of encrypted bytes, so it is decoded
            // first and then decrypted.
            EncryptionAPI encAPI = (EncryptionAPI) APIFactory.getAPI( "EncryptionAPI" );
            byte[] rev = encAPI.base64Decode(ePwd);
            plainPwd = encAPI.decrypt(rev);
        }
        catch (EncryptionException ex)
        {
            // A decryption failure aborts at once; unlike the later failures, no actions-failed
            // message is written.
            VSXUtil.logException(ex,mw);                                // Log the exception in Debug Log
            VSXACticket.setStatus(Ticket.ABORTED, (Exception)ex);                    // Report Status in the ticket
            return;
        }
        
        try
        {                
            mw.writeMsg("VSExpert.collecting" ,new Object[] { machNickName , machName });
            mw.writeMsg("VSExpert.actions",new Object[] { machNickName });
            // Builds the HTTP Basic credential: for UID "admin" and password "pw" the text
            // "admin:pw" is base64-encoded into ePwd, which both authenticated connections below
            // send. getBytes() uses the platform default charset.
            plainPwd = UID + ':' + plainPwd;
            ePwd = Base64.getEncoder().encodeToString(plainPwd.getBytes());
            URL splashURL = null;

            HTMLMetaTags aTags = null;
            try
            {
                // A new URL with an explicit protocol and host can throw MalformedURLException,
                // which is an IOException and so lands in the IOException handler below.
                splashURL = new URL( "https", machName, SPLASH_PATH);

                // The raw stream is closed in the finally block even when HTMLMetaTags throws
                // while parsing.
                InputStream urlStream = splashURL.openStream();
                try
                {
                    InputStreamReader streamReader = new InputStreamReader(urlStream);
                    BufferedReader value = new BufferedReader(streamReader);
                    aTags = new HTMLMetaTags(value);
                    value.close();
                }
                finally
                {
                    urlStream.close();
                }
            }
            catch (NoRouteToHostException exc)
            {
                VSXUtil.logException(exc,mw);
                mw.writeMsg("VSExpert.noRouteToHost" ,new Object[] { machNickName , machName});
                mw.writeMsg("VSExpert.actions.failed",new Object[] { machNickName});
                VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
                return;
            }
            catch (ConnectException exc)
            {
                VSXUtil.logException(exc,mw);
                mw.writeMsg("VSExpert.connectionRefused" ,new Object[] { machNickName , machName});
                mw.writeMsg("VSExpert.actions.failed",new Object[] { machNickName});
                VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
                return;
            }
            catch (IOException exc)
            {                   
                VSXUtil.logException(exc,mw);
                mw.writeMsg("VSExpert.actions.failed",new Object[] { machNickName});
                VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
                return;
            }

            // HTML probe of Web & Info Servers
            if( aTags == null )
            // Didn't get anything, so obviously webServer was unavailable
            {
                mw.writeMsg("VSExpert.probe.websrv");
                System.err.println("Error retrieving machine info. WebServer is unavailable");
                mw.writeMsg("VSExpert.actions.failed",new Object[] { machNickName});
                VSXACticket.setStatus(Ticket.ABORTED, new Exception( mw.format("VSExpert.probe.websrv")));
                return;
            }

            // A present, non-empty SerialNumber tag is taken as proof that the info server filled
            // the page; anything else aborts.
            String value = aTags.getContent("SerialNumber");    // get name of a good piece of info
            if( value == null || value.length() <= 0 )
            // Didn't get anything, so perhaps infoServer usually unavailable
            {
                mw.writeMsg("VSExpert.probe.infsrv");
                System.err.println("Error, missing machine information. WebServer is available, "+
                                   "but info server possibly down.");
                mw.writeMsg("VSExpert.actions.failed",new Object[] { machNickName});
                VSXACticket.setStatus( Ticket.ABORTED, new Exception( mw.format("VSExpert.probe.infsrv")));
                return;
            }

 
            // If get here, AOK!  Everything is up and running!
            mw.writeMsg("VSExpert.probe.successful",new Object[]{ machNickName });
            try
            {
                String Auth="Basic "+ePwd;

                // Session Id: URL Connection
                URL srvletURL = new URL(strProtocol, machName, strSessionPath);
                // openConnection does not contact the server; getHeaderField(0) sends the request,
                // and getResponseCode then gives the HTTP status.
                HttpURLConnection httpConn = (HttpURLConnection) srvletURL.openConnection();
                httpConn.setRequestProperty( "Authorization", Auth );                  
                httpConn.getHeaderField(0);                                  
                int iResponseCode=httpConn.getResponseCode();
     
                if ( iResponseCode != HttpURLConnection.HTTP_OK )
                {
                    // A 401 is reported as a bad user ID or password, naming UID, nickname and
                    // machine; any other non-200 code is reported with its number.
                    if ( iResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED )
                    {
                        mw.writeMsg("VSExpert.auth.badUIDPWD",new Object[]{ UID, machNickName, machName });
                        System.err.println("VSXPManagerThreadS.processTicket: returned HTTP_UNAUTHORIZED");
                        mw.writeMsg("VSExpert.actions.failed",new Object[]{ machNickName }); 
                        VSXACticket.setStatus( Ticket.ABORTED, new Exception(
                                               mw.format( "VSExpert.auth.badUIDPWD",
                                               new Object[]{ UID, machNickName, machName })));
                        return;
                    }
                    else
                    {
                        mw.writeMsg( "VSExpert.bad.HTTPresponse",
                                     new Object[]{ Integer. toString(iResponseCode), machNickName, machName});
                        System.err.println("VSXPManagerThreadS.processTicket: returned HTTP response: "+
                                            iResponseCode);
                        mw.writeMsg( "VSExpert.actions.failed",new Object[]{machNickName});
                        VSXACticket.setStatus( Ticket.ABORTED, new Exception(
                                               mw.format( "VSExpert.bad.HTTPresponse",
                                                          new Object[]{Integer.toString(iResponseCode),
                                                                       machNickName})));
                        return;
                    }
                }

                strHTTPResponse = "VSXPManagerThreadS.processTicket: returned HTTP_OK";
                System.err.println( strHTTPResponse );

                // Only the first line of the reply is read, and the reader is closed in the
                // finally block whether or not readLine throws.
                InputStream is = null;
                is = httpConn.getInputStream();
                BufferedReader bufInput = null;
                InputStreamReader strInput=null;
                strInput = new InputStreamReader( is );
                bufInput = new BufferedReader(strInput);
                String strBuffer;
                try
                {
                    strBuffer = bufInput.readLine();
                }
                finally
                {
                    bufInput.close();
                }

                if ( strBuffer != null)
                {
                    // The first line must mention "ExSession" or "Error"; any other text aborts
                    // before a number is parsed from it.
                    if (strBuffer.indexOf("ExSession") == -1 && strBuffer.indexOf("Error") == -1)
                    {
                        mw.writeMsg("VSExpert.unknown.sessid");
                        System.err.println(
                         "Error, unknown response returned from Web Server retrieving session identifier."); 
                        mw.writeMsg( "VSExpert.actions.failed",new Object[]{machNickName});
                        VSXACticket.setStatus( Ticket.ABORTED, new Exception(
                                               mw.format("VSExpert.unknown.sessid")) );
                        return;
                    }

                    // the session identifier (or error code) is the run of digits ending the line
                    int iLength;
                    String tmpStr;
                    // Scans back from the last character while it is a digit: for
                    // "ExSession=12345" iIndex stops at the '=' and the substring "12345" becomes
                    // 12345. A line ending in a non-digit gives no digits, so parseInt throws
                    // NumberFormatException, handled by the generic catch below.
                    iLength = strBuffer.length()-1;
                    int iIndex = iLength;

                    for (iIndex=iLength; iIndex>=0 && Character.isDigit(strBuffer.charAt(iIndex)); --iIndex);
                    tmpStr = strBuffer.substring(iIndex+1);
                    iSessionID = Integer.parseInt(tmpStr);

                    // The trailing number is parsed before this check, so on an error line the
                    // error code, not a session identifier, is left in iSessionID and reported.
                    if (strBuffer.indexOf("Error") != -1)
                    {
                        mw.writeMsg( "VSExpert.nosessid", new Object[]{ new Integer(iSessionID) });
                        System.err.println("Error retrieving session identifier. Error code is "+iSessionID);
                        mw.writeMsg( "VSExpert.actions.failed", new Object[]{machNickName});
                        VSXACticket.setStatus( Ticket.ABORTED,new Exception(mw.format("VSExpert.nosessid")));
                        return;
                    }
                }
                else
                {
                    // An empty body is not a failure: the fixed default identifier is used and
                    // processing continues.
                    iSessionID = default_iSessionID;
                    mw.writeMsg( "VSExpert.dftsessid", new Object[]{new Integer(iSessionID)});
                    System.err.println("Default Session Identifier assigned: "+iSessionID);
                }
            }
            catch(FileNotFoundException exc)
            {   
                VSXUtil.logException(exc,mw);
                mw.writeMsg("VSExpert.auth.fileioexception");
                mw.writeMsg( "VSExpert.actions.failed", new Object[]{machNickName});
                VSXACticket.setStatus( Ticket.ABORTED, (Exception)exc);
                return;
            }
            catch(Exception exc)
            {
                VSXUtil.logException(exc,mw);
                mw.writeMsg( "VSExpert.actions.failed",new Object[]{machNickName});
                VSXACticket.setStatus( Ticket.ABORTED, exc);
                return;
            }
            mw.writeMsg("VSExpert.sessid.successful", new Object[]{machNickName});

            OutputStream os=null;
            String Auth="Basic "+ePwd;
            URL urlObj = new URL(strProtocol, machName, dataPath);
            // The second connection goes to the ticket's data path with the same Basic credential;
            // setDoOutput(true) lets a request body be written, and HttpURLConnection then sends
            // it as a POST.
            HttpURLConnection httpConn = (HttpURLConnection) urlObj.openConnection();
            httpConn.setDoOutput(true);
            httpConn.setRequestProperty( "Authorization", Auth );

            int iRequestId = 3 | 64;   // logical, physical and rules (FC access mode)
            String strSecurityToken="notused";

            // The request carries the request flags, user ID and token; the session and
            // transaction numbers are added next, and the same values are also written as plain
            // ints ahead of it.
            rsRequest rs_request = new rsRequest( iRequestId, UID, strSecurityToken);
            System.out.println("*** *** SESSION ID : "+iSessionID+" *** ***");
            rs_request.setSessionID(iSessionID);
            rs_request.setTransID(iCurrTransaction);               
            os = httpConn.getOutputStream();
            try
            {
            // Body layout: a Java serialization stream, passed through rsOutputStreamPrintableHex
            // onto a character writer, holding three ints and then rs_request, followed by a
            // newline. Each layer is flushed from the inside out so that no bytes remain buffered
            // when os is closed.
            OutputStreamWriter strOutput=new OutputStreamWriter(os);
            rsOutputStreamPrintableHex rsOutput=new rsOutputStreamPrintableHex(strOutput);
            ObjectOutputStream oos = new ObjectOutputStream(rsOutput);
            oos.writeInt(iSessionID);
            oos.writeInt(iCurrTransaction);
            oos.writeInt(iBrwsrType);

            oos.writeObject(rs_request);
            oos.flush();
            rsOutput.flush();
            String eot="\n";
            strOutput.write(eot);
            strOutput.flush();
            }
            finally
            {
                // Closes the request body even if serialization throws, so the connection can move
                // on to the response.
                os.close();
            }
            // Reading a header ends the request and gives the status code; the 401 and other-code
            // branches mirror the session step.
            httpConn.getHeaderField(0);
            int iResponseCode=httpConn.getResponseCode();
            if ( iResponseCode != HttpURLConnection.HTTP_OK )
            {
                if ( iResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED )
                {
                    mw.writeMsg("VSExpert.auth.badUIDPWD",new Object[]{ UID, machNickName, machName });
                    System.err.println("VSXPManagerThreadS.processTicket: returned HTTP_UNAUTHORIZED"); 
                    mw.writeMsg( "VSExpert.actions.failed", new Object[]{ machNickName, machName } );
                    VSXACticket.setStatus( Ticket.ABORTED, new Exception(
                                     mw.format( "VSExpert.auth.badUIDPWD",
                                                new Object[]{ UID, machNickName, machName })));
                    return;
                }
                else
               {   
                    mw.writeMsg( "VSExpert.bad.HTTPresponse",  
                                 new Object[]{ Integer.toString(iResponseCode),
                                               machNickName,
                                               machName });
                    System.err.println("VSXPManagerThreadS.processTicket: returned HTTP response code: "+
                                        iResponseCode);
                    mw.writeMsg( "VSExpert.actions.failed",new Object[]{ machNickName });
                    VSXACticket.setStatus( Ticket.ABORTED, new Exception( mw.format(
                                          "VSExpert.bad.HTTPresponse",
                                          new Object[]{ Integer.toString(iResponseCode),
                                                        machNickName,
                                                        machName})));
                    return;
                }
            }

            System.err.println("VSXACDataCollectionThread.processTicket: returned HTTP_OK");

            rsResponse rsResp;
            System.err.println("Debug: Sending request to get rsTorrivo ....");
            System.out.println("URL connection content length = "+httpConn.getContentLength());
            System.out.println(" ");
            System.out.println("URL connection content type = "+httpConn.getContentType());
            System.out.println(" ");

            mw.trace( "VSExpert.GWAPI.info",
                      new Object[]{ new Integer( httpConn.getContentLength()) } ); 
            InputStream InputStr=null;
            // The reply is a Java object stream that starts with three ints: session identifier,
            // transaction number and status.
            InputStr = httpConn.getInputStream();
            try
            {
            ObjectInputStream ois = new ObjectInputStream(InputStr);
            // The filter limits which classes may be deserialized from the reply; a rejected class
            // surfaces as InvalidClassException.
            ois.setObjectInputFilter(rsRequest.STREAM_FILTER);
            int readSessionID = ois.readInt();
            int readCurrTrans = ois.readInt();
            int iStatus= ois.readInt();
            // Only statuses 0 and 2 are accepted; any other status aborts without reading a
            // response object.
            if ( iStatus != 0 && iStatus != 2 )
            {
                System.out.println("Error: Returned from GWAPI, status="+iStatus);
                mw.writeMsg( "VSExpert.GWAPI.status",
                             new Object[]{ new Integer(iStatus) });
                mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
                VSXACticket.setStatus(Ticket.ABORTED, new Exception(
                                      mw.format( "VSExpert.GWAPI.status",      
                                      new Object[]{ new Integer(iStatus) })));
            }
            else
            {
                // With status 2 no response object is read and the ticket's status is not changed
                // here.
                if ( iStatus != 2 )
                // here is where the computed data will be processed!
                {
                    try
                    {
                        rsResp=(rsResponse)ois.readObject();
                        // do not process if the response code is
                        // not as expected
                        int respCode = 
                            rsResp.responseCode();
                        // Response codes 0, 8 and 999 count as success: the response info becomes
                        // the ticket's response and the status is OK; any other code aborts.
                        switch (respCode){
                        case 0:
                        case 8:
                        case 999:
                            VSXACticket.setResponse(rsResp.info());
                            VSXACticket.setStatus(Ticket.OK);
                            mw.writeMsg(
                                "VSExpert.transmit.successful",
                                new Object[]{ machNickName });
                            mw.writeMsg( "VSExpert.collected",
                                         new Object[]{ machNickName,machName });
                            break;
                        default:
                            System.err.println("Error: Response code is "+
                                               rsResp.responseCode());
                            mw.writeMsg( "VSExpert.badrespcode", 
                              new Object[]{ new Integer(rsResp.responseCode()) });

                            mw.writeMsg( "VSExpert.actions.failed",
                              new Object[]{ machNickName });
                            VSXACticket.setStatus( Ticket.ABORTED, new Exception(
                                mw.format( "VSExpert.badrespcode",
                                new Object[]{new Integer(rsResp.responseCode())})));
                        }
                    }
                    catch (java.lang.ClassNotFoundException exc)
                    {
                        System.out.println("Class "+exc.getMessage()+
                                           " could not be found");
                        mw.writeMsg("VSExpert.incompatibleServer", 
                                    new Object[]{ machNickName });
                        VSXUtil.logException(exc,mw);
                        mw.writeMsg( "VSExpert.actions.failed",new Object[]{machNickName});
                        VSXACticket.setStatus( Ticket.ABORTED, (Exception)exc);
                    }
                    catch (java.io.EOFException exc)
                    {
                        System.out.println("End of file detected before the response object could be read");
                        VSXUtil.logException(exc,mw);
                        mw.writeMsg( "VSExpert.actions.failed", new Object[]{machNickName});
                        VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
                    }
                    catch (java.io.InvalidClassException exc)
                    {
                        System.out.println("Response object could not be restored. Constructor"+
                                           " is not accessible or the class cannot be instantiated.");
                        mw.writeMsg("VSExpert.incompatibleServer", new Object[]{ machNickName });   
                        VSXUtil.logException(exc,mw);
                        mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
                        VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
                    }
                    catch (java.io.OptionalDataException exc)
                    {
                        System.out.println("Primitive data detected in the input stream instead of"+
                                           " the expected response object.");
                        VSXUtil.logException(exc,mw);
                        mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
                        VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
                    }
                    catch (java.io.StreamCorruptedException exc)
                    {
                        System.out.println("Handle to previously serializable object cannot be deserialized.");
                        VSXUtil.logException(exc,mw);
                        mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
                        VSXACticket.setStatus(Ticket.ABORTED,(Exception)exc);
                    }
					catch (java.lang.ClassCastException exc)
					{
						System.out.println("Error: ClassCastException: "+exc.getMessage());
						VSXUtil.logException(exc,mw);
						mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
						mw.traceException(exc);
						VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
					}
                }
            }
            }
            finally
            {
                // Closes the response stream on every path once it has been opened, including the
                // failure branches above.
                InputStr.close();
            }
        }
        catch(MalformedURLException exc)
        {
            System.out.println("Construction of URL instance failed. Protocol identifier is"+
                               " unspecified or a stream handler could not be found.");
            VSXUtil.logException(exc,mw);
            mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
            VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
        }
        catch (java.io.InvalidClassException exc)
        {
            System.out.println("The request object class fields do not match those of the object being serialized.");
            mw.writeMsg("VSExpert.incompatibleServer", new Object[]{ machNickName });
            VSXUtil.logException(exc,mw);
            mw.traceException(exc);
            mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
            VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
        }
        catch (java.io.NotSerializableException exc)
        {
            System.out.println("The request object or one of the objects that it references do not implement the serializable interface.");
            VSXUtil.logException(exc,mw);
            mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
            VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
        }
        catch (UnknownServiceException exc)
        {
            System.out.println("Creating an input or output stream for reading or writing failed. The protocol does not support input or output.");
            VSXUtil.logException(exc,mw);                
            mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
            VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
        }
        catch (java.io.StreamCorruptedException exc)
        {
            System.out.println("Input stream does not contain a compatible version of serializable"+
                               " data format that can be read by the object input stream.");
            VSXUtil.logException(exc,mw);
            mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
            VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
        }
        catch(IOException exc)
        {
            System.out.println("An IO Exception was detected.");
            VSXUtil.logException(exc,mw);
            mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
            VSXACticket.setStatus(Ticket.ABORTED, (Exception)exc);
        }
        catch ( Exception exc )
        {
            System.err.println("Exception for machine " + machNickName +
                               " in ACDataCollectionThread");
            VSXUtil.logException(exc,mw);
            mw.writeMsg("VSExpert.actions.failed",new Object[]{machNickName});
            VSXACticket.setStatus(Ticket.ABORTED, exc);
        }

        mw.traceExit(getClass().getName()+".processTicket");
        return;
    }
}
