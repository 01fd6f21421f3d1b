/*
 * Serves the web panels that list, add, view, edit and delete scheduled tasks of type "VPR"
 * through the scheduling API. serviceRequest is the entry point. It creates the message writer mw,
 * puts the current date and time on the context, requires VSA authority for the panels that change
 * schedules, and then dispatches on the "panel" property. Each handler keeps a ScheduleBean in the
 * session under "schedule" and returns Properties whose "JSPname" names the page to render. Add,
 * edit and delete write their outcome into HA_Message and HA_Severity on the request properties,
 * then call listTask, which copies these onto the context and shows the list page again.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduleBean;
import COM.ibm.storage.storwatch.core.SchedulingAPI;
import COM.ibm.storage.storwatch.core.SchedulingException;
import COM.ibm.storage.storwatch.core.jspresources.SWBundle;
import COM.ibm.storage.storwatch.coreimpl.NodeDiscoveryBean;

import java.sql.Time;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Request processor for the data rollup task panels; serviceRequest must run first on an instance,
 * because most other methods dereference mw, which only serviceRequest assigns.
 */
public class DataRollupRequestProc implements RequestProcessor, UIConst {

    /** Copyright notice */
	public static final String copyright = "(c) Copyright IBM Corporation 1999";

    /**
     * Replaced at the start of every serviceRequest call; it is used both for trace entry and exit
     * records and for formatting the localized result messages.
     */
    private MessageWriter mw;


    /**
     * SetBeanNLS is the method to set up the language satisfied parameters.
     *
     * @param rb ResourceBundle The resources bundle for the default local
     * @param panel String the string to indicate the panel value
     * @return NodeDiscoveryBeann the bean which carries the language items
     */

    public NodeDiscoveryBean setBeanNLS(ResourceBundle rb,  String panel) {
        // The bean carries only the localized labels for the schedule form; a panel other than the
        // two names tested below leaves the title unset.
        NodeDiscoveryBean bean = new NodeDiscoveryBean();

        if ( panel.equals("NewSched") )
            bean.setTitle1 (rb.getString("MPDataRollup.addTitle"));
        if ( panel.equals("GetSched") )
            bean.setTitle1 (rb.getString("MPDataRollup.editTitle"));
        bean.setRelatedTasks(rb.getString("UIVSXCommon.related"));
        bean.setViewTaskStatus(rb.getString("UIVSXCommon.ViewTaskStatus"));
        return bean;
    }

    /**
     * set up a default schedule bean to schedule
     *
     * @return schedule the default schedule bean to schedule
     * @param context Context
     * @param rb
     */

    public ScheduleBean setDefaultSchedule(Context context,  ResourceBundle rb, ScheduleBean schedule) {
        // Fills the caller's bean in place and returns that same object; it also flags the context
        // as a new task through isNew "Y".
        mw.traceEntry("DataRollupRequestProc.setDefaultSchedule");
        int interval = 0;

        // initial default property of task

        context.setAttr("isNew","Y");
        // The default task id comes from the resource bundle, so it is localized.
        schedule.setId(rb.getString("MPDataRollup.defaultTask"));
        Date currentDate = Calendar.getInstance().getTime();
        // The activation date and the start time are both derived from the single instant
        // currentDate, so they always describe the same moment.
        java.sql.Date mgrDate = new java.sql.Date(currentDate.getTime());
        schedule.setActivationDate(mgrDate);
        schedule.setTimeZone();
        schedule.setDatePattern();
        schedule.setLocalDatePattern();
        Time mgrTime = new Time(currentDate.getTime());
        schedule.setStartTime(mgrTime);
        schedule.setStartTime(mgrTime);
        // The default is interval type "ONE" with every day flag "N" and everyNth 0.
        schedule.setIntervalType("ONE");
        schedule.setParms("");
        schedule.setCreator(context.getUserid());
        schedule.setExpireDate("1/1/9999");
        // "VPR" is the same schedule type that every lookup, add, update and delete in this class
        // uses.
        schedule.setType("VPR");
        schedule.setDescription("");
        schedule.setDaysArray("NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN");
        schedule.setEveryNth(interval);
        schedule.setTrace(false);
        schedule.setPrivate(false);
        mw.traceExit("DataRollupRequestProc.setDefaultSchedule");
        return schedule;
    }

