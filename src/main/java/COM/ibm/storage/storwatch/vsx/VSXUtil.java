package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.io.TextReplacementInputStream;
import COM.ibm.storage.net.HTMLMetaTags;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * VSXUtil contains common utilities that are used by VSX servlets.
 * 
 */
public class VSXUtil {

Properties startupProps;

/**
 * These values are ordered: launchSpecialist keeps the cluster with the largest one, so a more
 * reachable status must stay numerically higher.
 */
public static final int STATUS_UNKNOWN = 1;
public static final int STATUS_HTTP_UP = 2;
public static final int STATUS_SPECIALIST_UP = 3;

public static String defaultUserid = "_DEFAULT";
public static String defaultSecToken = "DEFAULTSECTOKEN";
public static final String NEVER_EXPIRES_STRING = "9999-01-01";
/**
 * Java's name for ISO-8859-1; templates are decoded one byte per character.
 */
public static final String defaultEncoding = "8859_1";

public static Boolean lock = new Boolean(true);

	/**
	 * The copyrights.
	 */
    private static final String copyright = "(c) Copyright Example Vendor 1999";

	/**
	 * The slash character.
	 */
    final static String fsep = System.getProperty("file.separator");

	/**
	 * used to indicate the boolean value true
	 */
    private static final boolean VALID = true;

	/**
	 * used to indicate the boolean value false
	 */
    private static final boolean INVALID = false;

	/**
	 * used for getting date methods - value indicates whether the date
	 * is required.
	 */
    private static final boolean REQUIRED = true;

	/**
	 * used for getting date methods - value indicates whether the date
	 * is required.
	 */
    private static final boolean OPTIONAL = false;


	/** 
	 * The default locale, English
	 */
	private static final String DEFAULT_LOCALE_NAME = "en_US";
	
	
	/**
	 * Given an HTML panel template, substitute a hashtable into the template
	 */

	public static Properties getResultHTMLProperties(String templateFileName, Properties fields, Context cx) {
		// The result always carries "content", "status" ("200", or "500" when the template can't
		// be read) and "contentType".
		Properties ret = new Properties();

		String path = getTemplatePath(templateFileName, cx.getBUILocale());

		try {
			FileInputStream inpanel = new FileInputStream(path);
			try {
				TextReplacementInputStream inSubbr = new TextReplacementInputStream(inpanel, fields, defaultEncoding);
				ret.put("content", inSubbr.readAsString());
			} finally {
				inpanel.close();
			}
			ret.put("status", Integer.toString(200));
		} catch (FileNotFoundException fne) {
			// This handler must stay ahead of the IOException one, because FileNotFoundException
			// is its subclass.
			ret.put("content", fileNotFoundError(path, fne, cx));
			ret.put("status", Integer.toString(500));
		} catch (IOException e) {
			ret.put("content", fileIOException(path, e, cx));
			ret.put("status", Integer.toString(500));
		}

		ret.put("contentType", "text/html");

		return ret;
	}

