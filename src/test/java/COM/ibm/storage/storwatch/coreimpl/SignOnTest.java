/*
 * Exercises password change through the sign-on form with panel ChangePasswd. One test covers a
 * successful change, sign-off, and the refusal of the old password; the other covers three refused
 * new passwords. Each test ends with a harness sign-on that shows which password is current.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;
import COM.ibm.storage.storwatch.SuiteHarness.Page;

class SignOnTest {

    private final SuiteHarness suite = SuiteHarness.get();

    /**
     * Signs on and changes the password in one post; confPw is the confirmation that must match
     * newPw.
     */
    private static Page changePassword(Client c, String uid, String pw, String newPw, String confPw) {
        return c.post("/servlet/StorWatch", "request", "CORESignOn", "userid", uid, "password", pw,
            "panel", "ChangePasswd", "newPassword", newPw, "confPassword", confPw);
    }

    @Test
    void signsOnChangesThePasswordAndSignsOff() {
        suite.addAdministrator("pwuser", "first1");
        Client c = suite.newClient();
        Page page = changePassword(c, "pwuser", "first1", "second2", "second2");
        assertTrue(page.body().contains("StorWatch Applications"), page.body());

        page = c.get("/servlet/StorWatch?request=CORESignOff");
        assertTrue(page.body().contains("HSWC1109I"), page.body());
        // After sign-off, the same client is refused the active-users page with HSWC1207W.
        page = c.get("/servlet/StorWatch?request=COREActiveUsers");
        assertTrue(page.body().contains("HSWC1207W"), page.body());

        // A new client using the old password is refused with HSWC1106E, and signing on with the
        // new one must succeed.
        page = suite.newClient().post("/servlet/StorWatch", "request", "CORESignOn", "userid", "pwuser", "password", "first1");
        assertTrue(page.body().contains("HSWC1106E"), page.body());
        suite.signOn("pwuser", "second2");
    }

    @Test
    void refusesNewPasswordsAgainstTheRules() {
        suite.addAdministrator("ruleuser", "rule1");
        Client c = suite.newClient();
        // The three refusals are a 21-character password, a confirmation that differs, and a new
        // password equal to the old one. The final sign-on shows that the original password still
        // holds.
        assertTrue(changePassword(c, "ruleuser", "rule1", "a23456789012345678901", "a23456789012345678901")
            .body().contains("HSWC1103E"));
        assertTrue(changePassword(c, "ruleuser", "rule1", "rule2", "rule3").body().contains("HSWC1103E"));
        assertTrue(changePassword(c, "ruleuser", "rule1", "rule1", "rule1").body().contains("HSWC1108E"));
        suite.signOn("ruleuser", "rule1");
    }
}
