package torrivo.info;

import java.io.Serializable;
import java.util.Hashtable;

/**  The rsStorMap implements a map of how the luns for a host system (scsi port) or a
   volume set are assigned to LogicalVolumes.
   The class also validates additions of volumes and ensures that when the storage map
   is that of a scsi port, a given ID only holds volumes of a single LSS.
   The class stores data in 2 internal arrays.  The storage map array itself is of type 
   rsLogicalVolume, and is two dimensional of dimension maxIds X maxLuns.  The second
   array is a linear array of dimension maxIds.  This array stores whether a given
   ID has an LSS assigned to it, and if so, the logical address of the LSS.  This value is
   used to enforce ID/LUN assignment policy.  Also, the class stores each volume
   in a Hashtable which saves having to iterate through the entire array when looking up a
   volume's assigned ID/LUN pair.
*/
public class rsStorMap implements rsDeepCloneable, Serializable {
  Object objInterface;
  rsLogicalVolume alvStorMap[][];
  Hashtable htLookup;
  /**
   * Per-ID state: -1 means the ID is free for any LSS, non_target means the ID takes no volumes,
   * and any other value is the logical address of the LSS that owns the ID.
   */
  short asLssLa[];
  int aiLunsPerId[];
  int iTotalIds, iTotalLuns;
  short sMapType;
  boolean bIsFC=false, bIsScsi=false;
  boolean bAs400_580;

  // Return codes
  public static final int err_none=0;
  public static final int err_bad_vol=1;
  public static final int err_dup_vol=2;
  public static final int err_no_id=3;
  public static final int err_no_lun=4;
  public static final int err_bad_addr=5;
  public static final int err_lss_addr=6;
  public static final int err_dup_addr=7;
  public static final int err_no_type=8;
  public static final int err_bad_type=9;
  public static final int err_bad_size=10;

  /**
   * An address is packed into one int as (id<<16)+lun. For example, ID 6 and LUN 3 give
   * 0x00060003. A LUN must be below 65536 or it runs into the ID bits.
   */
  private static final int mask_id =0xffff0000;
  private static final int mask_lun=0x0000ffff;
  private static final int shft_id= 16;
  private static final int shft_lun=0;
  /**
   * Sentinel kept apart from -1. An ID holding it is neither free nor equal to a volume's LSS, so
   * getPreferredId skips it and addVolume rejects it with err_lss_addr.
   */
  private static final short non_target=256;

  /** Creates the storage map with size defined by the bus configuration of
      the interface.  As well the result rules policies get set using the type
      of the bus configuration.
      @param oIf The scsi interface for this storage map
      @param bEmpty If true then no information is used to prime the storage map (an empty map is created)
  */
  public rsStorMap(rsScsiPort oIf, boolean bEmpty) {
    // Establish the maximum number of targets and the maximum LUNs per-target
    // 1) 16 IDs per channel
    // 2) Maximum LUNs per ID is defined by the bus configuration
    iTotalIds=16;
    // The +1 is needed because LUN numbers run from 0 up to maxLunsPerId inclusive. With no bus
    // config the map has one LUN and sMapType stays -1, so every add fails with err_no_type.
    iTotalLuns=(oIf.busConfig()==null ? (short)0 : oIf.busConfig().maxLunsPerId())+1;
    // Create the LUN storage map (logical volumes) and lookup table (Integers).
    // Create arrays for tracking the logical address associated with
    // targets, and the number of luns assigned to a target.
    objInterface=oIf;
    alvStorMap=new rsLogicalVolume[iTotalIds][iTotalLuns];
    htLookup=new Hashtable(iTotalIds*iTotalLuns);
    asLssLa=new short[iTotalIds];
    aiLunsPerId=new int[iTotalIds];
    // Get the volume type and the host type from the configuration.
    sMapType=-1;
    bAs400_580=false;
    // bIsScsi turns on the size-27 rule in doAddVolCheck. bIsFC stays false for scsi maps.
    bIsScsi=true;
    if (oIf.busConfig()!=null) {
      rsScsiBusConfig oCfg=oIf.busConfig();
      sMapType=oCfg.volumeType().typeId();
      if (oCfg.hostType()==1) bAs400_580=true; }
    // Clear the storage map (perhaps priming with information about this sub-system).
    clear(bEmpty);
  }

