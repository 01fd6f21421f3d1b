/*
 * Builds an AWT numeric spinner: a panel holding one TextField for an integer in [iMinValue,
 * iMaxValue], with up and down arrow buttons painted by hand in the space kept free to its right.
 * The value is tracked as lSelectedIndex, an offset from iMinValue, and showValue writes min plus
 * that offset into the field; typing marks the offset stale and findIndex recovers it from the
 * text. Mouse presses handled by rsSpinnerAdapter call startSpinning, which runs an
 * rsSpinnerThread that calls spinUp or spinDown repeatedly until stopSpinning. paint recomputes
 * the arrow rectangles that the adapter hit-tests, so clicks only land once the component has been
 * painted.
 */
package torrivo.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.TextListener;

public class rsSpinner extends Panel
{
   /**
    * Button states shared with rsSpinnerAdapter and rsSpinnerThread: sButtonState holds one of
    * these, paint draws the matching button pressed, and the thread takes its spin direction from
    * it when started.
    */
   static final short press_none                 = 0;
   static final short press_up                   = 1;
   static final short press_down                 = 2;

   // Button and Arrow static defs
   private static final int button_width         = 15;
   /**
    * Minimum height of the whole component; each arrow button gets half the text field's height,
    * not half of this.
    */
   private static final int button_height        = 25;
   private static final int arrow_factor         = 3;

   // Spin thread static defs
   private static final int def_low_speed        = 200;                // Msec
   /**
    * Defaults for rsSpinnerThread: 200 ms between steps for the first 800 ms, then 50 ms between
    * steps for a further 2000 ms.
    */
   private static final int def_high_speed       = 50;                 // Msec
   private static final int def_low_time         = 4 * def_low_speed;  // Msec
   private static final int def_high_time        = 2000;               // Msec

   // Static defs
   private static final int  maximum_digits      = 10;
   private static final int  maximum_value       = Integer.MAX_VALUE;
   /**
    * Compared as text in getSelectedValue, so a 10-digit entry that sorts after this string is
    * clamped to it before parsing.
    */
   private static final String maximum_editable_value  = String.valueOf(Integer.MAX_VALUE);
   
   // Data
   protected int             iMinValue;
   protected int             iMaxValue;
   protected TextField       tfEntry;
   /**
    * Offset of the shown value from iMinValue, in 0..iMaxValue-iMinValue when valid; -1 means the
    * user typed since the last sync and the text must be parsed again through findIndex.
    */
   protected long            lSelectedIndex;
   protected int             iMinColumns;
   protected int             iMaxLength;
   /**
    * Static, so one Insert-key toggle affects every spinner, and each new spinner's constructor
    * resets insert mode for all of them.
    */
   protected static boolean  zInsertMode;

   // Behaviour
   protected boolean         bNumericMode;

   protected boolean         bMSIEbrowser;  // running on a Microsoft VM

   // Spin Thread
   private int               iStep;
   private boolean           bWrapAllowed;
   /**
    * Read by paint to draw the pressed button; changed only by startSpinning and stopSpinning.
    */
   private short             sButtonState;
   private Thread            thSpinner;
   private int               iLowSpinSpeed;    // Time to sleep before change value in msec
   private int               iHighSpinSpeed;   // Time to sleep before change value in msec
   private int               iTime2High;       // in msec.
   private int               iTime2Max;        // in msec.

   // Size and position
   private Rectangle         recUp;
   /**
    * Filled in by paint and read by getBoundingRect for mouse hit tests; until the first paint
    * both are empty, so no press hits either arrow.
    */
   private Rectangle         recDn;

   // Events
   private rsSpinnerAdapter  saAdap;

   public rsSpinner(int iMinValue, int iMaxValue)
   {
      this(iMinValue, iMaxValue, 1, false, false);
   }

