/*
 * Serves the collection schedule pages. Each request first picks the schedule type and the text
 * prefix from reqtype, then routes on the panel property. serviceRequest creates the message
 * writer and sets type and texts, which every other method reads, so the public helpers need it to
 * have run first on the same instance. The session value "schedule" carries the schedule bean from
 * the list through the form and server pages to completeTask. VSXDataCollection writes or deletes
 * the task's servers before the scheduling call, and its database is committed afterwards with
 * true or false depending on the outcome. Each error path returns to the list or the form with
 * HA_Message and severity 3.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.core.ScheduleBean;
import COM.ibm.storage.storwatch.core.SchedulingAPI;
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
 * Request processor of the data-collection schedule pages: asset and capacity collection
 * (reqtype VSSXACDataCollect, schedules of type "VAC") and performance collection (reqtype
 * VSSXPDataCollect, type "VPD"). It dispatches on the "panel" property: the schedule list
 * (DCstart), the schedule form (NewSched, GetSched), the server selection of VSXDataCollection
 * (DCServers, DCVerify), which saves the schedule together with its servers (VSCHT), and the
 * view and delete confirmation (ViewConfirm, DeleteConfirm, DCDeleteSched). Changes need the VSA
 * authority. The pages are those of the data preparation (DRstart, DRSchedule, DRConfirm), told
 * apart by the request attribute reqtype.
 */
public class VSXDataCollectionRequestProc implements RequestProcessor, UIConst {

    public static final String copyright = "(c) Copyright IBM Corporation 1999";

    /**
     * Created anew by serviceRequest for the installed locale on each request; it is null before
     * the first one.
     */
    private MessageWriter mw;

    /** The texts of the schedule's kind: MACDataCollection.* or MPDataCollection.*. */
    private String texts;

    /** The schedule type: "VAC" or "VPD". */
    private String type;

    /** Builds the bean of the page titles. */
    public NodeDiscoveryBean setBeanNLS(ResourceBundle rb, String panel) {
        NodeDiscoveryBean bean = new NodeDiscoveryBean();
        // Only GetSched gets the edit title; every other panel, NewSched included, gets the add
        // title.
        bean.setTitle1(rb.getString(texts + (panel.equals("GetSched") ? ".editTitle" : ".addTitle")));
        bean.setRelatedTasks(rb.getString("UIVSXCommon.related"));
        bean.setViewTaskStatus(rb.getString("UIVSXCommon.ViewTaskStatus"));
        return bean;
    }

    /** A new schedule of the type: run once now, never expiring. */
    public ScheduleBean setDefaultSchedule(Context context, ResourceBundle rb, ScheduleBean schedule) {
        // Marks the form as a new schedule for the page.
        context.setAttr("isNew", "Y");
        // The default id is the kind's localized text, so a second new schedule that keeps it is
        // refused in showServers as existing.
        schedule.setId(rb.getString(texts + ".defaultTask"));
        Date currentDate = Calendar.getInstance().getTime();
        schedule.setActivationDate(new java.sql.Date(currentDate.getTime()));
        schedule.setTimeZone();
        schedule.setDatePattern();
        schedule.setLocalDatePattern();
        schedule.setStartTime(new Time(currentDate.getTime()));
        schedule.setIntervalType(ONETIME_TASK);
        schedule.setParms("");
        schedule.setCreator(context.getUserid());
        schedule.setExpireDate(NEVEREXPIRESTRING);
        schedule.setType(type);
        schedule.setDescription("");
        schedule.setDaysArray("NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN");
        schedule.setEveryNth(new Integer(0));
        schedule.setTrace(false);
        schedule.setPrivate(false);
        return schedule;
    }

