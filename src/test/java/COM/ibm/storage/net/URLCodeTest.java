/*
 * Checks that URLCode parses a form body into Properties and that encode and decode round-trip
 * text.
 */
package COM.ibm.storage.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class URLCodeTest {

    @Test
    void formBodyBecomesTheRequestProperties() {
        // %26 decodes to &, + to a space, and a bare "empty=" gives an empty value, making 3 keys.
        Properties props = URLCode.parseQueryString("request=COREUserAuth&name=J%26D+Smith&empty=");
        assertEquals("COREUserAuth", props.getProperty("request"));
        assertEquals("J&D Smith", props.getProperty("name"));
        assertEquals("", props.getProperty("empty"));
        assertEquals(3, props.size());
    }

    @Test
    void anEncodedValueDecodesToItselfBeyondTheFirstByte() {
        // The euro sign, the umlaut and the CJK character lie beyond one byte, and & must be
        // escaped.
        String value = "5\u20ac f\u00fcr \u4e2d&A";
        assertEquals(value, URLCode.decode(URLCode.encode(value)));
    }
}
