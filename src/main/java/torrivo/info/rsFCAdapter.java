package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class containing information about a Fibre Channel adapter card
 */
//------------------------------------------------------------------------------
public class rsFCAdapter extends rsAdapterCard
                         implements rsDeepCloneable, Serializable {
    static final long serialVersionUID = -4367758325760999222L;

    /**
     * The port vector starts at 1 slot and grows by 1. Status is available, but the domain keeps
     * the base default 0 (domain_none), unlike the ESCON adapter.
     */
    rsFCAdapter() {super();
      ivPorts = new rsInfoVector(1,1);// vector to hold FC port(s)
      sStatus=status_available;}

    /** Returns the number of ports on this fibre adapter */
    public final int numberOfFCPorts() {return ivPorts.size();}

    /** Returns the Fibre Channel port at the specified location. The first
     * port is 0 and the last port is <tt>numberOfFCPorts()-1</tt>.
     * @param i index of port to retrieve
     * @throws ArrayIndexOutOfBoundsException if the specified index is not
     *                                        within the revised bounds.
     * @see #numberOfFCPorts
     */
    public final rsFCPort fcPort(int i)
        throws ArrayIndexOutOfBoundsException {
      return (rsFCPort)ivPorts.elementAt(i);}

    /** Returns a deep copy of this object. Vectors are copied at the level
     * of the objects they contain. */
    public synchronized Object clone() {
      // There are no fields beyond the base class, so the base clone does all the copying.
      return (rsFCAdapter)super.clone();}

} // end declaration of class rsFCAdapter
