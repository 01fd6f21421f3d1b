package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduledTask;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import torrivo.info.rsCacheHits;
import torrivo.info.rsCacheStats;
import torrivo.info.rsInfoVector;
import torrivo.info.rsPerfStats;
import torrivo.server.rsDataReceiver;
import torrivo.server.rsInfoProvider;

/**
 * The performance data collection task ("VPD"). At the start of a run it opens a receiver of
 * statistics on this machine (torrivo.server.rsDataReceiver) and has VSXPManagerTaskS store the
 * configuration of the schedule's storage servers and turn their statistics offload on, towards
 * that receiver. Each statistics message a server then sends is stored as one sample per volume
 * (VPCCH) and per rank (VPCRK): the growth of each counter since the server's message before,
 * over the time between the two. After the run's minutes, or when the run is cancelled, the
 * offload is turned off again, the receiver is closed and the run's summary is written (VTSTATM).
 * <p>The schedule's parameters: "minutes[,frequency[,port]]", how long the run collects (default
 * 1440), the minutes between two messages (default 15) and the receiver's port (default: a free
 * port).
 */
public class VSXPerformanceTask implements ScheduledTask, rsInfoProvider {

	private static final int DEFAULT_MINUTES = 1440;
	private static final int DEFAULT_FREQUENCY = 15;

	Schedule sched;
	private MessageWriter messageWriter;
	private volatile boolean aborted = false;
	private boolean enable = true;
	private boolean threadComplete;
	private int minutes = DEFAULT_MINUTES;
	private int frequency = DEFAULT_FREQUENCY * 60;
	private int port = 0;
	private String hostReceiver;
	private rsDataReceiver receiver;
	private Thread receiving;
	private Integer taskIndex;
	private Vector serverList = new Vector();

	/** By serial number: the volumes (LSS/volume to array) and arrays (group to its VPCFG row). */
	private Hashtable volumes = new Hashtable();
	private Hashtable arrays = new Hashtable();
	/** The last statistics of each server, by serial number. */
	private Hashtable previous = new Hashtable();

	public static final String copyright = "(c) Copyright Example Corporation 1999, 2000";

	public void init(Schedule sked) {
		sched = sked;
		MessagesAPI messagesAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
		messageWriter = messagesAPI.createMessageWriter(APIFactory.getInstalledLocale(), "VSXP",
			"COM.ibm.storage.storwatch.vsx.resources.VSXMessages", sked);
	}

	public void cancel() {
		aborted = true;
	}

	public void run() {
		Object[] schedArgs = new Object[] { sched.getId() };
		messageWriter.writeMsg("VSXPerformanceTask.started", schedArgs);
		if (!VsxApplication.isDBUpgraded()) {
			messageWriter.writeMsg("VSXDBUpgrade.DBTablesNotUpgraded");
			return;
		}
		taskIndex = sched.getSeqNum();
		VSXPManagerTaskS manager = null;
		try {
			StringTokenizer st = new StringTokenizer(sched.getParms() == null ? "" : sched.getParms(), ", ");
			if (st.hasMoreTokens())
				minutes = Integer.parseInt(st.nextToken());
			if (st.hasMoreTokens())
				frequency = Integer.parseInt(st.nextToken()) * 60;
			if (st.hasMoreTokens())
				port = Integer.parseInt(st.nextToken());
			hostReceiver = InetAddress.getLocalHost().getHostAddress();

			receiver = new rsDataReceiver(this, port, 10);
			receiver.setServerTimeOut(1000);
			receiving = new Thread(receiver, "VSXPerformanceTask.receiver");
			receiving.start();
			for (int i = 0; i < 100 && receiver.currentPort() == 0 && receiver.status() == rsDataReceiver.status_ok; i++)
				Thread.sleep(100);
			if (receiver.currentPort() == 0)
				throw new Exception(messageWriter.format("VSXPerformanceTask.receiver.failed", new Object[] { new Integer(port) }));
			port = receiver.currentPort();
			messageWriter.writeMsg("VSXPerformanceTask.receiving", new Object[] { hostReceiver, String.valueOf(port) });

			manager = runManager(true);
			long end = System.currentTimeMillis() + minutes * 60000L;
			while (!aborted && manager.successfulNodes > 0 && System.currentTimeMillis() < end)
				Thread.sleep(1000);
			// servers whose offload could not be turned on are not turned off
			for (int i = 0; i < serverList.size(); i++) {
				String[] row = (String[])serverList.elementAt(i);
				if (row[2].equals("Y"))
					row[1] = "N";
			}
			if (manager.successfulNodes > 0)
				runManager(false);
		} catch (Exception e) {
			VSXUtil.logException(e, messageWriter);
		} finally {
			if (receiver != null) {
				receiver.shutdown();
				try {
					receiving.join(5000);
				} catch (InterruptedException e) {
				}
			}
			try {
				updateTaskSummary(manager);
			} catch (DBException dbe) {
				VSXUtil.logException(dbe, messageWriter);
			}
			messageWriter.writeMsg("VSXPerformanceTask.finished", schedArgs);
		}
	}

