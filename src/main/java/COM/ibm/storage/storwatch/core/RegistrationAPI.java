package COM.ibm.storage.storwatch.core;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * RegistrationAPI is used to perform whatever registrations are needed to
 * call the Core Server.
 *
 */

public interface RegistrationAPI extends CoreServicesAPI
{
     // STATICS:

  String copyright =
  "Copyright 1999, IBM Corp, All rights reserved.";

    // METHODS:

    /**
     * This method is used by classes to add authorities.
     *
     * @param authName a String containing the authority name.
     * @param description a String containing the description.
     * @param bundleName a String containing the name.
     * @exception MissingResourceException if the specified resource
     * cannot be located.
     * @exception RegistrationException if the resource is being
     * registered with Tivoli Storage Network Manager by the caller.
     */
    void addUserAuthorities(
      String authName,
      String description,
      String bundleName)
      throws MissingResourceException, RegistrationException;

    /**
     * This method is used by classes that can consolidate the database.
     *
     * @param helper a DBConsolidationHelper instance.
     */
    void addDBConsolidationHelper(
      DBConsolidationHelper helper);

    /**
     * This method is used by classes that can handle discovery.
     *
     * @param taskType a String naming the type of discovery task.
     * @param helper a DiscoveryHelper instance.
     * @exception RegistrationException if the resource is being
     * registered with Tivoli Storage Network Manager by the caller.
     */
    void addDiscoveryHelper(
      String taskType,
      DiscoveryHelper helper)
      throws RegistrationException;

    /**
     * This method is used by classes to register a request processor
     * for the core services.
     *
     * @param serviceType a String naming the service.
     * @param helper a RequestProcessor instance.
     * @exception RegistrationException if the resource is being
     * registered with Tivoli Storage Network Manager by the caller.
     */
    void addRequestProc(
      String serviceType,
      RequestProcessor helper)
      throws RegistrationException;

    /**
     * This method is used by classes that can handle scheduling of tasks.
     *
     * @param taskType a String naming the type of scheduled task.
     * @param schedTask a Class instance implementing ScheduledTask.
     * @exception RegistrationException if the resource is being
     * registered with Tivoli Storage Network Manager by the caller.
     */
    void addScheduledTask(
      String taskType,
      Class schedTask)
      throws RegistrationException;

    /**
     * This method is used by classes that can handle scheduling of
     * tasks and implement a summary helper.
     *
     * @param taskType a String naming the type of scheduled task.
     * @param schedTask may a Class instance implementing
     * ScheduledTask.
     * @param schedSum a Class instance implementing TaskSumHelper.
     * @exception RegistrationException if the resource is being
     * registered with Tivoli Storage Network Manager by the caller.
     */
    void addScheduledTask(
      String taskType,
      Class schedTask,
      Class schedSum)
      throws RegistrationException;

    /**
     * This method is used by classes that provide information to the
     * status display.
     *
     * @param helper a StatusDisplayHelper instance.
     */
  void addStatusDisplayHelper(
    StatusDisplayHelper helper);

  /**
     * This method is used to obtain a set of Tivoli Storage Network Manager
     * authorities as provided by the user.
     *
     * @param locale a Locale identifier for which the authority
     * names will be specific and should be returned.
     *
     * @return An array containing each authority name that was
     * specified by the user.
     *
     * @exception MissingResourceException if the specified resource
     * cannot be located.
     */
    String[] getAuthorities(Locale locale)
      throws MissingResourceException;

    /**
     * Returns a list of authorities and their descriptions.
     *
     * @return a list of authorities.
     */
    String[][] getAuthoritiesAndDescriptions(Locale locale)
      throws MissingResourceException;

    /**
     * This method returns the DBConsolidationHelper instance
     * for extension components.
     *
     * @return the DBConsolidationHelper instance
     * for extension components.
     */
    DBConsolidationHelper[] getDBConsolidationHelpers();

    /**
     * This method is used to obtain a set of Tivoli Storage Network Manager
     * authority descriptions as provided by the user.
     *
     * @param locale a Locale identifier for which the authority
     * descriptions will be specific and should be returned.
     *
     * @return An array containing each authority description that was
     * specified by the user.
     *
     * @exception MissingResourceException if the specified resource
     * cannot be located.
     */
    String[] getDescriptions(Locale locale)
      throws MissingResourceException;

    /**
     * This method returns the DiscoveryHelper instance
     * for extension components.
     *
     * @return the DiscoveryHelper instance
     * for extension components.
     */
    DiscoveryHelper[] getDiscoveryHelpers();

    /**
     * This method returns the DiscoveryHelper instance
     * for extension components.
     *
     * @param taskType a String naming the type of discovery task.
     * @return the DiscoveryHelper instances for the given task type.
     */
    DiscoveryHelper[] getDiscoveryHelpers(String taskType)
      throws RegistrationException;

    /**
     * This method returns the registered handler for the service
     * name given.
     *
     * @return a Java implementation class that handles the
     * requested service.
     * @exception RegistrationException if the resource is being
     * registered with Tivoli Storage Network Manager by the caller.
     */
    RequestProcessor getRequestProcessor(String serviceType)
      throws RegistrationException;

  /**
     * This method is used to obtain the Java class that implements a
     * ScheduledTask for the specified task type.
     *
     * @param type a String naming the type of scheduled task.
     * @return a scheduled task class; it will implement
     * ScheduledTask.
     * @exception RegistrationException if the resource is being
     * registered with Tivoli Storage Network Manager by the caller.
     */
    Class getScheduledTask(String type)
      throws RegistrationException;

    /**
     * This method returns the StatusDisplayHelpers instance
     * for extension components.
     *
     * @return the StatusDisplayHelpers instance
     * for extension components.
     */
    StatusDisplayHelper[] getStatusDisplayHelpers();

  /**
     * This method is used to obtain the Java class that implements a
     * TaskSumHelper for the specified task type.
     *
     * @param type a String naming the type of scheduled task.
     * @return a task summary helper class; it will implement
     * TaskSumHelper.
     * @exception RegistrationException if the resource is being
     * registered with Tivoli Storage Network Manager by the caller.
     */
    Class getTaskSumHelper(String type)
      throws RegistrationException;

}
