package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a LUN of a SCSI ID: the number under which a host sees a
 * logical volume. The volume is kept as its ID ((LSS address << 8) + volume
 * number) and attached by rsTorrivo's linking.
 */
//------------------------------------------------------------------------------
public class rsScsiLun implements rsDeepCloneable, Serializable {
    /** LUN number */
    short sLun = 0;

    /** Volume ID */
    int iVolId = 0;

    /** The volume, set by linking */
    rsLogicalVolume lvVolume = null;
    static final long serialVersionUID = 1183766130409128452L;

    rsScsiLun() {}

    /** Returns the LUN number. */
    public final short lunNumber() {return sLun;}

    /** Returns the logical volume behind this LUN. */
    public final rsLogicalVolume logicalVolume() {return lvVolume;}

    /** Returns a copy of this object, detached from its volume. */
    public synchronized Object clone() {
      rsScsiLun newObj = null;
      try{newObj = (rsScsiLun)super.clone();
        newObj.lvVolume = null; // must be linked at top
      } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsScsiLun
