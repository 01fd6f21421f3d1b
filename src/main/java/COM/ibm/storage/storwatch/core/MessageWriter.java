package COM.ibm.storage.storwatch.core;

import java.util.MissingResourceException;

/**
 * MessageWriter has the responsibility of writing message to a
 * PrintWriter.
 *
 */

public interface MessageWriter
{

  String copyright =
  "Copyright 1999, IBM Corp., All rights reserved.";

  /**
   * The meaning of ind is not fixed by this interface. Implementations define it.
   */
  void addAlert(String msg, Object[] insStr, String ind);

  /**
   * Both format overloads return the localized text instead of writing it. A key that cannot be
   * resolved surfaces as MissingResourceException.
   */
  String format(String key)
    throws MissingResourceException;

  String format(String key,
                Object[] insStr)
    throws MissingResourceException;

  /**
   * Writes the content as given. Unlike the key-based overload, no message lookup is involved, so
   * this variant declares no exception.
   */
  void trace(String perContent);

  /**
  * This method will write perform mesageFormat on the key paramater
  * and the insStr array and will writes the formatted message. It will
  * prefix "TRACE " to indicate trace is being done, and
  * it also prefix with the url path. The four parts of this
  * information are separated by '|'.
  * <br>
  * The contructor 1.'|'2. key
  * <br>
  * 3. '|'4. content
  */
  void trace(String key,
             Object[] insStr);

  /**
  * This method will write the clalling class and method in the following
  * format
  * <br>
  * 1.'|'2. callingClass 3. '|' 4. method
  */
  void traceEntry(String method);

  /**
   * This method will write the clalling class and method in the following
   * format
   * <br>
   * 1.'|'2. callingClass 3. '|' 4. method
   */
  void traceEntry(String method,
                  Object[] insStr);

  /**
   * The trace variant goes to trace output. writeException below writes through the normal message
   * path.
   */
  void traceException(Throwable exceptName);

  /*
  * This method will write the clalling class and method in the following
  * format
  * <br>
  * 1.'|'2. callingClass 3. '|' 4. method
  */
  void traceExit(String method);

  /*
  * This method will write the clalling class and method in the following
  * format
  * <br>
  * 1.'|'2. callingClass 3. '|' 4. method
  */
  void traceExit(String method,
                 Object obj);

  void writeException(Throwable exceptName);

  /**
  * This method will write the key without doing any messageFormat
  * on the localized string.
  * @param key message key.
  */

  void writeMsg(String key);

  /**
  * This method will write perform mesageFormat on the key paramater
  * and the insStr array and will writes the formatted message.  The
  * two parts of this information are separated by '|'.
  * <br>
  * The contructor 1. '|' 2. key
  * @param key message key.
  * @param insStr substitution parameters.
  */
  void writeMsg(String key,
                Object[] insStr);
                
}