    /** The schedule list of the type, with the message of props (HA_Message, HA_Severity). */
    public Properties listTask(Context context, ResourceBundle rb, Properties props) {
        mw.traceEntry("VSXDataCollectionRequestProc.listTask");
        Properties outProps = new Properties();
        // Defaults come from the incoming props, so a message a caller put there is shown; without
        // one the page shows the ready text at severity 0.
        String message = props.getProperty("HA_Message", rb.getString("UIVSXCommon.Ready")).trim();
        String severity = props.getProperty("HA_Severity", "0").trim();
        String numberOfSchedules = "0";
        // Each list view resets the session schedule to a fresh default of this type, so a
        // following NewSched starts from a new form.
        context.setSessionValue("schedule", setDefaultSchedule(context, rb, new ScheduleBean()));
        try {
            SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
            Schedule[] schedules = api.getSchedules(context, type);
            SchedulesBean schedulesBean = new SchedulesBean();
            // The three arrays are parallel, with entry i describing schedules[i]. With a null or
            // empty result the bean is left unfilled and the count stays "0".
            if (schedules != null && schedules.length > 0) {
                String[] userIDs = new String[schedules.length];
                String[] schdIDs = new String[schedules.length];
                String[] schdNames = new String[schedules.length];
                for (int i = 0; i < schedules.length; i++) {
                    userIDs[i] = schedules[i].getCreator();
                    schdIDs[i] = schedules[i].getId();
                    schdNames[i] = schedules[i].getDescription();
                }
                schedulesBean.setUserIDs(userIDs);
                schedulesBean.setSchdIDs(schdIDs);
                schedulesBean.setSchdNames(schdNames);
                numberOfSchedules = String.valueOf(schedules.length);
            }
            // The count is kept as a string because the same value becomes the request attribute
            // in finally.
            schedulesBean.setNumberOfSchedules(Integer.parseInt(numberOfSchedules));
            context.setSessionValue("SchedulesBean", schedulesBean);
        } catch (Exception e) {
            // If getSchedules fails, the finally block still sets the attributes and the list
            // page, so the page shows the error with a count of 0.
            mw.traceException(e);
            message = e.getMessage();
            severity = "3";
        } finally {
            context.setAttr("numberOfSchedules_", numberOfSchedules);
            context.setAttr("HA_Message", message);
            context.setAttr("HA_Severity", severity);
            outProps.put("JSPname", getTemplatePath(context) + "DRstart.jsp");
        }
        mw.traceExit("VSXDataCollectionRequestProc.listTask");
        return outProps;
    }

    /** The schedule form, for a new schedule or the one that "subject" ("creator id") names. */
    public Properties scheduleForm(Context context, ResourceBundle rb, Properties props, String panel) {
        mw.traceEntry("VSXDataCollectionRequestProc.scheduleForm");
        Properties outProps = new Properties();
        ScheduleBean schedule = (ScheduleBean)context.getSessionValue("schedule");
        if (panel.equals("GetSched")) {
            try {
                // subject holds the creator and the id separated by spaces, for example "u1 T1";
                // only the first two tokens are used. A missing token throws
                // NoSuchElementException, which leads back to the list with that error.
                StringTokenizer st = new StringTokenizer(props.getProperty("subject", ""), " ", false);
                String creator = st.nextToken();
                String id = st.nextToken();
                SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
                schedule = UIUtil.getBeanFromSchedule(new ScheduleBean(), api.getSchedule(context, id, type, creator));
                context.setAttr("isNew", "N");
            } catch (Exception eEdit) {
                mw.traceException(eEdit);
                props.put("HA_Message", eEdit.toString());
                props.put("HA_Severity", "3");
                return listTask(context, rb, props);
            }
        } else if (schedule == null || !type.equals(schedule.getType())) {
            schedule = setDefaultSchedule(context, rb, new ScheduleBean());
        } else {
            context.setAttr("isNew", "Y");
        }
        // NDBean carries the titles chosen by panel.
        context.setSessionValue("NDBean", setBeanNLS(rb, panel));
        context.setSessionValue("schedule", schedule);
        context.setAttr("panel", panel);
        outProps.put("JSPname", getTemplatePath(context) + "DRSchedule.jsp");
        mw.traceExit("VSXDataCollectionRequestProc.scheduleForm");
        return outProps;
    }