  /** Creates the storage map with size defined by the maximum number of luns
      allowed within a volume set.  As well the result rules policies get set
      using the bus configuration of the rules that matches the host type of the
      first host of the volume set.
      @param oIf The fibre channel volume set for this storage map
      @param bEmpty If true then no information is used to prime the storage map (an empty map is created)
      @param oRl The torrivo rules. If this is not given then there will be no
                 enforcement of result rules (configuration needed to determine
                 host type.)
   */
  public rsStorMap(rsVolumeSet oIf, boolean bEmpty, rsRules oRl) {
    // Establish the maximum number of targets and the maximum LUNs per-target
    // 1) A single ID
    // 2) Maximum LUNs is defined by the volume set type
    iTotalIds=1;
    // The volume set type indexes sMaxVols directly, so a type outside that table throws here.
    iTotalLuns=rsVolumeSet.sMaxVols[oIf.type()];
    // Create the LUN storage map (logical volumes) and lookup table (Integers).
    objInterface=oIf;
    alvStorMap=new rsLogicalVolume[iTotalIds][iTotalLuns];
    htLookup=new Hashtable(iTotalIds*iTotalLuns);
    asLssLa=new short[iTotalIds];
    aiLunsPerId=new int[iTotalIds];
    // Cycles through the non-custom bus configurations of the rules, taking the
    // volume type from those matching the host type of the first host.
    sMapType=-1;
    bAs400_580=false;
    bIsFC=true;
    rsScsiBusConfig oCfg=null;
    if (oRl!=null && oIf.numberOfHosts()>0) {
      // The loop runs from the last config down to index 0, so the lowest-index matching config is
      // the last to set sMapType and wins. Without rules or hosts, sMapType stays -1 and every add
      // fails with err_no_type.
      int i=oRl.numberOfBusConfigs()-1;
      while (i>=0) {
        oCfg=oRl.busConfig(i);
        // Only the first host's type is compared.
        if (!oCfg.isCustomType() && oCfg.hostType()==oIf.host(0).hostType()) {
          sMapType=oCfg.volumeType().typeId();
          if (oCfg.hostType()==1) bAs400_580=true; }
        i--;
      }
    }
    // Clear the storage map (perhaps priming with information about this sub-system).
    clear(bEmpty);
  }

  /**Returns the interface that owns the storage map.
     @return The scsi port or volume set to which this storage map is assigned
  */
  public Object getInterface() { return objInterface; }

  /**Returns the maximum number of IDs for the interface.
     @return the maximum number of IDs from which to form ID/LUN pairs
   */
  public int getMaxIds() { return iTotalIds; }

  /**Returns the maximum number of luns for the interface.  The maximum LUN value
     forms the maximum number of LUNs for an ID.
     @return the maximum number of LUNs for a single ID.
   */
  public int getMaxLuns() { return iTotalLuns; }

  /**Returns the logical volume assigned to the given ID/LUN pair.  The 
     method will throw an array index out-of-bounds exception when the the
     ID or LUN exceeds the virtual size of the storage map.  Care should be
     taking to bound check here.
     @param iId The ID assigned to the logical volume requested.
     @param iLun The LUN (with in ID) assigned to the logical volume requested.
     @return The logical volume that is assigned to the ID/LUN pair, or null if no volume is assigned.
     @throws ArrayIndexOutOfBoundsException iId or iLun are out of bounds (greater than the maximum ID or Lun for this interface)
  */
  public rsLogicalVolume getVolume(int iId, int iLun) throws ArrayIndexOutOfBoundsException {
    return alvStorMap[iId][iLun];
  }

