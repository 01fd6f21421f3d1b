package torrivo.info;

import java.io.Serializable;

//------------------------------------------------------------------------------
/** The information object of a storage server: its vital product data,
 * physical view (clusters, racks, I/O bays with their host adapters, device
 * adapters with their disk loops), logical view (LSSs, ranks, volumes, volume
 * sets), hosts, rules, problems, accounts and performance statistics.
 * <p>Copies made for clients keep only the lists asked for, and their
 * objects are detached from each other; performLink attaches them again.
 * Changes are queued as actions on the action list and sent in a set request.
 */
//------------------------------------------------------------------------------
public class rsTorrivo implements Cloneable, Serializable {
    /** Lists of WWPNs (rsWWPN), problems (rsProblemData), hosts (rsHostData),
     * LSSs (rsLogicalSubSystem), I/O bays (rsIOBay), device adapters
     * (rsSsaAdapter), racks (rsRack), clusters (rsClusterProcessor),
     * accounts (rsUserAccount), queued actions (rsActionItem) and volume sets
     * (rsVolumeSet). */
    rsInfoVector ivWWPNs, ivProblems, ivHosts, ivLSS, ivIOBays, ivDas,
                 ivRacks, ivClusters, ivAccounts, ivActionList, ivVolSets;

    /** Vital product data */
    rsVPD vpd;

    /** Time of this information, of the status fields and of the problem list */
    rsSimpleDate datTOD, datStatus, datProblems;

    /** Maximum number of slots of an I/O bay */
    short sMaxSlots;

    /** Change counts of the storage server for each kind of information */
    long lSetCount_fclc, lSetCount_hosttype, lSetCount_fcport, lSetCount_intr,
         lSetCount_ioconfig, lSetCount_service, lSetCount_pagers, lSetCount_problems,
         lSetCount_user, lSetCount_offload, lSetCount_cluster, lSetCount_lic;

    /** Problem notification configuration */
    rsPNConfig pncConf;

    /** Performance statistics */
    rsPerfStats psPerf;

    /** Configuration rules */
    rsRules rlRules;

    /** Set order of host actions (fibre channel initiators) */
    static final int order_hosts = 20;

    /** Set order of volume set actions */
    static final int order_volsets = 21;
    static final long serialVersionUID = -1779521262458707411L;

    /** Creates an empty information object whose lists start with the
     * given capacity. */
    public rsTorrivo(int iCapacity) {
      ivWWPNs = new rsInfoVector(iCapacity, 8); ivProblems = new rsInfoVector(iCapacity, 8);
      ivHosts = new rsInfoVector(iCapacity, 8); ivLSS = new rsInfoVector(iCapacity, 8);
      ivIOBays = new rsInfoVector(iCapacity, 8); ivDas = new rsInfoVector(iCapacity, 8);
      ivRacks = new rsInfoVector(iCapacity, 8); ivClusters = new rsInfoVector(iCapacity, 8);
      ivAccounts = new rsInfoVector(iCapacity, 8); ivActionList = new rsInfoVector(iCapacity, 8);
      ivVolSets = new rsInfoVector(iCapacity, 8);
      vpd = new rsVPD();
      datTOD = new rsSimpleDate(); datStatus = new rsSimpleDate(); datProblems = new rsSimpleDate();
      sMaxSlots = 4;
      pncConf = new rsPNConfig(); psPerf = new rsPerfStats(); rlRules = new rsRules();}

    /** Creates an empty information object reporting the given interface
     * version (the version of the Info Server). */
    public rsTorrivo(String strVersion) {this(8); vpd.strVersion = strVersion;}

    //----------------------------------------------------------- accessors

    /** Returns the vital product data. */
    public final rsVPD vpd() {return vpd;}

    /** Returns the configuration rules. */
    public final rsRules rules() {return rlRules;}

    /** Returns the performance statistics. */
    public final rsPerfStats performanceStats() {return psPerf;}

    public int numberOfClusters() {return ivClusters.size();}
    public final rsClusterProcessor cluster(int i) {return (rsClusterProcessor)ivClusters.elementAt(i);}
    public int numberOfRacks() {return ivRacks.size();}
    public final rsRack rack(int i) {return (rsRack)ivRacks.elementAt(i);}
    public final rsIOBay bay(int i) {return (rsIOBay)ivIOBays.elementAt(i);}
    public final rsAdapterCard deviceAdapter(int i) {return (rsAdapterCard)ivDas.elementAt(i);}
    public int numberOfHosts() {return ivHosts.size();}
    public final rsHostData host(int i) {return (rsHostData)ivHosts.elementAt(i);}
    public int numberOfVolumeSets() {return ivVolSets.size();}
    public final rsVolumeSet volumeSet(int i) {return (rsVolumeSet)ivVolSets.elementAt(i);}
    public int numberOfLSSs() {return ivLSS.size();}
    public final rsLogicalSubSystem lss(int i) {return (rsLogicalSubSystem)ivLSS.elementAt(i);}

