package COM.ibm.storage.storwatch.coreagent;

import java.rmi.NotBoundException;
import java.util.MissingResourceException;

/**
 * Core Services messages and tracing API.
 *
 */
public interface MessagesAPI extends CoreServicesAgentAPI {

	/**
	 * Gets a reference to a MessageFormatter that the subagent can use to get
	 * internationalized message text associated with message keys that were
	 * defined in a Core Services Agent resource msg type bundle.
         *
	 * @param bundleName the Java resource bundle name associated
         *               with the messages.
	 * @return Reference to a MessageFormatter.
	 * @throws MissingResourceException Thrown if the resource
         *               bundle cannot be found.
	 */
	MessageFormatter createMessageFormatter(final String bundleName)
                        throws MissingResourceException;

	/**
	 * Gets a reference to a MessageWriter that the subagent can use
         * to write incident related message text to the appropriate
         * Core Services Agent log, using internationalized message
         * text associated with message keys that were defined in a
         * Core Services Agent resource msg type bundle.
	 *
         * @param bundleName the Java resource bundle name associated
         *               with the messages.
	 * @return Reference to a MessageWriter.
	 * @throws MissingResourceException Thrown if the resource
         *               bundle cannot be found.
	 * @throws NotBoundException Thrown if the CSA Event/Notification
         *               Service cannot be found.
	 * @throws java.rmi.RemoteException Thrown if there is an error
         *               encountered with the standard Remote
         *               Method Invocation exceptions.
	 */
	MessageWriter createMessageWriter(final String bundleName)
                throws MissingResourceException,
                       NotBoundException,
                       java.rmi.RemoteException;

    String copyright =
      "(c) Copyright Example Vendor 1999";
} // end MessagesAPI
