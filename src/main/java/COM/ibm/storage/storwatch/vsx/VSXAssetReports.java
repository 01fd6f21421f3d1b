/*
 * Builds the HTML properties for three VSM asset reports: a summary with one row per VSM, a
 * license report grouped by VSM and cluster, and a detail page for one VSM. Each report opens the
 * database into the shared vsdb field and queries VSXDATOP. It reads every result row as a Vector
 * by column position and appends HTML table rows to StringBuffers, then hands a map of template
 * keys to VSXUtil.getResultHTMLProperties. When a step fails, the report sets a herald message and
 * severity and returns an error or incomplete panel instead. The summary links each VSM to the
 * detail report through request VSXASeaamdd1 with a vsmidx parameter.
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
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Date;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds per-instance message writers, formats, labels and the database handle. A constructor must
 * run initialize before any report method is called, because all of them dereference these fields.
 */
public class VSXAssetReports {
    /**
     * Locale of the installation. tr and mm are built with it, so text formatted through mm
     * (access mode, not-available and source labels) appears in this locale even inside the
     * browser page.
     */
    Locale installedLoc;
    /**
     * Browser locale, taken from the Context when one is given. buiMW and dateFormat use it, so
     * herald texts, error texts and report dates follow the user.
     */
    Locale buiLocale;
    MessageWriter buiMW;
    /**
     * mm and tr are created identically from installedLoc. tr is used for tracing and logging, and
     * mm for text placed in report cells.
     */
    MessageWriter mm;
    MessageWriter tr;
    PrintWriter pw;
    /**
     * Herald service obtained once per instance. Each report sets its message and severity on the
     * path it takes and then renders it with genHeraldHTML under the herald key.
     */
    HeraldAPI setmsg = (HeraldAPI) APIFactory.getAPI("HeraldAPI");

    /**
     * Filled in by initialize from VSXUtil for the browser locale, and null until then.
     */
    SimpleDateFormat dateFormat = null;
    /**
     * The trailing space lets zoneFormat output be appended directly, giving 14:05 followed by the
     * zone abbreviation.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm ");
    /**
     * Formats only the time zone of a date. Its output is always concatenated after timeFormat
     * output.
     */
    SimpleDateFormat zoneFormat = new SimpleDateFormat("z");

    // For current date and time format
    SimpleDateFormat timeaaFormat = new SimpleDateFormat("HH:mm z");

    /**
     * Named constants used as Vector capacities, row indexes and the size of sourceTypes.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int NINE = 9;
    /**
     * Labels for license source codes, indexed by the numeric code read from VSXDALIC in the
     * detail report. Codes 5 to 7 have empty labels, and codes of 9 and above are mapped to
     * Unknown by the caller.
     */
    private String[] sourceTypes = new String[NINE];
    /**
     * Localized not-available text, used in the detail report's rack table when no VMASE row
     * matches.
     */
    String notAvailable = "";

    // Tables and Query formats
    private static final Vector vsxdatopTable = new Vector(ONE);
    static {
        // Table names are wrapped in single-element Vectors because dbQuery takes the table
        // argument as a Vector. The same Vector is also passed to trace messages.
        vsxdatopTable.addElement("VSXDATOP");
    }
    /**
     * Column order matters, because the reports read VSXDATOP rows by position. Position 0 is
     * I_VSM_IDX, 1 to 4 are type, model, short name and serial, 5 and 6 are the cluster and
     * expansion counts, 8 and 9 the task date and time, 10 the access mode and 11 the WWNN.
     * Inserting a column here shifts all of those reads.
     */
    private static final Vector vsxdatopQueryColumnList = new Vector(12);
    static {
        vsxdatopQueryColumnList.addElement("I_VSM_IDX");
        vsxdatopQueryColumnList.addElement("I_VSM_TYPE");
        vsxdatopQueryColumnList.addElement("I_VSM_MODEL_NO");
        vsxdatopQueryColumnList.addElement("I_VSM_SHORT_NAME");
        vsxdatopQueryColumnList.addElement("I_VSM_SN");
        vsxdatopQueryColumnList.addElement("I_VSM_NBR_CLUS");
        vsxdatopQueryColumnList.addElement("I_VSM_NBR_EXPN");
        vsxdatopQueryColumnList.addElement("I_VSM_MANFR_DATE");
        vsxdatopQueryColumnList.addElement("D_TASK_DATE");
        vsxdatopQueryColumnList.addElement("T_TASK_TIME");
        vsxdatopQueryColumnList.addElement("I_VSM_FC_ACC_MODE");
        vsxdatopQueryColumnList.addElement("I_VSM_FC_WWNN");
    }
    /**
     * Key for looking up a single VSM by index in the detail report.
     */
    private static Vector vsxdatopQueryKeyList = new Vector(ONE);
    static {
        vsxdatopQueryKeyList.addElement("I_VSM_IDX");
    }
    private static final Vector vsxdstypTable = new Vector(ONE);
    static {
        vsxdstypTable.addElement("VSXDSTYP");
    }
    private static final Vector vsxdstypQueryColumnList = new Vector(4);
    static {
        vsxdstypQueryColumnList.addElement("I_VSM_TYPE");
        vsxdstypQueryColumnList.addElement("I_VSM_TYPE_CNT");
        vsxdstypQueryColumnList.addElement("D_TASK_DATE");
        vsxdstypQueryColumnList.addElement("T_TASK_TIME");
    }
    private static final Vector vsxdacluTable = new Vector(ONE);
    static {
        vsxdacluTable.addElement("VSXDACLU");
    }
    /**
     * Positions read from each cluster row: 0 VSM index, 1 cluster number, 2 model, 3 serial, 4 IP
     * address.
     */
    private static final Vector vsxdacluQueryColumnList = new Vector(5);
    static {
        vsxdacluQueryColumnList.addElement("I_VSM_IDX");
        vsxdacluQueryColumnList.addElement("I_CLU_NO");
        vsxdacluQueryColumnList.addElement("I_CLU_MODEL_NO");
        vsxdacluQueryColumnList.addElement("I_CLU_SN");
        vsxdacluQueryColumnList.addElement("I_CLU_IP");
    }

    private static final Vector vsxdalicTable = new Vector(ONE);
    static {
        vsxdalicTable.addElement("VSXDALIC");
    }
    /**
     * Three license columns. The detail report reads position 0 as the numeric source code. Both
     * reports put positions 1 and 2 (I_CLU_LIC_VRSN and I_CLU_LIC_ACTVDAT here) into the cells
     * held in LicType and LicVersion.
     */
    private static final Vector vsxdalicQueryColumnList = new Vector(3);
    static {
        vsxdalicQueryColumnList.addElement("I_CLU_LIC_SRC");
        vsxdalicQueryColumnList.addElement("I_CLU_LIC_VRSN");
        vsxdalicQueryColumnList.addElement("I_CLU_LIC_ACTVDAT");
    }
    /**
     * Keys for the license report. They match a cluster's license rows to the task date and time
     * of its VSXDATOP row, so only data from that same collection is shown.
     */
    private static final Vector vsxdalicQueryKeyList1 = new Vector(4);
    static {
        vsxdalicQueryKeyList1.addElement("I_VSM_IDX");
        vsxdalicQueryKeyList1.addElement("I_CLU_NO");
        vsxdalicQueryKeyList1.addElement("D_TASK_DATE");
        vsxdalicQueryKeyList1.addElement("T_TASK_TIME");
    }
    /**
     * Keys for the detail report. They select every license row of the cluster regardless of task
     * date, and each row becomes its own table row.
     */
    private static final Vector vsxdalicQueryKeyList2 = new Vector(2);
    static {
        vsxdalicQueryKeyList2.addElement("I_VSM_IDX");
        vsxdalicQueryKeyList2.addElement("I_CLU_NO");
    }
    private static final Vector vsxdarckTable = new Vector(ONE);
    static {
        vsxdarckTable.addElement("VSXDARCK");
    }
    private static final Vector vsxdarckQueryColumnList = new Vector(2);
    static {
        vsxdarckQueryColumnList.addElement("I_VSM_RACK_MODEL");
        vsxdarckQueryColumnList.addElement("I_VSM_RACK_SN");
    }
    private static final Vector vsxdarckQueryKeyList = new Vector(ONE);
    static {
        vsxdarckQueryKeyList.addElement("I_VSM_IDX");
    }

