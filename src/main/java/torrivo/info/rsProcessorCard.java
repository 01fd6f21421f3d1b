package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a processor card of a cluster.
 */
//------------------------------------------------------------------------------
public class rsProcessorCard extends rsHardwareComponent
                             implements rsDeepCloneable, Serializable {
    static final long serialVersionUID = 5716326047611209914L;

    rsProcessorCard() {}

} // end declaration of class rsProcessorCard
