package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.net.InetAddressRangeSet;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.ManagementScopeAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.config.ApplicationClassLoader;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This is the ManagementScope implementation object class.
 * There is one and only one ManagementScope object in the App Server. The class
 * maintains the default port and IP scope as well as the in memory table that
 * holds all the information about the services in scope.
 * Each Vector in the MgmtScopeTable holds a set of information of a service
 * in the following order:
 * <OL> 
 * <LI>codes - service code 
 * <LI>ports - default ports 
 * <LI>metaLabels - abstract service names 
 * <LI>rbBaseName - Base name of the resource bundle
 * <LI>rsrcNameUI - Resource name UI for the service 
 * <LI>UILabels   - Labels of the entries in the Resource file
 *                 (index). 
 *</OL>
 */
public class ManagementScopeImpl implements ManagementScopeAPI, DBConst
{
  /*
   * The following define the bundle index in a table entry of the management
   * scope data structure
   */
   /**
    * Service codes that provide the service.
    */
   private static int codes_ix = 0;
   /**
    * Service ports. 
    */
   private static int ports_ix = 1;
   /**
    * Abstract name for the service. 
    */
   private static int metaLabels_ix = 2;
  /**
   * Base name of the resource bundle. 
   */
   private static int rbBaseName_ix = 3;
  /**
   * Resource name for the service. 
   */
   private static int rsrcNameUI_ix = 4;
  /**
   * Key for the resource bundle.  
   */
   private static int UILabels_ix = 5;


  /**
   * Unique ManagementScopeImpl instance.
   */
   private static ManagementScopeAPI the_ManagementScopeImpl = null;

  /**
   * In memory table of the services in scope.
   */
   private Vector MgmtScopeTable = new Vector();

  /**
   * Default IP address scope.
   */
   private Vector def_IPaddrs;

  /**
   * Default ports in scope.
   */
   private Vector def_StPorts;

   /**
    * Starts true so the first getSTports call reads CSSTY. updateMgmtScope sets it back to true so
    * the next call reads again.
    */
   private boolean dirtySTPorts = true;

   /**
    * Starts true so the first getIPaddrs call reads CSIPA. updateMgmtScope sets it back to true to
    * force a fresh read.
    */
   private boolean dirtyIPAddrs = true;

  /**
   * Private constructor to enforce the usage of the getInstance() only.
   */
   private ManagementScopeImpl()
   {
     // The getInstance method is to be used to obtain the ManagementScopeAPI
   }

  /**
   * Is available instance of the Messages API.
   */
   MessagesAPI messagesAPI = null;

  /**
   * The default locale for the scope.
   */
   Locale locale_scope = APIFactory.getInstalledLocale();

   private static final String copyright = "(c) Copyright Example Corporation 1999";

   {
   // This instance initializer runs before the constructor body, so messagesAPI is set before any
   // method that creates a MessageWriter from it.
   messagesAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI"); 
   }

