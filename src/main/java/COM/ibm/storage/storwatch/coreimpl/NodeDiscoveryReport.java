/*
 * Builds an HTML node discovery report for one task sequence number and returns it as response
 * properties. displayTask first calls makeReportDiscSum, which writes the page head, the render
 * date and a four-value summary table from CDSTT. It then calls makeReportDiscDetail, which writes
 * a table of service type, status and count rows from CDSSD, and finally appends the caller's
 * trace text and the closing html tag. Each section opens its own database handle, filters on the
 * number built by seqNumLiteral, and drops the handle in a finally block. On failure a section
 * logs through logException and returns the content of an error page. buildErrorPanel produces
 * that page by filling ErrorPanel.template, which getResultHTMLProperties reads from a locale
 * folder chosen by getTemplatePath.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.io.TextReplacementInputStream;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.TaskSummaryHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Report helper whose public entry point is displayTask; the other members build the sections, the
 * error pages and the locale-dependent paths and date formats it needs.
 */
public class NodeDiscoveryReport implements TaskSummaryHelper, DBConst {
    /**
     * WHERE-clause prefix that seqNumLiteral completes, e.g. SeqNum "42" gives "where
     * I_SCHH_TASK_SEQ = 42".
     */
    private static final String      sqlDstt     = "I_SCHH_TASK_SEQ = ";
    private static final String      sqlDssd     = "I_SCHH_TASK_SEQ = ";
    private static final String      sqlMsgs     = "I_SCHH_TASK_SEQ = ";
    /**
     * Platform path separator that getTemplatePath places between the base path, the locale folder
     * and the template name.
     */
    private static final String      fsep        =
                                                   System.getProperty("file.separator");
    MessageWriter                    tr;
    Locale                           installedLoc=APIFactory.getInstalledLocale();
    Locale                           buiLocale;
    /**
     * Character encoding passed to TextReplacementInputStream when a template file is read and its
     * placeholders are replaced.
     */
    public final static String       defaultEncoding = "8859_1";
    /**
     * Locale whose templates sit directly in the base template directory, so getTemplatePath uses
     * no locale subfolder for it.
     */
    private final static String      DEFAULT_LOCALE_NAME = "en_US";
    /**
     * Opening of the HTML document up to the open HEAD tag; makeReportDiscSum appends it, then a
     * TITLE, then header2, so the summary section must come first in the page.
     */
    String                           header1     = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n"+
                                                  "<html>\n"+
                                                  "<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n"+
                                                  "<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\n"+
                                                  "<META http-equiv=\"Expires\" content=\"01/06/1990 00:01 PDT\">&nbsp;\n"+
                                                  "<!-- keeps the page from being cached -->\n"+
                                                  "<META NAME=\"Author\" CONTENT=\"XYZ\">\n"+
                                                  "<META NAME=\"Keywords\" CONTENT=\"StorWatch Core\">\n"+
                                                  "<HEAD>\n";
    /**
     * Adds the stylesheet link, closes HEAD and opens BODY; the matching closing html tag is
     * appended by displayTask.
     */
    String                           header2     = "<LINK href=\"/StorWatch/styles/sw_Style_borders.css\" rel=\"stylesheet\" type=\"text/css\">\n"+
                                                  "</HEAD>\n<BODY>\n";

    private final static String      copyright = "(c) Copyright IBM Corporation 1999,2000";

   public NodeDiscoveryReport() {
   }

