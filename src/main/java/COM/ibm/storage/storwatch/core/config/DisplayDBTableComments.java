/*
 * Runs a stored report template that lists database tables and columns with their descriptions,
 * then sends the browser to the generated HTML. The config properties and a localized bundle come
 * from the request. The template is loaded, its title and first four column headings are replaced
 * with bundle text, database and server settings are copied from the properties, and the report is
 * run. A load or run failure is shown as a small HTML page holding the report's last message;
 * success returns a page whose script sets window.location to the report's output path.
 */
package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;
import COM.ibm.storage.util.EncryptedProperties;

import infospc.rptapi.DBReport;
import infospc.rptapi.RPTColumn;
import infospc.rptapi.Report;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles GET only; the bundle field is replaced on every request before use, and
 * SingleThreadModel keeps one request at a time on an instance, so the field is not shared by two
 * requests at once.
 */
public class DisplayDBTableComments extends HttpServlet implements SingleThreadModel {
    public static final String copyright = "(c) Copyright IBM Corporation 1999";
    ResourceBundle rb;

    // handle the GET request: run the DB table comments report and redirect to its output
    public void doGet(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {

        // These properties supply the database user, password, alias and port set on the report
        // below.
        Properties props = PropertiesLoader.getProps(req);

        rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", req);

       // template to display DB table comments

       String tmplFileName = req.getRealPath("/StorWatch/Apps/Core/template/DBTables.rpt");


       //Initialize the report environment
       Report rpt = new Report();
       rpt.setProp(4, 2);

            rpt.setProp(20,req.getRealPath("/StorWatch/infospc"));
           // Only a return code of 1 counts as success, here and for run below; any other code
           // takes the error branch.
           int loadRc = rpt.load(tmplFileName);  //Initialize with Template definition file
           if (loadRc != 1) {
              System.err.println("Report.load() rc="+loadRc);
              System.err.println(rpt.getLastMsg());
              // The last message is wrapped in a minimal HTML page so the browser shows the
              // failure instead of an empty reply.
              String errStr = "<HTML><BODY><P>" + rpt.getLastMsg() + "</BODY></HTML>";
              resp.getWriter().println(errStr);
           }
           else {
              rpt.setProp(5,rb.getString("DBTables.ReportTitle"));

              // Localize the column headings
              DBReport dbRpt = (DBReport)rpt;
              // The template must define at least four columns, in the order table, table
              // description, column, column description; elementAt throws for a shorter list.
              Vector tCols = dbRpt.getAllColumn();
              RPTColumn tCol1 = (RPTColumn)tCols.elementAt(0);
              RPTColumn tCol2 = (RPTColumn)tCols.elementAt(1);
              RPTColumn tCol3 = (RPTColumn)tCols.elementAt(2);
              RPTColumn tCol4 = (RPTColumn)tCols.elementAt(3);

              tCol1.setProp(4, rb.getString("DBTables.ColumnHeading.Table"));
              tCol2.setProp(4, rb.getString("DBTables.ColumnHeading.TblDesc"));
              tCol3.setProp(4, rb.getString("DBTables.ColumnHeading.Column"));
              tCol4.setProp(4, rb.getString("DBTables.ColumnHeading.ColDesc"));


              // database connection and output settings
              rpt.setProp(1005,props.getProperty("core.dbUser"));
              // The password is read under its key with EncryptedProperties.CLR_SUFFIX appended.
              rpt.setProp(1006,props.getProperty("core.dbUserPW"+EncryptedProperties.CLR_SUFFIX));
              rpt.setProp(1007,props.getProperty ("core.dbAlias"));
              rpt.setProp(1009,"infospc");
              // The server name of this request is passed with the port, which falls back to 6789
              // when core.infosrvport is unset.
              rpt.setProp(1010, req.getServerName());
              rpt.setProp(1013,props.getProperty("core.infosrvport", "6789"));
              rpt.setProp(1016,"DBTables");

              int rc = rpt.run();
              // Holds whichever page is sent: the error page when run fails, the redirect page
              // when it succeeds.
              String rptErrStr = "";
              if (rc != 1) {
                 System.out.println("Report.run() rc="+rc);
                 System.out.println(rpt.getLastMsg());
                 rptErrStr = "<HTML><BODY><P>" + rpt.getLastMsg() + "</BODY></HTML>";
              }
              else
              {
                  // Get the URL where the report output has been stored
                  String htmlOutputPath = rpt.getOutputURL();

                  // if htmlOutputPath contains a full URI, strip off everything before the first '/'
                                if( htmlOutputPath.indexOf('/') > 0  )
                                {
                                        // Only a slash after position 0 triggers the cut: for
                                        // "host:6789/out/DBTables.html" indexOf gives 9 and the
                                        // path becomes "/out/DBTables.html", while a path already
                                        // starting with '/' is left as is.
                                        int intpos=htmlOutputPath.indexOf('/');
                                        htmlOutputPath = htmlOutputPath.substring(intpos) ;
                                }

                  // Build the HTML output
                  StringBuffer htmlString = new StringBuffer();
                  // The redirect lives in a script in the head; a client without JavaScript sees
                  // an empty page, since the body carries no link.
                  htmlString.append("<html><head> <script language=\"JavaScript\"> window.location = '");
                  htmlString.append(htmlOutputPath);
                  htmlString.append("' ");
                  htmlString.append("</script> ");
                  htmlString.append("</head><body></body></html>");
                  rptErrStr = htmlString.toString();
              }
              // Send reply
              PrintWriter out = resp.getWriter();
              out.println(rptErrStr);
              out.close();
           }
        return;
    }
  }
