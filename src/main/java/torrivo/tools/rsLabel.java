/*
 * Draws a single line of text on a canvas, left-aligned or centred horizontally and centred
 * vertically, with an optional underline. setText stores the text and repaints, and paint works
 * out the position from the current size and font metrics on every call.
 */
package torrivo.tools;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;

public class rsLabel extends Canvas {

    public static final int LEFT = 0;
    public static final int CENTER = 1;

    private String text = ""; // The text to be shown
    private int alignment = LEFT;
    private boolean underlined = false;

    protected Point labelLoc;
    protected Insets insets;


    public rsLabel() {
        this("", LEFT);
    }

    public rsLabel(String s) {
        this(s, LEFT);
    }

    public rsLabel(String s, int align) {
        text = s;
        alignment = align;
    }

    public rsLabel(String s, int align, boolean ul) {
        text = s;
        alignment = align;
        underlined = ul;
    }

    public String getText() {
        return text;
    }

    public int getAlignment() {
        return alignment;
    }

    public boolean getUnderlined() {
        return underlined;
    }

    public void setText(String s) {
        text = s;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        Font f = g.getFont();
        FontMetrics ft = getFontMetrics(f);
        Color c = g.getColor();
        int w, s, b;


        w = ft.stringWidth(getText());
        s = getSize().width - w;
        // Centres the text vertically: with a canvas 20 pixels high, a font height of 15 and an
        // ascent of 12, the baseline is 12 + (20-15+1)/2 = 15.
        b = ft.getAscent() + (getSize().height - ft.getHeight() + 1) / 2;
       
        // s starts as the free width. LEFT sets it to 0 and CENTER halves it, while any other
        // alignment value keeps the whole free width, which pushes the text to the right edge.
        switch (getAlignment()) {
        case LEFT:
            s = 0;
            break;
        case CENTER:
          s /= 2;
            break;
        default:
            break;
        }

        if (!isEnabled()) {
            g.setColor(SystemColor.textInactiveText);
        }
        g.setFont(this.getFont());
        g.setColor(this.getForeground());

        g.drawString(getText(), s, b);
        if (getUnderlined()) {
            // The underline sits one pixel below the baseline and spans the measured text width; a
            // bold graphics font gets a second line one pixel lower.
            g.drawLine(s, b+1, s+w, b+1);
            if (f.isBold()) {
                g.drawLine(s, b+2, s+w, b+2);
            }
        }

        if (!isEnabled())
            g.setColor(c);
    }
}
