package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.EncryptionAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Vector;

import torrivo.info.rsAdapterCard;
import torrivo.info.rsClusterProcessor;
import torrivo.info.rsDiskGroup;
import torrivo.info.rsLogicalRank;
import torrivo.info.rsLogicalSubSystem;
import torrivo.info.rsLogicalVolume;
import torrivo.info.rsSsaLoop;
import torrivo.info.rsStatsConfig;
import torrivo.info.rsTorrivo;
import torrivo.server.rsOutputStreamPrintableHex;
import torrivo.server.rsRequest;
import torrivo.server.rsResponse;

/**
 * The work of the performance data collection on one storage server: storing the configuration
 * that the data preparation reads with the samples of this task (VPSNX, VPVPD, VPCFG, VPVOL), and
 * turning the server's statistics offload on or off with a set request (order 17) over the
 * configurer CGI of its ESS Specialist.
 */
public class VSXPManagerS {

	private static final String strProtocol = "https";
	private static final String strSecurityToken = "notused";
	private static final int iSetRequest = 65536;
	private static final int iSessionID = 262145;

	private int taskId;
	private MessageWriter messageWriter;

	public static final String copyright = "(c) Copyright Example Storage Co. 1999, 2000";

	public VSXPManagerS(int taskId, MessageWriter mw) {
		this.taskId = taskId;
		messageWriter = mw;
	}

	/**
	 * Stores the configuration of the storage server under this task: its index (VPSNX, the
	 * server's VMPDX index when it has one), the cache of each cluster (VPVPD), each array with its
	 * cluster, device adapter, loop, LSS and disk count (VPCFG), and each volume with its type,
	 * address and array (VPVOL). The array ID is the disk group number; the cluster is the one the
	 * device adapter belongs to (0 or 1). Commits what it wrote.
	 */
	public void extractConfigData(rsTorrivo seashell, Database db) throws DBException {
		messageWriter.traceEntry(getClass().getName() + ".extractConfigData");
		String sn = seashell.vpd().serialNumber().trim();
		Integer task = new Integer(taskId);
		Vector cols = new Vector(10);
		Vector vals = new Vector(10);

		cols.addElement("I_VSM_SN");
		vals.addElement(sn);
		Vector known = db.dbQuery(vector("VPSNX"), vector("I_VSM_IDX"), cols, null, vals);
		if (known.size() == 0) {
			Vector idx = db.dbQuery(vector("VMPDX"), vector("I_VSM_IDX"), cols, null, vals);
			Integer index = idx.size() > 0 ? (Integer)((Vector)idx.elementAt(0)).elementAt(0) : null;
			if (index == null) {
				Vector max = db.dbQuery(vector("VPSNX"), vector("MAX(I_VSM_IDX)"));
				Integer last = (Integer)((Vector)max.elementAt(0)).elementAt(0);
				index = new Integer(last == null ? 1 : last.intValue() + 1);
			}
			insert(db, "VPSNX", new String[] {"I_VSM_IDX", "I_VSM_SN"}, new Object[] {index, sn});
		}

		for (int c = 0; c < seashell.numberOfClusters(); c++) {
			rsClusterProcessor cp = seashell.cluster(c);
			insert(db, "VPVPD", new String[] {"P_TASK", "M_MACH_SN", "M_CLUSTER_N", "M_RAM"},
				new Object[] {task, sn, new Integer(cp.cluster()), new Integer(cp.amountOfRAM())});
		}

		// the device adapter (number, cluster) and loop of each disk group
		Hashtable groupPlace = new Hashtable();
		for (int d = 0; ; d++) {
			rsAdapterCard da;
			try {
				da = seashell.deviceAdapter(d);
			} catch (ArrayIndexOutOfBoundsException e) {
				break;
			}
			for (int p = 0; p < da.numberOfPorts(); p++) {
				if (!(da.port(p) instanceof rsSsaLoop))
					continue;
				rsSsaLoop loop = (rsSsaLoop)da.port(p);
				for (int m = 0; ; m++) {
					rsDiskGroup group;
					try {
						group = loop.diskDriveModule(m).owningGroup();
					} catch (ArrayIndexOutOfBoundsException e) {
						break;
					}
					if (group != null && !groupPlace.containsKey(group))
						groupPlace.put(group, new Object[] {new Integer(da.clusterAffinity() - 1),
							new Integer(d), String.valueOf((char)('A' + p))});
				}
			}
		}

		for (int l = 0; l < seashell.numberOfLSSs(); l++) {
			rsLogicalSubSystem lss = seashell.lss(l);
			Integer lssNo = new Integer(lss.logicalAddress());
			for (int r = 0; ; r++) {
				rsLogicalRank rank;
				try {
					rank = lss.logicalRank(r);
				} catch (ArrayIndexOutOfBoundsException e) {
					break;
				}
				rsDiskGroup group = rank.diskGroup();
				Object[] place = group == null ? null : (Object[])groupPlace.get(group);
				if (place == null)
					continue;
				String arrayId = String.valueOf(group.groupNumber());
				insert(db, "VPCFG", new String[] {"P_TASK", "M_MACH_SN", "M_CLUSTER_N", "M_CARD_NUM", "M_LSS_LA",
					"M_ARRAY_ID", "M_LOOP_ID", "M_GRP_NUM", "M_DISK_NUM", "M_DDM_NUM"},
					new Object[] {task, sn, place[0], place[1], lssNo, arrayId, place[2],
						new Integer(group.groupNumber()), new Integer(0), new Integer(group.numberOfDdms())});
				for (int v = 0; v < rank.numberOfVolumes(); v++) {
					rsLogicalVolume vol = rank.volume(v);
					insert(db, "VPVOL", new String[] {"P_TASK", "M_MACH_SN", "M_LSS_LA", "M_VOL_NUM", "M_VOL_TY",
						"M_VOL_ADDR", "M_ARRAY_ID"},
						new Object[] {task, sn, lssNo, new Integer(vol.volumeNumber()), vol.volumeType().typeString(),
							String.format("%04X", (lss.logicalAddress() << 8) + vol.volumeNumber()), arrayId});
				}
			}
		}
		db.dbCommit(true);
		messageWriter.traceExit(getClass().getName() + ".extractConfigData");
	}

