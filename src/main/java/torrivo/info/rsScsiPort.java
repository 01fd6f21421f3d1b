package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a parallel SCSI port of a host adapter.
 */
//------------------------------------------------------------------------------
public class rsScsiPort extends rsPort implements rsDeepCloneable, Serializable {
    /** Bus configuration (host type) of this port */
    rsScsiBusConfig sbcConfig = null;

    /** SCSI IDs defined on this port */
    rsInfoVector ivScsiIds = new rsInfoVector(4,4);

    /** Order in which target IDs are given to new volumes */
    public static final int[] idPriority = {6, 5, 4, 3, 2, 1, 0, 15, 14, 13, 12, 11, 10, 9, 8};
    static final long serialVersionUID = 488061211806620711L;

    rsScsiPort() {}

    /** Returns the bus configuration of this port, or null if none. */
    public final rsScsiBusConfig busConfig() {return sbcConfig;}

    /** Returns the number of SCSI IDs defined on this port. */
    public int numberOfScsiIds() {return ivScsiIds.size();}

    /** Returns the SCSI ID at the specified location. */
    public final rsScsiId scsiId(int i)
        throws ArrayIndexOutOfBoundsException {
      return (rsScsiId)ivScsiIds.elementAt(i);}

    /** Returns a deep copy of this object; its IDs are linked again at the top. */
    public synchronized Object clone() {
      rsScsiPort newObj = (rsScsiPort)super.clone();
      if (sbcConfig != null) newObj.sbcConfig = (rsScsiBusConfig)sbcConfig.clone();
      newObj.ivScsiIds = (rsInfoVector)ivScsiIds.clone();
      return newObj;}

} // end declaration of class rsScsiPort
