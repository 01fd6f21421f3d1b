package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class containing information about a fibre channel port.
 */
//------------------------------------------------------------------------------
public class rsFCPort extends rsPort implements rsDeepCloneable, Serializable {
    /**
     * Defaults are no host list, topology and protocol 0 (undefined), no WWPN and not
     * FICON-capable. wwpn() returns null until it is set.
     */
    rsFCPort(){}

    /** Vector of rsHostData objects attached to this port.*/
    rsInfoVector ivHosts = null;

    /** Topology mode.
     * @see #top_undef
     * @see #top_fcp
     * @see #top_fcal
     * @see #top_p2pficon
     */
    short sTopology = 0;

    /** Protocol mode.
     * @see #prot_undef
     * @see #prot_fcp
     * @see #prot_ficon
     * @see #prot_all
     */
    short sProtocol = 0;

    /** Worldwide port name */
    String strWwpn = null;

    /** True if this FC port is FICON-capable.*/
    boolean bFicon = false;

    /** Topology is undefined.
     * @see #topology
     */
    static public final short top_undef = 0;

    /** Topology is FCP (Fibre Channel Protocol, switch or point-to-point).
     * @see #topology
     */
    static public final short top_fcp   = 1;

    /** Topology is FC-AL (Fibre Channel-Arbitrated Loop).
     * @see #topology
     */
    static public final short top_fcal  = 2;

    /** Topology is peer-to-peer FICON.
     * @see #topology
     */
    static public final short top_p2pficon = 3;

    /** Protocol is undefined.
     * @see #protocol
     */
    static public final short prot_undef=  0;

    /** Protocol is FCP (Fibre Channel Protocol).
     * @see #protocol
     */
    static public final short prot_fcp =   1;

    /** Protocol is FICON.
     * @see #protocol
     */
    static public final short prot_ficon = 2;

    /** Protocol is both FCP and FICON.
     * @see #protocol
     */
    static public final short prot_all =   3;
    static final long serialVersionUID = 9118994527445785403L;

    /** Returns the fibre channel adapter to which this port is attached. */
    public final rsFCAdapter owner() {return (rsFCAdapter)acOwner;}

    /** Returns the number of open systems hosts attached to this port */
    public final int numberOfHosts() {
      // A null list counts as zero hosts.
      return ivHosts==null?0:ivHosts.size();}

    /** Returns the host at the specified location. The first host is 0 and
     * the last host is <tt>numberOfHosts()-1</tt>.
     * @param i index to retrieve
     * @throws ArrayIndexOutOfBoundsException if the specified index is not
     *                                        within the revised bounds.
     * @see #numberOfHosts
     */
    public final rsHostData host(int i)
        throws ArrayIndexOutOfBoundsException {
      // With no list, any index returns null. Once a list is set, an index outside it throws.
      return ivHosts==null?null:(rsHostData)ivHosts.elementAt(i);}

    /** Returns the configured topology.
     * @see #top_undef
     * @see #top_fcp
     * @see #top_fcal
     * @see #top_p2pficon
     */
    public final short topology() {return sTopology;}

    /** Returns the configured protocol.
     * @see #prot_undef
     * @see #prot_fcp
     * @see #prot_ficon
     * @see #prot_all
     */
    public final short protocol() {return sProtocol;}

    /** Returns the wwpn -- the "worldwide port name" of this port */
    public final String wwpn() {return strWwpn;}

    /** Returns true iff this port is FICON capable. */
    public final boolean isFiconCapable() {return bFicon;}

    /** Returns true iff this port is currently in FC-P mode. */
    public final boolean isFcpEnabled() {
      // Only prot_fcp counts. prot_all (3) returns false here, as do prot_ficon and prot_undef.
      return sProtocol!=prot_fcp?false:true;}

    /** Returns true iff this port is currently in FICON mode. */
    public final boolean isFiconEnabled() {
      // Only prot_ficon counts. prot_all (3) returns false here.
      return sProtocol!=prot_ficon?false:true;}

    /** Returns a deep copy of this object. Vectors are copied at the level
     * of the objects they contain. */
    public synchronized Object clone() {
      rsFCPort newObj = (rsFCPort)super.clone();
      // numberOfHosts() on the copy returns 0 until the hosts are relinked from above.
      newObj.ivHosts=null; // prevent multiple parentage (must be cloned higher)
      return newObj;}

} // end declaration of class rsFCPort
