/*
 * Requests the core's status, table-comment, agent-services and help pages and checks fixed
 * fragments of their HTML. Most requests go through the signed-on admin. The table-comment report
 * is fetched by a client made without signOn, which follows the URL the servlet's script sends it
 * to. Its failure path is forced by moving the report definition aside and then back.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;

/** Status, table comments, agent services and help. */
class CorePagesTest {

    private final SuiteHarness suite = SuiteHarness.get();
    private final Client admin = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);

    @Test
    void showsTheStatusOfTheSuite() {
        String page = admin.get("/servlet/StorWatch?request=COREStatus").body();
        assertTrue(page.contains("<h1>View Status</h1>") && page.contains("Server started:</td><td>"), page);
        // The admin of this test is signed on, so the count starts with a digit from 1 to 9.
        assertTrue(Pattern.compile("Users signed on:</td><td>[1-9]").matcher(page).find(), page);
    }

    @Test
    void listsTheTableCommentsAndTheColumnsOfATable() {
        String page = admin.get("/servlet/StorWatch?request=CORETableComments").body();
        assertTrue(page.contains("tableName=CUSRS'>CUSRS</A></td><td>StorWatch core user table</td>"), page);
        page = admin.get("/servlet/StorWatch?request=CORETableComments&tableName=CUSRS").body();
        assertTrue(page.contains("<td>I_USER</td>"), page);
        // The table name is matched as written: lower-case cusrs shows no columns.
        page = admin.get("/servlet/StorWatch?request=CORETableComments&tableName=cusrs").body();
        assertFalse(page.contains("<td>I_USER</td>"), page);
    }

    @Test
    void writesTheTableCommentsReportOrTheReasonItFailed() throws Exception {
        Client c = suite.newClient();
        // The servlet answers with a script that sets window.location; the test follows that URL
        // itself.
        Matcher url = Pattern.compile("window.location = '([^']*)'").matcher(c.get("/servlet/DisplayDBTableComments").body());
        assertTrue(url.find());
        assertTrue(c.get(url.group(1)).body().contains("<td>CUSRS</td><td>StorWatch core user table</td><td>I_USER</td>"));

        Path rpt = suite.webRoot.resolve("StorWatch/Apps/Core/template/DBTables.rpt");
        Path aside = rpt.resolveSibling("DBTables.rpt.aside");
        // Moved aside rather than deleted, and moved back in finally, so the report file is back
        // in place even if the assertion fails.
        Files.move(rpt, aside);
        try {
            assertTrue(c.get("/servlet/DisplayDBTableComments").body().contains("Cannot read report definition"));
        } finally {
            Files.move(aside, rpt);
        }
    }

    @Test
    void showsTheAgentServicesPage() {
        String page = admin.get("/servlet/StorWatch?request=COREAgentServices").body();
        assertTrue(page.contains("<h1>Agent Services</h1>") && page.contains("Ready"), page);
    }

    @Test
    void writesTheHelpNavigationAndShowsAHelpPage() throws Exception {
        // The navigation file is read straight from the web root, not through a request.
        String nav = Files.readString(suite.webRoot.resolve("StorWatch/Apps/Navtext_taskhelp_.nav"));
        assertTrue(nav.contains("<2>Introduction<F4><Core/NLS/help/core_intro.html>"), nav);
        // The help page must show both the topic's own heading and a link to another help file.
        String page = admin.get("/StorWatch/Apps/sw_Help.jsp?SWapp=Core&SWtype=t&SWfn=core_intro.html").body();
        assertTrue(page.contains("<a href=\"/StorWatch/Apps/Core/NLS/help/core_contact.html\">Contact</a>"), page);
        assertTrue(page.contains("<h1>Introduction</h1>"), page);
    }
}
