/*
 * Runs a receiver in this JVM, starts the server, and turns the offload on with a set request that
 * names the receiver's port. The activity log must then report that receiver and the frequency. A
 * second set request with a new frequency must reach the receiver as statistics whose
 * configuration changes carry that frequency, and the log must then report success.
 */
package torrivo.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torrivo.server.InfoServerProcess.request;

import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import torrivo.info.ActionLists;
import torrivo.info.rsPerfStats;

/** The statistics offload, turned on by a set request, to a receiver on loopback. */
class rsDataCollectorTest {
    @TempDir
    Path dir;

    @Test
    void offloadSendsStatisticsToTheReceiverAsked() throws Exception {
        // A Vector is used because the receiver thread adds to it while the test thread reads it.
        Vector<Object> received = new Vector<Object>();
        rsDataReceiver receiver = new rsDataReceiver(new rsInfoProvider() {
            public Object processRequest(Object obj) {
                received.add(obj);
                return "received";
            }
            public void errorNotification(int iError, Exception x) {
            }
        }, 0, 5);
        receiver.setServerTimeOut(1000);
        new Thread(receiver).start();
        // The port is known only after the receiver thread has set it, and the set request needs
        // it.
        InfoServerProcess.waitFor(() -> receiver.currentPort() != 0);
        try (InfoServerProcess server = InfoServerProcess.start(dir)) {
            int iPort = receiver.currentPort();
            assertEquals(0, request(65536, ActionLists.offload(true, "127.0.0.1", iPort, 60), true, 4).responseCode());
            String strActive = "3301: Data Collection activated.  Receiver: 127.0.0.1:" + iPort + ", Frequency: 60";
            InfoServerProcess.waitFor(() -> server.log("wuiActivity").contains(strActive));
            assertTrue(server.log("wuiActivity").contains(strActive), server.log("wuiActivity"));

            // a change of the frequency is announced to the receiver at once
            assertEquals(0, request(65536, ActionLists.offload(true, "127.0.0.1", iPort, 120), true, 4).responseCode());
            InfoServerProcess.waitFor(() -> announced(received, 120));
            assertTrue(announced(received, 120), received.toString());
            InfoServerProcess.waitFor(() -> server.log("wuiActivity").contains("3303:"));
            assertTrue(server.log("wuiActivity").contains("3303: Data Collection successful."));
        } finally {
            // The receiver is shut down in finally so that a failed assertion does not leave its
            // thread running.
            receiver.shutdown();
        }
    }

    // Has the receiver got statistics announcing the given frequency? (Statistics offloaded at
    // the start of a period carry no configuration.)
    private static boolean announced(Vector<Object> received, int iFrequency) {
        // toArray takes a snapshot, so the receiver thread can keep adding while the scan runs.
        for (Object obj : received.toArray())
            if (((rsPerfStats)obj).getConfigChanges() != null
                && ((rsPerfStats)obj).getConfigChanges().frequency() == iFrequency)
                return true;
        return false;
    }
}
