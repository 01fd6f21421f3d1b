/*
 * Creates end users through the admin's COREAddUser request, signs them on, and checks the
 * COREActiveUsers list from the admin's side and from the end user's side. The admin finds a
 * user's session id in the list's subject fields, views the user by that id and forces the session
 * off. The forced-off client's next request then gets a message code instead of the list.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;

class ActiveUsersTest {

    private final SuiteHarness suite = SuiteHarness.get();
    /**
     * JUnit makes a new instance for each test method, so each test signs on its own admin client.
     */
    private final Client admin = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);

    /**
     * The password is the uid with 1 appended, e.g. auforce1; the answer to the add is not
     * checked.
     */
    private Client endUser(String uid) {
        admin.post("/servlet/StorWatch", "request", "COREAddUser", "userID", uid, "userName", "User " + uid,
            "password", uid + "1", "verifyPassword", uid + "1", "roleString", "EndUser");
        return suite.signOn(uid, uid + "1");
    }

    @Test
    void listsTheSignedOnUsersAndForcesOneOff() {
        Client user = endUser("auforce");
        String page = admin.get("/servlet/StorWatch?request=COREActiveUsers").body();
        // The subject value ends with the uid, so the pattern picks this user's session out of the
        // others.
        Matcher sid = Pattern.compile("name=\"subject\" value=\"([^\"]*auforce)\"").matcher(page);
        assertTrue(sid.find(), page);
        assertTrue(admin.get("/servlet/StorWatch?request=COREViewUser&subjectType=SessionId&subject=" + sid.group(1))
            .body().contains("<td>User auforce</td>"));

        // Forcing off removes the user from the list that is answered.
        page = admin.post("/servlet/StorWatch", "request", "COREForceOffActiveUsers", "subject", sid.group(1)).body();
        assertFalse(page.contains("auforce"), page);
        page = user.get("/servlet/StorWatch?request=COREActiveUsers").body();
        assertTrue(page.contains("HSWC1207W"), page);
    }

    @Test
    void aUserWithoutAuthorityFOOnlyViewsTheActiveUsers() {
        String page = endUser("auview").get("/servlet/StorWatch?request=COREActiveUsers").body();
        assertTrue(page.contains("HSWC2102W") && page.contains("auview</a>"), page);
        // Without that authority the list has no subject fields, so there is nothing to force off.
        assertFalse(page.contains("name=\"subject\""), page);
    }
}
