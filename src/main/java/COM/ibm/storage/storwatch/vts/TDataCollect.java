/*
 * Fetches an XML document over HTTP from a given host, port and path and feeds it to a SAX parser
 * whose document callbacks are this object. Subclasses collect values by overriding the handler
 * methods and appending to propsVector. getInputSource opens the connection with 30-second
 * timeouts, turns a 503 reply into TServiceUnavailableException and records the final URL to flag
 * a redirect. getInputReader reads the whole body and rewrites some empty or masked quoted values
 * before parsing. collectData ties these steps together, logs connection and unavailability errors
 * with the host's address and name, and returns whatever propsVector holds after parsing.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.PathNameAPI;

import com.ibm.xml.parsers.SAXParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/*
 ***********************************************************************
 *
 * Source File: TDataCollect.java
 *
 ***********************************************************************
 */
public class TDataCollect extends HandlerBase
{
    private static final String copyright =
        "(c) Copyright IBM Corporation 2000";

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int SOCKET_TIMEOUT = 30 * 1000;
    private static final String HTTP_PROTOCOL = "http";

    /*
     *****************************************************************
     * Member Data for TDataCollect
     *
     *****************************************************************
     */
    Parser parser;
    /**
     * Filled by subclass callbacks during a parse; collectData never resets it, so a reused object
     * keeps earlier results, and it stays null if no callback creates it.
     */
    protected Vector propsVector;
    protected MessageWriter mw;
    protected String dtdDir;
    /**
     * Set by each getInputSource call and read through isRedirected together with currentURL.
     */
    protected boolean redirected = false;
    protected URL currentURL;
    protected InetAddress ipAddr;
    private boolean discovery = false;

    /*
     *****************************************************************
     * Constructor for TDataCollect
     *
     *****************************************************************
     */
    public TDataCollect(MessageWriter _mw)
    {
        this.mw = _mw;

        // DTDs are taken from the xml directory of the Vts template path
        PathNameAPI pnp =(PathNameAPI)APIFactory.getAPI("PathNameAPI");
        String templatePath =
             pnp.getTemplatePath("Vts");
        dtdDir = new StringBuffer(String.valueOf(templatePath))
                                 .append(VtsApplication.fsep)
                                 .append("xml")
                                 .append(VtsApplication.fsep).toString();

        // Registers this object as the document handler, so the overrides in subclasses receive
        // the parse events.
        parser = new SAXParser();
        parser.setDocumentHandler(this);
        parser.setEntityResolver(new TEntityResolver(mw));
    }

    /*
     *****************************************************************
     * Method: collectData
     *
     *****************************************************************
     */
    public Vector collectData(InetAddress ipAddr,
                              int portNo,
                              String uri,
                              boolean isAccess)
                              throws IOException, TServiceUnavailableException
    {
        try {

            this.ipAddr = ipAddr;
            // The error handler is created for each call and tagged with the URI, so parse errors
            // report which document was being read.
            InputSource is = getInputSource(ipAddr, portNo, uri);
            TSaxErrorHandler errorHandler =
                                  new TSaxErrorHandler(ipAddr, mw);
            errorHandler.setFileName(uri);
            parser.setErrorHandler(errorHandler);
            parser.parse(is);
        } catch(IOException ioe) {
            // Builds a label of the form address(hostname) for the message; if the host name comes
            // back empty, only the address is used.
            String ipName = ipAddr.getHostAddress();
            String hostName = ipAddr.getHostName();
            if (hostName != null && hostName.length() > 0)
                ipName = new StringBuffer(ipName)
                        .append("(")
                        .append(hostName)
                        .append(")").toString();

            // The connection-error message is written only when isAccess is true, but the
            // IOException is rethrown either way.
            if (isAccess)
                mw.writeMsg("DataCollection.ConnectionError",
                    new Object[] { ipName, ioe.toString() });
            
            throw ioe;
        } catch(TServiceUnavailableException tseue) {
            String ipName = ipAddr.getHostAddress();
            String hostName = ipAddr.getHostName();
            if (hostName != null && hostName.length() > 0)
                ipName = new StringBuffer(ipName)
                        .append("(")
                        .append(hostName)
                        .append(")").toString();
            mw.writeMsg("DataCollection.ServiceUnavailable",
                         new Object[] { ipName });
            throw tseue;
        } catch(SAXException saxe) {
        } 
        // A SAXException stops the parse without being reported here, and the vector is still
        // returned with whatever the callbacks added before the failure.
        return propsVector;
    }

