/*
 * Probes one host on each port of a discovery ticket and records what answers there. processTicket
 * walks the ticket's ports in order and calls getHTMLFromNodeDiscovery for each one. That method
 * opens a secure socket or falls back to a plain one, sends an HTTP/1.0 GET for the root path,
 * follows one 302 redirect through getMetaTagsWithURLConnection, and parses the reply into meta
 * tags. The tags decide whether a product was found and whether it is in management scope, and one
 * Hashtable per port is handed back through the ticket's setResponse. The protocolUsed map is
 * written by the probe and read back by processTicket for the same port.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.net.HTMLMetaTags;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.ManagementScopeAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.SecureSocketException;
import COM.ibm.storage.util.tickettaker.Ticket;
import COM.ibm.storage.util.tickettaker.WorkThread;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Hashtable;

/*
	This class is a subclass of WorkThread
	It is it's own thread that deals with opening a HTTP Connection
	to a specified InetAdress, and then processes how that goes according to the
	HTML back sent.
*/

public class DiscoveryThread extends WorkThread {

    public static final String copyright = "(c) Copyright Sample Holdings 1999";
    /**
     * Default for getSocketTimeOut, used as the plain socket's SO_TIMEOUT in milliseconds when the
     * StorWatch.socketTimeOut property is unset.
     */
    static final String READ_TIMEOUT = "120000"; // 120 second timeout
    static final int SLEEP_TIME = 10000; // 10 second Sleep
    /**
     * Maps each probed port, as an Integer, to "S" when the secure socket opened or "H" when the
     * plain fallback was used; processTicket reads it right after probing that port, and a later
     * probe of the same port overwrites the entry.
     */
    Hashtable protocolUsed = new Hashtable(5);

    public DiscoveryThread() {
    }

    // This method takes in an InetAdress and performs a HTTP socket connection
    // to it and tries to capture the response back.
    // Once obtained, it returns the HTML itself

    HTMLMetaTags getHTMLFromNodeDiscovery(
            InetAddress inetAddress, int port, MessageWriter messageWriter)
            throws Exception {
        Socket slaveSocket = null;
        String URI = "/";
        String protocol = null;
        try {
            protocol = "https";
            // A SecureSocketException from any of these steps sends control to the catch, which
            // retries the same port with a plain socket; other exceptions, such as a refused
            // connection, propagate to processTicket.
            SecureSocketImpl sockImpl = new SecureSocketImpl();
            sockImpl.setConnectTimeout(30);
            sockImpl.setReadTimeout(30);
            slaveSocket = sockImpl.getSecureSocket(inetAddress, port, false);
            // Reached only after the secure socket actually opened, so a failed secure attempt
            // leaves the "H" written in the catch.
            protocolUsed.put(new Integer(port), "S");
        } catch (SecureSocketException ssexc) {
            // The plain socket blocks on reads for getSocketTimeOut() milliseconds; a longer wait
            // raises SocketTimeoutException, an InterruptedIOException that processTicket reports
            // as an unreadable agent.
            slaveSocket = new Socket(inetAddress, port);
            slaveSocket.setSoTimeout(getSocketTimeOut());
            protocol = "http";
            protocolUsed.put(new Integer(port), "H");
        }

        try {
        DataOutputStream outputStream =
                new DataOutputStream(slaveSocket.getOutputStream());

        // A minimal HTTP/1.0 request with no headers, where the blank line ends the request;
        // 8859_1 maps each character to exactly one byte.
        outputStream.write(
                ("GET " + URI + " HTTP/1.0 " + "\r\n\r\n").getBytes("8859_1"));
        BufferedReader bufReader =
                new BufferedReader(new InputStreamReader(
                slaveSocket.getInputStream(),
                "8859_1"));
        // A server may answer with a 302 redirect; in that case
        // read through the response looking for the HTTP header Location
        String line = bufReader.readLine();
        // Only the status line is checked, and any occurrence of 302 in it counts, so "HTTP/1.0
        // 302 Found" takes this branch. Either way the first line is already consumed, so
        // HTMLMetaTags reads from the second line on.
        if (line != null && line.indexOf("302") != -1) {
            String location = null;
            // Header lines are scanned until one contains Location, and the value is everything
            // after the first colon that follows it, so "Location: /login.html" gives
            // "/login.html". If no line matches, the reader reaches end of stream and the method
            // falls through to parse an exhausted reader.
            while (line != null) {
                int index = line.indexOf("Location");
                if (index != -1) {
                    location =
                            line.substring(line.indexOf(":", index) + 1).trim();
                    break;
                }
                line = bufReader.readLine();
            }

            if (location != null && location.length() > 0) {
                System.out.println(
                        " ++++++++++++ redirection location: " + location);
                // The redirected page is fetched over a new connection built from the same
                // protocol, the host name and the port, so the raw streams are closed first; the
                // finally block closes the socket.
                bufReader.close();
                outputStream.close();
                String slaveName = inetAddress.getHostName(); // use host name
                HTMLMetaTags redirectedTags = getMetaTagsWithURLConnection(
                        protocol,
                        slaveName,
                        port,
                        location);
                // getMetaTagsWithURLConnection swallows its own errors and returns null, so null
                // becomes an IOException here, which processTicket reports as no agent response.
                if (redirectedTags == null) {
                    throw new IOException(
                            "Cannot read redirected location: " + location);
                }
                return redirectedTags;
            }
        }

        HTMLMetaTags metaTags = new HTMLMetaTags(bufReader);
        slaveSocket.close();
        return metaTags;
        } finally {
            // Runs on every exit, including the redirect return and thrown exceptions, so the
            // socket is closed even when parsing fails.
            slaveSocket.close();
        }
    }