	/** Turns the offload of the schedule's servers on or off and waits until that is done. */
	private VSXPManagerTaskS runManager(boolean on) throws InterruptedException {
		enable = on;
		threadComplete = false;
		VSXPManagerTaskS manager = new VSXPManagerTaskS(this);
		manager.start();
		synchronized (this) {
			while (!threadComplete)
				wait();
		}
		return manager;
	}

	/** Writes the servers tried, turned on and failed of this run (VTSTATM). */
	private void updateTaskSummary(VSXPManagerTaskS manager) throws DBException {
		if (taskIndex == null)
			return;
		Database db = APIFactory.getDatabase(false);
		try {
			Vector names = new Vector(4);
			Vector values = new Vector(4);
			names.addElement("I_SCHH_TASK_SEQ");
			names.addElement("Q_MACH_TRIED");
			names.addElement("Q_MACH_SUCCEEDED");
			names.addElement("Q_MACH_FAILED");
			values.addElement(taskIndex);
			values.addElement(new Integer(manager == null ? 0 : manager.processedNodes));
			values.addElement(new Integer(manager == null ? 0 : manager.successfulNodes));
			values.addElement(new Integer(manager == null ? 0 : manager.unsuccessfulNodes));
			db.dbInsert("VTSTATM", names, values);
			db.dbCommit(true);
		} finally {
			db.dbDrop();
		}
	}

	//------------------------------------------------------------ for VSXPManagerTaskS

	public MessageWriter getMessageWriter() { return messageWriter; }
	public int getTaskId() { return taskIndex.intValue(); }
	public boolean getEnable() { return enable; }
	public String getHostReceiver() { return hostReceiver; }
	public int getPortNumber() { return port; }
	/** The seconds between two statistics messages. */
	public int getFrequency() { return frequency; }
	public String getScheduleID() { return sched.getId(); }
	public String getScheduleUserID() { return sched.getCreator(); }
	public String getScheduleType() { return sched.getType(); }
	/** A cancel stops turning the offload on; turning it off always goes on. */
	public boolean getAbortStatus() { return aborted && enable; }

	/** Records the server (its cluster address) at the index, to be turned on ("Y") without error ("N"). */
	public synchronized void putServerList(int i, String ip) {
		if (serverList.size() <= i)
			serverList.setSize(i + 1);
		serverList.setElementAt(new String[] { ip, "Y", "N" }, i);
	}

	/** The servers: address, whether to turn off at the end ("Y"/"N"), whether an error occurred. */
	public synchronized String[][] getServerList() {
		String[][] list = new String[serverList.size()][];
		serverList.copyInto(list);
		return list;
	}

	public synchronized void setServerListStatus(int row, int col, String value) {
		((String[])serverList.elementAt(row))[col] = value;
	}

	public synchronized void putThreadComplete() {
		threadComplete = true;
		notifyAll();
	}

	//------------------------------------------------------------ the receiver

	/** Stores the statistics a server sends; answers null when they could not be stored. */
	public Object processRequest(Object objRequest) {
		if (!(objRequest instanceof rsPerfStats))
			return null;
		try {
			store((rsPerfStats)objRequest);
			return "stored";
		} catch (Exception e) {
			VSXUtil.logException(e, messageWriter);
			return null;
		}
	}

	public void errorNotification(int iError, Exception x) {
		messageWriter.writeMsg("VSXPerformanceTask.receiver.error", new Object[] { new Integer(iError), String.valueOf(x) });
	}

