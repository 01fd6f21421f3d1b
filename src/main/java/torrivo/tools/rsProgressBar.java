package torrivo.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;

public class rsProgressBar extends Component
{
	/** Constructor for the rsProgressBar. */
	public rsProgressBar()
	{
		super();
		colBackground = null;
		colForeground = null;
		bPercVisible = true;
		dimPreferred = new Dimension(390, 25);
		imgOffScreen = null;
		dimOffScreen = null;
	} // constructor()
	
	/** Returns the color of the progress bar background (the future portions of the bar). */
	public Color getBarBackground()
	{
		if (colBackground == null)
		{
			colBackground = Color.white;
		}
		
		return colBackground;
	} // getBarBackground()
	
	/** Returns the color of the progress bar foreground (the past portions of the bar). */
	public Color getBarForeground()
	{
		if (colForeground == null)
		{
			colForeground = SystemColor.activeCaption;
			
			// A bar color equal to the component background would hide the fill, so dark blue is
			// used instead, or dark red when the background is itself dark blue. The choice is
			// cached and is not revisited if the background changes later.
			if (colForeground.equals(getBackground()))
			{
				if (colForeground.equals(Color.blue.darker()))
				{
					colForeground = Color.red.darker();
				}
				else
				{
					colForeground = Color.blue.darker();
				}
			}
		}
		
		return colForeground;
	} // getBarForeground()
	
	/** Returns the minimum size that this component can be resized to without cropping it. */
	public Dimension getMinimumSize()
	{
		// A copy is returned so callers cannot change the stored size. The preferred size equals
		// this minimum.
		return new Dimension(dimPreferred);
	} // getMinimumSize()
	
