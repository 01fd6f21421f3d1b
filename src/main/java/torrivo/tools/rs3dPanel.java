package torrivo.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;

public class rs3dPanel extends Panel {
    /**
     * Creates a new 3D panel with a flow layout.
     */
    public rs3dPanel() {
	super();
    }

    /**
     * Creates a new 3D panel with the given layout manager.
     * @param layout The layout manager for the panel.
     */
    public rs3dPanel(LayoutManager layout) {
	super(layout);
    }

    /** Paints the panel with a 3D border. 
     * @param g The graphics object used to paint the panel.
     */
    public void paint(Graphics g) {
	// The children are painted first so that the border lines are drawn on top of them.
	super.paint(g);		// Paint the normal components and Container stuff
	Dimension dim = getSize();
	Color c = g.getColor();

	// Paint the actual border:
	
	g.setColor(Color.black);
	g.drawRect(0, 0, dim.width-1, dim.height-1);

	// A white background gets a dark gray then light gray inner frame; any other background gets
	// light gray then white. The comparison is by reference to Color.white.
	if (getBackground() == Color.white) {
	    g.setColor(Color.darkGray);
	    g.drawRect(1, 1, dim.width-3, dim.height-3);
	    g.setColor(Color.lightGray);
	    g.drawRect(2, 2, dim.width-5, dim.height-5);	    
	} else {
	    g.setColor(Color.lightGray);
	    g.drawRect(1, 1, dim.width-3, dim.height-3);
	    g.setColor(Color.white);
	    g.drawRect(2, 2, dim.width-5, dim.height-5);	    
	}
	// Restores the caller's color so that later painting with this Graphics is unchanged.
	g.setColor(c);
    }

}