    /**
     * Set up the data when invoke update schedule
     *
     * @param context Context
     * @param rb
     * @param props
     * @param schedule
     * @return ScheduleBean
     * @exception SchedulingException
     */
    public ScheduleBean setUpdateSchedule(Context context, ResourceBundle rb, Properties props, ScheduleBean schedule)
             throws SchedulingException {
        // Fills schedule from the stored task named in the "subject" property, or reuses the
        // session bean when there is no subject, and flags the context as an edit.
        mw.traceEntry("DataRollupRequestProc.setUpdateSchedule");

        String qual = null;
        String type = null;

        // "subject" holds two space-separated tokens. Going by the argument order in
        // completeAddTask, the first token fills the creator position of getSchedule and the
        // second the id position; "admin Nightly" looks up id "Nightly" for creator "admin".
        String schdList = props.getProperty("subject");
        ScheduleBean bean = null;
        // The session bean is whatever listTask, newScheduleApplet, completeAddTask or
        // showViewDeleteConfirm stored last.
        if ( schdList == null )
            // just back from confirm page, get previous schedule
            bean = (ScheduleBean) context.getSessionValue("schedule");
        else {
            // from schedule task list, get new schedule
            StringTokenizer st = new StringTokenizer(schdList, " ",false);
            // A subject with fewer than two tokens throws NoSuchElementException here, which
            // editScheduleApplet catches.
            qual = st.nextToken();
            type = st.nextToken();
            SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
            Schedule newSchedule = api.getSchedule(context, type, "VPR", qual);
            bean = UIUtil.getBeanFromSchedule(schedule, newSchedule);
        }
        // "N" marks edit mode, the counterpart of the "Y" set by setDefaultSchedule.
        context.setAttr("isNew","N");
        mw.traceExit("DataRollupRequestProc.setUpdateSchedule");
        return bean;
    }


    /**
     * Builds the task list page: it fetches all VPR schedules, stores them as parallel arrays in a
     * SchedulesBean, and sets the count and status attributes that DRstart.jsp reads.
     */
    public Properties listTask(Context context, ResourceBundle rb, Properties props) {
        mw.traceEntry("DataRollupRequestProc.listTask");

        Properties outProps = new Properties();

        // The other handlers pass their result message in through HA_Message; without one, the
        // bundle's ready text and severity "0" are shown.
        String message = props.getProperty("HA_Message",rb.getString ("UIVSXCommon.Ready")).trim();
        String severity = props.getProperty("HA_Severity","0").trim();
        String leastNumber = props.getProperty("leastNumber_","").trim();
        String numberOfRowSpan = props.getProperty("numberOfRowSpan_","0").trim();
        String numberOfSchedules = props.getProperty("numberOfSchedules_","").trim();

        // initial the default properties

        context.setSessionValue("schedule", setDefaultSchedule(context, rb, new ScheduleBean()));
        try {
            SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
            Schedule[] schedules = api.getSchedules(context, "VPR");
            SchedulesBean schedulesBean = new SchedulesBean();
            // A null result and an empty array are treated the same, giving counts of "0".
            if (schedules != null && schedules.length > 0) {
                // The three arrays share the index of schedules, so entry i of each describes the
                // same task; three schedules give arrays of length 3 and a row span of "3".
                String[] userIDs = new String[schedules.length];
                String[] schdIDs = new String[schedules.length];
                String[] schdNames = new String[schedules.length];
                for (int i = 0; i < schedules.length; i++) {
                    Schedule sch = schedules[i];
                    userIDs[i] = sch.getCreator();
                    schdIDs[i] = sch.getId();
                    schdNames[i] = sch.getDescription();
                }
                schedulesBean.setUserIDs (userIDs);
                schedulesBean.setSchdIDs (schdIDs);
                schedulesBean.setSchdNames (schdNames);
                numberOfSchedules = String.valueOf(schedules.length);
                // row count = schedule count
                numberOfRowSpan = String.valueOf(schedules.length);
            } else {
                numberOfSchedules = String.valueOf(0);
                numberOfRowSpan = String.valueOf(0);
            }
            // The bean is stored even when it is empty, so the page always finds one.
            context.setSessionValue("SchedulesBean",schedulesBean);
            // default hasSchd=no
            String hasSchd = "0";
            // leastNumber_ becomes "1" only when at least one schedule exists; on an exception it
            // is not set at all.
            if(schedules != null) {
                if(schedules.length > 0)
                    hasSchd ="1";
            }
            context.setAttr("leastNumber_",hasSchd);
        }  catch (Exception e) {
                // On failure the exception message replaces any incoming message with severity
                // "3", and the counts keep the values read from props.
                mw.traceException(e);
                message = e.getMessage();
                severity = "3";
        } finally {
            // These run in finally, so the list page is named and its status attributes are set
            // even when the lookup failed.
            context.setAttr("numberOfRowSpan_",numberOfRowSpan);
            context.setAttr("numberOfSchedules_",numberOfSchedules);
            context.setAttr("HA_Message",message);
            context.setAttr("HA_Severity",severity);
            outProps.put("JSPname", getTemplatePath(context)+"DRstart.jsp");
        }
        mw.traceExit("DataRollupRequestProc.listTask");
        return outProps;
    }


