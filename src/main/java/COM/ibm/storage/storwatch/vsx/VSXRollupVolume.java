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
 * Data preparation of the volumes: rolls one server's volume samples (VPCCH) of one hour into
 * the history of its volumes (VPHVOL), and their sums into that of its arrays (VPHARCAC),
 * adapters (VPHADCAC) and clusters (VPHCLCAC). A sample that crosses the end of the hour counts
 * with its share in the hour (PC_B_HR_PRCT).
 */
public class VSXRollupVolume {

	private static final String SUMS = "sum(PC_READ_REQ*PC_B_HR_PRCT)/100, sum(PC_READ_HIT*PC_B_HR_PRCT)/100, "
		+ "sum(PC_WRITE_REQ*PC_B_HR_PRCT)/100, sum(PC_WRITE_HIT*PC_B_HR_PRCT)/100, sum(PC_C2D*PC_B_HR_PRCT)/100, "
		+ "sum(PC_D2C*PC_B_HR_PRCT)/100";

	private static final String MEASURES = "Q_SECS, Q_READ_REQ, Q_READ_HIT, Q_WRITE_REQ, Q_WRITE_HIT, Q_C2D, Q_D2C";

	private static final String SUMMED = "max(Q_SECS), sum(Q_READ_REQ), sum(Q_READ_HIT), sum(Q_WRITE_REQ), "
		+ "sum(Q_WRITE_HIT), sum(Q_C2D), sum(Q_D2C)";

	private MessageWriter messageWriter;

	private static final String copyright = "(c) Copyright Acme Works 1999, 2000";

	public VSXRollupVolume(MessageWriter mw) {
		messageWriter = mw;
	}

	/**
	 * Rolls the hour up: each volume's counts with its place (cluster, device adapter, loop,
	 * array, LSS), type and address from the configuration of its samples' task, and the seconds
	 * its samples cover in the hour; then the sums by array, adapter and cluster. The hour's rows
	 * written before are replaced.
	 */
	public void rollupVolStats(Database db, String machineSN, Integer dataPrepID, Hashtable machineSNList,
		Date date, int hr, Time[] times, Vector thresholds) throws DBException, Exception {
		messageWriter.traceEntry(getClass().getName() + ".rollupVolStats");
		String sn = machineSN.trim();
		Integer idx = (Integer)machineSNList.get(sn);
		Vector config = new VSXRollupConfig(messageWriter).selectConfigData(db, "VPCCH", sn, date,
			times[hr], times[hr + 1], true);
		if (idx == null || config.size() == 0)
			return;
		String prefix = VSXRollupArray.sampleTask(db, "VPCCH", sn, date, times[hr], times[hr + 1]) + sn;
		Object[] hour = { idx, date, new Integer(hr) };
		VSXRollupArray.deleteHour(db, new String[] { "VPHVOL", "VPHARCAC", "VPHADCAC", "VPHCLCAC" }, hour);

		Vector rows = VSXRollupArray.query(db, "select M_CLUSTER_N, M_LSS_LA, M_ARRAY_ID, M_VOL_NUM, " + SUMS
			+ " from VPCCH where M_MACH_SN = ? and PC_DATE_B = ? and PC_TIME_B >= ? and PC_TIME_B < ?"
			+ " group by M_CLUSTER_N, M_LSS_LA, M_ARRAY_ID, M_VOL_NUM",
			new Object[] { sn, date, times[hr], times[hr + 1] });
		Hashtable utilIndex = (Hashtable)config.elementAt(2);
		int[] cards = (int[])config.elementAt(3);
		String[] loops = (String[])config.elementAt(4);
		int[] groups = (int[])config.elementAt(5);
		int[] disks = (int[])config.elementAt(6);
		Hashtable volIndex = (Hashtable)config.elementAt(7);
		String[] types = (String[])config.elementAt(8);
		String[] addrs = (String[])config.elementAt(9);
		VSXRollupCmn cmn = new VSXRollupCmn(messageWriter);
		for (int i = 0; i < rows.size(); i++) {
			Vector row = (Vector)rows.elementAt(i);
			Integer cluster = (Integer)row.elementAt(0), lss = (Integer)row.elementAt(1), vol = (Integer)row.elementAt(3);
			String array = ((String)row.elementAt(2)).trim();
			Integer k = (Integer)utilIndex.get(prefix + cluster + "," + lss + "," + array);
			Integer j = (Integer)volIndex.get(prefix + lss + "," + vol);
			if (k == null || j == null) {
				messageWriter.writeMsg("VSRollup.error.arrayhash", new Object[] { cluster, lss, array, sn });
				continue;
			}
			int secs = cmn.getVolumeSamplingSecs(db, sn, cluster, lss, array, vol, date, hr, times);
			Object[] vals = { cluster, new Integer(cards[k.intValue()]), loops[k.intValue()], new Integer(groups[k.intValue()]),
				new Integer(disks[k.intValue()]), lss, vol, types[j.intValue()], addrs[j.intValue()], new Integer(secs),
				row.elementAt(4), row.elementAt(5), row.elementAt(6), row.elementAt(7), row.elementAt(8), row.elementAt(9) };
			VSXRollupArray.insert(db, "VPHVOL", new String[] { "I_CLUSTER_NO", "I_CARD_NO", "I_LOOP_ID", "I_DISK_GRP_NO",
				"I_DISK_NUM", "I_LSS_NO", "I_VOL_NO", "C_VOL_TYPE", "I_VOL_ADDR", "Q_SECS", "Q_READ_REQ", "Q_READ_HIT",
				"Q_WRITE_REQ", "Q_WRITE_HIT", "Q_C2D", "Q_D2C" }, hour, vals);
		}
		sumUp(db, "VPHARCAC", "I_CLUSTER_NO, I_CARD_NO, I_LOOP_ID, I_DISK_GRP_NO, I_DISK_NUM", hour);
		sumUp(db, "VPHADCAC", "I_CLUSTER_NO, I_CARD_NO, I_LOOP_ID", hour);
		sumUp(db, "VPHCLCAC", "I_CLUSTER_NO", hour);
		messageWriter.traceExit(getClass().getName() + ".rollupVolStats");
	}

	/** Writes the hour's volume counts summed by the place columns into the table. */
	private static void sumUp(Database db, String table, String place, Object[] hour) throws DBException {
		PreparedStatement ps = db.dbPrepStatement("insert into " + table + " (I_MACH_IDX, D_PR_DATE, I_PR_HOUR, "
			+ place + ", " + MEASURES + ") select I_MACH_IDX, D_PR_DATE, I_PR_HOUR, " + place + ", " + SUMMED
			+ " from VPHVOL where I_MACH_IDX = ? and D_PR_DATE = ? and I_PR_HOUR = ?"
			+ " group by I_MACH_IDX, D_PR_DATE, I_PR_HOUR, " + place);
		try {
			db.dbInsert(ps, VSXRollupArray.vector(hour));
		} finally {
			VSXRollupArray.close(ps);
		}
	}
}