   public rsSpinner(int iMinValue, int iMaxValue, int iStep, boolean bWrapAllowed, boolean bEditable)
   {
      super();
      this.iStep        = iStep;
      this.bWrapAllowed = bWrapAllowed;

      // Spin Thread
      sButtonState      = press_none;
      thSpinner         = null;

      // Spin values
      iLowSpinSpeed     = def_low_speed;
      iHighSpinSpeed    = def_high_speed;
      iTime2High        = def_low_time;
      iTime2Max         = def_high_time;

      // Maximum input length
      iMaxLength        = maximum_digits;

      // Initialize arrows
      recUp = new Rectangle();
      recDn = new Rectangle();

      // Events
      saAdap = new rsSpinnerAdapter(this);

      bNumericMode = true;
      zInsertMode  = true;
      // setRange must run before initializeLayout: it computes iMinColumns, which sizes the new
      // TextField, and at this point tfEntry is still null so it skips the field update.
      setRange(iMinValue, iMaxValue);

      // Layout
      initializeLayout(bEditable);
      // Listeners are attached only after initializeLayout, since tfEntry does not exist before
      // it.
      addMouseListener(saAdap);
      tfEntry.addKeyListener(saAdap);
      tfEntry.addTextListener(saAdap);
      
      bMSIEbrowser = false;
      // The flag becomes true when the java.vendor property contains "Microsoft", or when reading
      // it fails in any way, including a null property; the early return only ends the
      // constructor, as this is its last step.
      try {
         String sMSIE = "Microsoft";
         String sVendor = System.getProperty("java.vendor");
         if (sVendor.indexOf(sMSIE)<0)
            return;
         bMSIEbrowser = true;
      } catch (Exception e) {
         bMSIEbrowser = true;
      }
   }

   private void initializeLayout(boolean bEditable)
   {
      GridBagLayout       gblManager;
      GridBagConstraints  gbcProps;

      gblManager = new GridBagLayout();
      gbcProps   = new GridBagConstraints();

      // Make the Text Field
      tfEntry = new TextField(iMinColumns);
      tfEntry.setEditable(bEditable);
      showValue();

      setName("rsSpinner");
      setLayout(gblManager);

      gbcProps.gridx   = 0;
      gbcProps.gridy   = 0;
      gbcProps.gridwidth = 1;
      gbcProps.gridheight= 1;
      gbcProps.weightx = 1.0;
      gbcProps.weighty = 0;
      gbcProps.fill    = GridBagConstraints.HORIZONTAL;
      gbcProps.anchor  = GridBagConstraints.WEST;
      // The right inset reserves button_width pixels beside the field; no component fills them,
      // and paint draws the two arrows there.
      gbcProps.insets  = new Insets(0, 0, 0, button_width);

      gblManager.setConstraints(tfEntry, gbcProps);
      add(tfEntry);
   }

   /**
    * Asks any running spin thread to stop so it does not keep calling spinUp or spinDown, then
    * drops the references.
    */
   public void finalize()
   {
      // Stop the spinner
      if (thSpinner != null)
         ((rsSpinnerThread)thSpinner).shutdown();

      // Kill everything
      tfEntry  = null;
      thSpinner = null;
      recUp     = null;
      recDn     = null;
      saAdap    = null;
   }

