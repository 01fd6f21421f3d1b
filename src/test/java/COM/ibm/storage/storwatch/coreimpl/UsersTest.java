/*
 * Drives the user administration pages of the application's servlet over HTTP as signed-on clients
 * and checks the returned HTML for message codes, links and form fields. Each test creates its
 * users through addUser, which posts the add form as the administrator, and then works through the
 * list, view, modify and delete requests in turn. One test also reads the user table directly
 * through the harness's database connection. All tests share the suite harness, and the
 * administrator signs on again for every test instance.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;

class UsersTest {

    private final SuiteHarness suite = SuiteHarness.get();
    /**
     * JUnit Jupiter creates a new instance for each test method, so every test signs the
     * administrator on afresh, while SuiteHarness.get() returns the suite they all share.
     */
    private final Client admin = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);

    /**
     * Posts the add form with the same password in both password fields, a fixed future expiration
     * date, the display name "User " plus the id and a mail address built from the id. It returns
     * the page body, and callers look in it for message codes.
     */
    private String addUser(String uid, String pw, String role) {
        return admin.post("/servlet/StorWatch", "request", "COREAddUser", "userID", uid, "userName", "User " + uid,
            "eMail", uid + "@example.com", "password", pw, "verifyPassword", pw, "expirationDate", "12/31/2030",
            "roleString", role).body();
    }

    @Test
    void addsListsViewsModifiesAndDeletesAUser() {
        String page = addUser("ujob", "ujob1", "EndUser");
        assertTrue(page.contains("HSWC1730I UserID 'ujob' has been added."), page);
        // The list page writes the ampersand of the modify link as &amp;, so the check looks for
        // the escaped form.
        assertTrue(admin.get("/servlet/StorWatch?request=COREUserAuth").body()
            .contains("request=COREModifyUser&amp;subject=ujob\">"));

        // subject is read as a parameter, so what follows it in the query is not part of the user id
        page = admin.get("/servlet/StorWatch?request=COREViewUser&subject=ujob&returnPanel=COREActiveUsers").body();
        // The view shows the name addUser built, the expiration date and the role, and its back
        // link follows the returnPanel parameter.
        assertTrue(page.contains("<td>User ujob</td>") && page.contains("12/31/2030") && page.contains("EndUser<br>"), page);
        assertTrue(page.contains("request=COREActiveUsers\""), page);

        page = admin.get("/servlet/StorWatch?request=COREModifyUser&subject=ujob").body();
        // The modify form names its fields with a trailing underscore and fills them from the
        // stored user, which is why the modify post below uses the underscored names.
        assertTrue(page.contains("name=\"expirationDate_\" maxlength=\"10\" value=\"12/31/2030\""), page);
        page = admin.post("/servlet/StorWatch", "request", "COREModifyUser", "userID_", "ujob", "userName_", "Renamed",
            "password_", "ujob2", "verifyPassword_", "ujob2", "expirationDate_", "01/31/2031", "roleString_", "Manager").body();
        assertTrue(page.contains("HSWC1732I") && page.contains("<td>Renamed</td><td>Manager</td>"), page);
        assertTrue(admin.get("/servlet/StorWatch?request=COREViewActiveUser&subject=ujob").body().contains("<td>Renamed</td>"));

        // A GET only shows the confirmation form carrying the user id; the POST that follows is
        // what deletes.
        page = admin.get("/servlet/StorWatch?request=COREDeleteUser&subject=ujob").body();
        assertTrue(page.contains("name=\"userID\" value=\"ujob\"") && page.contains("type=\"submit\""), page);
        page = admin.post("/servlet/StorWatch", "request", "COREDeleteUser", "userID", "ujob", "userName", "Renamed").body();
        assertTrue(page.contains("HSWC1731I UserID 'ujob' has been deleted."), page);
        // The page after the delete lists the remaining users, so no link to ujob may be left.
        assertFalse(page.contains("subject=ujob\""), page);
    }

    @Test
    void refusesUserIdsAndDatesAgainstTheRules() {
        // Each malformed id draws its own message code: one containing a blank, one containing a
        // punctuation mark, and one starting with a digit.
        assertTrue(addUser("u j", "pw1", "EndUser").contains("HSWC1734E"));
        assertTrue(addUser("uj!", "pw1", "EndUser").contains("HSWC1736E"));
        assertTrue(addUser("1uj", "pw1", "EndUser").contains("HSWC1735E"));
        // This expiration date is already in the past, and the verify password and role fields are
        // left out too.
        String page = admin.post("/servlet/StorWatch", "request", "COREAddUser", "userID", "ujdate", "userName", "D",
            "password", "pw1", "expirationDate", "01/01/2001").body();
        assertTrue(page.contains("HSWC1742E"), page);
        // The administrator's own id may not be deleted: even the confirmation request answers
        // with a warning.
        assertTrue(admin.get("/servlet/StorWatch?request=COREDeleteUser&subject=" + SuiteHarness.ADMIN).body()
            .contains("HSWC1740W"));
    }

    @Test
    void aUserWithoutAuthorityAUOnlyViewsTheUsers() {
        addUser("ujview", "ujview1", "EndUser");
        Client viewer = suite.signOn("ujview", "ujview1");
        String page = viewer.get("/servlet/StorWatch?request=COREUserAuth").body();
        // A user without the authority still gets the list, with a warning and a view link to
        // itself, but no add link.
        assertTrue(page.contains("HSWC1739W") && page.contains("subject=ujview\">ujview"), page);
        assertFalse(page.contains("COREAddUser"), page);
        // A delete post from this user is refused, and the list it returns still links the
        // administrator.
        page = viewer.post("/servlet/StorWatch", "request", "COREDeleteUser", "userID", SuiteHarness.ADMIN, "userName", "A").body();
        assertTrue(page.contains("HSWC1739W") && page.contains("subject=" + SuiteHarness.ADMIN + "\""), page);
        viewer.post("/servlet/StorWatch", "request", "COREAddUser", "userID", "ujnew", "userName", "N", "password", "ujnew1",
            "verifyPassword", "ujnew1", "expirationDate", "12/31/2030", "roleString", "EndUser");
        viewer.post("/servlet/StorWatch", "request", "COREModifyUser", "userID_", "ujview", "userName_", "Promoted", "password_", "ujview1",
            "verifyPassword_", "ujview1", "expirationDate_", "12/31/2030", "roleString_", "Manager");
        // The add and modify posts above are not checked on their own pages; the administrator's
        // list afterwards must show neither the new user nor the changed name.
        page = admin.get("/servlet/StorWatch?request=COREUserAuth").body();
        assertFalse(page.contains("subject=ujnew\"") || page.contains("<td>Promoted</td>"), page);
    }

    @Test
    void aUserManagerWhoIsNoAdministratorGrantsNoAdministratorRights() throws Exception {
        addUser("ujmgr", "ujmgr1", "Manager");
        Client manager = suite.signOn("ujmgr", "ujmgr1");
        // administrator_ asks for administrator rights on the add, and checked_f does the same on
        // the modify below, both sent by a user whose role is Manager.
        String page = manager.post("/servlet/StorWatch", "request", "COREAddUser", "userID", "ujesc", "userName", "E",
            "password", "ujesc1", "verifyPassword", "ujesc1", "expirationDate", "12/31/2030", "roleString", "EndUser",
            "administrator_", "on").body();
        assertTrue(page.contains("HSWC1730I"), page);
        page = manager.post("/servlet/StorWatch", "request", "COREModifyUser", "userID_", "ujesc", "userName_", "E",
            "password_", "ujesc1", "verifyPassword_", "ujesc1", "expirationDate_", "12/31/2030", "roleString_", "EndUser",
            "checked_f", "checked").body();
        assertTrue(page.contains("HSWC1732I"), page);
        // Both pages report success either way, so only the stored flag shows that neither request
        // granted the rights.
        try (Connection db = suite.db(); ResultSet r = db.createStatement().executeQuery(
                 "SELECT F_ADMIN FROM CUSRS WHERE I_USER = 'ujesc'")) {
            assertTrue(r.next());
            assertEquals("N", r.getString(1));
        }
    }

    @Test
    void theModifyPageShowsNoPasswordAndAnEmptyOneKeepsTheStoredOne() {
        addUser("ujpw", "ujpwsecret", "EndUser");
        String page = admin.get("/servlet/StorWatch?request=COREModifyUser&subject=ujpw").body();
        // The form has a password field but must not echo the stored password.
        assertTrue(page.contains("name=\"password_\"") && !page.contains("ujpwsecret"), page);
        // Both password fields are sent empty; the name change must be accepted while the password
        // stays as it was.
        page = admin.post("/servlet/StorWatch", "request", "COREModifyUser", "userID_", "ujpw", "userName_", "Renamed",
            "password_", "", "verifyPassword_", "", "expirationDate_", "12/31/2030", "roleString_", "EndUser").body();
        assertTrue(page.contains("HSWC1732I") && page.contains("<td>Renamed</td>"), page);
        // Signing on with the original password is the check that the empty fields left it in
        // place.
        suite.signOn("ujpw", "ujpwsecret");
    }

    @Test
    void redisplaysARefusedModificationInTheDateFormItReads() {
        addUser("ujdate2", "ujdate21", "EndUser");
        // This post adds HA_Severity and leaves out the role, and the answer is the modify form
        // again; the date must come back in the month/day/year form the field reads.
        String page = admin.post("/servlet/StorWatch", "request", "COREModifyUser", "HA_Severity", "2",
            "userID_", "ujdate2", "userName_", "N", "password_", "ujdate21", "expirationDate_", "12/31/2030").body();
        assertTrue(page.contains("name=\"expirationDate_\" maxlength=\"10\" value=\"12/31/2030\""), page);
    }
}
