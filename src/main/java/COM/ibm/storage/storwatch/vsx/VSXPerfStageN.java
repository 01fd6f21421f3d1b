/*
 * Builds the Stage N performance report panels. Each public method reads request values from
 * nodeProperties, HTML-escapes them, fills a fresh Properties with template keys, and hands those
 * keys and a template name to VSXUtil.getResultHTMLProperties, returning its result. Apart from
 * VSXPerfRCacheSG, the methods come in navigator (VSXPNav...) and drilldown (VSXPF...) pairs. Each
 * pair reads the same inputs and builds the same drillUp query fragment, and differs in template
 * and in whether a separate nickname key is set. Every method sets the message and then the
 * severity on the shared setmsg object before generating herald HTML from it. A passtime value
 * that is not a valid time becomes an error panel through buildErrorPanel.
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
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Each report method builds its panel from its arguments and local variables. Across calls the
 * instance carries the locale and message writers fixed at construction, the shared setmsg herald
 * object and the timeaaFormat formatter.
 */
public class VSXPerfStageN {
    /**
     * tr is used only for traceEntry and traceExit calls, and mm only to format the message keys
     * shown to the user. Both are created in the constructor from the same resource bundle.
     */
    MessageWriter mm, tr;
    Locale loc;
    Database vsdb;
    /**
     * Obtained once, when the instance is created, and shared by every method. Each method writes
     * its message and severity into this one object before calling genHeraldHTML. Calls on the
     * same instance therefore must not overlap, or one panel's herald may carry another's message
     * or severity.
     */
    HeraldAPI setmsg =
        (HeraldAPI) APIFactory.getAPI("HeraldAPI");
    public static final String vendor = "IBM VSS";
    public static final String noData = "NO DATA";
    public final static String NEVER_EXPIRES_STRING = "9999-01-01";
    SimpleDateFormat dateFormat;
    /**
     * Formats a java.sql.Time as 24-hour hours and minutes, followed by the name of the JVM
     * default time zone. For example, 14:05:00 becomes "14:05" plus the zone name.
     * SimpleDateFormat keeps mutable state, so this shared instance must be used by one thread at
     * a time.
     */
    SimpleDateFormat timeaaFormat = new java.text.SimpleDateFormat("HH:mm z");

    /*
     * Constants for indexes into 3 dimensional arrays
     * for various data gathered from the vsprofiles.
     */

    //First array element
    private static final int capDataTypes = 3;
    // Total Virtual Capacity, Free Block Virtual Capacity, Count Key Data
    // Virtual Capacity.
    private static final int ssTotalCap = 0; // Id for Total Virtual Capacity
    private static final int ssFBCap = 1; // Id for Free Block Virtual Capacity
    private static final int ssCKDCap = 2; // Id for Count Key Data Virtual Capacity

    //Second array element
    private static final int hostDataTypes = 2;
    // Assigned, Shared.
    private static final int hstAssigned = 0; // Id for Assigned capacity.
    private static final int hstShared = 1; // Id for Shared capacity.

    //Third array element
    private static final int projPts = 3;

    private static final int numClusters = 2;

    /*
     *  Hot Tracks Threshold value
     *
     */
    private static final int thresholdHT = 30;

    /**
     * Built with the deprecated hours/minutes/seconds constructor, which gives midnight (00:00:00)
     * in the JVM default time zone.
     */
    private static final java.sql.Time beginTime = new java.sql.Time(0, 0, 0);

    private final static String copyright =
        "(c) Copyright IBM Corporation 1999";

