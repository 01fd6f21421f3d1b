package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.net.URLCode;
import COM.ibm.storage.security.NoRingSSLContext;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Application;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RegistrationAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.SWUtil;
import COM.ibm.storage.storwatch.core.config.ApplicationDescriptor;
import COM.ibm.storage.storwatch.core.config.ApplicationEnumerator;
import COM.ibm.storage.util.EncryptedProperties;

import com.ibm.net.www.https.SSLNetworkClient;
import com.sun.server.http.HttpServiceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * StorWatchServlet is the <b>StorWatch Core</b> implementation of the servlet which is
 * the container for the StorWatch suite.  
 */

public class StorWatchServlet extends HttpServlet {

	// This should only get set one time and that is when the object gets
	// instantiated.
	private static StorWatchServlet the_StorWatchServlet = null;

	/**
	 * The NLS resource bundle.
	 */
	private ResourceBundle resources;

    /**
     * Core initialization properties.  Initial values set in init() method.
     */
    protected EncryptedProperties initProps;

    /**
     * The Vector of Applications associated with the servlet.
     */
    protected Vector applications = new Vector();

    /**
     * Lock used to protect read from initialization values.
     */
    protected static Boolean initPropsLock = new Boolean(true);

	/**
	 * MessageWriter for handling requests
	 */
	protected MessageWriter mw;

	/**
	 * RegistrationAPI
	 */
	RegistrationAPI regImpl;

	protected Scheduler the_scheduler;

	protected UserAssistanceImpl ua;

	/**
	 * Set up the SSL network client.
	 * A new instance of SSLNetworkClient is created, its SSL context is replaced
	 * by a NoRingSSLContext, and com.ibm.net.www.protocol is prepended to the
	 * list of URL protocol handler packages.
	 */
	protected static SSLNetworkClient _sslnc = null;
	static {
		_sslnc = new SSLNetworkClient();
		SSLNetworkClient.setContext( new NoRingSSLContext());

		Properties sysp = System.getProperties();
		String pkgs = sysp.getProperty( "java.protocol.handler.pkgs", "");  
		String pp1 = "com.ibm.net.www.protocol";
		String npp = (pkgs.length() > 0) ? pp1 +"|"+pkgs : pp1;
		sysp.put( "java.protocol.handler.pkgs", npp);
		System.setProperties( sysp);
	}
	// End SSL client stuff.

	// The time this class was loaded.
	public static final Date ServerStart = new Date();

	// Status codes describing the state of the servlet initialization.
	public static final short STATUS_NOT_LOADED = 0;
	public static final short STATUS_NO_PROPERTIES = 1;
	public static final short STATUS_MISSING_PARAM = 2;
	public static final short STATUS_NO_DATABASE = 3;
	public static final short STATUS_INVALID_PARAM = 4;
	public static final short STATUS_NO_TABLES = 5;
	public static final short STATUS_DB_DOWNLEVEL = 6;
	public static final short STATUS_INITIALIZED = 7;

	protected static short _status = STATUS_NOT_LOADED;
	protected static String _statusMessage = "";

	// ===========================================================================


	/**
	 * Only one instance may exist.
	 * It should get set when instantiated.
	 */
	public StorWatchServlet()
	{
		if (the_StorWatchServlet == null)
		{
			the_StorWatchServlet = this;
		}
		else
		{
			ResourceBundle resources = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.SWServlet");
			throw new InstantiationError(resources.getString( "SWServlet.onlyOneInstance")); 
		}

	}

	/**
	 * Build the navigation tree: create the core drawer, attach it to the
	 * context and let each application add its items to it.
	 */
	protected void buildNavTree( Context context)
	 {
		MessageWriter mw = ((MessagesAPI)(APIFactory.getAPI( "MessagesAPI"))).createMessageWriter( context.getBUILocale(), "CORE", "COM.ibm.storage.storwatch.core.resources.SWServlet");

		NavTree tree = new NavTree();
		NavTreeDrawerImpl drawer = new NavTreeDrawerImpl("StorWatch");
		drawer.setLabel(getProperty("core.drawer.label", mw.format("SWServlet.drawer.label", null)));
		((ContextImpl)context).setDrawer(drawer);

		try
		{
			tree.addDrawer(drawer);
			drawer.setDrawerOpen();
		}
		catch (Exception e)
		{
			// Should never get here.
			throw new IllegalStateException(e.getMessage());
		}
	
		synchronized (applications)
		{
			Enumeration aList = applications.elements();
			while( aList.hasMoreElements()) {
				Application a = (Application)aList.nextElement();
				try {
					a.addNavTreeItems(drawer, context);
				}
				catch (Exception e2) {
					e2.printStackTrace(System.err);
				}
			}
		}

	}

