/*
 * Starts one server for the whole class with a service interval of 6, then runs the ordered tests
 * against it, each one relying on the state the previous one left: log switch, data reload,
 * restart, and shutdown last. Under OrderAnnotation, the help test without @Order runs after the
 * numbered ones, so its usage text is read with the server already stopped.
 */
package torrivo.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torrivo.server.InfoServerProcess.command;
import static torrivo.server.InfoServerProcess.waitFor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The main server and the control commands against it, as the README runs them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class rsInfoServerTest {
    @TempDir
    static Path dir;
    static InfoServerProcess server;

    @BeforeAll
    static void start() throws Exception {
        // A log file with an old date in its name is written before start, so the first test can
        // check that start removed it.
        Files.write(dir.resolve("wuiErrors.20000101"), "old\n".getBytes());
        // The interval given here is the value the print test expects to read back as 6.
        server = InfoServerProcess.start(dir, "-setServiceInterval", "6");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    @Test
    @Order(1)
    void startsLoadsAndLogsPurgingOldLogs() {
        assertTrue(server.output().contains("2002:"), server.output());
        assertTrue(server.log("wuiActivity").contains("3003: * The Information Server has been activated"));
        assertTrue(server.log("wuiActivity").contains("3410:   Obtaining configuration data."));
        assertTrue(server.log("wuiErrors").contains("Setting InfoStatus to 2 (running)"));
        assertFalse(Files.exists(dir.resolve("wuiErrors.20000101")));
    }

    @Test
    @Order(2)
    void printsParametersAndStatistics() {
        String out = command("-print", "parms", "stats");
        assertTrue(out.contains("InfoServer Process ID: " + server.process.pid()), out);
        assertTrue(out.contains("Service Interval: 6."), out);
        assertTrue(out.contains("InfoServer Statistics:"), out);
    }

    @Test
    @Order(3)
    void setActivityLogSwitchesTheLogAndRefusesABadName() throws Exception {
        // A base path under a directory that does not exist must be refused with error 1202, and
        // the next call then uses a valid base.
        String out = command("-setActivityLog", dir.resolve("missing").resolve("act").toString());
        assertTrue(out.contains("Error 1202: Invalid argument for the -setActivityLog parameter"), out);
        assertTrue(command("-setActivityLog", dir.resolve("act").toString()).contains("2010:"));
        Path act = dir.resolve("act." + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        waitFor(() -> Files.exists(act));
        // A further command makes the server write a client request entry, which must now appear
        // in the switched log.
        command("-print", "stats");
        waitFor(() -> server.log("act").contains("3001: Client request 0"));
        assertTrue(server.log("act").contains("3001: Client request 0"), server.log("act"));
    }

    @Test
    @Order(4)
    void initReloadsTheChangedDiskServerData() throws Exception {
        Path data = dir.resolve("diskserver.txt");
        // This appends a fifth volume to LSS 0x10; since the wait below expects 5, the copied data
        // file must hold four volumes there.
        Files.write(data, (new String(Files.readAllBytes(data))
            + "volume lss=0x10 group=0 number=4 type=0 sectors=9765632\n").getBytes());
        assertTrue(command("-init", "logical").contains("2010:"));
        // The count is polled with fresh requests until the added volume shows up.
        waitFor(() -> logicalVolumes() == 5);
        assertTrue(logicalVolumes() == 5);
    }

    // Volumes of LSS 0x10 as a client gets them.
    private static int logicalVolumes() {
        try {
            // performLink is called before the LSS list is read, and any exception yields -1,
            // which no poll accepts, so the wait goes on.
            rsResponse resp = InfoServerProcess.request(1, null, true, 0);
            resp.info().performLink();
            for (int i = 0; i < resp.info().numberOfLSSs(); i++)
                if (resp.info().lss(i).logicalAddress() == 0x10)
                    return resp.info().lss(i).numberOfVolumes();
        } catch (Exception e) {
        }
        return -1;
    }

    @Test
    @Order(5)
    void restartComesBackWithTheNewServiceInterval() throws Exception {
        assertTrue(command("-setServiceInterval", "60").contains("2010:"));
        // The restarted server writes to the same server.out, so the new interval is looked for in
        // the whole output.
        command("-restart");
        waitFor(() -> server.output().contains("Service Interval: 60"));
        assertTrue(server.output().contains("2008: The Information Server is restarting"), server.output());
        assertTrue(server.output().contains("Service Interval: 60"), server.output());
    }

    @Test
    @Order(6)
    void shutdownEndsTheServerAndLaterCommandsFindNone() throws Exception {
        command("-shutdown");
        waitFor(() -> !server.process.isAlive());
        assertFalse(server.process.isAlive());
        assertTrue(server.output().contains("2007: ... the Information Server has ended."));
        // With the process gone, a print command must answer with 2011:.
        assertTrue(command("-print", "parms").contains("2011:"));
    }

    @Test
    void helpShowsTheUsageOfEachCommand() {
        String out = command("-h");
        assertTrue(out.contains("-setErrorLog f\n      switches the error log to the specified file name."), out);
        assertTrue(out.contains("-shutdown\n      stops the server"), out);
    }
}
