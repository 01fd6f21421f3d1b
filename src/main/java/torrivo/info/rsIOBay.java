package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** Class containing information about an I/O bay in a storage server product.
 */
//------------------------------------------------------------------------------
public class rsIOBay extends rsHardwareComponent
                     implements rsDeepCloneable, Serializable {
    /**
     * Defaults are bay 0, shared CPI, 4 slots, an empty adapter list (2 slots, growing by 2) and
     * an empty bay name.
     */
    rsIOBay(){}

    /** Bay number */
    short sBayNumber = 0;

    /** CPI type, if known. 0 means shared bus, 1 means dedicated. */
    short sCPI_Type = 0;

    /** Maximum number of slots in this I/O bay */
    short sMaxSlots = 4;

    /** Vector list of adapters in this I/O bay */
    rsInfoVector ivAdapterCards = new rsInfoVector(2,2);

    /** User-definable I/O bay name */
    public String strBayName = "";

    /** CPI type: Shared adapter bus.
     * @see #CPI_type
     */
    static public final short shared = 0;

    /** CPI type: Dedicated adapter bus.
     * @see #CPI_type
     */
    static public final short dedicated = 1;
    static final long serialVersionUID = 8423523237588031792L;

    /** Returns the bay number(in a multiple bay storage server)*/
    public final short bayNumber() {return sBayNumber;}

    /** Returns the CPI type, if known. In machine types that support
     * multiple I/O bays, it's possible that not all the I/O bays are
     * equally capable. The "shared" bus option indicates that any
     * CPI is capable of routing messages to any adapter. The "dedicated"
     * bus option limits communications to within the I/O bay.*/
    public final short CPI_type() {return sCPI_Type;}

    /** Returns the slot capacity of this I/O bay.  Returns 4 if unknown.
     * (Slot capacity may differ in multiple bay models, such as the Shark.)
     * The value returned here may be slot capacity in one frame but undefined
     * in another frame if capacity is not constant.  For example, if capacity
     * is 4/4/0/0 for a two-frame subsystem, then a slot capacity of 4 will
     * be returned for adapter/bay 0/0 and adapter/bay 0/1.  But adapter/bay
     * 1/0 and adapter/bay 1/1 will be assigned a slot capacity of 0 because
     * having cards in these slot positions would be tantamount to over-
     * subscribing the the bandwidth of the I/O bays in frame 1.
     */
    public final short numberOfSlots() {return sMaxSlots;}

    /** Returns the number of adapters in this I/O bay */
    public int numberOfAdapterCards() {return ivAdapterCards.size();}

    /** Returns the adapter card at the specified slot. The first card is 0 and
     * the last card is <tt>numberOfAdapterCards()-1</tt>.
     * @param index index of card to retrieve
     * @throws ArrayIndexOutOfBoundsException if the specified index is not
     *                                        within the revised bounds.
     * @see #numberOfAdapterCards
     */
    public final rsAdapterCard adapterCard(int index)
        throws ArrayIndexOutOfBoundsException {
      // The index is a position in the list, not a slot number. After sortAdapters() the positions
      // follow ascending slot order, and empty slots leave no gaps.
      return (rsAdapterCard)ivAdapterCards.elementAt(index);}

    /** Returns a deep copy of this object. Vectors are copied at the level
     * of the objects they contain. */
    public synchronized Object clone() {
      rsIOBay newObj = (rsIOBay)super.clone();
      // rsInfoVector.clone() clones each adapter card as well, so the copy does not share cards
      // with the original.
      newObj.ivAdapterCards = (rsInfoVector)ivAdapterCards.clone();
      return newObj;}

    /** Bubble-sorts the adapter cards by slot number, then sorts the
     * components of each card. */
    final void sortAdapters() {
     // b records a pass with no swaps. Sorting stops early once a pass makes no swap.
     boolean b=false;
     rsAdapterCard ac;
     // Each pass moves the highest remaining slot to position i. Example: slots 3,1,2 become 1,2,3
     // in the first pass, and the second pass finds no swap.
     for(int i=ivAdapterCards.size()-1; i>0&& !b; --i){
      b=true;
      for(int j=0; j<i; ++j){
        // Strict > leaves cards with equal slot numbers in their original order.
        if(adapterCard(j).slot()>adapterCard(j+1).slot()){
          ac = adapterCard(j);
          ivAdapterCards.setElementAt(ivAdapterCards.elementAt(j+1), j);
          ivAdapterCards.setElementAt(ac, j+1);
          b=false;}}}
     // Card components are sorted after the cards are ordered. An empty bay skips both loops.
     for(int i=ivAdapterCards.size()-1; i>=0; --i) adapterCard(i).sortComponents();}

} // end declaration of class rsIOBay