   /**
    * The summary is built before the detail because only the summary emits the document head. A
    * missing TraceReport property is concatenated as the text "null". The status is "200" even
    * when a section was replaced by error-page content.
    */
   public Properties displayTask(Properties taskProps, Context c) {
        String             seqNum   = null;
        String             TraceOutput = "";
        Properties         resultProps = new Properties();
        ResourceBundle     bundle = ResourceBundle.getBundle( "COM.ibm.storage.storwatch.core.resources.NodeDiscoveryReportMessages",
                                     c.getBUILocale() );

        // A missing SeqNum is passed on as null; seqNumLiteral then throws NumberFormatException,
        // which each section turns into error-page content.
        seqNum = taskProps.getProperty("SeqNum");
        TraceOutput = taskProps.getProperty("TraceReport");
        String htmlDiscSum = makeReportDiscSum(seqNum, c);
        String htmlDiscDetl = makeReportDiscDetail(seqNum, c);
        String htmlTraceFull = htmlDiscSum+htmlDiscDetl+TraceOutput+"\n</html>";
        resultProps.put("content", htmlTraceFull);
        resultProps.put("contentType", "text/html");
        resultProps.put("status", "200");

        return resultProps;
   }

// make the per-service detail section of the Node Discovery Report and return the html output
    private String makeReportDiscDetail(String seqNum, Context cc){
        Locale buiLocale = cc.getBUILocale();
        Locale installedLocale = APIFactory.getInstalledLocale();
        MessagesAPI mapi = (MessagesAPI) APIFactory.getAPI( "MessagesAPI" );
        // Trace output uses the installed locale, while the report text below comes from the
        // bundle in the user's browser locale.
        MessageWriter  tr = mapi.createMessageWriter(installedLocale,"CORE","COM.ibm.storage.storwatch.core.resources.TaskStatusMessages");
        tr.traceEntry(getClass().getName()+".makeReportDiscDetail");
        ResourceBundle bundle = ResourceBundle.getBundle( "COM.ibm.storage.storwatch.core.resources.NodeDiscoveryReportMessages",
                                                          buiLocale);

        StringBuffer   buffer = new StringBuffer();
        Database       db = null;
        String         tmpstr = null;
        String         ServiceType = null;
        String         Status = null;

        // Heading and column labels are looked up before the query so the table header can be
        // written even when no rows come back.
        String title = bundle.getString( "NDReport.ReportTitleDetail" );
        String ST = bundle.getString( "NDReport.ColumnHeading.ServiceType" );
        String St = bundle.getString( "NDReport.ColumnHeading.Status" );
        String N = bundle.getString( "NDReport.ColumnHeading.Number" );


        Vector         row=null;
        Vector         results=null;

        Vector           tables= new Vector(1);
            tables.addElement("CDSSD");

        Vector           returnAtts = new Vector(3);
            returnAtts.addElement("C_SERVICE_TYPE");
            returnAtts.addElement("C_SERV_TYPE_STATUS");
            returnAtts.addElement("N_FOUND");

        // If no database handle can be obtained, the section returns only the error page content,
        // and none of the detail table is produced.
        try{
            db = APIFactory.getDatabase(true);
        }
        catch (DBException e ) {
            logException(e, tr);
            Properties errorProps = new Properties();
            return (buildErrorPanel(e, cc, errorProps).getProperty("content", "Java Exception"));
        }
              // The header row is appended before the query; if the query fails, the method
              // returns the error content and this buffer is discarded.
              buffer.append("<BR><BR><h2>").append(title).append("</h2>\n")
                    .append("<BR><BR>\n<TABLE BORDER=\"1\">\n<TR>\n")
                    .append("<TH ALIGN=LEFT WIDTH=60%%>").append(ST).append("</TH>")
                    .append("<TH ALIGN=LEFT WIDTH=20%%>").append(St).append("</TH>")
                    .append("<TH ALIGN=LEFT WIDTH=20%%>").append(N).append("</TH></TR>\n");
        // The inner catches return error content early; the outer finally still runs on those
        // returns and on success, so the handle is dropped on every path after it was obtained.
        try {

        try
        {
        String qualifier = null;
        qualifier = "where " + sqlDssd;
        qualifier += seqNumLiteral(seqNum);
        // Sorting by service type and then status keeps all status rows of one service type next
        // to each other in the table.
        String qualifier1 = qualifier+" ORDER BY C_SERVICE_TYPE,C_SERV_TYPE_STATUS";
        // Each element of results is a row Vector whose columns follow returnAtts: service type
        // code, status code, count.
        results = db.dbQuery(tables,returnAtts,qualifier1);
        }
        catch (DBException e ) {
                logException(e, tr);
                Properties errorProps = new Properties();
                return (buildErrorPanel(e, cc, errorProps).getProperty("content", "Java Exception"));
                }
        catch (NumberFormatException e ) {
                logException(e, tr);
                Properties errorProps = new Properties();
                return (buildErrorPanel(e, cc, errorProps).getProperty("content", "Java Exception"));
                }
    } finally {
            if (db != null) {
            db.dbDrop();
            db = null;
            }
    }

        // With no rows, one row of empty cells is written and the table is closed here, so the
        // page layout matches the filled case.
        if ((results == null) || (results.size() == 0)) {
               buffer.append("<TR><TD ALIGN=LEFT WIDTH=60%%><BR></TD>\n")
                     .append("<TD ALIGN=LEFT WIDTH=20%%><BR></TD>\n")
                     .append("<TD ALIGN=RIGHT WIDTH=20%%><BR></TD></TR></TABLE>\n");

            }else {
                // go through the results setting up the html file and put into buffer
                int numresults = results.size();
                tmpstr = null;
                // ServiceType and Status are reset to the raw codes for each row, so a code not
                // listed below shows its own code text.
                for (int i=0; i<numresults; i++) {
                    row = (Vector) results.elementAt(i);
                    // Values are trimmed so that padded codes still match the two-letter
                    // comparisons below.
                    tmpstr = row.elementAt(0).toString();
                    tmpstr = tmpstr.trim();
                    String Stmp = row.elementAt(1).toString();
                    Stmp = Stmp.trim();
                    String Ntmp = row.elementAt(2).toString();
                    Ntmp = Ntmp.trim();
                    // Defaults to the raw code; a recognised code overwrites it, so e.g. "ES"
                    // shows the NDReport.ESSSpeclst text while an unknown "ZZ" shows "ZZ".
                    ServiceType = tmpstr;
                    Status = Stmp;
                    // get strings for service type
                    if (tmpstr.equals("TS")){ServiceType = bundle.getString( "NDReport.VSSpeclst" );}
                    if (tmpstr.equals("AS")){ServiceType = bundle.getString( "NDReport.ADSM" );}
                    if (tmpstr.equals("ES")){ServiceType = bundle.getString( "NDReport.ESSSpeclst" );}
                    if (tmpstr.equals("NS")){ServiceType = bundle.getString( "NDReport.NSM" );}
                    if (tmpstr.equals("EX")){ServiceType = bundle.getString( "NDReport.ESSExpert" );}
                    if (tmpstr.equals("AJ")){ServiceType = bundle.getString( "NDReport.CPE" );}
                    if (tmpstr.equals("SM")){ServiceType = bundle.getString( "NDReport.SWMgr" );}
                    if (tmpstr.equals("LS")){ServiceType = bundle.getString( "NDReport.LMSpecialist" );}
                    if (tmpstr.equals("GS")){ServiceType = bundle.getString( "NDReport.GeminiSpecialist" );}
                    // get string for status
                    if (Stmp.equals("CM")){Status = bundle.getString( "NDReport.Complete" );}
                    if (Stmp.equals("AB")){Status = bundle.getString( "NDReport.Aborted" );}
                    if (Stmp.equals("AC")){Status = bundle.getString( "NDReport.Active" );}
                    if (Stmp.equals("CN")){Status = bundle.getString( "NDReport.Cancelled" );}
                    if (Stmp.equals("IN")){Status = bundle.getString( "NDReport.Inactive" );}

                    buffer.append("<TR>\n<TD ALIGN=LEFT WIDTH=60%%>").append(ServiceType).append("</TD>")
                        .append("<TD ALIGN=LEFT WIDTH=20%%>").append(Status).append("</TD>")
                        .append("<TD ALIGN=RIGHT WIDTH=20%%>").append(Ntmp).append("</TD></TR>\n");
                    }
              // Closes the table only in the non-empty branch, because the empty branch already
              // closed it.
              buffer.append("</TABLE><BR>\n");
              // row holds the last row read, which is non-null here because the loop ran at least
              // once.
              row.removeAllElements();
            }
        // free up memory
        Runtime.getRuntime().gc();
        // Reached only on the success path; the early error returns skip this trace exit.
        tr.traceExit(getClass().getName()+".makeReportDiscDetail");
        return buffer.toString();
        }

// make the summary section of the Node Discovery Report.
    private String makeReportDiscSum(String seqNum, Context cC){
        Locale buiLocale = cC.getBUILocale();
        Locale installedLocale = APIFactory.getInstalledLocale();
        MessagesAPI mapi = (MessagesAPI) APIFactory.getAPI( "MessagesAPI" );
        MessageWriter  tr = mapi.createMessageWriter(installedLocale,"CORE","COM.ibm.storage.storwatch.core.resources.TaskStatusMessages");
        tr.traceEntry(getClass().getName()+".makeReportDiscSum");
        Locale loc = cC.getBUILocale();
        Database       db = null;
        // Short locale date widened to four-digit year and two-digit month and day, followed by a
        // 24-hour time with zone, e.g. "14:05" plus the zone name.
        DateFormat dateFormat = getVSXDateFormat(loc);
        SimpleDateFormat  timeFormat = new SimpleDateFormat("HH:mm z");
        SimpleDateFormat  dateCheck = new SimpleDateFormat("M/d/yyyy");
        SimpleDateFormat  dateCheck2 = new SimpleDateFormat("yyyy-MM-dd");
        ResourceBundle bundle = ResourceBundle.getBundle( "COM.ibm.storage.storwatch.core.resources.NodeDiscoveryReportMessages",
                                                          buiLocale);
        StringBuffer buffer = new StringBuffer();
        Object NTitle = null;
        Object NSPer = null;
        Object NActNodes = null;
        Object NActServ = null;

        String title = bundle.getString( "NDReport.ReportDate" );
        String title2 = bundle.getString( "NDReport.ReportTitle" );
        String NNT = bundle.getString( "NDReport.ColumnHeading.NodeTried" );
        String NSPe = bundle.getString( "NDReport.ColumnHeading.ServicesPer" );
        String NAN = bundle.getString( "NDReport.ColumnHeading.ActiveNodes" );
        String NAS = bundle.getString( "NDReport.ColumnHeading.ActiveServices" );

        Vector         row=null;
        Vector         results=null;

        Vector           tables= new Vector(1);
            tables.addElement("CDSTT");

        Vector           returnAtts = new Vector(4);
            returnAtts.addElement("N_NODES_TRIED");
            returnAtts.addElement("N_SERVICES_PER");
            returnAtts.addElement("N_ACTIVE_NODES");
            returnAtts.addElement("N_ACTIVE_SERVICES");

         // The date in the heading is the time the report is rendered, not a value read from the
         // task tables.
         Date date1 = new Date(System.currentTimeMillis());
            String dateString = null;
            String timeString = null;
            dateString = dateFormat.format(date1);
            timeString = timeFormat.format(date1);
            String date2 = new StringBuffer().append(dateString).append(" ").append(timeString).toString();
            // This section starts the whole document: header1, a fixed TITLE, header2, then the
            // dated heading.
            buffer.append(header1)
                .append("<TITLE>Node Discovery Report</TITLE>\n")
                .append(header2)
                .append("<h2>").append(title).append("&nbsp;").append(date2).append("</h2><br><br>\n");

        // A database failure here returns error content in place of the whole summary, including
        // the document head written above.
        try{
            db = APIFactory.getDatabase(true);
        }
        catch (DBException e ) {
            logException(e, tr);
            Properties errorProps = new Properties();
            return (buildErrorPanel(e, cC, errorProps).getProperty("content", "Java Exception"));
        }

        // As in the detail section, the finally block drops the handle after the inner catches
        // return or the query succeeds.
        try {

        try
        {
        String qualifier = null;
        qualifier = "where " + sqlDstt;
        qualifier += seqNumLiteral(seqNum);
        // No ordering is requested; only the first returned row is shown.
        results = db.dbQuery(tables,returnAtts,qualifier);
        }
        catch (NumberFormatException e ) {
                logException(e, tr);
                Properties errorProps = new Properties();
                return (buildErrorPanel(e, cC, errorProps).getProperty("content", "Java Exception"));
                }
        catch (DBException e ) {
                logException(e, tr);
                if (db != null) {db.dbDrop();}
                Properties errorProps = new Properties();
                return (buildErrorPanel(e, cC, errorProps).getProperty("content", "Java Exception"));
                }
    } finally {
            if (db != null) {
            db.dbDrop();
            db = null;
            }
    }

        // With no row, the four labels are shown with empty value cells so the table shape stays
        // the same.
        if ((results == null) || (results.size() == 0))
        {
                buffer.append("<h2>").append(title2).append("</h2>\n")
            .append("<BR><BR>\n<TABLE BORDER=\"1\">\n<TR>\n")
            .append("<TD ALIGN=LEFT WIDTH=80%%>").append(NNT).append("</TD>")
            .append("<TD ALIGN=RIGHT WIDTH=20%%>").append("<BR>").append("</TD></TR>\n")
            .append("<TR><TD ALIGN=LEFT WIDTH=80%%>").append(NSPe).append("</TD>")
            .append("<TD ALIGN=RIGHT WIDTH=20%%>").append("<BR>").append("</TD></TR>\n")
            .append("<TR><TD ALIGN=LEFT WIDTH=80%%>").append(NAN).append("</TD>")
            .append("<TD ALIGN=RIGHT WIDTH=20%%>").append("<BR>").append("</TD></TR>\n")
            .append("<TR><TD ALIGN=LEFT WIDTH=80%%>").append(NAS).append("</TD>")
            .append("<TD ALIGN=RIGHT WIDTH=20%%>").append("<BR>").append("</TD></TR>\n")
                    .append("</TABLE><BR>\n");

        }else {
            // take the first result row and put its numbers into the html buffer
            row = (Vector) results.elementAt(0);
            // Columns follow returnAtts order: nodes tried, services per node, active nodes,
            // active services; each is shown through toString.
            NTitle = row.elementAt(0);
            String Ntit = NTitle.toString();
            String Ntit1 = Ntit;

            NSPer = row.elementAt(1);
            String Nsper = NSPer.toString();

            NActNodes = row.elementAt(2);
            String NActNds = NActNodes.toString();
            NActServ = row.elementAt(3);
            String NActServs = NActServ.toString();

            buffer.append("<h2>").append(title2).append("</h2>\n")
            .append("<BR><BR>\n<TABLE BORDER=\"1\">\n<TR>\n")
            .append("<TD ALIGN=LEFT WIDTH=80%%>").append(NNT).append("</TD>")
            .append("<TD ALIGN=RIGHT WIDTH=20%%>").append(Ntit1).append("</TD></TR>\n")
            .append("<TR><TD ALIGN=LEFT WIDTH=80%%>").append(NSPe).append("</TD>")
            .append("<TD ALIGN=RIGHT WIDTH=20%%>").append(Nsper).append("</TD></TR>\n")
            .append("<TR><TD ALIGN=LEFT WIDTH=80%%>").append(NAN).append("</TD>")
            .append("<TD ALIGN=RIGHT WIDTH=20%%>").append(NActNds).append("</TD></TR>\n")
            .append("<TR><TD ALIGN=LEFT WIDTH=80%%>").append(NAS).append("</TD>")
            .append("<TD ALIGN=RIGHT WIDTH=20%%>").append(NActServs).append("</TD></TR>\n")
                   .append("</TABLE><BR>\n");
            // Clears the first row after its values were copied into the buffer.
            row.removeAllElements();
        }

        if (db != null) db.dbDrop();

        // free up memory
        Runtime.getRuntime().gc();
        tr.traceExit(getClass().getName()+".makeReportDiscSum");
        return buffer.toString();
    }

