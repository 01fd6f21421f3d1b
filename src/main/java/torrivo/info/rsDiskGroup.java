package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class containing information about a disk rank. This is a base class for
 * FC-AL and SCSI ranks.
 */
//------------------------------------------------------------------------------
public class rsDiskGroup extends rsHardwareComponent
                         implements rsDeepCloneable, Serializable {
    /**
     * Group number -1 marks a rank with no number yet, and a capacity of 0.0 marks it as not yet
     * computed (see capacity()). The module vector starts at 8 slots and grows by 8.
     */
    rsDiskGroup() {sGroupNumber=-1; dCapacity=0.0D; ivDdms=new rsInfoVector(8,8);}

    /** Disk loop containing this rank */
    rsSsaLoop sslOwner = null;

    /** Rank number */
    short sGroupNumber;

    /** LSS affinity */
    short sAffinity = (short)-1;

    /** Total capacity of all disk drives */
    double dCapacity;

    /** Vector of disk modules contained within this rank */
    rsInfoVector ivDdms;

    /** Any unavailable DDMs? */
    boolean bUnavailableDDMs;

    /** Rank is formatting? */
    boolean bFormatting;

    /** Status: Unknown.
     * @see #status */
    static public final short status_unknown = 0;

    /** Status: Offline.
     * @see #status */
    static public final short status_offline = 1;

    /** Status: Good.
     * @see #status */
    static public final short status_good    = 2;

    /** Status: Degraded (one DDM offline).
     * @see #status */
    static public final short status_degraded= 3;

    /** Status: Exposed (two DDMs offline).
     * @see #status */
    static public final short status_exposed = 4;

    /** Status: Rebuilding.
     * @see #status */
    static public final short status_rebuild = 5;
    static final long serialVersionUID = 3570513977091570304L;

    /** Returns the loop containing this rank */
    public final rsSsaLoop owner() {return sslOwner;}

    /** Returns the rank number */
    public final short groupNumber() {return sGroupNumber;}

    /** Returns the affinity, or -1 if no affinity */
    public final short affinity() {return sAffinity;}

    /** Returns the capacity of this rank in gigabytes */
    public final synchronized double capacity() {
      // The total is computed on first call and cached, with 0.0 meaning not computed. A rank with
      // no modules, or whose modules all report 0, is summed again on every call. Example: two
      // 36.4GB modules give 72.8, and later calls return 72.8 without summing.
      if(dCapacity==0.0D) for (int i=ivDdms.size()-1; i>=0; --i) // calculate total capacity
        dCapacity += ddm(i).capacity();
      return dCapacity;}

    /** Returns the number of disk modules contained in this rank */
    public int numberOfDdms() {return ivDdms.size();}

    /** Returns the ddm at the specified location. The first ddm is 0 and
     * the last ddm is <tt>numberOfDdms()-1</tt>.
     * @param index index to retrieve
     * @throws ArrayIndexOutOfBoundsException if the specified index is not
     *                                        within the revised bounds.
     * @see #numberOfDdms
     */
    public final rsDiskDriveModule ddm(int index)
        throws ArrayIndexOutOfBoundsException {
      Object o = ivDdms.elementAt(index);
      // An entry may be an Integer index into the owning loop rather than a module object. Such
      // entries resolve only while sslOwner is set, and clone() clears it.
      if(o instanceof java.lang.Integer) return sslOwner.diskDriveModule((Integer)o);
      else return (rsDiskDriveModule)o;}

    /** Returns true if one or more of the disk drive modules in this rank
     * are unavailable. */
    public boolean unavailableDiskExists() {return bUnavailableDDMs;}

    /** Returns true if all the disk modules contained within this rank have
     * a capacity of at least 72GB. */
    public boolean isDoubleWide() {
      boolean b = true;
      // The scan stops at the first module under 72GB. A rank with no modules returns true.
      for (int i=numberOfDdms()-1; b && i>=0; --i)
        if(ddm(i).capacity()<72) b = false;
      return b;}

    /** Returns a deep copy of this object. Vectors are copied at the level
     * of the objects they contain. */
    public synchronized Object clone() {
      rsDiskGroup newObj = (rsDiskGroup)super.clone();
      // The copy has no loop until the enclosing structure sets one.
      newObj.sslOwner = null; // loop must be cloned under a ssa cluster not here
      // Presized to the exact element count. An increment of 0 makes the Vector double if it grows
      // later.
      newObj.ivDdms = new rsInfoVector(ivDdms.size());
      for (int i=0; i<ivDdms.size(); ++i) {
        // Entries are copied by reference, so the copy shares module objects and Integer indexes
        // with the original.
        newObj.ivDdms.addElement(ivDdms.elementAt(i));}
      return newObj;}

} // end declaration of class rsDiskGroup
