/*
 * Checked exception that signals bad session data, made with or without a detail message.
 */
package COM.ibm.storage.storwatch.coreimpl;

public class SessionDataInvalidException extends Exception
{
	private static final String copyright = "(c) Copyright IBM Corporation 1999";
	
	public SessionDataInvalidException()
	{
		super();
	}
	public SessionDataInvalidException(String message)
	{
		super(message);
	}
}
