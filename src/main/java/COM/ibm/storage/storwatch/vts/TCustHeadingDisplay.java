package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;

import java.util.Locale;

/**
 * Builds the HTML header rows for a customized report table. The heading ids of each non-ASTERIX
 * column are laid out in a grid, equal neighbouring headings are merged into wider cells, and
 * missing levels lengthen the cell above. An optional extra row adds a checkbox for each
 * selectable column, checked when its id appears in the given column references. The locale chosen
 * at construction goes to each THeadingDisplay cell.
 */
public class TCustHeadingDisplay {
    private static final String copyright =
	"(c) Copyright Example Vendor 2000";
    private Locale loc;

    public TCustHeadingDisplay() {   loc = APIFactory.getInstalledLocale();  }
    public TCustHeadingDisplay(Locale loc) { this.loc= loc; }

    public String generateTable(String selallstr, boolean rowchecked, String[] ids, String[] colrefs, TCustColumn[] allcolumns, boolean alreadychecked, boolean showselect)
    {
	TCustHeadingDisplay thdCust = new TCustHeadingDisplay(loc);
        int numAsterixOnes = 0;
	// ids and allcolumns are read by the same index, so they must run in parallel; an id counts as
	// ASTERIX when its first seven characters are exactly that word.
	for (int m=0; m < ids.length; m++) {
	    if ( ids[m].length() >= 7 ) {
		if ( ids[m].substring(0,7).equals("ASTERIX") )
		    numAsterixOnes++;
	    }
	}
	int catnotastcolcnt = allcolumns.length - numAsterixOnes; // non-ASTERIX category columns
	int longest = 0;

	String cellValue;
	int newi = 0;
	String[][] headings = new String[catnotastcolcnt][];
	boolean isAst = false;
	for (int i = 0; i < ids.length; i++) {
	    isAst = false; //initialize
	    if ( ids[i].length() >= 7 ) {
		if ( ids[i].substring(0,7).equals("ASTERIX") )
		    isAst = true;
	    }
	    if (!isAst) {
		headings[newi] = allcolumns[i].getRColumn().getHeadingId();
		if (headings[newi].length > longest) {
		    longest = headings[newi].length;
		}
		newi++;
	    }
	}

	// The grid has one row per heading level, sized to the deepest heading; a null entry is a cell
	// already covered by a span.
	THeadingDisplay[][] display = new THeadingDisplay[longest][catnotastcolcnt];
	String lastValue; //used to compare to current value for checking span

	//compile 2-dimensional array of heading objects
	for (int i = 0; i < longest; i++) {
	    lastValue = "";
	    for (int j = 0; j < catnotastcolcnt; j++) {
		    // A column with no heading at this level, or an empty one, extends the nearest cell
		    // above it by one row; resetting lastValue stops the next column from merging across
		    // the gap.
		    if (headings[j].length <= i) {
			int k = i-1;
			while ((k >= 0) && (display[k][j] == null)) k--;
			if (k >= 0) {
			    display[k][j].incrementRowSpan();
			    lastValue = "";
			}
		    } else if (headings[j][i] == null || headings[j][i].length() == 0) {
			int k = i-1;
			while ((k >= 0) && (display[k][j] == null)) k--;
			if (k >= 0) {
			    display[k][j].incrementRowSpan();
			    lastValue = "";
			}
		    } else if (headings[j][i].equals(lastValue) && (i==0 || display[i-1][j]==null)) //repeated text with no cell above: widen the previous cell
		    {
			// Merges into the nearest live cell to the left. For example, headings {"Read","Hits"}
			// and {"Read","Misses"} give one "Read" cell with column span 2 above separate "Hits"
			// and "Misses" cells.
			int k = j-1;
			while ((k >= 0) && (display[i][k] == null)) k--;
			display[i][k].incrementColumnSpan();
			display[i][j] = null;  //mark this entry already counted
		    } else
		    {
			display[i][j] = new THeadingDisplay(headings[j][i], loc);
			lastValue = headings[j][i];
		    }
	    }
	} // end of for longest ... populate columns

	String sel="", selName="";
	//assemble rows
	StringBuffer html = new StringBuffer();
	for (int i = 0; i < longest; i++) {
	    html.append("\n<TR class=tableheadRowStyleA>");
	    for (int j = 0; j < catnotastcolcnt; j++) {
		if (display[i][j] != null) html.append(display[i][j].toString());
	    }//end j
	    html.append("</TR>");
	} //end i

	//generate second part of report - the check boxes
	if (showselect)
	{
	    html.append("<TR class=tableheadRowStyleCust>");
	    for (int i = 0; i < allcolumns.length; i++) {
		sel="";
		String inputStr = "";
		boolean ismemeaningastx = false; //initialize
		// ids[i] holds the colref name
		if (allcolumns[i].getRColumn().isSelectable() == false) {
		    cellValue = "&nbsp;";
 		    // A non-selectable ASTERIX column gets no cell, matching its absence from the heading
 		    // grid.
 		    if ( ids[i].length() >= 7 ) {
			if ( ids[i].substring(0,7).equals("ASTERIX") ) {
			    ismemeaningastx = true;
			}
		    }
		} else {
		    selName = new StringBuffer("SEL_").append(ids[i].trim()).toString();
		    // The box is checked only when a caller flag is set and the trimmed id is among
		    // colrefs; its name is "SEL_" plus the trimmed id.
		    if ((rowchecked || alreadychecked) && ColIsInCustCol(ids[i].trim(),colrefs)) sel = " CHECKED ";
		    inputStr = new StringBuffer("<INPUT TYPE=checkbox class='checkBoxes' NAME=").append(selName)
				.append(" VALUE=selected ").append(sel).append(">").toString();
		    cellValue = inputStr;
		}
		if (!ismemeaningastx) {
		    html.append("<TD>");
		    html.append(cellValue).append("</TD>");
		}
	    } //end i
	    html.append("</TR>");
	} //end showselect
	return html.toString();
    } // end generateTable


    /**
     * A linear scan compares col with each trimmed entry; it returns false for an empty array.
     */
    private boolean ColIsInCustCol(String col, String[] colrefs)
    {
	boolean colisin = false;
	for (int p=0; p < colrefs.length; p++) {
	    if (col.equals( colrefs[p].trim()) ) {
		colisin = true;
		break; //out of for p
	    }
	} // end p
	return colisin;
    }
}
