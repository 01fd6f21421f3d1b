/*
 * Tests the database settings form posted to BasicPropertiesUpdate, the connection test on
 * config.jsp, and the table setup run by posting dbsetupresults.jsp. Each test that saves other
 * settings puts the suite's own user, password and alias back in a finally block, because every
 * later request depends on the saved settings. The refusal test instead compares the properties
 * file before and after the post.
 */
package COM.ibm.storage.storwatch.core.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;
import COM.ibm.storage.storwatch.SuiteHarness.Page;

class SetupPagesTest {

    private final SuiteHarness suite = SuiteHarness.get();
    private final Client user = suite.newClient();

    /**
     * The parameter user hides the client field, so the field is reached as this.user.
     */
    private Page saveSettings(String user, String password, String alias) {
        return this.user.post("/servlet/BasicPropertiesUpdate", "dbuid", user, "dbupw", password, "dbalias", alias);
    }

    @Test
    void createsTheCoreTablesInANewDatabaseOnce() throws Exception {
        // The database lives in a db2 folder beside the web root and is opened in H2's DB2 mode;
        // NON_KEYWORDS lets YEAR and VALUE be used as plain identifiers.
        String alias = suite.webRoot.resolveSibling("db2").resolve("storwatch") + ";MODE=DB2;NON_KEYWORDS=YEAR,VALUE";
        try {
            assertTrue(saveSettings(SuiteHarness.DB_USER, SuiteHarness.DB_PW, alias).body()
                .contains("The database settings were saved"));
            assertTrue(user.get("/StorWatchConfig/config.jsp?action=test").body()
                .contains("The connection to the database succeeded"));
            // Posting the results page runs the setup; its output lists each statement, such as
            // CREATE TABLE CSWCS.
            Page results = user.post("/StorWatchConfig/dbsetupresults.jsp");
            assertTrue(results.body().contains("CREATE TABLE CSWCS"), results.body());
            assertTrue(results.body().contains("The database tables were set up"), results.body());
            // Connects directly with JDBC, not through the server, to read the level the setup
            // stored.
            try (Connection db = DriverManager.getConnection("jdbc:h2:" + alias, SuiteHarness.DB_USER, SuiteHarness.DB_PW);
                 ResultSet level = db.createStatement().executeQuery(
                     "SELECT X_CFG_DATA FROM CSWCS WHERE I_CFG_KEY = 'db.Vsx.level'")) {
                assertTrue(level.next());
                assertEquals("1.2.0", level.getString(1).trim());
            }
            // the tables exist now: each statement's error is shown, and the summary says so
            results = user.post("/StorWatchConfig/dbsetupresults.jsp");
            assertTrue(results.body().contains("already exists"), results.body());
            assertTrue(results.body().contains("Errors occurred"), results.body());
        } finally {
            saveSettings(SuiteHarness.DB_USER, SuiteHarness.DB_PW, suite.dbAlias);
        }
    }

    @Test
    void refusesSettingsWithoutPasswordAndKeepsTheFile() throws Exception {
        Path file = suite.webRoot.resolve("StorWatch/storwatch.properties");
        byte[] before = Files.readAllBytes(file);
        // A single blank counts as no password. Reading the file before and after shows the
        // refused post left its bytes unchanged.
        Page page = saveSettings(SuiteHarness.DB_USER, " ", suite.dbAlias);
        assertTrue(page.body().contains("Database password must be specified."), page.body());
        assertArrayEquals(before, Files.readAllBytes(file));
    }

    @Test
    void connectionTestReportsAWrongPassword() {
        try {
            // The wrong password is saved, not refused; only the connection test then reports it,
            // with the error text in the page.
            saveSettings(SuiteHarness.DB_USER, "wrong", suite.dbAlias);
            Page page = user.get("/StorWatchConfig/config.jsp?action=test");
            assertTrue(page.body().contains("A database error occurred"), page.body());
            assertTrue(page.body().contains("Wrong user name or password"), page.body());
        } finally {
            saveSettings(SuiteHarness.DB_USER, SuiteHarness.DB_PW, suite.dbAlias);
        }
    }
}
