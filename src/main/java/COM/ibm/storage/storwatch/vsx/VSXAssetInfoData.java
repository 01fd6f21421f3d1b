package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.MessageWriter;

import java.util.Vector;

import torrivo.info.rsClusterProcessor;
import torrivo.info.rsRack;
import torrivo.info.rsRules;
import torrivo.info.rsTorrivo;
import torrivo.info.rsVPD;

/**
 * Class to hold all data (about a Shark) that we need to fill in our page, 
 * once we get it from our Shark management class rsTorrivo.
 */
public class VSXAssetInfoData
{
	private static final String copyright = "(c) Copyright Example Vendor 1999, 2000";
	
	// Number of clusters in this Shark.
	private int   snNumberOfClusters ;

	// Number of racks in this Shark.
	private int   snNumberOfRacks ;

	// Shark model number from VPD (vital product data).
	private String vpdModelNumber ;

    // Shark cluster information.
	private Vector clusterList = new Vector() ;
    
    //  Expansion rack information (machine type & serial numberr).
    private Vector rackList    = new Vector() ;

	// Shark cluster information (RAM size, NVS size, processor speed).
	private int clusterRAM ;
	private int clusterNVS ;
	private int clusterPS ;

	// Shark rack machine type & serial number.
	private String rackID ;
	private String rackSerialNumber ;

	private MessageWriter  messageWriter ;
	
	// ESS Fibre Channel world wide node name (WWNN) from VPD.
	private String  vpdWwnn ;
	
	// ESS Fibre Channel access mode (-1 when no WWNN is reported).
	private short rulesFcAccessMode = 0 ;

	/**
	 * messageWriter must be non-null, because extraction traces through it.
	 */
	public VSXAssetInfoData(MessageWriter messageWriter) {
 		this.messageWriter = messageWriter ;
	}

	/**
	 * Extract specific data we need from the vital product data for the Shark.
	 * Specifically: Shark model number, number of clusters, number of racks,
	 * cluster objects, rack machine type, rack serial number.
	 * Additionally read the Fibre Channel access setting;
	 * null for WWNN means no access mode is read.
	 *
	 * @param	torrivo		The object containing all data about the Shark.
	 */
	public void extractAssetData(rsTorrivo torrivo) {
		
		messageWriter.traceEntry(getClass().getName() + ".extractAssetData");

		// Get VPD object from torrivo object.
		rsVPD vpd = torrivo.vpd();

		// Get rules object from torrivo object.
		rsRules rules = torrivo.rules();

		// Extract the Shark model number from the VPD.
		vpdModelNumber = vpd.modelNumber();

		// Extract the number of Shark clusters from the torrivo object.
		snNumberOfClusters = torrivo.numberOfClusters();

		// Extract the number of Shark expansion racks from the torrivo object.
		snNumberOfRacks = torrivo.numberOfRacks();
		
		// Extract the Fibre Channel WWNN and access mode from the Shark.
		vpdWwnn = vpd.wwnn();
		// The access mode is read only when a WWNN exists. Replacing a null WWNN with "" keeps
		// null out of the trace and out of getFcWwnn.
		rulesFcAccessMode = -1;
		if (vpdWwnn != null) {
			rulesFcAccessMode = rules.fcAccessMode();
		}
		else {
			vpdWwnn = "";
		}
		
		// Trace log the assets.
		Object[] vpdData = {vpd.machineType(), vpdModelNumber,
			vpd.serialNumber(), vpdWwnn, new Short(rulesFcAccessMode)};
		messageWriter.writeMsg("VSXAssetInfoData.vpdData", vpdData);
		String iface = vpd.interfaceVersion();
		System.out.println("AC Task Info:  ESS interfave version is: " + iface);


		// Both walks go from the highest index down to 0, so the lists hold clusters and racks in
		// descending index order. A count of 0 leaves a list empty.
		int j = snNumberOfClusters - 1;// index to walk clusters

		int k = snNumberOfRacks - 1; // index to walk racks

		// The lists are never cleared, so calling extractAssetData twice duplicates every entry.
		for ( ; j >= 0; j--) {
			// Get cluster object from Shark object.
			rsClusterProcessor myRscp = torrivo.cluster(j);
			Object clData[] = {myRscp.serialNumber(), new Integer(myRscp.cluster())};
			messageWriter.trace("VSXAssetInfoData.clusterData", clData);
			VSXACluster activeCluster = new VSXACluster(myRscp);
			clusterList.addElement(activeCluster);
		}
		for ( ; k >= 0 ; k--) {
			// Get rack object for the next rack, from the Shark object.
			rsRack rscrk = torrivo.rack(k);
			// After the loop, rackID and rackSerialNumber keep the values of rack 0, the last one
			// visited.
			rackID = rscrk.machineType();
			rackSerialNumber = rscrk.serialNumber();
			Object rkData[] = {rackID,rackSerialNumber};
			messageWriter.trace("VSXAssetInfoData.expansionData", rkData);
			VSXARack theRack = new VSXARack(rackID,rackSerialNumber);
			rackList.addElement(theRack);
		}
		messageWriter.traceExit(getClass().getName() +".extractAssetData");
	}
		
	public String getModelNumber() {
		return vpdModelNumber;
	}
	
	public int getNumberOfClusters() {
		return snNumberOfClusters;
	}

	public int getNumberOfRacks() {
		return snNumberOfRacks;
	}

	/**
	 * This returns the internal Vector itself, so changes made by a caller affect this object.
	 */
	public Vector getClusters() {
		return clusterList;
	}

	public Vector getRacks() {
		return rackList;
	}

	public String getFcWwnn() {
		return vpdWwnn;
	}

	public short getFcAccessMode() {
		return rulesFcAccessMode;
	}
}
