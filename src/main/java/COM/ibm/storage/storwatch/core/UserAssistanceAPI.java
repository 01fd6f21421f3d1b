package COM.ibm.storage.storwatch.core;

/**
 * Lets applications add user assistance task items, given as fully qualified
 * online help URLs rooted at /StorWatch.
 * <p>
 * The CoreServicesAPI remains the general purpose framework services API.
 */
public interface UserAssistanceAPI extends CoreServicesAPI
{
  public static final String
    copyright =
      "Copyright 1999, Example Vendor. All rights reserved.";

  /**
   * This method allows applications which provide online help during task execution
   * to add or replace their UserAssistance task items.
   *
   * @param taskName the name of the Task
   */
  public void addUserAssistanceItems(String taskName);
}
