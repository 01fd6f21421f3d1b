/*
 * Carries schedule listings as four parallel string arrays (user IDs, schedule types, IDs and
 * names) plus a separate schedule count. The indexed getters and setters read and write single
 * entries of the current arrays. The array setters replace an array outright by storing the
 * caller's reference, so later changes the caller makes to that array show through the bean.
 */
package COM.ibm.storage.storwatch.vsx;

/**
* this is a JavaBean for the VSX Application
*/
public class SchedulesBean
{


  /**
   * Each array starts with one slot, so index 0 works before any array setter runs; other indexes
   * throw ArrayIndexOutOfBoundsException until a larger array is set.
   */
  private String[] fieldUserIDs = new String[1];
  private String[] fieldSchdTypes = new String[1];
  private String[] fieldSchdIDs = new String[1];
  private String[] fieldSchdNames = new String[1];
  private static final String copyright =
  "(c) Copyright Example Corporation 1999";
  /**
   * Stored on its own and never checked against the array lengths; keeping the two in step is up
   * to the caller.
   */
  private int fieldNumberOfSchedules;

  public String[] getSchdIDs()
  {
     return fieldSchdIDs;
  }

  public String getSchdIDs(int i)
  {
    return getSchdIDs()[i];
  }

  public String[] getSchdTypes()
  {
     return fieldSchdTypes;
  }

  public String  getSchdTypes(int i)
  {
    return getSchdTypes()[i];
  }

  public String[] getSchdNames()
  {
     return fieldSchdNames;
  }

  public  String getSchdNames(int i)
  {
    return getSchdNames()[i];
  }

  public String[] getUserIDs()
  {
     return fieldUserIDs;
  }

  public String getUserIDs(int i)
  {
    return getUserIDs()[i];
  }


  public void setSchdIDs(String[] schdIDs)
  {
     this.fieldSchdIDs = schdIDs;
  }

  public void setSchdIDs(int i,String schdIDs)
  {
    fieldSchdIDs[i] = schdIDs;
  }

  public void setSchdTypes(String[] schdTypes)
  {
     this.fieldSchdTypes = schdTypes;
  }

  public void setSchdNames(int i,String schdNames)
  {
    fieldSchdNames[i] = schdNames;
  }

  public void setSchdNames(String[] schdNames)
  {
     this.fieldSchdNames = schdNames;
  }


  public void setSchdTypes(int i,String schdTypes)
  {
    fieldSchdTypes[i] = schdTypes;
  }

  public void setUserIDs(String[] userIDs)
  {
     this.fieldUserIDs = userIDs;
  }

  public void setUserIDs(int i,String userIDs)
  {
    fieldUserIDs[i] = userIDs;
  }

  public int getNumberOfSchedules()
  {
     return fieldNumberOfSchedules;
  }

  public void setNumberOfSchedules(int schedules)
  {
     this.fieldNumberOfSchedules = schedules;
  }

 }
