/*
 * Abstract checked exception for secure socket failures that pairs a numeric error code with
 * optional detail: an underlying exception, a certificate chain as bytes and a DN string. Only
 * subclasses and same-package code can set that detail through the protected setters, and each
 * getter returns null until its setter has run.
 */
package COM.ibm.storage.storwatch.core;

public abstract class SecureSocketException extends Exception
{
	public static final int UNDERLYING_EXCEPTION=-1;
	public static final int COULD_NOT_VERIFY_EXCEPTION=-2;

  protected Exception _exp;
  protected byte[] _chain;
  protected String _dn;
  protected int errorCode;
  private static final String copyright= "(c) Copyright IBM Corporation 1999";

  public SecureSocketException(int errorCode, String errorText)
  {
    super(errorText);
    this.errorCode = errorCode;
  }

  public byte[] getChain()
  {
    return _chain;
  }

  public String getDN()
  {
    return _dn;
  }

  public int getErrorCode()
  {
    return this.errorCode;
  }

  public Exception getException()
  {
    return _exp;
  }

  protected void setChain(byte[] chain)
  {
    _chain = chain;
  }

  protected void setDN(String dn)
  {
    _dn = dn;
  }

  protected void setException(Exception exp)
  {
    _exp = exp;
  }
}
