package torrivo.tools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

/**
 * This class represents a label that can display text that spans over
 * multiple lines.
 */

public class rsMultiLineLabel extends rsLabelCanvas
{
   /** Default width of the label */
   public static final int DEFAULT_WIDTH = 100;
   
   /** List to hold all the lines */
   private Vector    allLines       = new Vector();
   
   /** Font metrics of the label */
   private FontMetrics fm;
   
   /** Width of the label */
   private int pref_width;
   
   /** Height of the label */
   private int pref_height;
   
   /** Flag used to determine if we need to re-compute the lines */
   private boolean updateLines = true;
   
   /**
    * Width used for wrapping. setBounds and every paint overwrite it with the actual width.
    */
   private int prefWidth = DEFAULT_WIDTH;
   
   /**
    * Constructor
    */
   public rsMultiLineLabel()
   {
      this("", new Insets(0, 0, 0, 0), DEFAULT_WIDTH);
   }
   
   /**
    * Constructor
    * 
    * @param width the width of the label
    */
   public rsMultiLineLabel(int width)
   {
      this("", new Insets(0, 0, 0, 0), width);
   }
   
   /**
    * Constructor
    * 
    * @param text the text to display
    */
   public rsMultiLineLabel(String text)
   {
      this(text, new Insets(0, 0, 0, 0), DEFAULT_WIDTH);
   }
   
   /**
    * Constructor
    * 
    * @param text the text to display
    * @param width the witdh of the label
    */
   public rsMultiLineLabel(String text, int width)
   {
      this(text, new Insets(0, 0, 0, 0), width);
   }
   
   /**
    * Constructor
    * 
    * @param text the text to display
    * @param insets the insets of the label
    */
   public rsMultiLineLabel(String text, Insets insets)
   {
      this(text, insets, DEFAULT_WIDTH);
   }
   
   /**
    * Constructor
    * 
    * @param text the text to display
    * @param insets the insets of the label
    * @param width the width of the label
    */
   public rsMultiLineLabel(String text, Insets insets, int width)
   {
      this.text = text;
      // Null insets become zero insets, so the size arithmetic can always read them.
      if (insets == null)
         this.insets = new Insets(0, 0, 0, 0);
      else
         this.insets = insets;
      prefWidth = width;     
   }

   /** 
    * Get the preferred size of the component
    */
   public Dimension getPreferredSize() 
   {
      fm = getFontMetrics(getFont());
      
      int linewidth = prefWidth;
      
      // Each line's height includes the top and bottom insets. For example, font height 15, insets
      // 2+2 and 3 lines give a preferred height of 57.
      int lineheight = fm.getHeight() + insets.top + insets.bottom;    
      
      // Wrapped lines are cached until the text, font, insets or bounds change.
      if (updateLines)
      {
         int insideWidth = linewidth - insets.left - insets.right;
         extractLines(getText(), fm, insideWidth);
         updateLines = false;
      }
      
      int nooflines = allLines.size();
      
      return new Dimension(linewidth, lineheight * nooflines);
   }  
   
   /**
    * This method is invoked to set the bounds of the component.
    * 
    * @param x     x coordinate of component
    * @param y     y coordinate of component
    * @param width width of component
    * @param height height of component
    */
   public void setBounds(int x, int y, int width, int height)
   {
      super.setBounds(x, y, width, height);
      prefWidth = width;
      updateLines = true;
      repaint();
   }
   
   /**
    * This method is invoked to set the font
    * 
    * @param f new font to set
    */
   public void setFont(Font f)
   {
      super.setFont(f);
      updateLines = true;
      repaint();
   }
   
   /**
    * This method is invoked to set the insets of the label
    * 
    * @param i the insets of the label
    */
   public void setInsets(Insets i)
   {
      insets = i;
      updateLines = true;
      repaint();
   }
   
   /**
    * Set the string to display.  If the string has one or more new
    * line (i.e., "\n"), the string will be broken into multiple lines.
    * 
    * @param text the text to display
    */
   public void setText(String text)
   {
      this.text = text;
      updateLines = true;
      repaint();
   }
   
