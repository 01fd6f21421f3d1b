/*
 * Runs the disk-server expert's asset and capacity collection end to end through the servlet,
 * checking the HTML it renders and the rows it writes. The tests share static state set once in
 * start(): the suite, the DeviceStandIn disk server and the administrator's session. They must run
 * in their @Order because each relies on rows the previous one left: discovery fills VMPDX and
 * VCLUA, scheduling adds the VSCHT task, the scheduler pass collects, the report tests read the
 * collected data, and the last tests delete the task and try the data preparation panel. Database
 * checks go through rows(), which opens and closes a connection for each query.
 */
package COM.ibm.storage.storwatch.vsx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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
import COM.ibm.storage.storwatch.core.DiscoveryHelper;
import COM.ibm.storage.storwatch.core.ManagementScopeAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.coreimpl.SchedulerPass;
import standin.DeviceStandIn;

/**
 * The disk-server expert's jobs against the stand-in disk server, in order: the application started
 * on its tables (SuiteHarness makes them through the setup servlet), the Specialist found by discovery, the server
 * selected for an asset and capacity collection schedule, the collection run, then the asset and
 * capacity reports on the collected data. The collection reaches the disk server on the fixed
 * ports 80 and 443, so the stand-in serves there too.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VsxJobsTest {

    private static final String TASK = "VsxTestTask";
    private static SuiteHarness suite;
    private static DeviceStandIn standIn;
    private static Client admin;

    @BeforeAll
    static void start() throws Exception {
        suite = SuiteHarness.get();
        // The device spec is passed exactly as written; the tests later ask port("diskserver") for
        // the port to connect to.
        standIn = DeviceStandIn.start(Paths.get("stubs/standin/data"), "diskserver=0,80,https:443");
        admin = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
    }

    /** Other tests share the suite: the collection's runs go again. */
    @AfterAll
    static void stop() throws Exception {
        // start() may fail before the disk server exists, so it is only stopped when it was
        // created.
        if (standIn != null) {
            standIn.stop();
        }
        try (Connection db = suite.db()) {
            // Only this task's run history rows are removed here; the eighth test deletes the task
            // definition itself and checks that it is gone.
            db.createStatement().executeUpdate("DELETE FROM CSCHH WHERE I_SCHD_TASK = '" + TASK + "'");
        }
    }

    @Test
    @Order(1)
    void installsWithItsTablesAndNavigation() throws Exception {
        // The application reports its database as upgraded, has put its entries into the
        // navigation tree and has recorded its schema level in the configuration table.
        assertTrue(VsxApplication.isDBUpgraded());
        String tree = admin.get("/servlet/StorWatch?request=CORENavTree").body();
        assertTrue(tree.contains("Manage ESS") && tree.contains("VSXDataCollect&panel=DCstart&reqtype=VSSXACDataCollect"), tree);
        assertEquals(1, rows("SELECT COUNT(*) FROM CSWCS WHERE I_CFG_KEY = 'db.Vsx.level' AND X_CFG_DATA = '1.2.0'"));
        String page = admin.get("/servlet/StorWatch?request=VSXDataRollup&panel=DRstart").body();
        assertTrue(page.contains("<h1>Schedule Data Preparation</h1>") && page.contains("panel=NewSched"), page);
    }

    @Test
    @Order(2)
    void discoveryRecordsTheSpecialistsStorageServer() throws Exception {
        int port = standIn.port("diskserver");
        HTMLMetaTags tags;
        // Reads the meta tags of the disk server's start page, which is the same data discovery
        // receives for a found service.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("http://127.0.0.1:" + port + "/").openStream()))) {
            tags = new HTMLMetaTags(in);
        }
        // as the discovery task hands a found service to the helpers of its service type
        String code = ((ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI")).metaToCode(tags.getContent("IBMproduct"));
        // The product meta tag maps to the service type code ES, and that code selects the
        // discovery helpers.
        assertEquals("ES", code);
        DiscoveryHelper[] helpers = ((RegistrationAPI) APIFactory.getAPI("RegistrationAPI")).getDiscoveryHelpers(code);
        // Every helper is told about the same service twice, and the counts below must still be
        // one, so a repeated discovery must not add rows.
        for (int found = 0; found < 2; found++) {
            for (DiscoveryHelper helper : helpers) {
                helper.foundService(java.net.InetAddress.getByName("127.0.0.1"), port, DiscoveryHelper.HTTP_PROTOCOL, tags, code, null);
            }
        }
        assertEquals(1, rows("SELECT COUNT(*) FROM VMPDX WHERE I_VSM_SN = '75-12345' AND I_VSM_TYPE = '2105'"));
        // Discovery records cluster 1 with the address and port it was found on.
        assertEquals(1, rows("SELECT COUNT(*) FROM VCLUA WHERE I_CLU_NO = 1 AND I_CLU_IP = '127.0.0.1' AND I_CLU_PORT_NO = '" + port + "'"));
    }

    @Test
    @Order(3)
    void schedulesTheCollectionAfterCheckingThePassword() throws Exception {
        // The first panel only shows the form that defines the task.
        String page = admin.get("/servlet/StorWatch?request=VSXDataCollect&reqtype=VSSXACDataCollect&panel=NewSched").body();
        assertTrue(page.contains("Define the Asset/Capacity Data Collection Task"), page);
        Date now = new Date();
        // The start date and time are now, in the M/d/yyyy and H:mm forms the panel reads; the
        // answer is the panel listing the servers to choose from.
        page = admin.post("/servlet/StorWatch", "request", "VSXDataCollect", "reqtype", "VSSXACDataCollect", "panel", "DCServers",
            "backpanel", "NewSched", "creator", SuiteHarness.ADMIN, "TaskId", TASK, "Description", "assets",
            "StartDate", new SimpleDateFormat("M/d/yyyy").format(now), "StartTime", new SimpleDateFormat("H:mm").format(now), "ExpireDate", "1/1/9999", "TaskInterval", "ONE", "Private", "N", "Trace", "N", "param", "").body();
        // The index of the discovered server comes from the vsmidx1 field, and the pattern matches
        // the two blanks the page puts before value.
        Matcher idx = Pattern.compile("name=\"vsmidx1\"  value=\"(\\d+)\"").matcher(page);
        assertTrue(page.contains("75-12345") && idx.find() && page.contains("IP Address to collect from"), page);
        // These are field name and value pairs for one selected server. The password wrong1 must
        // make the check against the disk server fail.
        String[] selection = { "request", "VSXDataCollect", "reqtype", "VSSXACDataCollect", "panel", "DCVerify", "backpanel",
            "NewSched", "numservers", "1", "server1", "ON", "vsmidx1", idx.group(1), "sernumber1", "75-12345", "nickname1", "shark1",
            "ipaddr1", "1/127.0.0.1", "userid1", "storwatch", "password1", "wrong1", "verify1", "Yes" };
        page = admin.post("/servlet/StorWatch", selection).body();
        // The wrong password is refused with HSWV5617E for that server, and no task row is
        // written.
        assertTrue(page.contains("HSWV5617E") && page.contains("75-12345"), page);
        assertEquals(0, rows("SELECT COUNT(*) FROM VSCHT WHERE I_SCHD_TASK = '" + TASK + "'"));

        // The array ends with password1, wrong1, verify1 and Yes, so index length-3 holds the
        // password value, and this resend differs from the first only in that password.
        selection[selection.length - 3] = "specialist1";
        page = admin.post("/servlet/StorWatch", selection).body();
        assertTrue(page.contains("HSWV5602I Task  '" + TASK + "' has been added."), page);
        // The task is stored with type VAC for cluster 1, and the nickname entered is saved on the
        // server's row.
        assertEquals(1, rows("SELECT COUNT(*) FROM VSCHT WHERE I_SCHD_TASK = '" + TASK + "' AND C_SCHD_TASK_TYPE = 'VAC' AND I_CLU_NO = 1"));
        assertEquals(1, rows("SELECT COUNT(*) FROM VMPDX WHERE I_SHORT_NAME = 'shark1'"));
        // In a query string '+' decodes to a blank, so the subject is the creator and the task id
        // separated by a space.
        page = admin.get("/servlet/StorWatch?request=VSXDataCollect&reqtype=VSSXACDataCollect&panel=ViewConfirm&subject=admin+" + TASK).body();
        assertTrue(page.contains("<td>75-12345</td><td>shark1</td>") && page.contains("<td>127.0.0.1</td><td>storwatch</td>"), page);
    }

    @Test
    @Order(4)
    void collectsTheAssetsAndCapacity() throws Exception {
        // The scheduler pass must return 1 for this task. The run itself goes on in the
        // background, so the loop polls every half second, for at most a minute, until a VTSTATM
        // row appears.
        assertEquals(1, SchedulerPass.start("VAC", TASK));
        for (int i = 0; i < 120 && rows("SELECT COUNT(*) FROM VTSTATM") == 0; i++) {
            Thread.sleep(500);
        }
        // One server was tried and it succeeded, with none failed.
        assertEquals(1, rows("SELECT COUNT(*) FROM VTSTATM WHERE Q_MACH_TRIED = 1 AND Q_MACH_SUCCEEDED = 1 AND Q_MACH_FAILED = 0"));
        // What the disk server reported: its model, two clusters, both cluster rows carrying the
        // user id, three VSXDALIC rows, capacities where 218 plus 510 make the total 728, and four
        // VHSTC rows.
        assertEquals(1, rows("SELECT COUNT(*) FROM VSXDATOP WHERE I_VSM_SN = '75-12345' AND I_VSM_MODEL_NO = 'F20' AND I_VSM_NBR_CLUS = 2"));
        assertEquals(2, rows("SELECT COUNT(*) FROM VCLUA WHERE I_CLU_SN LIKE '75-12345-_' AND I_CLU_USERID64 = 'storwatch'"));
        assertEquals(3, rows("SELECT COUNT(*) FROM VSXDALIC"));
        assertEquals(1, rows("SELECT COUNT(*) FROM VMCAP WHERE Q_VSM_FB_TOT_GB = 218 AND Q_VSM_CKD_TOT_GB = 510 AND Q_VSM_TOTAL_CAP = 728"));
        assertEquals(4, rows("SELECT COUNT(*) FROM VHSTC"));
        // The first collection sets the first-found date, and the latest task sequence still
        // equals the first.
        assertEquals(1, rows("SELECT COUNT(*) FROM VMPDX WHERE D_TASK_DATE_FIRST IS NOT NULL AND I_TASK_SEQ_LATEST = I_TASK_SEQ_FIRST"));
        // rows() also serves non-count queries: here it returns the highest run number, which the
        // summary page takes as its subject.
        String page = admin.get("/servlet/StorWatch?request=CORETaskSummary&subject=" + rows("SELECT MAX(I_SCHH_TASK_SEQ) FROM VTSTATM")).body();
        // This is a plain string and not a format, so the page must contain the two percent signs
        // literally.
        assertTrue(page.contains("ESS Data Collection Summary Report")
            && page.contains("Number of Storage Servers Succeeded</TD><TD ALIGN=RIGHT WIDTH=33%%>1</TD>"), page);
    }

    @Test
    @Order(5)
    void showsTheAssetReports() {
        // The summary form is posted together with its button text. The server's link carries its
        // vsmidx, which is captured for the detail, redirect and later pages.
        String page = admin.post("/servlet/StorWatch", "request", "VSXAChoice", "asset_report", "Summary by Server", "ShowMe", "Show me").body();
        Matcher idx = Pattern.compile("VSXASeaamdd1&vsmidx=(\\d+)>shark1/<br>75-12345").matcher(page);
        assertTrue(idx.find() && page.contains("<td>2105</td><td>F20</td>") && page.contains("5005076300C01234")
            && page.contains("</a></td><td>Access Any</td>"), page);
        page = admin.get("/servlet/StorWatch?request=VSXASeaamlic").body();
        assertTrue(page.contains("2.4.1.20"), page);
        page = admin.get("/servlet/StorWatch?request=VSXASeaamdd1&vsmidx=" + idx.group(1)).body();
        assertTrue(page.contains("75-12345-2") && page.contains("Previous Level</td><td>2.4.2.15"), page);
        // A non-numeric vsmidx is answered with the NumberFormatException text and HSWV5312E
        // inside the page.
        page = admin.get("/servlet/StorWatch?request=VSXASeaamdd1&vsmidx=x").body();
        assertTrue(page.contains("NumberFormatException") && page.contains("HSWV5312E"), page);
        page = admin.get("/servlet/StorWatch?request=VSXAssetGroInput").body();
        assertTrue(page.contains("name=\"BegDate\""), page);
        String today = new SimpleDateFormat("M/d/yyyy").format(new Date());
        // Begin and end are both today, the day of this run's collection, and the page must show
        // the server and its first and last found dates.
        page = admin.post("/servlet/StorWatch", "request", "VSXAssetGrowth", "BegDate", today, "EndDate", today, "Interval", "week").body();
        assertTrue(page.contains("shark1 /<br>75-12345") && page.contains("First/Last<br>Found"), page);
        page = admin.get("/servlet/StorWatch?request=VSXARedirect&vsmidx=" + idx.group(1)).body();
        // The redirect points at the address and port that discovery recorded.
        assertTrue(page.contains("URL=http://127.0.0.1:" + standIn.port("diskserver") + "/"), page);
    }

    @Test
    @Order(6)
    void showsTheCapacityReports() {
        String page = admin.post("/servlet/StorWatch", "request", "VSXCChoice", "capacity_report", "Summary by Server", "ShowMe", "Show me").body();
        Matcher idx = Pattern.compile("VSXCSeacmcui&vsmidx=(\\d+)>").matcher(page);
        // The capacities collected earlier appear in order, 728 then 218 and 510, followed by 0.
        assertTrue(idx.find() && page.contains("<td>728</td><td>218</td><td>510</td><td>0</td>"), page);
        String server = "&vsmidx=" + idx.group(1);
        // Each entry pairs a request with a run of cells that page must contain. The server's
        // vsmidx is appended where the page needs it; the two host-list requests go without it.
        String[][] pages = {
            { "VSXCSeacmtop2", "<td>16384</td><td>768</td><td><a href=/servlet/StorWatch?request=VSXCSeacmddm" + server + ">16</a></td><td>874</td>" },
            { "VSXCSeacmcui" + server, "<td>0x1000</td><td>3990-6</td><td>No</td><td>510</td><td>592448</td><td>14</td><td>16695</td>" },
            { "VSXCSeacmcuis" + server + "&cui=0", "<td>3390-3</td><td>2</td><td>6678</td><td>6678</td><td>0</td>" },
            { "VSXCSeacmckd" + server, "<td>3390-9</td><td>1</td><td>10017</td>" },
            { "VSXCSeacmclust" + server, "<td>2</td><td>75-12345-2</td><td>8192</td><td>384</td>" },
            { "VSXCSeacmddm" + server, "<td>72.8</td><td>8</td>" },
            { "VSXCSeacmtsd" + server, "<td>1-1-A</td><td>1</td><td>1</td>" },
            { "VSXCSeacmfctsd" + server, "<td>Point to Point</td><td>5005076300C11234</td><td>3</td>" },
            { "VSXCSeacmvph" + server, ">aixscsi.example.com</a></td><td>0</td><td>1</td><td>5</td>" },
            { "VSXCSeacmfcvph" + server, ">winfile.example.com</a></td><td>10000000C9556677</td>" },
            { "VSXCSeacmhst", ">aixscsi.example.com</a></td><td>1</td><td>1</td><td>5</td>" },
            { "VSXCSeacmfchst", ">aixprod.example.com</a></td><td>10000000C9223344</td><td>1</td><td>2</td><td>20</td><td>20</td><td>1</td>" },
        };
        // The failure message starts with the request, so a broken entry can be found in the
        // output.
        for (String[] p : pages) {
            page = admin.get("/servlet/StorWatch?request=" + p[0]).body();
            assertTrue(page.contains(p[1]), p[0] + ":\n" + page);
        }
        // The host index comes from the link on the host list, and the same index then opens the
        // host's own page and its volumes on this server.
        Matcher host = Pattern.compile("VSXCSeacmhst2&hostidx=(\\d+)>aixscsi").matcher(admin.get("/servlet/StorWatch?request=VSXCSeacmhst").body());
        assertTrue(host.find());
        page = admin.get("/servlet/StorWatch?request=VSXCSeacmhst2&hostidx=" + host.group(1)).body();
        assertTrue(page.contains("shark1/<br>75-12345</a>"), page);
        page = admin.get("/servlet/StorWatch?request=VSXCSeacmvdt" + server + "&hostidx=" + host.group(1)).body();
        assertTrue(page.contains("<td>1002</td><td>1-1-A</td><td>No</td>"), page);
        page = admin.get("/servlet/StorWatch?request=VSXCSeacmfchst").body();
        // The second host list gives the index of winfile, whose detail page must link two
        // volumes.
        host = Pattern.compile("VSXCSeacmfchstd&hostidx=(\\d+)>winfile").matcher(page);
        assertTrue(host.find(), page);
        page = admin.get("/servlet/StorWatch?request=VSXCSeacmfchstd&hostidx=" + host.group(1)).body();
        Matcher vols = Pattern.compile("VSXCSeacmfcvdt&vsmidx=\\d+&hostidx=\\d+>2</a>").matcher(page);
        assertTrue(vols.find(), page);
        page = admin.get("/servlet/StorWatch?request=VSXCSeacmfcvdt" + server + "&hostidx=" + host.group(1)).body();
        // Both volumes counted on the detail page are listed.
        assertTrue(page.contains("<td>1000</td>") && page.contains("<td>1001</td>"), page);
        page = admin.get("/servlet/StorWatch?request=VSXCRedirect" + server).body();
        assertTrue(page.contains("URL=http://127.0.0.1:"), page);
    }

    @Test
    @Order(7)
    void showsTheCapacityHistoryAndRefusesADateBeforeTheData() {
        // The history form carries the earliest date with data, which is sent back as both
        // EarliestDate and DefaultEnd.
        String page = admin.get("/servlet/StorWatch?request=VSXCSeacmhin").body();
        Matcher earliest = Pattern.compile("name=\"EarliestDate\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(earliest.find(), page);
        String first = earliest.group(1);
        // In this array, index 1 is the request, 7 is BegDate's value, 9 is EndDate's value and
        // the last is the report type. The first post uses a begin date before the earliest data
        // and is refused with HSWV5316E.
        String[] form = { "request", "VSXCapHWhich", "EarliestDate", first, "DefaultEnd", first, "BegDate", "01/01/2000",
            "EndDate", "", "Interval", "month", "RptType", "Growth by Storage Server" };
        page = admin.post("/servlet/StorWatch", form).body();
        assertTrue(page.contains("HSWV5316E"), page);

        // the end of next March: a 31-day month keeps its 31st
        Calendar march = Calendar.getInstance();
        march.set(march.get(Calendar.YEAR) + 1, Calendar.MARCH, 31);
        String end = new SimpleDateFormat("MM/dd/yyyy").format(march.getTime());
        // The second post runs from the earliest date to the end of next March, and the last table
        // row must show that end date with the total 728.
        form[7] = first;
        form[9] = end;
        page = admin.post("/servlet/StorWatch", form).body();
        assertTrue(page.contains("<td ALIGN=center><B>" + end + "</B></td><td ALIGN=right><B>728</td>"), page);
        // The chart link's query runs up to the first blank or '>', and the page it opens holds
        // the server's values as text.
        Matcher chart = Pattern.compile("href=(/servlet/StorWatch\\?request=VSXCSeacmgss[^\\s>]*)").matcher(page);
        assertTrue(chart.find(), page);
        page = admin.get(chart.group(1)).body();
        assertTrue(page.contains("Type 2105;") && page.contains("728;218;510;0;"), page);

        // With the same dates, the host report must list the second host.
        form[form.length - 1] = "Growth by Open System Attached Host";
        page = admin.post("/servlet/StorWatch", form).body();
        assertTrue(page.contains("aixprod.example.com"), page);
        // the host that stands for all hosts of the SAN has blanks in its name
        chart = Pattern.compile("href=(/servlet/StorWatch\\?request=VSXCSeacmggh&hostname=Generic[^\\s>]*)").matcher(page);
        assertTrue(chart.find(), page);
        page = admin.get(chart.group(1)).body();
        // The chart page's text holds the plotted values, 25 at each point.
        assertTrue(page.contains("Capacity Growth of Host Generic representation of all hosts on the SAN, which") && page.contains("</p><p>25;25;25;25;"), page);
        // Sent to VSXCHistory instead, the same form must answer with the host growth report.
        form[1] = "VSXCHistory";
        assertTrue(admin.post("/servlet/StorWatch", form).body().contains("Capacity Growth by Open System Attached Host"));
    }

    @Test
    @Order(8)
    void deletesTheCollectionTaskWithItsServers() throws Exception {
        // As in the view panel, '+' separates the creator from the task id.
        String subject = "&subject=admin+" + TASK;
        String page = admin.get("/servlet/StorWatch?request=VSXDataCollect&reqtype=VSSXACDataCollect&panel=DeleteConfirm" + subject).body();
        assertTrue(page.contains("name=\"panel\" value=\"DCDeleteSched\""), page);
        page = admin.post("/servlet/StorWatch", "request", "VSXDataCollect", "reqtype", "VSSXACDataCollect", "panel", "DCDeleteSched",
            "TaskId", TASK, "Creator", SuiteHarness.ADMIN).body();
        assertTrue(page.contains("HSWV5603I Task  '" + TASK + "' has been deleted."), page);
        // Both the expert's task row and the scheduler's entry must be gone; adding the two counts
        // checks both at once.
        assertEquals(0, rows("SELECT COUNT(*) FROM VSCHT WHERE I_SCHD_TASK = '" + TASK + "'")
            + rows("SELECT COUNT(*) FROM CSCHD WHERE I_SCHD_TASK = '" + TASK + "'"));
    }

    @Test
    @Order(9)
    void theDataPreparationRefusesAMissingScheduleOrStartDateWithAMessage() {
        // When the subject holds the creator alone with no task id, the panel shows a
        // NoSuchElementException under its heading.
        String page = admin.get("/servlet/StorWatch?request=VSXDataRollup&panel=ViewConfirm&subject=admin").body();
        assertTrue(page.contains("<h1>Schedule Data Preparation</h1>") && page.contains("NoSuchElementException"), page);
        // An empty StartDate is answered on the same panel with the IllegalArgumentException's
        // invalid-date text.
        page = admin.post("/servlet/StorWatch", "request", "VSXDataRollup", "panel", "DRAddSched", "creator", SuiteHarness.ADMIN,
            "TaskId", "VsxNoDate", "Description", "d", "StartDate", "", "StartTime", "1:00", "ExpireDate", "1/1/9999",
            "TaskInterval", "ONE", "Private", "N", "Trace", "N", "param", "").body();
        assertTrue(page.contains("IllegalArgumentException: Invalid date:") && page.contains("<h1>Schedule Data Preparation</h1>"), page);
    }

    /**
     * Returns the first column of the first row as an int; a SQL NULL, which MAX gives over no
     * rows, reads as 0. The connection and result set are closed on every call.
     */
    private static int rows(String countQuery) throws Exception {
        try (Connection db = suite.db(); ResultSet rs = db.createStatement().executeQuery(countQuery)) {
            rs.next();
            return rs.getInt(1);
        }
    }
}
