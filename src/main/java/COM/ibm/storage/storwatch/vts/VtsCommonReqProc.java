/*
 * Handles every report request. It works out the reporting time window and picks the report
 * definition. It then hands the request to the time, summary or chart processor according to the
 * definition's report type. The window comes either from the dates and times typed in the request
 * or, when none are given, from the latest data-collection date minus six hours or one day. The
 * window is written into a copy of the request properties and into context attributes that the
 * processors and pages read. The returned properties carry "JSPname", the page to display.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

//----------------------------------------------------------------------

/**
 * This is the common request processor for all Vts reports. It passes the
 * request to the appropriate request processor based on the report type.
 */

public class VtsCommonReqProc implements RequestProcessor
{
    private Locale loc;
    private ResourceBundle rb;
    private ResourceBundle rbundle;
    private MessageWriter mw;
    public static final String copyright = "(c) Copyright IBM Corporation 2000";
    
    TMetricInfoTable mTable = TMetricInfoTable.getInstance();
    TRColumnTable cTable = TRColumnTable.getInstance();
    // need a TTimeReportProc instance;
    private TTimeReportProc timeReportProc;
    private TSummaryReportProc sumryReportProc;
    private VtsChartUtil chartProc;
    private SimpleDateFormat localDateFormat;
    
    
    
    /**
     * One instance of each processor is created here and then shared by every request this object
     * serves.
     */
    public VtsCommonReqProc()
    {
        loc = APIFactory.getInstalledLocale();
        MessagesAPI ma = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
        mw = ma
            .createMessageWriter(loc, "VTS", "COM.ibm.storage.storwatch.vts.resources.TMessages");
        rb = ResourceBundle
            .getBundle("COM.ibm.storage.storwatch.vts.resources.VtsResourcesCommon",
            loc);
        rbundle = ResourceBundle.getBundle(
                "COM.ibm.storage.storwatch.vts.resources.TText", loc);
        localDateFormat = TUtil.getVTSDateFormat(loc);
        timeReportProc = new TTimeReportProc(this.loc, this.mw, this.rb);
        sumryReportProc = new TSummaryReportProc(this.loc, this.mw, this.rb);
        chartProc = new VtsChartUtil(loc, mw, rb);

    }

