package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a rack (frame) of the storage server.
 */
//------------------------------------------------------------------------------
public class rsRack extends rsHardwareComponent
                    implements rsDeepCloneable, Serializable {
    /** Machine type of the rack */
    String strType = "";

    /** Serial number of the rack */
    String strSerial = "";
    static final long serialVersionUID = -3960409717412376201L;

    rsRack() {}

    /** Returns the machine type of this rack. */
    public final String machineType() {return strType;}

    /** Returns the serial number of this rack. */
    public final String serialNumber() {return strSerial;}

} // end declaration of class rsRack
