package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.util.Locale;
import java.util.Vector;

/**
 * The VTS Subsystem child table of TAsset.
 * Represents an actual VTS machine in the field, which may have
 * one or more VTS instances.
 */
public class TSAsset extends TAsset {
	private static final String copyright = "(c) Copyright IBM Corporation 2000";

	/**
	 * Used as the initial capacity of the default vtsIds vector.
	 */
	public static final short MAX_NUM_VTS = 2;
	// possible Virtual Tape Server instances on same physical VTS machine

	protected String slt;
	// serial number of the available library

	protected String sma;
	// serial number representing the Magstar Virtual Tape Server

	protected String spl;
	// serial number of parallel ports

	protected Vector vtsIds;

	/**
	 * PUBLIC - This is only called when adding VTS from the topology.
	 * 
	 * @param sysID String - id of the VTS machine.
	 */
	public TSAsset(String sysID) {
		this(sysID, null, null, null, null, null, null);
	}

	/**
	 * PUBLIC - This is only called when adding VTS from the topology.
	 * 
	 * @param sysID String - id of the VTS machine.
	 * @param salias String - the nickname name of the VTS.
	 * @param swwn String - the world wide name of the VTS.
	 */

	public TSAsset(String sysID, String salias, String swwn) {
		this(sysID, salias, swwn, null, null, null, null);
	}

	/**
	 * PUBLIC - This is only called when adding VTS from the topology.
	 * 
	 * @param sysID String - id of the VTS machine.
	 * @param salias String - the nickname name of the VTS.
	 * @param swwn String - the world wide name of the VTS.
	 * @param slt String - the LT Serial number
	 * @param sma String - the MA Serial number
	 * @param spl String - the PL Serial number
	 */
	public TSAsset(String sysID, String salias, String swwn, String slt, String sma, String spl) {
		this(sysID, salias, swwn, slt, sma, spl, null);
	}

	/**
	 * PUBLIC - This is called to add in VTSes from everywhere.
	 * 
	 * @param sysID String - id of the VTS machine.
	 * @param salias String - the nickname name of the VTS.
	 * @param swwn String - the world wide name of the VTS.
	 * @param slt String - the LT Serial number
	 * @param sma String - the MA Serial number
	 * @param spl String - the PL Serial number
	 * @param vtsIds Vector - the sysids of the VTS instances on this machine.
	 */
	public TSAsset(
		String sysID,
		String salias,
		String swwn,
		String slt,
		String sma,
		String spl,
		Vector vtsIds) {
		super(sysID, salias, swwn);
		this.slt = slt;
		this.sma = sma;
		this.spl = spl;

		// A null list becomes an empty vector so changeID_complete can loop over it. A given
		// vector is stored as is, so later changes by the caller show here.
		if (vtsIds == null)
			this.vtsIds = new Vector(MAX_NUM_VTS);
		else
			this.vtsIds = vtsIds;

	}

	/**
	 * PUBLIC - Method that returns the LT serial number
	 *  
	 * @return String that repesents the LT serial number.
	 */
	public String getSlt() {
		return slt;
	}

	/**
	 * PUBLIC - Method that returns the MA serial number
	 *  
	 * @return String that repesents the MA serial number.
	 */
	public String getSma() {
		return sma;
	}

	/**
	 * PUBLIC - Method that returns the PL serial number
	 *  
	 * @return String that repesents the PL serial number.
	 */
	public String getSpl() {
		return spl;
	}

	/**
	 * PUBLIC - Method that returns the theVirtual Tape Servers that make up
	 * the physical machine.
	 * 
	 * @return Vector of the VTS sysids.
	 */
	public Vector getVtsIds() {
		// Returns the internal vector itself, so changes to it change this asset.
		return vtsIds;
	}

	/**
	 * PUBLIC - Method that sets the Library serial number
	 */
	public void setSlt(String slt) {
		this.slt = slt;
	}

	/**
	 * PUBLIC - Method that sets the MA serial number
	 */
	public void setSma(String sma) {
		this.sma = sma;
	}

	/**
	 * PUBLIC - Method that sets the PL serial number 
	 */
	public void setSpl(String spl) {
		this.spl = spl;
	}

