package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.Context;

import java.util.Properties;

/**
 * The disk to cache transfer day by day: the operations staged and destaged of the server's
 * clusters (VSXPerfHDCC), the adapters of a cluster (VSXPerfHDCDA), the arrays of an adapter
 * (VSXPerfHDCDG) and the volumes of an array (VSXPerfHDCLV) in the days up to the date ("interval"
 * days, a week when it gives none). The pages are the main frames of the history frames of
 * VSXPerfStageN (VSXPFDCH...).
 */
public class VSXPerfStageH {

	private VSXPerfReports levels;

	private static final String copyright = "(c) Copyright Acme Inc. 1999";

	public VSXPerfStageH(Context context) {
		levels = new VSXPerfReports(context);
	}

	public Properties VSXPerfHDCC(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 0, VSXPerfReports.DAYS, "Disk to Cache Transfer of the Clusters", "");
	}

	public Properties VSXPerfHDCDA(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 1, VSXPerfReports.DAYS, "Disk to Cache Transfer of the Adapters", "");
	}

	public Properties VSXPerfHDCDG(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 2, VSXPerfReports.DAYS, "Disk to Cache Transfer of the Arrays", "");
	}

	public Properties VSXPerfHDCLV(Properties args, Context context) throws Exception {
		return levels.level(args, context, true, 3, VSXPerfReports.DAYS, "Disk to Cache Transfer of the Volumes", "");
	}
}
