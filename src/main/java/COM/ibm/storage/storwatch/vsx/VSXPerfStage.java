package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.Context;

import java.util.Properties;

/**
 * The disk to cache transfer reports: the operations staged from disk to cache and destaged from
 * cache to disk of the server's clusters in a day (VSXPerfDDateS), hour by hour of the clusters
 * (VSXPerfClu), the adapters of a cluster (VSXPerfDA), the arrays of an adapter (VSXPerfAr) and
 * the volumes of an array (VSXPerfVol), and for each the samples of one hour (the ...Hr pages).
 * The pages are the main frames of the frames of VSXPerfStageN; they are the levels of the cache
 * reports (VSXPerfReports) with the staging measures.
 */
public class VSXPerfStage {

	private VSXPerfReports levels;

	private static final String copyright = "(c) Copyright Acme Inc. 1999";

	public VSXPerfStage(Context context) {
		levels = new VSXPerfReports(context);
	}

	/** The transfers of the server's clusters in the day, with the hour by hour and the day by day reports. */
	public Properties VSXPerfDDateS(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 0, VSXPerfReports.TOTAL, "Disk to Cache Transfer Summary",
			VSXPerfDU.link("VSXPFDCC", args, "&cluster=", "Clusters hour by hour", "_top") + " | "
			+ VSXPerfDU.link("VSXPFDCHC", args, "&cluster=", "Clusters day by day", "_top"));
	}

	public Properties VSXPerfClu(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 0, VSXPerfReports.HOURS, "Disk to Cache Transfer of the Clusters", "");
	}

	public Properties VSXPerfCluHr(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 0, VSXPerfReports.SAMPLES, "Disk to Cache Transfer of the Clusters", "");
	}

	public Properties VSXPerfDA(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 1, VSXPerfReports.HOURS, "Disk to Cache Transfer of the Adapters", "");
	}

	public Properties VSXPerfDAHr(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 1, VSXPerfReports.SAMPLES, "Disk to Cache Transfer of the Adapters", "");
	}

	public Properties VSXPerfAr(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 2, VSXPerfReports.HOURS, "Disk to Cache Transfer of the Arrays", "");
	}

	public Properties VSXPerfArHr(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 2, VSXPerfReports.SAMPLES, "Disk to Cache Transfer of the Arrays", "");
	}

	public Properties VSXPerfVol(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 3, VSXPerfReports.HOURS, "Disk to Cache Transfer of the Volumes", "");
	}

	public Properties VSXPerfVolHr(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 3, VSXPerfReports.SAMPLES, "Disk to Cache Transfer of the Volumes", "");
	}
}
