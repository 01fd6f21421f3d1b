/*
 * Builds an application package zip from the test resources, installs it through AddApplication,
 * and follows it through the application list, its table scripts, a server restart and the
 * navigation it adds, then deletes it. The order matters: the init script must run before the
 * TESTAPP table is queried, and the restart comes before the application's request is used. The
 * finally block deletes the package and restarts again, so the navigation check after it sees a
 * server started without the application.
 */
package COM.ibm.storage.storwatch.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;

/**
 * Applications setup: the test application (core.unittest.TestApplication,
 * package files under src/test/resources/testapp) is added from a zip on the server, runs its
 * table script, works after a restart, and is deleted again.
 */
class ApplicationsTest {

    @Test
    void addsRunsAndDeletesAnApplicationPackage() throws Exception {
        SuiteHarness suite = SuiteHarness.get();
        // The zip goes into a fresh temporary directory and is posted by its path, as fileLoc.
        Path zip = Files.createTempDirectory("apppkg").resolve("testapp.zip");
        Path source = Paths.get("src/test/resources/testapp");
        try (OutputStream out = Files.newOutputStream(zip); ZipOutputStream z = new ZipOutputStream(out);
             Stream<Path> files = Files.walk(source)) {
            z.putNextEntry(new ZipEntry("classes/"));   // empty: its classes are the suite's own
            // Only regular files are stored. Each entry name is relative to the resource folder
            // and uses forward slashes, so a Windows path a\b becomes the entry a/b.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                z.putNextEntry(new ZipEntry(source.relativize(f).toString().replace('\\', '/')));
                z.write(Files.readAllBytes(f));
            }
        }
        Client setup = suite.newClient();
        try {
            String page = setup.post("/servlet/AddApplication", "fileLoc", zip.toString()).body();
            assertTrue(page.contains("The application was added"), page);
            assertTrue(Files.exists(suite.webRoot.resolve("StorWatch/Apps/Test/install.record")));
            // A second add of the same package is refused by the application's name.
            page = setup.post("/servlet/AddApplication", "fileLoc", zip.toString()).body();
            assertTrue(page.contains("Application Test is already installed."), page);

            // The list names it through its bundle (TestBundle "appName").
            page = setup.get("/StorWatchConfig/apps.jsp").body();
            assertTrue(page.contains("<td>Test Application (Test)</td><td>1.0</td>"), page);

            page = setup.post("/servlet/AppTableScript", "subject", "Test", "script", "init").body();
            assertTrue(page.contains("Table script init completed."), page);
            // Both checks need init to have run: the CSWCS row for db.Test and the TESTAPP table.
            try (Connection db = suite.db(); ResultSet r = db.createStatement().executeQuery(
                     "SELECT X_CFG_DATA FROM CSWCS WHERE I_CFG_KEY = 'db.Test'")) {
                assertTrue(r.next());
                assertTrue(r.getString(1).startsWith("C "), r.getString(1));
                db.createStatement().executeQuery("SELECT N FROM TESTAPP").close();
            }

            // The restart comes before the first use of the request, so the request is served by a
            // newly started server.
            suite.restart();
            Client user = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
            // The same request is made twice, and the counter goes from 1 to 2, so state is kept
            // between the two calls.
            assertTrue(user.get("/servlet/StorWatch?request=TESTtestItem").body().contains("test data bean: 1"));
            page = user.get("/servlet/StorWatch?request=TESTtestItem").body();
            assertTrue(page.contains("test data bean: 2"), page);
            assertTrue(page.contains("?request=TESTtestItem\">Test menu item</a>"), page);

            page = setup.post("/servlet/AppTableScript", "subject", "Test", "script", "cleanup").body();
            assertTrue(page.contains("Table script cleanup completed."), page);
        } finally {
            // Runs even when an assertion fails, so the package does not stay installed; the
            // restart then starts the server without it.
            String page = setup.post("/servlet/DeleteApplication", "subject", "Test").body();
            assertTrue(page.contains("The application was deleted."), page);
            assertFalse(Files.exists(suite.webRoot.resolve("StorWatch/Apps/Test")));
            suite.restart();
        }
        // Counts matches: split with limit -1 keeps trailing empty parts, so n matches give n+1
        // parts, e.g. one match in "a Test menu item b" gives 2 parts, count 1. Zero means the
        // navigation tree no longer has the menu item.
        assertEquals(0, suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW)
            .get("/servlet/StorWatch?request=CORENavTree").body().split("Test menu item", -1).length - 1);
    }
}
