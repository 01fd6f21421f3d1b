package COM.ibm.storage.storwatch.core;

import COM.ibm.storage.net.InetAddressRangeSet;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Service codes and their build information utility labels convert in both directions:
 * codeFromBuiLabel goes from label to code and getBuiLabel goes from code to label. A code or
 * label that cannot be found is reported as MissingResourceException, not as a null return.
 * Lookups against the scope database declare DBException. getServiceTypeData and metaToCode
 * declare no exception at all. Most calls identify a service type by its String code mnemonic.
 * inScope is different: it takes the service type as an int. metaInScope takes an int for the
 * host. The element types of the raw Vectors returned here are given only in each method's
 * description, so callers cast on each read. In codeFromLocale and getServiceTypeData, the entries
 * at index 0 and index 1 are parallel: position i of one describes position i of the other.
 */
public interface ManagementScopeAPI extends CoreServicesAPI {

  // STATICS:

  String copyright =
  "(c) Copyright IBM Corporation 1999";

  // METHODS:

  /**
   * This method adds a new service to the list of services that Tivoli
   * Storage Network Manager can support.
   *
   * @param stCode a String containing the service code mnemonic.
   * @param stLabel a String containing the Build Information Utility
   * label.
   * @param stDescription a String containing the description of the
   * service.
   * @param protocol a String containing the name of the protocol to
   * associate with this service.
   * @param port a String containing the port number to associate
   * with this service.
   *
   * @exception MissingResourceException if the specified resource
   * cannot be located.
   * @exception RegistrationException if the resource is being
   * registered with Tivoli Storage Network Manager by the caller.
   */
  void addServices(String stCode, String stLabel, String stDescription,
		   String protocol, String port)
    throws MissingResourceException, RegistrationException;

  /**
   * Generate a service code for a given service type. <br>
   *
   * @param buiLabel The service label.
   * @param locale The locale to use when generating the service code. <br>
   *
   * @return A service code associated with the specified build information utility label. <br>
   *
   * @exception MissingResourceException Thrown in the event that the
   * service is unknown.
   *
   * @see #getBuiLabel(java.lang.String, java.util.Locale)
   */
  String codeFromBuiLabel(String buiLabel, Locale locale)
    throws MissingResourceException;  

  /**
   * Generate an array of service types for a given locale. <br>
   *
   * @param locale The locale to use when generating the array. <br>
   *
   * @return String[0] will contain an array of service codes. <br>
   *         String[1] will contain an array of build information utility strings associated with the service codes. <br>
   *
   * @exception MissingResourceException Thrown if required data is missing. <br>
   *
   * @see #getBuiLabel(java.lang.String, java.util.Locale)
   */
  String[] codeFromLocale(Locale locale)
    throws MissingResourceException;

  /**
   * Returns an InetAddressRangeSet designating the IP addresses to be
   * dynamically discovered.
   *
   * @param dbase the database from which to retrieve the information.
   *
   * @return the InetAddressRangeSet designating the IP addresses to
   * be discovered.
   *
   * @exception DBException if the database cannot be accessed.
   */
  InetAddressRangeSet getAddressRanges(Database dbase)
    throws DBException;

  /**
   * Get the build information utility label for a given service code. <br>
   *
   * @param code the service code to get the BUI label for. <br>
   * @param locale the locale to use when getting the BUI label. <br>
   *
   * @return A String containing the build information utility label
   * for the specified service code. <br> 
   *
   * @exception MissingResourceException Thrown if required data is missing. <br>
   * @exception ClassCastException Thrown when casting an incompatible object to another. <br>
   *
   * @see #codeFromBuiLabel(java.lang.String, java.util.Locale)
   */
  public String getBuiLabel(String code, Locale locale)
    throws MissingResourceException, ClassCastException;  

  /**
   * Get an array containing all of the unique service types. <br>
   *
   * @param locale The locale to use for the service types. <br>
   * @param dbase ManagementScopeDB database instance. <br>
   *
   * @return A String array containing the unique service types.
   * Each array entry contains a service type.
   * @exception DBException Thrown if the ManagementScopeDB database
   * cannot be created or validated.
   *
   * @see #getSTport(java.lang.String, Database)
   */
  String[] getLocalizedServices(Locale locale, Database dbase) 
    throws DBException;