    private static final Vector vmaseTable = new Vector(ONE);
    static {
        vmaseTable.addElement("VMASE");
    }
    /**
     * Aggregate column, so the first VMASE query yields one row holding the highest
     * I_TASK_SEQ_FIRST for the VSM. In SQL an aggregate over no rows gives a null value.
     */
    private static final Vector vmaseQueryColumnList = new Vector(ONE);
    static {
        vmaseQueryColumnList.addElement("max(I_TASK_SEQ_FIRST)");
    }
    private static final Vector vmaseQueryKeyList = new Vector(ONE);
    static {
        vmaseQueryKeyList.addElement("I_VSM_IDX");
    }
    /**
     * Keys for the second VMASE query. Values must be supplied in this order: VSM index, then the
     * sequence returned by the first query.
     */
    private static final Vector vmaseKeyList = new Vector(2);
    static {
        vmaseKeyList.addElement("I_VSM_IDX");
        vmaseKeyList.addElement("I_TASK_SEQ_FIRST");
    }
    /**
     * Row positions read later: 2 is I_VSM_RACK_SN and 3 is I_VSM_RACK_ID, which is the value
     * matched against the VSM's columns.
     */
    private static final Vector vmaseColumnList = new Vector(4);
    static {
        vmaseColumnList.addElement("I_VSM_IDX");
        vmaseColumnList.addElement("I_TASK_SEQ_FIRST");
        vmaseColumnList.addElement("I_VSM_RACK_SN");
        vmaseColumnList.addElement("I_VSM_RACK_ID");
    }
    /**
     * Database handle assigned by each report through APIFactory.getDatabase and released with
     * dbDrop. It is shared by all calls made on this instance.
     */
    Database vsdb;

    /**
     * Without a Context, both locales are the installed one, so browser-facing text and dates use
     * it too.
     */
    public VSXAssetReports() {
        installedLoc = APIFactory.getInstalledLocale();
        buiLocale = APIFactory.getInstalledLocale();
        initialize();

    }

    /**
     * Takes browser text and date formatting from the request context's locale, while tracing and
     * cell labels keep the installed locale.
     */
    public VSXAssetReports(Context c) {
        installedLoc = APIFactory.getInstalledLocale();
        buiLocale = c.getBUILocale();
        initialize();

    }

    /**
     * Creates three writers on the same bundle, then the date format, the not-available text and
     * the source labels. Every report method relies on these fields being set.
     */
    private void initialize() {
        MessagesAPI m = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
        tr = m.createMessageWriter(installedLoc, "VSXA",
                "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        mm = m.createMessageWriter(installedLoc, "VSXA",
                "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        buiMW = m.createMessageWriter(buiLocale, "VSXA",
                "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");

        dateFormat = VSXUtil.getVSXDateFormat(buiLocale);

        notAvailable = mm.format("VSXReports.notavailable");

        // Each slot position equals the numeric source code that the detail report looks up in
        // VSXDATOP's companion table VSXDALIC. Slot 8 holds Unknown, and slots 5 to 7 stay empty.
        sourceTypes[0] = mm.format("VSXReports.Active Level");
        sourceTypes[1] = mm.format("VSXReports.Previous Level");
        sourceTypes[2] = mm.format("VSXReports.Next Level");
        sourceTypes[3] = mm.format("VSXReports.CD-ROM");
        sourceTypes[4] = mm.format("VSXReports.Diskette");
        sourceTypes[5] = "";
        sourceTypes[6] = "";
        sourceTypes[7] = "";
        sourceTypes[8] = mm.format("VSXReports.Unknown");
    }