    /**
     * New Schedule - put up
     *
     * @param Context context
     * @param rb ResourceBundle
     * @param props Properties
     * @return outProps Properties
     */

    public Properties newScheduleApplet(Context context, ResourceBundle rb, Properties props) {
        // Shows the add form, keeping any schedule already in the session so entered values
        // survive, and stamps it with the current user as creator.
        mw.traceEntry("DataRollupRequestProc.newScheduleApplet");

        Properties outProps = new Properties();

        String panel = props.getProperty("panel","");

        // Normally this is the default bean stored by listTask, or the bean kept when
        // completeAddTask rejected a duplicate id.
        ScheduleBean schedule = (ScheduleBean) context.getSessionValue("schedule");
        if ( schedule == null )
            schedule = setDefaultSchedule(context, rb, new ScheduleBean());
        else
            schedule.setCreator(context.getUserid());
        // When reached through serviceRequest, panel is "NewSched", so the bean gets the add
        // title.
        context.setSessionValue ("NDBean", setBeanNLS(rb, panel));
        context.setSessionValue("schedule", schedule);
        context.setAttr("panel", "NewSched");

        // The add and edit forms share DRSchedule.jsp; the "panel" attribute tells them apart.
        outProps.put("JSPname", getTemplatePath(context)+"DRSchedule.jsp");
        mw.traceExit("DataRollupRequestProc.newScheduleApplet");
        return outProps;
    }

    /**
     * Get Schedule - put up
     *
     * @param Context context
     * @param rb ResourceBundle
     * @param props Properties
     * @return outProps Properties
     */

    public Properties editScheduleApplet(Context context, ResourceBundle rb, Properties props) {
        // Shows the edit form for the task named in "subject"; any failure falls back to the list
        // page with the error.
        mw.traceEntry("DataRollupRequestProc.editScheduleApplet");

        Properties outProps = new Properties();
        String panel = props.getProperty("panel","");
        ScheduleBean schedule = null;
        ScheduleBean bean = new ScheduleBean();

        try {
            // A fresh bean is passed in so that values from an earlier form do not leak into the
            // loaded task.
            schedule = setUpdateSchedule(context,rb,props,bean);
            context.setSessionValue ("NDBean", setBeanNLS(rb, panel));
            context.setSessionValue("schedule", schedule);
            context.setAttr("panel", "GetSched");
            outProps.put("JSPname", getTemplatePath(context)+"DRSchedule.jsp");
            mw.traceExit("DataRollupRequestProc.editScheduleApplet");
            return outProps;
        } catch (Exception eEdit) {
            mw.traceException(eEdit);
            // toString gives the exception class as well as its message, unlike listTask, which
            // uses getMessage alone.
            String message = eEdit.toString();
            String severity = "3";
            // The error is written into the request properties because listTask reads its message
            // and severity from there.
            props.put("HA_Message",message);
            props.put("HA_Severity",severity);
            context.setAttr("panel", "DRstart");
            // The list page is shown again with severity "3" instead of the form.
            outProps = listTask(context,rb,props);
            mw.traceExit("DataRollupRequestProc.editScheduleApplet");
            return outProps;
        }
    }


