package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class containing information about an ESCON adapter card
 */
//------------------------------------------------------------------------------
public class rsEsconAdapter extends rsAdapterCard
                            implements rsDeepCloneable, Serializable {
    static final long serialVersionUID = -104616897661927124L;

    /**
     * Ports start at 2 slots and grow by 2. Status available and domain hi replace the zeros set
     * by the base constructor.
     */
    rsEsconAdapter() {super();
      ivPorts = new rsInfoVector(2,2);
      sStatus=status_available; sDomain=domain_hi;}

    /** Returns the number of ports on this ESCON adapter */
    public int numberOfEsconPorts() {return ivPorts.size();}

    /** Returns the escon port at the specified location. The first escon port
     * is 0 and the last port is <tt>numberOfEsconPorts()-1</tt>.
     * @param i index of port to retrieve
     * @throws ArrayIndexOutOfBoundsException if the specified index is not
     *                                        within the revised bounds.
     * @see #numberOfEsconPorts
     */
    public final rsEsconPort esconPort(int i)
        throws ArrayIndexOutOfBoundsException {
      return (rsEsconPort)ivPorts.elementAt(i);}

    /** Returns a deep copy of this object. Vectors are copied at the level
     * of the objects they contain.*/
    public synchronized Object clone() {
      // There are no fields beyond the base class, so the base clone does all the copying.
      return (rsEsconAdapter)super.clone();}

} // end declaration of class rsEsconAdapter
