package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.util.EncryptedProperties;

import com.ibm.servlet.config.XMLServletConfig;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Loads the core properties into a session variable
 */
public class PropertiesLoader extends HttpServlet implements SingleThreadModel {

    public final static String copyright = "(c) Copyright IBM Corporation 1999";

    public PropertiesLoader() {
        super();
    }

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

    public static String getFirstParameter(HttpServletRequest req, String parm) {
        String result = null;
        String[] value = req.getParameterValues(parm);
        if (value != null && value.length > 0) {
            result = value[0];
        }
        return result;
    }

    public static EncryptedProperties getProps(HttpServletRequest req) {

        EncryptedProperties props = new EncryptedProperties();
        try {
            String filename = null;
            filename = getPropsFilename(req);
            FileInputStream in = new FileInputStream(filename);
            props.load(in);
            in.close();
        } catch (Exception ex) {
            throw new RuntimeException("Unable to load properties: " + ex);
        }
        return props;
    }

    public static String getPropsFilename(HttpServletRequest req) {
        // This filename is the default filename
        String result = null;
        String defaultFilename =
            req.getRealPath("/StorWatch/storwatch.properties");
        String filename = defaultFilename;
        InputStreamReader r = null;
        // If possible, load the real file name from the StorWatch server config
        // else return the default file name
        try {
            String filePath =
                req.getRealPath(
                    "/StorWatch/Apps/Core/classes/StorWatch.servlet");
            // Open a file and Create an XMLServletConfig object from it
            r = new FileReader(filePath);
            XMLServletConfig scg = new XMLServletConfig(r);
            r.close();
            // Load the real file name
            filename = scg.getInitParameter("properties");
            // If the file name is null, return default name
            if (filename == null)
                filename = req.getRealPath("/StorWatch/storwatch.properties");
        } catch (Exception e) { // return default name
            filename = defaultFilename;
        }
        result = filename;
        return result;
    }

    public void service(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {

        res.setHeader("pragma", "No-cache");
        res.setHeader("Cache-Control", "no-cache");
        res.setDateHeader("Expires", 0);

        // Get session variable to put properties in
        String sessionVar = getFirstParameter(req, "sessionVar");
        if (sessionVar == null) sessionVar = "props";

        // Get the core properties from storwatch.properties
        EncryptedProperties props = getProps(req);
        // Put the properties in a session variable for next page
        req.getSession(true).putValue(sessionVar, props);
        res.setContentType("text/html");
        // Write an HTML comment naming the session variable
        PrintWriter out = res.getWriter();
        out.print("<!-- "); out.print(getClass().getName());
        out.print(" set properties in session variable named: ");
        out.print(escapeHtml(sessionVar)); out.println(" -->");
        out.flush();
    }
}