    /**
     * Assembles and returns the HTML properties for the asset summary report
     * of all VSMs
     */
    public Properties VSXAReportSeaamtop(Properties dat, Context c) {
        // traceExit is written only on the success path. Every early return below leaves through
        // an error or incomplete panel without it.
        tr.traceEntry("VSXAssetReports.VSXAReportSeaamtop");
        // Collects template substitutions. On error paths it carries herald and html.errmsg to the
        // panel instead.
        Properties adjustments = new Properties();

        Vector tempVector1 = null;
        Vector tempVector2 = null;
        Vector qResp = null;

        Date latestDate = null;
        Time latestTime = null;
        java.util.Date curJavaDate = null;
        java.util.Date curJavaTime = null;
        String curTime = null;
        String timeZone = "";
        String nickName = "";
        String accessmode = "";

        // Receives VSXDATOP column 0 (the VSM index), which becomes the vsmidx parameter of the
        // detail link.
        String fcADMDataPath = new String("");
        String serialNum = new String("");
        String machineType = new String("");
        String shortName = new String("");
        String wwnn = new String("");
        String num_clus = new String("");
        String num_expn = new String("");
        String svcLvl = new String("");
        String date = new String("");
        String time = new String("");
        String timeZ = new String("");

        // Accumulates one HTML table row per VSM, later placed under asfv_records.
        StringBuffer asfv_records = new StringBuffer();

        int tempInt = 0;
        Object tempObj = null;

        /*
         * Check the database upgrade flag before doing anything
         */
        if (!VsxApplication.isDBUpgraded()) {
            // The upgrade check happens before the database is opened, so no handle is held on
            // this path. Because there is no exception, the ErrorPanel template is filled directly
            // instead of through buildErrorPanel, and with severity 1.
            tr.writeMsg("VSXDBUpgrade.DBTablesNotUpgraded");
            setmsg.setMessage(buiMW.format("VSXDBUpgrade.DBTablesNotUpgraded"));
            adjustments.put("html.errmsg", buiMW
                    .format("VSXDBUpgrade.DBTablesNotUpgraded"));
            try {
                setmsg.setSeverity(1);
            } catch (NavTreeException tempEx) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            return (VSXUtil.getResultHTMLProperties("ErrorPanel.template",
                    adjustments, c));
        }

        try {
            // If this throws, no handle exists, so this path returns without calling dbDrop.
            vsdb = APIFactory.getDatabase(true);
        } catch (DBException db) {
            VSXUtil.logException(db, tr);
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                setmsg.setSeverity(4);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            return (buildErrorPanel(db, c, adjustments));
        }

        tempVector1 = null;
        // The unkeyed query returns every VSXDATOP row, each as a Vector in
        // vsxdatopQueryColumnList order.
        tr.trace("VSXReports.collectdata", (new Object[] { vsxdatopTable }));
        try {
            tempVector1 = vsdb.dbQuery(vsxdatopTable, vsxdatopQueryColumnList);
        } catch (DBException db) {
            VSXUtil.logException(db, tr);
            adjustments.put("html.errmsg", buiMW.format(
                    "VSXReports.open.exception", (new Object[] { vsxdatopTable
                    })));
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                setmsg.setSeverity(4);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            // buildErrorPanel reads only the exception, the context and the properties, so
            // dropping the handle afterwards does not change the panel.
            Properties p = buildErrorPanel(db, c, adjustments);
            if (vsdb != null)
                vsdb.dbDrop();
            return p;
        }

        // No VSM rows means there is no collected data yet. The report reports severity 3 with the
        // incomplete template instead of an error panel.
        if ((tempVector1 == null) || (tempVector1.size() == ZERO)) {
            if (vsdb != null)
                vsdb.dbDrop();
            tr.trace("VSXReports.emptytable", (new Object[] { vsxdatopTable }));
            setmsg.setMessage(buiMW.format("VSXReports.dbincomplete"));
            try {
                setmsg.setSeverity(3);
            } catch (NavTreeException tempEx) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            return (VSXUtil.getResultHTMLProperties(
                    "VSXACincomplete.template", adjustments, c));
        } else {
            // Starts gray so the first toggle makes row 1 white. Rows then alternate: row 1
            // #FFFFFF, row 2 #CCCCCC, row 3 #FFFFFF.
            String rowColor = "#CCCCCC";
            for (int counter = 0; counter < tempVector1.size(); counter++) {
                tempVector2 = (Vector) tempVector1.elementAt(counter);
                // Column 0 is not trimmed here, but it is trimmed where it goes into the link.
                fcADMDataPath = tempVector2.elementAt(0).toString();
                serialNum = tempVector2.elementAt(1).toString().trim();
                machineType = tempVector2.elementAt(2).toString().trim();
                shortName = tempVector2.elementAt(3).toString().trim();
                String tempSn = tempVector2.elementAt(4).toString().trim();
                // The stored cluster and expansion counts are kept as text. num_expn may be
                // replaced below by a count derived from VMASE.
                num_clus = tempVector2.elementAt(5).toString();
                num_expn = tempVector2.elementAt(6).toString();
                String manfrDate = tempVector2.elementAt(7).toString().trim();

                /*
                 * Count the VMASE rack entries of the latest task if possible
                 */
                try {
                    // The VMASE lookup runs only when the stored expansion count (column 6) is
                    // non-zero. A zero count is shown as stored.
                    if (((Integer) tempVector2.elementAt(6)).intValue() != ZERO) {
                        tr.trace("VSXReports.collectdata", (new Object[] { vmaseTable }));
                        // First query: the highest I_TASK_SEQ_FIRST for this VSM index, which is
                        // column 0 of the VSXDATOP row.
                        qResp = new Vector(ONE);
                        qResp.addElement(((Integer) tempVector2
                                .elementAt(0)));
                        try {
                            qResp = vsdb.dbQuery(vmaseTable,
                                    vmaseQueryColumnList, vmaseQueryKeyList,
                                    null, qResp);
                        } catch (DBException db) {
                            VSXUtil.logException(db, tr);
                            if (vsdb != null)
                                vsdb.dbDrop();
                            adjustments.put("html.errmsg", buiMW.format(
                                    "VSXReports.access.exception", (new Object[] { vmaseTable,
                                    (Integer) tempVector2.elementAt(0) })));
                            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
                            try {
                                setmsg.setSeverity(4);
                            } catch (NavTreeException e2) {
                            }
                            adjustments.put("herald", setmsg.genHeraldHTML());
                            return buildErrorPanel(db, c, adjustments);
                        }

                        // The aggregate returns a row even when the VSM has no VMASE entries, but
                        // its value is null, so the null check is what detects that case.
                        if ((qResp != null) && (qResp.size() != ZERO) 
                                && (((Vector) qResp.elementAt(ZERO))
                                        .elementAt(0) != null)) {
                            tempObj = ((Vector) qResp.elementAt(ZERO)).elementAt(ZERO);
                            // Second query: every VMASE row of that latest sequence for the same
                            // VSM.
                            qResp = new Vector(2);
                            qResp.addElement(((Integer) tempVector2
                                    .elementAt(0)));
                            qResp.addElement((Integer) tempObj);
                            try {
                                qResp = vsdb.dbQuery(vmaseTable,
                                        vmaseColumnList, vmaseKeyList, null,
                                        qResp);
                            } catch (DBException db) {
                                VSXUtil.logException(db, tr);
                                if (vsdb != null)
                                    vsdb.dbDrop();
                                adjustments.put("html.errmsg", buiMW.format(
                                        "VSXReports.access.exception",
                                        (new Object[] {
                                                vmaseTable,
                                                (Integer) tempVector2
                                                .elementAt(0) })));
                                setmsg.setMessage(buiMW
                                        .format("VSXReports.dbcorrupt"));
                                try {
                                    setmsg.setSeverity(4);
                                } catch (NavTreeException e2) {
                                }
                                adjustments.put("herald", setmsg
                                        .genHeraldHTML());
                                Properties p = buildErrorPanel(db, c,
                                        adjustments);
                                return p;
                            }

                            if ((qResp != null)
                                    && (qResp.size() != ZERO)) {
                                // Reset for each VSM because the counter is declared outside the
                                // row loop and would otherwise carry over between VSMs.
                                tempInt = 0;
                                for (int innerCounter = 0; innerCounter < qResp
                                        .size(); innerCounter++) {
                                    Vector vmaseRow = (Vector) qResp
                                            .elementAt(innerCounter);
                                    // A rack row counts when its I_VSM_RACK_ID contains the column
                                    // 1 value (serialNum) but not the column 2 value
                                    // (machineType). For example, with values ABC and X1, id ABC-7
                                    // counts and id ABC-X1 is skipped by continue. The final count
                                    // replaces num_expn.
                                    tempObj = vmaseRow.elementAt(3);
                                    if (tempObj.toString().trim().indexOf(
                                            serialNum) != -1) {
                                        if (tempObj.toString().trim().indexOf(
                                                machineType) != -1) {
                                            continue;
                                        }
                                        tempInt++;
                                    }
                                    // Empties each consumed row Vector. Rows skipped by continue
                                    // are left untouched.
                                    vmaseRow.removeAllElements();
                                }
                                num_expn = String.valueOf(tempInt);
                            } else {
                                // A latest sequence exists but no rows were returned, so zero
                                // expansions are shown.
                                num_expn = "0";
                                tr.trace("VSXReports.emptytable",
                                        (new Object[] { vmaseTable }));
                            }
                        } else {
                            // VMASE has no entries for this VSM, so zero expansions are shown.
                            num_expn = "0";
                            tr.trace("VSXReports.emptytable",
                                    (new Object[] { vmaseTable }));
                        }
                    }
                } catch (NumberFormatException nfe) {
                    // Any NumberFormatException raised during the lookup leaves the expansion
                    // count at 0.
                    num_expn = "0";
                }

                // A non-breaking space keeps the empty cell drawn in the table.
                if (manfrDate.length() == 0) {
                    manfrDate = "&nbsp;";
                }

                // Access-mode code 0 maps to the restricted label and 1 to the any label. Any
                // other value shows not-available text. These labels come from mm, so they are in
                // the installed locale.
                if (((Integer) tempVector2.elementAt(10)).intValue() == 0) {
                    accessmode = mm.format("VSXReports.AccessRestrict");
                } else if (((Integer) tempVector2.elementAt(10)).intValue() == 1) {
                    accessmode = mm.format("VSXReports.AccessAny");
                } else {
                    accessmode = mm.format("VSXReports.notavailable");
                }

                // A blank WWNN shows not-available text instead of an empty cell.
                if (tempVector2.elementAt(11).toString().trim().equals("")) {
                    wwnn = mm.format("VSXReports.notavailable");
                } else {
                    wwnn = tempVector2.elementAt(11).toString().trim();
                }

                /*
                 * Get latest date that SVP was updated
                 */
                try {
                    // Columns 8 and 9 must be java.sql Date and Time. Any other type fails the
                    // cast and aborts the whole report with a date error panel.
                    curJavaDate = (Date) tempVector2.elementAt(8);
                    curJavaTime = (Time) tempVector2.elementAt(9);

                    date = dateFormat.format((Date) curJavaDate);
                    time = timeFormat.format((Time) curJavaTime);
                    // timeZone keeps the zone of the last row formatted. The header pairs it with
                    // the latest date, even when that date came from a different row.
                    timeZ = zoneFormat.format((Date) curJavaDate);
                    timeZone = timeZ;
                } catch (ClassCastException cce) {
                    if (vsdb != null)
                        vsdb.dbDrop();
                    VSXUtil.logException(cce, tr);
                    setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
                    try {
                        setmsg.setSeverity(4);
                    } catch (NavTreeException e2) {
                    }
                    adjustments.put("herald", setmsg.genHeraldHTML());
                    return buildErrorPanel(cce, c, adjustments);
                }

                // Keeps the newest task timestamp: a later date wins, and on the same date a later
                // time wins. For example, rows (day 5, 10:00), (day 7, 08:00) and (day 7, 09:30)
                // end with day 7, 09:30.
                if (latestDate == null) {
                    latestDate = (Date) curJavaDate;
                    latestTime = (Time) curJavaTime;
                } else if (((Date) curJavaDate).after(latestDate)) {
                    latestDate = (Date) curJavaDate;
                    latestTime = (Time) curJavaTime;
                } else if (((Date) curJavaDate).equals(latestDate)
                        && ((Time) curJavaTime).after(latestTime)) {
                    latestTime = (Time) curJavaTime;
                }

                // An empty short name gives a single space. Otherwise the name, a slash and a line
                // break come before the I_VSM_SN value in the link text.
                String nickName1 = "";
                if (shortName.equals("")) {
                    nickName1 = " ";
                } else {
                    nickName1 = shortName + "/<br>";
                }

                // curTime is recomputed on every row, and the value from the final row becomes
                // run_date.
                java.util.Date currDate = new java.util.Date(System
                        .currentTimeMillis());
                String cDate = dateFormat.format(currDate);
                String cTime = timeaaFormat.format(currDate);
                curTime = cDate + " " + cTime;
                // Alternate the row color
                if (rowColor.equals("#FFFFFF")) {
                    rowColor = "#CCCCCC";
                } else {
                    rowColor = "#FFFFFF";
                }
                // The name cell links to request VSXASeaamdd1 with the trimmed VSM index.
                // VSXAReportSeaamdd1 reads it back from its vsmidx property. The last cell holds
                // date, line break, time and zone.
                asfv_records.append("<tr bgcolor=" + rowColor + " "
                        + "ALIGN=center>" + "<td>" + serialNum + "</td>"
                        + "<td>" + machineType + "</td>"
                        + "<td><a href=/servlet/StorWatch?request=VSXASeaamdd1"
                        + "&vsmidx=" + fcADMDataPath.trim() + ">" + nickName1
                        + tempSn + "</a>" + "</td>" + "<td>" + accessmode
                        + "</td>" + "<td>" + wwnn + "</td>" + "<td>"
                        + num_clus + "</td>" + "<td>" + num_expn + "</td>"
                        + "<td>" + manfrDate + "</td>" + "<td>" + date + 
                        "<br>" + time + timeZ + "</td>" + "</tr>\n");
                // The row Vector is emptied only after every value has been read from it.
                tempVector2.removeAllElements();
            }

            if (vsdb != null)
                vsdb.dbDrop();

            // latestDate cannot be null here. The table had at least one row, and the first row
            // either set it or returned early on a failed cast.
            date = dateFormat.format(latestDate);
            time = timeFormat.format(latestTime);
            String dis_date = date + " " + time + timeZone;

            // Severity 1 marks a completed report. The herald is rendered after the message and
            // severity are set.
            setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
            try {
                setmsg.setSeverity(1);
            } catch (NavTreeException e2) {
            }
            adjustments.put("date", dis_date);
            adjustments.put("run_date", curTime);
            adjustments.put("asfv_records", asfv_records.toString());
            adjustments.put("herald", setmsg.genHeraldHTML());

            Properties results = VSXUtil.getResultHTMLProperties(
                    "VSXASeaamtop.template", adjustments, c);
            tr.traceExit("VSXAssetReports.VSXAReportSeaamtop");
            Runtime.getRuntime().gc();
            return results;
        }
    }

