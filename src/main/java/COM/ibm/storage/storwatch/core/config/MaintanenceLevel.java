/*
 * Writes two HTML META tags: the build date, read from the build.record properties file, and a
 * comma-separated list of applied fix names. The fix names come from the files in a "fixes"
 * directory beside build.record. Any IOException, such as a missing build.record, is printed to
 * standard error and nothing is written.
 */
package COM.ibm.storage.storwatch.core.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Return build data and list of PTFs applied
 */
public class MaintanenceLevel extends HttpServlet implements SingleThreadModel {

    public final static String copyright = "(c) Copyright IBM Corporation 1999";

    public MaintanenceLevel() {
        super();
    }

    public void service(HttpServletRequest req, HttpServletResponse res)
    throws ServletException {
        try {
            // get build data
            String recordFilename = req.getRealPath("/StorWatch/build.record");
            File recordFile = new File(recordFilename);
            Properties recordProps = new Properties();
            FileInputStream recordIn = new FileInputStream(recordFile);
            recordProps.load(recordIn);
            recordIn.close();
            // A build.record without a build.date key yields an empty content attribute.
            String builddate = recordProps.getProperty("build.date", "");

            // get list of fixes applied
            // remove duplicate fix names, if fixes were installed more then
            // once and return list as comma delimited
            Vector fixlist = new Vector();
            // Cutting at the last separator leaves the directory that holds build.record.
            String root =
                recordFilename.substring(
                    0,
                    recordFilename.lastIndexOf(File.separator));
            String fixesdirname = root + File.separator + "fixes";
            File fixesdir = new File(fixesdirname);
            String[] list = null;
            int ext = -1;
            // A missing directory, or a list call that returns null, leaves the fix list empty and
            // the ptfs-applied content empty.
            if (fixesdir.exists()) {
                list = fixesdir.list();
            }
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    File file = new File(fixesdir, list[i]);
                    if (file.exists() && file.isFile() && file.canRead()) {
                        // the fix name is the part of the file name
                        // before the first '.'
                        ext = list[i].indexOf('.');
                        // ext > 0 skips names without a dot and names starting with a dot. For
                        // example, ip123.zip and IP123.log both become IP123, which is added only
                        // once.
                        if (ext > 0) {
                            String fix = list[i].substring(0, ext).trim().toUpperCase();
                            if (!fixlist.contains(fix))
                                fixlist.addElement(fix);
                        }
                    }
                }
            }

            String fixes = "";
            String comma = "";
            // Only the first name gets no leading comma, so the names A and B join as "A,B".
            for (Enumeration f = fixlist.elements(); f.hasMoreElements();) {
                String fix = (String) f.nextElement();
                fixes += (comma + fix);
                comma = ",";
            }

            // write list of meta tags
            PrintWriter out = res.getWriter();
            out.println("<META name=\"build-date\" content=\"" + builddate + "\">");
            out.println("<META name=\"ptfs-applied\" content=\"" + fixes + "\">");

        } catch (IOException ex) {
            ex.printStackTrace(System.err);
        }
    }
}
