/*
 * Signs on as the administrator and fetches the navigation tree. The tree must begin with
 * concept.style from the web root, followed at once by the default-properties header. It must have
 * no NUL characters and must hold an open first drawer, the Manage StorWatch entry and a sign-off
 * link.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;

class NavTreeTest {

    @Test
    void treeOfTheSignedOnSessionFollowsTheConceptStyle() throws Exception {
        SuiteHarness suite = SuiteHarness.get();
        Client c = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        String tree = c.get("/servlet/StorWatch?request=CORENavTree").body();
        String style = Files.readString(suite.webRoot.resolve("StorWatch/webexec/concept.style"));
        // Joining the style and the header into one prefix checks that nothing comes between them.
        assertTrue(tree.startsWith(style + "#----------------  Default properties"), tree);
        assertFalse(tree.contains("\0"));
        assertTrue(tree.contains("Drawer1.DrawerOpen=True"), tree);
        assertTrue(tree.contains("=Manage StorWatch"), tree);
        assertTrue(tree.contains(".filename=/servlet/StorWatch?request=CORESignOff"), tree);
    }
}
