/*
 * Serves the node discovery (NDT) task page with the same flow as UIDbConsolidation.
 * serviceRequest saves a submitted definition when panel is "Complete" and the user has "ND"
 * authority. init then loads the first NDT schedule, or a new one-time task with id _NDiscTask
 * starting now, into the session for NodeDiscovery.jsp. Texts and date and time patterns come from
 * UIDbConsolidation's resource bundle, and failures go through UIDbConsolidation.failMessage, so
 * messages and severity match that page.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduleBean;
import COM.ibm.storage.storwatch.core.SchedulingAPI;
import COM.ibm.storage.storwatch.core.SchedulingException;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class UINodeDiscovery implements RequestProcessor, DBConst{

  /**
   * Expire date for a new NDT task, handed to the bean as text.
   */
  private static final String NEVEREXPIRESTRING="1/1/9999";
  /**
   * Codes matched against TaskInterval; they decide whether EveryEF or DAYSARRAY is read when
   * saving.
   */
  final String ONETIME_TASK = "ONE";
  final String DAY_OF_WEEK_TASK = "DWK";
  final String DAY_OF_MONTH_TASK = "DMO";
  final String EVERY_N_DAYS_TASK = "EVN";
  
  private final static String copyright = "(c) Copyright Example Corporation 1999";

  /**
   * Creates (isNew "Y") or edits an NDT schedule from the request. It returns the UISuccess text
   * with severity 0 after a completed add or update. A parse failure, a non-integer EveryEF or a
   * SchedulingException each give the UIfail text with severity 3.
   */
  public String completeTaskDefinition(Context ctx, Properties parameters, ResourceBundle rb) {
	  Schedule sch= null;
      SchedulingAPI sapi = null;
      sapi = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
	  String msg = null;
	  String isNewString= parameters.getProperty("isNew");
	  try {
		  // A new schedule gets the current user as creator and the TaskId supplied by the form.
		  if(isNewString.equals("Y")) {
			  sch = sapi.getNewSchedule();
			  sch.setCreator(ctx.getUserid());
			  sch.setType("NDT");
			  sch.setId(parameters.getProperty("TaskId"));
		  }
		  else {
			  // Editing targets the NDT schedule whose id is TaskId. With none, the
			  // NullPointerException below is outside the SchedulingException handler.
			  Schedule[] all = sapi.getSchedules(ctx, "NDT");
			  for (int i = 0; sch == null && i < all.length; i++)
				  if (all[i].getId().equals(parameters.getProperty("TaskId")))
					  sch = all[i];
		  }
		  // set description
		  sch.setDescription(parameters.getProperty("Description"));
		  // start date
		  Date uDate = convertStringToDate(parameters.getProperty("StartDate"), rb.getString("Date.pattern"));
		  // A StartDate not matching Date.pattern yields null from convertStringToDate, and the
		  // save then stops with the failure message.
		  if (uDate == null)
			  return UIDbConsolidation.failMessage(ctx, rb);
		  java.sql.Date sDate = new java.sql.Date(uDate.getTime());
		  sch.setActivationDate(sDate);
		  // start time
		  Date uTime = convertStringToTime(parameters.getProperty("StartTime"), rb.getString("Time.pattern"));
		  if (uTime == null)
			  return UIDbConsolidation.failMessage(ctx, rb);
		  // Time wraps the parsed millisecond value; with "HH:mm", "09:05" becomes 09:05 on 1
		  // January 1970 in local time.
		  Time sTime = new Time(uTime.getTime());
		  sch.setStartRunTime(sTime);
		  // expire date
		  uDate = convertStringToDate(parameters.getProperty("ExpireDate"),  rb.getString("Date.pattern"));
		  if (uDate == null)
			  return UIDbConsolidation.failMessage(ctx, rb);
		  sDate = new java.sql.Date(uDate.getTime());
		  sch.setExpireDate(sDate);
		  // The interval string is stored as given; other values such as ONE set neither everyNth
		  // nor daysArray.
		  sch.setIntervalType(parameters.getProperty("TaskInterval"));
		  String taskInterval = sch.getIntervalType();
		  if(taskInterval.equals(EVERY_N_DAYS_TASK)) {
			  String epMinutes = parameters.getProperty("EveryEF");
			  // EveryEF must be a decimal integer. Anything else, or its absence, throws
			  // NumberFormatException, which is reported as a failure below.
			  sch.setEveryNth(new Integer(epMinutes));
		  }
		  if(taskInterval.equals(DAY_OF_WEEK_TASK) || taskInterval.equals(DAY_OF_MONTH_TASK) ) {
			  sch.setDaysArray(parameters.getProperty("DAYSARRAY"));
		  }
		  String privStr = parameters.getProperty("Private");
		  // Only the exact string "Y" enables the private and trace flags; any other text disables
		  // them.
		  if(privStr.equals("Y"))
			  sch.setPrivate(true);
		  else
			  sch.setPrivate(false);

		  // set trace flag
		  privStr = parameters.getProperty("Trace");
		  if(privStr.equals("Y"))
			  sch.setTrace(true);
		  else
			  sch.setTrace(false);

		  // set the parms string
		  sch.setParms(parameters.getProperty("param"));
		  // add (for new) or update (existing)
		  if(isNewString.equals("Y"))
			  sapi.addSchedule(ctx, sch);
		  else
			  sapi.updateSchedule(ctx, sch);
		  msg = rb.getString("UISuccess.message");
		  ctx.setAttr("severity", "0");
	  }
	  catch (SchedulingException se) {
		  System.out.println(se.toString());
		  // failMessage sets severity 3 and returns the same UIfail text as the DBC page.
		  msg = UIDbConsolidation.failMessage(ctx, rb);
	  }
	  catch (NumberFormatException nfe) {
		  msg = UIDbConsolidation.failMessage(ctx, rb);
	  }
	  return msg;
  }

  public String convertDateToString (java.sql.Date date, String pattern) {
    SimpleDateFormat sdf = null;
    sdf = new java.text.SimpleDateFormat(pattern);
    return (sdf.format(date));
  }

  /**
   * Returns null rather than throwing when the text does not match the pattern; the caller turns
   * null into the failure message.
   */
  public Date convertStringToDate (String dateStr, String pattern) {
      java.util.Date d = null;
      DateFormat df = new java.text.SimpleDateFormat(pattern);
      try {
          d = df.parse(dateStr);
      }
      catch (ParseException pe) {
      }
      return d;
  }

  /**
   * Same lenient SimpleDateFormat parsing as convertStringToDate, used here for StartTime.
   */
  public Date convertStringToTime (String timeStr, String pattern) {
        java.util.Date d = null;
        java.text.DateFormat df = null;
        df = new java.text.SimpleDateFormat(pattern);
        try {
            d = df.parse(timeStr);
        }
        catch (java.text.ParseException pe) {
        }
      return d;
  }

  public String convertTimeToString (Time timeStr, String pattern) {
    SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern);
    return (sdf.format(timeStr));
  }
  /**
   * Fills the NDT form bean from the first schedule of type NDT, or from defaults when the lookup
   * gives null or throws; newOne is "Y" for defaults and "N" for a stored schedule.
   */
  public ScheduleBean init(Context ctx,ResourceBundle rb) {
    Schedule sch[] = null;
    Schedule currSch =null;
    SchedulingAPI sapi = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
    try {
      sch = sapi.getSchedules(ctx, "NDT");
    } catch(SchedulingException se) {
      ScheduleBean sb = new ScheduleBean();
      ctx.setAttr("newOne", "Y");
      sb.setId("_NDiscTask");
      /* no node discovery task */
      Calendar cal = Calendar.getInstance();
      java.util.Date aDate = cal.getTime();
      java.sql.Date sDate = new java.sql.Date(aDate.getTime());
      sb.setActivationDate( sDate );
      sb.setTimeZone();
      sb.setDatePattern();
      sb.setLocalDatePattern();
      java.sql.Time sTime = new Time(aDate.getTime());
      sb.setStartTime(sTime);
      sb.setIntervalType(ONETIME_TASK);
      // this is set in currentdate and time text boxes
      ctx.setAttr("mgrDate", convertDateToString(sDate, rb.getString("Date.pattern")));
      ctx.setAttr("mgrTime", convertTimeToString(sTime, rb.getString("Time.pattern")));
      sb.setParms("");
      sb.setCreator(ctx.getUserid());
      sb.setExpireDate(NEVEREXPIRESTRING);
     }

      ScheduleBean sb = new ScheduleBean();
      // Default path: no setParms call is made here, unlike the DBC page's defaultParms.
      if (sch == null) {
          sb.setId("_NDiscTask");
          ctx.setAttr("newOne", "Y");
          Calendar cal = Calendar.getInstance();
          java.util.Date aDate = cal.getTime();
          java.sql.Date sDate = new java.sql.Date(aDate.getTime());
          sb.setActivationDate( sDate );
          sb.setTimeZone();
          sb.setDatePattern();
          sb.setLocalDatePattern();
          java.sql.Time sTime = new Time(aDate.getTime());
          sb.setStartTime(sTime);
          sb.setIntervalType(ONETIME_TASK);
          // this is set in currentdate and time text boxes
          ctx.setAttr("mgrDate", convertDateToString(sDate, rb.getString("Date.pattern")));
          ctx.setAttr("mgrTime", convertTimeToString(sTime, rb.getString("Time.pattern")));
          sb.setCreator(ctx.getUserid());
          sb.setExpireDate(NEVEREXPIRESTRING);
      } else {
          // Every stored field is copied into the bean; only mgrDate and mgrTime come from the
          // clock.
          currSch = sch[0];
          ctx.setAttr("newOne", "N");
          sb.setId(currSch.getId());
          sb.setDescription(currSch.getDescription());
          sb.setCreator(currSch.getCreator());
          sb.setActivationDate(currSch.getActivationDate());
          sb.setTimeZone();
          sb.setDatePattern();
          sb.setLocalDatePattern();
          sb.setDaysArray(currSch.getDaysArray());

          sb.setEveryNth(currSch.getEveryNth());
          sb.setExpireDate(currSch.getExpireDate());
          sb.setIntervalType(currSch.getIntervalType());
          sb.setParms(currSch.getParms());
          sb.setPrivate(currSch.getPrivate());
          sb.setStartTime(currSch.getStartRunTime());
          sb.setTrace(currSch.getTrace());
          sb.setType(currSch.getType());
          // fill two dates needed in text fields
          Calendar cal = Calendar.getInstance();
          java.util.Date aDate = cal.getTime();
          java.sql.Date sDate = new java.sql.Date(aDate.getTime());
          java.sql.Time sTime = new Time(aDate.getTime());
          ctx.setAttr("mgrDate", convertDateToString(sDate, rb.getString("Date.pattern")));
          ctx.setAttr("mgrTime", convertTimeToString(sTime, rb.getString("Time.pattern")));
      }
      return sb;
  }
  /**
   * Without "ND" authority, a Complete request only sets the UI.NotAuthorized message and severity
   * 3. init rebuilds the form in every case.
   */
  public Properties serviceRequest(Context ctx, Properties parameters) {
    String panel = null;
    MessagesAPI mapi = null;
    Properties props = new Properties();
    String filename = null;
    panel = parameters.getProperty("panel");
    if (panel == null)
      panel="init";
    mapi = null;
    Locale locale = ctx.getBUILocale();
    ResourceBundle rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.UIDbConsolidation", locale);
    mapi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    mapi.createMessageWriter(locale, "CORE",
	"COM.ibm.storage.storwatch.core.resources.UIDbConsolidation");

    if (panel.equals("Complete")) {
      if (ctx.hasAuth("ND")) {
	   String msg = completeTaskDefinition(ctx, parameters, rb);
           ctx.setAttr("emsg", msg);
      } else {
          ctx.setAttr("emsg", rb.getString("UI.NotAuthorized"));
          ctx.setAttr("severity", "3");
      }
    }

    ScheduleBean sb = init(ctx, rb);
    ctx.setSessionValue("schedule", sb);
    // The panel attribute is "Schedule" here, where the DBC page uses "DbParms".
    ctx.setAttr("panel", "Schedule");
    ctx.setAttr("locale", locale);
    filename = "/StorWatch/Apps/Core/template/NodeDiscovery.jsp";
    props.put("JSPname", filename);
    return props;
  }
}
