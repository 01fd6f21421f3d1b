import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JohnNav -- NavBar's tree view. It reads the navigation text that the help generator writes
 * (UADesc): font lines "<F1=Arial,12,bold>", then one line per entry, "<level>text", followed by
 * the font "<Fn>" and the document "<url>" when the entry has them. Clicking an entry with entries
 * under it opens or closes it; clicking an entry with a document shows that document, taken
 * relative to the applet's code base, through the AppletContext.
 */
public class JohnNav extends Canvas {

    private static final Pattern FONT = Pattern.compile("<(F\\d+)=([^,]*),\\s*(\\d+),\\s*(\\w+)>");
    private static final Pattern ENTRY = Pattern.compile("<(\\d+)>([^<]*)(.*)");
    private static final Pattern TAG = Pattern.compile("<([^>]*)>");

    /** Holds the level 1 entries; it is not shown. */
    JohnNode root = new JohnNode(null, 0, "", null, null);
    Hashtable fonts = new Hashtable();
    Scrollbar vertical, horizontal;
    /** Scroll offsets in pixels, and the row height of the last paint. */
    int top, left, rowHeight = JohnNode.INDENT;
    JohnNode over, selected;

    public JohnNav(Scrollbar vertical, Scrollbar horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }

    /** Reads the navigation text from the file of that name beside the applet's code. */
    public void parseFile(String file, Applet app) {
        try {
            parse(new BufferedReader(new InputStreamReader(new URL(app.getCodeBase(), file).openStream())));
        } catch (IOException e) {
            System.err.println("NavBar: cannot read " + file + ": " + e);
        }
        repaint();
    }

    void parse(BufferedReader in) throws IOException {
        JohnNode last = root;
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            Matcher m = FONT.matcher(line.trim());
            if (m.matches()) {
                String style = m.group(4).toLowerCase();
                int s = (style.indexOf("bold") >= 0 ? Font.BOLD : 0) | (style.indexOf("italic") >= 0 ? Font.ITALIC : 0);
                fonts.put(m.group(1), new Font(m.group(2), s, Integer.parseInt(m.group(3))));
                continue;
            }
            m = ENTRY.matcher(line.trim());
            if (!m.matches()) continue;
            int level = Integer.parseInt(m.group(1));
            Font font = null;
            String url = null;
            for (Matcher t = TAG.matcher(m.group(3)); t.find(); ) {
                if (t.group(1).matches("F\\d+")) font = (Font) fonts.get(t.group(1));
                else url = t.group(1);
            }
            // The entry goes under the nearest entry above it with a lower level.
            JohnNode parent = last;
            while (parent.level >= level) parent = parent.parent;
            last = new JohnNode(parent, level, m.group(2), font, url);
        }
        in.close();
    }

    /** Selects the entry whose document is url and opens the entries above it. */
    public void setSelection(String url) {
        JohnNode n = find(root, url);
        if (n == null) return;
        select(n);
        for (JohnNode p = n.parent; p != null; p = p.parent) p.expanded = true;
        repaint();
    }

    private JohnNode find(JohnNode n, String url) {
        if (url.equals(n.url)) return n;
        for (int i = 0; i < n.children.size(); i++) {
            JohnNode f = find((JohnNode) n.children.elementAt(i), url);
            if (f != null) return f;
        }
        return null;
    }

    private void select(JohnNode n) {
        if (selected != null) selected.selected = false;
        selected = n;
        n.selected = true;
    }

    /** The rows shown: the level 1 entries, each followed by the rows under it when it is open. */
    Vector rows() {
        Vector v = new Vector();
        addRows(root, v);
        return v;
    }

    private void addRows(JohnNode n, Vector v) {
        for (int i = 0; i < n.children.size(); i++) {
            JohnNode c = (JohnNode) n.children.elementAt(i);
            v.addElement(c);
            if (c.expanded) addRows(c, v);
        }
    }

    private JohnNode nodeAt(int y) {
        Vector rows = rows();
        int i = (y + top) / rowHeight;
        return i < rows.size() ? (JohnNode) rows.elementAt(i) : null;
    }

    public void paint(Graphics g) {
        Vector rows = rows();
        Dimension d = getSize();
        Font base = g.getFont();
        int h = JohnNode.INDENT, wide = 0;
        for (Enumeration e = fonts.elements(); e.hasMoreElements(); )
            h = Math.max(h, g.getFontMetrics((Font) e.nextElement()).getHeight() + 2);
        rowHeight = h = Math.max(h, g.getFontMetrics(base).getHeight() + 2);
        for (int i = 0; i < rows.size(); i++) {
            JohnNode n = (JohnNode) rows.elementAt(i);
            wide = Math.max(wide, n.width(g.getFontMetrics(n.font != null ? n.font : base)));
        }
        top = Math.max(0, Math.min(top, rows.size() * h - d.height));
        left = Math.max(0, Math.min(left, wide - d.width));
        vertical.setValues(top, d.height, 0, Math.max(rows.size() * h, d.height));
        vertical.setUnitIncrement(h);
        vertical.setBlockIncrement(Math.max(h, d.height - h));
        horizontal.setValues(left, d.width, 0, Math.max(wide, d.width));
        if (horizontal.isVisible() != wide > d.width) {
            horizontal.setVisible(wide > d.width);
            getParent().validate();
        }
        for (int i = top / h; i < rows.size() && i * h - top < d.height; i++) {
            JohnNode n = (JohnNode) rows.elementAt(i);
            g.setFont(n.font != null ? n.font : base);
            n.draw(g, i * h - top, h, left);
        }
    }

    public boolean handleEvent(Event e) {
        JohnNode n;
        switch (e.id) {
        case Event.SCROLL_LINE_UP:
        case Event.SCROLL_LINE_DOWN:
        case Event.SCROLL_PAGE_UP:
        case Event.SCROLL_PAGE_DOWN:
        case Event.SCROLL_ABSOLUTE:
            if (e.target == horizontal) left = horizontal.getValue();
            else top = vertical.getValue();
            repaint();
            return true;
        case Event.MOUSE_MOVE:
        case Event.MOUSE_EXIT:
            n = e.id == Event.MOUSE_MOVE ? nodeAt(e.y) : null;
            if (n != over) {
                if (over != null) over.over = false;
                over = n;
                if (n != null) n.over = true;
                repaint();
            }
            return true;
        case Event.MOUSE_DOWN:
            n = nodeAt(e.y);
            if (n == null) return true;
            if (n.children.size() > 0) n.expanded = !n.expanded;
            if (n.url != null) {
                select(n);
                try {
                    JohnNode.app.getAppletContext().showDocument(new URL(JohnNode.app.getCodeBase(), n.url));
                } catch (MalformedURLException ex) {
                    System.err.println("NavBar: bad document " + n.url + ": " + ex);
                }
            }
            repaint();
            return true;
        default:
            return super.handleEvent(e);
        }
    }
}
