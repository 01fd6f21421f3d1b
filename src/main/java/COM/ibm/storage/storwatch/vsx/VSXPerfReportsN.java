/*
 * Builds the HTML result pages for a family of performance report views, one public method per
 * view, plus an error panel. Each report method reads its request options, URL-encodes them into a
 * "drillUp" query fragment, HTML-escapes the display copies, and fills a named template through
 * VSXUtil.getResultHTMLProperties. The views nest by the option keys they carry: server, date and
 * interval first, then cluster, then ssaid and loopid, then arrayid, disknum and strdisknum. Each
 * Nav/F pair sets the same keys and differs only in template name. Every report call reuses the
 * single herald field, so it must set the message and severity before generating the herald HTML.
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
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

public class VSXPerfReportsN
{
	/**
	 * Message writer with the "VSXP" prefix, used here only to format the report-complete herald
	 * text.
	 */
	MessageWriter mm;
	/**
	 * Message writer with the "VSXA" prefix, used only for the traceEntry/traceExit pairs around
	 * each public method.
	 */
	MessageWriter tr;
	Locale loc;
	Database vsdb;
	/**
	 * Herald helper obtained once per instance and shared by every report method; each call
	 * overwrites its message and severity before rendering, so state left by an earlier call does
	 * not leak into the next page.
	 */
	HeraldAPI setmsg = (HeraldAPI)APIFactory.getAPI("HeraldAPI");

	public static final String vendor = "IBM VSS";
	public static final String noData = "NO DATA";
	public static final String NEVER_EXPIRES_STRING = "9999-01-01";
	SimpleDateFormat dateFormat;
	SimpleDateFormat timeaaFormat = new java.text.SimpleDateFormat("HH:mm z");

	private static final int capDataTypes = 3;
   private static final int ssTotalCap = 0;
   private static final int ssFBCap = 1;
   private static final int ssCKDCap = 2;
   private static final int hostDataTypes = 2;
   private static final int hstAssigned = 0;
   private static final int hstShared = 1;
   private static final int projPts = 3;
   private static final int numClusters = 2;

   private static final int thresholdHT = 30;

   private static final Time beginTime= new Time(0,0,0);
   private final static String copyright = "(c) Copyright IBM Corporation 1999";

	/**
	 * Both writers read the same resource bundle under the installed locale and differ only in
	 * prefix. The herald field is set by its initializer before this body runs.
	 */
	public VSXPerfReportsN()
	{
		loc = APIFactory.getInstalledLocale();
		MessagesAPI messagesAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
		tr = messagesAPI.createMessageWriter(loc, "VSXA", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
		mm = messagesAPI.createMessageWriter(loc, "VSXP", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
	}


   /**
    * Builds the page for the "VSXpncrc" template from nickname, serverName, date and interval.
    * Missing options default to empty strings, except serverName (see below). Returns the
    * Properties produced by the template helper.
    */
   public Properties VSXPNavCRC(Properties optionProps, Context context) throws IOException
   {
		String nickname = "";
		String serverName = "";
		String date = "";
		String interval = "";
		StringBuffer drillUp = null;
		tr.traceEntry("VSXPerfReportsN.VSXPNavCRC");
		Properties resultProps = new Properties();
		Properties resultStr = new Properties();
		drillUp = new StringBuffer();
		// The nickname arrives URL-encoded. It is decoded only when present, so an absent nickname
		// stays the empty string that the branch below tests for.
		nickname = optionProps.getProperty("nickname", "");
		if (!(nickname.equals("")))
			nickname = URLCode.decode(nickname);

		// Keeps only the first whitespace-separated token, so "srv1 extra" yields "srv1". An
		// absent or blank serverName leaves no token, and nextToken throws NoSuchElementException
		// out of this method.
		StringTokenizer st = new StringTokenizer(optionProps.getProperty("serverName", ""));
		serverName = st.nextToken();
		date = optionProps.getProperty("date", "");
		interval = optionProps.getProperty("interval", "");
		// Every pair starts with "&", so the fragment is meant to follow parameters already in a
		// link. Each value is URL-encoded here, while the display keys below use htmlEncode
		// instead.
		drillUp.append("&serverName=").append(URLCode.encode(serverName)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date)).append("&interval=").append(URLCode.encode(interval));
		// Without a nickname, the server name stands alone and the second slot gets &nbsp; so that
		// slot is never empty. With a nickname, "nickname/" comes first and the server name moves
		// to serverName2.
		if (nickname.equals(""))
		{
			resultStr.put("serverName", htmlEncode(serverName));
			resultStr.put("serverName2", "&nbsp;");
		}
		else
		{
			resultStr.put("serverName", htmlEncode(nickname) + "/");
			resultStr.put("serverName2", htmlEncode(serverName));
		}
		// "server" always carries the escaped server name alone, whichever nickname branch ran
		// above.
		resultStr.put("server", htmlEncode(serverName));
		resultStr.put("date", htmlEncode(date));
		resultStr.put("interval", htmlEncode(interval));
		resultStr.put("drillUp", drillUp.toString());
		// Unlike the display keys, "nickname" is put URL-encoded, matching its form in drillUp.
		resultStr.put("nickname", URLCode.encode(nickname));

		// Set the message, then the severity, then render. genHeraldHTML reads whatever the shared
		// herald holds at that moment.
		setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
		// A NavTreeException from setSeverity is swallowed, so the herald is still rendered, with
		// whatever severity it last held.
		try {
		setmsg.setSeverity(1);
		} catch (NavTreeException ntex) {}
		resultStr.put("herald", setmsg.genHeraldHTML());

		// The template helper gets the key set built above and the caller's context. An
		// IOException from it propagates to the caller.
		resultProps = VSXUtil.getResultHTMLProperties("VSXpncrc.template", resultStr, context);
		tr.traceExit("VSXPerfReportsN.VSXPNavCRC");
		// Requests a full garbage collection after every report, which adds a pause to each
		// request.
		Runtime.getRuntime().gc();
		return resultProps;
   }


   /**
    * Same inputs, drillUp and keys as VSXPNavCRC; only the template name ("VSXpfcrc") and the put
    * order differ, and put order has no effect on a Properties map.
    */
   public Properties VSXPFCRC(Properties optionProps, Context context) throws IOException
   {
		String nickname = "";
		String serverName = "";
		String date = "";
		String interval = "";
		StringBuffer drillUp = null;
		tr.traceEntry("VSXPerfReportsN.VSXPFCRC");
		Properties resultProps = new Properties();
		Properties resultStr = new Properties();
		drillUp = new StringBuffer();
		nickname = optionProps.getProperty("nickname", "");
		if (!(nickname.equals("")))
			nickname = URLCode.decode(nickname);
		// Same first-token rule: a missing or blank serverName throws NoSuchElementException here.
		StringTokenizer st = new StringTokenizer(optionProps.getProperty("serverName", ""));
		serverName = st.nextToken();
		date = optionProps.getProperty("date", "");
		interval = optionProps.getProperty("interval", "");
		drillUp.append("&serverName=").append(URLCode.encode(serverName)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date)).append("&interval=").append(URLCode.encode(interval));
		if (nickname.equals(""))
		{
			resultStr.put("serverName", htmlEncode(serverName));
			resultStr.put("serverName2", "&nbsp;");
		}
		else
		{
			resultStr.put("serverName", htmlEncode(nickname) + "/");
			resultStr.put("serverName2", htmlEncode(serverName));
		}
		resultStr.put("server", htmlEncode(serverName));
		resultStr.put("nickname", URLCode.encode(nickname));
		resultStr.put("date", htmlEncode(date));
		resultStr.put("interval", htmlEncode(interval));
		resultStr.put("drillUp", drillUp.toString());
		// Herald order as in the other report methods: message, severity (failure ignored), then
		// HTML.
		setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
		try {
		setmsg.setSeverity(1);
        } catch (NavTreeException ntex) {}
		resultStr.put("herald", setmsg.genHeraldHTML());
		resultProps = VSXUtil.getResultHTMLProperties("VSXpfcrc.template", resultStr, context);
		tr.traceExit("VSXPerfReportsN.VSXPFCRC");
		Runtime.getRuntime().gc();
		return resultProps;
   }



   /**
    * Adds the "cluster" option to the CRC keys and renders "VSXpncrda". An absent cluster becomes
    * an empty string in both drillUp and the display key.
    */
   public Properties VSXPNavCRDA(Properties optionProps, Context context) throws IOException
   {
		String nickname = "";
		String serverName = "";
		String date = "";
		String interval = "";
		String cluster = "";
		StringBuffer drillUp = null;
		tr.traceEntry("VSXPerfReportsN.VSXPNavCRDA");
		Properties resultProps = new Properties();
		Properties resultStr = new Properties();
		drillUp = new StringBuffer();
		nickname = optionProps.getProperty("nickname", "");
		if (!(nickname.equals("")))
			nickname = URLCode.decode(nickname);
		StringTokenizer st = new StringTokenizer(optionProps.getProperty("serverName", ""));
		serverName = st.nextToken();
		date = optionProps.getProperty("date", "");
		interval = optionProps.getProperty("interval", "");
		cluster = optionProps.getProperty("cluster", "");
		// The cluster pair goes between date and interval. With serverName "srv1" and cluster "0",
		// the fragment begins "&serverName=srv1&nickname=", assuming encode leaves those plain
		// characters unchanged.
		drillUp.append("&serverName=").append(URLCode.encode(serverName)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date))
					.append("&cluster=").append(URLCode.encode(cluster)).append("&interval=").append(URLCode.encode(interval));
		if (nickname.equals(""))
		{
			resultStr.put("serverName", htmlEncode(serverName));
			resultStr.put("serverName2", "&nbsp;");
		}
		else
		{
			resultStr.put("serverName", htmlEncode(nickname) + "/");
			resultStr.put("serverName2", htmlEncode(serverName));
		}
		resultStr.put("server", htmlEncode(serverName));
		resultStr.put("date", htmlEncode(date));
		resultStr.put("interval", htmlEncode(interval));
		resultStr.put("drillUp", drillUp.toString());
		// cluster is HTML-escaped for display; its URL-encoded form exists only inside drillUp.
		resultStr.put("cluster", htmlEncode(cluster));
		resultStr.put("nickname", URLCode.encode(nickname));
		setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
		try {
		setmsg.setSeverity(1);
        } catch (NavTreeException ntex) {}
		resultStr.put("herald", setmsg.genHeraldHTML());
		resultProps = VSXUtil.getResultHTMLProperties("VSXpncrda.template", resultStr, context);
		tr.traceExit("VSXPerfReportsN.VSXPNavCRDA");
		Runtime.getRuntime().gc();
		return resultProps;
   }

   /**
    * Same keys and drillUp as VSXPNavCRDA, rendered through "VSXpfcrda" instead.
    */
   public Properties VSXPFCRDA(Properties optionProps, Context context) throws IOException
   {
		String nickname = "";
		String serverName = "";
		String date = "";
		String interval = "";
		String cluster = "";
		StringBuffer drillUp = null;
		tr.traceEntry("VSXPerfReportsN.VSXPFCRDA");
		Properties resultProps = new Properties();
		Properties resultStr = new Properties();
		drillUp = new StringBuffer();
		nickname = optionProps.getProperty("nickname", "");
		if (!(nickname.equals("")))
			nickname = URLCode.decode(nickname);
		// First token only; a missing or blank serverName throws before any key is set.
		StringTokenizer st = new StringTokenizer(optionProps.getProperty("serverName", ""));
		serverName = st.nextToken();
		date = optionProps.getProperty("date", "");
		interval = optionProps.getProperty("interval", "");
		cluster = optionProps.getProperty("cluster", "");
		drillUp.append("&serverName=").append(URLCode.encode(serverName)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date))
					.append("&cluster=").append(URLCode.encode(cluster)).append("&interval=").append(URLCode.encode(interval));
		if (nickname.equals(""))
		{
			resultStr.put("serverName", htmlEncode(serverName));
			resultStr.put("serverName2", "&nbsp;");
		}
		else
		{
			resultStr.put("serverName", htmlEncode(nickname) + "/");
			resultStr.put("serverName2", htmlEncode(serverName));
		}
		resultStr.put("server", htmlEncode(serverName));
		resultStr.put("nickname", URLCode.encode(nickname));
		resultStr.put("date", htmlEncode(date));
		resultStr.put("interval", htmlEncode(interval));
		resultStr.put("drillUp", drillUp.toString());
		resultStr.put("cluster", htmlEncode(cluster));
		setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
		try {
		setmsg.setSeverity(1);
        } catch (NavTreeException ntex) {}
		resultStr.put("herald", setmsg.genHeraldHTML());
		// Nothing is put after the herald, so the template sees the completed key set.
		resultProps = VSXUtil.getResultHTMLProperties("VSXpfcrda.template", resultStr, context);
		tr.traceExit("VSXPerfReportsN.VSXPFCRDA");
		Runtime.getRuntime().gc();
		return resultProps;
   }

   /**
    * Extends the cluster view with "ssaid" and "loopid" and renders "VSXpncrdg". Both default to
    * empty strings when absent.
    */
   public Properties VSXPNavCRDG(Properties optionProps, Context context) throws IOException
   {
		String nickname = "";
		String serverName = "";
		String date = "";
		String interval = "";
		String cluster = "";
		String ssaid = "";
		String loopid = "";
		StringBuffer drillUp = null;
		tr.traceEntry("VSXPerfReportsN.VSXPNavCRDG");
		Properties resultProps = new Properties();
		Properties resultStr = new Properties();
		drillUp = new StringBuffer();
		nickname = optionProps.getProperty("nickname", "");
		if (!(nickname.equals("")))
			nickname = URLCode.decode(nickname);
		StringTokenizer st = new StringTokenizer(optionProps.getProperty("serverName", ""));
		serverName = st.nextToken();
		date = optionProps.getProperty("date", "");
		interval = optionProps.getProperty("interval", "");
		cluster = optionProps.getProperty("cluster", "");
		ssaid = optionProps.getProperty("ssaid", "");
		loopid = optionProps.getProperty("loopid", "");
		// Pair order is server, nickname, date, cluster, ssaid, loopid, then interval last. The
		// Nav and F variants build the same string.
		drillUp.append("&serverName=").append(URLCode.encode(serverName)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date))
				.append("&cluster=").append(URLCode.encode(cluster)).append("&ssaid=").append(URLCode.encode(ssaid)).append("&loopid=").append(URLCode.encode(loopid)).append("&interval=").append(URLCode.encode(interval));
		if (nickname.equals(""))
		{
			resultStr.put("serverName", htmlEncode(serverName));
			resultStr.put("serverName2", "&nbsp;");
		}
		else
		{
			resultStr.put("serverName", htmlEncode(nickname) + "/");
			resultStr.put("serverName2", htmlEncode(serverName));
		}
		resultStr.put("server", htmlEncode(serverName));
		resultStr.put("date", htmlEncode(date));
		resultStr.put("interval", htmlEncode(interval));
		resultStr.put("drillUp", drillUp.toString());
		resultStr.put("cluster", htmlEncode(cluster));
		// ssaid and loopid are displayed HTML-escaped, the same way as cluster.
		resultStr.put("ssaid", htmlEncode(ssaid));
		resultStr.put("loopid", htmlEncode(loopid));
		setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
		try {
		setmsg.setSeverity(1);
        } catch (NavTreeException ntex) {}
		resultStr.put("herald", setmsg.genHeraldHTML());
		resultProps = VSXUtil.getResultHTMLProperties("VSXpncrdg.template", resultStr, context);
		tr.traceExit("VSXPerfReportsN.VSXPNavCRDG");
		Runtime.getRuntime().gc();
		return resultProps;
   }

   /**
    * Same keys and drillUp as VSXPNavCRDG, rendered through "VSXpfcrdg".
    */
   public Properties VSXPFCRDG(Properties optionProps, Context context) throws IOException
   {
		String nickname = "";
		String serverName = "";
		String date = "";
		String interval = "";
		String cluster = "";
		String ssaid = "";
		String loopid = "";
		StringBuffer drillUp = null;
		tr.traceEntry("VSXPerfReportsN.VSXPFCRDG");
		Properties resultProps = new Properties();
		Properties resultStr = new Properties();
		drillUp = new StringBuffer();
		// As in every report method, decoding is skipped for an empty nickname.
		nickname = optionProps.getProperty("nickname", "");
		if (!(nickname.equals("")))
		nickname = URLCode.decode(nickname);
		StringTokenizer st = new StringTokenizer(optionProps.getProperty("serverName", ""));
		serverName = st.nextToken();
		date = optionProps.getProperty("date", "");
		interval = optionProps.getProperty("interval", "");
		cluster = optionProps.getProperty("cluster", "");
		ssaid = optionProps.getProperty("ssaid", "");
		loopid = optionProps.getProperty("loopid", "");
		drillUp.append("&serverName=").append(URLCode.encode(serverName)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date))
							.append("&cluster=").append(URLCode.encode(cluster)).append("&ssaid=").append(URLCode.encode(ssaid)).append("&loopid=").append(URLCode.encode(loopid)).append("&interval=").append(URLCode.encode(interval));
		if (nickname.equals(""))
		{
			resultStr.put("serverName", htmlEncode(serverName));
			resultStr.put("serverName2", "&nbsp;");
		}
		else
		{
			resultStr.put("serverName", htmlEncode(nickname) + "/");
			resultStr.put("serverName2", htmlEncode(serverName));
		}
		resultStr.put("server", htmlEncode(serverName));
		resultStr.put("nickname", URLCode.encode(nickname));
		resultStr.put("date", htmlEncode(date));
		resultStr.put("interval", htmlEncode(interval));
		resultStr.put("drillUp", drillUp.toString());
		resultStr.put("cluster", htmlEncode(cluster));
		resultStr.put("ssaid", htmlEncode(ssaid));
		resultStr.put("loopid", htmlEncode(loopid));
		setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
		try {
		setmsg.setSeverity(1);
        } catch (NavTreeException ntex) {}
		resultStr.put("herald", setmsg.genHeraldHTML());
		// Template name is the only output difference from the Nav variant.
		resultProps = VSXUtil.getResultHTMLProperties("VSXpfcrdg.template", resultStr, context);
		tr.traceExit("VSXPerfReportsN.VSXPFCRDG");
		Runtime.getRuntime().gc();
		return resultProps;
   }


   /**
    * The deepest view: adds arrayid, disknum and strdisknum to the loop-level keys and renders
    * "VSXpncrlv". Every option except serverName defaults to an empty string.
    */
   public Properties VSXPNavCRLV(Properties optionProps, Context context) throws IOException
   {
		String nickname = "";
		String serverName = "";
		String date = "";
		String interval = "";
		String cluster = "";
		String ssaid = "";
		String loopid = "";
		String arrayid = "";
		String disknum = "";
		String strdisknum = "";
		StringBuffer drillUp = null;
		tr.traceEntry("VSXPerfReportsN.VSXPNavCRLV");
		Properties resultProps = new Properties();
		Properties resultStr = new Properties();
		drillUp = new StringBuffer();
		nickname = optionProps.getProperty("nickname", "");
		if (!(nickname.equals("")))
			nickname = URLCode.decode(nickname);
		StringTokenizer st = new StringTokenizer(optionProps.getProperty("serverName", ""));
		serverName = st.nextToken();
		date = optionProps.getProperty("date", "");
		interval = optionProps.getProperty("interval", "");
		cluster = optionProps.getProperty("cluster", "");
		ssaid = optionProps.getProperty("ssaid", "");
		loopid = optionProps.getProperty("loopid", "");
		arrayid = optionProps.getProperty("arrayid", "");
		disknum = optionProps.getProperty("disknum", "");
		strdisknum = optionProps.getProperty("strdisknum", "");
		// Here interval follows cluster, before ssaid, not at the end as in the CRDG fragment. All
		// ten pairs are still present and URL-encoded.
		drillUp.append("&serverName=").append(URLCode.encode(serverName)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=").append(URLCode.encode(date))
								.append("&cluster=").append(URLCode.encode(cluster)).append("&interval=").append(URLCode.encode(interval)).append("&ssaid=").append(URLCode.encode(ssaid))
								.append("&loopid=").append(URLCode.encode(loopid)).append("&arrayid=").append(URLCode.encode(arrayid)).append("&disknum=").append(URLCode.encode(disknum))
								.append("&strdisknum=").append(URLCode.encode(strdisknum));
		if (nickname.equals(""))
		{
			resultStr.put("serverName", htmlEncode(serverName));
			resultStr.put("serverName2", "&nbsp;");
		}
		else
		{
			resultStr.put("serverName", htmlEncode(nickname) + "/");
			resultStr.put("serverName2", htmlEncode(serverName));
		}
		resultStr.put("server", htmlEncode(serverName));
		resultStr.put("date", htmlEncode(date));
		resultStr.put("interval", htmlEncode(interval));
		resultStr.put("drillUp", drillUp.toString());
		resultStr.put("cluster", htmlEncode(cluster));
		resultStr.put("ssaid", htmlEncode(ssaid));
		resultStr.put("loopid", htmlEncode(loopid));
		// The three array/disk keys are HTML-escaped for display like the others. Their
		// URL-encoded forms are only in drillUp.
		resultStr.put("arrayid", htmlEncode(arrayid));
		resultStr.put("disknum", htmlEncode(disknum));
		resultStr.put("strdisknum", htmlEncode(strdisknum));
		setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
		try {
		setmsg.setSeverity(1);
        } catch (NavTreeException ntex) {}
		resultStr.put("herald", setmsg.genHeraldHTML());
		resultProps = VSXUtil.getResultHTMLProperties("VSXpncrlv.template", resultStr, context);
		tr.traceExit("VSXPerfReportsN.VSXPNavCRLV");
		Runtime.getRuntime().gc();
		return resultProps;
   }

   /**
    * Same inputs, drillUp order and keys as VSXPNavCRLV, rendered through "VSXpfcrlv".
    */
   public Properties VSXPFCRLV(Properties optionProps, Context context) throws IOException
   {
		String nickname = "";
		String serverName = "";
		String date = "";
		String interval = "";
		String cluster = "";
		String ssaid = "";
		String loopid = "";
		String arrayid = "";
		String disknum = "";
		String strdisknum = "";
			StringBuffer drillUp = null;
			tr.traceEntry("VSXPerfReportsN.VSXPFCRLV");
			Properties resultProps = new Properties();
			Properties resultStr = new Properties();
			drillUp = new StringBuffer();
			nickname = optionProps.getProperty("nickname", "");
			if (!(nickname.equals("")))
				nickname = URLCode.decode(nickname);
			StringTokenizer st = new StringTokenizer(optionProps.getProperty("serverName", ""));
			serverName = st.nextToken();
			date = optionProps.getProperty("date", "");
			interval = optionProps.getProperty("interval", "");
			cluster = optionProps.getProperty("cluster", "");
			ssaid = optionProps.getProperty("ssaid", "");
			loopid = optionProps.getProperty("loopid", "");
			arrayid = optionProps.getProperty("arrayid", "");
			disknum = optionProps.getProperty("disknum", "");
			strdisknum = optionProps.getProperty("strdisknum", "");
			// Pair order matches VSXPNavCRLV exactly, so links built from either page carry the
			// same fragment.
			drillUp.append("&serverName=").append(URLCode.encode(serverName)).append("&nickname=").append(URLCode.encode(nickname)).append("&date=")
				.append(URLCode.encode(date)).append("&cluster=").append(URLCode.encode(cluster)).append("&interval=").append(URLCode.encode(interval)).append("&ssaid=").append(URLCode.encode(ssaid))
				.append("&loopid=").append(URLCode.encode(loopid)).append("&arrayid=").append(URLCode.encode(arrayid)).append("&disknum=").append(URLCode.encode(disknum))
				.append("&strdisknum=").append(URLCode.encode(strdisknum));
			if (nickname.equals(""))
			{
				resultStr.put("serverName", htmlEncode(serverName));
				resultStr.put("serverName2", "&nbsp;");
			}
			else
			{
				resultStr.put("serverName", htmlEncode(nickname) + "/");
				resultStr.put("serverName2", htmlEncode(serverName));
			}
			resultStr.put("server", htmlEncode(serverName));
			resultStr.put("nickname", URLCode.encode(nickname));
			resultStr.put("date", htmlEncode(date));
			resultStr.put("interval", htmlEncode(interval));
			resultStr.put("drillUp", drillUp.toString());
			resultStr.put("cluster", htmlEncode(cluster));
			resultStr.put("ssaid", htmlEncode(ssaid));
			resultStr.put("loopid", htmlEncode(loopid));
			resultStr.put("arrayid", htmlEncode(arrayid));
			resultStr.put("disknum", htmlEncode(disknum));
			resultStr.put("strdisknum", htmlEncode(strdisknum));
			setmsg.setMessage(mm.format("VSXReports.rptcomplete"));

			try {
			setmsg.setSeverity(1);
            } catch (NavTreeException ntex) {}
			resultStr.put("herald", setmsg.genHeraldHTML());
			// An IOException from the template helper skips the trace exit and the gc call and
			// reaches the caller.
			resultProps = VSXUtil.getResultHTMLProperties("VSXpfcrlv.template", resultStr, context);
			tr.traceExit("VSXPerfReportsN.VSXPFCRLV");
			Runtime.getRuntime().gc();
			return resultProps;
	 }



  	/**
  	 * Renders "ErrorPanel.template" for a caught exception. html.errmsg holds the exception's
  	 * toString plus its stack trace. "message" and "severity" come from info, defaulting to "Java
  	 * Exception" and "4". Unlike the report methods it does not touch the herald and declares no
  	 * checked exception.
  	 */
  	public Properties buildErrorPanel(Exception error, Context context, Properties info)
	{
		tr.traceEntry("VSXPerfReportsN.buildErrorPanel");
		Properties errorParms = new Properties();
		try
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The stack trace is printed into an in-memory buffer so it can be placed in a
			// template value instead of a console.
			PrintWriter writer = new PrintWriter(stream);
			error.printStackTrace(writer);
			// Flush before reading the bytes; without it, text buffered in the PrintWriter would
			// be missing from the message.
			writer.flush();
			stream.close();
			// The bytes are turned back into text with the platform default charset, matching the
			// encoding the PrintWriter used to write them.
			String msg = error.toString() + "\n" + new String(stream.toByteArray());
			errorParms.put("html.errmsg", msg);
		}
		catch (IOException e) { errorParms.put("html.errmsg", error.toString()); }
		// Absent keys fall back to the defaults, so an empty info still yields a complete
		// parameter set.
		String message = info.getProperty("message", "Java Exception");
		String severity = info.getProperty("severity", "4");
		errorParms.put("message", message);
		errorParms.put("severity", severity);

		Properties resultProps =
		VSXUtil.getResultHTMLProperties("ErrorPanel.template", errorParms, context);
		tr.traceExit("VSXPerfReportsN.buildErrorPanel");
		return resultProps;
	}

	/**
	 * Escapes &, <, >, " and ' so a value can be placed in element text or a quoted attribute. For
	 * example, "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". An empty string returns empty, and
	 * a null argument throws NullPointerException.
	 */
	private static String htmlEncode(String s)
	{
		// The input length is only the starting capacity; the buffer grows when entities lengthen
		// the output.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Each character is handled on its own, so text that is already escaped is escaped
			// again: "&amp;" becomes "&amp;amp;".
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// The apostrophe uses a numeric reference, "&#39;", not a named entity.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
