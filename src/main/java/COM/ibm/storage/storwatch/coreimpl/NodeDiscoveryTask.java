package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.net.HTMLMetaTags;
import COM.ibm.storage.net.InetAddressRangeSet;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.DiscoveryHelper;
import COM.ibm.storage.storwatch.core.IndexGenerationAPI;
import COM.ibm.storage.storwatch.core.ManagementScopeAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduledTask;
import COM.ibm.storage.util.ObjectPipeStateException;
import COM.ibm.storage.util.tickettaker.TicketTaker;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Scheduled discovery of managed nodes.
 */

public class NodeDiscoveryTask implements ScheduledTask, DBConst {
    /**
     * Set by init, then handed to the discovery helpers and the message writer.
     */
    Schedule sched;

    public final static Integer ZERO=new Integer(0);
    /**
     * The not-found marker returned by findNODE.
     */
    public final static Integer MINUSONE=new Integer(-1);

    // Here are statistics counters
    int nodesTried;               // running total of nodes sent to ping
    int inactiveNodes;            // how many nodes do not have any active
                                  // (registered) services
    int servicesTriedPerNode;     // how many services were tried per node
                                  // (constant)
    int servicesTried;            // how many total services were tried
    int servicesNotFound;         // how many tried but not found (not in use)
    int unknownService;           // how many unknown ports (not in our DB)
    int servicesThatWentOutOfScope;    // it used to be registered, but it is
                                       // out of scope now
    int servicesThatBecomeInactive;    // it used to be registered, but does not
                                       // respond any more

    // Maximum number of discovery threads, read from "StorWatch.maxThread"
    private String THREAD_NUM = "100";

    // Count of inactive services per service type, written to the
    // Discovery Summary Statistics Details table (CDSSD).
    private Hashtable inactiveServicesCntByType = new Hashtable();
    // Count of found services per service type, written to the
    // Discovery Summary Statistics Details table (CDSSD)
    private Hashtable servicesCnt = new Hashtable();

    /**
     * Also set by getCurrentNodeGroupRanges on a database error and by run after any exception.
     */
    private boolean aborted = false;     // cancellation flag.

    /**
     * Kept in a field so run's finally block can abort a discovery that did not finish.
     */
    TicketTaker ticketTaker;

    public static final String copyright =
          "(c) Copyright Example Vendor 1999";

 /**
  * Adds a service record to the Vector of Hashtables. Called from the
  * discovery ticket processing loop and from the second pass.
  * The records will later be inserted into the SRVH table.
  * Vector   Vector of service records to be persisted later.
  * Integer  nodeEntity
  * String   serviceType
  * Integer  port
  * String   status
  * String   serviceVersion
  * String   serviceProtocol
  * String   serviceSubtype
  */
   public void addCurrentService(Vector services, Integer nodeEntity,
                         String serviceType, Integer port, String status,
                         String serviceVersion, String serviceProtocol,
                         String serviceSubtype) {
       Hashtable record = new Hashtable();

       record.put("nodeEntity", nodeEntity);
       record.put("serviceType", serviceType);
       record.put("port", port);
       record.put("status", status);
       record.put("serviceVersion", serviceVersion);

       // Hashtable rejects null values, so protocol and subtype are added only when present. The
       // other arguments must not be null.
       if(serviceProtocol != null) {
         record.put("serviceProtocol", serviceProtocol);
       }
       if(serviceSubtype != null) {
         record.put("serviceSubtype", serviceSubtype);
       }

       services.addElement(record);
   }


   /**
    * Adds a new node to the inventory, generating a new node entity
    * @param IPAddress a String value of the IP address
    * @param nodeName  a String value of the hostName
    * @param db a reference to the currently open database.
    * @return the I_NODE_ENTITY value of the new node.
    */
   public Integer addNODE(String IPAddress, String nodeName, Database db)
              throws DBException {
        Integer entity = new Integer (0);
        String tableName = "CNODE";
        Vector columnList = new Vector();
        Vector valueList = new Vector();

        columnList.insertElementAt("I_IP_ADDR", 0);
        columnList.insertElementAt("I_NODE_NAME", 1);
        columnList.insertElementAt("I_NODE_ENTITY", 2);

        IndexGenerationAPI indGenAPI;
        indGenAPI = (IndexGenerationAPI)
                    APIFactory.getAPI("IndexGenerationAPI");
        entity = indGenAPI.getNextIndex("I_NODE_ENTITY_LAST", db);
        // Commit the generated index right away.
        db.dbCommit(true);

        valueList.insertElementAt(IPAddress, 0);
        valueList.insertElementAt(nodeName, 1);
        valueList.insertElementAt(entity, 2);

        db.dbInsert(tableName, columnList, valueList);

        return entity;
   }


 /**
  * Builds the vector of groups that match the current IP address.
  * Vector  vector of Vectors of the current node group ID-to-ip address
  *         -pool mapping
  * String  IP address of the node
  *         Returns a vector of current node group IDs this IP address belongs
  *         to.
  */
   public Vector buildCurrentNodeGroupList(Vector gr, String IPAddr) {
       Vector ret = new Vector();

       for(int i=0; i < gr.size(); i++) {
           Vector r = (Vector)gr.elementAt(i);

           // Each element of gr is a two-element Vector [group name, InetAddressRangeSet], as
           // built by getCurrentNodeGroupRanges. An address can belong to several groups.
           if(((InetAddressRangeSet)r.elementAt(1)).contains(IPAddr)) {
              ret.addElement((String)r.elementAt(0));
           }
       }

       return ret;
   }


 /**
  * Builds the vector of groups matching the current IP address. Fetches
  * the data from the NGRH database table.
  * Integer  nodeEntity
  * String   IPAddress
  * Integer  lastSeqNum
  * Database DB handle
  *         Returns a vector of node groups this node belonged to
  *                 at the given sequence number.
  */