  /**
   * Get a Vector of an array of service type data.<br>
   * <ul> 
   * <li>  String[0] will contain an array of unique, sorted service type
   *       strings that are currently used in the ManagementScopeDB
   *       database.<br>
   * <li>  String[1] will contain an array of unique, sorted service type
   *       descriptions. The descriptions are localized to the specified
   *       locale. The entries in this array correspond by index to the
   *       entries in the array contained in String[0], such that
   *       description[1] contains the localized description for 
   *       servicetype[1] that is contained in the array in String[0].
   *       <br>
   * <li> String[2] and successive entries, if they exist, will
   *      contain the descriptions of service according to the
   *      specified locale. <br>
   * </ul>
   *
   * @param dbase The ManagementScopeDB database to search.<br>
   * @param locale The locale to use when obtaining service codes. <br>
   *
   * @return A Vector of service type data that is dependent on the
   * specified locale. Refer to this method description for more
   * information.
   */
  Vector getServiceTypeData(Database dbase, Locale locale);  

  /**
   * Gets the description for the specified service type. <br>
   *
   * @param serviceType String with the service code mnemonic. <br>
   * @param dbase ManagementScopeDB database instance. <br>
   *
   * @return String object with the description of the specified service type.
   *
   * @exception DBException Thrown if the ManagementScopeDB database
   * cannot be created or validated.
   */
  String getSTDescription(String serviceType, Database dbase) 
    throws DBException;

  /**
   * Gets the port number for the specified Meta data code. 
   *
   * @param serviceType String object containing the code mnemonic for
   * which port numbers should be retrieved. <br>
   * @param dbase ManagementScopeDB database instance. <br>
   *
   * @return A Vector containing the port numbers associated with the
   * specified service type. Each Vector entry contains a port
   * number.
   *
   * @exception DBException Thrown if the database cannot be created
   * or validated.  
   */
  Vector getSTport(String serviceType, Database dbase) 
    throws DBException;

  /**
   * Gets a list of unique, sorted service type strings that are currently used 
   * in the ManagementScopeDB database. <br>
   *
   * @param dbase ManagementScopeDB database instance.  <br>
   *
   * @return A Vector containing the list of service type descriptions. 
   * Each vector entry is a String.  <br>
   *
   * @exception DBException Thrown if the client cannot access the database. <br>  
   */
  Vector getSTports(Database dbase)
    throws DBException;

  /**
   * Report information on the set of service types currently in use.
   *
   * @param dbase instance of Database.
   *
   * @return Vector object containing a list of unique, sorted
   * service type strings currently used in the ManagementScopeDB
   * database. Each Vector entry contains a the service type.
   *
   * @exception DBException Thrown if the ManagementScopeDB database
   * cannot be created or validated.
   *
   * @see #getLocalizedServices(Locale, Database)
   */
  Vector getUniqueTypes(Database dbase)
    throws DBException;

  /**
   * Returns true if a server with the specified IP address and
   * service type currently exists in the list of scoped servers;
   * otherwise returns false.
   *
   * @param ipaddr String object containing a string IP address.
   * @param servType int containing the service type code.
   * @param dbase an object implementing the Database interface that
   * can be used to check the validity of the ipaddr parameter.
   *
   * @return true if a server with the specified IP address and
   * service type currently exists in the list of scoped servers;
   * otherwise returns false.
   * 
   * @exception DBException if the database isn't valid.
   */
  boolean inScope(String ipaddr, int servType, Database dbase)
    throws DBException;

  /**
   * Returns true if a server with the specified IP address and
   * ManagementScopeDB meta object currently exists in the list of scoped
   * servers; otherwise returns false.
   *
   * @param metaCode String object containing the ManagementScopeDB meta code mnemonic.  <br>
   * @param hostName int value identifying the host with the ManagementScopeDB meta object. <br>
   * @param dbase an object implementing the Database interface that
   * can be used to check the validity of the ipaddr parameter.
   *
   * @return true if a server with the specified IP address and
   * ManagementScopeDB meta object currently exists in the list of 
   * scoped servers; otherwise returns false.
   * @exception DBException if the database isn't valid.
   */
  boolean metaInScope(String metaCode, int hostName, Database dbase)
    throws DBException;

  /**
   * Get the management meta module code for the specified
   * Management Execution or Umanager discovery helper
   * service type.
   *
   * @param discoHelperSvcType the service type code mnemonic of
   *                      the Management Execution or Umanager discovery helper
   *
   * @return A String containing the meta module code for the specified 
   * Management Execution or Umanager discovery helper
   * service type code mnemonic. <br>
   */
  String metaToCode(String discoHelperSvcType); 
  
  /**
   * Report the set of unique port numbers present in the database.
   *
   * @param dbase instance of Database
   *
   * @return Integer array containing the list of unique port
   * numbers.
   */
  int[] uniquePortNumbers(Database dbase)
    throws DBException;
  
}
