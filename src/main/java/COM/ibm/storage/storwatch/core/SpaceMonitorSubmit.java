package COM.ibm.storage.storwatch.core;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;

import com.ibm.db.DataException;
import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Space Monitor servlet writes database monitor threshold information to the 
 * database. 
 * After validating the threshold values and issuing the update, the servlet
 * calls back to the monitorDatabase.jsp page, setting an error message and
 * severity when validation or the update fails.
 */
public class SpaceMonitorSubmit extends HttpServlet implements SingleThreadModel
{
  String pspace_cp; // input from jsp CP value
  String pspace_wp; // input from jsp WP value
  String pspace_cm; // input from jsp CM
  String pspace_wm; // input from jsp WM
  String pEmsg; // value check error message

/**
 * Sole Constructor
 */

  public SpaceMonitorSubmit () {}

  SpaceMonitorList spaceList;
  ResourceBundle   rb;

  public static final String copyright = "(c) Copyright Example Vendor 2000";

  /** Returns the value of an HTML parm allocated as a String.
   * The default value is returned if the parm was not directly supplied as input.
   * @param req There is no default.
   * @param name <code>name</code> The name of the parm to be retrieved.
   * @param def The default return value in the event that the parm has no value.
   */
  public static String getParm (HttpServletRequest req, String name, String def) {
    String ret = def;
    String tmp[] = req.getParameterValues(name);
	if (tmp != null && tmp.length > 0 && tmp[0] != null)
	  ret = tmp[0].trim();
    return ret;
  }

