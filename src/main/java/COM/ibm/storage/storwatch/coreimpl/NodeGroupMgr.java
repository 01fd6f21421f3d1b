package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.net.InetAddressRange;
import COM.ibm.storage.net.InetAddressRangeSet;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The NodeGroupMgr provides the methods to access the node group
 * information in the tables. It handles the addition, deletion and
 * update of node groups and the node(s) within a node group.
 */
public class NodeGroupMgr implements DBConst  {
   static String copyright = "(c) Copyright Example Vendor 1998";
   private static NodeGroupMgr the_NodeGroupMgr = null;

   /**
    * messagewriter is static, so only the first construction builds it and later ones return at
    * once. Only getInstance serialises construction.
    */
   NodeGroupMgr()
   {
     if (null != messagewriter)
        return;
        Locale local = APIFactory.getInstalledLocale();
 	MessagesAPI msgLogAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
	messagewriter = msgLogAPI.createMessageWriter(local,"CORE","COM.ibm.storage.storwatch.core.resources.NodeGroup");
  
   }


   static MessageWriter messagewriter = null;

   // Merges (name, address) rows into one comma separated address list per name
   private Properties cnvtVectorToProp(Vector rsProp)
   {
        Properties retProp = new Properties();
        Vector keyVector = new Vector();
        String keyName, keyValue;
        String keyTempValue;

        Enumeration nodeNames = rsProp.elements(); 
        while(nodeNames.hasMoreElements())
        {
            keyVector = (Vector)nodeNames.nextElement();
            keyName = ((String)keyVector.elementAt(0)).trim();
            keyValue = ((String)keyVector.elementAt(1)).trim();
            if (retProp.containsKey(keyName))
            {
               keyTempValue = (String)retProp.get(keyName);
               keyValue = keyTempValue.concat(",").concat(keyValue);
            }
            retProp.put(keyName,keyValue); 
        }

        return retProp;
   }

  /**
   * This method is called for creation of a node group and it's node(s).
   * The node group name, description and IP addrs are taken from the
   * createGroup table of the bean; a sequence of insert statements adds
   * the node group, desc and each IP addr to the db tables.
   */
   void createNG(Database db, Context aContext, Properties props, NodeGroupBean ngInfo)
        throws DBException
    {
        Vector colNames, colValues;
	
         colNames = new Vector(); 
         colValues = new Vector();
         String keyNodeName = "";
	 // create Node group and desc
         colNames.addElement("I_NODE_GROUP"); 
         // The name is not trimmed. It is stored exactly as entered and used for every address
         // row.
         keyNodeName = (String)ngInfo.createGroup.get(NodeGroupBean.NG_NODECREATE_NAME);
         colValues.addElement(keyNodeName);
         colNames.addElement("X_NODE_GROUP_DESC");
         colValues.addElement((String)ngInfo.createGroup.get(NodeGroupBean.NG_NODECREATE_DESC));
         colNames.addElement("D_LAST_UPDATE");
         colValues.addElement(getSqlDate()); 
         colNames.addElement("I_LAST_UPDATE");
         colValues.addElement(aContext.getUserid()); 
         // The group row is written first and each address goes in its own insert. A DBException
         // stops the sequence at the failing row.
         db.dbInsert("CNGRP", colNames, colValues);
        // create a Node group and its IP addrs
         String keyAddrValue;
         Properties keyAddrs = (Properties)ngInfo.createGroup.get(NodeGroupBean.NG_NODECREATE_ADDRS);
         // The column lists are reused. colValues is cleared on every pass so each insert carries
         // exactly the two values named here.
         colNames.removeAllElements();
         colNames.addElement("I_NODE_GROUP"); 
         colNames.addElement("I_IP_ADDR"); 

         // Only the values of the Properties are inserted, in hashtable order, and its keys are
         // ignored. An empty Properties leaves a group with no address rows.
         Enumeration nodeAddrs = keyAddrs.elements();  
         while(nodeAddrs.hasMoreElements())
         {
             colValues.removeAllElements();
             colValues.addElement(keyNodeName); 
             keyAddrValue = (String)nodeAddrs.nextElement();
             // Addresses are trimmed here but not in editNG.
             keyAddrValue = keyAddrValue.trim();
             colValues.addElement(keyAddrValue);
             System.err.println("createNG() insert into NGDI :" + keyNodeName + keyAddrValue); 
             db.dbInsert("CNGDI", colNames, colValues);
         }
    }


   /**
    * deleteNG method deletes a node group and it's  node(s)
    * from the  node group table.
    */
   void deleteNG(Database db, Context aContext, Properties props)
	throws DBException
   {
       Vector whereKeys, whereOps, whereValues;

       String keyValue = ""; 

       whereKeys = new Vector();
       whereValues = new Vector();
       whereOps = new Vector();
       // Becomes null when props has no I_NODE_GROUP. It is then passed to both deletes unchanged.
       keyValue = props.getProperty("I_NODE_GROUP");
       // delete node group
       whereKeys.addElement("I_NODE_GROUP");
       whereOps.addElement("=");
       whereValues.addElement(keyValue);
       // The group row goes first, then its address rows. Both deletes use the same single
       // equality condition.
       db.dbDelete("CNGRP", whereKeys, whereOps, whereValues);

       // delete node group and node(s)
       whereKeys.removeAllElements();
       whereValues.removeAllElements();
       whereOps.removeAllElements();
       whereKeys.addElement("I_NODE_GROUP");
       whereOps.addElement("=");
       whereValues.addElement(keyValue);
       db.dbDelete("CNGDI", whereKeys, whereOps, whereValues);
    } 

