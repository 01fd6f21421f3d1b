/*
 * Renders one report heading as an HTML TD cell. The key-and-locale constructor fetches the
 * heading's THeadingInfo from the static THeadingInfoVector table and opens the TText bundle for
 * that locale. It then passes the info to loadInfo, which copies the link and graph settings and
 * turns the title and graph help keys into text. toString builds the cell from that state plus the
 * span and link values held in TCellDisplay. The THeadingInfoVector table must already exist,
 * because the lookup runs outside the try block.
 */
package COM.ibm.storage.storwatch.vts;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * displays a displays heading with image inserts
 */
class THeadingDisplay extends TCellDisplay
{
    private Locale  locale;
    private ResourceBundle rb;
    private boolean hasGraph = false;
    private String  graphURL;
    private String  graphHelpText;            // Text for display as help text (tool tip)
    private String  imageURL;

    public THeadingDisplay()
    {
	    super();

        // Uses the US English bundle and leaves locale and the heading fields unset, so loadInfo
        // must be called to fill them.
        rb = ResourceBundle.getBundle( "COM.ibm.storage.storwatch.vts.resources.TText", Locale.US );
    }

    public THeadingDisplay(String inDisplayKey, Locale loc)
     {
        super();

        THeadingInfo headingInfo;

        locale = loc;
        headingInfo = THeadingInfoVector.get(inDisplayKey);
        
        try
        {
            // Load the locale sensitive content resource bundle
            rb = ResourceBundle.getBundle( "COM.ibm.storage.storwatch.vts.resources.TText", loc );
            // Load the heading information
            loadInfo(headingInfo);

        } catch ( Exception e )
        {
            // An unknown key gives a null info, so loadInfo fails with a NullPointerException that
            // is caught here, and the heading keeps its default fields.
            e.printStackTrace(System.err);
        }
    }

    public void loadInfo(THeadingInfo inHeadingConfig)
    {
        String titleKey;
        String helpTextKey;
        String cellText;

        titleKey = inHeadingConfig.getTitleKey();
        cellText = "";
        hasGraph = inHeadingConfig.isHasGraph();
        graphURL = inHeadingConfig.getGraphURL();
        imageURL = inHeadingConfig.getImageURL();

        setIsLink(inHeadingConfig.isIsLink());
        setLinkURL(inHeadingConfig.getLinkURL());

        try
        {
            // With no title key, the display text is left as it was.
            if (titleKey != null)
            {
                cellText = rb.getString(titleKey);
                setDisplayText(cellText);
            }
            
            if (hasGraph)
            {
                helpTextKey = inHeadingConfig.getGraphHelpKey();
                // A missing key throws MissingResourceException, which is caught below, so
                // graphHelpText keeps its prior value, which is null on first load.
                graphHelpText = rb.getString(helpTextKey);
            }
            else
            {
                graphHelpText = "";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }      	
    }

    /**
     * Implements toString() to return an HTML TD as a string
     */
    public String toString() 
    {
        String linkURL;
        String cellText;
        boolean isLink = isIsLink();

        linkURL = getLinkURL();
        cellText = getDisplayText();       

        StringBuffer string = new StringBuffer();

        // A link cell needs both the flag and a non-empty URL, otherwise the topreports class is
        // used; the same test before the anchor keeps the class and the anchor in step.
        if (isLink && linkURL != null && linkURL.length() > 0)
        {
            // link style
            string.append("<TD class='")
                  .append("link")
                  .append("'")
                  .append(" colspan=")
                  .append(getColumnSpan())
                  .append(" rowspan=")
                  .append(getRowSpan())
                  .append(">");
        }
        else
        {
            string.append("<TD class='")
                  .append("topreports")
                  .append("'")
                  .append(" colspan=")
                  .append(getColumnSpan())
                  .append(" rowspan=")
                  .append(getRowSpan())
                  .append(">");
        }

        if (isLink && linkURL != null &&  linkURL.length() > 0)
        {
            string.append("<A HREF=\"")
                  .append(linkURL)
                  .append("\">")
                  .append(cellText)
                  .append("</A>");
        }
        else
        {
            string.append(cellText);
        }

        // The graph icon is a second anchor after the title in the same cell, with the help text
        // as its ALT.
        if (hasGraph)
        {
            string.append("<A HREF=\"")
                  .append(graphURL)
                  .append("\">")
                  .append(" <IMG BORDER=0 SRC=\"")
                  .append(imageURL)
                  .append("\" ALT=\"")
                  .append(graphHelpText)
                  .append("\">")
                  .append("</A>");
        }

        string.append("</TD>");

        return new String(string);
    }
}
