package COM.ibm.storage.storwatch.core;

/**
 * Indicates data that cannot be decoded or decrypted by the EncryptionAPI.
 * The error code tells the kind of problem, the message describes it.
 *
 * Detail:
 *   classname ... EncryptionException
 *   base class ... Exception
 */

public class EncryptionException
  extends Exception
{
    /**
     * Return the associated error code.
     */
    public  int getErrorCode()
    {
        return errorCode;
    }

    /** Message ID associated with the error code. */
    protected int errorCode;

    public EncryptionException(int errorCode, String message)
    {
        super(message);

        this.errorCode = errorCode;
    }

}
