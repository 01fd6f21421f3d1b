package COM.ibm.storage.storwatch.coreagent;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * An instance of the "SubAgent" interface is required for
 * any remote subagent functionality. A reference to a
 * SubAgent is required in the constructors of an Agent, and
 * the corresponding code for the SubAgent must be running
 * in a separate server.
 *
 */
public interface SubAgent extends Remote {
	/**
	 * Executes a request
	 * @param request the request to be executed.
	 * @return the results of executing the request.
	 * @throws RemoteException
	 */
	Response execute(Request request) throws RemoteException;
	/**
	 * This method gets called to allow the subagent to perform
	 * some initialization step (however simple or complex it may be).
	 * @throws RemoteException
	 */
	void initialize() throws RemoteException;
	/**
	 * This method gets called by the CSA framework when the
	 * subagent needs to clean up resources. This method must
	 * be free to finish all requests that are currently being
	 * executed. If true is returned, the
	 * subagent can be considered to have shutdown cleanly.
	 * If false is returned, the subagent has shutdown abnormally.
	 *
	 * @return true if successful, false otherwise
	 * @throws RemoteException
         */
      boolean shutdown( ) throws RemoteException;
          String copyright =
           "(c) Copyright Example Vendor 1999";
 }