    /**
     * Takes the schedule form (kept in the session) and shows the server selection of
     * VSXDataCollection; a form that does not parse, or a new schedule whose id exists, goes back
     * to the form with its message.
     */
    public Properties showServers(Context context, ResourceBundle rb, Properties props) {
        mw.traceEntry("VSXDataCollectionRequestProc.showServers");
        // backpanel tells a new schedule from an edit; a missing value counts as new.
        boolean isNew = !props.getProperty("backpanel", "NewSched").equals("GetSched");
        ScheduleBean bean = new ScheduleBean();
        String message = null;
        try {
            // The parsed bean is also applied to a new schedule object that is then dropped, so a
            // failure in that conversion is caught here as well.
            bean = UIUtil.setScheduleBeanParm(context, bean, props, type);
            UIUtil.getScheduleFromBean(((SchedulingAPI)APIFactory.getAPI("SchedulingAPI")).getNewSchedule(), bean);
            SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
            // Only a new schedule is checked for an existing id with the same type and creator; an
            // edit keeps its id.
            if (isNew && api.getSchedule(context, bean.getId(), type, bean.getCreator()) != null)
                message = mw.format("UIVSXCommon.Exist", new Object[] {" '" + bean.getId().trim() + "'"});
        } catch (Exception e) {
            mw.traceException(e);
            message = e.toString();
        }
        // The bean is stored on both paths, because completeTask reads it back from the session.
        context.setSessionValue("schedule", bean);
        if (message != null) {
            Properties outProps = new Properties();
            context.setAttr("HA_Message", message);
            context.setAttr("HA_Severity", "3");
            context.setAttr("isNew", isNew ? "Y" : "N");
            // On error the form page is returned directly, with the panel the form came from.
            context.setAttr("panel", isNew ? "NewSched" : "GetSched");
            outProps.put("JSPname", getTemplatePath(context) + "DRSchedule.jsp");
            return outProps;
        }
        Properties listProps = new Properties();
        // A new schedule sends an empty taskid and an edit sends its trimmed id. Panel DCVerify is
        // what serviceRequest routes to completeTask, and reqtype keeps the kind on the next
        // request.
        listProps.put("taskid", isNew ? "" : bean.getId().trim());
        listProps.put("creator", bean.getCreator().trim());
        listProps.put("type", type);
        listProps.put("navigate", "next");
        listProps.put("subject", rb.getString(texts + (isNew ? ".addTitle" : ".editTitle")));
        listProps.put("reqtype", props.getProperty("reqtype", ""));
        listProps.put("panel", "DCVerify");
        listProps.put("backpanel", isNew ? "NewSched" : "GetSched");
        mw.traceExit("VSXDataCollectionRequestProc.showServers");
        return new VSXDataCollection().VSXDDisplayServerList(listProps, context);
    }

