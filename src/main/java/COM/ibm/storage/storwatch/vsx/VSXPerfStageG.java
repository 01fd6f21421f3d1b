/*
 * Builds the HTML panels for performance drill-down reports from request parameters. Each public
 * panel method HTML-escapes values from the request Properties into a parameter map, adding a
 * herald banner from the HeraldAPI held in a field. The map and a template name go to
 * VSXUtil.getResultHTMLProperties, whose result is returned. Methods that read a sampdata flag
 * pick between two templates. The herald and message writers are per-instance state set up by the
 * constructor. Each call overwrites the herald's message and severity, so calls on one instance
 * must not overlap.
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

import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
  * This class implements Stage G of the VSX Performance case.
  * Stage G builds the detail panels and detail reports
  * from the request parameters.
  */
public class VSXPerfStageG {

  /**
   * installedLoc drives the trace and message-manager writers, while buiLocale drives buiMW, whose
   * text ends up in the herald shown to the user. The two differ only when the Context constructor
   * is used with a context locale unlike the installed one.
   */
  Locale installedLoc, buiLocale;
  MessageWriter buiMW, mm, tr;
  Database vsdb;
  /**
   * One HeraldAPI is fetched per instance and reused by every panel method. Each method sets its
   * message and severity just before generating the herald HTML, so the herald never carries text
   * from an earlier call into a new panel.
   */
  HeraldAPI setmsg=(HeraldAPI)APIFactory.getAPI("HeraldAPI");
  public static final String NEVER_EXPIRES_STRING="9999-01-01";
      // 24-hour time with time zone, used for the run date
  SimpleDateFormat timeaaFormat =new SimpleDateFormat("HH:mm z");

  private static final String copyright = "(c) Copyright IBM Corporation 1999";

   /**
	* Constructs a VSXPerfStageG using the installed locale.
	*
	*/
  public VSXPerfStageG() {
		// Both locale fields must be set before initialize runs, because initialize reads them
		// when it creates the message writers.
		installedLoc = APIFactory.getInstalledLocale();
		buiLocale = APIFactory.getInstalledLocale();
		initialize();   // setup MessageWriters
  }

  public VSXPerfStageG(Context context) { // use context (and context locale)
		installedLoc = APIFactory.getInstalledLocale();
		// The user-interface locale comes from the request context, so herald text formatted
		// through buiMW follows that locale rather than the installed one.
		buiLocale = context.getBUILocale();
		initialize();   // setup MessageWriters
  }

