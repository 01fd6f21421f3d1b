package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.sql.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The cache reports: the server's clusters in a day (VSXPerfRCacheS), hour by hour the clusters
 * (VSXPerfRCacheD), the adapters of a cluster (VSXPerfRCDAD), the arrays of an adapter
 * (VSXPerfRCDGD) and the volumes of an array (VSXPerfRCVolD), and for each the samples of one hour
 * (the ...Hr pages). The pages are the main frames of the frames of VSXPerfReportsN. Their
 * levels are also those of the disk to cache reports (VSXPerfStage, VSXPerfStageH), which show the
 * operations staged and destaged where these show the I/O and its cache hits.
 */
public class VSXPerfReports {

	/** Per level (server, cluster, adapter, array): the history table, its entity and its drill down. */
	private static final String[] TABLES = { "VPHCLCAC", "VPHADCAC", "VPHARCAC", "VPHVOL" };
	private static final String[] ENTITY = { "I_CLUSTER_NO", "I_CARD_NO, I_LOOP_ID", "I_DISK_GRP_NO, I_DISK_NUM",
		"I_VOL_ADDR, C_VOL_TYPE" };
	private static final String[] SAMPLE_ENTITY = { "c.M_CLUSTER_N", "f.M_CARD_NUM, f.M_LOOP_ID", "f.M_GRP_NUM, f.M_DISK_NUM",
		"v.M_VOL_ADDR, v.M_VOL_TY" };
	private static final String[][] KEYS = { { "cluster" }, { "ssaid", "loopid" }, { "arrayid", "disknum" }, { "volsn", "voltype" } };
	private static final String[] SEPARATOR = { "", "-", ":", " " };
	/** The arguments that place a level, and their columns in the history and in the sample tables. */
	private static final String[] FILTERS = { "cluster", "ssaid", "loopid", "arrayid", "disknum" };
	private static final String[] COLUMNS = { "I_CLUSTER_NO", "I_CARD_NO", "I_LOOP_ID", "I_DISK_GRP_NO", "I_DISK_NUM" };
	private static final String[] SAMPLE_COLUMNS = { "c.M_CLUSTER_N", "f.M_CARD_NUM", "f.M_LOOP_ID", "f.M_GRP_NUM", "f.M_DISK_NUM" };
	private static final int[] FILTERED = { 0, 1, 3, 5 };

	private static final String[][] DRILL = { { "VSXPFCRDA", "VSXPFCRDG", "VSXPFCRLV", null },
		{ "VSXPFDCDA", "VSXPFDCDG", "VSXPFDCLV", null } };
	private static final String[][] HOURLY = { { "VSXPerfRCacheDHr", "VSXPerfRCDADHr", "VSXPerfRCDGDHr", "VSXPerfRCVolDHr" },
		{ "VSXPerfCluHr", "VSXPerfDAHr", "VSXPerfArHr", "VSXPerfVolHr" } };
	private static final String[][] GRAPHS = { { "VSXPHTDG", "VSXPerfRCDADG", "VSXPerfRCDGDG", "VSXPerfRCVolDG" },
		{ "VSXPerfCluG", "VSXPerfDAG", "VSXPerfArG", "VSXPerfVolG" } };
	private static final String[] COMPARE = { "VSXPerfDCluSG", "VSXPerfDDASG", "VSXPerfDArSG", "VSXPerfDVolSG" };
	private static final String[] COMPARED = { "clusters", "DAs", "DGs", "LVs" };
	private static final String[] NAMES = { "Cluster", "Adapter", "Array", "Volume" };

