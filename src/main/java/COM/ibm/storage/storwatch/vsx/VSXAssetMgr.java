package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.net.URLCode;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.jspresources.SWBundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 *	This class is the singleton request processor (VSXAssetMgr)
 *	for the Asset Reports.
 */
public class VSXAssetMgr implements RequestProcessor
{
	private static final String copyright = "(c) Copyright IBM Corporation 1999";
	/**
	 * Holds the single instance; getInstance creates it on first use and returns it on every later
	 * call.
	 */
	private static RequestProcessor the_VSXAssetMgr = null;

	// this is used for testing error output
	// if unitTest == true, errors are shown in an error panel
	// if unitTest == false, errors are returned as plain text
	private boolean unitTest = true;

	// trace & message output
	private static MessageWriter tr; // trace writer
	private static MessageWriter mm; // message writer
	private static PathNameAPI pn; // Path Name to appropriate directoryAPI


	// main service request processing function 
	// main task is to get the appropriate  report and execute it
	public Properties serviceRequest(Context context, Properties reqProps) 
	{

		Locale locale       = APIFactory.getInstalledLocale();
		// The browser locale is used only for the resource bundle; the trace and message writers
		// below use the installed locale.
		Locale browserlocale= context.getBUILocale();


		// set Trace Writter

		MessagesAPI msgs = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
		// tr and mm are static, so they are replaced on every request and are shared by all
		// callers of this instance.
		tr = msgs.createMessageWriter(locale, "VSXA",
									"COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
		tr.traceEntry("VSXAssetMgr.serviceRequest");

		// set MessageWriters
		mm = msgs.createMessageWriter(locale, "VSXA",
				"COM.ibm.storage.storwatch.vsx.resources.VSXMessages");

		Properties outputprops = new Properties();
		Properties errorprops = new Properties();	// only for errors, use new errmsg processing


	    String errmsg = null;	// only for errors, use new errmsg processing
	    // Stays empty unless the Show me path below runs; it is appended to the invalid-function
	    // text.
	    String reportName = "";
		// extract the requested function
		 String request = reqProps.getProperty("request", "");

		// Build a resource bundle using browser locale.
		ResourceBundle rb = SWBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.VSXMessages", browserlocale);

		// check to see if the drop down option of VSXAChoice was selected first
		// did they press the ShowMe button?
		if (request.equals("VSXAChoice") &&  reqProps.getProperty("ShowMe", "").equals("Show me"))
		{
			// Only these two display names are mapped; any other name leaves request as
			// "VSXAChoice", which ends in the error branch.
			reportName = reqProps.getProperty("asset_report", "");
			if(reportName.equals("Summary of Active Code Levels"))
				request   = "VSXASeaamlic";
			else if(reportName.equals("Summary by Server"))
				request   = "VSXAssetTop";

		}

		// branch off to do the request selected
		if (request.equals("VSXAssetTop"))
			outputprops  = VSXAssetTop(context, reqProps, rb, mm, tr);
		else if (request.equals("VSXASeaamlic"))
			outputprops  = VSXASeaamlic(context, reqProps, rb, mm, tr);
		else if (request.equals("VSXASeaamdd1"))
			outputprops  = VSXASeaamdd1(context, reqProps, rb, mm, tr);

		// Asset History and Growth
		else if (request.equals("VSXAssetGroInput"))
			outputprops  = VSXAssetGroInput(context, reqProps, rb, mm, tr);
		else if (request.equals("VSXAssetGrowth"))
			outputprops  = VSXAssetGrowth(context, reqProps, rb, mm, tr);

		else if (request.equals("VSXARedirect"))
		{	
				// Unlike the report branches, this call is not wrapped in a try block, so its
				// exceptions reach the caller of serviceRequest.
				outputprops = VSXUtil.launchSpecialist(context, reqProps, mm);	
		}
		else 
		{
			// build error screen
			errmsg = "VSXAssetMgr.serviceRequest.invalid Function:" + VSXPerfDU.html(request + reportName);
			// The error panel gets the requested function name and report name, not the stack
			// trace.
			errorprops.put("html.errmsg", errmsg);
			mm.writeMsg("VSXReports.invalidFunction", new Object[] {"VSXAssetMgr", request} );

			// list properties into a buffer
			try 
			{
				OutputStream os = new ByteArrayOutputStream();		
				PrintWriter pw = new PrintWriter(os);
				reqProps.list(pw);
				os.close();
			} 
			catch (IOException ee) 
			{
				// Written under "errmsg", while the panel text above is under "html.errmsg".
				errorprops.put("errmsg", ee.toString());
			}
			outputprops = VSXUtil.getResultHTMLProperties("ErrorPanel.template", errorprops, context);
		}

		tr.traceExit("VSXAssetMgr.serviceRequest");
		return outputprops;

}

	// returns the image directory for the locale
	private static String getImageDir(Locale locale) 
	{
		return (pn.getImagePath("Vsx", locale));
	}

	// returns the help directory for the locale
	private static String gethelpDir(Locale locale) 
	{
		return (pn.getHelpPath("Vsx", locale));
	}

 // **** Begin VSXAssetTop 
	// runs the "Summary by Server" asset report
	public Properties VSXAssetTop(
				  Context context,
				  Properties reqProps,
				  ResourceBundle resources,
				  MessageWriter mm,
				  MessageWriter tr)
	{
			
			Properties output = new Properties();
			try
			{
					 // A new report object is built for each call, and any exception is turned
					 // into error output instead of being thrown.
					 VSXAssetReports theRep =  new VSXAssetReports(context);
					 output  = theRep.VSXAReportSeaamtop(reqProps,context);
			} 
			catch (Exception e) 
			{
				output = buildErrorResults(e, context, mm, tr);
			}
			return output;

	}

	// runs the "Summary of Active Code Levels" asset report
	public Properties VSXASeaamlic(
				  Context context,
				  Properties reqProps,
				  ResourceBundle resources,
				  MessageWriter mm,
				  MessageWriter tr)
	{
			
			Properties output = new Properties();
			try
			{
				VSXAssetReports theRep =  new VSXAssetReports(context);
				output  = theRep.VSXAReportSeaamlic(reqProps,context);


			} 
			catch (Exception e) 
			{
				output = buildErrorResults(e, context, mm, tr);
			}
			return output;

	}

 	// runs the asset detail report
	public Properties VSXASeaamdd1(
				  Context context,
				  Properties reqProps,
				  ResourceBundle resources,
				  MessageWriter mm,
				  MessageWriter tr)
	{
			
			Properties output = new Properties();
			try
			{
					 VSXAssetReports theRep =  new VSXAssetReports(context);
					 output  = theRep.VSXAReportSeaamdd1(reqProps,context);

			} 
			catch (Exception e) 
			{
				output = buildErrorResults(e, context, mm, tr);
			}
			return output;

	}
  
 	// prepares the input page for the asset growth report
	public Properties VSXAssetGroInput(
				  Context context,
				  Properties reqProps,
				  ResourceBundle resources,
				  MessageWriter mm,
				  MessageWriter tr)
	{
			
			Properties output = new Properties();
			try
			{
					 VSXAssetHistory theRep =  new VSXAssetHistory();
					 output  = theRep.VSXAssetGroInput(reqProps,context);

			} 
			catch (Exception e) 
			{
				output = buildErrorResults(e, context, mm, tr);
			}
			return output;

	}
  
	// used to process Asset History
	// runs the asset growth report
	public Properties VSXAssetGrowth(
				  Context context,
				  Properties reqProps,
				  ResourceBundle resources,
				  MessageWriter mm,
				  MessageWriter tr)
	{
			
			Properties output = new Properties();
			try
			{
					 VSXAssetHistory theRep =  new VSXAssetHistory();
					 output  = theRep.VSXAssetGrowth(reqProps,context);

			} 
			catch (Exception e) 
			{
				output = buildErrorResults(e, context, mm, tr);
			}
			return output;

	}
// **** End Asset History 


	// --------- Constructor Ctrl Methods -----------------------
	// constructor is package-private - call getInstance
	// to get the VSXAssetMgr singleton
	public static synchronized RequestProcessor getInstance() 
	{
		// Synchronized so that two first calls at the same time cannot create two instances.
		if ( the_VSXAssetMgr == null ) 
			the_VSXAssetMgr = new VSXAssetMgr();
		return the_VSXAssetMgr;
	}

	/**
	 * Package-private constructor
	 */
	VSXAssetMgr() 
	{

	}

    
   // ----------Error Methods -------------------------------------
	// used to build debug output as html for messages
	private Properties buildErrorPanel(
			     Exception ex,
			     Context context,
			     MessageWriter mm,
			     MessageWriter tr)
	{
		tr.traceEntry("VSXAssetMgr.buildErrorPanel", new Object[]{ex, context, mm, tr});
		Properties errprops = new Properties();

		// populate error message to the html template with print stack trace
		try 
		{
		    OutputStream os = new ByteArrayOutputStream();
		   	PrintWriter pw = new PrintWriter(os);
		  	ex.printStackTrace(pw);
		   	// PrintWriter buffers its output, so without this flush the buffer could be missing
		   	// part or all of the trace; closing os does not flush pw.
		   	pw.flush();
		   	os.close();
		   	// The cast holds because os was created as a ByteArrayOutputStream; the bytes are
		   	// decoded with the platform default charset.
		   	errprops.put("html.errmsg", ex.toString()+"\n"+new String(((ByteArrayOutputStream)os).toByteArray()));
        } 
        catch (IOException e) 
		{
		    // Fallback keeps at least the exception text when the trace cannot be captured.
		    errprops.put("html.errmsg", ex.toString());
        }

        // get the resulting properties that will display this on the web page
        Properties returnProp = VSXUtil.getResultHTMLProperties("ErrorPanel.template", errprops, context);

        // return back to service request ready for output display
        tr.traceExit("VSXAssetMgr.buildErrorPanel");
        return returnProp;
	}


	// used to build debug output as fields for script output
	private Properties buildErrorResults(
			   Exception ex,
	     	   Context context,
			   MessageWriter mm,
			   MessageWriter tr)
	{
		tr.traceEntry("VSXAssetMgr.buildErrorResults", new Object[]{ex, context, mm, tr});
		Properties output = new Properties();
		Properties errprops = new Properties();

		// if not in unit test mode, output the stack trace as text
		if (!unitTest) 
		{
			// When unitTest is false, the reply is plain text carrying the trace as a query string
			// under "content".
			output.put("contentType", "text/plain");

			// populate error message to the raw page
			try 
			{
		    	OutputStream os = new ByteArrayOutputStream();
		   		PrintWriter pw = new PrintWriter(os);
		  		ex.printStackTrace(pw);
		   		pw.flush();
		   		os.close();
		   		// Stored under "errmsg" so that genQueryString encodes it as errmsg=... in the
		   		// plain-text reply.
		   		errprops.put("errmsg", ex.toString() + "\n" + new String(((ByteArrayOutputStream)os).toByteArray()));
	 		} 
			catch (IOException e) 
			{
		    	errprops.put("errmsg", ex.toString());
	 		}

	   		// this should send back an error message
            output.put("content", URLCode.genQueryString(errprops));
		}
		else 
		{
			// just build the screen
			output = buildErrorPanel(ex, context, mm, tr);
		}

		// return back to service request ready for output display
		tr.traceExit("VSXAssetMgr.buildErrorResults");
		return output;
	}

	// build Error Result to be displayed on the web page
	// note: builds ErrorPanel.template but uses new 
	// message handling capabilities
	public Properties buildErrorPanel( Exception ex, Context context, Properties reqProps) 
	{
		// Uses the static tr, which is set only in serviceRequest, so at least one request must
		// have been served before this is called.
		tr.traceEntry("VSXCapReports.buildErrorPanel");

		Properties errprops = new Properties();
		
		// get stack trace information and put in html format
		try {
		    OutputStream os = new ByteArrayOutputStream();
		    PrintWriter pw = new PrintWriter(os);
		    ex.printStackTrace(pw);
		    pw.flush();
		    os.close();
		    errprops.put("html.errmsg", ex.toString()+"\n"+new String(((ByteArrayOutputStream)os).toByteArray()));
        } catch (IOException e) {
		    errprops.put("html.errmsg", ex.toString());
        }
       
		// get message, severity, and append to html output
		String message  = reqProps.getProperty("message", "Java Exception");
		String severity = reqProps.getProperty("severity", "4");
		errprops.put("message", message);
		errprops.put("severity", severity);

		// get the resulting propertoes that will display this on the web page
		Properties returnProp = VSXUtil.getResultHTMLProperties("ErrorPanel.template", errprops, context);

		tr.traceExit("VSXCapReports.buildErrorPanel");
		return returnProp;
	
	}

}
