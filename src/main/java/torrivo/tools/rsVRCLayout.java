/*
 * Places components on a rows-by-cols grid from per-component rsRCInfo (1-based row and col, with
 * rows and cols as spans) registered through setRCInfo. Components that are hidden or have no
 * entry are never moved. There are three passes: single-cell components set row heights and column
 * widths, spanning components push later offsets out, then each component gets its preferred size
 * at its cell offset, plus leftover pixels.
 */
package torrivo.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

public class rsVRCLayout implements LayoutManager {

  public int rows;
  public int cols;
  public rsVRCLayout(int rows, int cols) {
    this.rows = rows;
    this.cols = cols;
  }
  /**
   * Maps each component to the clone stored by setRCInfo.
   */
  protected Hashtable ht = new Hashtable();
  public String toString() {
    return getClass().getName();
  }
  public void addLayoutComponent(String s, Component c) {
  }
  public void removeLayoutComponent(Component c) {
  }
  /**
   * Returns the container's current size, so the layout never asks its parent for more room.
   */
  public Dimension preferredLayoutSize(Container target) {
    // Any size is ok
    return target.getSize();
  }
  public Dimension minimumLayoutSize(Container target) {
    // Any size is ok
    return target.getSize();
  }
  public void layoutContainer(Container target) {
    Insets insets = target.getInsets();
    Component comps[] = target.getComponents();
    Dimension tsize = target.getSize();
    Rectangle r = new Rectangle();

    if (comps.length == 0)        // No components, therefore nothing to do
return;
    int hsize = insets.left + insets.right;
    int vsize = insets.top + insets.bottom;
    int width = tsize.width - hsize;
    int height = tsize.height - vsize;
    int avgWidth = width / cols;
    int avgHeight = height / rows;
    // These are the pixels left after an even split; for example, width 103 over 4 columns leaves
    // 3. rows and cols must be positive, since zero makes these divisions throw
    // ArithmeticException.
    int extraX = width % cols;
    int extraY = height % rows;
    int rheights[] = new int[rows];
    int cwidths[] = new int[cols];
    int cxs[] = new int[cols];
    int cys[] = new int[rows];
    int sum = 0;
    int old = 0;
    int i;
    for(i = 0; i < rows; i++)
       rheights[i] =  0;
    for(i = 0; i < cols; i++)
       cwidths[i] =  0;
    for(i = 0; i < cols; i++)
       cxs[i] =  0;
    for(i = 0; i < rows; i++)
       cys[i] =  0;
    Component c;
    // Only components spanning one row or column set its size; spanning components are fitted in
    // the next pass. row and col must lie within 1..rows and 1..cols, or the arrays are indexed
    // out of bounds.
    for(i = 0; i < comps.length; i++) { // get the maxima for each row and column
      c = comps[i];
      if (c.isVisible()) {
rsRCInfo rci = (rsRCInfo)ht.get(c);
if (rci != null) {
  Dimension d = c.getPreferredSize();
  if (rci.rows == 1 && rheights[rci.row - 1] < d.height)
    rheights[rci.row - 1] = d.height;
  if (rci.cols == 1 && cwidths[rci.col - 1] < d.width)
    cwidths[rci.col - 1] = d.width;
}
      }
    }
    // cys becomes a running sum of row heights, so heights 20, 30, 10 give offsets 0, 20, 50; cxs
    // is built the same way from widths.
    sum = rheights[0];
    cys[0] =  0;
    for(i = 1; i < rows; i++) {
      old = rheights[i];
      cys[i] = sum;
      sum += old;
    }
    sum = cwidths[0];
    cxs[0] = 0;
    for(i = 1; i < cols; i++) {
      old = cwidths[i];
      cxs[i] = sum;
      sum += old;
    }

    for(i = 0; i < comps.length; i++) { // make the row-spanning and column-spanning components fit in
      c = comps[i];
      if (c.isVisible()) {
rsRCInfo rci = (rsRCInfo)ht.get(c);
if (rci != null) {
  Dimension d = c.getPreferredSize();
  // A spanning component that overruns the offset just past its span pushes that row and every
  // later row down by the shortfall. For example, with offsets 0, 20, 50, 60, a component at row 2
  // spanning 2 with height 50 reaches 70, so rows from index 3 gain 10. A span that ends on the
  // last row moves nothing.
  if (rci.rows > 1) {
    int size = cys[rci.row - 1] + d.height;
    if (rci.row + rci.rows - 1 < rows) {
      int totalSpan = cys[rci.row  +  rci.rows - 1];
      int deltax = size - totalSpan;
      if (deltax > 0) {
        for(int j = rci.row  +  rci.rows - 1; j < rows; j++)
           cys[j] +=  deltax;
      }
    }
  }
  if (rci.cols > 1) {
    int size = cxs[rci.col - 1] + d.width;
    if (rci.col  +  rci.cols - 1 < cols) {
      int totalSpan = cxs[rci.col + rci.cols - 1];
      int deltay = size - totalSpan;
      if (deltay > 0) {
        for(int j = rci.col + rci.cols - 1; j < cols; j++)
           cxs[j] += deltay;
      }
    }
  }
}
      }
    }
    for (i = 0 ; i < comps.length ; i++) {
      c = comps[i];
      if (c.isVisible()) {
rsRCInfo rci = (rsRCInfo)ht.get(c);
if (rci != null) {
  Dimension d = c.getPreferredSize();
  r.x = cxs[rci.col-1]+ insets.left;
  r.y = cys[rci.row - 1] + insets.top;
  r.width = d.width;
  r.height = d.height;
  // Columns 1..extraX shift right one pixel per earlier column and widen by up to their span;
  // later columns shift by all of extraX. For example, extraX 3 and col 2 with span 1 move 1 and
  // widen 1. Rows follow the same rule.
  if (rci.col <= extraX) {
    r.x += rci.col-1;
    r.width += Math.min(rci.cols, extraX - (rci.col - 1));
  } else {
    r.x += extraX;
  }
  if (rci.row <= extraY) {
    r.y += rci.row - 1;
    r.height += Math.min(rci.rows, extraY - (rci.row  -  1));
  } else {
    r.y += extraY;
  }
      // The bounds are the preferred size plus leftover pixels, not the full cell size.
      c.setBounds(r.x, r.y, r.width, r.height);
}
      }
    }
  }
  public void setRCInfo(Component c, rsRCInfo rci) {
    ht.put(c, rci.clone());
  }
}
