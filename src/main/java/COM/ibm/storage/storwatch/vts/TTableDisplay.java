/*
 * Builds the HTML rows of a report table: heading rows merged from each column's heading ids, one
 * body row per entry of the date column, and an optional summary row. generateTable stores the
 * report name, columns and level in fields and passes itself to each column's generateColumn.
 * getDateForRow, getHourForRow and getReportColumnForKey read those fields, so they work only
 * during or after that call. Report settings come from TCustReportInfoTable when the name starts
 * with "R_", and from TReportInfoTable otherwise.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is responsible for generating the report table, including
 * the column headings
 */
public class TTableDisplay {
    private static final String copyright = "(c) Copyright IBM Corporation 2000";
    private static final String NO_DATA_KEY   = "VTSReport.noData";
    private static final String SUMMARY_KEY = "VTSReport.summary";

    private static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    /**
     * The zero index column of each report (which is always the same column)
     * is the date column
     */
    private static final int DATE_COLUMN_INDEX = 0;
    private static final int HOUR_COLUMN_INDEX = 1;

    private static final String NA_STRING = "--";
    
    private static final String THRESHOLD_STYLE_A = "thresholdColorA";
    private static final String THRESHOLD_STYLE_B = "thresholdColorB";

    private Locale loc;
    /**
     * Set by generateTable; getReportColumnForKey uses it to choose between the plain report entry
     * and the one prefixed with "DWM".
     */
    private short level = 1;

    /**
     * An array of <code>TReportColumn</code>, one per column in the report
     */
    private TReportColumn[] reportColumns;
    private String tReportName;
    /**
     * Only the Locale constructor sets this; after the no-argument constructor it stays null.
     */
    private SimpleDateFormat vtsDateFormat;

    public TTableDisplay() {
        loc = APIFactory.getInstalledLocale();
    }

    public TTableDisplay(Locale loc){
        this.loc = loc;
        vtsDateFormat = TUtil.getVTSDateFormat(this.loc);
    }