	/**
	* Determine the template path
	*/
	private static String getTemplatePath(String templateFileName, Locale locale) {
	
		/*************************************************** 
		 * Figure out if should use specified locale dir, if its
		 * parent locale dir, or simply the root Template directory.
		 */		
		String localeDirName = null;

		// Lookup order, worked for de_CH: Vsx/de_CH/name, then Vsx/de/name, then the installed
		// locale's directory if it holds the file and is neither en_US nor de_CH, else Vsx/name.
		// en_US always goes straight to the root. A root path is returned without checking that it
		// exists.
		String templatePath = ((PathNameAPI) APIFactory.getAPI("PathNameAPI")).getTemplatePath("Vsx");

		localeDirName = locale.toString();

		boolean found = false;
		if(localeDirName.equals("en_US"))
		{
			localeDirName = "";
		}
		else
		{
			// Each pass strips the last "_" segment, so fr_CA_X tries fr_CA_X, fr_CA, then fr.
			while( localeDirName.length() > 0 && found == false)
			{
				String templateName = templatePath + fsep + localeDirName + fsep + templateFileName;
				File f = new File( templateName );
				try
				{
					if( f.exists() )
					{
						found = true;
						break;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				int index = localeDirName.lastIndexOf("_");
				if( index == -1 )
				{
					// Didn't find anything up the hierarchy -- 
					// next check if there's a template directory
					// for the locale the user chose during 
					// installation of the product -- if that one 
					// doesn't exist either, forget it -- use 
					// the root.
					localeDirName = APIFactory.getInstalledLocale().toString();
					// The installed locale is tried whole, without stripping segments. It is
					// skipped when it is en_US, whose templates live in the root, or when it
					// equals the requested locale, which was already tried.
					if( !localeDirName.equals(DEFAULT_LOCALE_NAME) && !localeDirName.equals(locale.toString()) )
					{
						String templatePathName = templatePath + fsep + localeDirName + fsep + templateFileName;
						File f1 = new File(templatePathName);
						try
						{
							if( !f1.exists() )
							{
								localeDirName = "";
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
							localeDirName = "";
						}
					}
					else
					{
						localeDirName = "";
					}
					// Set even when falling back to the root, so the loop always ends here.
					found = true;
					break;
				}
				localeDirName = localeDirName.substring(0, index );				
			}
		}
		
		String path = null;
		if( localeDirName.length() == 0 )
		{
			path = templatePath + fsep + templateFileName;
		}
		else
		{
			path = templatePath + fsep + localeDirName + fsep + templateFileName;
		}

		return path;
	}
	
    /**
	* Returns a string HTML reply with an "Internal Servlet Error"
	* message and the exception that was thrown
	*/
    private static String fileIOException(String path, Exception e, Context cx) {
		String message = MessageFormat.format(ResourceBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.VSXMessages", cx.getBUILocale()).getString("VSXUtil.gotIOException"), new Object[] {path} );
		return new StringBuffer(200)
			.append("<HTML><HEAD><TITLE>")
			.append("VSXUtil.internalServletError")
			.append("</TITLE></HEAD>\n<BODY><H1>")
			.append("VSXUtil.internalServletError")
			.append("</H1>\n<p>")
			.append(message)
			.append("<br>\n")
			.append(e.toString())
			.append("\n")
			.append("</BODY></HTML>").toString();
    }

    /**
	* Returns a string HTML reply with an "Internal Servlet Error"
	* message and the exception that was thrown
	*/
    private static String fileNotFoundError(String path, Exception e, Context cx) 	{
		String message = MessageFormat.format(ResourceBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.VSXMessages", cx.getBUILocale()).getString("VSXUtil.couldNotFindFile"), new Object[] {path} );
		return new StringBuffer(200)
			.append("<HTML><HEAD><TITLE>")
			.append("VSXUtil.internalServletError")
			.append("</TITLE></HEAD>\n<BODY><H1>")
			.append("VSXUtil.internalServletError")
			.append("</H1>\n<p>")
			.append(message)
			.append("<br>\n")
			.append(e.toString())
			.append("\n")
			.append("</BODY></HTML>").toString();
    }

	/**
	* Return the result of validating a date string.
	* Returns True if the date is valid, False if it is not.
	*/
    public static boolean validateDate(Locale locale, MessageWriter msgWriter, String dateStr, boolean required)
	{
        // dateStr must not be null; length() is called outside the try.
        msgWriter.traceEntry("COM.ibm.storage.storwatch.vsx.VSXUtil.validateDate");
	boolean result = VALID;
	if (dateStr.length() == 0)
	{
		if (required == VSXUtil.REQUIRED) 
			result = VSXUtil.INVALID;
		else
			result = VSXUtil.VALID;
	}
	else
	{
		SimpleDateFormat df = getVSXDateFormat(locale);
		df.setLenient(false);
		try
		{		
			// parse(String) accepts trailing text after a valid date, so the digit-field checks
			// below are needed to reject it.
			df.parse(dateStr);

			String [] strFields = new String[3];
			int row = 0;
			int start = 0;
			int j=0;
			String strToken = "";

			//
			// we now have to get fancy to check the format of a date that 
			// already parsed.
			// 

			// we are going to split out the digits from this date string.
			for( ; j < dateStr.length(); j++ )
			{
				// Worked: "01.02.2003x" gives fields "01", "02", and "2003" after the loop, with j
				// at the "x".
				if (!Character.isDigit(dateStr.charAt(j)))
				{			
					// On the third separator with two fields already stored, j is left at the
					// first trailing character.
					if (row > 1) break;
					strToken = dateStr.substring(start, j);
					if (strToken !=null && strToken.length() > 0)
					{					
						strFields[row] = strToken;
						row++;
					}					
					start = j+1;
				}
			}
			// The last field runs from the final separator to j, whether that is the end or the
			// first trailing character.
			strFields[row] = dateStr.substring(start,j);

			// at this point we have up to 3 strings, each containing a portion
			// of the string date.			

			// here we determine the order of fields in the 
			// date pattern

			String strDateExample = df.toPattern();

			// "dd.MM.yyyy"

			int index1 = strDateExample.lastIndexOf('d');
			int indexMonth = strDateExample.lastIndexOf('M');
			int indexYear = strDateExample.lastIndexOf('y');

			// if the date field didn't use all the chars in dateStr, it's no good -
			// e.g., a t at the end shouldn't appear to parse good.
			if (j != dateStr.length())
			{
				// maxIndex is the last pattern letter; anything after it in the pattern is a fixed
				// suffix the input may end with.
				int maxIndex = index1>indexMonth?index1:indexMonth;
				maxIndex = maxIndex>indexYear?maxIndex:indexYear;
				if (maxIndex == strDateExample.length())
				{
					msgWriter.trace("VSXUtil.IllegalDateExtraChars");
					result=VSXUtil.INVALID;
				}
				else
				{
					String strEnd = dateStr.substring(j);
					String strDateExEnd = strDateExample.substring(maxIndex+1);
					// Trailing input is accepted only when it equals that suffix exactly; for
					// "dd.MM.yyyy" the suffix is empty, so "x" fails.
					if (!strEnd.equals(strDateExEnd))
					{
						msgWriter.trace("VSXUtil.IllegalDateExtraChars"); 
						result=VSXUtil.INVALID;
					}
				}
			}

			if (result == VSXUtil.VALID)
			{
				// check for min year of YYYY
				int yearIndex = 2;
				// The year's place among the three fields follows the pattern: dd.MM.yyyy gives 2,
				// yyyy/MM/dd gives 0.
				if ( indexYear < indexMonth)
					yearIndex--;
				if ( indexYear < index1 )
					yearIndex--;

				// With fewer than three fields this entry can be null; the resulting exception is
				// caught below and gives INVALID.
				if ( strFields[yearIndex].length() < 4 )
				{			
					msgWriter.trace("VSXUtil.TooFewYearDigits");
					result = VSXUtil.INVALID;
				}
			}			
		}
		catch (Exception e)
		{
			logException(e, msgWriter);
			result = VSXUtil.INVALID;
		}
	}
	msgWriter.traceExit("COM.ibm.storage.storwatch.vsx.VSXUtil.validateDate");
	return result;
    }

	/**
	 * Forms a manager date string from a user-entered date,
	 * substituting the never-expires date if the user hasn't entered one.
	 *
	 * @param sDate The string in whatever locale-specific form it's in that 
	 *		was entered by the user.
     */
    public static final String getMgrDateFromDate(String sDate, Locale locale) {

		MessageWriter mWriter = ((MessagesAPI)APIFactory.getAPI("MessagesAPI"))
			.createMessageWriter(locale, "VSXU", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
			
		mWriter.traceEntry("VSXUtil.getMgrDateFromDate");

		String managerDate = "";
		// Worked: 5 February 2003 becomes "2003-2-5", unpadded, unlike NEVER_EXPIRES_STRING.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d", locale);

		long milliseconds = convertDateToTime(sDate, mWriter, locale);

		// Zero means the input was empty or did not parse, and both become the never-expires date.
		if (milliseconds != 0)
		{
			managerDate = df.format(new Date(milliseconds));
		}
		else
		{
			managerDate = VSXUtil.NEVER_EXPIRES_STRING;
		}

		mWriter.traceExit("VSXUtil.getMgrDateFromDate");
		return managerDate;
	}

    /**
	 * Attempts to parse the string into a Date.
	 *
	 * @param sDate The string in whatever locale-specific form it's in that 
	 *		was entered by the user.
	 *
	 * @return The date's time expressed in milliseconds.
     */
    public static long convertDateToTime(String sDate, MessageWriter msgWriter, Locale locale) {
		msgWriter.traceEntry("VSXUtil.convertDateToTime");
		ParsePosition pos = null;
		long result = 0L;
		// Empty input returns 0 without parsing.
		if (sDate.length() != 0) {

			SimpleDateFormat df = getVSXDateFormat(locale);
			df.setLenient(false);
			pos = new ParsePosition(0);

			try {
				// This overload returns null instead of throwing on failure, so getTime raises the
				// exception that yields 0. Trailing text after a valid date is ignored here.
				java.util.Date date = df.parse(sDate, pos);
				result = date.getTime();
			} catch (Exception e) {
				result = 0L;
				logException(e, msgWriter);
			}

		}
		msgWriter.traceExit("VSXUtil.convertDateToTime");
		return result;
    }

	/**
	 * This method will use the locale-specific default 
	 * date pattern and ensure the year field is four digits.
	 *
	 * @param locale The locale you wish to get a date format from for
	 *		parsing.
	 */
	public static final SimpleDateFormat getVSXDateFormat(Locale locale)
	{
		SimpleDateFormat df;
		String pattern;
		StringBuffer tempBuffer;

		// The cast assumes the locale's short format is a SimpleDateFormat.
		df = (SimpleDateFormat) DateFormat.getDateInstance
									(DateFormat.SHORT, locale);
		pattern = df.toPattern();
		// Worked: "M/d/yy" becomes "MM/dd/yyyy". A pattern with a single "y" keeps it.
		if (pattern.indexOf("yyyy") == -1)
		{
			int yIndex = pattern.indexOf("yy");
			if (yIndex != -1)
			{
				// replace 2-digit year representation with 4-digit
				tempBuffer = new StringBuffer(pattern);
				// Inserting at the start of "yy" doubles it to "yyyy".
				tempBuffer.insert(yIndex,"yy");
				pattern = tempBuffer.toString();
			}
		}

		// Now widen the month field to two digits if the locale uses one.
		if (pattern.indexOf("MM") == -1 && pattern.indexOf("M") != -1)
		{
			tempBuffer = new StringBuffer(pattern);
			tempBuffer.insert(pattern.indexOf("M"), "M");
			pattern = tempBuffer.toString();
		}

		// Now widen the day field to two digits if the locale uses one.
		if (pattern.indexOf("dd") == -1 && pattern.indexOf("d") != -1)
		{
			tempBuffer = new StringBuffer(pattern);
			tempBuffer.insert(pattern.indexOf("d"), "d");
			pattern = tempBuffer.toString();
		}

		df.applyPattern(pattern);
		return df;
	}

	/**
	 * Builds a panel for VSX error messages.
	 *
	 * @param	e			The exception to output as part of the error message.
	 * @param	cx			The context for the panel.
	 * @param	fields		The fields for the panel to use.
	 */

	public Properties buildErrorPanel(Exception e, Context cx, Properties fields) {
	    Properties vsxFields = new Properties();
		try {
		    ByteArrayOutputStream ostream = new ByteArrayOutputStream();
			
		    // PrintWriter and new String(byte[]) both use the platform charset, so the trace text
		    // round-trips.
		    PrintWriter writer = new PrintWriter(ostream);
		    e.printStackTrace(writer);
		    writer.flush();
		    ostream.close();
		    vsxFields.put("html.errmsg", e.toString() +"\n"+ new String(ostream.toByteArray()));
			
		} catch (IOException iex) {
		    vsxFields.put("html.errmsg", e.toString());
		}
			
		// The caller's "message" and "severity" pass through, defaulting to "Java Exception" and
		// "4".
		String eMsg = fields.getProperty("message", "Java Exception");
		String errorLevel = fields.getProperty("severity", "4");
		vsxFields.put("message", eMsg);
		vsxFields.put("severity", errorLevel);
			
		return getResultHTMLProperties("ErrorPanel.template", vsxFields, cx);
	}

	/**
	 * This method will test to determine which VSX Specialist is up
	 * (WWW or SSL) - if either is, it returns a redirect panel for
	 * that address.
	 *
	 * @param cx The current context
	 * @param params The parameters passed in from the servlet.
	 * @param msgWriter used to write errors, etc
	 */
	public final static Properties launchSpecialist(Context cx, Properties params, MessageWriter msgWriter)
	{
		msgWriter.traceEntry("VSXUtil.launchSpecialist");

        Properties ret = new Properties();

		String TEMPLATE_REDIRECT_FILENAME = "VSXRedirect.template";
		String TEMPLATE_ERROR_FILENAME = "ErrorPanel.template";
		String TEMPLATE_LAUNCHERROR_FILENAME = "LaunchError.template";
		String HTTP_PORT = "80";

		// Instantiate a MessageWriter with tokens for this class for generating error
		// messages.
		MessageWriter mWriter = ((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(msgWriter, "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");

		String vsmidx = null;

		// Get vsm index param -- it could have been passed in as a "vsmsn" param,
		// and if so, need to do a database query to get the vsm index.
		if( params != null )
		{
            // A non-empty "vsmidx" wins; "vsmsn" is used only when it is absent or empty.
            vsmidx = params.getProperty("vsmidx", "");

			if( vsmidx == null || vsmidx.length() == 0 )
			{
				vsmidx = params.getProperty("vsmsn");
				if( vsmidx != null && vsmidx.length() > 0 )
				{
					// This returns null when no VSM matches, which the check below treats as
					// invalid.
					vsmidx = getVsmidx(vsmidx, msgWriter);
				}
			}
		}

		// If vsmidx is still null, we can't figure out what VSM is being 
		// queried for, so we've got to bail.  It is also placed into the
		// SQL text below, so it must be a plain number.
		boolean validVsmidx = vsmidx != null && vsmidx.length() != 0;
		if( validVsmidx )
		{
			try
			{
				// The index is concatenated into SQL below, so only values that parse as a long
				// are let through.
				Long.parseLong(vsmidx);
			}
			catch (NumberFormatException nfe)
			{
				validVsmidx = false;
			}
		}
		if( !validVsmidx )
		{
            Object [] messageArgs =
            {
                "params"
            };

	        	String errorMessage = mWriter.format("VSXUtil.IllegalArgument", messageArgs);

		        mWriter.writeMsg("VSXUtil.IllegalArgument", messageArgs);

			Properties vsxFields = new Properties();
		    vsxFields.put("html.errmsg", errorMessage);

			return getResultHTMLProperties(TEMPLATE_ERROR_FILENAME, vsxFields, cx);
		}


		Vector row;

		String ipaddr;
		String port;
		String exceptions = "";
		String result = "";
		Database db = null;

		try
		{
			// We need to look up any status info corresponding to the clusters.
			db = APIFactory.getDatabase(true);

            final String TABLES = "VCLUA VCLUA_ALIAS";
        	Vector table = new Vector(1);
			table.addElement(TABLES);

        	Vector properties = new Vector(2);
			properties.addElement("I_CLU_IP");
			properties.addElement("I_CLU_PORT_NO");

			// Worked for vsmidx 7: it selects each cluster's row from the latest task sequence
			// recorded for VSM 7.
			final String WHERE = new StringBuffer(186)
							.append("WHERE I_VSM_IDX = ")
							.append(vsmidx)
							.append(" AND I_TASK_SEQ_FIRST = ")
							.append(" (SELECT MAX(I_TASK_SEQ_FIRST) FROM VCLUA WHERE I_VSM_IDX = ")
							.append(vsmidx)
							.append(" AND I_CLU_NO = VCLUA_ALIAS.I_CLU_NO)")
							.toString();

 			Vector ipAddrList = db.dbQuery(table, properties, WHERE);


			// Contact the IP Addresses of the clusters looking for the
			// status...

			if (ipAddrList != null  && ipAddrList.size() != 0)
			{
				int [] intStatus = new int[ipAddrList.size()];
				int currentMaxStatus = 0;
				String currentUrl = "";
				int urlIndex = 0;
				String [] urls = new String[ipAddrList.size()];

				for (int j=0; j < ipAddrList.size(); j++)
				{
					row = (Vector) ipAddrList.elementAt(j);
					ipaddr = ((String)row.elementAt(0)).trim();
					// A null port column falls back to 80.
					if (row.elementAt(1) != null)
						port = ((String)row.elementAt(1)).trim();
					else
						port = HTTP_PORT; // default http

					Properties p = getSpecialistStatus(ipaddr, Integer.parseInt(port), mWriter);
					if (p.getProperty("status") != null)
						intStatus[j] = Integer.parseInt(p.getProperty("status"));

					// Strict ">" keeps the earliest cluster among those with the same status.
					if ( intStatus[j] > currentMaxStatus)
					{
						currentMaxStatus = intStatus[j];
						urlIndex = j;
					}
					String protocol = p.getProperty("protocol", "");
					currentUrl = new StringBuffer(64)
						.append(protocol)
						.append("://")
						.append(ipaddr)
						.append(":")
						.append(port)
						.append("/")
						.toString();
					urls[j] = currentUrl;

					// Only unreachable clusters add to the detail text shown on the launch error
					// panel.
					if (intStatus[j] == STATUS_UNKNOWN)
					{
						exceptions = new StringBuffer(128)
						.append(exceptions)
						.append( p.getProperty("exception", "") )
						.append("\n")
						.toString();
					}

					// gotta bail from the loop, since master was found
					if (intStatus[j] == STATUS_SPECIALIST_UP)
					{
						// This cluster is a VSX Specialist box... launch it!
						ret.put("ipAddress", currentUrl);

						mWriter.trace("VSXUtil.Redirect", new Object[] { currentUrl });	
						getResultHTMLProperties( TEMPLATE_REDIRECT_FILENAME, ret, cx);
						// The remaining clusters are not probed. The redirect page itself is built
						// after the loop from urlIndex, which already points here.
						break;
					}
				}

				// Since we tested all clusters, check the max status
				// to see if we encountered something that is up
				if (currentMaxStatus > STATUS_UNKNOWN)
				{
					// This cluster had the highest status seen, either a specialist or at least an
					// HTTP responder.
					ret.put("ipAddress", urls[urlIndex]);

					mWriter.trace("VSXUtil.Redirect", new Object[] { urls[urlIndex] });
					ret = getResultHTMLProperties( TEMPLATE_REDIRECT_FILENAME, ret, cx);
				}
				else	// No cluster answered: show the launch error panel
				{
						mWriter.writeMsg("VSXUtil.LaunchError");

						// ret holds only fields here and is then replaced by the rendered panel.
						ret.put("launch.errmsg", mWriter.format("VSXUtil.LaunchError"));
						ret.put("detailedErrmsg", exceptions);
						ret = getResultHTMLProperties( TEMPLATE_LAUNCHERROR_FILENAME, ret, cx);
				}
			}
			else
			{
                Object [] messageArgs =
                {
                    vsmidx
                };
	
		        String errorMessage = mWriter.format("VSXUtil.NoClusterFound", messageArgs);

		        mWriter.writeMsg("VSXUtil.NoClusterFound", messageArgs);

		        Properties vsxFields = new Properties();
		        vsxFields.put("html.errmsg", errorMessage);

		        ret = getResultHTMLProperties(TEMPLATE_ERROR_FILENAME, vsxFields, cx);
			}
		}
		// In case the database query failed
		catch (DBException dbe)
		{
			logException(dbe, mWriter);
			result = dbe.toString(); 

			Properties vsxFields = new Properties();
		    vsxFields.put("html.errmsg", result);
			
			ret = getResultHTMLProperties(TEMPLATE_ERROR_FILENAME, vsxFields, cx);
		}
		// The connection is dropped after success and after a DBException alike.
		if (db != null)
		{
			db.dbDrop();
		}

		mWriter.traceExit("VSXUtil.launchSpecialist");

		return ret;
	}

	/**
	 * This method will determine if the cluster IP address 
	 * is housing a VSX Specialist box
	 *
	 * @param ipAddr The IP address of the cluster to investigate.
	 * @param port The port to look at (80=http,443=https)
	 * @param msgWriter The messagewriter that wraps the appropriate
	 *			locale
	 */
	public final static Properties getSpecialistStatus(String ipAddr, int port, MessageWriter msgWriter) 
	{
		msgWriter.traceEntry("COM.ibm.storage.storwatch.vsx.VSXUtil.getSpecialistStatus");

		String file = "/cgi/rsSsinit/3";
		String protocol = "";
		String exceptions = "";
		URL url = null;
		BufferedReader inputStream = null;
		HTMLMetaTags htmlMeta = null;
		Properties p = new Properties();
		int status = STATUS_UNKNOWN;

		String [] urlProto = new String[2];

		// Port 443 tries https first; any other port tries http first. Both keep the same port.
		if (port == 443)
		{
			urlProto[0] = "https";
			urlProto[1] = "http";
		}
		else
		{
			urlProto[0] = "http";
			urlProto[1] = "https";
		}

		for (int j=0; j < urlProto.length; j++)
		{
			try
			{
				protocol = urlProto[j];
				url = new URL(urlProto[j], ipAddr, port, file);

				inputStream = new BufferedReader(new InputStreamReader(url.openStream()) );
				htmlMeta = new HTMLMetaTags( inputStream );
				inputStream.close();
				// The first protocol that yields a readable page ends the search.
				break;
			}
			catch (MalformedURLException me )
			{
				msgWriter.traceException(me);
				exceptions = new StringBuffer(128)
							.append(exceptions)
							.append(urlProto[j])
							.append("://")
							.append(ipAddr).append(":")
							.append(port).append("\n  ")
							.append(me.toString())
							.append("\n")
							.toString();
			}
			catch (IOException ioe)
			{
				msgWriter.traceException(ioe);
				exceptions = new StringBuffer(128)
							.append(exceptions)
							.append(urlProto[j])
							.append("://")
							.append(ipAddr)
							.append(":")
							.append(port)
							.append("\n  ")
							.append(ioe.toString())
							.append("\n")
							.toString();
			}
			finally
			{
				if (inputStream != null)
				{
					try { inputStream.close(); } catch (IOException ce) { }
					inputStream = null;
				}
			}
		}

		// If we successfully opened a Stream at least -- this can tell us
		// the type of specialist we are looking at.  If the stream can't
		// even be opened successfully it's "Unknown" status.
		if (htmlMeta != null)
		{
			// Any readable page means HTTP is up; a "MachineType" meta tag marks a specialist.
			status = STATUS_HTTP_UP;

			if ( htmlMeta.containsName("MachineType"))
				status = STATUS_SPECIALIST_UP;
		}

		p.put("status", String.valueOf(status));
		// This is the last protocol tried: the one that worked, or the second one if both failed.
		p.put("protocol", protocol);

		// Failures are reported even when the second protocol then succeeded.
		if (exceptions.length() > 0)
			p.put("exception", exceptions);

		msgWriter.traceExit("COM.ibm.storage.storwatch.vsx.VSXUtil.getSpecialistStatus");

		return p;
	}


    /**
	 * This method returns the VSM index given the VSM serial number.
	 *
	 * @param serialNumber The serial number of the VSM
	 * @param msgWriter The messagewriter that wraps the appropriate
	 *			locale
	 *
	 * @return The vsm index
	 */
    public final static String getVsmidx( String serialNumber, MessageWriter msgWriter)
	{
		msgWriter.traceEntry("COM.ibm.storage.storwatch.vsx.VSXUtil.getVsmidx");

		String vsmidx = null;

		Database db = null;

		// Translate the vsmsn passed in to a vsmidx
		try
		{
			// serialNumber must not be null; replace is called on it below.
			db = APIFactory.getDatabase(true);

			final String TABLES = "VMPDX";
			Vector table = new Vector(1);
			table.addElement(TABLES);

			Vector properties = new Vector(1);
			properties.addElement("I_VSM_IDX");

			// quotes are doubled so the serial number stays inside the SQL literal
			final String WHERE = new StringBuffer(50)
									.append("WHERE I_VSM_SN = '")
									.append(serialNumber.replace("'", "''"))
									.append("'")
									.toString();

			// Only the first matching row is used.
			Vector rows = db.dbQuery(table, properties, WHERE);
			// find location of vsm idx
			if (rows != null && rows.size() > 0)
			{
				Vector row = (Vector)rows.elementAt(0);
				if (row != null && row.size() > 0)
					vsmidx = (row.elementAt(0)).toString().trim();
			}
		}
		catch ( DBException dbe )
		{
			logException(dbe, msgWriter);
		}

		if (db != null)
		{
			db.dbDrop();
		}

		msgWriter.traceExit("COM.ibm.storage.storwatch.vsx.VSXUtil.getVsmidx");

		// Null when no row matched or the query failed.
		return vsmidx;
	}

	/**
	* Compares two VSX Manager version-release strings. If the strings
	* are identical, 0 is returned else if the 2nd VR is greater, 2 is
	* returned.  If the first VR is greater, then 1 is returned.
	* If bad input is found in one of the parameters, then -1 is returned.
    */
	public static int compareVersion ( String version1, String version2, MessageWriter msgWriter)
	{
		msgWriter.traceEntry("VSXUtil.compareVersion, firstVersion: "+version1+" secondVersion: "+version2);

		// bad input parameter(s)
		if (version1 == null || version2 == null)
			return -1;

		int retVal = 0;
		boolean isDone = false;
		int v1Val = -1;
		int v2Val = -1;

		// Empty tokens are skipped, so "1..2" compares like "1.2".
		StringTokenizer v1 = new StringTokenizer(version1, ".", false);
		StringTokenizer v2 = new StringTokenizer(version2, ".", false);

		// 1.2.0.4 > 1.2.0.2 > 1.2.0.1

		try {
			// An exhausted side reads as -1, so "1.2" vs "1.2.0" returns 2, and "1.2" vs "1.2"
			// ends with both at -1 and returns 0.
			while ( isDone == false )
			{
				// if one has more tokens, it must be newer,
				// if one has no more tokens, from mismatch -- it's older
				if (v1.hasMoreTokens())
				{
					v1Val = Integer.parseInt(v1.nextToken());
				}
				else
				{
					v1Val = -1;
					isDone = true;
				}
				if (v2.hasMoreTokens())
				{
					v2Val = Integer.parseInt(v2.nextToken());
				}
				else
				{
					v2Val = -1;
					isDone = true;
				}

				if (v1Val != v2Val)
				{
					isDone = true;
					if (v1Val > v2Val)
					{
						retVal = 1;
					}
					else
					{
						retVal = 2;
					}
				}
			}
		} 
		catch (Exception e)
		{
			logException(e, msgWriter);
			// A non-numeric token such as "1.a" lands here and gives -1.
			retVal = -1;
			return retVal;
		}

		msgWriter.traceExit("VSXUtil.compareVersion");
		return retVal;
	}


	/**
	* Returns true if disk utilization is represented on 100% boundaries
	* -- meaning it should be in complete view.  The return is true if
	* the number, with its last two digits dropped, is a multiple of 1000.
	*/
	public static boolean isDiskUtilComplete(int langFlowRate)
	{
		// Worked: 12345 / -100 is -123, times -100 is 12300, and 12300 % -1000 is 300, so the
		// result is false. 5000 gives 5000 % -1000, which is 0, so the result is true.
		final int ONE_HUNDRED = (-1) * 100;
		final int ONE_THOUSAND = ONE_HUNDRED*10;

		if ( (langFlowRate / ONE_HUNDRED) * ONE_HUNDRED % ONE_THOUSAND != 0)
			return false;
		else
			return true;
	}

	/**
	 * Logs an exception.
	 */
	public static final void logException(Exception e, MessageWriter msgWriter) {
		msgWriter.traceEntry("COM.ibm.storage.storwatch.vsx.VSXUtil.logException");

		msgWriter.writeException(e);

		msgWriter.traceExit("COM.ibm.storage.storwatch.vsx.VSXUtil.logException");
	}

}