	/**
	 * Stores the samples between the server's statistics before and these: per volume its cache
	 * counts (VPCCH), per rank its disk counts and disk utilization (VPCRK). Statistics without
	 * ranks and volumes (a change of the offload) store nothing; the first of a server only
	 * becomes the base of the next.
	 */
	private synchronized void store(rsPerfStats stats) throws Exception {
		rsInfoVector vols = stats.getVolStats(), ranks = stats.getRankStats();
		if ((vols == null || vols.size() == 0) && (ranks == null || ranks.size() == 0))
			return;
		Database db = APIFactory.getDatabase(false);
		try {
			String sn = serverOf(db, stats);
			if (sn == null) {
				messageWriter.writeMsg("VSXPerformanceTask.unknown.server", new Object[] { new Integer(vols.size()) });
				return;
			}
			rsPerfStats before = (rsPerfStats)previous.put(sn, stats);
			if (before == null)
				return;
			Date b = timeOf(before), e = timeOf(stats);
			int secs = (int)((e.getTime() - b.getTime()) / 1000);
			if (secs <= 0)
				return;
			Calendar cb = Calendar.getInstance();
			cb.setTime(b);
			Calendar ce = Calendar.getInstance();
			ce.setTime(e);
			int intoHour = cb.get(Calendar.MINUTE) * 60 + cb.get(Calendar.SECOND);
			int prct = cb.get(Calendar.HOUR_OF_DAY) == ce.get(Calendar.HOUR_OF_DAY) && secs < 3600 ? 100
				: (int)Math.round((3600 - intoHour) * 100.0 / secs);
			Object[] times = { new Integer((int)(e.getTime() / 1000)), new java.sql.Date(b.getTime()), new java.sql.Time(b.getTime()),
				new java.sql.Date(e.getTime()), new java.sql.Time(e.getTime()), new Integer(secs), new Integer(prct) };
			Hashtable vmap = (Hashtable)volumes.get(sn), amap = (Hashtable)arrays.get(sn);

			Hashtable arrayC2D = new Hashtable();
			for (int i = 0; i < vols.size(); i++) {
				rsCacheStats v = (rsCacheStats)vols.elementAt(i);
				rsCacheStats o = find(before.getVolStats(), v, false);
				if (o == null)
					continue;
				String arrayId = (String)vmap.get(v.lssAddress() + "/" + v.volumeNumber());
				Object[] array = (Object[])amap.get(arrayId);
				long[] c = counts(v, o);
				int c2d = (int)(v.ctdOps() - o.ctdOps());
				Integer sum = (Integer)arrayC2D.get(arrayId);
				arrayC2D.put(arrayId, new Integer(c2d + (sum == null ? 0 : sum.intValue())));
				VSXPManagerS.insert(db, "VPCCH", new String[] { "M_MACH_SN", "M_CLUSTER_N", "M_LSS_LA", "M_ARRAY_ID", "M_VOL_NUM",
					"P_TASK", "PC_INDEX", "PC_DATE_B", "PC_TIME_B", "PC_DATE_E", "PC_TIME_E", "PC_INT_SECS",
					"PC_B_HR_PRCT", "PC_C2D", "PC_D2C", "PC_READ_REQ", "PC_READ_HIT", "PC_WRITE_REQ", "PC_WRITE_HIT" },
					new Object[] { sn, array[0], new Integer(v.lssAddress()), arrayId, new Integer(v.volumeNumber()),
					taskIndex, times[0], times[1], times[2], times[3], times[4], times[5], times[6], new Integer(c2d),
					new Integer((int)(v.dtcOps() - o.dtcOps())), new Integer((int)c[0]), new Integer((int)c[1]),
					new Integer((int)c[2]), new Integer((int)c[3]) });
			}

			for (int i = 0; i < ranks.size(); i++) {
				rsCacheStats r = (rsCacheStats)ranks.elementAt(i);
				rsCacheStats o = find(before.getRankStats(), r, true);
				String arrayId = String.valueOf(r.rankId());
				Object[] array = (Object[])amap.get(arrayId);
				if (o == null || array == null)
					continue;
				long[] c = counts(r, o);
				int ddms = ((Integer)array[2]).intValue();
				int reads = (int)(c[0] - c[1]);
				int rtWrites = (int)(r.normalIO().ioRequests().writes() - o.normalIO().ioRequests().writes());
				int writes = (int)c[2];
				Integer c2d = (Integer)arrayC2D.get(arrayId);
				// disk utilization as the data preparation's upgrade computes it for older samples
				double du = -1.0;
				if (c2d != null) {
					du = 0.0;
					int totC2d = c2d.intValue();
					if (totC2d > 0 && reads + rtWrites > 0) {
						long stride = ddms > 2 && totC2d >= writes ? (totC2d - writes) / (ddms - 2) : 0;
						du = VSXRollupArray.deviceUtilitzation(secs, ddms, reads, rtWrites, writes, stride);
						if (du > 1.0)
							du = -1.0;
					}
				}
				VSXPManagerS.insert(db, "VPCRK", new String[] { "M_MACH_SN", "M_CLUSTER_N", "M_LSS_LA", "M_ARRAY_ID", "M_DDM_NUM",
					"P_TASK", "P_COMM", "PC_INDEX", "PC_DATE_B", "PC_TIME_B", "PC_DATE_E", "PC_TIME_E", "PC_INT_SECS",
					"PC_B_HR_PRCT", "PC_IO_READ", "PC_IO_WRITE", "PC_IOR_AVG", "PC_RT_READ", "PC_RT_WRITE", "Q_SAMP_DEV_UTIL" },
					new Object[] { sn, array[0], array[1], arrayId, array[2], taskIndex, new Integer(0), times[0],
					times[1], times[2], times[3], times[4], times[5], times[6], new Integer((int)c[0]), new Integer(writes),
					new Integer((int)Math.round((c[0] + c[2]) / (double)secs)), new Integer(reads), new Integer(rtWrites),
					new Integer((int)Math.round(100.0 * du)) });
			}
			db.dbCommit(true);
		} catch (Exception ex) {
			db.dbCommit(false);
			throw ex;
		} finally {
			db.dbDrop();
		}
	}

