package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class containing information about a JBOD disk rank.
 */
//------------------------------------------------------------------------------
public class rsDiskJbodGroup extends rsDiskGroup
                             implements rsDeepCloneable, Serializable {
    rsDiskJbodGroup(){}
    /**
     * The item vector starts at 8 slots and grows by 8.
     */
    rsInfoVector ivItems = new rsInfoVector(8,8);
    static final long serialVersionUID = 4709719726752217314L;

    /** Returns the number of items in this rank */
    public int numberOfItems() {return ivItems.size();}

    /** Returns the JBOD item at the specified location. The first item is 0 and
     * the last item is <tt>numberOfItems()-1</tt>.
     * @param i index of item to retrieve
     * @throws ArrayIndexOutOfBoundsException if the specified index is not
     *                                        within the revised bounds.
     * @see #numberOfItems
     */
    public final rsDiskJbodItem item(int i)
        throws ArrayIndexOutOfBoundsException {
      return (rsDiskJbodItem)ivItems.elementAt(i);}

    /** Returns a deep copy of this object. Vectors are copied at the level
     * of the objects they contain. */
    public synchronized Object clone() {
      // The base copy shares the module entries and has no owning loop.
      rsDiskJbodGroup newObj = (rsDiskJbodGroup)super.clone();
      // rsInfoVector.clone() clones each item, and each item's clone drops its owner and logical
      // rank. The items in the copy are not linked back to this group.
      newObj.ivItems = (rsInfoVector)ivItems.clone();
      return newObj;}

} // end declaration of class rsDiskJbodGroup
