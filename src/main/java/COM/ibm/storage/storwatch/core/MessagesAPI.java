package COM.ibm.storage.storwatch.core;

import java.io.PrintWriter;
import java.util.Locale;

/**
 * MessagesAPI is the interface used to obtain MessageWriter objects.
 */

public interface MessagesAPI extends CoreServicesAPI
{

  // STATICS:

  String copyright =
  "Copyright 1999, IBM Corp, All rights reserved.";


  // METHODS:

  /**
   * createMessageWriter returns a MessageWriter instance that is set to use the
   * Locale passed in.
   *
   * @param locale Localized pointer to the namespace.
   */
  MessageWriter createMessageWriter(
    Locale locale,
    String className,
    String funcPrefix);

  /**
   * createMessageWriter returns a MessageWriter instance derived from
   * the specified parent MessageWriter.
   */
  MessageWriter createMessageWriter(
    MessageWriter parent,
    String className);

  /**
   * createMessageWriter returns a MessageWriter instance that is passed in
   * the specified Schedule object.
   *
   * @param locale Localized pointer to the namespace.
   */
  MessageWriter createMessageWriter(
	Locale locale,
	String className,
	String funcPrefix,
    Schedule sched);

  /**
   * createMessageWriter returns a MessageWriter instance that is passed in the
   * the specified PrintWriter object.
   *
   * @param locale Localized pointer to the namespace.
   */
  MessageWriter createMessageWriter(
    Locale locale,
    String className,
    String funcPrefix,
	PrintWriter pwriter);

  /**
   * createMessageWriter returns a MessageWriter instance that is passed in the
   * the specified PrintWriter and Schedule object.
   *
   * @param locale Localized pointer to the namespace.
   */
  MessageWriter createMessageWriter(
    Locale locale,
    String className,
    String funcPrefix,
    PrintWriter pwriter,
    Schedule sched);

}
