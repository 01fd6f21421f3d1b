/*
 * Checks that TextReplacementInputStream fills <#key#> placeholders from a Properties table
 * throughout a long ISO 8859-1 input and returns it as one string.
 */
package COM.ibm.storage.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class TextReplacementInputStreamTest {

    @Test
    void aTemplateLargerThanThePipeReadsBackFilled() throws Exception {
        StringBuffer template = new StringBuffer();
        StringBuffer expected = new StringBuffer();
        // 100 rows of 62 characters make a 6200-byte template.
        for (int i = 0; i < 100; i++) {
            template.append("<tr><td><#name#></td><td><#size#></td><td><#other#></td></tr>\n");
            // <#other#> has no property, so the expected text keeps it unchanged.
            expected.append("<tr><td>Server A</td><td>42</td><td><#other#></td></tr>\n");
        }
        Properties props = new Properties();
        props.put("name", "Server A");
        props.put("size", "42");

        TextReplacementInputStream in = new TextReplacementInputStream(
            new ByteArrayInputStream(template.toString().getBytes("8859_1")), props, "8859_1");

        assertEquals(expected.toString(), in.readAsString());
    }
}
