package COM.ibm.storage.storwatch.vts;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * TRTimeColumn is a TRColumn that displays timestamps.
 *
 */

public class TRTimeColumn extends TRColumn
{
	private static final String copyright =
		"(c) Copyright Acme Widgets 2000";


	private static final short DISPLAY_DATE = 0;

	private static final short DISPLAY_HOUR = 1;

	private static final short DISPLAY_HOURMIN = 2;

	private static final short DISPLAY_HOURMINSEC = 3;

	/**
	 * 0 shows the date, 1 the hour, 2 HH:mm and 3 HH:mm:ss. Any other value falls back to
	 * vtsDateFormat.
	 */
	protected short timeDisplayType = 0;

	protected SimpleDateFormat vtsDateFormat;

	protected SimpleDateFormat hourFormat = new SimpleDateFormat("HH");

	protected SimpleDateFormat hourMinFormat = new SimpleDateFormat("HH:mm");

	protected SimpleDateFormat hourMinSecFormat = new SimpleDateFormat("HH:mm:ss");


	/** Default Constructor **/
	public TRTimeColumn()
	{
		super();
		init();
	}

	/** Constructor **/
	public TRTimeColumn(int arrayIndex)
	{
		super(arrayIndex);
		init();
	}

	private void init()
	{
		// Captures the date format for loc as it is at construction. The date case in
		// generateColumn instead fetches it again on every call.
		vtsDateFormat = TUtil.getVTSDateFormat(loc);
	}

	/** Fetches whether the display is date, hour, h:m, h:m:s **/
	public int getTimeDisplayType()
	{
		return timeDisplayType;
	}

	/** Sets whether the display is date, hour, h:m, h:m:s **/
	public void setTimeDisplayType(short dT)
	{
		timeDisplayType = dT;
	}


	public synchronized TCellDisplay[] generateColumn(Object[] cell, TValueRange[] thresholdRanges,
	short thresholdRegion, TTableDisplay reportView, Object[] linkValues)
	{
		TCellDisplay[] result = new TCellDisplay[cell.length];
		TCellDisplay lastCellDisplay = null;

		String lastOutputText = null;

		DateFormat dF = null;
		switch(timeDisplayType)
		{
			case DISPLAY_DATE:
					dF = TUtil.getVTSDateFormat(loc);
					break;
			case DISPLAY_HOUR:
					dF = hourFormat;
					break;
			case DISPLAY_HOURMIN:
					dF = hourMinFormat;
					break;
			case DISPLAY_HOURMINSEC:
					dF = hourMinSecFormat;
					break;
			default:
					dF = vtsDateFormat;
		}

		TCellDisplay theDisplay = null;
		lastOutputText = null;
		for (int i=0;i<cell.length;i++)
		{
			// Every cell must be a Date.
			String outputText = dF.format((Date)cell[i]);
			boolean spanned = false;
			if (this.isSpanRows())
			{
				if (lastOutputText != null)
				{
					if (lastOutputText.equals(outputText))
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
				theDisplay = new TCellDisplay(outputText);
				lastCellDisplay = theDisplay;
				result[i] = theDisplay;
				lastOutputText = outputText;

				// Only the first row of a spanned run gets a link, and it carries that row's date
				// and index. Row 5 gives javascript:linkCarryOver('D',5).
				String thisDateString = vtsDateFormat.format(reportView.getDateForRow(i));

				//if this is a carry-over row,
				//then make the cell a link that will take them right back to the previous time window of data
				if (thresholdRegion == 2 || thresholdRegion == 3 || thresholdRegion == 4)
				{
					theDisplay.setLinkURL("javascript:linkCarryOver('" + thisDateString + "',"+i+")");
					theDisplay.setIsLink(true);
				}
			}
		}

		return result;
	}

	/** Calculates the summary value of this column **/
	public String calculateSummary(Object[] rawData)
	{
		// Always returns the fixed text, whatever the data.
		return "Summary";
	}
}
