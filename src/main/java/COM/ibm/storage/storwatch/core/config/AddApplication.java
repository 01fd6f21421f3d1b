/*
 * Installs an application package from a zip file named by the "fileLoc" request parameter.
 * service loads the message bundle and calls validateParms, which checks the file, reads
 * install.properties from the zip and derives appDest, the application's install.record. Only if
 * validation passes does unpackApplication extract the entries into appDest's directory and then
 * write a timestamp into install.record. The fields pkgFile, appDest, pkgFileName and instProps
 * carry state from validateParms to unpackApplication, so the two must run in that order within
 * one request. The outcome reaches apps.jsp through the "message", "severity" and "filename"
 * request attributes.
 */
package COM.ibm.storage.storwatch.core.config;

import COM.ibm.storage.storwatch.core.jspresources.CoreBundle;

import com.sun.server.http.HttpServiceRequest;
import com.sun.server.http.HttpServiceResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import sun.servlet.http.HttpRequest;

/*
 *	This servlet adds an application package to the system.  The package is a zip
 *  file with an install.properties file in the root directory describing what things
 *  to expect in the package.  This module will unpack the application into a subdirectory
 *  in the appropriate location and write an install record for it.
 */
public class AddApplication extends HttpServlet implements SingleThreadModel {
    public static final String copyright =
      "(c) Copyright Example Vendor 1999";

  ResourceBundle rb;
  /**
   * Static and shared by every instance; SimpleDateFormat is not thread-safe, so each format call
   * is made inside synchronized(sdf).
   */
  private static SimpleDateFormat sdf = new
                       SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSSz");
  /**
   * Set by validateParms once the name is non-blank; unpackApplication reads it, so it is only
   * meaningful after a successful validation.
   */
  File pkgFile;
  /**
   * Points to <application directory>/install.record; its parent is the extraction directory, and
   * its existence is what marks the application as already installed.
   */
  File appDest;
  String pkgFileName;
  /**
   * Loaded from the package's install.properties; this class checks only the shortname and
   * mainclass keys.
   */
  Properties instProps;

  /**
   * Maps a zip entry to a file under d, creating the entry's parent directories but not the file
   * itself, and throws IOException if the resolved path falls outside d.
   */
  public File createDirs(ZipEntry ze, File d) throws IOException
  {
      String fn = ze.getName();
      File target = new File(d.getPath() + File.separator + fn.replace
                            ('/',File.separatorChar));
      // The trailing separator keeps a sibling such as "/apps/foo2" from passing a prefix test
      // against base "/apps/foo"; names like "../x" resolve outside d and are rejected.
      String basePath = d.getCanonicalPath();
      if(!basePath.endsWith(File.separator))
          basePath = basePath + File.separator;
      if(!target.getCanonicalPath().startsWith(basePath))
      {
          IOException e =
            new IOException("!entry(" + fn + ")");
          e.printStackTrace(System.err);
          throw e;
      }
      // For "lib/a/b.jar" sep is 5, so "lib/a" is created; a directory entry "lib/" gives sep 3
      // and creates "lib"; root-level names (sep -1) need no directory.
      int sep = fn.lastIndexOf("/");
      if(sep > 0)
      {
          String dirName =
              fn.substring(0,sep).replace('/',File.separatorChar);
          String dName = d.getPath() + File.separator + dirName;
          File dirFile = new File(dName);
          // The exists check comes first because mkdirs returns false when the directory is
          // already there.
          if(!dirFile.exists())
          {
              if(!dirFile.mkdirs())
              {
                  IOException e =
                    new IOException("!mkdirs(" + dName + ")");
                  e.printStackTrace(System.err);
                  throw e;
              }
          }
      }
      return target;
  }

  /*
   *  Called at the start of the service method (below) to load the
   *  localized text used for the messages sent to the jsp page.
   */
  public void init(HttpServletRequest req)
  {
    // The bundle is chosen per request, and rb is an instance field used by validateParms and the
    // error path, so this must run first in service.
    rb = CoreBundle.getBundle(
      "COM.ibm.storage.storwatch.core.jspresources.ConfigResources",req);
  }

