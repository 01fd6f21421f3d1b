package COM.ibm.storage.storwatch.coreagent;

import java.util.MissingResourceException;

/**
 * Interface to be implemented by Core Services Agent log writing
 * producers.
 *
 */
public interface MessageWriter extends java.rmi.Remote {

	/**
	 * Writes a diagnostic or tracing message to the appropriate
	 * Core Services Agent log.
	 *
	 * @param msg The diagnostic or tracing message to be written.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 */
	void trace(final String msg) throws java.rmi.RemoteException;

	/**
	 * Writes a diagnostic or tracing message with replaceable data
	 * parameters to the appropriate Core Services Agent log.
	 *
	 * @param msg The diagnostic or tracing message to be written.
	 * @param msgReplParams The Object array containing
	 *              parameters to be incorporated into
         *              the message text.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 */
	void trace(final String msg, final Object[] msgReplParams)
               throws java.rmi.RemoteException;

	/**
	 * Writes a diagnostic or tracing message indicating entry into
	 * an operation to the appropriate Core Services Agent log.
	 *
	 * @param methodName The name of the operation.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 */
	void traceEntry(final String methodName)
                throws java.rmi.RemoteException;

	/**
	 * Writes a diagnostic or tracing message indicating entry into
	 * an operation and the argument values to the appropriate Core
         * Services Agent log.  The replacable data parameters must
         * be provided in the proper order.
	 *
	 * @param methodName The name of the operation.
	 * @param msgReplParams The Object array containing
	 *              parameters to be incorporated into
         *              the message text. The order of the
         *              values are expected to be the same
         *              as the order of the parameters.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 */
	void traceEntry(final String methodName,
                         final Object[] msgReplParams)
               throws java.rmi.RemoteException;

	/**
	 * Writes a diagnostic or tracing message that identifies the
         * exception that was encountered in an operation to the
         * appropriate Core Services Agent log.
	 *
	 * @param ex The exception that was thrown.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 */
	void traceException(final Throwable ex)
                throws java.rmi.RemoteException;

	/**
	 * Writes a diagnostic or tracing message indicating exit
	 * from an operation to the appropriate Core Services Agent log.
	 *
	 * @param methodName The name of the operation.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 */
	void traceExit(final String methodName)
                throws java.rmi.RemoteException;

	/**
	 * Writes a diagnostic or tracing message indicating exit
	 * from an operation, to include an optional return object.
         * If there is an return value, then it will be identified
         * in the logged text.
         *
	 * @param methodName The name of the operation.
	 * @param optReturnValue The optional Object that can be null.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 */
	void traceExit(final String methodName,
                         final Object optReturnValue)
                throws java.rmi.RemoteException;

	/**
	 * Writes a message that identifies the exception that was
         * encountered in an operation to the appropriate Core
         * Services Agent log.
	 *
	 * @param exception The exception that was thrown.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 */
	void writeException(final Throwable exception)
                throws java.rmi.RemoteException;

	/**
	 * Writes a message identified with the specified Core Services
         * Agent message key upper conditional limit and increments the
         * count for this message key within a specific time period.
         * If the message key is found in the appropriate count file
         * and the time stamp for that message key's occurrence is not
         * expired, then the associated count field is incremented for
         * this message key.  If the message key occurence count field
         * is greater than the upper conditional limit, then the message
         * will not be written.  If the time stamp is expired or the
         * message key is not found in the file, then the occurrence
         * count field is set back to zero and the time stamp is updated.
         * If there is a failure associated with the management of the
         * file, then the message will be written as a default behavior.
	 *
	 * @param msgKey The key identifying a specific message to be
         *               written.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 * @throws MissingResourceException Thrown if the message key
         *               cannot be found in the resource file.
	 */
	void writeMsg(final String msgKey)
                throws MissingResourceException,
                       java.rmi.RemoteException;

	/**
	 * Writes a message identified with the specified Core Services
         * Agent message key and increments the count for this message
         * key within a specific time period.  If the message key is
         * found in the appropriate count file and the time stamp for
         * that message key's occurrence is not expired, then the
         * associated count field is incremented for this message key.
         * If the message key occurence count field is greater than the
         * upper conditional limit, then the message will not be written.
         * If the time stamp is expired or the message key is not found
         * in the file, then the occurrence count field is set back to
         * zero and the time stamp is updated.  If there is a failure
         * associated with the management of the file, then the message
         * will be written, using default values, as a default
         * behavior.
	 *
	 * @param msgKey The key identifying a specific message
         *               that is to be written.
	 * @param msgReplParams The Object array containing
	 *              parameters to be incorporated into
         *              the message text.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 * @throws MissingResourceException Thrown if the message key
         *               cannot be found in the resource file.
	 */
	void writeMsg(final String msgKey,
                        final Object[] msgReplParams)
                throws MissingResourceException,
                       java.rmi.RemoteException;

	/**
	 * Writes a message identified with the specified Core Services
         * Agent alert key along with the message replacement parameters.
         * This paramter list is then used by the Core Services Agent
         * Event Servlet and the Event/Notification Service and
         * the SNMP Agent to support the event processing of this alert.
	 *
	 * @param alertKey The key identifying a specific alert
         *               that is to be written.
	 * @param alertReplParams The Object array containing
	 *              parameters to be incorporated into
         *              the alert trap and message text.
         *              The first parameter must be the event's
         *              severity identification string of either
         *              "normal", "error", or "critical".
	 * @param subagentCode The subagent code of the subagent that is
         *              to be associated with event processing.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 * @throws MissingResourceException Thrown if the alert key
         *               cannot be found in the resource file.
	 */
	void addAlert(final String alertKey,
                        final Object[] alertReplParams,
                        final String subagentCode)
                throws MissingResourceException,
                       java.rmi.RemoteException;

    String copyright =
      "Copyright 1999, Example Vendor, All rights reserved.";
} // end MessageWriter
