/*
 * Builds an HTML status page for one scheduled task, chosen by the SeqNum and TaskType request
 * properties. displayTask sends VAC and VPD tasks to the data-collection report, which reads
 * machine counts from VTSTATM, and VPR tasks to the performance-rollup report, which reads step
 * counts from VTSTATS. Each report opens a database connection, queries one row, fills a three-row
 * table and drops the connection in a finally block. A null or non-numeric sequence number, or a
 * DBException, is logged and turned into an error page by merging the exception text into a
 * template file found by getTemplatePath, which searches locale directories before the base
 * template directory.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.io.TextReplacementInputStream;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.ReportGenAPI;
import COM.ibm.storage.storwatch.core.TaskSummaryHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class formats and writes information about a VSX  task.
 * For ESS <br>
 * It reports on the status of one task by its unique sequence number
 * (see database tables VTSTATM and VTSTATS).
 *<br>
 * This class implements the TaskSummaryHelper interface. Task Summary calls
 * the displayTask method to report on a task.
 *
 * @see TaskSummaryHelper
 */

public class VsxTaskSummaryReport implements TaskSummaryHelper
{

  private static final String sqlVtstatm = new String ("I_SCHH_TASK_SEQ = ");
  private static final String sqlVtstats = new String ("I_SCHH_TASK_SEQ = ");

  /**
   * Separator used by getTemplatePath to join the template base directory, an optional locale
   * directory and the file name.
   */
  private static final String fsep = System.getProperty("file.separator");

  private static final String MESSAGES = "COM.ibm.storage.storwatch.vsx.resources.VSXMessages";

  MessageWriter tr;

  Locale installedLoc;
  Locale buiLocale;
  /**
   * the default encoding for character streams
   */
  public static final String defaultEncoding = "8859_1";

  /**
   * The locale whose templates are kept directly in the template directory.
   */
  private static final String DEFAULT_LOCALE_NAME = "en_US";

  /**
   * Opening of every report page up to the HEAD tag; each report method appends its TITLE element
   * between header1 and header2.
   */
  String header1 =
	"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n"+
	"\n"+
	"<html>\n"+
	"<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n"+
	"<META http-equiv=\"Content-Style-Type\" content=\"text/css\">\n"+
	"<META http-equiv=\"Expires\" content=\"01/06/1990 00:01 PDT\">&nbsp;\n"+
	  "<!-- keeps the page from being cached -->\n"+
	  "<META NAME=\"Author\" CONTENT=\"JD\">\n"+
	  "<META NAME=\"Keywords\" CONTENT=\"StorWatch Core\">\n"+
	  "<HEAD>\n";

  /**
   * Closes HEAD and opens BODY; displayTask appends the closing html tag after the report body and
   * trace text.
   */
  String header2 =
   "<LINK href=\"/StorWatch/styles/sw_Style_borders.css\" rel=\"stylesheet\" type=\"text/css\">\n"+
	"</HEAD>\n"+
	"<BODY>\n";


  private static final String copyright = "(c) Copyright IBM Corporation 1999,2000";


 /**
   * Produces an HTML file for data collection report.
   */

