package torrivo.tools;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/** A TextField which can either use insert or overtype for insert/replacing characters */
public class rsEntryField extends TextField implements KeyListener {
    /**
     * This flag is static, so it is shared by every field. Pressing Insert in one field changes
     * all of them, and each new field resets it to true.
     */
    static boolean zInsertMode;
    boolean zDigitsOnly;
    boolean zLettersOnly;
    boolean zNoWhiteSpace;
    boolean zUpperCase;
    String  strIncludeChars;
    String  strExcludeChars;
    /**
     * Defaults to the column count until setMaxLength is called.
     */
    int     iMaxLength;
    boolean bMSIEbrowser;       // true if running in Microsoft IE
    boolean bMSWindows;         // true if running in Windows

    // Entry Field rules:
    public static final int no_whitespace = 1;
    /**
     * The rules are bit flags meant to be combined with |. For example, digits_only | uppercase is
     * 10.
     */
    public static final int digits_only = 2;
    public static final int letters_only = 4;
    public static final int uppercase = 8;

    public rsEntryField(int numcols) {
	super("", numcols);
	iMaxLength = numcols;

	zInsertMode = true;
	zNoWhiteSpace = false;
	zDigitsOnly = false;
	zLettersOnly = false;
	zUpperCase = false;
	strIncludeChars = null;
	strExcludeChars = null;
	addKeyListener(this);

        // Determine if we are running in Windows.
        bMSWindows = false;
        // If the property cannot be read, or is null, the exception is caught and Windows is
        // assumed.
        try {
            String os = System.getProperty("os.name");
            if (os.indexOf("Windows") >= 0) {
                bMSWindows = true;
            }
        } catch (Exception e) {
            // If we are unable to obtain property, assume Windows.
            bMSWindows = true;
        }
 

        // Determine if we are running in Microsoft IE.
        bMSIEbrowser = false;
        try {
            String vendor = System.getProperty("java.vendor");
            if (vendor.indexOf("Microsoft") < 0) {
                // This early return is the last step of the constructor. Anything added after the
                // try block would be skipped on non-Microsoft VMs.
                return;
            }
            bMSIEbrowser = true;
        } catch (Exception e) {
            // If we are unable to obtain property, assume Microsoft IE.
            bMSIEbrowser = true;
        }
 
   }

    /** Allows the insert rules to be set at the same time as the number of columns. */
    public rsEntryField(int numcols, int insertRules) {
	this(numcols);
	setRules(insertRules);
    }

    /**
     * Minimum and maximum both equal the preferred size, so layouts do not stretch or shrink the
     * field.
     */
    public Dimension getMinimumSize() {
	return(getPreferredSize());
    }

    public Dimension getMaximumSize() {
	return(getPreferredSize());
    }

    /** Returns the preferred size of this, but adjusts its height unless we are on Windows. */
    public Dimension getPreferredSize() {
	Dimension dim = super.getPreferredSize();

        // Don't need the adjustment for windows browsers.
        if (bMSWindows) return dim;


	int height;

	// Elsewhere, use about double the font height for the textfield box.
	FontMetrics fm = getFontMetrics(getFont());
	height = fm.getHeight();
	
	// For example, a font height of 15 gives a field height of 33.
	height *= 2;
	height += 3;

	// Return a dimension that is the same as the super, but with adjusted height:
	return(new Dimension(dim.width, height));
    }

    /**
     * Zero or negative lengths are ignored.
     */
    public final void setMaxLength(int len) {
        if (len > 0) {
            iMaxLength = len;
        }
    }

    /** A function to set any of the rules for keyboard entry.  Use the rule
     * mask constants to set each rule.  To turn off all rules, simply call
     * setRules(0).
     */
    public final void setRules(int rules) {
        // Each call sets all four rules, so any bit left clear turns its rule off.
        if ((rules & no_whitespace) != 0) {
            zNoWhiteSpace = true;
        } else {
            zNoWhiteSpace = false;
        }
        if ((rules & digits_only) != 0) {
            zDigitsOnly = true;
        } else {
            zDigitsOnly = false;
        }
        if ((rules & letters_only) != 0) {
            zLettersOnly = true;
        } else {
            zLettersOnly = false;
        }
        if ((rules & uppercase) != 0) {
            zUpperCase = true;
        } else {
            zUpperCase = false;
        }
    }

    /** This lets us add a string of characters that
     * would violate one or several rules, but still
     * be allowed.  For example, if we put in the
     * rule that only digits be allowed, but want also
     * to allow '-' and '.', we would call
     * setIncludeChars("-.");
     */
    public final void setIncludeChars(String inchr) {
        // Passing null disables the include list.
        strIncludeChars = inchr;
    }

    /** This lets us add a string of characters that
     * are not allowed, but would obey
     * the rules otherwise.  For example, if we wanted
     * to disallow all whitespace (i.e. tabs and space
     * and newline), we would call
     *setExcludeChars(" \t\n");
     */
    public final void setExcludeChars(String exchr) {
        strExcludeChars = exchr;
    }