    // render the task sequence number as a numeric SQL literal
    private static String seqNumLiteral(String seqNum) {
        // A null number is reported as NumberFormatException so the callers' existing catch
        // handles it like any unparsable value.
        if (seqNum == null) {
            throw new NumberFormatException("null");
        }
        // Parsing and re-printing leaves only a signed decimal in the SQL text, e.g. " 0042 "
        // becomes "42"; "12a" or a value beyond the long range throws NumberFormatException.
        return Long.toString(Long.parseLong(seqNum.trim()));
    }

    /**
     * Fills the ErrorPanel.template placeholders html.errmsg, message and severity; callers in
     * this class pass empty props, so the defaults "Java Exception" and "4" are used.
     */
    public Properties buildErrorPanel(Exception e, Context cD, Properties htmlprops) {
        Properties retval = new Properties();

        // put the exception and its stack trace into the error message
        try {
            // The stack trace is captured through a PrintWriter into a byte buffer, then decoded
            // with the platform default charset.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(baos);
            e.printStackTrace(pw);
            pw.flush();
            baos.close();
            retval.put("html.errmsg",e.toString()+"\n"+ new String(baos.toByteArray()));
        } catch (IOException ioe) {
            // Fallback keeps at least the exception text when capturing the trace fails.
            retval.put("html.errmsg", e.toString());
        }
        String message  = htmlprops.getProperty("message", "Java Exception");
        String severity = htmlprops.getProperty("severity", "4");

        retval.put("message",  message);
        retval.put("severity", severity);

        // The result carries content, status and contentType; the report sections take only the
        // content.
        return getResultHTMLProperties("ErrorPanel.template", retval, cD);
    }