  private String dataCollectionReport(String taskSeq, Context context)
  {
	 // Declared outside the try block so the finally block can drop the connection on every path.
	 Database db = null; //Connection to the db

	 Locale loc = context.getBUILocale();
	 Locale installedLoc = APIFactory.getInstalledLocale();
	 Locale buiLocale = context.getBUILocale();

	 MessagesAPI messagesAPI = (MessagesAPI)APIFactory.getAPI(
	   "MessagesAPI");

	 // The writer uses the installed locale, so logged exceptions follow the server locale while
	 // page text follows the browser locale held in loc.
	 MessageWriter tr = messagesAPI.createMessageWriter(installedLoc,
	   "VSXC",
	   "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");

	 Database d1 = null;
	 // The banner date uses the VSX date format for the browser locale; the time always uses the
	 // fixed pattern HH:mm z, so a banner reads as the local date followed by something like 14:05
	 // PST.
	 DateFormat Vdf = VSXUtil.getVSXDateFormat(buiLocale);
	 DateFormat dfh = new SimpleDateFormat("HH:mm z");
	 ResourceBundle messages =
	   ResourceBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.VsxReport", loc);

	 StringBuffer report = new StringBuffer();
	 String sNodes = null;
	 String sSucceeded = null;
	 String sFailed = null;
	 String bannerDate = null;
	 String bannerTime = null;
	 String bannerDT  = null;

// passed to the error panel for its message and severity
	 Properties rr = new Properties();

	 // One table and three columns; the row returned keeps this column order, which the element
	 // indexes 0, 1 and 2 read below rely on.
	 Vector queryNames = new Vector(1);
	 queryNames.addElement("VTSTATM");

	 Vector queryFields = new Vector(3);
	 queryFields.addElement("Q_MACH_TRIED");
	 queryFields.addElement("Q_MACH_SUCCEEDED");
	 queryFields.addElement("Q_MACH_FAILED");

	 String reportDate = messages.getString("VsxDcReport.ReportDate");
	 String reportTitle = messages.getString("VsxDcReport.ReportTitle");
	 String nodesReported = messages.getString("VsxDcReport.ColumnHeading.NodeTried");
	 String nodesSucceeded = messages.getString("VsxDcReport.ColumnHeading.Succeeded");
	 String nodesFailed = messages.getString("VsxDcReport.ColumnHeading.Failed");

	 Vector pp = null;
	 String outS = null;

	 // The banner shows when the page was generated, not when the task ran.
	 Date timestamp = new Date(System.currentTimeMillis());
	 bannerDate = Vdf.format(timestamp);
	 bannerTime = dfh.format(timestamp);
	 bannerDT = bannerDate + " " + bannerTime;

	 report.append(header1).
	   append("<TITLE>ESS Task Summary</TITLE>\n").
	   append(header2).
	   append("<h2>").append(reportDate).append("&nbsp;").append(bannerDT).append("</h2><br><br>\n");

	try{
	  // Throws NumberFormatException for a null or non-numeric sequence before any connection is
	  // obtained, so db is still null and the finally block skips dbDrop.
	  String sq = taskSeqWhereClause(taskSeq);
	  db = APIFactory.getDatabase(true);
	  Vector res = db.dbQuery(queryNames, queryFields, sq);

	  // A null or empty result still yields the same table, with each value cell holding only a
	  // line break, so the page layout does not depend on whether the task has a status row.
	  boolean isNotValidresult = (res == null);
	  boolean isEmptyVectorReturned = (res != null && res.size() == 0);

	  if (isNotValidresult | isEmptyVectorReturned)
	  {
		 report.append("<h2>").
			append(reportTitle).
			append("</h2>\n").
			append("<BR><BR>\n").
			append("<TABLE BORDER=\"1\">\n").
			append("<TR>\n").
			append("<TD ALIGN=LEFT WIDTH=33%%>").
			append(nodesReported).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%%>").
			append("<BR>").
			append("</TD></TR>\n").
			append("<TR><TD ALIGN=LEFT WIDTH=33%%>").
			append(nodesSucceeded).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%%>").
			append("<BR>").
			append("</TD></TR>\n").
			append("<TR><TD ALIGN=LEFT WIDTH=33%%>").
			append(nodesFailed).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%%>").
			append("<BR>").
			append("</TD></TR>\n").
			append("</TABLE><BR>\n");
	  }
	  else
	  {
// get first and only entry in Vector returned
		 pp = (Vector)res.elementAt(0);
		 // Each value is printed with toString, so numbers appear as the database layer returns
		 // them.
		 sNodes = pp.elementAt(0).toString();
		 sSucceeded = pp.elementAt(1).toString();
		 sFailed = pp.elementAt(2).toString();


		 report.append("<BR><BR>").
			append("<h2>").
			append(reportTitle).
			append("</h2>\n").
			append("<BR><BR>\n").
			append("<TABLE BORDER=\"1\">\n").
			append("<TR>\n").
			append("<TD ALIGN=LEFT WIDTH=33%%>").
			append(nodesReported).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%%>").
			append(sNodes).
			append("</TD></TR>\n").
			append("<TR><TD ALIGN=LEFT WIDTH=33%%>").
			append(nodesSucceeded).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%%>").
			append(sSucceeded).
			append("</TD></TR>\n").
			append("<TR><TD ALIGN=LEFT WIDTH=33%%>").
			append(nodesFailed).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%%>").
			append(sFailed).
			append("</TD></TR>\n").
			append("</TABLE><BR>\n");

		 // Clears the row vector after its values have been copied into the report text.
		 pp.removeAllElements();
	 }

	 // Only a hint to the JVM; the report string is already complete at this point.
	 Runtime.getRuntime().gc();
	 return report.toString();

	}
	catch(DBException dbe)
	{
	  logException(dbe, tr);
	  // rr is empty, so the error panel gets the default message Java Exception and severity 4,
	  // and the page built so far is discarded in favour of the error page.
	  return buildErrorPanel(dbe, context, rr ).getProperty("content", "Java Exception");

	}
	catch(NumberFormatException nfe)
	{
	  logException(nfe, tr);
	  return buildErrorPanel(nfe, context, rr ).getProperty("content", "Java Exception");

	}
	finally
	{
	  // Runs after the returns in the try block and in both catch blocks, so the connection is
	  // released whether the report or an error page is produced.
	  if(db!=null)
	  {
		 db.dbDrop();
		 db = null;
	  }
	}
  }



