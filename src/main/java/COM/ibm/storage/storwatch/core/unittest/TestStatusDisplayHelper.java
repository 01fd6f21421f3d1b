/*
 * Writes a short HTML status block for the test application: a heading, a fixed line, and the
 * current date and time. The text comes from TestBundle in the context's locale.
 */
package COM.ibm.storage.storwatch.core.unittest;

import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.StatusDisplayHelper;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class TestStatusDisplayHelper implements StatusDisplayHelper
{
  private static final String copyright =
    "(c) Copyright Acme Systems 1999";

  public TestStatusDisplayHelper()
  {
  }

  public void addStatusInfo(Context ctx, PrintWriter out)
  {
    Locale l = ctx.getBUILocale();
    ResourceBundle bund = ResourceBundle.getBundle(
        "COM.ibm.storage.storwatch.core.unittest.TestBundle", l);

    Date d = new Date();
    // The MEDIUM styles give the locale's medium date and time forms. The status text already ends
    // with a space before this value is appended.
    String dateAndTime = DateFormat.getDateTimeInstance(
       DateFormat.MEDIUM, DateFormat.MEDIUM, l).format(d);

        out.write("<h3>" 
           + bund.getString("TestBundle.title")
           + "</h3><br>");
        out.write(bund.getString("TestBundle.testLine")
           + "<br>");
        out.write(bund.getString("TestBundle.status")
                   + dateAndTime 
 + "<br>");

    out.println("<hr>" );
  }

}