    /**
     * Checks the server selection; with an error it comes back with its message. Otherwise the
     * schedule of the session is added or updated and the task's servers are written to VSCHT.
     */
    public Properties completeTask(Context context, ResourceBundle rb, Properties props) {
        mw.traceEntry("VSXDataCollectionRequestProc.completeTask");
        VSXDataCollection dc = new VSXDataCollection();
        Properties verified = dc.VSXDVerifyServerList(props, context);
        // A content property means the verification produced its own page; that page is returned
        // unchanged and the schedule is left untouched.
        if (verified.getProperty("content") != null)
            return verified;
        boolean isNew = !props.getProperty("backpanel", "NewSched").equals("GetSched");
        ScheduleBean bean = (ScheduleBean)context.getSessionValue("schedule");
        String id = bean.getId().trim();
        // A new schedule belongs to the user making the request; an edit keeps the creator held in
        // the bean.
        String creator = isNew ? context.getUserid().trim() : bean.getCreator().trim();
        verified.put("task", id);
        verified.put("creator", creator);
        verified.put("type", type);
        // The server rows are written first. The returned database is committed with true only
        // after the schedule is added or updated, and with false on any failure, so the servers
        // and the schedule change together.
        Database db = dc.VSXDUpdateServerTable(verified, context);
        try {
            if (db == null)
                throw new Exception(mw.format("VSXDataCollection.dbConnEx"));
            SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
            Schedule schedule;
            if (isNew) {
                schedule = api.getNewSchedule();
                schedule.setCreator(creator);
                schedule.setType(type);
                schedule.setId(id);
            } else {
                // An edit starts from the stored schedule, found by id, type and creator, before
                // the bean's values are applied to it.
                schedule = api.getSchedule(context, id, type, creator);
            }
            schedule = UIUtil.getScheduleFromBean(schedule, bean);
            if (isNew)
                api.addSchedule(context, schedule);
            else
                api.updateSchedule(context, schedule);
            dc.VSXDDBCommit(db, true, context);
            props.put("HA_Message", mw.format(isNew ? "UIVSXCommon.TaskAdded" : "UIVSXCommon.TaskModified",
                new Object[] {" '" + id + "'"}));
            props.put("HA_Severity", "0");
        } catch (Exception e) {
            mw.traceException(e);
            if (db != null)
                dc.VSXDDBCommit(db, false, context);
            props.put("HA_Message", e.toString());
            props.put("HA_Severity", "3");
        }
        mw.traceExit("VSXDataCollectionRequestProc.completeTask");
        // Success and failure both end on the list, which shows the message put into props.
        return listTask(context, rb, props);
    }

    /** The schedule that "subject" names, with its servers, to view or to confirm its deletion. */
    public Properties showViewDeleteConfirm(Context context, ResourceBundle rb, Properties props, String func) {
        mw.traceEntry("VSXDataCollectionRequestProc.showViewDeleteConfirm");
        Properties outProps = new Properties();
        try {
            // Same subject format as in scheduleForm: the creator, then the id.
            StringTokenizer st = new StringTokenizer(props.getProperty("subject", ""), " ", false);
            String creator = st.nextToken();
            String id = st.nextToken();
            SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
            ScheduleBean bean = UIUtil.getBeanFromSchedule(new ScheduleBean(), api.getSchedule(context, id, type, creator));
            Properties serverProps = new Properties();
            serverProps.put("task", id);
            serverProps.put("creator", creator);
            serverProps.put("type", type);
            context.setSessionValue("schedule", bean);
            // servers holds the task's server view for the confirm page, and FromFunc tells that
            // page whether it is viewing or confirming a deletion.
            context.setAttr("servers", new VSXDataCollection().VSXDViewServers(serverProps, context));
            context.setAttr("FromFunc", func);
            outProps.put("JSPname", getTemplatePath(context) + "DRConfirm.jsp");
        } catch (Exception eView) {
            mw.traceException(eView);
            props.put("HA_Message", eView.toString());
            props.put("HA_Severity", "3");
            outProps = listTask(context, rb, props);
        }
        mw.traceExit("VSXDataCollectionRequestProc.showViewDeleteConfirm");
        return outProps;
    }