    /**
     * Fetches the location through java.net.URL using the protocol the socket probe chose, so an
     * https redirect goes through the platform URL handler rather than SecureSocketImpl. The
     * reader uses the platform default charset. Malformed URLs and I/O failures are printed and
     * give null, which the caller treats as a failure.
     */
    private HTMLMetaTags getMetaTagsWithURLConnection(
            String protocol,
            String slaveName,
            int port,
            String location) {

        System.out.println(" entered getMetaTagsWithURLConnection()");

        HTMLMetaTags metaTags = null;
        try {
            URL url = new URL(protocol, slaveName, port, location);
            BufferedReader bufRdr = new BufferedReader(new InputStreamReader(url.openStream()));
            metaTags = new HTMLMetaTags(bufRdr);
            System.out.println(" got meta tags with URL collection");
            bufRdr.close();
        } catch (MalformedURLException malurlexc) {
            malurlexc.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }

        return metaTags;

    }

    /**
     * Returns the first content of the platform meta tag from tags that are already parsed, with
     * no network access.
     */
    public static String getPlatform(HTMLMetaTags htmlTags) {
        return htmlTags.getFirstContent("IBMplatform");

    }

    /**
     * Reads the plain-socket read timeout from the servlet property StorWatch.socketTimeOut,
     * defaulting to 120000. A non-numeric value makes Integer.parseInt throw
     * NumberFormatException, which escapes the probe and ends processTicket with status 1.
     */
    public static int getSocketTimeOut() {
        int readTimeOut = 0;
        String readTimeOutStr =
                StorWatchServlet.getProperty(
                "StorWatch.socketTimeOut",
                READ_TIMEOUT);
        return Integer.parseInt(readTimeOutStr);
    }

    /**
     * Returns the first content of the slave version meta tag from tags that are already parsed.
     */
    public static String getVersion(HTMLMetaTags htmlTags) {
        return htmlTags.getFirstContent("IBMproductSlaveVersion");
    }

    /** The processor of tickets this implementatiion receives from the TicketTaker. */
    // Take in the inetAdress from the ticket taker and connect to the node
    // using the port Array in the Ticket.