   /**
    * This methods adds the set of uniquely identifiable services to the 
    * management scope. All the server services, that have different code, but
    * provide the same functionality (e.g. 'Magstar' services), will be added 
    * only once under their abstract names (abstract services). The services are
    * added to the management scope so that we can easily manage them by their
    * meta names, codes, ports, etc.
    * Each service is described by specifying the corresponding alement index in
    * the codes, portsIP, metaLabels, rsrcNameUI arrays. 
    *@param baseName  The resource bundle base name. 
    *@param codes  String that specifies the key for the array with services 
    *              codes in the bundle.
    *@param portsIP String that specifies the key for the array with services
    *               port IP numbers in the bundle.
    *@param metaLabels String that specifies the key for the array with abstarct
    *                  services labels in the bundle.
    *@param rsrcNameUI String that specifies the key for the array with all 
    *                  service UI labels as array in the bundle. 
    */
   public void addServices(String baseName, String codes, String portsIP, 
                            String metaLabels, String rsrcNameUI) 
          throws java.util.MissingResourceException
   {
    // messageWriter is local to each call. Here it uses the scope
    // locale.
    MessageWriter messageWriter = messagesAPI.createMessageWriter(locale_scope, 
                                                    "CORE",
                             "COM.ibm.storage.storwatch.core.resources.ManagementScope");
    messageWriter.traceEntry("ManagementScopeAPIImpl.addServices()");
    try
    {
      // The bundle is looked up through the application class loaders first, in the installed
      // locale, not a caller locale.
      ResourceBundle rb = getBundle(baseName, 
                                        APIFactory.getInstalledLocale());
      String[] codesArr = rb.getStringArray(codes);
      // The ports resource must be a two-dimensional int array; getObject's result is cast, so any
      // other type throws ClassCastException. Row i holds the default ports of codesArr[i].
      int[][]  portsIP_A = (int[][])rb.getObject(portsIP);
      String[] metaLabelsArr = rb.getStringArray(metaLabels);
      // The code array drives the loop, so the ports and meta label arrays need at least as many
      // entries as there are codes.
      int labelslen = codesArr.length;
      synchronized(this)
      {
       // The duplicate check is by code across every bundle added so far. A code that is already
       // present is skipped, so the first registration keeps its ports, labels and bundle.
       for(int i = 0; i < labelslen; i++)
       {
        boolean alreadyAdded = false;
        if(!MgmtScopeTable.isEmpty())
        {
          for (int icount=0; !alreadyAdded && icount < MgmtScopeTable.size();
                                                                   icount++)
          {
           if (((String)((Vector)MgmtScopeTable.elementAt(icount)).elementAt(
                                               codes_ix)).equals(codesArr[i]))
              alreadyAdded = true;
          }
        }
        if (!alreadyAdded)
        {
           Vector temp = new Vector();
           // The entry keeps the position of the code in the bundle arrays. Lookups later use it
           // to pick the UI label, e.g. the third code gets index 2 and label labels[2].
           Integer idx = new Integer(i);
           temp.insertElementAt(codesArr[i],codes_ix);
           temp.insertElementAt(portsIP_A[i], ports_ix);
           temp.insertElementAt(metaLabelsArr[i],metaLabels_ix);
           // The base name is stored per entry so later lookups can reload the same bundle in
           // another locale.
           temp.insertElementAt(baseName, rbBaseName_ix); // save the base name 
           temp.insertElementAt(rsrcNameUI, rsrcNameUI_ix); // UI for the serv.
           temp.insertElementAt(idx, UILabels_ix); // Resource bundle key.
           MgmtScopeTable.addElement(temp);
        }
       }
      }
    }
    catch(java.util.MissingResourceException e)
    {
     // All resource keys are read before the loop, so a missing key adds nothing from this bundle.
     // The exception is reported and not rethrown.
     messageWriter.writeMsg("ManagementScope.MissingResource");
    }
    messageWriter.traceExit("ManagementScopeAPIImpl.addServices()");
   }
/**
 * This function returns the unique code for the parameter BUI label. 
 * @param   p_BUI_label The BUI label used to obtain the code.
 * @return the unique code or null.
 * @exception java.util.MissingResourceException if the the BUI label can 
 *            not be found.
 */
    public String codeFromBuiLabel(String p_BUI_label, Locale locale)
      throws java.util.MissingResourceException
    {
     // Messages from this method use the caller's locale, not the scope locale.
     MessageWriter messageWriter = messagesAPI.createMessageWriter(locale, 
                                                     "CORE",
                               "COM.ibm.storage.storwatch.core.resources.ManagementScope");

     String codeOfBuiLabel = null;
     String labels[] = null;
     ResourceBundle rb = null;
     // see if bui label is in the table
     synchronized(this)
     {
      for (int i=0; i <  MgmtScopeTable.size(); i++)
      {
       // get all labels from the resource bundle into a String array.
       Vector heapVct = (Vector)MgmtScopeTable.elementAt(i);
       // The bundle is looked up through the application class loaders first.
       rb = getBundle((String)heapVct.elementAt(rbBaseName_ix), locale);
       // The labels array is indexed with the position stored when the entry was added; the first
       // entry whose label matches wins.
       labels = rb.getStringArray((String)heapVct.elementAt(rsrcNameUI_ix));
       // find a match for p_BUI_label in the string array
       if (labels[((Integer)heapVct.elementAt(UILabels_ix)).intValue()].
             equals(p_BUI_label))
       {
        codeOfBuiLabel = (String)heapVct.elementAt(codes_ix);
        return codeOfBuiLabel;
       }
      }
    }
    // BUI Label is not found, throw exception
     messageWriter.writeMsg("ManagementScope.InvalidBuiLabel");
     // The same message key is written to the log and used as the exception text, and the searched
     // label is the exception key.
     throw new java.util.MissingResourceException
                    (messageWriter.format("ManagementScope.InvalidBuiLabel"), 
                            (rb == null) ? null : rb.toString(),p_BUI_label);
    }
   /** This function returns the code array for the corresponding Locale 
    *object.
    *@param locale java.util.Locale object to specify the code array language.
    *@exception java.util.MissingResourceException if the the Locale object
    * can not be found.
    *@return String [] with the codes for the services in scope. 
    */
   public String[] codeFromLocale(Locale p_Locale)
     throws java.util.MissingResourceException
   {
    // Codes come back in the order the entries were added to the table.
    // get the resource bundles
    synchronized(this)
    {
     String [] pCodes = new String[MgmtScopeTable.size()];
     for (int i=0; i < MgmtScopeTable.size(); i++)
     {
      ResourceBundle rb = null;
      Vector temp = (Vector)MgmtScopeTable.elementAt(i);
      // load the resource bundle based on the Locale
      rb = getBundle((String)temp.elementAt(rbBaseName_ix), p_Locale);
      // add the entry to the cods String[] array
      pCodes[i] = (String)temp.elementAt(codes_ix);
     }
     return pCodes;
    }
   }


