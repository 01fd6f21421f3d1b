/*
 * Records one collection run for one server. updateCapacity first inserts the run's VMCAP row. It
 * then deletes every earlier detail row of the server from the seven detail tables. After that it
 * inserts clusters, CU images with a row per volume type, disk module counts, ports, and hosts
 * with their volumes. Every insert goes through insert, which stores the target table in the
 * shared field table; hostIndex and the delete loop set it too, so a DBException can name the
 * table being written. The host rows rely on hostIndex, which finds or assigns the VHSTX index of
 * the host name.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;

import java.sql.Time;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Writes the capacity of one storage server (VSXCapacityInfoData) into the repository: the
 * capacity history VMCAP and the host history VHSTX/VHSTC under the run's task sequence, and the
 * latest capacity details that the capacity reports show (VCCLU clusters, VCCUI CU images, VCCUV
 * their volumes by type, VCDDM disk modules, VCPORT ports, VCHOST hosts, VCHVOL host volumes),
 * which replace the server's earlier ones.
 */
public class VSXCapacityUpdateDB {

  private static final String copyright =
    "(c) Copyright Sample Vendor 1999";

  /**
   * The tables emptied for the server before this run's details are inserted; the delete filters
   * only on I_VSM_IDX, so each of them must have that column.
   */
  private static final String[] DETAIL_TABLES =
    {"VCCLU", "VCCUI", "VCCUV", "VCDDM", "VCPORT", "VCHOST", "VCHVOL"};

  private MessageWriter messageWriter;

  /** The table of the statement in progress, for the error message. */
  private String table = "";

  public VSXCapacityUpdateDB(MessageWriter messageWriter) {
    this.messageWriter = messageWriter;
  }

