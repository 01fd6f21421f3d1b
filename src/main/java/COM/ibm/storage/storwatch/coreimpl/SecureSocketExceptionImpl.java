/*
 * Wraps any exception as a SecureSocketException with code -1 and its message, keeping the
 * exception through setException.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.SecureSocketException;

public class SecureSocketExceptionImpl extends SecureSocketException {
  public SecureSocketExceptionImpl(Exception e) {
    super(-1, e.getMessage());
    setException(e);
  }

  public static final String copyright = "(c) Copyright Example Vendor 1999";
}