	/**
	 * Ensure the specified directory exists, if neccessary create it.
	 * @param directory 
	 *			The name of the directory
	 */
	public void createDirIfNeccessary(String directory)
	{
		File dir = new File(directory);
	
		if (!dir.exists())
		{
			dir.mkdir();
		}
		else if (!dir.isDirectory())
		{
			dir.delete();
			dir.mkdir();
		}
	}

	/**
	 * Clean up when the StorWatch Servlet  gets terminated.
	 */
	public void destroy()
	{
		the_StorWatchServlet = null;
	}

	/**
	 * Dumps the stack trace of a Throwable to a string
	 * @param t the Throwable to dump
	 * @return a String containing the contents of the stack trace
	 */
	public static String dumpExceptionToString(Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}


	/**
	 * Get the array of all installed applications
	 */
	static Application[] getApplications()
	{
		Application[] apps = null;
		synchronized( getStorWatchServlet().applications) {
			int sz = getStorWatchServlet().applications.size();
			if (sz > 0) {
				apps = new Application[sz];
				getStorWatchServlet().applications.copyInto( apps);
			}
		}
		return apps;
	}

	/**
	 * Parse the input data.
	 * @param req
	 *			Servlet request.
	 * @param mw
	 *			Error logger.
	 */
	private Properties getFormInput(HttpServletRequest req, MessageWriter mw)
	{
		String method = req.getMethod();
	
		String input = "";

		if (method.equals( "POST")) {
			// INPUT EXPECTED IN BODY
			int size = req.getContentLength();
			if (size > 0) {
				try {
					// up to the declared length, in a buffer that grows with what is read
					input = new String( req.getInputStream().readNBytes(size));
				}
				catch (Exception e) {            
					writeServletLog( e.toString());
				}
			}
		} else if (method.equals( "GET")) {
			// INPUT EXPECTED IN QUERY_STRING
			input = req.getQueryString();
		}

		Properties parmlist = new Properties();
	
		if (input == null || input.equals("")) {
			parmlist.put( "RAW_INPUT", "");
		} else {
			try {
				parmlist = URLCode.parseQueryString(input);

				parmlist.put( "RAW_INPUT", input);
			}
			catch (Exception e) {            
				writeServletLog( e.toString());
			}
		}   
		
		//add servlet specific parms
		if (req.getPathInfo() != null)
			parmlist.put( "PATH_INFO", req.getPathInfo());

		if (method != null)
			parmlist.put( "REQUEST_METHOD", method);

		if (req.getRequestURI() != null)
			parmlist.put( "REQUEST_URI", req.getRequestURI());

		if (req.getServletPath() != null)
			parmlist.put( "SCRIPT_NAME", req.getServletPath());

		if (req.getQueryString() != null)
			parmlist.put( "QUERY_STRING", req.getQueryString());

		return parmlist;
	}

	public static short getStatus()
	{
		return _status;
	}

	public static String getStatusMessage()
	{
		return _statusMessage;
	}


		
	/**
     * Get the meaning of the specified core property.
     * @param key	The name of the property
     * @return The value of the property.  null if no such property exists.
     */
    public static String getProperty(String key)
    {
		return getProperty( key, null);
	}

    /**
     * Get the meaning of the specified core property.
     * @param key		The name of the propety
     * @param dfltValue	The default value of the property
     * @return The value of the property, or the default if the property
     *		   does not exist.
     */
    public static String getProperty(String key, String dfltValue)
    {
		synchronized (initPropsLock) {
			return (getStorWatchServlet().initProps != null)
				 ? getStorWatchServlet().initProps.getProperty( key, dfltValue)
				 : dfltValue;
		}
    }