    /**
     * editNG method edits the properties of existing node group
     * and it's node(s).
     */
    void editNG(Database db, Context aContext, Properties props, NodeGroupBean ngInfo)
	throws DBException
    {
       Vector whereKeys, whereOps, whereValues;
       Vector colNames, colValues;
       String keyValue = "";
      // update Node grp desc
       colNames = new Vector();
       colValues = new Vector();
       whereKeys = new Vector();
       whereValues = new Vector();
       whereOps = new Vector();
       colNames.addElement("X_NODE_GROUP_DESC");
       // Passed uncast, so whatever object the bean holds for the description is written.
       colValues.addElement(ngInfo.editNode.get(NodeGroupBean.NG_NODEEDIT_DESC)); 
       colNames.addElement("D_LAST_UPDATE");
       colValues.addElement(getSqlDate());
       colNames.addElement("I_LAST_UPDATE");
       colValues.addElement(aContext.getUserid());
       // The name is only the WHERE key and is never updated, so an edit cannot rename a group.
       keyValue = (String)ngInfo.editNode.get(NodeGroupBean.NG_NODEEDIT_NAME);
       whereKeys.addElement("I_NODE_GROUP");
       whereValues.addElement(keyValue);
       whereOps.addElement("=");
       db.dbUpdate("CNGRP", colNames, colValues, whereKeys,
		whereOps, whereValues);
       // Delete node group details and create new details
       whereOps.removeAllElements();
       whereKeys.removeAllElements();
       whereValues.removeAllElements();
       whereKeys.addElement("I_NODE_GROUP");
       whereOps.addElement("=");
       whereValues.addElement(keyValue);
       // Replace-all: every address row of the group is removed and the current set is inserted.
       // An empty set leaves the group with no addresses.
       db.dbDelete("CNGDI", whereKeys, whereOps, whereValues);
       // create node group details
       colNames.removeAllElements();
       colValues.removeAllElements();
       colNames.addElement("I_NODE_GROUP"); 
       colNames.addElement("I_IP_ADDR"); 
       // create a Node group and its IP addrs
       String keyAddrValue;
       Properties keyAddrs = (Properties)ngInfo.editNode.get(NodeGroupBean.NG_NODEEDIT_ADDRS);
       Enumeration nodeAddrs = keyAddrs.elements();
              while(nodeAddrs.hasMoreElements())
              {
                 colValues.removeAllElements();
                 colValues.addElement(keyValue);
                 keyAddrValue = (String)nodeAddrs.nextElement();
                 // Inserted untrimmed, unlike in createNG.
                 colValues.addElement(keyAddrValue);
                 db.dbInsert("CNGDI", colNames, colValues);
                 System.err.println("editNG() insert into NGDI :" + keyValue + keyAddrValue); 
              } 
    }
    

   /**
    * Retrieve all node groups with their desc, list of its node(s)
    * If no nodes exist, then each node group has a blank value for addrs.
    */
    Hashtable getAllNGProperties(Database db, Context aContext, Vector whereKeys,
	Vector whereOps,Vector whereValues)
	throws DBException
    {

       Hashtable allNGProp = new Hashtable();
       Vector nodeGroupDetails = new Vector();
       Properties keyAddrsProp = new Properties();
       Vector keyAddrsResultSet = new Vector();
       Properties nodeInfo = null;
       Vector tableNames =new Vector() ; 
       Vector colNames=new Vector() ;
       Vector o = new Vector();
       String keyValue = "";

       tableNames.addElement("CNGRP");
       colNames.addElement("I_NODE_GROUP");
       colNames.addElement("X_NODE_GROUP_DESC");
       if (null == whereKeys) {
         // query all node groups
          nodeGroupDetails = db.dbQuery(tableNames, colNames);
       }else {
         // call a query table for a particular node grp
       nodeGroupDetails = db.dbQuery(tableNames, colNames, whereKeys, whereOps, whereValues); 
       }// end of if-null whereKeys
         // Each row has the name at index 0 and the description at index 1. Results are keyed
         // "nodegroup0", "nodegroup1" and so on in query order. No groups gives an empty table.
         if (!nodeGroupDetails.isEmpty()) { 
         for ( int k = 0; k <= nodeGroupDetails.size() - 1; k++) {
            // Have to loop here for getting IP address detail of each node grp.
            keyAddrsProp.clear(); 
            o = (Vector)nodeGroupDetails.elementAt(k);
	    System.out.println("getallNG(): Node group name "+ o.elementAt(0));
	    System.out.println("getallNG(): Node group desc "+ o.elementAt(1));
            keyValue = (String)o.elementAt(0);
            keyAddrsResultSet = getIPaddrs(keyValue,db);
            if (keyAddrsResultSet.isEmpty())
               keyAddrsProp.put(keyValue," ");
 	    else 
	       keyAddrsProp = cnvtVectorToProp(keyAddrsResultSet);
	    System.out.println("getallNG(): Node group IP list "+ keyAddrsProp.getProperty(keyValue.trim()));
            nodeInfo = new Properties();
            nodeInfo.put("I_NODE_GROUP",keyValue);
            nodeInfo.put("X_NODE_GROUP_DESC",(String)o.elementAt(1));
            nodeInfo.put("I_IP_ADDR", keyAddrsProp.getProperty(keyValue.trim()," "));
	    System.out.println("getallNG() pt1_node" + nodeInfo.toString());
            allNGProp.put("nodegroup"+k, nodeInfo);
	    System.out.println("getallNG() Node groups " + allNGProp.toString());
         }// end of for-nodegrp
         
        return allNGProp; 
        }else {
            return allNGProp;
        }// empty resultset
   }

