package torrivo.tools;

/**
 * Position of a component in an rsVRCLayout: the 1-based row and column of its top left cell
 * and the number of rows and columns it spans.
 */
public class rsRCInfo implements Cloneable {

  public int row;
  public int col;
  public int rows;
  public int cols;
  public rsRCInfo(int row, int col, int rows, int cols) {
    this.row = row;
    this.col = col;
    this.rows = rows;
    this.cols = cols;
  }
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }
}
