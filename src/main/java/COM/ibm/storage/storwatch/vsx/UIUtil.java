package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduleBean;
import COM.ibm.storage.storwatch.core.SchedulingException;

import java.sql.Date;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;

/**
 * Implements UIConst only to use its constants without qualification.
 */
public class UIUtil implements UIConst
{

  public static String copyright =
  "(c) Copyright Example Corporation 1999";


  //-----------------------------------------------------------------------------
  //convertDateToString
  //-----------------------------------------------------------------------------
  public static String convertDateToString(Date date)
  {
     DateFormat formatter = null;

     // A new formatter is created on each call because SimpleDateFormat is not thread-safe and
     // must not be shared in a static field.
     formatter = new SimpleDateFormat("M/d/yyyy");
     return formatter.format( date );
  }

  //-----------------------------------------------------------------------------
  //convertStringToDate, throws IllegalArgumentException if the string cannot be parsed
  //-----------------------------------------------------------------------------
  public static java.util.Date convertStringToDate(String dateString)
  {
     DateFormat formatter = null;
     java.util.Date date = null;

     formatter = new SimpleDateFormat("M/d/yyyy");
     try {
	// Parsing is lenient by default, so an out-of-range month or day rolls over instead of
	// failing. A date that can't be parsed is refused as a bad time is.
	date = formatter.parse( dateString );
     } catch (ParseException e){
	throw new IllegalArgumentException("Invalid date: " + dateString);
     }

     return date;
  }

  public static java.util.Date convertStringToTime(String timeString)
  {
     DateFormat formatter = null;
     java.util.Date time = null;

     // Uses the 24-hour clock. The result falls on the epoch day in the default time zone.
     formatter = new SimpleDateFormat("H:mm");
     try {
	time = formatter.parse( timeString );
     } catch (ParseException e){
	throw new IllegalArgumentException("Invalid time: " + timeString);
     }

     return time;
  }

  //-----------------------------------------------------------------------------
  //convertTimeToString
  //-----------------------------------------------------------------------------
  public static String convertTimeToString(Time time)
  {
     DateFormat formatter = null;

     formatter = new SimpleDateFormat("H:mm");
     return formatter.format( time );

  }

  /**
   * Fill a ScheduleBean with the properties of the Schedule-object given as a parameter.
   *
   *
   */
  public static ScheduleBean getBeanFromSchedule(ScheduleBean bean, Schedule schedule)
  {
    // Copies fields one by one. The time zone and the two date patterns are set on the bean itself
    // rather than copied from the schedule.
    bean.setId(schedule.getId());
    bean.setDescription(schedule.getDescription());
    bean.setCreator(schedule.getCreator());
    bean.setActivationDate(schedule.getActivationDate());
    bean.setTimeZone();
    bean.setDatePattern();
    bean.setLocalDatePattern();
    bean.setDaysArray(schedule.getDaysArray());
    bean.setEveryNth(schedule.getEveryNth());
    bean.setExpireDate(schedule.getExpireDate());
    bean.setIntervalType(schedule.getIntervalType());
    bean.setParms(schedule.getParms());
    bean.setPrivate(schedule.getPrivate());
    bean.setStartTime(schedule.getStartRunTime());
    bean.setTrace(schedule.getTrace());
    bean.setType(schedule.getType());

    return bean;
  }


  /**
   * Fill a Schedule-object with the properties of the ScheduleBean object given as a parameter.
   *
   *
   */
  public static Schedule getScheduleFromBean(Schedule schedule, ScheduleBean bean)
  throws SchedulingException
  {
    schedule.setId(bean.getId());
    schedule.setDescription(bean.getDescription());
    // Creator must be non-null because it is trimmed before storing.
    schedule.setCreator(bean.getCreator().trim());
    // The activation date, expire date and start time must all parse; a bad one throws
    // IllegalArgumentException.
    java.util.Date date = convertStringToDate(bean.getActivationDate());
    schedule.setActivationDate(new java.sql.Date(date.getTime()));
    schedule.setDaysArray(bean.getDaysArray());
    schedule.setEveryNth(bean.getEveryNth());
    date = convertStringToDate(bean.getExpireDate());
    schedule.setExpireDate(new java.sql.Date(date.getTime()));
    schedule.setIntervalType(bean.getIntervalType());
    schedule.setParms(bean.getParms());
    date = convertStringToTime(bean.getStartTime());
    schedule.setStartRunTime(new java.sql.Time(date.getTime()));
    schedule.setType(bean.getType());

    // Trace is true only for the exact string "Y". Any other value, including "y", gives false,
    // and a null value throws.
    if(bean.getTrace().equals("Y"))
      schedule.setTrace(true);
    else
      schedule.setTrace(false);

    if(bean.getPrivate().equals("Y"))
      schedule.setPrivate(true);
    else
      schedule.setPrivate(false);

    return schedule;
  }