	/** The measures: I/O and cache hits, or operations staged and destaged, and their graph values. */
	private static final String[] SUMS = { "sum(Q_READ_REQ), sum(Q_READ_HIT), sum(Q_WRITE_REQ), sum(Q_WRITE_HIT)",
		"sum(Q_D2C), sum(Q_C2D)" };
	private static final String[] SAMPLE_SUMS = { "sum(c.PC_READ_REQ), sum(c.PC_READ_HIT), sum(c.PC_WRITE_REQ), sum(c.PC_WRITE_HIT)",
		"sum(c.PC_D2C), sum(c.PC_C2D)" };
	private static final String[][] MEASURES = { { "I/O per second", "Reads per second", "Read hits (%)", "Writes per second",
		"Write hits (%)" }, { "Staged per second", "Destaged per second" } };
	private static final String[][] GRAPH_VALUES = { { "valuesHR", "valuesRR" }, { "values", "TUvalues" } };

	/** Modes: one row per entity and hour, per entity and sample of the hour, per entity and day, per entity. */
	static final int HOURS = 0, SAMPLES = 1, DAYS = 2, TOTAL = 3;
	private static final String[] PER = { "Hour", "Sample", "Day", null };

	/** Days of the history when "interval" gives none. */
	private static final int HISTORY_DAYS = 7;

	Locale buiLocale;
	MessageWriter tr;

	private static final String copyright = "(c) Copyright Acme Widgets 1999";

