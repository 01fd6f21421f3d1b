/*
 * Builds the property sets behind four drill-down report pages and an error panel. Each report
 * method reads the request properties, URL-decodes the nickname and keeps only the first word of
 * serverName. It then builds a URL-encoded "drillUp" query string, HTML-escapes the display
 * values, sets a completion herald at severity 1 and passes everything to
 * VSXUtil.getResultHTMLProperties with its own template name. The herald object in setmsg is a
 * single instance field, so every report call overwrites its message and severity. buildErrorPanel
 * turns an exception's text and stack trace into properties for an error template.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.net.URLCode;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.HeraldAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Time;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

public class VSXPerfDUN {

  /**
   * Formats user-visible text such as the herald message; the constructor builds it from the
   * VSXMessages bundle with the "VSXP" argument, while traceWriter uses "VSXA".
   */
  MessageWriter messageWriter;
  MessageWriter traceWriter;
  Locale loc;
  Database database;

  // Herald string with severity of info
  HeraldAPI setmsg = (HeraldAPI)APIFactory.getAPI("HeraldAPI");

  static final public String vendor = "Acme VSS";
  static final public String noData = "NO DATA";
  static final public String NEVER_EXPIRES_STRING = "9999-01-01";

  // Date and time formats
  java.text.SimpleDateFormat dateFormat;
  java.text.SimpleDateFormat timeaaFormat = new java.text.SimpleDateFormat("HH:mm z");

  private static final int capDataTypes = 3; // 3 types of capacity data
  private static final int ssTotalCap = 0;
  private static final int ssFBCap = 1;
  private static final int ssCKDCap = 2;

  private static final int hostDataTypes = 2; // 2 types of host attachment data
  private static final int hstAssigned = 0;
  private static final int hstShared = 1;

  private static final int projPts = 3; // number of days to project i.e. 3 points

  private static final int numClusters = 2; // two clusters

  // Performance Thresholds
  private static final int thresholdHT = 30;

  private static final Time beginTime = new Time(0, 0, 0);

  private static final String copyright = "(c) Copyright Acme Inc. 1999";

  /**
   * Constructor for the VSXPerfDUN class
   */
  public VSXPerfDUN() {
    // Both writers use the installed locale; they must exist before any report method runs, since
    // each one starts with traceWriter.traceEntry.
    loc = APIFactory.getInstalledLocale();
    MessagesAPI msgapi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
    traceWriter = msgapi.createMessageWriter(loc, "VSXA", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
    messageWriter =msgapi.createMessageWriter(loc, "VSXP", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
  }

  /**
   * Encodes plain text for inclusion in HTML content or attribute values.
   */
  private static String htmlEncode(String s) {
    // A null input gives null back rather than an empty string; for example "a<b & 'c'" becomes
    // "a&lt;b &amp; &#39;c&#39;".
    if (s == null) return null;
    // The extra 16 characters leave room for a few entity expansions before the buffer has to
    // grow.
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // ------------------------------------------------------------------------------------------------------------
  // VSXPnavduda

  public Properties VSXPNavDUDA(Properties rptProp, Context context) throws IOException
  {
    // Navigation-frame page for the DUDA report; the values given for server, nickname, date,
    // interval and cluster are echoed into the VSXpnduda template.
    traceWriter.traceEntry("VSXPerfDUN.VSXPNavDUDA");
    Properties execdata = new Properties();
    Properties result = new Properties();

    StringBuffer drillbuffer = new StringBuffer();

    String nickname = rptProp.getProperty("nickname", "");
    // The nickname arrives URL-encoded and is decoded once, so it can be HTML-escaped for display
    // and re-encoded for drillUp without being encoded twice; an empty nickname skips decoding.
    if(!nickname.equals("")) nickname = URLCode.decode(nickname);
    String sname = rptProp.getProperty("serverName", "");
    // Only the first whitespace-separated token is kept, so "srv01 extra" gives "srv01"; a missing
    // or blank serverName makes nextToken throw NoSuchElementException, which this method does not
    // catch.
    StringTokenizer stk = new StringTokenizer(sname);
    String server = stk.nextToken();

    String date =  rptProp.getProperty("date", "");
    String interval =  rptProp.getProperty("interval", "");
    String cluster = rptProp.getProperty("cluster", "");

    // Each value is URL-encoded, not HTML-escaped, and the string starts with "&" so a template
    // can append it to a link that already has parameters.
    drillbuffer.append("&serverName=").append(URLCode.encode(server)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date)).append("&cluster=").append(URLCode.encode(cluster)).append("&interval=").append(URLCode.encode(interval));

    // assign for use in HTML Template
    if(nickname.equals("")) {
      result.put("serverName", htmlEncode(server));
      result.put("serverName2", "&nbsp;");
    }
    else {
      result.put("serverName", htmlEncode(nickname)+"/");
      result.put("serverName2", htmlEncode(server));
    }
    result.put("server", htmlEncode(server));
    result.put("date", htmlEncode(date));
    result.put("interval", htmlEncode(interval));
    result.put("drillUp", drillbuffer.toString());
    result.put("cluster", htmlEncode(cluster));

    // Build herald panel
    // ------------------
    setmsg.setMessage(messageWriter.format("VSXReports.rptcomplete"));
    try {
      setmsg.setSeverity(1);
    } catch (NavTreeException nte) {
      // just keep going
    }
    result.put("herald", setmsg.genHeraldHTML());

    // The template step returns a new Properties object that replaces result, so the properties
    // put above are only its input.
    result = VSXUtil.getResultHTMLProperties("VSXpnduda.template", result, context);
    traceWriter.traceExit("VSXPerfDUN.VSXPNavDUDA");

    // Asks the JVM for a collection after each page is built; the JVM may ignore the request.
    Runtime.getRuntime().gc();

    return result;
  }

  // ------------------------------------------------------------------------------------------------------------
  // VSXPfduda

  public Properties VSXPFDUDA(Properties rptProp, Context context) throws IOException
  {
    // Frame page for the DUDA report; it differs from VSXPNavDUDA only in also exposing the
    // nickname and in using the VSXpfduda template.
    traceWriter.traceEntry("VSXPerfDUN.VSXPFDUDA");
    Properties execdata = new Properties();
    Properties result = new Properties();

    StringBuffer drillbuffer = new StringBuffer();

    String nickname = rptProp.getProperty("nickname", "");
    if(!nickname.equals("")) nickname = URLCode.decode(nickname);
    String sname = rptProp.getProperty("serverName", "");
    StringTokenizer stk = new StringTokenizer(sname);
    String server = stk.nextToken();

    String date =  rptProp.getProperty("date", "");
    String interval =  rptProp.getProperty("interval", "");
    String cluster =  rptProp.getProperty("cluster", "");

    drillbuffer.append("&serverName=").append(URLCode.encode(server)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date)).append("&cluster=").append(URLCode.encode(cluster)).append("&interval=").append(URLCode.encode(interval));

    // assign for use in HTML Template
    if(nickname.equals("")) {
      result.put("serverName", htmlEncode(server));
      result.put("serverName2", "&nbsp;");
    }
    else {
      result.put("serverName", htmlEncode(nickname)+"/");
      result.put("serverName2", htmlEncode(server));
    }
    result.put("server", htmlEncode(server));
    // The nickname is exposed URL-encoded rather than HTML-escaped, for use inside link parameters
    // in the template.
    result.put("nickname", URLCode.encode(nickname));
    result.put("date", htmlEncode(date));
    result.put("interval", htmlEncode(interval));
    result.put("drillUp", drillbuffer.toString());
    result.put("cluster", htmlEncode(cluster));

    // Build herald panel
    // ------------------
      setmsg.setMessage(messageWriter.format("VSXReports.rptcomplete"));
      try {
        setmsg.setSeverity(1);
      } catch (NavTreeException nte) {
        // just keep going
      }
      result.put("herald", setmsg.genHeraldHTML());

    result = VSXUtil.getResultHTMLProperties("VSXpfduda.template", result, context);
    traceWriter.traceExit("VSXPerfDUN.VSXPFDUDA");

    Runtime.getRuntime().gc();

    return result;
  }

  // ------------------------------------------------------------------------------------------------------------
  // VSXPnavdudg

  public Properties VSXPNavDUDG(Properties rptProp, Context context) throws IOException
  {
    // Navigation-frame page for the DUDG report; it adds the ssaid and loopid values to both
    // drillUp and the template properties.
    traceWriter.traceEntry("VSXPerfDUN.VSXPNavDUDG");
    Properties execdata = new Properties();
    Properties result = new Properties();

    StringBuffer drillbuffer = new StringBuffer();

    String nickname = rptProp.getProperty("nickname", "");
    if(!nickname.equals("")) nickname = URLCode.decode(nickname);
    String sname = rptProp.getProperty("serverName", "");
    StringTokenizer stk = new StringTokenizer(sname);
    String server = stk.nextToken();

    String date =  rptProp.getProperty("date", "");
    String interval =  rptProp.getProperty("interval", "");
    String cluster = rptProp.getProperty("cluster", "");
    String ssaid =  rptProp.getProperty("ssaid", "");
    String loopid =  rptProp.getProperty("loopid", "");

    // It carries the same parameters as the DUDA query string, plus ssaid and loopid, with
    // interval last.
    drillbuffer.append("&serverName=").append(URLCode.encode(server)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date)).append("&cluster=").append(URLCode.encode(cluster)).append("&ssaid=").append(URLCode.encode(ssaid)).append("&loopid=").append(URLCode.encode(loopid)).append("&interval=").append(URLCode.encode(interval));

    // assign for use in HTML Template
    if(nickname.equals("")) {
      result.put("serverName", htmlEncode(server));
      result.put("serverName2", "&nbsp;");
    }
    else {
      result.put("serverName", htmlEncode(nickname)+"/");
      result.put("serverName2", htmlEncode(server));
    }
    result.put("server", htmlEncode(server));
    result.put("date", htmlEncode(date));
    result.put("interval", htmlEncode(interval));
    result.put("drillUp", drillbuffer.toString());
    result.put("cluster", htmlEncode(cluster));
    // ssaid and loopid default to empty strings when absent, so the template always receives both
    // keys.
    result.put("ssaid", htmlEncode(ssaid));
    result.put("loopid", htmlEncode(loopid));

    // Build herald panel
    // ------------------
    setmsg.setMessage(messageWriter.format("VSXReports.rptcomplete"));
    try {
      setmsg.setSeverity(1);
    } catch (NavTreeException nte) {
      // just keep going
    }
    result.put("herald", setmsg.genHeraldHTML());

    result = VSXUtil.getResultHTMLProperties("VSXpndudg.template", result, context);
    traceWriter.traceExit("VSXPerfDUN.VSXPNavDUDG");

    Runtime.getRuntime().gc();

    return result;
  }

  // ------------------------------------------------------------------------------------------------------------
  // VSXPfdudg

  public Properties VSXPFDUDG(Properties rptProp, Context context) throws IOException
  {
    // Frame page for the DUDG report; like VSXPFDUDA, it also exposes the URL-encoded nickname and
    // uses its own template, VSXpfdudg.
    traceWriter.traceEntry("VSXPerfDUN.VSXPFDUDG");
    Properties execdata = new Properties();
    Properties result = new Properties();

    StringBuffer drillbuffer = new StringBuffer();

    String nickname = rptProp.getProperty("nickname", "");
    if(!nickname.equals("")) nickname = URLCode.decode(nickname);
    String sname = rptProp.getProperty("serverName", "");
    StringTokenizer stk = new StringTokenizer(sname);
    String server = stk.nextToken();

    String date =  rptProp.getProperty("date", "");
    String interval =  rptProp.getProperty("interval", "");
    String cluster =  rptProp.getProperty("cluster", "");
    String ssaid =  rptProp.getProperty("ssaid", "");
    String loopid =  rptProp.getProperty("loopid", "");

    // The same seven parameters as VSXPNavDUDG, but here interval comes before cluster, ssaid and
    // loopid.
    drillbuffer.append("&serverName=").append(URLCode.encode(server)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date)).append("&interval=").append(URLCode.encode(interval)).append("&cluster=").append(URLCode.encode(cluster)).append("&ssaid=").append(URLCode.encode(ssaid)).append("&loopid=").append(URLCode.encode(loopid));

    // assign for use in HTML Template
    if(nickname.equals("")) {
      result.put("serverName", htmlEncode(server));
      result.put("serverName2", "&nbsp;");
    }
    else {
      result.put("serverName", htmlEncode(nickname)+"/");
      result.put("serverName2", htmlEncode(server));
    }
    result.put("server", htmlEncode(server));
    result.put("nickname", URLCode.encode(nickname));
    result.put("date", htmlEncode(date));
    result.put("interval", htmlEncode(interval));
    result.put("drillUp", drillbuffer.toString());
    result.put("cluster", htmlEncode(cluster));
    result.put("ssaid", htmlEncode(ssaid));
    result.put("loopid", htmlEncode(loopid));

    // Build herald panel
    // ------------------
      setmsg.setMessage(messageWriter.format("VSXReports.rptcomplete"));
      try {
        setmsg.setSeverity(1);
      } catch (NavTreeException nte) {
         // just keep going
      }
      result.put("herald", setmsg.genHeraldHTML());

    result = VSXUtil.getResultHTMLProperties("VSXpfdudg.template", result, context);
    traceWriter.traceExit("VSXPerfDUN.VSXPFDUDG");

    Runtime.getRuntime().gc();

    return result;
  }



  /**
   * Converts any exception into the html.errmsg, message and severity properties consumed by
   * ErrorPanel.template; the caller can override the message and severity through inputProperties.
   */
  public Properties buildErrorPanel(Exception e, Context context,
                                    Properties inputProperties) {

    traceWriter.traceEntry("VSXPerfDUN.buildErrorPanel");


    Properties errProps = new Properties();

    // Create error message with stack trace
    String emsg =  null;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // The stack trace is written into memory rather than to a console, so it can be embedded in
      // the page.
      PrintWriter pw = new PrintWriter(baos);
      e.printStackTrace(pw); //stack trace as a string
      // The PrintWriter buffers its output, so without this flush toByteArray could return an
      // incomplete or empty trace.
      pw.flush();
      baos.close();
      // The message is the exception's own text followed by its full stack trace, decoded with the
      // platform default charset.
      emsg =  (e.toString() + "\n" + new String(baos.toByteArray()));
      errProps.put("html.errmsg", emsg);
    } catch (IOException ioe) {
      emsg = e.toString();
      errProps.put("html.errmsg", emsg);
    }

    // determine message & severity to format herald and error message panel
    String message = inputProperties.getProperty("message", "Java Exception");
    String severity = inputProperties.getProperty("severity", "4");


    errProps.put("message", message);
    errProps.put("severity", severity);

    Properties result = VSXUtil.getResultHTMLProperties(
                            "ErrorPanel.template", errProps, context);
    traceWriter.traceExit("VSXPerfDUN.buildErrorPanel");
    return result;

  }

}
