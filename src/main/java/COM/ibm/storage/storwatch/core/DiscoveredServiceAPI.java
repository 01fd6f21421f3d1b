package COM.ibm.storage.storwatch.core;

import java.net.InetAddress;

/**
 *
 * DiscoveredServiceAPI lists the active DiscoveredService objects.
 */
public interface DiscoveredServiceAPI extends CoreServicesAPI {
    /**
     * The caller supplies the Database for queries. A bare null first argument to listActive is
     * ambiguous between the two overloads and must be cast.
     */
    static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";
	/**
	 * List all services at the specified InetAddress
	 *
	 * @param  addr An InetAddress
	 * @param  db   A Database instance to use to execute any database queries the method uses.
	 * @return An array containing DiscoveredService instances.
	*/
	public DiscoveredService[] listActive(InetAddress addr, Database db) throws DBException ;

	/**
	 * List all services having the specified type.
	 *
	 * @param  serviceType A String service type
	 * @param  db   A Database instance to use to execute any database queries the method uses.
	 * @return An array containing DiscoveredService instances.
	*/
	public DiscoveredService[] listActive(String serviceType, Database db) throws DBException;

}