  /**Returns the ID/LUN pair assigned to the given logical volume.  
     @param oVol The volume for which the assignment of is requested. 
     @return An array containing the 'id' assigned (index 0) and the 'lun' (index 1) associated with voume, or null if the volume is not in this storage map.
  */
  public int[] getAddress(rsLogicalVolume oVol) {
    Integer oAddr=(Integer)htLookup.get(oVol);
    if (oAddr==null) return null;
    int aiAddr[]=new int[2];
    aiAddr[0]=aiAddr[1]=oAddr.intValue();
    // The unsigned shift keeps a high ID bit from sign-extending. For example, 0x00060003 gives ID
    // 6 and LUN 3.
    aiAddr[0]=(aiAddr[0]&mask_id)>>>shft_id;
    aiAddr[1]&=mask_lun;
    return aiAddr;
  }

  /**Returns the LSS that is associated with the given ID.  
     The method will throw an array index out-of-bounds exception when the the
     ID exceeds the virtual size of the storage map.  Care should be taking 
     to bound check here.
     @param iId The ID for which an LSS assignment is queried.
     @return -1 if no LSS has been assigned to the ID, the LSS's logical address otherwise.
     @throws ArrayIndexOutOfBoundsException iId is out of bounds (greater than the maximum ID for this interface)
  */
  public short getLss(int iId) throws ArrayIndexOutOfBoundsException {
    // Both free and non-target IDs report -1, so callers cannot tell them apart here.
    if (asLssLa[iId]==non_target) return -1;
    return asLssLa[iId];
  }

  /**Adds a volume the storage map, assigning the volume to the next available
     ID/LUN.  After entering the volume, a call to getAddress will return the ID/LUN
     assigned.  The ID is found with getPreferredId and the LUN with getPreferredLun.
     <P>This method performs the common validations of the addVolume method
     which takes an ID/LUN pair.
     @return err_none if added ok, the specific error code otherwise
     @param oVol	The volume to add to the storaage map
     @see #addVolume(rsLogicalVolume, int, int)
  */
  synchronized public int addVolume(rsLogicalVolume oVol) {
    int iErr=err_none;
    int iPrefId=-1, iPrefLun=-1;
    // Common volume checks
    iErr=doAddVolCheck(oVol);
    // Determine the preferred ID
    if (iErr==err_none) {
      iPrefId=getPreferredId(oVol);
      if (iPrefId==-1) iErr=err_no_id; }
    // Determine the preferred LUN
    if (iErr==err_none) {
      // For type 0 volume sets the LUN comes from the LSS and volume number, not from a free slot.
      iPrefLun=getPreferredLun(oVol, iPrefId);
      if (iPrefLun==-1) iErr=err_no_lun;
      else if (iPrefLun<0 || iPrefLun>=iTotalLuns) iErr=err_bad_addr; }
    // Everything checked out, add the volume to the map
    if (iErr==err_none) doAddVol(oVol, iPrefId, iPrefLun);
    return iErr;
  }

