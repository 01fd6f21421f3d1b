/*
 * Creates a node group through the CORENodeGroup request sequence and captures the row value the
 * page gives it. After its address rows are removed in the database, the test checks that the name
 * is still refused for a new group. It then deletes the group through the page's confirm step.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;
import COM.ibm.storage.storwatch.SuiteHarness.Page;

/** Node groups on their pages (NodeGroupRequestProc). */
class NodeGroupTest {

    private final SuiteHarness suite = SuiteHarness.get();

    /**
     * Posts NGcreate, then NGaddIP with the first three octets fixed and ip4 as the last, then
     * NGaddNG, and returns the page NGaddNG answers with.
     */
    private static Page create(Client c, String name, String ip4) {
        c.post("/servlet/StorWatch", "request", "CORENodeGroup", "NGfunc", "NGcreate");
        c.post("/servlet/StorWatch", "request", "CORENodeGroup", "NGfunc", "NGaddIP", "createName", name,
            "createDesc", "test group", "IP1", "10", "IP2", "1", "IP3", "2", "IP4", ip4);
        return c.post("/servlet/StorWatch", "request", "CORENodeGroup", "NGfunc", "NGaddNG", "createName", name,
            "createDesc", "test group");
    }

    @Test
    void createsAGroupAndRefusesAnotherOfTheSameNameThenDeletesIt() throws Exception {
        Client c = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
        Page page = create(c, "ngTest", "*");
        // The regex captures the new row's checkbox value (nodegroup followed by digits), which
        // the delete step needs as subject. The escaped * matches the wildcard last octet shown in
        // the range.
        Matcher row = Pattern.compile("value=\"(nodegroup\\d+)\"></td><td>ngTest</td>\\s*<td>test group</td>"
            + "<td>10.1.2.\\*</td>").matcher(page.body());
        assertTrue(row.find(), page.body());

        try (Connection db = suite.db()) {
            // A group whose address ranges are gone still holds its name.
            assertEquals(1, db.createStatement().executeUpdate("DELETE FROM CNGDI WHERE I_NODE_GROUP = 'ngTest'"));
            // The second create uses a different last octet but the same name, and must be refused
            // with HSWC0902E.
            page = create(c, "ngTest", "3");
            assertTrue(page.body().contains("HSWC0902E"), page.body());

            // Deletion follows the page order: NGstart, then NGdelete with the captured row value,
            // then NGdeleteyes. CNGRP must afterwards hold no ngTest row.
            c.post("/servlet/StorWatch", "request", "CORENodeGroup", "NGfunc", "NGstart");
            c.post("/servlet/StorWatch", "request", "CORENodeGroup", "NGfunc", "NGdelete", "subject", row.group(1));
            c.post("/servlet/StorWatch", "request", "CORENodeGroup", "NGfunc", "NGdeleteyes");
            ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM CNGRP WHERE I_NODE_GROUP = 'ngTest'");
            assertTrue(rs.next() && rs.getInt(1) == 0);
        }
    }
}