    /**
     *
     * Helper function to log an exception and trace the exception.
     *
     * @param e The exception to log
     * @param tr The associated <code>MessageWriter</code>
     */
    public static final void logException(Exception e, MessageWriter tr) {
        // Full class name used as the trace label, so the entry and exit lines identify this
        // method whichever writer is passed.
        String METHOD_NAME="COM.ibm.storage.storwatch.coreimpl.NodeDiscoveryReport.logException";
        tr.traceEntry(METHOD_NAME);
        tr.writeException( e );
        tr.traceExit(METHOD_NAME);
    }

    // function to display messages in case of file I/O errors
    private static String fileIOException(String fname, Exception e, Context cD)
    {
        // The TaskStatusMessages text receives the file name as its first argument; the page is
        // self-contained HTML rather than a template, so it works when templates can't be read.
        String errorMsg = MessageFormat.format(ResourceBundle.getBundle(
            "COM.ibm.storage.storwatch.core.resources.TaskStatusMessages", cD.getBUILocale())
            .getString("LogsView.gotIOException"), fname);
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("<HTML><HEAD><TITLE>NodeDiscoveryReport.internalServletError</TITLE></HEAD>\n")
        .append("<BODY><H1>NodeDiscoveryReport.internalServletError</H1>\n")
        .append("<p>").append(errorMsg).append("<br>\n")
        .append(e.toString()).append("\n")
        .append("</BODY></HTML>");
        return strBuf.toString();
    }