	/**
	 * Turns the statistics offload of the storage server on or off: a set request with the
	 * offload configuration (receiver, port, frequency in seconds) posted to the configurer CGI
	 * (the request's path with "c") of the server's cluster. The request vector holds the cluster
	 * address, the ESS Specialist user and its encrypted password, and the CGI path. Throws when
	 * the server does not take the request.
	 */
	public void enableMachine(rsTorrivo seashell, Vector request, boolean enable, String hostReceiver,
		int port, int frequency) throws Exception {
		messageWriter.traceEntry(getClass().getName() + ".enableMachine");
		String ip = ((String)request.elementAt(0)).trim();
		String user = ((String)request.elementAt(1)).trim();
		EncryptionAPI ea = (EncryptionAPI)APIFactory.getAPI("EncryptionAPI");
		String password = ea.decrypt(ea.base64Decode(((String)request.elementAt(2)).trim()));
		String path = ((String)request.elementAt(3)).trim() + "c";

		rsStatsConfig sc = new rsStatsConfig();
		sc.setActive(enable);
		sc.setReceiver(hostReceiver);
		sc.setPortNumber(port);
		sc.setFrequency(frequency);
		seashell.clearActionList();
		seashell.setStatsConfig(sc);
		rsRequest set = new rsRequest(iSetRequest, user, strSecurityToken);
		set.parms().addAll(seashell.actionList());
		set.setSessionID(iSessionID);
		set.setTransID(1);

		HttpURLConnection conn = (HttpURLConnection)new URL(strProtocol, ip, path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Authorization",
			"Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes()));
		OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream());
		try {
			rsOutputStreamPrintableHex hex = new rsOutputStreamPrintableHex(osw);
			ObjectOutputStream out = new ObjectOutputStream(hex);
			out.writeInt(iSessionID);
			out.writeInt(1);
			out.writeInt(0);
			out.writeObject(set);
			out.flush();
			hex.flush();
			osw.write("\n");
		} finally {
			osw.close();
		}
		int http = conn.getResponseCode();
		if (http != HttpURLConnection.HTTP_OK)
			throw new Exception(messageWriter.format("VSExpert.bad.HTTPresponse", new Object[] {String.valueOf(http), ip, path}));
		ObjectInputStream in = new ObjectInputStream(conn.getInputStream());
		in.setObjectInputFilter(rsRequest.STREAM_FILTER);
		int code;
		try {
			in.readInt();
			in.readInt();
			int status = in.readInt();
			code = status == 0 ? ((rsResponse)in.readObject()).responseCode() : status;
		} finally {
			in.close();
		}
		if (code != rsResponse.successful)
			throw new Exception(messageWriter.format("VSExpert.badrespcode", new Object[] {new Integer(code)}));
		messageWriter.writeMsg(enable ? "VSXPManagerS.enabled" : "VSXPManagerS.disabled",
			new Object[] {ip, hostReceiver + ":" + port, new Integer(frequency)});
		messageWriter.traceExit(getClass().getName() + ".enableMachine");
	}

	private static Vector vector(String s) {
		Vector v = new Vector(1);
		v.addElement(s);
		return v;
	}

	static void insert(Database db, String table, String[] cols, Object[] vals) throws DBException {
		Vector c = new Vector(cols.length);
		Vector v = new Vector(vals.length);
		for (int i = 0; i < cols.length; i++) {
			c.addElement(cols[i]);
			v.addElement(vals[i]);
		}
		db.dbInsert(table, c, v);
	}
}
