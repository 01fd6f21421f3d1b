/*
 * Describes a control unit image: its emulation type, SSID and PAV settings, with the volume data
 * and ports coming from rsLogicalSubSystem. Two parallel arrays, asAliasPavs and asBasePavs, name
 * alias devices and their bases. processPavs lazily expands them into a 256-entry table that
 * getNumberOfPavs and getPav walk. unusedDevices also computes its count lazily and caches it.
 * clone drops the expanded table so that the copy rebuilds it from its own data on first use.
 */
package torrivo.info;

import java.io.Serializable;

public class rsControlUnit extends rsLogicalSubSystem
  implements rsDeepCloneable, Serializable
{
  short sEmulation;
  String strSsid;
  boolean bPavEnabled;
  short sPavStart;
  short sUnused;
  short[] asAliasPavs;
  short[] asBasePavs;
  short[][] asRealPavs;

  public static final short cu3990_6 = 0;
  public static final short cu3990_3 = 1;
  public static final short cu3990_3tpf = 2;

  public static final short pav_0 = 3;
  public static final short pav_64 = 0;
  public static final short pav_128 = 1;
  public static final short pav_256 = 2;
  static final long serialVersionUID = 8814610496147414266L;

  public final int imageNumber()
  {
    return iAddrLSS; } 
  public final short emulationType() {
    return sEmulation; } 
  public final String ssid() {
    return strSsid; } 
  public final short unusedDevices() {
    // -1 means not yet computed. The second check inside the lock stops two threads from both
    // computing the value.
    if (sUnused == -1) {
      synchronized (this) {
        if (sUnused == -1) {
          processPavs();
          if (asRealPavs == null) {
            // Without PAV data, the count is 256 minus every volume in every rank. For example,
            // ranks with 10 and 20 volumes give 226.
            sUnused = 256;
            for (int i = ivLogicalRanks.size() - 1; i >= 0; i--)
              sUnused = ((short)(sUnused - logicalRank(i).numberOfVolumes()));
          }
          else {
            // With the table built, each device still marked -1 (not a volume and not an alias)
            // counts as unused.
            sUnused = 0;
            for (int i = asRealPavs.length - 1; i >= 0; i--)
              if (asRealPavs[i][0] == -1) sUnused = ((short)(sUnused + 1));
          }
        }
      }
    }
    return sUnused; } 
  public final boolean isPavEnabled() {
    return bPavEnabled; } 
  public final short pavStart() {
    return sPavStart; } 
  public synchronized int getNumberOfPavs(int iVolume) {
    if (asRealPavs == null) processPavs();
    if (asRealPavs == null) return 0;
    // For a base volume, entry [1] holds its alias count.
    return asRealPavs[iVolume][1]; } 
  public short getPav(int iVolume, int iPavIndex) throws IllegalArgumentException {
    if ((iPavIndex < 0) || (iPavIndex >= getNumberOfPavs(iVolume)))
      throw new IllegalArgumentException("Invalid PAV index: " + iPavIndex + ", number of PAVs: " + getNumberOfPavs(iVolume));
    int newvol = iVolume;
    // Follows iPavIndex+1 links from the base. For base 5 with aliases 200 then 201 in the arrays,
    // index 0 gives 200 and index 1 gives 201.
    for (int i = 0; i <= iPavIndex; i++)
      newvol = asRealPavs[newvol][2];
    return (short)newvol; } 
  public int numberOfPorts() {
    if (ivTargets == null) return 0;
    return ivTargets.size(); } 
  public final rsEsconPort port(int i) throws ArrayIndexOutOfBoundsException {
    if (ivTargets == null) return null;
    return (rsEsconPort)ivTargets.elementAt(i);
  }

  // Builds a 256-entry device table: [0] is -1 unused, 0 base volume, 1 alias;
  // [1] is the alias count of a base or the base of an alias; [2] links the aliases of a base.
  private synchronized void processPavs()
  {
    // The table is built only once, and only when both PAV arrays exist and are non-empty;
    // otherwise it stays null.
    if ((asRealPavs != null) || (asBasePavs == null) || (asBasePavs.length <= 0) || (asAliasPavs == null) || (asAliasPavs.length <= 0))
    {
      return;
    }

    asRealPavs = new short[256][3];
    for (int i = 255; i >= 0; i--)
      asRealPavs[i][0] = (asRealPavs[i][1] = asRealPavs[i][2] = -1);
    for (int i = ivLogicalRanks.size() - 1; i >= 0; i--) {
      rsLogicalRank rank = logicalRank(i);
      for (int j = rank.ivVolumes.size() - 1; j >= 0; j--) {
        rsLogicalVolume lv = rank.volume(j);
        // Configured volumes start with zero aliases and a 0 link, which ends their alias chain.
        asRealPavs[lv.iVolNumber][0] = (asRealPavs[lv.iVolNumber][1] = asRealPavs[lv.iVolNumber][2] = 0);
      }

    }

    // Each alias is pushed onto the front of its base's chain. Walking backwards therefore leaves
    // the chain in array order: for aliases 200, 201 of base 5 the result is 5→200→201→0, and base
    // 5 has [1]=2.
    for (int i = asAliasPavs.length - 1; i >= 0; i--) {
      short root = asAliasPavs[i];
      short base = asBasePavs[i];
      short oldlink = asRealPavs[base][2];
      asRealPavs[root][0] = 1;
      asRealPavs[root][1] = base;
      asRealPavs[root][2] = oldlink;
      asRealPavs[base][1]++;
      asRealPavs[base][2] = root;
    }
  }

  public synchronized Object clone()
  {
    rsControlUnit newCU;
    newCU = (rsControlUnit)super.clone();

    // Forces the copy to rebuild the table from its own ranks and PAV arrays.
    newCU.asRealPavs = null;

    return newCU;
  }

  public rsControlUnit()
  {
    // -1 is the marker that tells unusedDevices its count has not been computed yet.
    sUnused = -1;

    bPavEnabled = false;
    sPavStart = 2;
    sEmulation = 0;
    strSsid = "";
    asBasePavs = null;
    asAliasPavs = null;
    asRealPavs = null;
  }
}
