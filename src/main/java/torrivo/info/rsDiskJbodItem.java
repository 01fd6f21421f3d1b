package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class containing information about an array item.
 */
//------------------------------------------------------------------------------
public class rsDiskJbodItem extends rsHardwareComponent
                            implements rsDeepCloneable, Serializable {
    /**
     * Only code in this package can construct items. Disk number -1 and a null owner are the unset
     * defaults.
     */
    rsDiskJbodItem() {}

    /** Rank containing this item */
    rsDiskJbodGroup djgOwner = null;

    /** DDM number */
    short sDiskNumber = (short)-1;

    /** Rebuild percentage */
    int iPercent=0;

    /** Logical rank to which this item is assigned */
    rsLogicalRank lrRank = null;

    /** Array name */
    public String strRankName = "";
    static final long serialVersionUID = -5335135501740246397L;

    /** Returns the rank containing this item */
    public final rsDiskJbodGroup owner() {return djgOwner;}

    /** Returns the disk module number within this item */
    public final short diskNumber() {return sDiskNumber;}

    /** Returns the status of this DDM */
    public final short status() {return sStatus;}

    /** Returns the rebuild percentage (if the DDM is rebuilding) */
    public final int rebuildPercent() {return iPercent;}

    /** Returns the capacity of this module in gigabytes */
    public final double capacity() {return djgOwner.ddm(sDiskNumber).capacity();}

    /** Returns the logical rank to which this item is assigned */
    public final rsLogicalRank logicalRank() {return lrRank;}

    /** Returns the disk drive module to which or for which this component is
     * attached. This method is not always valid. It may return null when the
     * DDM attached to this component is not installed. */
    public final rsDiskDriveModule ddm() {
      rsDiskDriveModule ddm=null;
      // A null owner, a disk number of -1 or an out-of-range number throws here. Any exception is
      // swallowed and null is returned, unlike capacity(), which lets it propagate.
      try{ ddm = djgOwner.ddm(sDiskNumber); }
        catch (Exception e) {}
      return ddm;}

    /** Returns a deep copy of this object. */
    public synchronized Object clone() {
      rsDiskJbodItem newObj = (rsDiskJbodItem)super.clone();
      // The strings and the rebuild percentage are copied as they are. Owner and logical rank stay
      // null until the enclosing structure relinks them.
      newObj.djgOwner=null; // no parents, please
      newObj.lrRank=null;
      return newObj;}

} // end declaration of class rsDiskJbodItem