    /**
     * This method generates the entire HTML output for the data
     * contained within the report.  First it generates the table
     * header, then the table body and finally the summary row
     * @param reportColumns The <code>TReportColumn</code> objects
     * which makeup the report
     * @return the report string containing all the data
     */
    public String generateTable(String tReportName, TReportColumn[] reportColumns, short level) {
        TReportInfo tReportInfo = null;
        TCustReportInfo tCustReportInfo = null;
        TReportInfoTable tReportInfoTable = null;
        TCustReportInfoTable tCustReportInfoTable = null;
        String metricKey; // The metric key for the column being displayed
        short summaryType;
        short lastSummaryType = 0;
        TCellDisplay prevSummaryDisplay = null;
        int systemIndex;
       	String[][] headings;
       	String previousHeading;
        boolean bProdrept = false;
        
         
        //Custom reports are recognised by their name prefix
        if (tReportName.substring(0, "R_".length()).equals("R_"))
            bProdrept = true;
        
        // These fields are kept for the row and column lookups that run after this call. The
        // prefix test above needs a name of at least two characters, or substring throws.
        this.level = level;
        this.reportColumns = reportColumns;
        this.tReportName = tReportName;

		// Set to the length of the longest heading id array. A column with fewer ids has its last
		// heading stretched downward with a row span.
		int maxHeadingRows = 0; /* This is the maximum number of heading rows
														   for a report */
		/* generates an array of arrays of headings */        
        int numColumns = reportColumns.length;
        headings = new String[numColumns][];
        for (int i = 0; i < numColumns; i++) {
		    headings[i] = this.reportColumns[i].getRColumn().getHeadingId();
		    
		    if(headings[i].length > maxHeadingRows)
		    	maxHeadingRows = headings[i].length;
		}


        // Indexed [heading row][column]. A null entry marks a cell covered by another entry's
        // span, and it emits nothing.
        THeadingDisplay localHeadingDisplays[][] = new THeadingDisplay[maxHeadingRows][numColumns];

        for (int i = 0; i < maxHeadingRows; i++){
            previousHeading = "";
            for (int j = 0; j < numColumns; j++){
                if (headings[j].length > i && headings[j][i] != null && headings[j][i].length() > 0){
    	    		// A heading merges into the nearest real cell on its left only when it repeats
    	    		// the previous text in this row and the cell above it is null, so lower
    	    		// headings join only under a parent that spans them. Example: columns
    	    		// {"A","X"} and {"A","X"}. Row 0 yields one "A" with column span 2. In row 1
    	    		// the second "X" lies under a null cell, so the first "X" grows to span 2.
    	    		if (!headings[j][i].equals(previousHeading) || ((i > 0) && (localHeadingDisplays[i-1][j] != null))){
    				localHeadingDisplays[i][j] =new THeadingDisplay(headings[j][i],loc);
    				previousHeading = headings[j][i];
    	    
    				}else{
                        int k = j - 1;
    		            while ((k >= 0) && (localHeadingDisplays[i][k] == null )){
    		               k--;
                        }
    		            localHeadingDisplays[i][k].incrementColumnSpan();
    			    localHeadingDisplays[i][j] = null;
    	        }
                }else{
    	            // A missing or empty heading at this level adds one row to the span of the
    	            // nearest real cell above it. For example, {"Date"} beside two-level columns
    	            // becomes one cell with row span 2. Resetting previousHeading stops the next
    	            // column from merging across this gap.
    	            int k = i - 1;
    		        while ((k >= 0) && (localHeadingDisplays[k][j] == null )){
    		            k--;
                    }
    		        if (k >= 0){
                        localHeadingDisplays[k][j].incrementRowSpan();
                        previousHeading="";
                    }
	            }
            } 
        }

        /* Generates localCellDisplays */
        int numColumnsRem = this.reportColumns.length;
        if (bProdrept){
            tCustReportInfoTable = TCustReportInfoTable.getInstance();
            tCustReportInfo = tCustReportInfoTable.get(tReportName);
        }else{
            tReportInfoTable = TReportInfoTable.getInstance();
            tReportInfo = tReportInfoTable.get(tReportName);
        }
	    
	    
        // Stored column-major as [column][row], and read transposed when the body rows are
        // written.
        TCellDisplay localCellDisplays[][] = new TCellDisplay[numColumnsRem][]; 
    	 for(int i = 0; i < numColumnsRem; i++){
    	     systemIndex=0;
    	     // When the report entry names a system column (index 0 or more), that column's data
    	     // goes to every column's generateColumn next to the column's own data. Otherwise null
    	     // is passed.
    	     if ( (!bProdrept && tReportInfo.getSystemIndex() >= 0) || (bProdrept && tCustReportInfo.getSystemIndex() >= 0) ){
    	         if (!bProdrept) systemIndex = tReportInfo.getSystemIndex();
    	         else if (bProdrept) systemIndex = tCustReportInfo.getSystemIndex();
    	         localCellDisplays[i] = this.reportColumns[i].getRColumn().generateColumn(this.reportColumns[i].getColumnData(), this.reportColumns[i].getCarryRange(), 
    	               this.level, this,this.reportColumns[systemIndex].getColumnData());
    	     }else
    	        localCellDisplays[i] = this.reportColumns[i].getRColumn().generateColumn(this.reportColumns[i].getColumnData(), this.reportColumns[i].getCarryRange(), 
    	               this.level,this,null);
       	}


        
        /* Generates SummaryDisplays */
        TCellDisplay summaryDisplays[] = null;
        
        if ((!bProdrept && tReportInfo != null && tReportInfo.getbHasSummary()) || (bProdrept && tCustReportInfo != null && tCustReportInfo.getbHasSummary())){
            summaryDisplays = new TCellDisplay[numColumnsRem]; 
            for(int i = 0; i < numColumnsRem; i++){
   		        metricKey = this.reportColumns[i].getRColumn().getMetricKey();
                TMetricInfo metricInfo = TMetricInfoTable.get(metricKey);  
                summaryType = metricInfo.getSummaryType();
                // Adjacent columns whose metric summary type is 0 share one summary cell. The
                // first such column computes calculateSummary and gets style "summary", and each
                // later one only widens its column span. Example: types 0,0,1,0 give one cell
                // spanning columns 0–1, a cell for column 2, and a new cell for column 3, because
                // the type before it was 1.
                if (summaryType == 0 && 
                	prevSummaryDisplay != null && 
                	lastSummaryType == summaryType) {
                    prevSummaryDisplay.incrementColumnSpan();
                    summaryDisplays[i] = null;
                }else{
 		            TCellDisplay myDisplay =
        	            new TCellDisplay(this.reportColumns[i].getRColumn().calculateSummary(
                        this.reportColumns[i].getColumnData()));
                    if (summaryType == 0)
 		                myDisplay.setStyleClass("summary");
 		            summaryDisplays[i] = myDisplay;
                    prevSummaryDisplay = summaryDisplays[i];
                    lastSummaryType = summaryType;
 		        }
            }
        }

        /*Generates HTML Display of the Table on the fly */
        StringBuffer hardReport = new StringBuffer();
		boolean flipStyle = false;
        
        for (int i = 0; i < maxHeadingRows; i++){
            hardReport.append("\n<TR>");
            for (int j = 0; j < numColumns; j++){
            	if(localHeadingDisplays[i][j] != null)
	                hardReport.append(localHeadingDisplays[i][j].toString());
           }
           hardReport.append("</TR>");
        }

 		// The length of the date column sets the number of body rows, so each generated column is
 		// read at indexes 0 through that length minus one.
 		int rows = this.reportColumns[DATE_COLUMN_INDEX].getColumnData().length;
        for(int i = 0; i < rows; i++){
			// flipStyle starts false, so body rows alternate B, A, B and so on, starting with B.
			// The summary row always uses A.
			if(flipStyle == true)
	            hardReport.append("\n<TR class=tablebodyRowStyleA>");
			else
	            hardReport.append("\n<TR class=tablebodyRowStyleB>");
            for(int j = 0; j < numColumnsRem; j++){
				if(localCellDisplays[j][i] != null)
    	            hardReport.append(localCellDisplays[j][i].toString());
           }
           flipStyle = !flipStyle;
           hardReport.append("</TR>");
        }
 
        if (summaryDisplays != null){
            hardReport.append("\n<TR class=tablebodyRowStyleA>");
            for (int i = 0; i < numColumnsRem; i++){
    		    if(summaryDisplays[i] != null)
                    hardReport.append(summaryDisplays[i].toString());
    	    }
    	    hardReport.append("</TR>");
     	}
        
        return hardReport.toString();
    }