  /*
   *  Handles the request: validates the package file named by the
   *  "fileLoc" parameter, unpacks it and returns to the apps page with
   *  the result.
   */
  public void service(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
  {
    init(req);
    HttpServiceRequest hreq = (HttpServiceRequest)req;
    HttpServiceResponse hresp = (HttpServiceResponse)resp;
    hresp.setHeader("pragma","No-cache");
    hresp.setHeader("Cache-Control","no-cache");
    hresp.setDateHeader("Expires", 0);

    try
    {
        String fileName = PropertiesLoader.getFirstParameter(hreq,"fileLoc");
        pkgFileName = fileName;


        // forceZap is false, so an existing install.record is reported as a duplicate rather than
        // overwritten.
        if(validateParms(fileName,hreq,false))
        {
            unpackApplication();
            hreq.setAttribute("message",
                              rb.getString("config.apps.addedOK"));
            // Severity "1" marks success and "3" an error; filename is cleared so the form comes
            // back empty.
            hreq.setAttribute("severity","1");
            hreq.setAttribute("filename", "");
        }
        else    //  input error
          hreq.setAttribute("filename", 
                            pkgFileName!=null ? pkgFileName : "");
    }
    catch(Exception e)
    {
        // Exceptions from validation or unpacking are shown using their toString text, and the
        // entered filename is kept for resubmission.
        String msg = rb.getString("config.apps.exception");
        msg = MessageFormat.format(msg,new String[] {e.toString()});
        hreq.setAttribute("message",msg);
        hreq.setAttribute("severity","3");
        hreq.setAttribute("filename", 
                          pkgFileName!=null ? pkgFileName : "");
    }

    // get back to the table display
    hresp.callPage("/StorWatchConfig/apps.jsp",hreq);
  }
  /**
   * Requires a successful validateParms call so that pkgFile and appDest are set; install.record
   * is written last, so it exists only if every entry was extracted without an exception.
   */
  public void unpackApplication() throws IOException
  {
        File dir = new File(appDest.getParent());
        if(!dir.exists())
        {
            if(!dir.mkdirs())
            {
                IOException e =
                  new IOException("!mkdirs(" + dir.getName() + ")");
                e.printStackTrace(System.err);
                throw e;
            }
        }
    
        ZipFile file = null;
        try
        {
            file = new ZipFile(pkgFile);
            // this processes the .zip and creates the
            // appropriate directories
            unZip(file,dir);
            Date date = new Date();
            String timestamp;
            synchronized(sdf)
            {
                timestamp = sdf.format(date);
            }
            // FileWriter replaces any existing install.record with the single timestamp.
            FileWriter fw = new FileWriter(appDest);
            try
            {
                fw.write(timestamp);
                fw.flush();
            }
            finally
            {
                fw.close();
            }
        }
        finally
        {
            // Close errors are swallowed so they cannot replace an exception already thrown by
            // unZip or the record write.
            if(file!=null)
            {
                try
                {
                    file.close();
                }
                catch(Exception e) {}
                finally
                {
                    file = null;
                }
            }
        }
  }
  /**
   * Walks the entries in the zip's order; createDirs runs for directory entries too, which creates
   * them, and file entries overwrite any existing file at the target.
   */
  public void unZip(ZipFile zip, File d) throws IOException
  {
      ZipEntry zipEntry = null;
      Enumeration entry_descriptions = zip.entries();

      while (entry_descriptions.hasMoreElements())
      {
          zipEntry = (ZipEntry) entry_descriptions.nextElement();
          File f = createDirs(zipEntry,d);
          if(!zipEntry.isDirectory())
          {
              InputStream in = zip.getInputStream(zipEntry);
              FileOutputStream fo = null;
              try
              {
              fo = new FileOutputStream(f);
              int bytes_read = 0;
              byte buffer[] = new byte[4096];
              try
              {
                  bytes_read = in.read(buffer);
              }
              catch(IOException io)
              {
                  throw io;
              }
              // read returns -1 at end of stream; with a 4096-byte buffer it cannot return 0, so
              // the loop ends only at end of data or on an exception.
              while(bytes_read > 0)
              {
                  try
                  {
                    fo.write(buffer, 0, bytes_read);
                  }
                  catch(IOException io)
                  {
                      throw io;
                  }
                  try
                  {
                    bytes_read = in.read(buffer);
                  }
                  catch(IOException io)
                  {
                      throw io;
                  }
              }
              fo.flush();
              }
              finally
              {
                  // The nested finally closes the entry stream even if closing the output file
                  // throws.
                  try
                  {
                      if(fo!=null)
                          fo.close();
                  }
                  finally
                  {
                      in.close();
                  }
              }
          }
      }
  }

  /*
   * Checks the parameters from the forms to see if they make sense.
   */
  public boolean validateParms(String inputFL, HttpServiceRequest hreq, 
                               boolean forceZap) throws IOException
  {
      // Each failed check sets "message" and severity "3" and returns false at once; reaching the
      // end means every check passed.
      boolean rc = true;
      // Cleared first so that a failed validation leaves no values from an earlier request on this
      // instance.
      instProps = null;
      pkgFile = null;
      appDest = null;

      if(inputFL==null || inputFL.trim().length()<1)
      {
          hreq.setAttribute("message",
              rb.getString("config.apps.missingPkgFile"));
          hreq.setAttribute("severity","3");
          return false;
      }

      // make sure we can work with the zip
      pkgFile = new File(inputFL);
      if (!pkgFile.exists() || !pkgFile.canRead() || !pkgFile.isFile())
      {
          String msg = rb.getString("config.apps.badFile");
          msg = MessageFormat.format(msg,new String[] {inputFL});
          hreq.setAttribute("message",msg);
          hreq.setAttribute("severity","3");
          return false;
      }
              
     ZipFile instFile = null;
     InputStream in = null;
     try
     {
         instFile = new ZipFile(pkgFile);

         // does it have properties
         ZipEntry prop_ze = null;
         // install.properties must sit at the zip root under exactly this name.
         prop_ze = instFile.getEntry("install.properties");
         if(prop_ze==null)
         {
             String msg = rb.getString("config.apps.noInstallProps");
             msg = MessageFormat.format(msg,new String[] {inputFL});
             hreq.setAttribute("message",msg);
             hreq.setAttribute("severity","3");
             return false;
         }

         // does it have the correct properties
         instProps = new Properties();
         in = instFile.getInputStream(prop_ze);
         instProps.load(in);
         String appName = 
            instProps.getProperty("storwatch.application.shortname");
         String mainClz = 
            instProps.getProperty("storwatch.application.mainclass");
         // Both keys must be present; the shortname becomes the application's directory name.
         if(appName == null || mainClz == null)
         {
             String msg = rb.getString("config.apps.badInstallProps");
             msg = MessageFormat.format(msg,new String[] {inputFL});
             hreq.setAttribute("message",msg);
             hreq.setAttribute("severity","3");
             return false;
         }

         // is it a duplicate? check to see if it's already installed
         String coreWWW =
                ((HttpRequest)hreq).getRealPath("/StorWatch/Apps/Core");
         File core = new File(coreWWW);
         String destFileName = core.getParent() + File.separator +
                        appName + File.separator + "install.record";
         appDest = new File(destFileName);
         // The application directory's canonical parent must equal Core's canonical parent, so
         // shortnames like "a/b" or "../x" that would place it elsewhere are rejected.
         if(!appDest.getParentFile().getCanonicalFile().getParentFile()
               .equals(core.getParentFile().getCanonicalFile()))
         {
             String msg = rb.getString("config.apps.badInstallProps");
             msg = MessageFormat.format(msg,new String[] {inputFL});
             hreq.setAttribute("message",msg);
             hreq.setAttribute("severity","3");
             return false;
         }
         if(!forceZap && appDest.exists())
         {
             String msg = rb.getString("config.apps.duplicateApp");
             msg = MessageFormat.format(msg,new String[] {appName});
             hreq.setAttribute("message",msg);
             hreq.setAttribute("severity","3");
             return false;
         }
     }
     finally
     {
         // Runs on every return path, releasing the entry stream and the zip; close errors are
         // ignored.
         if(in!=null)
         {
            try
            {
            in.close();
            }
            catch(Exception ignore) {}
            in = null;
         }
         if(instFile!=null)
         {
            try
            {
            instFile.close();
            }
            catch(Exception ignore) {}
            instFile = null;
         }
     }
     return rc;
  }
}