  /**
   * @param componentInfo as VSXACCommon.getSharableData returns it: 0 the server index, 1 the
   *        task sequence, 2 the collection time
   */
  public void updateCapacity(VSXCapacityInfoData ci, Database db, Vector componentInfo)
    throws DBException {
    messageWriter.traceEntry(getClass().getName() + ".updateCapacity");
    // A wrong element type or a vector of fewer than three elements throws here, before the try,
    // so that exception reaches the caller unchanged.
    Integer vsxIdx = (Integer)componentInfo.elementAt(0);
    Integer taskSeq = (Integer)componentInfo.elementAt(1);
    Date now = (Date)componentInfo.elementAt(2);
    // The one collection instant is split into a SQL date and a SQL time, so every history row of
    // the run carries the same D_TASK_DATE and T_TASK_TIME.
    java.sql.Date date = new java.sql.Date(now.getTime());
    Time time = new Time(now.getTime());
    try {
      // The VMCAP row is inserted, never deleted, so VMCAP holds one row per server and task
      // sequence across runs, while the detail tables hold only the latest run.
      insert(db, "VMCAP", new Object[] {"I_VSM_IDX", vsxIdx, "I_TASK_SEQ_IDX", taskSeq,
        "Q_VSM_TOTAL_CAP", new Integer(ci.getTotalGB()), "Q_VSM_FB_TOT_GB", new Integer(ci.getFbGB()),
        "Q_VSM_CKD_TOT_GB", new Integer(ci.getCkdGB()),
        "Q_VSM_UNFORMATD_GB", new Integer(ci.getUnformattedGB()),
        "D_TASK_DATE", date, "T_TASK_TIME", time});

      // The one condition I_VSM_IDX = vsxIdx serves all seven deletes.
      Vector where = new Vector(1);
      where.addElement("I_VSM_IDX");
      Vector whereValue = new Vector(1);
      whereValue.addElement(vsxIdx);
      for (int i = 0; i < DETAIL_TABLES.length; i++) {
        // Set before each delete, so a failing delete is reported under its own table.
        table = DETAIL_TABLES[i];
        db.dbDelete(table, where, null, whereValue);
        messageWriter.trace("VSXAssetUpdateDB.delete", new Object[] {table});
      }

      Vector clusters = ci.getClusters();
      for (int i = 0; i < clusters.size(); i++) {
        VSXCClusterData cl = (VSXCClusterData)clusters.elementAt(i);
        // Only RAM and NVS are written; the PS amount the cluster data was built with is not
        // stored.
        insert(db, "VCCLU", new Object[] {"I_VSM_IDX", vsxIdx,
          "I_CLU_NO", new Integer(cl.getClusterId()), "I_CLU_SN", cl.getClusterSerialNumber(),
          "Q_CLU_RAM", new Integer(cl.getClusterRam()), "Q_CLU_NVS", new Integer(cl.getClusterNvs())});
      }

      Vector cuis = ci.getCuis();
      for (int i = 0; i < cuis.size(); i++) {
        VSXCCuiData cui = (VSXCCuiData)cuis.elementAt(i);
        Integer cuiNo = new Integer(cui.getImageNumber());
        // The int casts truncate the image's GB and cylinder figures; for example, 12.9 GB is
        // stored as 12.
        insert(db, "VCCUI", new Object[] {"I_VSM_IDX", vsxIdx, "I_CUI_NO", cuiNo,
          "I_CUI_SSID", cui.getSsid(), "I_EMUL_TYPE", new Integer(cui.getEmulationType()),
          "I_PAV_ENABLED", new Integer(cui.getPavEnabled()),
          "Q_TOTAL_GB", new Integer((int)cui.getTotalGB()), "Q_TOTAL_CYL", new Integer((int)cui.getTotalCyl()),
          "Q_ASSIGN_GB", new Integer((int)cui.getAssignedGB()),
          "Q_ASSIGN_CYL", new Integer((int)cui.getAssignedCyl()),
          "Q_FREE_GB", new Integer((int)cui.getFreeGB()), "Q_FREE_CYL", new Integer((int)cui.getFreeCyl()),
          "Q_RAID_CYL", new Integer((int)cui.getTotalRaidCyl()),
          "Q_TOTAL_VOLS", new Integer(cui.getTotalVolumes())});
        // One VCCUV row per volume type of the image, for t from 0 to getMaxVolumeTypes()-1, keyed
        // by server, image number and type name.
        for (int t = 0; t < cui.getMaxVolumeTypes(); t++) {
          insert(db, "VCCUV", new Object[] {"I_VSM_IDX", vsxIdx, "I_CUI_NO", cuiNo,
            "I_VOL_TYPE", cui.getNextVolumeType(t), "Q_VOLS", new Integer(cui.getNextTypeTotalVols(t)),
            "Q_CYLS", new Integer(cui.getNextTypeTotalCyls(t)),
            "Q_RAID_CYLS", new Integer(cui.getNextTypeRaidCyls(t)),
            "Q_NONRAID_CYLS", new Integer(cui.getNextTypeNonRaidCyls(t))});
        }
      }

      // One VCDDM row per distinct module size. The key goes through Double.toString into a
      // BigDecimal, so 36.4 is stored as 36.4 and not as the binary expansion that new
      // BigDecimal(double) would give.
      for (Enumeration e = ci.getDdms().keys(); e.hasMoreElements();) {
        Double size = (Double)e.nextElement();
        insert(db, "VCDDM", new Object[] {"I_VSM_IDX", vsxIdx,
          "Q_DDM_GB", new java.math.BigDecimal(size.toString()), "Q_DDMS", ci.getDdms().get(size)});
      }

      Vector ports = ci.getPorts();
      for (int i = 0; i < ports.size(); i++) {
        VSXCPortData port = (VSXCPortData)ports.elementAt(i);
        StringBuffer names = new StringBuffer();
        // The host names are joined with a comma and a space; for example, hosts a and b give "a,
        // b".
        for (int h = 0; h < port.getPortFCHostNum(); h++)
          names.append(h == 0 ? "" : ", ").append(port.getPortFCHosts().elementAt(h));
        insert(db, "VCPORT", new Object[] {"I_VSM_IDX", vsxIdx,
          "I_PORT_NO", new Integer(i), "C_PORT_TYPE", port.getPortTopology() < 0 ? "S" : "F",
          "I_PORT_ID", port.getPortId(),
          "I_BAY", new Integer(port.getPortBay()), "I_CARD", new Integer(port.getPortCard()),
          "I_CLU_AFF", new Integer(port.getPortClusterAff()),
          "I_TOPOLOGY", new Integer(port.getPortTopology()), "I_PORT_WWPN", port.getPortWwpn(),
          "Q_HOSTS", new Integer(port.getPortFCHostNum()), "X_HOSTS", names.toString()});
      }

      Vector hosts = ci.getHosts();
      for (int i = 0; i < hosts.size(); i++) {
        VSXCHostData host = (VSXCHostData)hosts.elementAt(i);
        // An attachment value of 2 marks fibre channel. Any other value is handled as SCSI for the
        // shared-volume count and for the VCHVOL port and daisy columns.
        boolean fc = host.getHostAttached() == 2;
        // The index is resolved before the three host inserts, so VHSTC, VCHOST and VCHVOL carry
        // the same I_HOST_IDX.
        Integer hostIdx = hostIndex(db, host.getHostName(), date);
        insert(db, "VHSTC", new Object[] {"I_VSM_IDX", vsxIdx, "I_TASK_SEQ_IDX", taskSeq,
          "I_HOST_IDX", hostIdx, "Q_HOST_ASSIGN_CAP", new Integer(host.getAssignedCapacity()),
          "Q_HOST_ASSIGN_SHR", new Integer(host.getSharedCapacity()), "D_TASK_DATE", date,
          "T_TASK_TIME", time});
        insert(db, "VCHOST", new Object[] {"I_VSM_IDX", vsxIdx, "I_HOST_IDX", hostIdx,
          "C_ATTACH", fc ? "F" : "S", "I_HOST_TYPE", new Integer(host.getHostType()),
          "I_FC_WWPN", host.getHostFcWwpn(), "I_FC_CAPAB", new Integer(host.getHostFcCapability()),
          "Q_ASSIGN_GB", new Integer(host.getAssignedCapacity()),
          "Q_SHARED_GB", new Integer(host.getSharedCapacity()),
          "Q_VOLS", new Integer(host.getNumberOfLogicalVolumes()),
          "Q_SHARED_VOLS", new Integer(fc ? host.getNumberOfFcSharedVolumes() : host.getNumberOfSharedVolumes()),
          "Q_DAISY_VOLS", new Integer(host.getNumberOfDaisyVolumes())});
        Vector vols = host.getHostLogicalVolumeList();
        for (int v = 0; v < vols.size(); v++) {
          String volId = (String)vols.elementAt(v);
          // Fibre channel volumes get port 0 and daisy 0, because only SCSI volumes were recorded
          // with a port and a daisy flag.
          insert(db, "VCHVOL", new Object[] {"I_VSM_IDX", vsxIdx, "I_HOST_IDX", hostIdx,
            "I_VOL_ID", volId, "I_PORT_NO", new Integer(fc ? 0 : host.getLogicalVolumePorts(volId)),
            "I_DAISY", new Integer(fc ? 0 : host.getLogicalVolumeDaisy(volId))});
        }
      }
    } catch (DBException dbe) {
      messageWriter.writeException(dbe);
      // The message names the table last set by insert, hostIndex or the delete loop, and the
      // collection-terminated text is appended to it.
      throw new DBException(messageWriter.format("VSExpert.error.badDBAccess", new Object[] {table})
        + messageWriter.format("VSXAssetUpdateDB.error.collterm", null));
    } catch (Exception e) {
      // a volume the host data does not list
      messageWriter.writeException(e);
      // Any non-database exception, such as a cast of a lookup that found nothing, is logged and
      // then replaced by the generic code-error message.
      throw new DBException(messageWriter.format("VSExpert.error.badcode", null));
    } finally {
      messageWriter.traceExit(getClass().getName() + ".updateCapacity");
    }
  }

