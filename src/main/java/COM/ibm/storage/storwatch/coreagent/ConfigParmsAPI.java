package COM.ibm.storage.storwatch.coreagent;

import java.rmi.RemoteException;

/**
 * Configuration parameter API in the Core Services Agent.
 */
public interface ConfigParmsAPI extends RemoteCoreServicesAgentAPI {

	/**
	 * Deletes a configuration parameter from the Core Services Agent repository.
	 *
	 * @param parmName The parameter name uniquely identifies a configuration parameter and cannot be empty or null.
	 * @throws java.rmi.RemoteException This is a wrapper for any transport layer exception.
	 */
	void delete(String parmName) throws RemoteException;

	/**
	 * Gets a configuration parameter from the Core Services Agent repository.
	 *
	 * @param parmName The parameter name to be retrieved from the Core Services Agent repository.
	 *                 The name must be equal (ignoring case) to the name specified when the parameter was saved.
	 *                 Parameters with the same name are considered to be of the same type.<br>
	 *                 The parameter name cannot be null or empty.
	 * @return The parameter retrieved from the Core Services Agent repository. <code>null</code> will be returned if
	 *                 there is no parameter corresponding to the specified name.
	 * @throws java.rmi.RemoteException This is a wrapper for any transport layer exception.
	 */
	java.io.Serializable retrieve(String parmName) throws java.rmi.RemoteException;

	/**
	 * Given a key, this method will set the value of a parameter in the CoreServices Agent repository.
	 * The key is converted to lower case.
	 *
	 * @param parmName The parameter name to be used when saving the configuration parameter in the Core Services Agent repository.
	 *                 The name cannot be null or empty.<br>
	 * @param parmValue The parameter to be saved in the Core Services Agent repository.
	 * @throws java.rmi.RemoteException This is a wrapper for any transport layer exception.
	 */
	void save(String parmName, java.io.Serializable parmValue) throws RemoteException;
  String copyright =
      "(c) Copyright Example Vendor 1999";
}
