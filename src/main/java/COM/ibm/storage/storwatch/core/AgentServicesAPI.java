package COM.ibm.storage.storwatch.core;

import java.io.IOException;
import java.net.InetAddress;

/**
 *
 * AgentServicesAPI provides applications access to the Agent communication services offered as part of
 * this Storwatch core release
 */
public interface AgentServicesAPI extends CoreServicesAPI {
    /**
     * Extends CoreServicesAPI, so an instance is obtained through APIFactory.getAPI and cast to
     * this type. levelAvailable returns null until the level is known.
     */
    static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";

    /**
     * Return the level string for the specified version if the data is available.
	 * @param version The String version information
	 * @return The String available level. If the level is not yet available the method returns null.
	 */
	String levelAvailable(String version);

	/**
	 * Return an appropriate descriptor object for this address. If one already exists then it will
	 * be returned.
	 *
	 * @param addr the IP address
	 * @param port the HTTP port
	 * @return An AgentDescriptor object for the specified IP address 
	 * @exception IOException Thrown if there was error contacting the agent
	 */
	AgentDescriptor createDescriptor(InetAddress addr, int port) throws IOException;
}
