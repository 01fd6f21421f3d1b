/*
 * Wraps one component in a panel that draws a solid frame of a set thickness and colour, with a
 * further gap of plain background between the frame and the component. Every constructor ends in
 * the four-argument one, which puts the component in the centre of a BorderLayout. getInsets then
 * keeps the frame and gap free on each side, and paint draws the frame into that margin.
 */
package torrivo.tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/** Creates a border around a component of the given thickness, color, and a separating gap. */
public class rsBorderPanel extends Panel {
    public static final int defaultThickness = 1;
    public static final int defaultGap = 0;
    public static final Color defaultColor = Color.black;

    private int thickness;
    private Color borderColor;
    private int gap;
    private Component bordered;

    public rsBorderPanel(Component b) {
	this(b, defaultThickness, defaultColor, defaultGap);
    }

    public rsBorderPanel(Component b, int t) {
	this(b, t, defaultColor, defaultGap);
    }

    public rsBorderPanel(Component b, int t, Color bc) {
	this(b, t, bc, defaultGap);
    }

    public rsBorderPanel(Component b, int t, Color bc, int g) {
	super();
	bordered = b;
	thickness = t;
	borderColor = bc;
	gap = g;

	setLayout(new BorderLayout());
	add(bordered, BorderLayout.CENTER);
    }

    public Insets getInsets() {
	// Thickness plus gap on every side keeps the child clear of the frame; with thickness 2 and
	// gap 3 the child starts 5 pixels in from each edge.
	int space = thickness + gap;
	return(new Insets(space, space, space, space));
    }

    public Component getBordered() {
	return bordered;
    }

    public Color getBorderColor() {
	return borderColor;
    }

    public int getThickness() {
	return(thickness);
    }

    public int getGap() {
	return(gap);
    }

    public void setThickness(int t) {
	// Only positive values are accepted; zero or a negative value leaves the thickness unchanged.
	if (t > 0) {
	    thickness = t;
	    repaint();
	}
    }

    public void setBorderColor(Color c) {
	if (c != null) {
	    borderColor = c;
	    repaint();
	}
    }

    public void setGap(int g) {
	if (g > 0) {
	    gap = g;
	    repaint();
	}
    }

    public void paint(Graphics g) {
	super.paint(g);

	Dimension dim = getSize();

	g.setColor(borderColor);
	// Each pass draws a one-pixel rectangle one pixel further in; on a 100x50 panel with thickness
	// 2 the rectangles are (0,0,99,49) and (1,1,97,47).
	for (int i=0; i<thickness; i++) {
	    g.drawRect(i, i, dim.width-2*i-1, dim.height-2*i-1);
	}
    }
}
