/*
 * Service interface with one operation: forward a given SnmpTrap.
 */
package COM.ibm.storage.storwatch.core;

import ibm.nways.jdm.snmp.SnmpTrap;

public interface SnmpForwardingAPI extends CoreServicesAPI{
  public static final String copyright = "(c) Copyright IBM Corporation 1999";

	public void forwardTrap(SnmpTrap genericTrap);
}
