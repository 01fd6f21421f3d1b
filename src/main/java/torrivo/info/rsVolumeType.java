/*
 * Models a volume type: one of five kinds plus a track format, with static tables indexed by type
 * and track format that hold minimum, maximum, increment and standard sizes and sector sizes. The
 * constructors check the type and pick its track format. The instance size methods read the tables
 * at the held pair, while the static helpers turn a bare type into a scaled whole number.
 * allowedSizes builds, once, a list for each type of the predefined rsVolumeSize entries, largest
 * first.
 */
package torrivo.info;

import java.io.Serializable;
import java.util.Vector;

public class rsVolumeType implements rsDeepCloneable, Serializable
{
	static final long serialVersionUID = -3250763711365318103L;

	public static final short vol_open_sys = 0;
	public static final short vol_as400 = 1;
	public static final short vol_3390_2 = 2;
	public static final short vol_3390_3 = 3;
	public static final short vol_3390_9 = 4;
	public static final short last_type = 5;

	static final String[] astrNames = { "Open System", "AS/400", "3390-2", "3390-3", "3390-9" };

//  Minimum sizes, indexed by volume type and track format.
	static final long[][] alMinSizes = { { 195328L, 0, 0 }, { 8192000L, 0, 0 }, { 0, 3472560L, 3739680L }, { 0, 1560L, 1680L }, { 0, 5210400L, 5611200L } };
	static final long fcMinSize = 1024 * 1024 * 16;

//  Maximum sizes, indexed by volume type and track format.
	static final long[][] alMaxSizes = { { 479492251L, 0, 0 }, { 70320128L, 0, 0 }, { 0, 3472560L, 3739680L }, { 0, 5208840L, 5609520L }, { 0, 15626520L, 55045200L } };
	static final long fcMaxSize = 137822208L;

//  Size increments, indexed by volume type and track format.
	static final long[][] alIncSizes = { { 195376, 0, 0 }, { 0, 0, 0 }, { 0, 1560, 1680 }, { 0, 1560, 1680 }, { 0, 1560, 1680 } };


//             Sector sizes, indexed by volume type and track format
	static final short[][] asSecSizes         = { { 524, 512, 512 }, { 524, 520, 512 }, { 524, 524, 512 }, { 524, 524, 512 }, { 524, 524, 512 } };

//             Standard cylinder count
	static final long[] alStdCyls            = { 0, 0, 2226, 3339, 10017 };


//             Intermediate volume counts, indexed by
//             [open/shared][ddm capacity tier][track format][volume type - 2]
	public static final short asInterVols[][][][] =
	{
		{ // OPEN
			{ { 8, 4, 0 }, { 8, 4, 0 }, },
			{ { 24, 16, 0 }, { 24, 16, 4 }, },
			{ { 56, 36, 0 }, { 52, 32, 8 }, },
			{ { 116, 76, 0 }, { 104, 68, 20 }, },
			{ { 232, 156, 0 }, { 216, 144, 48 }, },
		},
		{ // SHARED
			{ { 12, 8, 0 }, { 12, 8, 0 }, },
			{ { 32, 20, 0 }, { 28, 16, 4 }, },
			{ { 64, 44, 0 }, { 60, 40, 12 }, },
			{ { 132, 88, 0 }, { 124, 80, 24 }, },
			{ { 264, 180, 0 }, { 252, 168, 56 }, },
		}
	};

static int UTP_CFI_TRK       = 1890;
static int UTP_RDT_TRK       = 660;
static int UTP_ACCB_TRK      = 960120;
static int UTP_XRC_TRK       = 7620;
static int FB_MD_TRKS        = 2;
static int    SP_MD_TRK       = 16;
static int    SP_FB_TRK       = 64;
static int    SP_3380_TRK     = 104;
static int    SP_3390_TRK     = 112;
static short  MD_CFI          = 128;
static short  MD_RDT          = 64;
static short  MD_XRC          = 32;
static short  MD_ACCB         = 16;
// Metadata flags per volume type
static int MD_Array[] = {
	MD_XRC + MD_ACCB,
	MD_XRC + MD_ACCB,
	MD_CFI + MD_RDT + MD_XRC + MD_ACCB,
	MD_CFI + MD_RDT + MD_XRC + MD_ACCB,
	MD_CFI + MD_RDT + MD_XRC + MD_ACCB,
	};

	/**
	 * First index into every per-type table; the constructors keep it in 0..last_type-1.
	 */
	short sType;
	short sTrackFormat;

	public rsVolumeType() {
		sType = 0;
		sTrackFormat = 0;
	}

	public rsVolumeType(short s) {
		sType = s;
		switch (sType) {
		case vol_open_sys:
		case vol_as400:
			sTrackFormat = 0;
			break;
		case vol_3390_2:
		case vol_3390_3:
		case vol_3390_9:
			sTrackFormat = 2;
			break;
		default:
			throw new IllegalArgumentException("Invalid volume type ("+s+").");
		}
	}

	/**
	 * Only format 2 may be changed, and only to 1; naming the default format is accepted and
	 * anything else throws, so (vol_3390_3, 1) gives format 1 and (vol_as400, 1) throws.
	 */
	public rsVolumeType(short s,short f) {
		this(s);
		if (sTrackFormat != f) {
			if ((sTrackFormat == 2) && (f == 1)) {
				sTrackFormat = f;
			} else {
				throw new IllegalArgumentException("Invalid track format ("+f+") for given volume type ("+s+").");
			}
		}
	}

	public final short typeId() { return sType; }
	public final String typeString() { return astrNames[sType]; }
	public final short trackFormat() { return sTrackFormat; }

