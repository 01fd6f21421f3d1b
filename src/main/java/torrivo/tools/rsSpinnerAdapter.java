/*
 * Translates AWT events for one rsSpinner: mouse presses on the painted arrows start its spin
 * thread, while entering, leaving or releasing stops it. Key presses in the text field are
 * filtered to digits with a length limit and an insert or overtype mode, and text changes are
 * re-sent, with the spinner as source, to listeners registered here.
 */
package torrivo.tools;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

class rsSpinnerAdapter implements KeyListener, MouseListener, TextListener
{
   private rsSpinner spMain;
  
   private Vector    vecListeners;   
   
   public rsSpinnerAdapter(rsSpinner spMain)
   {
      this.spMain = spMain;
      
      // Event Listener Vector
      vecListeners = new Vector();
   }
   public void finalize()
   {
      spMain = null;
      vecListeners = null;
   }
   /**
    * A listener already present is not added twice, so it receives each event once.
    */
   public synchronized void addTextListener(TextListener listener)
  {
      if (!vecListeners.contains(listener))
         vecListeners.addElement(listener);
   }
   public synchronized void removeTextListener(TextListener listener)
   {
      vecListeners.removeElement(listener);
   }
   public void keyReleased(KeyEvent e)
   {
   }
   public void mouseClicked(MouseEvent e)
   {
   }
   /**
    * After any typed key in an editable field the cached offset is marked stale, so
    * getSelectedIndex and the spin methods parse the text again.
    */
   public void keyTyped(KeyEvent e) 
   {
      // Event on tf Entry?
      if ((e.getSource() == spMain.tfEntry) && (spMain.tfEntry.isEditable()))
      {
         // Mark the index as invalid
         synchronized (spMain)
         {
             spMain.lSelectedIndex = -1;
         }
      }
   }
   public void keyPressed(KeyEvent e)
   {
      char          cKey;
      int           iSelectionStart;
      int           iSelectionEnd;
      String        sChangedText;
      String        sNewText;
      int           iTextLength;
             
      // Currently in numeric mode?
      if (!spMain.bNumericMode)
          return;
      
      // Initialize
      cKey = e.getKeyChar();
      // Editing and navigation keys return unconsumed so the TextField handles them normally.
      switch(e.getKeyCode())
      {
         case KeyEvent.VK_BACK_SPACE :
         case KeyEvent.VK_TAB :
         case KeyEvent.VK_ENTER :
         case KeyEvent.VK_SHIFT :
         case KeyEvent.VK_CONTROL :
         case KeyEvent.VK_ALT :
         case KeyEvent.VK_CAPS_LOCK :
         case KeyEvent.VK_ESCAPE :
         case KeyEvent.VK_PAGE_UP :
         case KeyEvent.VK_PAGE_DOWN :
         case KeyEvent.VK_END :
         case KeyEvent.VK_HOME :
         case KeyEvent.VK_LEFT :
         case KeyEvent.VK_UP :
         case KeyEvent.VK_RIGHT :
         case KeyEvent.VK_DOWN :
         case KeyEvent.VK_F1 :
         case KeyEvent.VK_DELETE :
         case KeyEvent.VK_NUM_LOCK :
         case KeyEvent.VK_SCROLL_LOCK :
         case KeyEvent.VK_HELP :
            return;
         // Insert flips the static mode shared by every spinner; with Shift or Control held it
         // only beeps. Consuming keeps the field from handling the key itself.
         case KeyEvent.VK_INSERT :
            // Toggle?
            if ((e.isShiftDown()) || (e.isControlDown()))
               Toolkit.getDefaultToolkit().beep();
            else
               rsSpinner.zInsertMode = (!rsSpinner.zInsertMode);
            e.consume();
            return;
            
         default :
            // Keys that carry no character pass through; digits go on to the length checks, and
            // anything else is beeped at and consumed so it never reaches the field.
            if (cKey == 0)
               return;
            if (Character.isDigit(cKey))
               break;
            
            Toolkit.getDefaultToolkit().beep();
            e.consume();
            return;
      }
                 
      // Does it make sense to add or reject it?
      iSelectionStart = spMain.tfEntry.getSelectionStart();
      iSelectionEnd   = spMain.tfEntry.getSelectionEnd();
      if (iSelectionEnd > iSelectionStart)
         return;
      
      // Make sure we haven't exceeded the maximum length
      sChangedText = spMain.tfEntry.getText();
      iTextLength  = sChangedText.length();
      
      // Rejects a digit typed at or after position iMaxLength, or any insert into a full field:
      // with iMaxLength 3, typing into "123" in insert mode only beeps.
      if ((iSelectionStart >= spMain.iMaxLength) ||
          (rsSpinner.zInsertMode && (iTextLength >= spMain.iMaxLength)))
      {
         Toolkit.getDefaultToolkit().beep();
         e.consume();
         return;
      }

      // Overtype, so replace character to the right
      if (!rsSpinner.zInsertMode && (iSelectionStart < iTextLength))
      {
         // Get the text
         sNewText = "";
         // Overtype builds the new text by hand: caret 1 in "123" plus digit 9 gives "1" + "9" +
         // "3" = "193" with the caret at 2. In insert mode, or at the end of the text, the event
         // is left unconsumed and the field inserts the digit itself.
         if (iSelectionStart > 0)
            sNewText += sChangedText.substring(0, iSelectionStart);
         
         sNewText += String.valueOf(cKey);
         if (iSelectionEnd < iTextLength)
            sNewText += sChangedText.substring(iSelectionStart + 1);
            
         spMain.tfEntry.setText(sNewText);   
         spMain.tfEntry.select(iSelectionStart + 1, iSelectionStart + 1);
         
         // Fire Caret to right position
         spMain.tfEntry.setCaretPosition(iSelectionStart + 1);
         
         e.consume();
         return;
      }
   }
   public void mouseEntered(MouseEvent e)
   {
         spMain.stopSpinning();
   }
   public void mouseExited(MouseEvent e)
   {
        // Kill the thread
        spMain.stopSpinning();
   }
   public void mouseReleased(MouseEvent e)
   {
        spMain.stopSpinning();
   }
   /**
    * Any running spin is stopped first; a new one starts only if the field is enabled and the
    * point falls inside an arrow rectangle from the last paint.
    */
   public void mousePressed(MouseEvent e)
   {
      short        sHit;
       
      // Kill the thread
      spMain.stopSpinning();
       
      // Which arrow was hit?
      if (spMain.tfEntry.isEnabled() && spMain.getBoundingRect(rsSpinner.press_up).contains(e.getPoint()))
         sHit = rsSpinner.press_up;
      else if (spMain.tfEntry.isEnabled() && spMain.getBoundingRect(rsSpinner.press_down).contains(e.getPoint()))
         sHit = rsSpinner.press_down;
      else 
         sHit = rsSpinner.press_none;
         
      // Start the up/down arrows heading in a direction
      if (sHit != rsSpinner.press_none)
         spMain.startSpinning(sHit);
   }
   /**
    * Re-sent with the same event ID but the spinner as source, so outside listeners see the
    * spinner, not its inner field.
    */
   public void textValueChanged(TextEvent e)
   {
      // TextComponent Event?
      Object objSource = e.getSource();

      if (objSource == spMain.tfEntry)
          fireTextEvent(new TextEvent(spMain, e.getID()));
   }   
   private void fireTextEvent(TextEvent evTextEvent)
   {
      Vector    vecTemp;
      TextListener l;

      // Ensure safe copy
      vecTemp = null;
      // Listeners are called on a copy, so one that adds or removes listeners while handling the
      // event does not disturb this round.
      synchronized(vecListeners)
      {
         vecTemp = (Vector)vecListeners.clone();
      }
      
      // Fire
      for (int i=0; i < vecTemp.size(); i++)
      {
         l = (TextListener)vecTemp.elementAt(i);
         if (l != null)
            l.textValueChanged(evTextEvent);
      }
      
      // For the GC
      vecTemp = null;
      l       = null;
   }
}
