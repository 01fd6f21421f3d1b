/*
 * Stacks a container's components in one column, top to bottom, each as wide as the widest
 * preferred width and as tall as its own preferred height, with vgap pixels between them. Sizing
 * and layout both start with updateAttributes, which refreshes the count, insets, widest width and
 * total height from the container.
 */
package torrivo.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class rsVertLayout implements LayoutManager {
    int vgap;
    int rows;
	Insets insets;
	int largestW;
	int totalH;

    public rsVertLayout() {
        this(0);
    }

    public rsVertLayout(int vgap) {
        this.vgap = vgap;
    }
    public void addLayoutComponent(String s, Component c) {
    }
    public void removeLayoutComponent(Component c) {
    }
    public Dimension preferredLayoutSize(Container target) {
		updateAttributes(target);
        // One gap fewer than the component count is added, so three components of height 20 with
        // vgap 5 give 70 plus insets; an empty container adds no gap.
        return new Dimension(insets.left+insets.right + largestW, insets.top+insets.bottom + totalH + Math.max(rows-1, 0)*vgap);
    }
    public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
    }
    public void layoutContainer(Container target) {
		updateAttributes(target);
		int x = insets.left;
		int y = insets.top;
        for (int i = 0; i < rows; i++) {
            // Every component gets a slot, whether or not it is visible.
            Component c = target.getComponent(i);
			Dimension d = c.getPreferredSize();
			c.setBounds(x, y, largestW, d.height);
			y += d.height + vgap;
        }
    }

    public String toString() {
        return getClass().getName() +
            "[vgap=" + vgap + ",rows=" + rows + "]";
    }
    private synchronized void updateAttributes(Container target) {
        this.rows = target.getComponentCount();
		this.insets = target.getInsets();
		this.totalH = 0;
		this.largestW = 0;
		for (int i = 0; i < this.rows; i++) {
			Dimension d = target.getComponent(i).getPreferredSize();
			this.totalH += d.height;
			// largestW is cleared per pass, so it holds the widest width among the current
			// components.
			if (this.largestW < d.width)
				this.largestW = d.width;
		}
	}
}
