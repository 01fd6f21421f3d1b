package COM.ibm.storage.security;

import com.ibm.cfwk.API;
import com.ibm.cfwk.Cipher;
import com.ibm.cfwk.KeyForge;
import com.ibm.cfwk.builtin.PKCS5Params;
import com.ibm.cfwk.key.SimpleKey;
import com.ibm.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Reversible encryption of short texts (passwords, property values, licence data), keyed by a
 * key text and a salt. A DES key and IV are derived from both with PKCS#5/SHA1; the text is
 * enciphered with DES-padCBC and given back in Base64, so it fits CHAR columns and properties
 * files: a clear text of n bytes gives 4 * ceil((n / 8 + 1) * 8 / 3) characters (up to 7 bytes
 * give 12, up to 15 give 24, up to 23 give 32).
 */
public class Password {
    private static final String ENCODING = "UTF8";
    private static final int ITERATIONS = 25;

    private static PKCS5Params params(String keyText, String salt) throws UnsupportedEncodingException {
        PKCS5Params p = new PKCS5Params();
        p.password = keyText;
        p.salt = salt.getBytes(ENCODING);
        p.keyType = "DES";
        p.keyLen = 8;
        p.ivLen = 8;
        p.iterations = ITERATIONS;
        return p;
    }

    /**
     * Encrypts clear under (keyText, salt).
     */
    public static String encrypt(String clear, String keyText, String salt, API api) {
        try {
            PKCS5Params p = params(keyText, salt);
            return Base64.toString(Cipher.find("DES-padCBC", api).encipher(
                KeyForge.find("PKCS#5/SHA1", api).makeNewKey(p, null, api), p.iv, clear.getBytes(ENCODING)));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Decrypts what encrypt gave under the same (keyText, salt). A text that does not decrypt
     * (not Base64, or enciphered under another key) gives "", which matches no password or
     * licence data; no exception is thrown.
     */
    public static String decrypt(String enc, String keyText, String salt, API api) {
        try {
            PKCS5Params p = params(keyText, salt);
            return new String(Cipher.find("DES-padCBC", api).decipher(
                KeyForge.find("PKCS#5/SHA1", api).makeNewKey(p, null, api), p.iv, Base64.toByteArray(enc)), ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Makes a printable password (16 characters) from a seed, such as the current time, and an
     * extra text.
     */
    public static String genPassword(String seed, String extra, API api) {
        try {
            PKCS5Params p = params(seed, extra);
            p.keyType = "Password";
            p.keyLen = 12;
            p.ivLen = 0;
            SimpleKey key = KeyForge.find("PKCS#5/SHA1", api).makeNewKey(p, null, api).exportKeyMaterial(api);
            return Base64.toString(key.material);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
