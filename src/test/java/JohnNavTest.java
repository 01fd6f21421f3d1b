import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Event;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

/**
 * NavBar's tree read from the navigation text. The Scrollbars and the applet need a display, so
 * the tree is built without them: the reading, selecting and clicking paths use neither.
 */
class JohnNavTest {

    private static JohnNode child(JohnNode n, int i) {
        return (JohnNode) n.children.elementAt(i);
    }

    @Test
    void navigationTextBecomesTheTree() throws Exception {
        JohnNav nav = new JohnNav(null, null);
        nav.parse(new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/navbar/navText.txt"))));

        assertEquals(3, nav.root.children.size());
        JohnNode tape = child(nav.root, 1);
        assertEquals("Tape libraries", tape.text);
        assertEquals(new Font("Arial", Font.BOLD, 12), tape.font);
        assertNull(tape.url);
        JohnNode daily = child(child(tape, 0), 0);
        assertEquals("Daily statistics", daily.text);
        assertEquals(new Font("Arial", Font.BOLD | Font.ITALIC, 10), daily.font);
        assertEquals("vts/NLS/en/Help/daily.html", daily.url);
        assertEquals("core/NLS/en/Help/database.html#setup", child(child(nav.root, 0), 1).url);
        assertEquals(3, nav.rows().size()); // closed entries hide what is under them

        nav.setSelection("vts/NLS/en/Help/daily.html");
        assertTrue(daily.selected);
        assertTrue(tape.expanded && daily.parent.expanded);
        assertEquals(7, nav.rows().size());

        // a click on the first row closes the open entry again
        nav.handleEvent(new Event(nav, 0, Event.MOUSE_DOWN, 5, 30, 0, 0));
        assertFalse(tape.expanded);
        assertEquals(3, nav.rows().size());
    }

    @Test
    void indexLinesWithoutFontOrWithSkippedLevels() throws Exception {
        JohnNav nav = new JohnNav(null, null);
        nav.parse(new BufferedReader(new StringReader(
            "<F1=Arial,12,bold>\n<1>D<F1>\n<2>Disk<F2>\n<4>Space<F4><a.html>\n<4>Volumes\n\n<1>T<F4><t.html>\n")));

        JohnNode disk = child(child(nav.root, 0), 0);
        assertEquals(2, disk.children.size());
        JohnNode volumes = child(disk, 1);
        assertEquals("Volumes", volumes.text);
        assertNull(volumes.font);
        assertNull(volumes.url);
        assertEquals("a.html", child(disk, 0).url);
        assertNull(child(disk, 0).font); // F4 is not defined here
        assertEquals("t.html", child(nav.root, 1).url);
    }
}
