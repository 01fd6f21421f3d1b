/*
 * Holds two string arrays, the selected and the system column names, with whole-array setters that
 * store the caller's array itself and indexed accessors that read or write one slot of it.
 */
package COM.ibm.storage.storwatch.vts;

/**
 *  Class to hold the selected and system column customization data
 */

public class VtsCustBean
{
	private static final String copyright =
		"(c) Copyright Example Vendor 1999, 2000";

	String[] selectedColumns;
	String[] systemColumns;

	public VtsCustBean()
	{
		// nothing required
	}
	public String[] getSelectedColumns()
	{
		return selectedColumns;
	}
	public String getSelectedColumns(int index)
	{
		return selectedColumns[index];
	}
	public String[] getSystemColumns()
	{
		return systemColumns;
	}
	public String getSystemColumns(int index)
	{
		return systemColumns[index];
	}
	public void setSelectedColumns(String[] s)
	{
		selectedColumns = s;
	}
	/**
	 * Indexed access needs the array to be set first and the index to lie within it.
	 */
	public void setSelectedColumns(int index, String s)
	{
		selectedColumns[index] = s;
	}
	public void setSystemColumns(String[] s)
	{
		systemColumns = s;
	}
	public void setSystemColumns(int index, String s)
	{
		systemColumns[index] = s;
	}
}
