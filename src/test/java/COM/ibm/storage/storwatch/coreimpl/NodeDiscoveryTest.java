/*
 * Drives node discovery end to end through the servlet pages. discover() starts DeviceStandIn with
 * two services, defines a management scope for the loopback address naming their ports, builds
 * node group ndGroup, saves a one-time discovery schedule and waits for its run. The ordered tests
 * then read the stored scope, the recorded node and services, the summary report, the launch page,
 * and a second run after the scope is narrowed. The static fields carry the client, the scope's
 * Finish page and the first run from setup into the tests. The @Order values must therefore stay
 * in sequence, and the last test leaves the scope narrowed.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;
import COM.ibm.storage.storwatch.SuiteHarness.Page;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.TaskSummaryHelper;
import standin.DeviceStandIn;

/**
 * Node discovery as a user runs it: the management scope (127.0.0.1 and the ports of the device
 * stand-in's tape library and peer-to-peer specialist), a node group, a discovery scheduled on
 * its page and run by the scheduler, its report, and the launch page of the services found.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NodeDiscoveryTest {

    private static final SuiteHarness suite = SuiteHarness.get();
    /**
     * Started once in discover() and stopped in stopDevices(). The ports used by the scope and the
     * assertions are always read back through port("library") and port("ptp").
     */
    private static DeviceStandIn devices;
    private static Client c;
    private static Page finish;
    /**
     * The first discovery run. Its seq selects the CSRVH, CNGRH and CDSTT rows and is the lower
     * bound when the last test waits for the next run.
     */
    private static Schedules.Run run;

    /**
     * Replaces the whole scope in the wizard order RemoveAll, Add, Confirm, Finish, and returns
     * the Finish page. The services string lists type:port pairs, and the seven other service
     * types are appended with empty ports.
     */
    private static Page scope(String services) {
        c.post("/servlet/StorWatch", "request", "COREDefineMgmtScope", "action", "RemoveAll");
        // The address is given as four separate octet fields.
        c.post("/servlet/StorWatch", "request", "COREDefineMgmtScope", "action", "Add", "ipField0", "127",
            "ipField1", "0", "ipField2", "0", "ipField3", "1", "services", services + ";ES:;AS:;SM:;EX:;TS:;NS:;AJ:");
        c.post("/servlet/StorWatch", "request", "COREDefineMgmtScope", "action", "Confirm");
        return c.post("/servlet/StorWatch", "request", "COREDefineMgmtScope", "action", "Finish");
    }

    /**
     * Runs a query on a fresh connection and returns each row as its columns joined by single
     * spaces, for example GS and its port become "GS <port>". A SQL NULL appears as the text null,
     * because StringBuilder appends a null String that way. An empty column leaves a trailing
     * space, as in the OUTOFSCOPE row of the last test.
     */
    private static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection db = suite.db(); ResultSet rs = db.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? " " : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @BeforeAll
    static void discover() throws Exception {
        // The ports are not taken from these arguments; they are read back with devices.port.
        devices = DeviceStandIn.start(Paths.get("stubs/standin/data"), "library=0", "ptp=0");
        c = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        c.get("/servlet/StorWatch?request=COREDefineMgmtScope");
        finish = scope("LS:" + devices.port("library") + ";GS:" + devices.port("ptp"));

        // Node group creation takes three posts: NGcreate, then NGaddIP with the range whose last
        // octet is 1-2, then NGaddNG with the same name and description.
        c.post("/servlet/StorWatch", "request", "CORENodeGroup", "NGfunc", "NGcreate");
        c.post("/servlet/StorWatch", "request", "CORENodeGroup", "NGfunc", "NGaddIP", "createName", "ndGroup",
            "createDesc", "loopback", "IP1", "127", "IP2", "0", "IP3", "0", "IP4", "1-2");
        c.post("/servlet/StorWatch", "request", "CORENodeGroup", "NGfunc", "NGaddNG", "createName", "ndGroup",
            "createDesc", "loopback");

        // Saves a new (isNew Y) one-time schedule ndTest that starts now; the answer must carry
        // HSWC0363I. awaitRun with lower bound 0 then waits for the first ended NDT run of it.
        assertTrue(Schedules.runOnceNow(c, "CORENodeDiscovery", "Y", "ndTest", "").body().contains("HSWC0363I"));
        run = Schedules.awaitRun(suite, "NDT", "ndTest", 0);
    }

    @AfterAll
    static void stopDevices() {
        devices.stop();
    }

    @Test
    @Order(1)
    void theScopeIsStoredAndLeadsOnToTheDiscoverySchedule() throws Exception {
        // The Finish page must lead on to Node Discovery. CSIPA must then hold one address, and
        // CSSTY one row per service given a port, with GS before LS from the ORDER BY.
        assertTrue(finish.body().contains("<h1>Node Discovery</h1>"), finish.body());
        assertEquals(List.of("127.0.0.1"), rows("SELECT I_IP_ADDR FROM CSIPA"));
        assertEquals(List.of("GS " + devices.port("ptp"), "LS " + devices.port("library")),
            rows("SELECT * FROM CSSTY ORDER BY C_SERVICE_TYPE"));
    }

    @Test
    @Order(2)
    void theDiscoveryRecordsTheNodeAndTheServicesOfTheStandIn() throws Exception {
        // awaitRun returns only rows whose status is no longer AC, and the first run must have
        // ended as CM.
        assertEquals("CM", run.status());
        List<String> node = rows("SELECT I_NODE_ENTITY, I_IP_ADDR FROM CNODE");
        assertEquals(1, node.size());
        // The node's entity id is not known in advance, so it is taken from the first column of
        // the single CNODE row and used in the expected rows below.
        String entity = node.get(0).split(" ")[0];
        // Each service row reads entity, type, port, status AC, protocol H and the version the
        // device reports, with GS before LS.
        assertEquals(List.of(entity + " GS " + devices.port("ptp") + " AC H 2.2.0",
                entity + " LS " + devices.port("library") + " AC H 4.1.0"),
            rows("SELECT I_NODE_ENTITY, C_SERVICE_TYPE, N_PORT, C_SERV_TYPE_STATUS, C_PROTOCOL, I_SERVICE_VERSION "
                + "FROM CSRVH WHERE I_SCHH_TASK_SEQ = " + run.seq() + " ORDER BY C_SERVICE_TYPE"));
        assertEquals(List.of(entity + " ndGroup"),
            rows("SELECT I_NODE_ENTITY, I_NODE_GROUP FROM CNGRH WHERE I_SCHH_TASK_SEQ = " + run.seq()));
        // The expected row 1 2 1 2 follows the SELECT's column order: one node tried, two services
        // per node, one active node, two active services.
        assertEquals(List.of("1 2 1 2"), rows("SELECT N_NODES_TRIED, N_SERVICES_PER, N_ACTIVE_NODES, "
            + "N_ACTIVE_SERVICES FROM CDSTT WHERE I_SCHH_TASK_SEQ = " + run.seq()));
    }

    @Test
    @Order(3)
    void theSummaryHelperReportsTheRunAndShowsTheErrorPanelForABadRun() throws Exception {
        RegistrationAPI reg = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");
        // Loads the summary helper class registered for NDT and builds it through its no-argument
        // constructor.
        TaskSummaryHelper report = (TaskSummaryHelper) reg.getTaskSumHelper("NDT").getDeclaredConstructor().newInstance();
        // A dynamic proxy implements Context: getBUILocale returns Locale.US and every other
        // method returns null. A method with a primitive return type would therefore fail if the
        // helper called it.
        Context ctx = (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
            (proxy, method, args) -> method.getName().equals("getBUILocale") ? Locale.US : null);
        Properties task = new Properties();
        task.put("SeqNum", Integer.toString(run.seq()));
        task.put("TraceReport", "");
        // Runs of whitespace are collapsed to single spaces, so the cell sequences below match
        // whatever line breaks the report uses.
        String html = report.displayTask(task, ctx).getProperty("content").replaceAll("\\s+", " ");
        // The doubled percent signs are matched literally as the helper writes them.
        assertTrue(html.contains("Number of Nodes Tried</TD><TD ALIGN=RIGHT WIDTH=20%%>1</TD>"), html);
        assertTrue(html.contains("Magstar 3494 Tape Library Specialist</TD><TD ALIGN=LEFT WIDTH=20%%>Active</TD>"
            + "<TD ALIGN=RIGHT WIDTH=20%%>1</TD>"), html);

        // A sequence number that is not an integer makes the helper meet a NumberFormatException.
        // displayTask still returns, and the exception is shown in its severity4 Java Exception
        // panel.
        task.put("SeqNum", "last");
        html = report.displayTask(task, ctx).getProperty("content");
        assertTrue(html.contains("<p class=\"severity4\">Java Exception</p>")
            && html.contains("java.lang.NumberFormatException"), html);
    }

    @Test
    @Order(4)
    void theLaunchPageLinksTheServicesFoundToTheirWebInterface() throws Exception {
        // The launch page offers the service types found and the node groups, here LS and ndGroup.
        Page page = c.get("/servlet/StorWatch?request=CORELaunch");
        assertTrue(page.body().contains("<option value=\"LS\">Magstar 3494 Tape Library Specialist</option>")
            && page.body().contains("<option>ndGroup</option>"), page.body());

        // Viewing LS in ndGroup must link to the library's port on localhost and must not mention
        // the ptp port.
        page = c.post("/servlet/StorWatch", "request", "CORELaunch", "action", "View", "ServiceType", "LS",
            "NodeGroup", "ndGroup");
        String link = "http://localhost:" + devices.port("library");
        assertTrue(page.body().contains("<a href=\"" + link + "\"") && !page.body().contains(":" + devices.port("ptp")),
            page.body());
        // Following the link with a plain HttpClient shows that it reaches the device's home page.
        String home = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(link)).build(),
            HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(home.contains("Magstar 3494 Tape Library Specialist"), home);

        // Without a service type or a node group, the view links both services.
        page = c.post("/servlet/StorWatch", "request", "CORELaunch", "action", "View");
        assertTrue(page.body().contains(link) && page.body().contains("http://localhost:" + devices.port("ptp")),
            page.body());
    }

    @Test
    @Order(5)
    void aServiceTakenOutOfTheScopeIsRecordedAsOutOfScopeByTheNextRun() throws Exception {
        // Narrows the scope to LS alone: GS keeps its type but gets no port.
        scope("LS:" + devices.port("library") + ";GS:");
        // isNew N saves over the existing ndTest schedule rather than adding another. awaitRun,
        // with the first run's seq as lower bound, then picks up only the new run.
        Page page = Schedules.runOnceNow(c, "CORENodeDiscovery", "N", "ndTest", "");
        assertTrue(page.body().contains("HSWC0363I"), page.body());
        Schedules.Run next = Schedules.awaitRun(suite, "NDT", "ndTest", run.seq());
        // GS is now recorded as OUTOFSCOPE with an empty version, which leaves rows()'s trailing
        // space. These rows omit the entity and protocol columns.
        assertEquals(List.of("GS " + devices.port("ptp") + " OUTOFSCOPE ",
                "LS " + devices.port("library") + " AC 4.1.0"),
            rows("SELECT C_SERVICE_TYPE, N_PORT, C_SERV_TYPE_STATUS, I_SERVICE_VERSION FROM CSRVH "
                + "WHERE I_SCHH_TASK_SEQ = " + next.seq() + " ORDER BY C_SERVICE_TYPE"));
    }
}
