package COM.ibm.storage.storwatch.vts;

/**
 * TServiceUnavailableException class is the exception for when a UI
 * requests something to be done and the server cannot serve it
 */
public class TServiceUnavailableException extends Exception {
	public static final String copyright = "(c) Copyright IBM Corporation 2000";

	/**
	 * Constructor of the TserviceUnavailableException class
	 *
	 */
	public TServiceUnavailableException() {
		// This is a checked exception, so callers must catch it or declare it.
		super();
	}
	/**
	 * Constructor of the TserviceUnavailableException class
	 *
	 * @param aMessage the detail message of the exception
	 */
	public TServiceUnavailableException(String aMessage) {
		super(aMessage);
	}
}
