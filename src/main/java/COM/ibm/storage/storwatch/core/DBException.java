package COM.ibm.storage.storwatch.core;

/**
 *
 * Thrown when a database operation fails.
 */
public class DBException extends Exception {
	public static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999, 2000";
	// error types
	public static final short ERROR_UNDEFINED = 0;
	/**
	 * APIFactory.getDatabase sets this type when the implementation's getDatabase method cannot be
	 * found.
	 */
	public static final short ERROR_GET_CONNECTION = 1;
	/**
	 * Stays ERROR_UNDEFINED unless setErrorType is called after construction.
	 */
	private short errorType = DBException.ERROR_UNDEFINED;

	/**
	 * Construct the exception
	 */
	public DBException() {
		super();
	}
	/**
	 * Construct the exception with an error msg
	 * @param msg The String error message
	 */
	public DBException(String msg) {
		super(msg);
	}

	/**
	 * Set the error type associated with this exception
	 *
	 * @param errType short error type
	 */
	public void setErrorType(short errType) {
		errorType = errType;
	}

	/**
	 * Get the error type associated with this exception
	 *
	 * @return short error type
	 */
	public short getErrorType() {
		return errorType;
	}
}