   // Properties
   public final int getMinValue()
   {
      return iMinValue;
   }
   public final int getMaxValue()
   {
      return iMaxValue;
   }
   public final int getStep()
   {
      return iStep;
   }
   public final boolean isWrapAllowed()
   {
      return bWrapAllowed;
   }
   public final boolean isEditable()
   {
      return tfEntry.isEditable();
   }
   public boolean isEnabled()
   {
      return tfEntry.isEnabled();
   }
   public int getColumns()
   {
      return tfEntry.getColumns();
   }
   public void requestFocus() { tfEntry.requestFocus(); };
   public int getLowSpinSpeed()
   {
      return iLowSpinSpeed;
   }
   public int getHighSpinSpeed()
   {
      return iHighSpinSpeed;
   }
   public int getTimeToHighSpeed()
   {
      return iTime2High;
   }
   public int getTimeToMaxSpeed()
   {
      return iTime2Max;
   }
   /**
    * Parses the field text directly rather than using lSelectedIndex, so it returns typed values
    * even outside the range. A text of 10 or more characters that sorts after "2147483647" is
    * replaced by it, e.g. "9999999999" gives 2147483647; an empty or non-numeric text makes
    * Integer.parseInt throw NumberFormatException.
    */
   public int getSelectedValue()
   {
      String sValue = tfEntry.getText();

      if (sValue.length() >= maximum_digits)
      {
         if (sValue.compareTo(maximum_editable_value) > 0)
            sValue = maximum_editable_value;
      }

      return Integer.parseInt(sValue);
   }
   /**
    * The cached offset is re-derived only while it is -1, which keyTyped sets after an edit; if
    * the text is still not a number in range, findIndex returns -1 again and so does this method.
    */
   public long getSelectedIndex()
   {
      // Return Cached version
      if (lSelectedIndex < 0)
      {
         // Find Index from Text
         synchronized (this)
         {
            lSelectedIndex = findIndex(tfEntry.getText());
         }
      }
      return lSelectedIndex;
   }
   /**
    * Low equal to high is accepted and leaves a single selectable value. The selection is reset to
    * offset 0, which shows iMinValue.
    */
   public synchronized void setRange(int iLow, int iHigh) throws IllegalArgumentException
   {
      // Sanity checks
      if (iLow > iHigh)
         throw new IllegalArgumentException("Range Error: Low-Value ("+iLow+") > High-Value ("+iHigh+")");

      // Store the range
      iMinValue = iLow;
      iMaxValue = iHigh;

      // Update the view
      lSelectedIndex = 0;
      
      // Digits of the maximum: 50 gives floor(1.70) + 1 = 2, and 100 and 500 give 3. The field is
      // only ever widened to this, never narrowed. A maximum of 0 or less gives 0 or less, which
      // never widens it here.
      iMinColumns = (int) (Math.floor(Math.log10(iMaxValue)) + 1);

      if (tfEntry != null)
      {         
         if (tfEntry.getColumns() < iMinColumns)
            tfEntry.setColumns(iMinColumns);

         showValue();
      }
   }
   /**
    * The step is stored as its absolute value because spinUp adds it and spinDown subtracts it.
    */
   public synchronized void setStep(int iStep)
   {
      this.iStep = Math.abs(iStep);
   }
   public synchronized void setWrapAllowed(boolean bWrapAllowed)
   {
      this.bWrapAllowed = bWrapAllowed;
   }
   public synchronized void setEditable(boolean bEditable)
   {
      tfEntry.setEditable(bEditable);
   }
   public synchronized void setEnabled(boolean bEnable)
   {
      if (bEnable != tfEntry.isEnabled())
      {
         tfEntry.setEnabled(bEnable);
         repaint();
      }
   }
   public synchronized void setColumns(int iTheColumns)
   {
      tfEntry.setColumns(Math.max(iMinColumns, iTheColumns));
   }
   /**
    * Clamps the length used by the adapter's typing check into [iMinColumns, 10]; with 3 minimum
    * columns, asking for 1 gives 3 and asking for 15 gives 10.
    */
   public synchronized void setMaxLength(int iTheMaxLength)
   {
      // don't allow maxLengths less than minColumns
      iMaxLength = Math.max(iMinColumns, iTheMaxLength);
      
      // Don't allow maxLenghts greater than maximum_digits
      iMaxLength = Math.min(iMaxLength, maximum_digits);
   }
   /**
    * Colours the panel itself, while setBackground below is redirected to the text field only.
    */
   public synchronized void setBorderColor(Color cBorder)
   {
      super.setBackground(cBorder);
   }
   public synchronized void setBackground(Color cBackground)
   {
      tfEntry.setBackground(cBackground);
   }
   public synchronized void setForeground(Color cForeground)
   {
      super.setForeground(cForeground);
      tfEntry.setForeground(cForeground);
   }
   public synchronized void setFont(Font fFont)
   {
      super.setFont(fFont);
      tfEntry.setFont(fFont);
   }
   public synchronized void setLowSpinSpeed(int iSpeed)
   {
      this.iLowSpinSpeed = iSpeed;
   }
   public synchronized void setHighSpinSpeed(int iSpeed)
   {
      this.iHighSpinSpeed = iSpeed;
   }
   public synchronized void setTimeToHighSpeed(int iTime)
   {
      this.iTime2High = iTime;
   }
   public synchronized void setTimeToMaxSpeed(int iTime)
   {
      this.iTime2Max = iTime;
   }
   /**
    * The field shows the given value even when it is out of range; in that case the cached offset
    * becomes -1, so the next spinUp starts from the minimum and spinDown from the maximum.
    */
   public synchronized void setSelectedValue(int iValue)
   {
      lSelectedIndex = findIndex(String.valueOf(iValue));
      tfEntry.setText(String.valueOf(iValue));
   }
   /**
    * Out-of-range offsets are clamped, not rejected: with a range of 5..20, offset 30 becomes 15
    * and the field shows 20.
    */
   public synchronized void setSelectedIndex(int iIndex)
   {
      // Sanity checks
      if (iIndex < 0)
         iIndex = 0;
      else if (iIndex > iMaxValue - iMinValue)
         iIndex = iMaxValue - iMinValue;

      lSelectedIndex = iIndex;
      showValue();
   }
   /**
    * Steps the offset up by iStep. A stale offset is first re-read from the text; if that fails
    * too, the spinner jumps to the minimum. Beyond the top, wrapping takes the remainder over the
    * count of values: range 1..10, offset 8, step 3 gives 11, which wraps to 1 (value 2), or
    * without wrapping stops at 9 (value 10). The field is redrawn only if the offset changed.
    */
   public synchronized void spinUp()
   {
      long lOldIndex = lSelectedIndex;


      // Get the current index (if needed)
      if (lSelectedIndex < 0)
         lSelectedIndex = findIndex(tfEntry.getText());

      // Track the index
      if (lSelectedIndex < 0)
         lSelectedIndex = 0;
      else
         lSelectedIndex += iStep;

      // Wrapping
      if (lSelectedIndex > iMaxValue - iMinValue)
      {
         if (bWrapAllowed)
            lSelectedIndex %= iMaxValue - iMinValue + 1;
         else
            lSelectedIndex = iMaxValue - iMinValue;
      }

      if (lSelectedIndex !=  lOldIndex)
         showValue();
   }
   /**
    * Mirror of spinUp: a stale, unreadable offset jumps to the maximum. Below zero, wrapping adds
    * the count of values to the negative remainder: range 1..10, offset 1, step 3 gives -2, and 10
    * + (-2 % 10) = 8, shown as 9; without wrapping it stops at 0.
    */
   public synchronized void spinDown()
   {
      long lOldIndex = lSelectedIndex;

      // Get the current index (if needed)
      if (lSelectedIndex < 0)
         lSelectedIndex = findIndex(tfEntry.getText());

      // Track the index
      if (lSelectedIndex < 0)
         lSelectedIndex = iMaxValue - iMinValue;
      else
         lSelectedIndex -= iStep;

      // Wrapping
      if (lSelectedIndex < 0)
      {
         if (bWrapAllowed)
            lSelectedIndex = iMaxValue - iMinValue + 1 + (lSelectedIndex % (iMaxValue - iMinValue + 1));
         else
            lSelectedIndex = 0;
      }

      if (lSelectedIndex !=  lOldIndex)
         showValue();
   }
   public synchronized void addTextListener(TextListener listener)
   {
      saAdap.addTextListener(listener);
   }
   public synchronized void removeTextListener(TextListener listener)
   {
      saAdap.removeTextListener(listener);
   }