 /**Adds a Logical volume to the storage map at the given location.  This 
     method checks for the following rules before adding the volume.
     <UL>
      <LI> the common volume checks (duplicate volume, map type, volume type and size)
      <LI> that the ID and LUN are not out of bounds
      <LI> that a scsi storage map of volume type 1 only uses ID 6
      <LI> that if a scsi storage map, the ID is free or holds the same LSS as the volume
      <LI> that for a volume set of type 0, the LUN matches the volume's LSS and volume number
      <LI> that there is no volume currenty assigned to the address given
     </UL>
     The return code is the code associated with the first error found.
     @param oVol        The logical volume to add to the storage map
     @param iPrefId     The id at which the volume should be added
     @param iPrefLun    The lun at which the volume should be added
     @return the first error code found when trying to add the volume
     @see #addVolume(rsLogicalVolume)
  */
  synchronized public int addVolume(rsLogicalVolume oVol, int iPrefId, int iPrefLun) { 
    // The checks run in order and stop at the first failure. An ID left at non_target is neither
    // -1 nor the volume's LSS, so it fails with err_lss_addr.
    int iErr=err_none, iLssLa=-1; 
    // Common volume checks
    iErr=doAddVolCheck(oVol);
    // Check range for ID/Lun
    if (iErr==err_none)
      if (iPrefId<0 || iPrefId>=iTotalIds || iPrefLun<0 || iPrefLun>=iTotalLuns)
        iErr=err_bad_addr;
    // Scsi maps of volume type 1 may only use ID 6
    if (iErr==err_none && iPrefId!=6 && objInterface instanceof rsScsiPort && sMapType==1)
      iErr=err_bad_addr;
    // Check that the ID is either not in use, or in use by the same LSS (applies to scsi type storage maps only)
    if (iErr==err_none)
      if (objInterface instanceof rsScsiPort && asLssLa[iPrefId]!=-1 && asLssLa[iPrefId]!=oVol.owner().owner().logicalAddress())
        iErr=err_lss_addr;
    // Enforce LSS/volume number addressing for volume sets of type 0
    if (iErr==err_none)
      if (objInterface instanceof rsVolumeSet && ((rsVolumeSet)objInterface).type()==0) {
        // Example: an LSS at logical address 17 holding volume 5 needs LUN (1<<8)+5 = 261. The
        // range check above has already run, so a computed value at or above iTotalLuns can never
        // match.
        iLssLa=oVol.owner().owner().logicalAddress()-16;
        iLssLa=(iLssLa<<8)+oVol.volumeNumber();
        if (iLssLa!=iPrefLun) iErr=err_bad_addr; }
    // Check that the address is not already in use
    if (iErr==err_none)
      if (alvStorMap[iPrefId][iPrefLun]!=null)
        iErr=err_dup_addr;
    // Everything checked out, add the volume to the map
    if (iErr==err_none) doAddVol(oVol, iPrefId, iPrefLun);
    return iErr;
  }

  // Common checks for adding a volume.  Checked here are the following:
  // that the volume does not already exist in the storage map
  // that there is a storage map type established
  // that the storage map type and vol type match
  // that an as400 map only gets volumes of size 4
  // that a fibre-channel map of type 1 does not get volumes of size 4
  // that a scsi map of type 1 does not get volumes of size 27
  // @param oVol The volume to checked for validity
  private synchronized int doAddVolCheck(rsLogicalVolume oVol) {
    int iErr=err_none;
    // The duplicate check comes first, so a volume already in the map reports err_dup_vol even if
    // its type or size is also wrong.
    if (contains(oVol)) iErr=err_dup_vol;
    if (iErr==err_none)
      if (sMapType==-1)
        iErr=err_no_type;
    if (iErr==err_none)
      if (sMapType!=oVol.volumeType().typeId())
        iErr=err_bad_type;
    // This rule applies to both scsi and volume set maps, since bAs400_580 is set by both
    // constructors.
    if (iErr==err_none && bAs400_580 && oVol.volumeSize().size()!=4)
      iErr=err_bad_size;
    if (iErr==err_none && sMapType==1 && bIsFC && oVol.volumeSize().size()==4)
      iErr=err_bad_size;
    if (iErr==err_none && sMapType==1 && bIsScsi && oVol.volumeSize().size()==27)
      iErr=err_bad_size;
    return iErr;
  }