 /**
   * Builds the HTML summary of the task given by SeqNum and TaskType.
   */
  public Properties displayTask(Properties rq, Context context)
  {
	  // rq must contain TaskType, because its value is trimmed without a null check; SeqNum is
	  // passed on unchecked and validated later by taskSeqWhereClause.
	  Properties rp = new Properties();

	  String seqNum = rq.getProperty("SeqNum");
	  String taskType = rq.getProperty("TaskType").trim();
	  // Optional text appended verbatim after the report body; it defaults to empty.
	  String trace = rq.getProperty("TraceReport","").trim();

	  StringBuffer rt = new StringBuffer();
	  String outS = null; // report string header
	  ReportGenAPI report = (ReportGenAPI)APIFactory.getAPI("ReportGenAPI");

	  // Matching is exact and case-sensitive after trimming; VAC and VPD share the data-collection
	  // report.
	  if(taskType.equals("VAC") || taskType.equals("VPD"))
	  {
		 outS = dataCollectionReport(seqNum, context);
	  }
	  if(taskType.equals("VPR"))
	  {
		 outS = performanceRollupReport(seqNum, context);
	  }

	  rt.append(outS).append(trace).
		 append("\n</html>");

	  // Status is always 200 here, even when the content is an error page, because the report
	  // methods return only the page text.
	  rp.put("content", rt.toString());
	  rp.put("contentType", "text/html");
	  rp.put("status","200");

	  return rp;
  }



 /**
   * Produces an HTML file for performance rollup report.
   */

