package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;

import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.io.File;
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
 * Remove the directory and all files for a particular application, which must be specified
 * in a parameter 'subject'.
 * <i>Arguments</i>:
 * <table border = 1 width = "100%">
 * <th>Key Name</th><th>Description</th>
 * <tr><td><i>subject</i></td>
 *   <td>specifies the application</td></tr>
 * </table>
 *
 * <i>Exceptions</i>:
 * <ul>
 * <li> Missing parameter -- if key 'subject' is missing
 * <li> Application missing -- if application could not be found (not installed)
 * </ul>
 * <i>Return codes</i>: <dd><dd>
 * <table border=1 width="100%">
 * <th><i>String</i></th><th>Description</th>
 * <tr><td><i>1</i></td><td>Files successfully removed</td>
 * <tr><td><i>2</i></td><td>Some files or directories not deleted</td>
 * <tr><td><i>3</i></td><td>Error: <i>reason</i></td>
 * </table>
*/
public class DeleteApplication extends HttpServlet implements SingleThreadModel
  {
     String delUids;
  ResourceBundle rb;

  String app;
  File appFile;
  boolean dirty = false;  // set to true if we cannot delete one of the files/directories
  public static final String copyright = "(c) Copyright IBM Corporation 1999";

  
  /**
   * recursively deletes files and directories
   * @param f File object representing a file or a directory
  */
  public void delete (File f)
      throws IOException
    { if (f.isDirectory())
      { String[] children = f.list();
        if (children != null && children.length > 0)
        { for (int i=0; i<children.length; i++) delete (new File(f,  children[i]));
        }                               
      }
      boolean success = f.delete();
      if (!success) dirty = true;
      return;
  }

  /**
   * deletes directory and all files associated with the application
  */
  public void deleteApplication ()
      throws IOException
  {  delete (appFile);
     return;
  }

  public void init (HttpServletRequest req)
    {
      rb = CoreBundle.getBundle("COM.ibm.storage.storwatch.core.jspresources.ConfigResources", req);
      return;
    }
  public void service (HttpServletRequest req, HttpServletResponse res)
      throws ServletException, IOException
   { 
    this.init(req);
    HttpServiceRequest httpreq = (HttpServiceRequest) req;
    HttpServiceResponse httpres = (HttpServiceResponse) res;
    httpres.setHeader ("pragma","No-cache");
    httpres.setHeader ("Cache-Control","no-cache");
    httpres.setDateHeader ("Expires", 0);
    try
      { String subject = PropertiesLoader.getFirstParameter(httpreq,"subject");
        if (validateParms(httpreq, subject, true))
        {  dirty = false;
          deleteApplication();
            if (dirty)
            { httpreq.setAttribute("message",rb.getString("config.apps.deleteWarning"));
               httpreq.setAttribute("severity","2");
            }
            else

            { httpreq.setAttribute("message",rb.getString("config.apps.deletedOK"));
               httpreq.setAttribute("severity","1");
            }
         }
      }
    catch (Exception e)
      { String str = rb.getString("config.apps.exception");
        Object[] params = {e.getMessage()};
        httpreq.setAttribute("message",MessageFormat.format(str,params));
        httpreq.setAttribute("severity","3");
     }
 
   String urlStr = "/StorWatchConfig/apps.jsp";
   httpres.callPage(urlStr, httpreq);
 }

  /**
    * check the application name parm, store it in app and locate the application directory in appFile
   */
  public boolean validateParms (HttpServiceRequest req, String appName, boolean checkIfInstalled)
  throws IOException
  {  boolean parmsOK=true;
     appFile = null;
     app = appName;
     if (app == null || app.trim().length() < 1)
      { parmsOK = false;
        req.setAttribute("message", rb.getString("config.apps.missingAppName"));
        req.setAttribute("severity","3");
      }

     // reject names that would leave the Apps directory
     else if (app.indexOf("..") >= 0 || app.indexOf('/') >= 0 || app.indexOf('\\') >= 0 || app.trim().equals("."))
      { parmsOK = false;
        Object[] params = {app};
        req.setAttribute("message", MessageFormat.format(rb.getString("config.apps.appNotInstalled"),params));
        req.setAttribute("severity","3");
      }

     else
       { String name = "/StorWatch/Apps/"+app;     
         String appRealPath = req.getRealPath(name);
         appFile = new File (appRealPath);
         if (checkIfInstalled &&
             (!(appFile.exists()) || !(appFile.isDirectory())))
           { parmsOK = false;
             Object[] params = {app};
             req.setAttribute("message", MessageFormat.format(rb.getString("config.apps.appNotInstalled"),params));
             req.setAttribute("severity","3");
         }
       }
     return parmsOK;
  }
}
