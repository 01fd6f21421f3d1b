package COM.ibm.storage.storwatch.coreagent;

import java.net.InetAddress;
import java.net.Socket;

/**
 * Secure socket API in the Core Services Agent.
 *
 */
public interface SecureSocketAPI extends CoreServicesAgentAPI {

	/**
	 * Returns a custom socket of type java.net.Socket with a secure SSL 
	 * connection to the specified internet address.
	 * The certificate stored in the
	 * database is compared to the one presented during the SSL handshake.
	 * If they are equal, then it returns a Socket, <br>
	 * otherwise a SecureSocketException is thrown.<br><br>
	 * This exception will also contain the certificate in an array of bytes
	 * and the Distinguished Name found within the received certificate. <br>
	 * If the parm useCertificate is set to true, then the certificate 
	 * will be used for authentication.
	 * The properties ibm.sslkey.default 
	 * and ibm.sslkey.password must be set in order to use this option.
	 *
	 * @param address java.net.InetAddress holding the
	 *				hostname or dotted IP address of host to connect to.
	 * @param port	int specifying the port of host to connect to.
	 * @param useCertificate controls whether or not to send a certificate for authentication.
	 * @return An object implementing the java.net.Socket interface.
	 * @throws SecureSocketException if the certificate is not validated, or there is a problem with the database.
	 * @see java.net.InetAddress
	 * @see COM.ibm.storage.storwatch.coreagent.SecureSocketException
	 */
	Socket getSecureSocket(InetAddress address, int port, boolean useCertificate)
	throws SecureSocketException ;

	/**
	 * Sets the read timeout for this thread
	 * @param millis - an int that specifies the 
	 * number of milliseconds to use as the read timeout
	 */
	void setReadTimeout(int millis);

	/**
	 * Sets the connect timeout for this thread
	 * @param seconds - an int that specifies the 
	 * number of seconds to use as the connect timeout
	 */
	void setConnectTimeout(int seconds);
         String copyright =
           "(c) Copyright Example Vendor 1999";
}
