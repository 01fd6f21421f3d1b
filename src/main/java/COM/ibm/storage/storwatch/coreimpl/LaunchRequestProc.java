/*
 * Serves the Launch Web Interface request: one branch fills a bean with node groups and service
 * types and hands off to a JSP form, and the other builds a finished HTML page of links to active
 * HTTP and HTTPS services. serviceRequest sets the locale and resource bundle fields first, and
 * the report builders read both, so they work only inside a serviceRequest call. For a report,
 * getReportURL turns the comma-separated ServiceType and NodeGroup parameters into quoted SQL
 * lists and builds a WHERE prefix. It then appends one of two fixed join clauses and renders the
 * rows grouped into tables. Database or template failures become an HTML error panel built from
 * the ErrorPanel.template file.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.io.TextReplacementInputStream;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.ManagementScopeAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Handles a request through serviceRequest and returns a Properties result that names either a JSP
 * to forward to or ready-made HTML content.
 */
public class LaunchRequestProc implements RequestProcessor, DBConst {
    /**
     * Locale of the current request, overwritten at the start of every serviceRequest call and
     * used for bundle lookups and service type labels.
     */
    private Locale loc;
    /**
     * Bundle loaded for loc in serviceRequest; the report builders read their title and column
     * headings from it.
     */
    private ResourceBundle rb;
    /**
     * Also passed as the bundle name to the message writer created in serviceRequest.
     */
    private static final String BUNDLE_NAME = "COM.ibm.storage.storwatch.core.resources.LaunchWebInterface";
    /**
     * Charset used to decode template files in getResultHTMLProperties; it matches the iso-8859-1
     * charset declared in header1.
     */
    public static final String defaultEncoding = "8859_1";
    /**
     * A request or installed locale with this name makes getTemplatePath use the template
     * directory root instead of a language subdirectory.
     */
    private static final String DEFAULT_LOCALE_NAME = "en_US";
    public static final String copyright = "(c) Copyright Example Corporation 1999";

    // HTML Header and style sheets.
    
    private static final String header1 = 
      "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n" +
      "<html>\n" +
      "<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n" +
      "<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\n" +
      "<META http-equiv=\"Expires\" content=\"01/06/1990 00:01 PDT\">&nbsp;\n" +
      "<!-- keeps the page from being cached -->\n" +
      "<META NAME=\"Author\" CONTENT=\"XYZ\">\n" +
      "<META NAME=\"Keywords\" CONTENT=\"StorWatch Core\">\n" +
      "<HEAD>\n";
    
    /**
     * Closes the head that header1 opens, so a title or other head content must be appended
     * between the two.
     */
    private static final String header2 = 
      "<LINK href=\"/StorWatch/styles/sw_Style_borders.css\" rel=\"stylesheet\" "+
        "type=\"text/css\">\n"+
      "</HEAD>\n"+
      "<BODY>\n";

    
    /**
     * Tables for the report when no node group is selected; dbQuery gets these names together with
     * allColumnList and a where clause ending in whereAll.
     */
    private static final Vector allTables = new Vector(3);
    static {
        allTables.addElement("CSRVH");
        allTables.addElement("CNODE");
        // Derived table SRV holds, for each node, service type and port, the highest task
        // sequence. whereAll joins CSRVH back to it on all three, so only the latest record per
        // node, service and port appears. It also orders by service type, which the grouping loop
        // in makeReportAllNodes depends on.
        allTables.addElement("(select I_NODE_ENTITY, C_SERVICE_TYPE, " +
                       "N_PORT,  MAX( I_SCHH_TASK_SEQ) as SEQ from  " +
                       "CSRVH group by (I_NODE_ENTITY, " +
                       "C_SERVICE_TYPE,N_PORT)) as SRV");  

    }

    // SQL is pieced together based on user criteria
    private static final String whereAll = 
        " CSRVH.N_PORT=SRV.N_PORT and " +
        "CSRVH.I_NODE_ENTITY = SRV.I_NODE_ENTITY and " +
        "CSRVH.I_SCHH_TASK_SEQ=SRV.SEQ and "+
        "CNODE.I_NODE_ENTITY=SRV.I_NODE_ENTITY and "+
        "CSRVH.C_SERV_TYPE_STATUS='AC' and "+
        "(CSRVH.C_PROTOCOL='H' or CSRVH.C_PROTOCOL='S') "+ 
        "order by CSRVH.C_SERVICE_TYPE"; 

