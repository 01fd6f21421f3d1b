package COM.ibm.storage.storwatch.vts;

/**
 * Item Description:  This is a data class that holds one column worth of data.
 * <br>This class has:
 *     <br>TRColumn rColumn;
 *     <br>Object[] columnData;
 *     <br>TValueRange[] carryRange;
 */

public class TReportColumn
 {
  private static final String copyright="(c) Copyright Acme Storage 1999, 2000";

  private TRColumn rColumn;
  private Object[] columnData;
  /**
   * The arrays are kept as passed, not copied, so later changes by the caller show through here.
   */
  private TValueRange[] carryRange;

  public TReportColumn(){}

  public TRColumn getRColumn() {return rColumn;}
  public Object[] getColumnData() {return columnData;}
  public Object getColumnData(int item) {return columnData[item];}
  public TValueRange[] getCarryRange() {return carryRange;}
  /**
   * Indexed accessors need the array set first; a null array throws NullPointerException and an
   * index outside it throws ArrayIndexOutOfBoundsException.
   */
  public TValueRange getCarryRange(int item) {return carryRange[item];}

  public void setRColumn(TRColumn cr) {this.rColumn = cr;}
  public void setColumnData(Object[] cd) {this.columnData = cd;}
  public void setColumnData(int item, Object obj) {this.columnData[item] = obj;}
  public void setCarryRange(TValueRange[] cro) {this.carryRange = cro;}
  public void setCarryRange(int item, TValueRange cro) {this.carryRange[item] = cro;}
}
