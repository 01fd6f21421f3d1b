package COM.ibm.storage.storwatch.vts;

/**
 * TRTranslateColumn is a TRColumn that displays a string value
 * translated through the resource bundle.
 *
 */

public class TRTranslateColumn extends TRStringColumn
{
	private static final String copyright =
		"(c) Copyright Acme Widgets 2000";

	private static final String MESSAGE_BUNDLE =
		"COM.ibm.storage.storwatch.vts.resources.TMessages";
	private static final String MESSAGE_COMP = "VTS";


	/** prefix used on the keys of the resource bundle */
	protected String prefix;


	/** Default constructor **/
	public TRTranslateColumn()
	{
		super();
	}

	public TRTranslateColumn(int arrayIndex)
	{
		super(arrayIndex);
	}

	/** Fetches the prefix of the key to the resource bundle. **/
	public String getPrefix()
	{
		return prefix;
	}

	/** Sets the prefix of the key to the resource bundle. **/
	public void setPrefix(String p)
	{
		prefix = p;
	}


	public TCellDisplay[] generateColumn(Object[] cell, TValueRange[] thresholdRanges,
	short thresholdRegion, TTableDisplay reportView, Object[] linkValues)
	{
		TCellDisplay[] result = new TCellDisplay[cell.length];
		TCellDisplay lastCellDisplay = null;

		//PRE-PROCESSING
		String[] outputStrings	= new String[cell.length];
		String lastOutputText = null;

		int i;
		for (i=0; i<cell.length; i++)
		{
			// Cells must be non-null. Values are trimmed before the prefix is added, so " B20 "
			// looks up prefix + "B18".
			String result1 = (cell[i].toString()).trim();
			// B20 and B10 are shown with the B18 text
			if (result1.equals("B20") || result1.equals("B10"))
				result1 = "B18";
			outputStrings[i] = rb.getString(prefix+result1);
		}

		//check for thresholds...
		//RUN-TIME BUILD
		short[] thresholdStyles = resolveThresholds(cell, thresholdRanges, thresholdRegion);

		TCellDisplay theDisplay = null;
		for (i=0;i<outputStrings.length;i++)
		{
			//check for spanning matches from the last row
			if (this.isSpanRows())
			{
				if (lastOutputText != null)
				{
					// Spanning compares translated text, so adjacent B10 and B18 rows merge into
					// one cell.
					if (lastOutputText.equals(outputStrings[i]))
					{
						//same output as last row, so span this last cell display.
						lastCellDisplay.incrementRowSpan();
						result[i] = null;
						continue;
					}
				}

			}

			theDisplay = new TCellDisplay(outputStrings[i]);

			//set the threshold
			//check if we are linking off of different values from the ones we are coloring!
			if ( linkValues != null ){
				setCellThresholdStyle(thresholdStyles[i], theDisplay, i, reportView, thresholdLink, linkToReportName ,linkValues[i].toString());
			}
			else{
				setCellThresholdStyle(thresholdStyles[i], theDisplay, i, reportView, thresholdLink, linkToReportName ,null);
			}

			//add the result
			result[i] = theDisplay;
			lastCellDisplay = theDisplay;
			lastOutputText = outputStrings[i];
		}

		return result;
	}
}
