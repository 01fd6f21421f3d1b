/*
 * Exercises the EditAdministrator and DeleteAdmin servlets and the adminSetup.jsp page through one
 * client made without signOn. An administrator is added, opened for change, renamed and deleted,
 * and the add form's password checks are tried with blank and unequal entries. The name shown in
 * the list's table cells is the evidence that each step took effect.
 */
package COM.ibm.storage.storwatch.core.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;
import COM.ibm.storage.storwatch.SuiteHarness.Page;

class AdministratorSetupTest {

    private final Client user = SuiteHarness.get().newClient();

    /**
     * Posts the whole form each time; uemail is always empty, and editaction chooses between add
     * and edit.
     */
    private Page edit(String action, String uid, String name, String pw, String pwconf) {
        return user.post("/servlet/EditAdministrator", "uid", uid, "uname", name, "uemail", "",
            "upw", pw, "upwconf", pwconf, "editaction", action);
    }

    @Test
    void addsListsChangesAndDeletesAnAdministrator() {
        Page page = edit("add", "setupadm", "First Name", "pw1", "pw1");
        assertTrue(page.body().contains("Administrator setupadm was added."), page.body());
        assertTrue(page.body().contains("<td>First Name</td>"), page.body());

        page = user.get("/StorWatchConfig/adminSetup.jsp?edit=setupadm");
        assertTrue(page.body().contains("Change administrator"), page.body());
        assertTrue(page.body().contains("name=\"uname\" value=\"First Name\""), page.body());

        page = edit("edit", "setupadm", "Second Name", "pw1", "pw1");
        assertTrue(page.body().contains("Administrator setupadm was changed."), page.body());
        assertTrue(page.body().contains("<td>Second Name</td>"), page.body());

        // After the delete, neither the page answered nor a freshly requested list shows the
        // entry.
        page = user.post("/servlet/DeleteAdmin", "delItem", "setupadm");
        assertFalse(page.body().contains("Second Name"), page.body());
        assertFalse(user.get("/StorWatchConfig/adminSetup.jsp").body().contains("value=\"setupadm\""));
    }

    @Test
    void refusesBlankAndMismatchedPasswordsAndShowsTheEntriesAgain() {
        // A refused add puts the entered uid back into the form, so nothing typed is lost.
        Page page = edit("add", "nopw", "No Password", "", "");
        assertTrue(page.body().contains("The password must not be blank."), page.body());
        assertTrue(page.body().contains("name=\"uid\" value=\"nopw\""), page.body());

        page = edit("add", "nopw", "No Password", "pw1", "pw2");
        assertTrue(page.body().contains("The password and its confirmation do not match."), page.body());
        // The mismatch adds no list row for the name.
        assertFalse(page.body().contains("<td>No Password</td>"), page.body());
    }
}