	/**
	 * Returns 0 unless the type is a 3390 model, dg is non-null and dsf and tdf are each 1 or 2.
	 * The tier starts at 4, so a group with no DDMs uses the top tier. Example: dsf 1, smallest
	 * capacity 36 (tier 3), tdf 2, vol_3390_9 reads asInterVols[0][3][1][2] = 20.
	 */
	public final short getInterVols(rsDiskGroup dg,short dsf, short tdf) {
		if ((sType != vol_3390_2 &&
			 sType != vol_3390_3 && sType != vol_3390_9) || (dg == null) ||
				(dsf != 1 && dsf != 2) || (tdf != 1 && tdf != 2)) return 0;

//		get the smallest ddm
		int lowestCapacityTier = 4;
		for(int i=dg.numberOfDdms()-1;i>=0;i--) {
			rsDiskDriveModule ddm = dg.ddm(i);

			int currentTier;

			if(ddm.capacity() > 71) {
				currentTier = 4;
			} else if(ddm.capacity() > 35) {
				currentTier = 3;
			} else if(ddm.capacity() > 17) {
				currentTier = 2;
			} else if(ddm.capacity() > 8) {
				currentTier = 1;
			} else {
				currentTier = 0;
			}

			// The smallest DDM sets the tier for the whole group.
			if(currentTier < lowestCapacityTier) {
				lowestCapacityTier = currentTier;
			}
		}

		return asInterVols[ dsf == 1 ? 0 : 1 ][ lowestCapacityTier ][ tdf == 1 ? 0 : 1 ][ sType - 2 ];
	}

	/**
	 * Uses column 0 less 63, times the column 2 sector size, divided by one million and truncated;
	 * open system gives (479492251-63)*512/1000000 = 245500.
	 */
	public static final long getMaxSize(short s) { return (alMaxSizes[s][0]-63) * asSecSizes[s][2] / 1000000L; }
	public static final long getMaxSize(short s,boolean isFbContainer) {
		// AS/400 in an FB container swaps in fcMaxSize: (137822208-63)*512/1000000 = 70564 instead
		// of 36003.
		if(isFbContainer && (s == vol_as400)) {
			return (fcMaxSize - 63) * asSecSizes[s][2] / 1000000L;
		} else {
			return getMaxSize(s);
		}
	}

	/**
	 * No 63 offset here; open system gives 195328*512/1000000 = 100, and an AS/400 FB container
	 * gives 16777216*512/1000000 = 8589.
	 */
	public static final long getMinSize(short s) { return alMinSizes[s][0] * asSecSizes[s][2] / 1000000L; }
	public static final long getMinSize(short s,boolean isFbContainer) {
		if(isFbContainer && (s == vol_as400)) {
			return fcMinSize * asSecSizes[s][2] / 1000000L;
		} else {
			return getMinSize(s);
		}
	}

	/**
	 * These use the held track format as column, so 3390 types read their non-zero entries.
	 */
	public final rsVolumeSize maximumSize() {
		return new rsVolumeSize(alMaxSizes[sType][sTrackFormat],this);
	}

	public final rsVolumeSize minimumSize() {
		return new rsVolumeSize(alMinSizes[sType][sTrackFormat],this);
	}

	public final rsVolumeSize standardSize() {
		return new rsVolumeSize(alStdCyls[sType],sTrackFormat,sType);
	}

	private static Vector[] avAllowed = null;

	/**
	 * A field copy is enough since the state is two shorts; returns null if cloning fails.
	 */
	public synchronized Object clone() {
		rsVolumeType newCopy = null;
		try {
			newCopy = (rsVolumeType) super.clone();
		} catch(CloneNotSupportedException cnse) {
			cnse.printStackTrace(System.err);
		}
		return newCopy;
	}

	/**
	 * Throws for a type outside 0..last_type-1. Every list is built on the first call and the same
	 * Vector is returned after that; a type with no entry in rsVolumeSize.asTypes gets null.
	 */
	public static final synchronized Vector allowedSizes(short sType) {
		if ((sType < 0) || (sType >= last_type))
			throw new IllegalArgumentException("Invalid volume type ("+sType+").");
		if (avAllowed == null) {
//     Building up lists sorted by descending size.
//              rsvs = rsVolumeSize.
			int count = 0;
			avAllowed = new Vector[last_type];
			for (short s = 0;s < last_type;s++) {
				avAllowed[s] = null;
				count = 0;
				for (int i = rsVolumeSize.asTypes.length-1;i >= 0;i--)
					if (rsVolumeSize.asTypes[i] == s) count++;
				if (count == 0) continue;
				avAllowed[s] = new Vector(count);
				for (int i = rsVolumeSize.asTypes.length-1;i >= 0;i--) {
					if (rsVolumeSize.asTypes[i] != s) continue;

					rsVolumeSize v = new rsVolumeSize((short) i);
					int insert = 0;
					boolean haveInsertPos = false;
					// Stops at the first smaller entry; the loop increment runs once more after
					// the match, so insert steps back to land before it. Equal sizes go after
					// existing ones, and if nothing is smaller the entry is appended.
					for (insert = 0;insert < avAllowed[s].size() && !haveInsertPos;insert++) {
						rsVolumeSize rsvs = (rsVolumeSize) avAllowed[s].elementAt(insert);
						if (v.gigaBytes() > rsvs.gigaBytes()) {
							haveInsertPos = true;
							insert--;
						}
					}
					avAllowed[s].insertElementAt(v,insert);
				}
			}
		}
		return avAllowed[sType];
	}
}
