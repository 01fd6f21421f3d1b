/*
 * Drives the tape-library expert through its jobs in a fixed order against a running suite and a
 * library served by DeviceStandIn, checking both the web pages returned and the database rows left
 * behind. The tests share static state: the suite, the library server and the signed-on admin
 * client, which test 4 replaces after restarting the suite. Each later test builds on rows left by
 * earlier ones, so the @Order values must stay as they are: collection and thresholds are set in 3
 * before data is awaited in 4, and the reports in 5 read that data. Small helpers post forms the
 * way a browser would and flatten SQL results into space-joined strings for comparison.
 */
package COM.ibm.storage.storwatch.vts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import COM.ibm.storage.net.HTMLMetaTags;
import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.DiscoveryHelper;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import standin.DeviceStandIn;

/**
 * The tape-library expert's jobs against the stand-in library, in order: the application started
 * with the suite, the library found by discovery (inactive: no licence key can be had), its data
 * collection turned on and the thresholds changed on the customization pages, the collection and
 * the rollup, the reports, charts, health summary and monitor, the customized reports, and the
 * purge of old real-time rows by the database purge task. The collection reaches the library on
 * the fixed port 80, so the stand-in serves there too while this class runs.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VtsJobsTest {

    /**
     * Task id of the purge schedule created in test 7; stop() deletes the schedule rows by this
     * same id, so both must use this constant.
     */
    private static final String PURGE = "vtsPurgeTest";
    private static SuiteHarness suite;
    private static DeviceStandIn library;
    private static Client admin;

    @BeforeAll
    static void start() throws Exception {
        // The suite is obtained before the library starts, and the sign-on comes last so that
        // admin is only set once both are running.
        suite = SuiteHarness.get();
        // port 80 may be held a while by another suite's disk server on this machine
        for (int i = 0; library == null; i++) {
            try {
                // Attempts run with i from 0 to 60; attempts 0 to 59 sleep 5 s after a
                // BindException, and the BindException from attempt 60 is rethrown, so the wait
                // for port 80 lasts about 300 s at most.
                library = DeviceStandIn.start(Paths.get("stubs/standin/data"), "library=0,80");
            } catch (java.net.BindException e) {
                if (i == 60) {
                    throw e;
                }
                Thread.sleep(5000);
            }
        }
        // Every test posts and reads pages through this administrator session.
        admin = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
    }

    /** Other tests share the suite: the collection stops with the library, the purge's schedule and runs go. */
    @AfterAll
    static void stop() throws Exception {
        if (admin != null) {
            // form() collects no EN_ checkbox fields, so posting the data-collection page
            // unchanged sends EN_12001 as unchecked and turns collection off, the reverse of the
            // step in test 3.
            admin.post("/servlet/StorWatch", form(admin.get("/StorWatch/Apps/Vts/template/CompCustEtlDataColl.jsp").body(), "NM_"));
        }
        if (library != null) {
            library.stop();
        }
        // A fresh connection is opened here because the tests' own connections are all closed by
        // the time this runs.
        try (Connection db = suite.db()) {
            for (String table : new String[] { "CSCHH", "CSCHD" }) {
                // Only rows with the PURGE task id are removed from the schedule tables, so
                // schedules belonging to other tests sharing the suite are left in place.
                db.createStatement().executeUpdate("DELETE FROM " + table + " WHERE I_SCHD_TASK = '" + PURGE + "'");
            }
        }
    }

    @Test
    @Order(1)
    void startsWithItsNavigationAuthoritiesHelpersAndRollupThread() throws Exception {
        // The navigation tree must hold the expert's three entries plus the health-summary link
        // that the health test requests later.
        String tree = admin.get("/servlet/StorWatch?request=CORENavTree").body();
        assertTrue(tree.contains("=Manage ETL") && tree.contains("=Customize ETL Expert") && tree.contains("=Launch Health Monitor")
            && tree.contains("request=VTSHealthReqProc&reportName=RHealthSummaryReport&manageEtlPage=true"), tree);
        // rows() yields one string per row, so the list holds exactly one element only when the
        // level key is stored exactly once.
        assertEquals(List.of("1.2.5"), rows("SELECT X_CFG_DATA FROM CSWCS WHERE I_CFG_KEY = 'db.Vts.level'"));
        RegistrationAPI reg = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");
        assertTrue(Arrays.asList(reg.getAuthorities(Locale.US)).containsAll(List.of("VTA", "VTU")));
        // The discovery helper must be registered for both service types; the type is passed as
        // the failure message so it shows which one is missing.
        for (String type : new String[] { "LS", "GS" }) {
            assertTrue(Arrays.stream(reg.getDiscoveryHelpers(type)).anyMatch(h -> h instanceof TDiscoveryHelper), type);
        }
        assertTrue(Arrays.stream(reg.getDBConsolidationHelpers()).anyMatch(h -> h instanceof TDatabasePurgeTask));
        // Test 4 interrupts and later joins this thread, so it has to be running from startup.
        assertTrue(VtsApplication.rollupThread.isAlive());
        String help = admin.get("/StorWatch/Apps/sw_Help.jsp?SWapp=Vts&SWtype=t&SWfn=hdi/vts_h_viewreports.html").body();
        assertTrue(help.contains("Vts/NLS/help/hdi/vts_h_viewreports.html\">View Reports</a>") && help.contains("<h1>Viewing VTS reports</h1>"), help);
    }

    @Test
    @Order(2)
    void discoveryAddsTheLibraryInactiveWithoutALicence() throws Exception {
        int port = library.port("library");
        HTMLMetaTags tags;
        // The library's root page is read and parsed into meta tags, as discovery does, before any
        // helper sees the service.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("http://127.0.0.1:" + port + "/").openStream()))) {
            tags = new HTMLMetaTags(in);
        }
        // as the discovery task hands a found service to the helpers of its service type
        for (DiscoveryHelper helper : ((RegistrationAPI) APIFactory.getAPI("RegistrationAPI")).getDiscoveryHelpers("LS")) {
            // Every helper registered for LS receives the call; only the expert's own helper is
            // expected to write the TDATASRC, TSASSET and TVASSET rows checked below.
            helper.foundService(InetAddress.getByName("127.0.0.1"), port, DiscoveryHelper.HTTP_PROTOCOL, tags, "LS", null);
        }
        // ACTIVE is N because no licence key is available, and the source therefore has no active
        // address.
        assertEquals(List.of("127.0.0.1 LS N"), rows("SELECT IP, SYSTYPE, ACTIVE FROM TDATASRC WHERE BASESYSID = '12001'"));
        assertEquals(List.of("60101 60102 L10"), rows("SELECT VTS1ID, VTS2ID, SLM FROM TSASSET WHERE SYSID = '12001'"));
        // The library 12001 holds two VTSs, 60101 and 60102, and each TVASSET row points back to
        // it through LIBID.
        assertEquals(List.of("60101 B18 12001", "60102 B10 12001"), rows("SELECT SYSID, SYSTYPE, LIBID FROM TVASSET WHERE LIBID = '12001' ORDER BY SYSID"));
        assertNull(TDataSourceTable.getDataSource("12001").getActiveAddress());
        String page = admin.get("/StorWatch/Apps/Vts/template/CompCustEtlDataColl.jsp").body();
        // The enable checkbox is shown without checked, matching the inactive source.
        assertTrue(page.contains("<input type=\"checkbox\" name=\"EN_12001\">"), page);
    }

    @Test
    @Order(3)
    void customizesDataCollectionAndThresholdsRefusingOneMistakeEach() throws Exception {
        // The fields array is reused for both posts, so the second post carries the corrected name
        // along with the unchanged fields scraped from the page.
        String[] fields = form(admin.get("/StorWatch/Apps/Vts/template/CompCustEtlDataColl.jsp").body(), "NM_");
        set(fields, "NM_12001", "lib one");
        String page = admin.post("/servlet/StorWatch", fields).body();
        // The space in "lib one" is rejected, and the failed post writes nothing: SYSNAME is still
        // SQL NULL, which rows() renders as the string "null".
        assertTrue(page.contains("HSWT6601E Invalid characters in new name lib one for subsystem: 12001."), page);
        assertEquals(List.of("null"), rows("SELECT SYSNAME FROM TSASSET WHERE SYSID = '12001'"));

        set(fields, "NM_12001", "LIB1 *");
        set(fields, "NM_60101", "VTS1");
        // EN_12001=on is appended as a checked checkbox would be; without it the same post would
        // leave collection off.
        List<String> enable = new ArrayList<>(List.of(fields));
        enable.addAll(List.of("EN_12001", "on"));
        page = admin.post("/servlet/StorWatch", enable.toArray(new String[0])).body();
        // without a licence key the collection is turned on all the same, and the page says so
        assertTrue(page.contains("HSWT6600I") && page.contains("No licence key allows collecting from this library. (ETL,")
            && page.contains("name=\"EN_12001\" checked"), page);
        // The new library name is stored as LIB1, and the VTS name is stored in the same post.
        assertEquals(List.of("LIB1 VTS1"), rows("SELECT S.SYSNAME, V.SYSNAME FROM TSASSET S, TVASSET V WHERE V.SYSID = '60101'"));
        assertEquals(List.of("Y"), rows("SELECT ACTIVE FROM TDATASRC WHERE BASESYSID = '12001'"));

        // The threshold form is scraped again because its field names differ from the
        // data-collection page; checked TH_ENABLE_ boxes are carried over so that submitting does
        // not disable them.
        fields = form(admin.get("/StorWatch/Apps/Vts/template/CompCustEtlThresh.jsp").body(), "TH_");
        set(fields, "TH_WARN_8", "ten");
        page = admin.post("/servlet/StorWatch", fields).body();
        // The error names the metric, showing that TH_WARN_8 maps to the hourly cache-miss
        // threshold.
        assertTrue(page.contains("HSWT6651E Invalid numeric value, ten, entered for warning threshold: Cache misses (%), hourly"), page);
        set(fields, "TH_WARN_8", "8 %");
        set(fields, "TH_WARN_2", "1");
        // The post changes two thresholds: "8 %" is accepted and shown back as 8, and TH_WARN_2
        // goes to 1, which the health monitor in test 5 compares against.
        page = admin.post("/servlet/StorWatch", fields).body();
        assertTrue(page.contains("HSWT6650I 2 Threshold(s) have been modified.") && page.contains("name=\"TH_WARN_8\" value=\"8\""), page);
        // TH_WARN_8 is stored as TVPERF_CMPCT and TH_WARN_2 as TVREAL_RecallsQueued, at the hourly
        // and real-time levels respectively.
        assertEquals(List.of("TVPERF_CMPCT 8", "TVREAL_RecallsQueued 1"), rows("SELECT METRIC, WVALUE FROM TTHRESHOLD "
            + "WHERE METRIC IN ('TVPERF_CMPCT', 'TVREAL_RecallsQueued') AND LEVEL IN ('H', 'R') ORDER BY METRIC"));
    }

    @Test
    @Order(4)
    void collectsTheStatisticsAndRollsThemUp() throws Exception {
        int hours = 0;
        // The loop polls every 0.5 s for at most 120 rounds, about 60 s, until the library has at
        // least 23 hourly rows and TVACTDIST has caught up with two rows per hour, one for each
        // VTS.
        for (int i = 0; i < 120 && (hours < 23 || count("TVACTDIST WHERE LEVEL = 'H'") < 2 * hours); i++) {
            Thread.sleep(500);
            hours = count("TSPERF WHERE SYSID = '12001' AND LEVEL = 'H'");
        }
        assertTrue(hours >= 23, "hours " + hours);
        for (String table : new String[] { "TVPERF", "TVCAPC", "TVCHNDIST", "TVACTDIST" }) {
            // Each per-VTS table holds one hourly row per VTS per hour; with 23 library hours, for
            // example, each must hold 46 rows.
            assertEquals(2 * hours, count(table + " WHERE LEVEL = 'H'"), table);
        }
        // Real-time rows for 60101 must exist, because test 7 counts them before and after the
        // purge.
        assertTrue(count("TVREAL WHERE SYSID = '60101'") > 0);

        // The rollup thread looks again, as after each hour, and past 1 o'clock rolls the hours of the
        // day before up to a day; days roll up to weeks and months as these end: those rollups now.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // At hour 0 the rollup thread would not roll up the day before, so the daily level is put
        // first and done here by hand; daily rows must exist before weeks and months are rolled up
        // from them.
        List<String> levels = new ArrayList<>(List.of("W", "M"));
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            levels.add(0, "D");
        } else {
            // The interrupt wakes the rollup thread early, and the loop then waits up to 30 s for
            // it to write the first daily row.
            VtsApplication.rollupThread.interrupt();
            for (int i = 0; i < 60 && count("TVPERF WHERE LEVEL = 'D'") == 0; i++) {
                Thread.sleep(500);
            }
        }
        // A database handle is taken for the direct rollup calls and released in the finally block
        // even if a rollup throws.
        Database db = APIFactory.getDatabase(true);
        try {
            for (String level : levels) {
                VTSDataCollectUtil.rollup(db, yesterday, level, ((MessagesAPI) APIFactory.getAPI("MessagesAPI"))
                    .createMessageWriter(Locale.US, "VTS", "COM.ibm.storage.storwatch.vts.resources.TMessages"));
            }
        } finally {
            db.dbDrop();
        }
        // Yesterday's hours become exactly one daily row for each VTS and one for the library.
        assertEquals(List.of("60101 " + yesterday, "60102 " + yesterday), rows("SELECT SYSID, DATE FROM TVPERF WHERE LEVEL = 'D' ORDER BY SYSID"));
        assertEquals(1, count("TSPERF WHERE LEVEL = 'D'"));
        // The week and month rollups each produce one row per VTS, two in all for each level.
        assertEquals(List.of("M 2", "W 2"), rows("SELECT LEVEL, COUNT(*) FROM TVPERF WHERE LEVEL IN ('W', 'M') GROUP BY LEVEL ORDER BY LEVEL"));

        // A day that was not rolled up (as when the suite stopped before its rollup) is caught up by
        // the rollup thread of the restarted suite, the same rows.
        List<String> daily = rows("SELECT * FROM TVPERF WHERE LEVEL = 'D' ORDER BY SYSID");
        try (Connection c = suite.db()) {
            for (String table : new String[] { "TSPERF", "TVCAPC", "TVPERF", "TVCHNDIST", "TVACTDIST" }) {
                // Deleting the daily level from all five tables makes the day look as if it was
                // never rolled up.
                c.createStatement().executeUpdate("DELETE FROM " + table + " WHERE LEVEL = 'D'");
            }
        }
        // The application is terminated and its thread joined before the restart so that no old
        // rollup thread is still writing when the new one starts.
        new VtsApplication().terminate();
        VtsApplication.rollupThread.join(10000);
        VtsApplication.rollupThread = null;  // a restarted web server starts without one
        suite.restart();
        // Signing on again is needed because the restart ended the earlier session.
        admin = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        // The loop polls for up to 60 s until both daily rows are back and the rollup message
        // HSWT6702I has been logged.
        for (int i = 0; i < 120 && (count("TVPERF WHERE LEVEL = 'D'") < 2 || count("CMSGS WHERE I_MSGID = 'HSWT6702I'") == 0); i++) {
            Thread.sleep(500);
        }
        assertEquals(daily, rows("SELECT * FROM TVPERF WHERE LEVEL = 'D' ORDER BY SYSID"));
        // Exactly one HSWT6702I and no HSWT6700E messages are expected, so the catch-up ran once
        // and reported no error.
        assertEquals(List.of("1 0"), rows("SELECT COUNT(*), (SELECT COUNT(*) FROM CMSGS WHERE I_MSGID = 'HSWT6700E') FROM CMSGS "
            + "WHERE I_MSGID = 'HSWT6702I'"));
    }

    @Test
    @Order(5)
    void showsReportsChartsHealthSummaryAndMonitor() {
        // The hourly mounts report for 60101 names its library by the name set in test 3 and
        // colours the value 9.1 with the threshold colour.
        String page = report("RVirtualMountsReport&level=H&sysID=60101");
        assertTrue(page.contains("<h1>Virtual Mounts</h1>") && page.contains("VTS  VTS1/60101  (of library  LIB1/12001")
            && page.contains("javascript:generatechart('CRNumOfVirtualMounts')") && page.contains("class='thresholdColorA'>9.1</TD>"), page);
        page = report("CRNumOfVirtualMounts&level=H&sysID=60101");
        assertTrue(page.contains("<th>Time(HH)</th><th>Total</th><th>Fast Ready</th>"), page);
        page = report("RWorkloadRealTimeReport&level=R&sysID=60102");
        assertTrue(page.contains("<h1>Workload (Real Time)</h1>") && page.contains("Write (MB)"), page);
        // The report parameters take dates as MM/dd/yyyy, while the database stores yyyy-MM-dd as
        // in test 4, so yesterday is formatted again here.
        String yesterday = new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
        page = report("RVirtualMountsReport&level=D&sysID=60101&fromDate=" + yesterday + "&toDate=" + yesterday);
        assertTrue(page.contains("javascript:linkCarryOver('" + yesterday + "',0)"), page);
        page = report("RVirtualMountsReport&level=W&sysID=60101&fromDate=" + yesterday + "&toDate=" + yesterday);
        // Weekly rows are reached with the same one-day range and the report offers carry-over
        // links for them.
        assertTrue(page.contains("endDates: [\"") && page.contains("javascript:linkCarryOver("), page);
        page = report("RPerfSummaryReport&level=H&sysID=ALL_VTS");
        assertTrue(page.contains("<h1>Performance Summary</h1>") && page.contains(">VTS1 / 60101</TD>"), page);
        page = report("RAssetSummaryReport&level=H&sysID=ALL_SYSTEMS");
        assertTrue(page.contains("LIB1 / 12001</TD><TD colspan=1 rowSpan=1>Library"), page);
        // The selection page lists the VTS and the report by value, and select() then submits its
        // form.
        page = admin.get("/servlet/StorWatch?request=TSELPanelProc").body();
        assertTrue(page.contains("<option value=\"60101\">VTS  VTS1/60101") && page.contains("<option value=\"RVirtualMountsReport\">"), page);
        page = select(page, "60101", "RVirtualMountsReport");
        assertTrue(page.contains("<h1>Virtual Mounts</h1>") && page.contains("class='thresholdColorA'>9.1</TD>"), page);

        // no data before the collection, and a date that is none
        page = report("RVirtualMountsReport&level=H&sysID=60101&fromDate=01/01/2001&toDate=01/02/2001");
        // The range in 2001 lies before any collected data, so the no-report page and HSWT6004E
        // come back.
        assertTrue(page.contains("<h1>No Report</h1>") && page.contains("HSWT6004E"), page);
        page = report("RVirtualMountsReport&level=H&sysID=60101&fromDate=01/01/2001&toDate=never");
        // A date that cannot be parsed, "never", or a from time with no from date both give
        // HSWT6000E.
        assertTrue(page.contains("HSWT6000E"), page);
        page = report("RVirtualMountsReport&level=H&sysID=60101&fromTime=08:00");
        assertTrue(page.contains("HSWT6000E"), page);
        // a threshold window other than "true" looks back a day
        page = report("RVirtualMountsReport&level=H&sysID=60101&threshWin=false");
        assertTrue(page.contains("<h1>Virtual Mounts</h1>"), page);

        page = admin.get("/servlet/StorWatch?request=VTSHealthReqProc&reportName=RHealthSummaryReport&manageEtlPage=true").body();
        assertTrue(page.contains("<h1>Health Summary</h1>") && page.contains(">VTS1 / 60101</TD>") && page.contains("VTSViewHealthMonit.jsp"), page);
        // Without detail the threshold page gives only the overall health and no table.
        page = admin.get("/servlet/StorWatch?request=VTSHealthThresholdReqProc&reportName=RHealthThreshold&detailClicked=false&UserLastSaw=0").body();
        assertTrue(page.contains("Health: Yellow") && !page.contains("<table"), page);
        page = admin.get("/servlet/StorWatch?request=VTSHealthThresholdReqProc&reportName=RHealthThreshold&detailClicked=true&UserLastSaw=0").body();
        // the stand-in's recalls queued change with the hour; past the warning threshold of 1 they are coloured
        assertTrue(page.contains("Health: Yellow") && page.matches("(?s).*>60101</TD>.*class='thresholdColorA'>[2-9]</TD>.*"), page);
    }

    @Test
    @Order(6)
    void customizesAReportListsAndDeletesIt() throws Exception {
        String page = admin.get("/servlet/StorWatch?request=CUSTRepPanelProc&reportName=RVirtualMountsReport&level=H").body();
        // The customization panel opens with the report's default columns checked and marks the
        // report as not yet customized.
        assertTrue(page.contains("NAME=SEL_TVPERF_VMTOT VALUE=selected  CHECKED") && page.contains("name=\"IsCustReport\" value=\"false\""), page);
        // The array holds name/value pairs, so index 9 is the value of CustReportName, which the
        // following steps replace.
        String[] choice = { "reportName", "RVirtualMountsReport", "IsCustReport", "false", "level", "H", "sysID", "60101",
            "CustReportName", "", "SEL_DATE_TVPERF", "selected", "SEL_TIME_TVPERF", "selected", "SEL_TVPERF_VMTOT", "selected" };
        page = post("CUSTRepPreview", choice);
        // An empty name is refused and the customization page is shown again.
        assertTrue(page.contains("Enter a name that no other customized report has.") && page.contains("<h1>Customize Report</h1>"), page);
        choice[9] = " Padded ";
        page = post("CUSTRepPreview", choice);
        // The padded name is accepted, and the preview counts date, time and total mounts as three
        // columns.
        assertTrue(page.contains("3 columns chosen.") && page.contains("name=\"SEL_TVPERF_VMTOT\" value=\"selected\""), page);
        page = post("CUSTRepRequestProc", add(choice, "ButtonClicked", "create"));
        // The name is trimmed to Padded and saved under report id R_PADDED; in the returned link
        // the underscore is URL-encoded as %5f.
        assertTrue(page.contains("The customized report Padded has been saved.") && page.contains("reportName=R%5fPADDED&sysID=60101&level=H"), page);
        // Creating one customized report stores two TREPINFO rows, DWMR_PADDED and R_PADDED.
        assertEquals(List.of("DWMR_PADDED", "R_PADDED"), rows("SELECT REPID FROM TREPINFO ORDER BY REPID"));
        page = admin.get("/servlet/StorWatch?request=TCUSTRepMgt").body();
        assertTrue(page.contains("<tr><td>Padded</td><td>Time, Individual VTS</td><td>Virtual Mounts</td>"), page);
        // The Show link is taken from the management page and followed, so the test uses whatever
        // parameters the page builds rather than fixed ones.
        Matcher show = Pattern.compile("<a href=\"(/servlet/StorWatch\\?request=TSELPanelProc[^\"]*)\">Show</a>").matcher(page);
        assertTrue(show.find(), page);
        page = admin.get(show.group(1)).body();
        page = select(page, "60101", "R_PADDED");
        // Only the chosen columns appear: Total is shown and the Fast Ready column from the
        // standard report is not.
        assertTrue(page.contains("<h1>Padded</h1>") && page.contains(">Total</TD>") && !page.contains("Fast Ready"), page);

        page = admin.get("/servlet/StorWatch?request=DELCUSTRepProc&subject=R_PADDED").body();
        assertTrue(page.contains("HSWT6750I  The customized report named Padded has been deleted."), page);
        // Deleting R_PADDED removes both of its TREPINFO rows, leaving the table empty.
        assertEquals(0, count("TREPINFO"));
        // the next report is listed under its own name
        choice[9] = "Other";
        post("CUSTRepRequestProc", add(choice, "ButtonClicked", "create"));
        page = admin.get("/servlet/StorWatch?request=TCUSTRepMgt").body();
        assertTrue(page.contains("<tr><td>Other</td>") && !page.contains("Padded"), page);
        // The second report is deleted without checking the result so that no customized report
        // remains for other tests.
        admin.get("/servlet/StorWatch?request=DELCUSTRepProc&subject=R_OTHER");
    }

    @Test
    @Order(7)
    void theDatabasePurgePurgesOldRealTimeRows() throws Exception {
        // The count is taken before the old row is added; after the purge the total must be back
        // to this count, so only the inserted row may go.
        int recent = count("TVREAL");
        try (Connection db = suite.db()) {
            // The inserted real-time row is dated 2001, older than any collected data, so it is
            // the only row the purge should remove.
            db.createStatement().executeUpdate("INSERT INTO TVREAL (SYSID, LEVEL, DATE, TIME) VALUES ('60101', 'R', '2001-01-01', '10:00:00')");
        }
        Date now = new Date();
        // The schedule is created with isNew=Y and starts at the current minute with a one-time
        // interval, so the scheduler picks it up at once.
        String page = admin.post("/servlet/StorWatch", "request", "COREDbConsolidation", "panel", "Complete", "isNew", "Y",
            "TaskId", PURGE, "Description", PURGE, "StartDate", new SimpleDateFormat("M/dd/yyyy").format(now),
            "StartTime", new SimpleDateFormat("H:mm").format(now), "ExpireDate", "1/1/9999", "TaskInterval", "ONE", "EveryEF", "1",
            "DAYSARRAY", "NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN", "Private", "N", "Trace", "N", "param", "1D,1Y,1W,3").body();
        assertTrue(page.contains("HSWC0363I"), page);
        List<String> run = List.of();
        // The loop polls once a second for up to 300 s until the task's history has a status other
        // than AC, then expects CM.
        for (int i = 0; i < 300 && run.isEmpty(); i++) {
            Thread.sleep(1000);
            run = rows("SELECT C_SCHD_TASK_STATUS FROM CSCHH WHERE I_SCHD_TASK = '" + PURGE + "' AND C_SCHD_TASK_STATUS <> 'AC'");
        }
        assertEquals(List.of("CM"), run);
        // The 2002 cut-off checks the inserted 2001 row while leaving every row the collection
        // wrote.
        assertEquals(0, count("TVREAL WHERE DATE < '2002-01-01'"));
        assertEquals(recent, count("TVREAL"));
    }

    private static String report(String reportAndParameters) {
        // reportAndParameters is appended raw after reportName=, so callers add further parameters
        // themselves with & separators.
        return admin.get("/servlet/StorWatch?request=VTSCommonReqProc&reportName=" + reportAndParameters).body();
    }

    /** Posts the report selection page's form as a browser does: its fields, the period left empty. */
    private static String select(String selectionPage, String sysID, String reportName) {
        assertTrue(selectionPage.contains("<form method=\"post\" action=\"/servlet/StorWatch\">")
            && selectionPage.contains("<option value=\"" + reportName + "\""), selectionPage);
        // The period fields are sent empty, as a browser sends untouched inputs, and level is
        // fixed at H.
        return admin.post("/servlet/StorWatch", "request", "VTSCommonReqProc", "sysID", sysID, "reportName", reportName,
            "level", "H", "fromDate", "", "fromTime", "", "toDate", "", "toTime", "").body();
    }

    private static String post(String request, String... fields) {
        // Prepends request=<request> to the given name/value pairs and returns the page body.
        return admin.post("/servlet/StorWatch", add(new String[] { "request", request }, fields)).body();
    }

    /**
     * Builds a new array holding the pairs of fields followed by more; neither input array is
     * changed, so callers can reuse choice.
     */
    private static String[] add(String[] fields, String... more) {
        List<String> all = new ArrayList<>(List.of(fields));
        all.addAll(List.of(more));
        return all.toArray(new String[0]);
    }

    private static String[] form(String page, String prefix) {
        // The array starts with the request and the ETL_Activity chosen by the prefix: NM_ selects
        // ModifyDataCollection and any other prefix selects ModifyThresholds.
        List<String> fields = new ArrayList<>(List.of("request", "CORECustETL", "ETL_Activity",
            prefix.equals("NM_") ? "ModifyDataCollection" : "ModifyThresholds"));
        // Text inputs are matched only when name comes before value in the tag; each match adds
        // its name and value as a pair, in page order.
        Matcher m = Pattern.compile("<input name=\"(" + prefix + "[^\"]+)\" value=\"([^\"]*)\"").matcher(page);
        while (m.find()) {
            fields.add(m.group(1));
            fields.add(m.group(2));
        }
        // Only checked TH_ENABLE_ boxes are sent, with the value on, as a browser omits unchecked
        // boxes; EN_ boxes are never collected.
        m = Pattern.compile("name=\"(TH_ENABLE_\\d+)\" checked").matcher(page);
        while (m.find()) {
            fields.add(m.group(1));
            fields.add("on");
        }
        return fields.toArray(new String[0]);
    }

    private static void set(String[] fields, String name, String value) {
        // The value goes into the slot right after the first occurrence of name, so name must
        // already be present as a field name in the array.
        fields[Arrays.asList(fields).indexOf(name) + 1] = value;
    }

    private static int count(String tableAndWhere) throws Exception {
        // tableAndWhere is put after SELECT COUNT(*) FROM, so it can carry a WHERE clause; the
        // first column of the only row is parsed as an int.
        return Integer.parseInt(rows("SELECT COUNT(*) FROM " + tableAndWhere).get(0));
    }

    private static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        // Each call opens its own connection, so it reads data already committed by the suite's
        // threads and by the other helpers.
        try (Connection db = suite.db(); ResultSet rs = db.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // Columns are joined with single spaces; SQL NULL comes back from getString as
                    // null and is appended as the text "null".
                    row.append(i > 1 ? " " : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
