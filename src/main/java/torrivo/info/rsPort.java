package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Base class for the ports of an adapter card.
 */
//------------------------------------------------------------------------------
public class rsPort extends rsHardwareComponent
                    implements rsDeepCloneable, Serializable {
    /** Adapter card holding this port */
    rsAdapterCard acOwner = null;

    /** Port id on the card, e.g. 'A' */
    char cPortId = 'A';

    /** Number of the port, counted over all bays, cards and ports */
    int iPortNumber = 0;
    static final long serialVersionUID = 7402154392740950931L;

    rsPort() {}

    /** Returns a copy of this object that has no owning card. */
    public synchronized Object clone() {
      rsPort newObj = (rsPort)super.clone();
      newObj.acOwner = null; // prevent multiple parentage (must be linked higher)
      return newObj;}

} // end declaration of class rsPort
