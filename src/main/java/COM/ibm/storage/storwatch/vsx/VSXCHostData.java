package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.MessageWriter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 *	This class is the second level object in the hierarchy of data .
 *
 *	Methods exist here to access the data.
 *	
 */
public class VSXCHostData 
{
	private static final String copyright = "(c) Copyright IBM Corporation 1999, 2000";

	//  define class instance variable
	private MessageWriter tr;


	//       <host>
	//        servinfo.vsxcap.iohb[#].iocard[#].port[#].hostattach[#]
	//
	//  The host object extracts the following data from these XML components:
	// 	from hostattach
	//    	.os400hostscsiid "13" id of scsi host on pc to be presented to OS400 (fibre only) (single integer, comma separated list or dash(-) separated range) 
	//    	.os400iaslun = - Don't Care 
	//    	.hostname = "203.0.113.22" or "host1.example" Host Name or Ip Address
	// from host
	// 	FcWwpn="1000000000000001"       Logical Host's World Wide Port Number



	private String hsHostName 	    = "";   //in XML   .hostname="203.0.113.22" or "host1.example" Host Name or Ip Address
	private short hsHostType = -1;      //in XML, fibre will be 0-3 scsi 4, OS400 6
	private String hsHostIP         = ""; 	// resolved IP address of the host name, if requested
	private double  hsAssignedCapacity ; 	// in GB (FB) or Cylinders (CKD) ELSE invalid | Zero
	private double  hsSharedCapacity ; 		// shared capacity to each host (can be ELSE invalid | Zero)
	private int  hsNumberOfLogicalVolumes ; 	// total volumes for this host
	private int hsNumberOfSharedVolumes ; 		// # of shared volumes, shared | daisy
	private int hsNumberOfDaisyVolumes ; 		// # of daisy volumes
	
	/**
	 * For SCSI hosts this list runs in parallel with hsDaisyStatus and hsVolumePorts, and entries
	 * with the same index belong together.
	 */
	private Vector hsLogicalVolumeList 		= new Vector(); 	// Volume Descriptors to which this Host has access. In SCSI Id Format:    ScsiId: 0x00 to 0xEF
	// list of daisychain types for the logical volumes
	private Vector hsDaisyStatus        		= new Vector();	// List of daisy attached for the host on a Device
	private Vector hsVolumePorts  = new Vector();	// parallel list of the port that used the volume

	//
	//  Fibre specific data
	// 
	private String hsFcWwpn         = "";   // in XML  (Scsi will be Zero length string)
	private short hsFcCapability   = -1;    // in XML 0,1,2,3, less than -1 is invalid 
	private short hsHostAttached   = -1;    // in XML, 2=fibre, less than -1 is invalid
	private int hsNumberOfFcSharedVolumes ;
	private int hsNumberOfHostsMixed ; // if greater 1, there are mixed scsi wwpn on same physical host (instance of summary host report)

	// here is the Host object constructor
	public VSXCHostData(String hsHostName, short hsHostType, boolean showip, MessageWriter tr) 
		throws UnknownHostException
	{
		this.tr = tr;
		this.hsHostName     = hsHostName;
		this.hsHostType  = hsHostType;
		try 
		{
			// With showip false no lookup is made and hsHostIP stays empty.
			if (!showip) return;
			// A host name may need a DNS lookup, which can block; an address literal is only
			// parsed.
			this.hsHostIP = InetAddress.getByName(this.hsHostName).getHostAddress();
		} 
		catch (UnknownHostException uh) 
		{
			this.tr.traceException(uh);
			// The new exception carries no message; the original reaches only the trace.
			throw new UnknownHostException();
		}
	}

	// overloaded constructor for determing SCSI or OS400  
	public VSXCHostData(String hsHostName, short hsHostType, boolean showip, MessageWriter tr,
		 short hsFcCapability, String hsFcWwpn, short hsHostAttached) 
		throws UnknownHostException
	{
		this.tr = tr;
		this.hsHostName     = hsHostName;
		this.hsHostType  = hsHostType;
		this.hsHostAttached = hsHostAttached;

		// populate WWPN and Fibre Capabilities if they exist (fibre only)
		if (hsHostAttached == 0x2)
		{
			this.hsFcCapability = hsFcCapability;
			this.hsFcWwpn       = hsFcWwpn;
		}
		else
		{
			// The WWPN must stay empty for non-fibre hosts, because the volume lookups treat a
			// 16-character WWPN as a LUN host.
			this.hsFcWwpn       = "";
		}

		try 
		{
			if (!showip) return;
			this.hsHostIP = InetAddress.getByName(this.hsHostName).getHostAddress();
		} 
		catch (UnknownHostException uh) 
		{
			this.tr.traceException(uh);
			throw new UnknownHostException();
		}
	}
	
	public void addIPAddress(String IPAddress)
	{ this.hsHostIP = IPAddress; }