    /**
     * Get the InetAddressRangeSets for all the node groups
     */
     public Hashtable getInetAddrRangeSets(Database db) throws DBException
     {
        Hashtable addrRangeSetsHash = new Hashtable();

        // Names come back as stored and are queried that way, but these keys are trimmed names.
        // Duplicate names collapse into one entry.
        Vector groups = getNodeGroupIds(db);
        for (int i = 0; i < groups.size(); ++i)
        {
            String ngid = (String)groups.elementAt(i);
            InetAddressRangeSet set = getIPAddrRangeSet(ngid,db);
            addrRangeSetsHash.put(ngid.trim(),set);
          }
       return addrRangeSetsHash;
     }

    /**
     * Get the NodeGroupMgr instance 
     */
    public static synchronized NodeGroupMgr getInstance()
    {
        if ( the_NodeGroupMgr == null ) {
             the_NodeGroupMgr = new NodeGroupMgr();
        }

        return the_NodeGroupMgr;
    }

    /**
     * Get the IP address range set for a node group
     */
    public InetAddressRangeSet getIPAddrRangeSet(String ngid, Database db)
        throws DBException
    {
      Vector ipaddrs = getIPaddrs(ngid ,db);
      InetAddressRangeSet set = new InetAddressRangeSet();
      for( int i = 0; i < ipaddrs.size(); ++i )
      {
        Vector v = (Vector) ipaddrs.elementAt(i);
        // Rows are (name, address). The address is handed to InetAddressRange without trimming.
        String ipAddr = (String) v.elementAt(1); // IP addr is 2nd column in resultset
        set.addRange(new InetAddressRange(ipAddr));
      }
     return set;
    }
    /**
     * Get the IP address for a node group from the DB  
     */
    public Vector getIPaddrs(String keyValue, Database db)
       throws DBException
    {
       Vector keyAddrsResultSet = new Vector();
       Vector tableNames =new Vector() ;
       Vector colNames=new Vector() ;
       Vector whereKeys = new Vector();
       Vector whereOps = new Vector();
       Vector whereValues = new Vector();

       tableNames.addElement("CNGDI");
       colNames.addElement("I_NODE_GROUP");
       colNames.addElement("I_IP_ADDR");
	whereKeys.addElement("I_NODE_GROUP");
 	whereOps.addElement("=");
        // Plain equality on the given string, so a padded or trimmed name must match the stored
        // form.
        whereValues.addElement(keyValue);

        keyAddrsResultSet = db.dbQuery(tableNames, colNames, whereKeys, whereOps, whereValues);

       return keyAddrsResultSet;

    } 

    /**
     * Get the the names of all of the node groups in the DB
     */
    public Vector getNodeGroupIds(Database db) throws DBException
    {
      Vector groups=  new Vector();
      Vector tableNames= new Vector(1);
      Vector colNames = new Vector(1) ;
      tableNames.addElement("CNGRP");
      colNames.addElement("I_NODE_GROUP");

      Vector results = db.dbQuery(tableNames, colNames);

      groups = new Vector(results.size());
      for(int i =0 ;i < results.size(); ++i)
      {
        Vector v = (Vector) results.elementAt(i);
        String n = (String) v.elementAt(0);
        // Names are kept as stored, so they match the address rows in getIPaddrs.
        groups.addElement(n);
      }
      return groups;
    }

    /** 
     * Get the sql date for persistent storage in the DB
     */
  private Timestamp  getSqlDate()
  {
     // Rebuilds the current moment as "date time" text from whole seconds, so milliseconds are
     // dropped. For example, 10:15:30.250 is stored as 10:15:30.0. Both parts come from the same
     // millisecond value, so the date and time always agree.
     Date d = new Date();
     java.sql.Date dd = new java.sql.Date(d.getTime());
     Time t = new Time(d.getTime()); 
     StringBuffer dtBuf = new StringBuffer(dd.toString()).append(" ").append(t.toString());
     return Timestamp.valueOf(dtBuf.toString());
  }
}
