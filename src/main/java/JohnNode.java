import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * JohnNode -- one entry of NavBar's navigation tree: its text at a level, its font, the document
 * it links to (null for a heading) and the entries under it. It draws its own row, with the closed
 * or expand arrow in front when it has entries under it.
 */
public class JohnNode {

    /**
     * Set by NavBar.init() and shared by every node: text, rollover and selection colours, the
     * applet and the two arrow images.
     */
    static Color fg, roll, selection;
    static Applet app;
    static Image closed, expand;

    /** Pixels each level is indented by; also the width of the arrow column. */
    static final int INDENT = 16;

    int level;
    String text;
    Font font;
    String url;
    JohnNode parent;
    Vector children = new Vector();
    boolean expanded, selected, over;

    JohnNode(JohnNode parent, int level, String text, Font font, String url) {
        this.parent = parent;
        this.level = level;
        this.text = text;
        this.font = font;
        this.url = url;
        if (parent != null) parent.children.addElement(this);
    }

    /** Width of the row up to the end of its text. */
    int width(FontMetrics fm) {
        return level * INDENT + 4 + fm.stringWidth(text);
    }

    /** Draws the row with its top at y and h high, shifted left by dx; the font is already set. */
    void draw(Graphics g, int y, int h, int dx) {
        int x = (level - 1) * INDENT - dx;
        Image arrow = expanded ? expand : closed;
        if (children.size() > 0 && arrow != null)
            g.drawImage(arrow, x, y + (h - arrow.getHeight(app)) / 2, app);
        FontMetrics fm = g.getFontMetrics();
        int tx = x + INDENT + 2;
        g.setColor(over ? roll : fg);
        g.drawString(text, tx, y + (h + fm.getAscent() - fm.getDescent()) / 2);
        if (selected) {
            g.setColor(selection);
            g.drawRect(tx - 2, y, fm.stringWidth(text) + 3, h - 1);
        }
    }
}
