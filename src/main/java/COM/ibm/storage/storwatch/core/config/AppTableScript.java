/*
 * Runs a database script for one installed application and shows the outcome on a results page.
 * The application comes from the request parameter "subject" and the script from "script". service
 * gets a pooled connection and calls validateParms, which finds the application among the
 * installed ones and loads its script table into fields. executeScript then runs that table
 * through DatabaseUtil, also applies comment bundles for "init" and "migrate", and calls setRecord
 * to store a status in the config record "db.<app>". These methods share state through fields, so
 * validateParms must run first; SingleThreadModel keeps a request from seeing another's fields.
 */
package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sun.servlet.http.HttpRequest;
import sun.servlet.http.HttpResponse;

/**
   Executes the app-specific table scripts
*/

public class AppTableScript extends HttpServlet implements SingleThreadModel {
      
    /**
     * Reloaded by init(req) at the start of every service call.
     */
    ResourceBundle bundle;
    ApplicationDescriptor app;
    /**
     * Set by validateParms and stays null when the application's install properties name no
     * "storwatch.application.dbscript".
     */
    Properties scriptTable;
    String scriptNm;
    String appNm;
    
    public static final String copyright =
    "(c) Copyright Example Vendor 1999";

	/**
	 * Run the script selected by url parameter 'script'
	 * against the database.
	 */
    public boolean executeScript(PrintWriter out, HttpServiceRequest request, IBMJdbcConn dbConn) throws Exception {
        // Get properties from configuration file
        Properties props = PropertiesLoader.getProps(request);

        //Get the database type
    	String dbType = props.getProperty("core.dbType","db2");        
    
        // If executeComments below throws, setRecord is skipped and no status is stored for this
        // run.
        boolean ok = DatabaseUtil.executeScript(scriptNm, scriptTable, out, dbType, dbConn, request);
        
        // For init and migrate, also add app-specific comments from the app bundle
        if (scriptNm.equals("init") || scriptNm.equals("migrate")) {
            // Get locale
            String locStr = props.getProperty("core.locale", java.util.Locale.getDefault().toString());
            // locStr falls back to the JVM default locale string, such as "en_US", which
            // getLocaleFromString splits on '_'.
            executeComments(out, request, dbConn, locStr);        
        }
        
        // Update config table with status
        setRecord(ok, dbConn);
        // Only the script result is returned; the comments step never changes it.
        return ok;
    }

	/**
	 * Does nothing when install.properties is absent or names no
	 * "storwatch.application.dbcommentbundle"; otherwise it loads that bundle for the locale from
	 * the application's classes directory.
	 */
	public void executeComments(PrintWriter out, HttpServiceRequest request, IBMJdbcConn dbConn, String locStr) throws Exception
	{
		String bundleName=null;
		
		// Determine the locale
		Locale locale = ApplicationEnumerator.getLocaleFromString(locStr);
	
		// Get the install properties
        String appPath = ((HttpRequest) request).getRealPath("/StorWatch/Apps/"+appNm.trim()+'/');
        File dir = new File(appPath);
        File instProps = new File(dir, "install.properties");
        if (instProps.exists()) {
            Properties iprops = new Properties();
            FileInputStream fis = new FileInputStream(instProps);
            try {
                iprops.load(fis);
            } finally {
                fis.close();
            }

            // Load the comment bundle 
            ApplicationClassLoader cl = ApplicationClassLoader.getLoader(new File(dir, "classes") );
            bundleName = iprops.getProperty("storwatch.application.dbcommentbundle");        
            if (bundleName != null && !bundleName.equals("") ) {				
				// getBundle tries the given locale, then the default locale and the base name, and
				// throws MissingResourceException if all fail; service's catch reports it.
				ResourceBundle rb = cl.getBundle( bundleName, locale);  

				// Now do the actual work
				DatabaseUtil.executeComments(rb, out, dbConn, request);
            }
        }
    }    
    
    /**
     * An overload taking a request, not the servlet init(ServletConfig); service calls it on every
     * request.
     */
    public void init(HttpServletRequest req) {
        bundle = CoreBundle.getBundle(
            "COM.ibm.storage.storwatch.core.jspresources.ConfigResources", req);
    }

    public void service(HttpServletRequest opreq, HttpServletResponse opres) throws ServletException, IOException {
        
        // Must come first, because the catch block below also reads bundle.
        init(opreq);
        
        HttpServiceRequest req = (HttpServiceRequest)opreq;
        HttpServiceResponse res = (HttpServiceResponse)opres;

        ((HttpResponse) res).setHeader("pragma", "No-cache");
        ((HttpResponse) res).setHeader("Cache-Control", "no-cache");
        ((HttpResponse) res).setDateHeader("Expires", 0);
            
        // Stays null if getConnection fails, so finally releases only a connection it got.
        IBMJdbcConn dbConn = null;
        // Script output is buffered here and handed to the JSP as "results", not written to the
        // response.
        StringWriter sw = new StringWriter();
        PrintWriter swout = new PrintWriter(sw);

        // Now get a database connection
        try {        
            dbConn = DatabaseUtil.getConnection(req);
            // These locals hide the fields of the same names; validateParms copies them into the
            // fields.
            String appNm = PropertiesLoader.getFirstParameter(req, "subject");
            String scriptNm = PropertiesLoader.getFirstParameter(req, "script");

            // On false, validateParms has already set "message" and severity "3"; no "summary" is
            // set.
            if (validateParms(req, dbConn, appNm, scriptNm)) {

                if (executeScript(swout, req, dbConn)) {
                    req.setAttribute("summary", 
               MessageFormat.format(bundle.getString("config.appdbsetupresults.successSummary"),scriptNm));
                    req.setAttribute("message", bundle.getString("config.dbsetupresults.success"));
                    // Severity "1" means success, "2" script errors, and "3" a validation failure
                    // or exception.
                    req.setAttribute("severity", "1");
                } else { // errors
                    req.setAttribute("summary", 
               MessageFormat.format(bundle.getString("config.appdbsetupresults.failureSummary"),scriptNm));
                    req.setAttribute("message", bundle.getString("config.dbsetupresults.errors"));
                    req.setAttribute("severity", "2");
                }
            } 
        } catch (Exception ex) {
            // Also catches the RuntimeException that setRecord throws when the status write fails.
            ex.printStackTrace(System.err);
            String msgFmt = bundle.getString("config.apps.exception");
            String msg = ex.getMessage();
            req.setAttribute("message", MessageFormat.format(msgFmt, new Object[] {msg}));
            req.setAttribute("severity", "3");
        } finally {
        
            // Release connection to local DB
            if (dbConn != null) {
                try {
                    // A failed release is ignored so the results page is still shown.
                    dbConn.releaseIBMConnection();
                } catch (Exception ex) {                    
                }
            }
            
        }
        
        // Closing flushes the writer before the buffer is read.
        swout.close();
        
        // Reflect any <script> errors back to the user
        String out = sw.toString();
        req.setAttribute("results", out);
        // Reached on every path, including validation failure and exception.
        res.callPage("/StorWatchConfig/appScriptResults.jsp", req); 
    }

