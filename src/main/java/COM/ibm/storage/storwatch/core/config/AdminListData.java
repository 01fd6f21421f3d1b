/*
 * Holds administrator details as parallel arrays of user IDs, names and email addresses, where one
 * index describes one administrator, plus a count and a message. Each array starts with a single
 * slot and the indexed setters write into the current array without growing it, so an index past
 * the end throws ArrayIndexOutOfBoundsException until a larger array is installed through the
 * whole-array setter. The array getters return the stored array itself, not a copy.
 */
package COM.ibm.storage.storwatch.core.config;

public class AdminListData
{
  private String fieldUserids[] = new String[1];
  private String fieldNames[] = new String[1];
  /**
   * Set separately and not derived from or checked against the array lengths.
   */
  private int fieldAdminCount;

  public static final String copyright = "(c) Copyright Example Vendor 1999";

  private String fieldMessage;
  private String fieldEmailAddrs[] = new String[1];

  public AdminListData()
  {}

  public int getAdminCount()
  {
    return fieldAdminCount;
  }

  public String[] getEmailAddrs()
  {
    return fieldEmailAddrs;
  }

  public String getEmailAddrs(int index)
  {
    return getEmailAddrs()[index];
  }

  public String getMessage()
  {
    return fieldMessage;
  }

  public String[] getNames()
  {
    return fieldNames;
  }

  public String getNames(int index)
  {
    return getNames()[index];
  }

  public String[] getUserids()
  {
    return fieldUserids;
  }

  public String getUserids(int index)
  {
    return getUserids()[index];
  }

  public void setAdminCount(int value)
  {
    this.fieldAdminCount = value;
  }

  public void setEmailAddrs(String[] value)
  {
    this.fieldEmailAddrs = value;
  }

  public void setEmailAddrs(int index, String value)
  {
    // Writes into the current array; that array is shared with any caller holding the result of
    // getEmailAddrs().
    fieldEmailAddrs[index] = value;
  }

  public void setMessage(String value)
  {
    this.fieldMessage = value;
  }

  public void setNames(String[] value)
  {
    this.fieldNames = value;
  }

  public void setNames(int index, String value)
  {
    fieldNames[index] = value;
  }

  public void setUserids(String[] value)
  {
    this.fieldUserids = value;
  }

  public void setUserids(int index, String value)
  {
    fieldUserids[index] = value;
  }
}
