/*
 * Serves HTML pages as property sets. getResultHTMLProperties resolves a page name against the
 * home path from PathNameAPI and reads it through a TextReplacementInputStream, which is given the
 * caller's properties and Latin-1 encoding. It returns a Properties object holding content, status
 * and contentType. A missing or unreadable file yields an HTML error page with status 500 rather
 * than an exception. The class also keeps a single Router instance: the constructor records the
 * first one in a static field and refuses any later one, and getRouter returns that instance,
 * creating it on first use.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.io.TextReplacementInputStream;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.PathNameAPI;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;

//----------------------------------------------------------------------------
/**
* This class acts as a router; only a single instance of it may exist.
*/
//----------------------------------------------------------------------------
public class Router
//----------------------------------------------------------------------------
{

  /**
   * Set only by the constructor and never cleared, so once the first Router exists, every later
   * constructor call fails.
   */
  private static Router the_Router = null;
  Properties startupProps;

  public static String defaultUserid      = "_DEFAULT";
  public static String defaultSecToken    = "DEFAULTSECTOKEN";
  public static final String defaultEncoding = "8859_1"; // latin1
  public static Boolean lock = new Boolean(true);

  public static final String copyright =
  "(c) Copyright Example Corporation 1999";

  //------------------------------------------------------------------------
  protected Router()
  //------------------------------------------------------------------------
  {
    System.err.println("Router instantiation");
    // The check is in the constructor itself, so a subclass or same-package constructor call
    // cannot make a second instance either.
    if (the_Router == null) {
		the_Router=this;
	} else {
    	// The refusal text comes from the VsxApplication resource bundle; a missing bundle or key
    	// throws MissingResourceException instead of InstantiationError.
    	ResourceBundle resources =
        ResourceBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.VsxApplication");
    	throw new InstantiationError(
      		resources.getString("Router.onlyOneInstance"));
    }
  } //Router

	//----------------------------------------------------------------------------
	// Given HTML page name, and properties, read the page in and do the
	//	correct token replacement. 
	//----------------------------------------------------------------------------
	public static Properties getResultHTMLProperties(String aName, Properties properties, Context aContext)
	{
		Properties result = new Properties();
		TextReplacementInputStream theInStream;

		System.err.println("Router in getResultHTMLProperties");

		// Obtain the installed Locale and the API
		// to obtain the path to the code.
		PathNameAPI  PathAPI;
		String       homePath;

		APIFactory.getInstalledLocale();
		PathAPI        = (PathNameAPI) APIFactory.getAPI("PathNameAPI");
		homePath       = PathAPI.getHomePath();
		System.err.println("Router homePath: "+homePath);
		System.err.println("Router input filename: "+aName);
		// Backslash separators make this a Windows-style path, and aName is appended as given:
		// homePath C:\SW with aName x.html gives
		// C:\SW\APPS\VSX\classes\COM\ibm\storage\storwatch\vsx\x.html.
		String filename = homePath+"\\APPS\\VSX\\classes\\COM\\ibm\\storage\\storwatch\\vsx\\"+aName;

		try {
			theInStream = new TextReplacementInputStream( new FileInputStream(filename), properties, defaultEncoding);
			String fileMaterial = theInStream.readAsString();

			result.put("content", fileMaterial);
			result.put("status", Integer.toString(200));
			System.err.println("Router returning OK");
		}
		catch (FileNotFoundException e) {
			result.put("content", fileNotFoundError(filename, e, aContext));
			result.put("status", Integer.toString(500));
			System.err.println("Router file not found");
		}
		catch (IOException e) {
			result.put("content", fileIOException(filename, e, aContext));
			result.put("status", Integer.toString(500));
			System.err.println("Router io exception");
		}

		// Set after the try so that every outcome, success or error, carries all three keys.
		result.put("contentType", "text/html");
		System.err.println("Router returning");
		return result;
	} //getResultHTMLProperties(String)

	private static String fileIOException(String filename, Exception e, Context aContext)
	{
		String exceptionMsg;
		// The Router.* strings are literal text here, not resource keys; MessageFormat only puts
		// the filename in place of {0}.
		exceptionMsg = MessageFormat.format("Router.gotIOException: {0}", filename);
		return "<HTML><HEAD><TITLE>Router.internalServletError</TITLE></HEAD>\n<BODY>" +
			   "<H1>Router.internalServletError</H1>\n<p>" + exceptionMsg + "<br>\n" + e.toString() + "\n" +
			   "</BODY></HTML>";
	}

	private static String fileNotFoundError(String filename, Exception e, Context aContext)
	{
		String exceptionMsg;
		exceptionMsg = MessageFormat.format("Router.couldNotFindFile: {0}", filename);
		return "<HTML><HEAD><TITLE>Router.internalServletError</TITLE></HEAD>\n<BODY>" +
			   "<H1>Router.internalServletError</H1>\n<p>" + exceptionMsg + "<br>\n" + e.toString() + "\n" +
			   "</BODY></HTML>";
	}

  //------------------------------------------------------------------------
  public static synchronized Router getRouter()
  //------------------------------------------------------------------------
  {
  	// Because the method is synchronized, the null test and the construction act as one step, so
  	// two first callers cannot both construct a Router and hit InstantiationError.
  	if (the_Router == null) {
    	// a constructor call sets the instance variable
    	return new Router();
	} else {
		return the_Router;
	}
	
  } //getRouter

} //Router