    /**
     * View Schedule - put up
     *
     * @param Context context
     * @param rb ResourceBundle
     * @param props Properties
     * @param String func "ViewConfirm" or "DeleteConfirm"
     * @return outProps Properties
     */

    public Properties showViewDeleteConfirm(Context context, ResourceBundle rb, Properties prop, String func) {
        // Loads the task named in "subject" into the session and shows the confirm page; func, the
        // incoming panel name, is passed on as FromFunc so the page knows whether it is a view or
        // a delete.
        mw.traceEntry("DataRollupRequestProc.showViewDeleteConfirm");

        Properties outProps = new Properties();
        String type = null;
        String qual = null;

            Schedule aSchedule = null;
            try {
                // A missing or short "subject" throws here and returns to the start list.
                String schdList = prop.getProperty("subject");
                StringTokenizer st = new StringTokenizer(schdList, " ", false);
                qual = st.nextToken();
                type = st.nextToken();
                SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
                // The token order matches setUpdateSchedule: the first token is passed as the
                // creator and the second as the id.
                aSchedule = api.getSchedule(context, type, "VPR", qual);
                ScheduleBean bean = new ScheduleBean();
                bean = UIUtil.getBeanFromSchedule(bean, aSchedule);
                context.setSessionValue("schedule",bean);
                context.setAttr("FromFunc",func);
                outProps.put("JSPname", getTemplatePath(context)+"DRConfirm.jsp");
                mw.traceExit("DataRollupRequestProc.showViewDeleteConfirm");
                return outProps;
            } catch (Exception eView) {
                mw.traceException(eView);
                // A failed lookup, or a missing or short subject, is reported on the list page
                // with severity "3".
                String message = eView.toString();
                String severity = "3";
                prop.put("HA_Message",message);
                prop.put("HA_Severity",severity);
                context.setAttr("panel", "DRstart");
                outProps = listTask(context,rb,prop);
                mw.traceExit("DataRollupRequestProc.showViewDeleteConfirm");
                return outProps;
            }
    }

    /**
     * Add Schedule
     *
     * @param Context context
     * @param rb ResourceBundle
     * @param props Properties
     * @return outProps Properties
     */

    public Properties completeAddTask(Context context, ResourceBundle rb, Properties props) {
        // Creates a task from the submitted form unless a task with the same id and creator
        // already exists. Either way the user sees a result message.
        mw.traceEntry("DataRollupRequestProc.completeAddTask");

        String tempStr = new String();
        Properties outProps = new Properties();
        String message = null;
        String severity = null;
        String panel = props.getProperty("panel", "");
        SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
        ScheduleBean scheduleBean = new ScheduleBean();
        try {
            // The bean is filled from the form fields in props.
            scheduleBean = UIUtil.setScheduleBeanParm (context,scheduleBean, props, "VPR");
            // The duplicate check uses the id and creator taken from the form.
            Schedule schedule = api.getSchedule(context, scheduleBean.getId(), "VPR", scheduleBean.getCreator());
            // On a duplicate, the form is shown again with the entered values and panel
            // "NewSched", rather than returning to the list.
            if (schedule != null) {
                // The message argument is the id quoted with a leading space; id "Nightly" becomes
                // " 'Nightly'".
                tempStr = " '"+scheduleBean.getId().trim()+"'";
                Object objs[] = {tempStr};
                message = mw.format ("UIVSXCommon.Exist", objs);
                severity = "3";
                context.setAttr ("panel", "NewSched");
                context.setSessionValue ("schedule", scheduleBean);
                context.setAttr("HA_Message",message);
                context.setAttr("HA_Severity",severity);
                outProps.put("JSPname", getTemplatePath(context)+"DRSchedule.jsp");
                return outProps;
            }
            Schedule newSchedule = api.getNewSchedule();
            // Creator, type and id are set before the form values are copied onto the new
            // schedule; the creator is the logged-in user, trimmed.
            newSchedule.setCreator (context.getUserid().trim());
            newSchedule.setType ("VPR");
            newSchedule.setId (scheduleBean.getId().trim());
            newSchedule = UIUtil.getScheduleFromBean (newSchedule, scheduleBean);
            // Parameters are cleared after the copy, so the stored task always has empty parms.
            newSchedule.setParms("");
            api.addSchedule(context, newSchedule);
            tempStr = " '" + scheduleBean.getId().trim() + "'";
            Object objs[] = {tempStr};
            message = mw.format ("UIVSXCommon.TaskAdded", objs);
            severity = "0";
            // Success is reported with severity "0" through props, which listTask then reads.
            props.put("HA_Message",message);
            props.put("HA_Severity",severity);
        }  catch (Exception e) {
                mw.traceException(e);
                message = e.toString();
                severity = "3";
                props.put("HA_Message",message);
                props.put("HA_Severity",severity);
        }
        context.setAttr("panel", "DRstart");
        outProps = listTask(context,rb,props);
        mw.traceExit("DataRollupRequestProc.completeAddTask");
        return outProps;
    }

