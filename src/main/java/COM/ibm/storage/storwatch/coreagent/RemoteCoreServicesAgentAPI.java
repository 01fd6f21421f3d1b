package COM.ibm.storage.storwatch.coreagent;

import java.rmi.Remote;

/**
 * Interface to identify the set of remote interfaces corresponding to those found in the
 * <code>COM.ibm.storage.storwatch.coreagent</code> package that are implemented in the
 * Core Services Agent and available to subagents.
 *
 * @see CoreServicesAgentAPI
 */
public interface RemoteCoreServicesAgentAPI extends CoreServicesAgentAPI, Remote {
    String copyright =
      "(c) Copyright Example Vendor 1999";
}
