package torrivo.info;

/************************************************************************
/
/ class rsPseudoVolume
/ <extends rsLogicalVolume>
/
/ Represents a placeholder for a logical volume.
/
************************************************************************/

public class rsPseudoVolume extends rsLogicalVolume
{
  short sStorType;

  /**
   * Storage type starts at 0 here and in the other constructor.
   */
  public rsPseudoVolume(rsLogicalRank lrOwnerIn,
                        int iVolNumberIn,
                        rsVolumeSize vsSizeIn,
                        boolean bProtectedIn)
  {
    lrOwner = lrOwnerIn;
    iVolNumber = iVolNumberIn;
    vsSize = vsSizeIn;
    bProtected = bProtectedIn;
    sStorType = 0;
  }

  // Generates a volume of the minimum size for the given type (a default
  // type if null). The volume will have an invalid volume number.

  public rsPseudoVolume(rsLogicalRank lrOwnerIn,
                        rsVolumeType vtMinimumType)
  {
    // A null type is replaced by a default rsVolumeType.
    if (vtMinimumType == null)
      vtMinimumType = new rsVolumeType();

    lrOwner = lrOwnerIn;
    // -1 marks a placeholder not tied to any volume number.
    iVolNumber = -1;
    bProtected = false;
    // false, so the size is taken from the minimum-size table.
    setMinimumSize(vtMinimumType, false);
    sStorType = 0;
  }

  // Retrieves simulated storage type:

  public short getStorageType()
  {
    return sStorType;
  }

  public synchronized void setOwner(rsLogicalRank lrOwnerIn)
  {
    lrOwner = lrOwnerIn;
  }

  public synchronized void setStorageType(short sStorType)
  {
    this.sStorType = sStorType;
  }

  public synchronized void setMinimumSize(rsVolumeType vtMinimumType,
                                          boolean bAvoidFreeSpaceUsage)
  {
    long lSectorCount = 0;

    // For type 1, when avoiding free-space use, a fixed 16777216 sectors replaces the table value.
    if (bAvoidFreeSpaceUsage &&
        (vtMinimumType.typeId() == 1))
      lSectorCount = 16777216L;

    else
      lSectorCount = (rsVolumeType.alMinSizes[vtMinimumType.typeId()]
                                             [vtMinimumType.trackFormat()]);

    // Reuse the size object if it has the same type, otherwise generate
    // a new one:

    if ((vsSize != null) &&
        (vsSize.type().typeId() == vtMinimumType.typeId()))
      vsSize.lSectors = lSectorCount;
    else
      vsSize = new rsVolumeSize(lSectorCount, vtMinimumType);
  }

  // Computes physical sectors as if owned by the given rank (or the
  // current owner). With no rank, returns the largest size over all
  // array widths and both double-wide settings.

  public final long physicalSectors(rsLogicalRank lrAssumeOwnerIn)
  {
    // A null rank falls back to the owner; only when both are null is the maximum taken.
    if (lrAssumeOwnerIn == null)
      lrAssumeOwnerIn = owner();

    long lReturn = 0;

    if (lrAssumeOwnerIn == null)
    {
      // Tries widths 0, 1 and 2 with both double-wide settings, six cases, and keeps the largest.
      boolean aBoolVector[] = { false, true };
      final short aShortVector[] = { 0, 1, 2 };

      for (int i = 0; i < aBoolVector.length; i++)
        for (int j = 0; j < aShortVector.length; j++)
        {
          long lThisway = volumeSize().physicalSectors(aShortVector[j],
                                                       aBoolVector[i]);
          if (lThisway > lReturn)
            lReturn = lThisway;
        }
    }

    else
    {
      // Return size as if belonging to this rank:

      short sArrayWidth = 0;
      boolean bDoubleWide = false;


      // Width stays 0 when the disk group is not an rsDiskArray.
      if ((lrAssumeOwnerIn.diskGroup() != null) &&
          (lrAssumeOwnerIn.diskGroup() instanceof rsDiskArray))
        sArrayWidth = ((rsDiskArray) lrAssumeOwnerIn.diskGroup()).width();

      // Double-wide applies only to volume types 1 and 0.

      if ((lrAssumeOwnerIn.diskGroup() != null) &&
          (    (volumeType().typeId() == 1) ||
               (volumeType().typeId() == 0) )
         )
      {
        // An empty disk group reports double-wide, so it sets this flag too.
        if (lrAssumeOwnerIn.diskGroup().isDoubleWide())
          bDoubleWide = true;
      }

      lReturn = volumeSize().physicalSectors(sArrayWidth, bDoubleWide);
    }

    return lReturn;
  }

  // Makes a copy.

  public synchronized Object clone()
  {
    return (rsPseudoVolume) super.clone();
  }
};
