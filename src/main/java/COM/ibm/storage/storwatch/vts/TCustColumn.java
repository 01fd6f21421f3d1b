/*
 * Wraps one TRColumn, whose heading ids and selectability TCustHeadingDisplay reads; the empty
 * constructor leaves it null until setRColumn is called.
 */
package COM.ibm.storage.storwatch.vts;

public class TCustColumn {

    private static final String copyright =
     "(c) Copyright Example Vendor 1999, 2000";

    /*****************************************************
     * Instance Data
     */
    private TRColumn rColumn;

    /*****************************************************
     * Empty Constructor
     */
    public TCustColumn() {
    }

    /*****************************************************
     * Accessors
     */
    public TRColumn getRColumn() { return rColumn;}
    public void setRColumn(TRColumn value) {rColumn = value;}

}