  /**
   * Sets ScheduleBean parameter
   *
   *
   */
  public static ScheduleBean setScheduleBeanParm(Context c, ScheduleBean bean, Properties properties, String type)
  {

     String next = null;

     // The property keys are case-sensitive and must match the names used here exactly.
     bean.setCreator(properties.getProperty("creator"));
     bean.setId(properties.getProperty("TaskId"));
     bean.setDescription(properties.getProperty("Description"));
     bean.setType(type);
     // Set ActivationDate
     java.util.Date date = convertStringToDate(properties.getProperty("StartDate"));
     bean.setActivationDate(new java.sql.Date(date.getTime()));
     //-----------------------------------------------------------------------
     // determine the date string to create a calendar object string with the same timezone
     // those info will help for display
     //-----------------------------------------------------------------------
     bean.setTimeZone();
     //-----------------------------------------------------------------------
     // Save the date pattern. Such info will help for display of the correct
     // date through different countries/time zones.
     //-----------------------------------------------------------------------
     bean.setDatePattern();
     //-----------------------------------------------------------------------
     // Save the date format. Such info will help fro display of the correct
     // date through different countries/time zones.
     //-----------------------------------------------------------------------
     bean.setLocalDatePattern();

     // Set StartTime
     date = convertStringToTime(properties.getProperty("StartTime"));
     bean.setStartTime(new java.sql.Time(date.getTime()));
     // Set ExpireDate
     date = convertStringToDate(properties.getProperty("ExpireDate"));
     bean.setExpireDate(new java.sql.Date(date.getTime()));
     // Set Interval
     bean.setIntervalType(properties.getProperty("TaskInterval"));
     // Set every n days
     String interval = bean.getIntervalType();
     // EveryEF is read only for every-n-days tasks. new Integer throws NumberFormatException if
     // the value is not numeric.
     if (interval.equals(UIUtil.EVERY_N_DAYS_TASK)) {
        next = properties.getProperty("EveryEF");
        bean.setEveryNth(new Integer(next));
     }
     // Set daysArray
     if(interval.equals(UIUtil.DAY_OF_WEEK_TASK) || interval.equals(UIUtil.DAY_OF_MONTH_TASK))
         bean.setDaysArray(properties.getProperty("DAYSARRAY"));
     // Set private
     if(properties.getProperty("Private").equals("Y"))
         bean.setPrivate(true);
     else
         bean.setPrivate(false);
     // Set trace
     if(properties.getProperty("Trace").equals("Y"))
         bean.setTrace(true);
     else
         bean.setTrace(false);
     // Set parm
     bean.setParms(properties.getProperty("param"));
     return bean;
  }

  /**
   * Sets Schedule parameter
   *
   *
   */
  public static Schedule setScheduleParm(Schedule schedule, Properties properties)
  {

     String next = null;

     // A SchedulingException from setCreator is discarded. The creator stays as it was, and the
     // remaining fields are still set.
     try {
        schedule.setCreator(properties.getProperty("creator"));
      } catch (SchedulingException e1){}
    schedule.setDescription(properties.getProperty("Description"));
    // Set ActivationDate
    java.util.Date date = convertStringToDate(properties.getProperty("StartDate"));
    schedule.setActivationDate(new java.sql.Date(date.getTime()));
    // Set StartTime
    date = convertStringToTime(properties.getProperty("StartTime"));
    schedule.setStartRunTime(new java.sql.Time(date.getTime()));
    // Set ExpireDate
    date = convertStringToDate(properties.getProperty("ExpireDate"));
    schedule.setExpireDate(new java.sql.Date(date.getTime()));
    // Set Interval
    schedule.setIntervalType(properties.getProperty("TaskInterval"));
    // Set every n days
    String interval = schedule.getIntervalType();
    // For interval types other than EVN, DWK and DMO, everyNth and daysArray are left unchanged on
    // the schedule.
    if (interval.equals(UIUtil.EVERY_N_DAYS_TASK)) {
        next = properties.getProperty("EveryEF");
        schedule.setEveryNth(new Integer(next));
    }
    // Set daysArray
    if(interval.equals(UIUtil.DAY_OF_WEEK_TASK) || interval.equals(UIUtil.DAY_OF_MONTH_TASK))
        schedule.setDaysArray(properties.getProperty("DAYSARRAY"));
    // Set private
    if(properties.getProperty("Private").equals("Y"))
        schedule.setPrivate(true);
    else
        schedule.setPrivate(false);
    // Set trace
    if(properties.getProperty("Trace").equals("Y"))
        schedule.setTrace(true);
    else
        schedule.setTrace(false);
    // Set parm
    schedule.setParms(properties.getProperty("param"));

    return schedule;
  }


}
