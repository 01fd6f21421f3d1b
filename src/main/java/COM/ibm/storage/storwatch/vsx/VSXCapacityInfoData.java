package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.MessageWriter;

import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

import torrivo.info.rsAdapterCard;
import torrivo.info.rsClusterProcessor;
import torrivo.info.rsControlUnit;
import torrivo.info.rsDiskArray;
import torrivo.info.rsDiskDriveModule;
import torrivo.info.rsDiskGroup;
import torrivo.info.rsFCPort;
import torrivo.info.rsHostData;
import torrivo.info.rsIOBay;
import torrivo.info.rsLogicalRank;
import torrivo.info.rsLogicalSubSystem;
import torrivo.info.rsLogicalVolume;
import torrivo.info.rsPort;
import torrivo.info.rsScsiId;
import torrivo.info.rsScsiLun;
import torrivo.info.rsScsiPort;
import torrivo.info.rsSsaLoop;
import torrivo.info.rsTorrivo;
import torrivo.info.rsVolumeSet;
import torrivo.info.rsVolumeSize;
import torrivo.info.rsVolumeType;

/**
 * The capacity of a storage server, taken from its configuration (rsTorrivo): its clusters
 * (VSXCClusterData), the CU images of its S/390 (CKD) part with their volumes by type
 * (VSXCCuiData), its open-system hosts with the volumes they reach (VSXCHostData), its SCSI and
 * fibre channel ports with their hosts (VSXCPortData), its disk modules by size and the fixed
 * block, CKD and unformatted totals.
 */
public class VSXCapacityInfoData
{
	private static final String copyright = "(c) Copyright IBM Corporation 1999, 2000";

	/** Bytes of a 3390 cylinder (15 tracks of 112 sectors of 512 bytes). */
	static final double CYLINDER_BYTES = 15 * 112 * 512;

	private MessageWriter tr;
	private Vector clusters = new Vector();
	private Vector cuis = new Vector();
	private Vector hosts = new Vector();
	private Vector ports = new Vector();
	/** Disk modules: capacity in GB (Double) to count (Integer). */
	private Hashtable ddms = new Hashtable();
	private double fbGB, ckdGB, unformattedGB;

	public VSXCapacityInfoData(MessageWriter tr)
	{
		this.tr = tr;
	}

