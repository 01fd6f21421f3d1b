/*
 * Holds one virtual tape server asset: the TAsset fields plus the ids of its library and GEM
 * server, its drive type and its count of max0 volumes. Plain setters change only the object,
 * while the _db setters first write one column of the TVASSET row whose SYSID matches this asset
 * and then update the field. add_a_vts registers a newly seen VTS in one transaction. It processes
 * its properties into the database, stores its id in the owning library's slot, looks up its GEM
 * server in TAssetTable and adds the new asset to that table.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class TVAsset extends TAsset {

    private static final String copyright = "(c) Copyright IBM Corporation 2000";

    protected String libid;  // SYSID of the library system this VTS belongs to
    protected String gemid;  // SYSID of the GEM server whose VTS list contains this VTS

    protected String drvtype; // drive type
    protected int numax0; //number of VTS-allocatable max0 volumes

    public TVAsset(String sysid)
    {
	super(sysid);
    }

    public TVAsset(String sysid, 
		    String name,
		    String sub_type)
    {
	super(sysid, name, sub_type);
    }

    public TVAsset(String sysid,
                    String name,
                    String sub_type,
                    String libid, 
                    String gemid, 
		    String drvtype,
		    int numax0)
    {
	super(sysid, name, sub_type);
	this.libid = libid;
	this.gemid = gemid;
	this.drvtype = drvtype;
	this.numax0 = numax0;
    }

    public String getLibid()
    {
        return libid;
    }

    public String getGemid()
    {
        return gemid;
    }

    public String getDrvtype()
    {
	return drvtype;
    }

    public int getNumax0()
    {
	return numax0;
    }

    public void setLibid(String libid)
    {
        this.libid = libid;
    }

    public void setGemid(String gemid)
    {
        this.gemid = gemid;
    }

    public void setDrvtype(String drvtype)
    {
	this.drvtype = drvtype;
    }

    /**
     * The field is assigned only after simpleDbUpdate returns, so the object follows the database
     * write rather than leading it.
     */
    public void setDrvtype_db(String drvtype)
    {
	String table_name = "TVASSET";
	String new_data = "DRVTYPE = '" + quoteLiteral(drvtype) + "'";
	String predicate = "SYSID = '" + quoteLiteral(sysid) + "'";
	VTSDataCollectUtil.simpleDbUpdate(table_name, new_data, predicate);
	this.drvtype = drvtype;
    }

    public void setNumax0(int numax0)
    {
	this.numax0 = numax0;
    }

    // doubles single quotes so the value can be placed inside a SQL string literal
    private static String quoteLiteral(String value)
    {
	// A null result concatenated into SQL becomes the text null inside the quotes.
	if (value == null)
	    return null;
	StringBuffer sb = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    // For example, O'Neil becomes O''Neil, so the embedded quote cannot end the SQL literal
	    // early.
	    if (c == '\'')
		sb.append('\'');
	    sb.append(c);
	}
	return sb.toString();
    }

    public void setNumax0_db(int numax0)
    {
	String table_name = "TVASSET";
        // numax0 is an int, so it goes into the SQL without quotes; only the SYSID predicate needs
        // quoting.
        String new_data = "NUMAX0 = " + numax0;
        String predicate = "SYSID = '" + quoteLiteral(sysid) + "'";
        VTSDataCollectUtil.simpleDbUpdate(table_name, new_data, predicate);

	this.numax0 = numax0;
    }

    /**
     * index is the zero-based slot in the library's VTS list, so index 0 updates column VTS1ID and
     * element 0. Returns the new asset, or null if any step throws.
     */
    public static TVAsset add_a_vts(Properties vtsprops, int index)
    {
	TVAsset vtsasset = null;
	Database db = null;
	String vts_id = null;
	String type = null;
	String libid = null;
	String gemid = null;
	String drvtype = null;
	String name = null;
	int numax0 = 0;
	MessageWriter writer = null;

	Locale locale = APIFactory.getInstalledLocale();
	MessagesAPI msgsAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
	writer = msgsAPI.createMessageWriter(locale, "VTS",
					     "COM.ibm.storage.storwatch.vts.resources.TMessages");

	try {
	    // With auto commit off, the procAsset writes and the TSASSET update are committed together
	    // at the end or rolled back together in the catch.
	    db = APIFactory.getDatabase(false);   // gets the DB connection (auto commit off)
	    vts_id = vtsprops.getProperty("SYSID");
	    libid = vtsprops.getProperty("LIBID");
	     type = vtsprops.getProperty("VTSModel");
	    drvtype = vtsprops.getProperty("DRVTYPE");
	    // A missing or non-numeric NUMAX0 makes parseInt throw before any database write, so the
	    // method returns null.
	    numax0 = (Integer.parseInt(vtsprops.getProperty("NUMAX0")));

	    VTSDataCollectUtil.procAsset(db, vtsprops, writer);

	    // update TSASSET
	    db.dbUpdate("UPDATE TSASSET SET VTS" + (index+1) + "ID = '" + quoteLiteral(vts_id) + 
			"' WHERE SYSID = '" + quoteLiteral(libid) + "'");

	    // find the GEM server whose VTS list contains this VTS
	    for (Enumeration e = TAssetTable.elements(); e.hasMoreElements();) {
	        TAsset existing_asset = (TAsset)e.nextElement();
		// Only TGAsset entries carry VTS lists. If several list this id, the last one enumerated
		// wins, and if none does, gemid stays null.
		if (existing_asset instanceof TGAsset) {
		    Vector vts_ids = ((TGAsset) existing_asset).getVtsIds();
		    if (vts_ids != null) {
			for(int i = 0; i < vts_ids.size(); i++) {
			    if (vts_ids.elementAt(i) != null) {
				if (((String) vts_ids.elementAt(i)).equals(vts_id))
				    gemid = existing_asset.getSysid();
				}
			}
		    }
		}
	    }
 
	    vtsasset = new TVAsset(vts_id, name, type, libid, gemid, drvtype, numax0);
	    // The library must already be a TSAsset in the table whose VTS list has more than index
	    // entries, or the next statement throws and the database work is rolled back.
	    // update 3494-LIB vtsArray.
	    ((TSAsset) TAssetTable.getAsset(libid)).getVtsIds().setElementAt(vts_id, index);
	    // Registering under vts_id lets later getAsset lookups by SYSID, as in TValidation, find
	    // this VTS.
	    TAssetTable.putAsset(vts_id, vtsasset); 
		
	    db.dbCommit(true);	
	} catch (Exception e) {
	    // A null return tells callers the VTS was not added.
	    vtsasset = null;
	    try {
		if (db != null)
		    db.dbCommit(false);
	    } catch (DBException dbe) {
		TUtil.logException(dbe, writer);
	    }
	    TUtil.logException(e, writer);
	} finally {
	   // The connection is dropped on success and on failure alike.
	   if (db != null)
	       db.dbDrop();
	}
	
	return vtsasset;
    }
}