	public String getServletInfo()
	{
		ResourceBundle resources = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.SWServlet");
 		return resources.getString( "SWServlet.application.name");
	}

	static Class storWatchServletClass;
	/*
	 * Get a StorWatch Servlet instance.
	 * Creates a new one if it does not already exist.
	 */
	public static StorWatchServlet getStorWatchServlet()
	{
		if (the_StorWatchServlet == null)
		{
			synchronized ((storWatchServletClass!=null) ?
						  storWatchServletClass :
						  (storWatchServletClass = loadClass("COM.ibm.storage.storwatch.coreimpl.StorWatchServlet")))
			{
				if (the_StorWatchServlet == null)
					new StorWatchServlet();
			}
		}
		return the_StorWatchServlet;
	}
			   
	/**
	 * Initialize the servlet.
	 */
	public void init(ServletConfig config)
	  throws ServletException
	{ 		
	  super.init(config);

	  // Read properties from the web server.
	  readStartupProperties( config);
	  
	  Database db = null;
	
	  // Open the database.
	  synchronized (initPropsLock) {
		  //
		  // Verify that the database level is acceptable for execution.
		  //
		  
		  try {
			  db = APIFactory.getDatabase(true);
		  }
		  catch (Exception e) {
			  _status = STATUS_INVALID_PARAM;
				String message = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.SWServlet").getString( "SWServlet.invalidDBParam");
				writeServletLog(message + "\n");
				_statusMessage = message;
				the_StorWatchServlet = null;
				if (db!=null) {
					db.dbDrop();
					db = null;
				}
			    throw new ServletException( message);
			}
		  boolean downLevel = true;
		  final String tbl = "CSWCS";
		  final String col = "X_CFG_DATA";
		  final String where = "WHERE I_CFG_KEY = 'db.Vsx.level'";
		  Vector tables  = new Vector( 1);
		  tables.addElement( tbl);
		  Vector columns = new Vector( 1);
		  columns.addElement( col);
 		  try {
				  Vector results = db.dbQuery( tables, columns, where);
				  if (results!=null && results.size()>0 ) {
					  Vector rrow = (Vector) results.elementAt(0);
					  if (rrow!=null && rrow.size()>0)
					  {
						  String level = (String) rrow.elementAt( 0);
						  if (level != null && level.length() > 0)
						  {
							  // The database level must be compatible with 1.2.0.
							  int cmpval = SWUtil.compareVersion( level.trim(), "1.2.0");
							  downLevel = (cmpval==-1 || cmpval==2);
						  }
					  }
				  }
			}
			catch (DBException e) {
				_status = STATUS_NO_TABLES;
				String message = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.SWServlet").getString( "SWServlet.noTables");
				writeServletLog(message + "\n");
				_statusMessage = message;
				the_StorWatchServlet = null;
				if (db!=null) {
					db.dbDrop();
					db = null;
				}
				throw new ServletException(message ); 
			}
			catch (Exception e) {
				// just trace and keep going
				e.printStackTrace( System.err); 
			}
			if (downLevel) {
				_status = STATUS_DB_DOWNLEVEL;
				String message = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.SWServlet").getString( "SWServlet.dbDownlevel");
				writeServletLog(message + "\n");
				_statusMessage = message;
				the_StorWatchServlet = null;
				if (db!=null) {
					db.dbDrop();
					db = null;
				}
			    throw new ServletException( message);
			}
		}
	  
	  	MessageWriter mw = ((MessagesAPI)(APIFactory.getAPI( "MessagesAPI"))).createMessageWriter( APIFactory.getInstalledLocale(), "CORE", "COM.ibm.storage.storwatch.core.resources.SWServlet");

		mw.writeMsg("SWServlet.enteredServletInit");

		regImpl = (RegistrationAPI) APIFactory.getAPI("RegistrationAPI");

		ua = new UserAssistanceImpl();


		// Create and initialize the Application instances.
		try {
			File appdir = new File( config.getServletContext().getRealPath( "/StorWatch/Apps"));

			String str = initProps.getProperty( "core.locale", Locale.getDefault().toString());

			Locale locrsc = ApplicationEnumerator.getLocaleFromString( str);

			Enumeration appEnum = new ApplicationEnumerator(
				appdir, locrsc, db.getDatabaseConnection(), true);

			while( appEnum.hasMoreElements()) {
				try {
					ApplicationDescriptor ad = (ApplicationDescriptor) appEnum.nextElement();

					Application a = (Application) Class.forName( ad._mainclass).newInstance();

					a.initialize();

					applications.addElement( a);
				}
				catch (Exception e) {
					e.printStackTrace( System.err);
				}
			} 


		}
		catch (Exception e) {
			e.printStackTrace( System.err);
		}
		finally {
			if (db!=null) db.dbDrop();
		}

		the_scheduler = Scheduler.getScheduler( initProps);

		try {
			ua.processTags();
		}
		catch (Exception e) {
			e.printStackTrace( System.err);
		}

		synchronized (initPropsLock) {
			_status = STATUS_INITIALIZED;
		} 

		mw.writeMsg("SWServlet.exitServletInit");
		System.err.println( "initialization completed." );
	}


