package COM.ibm.storage.storwatch.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import COM.ibm.storage.storwatch.SuiteHarness;
import COM.ibm.storage.storwatch.SuiteHarness.Client;
import COM.ibm.storage.storwatch.core.LicenseKeyList;

/**
 * Licence keys through licensekey.jsp's servlet LicenseKeySubmit. No valid key can
 * be made here: the check stays in force, so only refused keys and keys for other item numbers
 * are entered.
 */
class LicenseKeyTest {

    private final SuiteHarness suite = SuiteHarness.get();
    private final Client setup = suite.newClient();

    private String submit(String item, String... key) {
        return setup.post("/servlet/LicenseKeySubmit", "cname", "Acme", "cnum1", "123", "cnum2", "456", "cnum3", "7890",
            "itemNum", item, "key1", key[0], "key2", key[1], "key3", key[2], "key4", key[3], "key5", key[4]).body();
    }

    private ResultSet rows(Connection db, String comp) throws Exception {
        return db.createStatement().executeQuery(
            "SELECT I_PRM_SCOPE, X_PRM_VALUE FROM CPARM WHERE I_PRM_KEY = 'LICENSE_KEY' AND C_PRM_COMP = '" + comp + "'");
    }

    @Test
    void storesAKeyForAnotherItemAsGivenAndRefusesTheOthers() throws Exception {
        try (Connection db = suite.db()) {
            try {
                String page = submit("5648OTHER1", "1234", "5678", "9012", "3456", "7890");
                assertTrue(page.contains("1 licence is active: 5648OTHER1."), page);
                ResultSet r = rows(db, "All");
                assertTrue(r.next());
                assertEquals("5648OTHER1", r.getString(1));
                assertEquals("1234-5678-9012-3456-7890", r.getString(2));
                // Entered again, the row is rewritten and no key is counted active (the message
                // indexed past its arguments before).
                page = submit("5648OTHER1", "1234", "5678", "9012", "3456", "7890");
                assertTrue(page.contains("No licence is active."), page);

                // A field rule: the key is four digits a part; the form keeps what was entered.
                page = submit("5648SWVESS", "1234", "56A8", "9012", "3456", "7890");
                assertTrue(page.contains("The '1234-56A8-9012-3456-7890' is not a valid licence key."), page);
                assertTrue(page.contains("name=\"key2\" size=\"4\" value=\"56A8\""), page);

                // A key for the disk-server expert that does not verify is refused and leaves no licence.
                page = submit("5648SWVESS", "1234", "5678", "9012", "3456", "7890");
                assertTrue(page.contains("The licence key is not valid."), page);
                assertFalse(rows(db, "ESS").next());
                suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);   // starts the suite's database API
                LicenseKeyList list = new LicenseKeyList();
                list.init();
                assertEquals(LicenseKeyList.errorNoLicense, list.checkLicense("ESS", "1.2"));
            } finally {
                db.createStatement().executeUpdate("DELETE FROM CPARM WHERE I_PRM_SCOPE = '5648OTHER1'");
            }
        }
    }
}
