package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a logical volume defined on a logical rank.
 */
//------------------------------------------------------------------------------
public class rsLogicalVolume implements rsDeepCloneable, Serializable {
    /** Rank holding this volume, set by linking */
    rsLogicalRank lrOwner = null;

    /** Volume number within the LSS */
    int iVolNumber = 0;

    /** Size and type of the volume */
    rsVolumeSize vsSize = null;

    /** True for a protected (AS/400) volume */
    boolean bProtected = false;
    static final long serialVersionUID = -2183380599484290373L;

    rsLogicalVolume() {}

    /** Returns the logical rank holding this volume. */
    public final rsLogicalRank owner() {return lrOwner;}

    /** Returns the volume number within the LSS. */
    public final int volumeNumber() {return iVolNumber;}

    /** Returns the size of this volume. */
    public final rsVolumeSize volumeSize() {return vsSize;}

    /** Returns the type of this volume. */
    public final rsVolumeType volumeType() {return vsSize.type();}

    /** Returns a copy of this object, detached from its rank. */
    public synchronized Object clone() {
      rsLogicalVolume newObj = null;
      try{newObj = (rsLogicalVolume)super.clone();
        newObj.lrOwner = null; // must be linked at top
        if (vsSize != null) newObj.vsSize = (rsVolumeSize)vsSize.clone();
      } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsLogicalVolume
