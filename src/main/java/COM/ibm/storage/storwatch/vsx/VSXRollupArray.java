package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Time;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Data preparation of the ranks: rolls the disk utilization of one server's array samples
 * (VPCRK) of one hour into the history of its arrays (VPHAR), adapters (VPHAD) and of the whole
 * server (VPHSS), measured against the server's thresholds.
 */
public class VSXRollupArray {

	/** Busy seconds of a disk for one operation. */
	private static final double Disk_Op_Secs = 0.008;

	/** Disk operations of a random write on a RAID-5 array: data and parity read and written. */
	private static final int Rmw_Ops = 4;

	private MessageWriter messageWriter;

	private static final String copyright = "(c) Copyright Acme Works 1999, 2000";

	public VSXRollupArray(MessageWriter mw) {
		messageWriter = mw;
	}

	/**
	 * The disk utilization of an array in a sample, as a fraction of its disks' time: each read
	 * from disk takes one operation, each random write Rmw_Ops, each other write one, and each
	 * stride write one on every disk, Disk_Op_Secs each. -1 when the sample has no time or disks.
	 */
	public static double deviceUtilitzation(int intSecs, int ddmNum, int reads, int rtWrites, int totWrites,
		long strideWrites) {
		if (intSecs <= 0 || ddmNum <= 0)
			return -1.0;
		double ops = reads + (double)Rmw_Ops * rtWrites + Math.max(0, totWrites - rtWrites) + (double)strideWrites * ddmNum;
		return ops * Disk_Op_Secs / ((double)intSecs * ddmNum);
	}

	/**
	 * Rolls the hour up: for each array its exceptions (samples above the disk utilization
	 * threshold), highest exception, samples and average; for each adapter (cluster, device
	 * adapter, loop) the samples in which one of its arrays was above the threshold and the highest;
	 * for the server the exceptions, the highest utilization and the average of each sample's
	 * highest array, with the thresholds used. The hour's rows written before are replaced.
	 */
	public void rollupRankStats(Database db, String machineSN, Integer dataPrepID, Hashtable machineSNList,
		Date date, int hr, Time[] times, Vector thresholds) throws DBException, Exception {
		messageWriter.traceEntry(getClass().getName() + ".rollupRankStats");
		String sn = machineSN.trim();
		Integer idx = (Integer)machineSNList.get(sn);
		Vector config = new VSXRollupConfig(messageWriter).selectConfigData(db, "VPCRK", sn, date,
			times[hr], times[hr + 1], false);
		if (idx == null || config.size() == 0)
			return;
		String prefix = sampleTask(db, "VPCRK", sn, date, times[hr], times[hr + 1]) + sn;
		Object[] hour = { idx, date, new Integer(hr) };
		deleteHour(db, new String[] { "VPHAR", "VPHAD", "VPHSS" }, hour);

		Vector rows = query(db, "select distinct M_CLUSTER_N, M_LSS_LA, M_ARRAY_ID from VPCRK where M_MACH_SN = ?"
			+ " and PC_DATE_B = ? and PC_TIME_B >= ? and PC_TIME_B < ?", new Object[] { sn, date, times[hr], times[hr + 1] });
		Hashtable arrayHash = new Hashtable();
		for (int i = 0; i < rows.size(); i++) {
			Vector row = (Vector)rows.elementAt(i);
			arrayHash.put(row.elementAt(0).toString().trim() + row.elementAt(1).toString().trim()
				+ ((String)row.elementAt(2)).trim(), new Integer(i));
		}
		VSXPerfInterval interval = new VSXPerfInterval(messageWriter);
		Vector values = interval.buildArrayValues(db, arrayHash, sn, date, times[hr], times[hr + 1]);
		int[][] raw = (int[][])values.elementAt(0);
		int n = ((Integer)values.elementAt(1)).intValue();
		int du = ((Integer)thresholds.elementAt(0)).intValue();
		int avh = ((Integer)thresholds.elementAt(1)).intValue();

		Hashtable utilIndex = (Hashtable)config.elementAt(2);
		int[] cards = (int[])config.elementAt(3);
		String[] loops = (String[])config.elementAt(4);
		int[] groups = (int[])config.elementAt(5);
		int[] disks = (int[])config.elementAt(6);
		Hashtable adapters = new Hashtable();
		int exceptions = 0;
		for (int i = 0; i < rows.size(); i++) {
			Vector row = (Vector)rows.elementAt(i);
			Integer c = (Integer)utilIndex.get(prefix + row.elementAt(0).toString().trim() + ","
				+ row.elementAt(1).toString().trim() + "," + ((String)row.elementAt(2)).trim());
			if (c == null)
				continue;
			int k = c.intValue();
			int[] ans = interval.getArrayUtilExceptions(i, n, du, raw);
			exceptions += ans[0];
			insert(db, "VPHAR", new String[] { "I_CLUSTER_NO", "I_CARD_NO", "I_LOOP_ID", "I_DISK_GRP_NO", "I_DISK_NUM",
				"Q_DU_EXCEPT", "Q_DU_MAX", "Q_DU_OBS", "Q_DU_AVG" }, hour, new Object[] { row.elementAt(0), new Integer(cards[k]),
				loops[k], new Integer(groups[k]), new Integer(disks[k]), new Integer(ans[0]), new Integer(ans[1]),
				new Integer(ans[2]), new Integer(ans[3]) });
			String adapter = row.elementAt(0) + "/" + cards[k] + "/" + loops[k];
			Vector members = (Vector)adapters.get(adapter);
			if (members == null)
				adapters.put(adapter, members = new Vector());
			members.addElement(new Integer(i));
		}
		for (java.util.Enumeration e = adapters.keys(); e.hasMoreElements(); ) {
			String adapter = (String)e.nextElement();
			Vector members = (Vector)adapters.get(adapter);
			int[] list = new int[members.size()];
			for (int i = 0; i < list.length; i++)
				list[i] = ((Integer)members.elementAt(i)).intValue();
			int[] ans = interval.getAdapterUtilExceptions(list, n, du, raw);
			java.util.StringTokenizer st = new java.util.StringTokenizer(adapter, "/");
			insert(db, "VPHAD", new String[] { "I_CLUSTER_NO", "I_CARD_NO", "I_LOOP_ID", "Q_DU_EXCEPT", "Q_DU_MAX" }, hour,
				new Object[] { Integer.valueOf(st.nextToken()), Integer.valueOf(st.nextToken()), st.nextToken(),
				new Integer(ans[0]), new Integer(ans[1]) });
		}
		// the highest array of each sample, and their average
		int highest = -1, sum = 0, samples = 0;
		for (int b = 0; b < n; b++) {
			int top = -1;
			for (int a = 0; a < raw.length; a++)
				top = Math.max(top, raw[a][b]);
			if (top >= 0) {
				sum += top;
				samples++;
				highest = Math.max(highest, top);
			}
		}
		insert(db, "VPHSS", new String[] { "Q_DU_EXCEPT", "Q_DU_MAX", "Q_AVH", "I_DU_THRESH", "I_AVH_THRESH" }, hour,
			new Object[] { new Integer(exceptions), new Integer(highest), new Integer(samples == 0 ? -1 : Math.round((float)sum / samples)),
			new Integer(du), new Integer(avh) });
		messageWriter.traceExit(getClass().getName() + ".rollupRankStats");
	}

