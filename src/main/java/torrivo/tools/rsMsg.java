package torrivo.tools;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

// The display size is 650 across by 25 down

public class rsMsg extends Applet
{
   /**
    * Applet drawing a single line of text on a blue 650x25 bar. The text is looked up in a
    * resource bundle by the message key from the "rsmessage" parameter.
    */
   private Image           im0; 
   private int             barwidth,barheight;
   private Color           bkblue = new Color(102,153,204);
   private Dimension       menusize;
   private ResourceBundle  rbText;             // Text resource
   private long            lErrors;            // Error/Warning flags
   /**
    * Never assigned in this class, so it stays 0 and selects Locale.US.
    */
   private int             iLangIdx;           // Array index denoting the language

   // Language resources
   private static final Locale  locSupported[] = 
                        {
                         Locale.US,
                         Locale.UK,
                        };
   private static final String  TextBundle_name = "torrivo.tools.rsTextBundle";
                        
   // Constants
   private static final String  strDummyText    = "Text Resource {0} not found.";

   // Error and warning flags
   public static final long   error_text_resource    =   0x4000;
   /**
    * Flags are added into lErrors as bits. Each flag is added at most once per setResource call.
    */
   public static final long   warning_language_text  =        2;

   private static Font text_font = null;
   private static boolean bMicrosoftWindows = false;
   private String         strMsgnum;           // message number to display

   /**
    * The font is picked once per class load. If os.name cannot be read, the Windows size (15) is
    * assumed.
    */
   static
     {
      try
         {
          if (System.getProperty("os.name").indexOf("Windows") >= 0)
             bMicrosoftWindows = true;
         }
      catch (Exception e)
         {
          bMicrosoftWindows = true;
         }
      if (bMicrosoftWindows)
         text_font = new Font("TimesRoman", Font.BOLD, 15);
      else
         text_font = new Font("TimesRoman", Font.BOLD, 14);
     }

   public void init()                       // called once
   {
    setResource();
    strMsgnum = getParameter("rsmessage");
   }
   public void start()                      // called once as background created
   {
    this.setBackground(bkblue);
    this.setSize(650,25);
   }
   public void destroy()
   {
    super.destroy();
   }
   public String msgnum()                   // message number to use
   {
    return(strMsgnum);
   }
   public void setMsgnum(String strNew)     // message number to use
   {
    if(strNew != null && strNew.length() > 0)
      {
       strMsgnum = strNew;                 // msg number to display
       this.repaint();
      }
   }

   public void paint(Graphics g)
   {
    super.paint(g);
    String strMsg;

    // A missing parameter or key "0" draws an empty line instead of doing a lookup.
    if(strMsgnum == null || strMsgnum.equals("0"))          // no message
      {
       strMsg = "";
      }
    else
      {
       strMsg = getText(strMsgnum);
      }
    g.setColor(Color.white);
    g.setFont(text_font);
    g.drawString(strMsg,8,15);
   }
   /**************************
   *                         *
   *    Get text from bundle *
   *                         *
   **************************/
   public final String getText(String strKey)
   {
    // The dummy text is used when the key is not in the bundle or when no bundle loaded at all.
    if(rbText != null)
      {
       try
         {
          return(rbText.getString(strKey));
         }
       catch (MissingResourceException mrx)
         {
          return(getDummyText(strKey));
         }
      }
    else
       return(getDummyText(strKey));
   }
   /**************************
   *                         *
   *   Construct dummy text  *
   *                         *
   **************************/
   private final String getDummyText(String strKey)
   {
    // For example, key MSG_2108 gives "Text Resource MSG_2108 not found."
    return(MessageFormat.format(strDummyText, strKey));
   }
   /*****************************************
   *                                        *
   *    Set resource bundle for fixed text  *
   *                                        *
   *****************************************/
   private final void setResource()
   {
    // Set resource bundle
    try
      {
       rbText           = ResourceBundle.getBundle(TextBundle_name,
                                                   locSupported[iLangIdx]);
      }
    catch (MissingResourceException mrx)
      {
       lErrors         += error_text_resource;
      }
    
    // Requested Lang resource not found
    if((lErrors & error_text_resource) != error_text_resource)
      {
       String strLocale = TextBundle_name + "_" + locSupported[iLangIdx].getLanguage() + 
                              "_" + locSupported[iLangIdx].getCountry();
       if (!rbText.getClass().getName().equals(strLocale))
         {
          lErrors         += warning_language_text;
         }
      }
   } // End Method setResource
      
}