     /**
	 * Scan the servlet init parameters and initialize 'initProps'
	 * as follows:
	 * 1.   Copy the (URL-decoded) servlet parameters to initProps.
	 * 2.   Load the properties file named by the 'properties' servlet parameter,
	 *      or the default storwatch.properties file.
	 * 3.   Check that the database user, password and alias are defined.
	 * 4.   Default the home directory from the style sheet location.
	 * 5.   Log all properties, with the database password masked.
	 */
	private void readStartupProperties( ServletConfig config)
	  throws ServletException
	{
		synchronized (initPropsLock) {

			initProps = new EncryptedProperties();
		
			Enumeration stNames = config.getInitParameterNames();
			if (stNames != null)
			{
				while (stNames.hasMoreElements())
				{
					String stPropName = (String)stNames.nextElement();
					initProps.put(stPropName, URLCode.decode(((GenericServlet) this).getInitParameter(stPropName)));
				}   
			}

			String pwd = null;

			// Get password property key on end to show it is encrypted.
			String pwdkey = "core.dbUserPW" +EncryptedProperties.CLR_SUFFIX;
			String userkey = "core.dbUser";
			String dbkey = "core.dbAlias";

			String fallbackpath = config.getServletContext().getRealPath("/StorWatch/storwatch.properties");
			String path = initProps.getProperty( "properties", fallbackpath);

			try {
				writeServletLog(">properties = " + path);

				FileInputStream fin = new FileInputStream( path);

				try {
					initProps.load( fin);
				} finally {
					fin.close();
				}

				// Mask the password while the properties are logged.
				pwd = initProps.getProperty( pwdkey);
				if (pwd != null)
					initProps.put( pwdkey, "********");

				}
				catch (Exception e) {
					_status = STATUS_NO_PROPERTIES;
					String message = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.SWServlet").getString( "SWServlet.noParameters");
					_statusMessage = message;
					writeServletLog(message + "\n");
					the_StorWatchServlet = null;
				throw new ServletException(e.toString());
				}

		
			// Enforce need for specified properties.
			String dbPwdVal = pwd;
			String dbUserVal = initProps.getProperty( userkey);
			String dbAliasVal = initProps.getProperty( dbkey);
			if (dbPwdVal == null || dbUserVal == null || dbAliasVal == null)
			{
				_status = STATUS_MISSING_PARAM;
				String message = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.SWServlet").getString( "SWServlet.missingDBParam");
				_statusMessage = message;
				writeServletLog(message + "\n");
				the_StorWatchServlet = null;
				throw new ServletException(message);
			}

			final String cssNameForHomeDirPrm = "/styles/swcs.css";

			final String thrStyleSheetName = "/StorWatch" + cssNameForHomeDirPrm;
			String thrStyleSheetFileName = config.getServletContext().getRealPath(thrStyleSheetName);

			// Derive the home directory from the style sheet location if it is not set.
			if (initProps.get("core.home_directory") == null && thrStyleSheetFileName!=null && thrStyleSheetFileName.trim().length() > 0)
			{
				String szStyleSheetHDir = thrStyleSheetFileName.substring(0, thrStyleSheetFileName.length() - cssNameForHomeDirPrm.length());
				initProps.put("core.home_directory", szStyleSheetHDir);
			}

			// Want to capture list of both properties and servlet parameters in the log file.
			Enumeration names = initProps.propertyNames();
			if (names != null)
			{
				while (names.hasMoreElements())
				{
					String name = (String) names.nextElement();
					writeServletLog( ">" + name + " = " + initProps.getProperty( name, "") + "\n");
				}
			}
			if (pwd!=null)
				initProps.put( pwdkey, pwd);
		}
	// End of synchronized (initPropsLock){
	}