	/**
	 * The serial number of the server of this task whose configuration holds every volume and
	 * rank of the statistics; the configuration is read from what this task stored (VPCFG, VPVOL).
	 */
	private String serverOf(Database db, rsPerfStats stats) throws DBException {
		if (volumes.isEmpty()) {
			Vector tables = new Vector(1);
			tables.addElement("VPCFG");
			Vector rows = db.dbQuery(tables, columns("M_MACH_SN,M_ARRAY_ID,M_CLUSTER_N,M_LSS_LA,M_DDM_NUM"),
				" WHERE P_TASK = " + taskIndex.intValue());
			for (int i = 0; i < rows.size(); i++) {
				Vector row = (Vector)rows.elementAt(i);
				String sn = ((String)row.elementAt(0)).trim();
				if (!arrays.containsKey(sn)) {
					arrays.put(sn, new Hashtable());
					volumes.put(sn, new Hashtable());
				}
				((Hashtable)arrays.get(sn)).put(((String)row.elementAt(1)).trim(),
					new Object[] { row.elementAt(2), row.elementAt(3), row.elementAt(4) });
			}
			tables.setElementAt("VPVOL", 0);
			rows = db.dbQuery(tables, columns("M_MACH_SN,M_LSS_LA,M_VOL_NUM,M_ARRAY_ID"), " WHERE P_TASK = " + taskIndex.intValue());
			for (int i = 0; i < rows.size(); i++) {
				Vector row = (Vector)rows.elementAt(i);
				Hashtable vmap = (Hashtable)volumes.get(((String)row.elementAt(0)).trim());
				if (vmap != null)
					vmap.put(row.elementAt(1) + "/" + row.elementAt(2), ((String)row.elementAt(3)).trim());
			}
		}
		for (Enumeration e = volumes.keys(); e.hasMoreElements(); ) {
			String sn = (String)e.nextElement();
			Hashtable vmap = (Hashtable)volumes.get(sn), amap = (Hashtable)arrays.get(sn);
			boolean all = true;
			for (int i = 0; all && i < stats.getVolStats().size(); i++) {
				rsCacheStats v = (rsCacheStats)stats.getVolStats().elementAt(i);
				all = vmap.containsKey(v.lssAddress() + "/" + v.volumeNumber());
			}
			for (int i = 0; all && i < stats.getRankStats().size(); i++)
				all = amap.containsKey(String.valueOf(((rsCacheStats)stats.getRankStats().elementAt(i)).rankId()));
			if (all)
				return sn;
		}
		return null;
	}

	private static Vector columns(String list) {
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(list, ",");
		while (st.hasMoreTokens())
			v.addElement(st.nextToken());
		return v;
	}

	/** The time of the statistics: that of their first rank or volume. */
	private static Date timeOf(rsPerfStats stats) {
		rsInfoVector v = stats.getVolStats().size() > 0 ? stats.getVolStats() : stats.getRankStats();
		return ((rsCacheStats)v.elementAt(0)).timeStamp();
	}

	/** The statistics of the same volume (or rank) in the list, or null. */
	private static rsCacheStats find(rsInfoVector list, rsCacheStats s, boolean rank) {
		for (int i = 0; list != null && i < list.size(); i++) {
			rsCacheStats o = (rsCacheStats)list.elementAt(i);
			if (rank ? o.rankId() == s.rankId() : o.lssAddress() == s.lssAddress() && o.volumeNumber() == s.volumeNumber())
				return o;
		}
		return null;
	}

	/** Growth of the read requests, read hits, write requests and write hits of all kinds of I/O. */
	private static long[] counts(rsCacheStats s, rsCacheStats o) {
		rsCacheHits[] now = { s.normalIO(), s.sequentialIO(), s.cfwIO() };
		rsCacheHits[] then = { o.normalIO(), o.sequentialIO(), o.cfwIO() };
		long[] c = new long[4];
		for (int i = 0; i < now.length; i++) {
			c[0] += now[i].ioRequests().reads() - then[i].ioRequests().reads();
			c[1] += now[i].cacheHits().reads() - then[i].cacheHits().reads();
			c[2] += now[i].ioRequests().writes() - then[i].ioRequests().writes();
			c[3] += now[i].cacheHits().writes() - then[i].cacheHits().writes();
		}
		return c;
	}
}
