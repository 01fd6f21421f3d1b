/*
 * Checks that a property whose key ends in _clr is written by save with neither its clear key nor
 * its clear value, and that load gives the clear value back under the _clr key, while an ordinary
 * property passes through unchanged.
 */
package COM.ibm.storage.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class EncryptedPropertiesTest {

    @Test
    void aClearValueIsSavedEncryptedAndLoadsBack() throws Exception {
        EncryptedProperties props = new EncryptedProperties();
        props.put("core.dbUser", "sampleuser");
        props.put("core.dbUserPW._clr", "my_password");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        props.save(out, "test");

        Properties saved = new Properties();
        saved.load(new ByteArrayInputStream(out.toByteArray()));
        // Reading the saved bytes with a plain Properties object shows what was actually written,
        // and the _clr key itself must not be among it.
        assertNull(saved.getProperty("core.dbUserPW._clr"));
        assertFalse(out.toString("8859_1").contains("my_password"));

        EncryptedProperties loaded = new EncryptedProperties();
        loaded.load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("my_password", loaded.getProperty("core.dbUserPW._clr"));
        assertEquals("sampleuser", loaded.getProperty("core.dbUser"));
    }
}
