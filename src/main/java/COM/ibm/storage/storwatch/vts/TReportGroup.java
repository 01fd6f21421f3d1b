package COM.ibm.storage.storwatch.vts;

/**
 * Item Description:  This is a data class that is used to hold information about a group of responses.
 * <br>This class has: <br>String groupName
 *                <br>String[] groupColumnKeys<br>
 *
 * <br>This class is referenced by:
 * TReportGroupTable <br>
 */

public class TReportGroup {

  private String[] groupColumnKeys;
  private String groupName;

  /**
   * Leaves groupColumnKeys null, so the indexed setter throws until setGroupColumnKeys is called.
   */
  public TReportGroup() {
  }

  /**
   * Allocates numOfColumns null keys; for example, 4 gives indexes 0 to 3.
   */
  public TReportGroup(int numOfColumns) {
    groupColumnKeys =  new String[numOfColumns];
  }

  public String getGroupName() {return groupName;}
  public String[] getGroupColumnKeys() {return groupColumnKeys;}
  public String getGroupColumnKeys(int item) {return groupColumnKeys[item];}

  public void setGroupName(String groupName) {this.groupName = groupName;}
  public void setGroupColumnKeys(String[] groupColumnKeys) {this.groupColumnKeys = groupColumnKeys;}
  public void setGroupColumnKeys(int item, String groupColumnKey) {this.groupColumnKeys[item] = groupColumnKey;}

}
