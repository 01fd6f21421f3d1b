/*
 * Builds an AppListData bean describing every installed application and stores it in the HTTP
 * session, under the key given by the "appBean" request parameter. The only page output is an HTML
 * comment that names that key. service obtains a database connection and hands it to updateBean.
 * updateBean walks an ApplicationEnumerator over the Apps directory and fills six parallel arrays
 * on the bean. If anything fails, the bean instead carries a formatted error message with severity
 * "3", and the connection is released in every case.
 */
package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.servlet.connmgr.IBMConnection;
import com.ibm.servlet.connmgr.IBMJdbcConn;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * List information about installed applications.
 */
public class ListApplications extends HttpServlet implements SingleThreadModel {

    public final static String copyright = "(c) Copyright IBM Corporation 1999";

    public ListApplications() {
        super();
    }

    public void service(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {

        ResourceBundle rb = CoreBundle.getBundle(
            "COM.ibm.storage.storwatch.core.jspresources.ConfigResources", req);

        // These three headers stop browsers and proxies from caching the response, so each request
        // rebuilds the listing.
        res.setHeader("pragma", "No-cache");
        res.setHeader("Cache-Control", "no-cache");
        res.setDateHeader("Expires", 0);

        // Get session variable to put bean in
        String bean = PropertiesLoader.getFirstParameter(req, "appBean");
        // When the request has no "appBean" parameter, the bean is stored under the key "appBean".
        if (bean == null) bean = "appBean";

        // Generate contents of bean
        IBMJdbcConn conn = null;
        // The bean is created before the try so it is still put in the session when updateBean
        // throws, then carrying only the error message and severity.
        AppListData data = new AppListData();
        try {
            conn = DatabaseUtil.getConnection(req);
            updateBean(data, conn, req);
        } catch (Exception ex) {
            String msg = rb.getString("config.apps.exception");
            String exmsg = ex.getMessage();
            // A DataException may wrap an SQLException, whose text is appended after a space,
            // giving "outer inner" as the detail.
            if (ex instanceof DataException) {
                if (((DataException) ex).getSQLException() != null)
                    exmsg += (" " + ((DataException) ex).getSQLException().getMessage());
            }
            // The exception detail is passed as the single argument to the localized pattern.
            data.setMessage(MessageFormat.format(msg, exmsg));
            data.setSeverity("3");
        } finally {
            // conn stays null when getConnection itself threw; any failure while releasing is
            // ignored so it cannot replace the message already set.
            if (conn != null)
                try { ((IBMConnection) conn).releaseIBMConnection(); } catch (Exception ign) { }
        }

        // Put bean in session variable
        req.getSession(true).putValue(bean, data);
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.print("<!-- "); out.print(getClass().getName());
        out.print(" set AppListData bean in session variable named: ");
        // The key comes from the request, so it is escaped before being echoed into the page.
        out.print(escapeHtml(bean)); out.println(" -->");
        out.flush();
    }

    /**
     * Replaces each of the five HTML-special characters with its entity and copies all other
     * characters unchanged, e.g. a<b becomes a&lt;b.
     */
    private static String escapeHtml(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void updateBean(AppListData data, IBMJdbcConn conn, HttpServletRequest req)
    throws DataException, IOException {

        // Get configured locale from the core properties
        String ls = PropertiesLoader.getProps(req).getProperty("core.locale", Locale.getDefault().toString());
        // The locale string comes from the "core.locale" property and falls back to the JVM
        // default locale's toString form.
        Locale locale = ApplicationEnumerator.getLocaleFromString(ls);

        // Fill up bean vectors for each application
        Vector appNames = new Vector();
        // The six vectors are parallel: index i in each one describes the same application.
        Vector appShortNames = new Vector();
        Vector appVersions = new Vector();
        Vector appDates = new Vector();
        Vector appTableActions = new Vector();
        Vector appTaDates = new Vector();

        // Dates are rendered as four-digit year, month and day separated by dashes.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        Connection jConn = conn.getJdbcConnection();
        DatabaseConnection dc = new DatabaseConnection(jConn);
        File root = new File(req.getRealPath("/StorWatch/Apps"));
        for(Enumeration e = new ApplicationEnumerator(root, locale, dc, false); e.hasMoreElements(); ) {

            ApplicationDescriptor desc = (ApplicationDescriptor) e.nextElement();
            appNames.addElement(desc._appName);
            appShortNames.addElement(desc._appShortName);
            appVersions.addElement(desc._version);
            // A missing date becomes an empty string rather than being skipped, so the date
            // vectors stay aligned with the names.
            if (desc._instDate != null)
                appDates.addElement(df.format(desc._instDate));
            else
                appDates.addElement("");
            appTableActions.addElement(desc._tableAction);
            if (desc._tableDate != null)
                appTaDates.addElement(df.format(desc._tableDate));
            else
                appTaDates.addElement("");
        }

        // Each vector is copied into a fresh array sized to match it; each loop pass adds exactly
        // one element to every vector, so all six arrays have the same length.
        String stuff[] = null;
        stuff = new String[appNames.size()];
        appNames.copyInto(stuff);
        data.setAppNames(stuff);
        stuff = new String[appShortNames.size()];
        appShortNames.copyInto(stuff);
        data.setAppShortNames(stuff);
        stuff = new String[appDates.size()];
        appDates.copyInto(stuff);
        data.setAppInstallDates(stuff);
        stuff = new String[appVersions.size()];
        appVersions.copyInto(stuff);
        data.setAppVersions(stuff);
        stuff = new String[appTableActions.size()];
        appTableActions.copyInto(stuff);
        data.setAppTableActions(stuff);
        stuff = new String[appTaDates.size()];
        appTaDates.copyInto(stuff);
        data.setAppTableActionDates(stuff);
        // The count equals the number of enumerated applications and is zero when the Apps
        // directory yields none.
        data.setAppCount(appNames.size());

    }
}