	/**
	 * Fills the capacity data from the configuration, whose objects must be linked
	 * (rsTorrivo.performLink).
	 */
	public void extractCapacityData(rsTorrivo torrivo) throws UnknownHostException
	{
		tr.traceEntry(getClass().getName() + ".extractCapacityData");
		for (int i = 0; i < torrivo.numberOfClusters(); i++) {
			rsClusterProcessor cp = torrivo.cluster(i);
			clusters.addElement(new VSXCClusterData(cp.serialNumber(), cp.cluster(),
				cp.amountOfRAM(), cp.amountOfNVS(), cp.amountOfPS()));
		}

		// logical view: fixed block LSSs and CU images, their ranks and volumes
		for (int l = 0; l < torrivo.numberOfLSSs(); l++) {
			rsLogicalSubSystem lss = torrivo.lss(l);
			boolean ckd = lss instanceof rsControlUnit;
			VSXCCuiData cui = null;
			double totalGB = 0, assignedGB = 0;
			long assignedCyl = 0, raidCyl = 0;
			Vector types = new Vector();
			int[][] volSum = new int[rsVolumeType.last_type][VSXCCuiData.volSumStatNo];
			if (ckd) {
				rsControlUnit cu = (rsControlUnit)lss;
				cui = new VSXCCuiData(cu.imageNumber(), cu.ssid(), cu.emulationType(), cu.isPavEnabled());
			}
			for (int r = 0; ; r++) {
				rsLogicalRank rank;
				try {
					rank = lss.logicalRank(r);
				} catch (ArrayIndexOutOfBoundsException e) {
					break;
				}
				double rankGB = usableGB(rank.diskGroup());
				boolean raid = rank.diskGroup() instanceof rsDiskArray
					&& ((rsDiskArray)rank.diskGroup()).width() != rsDiskArray.rank_jbod;
				if (ckd)
					ckdGB += rankGB;
				else
					fbGB += rankGB;
				totalGB += rankGB;
				for (int v = 0; v < rank.numberOfVolumes(); v++) {
					rsLogicalVolume vol = rank.volume(v);
					assignedGB += vol.volumeSize().gigaBytes();
					if (!ckd)
						continue;
					long cyl = cylinders(vol.volumeSize());
					assignedCyl += cyl;
					String name = vol.volumeType().typeString();
					if (!types.contains(name))
						types.addElement(name);
					int[] sum = volSum[types.indexOf(name)];
					sum[VSXCCuiData.totVols]++;
					sum[VSXCCuiData.totVolCyls] += cyl;
					if (raid) {
						sum[VSXCCuiData.totRaidVolCyls] += cyl;
						raidCyl += cyl;
					} else {
						sum[VSXCCuiData.totNonRaidVolCyls] += cyl;
					}
				}
			}
			if (ckd) {
				long totalCyl = Math.round(totalGB * 1.0E9 / CYLINDER_BYTES);
				String[] names = new String[types.size()];
				types.copyInto(names);
				cui.addCapacityStats(totalGB, totalCyl, assignedGB, assignedCyl, totalGB - assignedGB,
					totalCyl - assignedCyl, raidCyl, volSum, names, names.length, tr);
				cuis.addElement(cui);
			}
		}

		// disk modules on the loops of the device adapters; arrays without a rank are unformatted
		Vector groups = new Vector();
		for (int d = 0; ; d++) {
			rsAdapterCard da;
			try {
				da = torrivo.deviceAdapter(d);
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			}
			for (int p = 0; p < da.numberOfPorts(); p++) {
				if (!(da.port(p) instanceof rsSsaLoop))
					continue;
				rsSsaLoop loop = (rsSsaLoop)da.port(p);
				for (int m = 0; ; m++) {
					rsDiskDriveModule ddm;
					try {
						ddm = loop.diskDriveModule(m);
					} catch (ArrayIndexOutOfBoundsException e) {
						break;
					}
					Double size = new Double(ddm.capacity());
					Integer count = (Integer)ddms.get(size);
					ddms.put(size, new Integer(count == null ? 1 : count.intValue() + 1));
					rsDiskGroup group = ddm.owningGroup();
					if (group instanceof rsDiskArray && ((rsDiskArray)group).logicalRank() == null
						&& !groups.contains(group)) {
						groups.addElement(group);
						unformattedGB += usableGB(group);
					}
				}
			}
		}

		// hosts reaching each volume, for the shared counts
		Hashtable volumeHosts = new Hashtable();
		for (int h = 0; h < torrivo.numberOfHosts(); h++) {
			rsHostData host = torrivo.host(h);
			Vector vols = hostVolumes(host);
			for (int v = 0; v < vols.size(); v++) {
				Vector reaching = (Vector)volumeHosts.get(vols.elementAt(v));
				if (reaching == null)
					volumeHosts.put(vols.elementAt(v), reaching = new Vector());
				if (!reaching.contains(host))
					reaching.addElement(host);
			}
		}

		// the SCSI and fibre channel ports of the host adapters, numbered by their place in ports
		Hashtable scsiIdPort = new Hashtable();
		Hashtable portHosts = new Hashtable();
		for (int b = 0; ; b++) {
			rsIOBay bay;
			try {
				bay = torrivo.bay(b);
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			}
			for (int c = 0; c < bay.numberOfAdapterCards(); c++) {
				rsAdapterCard card = bay.adapterCard(c);
				for (int p = 0; p < card.numberOfPorts(); p++) {
					rsPort port = card.port(p);
					if (!(port instanceof rsScsiPort || port instanceof rsFCPort))
						continue;
					Integer portNumber = new Integer(ports.size());
					Vector hostNames = new Vector();
					Vector hostWwpns = new Vector();
					short topology = -1;
					String wwpn = "";
					if (port instanceof rsFCPort) {
						rsFCPort fcp = (rsFCPort)port;
						topology = fcp.topology();
						wwpn = fcp.wwpn();
						for (int i = 0; i < fcp.numberOfHosts(); i++) {
							hostNames.addElement(hostName(fcp.host(i)));
							hostWwpns.addElement(fcp.host(i).wwpn());
						}
					} else {
						// filled below from the hosts' SCSI IDs
						for (int i = 0; i < ((rsScsiPort)port).numberOfScsiIds(); i++)
							scsiIdPort.put(((rsScsiPort)port).scsiId(i), portNumber);
						portHosts.put(portNumber, hostNames);
					}
					String portId = bay.bayNumber() + "-" + card.slot() + "-" + (char)('A' + p);
					ports.addElement(new VSXCPortData(bay.bayNumber(), card.slot(), portId,
						card.clusterAffinity(), topology, wwpn, hostWwpns, hostNames));
				}
			}
		}
		// SCSI hosts of each port: a port with more than one is daisy chained
		for (int h = 0; h < torrivo.numberOfHosts(); h++) {
			rsHostData host = torrivo.host(h);
			for (int i = 0; i < host.numberOfInterfaces(); i++) {
				Integer port = (Integer)scsiIdPort.get(host.hostInterface(i));
				Vector names = port == null ? null : (Vector)portHosts.get(port);
				if (names != null && !names.contains(hostName(host)))
					names.addElement(hostName(host));
			}
		}

		for (int h = 0; h < torrivo.numberOfHosts(); h++) {
			rsHostData host = torrivo.host(h);
			if (!host.isScsiAttached() && !host.isFibreAttached())
				continue;
			short attach = host.isFibreAttached() ? rsHostData.attach_fc : rsHostData.attach_scsi;
			VSXCHostData hd = new VSXCHostData(hostName(host), host.hostType(), false, tr,
				host.fcCapability(), host.wwpn(), attach);
			if (host.isFibreAttached()) {
				rsVolumeSet vs = host.volumeSet();
				for (int v = 0; vs != null && v < vs.numberOfVolumes(); v++) {
					rsLogicalVolume vol = vs.volume(v);
					boolean shared = ((Vector)volumeHosts.get(vol)).size() > 1;
					hd.updateFcHostCapacity(vol.volumeSize().gigaBytes(), shared);
					hd.addFcAttachedVd(volumeId(vol));
				}
			} else {
				for (int i = 0; i < host.numberOfInterfaces(); i++) {
					if (!(host.hostInterface(i) instanceof rsScsiId))
						continue;
					rsScsiId id = (rsScsiId)host.hostInterface(i);
					Integer port = (Integer)scsiIdPort.get(id);
					boolean daisy = port != null && ((Vector)portHosts.get(port)).size() > 1;
					for (int n = 0; n < id.numberOfLuns(); n++) {
						rsLogicalVolume vol = id.lun(n).logicalVolume();
						if (vol == null)
							continue;
						boolean shared = ((Vector)volumeHosts.get(vol)).size() > 1;
						hd.updateHostCapacity(vol.volumeSize().gigaBytes(), shared, daisy);
						hd.addLogicalVolume(volumeId(vol), daisy, port == null ? 0 : port.intValue());
					}
				}
			}
			hosts.addElement(hd);
		}
		tr.traceExit(getClass().getName() + ".extractCapacityData");
	}

