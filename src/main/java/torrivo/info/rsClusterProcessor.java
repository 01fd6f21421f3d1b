/*
 * Describes one cluster processor: its cluster number, model and serial strings, TCP/IP settings,
 * lists of LIC levels, LIC feature codes and processor cards, memory sizes (RAM, NVS and PS) and a
 * PAV flag. The package-private constructor creates every list and the IP settings, so the count
 * methods work on a new object. Package code then fills the lists, and the indexed accessors cast
 * each entry to its expected type. clone copies the IP settings and the three lists, so a copy can
 * be changed apart from the source.
 */
package torrivo.info;

import java.io.Serializable;

public class rsClusterProcessor extends rsHardwareComponent
  implements rsDeepCloneable, Serializable
{
  short sCluster;
  String strModel;
  String strSerial;
  rsIPConfig ipcTCPIP;
  rsInfoVector ivLICs;
  rsInfoVector ivLICFCs;
  rsInfoVector ivProcCards;
  int iMemSize;
  int iNVSSize;
  int iPSSize;
  boolean bPAVEnabled;
  /**
   * Public and set to an empty string here, so it can be read or written directly from outside the
   * package.
   */
  public String strClusterName = "";
  static final long serialVersionUID = -2360212624112885069L;

  public final short cluster()
  {
    return sCluster; } 
  public final String modelNumber() {
    return strModel; } 
  public final String serialNumber() {
    return strSerial; } 
  public final rsIPConfig tcpipConfig() {
    return ipcTCPIP; } 
  public int numberOfLICs() {
    // Depends on the constructor having created ivLICs; the other count methods rely on their
    // lists the same way.
    return ivLICs.size(); } 
  public final rsLIC licLevel(int i) {
    // The entry is cast to rsLIC, so only rsLIC objects may be stored in ivLICs.
    return (rsLIC)ivLICs.elementAt(i); } 
  public int numberOfLICFCs() {
    return ivLICFCs.size(); } 
  public final rsLICFC licFeatureCode(int i) {
    return (rsLICFC)ivLICFCs.elementAt(i); } 
  public final boolean isPAVEnabled() {
    return bPAVEnabled; } 
  public int numberOfProcCards() {
    return ivProcCards.size(); } 
  public final rsProcessorCard processorCard(int i) throws ArrayIndexOutOfBoundsException {
    return (rsProcessorCard)ivProcCards.elementAt(i); } 
  public final int amountOfRAM() {
    return iMemSize; } 
  public final int amountOfNVS() {
    return iNVSSize; } 
  public final int amountOfPS() {
    return iPSSize;
  }

  public synchronized Object clone()
  {
    rsClusterProcessor newCP = null;
    newCP = (rsClusterProcessor)super.clone();
    // Only ipcTCPIP, ivLICs, ivLICFCs and ivProcCards are replaced with clones. The other fields are as
    // super.clone() copied them.
    newCP.ipcTCPIP = ((rsIPConfig)ipcTCPIP.clone());
    newCP.ivLICs = ((rsInfoVector)ivLICs.clone());
    newCP.ivLICFCs = ((rsInfoVector)ivLICFCs.clone());
    newCP.ivProcCards = ((rsInfoVector)ivProcCards.clone());
    return newCP;
  }

  rsClusterProcessor()
  {
    strSerial = (this.strModel = "");
    sCluster = 0;
    iPSSize = (this.iNVSSize = this.iMemSize = 0);
    bPAVEnabled = false;
    // The vectors are sized for a small expected count and grow by 1 or 2 as entries are added.
    ipcTCPIP = new rsIPConfig();
    ivLICs = new rsInfoVector(3, 1);
    ivLICFCs = new rsInfoVector(5, 1);
    ivProcCards = new rsInfoVector(2, 2);
  }
}
