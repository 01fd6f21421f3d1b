/*
 * Builds a vertical button menu applet: it loads ten normal and ten pressed GIFs, wraps each pair
 * in an rsMainItem, and stacks the ten items with rsVertLayout. A press on items 1 to 9 goes from
 * mousePressed to showitem. showitem builds a page URL against an HTTPS base, made from the code
 * base and the PortSsl parameter, and shows it in a named frame. presitem then redraws the chosen
 * item as pressed. init must run before start, because start reads the items and images that init
 * creates.
 */
package torrivo.tools;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class rsMenu extends Applet implements MouseListener
{
   /**
    * images holds the normal face and pmages the pressed face for the same index; index 0 is the
    * masthead in both arrays.
    */
   private Image           images[] = new Image[10];
   private Image           pmages[] = new Image[10];
   private rsMainItem      items[]  = new rsMainItem[10];
   private int             barwidth,barheight;
   private Color           bkblue = new Color(102,153,204);
   private Dimension       menusize;
   /**
    * Row 0 supplies the parameter key that getHttpsslport reads; getParameterInfo returns the
    * whole table.
    */
   private static final String[][] astrParmInfo =
           {
            { "PortSsl", "Integer", "Port for HTTPS protocol" },
           };
   
   public void init()                       // called once
   {
     // AllImages blocks until every image has loaded; any load error or interruption ends the VM
     // with exit code 99.
     if(!AllImages())
       {
        System.out.println("CPSS Applet could not retrieve gif images");
        System.exit(99);
       }
     menusize = this.getSize();
     barwidth = menusize.width;
     barheight = menusize.height;
     // The masthead gets no mouse listener, so it can never reach showitem or be shown as pressed.
     items[0] = new rsMainItem(images[0],images[0],0);   // Image only for masthead
     for(int i=1;i<10;i++)
        {
         // Each item's id equals its array index, and showitem and presitem use that id directly
         // to index items.
         items[i] = new rsMainItem(images[i],pmages[i],i);  // id in real numbers
         items[i].addMouseListener(this);          // listen to these
        }
     this.setLayout(new rsVertLayout());
   }
   public void start()                      // called once as background created
   {
    int btottal,numitems = 10;
    Dimension sbtot;

    btottal = 0;
    // An applet's start can be called more than once, so the container is emptied before the ten
    // items are added again.
    this.removeAll();
    this.setBackground(Color.lightGray);
    for(int i=0;i<numitems;i++)
       {
        sbtot = items[i].getSize();
        // The heights are summed so that the applet can be resized to fit the stacked items
        // exactly; the width set in init is kept.
        btottal = sbtot.height + btottal;
        this.add(items[i]);
       }
      this.validate();        // after adding all items
     this.setSize(barwidth,btottal);
   }
   // Mark selected item as pressed
   private synchronized void presitem(int id)
   {
    int numitems = 10;

    // Every selectable item is released first, so at most one item shows as pressed afterwards.
    for(int i=1;i<numitems;i++)          // first item not selectable
       {
        items[i].released();
       }
    items[id].pressed();
    this.repaint();
   }
   // Call proper item depending on the id of component
   private synchronized void showitem(int id)
   {
    URL            oURL = null;
    URLConnection  oCon = null;
    String         strSrvr = null;

    try
      {
       URL secureBase = getSecureBase();
       // Ids 1 to 7 first load message MSG_2108 into msgframe; ids 8 and 9 leave msgframe
       // unchanged.
       if(id < 8)        // not for copy services or tools
          {
           oURL = new URL(secureBase,"../cgi/rsMsgctrl/MSG_2108");
           this.getAppletContext().showDocument(oURL,"msgframe");
          }
       switch(id)
          {
           case 1:
              // Id 1 sends a second page to msgframe, which replaces the MSG_2108 page just shown.
              oURL = new URL(secureBase,"../cgi/rsMsgctrl/0");
              this.getAppletContext().showDocument(oURL,"msgframe");
              oURL = new URL(secureBase,"../cgi/rsSsctrl/3");
              break;
           case 2:
              oURL = new URL(secureBase,"../cgi/rsSsctrl/4");
              break;
           case 3:
              oURL = new URL(secureBase,"../cgi/rsSsctrl/5");
              break;
           case 4:
              oURL = new URL(secureBase,"../cgi/rsSsctrl/6");
              break;
           case 5:
              oURL = new URL(secureBase,"../cgi/rsSsctrl/7");
              break;
           case 6:
              oURL = new URL(secureBase,"../cgi/rsSsctrl/8");
              break;
           case 7:
              oURL = new URL(secureBase,"../cgi/rsSsctrl/9");
              break;
           case 8: // Copy Services
              // Copy Services is marked pressed before the network read, because the return
              // further down skips the presitem call at the end of the method.
              presitem(id);
              // Ask the server for the Copy Services host
              oURL = new URL(this.getCodeBase(),"../cgi/rsSsinit/srvrCS");
              oCon = oURL.openConnection();
              // Turning caches off makes each press read the server's current answer.
              oCon.setUseCaches(false);
              InputStream oInp;
              if ((oInp = oCon.getInputStream()) != null) 
                 {
                  BufferedReader oBR = new BufferedReader(new InputStreamReader(oInp));
                  try
                    {
                     strSrvr = oBR.readLine();
                    }
                  finally
                    {
                     oBR.close();
                    }
                 }
              // A missing stream, end of stream or empty line falls back to the copy services page
              // relative to the HTTPS base.
              if(strSrvr != null && ! strSrvr.equals(""))
                {
                 // No port is given here, so the URL uses the default HTTPS port of the returned
                 // host.
                 oURL = new URL("https", strSrvr, "/html/rsCopyServices.html");
                }
              else
                {
                 oURL = new URL(secureBase,"../html/rsCopyServices.html");
                }
              // The copy services page opens in a new window, unlike the other items, which use
              // workframe.
              this.getAppletContext().showDocument(oURL,"_blank");
              return;
           case 9: // Copy Tools
              oURL = new URL(secureBase,"../html/rsCSTools.html");
              break;
          }
       // Ids 1 to 7 and 9 reach this point; for those ids oURL holds the page chosen in the
       // switch.
       this.getAppletContext().showDocument(oURL,"workframe");
      }
    catch (Exception e)
      {
       // A failure, such as a malformed URL or an I/O error, is only logged, and the item is still
       // marked pressed below.
       if(oURL == null)
          System.out.println("rsMenu URL not found  : ");
       else
          System.out.println("rsMenu URL not found  :  " + oURL.toString());
      }
    presitem(id);     // show selection after showdoc
   }    // end of showitem
   // Get the required image files - all in subdir 'graphics'
   boolean AllImages()
   {
    int counter = 0;
    boolean bok = true;

    URL base = this.getCodeBase();
    MediaTracker tracker = new MediaTracker(this);
    images[0] = this.getImage(base,"../graphics/rsMasthead.gif");
    // Each image gets its own tracker id, from 1 to 20; waitForAll waits on all of them regardless
    // of id.
    tracker.addImage(images[0],++counter);
    images[1] = this.getImage(base,"../graphics/enus/rsItrobutn.gif");
    tracker.addImage(images[1],++counter);
    images[2] = this.getImage(base,"../graphics/enus/rsStatbutn.gif");
    tracker.addImage(images[2],++counter);
    images[3] = this.getImage(base,"../graphics/enus/rsProbbutn.gif");
    tracker.addImage(images[3],++counter);
    images[4] = this.getImage(base,"../graphics/enus/rsCommbutn.gif");
    tracker.addImage(images[4],++counter);
    images[5] = this.getImage(base,"../graphics/enus/rsStorbutn.gif");
    tracker.addImage(images[5],++counter);
    images[6] = this.getImage(base,"../graphics/enus/rsUserbutn.gif");
    tracker.addImage(images[6],++counter);
    images[7] = this.getImage(base,"../graphics/enus/rsCodebutn.gif");
    tracker.addImage(images[7],++counter);
    images[8] = this.getImage(base,"../graphics/enus/rsCopyBtn.gif");   // Copy Services btn
    tracker.addImage(images[8],++counter);
    images[9] = this.getImage(base,"../graphics/enus/rsToolbutn.gif");   // tools btn
    tracker.addImage(images[9],++counter);
    pmages[0] = this.getImage(base,"../graphics/rsMasthead.gif");
    tracker.addImage(pmages[0],++counter);
    pmages[1] = this.getImage(base,"../graphics/enus/rsItropres.gif");
    tracker.addImage(pmages[1],++counter);
    pmages[2] = this.getImage(base,"../graphics/enus/rsStatpres.gif");
    tracker.addImage(pmages[2],++counter);
    pmages[3] = this.getImage(base,"../graphics/enus/rsProbpres.gif");
    tracker.addImage(pmages[3],++counter);
    pmages[4] = this.getImage(base,"../graphics/enus/rsCommpres.gif");
    tracker.addImage(pmages[4],++counter);
    pmages[5] = this.getImage(base,"../graphics/enus/rsStorpres.gif");
    tracker.addImage(pmages[5],++counter);
    pmages[6] = this.getImage(base,"../graphics/enus/rsUserpres.gif");
    tracker.addImage(pmages[6],++counter);
    pmages[7] = this.getImage(base,"../graphics/enus/rsCodepres.gif");
    tracker.addImage(pmages[7],++counter);
    pmages[8] = this.getImage(base,"../graphics/enus/rsCopyBtnPres.gif");   // Copy Services btn
    tracker.addImage(pmages[8],++counter);
    pmages[9] = this.getImage(base,"../graphics/enus/rsToolpres.gif");   // tools btn
    tracker.addImage(pmages[9],++counter);
    // waitForAll also returns normally when some images fail to load, so load errors are checked
    // separately; false comes back on a load error or when the wait is interrupted.
    try
      {
       tracker.waitForAll();
       // waitForAll also returns normally when some images fail to load, so load errors are
       // checked separately.
       if(tracker.isErrorAny())
          bok = false;
      }
    catch (Exception e)
      {
       bok = false;
      }
    return(bok);
   }
   public synchronized void mouseClicked(MouseEvent me) {}
   public synchronized void mouseReleased(MouseEvent me){}
   public synchronized void mouseEntered(MouseEvent me) {}
   public synchronized void mouseExited(MouseEvent me)  {}
   public synchronized void mousePressed(MouseEvent me)    // generic for all items
   {
    rsMainItem oItem;

    // The cast holds because this listener is registered only on the rsMainItem components 1 to 9
    // in init.
    oItem = (rsMainItem)me.getComponent();    // get object sensitive
    this.showitem(oItem.getId());
   }
   public void paint(Graphics screen)        // also repaints the buttons
   {
    int i;

    super.paint(screen);
    // The items are asked to repaint separately, because super.paint is not relied on to redraw
    // them.
    for(i=0;i<10;i++)
       {
        items[i].repaint();
       }
   }
   public String[][] getParameterInfo()              // input params
   {                                                 // passed from HTML
        return astrParmInfo;
   }

   public final int getHttpsslport()
   {
    // -1 means the parameter is absent or is not an integer.
    int         iSslport = -1;
    String      strValue;

    strValue = getParameter(astrParmInfo[0][0]);     // get input parm value
    if(strValue != null)
      {
       try
         {
          iSslport = Integer.parseInt(strValue);
         }
       catch (NumberFormatException nfe)
         {
          iSslport = -1;
         }
      }
    return(iSslport);
   }
   
   public final URL getSecureBase() throws MalformedURLException
   {
    URL oURL = this.getCodeBase();

    // A code base that already uses https is returned unchanged, keeping its own port.
    if (!oURL.getProtocol().equals("https"))
      {
       oURL = new URL ("https", oURL.getHost(), this.getHttpsslport(), oURL.getFile());
      }
    return(oURL);
   }

}
