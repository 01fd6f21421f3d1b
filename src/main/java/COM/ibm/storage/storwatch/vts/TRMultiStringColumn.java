package COM.ibm.storage.storwatch.vts;

/**
 * TRMultiStringColumn displays delimited strings of data, one field per line.
 *
 * Typical sample data:  "SPGRP2&SPGRP4&SPGRP1"
 * =will display as:
 *   SPGRP2
 *   SPGRP4
 *   SPGRP1
 *
 */
public class TRMultiStringColumn extends TRStringColumn
{
	private static final String copyright =
		"(c) Copyright Acme Widgets 2000";

	private static final String MESSAGE_BUNDLE =
		"COM.ibm.storage.storwatch.vts.resources.TMessages";
	private static final String MESSAGE_COMP = "VTS";

	/* The field delimeter to be matched, ie: '&' */
	private String sDelimeter = "&";

	/* The field separator in the output, ie: <BR> */
	private String sSeparator = "<BR>";

	public TRMultiStringColumn()
	{
		super();
	}

	public TRMultiStringColumn(int arrayIndex)
	{
		super(arrayIndex);
	}

	/** Fetches the field delimter to be matched **/
	public String getsDelimeter()
	{
		return sDelimeter;
	}

	/** Fetches the field separator in the output **/
	public String getsSeparator()
	{
		return sSeparator;
	}

	public void setsDelimeter(String s)
	{
		sDelimeter = s;
	}

	public void setsSeparator(String s)
	{
		sSeparator = s;
	}

	/**
	 * Splits each value on the delimiter and joins the fields with the separator, showing the
	 * no-data text for empty fields. With & and <BR>, "A&&B" gives "A<BR>noData<BR>B". "A&" gives
	 * "A<BR>noData", "&" gives "noData<BR>noData", and "" gives just "noData".
	 */
	public TCellDisplay[] generateColumn(Object[] cell,
		TValueRange[] thresholdRanges, short thresholdRegion,
		TTableDisplay reportView, Object[] linkValues)
	{
		TCellDisplay[] result = new TCellDisplay[cell.length];

		TCellDisplay lastCellDisplay = null;
		String lastOutputText = null;

		//put the string together by finding the match strings
		boolean bDone=false;
		int searchIndex=0;
		int rightIndex=0;

		//get the no data string to display
		String noDataString=rb.getString("VTSReport.noData");

		//get the serch strings to match for the field delimeters
		String d = getsDelimeter();
		// The search advances by the delimiter's full length, so delimiters longer than one
		// character also work.
		int ld = d.length();
		String s = getsSeparator();
		int ls = s.length();

		for (int i=0;i<cell.length;i++)
		{
			bDone=false;
			rightIndex=0;
			boolean bFoundDelimeter = false;

			// Every cell must be non-null, because toString is called on it directly.
			String cellValue = cell[i].toString();
			int cellValueLength = cellValue.length();

			//find a string match and add the result to the buffer
			String stemp = "";
			searchIndex = 0;
			while (!bDone)
			{
				//check for bad data
				if (cellValueLength == 0)
				{
					bDone=true;
					stemp=noDataString;
					break;
				}
				rightIndex = 0;

				//look for the delmter in the value
				rightIndex = cellValue.indexOf(d, searchIndex);
				//check for an empty field at the current position
				if (rightIndex == searchIndex)
				{
					bFoundDelimeter = true;
					stemp+=noDataString;
				}
				else if (rightIndex == -1)
				{
					rightIndex = 0;
					stemp+=cellValue.substring(searchIndex, cellValueLength);
					bDone=true;
					break;
				}
				else
				{
					//add the field to the string buffer
					bFoundDelimeter = true;
					stemp+=cellValue.substring(searchIndex, rightIndex);
				}

				//advance to after the delimeter
				searchIndex = rightIndex+ld;

				//check for done when last delimeter found
				if (searchIndex >= cellValueLength)
				{
					bDone=true;

					//special case for no data field
					if (bFoundDelimeter == true)
					{
						stemp+=s+noDataString;
					}
				}

				//add in line separator
				if (!bDone)
				{
					stemp+=s;
				}
			}

			// Spanning compares the rendered text, so different raw values that render the same
			// are merged into one cell.
			boolean spanned = false;
			if (this.isSpanRows())
			{
				if (lastOutputText != null)
				{
					if (lastOutputText.equals(stemp))
					{
						//same output as last row, so span this last cell display.
						lastCellDisplay.incrementRowSpan();
						result[i] = null;
						spanned = true;
					}
				}
			}

			if (!spanned)
			{
				TCellDisplay theDisplay = new TCellDisplay(stemp);

				lastCellDisplay = theDisplay;
				result[i] = lastCellDisplay;
				lastOutputText = stemp;
			}
		}

		return result;
	}

}