  private String performanceRollupReport(String sn, Context context)
  {

   Locale loc = context.getBUILocale();
   Locale installedLoc = APIFactory.getInstalledLocale();
   Locale buiLocale = context.getBUILocale();

	 MessagesAPI messagesAPI = (MessagesAPI)APIFactory.getAPI(
	   "MessagesAPI");

	 MessageWriter tr = messagesAPI.createMessageWriter(installedLoc,
	   "VSXC",
	   "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");

   Database d1 = null;
   DateFormat Vdf = VSXUtil.getVSXDateFormat(buiLocale);
	DateFormat df = new SimpleDateFormat ("HH:mm z");
	Database db = null; //Connection to the db
   ResourceBundle messages =
	  ResourceBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.VsxReport", loc);

   StringBuffer report = new StringBuffer();
	String sNodes = null;
	String ss = null;
	String sf = null;
	String bannerDate = null;
	String bannerTime = null;
	String bannerDT  = null;
	String LGS = null;
	String bSuccess = null;

// passed to the error panel for its message and severity
	Properties rr = new Properties();

	// One table and two columns; index 0 is the total step count and index 1 the last good step.
	Vector queryNames = new Vector(1);
	queryNames.addElement("VTSTATS");

	Vector queryFields = new Vector(2);
	queryFields.addElement("Q_TOTAL_STEPS");
	queryFields.addElement("I_LAST_GOOD_STEP");

	String reportDate = messages.getString("VsxDcReport.ReportDate");
	String reportTitle = messages.getString("VsxPrReport.ReportTitle");
	String result_msg = messages.getString("VsxPrReport.ColumnHeading.Result");
	String totalSteps = messages.getString("VsxPrReport.ColumnHeading.TotalSteps");
	String failingStep = messages.getString("VsxPrReport.ColumnHeading.FailingStep");

	Vector pp = null;
	String outS = null;
	String TS = null;
	String fstep = null;

	Date timestamp = new Date(System.currentTimeMillis());
	bannerDate = Vdf.format(timestamp);
	bannerTime = df.format(timestamp);
	bannerDT = bannerDate + " " + bannerTime;

	report.append(header1).
	  append("<TITLE>ESS Task Summary</TITLE>\n").
	  append(header2).
	  append("<h2>").append(reportDate).append("&nbsp;").append(bannerDT).append("</h2><br><br>\n");

	try{
	  String sq = taskSeqWhereClause(sn);
	  db = APIFactory.getDatabase(true);
	  Vector res = db.dbQuery(queryNames, queryFields, sq);

	  boolean isNotValidresult = (res == null);
	  boolean isEmptyVectorReturned = (res != null && res.size() == 0);

	  // As in the data-collection report, a missing row gives a table of labels with blank value
	  // cells.
	  if (isNotValidresult | isEmptyVectorReturned)
	  {
		 report.append("<h2>").
			append(reportTitle).
			append("</h2>\n").
			append("<BR><BR>\n").
			append("<TABLE BORDER=\"1\" WIDTH=\"100%\">\n").
			append("<TR>\n").
			append("<TD ALIGN=LEFT WIDTH=33%%>").
			append(result_msg).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%%>").
			append("<BR>").
			append("</TD></TR>\n").
			append("<TR><TD ALIGN=LEFT WIDTH=33%%>").
			append(totalSteps).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%%>").
			append("<BR>").
			append("</TD></TR>\n").
			append("<TR><TD ALIGN=LEFT WIDTH=33%>").
			append(failingStep).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%%>").
			append("<BR>").
			append("</TD></TR>\n").
			append("</TABLE><BR>\n");
	  }
	  else
	  {
// get first and only entry in Vector returned
		 pp = (Vector)res.elementAt(0);
		 TS = pp.elementAt(0).toString();
		 LGS = pp.elementAt(1).toString();

		 // Success is decided by comparing the two values as text: with total 5 and last good step
		 // 5 the result is Succeeded and the failing-step cell is blank.
		 if(TS.equals(LGS)) {
			bSuccess = messages.getString("VsxPrReport.Succeeded");
			fstep = "<BR>";
		 }
		 else
		 {
			bSuccess = messages.getString("VsxPrReport.Failed");
			// With total 5 and last good step 3 the failing step is 3 + 1 = 4; a non-numeric last
			// good step throws NumberFormatException, which the catch below turns into an error
			// page.
			fstep = String.valueOf(Integer.parseInt(LGS.trim()) + 1);
		 }

		 outS = TS;
		 report.append("<h2>").
			append(reportTitle).
			append("</h2>\n").
			append("<BR><BR>\n").
			append("<TABLE BORDER=\"1\" WIDTH=\"100%\">\n").
			append("<TR><TD ALIGN=LEFT WIDTH=33%>").
			append(result_msg).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%>").
			append(bSuccess).
			append("</TD></TR>\n").
			append("<TR><TD ALIGN=LEFT WIDTH=33%>").
			append(totalSteps).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%>").
			append(TS).
			append("</TD></TR>\n").
			append("<TR><TD ALIGN=LEFT WIDTH=33%>").
			append(failingStep).
			append("</TD><TD ALIGN=RIGHT WIDTH=33%>").
			append(fstep).
			append("</TD></TR>\n").
			append("</TABLE><BR>\n");

		 pp.removeAllElements();
	  }

	 Runtime.getRuntime().gc();
	 return report.toString();
	}
	catch(DBException dbe)
	{
	  logException(dbe, tr);
	  return buildErrorPanel(dbe, context, rr ).getProperty("content", "Java Exception");

	}
	catch(NumberFormatException nfe)
	{
	  logException(nfe, tr);
	  return buildErrorPanel(nfe, context, rr ).getProperty("content", "Java Exception");

	}
	finally
	{
	  if(db!=null)
	  {
		 db.dbDrop();
		 db = null;
	  }
	}
  }


  /**
   * Builds the where clause selecting the task with the given sequence number.
   */
  private static String taskSeqWhereClause(String taskSeq)
  {
	 // A null sequence is reported as NumberFormatException so the callers' single catch handles
	 // it together with non-numeric input.
	 if(taskSeq == null)
	 {
		throw new NumberFormatException("null");
	 }
	 // Parsing to long and printing it back normalises the value, so " 0042 " gives "where
	 // I_SCHH_TASK_SEQ = 42", and any text that is not a number in long range is rejected.
	 return "where I_SCHH_TASK_SEQ = " + Long.parseLong(taskSeq.trim());
  }

  /**
   * Writes the exception between trace entry and exit records; tr must not be null.
   */
  public static final void logException(Exception e, MessageWriter tr)
  {
	  tr.traceEntry("COM.ibm.storage.storwatch.vsx.VsxTaskSummaryReport.logException");
	  tr.writeException(e);
	  tr.traceExit("COM.ibm.storage.storwatch.vsx.VsxTaskSummaryReport.logException");
  }

