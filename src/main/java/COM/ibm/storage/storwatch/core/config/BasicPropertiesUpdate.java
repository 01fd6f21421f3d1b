package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;
import COM.ibm.storage.util.EncryptedProperties;

import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sun.servlet.http.HttpRequest;
import sun.servlet.http.HttpResponse;

/**
 * <code>BasicPropertiesUpdate</code> class servlet for updating basic properties information.
 *
 */
public class BasicPropertiesUpdate
  extends HttpServlet
  implements SingleThreadModel
{
  /**
   * These fields carry one request's values from validateParms to doPost. SingleThreadModel keeps
   * any one instance serving one request at a time, so they are not shared between concurrent
   * requests.
   */
  String pDBUserid, pDBUseridPW, pDBAlias;
  String message, severity;
  ResourceBundle rb;
  
  public static final String copyright = "(c) Copyright IBM Corporation 1999";
  
  /**
   * main method to update basic properties, invokes methods to obtain parameters and display the updated information.
   */

  public void doPost(HttpServletRequest request, HttpServletResponse response)
                                           throws ServletException, IOException
  {
    /* cast servlet request, and response. */
    HttpServiceRequest sreq = (HttpServiceRequest) request;
    HttpServiceResponse sres = (HttpServiceResponse) response;
    
    /* Obtain the resource bundle to be used depending on locale of calling servlet. */
    rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", sreq);
    
    // These three headers keep the browser from showing a cached copy of the result page.
    sres.setHeader("pragma", "No-cache");
    sres.setHeader("Cache-Control", "no-cache");
    sres.setDateHeader("Expires", 0);
    
    try
    {
      // Throws on the first missing parameter, after setting message and severity. The catch block
      // below reports them.
      validateParms(sreq);                            /* validate parms and set attributes */
      EncryptedProperties props  = PropertiesLoader.getProps(sreq);     /* get current properties    */
      props.put("core.dbUser", pDBUserid);            /* update server properties          */
      props.put("core.dbUserPW._clr", pDBUseridPW);
      props.put("core.dbAlias", pDBAlias);
      
      /* update the properties. */
      FileOutputStream  f     = new FileOutputStream(PropertiesLoader.getPropsFilename(sreq));
      try
      {
        // The comment written into the saved file records the requesting host name and address.
        props.save(f, sreq.getRemoteHost()+" "+sreq.getRemoteAddr());       /* save properties    */
      }
      finally
      {
        f.close();
      }
      sreq.setAttribute("message",  rb.getString("config.config.sucess") );
      sreq.setAttribute("severity", "1");
    
    }
    catch (Exception e)
    {
      // Message is non-null only when validateParms failed. Any other exception, such as a load or
      // file-write error, reports its own text at severity 3.
      if (message == null)                             /* if message is not set, set now         */
      {
        message  = e.getMessage();
        severity = "3";
      }
      sreq.setAttribute("message",  message);
      sreq.setAttribute("severity", severity);
    }
    // The config page is shown on success and on failure alike, driven by the message and severity
    // attributes.
    sres.callPage("/StorWatchConfig/config.jsp", sreq);    /* callPage instead of forward           */
    return;
  }
  
  /**
   * Method validateParms validates the incoming parameters.
   * @param sreq,  HttpServiceRequest, contains the request.
   * @exception Exception contains error messages.
   */

  public void validateParms(HttpServiceRequest sreq) throws Exception
  {
    // Reset on every call so values from an earlier request on this instance are never reused.
    pDBUserid  = null; pDBUseridPW = null; pDBAlias   = null;
    message    = null; severity    = null;

    String missingParm = rb.getString("config.config.missingParm");

    pDBUserid   = PropertiesLoader.getFirstParameter(sreq, "dbuid");
    // Set before the check so the page can show what was entered. A null value is shown as an
    // empty string.
    sreq.setAttribute ("core.dbUser", pDBUserid == null ? "" : pDBUserid);
    // A value of only blanks counts as missing. Checks run in the order user, password, alias, so
    // only the first missing field is reported.
    if (pDBUserid == null || pDBUserid.trim().length() < 1)
    {
      message  = MessageFormat.format(missingParm, new Object[] { rb.getString("config.config.dbuid.lable") });
      severity  ="3";
      throw new Exception(message);
    }

    pDBUseridPW  = PropertiesLoader.getFirstParameter(sreq, "dbupw");
    sreq.setAttribute ("core.dbUserPW._clr",
                       pDBUseridPW  == null ? "" : pDBUseridPW);
    if (pDBUseridPW == null || pDBUseridPW.trim().length() < 1) {
      message  = MessageFormat.format(missingParm, new Object[] { rb.getString("config.config.dbupw.lable") });
      severity ="3";
      throw new Exception(message);
    }

    pDBAlias  = PropertiesLoader.getFirstParameter(sreq, "dbalias");
    sreq.setAttribute ("core.dbAlias", pDBAlias == null ? "" : pDBAlias);
    if (pDBAlias == null || pDBAlias.trim().length() < 1)
    {
      message  = MessageFormat.format(missingParm, new Object[] { rb.getString("config.config.dbalias.lable") });
      severity ="3";
      throw new Exception(message);
    }
  }
}