    public void processTicket(Ticket ticket) {

        // Runs outside the try, so a ClassCastException from a non-discovery ticket reaches the
        // caller and no response is set.
        DiscoveryTicket discoveryTicket = (DiscoveryTicket) ticket;
        InetAddress inetAddress = discoveryTicket.getInetAddress();
        ManagementScopeAPI msAPI =
                (ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI");
        int[] portArray = discoveryTicket._uPorts;
        MessageWriter messageWriter = discoveryTicket._mm;

        String ipAddress = inetAddress.getHostAddress();
        discoveryTicket.setIPAddress(ipAddress);
        discoveryTicket.setHostName(inetAddress.getHostName());

        messageWriter.trace("DiscoveryThread.started", new Object[] {
                    ipAddress
                });

        // One Hashtable per port, in the same order as _uPorts; an entry stays null if the loop
        // stops before reaching its port.
        Hashtable[] responses = new Hashtable[portArray.length];
        int portNumber = 0;

        try {
            for (int i = 0; i < portArray.length; i++) {
                responses[i] = new Hashtable();

                try {
                    portNumber = portArray[i];
                    // Defaults are filled before probing, so every port that is reached reports
                    // the full set of keys even when the probe throws; only metaTags is absent on
                    // failure.
                    responses[i].put("portNumber", new Integer(portNumber));
                    responses[i].put("serviceFound", Boolean.FALSE);
                    responses[i].put("serviceName", "");
                    responses[i].put("serviceVersion", "");
                    responses[i].put("message", "");
                    responses[i].put("protocol", "H"); // by default, it is not security enabled

                    messageWriter.trace("DiscoveryThread.attempting", new Object[] {
                                inetAddress.toString(),
                                Integer.toString(portNumber)
                            });

                    // An IOException subtype thrown here is sorted by the catches below, and the
                    // loop moves on to the next port; any other exception type jumps to the outer
                    // catch and ends the scan.
                    HTMLMetaTags htmlTags =
                            getHTMLFromNodeDiscovery(
                            inetAddress,
                            portNumber,
                            messageWriter);
                    responses[i].put("metaTags", htmlTags);

                    String serverName = null;
                    // A page carrying neither product tag is not an agent, so serviceFound stays
                    // FALSE and only a message is recorded.
                    if ((!htmlTags.containsName("IBMproduct"))
                            && (!(htmlTags.containsName("StorWatchproduct")))) {
                        // The HTML tags do not conform to Agent specifications
                        // Set the message about the server being
                        // something different then what we were looking for.

                        responses[i].put(
                                "message",
                                messageWriter.format(
                                "DiscoveryThread.Service.not.found",
                                new Object[] {
                                    inetAddress.toString(),
                                    Integer.toString(portNumber)
                                }));
                        messageWriter.trace(
                                "DiscoveryThread.Service.not.found",
                                new Object[] {
                                    inetAddress.toString(),
                                    Integer.toString(portNumber)
                                });
                    } else {
                        // We may be interested in this machine
                        // for this port number, and discover the product
                        // running on this machine.
                        if (htmlTags.containsName("IBMproduct")) {
                            // When both product tags are present, the first one wins.
                            serverName =
                                    htmlTags.getFirstContent(
                                    "IBMproduct").trim();
                        } else {
                            serverName =
                                    htmlTags.getFirstContent(
                                    "StorWatchproduct").trim();
                        }

                        responses[i].put("serviceName", serverName);
                        // metaInScope checks the product name and port against the ticket's
                        // database. Only an in-scope product is marked found; an out-of-scope one
                        // is written as a user message rather than a trace.
                        Object[] args = new Object[] {
                            serverName, inetAddress.toString(),
                            Integer.toString(portNumber)
                        };
                        // at this point check against the database for the product
                        // If the product is in scope then mark it found
                        // else report that it is not in scope.
                        if (msAPI.metaInScope(
                                serverName,
                                portNumber,
                                discoveryTicket._konaDB)) {
                            responses[i].put("serviceFound", Boolean.TRUE);
                            messageWriter.trace("DiscoveryThread.fnd", args);
                        } else {
                            messageWriter.writeMsg(
                                    "DiscoveryThread.fnd.not.in.scope",
                                    args);
                        }
                    }

                    // Lets attempt to read the version number here. 
                    // There may not be version number put
                    // out by the remote node so check for it.
                    if (htmlTags.containsName("IBMproductVersion")) {
                        // The version tag is read whether or not a product tag was found.
                        String version =
                                htmlTags.getFirstContent(
                                "IBMproductVersion").trim();
                        responses[i].put("serviceVersion", version);
                    }
                    // Replaces the "H" default with what getHTMLFromNodeDiscovery recorded for
                    // this port; it is reached only after a successful probe.
                    responses[i].put(
                            "protocol",
                            protocolUsed.get(new Integer(portNumber)));

                }

                catch (InterruptedIOException ioExc) {
                    // InterruptedIOException, UnknownHostException, ConnectException and
                    // NoRouteToHostException are all IOException subclasses, so these catches must
                    // stay ahead of the generic IOException catch. Read timeouts from the plain
                    // socket land here.
                    Object[] objArr = new Object[] {
                                inetAddress.toString(),
                                Integer.toString(portNumber)
                            };
                    responses[i].put(
                            "message",
                            messageWriter.format(
                            "DiscoveryThread.Cannot.read.agent",
                            objArr));
                    messageWriter.trace(
                            "DiscoveryThread.Cannot.read.agent",
                            objArr);
                } catch (UnknownHostException unknownHost) {
                    Object[] objArr = new Object[] { inetAddress.toString()};
                    responses[i].put(
                            "message",
                            messageWriter.format(
                            "DiscoveryThread.Unknown.agent",
                            objArr));
                    messageWriter.trace("DiscoveryThread.Unknown.agent", objArr);
                } catch (ConnectException noConnect) {
                    Object[] objArr = new Object[] {
                                inetAddress.toString(),
                                Integer.toString(portNumber)
                            };
                    responses[i].put(
                            "message",
                            messageWriter.format(
                            "DiscoveryThread.No.agent.listening",
                            objArr));
                    messageWriter.trace(
                            "DiscoveryThread.No.agent.listening",
                            objArr);

                } catch (NoRouteToHostException norouteexc) {
                    // catch and rethrow
                    Object[] objArr = new Object[] { inetAddress.toString()};
                    responses[i].put(
                            "message",
                            messageWriter.format(
                            "DiscoveryThread.Cannot." + "reach.host",
                            objArr));
                    messageWriter.trace(
                            "DiscoveryThread." + "Cannot.reach.host",
                            objArr);
                    // Rethrown after its message is recorded: with no route to the host, the
                    // remaining ports are not tried, and the outer catch sets status 1.
                    throw norouteexc;
                } catch (IOException ioExc) {
                    // Any other IOException, including the one raised for an unreadable redirect,
                    // is reported with the exception text as a third argument.
                    Object[] objArr = new Object[] {
                                inetAddress.toString(),
                                Integer.toString(portNumber),
                                ioExc.toString()
                            };
                    responses[i].put(
                            "message",
                            messageWriter.format(
                            "DiscoveryThread.No.agent.response",
                            objArr));
                    messageWriter.trace(
                            "DiscoveryThread.No.agent.response",
                            objArr);

                } // end of inside try;

            } // end of for
            // Status 0 means the loop visited every port, whether or not any service was found.
            discoveryTicket.setStatus(0);
        } catch (Exception e) { // catch other exceptions   
            // NoRouteToHostException was already traced inside the loop, so only the other
            // exceptions are traced here.
            if (!(e instanceof NoRouteToHostException)) {
                messageWriter.traceException(e);
            }
            discoveryTicket.setStatus(1);
        } finally {
            // The array is handed back even on failure, so consumers see entries for the ports
            // probed so far and null for the rest.
            discoveryTicket.setResponse(responses);
        }

    }

}