   /**
    * Method to breakup the string into multiple lines
    * 
    * @param w string to render
    */ 
   private void extractLines(String w, FontMetrics fm, int maxwidth)
   {
      // tempList holds all the individual lines (including multiple line breaks "\n")
      Vector tempList = new Vector();
      // A fresh vector, so lines from an earlier wrap are dropped.
      allLines        = new Vector(); // allLines will hold all the lines along with each line size less than maxwidth
      int startPos=0, endPos=0;
      // Empty segments are kept as lines: "a\n\nb" gives "a", "", "b".
      while ((endPos = w.indexOf('\n', startPos)) != -1)
      {
         tempList.addElement(w.substring(startPos, endPos));
         startPos = endPos+1;
      }
      // Whatever follows the last newline, or the whole text when there is none, becomes the final
      // segment.
      tempList.addElement(text.substring(startPos));
      
      // Each segment is trimmed before wrapping, so leading and trailing spaces are lost.
      for(int i=0; i < tempList.size(); i++)
         splitLines(((String)tempList.elementAt(i)).trim(), fm, maxwidth);
   }  
   
   /** Finds location where rendering should start. */
   protected Point labelLocation(Graphics g)
   {
      Dimension d = getSize(); // current size of this rsMultiLineLabel
      FontMetrics fm = g.getFontMetrics();
      int descent = fm.getDescent();
      int height = fm.getHeight();
      int ascent = height - descent;
      
      int x,y;
      
      int myheight = d.height-insets.top-insets.bottom;
      
      x = insets.left; 
      // Centres the block in the inner height and puts the first baseline one ascent below the
      // block's top. For example, inner height 60, 2 lines of height 15 and ascent 12 give y = 27
      // + top inset.
      y = (myheight - (height*allLines.size()))/2 + ascent + insets.top;
      
      return new Point(x,y);
   }     
   
   /**
    * This method is invoked to paint the component.
    * 
    * @param g the <code>Graphic<code> object used for painting
    */
   public void paint(Graphics g)
   {
      g.setFont(getFont());
      g.setColor(getForeground());
      
      fm = getFontMetrics(getFont());  
      
      // Prefwidth may have changed when placed in a layout manager that axes the width and/or height
      prefWidth = getSize().width;
      Point p = labelLocation(g);
      int xPos = p.x;
      int yPos = p.y;        
      
      if (updateLines)
      {
         // First we need to break up the lines
         int insideWidth = prefWidth - insets.left - insets.right;
         extractLines(getText(), fm, insideWidth);
         updateLines = false;
      }
      
      for(int i=0; i < allLines.size(); i++)
      {
         g.drawString((String)allLines.elementAt(i), xPos, yPos);
         yPos = yPos+fm.getHeight();
      }
   }
   
