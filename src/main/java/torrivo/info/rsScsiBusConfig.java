package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a bus configuration: the host type of a SCSI port or of
 * fibre channel hosts, and the volumes such hosts can use.
 */
//------------------------------------------------------------------------------
public class rsScsiBusConfig implements rsDeepCloneable, Serializable {
    /** Name of the configuration */
    String strName = "";

    /** Host type (see rsHostData.host_xxx) */
    short sType = rsHostData.host_unknown;

    /** Fibre channel capability of such hosts */
    short sCapability = 0;

    /** Highest LUN number per SCSI ID */
    short sMaxLuns = 7;

    /** Volume type used by such hosts */
    rsVolumeType vtType = new rsVolumeType();

    /** True for a user-defined (custom) configuration */
    boolean bCustom = false;
    static final long serialVersionUID = -6997733211373981458L;

    rsScsiBusConfig() {}

    /** Returns the host type. */
    public final short hostType() {return sType;}

    /** Returns true for a user-defined configuration. */
    public final boolean isCustomType() {return bCustom;}

    /** Returns the highest LUN number per SCSI ID. */
    public final short maxLunsPerId() {return sMaxLuns;}

    /** Returns the volume type used by such hosts. */
    public final rsVolumeType volumeType() {return vtType;}

    /** Returns a copy of this object. */
    public synchronized Object clone() {
      rsScsiBusConfig newObj = null;
      try{newObj = (rsScsiBusConfig)super.clone();
        newObj.vtType = (rsVolumeType)vtType.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsScsiBusConfig
