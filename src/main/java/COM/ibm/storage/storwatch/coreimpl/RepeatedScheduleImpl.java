/*
 * Adds to ScheduleImpl a cycle length and a window length, held as nullable Integers with plain
 * getters and setters that do no checks, so unset values read as null.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.RepeatedSchedule;

public class RepeatedScheduleImpl
extends ScheduleImpl
implements RepeatedSchedule
{
  protected   Integer      CYCLE_LENGTH;
  protected   Integer      WINDOW_LENGTH;

  public   static final String copyright    =  "(c) Copyright IBM Corporation 1999";


  public Integer getCycleLength()
  {
    return   CYCLE_LENGTH;
  }


  public Integer getWindowLength()
  {
    return   WINDOW_LENGTH;
  }


  public void setCycleLength(Integer newCycleLength)
  {
    CYCLE_LENGTH     =  newCycleLength;
  }


  public void setWindowLength(Integer newWindowLength)
  {
    WINDOW_LENGTH    =  newWindowLength;
  }
}
