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
 * Request that can be sent to a subagent for execution.
 *
 */
public final class Request implements Externalizable {

	/**
	 * Subagent code identifying the subagent that the request is being sent to.
	 */
	String subagentCode = "";
	/**
	 * Function name within the subagent that is to be executed.  The meaning of the
 	 * function is specific to the subagent that is receiving the request.
	 */
	String function = "";
	/**
	 * Object containing the function's parameters.  It's contents and type are 
	 * defined by the subagent and the function to be executed.
	 */
	transient Object parameter;

	private transient byte[] serializedParm;

	/**
	 * Indicates that there is no parameter associated with the request.
	 */
	public final static String NO_PARM = null;

	/**
	 * Constructor used when the request is deserialized.
	 */
	public Request() {
	}

	/**
	 * Constructor for a request with no parameter.
	 */
	public Request(String subagentCode, String function) {
		this(subagentCode,function,NO_PARM);
	}
	/**
	 * Constructor for Request.
	 * @param subagentCode subagent code identifying the target subagent.
	 * @param function function name to be executed in the target subagent.
	 * @param parameter parameter to accompany the function.
	 */
	public Request(String subagentCode, String function, Object parameter) {
		this.subagentCode = subagentCode;
		this.function = function;
		this.parameter = parameter;
	}
	public String getFunction() {
		return function;
	}
	public Object getParameter() {
		return parameter;
	}
	public String getSubagentCode() {
		return subagentCode;
	}
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		subagentCode = (String) in.readObject();
		function = (String) in.readObject();
		serializedParm = (byte[]) in.readObject();
		// if the property storwatch.agent.router exists with a value of YES,
		// the parameter is kept in serialized form so it can be routed on
		// unchanged. Otherwise, it is deserialized right away.
		if ( System.getProperty("storwatch.agent.router","NO").toUpperCase().equals("YES") ) {
			parameter = null;
		} else {
			ByteArrayInputStream bai = new ByteArrayInputStream(serializedParm);
			ObjectInputStream objIn = new ObjectInputStream(bai);
			parameter = objIn.readObject();
			objIn.close();
			serializedParm = null;
		}
	}
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(subagentCode);
		out.writeObject(function);
		if ( serializedParm != null ) { // case for routing this request
			out.writeObject(serializedParm);
		} else { // case of standard marshalling
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(parameter);
			oos.flush();
			out.writeObject(baos.toByteArray());
			oos.close();
		}
	}
         private static final String copyright =
           "(c) Copyright Example Vendor 1999";
}
