package COM.ibm.storage.storwatch.coreagent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

/**
 * Response that can be received from a subagent after executing a request.
 *
 */
public final class Response implements Externalizable {

	/**
	 * Possible return code severities.
	 */
	final public static int NOT_SET = -1;
	final public static int SUCCESS = 0;
	final public static int INFORMATIONAL = 4;
	final public static int ERROR = 8;
	final public static int SEVERE = 12;
	
	/**
	 * Integer indicating the severity of the response.  Allowable values are SUCCESS, INFORMATIONAL,
	 * ERROR, and SEVERE. Any subagent can use its own return codes but must be able to classify them within
 	 * the existing severities.
	 */
	int returnCode = -1;

	/**
	 * Integer indicating the reason the code was set to the value it was. Allows for finer control of the
 	 * return codes. The user can retrieve descriptions of these return codes from a properties file or a 
	 * resource file.
	 */
	int reasonCode = -1; // NOT_SET

	public final static String NO_MSG = "";
	public final static Object NO_RESULT = null;

	/**
	 * String for containing an explanatory message.
	 */
	String message = NO_MSG;
	/**
	 * Object to be returned by the function in the subagent if appropriate.
	 */
	transient Object result = NO_RESULT;

	private transient byte[] serializedResult;

	/**
	 * Public no-argument constructor required by Externalizable.
	 */
	public Response() {
	}

	/**
	 * Constructor for a response with only a return code.
	 */
	public Response( int returnCode ) {
		this (returnCode,NOT_SET,NO_MSG,NO_RESULT);
	}
	/**
	 * Constructor for Response.
	 * @param returnCode integer indicating the severity of the response: SUCCESS, INFORMATIONAL, ERROR,
	 * or SEVERE. <br>Any other int value is a user-defined value by the subagent, which must be capable of
	 * mapping the user-defined value to one of the acceptable severities.
	 * @param reasonCode int reason code that corresponds to the code returned from a subagent.
	 */
	public Response( int returnCode, int reasonCode ) {
		this (returnCode,reasonCode,NO_MSG,NO_RESULT);
	}

	/**
	 * Constructor for Response.
	 * @param returnCode integer indicating the severity of the response: SUCCESS, INFORMATIONAL, ERROR,
	 * or SEVERE. <br>Any other int value is a user-defined value by the subagent, which must be capable of
	 * mapping the user-defined value to one of the acceptable severities.
	 * @param reasonCode int reason code that corresponds to the code returned from a subagent.
	 * @param result Object to be returned by the function in the subagent.
	 */
	public Response( int returnCode, int reasonCode, Object result) {
		this (returnCode,reasonCode,NO_MSG,result);
	}

	/**
	 * Constructor for Response.
	 * @param returnCode integer indicating the severity of the response: SUCCESS, INFORMATIONAL, ERROR,
	 * or SEVERE. <br>Any other int value is a user-defined value by the subagent, which must be capable of
	 * mapping the user-defined value to one of the acceptable severities.
	 * @param reasonCode int reason code that corresponds to the code returned from a subagent.
	 * @param message explanatory message for the response.
	 */
	public Response( int returnCode, int reasonCode, String message ) {
		this (returnCode,reasonCode,message,NO_RESULT);
	}

	/**
	 * Constructor for Response.
	 * @param returnCode integer indicating the severity of the response: SUCCESS, INFORMATIONAL, ERROR,
	 * or SEVERE. <br>Any other int value is a user-defined value by the subagent, which must be capable of
	 * mapping the user-defined value to one of the acceptable severities.
	 * @param reasonCode int reason code that corresponds to the code returned from a subagent.
	 * @param message explanatory message for the response.
	 * @param result Object to be returned by the function in the subagent.
	 */
	public Response( int returnCode, int reasonCode, String message, Object result) {
		this.returnCode = returnCode;
		this.reasonCode = reasonCode;
		this.message = message;
		this.result = result;
	}

	public Response( int returnCode, Object result ) {
		this (returnCode,NOT_SET,NO_MSG,result);
	}
	public String getMessage() {
		return message;
	}
	public int getReasonCode() {
		return reasonCode;
	}
	public Object getResult() {
		return result;
	}
	public int getReturnCode() {
		return returnCode;
	}
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		returnCode = in.readInt();
		reasonCode = in.readInt();
		message = (String) in.readObject();
		serializedResult = (byte[]) in.readObject();
		// if the property storwatch.agent.router exists with a value of YES,
		// the result is kept in serialized form so it can be routed on
		// unchanged. Otherwise, it is deserialized right away.
		if ( System.getProperty("storwatch.agent.router","NO").toUpperCase().equals("YES") ) {
			result = null;
		} else {
			ByteArrayInputStream bai = new ByteArrayInputStream(serializedResult);
			ObjectInputStream objIn = new ObjectInputStream(bai);
			result = objIn.readObject();
			objIn.close();
			serializedResult = null;
		}
	}
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(returnCode);
		out.writeInt(reasonCode);
		out.writeObject(message);
		if ( serializedResult != null ) { // case for routing this response
			out.writeObject(serializedResult);
		} else { // standard marshalling case
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(result);
			oos.flush();
			out.writeObject(baos.toByteArray());
			oos.close();
		}
	}
         private static final String copyright =
           "(c) Copyright Example Vendor 1999";

}