    //------------------------------------------------------------- actions

    /** Removes every queued action. */
    public synchronized void clearActionList() {ivActionList.removeAllElements();}

    /** Queues the definition of a host.
     * @param strName display name
     * @param sType host type (see rsHostData)
     * @param sAttach attachment flags (see rsHostData)
     * @param strWWPN WWPN of a fibre channel host, or null
     * @param strHostName host name or IP address, or null
     * @param strDesc description, or null */
    public synchronized void addHost(String strName, short sType, short sAttach,
                                     String strWWPN, String strHostName, String strDesc) {
      rsHostData host = new rsHostData();
      host.strDisplayName = strName; host.sType = sType; host.sAttach = sAttach;
      if (strWWPN != null) host.strWWPN = strWWPN;
      if (strHostName != null) host.strHostName = strHostName;
      if (strDesc != null) host.strDesc = strDesc;
      rsActionItem item = new rsActionItem(order_hosts, rsActionItem.add, null);
      item.addParm(host);
      ivActionList.addElement(item);}

    /** Queues the removal of the host with the given display name; nothing
     * is queued if there is no such host. */
    public synchronized void removeHost(String strName) {
      for (int i=ivHosts.size()-1; i>=0; --i)
        if (host(i).displayName().equals(strName)) {
          rsActionItem item = new rsActionItem(order_hosts, rsActionItem.remove, null);
          item.addParm(host(i));
          ivActionList.addElement(item);
          return;}}

    /** Queues the removal of a volume set. */
    public synchronized void removeVolumeSet(rsVolumeSet vs) {
      rsActionItem item = new rsActionItem(order_volsets, rsActionItem.remove, null);
      item.addParm(vs);
      ivActionList.addElement(item);}

    /** Queues the change of the performance statistics offload (order 17):
     * whether it is on, the receiver and its port, and the frequency in seconds. */
    public synchronized void setStatsConfig(rsStatsConfig sc) {
      rsActionItem item = new rsActionItem(17, rsActionItem.modify, null);
      item.addParm("offload");
      item.addParm(sc);
      ivActionList.addElement(item);}

    /** Returns the queued actions, the parameter list of a set request. */
    public final rsInfoVector actionList() {return ivActionList;}

    /** Returns the return code of the queued action at the given index
     * (-1 while it has not been performed). */
    public final short actionResult(int i) {return ((rsActionItem)ivActionList.elementAt(i)).sReturnCode;}

    /** Returns the authority level a set request needs: 8 (administrator)
     * for expert requests (type bit 0x20000), user accounts (order 7) and
     * the service settings (orders 12 to 16); 0x10 (operator) when it only
     * cancels problems (order 8) or prints (order 19); 4 (configuration)
     * otherwise. */
    public static int getAuthLevel(int iType, rsInfoVector parms) {
      int iLevel = 0x10;
      if ((iType & 0x20000) != 0) return 8;
      for (int i=parms.size()-1; i>=0; --i) {
        int iOrder = ((rsActionItem)parms.elementAt(i)).iSetOrder;
        if (iOrder == 7 || (iOrder >= 12 && iOrder <= 16)) return 8;
        if (iOrder != 8 && iOrder != 19) iLevel = 4;}
      return iLevel;}

    /** Sets the results, return objects and parameters of the actions back
     * to those of the copy taken before they were performed. */
    public static void resetActionResults(rsInfoVector parms, rsInfoVector original) {
      for (int i=Math.min(parms.size(), original.size())-1; i>=0; --i) {
        rsActionItem item = (rsActionItem)parms.elementAt(i);
        rsActionItem orig = (rsActionItem)original.elementAt(i);
        item.sReturnCode = orig.sReturnCode;
        item.returnObject = orig.returnObject;
        item.ivParms = orig.ivParms;}}

    //------------------------------------------------------------- linking

    /** Attaches the objects of the physical view to their owners: cards to
     * bays, ports to cards, SCSI IDs to ports, and the drawers, disk groups
     * and disk drive modules of each loop to each other. */
    public synchronized void linkPhysicalObjects() {
      for (int b=ivIOBays.size()-1; b>=0; --b)
        for (int c=bay(b).ivAdapterCards.size()-1; c>=0; --c) {
          bay(b).adapterCard(c).iobOwner = bay(b);
          linkPorts(bay(b).adapterCard(c));}
      for (int d=ivDas.size()-1; d>=0; --d) linkPorts(deviceAdapter(d));}

