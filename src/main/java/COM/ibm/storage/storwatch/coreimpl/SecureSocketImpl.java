/*
 * Creates SSL client sockets from one SSLight context that uses no key ring, and applies connect
 * and read timeouts set on this instance. Field initializers run before the constructor, so the
 * constructor can switch on async connections in the context right away. setConnectTimeout passes
 * its value straight into the context. setReadTimeout only stores seconds, which getSecureSocket
 * turns into milliseconds on each new socket, so both setters must be called before the socket
 * they should affect is made. main is a stand-alone check that fetches a page from a fixed HTTPS
 * host and prints the reply to standard error.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.security.NoRingSSLContext;
import COM.ibm.storage.storwatch.core.SecureSocketAPI;
import COM.ibm.storage.storwatch.core.SecureSocketException;

import com.ibm.sslight.SSLContext;
import com.ibm.sslight.SSLSocket;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class SecureSocketImpl implements SecureSocketAPI {

    /**
     * The context field is already built when this body runs, so the cast and flag set act on the
     * same context every socket uses.
     */
    public SecureSocketImpl() {
        // Use async connections
        ((SSLContext) context).asyncConnections = true;
    }

    /** SSLight Context */
    NoRingSSLContext context = new NoRingSSLContext();
  
    public static final String copyright = "(c) Copyright IBM Corporation 1999";

    /** Read timeout in seconds */
    int _readTimeout;

    public void addCACertificate (byte [] certificate){
    }

    /**
     * Any failure while building the socket or setting its timeout comes back as a
     * SecureSocketExceptionImpl; a stored read timeout of 30 becomes setSoTimeout(30000), and 0
     * leaves the socket's own setting alone.
     */
    public Socket getSecureSocket(InetAddress address, int port, boolean createExceptionForDbProxy)
                     throws SecureSocketException {
        Socket s = null;
        try {
            s = new SSLSocket(address, port, context, false);
            // Apply the stored read timeout
            if (_readTimeout != 0)
                s.setSoTimeout(_readTimeout * 1000);
            return s;
        }
        catch (Exception e) {
            // Wraps the first exception so callers can get it back through getException, as main
            // does.
            throw new SecureSocketExceptionImpl(e);
        }
    }

    public static void main(String[] args) {
        String hostname;
        InetAddress hostaddr;
        int port;
        BufferedReader br;
        String s;
        OutputStream request;
  
        SecureSocketAPI sspi = new SecureSocketImpl();

        hostname = "www.verisign.com";
        port = 443;
        Socket sslSocket = null;

        try {
            hostaddr = InetAddress.getByName(hostname);
            sslSocket = sspi.getSecureSocket(hostaddr, port, false);

            request = sslSocket.getOutputStream();

            // An HTTP/1.0 request makes the server close the link after its reply, which is what
            // ends the readLine loop below with null.
            request.write("GET / HTTP/1.0\r\n\r\n".getBytes());
            request.flush();

            InputStream response = sslSocket.getInputStream();

            br = new BufferedReader(new InputStreamReader(response));
            s = br.readLine();
            while (s != null) {
                System.err.println(s);
                s = br.readLine();
            }
        } catch (Exception e) {
            // Prints the wrapped first cause before the wrapper's own trace.
            if (e instanceof SecureSocketException &&
                    ((SecureSocketException)e).getException() != null) {
                ((SecureSocketException)e).getException().printStackTrace(System.err);
            }
            e.printStackTrace(System.err);
        } finally {
            // sslSocket stays null if the host lookup or socket creation failed.
            if (sslSocket != null) {
                try {
                    sslSocket.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * A failure here is only printed, so the caller sees no error and the old connect timeout
     * stays.
     */
    public void setConnectTimeout (int seconds) {
        try {
            ((SSLContext)context).setTimeout(2, seconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Store the value in _readTimeout in this class. This value will
    // be applied to every socket created from this class
    public void setReadTimeout (int seconds) {
        // Only sockets made after this call get the new value; 0 means no read timeout is set.
        _readTimeout = seconds;
    }
}
