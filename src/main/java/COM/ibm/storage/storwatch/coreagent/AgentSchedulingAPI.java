package COM.ibm.storage.storwatch.coreagent;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

/**
 * Scheduling API in the Core Services Agent.
 *
 */
public interface AgentSchedulingAPI extends RemoteCoreServicesAgentAPI {

	/**
	 * Adds a request to the schedule for subsequent execution on the Core Services Agent.
	 *
	 * @param schedRequest The request to be scheduled.
	 * @param time The time when the request is to be executed. If the specified time has elapsed,
	 *                 the request will not be scheduled.
	 * @throws IllegalArgumentException This is thrown if the Request doesn't contain a valid
	 *                 Subagent code and/or function.
	 * @throws java.rmi.RemoteException This is a wrapper for any transport layer exception.
	 */
	void schedule( Request schedRequest, Date time ) throws IllegalArgumentException, RemoteException;


	/**
	 * Removes a request from the scheduling queue. In order to remove a scheduled event from a
	 * subagent, the subagent must be reinitialized.
	 *
	 * @param subagentCode The subagent code to identify the subagent that owns requests.
	 * @param function The function name to identify a specific request type to be removed. A complete
	 *                 function name must be provided.  For example - "SomeFunction" will
	 *                 not cause requests with function names of "SomeFunctionXYZ" to be removed.
	 * @param time The execution time of the requests to remove. If null is provided, all requests for
	 *                 the existing subagent and function names will be removed.
	 * @throws java.rmi.RemoteException This is a wrapper for any transport layer exception.
	 */
	void removeSchedule( String subagentCode, String function, Date time ) throws RemoteException;

	/**
	 * Gets the list of scheduled requests that are waiting for execution on the Core Services Agent.
	 *
	 * @return The list of requests.
	 * @throws java.rmi.RemoteException This is a wrapper for any transport layer exception.
	 */
	Vector listSchedules( String subagentCode ) throws RemoteException;
  String copyright =
      "(c) Copyright Example Vendor 1999";
}