    public Vector buildHistoricalNodeGroupList(Integer nodeEntity,
                                               String IPAddress,
                                               Integer lastSeqNum,
                                               Database db)
                                               throws DBException {
        Vector hisNGlist = new Vector();
        Vector resultSet;
        Vector tableNames = new Vector();
        Vector columnNames = new Vector();
        String whereClause = null;

        // If lastSeqNum is -1 this must be the first discovery and
        // the database is empty (or something wrong).
        if( lastSeqNum != null && lastSeqNum.intValue() > -1 ) {
            // If not -1, then we should have something in our database

            tableNames.insertElementAt("CNGRH", 0);
            columnNames.insertElementAt("I_NODE_GROUP", 0);
            // History is read at exactly the given sequence number, the newest one known for one
            // of the node's services.
            whereClause = "WHERE I_NODE_ENTITY=" + nodeEntity + " AND " +
                          "I_SCHH_TASK_SEQ=" + lastSeqNum;

            resultSet = db.dbQuery(tableNames, columnNames, whereClause);



            if( resultSet != null && resultSet.size() > 0 ) {
               for(int i=0; i<resultSet.size(); i++ ) {
                  String val = (String)
                                ((Vector)resultSet.elementAt(i)).elementAt(0);
                  // Trimmed so the names compare equal to the trimmed group names built in
                  // getCurrentNodeGroupRanges.
                  hisNGlist.addElement(val.trim());
               }
            } else {
                hisNGlist.removeAllElements();
            }
        } else {
            hisNGlist.removeAllElements(); //Just make sure that hisNGlist is empty
        }
        return hisNGlist;
    }

    public void cancel() {
        // Only sets the flag. The running discovery stops at its next checkAborted call.
        aborted = true;
    }

    private void checkAborted(TicketTaker ticketTaker, MessageWriter w)
                                                            throws Exception {
        // Throws so that run's catch block ends the task without committing.
        if(aborted) {
            // If the thread's been cancelled, stop the TicketTaker, log the fact,
            // and bail out.
            ticketTaker.abort();
            w.trace("StorWatch.taskCancelled");
            throw new Exception(w.format("StorWatch.taskCancelled"));
        }
    }


 /**
  * Determines if there was a change in node groups the IP address
  * belongs to.
  * Integer  nodeEntity
  * DiscoveryTicket  ticket
  * Vector   a vector of current node group name -  IP address range pairs.
  * Integer  last sequence number
  * Database DB handle
  * @return Vector of changed node groups, empty if nothing changed
  */
    public Vector checkNodeGroups(Integer nodeEntity,
                                  DiscoveryTicket ticket,
                                  Vector currentNodeGroupRanges,
                                  Integer lastSeqNum,Database db)
                                  throws DBException {
        Vector nodeGroups = new Vector();//will hold lists of node group objects
        Vector currentNGlist = new Vector();
        Vector hisNGlist = new Vector();

        currentNGlist = buildCurrentNodeGroupList(currentNodeGroupRanges,
                                    ticket.getIPAddress());

        hisNGlist = buildHistoricalNodeGroupList(nodeEntity,
                                    ticket.getIPAddress(),lastSeqNum, db);

        // With no current groups the result is empty and nothing is flagged, even if the node had
        // groups in the history.
        if(currentNGlist.isEmpty()) {
            nodeGroups.removeAllElements();
        } else {
            // Example: current [A, B], history [A]. The sizes differ, so [A, B] is returned and
            // the ticket is flagged.
            if( hisNGlist.isEmpty() || currentNGlist.size() != hisNGlist.size() ) {
                nodeGroups = currentNGlist;
                ticket.somethingChanged();
            } else {
               // Compare current to historical
               for(Enumeration e = currentNGlist.elements();
                    e.hasMoreElements() ;) {
                   String cNgroup = (String) e.nextElement();
                   if( !hisNGlist.contains(cNgroup) ) {
                      nodeGroups = currentNGlist;
                      ticket.somethingChanged();
                      // The returned Vector is currentNGlist itself. insertRecordsIntoNGRH later
                      // empties it.
                      return nodeGroups;  // break out of for Enumeration e. loop.
                   }
               }
            }
        }
        return nodeGroups;
    }

 /**
  * Calls the discovery helper services, initializes the threads, manages the
  * flow of discovery tickets, adds newly found services to the inventory,
  * updates node groups if they have changed, sets the discovery status on
  * all existing services as part of the flow. The first pass of the discovery
  * task.
  * InetAddressRangeSet
  * Database DB handle
  * Integer  lastSequenceNumber
  * MessageWriter
  * @throws DBException
  */