  public void service(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException {

	// load up our page resources
	rb =
		CoreBundle.getBundle(
			"COM.ibm.storage.storwatch.core.jspresources.MonitorDatabase",
			req);

	HttpServiceRequest hreq = (HttpServiceRequest) req;
	HttpServiceResponse hres = (HttpServiceResponse) res;
	// make sure no caching takes place.
	hres.setHeader("pragma", "No-cache");
	hres.setHeader("Cache-Control", "no-cache");
	hres.setDateHeader("Expires", 0);
	try {
	  spaceList = new SpaceMonitorList();
	  spaceList.init();

	  String test_err = spaceList.getErrMessageTheshold();
	  long initsize = spaceList.getDatabaseSize();
	  
	  if (test_err == "ok" && initsize != -1) {
	    boolean stat = validateParms(hreq); // Checks threshold values
	    if (stat)
          writeKey(hreq); // writes values to db
        else {
	      hreq.setAttribute("message",pEmsg);
          hreq.setAttribute("severity","3");
        }
	  }
	}  catch(DataException e)  {
	    String msg = "";
		String tempMessageFormat = rb.getString("spaceMonitor.exception");
		msg = e.getMessage();
		
		if (e.getSQLException() != null)
			msg = msg + " " + e.getSQLException().getMessage();
		hreq.setAttribute(
			"message",
			MessageFormat.format(tempMessageFormat, new String[]{msg}));
        hreq.setAttribute("severity","3");
	}	catch(DBException e)  {
	    String msg = e.getMessage();
        System.err.println("Exception error: " + msg);
		hreq.setAttribute(
			"message",
			MessageFormat.format(rb.getString("spaceMonitor.exception"), new String[]{msg}));
        hreq.setAttribute("severity","3");
	}
 	hres.callPage("/StorWatch/Apps/Core/template/monitorDatabase.jsp", hreq);
  }

/**
 * Validates the threshold values. A failure occurs if a value is blank or not
 * a number, if the critical space value is below 20, if the warning percentage
 * exceeds the critical percentage, or if the warning space value is less than
 * the critical space value.
 *
 * @throws DataException There is no default.
 * @return boolean
 * */ 
  public boolean validateParms(HttpServletRequest req)
		throws DataException {
    boolean b = false;        // Return value is set to false unless validation passes

    pspace_cp   = getParm (req, "criticalp", "");
    pspace_wp   = getParm (req, "warningp", "");
    pspace_cm   = getParm (req, "criticalm", "");
    pspace_wm   = getParm (req, "warningm", "");
    pEmsg = "";
    if( pspace_cp == null) pspace_cp = "";
    if( pspace_wp == null) pspace_wp = "";
    if( pspace_cm == null) pspace_cm = "";
    if( pspace_wm == null) pspace_wm = "";

    pspace_cp = pspace_cp.trim();
    pspace_wp = pspace_wp.trim();
    pspace_cm = pspace_cm.trim();
    pspace_wm = pspace_wm.trim();

	// Verify that wp, wm, cp and cm are not blank, all are needed

	if (pspace_wp.length() == 0) {
		pEmsg =
				MessageFormat.format(
				rb.getString("spaceMonitor.notBlank"),
				new String[] {
					rb.getString("spaceMonitor.space_wp"),
					"" });
		return b;
    }
	if (pspace_wm.length() == 0) {
		pEmsg =
				MessageFormat.format(
				rb.getString("spaceMonitor.notBlank"),
				new String[] {
					rb.getString("spaceMonitor.space_wm"),
					"" });
		return b;
    }
	if (pspace_cp.length() == 0) {
		pEmsg =
				MessageFormat.format(
				rb.getString("spaceMonitor.notBlank"),
				new String[] {
					rb.getString("spaceMonitor.space_cp"),
					"" });
		return b;
    }
	if (pspace_cm.length() == 0) {
		pEmsg =
				MessageFormat.format(
				rb.getString("spaceMonitor.notBlank"),
				new String[] {
					rb.getString("spaceMonitor.space_cm"),
					"" });
		return b;
    }
    String tz = "";
    for (int i = 0; i < pspace_cm.length(); i++) {
      if (!Character.isDigit(pspace_cm.charAt(i))) {
        tz = " '" + pspace_cm + "' ";
 	    pEmsg = MessageFormat.format(rb.getString("spaceMonitor.invalnum"), new
   	      String[] {tz, rb.getString("spaceMonitor.space_cm")});
	    return b;
      }
    }

    tz = "";
    for (int i = 0; i < pspace_wm.length(); i++) {
      if (!Character.isDigit(pspace_wm.charAt(i))) {
        tz = " '" + pspace_wm + "' ";
	    pEmsg = MessageFormat.format(rb.getString("spaceMonitor.invalnum"), new
   	      String[] {tz, rb.getString("spaceMonitor.space_wm")});
	    return b;
      }
    }

    tz = "";
    for (int i = 0; i < pspace_cp.length(); i++) {
      if (!Character.isDigit(pspace_cp.charAt(i))) {
        tz = " '" + pspace_cp + "' ";
	    pEmsg = MessageFormat.format(rb.getString("spaceMonitor.invalnum"), new
   	      String[] {tz, rb.getString("spaceMonitor.space_cp")});
	    return b;
      }
    }

    tz = "";
    for (int i = 0; i < pspace_wp.length(); i++) {
      if (!Character.isDigit(pspace_wp.charAt(i))) {
        tz = " '" + pspace_wp + "' ";
	  pEmsg = MessageFormat.format(rb.getString("spaceMonitor.invalnum"), new
	    String[] {tz, rb.getString("spaceMonitor.space_wp")});
	    return b;
      }
    }

    int _wp, _cp, _wm, _cm;
    String key = "spaceMonitor.space_wp";
    tz = pspace_wp;
    try {
      _wp = Integer.valueOf(pspace_wp).intValue();
      key = "spaceMonitor.space_cp";
      tz = pspace_cp;
      _cp = Integer.valueOf(pspace_cp).intValue();
      key = "spaceMonitor.space_wm";
      tz = pspace_wm;
      _wm = Integer.valueOf(pspace_wm).intValue();
      key = "spaceMonitor.space_cm";
      tz = pspace_cm;
      _cm = Integer.valueOf(pspace_cm).intValue();
    } catch (NumberFormatException e) {
      pEmsg = MessageFormat.format(rb.getString("spaceMonitor.invalnum"), new
        String[] {" '" + tz + "' ", rb.getString(key)});
      return b;
    }

   if (_cm < 20) {
   		pEmsg = rb.getString("spaceMonitor.reserve");
   		return b;
   }
    if (_wp > _cp) {
	  pEmsg = MessageFormat.format(rb.getString("spaceMonitor.greater"),
	    new String[] {rb.getString("spaceMonitor.wp") + " ",
		  rb.getString("spaceMonitor.cp")});
		return b;
    }

    if (_wm < _cm) {
	  pEmsg = MessageFormat.format(rb.getString("spaceMonitor.lesser"),
	    new String[] {rb.getString("spaceMonitor.wm") + " ",
		  rb.getString("spaceMonitor.cm")});
	return b;
    }
	b = true;
    return b;
  }

/**
 * Performs an SQL Update of database monitor threshold values.
 *
 * @throws DataException.  There is no default.
 * @return int
 */
  public int writeKey(HttpServletRequest req)
		throws DataException {
	int ovr = -1;
	spaceList = new SpaceMonitorList();
    ovr = spaceList.update(pspace_cp, pspace_wp,
						   pspace_cm, pspace_wm, req);

    return ovr;
  }

}
