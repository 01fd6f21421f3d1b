/*
 * Turns rows of the capacity tables into striped HTML table rows and hands them to page templates
 * as named properties. Each report follows one path. It opens a database into the vsdb field,
 * either directly or through server. It runs parameterized statements through query and builds
 * cells with rowStart, cell and emptyRow. It then ends in complete, incomplete or failure, while
 * done in a finally drops the database. server both checks the vsmidx argument and opens the
 * database, so the per-server reports must call it before any query. Paired SCSI and fibre channel
 * reports share one builder that switches its columns on the attachment code S or F.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.HeraldAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeException;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Builds the capacity reports as template properties, from the capacity history (VMCAP, VHSTX,
 * VHSTC), the asset tables (VSXDATOP) and the latest capacity details of each storage server
 * (VCCLU, VCCUI, VCCUV, VCDDM, VCPORT, VCHOST, VCHVOL) that the collection writes: the summaries
 * by server and by host, and per server its CU images, CKD volumes, clusters, disk modules, SCSI
 * and fibre channel ports, hosts and host volumes. Each report opens its own database and drops
 * it, and sets the herald message and severity: 1 for a complete report, 3 when no data was
 * collected, 4 for failures.
 */
public class VSXCapReports {
    /**
     * Locale of the installation. tr and mm are built on it, so the notAvailable, yes and no cell
     * texts come out in this locale.
     */
    Locale installedLoc;
    /**
     * Locale of the browser interface, taken from the request context. buiMW and dateFormat follow
     * it, so herald and error texts and dates match the browser.
     */
    Locale buiLocale;
    MessageWriter buiMW;
    MessageWriter mm;
    MessageWriter tr;
    /**
     * Herald service used by every report of this instance. setHerald sets its message and
     * severity, and genHeraldHTML renders them into each page's herald property.
     */
    HeraldAPI setmsg = (HeraldAPI) APIFactory.getAPI("HeraldAPI");

    /**
     * Null until the constructor sets it from the browser locale. It formats every date these
     * pages show.
     */
    SimpleDateFormat dateFormat = null;
    /**
     * Hour and minute with a trailing space, so timestamp can append the zone directly; 14:05 and
     * zone UTC give "14:05 UTC".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm ");
    SimpleDateFormat zoneFormat = new SimpleDateFormat("z");
    /**
     * Used only by complete, for the run time together with its zone.
     */
    SimpleDateFormat timeaaFormat = new SimpleDateFormat("HH:mm z");

    /**
     * Filled by the constructor from the message bundle. It is shown where a value is missing or
     * out of range, and emptyRow repeats it across a whole row.
     */
    String notAvailable = "";
    String yes = "";
    String no = "";

    /** Emulation names of the CU images, indexed by rsControlUnit's emulation type. */
    private static final String[] EMULATIONS = { "3990-6", "3990-3", "3990-3 TPF" };

    /** Topology names of the fibre channel ports, indexed by rsFCPort's topology. */
    private static final String[] TOPOLOGIES = { "Undefined", "Point to Point", "Arbitrated Loop", "FICON" };

    /** Latest capacity record of each server, with its asset row. */
    private static final String SERVER_CAPACITY =
        "SELECT D.I_VSM_IDX, D.I_VSM_TYPE, D.I_VSM_MODEL_NO, D.I_VSM_SHORT_NAME, D.I_VSM_SN,"
        + " M.Q_VSM_TOTAL_CAP, M.Q_VSM_FB_TOT_GB, M.Q_VSM_CKD_TOT_GB, M.Q_VSM_UNFORMATD_GB,"
        + " M.D_TASK_DATE, M.T_TASK_TIME FROM VSXDATOP D, VMCAP M WHERE M.I_VSM_IDX = D.I_VSM_IDX"
        + " AND M.I_TASK_SEQ_IDX = (SELECT MAX(I_TASK_SEQ_IDX) FROM VMCAP WHERE I_VSM_IDX = D.I_VSM_IDX)"
        + " ORDER BY D.I_VSM_SN";

    /** The hosts of one attachment on each server, with the server's serial number and name. */
    private static final String HOSTS =
        "SELECT X.I_HOST_IDX, X.I_HOST_NAME, H.I_VSM_IDX, D.I_VSM_SN, D.I_VSM_SHORT_NAME, H.I_HOST_TYPE,"
        + " H.I_FC_WWPN, H.I_FC_CAPAB, H.Q_VOLS, H.Q_ASSIGN_GB, H.Q_SHARED_VOLS, H.Q_SHARED_GB,"
        + " H.Q_DAISY_VOLS FROM VCHOST H, VHSTX X, VSXDATOP D WHERE H.I_HOST_IDX = X.I_HOST_IDX"
        + " AND D.I_VSM_IDX = H.I_VSM_IDX AND H.C_ATTACH = ?";

    /**
     * Holds the database that the current report opened, so query and done can reach it. done
     * drops it and sets the field back to null.
     */
    Database vsdb;