   public void discovery(InetAddressRangeSet IPAddrRangeSet,
                         Database db, Integer lastSequenceNumber, MessageWriter w)
                         throws DBException, Exception {
       ManagementScopeAPI mgr;
       Vector currentNodeGroupRanges = new Vector();

       mgr = (ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI");
       RegistrationAPI ra = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");
       DiscoveryHelper helpers[] = ra.getDiscoveryHelpers();

       // call discovery helpers preDiscovery methods
       for (int i=0; i < helpers.length; i++)
             helpers[i].preDiscovery(sched);

       InetAddressRangeSet ipAddrs = mgr.getAddressRanges(db);
       if(ipAddrs == null) {
           w.writeMsg("DiscoveryTask.noIpAddrs");
           // The bare Exception is caught in run, which marks the task aborted and skips the
           // commit.
           throw new Exception();
       }
       Enumeration e = ipAddrs.getAddresses();
       int ports[] = mgr.uniquePortNumbers(db);

       // The number of unique ports is the number of services probed per node. It is written to
       // N_SERVICES_PER.
       servicesTriedPerNode = ports.length;

       THREAD_NUM = StorWatchServlet.getProperty("StorWatch.maxThread","100");
       // A non-numeric "StorWatch.maxThread" value throws NumberFormatException here, which run
       // catches as an Exception.
       int numthrds = Integer.parseInt(THREAD_NUM);
       w.traceEntry("NodeDiscoveryTask.discovery() entry: number of threads is " + numthrds);

       // The Class is looked up once and cached in a static field shared by all instances.
       Class taskClass = (discoveryThreadClass != null) ? discoveryThreadClass :
                         (discoveryThreadClass = classForName("COM.ibm.storage.storwatch.coreimpl.DiscoveryThread"));
       ticketTaker = new TicketTaker("DiscoveryTaker",taskClass,numthrds);
       DiscoveryTicket ticket;
       int ipcount = 0;
       while(e.hasMoreElements()) {
            InetAddress curAddr = (InetAddress) e.nextElement();
            ticket = new DiscoveryTicket(curAddr,ports,false,w,db);

            // Checked every fifth address (0, 5, 10, ...), so a cancel takes effect before at most
            // five more tickets are issued.
            if(ipcount%5 == 0) checkAborted(ticketTaker, w); // make sure task hasn't been cancelled

            ipcount++;
            try {
                   ticketTaker.issueTicket(ticket);
            }
            catch (ObjectPipeStateException ope) {
                   w.writeException(ope);
                   // Rethrown as an unchecked exception. run catches it, traces it and skips the
                   // commit.
                   throw new IllegalStateException(ope.getMessage());
            }
       }
       e = null;   // force garbage collection of enumerator
       ticket = null;
       Runtime rt = Runtime.getRuntime();      // force garbage collection
       rt.gc();
       ticketTaker.finishedIssuingTickets();

       // make sure thread hasn't been cancelled
       checkAborted(ticketTaker, w);

       try {
              // Lets give the last few stragglers a chance
              Thread.sleep(30 * 1000);
       }
       catch (InterruptedException ie) { }

       // make sure thread hasn't been cancelled
       checkAborted(ticketTaker, w);

       Vector currentServiceList = new Vector();  // Holds temporarily hashtable records
       int ipCounter = 0;

       // second half, process resulting answers
       // this will process tickets for a long time
       while ((ticket  = (DiscoveryTicket) ticketTaker.receiveTicket()) != null) {
               // Same interval as during issuing: cancellation is checked on received tickets 0,
               // 5, 10 and so on.
               if(ipCounter%5 == 0) checkAborted(ticketTaker, w); // make sure task hasn't been cancelled
               ipCounter++;
               // The list is reused for every ticket. Clearing it drops queued rows left from a
               // node that was not marked changed.
               currentServiceList.removeAllElements(); // empty the list
               // -1 means no earlier service row was seen for this node.
               // buildHistoricalNodeGroupList then returns empty history.
               Integer tempLastSeqNum = new Integer(-1);
               Vector newNodeGroupList = null;
               boolean activeServiceFound = false;

               nodesTried++;

               // Progress is traced every 100 nodes.
               if(nodesTried % 100 == 0)
                 w.trace("DiscoveryTask.tried.so.far"
                           ,new Object[] { new Integer(nodesTried) });

               Hashtable [] results = (Hashtable []) ticket.getResponse();

               String hostNameOrAddr = ticket.getIPAddress();
               String hostName = ticket.getHostName();
               Integer nodeEntity = ZERO;
               w.trace("DiscoveryTask.processing",
                           new Object[] { hostName, hostNameOrAddr });
               Integer port;
               for(int j = 0; j < results.length; j++) {
			       // Every response slot counts as tried, including null slots that are skipped.
			       servicesTried++;

                   if(results[j] == null) continue;
                   w.traceEntry("discovery tickets processing - IP count="+ipCounter+" "+results[j].toString()); // List of services
                   // Each non-null response must hold a Boolean under "serviceFound", otherwise
                   // the cast or unboxing throws.
                   if(((Boolean) results[j].get("serviceFound")).booleanValue()) {
		           // Get the database installed message associated service
                   // code instead of the message associated with the service name.
          		   String serviceCode = mgr.metaToCode((String)results[j].get("serviceName"));
                   port = (Integer) results[j].get("portNumber");
                   String serviceVersion = (String)results[j].get("serviceVersion");
                   String serviceProtocol = (String)results[j].get("protocol");
                   String serviceSubtype = (String)results[j].get("serviceSubtype");
   			       if(serviceCode != null) {
		              // call discovery helpers with found service
		              DiscoveryHelper[] helpersPerService = ra.getDiscoveryHelpers(serviceCode);
		              // Protocol "S" is reported to the helpers as 2. Any other protocol value is
		              // reported as 1.
		              int protocolType = 1;
		              if("S".equals(serviceProtocol))
		                 protocolType = 2;
				      for (int i=0; i < helpersPerService.length; i++)
    	                 helpersPerService[i].foundService(ticket.inetAddress, port, protocolType, (HTMLMetaTags)results[j].get("metaTags"), serviceCode, sched);

                    // A service was found so adjust the counter
                    activeServiceFound = true;

                    // Data for Discovery Summary Statistics Details (CDSSD) below
                    // There is one record per Service Type. Data is sent to the database at the end of the run
                    Integer count = (Integer) servicesCnt.get(serviceCode);
                    if( count == null ) { // Not there yet, insert first instance.
                         servicesCnt.put(serviceCode, new Integer(1));
                    } else {
                         servicesCnt.put(serviceCode, new Integer(count.intValue() + 1));
                    }

		              // Is the found service node in the Inventory?
                    // If yes, return the entity node id, otherwise -1
                    nodeEntity = findNODE(hostNameOrAddr, hostName, db);
                    if( ! nodeEntity.equals(MINUSONE) ) {
                            Hashtable ServiceRow = getSRVHrecord(nodeEntity, serviceCode, port, db);
                            String whatWasFound = (String)ServiceRow.get("found");
                            // tempLastSeqNum keeps the highest earlier sequence number across this
                            // node's found services.
                            if( whatWasFound.equals("YES") ) { // We found it in the past
                               Integer previousSequenceNumber = (Integer)ServiceRow.get("sequenceNumber");
                               if( previousSequenceNumber != null &&
                                   previousSequenceNumber.intValue() > tempLastSeqNum.intValue() ) {
                                    tempLastSeqNum = previousSequenceNumber;
                               }
                               // Has anything changed in this service configuration?
                               String serviceStatus = (String)ServiceRow.get("status");
                               String previousVersion = (String)ServiceRow.get("serviceVersion");
                               String previousProtocol = (String)ServiceRow.get("serviceProtocol");
                               String previousSubtype = (String)ServiceRow.get("serviceSubtype");
                               // Any difference from the newest stored row flags the whole ticket
                               // as changed. Every found service of this node is then rewritten at
                               // this run's sequence number, not just the one that changed.
                               if( !serviceStatus.equals("AC") ||
                                    !previousVersion.equals(serviceVersion)      ||
                                    !previousProtocol.equals(serviceProtocol)    ||
                                    !previousSubtype.equals(serviceSubtype)   ) {
                                    ticket.somethingChanged();
                               }
                               // Record the service as currently active
                               addCurrentService(currentServiceList, nodeEntity,
                               				 serviceCode, port, "AC",
                               				 serviceVersion, serviceProtocol, serviceSubtype);
                               ServiceRow = null;
                            } else {
                                 // A new record for this service
                                 // Service is currently active
                                 // since this is probably the first time it was discovered
                                 addCurrentService(currentServiceList, nodeEntity,
                                          		 serviceCode, port, "AC",
                                        			 (String)results[j].get("serviceVersion"),
                                        			 (String)results[j].get("protocol"),
                                        			 (String)results[j].get("serviceSubtype"));
                                 // A service with no stored row is new, so the node must be
                                 // rewritten.
                                 ticket.somethingChanged();
                              }
                              ServiceRow = null;
                 		  } else {
                 		  // A new node, the service therefore must be new too
                          // Add new node to inventory and return node entity (node id)
                          nodeEntity = addNODE(hostNameOrAddr, hostName, db);
                          addCurrentService(currentServiceList, nodeEntity, serviceCode,
                                                port, "AC",
                                                (String)results[j].get("serviceVersion"),
                                                (String)results[j].get("protocol"),
                                                (String)results[j].get("serviceSubtype"));
			                 // A new node has no history, so its services and groups must be
			                 // written.
			                 ticket.somethingChanged();
                          }
                          serviceCode = null;
                          port = null;
                       } else {
                          // null == unrecognizable, unclassified service
                          unknownService++;
                       }
                    } else {
                       servicesNotFound++;
                    }
               }
               // Clean up pointers
               hostNameOrAddr = null;
               hostName = null;

               // Force garbage collection periodically
               if(nodesTried%500 == 0) {
                    rt = Runtime.getRuntime();
                    rt.gc();   // Don't do this too often in the loop or performance will be affected
               }

               // The node group ranges are queried from the database again for every received
               // ticket.
               currentNodeGroupRanges = getCurrentNodeGroupRanges(w, db);
               checkAborted(ticketTaker, w);

               // Handle required node group action
               // New node groups only if new services were found
               if(!currentNodeGroupRanges.isEmpty() && activeServiceFound) {
                   // When the services already changed, the current groups are taken as they are.
                   // Otherwise checkNodeGroups compares them with the stored history and may mark
                   // the ticket changed itself.
                   if(ticket.anythingChanged()) {
                       newNodeGroupList=buildCurrentNodeGroupList(currentNodeGroupRanges, ticket.getIPAddress());
                   } else {
                       // nodeEntity is the entity of the last found service handled in the loop
                       // above. tempLastSeqNum is the highest earlier sequence number among this
                       // node's found services, or -1 when none had a stored row.
                       newNodeGroupList = checkNodeGroups(
                                         nodeEntity,ticket,
                                         currentNodeGroupRanges,
                                         tempLastSeqNum, db);
                   }
               }
               currentNodeGroupRanges = null;

               // A node was found, but no active services:
               if(!activeServiceFound) {
                    inactiveNodes++;
               }
               // If anything changed for this node write the changes to the database
               if(ticket.anythingChanged()) {   // something marked changed in one of the above
                    insertRecordsIntoSRVH(currentServiceList, lastSequenceNumber, db);
                    // If the node's groups changed, record the new node group information
                    if(newNodeGroupList != null && !newNodeGroupList.isEmpty()) {
                      insertRecordsIntoNGRH(nodeEntity, newNodeGroupList, lastSequenceNumber, db);
                      newNodeGroupList=null;
                    }
               }
       }
       currentServiceList=null;

       ticketTaker = null;

       // call discovery helpers for post-discovery method
       for (int i=0; i < helpers.length; i++)
              helpers[i].postDiscovery(sched);
   }


   public Integer findNODE( String nodeNameOrAddress, String hostName, Database db )
                      throws DBException {
     Vector tableList = new Vector(1);
     Vector columnList = new Vector(1);
     Vector propertyName = new Vector(2);
     Vector propertyValue = new Vector(2);
     Vector results;

     tableList.insertElementAt("CNODE", 0);
     columnList.insertElementAt("I_NODE_ENTITY", 0);

     propertyName.insertElementAt("I_IP_ADDR", 0);
     propertyName.insertElementAt("I_NODE_NAME", 1);

     propertyValue.insertElementAt(nodeNameOrAddress, 0);
     propertyValue.insertElementAt(hostName, 1);

     // A node matches only when both the address and the name are equal. The first matching row
     // wins.
     results = db.dbQuery(tableList, columnList, propertyName, null, propertyValue);

     if(results != null && results.size()>0) {
       // choose the first found by default.
       results = (Vector)results.firstElement();
       // want the nodeEntity number
       return (Integer)results.firstElement();
     } else {
       // -1 means not found. Callers compare the result with MINUSONE using equals.
       return new Integer (-1);
     }
   }

  /**
   * Gets an up to date list of IP addresses to discover and their nodeGroups from
   * our database.
   * <p>
   * Returns a Vector of Vectors:
   *    Group_name - String of discovery pool name
   *    InetAddressRangeSet - range of IP Addresses belonging to pool
   * Returns null if the database access failed.
   */
     public Vector getCurrentNodeGroupRanges(MessageWriter w, Database db) {

          Vector retRanges = new Vector();
          NodeGroupMgr ngmgr = NodeGroupMgr.getInstance();
          Vector temp = null;

          try {
               Vector v = ngmgr.getNodeGroupIds(db);
               if(v != null && v.size() > 0) {
                    for(int i=0; i < v.size();i++) {
                         String last = (String)v.elementAt(i);
                         InetAddressRangeSet iset = ngmgr.getIPAddrRangeSet(last, db);
                         if( iset != null) {
                              temp = new Vector();
                              // Trimmed so the name matches the trimmed values read back from
                              // CNGRH.
                              temp.insertElementAt(last.trim(), 0);
                              temp.insertElementAt(iset, 1);
                              retRanges.addElement(temp);
                              temp = null;
                              w.trace("DiscoveryTask.nodeGroup",new Object[]{last,iset.toString()});
                         }
                    }
               } else {
                    retRanges.removeAllElements();
                    w.trace("DiscoveryTask.noNodeGroups",null);
               }
          } catch(DBException de) {
               w.traceException(de);
               aborted = true;
               // On a database failure this returns null and sets aborted, so the next
               // checkAborted call ends the run.
               return null;
          }

          return retRanges;
     }

    /**************************************************************************
    * Helper methods to get/write correct tables
    */
   /**
    * A helper method to get the latest discovery statistics details record
    * for the given service type and status.
    * @param db an open Database reference.
    * @param service servicetype
    * @param statusFlag status
    * @return a Hashtable with the highest discovery statistics details sequence number,
    * the servicetype, status and count.
    * Vector   result set from query on details table.
    * Integer  sequence number.
    * String   servicetype
    * String   status
    */
    public Hashtable getLastDSSDrecord(Database db,
                                       String service,
                                       String statusFlag) throws DBException {
      Hashtable retval = new Hashtable();
      // The other keys are present only when "found" is "YES". The first row of the result is
      // used.
      retval.put("found", "NO");    // Assume we did not find what we came for
      Vector tableNames = new Vector();
      Vector columnNames = new Vector();
      String whereClause = null;
      Vector resultSet = null;

      tableNames.insertElementAt("CDSSD", 0);
      // sequence will be in first position in resultSet
      columnNames.insertElementAt("I_SCHH_TASK_SEQ", 0);
      columnNames.insertElementAt("C_SERVICE_TYPE", 1);
      columnNames.insertElementAt("C_SERV_TYPE_STATUS", 2);
      columnNames.insertElementAt("N_FOUND", 3);

      whereClause = "WHERE I_SCHH_TASK_SEQ=(SELECT (MAX("
                    + "I_SCHH_TASK_SEQ)) from CDSSD WHERE C_SERVICE_TYPE=" +
                    "'" + service + "'" + " AND C_SERV_TYPE_STATUS='"+
                    statusFlag  +"'"  +")";

      resultSet = db.dbQuery(tableNames, columnNames, whereClause);

      if( resultSet != null && resultSet.size() > 0 ){
          Vector result = (Vector)resultSet.elementAt(0);
          retval.put("found", "YES");
          retval.put("sequenceNumber", (Integer)result.elementAt(0));
          retval.put("serviceType", (String)result.elementAt(1));
          retval.put("serviceStatus", (String)result.elementAt(2));
          retval.put("serviceCount", (Integer)result.elementAt(3));
      }

      return retval;

    }


   /**
    * Helper method to get the latest discovery statistics
    * summary record.
    * @param db an open Database reference
    * @return a Hashtable with the highest sequence number and summary discovery info.
    * Vector   result set for query on summary table.
    * Integer  sequence number.
    * Integer  number of nodes tried.
    * Integer  number of services per node.
    * Integer  number of active nodes.
    * Integer  number of active services.
    */
    public Hashtable getLastDSTTrecord(Database db) throws DBException {
      Hashtable retval = new Hashtable();
      // The other keys are present only when "found" is "YES". The row with the highest sequence
      // number is used.
      retval.put("found", "NO");    // Assume we did not find what we came for
      Vector tableNames = new Vector();
      Vector columnNames = new Vector();
      String whereClause = null;
      Vector resultSet = null;

      tableNames.insertElementAt("CDSTT", 0);
      // sequence will be in first position of resultSet
      columnNames.insertElementAt("I_SCHH_TASK_SEQ", 0);
      columnNames.insertElementAt("N_NODES_TRIED", 1);
      columnNames.insertElementAt("N_SERVICES_PER", 2);
      columnNames.insertElementAt("N_ACTIVE_NODES", 3);
      columnNames.insertElementAt("N_ACTIVE_SERVICES", 4);

      whereClause = "WHERE I_SCHH_TASK_SEQ" +
                     "=(SELECT (MAX(I_SCHH_TASK_SEQ)) FROM CDSTT)";

      resultSet = db.dbQuery(tableNames, columnNames, whereClause);

      if( resultSet != null && resultSet.size() > 0 ){
          Vector result = (Vector)resultSet.elementAt(0);
          retval.put("found", "YES");
          retval.put("sequenceNumber",(Integer)result.elementAt(0));
          retval.put("nodesTried", (Integer)result.elementAt(1));
          retval.put("servicePerNode", (Integer)result.elementAt(2));
          retval.put("activeNodes", (Integer)result.elementAt(3));
          retval.put("activeServices", (Integer)result.elementAt(4));
      }
      return retval;
    }

    /**
     * Builds a  Vector of the NODE to SRVH records with the maximum task sequence
     * number for each service.
     * <br> Selected values passed back in the Vector:
     * <br>   I_IP_ADDR
     * <br>   I_NODE_ENTITY
     * <br>   C_SERVICE_TYPE
     * <br>   N_PORT
     * <br>   MAX(I_SCHH_TASK_SEQ)
     * @param db an open Database reference.
     */
 	public Vector getLatestNodeServiceRecords(Database db) throws DBException {
 		Vector returnValue = new Vector();
 		Vector tables = new Vector();
 		Vector columns = new Vector();
 		Vector resultSet = null;
        String whereClause = null;

 		tables.insertElementAt("CNODE", 0);
 		tables.insertElementAt("CSRVH", 1);
 		columns.insertElementAt("I_IP_ADDR", 0);
 		columns.insertElementAt("CSRVH.I_NODE_ENTITY", 1);
 		columns.insertElementAt("C_SERVICE_TYPE", 2);
 		columns.insertElementAt("N_PORT", 3);
 		columns.insertElementAt("MAX(I_SCHH_TASK_SEQ)",4);

        // One row per node, address, service type and port, carrying the highest sequence number
        // of that group.
        whereClause = "WHERE CNODE.I_NODE_ENTITY = CSRVH.I_NODE_ENTITY" +
                      " GROUP BY CSRVH.I_NODE_ENTITY, I_IP_ADDR, C_SERVICE_TYPE, N_PORT";

        resultSet = db.dbQuery(tables, columns, whereClause);

 		if(resultSet != null && resultSet.size()>0) {
 			returnValue = resultSet;
 		} else {
 			// Never returns null. An empty or null result gives an empty Vector.
 			returnValue.removeAllElements();
 		}
 		return returnValue;
 	}


 	  /**
 	   * Helper method to get the service record with the highest sequence
 	   * number for a particular node, service type and port.
 	   * @param nodeEntity node
 	   * @param service service type
 	   * @param port port of service
 	   * @param db an open Database reference.
 	   * @return a Hashtable with the last service history record for the node.
 	   * String   "YES" if a record was found, else "NO".
 	   * Integer  entity node id.
 	   * String   service type
 	   * Integer  sequence number.
 	   * String   status
 	   * String   version, protocol and subtype
 	   */
   public Hashtable getSRVHrecord(Integer nodeEntity, String service,
                                 Integer port, Database db) throws DBException {
     Hashtable retval = new Hashtable();
     retval.put("found", "NO");    // Assume we did not find what we came for
     Vector tableNames = new Vector();
     Vector columnNames = new Vector();
     Vector resultSet = null;
     String whereClause = null;

     tableNames.insertElementAt("CSRVH", 0);
     columnNames.insertElementAt("I_NODE_ENTITY", 0);
     columnNames.insertElementAt("C_SERVICE_TYPE", 1);
     columnNames.insertElementAt("I_SCHH_TASK_SEQ", 2);
     columnNames.insertElementAt("C_SERV_TYPE_STATUS", 3);
     columnNames.insertElementAt("I_SERVICE_VERSION", 4);
     columnNames.insertElementAt("C_PROTOCOL", 5);
     columnNames.insertElementAt("C_SERVICE_SUBTYPE", 6);

     // Selects the row with the highest sequence number for this node, service type and port.
     whereClause = "WHERE I_NODE_ENTITY=" + nodeEntity + " AND C_SERVICE_TYPE='" +
                            service+ "'" +
                            " AND N_PORT=" +
                            port + " AND I_SCHH_TASK_SEQ=(SELECT(MAX(I_SCHH_TASK_SEQ)) " +
                            "FROM CSRVH WHERE " +
                            "I_NODE_ENTITY=" +  nodeEntity + " AND N_PORT=" +
                            port + " AND C_SERVICE_TYPE='"+service+"')";


     resultSet = db.dbQuery(tableNames, columnNames, whereClause);


     if( resultSet != null && resultSet.size() > 0 ){
              Vector result = (Vector)resultSet.elementAt(0);
              retval.put("found", "YES");
              retval.put("nodeEntity", (Integer)result.elementAt(0));
              retval.put("serviceType", (String)result.elementAt(1));
              retval.put("sequenceNumber", (Integer)result.elementAt(2));
              // Hashtable rejects null values, so every selected column must be non-null in a
              // found row. Strings are trimmed before they are compared.
              retval.put("status", ((String)result.elementAt(3)).trim());
              retval.put("serviceVersion", ((String)result.elementAt(4)).trim());
              retval.put("serviceProtocol", ((String)result.elementAt(5)).trim());
              retval.put("serviceSubtype", ((String)result.elementAt(6)).trim());
     }
     resultSet = null;
     tableNames = null;
     columnNames = null;

     return retval;
 }
   /**
    * Initialize the task.
    * @param sched The schedule for this task.
   **/
   public void init(Schedule sched) {
      this.sched = sched;
   }


      /**
       * Insert a row into table CDSSD - Discovery Summary Statistics Details.
       * This table stores a row for each service type with a count
       * of how many instances were found with the given status.
       * @param tablekey
       * @param servicetype
       * @param status
       * @param servicecount
       * @param db
       */
public void insertRecordIntoDSSD(Integer tablekey,
                                  String servicetype,
                                  String status,
                                  Integer servicecount,
                                  Database db) throws DBException {
  String tableName = "CDSSD";
  Vector columnList = new Vector();
  Vector valueList = new Vector();

  columnList.insertElementAt("I_SCHH_TASK_SEQ", 0);
  columnList.insertElementAt("C_SERVICE_TYPE", 1);
  columnList.insertElementAt("C_SERV_TYPE_STATUS", 2);
  columnList.insertElementAt("N_FOUND", 3);

  valueList.insertElementAt(tablekey, 0);           // I_SCHH_TASK_SEQ
  valueList.insertElementAt(servicetype, 1);
  valueList.insertElementAt(status, 2);
  valueList.insertElementAt(servicecount, 3)    ;   // N_FOUND

  db.dbInsert(tableName, columnList, valueList);

}

   /**
    * Insert one row into table CDSTT - Discovery Summary Statistics Totals.
    * This data is written at the conclusion of the task to summarize the results.
    * @param tablekey the sequence number of this run.
    * @param nodesTried the number of nodes tried.
    * @param servicesPerNodeTried the number of service types tried.
    * @param activeNodes the number of nodes found active.
    * @param activeServices the number of services found active.
    * @param db an open Database reference.
    */
   public void insertRecordIntoDSTT(Integer tablekey,
                                     Integer nodesTried,
                                     Integer servicesPerNodeTried,
                                     Integer activeNodes,
                                     Integer activeServices,
                                     Database db) throws DBException {

      String tableName = "CDSTT";
      Vector columnList = new Vector();
      Vector valueList = new Vector();

      columnList.insertElementAt("I_SCHH_TASK_SEQ", 0);
      columnList.insertElementAt("N_NODES_TRIED", 1);
      columnList.insertElementAt("N_SERVICES_PER", 2);
      columnList.insertElementAt("N_ACTIVE_NODES", 3);
      columnList.insertElementAt("N_ACTIVE_SERVICES", 4);

      valueList.insertElementAt(tablekey, 0);
      valueList.insertElementAt(nodesTried, 1);
      valueList.insertElementAt(servicesPerNodeTried, 2);
      valueList.insertElementAt(activeNodes, 3);
      valueList.insertElementAt(activeServices, 4);

      db.dbInsert(tableName, columnList, valueList);
  }


 /**
  * Insert a set of node group-nodeEntity number rows into table CNGRH.
  * Links a service node to the node groups it belongs to by the node entity.
  * @param nodeEntity unique node ID.
  * @param nodeGroups a Vector containing node group names to associate
  * with the node entity; emptied afterwards.
  * @param seqNum the sequence number for the current insert.
  * @throws DBException
  */
   public void insertRecordsIntoNGRH(Integer nodeEntity, Vector nodeGroups,
                                   Integer seqNum, Database db)
                                   throws DBException {
      String tableName = "CNGRH";
      Vector columnList = new Vector();
      Vector valueList = new Vector();

      columnList.insertElementAt("I_NODE_ENTITY",0);
      columnList.insertElementAt("I_NODE_GROUP",1);
      columnList.insertElementAt("I_SCHH_TASK_SEQ",2);

      // One CNGRH row is inserted per group name. valueList is refilled for each row.
      for(Enumeration e = nodeGroups.elements();e.hasMoreElements();) {
          String NodeGroupName = (String)e.nextElement();
          valueList.removeAllElements();
          valueList.insertElementAt(nodeEntity,0); // node entity
          valueList.insertElementAt(NodeGroupName,1);
          valueList.insertElementAt(seqNum,2);
          db.dbInsert(tableName, columnList, valueList);
      }

      // The caller's Vector is emptied after all the rows are inserted.
      nodeGroups.removeAllElements();
      columnList=null;
      valueList=null;
    }

 /**
  * Insert current service data into the SRVH table.
  * @param serviceList a vector of hashtables, each consisting of
  * <br> "nodeEntity"
  * <br> "serviceType"
  * <br> "port"
  * <br> "status"
  * <br> "serviceVersion"
  * <br> "serviceProtocol"
  * <br> "serviceSubtype"
  * @throws DBException
  */
   public void insertRecordsIntoSRVH(Vector serviceList, Integer seqNum, Database db)
                                    throws DBException {
     String tableName = "CSRVH";
     Vector columnList = new Vector();
     Vector valueList = new Vector();

     columnList.insertElementAt("I_NODE_ENTITY", 0);
     columnList.insertElementAt("C_SERVICE_TYPE", 1);
     columnList.insertElementAt("I_SCHH_TASK_SEQ", 2);
     columnList.insertElementAt("N_PORT", 3);
     columnList.insertElementAt("C_SERV_TYPE_STATUS", 4);
     columnList.insertElementAt("I_SERVICE_VERSION", 5);
     columnList.insertElementAt("C_PROTOCOL", 6);
     columnList.insertElementAt("C_SERVICE_SUBTYPE", 7);

     for(Enumeration e = serviceList.elements();e.hasMoreElements();) {
          Hashtable serviceRec = (Hashtable)e.nextElement();
          valueList.removeAllElements();
          valueList.insertElementAt((Integer)serviceRec.get("nodeEntity"), 0); // node
          valueList.insertElementAt((String)serviceRec.get("serviceType"),1);
          // Every row gets the caller's sequence number, whatever sequence the record came from.
          valueList.insertElementAt(seqNum,2);
          valueList.insertElementAt((Integer)serviceRec.get("port"),3);//port
          valueList.insertElementAt((String)serviceRec.get("status"),4);//status
          valueList.insertElementAt((String)serviceRec.get("serviceVersion"),5);
          valueList.insertElementAt((String)serviceRec.get("serviceProtocol"),6);
          String subtype = (String)serviceRec.get("serviceSubtype");
          // addCurrentService omits a null subtype, so a missing subtype is stored as "".
          subtype = (subtype == null) ? "" : subtype;
          valueList.insertElementAt(subtype,7);

          db.dbInsert(tableName,columnList,valueList);
     }
     // The caller's Vector is emptied, so the same list can be reused for the next node.
     serviceList.removeAllElements();

   }

  /**************************************************************************
    * testing method
    *
    */
   public static void main(String[] args) {
      String home = args[0];
      Properties prop = new Properties();
      try {
           FileInputStream in = new FileInputStream(home);
           prop.load(in);
           in.close();
      } catch(Exception e) {
           System.out.println(e.toString());
           return;
      }

      Hashtable schedule = new Properties();
      schedule.put("I_USER","DEFAULT");
      schedule.put("I_SCHD_TASK","DEFAULT");
      schedule.put("C_SCHD_TASK_TYPE","NDT");
      schedule.put("X_SCHD_TASK_NAME","unit test for discovery");
      schedule.put("D_SCHD_START","1998-07-22-17.00.00.000000");
      schedule.put("D_SCHD_TASK_EXPIR","1998-07-22-17.00.00.000000");
      schedule.put("F_PRIVATE","N");
      schedule.put("F_TRACE_ON","N");
      schedule.put("C_SCHD_TASK_INTVL","ONE");
      schedule.put("N_EVERY_NTH","1");
      schedule.put("N_DAYS_ARRAY","NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN");

      ScheduleImpl sched = new ScheduleImpl();

      Thread discover = new ScheduledTaskRunner(sched,Thread.currentThread().getThreadGroup());

      try {
           discover.join();
           System.out.println("...finished");
      } catch(Exception e) {
           return;
      }
   }

    public NodeDiscoveryTask() {
    }

 /**
  * This method wraps up all the pieces and actually starts the task.
  */
   public void run() {
     Database db = null;
     Object  args[];
     MessageWriter w;

     try {
         Locale locale = APIFactory.getInstalledLocale();
         MessagesAPI mgr = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
         w = mgr.createMessageWriter(locale,"CORE",
                    "COM.ibm.storage.storwatch.core.resources.Discovery",sched);
         // obtain and print message
         args = new Object[] { sched.getId() };
         w.writeMsg("DiscoveryTask.started",args);

         ManagementScopeAPI mgr2;

         mgr2 = (ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI");

         Integer lastKey = sched.getSeqNum();
         InetAddressRangeSet IPAddrRangeSet;

         try {
              db = APIFactory.getDatabase(false);
              db.setMessageWriter(w);
              IPAddrRangeSet = mgr2.getAddressRanges(db);

              // call discovery with a set of all IP addresses
              discovery(IPAddrRangeSet, db, lastKey, w);

              Runtime rt = Runtime.getRuntime();        // Force garbage collection
              rt.gc();

              // mark services that went out of scope or stopped responding
              secondPass(IPAddrRangeSet, db, lastKey, w);

              rt = Runtime.getRuntime();                // Force garbage collection
              rt.gc();

              // Statistics are written only after both passes, because secondPass fills the
              // inactive counts that writeDetailStat uses.
              writeSummaryStat(lastKey, w, db);
              writeDetailStat(lastKey, w, db);

              // One commit covers the inserts made by both passes and the statistics. A
              // DBException leads to dbCommit(false) below instead.
              db.dbCommit(true);
          }
          catch (DBException dbe) {
              w.traceException(dbe);
              if(db != null)
                  db.dbCommit(false);
              aborted = true;
              dbe=null;
          }
          catch (Exception ex) {
              w.traceException(ex);
              aborted = true;
              ex=null;
          }
          finally {
              // print end message
              w.writeMsg("DiscoveryTask.finished",args);
              if(db != null)
                   db.dbDrop();
              // ticketTaker is still set only when discovery left early, since discovery clears it
              // at its end.
              if(ticketTaker != null) {
                   ticketTaker.abort();
                   ticketTaker = null;
              }
          }
       } catch (Exception e) { e.printStackTrace(); }
    }

 /**
  * Gets a list of withdrawn services from the database and persists it. This
  * is the second pass of the discovery task.
  * Services are withdrawn when seen in a previous discovery but not
  * in the current one, or when their IP address or port is no longer in scope.
  * @param IPAddrRangeSet
  * @param db
  * @param lastSequenceNumber
  * @param w
  */
   public void secondPass(InetAddressRangeSet IPAddrRangeSet,
                          Database db, Integer lastSequenceNumber, MessageWriter w)
                          throws DBException {
     Vector allServices = new Vector();
     Vector withdrawnServices = new Vector();
     ManagementScopeAPI mgr;

     mgr = (ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI");
     allServices = getLatestNodeServiceRecords(db);

     for(int i = 0; i < allServices.size(); i++) {
          Vector temp = (Vector) allServices.elementAt(i);

          // Initialize all values
          String nodeIPAddr = ((String)temp.elementAt(0)).trim();
          Integer nodeEntity = (Integer)temp.elementAt(1);
          String serviceType = ((String)temp.elementAt(2)).trim();
          Integer port = (Integer)temp.elementAt(3);
          // This is the highest sequence number stored for this node, service type and port.
          Integer seqNum = (Integer) temp.elementAt(4); // Current record MAX #'d

          boolean inactive = false;
          String message = " ";
          // check and see if the node IP address is in scope
          // this test is needed when the IP address has been removed from a node group
          // or port removed from managementScope

          //is IP in scope and port in scope
          if(!IPAddrRangeSet.contains(nodeIPAddr)) {
             inactive = true;
             message = "OUTOFSCOPE";
          } else {
               // check if services are in ManagementScope, if not, make inactive
          	boolean temporary = mgr.inScope(serviceType, port, db);
          	if(!temporary) {
          	  inactive = true;
          	  message = "OUTOFSCOPE";
          	}
          }

          // A service is withdrawn when it is out of scope or when its newest CSRVH row carries an
          // earlier sequence number than this run. Discovery writes rows at lastSequenceNumber
          // only for nodes whose ticket was marked changed.
          if(inactive || seqNum.intValue() < lastSequenceNumber.intValue()) {

               // increment counter for CDSSD table
               Integer count = (Integer)inactiveServicesCntByType.get(serviceType);
               if(count == null) {
                    inactiveServicesCntByType.put(serviceType, new Integer(1));
               } else {
                    inactiveServicesCntByType.put(serviceType, new Integer(count.intValue()+1));
               }

               // Does the database have the Active flag for it?
               if(serviceActive(nodeEntity, serviceType, seqNum, port, db)) {
               	// Make it inactive and add to list then
               	addCurrentService(withdrawnServices, nodeEntity, serviceType,
                                 port, inactive ? message : "IN", "", "", "");
               	Object[] args = new Object[] { serviceType, nodeIPAddr, port };
                                if(inactive) {
               		servicesThatWentOutOfScope++;
               		w.trace("DiscoveryTask.out.of.scope", args);
               	} else {
               		servicesThatBecomeInactive++;
               		w.trace("DiscoveryTask.become.inactive", args);
               	}
          	}
          } // if not active do nothing - active status already present

     }

     // insert changed records
     insertRecordsIntoSRVH(withdrawnServices, lastSequenceNumber, db);
   }

   /**
    * Checks if a service status is active for a specific node, port and service.
    * @param nodeEntity
    * @param serviceType
    * @param seqNum
    * @param port
    * @param db
    * @return a boolean value of true if service active at node.
   */
   public boolean serviceActive(Integer nodeEntity,
                                String serviceType,
                                Integer seqNum,
                                Integer port,
                                Database db) throws DBException {
     boolean returnValue = false;
     Vector tables = new Vector();
     String tableName = "CSRVH";
     Vector columnList = new Vector();
     Vector resultSet = null;
     String whereClause = null;
     tables.insertElementAt(tableName, 0);
     columnList.insertElementAt("C_SERV_TYPE_STATUS", 0);

     whereClause = "WHERE I_NODE_ENTITY=" + nodeEntity + " AND " +
                             "N_PORT=" + port  + " AND " +
                             "C_SERVICE_TYPE='"+ serviceType+ "' AND " +
                             "I_SCHH_TASK_SEQ=" + seqNum;
    resultSet = db.dbQuery(tables, columnList, whereClause);
     if ( resultSet != null && resultSet.size() > 0) {
          String stat = (String)(((Vector)resultSet.elementAt(0)).elementAt(0));
          stat = stat.trim();

          // used to be active
          if(stat.equals("AC")) {
               // Only "AC" counts as active. Any other status returns false and no new row is
               // written.
               returnValue = true;
          }

          stat =null;
     } else {
          // No previous record, assume it is "active" so acting on it in the insert
          // will set it to inactive
          returnValue = true;
     }

     tables=null;
     columnList=null;

     return returnValue;
   }

   public void writeDetailStat(Integer seqNum, MessageWriter w, Database db)
                                       throws DBException {
       // one CDSSD row per active service type, then one per inactive service type
       for(Enumeration e2 = servicesCnt.keys(),e1 = servicesCnt.elements();
            e2.hasMoreElements();) {
            insertRecordIntoDSSD(seqNum, (String)e2.nextElement(),
                                         "AC", (Integer) e1.nextElement(), db);
       }
       for(Enumeration e2 = inactiveServicesCntByType.keys(),e1 = inactiveServicesCntByType.elements();
            e2.hasMoreElements();) {
            insertRecordIntoDSSD(seqNum, (String)e2.nextElement(),
                                         "IN", (Integer) e1.nextElement(), db);
       }

   }

   public void writeSummaryStat(Integer lastKey, MessageWriter w, Database db)
                                       throws DBException {
       Integer nodesTried = new Integer(this.nodesTried);
       // Active nodes are the tried nodes minus those with no active service. Example: 250 tried,
       // 40 inactive gives 210.
       Integer activeNodes = new Integer(nodesTried.intValue() - inactiveNodes);
       Integer servicesPerNode = new Integer(servicesTriedPerNode);
       Integer activeServices; // count them up

       int count = 0;
       for(Enumeration e1 = servicesCnt.elements();e1.hasMoreElements(); ) {
           // The total of the per-type active counts. Example: {A=3, B=5} gives 8.
           count += ((Integer) e1.nextElement()).intValue();
       }
       activeServices = new Integer(count);

       insertRecordIntoDSTT(lastKey, nodesTried, servicesPerNode,
                                      activeNodes,activeServices,db);
   }


    static Class discoveryThreadClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // NoClassDefFoundError is an Error, so the catch(Exception) blocks in run do not
            // handle it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