 /**
  * This function is used to retrieve the InetAddressRangeSet object from the 
  * IP address range table.
  * Retrieval of the IP address range is done using the DBQuery method over the
  * CSIPA table
  * of the defined Database.
  * @see COM.ibm.storage.net.InetAddressRangeSet
  * @return InetAddressRangeSet - a set of IP addresses or IP address ranges.
  */
  public InetAddressRangeSet getAddressRanges(Database p_db) 
      throws COM.ibm.storage.storwatch.core.DBException
  {
    InetAddressRangeSet addr_rng_St = null;
    Vector IP_rs = getIPaddrs(p_db);
    // When no ranges are configured the result is null, not an empty set, so callers must handle
    // null.
    if (IP_rs == null || IP_rs.size() <= 0 || IP_rs.elementAt(0) == null)
    {
     return addr_rng_St;
    }
    else
    {
     addr_rng_St = new InetAddressRangeSet();
     for (Enumeration enumRng = IP_rs.elements();enumRng.hasMoreElements();)
        {
         Vector colInfo = (Vector)enumRng.nextElement();
         // Each row holds the selected column values in order; column 0 is I_IP_ADDR as queried in
         // getIPaddrs.
         String ip_rng = (String)colInfo.elementAt(0);
         addr_rng_St.addRange(ip_rng);
        } 
     return addr_rng_St;
    } // else of No ranges 
  }
   
 /**
  * This function obtains the BUI Label corresponding to the parameter code in 
  * the locale space.
  * @param p_Code The service code used to lookup the buiLabel. 
  * @param locale java.util.Locale object to specify the code array language.
  * @exception java.util.MissingResourceException When the locale input
  *            paramater is invalid.
  * @exception java.lang.ClassCastException When an invalid entry in the table
  *                                        is encountered
  * @return A string with the BUI label.
  */
  public String getBuiLabel(String       p_Code,   
                            Locale       locale)
  throws java.util.MissingResourceException, java.lang.ClassCastException
  {
    MessageWriter messageWriter = messagesAPI.createMessageWriter(locale, 
                                                    "CORE",
                             "COM.ibm.storage.storwatch.core.resources.ManagementScope");
    String buiLabel = null;
    ResourceBundle rb = null;
    Vector HeapTemp = null;

    for (Enumeration enumTbl = MgmtScopeTable.elements(); 
                     enumTbl.hasMoreElements();)
    {
       HeapTemp = (Vector)enumTbl.nextElement();
       // Codes are compared exactly, with no trimming. Codes are unique in the table, so the first
       // match is the only one.
       if( HeapTemp.elementAt(codes_ix).toString().equals(p_Code))
       { // we found the right service code
         rb = getBundle(
                     HeapTemp.elementAt(rbBaseName_ix).toString(),
                                       locale);
         try 
         {
           // getStringArray throws ClassCastException when the resource is a single String. The
           // catch then reads that String as the label itself.
           String[] b = rb.getStringArray(
                                    HeapTemp.elementAt(rsrcNameUI_ix).toString()); 
           
           buiLabel = b[((Integer)HeapTemp.elementAt(UILabels_ix)).intValue()];
         }
         catch (ClassCastException e)
         {
           buiLabel = rb.getString(
                                   HeapTemp.elementAt(rsrcNameUI_ix).toString());
         }
         break; // jump out of the for loop
       }
    }
    // null when p_Code is not in the table.
    return buiLabel;
  }

