package COM.ibm.storage.storwatch.vts;

/** * TRRangeStringColumn is used to display a set of strings which are determined by
 * which range a value falls into. An example would be a distribution display where the
 * first range is for values 0-24ms, the second for 25-39ms, and the third for values >39.
 * In this example, this is a summarized column 'Response Time Distribution'.
 *
 */

public class TRRangeStringColumn extends TRTranslateColumn
{
	private static final String copyright =
		"(c) Copyright Acme Widgets 2000";

	private static final int OP_LESS_THAN = 0;
	private static final int OP_GREATER_THAN = 1;
	private static final int OP_EQUAL_TO = 2;

	/** Defines the range delimiters used in the binary comparison chopping. **/
	protected double[] rangeDelimiter;
	/** Defines the keys to the string to display depending on the range **/
	protected String[] keys;
	/** Fixed value for the binary comparison against the rangeDelimiter **/
	protected int comparisonOperator;

	/** Default constructor **/
	public TRRangeStringColumn()
	{
		super();
	}

	/**
	 * n delimiters cut the values into n+1 ranges, so keys needs one more slot than
	 * rangeDelimiter.
	 */
	public TRRangeStringColumn(int arrayIndex, int numDelims)
	{
		super(arrayIndex);
		rangeDelimiter = new double[numDelims];
		keys = new String[numDelims+1];
	}

	/** Fetches the range delimter of the comparison against data obtained from the registry. **/
	public double[] getRangeDelimiter()
	{
		return rangeDelimiter;
	}

	/** Fetches the range delimter of the comparison against data obtained from the registry. **/
	public double getRangeDelimiter(int index)
	{
		return rangeDelimiter[index];
	}

	/** Fectches the keys to message bundle to display depending on the range chopped by the delimiters.

	Assumes there are nDelims+1 keys. **/
	public String[] getKeys()
	{
		return keys;
	}

	/** Fectches a key to message bundle to display depending on the range that is chopped by the delimiters.

	Assumes there are nDelims+1 keys. **/
	public String getKeys(int i)
	{
		return keys[i];
	}

	/** Fetches the comparison operator, which should be one of: less than, greater than, or equal to. **/
	public int getComparisonOperator()
	{
		return comparisonOperator;
	}

	public void setRangeDelimiter(double[] rDel)
	{
		rangeDelimiter = rDel;
	}

	public void setRangeDelimiter(int index, double rDel)
	{
		rangeDelimiter[index] = rDel;
	}

	public void setKeys(String[] k)
	{
		keys = k;
	}

	public void setKeys(int index, String k)
	{
		keys[index] = k;
	}

	public void setComparisonOperator(int cOp)
	{
		comparisonOperator = cOp;
	}


	/**
	 * Delimiters are tried in order, and the first match selects keys[j]. If none matches, the
	 * last pass leaves keys[n].
	 */
	public TCellDisplay[] generateColumn(Object[] cell, TValueRange[] thresholdRanges,
	short thresholdRegion, TTableDisplay reportView, Object linkValues[])
	{
		TCellDisplay[] result = new TCellDisplay[cell.length];
		TCellDisplay lastCellDisplay = null;

		//PRE-PROCESSING
		String[] outputStrings	= new String[cell.length];
		String lastOutputText = null;
		int i,j;
		switch (comparisonOperator)
		{
			// Less-than needs ascending delimiters. With {25, 40}: 10 gives keys[0], 30 gives
			// keys[1], 50 gives keys[2].
			case OP_LESS_THAN:
					for (i=0; i<cell.length; i++)
					{
							// With no delimiters this loop never runs, and the output string stays
							// null. The same happens for an operator outside the three cases.
							for (j=0; j<rangeDelimiter.length; j++)
							{
									// Every cell must be a non-null Number.
									if ( ((Number) cell[i]).doubleValue() < rangeDelimiter[j] )
									{
											outputStrings[i] = rb.getString(prefix+keys[j]);
											break;
									}
									outputStrings[i] = rb.getString(prefix+keys[j+1]);
							}
					}
					break;
			// Greater-than needs descending delimiters. With {40, 25}: 50 gives keys[0], 30 gives
			// keys[1], 10 gives keys[2].
			case OP_GREATER_THAN:
					for (i=0; i<cell.length; i++)
					{
							for (j=0; j<rangeDelimiter.length; j++)
							{
								if ( ((Number) cell[i]).doubleValue() > rangeDelimiter[j] )
								{
										outputStrings[i] = rb.getString(prefix+keys[j]);
										break;
								}
									outputStrings[i] = rb.getString(prefix+keys[j+1]);
							}
					}
					break;
			// Equal-to picks the key of the exact matching delimiter. Any other value gets
			// keys[n].
			case OP_EQUAL_TO:
					for (i=0; i<cell.length; i++)
					{
							for (j=0; j<rangeDelimiter.length; j++)
							{
								if ( ((Number) cell[i]).doubleValue() == rangeDelimiter[j] )
								{
										outputStrings[i] = rb.getString(prefix+keys[j]);
										break;
								}
									outputStrings[i] = rb.getString(prefix+keys[j+1]);
							}
					}
					break;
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
