package COM.ibm.storage.storwatch.coreagent;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Locale;

/**
 * Factory class with static methods to get <code>CoreServicesAgentAPI</code>
 * interfaces.
 *
 * @see CoreServicesAgentAPI
 *
 */
public final class AgentAPIFactory {
	private AgentAPIFactory() { }
	/**
	 * Gets a handle to an API to access Core Services Agent facilities.
	 *
	 * @return A reference to an object implementing CoreServicesAgentAPI.
	 * @throws IllegalArgumentException This is thrown if an unknown API name is provided.
	 * @throws RemoteException This is a wrapper for other network exceptions.
	 */
	public static CoreServicesAgentAPI getAPI(String apiName) throws IllegalArgumentException, RemoteException, NotBoundException, IllegalStateException {
		return null;
	}
	
	/**
	 * Gets the installed Locale.
	 *
	 * @return the installed <CODE>java.util.Locale</CODE> object
	 * @throws IllegalStateException This is thrown if the Locale could not be determined.
 	 */
	public  Locale getInstalledLocale( ) throws IllegalStateException {
		return null;
	}
     private static final String copyright =
      "(c) Copyright Example Vendor 1999";
}