	/** Returns the preferred size of this component. */
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	} // getPreferredSize()
	
	/** Returns true if the percentage complete string is to be displayed, or false otherwise. */
	public boolean isPercentageVisible()
	{
		return bPercVisible;
	} // isPercentageVisible()
	
	/** Returns the number of operations complete thus far. */
	public int getCurrentOpCount()
	{
		return iCurrentOpCnt;
	} // getCurrentOpCount()
	
	/** Returns the number of operations to be performed. */
	public int getTotalOpCount()
	{
		return iTotalOpCnt;
	} // getTotalOpCount()
	
	/** Increment the amount of completed ops by one. */
	public void incrementCurrentOpCount()
	{
		// The count stops at the total, and only the fill is redrawn.
		if (iCurrentOpCnt < iTotalOpCnt)
		{
			iCurrentOpCnt += 1;
			
			if (isVisible())
			{
				// getGraphics returns null while the component is not displayable, and refreshBar
				// then does nothing.
				redrawBar(false);
			}
		}
	} // incrementCurrentOpCount()
	
	/**
	 * Sets the current op count.
	 * @param iOpCnt number of ops completed so far
	 * @exception IllegalArgumentException if iOpCnt is invalid
	 */
	public void setCurrentOpCount(int iOpCnt) throws IllegalArgumentException
	{
		if ((iOpCnt < 0) || (iOpCnt > iTotalOpCnt))
		{
			throw new IllegalArgumentException("Op count must be >= 0 and <= " + iTotalOpCnt);
		}
		
		iCurrentOpCnt = iOpCnt;
		
		if (isVisible())
		{
			// A full redraw is needed because the fill may shrink, which the incremental path
			// skips.
			redrawBar(true);
		}
	} // setCurrentOpCount(int)
	
	/**
	 * Sets the total op count.
	 * @param iOpCnt must be greater than 0
	 * @exception IllegalArgumentException if iOpCnt less than 1
	 */
	public void setTotalOpCount(int iOpCnt) throws IllegalArgumentException
	{
		// The total is the divisor in refreshBar, so it must stay positive. Setting it restarts
		// the current count at 0.
		if (iOpCnt <= 0)
		{
			throw new IllegalArgumentException("Total operations count must be > 0, but is: " + iOpCnt);
		}
		
		iTotalOpCnt = iOpCnt;
		iCurrentOpCnt = 0;
		
		if (isVisible())
		{
			redrawBar(true);
		}
	} // setTotalOpCount(int)
	
	/** Sets the new color of the progress bar background (the future portions of the bar). */
	public void setBarBackground(Color colBackground)
	{
		this.colBackground = colBackground;
		
		if (isVisible())
		{
			redrawBar(true);
		}
	} // setBarBackground(Color)
	
	/** Sets the new color of the progress bar foreground (the past portions of the bar). */
	public void setBarForeground(Color colForeground)
	{
		this.colForeground = colForeground;
		
		if (isVisible())
		{
			redrawBar(true);
		}
	} // setBarForeground(Color)
	
	/** Sets the new colors to be used for borders of the progress bar. */
	public void setBorderColors(Color colHighLight, Color colShade, Color colDarkShade)
	{
		// New border colors take effect on the next paint, since no redraw happens here.
		this.colHighLight = colHighLight;
		this.colShade = colShade;
		this.colDarkShade = colDarkShade;
	} // setBorderColors(Color, Color, Color)
	
	/** Sets if the percentage complete string is to be displayed. */
	public void setPercentageVisible(boolean bPercentageVisible)
	{
		bPercVisible = bPercentageVisible;
	} // setPercentageVisible(boolean)
	
	/** Private method provided to force creation of the offscreen buffer. */
	private Image getOffScreenImage(Dimension dimNew)
	{
		// The buffer is recreated only when the text area's size changes.
		if ((imgOffScreen == null) || !dimNew.equals(dimOffScreen))
		{
			imgOffScreen = createImage(dimNew.width, dimNew.height);
			dimOffScreen = dimNew;
		}
		
		return imgOffScreen;
	} // getOffScreenImage()
	
	/** Called when the component is to be repainted. */
	public void paint(Graphics g)
	{
		if (g != null)
		{
			refreshBar(g, true);
		}
	} // paint(Graphics)
	
	/** Draws the bar through a graphics object of its own, released afterwards. */
	private void redrawBar(boolean bFull)
	{
		Graphics g = getGraphics();
		refreshBar(g, bFull);
		if (g != null)
		{
			g.dispose();
		}
	}
	
	/** Uses the given graphics object to draw ourselves. */
    private void refreshBar(Graphics g, boolean bFull)
    {
    	if (g == null)
    	{
    		return;
    	}
    	
    	try
    	{
			Dimension dim = getSize();
	    	int iWidth = dim.width;
	    	int iHeight = dim.height;
	    	
	    	// The 2-pixel bevel on each side leaves no room for a bar under 5 pixels.
	    	if ((iHeight < 5) || (iWidth < 5))
	    	{
	    		return;
	    	}
	    	
	    	int iBarWidth = iWidth - 4;
	    	int iBarHeight = iHeight - 4;
	    	
	    	if (bFull)
	    	{
		    	Color colBack = getBackground();
		    	
		    	// The inner bottom and right lines are darkened when the background matches the
		    	// highlight, so the bevel stays visible.
		    	if (colHighLight.equals(colBack))
		    	{
		    		colBack = colBack.darker();
		    	}
		    	
		    	g.setColor(colDarkShade);
		    	g.drawLine(1, 1, iWidth - 2, 1);
		    	g.drawLine(1, 1, 1, iHeight - 2);
		    	g.setColor(colShade);
		    	g.drawLine(0, 0, iWidth - 1, 0);
		    	g.drawLine(0, 0, 0, iHeight - 1);
		    	g.setColor(colHighLight);
		    	g.drawLine(iWidth - 1, 0, iWidth - 1, iHeight - 1);
		    	g.drawLine(0, iHeight - 1, iWidth - 1, iHeight - 1);
		    	g.setColor(colBack);
		    	g.drawLine(iWidth - 2, 1, iWidth - 2, iHeight - 2);
		    	g.drawLine(1, iHeight - 2, iWidth - 2, iHeight - 2);
	    	}
	    	
	    	// Example: a 390-pixel-wide component leaves a 386-pixel bar, and 3 of 10 ops fill 115
	    	// pixels.
	    	int iFill = (int) ((long) iBarWidth * iCurrentOpCnt / iTotalOpCnt);
	    	
	    	// Incremental redraws do nothing unless the fill has grown. Callers that may shrink
	    	// the fill pass bFull.
	    	if (!bFull && (iFill <= iLastFillWidth))
	    	{
	    		return;
	    	}
	    	
	    	Color colFore = getBarForeground();
	    	Color colBack = getBarBackground();
	    	int iPerc = (int) ((100L * iCurrentOpCnt) / iTotalOpCnt);
	    	FontMetrics fm = g.getFontMetrics();
	    	String sPerc = Integer.toString(iPerc) + '%';
	    	int iFontHgt = fm.getAscent();
	    	int iAWid = fm.stringWidth(sPerc);
	    	// This baseline centers the text vertically, for example (21 + 11) / 2 = 16 for a
	    	// 21-pixel bar and an 11-pixel ascent.
	    	int iDrawPercPt = (iBarHeight + iFontHgt) / 2;
	    	int iLeftEdge = 2;
	    	int iFillEdge = iLeftEdge + iFill;
	    	boolean bDrawPerc = isPercentageVisible();
	    	
	    	// The percentage is hidden when it would not fit with 2 pixels to spare on each side.
	    	if ((iBarWidth <= (iAWid + 4)) || (iBarHeight <= (iFontHgt + 4)))
	    	{
		    	bDrawPerc = false;
	    	}
	    	
	    	// the percentage text is centered in the bar
	    	int iTextEdge = iLeftEdge + (iBarWidth - iAWid) / 2;
	    	int iRightEdge = iTextEdge + iAWid;
	    	int iLeftWidth = iTextEdge - iLeftEdge;
	    	int iHiWidth = iAWid;
	    	// This is the width from the end of the text to the end of the bar at iLeftEdge +
	    	// iBarWidth.
	    	int iRightWidth = iBarWidth - iRightEdge + 2;
	    	int iFillPtLtW = iFillEdge - 2;
	    	int iFillPtHiW = iFillEdge - iTextEdge;
	    	int iFillPtRtW = iFillEdge - iRightEdge;
	    	
	    	// now draw the whole thing in three parts, the middle one using an off screen buffer.
			Image image = getOffScreenImage(new Dimension(iAWid, iBarHeight));
			// The text region is drawn off screen, so the digits appear in the background color
			// over the filled part and in the fill color over the rest.
			Graphics gTmp = image.getGraphics();
			
			gTmp.setColor(colFore);
			gTmp.setClip(0, 0, iFillPtHiW, iBarHeight);
			gTmp.fillRect(0, 0, iFillPtHiW, iBarHeight);
			gTmp.setColor(colBack);
			
			if (bDrawPerc)
			{
				gTmp.drawString(sPerc, 0, iDrawPercPt);
			}
			
			gTmp.setClip(iFillPtHiW, 0, (iHiWidth - iFillPtHiW), iBarHeight);
			gTmp.fillRect(iFillPtHiW, 0, (iHiWidth - iFillPtHiW), iBarHeight);
			gTmp.setColor(colFore);
			
			if (bDrawPerc)
			{
				gTmp.drawString(sPerc, 0, iDrawPercPt);
			}
			
			gTmp.dispose();
			
			// draw the left part
			g.setClip(iLeftEdge, 2, iLeftWidth, iBarHeight);
			g.setColor(colFore);
			g.fillRect(iLeftEdge, 2, iFillPtLtW, iBarHeight);
			g.setColor(colBack);
			g.fillRect(iLeftEdge + iFillPtLtW, 2, iLeftWidth - iFillPtLtW, iBarHeight);
			
			// draw the middle part.
			g.setClip(iRightEdge - iHiWidth, 2, iHiWidth, iBarHeight);
			g.drawImage(imgOffScreen, iRightEdge - iHiWidth, 2, null);
			
			// draw the right part.
			g.setClip(iRightEdge, 2, iRightWidth, iBarHeight);
			g.setColor(colFore);
			g.fillRect(iRightEdge, 2, iFillPtRtW, iBarHeight);
			g.setColor(colBack);
			g.fillRect(iRightEdge + iFillPtRtW, 2, iRightWidth - iFillPtRtW, iBarHeight);
			
			// This is recorded only after a complete draw. Its start value of -1 makes the first
			// incremental call draw.
			iLastFillWidth = iFill;
    	}
    	catch (Exception ex)
    	{
    		// Drawing errors are printed instead of thrown, so painting never fails the caller.
    		ex.printStackTrace();
    	}
    	
    } // refreshBar()
    
    /** The current ops reported so far. */
    private int iCurrentOpCnt = 0;
    /** The total ops reported so far. */
    private int iTotalOpCnt = 1;
    /** The last fill width used for the bar. */
    private int iLastFillWidth = -1;
    /** The foreground color of the bar. */
    private Color colForeground = null;
    /** The background color of the bar. */
    private Color colBackground = null;
    /** The highlight border color of the bar. */
    private Color colHighLight = Color.white;
    /** The shade border color of the bar. */
    private Color colShade = Color.gray;
    /** The very dark border color of the bar. */
    private Color colDarkShade = Color.darkGray;
    /** True if the percentage complete string is visible. */
    private boolean bPercVisible = true;
    /** Our preferred size. */
    private transient Dimension dimPreferred = new Dimension(390, 25);
    /** the offscreen buffer image used for double buffering. */
    private transient Image imgOffScreen = null;
    /** the last dimension used for the double buffer. */
    private transient Dimension dimOffScreen = null;

} // class rsProgressBar