	/** The volumes a host reaches: over its SCSI IDs' LUNs, or its volume set. */
	private static Vector hostVolumes(rsHostData host)
	{
		Vector vols = new Vector();
		for (int i = 0; i < host.numberOfInterfaces(); i++) {
			Object o = host.hostInterface(i);
			if (o instanceof rsScsiId) {
				for (int n = 0; n < ((rsScsiId)o).numberOfLuns(); n++) {
					rsScsiLun lun = ((rsScsiId)o).lun(n);
					if (lun.logicalVolume() != null)
						vols.addElement(lun.logicalVolume());
				}
			} else if (o instanceof rsVolumeSet) {
				for (int v = 0; v < ((rsVolumeSet)o).numberOfVolumes(); v++)
					vols.addElement(((rsVolumeSet)o).volume(v));
			}
		}
		return vols;
	}

	/** The host name, else the name shown for the host. */
	static String hostName(rsHostData host)
	{
		String name = host.hostname();
		return (name == null || name.trim().length() == 0) ? host.displayName() : name.trim();
	}

	/** The volume ID: LSS address and volume number, as four hexadecimal digits. */
	static String volumeId(rsLogicalVolume vol)
	{
		int id = (vol.owner().owner().logicalAddress() << 8) + vol.volumeNumber();
		return Integer.toHexString(0x10000 + id).substring(1).toUpperCase();
	}

	/** The cylinders of a 3390 volume; 0 for other types. */
	static long cylinders(rsVolumeSize size)
	{
		short type = size.type().typeId();
		if (type < rsVolumeType.vol_3390_2)
			return 0;
		return size.sectors() / new rsVolumeSize(1L, size.type().trackFormat(), type).sectors();
	}

	/** The capacity a disk group holds for data: parity and spare modules left out. */
	static double usableGB(rsDiskGroup group)
	{
		if (group == null || group.numberOfDdms() == 0)
			return 0;
		int dataDisks = group.numberOfDdms();
		if (group instanceof rsDiskArray) {
			short width = ((rsDiskArray)group).width();
			if (width == rsDiskArray.rank_6PS)
				dataDisks = 6;
			else if (width == rsDiskArray.rank_7P)
				dataDisks = 7;
		}
		return group.capacity() / group.numberOfDdms() * dataDisks;
	}

	public Vector getClusters() { return clusters; }
	public Vector getCuis() { return cuis; }
	public Vector getHosts() { return hosts; }
	public Vector getPorts() { return ports; }
	public Hashtable getDdms() { return ddms; }
	public int getFbGB() { return (int)Math.round(fbGB); }
	public int getCkdGB() { return (int)Math.round(ckdGB); }
	public int getUnformattedGB() { return (int)Math.round(unformattedGB); }
	public int getTotalGB() { return getFbGB() + getCkdGB() + getUnformattedGB(); }
}
