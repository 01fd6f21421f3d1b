/*
 * Holds one printable table: a title, one header row and a grid of data cells. The column and row
 * counts are fixed by the constructor, and every cell starts as null until a setter fills it.
 */
package torrivo.info;

import java.io.Serializable;

public class rsConfigPrintData
  implements Serializable
{
  String strTitle;
  int iColumns;
  int iDataRows;
  String[] astrHeader;
  String[][] aastrData;
  static final long serialVersionUID = -3848238141836856498L;

  public rsConfigPrintData(String strTitle, int iColumns, int iDataRows)
  {
    this.strTitle = strTitle;
    this.iColumns = iColumns;
    this.iDataRows = iDataRows;
    // Arrays are sized once here, so setHeaderCell and setDataCell throw
    // ArrayIndexOutOfBoundsException for any column at or past iColumns or any row at or past
    // iDataRows. A negative count makes this constructor throw NegativeArraySizeException.
    astrHeader = new String[iColumns];
    aastrData = new String[iDataRows][iColumns];
  }

  public String title() {
    return strTitle; } 
  public int numberOfColumns() {
    return iColumns; } 
  public int numberOfDataRows() {
    return iDataRows; } 
  public String headerCell(int iCol) {
    return astrHeader[iCol]; } 
  public String dataCell(int iRow, int iCol) {
    return aastrData[iRow][iCol]; } 
  public void setHeaderCell(int iCol, String str) {
    astrHeader[iCol] = str; } 
  public void setDataCell(int iRow, int iCol, String str) {
    aastrData[iRow][iCol] = str;
  }
}
