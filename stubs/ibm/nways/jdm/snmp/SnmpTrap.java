package ibm.nways.jdm.snmp;

/**
 * Stand-in for the SNMP trap class of an outside network-management library
 * (ibm.nways.jdm.snmp.SnmpTrap). The code only names it as the parameter type of
 * SnmpForwardingAPI.forwardTrap, which nothing implements, so the class alone stands here.
 */
public class SnmpTrap {
}