   // Sizing methods
   public Dimension getMinimumSize()
   {
      // Each size query widens the text field's size by the arrow width and raises its height to
      // at least button_height.
      Dimension dimRet = tfEntry.getMinimumSize();

      dimRet.width += button_width;
      dimRet.height = Math.max(dimRet.height, button_height);

      return dimRet;
   }
   public Dimension getMinimumSize(int iRows)
   {
      Dimension dimRet = tfEntry.getMinimumSize(iRows);

      dimRet.width += button_width;
      dimRet.height = Math.max(dimRet.height, button_height);

      return dimRet;
   }
   public Dimension getMaximumSize()
   {
      Dimension dimRet = tfEntry.getMaximumSize();

      dimRet.width += button_width;
      dimRet.height = adjustHeight(dimRet.height, button_height);

      return dimRet;
   }
   public Dimension getPreferredSize()
   {
      Dimension dimRet = tfEntry.getPreferredSize();

      dimRet.width += button_width;
      dimRet.height = Math.max(dimRet.height, button_height);

      return dimRet;
   }
   public Dimension getPreferredSize(int iRows)
   {
      Dimension dimRet = tfEntry.getPreferredSize(iRows);

      dimRet.width += button_width;
      dimRet.height = Math.max(dimRet.height, button_height);

      return dimRet;
   }
   /**
    * Heights passed to setBounds and setSize are clamped by adjustHeight; the Rectangle and
    * Dimension variants write the clamped height back into the caller's object.
    */
   public synchronized void setBounds(int iX, int iY, int iWidth, int iHeight)
   {
      iHeight = adjustHeight(iHeight, button_height);
      super.setBounds(iX, iY, iWidth, iHeight);
   }
   public synchronized void setBounds(Rectangle theRect)
   {
      theRect.height = adjustHeight(theRect.height, button_height);
      super.setBounds(theRect);
   }
   public synchronized void setSize(int iWidth, int iHeight)
   {
      iHeight = adjustHeight(iHeight, button_height);
      super.setSize(iWidth, iHeight);
   }
   public synchronized void setSize(Dimension dimSize)
   {
      dimSize.height = adjustHeight(dimSize.height, button_height);
      super.setSize(dimSize);
   }

