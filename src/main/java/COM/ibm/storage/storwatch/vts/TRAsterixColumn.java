package COM.ibm.storage.storwatch.vts;

/**
 * Extends a translate column to provide an expected value; values lower than
 * the expected value are shown in bold red.
 */

public class TRAsterixColumn extends TRTranslateColumn
{

    private final static String copyright = "(c) Copyright IBM Corporation 2000";

    // constants
    private final static short NUMKEYS = 2;

    // style constants
    private final static String COLOR_ASTRX = "#CC0000";                  // for values lower than the expected value

    // the expected value defined for this asterix column
    protected double expectedValue;

    /**
     * keys[0] is the text for values below the expected value, and keys[1] the text otherwise.
     * Both are looked up in the bundle with prefix prepended.
     */
    protected String[] keys;

    /**
     * This leaves keys null, so setKeys must be called before generateColumn.
     */
    public TRAsterixColumn() {
        super();
    }
    
    /**
     * Create an asterix column of the given size.
     */
    public TRAsterixColumn(int nRows) 
    {
        
        super(nRows);
        // The array always has NUMKEYS (2) slots, which start null.
        keys = new String[NUMKEYS];
    }

    public double getExpectedValue() {return expectedValue; }
    
    public String [] getKeys() {return keys; }
    
    public String getKeys(int keyId) { return keys[keyId]; }

    public void setExpectedValue(double expectedVal) {this.expectedValue = expectedVal; }
    
    public void setKeys(String[] keys) {this.keys = keys; }

    public void setKeys(int keyId, String key) { this.keys[keyId] = key; }    

    /**
     * generates the particular HTML column for a table
     * @param values are the column values
     * @param table is the calling table for this column
     */
    public TCellDisplay[] generateColumn(Object[] values, TValueRange[] ranges, short period, TTableDisplay table, Object [] summary)
    {
        TCellDisplay [] columnEntries = new TCellDisplay[values.length];
        TCellDisplay lastCell = null;
        String columnText[] = new String[values.length];   
        String previousText = null;
        // Non-numeric values, including null, show this hide text.
        String hideText = rb.getString("VTSReport.HIDE_ASTERIX");
        
        for(int i = 0; i < values.length; i++)  // for each row compute the cell text
        {
            // The test is strict: with an expected value of 5, 4.9 shows keys[0] in red and 5.0
            // shows keys[1].
            if (values[i] instanceof Number)
               
                // bold red if the value is less than the expected value
                if (((Number)values[i]).doubleValue() < expectedValue)
                    columnText[i] = "<font color='" + COLOR_ASTRX +"'><b>" + // set text color and bold
                                    rb.getString(prefix+keys[0]) + // text
                                    "</b></font>"; // closing bold and color statements
                else
                    columnText[i] = rb.getString(prefix+keys[1]);
                
            else
            {
                columnText[i] = hideText;
            }
        }

        // now that we have calculated the text, check for thresholds and create column cells
        short thresholds[] = resolveThresholds(values, ranges, period);
        // Cells are built only after all texts exist, so spanning can compare each row with the
        // previous one.
        for (int i = 0; i < columnText.length; i++)
        {
            // When spanning, a run of equal texts becomes one cell. Texts A, A, B give A with its
            // row span incremented, a null entry, then B. Threshold styling comes only from the
            // first row of a run.
            if (isSpanRows() && previousText != null && previousText.equals(columnText[i]))
            {
                // increment previous row span
                lastCell.incrementRowSpan();
                columnEntries[i] = null;
            }
            else
            {
                // create a new cell and add it to the column
                columnEntries[i] = lastCell = new TCellDisplay(columnText[i]);
                // This column never makes threshold links.
                setCellThresholdStyle(thresholds[i], columnEntries[i], i, table, false,null,null);
                previousText = columnText[i];
            }
        }
        return columnEntries;
    }
}
