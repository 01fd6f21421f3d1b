package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a logical rank: the volumes an LSS holds on one disk
 * group (array).
 */
//------------------------------------------------------------------------------
public class rsLogicalRank implements rsDeepCloneable, Serializable {
    /** LSS holding this rank, set by linking */
    rsLogicalSubSystem lssOwner = null;

    /** Disk group (array) of this rank, set by linking */
    rsDiskGroup dgGroup = null;

    /** Number of the disk group (array) of this rank */
    short sGroupNumber = -1;

    /** Volumes defined on this rank */
    rsInfoVector ivVolumes = new rsInfoVector(8,8);
    static final long serialVersionUID = 8410567411930376003L;

    rsLogicalRank() {}

    /** Returns the LSS holding this rank. */
    public final rsLogicalSubSystem owner() {return lssOwner;}

    /** Returns the disk group (array) of this rank, or null if unknown. */
    public final rsDiskGroup diskGroup() {return dgGroup;}

    /** Returns the number of volumes on this rank. */
    public int numberOfVolumes() {return ivVolumes.size();}

    /** Returns the volume at the specified location. */
    public final rsLogicalVolume volume(int i)
        throws ArrayIndexOutOfBoundsException {
      return (rsLogicalVolume)ivVolumes.elementAt(i);}

    /** Returns a deep copy of this object, detached from its LSS and group. */
    public synchronized Object clone() {
      rsLogicalRank newObj = null;
      try{newObj = (rsLogicalRank)super.clone();
        newObj.lssOwner = null; newObj.dgGroup = null; // must be linked at top
        newObj.ivVolumes = (rsInfoVector)ivVolumes.clone();
      } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsLogicalRank
