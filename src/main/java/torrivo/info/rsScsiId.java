package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a SCSI ID of a SCSI port: an initiator ID of a host, or a
 * target ID holding LUNs of one LSS.
 */
//------------------------------------------------------------------------------
public class rsScsiId implements rsDeepCloneable, Serializable {
    /** Port of this ID, set by linking */
    rsScsiPort scpOwner = null;

    /** ID number (0..15) */
    short sId = 0;

    /** True for the initiator ID of a host */
    boolean bInitiator = false;

    /** Record ID of the host using this ID, -1 if none */
    short sHostResId = -1;

    /** LUNs (rsScsiLun) of this ID */
    rsInfoVector ivLuns = new rsInfoVector(8,8);
    static final long serialVersionUID = -3309391866932040219L;

    rsScsiId() {}

    /** Returns the ID number. */
    public final short idNumber() {return sId;}

    /** Returns true if this is the initiator ID of a host. */
    public final boolean isInitiatorId() {return bInitiator;}

    /** Returns the number of LUNs of this ID. */
    public int numberOfLuns() {return ivLuns.size();}

    /** Returns the LUN at the specified location. */
    public final rsScsiLun lun(int i)
        throws ArrayIndexOutOfBoundsException {
      return (rsScsiLun)ivLuns.elementAt(i);}

    /** Returns the LSS of the volumes of this ID, or null if it holds none. */
    public final rsLogicalSubSystem getLSS() {
      if (ivLuns.size()==0 || lun(0).logicalVolume()==null) return null;
      return lun(0).logicalVolume().owner().owner();}

    /** Returns a deep copy of this object, detached from its port. */
    public synchronized Object clone() {
      rsScsiId newObj = null;
      try{newObj = (rsScsiId)super.clone();
        newObj.scpOwner = null; // must be linked at top
        newObj.ivLuns = (rsInfoVector)ivLuns.clone();
      } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsScsiId
