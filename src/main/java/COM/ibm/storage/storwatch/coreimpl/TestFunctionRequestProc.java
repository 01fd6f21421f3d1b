/*
 * Answers test requests with an HTML page that lists every request parameter, after adding the
 * caller's user id and locale from the context, with the listing HTML-escaped before it goes into
 * the page.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

/**
 * Implementation of the test function for StorWatch.
 * 
 */

public class TestFunctionRequestProc implements RequestProcessor
{
  public static final String copyright =
      "(c) Copyright Example Vendor 1999";

  public TestFunctionRequestProc()
  {
  }


  /**
   * Service 'test' requests by returning the request parameters
   */
  public Properties serviceRequest(Context context, Properties reqProps)
  {

    Properties returnprops = new Properties();

    String reply = "<html><head><title>Test Function Ouptut</title></head>";
    reply += "<body><h2>Request Properties</h2><pre><tt><blockquote>";

    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);

    // These puts change the caller's reqProps in place, so the added userid and locale entries
    // stay visible to it after return.
    reqProps.put("userid",context.getUserid());
    reqProps.put("locale", context.getBUILocale().toString());
    
    reqProps.list(pw);
    pw.flush();
    // Escaping keeps parameter text from being read as markup, e.g. "a<b&c" becomes
    // "a&lt;b&amp;c".
    reply += escapeHtml(sw.toString());
    
    reply += "</blockquote></tt></pre></body></html>";

    // No JSPname key is set, so StorWatchServlet.service prints this content directly, using this
    // contentType and status.
    returnprops.put("content",reply);
    returnprops.put("contentType","text/html");
    returnprops.put("status","200");
    return returnprops;
  }

  /**
   * Encode the HTML special characters of a text for display in a page.
   */
  private static String escapeHtml(String text)
  {
    // Sized to the input length; the buffer grows when entities lengthen the text.
    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
