/*
 * Service interface for obtaining secure client sockets by address and port, accepting extra CA
 * certificates as bytes and separate connect and read timeout settings.
 */
package COM.ibm.storage.storwatch.core;

import java.net.InetAddress;
import java.net.Socket;

public interface SecureSocketAPI extends CoreServicesAPI
{
	public static final String copyright = "(c) Copyright IBM Corporation 1999";
	public void	addCACertificate(byte[] caCertificate); 
	public Socket getSecureSocket(InetAddress ipAddress, int portNumber, boolean check) throws SecureSocketException; 
  public void setConnectTimeout(int timeout);
  public void setReadTimeout(int timeout);
}
