package COM.ibm.storage.storwatch.coreagent;

import ibm.nways.jdm.snmp.SnmpTrap;

import java.rmi.RemoteException;

/**
 * SNMP trap forwarding API in the Core Services Agent.
 *
 */
public interface SnmpForwardingAPI extends RemoteCoreServicesAgentAPI {

	/**
	 * Forwards an SNMP trap to any clients idenified by the SNMP receiver list found in the configuration
	 * section of CSA. 
	 * This method needs to be called to forward an SNMP trap message after the SNMP varbind list has
	 * been set up. The SNMP varbind list contains extra varbinds that will make up the resulting SNMP trap, 
	 * though the enterprise OID and the generic and sepcific trap codes which come as part of the trap itself.
	 *
	 * @param trap the SnmpTrap object with the appropriate fields filled in (enterprise OID, generic/specific, varbinds).
	 * @throws java.rmi.RemoteException This is a wrapper for any transport layer exception.
	 */
	void forwardTrap(SnmpTrap trap) throws RemoteException;
  String copyright =
      "(c) Copyright Example Vendor 1999";
}
