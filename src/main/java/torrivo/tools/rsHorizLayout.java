package torrivo.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Provides a single-row, multiple-column layout that will adjust each
 * column to the greatest height among any of the columns.  This is useful
 * for buttons and checkboxes.  An hgap may be specified.  This layout will
 * accept constraint arguments (e.g. add("Center", rsc)), but will ignore them. 
 */
public class rsHorizLayout implements LayoutManager {
  /**
   * These fields are scratch state that every call overwrites.
   */
  int hgap;
  int cols, index;
  Component rsc;
  Dimension dim;
  Insets insets;
  /**
   * hh is reset on each call and holds the tallest height among the current components.
   */
  int hh;
  
  public rsHorizLayout() {
    this(0);
  }
  
  public rsHorizLayout(int hg) {
    hgap = hg;
  }
  
  /**
   * Constraints are ignored, and components are read from the parent on each call.
   */
  public void addLayoutComponent(String s, Component c) {}
  
  public void removeLayoutComponent(Component c) {}
  
  public Dimension minimumLayoutSize(Container parent) {
    // Returns a new copy, so callers changing it do not affect anything shared.
    return(new Dimension(preferredLayoutSize(parent)));
  }
  
  public Dimension preferredLayoutSize(Container parent) {
    int ww = 0;
    hh = 0;
    
    insets = parent.getInsets();
    
    cols = parent.getComponentCount();
    for (index=0; index<cols; index++) {
      rsc = parent.getComponent(index);
      dim = rsc.getPreferredSize();
      ww += dim.width;
      if (hh < dim.height) hh = dim.height;
    }
    // For example, widths of 40, 50 and 60 with an hgap of 5 give 160 plus the left and right
    // insets.
    return new Dimension(insets.left+insets.right+ww+Math.max(cols-1, 0)*hgap, 
			 insets.top+insets.bottom+hh);
  }
  
  public void layoutContainer(Container parent) {
    insets = parent.getInsets();
    cols = parent.getComponentCount();
    hh = 0;
    if (cols == 0) {
      return;
    }
    
    for (index=0; index<cols; index++) {
      rsc = parent.getComponent(index);
      dim = rsc.getPreferredSize();
      if (hh < dim.height) hh = dim.height;
    }
    
    int yy = insets.top;
    int xx = insets.left;
    for (index=0; index<cols; index++) {
      rsc = parent.getComponent(index);
      dim = rsc.getPreferredSize();
      // Each component keeps its preferred width but takes the shared row height. Space in the
      // parent beyond the row is left unused.
      rsc.setBounds(xx, yy, dim.width, hh);
      xx = xx + dim.width + hgap;
    }
  }
  
}
