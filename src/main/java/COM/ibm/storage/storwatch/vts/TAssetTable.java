/*
 * Keeps a static map from system id to asset and fills it from two database tables. initialize
 * first reads TVASSET ordered by GEMID, turning GEM-type rows into TGAsset and all other rows into
 * TVAsset, while grouping system ids by their GEMID. It then reads TSASSET and stores a TSAsset
 * for each row with its two VTS ids. A later put with the same id replaces the earlier one, and
 * initialize never clears the map, so entries absent from the tables survive a reload.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TAssetTable {


    	private static final String copyright = "(c) Copyright Example Corporation 2000";

	public TAssetTable() {

	  if (assetTable == null) assetTable = new Hashtable();

	}



	private static Hashtable assetTable = new Hashtable();

	/**
	 * A null id or asset is ignored and returns null. Otherwise it returns the asset previously
	 * stored under the id, or null.
	 */
	public static TAsset putAsset(String sysid, TAsset asset) {

	  TAsset previous = null;

	  if (asset != null && sysid != null) {

		previous = (TAsset) assetTable.put(sysid,asset);

	  }

	  return previous;

	}

	public static TAsset getAsset(String sysid) {

	  TAsset asset = null;

	  if (sysid != null) asset = (TAsset) assetTable.get(sysid);

	  return asset;

	}

	public static TAsset removeAsset(String sysid) {

	  TAsset asset = null;

	  if (sysid != null) asset = (TAsset) assetTable.remove(sysid);

	  return asset;

	}

	/**
	 * The enumeration runs over the live Hashtable, not a snapshot.
	 */
	public static Enumeration elements() {

	  return assetTable.elements();

	}

	public static Enumeration keys() {

	  return assetTable.keys();

	}

	public static void initialize() {

	  Vector vRow = null;
	  Vector tables = null;
	  Vector columns = null;
	  String sysid = null;
	  String sysname = null;
	  String systype = null;
	  String libid = null;
	  String gemid = null;
	  String drvtype = null;
	  int numax0 = 0;
	  String slm = null;
	  String slt = null;
	  String sma = null;
	  String spl = null;
	  String vts1id = null;
	  String vts2id = null;
	  Hashtable gemGroups = new Hashtable();
	  TGAsset gemAsset = null;
	  Vector ids = null;
	  TVAsset vAsset = null;
	  TSAsset sAsset = null;
	  Vector vts = null;
	  Vector q = null;

	  Database database = null;

	  try {

	  database = APIFactory.getDatabase(true);

          tables = new Vector(1);
          tables.addElement("TVASSET");
          columns = new Vector(7);
          columns.addElement("SYSID");
          columns.addElement("SYSNAME");
          columns.addElement("SYSTYPE");
          columns.addElement("LIBID");
          columns.addElement("GEMID");
          columns.addElement("DRVTYPE");
          columns.addElement("NUMAX0");

          // Rows arrive ordered by GEMID, which decides which member ids are already grouped when
          // a GEM row is reached.
          q = database.dbQuery(tables, columns, "ORDER BY GEMID");

	  vRow = q;

	  if (vRow != null) {

		int size = vRow.size();
		for (int i=0;i<size;i++) {

		  Vector vRow1 = (Vector) vRow.elementAt(i);

		  sysid = (String) vRow1.elementAt(0);
		  sysname = (String) vRow1.elementAt(1);
		  systype = (String) vRow1.elementAt(2);
		  libid = (String) vRow1.elementAt(3);
		  gemid = (String) vRow1.elementAt(4);
		  drvtype = (String) vRow1.elementAt(5);
		  // NUMAX0 must be non-null, because intValue on a null cast result throws
		  // NullPointerException.
		  numax0 = ((Integer) vRow1.elementAt(6)).intValue();

	          if (sysid != null) sysid = sysid.trim();
	          if (sysname != null) sysname = sysname.trim();
	          if (systype != null) systype = systype.trim();
	          if (libid != null) libid = libid.trim();
	          if (gemid != null) gemid = gemid.trim();
	          if (drvtype != null) drvtype = drvtype.trim();

		  gemAsset = null;

		  // Each row with a non-empty GEMID adds its id to the group for that GEMID; the first row
		  // for a GEMID creates the Vector.
		  if (gemid != null && gemid.length() > 0) {

			ids = (Vector) gemGroups.get(gemid);
			if (ids == null) {

			  ids = new Vector(2);
			  gemGroups.put(gemid, ids);

			}
			ids.addElement(sysid);

		  }

		  if (systype != null && systype.equals("GEM")) {

			// The GEM asset gets the group Vector stored under its own id, not a copy, so member
			// rows read later are added to the same object. If no earlier row named this id, ids
			// is null.
			ids = (Vector) gemGroups.get(sysid);

			gemAsset = new TGAsset(sysid, sysname, systype, ids);
			putAsset(sysid,gemAsset);

		  }
		  else {

		  // Non-GEM rows, including those with a null type, become TVAsset with all seven columns.
		  vAsset = new TVAsset(sysid, sysname, systype,libid,gemid,drvtype,numax0);
		  putAsset(sysid,vAsset);

		  }

		}

	  }

          tables = new Vector(1);
          tables.addElement("TSASSET");
          columns = new Vector(8);
          columns.addElement("SYSID");
          columns.addElement("SYSNAME");
          columns.addElement("SLM");
          columns.addElement("SLT");
          columns.addElement("SMA");
          columns.addElement("SPL");
          columns.addElement("VTS1ID");
          columns.addElement("VTS2ID");
          // TSASSET is read without ordering; each row replaces any earlier asset with the same
          // id, including one from TVASSET.
          q = database.dbQuery(tables, columns);

	  vRow = q;

	  if (vRow != null) {

		int size = vRow.size();
		for (int i=0;i<size;i++) {

		  Vector vRow1 = (Vector) vRow.elementAt(i);

		  sysid = (String) vRow1.elementAt(0);
		  sysname = (String) vRow1.elementAt(1);
		  slm = (String) vRow1.elementAt(2);
		  slt = (String) vRow1.elementAt(3);
		  sma = (String) vRow1.elementAt(4);
		  spl = (String) vRow1.elementAt(5);
		  vts1id = (String) vRow1.elementAt(6);
		  vts2id = (String) vRow1.elementAt(7);

	          if (sysid != null) sysid = sysid.trim();
	          if (sysname != null) sysname = sysname.trim();
	          if (slm != null) slm = slm.trim();
	          if (slt != null) slt = slt.trim();
	          if (sma != null) sma = sma.trim();
	          if (spl != null) spl = spl.trim();
	          if (vts1id != null) vts1id = vts1id.trim();
	          if (vts2id != null) vts2id = vts2id.trim();

		  // The two VTS ids are stored in order, and a null id is kept as a null element.
		  vts = new Vector(2);
		  vts.addElement(vts1id);
		  vts.addElement(vts2id);

		  sAsset = new TSAsset(sysid, sysname, slm, slt, sma, spl, vts);
		  putAsset(sysid,sAsset);

		}

	  }

	  }
	  catch (DBException dbe) {

	    // A database error stops loading where it happened; assets already put stay in the map.
	    TUtil.logException(dbe, null);

	  }
	  finally {

	    // The database object is dropped on success and on error.
	    if (database != null) {

	      database.dbDrop();

	      database = null;

	    }

	  }

	}

}