    /**
     * The installed locale is resolved first because both message writers are created for it. The
     * two writers share the VSXMessages bundle and differ in prefix: tr gets "VSXA" and mm gets
     * "VSXP".
     */
    public VSXPerfStageN() {
        loc = APIFactory.getInstalledLocale();
        MessagesAPI api = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
        tr =
            api.createMessageWriter(loc,
                "VSXA",
                "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        mm =
            api.createMessageWriter(loc,
                "VSXP",
                "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
    }

    /**
     *  VSXPerfRCacheSG
     *
     *  Drilldown on read cache requests for Stage N.
     */
    public Properties VSXPerfRCacheSG(Properties nodeProperties, Context context)
        throws IOException {

        // Renders the read cache drilldown in five steps. It takes the first token of serverName,
        // converts the request date, turns passtime into a display run date, and escapes five
        // values into htmlProperties. It then adds a success herald and renders
        // VSXpmrcachesg.template. Unlike the navigator and drilldown pairs below, it builds no
        // drillUp fragment and sets no nickname keys.
        tr.traceEntry("VSXPerfStageN.VSXPerfRCacheSG");
        java.sql.Date frdate;
        java.sql.Date date = null;
        String clusterNames = null;
        String values = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        String herald = null;
        String runDate = "";
        StringBuffer spock = new StringBuffer();
        StringBuffer spock2 = new StringBuffer();

        // Get the property objects.
        String serverName = nodeProperties.getProperty("serverName", "");
        // StringTokenizer splits on whitespace, so "vss01 extra" yields "vss01". An empty or
        // all-blank serverName has no token, so nextToken throws NoSuchElementException. That
        // exception is unchecked and ends the method without any panel; the same holds in every
        // method here that tokenizes serverName.
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = z.nextToken();

        String strdate = nodeProperties.getProperty("date", "");

        // The raw request date, not its escaped copy, goes to VSXUtil.getMgrDateFromDate together
        // with the installed locale. The escaped form is made later and used only for display.
        String inputDate = VSXUtil.getMgrDateFromDate(strdate, loc);

        // java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
        // IllegalArgumentException otherwise. This call sits outside the try below, so such a
        // failure propagates to the caller instead of producing an error panel.
        frdate = java.sql.Date.valueOf(inputDate);
        // passdate is taken as given and only joined into runDate, while passtime is parsed so
        // that it can be reformatted. Both default to "" when absent.
        String passDate = nodeProperties.getProperty("passdate", "");
        String passTime = nodeProperties.getProperty("passtime", "");
        java.sql.Time passsTime;
        try {
            // Time.valueOf needs hh:mm:ss. "14:05:00" parses, but "14:05" or the empty default
            // throws IllegalArgumentException and takes the error path below.
            passsTime = java.sql.Time.valueOf(passTime);
        } catch (IllegalArgumentException e) {
            // On this path the shared herald is set to severity 4, while the success path uses 1.
            // Only buildErrorPanel's own traceEntry and traceExit are written here; this method's
            // traceExit is not reached.
            setmsg.setMessage(mm.format("VSXReports.date.excption"));
            try{
                // If setSeverity throws NavTreeException, the exception is dropped, and the herald
                // is generated with whatever severity setmsg still held from its previous use. The
                // same applies to each setSeverity call in this class.
                setmsg.setSeverity(4);
            } catch (NavTreeException ex) {}
            htmlProperties.put("herald", setmsg.genHeraldHTML());
            htmlProperties.put("message", mm.format("VSXReports.date.excption"));
            // The herald and message are generated before this call and travel in the props given
            // to buildErrorPanel. Those props carry no "severity" key, so the panel falls back to
            // "4".
            return buildErrorPanel(e, context, htmlProperties);
        }

        // runDate is passdate, a space, and the formatted time. For passtime "14:05:00" with a
        // default zone of UTC, the time part reads "14:05 UTC", because the HH:mm pattern drops
        // the seconds.
        runDate = passDate + " " +
            timeaaFormat.format(passsTime);

        // clusterNames and values are not parsed or split here. Each goes to the template as one
        // escaped string, and as "" when absent.
        clusterNames = nodeProperties.getProperty("clusterNames", "");
        values = nodeProperties.getProperty("values", "");
        //Plug the service date/time values into the properties list.
        htmlProperties.put("serverName", escapeHTML(serverName));
        // runDate and strdate are escaped only at this point, after their raw forms were used for
        // parsing, so escaping cannot disturb the date or time conversion.
        htmlProperties.put("runDate", escapeHTML(runDate));
        htmlProperties.put("date", escapeHTML(strdate));
        htmlProperties.put("clusterNames", escapeHTML(clusterNames));
        htmlProperties.put("values", escapeHTML(values));

        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        // The template receives every key put above plus the request context, and the method
        // returns the result of this call unchanged.
        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpmrcachesg.template", htmlProperties,
            context);

        // The trace exit is written before the collection request, so the traced span does not
        // include time spent in gc.
        tr.traceExit("VSXPerfStageN.VSXPerfRCacheSG");

        Runtime rt = Runtime.getRuntime();
        // Runtime.gc only asks the JVM to collect and may return without doing so. The returned
        // properties do not depend on it, here or in the methods below.
        rt.gc();

        return returnHTMLProperties;
    }

    /**
     *  VSXPNavDCC - Navigator Panel for Datacache to Cluster detail
     *  For Stage N
     */
    public Properties VSXPNavDCC(Properties nodeProperties, Context context)
        throws IOException {

        // Navigator for the data cache to cluster detail. It reads nickname, serverName, date and
        // interval, builds the drillUp fragment from them, and renders VSXpndcc.template. VSXPFDCC
        // reads the same inputs and builds the identical fragment. The two differ in template and
        // in the order keys are added, and that order has no effect on a Properties map.
        tr.traceEntry("VSXPerfStageN.VSXPNavDCC");

        java.sql.Date date = null;;
        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        // The nickname arrives URL-encoded and is decoded only when it is non-empty, so
        // URLCode.decode never receives the "" default.
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        // serverName is HTML-escaped right after tokenizing, so the same escaped text goes into
        // the drillUp fragment and into the serverName, serverName2 and server keys.
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        // Each value is read with a "" default. An absent date or interval therefore yields an
        // empty parameter such as "&interval=" in drillUp rather than being left out.
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            // With no nickname, the escaped server name heads the panel and serverName2 holds the
            // non-breaking space entity, so that slot still renders.
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            // nickname stays unescaped until here because the same variable is also URL-encoded
            // for the link. Escaping it earlier would put entity text such as "&amp;" into the
            // URL.
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            // With a nickname, the heading becomes the escaped nickname plus "/" and the server
            // name moves to serverName2. For example, nickname "R&D" with server "vss01" gives
            // "R&amp;D/" and "vss01".
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        // Every parameter in the fragment, including the first, is prefixed with "&". With
        // serverName "vss01", date d and interval i, it reads "&serverName=vss01&nickname=" plus
        // the encoded nickname, then "&date=d&interval=i".
        htmlProperties.put("drillUp", spock.toString());
        // Unlike the serverName keys, the "nickname" key holds the URL-encoded form rather than
        // HTML-escaped text.
        htmlProperties.put("nickname", URLCode.encode(nickname));
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        // VSXpndcc.template receives eight keys: serverName, serverName2, server, date, interval,
        // drillUp, nickname and herald.
        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpndcc.template", htmlProperties,
                        context);
        tr.traceExit("VSXPerfStageN.VSXPNavDCC");
        Runtime rt = Runtime.getRuntime();
        rt.gc();
        return returnHTMLProperties;
    }

