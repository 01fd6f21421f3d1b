package COM.ibm.storage.storwatch.vts;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * TRNumericColumn is a TRColumn that displays a double value.
 * Good for Response time, Actual I/O, KB per I/O, KB per cache I/O, etc.
 *
 */

public class TRNumericColumn extends TRColumn
{
	private static final String copyright =
		"(c) Copyright Acme Widgets 2000";

	/** Determines the precision as used in DecimalFormat.
	Read up the documentation on DecimalFormat. **/
	protected int displayPrecision;

	/** Determines the precision as used in DecimalFormat.
	Read up the documentation on DecimalFormat. **/
	protected int summaryPrecision;

	private TTableDisplay refToTableDisplay;

	/**
	 * Added to the weight sum in the weighted average. When all weights are zero the numerator is
	 * also zero, so the result is 0 rather than NaN. Values 10 and 20 with weights 1 and 3 give 70
	 * / 4.0000001, about 17.4999996.
	 */
	private static final double NUMER_ZERO_CORRC = 0.0000001;


	/** Default constructor **/
	public TRNumericColumn()
	{
		super();
	}

	public TRNumericColumn(int arrayIndex)
	{
		super(arrayIndex);
	}

	/** Fetches the formating precision to display in individual cells. **/
	public int getDisplayPrecision()
	{
		return displayPrecision;
	}

	/** Fetches the formating precision to display in the summary cells. **/
	public int getSummaryPrecision()
	{
		return summaryPrecision;
	}

	public void setDisplayPrecision(int dp)
	{
		displayPrecision = dp;
	}

	public void setSummaryPrecision(int sp)
	{
		summaryPrecision = sp;
	}

	/* Generates the text for the cells in this Column.
		@param 		symbol_range_pairs	The symbol-range pair obtained from performing a Request against the
						registry.
		@param		thresholdRanges		The array of defined thresholds (may vary from column to column).
		@param		thresholdRegion		One of 'daily', 'hourly', 'periodic'.
		@param		reportView			Reference to the Table Display of the Report.
		@param 		linkValues 			The value of the links for each row (passed along to thresholds)
		@return		array of Cell Display Objects that constitute this Column of data cells.
	*/
	public TCellDisplay[] generateColumn(Object[] symbol_range_pairs, TValueRange[] thresholdRanges,
		short thresholdRegion, TTableDisplay reportView, Object[] linkValues)
	{
		TCellDisplay[] result = new TCellDisplay[symbol_range_pairs.length];
		TCellDisplay lastCellDisplay = null;
		String[] outputStrings	= new String[symbol_range_pairs.length];
		// Kept for calculateSummary: the weighted average (type 7) reads its weight column from
		// here. generateColumn must therefore run before the summary.
		this.refToTableDisplay=reportView;

		//PRE-PROCESSING
		//setup formatting object
		NumberFormat jFormat = NumberFormat.getInstance(loc);

		try
		{
			final String noData = rb.getString("VTSReport.noData");
			((DecimalFormat)jFormat).applyPattern ( getDecimalFormatPattern(getDisplayPrecision()));
			for (int i=0; i<symbol_range_pairs.length; i++){
				if (symbol_range_pairs[i] instanceof Number ) {
					double symRangeDbl = ((Number) symbol_range_pairs[i]).doubleValue();

					// Precision 0 rounds with Math.round instead of the format. For example, 2.5
					// gives "3" and -2.5 gives "-2".
					if (getDisplayPrecision()==0) {
						outputStrings[i]=new Long( Math.round(symRangeDbl) ).toString();
					}
					else{
						outputStrings[i]=jFormat.format(symRangeDbl);
					}
				}//endif
				else {
					// Nulls and non-numeric values show the no-data text.
					outputStrings[i]=noData;
				}
			}

		}//end try
		catch (Exception e)
		{
			e.printStackTrace();
		}

		//check for thresholds...
		//RUN-TIME BUILD
		short[] thresholdStyles = resolveThresholds(symbol_range_pairs, thresholdRanges, thresholdRegion);
		Object lastValue = null;

		// Spanning compares the raw values with equals, not the formatted text. So 1.0 and 1.04
		// stay in separate cells even when both print as "1", and an Integer never equals a
		// Double.
		for (int index=0;index<symbol_range_pairs.length;index++)
		{
			//check for spanning matches from the last row
			if (this.isSpanRows())
			{
				if (lastValue != null)
				{
					if (lastValue.equals(symbol_range_pairs[index]))
					{
						//same output as last row, so span this last cell display.
						lastCellDisplay.incrementRowSpan();
						result[index] = null;
						continue;
					}
				}

			}

			TCellDisplay theDisplay = new TCellDisplay(outputStrings[index]);

			//set the threshold
			//check if we are linking off of different values from the ones we are coloring!
			if ( linkValues != null ){
				// When linkValues is given, it must hold a non-null entry for every row.
				setCellThresholdStyle(thresholdStyles[index], theDisplay, index, reportView, thresholdLink, linkToReportName ,linkValues[index].toString());
			}
			else{
				setCellThresholdStyle(thresholdStyles[index], theDisplay, index, reportView, thresholdLink, linkToReportName ,null);
			}

			//add the result
			result[index] = theDisplay;
			lastCellDisplay = theDisplay;
			lastValue = symbol_range_pairs[index];
		}

		return result;
	}



