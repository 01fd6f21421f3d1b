/*
 * Drives the Monitor Database page as the administrator: it reads the form, posts new critical and
 * warning thresholds through SpaceMonitorSubmit, and checks both the page answered and the
 * CTHRESHOLD rows after the posts. One valid set is stored first. Four invalid sets are then
 * posted, and the rows are read again to show none of them was stored. The finally block posts the
 * starting values back, so later tests see the thresholds the page is expected to show first.
 */
package COM.ibm.storage.storwatch.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;

/** Database space: Monitor Database's page and its thresholds. */
class MonitorDatabaseTest {

    private final SuiteHarness suite = SuiteHarness.get();

    /**
     * Renders the CTHRESHOLD rows as METRIC=critical/warning, sorted by metric and joined by
     * single spaces, e.g. DBFREESPACE=30/200 DBFULLPCT=95/85. Each value is trimmed before it is
     * appended, and the outer trim drops the last space.
     */
    private String thresholds() throws Exception {
        try (Connection db = suite.db(); ResultSet r = db.createStatement().executeQuery(
                 "SELECT METRIC, CVALUE, WVALUE FROM CTHRESHOLD ORDER BY METRIC")) {
            StringBuilder s = new StringBuilder();
            while (r.next())
                s.append(r.getString(1).trim()).append('=').append(r.getString(2).trim()).append('/').append(r.getString(3).trim()).append(' ');
            return s.toString().trim();
        }
    }

    /**
     * Fields go in the order critical percentage, warning percentage, critical MB, warning MB; the
     * page the servlet answers with is returned.
     */
    private String submit(Client c, String cp, String wp, String cm, String wm) {
        return c.post("/servlet/SpaceMonitorSubmit", "criticalp", cp, "warningp", wp, "criticalm", cm, "warningm", wm).body();
    }

    @Test
    void showsTheSpaceAndChangesTheThresholdsWithinTheirRules() throws Exception {
        Client c = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        String page = c.get("/StorWatch/Apps/Core/template/monitorDatabase.jsp").body();
        assertTrue(page.contains("<tr><th>Database</th><td>storwatch</td></tr>"), page);
        assertTrue(page.contains("name=\"criticalp\" value=\"90\""), page);
        try {
            page = submit(c, "95", "85", "30", "200");
            assertTrue(page.contains("name=\"criticalm\" value=\"30\""), page);
            assertEquals("DBFREESPACE=30/200 DBFULLPCT=95/85", thresholds());

            // Each refused post answers with its message and keeps the entered value in the form,
            // e.g. 19 stays in criticalm.
            page = submit(c, "95", "85", "19", "200");
            assertTrue(page.contains("The critical free space must be at least 20 MB."), page);
            assertTrue(page.contains("name=\"criticalm\" value=\"19\""), page);
            page = submit(c, "80", "85", "30", "200");
            assertTrue(page.contains("The warning percentage must not be greater than the critical percentage."), page);
            page = submit(c, "95", "85", "30", "29");
            assertTrue(page.contains("The warning free space must not be less than the critical free space."), page);
            // The value is larger than any Java int, and the page reports it by its field label as
            // not a whole number, not with one of the rules that compare thresholds.
            page = submit(c, "95", "85", "99999999999", "200");
            assertTrue(page.contains("The value '99999999999' of Critical threshold (MB free) is not a whole number."), page);
            // None of the four refused posts changed the stored rows.
            assertEquals("DBFREESPACE=30/200 DBFULLPCT=95/85", thresholds());
        } finally {
            // Runs even after a failed assertion, so the test's values are never left for other
            // tests.
            submit(c, "90", "80", "20", "100");
        }
    }
}