    public void keyPressed(KeyEvent ke) {
        int j, selstart, selend;
        char ch;
        String scr;
        boolean allowed;

        ch = ke.getKeyChar();

        // Command and control keys are passed on:
        switch (ke.getKeyCode()) {
        // Navigation, modifier and function keys return without consume, so TextField handles them
        // normally.
        case KeyEvent.VK_BACK_SPACE:
        case KeyEvent.VK_DELETE:
        case KeyEvent.VK_LEFT:
            return;
        case KeyEvent.VK_RIGHT:
            return;
        case KeyEvent.VK_UP:
            return;
        case KeyEvent.VK_DOWN:
            return;
        case KeyEvent.VK_ENTER:
            return;
        case KeyEvent.VK_HOME:
            return;
        case KeyEvent.VK_END:
            return;
        case KeyEvent.VK_PAGE_UP:
            return;
        case KeyEvent.VK_PAGE_DOWN:
            return;
        case KeyEvent.VK_SHIFT:
            return;
        case KeyEvent.VK_CONTROL:
            return;
        case KeyEvent.VK_ALT:
            return;
        case KeyEvent.VK_ESCAPE:
            return;
        case KeyEvent.VK_TAB:
            return;
        case KeyEvent.VK_F1:
            return;
        case KeyEvent.VK_SCROLL_LOCK:
            return;
        case KeyEvent.VK_HELP:
            return;

        // Consumed so that the toggle of the shared insert mode is the only effect of the key.
        case KeyEvent.VK_INSERT:
            // Insert mode:
            if (ke.isShiftDown() || ke.isControlDown()) {
                // Cannot change insert mode when shift or ctrl are down.
                Toolkit.getDefaultToolkit().beep();
                ke.consume();
                return;
            }
            // Change zInsertMode to the opposite:
            zInsertMode = !zInsertMode;
            ke.consume();
            return;

        case KeyEvent.VK_CAPS_LOCK:
        case KeyEvent.VK_NUM_LOCK:
            return;

        default:

            // Character entry:
            if (ch == '\0') {
                // A zero key char is passed on without any rule checks.
                return;         // Unrecognized command keys.
            }

            // Check if any rules are violated:
            allowed = true;
            // Uppercasing happens before every other check, so the rules and the include and
            // exclude lists test the uppercased char. Only on Microsoft VMs is the char changed
            // here; elsewhere keyTyped does it.
            if (zUpperCase && Character.isLowerCase(ch)) {
                // Pass along an uppercased version of the character.
                ch = Character.toUpperCase(ch); // Replace ch with its uppercase version
                if (bMSIEbrowser) {
                    ke.setKeyChar(ch);
                }
            }
            if (zNoWhiteSpace && Character.isWhitespace(ch)) {
                allowed = false;
            }
            if (allowed && zDigitsOnly && !zLettersOnly
                && !Character.isDigit(ch)) {
                allowed = false;
            }
            if (allowed && !zDigitsOnly && zLettersOnly
                && !Character.isLetter(ch)) {
                allowed = false;
            }
            // When both digits_only and letters_only are set, either a letter or a digit is
            // accepted.
            if (allowed && zDigitsOnly && zLettersOnly
                && !Character.isLetterOrDigit(ch)) {
                allowed = false;
            }

            // Check if current character is not allowed, but is in the list of
            // exceptions:
            if (!allowed && (strIncludeChars != null)
                && strIncludeChars.indexOf(ch) > -1) {
                allowed = true;
            }

            // Check if current character is allowed, but is in the list of not allowed:
            if (allowed && (strExcludeChars != null)
                && strExcludeChars.indexOf(ch) > -1) {
                allowed = false;
            }
           
            if (!allowed) {
                Toolkit.getDefaultToolkit().beep();
                ke.consume();
                return;
            }
            
           
            selstart = getSelectionStart();
            selend = getSelectionEnd();
           
            // With a selection, the default handling replaces it and no length limit is checked.
            if (selend > selstart) {              
                // Let super handle this...
                return;
            }


            scr = getText();

            j = scr.length();
            
            // For example, with a max of 5 and text "abcde", insert mode beeps. Overtype with the
            // caret at 3 still replaces 'd', but a caret at 5 beeps.
            if ((selstart >= iMaxLength)
                || (zInsertMode && (j >= iMaxLength))) {
                // Cannot insert any more chars
                Toolkit.getDefaultToolkit().beep();
                ke.consume();
                return;
            }

            // Must now insert the character typed:

            if (!zInsertMode && (selstart < j)) {
                // We must over-type what was previously in the field:
                String newText = "";
                if (selstart > 0) {
                    newText += scr.substring(0, selstart);
                }
                newText += ch;
                if (selend < j) { // Must add on the rest of the string:
                    newText += scr.substring(selstart + 1);
                }
               
                setText(newText);
                select(selstart + 1, selstart + 1);
                setCaretPosition(selstart + 1);

                // The character has been placed already, so consume the key.
                ke.consume();

                return;

            } else {
                // We have already insured that rules are not violated, so can allow
                // the character to go into the text.
                return;
            } 
           
        }
    }

    public void keyReleased(KeyEvent ke)
    {  
    }

    public void keyTyped(KeyEvent ke)
    {
        char ch;

        ch = ke.getKeyChar();

        // Uppercase when not in Microsoft IE (IE is handled in keyPressed):
        if (!bMSIEbrowser && zUpperCase && Character.isLowerCase(ch)) {
            // keyTyped does the uppercasing on non-Microsoft VMs, where keyPressed leaves the
            // event char unchanged.
            ke.setKeyChar(Character.toUpperCase(ch));
            return;
        }


    }

}