    private void linkPorts(rsAdapterCard card) {
      for (int p=card.numberOfPorts()-1; p>=0; --p) {
        rsPort port = card.port(p);
        port.acOwner = card;
        if (port instanceof rsScsiPort)
          for (int i=((rsScsiPort)port).numberOfScsiIds()-1; i>=0; --i)
            ((rsScsiPort)port).scsiId(i).scpOwner = (rsScsiPort)port;
        if (port instanceof rsSsaLoop) linkLoop((rsSsaLoop)port);}}

    private void linkLoop(rsSsaLoop loop) {
      for (int d=loop.ivDrawers.size()-1; d>=0; --d) {
        rsDiskDrawer drawer = (rsDiskDrawer)loop.ivDrawers.elementAt(d);
        drawer.ssalOwner = loop;
        for (int i=drawer.numberOfDDMs()-1; i>=0; --i) drawer.diskDriveModule(i).dwOwner = drawer;}
      for (int g=loop.ivGroups.size()-1; g>=0; --g) {
        rsDiskGroup group = (rsDiskGroup)loop.ivGroups.elementAt(g);
        group.sslOwner = loop;
        for (int i=group.numberOfDdms()-1; i>=0; --i) group.ddm(i).dgOwner = group;
        if (group instanceof rsDiskJbodGroup)
          for (int i=((rsDiskJbodGroup)group).numberOfItems()-1; i>=0; --i)
            ((rsDiskJbodGroup)group).item(i).djgOwner = (rsDiskJbodGroup)group;}}

    /** Attaches the objects of the logical view: ranks to their LSS and disk
     * group, volumes to their rank, volume sets and SCSI LUNs to their
     * volumes, and control units to the ESCON ports. */
    public synchronized void linkLogicalObjects() {
      rsInfoVector ivEscon = new rsInfoVector(), ivCUs = new rsInfoVector();
      for (int l=ivLSS.size()-1; l>=0; --l) {
        rsLogicalSubSystem lss = lss(l);
        if (lss instanceof rsControlUnit) {ivCUs.addElement(lss); lss.ivTargets = ivEscon;}
        for (int r=lss.ivLogicalRanks.size()-1; r>=0; --r) {
          rsLogicalRank rank = lss.logicalRank(r);
          rank.lssOwner = lss;
          rank.dgGroup = diskGroup(rank.sGroupNumber);
          if (rank.dgGroup instanceof rsDiskArray) ((rsDiskArray)rank.dgGroup).lrRank = rank;
          if (rank.dgGroup instanceof rsDiskJbodGroup)
            for (int i=((rsDiskJbodGroup)rank.dgGroup).numberOfItems()-1; i>=0; --i)
              ((rsDiskJbodGroup)rank.dgGroup).item(i).lrRank = rank;
          for (int v=rank.numberOfVolumes()-1; v>=0; --v) rank.volume(v).lrOwner = rank;}}
      for (int s=ivVolSets.size()-1; s>=0; --s) {
        rsVolumeSet vs = volumeSet(s);
        vs.ivVolumes = new rsInfoVector(vs.ivVols.size()+1, 8);
        for (int v=0; v<vs.ivVols.size(); ++v) {
          rsLogicalVolume vol = volume(((Integer)vs.ivVols.elementAt(v)).intValue());
          if (vol != null) vs.ivVolumes.addElement(vol);}}
      for (int b=ivIOBays.size()-1; b>=0; --b)
        for (int c=bay(b).numberOfAdapterCards()-1; c>=0; --c)
          for (int p=bay(b).adapterCard(c).numberOfPorts()-1; p>=0; --p) {
            rsPort port = bay(b).adapterCard(c).port(p);
            if (port instanceof rsEsconPort) {ivEscon.addElement(port); ((rsEsconPort)port).ivCUs = ivCUs;}
            if (port instanceof rsScsiPort)
              for (int i=((rsScsiPort)port).numberOfScsiIds()-1; i>=0; --i)
                for (int n=((rsScsiPort)port).scsiId(i).numberOfLuns()-1; n>=0; --n) {
                  rsScsiLun lun = ((rsScsiPort)port).scsiId(i).lun(n);
                  lun.lvVolume = volume(lun.iVolId);}}}

