package COM.ibm.storage.storwatch.vsx;

import java.util.Vector;

/**
 *	This class is a data class for the IBM TotalStorage ESS Capacity Inquiry
 *	service.
 *
 *
 * Program Description:  This class is the object in the hierarchy of data used 
 *  in generating the Port Inquiry announce data document. Methods exist here to 
 *  access the data.
 */
public class VSXCPortData 
{
	private static final String copyright = "(c) Copyright IBM Corporation 2001";

	// here is the fields in the VSXCPortData object Class, data summary table entry
	private String    portId		= "";	// Port Bay/Card	Bushlot/ Busslot Format (bay(0..3) + 00-rrr) (SS_LL)
	private short     bay;							// port bay, from <iob>.iobid
	private short     card;               			// port card, from <iocard>.iolocation
	/**
	 * The constructor always overwrites these defaults with the values it is given.
	 */
	private short     clusteraff  		= -1;       		// Cluster Affinity 0 to 1, 
	private short     topology 			;
	private String    wwpn		= "";				// Port World Wide Port number, hex, not shown, needed to relate host to port
	private Vector hostWwpns 	= new Vector();     // List of associated host wwpns, used to relate to
	private Vector hosts 		= new Vector();     // List of associated hosts, used for FC and SCSI to report


	//here is the Port object constructor
	public VSXCPortData(
			short bay, short card, String portId, short affinity, short topology,
			String wwpn, Vector hostwwpns, Vector hosts)
	{
		this.bay		= bay;
		this.card		= card;
		this.portId		= portId;
		clusteraff  	= affinity;
		this.topology 	= topology;
		this.wwpn		= wwpn;
		// Both vectors are kept by reference, so later changes made by the caller appear here.
		this.hostWwpns	= hostwwpns;
		this.hosts		= hosts;
	}


	// These methods return values needed to output the data object
	public short getPortBay() { return bay; }
	public short getPortCard() { return card; }
	public String getPortId() { return portId; }
	public short getPortClusterAff() { return clusteraff; }
	public short getPortTopology() { return topology; }
	public String getPortWwpn() { return wwpn; }
	/**
	 * Counts only the hosts vector; hostWwpns is not checked to have the same length, and a null
	 * hosts makes this throw.
	 */
	public int        getPortFCHostNum()         { return hosts.size(); }
	public Vector getPortFCHosts() { return hosts; }
	public Vector getHostWwpns() { return hostWwpns; }

}
