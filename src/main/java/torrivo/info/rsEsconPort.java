package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class containing information about an ESCON port
 */
//------------------------------------------------------------------------------
public class rsEsconPort extends rsPort implements rsDeepCloneable, Serializable {
    /**
     * Host and control unit lists stay null until assigned. The accessors treat null as an empty
     * list.
     */
    rsEsconPort(){}

    /** Vector of rsHostData objects attached to this port */
    rsInfoVector ivHosts = null;

    /** Vector of control units attached to this port */
    rsInfoVector ivCUs = null;

    /** Target mode. */
    boolean bTarget = true;
    static final long serialVersionUID = -9002995796645094484L;

    /** Returns the ESCON adapter attached to this port */
    public final rsEsconAdapter owner() {return(rsEsconAdapter)acOwner;}

    /** Returns true if this ESCON port is in target mode */
    public final boolean isTarget() {return bTarget;}

    /** Returns true if this ESCON port is in initiator mode. */
    public final boolean isInitiator() {return bTarget?false:true;}

    /** Returns the number of open systems hosts attached to this port */
    public int numberOfHosts() {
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
      // With no list, any index returns null, even a negative one. Once a list is set, an index
      // outside it throws.
      return ivHosts==null?null:(rsHostData)ivHosts.elementAt(i);}

    /** Returns the number of links established to CU images on this
     * ESCON port */
    public int numberOfCuImages() {
      // A null list counts as zero control units.
      return ivCUs==null?0:ivCUs.size();}

    /** Returns the control unit at the specified location.
     * The first control unit is 0 and
     * the last control unit is <tt>numberOfCuImages()-1</tt>.
     * @param i index to retrieve
     * @throws ArrayIndexOutOfBoundsException if the specified index is not
     *                                        within the revised bounds.
     * @see #numberOfCuImages()
     */
    public final rsControlUnit cuImage(int i)
        throws ArrayIndexOutOfBoundsException {
      // With no list, any index returns null. Once a list is set, an index outside it throws.
      return ivCUs==null?null:(rsControlUnit)ivCUs.elementAt(i);}

    /** Returns a deep copy of this object. Objects contained by vectors
     * are shared by both copies of the information object. */
    public synchronized Object clone() {
      rsEsconPort newObj=(rsEsconPort)super.clone();
      // numberOfCuImages() and numberOfHosts() on the copy return 0 until the top-level clone
      // relinks them.
      newObj.ivCUs=null;  // prevent multiple parentage (must be cloned at top)
      newObj.ivHosts=null;// prevent multiple parentage (must be cloned at top)
      return newObj;}

} // end declaration of class rsEsconPort