    /**
     * Builds three writers on the same bundle: tr and mm in the installed locale for tracing and
     * cell texts, and buiMW in the browser locale for herald and error messages.
     */
    public VSXCapReports(Context c) {
        installedLoc = APIFactory.getInstalledLocale();
        buiLocale = c.getBUILocale();
        MessagesAPI m = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
        tr = m.createMessageWriter(installedLoc, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        mm = m.createMessageWriter(installedLoc, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        buiMW = m.createMessageWriter(buiLocale, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        // Dates follow the browser locale, while times use the fixed 24-hour patterns of the
        // fields above.
        dateFormat = VSXUtil.getVSXDateFormat(buiLocale);
        // Read once here, so every report of this instance shows the same texts.
        notAvailable = mm.format("VSXReports.notavailable");
        yes = mm.format("VSXReports.yes");
        no = mm.format("VSXReports.no");
    }

    /**
     * Summary by server: the latest capacity of each storage server (total, fixed block, CKD and
     * unformatted GB) with the totals of all servers and links to each server's details.
     */
    public Properties VSXCapSeacmtop(Properties dat, Context c) {
        tr.traceEntry("VSXCapReports.VSXCapSeacmtop");
        Properties adjustments = new Properties();
        try {
            // Opened directly rather than through server, because this summary covers all servers.
            // If opening fails, the try below is never entered, so done and its exit trace do not
            // run.
            vsdb = APIFactory.getDatabase(true);
        } catch (DBException db) {
            return failure(db, c, adjustments);
        }
        try {
            tr.trace("VSXReports.collectdata", new Object[] { "VMCAP" });
            // The subquery keeps only the record with the highest task sequence of each server, so
            // each server yields one row. Servers with no capacity record drop out of the join.
            // Columns are 0 index, 1 type, 2 model, 3 short name, 4 serial, 5 to 8 total, FB, CKD
            // and unformatted GB, 9 date and 10 time.
            Vector rows = query(SERVER_CAPACITY, new Object[0]);
            // No server with a capacity record means nothing has been collected yet, so the
            // incomplete page at severity 3 replaces the report. The finally still drops the
            // database.
            if (rows.size() == 0)
                return incomplete("VMCAP", c);
            StringBuffer records = new StringBuffer();
            // Running sums of columns 5 to 8 in that order; they become total_cap, total_fb,
            // total_ckd and total_unf. The casts need these columns as Integer, and a
            // ClassCastException here reaches failure, which picks the date exception message.
            int[] totals = new int[4];
            // Newest collection time over all servers, shown as the page date. On the same day,
            // 10:00 and 11:30 give 11:30; a later day wins whatever its time.
            Date latestDate = null;
            Time latestTime = null;
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                String vsmidx = row.elementAt(0).toString();
                records.append(rowStart(i)).append(cell(row.elementAt(1))).append(cell(row.elementAt(2)))
                    .append("<td>").append(serverName(row.elementAt(3), row.elementAt(4))).append("</td>");
                // Column 5+t adds into totals[t]. With two servers of 420 and 300 total GB,
                // total_cap becomes 720.
                for (int t = 0; t < 4; t++) {
                    totals[t] += ((Integer) row.elementAt(5 + t)).intValue();
                    records.append(cell(row.elementAt(5 + t)));
                }
                Date date = (Date) row.elementAt(9);
                Time time = (Time) row.elementAt(10);
                // The date and time sit on two lines in one cell. The last cell holds the links to
                // this server's detail reports.
                records.append(cell(timestamp(date, time, "<br>")))
                    .append("<td>").append(detailLinks(vsmidx)).append("</td></tr>\n");
                // The first row always sets the latest values because latestDate starts null.
                // Later rows replace them only when strictly later, so a tie keeps the earlier
                // server's time.
                if (latestDate == null || date.after(latestDate)
                    || (date.equals(latestDate) && time.after(latestTime))) {
                    latestDate = date;
                    latestTime = time;
                }
            }
            adjustments.put("cap_records", records.toString());
            adjustments.put("total_cap", Integer.toString(totals[0]));
            adjustments.put("total_fb", Integer.toString(totals[1]));
            adjustments.put("total_ckd", Integer.toString(totals[2]));
            adjustments.put("total_unf", Integer.toString(totals[3]));
            // latestDate is set by now, because rows is not empty.
            adjustments.put("date", timestamp(latestDate, latestTime, " "));
            return complete("VSXCapSeacmtop.template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            // Runs on every return from the try, including incomplete and failure, and drops the
            // database opened above.
            done("VSXCapSeacmtop");
        }
    }

    /**
     * Summary by server, physical: the clusters of each storage server with their cache and
     * non-volatile storage, and its disk modules with their raw capacity.
     */
    public Properties VSXCapSeacmtop2(Properties dat, Context c) {
        tr.traceEntry("VSXCapReports.VSXCapSeacmtop2");
        Properties adjustments = new Properties();
        try {
            vsdb = APIFactory.getDatabase(true);
        } catch (DBException db) {
            return failure(db, c, adjustments);
        }
        try {
            tr.trace("VSXReports.collectdata", new Object[] { "VCCLU" });
            // One row per server that has clusters: index, type, model, short name, serial,
            // cluster count, summed cache and summed NVS. Servers without cluster rows drop out of
            // the join, so an empty result means no cluster data was collected.
            Vector rows = query("SELECT D.I_VSM_IDX, D.I_VSM_TYPE, D.I_VSM_MODEL_NO, D.I_VSM_SHORT_NAME,"
                + " D.I_VSM_SN, COUNT(*), SUM(C.Q_CLU_RAM), SUM(C.Q_CLU_NVS) FROM VSXDATOP D, VCCLU C"
                + " WHERE C.I_VSM_IDX = D.I_VSM_IDX GROUP BY D.I_VSM_IDX, D.I_VSM_TYPE, D.I_VSM_MODEL_NO,"
                + " D.I_VSM_SHORT_NAME, D.I_VSM_SN ORDER BY D.I_VSM_SN", new Object[0]);
            if (rows.size() == 0)
                return incomplete("VCCLU", c);
            StringBuffer records = new StringBuffer();
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                // A second statement per server on the same open database. An aggregate without
                // GROUP BY returns exactly one row, so elementAt(0) always finds a row. With no
                // disk modules, both sums are null and orZero shows 0.
                Vector ddms = query("SELECT SUM(Q_DDMS), SUM(Q_DDMS * Q_DDM_GB) FROM VCDDM WHERE I_VSM_IDX = ?",
                    new Object[] { row.elementAt(0) });
                Vector ddm = (Vector) ddms.elementAt(0);
                // The cluster count links to the clusters report and the module count to the disk
                // module report, both for this server. orZero rounds a non-Integer raw capacity,
                // so 72.8 shows as 73.
                records.append(rowStart(i)).append(cell(row.elementAt(1))).append(cell(row.elementAt(2)))
                    .append("<td>").append(serverName(row.elementAt(3), row.elementAt(4))).append("</td>")
                    .append(cell("<a href=/servlet/StorWatch?request=VSXCSeacmclust&vsmidx=" + row.elementAt(0)
                        + ">" + row.elementAt(5) + "</a>"))
                    .append(cell(row.elementAt(6))).append(cell(row.elementAt(7)))
                    .append(cell("<a href=/servlet/StorWatch?request=VSXCSeacmddm&vsmidx=" + row.elementAt(0)
                        + ">" + orZero(ddm.elementAt(0)) + "</a>"))
                    .append(cell(orZero(ddm.elementAt(1)))).append("</tr>\n");
            }
            adjustments.put("phys_records", records.toString());
            return complete("VSXCapSeacmtop2.template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done("VSXCapSeacmtop2");
        }
    }

    /**
     * The CU images of a storage server (vsmidx): SSID, emulation, PAV, total, assigned and free
     * capacity in GB and cylinders and the number of volumes, each linked to its volumes by type.
     */
    public Properties VSXCapSeacmcui(Properties dat, Context c) {
        tr.traceEntry("VSXCapReports.VSXCapSeacmcui");
        Properties adjustments = new Properties();
        // server opens the database and fills the header properties. When it returns null it has
        // already set the herald and message, and it has dropped any database it opened, because
        // this method returns before its try and finally.
        Integer vsmIdx = server(dat, c, adjustments);
        if (vsmIdx == null)
            return failure(null, c, adjustments);
        try {
            // Columns are 0 CU number, 1 SSID, 2 emulation, 3 PAV flag, then total GB and
            // cylinders, assigned GB and cylinders, free GB and cylinders, and the volume count.
            Vector rows = query("SELECT I_CUI_NO, I_CUI_SSID, I_EMUL_TYPE, I_PAV_ENABLED, Q_TOTAL_GB, Q_TOTAL_CYL,"
                + " Q_ASSIGN_GB, Q_ASSIGN_CYL, Q_FREE_GB, Q_FREE_CYL, Q_TOTAL_VOLS FROM VCCUI WHERE I_VSM_IDX = ?"
                + " ORDER BY I_CUI_NO", new Object[] { vsmIdx });
            StringBuffer records = new StringBuffer();
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                // Emulation codes outside the EMULATIONS range show notAvailable instead of
                // raising an index error.
                int emulation = ((Integer) row.elementAt(2)).intValue();
                // The CU number links to the per-type volume report of this CU image. PAV shows
                // yes only for 1 and no for any other value.
                records.append(rowStart(i))
                    .append(cell("<a href=/servlet/StorWatch?request=VSXCSeacmcuis&vsmidx=" + vsmIdx + "&cui="
                        + row.elementAt(0) + ">" + row.elementAt(0) + "</a>"))
                    .append(cell(row.elementAt(1)))
                    .append(cell(emulation >= 0 && emulation < EMULATIONS.length ? EMULATIONS[emulation] : notAvailable))
                    .append(cell(((Integer) row.elementAt(3)).intValue() == 1 ? yes : no));
                // Columns 4 to 10 are the seven capacity and count columns, in select order.
                for (int k = 4; k <= 10; k++)
                    records.append(cell(row.elementAt(k)));
                records.append("</tr>\n");
            }
            // 11 matches the cells of a filled row: link, SSID, emulation, PAV and seven capacity
            // columns.
            adjustments.put("cui_records", emptyRow(records, 11));
            return complete("VSXCapSeacmcui.template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done("VSXCapSeacmcui");
        }
    }

    /**
     * The volumes of one CU image (vsmidx, cui) by volume type: count, cylinders, and the
     * cylinders on RAID and on non-RAID ranks.
     */
    public Properties VSXCapSeacmcuis(Properties dat, Context c) {
        tr.traceEntry("VSXCapReports.VSXCapSeacmcuis");
        Properties adjustments = new Properties();
        Integer vsmIdx = server(dat, c, adjustments);
        if (vsmIdx == null)
            return failure(null, c, adjustments);
        try {
            // A missing cui reads as an empty string, which Integer.valueOf rejects with
            // NumberFormatException. The handler below treats that as corrupt input.
            Integer cui = Integer.valueOf(dat.getProperty("cui", ""));
            adjustments.put("CUI", cui.toString());
            Vector rows = query("SELECT I_VOL_TYPE, Q_VOLS, Q_CYLS, Q_RAID_CYLS, Q_NONRAID_CYLS FROM VCCUV"
                + " WHERE I_VSM_IDX = ? AND I_CUI_NO = ? ORDER BY I_VOL_TYPE", new Object[] { vsmIdx, cui });
            // All five selected columns become cells, so the row for an empty result also has five
            // cells.
            adjustments.put("cuis_records", emptyRow(rows(rows, 0), 5));
            return complete("VSXCapSeacmcuis.template", adjustments, c);
        } catch (NumberFormatException e) {
            setHerald("VSXReports.inputarg.corrupt", 4);
            adjustments.put("herald", setmsg.genHeraldHTML());
            return buildErrorPanel(e, c, adjustments);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done("VSXCapSeacmcuis");
        }
    }

    /**
     * The CKD capacity of a storage server (vsmidx): its CU images' total, assigned and free GB,
     * and their volumes by type summed over all images.
     */
    public Properties VSXCapSeacmckd(Properties dat, Context c) {
        tr.traceEntry("VSXCapReports.VSXCapSeacmckd");
        Properties adjustments = new Properties();
        Integer vsmIdx = server(dat, c, adjustments);
        if (vsmIdx == null)
            return failure(null, c, adjustments);
        try {
            // Aggregates without GROUP BY return one row even for a server with no CU images: a
            // count of 0 and null sums, which orZero turns into 0.
            Vector totals = (Vector) query("SELECT COUNT(*), SUM(Q_TOTAL_GB), SUM(Q_ASSIGN_GB), SUM(Q_FREE_GB)"
                + " FROM VCCUI WHERE I_VSM_IDX = ?", new Object[] { vsmIdx }).elementAt(0);
            adjustments.put("ckd_cuis", totals.elementAt(0).toString());
            adjustments.put("ckd_total_gb", orZero(totals.elementAt(1)));
            adjustments.put("ckd_assign_gb", orZero(totals.elementAt(2)));
            adjustments.put("ckd_free_gb", orZero(totals.elementAt(3)));
            // Volume types summed over all CU images of the server, one row per type.
            Vector rows = query("SELECT I_VOL_TYPE, SUM(Q_VOLS), SUM(Q_CYLS), SUM(Q_RAID_CYLS), SUM(Q_NONRAID_CYLS)"
                + " FROM VCCUV WHERE I_VSM_IDX = ? GROUP BY I_VOL_TYPE ORDER BY I_VOL_TYPE", new Object[] { vsmIdx });
            adjustments.put("ckd_records", emptyRow(rows(rows, 0), 5));
            return complete("VSXCapSeacmckd.template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done("VSXCapSeacmckd");
        }
    }

    /** The clusters of a storage server (vsmidx): serial number, cache and non-volatile storage. */
    public Properties VSXCapSeacmclust(Properties dat, Context c) {
        tr.traceEntry("VSXCapReports.VSXCapSeacmclust");
        Properties adjustments = new Properties();
        Integer vsmIdx = server(dat, c, adjustments);
        if (vsmIdx == null)
            return failure(null, c, adjustments);
        try {
            Vector rows = query("SELECT I_CLU_NO, I_CLU_SN, Q_CLU_RAM, Q_CLU_NVS FROM VCCLU WHERE I_VSM_IDX = ?"
                + " ORDER BY I_CLU_NO", new Object[] { vsmIdx });
            adjustments.put("clu_records", emptyRow(rows(rows, 0), 4));
            return complete("VSXCapSeacmclust.template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done("VSXCapSeacmclust");
        }
    }

    /** The disk modules of a storage server (vsmidx) by capacity: count and raw capacity. */
    public Properties VSXCapSeacmddm(Properties dat, Context c) {
        tr.traceEntry("VSXCapReports.VSXCapSeacmddm");
        Properties adjustments = new Properties();
        Integer vsmIdx = server(dat, c, adjustments);
        if (vsmIdx == null)
            return failure(null, c, adjustments);
        try {
            Vector rows = query("SELECT Q_DDM_GB, Q_DDMS, Q_DDMS * Q_DDM_GB FROM VCDDM WHERE I_VSM_IDX = ?"
                + " ORDER BY Q_DDM_GB", new Object[] { vsmIdx });
            // Totals over all rows. count adds the module counts and raw adds count times size. 8
            // modules of 36.4 GB and 16 of 18.2 GB give count 24 and raw 582.4, shown rounded as
            // 582.
            int count = 0;
            double raw = 0;
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                count += ((Integer) row.elementAt(1)).intValue();
                // Read through Number because the product's type depends on the column types.
                // Q_DDMS itself must arrive as Integer.
                raw += ((Number) row.elementAt(2)).doubleValue();
            }
            adjustments.put("ddm_records", emptyRow(rows(rows, 0), 3));
            adjustments.put("ddm_count", Integer.toString(count));
            adjustments.put("ddm_raw_gb", Long.toString(Math.round(raw)));
            return complete("VSXCapSeacmddm.template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done("VSXCapSeacmddm");
        }
    }

    /** The SCSI ports of a storage server (vsmidx): bay, card, cluster affinity and hosts. */
    public Properties VSXCapSeacmtsd(Properties dat, Context c) {
        // S selects SCSI ports, which have no topology or WWPN columns in the shared builder.
        return ports(dat, c, "S", "VSXCapSeacmtsd");
    }

    /**
     * The fibre channel ports of a storage server (vsmidx): bay, card, cluster affinity, topology,
     * WWPN and hosts.
     */
    public Properties VSXCapSeacmfctsd(Properties dat, Context c) {
        return ports(dat, c, "F", "VSXCapSeacmfctsd");
    }

    /**
     * The SCSI attached hosts of a storage server (vsmidx): host type, volumes, assigned, shared
     * and daisy-chained volumes, each linked to its volumes.
     */
    public Properties VSXCapSeacmvph(Properties dat, Context c) {
        return serverHosts(dat, c, "S", "VSXCapSeacmvph");
    }

    /**
     * The fibre channel attached hosts of a storage server (vsmidx): WWPN, capability, volumes,
     * assigned and shared volumes, each linked to its volumes.
     */
    public Properties VSXCapSeacmfcvph(Properties dat, Context c) {
        return serverHosts(dat, c, "F", "VSXCapSeacmfcvph");
    }

    /** The volumes of a SCSI attached host (vsmidx, hostidx): volume, port and daisy chaining. */
    public Properties VSXCapSeacmvdt(Properties dat, Context c) {
        return hostVolumes(dat, c, "VSXCapSeacmvdt");
    }

    /** The volumes of a fibre channel attached host (vsmidx, hostidx). */
    public Properties VSXCapSeacmfcvdt(Properties dat, Context c) {
        return hostVolumes(dat, c, "VSXCapSeacmfcvdt");
    }

    /**
     * Summary by host: each SCSI attached host over all storage servers, with the servers it is
     * attached to, its volumes, assigned capacity, shared capacity and the servers on which it
     * shares volumes.
     */
    public Properties VSXCapSeacmhst(Properties dat, Context c) {
        return hostSummary(dat, c, "S", "VSXCapSeacmhst");
    }

    /** One SCSI attached host (hostidx) on each storage server it is attached to. */
    public Properties VSXCapSeacmhst2(Properties dat, Context c) {
        return hostDetail(dat, c, "S", "VSXCapSeacmhst2");
    }

    /** Summary by FC host: each fibre channel attached host over all storage servers. */
    public Properties VSXCapSeacmfchst(Properties dat, Context c) {
        return hostSummary(dat, c, "F", "VSXCapSeacmfchst");
    }

    /** One fibre channel attached host (hostidx) on each storage server it is attached to. */
    public Properties VSXCapSeacmfchstd(Properties dat, Context c) {
        return hostDetail(dat, c, "F", "VSXCapSeacmfchstd");
    }

    // ----------------------------------------------------------------- shared page builders

    private Properties ports(Properties dat, Context c, String type, String page) {
        // Shared by the SCSI and fibre channel port reports. type is both the C_PORT_TYPE value in
        // the query and the switch for the two extra fibre channel columns.
        tr.traceEntry("VSXCapReports." + page);
        Properties adjustments = new Properties();
        Integer vsmIdx = server(dat, c, adjustments);
        if (vsmIdx == null)
            return failure(null, c, adjustments);
        try {
            // Columns are 0 port id, 1 bay, 2 card, 3 cluster affinity, 4 topology, 5 WWPN, 6 host
            // count and 7 host list, in port number order.
            Vector rows = query("SELECT I_PORT_ID, I_BAY, I_CARD, I_CLU_AFF, I_TOPOLOGY, I_PORT_WWPN, Q_HOSTS,"
                + " X_HOSTS FROM VCPORT WHERE I_VSM_IDX = ? AND C_PORT_TYPE = ? ORDER BY I_PORT_NO",
                new Object[] { vsmIdx, type });
            StringBuffer records = new StringBuffer();
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                // An affinity of 0 or below shows notAvailable, and a positive one shows its
                // number.
                int affinity = ((Integer) row.elementAt(3)).intValue();
                records.append(rowStart(i)).append(cell(row.elementAt(0))).append(cell(row.elementAt(1)))
                    .append(cell(row.elementAt(2))).append(cell(affinity > 0 ? Integer.toString(affinity) : notAvailable));
                // Only fibre channel rows get topology and WWPN, so a row has 8 cells for F and 6
                // for S. These are the counts passed to emptyRow.
                if (type.equals("F")) {
                    int topology = ((Integer) row.elementAt(4)).intValue();
                    // Topology codes outside the TOPOLOGIES range show notAvailable.
                    records.append(cell(topology >= 0 && topology < TOPOLOGIES.length ? TOPOLOGIES[topology] : notAvailable))
                        .append(cell(row.elementAt(5)));
                }
                records.append(cell(row.elementAt(6))).append(cell(row.elementAt(7))).append("</tr>\n");
            }
            adjustments.put("port_records", emptyRow(records, type.equals("F") ? 8 : 6));
            return complete(page + ".template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done(page);
        }
    }

    private Properties serverHosts(Properties dat, Context c, String attach, String page) {
        // Hosts of one attachment type on one server. attach binds the HOSTS parameter and vsmIdx
        // the appended one, in that order.
        tr.traceEntry("VSXCapReports." + page);
        Properties adjustments = new Properties();
        Integer vsmIdx = server(dat, c, adjustments);
        if (vsmIdx == null)
            return failure(null, c, adjustments);
        try {
            // HOSTS ends with the C_ATTACH parameter, so callers append further conditions with
            // AND, then their ORDER BY. Its columns are 0 host index, 1 name, 2 server index, 3
            // serial, 4 short name, 5 host type, 6 WWPN, 7 capability, 8 volumes, 9 assigned GB,
            // 10 shared volumes, 11 shared GB and 12 daisy-chained volumes.
            Vector rows = query(HOSTS + " AND H.I_VSM_IDX = ? ORDER BY X.I_HOST_NAME", new Object[] { attach, vsmIdx });
            StringBuffer records = new StringBuffer();
            // Each host name links to its volume list on this server, in the volume report of the
            // same attachment.
            String detail = attach.equals("F") ? "VSXCSeacmfcvdt" : "VSXCSeacmvdt";
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                records.append(rowStart(i)).append(cell("<a href=/servlet/StorWatch?request=" + detail + "&vsmidx="
                    + vsmIdx + "&hostidx=" + row.elementAt(0) + ">" + html(row.elementAt(1)) + "</a>"));
                // Fibre channel rows show WWPN and capability, and SCSI rows show the host type.
                if (attach.equals("F"))
                    records.append(cell(row.elementAt(6))).append(cell(row.elementAt(7)));
                else
                    records.append(cell(row.elementAt(5)));
                // F stops at column 11 and leaves out the daisy-chain count, while S runs to 12.
                // Both give 7 cells: name, two or one identity columns, then four or five counts.
                for (int k = 8; k <= (attach.equals("F") ? 11 : 12); k++)
                    records.append(cell(row.elementAt(k)));
                records.append("</tr>\n");
            }
            adjustments.put("host_records", emptyRow(records, 7));
            return complete(page + ".template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done(page);
        }
    }

    private Properties hostVolumes(Properties dat, Context c, String page) {
        // Shared by the SCSI and fibre channel volume reports. page both names the template and
        // picks the columns: only VSXCapSeacmvdt shows port and daisy chaining.
        tr.traceEntry("VSXCapReports." + page);
        Properties adjustments = new Properties();
        Integer vsmIdx = server(dat, c, adjustments);
        if (vsmIdx == null)
            return failure(null, c, adjustments);
        try {
            // A missing or non-numeric hostidx raises NumberFormatException, which the handler
            // below reports as corrupt input.
            Integer hostIdx = Integer.valueOf(dat.getProperty("hostidx", ""));
            Vector name = query("SELECT I_HOST_NAME FROM VHSTX WHERE I_HOST_IDX = ?", new Object[] { hostIdx });
            // A host index with no VHSTX row still yields the report, titled with notAvailable.
            adjustments.put("HOSTNAME", name.size() == 0 ? notAvailable : html(((Vector) name.elementAt(0)).elementAt(0)));
            // The LEFT JOIN keeps every volume of the host, even when no SCSI port matches its
            // port number. In that case the port column is null and shows notAvailable.
            Vector rows = query("SELECT V.I_VOL_ID, P.I_PORT_ID, V.I_DAISY FROM VCHVOL V LEFT JOIN VCPORT P"
                + " ON P.I_VSM_IDX = V.I_VSM_IDX AND P.I_PORT_NO = V.I_PORT_NO AND P.C_PORT_TYPE = 'S'"
                + " WHERE V.I_VSM_IDX = ? AND V.I_HOST_IDX = ? ORDER BY V.I_VOL_ID", new Object[] { vsmIdx, hostIdx });
            StringBuffer records = new StringBuffer();
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                records.append(rowStart(i)).append(cell(row.elementAt(0)));
                if (page.equals("VSXCapSeacmvdt"))
                    records.append(cell(row.elementAt(1) == null ? notAvailable : row.elementAt(1)))
                        .append(cell(((Integer) row.elementAt(2)).intValue() == 1 ? yes : no));
                records.append("</tr>\n");
            }
            // 3 cells for the SCSI page (volume, port, daisy chaining) and 1 for the fibre channel
            // page (volume).
            adjustments.put("vol_records", emptyRow(records, page.equals("VSXCapSeacmvdt") ? 3 : 1));
            return complete(page + ".template", adjustments, c);
        } catch (NumberFormatException e) {
            setHerald("VSXReports.inputarg.corrupt", 4);
            adjustments.put("herald", setmsg.genHeraldHTML());
            return buildErrorPanel(e, c, adjustments);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done(page);
        }
    }

    /**
     * One row per host over all servers. The host's records are gathered in a VSXCHostData: its
     * assigned capacity, and the servers on which it shares volumes.
     */
    private Properties hostSummary(Properties dat, Context c, String attach, String page) {
        tr.traceEntry("VSXCapReports." + page);
        Properties adjustments = new Properties();
        try {
            vsdb = APIFactory.getDatabase(true);
        } catch (DBException db) {
            return failure(db, c, adjustments);
        }
        try {
            tr.trace("VSXReports.collectdata", new Object[] { "VCHOST" });
            // Sorted by host name, then serial, so the rows of one host come together and
            // first-seen order is name order.
            Vector rows = query(HOSTS + " ORDER BY X.I_HOST_NAME, D.I_VSM_SN", new Object[] { attach });
            // order keeps host indexes in first-seen order, because Hashtable iteration has no
            // defined order. The three tables are keyed by host index.
            Vector order = new Vector();
            Hashtable summaries = new Hashtable();
            Hashtable volumes = new Hashtable();
            Hashtable servers = new Hashtable();
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                Integer hostIdx = (Integer) row.elementAt(0);
                VSXCHostData host = (VSXCHostData) summaries.get(hostIdx);
                if (host == null) {
                    // Built from the host's first row only: name, type, capability, WWPN, and 2
                    // for F or 1 for S. Later rows of the same host only update it.
                    host = new VSXCHostData((String) row.elementAt(1), ((Integer) row.elementAt(5)).shortValue(),
                        false, tr, ((Integer) row.elementAt(7)).shortValue(), (String) row.elementAt(6),
                        (short) (attach.equals("F") ? 2 : 1));
                    summaries.put(hostIdx, host);
                    order.addElement(hostIdx);
                    // vols[0] sums Q_VOLS and vols[1] sums Q_SHARED_GB over the host's rows.
                    // servers counts those rows, one per server row the query returns for the
                    // host.
                    volumes.put(hostIdx, new int[2]);
                    servers.put(hostIdx, new int[1]);
                }
                // Each row passes its assigned GB. The page shows whatever the host data holds
                // after the host's last row.
                host.updateAssignedCapacity(((Integer) row.elementAt(9)).intValue());
                int[] vols = (int[]) volumes.get(hostIdx);
                vols[0] += ((Integer) row.elementAt(8)).intValue();
                vols[1] += ((Integer) row.elementAt(11)).intValue();
                ((int[]) servers.get(hostIdx))[0]++;
                // Only rows with shared volumes call the shared update for the attachment type. A
                // host sharing volumes on two of its three servers makes two calls.
                if (((Integer) row.elementAt(10)).intValue() > 0) {
                    if (attach.equals("F"))
                        host.updateNumberOfSharedForFcHost();
                    else
                        host.updateNumberOfSharedForScsiHost();
                }
            }
            StringBuffer records = new StringBuffer();
            String detail = attach.equals("F") ? "VSXCSeacmfchstd" : "VSXCSeacmhst2";
            // Second pass, in first-seen order. Host A on two servers with 10 and 5 volumes shows
            // 2 servers and 15 volumes.
            for (int i = 0; i < order.size(); i++) {
                Integer hostIdx = (Integer) order.elementAt(i);
                VSXCHostData host = (VSXCHostData) summaries.get(hostIdx);
                int[] vols = (int[]) volumes.get(hostIdx);
                records.append(rowStart(i)).append(cell("<a href=/servlet/StorWatch?request=" + detail + "&hostidx="
                    + hostIdx + ">" + html(host.getHostName()) + "</a>"));
                // Only the fibre channel summary has a WWPN column.
                if (attach.equals("F"))
                    records.append(cell(host.getHostFcWwpn()));
                records.append(cell(((int[]) servers.get(hostIdx))[0])).append(cell(vols[0]))
                    .append(cell(host.getAssignedCapacity())).append(cell(vols[1]))
                    .append(cell(attach.equals("F") ? host.getNumberOfFcSharedVolumes() : host.getNumberOfSharedVolumes()))
                    .append("</tr>\n");
            }
            // 7 cells for F, including WWPN, and 6 for S.
            adjustments.put("host_records", emptyRow(records, attach.equals("F") ? 7 : 6));
            return complete(page + ".template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done(page);
        }
    }

    private Properties hostDetail(Properties dat, Context c, String attach, String page) {
        tr.traceEntry("VSXCapReports." + page);
        Properties adjustments = new Properties();
        Integer hostIdx;
        try {
            // hostidx is parsed before the database opens, so a bad value leaves no database to
            // drop. The return skips the second try and its done.
            hostIdx = Integer.valueOf(dat.getProperty("hostidx", ""));
            vsdb = APIFactory.getDatabase(true);
        } catch (NumberFormatException e) {
            setHerald("VSXReports.inputarg.corrupt", 4);
            adjustments.put("herald", setmsg.genHeraldHTML());
            return buildErrorPanel(e, c, adjustments);
        } catch (DBException db) {
            return failure(db, c, adjustments);
        }
        try {
            // One row per server the host is attached to with this attachment, ordered by serial.
            Vector rows = query(HOSTS + " AND H.I_HOST_IDX = ? ORDER BY D.I_VSM_SN", new Object[] { attach, hostIdx });
            // Every row belongs to the same host, so the first row's name titles the page.
            adjustments.put("HOSTNAME", rows.size() == 0 ? notAvailable : html(((Vector) rows.elementAt(0)).elementAt(1)));
            StringBuffer records = new StringBuffer();
            String servers = attach.equals("F") ? "VSXCSeacmfcvph" : "VSXCSeacmvph";
            String volumes = attach.equals("F") ? "VSXCSeacmfcvdt" : "VSXCSeacmvdt";
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.elementAt(i);
                // Column 4 is the short name and 3 the serial, the order serverName takes. The
                // link opens that server's host list, and the volume count below links to this
                // host's volumes on that server.
                records.append(rowStart(i)).append(cell("<a href=/servlet/StorWatch?request=" + servers + "&vsmidx="
                    + row.elementAt(2) + ">" + serverName(row.elementAt(4), row.elementAt(3)) + "</a>"));
                if (attach.equals("F"))
                    records.append(cell(row.elementAt(6))).append(cell(row.elementAt(7)));
                records.append(cell("<a href=/servlet/StorWatch?request=" + volumes + "&vsmidx=" + row.elementAt(2)
                    + "&hostidx=" + hostIdx + ">" + row.elementAt(8) + "</a>"));
                // Columns 9 to 11 are assigned GB, shared volumes and shared GB.
                for (int k = 9; k <= 11; k++)
                    records.append(cell(row.elementAt(k)));
                records.append("</tr>\n");
            }
            // F has server, WWPN, capability, volumes and three counts, making 7 cells. S has 5
            // cells.
            adjustments.put("host_records", emptyRow(records, attach.equals("F") ? 7 : 5));
            return complete(page + ".template", adjustments, c);
        } catch (Exception e) {
            return failure(e, c, adjustments);
        } finally {
            done(page);
        }
    }

    // ----------------------------------------------------------------- helpers

    /**
     * Opens the database and reads the server of the vsmidx property, putting its serial number,
     * name and index into the adjustments. Returns null, with message and herald in the
     * adjustments, when the index is invalid or unknown or the database fails.
     */
    private Integer server(Properties dat, Context c, Properties adjustments) {
        // A missing vsmidx reads as an empty string and fails the parse below.
        String lid = dat.getProperty("vsmidx", "");
        Integer vsmIdx;
        try {
            vsmIdx = Integer.valueOf(lid);
        } catch (NumberFormatException e) {
            // No database is open yet, so there is nothing to drop. The message is formatted in
            // the browser locale for the error panel that failure builds.
            setHerald("VSXReports.inputarg.corrupt", 4);
            adjustments.put("message", buiMW.format("VSXReports.inputarg.corrupt"));
            return null;
        }
        try {
            // Opened here on behalf of the caller. On a non-null return the database stays open
            // for the caller's queries, and the caller's finally drops it.
            vsdb = APIFactory.getDatabase(true);
            Vector rows = query("SELECT I_VSM_SN, I_VSM_SHORT_NAME, I_VSM_TYPE, I_VSM_MODEL_NO FROM VSXDATOP"
                + " WHERE I_VSM_IDX = ?", new Object[] { vsmIdx });
            // Unknown index: the database is dropped here, because the caller returns before
            // reaching its own try and finally.
            if (rows.size() == 0) {
                adjustments.put("message", buiMW.format("VSXReports.access.failure", new Object[] { "VSXDATOP", vsmIdx }));
                setHerald("VSXReports.dbcorrupt", 4);
                done("server");
                return null;
            }
            Vector row = (Vector) rows.elementAt(0);
            adjustments.put("VSM_LAUNCH_INDEX", vsmIdx.toString());
            // Header values from the stored row are escaped with html, and a null short name shows
            // empty.
            adjustments.put("SERIALNUM", html(row.elementAt(0)));
            adjustments.put("NICKNAME", row.elementAt(1) == null ? "" : html(row.elementAt(1)));
            // Type and model joined by a space.
            adjustments.put("STORSERV", html(row.elementAt(2)) + " " + html(row.elementAt(3)));
            return vsmIdx;
        } catch (DBException e) {
            VSXUtil.logException(e, tr);
            adjustments.put("message", buiMW.format("VSXReports.access.exception", new Object[] { "VSXDATOP", vsmIdx }));
            setHerald("VSXReports.dbcorrupt", 4);
            done("server");
            return null;
        }
    }

    /** Runs a query with its values as parameters. */
    private Vector query(String sql, Object[] values) throws DBException {
        // Needs vsdb opened by the current report. The statement is closed even when the query
        // throws, and a close failure is only logged, so it does not replace the query's result or
        // exception.
        PreparedStatement stmt = vsdb.dbPrepStatement(sql);
        try {
            // Values are copied in order, so the i-th value binds to the i-th question mark.
            Vector args = new Vector(values.length);
            for (int i = 0; i < values.length; i++)
                args.addElement(values[i]);
            return vsdb.dbQuery(stmt, args);
        } finally {
            try {
                stmt.close();
            } catch (SQLException e) {
                VSXUtil.logException(e, tr);
            }
        }
    }

    /** The rows as table rows, their columns from the given one on as cells. */
    private StringBuffer rows(Vector rows, int from) {
        // Row i gets rowStart(i), so the striping starts white. With from 0, every selected column
        // becomes a cell.
        StringBuffer records = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.elementAt(i);
            records.append(rowStart(i));
            for (int k = from; k < row.size(); k++)
                records.append(cell(row.elementAt(k)));
            records.append("</tr>\n");
        }
        return records;
    }

    /** The records, or one row of not-available texts when there are none. */
    private String emptyRow(StringBuffer records, int columns) {
        // A non-empty buffer means at least one row was built. Otherwise a single unstriped row of
        // notAvailable cells keeps the table shape, so the column count passed in must match a
        // filled row.
        if (records.length() > 0)
            return records.toString();
        StringBuffer row = new StringBuffer("<tr ALIGN=center>");
        for (int i = 0; i < columns; i++)
            row.append(cell(notAvailable));
        return row.append("</tr>\n").toString();
    }

    /** Opens a table row; the rows alternate white and grey. */
    private static String rowStart(int i) {
        // Even indexes are white and odd ones grey: rows 0, 1 and 2 are white, grey, white.
        return "<tr bgcolor=" + (i % 2 == 0 ? "#FFFFFF" : "#CCCCCC") + " ALIGN=center>";
    }

    private static String cell(Object value) {
        // Null shows a non-breaking space so the cell keeps its border. Other values are trimmed
        // but not escaped, so literal text must pass through html first, while link markup built
        // by the callers passes through as is.
        return "<td>" + (value == null ? "&nbsp;" : value.toString().trim()) + "</td>";
    }

    /**
     * Lets int counts such as vols[0] go straight into a cell.
     */
    private static String cell(int value) {
        return cell(Integer.toString(value));
    }

    private static String orZero(Object value) {
        // Null, as from SUM over no rows, becomes 0. Any other non-Integer number is rounded to a
        // whole number, so 291.5 becomes 292. Integer values and non-numbers print as they are.
        if (value == null)
            return "0";
        if (value instanceof Number && !(value instanceof Integer))
            return Long.toString(Math.round(((Number) value).doubleValue()));
        return value.toString();
    }

    /** The server's short name and serial number as the asset reports show them. */
    private static String serverName(Object shortName, Object serial) {
        // With no short name only the serial shows. With one, the name and serial are split by a
        // slash and a line break, for example PROD/<br>12345.
        String name = shortName == null ? "" : html(shortName);
        return (name.length() == 0 ? "" : name + "/<br>") + html(serial);
    }

    /** The links from a server's summary row to its detail reports and its ESS Specialist. */
    private String detailLinks(String vsmidx) {
        // Pairs of request name and link text. Each link carries this server's index as vsmidx,
        // which the detail reports read through server.
        String[][] links = {
            { "VSXCSeacmcui", "CU images" }, { "VSXCSeacmckd", "CKD" }, { "VSXCSeacmclust", "Clusters" },
            { "VSXCSeacmddm", "Disk modules" }, { "VSXCSeacmtsd", "SCSI ports" }, { "VSXCSeacmfctsd", "FC ports" },
            { "VSXCSeacmvph", "SCSI hosts" }, { "VSXCSeacmfcvph", "FC hosts" }, { "VSXCRedirect", "ESS Specialist" } };
        StringBuffer sb = new StringBuffer();
        // The separator goes before every link except the first.
        for (int i = 0; i < links.length; i++)
            sb.append(i == 0 ? "" : " | ").append("<a href=/servlet/StorWatch?request=").append(links[i][0])
              .append("&vsmidx=").append(vsmidx).append(">").append(links[i][1]).append("</a>");
        return sb.toString();
    }

    private String timestamp(Date date, Time time, String separator) {
        // The zone is formatted from the date, not the time. With the separator <br>, the date
        // sits above the time and zone.
        return dateFormat.format(date) + separator + timeFormat.format(time) + zoneFormat.format(date);
    }

    private static String html(Object value) {
        if (value == null)
            return "";
        // & is replaced first so that the entities added next are not escaped again. Null becomes
        // empty, and surrounding spaces are trimmed.
        return value.toString().trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;");
    }

    private void setHerald(String key, int severity) {
        // The message is formatted in the browser locale. A NavTreeException from the severity is
        // dropped, so the message stays set and the report carries on.
        setmsg.setMessage(buiMW.format(key));
        try {
            setmsg.setSeverity(severity);
        } catch (NavTreeException e) {
        }
    }

    /** The report's page with the complete message and the run date. */
    private Properties complete(String template, Properties adjustments, Context c) {
        java.util.Date now = new java.util.Date(System.currentTimeMillis());
        // run_date is the time the page was built, not the collection time.
        adjustments.put("run_date", dateFormat.format(now) + " " + timeaaFormat.format(now));
        // Severity 1 marks a complete report, and the herald is rendered after it is set so the
        // page shows this state.
        setHerald("VSXReports.rptcomplete", 1);
        adjustments.put("herald", setmsg.genHeraldHTML());
        return VSXUtil.getResultHTMLProperties(template, adjustments, c);
    }

    /** The page that says no data has been collected yet. */
    private Properties incomplete(String table, Context c) {
        tr.trace("VSXReports.emptytable", new Object[] { table });
        Properties adjustments = new Properties();
        // Severity 3 marks missing data rather than a failure. The page uses its own template and
        // gets none of the report's adjustments.
        setHerald("VSXReports.dbincomplete", 3);
        adjustments.put("herald", setmsg.genHeraldHTML());
        return VSXUtil.getResultHTMLProperties("VSXACincomplete.template", adjustments, c);
    }

    /**
     * The error panel of a failed report; with no exception, the adjustments hold the message
     * and the herald was set by the caller.
     */
    private Properties failure(Exception e, Context c, Properties adjustments) {
        // Null comes from server rejecting the index. Its message becomes the panel text, and the
        // herald it already set is rendered.
        if (e == null) {
            adjustments.put("html.errmsg", adjustments.getProperty("message", ""));
            adjustments.put("herald", setmsg.genHeraldHTML());
            return VSXUtil.getResultHTMLProperties("ErrorPanel.template", adjustments, c);
        }
        VSXUtil.logException(e, tr);
        // A ClassCastException, as from a column of a type the casts do not expect, gets the date
        // exception message. Every other exception gets the database message. Both use severity 4.
        setHerald(e instanceof ClassCastException ? "VSXReports.date.excption" : "VSXReports.dbcorrupt", 4);
        adjustments.put("herald", setmsg.genHeraldHTML());
        return buildErrorPanel(e, c, adjustments);
    }

    private void done(String page) {
        // Drops the database only if one is open and clears the field, so a second call does
        // nothing but trace. server also calls it, under its own name.
        if (vsdb != null)
            vsdb.dbDrop();
        vsdb = null;
        tr.traceExit("VSXCapReports." + page);
    }

    /**
     * The error panel of an exception: its text and stack trace, the message and severity of dat
     * (defaults "Java Exception" and 4) and the herald.
     */
    public Properties buildErrorPanel(Exception e, Context c, Properties dat) {
        tr.traceEntry("VSXCapReports.buildErrorPanel");
        Properties vre = new Properties();
        // The stack trace is printed into memory and flushed, then escaped together with the
        // exception text for the panel.
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(trace);
        e.printStackTrace(pw);
        pw.flush();
        vre.put("html.errmsg", html(e.toString() + "\n" + new String(trace.toByteArray())));
        // failure and the corrupt-input handlers put only the herald, so the default message and
        // severity apply to their panels.
        vre.put("message", dat.getProperty("message", "Java Exception"));
        vre.put("severity", dat.getProperty("severity", "4"));
        vre.put("herald", dat.getProperty("herald", ""));
        Properties results = VSXUtil.getResultHTMLProperties("ErrorPanel.template", vre, c);
        tr.traceExit("VSXCapReports.buildErrorPanel");
        return results;
    }
}
