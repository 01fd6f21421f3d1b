package torrivo.tools;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A toolbar item that draws one image while unpressed and another while pressed.
 */

public class rsMainItem extends Canvas {

    private int menuid;
    private boolean pressed;
    private Image im;               // The image displayed for the unpressed button
    private Image presim;           // The image displayed for the pressed button
   
    
    // Construct new item with 2 images; one for the pressed state and one for unpressed state:
    rsMainItem(Image image, Image result, int id) {
	super();
	    
	im = image;
	presim = result;
	menuid = id;
	pressed = false;

	// Size the item to the unpressed image:
	Dimension dim = new Dimension();
	// Image.getWidth and getHeight return -1 until the size is known, so the image must already be
	// loaded when the item is built.
	dim.width = im.getWidth(this);
	dim.height = im.getHeight(this);
	setSize(dim.width, dim.height);
    }

    /**
     * pressed and released only set the state. The caller must repaint to show the change.
     */
    public void pressed() {
	pressed = true;
    }

    public void released() {
	pressed = false;
    }

    public int getId() {
	return menuid;
    }

    /**
     * Skips the background clear that update normally does, because the image covers the whole
     * item.
     */
    public void update(Graphics g) {
	paint(g);
    }

    public void paint(Graphics g) {	
	if (!pressed) {	    
	    g.drawImage(im, 0, 0, this);
	} else {	    
	    g.drawImage(presim, 0, 0, this);
	}
    }
}
