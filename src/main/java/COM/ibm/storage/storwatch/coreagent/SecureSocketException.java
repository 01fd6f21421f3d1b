package COM.ibm.storage.storwatch.coreagent;

/**
 * Exception thrown by <code>SecureSocketAPI</code>.
 * @see SecureSocketAPI
 *
 */
public abstract class SecureSocketException extends Exception {

        /**
         * Used to indicate a lower level exception giving additional clues
         * to the problem.  The exact exception can be
		 * obtained using getException
         */
        public static final int UNDERLYING_EXCEPTION = -1;

        /**
         * Used to indicate that a problem was detected such as the 
         * name of the host doesn't match the name in the certificate
		 * Refer to getDN for the Distinguished Name from the cert.
         */
        public static final int COULD_NOT_VERIFY_EXCEPTION = -2;

		protected Exception _exp; // if other exception
		protected byte[] _chain; // certificate chain
		protected String _dn; // distinguished name from the certificate
		protected int errorCode;

	/**
     * Constructs a new <code>SecureSocketException</code> with
     * an error code and an additional message.
     * Intended to be created by implementing classes.
     *
     * @param errorCode The error code of the exception.
     * @param message A message describing the exception in more detail.
     */
    public SecureSocketException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
    }

    /**
	 * Returns an array of bytes holding the X.509 certificate as binary 
	 * encoding
     *
     * @return An array of bytes.
     */
    public byte[] getChain() {
        return _chain;
    }

    /**
	 * Returns a string of format CN=...,OU=...,O=...,C= .... representing the X.500
	 * Distinguished Name of the subject in the X.509 certificate
     *
     * @return the Distinguished Name in the X.500 format
     */
    public String getDN() {
        return _dn;
    }
     /**
     * Gets the error code associated with this exception.
     *
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }
     /**
	 * Returns the actual exception if it is a UNDERLYING_EXCEPTION
     *
     * @return the Exception
     */
    public Exception getException() {
        return _exp;
    }
    /**
    * Sets the serialized certificate chain
    */
    protected void setChain(byte[] bytes) {
        _chain = bytes;
    }

    /**
    * Set the distinguished name of the subject (from the cert)
    */
    protected void setDN(String name) {
        _dn = name;
    }
    /**
    * Saves the underlying exception
    */
    protected void setException(Exception e) {
        _exp = e;
    }

    private static final String copyright =
           "(c) Copyright Example Vendor 1999";
}
