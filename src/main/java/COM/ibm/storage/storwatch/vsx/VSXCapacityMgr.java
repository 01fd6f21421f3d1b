package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.jspresources.SWBundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class VSXCapacityMgr implements RequestProcessor {

    private static RequestProcessor the_VSXCapacityMgr = null;

    private boolean unitTest = true;

    public Properties serviceRequest(Context cx, Properties req) {
        // initialization: messages and resource bundle
        Locale sys_locale = APIFactory.getInstalledLocale();
        // Two locales are used. Page text follows the user's locale from the context, while log
        // and trace messages use the installed system locale.
        Locale bundlelocale = cx.getBUILocale();
        MessagesAPI msgapi = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
        // tr carries the entry and exit trace for serviceRequest. mm is built the same way and
        // carries user-level messages. Both are local to this request.
        MessageWriter tr = msgapi.createMessageWriter(sys_locale, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        tr.traceEntry("VSXCapacityMgr.serviceRequest");
        MessageWriter mm = msgapi.createMessageWriter(sys_locale, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");

        // initialize other properties and variables
        Properties transreq = new Properties();
        // This is shared by both error paths below. It is filled only in the unknown-function
        // branch.
        Properties errmsg = new Properties();
        Properties data = new Properties();
        // This stays "" unless a capacity report was chosen. It is appended to the request name in
        // the invalid-function message, so that message can show both values run together.
        String reportType = "";

        // get information about what request we received
        String request = req.getProperty("request", "");

        Properties results;
        try {
            // The bundle lookup sits inside the try, so a missing or unloadable bundle yields the
            // error panel instead of an exception to the caller.
            ResourceBundle bundle = SWBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.VSXMessages", bundlelocale);

            // map the chosen capacity report to its request
            if (request.equals("VSXCChoice") && req.getProperty("ShowMe", "").equals("Show me")) {
                // The rewrite only happens when ShowMe is exactly "Show me". Otherwise, or when
                // capacity_report matches none of these labels, request stays "VSXCChoice". That
                // name has no branch in the dispatch below, so the caller gets the error panel.
                reportType = req.getProperty("capacity_report", "");
                if (reportType.equals("Summary by Server")) {
                    request = "VSXCSeacmtop";
                } else if (reportType.equals("Summary by Server-Physical")) {
                    request = "VSXCSeacmtop2";
                } else if (reportType.equals("Summary by Host")) {
                    request = "VSXCSeacmhst";
                } else if (reportType.equals("Summary by FC Host")) {
                    request = "VSXCSeacmfchst";
                }
            }

            // map the chosen history report to its request
            if (request.equals("VSXCHistory")) {
                // An RptType that matches neither label leaves request as "VSXCHistory". That name
                // is not dispatched, so it ends on the error panel.
                String rptType = req.getProperty("RptType", "");
                if (rptType.equals("Growth by Storage Server")) {
                    request = "VSXCSeacmhss";
                } else if (rptType.equals("Growth by Open System Attached Host")) {
                    request = "VSXCSeacmhgh";
                }
            }

            // The two rewrites above must run before this chain. Both "VSXCChoice" and
            // "VSXCHistory" only ever reach a report through the name they are rewritten to.
            if (request.equals("VSXCSeacmtop")) {
                results = VSXCSeacmtop(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmtop2")) {
                results = VSXCSeacmtop2(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmcui")) {
                results = VSXCSeacmcui(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmcuis")) {
                results = VSXCSeacmcuis(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmckd")) {
                results = VSXCSeacmckd(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmclust")) {
                results = VSXCSeacmclust(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmddm")) {
                results = VSXCSeacmddm(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmtsd")) {
                results = VSXCSeacmtsd(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmfctsd")) {
                results = VSXCSeacmfctsd(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmvph")) {
                results = VSXCSeacmvph(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmfcvph")) {
                results = VSXCSeacmfcvph(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmvdt")) {
                results = VSXCSeacmvdt(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmfcvdt")) {
                results = VSXCSeacmfcvdt(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmhst")) {
                results = VSXCSeacmhst(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmhst2")) {
                results = VSXCSeacmhst2(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmfchst")) {
                results = VSXCSeacmfchst(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmfchstd")) {
                results = VSXCSeacmfchstd(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmhin")) {
                results = VSXCSeacmhin(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCapHWhich")) {
                results = VSXCapHWhich(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmhss")) {
                results = VSXCSeacmhss(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmhgh")) {
                results = VSXCSeacmhgh(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmggh")) {
                results = VSXCSeacmggh(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCSeacmgss")) {
                results = VSXCSeacmgss(cx, req, bundle, mm, tr);
            } else if (request.equals("VSXCRedirect")) {
                // we come here when we try to go back to the VSX engine
                results = VSXUtil.launchSpecialist(cx, req, mm);
            } else {
                // we couldn't find the function

                errmsg.put("html.errmsg", "VSXCapacityMgr.serviceRequest.invalid Function:" + escapeHtml(request + reportType));
                // The logged message carries only request, not reportType, unlike the HTML message
                // above it.
                mm.writeMsg("VSXReports.invalidFunction", new Object[]{"VSXCapacityMgr", request});

                try {
                    OutputStream os = new ByteArrayOutputStream();
                    req.list(new PrintWriter(os));
                    os.close();
                } catch (IOException e2) {
                    // This exception text goes under "errmsg", not "html.errmsg", and is not
                    // escaped.
                    errmsg.put("errmsg", e2.toString());
                }

                // This is the path for any request name not listed above, including "VSXCChoice"
                // and "VSXCHistory" left unmapped.
                results = VSXUtil.getResultHTMLProperties("ErrorPanel.template", errmsg, cx);
            }
        } catch (Exception e) {
            // Any exception from the wrappers that do not catch ends here. buildErrorPanel shows
            // the exception text with status 500. traceExit below still runs.
            results = buildErrorPanel(e, cx, mm, tr);
        }

        tr.traceExit("VSXCapacityMgr.serviceRequest");
        return results;
    }

    /**
     * The first six wrappers catch report failures themselves. buildErrorPanel then returns the
     * stack trace with status 500, so these never reach the outer catch in serviceRequest.
     */
    public Properties VSXCSeacmtop(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        try {
            // A new report object is built per request, bound to this request's context. Nothing
            // is kept between calls.
            VSXCapReports caprepobj = new VSXCapReports(cx);
            results = caprepobj.VSXCapSeacmtop(req, cx);
        } catch (Exception e) {
            results = buildErrorPanel(e, cx, mm, tr);
        }

        return results;
    }

    /**
     * This wrapper alone is package-private. It is still reachable because serviceRequest calls it
     * from the same class.
     */
    Properties VSXCSeacmtop2(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        try {
            VSXCapReports caprepobj = new VSXCapReports(cx);
            results = caprepobj.VSXCapSeacmtop2(req, cx);
        } catch (Exception e) {
            results = buildErrorPanel(e, cx, mm, tr);
        }

        return results;
    }

    public Properties VSXCSeacmcui(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        try {
            VSXCapReports caprepobj = new VSXCapReports(cx);
            results = caprepobj.VSXCapSeacmcui(req, cx);
        } catch (Exception e) {
            results = buildErrorPanel(e, cx, mm, tr);
        }

        return results;
    }

    public Properties VSXCSeacmcuis(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        try {
            VSXCapReports caprepobj = new VSXCapReports(cx);
            results = caprepobj.VSXCapSeacmcuis(req, cx);
        } catch (Exception e) {
            results = buildErrorPanel(e, cx, mm, tr);
        }

        return results;
    }

    public Properties VSXCSeacmckd(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        try {
            VSXCapReports caprepobj = new VSXCapReports(cx);
            results = caprepobj.VSXCapSeacmckd(req, cx);
        } catch (Exception e) {
            results = buildErrorPanel(e, cx, mm, tr);
        }

        return results;
    }

    public Properties VSXCSeacmclust(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        try {
            VSXCapReports caprepobj = new VSXCapReports(cx);
            results = caprepobj.VSXCapSeacmclust(req, cx);
        } catch (Exception e) {
            results = buildErrorPanel(e, cx, mm, tr);
        }

        return results;
    }

    public Properties VSXCSeacmddm(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        try {
            VSXCapReports caprepobj = new VSXCapReports(cx);
            results = caprepobj.VSXCapSeacmddm(req, cx);
        } catch (Exception e) {
            results = buildErrorPanel(e, cx, mm, tr);
        }

        return results;
    }

    /**
     * From here on the wrappers do not catch. A report failure propagates to serviceRequest, whose
     * outer catch builds the error panel through buildErrorPanel.
     */
    public Properties VSXCSeacmtsd(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmtsd(req, cx);

        return results;
    }

    public Properties VSXCSeacmfctsd(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmfctsd(req, cx);

        return results;
    }

    public Properties VSXCSeacmvph(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmvph(req, cx);

        return results;
    }

    public Properties VSXCSeacmfcvph(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmfcvph(req, cx);

        return results;
    }

    public Properties VSXCSeacmvdt(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmvdt(req, cx);

        return results;
    }

    public Properties VSXCSeacmfcvdt(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmfcvdt(req, cx);

        return results;
    }

    // Summary By Host
    public Properties VSXCSeacmhst(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmhst(req, cx);

        return results;
    }

    public Properties VSXCSeacmhst2(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmhst2(req, cx);

        return results;
    }

    public Properties VSXCSeacmfchst(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmfchst(req, cx);

        return results;
    }

    public Properties VSXCSeacmfchstd(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapReports caprepobj = new VSXCapReports(cx);
        results = caprepobj.VSXCapSeacmfchstd(req, cx);

        return results;
    }

    /**
     * The history wrappers build a VSXCapHistory rather than a VSXCapReports. Like the wrappers
     * from VSXCSeacmtsd on, they do not catch.
     */
    public Properties VSXCSeacmhin(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapHistory caphisobj = new VSXCapHistory(cx);
        results = caphisobj.VSXCapSeacmhin(req, cx);
        return results;
    }

    // capacity reports History - Which Report
    public Properties VSXCapHWhich(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapHistory caphisobj = new VSXCapHistory(cx);
        results = caphisobj.VSXCapHWhich(req, cx);
        return results;
    }

    public Properties VSXCSeacmhss(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapHistory caphisobj = new VSXCapHistory(cx);
        results = caphisobj.VSXCapSeacmhss(req, cx);
        return results;
    }

    // SCSI Host Growth History and Geometry
    public Properties VSXCSeacmhgh(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapHistory caphisobj = new VSXCapHistory(cx);
        results = caphisobj.VSXCSeacmhgh(req, cx);
        return results;
    }

    public Properties VSXCSeacmggh(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapHistory caphisobj = new VSXCapHistory(cx);
        results = caphisobj.VSXCSeacmggh(req, cx);
        return results;
    }

    public Properties VSXCSeacmgss(Context cx, Properties req, ResourceBundle bundle, MessageWriter mm, MessageWriter tr) throws Exception {
        // initialization
        Properties results = new Properties();

        // try to do the command the user asked for
        VSXCapHistory caphisobj = new VSXCapHistory(cx);
        results = caphisobj.VSXCapSeacmgss(req, cx);
        return results;
    }

    /**
     * This turns any exception into the common error template. The exception string is followed by
     * its escaped stack trace, and the status is 500.
     */
    public Properties buildErrorPanel(Exception e, Context cx, MessageWriter pm, MessageWriter tr) {
        tr.traceEntry("VSXCapReports.buildErrorPanel");

        Properties errinfo = new Properties();

        try {
            OutputStream os = new ByteArrayOutputStream();
            PrintWriter perr = new PrintWriter(os);
            e.printStackTrace(perr);
            // PrintWriter buffers its output. Without this flush, the bytes read two lines below
            // could hold only part of the trace, or none of it.
            perr.flush();
            os.close();
            // The cast holds because os was created as a ByteArrayOutputStream. The bytes are
            // decoded with the platform default charset. The text is escaped because it is placed
            // into an HTML template key.
            errinfo.put("html.errmsg", escapeHtml(e.toString() + "\n" + new String(((ByteArrayOutputStream) os).toByteArray())));
        } catch (IOException e1) {
            errinfo.put("html.errmsg", escapeHtml(e.toString()));

        }

        String templateName = "ErrorPanel.template";
        Properties errResult = VSXUtil.getResultHTMLProperties(templateName, errinfo, cx);
        // The status is stored as the string "500", because Properties values here are strings.
        // The invalid-function panel in serviceRequest sets no status.
        errResult.put("status", Integer.toString(500));
        tr.traceExit("VSXCapacityMgr.buildErrorPanel");
        return errResult;
    }
    /**
     * Return the singleton instance of this class.
     */
    public synchronized static RequestProcessor getInstance() {
        if (the_VSXCapacityMgr == null) {
            the_VSXCapacityMgr = new VSXCapacityMgr();
        }
        return the_VSXCapacityMgr;
    }

    /**
     * The constructor is package-private, so code outside this package obtains the processor only
     * through getInstance.
     */
    VSXCapacityMgr() {}

    /**
     * This escapes the five HTML-special characters so the text can be placed into a page. null
     * becomes "". For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return "";
        }
        // The buffer starts at the input length and grows when an entity replaces a single
        // character. For example, one '&' adds 4 characters.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