	/**
	 * Perform the service request handling
	 * @param request the ServletRequest object representing the servlet request
	 * @param response the HttpServletResponse object representing the servlet response
	 */
	public void service(HttpServletRequest request, HttpServletResponse response)
	  throws ServletException, IOException
 	{
		MessageWriter mw = ((MessagesAPI)(APIFactory.getAPI( "MessagesAPI"))).createMessageWriter( APIFactory.getInstalledLocale(), "CORE", "COM.ibm.storage.storwatch.core.resources.SWServlet");

		Properties reqProps = getFormInput( request, mw);
		Properties reply = new Properties();
		reply.put("contentType", "text/plain");
		reply.put("status","500");
		reply.put("content", mw.format("SWServlet.noContentReturned"));
		String logmsg = null;
		try {
			Context context = ContextImpl.getContext( reqProps, request, response);

			logmsg = new StringBuffer()
			.append("SW servlet service: ")
			.append( "user=").append(context.getUserid())
			.append( " IP=").append(request.getRemoteAddr())
			.append( " request parms=").append(reqProps.toString())
				.toString();

			String truncmsg = null;
			if (logmsg.length()>1024) {
				truncmsg = logmsg.substring(0,1023);
			}
			else {
				truncmsg = logmsg;
			}

			mw.traceEntry( truncmsg);

			String request_function = reqProps.getProperty( "request");


			if (request_function == null)
				throw new Exception(mw.format( "SWServlet.noFunctionRequested", null));
			
			RegistrationAPI regapi = (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");
			RequestProcessor aproc = regapi.getRequestProcessor( request_function);
		   
			// Default reply: echo the request parameters.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			reqProps.list(pw);
			pw.flush();
			reply.put("content", sw.toString());
			reply.put("contentType", "text/plain");
			reply.put("status","200");

			Properties functionreply = null;
			if (aproc != null)
				functionreply = aproc.serviceRequest( context, reqProps);

			if (functionreply != null) {
				reply = functionreply;
			}

			if (reply.getProperty("cache") ==null) {
				response.setHeader("Cache-Control", "no-cache");
				response.setHeader("Expires", "0");
			}
		}
		catch (StorWatchAuthorizationError erraut) {
			// The request has no valid session; show the logoff page with an error message.
			erraut.printStackTrace( System.err);
			request.getSession(true).putValue("emsg",mw.format("SWServlet.nosession"));
			request.getSession(true).putValue("sev","2");
			reply.put("JSPname", "/StorWatch/Apps/Core/template/logoffsucc.jsp");
		}
		catch (Exception e) {
			reply.put("status","500");
			reply.put("content", dumpExceptionToString(e));

		}

		String jspName = reply.getProperty( "JSPname");
	
		if (jspName == null) {
			response.setContentType( reply.getProperty("contentType", "text/plain"));

			response.setStatus(Integer.parseInt( reply.getProperty("status","200")), 
							   reply.getProperty("errmsg", mw.format("SWServlet.noMessageReturned")));

			String content = reply.getProperty("content", mw.format("SWServlet.noContentReturned"));
	
			PrintWriter out = response.getWriter();
			out.println(content);
			out.flush();
		} else {
			((HttpServiceResponse)response).callPage( jspName, request);
		}
	}


	/**
	 * Write a log message for the servlet.
	 * @param msg The message to log
	 */
	private void writeServletLog( String msg)
	{
		Date now = new Date();
		((GenericServlet) this).log(now.toString() + ": :" + msg + "\r");
	}


	static Class loadClass( String name) {
	Class theClass;
	try {
		theClass = Class.forName(name);
	}
	catch (ClassNotFoundException t) {
		throw new NoClassDefFoundError( t.getMessage());
	}
	return theClass;
	}

}