	// Change the setup record for the specified app
	public void setRecord(boolean bool, IBMJdbcConn dbConn) {
        // The code is TAB_CREATE after a successful "init", TAB_DESTROY after a successful
        // "cleanup", TAB_NOACTION after any other successful script, and TAB_ERROR on failure.
        String msg;
        if (bool) {
            if (scriptNm.equals("init")) {
                msg = ApplicationDescriptor.TAB_CREATE;
            } else {
                if (scriptNm.equals("cleanup")) {
                    msg = ApplicationDescriptor.TAB_DESTROY;
                } else {
                    msg = ApplicationDescriptor.TAB_NOACTION;
                }
	        }
        } else {
            msg = ApplicationDescriptor.TAB_ERROR;
        } 

        Date date= new Date();
        // The stored value is the code, a space and the timestamp; ApplicationEnumerator reads the
        // first token back as _tableAction and parses the next as _tableDate.
        msg = msg+" "+ApplicationDescriptor.sdf.format(date);            

        try {
	        Connection con = dbConn.getJdbcConnection();        
            // The key "db."+appNm matches the one ApplicationEnumerator reads.
            DatabaseUtil.setConfigRecord(new DatabaseConnection(con), "db."+appNm, msg);
        } catch (DataException e) {
	        if (e.getSQLException() != null) {
		        System.err.println(e.getSQLException().getMessage());
            }
            e.printStackTrace(System.err);
            // The DataException is rethrown unchecked, so executeScript does not return and
            // service's catch reports the message.
            throw new RuntimeException(e.getMessage());
        }   
    }

    /**
     * Checks "script" before "subject", and resets app and scriptTable so values from an earlier
     * request cannot carry over.
     */
    public boolean validateParms(HttpServiceRequest req, IBMJdbcConn dbConn, String apn, String scn) throws IOException, DataException
    {
        // Make sure we have all the parameters we need
        scriptNm = scn;
        appNm = apn;
        boolean retval = true;
        app = null;
        scriptTable = null;
        
        // A blank-only value counts as missing, but a non-blank one is kept untrimmed.
        if (scriptNm == null || scriptNm.trim().length() < 1) {
            req.setAttribute("message", bundle.getString("config.apps.scriptMissing"));
            req.setAttribute("severity", "3");
            retval = false;
        } else if (appNm == null || appNm.trim().length() < 1) {
            req.setAttribute("message", bundle.getString("config.apps.missingAppName"));
            req.setAttribute("severity", "3");
            retval = false;
        } else {
            // Find app-specific info in "StorWatch/Apps"
            String appPath = ((HttpRequest) req).getRealPath("/StorWatch/Apps");
            File f = new File(appPath);

			Connection con = dbConn.getJdbcConnection();        
	        // Core is not included here
            Enumeration e = new ApplicationEnumerator(f, null, new DatabaseConnection(con), false);
            while (e.hasMoreElements()) {
                ApplicationDescriptor tmpapp = (ApplicationDescriptor)e.nextElement();
                // The match is exact and case-sensitive, so a name with surrounding spaces is
                // reported as not installed.
                if (tmpapp._appShortName.equals(appNm)) {
                    app = tmpapp;
                    break;
                }
            }
            
            if (app == null) {
                req.setAttribute("message", 
                      MessageFormat.format(bundle.getString("config.apps.appNotInstalled"), new Object[] { appNm }));
                req.setAttribute("severity", "3");            
                retval = false;
            } else {
            
                // Load this app's script table
                if (app._instProps != null) {
                    // Without this property the method still returns true, with scriptTable left
                    // null.
                    String dbScript = app._instProps.getProperty("storwatch.application.dbscript");
                    if (dbScript != null) {
                        String scriptPath = ((HttpRequest) req).getRealPath("/StorWatch/Apps/"+appNm+"/"+dbScript);
                        File scriptFile = new File(scriptPath);
	                    // A missing script file throws FileNotFoundException, which service's
	                    // catch reports.
	                    FileInputStream is = new FileInputStream(scriptFile);
                        scriptTable = new Properties();
                        try {
                            scriptTable.load(is);
                        } finally {
			                is.close();
                        }
                    }                        
                }
            }
        }
        
        return retval;
        
    }

}