    /**
     * Order of these columns fixes the element indexes makeReportAllNodes reads from each row: 0
     * service type, 1 host name, 2 IP address, 3 port, 4 version, 5 protocol.
     */
    private static final Vector allColumnList = new Vector(6);
    static {
        allColumnList.addElement("CSRVH.C_SERVICE_TYPE");
        allColumnList.addElement("CNODE.I_NODE_NAME");
        allColumnList.addElement("CNODE.I_IP_ADDR");
        allColumnList.addElement("CSRVH.N_PORT");
        allColumnList.addElement("CSRVH.I_SERVICE_VERSION");
        allColumnList.addElement("CSRVH.C_PROTOCOL");
    }

    /**
     * Tables for the node group report; CNGRH supplies the group, and it is listed only here, so
     * any where prefix naming CNGRH columns must be run with this list.
     */
    private static final Vector nodesTables = new Vector(3);
    static {
        nodesTables.addElement("CSRVH");
        nodesTables.addElement("CNODE");
        nodesTables.addElement("CNGRH");
    }

    /**
     * Both CSRVH and CNGRH are pinned to the newest completed node discovery task. The order by
     * service type and then node group keeps each service and group pair contiguous, which the
     * table breaks in makeReport require.
     */
    private static final String whereSQLNodes =
        "CSRVH.I_SCHH_TASK_SEQ=(select max(I_SCHH_TASK_SEQ) from "+ 
        "CSCHH where C_SCHD_TASK_TYPE='NDT' and C_SCHD_TASK_STATUS='CM') and "+
        "CNGRH.I_SCHH_TASK_SEQ=(select max(I_SCHH_TASK_SEQ) from "+
        "CSCHH where C_SCHD_TASK_TYPE='NDT' and C_SCHD_TASK_STATUS='CM') and "+
        "CNODE.I_NODE_ENTITY=CSRVH.I_NODE_ENTITY and "+
        "CNODE.I_NODE_ENTITY=CNGRH.I_NODE_ENTITY and "+
        "CSRVH.C_SERV_TYPE_STATUS='AC' and "+
        "(CSRVH.C_PROTOCOL='H' or CSRVH.C_PROTOCOL='S') "+
        "order by CSRVH.C_SERVICE_TYPE, CNGRH.I_NODE_GROUP"; 

    /**
     * Row element indexes read by makeReport follow this order: 0 service type, 1 node group, 2
     * host, 3 IP address, 4 port, 5 version, 6 protocol.
     */
    private static final Vector nodesColumnList = new Vector(7);
    static {
        nodesColumnList.addElement("CSRVH.C_SERVICE_TYPE");
        nodesColumnList.addElement("CNGRH.I_NODE_GROUP");
        nodesColumnList.addElement("CNODE.I_NODE_NAME");
        nodesColumnList.addElement("CNODE.I_IP_ADDR");
        nodesColumnList.addElement("CSRVH.N_PORT");
        nodesColumnList.addElement("CSRVH.I_SERVICE_VERSION");
        nodesColumnList.addElement("CSRVH.C_PROTOCOL");
    }
    
    /**
     * Turns a comma-separated list into a quoted SQL list, for example A,B becomes 'A','B';
     * StringTokenizer drops empty pieces, so A,,B gives the same result.
     */
    private String buildParamString(String param) {
        String out;
        
        // An empty or null parameter gives null, which callers treat as no filter.
        if (param == null || param == "") {
            out = null;
        } else { 
            out = "";
            String delim = ",";

            StringTokenizer st = new StringTokenizer(param,delim,false);
        
            while (st.hasMoreTokens()) {
                // Quotes inside a value are doubled so it stays one SQL literal
                out = out + "'" + st.nextToken().replace("'", "''") + "'";
                // The separator is added only between values, so no trailing comma is produced.
                if (st.hasMoreTokens()) {
                    out = out + delim;
                }
            }
        }
        return out;
    }