   // Value Encapsulation
   protected synchronized void showValue()
   {
      // List or text
      if ((lSelectedIndex < 0) || (lSelectedIndex > iMaxValue - iMinValue))
         tfEntry.setText("");
      else
         tfEntry.setText(String.valueOf(iMinValue + lSelectedIndex));

      // An offset outside 0..iMaxValue-iMinValue blanks the field. AWT's TextComponent places the
      // caret after the last character when given a position past the text length, so 1000 moves
      // it to the end; this is done only while the component is on screen.
      if (isShowing())
        tfEntry.setCaretPosition(1000);
   }
   /**
    * Turns text into an offset from iMinValue, or -1 when it does not parse or falls outside the
    * range: with range 5..20, "12" gives 7, while "3" and "abc" give -1.
    */
   protected int findIndex(String sValue)
   {
      int iRetIndex;

      // Convert to index
      try {
         iRetIndex = Integer.parseInt(sValue) - iMinValue;
      } catch (Exception e) {
         iRetIndex = -1;
      }

      // Sanity checks
      if ((iRetIndex < 0) || (iRetIndex > iMaxValue - iMinValue))
         iRetIndex = -1;

      return iRetIndex;
   }

   // Control for the spinner thread
   synchronized void startSpinning(short sDirection)
   {
      // A press while a thread already runs is ignored; the direction is stored before the thread
      // starts so paint shows the pressed button.
      if (thSpinner == null)
      {
         // Start the spin thread
         sButtonState = sDirection;
         thSpinner = new rsSpinnerThread(this, sButtonState);
         thSpinner.start();

         repaint();
      }
   }
   /**
    * The thread checks its done flag only at the top of its loop, so it may finish its current
    * sleep before ending; dropping the reference here lets the next press start a new thread at
    * once.
    */
   synchronized void stopSpinning()
   {
      if (thSpinner != null)
      {
         // Stop the spinner thread
         ((rsSpinnerThread)thSpinner).shutdown();
         thSpinner  = null;
         sButtonState = press_none;

         repaint();
      }
   }

   // Support for the sizing methods
   private int adjustHeight(int iHeight, int iMinHeight)
   {
      // Bounds a requested height between iMinHeight and the preferred height: with a preferred
      // height of 25, requests of 40 and of 10 both give 25.
      return Math.min(getPreferredSize().height, Math.max(iHeight, iMinHeight));
   }

   // Allow the adapter to determine if the point is within the up or down decrement bounding rect
   Rectangle getBoundingRect(short sDirection)
   {
      // Any other direction yields null, so callers pass only press_up or press_down.
      if (sDirection == press_up)
         return recUp;
      else if (sDirection == press_down)
         return recDn;
      return null;
   }

