/*
 * Turns performance-report form submissions into template properties for six report pages. Each
 * public method reads string fields from the form Properties and keeps only the first
 * whitespace-separated token of serverName. It HTML-escapes every form value it displays, and all
 * methods except VSXPMCRC also build a URL-encoded drillUp query fragment. Each then sets a
 * report-complete message with severity 1 on the herald object held by this instance, stores the
 * herald HTML under "herald", and passes the control properties to VSXUtil.getResultHTMLProperties
 * with its own template name. The message writers are created once in the constructor and reused
 * by every call.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.HeraldAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Perf Reports
 */
public class VSXPerfReportsM
{
	/**
	 * Message writer object for HTML messages and string literals
	 */
	MessageWriter mm;

	/**
	 * Message writer object for trace writes
	 */
	MessageWriter tr;

	/**
	 * Assigned locale object
	 */
	Locale loc;

	/**
	 * Database instance.
	 */
	Database vsdb;

	/**
	 * Herald object obtained once, when the instance is created, and shared by all six report
	 * methods. Each method overwrites its message and severity before reading its HTML, so no call
	 * relies on what an earlier call left there.
	 */
	HeraldAPI setmsg = (HeraldAPI)APIFactory.getAPI("HeraldAPI");

	/** Module copyright information */
	private static final String copyright = "(c) Copyright Example Vendor 1999";

