/*
 * Checked exception for scheduling failures that carries a numeric code beside the message; the
 * constants list the defined negative codes, though the constructor stores whatever int it is
 * given.
 */
package COM.ibm.storage.storwatch.core;

public class SchedulingException extends Exception
{
	public static final int HARDENED_STATE_EXCEPTION=-1;
	public static final int NOT_EXECUTING_EXCEPTION=-2;
	public static final int DUPLICATE_EXCEPTION=-3;
	public static final int INCOMPLETE_EXCEPTION=-4;
	public static final int DATABASE_EXCEPTION=-5;
	protected int errorCode;
	private static final String copyright = "(c) Copyright IBM Corporation 1999";
	
	public SchedulingException(int errorCode,String errorText)
	{
		super(errorText);
		this.errorCode=errorCode;
	}
    
    public int getErrorCode()
    {
    	return(errorCode);
    }
}