    /**
     *  VSXPFDCC
     *
     *  Drilldown on data cache for stage N.
     */
    public Properties VSXPFDCC(Properties nodeProperties, Context context)
        throws IOException {

        // Drilldown for the data cache to cluster view that VSXPNavDCC navigates. Its inputs,
        // escaping and drillUp fragment match that method, and VSXpfdcc.template renders the
        // result.
        tr.traceEntry("VSXPerfStageN.VSXPFDCC");
        java.sql.Date date = null;

        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        // URLCode.encode is called again on the same decoded nickname, so this key carries the
        // same text that went into drillUp.
        htmlProperties.put("nickname", URLCode.encode(nickname));
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        // The key set matches VSXPNavDCC's, and only the template name differs from that method's
        // call.
        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpfdcc.template", htmlProperties, context
            );

        tr.traceExit("VSXPerfStageN.VSXPFDCC");

        Runtime rt = Runtime.getRuntime();
        rt.gc();

        return returnHTMLProperties;
    }

    /**
     *  VSXPNavDCDA - Navigator Panel for Datacache to Device Adapter detail
     *  For Stage N
     */
    public Properties VSXPNavDCDA(Properties nodeProperties, Context context)
        throws IOException {

        // Adds one level to the cluster view. cluster joins the inputs, the drillUp fragment
        // (between date and interval) and the template keys, and VSXpndcda.template renders the
        // result.
        tr.traceEntry("VSXPerfStageN.VSXPNavDCDA");

        java.sql.Date date = null;;
        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        // cluster is escaped like the other values and defaults to "", which gives "&cluster=" in
        // drillUp when it is absent.
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        // No separate "nickname" key is set here, unlike in VSXPNavDCC and the drilldown methods.
        // The encoded nickname reaches this template only inside drillUp.
        htmlProperties.put("cluster", cluster);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpndcda.template", htmlProperties,
            context);
        tr.traceExit("VSXPerfStageN.VSXPNavDCDA");
        Runtime rt = Runtime.getRuntime();
        rt.gc();
        return returnHTMLProperties;
    }

    /**
     *  VSXPFDCDA
     *
     *  Drilldown on data cache for stage N.
     */
    public Properties VSXPFDCDA(Properties nodeProperties, Context context)
        throws IOException {

        // Drilldown paired with VSXPNavDCDA. It reads the same inputs and builds the same drillUp
        // fragment, and VSXpfdcda.template renders the result.
        tr.traceEntry("VSXPerfStageN.VSXPFDCDA");
        java.sql.Date date = null;

        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        // This method sets the encoded "nickname" key that VSXPNavDCDA omits, so the two templates
        // receive different key sets.
        htmlProperties.put("nickname", URLCode.encode(nickname));
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("cluster", cluster);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpfdcda.template", htmlProperties, context
            );

        tr.traceExit("VSXPerfStageN.VSXPFDCDA");

        Runtime rt = Runtime.getRuntime();
        rt.gc();

        return returnHTMLProperties;
    }

    /**
     *  VSXPNavDCDG - Navigator Panel for Datacache to Device Adapter and Disk Group detail
     *  For Stage N
     */
    public Properties VSXPNavDCDG(Properties nodeProperties, Context context)
        throws IOException {

        // Extends the device adapter view with ssaid and loopid. Both are escaped, added as
        // template keys and placed in drillUp after cluster, with interval kept last, and
        // VSXpndcdg.template renders the result.
        tr.traceEntry("VSXPerfStageN.VSXPNavDCDG");

        java.sql.Date date = null;;
        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        // ssaid and loopid are handled as opaque strings. They are escaped but never checked or
        // parsed, so any text, including "", passes through to drillUp and the keys.
        String ssaid = escapeHTML(nodeProperties.getProperty("ssaid", ""));
        String loopid = escapeHTML(nodeProperties.getProperty("loopid", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&ssaid=").append(ssaid)
            .append("&loopid=").append(loopid)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("cluster", cluster);
        htmlProperties.put("ssaid", ssaid);
        htmlProperties.put("loopid", loopid);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        // As in VSXPNavDCDA, no "nickname" key is passed to VSXpndcdg.template.
        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpndcdg.template", htmlProperties,
                        context);
        tr.traceExit("VSXPerfStageN.VSXPNavDCDG");
        Runtime rt = Runtime.getRuntime();
        rt.gc();
        return returnHTMLProperties;
    }

    /**
     *  VSXPFDCDG
     *
     *  Drilldown on Device Adapter and Disk Group detail for Stage N.
     */
    public Properties VSXPFDCDG(Properties nodeProperties, Context context)
        throws IOException {

        // Pairs with VSXPNavDCDG. It also reads cluster, ssaid and loopid, builds the same drillUp
        // fragment, and renders VSXpfdcdg.template.
        tr.traceEntry("VSXPerfStageN.VSXPFDCDG");
        java.sql.Date date = null;

        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        String ssaid = escapeHTML(nodeProperties.getProperty("ssaid", ""));
        String loopid = escapeHTML(nodeProperties.getProperty("loopid", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&ssaid=").append(ssaid)
            .append("&loopid=").append(loopid)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        // The encoded nickname key is present here, as it is in every drilldown method of this
        // class.
        htmlProperties.put("nickname", URLCode.encode(nickname));
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("cluster", cluster);
        htmlProperties.put("ssaid", ssaid);
        htmlProperties.put("loopid", loopid);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpfdcdg.template", htmlProperties, context
            );

        tr.traceExit("VSXPerfStageN.VSXPFDCDG");

        Runtime rt = Runtime.getRuntime();
        rt.gc();

        return returnHTMLProperties;
    }

    /**
     *  VSXPNavDCLV - Navigator Panel for Datacache to Devadapter, Diskgroup and Logical Volume detail
     *  For Stage N
     */
    public Properties VSXPNavDCLV(Properties nodeProperties, Context context)
        throws IOException {

        // Deepest level of the data cache path. It adds arrayid, disknum and strdisknum to the
        // device adapter and disk group inputs, passes all of them as keys, and renders
        // VSXpndclv.template.
        tr.traceEntry("VSXPerfStageN.VSXPNavDCLV");

        java.sql.Date date = null;;
        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        String ssaid = escapeHTML(nodeProperties.getProperty("ssaid", ""));
        String loopid = escapeHTML(nodeProperties.getProperty("loopid", ""));
        String arrayid = escapeHTML(nodeProperties.getProperty("arrayid", ""));
        // disknum and strdisknum are read as two separate properties. Both are kept as escaped
        // strings, and neither is converted to a number.
        String disknum = escapeHTML(nodeProperties.getProperty("disknum", ""));
        // In this fragment interval follows cluster and comes before ssaid, loopid, arrayid,
        // disknum and strdisknum. In the disk group methods, interval comes last.
        String strdisknum = escapeHTML(nodeProperties.getProperty("strdisknum", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&interval=").append(interval)
            .append("&ssaid=").append(ssaid)
            .append("&loopid=").append(loopid)
            .append("&arrayid=").append(arrayid)
            .append("&disknum=").append(disknum)
            .append("&strdisknum=").append(strdisknum);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("cluster", cluster);
        htmlProperties.put("ssaid", ssaid);
        htmlProperties.put("loopid", loopid);
        htmlProperties.put("arrayid", arrayid);
        htmlProperties.put("disknum", disknum);
        // No "nickname" key is set for VSXpndclv.template, so only drillUp carries it.
        htmlProperties.put("strdisknum", strdisknum);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpndclv.template", htmlProperties,
                        context);
        tr.traceExit("VSXPerfStageN.VSXPNavDCLV");
        Runtime rt = Runtime.getRuntime();
        rt.gc();
        return returnHTMLProperties;
    }

    /**
     *  VSXPFDCLV
     *
     *  Drilldown on Device Adapter, Disk Group and Logical Volume detail for Stage N.
     */
    public Properties VSXPFDCLV(Properties nodeProperties, Context context)
        throws IOException {

        // Drilldown paired with VSXPNavDCLV. It builds the same ten drillUp parameters in the same
        // order, and VSXpfdclv.template renders the result.
        tr.traceEntry("VSXPerfStageN.VSXPFDCLV");
        java.sql.Date date = null;

        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        String ssaid = escapeHTML(nodeProperties.getProperty("ssaid", ""));
        String loopid = escapeHTML(nodeProperties.getProperty("loopid", ""));
        String arrayid = escapeHTML(nodeProperties.getProperty("arrayid", ""));
        String disknum = escapeHTML(nodeProperties.getProperty("disknum", ""));
        String strdisknum = escapeHTML(nodeProperties.getProperty("strdisknum", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&interval=").append(interval)
            .append("&ssaid=").append(ssaid)
            .append("&loopid=").append(loopid)
            .append("&arrayid=").append(arrayid)
            .append("&disknum=").append(disknum)
            .append("&strdisknum=").append(strdisknum);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("nickname", URLCode.encode(nickname));
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("cluster", cluster);
        htmlProperties.put("ssaid", ssaid);
        htmlProperties.put("loopid", loopid);
        htmlProperties.put("arrayid", arrayid);
        htmlProperties.put("disknum", disknum);
        // The template receives fourteen keys: serverName, serverName2, server, nickname, date,
        // interval, drillUp, cluster, ssaid, loopid, arrayid, disknum, strdisknum and herald.
        htmlProperties.put("strdisknum", strdisknum);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpfdclv.template", htmlProperties, context
            );

        tr.traceExit("VSXPerfStageN.VSXPFDCLV");

        Runtime rt = Runtime.getRuntime();
        rt.gc();

        return returnHTMLProperties;
    }

    /**
     *  VSXPNavDCHC - Navigator Panel for Datacache Read Hit Component detail
     *  For Stage N
     */
    public Properties VSXPNavDCHC(Properties nodeProperties, Context context)
        throws IOException {

        // Starts the read hit path. It reads the same four inputs as VSXPNavDCC, builds the same
        // kind of fragment, and renders VSXpndchc.template.
        tr.traceEntry("VSXPerfStageN.VSXPNavDCHC");

        java.sql.Date date = null;;
        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        // Like VSXPNavDCC, and unlike the deeper navigator methods, this method passes the encoded
        // nickname as its own key.
        htmlProperties.put("nickname", URLCode.encode(nickname));
        // drillUp carries serverName, nickname, date and interval, as in the other panels.
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpndchc.template", htmlProperties,
                        context);
        tr.traceExit("VSXPerfStageN.VSXPNavDCHC");
        Runtime rt = Runtime.getRuntime();
        rt.gc();
        return returnHTMLProperties;
    }

    /**
     *  VSXPFDCHC
     *
     *  Drilldown on data cache for Read Hit Component detail in Stage N.
     */
    public Properties VSXPFDCHC(Properties nodeProperties, Context context)
        throws IOException {

        // Drilldown paired with VSXPNavDCHC. Its keys and drillUp fragment are the same as that
        // method's, and VSXpfdchc.template renders them.
        tr.traceEntry("VSXPerfStageN.VSXPFDCHC");
        java.sql.Date date = null;

        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("nickname", URLCode.encode(nickname));
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpfdchc.template", htmlProperties, context
            );

        tr.traceExit("VSXPerfStageN.VSXPFDCHC");

        Runtime rt = Runtime.getRuntime();
        rt.gc();

        return returnHTMLProperties;
    }

    /**
     *  VSXPNavDCHDA - Navigator Panel for Datacache Read Hit Device Adapter detail
     *  For Stage N
     */
    public Properties VSXPNavDCHDA(Properties nodeProperties, Context context)
        throws IOException {

        // Read hit counterpart of VSXPNavDCDA. cluster is added to the inputs, to drillUp and to
        // the keys, and VSXpndchda.template renders the panel.
        tr.traceEntry("VSXPerfStageN.VSXPNavDCHDA");

        java.sql.Date date = null;;
        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        // There is no "nickname" key here either, although the paired drilldown VSXPFDCHDA sets
        // one.
        htmlProperties.put("cluster", cluster);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpndchda.template", htmlProperties,
                        context);
        tr.traceExit("VSXPerfStageN.VSXPNavDCHDA");
        Runtime rt = Runtime.getRuntime();
        rt.gc();
        return returnHTMLProperties;
    }

    /**
     *  VSXPFDCHDA
     *
     *  Drilldown on data cache Read Hit Device Adapter for stage N.
     */
    public Properties VSXPFDCHDA(Properties nodeProperties, Context context)
        throws IOException {

        // Drilldown paired with VSXPNavDCHDA. The drillUp fragment is identical, the keys add the
        // encoded nickname, and VSXpfdchda.template renders them.
        tr.traceEntry("VSXPerfStageN.VSXPFDCHDA");
        java.sql.Date date = null;

        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("nickname", URLCode.encode(nickname));
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        // Keys are stored in a Properties map, so putting cluster before drillUp here, and after
        // it elsewhere, does not change what the template receives.
        htmlProperties.put("cluster", cluster);
        htmlProperties.put("drillUp", spock.toString());
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpfdchda.template", htmlProperties,
            context);

        tr.traceExit("VSXPerfStageN.VSXPFDCHDA");

        Runtime rt = Runtime.getRuntime();
        rt.gc();

        return returnHTMLProperties;
    }

    /**
     *  VSXPNavDCHDG - Navigator Panel for Datacache Read Hit Device Adapter and Disk Group detail
     *  For Stage N
     */
    public Properties VSXPNavDCHDG(Properties nodeProperties, Context context)
        throws IOException {

        // Read hit counterpart of VSXPNavDCDG. It adds ssaid and loopid after cluster in drillUp
        // and as keys for VSXpndchdg.template, with no separate nickname key.
        tr.traceEntry("VSXPerfStageN.VSXPNavDCHDG");

        java.sql.Date date = null;;
        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        String ssaid = escapeHTML(nodeProperties.getProperty("ssaid", ""));
        // loopid, like ssaid, defaults to "" and is escaped, so an absent value still yields
        // "&loopid=" in drillUp.
        String loopid = escapeHTML(nodeProperties.getProperty("loopid", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&ssaid=").append(ssaid)
            .append("&loopid=").append(loopid)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("cluster", cluster);
        htmlProperties.put("ssaid", ssaid);
        htmlProperties.put("loopid", loopid);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpndchdg.template", htmlProperties,
                        context);
        tr.traceExit("VSXPerfStageN.VSXPNavDCHDG");
        Runtime rt = Runtime.getRuntime();
        rt.gc();
        return returnHTMLProperties;
    }

    /**
     *  VSXPFDCHDG
     *
     *  Drilldown on the Read Hit Device Adapter and Disk Group detail for Stage N.
     */
    public Properties VSXPFDCHDG(Properties nodeProperties, Context context)
        throws IOException {

        // Drilldown paired with VSXPNavDCHDG. It reads the same six inputs and builds the same
        // fragment, and VSXpfdchdg.template renders the result.
        tr.traceEntry("VSXPerfStageN.VSXPFDCHDG");
        java.sql.Date date = null;

        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        String ssaid = escapeHTML(nodeProperties.getProperty("ssaid", ""));
        String loopid = escapeHTML(nodeProperties.getProperty("loopid", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&ssaid=").append(ssaid)
            .append("&loopid=").append(loopid)
            .append("&interval=").append(interval);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        // The encoded nickname key is what sets this template's key set apart from VSXPNavDCHDG's.
        htmlProperties.put("nickname", URLCode.encode(nickname));
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("cluster", cluster);
        htmlProperties.put("ssaid", ssaid);
        htmlProperties.put("loopid", loopid);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpfdchdg.template", htmlProperties,
            context);

        tr.traceExit("VSXPerfStageN.VSXPFDCHDG");

        Runtime rt = Runtime.getRuntime();
        rt.gc();

        return returnHTMLProperties;
    }

    /**
     *  VSXPNavDCHLV - Navigator Panel for Datacache Read Hit Device Adapter, Disk Group
     *                 and Logical Volume detail
     *  For Stage N
     */
    public Properties VSXPNavDCHLV(Properties nodeProperties, Context context)
        throws IOException {

        // Read hit counterpart of VSXPNavDCLV. It builds the same ten drillUp parameters in the
        // same order and passes every escaped input as a key to VSXpndchlv.template, with no
        // separate nickname key.
        tr.traceEntry("VSXPerfStageN.VSXPNavDCHLV");

        java.sql.Date date = null;;
        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        String ssaid = escapeHTML(nodeProperties.getProperty("ssaid", ""));
        String loopid = escapeHTML(nodeProperties.getProperty("loopid", ""));
        String arrayid = escapeHTML(nodeProperties.getProperty("arrayid", ""));
        String disknum = escapeHTML(nodeProperties.getProperty("disknum", ""));
        // strdisknum is passed through unchanged apart from escaping, and this method does not
        // relate it to disknum.
        String strdisknum = escapeHTML(nodeProperties.getProperty("strdisknum", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&interval=").append(interval)
            .append("&ssaid=").append(ssaid)
            .append("&loopid=").append(loopid)
            .append("&arrayid=").append(arrayid)
            .append("&disknum=").append(disknum)
            .append("&strdisknum=").append(strdisknum);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("cluster", cluster);
        htmlProperties.put("ssaid", ssaid);
        htmlProperties.put("loopid", loopid);
        htmlProperties.put("arrayid", arrayid);
        htmlProperties.put("disknum", disknum);
        htmlProperties.put("strdisknum", strdisknum);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpndchlv.template", htmlProperties,
                        context);
        tr.traceExit("VSXPerfStageN.VSXPNavDCHLV");
        Runtime rt = Runtime.getRuntime();
        rt.gc();
        return returnHTMLProperties;
    }

    /**
     *  VSXPFDCHLV
     *
     *  Drilldown on the Read Hit Device Adapter, Disk Group and Logical Volume detail for Stage N.
     */
    public Properties VSXPFDCHLV(Properties nodeProperties, Context context)
        throws IOException {

        // Last drilldown of the read hit path, paired with VSXPNavDCHLV. It adds the encoded
        // nickname key and renders VSXpfdchlv.template.
        tr.traceEntry("VSXPerfStageN.VSXPFDCHLV");
        java.sql.Date date = null;

        String herald = null;
        Properties htmlProperties = new Properties();
        Properties returnHTMLProperties = new Properties();
        StringBuffer spock = new StringBuffer();

        // Get the property objects.
        String nickname = nodeProperties.getProperty("nickname", "");
        if (!nickname.equals("")) {
            nickname = URLCode.decode(nickname);
        }
        String serverName = nodeProperties.getProperty("serverName", "");
        StringTokenizer z = new StringTokenizer(serverName);
        serverName = escapeHTML(z.nextToken());
        String strdate = escapeHTML(nodeProperties.getProperty("date", ""));
        String interval = escapeHTML(nodeProperties.getProperty("interval", ""));
        String cluster = escapeHTML(nodeProperties.getProperty("cluster", ""));
        String ssaid = escapeHTML(nodeProperties.getProperty("ssaid", ""));
        String loopid = escapeHTML(nodeProperties.getProperty("loopid", ""));
        String arrayid = escapeHTML(nodeProperties.getProperty("arrayid", ""));
        String disknum = escapeHTML(nodeProperties.getProperty("disknum", ""));
        String strdisknum = escapeHTML(nodeProperties.getProperty("strdisknum", ""));
        // Append the properties to the drilldown URL.
        spock.append("&serverName=").append(serverName)
            .append("&nickname=").append(URLCode.encode(nickname))
            .append("&date=").append(strdate)
            .append("&cluster=").append(cluster)
            .append("&interval=").append(interval)
            .append("&ssaid=").append(ssaid)
            .append("&loopid=").append(loopid)
            .append("&arrayid=").append(arrayid)
            .append("&disknum=").append(disknum)
            .append("&strdisknum=").append(strdisknum);
        // don't use blank for nickname
        if (nickname.equals("")) {
            htmlProperties.put("serverName", serverName);
            htmlProperties.put("serverName2", "&nbsp;");
        } else {
            htmlProperties.put("serverName", escapeHTML(nickname) + "/");
            htmlProperties.put("serverName2", serverName);
        }
        //Plug the service date/time values into the properties list.
        htmlProperties.put("server", serverName);
        htmlProperties.put("nickname", URLCode.encode(nickname));
        htmlProperties.put("date", strdate);
        htmlProperties.put("interval", interval);
        htmlProperties.put("drillUp", spock.toString());
        htmlProperties.put("cluster", cluster);
        htmlProperties.put("ssaid", ssaid);
        htmlProperties.put("loopid", loopid);
        htmlProperties.put("arrayid", arrayid);
        htmlProperties.put("disknum", disknum);
        htmlProperties.put("strdisknum", strdisknum);
        // display message and generate the herald
        setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try{
            setmsg.setSeverity(1);
        } catch (NavTreeException ex) {}
        herald = setmsg.genHeraldHTML();
        htmlProperties.put("herald", herald);

        // The result is returned as is, after the trace exit and the collection request.
        returnHTMLProperties = VSXUtil.getResultHTMLProperties("VSXpfdchlv.template", htmlProperties,
            context);

        tr.traceExit("VSXPerfStageN.VSXPFDCHLV");

        Runtime rt = Runtime.getRuntime();
        rt.gc();

        return returnHTMLProperties;
    }

    /**
     *  escapeHTML
     *
     *  Encodes text for display within an HTML page.
     */
    private static String escapeHTML(String s) {
        // The capacity is only a starting size, because entities lengthen the text: "a<b" (3
        // chars) becomes "a&lt;b" (6 chars). A null argument throws NullPointerException. Callers
        // pass getProperty results with "" defaults or a nextToken result, so none of them is
        // null.
        StringBuffer sb = new StringBuffer(s.length());
        // Scans one char at a time. Only the five characters listed below are replaced, and every
        // other char, including non-ASCII text, is copied unchanged.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            // Because '&' is rewritten too, the method is not idempotent: "&" becomes "&amp;" and
            // a second pass gives "&amp;amp;". Each value must therefore go through it exactly
            // once.
            case '&': sb.append("&amp;"); break;
            // Escaping both kinds of quote makes the output usable inside single- or double-quoted
            // attribute values as well as in element text.
            case '"': sb.append("&quot;"); break;
            // The apostrophe is written as the numeric character reference &#39; rather than a
            // named entity.
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     *  buildErrorPanel
     *
     *  Constructs an error panel.
     */
    public Properties buildErrorPanel(Exception e, Context context,
                                      Properties props) {

        // Renders ErrorPanel.template with the exception text and stack trace. Message and
        // severity come from the caller's props. The caller's herald, if present, is copied into
        // the panel properties.
        tr.traceEntry("VSXPerfStageN.buildErrorPanel");
        String severity = null;
        String message = null;
        Properties htmlProperties= new Properties();
        Properties returnHTMLProperties= new Properties();
        try {
            // The stack trace is written through a PrintWriter into an in-memory byte buffer. The
            // flush is needed because PrintWriter encodes through a buffered writer, so without it
            // the buffer could still be empty when it is read.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(baos);
            e.printStackTrace(pw);
            pw.flush();
            // Closing a ByteArrayOutputStream has no effect, but close declares IOException, which
            // is why the catch exists. Its fallback keeps only e.toString().
            baos.close();
            // new String(bytes) decodes with the platform default charset, the same one
            // PrintWriter(OutputStream) used to encode, so the text round-trips. The value is the
            // exception summary, a newline, then the printed trace, which itself begins with that
            // summary line.
            htmlProperties.put("html.errmsg", e.toString() +
                "\n" +
                new String(baos.toByteArray()));
        } catch (IOException i) {
            htmlProperties.put("html.errmsg", e.toString());
        }
        // The defaults apply whenever the caller's props lack these keys, as is the case for
        // severity in the passtime error in VSXPerfRCacheSG.
        message = props.getProperty("message", "Java Exception");
        severity = props.getProperty("severity", "4");
        // A null check is used here instead of a default, so the herald key is left out entirely
        // when the caller supplied none. The message and severity keys, by contrast, are always
        // present.
        if (props.getProperty("herald") != null) {
            htmlProperties.put("herald", props.getProperty("herald"));
        }

        htmlProperties.put("message", message);
        htmlProperties.put("severity", severity);
        returnHTMLProperties = VSXUtil.getResultHTMLProperties("ErrorPanel.template", htmlProperties,
            context);
        tr.traceExit("VSXPerfStageN.buildErrorPanel");
        return returnHTMLProperties;

    }
}
