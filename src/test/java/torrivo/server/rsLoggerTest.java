/*
 * Writes an activity entry of 1500 characters and a two-line long entry, then expects userLog to
 * return two entries, one for each call.
 */
package torrivo.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class rsLoggerTest {

    @TempDir
    Path dir;

    @Test
    void readsBackAnActivityEntryLongerThanItsFirstBuffer() throws Exception {
        rsLogger log = new rsLogger(dir.resolve("err").toString(), dir.resolve("act").toString(),
            dir.resolve("print").toString());
        log.addLogEntry(rsLogger.ACT_LOG, 'I', "x".repeat(1500));
        log.addLongLogEntry(rsLogger.ACT_LOG, 'I', "first\nsecond");
        assertEquals(2, log.userLog().length);
    }
}
