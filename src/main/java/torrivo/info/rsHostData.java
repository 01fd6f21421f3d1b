package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing an open systems host attached to any one of a number of
 * interfaces.--SCSI, FC, FICON, or ESCON.
 */
//------------------------------------------------------------------------------
public class rsHostData implements rsDeepCloneable, Serializable {
    /**
     * Defaults are type unknown (-1), no attachment flags, capability 0, port filter off, not
     * validated, record ID 0 and change count 0. All three vectors start null and the strings
     * start empty, so wwpn() and description() return "" rather than null by default.
     */
    rsHostData() {bValidated=false; sResId=0; lSetCount=0;
      strHostName=strDisplayName=""; sType=host_unknown;
      ivInterfaces=ivFCPorts=ivFCPortNames=null;
      sCapability=sAttach=0; strWWPN=""; objUser=null;
      bPortFilter=false;}

    /** True if hostname has been verified to map to a valid IP address.*/
    boolean bValidated = false;

    /** Hostname -- or if no hostname, then IP address if known */
    String strHostName;

    /** Display name -- usually (but not always) the same as the hostname. */
    String strDisplayName;

    /** Vector list of SCSI ids and/or FC/FICON/ESCON ports to which this host
     * is attached */
    rsInfoVector ivInterfaces;

    /** Host type ID */
    short sType;

    /** Host attachment flags.*/
    short sAttach;

    /** Host capability.*/
    short sCapability;

    /** WWPN.*/
    String strWWPN;

    /** Description. Only valid for hosts attached via FICON to FCP ports. */
    String strDesc = "";

    /** User-settable object */
    Object objUser;

    /** True if a FC port filter list is in effect */
    boolean bPortFilter;

    /** Database host record ID */
    public short sResId;

    /** Change count for the LUN configuration of this host */
    public long lSetCount;

    /** Vector of filtered FC ports.  Only filtered ports in which
     * this host is a member appear on this list.
     */
    rsInfoVector ivFCPorts;

    /** Vector of filtered FC port names.  This is filled in during
     * the host resolve process if a virtual item or port filter list
     * should be required when the resolve is initiated.
     */
    rsInfoVector ivFCPortNames;

    // ---- Host type

    /** Host type:  Unknown */
    static public final short host_unknown = -1;

    /** Host type:  RS6000 */
    static public final short host_rs6000  = 0;

    /** Host type:  AS400 Model A */
    static public final short host_as400_a = 1;

    /** Host type:  AS400 Model B */
    static public final short host_as400_b = 2;

    /** Host type:  HP 700 */
    static public final short host_hp700   = 3;

    /** Host type:  HP 800 */
    static public final short host_hp800   = 4;

    /** Host type:  Sun (Fibre) */
    static public final short host_sun_a   = 5;

    /** Host type:  Sun (SCSI) */
    static public final short host_sun_b   = 6;

    /** Host type:  NCR */
    static public final short host_ncr     = 7;

    /** Host type:  WINDOWSNT */
    static public final short host_winnt   = 8;

    /** Host type:  DataGen */
    static public final short host_datagen = 9;

    /** Host type:  Novell */
    static public final short host_novell  = 10;

    /** Host type:  Compaq */
    static public final short host_compaq  = 11;

    /** Host type:  SGI */
    static public final short host_sgi     = 12;

    /** Host type:  Sequent (NT) */
    static public final short host_seq_nt  = 13;

    /** Host type:  Sequent (CC) */
    static public final short host_seq_cc  = 14;

    /** Host type:  ES9000 */
    static public final short host_es9000  = 15;
    /**
     * One past the highest host type code (0..15), so it can size an array indexed by type.
     * host_unknown (-1) is not a valid index.
     */
    static public final short host_last    = 16; // array size

    // ---- Fibre Channel port lun reporting modes

    /** FC port lun reporting mode: ReportLuns.*/
    static public final short fc_report_luns    = 0;

    /** FC port lun reporting mode: Walk the Bus.*/
    static public final short fc_walk_the_bus   = 1;

    // ---- Host attachment types

    /** Attachment type: SCSI.*/
    static public final short attach_scsi = 1;

    /** Attachment type: Fibre Channel.*/
    static public final short attach_fc = 2;

    /** Attachment type: ESCON.*/
    static public final short attach_escon = 4;

    /** Attachment type: FICON.*/
    static public final short attach_ficon = 8;
    static final long serialVersionUID = -5256986801964323810L;

    /** Returns true if the hostname has been verified to map back to a
     * valid IP address.*/
    public final boolean isHostnameValidated() {return bValidated;}

    /** Returns the hostname, if known. Otherwise returns the IP address
     * as a string. */
    public final String hostname() {return strHostName;}

    /** Returns the display name, if available. Otherwise returns the
     * hostname, or the IP address if no hostname known, or the WWPN
     * if neither IP address nor hostname are available (for FC-attached
     * hosts). */
    public final String displayName() {return strDisplayName;}

    /** Returns the number of host interfaces to which this host is attached */
    public int numberOfInterfaces() {
      // A null interface list counts as zero interfaces.
      return ivInterfaces==null?0:ivInterfaces.size();}

