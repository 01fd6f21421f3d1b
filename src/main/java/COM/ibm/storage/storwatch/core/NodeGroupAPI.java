package COM.ibm.storage.storwatch.core;

import COM.ibm.storage.net.InetAddressRangeSet;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Two lookups differ in how they report that nothing was found. getIPAddrRangeSet returns null
 * when no range set exists for the ID. getIPaddrs returns an empty Vector when the ID has no
 * addresses. Check for the matching case at each call site. getNodeGroupIds is overloaded: without
 * an address it returns every unique ID, and with an InetAddress it returns only the groups
 * holding that address. In the Hashtable from getInetAddrRangeSets, each key is a nodegroup name,
 * Node.NODE_GROUP_ID_UMANAGER, or a single IP address used as the name. Each value is a Node, not
 * a range set. All Vectors are raw, so elements must be cast to the type each method describes.
 */
public interface NodeGroupAPI extends CoreServicesAPI
{

  // STATICS:

  String copyright =
  "(c) Copyright IBM Corporation 1999";

  // METHODS:

  /**
   * Returns a Hashtable consisting of name-value pairs containing nodegroup
   * names and their IP address range sets and such. This information can be
   * used to determine which nodegroups are managed by the installed set of
   * Management Execution feature helpers.
   *
   * @param dbase the StorageNetworkDB database.
   *
   * @return A Hashtable consisting of name-value pairs containing nodegroup
   * names and their IP address range sets and such.
   * The key for each Hashtable entry is a String object containing either the
   * name of the nodegroup or the value Node.NODE_GROUP_ID_UMANAGER, depending
   * on the discovered nodegroup type. If the nodegroup is Umanager capable,
   * its singleton IP address is used as the nodegroup name. The value for
   * each Hashtable entry is a Node structure.
   *
   * @exception DBException if the StorageNetworkDB database cannot be
   * accessed or the IP address range sets are inconsistent.
   */
  Hashtable getInetAddrRangeSets(Database dbase) throws DBException;

  /**
   * Returns an InetAddressRangeSet designating the entire set of
   * IP address ranges associated with the specified
   * nodegroup ID.
   *
   * @param nodeGroupID String representing a nodegroup ID.
   * @param dbase an object implementing the Database interface that
   * can be used to check the validity of the ipAddress parameter.
   *
   * @return the InetAddressRangeSet designating the entire set of
   * IP address ranges associated with the specified
   * nodegroup ID, or null if no such InetAddressRangeSet can be found.
   *
   * @exception DBException if the database isn't valid.
   */
  InetAddressRangeSet getIPAddrRangeSet(String nodeGroupID, Database dbase)
    throws DBException;

  /**
   * The getIPaddrs method is used to obtain a Vector containing all of the
   * IP addresses associated with the specified nodegroup ID.
   * 
   * @param nodeGroupID String representing a nodegroup ID.
   * @param dbase the StorageNetworkDB database.
   * 
   * @return a Vector with each member of the Vector containing an InetAddress
   * object. If there are no IP addresses associated with the
   * specified nodegroup ID, then an empty Vector is returned.
   * 
   * @exception DBException if the database cannot be accessed or the
   * InetAddress objects cannot be generated.
   */
  Vector getIPaddrs(String nodeGroupID, Database dbase) throws DBException;

  /**
   * The getNodeGroupIds method is used to obtain a Vector containing all the
   * unique nodegroup IDs.
   * 
   * @param dbase the StorageNetworkDB database.
   * 
   * @return a Vector with each entry consisting of a String object
   * representing a nodegroup ID. If there are no IP addresses, then an empty
   * Vector is returned.
   * 
   * @exception DBException if the StorageNetworkDB database cannot be accessed.
   */
  Vector getNodeGroupIds(Database dbase) throws DBException;

  /**
   * The getNodeGroupIds method is used to obtain a Vector containing all of the
   * nodegroup Ids associated with the specified IP address.
   * 
   * @param ipAddr an InetAddress object containing an IP address.
   * @param dbase the StorageNetworkDB database.
   * 
   * @return a Vector with each entry consisting of a String object
   * representing a nodegroup ID.
   * 
   * @exception DBException if the database cannot be accessed.
   */
  Vector getNodeGroupIds(InetAddress ipAddr, Database dbase)
    throws DBException;

}