    /** Deletes the schedule (TaskId, Creator) and its servers. */
    public Properties deleteTask(Context context, ResourceBundle rb, Properties props) {
        mw.traceEntry("VSXDataCollectionRequestProc.deleteTask");
        String id = props.getProperty("TaskId", "").trim();
        String creator = props.getProperty("Creator", "").trim();
        VSXDataCollection dc = new VSXDataCollection();
        Properties serverProps = new Properties();
        serverProps.put("task", id);
        serverProps.put("creator", creator);
        serverProps.put("type", type);
        // The servers are deleted first and committed only after deleteSchedule succeeds. If the
        // database is null no commit is made, but the schedule is still deleted.
        Database db = dc.VSXDDeleteServers(serverProps, context);
        try {
            SchedulingAPI api = (SchedulingAPI)APIFactory.getAPI("SchedulingAPI");
            api.deleteSchedule(context, id, type, creator);
            if (db != null)
                dc.VSXDDBCommit(db, true, context);
            props.put("HA_Message", mw.format("UIVSXCommon.TaskDeleted", new Object[] {" '" + id + "'"}));
            props.put("HA_Severity", "0");
        } catch (Exception e) {
            mw.traceException(e);
            if (db != null)
                dc.VSXDDBCommit(db, false, context);
            props.put("HA_Message", e.toString());
            props.put("HA_Severity", "3");
        }
        mw.traceExit("VSXDataCollectionRequestProc.deleteTask");
        return listTask(context, rb, props);
    }

    /** Returns the JSP template path. */
    public String getTemplatePath(Context context) {
        // The same path is returned whatever the context.
        return "/StorWatch/Apps/Vsx/template/";
    }

    public Properties serviceRequest(Context context, Properties props) {
        // mw, type and texts are set again on every request, so one instance can serve both kinds
        // of schedule in turn.
        Locale locale = APIFactory.getInstalledLocale();
        mw = ((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(locale, "VSSX",
            "COM.ibm.storage.storwatch.vsx.resources.UIVSXMessages");
        ResourceBundle rb = SWBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.UIVSXMessages", locale);
        // Any reqtype other than VSSXPDataCollect, including none, selects asset and capacity
        // collection.
        String reqtype = props.getProperty("reqtype", "VSSXACDataCollect");
        boolean performance = reqtype.equals("VSSXPDataCollect");
        type = performance ? "VPD" : "VAC";
        texts = performance ? "MPDataCollection" : "MACDataCollection";
        context.setAttr("reqtype", reqtype);
        Date currentDate = Calendar.getInstance().getTime();
        context.setAttr("mgrDate", UIUtil.convertDateToString(new java.sql.Date(currentDate.getTime())));
        context.setAttr("mgrTime", UIUtil.convertTimeToString(new Time(currentDate.getTime())));
        String panel = props.getProperty("panel", "DCstart");
        mw.traceEntry("VSXDataCollectionRequestProc.serviceRequest", new Object[] {panel});
        Properties outProps;
        // NewSched, GetSched, DeleteConfirm, DCServers, DCVerify and DCDeleteSched need VSA, while
        // ViewConfirm and the list do not. A request without the authority gets the list with the
        // not-authorized message naming the user.
        if ((panel.equals("NewSched") || panel.equals("GetSched") || panel.equals("DeleteConfirm")
             || panel.equals("DCServers") || panel.equals("DCVerify") || panel.equals("DCDeleteSched"))
            && !context.hasAuth("VSA")) {
            props.put("HA_Message", mw.format("UIVSXCommon.NotAuthorized", new Object[] {" '" + context.getUserid().trim() + "'"}));
            props.put("HA_Severity", "3");
            outProps = listTask(context, rb, props);
        } else if (panel.equals("NewSched") || panel.equals("GetSched")) {
            outProps = scheduleForm(context, rb, props, panel);
        } else if (panel.equals("DCServers")) {
            outProps = showServers(context, rb, props);
        } else if (panel.equals("DCVerify")) {
            outProps = completeTask(context, rb, props);
        } else if (panel.equals("ViewConfirm") || panel.equals("DeleteConfirm")) {
            outProps = showViewDeleteConfirm(context, rb, props, panel);
        } else if (panel.equals("DCDeleteSched")) {
            outProps = deleteTask(context, rb, props);
        } else {
            // Any other panel, including DCstart and a missing panel, shows the list.
            outProps = listTask(context, rb, props);
        }
        mw.traceExit("VSXDataCollectionRequestProc.serviceRequest");
        return outProps;
    }
}
