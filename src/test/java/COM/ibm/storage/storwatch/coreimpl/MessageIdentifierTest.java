/*
 * Checks that MessageIdentifier splits "HSWC1730I User added." into a nine-character identifier,
 * its last letter as the severity, and the rest of the text as the message. Each of three shorter
 * strings gets nine asterisks as its identifier.
 */
package COM.ibm.storage.storwatch.coreimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MessageIdentifierTest {

    @Test
    void takesTheIdentifierAndSeverityOfAMessage() {
        MessageIdentifier id = new MessageIdentifier("HSWC1730I User added.");
        assertEquals("HSWC1730I", id.identifier());
        assertEquals('I', id.severity());
        assertEquals("User added.", id.message());
    }

    @Test
    void shortMessagesHaveNoIdentifier() {
        assertEquals("*********", new MessageIdentifier("Ready").identifier());
        assertEquals("*********", new MessageIdentifier("ABC12").identifier());
        assertEquals("*********", new MessageIdentifier("ABC1234").identifier());
    }
}
