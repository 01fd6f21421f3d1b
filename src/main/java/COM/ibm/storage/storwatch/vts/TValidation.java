/*
 * Reconciles a VTS reported during data collection with the inventory. It finds the library id of
 * the data source at the VTS address and, when that library is still recorded under an id taken
 * from the address, renames it to the reported SYSID. It adds the VTS when the inventory lacks it.
 * It then writes any changed model or drive type to the database. The method is static
 * synchronized, so only one call runs at a time.
 */
package COM.ibm.storage.storwatch.vts;

import java.net.InetAddress;
import java.util.Properties;

public class TValidation {

    private static final String copyright = "(c) Copyright IBM Corporation 2001";

    public static synchronized void checkAtCollection_VtsRelated(Properties imorprops,
                                                                 Properties vtsprops,
                                                                 InetAddress vtsaddr,
                                                                 String vts_number)
    {
	TAsset grid = null;
	TDataSource ds = TDataSourceTable.getDataSource(vtsaddr);
	String lib_id = null, 
	       new_id = null;
	TVAsset vts = null;

	if (ds != null)
	    lib_id = ds.getLibID();

	vts = (TVAsset) TAssetTable.getAsset(vtsprops.getProperty("SYSID"));

	if (lib_id != null) {
	    new_id = imorprops.getProperty("SYSID");

	    // The rename happens only when the stored id differs from the reported one and equals the
	    // last five characters of the address, as ipLowOrder5 builds them.
	    if (!(lib_id.equals(new_id))) {
		String tmp_addr = TDataSource.ipLowOrder5(vtsaddr.getHostAddress());
		if (lib_id.equals(tmp_addr)) {
		    grid = TAssetTable.getAsset(lib_id);
		    lib_id = ((TSAsset) grid).changeID_complete(new_id, ds);
		}
	    }
	}

	// A new VTS is added only when its library is known, because add_a_vts needs that library's
	// slot.
	if (vts == null && lib_id != null) {  // VTS does not exist in inventory
	    int i = 1;  // vts_number
	    try { 
		i = Integer.parseInt(vts_number);
	    } catch (NumberFormatException nfe) {
		// keep the default of the first VTS
	    }
	    // vts_number is one-based, so "2" gives index 1. An unparseable value keeps 1, which gives
	    // index 0.
	    i --;
	    vts = TVAsset.add_a_vts(vtsprops, i);  // i is the zero-based VTS index
	}

	// update systype and drvtype
	if (vts != null && vts.getSystype().equals(vtsprops.getProperty("VTSModel")) == false)
	    vts.setSystype_db(vtsprops.getProperty("VTSModel"));
	if (vts != null && vts.getDrvtype().equals(vtsprops.getProperty("DRVTYPE")) == false)
	    vts.setDrvtype_db(vtsprops.getProperty("DRVTYPE"));
    }
}
