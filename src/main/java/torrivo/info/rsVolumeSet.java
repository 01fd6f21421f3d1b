package torrivo.info;

import java.io.Serializable;

import torrivo.tools.rsComparable;

//------------------------------------------------------------------------------
/** Class describing a volume set (LUN class): the volumes that a group of
 * fibre channel hosts may access. The set keeps the record IDs of its hosts
 * and the IDs of its volumes ((LSS address << 8) + volume number); the host
 * and volume objects are attached by rsTorrivo's linking.
 */
//------------------------------------------------------------------------------
public class rsVolumeSet implements rsDeepCloneable, rsComparable, Serializable {
    /** Name of the set */
    String strName = "";

    /** Database record ID of the set */
    short sResId = 0;

    /** Set type: 0 addresses the LUNs by LSS and volume number, 1 numbers
     * them in the order of the volumes */
    short sType = 0;

    /** Record IDs (Integer) of the hosts of this set */
    rsInfoVector ivHostIds = new rsInfoVector(2,2);

    /** Volume IDs (Integer) of the volumes of this set */
    rsInfoVector ivVols = new rsInfoVector(8,8);

    /** Host objects and volume objects, set by linking */
    rsInfoVector ivHosts = null, ivVolumes = null;

    /** Maximum number of volumes (LUNs) of a set, indexed by set type */
    public static final short[] sMaxVols = {4096, 256};
    static final long serialVersionUID = 2769911001326366373L;

    rsVolumeSet() {}

    /** Returns the set type. */
    public final short type() {return sType;}

    /** Returns the number of hosts attached to this set. */
    public int numberOfHosts() {return ivHosts==null?0:ivHosts.size();}

    /** Returns the host at the specified location. */
    public final rsHostData host(int i)
        throws ArrayIndexOutOfBoundsException {
      return ivHosts==null?null:(rsHostData)ivHosts.elementAt(i);}

    /** Returns the number of volumes of this set. */
    public int numberOfVolumes() {return ivVolumes==null?0:ivVolumes.size();}

    /** Returns the volume at the specified location. */
    public final rsLogicalVolume volume(int i)
        throws ArrayIndexOutOfBoundsException {
      return ivVolumes==null?null:(rsLogicalVolume)ivVolumes.elementAt(i);}

    /** Returns the LUN of the volume at the specified location. For sets of
     * type 0 it is formed from the LSS (counted from 0x10) and the volume
     * number, e.g. LSS 0x11 volume 5 gives 0x105; otherwise it is the index. */
    public final short lunNumber(int i) {
      if (sType!=0) return (short)i;
      return (short)(((volume(i).owner().owner().logicalAddress()-16)<<8)+volume(i).volumeNumber());}

    /** Orders volume sets by record ID. */
    public int compareTo(Object obj) {return sResId-((rsVolumeSet)obj).sResId;}

    /** Returns a copy of this object; hosts and volumes are linked again
     * at the top. */
    public synchronized Object clone() {
      rsVolumeSet newObj = null;
      try{newObj = (rsVolumeSet)super.clone();
        newObj.ivHostIds = new rsInfoVector(ivHostIds.size()+1, 2);
        newObj.ivHostIds.addAll(ivHostIds);
        newObj.ivVols = new rsInfoVector(ivVols.size()+1, 8);
        newObj.ivVols.addAll(ivVols);
        newObj.ivHosts = newObj.ivVolumes = null; // prevent multiple parentage
      } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsVolumeSet
