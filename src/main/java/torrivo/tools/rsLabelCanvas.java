/*
 * Draws one string centred both ways inside a rectangle shrunk by configurable insets.
 * getPreferredSize sizes the canvas to the text plus insets. paint asks labelLocation for the
 * drawing point each time, so setText and setInsets take effect on the next paint.
 */
package torrivo.tools;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

public class rsLabelCanvas extends Canvas {

    public rsLabelCanvas() {
        this("", new Insets (0, 0, 0, 0));
    }

    public rsLabelCanvas(String s) {
        this(s, new Insets(0, 0, 0, 0));
    }

    public rsLabelCanvas(String t, Insets i) {
        text = t;
        insets = i;
    }

    
    
    // Horizontal gap of 10 pixels
    final int X_GAP = 10;
  

    protected Point labelLoc;

    protected String text;              // The text to be shown

    protected Insets insets;

    protected Point labelLocation(Graphics g) {
        Dimension dim = getSize();
        // Create a FontMetrics object to facilitate text spacing
        FontMetrics f = g.getFontMetrics();
        int hh = f.getHeight();
        // The insets are taken off first so that centring happens within the inner area, and the
        // result is then shifted back by the left and top inset.
        dim.width -= (insets.left + insets.right);
        dim.height -= (insets.top + insets.bottom);
        
        // Example: a width of 100, insets of 5 on each side and text 40 pixels wide give (90-40)/2
        // + 5 = 30.
        int xx = (dim.width-f.stringWidth(text))/2 + insets.left;
        int yy = f.getAscent()+f.getLeading()+(dim.height-hh)/2 + insets.top;
        return new Point(xx, yy);
    }

    public void paint(Graphics g) {
       
        g.setFont(getFont());
        g.setColor(getForeground());
        labelLoc = labelLocation(g);
        g.drawString(text, labelLoc.x, labelLoc.y);
       
    }

    public Dimension getMinimumSize() {
	return(getPreferredSize());
    }

    public Dimension getPreferredSize() {
        FontMetrics f = getFontMetrics(getFont());
        int ww = f.stringWidth(text) + insets.left + insets.right;
        int hh = f.getHeight() + insets.top + insets.bottom;
        return new Dimension(ww, hh);
    }

    /**
     * Builds a new Insets each call, so callers cannot change the stored insets through the
     * returned object.
     */
    public Insets getInsets() {
	return(new Insets(insets.top, insets.left, insets.bottom, insets.right));
    }

    public String getText() {
        return text;
    }

    public void setInsets(Insets i) {
        insets = i;
    }

    public void setText(String s) {
        text = s;
        repaint();
    }
}
