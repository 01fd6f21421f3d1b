package COM.ibm.storage.storwatch.vts;

/**
 * TRStringColumn is a TRColumn that displays a simple string value.
 * This could also go as a top banner if the display points of a report
 * did not change and only one column of data was required.
 *
 */

public class TRStringColumn extends TRColumn
{
	private static final String copyright =
		"(c) Copyright Acme Widgets 2000";


	/** Default constructor **/
	public TRStringColumn()
	{
		super();
	}

	public TRStringColumn(int arrayIndex)
	{
		super(arrayIndex);
	}

	/** Generates the text for the cells in this Column.
		@param 		symbol_range_pairs	The symbol-range pair obtained from performing a Request against the
						registry.
		@param		thresholdRanges		The array of defined thresholds (may vary from column to column).
		@param		thresholdRegion		One of 'daily', 'hourly', 'periodic'.
		@param		reportView			Reference to the Table Display of the Report.
		@param 		linkValues 			The value of the links for each row (passed along to thresholds)
		@return		array of Cell Display Objects that constitute this Column of data cells.
	*/
	public TCellDisplay[] generateColumn(Object[] cell, TValueRange[] thresholdRanges, short thresholdRegion, TTableDisplay reportView, Object[] linkValues)
	{
		TCellDisplay[] result = new TCellDisplay[cell.length];
		TCellDisplay lastCellDisplay = null;
		String lastOutputText = null;

		for (int i=0;i<cell.length;i++)
		{
			String outputText;
			// Null or blank values show the no-data text. Other values are trimmed, so " A " and
			// "A" span together.
			if ( (cell[i] == null) || cell[i].toString().trim().equals("") ) {
				outputText = rb.getString("VTSReport.noData");
			}
			else{
				outputText = cell[i].toString().trim();
			}

			boolean spanned = false;
			if (this.isSpanRows())
			{
				if (lastOutputText != null)
				{
					if (lastOutputText.equals(outputText))
					{
						//same output as last row, so span this last cell display.
						lastCellDisplay.incrementRowSpan();
						// A spanned row gets a null cell, and the first cell of the run covers it
						// through its row span.
						result[i] = null;
						spanned = true;
					}
				}
			}

			if (!spanned)
			{
				TCellDisplay theDisplay = new TCellDisplay(outputText);
				// This column only adds links. It applies no threshold style.
				if ( linkValues != null ){
					setCellLink(theDisplay, reportView, thresholdLink, linkToReportName,linkValues[i].toString());
				}

				lastCellDisplay = theDisplay;
				result[i] = lastCellDisplay;
				lastOutputText = outputText;
			}
		}

		return result;
	}
}
