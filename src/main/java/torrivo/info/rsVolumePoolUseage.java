package torrivo.info;

import torrivo.tools.rsPoolUseage;

/**The rsVolumePoolUseage class wraps around the rsVolumeSize class to provide it an interface needed when these objects
   are used in pools.  Additionally it provides further fields that are used, by users of the pools.  This
   is to form a generic pool class for all cases, but also provide needed custom fields.
*/
public class rsVolumePoolUseage extends rsVolumeSize implements rsPoolUseage {
  /**Stores the first category field*/
  protected short fieldCategory1;
  /**Stores the second category field*/
  protected short fieldCategory2;
  /**Stores the reference object*/
  protected Object fieldReference;

  /**Constructs an rsVolumePoolUseage object, using the values set via the inherited class constructor
   * @param volsize a value representing one of the volume sizes
   */
  public rsVolumePoolUseage(short volsize) {
    super(volsize);
    // Categories and reference always start empty here, whatever the size holds.
    fieldCategory1=0; fieldCategory2=0; fieldReference=null;
  }

  /**Constructs an rsVolumePoolUseage object, using the values set via the inherited class constructor.
   * The categories of this object start at 0.
   * @param amount a long value passed to the rsVolumeSize constructor
   * @param category1 the first short value passed to the rsVolumeSize constructor
   * @param category2 the second short value passed to the rsVolumeSize constructor
   */
  public rsVolumePoolUseage(long amount, short category1, short category2) {
    // The category arguments go to rsVolumeSize only. This object's own category fields still
    // start at 0.
    super(amount, category1, category2);
    fieldCategory1=0; fieldCategory2=0; fieldReference=null;
  }

  /**Constructs an rsVolumePoolUseage object, using the values set via the inherited class constructor
   * @param amount the amount of this resource held by this pool class
   * @param type a volume type object, indicating the attributes of this resource
   * @see torrivo.info.rsVolumeSize
   */
  public rsVolumePoolUseage(long amount, rsVolumeType type) {
    super(amount, type);
    fieldCategory1=0; fieldCategory2=0; fieldReference=null;
  }

  /**Constructs an rsVolumePoolUseage object, using the values set via the inherited class constructor.
   * This constructs the class using an existing rsVolumeSize object.  No deep clone is made of the resource
   * @param vSize an existing rsVolumeSize object, or subclass.  No deep clone is made.
   */
  public rsVolumePoolUseage(rsVolumeSize vSize) {
    // Reads the size's fields directly, so the type object is shared rather than copied.
    super(vSize.lSectors, vSize.vtType);
    fieldCategory1=0; fieldCategory2=0; fieldReference=null;
  }

  /**Constructs an rsVolumePoolUseage object, using the values set via the inherited class constructor.
   * This constructs the class using an existing rsVolumePoolUseage object, copying its categories and reference.
   * No deep clone is made of the resource
   * @param vSize an existing rsVolumePoolUseage object.  No deep clone is made.
   */
  public rsVolumePoolUseage(rsVolumePoolUseage vSize) {
    // The only constructor that carries categories and reference over. The reference object is
    // shared, not copied.
    super(vSize.sectors(), vSize.type());
    fieldCategory1=vSize.fieldCategory1; fieldCategory2=vSize.fieldCategory2;
    fieldReference=vSize.fieldReference;
  }
 
 // INTERFACE rsPoolUseage METHODS
  /**Returns the total amount of space maintained by this pool.
   * @return the total sectors maintained by this pool object
   */
  public long amount() { return lSectors; }

  /**Returns the first category of this pool useage.
   * @return a first category.
   */
  public short category1() { return fieldCategory1; }

  /**Returns the second category of this pool useage.
   * @return a second category.
   */
  public short category2() { return fieldCategory2; }


  /**Returns the reference object if used for this implementation of rsPoolUseage.  The reference object is
   * the logical rank used to compute physical space
   * @return the reference object, null if not set
   */
  public Object reference() { return fieldReference; }

  /**Sets the remaining amount of space in the pool to the given amount.
   * @param amount a long value representing the amount of this pool resource
   */
  public void setAmount(long amount) { lSectors=amount; }

  /**Reduces the amount of resource by the physical space of the given amount on the reference logical rank.
   * @throws IllegalArgumentException if the reference is not a logical rank
   */
  public void reduceAmountBy(long deductValue) {
    // Subtracts the physical space on the reference rank, not the logical amount. No floor is
    // applied, so the amount can go negative.
    if (fieldReference==null || !(fieldReference instanceof rsLogicalRank))
      throw new IllegalArgumentException("rsVolumePoolUseage: logical rank has not been set.  Physical space cannot be determined.");
    // Example: deducting a logical amount whose physical size on the rank is larger lowers
    // lSectors by that larger physical value.
    lSectors -= rsVolumePoolUseage.getPhysicalSpace(deductValue, vtType, (rsLogicalRank)fieldReference).sectors();
  }