  /**
   * An I/O error (IOException) occurred while reading the html template file
   * called templateFileName.
   */

  private static String fileIOException(String templateFileName, Exception fnfe,  Context context)
  {
	 // The localized message from the VSX message bundle receives the template path as its first
	 // argument; the page title and heading are the literal key text, and the exception string
	 // follows the message.
	 String iOexMsg = MessageFormat.format(ResourceBundle.getBundle(MESSAGES, context.getBUILocale()).getString("VsxTaskSummaryReport.gotIOException"), templateFileName);

	 return new StringBuffer(
	   "<HTML><HEAD><TITLE>").
	   append("VsxTaskSummaryReport.internalServletError").
	   append("</TITLE></HEAD>\n").
	   append("<BODY><H1>").
	   append("VsxTaskSummaryReport.internalServletError").
	   append("</H1>\n").
	   append("<p>").
	   append(iOexMsg).
	   append("<br>\n").
	   append(fnfe.toString()).
	   append("\n").
	   append("</BODY></HTML>").toString();
  }



  /**
	* Builds a HTML document containing the error message
	* found in ex.<br>
	* This method is used when an exception is caught, to provide the
	* user with an error message.
	*/

  public Properties buildErrorPanel(Exception ex,  Context context, Properties rr)
  {
	 // Collects substitution values for the error template under the keys html.errmsg, message and
	 // severity.
	 Properties errorProps = new Properties();

	 try
	 {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		PrintWriter pw = new PrintWriter(baos);

		// The stack trace goes into an in-memory buffer; flushing the PrintWriter is needed before
		// reading the bytes, or buffered text would be missing.
		ex.printStackTrace(pw);
		pw.flush();
		baos.close();
		// The text is the exception string, a newline, then the stack trace, decoded with the
		// platform default charset.
		errorProps.put("html.errmsg",
		  new StringBuffer(String.valueOf(ex.toString())).append("\n").append(new String(baos.toByteArray())).toString());
	 }
	 catch(IOException ioe)
	 {
		// Falls back to the exception string alone if building the trace fails.
		errorProps.put("html.errmsg", ex.toString());
	 }

	 // Values in rr override the defaults; the report methods pass an empty rr, so Java Exception
	 // and 4 are used.
	 String msgCap = rr.getProperty("message",
	   "Java Exception");

	 String severity = rr.getProperty("severity",
	   "4");

	 errorProps.put("message", msgCap);
	 errorProps.put("severity",severity);

	 // The template is located for the browser locale, and its content and status come back in the
	 // returned properties.
	 return getResultHTMLProperties ("ErrorPanel.template", errorProps, context);

  }



  /**
	* This is convenience method for converting the information contained in
	* the properties object results into a html string.
	*/

  public static Properties getResultHTMLProperties(  String templateFileName
   , Properties results,  Context context)
  {
	 // Returns content, status and contentType; on any template read failure the content is a
	 // built-in error page and the status is 500.
	 Properties html = new Properties();

// merge template with substitution text
	 String templatePath = getTemplatePath(templateFileName, context.getBUILocale());

	 FileInputStream fis = null;
	 try
	 {
		// FileNotFoundException is a subclass of IOException, so its catch must come first for the
		// missing-file message to be chosen.
		fis = new FileInputStream(templatePath);
		// results is passed as the replacement table applied while the template is read with the
		// 8859_1 encoding.
		TextReplacementInputStream ris = new TextReplacementInputStream(
		 fis, results, defaultEncoding);
// put the string into the returnProperties

		html.put("content", ris.readAsString());
		html.put("status", Integer.toString(200));
	 }
	 catch(FileNotFoundException fnfe)
	 {
		html.put("content", fileNotFoundError(templatePath, fnfe, context));
		html.put("status", Integer.toString(500));
	 }
	 catch(IOException ioe)
	 {
		html.put("content", fileIOException(templatePath, ioe, context));
		html.put("status", Integer.toString(500));
	 }
	 finally
	 {
		// A failure while closing is ignored so it cannot replace the content already stored.
		if(fis != null)
		{
		  try
		  {
			 fis.close();
		  }
		  catch(IOException cioe)
		  {
		  }
		}
	 }

	 // Set on every path, including the error pages.
	 html.put("contentType", "text/html");
	 return html;
  }

  /**
   * A FileNotFoundException occurred trying to open the
   * html template file called fileName.
   */

