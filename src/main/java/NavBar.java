/*
 * The applet reads colors and arrow image names from applet parameters and stores them in static
 * JohnNode fields. It then builds a BorderLayout with two scrollbars around a JohnNav and has that
 * view parse navText.txt. Every static field is set before parseFile runs. Scroll events are
 * forwarded to the view, and setSelection turns a full URL into a path relative to the code base.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.MediaTracker;
import java.awt.Scrollbar;

/**
 * NavBar -- an applet that shows a navigation tree read from navText.txt.
 */
public class NavBar extends Applet {
    
    JohnNav nav;
    
    public void init() {
        Color bkColor = null;
        Color fgColor = null;

        String bkParam = getParameter("bkColor");
        // The color is parsed as hex, so "ff0000" gives 0xFF0000. A value that is not hex throws
        // NumberFormatException out of init; the default is used only when the parameter is
        // absent.
        if (bkParam != null) bkColor = new Color(Integer.parseInt(bkParam, 16));
        if (bkColor == null) bkColor = Color.white;
        setBackground(bkColor);
        
        String fgParam = getParameter("fgColor");
        if (fgParam != null) fgColor = new Color(Integer.parseInt(fgParam, 16));
        if (fgColor == null) fgColor = Color.black;
        setForeground(fgColor);

        JohnNode.fg = fgColor;
        
        String rolloverParam = getParameter("rolloverColor");
        Color rolloverColor = null;
        if (rolloverParam != null) rolloverColor = new Color(Integer.parseInt(rolloverParam, 16));
        if (rolloverColor == null) rolloverColor = Color.blue;
        JohnNode.roll = rolloverColor;
        
        String selectionParam = getParameter("selectionColor");
        Color selectionColor = null;
        if (selectionParam != null) selectionColor = new Color(Integer.parseInt(selectionParam, 16));
        if (selectionColor == null) selectionColor = Color.black;
        JohnNode.selection = selectionColor;

        setLayout(new BorderLayout());
        
        JohnNode.app = this;

        String arrowString = getParameter("arrow");
        if(arrowString == null) arrowString = new String("arrow.gif");
        String arrowpString = getParameter("arrowp");
        if(arrowpString == null) arrowpString = new String("arrowp.gif");

        // Both images are registered, with ids 0 and 1, and waitForAll blocks until both have
        // loaded. An interrupt is swallowed, and a 16x15 blank image stands in if getImage throws.
        MediaTracker mt = new MediaTracker(this);
        try {
            JohnNode.closed = getImage(getCodeBase(), arrowString);
        } catch(Exception e) {
            JohnNode.closed = createImage(16, 15);
        }

        try {
            JohnNode.expand = getImage(getCodeBase(), arrowpString);
        } catch(Exception e) {
            JohnNode.expand = createImage(16, 15);
        }

        mt.addImage(JohnNode.expand, 0);
        mt.addImage(JohnNode.closed, 1);

        try {
            mt.waitForAll();            
        } catch (Exception e1) {
        }
        
        // The horizontal scrollbar is hidden but still added, because JohnNav is given both bars.
        Scrollbar srcutHorizontal = new Scrollbar(Scrollbar.HORIZONTAL);
        srcutHorizontal.hide();
        add("South", srcutHorizontal);
        Scrollbar srcutVertical = new Scrollbar(Scrollbar.VERTICAL);
        add("East", srcutVertical);

        nav = new JohnNav(srcutVertical, srcutHorizontal);
        add("Center", nav);
        
        nav.setForeground(fgColor);
        nav.setBackground(bkColor);

        nav.parseFile("navText.txt", this);
    }

    public boolean handleEvent(Event event) {
        switch(event.id) {
        // scrollbar events go to the tree view
        case Event.SCROLL_LINE_UP:
        case Event.SCROLL_LINE_DOWN:
        case Event.SCROLL_PAGE_UP:
        case Event.SCROLL_PAGE_DOWN:
        case Event.SCROLL_ABSOLUTE:
            // There is no break here, so scroll events reach nav and then also fall through to
            // super.handleEvent. The value that nav returns is discarded.
            nav.handleEvent(event);
        default: return super.handleEvent(event);
        }
    }

    public void setSelection(String node) {
        if (nav == null) return;

        String codeBase = getCodeBase().toString();
        String cb = codeBase.substring(codeBase.lastIndexOf(":"));
        String nodeString = node.substring(node.lastIndexOf(":"));
        int where = nodeString.indexOf(cb);
        
        if(where == -1) return; // file is not in this tree

        int len = cb.length();
        String nodeName = nodeString.substring(where + len);

        // file to look for
        nav.setSelection(nodeName);
    }

}