	/**
	 * PUBLIC - Method that sets the VTSs from one physical machine
	 * 
	 * @param vtsIds Vector of the sysids of all the VTS machines for this physical one. 
	 */
	public void setVtsId(Vector vtsIds) {
		this.vtsIds = vtsIds;
	}

	/**
	 * PUBLIC - This is called when a grouped VTS is determined.  The id for
	 * one of the VTS(different sysid) is now used for this physical VTS rather
	 * then the current sysid.
	 * 
	 * @param newID The new sysid to be used for this VTS.
	 * @return String Returns the sysid in use after the change.
	 */
	public synchronized String changeID_complete(String newID, TDataSource dataSource) {
		String oldID = sysid;
		Database db = null;
		Database rkdb = null;
		Object stmt = null;
		Locale locale = APIFactory.getInstalledLocale();
		MessageWriter mw = ((MessagesAPI) APIFactory.getAPI("MessagesAPI")).createMessageWriter(locale, "VTS", "COM.ibm.storage.storwatch.vts.resources.TMessages");
		try {
			// The four updates are committed together before the tables in memory change. Any
			// exception calls dbCommit(false) and the old id is returned, the memory unchanged.
			db = APIFactory.getDatabase(false);
			// Quotes are doubled before being placed in the SQL literals, e.g. a'b becomes a''b.
			String newLiteral = escapeLiteral(newID);
			String oldLiteral = escapeLiteral(sysid);
			String sql = "UPDATE TSASSET SET SYSID = '" + newLiteral + "' WHERE (SYSID = '" + oldLiteral + "')";
			db.dbUpdate(sql);
			sql = "UPDATE TDATASRC SET BASESYSID = '" + newLiteral + "' WHERE (BASESYSID = '" + oldLiteral + "')";
			db.dbUpdate(sql);
			sql = "UPDATE TVASSET SET LIBID = '" + newLiteral + "' WHERE (LIBID = '" + oldLiteral + "')";
			db.dbUpdate(sql);
			sql = "UPDATE TSPERF SET SYSID = '" + newLiteral + "' WHERE (SYSID = '" + oldLiteral + "')";
			db.dbUpdate(sql);
			db.dbCommit(true);

			sql = null;
			TVAsset vasset;
			rkdb = null;
			stmt = null;
			for (int i = 0; i < vtsIds.size(); i++) {
				String vtsId = (String) vtsIds.elementAt(i);
				if (vtsId != null && vtsId.length() > 0) {
					vasset = (TVAsset) TAssetTable.getAsset(vtsId);
					// sysid still holds the old id here. Only instances still pointing at it are
					// moved to the new id.
					if (vasset != null && vasset.getLibid().equals(sysid)) {
						vasset.setLibid(newID);
					}
				}
			}
			stmt = null;
			TDataSource ds = TDataSourceTable.getDataSource(sysid);
			if (ds != null) {
				ds.setLibID(newID);
				// Entries are removed under the old key before sysid changes, then put back under
				// the new key.
				TDataSourceTable.removeDataSource(sysid);
			}
			TAssetTable.removeAsset(sysid);
			sysid = newID;
			// The return value is the id in use: the new one on success, the old one if anything
			// threw before this line.
			oldID = newID;
			TAssetTable.putAsset(sysid, this);
			if (ds != null)
				TDataSourceTable.putDataSource(sysid, ds);
		} catch (Exception e) {
			if (db != null) {
				try {
					db.dbCommit(false);
				} catch (DBException e2) {
					TUtil.logException(e2, mw);
				}
			}
			TUtil.logException(e, mw);

		} finally {
			if (db != null)
				db.dbDrop();
		}
		return oldID;
	}

	/**
	 * PRIVATE - Doubles single quotes so the value can be placed inside an SQL string literal.
	 */
	private static String escapeLiteral(String value) {
		if (value == null)
			return null;
		StringBuffer buf = new StringBuffer(value.length());
		// Each single quote is written twice. Every other character is copied unchanged.
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'')
				buf.append('\'');
			buf.append(c);
		}
		return buf.toString();
	}
}
