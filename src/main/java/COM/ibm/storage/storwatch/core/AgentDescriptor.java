package COM.ibm.storage.storwatch.core;

import COM.ibm.storage.storwatch.coreagent.Request;
import COM.ibm.storage.storwatch.coreagent.Response;

import java.util.Vector;

/**
 *
 * An AgentDescriptor describes an agent and executes requests against it.
 */
public interface AgentDescriptor extends CoreServicesAPI {
    /**
     * Extends CoreServicesAPI, so a descriptor can be handled as a core API type. Interface fields
     * are implicitly public, static and final, so this string is visible through every
     * implementing class.
     */
    static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";

    /**
     * Get the available level for the specified component
	 * @param componentName The String component name to get level information for
	 * @return The String requested level
	 */
	String getLevel(String componentName);

	/**
	 * Return a Vector containing all available levels for this agent
	 *
	 * @return A Vector containing the available levels
	 */
	Vector getLevels();

	/**
	 * Update this AgentDescriptor
	 *
	 * @exception COM.ibm.storage.storwatch.core.AgentServicesException Thrown if the descriptor could not be updated
	 */
	void update() throws AgentServicesException;

	/**
	 * Return a boolean indicating whether this Descriptor should be dynamically updated
	 *
	 * @return A boolean indicating whether this Descriptor should be updated
	 */	
	boolean dynamicUpdate();

	/**
	 * Return a boolean indicating whether this descriptor is locally owned
	 *
	 * @return A boolean indicating local ownership
	 */
	boolean locallyOwned();

	/**
	 * Return the name of the application that owns this descriptor
	 * @return String owner
	 */
	String owner();

	/**
	 * Execute the specified Request using this AgentDescriptor
	 *
	 * @param request the Request to be executed
	 * @return Response a Response object containing the results from executing the request
	 * @exception COM.ibm.storage.storwatch.core.AgentServicesException Thrown if the request execution
	 *            encountered an error
	 */
	Response execute(Request request) throws AgentServicesException;
}
