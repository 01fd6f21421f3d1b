/*
 * Exercises the role pages through an administrator client. It covers adding, listing, viewing,
 * modifying and deleting a role; refusing a name that starts with a digit; and refusing changes
 * from a user holding only EndUser. It also lists roles whose rows are inserted by SQL, one with a
 * NULL description and one with an authority code no application registered. Each test uses its
 * own role names.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;

class RolesTest {

    private final SuiteHarness suite = SuiteHarness.get();
    /**
     * Signed on in the field initializer, so each test instance JUnit creates holds its own
     * administrator session.
     */
    private final Client admin = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);

    @Test
    void addsListsViewsModifiesAndDeletesARole() {
        String page = admin.get("/servlet/StorWatch?request=COREAddRole").body();
        assertTrue(page.contains("<option value=\"FO\">Force Off Active Users</option>"), page);
        // userAuthString passes authority codes comma separated. The answer must list Rjob next to
        // Manager, whose authorities cell shows *.
        page = admin.post("/servlet/StorWatch", "request", "COREAddRole", "roleName", "Rjob", "roleDescription", "Job role",
            "userAuthString", "FO,LW").body();
        assertTrue(page.contains("HSWC1750I Role 'Rjob' has been defined."), page);
        assertTrue(page.contains("subject=Manager\">Manager</a></td>\n<td>Manager</td><td>*</td>"), page);
        assertTrue(page.contains("subject=Rjob\">Rjob</a></td>\n<td>Job role</td><td></td>"), page);

        // The view lists the names of the role's authorities, each followed by <br>.
        page = admin.get("/servlet/StorWatch?request=COREViewRole&subject=Rjob&returnPanel=x").body();
        assertTrue(page.contains("Force Off Active Users<br>Launch Web Interfaces<br>"), page);

        page = admin.get("/servlet/StorWatch?request=COREModifyRole&subject=Rjob").body();
        assertTrue(page.contains("<option value=\"LW\" selected>"), page);
        // Modify posts AU alone as userAuthorizations, and the delete page afterwards lists AU
        // Authorize Other Users.
        page = admin.post("/servlet/StorWatch", "request", "COREModifyRole", "roleName", "Rjob", "roleDescription", "Changed",
            "userAuthorizations", "AU").body();
        assertTrue(page.contains("HSWC1752I") && page.contains("<td>Changed</td>"), page);

        page = admin.get("/servlet/StorWatch?request=COREDeleteRoles&subject=Rjob").body();
        assertTrue(page.contains("AU Authorize Other Users<br>"), page);
        // Posting the delete form confirms it, and the returned role list no longer links Rjob.
        page = admin.post("/servlet/StorWatch", "request", "COREDeleteRoles", "roleName", "Rjob", "roleDescription", "Changed").body();
        assertTrue(page.contains("HSWC1751I Role 'Rjob' has been deleted."), page);
        assertFalse(page.contains("subject=Rjob\""), page);
    }

    @Test
    void refusesARoleNameThatDoesNotStartWithALetter() {
        String page = admin.post("/servlet/StorWatch", "request", "COREAddRole", "roleName", "9role",
            "roleDescription", "Bad", "userAuthString", "DR").body();
        // The refused form comes back with the chosen authority DR still selected.
        assertTrue(page.contains("HSWC1755E") && page.contains("<option value=\"DR\" selected>"), page);
    }

    @Test
    void aUserWithoutAuthorityDRAddsModifiesAndDeletesNoRole() throws Exception {
        // The administrator creates Rkeep and the user rview, who holds only the EndUser role.
        admin.post("/servlet/StorWatch", "request", "COREAddRole", "roleName", "Rkeep", "roleDescription", "Kept",
            "userAuthString", "FO");
        admin.post("/servlet/StorWatch", "request", "COREAddUser", "userID", "rview", "userName", "R", "password", "rview1",
            "verifyPassword", "rview1", "expirationDate", "12/31/2030", "roleString", "EndUser");
        Client user = suite.signOn("rview", "rview1");
        // The delete attempt must be answered with HSWC1758W, and the list must still show Rkeep
        // with its description.
        String page = user.post("/servlet/StorWatch", "request", "COREDeleteRoles", "roleName", "Rkeep",
            "roleDescription", "Kept", "HA_Severity", "0").body();
        assertTrue(page.contains("HSWC1758W") && page.contains("subject=Rkeep\">Rkeep</a></td>\n<td>Kept</td>"), page);
        // The modify and add attempts are not checked on their own answers. The administrator's
        // role list afterwards must still show Kept and no link to Rnew.
        user.post("/servlet/StorWatch", "request", "COREModifyRole", "roleName", "Rkeep", "roleDescription", "Changed",
            "userAuthorizations", "AU");
        user.post("/servlet/StorWatch", "request", "COREAddRole", "roleName", "Rnew", "roleDescription", "New",
            "userAuthString", "AU");
        page = admin.get("/servlet/StorWatch?request=COREDefineRole").body();
        assertTrue(page.contains("<td>Kept</td>") && !page.contains("subject=Rnew\""), page);
    }

    @Test
    void listsARoleStoredWithoutADescription() throws Exception {
        try (Connection db = suite.db(); Statement st = db.createStatement()) {
            // The NULL description can only come from SQL here. The row is deleted again before
            // the assertion runs, so it does not remain if the check fails.
            st.executeUpdate("INSERT INTO CURLE (I_USER_ROLE, X_ROLE_DESC, D_LAST_UPDATE, I_LAST_UPDATE)"
                + " VALUES ('Rblank', NULL, CURRENT_TIMESTAMP, 'admin')");
        }
        String page = admin.get("/servlet/StorWatch?request=COREDefineRole").body();
        try (Connection db = suite.db(); Statement st = db.createStatement()) {
            st.executeUpdate("DELETE FROM CURLE WHERE I_USER_ROLE = 'Rblank'");
        }
        // A NULL description must show as an empty cell.
        assertTrue(page.contains("subject=Rblank\">Rblank</a></td>\n<td></td>"), page);
    }

    @Test
    void viewsARoleWithAnAuthorityNoApplicationRegistered() throws Exception {
        admin.post("/servlet/StorWatch", "request", "COREAddRole", "roleName", "Rfree", "roleDescription", "Free",
            "userAuthString", "DG");
        try (Connection db = suite.db(); Statement st = db.createStatement()) {
            // Adds code ZZ straight into CURTA. The view must still list the role's registered
            // authority DG as Define Node Groups.
            st.executeUpdate("INSERT INTO CURTA (I_USER_ROLE, C_AUTH_FUNC) VALUES ('Rfree', 'ZZ')");
        }
        String page = admin.get("/servlet/StorWatch?request=COREViewRole&subject=Rfree").body();
        assertTrue(page.contains("Define Node Groups<br>"), page);
    }
}