    /**
     * Update Schedule
     *
     * @param Context context
     * @param rb ResourceBundle
     * @param props Properties
     * @return outProps Properties
     */

    public Properties completeEditTask(Context context, ResourceBundle rb, Properties prop) {
        // Updates an existing task by reloading it by id and creator, then laying the submitted
        // form values over it before saving.
        mw.traceEntry("DataRollupRequestProc.completeEditTask");
        Properties outProps = new Properties();
        String message = null;
        String severity = null;
        SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
        String tempStr = null;
        ScheduleBean scheduleBean = new ScheduleBean();
        // get the active schedule for context again
        try {
            scheduleBean = UIUtil.setScheduleBeanParm (context, scheduleBean, prop, "VPR");
            Schedule schedule = api.getSchedule(context, scheduleBean.getId(), "VPR", scheduleBean.getCreator());
            // The stored schedule is reloaded first so that any fields the form does not carry
            // keep their stored values.
            schedule = UIUtil.getScheduleFromBean(schedule , scheduleBean);
            schedule.setParms("");
            api.updateSchedule(context,schedule);
            tempStr = " '" + scheduleBean.getId().trim() + "'";
            Object objs[] = {tempStr};
            message = mw.format("UIVSXCommon.TaskModified", objs);
            severity = "0";
            prop.put("HA_Message",message);
            prop.put("HA_Severity",severity);
       }  catch (Exception e) {
                mw.traceException(e);
                message = e.toString();
                severity = "3";
                prop.put("HA_Message",message);
                prop.put("HA_Severity",severity);
          }
        // Success or failure, the list page is shown again with the outcome message.
        context.setAttr("panel", "DRstart");
        outProps = listTask(context,rb,prop);
        mw.traceExit("DataRollupRequestProc.completeEditTask");
        return outProps;
    }

    /**
     * Delete Schedule
     *
     * @param Context context
     * @param rb ResourceBundle
     * @param props Properties
     * @return outProps Properties
     */


    public Properties deleteTask(Context context, ResourceBundle rb, Properties props) {
        // Deletes the task whose id and creator arrive as TaskId and Creator; both default to
        // empty strings and are trimmed before use.
        mw.traceEntry("DataRollupRequestProc.deleteTask");

        String tempStr = new String();
        Properties outProps = new Properties();
        String message = null;
        String severity = null;
        String assignedId = props.getProperty("TaskId", "");
        String creator = props.getProperty("Creator", "");
        try {
            SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
            api.deleteSchedule(context, assignedId.trim(), "VPR", creator.trim());
            tempStr = " '"+assignedId.trim()+"'";
            Object objs[] = {tempStr};
            // The message names the deleted id, quoted with a leading space as in the other
            // handlers.
            message = mw.format("UIVSXCommon.TaskDeleted", objs);
            severity = "0";
            props.put("HA_Message",message);
            props.put("HA_Severity",severity);
          }  catch (Exception e) {
                mw.traceException(e);
                message = e.toString();
                severity = "3";
                props.put("HA_Message",message);
                props.put("HA_Severity",severity);
          }
        context.setAttr("panel", "DRstart");
        outProps = listTask(context,rb,props);
        mw.traceExit("DataRollupRequestProc.deleteTask");
        return outProps;
    }

