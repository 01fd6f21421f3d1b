package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;
import COM.ibm.storage.util.Semaphore;

import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Restart StorWatch, only supported on Windows NT and AIX.
 */
public class RestartStorWatch extends HttpServlet implements SingleThreadModel {

    String message;       // Holds the result message
    String severity;      // Holds severity 1-3, string value
    ResourceBundle rb;    // Resource bundle for I18N messages
    Semaphore signal;     // Used for signalling response has been sent.

    public final static String copyright = "(c) Copyright IBM Corporation 1999";

    public void doPost(HttpServletRequest req1, HttpServletResponse res1)
    throws ServletException, IOException {

        // Load I18N bundle
        rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", req1);

        com.sun.server.http.HttpServiceRequest req = (HttpServiceRequest) req1;
        com.sun.server.http.HttpServiceResponse res = (HttpServiceResponse) res1;

        // Turn off all caching for this page view by setting the pragma and
        // cache-control headers and an immediate expiration date
        res.setHeader("pragma", "No-cache");
        res.setHeader("Cache-Control", "no-cache");
        res.setDateHeader("Expires", 0);

        StringWriter sw = new StringWriter();
        PrintWriter errors = new PrintWriter(sw);

        signal = new Semaphore();

        // Setup to run executables to start script
        String osname = null;
        boolean pageCalled = false;
        try {
            osname = System.getProperty("os.name");
            if (osname.equals("Windows NT")) {
                String cmd = req.getRealPath("/StorWatchConfig/restart.bat");
                Runtime.getRuntime().exec(new String[] { cmd });
                req.setAttribute("message", MessageFormat.format(rb.getString("config.restart.sucess"), null));
                req.setAttribute("severity", "1");
            } else if (osname.equals("AIX")) {
                String cmd = req.getRealPath("/StorWatchConfig/swstart");
                req.setAttribute("message", MessageFormat.format(rb.getString("config.restart.sucess"), null));
                req.setAttribute("severity", "1");

                // Put signal in session and call page handler
                req.getSession(true).putValue("signal", signal);
                res.callPage("/StorWatchConfig/restart.jsp", req);
                pageCalled = true;
                // Wait for servlet output to go before running command
                signal.P();

                Runtime.getRuntime().exec(new String[] { cmd });
            } else {
                String msg = MessageFormat.format(rb.getString("config.restart.unsupported"), osname);
                req.setAttribute("message", msg);
                req.setAttribute("severity", "3");
                errors.println(msg);
            }
        } catch (Exception ex) {
            String msg = 
                MessageFormat.format(rb.getString("config.restart.exception"), ex.getMessage());
            req.setAttribute("message", msg);
            req.setAttribute("severity", "3");
            ex.printStackTrace(errors);
        }
        if (!pageCalled) {
            errors.close();
            req.setAttribute("results", sw.toString());
            res.callPage("/StorWatchConfig/restart.jsp", req);
        }
    }
}