 //--------------------------------------------------------------
	/**
	 *   initialize Message Writers
	 */
	private void initialize() {
        // create Message Writers - buiMW used for UI, tr and mm for Trace and Message Manager
		MessagesAPI api = (MessagesAPI)APIFactory.getAPI("MessagesAPI");

		// tr and mm use the same locale and resource bundle; only buiMW can differ, through
		// buiLocale.
		tr = api.createMessageWriter(installedLoc, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");

		//MessageManager stuff
		mm = api.createMessageWriter(installedLoc, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
		buiMW = api.createMessageWriter(buiLocale, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
	}

	/**
	 *   escape a request value for output as HTML text
	 */
	private static String escapeHTML(String s) {
		// Null passes through unchanged, and an empty string yields an empty string, since the
		// loop then never runs.
		if (s == null)
			return s;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Each of the five HTML-special characters becomes its entity and all other characters
			// are copied, so a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Text that is already
			// escaped is escaped again, so &amp; turns into &amp;amp;.
			switch (c) {
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;");  break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}


    /**
	  * VSXPerfDDateSG - Date Detail Panels.
	  */
    public Properties VSXPerfDDateSG(Properties p, Context context)
        throws IOException {

      // Builds the date detail panel. Unlike the other panel methods, passdate is used as received
      // without URL decoding, and runDate is derived from passdate together with passtime.
      tr.traceEntry("VSXPerfStageG.VSXPerfDDateSG");
      Properties query = new Properties();
      Properties param = new java.util.Properties();

      String serverName = p.getProperty("serverName", "");
      // Only the first whitespace-separated token of serverName is shown, so "srv01 extra" gives
      // "srv01". An empty or all-blank serverName makes nextToken throw NoSuchElementException out
      // of this method.
      String serverName2 = escapeHTML((new StringTokenizer(serverName)).nextToken());

      String date = escapeHTML(p.getProperty("date", ""));
	  String passDate = escapeHTML(p.getProperty("passdate", ""));
	  String temp = p.getProperty("passtime", "");
	  Time passTime=null;
	  String runDate="";
	  try{
      	// Time.valueOf accepts only hh:mm:ss. A passtime of 14:05:00 therefore formats as 14:05
      	// followed by the zone abbreviation, and runDate becomes passdate, a space, then that
      	// text. A missing passtime defaults to the empty string and fails here.
      	passTime = Time.valueOf(temp);

      	runDate = passDate + " " + timeaaFormat.format(passTime);
      }
      catch(IllegalArgumentException ee){
      			// On a passtime that cannot be parsed, the herald gets the date error text at
      			// severity 4. The method then returns the error panel from VSXUtil instead of the
      			// report, skipping the trace exit.
      			setmsg.setMessage(buiMW.format("VSXReports.date.excption"));
	      		try {
	                  	setmsg.setSeverity(4);
	             	}
	             	catch (NavTreeException ex1) { }
	         	param.put("herald", setmsg.genHeraldHTML());
	         	VSXUtil util = new VSXUtil();
	          return( util.buildErrorPanel(ee, context, param));

      }

	  // clusterNames and values are escaped before they go into the map, so the template receives
	  // entity-encoded text.
	  String clusterNames = escapeHTML(p.getProperty("clusterNames", ""));
      String values = escapeHTML(p.getProperty("values", ""));

      param.put("serverName", serverName2);
      param.put("runDate", runDate);
      param.put("date", date);
	  param.put("clusterNames", clusterNames);
      param.put("values", values);

      // The success herald uses severity 1. A NavTreeException from setSeverity is ignored, and
      // the herald HTML is still generated with the message just set.
      setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
      try {
      	setmsg.setSeverity(1);
      }
      catch (NavTreeException ex1) { }
      param.put("herald", setmsg.genHeraldHTML());

      // The template fills its placeholders from the keys put into param above, including herald,
      // so a key renamed here must be renamed in the template too.
      Properties html = VSXUtil.getResultHTMLProperties(
          "VSXpmrcachesg.template", param, context);
      tr.traceExit("VSXPerfStageG.VSXPerfDDateSG");
	  // Asks the JVM for a collection before returning; the returned Properties do not depend on
	  // it.
	  Runtime.getRuntime().gc();
      return html;
    }

  /**
   * VSXPerfCluG - Cluster Panels.
   */
    public Properties VSXPerfCluG(Properties p, Context context)
        throws IOException {

      // Builds the cluster panel. nickname and passdate go through URLCode.decode before
      // escapeHTML, so whatever the decoding yields is still entity-escaped before reaching the
      // page.
      tr.traceEntry("VSXPerfStageG.VSXPerfCluG");
      Properties query = new Properties();
      Properties param = new java.util.Properties();

	  String nickName = p.getProperty("nickname", "");
	  // Decoding runs only for a non-empty nickname, and the layout choice below relies on an
	  // absent nickname staying exactly the empty string.
	  if(! nickName.equals(""))
			  nickName = escapeHTML(URLCode.decode(nickName));
      String serverName = p.getProperty("serverName", "");
      String serverName2 = escapeHTML((new StringTokenizer(serverName)).nextToken());

      String date = escapeHTML(p.getProperty("date", ""));
	  String passDate = escapeHTML(URLCode.decode(p.getProperty("passdate", "")));
      String cluster = escapeHTML(p.getProperty("cluster", ""));
      String hours = escapeHTML(p.getProperty("hours", ""));
      String hour = escapeHTML(p.getProperty("hour", ""));
      String values = escapeHTML(p.getProperty("values", ""));
      String TUvalues = escapeHTML(p.getProperty("TUvalues", ""));
      // sampdata is left unescaped because it is only compared to select a template, never put
      // into the parameters.
      String sampData = p.getProperty("sampdata", "");

	// Without a nickname the server name stands alone, and serverName2 gets a raw &nbsp; so the
	// template cell is not left empty. With a nickname the panel shows "nick/" followed by the
	// server name.
	if(nickName.equals("")) {
	    param.put("serverName", serverName2);
	    param.put("serverName2", "&nbsp;");
	} else {
	    param.put("serverName", nickName+"/");
	    param.put("serverName2",serverName2);
	}
      // The URL-decoded passdate is shown as runDate as it stands, with no time appended, unlike
      // the date detail panel.
      param.put("runDate", passDate);
      param.put("date", date);
      param.put("cluster", cluster);
      param.put("hours", hours);
      param.put("hour", hour);
      param.put("values", values);
	  param.put("TUvalues", TUvalues);

      setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
      try {
            setmsg.setSeverity(1);
      }
      catch (NavTreeException ex1) { }
	  param.put("herald", setmsg.genHeraldHTML());

      Properties html = null;

	  // Only the exact value "sampledata" selects VSXpmccghr; any other value, including the empty
	  // default for an absent flag, selects VSXpmccg.
	  if (sampData.compareTo("sampledata") == 0)
		  html = VSXUtil.getResultHTMLProperties(
          	"VSXpmccghr.template", param, context);
	  else
          	html = VSXUtil.getResultHTMLProperties(
          	"VSXpmccg.template", param, context);
      tr.traceExit("VSXPerfStageG.VSXPerfCluG");
      Runtime.getRuntime().gc();
      return html;
    }

 /**
   * VSXPerfDCluSG - Cluster Detail Panels.
   */
    public Properties VSXPerfDCluSG(Properties p, Context context)
        throws IOException {

      // Builds the cluster detail panel with the same server and nickname handling as VSXPerfCluG.
      // It passes the clusters list and always uses the single template VSXpmrcg, with no sampdata
      // choice.
      tr.traceEntry("VSXPerfStageG.VSXPerfDCluSG");
      Properties query = new Properties();
      Properties param = new java.util.Properties();
      StringBuffer sbarrays = new StringBuffer();
      StringBuffer sbtemp = new StringBuffer();

	  String nickName = p.getProperty("nickname", "");
	  if(! nickName.equals(""))
			  nickName = escapeHTML(URLCode.decode(nickName));
      String serverName = p.getProperty("serverName", "");
      String serverName2 = escapeHTML((new StringTokenizer(serverName)).nextToken());

      String date = escapeHTML(p.getProperty("date", ""));
	  String passDate = escapeHTML(URLCode.decode(p.getProperty("passdate", "")));
      String hour = escapeHTML(p.getProperty("hour", ""));
      String cluster = escapeHTML(p.getProperty("cluster", ""));
      String clusters = escapeHTML(p.getProperty("clusters", ""));
      String values = escapeHTML(p.getProperty("values", ""));

      // Same layout rule as the cluster panel: either the server name alone with &nbsp; in
      // serverName2, or the escaped nickname plus "/" followed by the server name.
      if(nickName.equals("")) {
	      param.put("serverName", serverName2);
	      param.put("serverName2", "&nbsp;");
	  } else {
	      param.put("serverName", nickName+"/");
	      param.put("serverName2",serverName2);
	  }

      param.put("runDate", passDate);
      param.put("date", date);
      param.put("hour", hour);
      param.put("cluster", cluster);
      param.put("clusters", clusters);
      param.put("values", values);

      setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
      try {
            setmsg.setSeverity(1);
      }
      catch (NavTreeException ex1) { }
	  param.put("herald", setmsg.genHeraldHTML());

      // Only the template name and the list key (clusters, DAs, DGs or LVs) set this detail panel
      // apart from the other detail methods, which build their maps the same way.
      Properties html = VSXUtil.getResultHTMLProperties(
          "VSXpmrcg.template", param, context);

      tr.traceExit("VSXPerfStageG.VSXPerfDCluSG");
      Runtime.getRuntime().gc();
      return html;
    }

/**
	  * VSXPerfDAG - DA Panels.
	  */
    public Properties VSXPerfDAG(Properties p, Context context)
        throws IOException {

      // Builds the DA panel: the cluster-level fields plus the ssaid and loopid identifiers, along
      // with hours, hour, values and TUvalues, all escaped.
      tr.traceEntry("VSXPerfStageG.VSXPerfDAG");
      Properties query = new Properties();
      Properties param = new java.util.Properties();

	  String nickName = p.getProperty("nickname", "");
	  if(! nickName.equals(""))
			  nickName = escapeHTML(URLCode.decode(nickName));
      String serverName = p.getProperty("serverName", "");
      String serverName2 = escapeHTML((new StringTokenizer(serverName)).nextToken());

      String date = escapeHTML(p.getProperty("date", ""));
	  String passDate = escapeHTML(URLCode.decode(p.getProperty("passdate", "")));
      String cluster = escapeHTML(p.getProperty("cluster", ""));
      String ssaid = escapeHTML(p.getProperty("ssaid", ""));
      String loopid = escapeHTML(p.getProperty("loopid", ""));
	  String hours = escapeHTML(p.getProperty("hours", ""));
	  String hour = escapeHTML(p.getProperty("hour", ""));
      String values = escapeHTML(p.getProperty("values", ""));
      String TUvalues = escapeHTML(p.getProperty("TUvalues", ""));
      String sampData = p.getProperty("sampdata", "");

	if(nickName.equals("")) {
	    param.put("serverName", serverName2);
	    param.put("serverName2", "&nbsp;");
	} else {
	    param.put("serverName", nickName+"/");
	    param.put("serverName2",serverName2);
	}
      param.put("runDate", passDate);
      param.put("date", date);
      param.put("cluster", cluster);
      param.put("ssaid", ssaid);
      param.put("loopid", loopid);
	  param.put("hours", hours);
      param.put("hour", hour);
      param.put("values", values);
      param.put("TUvalues", TUvalues);

      setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
      try {
            setmsg.setSeverity(1);
      }
      catch (NavTreeException ex1) { }
      param.put("herald", setmsg.genHeraldHTML());

      Properties html =null;

      // "sampledata" chooses VSXpmcdaghr and anything else chooses VSXpmcdag; both templates get
      // the same parameter set.
      if (sampData.compareTo("sampledata")==0)
      	html = VSXUtil.getResultHTMLProperties(
          "VSXpmcdaghr.template", param, context);
      else
      		html = VSXUtil.getResultHTMLProperties(
          "VSXpmcdag.template", param, context);

      tr.traceExit("VSXPerfStageG.VSXPerfDAG");
      Runtime.getRuntime().gc();
      return html;
    }

/**
	  * VSXPerfDDASG - Disk Adapter Detail Panels.
	  */
    public Properties VSXPerfDDASG(Properties p, Context context)
        throws IOException {

      // Builds the disk adapter detail panel. It carries the same identifiers as VSXPerfDAG but
      // passes the DAs list instead of hours and TUvalues, rendered through the single template
      // VSXpmrdag.
      tr.traceEntry("VSXPerfStageG.VSXPerfDDASG");
      Properties query = new Properties();
      Properties param = new java.util.Properties();
      StringBuffer sbarrays = new StringBuffer();
      StringBuffer sbtemp = new StringBuffer();

	  String nickName = p.getProperty("nickname", "");
	  if(! nickName.equals(""))
			  nickName = escapeHTML(URLCode.decode(nickName));
      String serverName = p.getProperty("serverName", "");
      String serverName2 = escapeHTML((new StringTokenizer(serverName)).nextToken());

      String date = escapeHTML(p.getProperty("date", ""));
	  String passDate = escapeHTML(URLCode.decode(p.getProperty("passdate", "")));
      String hour = escapeHTML(p.getProperty("hour", ""));
      String cluster = escapeHTML(p.getProperty("cluster", ""));
      String ssaid = escapeHTML(p.getProperty("ssaid", ""));
      String loopid = escapeHTML(p.getProperty("loopid", ""));
	  String DAs = escapeHTML(p.getProperty("DAs", ""));
      String values = escapeHTML(p.getProperty("values", ""));

	if(nickName.equals("")) {
	    param.put("serverName", serverName2);
	    param.put("serverName2", "&nbsp;");
	} else {
	    param.put("serverName", nickName+"/");
	    param.put("serverName2",serverName2);
	}
      param.put("runDate", passDate);
      param.put("date", date);
      param.put("hour", hour);
      param.put("cluster", cluster);
      param.put("ssaid", ssaid);
      param.put("loopid", loopid);
      param.put("DAs", DAs);
      param.put("values", values);

      setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
      try {
            setmsg.setSeverity(1);
      }
      catch (NavTreeException ex1) { }

	  // The herald is generated only after its severity is set, so the banner reflects the
	  // completion message rather than any earlier state.
	  param.put("herald", setmsg.genHeraldHTML());

      Properties html = VSXUtil.getResultHTMLProperties(
          "VSXpmrdag.template", param, context);
      tr.traceExit("VSXPerfStageG.VSXPerfDDASG");
      Runtime.getRuntime().gc();
      return html;
    }


/**
	  * VSXPerfArG - Array Panels.
	  */
    Properties VSXPerfArG(Properties p, Context context) throws IOException {

      // Package-private, unlike the other panel methods, so only callers in the same package can
      // reach it. It adds arrayid and disknum, read from the disknum request key, to the DA-level
      // identifiers.
      tr.traceEntry("VSXPerfStageG.VSXPerfArG");
      Properties query = new Properties();
      Properties param = new java.util.Properties();

	  String nickName = p.getProperty("nickname", "");
	  if(! nickName.equals(""))
			  nickName = escapeHTML(URLCode.decode(nickName));
      String serverName = p.getProperty("serverName", "");
      String serverName2 = escapeHTML((new StringTokenizer(serverName)).nextToken());

      String date = escapeHTML(p.getProperty("date", ""));
	  String passDate = escapeHTML(URLCode.decode(p.getProperty("passdate", "")));
      String cluster = escapeHTML(p.getProperty("cluster", ""));
      String ssaid = escapeHTML(p.getProperty("ssaid", ""));
      String loopid = escapeHTML(p.getProperty("loopid", ""));
	  String arrayid = escapeHTML(p.getProperty("arrayid", ""));
	  String disknumber = escapeHTML(p.getProperty("disknum", ""));
      String hours = escapeHTML(p.getProperty("hours", ""));
      String hour = escapeHTML(p.getProperty("hour", ""));
	  String values = escapeHTML(p.getProperty("values", ""));
	  String TUvalues = escapeHTML(p.getProperty("TUvalues", ""));
      String sampData = p.getProperty("sampdata", "");

	if(nickName.equals("")) {
	    param.put("serverName", serverName2);
	    param.put("serverName2", "&nbsp;");
	} else {
	    param.put("serverName", nickName+"/");
	    param.put("serverName2",serverName2);
	}

      param.put("runDate", passDate);
      param.put("date", date);
      param.put("cluster", cluster);
      param.put("ssaid", ssaid);
      param.put("loopid", loopid);
      param.put("arrayid", arrayid);
      param.put("disknum", disknumber);
      param.put("hours", hours);
      param.put("hour", hour);
      param.put("values", values);
	  param.put("TUvalues", TUvalues);
	  param.put("hours", hours);

      setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
      try {
            setmsg.setSeverity(1);
      }
      catch (NavTreeException ex1) { }

	  param.put("herald", setmsg.genHeraldHTML());

      Properties html = null;

     // Template choice uses the same exact "sampledata" test: VSXpmcdgghr when it matches,
     // VSXpmcdgg otherwise.
     if (sampData.compareTo("sampledata")==0)
       html = VSXUtil.getResultHTMLProperties(
          "VSXpmcdgghr.template", param, context);
      else
       html = VSXUtil.getResultHTMLProperties(
          "VSXpmcdgg.template", param, context);

      tr.traceExit("VSXPerfStageG.VSXPerfArG");

      Runtime.getRuntime().gc();
      return html;
    }

/**
	  * VSXPerfDArSG - Array Detail Panels.
	  */
    public Properties VSXPerfDArSG(Properties p, Context context)
        throws IOException {

      // Builds the array detail panel. It carries the DA-level identifiers plus the DGs list,
      // rendered through VSXpmrdgg, and passes no arrayid or disknum.
      tr.traceEntry("VSXPerfStageG.VSXPerfDArSG");
      Properties query = new Properties();
      Properties param = new java.util.Properties();

	  String nickName = p.getProperty("nickname", "");
	  if(! nickName.equals(""))
			  nickName = escapeHTML(URLCode.decode(nickName));
      String serverName = p.getProperty("serverName", "");
      String serverName2 = escapeHTML((new StringTokenizer(serverName)).nextToken());

      String date = escapeHTML(p.getProperty("date", ""));
	  String passDate = escapeHTML(URLCode.decode(p.getProperty("passdate", "")));
      String hour = escapeHTML(p.getProperty("hour", ""));
      String cluster = escapeHTML(p.getProperty("cluster", ""));
      String ssaid = escapeHTML(p.getProperty("ssaid", ""));
      String loopid = escapeHTML(p.getProperty("loopid", ""));
      String values = escapeHTML(p.getProperty("values", ""));
	  String DGs = escapeHTML(p.getProperty("DGs", ""));

      if(nickName.equals("")) {
	      param.put("serverName", serverName2);
	      param.put("serverName2", "&nbsp;");
	  } else {
	      param.put("serverName", nickName+"/");
	      param.put("serverName2",serverName2);
	  }
      param.put("runDate", passDate);
      param.put("date", date);
      param.put("hour", hour);
      param.put("cluster", cluster);
      param.put("ssaid", ssaid);
      param.put("loopid", loopid);
	  param.put("DGs", DGs);
      param.put("values", values);
      // The completion message is set after every parameter is in place, so an exception while
      // reading parameters leaves the herald untouched.
      setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
      try {
            setmsg.setSeverity(1);
      }
      catch (NavTreeException ex1) { }
	  param.put("herald", setmsg.genHeraldHTML());

      Properties html = VSXUtil.getResultHTMLProperties(
          "VSXpmrdgg.template", param, context);
      tr.traceExit("VSXPerfStageG.VSXPerfDArSG");
      Runtime.getRuntime().gc();
      return html;
    }

/**
	  * VSXPerfVolG - Volume Panels.
	  */
    public Properties VSXPerfVolG(Properties p, Context context)
        throws IOException {

      // Builds the volume panel, the deepest level here, carrying cluster, ssaid, loopid, arrayid,
      // disknum and volid. Unlike the array and DA panels, it passes no TUvalues.
      tr.traceEntry("VSXPerfStageG.VSXPerfVolG");
      Properties query = new Properties();
      Properties param = new java.util.Properties();

	  String nickName = p.getProperty("nickname", "");
	  if(! nickName.equals(""))
			  nickName = escapeHTML(URLCode.decode(nickName));
      String serverName = p.getProperty("serverName", "");
      String serverName2 = escapeHTML((new StringTokenizer(serverName)).nextToken());

      String date = escapeHTML(p.getProperty("date", ""));
	  String passDate = escapeHTML(URLCode.decode(p.getProperty("passdate", "")));
      String cluster = escapeHTML(p.getProperty("cluster", ""));
      String ssaid = escapeHTML(p.getProperty("ssaid", ""));
      String loopid = escapeHTML(p.getProperty("loopid", ""));
	  String arrayid = escapeHTML(p.getProperty("arrayid", ""));
	  String disknumber = escapeHTML(p.getProperty("disknum", ""));
	  String volid = escapeHTML(p.getProperty("volid", ""));
      String hours = escapeHTML(p.getProperty("hours", ""));
      String hour = escapeHTML(p.getProperty("hour", ""));
      String values = escapeHTML(p.getProperty("values", ""));
      String sampData = p.getProperty("sampdata", "");

	if(nickName.equals("")) {
	    param.put("serverName", serverName2);
	    param.put("serverName2", "&nbsp;");
	} else {
	    param.put("serverName", nickName+"/");
	    param.put("serverName2",serverName2);
	}
      param.put("runDate", passDate);
      param.put("date", date);
      param.put("cluster", cluster);
      param.put("ssaid", ssaid);
      param.put("loopid", loopid);
      param.put("arrayid", arrayid);
      param.put("disknum", disknumber);
      param.put("volid", volid);
      param.put("hours", hours);
      param.put("hour", hour);
      param.put("values", values);

      setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
      try {
            setmsg.setSeverity(1);
      }
      catch (NavTreeException ex1) { }

	  param.put("herald", setmsg.genHeraldHTML());

      Properties html = null;

      // Exact "sampledata" selects VSXpmcvolghr; any other value, including an absent flag,
      // selects VSXpmcvolg.
      if (sampData.compareTo("sampledata")==0)
        html = VSXUtil.getResultHTMLProperties(
          "VSXpmcvolghr.template", param, context);
      else
        html = VSXUtil.getResultHTMLProperties(
          "VSXpmcvolg.template", param, context);


      tr.traceExit("VSXPerfStageG.VSXPerfVolG");

      Runtime.getRuntime().gc();
      return html;
    }

/**
	  * VSXPerfDVolSG - Volume Detail Panels.
	  */
    public Properties VSXPerfDVolSG(Properties p, Context context)
        throws IOException {

      // Builds the volume detail panel. It carries the array-level identifiers plus the LVs list,
      // rendered through the single template VSXpmrvolg.
      tr.traceEntry("VSXPerfStageG.VSXPerfDVolSG");
      Properties query = new Properties();
      Properties param = new java.util.Properties();
      StringBuffer sbLVs = new StringBuffer();
      StringBuffer sbVolumes = new StringBuffer();
      StringBuffer sbtemp = new StringBuffer();

	  String nickName = p.getProperty("nickname", "");
	  if(! nickName.equals(""))
			  nickName = escapeHTML(URLCode.decode(nickName));
      String serverName = p.getProperty("serverName", "");
      String serverName2 = escapeHTML((new StringTokenizer(serverName)).nextToken());

      String date = escapeHTML(p.getProperty("date", ""));
	  String passDate = escapeHTML(URLCode.decode(p.getProperty("passdate", "")));
      String hour = escapeHTML(p.getProperty("hour", ""));
      String cluster = escapeHTML(p.getProperty("cluster", ""));
      String ssaid = escapeHTML(p.getProperty("ssaid", ""));
      String loopid = escapeHTML(p.getProperty("loopid", ""));
      String arrayid = escapeHTML(p.getProperty("arrayid", ""));
      String disknumber = escapeHTML(p.getProperty("disknum", ""));
      String values = escapeHTML(p.getProperty("values", ""));
	  // The LVs request value is escaped like every other displayed field, then passed to the
	  // template under the same key name.
	  String LVs2 = escapeHTML(p.getProperty("LVs", ""));

      if(nickName.equals("")) {
	      param.put("serverName", serverName2);
	      param.put("serverName2", "&nbsp;");
	  } else {
	      param.put("serverName", nickName+"/");
	      param.put("serverName2",serverName2);
	  }

      param.put("runDate", passDate);
      param.put("date", date);
      param.put("hour", hour);
      param.put("cluster", cluster);
      param.put("ssaid", ssaid);
      param.put("loopid", loopid);
      param.put("arrayid", arrayid);
	  param.put("disknum", disknumber);
      param.put("LVs", LVs2);
      param.put("values", values);
      setmsg.setMessage(buiMW.format("VSXReports.rptcomplete"));
      try {
            setmsg.setSeverity(1);
      }
      catch (NavTreeException ex1) { }
      // As in every other panel method, the herald HTML is generated last, so it shows the
      // completion message at severity 1.
      param.put("herald", setmsg.genHeraldHTML());

      Properties html = VSXUtil.getResultHTMLProperties(
          "VSXpmrvolg.template", param, context);
      tr.traceExit("VSXPerfStageG.VSXPerfDVolSG");
      Runtime.getRuntime().gc();
      return html;
    }

}
