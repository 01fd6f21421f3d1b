package torrivo.tools;

import java.awt.Adjustable;
import java.awt.ScrollPane;

/** 
 * Extends ScrollPane to add additional methods for scrollbar manipulation
 */
public class rsScrollPane extends ScrollPane {

/**
 *  Default Constructor
 */
public rsScrollPane() {}

/**
 * Constructs a scroll pane with the given scrollbar display policy.  
 * @param scrolltype SCROLLBARS_AS_NEEDED, SCROLLBARS_ALWAYS or SCROLLBARS_NEVER
 */
public rsScrollPane(int scrolltype)
{
    super(scrolltype);
}

/**
 * Resets the vertical and horizontal scrollbars to zero.
 */
public void resetScrollbars()
{
	// Either adjustable may be null. Setting both to 0 scrolls back to the top-left corner.
	Adjustable scrollbar = getHAdjustable();
	if ( scrollbar != null )
		scrollbar.setValue(0);
	scrollbar = getVAdjustable();
	if ( scrollbar != null )
		scrollbar.setValue(0);
}

} // end class: rsScrollPane