  /**
   * Looks up the resource bundle through the application class loaders first
   * and falls back to the default lookup if none of them provides it.
   */
   private ResourceBundle getBundle(String baseName, Locale locale)
   {
    // Loaders are tried in order and the first bundle found wins. A MissingResourceException from
    // one loader only moves on to the next.
    ApplicationClassLoader[] loaders = ApplicationClassLoader.getLoaders();
    ResourceBundle rb = null;
    if (loaders != null)
    {
     for (int i = 0; i < loaders.length; i++)
     {
      try
      {
       rb = loaders[i].getBundle(baseName, locale);
       if (rb != null)
         break;
      }
      catch (java.util.MissingResourceException e)
      {
       // try the next loader
      }
     }
    }
    // The fallback is the default lookup, which throws MissingResourceException if the bundle is
    // still not found.
    if (rb == null)
      rb = ResourceBundle.getBundle(baseName, locale);
    return rb;
   }

  /**
   * This is the only way to gain access to the methods of the ManagementScope.
   * The method returns the unique ManagementScopeAPI object, creating it on
   * the first call.
   */
   public static synchronized ManagementScopeAPI getInstance()
   {
    // The static synchronized method makes sure concurrent first calls create only one instance.
    if (the_ManagementScopeImpl == null)
      {
       the_ManagementScopeImpl = new ManagementScopeImpl();
      }
    return the_ManagementScopeImpl;
   }

 /**
  * This function is used internaly to retrieve the IP address ranges
  * from the CSIPA table of the defined Database. The result is cached until
  * the scope is updated.
  * @return Vector - a Vector with the resulting IP ranges as elements of each 
  *                  one of its elements.
  */
  private Vector getIPaddrs(Database p_db)throws 
                         COM.ibm.storage.storwatch.core.DBException
  {
    Vector IP_rs = null;
     synchronized(this)
    {
     // The query result is cached until updateMgmtScope marks it dirty. Callers get the cached
     // Vector itself.
     if (dirtyIPAddrs)
     {
      Vector cols = new Vector();
      Vector tables = new Vector();
      tables.addElement("CSIPA");
      cols.addElement("I_IP_ADDR");
      // get all IP ranges from the table
      // this throws a DBException 
      IP_rs = p_db.dbQuery(tables,cols);
      // The flag is cleared only after the query returns. A DBException leaves it set, so the next
      // call queries again.
      dirtyIPAddrs = false;
      def_IPaddrs = IP_rs;
     }
     else
      IP_rs = def_IPaddrs;
    }

    return IP_rs;
  }


/**
   * Localize services given in parameter and return corresponding strings.
   */
   public String[] getLocalizedServices(Locale locale, Database p_db)
                                throws COM.ibm.storage.storwatch.core.DBException
  {
    String[] localizedServices = null;
    String ConfigSTlabel = null;
    String ConfigSTcodes = null;

    // The labels follow the order of the unique type codes from CSSTY.
    Vector service_ts = getUniqueTypes(p_db);
    localizedServices = new String[service_ts.size()];

    int typeNo = 0;
    Enumeration Type = service_ts.elements();
    while (Type.hasMoreElements())
    {
     // get the configured ones first
     ConfigSTcodes = (String)Type.nextElement();
     // The resource bundle label is preferred. The CUSRV display name covers codes that were never
     // added from a bundle.
     ConfigSTlabel = getBuiLabel(ConfigSTcodes, locale);
     

     if (ConfigSTlabel == null)
     {
      ConfigSTlabel = getSTDescription(ConfigSTcodes, p_db);
     }
     // A single code with no label from either source fails the whole call.
     if (ConfigSTlabel == null)
        throw new
            COM.ibm.storage.storwatch.core.DBException("Can't find service type of this code.");
      localizedServices[typeNo++] = ConfigSTlabel;
     } // end while
     return localizedServices;
}


