package COM.ibm.storage.storwatch.coreagent;

import java.rmi.RemoteException;

/**
 * Peer subagent API in the Core Services Agent.
 *
 */
public interface PeerAgentAPI extends RemoteCoreServicesAgentAPI {

	/**
	 * Executes a Request on a peer Subagent.
	 *
	 * @param request The Request to be executed. The subagentCode and function names must represent
	 *                 a currently installed subagent and function. The system default for the function is
 	 *                 valid if a function value is not provided.
	 * @throws IllegalArgumentException Being thrown here from either bad subagent code, function, or 
	 *				invalid function parameters being provided in the request.
	 * @throws RemoteException Exception wrapper for all others.  Detail text will contain an exception
	 *				name and message.
	 */
	void execute(Request request) throws IllegalArgumentException, RemoteException;

	/**
	 * Obtains an array of Strings containing a list of registered peer subagent codes. Peer subagents need to
	 * register themselves with the Core Services Agent in order to have their names displayed in the list that 
	 * comes from this method.
	 *
	 * @return The array of subagent codes.
	 * @throws RemoteException Exception wrapper for all others.  Detail text will contain an exception
	 *                              name and message.
	 */
	String[] listSubagents() throws RemoteException;
  String copyright =
      "(c) Copyright Example Vendor 1999";
}