    /*
     *****************************************************************
     * Method: getInputSource
     *
     *****************************************************************
     */
    private InputSource getInputSource(InetAddress ipAddr,
                                       int portNo,
                                       String uri)
                                       throws IOException,
                                       TServiceUnavailableException
    {
        URL documentURL = new URL(HTTP_PROTOCOL,
                                  ipAddr.getHostAddress(),
                                  portNo,
                                  uri);
        // The URL is always built with the http scheme, so the connection is cast to
        // HttpURLConnection below.
        URLConnection urlConnection = documentURL.openConnection();
        urlConnection.setConnectTimeout(SOCKET_TIMEOUT);
        urlConnection.setReadTimeout(SOCKET_TIMEOUT);
        // getResponseCode sends the request, so a 503 reply is detected before the body is read.
        if(((HttpURLConnection)urlConnection).
            getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE)
            throw new TServiceUnavailableException();
        Reader inputReader=getInputReader(urlConnection.getInputStream());
        InputSource is = new InputSource(inputReader);
        is.setSystemId(documentURL.toString());

        // After the body stream is opened, getURL gives the address that was finally reached; if
        // it differs from the one requested, a redirect was followed and redirected is set true.
        currentURL = urlConnection.getURL();
        if (currentURL.equals(documentURL))
            redirected = false;
        else
            redirected = true;

        return is;
    }

    public boolean isRedirected()
    {
        return redirected;
    }

    public URL getCurrentURL()
    {
        return currentURL;
    }

    public boolean isDiscovery()
    {
	return discovery;
    }

    public void setDiscovery(boolean discoveryFlag)
    {
	discovery = discoveryFlag;
    }

    /*
     *****************************************************************
     * Method: getInputReader
     *
     *****************************************************************
     */
    private Reader getInputReader(InputStream inputStream)
                                   throws IOException
    {
        // Reads the whole body into memory before parsing; readLine drops line endings, and the
        // lines are joined with nothing between them.
        BufferedReader bufferedReader = new BufferedReader(
                                        new InputStreamReader(inputStream));
        StringBuffer uniqueBuffer = new StringBuffer();
        try {
        String line = bufferedReader.readLine();
        while(line != null) {
            int pos = 0;
            // Only one pattern is rewritten per line, the first that matches in this order, and
            // only its first occurrence: a="" becomes a="---", because the copy keeps the opening
            // quote and resumes at the closing one.
            if((pos=line.indexOf("\"\"")) != -1) {
                uniqueBuffer.append(line.substring(0,pos+1));
                uniqueBuffer.append("---");
                uniqueBuffer.append(line.substring(pos+1));
            } else if((pos=line.indexOf("\"      \"")) != -1) {
                uniqueBuffer.append(line.substring(0,pos+1));
                uniqueBuffer.append("---");
                // substring(pos+7) resumes at the closing quote, so a quoted run of six spaces
                // becomes "---".
                uniqueBuffer.append(line.substring(pos+7));
            } else if((pos=line.indexOf("\"******\"")) != -1) {
                uniqueBuffer.append(line.substring(0,pos+1));
                uniqueBuffer.append("xxxxxx");
                // In the same way, six quoted asterisks become "xxxxxx".
                uniqueBuffer.append(line.substring(pos+7));
            } else {
                uniqueBuffer.append(line);
            }
            line = bufferedReader.readLine();
        }
        } finally {
            // The reader, and with it the connection's stream, is closed even when reading fails.
            bufferedReader.close();
        }
        StringReader stringReader = new StringReader(
                                        uniqueBuffer.toString());
        return stringReader;
    }
}