  // Does the actual work of adding a volume. Perform the add on the
  // primitive data types, and add the volume to the hashtable.
  // @param oVol   The volume to add to the storage map
  // @param iId    The id at which to add the volume
  // @param iLun   The lun on which to add the volume
  private synchronized void doAddVol(rsLogicalVolume oVol, int iId, int iLun) {
    // No bounds or occupancy checks are done here. Callers must have validated the ID and LUN, or
    // an occupied slot is overwritten and the per-ID count drifts.
    aiLunsPerId[iId]++;
    alvStorMap[iId][iLun]=oVol;
    htLookup.put(oVol, new Integer((iId<<shft_id)+iLun));
    // Set the LSS that will associate with this ID ( for scsi busses only)
    if (objInterface instanceof rsScsiPort) {
      // After the checks the ID was either free or already held this LSS, so this either claims
      // the ID or rewrites the same value.
      asLssLa[iId]=(short)oVol.owner().owner().logicalAddress(); }
  }

  /**Removes a logical volume from the storage map.  If the volume is not found
     in the storage map then the method returns an error code of err_bad_vol.
     @return err_none if removed ok, err_bad_vol is Volume is not in the storage map
     */
  synchronized public int removeVolume(rsLogicalVolume oVol) {
    int iErr=err_none, iId=-1, iLun=-1;
    Integer oAddr=(Integer)htLookup.get(oVol);
    if (oAddr==null) iErr=err_bad_vol;
    else {
      iId=oAddr.intValue(); iLun=iId;
      iId=(iId&mask_id)>>>shft_id;
      iLun&=mask_lun;
      alvStorMap[iId][iLun]=null;
      htLookup.remove(oVol);
      // When the last LUN on an ID is removed, the ID becomes free for any LSS. This happens even
      // if the ID had been primed with an LSS, or was non_target in a volume set map.
      if ((--aiLunsPerId[iId])==0)
        asLssLa[iId]=-1; }
    return iErr;
  }

  /**Clear the storage map of all assignments.  If bNoCntrl is false, the map is
     primed with the current ID/LUN assignments of the interface.
     @param bNoCntrl  If true, no current assignments are loaded into the map
  */
  synchronized public void clear(boolean bNoCntrl) {
    rsScsiId oScsiId=null;
    int iId, iLun, i;
    short sLun;
    // Clear lookup table of volume assignments
    htLookup.clear();
    // Clear target array of volume assignments
    iId=iTotalIds-1;
    // Every ID is first reset to non_target. Only IDs defined on the port are reopened below, so
    // IDs the port lacks stay unusable.
    while (iId>=0) {
      aiLunsPerId[iId]=0;
      asLssLa[iId]=non_target;
      iLun=iTotalLuns-1;
      while (iLun>=0) {
        alvStorMap[iId][iLun]=null;
        iLun--; }
      iId--; }
    // Prime the volume addresses with bus configuration ID/LUN assignments, if this is a host storage map
    if (objInterface instanceof rsScsiPort) {
      rsScsiPort oPrt=(rsScsiPort)objInterface;
      i=oPrt.numberOfScsiIds()-1;
      while (i>=0) {
        // If this is an initiator then the LSS is not used
        if (oPrt.scsiId(i).isInitiatorId()) asLssLa[oPrt.scsiId(i).idNumber()]=non_target;
        // Without priming, the ID is left free for any LSS
        else if (bNoCntrl) asLssLa[oPrt.scsiId(i).idNumber()]=-1;
        // Load the current ID/LUN assignments
        else {
          oScsiId=oPrt.scsiId(i);
          iId=oScsiId.idNumber();
          // Counts and LUN numbers come straight from the port. A LUN number at or above
          // iTotalLuns throws ArrayIndexOutOfBoundsException.
          aiLunsPerId[iId]=oScsiId.numberOfLuns(); 
          if (oScsiId.getLSS()!=null) asLssLa[iId]=(short)oScsiId.getLSS().logicalAddress();
          else asLssLa[iId]=-1;
          iLun=oScsiId.numberOfLuns()-1;
          while (iLun>=0) {
            sLun=oScsiId.lun(iLun).lunNumber();
            alvStorMap[iId][sLun]=oScsiId.lun(iLun).logicalVolume();
            htLookup.put(alvStorMap[iId][sLun], new Integer((iId<<shft_id)+sLun));
            iLun--; } }
        i--; } } 
    // Prime the volume addresses with volume addressing, if this is a volume set storage map
    else if (objInterface instanceof rsVolumeSet && !bNoCntrl) {
      rsVolumeSet oVS=(rsVolumeSet)objInterface; 
      // Volume sets use only ID 0, so the packed key is just the LUN.
      aiLunsPerId[0]=oVS.numberOfVolumes();
      i=oVS.numberOfVolumes()-1;
      while (i>=0) {
        sLun=oVS.lunNumber(i);
        alvStorMap[0][sLun]=oVS.volume(i);
        htLookup.put(alvStorMap[0][sLun], new Integer(sLun));
        i--; } }
  }