  /**
   * This function returns a Vector that contains the data describing
   * the service type configuration.
   * The defaults are retrieved from the resource bundles, the selected ports
   * and additional services from the database.
   * @param p_db Database that is to be used to query for other data.
   * @return Vector with the service type data.
   */
    public Vector getServiceTypeData(Database    p_db,
                                     Locale       p_locale)
    {
      Vector serviceTypes = new Vector();
      for (Enumeration enumTbl = MgmtScopeTable.elements(); 
                     enumTbl.hasMoreElements();)
      { //loop through all the service/code ... this is
        // the content of the resource bundle file
        Vector temp = (Vector)enumTbl.nextElement();
        ServiceTypeData serviceType = new ServiceTypeData();
        serviceType.typeCode = temp.elementAt(codes_ix).toString();
        serviceType.typeDesc = getBuiLabel(serviceType.typeCode, p_locale);
        // now add the ports 
        int [] codePorts= (int[])temp.elementAt(ports_ix);
        for (int noPorts=0;noPorts < codePorts.length; noPorts++)
        {
         // create the Vector 
         serviceType.defaultPorts.addElement(new Integer(codePorts[noPorts]));
        }
        serviceTypes.addElement(serviceType);
      } // end for the Vector sets of the services
      // If a DBException occurs, it is printed and the Vector is returned with whatever entries
      // were built before the failure.
      try
      {
        // at this point all the defaults are set in the serviceType
        // Query the database for what is there
        Enumeration enumSrv = serviceTypes.elements();
        while (enumSrv.hasMoreElements())
        {
          ServiceTypeData local_srvD = (ServiceTypeData)enumSrv.nextElement();
          // set the selected ports
          local_srvD.selectedPorts = getSTport(local_srvD.typeCode,
                                       p_db);
        }
        // now we query the db to see if we have any new services
        Vector dbCols = new Vector(1);
        Vector dbTables= new Vector(2);
        dbCols.addElement("C_SERVICE_TYPE");
        dbCols.addElement("X_DISPLAY_NAME");
        dbTables.addElement("CUSRV");
        Vector sTypes = p_db.dbQuery(dbTables, dbCols);
        // Services from CUSRV are appended after the bundle services. They have no default ports
        // and only the ports found in CUSPT.
        if (sTypes != null && sTypes.size() > 0)
        { // rows were returned 
          String[] dbSTypeCodes = new String[sTypes.size()];
          String[] dbSTypeDesc = new String[sTypes.size()];
          for(int i = 0; i < sTypes.size(); i++)
          {
            dbSTypeCodes[i] =(String)((Vector)sTypes.elementAt(i)).elementAt(0);
                 //"C_SERVICE_TYPE" -> 0
            dbSTypeDesc[i]  =(String)((Vector)sTypes.elementAt(i)).elementAt(1);
                 //"X_DISPLAY_NAME"  -> 1
          } 
          dbCols.removeAllElements();
          dbTables.removeAllElements();
          dbCols.addElement("C_SERVICE_TYPE");
          dbCols.addElement("N_PORT");
          dbTables.addElement("CUSPT");
          // CUSPT is read once and matched in memory against each code. Column 0 is the code and
          // column 1 is the port, as an Integer.
          Vector ports = p_db.dbQuery(dbTables, dbCols);
          for (int i=0; i < dbSTypeCodes.length; i++)
          { // for each type code, extract the ports 
            ServiceTypeData serviceType = new ServiceTypeData();
            serviceType.typeCode = dbSTypeCodes[i];
            serviceType.typeDesc = dbSTypeDesc[i];
            for (int j=0; j < ports.size(); j++)
            {
             String tmpCode = (String)((Vector)ports.elementAt(j)).elementAt(0);
             Integer tmpPort = (Integer)((Vector)ports.elementAt(j)).elementAt(1);
             if (dbSTypeCodes[i].equals(tmpCode))
               serviceType.selectedPorts.addElement(tmpPort);
           }
           serviceTypes.addElement(serviceType);
          }
        }
      }
      catch (COM.ibm.storage.storwatch.core.DBException dbe)
      {
         dbe.printStackTrace();
      }
      return serviceTypes;
    }
    
/**
   * This function returns the description of the service type in the CUSRV table.
   *@param p_serviceType String that specifies the service type in the CUSRV table.
   *@return A String with the description of the service type. 
   *@exception COM.ibm.storage.storwatch.core.DBException thrown in case more than one
   * values are returned  
   */
    public String getSTDescription(String p_serviceType, Database p_db) 
        throws COM.ibm.storage.storwatch.core.DBException
    {
        Vector tables = new Vector(1);
        Vector cols = new Vector(1);
        Vector wcols = new Vector(1);
        Vector wvals = new Vector(1);
        tables.addElement("CUSRV");
        cols.addElement("X_DISPLAY_NAME");
        wcols.addElement("C_SERVICE_TYPE");
        wvals.addElement(p_serviceType);
        Vector rs=p_db.dbQuery(tables, cols, wcols, null, wvals);
        String dispName = null;
        // More than one row is an error. No rows gives null.
        if(rs.size() > 1)
          throw new 
            COM.ibm.storage.storwatch.core.DBException("More than one entries returned.");
        if(!rs.isEmpty()) dispName = ((Vector)rs.elementAt(0)).elementAt(0).toString();
        return dispName; 
    }
 /**
  * This function is used to get the ports configured for a specific service 
  * type.
  * @param p_serviceType String the servicetype name.
  * @return A Vector with all the port numbers corresponding to the service type.
  * @exception COM.ibm.storage.storwatch.core.DBException - DBException that describes
  * in specific the problem in the query or table.
  */    
    public Vector getSTport(String p_serviceType, Database p_db) throws
       COM.ibm.storage.storwatch.core.DBException
    {
      Vector serviceQuery = new Vector();
      Vector serviceType = new Vector();
      Enumeration Type_ts = getSTports(p_db).elements();
      while (Type_ts.hasMoreElements())
      {
       serviceQuery = (Vector)Type_ts.nextElement();
       // Both sides are trimmed so padded values still match.
       if (((String)serviceQuery.elementAt(0)).trim().equals(p_serviceType.trim()))
       { // we have found the service type, extract the port
        serviceType.addElement(serviceQuery.elementAt(1));
       }
      }
      return serviceType;
    }