    /**
     * Reads a template found by getTemplatePath, replaces placeholders from props and returns
     * content with status 200, or an inline error page with status 500 when reading fails.
     */
    public static Properties getResultHTMLProperties(String fname, Properties props, Context cD) {

        Properties retval = new Properties();
        String fileName = getTemplatePath(fname, cD.getBUILocale());
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            TextReplacementInputStream tris = new TextReplacementInputStream(
                                          fis, props, defaultEncoding);
            String str = tris.readAsString();
            retval.put("content", str);
            retval.put("status", Integer.toString(HttpURLConnection.HTTP_OK));

        } catch ( FileNotFoundException e ) {
            // FileNotFoundException is a subclass of IOException, so this catch must stay first to
            // get the more specific message.
            retval.put("content", fileNotFoundError(fileName, e, cD));
            retval.put("status", Integer.toString(HttpURLConnection.HTTP_INTERNAL_ERROR));
        }catch ( IOException e ) {
            retval.put("content", fileIOException(fileName, e, cD));
            retval.put("status", Integer.toString(HttpURLConnection.HTTP_INTERNAL_ERROR));
        } finally {
            // The stream is closed on every path; a failure while closing is ignored so it cannot
            // replace the result already stored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ce) {
                }
            }
        }
        retval.put("contentType", "text/html");
        return retval;

    }

    /**
     * Finds the most specific existing locale folder. Example: for de_CH it tries base/de_CH, then
     * base/de; when no underscore is left it tries the installed locale once, and falls back to
     * the base directory.
     */
    private static String getTemplatePath(String fname, Locale loc) {
        String dir = null;
        String locName = null;
        PathNameAPI pnapi = (PathNameAPI)APIFactory.getAPI("PathNameAPI");
        String basePath = pnapi.getTemplatePath("Vsx");
        locName = loc.toString();
        boolean found = false;

        // The default locale goes straight to the base directory without any existence check.
        if (locName.equals(DEFAULT_LOCALE_NAME)) {
            locName = "";
        } else {
            while (locName.length() > 0 && !found) {
                dir = basePath+fsep+locName+fsep+fname;
                // Check to see if the file is there.  If not
                // reduce locale string and try again
                File templateFile = new File(dir);
                try {
                    if (templateFile.exists()) {
                        found = true;
                        // found ends the loop at the next condition test, leaving locName as the
                        // folder that exists.
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No underscore means the request has been cut down to its language alone, so the
                // search turns to the installed locale.
                int delIndex = locName.lastIndexOf("_");
                if (delIndex == -1) {
                    locName = APIFactory.getInstalledLocale().toString();
                    // The installed locale is skipped when it is the default or the same as the
                    // requested one, since that folder was already tried; it is not shortened
                    // further.
                    if (locName.equals(DEFAULT_LOCALE_NAME) || locName.equals(loc.toString())) {
                        locName = "";
                    } else {
                        dir = basePath+fsep+locName+fsep+fname;
                        File templateFile1 = new File(dir);
                        try {
                            if (templateFile1.exists() != true) {
                                locName = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            locName = "";
                        }
                    }
                    // Ends the search after the installed-locale attempt; locName is that locale
                    // if its file exists, otherwise empty.
                    found = true;
                } else {
                  locName = locName.substring(0, delIndex);
                }
            }
        }
        // An empty locName means no locale folder matched, so the template is taken from the base
        // directory.
        if (locName.length() == 0) {
            dir = basePath+fsep+fname;
        } else {
            dir = basePath+fsep+locName+fsep+fname;
        }
        return dir;
    }
    /**
     * Widens the locale's short date pattern. Example: "M/d/yy" gains yy at index 4 to "M/d/yyyy",
     * then "MM/d/yyyy", then "MM/dd/yyyy".
     */
    public static final SimpleDateFormat getVSXDateFormat(Locale loc) {

        SimpleDateFormat result =
          (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, loc);

        String pattern = result.toPattern();

        // Only a two-letter year is widened; a pattern with no "yy" is left alone.
        if (pattern.indexOf("yyyy") == -1) {
            int index = pattern.indexOf("yy");
            if (index != -1) {
                StringBuffer sb = new StringBuffer(pattern);
                sb.insert(index, "yy");
                pattern = sb.toString();
            }
        }
        // The extra letter is inserted at the first M, so a single M becomes MM and any later
        // letters are unchanged.
        if (pattern.indexOf("MM") == -1) {
            if (pattern.indexOf("M") != -1) {
                StringBuffer sb = new StringBuffer(pattern);
                sb.insert(pattern.indexOf("M"), "M");
                pattern = sb.toString();
            }
        }
        if (pattern.indexOf("dd") == -1) {
            if (pattern.indexOf("d") != -1) {
                StringBuffer sb = new StringBuffer(pattern);
                sb.insert(pattern.indexOf("d"), "d");
                pattern = sb.toString();
            }
        }
        // The widened pattern is applied to the same locale-based formatter, so locale symbols
        // stay as before.
        result.applyPattern(pattern);
        return result;

    }

    // function to display messages in case of file not found error
    private static String fileNotFoundError(String fname, Exception e, Context cD)
    {
        // Same page layout as fileIOException, but uses the message key for a file that could not
        // be found.
        String errorMsg = MessageFormat.format(ResourceBundle.getBundle(
            "COM.ibm.storage.storwatch.core.resources.TaskStatusMessages", cD.getBUILocale())
            .getString("LogsView.couldNotFindFile"), fname);
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("<HTML><HEAD><TITLE>NodeDiscoveryReport.internalServletError</TITLE></HEAD>\n")
        .append("<BODY><H1>NodeDiscoveryReport.internalServletError</H1>\n")
        .append("<p>").append(errorMsg).append("<br>\n")
        .append(e.toString()).append("\n")
        .append("</BODY></HTML>");
        return strBuf.toString();
    }
}
