package COM.ibm.storage.storwatch.core;

/**
 * The returned array lists applications that can be accessed on this server.
 */
public interface PeerServicesAPI extends CoreServicesAPI
{
  
  // STATICS:

  public static final String copyright =
  "(c) Copyright IBM Corporation 1999";


  // METHODS:

  /**
   * Provides the applications of this server.
   *
   * @return a list of the applications that can be accessed.
   */
  abstract Application[] getApplications();

}
