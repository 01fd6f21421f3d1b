/*
 * Checks two setup requests made without signing on. One is config.jsp's META tags for the build
 * date and for the fixes found in the fixes folder. The other is the RestartStorWatch servlet's
 * refusal, which names the running operating system. The test creates the fixes folder itself and
 * deletes it afterwards.
 */
package COM.ibm.storage.storwatch.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;

/** Maintenance level and restart on the setup pages. */
class MaintenanceRestartTest {

    private final SuiteHarness suite = SuiteHarness.get();

    @Test
    void setupPageCarriesBuildDateAndAppliedFixes() throws Exception {
        // createDirectories does not fail when the folder already exists.
        Path fixes = suite.webRoot.resolve("StorWatch/fixes");
        Files.createDirectories(fixes);
        // Two files of one fix, another fix, and a file whose name names no fix.
        for (String f : new String[] { "ip22001.zip", "IP22001.txt", "ip22002.jar", "readme" })
            Files.writeString(fixes.resolve(f), "");
        try {
            String page = suite.newClient().get("/StorWatchConfig/config.jsp").body();
            assertTrue(page.contains("<META name=\"build-date\" content=\"2000-06-01\">"), page);
            Matcher m = Pattern.compile("<META name=\"ptfs-applied\" content=\"([^\"]*)\">").matcher(page);
            assertTrue(m.find(), page);
            // One upper-case name is expected per fix: ip22001.zip and IP22001.txt both count as
            // IP22001, and readme counts as none. Sorting makes the check independent of the order
            // the page lists them in.
            String[] applied = m.group(1).split(",");
            Arrays.sort(applied);
            assertEquals("[IP22001, IP22002]", Arrays.toString(applied));
        } finally {
            // Deletes every file first, because Files.delete refuses a folder that is not empty.
            for (Path f : Files.list(fixes).toList())
                Files.delete(f);
            Files.delete(fixes);
        }
    }

    @Test
    void restartIsRefusedOnThisSystem() {
        String page = suite.newClient().post("/servlet/RestartStorWatch").body();
        // The expected text is built from the os.name property, so the assertion does not depend
        // on which system runs it.
        assertTrue(page.contains("The StorWatch server cannot be restarted from this page on "
            + System.getProperty("os.name") + "; restart the web server."), page);
    }
}