  /**
  * This function is used to retrieve from the CSSTY table all the 
  * service type and port numbers configured. The result is cached until
  * the scope is updated.
  * @return Vector a Vector with all the service types and port numbers configured
  * @exception COM.ibm.storage.storwatch.core.DBException  - DBException that describes
   * in specific the problem in the query or table.
  */
    public Vector getSTports(Database p_db)throws 
                         COM.ibm.storage.storwatch.core.DBException
    {
  Vector serviceTables = null;
  synchronized(this)
    {     
     // This uses the same cache rule as getIPaddrs. The flag is cleared only after a successful
     // query, and callers share the cached Vector.
     if (!dirtySTPorts)
      serviceTables = def_StPorts;
     else
     {
     Vector tbl = new Vector(1);
     Vector col = new Vector(2);
     tbl.addElement("CSSTY");
     col.addElement("C_SERVICE_TYPE");
     col.addElement("N_PORT");
     serviceTables = p_db.dbQuery(tbl,col);
     def_StPorts = serviceTables;
     dirtySTPorts = false;
     }
    }
    return serviceTables;
    }

    /**
    * This function is used to get from a service port RS the set of unique 
    * service types.
    * The result set is searched for serviceType string and the the distinct 
    * service types are get into a vector
    * @return A Vector with all the unique service types configured.
    **/
    public Vector getUniqueTypes(Database p_db) throws
        COM.ibm.storage.storwatch.core.DBException
     {
         Vector sTypes = new Vector();
         String pService = null;
         Vector serviceTables = getSTports(p_db);
         if (serviceTables == null || serviceTables.size() <= 0 ||
                    serviceTables.elementAt(0) == null)
         {
          return sTypes;
         }
         Vector serviceQuery = new Vector();
         for (int i=0; i < serviceTables.size(); i++)
         {
          serviceQuery = (Vector)serviceTables.elementAt(i);
          // Null or empty rows and rows with no service type are skipped.
          if (serviceQuery == null || serviceQuery.size() <= 0 ||
                 serviceQuery.elementAt(0) == null)
             continue;
          // Trimmed codes are compared, so padding does not create duplicates. Order follows first
          // appearance.
          pService = ((String)serviceQuery.elementAt(0)).trim();
          if (!sTypes.contains(pService)) 
           sTypes.addElement(pService);
         }
         return sTypes;
    }
    /**
    * Returns true if parameter service type and port is set for management.
    */
    public boolean inScope(String p_serviceType, int portNo, Database p_db) throws
            COM.ibm.storage.storwatch.core.DBException
    { // use the getSTports method
     boolean found = false;
     Vector servTables = getSTports(p_db);
     if (servTables == null || servTables.size() <= 0 || 
               servTables.elementAt(0) == null)
       return found;
     for (int i=0; i < servTables.size(); i++)
     {
      Vector servRow = (Vector)servTables.elementAt(i);
      // Here codes_ix and ports_ix (0 and 1) index the CSSTY row, whose columns are C_SERVICE_TYPE
      // then N_PORT. Only the stored value is trimmed, not p_serviceType.
      if (((String)servRow.elementAt(codes_ix)).trim().equals(p_serviceType))
      {
        if (((Integer)servRow.elementAt(ports_ix)).intValue() == portNo)
        {
          found = true;
          break;
        }
      }
     }
     return found;
    }