    //----------------------------------------------------------------------
    public Properties serviceRequest(Context context, Properties params)
    {

        // make sure the report and column tables are loaded
        TReportInfoTable myTReportInfoTable = TReportInfoTable.getInstance();
        TRColumnTable RColumnTable = TRColumnTable.getInstance();
        TCustReportInfoTable myTCustReportInfoTable = TCustReportInfoTable
            .getInstance();

        // contains the page (JSP) we will display after we compute the report
        // information.
        Properties rc = new Properties();

        // These are taken from the request
        String reportName = null; 
        String startTZvalue = null;
        String endTZvalue = null;
        String startTime = null;
        String endTime = null;
        String systemName = null;
        Properties p = null;
        String level = null;
        Date beginDate = null;
        Date endDate = null;
        boolean manageVtcsInUse = false;
        boolean customReport = false;

        int idx = 0;
        reportName = params.getProperty("reportName");
        startTZvalue = params.getProperty("fromDate");
        endTZvalue = params.getProperty("toDate");
        startTime = params.getProperty("fromTime");
        endTime = params.getProperty("toTime");
        systemName = params.getProperty("sysID");
        level = params.getProperty("level");
        String thresRept = params.getProperty("threshWin");
        // Names starting with "R_" mark custom reports. reportName must be non-null and at least
        // two characters long, or substring throws.
        if (reportName.substring(idx, "R_"
            .length()).equals("R_"))
        {
            customReport = true;
        }
        // The request parameters become defaults of p. Lookups on p fall back to params, while
        // puts go only to p, so the caller's params stay unchanged.
        p = new Properties(params);
        // Any value for manageEtlPage, even empty, sets the flag that is passed to the summary
        // processor.
        String mvpage = params.getProperty("manageEtlPage");
        if (mvpage != null)
        {
            manageVtcsInUse = true;
        }
        // If any of the four date or time fields is non-empty, the typed range is used. Otherwise
        // the default range below applies. SimpleDateFormat instances are not thread-safe, so the
        // shared formatters are used under a lock on TReqProcUtil.class.
        if (((startTZvalue != null) && startTZvalue.length() != 0)
            || ((endTZvalue != null) && endTZvalue.length() != 0)
            || ((startTime != null) && startTime.length() != 0)
            || ((endTime != null) && endTime.length() != 0))
        synchronized (TReqProcUtil.class)
        {
            try
            {
                // Both dates are required even if only a time was entered. A missing date throws
                // ParseException so it takes the same invalid-date path as a bad format.
                if ((startTZvalue == null) || (endTZvalue == null))
                {
                    throw new ParseException("", 0);
                }
                beginDate = localDateFormat.parse(startTZvalue);
                p.put("sqlFromDate", TReqProcUtil.sqlDateFormat
                        .format(beginDate));
                endDate = localDateFormat.parse(endTZvalue);
                p.put("sqlToDate", TReqProcUtil.sqlDateFormat.format(endDate));
                Date startTimeD;
                Date endTimeD;
                if ((startTime != null) && (startTime.length() > 0))
                {
                    startTimeD = TReqProcUtil.vtsTimeFormat.parse(startTime);
                }
                else
                {
                    startTimeD = TReqProcUtil.vtsTimeFormat.parse("00:00");
                    p.put("fromTime", "00:00");
                }
                if ((endTime != null) && (endTime.length() > 0))
                {
                    endTimeD = TReqProcUtil.vtsTimeFormat.parse(endTime);
                }
                else
                {
                    endTimeD = TReqProcUtil.vtsTimeFormat.parse("23:59");
                    p.put("toTime", "23:59");
                }
                // A time parsed on its own is an instant, not a time of day. Subtracting the
                // instant parsed from "00:00" turns it into an offset from midnight; for 08:30 the
                // difference is 30,600,000 ms, added to the parsed date. If parsing "00:00" fails,
                // the offset stays 0.
                long refOffset = 0;
                try
                {
                    refOffset = TReqProcUtil.vtsTimeFormat.parse("00:00")
                        .getTime();
                }
                catch (Exception E)
                {
                    E.printStackTrace();
                }
                beginDate = new Date(beginDate.getTime() + startTimeD.getTime()
                    - refOffset);
                endDate = new Date(endDate.getTime() + endTimeD.getTime()
                    - refOffset);
            }
            catch (ParseException exc)
            {
                // An invalid date or time produces message Report.InvalidDateTime with severity
                // "3" and returns at once with the no-report page.
                context.setAttr("message", mw
                    .format("Report.InvalidDateTime"));
                context.setAttr("severity", "3");
                rc.put("JSPname", "/StorWatch/Apps/Vts/template/VtsJspNoReport.jsp");
                return rc;
            }
        }
        else
        {
            // A null name or "ALL_SYSTEMS" asks for the latest collection date with code 1.
            // "ALL_VTS", "ALL_LIBRARIES" and "ALL_PTP" use codes 2, 3 and 4. Any other name asks
            // for that system's latest date.
            if ((systemName != null) && !systemName.equals("ALL_SYSTEMS"))
            {
                if (systemName.equals("ALL_VTS"))
                {
                    endDate = TUtil.getLatestDataCollectionDate((short) 2);
                }
                else if (systemName.equals("ALL_LIBRARIES"))
                {
                    endDate = TUtil.getLatestDataCollectionDate((short) 3);
                }
                else if (systemName.equals("ALL_PTP"))
                {
                    endDate = TUtil.getLatestDataCollectionDate((short) 4);
                }
                else
                {
                    endDate = TUtil.getLatestDataCollectionDate(systemName);
                }
            }
            else
            {
                endDate = TUtil.getLatestDataCollectionDate((short) 1);
            }
            if (endDate == null)
            {
                // A non-empty systemName, including "ALL_SYSTEMS", gets the per-system message.
                // Otherwise the whole database is reported as empty.
                if ((systemName != null) && (systemName.length() != 0))
                {
                    context.setAttr("message", mw.format(
                        "Report.NoDataForSystem",
                        new Object[]
                        { systemName }));
                }
                else
                {
                    context.setAttr("message", mw
                        .format("Report.NoDataInDatabase"));
                }

                context.setAttr("severity", "3");
                rc.put("JSPname", "/StorWatch/Apps/Vts/template/VtsJspNoReport.jsp");
                return rc;
            }
            synchronized (TReqProcUtil.class)
            {
            // The displayed start time is cut to the whole hour, so a begin time of 14:37 shows as
            // "14:00". The SQL start date is formatted from the full begin date.
            SimpleDateFormat hrformat = new SimpleDateFormat("HH:00");
            String endDateStr = localDateFormat.format(endDate);
            String endTimeStr = TReqProcUtil.vtsTimeFormat.format(endDate);
            p.put("sqlToDate", TReqProcUtil.sqlDateFormat.format(endDate));
            // threshWin "true" looks back six hours (21,600,000 ms); otherwise the range is one
            // day (86,400,000 ms).
            if ((thresRept != null) && thresRept.equals("true"))
            {
                // six hours back
                beginDate = new Date(endDate.getTime() - 21600000L);
            }
            else
            {
                // one day back
                beginDate = new Date(endDate.getTime() - 86400000L);
            }
            String stDateStr = localDateFormat.format(beginDate);
            String stTimeStr = hrformat.format(beginDate);
            p.put("sqlFromDate", TReqProcUtil.sqlDateFormat.format(beginDate));
            p.put("fromDate", stDateStr);
            p.put("fromTime", stTimeStr);
            p.put("toDate", endDateStr);
            p.put("toTime", endTimeStr);
            }
        }

        // Both branches set the window as Date objects on p and the context, so every processor
        // and page reads it the same way.
        p.put("fromDateTime", beginDate);
        p.put("toDateTime", endDate);
        context.setAttr("fromDateTime", beginDate);
        context.setAttr("toDateTime", endDate);
        context.setAttr("localDateFormat", localDateFormat);

        VtsCommonBean serviceData = new VtsCommonBean();

        TReportInfo ri = null;
        TCustReportInfo cri = null;

        // set the appropriate report informaton (depending on whether it is a
        // custom report or not, and the report level)
        if ((level == null)
            || ((level.charAt(0) == 'H') || (level
                .charAt(0) == 'R')))
        {
            if (customReport)
            {
                cri = myTCustReportInfoTable.get(reportName);
            }
            else
            {
                ri = myTReportInfoTable.get(reportName);
            }
        }
        else if ((level != null)
            && ((level.charAt(0) == 'D')
                || (level.charAt(0) == 'W') || (level
                .charAt(0) == 'M')))
        {
            String prefix = new String("DWM");
            prefix = prefix + reportName;
            if (customReport)
            {
                cri = myTCustReportInfoTable.get(prefix);
            }
            else
            {
                ri = myTReportInfoTable.get(prefix);
            }
        }

        // A missing standard definition logs the name to standard error and shows the no-report
        // page. A missing custom definition shows the error page naming the report without its
        // "R_" prefix, for example "Daily" for "R_Daily".
        if ((ri == null) && (customReport == false))
        {
            System.err.println("NO REPORTINFO FOR THIS REPORT" + reportName);
            rc.put("JSPname", "/StorWatch/Apps/Vts/template/VtsJspNoReport.jsp");
            return rc;
        }
        else if ((cri == null) && (customReport == true))
        {
            String pname = reportName.substring(
                "R_".length(), reportName.length());
            context.setAttr("ErrorMessage", mw.format(
                "Report.CustFileNotExist", new Object[]
                { pname }));
            context.setAttr("ShowSelectAReport", "true");
            rc.put("JSPname", "/StorWatch/Apps/Vts/template/VtsErrorPage.jsp");
            return rc;
        }
        int reportType;
        if (customReport)
        {
            reportType = cri.getreportType();
        }
        else
        {
            reportType = ri.getreportType();
        }
        VtsCommonBean commonBean = null;

        // Types 0 and 2 both go to the time processor, 1 to the summary processor and 3 to the
        // chart builder. Each case gets a fresh bean. Any other type returns properties with no
        // "JSPname".
        switch (reportType)
        {
        case 0:
            // this is a time-based reportProcessor.
            // service the request and return
            commonBean = new VtsCommonBean();
            rc = timeReportProc.ProcessTimeReports(ri, p, commonBean, context,
                    cri, customReport);
            break;
        case 1:
            // this is a summary reportProcessor.
            // get the data and return
            commonBean = new VtsCommonBean();
            rc = sumryReportProc.ProcessSummaryReports(ri, p, commonBean,
                    context, manageVtcsInUse, cri, customReport);
            break;
        case 2:
            // get the data and construct the report as a mixed content page
            // and return
            commonBean = new VtsCommonBean();
            rc = timeReportProc.ProcessTimeReports(ri, p, commonBean, context,
                    cri, customReport);
            break;
        case 3:
            // get the data and construct the chart and return
            commonBean = new VtsCommonBean();
            // ProcessCharts looks up its chart definition by the request's reportName read from p,
            // not by ri, and labels the chart from the common resource bundle.
            rc = chartProc.ProcessCharts(ri, rb, p, commonBean, context);
            break;
        default:
            break;
        }
        return rc;
    }
}
