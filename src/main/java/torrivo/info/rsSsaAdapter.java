package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a device adapter (SSA adapter). Its ports are the disk
 * loops (rsSsaLoop) attached to it.
 */
//------------------------------------------------------------------------------
public class rsSsaAdapter extends rsAdapterCard
                          implements rsDeepCloneable, Serializable {
    /** Device adapter number, set from cluster and slot order */
    int iDaNumber = 0;
    static final long serialVersionUID = -8031339436981734516L;

    rsSsaAdapter() {super();
      ivPorts = new rsInfoVector(2,2);
      sStatus=status_available; sDomain=domain_da;}

} // end declaration of class rsSsaAdapter