    public boolean metaInScope(String meta_label, int portNo, Database p_db) throws
            COM.ibm.storage.storwatch.core.DBException
    {
      // get the code
      String pCode = metaToCode(meta_label);
      // An unknown meta label gives a null code, and the equals test in inScope then never
      // matches, so the result is false.
      return inScope(pCode, portNo, p_db);
    }

    public String  metaToCode(String meta_label)
    {
  synchronized(this)
  {
  for (int i=0; i < MgmtScopeTable.size(); i++)
  {
    Vector temp = (Vector)MgmtScopeTable.elementAt(i);
    String a_label = (String)temp.elementAt(metaLabels_ix);
    // An exact match on the meta label wins first.
    if (meta_label.equals(a_label))
    {
      return (String)(temp.elementAt(codes_ix));
    }
    // A stored label made of the fixed prefix followed by meta_label also matches; e.g. meta_label
    // "X" matches "<prefix>X".
    if (a_label.startsWith("Magstar "))
    {
      if (a_label.equals("Magstar "+meta_label))
      {
       return (String)(temp.elementAt(codes_ix));
      }
    }
   
  }
  }
  // null when no entry matches.
  return null;
  }

/**
    * This function is used to return a set of unique port numbers in use.
    * @return A int[] with all the unique port number used.
    * @exception COM.ibm.storage.storwatch.core.DBException If a problem 
    *            is encountered in the database query.
    */
    public int[] uniquePortNumbers(Database p_db)throws
            COM.ibm.storage.storwatch.core.DBException
    {
     // The Method uses the getSTports method to get the data
     Vector ports = getSTports(p_db);
     // null, not an empty array, when no ports are configured.
     if (ports == null || ports.size() <= 0 || ports.elementAt(0) == null)
       return null;
     java.util.Hashtable uniquePorts =
                                new java.util.Hashtable();
     for (int i=0; i < ports.size(); i++)
     {
       // Column 1 is N_PORT. Hashtable keys drop repeated ports, so the array order is not
       // defined.
       uniquePorts.put(((Vector)ports.elementAt(i)).elementAt(1),"");
     }
     int[] prt_ = new int[uniquePorts.size()];
     Integer tmpKey;
     int count =0;
     for (Enumeration enuKey = uniquePorts.keys();enuKey.hasMoreElements();)
     {
      tmpKey = (Integer)enuKey.nextElement();
      prt_[count++] = tmpKey.intValue();
     }
     return prt_;
    }