  /**Increases the amount of resource by the physical space of the given amount on the reference logical rank.
   * @throws IllegalArgumentException if the reference is not a logical rank
   */
  public void increaseAmountBy(long increaseValue) {
    if (fieldReference==null || !(fieldReference instanceof rsLogicalRank))
      throw new IllegalArgumentException("rsVolumePoolUseage: logical rank has not been set.  Physical space cannot be determined.");
    // Mirrors reduceAmountBy, so a reduce followed by an increase of the same value restores the
    // amount.
    lSectors += rsVolumePoolUseage.getPhysicalSpace(increaseValue, vtType, (rsLogicalRank)fieldReference).sectors(); }

  /**Checks if the physical space of the given amount on the reference logical rank is available from this pool.
   * @return true if the pool object has enough of the resource
   * @throws IllegalArgumentException if the reference is not a logical rank
   */
  public boolean isAmountAvailable(long checkValue) {
    if (fieldReference==null || !(fieldReference instanceof rsLogicalRank))
      throw new IllegalArgumentException("rsVolumePoolUseage: logical rank has not been set.  Physical space cannot be determined.");
    // The check is against physical space, matching what reduceAmountBy would subtract.
    if (lSectors>=rsVolumePoolUseage.getPhysicalSpace(checkValue, vtType, (rsLogicalRank)fieldReference).sectors()) return true;
    return false; }


  /**Sets the first category identified with this use of pool object in the pool.
   * @param fieldValue The first category.
   */
  public void setCategory1(short fieldValue) { fieldCategory1 = fieldValue; }

  /**Sets the second category identified with this use of pool object in the pool.
   * @param fieldValue The second category.
   */
  public void setCategory2(short fieldValue) { fieldCategory2 = fieldValue; }

  /**Sets the object that is the reference for this pool.  This must be a logical rank before
   * changing or checking the amount by a logical size.
   * @param fieldValue The object to serve as a reference for the general values returned by this class.
   */
  public void setReference(Object fieldValue) { fieldReference = fieldValue; }


  /**Returns the physical space used on a logical rank by a volume of the given type and logical size.
   * The width of the rank's disk array and, for volume types 0 and 1, whether the disk group is double wide
   * are taken into account.
   * @param volType - The type of the volume
   * @param logicalSize - The size (in total sectors) of the volume that will exist on the logical rank
   * @param rank - The logical rank on which the volume is to exist
   * @return The size object that represents physical space used by the volume
   */
  public final static rsVolumeSize getPhysicalSpace(long logicalSize, rsVolumeType volType, rsLogicalRank rank) {
    rsVolumeSize logicalSpace = new rsVolumeSize(logicalSize, volType);
    short iWidth=0; boolean bWide=false;
    // A width of 0 is passed when the rank has no disk group or the group is not an rsDiskArray.
    if (rank.diskGroup() != null && rank.diskGroup() instanceof rsDiskArray)
      iWidth=((rsDiskArray)rank.diskGroup()).width();
    // Double width counts only for volume types 0 and 1. All other types are sized as not double
    // wide.
    if (rank.diskGroup() != null && (volType.typeId()==1 || volType.typeId()==0))
      bWide=rank.diskGroup().isDoubleWide();
    // The logical size is first wrapped in a size object so its type can convert it to physical
    // sectors.
    return new rsVolumeSize(logicalSpace.physicalSectors(iWidth, bWide), volType);
  }

  /**Returns the user data space on a logical rank for a volume of the given type and logical size.
   * The width of the rank's disk array and, for volume types 0 and 1, whether the disk group is double wide
   * are taken into account.
   * @param volType - The type of the volume
   * @param logicalSize - The size (in total sectors) of the volume that will exist on the logical rank
   * @param rank - The logical rank on which the volume is to exist
   * @return The size object that represents user data space for the volume
   */
  public final static rsVolumeSize getUserdataSpace(long logicalSize, rsVolumeType volType, rsLogicalRank rank) {
    rsVolumeSize logicalSpace = new rsVolumeSize(logicalSize, volType);
    short iWidth=0; boolean bWide=false;
    if (rank.diskGroup() != null && rank.diskGroup() instanceof rsDiskArray)
      iWidth=((rsDiskArray)rank.diskGroup()).width();
    // Same width and double-wide rules as getPhysicalSpace, so both views of a volume use matching
    // inputs.
    if (rank.diskGroup() != null && (volType.typeId()==1 || volType.typeId()==0))
      bWide=rank.diskGroup().isDoubleWide();
    return new rsVolumeSize(logicalSpace.userdataSectors(iWidth, bWide), volType);
  }

  /**Method creates a new pool useage from the fields of this class.
   * No deep clone is made of the reference object.
   * @return a new pool useage, created from the fields of this object
   */
  public rsPoolUseage poolUseageClone() {
    // The copy constructor carries the categories over and shares the reference rank.
    return new rsVolumePoolUseage(this);
  }

}
