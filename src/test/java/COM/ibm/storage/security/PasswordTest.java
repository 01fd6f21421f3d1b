/*
 * Checks that Password.encrypt output decrypts only with the same key text and salt, and that
 * input which fails to decrypt yields empty text.
 */
package COM.ibm.storage.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cfwk.API;

import org.junit.jupiter.api.Test;

class PasswordTest {
    static final String ADMIN_LIST = "COM.ibm.storage.storwatch.adminsetup.AdministratorList";
    final API api = new CFWKAccessor().getAPI();

    @Test
    void aPasswordDecryptsOnlyUnderItsKeyTextAndSalt() {
        // The salt is generated from a timestamp text with an empty second argument.
        String salt = Password.genPassword("2000-03-65-14:07:09:042UTC", "", api);
        String enc = Password.encrypt("secret20charsPasswd!", ADMIN_LIST, salt, api);

        // A 20-character password encrypts to exactly 32 Base64 characters.
        assertTrue(enc.matches("[A-Za-z0-9+/=]{32}"), enc);
        assertEquals("secret20charsPasswd!", Password.decrypt(enc, ADMIN_LIST, salt, api));
        // Changing only the first three characters of the key text must spoil decryption.
        assertNotEquals("secret20charsPasswd!", Password.decrypt(enc, "ABC" + ADMIN_LIST.substring(3), salt, api));
        assertNotEquals("secret20charsPasswd!", Password.decrypt(enc, ADMIN_LIST, "LICENSE_KEY", api));
    }

    @Test
    void aValueThatDoesNotDecryptGivesEmptyText() {
        // Both text that is not Base64 and a well-formed Base64 value not made by encrypt give "".
        assertEquals("", Password.decrypt("not base64!", ADMIN_LIST, "LICENSE_KEY", api));
        assertEquals("", Password.decrypt("AAAAAAAAAAAAAAAAAAAAAA==", ADMIN_LIST, "LICENSE_KEY", api));
    }
}
