/*
 * Holds the text, link, span and style settings of one table cell and renders them as a TD element
 * through toString; setters and the increment methods adjust the settings before rendering.
 */
package COM.ibm.storage.storwatch.vts;

/**
 * This class is responsible for generating the HTML for a cell in a table.
 */
class TCellDisplay {
    private static final String copyright =
	"(c) Copyright Example Vendor 2000";
    private String displayText;
    private boolean isLink;
    private String linkURL;
    private int columnSpan;
    private int rowSpan;
    private String styleClass;

    public TCellDisplay() {
	this(null);
    }
    /**
     * The defaults give a one-by-one cell with no link and no style class; the text is assigned
     * last, so the argument replaces the empty default, even when it is null.
     */
    public TCellDisplay(String display) {
	displayText = "";
	isLink = false;
	linkURL = "";
	columnSpan = 1;
	rowSpan = 1;
	styleClass = "";
	displayText = display;
    }

    /*******************************************
     * Accessors
     */
    public String getDisplayText() {return displayText;}
    public String getLinkURL() {return linkURL;}
    public boolean isIsLink() {return isLink;}
    public int getColumnSpan() {return columnSpan;}
    public int getRowSpan() {return rowSpan;}
    public String getStyleClass() {return styleClass;}

    /**
     * Both increment methods return the span after incrementing, so callers merging heading cells
     * can grow a span one step at a time.
     */
    public int incrementColumnSpan() { return ++columnSpan; }
    public int incrementRowSpan() { return ++rowSpan; }

    /**
     * A null argument leaves the current text unchanged.
     */
    public void setDisplayText(String text) {if (text != null) displayText = text;}
    public void setColumnSpan(int value) {columnSpan = value;}
    public void setRowSpan(int value) {rowSpan = value;}
    public void setIsLink(boolean flag) {isLink = flag;}
    public void setLinkURL(String url) {linkURL = url;}
    public void setStyleClass(String styleClass) { this.styleClass = styleClass; }

    /**
     * This method returns the HTML for a TD.
     */
    public String toString()
    {
        StringBuffer html = new StringBuffer();
        html.append("<TD");
        // Both spans are always written, even at 1, for example "<TD colspan=1 rowSpan=1>".
        html.append(" colspan=").append(columnSpan);
        html.append(" rowSpan=").append(rowSpan);

        // Cells spanning several rows are aligned to the top.
        if (rowSpan > 1)
             html.append(" valign=\"top\"");

      	if (styleClass!= null && styleClass.length() > 0)
            html.append(" class='").append(styleClass).append("'");
        html.append(">");

        // The anchor is written only when the flag is set and the URL is non-empty; otherwise the
        // text is plain. For example, text "Hits" with rowSpan 2 and link "a.html" gives <TD
        // colspan=1 rowSpan=2 valign="top"><A HREF="a.html">Hits</A></TD>.
        if (isLink && linkURL!=null && linkURL.length() > 0)
            html.append("<A HREF=\"").append(linkURL).append("\">").append(displayText).append("</A>");
        else
            html.append(displayText);

        html.append("</TD>");

        return html.toString();
    }
}