    /**
     * Column 0 must hold a Date for each row, and column 1 must too for getHourForRow; otherwise
     * the cast throws.
     */
    public Date getDateForRow(int rowIndex){
        return (Date)this.reportColumns[DATE_COLUMN_INDEX].getColumnData(rowIndex);
    }
    public Date getHourForRow(int rowIndex){
        return (Date)this.reportColumns[HOUR_COLUMN_INDEX].getColumnData(rowIndex);
    }
    
  	/**
  	 * Levels 0 and 1 look up the entry under the report name, and levels 2 to 4 look it up under
  	 * "DWM" plus the name. The key's position in columnKeys is used directly as the index into
  	 * reportColumns, so both must list the columns in the same order.
  	 */
  	public Object[] getReportColumnForKey(String key){
  	
  	    int keyCount = 0, Index = 0;
  	    TReportInfoTable tReportInfoTable = TReportInfoTable.getInstance();
  	    TReportInfo tReportInfo = null;
  	    TCustReportInfoTable tCustReportInfoTable = TCustReportInfoTable.getInstance();
  	    TCustReportInfo tCustReportInfo = null;
  	    String[] columnKeys;
        int found = 0;
        boolean bProdrept = false;
		
		if (tReportName.substring(0, "R_".length()).equals("R_"))
			bProdrept = true;
		  
		if (bProdrept) {
			  if (level == 1 || level == 0){
				tCustReportInfo = tCustReportInfoTable.get(tReportName);
			  }else if (level == 2 || level == 3 || level == 4){
       			tCustReportInfo = tCustReportInfoTable.get("DWM"+tReportName); 
			  }
			  columnKeys = tCustReportInfo.getcolumnKeys();
	    }else{
		    if (level == 1 || level == 0){
    		    tReportInfo = tReportInfoTable.get(tReportName);
			}else if (level == 2 || level == 3 || level == 4){
      			tReportInfo = tReportInfoTable.get("DWM"+tReportName); 
			}
			columnKeys= tReportInfo.getcolumnKeys();
		}				
 
  	    // The search stops at the first match. If no key matches, Index stays 0 and the data of
  	    // the date column is returned.
  	    while ((keyCount < columnKeys.length) && (found == 0)) {
                        if (columnKeys[keyCount].equals(key)) {
                            Index = keyCount;
                            found=1;
                         }
                         keyCount++;
         }
        
        return reportColumns[Index].getColumnData();
    	}   
}
