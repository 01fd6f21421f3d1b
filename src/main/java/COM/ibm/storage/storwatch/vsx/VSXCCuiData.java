package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.MessageWriter;

/**
 *	This class is the object in the hierarchy of data used in generating
 *	the Capacity Inquiry announce data document.  Methods exist here to 
 *	access the data.
 *	
 */
public class VSXCCuiData 
{
	private static final String copyright = "(c) Copyright IBM Corporation 1999";

	// volume summary counter table indexes
	static int totVols    		= 0; // total volume count
	/**
	 * These are column indexes into the second dimension of volumeSummary; volSumStatNo must equal
	 * the number of columns and stay after the last index.
	 */
	static int totVolCyls 	    = 1; // total capacity in cylinders
	static int totRaidVolCyls		= 2; // total RAID capacity in cylinders
	static int totNonRaidVolCyls	= 3; // total non-RAID capacity in cylinders
	static int volSumStatNo		= 4; // total number of fields in table

	private int cuiNumber	         ;  // in XML 0 to 15   Desc: .SHorder+1 
	private String  cuiSsid        = "";  // Desc: "TBD Object# of Direct Image attached to LSS, Invalid if LSS Object is Indirect, ELSE 0x0000"
	private int cuiEmulationType   ;  // in XML 0 or 2     Desc:  Value 0x2107="New" Value 0=INVALID(Native Ckd) Value 2="Native Fba"
	private boolean cuiPavEnabled  = false ;  // in XML 0 and 1                    
	private double cuiTotalGB      ;   // Desc: "TBD FB Size in MB" to GB, also CKD Size in Cylinders
	private long cuiTotalCyl       ;   // Desc:  this get Key Size *, CKDSize
	private double cuiAssignedGB   ;   // Desc:  same as total, but this is "Assigned with RAID" 
	private long cuiAssignedCyl    ;   // Desc:  same as total Cyl, but this is "assigned with RAID"
	private double cuiFreeGB       ;   // Desc:  difference between (Total Capacity - FreeGB = PreRAID (logical) allocation pool
	private long cuiFreeCyl        ;   // Desc:  difference between (Total Capacity - Assigned cyl = PreRAID (logical) allocation pool
	private long cuiTotalRaidCyl   ;   // Desc:  sum of all RAIDIndex cylinders

	private int  cuiTotalVolumes   ;   // total number of volumes - sum of each entry volumeSummary[i][totVols]
	private int[][] volumeSummary  ;   // array of volume totals for each volume type (see indexes above)
	private String[] volumeTypes	   ;   // names of the volume types
	private int numTypes = 0 ;		   // number of active volume types

	// here is the CUI object constructor
	public VSXCCuiData(int num, String ssid, int emulationtype, boolean pavenabled)
	{

		cuiNumber           = num;
		cuiSsid             = ssid;
		cuiEmulationType    = emulationtype;
		cuiPavEnabled       = pavenabled;
		
	}

	// used to add more CUI data or to update existing CUI data
	public void addCapacityStats( 
						double GB, 
						long Cyl, 
						double assignedGB, 
						long assignedCyl, 
						double freeGB, 
						long freeCyl,
						long totalRaidCyl,
						int[][] volSum,
						String[] volTypes,
						int numTypes, 
						MessageWriter tr)
	{
		tr.traceEntry(getClass().getName() + "addCapacityStats", new Object[]{new Double(GB), new Long(Cyl), new Double(assignedGB), new Long(assignedCyl)});

		cuiTotalGB          = GB;          	
		cuiTotalCyl         = Cyl;         	
		cuiAssignedGB       = assignedGB;  
		cuiAssignedCyl      = assignedCyl; 
		cuiFreeGB           = freeGB;      
		cuiFreeCyl          = freeCyl;     
		cuiTotalRaidCyl 	= totalRaidCyl;     
	
		//  set up Volume Counters
		this.numTypes = numTypes;
		// A null volSum keeps any earlier table, while numTypes above is still replaced.
		if (volSum != null)
		{
			// volSum must have at least numTypes rows with at least volSumStatNo columns each, or
			// the copy throws ArrayIndexOutOfBoundsException.
			volumeSummary = new int[numTypes][volSumStatNo];
			cuiTotalVolumes = 0;
			for (int i = 0; i < numTypes; i++)
			{
				// The total is reset with the table, so it always matches the table it sums.
				cuiTotalVolumes += volSum[i][totVols];
				for (int j = 0; j< volSumStatNo; j++)
					volumeSummary[i][j] = volSum[i][j];
			}
		}		


		if (volTypes !=null)
		{
			// volTypes must hold at least numTypes names; they are copied into a new array of that
			// size.
			volumeTypes	   	 = new String[numTypes];   
			for (int i = 0; i < numTypes; i++)
				volumeTypes[i] = volTypes[i];
		}

		tr.traceExit(getClass().getName() + "addCapacityStats");

	}
	
	// here is a set of routines to access the CUI data
	public int getImageNumber() { return cuiNumber; }
	public String getSsid() { return cuiSsid; }
	public int  getEmulationType() {	return cuiEmulationType;	}
	/**
	 * Reports the PAV flag as 1 for enabled and 0 otherwise.
	 */
	public int getPavEnabled()
		{
			int retvalue = 0;
			if (cuiPavEnabled == true)
				retvalue = 1;
			return retvalue;
		}
	// round all capacity values to reduce mega|gig rounding conflicts
	public long getTotalGB() { return Math.round(cuiTotalGB); }
	public long getTotalCyl() { return cuiTotalCyl; }
	public long getAssignedGB() { return Math.round(cuiAssignedGB); }
	public long getAssignedCyl(){ return cuiAssignedCyl; }
	public long getFreeGB() { return Math.round(cuiFreeGB); }
	public long getFreeCyl() { return cuiFreeCyl; }
	public long getTotalRaidCyl() { return cuiTotalRaidCyl; }

	// here are the routine to return table entries
	public int getTotalVolumes() { return cuiTotalVolumes; }
	public int getMaxVolumeTypes() { return numTypes; }

	/**
	 * index must be below getMaxVolumeTypes(), and the arrays exist only after addCapacityStats
	 * received non-null input.
	 */
	public String getNextVolumeType( int index) {return volumeTypes[index];}
 	public int getNextTypeTotalVols( int index) {return volumeSummary[index][totVols];}
 	public int getNextTypeTotalCyls( int index) {return volumeSummary[index][totVolCyls];}
 	public int getNextTypeRaidCyls( int index){return volumeSummary[index][totRaidVolCyls];}
 	public int getNextTypeNonRaidCyls( int index) {return volumeSummary[index][totNonRaidVolCyls];}

}