   // Drawing the component
   public void paint(Graphics theGraphics)
   {
      // The arrow rectangles are laid out from the field's current bounds on every paint: a field
      // at (0,0) of 100x24 gives up (100,0,15,12) and down (100,12,15,12).
      Rectangle recTextCmp;

      recTextCmp = tfEntry.getBounds();

      // Set up the up-down arrow buttons
      recUp.width  = button_width;
      recUp.height = recTextCmp.height / 2;
      recUp.x      = recTextCmp.x + recTextCmp.width;
      recUp.y      = recTextCmp.y;

      recDn.width  = recUp.width;
      recDn.height = recUp.height;
      recDn.x      = recUp.x;
      recDn.y      = recTextCmp.y + recUp.height;

      // Do the panel
      super.paint(theGraphics);

      // If the the panel is disabled then paint it that way 
      theGraphics.setColor(SystemColor.control);
      // SystemColor.control set just above is also the fill colour for the raised buttons below. A
      // disabled field gets flat buttons and grey arrows, with no pressed state shown.
      if (!tfEntry.isEnabled())
      {
         theGraphics.fillRect(recUp.x, recUp.y, recUp.width, recUp.height);
         theGraphics.fillRect(recDn.x, recDn.y, recDn.width, recDn.height);

         theGraphics.setColor(SystemColor.controlShadow);
         drawUpArrow(theGraphics, recUp, true);
         drawDnArrow(theGraphics, recDn, true);
         return;
      }
      
      // Fill the arrows
      if (sButtonState == press_none)
      {
         // Up Arrow
         theGraphics.fill3DRect(recUp.x, recUp.y, recUp.width, recUp.height, true);

         // Down Arrow
         theGraphics.fill3DRect(recDn.x, recDn.y, recDn.width, recDn.height, true);

         // Do the arrows
         theGraphics.setColor(SystemColor.controlDkShadow);
         drawUpArrow(theGraphics, recUp, false);
         drawDnArrow(theGraphics, recDn, false);
      }
      else if (sButtonState == press_up)
      {
         // The pressed button is drawn flat with its arrow shifted one pixel, while the other
         // button stays raised.
         theGraphics.fillRect(recUp.x, recUp.y, recUp.width, recUp.height);
         theGraphics.fill3DRect(recDn.x, recDn.y, recDn.width, recDn.height, true);

         // Do the arrows
         theGraphics.setColor(SystemColor.controlDkShadow);
         drawUpArrow(theGraphics, recUp, true);
         drawDnArrow(theGraphics, recDn, false);
      }
      else if (sButtonState == press_down)
      {
         theGraphics.fill3DRect(recUp.x, recUp.y, recUp.width, recUp.height, true);
         theGraphics.fillRect(recDn.x, recDn.y, recDn.width, recDn.height);

         // Do the arrows
         theGraphics.setColor(SystemColor.controlDkShadow);
         drawUpArrow(theGraphics, recUp, false);
         drawDnArrow(theGraphics, recDn, true);
      }
   }
   private void drawUpArrow(Graphics theGraphics, Rectangle recTheRect, boolean bShifted)
   {
      int iHeight;
      int iRow;
      int iLeftHoriz, iRightHoriz;

      // Compute the arrow height
      iHeight = Math.min(recTheRect.height / arrow_factor, recTheRect.width / 2);

      // Snap to the middle
      iLeftHoriz   = recTheRect.x + recTheRect.width / 2;
      iRightHoriz  = iLeftHoriz;
      // Arrow height is the smaller of a third of the button height and half its width; a 15x12
      // button gives 4 rows starting at x+7 and row y+4, each row one pixel wider on both sides,
      // widths 1, 3, 5, 7 going down, so the tip points up.
      iRow         = recTheRect.y + (recTheRect.height - iHeight) / 2;

      // Shift Up?
      if (bShifted)
      {
         iLeftHoriz++;
         iRightHoriz++;
         iRow++;
      }

      // Draw line by line, widening downwards
      for (int iLine=0; iLine<iHeight; iLine++, iRow++)
         theGraphics.drawLine(iLeftHoriz--, iRow, iRightHoriz++, iRow);
   }
   private void drawDnArrow(Graphics theGraphics, Rectangle recTheRect, boolean bShifted)
   {
      int iHeight;
      int iRow, iLeftHoriz, iRightHoriz;
      
      // Compute the arrow height
      iHeight = Math.min(recTheRect.height / arrow_factor, recTheRect.width / 2);
      
      // Snap to the middle
      iLeftHoriz   = recTheRect.x + recTheRect.width / 2;
      iRightHoriz  = iLeftHoriz;
      // Starts at the bottom of the same band and draws upward, so the widest row is on top and
      // the tip points down: for a 15x12 button, rows y+7 up to y+4.
      iRow         = recTheRect.y + recTheRect.height - ((recTheRect.height - iHeight) / 2) - 1;

      // Shift Down?
      if (bShifted)
      {
         iLeftHoriz++;
         iRightHoriz++;
         iRow++;
      }

      // Draw the arrow line by line, widening upwards
      for (int iLine=0; iLine<iHeight; iLine++, iRow--)
         theGraphics.drawLine(iLeftHoriz--, iRow, iRightHoriz++, iRow);

   }
}