  /**Returns if the storage map contains the volume passed to it.
     @return True if the volume is in the map, false otherwise
  */
  public boolean contains(rsLogicalVolume oVol) {
    // The lookup relies on the volume's equals and hashCode.
    return htLookup.containsKey(oVol);
  }

  /**Returns the next available ID for a volume.  For scsi ports the IDs are tried
     in the order of rsScsiPort.idPriority, taking the first ID that is free or
     holds the volume's LSS and still has room for a LUN.  For volume sets the
     first ID with room for a LUN is taken.
     @param oVol	The volume to search for a preferred ID
     @return the ID to use for adding this volume, or -1 if none available
  */
  synchronized public int getPreferredId(rsLogicalVolume oVol) {
    int iId=-1, iVsLsa=oVol.owner().owner().logicalAddress(), i;
    // Use the next available ID for this LSS on parallel scsi
    if (objInterface instanceof rsScsiPort) {
      i=0;
      while (iId==-1 && i<rsScsiPort.idPriority.length) {
        // An ID is taken only if it exists in this map, is free or already owned by the volume's
        // LSS, and still has a spare LUN.
        if (rsScsiPort.idPriority[i]<iTotalIds 
            && (asLssLa[rsScsiPort.idPriority[i]]==-1 || asLssLa[rsScsiPort.idPriority[i]]==iVsLsa)
            && aiLunsPerId[rsScsiPort.idPriority[i]]<iTotalLuns) {
          // Maps of volume type 1 may only use ID 6
          if (sMapType==1 && rsScsiPort.idPriority[i]!=6) iId=-1;
          else iId=rsScsiPort.idPriority[i]; }
        i++; } } 
    // Volume sets use the next available ID 
    else if (objInterface instanceof rsVolumeSet) {
      i=0;
      while (iId==-1 && i<iTotalIds) {
        if (aiLunsPerId[i]<iTotalLuns) iId=i;
        i++; } }
    return iId;
  }

  /**Returns the next available LUN for a volume on a given ID.  For volume sets
     of type 0 the LUN is formed from the volume's LSS and volume number, otherwise
     the first free LUN on the ID is used.
     @return the next available LUN, or -1 if none is available on the ID
  */
  synchronized public int getPreferredLun(rsLogicalVolume oVol, int iId) {
    // The same -16 offset is used in addVolume, so a LUN computed here passes the type-0 check
    // there.
    int iLun=-1, iVsLsa=oVol.owner().owner().logicalAddress()-16;
    // For volume sets of type 0 the LSS and volume number form the lun address
    if (objInterface instanceof rsVolumeSet && ((rsVolumeSet)objInterface).type()==0)
      iLun=(iVsLsa<<8)+oVol.volumeNumber();
    else {
      int i=0;
      while (iLun==-1 && i<iTotalLuns) {
        // Takes the lowest empty LUN, so earlier gaps are filled before later slots. Returns -1
        // when the ID is full.
        if (alvStorMap[iId][i]==null) iLun=i;
        i++; } }
    return iLun;
  }

