/*
 * One started server is shared by all tests, which send requests over the IPC link and check
 * response codes, the returned info objects and the data file that the server edits. No test order
 * is declared, and the tests change that shared file by adding a host or writing a new serial, so
 * each test checks only what its own steps leave.
 */
package torrivo.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torrivo.server.InfoServerProcess.request;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torrivo.info.ActionLists;
import torrivo.info.rsHostData;
import torrivo.info.rsTorrivo;

/** Requests through the IPC queue, as the web server's CGI sends them. */
class rsRequestTest {
    static final int get_logical_physical = 3, set = 65536;
    static final int auth_config = 4, auth_admin = 8;

    @TempDir
    static Path dir;
    static InfoServerProcess server;

    @BeforeAll
    static void start() throws Exception {
        server = InfoServerProcess.start(dir);
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    private static String data() throws Exception {
        return new String(Files.readAllBytes(dir.resolve("diskserver.txt")));
    }

    @Test
    void getReturnsACopyOfTheInfoObjects() throws Exception {
        rsResponse resp = request(get_logical_physical, null, false, 0);
        assertEquals(0, resp.responseCode());
        rsTorrivo info = resp.info();
        info.performLink();
        assertEquals("75-12345", info.vpd().serialNumber());
        assertEquals(2, info.numberOfLSSs());
        assertEquals(2, info.numberOfClusters());
        rsHostData prod = null;
        for (int i = 0; i < info.numberOfHosts(); i++)
            if (info.host(i).displayName().equals("aixprod"))
                prod = info.host(i);
        assertEquals(2, prod.volumeSet().numberOfVolumes());
        assertEquals(0x10, prod.volumeSet().volume(0).owner().owner().logicalAddress());
    }

    @Test
    void setIsRefusedWithoutEncryptionOrTheMatchingAuthority() throws Exception {
        // Each refusal differs from the accepted set in setIsAppliedToTheDiskServer, which is
        // encrypted with auth_config: first encryption is missing, then the authority is
        // auth_admin, and last the request is built by hand with setExSession(true).
        assertEquals(96, request(set, ActionLists.addScsiHost("refused"), false, auth_config).responseCode());
        assertEquals(95, request(set, ActionLists.addScsiHost("refused"), true, auth_admin).responseCode());
        rsRequest req = new rsRequest(set, "tester", "token");
        req.parms().addAll(ActionLists.addScsiHost("refused"));
        req.setAuthLevel(auth_config);
        req.setExSession(true);
        assertEquals(95, ((rsResponse)InfoServerProcess.send(req)).responseCode());
        // None of the three refused requests may have changed the data file.
        assertFalse(data().contains("refused"));
    }

    @Test
    void setIsAppliedToTheDiskServer() throws Exception {
        rsResponse resp = request(set, ActionLists.addScsiHost("newhost"), true, auth_config);
        assertEquals(0, resp.responseCode());
        assertEquals(0, resp.info().actionResult(0));
        assertTrue(data().contains("name=newhost type=0 attach=1"), data());
        // A second add of the same host name gets 27 as the result of its single action.
        assertEquals(27, request(set, ActionLists.addScsiHost("newhost"), true, auth_config).info().actionResult(0));
    }

    @Test
    void getOfChangedDataAnswers999AndUpdates() throws Exception {
        // The file is changed behind the server's back, so the next get answers 999, and later
        // gets return the new serial once the server has reread the file.
        Files.write(dir.resolve("diskserver.txt"), data().replace("serial=75-12345 ", "serial=75-99999 ").getBytes());
        rsResponse resp = request(1, null, false, 0);
        assertEquals(999, resp.responseCode());
        InfoServerProcess.waitFor(() -> serial().equals("75-99999"));
        assertEquals("75-99999", serial());
    }

    private static String serial() {
        try {
            return request(1, null, false, 0).info().vpd().serialNumber();
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    void refusedCompressedRequestStillGetsAnAnswer() {
        // a notify with a wrong token is answered without a response object
        assertNull(assertTimeoutPreemptively(Duration.ofSeconds(30),
            () -> InfoServerProcess.send(new rsRequest(0, "tester", "not the server's PID"))));
    }
}