	/** The task of the server's samples in the window, as VSXRollupConfig picks it: the highest. */
	static int sampleTask(Database db, String table, String sn, Date date, Time start, Time end) throws DBException {
		Vector rows = query(db, "select max(P_TASK) from " + table + " where M_MACH_SN = ? and PC_DATE_B = ?"
			+ " and PC_TIME_B >= ? and PC_TIME_B < ?", new Object[] { sn, date, start, end });
		return Math.abs(((Integer)((Vector)rows.elementAt(0)).elementAt(0)).intValue());
	}

	static Vector query(Database db, String sql, Object[] args) throws DBException {
		PreparedStatement ps = db.dbPrepStatement(sql);
		try {
			return db.dbQuery(ps, vector(args));
		} finally {
			close(ps);
		}
	}

	/** Removes the rows of the tables for the server, day and hour given. */
	static void deleteHour(Database db, String[] tables, Object[] hour) throws DBException {
		Vector cols = vector(new Object[] { "I_MACH_IDX", "D_PR_DATE", "I_PR_HOUR" });
		Vector ops = vector(new Object[] { "=", "=", "=" });
		for (int t = 0; t < tables.length; t++)
			db.dbDelete(tables[t], cols, ops, vector(hour));
	}

	/** Inserts a row of an hour's history: the server, day and hour, then the columns given. */
	static void insert(Database db, String table, String[] cols, Object[] hour, Object[] vals) throws DBException {
		Vector c = vector(new Object[] { "I_MACH_IDX", "D_PR_DATE", "I_PR_HOUR" });
		Vector v = vector(hour);
		for (int i = 0; i < cols.length; i++) {
			c.addElement(cols[i]);
			v.addElement(vals[i]);
		}
		db.dbInsert(table, c, v);
	}

	static Vector vector(Object[] values) {
		Vector v = new Vector(values.length);
		for (int i = 0; i < values.length; i++)
			v.addElement(values[i]);
		return v;
	}

	static void close(PreparedStatement ps) {
		try {
			ps.close();
		} catch (java.sql.SQLException e) {
		}
	}
}