    /**
     * Assembles and returns the HTML properties for the license report,
     * one row group per VSM with a row for each of its clusters
     */
    public Properties VSXAReportSeaamlic(Properties dat, Context c) {
        // Unlike the summary, this report does not check the database-upgrade flag. A VSM without
        // cluster rows aborts the whole report with an error panel, discarding the groups already
        // built.
        tr.traceEntry("VSXAssetReports.VSXAReportSeaamlic");
        Properties adjustments = new Properties();

        Vector tempVector1 = null;
        Vector tempVector2 = null;
        Vector tqResp = null;
        Vector qResp = null;

        Date latestDate = null;
        Time latestTime = null;
        java.util.Date curJavaDate = null;
        java.util.Date curJavaTime = null;
        String curTime = null;
        String timeZone = "";

        String serialNum = "";
        String machineType = "";
        String shortName = "";
        String clusterNum = "";
        String modelNum = "";
        String IP_Addr = "";
        String LicType = "";
        String LicVersion = "";

        // Holds the grouped HTML rows, later placed under alic_records.
        StringBuffer results = new StringBuffer();
        // Number of cluster rows for the current VSM. It is the ROWSPAN of the VSM cells and of
        // the timestamp cell.
        int dynRows = 0;

        try {
            vsdb = APIFactory.getDatabase(true);
        } catch (DBException db) {
            VSXUtil.logException(db, tr);
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                setmsg.setSeverity(4);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            return (buildErrorPanel(db, c, adjustments));
        }

        tqResp = null;
        qResp = null;
        // Reused for every license query. It is cleared and refilled with four key values for each
        // cluster.
        Vector tQueryValues = new Vector(4);

        tempVector1 = null;
        tr.trace("VSXReports.collectdata", (new Object[] { vsxdatopTable }));
        try {
            tempVector1 = vsdb.dbQuery(vsxdatopTable, vsxdatopQueryColumnList);
        } catch (DBException db) {
            VSXUtil.logException(db, tr);
            tr.traceException(db);
            adjustments.put("html.errmsg", buiMW.format(
                    "VSXReports.open.exception", (new Object[] { vsxdatopTable
                    })));
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                setmsg.setSeverity(4);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            Properties p = buildErrorPanel(db, c, adjustments);
            if (vsdb != null)
                vsdb.dbDrop();
            return p;
        }

        if ((tempVector1 == null) || (tempVector1.size() == ZERO)) {
            if (vsdb != null)
                vsdb.dbDrop();
            tr.trace("VSXReports.emptytable", (new Object[] { vsxdatopTable }));
            setmsg.setMessage(buiMW.format("VSXReports.dbincomplete"));
            try {
                setmsg.setSeverity(3);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            return (VSXUtil.getResultHTMLProperties(
                    "VSXACincomplete.template", adjustments, c));
        } else {
            String rowColor = "#CCCCCC";
            int qSize = ZERO;
            int counter = ZERO;
            for (counter = ZERO; counter < tempVector1.size(); counter++) {
                tempVector2 = (Vector) tempVector1.elementAt(counter);
                serialNum = tempVector2.elementAt(1).toString().trim();
                machineType = tempVector2.elementAt(2).toString().trim();
                shortName = tempVector2.elementAt(3).toString().trim();
                String tempSn = tempVector2.elementAt(4).toString().trim();

                /*
                 * Get latest date that SVP was updated
                 */
                String svp_ts;
                // svp_ts is assigned only inside this try, and the catch always returns, so it is
                // definitely set by the time the cluster loop uses it.
                try {
                    curJavaDate = (Date) tempVector2.elementAt(8);
                    curJavaTime = (Time) tempVector2.elementAt(9);

                    String date = dateFormat.format((Date) curJavaDate);
                    String time = timeFormat.format((Time) curJavaTime);
                    // As in the summary, the header zone comes from the last VSM processed.
                    timeZone = zoneFormat.format((Date) curJavaDate);
                    svp_ts = date + "<br>" + time + timeZone;
                } catch (ClassCastException cce) {
                    if (vsdb != null)
                        vsdb.dbDrop();
                    VSXUtil.logException(cce, tr);
                    setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
                    try {
                        setmsg.setSeverity(4);
                    } catch (NavTreeException e2) {
                    }
                    adjustments.put("herald", setmsg.genHeraldHTML());
                    return buildErrorPanel(cce, c, adjustments);
                }

                if (latestDate == null) {
                    latestDate = (Date) curJavaDate;
                    latestTime = (Time) curJavaTime;
                } else if (((Date) curJavaDate).after(latestDate)) {
                    latestDate = (Date) curJavaDate;
                    latestTime = (Time) curJavaTime;
                } else if (((Date) curJavaDate).equals(latestDate)
                        && ((Time) curJavaTime).after(latestTime)) {
                    latestTime = (Time) curJavaTime;
                }

                String nickName1 = "";
                if (shortName.equals("")) {
                    nickName1 = " ";
                } else {
                    nickName1 = shortName + "/<br>";
                }

                // Get cluster records
                tr.trace("VSXReports.collectdata",
                        (new Object[] { vsxdacluTable }));
                try {
                    // The WHERE clause is built from the Integer VSM index. Ordering by cluster
                    // number puts the lowest cluster on the group's first row.
                    qResp = vsdb.dbQuery(vsxdacluTable,
                                    vsxdacluQueryColumnList,
                                    "WHERE I_VSM_IDX = "
                                            + ((Integer) tempVector2
                                                    .elementAt(0)) + " ORDER BY I_CLU_NO");
                } catch (DBException db) {
                    VSXUtil.logException(db, tr);
                    if (vsdb != null)
                        vsdb.dbDrop();
                    adjustments.put(
                                    "html.errmsg",
                                    buiMW.format(
                                                    "VSXReports.access.exception",
                                                    (new Object[] {
                                                                    vsxdacluTable,
                                                                    (Integer) tempVector2
                                                                                    .elementAt(0) })));
                    tr.traceException(db);
                    setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
                    try {
                        setmsg.setSeverity(4);
                    } catch (NavTreeException e2) {
                    }
                    adjustments.put("herald", setmsg.genHeraldHTML());
                    return buildErrorPanel(db, c, adjustments);
                }
                if ((qResp != null) && (qResp.size() != ZERO)) {
                    // With n clusters, the serial, type, name and timestamp cells span n rows.
                    dynRows = qResp.size();
                    // Alternate the row color
                    if (rowColor.equals("#FFFFFF")) {
                        rowColor = "#CCCCCC";
                    } else {
                        rowColor = "#FFFFFF";
                    }
                    // Opens the group row with the column 1 value in a header cell, followed by
                    // type and name cells that each span dynRows. The name cell is left unclosed;
                    // the next td written starts after it.
                    results.append("<tr bgcolor="
                                    + rowColor
                                    + " "
                                    + "ALIGN=center>"
                                    + "<th ROWSPAN="
                                    + dynRows
                                    + ">"
                                    + serialNum
                                    + "<td ROWSPAN="
                                    + dynRows
                                    + ">"
                                    + machineType
                                    + "</td>"
                                    + "<td ROWSPAN="
                                    + dynRows
                                    + ">"
                                    + nickName1
                                    + tempSn);

                    // When qSize is 0, the code continues the group's first row. Each later
                    // cluster starts its own tr in the same color. With 2 clusters, the first row
                    // holds cluster, license cells and the timestamp spanning 2 rows, and the
                    // second holds only cluster and license cells.
                    for (qSize = ZERO; qSize < qResp.size(); qSize++) {
                        Vector cluRow = (Vector) qResp.elementAt(qSize);
                        clusterNum = cluRow.elementAt(1).toString();
                        if (qSize > ZERO) {
                            results.append("<tr align=center bgcolor="
                                            + rowColor
                                            + ">"
                                            + "</td><td>"
                                            + clusterNum + "</td>");
                        } else {
                            results.append("<td>" + clusterNum);
                        }
                        tQueryValues.removeAllElements();
                        // Key values follow vsxdalicQueryKeyList1 order: VSM index, cluster
                        // number, then the VSM's task date and time.
                        tQueryValues.addElement((Integer) tempVector2
                                .elementAt(0));
                        tQueryValues.addElement((Integer) cluRow
                                .elementAt(1));
                        tQueryValues.addElement((Date) tempVector2
                                .elementAt(8));
                        tQueryValues.addElement((Time) tempVector2
                                .elementAt(9));
                        // Get License information
                        tr.trace("VSXReports.collectdata",
                                (new Object[] { vsxdalicTable }));
                        try {
                            tqResp = vsdb
                                .dbQuery(vsxdalicTable,
                                    vsxdalicQueryColumnList,
                                    vsxdalicQueryKeyList1, null,
                                    tQueryValues);
                        } catch (DBException db) {
                            VSXUtil.logException(db, tr);
                            if (vsdb != null)
                                vsdb.dbDrop();
                            tr.traceException(db);
                            adjustments.put(
                                "html.errmsg",
                                buiMW.format(
                                    "VSXReports.access.exception",
                                    (new Object[] { vsxdalicTable,
                                        (Integer) cluRow
                                        .elementAt(1) })));
                            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
                            try {
                                setmsg.setSeverity(4);
                            } catch (NavTreeException e2) {
                            }
                            adjustments.put("herald", setmsg
                                    .genHeraldHTML());
                            Properties p = buildErrorPanel(db, c,
                                    adjustments);
                            return p;
                        }

                        // No license row puts not-available text in both cells. Otherwise only the
                        // first returned row is shown.
                        if ((tqResp == null) 
                                || (tqResp.size() == ZERO)) {
                            LicType = mm.format("VSXReports.notavailable");
                            LicVersion = mm.format("VSXReports.notavailable");
                        } else {
                            Vector licRow = (Vector) tqResp.elementAt(ZERO);
                            LicType = licRow.elementAt(1).toString().trim();
                            LicVersion = licRow.elementAt(2).toString().trim();
                            licRow.removeAllElements();
                        }
                        if (qSize > ZERO) {
                            results.append("<td>" + LicType + 
                                        "</td>" + "<td>" + LicVersion
                                        + "</td></tr>");
                        } else {
                            // Only the first cluster row carries the timestamp cell, which spans
                            // every cluster row of the VSM.
                            results.append("<td>" + LicType + 
                                    "<td>" + LicVersion
                                    + "<td ROWSPAN=" + dynRows + ">" + svp_ts
                                    + "</tr>");
                        }
                        cluRow.removeAllElements();
                    } // ends iterating through
                      // each cluster of the VSM
                } else {
                    // A VSM with no cluster rows is treated as an access failure, and the whole
                    // report stops here.
                    if (vsdb != null)
                        vsdb.dbDrop();
                    tr.trace("VSXReports.emptytable",
                            (new Object[] { vsxdacluTable }));
                    adjustments.put("html.errmsg", buiMW.format(
                            "VSXReports.access.failure", (new Object[] {
                                    vsxdacluTable,
                                    (Integer) tempVector2.elementAt(0) })));
                    setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
                    try {
                        setmsg.setSeverity(4);
                    } catch (NavTreeException e2) {
                    }
                    adjustments.put("herald", setmsg.genHeraldHTML());
                    return (VSXUtil.getResultHTMLProperties(
                            "ErrorPanel.template", adjustments, c));
                }

                // The VSM row is cleared after its group and all of its cluster queries are done.
                tempVector2.removeAllElements();
            }

            if (vsdb != null)
                vsdb.dbDrop();

            // The run time is taken once, after all rows are built.
            java.util.Date currDate = new java.util.Date(System
                    .currentTimeMillis());
            String cDate = dateFormat.format(currDate);
            String cTime = timeaaFormat.format(currDate);
            curTime = cDate + " " + cTime;

            // latestDate is non-null for the same reason as in the summary report: at least one
            // row was processed or the method returned.
            String date = dateFormat.format(latestDate);
            String time = timeFormat.format(latestTime);
            String dis_date = date + " " + time + timeZone;

            adjustments.put("alic_records", results.toString());
            adjustments.put("date", dis_date);
            adjustments.put("run_date", curTime);
            setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
            try {
                setmsg.setSeverity(1);
            } catch (NavTreeException e2) {
            }

            adjustments.put("herald", setmsg.genHeraldHTML());

            Properties results2 = VSXUtil.getResultHTMLProperties(
                    "VSXASeaamlic.template", adjustments, c);
            tr.traceExit("VSXAssetReports.VSXAReportSeaamlic");
            Runtime.getRuntime().gc();
            return results2;
        }
    }

    /**
     * Assembles and returns the HTML properties for the detail report of the
     * VSM given by the vsmidx property
     */
    public Properties VSXAReportSeaamdd1(Properties dat, Context c) {
        // Shows one VSM chosen by the vsmidx request property. The page holds header values,
        // matching VMASE rack entries, and a license table per cluster. The first cluster goes to
        // alic_records0 and cus0_records, and later clusters go to alic_records1 and cus1_records.
        tr.traceEntry("VSXAssetReports.VSXAReportSeaamdd1");
        Properties adjustments = new Properties();
        Vector tQueryKeys = null;
        Vector tQueryValues = null;
        Vector tqResp = null;
        Vector qResp = null;
        Vector tempVector2 = null;

        String fcADMDataPath = "";
        String serialNum = "";
        String machineType = "";
        String modelNum = "";
        String shortName = "";
        String nickName1 = "";
        String clusterNum = "";
        String IpAddr = "";
        String LicType = "";
        String LicVersion = "";
        int dynRows = 0;
        String accessmode = "";
        String wwnn = "";

        String sType = "";

        int tempInt = ZERO;
        Object tempObj = null;

        StringBuffer asef0_records = new StringBuffer();
        StringBuffer alic0_records = new StringBuffer();
        StringBuffer cus0_records = new StringBuffer();
        StringBuffer cus1_records = new StringBuffer();
        String alic0Result = "";
        String alic1Result = "";

        Vector aQueryValues = new Vector(1);
        java.util.Date currDate = null;
        Date lDate = null;
        Time lTime = null;

        try {
            vsdb = APIFactory.getDatabase(true);
        } catch (DBException db) {
            VSXUtil.logException(db, tr);
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                setmsg.setSeverity(4);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            return (buildErrorPanel(db, c, adjustments));
        }

        tQueryKeys = new Vector(ONE);
        tQueryValues = new Vector();
        // A missing property defaults to an empty string, which Integer.valueOf rejects, so the
        // request ends in the input-argument error panel. For example, vsmidx=12 gives key 12.
        String lid = dat.getProperty("vsmidx", "");
        // The raw text is put into the page as VSM_LAUNCH_INDEX before it is validated.
        adjustments.put("VSM_LAUNCH_INDEX", lid);
        Integer vsmIdx;
        try {
            vsmIdx = Integer.valueOf(lid);
        } catch (NumberFormatException eNF) {
            if (vsdb != null)
                vsdb.dbDrop();
            VSXUtil.logException(eNF, tr);
            setmsg.setMessage(buiMW.format("VSXReports.inputarg.corrupt"));
            try {
                setmsg.setSeverity(4);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            return (buildErrorPanel(eNF, c, adjustments));
        }
        tQueryValues.addElement(vsmIdx);

        qResp = null;
        tQueryKeys = null;
        // Zero here serves as the index of the first row and first key value. The same variable
        // later holds license source codes.
        int QueryColSize = ZERO;

        tr.trace("VSXReports.collectdata", (new Object[] { vsxdatopTable }));
        QueryColSize = ZERO;
        try {
            qResp = vsdb
                    .dbQuery(vsxdatopTable, vsxdatopQueryColumnList,
                            vsxdatopQueryKeyList, null, tQueryValues);
        } catch (DBException db) {
            VSXUtil.logException(db, tr);
            tr.traceException(db);
            adjustments.put("html.errmsg", buiMW.format(
                    "VSXReports.access.exception", (new Object[] {
                            vsxdatopTable, (Integer) tQueryValues
                                    .elementAt(QueryColSize) })));
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                setmsg.setSeverity(4);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            Properties p = buildErrorPanel(db, c, adjustments);
            if (vsdb != null)
                vsdb.dbDrop();
            return p;
        }

        // No VSXDATOP row for that index is reported as an access failure on an error panel.
        if ((qResp == null) || (qResp.size() == ZERO)) {
            if (vsdb != null)
                vsdb.dbDrop();
            tr.trace("VSXReports.emptytable", (new Object[] { vsxdatopTable }));
            adjustments.put("html.errmsg", buiMW.format(
                    "VSXReports.access.failure", (new Object[] { vsxdatopTable,
                            (Integer) tQueryValues.elementAt(QueryColSize) })));
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                setmsg.setSeverity(4);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());
            return (VSXUtil.getResultHTMLProperties("ErrorPanel.template",
                    adjustments, c));
        } else {
            tempVector2 = (Vector) qResp.elementAt(QueryColSize);
            // In this report SERIALNUM comes from column 4 (I_VSM_SN), whereas the summary link
            // uses column 0.
            fcADMDataPath = tempVector2.elementAt(4).toString().trim();
            serialNum = tempVector2.elementAt(1).toString().trim();
            machineType = tempVector2.elementAt(2).toString().trim();
            shortName = tempVector2.elementAt(3).toString().trim();
            // Here the name gets only a slash, with no line break.
            if (shortName.equals("")) {
                nickName1 = " ";
            } else {
                nickName1 = shortName + "/";
            }
            if (((Integer) tempVector2.elementAt(10)).intValue() == 0) {
                accessmode = mm.format("VSXReports.AccessRestrict");
            } else if (((Integer) tempVector2.elementAt(10)).intValue() == 1) {
                accessmode = mm.format("VSXReports.AccessAny");
            } else {
                accessmode = mm.format("VSXReports.notavailable");
            }
            if (tempVector2.elementAt(11).toString().trim().equals("")) {
                wwnn = mm.format("VSXReports.notavailable");
            } else {
                wwnn = tempVector2.elementAt(11).toString().trim();
            }

            /*
             * Get latest date that SVP was updated
             */
            try {
                // Only the casts are guarded. A wrong column type returns the date error panel
                // before any formatting happens.
                lDate = (Date) tempVector2.elementAt(8);
                lTime = (Time) tempVector2.elementAt(9);
            } catch (ClassCastException cce) {
                if (vsdb != null)
                    vsdb.dbDrop();
                VSXUtil.logException(cce, tr);
                setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
                try {
                    setmsg.setSeverity(4);
                } catch (NavTreeException e2) {
                }
                adjustments.put("herald", setmsg.genHeraldHTML());
                return buildErrorPanel(cce, c, adjustments);
            }
            String DATE = dateFormat.format(lDate);
            String TIME = timeFormat.format(lTime);
            String TIMEZONE = zoneFormat.format(lDate);
            // Date, space, time and zone on one line. This differs from the summary cells, which
            // put a line break between date and time.
            String SVPTS = DATE + " " + TIME + TIMEZONE;
            tr.trace("VSXReports.collectdata", (new Object[] { vmaseTable }));

            // Same two-step VMASE lookup as the summary: first the latest sequence, then that
            // sequence's rows.
            aQueryValues = new Vector(ONE);
            aQueryValues.addElement(((Integer) tempVector2.elementAt(ZERO)));
            try {
                aQueryValues = vsdb.dbQuery(vmaseTable,
                                vmaseQueryColumnList, vmaseQueryKeyList, null,
                                aQueryValues);
            } catch (DBException db) {
                VSXUtil.logException(db, tr);
                if (vsdb != null)
                    vsdb.dbDrop();
                adjustments.put("html.errmsg", buiMW.format(
                                "VSXReports.access.exception",
                                (new Object[] { vmaseTable,
                                        (Integer) tempVector2.elementAt(ZERO) })));
                setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
                try {
                    setmsg.setSeverity(4);
                } catch (NavTreeException e2) {
                }
                adjustments.put("herald", setmsg.genHeraldHTML());
                return buildErrorPanel(db, c, adjustments);
            }

            // testPass records whether any rack row matched. If none matched, a single row of
            // not-available cells is emitted.
            boolean testPass = false;
            if ((aQueryValues == null) || (aQueryValues.size() == ZERO)) {
                tr.trace("VSXReports.emptytable", (new Object[] { vmaseTable }));
            } else if (((Vector) aQueryValues.elementAt(ZERO))
                    .elementAt(ZERO) == null) {
                tr.trace("VSXReports.emptytable", (new Object[] { vmaseTable }));
            } else {
                tempObj = ((Vector) aQueryValues.elementAt(ZERO)).elementAt(ZERO);
                aQueryValues = new Vector(2);
                aQueryValues.addElement(((Integer) tempVector2.elementAt(ZERO)));
                aQueryValues.addElement((Integer) tempObj);

                try {
                    aQueryValues = vsdb
                            .dbQuery(vmaseTable, vmaseColumnList, vmaseKeyList,
                                    null, aQueryValues);
                } catch (DBException db) {
                    VSXUtil.logException(db, tr);
                    if (vsdb != null)
                        vsdb.dbDrop();
                    adjustments.put("html.errmsg", buiMW.format(
                                    "VSXReports.access.exception",
                                    (new Object[] { vmaseTable,
                                            (Integer) tempVector2.elementAt(ZERO) })));
                    setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
                    try {
                        setmsg.setSeverity(4);
                    } catch (NavTreeException e2) {
                    }
                    adjustments.put("herald", setmsg.genHeraldHTML());
                    return buildErrorPanel(db, c, adjustments);
                }

                if ((aQueryValues == null)
                                || (aQueryValues.size() == ZERO)) {
                    tr.trace("VSXReports.emptytable", 
                            (new Object[] { vmaseTable }));
                } else {
                    int innerCounter = 0;
                    for (innerCounter = 0; innerCounter < aQueryValues
                            .size(); innerCounter++) {
                        Vector vmaseRow = (Vector) aQueryValues
                                .elementAt(innerCounter);
                        // Positions 2 and 3 are I_VSM_RACK_SN and I_VSM_RACK_ID. The rack serial
                        // is shown in the second column through IpAddr.
                        IpAddr = vmaseRow.elementAt(2).toString().trim();
                        String machType = vmaseRow.elementAt(3).toString()
                                .trim();
                        // Same match rule as the summary. A rack id containing the column 1 value
                        // is listed unless it also contains the column 2 value.
                        if (machType.indexOf(serialNum) != -1) {
                            if (machType.indexOf(machineType) != -1) {
                                continue;
                            }
                            testPass = true;
                            asef0_records.append("<tr ALIGN=center>"
                                    + "<td>" + machType + "</td>"
                                    + "<td>" + IpAddr + "</td>" + "</tr>\n");
                        }
                        vmaseRow.removeAllElements();
                    }
                }
            }

            if (!testPass) {
                asef0_records.append("<tr ALIGN=center><td>"
                        + notAvailable + "</td><td>" + notAvailable
                        + "</td>" + "</tr>\n");
            }

            // The run time is taken once for the page.
            currDate = new java.util.Date(System.currentTimeMillis());
            String cDate = dateFormat.format(currDate);
            String cTime = timeaaFormat.format(currDate);
            String newDateTime = cDate + " " + cTime;

            tr.trace("VSXReports.collectdata", (new Object[] { vsxdacluTable }));
            try {
                // Clusters of the requested VSM, ordered by cluster number so that the first
                // cluster is the lowest.
                aQueryValues = vsdb.dbQuery(vsxdacluTable, vsxdacluQueryColumnList, "WHERE I_VSM_IDX = " + vsmIdx
                                + " ORDER BY I_CLU_NO");
            } catch (DBException db) {
                VSXUtil.logException(db, tr);
                if (vsdb != null)
                    vsdb.dbDrop();
                adjustments.put("html.errmsg", buiMW.format("VSXReports.access.exception",(new Object[] { 
                        vsxdacluTable, (Integer) tempVector2.elementAt(ZERO) })));
                tr.traceException(db);
                setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
                try {
                    setmsg.setSeverity(4);
                } catch (NavTreeException e2) {
                }
                adjustments.put("herald", setmsg.genHeraldHTML());
                return buildErrorPanel(db, c, adjustments);
            }

            // A VSM without clusters is reported as an access failure, and no license tables are
            // built.
            if ((aQueryValues == null) || (aQueryValues.size() == ZERO)) {
                if (vsdb != null)
                    vsdb.dbDrop();
                tr.trace("VSXReports.emptytable", (new Object[] { vsxdacluTable }));
                adjustments.put("html.errmsg", buiMW.format(
                                "VSXReports.access.failure", (new Object[] {
                                        vsxdacluTable,
                                        (Integer) tempVector2.elementAt(ZERO) })));
                setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
                try {
                    setmsg.setSeverity(4);
                } catch (NavTreeException e2) {
                }
                adjustments.put("herald", setmsg.genHeraldHTML());
                return (VSXUtil.getResultHTMLProperties(
                        "ErrorPanel.template", adjustments, c));
            } else {
                int counter = 0;
                for (counter = 0; counter < aQueryValues.size();
                                        counter++) {
                    Vector cluRow = (Vector) aQueryValues.elementAt(counter);
                    clusterNum = cluRow.elementAt(1).toString();
                    modelNum = cluRow.elementAt(2).toString().trim();
                    String cluSerialNum = cluRow.elementAt(3).toString().trim();
                    IpAddr = cluRow.elementAt(4).toString().trim();
                    tr.trace("VSXReports.collectdata",
                            (new Object[] { vsxdalicTable }));
                    // tQueryValues is reused from the VSXDATOP lookup. Here it gets the VSM index
                    // and cluster number from the cluster row, in vsxdalicQueryKeyList2 order.
                    tQueryValues.removeAllElements();
                    tQueryValues.addElement((Integer) cluRow
                            .elementAt(ZERO));
                    tQueryValues.addElement((Integer) cluRow
                            .elementAt(ONE));
                    try {
                        qResp = vsdb
                            .dbQuery(vsxdalicTable,
                                vsxdalicQueryColumnList,
                                vsxdalicQueryKeyList2, null,
                                tQueryValues);
                    } catch (DBException db) {
                        VSXUtil.logException(db, tr);
                        if (vsdb != null)
                            vsdb.dbDrop();
                        adjustments.put("html.errmsg",
                            buiMW.format("VSXReports.access.exception",
                                (new Object[] { vsxdalicTable,
                                (Integer) cluRow
                                .elementAt(ZERO) })));
                        setmsg.setMessage(buiMW
                            .format("VSXReports.dbcorrupt"));
                        try {
                            setmsg.setSeverity(4);
                        } catch (NavTreeException e2) {
                        }
                        adjustments.put("herald", setmsg.genHeraldHTML());
                        return buildErrorPanel(db, c, adjustments);
                    }

                    // No license rows gives one row with the cluster's model, serial and IP, plus
                    // not-available source, type and version.
                    if ((qResp == null) || (qResp.size() == ZERO)) {
                        LicType = mm.format("VSXReports.notavailable");
                        LicVersion = mm.format("VSXReports.notavailable");
                        sType = mm.format("VSXReports.notavailable");
                        alic0_records.append("<tr ALIGN=center><td>" + modelNum + "</td>" +
                            "<td>" + cluSerialNum + "</td>" + "<td>" + IpAddr + "</td>" +
                            "<td>" + LicType + "</td>" + "<td>" + LicVersion + "</td>" +
                            "<td>" + sType + "</td>");
                    } else {
                        // With n license rows, the model, serial and IP cells span n rows. The
                        // first license completes that row, and each later license gets its own
                        // row of source, type and version.
                        dynRows = qResp.size();
                        alic0_records.append("<tr ALIGN=center><td ROWSPAN=" + dynRows + ">" + modelNum + "</td>" +
                            "<td ROWSPAN=" + dynRows + ">" + cluSerialNum + "</td>" + "<td ROWSPAN=" + dynRows +
                            ">" + IpAddr + "</td>");
                        Vector licRow = (Vector) qResp.elementAt(ZERO);
                        // The source code at position 0 indexes sourceTypes, and codes of 9 and
                        // above show Unknown. For example, code 1 gives the previous-level label
                        // and code 6 an empty cell.
                        QueryColSize = ((Integer) licRow.elementAt(ZERO)).intValue();
                        if (QueryColSize >= sourceTypes.length) {
                            sType = mm.format("VSXReports.Unknown");
                        } else {
                            sType = sourceTypes[QueryColSize];
                        }
                        LicType = licRow.elementAt(1).toString().trim();
                        LicVersion = licRow.elementAt(2).toString().trim();
                        // Empty values become non-breaking spaces so the cells stay drawn.
                        if (LicType.length() == 0) {
                            LicType = "&nbsp;";
                        }
                        if (LicVersion.length() == 0) {
                            LicVersion = "&nbsp;";
                        }
                        alic0_records.append("<td>" + sType + "</td><td>" + LicType + "</td><td>" + 
                            LicVersion + "</td></tr>");
                        if (qResp.size() > ONE) {
                            for (int tickCounter = ONE; tickCounter < qResp.size();
                                                                    tickCounter++) {
                                licRow = (Vector) qResp.elementAt(tickCounter);
                                QueryColSize = ((Integer) licRow.elementAt(0)).intValue();
                                if (QueryColSize >= sourceTypes.length) {
                                    sType = mm.format("VSXReports.Unknown");
                                } else {
                                    sType = sourceTypes[QueryColSize];
                                }
                                LicType = licRow.elementAt(1).toString().trim();
                                LicVersion = licRow.elementAt(2).toString().trim();
                                if (LicType.length() == 0) {
                                    LicType = "&nbsp;";
                                }
                                if (LicVersion.length() == 0) {
                                    LicVersion = "&nbsp;";
                                }
                                alic0_records.append("<tr align=center>" + "<td>" + sType + "</td>" +
                                    "<td>" + LicType + "</td>" + "<td>" + LicVersion + "</td>" + "</tr>");
                                licRow.removeAllElements();
                            }
                        }
                    }

                    // Each cluster's markup ends with a closing table tag before it is stored.
                    alic0_records.append("</table>\n");
                    /*
                     * The first cluster fills the first table, any later
                     * one the second
                     */
                    if (counter == ZERO) {
                        // Cluster 0 fills the first table. Each later cluster appends its number
                        // to cus1_records and replaces alic1Result with its own markup. For
                        // example, clusters 0 and 1 give cus0 "0" and cus1 "1".
                        cus0_records.append(clusterNum);
                        alic0Result = alic0_records.toString();
                    } else {
                        cus1_records.append(clusterNum);
                        alic1Result = alic0_records.toString();
                    }
                    // Clears the buffer so the next cluster's markup starts empty.
                    alic0_records.setLength(0);
                    cluRow.removeAllElements();
                } // ends iterating through each
                  // cluster of the VSM
            }

            if (vsdb != null)
                vsdb.dbDrop();

            adjustments.put("asef_records", asef0_records.toString());
            adjustments.put("alic_records0", alic0Result);
            adjustments.put("alic_records1", alic1Result);
            adjustments.put("cus0_records", cus0_records.toString());
            adjustments.put("cus1_records", cus1_records.toString());

            // SERIALNUM holds the I_VSM_SN value and STORSERV holds column 1 (I_VSM_TYPE), as read
            // by this report.
            adjustments.put("SERIALNUM", fcADMDataPath);
            adjustments.put("STORSERV", serialNum);
            adjustments.put("NICKNAME", nickName1);
            adjustments.put("accessmode", accessmode);
            adjustments.put("wwnn", wwnn);
            // date is the VSM's own task timestamp, while run_date is the time the page was built.
            adjustments.put("date", SVPTS);
            adjustments.put("run_date", newDateTime);
            setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
            try {
                setmsg.setSeverity(1);
            } catch (NavTreeException e2) {
            }
            adjustments.put("herald", setmsg.genHeraldHTML());

            Properties results = VSXUtil.getResultHTMLProperties(
                    "VSXASeaamdd1.template", adjustments, c);
            tr.traceExit("VSXAssetReports.VSXAReportSeaamdd1");
            // Clear memory and return
            Runtime.getRuntime().gc();
            return results;
        } // ends check for qResp
    }

    /**
     * This builds the error panel from an exception. html.errmsg is always the exception text and
     * stack trace. From dat message and severity are read, defaulting to "Java Exception" and 4,
     * and the herald.
     */
    public Properties buildErrorPanel(Exception e, Context c, Properties dat) {
        // Only message, severity and herald are copied from dat. Any html.errmsg a caller stored
        // there is replaced by the exception text and stack trace.
        tr.traceEntry("VSXAssetReports.buildErrorPanel");
        Properties vre = new Properties();
        String errtext = "Java Exception";
        String errseverity = "4";
        ByteArrayOutputStream baos2;
        Properties results;

        try {
            // The stack trace is written to memory and flushed before the bytes are read, so text
            // still buffered in the PrintWriter is included.
            baos2 = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(baos2);
            e.printStackTrace(pw);
            pw.flush();
            baos2.close();
            // The bytes are decoded with the platform default charset. The exception's toString
            // comes first, followed by a newline and the trace.
            vre.put("html.errmsg", e.toString() + "\n"
                    + new String(baos2.toByteArray()));
        } catch (IOException ioe) {
            // Should never occur on a ByteArrayOutputStream, but just in case
            VSXUtil.logException(ioe, tr);
            vre.put("html.errmsg", e.toString());
        }

        // Defaults apply when dat lacks these keys, giving Java Exception and severity 4.
        errtext = dat.getProperty("message", "Java Exception");
        errseverity = dat.getProperty("severity", "4");

        vre.put("message", errtext);
        vre.put("severity", errseverity);
        // A missing herald becomes an empty string, so the template still gets the key.
        vre.put("herald", dat.getProperty("herald", ""));

        results = VSXUtil.getResultHTMLProperties("ErrorPanel.template", vre,
                c);
        tr.traceExit("VSXAssetReports.buildErrorPanel");
        return results;
    }
}
