package COM.ibm.storage.storwatch.core;

/**
 * Indicates a problem with resource registrations when
 * being called by Tivoli Storage Network Manager. The error code is set depending on 
 * the registration operation and the specific value supplied when
 * the error occurred.
 *
 * Detail:
 *   classname ... RegistrationException
 *   base class ... Exception
 */

public class RegistrationException
  extends Exception
{
     // STATICS:

    static final String copyright = "Copyright 1999, IBM Corp, All rights reserved.";

    /* Error codes */
    public static final int DUPLICATE_AUTHORITY         = -1;
    /**
     * Codes are consecutive negative ints starting at -1. A new code should take the next unused
     * value so that codes stay distinct. The values overlap with NavTreeException codes, so check
     * the exception type before comparing codes.
     */
    public static final int DUPLICATE_FUNC_PREFIX       = -2;
    public static final int DUPLICATE_SCHED_TYPE        = -3;
    public static final int DUPLICATE_SERVICE_CODE      = -4;
    public static final int INVALID_AUTHORITY           = -5;
    public static final int MISMATCHED_AUTHORITY        = -6;
    public static final int INVALID_FUNC_PREFIX         = -7;
    public static final int INVALID_PORT_NUMBER         = -8;
    public static final int INVALID_SCHED_TYPE          = -9;
    public static final int INVALID_SERV_TYPE           = -10;
    public static final int MISSING_FUNC_PREFIX         = -11;
    public static final int MISSING_SCHED_TYPE          = -12;
    public static final int MISSING_SERVICE_TYPE        = -13;
    public static final int NOT_A_SCHEDULED_TASK_CLASS  = -14;
    public static final int UNKNOWN_SERVICE             = -15;
    public static final int NOT_A_TASK_SUMMARY_HELPER_CLASS = -16;


    /**
     * Return the associated error code.
     */
    public  int getErrorCode()
    {
        // Returns the value fixed at construction.
        return errorCode;
    }

    /** Message ID associated with the error code. */
    protected int errorCode;

    /**
     * Any int is accepted. It is not checked against the constants above.
     */
    public RegistrationException(int errorCode, String message)
    {
        super(message);

        this.errorCode = errorCode;
    }

}
