package COM.ibm.storage.storwatch.vts;

import java.text.SimpleDateFormat;

/**
 * TRIconColumn is a TRColumn that draws an icon linking to a graph as the cell data.
 */
public class TRIconColumn extends TRColumn
{
	private static final String copyright =
		"(c) Copyright Acme Widgets 2000";

	private static final String MESSAGE_BUNDLE =
		"COM.ibm.storage.storwatch.vts.resources.TMessages";
	private static final String MESSAGE_COMP = "VTS";

	/** The icon to show in this column **/
	private String imageURL;

	/** URL to the hypermap for a cell **/
	private String graphURL;

	/** URL that calls the graphing JS method **/
	private String iconLinkURL;

	/** key to the resource containing help text **/
	private String graphHelpKey;

	/** Does this column have an associated graph **/
	private boolean hasGraph = false;

	/** unique date format */
	private final static SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private final static SimpleDateFormat hourFormat = new SimpleDateFormat("HH");

	private static final int DATE_COLUMN_INDEX = 0;
	private static final int HOUR_COLUMN_INDEX = 1;


	/** Default constructor **/
	public TRIconColumn()
	{
		super();
	}

	public TRIconColumn(int arrayIndex)
	{
		super(arrayIndex);
	}

	/** Fetches the URL to execute the hyperlink action **/
	public String geticonLinkURL()
	{
		return iconLinkURL;
	}

	/** Fetches the URL name for the image **/
	public String getImageURL()
	{
		return imageURL;
	}

	/** Fetches the URL to the graph **/
	public String getGraphURL()
	{
		return graphURL;
	}

	/** Fetches the Key for the help text of the graph **/
	public String getGraphHelpKey()
	{
		return graphHelpKey;
	}

	/** Check whether this column has an associated graphic **/
	public boolean isHasGraph()
	{
		return hasGraph;
	}

	/** sets the URL to further bind to Javascript **/
	public void seticonLinkURL(String u)
	{
		iconLinkURL = u;
	}

	/** sets the URL name for the image **/
	public void setImageURL(String u)
	{
		imageURL = u;
	}

	/** Sets the URL to the graph **/
	public void setGraphURL(String u)
	{
		graphURL = u;
	}

	/** sets the Key for the graph's help text **/
	public void setGraphHelpKey(String hk)
	{
		graphHelpKey = hk;
	}

	/** sets whether this column has a graphic associated with it **/
	public void setHasGraph(boolean hg)
	{
		hasGraph = hg;
	}


	/**
	 * Builds one cell per row. When hasGraph is false, every cell gets empty text. Otherwise each
	 * cell is an image link that passes the report name, the row date and the row hour to the
	 * page's chart function.
	 */
	public TCellDisplay[] generateColumn(Object[] symbol_range_pairs,
		TValueRange[] thresholdRanges, short thresholdRegion,
		TTableDisplay reportView, Object[] linkValues)
	{
		StringBuffer theHTML = new StringBuffer();
		TCellDisplay[] result = new TCellDisplay[symbol_range_pairs.length];

		for (int i=0;i<symbol_range_pairs.length;i++)
		{
			if (hasGraph)
			{
				String newAlt = "";
				if(hasGraph)
				{
					// The alt text comes from the resource bundle through graphHelpKey, so that
					// key must exist in the bundle.
					newAlt = rb.getString(graphHelpKey);
				}

				final String rowDateString = TUtil.getVTSDateFormat(loc).format(reportView.getDateForRow(i));
				// Non-hourly regions always pass hour 00. Only region 1 reads the row's own hour.
				String rowHour = "00";
				// hourly region
				if(thresholdRegion == 1)
				synchronized (hourFormat)
				{
					 rowHour = hourFormat.format(reportView.getHourForRow(i));					
				}

				String newURL= linkToReportName;
				// For report R, a row date D and hour 07, this gives
				// javascript:generatechart_forthisRow('R','D',07). The hour is not quoted.
				String graphURL = "javascript:generatechart_forthisRow("
					+"'"+newURL+"',"+"'"+rowDateString+"',"+rowHour+")";

				theHTML.append("<A HREF=\"").append(graphURL).append("\">")
				.append(" <IMG BORDER=0 SRC=\"").append(imageURL).append("\" ALT=\"").append(newAlt).append("\">")
				.append("</A>");
			}/*end if hasgraph*/

			String outputText= theHTML.toString();
			result[i] = new TCellDisplay(outputText);

			// Clears the buffer so each cell holds only its own row's HTML.
			theHTML.setLength(0);
		}

		return result;
	}
}