  private static String fileNotFoundError(String fileName, Exception fnfe,  Context context)
  {
	 // Same page layout as fileIOException, but with the not-found message, which receives the
	 // file name as its first argument.
	 String notfoundMsg = MessageFormat.format(ResourceBundle.getBundle(MESSAGES, context.getBUILocale()).getString("VsxTaskSummaryReport.couldNotFindFile"), fileName);

	 return (new StringBuffer(
	   "<HTML><HEAD><TITLE>").append("VsxTaskSummaryReport.internalServletError").
	   append("</TITLE></HEAD>\n").
	   append("<BODY><H1>").append("VsxTaskSummaryReport.internalServletError").append("</H1>\n").
	   append("<p>").append(notfoundMsg).append("<br>\n").
	   append(fnfe.toString()).
	   append("\n").
	   append("</BODY></HTML>")).toString();
  }

  /**
	* Returns the path name of the html template file named fileName.
	* It looks in the directory of the given locale and of its shorter
	* forms, then in that of the installed locale. If the file is not found
	* there, it returns the path name without a locale directory.
	*
	*/

  private static String getTemplatePath(String fileName, Locale locale)
  {
	 // Worked case: for browser locale fr_CA it tries base/fr_CA/file, then base/fr, then the
	 // installed locale, for example base/de_DE/file, and otherwise returns base/file; the
	 // installed locale is tried only in its full form.
	 Object[] substitutions = null;
	 String fullName = null;
	 PathNameAPI pathNameAPI = null;
	 pathNameAPI = (PathNameAPI)APIFactory.getAPI("PathNameAPI");

// base directory of the templates
	 String templatePath = pathNameAPI.getTemplatePath("Vsx");

	 String currentLocale = locale.toString();

	 boolean found = false;

	 // en_US templates sit directly in the base directory, so this locale skips the search.
	 if(currentLocale.equals(DEFAULT_LOCALE_NAME))
	 {
		currentLocale = "";
	 }
	 else
	 {
		while(currentLocale.length() > 0 && !found)
		{
		  // Build the path to the template file using the current
		  // name locale.

		  fullName =
			 new StringBuffer(String.valueOf(templatePath)).append(fsep).append(currentLocale).append(fsep).append(fileName).toString();

		  File thisDir = new File(fullName);

		  try
		  {
			 // On a hit currentLocale keeps the matching name; continue re-tests the loop
			 // condition, which now ends the loop.
			 if(thisDir.exists())
			 {
				found = true;
				continue;
			 }
		  }
		  catch(Exception ex)
		  {
			 ex.printStackTrace();
		  }
		  // When no shorter locale is left, try the installed locale once;
		  // otherwise fall back to the template directory itself.

		int endCharPos = currentLocale.lastIndexOf("_");


		  // No underscore remains, so this is the last form of the browser locale and the
		  // installed-locale attempt happens here.
		  if(endCharPos == -1)
		  {
			 String installedLocale = APIFactory.getInstalledLocale().toString();

			 // The installed locale is skipped when it is en_US, whose templates are in the base
			 // directory, or when it equals the browser locale already searched.
			 if(!installedLocale.equals(DEFAULT_LOCALE_NAME) &&  !installedLocale.equals(locale.toString()))
			 {
				currentLocale = installedLocale;
				// Try once more with installed locale

				fullName = new StringBuffer(String.valueOf(templatePath)).append(fsep).append(currentLocale).append(fsep).append(fileName).toString();

				thisDir = new File(fullName);

				try
				{
					if(!thisDir.exists())
					{
					  currentLocale = "";
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					currentLocale = "";
				}
		 	}
		 	else
		 	{
				currentLocale = "";
		 	}
		 		// Whatever the installed-locale check decided, the search stops; an empty
		 		// currentLocale selects the base directory below.
		 		found = true;
		 		continue;
		  }

		  // Drops the last underscore part, so fr_CA becomes fr and a three-part locale shortens
		  // one part at a time.
		  currentLocale =  currentLocale.substring(0, endCharPos);
		}
  	}

	// The path is returned even if no file exists there; the caller's FileInputStream then reports
	// FileNotFoundException and an error page is produced.
	if(currentLocale.length() == 0)
	{
	  fullName = new StringBuffer(String.valueOf(templatePath)).append(fsep).append(fileName).toString();
	}
	else
	{
	  fullName  = new StringBuffer(String.valueOf(templatePath)).append(fsep).append(currentLocale).append(fsep).append(fileName).toString();
	}
	 return fullName;
  }
}