  /** The VHSTX index of the host name; a name seen for the first time gets the next index. */
  private Integer hostIndex(Database db, String name, java.sql.Date date) throws DBException {
    // Set here so a failing lookup or insert is reported as VHSTX.
    table = "VHSTX";
    Vector tables = new Vector(1);
    tables.addElement(table);
    Vector columns = new Vector(1);
    columns.addElement("I_HOST_IDX");
    Vector where = new Vector(1);
    where.addElement("I_HOST_NAME");
    Vector value = new Vector(1);
    value.addElement(name);
    // The lookup is by exact name; if several rows match, the first row's index is used.
    Vector rows = db.dbQuery(tables, columns, where, null, value);
    if (rows.size() > 0)
      return (Integer)((Vector)rows.elementAt(0)).elementAt(0);
    // With no match, the same query is reused with the MAX aggregate as its column and no
    // condition. On an empty table that value is null and the first host gets 1; otherwise the
    // highest index plus one is used, so 7 gives 8.
    columns.setElementAt("MAX(I_HOST_IDX)", 0);
    Integer max = (Integer)((Vector)db.dbQuery(tables, columns).elementAt(0)).elementAt(0);
    Integer idx = new Integer(max == null ? 1 : max.intValue() + 1);
    // The new index is stored with the run date, so later runs find it by name.
    insert(db, table, new Object[] {"I_HOST_IDX", idx, "I_HOST_NAME", name, "D_TASK_DATE", date});
    return idx;
  }

  /** Inserts a row given as column name, value, column name, value, ... */
  private void insert(Database db, String table, Object[] columnsAndValues) throws DBException {
    this.table = table;
    // The array must alternate names and values and have an even length; an odd length throws
    // ArrayIndexOutOfBoundsException on the last pair. For example, {"A", 1, "B", 2} gives columns
    // [A, B] and values [1, 2].
    Vector columns = new Vector(columnsAndValues.length / 2);
    Vector values = new Vector(columnsAndValues.length / 2);
    for (int i = 0; i < columnsAndValues.length; i += 2) {
      columns.addElement(columnsAndValues[i]);
      values.addElement(columnsAndValues[i + 1]);
    }
    db.dbInsert(table, columns, values);
    messageWriter.trace("VSXAssetUpdateDB.insert", new Object[] {table});
  }
}