  /**
    * This function is used by the admin GUI to update the manament scope data
    * in the Database.
    * It deletes the existing IP ranges and service type ports and inserts the
    * parameter data, then marks the cached scope data for reload.
    * On a database error the changes are rolled back.
    * @param p_mgmtScope ManagementScopeBean thata holds all the Management Scope
    * related data from the GUI.
    * @param p_serviceTypes Vector of ServiceTypeData with the selected ports.
    */
    void updateMgmtScope(ManagementScopeBean p_mgmtScope,Vector p_serviceTypes)
 {
  MessageWriter messageWriter = messagesAPI.createMessageWriter(this.locale_scope, 
                                                  "CORE",
                           "COM.ibm.storage.storwatch.core.resources.ManagementScope");
  messageWriter.traceEntry("ManagementScopeAPIImpl.updateMgmtScope()");
  Database db = null;
  
  try
  {
     // Both deletes and all inserts end with a single dbCommit(true). A DBException leads to
     // dbCommit(false).
     db = APIFactory.getDatabase(false);
     db.setMessageWriter(messageWriter);
     int pHd=0;
     
     // 1. delete existing CSIPA 
     db.dbDelete("CSIPA");
     // 2. delete existing CSSTY
     db.dbDelete("CSSTY");
     // 3. prepare a statement for inserting IP ranges 
     Vector colsIP = new Vector();
     colsIP.addElement("I_IP_ADDR");
     // The prepared insert handle is reused for every range, then dropped before the next one is
     // prepared.
     pHd = db.dbPInsert("CSIPA",colsIP);
     String[] p_ranges = p_mgmtScope.getIPAddressRanges();
     if (p_ranges != null)
     {
      for (int i=0; i < p_ranges.length; i++)
      {
       Vector vctData = new Vector(1);
       vctData.addElement(p_ranges[i]);
       db.dbInsert(pHd, vctData);
      }
      }
      db.dbDropPstmt(pHd);
      // 4. now prepare the one for the serviceTypes
      Vector colsST = new Vector();
      colsST.addElement("C_SERVICE_TYPE");
      colsST.addElement("N_PORT");
      pHd = db.dbPInsert("CSSTY",colsST);
      // traverse all thru the data elemets
      Enumeration enumST = p_serviceTypes.elements();
      while(enumST.hasMoreElements())
      {
        ServiceTypeData tmpServiceType = (ServiceTypeData)enumST.nextElement();
        // check to see if are there any selected ports for this service type
        if (tmpServiceType.selectedPorts.size() >= 1)
        { // a valid service, update the ipTables
          // One Vector is reused for each service. Element 1 is overwritten per port, so each
          // selected port becomes its own CSSTY row.
          Vector vctData = new Vector(2);
          vctData.addElement(tmpServiceType.typeCode);
          vctData.addElement(null);
          Enumeration enumSelPort = tmpServiceType.selectedPorts.elements();
          while(enumSelPort.hasMoreElements())
          {
            vctData.setElementAt(enumSelPort.nextElement(),1);
            db.dbInsert(pHd, vctData);
          }
        }
      }//end 
      db.dbDropPstmt(pHd);
      // The caches are marked for reload only after the commit succeeded, so the next read picks
      // up the new rows.
      db.dbCommit(true);
      synchronized(this)
      {
        this.dirtyIPAddrs = true;
        this.dirtySTPorts = true;
      }
   }
   catch(COM.ibm.storage.storwatch.core.DBException sqle)
   {
    sqle.printStackTrace(System.err);
    try
    {
      // Rollback errors are ignored so the original exception is still traced.
      if (db != null)
        db.dbCommit(false);
    }
      catch (Exception rl)
       {} // do nothing
      messageWriter.traceException(sqle);
   }
   finally
   {
     // The database is dropped whether the update succeeded or failed.
     if (db != null)
      db.dbDrop();
   }
   messageWriter.traceExit("ManagementScopeAPIImpl.updateMgmtScope()");
   return;
  }

}
