package COM.ibm.storage.storwatch.core;

/**
 *
 * Thrown when a nonrecoverable agent communication error occurs.
 */
public class AgentServicesException extends Exception {
    /**
     * All codes are negative; the constructor stores any int given and does not check it against
     * these values.
     */
    public static final int DYNAMIC_UPDATE_NOT_ALLOWED = -1;
    public static final int SSL_PROTOCOL_FAILURE = -2;
    public static final int AGENT_CONNECTIVITY_FAILURE = -3;
    public static final int REQUEST_SERIALIZATION_ERROR = -4;
    public static final int RESPONSE_DESERIALIZATION_ERROR = -5;
	private static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";
	/**
	 * Protected, so subclasses can set it directly instead of going through the constructor.
	 */
	protected int errorCode;
	/**
	 * Construct the exception with an error code and an error msg
	 * @param errCode The int error code
	 * @param msg The String error message
	 */
	public AgentServicesException(int errCode,String msg) {
		super(msg);
		errorCode = errCode;
	}

	/**
	 * Get the Agent Services error code
	 * @return The int error code
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