    /** Returns the host interface at the specified location. The first
     * interface is 0 and the last interface is <tt>numberOfIntefaces()-1</tt>.
     * @param i index to retrieve
     * @throws ArrayIndexOutOfBoundsException if the specified index is not
     *                                        within the revised bounds.
     * @see #numberOfInterfaces
     */
    public final Object hostInterface(int i)
        throws ArrayIndexOutOfBoundsException {
      // Entries are of mixed kinds, such as rsScsiId, port objects and rsVolumeSet. Callers test
      // the type before casting. With no list, any index returns null.
      return ivInterfaces==null?null:ivInterfaces.elementAt(i);}

    /** Returns the host type, -1 if unknown. The special case is if this host
     * is attached via SCSI.  In that case, the type is read from the SCSI
     * control page via the SCSI id interface.
     */
    public final short hostType() {
      // A stored type other than -1 is returned as it is. The SCSI lookup runs only when the
      // stored type is unknown.
      short sRet = sType;
      // Scans from the last interface to the first and stops once a type other than -1 is found.
      // If the only SCSI IDs report -1, or none exist, -1 is returned.
      if(isScsiAttached() && ivInterfaces!=null)for(int i=ivInterfaces.size()-1; i>=0 && sRet==-1; --i){
        // Entries that are not SCSI IDs are skipped. A SCSI ID's owner and its config must be
        // non-null here.
        if(ivInterfaces.elementAt(i) instanceof rsScsiId)
          sRet = ((rsScsiId)ivInterfaces.elementAt(i)).scpOwner.sbcConfig.sType;
      }
      return sRet;}

    /** Returns true if open systems host attaches via SCSI */
    public final boolean isScsiAttached() {return(sAttach&attach_scsi)==0?false:true;}

    /** Returns true if open systems host attaches via fibre channel*/
    public final boolean isFibreAttached() {return(sAttach&attach_fc)==0?false:true;}

    /** Returns true if open systems host attaches via ESCON interface*/
    public final boolean isEsconAttached() {return(sAttach&attach_escon)==0?false:true;}

    /** Returns true if open systems host attaches via FICON interface*/
    public final boolean isFiconAttached() {return(sAttach&attach_ficon)==0?false:true;}

    /** Returns the "worldwide port name" of this host, or null if it's not
     * a fibre channel attached host. */
    public final String wwpn() {return strWWPN;}

    /** Returns the description for this host, or null if unknown. This
     * is usually a string corresponding to the model number of the host. */
    public final String description() {return strDesc;}

    /** Returns the FC capability (0 if none) of this host.  The port must
     * be in P2P mode for this value to be valid. */
    public final short fcCapability() {return sCapability;}

    /** Returns the volume set attached to this host
     * (scsi or public fibre), or null if the host has no LUNs configured. */
    public rsVolumeSet volumeSet() {
      // Scans from the end, so when several volume sets are attached, the one at the highest index
      // is returned.
      for (int i=numberOfInterfaces()-1; i>=0; --i)
        if(hostInterface(i) instanceof rsVolumeSet)
          return (rsVolumeSet)hostInterface(i);
      // Also reached when the interface list is null.
      return null; // no volumes found
    }

    /** Returns true if this host is compatible with a host of a different type. */
    public final boolean isCompatibleWith(short sType) {
      // Compatible means the same type, or the two AS400 models in either order, or the two Sun
      // types in either order. Two unknown (-1) hosts match each other.
      boolean bRet = false;
      if(this.sType == sType) bRet = true;
      else if(this.sType == host_as400_a && sType == host_as400_b) bRet = true;
      else if(this.sType == host_as400_b && sType == host_as400_a) bRet = true;
      else if(this.sType == host_sun_a  && sType == host_sun_b ) bRet = true;
      else if(this.sType == host_sun_b  && sType == host_sun_a ) bRet = true;
      return bRet;}

    /** Returns true if a filtered volume set applies to this host. */
    public final boolean isPortFilterOn() {return bPortFilter;}

    /** Returns the number of filtered ports on this host. */
    public final int numberOfFilteredPorts() {
      // A null list counts as zero filtered ports.
      return ivFCPorts==null?0:ivFCPorts.size();}

    /** Returns a filtered port for this host. */
    public final rsFCPort filteredPort(int i)
        throws ArrayIndexOutOfBoundsException {
      // With no list, any index returns null. Once a list is set, an index outside it throws.
      return ivFCPorts==null?null:(rsFCPort)ivFCPorts.elementAt(i);}

    /** Returns a user-settable object for this host.*/
    public Object getUserData() {return objUser;}

    /** Sets the user-settable object for this host.*/
    public synchronized void setUserData(Object o) {objUser=o;}

    /** Returns a shallow copy of this object. */
    public synchronized Object clone() {
      rsHostData newObj = null;
      // Strings, the user object and the port-name vector stay shared with the original. Only the
      // interface and filtered-port lists are cut.
      try{newObj = (rsHostData)super.clone();
        newObj.ivInterfaces=null; // prevent multiple parentage (must clone @ top)
        newObj.ivFCPorts=null; // prevent multiple parentage (must clone @ top)
      } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      // Returns null if Object.clone() refuses.
      return newObj;}

} // end declaration of class rsHostData