	/**
	 * Allocates a VSXPerfReportsM object
	 */
	public VSXPerfReportsM()
	{
			// Get installed locale
		loc = APIFactory.getInstalledLocale();

			// Get handle to the Messages API
		MessagesAPI msgApi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");

			// Get a message writer for trace writes
		tr = msgApi.createMessageWriter(loc, "VSXA",
													 "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
		// Second writer over the same resource bundle, with prefix "VSXP" instead of the trace
		// writer's "VSXA". Every report method formats its herald text through this writer, not
		// through tr.
		mm = msgApi.createMessageWriter(loc, "VSXP",
													"COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
	}

	/**
	*  Builds the report page from the VSXpmcrc template.
	*
	*/
	public Properties VSXPMCRC(Properties formProps, Context context)
		throws IOException
	{
		// Entry and exit traces bracket the method. An IOException or runtime exception from the
		// steps below skips traceExit, because there is no finally block.
		tr.traceEntry("VSXPerfReportsM.VSXPMCRC");

		Properties retProps = new Properties();
		Properties controlProps = new Properties();
		StringBuffer control = new StringBuffer();

		String nickname;
		String serverName;
		String date;
		String interval;

		nickname = formProps.getProperty("nickname", "");
		serverName = formProps.getProperty("serverName", "");
		// StringTokenizer with default delimiters splits on spaces, tabs and line breaks and skips
		// leading ones, so "  srvA extra" becomes "srvA". A serverName that is empty or all
		// whitespace, including the "" default, makes nextToken throw NoSuchElementException, so
		// the form must supply a non-blank value.
		StringTokenizer st = new StringTokenizer(serverName);
		serverName = st.nextToken();

		date = formProps.getProperty("date", "");
		interval = formProps.getProperty("interval", "");

		// With no nickname the heading shows only the server. With a nickname, serverName holds
		// "nickname/" and serverName2 holds the server: nickname "Prod" and server "srvA" give
		// "Prod/" and "srvA".
		if( nickname.equals("") ){
			controlProps.put("serverName", htmlEscape(serverName));
			// This "&nbsp;" is already markup, so it does not go through htmlEscape; the template
			// receives a non-breaking space when no nickname was given.
			controlProps.put("serverName2", "&nbsp;");
		}
		else{
			// The slash is appended to the escaped nickname, so a nickname "R&D" becomes
			// "R&amp;D/".
			controlProps.put("serverName", (new StringBuffer(String.valueOf(htmlEscape(nickname)))).append("/").toString());
			controlProps.put("serverName2", htmlEscape(serverName));
		}
		// server and nickname are set whichever branch ran; nickname is "" when the form omits it.
		controlProps.put("server", htmlEscape(serverName));
		controlProps.put("nickname", htmlEscape(nickname));
		controlProps.put("date", htmlEscape(date));
		controlProps.put("interval", htmlEscape(interval));

		// The herald text comes from message key "VSXReports.rptcomplete" in the installed locale.
		// Message and severity are both set before genHeraldHTML is called.
		String heraldMsg  = mm.format("VSXReports.rptcomplete");
		setmsg.setMessage(heraldMsg);
		try {
			// A NavTreeException from setSeverity is caught and dropped, so the page is still
			// built and returned.
			setmsg.setSeverity(1);
		} catch (NavTreeException e) {
		}

		String herald = setmsg.genHeraldHTML();
		// The herald value is generated HTML and is stored without htmlEscape, unlike the form
		// values.
		controlProps.put("herald", herald);

		// The Properties object created for retProps at the start is replaced here; the caller
		// gets the object returned by the utility for this template.
		retProps = VSXUtil.getResultHTMLProperties("VSXpmcrc.template", controlProps, context);

		tr.traceExit("VSXPerfReportsM.VSXPMCRC");
		Runtime.getRuntime().gc();

		return(retProps);
	}

	/**
	*  Builds the report page from the VSXpmcrda template.
	*
	*/
	public Properties VSXPMCRDA(Properties formProps, Context context)
		throws IOException
	{
		// Same flow as VSXPMCRC, with a cluster field and a drillUp fragment added.
		tr.traceEntry("VSXPerfReportsM.VSXPMCRDA");

		Properties retProps = new Properties();
		Properties controlProps = new Properties();
		StringBuffer control2 = new StringBuffer();

		String nickname;
		String serverName;
		String date;
		String interval;
		String cluster;

		nickname = formProps.getProperty("nickname", "");
		serverName = formProps.getProperty("serverName", "");
		StringTokenizer st = new StringTokenizer(serverName);
		serverName = st.nextToken();

		date = formProps.getProperty("date", "");
		interval = formProps.getProperty("interval", "");
		// cluster defaults to "" like the other fields, so an absent cluster still yields
		// "&cluster=" in drillUp and an empty cluster entry.
		cluster = formProps.getProperty("cluster", "");

		// drillUp is a query-string fragment in which each pair starts with "&". Values go through
		// URLEncoder.encode with the platform default charset, so nickname "my box" becomes
		// "my+box" and "R&D" becomes "R%26D", and the separators stay unambiguous. serverName here
		// is already the single token taken above.
		control2.append("&serverName=");
		control2.append(URLEncoder.encode(serverName));
		control2.append("&nickname=");
		control2.append(URLEncoder.encode(nickname));
		control2.append("&date=");
		control2.append(URLEncoder.encode(date));
		control2.append("&cluster=");
		control2.append(URLEncoder.encode(cluster));
		control2.append("&interval=");
		control2.append(URLEncoder.encode(interval));

		if( nickname.equals("") ){
			controlProps.put("serverName", htmlEscape(serverName));
			controlProps.put("serverName2", "&nbsp;");
		}
		else{
			controlProps.put("serverName", (new StringBuffer(String.valueOf(htmlEscape(nickname)))).append("/").toString());
			controlProps.put("serverName2", htmlEscape(serverName));
		}
		controlProps.put("server", htmlEscape(serverName));
		controlProps.put("nickname", htmlEscape(nickname));
		controlProps.put("date", htmlEscape(date));
		controlProps.put("interval", htmlEscape(interval));
		// drillUp is stored as built, not HTML-escaped. Its "&" separators stay raw, while the
		// encoded values contain only letters, digits, "-", "_", ".", "*", "+" and "%".
		controlProps.put("drillUp", control2.toString());
		controlProps.put("cluster", htmlEscape(cluster));

		String heraldMsg  = mm.format("VSXReports.rptcomplete");
		setmsg.setMessage(heraldMsg);
		try {
			setmsg.setSeverity(1);
		} catch (NavTreeException e) {
		}

		String herald = setmsg.genHeraldHTML();
		controlProps.put("herald", herald);

		retProps = VSXUtil.getResultHTMLProperties("VSXpmcrda.template", controlProps, context);

		tr.traceExit("VSXPerfReportsM.VSXPMCRDA");
		Runtime.getRuntime().gc();

		return(retProps);
	}

	/**
	*  Builds the report page from the VSXpmcrdg template.
	*
	*/
	public Properties VSXPMCRDG(Properties formProps, Context context)
		throws IOException
	{
		tr.traceEntry("VSXPerfReportsM.VSXPMCRDG");

		Properties retProps = new Properties();
		Properties controlProps = new Properties();
		StringBuffer control2 = new StringBuffer();

		String nickname;
		String serverName;
		String date;
		String interval;
		String cluster;
		String ssaid;
		String loopid;

		nickname = formProps.getProperty("nickname", "");
		serverName = formProps.getProperty("serverName", "");
		StringTokenizer st = new StringTokenizer(serverName);
		serverName = st.nextToken();

		date = formProps.getProperty("date", "");
		interval = formProps.getProperty("interval", "");
		cluster = formProps.getProperty("cluster", "");
		// ssaid and loopid are shown on the page but left out of drillUp, which carries the same
		// five fields as in VSXPMCRDA.
		ssaid = formProps.getProperty("ssaid", "");
		loopid = formProps.getProperty("loopid", "");

		control2.append("&serverName=");
		control2.append(URLEncoder.encode(serverName));
		control2.append("&nickname=");
		control2.append(URLEncoder.encode(nickname));
		control2.append("&date=");
		control2.append(URLEncoder.encode(date));
		control2.append("&cluster=");
		control2.append(URLEncoder.encode(cluster));
		control2.append("&interval=");
		control2.append(URLEncoder.encode(interval));

		if( nickname.equals("") ){
			controlProps.put("serverName", htmlEscape(serverName));
			controlProps.put("serverName2", "&nbsp;");
		}
		else{
			controlProps.put("serverName", (new StringBuffer(String.valueOf(htmlEscape(nickname)))).append("/").toString());
			controlProps.put("serverName2", htmlEscape(serverName));
		}
		controlProps.put("server", htmlEscape(serverName));
		controlProps.put("nickname", htmlEscape(nickname));
		controlProps.put("date", htmlEscape(date));
		controlProps.put("interval", htmlEscape(interval));
		controlProps.put("drillUp", control2.toString());
		controlProps.put("cluster", htmlEscape(cluster));
		controlProps.put("ssaid", htmlEscape(ssaid));
		controlProps.put("loopid", htmlEscape(loopid));

		String heraldMsg  = mm.format("VSXReports.rptcomplete");
		setmsg.setMessage(heraldMsg);
		try {
			setmsg.setSeverity(1);
		} catch (NavTreeException e) {
		}

		String herald = setmsg.genHeraldHTML();
		controlProps.put("herald", herald);

		retProps = VSXUtil.getResultHTMLProperties("VSXpmcrdg.template", controlProps, context);

		tr.traceExit("VSXPerfReportsM.VSXPMCRDG");
		Runtime.getRuntime().gc();

		return(retProps);
	}

	/**
	*  Builds the report page from the VSXpmcrlv template.
	*
	*/
	public Properties VSXPMCRLV(Properties formProps, Context context)
		throws IOException
	{
		tr.traceEntry("VSXPerfReportsM.VSXPMCRLV");

		Properties retProps = new Properties();
		Properties controlProps = new Properties();
		StringBuffer control2 = new StringBuffer();

		String nickname;
		String serverName;
		String date;
		String interval;
		String cluster;
		String ssaid;
		String loopid;
		String arrayid;
		String disknum;

		nickname = formProps.getProperty("nickname", "");
		serverName = formProps.getProperty("serverName", "");
		StringTokenizer st = new StringTokenizer(serverName);
		serverName = st.nextToken();

		date = formProps.getProperty("date", "");
		interval = formProps.getProperty("interval", "");
		cluster = formProps.getProperty("cluster", "");
		ssaid = formProps.getProperty("ssaid", "");
		loopid = formProps.getProperty("loopid", "");
		// arrayid and disknum are displayed only. drillUp here adds ssaid and loopid to the five
		// common fields, giving seven pairs.
		arrayid = formProps.getProperty("arrayid", "");
		disknum = formProps.getProperty("disknum", "");

		control2.append("&serverName=");
		control2.append(URLEncoder.encode(serverName));
		control2.append("&nickname=");
		control2.append(URLEncoder.encode(nickname));
		control2.append("&date=");
		control2.append(URLEncoder.encode(date));
		control2.append("&cluster=");
		control2.append(URLEncoder.encode(cluster));
		control2.append("&interval=");
		control2.append(URLEncoder.encode(interval));
		// With serverName "srvA", an empty nickname and loopid "2", the finished fragment starts
		// "&serverName=srvA&nickname=&date=" and ends "&ssaid=...&loopid=2".
		control2.append("&ssaid=");
		control2.append(URLEncoder.encode(ssaid));
		control2.append("&loopid=");
		control2.append(URLEncoder.encode(loopid));

		if( nickname.equals("") ){
			controlProps.put("serverName", htmlEscape(serverName));
			controlProps.put("serverName2", "&nbsp;");
		}
		else{
			controlProps.put("serverName", (new StringBuffer(String.valueOf(htmlEscape(nickname)))).append("/").toString());
			controlProps.put("serverName2", htmlEscape(serverName));
		}
		controlProps.put("server", htmlEscape(serverName));
		controlProps.put("nickname", htmlEscape(nickname));
		controlProps.put("date", htmlEscape(date));
		controlProps.put("interval", htmlEscape(interval));
		controlProps.put("drillUp", control2.toString());
		controlProps.put("cluster", htmlEscape(cluster));
		controlProps.put("ssaid", htmlEscape(ssaid));
		controlProps.put("loopid", htmlEscape(loopid));
		controlProps.put("arrayid", htmlEscape(arrayid));
		controlProps.put("disknum", htmlEscape(disknum));

		String heraldMsg  = mm.format("VSXReports.rptcomplete");
		setmsg.setMessage(heraldMsg);
		try {
			setmsg.setSeverity(1);
		} catch (NavTreeException e) {
		}

		String herald = setmsg.genHeraldHTML();
		controlProps.put("herald", herald);

		retProps = VSXUtil.getResultHTMLProperties("VSXpmcrlv.template", controlProps, context);

		tr.traceExit("VSXPerfReportsM.VSXPMCRLV");
		Runtime.getRuntime().gc();

		return(retProps);
	}

	/**
	*  Builds the report page from the VSXpmduda template.
	*
	*/
	public Properties VSXPMDUDA(Properties formProps, Context context)
		throws IOException
	{
		tr.traceEntry("VSXPerfReportsM.VSXPMDUDA");

		Properties retProps = new Properties();
		Properties controlProps = new Properties();
		StringBuffer control2 = new StringBuffer();

		String nickname;
		String serverName;
		String date;
		String interval;
		String cluster;

		nickname = formProps.getProperty("nickname", "");
		serverName = formProps.getProperty("serverName", "");
		StringTokenizer st = new StringTokenizer(serverName);
		serverName = st.nextToken();

		date = formProps.getProperty("date", "");
		interval = formProps.getProperty("interval", "");
		// Reads the same five fields and builds the same drillUp and control keys as VSXPMCRDA;
		// the two differ only in the template name passed at the end.
		cluster = formProps.getProperty("cluster", "");

		control2.append("&serverName=");
		control2.append(URLEncoder.encode(serverName));
		control2.append("&nickname=");
		control2.append(URLEncoder.encode(nickname));
		control2.append("&date=");
		control2.append(URLEncoder.encode(date));
		control2.append("&cluster=");
		control2.append(URLEncoder.encode(cluster));
		control2.append("&interval=");
		control2.append(URLEncoder.encode(interval));

		if( nickname.equals("") ){
			controlProps.put("serverName", htmlEscape(serverName));
			controlProps.put("serverName2", "&nbsp;");
		}
		else{
			controlProps.put("serverName", (new StringBuffer(String.valueOf(htmlEscape(nickname)))).append("/").toString());
			controlProps.put("serverName2", htmlEscape(serverName));
		}
		controlProps.put("server", htmlEscape(serverName));
		controlProps.put("nickname", htmlEscape(nickname));
		controlProps.put("date", htmlEscape(date));
		controlProps.put("interval", htmlEscape(interval));
		controlProps.put("drillUp", control2.toString());
		controlProps.put("cluster", htmlEscape(cluster));

		String heraldMsg  = mm.format("VSXReports.rptcomplete");
		setmsg.setMessage(heraldMsg);
		try {
			setmsg.setSeverity(1);
		} catch (NavTreeException e) {
		}

		String herald = setmsg.genHeraldHTML();
		controlProps.put("herald", herald);

		retProps = VSXUtil.getResultHTMLProperties("VSXpmduda.template", controlProps, context);

		tr.traceExit("VSXPerfReportsM.VSXPMDUDA");
		Runtime.getRuntime().gc();

		return(retProps);
	}

	/**
	*  Builds the report page from the VSXpmdudg template.
	*
	*/
	public Properties VSXPMDUDG(Properties formProps, Context context)
		throws IOException
	{
		tr.traceEntry("VSXPerfReportsM.VSXPMDUDG");

		Properties retProps = new Properties();
		Properties controlProps = new Properties();
		StringBuffer control2 = new StringBuffer();

		String nickname;
		String serverName;
		String date;
		String interval;
		String cluster;
		String ssaid;
		String loopid;

		nickname = formProps.getProperty("nickname", "");
		serverName = formProps.getProperty("serverName", "");
		StringTokenizer st = new StringTokenizer(serverName);
		serverName = st.nextToken();

		date = formProps.getProperty("date", "");
		interval = formProps.getProperty("interval", "");
		cluster = formProps.getProperty("cluster", "");
		ssaid = formProps.getProperty("ssaid", "");
		// Same fields, drillUp and control keys as VSXPMCRDG, differing only in the template it
		// renders.
		loopid = formProps.getProperty("loopid", "");

		control2.append("&serverName=");
		control2.append(URLEncoder.encode(serverName));
		control2.append("&nickname=");
		control2.append(URLEncoder.encode(nickname));
		control2.append("&date=");
		control2.append(URLEncoder.encode(date));
		control2.append("&cluster=");
		control2.append(URLEncoder.encode(cluster));
		control2.append("&interval=");
		control2.append(URLEncoder.encode(interval));

		if( nickname.equals("") ){
			controlProps.put("serverName", htmlEscape(serverName));
			controlProps.put("serverName2", "&nbsp;");
		}
		else{
			controlProps.put("serverName", (new StringBuffer(String.valueOf(htmlEscape(nickname)))).append("/").toString());
			controlProps.put("serverName2", htmlEscape(serverName));
		}
		controlProps.put("server", htmlEscape(serverName));
		controlProps.put("nickname", htmlEscape(nickname));
		controlProps.put("date", htmlEscape(date));
		controlProps.put("interval", htmlEscape(interval));
		controlProps.put("drillUp", control2.toString());
		controlProps.put("cluster", htmlEscape(cluster));
		controlProps.put("ssaid", htmlEscape(ssaid));
		controlProps.put("loopid", htmlEscape(loopid));

		String heraldMsg  = mm.format("VSXReports.rptcomplete");
		setmsg.setMessage(heraldMsg);
		try {
			setmsg.setSeverity(1);
		} catch (NavTreeException e) {
		}

		String herald = setmsg.genHeraldHTML();
		controlProps.put("herald", herald);

		retProps = VSXUtil.getResultHTMLProperties("VSXpmdudg.template", controlProps, context);

		tr.traceExit("VSXPerfReportsM.VSXPMDUDG");
		Runtime.getRuntime().gc();

		return(retProps);
	}

	/**
	 * Encodes a form value for display as HTML text.
	 */
	private static String htmlEscape(String s)
	{
		// The length of s is only the starting capacity; the buffer grows when characters expand
		// into entities. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		StringBuffer sb = new StringBuffer(s.length());
		// s must not be null, or s.length() throws NullPointerException. Every caller passes
		// either a getProperty result with a "" default or a token, so none passes null. An empty
		// s returns "".
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				// Each input character is looked at once, so the "&" in an entity this method just
				// wrote is never escaped a second time. An "&" already in the input, as in "&lt;",
				// does become "&amp;lt;".
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				// Both quote kinds are escaped, so the output can appear in text or inside a
				// single- or double-quoted attribute value. The apostrophe uses the numeric
				// reference &#39;.
				case '\'': sb.append("&#39;"); break;
				// All other characters, including non-ASCII ones, are copied unchanged.
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
