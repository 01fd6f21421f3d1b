/*
 * Paints an AWT Label and then underlines its text, using the current font. The line is placed to
 * match the label's alignment, is doubled for bold fonts, and is greyed while the label is
 * disabled.
 */
package torrivo.tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.SystemColor;

public class rsUlLabel extends Label {

  public rsUlLabel() {
    super();
  }

  public rsUlLabel(String label) {
    super(label);
  }

  public rsUlLabel(String label, int alignment) {
    super(label, alignment);
  }

  public void paint(Graphics g) {
    super.paint(g);

    Font f = g.getFont();
    FontMetrics fm = getFontMetrics(f);
    Color c = g.getColor();

    int x1 = fm.stringWidth(getText());
    // x2 starts as the free width beside the text, which is the start for right alignment. For
    // example, width 100 and text 40 give 60, then 30 when centred and 0 when left-aligned.
    int x2 = getSize().width - x1;

    // This is the baseline of vertically centred text, plus 2 pixels.
    int y = fm.getAscent() + 2 + (getSize().height - fm.getHeight()) / 2;

    switch (getAlignment()) {
      case Label.LEFT :    x2 = 0;  break;
      case Label.CENTER :  x2 /= 2; break;
    }

    if( ! isEnabled() )
       g.setColor( SystemColor.textInactiveText );

    g.drawLine(x2, y, x2 + x1, y);
    if (f.isBold())
      g.drawLine(x2, y + 1, x2 + x1, y + 1);

    if( ! isEnabled() )
       g.setColor( c );
  }
}