    /**
     * Builds the WHERE prefix from the quoted lists made by buildParamString. The result always
     * ends in " where " or " and ", so a complete condition must be appended after it. With only a
     * service list 'A', it gives " where CSRVH.C_SERVICE_TYPE in ('A') and ".
     */
    private String buildSQLString(String node, String service) {

        String whereSQL = "";

        // With no node group the prefix touches only CSRVH, which is also in allTables, so
        // makeReportAllNodes can use it; the branches with a group reference CNGRH and need
        // nodesTables.
        if (node == null || node == "") {
            if (service == null || service.length() == 0) {
                whereSQL = " where ";
            } else {
                whereSQL = " where CSRVH.C_SERVICE_TYPE in ("+
                    service+") and ";
            }
        } else {
            if (service == null || service == "") {
                whereSQL = " where CNGRH.I_NODE_GROUP in ("+
                    node+") and ";
            } else {
                whereSQL = " where CNGRH.I_NODE_GROUP in ("+
                    node + ") and " + 
                    "CSRVH.C_SERVICE_TYPE in ("+ service + ") and ";
            }
        }
        return (whereSQL);
        
    }

    
    /**
     * Reads the ServiceType and NodeGroup request parameters, builds the WHERE prefix and chooses
     * the report. A missing parameter defaults to an empty string, so buildParamString turns it
     * into null rather than failing on trim.
     */
    private String getReportURL(Properties params, Context context) {
        String result1 = null;
        String nodeGroup = "";
        String serviceType = null;
        String whereSQL = "";

        serviceType = buildParamString((params.getProperty("ServiceType","").trim()));    
        nodeGroup = buildParamString((params.getProperty("NodeGroup","").trim()));

        whereSQL = buildSQLString(nodeGroup, serviceType);
         
        // With no node group the prefix has no CNGRH condition, so the all-nodes query without
        // CNGRH is used; otherwise makeReport joins CNGRH and groups the tables by node group too.
        if (nodeGroup == null || nodeGroup == "") {
            result1 = makeReportAllNodes(whereSQL, context);
        } else {
            result1 = makeReport(whereSQL, context);
        }

        return(result1);
    }

    
    /**
     * Runs the node group query and renders one heading table and one data table for each service
     * type and node group pair. The data rows link to each service's host and port. On a
     * DBException it returns the error panel HTML instead of a report.
     */
    private String makeReport(String whereSQL, Context context) {

        ManagementScopeAPI msAPI = null;
        String hostLabel = " ", ipaddrLabel = " ",
            portLabel = " ", versionLabel = " ";
        String lastServiceType = "", lastNodeGroup = "", protocol = "";
        Database database = null;
        String reportTitle = " ";
        Vector results = null;               // stores the query result rows
        String nodeGroup = " ";    
        Properties errorProps = new Properties();
        StringBuffer reportBuffer, fullReport;
        
        // The writer is only used by logException if the query fails.
        MessageWriter mw = ((MessagesAPI) APIFactory.
                             getAPI("MessagesAPI")).
                             createMessageWriter(loc, "CORE",
                              "COM.ibm.storage.storwatch.core."+
                                  "resources.ReportGenMessages");

        msAPI = (ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI");

        // Initialize report strings.
        
        reportTitle = rb.getString("LaunchWebInterface.ReportTitle");
        rb.getString(
                    "LaunchWebInterface.ColumnHeading.ServiceType");
        rb.getString(
                    "LaunchWebInterface.ColumnHeading.NodeGroup");
        hostLabel = rb.getString(
                    "LaunchWebInterface.ColumnHeading.HostName");
        ipaddrLabel = rb.getString(
                    "LaunchWebInterface.ColumnHeading.IPAddress2");
        portLabel = rb.getString(
                    "LaunchWebInterface.ColumnHeading.Port");
        versionLabel = rb.getString(
                    "LaunchWebInterface.ColumnHeading.Version2");

        // tableEnd starts empty so the first group opens without closing a table, and it is set to
        // a closing tag once a table has been opened.
        int cursor = 0;
        String hostOut, portOut,ipOut, type, url, urlType,
        tableEnd = "", version = " ", serviceTypeBUI = " ";

        fullReport = new StringBuffer();
        
        Vector row;
        // Prefix first, then the fixed conditions, because the prefix ends with " where " or " and
        // " and needs a condition after it.
        String qstr = whereSQL + whereSQLNodes;
        
        try {
            // The finally block drops the database handle whether the query succeeds or throws.
            database = APIFactory.getDatabase(true);
            results = database.dbQuery(nodesTables,nodesColumnList, qstr);
        } catch (DBException e) {
            logException(e,mw);
            // Builds a HTML error page with the exception
            errorProps = buildErrorPanel(e, context, errorProps);
            // buildErrorPanel returns the template result, whose content is the rendered page; the
            // default text is used only if no content was set.
            return errorProps.getProperty("content", "Java Exception");   
        } finally {
            if (database != null) {
                database.dbDrop();
                database = null;
            }
        }

        // With no matching services, a single row of five empty cells is added and no table
        // headings are written.
        if (results == null || results.size() == 0) {
          // No results found
          fullReport.append("<TR>"+
                            "<TD><BR></TD>"+
                            "<TD><BR></TD>"+
                            "<TD><BR></TD>"+
                            "<TD><BR></TD>"+
                            "<TD><BR></TD>"+
                            "</TR>");            
        } else {
          for (cursor = 0; cursor < results.size(); cursor++) {
            row = (Vector) results.elementAt(cursor); 
            // The service type code is kept for group comparison, and its display label comes from
            // ManagementScopeAPI for the request locale.
            type = row.elementAt(0).toString().trim();
            serviceTypeBUI = msAPI.getBuiLabel(type,loc);
            nodeGroup = row.elementAt(1).toString().trim();
            // Break point sense that new service has been encountered
	    if (!(type.equals(lastServiceType)) |
                !(nodeGroup.equals(lastNodeGroup))) {
                // Start formatting header for new serviceType
                fullReport.append(tableEnd+"<BR>"+
                        "<LEFT><TABLE>\n"+
                        "<TR BGCOLOR=cccccc><TH>Service Type</TH>\n"+
                        "<TD ALIGN=LEFT>"+serviceTypeBUI+"</TD>\n"+
                        "<TH>Node Group</TH>"+

                        "<TD ALIGN=LEFT>"+ nodeGroup + "</TD></TR>\n"+
                        "</TABLE>\n");

                fullReport.append(
                                  "<TABLE BORDER "+
                                  "WIDTH=\"100%\">"+
                                  "<TR BGCOLOR=#6699ff>\n"+
                                  "<TH>"+hostLabel+"</TH>"+
                                  "<TH>"+ipaddrLabel+"</TH>"+
                                  "<TH>"+portLabel+"</TH>"+
                                  "<TH>"+versionLabel+"</TH></TR>\n");
	      // Because the bitwise or evaluates both sides, a change in either the service type or
	      // the node group starts a new pair of tables. For example, rows (X, g1), (X, g2) produce
	      // two table groups.
	      tableEnd="</TABLE><BR>";
	      lastServiceType = type;
	      lastNodeGroup = nodeGroup;
	    }

            // Indexes 2 to 6 follow nodesColumnList, shifted by one from makeReportAllNodes
            // because of the node group column.
            hostOut = row.elementAt(2).toString().trim();
   	    ipOut = row.elementAt(3).toString().trim();
            portOut = row.elementAt(4).toString().trim();
            version = row.elementAt(5).toString().trim();
            protocol = row.elementAt(6).toString().trim();

            // Protocol S gives an https link; any other value, which the where clause limits to H,
            // gives http.
            if (protocol.equals("S")) { 
                urlType = "https";
            } else {
                urlType = "http";
            }

            url = "<TR><TD WIDTH=42%>"+"<a href="+
                "\""+urlType+"://"+hostOut+":"+portOut+"\""+
                " target=\"_blank\">"+hostOut+"</a> "+"</TD>"+
                "<TD WIDTH=21%>"+ipOut+"</TD>"+
                "<TD WIDTH=10%>"+portOut+"</TD>"+
                "<TD WIDTH=26%>"+version+"</TD></TR>\n";
                    
            fullReport.append(url);
	    // The row is emptied once its cells are read, so the row vectors in results cannot be read
	    // again afterward.
	    row.removeAllElements();    
	  }           
        }

        // The page is assembled in order: header1, title, header2 (which closes the head and opens
        // the body), the report heading, then the accumulated tables.
        reportBuffer = new StringBuffer();   // html head, body, header

        // Start building the report.

        reportBuffer.append(header1);
        reportBuffer.append("<TITLE>Launch and Launch</TITLE>\n");
        reportBuffer.append(header2);

        reportBuffer.append("<h2>"+reportTitle+"</h2>\n");

        reportBuffer.append(fullReport.toString());
        // Closes the last data table, which no later group break has closed.
        reportBuffer.append("</TABLE>\n");

        reportBuffer.append("</body>\n</HTML>");

        // Requests a garbage collection after the buffers are built and before the page is
        // returned.
        Runtime.getRuntime().gc();

        return reportBuffer.toString();
    }
    
    /**
     * Same rendering as makeReport, but the query uses the latest record per node, service and
     * port with no node group column. Tables break only when the service type changes, and the row
     * indexes start one position lower.
     */
    private String makeReportAllNodes(String whereSQL, Context context) {

        ManagementScopeAPI msAPI = null;
        String hostLabel = " ", ipaddrLabel = " ",
            portLabel = " ", versionLabel = " ";
        String lastServiceType = "", protocol = "";
        Database database = null;
        String reportTitle = " ";
        Vector results = null;               // stores the query result rows
        Properties errorProps = new Properties();
        StringBuffer reportBuffer, fullReport;
        
        MessageWriter mw = ((MessagesAPI) APIFactory.
                             getAPI("MessagesAPI")).
                             createMessageWriter(loc, "CORE",
                              "COM.ibm.storage.storwatch.core"+
                                  ".resources.ReportGenMessages");
        
        msAPI = (ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI");

        // Initialize report strings.
        
        reportTitle = rb.getString("LaunchWebInterface.ReportTitle");
        rb.getString(
                    "LaunchWebInterface.ColumnHeading.ServiceType");
        rb.getString(
                    "LaunchWebInterface.ColumnHeading.NodeGroup");

        hostLabel = rb.getString(
                    "LaunchWebInterface.ColumnHeading.HostName");
        ipaddrLabel = rb.getString(
                    "LaunchWebInterface.ColumnHeading.IPAddress2");
        portLabel = rb.getString(
                    "LaunchWebInterface.ColumnHeading.Port");
        versionLabel = rb.getString(
                    "LaunchWebInterface.ColumnHeading.Version2");

        int cursor = 0;
        String hostOut, portOut,ipOut, type, 
            url, urlType, version, 
            tableEnd = "", serviceTypeBUI = " ";

        fullReport = new StringBuffer();

        Vector row;
        // The prefix can only filter on service type here, since allTables has no CNGRH.
        String qstr = whereSQL + whereAll;

        try {
            database = APIFactory.getDatabase(true);
            results = database.dbQuery(allTables,allColumnList, qstr);
        } catch (DBException e) {
            logException(e,mw);
            errorProps = buildErrorPanel(e, context, errorProps);
            return errorProps.getProperty("content", "Java Exception");   
        } finally {
            if (database != null) {
                database.dbDrop();
                database = null;
            }
        }

        // An empty result still yields a page with the title and a single row of empty cells.
        if (results == null || results.size() == 0) {
          // No results found
          fullReport.append("<TR>"+
                            "<TD><BR></TD>"+
                            "<TD><BR></TD>"+
                            "<TD><BR></TD>"+
                            "<TD><BR></TD>"+
                            "<TD><BR></TD>"+
                            "</TR>");      
        } else {
          for (cursor = 0; cursor < results.size(); cursor++) {
            row = (Vector) results.elementAt(cursor); 
            // Grouping relies on whereAll ordering rows by service type; unsorted rows would
            // repeat a service's heading table each time its type reappeared.
            type = row.elementAt(0).toString().trim();

            serviceTypeBUI = msAPI.getBuiLabel(type,loc);
            // Break point sense that new service has been encountered
	    if (!(type.equals(lastServiceType))) {
                // Start formatting header for new serviceType
	        fullReport.append(tableEnd+"<BR>"+
				 "<LEFT><TABLE>\n"+
				 "<TR BGCOLOR=cccccc><TH>Service Type</TH>\n"+
				 "<TD ALIGN=LEFT>"+serviceTypeBUI+"</TD></TR>\n"+

				 "</TABLE>\n");
                fullReport.append("<TABLE BORDER "+
                                  "WIDTH=\"100%\">"+
                                  "<TR BGCOLOR=#6699ff>\n"+
                                  "<TH>"+hostLabel+"</TH>"+
                                  "<TH>"+ipaddrLabel+"</TH>"+
                                  "<TH>"+portLabel+"</TH>"+
                                  "<TH>"+versionLabel+"</TH ></TR>\n");
	      tableEnd="</TABLE><BR>";
	      lastServiceType = type;
	    }
	      
	    // Indexes 1 to 5 follow allColumnList: host, IP address, port, version, protocol.
	    hostOut = row.elementAt(1).toString().trim();
            
  	    ipOut = row.elementAt(2).toString().trim();
            portOut = row.elementAt(3).toString().trim();
            version = row.elementAt(4).toString().trim();
            protocol = row.elementAt(5).toString().trim();

            if (protocol.equals("S")) {
                urlType = "https";
            } else {
                urlType = "http";
            }

            url = "<TR><TD WIDTH=42%"+" NOWRAP>"+"<a href="+
                "\""+urlType+"://"+hostOut+":"+portOut+"\""+
                " target=\"_blank\">"+hostOut+"</a> "+"</TD>"+
                "<TD WIDTH=21%>"+ipOut+"</TD>"+
                "<TD WIDTH=10%>"+portOut+"</TD>"+
                "<TD WIDTH= 26%>"+version+"</TD></TR>\n";
                    
            fullReport.append(url);
	    row.removeAllElements();  
	  }           
        }

        reportBuffer = new StringBuffer();   // html head, body, header

        // Start building the report.

        reportBuffer.append(header1);
        reportBuffer.append("<TITLE>Launch and Launch</TITLE>\n");
        reportBuffer.append(header2);

        reportBuffer.append("<h2>"+reportTitle+"</h2>\n");

        reportBuffer.append(fullReport.toString());
        reportBuffer.append("</TABLE>\n");

        reportBuffer.append("</body>\n</HTML>");

        Runtime.getRuntime().gc();

        return reportBuffer.toString();
    }
    
    /**
     * Renders ErrorPanel.template with the exception text plus stack trace as html.errmsg. The
     * message and severity are copied from props, with the defaults Java Exception and 4 when
     * props lacks them. The callers here pass empty or not yet filled Properties, so the defaults
     * apply.
     */
    public Properties buildErrorPanel(Exception e, Context context, Properties props) {
        Properties errorProps = new Properties();
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            PrintWriter stdErr = new PrintWriter(byteStream);
            
            // The stack trace goes to an in-memory stream, and the writer is flushed before the
            // bytes are read.
            e.printStackTrace(stdErr);
            stdErr.flush();
            byteStream.close();
            // Converts the bytes with the platform default charset.
            String errBuffer = new String(byteStream.toByteArray());
            
            errorProps.put( "html.errmsg",(e.toString() + "\n" + errBuffer));
        } catch (IOException ioe) {
            errorProps.put("html.errmsg", e.toString());
        }   
        
        // Taken from the caller's props, not from the exception, so the panel's message does not
        // depend on the exception type.
        String msg = props.getProperty("message", "Java Exception");
        String sev = props.getProperty("severity", "4");
        errorProps.put( "message",msg);
        errorProps.put( "severity",sev);
        
        // The returned Properties carries content, status and contentType and replaces whatever
        // the caller was building.
        return getResultHTMLProperties("ErrorPanel.template", errorProps,context);
    }
    /**
    * Gets an input stream for the result HTML page, replaces variables in
    * the template with the values in <I>props</I> and returns the result
    * as a properties object.
    */
    public static Properties getResultHTMLProperties( String templateName,
            Properties props, Context context)
        {
            Properties out = new Properties();
            // The template file is chosen for the request's locale through getTemplatePath.
            String templatePath = getTemplatePath(templateName, context.getBUILocale());
            try {
            // TextReplacementInputStream substitutes the values from props into the template while
            // reading it as ISO-8859-1, and the whole result is stored as the page content.
            out.put("content",
            (new TextReplacementInputStream(
                new FileInputStream(templatePath),
                props, defaultEncoding)).readAsString());
            out.put("status", Integer.toString(HttpURLConnection.HTTP_OK));
            } catch( FileNotFoundException e ) {
                // FileNotFoundException is caught before IOException because it is a subclass;
                // both set status 500 and an inline HTML message naming the path.
                out.put( "content", fileNotFoundError(templatePath,e,context));
                out.put( "status", Integer.toString(HttpURLConnection.HTTP_INTERNAL_ERROR));
            } catch( IOException e ) {
                out.put( "content", fileIOException(templatePath,e,context));
                out.put( "status", Integer.toString(HttpURLConnection.HTTP_INTERNAL_ERROR));
            }
            // Content type is set on every path, success or failure.
            out.put("contentType", "text/html");
            return out;
        }
        
        
        /**
         * Picks the most specific template directory that holds the file. For example, de_DE tries
         * de_DE, then de, then the installed locale's directory, and finally the root. en_US and
         * an empty locale go straight to the root.
         */
        private static String getTemplatePath(String templateName, Locale locale) {
            String separator = System.getProperty("file.separator");
            
            PathNameAPI winterPathName = (PathNameAPI)APIFactory.getAPI("PathNameAPI");
            String templateDir = winterPathName.getTemplatePath("Vsx");
            String lang = locale.toString();
            boolean found = false;
            
            
            if( lang.equals(DEFAULT_LOCALE_NAME) ) {
                lang = "";
            } else {
                // Each pass tests one candidate directory and, if the file is missing, trims the
                // last underscore part of lang.
                while(lang.length() > 0 && !found) {
                    String path = templateDir + separator + lang + separator + templateName;
                    File f = new File(path);
                    try {
                        if( f.exists() ) {
                            found = true;
                            // continue with found set ends the loop and leaves lang as the
                            // matching directory name.
                            continue;
                        }
                    } catch( Exception e ) {
                        e.printStackTrace();
                    }
                    // No underscore means every form of the requested locale has been tried.
                    int i = lang.lastIndexOf("_");
                    if( i == -1 ) {
                        // The installed locale is tried only as a whole name, without trimming; if
                        // it is en_US, equals the requested locale, or lacks the file, the root
                        // directory is used.
                        String locName = APIFactory.getInstalledLocale().toString();
                        if( locName.equals(DEFAULT_LOCALE_NAME) || locName.equals(
                                            locale.toString()) ) {
                            lang = "";
                        } else {
                            lang = locName;
                            path = templateDir + separator + lang + separator + templateName;
                            f = new File(path);
                            try {
                                if( !f.exists() ) {
                                    lang = "";
                                }
                            } catch( Exception e ) {
                                e.printStackTrace();
                                lang = "";
                            }
                        }
                        // Set on every branch here, so the loop always ends after the fallback
                        // step.
                        found = true;
                    } else {
                        lang = lang.substring(0,i);
                    }
                }
            }
            String templatePath;
            // An empty lang means the template sits directly in the template directory.
            if( lang.length() == 0 ) {
                templatePath = templateDir + separator + templateName;
            } else {
                templatePath = templateDir + separator + lang + separator +
                               templateName;
            }
            return templatePath;
        }

    /**
     * Logs the exception between trace entry and exit records on the given writer.
     */
    public final static void logException(Exception e, MessageWriter mw) {
        mw.traceEntry("COM.ibm.storage.storwatch.coreimpl.LaunchRequestProc.logException");

        mw.writeException(e);
        
        mw.traceExit("COM.ibm.storage.storwatch.coreimpl.LaunchRequestProc.logException");
    }
    
    /**
     * Builds an inline HTML error page with the localized I/O error text, formatted with the
     * template path as argument 0, followed by the exception text.
     */
    private static String fileIOException(String templatePath, Exception e, Context context) {

        String message = 
            MessageFormat.format(ResourceBundle.getBundle(BUNDLE_NAME, context.getBUILocale())
                                 .getString("LaunchRequestProc.gotIOException"), templatePath);
        String out = "<HTML>" +
               "<HEAD><TITLE>LaunchRequestProc.internalServletError</TITLE></HEAD>\n"
               + "<BODY><H1>LaunchRequestProc.internalServletError</H1>\n"
               + "<p>" + message + "<br>\n" + 
               e.toString()+"\n"+
               "</BODY></HTML>";
        return out;
    }
    
    /**
     * Same page layout as fileIOException, but the localized text reports that the template file
     * was not found.
     */
    private static String fileNotFoundError(String templatePath, Exception e, Context context) {
        String message = 
            MessageFormat.format(ResourceBundle.getBundle(BUNDLE_NAME, context.getBUILocale())
                                 .getString("LaunchRequestProc.couldNotFindFile"), templatePath);
        String out =  "<HTML>" +
                      "<HEAD><TITLE>LaunchRequestProc.internalServletError</TITLE></HEAD>\n"
                      + "<BODY><H1>LaunchRequestProc.internalServletError</H1>\n"
                      + "<p>" + message + "<br>\n" +
                      e.toString()+"\n"+
                      "</BODY></HTML>";
        return out;
    }
    
    // RequestProcessor method to take requests and fill in the Java
    // Bean with info that will be placed in the JSP, or to build a
    // report when the view action is requested.
    public Properties serviceRequest( Context context, Properties params ) {

        // loc and rb must be set before the report builders run, because both read these fields.
        loc = context.getBUILocale();
        String action = "";
        
        // Get resource bundle, get messages and initialize strings.
        
        MessageWriter mw = ((MessagesAPI) APIFactory.
                             getAPI("MessagesAPI")).
                             createMessageWriter(loc, "CORE", BUNDLE_NAME);

        // Loaded for the request locale; the action name itself is compared with a string from
        // this bundle, so the View action value depends on the locale.
        rb = ResourceBundle.getBundle(BUNDLE_NAME, loc);
        Properties out = new Properties();

        LaunchBean lb = new LaunchBean();

        // A missing action becomes an empty string, which never matches View and so shows the
        // selection form.
        action = params.getProperty("action","").trim();
        
        // Any action other than the localized View value builds the selection form from the latest
        // completed node discovery task.
        if (!action.equals(rb.getString("LaunchWebInterface.Action.View"))) {
            Database db = null;
            Vector selection = new Vector(1);
            
            Vector values = new Vector(1);
            // The same clause serves both the group query and the service query, so both lists
            // come from the same latest completed node discovery task.
            String whereClause = "WHERE I_SCHH_TASK_SEQ=(SELECT max("+
                                 "I_SCHH_TASK_SEQ"+
                                 ") from "+
                                 "CSCHH WHERE "+
                                 "C_SCHD_TASK_TYPE='NDT'"+
                                 " AND "+
                                 "C_SCHD_TASK_STATUS='CM')";
            try {
                db = APIFactory.getDatabase(false);
                
                // Query for groups
                selection.addElement("CNGRH");
                values.addElement("I_NODE_GROUP");
                
                // Each returned row is a vector whose first element is the I_NODE_GROUP value,
                // read below as a String and trimmed.
                Vector groupRows = db.dbDQuery(selection,values,whereClause);

                // The array is sized to the row count, so an empty result gives a zero-length
                // array, which the later checks use to choose a message.
                String[] groupParam= new String[groupRows.size()];
                
                if (groupRows.isEmpty()) {
                    // Don't put any choices up.
                    
                } else {
                    for (int i = 0; i < groupRows.size(); i++) {
                        groupParam[i] =
                            ((String)((Vector) groupRows.elementAt(i)).firstElement()).trim();
                    }    
                }
                
                // Clean up for next query
                selection.removeAllElements();
                values.removeAllElements();
                
                selection.addElement("CSRVH");
                values.addElement("C_SERVICE_TYPE");
                
                Vector serviceRows = db.dbDQuery(selection,values,whereClause);

                String[] serviceParam= new String[serviceRows.size()];
                
                if (serviceRows.isEmpty()) {
                    // Don't put any choices up.
                } else {
                    for (int i = 0; i < serviceRows.size(); i++) {
                        serviceParam[i] =
                            ((String)((Vector) serviceRows.elementAt(i)).firstElement()).trim();
                    }    
                }

                // Map the service type codes to their display labels.
                ManagementScopeAPI msAPI = (ManagementScopeAPI) APIFactory.getAPI("ManagementScopeAPI");
                
                // The labels are parallel to serviceParam by index, so the bean's display labels
                // and codes line up position for position.
                String[] serviceParamBUI = new String[serviceParam.length];
                for (int i = 0; i < serviceParamBUI.length; ++i) {
                    serviceParamBUI[i] = msAPI.getBuiLabel(serviceParam[i].trim(), loc);
                }

                lb.setNodeGroup(groupParam);
                lb.setServiceType(serviceParamBUI);
                lb.setServiceTypeCode(serviceParam);


                // See if user is authorized for Launch Web Interface
                if (context.hasAuth("LW")){
                    context.setAttr("hasAuth","true");
        
                    // Only one informational message is set: a missing service list takes
                    // precedence over a missing node group list.
                    if (serviceParamBUI.length == 0) {
                        context.setAttr("message",
                                        rb.getString(
                                            "LaunchWebInterface.NoServiceType"));
                        context.setAttr(
                                        "severity",
                                        "1"
                                        );
                    } else if (groupParam.length == 0){
                        context.setAttr("message",
                                        rb.getString(
                                            "LaunchWebInterface.NoNodeGroup"));
                        context.setAttr(
                                        "severity",
                                        "1"
                                        );
                    }
                } else {
                    context.setAttr("message",
                                    mw.format("LaunchWebInterface.NotAuthorized",
                                              new Object[] {" '"+context.
                                                            getUserid().trim()+"'"}));
                    context.setAttr(
                                    "severity",
                                    "3"
                                    );
        
                }
     
                // The bean and JSP name are set on every path through the try, including the
                // unauthorized one.
                context.setAttr("launchBean",lb);
                out.put( "JSPname", "/StorWatch/Apps/Core/"+
                         "template/launch.jsp" );
            } catch (DBException e) {
                e.printStackTrace(System.err);
                mw.writeException(e);
                // Replaces out, so an error panel is returned instead of the JSP name; out is
                // still empty at this point, so the panel uses its default message and severity.
                out = buildErrorPanel(e, context, out);
            } finally {
                if (db != null) {
                    db.dbDrop();
                    db = null;
                }
            }
        } else if (params.getProperty("action").trim().
                   equals(rb.getString("LaunchWebInterface.Action.View"))) {
            // put up a report
            
            String output = getReportURL(params, context);
    
            // A null report shows the form again with a severity 3 failure message; the bean here
            // is new and its lists are not filled in.
            if (output == null) {
                context.setAttr("message",
                                rb.getString(
                                     "LaunchWebInterface.ReportGen.Fail"));

                context.setAttr(
                                 "severity",
                                "3"
                                 );
                context.setAttr("launchBean",lb);
                out.put( "JSPname", "/StorWatch/Apps/Core/"+
                         "template/launch.jsp" );
            } else {
                // A finished report is returned directly as HTML content with status 200, skipping
                // the JSP.
                out.put("content", output);
                out.put("contentType", "text/html");
                out.put("status", "200");
            }
        } 

        return out;
    }
}
