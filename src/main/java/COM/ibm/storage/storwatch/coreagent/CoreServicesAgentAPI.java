package COM.ibm.storage.storwatch.coreagent;

/**
 * Interface to identify a set of Core Services Agent interfaces.
 *
 */
public interface CoreServicesAgentAPI {
    String copyright =
      "(c) Copyright Example Vendor 1999";
}
