/*
 * Keeps one process-wide registry that other code fills and queries. It holds request processors
 * keyed by function prefix, scheduled-task classes with an optional summary helper keyed by
 * schedule type, and discovery helpers grouped by service type. It also holds user authorities and
 * their descriptions read from resource bundles, plus flat lists of status-display and
 * consolidation helpers. getInstance builds the single instance lazily, and its constructor
 * fetches the installed locale and a message writer used for tracing and error text. Add methods
 * validate their arguments, then update one collection under that collection's own lock, and
 * getters copy data out under the same lock.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBConsolidationHelper;
import COM.ibm.storage.storwatch.core.DiscoveryHelper;
import COM.ibm.storage.storwatch.core.ManagementScopeAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RegistrationException;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.StatusDisplayHelper;
import COM.ibm.storage.storwatch.core.config.ApplicationClassLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class RegistrationImpl
implements RegistrationAPI
{
  static final String copyright  =  "Copyright 1999, IBM Corp, All rights reserved.";

  /**
   * Lazily created singleton, assigned only inside the synchronized getInstance.
   */
  private static   RegistrationAPI                  registrationImpl          =    null;

  private static final String     messagesBundleName          =  "COM.ibm.storage.storwatch.core.resources.RegistrationMessages";
  private static final String     componentName               =  "CORE";
  /**
   * Inclusive length bounds for each kind of key. The minimum also fixes how many leading
   * characters must be uppercase, so a function prefix of 4 to 64 characters needs its first 4 in
   * uppercase.
   */
  private  static final int           FUNCTIONLENGTHMIN        =   4;
  private  static final int           FUNCTIONLENGTHMAX        =  64;
  private  static final int           AUTHORITYLENGTHMIN       =   2;
  private  static final int           AUTHORITYLENGTHMAX       =   4;
  private  static final int           SCHEDULELENGTHMIN        =   3;
  private  static final int           SCHEDULELENGTHMAX        =   4;
  private  static final int           SERVICELENGTHMIN         =   2;
  private  static final int           SERVICELENGTHMAX         =   4;
  /**
   * Codes given to RegistrationException when a key of that kind fails the length or uppercase
   * check.
   */
  private  static final int            AUTHORITYEXCEPTION      =  -5;
  private  static final int            FUNCTIONEXCEPTION       =  -7;
  private  static final int            SCHEDULEEXCEPTION       =  -9;
  private  static final int            SERVICEEXCEPTION        = -10;

  /**
   * Message keys formatted through the message writer to name the kind of key in error text.
   */
  private  static final String  AUTHORITYTYPE        =   "UserAuthority";
  private  static final String  FUNCTIONTYPE         =   "FunctionPrefix";
  private  static final String  SCHEDULETYPE         =   "ScheduleType";
  private  static final String  SERVICETYPE          =   "ServiceType";

  /**
   * Maps an authority-names tag to {tag, resource file name}, so names are re-read from the bundle
   * in whatever locale a caller asks for. This table's lock also guards descriptionResourceList.
   */
  private                    Hashtable      authorityResourceList     =    new  Hashtable();
  private                    Vector         dbConsolidationHelperList =    new  Vector();
  /**
   * Same keys as authorityResourceList, but each value holds the descriptions tag and its file
   * name.
   */
  private                    Hashtable      descriptionResourceList   =    new  Hashtable();
  private                    Locale         locale;
  private                    MessageWriter  messageWriter;
  /**
   * Maps a function prefix to its RequestProcessor; getRequestProcessor picks the longest
   * registered prefix of the requested name.
   */
  private                    Hashtable      requestProcessorList      =    new  Hashtable();
  /**
   * Maps a trimmed schedule type to a two-element Vector: the task class at index 0 and the
   * summary helper class, possibly null, at index 1.
   */
  private                    Hashtable      scheduledTaskList         =    new  Hashtable();
  /**
   * Maps a service type to a Vector of DiscoveryHelpers; one type may hold several helpers, and no
   * duplicate check is made.
   */
  private                    Hashtable      serviceTypeList           =    new  Hashtable();
  private                    Vector         statusDisplayHelperList   =    new  Vector();
  /**
   * Authority names already registered from every bundle, consulted only to reject duplicates.
   */
  private                    Vector         validAuthorities          =    new  Vector();

  /**
   * Cached Class objects for ScheduledTask and TaskSummaryHelper, loaded the first time
   * addScheduledTask needs them.
   */
  static Class scheduledTaskClass;
  static Class taskSummaryHelperClass;

  /**
   * Private so instances come only from getInstance. APIFactory must already serve MessagesAPI
   * here, because every method relies on messageWriter.
   */
  private RegistrationImpl()
  {
    locale              =  APIFactory.getInstalledLocale();
    messageWriter       =  ((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(locale, componentName, messagesBundleName);
  }


  /**
   * Appends without any duplicate check; a null helper raises IllegalArgumentException before the
   * list is touched.
   */
  public void addDBConsolidationHelper(DBConsolidationHelper consolidationHelper)
  {
    messageWriter.traceEntry("RegistrationImpl.addDBConsolidationHelper()");
    validateObjectParameter(consolidationHelper);
    synchronized(dbConsolidationHelperList)
    {
      dbConsolidationHelperList.addElement(consolidationHelper);
    }
    messageWriter.traceExit("RegistrationImpl.addDBConsolidationHelper()");
  }



  /**
   * Checks that the service type is 2 to 4 characters with its first two uppercase. It must also
   * be one of the codes ManagementScopeAPI returns for the installed locale before the helper is
   * filed under it. If fetching those codes throws, a message is written and the method returns
   * without registering; an unknown type throws code -13.
   */
  public void addDiscoveryHelper(String serviceType, DiscoveryHelper discoveryHelper)
    throws RegistrationException
  {
    messageWriter.traceEntry("RegistrationImpl.addDiscoveryHelper()");
    validateObjectParameter(discoveryHelper);
    validateStringParameter(serviceType, SERVICELENGTHMIN, SERVICELENGTHMAX, SERVICETYPE, SERVICEEXCEPTION);
    ManagementScopeAPI managementScopeAPI  =  (ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI");
    boolean validServiceType               =  false;
    String[] validServiceTypes             =  null;

    try
    {
      validServiceTypes = managementScopeAPI.codeFromLocale(locale);
    }
    catch(Exception e)
    {
      messageWriter.writeMsg("Registration.managementScope");
      return;
    }
    for(int i=0; i< validServiceTypes.length; i++)
    {
      if(validServiceTypes[i].equals(serviceType))
      {
        validServiceType = true;
        break;
      }
    }
    if( ! validServiceType )
    {
      Object[] objArray = new Object[] {messageWriter.format(SERVICETYPE), serviceType};
      throw new RegistrationException(-13, messageWriter.format("Registration.missing", objArray));
    }
    // The per-type Vector is created inside the lock, so two callers adding the first helpers for
    // a new type end up sharing one list.
    Vector servers = null;
    synchronized(serviceTypeList)
    {
      servers = (Vector)serviceTypeList.get(serviceType);
      if(servers == null)
      {
        servers = new Vector();
        serviceTypeList.put(serviceType, servers);
      }
      servers.addElement(discoveryHelper);
    }
    messageWriter.traceExit("RegistrationImpl.addDiscoveryHelper()");
  }



  /**
   * A prefix already present is rejected with code -2 rather than replacing the earlier processor.
   * The check and the put share one lock, so two registrations of the same prefix cannot both
   * succeed.
   */
  public void addRequestProc(String functionPrefix, RequestProcessor requestProcessor)
    throws RegistrationException
  {
    messageWriter.traceEntry("RegistrationImpl.addRequestProc()");
    validateObjectParameter(requestProcessor);
    validateStringParameter(functionPrefix, FUNCTIONLENGTHMIN, FUNCTIONLENGTHMAX, FUNCTIONTYPE, FUNCTIONEXCEPTION);
    synchronized(requestProcessorList)
    {
      if(isNotRegistered(functionPrefix, requestProcessorList))
      {
        requestProcessorList.put(functionPrefix, requestProcessor);
      }
      else
      {
        Object[] objArray = new Object[] {messageWriter.format(FUNCTIONTYPE), functionPrefix};
        throw new RegistrationException(-2, messageWriter.format("Registration.duplicate", objArray));
      }
    }
    messageWriter.traceExit("RegistrationImpl.addRequestProc()");
  }



  /**
   * Registers the task with no summary helper, so getTaskSumHelper later returns null for this
   * type.
   */
  public void addScheduledTask(String scheduleType, Class scheduledTaskClass)
    throws RegistrationException
  {
    addScheduledTask(scheduleType, scheduledTaskClass, null);
  }


  /**
   * The task class must be assignable to ScheduledTask (else -14), and a given helper to
   * TaskSummaryHelper (else -16). Length and case are checked on the untrimmed type, but the key
   * is stored trimmed. For example, 'ABC ' passes with length 4 and prefix 'ABC', is stored as
   * 'ABC', and then clashes as a duplicate (-3) with a plain 'ABC'.
   */
  public void addScheduledTask(String scheduleType, Class scheduledTaskClass, Class taskSummaryHelper)
    throws RegistrationException
  {
    messageWriter.traceEntry("RegistrationImpl.addScheduledTask()");
    validateObjectParameter(scheduledTaskClass);
    validateStringParameter(scheduleType, SCHEDULELENGTHMIN, SCHEDULELENGTHMAX, SCHEDULETYPE, SCHEDULEEXCEPTION);
    // The static field is qualified with the class name because the parameter shadows it. The
    // interface is loaded once and cached, and a failed load surfaces as NoClassDefFoundError
    // through classForName.
    Class obj_scheduledTaskClass =  RegistrationImpl.scheduledTaskClass != null ? RegistrationImpl.scheduledTaskClass :
      (RegistrationImpl.scheduledTaskClass = classForName("COM.ibm.storage.storwatch.core.ScheduledTask"));
    if( ! obj_scheduledTaskClass.isAssignableFrom(scheduledTaskClass) )
    {
      Object[] objArray = new Object[] {messageWriter.format(SCHEDULETYPE), scheduleType};
      throw new RegistrationException(-14, messageWriter.format("Registration.notScheduledTask", objArray));
    }
    if(taskSummaryHelper != null)
    {
      Class obj_taskSummaryHelper =  taskSummaryHelperClass != null ? taskSummaryHelperClass :
        (taskSummaryHelperClass = classForName("COM.ibm.storage.storwatch.core.TaskSummaryHelper"));
      if( ! obj_taskSummaryHelper.isAssignableFrom(taskSummaryHelper) )
      {
        Object[] objArray = new Object[] {messageWriter.format(SCHEDULETYPE), scheduleType};
        throw new RegistrationException(-16, messageWriter.format("Registration.notTaskSummaryHelper", objArray));
      }
    }
    synchronized(scheduledTaskList)
    {
      if(isNotRegistered(scheduleType.trim(), scheduledTaskList))
      {
        // The position order matters: getScheduledTask reads index 0 and getTaskSumHelper reads
        // index 1.
        Vector vector = new Vector(2);
        vector.addElement(scheduledTaskClass);
        vector.addElement(taskSummaryHelper);
        scheduledTaskList.put(scheduleType.trim(), vector);
      }
      else
      {
        Object[] objArray = new Object[] {messageWriter.format(SCHEDULETYPE), scheduleType};
        throw new RegistrationException(-3, messageWriter.format("Registration.duplicate", objArray));
      }
    }
    messageWriter.traceExit("RegistrationImpl.addScheduledTask()");
  }


  /**
   * Appends without a duplicate check; null raises IllegalArgumentException.
   */
  public void addStatusDisplayHelper(StatusDisplayHelper statusHelper)
  {
    messageWriter.traceEntry("RegistrationImpl.addStatusDisplayHelper()");
    validateObjectParameter(statusHelper);
    synchronized(statusDisplayHelperList)
    {
      statusDisplayHelperList.addElement(statusHelper);
    }
    messageWriter.traceExit("RegistrationImpl.addStatusDisplayHelper()");
  }



  /**
   * Reads names and descriptions under the two tags from the bundle for the installed locale; each
   * tag may hold a string array or a single string. The counts must match (-6), and each name must
   * be 2 to 4 characters with its first two uppercase. No name may already be registered (-1). All
   * names are checked before any is added, so a failure leaves validAuthorities unchanged.
   */
  public void addUserAuthorities(String resourceFileName, String authorityNamesTag, String descriptionsTag)
    throws MissingResourceException, RegistrationException
  {
    messageWriter.traceEntry("RegistrationImpl.addUserAuthorities()");
    String[] authorityNames       =  getTranslatedFromBundle(authorityNamesTag, resourceFileName, locale);
    String[] descriptions =  getTranslatedFromBundle(descriptionsTag, resourceFileName, locale);
    if(authorityNames.length != descriptions.length)
    {
      throw new RegistrationException(-6, messageWriter.format("Registration.mismatched"));
    }
    synchronized(validAuthorities)
    {
      for(int i = 0; i < authorityNames.length; i++)
      {
        validateStringParameter(authorityNames[i], AUTHORITYLENGTHMIN, AUTHORITYLENGTHMAX, AUTHORITYTYPE, AUTHORITYEXCEPTION);
        if( ! isNotRegistered(authorityNames[i], validAuthorities))
        {
          Object[] objArray = new Object[] {messageWriter.format("UserAuthority"), authorityNames[i]};
          throw new RegistrationException(-1, messageWriter.format("Registration.duplicate", objArray));
        }
      }
      for(int i = 0; i < authorityNames.length; i++)
      {
        validAuthorities.addElement(authorityNames[i]);
      }
    }
    // Only {tag, file} pairs are kept, so getAuthorities and getDescriptions can reload the text
    // in any locale.
    Object[] authorityData =  new Object[] {authorityNamesTag, resourceFileName};
    Object[] descriptionData =  new Object[] {descriptionsTag, resourceFileName};
    // Both tables change under authorityResourceList's lock, which the readers also take, so a
    // reader never sees a names entry without its descriptions entry.
    synchronized(authorityResourceList)
    {
      authorityResourceList.put(authorityNamesTag, authorityData);
      descriptionResourceList.put(authorityNamesTag, descriptionData);
    }
    messageWriter.traceExit("RegistrationImpl.addUserAuthorities()");
  }



  /**
   * Reloads every registered names tag from its bundle in the given locale and concatenates the
   * results in the Hashtable's enumeration order. Bundles are read on each call, so a missing
   * bundle or key raises MissingResourceException here and not at registration.
   */
  public String[] getAuthorities(Locale locale)
    throws MissingResourceException
  {
    validateObjectParameter(locale);
    String[] authorities;
    Vector resultVector = new Vector();
    Object[] parameters = null;

    String[] resultArray = null;
    synchronized(authorityResourceList)
    {
      Enumeration values = authorityResourceList.elements();
    while(values.hasMoreElements())
    {
      parameters = (Object[])values.nextElement();
      authorities = getTranslatedFromBundle((String)parameters[0], (String)parameters[1], locale);
      for(int i = 0; i < authorities.length; i++)
      {
        resultVector.addElement(authorities[i]);
      }
      }
    resultArray = new String[resultVector.size()];
    resultVector.copyInto(resultArray);
    return resultArray;
    }
  }



  /**
   * Holds authorityResourceList's lock across both calls so no registration lands between them.
   * The inner methods take the same monitor again, which Java's reentrant locks allow.
   */
  public String[][] getAuthoritiesAndDescriptions(Locale locale)
    throws MissingResourceException
  {
    String[] authorities;
    String[] descriptions;
    synchronized(authorityResourceList)
    {
      authorities = getAuthorities(locale);
      descriptions =  getDescriptions(locale);
    }
    return new String[][] {authorities, descriptions};
  }



  /**
   * Tries each application class loader in turn, keeps the first bundle found, and skips loaders
   * that throw MissingResourceException. If none yields a bundle, it falls back to the standard
   * lookup, which throws MissingResourceException when that also fails.
   */
  private ResourceBundle getBundle(String rscFileName, Locale loc)
  {
    ApplicationClassLoader loaders[] = ApplicationClassLoader.getLoaders();
    ResourceBundle rb = null;
    if(loaders != null)
    {
      for(int i=0;i<loaders.length;i++)
      {
        try
        {
          rb = loaders[i].getBundle(rscFileName,loc);
          if(rb != null) break;
        }
        catch(MissingResourceException mre){}
      }
    }
    if(rb == null)
        { rb = ResourceBundle.getBundle(rscFileName,loc); }
    return rb;
  }



  /**
   * Returns a snapshot array, so helpers added afterwards do not appear in it.
   */
  public DBConsolidationHelper[] getDBConsolidationHelpers()
  {
    DBConsolidationHelper[] helpers;
    synchronized(dbConsolidationHelperList)
    {
      helpers  =  new DBConsolidationHelper[dbConsolidationHelperList.size()];
      dbConsolidationHelperList.copyInto(helpers);
    }
    return helpers;
  }



  /**
   * Mirrors getAuthorities over descriptionResourceList. It locks authorityResourceList because
   * that one lock guards both tables.
   */
  public String[] getDescriptions(Locale locale)
    throws MissingResourceException
  {
    validateObjectParameter(locale);
    String[] descriptions;
    Vector resultVector = new Vector();
    Object[] parameters = null;

    String[] resultArray = null;
    synchronized(authorityResourceList)
    {
      Enumeration values = descriptionResourceList.elements();
    while(values.hasMoreElements())
    {
      parameters = (Object[])values.nextElement();

      descriptions = getTranslatedFromBundle((String)parameters[0], (String)parameters[1], locale);
      for(int i = 0; i < descriptions.length; i++)
      {
        resultVector.addElement(descriptions[i]);
      }
      }
    resultArray = new String[resultVector.size()];
    resultVector.copyInto(resultArray);
    return resultArray;
    }
  }



  public DiscoveryHelper[] getDiscoveryHelpers()
  {
    // Flattens the helpers of every service type into one array, under the serviceTypeList lock.
    Vector resultVector = new Vector();
    synchronized(serviceTypeList)
    {
    Enumeration overallList = serviceTypeList.elements();
    while(overallList.hasMoreElements())
    {
      Vector typeList = (Vector)overallList.nextElement();
      Enumeration helpers = typeList.elements();
      while(helpers.hasMoreElements())
      {
        resultVector.addElement(helpers.nextElement());
      }
    }
    }
    DiscoveryHelper[] result = new DiscoveryHelper[resultVector.size()];
    resultVector.copyInto(result);
    return result;
  }




  /**
   * A valid but unregistered type yields an empty array rather than an exception; only a key
   * failing the length or uppercase check throws (-10). Unlike registration, the type is not
   * checked against ManagementScopeAPI here.
   */
  public DiscoveryHelper[] getDiscoveryHelpers(String serviceType)
    throws RegistrationException
  {
    validateStringParameter(serviceType, SERVICELENGTHMIN, SERVICELENGTHMAX, SERVICETYPE, SERVICEEXCEPTION);
    synchronized(serviceTypeList)
    {
      if (serviceTypeList.containsKey(serviceType) == false)
      {
        return new DiscoveryHelper[0];
      }
      Vector vecDiscoveryHelpers = (Vector)serviceTypeList.get(serviceType);
      DiscoveryHelper[] discoveryHelpers = new DiscoveryHelper[vecDiscoveryHelpers.size()];
      vecDiscoveryHelpers.copyInto(discoveryHelpers);
      return discoveryHelpers;
    }
  }


  /**
   * Class-level synchronization makes concurrent first calls build only one instance.
   */
  public static synchronized RegistrationAPI getInstance()
  {
    if(registrationImpl == null)
    {
      registrationImpl = new RegistrationImpl();
    }
    return registrationImpl;
  }



  /**
   * Scans every registered prefix and keeps the longest one the passed name starts with. For
   * example, with 'STOR' and 'STORRPT' registered, 'STORRPTLIST' matches both and resolves to the
   * processor of 'STORRPT'. No match throws -11, and the passed name must itself meet the 4-to-64
   * length and uppercase rules.
   */
  public RequestProcessor getRequestProcessor(String functionPrefixpassed)
    throws RegistrationException
  {
    validateStringParameter(functionPrefixpassed, FUNCTIONLENGTHMIN, FUNCTIONLENGTHMAX, FUNCTIONTYPE, FUNCTIONEXCEPTION);
    RequestProcessor result                 =  null;
    synchronized(requestProcessorList)
    {
      // Starts empty, so the first matching prefix, which registration guarantees is at least four
      // characters, is always longer.
      String functionPrefix                   =  "";
      Enumeration prefixList = requestProcessorList.keys();
      while (prefixList.hasMoreElements())
      {
        String currentFunctionPrefix        =  (String) prefixList.nextElement();
        if (functionPrefixpassed.startsWith(currentFunctionPrefix))
        {
          if (currentFunctionPrefix.length() > functionPrefix.length())
          {
            functionPrefix                      =  currentFunctionPrefix;
            result                              =  (RequestProcessor)
                                                   requestProcessorList.get(currentFunctionPrefix);            
          }
        }
      }
    }
    if(result == null)
    {
      Object[] objArray = new Object[] {messageWriter.format(FUNCTIONTYPE), functionPrefixpassed};
      throw new RegistrationException(-11, messageWriter.format("Registration.missing", objArray));
    }
    return result;
  }



  /**
   * Returns the task class at index 0 of the stored pair; unregistered types throw -12.
   */
  public Class getScheduledTask(String scheduleType)
    throws RegistrationException
  {
    validateStringParameter(scheduleType, SCHEDULELENGTHMIN, SCHEDULELENGTHMAX, SCHEDULETYPE, SCHEDULEEXCEPTION);
    synchronized(scheduledTaskList)
    {
      // The key is trimmed for lookup, as registration trims it when storing.
      if(isNotRegistered(scheduleType.trim(), scheduledTaskList))
      {
        Object[] objArray = new Object[] {messageWriter.format(SCHEDULETYPE), scheduleType};
        throw new RegistrationException(-12, messageWriter.format("Registration.missing", objArray));
      }
      Vector vector = (Vector)scheduledTaskList.get(scheduleType.trim());
      return (Class)vector.elementAt(0);
    }
  }



  public StatusDisplayHelper[] getStatusDisplayHelpers()
  {
    StatusDisplayHelper[] helpers;
    synchronized(statusDisplayHelperList)
    {
      helpers = new StatusDisplayHelper[statusDisplayHelperList.size()];
      statusDisplayHelperList.copyInto(helpers);
    }
    return helpers;
  }



  /**
   * Returns index 1, the summary helper, which is null when the task was added without one;
   * unregistered types throw -12.
   */
  public Class getTaskSumHelper(String scheduleType)
    throws RegistrationException
  {
    validateStringParameter(scheduleType, SCHEDULELENGTHMIN, SCHEDULELENGTHMAX, SCHEDULETYPE, SCHEDULEEXCEPTION);
    synchronized(scheduledTaskList)
    {
      if(isNotRegistered(scheduleType.trim(), scheduledTaskList))
      {
        Object[] objArray = new Object[] {messageWriter.format(SCHEDULETYPE), scheduleType};
        throw new RegistrationException(-12, messageWriter.format("Registration.missing", objArray));
      }
      Vector vector = (Vector)scheduledTaskList.get(scheduleType.trim());
      return (Class)vector.elementAt(1);
    }
  }



  /**
   * Tries the tag as a string array first. If the bundle holds a plain string there,
   * getStringArray throws ClassCastException and the single string is wrapped in a one-element
   * array. A missing tag throws MissingResourceException.
   */
  private String[] getTranslatedFromBundle(String tag, String resourceFileName, Locale loc)
    throws MissingResourceException
  {
    ResourceBundle rb = getBundle(resourceFileName, loc);

    String[] datastringArray;
    String datastring;
    try {
         datastringArray = rb.getStringArray(tag);
         }
    catch (ClassCastException cce)
    {
    datastring      =  rb.getString(tag);
    datastringArray = new String[] {datastring};
    }
    return datastringArray;
  }



  /**
   * Null counts as the wrong length, so a null key is reported as wrongLength and not as
   * NullPointerException. Bounds are inclusive: with 2 and 4, lengths 2, 3 and 4 pass.
   */
  private boolean isCorrectLength(String stringToBeTested, int min, int max)
  {
    if (stringToBeTested == null)
    {
      return false;
    }
    else
    {
      if(stringToBeTested.length() < min)
      {
        return false;
      }
      else
      {
        if(stringToBeTested.length() > max)
        {
          return false;
        }
        else
        {
          return true;
        }
      }
    }
  }



  /**
   * Returns true when the key is absent. Callers hold the table's lock so the answer stays valid
   * until they insert.
   */
  private boolean isNotRegistered(String candidate, Hashtable registeredValues)
  {
    if(registeredValues.containsKey(candidate))
    {
      return false;
    }
    else
    {
      return true;
    }
  }



  /**
   * Vector variant, which scans linearly with equals through contains.
   */
  private boolean isNotRegistered(String candidate, Vector registeredValues)
  {
    if(registeredValues.contains(candidate))
    {
      return false;
    }
    else
    {
      return true;
    }
  }



  /**
   * Counts a string as uppercase when uppercasing leaves it unchanged, so digits and symbols pass;
   * '1AB' is accepted.
   */
  private boolean isUppercase(String stringToBeTested)
  {
    return stringToBeTested.equals(new String(stringToBeTested.toUpperCase()));
  }



  /**
   * Public helper that turns a null argument into IllegalArgumentException with a localized
   * message.
   */
  public void validateObjectParameter(Object objectToBeTested)
  {
    if(objectToBeTested == null)
    {
      throw new IllegalArgumentException(messageWriter.format("Registration.nullParameter"));
    }
  }



  /**
   * Length is checked first so the substring below cannot run past the end; after that, only the
   * first min characters must be uppercase. For example, for schedule type 'ABcd', length 4
   * passes, but the prefix 'ABc' fails with notUppercase and code -9.
   */
  private void validateStringParameter(String candidate, int min, int max, String type, int code)
    throws RegistrationException
  {
    String prefix = null;

    if(!isCorrectLength(candidate, min, max))
    {
      Object[] objArray = new Object[]    {messageWriter.format(type)};
      throw new RegistrationException(code, messageWriter.format("Registration.wrongLength", objArray));
    }

    prefix = candidate.substring(0,min);

    if(!isUppercase(prefix))
    {
      Object[] objArray = new Object[]    {messageWriter.format(type)};
      throw new RegistrationException(code, messageWriter.format("Registration.notUppercase", objArray));
    }
  }

  /**
   * Converts the checked ClassNotFoundException to NoClassDefFoundError, so the inline caching
   * expressions in addScheduledTask need no try block.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch ( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
