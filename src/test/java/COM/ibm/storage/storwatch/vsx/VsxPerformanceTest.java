/*
 * Works the performance collection and data preparation through the servlet, the scheduler pass
 * and direct calls into the expert's classes, checking the results mostly by counting rows. The
 * tests share static state and must keep their @Order. The first test stores run, the collection's
 * run number, which hour() and the report test read; the second stores prep. stop() deletes rows
 * by both numbers, and also deletes the server rows when discovered says this class created them.
 * The last two tests insert rows of their own under other serial numbers and delete them before
 * their final asserts. href(), frame() and show() walk the report pages from one link or frame to
 * the next.
 */
package COM.ibm.storage.storwatch.vsx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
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
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.coreimpl.SchedulerPass;
import standin.DeviceStandIn;
import torrivo.info.rsPerfStats;
import torrivo.info.rsTorrivo;
import torrivo.server.rsDataSender;

/**
 * The disk-server expert's performance jobs against the stand-in disk server, in order: a
 * performance data collection (VPD) turns the statistics offload of the disk server on, receives
 * and stores statistics and turns the offload off when cancelled; a data preparation (VPR)
 * scheduled with the VSA authority rolls the samples up; the performance reports show them.
 * <p>The disk server sends its first statistics at the next full five minutes: too late for a
 * test. The test takes what the real code path offers at once: a change of the frequency makes
 * the disk server send the offload configuration to the receiver right away (the disk server's
 * log records that the receiver took it), and the statistics themselves, read twice from the disk
 * server by the collection's get request, are handed to the receiver by rsDataSender as the
 * disk server's collector hands them on, one minute apart.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VsxPerformanceTest {

    private static final String TASK = "VsxPerfTask";
    private static final String PREP = "VsxPrepTask";
    private static SuiteHarness suite;
    private static DeviceStandIn standIn;
    private static Client admin;
    private static int run;
    private static int prep;
    private static boolean discovered;

    @BeforeAll
    static void start() throws Exception {
        suite = SuiteHarness.get();
        standIn = DeviceStandIn.start(Paths.get("stubs/standin/data"), "diskserver=0,80,https:443");
        admin = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        // Zero rows means no other test has recorded this server yet, so this class's discovery
        // creates it and stop() must remove it again.
        discovered = rows("SELECT COUNT(*) FROM VMPDX WHERE I_VSM_SN = '75-12345'") == 0;
    }

    /** Other tests share the suite: this class's schedules and runs go again. */
    @AfterAll
    static void stop() throws Exception {
        // start() may fail before the disk server exists, so it is only stopped when it was
        // created.
        if (standIn != null) {
            standIn.stop();
        }
        try (Connection db = suite.db()) {
            db.createStatement().executeUpdate("DELETE FROM CSCHH WHERE I_SCHD_TASK IN ('" + TASK + "', '" + PREP + "')");
            db.createStatement().executeUpdate("DELETE FROM CSCHD WHERE I_SCHD_TASK IN ('" + TASK + "', '" + PREP + "')");
            db.createStatement().executeUpdate("DELETE FROM VSCHT WHERE I_SCHD_TASK = '" + TASK + "'");
            // Deletes only this class's run statistics, by the run numbers the first two tests
            // saved.
            db.createStatement().executeUpdate("DELETE FROM VTSTATM WHERE I_SCHH_TASK_SEQ = " + run);
            db.createStatement().executeUpdate("DELETE FROM VTSTATS WHERE I_SCHH_TASK_SEQ = " + prep);
            if (discovered) {
                db.createStatement().executeUpdate("DELETE FROM VCLUA WHERE I_VSM_IDX IN (SELECT I_VSM_IDX FROM VMPDX WHERE I_VSM_SN = '75-12345')");
                db.createStatement().executeUpdate("DELETE FROM VMPDX WHERE I_VSM_SN = '75-12345'");
            }
        }
    }

    @Test
    @Order(1)
    void collectsStatisticsWhileTheOffloadIsOn() throws Exception {
        // the stand-in's Specialist, as discovery finds it
        int port = standIn.port("diskserver");
        HTMLMetaTags tags;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("http://127.0.0.1:" + port + "/").openStream()))) {
            tags = new HTMLMetaTags(in);
        }
        // Here the helpers for code ES are called once, directly, without mapping the meta tag
        // first.
        for (DiscoveryHelper helper : ((RegistrationAPI) APIFactory.getAPI("RegistrationAPI")).getDiscoveryHelpers("ES")) {
            helper.foundService(java.net.InetAddress.getByName("127.0.0.1"), port, DiscoveryHelper.HTTP_PROTOCOL, tags, "ES", null);
        }
        // rows() returns the server's index here, not a count, and that needs discovery to have
        // written the row.
        int vsmidx = rows("SELECT I_VSM_IDX FROM VMPDX WHERE I_VSM_SN = '75-12345'");

        // schedule the collection for an hour, a message a minute
        SimpleDateFormat date = new SimpleDateFormat("M/d/yyyy");
        Date now = new Date();
        // reqtype VSSXPDataCollect selects the performance collection rather than the asset
        // collection.
        String page = admin.post("/servlet/StorWatch", "request", "VSXDataCollect", "reqtype", "VSSXPDataCollect", "panel",
            "DCServers", "backpanel", "NewSched", "creator", SuiteHarness.ADMIN, "TaskId", TASK, "Description", "performance",
            "StartDate", date.format(now), "StartTime", new SimpleDateFormat("H:mm").format(now), "ExpireDate", "1/1/9999",
            "TaskInterval", "ONE", "Private", "N", "Trace", "N", "param", "60,1").body();
        assertTrue(page.contains("75-12345"), page);
        // This time the password is specialist1, so the check passes and the task is added.
        page = admin.post("/servlet/StorWatch", "request", "VSXDataCollect", "reqtype", "VSSXPDataCollect", "panel", "DCVerify",
            "backpanel", "NewSched", "numservers", "1", "server1", "ON", "vsmidx1", String.valueOf(vsmidx), "sernumber1",
            "75-12345", "nickname1", "shark1", "ipaddr1", "1/127.0.0.1", "userid1", "storwatch", "password1", "specialist1",
            "verify1", "Yes").body();
        assertTrue(page.contains("HSWV5602I Task  '" + TASK + "' has been added."), page);

        // the run turns the offload on, towards its receiver
        assertEquals(1, SchedulerPass.start("VPD", TASK));
        // The disk server writes its state to diskserver.txt in the directory named by the
        // torrivo.ipc.dir property. The loop builds a new matcher on every read of the file until
        // the active profile line appears or a minute passes.
        Path disk = Paths.get(System.getProperty("torrivo.ipc.dir"), "diskserver.txt");
        Pattern on = Pattern.compile("perfprofile active=true receiver=(\\S+) port=(\\d+) frequency=60");
        Matcher profile = on.matcher("");
        for (int i = 0; i < 120 && !(profile = on.matcher(Files.readString(disk))).find(); i++) {
            Thread.sleep(500);
        }
        // find(0) resets the matcher and searches from the start, so the check works both when the
        // loop found the line and when it gave up with the last matcher.
        assertTrue(profile.find(0), Files.readString(disk));
        String receiver = profile.group(1);
        int receiverPort = Integer.parseInt(profile.group(2));
        // run is this task's newest run number in the history table, kept for the later tests and
        // for stop().
        run = rows("SELECT MAX(I_SCHH_TASK_SEQ) FROM CSCHH WHERE I_SCHD_TASK = '" + TASK + "'");
        // The run stored the configuration the disk server reported: two VPCFG rows, seven volumes
        // and one VPSNX row for the server.
        assertEquals(2, rows("SELECT COUNT(*) FROM VPCFG WHERE P_TASK = " + run + " AND M_MACH_SN = '75-12345'"));
        assertEquals(7, rows("SELECT COUNT(*) FROM VPVOL WHERE P_TASK = " + run));
        assertEquals(1, rows("SELECT COUNT(*) FROM VPVOL WHERE P_TASK = " + run + " AND M_VOL_ADDR = '1001' AND M_ARRAY_ID = '0'"));
        assertEquals(1, rows("SELECT COUNT(*) FROM VPSNX WHERE I_VSM_SN = '75-12345' AND I_VSM_IDX = " + vsmidx));

        // a change of the frequency: the disk server tells the receiver at once
        Vector<Object> server = server(vsmidx);
        // A frequency of 120 differs from the 60 the run set, so this call is a change of
        // frequency, sent towards the receiver host and port the run opened.
        new VSXPManagerS(run, writer()).enableMachine(new rsTorrivo(8), server, true, receiver, receiverPort, 120);
        // The disk server's activity log is the file in the same directory whose name starts with
        // wuiActivity; it is polled for up to thirty seconds.
        Path log = Files.list(disk.getParent()).filter(p -> p.getFileName().toString().startsWith("wuiActivity")).findFirst().get();
        for (int i = 0; i < 60 && !Files.readString(log).contains("3303: Data Collection successful."); i++) {
            Thread.sleep(500);
        }
        assertTrue(Files.readString(log).contains("3303: Data Collection successful."), Files.readString(log));

        // the statistics of the disk server, as its collector sends them, a minute apart, in the hour before
        long minute = (System.currentTimeMillis() / 3600000 * 60 - 10) * 60000;
        // The sender is opened with startListening before the sends and closed with stopListening
        // after them.
        rsDataSender sender = new rsDataSender(receiver, receiverPort);
        sender.startListening();
        for (int i = 0; i < 2; i++) {
            // Each pass reads the statistics from the disk server through a ticket, drops their
            // configuration, stamps them with its own minute and expects the receiver to answer
            // "stored".
            VSXPManagerTicketS ticket = new VSXPManagerTicketS(server, false, writer());
            new VSXPManagerThreadS().processTicket(ticket);
            rsPerfStats stats = ((rsTorrivo) ticket.getResponse()).performanceStats();
            stats.setConfig(null);
            stats.syncTimeStamp(new Date(minute + i * 60000));
            sender.sendRequest(stats);
            assertEquals("stored", sender.response());
        }
        sender.stopListening();
        // The stored samples: seven VPCCH rows with a 60-second interval, and two VPCRK rows for
        // M_DDM_NUM 7 and 8.
        assertEquals(7, rows("SELECT COUNT(*) FROM VPCCH WHERE P_TASK = " + run + " AND PC_INT_SECS = 60 AND PC_READ_REQ >= 0"));
        assertEquals(2, rows("SELECT COUNT(*) FROM VPCRK WHERE P_TASK = " + run + " AND M_DDM_NUM IN (7, 8) AND Q_SAMP_DEV_UTIL >= 0"));

        // cancelled, the run turns the offload off, closes its receiver and records its summary
        page = admin.get("/servlet/StorWatch?request=CORETaskStatus&cancel=" + run).body();
        for (int i = 0; i < 60 && rows("SELECT COUNT(*) FROM VTSTATM WHERE I_SCHH_TASK_SEQ = " + run) == 0; i++) {
            Thread.sleep(500);
        }
        // The offload is off for the same receiver and port, and nothing listens on that port any
        // more, so connecting throws ConnectException.
        assertTrue(Files.readString(disk).contains("perfprofile active=false receiver=" + receiver + " port=" + receiverPort),
            Files.readString(disk));
        assertThrows(ConnectException.class, () -> new Socket(receiver, receiverPort).close());
        page = admin.get("/servlet/StorWatch?request=CORETaskSummary&subject=" + run).body();
        assertTrue(page.contains("ESS Data Collection Summary Report")
            && page.contains("Number of Storage Servers Succeeded</TD><TD ALIGN=RIGHT WIDTH=33%%>1</TD>"), page);
    }

    @Test
    @Order(2)
    void preparesTheSamplesWithTheAdministratorsAuthority() throws Exception {
        // A user with the EndUser role, added without an expiration date or mail address, tries
        // the scheduling without the authority.
        admin.post("/servlet/StorWatch", "request", "COREAddUser", "userID", "perfuser", "userName", "User perfuser",
            "password", "perfuser1", "verifyPassword", "perfuser1", "roleString", "EndUser");
        Client user = suite.signOn("perfuser", "perfuser1");
        Date now = new Date();
        String[] form = { "request", "VSXDataRollup", "panel", "DRAddSched", "creator", SuiteHarness.ADMIN, "TaskId", PREP,
            "Description", "prepare", "StartDate", new SimpleDateFormat("M/d/yyyy").format(now), "StartTime",
            new SimpleDateFormat("H:mm").format(now), "ExpireDate", "1/1/9999", "TaskInterval", "ONE", "Private", "N",
            "Trace", "N", "param", "" };
        // The same form is refused with HSWV5600E for this user and accepted for the
        // administrator.
        String page = user.post("/servlet/StorWatch", form).body();
        assertTrue(page.contains("HSWV5600E"), page);
        page = admin.post("/servlet/StorWatch", form).body();
        assertTrue(page.contains("HSWV5602I Task  '" + PREP + "' has been added."), page);

        // The rollup runs in the background, and its VTSTATS row, polled for up to a minute, marks
        // its end. A last good step equal to the total steps means every step finished.
        assertEquals(1, SchedulerPass.start("VPR", PREP));
        prep = rows("SELECT MAX(I_SCHH_TASK_SEQ) FROM CSCHH WHERE I_SCHD_TASK = '" + PREP + "'");
        for (int i = 0; i < 120 && rows("SELECT COUNT(*) FROM VTSTATS WHERE I_SCHH_TASK_SEQ = " + prep) == 0; i++) {
            Thread.sleep(500);
        }
        assertEquals(1, rows("SELECT COUNT(*) FROM VTSTATS WHERE I_SCHH_TASK_SEQ = " + prep + " AND I_LAST_GOOD_STEP = Q_TOTAL_STEPS"));
        // The prepared tables are keyed by the index from VPSNX, the one the collection recorded.
        int idx = rows("SELECT I_VSM_IDX FROM VPSNX WHERE I_VSM_SN = '75-12345'");
        // The one sampled hour gives seven volume rows, two array and two adapter rows, one VPHSS
        // row with thresholds 50 and 30, and two cluster rows.
        assertEquals(7, rows("SELECT COUNT(*) FROM VPHVOL WHERE I_MACH_IDX = " + idx + " AND Q_SECS = 60"));
        assertEquals(2, rows("SELECT COUNT(*) FROM VPHAR WHERE I_MACH_IDX = " + idx + " AND Q_DU_OBS = 1"));
        assertEquals(2, rows("SELECT COUNT(*) FROM VPHAD WHERE I_MACH_IDX = " + idx));
        assertEquals(1, rows("SELECT COUNT(*) FROM VPHSS WHERE I_MACH_IDX = " + idx + " AND I_DU_THRESH = 50 AND I_AVH_THRESH = 30"));
        assertEquals(2, rows("SELECT COUNT(*) FROM VPHCLCAC WHERE I_MACH_IDX = " + idx));
        assertEquals(1, rows("SELECT COUNT(*) FROM VPCUT WHERE I_ITEM_NO = 0 AND D_PR_DATE IS NOT NULL"));
        page = admin.get("/servlet/StorWatch?request=CORETaskSummary&subject=" + prep).body();
        assertTrue(page.contains("ESS Performance Data RollUp Summary Report")
            && page.contains("Rollup Result</TD><TD ALIGN=RIGHT WIDTH=33%>Succeeded") && page.contains("Total Execution Steps</TD><TD ALIGN=RIGHT WIDTH=33%>4"), page);
    }

    @Test
    @Order(3)
    void showsTheReportsOfThePreparedData() throws Exception {
        // The intro page lists the server and offers a date in its form, and that date goes into
        // every report request below.
        String page = admin.get("/servlet/StorWatch?request=VSXPerfRIntro&report=VSXPerfRCacheS").body();
        Matcher date = Pattern.compile("name=\"date\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(page.contains("<option value=\"75-12345\">shark1/75-12345</option>") && date.find()
            && page.contains("<option value=\"VSXPerfRCacheS\" selected>"), page);
        String day = date.group(1);
        // show() supplies the leading "request" name, so the first argument is the request to
        // post.
        page = show("VSXPerfRWhich", "serverName", "75-12345", "date", day, "report", "VSXPerfRDiskS");
        assertTrue(page.contains("<td>0</td><td>0</td><td>0</td><td>50, 30</td></tr>"), page);

        // disk utilization: the frame of a cluster's adapters, its navigation, report, pick list, hour and graph
        page = admin.get(href(page, "VSXPFDUDA")).body();
        String nav = admin.get(frame(page, "nav")).body();
        assertTrue(nav.contains("Disk utilization: the adapters of cluster 0") && nav.contains("shark1/75-12345"), nav);
        String report = admin.get(frame(page, "report")).body();
        assertTrue(report.contains(">0-A</a></td><td>"), report);
        page = admin.get(href(report, "VSXPDUDG")).body();
        // The graph's text alternative begins with the sample hour and the value 0.
        assertTrue(page.contains("Disk Utilization of Adapter 0-A") && page.contains("<noscript><p>" + hour() + ";</p><p>0;</p>"), page);
        page = admin.get(href(report, "VSXPerfRDiskDHr")).body();
        // The samples begin at minute 50 of that hour, as they were sent in the first test.
        assertTrue(page.contains("<td>0-A</td><td>" + String.format("%02d", hour()) + ":50:00 - "), page);
        page = admin.get(href(nav, "VSXPopDG")).body();
        assertTrue(page.contains("<OPTION name=\"0:A\" value=\"0:A\" SELECTED>0:A</OPTION>"), page);
        // Posting the pick list's choice 0:A opens the next report for that adapter.
        page = show("VSXPDDG", "serverName", "75-12345", "nickname", "shark1", "date", day, "interval", "", "cluster", "0",
            "nextReport", "VSXPFDUDG", "choice", "0:A");
        report = admin.get(frame(page, "report")).body();
        assertTrue(report.contains(">0:0</a></td><td>"), report);
        page = admin.get(href(admin.get(frame(page, "nav")).body(), "VSXPopLV")).body();
        assertTrue(page.contains("Storage server shark1/75-12345") && page.contains("value=\"0:Not available\""), page);

        // cache: the clusters hour by hour, the samples of an hour and their graph, an array's volumes
        page = show("VSXPerfRWhich", "serverName", "75-12345", "date", day, "report", "VSXPerfRCacheS");
        // One cluster row must show the 60 seconds sampled.
        assertTrue(page.contains(">Cluster</th><th>Seconds sampled</th>") && page.contains(">0</a></td><td>60</td>"), page);
        report = admin.get(frame(admin.get(href(page, "VSXPFCRC")).body(), "report")).body();
        page = admin.get(href(report, "VSXPerfRCacheDHr")).body();
        assertTrue(page.contains("Cache of the Clusters in Hour " + hour()), page);
        page = admin.get(href(page, "VSXPHTDG")).body();
        assertTrue(page.contains("Cache of Cluster 0 in Hour " + hour()) && page.contains(String.format("<p>%02d:50:00;</p>", hour())), page);
        // choice takes the value the pick list above offered.
        page = show("VSXPDLV", "serverName", "75-12345", "nickname", "shark1", "date", day, "interval", "", "cluster", "0",
            "ssaid", "0", "loopid", "A", "nextReport", "VSXPFCRLV", "choice", "0:Not available");
        report = admin.get(frame(page, "report")).body();
        assertTrue(report.contains("<td>1003 "), report);

        // disk to cache transfer: day by day, and the clusters compared in an hour
        page = show("VSXPerfRWhich", "serverName", "75-12345", "date", day, "report", "VSXPerfDDateS");
        // The report frame must carry its heading and the day chosen on the intro page.
        report = admin.get(frame(admin.get(href(page, "VSXPFDCHC")).body(), "report")).body();
        assertTrue(report.contains("Disk to Cache Transfer of the Clusters, Day by Day") && report.contains("<td>" + day + "</td>"), report);
        report = admin.get(frame(admin.get(href(page, "VSXPFDCC")).body(), "report")).body();
        page = admin.get(href(admin.get(href(report, "VSXPerfCluHr")).body(), "VSXPerfDCluSG")).body();
        // The graph text for the clusters in that hour.
        assertTrue(page.contains("<p>0;1;</p>"), page);

        // The redirect takes the index from VMPDX, not the performance index from VPSNX.
        int vsmidx = rows("SELECT I_VSM_IDX FROM VMPDX WHERE I_VSM_SN = '75-12345'");
        page = admin.get("/servlet/StorWatch?request=VSXPRedirect&vsmidx=" + vsmidx).body();
        assertTrue(page.contains("URL=http://127.0.0.1:"), page);
    }

    @Test
    @Order(4)
    void recordsTheStepThatFailedWhenAServersSamplesHaveNoConfiguration() throws Exception {
        try (Connection db = suite.db()) {
            // A sample for a server with no configuration rows, under task 99999, which no run in
            // this class creates.
            db.createStatement().executeUpdate("INSERT INTO VPCCH (M_MACH_SN, M_CLUSTER_N, M_LSS_LA, M_ARRAY_ID, M_VOL_NUM, P_TASK,"
                + " PC_INDEX, PC_DATE_B, PC_TIME_B, PC_DATE_E, PC_TIME_E, PC_INT_SECS, PC_B_HR_PRCT) VALUES ('99-99999', 0, 0, '0', 0,"
                + " 99999, 1, CURRENT_DATE, CURRENT_TIME, CURRENT_DATE, CURRENT_TIME, 0, 100)");
        }
        Date now = new Date();
        String page = admin.post("/servlet/StorWatch", "request", "VSXDataRollup", "panel", "DRAddSched", "creator", SuiteHarness.ADMIN,
            "TaskId", PREP + "2", "Description", "prepare", "StartDate", new SimpleDateFormat("M/d/yyyy").format(now), "StartTime",
            new SimpleDateFormat("H:mm").format(now), "ExpireDate", "1/1/9999", "TaskInterval", "ONE", "Private", "N", "Trace", "N",
            "param", "").body();
        // If the task did not start, the schedule page is shown as the failure message.
        assertEquals(1, SchedulerPass.start("VPR", PREP + "2"), page);
        int seq = rows("SELECT MAX(I_SCHH_TASK_SEQ) FROM CSCHH WHERE I_SCHD_TASK = '" + PREP + "2'");
        for (int i = 0; i < 120 && rows("SELECT COUNT(*) FROM VTSTATS WHERE I_SCHH_TASK_SEQ = " + seq) == 0; i++) {
            Thread.sleep(500);
        }
        // The summary is read before the rows are deleted, and the deletes come before the
        // assertion, so a failure leaves no sample or task behind.
        page = admin.get("/servlet/StorWatch?request=CORETaskSummary&subject=" + seq).body();
        try (Connection db = suite.db()) {
            db.createStatement().executeUpdate("DELETE FROM VPCCH WHERE M_MACH_SN = '99-99999'");
            db.createStatement().executeUpdate("DELETE FROM CSCHD WHERE I_SCHD_TASK = '" + PREP + "2'");
            db.createStatement().executeUpdate("DELETE FROM CSCHH WHERE I_SCHD_TASK = '" + PREP + "2'");
            db.createStatement().executeUpdate("DELETE FROM VTSTATS WHERE I_SCHH_TASK_SEQ = " + seq);
        }
        // The rollup must fail, and the summary must name step 3 as the one that failed.
        assertTrue(page.contains("Rollup Result</TD><TD ALIGN=RIGHT WIDTH=33%>Failed")
            && page.contains("Failed During Step</TD><TD ALIGN=RIGHT WIDTH=33%>3</TD>"), page);
    }

    @Test
    @Order(5)
    void preparesEachVolumeWithItsOwnTypeWhereItsLssAndNumberRunTogether() throws Exception {
        String sn = "98-00001";
        // Twenty-five times: the hours 0 to 23, then 00:00 again, since 24 % 24 is 0.
        Time[] hours = new Time[25];
        for (int h = 0; h < 25; h++) {
            hours[h] = Time.valueOf(h % 24 + ":00:00");
        }
        try (Connection db = suite.db(); Statement st = db.createStatement()) {
            st.executeUpdate("INSERT INTO VPVPD VALUES (99998, '" + sn + "', 0, 1024)");
            // Two volumes: LSS 1 with number 10, and LSS 11 with number 0. Written together, both
            // read 110, so only a rollup that keeps LSS and number apart gives each volume its own
            // type, T1 or T11.
            for (int[] v : new int[][] { { 1, 10 }, { 11, 0 } }) {
                st.executeUpdate("INSERT INTO VPCFG VALUES (99998, '" + sn + "', 0, 0, " + v[0] + ", '0', 'A', 0, 0, 1)");
                st.executeUpdate("INSERT INTO VPVOL VALUES (99998, '" + sn + "', " + v[0] + ", " + v[1] + ", 'T" + v[0] + "', 'A" + v[0] + "', '0')");
                st.executeUpdate("INSERT INTO VPCCH VALUES ('" + sn + "', 0, " + v[0] + ", '0', " + v[1] + ", 99998, 1,"
                    + " '2001-02-03', '10:10:00', '2001-02-03', '10:11:00', 60, 100, 1, 1, 1, 1, 1, 1)");
            }
        }
        // The rollup is called directly on the application's own database handle, which is
        // committed and dropped before the counts are read through the harness.
        Database db = APIFactory.getDatabase(false);
        Hashtable<String, Integer> list = new Hashtable<String, Integer>();
        list.put(sn, 99998);
        new VSXRollupVolume(writer()).rollupVolStats(db, sn, 99998, list, java.sql.Date.valueOf("2001-02-03"), 10, hours, new Vector());
        db.dbCommit(true);
        db.dbDrop();
        // The counts are taken before the cleanup and asserted after it, so the inserted rows are
        // removed even when a count is wrong.
        int lss1 = rows("SELECT COUNT(*) FROM VPHVOL WHERE I_MACH_IDX = 99998 AND I_LSS_NO = 1 AND C_VOL_TYPE = 'T1'");
        int lss11 = rows("SELECT COUNT(*) FROM VPHVOL WHERE I_MACH_IDX = 99998 AND I_LSS_NO = 11 AND C_VOL_TYPE = 'T11'");
        try (Connection c = suite.db(); Statement st = c.createStatement()) {
            for (String table : new String[] { "VPVPD", "VPCFG", "VPVOL", "VPCCH" }) {
                st.executeUpdate("DELETE FROM " + table + " WHERE M_MACH_SN = '" + sn + "'");
            }
            // The history tables are cleared by the same index.
            for (String table : new String[] { "VPHVOL", "VPHARCAC", "VPHADCAC", "VPHCLCAC" }) {
                st.executeUpdate("DELETE FROM " + table + " WHERE I_MACH_IDX = 99998");
            }
        }
        assertEquals(1, lss1);
        assertEquals(1, lss11);
    }

    /** The hour of the samples sent. */
    private static int hour() throws Exception {
        // The smallest start hour among the run's samples; a SQL NULL would read as 0.
        return rows("SELECT MIN(HOUR(PC_TIME_B)) FROM VPCCH WHERE P_TASK = " + run);
    }

    /** The first link of the page to the request. */
    private static String href(String page, String request) {
        // The request name must be followed by '&' or the closing quote, so a name that is the
        // prefix of another does not match. A missing link fails the test and prints the page.
        Matcher m = Pattern.compile("href=\"(/servlet/StorWatch\\?request=" + request + "[&\"][^\"]*)\"").matcher(page);
        assertTrue(m.find(), request + " in\n" + page);
        return m.group(1);
    }

    /** The address of the frame of the frameset. */
    private static String frame(String page, String name) {
        // Blanks in the frame's src are turned into %20 so the address can be requested as it
        // stands.
        Matcher m = Pattern.compile("<frame name=\"" + name + "\" src=\"([^\"]*)\"").matcher(page);
        assertTrue(m.find(), name + " in\n" + page);
        return m.group(1).replace(" ", "%20");
    }

    private static String show(String... form) {
        // The array is one longer than the arguments: "request" goes first, then the request name,
        // then the field name and value pairs.
        String[] fields = new String[form.length + 1];
        fields[0] = "request";
        System.arraycopy(form, 0, fields, 1, form.length);
        return admin.post("/servlet/StorWatch", fields).body();
    }

    /**
     * Holds cluster 1's address, user id and password from its newest VCLUA row, then the
     * collection path, port 80 and the serial number, in that order. The expert calls above take
     * this vector as the server.
     */
    private static Vector<Object> server(int vsmidx) throws Exception {
        Vector<Object> server = new Vector<Object>();
        try (Connection db = suite.db(); ResultSet rs = db.createStatement().executeQuery(
                "SELECT I_CLU_IP, I_CLU_USERID64, I_CLU_PASSWORD FROM VCLUA WHERE I_VSM_IDX = " + vsmidx
                + " AND I_CLU_NO = 1 ORDER BY I_TASK_SEQ_FIRST DESC")) {
            rs.next();
            server.add(rs.getString(1));
            server.add(rs.getString(2));
            server.add(rs.getString(3));
        }
        server.add("/cgi/ibminfotransfer");
        server.add(Integer.valueOf(80));
        server.add("75-12345");
        return server;
    }

    /**
     * A message writer for the VSXP prefix in the installed locale, reading the VSX message
     * bundle; every expert object created here gets a new one.
     */
    private static MessageWriter writer() {
        return ((MessagesAPI) APIFactory.getAPI("MessagesAPI")).createMessageWriter(APIFactory.getInstalledLocale(), "VSXP",
            "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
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