	/** calculates the summary value of this column **/
	public String calculateSummary(Object[] rawData)
	{
		// Stays -1 if the last-value case (6) fails its cast, and is then printed as -1.
		double summary_value = -1;
		boolean isValueValid=true;
		String rString="";

		// looks up the metric info object for this column if it is not set yet
		if ( (this.metricInfo == null) && (this.metricKey != null) && (this.metricKey.length()>0) ){
			this.metricInfo =  TMetricInfoTable.get(metricKey);
			if ( this.metricInfo == null ){
				return "Could not get MetricInfo";
			}
		}

		switch (metricInfo.getSummaryType()) {
			case 2:
				summary_value = calculateSum(rawData);
				break;
			// Divides by the row count, including rows that are not numbers. Values 4, noData and
			// 8 give 12 / 3 = 4. An empty array gives 0 / 0, which is NaN.
			case 3:
				summary_value = calculateSum(rawData) / rawData.length;
				break;
			// Max and min are seeded from the first row, which must be a Number; otherwise the
			// caught cast failure leaves 0. Later non-numeric rows are skipped.
			case 4:
				summary_value = calculateMax(rawData);
				break;
			case 5:
				summary_value = calculateMin(rawData);
				break;
			case 6:
				try{
					if (rawData[rawData.length-1] == null)
						isValueValid = false;
					else
						summary_value = ((Number)rawData[rawData.length-1]).doubleValue();
				}
				catch(ClassCastException clce){
					clce.printStackTrace();
					mw.writeException(clce);
				}
				break;

			// The weight column is looked up by the first summary parameter in the table display
			// saved by generateColumn.
			case 7:
								// average weighted by the column named in the first summary param
								String[] summary_params = metricInfo.getSummaryParams();
								String paramKey = summary_params[0];
								final Object[] param_data_objects = refToTableDisplay.getReportColumnForKey(paramKey);

								double numerator = this.calculateSumOfProduct(rawData, param_data_objects);
								double denominator = this.calculateSum(param_data_objects);
								summary_value = (numerator)/(denominator+NUMER_ZERO_CORRC);
								break;

			// Any other summary type shows the no-data text.
			default:
								isValueValid = false;
		} //endswitch

		if (isValueValid){
			NumberFormat jFormat = NumberFormat.getInstance(loc);
			try	{
			    ((DecimalFormat)jFormat).applyPattern (getDecimalFormatPattern(getSummaryPrecision()));
    		}
    		catch(Exception jfe)	{
    			jfe.printStackTrace();
          mw.writeException(jfe);
        }

			if (getSummaryPrecision()==0) {
				rString=new Long( Math.round(summary_value) ).toString();
			}
			else {
				rString=jFormat.format(summary_value);
			}
		}
		else{
			rString=rb.getString("VTSReport.noData");
		}

	return rString;
	}


	/**
	 * Precision 2 gives "#.00", so 3.14159 prints as "3.14" and 0.5 as ".50". Precision 0 or below
	 * gives "#".
	 */
	private String getDecimalFormatPattern(int precision){
		StringBuffer s = new StringBuffer( "#" );
		if (precision > 0){
			s.append(".");
			for (int i=0;i<precision;i++){
				s.append("0");
			}
		}
		return s.toString();
	}


	/**
	 * Non-numeric entries are skipped. An empty array sums to 0.
	 */
	private double calculateSum(Object[] data)
	{
		double summary = 0;

		try{
			for(int i=0;i<data.length;i++)
				if (data[i] instanceof Number )
						summary+=((Number)data[i]).doubleValue();
		}
		catch(ClassCastException clce)	{
				clce.printStackTrace();
		}
		return summary;
	}


	/**
	 * data2 must be at least as long as data1. Only rows where both entries are numbers
	 * contribute.
	 */
	private double calculateSumOfProduct(Object[] data1,Object[] data2)
	{
		double summary = 0;

		try{
			for(int i=0;i<data1.length;i++)
				if (data1[i] instanceof Number )
					if (data2[i] instanceof Number )
						summary+=((Number)data1[i]).doubleValue() * ((Number)data2[i]).doubleValue();
		}
		catch(ClassCastException clce)	{
				clce.printStackTrace();
		}
		return summary;
	}


	private double calculateMax(Object[] data)
	{
		double summary = 0;

		try{
			// initialize
			summary=( (Number)data[0]).doubleValue();

			for(int i=1;i<data.length;i++)
				if (data[i] instanceof Number ) {
					double dTemp =  ((Number)data[i]).doubleValue();
					if (dTemp > summary)
						summary= dTemp;
				}
		}
		catch(ClassCastException clce)
		{
				clce.printStackTrace();
		}
		catch(NullPointerException npe)
		{
				npe.printStackTrace();
		}
		return summary;
	}

	private double calculateMin(Object[] data)
	{
		double summary = 0;

		try{
			// initialize
			summary=( (Number)data[0]).doubleValue();

			for(int i=1;i<data.length;i++)
				if (data[i] instanceof Number ) {
					double dTemp =  ((Number)data[i]).doubleValue();
					if (dTemp < summary)
						summary = dTemp;
				}
		}
		catch(ClassCastException clce)
		{
				clce.printStackTrace();
		}
		catch(NullPointerException npe)
		{
				npe.printStackTrace();
		}
		return summary;
	}


}