    // The disk group with the given number on any loop, or null.
    private rsDiskGroup diskGroup(short sNumber) {
      for (int d=ivDas.size()-1; d>=0; --d)
        for (int p=deviceAdapter(d).numberOfPorts()-1; p>=0; --p)
          if (deviceAdapter(d).port(p) instanceof rsSsaLoop) {
            rsSsaLoop loop = (rsSsaLoop)deviceAdapter(d).port(p);
            for (int g=loop.ivGroups.size()-1; g>=0; --g)
              if (((rsDiskGroup)loop.ivGroups.elementAt(g)).sGroupNumber == sNumber)
                return (rsDiskGroup)loop.ivGroups.elementAt(g);}
      return null;}

    // The volume with the given ID ((LSS address << 8) + volume number), or null.
    private rsLogicalVolume volume(int iVolId) {
      for (int l=ivLSS.size()-1; l>=0; --l)
        if (lss(l).logicalAddress() == iVolId>>8)
          for (int v=lss(l).numberOfVolumes()-1; v>=0; --v)
            if (lss(l).volume(v).volumeNumber() == (iVolId & 0xff)) return lss(l).volume(v);
      return null;}

    /** Attaches hosts to the interfaces they use: SCSI IDs, fibre channel
     * ports in the host's protocol (only the ports named by WWPN in its port
     * filter, if it has one), ESCON ports, and its volume sets. */
    public synchronized void linkHostsToPorts() {
      for (int h=ivHosts.size()-1; h>=0; --h) {
        host(h).ivInterfaces = new rsInfoVector(4,4);
        host(h).ivFCPorts = host(h).isPortFilterOn() ? new rsInfoVector(4,4) : null;}
      for (int b=ivIOBays.size()-1; b>=0; --b)
        for (int c=bay(b).numberOfAdapterCards()-1; c>=0; --c)
          for (int p=bay(b).adapterCard(c).numberOfPorts()-1; p>=0; --p) {
            rsPort port = bay(b).adapterCard(c).port(p);
            if (port instanceof rsScsiPort)
              for (int i=((rsScsiPort)port).numberOfScsiIds()-1; i>=0; --i) {
                short sHost = ((rsScsiPort)port).scsiId(i).sHostResId;
                rsHostData host = sHost < 0 ? null : hostById(sHost); // -1: no host
                if (host != null) host.ivInterfaces.addElement(((rsScsiPort)port).scsiId(i));}
            if (port instanceof rsFCPort) {
              rsFCPort fcp = (rsFCPort)port;
              fcp.ivHosts = new rsInfoVector(4,4);
              for (int h=ivHosts.size()-1; h>=0; --h) {
                rsHostData host = host(h);
                boolean bUses = (fcp.isFcpEnabled() && host.isFibreAttached()) ||
                                (fcp.isFiconEnabled() && host.isFiconAttached());
                if (bUses && host.isPortFilterOn()) {
                  bUses = host.ivFCPortNames != null && host.ivFCPortNames.contains(fcp.wwpn());
                  if (bUses) host.ivFCPorts.addElement(fcp);}
                if (bUses) {fcp.ivHosts.addElement(host); host.ivInterfaces.addElement(fcp);}}}
            if (port instanceof rsEsconPort) {
              ((rsEsconPort)port).ivHosts = new rsInfoVector(2,2);
              for (int h=ivHosts.size()-1; h>=0; --h)
                if (host(h).isEsconAttached()) {
                  ((rsEsconPort)port).ivHosts.addElement(host(h));
                  host(h).ivInterfaces.addElement(port);}}}
      for (int s=ivVolSets.size()-1; s>=0; --s) {
        rsVolumeSet vs = volumeSet(s);
        vs.ivHosts = new rsInfoVector(vs.ivHostIds.size()+1, 2);
        for (int i=0; i<vs.ivHostIds.size(); ++i) {
          rsHostData host = hostById(((Integer)vs.ivHostIds.elementAt(i)).intValue());
          if (host != null) {vs.ivHosts.addElement(host); host.ivInterfaces.addElement(vs);}}}}

    // The host with the given record ID, or null.
    private rsHostData hostById(int iResId) {
      for (int h=ivHosts.size()-1; h>=0; --h) if (host(h).sResId == iResId) return host(h);
      return null;}

    /** Attaches all objects to each other, as needed after receiving a copy. */
    public void performLink() {
      linkPhysicalObjects();
      linkLogicalObjects();
      linkHostsToPorts();}

    /** Returns a copy of this object that shares the information objects but
     * has its own action list. */
    public synchronized Object clone() {
      rsTorrivo newObj = null;
      try{newObj = (rsTorrivo)super.clone();
        newObj.ivActionList = (rsInfoVector)ivActionList.clone();}
      catch (CloneNotSupportedException e) {e.printStackTrace(System.err);}
      return newObj;}

} // end declaration of class rsTorrivo
