/*
 * Pairs an exception message with a numeric error code so callers can tell failures apart through
 * getErrorCode() rather than by parsing text.
 */
package COM.ibm.storage.storwatch.core;

public class NavTreeException
  extends Exception
{
     /* Error codes */
    public static final int INCOMPLETE_ITEM_EXCEPTION = -1;
    public static final int MISSING_ITEM_EXCEPTION = -2;
    public static final int BAD_SEVERITY_EXCEPTION = -3;
    public static final int INCOMPLETE_DRAWER_EXCEPTION = -4;
    public static final int MISSING_DRAWER_EXCEPTION = -5;
    public static final int DUPLICATE_OBJECTID_EXCEPTION = -6;
    public static final int INVALID_OBJECTID_EXCEPTION = -7;

    /**
     * Assigned only by the constructor here; it is protected, so a subclass could still change it.
     */
    protected int errorCode;

    private final static String copyright =
      "(c) Copyright IBM Corporation 1999";

    public NavTreeException(int errorCode, String message)
    {
      super(message);

      this.errorCode = errorCode;
    }

      public int getErrorCode()
    {
      return errorCode;
    }

}

// end of NavTreeException