	// SCSI only
	// used to add a volume with its port and daisy status
	public void addLogicalVolume(String VolumeId, boolean daisy, int port)
	{
		// Adds to all three parallel lists at once so that their indexes stay aligned.
		this.hsLogicalVolumeList.addElement(VolumeId);
		this.hsVolumePorts.addElement(new Integer(port));
		if (daisy)
			this.hsDaisyStatus.addElement(new Integer(1));
		else
			this.hsDaisyStatus.addElement(new Integer(0));

	}


	// FCP only
	public void addFcAttachedVd(String VolumeId)
	{ this.hsLogicalVolumeList.addElement(VolumeId); }


	// SCSI only
	// service to update capacity information to host summary, new way
	public void updateAssignedCapacity(double assignedCapacity)
	{
		// Adds capacity without counting a volume or touching the shared totals.
		this.hsAssignedCapacity += assignedCapacity;
	}

	// this service is used to update capacity and shared | daisy attributes on per volume basis
	// service to update capacity information to host summary, new way
	public void updateHostCapacity(double capacity, boolean isShared, boolean isDaisy)
	{
		this.hsAssignedCapacity += capacity;
		this.hsNumberOfLogicalVolumes++;
		// Daisy volumes also count as shared; for example, one daisy volume adds one to both the
		// shared count and the daisy count.
		if (isShared || isDaisy)
		{
			this.hsSharedCapacity += capacity;
			this.hsNumberOfSharedVolumes++;
		}
		if (isDaisy)
		{
			this.hsNumberOfDaisyVolumes++;
		}
	}
	
	// LUN only
	public void updateFcHostCapacity(double assignedCapacity, boolean isShared)
	{
		this.hsAssignedCapacity += assignedCapacity;
		this.hsNumberOfLogicalVolumes++;
		if (isShared )
		{
			this. hsSharedCapacity += assignedCapacity;
			this. hsNumberOfFcSharedVolumes++;
		} 
	}
	// must be called every time there is a shared record
	public void updateNumberOfSharedForFcHost() { hsNumberOfFcSharedVolumes++; }

	// must be called every time there is a shared record
	public void updateNumberOfSharedForScsiHost() { hsNumberOfSharedVolumes++; }


	// must be called every time there is a mixed record
	public void updateNumberOfMixed() { hsNumberOfHostsMixed++; }


	// begin get methods
	public String getHostName(){ return hsHostName; }
	public short getHostType(){ return hsHostType; }
	public String getHostIP(){ return hsHostIP; }
	/**
	 * Rounds half up before narrowing, for example 10.5 gives 11; values beyond the int range wrap
	 * in the cast.
	 */
	public int getAssignedCapacity()   { return (int)Math.round(hsAssignedCapacity); }	// round to eliminate mega/giga conflict
	public int getSharedCapacity()     { return (int)Math.round(hsSharedCapacity); }	// round to eliminate mega/giga conflict

	public int  getNumberOfLogicalVolumes() 	{ return hsNumberOfLogicalVolumes; }
	public int  getNumberOfSharedVolumes() 		{ return hsNumberOfSharedVolumes; }
	public int getNumberOfDaisyVolumes()        { return hsNumberOfDaisyVolumes; }

	// SCSI
	public Vector getHostLogicalVolumeList() 	{ return hsLogicalVolumeList; }
	public int getLogicalVolumeDaisy(String volid) throws Exception
	{ 
		int indexfound, retvalue = 0;
		// a 16 character WWPN marks a LUN host, daisy is treated as not active
		if ( this.hsFcWwpn.length() == 16 )
			return retvalue;
	
		// Only volid is trimmed, so a stored id with surrounding spaces never matches; an unknown
		// id throws a plain Exception.
		indexfound = hsLogicalVolumeList.indexOf(volid.trim());
		if (indexfound < 0) throw new Exception();

		Integer dasitype = (Integer)hsDaisyStatus.elementAt(indexfound);

		return dasitype.intValue() ; 
	}

	public int getLogicalVolumePorts(String volid) throws Exception
	{ 
		int indexfound, retvalue = 0;

		// a 16 character WWPN marks a LUN host, the port is reported as zero
		if ( this.hsFcWwpn.length() == 16 )
			return retvalue;
	
		// Same lookup rule as for the daisy status: the id must match exactly after trimming, or a
		// plain Exception is thrown.
		indexfound = hsLogicalVolumeList.indexOf(volid.trim());
		if (indexfound < 0) 
			throw new Exception();

		Integer dasitype = (Integer)hsVolumePorts.elementAt(indexfound);

		return dasitype.intValue() ; 
	}

	//FcP
	public Vector getHostLogicalVolumeFcList() 	{ return hsLogicalVolumeList; }
	public short getHostFcCapability()          { return hsFcCapability; }
	public String getHostFcWwpn()               { return hsFcWwpn; }
	public short getHostAttached()              { return hsHostAttached; }
	public int       getNumberOfFcSharedVolumes()        { return hsNumberOfFcSharedVolumes; }

	public int       getNumberOfHostsMixed()             { return hsNumberOfHostsMixed; }


}