	public VSXPerfReports(Context context) {
		buiLocale = context.getBUILocale();
		tr = ((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(APIFactory.getInstalledLocale(), "VSXP",
			VSXPerfDU.MESSAGES);
	}

	/** The cache of the server's clusters in the day, with the hour by hour report (VSXPFCRC). */
	public Properties VSXPerfRCacheS(Properties args, Context context) throws Exception {
		return level(args, context, false, 0, TOTAL, "Cache Summary",
			VSXPerfDU.link("VSXPFCRC", args, "&cluster=", "Clusters hour by hour", "_top"));
	}

	public Properties VSXPerfRCacheD(Properties args, Context context) throws Exception {
		return level(args, context, false, 0, HOURS, "Cache of the Clusters", "");
	}

	public Properties VSXPerfRCacheDHr(Properties args, Context context) throws Exception {
		return level(args, context, false, 0, SAMPLES, "Cache of the Clusters", "");
	}

	public Properties VSXPerfRCDAD(Properties args, Context context) throws Exception {
		return level(args, context, false, 1, HOURS, "Cache of the Adapters", "");
	}

	public Properties VSXPerfRCDADHr(Properties args, Context context) throws Exception {
		return level(args, context, false, 1, SAMPLES, "Cache of the Adapters", "");
	}

	public Properties VSXPerfRCDGD(Properties args, Context context) throws Exception {
		return level(args, context, false, 2, HOURS, "Cache of the Arrays", "");
	}

	public Properties VSXPerfRCDGDHr(Properties args, Context context) throws Exception {
		return level(args, context, false, 2, SAMPLES, "Cache of the Arrays", "");
	}

	public Properties VSXPerfRCVolD(Properties args, Context context) throws Exception {
		return level(args, context, false, 3, HOURS, "Cache of the Volumes", "");
	}

	public Properties VSXPerfRCVolDHr(Properties args, Context context) throws Exception {
		return level(args, context, false, 3, SAMPLES, "Cache of the Volumes", "");
	}

	/**
	 * A report of a level, its entities (the clusters of the server, the adapters of a cluster,
	 * the arrays of an adapter or the volumes of an array) in the mode's rows: each entity's
	 * measures by hour of the day (from the history), by sample of the hour (from the samples), by
	 * day of the history's days up to the date, or for the whole day. Each entity leads to the next
	 * level's frame, each hour to its samples; graphs show an entity's rows, and for the samples of
	 * the disk to cache transfer the entities are compared.
	 */
	Properties level(Properties args, Context context, boolean staging, int level, int mode, String title, String links)
		throws Exception {
		tr.traceEntry("VSXPerfReports.level");
		int m = staging ? 1 : 0;
		Vector values = new Vector();
		StringBuffer sql = new StringBuffer("select ");
		Date day = VSXPerfDU.day(args, buiLocale);
		if (mode == SAMPLES) {
			sql.append(SAMPLE_ENTITY[level]).append(", c.PC_TIME_B, max(c.PC_INT_SECS), ").append(SAMPLE_SUMS[m])
				.append(" from VPCCH c join VPCFG f on f.P_TASK = c.P_TASK and f.M_MACH_SN = c.M_MACH_SN")
				.append(" and f.M_CLUSTER_N = c.M_CLUSTER_N and f.M_LSS_LA = c.M_LSS_LA and f.M_ARRAY_ID = c.M_ARRAY_ID")
				.append(" join VPVOL v on v.P_TASK = c.P_TASK and v.M_MACH_SN = c.M_MACH_SN and v.M_LSS_LA = c.M_LSS_LA")
				.append(" and v.M_VOL_NUM = c.M_VOL_NUM")
				.append(" where c.M_MACH_SN = ? and c.PC_DATE_B = ? and HOUR(c.PC_TIME_B) = ?");
			values.addElement(VSXPerfDU.serial(args));
			values.addElement(day);
			values.addElement(VSXPerfDU.number(args, "hour"));
		} else {
			sql.append(ENTITY[level]).append(mode == HOURS ? ", I_PR_HOUR" : mode == DAYS ? ", D_PR_DATE" : ", 0")
				.append(", sum(Q_SECS), ").append(SUMS[m]).append(" from ").append(TABLES[level]).append(" where I_MACH_IDX = ?");
			values.addElement(VSXPerfDU.machine(args));
			if (mode == DAYS) {
				int days = args.getProperty("interval", "").trim().length() == 0 ? HISTORY_DAYS : VSXPerfDU.number(args, "interval").intValue();
				sql.append(" and D_PR_DATE > ? and D_PR_DATE <= ?");
				values.addElement(new Date(day.getTime() - days * 86400000L));
				values.addElement(day);
			} else {
				sql.append(" and D_PR_DATE = ?");
				values.addElement(day);
			}
		}
		for (int f = 0; f < FILTERED[level]; f++) {
			sql.append(" and ").append(mode == SAMPLES ? SAMPLE_COLUMNS[f] : COLUMNS[f]).append(" = ?");
			values.addElement(f == 2 ? (Object)args.getProperty(FILTERS[f], "") : VSXPerfDU.number(args, FILTERS[f]));
		}
		String entity = mode == SAMPLES ? SAMPLE_ENTITY[level] : ENTITY[level];
		String x = mode == SAMPLES ? "c.PC_TIME_B" : mode == HOURS ? "I_PR_HOUR" : mode == DAYS ? "D_PR_DATE" : null;
		sql.append(" group by ").append(entity).append(x == null ? "" : ", " + x).append(" order by ").append(entity)
			.append(x == null ? "" : ", " + x);
		Vector rows = VSXPerfDU.query(sql.toString(), values.toArray());

		String[] keyNames = staging && level == 3 ? new String[] { "volid", "voltype" } : KEYS[level];
		int keys = keyNames.length;
		String[] heads = new String[2 + MEASURES[m].length];
		heads[0] = NAMES[level];
		heads[1] = mode == TOTAL ? "Seconds sampled" : PER[mode];
		System.arraycopy(MEASURES[m], 0, heads, 2, MEASURES[m].length);
		StringBuffer t = VSXPerfDU.header(heads);
		Vector graphRows = new Vector(rows.size());
		for (int i = 0; i < rows.size(); i++) {
			Vector r = (Vector)rows.elementAt(i);
			String name = String.valueOf(r.elementAt(0)).trim() + (keys > 1 ? SEPARATOR[level] + String.valueOf(r.elementAt(1)).trim() : "");
			Object entityCell = name;
			if (DRILL[m][level] != null && mode != SAMPLES) {
				StringBuffer place = new StringBuffer();
				for (int k = 0; k < keys; k++)
					place.append('&').append(keyNames[k]).append('=').append(COM.ibm.storage.net.URLCode.encode(String.valueOf(r.elementAt(k)).trim()));
				entityCell = VSXPerfDU.link(DRILL[m][level], args, place.toString(), name, "_top");
			}
			Object at = r.elementAt(keys);
			Object xCell = mode == HOURS ? VSXPerfDU.link(HOURLY[m][level], args, "&hour=" + at, at.toString(), null)
				: mode == DAYS ? VSXUtil.getVSXDateFormat(buiLocale).format((Date)at) : mode == TOTAL ? r.elementAt(keys + 1) : at;
			Object secs = r.elementAt(keys + 1);
			Object[] cells = staging
				? new Object[] { entityCell, xCell, VSXPerfDU.rate(r.elementAt(keys + 2), secs), VSXPerfDU.rate(r.elementAt(keys + 3), secs) }
				: new Object[] { entityCell, xCell, VSXPerfDU.rate(sum(r.elementAt(keys + 2), r.elementAt(keys + 4)), secs),
					VSXPerfDU.rate(r.elementAt(keys + 2), secs), VSXPerfDU.percent(r.elementAt(keys + 3), r.elementAt(keys + 2)),
					VSXPerfDU.rate(r.elementAt(keys + 4), secs), VSXPerfDU.percent(r.elementAt(keys + 5), r.elementAt(keys + 4)) };
			t.append(VSXPerfDU.row(cells));
			// the graph values: read hits (%) and I/O per second, or staged and destaged per second
			Vector g = new Vector(r.subList(0, keys + 1));
			g.addElement(staging ? cells[2] : cells[4]);
			g.addElement(staging ? cells[3] : cells[2]);
			graphRows.addElement(g);
		}
		if (mode == HOURS || mode == SAMPLES)
			links += VSXPerfDU.graphLinks(GRAPHS[m][level], args, graphRows, keyNames, keys, new int[] { keys + 1, keys + 2 },
				GRAPH_VALUES[m]);
		if (mode == SAMPLES && staging)
			links += compare(args, level, rows, keys);
		tr.traceExit("VSXPerfReports.level");
		return new VSXPerfDU(context).report(context, args, title + (mode == SAMPLES ? " in Hour " + VSXPerfDU.html(args.getProperty("hour", ""))
			: mode == DAYS ? ", Day by Day" : ""), VSXPerfDU.summaries(args) + (links.length() > 0 && !links.startsWith(" | ") ? " | " : "")
			+ links, t, rows.size());
	}

	/** A link to the graph that compares the entities' operations staged in the hour. */
	private static String compare(Properties args, int level, Vector rows, int keys) {
		java.util.Hashtable staged = new java.util.Hashtable();
		Vector names = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			Vector r = (Vector)rows.elementAt(i);
			String name = String.valueOf(r.elementAt(0)).trim() + (keys > 1 ? SEPARATOR[level] + String.valueOf(r.elementAt(1)).trim() : "");
			Long sum = (Long)staged.get(name);
			if (sum == null)
				names.addElement(name);
			staged.put(name, new Long((sum == null ? 0 : sum.longValue()) + (r.elementAt(keys + 2) == null ? 0 : ((Number)r.elementAt(keys + 2)).longValue())));
		}
		StringBuffer list = new StringBuffer(), values = new StringBuffer();
		for (int i = 0; i < names.size(); i++) {
			list.append(names.elementAt(i)).append(';');
			values.append(staged.get(names.elementAt(i))).append(';');
		}
		return " | " + VSXPerfDU.link(COMPARE[level], args, "&passdate=" + COM.ibm.storage.net.URLCode.encode(args.getProperty("date", ""))
			+ "&hour=" + COM.ibm.storage.net.URLCode.encode(args.getProperty("hour", "")) + "&" + COMPARED[level] + "="
			+ COM.ibm.storage.net.URLCode.encode(list.toString()) + "&values=" + COM.ibm.storage.net.URLCode.encode(values.toString()),
			"Compare", null);
	}

	private static Long sum(Object a, Object b) {
		return new Long((a == null ? 0 : ((Number)a).longValue()) + (b == null ? 0 : ((Number)b).longValue()));
	}
}