  /**Tests if the storage map has a gap in its LUN assignments.  
     @return true if the storage map has one or more lun gaps
     */
  synchronized public boolean hasLunGap() {
    // A gap is an empty LUN followed by an occupied one on the same ID; trailing empty LUNs do not
    // count. For example, LUNs 0 and 2 used with LUN 1 empty is a gap.
    boolean bFound=false;
    int iId, iLun;
    boolean bGap=false;
    iId=0;
    while (!bFound && iId<iTotalIds) {
      bGap=false;
      iLun=0;
      while (!bFound && iLun<iTotalLuns) {
        if (bGap && alvStorMap[iId][iLun]!=null) bFound=true;
        else bGap=alvStorMap[iId][iLun]==null;
        iLun++; }
      iId++; }
    return bFound;
  }

  /**Test if the storage map contains a gap in LUN assignments that is new compared
     to the current assignments of the interface.
     @return true if there is a new lun gap
     @see #hasLunGap
  */
  synchronized public boolean hasNewLunGap() {
    // iGapPh is reset for each ID but iHasPh is not. Only the value 4 matters, and it ends the
    // search, so a 3 carried over from an earlier ID changes nothing.
    boolean bFound=false;
    int iId, iLun, iGapPh, iHasPh;
    rsStorMap oPrv=null;
    iId=0; iHasPh=iGapPh=0;
    // Clone to get the private variables, then re-prime with the current assignments
    oPrv=(rsStorMap)clone();
    oPrv.clear(false);
    while (!bFound && iId<iTotalIds) {
      iLun=0; iGapPh=0;
      while (!bFound && iLun<iTotalLuns) {
        // Only look once an empty LUN has been seen on this ID
        if (iGapPh!=0 || alvStorMap[iId][iLun]==null) {
          // Empty LUN: 1 if also empty before, 2 if it held a volume before
          if (alvStorMap[iId][iLun]==null) {
            if (oPrv.alvStorMap[iId][iLun]==null) iGapPh=Math.max(1, iGapPh);
            else iGapPh=2; }
          // Volume after a gap: 3 if it was there before, 4 if it is new
          else {
            if (oPrv.alvStorMap[iId][iLun]!=null) iHasPh=Math.max(3, iHasPh);
            else iHasPh=4;
            // A gap is new if a volume after it is new, or if the gap includes a LUN that held a
            // volume before. A volume that was already there after an old gap does not count.
            if (iHasPh==4 || iGapPh==2) bFound=true; } }
        iLun++; }
      iId++; }
    oPrv=null;
    return bFound;
  }

  // INTERFACE rsDeepCloneable METHODS
  /**Returns a clone of this object*/
  public synchronized Object clone() {
    rsStorMap oNew=null;
    int iId, iLun;
    try {
      // super.clone copies the scalars and objInterface but would share the arrays and table,
      // which are replaced below.
      oNew=(rsStorMap)super.clone();
      // The table copy is shallow, so the volumes and Integers are shared with this map.
      oNew.htLookup=(Hashtable)htLookup.clone();
      // Copy the arrays individually so the clone does not share them
      oNew.aiLunsPerId=new int[iTotalIds];
      oNew.asLssLa=new short[iTotalIds];
      // Fresh rows let the clone's assignments change independently, while the volume objects
      // themselves stay shared.
      oNew.alvStorMap=new rsLogicalVolume[iTotalIds][iTotalLuns];
      iId=iTotalIds-1;
      while (iId>=0) {
        oNew.asLssLa[iId]= asLssLa[iId];
        oNew.aiLunsPerId[iId]= aiLunsPerId[iId];
        iLun=iTotalLuns-1;
        while (iLun>=0) {
           oNew.alvStorMap[iId][iLun]=alvStorMap[iId][iLun];
           iLun--; }
        iId--; } 
    } catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
    // Null if super.clone threw.
    return oNew;
  }
}
