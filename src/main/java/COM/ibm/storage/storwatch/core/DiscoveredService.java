package COM.ibm.storage.storwatch.core;

import java.net.InetAddress;

/**
 *
 * DiscoveredService objects are returned from the infrm API and are the centerpiece of this API.
 */
public interface DiscoveredService {
    /**
     * The protocol constants below are the values getProtocol reports. getNodeId returns a boxed
     * Integer rather than an int.
     */
    static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";

    /**
	 * The unique numerical identifier defines its protocol as HTTP
	 */
	public static final int HTTP_PROTOCOL = 1;

    /**
	 * The unique numerical identifier defines its protocol as HTTPS
	 */
	public static final int HTTPS_PROTOCOL = 2;


	/**
	 * Return the InetAddress for this service
	 *
	 * @return The InetAddress for this service
	 */
	public InetAddress getAddress();

	/**
	 * Acquire the ID of this service's host node.
	 */
	public Integer getNodeId();

	/**
	 * Return the port number for this service
	 *
	 * @return The port number for this service
	 */
	public int getPort();
	/**
	 * Return the protocol used to access this service
	 *
	 * @return The protocol for this service
	 */
	public int getProtocol();
	/**
	 * Return the String service type
	 *
	 * @return The String service type
	 */
	public String getType();

}