    /** Returns the JSP template path*/
    public String getTemplatePath(Context context) {
        // The path is fixed and does not depend on context; callers append the JSP file name.
        return  "/StorWatch/Apps/Vsx/template/";
    }

    public Properties serviceRequest(Context context, Properties props) {
        Locale locale = APIFactory.getInstalledLocale();
        // The writer and the bundle both use the installed locale, not a per-user one.
        mw = ((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(locale, "VSSX", "COM.ibm.storage.storwatch.vsx.resources.UIVSXMessages");
         Properties outProps = new Properties();
        ResourceBundle rb = SWBundle.getBundle ("COM.ibm.storage.storwatch.vsx.resources.UIVSXMessages", locale);
        // initial updatedTime, updatedDate
        String now = new Date().toString();
        // Date.toString has the fixed layout "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to
        // 18 are the HH:mm:ss time.
        String mgrTime = now.substring(11,19);
        // Characters 0-10 are "EEE MMM dd " and the last four the year, whatever the length of the
        // time zone name.
        String mgrDate = now.substring(0,11)+ now.substring(now.length()-4);
        context.setAttr("updatedTime_", mgrTime);
        context.setAttr("updatedDate_", mgrDate);
        // set current time and date
        Date currentDate = Calendar.getInstance().getTime();
        // The two values come from the same instant and are formatted by UIUtil for the mgrDate
        // and mgrTime attributes.
        java.sql.Date cDate = new java.sql.Date(currentDate.getTime());
        Time cTime = new Time(currentDate.getTime());
        context.setAttr("mgrDate", UIUtil.convertDateToString(cDate));
        context.setAttr("mgrTime", UIUtil.convertTimeToString(cTime));
        // A missing panel gives "", which matches no branch below, so empty Properties with no
        // JSPname are returned.
        String panel = props.getProperty("panel","");
        String user = context.getUserid().trim();
        Object objs[] = {panel};
        mw.traceEntry("DataRollupRequestProc.serviceRequest",objs);
        // Security for add, delete, and modify
        if ((panel.equals("NewSched")) ||
            (panel.equals("GetSched")) ||
            (panel.equals("DeleteConfirm")) ||
            (panel.equals("DRAddSched")) ||
            (panel.equals("DREditSched")) ||
            (panel.equals("DRDeleteSched")) ) {
            // VSA is necessary for this action
            if (!context.hasAuth("VSA")) {
                // The unauthorized user is named in the message, and the list page is shown
                // instead of the requested action; DRstart and ViewConfirm do not need VSA.
                Object dauMsg[]= {" '"+user+"'"};
                String message = mw.format("UIVSXCommon.NotAuthorized", dauMsg);
                String severity = "3";
                props.put("HA_Message",message);
                props.put("HA_Severity",severity);
                return listTask(context,rb,props);
            }
        }
        if (panel.equals("DRstart")) {
            outProps = listTask(context,rb,props);
        } else if (panel.equals("NewSched")) {
                  outProps = newScheduleApplet(context, rb, props);
        } else if (panel.equals("GetSched")) {
                  outProps = editScheduleApplet(context, rb, props);
        } else if ((panel.equals("ViewConfirm")) ||
                   (panel.equals("DeleteConfirm"))) {
                  // Both confirm panels share one handler, and the panel name is passed on to tell
                  // them apart.
                  outProps = showViewDeleteConfirm(context, rb, props, panel);
        } else if (panel.equals("DRAddSched")) {
                  outProps = completeAddTask(context, rb, props);
        } else if (panel.equals("DREditSched")) {
                  outProps = completeEditTask(context, rb, props);
        } else if (panel.equals("DRDeleteSched")) {
                  outProps = deleteTask(context, rb, props);
        }
               // Reached only after dispatch; the unauthorized path returns early.
               mw.traceExit("DataRollupRequestProc.serviceRequest");
         return outProps;
    }
}
