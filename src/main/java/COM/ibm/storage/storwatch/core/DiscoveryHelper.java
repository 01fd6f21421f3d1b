/*
 * Callback interface for service discovery; foundService receives a found address, port, protocol
 * code, meta tags, signature and the Schedule.
 */
package COM.ibm.storage.storwatch.core;

import COM.ibm.storage.net.HTMLMetaTags;

import java.net.InetAddress;

public interface DiscoveryHelper {
  static final String copyright =
    "(c) Copyright IBM Corporation 1999";
  /**
   * Values for foundService's protocol argument.
   */
  static final int HTTP_PROTOCOL = 1;
  static final int HTTPS_PROTOCOL = 2;
  
  public void foundService(InetAddress ip, int port, int protocol, HTMLMetaTags md, String sig, Schedule sch);
  public void managementScopeChange();
  public void nodeGroupChange();
  public void postDiscovery(Schedule sch);
  public void preDiscovery(Schedule sch);
}