   /**
    * This method will take a string and splits it into multiple lines.  It 
    * does this by first checking whether the string width (in pixels) exceeds
    * the <code>maxwidth</code>.  If it does, then it breaks up each word to
    * determine if parts of the word can still fit into the maxwidth.  If so
    * then it breaks that word in the middle and move to the next word, otherwise
    * it will move to the next line.
    * 
    * @param str the string to split
    * @param fm the font metrics of the string.  Need to find the length of the
    *          string (in pixels)
    * @param maxwidth the maximum number of pixels allowed in each line
    */
   private void splitLines(String str, FontMetrics fm, int maxwidth)
   {
      // A segment that fits whole becomes one line with no word scan.
      int strLen = fm.stringWidth(str);
      if (strLen <= maxwidth)
      {
         allLines.addElement(str);
         return;
      }
      else
      {
         // String is too long, we need to go thru each word in this string
         // and break them up if possible.

         int nextWordPos  = 0;   // next word in string
         int splitStart   = 0;   // start position of where to split into separate line
         int splitEnd     = 0;   // end position of where to split into separate line   
         int linePixels   = 0;   // length of the current line
         int charPixels   = 0;   // length of the character in pixels
         int strLength    = str.length();
         // splitEnd marks the start of the current line and splitStart the end of the last word
         // placed on it.
         while (nextWordPos != strLength)
         {
            // Find next word in string
            nextWordPos = str.indexOf(" ", splitStart+1);
            if (nextWordPos == -1) // we found end of string
               nextWordPos = strLength;
            
            strLen = fm.stringWidth(str.substring(splitStart,nextWordPos));
            
            // A word too wide on its own flushes the current line first. splitWord then cuts the
            // word into full-width pieces.
            if (strLen > maxwidth)
            {
               // String has more characters than maxwidth allows, add it to
               // the next line.
               
               // This condition makes sure we do not double add
               if (splitStart > splitEnd)
               {
                  allLines.addElement(str.substring(splitEnd,splitStart));
                  splitEnd = splitStart+1;
               }
               
               int partLength = splitWord(str.substring(splitEnd,nextWordPos), fm, maxwidth);
               splitEnd = splitEnd+partLength;
               // Guarantees splitEnd moves past splitStart so the scan makes progress.
               if (splitEnd == splitStart)
                  splitEnd++;
               
               splitStart = nextWordPos;
               // Find how many pixels is used for the line
               linePixels = fm.stringWidth(str.substring(splitEnd,splitStart));
            }
            else
            {
               // Length of the string was short enough to maybe fit onto current line
               charPixels = strLen;
               linePixels = linePixels + charPixels;
               // Strict comparison: a line that would reach exactly maxwidth moves the word to the
               // next line.
               if (linePixels < maxwidth)
                  splitStart = nextWordPos;
               else
               {
                  // Nope, too long - need to go to next line
                  allLines.addElement(str.substring(splitEnd,splitStart));
                  // +1 skips the space separating the lines.
                  splitEnd   = splitStart+1;
                  splitStart = nextWordPos;
                  linePixels = charPixels;
               }
            }
         }
      
         // Take care of last part of string
         allLines.addElement(str.substring(splitEnd,nextWordPos));
      }
   }
   
   /**
    * Adds full-width pieces of wrd to allLines and returns how many characters they used. A
    * trailing piece no wider than maxwidth is left for the caller. A word narrower than maxwidth
    * is added whole.
    */
   private int splitWord(String wrd, FontMetrics fm, int maxwidth)
   {
      String strBeingSplit  = wrd;
      int numOfChar         = 0; // Number of characters moved from the original string to new lines
      
      int strWidth = fm.stringWidth(strBeingSplit);     
      
      int totalCharacters = 0;
      double multipleOfMax = 0;
      int splitPoint      = 0;
      
      int pixelsUntilNow = 0;
      String newstr = null;
      
      if (strWidth < maxwidth)
      {
         allLines.addElement(strBeingSplit);
         return wrd.length(); // returns the number of characters we add to this line
      }
      else
      {
         while(strWidth > maxwidth && strBeingSplit.length() > 1)
         {
            totalCharacters = strBeingSplit.length();
            multipleOfMax   = (double)strWidth/maxwidth;      
            // Proportional first guess. For example, 40 characters at 300 px with maxwidth 100
            // give a multiple of 3.0 and a split at 13.
            splitPoint      = Math.max(1, (int)(totalCharacters/multipleOfMax));
            
            pixelsUntilNow = fm.stringWidth(strBeingSplit.substring(0,splitPoint));
            
            if (pixelsUntilNow < maxwidth)
            {
               // Need to add more characters to this line
               while(pixelsUntilNow < maxwidth)
               {
                  pixelsUntilNow = pixelsUntilNow + fm.charWidth(strBeingSplit.charAt(splitPoint));
                  splitPoint++;
               }
               splitPoint--;
            }
            else
            {
               // Need to remove some characters to this line
               do
               {
                  splitPoint--;
                  pixelsUntilNow = pixelsUntilNow - fm.charWidth(strBeingSplit.charAt(splitPoint));
               }
               while(pixelsUntilNow > maxwidth && splitPoint > 0);
            }
            // Each piece keeps at least one character.
            splitPoint = Math.max(1, splitPoint);

            newstr = strBeingSplit.substring(0,splitPoint);
            numOfChar = numOfChar + splitPoint;
            allLines.addElement(newstr);
            
            strBeingSplit = strBeingSplit.substring(splitPoint);
            strWidth = fm.stringWidth(strBeingSplit);  
         }
         return numOfChar;
      }
   }

}
