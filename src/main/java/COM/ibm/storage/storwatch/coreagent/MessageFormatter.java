package COM.ibm.storage.storwatch.coreagent;

import java.util.MissingResourceException;

/**
 * Interface to be implemented by Core Services Agent internalization
 * client providers.
 *
 */
public interface MessageFormatter {

	/**
	 * Gets the specific text associated with a specific message key
	 * that was defined in a Core Services Agent msg type resource
         * bundle.
         *
	 * @param msgKey The message key identifying a specific
         *               message to be returned.
	 * @return The message text looked up based on the message key.
	 * @throws MissingResourceException Thrown if the message key
         *               cannot be found in the resource file.
	 */
	String format(final String msgKey) throws MissingResourceException;

	/**
	 * Gets the specific text associated with a specific message key
	 * that was defined in a Core Services Agent msg type resource
         * bundle, populated with the incorporated message
         * replacement data.
         *
	 * @param msgKey The message key identifying a specific
         *               message to be returned.
	 * @param msgReplParams The Object array containing
	 *              parameters to be incorporated into
         *              the message text.
	 * @return The message text looked up based on the message key.
	 * @throws MissingResourceException Thrown if the message key
         *               cannot be found in the resource file.
	 */
	String format(final String msgKey, final Object[] msgReplParams)
                throws MissingResourceException;
    String copyright =
      "Copyright 1999, Example Vendor, All rights reserved.";
} // end MessageFormatter
