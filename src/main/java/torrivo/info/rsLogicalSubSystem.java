package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class describing a logical subsystem (LSS): a group of logical ranks and
 * the volumes defined on them. Fixed block LSSs are of this class, logical
 * control units of the subclass rsControlUnit.
 */
//------------------------------------------------------------------------------
public class rsLogicalSubSystem implements rsDeepCloneable, Serializable {
    /** Logical address of the LSS (0x10 and up for fixed block) */
    int iAddrLSS = 0;

    /** Logical ranks of this LSS */
    rsInfoVector ivLogicalRanks = new rsInfoVector(4,4);

    /** ESCON ports targeting this LSS (control units only), set by linking */
    rsInfoVector ivTargets = null;
    static final long serialVersionUID = -4436297262946853361L;

    rsLogicalSubSystem() {}

    /** Returns the logical address of this LSS. */
    public final int logicalAddress() {return iAddrLSS;}

    /** Returns the logical rank at the specified location. */
    public final rsLogicalRank logicalRank(int i)
        throws ArrayIndexOutOfBoundsException {
      return (rsLogicalRank)ivLogicalRanks.elementAt(i);}

    /** Returns the number of volumes over all ranks of this LSS. */
    public int numberOfVolumes() {
      int n = 0;
      for (int i=ivLogicalRanks.size()-1; i>=0; --i) n += logicalRank(i).numberOfVolumes();
      return n;}

    /** Returns the volume at the specified location, counting the volumes
     * of the ranks in rank order.
     * @see #numberOfVolumes */
    public final rsLogicalVolume volume(int i)
        throws ArrayIndexOutOfBoundsException {
      for (int r=0; r<ivLogicalRanks.size(); ++r) {
        if (i < logicalRank(r).numberOfVolumes()) return logicalRank(r).volume(i);
        i -= logicalRank(r).numberOfVolumes();}
      throw new ArrayIndexOutOfBoundsException(i);}

    /** Returns a deep copy of this object; the ranks of the copy are linked
     * again by rsTorrivo.linkLogicalObjects. */
    public synchronized Object clone() {
      rsLogicalSubSystem newObj = null;
      try{newObj = (rsLogicalSubSystem)super.clone();
        newObj.ivLogicalRanks = (rsInfoVector)ivLogicalRanks.clone();
        newObj.ivTargets = null; // prevent multiple parentage (must be linked at top)
      } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsLogicalSubSystem
