package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.net.URLCode;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.HeraldAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeException;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The performance reports' entry (VSXPerfRIntro, VSXPerfRWhich) and the disk utilization
 * reports: the server's summary of a day (VSXPerfRDiskS), its adapters (VSXPerfRDiskD) and arrays
 * (VSXPerfRDUArD) hour by hour, and their samples in one hour (VSXPerfRDiskDHr, VSXPerfRArDHr).
 * The pages are the main frames of the frames of VSXPerfDUN; they read the history tables that the
 * data preparation fills and the samples of the collection. Its static helpers build the pages of
 * the cache (VSXPerfReports) and disk to cache (VSXPerfStage, VSXPerfStageH) reports too.
 * <p>The report arguments: serverName (the serial number), nickname (URL-encoded), date (in the
 * browser's date format), and as the report goes down cluster, ssaid (device adapter), loopid,
 * arrayid (disk group), disknum and hour.
 */
public class VSXPerfDU {

	static final String REQUEST = "/servlet/StorWatch?request=";

	/** The arguments that name the server, day and place of a report, handed from page to page. */
	private static final String[] PLACE = { "serverName", "nickname", "date", "interval", "cluster", "ssaid", "loopid",
		"arrayid", "disknum" };

	static final String MESSAGES = "COM.ibm.storage.storwatch.vsx.resources.VSXMessages";

	/** The summaries that VSXPerfRWhich shows, and their names. */
	private static final String[][] REPORTS = { { "VSXPerfRDiskS", "Disk Utilization Summary" },
		{ "VSXPerfRCacheS", "Cache Summary" }, { "VSXPerfDDateS", "Disk to Cache Transfer Summary" } };

	Locale buiLocale;
	MessageWriter tr;
	MessageWriter buiMW;
	HeraldAPI setmsg = (HeraldAPI)APIFactory.getAPI("HeraldAPI");

	private static final String copyright = "(c) Copyright Acme Inc. 1999";

	public VSXPerfDU(Context context) {
		buiLocale = context.getBUILocale();
		MessagesAPI ma = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
		tr = ma.createMessageWriter(APIFactory.getInstalledLocale(), "VSXP", MESSAGES);
		buiMW = ma.createMessageWriter(buiLocale, "VSXP", MESSAGES);
	}

	/**
	 * The entry of the performance reports: the servers with prepared data and their days, and the
	 * summary to show ("report" preselects one).
	 */
	public Properties VSXPerfRIntro(Properties args, Context context) throws Exception {
		tr.traceEntry("VSXPerfDU.VSXPerfRIntro");
		Vector servers = query("select p.I_VSM_SN, m.I_SHORT_NAME from VPSNX p left join VMPDX m on m.I_VSM_IDX = p.I_VSM_IDX"
			+ " order by p.I_VSM_SN", new Object[0]);
		Vector days = query("select distinct D_PR_DATE from VPHSS order by D_PR_DATE desc", new Object[0]);
		StringBuffer options = new StringBuffer();
		for (int i = 0; i < servers.size(); i++) {
			Vector row = (Vector)servers.elementAt(i);
			String sn = ((String)row.elementAt(0)).trim();
			String nick = row.elementAt(1) == null ? "" : ((String)row.elementAt(1)).trim();
			options.append("<option value=\"").append(html(sn)).append("\">").append(html(nick.length() > 0 ? nick + "/" + sn : sn))
				.append("</option>\n");
		}
		StringBuffer reports = new StringBuffer();
		String chosen = args.getProperty("report", REPORTS[0][0]);
		for (int i = 0; i < REPORTS.length; i++)
			reports.append("<option value=\"").append(REPORTS[i][0]).append('"').append(REPORTS[i][0].equals(chosen) ? " selected" : "")
				.append('>').append(REPORTS[i][1]).append("</option>\n");
		StringBuffer dates = new StringBuffer();
		java.text.DateFormat df = VSXUtil.getVSXDateFormat(buiLocale);
		for (int i = 0; i < days.size(); i++)
			dates.append(i == 0 ? "" : ", ").append(df.format((Date)((Vector)days.elementAt(i)).elementAt(0)));
		Properties p = new Properties();
		p.put("servers", options.toString());
		p.put("reports", reports.toString());
		p.put("dates", dates.toString());
		p.put("date", days.size() == 0 ? "" : df.format((Date)((Vector)days.elementAt(0)).elementAt(0)));
		p.put("herald", herald(days.size() == 0 ? "VSXReports.dbincomplete" : "VSXReports.rptcomplete", days.size() == 0 ? 2 : 1));
		tr.traceExit("VSXPerfDU.VSXPerfRIntro");
		return VSXUtil.getResultHTMLProperties("VSXpmintro.template", p, context);
	}

	/** Shows the summary that "report" names for the server and day chosen on the entry page. */
	public Properties VSXPerfRWhich(Properties args, Context context) throws Exception {
		tr.traceEntry("VSXPerfDU.VSXPerfRWhich");
		Vector nick = query("select m.I_SHORT_NAME from VMPDX m where m.I_VSM_SN = ?", new Object[] { serial(args) });
		if (nick.size() > 0 && ((Vector)nick.elementAt(0)).elementAt(0) != null)
			args.put("nickname", URLCode.encode(((String)((Vector)nick.elementAt(0)).elementAt(0)).trim()));
		String report = args.getProperty("report", "");
		Properties answer;
		if (report.equals("VSXPerfRCacheS"))
			answer = new VSXPerfReports(context).VSXPerfRCacheS(args, context);
		else if (report.equals("VSXPerfDDateS"))
			answer = new VSXPerfStage(context).VSXPerfDDateS(args, context);
		else
			answer = VSXPerfRDiskS(args, context);
		tr.traceExit("VSXPerfDU.VSXPerfRWhich");
		return answer;
	}

	/**
	 * The disk utilization of the server's day: per hour the exceptions of its arrays, the highest
	 * utilization and the average of each sample's highest, against the thresholds; per cluster
	 * its exceptions and highest, with the cluster's adapters (VSXPFDUDA).
	 */
	public Properties VSXPerfRDiskS(Properties args, Context context) throws Exception {
		tr.traceEntry("VSXPerfDU.VSXPerfRDiskS");
		Object[] day = { machine(args), day(args, buiLocale) };
		Vector rows = query("select I_PR_HOUR, Q_DU_EXCEPT, Q_DU_MAX, Q_AVH, I_DU_THRESH, I_AVH_THRESH from VPHSS"
			+ " where I_MACH_IDX = ? and D_PR_DATE = ? order by I_PR_HOUR", day);
		StringBuffer t = header(new String[] { "Hour", "Exceptions", "Highest (%)", "Average of highest (%)",
			"Thresholds: utilization, average of highest (%)" });
		for (int i = 0; i < rows.size(); i++) {
			Vector r = (Vector)rows.elementAt(i);
			boolean over = ((Integer)r.elementAt(3)).intValue() > ((Integer)r.elementAt(5)).intValue();
			t.append(row(new Object[] { r.elementAt(0), r.elementAt(1), r.elementAt(2), (over ? "*" : "") + r.elementAt(3),
				r.elementAt(4) + ", " + r.elementAt(5) }));
		}
		Vector clusters = query("select I_CLUSTER_NO, sum(Q_DU_EXCEPT), max(Q_DU_MAX) from VPHAD where I_MACH_IDX = ?"
			+ " and D_PR_DATE = ? group by I_CLUSTER_NO order by I_CLUSTER_NO", day);
		t.append("</table>\n<h2>Clusters</h2>\n");
		t.append(header(new String[] { "Cluster", "Exceptions", "Highest exception (%)" }));
		for (int i = 0; i < clusters.size(); i++) {
			Vector r = (Vector)clusters.elementAt(i);
			t.append(row(new Object[] { link("VSXPFDUDA", args, "&cluster=" + r.elementAt(0), "Cluster " + r.elementAt(0), "_top"),
				r.elementAt(1), r.elementAt(2) }));
		}
		tr.traceExit("VSXPerfDU.VSXPerfRDiskS");
		return report(context, args, "Disk Utilization Summary", summaries(args), t, rows.size());
	}

	/** The disk utilization of the cluster's adapters hour by hour, with each adapter's arrays (VSXPFDUDG). */
	public Properties VSXPerfRDiskD(Properties args, Context context) throws Exception {
		tr.traceEntry("VSXPerfDU.VSXPerfRDiskD");
		Vector rows = query("select I_CARD_NO, I_LOOP_ID, I_PR_HOUR, Q_DU_EXCEPT, Q_DU_MAX from VPHAD where I_MACH_IDX = ?"
			+ " and D_PR_DATE = ? and I_CLUSTER_NO = ? order by I_CARD_NO, I_LOOP_ID, I_PR_HOUR",
			new Object[] { machine(args), day(args, buiLocale), number(args, "cluster") });
		StringBuffer t = header(new String[] { "Adapter", "Hour", "Exceptions", "Highest exception (%)" });
		for (int i = 0; i < rows.size(); i++) {
			Vector r = (Vector)rows.elementAt(i);
			String adapter = "&ssaid=" + r.elementAt(0) + "&loopid=" + URLCode.encode(((String)r.elementAt(1)).trim());
			t.append(row(new Object[] { link("VSXPFDUDG", args, adapter, r.elementAt(0) + "-" + r.elementAt(1), "_top"),
				link("VSXPerfRDiskDHr", args, "&hour=" + r.elementAt(2), r.elementAt(2).toString(), null),
				r.elementAt(3), r.elementAt(4) }));
		}
		String graph = graphLinks("VSXPDUDG", args, rows, new String[] { "ssaid", "loopid" }, 2, new int[] { 4 },
			new String[] { "values" });
		tr.traceExit("VSXPerfDU.VSXPerfRDiskD");
		return report(context, args, "Disk Utilization of the Adapters of Cluster " + html(args.getProperty("cluster", "")),
			summaries(args) + graph, t, rows.size());
	}

	/** The disk utilization of the cluster's arrays in each sample of the hour. */
	public Properties VSXPerfRDiskDHr(Properties args, Context context) throws Exception {
		tr.traceEntry("VSXPerfDU.VSXPerfRDiskDHr");
		Properties p = sampleUtilization(args, context, false);
		tr.traceExit("VSXPerfDU.VSXPerfRDiskDHr");
		return p;
	}

	/** The disk utilization of the adapter's arrays hour by hour, with each array's volumes. */
	public Properties VSXPerfRDUArD(Properties args, Context context) throws Exception {
		tr.traceEntry("VSXPerfDU.VSXPerfRDUArD");
		Vector rows = query("select I_DISK_GRP_NO, I_DISK_NUM, I_PR_HOUR, Q_DU_EXCEPT, Q_DU_MAX, Q_DU_OBS, Q_DU_AVG from VPHAR"
			+ " where I_MACH_IDX = ? and D_PR_DATE = ? and I_CLUSTER_NO = ? and I_CARD_NO = ? and I_LOOP_ID = ?"
			+ " order by I_DISK_GRP_NO, I_DISK_NUM, I_PR_HOUR", new Object[] { machine(args), day(args, buiLocale),
			number(args, "cluster"), number(args, "ssaid"), args.getProperty("loopid", "") });
		StringBuffer t = header(new String[] { "Array", "Hour", "Exceptions", "Highest exception (%)", "Samples", "Average (%)" });
		for (int i = 0; i < rows.size(); i++) {
			Vector r = (Vector)rows.elementAt(i);
			String array = "&arrayid=" + r.elementAt(0) + "&disknum=" + r.elementAt(1);
			t.append(row(new Object[] { link("VSXPFCRLV", args, array, r.elementAt(0) + ":" + r.elementAt(1), "_top"),
				link("VSXPerfRArDHr", args, "&hour=" + r.elementAt(2), r.elementAt(2).toString(), null),
				r.elementAt(3), r.elementAt(4), r.elementAt(5), r.elementAt(6) }));
		}
		String graph = graphLinks("VSXPDUAG", args, rows, new String[] { "arrayid", "disknum" }, 2, new int[] { 6 },
			new String[] { "values" });
		tr.traceExit("VSXPerfDU.VSXPerfRDUArD");
		return report(context, args, "Disk Utilization of the Arrays of Adapter " + html(args.getProperty("ssaid", "")) + "-"
			+ html(args.getProperty("loopid", "")), summaries(args) + graph, t, rows.size());
	}

	/** The disk utilization of the adapter's arrays in each sample of the hour. */
	public Properties VSXPerfRArDHr(Properties args, Context context) throws Exception {
		tr.traceEntry("VSXPerfDU.VSXPerfRArDHr");
		Properties p = sampleUtilization(args, context, true);
		tr.traceExit("VSXPerfDU.VSXPerfRArDHr");
		return p;
	}

	/**
	 * The samples of the hour (VPCRK): of the cluster's adapters, the highest utilization of
	 * their arrays; of the adapter's arrays, their utilization.
	 */
	private Properties sampleUtilization(Properties args, Context context, boolean adapter) throws Exception {
		String from = " from VPCRK k join VPCFG c on c.P_TASK = k.P_TASK and c.M_MACH_SN = k.M_MACH_SN"
			+ " and c.M_CLUSTER_N = k.M_CLUSTER_N and c.M_LSS_LA = k.M_LSS_LA and c.M_ARRAY_ID = k.M_ARRAY_ID"
			+ " where k.M_MACH_SN = ? and k.PC_DATE_B = ? and HOUR(k.PC_TIME_B) = ? and k.M_CLUSTER_N = ?";
		Object[] where = { serial(args), day(args, buiLocale), number(args, "hour"), number(args, "cluster") };
		Vector rows = adapter
			? query("select c.M_GRP_NUM, c.M_DISK_NUM, k.PC_TIME_B, k.PC_TIME_E, k.Q_SAMP_DEV_UTIL, k.PC_IOR_AVG" + from
				+ " and c.M_CARD_NUM = ? and c.M_LOOP_ID = ? order by c.M_GRP_NUM, c.M_DISK_NUM, k.PC_TIME_B",
				new Object[] { where[0], where[1], where[2], where[3], number(args, "ssaid"), args.getProperty("loopid", "") })
			: query("select c.M_CARD_NUM, c.M_LOOP_ID, k.PC_TIME_B, k.PC_TIME_E, max(k.Q_SAMP_DEV_UTIL), sum(k.PC_IOR_AVG)" + from
				+ " group by c.M_CARD_NUM, c.M_LOOP_ID, k.PC_TIME_B, k.PC_TIME_E order by c.M_CARD_NUM, c.M_LOOP_ID, k.PC_TIME_B", where);
		StringBuffer t = header(new String[] { adapter ? "Array" : "Adapter", "Sample",
			adapter ? "Utilization (%)" : "Highest utilization (%)", "I/O per second" });
		for (int i = 0; i < rows.size(); i++) {
			Vector r = (Vector)rows.elementAt(i);
			t.append(row(new Object[] { r.elementAt(0) + (adapter ? ":" : "-") + String.valueOf(r.elementAt(1)).trim(),
				r.elementAt(2) + " - " + r.elementAt(3), r.elementAt(4), r.elementAt(5) }));
		}
		String graph = graphLinks(adapter ? "VSXPDUAG" : "VSXPDUDG", args, rows,
			adapter ? new String[] { "arrayid", "disknum" } : new String[] { "ssaid", "loopid" }, 2, new int[] { 4 },
			new String[] { "values" });
		return report(context, args, "Disk Utilization in Hour " + html(args.getProperty("hour", "")), summaries(args) + graph,
			t, rows.size());
	}

	//--------------------------------------------------------- shared by the report classes

	/** The rows of a query over the performance tables, its values bound in order. */
	static Vector query(String sql, Object[] values) throws DBException {
		Database db = APIFactory.getDatabase(true);
		try {
			PreparedStatement ps = db.dbPrepStatement(sql);
			try {
				return db.dbQuery(ps, VSXRollupArray.vector(values));
			} finally {
				VSXRollupArray.close(ps);
			}
		} finally {
			db.dbDrop();
		}
	}

	/** The serial number of the report's server: the first word of serverName. */
	static String serial(Properties args) {
		StringTokenizer st = new StringTokenizer(args.getProperty("serverName", ""));
		return st.hasMoreTokens() ? st.nextToken() : "";
	}

	/** The index of the report's server in the history tables (VPSNX). */
	static Integer machine(Properties args) throws Exception {
		Vector rows = query("select I_VSM_IDX from VPSNX where I_VSM_SN = ?", new Object[] { serial(args) });
		if (rows.size() == 0)
			throw new Exception(((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(APIFactory.getInstalledLocale(),
				"VSXP", MESSAGES).format("VSXReports.access.failure", new Object[] { "VPSNX", serial(args) }));
		return (Integer)((Vector)rows.elementAt(0)).elementAt(0);
	}

	/** The report's day, from the date in the browser's format. */
	static Date day(Properties args, Locale locale) {
		return Date.valueOf(VSXUtil.getMgrDateFromDate(args.getProperty("date", ""), locale));
	}

	static Integer number(Properties args, String key) {
		return Integer.valueOf(args.getProperty(key, "").trim());
	}

	/** A link to a request with the report's arguments, the extra parameters, and its text. */
	static String link(String request, Properties args, String extra, String text, String target) {
		StringBuffer sb = new StringBuffer("<a href=\"").append(REQUEST).append(request);
		for (int i = 0; i < PLACE.length; i++) {
			String value = args.getProperty(PLACE[i]);
			if (value != null && extra.indexOf("&" + PLACE[i] + "=") < 0)
				sb.append('&').append(PLACE[i]).append('=').append(URLCode.encode(value));
		}
		sb.append(extra).append('"');
		if (target != null)
			sb.append(" target=\"").append(target).append('"');
		return sb.append('>').append(html(text)).append("</a>").toString();
	}

	/**
	 * Links to the graph pages of the entities of the rows (their first columns, the arguments
	 * keys name): the hours (or samples) of column x as "hours" and the values of the columns
	 * given, each list ";" separated as the graph templates read them.
	 */
	static String graphLinks(String request, Properties args, Vector rows, String[] keys, int x, int[] columns,
		String[] names) {
		StringBuffer links = new StringBuffer();
		int first = 0;
		for (int i = 1; i <= rows.size(); i++) {
			Vector r = (Vector)rows.elementAt(first);
			boolean same = i < rows.size();
			for (int k = 0; same && k < keys.length; k++)
				same = String.valueOf(r.elementAt(k)).equals(String.valueOf(((Vector)rows.elementAt(i)).elementAt(k)));
			if (same)
				continue;
			StringBuffer extra = new StringBuffer("&passdate=").append(URLCode.encode(args.getProperty("date", "")));
			StringBuffer entity = new StringBuffer();
			for (int k = 0; k < keys.length; k++) {
				String v = String.valueOf(r.elementAt(k)).trim();
				extra.append('&').append(keys[k]).append('=').append(URLCode.encode(v));
				entity.append(k == 0 ? " " : "-").append(v);
			}
			if (args.getProperty("hour") != null)
				extra.append("&sampdata=sampledata&hour=").append(URLCode.encode(args.getProperty("hour")));
			StringBuffer hours = new StringBuffer();
			StringBuffer[] values = new StringBuffer[columns.length];
			for (int c = 0; c < columns.length; c++)
				values[c] = new StringBuffer();
			for (int j = first; j < i; j++) {
				Vector row = (Vector)rows.elementAt(j);
				hours.append(row.elementAt(x)).append(';');
				for (int c = 0; c < columns.length; c++)
					values[c].append(row.elementAt(columns[c])).append(';');
			}
			extra.append("&hours=").append(URLCode.encode(hours.toString()));
			for (int c = 0; c < columns.length; c++)
				extra.append('&').append(names[c]).append('=').append(URLCode.encode(values[c].toString()));
			links.append(" | ").append(link(request, args, extra.toString(), "Graph" + entity, null));
			first = i;
		}
		return links.toString();
	}

	/** Links to the summaries of the report's server and day. */
	static String summaries(Properties args) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < REPORTS.length; i++)
			sb.append(i == 0 ? "" : " | ").append(link(REPORTS[i][0], args, "&cluster=&ssaid=&loopid=&arrayid=&disknum=",
				REPORTS[i][1], "_top"));
		return sb.toString();
	}

	static StringBuffer header(String[] names) {
		StringBuffer sb = new StringBuffer("<table border=\"1\">\n<tr>");
		for (int i = 0; i < names.length; i++)
			sb.append("<th>").append(names[i]).append("</th>");
		return sb.append("</tr>\n");
	}

	/** A table row; cells that are links stay as they are, others are escaped. */
	static String row(Object[] cells) {
		StringBuffer sb = new StringBuffer("<tr>");
		for (int i = 0; i < cells.length; i++) {
			String cell = String.valueOf(cells[i]);
			sb.append("<td>").append(cell.startsWith("<a href=") ? cell : html(cell)).append("</td>");
		}
		return sb.append("</tr>\n").toString();
	}

	/** Operations per second, one decimal. */
	static String rate(Object count, Object secs) {
		int s = secs == null ? 0 : ((Number)secs).intValue();
		return count == null || s <= 0 ? "-" : String.valueOf(Math.round(((Number)count).doubleValue() * 10 / s) / 10.0);
	}

	/** The part in percent of the whole. */
	static String percent(Object part, Object whole) {
		long w = whole == null ? 0 : ((Number)whole).longValue();
		return part == null || w <= 0 ? "-" : String.valueOf(Math.round(((Number)part).doubleValue() * 100 / w));
	}

	/** A report page (VSXpmreport.template) of the report's server and day. */
	Properties report(Context context, Properties args, String title, String links, StringBuffer table, int rows) {
		Properties p = new Properties();
		String nickname = args.getProperty("nickname", "");
		if (nickname.length() > 0)
			nickname = URLCode.decode(nickname);
		p.put("serverName", html(nickname.length() > 0 ? nickname + "/" : serial(args)));
		p.put("serverName2", nickname.length() > 0 ? html(serial(args)) : "&nbsp;");
		p.put("date", html(args.getProperty("date", "")));
		p.put("title", title);
		p.put("links", links);
		p.put("table", table.append("</table>").toString());
		p.put("herald", herald(rows == 0 ? "VSXReports.dbincomplete" : "VSXReports.rptcomplete", rows == 0 ? 2 : 1));
		return VSXUtil.getResultHTMLProperties("VSXpmreport.template", p, context);
	}

	/** The herald with the message of the key, in the browser's language. */
	String herald(String key, int severity) {
		setmsg.setMessage(buiMW.format(key));
		try {
			setmsg.setSeverity(severity);
		} catch (NavTreeException e) {
		}
		return setmsg.genHeraldHTML();
	}

	static String html(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
