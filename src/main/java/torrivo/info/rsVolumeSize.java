package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** The size of a volume: a count of 512-byte sectors together with the type
 * of the volume. Besides free sizes, the volume types AS/400 and 3390 have
 * standard sizes, numbered by their index in the tables below; size()
 * returns that number.
 */
//------------------------------------------------------------------------------
public class rsVolumeSize implements rsDeepCloneable, Serializable {
    /** Number of sectors */
    long lSectors;

    /** Volume type */
    rsVolumeType vtType;
    static final long serialVersionUID = 5313286981802761006L;

    /** Volume type of each standard size. Open System volumes have no
     * standard sizes. Size 4 is the AS/400 size that SCSI attached hosts
     * of type 1 require and fibre channel does not carry; size 27 is the
     * AS/400 size that only fibre channel carries. */
    static final short[] asTypes = {
      1, 1, 1, 1, 1,                                    // AS/400
      2,                                                // 3390-2
      3, 3, 3,                                          // 3390-3
      4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, // 3390-9
      1 };                                              // AS/400 (fibre channel)

    /** Sectors of each AS/400 standard size, cylinders of each 3390 one */
    static final long[] alAmounts = {
      16777216L, 34275328L, 68681728L, 70320128L, 8192000L,
      2226,
      1113, 2226, 3339,
      1113, 2226, 3339, 4452, 5565, 6678, 7791, 8904, 10017,
      11130, 13356, 16695, 20034, 22260, 25047, 27825, 30051, 32760,
      137822208L };

    /** Creates a size of the given number of sectors and type. */
    public rsVolumeSize(long lSectors, rsVolumeType vtType) {
      this.lSectors=lSectors; this.vtType=vtType;}

    /** Creates a size of the given number of cylinders of a 3390 type in
     * the given track format (for other types the size is 0). */
    public rsVolumeSize(long lCylinders, short sTrackFormat, short sType) {
      this(lCylinders*rsVolumeType.alIncSizes[sType][sTrackFormat],
           new rsVolumeType(sType, sTrackFormat));}

    /** Creates the standard size with the given number.
     * @see #size */
    public rsVolumeSize(short sSize) {
      this(asTypes[sSize]<=rsVolumeType.vol_as400 ? alAmounts[sSize]
             : alAmounts[sSize]*rsVolumeType.alIncSizes[asTypes[sSize]][2],
           new rsVolumeType(asTypes[sSize]));}

    /** Returns the number of sectors. */
    public final long sectors() {return lSectors;}

    /** Returns the volume type. */
    public final rsVolumeType type() {return vtType;}

    /** Returns the number of the standard size this size equals, or -1. */
    public final short size() {
      for (short s=0; s<asTypes.length; ++s)
        if (asTypes[s]==vtType.typeId() && new rsVolumeSize(s).lSectors==lSectors) return s;
      return -1;}

    /** Returns the size in gigabytes (10^9 bytes). */
    public final double gigaBytes() {
      return lSectors*rsVolumeType.asSecSizes[vtType.typeId()][2]/1.0E9D;}

    /** Returns the sectors the volume uses on a rank, metadata included but
     * parity not: the size rounded up to whole tracks and to a whole stripe
     * over the data disks of the array width (twice that on double wide
     * disks), plus the metadata tracks of fixed block volumes.
     * @param sArrayWidth rsDiskArray.rank_jbod, rank_6PS or rank_7P
     * @param bDoubleWide true if the disks hold 72GB or more */
    public final long userdataSectors(short sArrayWidth, boolean bDoubleWide) {
      boolean bFB = vtType.typeId()<=rsVolumeType.vol_as400;
      long lTrack = bFB ? rsVolumeType.SP_FB_TRK
                        : (vtType.trackFormat()==1 ? rsVolumeType.SP_3380_TRK : rsVolumeType.SP_3390_TRK);
      long lStripe = lTrack*dataDisks(sArrayWidth)*(bDoubleWide?2:1);
      long lUser = (lSectors+lStripe-1)/lStripe*lStripe;
      if (bFB) lUser += rsVolumeType.FB_MD_TRKS*rsVolumeType.SP_MD_TRK;
      return lUser;}

    /** Returns the physical sectors the volume takes on a rank: the user
     * data sectors plus the parity of the array width.
     * @see #userdataSectors */
    public final long physicalSectors(short sArrayWidth, boolean bDoubleWide) {
      long lUser = userdataSectors(sArrayWidth, bDoubleWide);
      if (sArrayWidth==rsDiskArray.rank_jbod) return lUser;
      long lData = dataDisks(sArrayWidth);
      return (lUser*(lData+1)+lData-1)/lData;}

    // Data disks of an array: 6 for 6+P+S, 7 for 7+P, 1 for a JBOD item.
    private static long dataDisks(short sArrayWidth) {
      return sArrayWidth==rsDiskArray.rank_6PS ? 6 : sArrayWidth==rsDiskArray.rank_7P ? 7 : 1;}

    /** Returns a copy of this object. */
    public synchronized Object clone() {
      rsVolumeSize newObj = null;
      try{newObj = (rsVolumeSize)super.clone();
        newObj.vtType = (rsVolumeType)vtType.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsVolumeSize
