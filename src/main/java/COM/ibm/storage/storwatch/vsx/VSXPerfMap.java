/*
 * Builds the navigation pages and drill-down hand-offs for storage-server performance reports.
 * Each public method reads its values from the request properties and rebuilds a "drillUp" query
 * string so the next page can link back. It then either renders a named HTML template through
 * VSXUtil or passes a fresh property set to one of the report classes. Each popup method first
 * calls a select builder, which looks up the machine index for the server serial, queries one
 * table for clusters, adapter/loop pairs or disk group/disk pairs, and returns HTML OPTION markup.
 * All failures come back as a rendered error panel marked with severity "4", which callers check
 * for and return unchanged.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.net.URLCode;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.HeraldAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class VSXPerfMap {


    Locale installedLoc;
    /**
     * Browser-side locale taken from the context. It drives buiMW and the conversion of the
     * request date into the stored date format.
     */
    Locale buiLocale;
    /**
     * Formats user-facing text in the browser locale. This includes the "not available" disk label
     * and the database error messages shown on the error panel.
     */
    MessageWriter buiMW;
    /**
     * Formats the status message for the herald banner in the installed locale.
     */
    MessageWriter mm;
    /**
     * Trace writer; methods bracket their work with traceEntry and traceExit calls on it.
     */
    MessageWriter tr;
    /**
     * Installed locale, used for the tr and mm writers so trace and status text follow the server
     * setting rather than the browser.
     */
    Locale loc;

    /**
     * Database handle shared by the three select builders. Each builder assigns it from
     * APIFactory.getDatabase and calls dbDrop on it before every return that follows the open
     * attempt.
     */
    Database vsdb;

    /**
     * Status banner helper obtained once per instance. Each use sets the message, then the
     * severity, then calls genHeraldHTML, so the HTML reflects the last message and severity set.
     */
    HeraldAPI setmsg = (HeraldAPI)APIFactory.getAPI("HeraldAPI");


    /**
     * One-element table list for the serial-number lookup that turns a server name into the
     * machine index used by later queries.
     */
    private static final Vector vpsnxTable = new Vector(1);

    static {
        vpsnxTable.addElement("VPSNX");
    }

    /**
     * Column returned by the serial lookup; element 0 of the first row becomes the machine index.
     */
    private static final Vector  vpsnxIQueryColumnList = new Vector(1);

    static {
        vpsnxIQueryColumnList.addElement("I_VSM_IDX");
    }

    // Cluster table
    private static final Vector vphclcacTable = new Vector(1);
    static {
         // Table queried for the distinct cluster numbers listed by VSXPerfSelectC.
         vphclcacTable.addElement("VPHCLCAC");
    }


    /**
     * Single result column for the cluster query, so each result row holds one Integer.
     */
    private static final Vector vphclhrQueryColumnList = new Vector(1);
    static {
         vphclhrQueryColumnList.addElement("I_CLUSTER_NO");
    }



    // Host adapter table
    private static final Vector vphadcacTable = new Vector(1);
    static {
         // Table queried for the distinct card/loop pairs listed by VSXPerfSelectDA.
         vphadcacTable.addElement("VPHADCAC");
    }

    /**
     * Result columns for the card/loop query, in this order: row element 0 is the card number and
     * row element 1 is the loop id.
     */
    private static final Vector vphaddaQueryColumnList = new Vector(2);
    static { 
         vphaddaQueryColumnList.addElement("I_CARD_NO");
         vphaddaQueryColumnList.addElement("I_LOOP_ID");
    }


   // Array table
    private static final Vector vpharcacTable = new Vector(1);
    static {
        // Table queried for the distinct disk group/disk number pairs listed by VSXPerfSelectDG.
        vpharcacTable.addElement("VPHARCAC");
    }


    /**
     * Result columns for the disk query. Element 0 (group) and element 1 (disk number) are both
     * cast to Integer when the options are built.
     */
    private static final Vector vphadarQueryColumnList = new Vector(2);
    static {
         vphadarQueryColumnList.addElement("I_DISK_GRP_NO");
         vphadarQueryColumnList.addElement("I_DISK_NUM");
    }


    private static final String copyright = "(c) Copyright Example Corp 1999";

   /*************************************************************************
    *
    * VSXPerfMap
    * constructor
    *
    *************************************************************************/
    public VSXPerfMap(Context context){


        // The installed locale feeds tr and mm; only buiMW uses the browser locale read on the
        // next line.
        loc = APIFactory.getInstalledLocale(); 
        buiLocale = context.getBUILocale();

        MessagesAPI messages = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
        // All three writers share one resource bundle and differ only in message prefix and
        // locale. The constructor must finish before any method runs, because every method traces
        // through tr.
        tr = messages.createMessageWriter(loc, "VSXA", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        mm = messages.createMessageWriter(loc, "VSXP", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        // buiMW uses the locale from this context, so an instance formats its user text for the
        // browser that created it.
        buiMW = messages.createMessageWriter(buiLocale, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");

    }



   /*************************************************************************
    * 
    * VSXPNavFrame
    * 
    * Regular frame.
    *
    *************************************************************************/
    public Properties VSXPNavFrame(Properties request, Context context) throws java.io.IOException {
       tr.traceEntry("VSXPerfMap.VSXPNavFrame");
       Properties view = new Properties();
       StringBuffer string = new StringBuffer();
       // The template name picks which navigation template is rendered. The if-chain below accepts
       // only the listed names.
       String template =  request.getProperty("template","");
       String nickname =  request.getProperty("nickname","");
       // The nickname arrives URL-encoded. It is decoded for display here and encoded again where
       // it goes back into a link.
       if (!nickname.equals("")){
           nickname = URLCode.decode(nickname);
       } 
       String serverName = request.getProperty("serverName", "");
       // Keeps only the first whitespace-separated token, so "srv1 extra" gives "srv1". serverName
       // must hold at least one non-blank token, or StringTokenizer.nextToken throws
       // NoSuchElementException.
       String server = new StringTokenizer(serverName).nextToken();
       String date = request.getProperty("date","");
       String interval = request.getProperty("interval","");
       String cluster = request.getProperty("cluster","");
       String ssaid = request.getProperty("ssaid","");
       String loopid = request.getProperty("loopid","");
       String arrayid = request.getProperty("arrayid","");
       String disknum = request.getProperty("disknum","");
       String strdisknum = request.getProperty("strdisknum","");

       // The request itself is extended with server, display name, drillUp and herald, because it
       // is the property set passed to the template.
       request.put ("server",server);

       // Without a nickname the display name is just the server. With one it becomes
       // "nickname/server", for example "lab/srv1".
       if (nickname.equals("")) {
                   request.put("displayServerName",server);
       } else {
                   request.put("displayServerName",nickname+"/"+server);
 
       }

       // The drillUp string repeats the current selection as query parameters for links back to
       // this frame. Only the nickname is URL-encoded; the other values are copied as received.
       string.append("&serverName=").append(server)
          .append("&server=").append(server)
          .append("&nickname=").append(URLCode.encode(nickname))
          .append("&date=").append(date)
          .append("&cluster=").append(cluster)
          .append("&interval=").append(interval)
          .append("&ssaid=").append(ssaid)
          .append("&loopid=").append(loopid)
          .append("&arrayid=").append(arrayid)
          .append("&disknum=").append(disknum)
          .append("&strdisknum=").append(strdisknum);

       request.put ("drillUp", string.toString());

       // The completion message is set with severity 1. A NavTreeException from setSeverity is
       // ignored, so the banner is still generated with the message.
       setmsg.setMessage(mm.format("VSXReports.rptcomplete"));
        try {
            setmsg.setSeverity(1);
        } catch (NavTreeException ex){
        }
        request.put("herald", setmsg.genHeraldHTML());


       // Each accepted template name maps to the file of the same name plus ".template". For
       // example "VSXpncrc" renders "VSXpncrc.template" with the extended request.
       if (template.equals("VSXpnduda")) {
                   view = VSXUtil.getResultHTMLProperties("VSXpnduda.template", request, context);
       } else if (template.equals("VSXpndudg")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpndudg.template", request, context);
       } else if (template.equals("VSXpndcc")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpndcc.template", request, context);
       } else if (template.equals("VSXpndcda")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpndcda.template", request, context);
       } else if (template.equals("VSXpndcdg")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpndcdg.template", request, context);
       } else if (template.equals("VSXpndclv")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpndclv.template", request, context);
       } else if (template.equals("VSXpncrc")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpncrc.template", request, context);
       } else if (template.equals("VSXpncrda")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpncrda.template", request, context);
       } else if (template.equals("VSXpncrdg")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpncrdg.template", request, context);
       } else if (template.equals("VSXpncrlv")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpncrlv.template", request, context);
       } else if (template.equals("VSXpndchc")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpndchc.template", request, context);
       } else if (template.equals("VSXpndchda")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpndchda.template", request, context);
       } else if (template.equals("VSXpndchdg")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpndchdg.template", request, context);
       } else if (template.equals("VSXpndchlv")) {
                  view = VSXUtil.getResultHTMLProperties("VSXpndchlv.template", request, context);
       } else {
            // An unknown template name renders the error panel instead. The name is HTML-escaped
            // by htmlText before it is placed in the message.
            request.put("html.errmsg", "VSXPerfMap.VSXPMapFrame.invalid Template:"+htmlText(template));
            view = VSXUtil.getResultHTMLProperties("ErrorPanel.template", request, context);
 
       }
        tr.traceExit("VSXPerfMap.VSXPNavFrame");
       
       
        // An explicit garbage-collection request runs after the view is built; the result does not
        // depend on it.
        Runtime.getRuntime().gc();
        return view;
    }


   /*************************************************************************
    * 
    * VSXPDLV : Logical Volume
    * 
    *
    *************************************************************************/
    public Properties VSXPDLV(Properties request, Context context) throws java.io.IOException {
        tr.traceEntry("VSXPerfMap.VSXPDLV"); 
        Properties view = new Properties();
        Properties inputProperties = new Properties();
       StringBuffer string = new StringBuffer();
       // This text is compared with the disk part of the chosen option. VSXPerfSelectDG writes
       // this same text in place of disk number 0.
       String notavailable  = buiMW.format("VSXReports.notavailable"); 
       String template =  "";
       String nickname =  request.getProperty("nickname","");
       if (!nickname.equals("")){
           nickname = URLCode.decode(nickname);
       } 
       String serverName = request.getProperty("serverName", "");
       String server = new StringTokenizer(serverName).nextToken();
       String date = request.getProperty("date","");
       String interval = request.getProperty("interval","");
       String nextReport = request.getProperty("nextReport","");
       String cluster = request.getProperty("cluster","");
       String ssaid = request.getProperty("ssaid","");
       String loopid = request.getProperty("loopid","");
       String choice = request.getProperty("choice","");

      // The choice must hold an array id and a disk label separated by ':', or nextToken throws
      // NoSuchElementException. This matches the "group:disk" options built by VSXPerfSelectDG.
      StringTokenizer stritems = new StringTokenizer(choice,":");
      String arrayid = stritems.nextToken();
      String strdisknum = stritems.nextToken();
      String disknum="";
      // Maps the display label back to a number for queries. For example "3:12" gives disknum
      // "12", and "3:" followed by the not-available text gives disknum "0". strdisknum keeps the
      // label as shown.
      if (strdisknum.equals(notavailable)) {
          disknum = "0";
      } else {
          disknum = strdisknum;
      }

      // The drillUp carries both the numeric disknum and the display label strdisknum, so a page
      // reached this way can show the label and query by number.
      string.append("&serverName=").append(server)
          .append("&server=").append(server)
          .append("&nickname=").append(URLCode.encode(nickname))
          .append("&date=").append(date)
          .append("&cluster=").append(cluster)
          .append("&ssaid=").append(ssaid)
          .append("&loopid=").append(loopid)
          .append("&arrayid=").append(arrayid)
          .append("&disknum=").append(disknum)
          .append("&strdisknum=").append(strdisknum)
          .append("&interval=").append(interval);

      // Without a nickname, serverName2 gets a non-breaking-space entity so the template cell is
      // not blank. With a nickname, the server name goes into serverName2.
      if (nickname.equals("")) {
           inputProperties.put("serverName",server);
           inputProperties.put("serverName2","&nbsp;");
      } else {
           inputProperties.put("serverName",nickname+"/");
           inputProperties.put("serverName2",server);
 
      }
       inputProperties.put("serverName",server);
       // A separate property set is built for the report call, so the report sees only these keys
       // and not the raw request.
       inputProperties.put("server",server);
       inputProperties.put("nickname",URLCode.encode(nickname));
       inputProperties.put("date",date);
       inputProperties.put("interval",interval);
       inputProperties.put("drillUp",string.toString());
       inputProperties.put("cluster",cluster);
       inputProperties.put("ssaid",ssaid);
       inputProperties.put("loopid",loopid);
       inputProperties.put("arrayid",arrayid);
       inputProperties.put("disknum",disknum);
       inputProperties.put("strdisknum",strdisknum);

       // nextReport selects the report class and method. Any other value returns the empty
       // Properties created at the start.
       if (nextReport.equals("VSXPFCRLV")) {
                       view = new VSXPerfReportsN().VSXPFCRLV(inputProperties, context);
                       inputProperties = null;

       } else if (nextReport.equals("VSXPFDCLV")) {
                       view = new VSXPerfStageN().VSXPFDCLV(inputProperties, context);
                       inputProperties = null;

       } 

        Runtime.getRuntime().gc();
        tr.traceExit("VSXPerfMap.VSXPDLV"); 

        return view;
    }


   /*************************************************************************
    * 
    * VSXPDDG : Disk Group 
    * 
    *
    *************************************************************************/
    public Properties VSXPDDG(Properties request, Context context) throws java.io.IOException {
        tr.traceEntry("VSXPerfMap.VSXPDDG"); 
        Properties view = new Properties();
        Properties inputProperties = new Properties();
       StringBuffer string = new StringBuffer();
       String template =  "";
       String nickname =  request.getProperty("nickname","");
       if (!nickname.equals("")){
           nickname = URLCode.decode(nickname);
       } 
       String serverName = request.getProperty("serverName", "");
       // Same first-token rule as the other methods: a blank serverName makes nextToken throw.
       String server = new StringTokenizer(serverName).nextToken();
       String date = request.getProperty("date","");
       String interval = request.getProperty("interval","");
       String nextReport = request.getProperty("nextReport","");
       String cluster = request.getProperty("cluster","");
       String choice = request.getProperty("choice","");

      // The choice must hold "card:loop", as built by VSXPerfSelectDA. For example "2:A" gives
      // ssaid "2" and loopid "A", and a missing second token throws NoSuchElementException.
      StringTokenizer stritems = new StringTokenizer(choice,":");
      String ssaid = stritems.nextToken();
      String loopid = stritems.nextToken();

      // This drillUp stops at the loop level, so a page reached this way carries no array or disk
      // values.
      string.append("&serverName=").append(server)
          .append("&server=").append(server)
          .append("&nickname=").append(URLCode.encode(nickname))
          .append("&date=").append(date)
          .append("&cluster=").append(cluster)
          .append("&ssaid=").append(ssaid)
          .append("&loopid=").append(loopid)
          .append("&interval=").append(interval);

      if (nickname.equals("")) {
           inputProperties.put("serverName",server);
           inputProperties.put("serverName2","&nbsp;");
      } else {
           inputProperties.put("serverName",nickname+"/");
           inputProperties.put("serverName2",server);
 
      }
       inputProperties.put("serverName",server);
       inputProperties.put("server",server);
       inputProperties.put("nickname",URLCode.encode(nickname));
       inputProperties.put("date",date);
       inputProperties.put("interval",interval);
       inputProperties.put("drillUp",string.toString());
       inputProperties.put("cluster",cluster);
       inputProperties.put("ssaid",ssaid);
       inputProperties.put("loopid",loopid);


       // Three reports are reachable from the disk-group level. An unmatched nextReport returns an
       // empty view.
       if (nextReport.equals("VSXPFCRDG")) {
                       view = new VSXPerfReportsN().VSXPFCRDG(inputProperties, context);
                       inputProperties = null;

       } else if (nextReport.equals("VSXPFDCDG")) {
                       view = new VSXPerfStageN().VSXPFDCDG(inputProperties, context);
                       inputProperties = null;

       } else if (nextReport.equals("VSXPFDUDG")) {
                       view = new VSXPerfDUN().VSXPFDUDG(inputProperties, context);
                       inputProperties = null;

       } 

        Runtime.getRuntime().gc();
        tr.traceExit("VSXPerfMap.VSXPDDG"); 

        return view;
    }


   /*************************************************************************
    * 
    * VSXPDDA : Host Adapter 
    * 
    *
    *************************************************************************/
    public Properties VSXPDDA(Properties request, Context context) throws java.io.IOException {
        tr.traceEntry("VSXPerfMap.VSXPDDA"); 
        Properties view = new Properties();
        Properties inputProperties = new Properties();
       StringBuffer string = new StringBuffer();
       String template =  "";
       String nickname =  request.getProperty("nickname","");
       if (!nickname.equals("")){
           nickname = URLCode.decode(nickname);
       } 
       String serverName = request.getProperty("serverName", "");
       String server = new StringTokenizer(serverName).nextToken();
       String date = request.getProperty("date","");
       String interval = request.getProperty("interval","");
       String nextReport = request.getProperty("nextReport","");
       String choice = request.getProperty("choice","");

      // Only the first ':' token is used as the cluster. "1" and "1:x" both give cluster "1",
      // which matches the single-value options built by VSXPerfSelectC.
      StringTokenizer stritems = new StringTokenizer(choice,":");
      String cluster = stritems.nextToken();

      string.append("&serverName=").append(server)
          .append("&server=").append(server)
          .append("&nickname=").append(URLCode.encode(nickname))
          .append("&date=").append(date)
          .append("&cluster=").append(cluster)
          .append("&interval=").append(interval);

      if (nickname.equals("")) {
           inputProperties.put("serverName",server);
           inputProperties.put("serverName2","&nbsp;");
      } else {
           inputProperties.put("serverName",nickname+"/");
           inputProperties.put("serverName2",server);
 
      }
       inputProperties.put("serverName",server);
       inputProperties.put("server",server);
       inputProperties.put("nickname",URLCode.encode(nickname));
       inputProperties.put("date",date);
       inputProperties.put("interval",interval);
       inputProperties.put("drillUp",string.toString());
       inputProperties.put("cluster",cluster);


       // Dispatch works as in VSXPDDG, but with the adapter-level report methods. The property set
       // carries cluster and no adapter values.
       if (nextReport.equals("VSXPFCRDA")) {
                       view = new VSXPerfReportsN().VSXPFCRDA(inputProperties, context);
                       inputProperties = null;

       } else if (nextReport.equals("VSXPFDCDA")) {
                       view = new VSXPerfStageN().VSXPFDCDA(inputProperties, context);
                       inputProperties = null;

       } else if (nextReport.equals("VSXPFDUDA")) {
                       view = new VSXPerfDUN().VSXPFDUDA(inputProperties, context);
                       inputProperties = null;

       } 

        Runtime.getRuntime().gc();
        tr.traceExit("VSXPerfMap.VSXPDDA"); 

        return view;
    }


   /*************************************************************************
    * 
    * VSXPopLV : Popup Logical Volume Navigation 
    * 
    *
    *************************************************************************/
    public Properties VSXPopLV(Properties request, Context context) throws java.io.IOException {
        tr.traceEntry("VSXPerfMap.VSXPopLV"); 
        Properties view = new Properties();
        Properties inputProperties = new Properties();
        Properties storedSelect= new Properties();
       StringBuffer string = new StringBuffer();
       // Formatted here but not compared in this method; the disk labels come ready-made inside
       // the SelectDG markup.
       String notavailable  = buiMW.format("VSXReports.notavailable"); 
       String template =  "";
       String nickname =  request.getProperty("nickname","");
       if (!nickname.equals("")){
           nickname = URLCode.decode(nickname);
       } 
       String serverName = request.getProperty("serverName", "");
       String server = new StringTokenizer(serverName).nextToken();
       String date = request.getProperty("date","");
       String interval = request.getProperty("interval","");
       String cluster = request.getProperty("cluster","");
       String ssaid = request.getProperty("ssaid","");
       String loopid = request.getProperty("loopid","");

      // Builds the disk option list from the same request, which must carry cluster, ssaid and
      // loopid. A severity of "4" means the builder already rendered an error panel, so that panel
      // is returned as this page.
      storedSelect = VSXPerfSelectDG(request, context);
      if (storedSelect.getProperty("severity", "").equals("4")) {
                      return storedSelect;

      }
 
      // Holds the OPTION markup for the popup list. It is empty only if the builder returned
      // success without the key.
      String SelectDG = storedSelect.getProperty("SelectDG","");
      String SelectLV = "";
      storedSelect = null;



       // The template is read only after the option list succeeds, so a database error takes
       // precedence over an unknown template.
       template =  request.getProperty("template","");


      string.append("&serverName=").append(server)
          .append("&server=").append(server)
          .append("&nickname=").append(URLCode.encode(nickname))
          .append("&date=").append(date)
          .append("&cluster=").append(cluster)
          .append("&ssaid=").append(ssaid)
          .append("&loopid=").append(loopid)
          .append("&interval=").append(interval);


      if (nickname.equals("")) {
           inputProperties.put("serverName",server);
           inputProperties.put("serverName2","&nbsp;");
      } else {
           inputProperties.put("serverName",nickname+"/");
           inputProperties.put("serverName2",server);
 
      }
       inputProperties.put("server",server);
       // Unlike drillUp, the nickname stored here is the decoded form.
       inputProperties.put("nickname",nickname);
       inputProperties.put("date",date);
       inputProperties.put("interval",interval);
       inputProperties.put("drillUp",string.toString());
       inputProperties.put("cluster",cluster);
       inputProperties.put("ssaid",ssaid);
       inputProperties.put("loopid",loopid);
       inputProperties.put("SelectDG",SelectDG);

       // Only "VSXpopLV" renders a page; any other template name returns the empty Properties
       // created at the start.
       if (template.equals("VSXpopLV")) {
                   view = VSXUtil.getResultHTMLProperties("VSXpopLV.template", inputProperties, context);
       }

       Runtime.getRuntime().gc();
       tr.traceExit("VSXPerfMap.VSXPopLV");

       return view;
    }

   /*************************************************************************
    * 
    * VSXPopDG : Popup Disk Group Navigation 
    * 
    *
    *************************************************************************/
    public Properties VSXPopDG(Properties request, Context context) throws java.io.IOException {
        tr.traceEntry("VSXPerfMap.VSXPopDG"); 
        Properties view = new Properties();
        Properties inputProperties = new Properties();
        Properties storedSelect= new Properties();
       StringBuffer string = new StringBuffer();
       String template =  "";
       String nickname =  request.getProperty("nickname","");
       if (!nickname.equals("")){
           nickname = URLCode.decode(nickname);
       } 
       String serverName = request.getProperty("serverName", "");
       String server = new StringTokenizer(serverName).nextToken();
       String date = request.getProperty("date","");
       String interval = request.getProperty("interval","");
       String cluster = request.getProperty("cluster","");

      // The adapter/loop list depends on the cluster in the request. A severity-"4" result is an
      // error panel and is returned directly.
      storedSelect = VSXPerfSelectDA(request, context);
      if (storedSelect.getProperty("severity", "").equals("4")) {
                      return storedSelect;

      }
 
      String SelectDA = storedSelect.getProperty("SelectDA","");
      String SelectDG = "";
      storedSelect = null;



       // Two template names are accepted. Both receive the same SelectDA markup and differ only in
       // the template file.
       template =  request.getProperty("template","");


      // This drillUp ends at cluster, because this popup's list is what selects the adapter and
      // loop.
      string.append("&serverName=").append(server)
          .append("&server=").append(server)
          .append("&nickname=").append(URLCode.encode(nickname))
          .append("&date=").append(date)
          .append("&cluster=").append(cluster)
          .append("&interval=").append(interval);


      if (nickname.equals("")) {
           inputProperties.put("serverName",server);
           inputProperties.put("serverName2","&nbsp;");
      } else {
           inputProperties.put("serverName",nickname+"/");
           inputProperties.put("serverName2",server);
 
      }
       inputProperties.put("server",server);
       inputProperties.put("nickname",nickname);
       inputProperties.put("date",date);
       inputProperties.put("interval",interval);
       inputProperties.put("drillUp",string.toString());
       inputProperties.put("cluster",cluster);
       inputProperties.put("SelectDA",SelectDA);

       // An unrecognised template name leaves the view empty, as in the other popups.
       if (template.equals("VSXpopDG")) {
                   view = VSXUtil.getResultHTMLProperties("VSXpopDG.template", inputProperties, context);
       } else if (template.equals("VSXpopDG2")) {
                   view = VSXUtil.getResultHTMLProperties("VSXpopDG2.template", inputProperties, context);
       } 

       Runtime.getRuntime().gc();
       tr.traceExit("VSXPerfMap.VSXPopDG");

       return view;
    }
   /*************************************************************************
    * 
    * VSXPopDA : Popup Host Adapter Navigation 
    * 
    *
    *************************************************************************/
    public Properties VSXPopDA(Properties request, Context context) throws java.io.IOException {
        tr.traceEntry("VSXPerfMap.VSXPopDA"); 
        Properties view = new Properties();
        Properties inputProperties = new Properties();
        Properties storedSelect= new Properties();
       StringBuffer string = new StringBuffer();
       String template =  "";
       String nickname =  request.getProperty("nickname","");
       if (!nickname.equals("")){
           nickname = URLCode.decode(nickname);
       } 
       String serverName = request.getProperty("serverName", "");
       String server = new StringTokenizer(serverName).nextToken();
       String date = request.getProperty("date","");
       String interval = request.getProperty("interval","");

      // The cluster list needs only the server and date. A severity-"4" result is the rendered
      // error panel and is returned as-is.
      storedSelect = VSXPerfSelectC(request, context);
      if (storedSelect.getProperty("severity", "").equals("4")) {
                      return storedSelect;

      }
 
      String SelectC = storedSelect.getProperty("SelectC","");
      String SelectDA = "";
      storedSelect = null;



       template =  request.getProperty("template","");


      // This drillUp has no cluster, because the cluster is what this popup lets the user pick.
      string.append("&serverName=").append(server)
          .append("&server=").append(server)
          .append("&nickname=").append(URLCode.encode(nickname))
          .append("&date=").append(date)
          .append("&interval=").append(interval);


      if (nickname.equals("")) {
           inputProperties.put("serverName",server);
           inputProperties.put("serverName2","&nbsp;");
      } else {
           inputProperties.put("serverName",nickname+"/");
           inputProperties.put("serverName2",server);
 
      }
       inputProperties.put("server",server);
       inputProperties.put("nickname",nickname);
       inputProperties.put("date",date);
       inputProperties.put("interval",interval);
       inputProperties.put("drillUp",string.toString());
       inputProperties.put("SelectC",SelectC);

       // Three template variants share the same SelectC list; an unmatched name returns an empty
       // view.
       if (template.equals("VSXpopDA")) {
                   view = VSXUtil.getResultHTMLProperties("VSXpopDA.template", inputProperties, context);
       } else if (template.equals("VSXpopDA2")) {
                   view = VSXUtil.getResultHTMLProperties("VSXpopDA2.template", inputProperties, context);
       } else if (template.equals("VSXpopDA3")) {
                   view = VSXUtil.getResultHTMLProperties("VSXpopDA3.template", inputProperties, context);
       } 

       Runtime.getRuntime().gc();
       tr.traceExit("VSXPerfMap.VSXPopDA");

       return view;
    }

   /*************************************************************************
    * 
    * VSXPerfSelectDG - Build Lists
    * 
    *
    *************************************************************************/
    public Properties VSXPerfSelectDG(Properties request, Context context) throws java.io.IOException {
        tr.traceEntry("VSXPerfDUM.VSXPerfSelectDG"); 
        Properties view = new Properties();
        Properties inputProperties = new Properties();
        String notavailable  = buiMW.format("VSXReports.notavailable"); 
        String nickname=""; 
        String serverName=""; 
        String server="";
        String interval="";
        String cluster=""; 
        String ssaid=""; 
        String loopid=""; 
        String date=""; 
        String mgrDate="";
        StringBuffer selectDG = new StringBuffer();
        StringBuffer queryString = new StringBuffer();
        StringBuffer whereClause = new StringBuffer();
        StringBuffer groupBy = new StringBuffer();
        StringBuffer orderBy = new StringBuffer();

        Vector columnList = new Vector();
        Vector results = new Vector();
        Vector machineResults = null;
        Integer machineIndex = null;
        Properties storedResults = null;

        // This content type is set only on the success view; error returns hand back the panel
        // built by buildErrorPanel or VSXUtil instead.
        view.put("contentType","text/html");

        try {
            // Opens a database handle into the shared field. If the open fails, the error panel
            // reports a corrupt database with severity 4.
            vsdb = APIFactory.getDatabase(true);
        } catch (DBException e) {
            VSXUtil.logException(e, tr);
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                 setmsg.setSeverity(4);
            } catch (NavTreeException ex){
            }
            inputProperties.put("herald",setmsg.genHeraldHTML());
            storedResults = buildErrorPanel(e, context, inputProperties);
            storedResults.put("severity","4");

            // Drops whatever handle the field already holds before returning the error panel.
            if(vsdb != null){
                vsdb.dbDrop();
            }
            return storedResults;
        }


        nickname =  request.getProperty("nickname","");
        if (!nickname.equals("")){
            nickname = URLCode.decode(nickname);
        }
        serverName = request.getProperty("serverName", "");
        server = new StringTokenizer(serverName).nextToken();
        interval = request.getProperty("interval","");

        cluster = request.getProperty("cluster","");
        ssaid = request.getProperty("ssaid","");
        loopid = request.getProperty("loopid","");

        date = request.getProperty("date","");
        // Converts the browser-format date into the stored date form used in the D_PR_DATE
        // comparison below.
        mgrDate = VSXUtil.getMgrDateFromDate(date, buiLocale); 


       // The serial column and the server value are added as matching one-element lists. The
       // lookup then finds the row whose I_VSM_SN equals the server token.
       columnList.addElement("I_VSM_SN");
       results.addElement(server);
       tr.trace("VSXReports.collectdata", new Object[] {vpsnxTable });
       queryString = null;
       try {
          machineResults = vsdb.dbQuery(vpsnxTable, vpsnxIQueryColumnList, columnList,
                                          null, results);

       } catch (Exception exc) {
           VSXUtil.logException(exc, tr);
           setmsg.setMessage(buiMW.format("VSXReports.dbexception"));
           try {
                 setmsg.setSeverity(4);
           } catch (NavTreeException ex){
           }
           inputProperties.put("herald",setmsg.genHeraldHTML());
           storedResults = buildErrorPanel(exc, context, inputProperties);
           storedResults.put("severity","4");
           if(vsdb != null){
                 vsdb.dbDrop();
           }
           return storedResults;
      }

       // No row for this serial means no machine index to filter by, so an empty-table message
       // naming the table is shown instead.
       if (machineResults == null || machineResults.size() == 0){
            tr.trace("VSXReports.emptytable", new Object[] { vpsnxTable });
            inputProperties.put("html.errmsg", buiMW.format("VSXReports.empty.dbtable", new Object[] { vpsnxTable }));
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
             try {
                   setmsg.setSeverity(4);
             } catch (NavTreeException ex){
             }
             inputProperties.put("herald",setmsg.genHeraldHTML());
             storedResults = VSXUtil.getResultHTMLProperties("ErrorPanel.template",
                                                        inputProperties,
                                                        context);
             storedResults.put("severity","4");
             if(vsdb != null){
                   vsdb.dbDrop();
             }
             return storedResults;
        }



        // Use the index number for queries
        machineIndex = (Integer)((Vector)machineResults.elementAt(0)).elementAt(0);
        machineResults = null;
        columnList = null;
        // Builds the condition from the machine index and request values. For example index 7,
        // cluster "1", ssaid "2", loopid "A" give "WHERE I_MACH_IDX = 7 AND D_PR_DATE = '…' AND
        // I_CLUSTER_NO = 1 AND I_CARD_NO = 2 AND I_LOOP_ID = 'A' GROUP BY …". A non-integer
        // cluster becomes NULL, which matches no row.
        queryString =  new StringBuffer("WHERE I_MACH_IDX = ").append(machineIndex)
                      .append(" AND D_PR_DATE = '").append(sqlString(mgrDate))
                      .append("' AND I_CLUSTER_NO = ").append(sqlNumber(cluster))
                      .append(" AND I_CARD_NO = ").append(sqlNumber(ssaid))
                      .append(" AND I_LOOP_ID = '").append(sqlString(loopid))
                      .append("' GROUP BY I_DISK_GRP_NO, I_DISK_NUM ")
                      .append("ORDER BY I_DISK_GRP_NO, I_DISK_NUM"); 

        tr.trace("VSXReports.collectdata", new Object[] {vpharcacTable });

        try {
              // Grouping on both selected columns returns each group/disk pair once, ordered by
              // group and then disk.
              results = vsdb.dbQuery(vpharcacTable, vphadarQueryColumnList, queryString.toString() );

        } catch (Exception exc) {
           VSXUtil.logException(exc, tr);
           setmsg.setMessage(buiMW.format("VSXReports.dbexception"));
           try {
                 setmsg.setSeverity(4);
           } catch (NavTreeException ex){
           }
           inputProperties.put("herald",setmsg.genHeraldHTML());
           storedResults = buildErrorPanel(exc, context, inputProperties);
           storedResults.put("severity","4");

             if(vsdb != null){
                   vsdb.dbDrop();
             }
             return storedResults;
         }


        // An empty pair list, including one caused by a NULL comparison above, is reported as an
        // empty-table error panel with severity 4.
        if (results == null || results.size() == 0){
             tr.trace("VSXReports.emptytable", new Object[] { vpharcacTable });
             inputProperties.put("html.errmsg", buiMW.format("VSXReports.empty.dbtable", new Object[] { vpharcacTable })); 
             setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
             try {
                   setmsg.setSeverity(4);
             } catch (NavTreeException ex){
             }
             inputProperties.put("herald",setmsg.genHeraldHTML());
             storedResults = VSXUtil.getResultHTMLProperties("ErrorPanel.template",
                                                        inputProperties,
                                                        context);
             storedResults.put("severity","4");
             if(vsdb != null){
                   vsdb.dbDrop();
             }
             return storedResults;
        }


        // Build the option list from the query results
        if(vsdb != null){
            // The rest of the method only formats rows already fetched, so the handle is released
            // before the loop.
            vsdb.dbDrop();
        }
        Integer val1 = null; 
        Integer val2= null;
        String chosenSN = "";
        // Each row must hold two Integers. A disk number of 0 is shown with the localised
        // not-available text, which VSXPDLV later maps back to "0".
        for (int i = 0; i < results.size(); i++){
              Vector row = (Vector)results.elementAt(i);
              val1 = (Integer)row.elementAt(0);
              val2 = (Integer)row.elementAt(1);
              chosenSN=null;
              if (val2.intValue() == 0 ) {
                  chosenSN = notavailable;
              } else {
                  chosenSN = val2.toString();
              }
              // The name, value and label all use "group:disk". For example row (3,12) gives value
              // "3:12", and row (3,0) gives "3:" plus the not-available text.
              selectDG.append("<OPTION name=\"")
                         .append(val1).append(":").append(chosenSN).append("\" value=\"")
                         .append(val1).append(":").append(chosenSN).append("\"");
              // Only the first option is pre-selected, so the list starts on the lowest group and
              // disk.
              if (i == 0) {
                          selectDG.append(" SELECTED");
              }
              selectDG.append(">").append(val1).append(":").append(chosenSN).append("</OPTION>");
        }
         view.put("SelectDG",selectDG.toString());
         // Severity "0" tells the calling popup that SelectDG is present and the list can be
         // rendered.
         view.put("severity","0");

        tr.traceExit("VSXPerfDUM.VSXPerfSelectDG"); 
        Runtime.getRuntime().gc();
        return view;

    }




   /*************************************************************************
    * 
    * VSXPerfSelectDA - Build Lists
    * 
    *
    *************************************************************************/
    public Properties VSXPerfSelectDA(Properties request, Context context) throws java.io.IOException {
        tr.traceEntry("VSXPerfDUM.VSXPerfSelectDA"); 
        Properties view = new Properties();
        Properties inputProperties = new Properties();
        String nickname=""; 
        String serverName=""; 
        String server="";
        String interval="";
        String cluster=""; 
        String date=""; 
        String mgrDate="";
        StringBuffer selectDG = new StringBuffer();
        StringBuffer queryString = new StringBuffer();
        StringBuffer whereClause = new StringBuffer();
        StringBuffer groupBy = new StringBuffer();
        StringBuffer orderBy = new StringBuffer();

        Vector columnList = new Vector();
        Vector results = new Vector();
        Vector machineResults = null;
        Integer machineIndex = null;
        Properties storedResults = null;

        view.put("contentType","text/html");

        try {
            // The open and error handling follow VSXPerfSelectDG: a failed open becomes a
            // severity-4 panel with the corrupt-database message.
            vsdb = APIFactory.getDatabase(true);
        } catch (DBException e) {
            VSXUtil.logException(e, tr);
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                 setmsg.setSeverity(4);
            } catch (NavTreeException ex){
            }
            inputProperties.put("herald",setmsg.genHeraldHTML());
            storedResults = buildErrorPanel(e, context, inputProperties);
            storedResults.put("severity","4");

            if(vsdb != null){
                vsdb.dbDrop();
            }
            return storedResults;
        }



        nickname =  request.getProperty("nickname","");
        serverName = request.getProperty("serverName", "");
        // Same first-token rule: a blank serverName makes nextToken throw before any query runs.
        server = new StringTokenizer(serverName).nextToken();
        interval = request.getProperty("interval","");

        cluster = request.getProperty("cluster","");

        date = request.getProperty("date","");
        mgrDate = VSXUtil.getMgrDateFromDate(date, buiLocale); 


       columnList.addElement("I_VSM_SN");
       results.addElement(server);
       tr.trace("VSXReports.collectdata", new Object[] {vpsnxTable });
       queryString = null;
       try {
          // The serial lookup is the same as in VSXPerfSelectDG and yields the machine index for
          // the adapter query.
          machineResults = vsdb.dbQuery(vpsnxTable, vpsnxIQueryColumnList, columnList,
                                          null, results);

       } catch (Exception exc) {
           VSXUtil.logException(exc, tr);
           setmsg.setMessage(buiMW.format("VSXReports.dbexception"));
           try {
                 setmsg.setSeverity(4);
           } catch (NavTreeException ex){
           }
           inputProperties.put("herald",setmsg.genHeraldHTML());
           storedResults = buildErrorPanel(exc, context, inputProperties);
           storedResults.put("severity","4");
           if(vsdb != null){
                 vsdb.dbDrop();
           }
           return storedResults;
      }

       // No matching serial row stops the method with an empty-table error panel naming the serial
       // table.
       if (machineResults == null || machineResults.size() == 0){
            tr.trace("VSXReports.emptytable", new Object[] { vpsnxTable });
            inputProperties.put("html.errmsg", buiMW.format("VSXReports.empty.dbtable", new Object[] { vpsnxTable }));
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
             try {
                   setmsg.setSeverity(4);
             } catch (NavTreeException ex){
             }
             inputProperties.put("herald",setmsg.genHeraldHTML());
             storedResults = VSXUtil.getResultHTMLProperties("ErrorPanel.template",
                                                        inputProperties,
                                                        context);
             storedResults.put("severity","4");
             if(vsdb != null){
                   vsdb.dbDrop();
             }
             return storedResults;
        }



        // Use the index number for queries
        machineIndex = (Integer)((Vector)machineResults.elementAt(0)).elementAt(0);
        machineResults = null;
        columnList = null;
        // Filters on machine, date and cluster only. For example index 7 and cluster "1" give
        // "WHERE I_MACH_IDX = 7 AND D_PR_DATE = '…' AND I_CLUSTER_NO = 1 GROUP BY I_CARD_NO,
        // I_LOOP_ID ORDER BY I_CARD_NO, I_LOOP_ID".
        queryString =  new StringBuffer("WHERE I_MACH_IDX = ").append(machineIndex)
                      .append(" AND D_PR_DATE = '").append(sqlString(mgrDate))
                      .append("' AND I_CLUSTER_NO = ").append(sqlNumber(cluster))
                      .append(" GROUP BY I_CARD_NO, I_LOOP_ID ")
                      .append("ORDER BY I_CARD_NO, I_LOOP_ID"); 

        tr.trace("VSXReports.collectdata", new Object[] {vpharcacTable });

        try {
              // Grouping returns each card/loop pair once, ordered by card and then loop.
              results = vsdb.dbQuery(vphadcacTable, vphaddaQueryColumnList, queryString.toString() );

        } catch (Exception exc) {
           VSXUtil.logException(exc, tr);
           setmsg.setMessage(buiMW.format("VSXReports.dbexception"));
           try {
                 setmsg.setSeverity(4);
           } catch (NavTreeException ex){
           }
           inputProperties.put("herald",setmsg.genHeraldHTML());
           storedResults = buildErrorPanel(exc, context, inputProperties);
           storedResults.put("severity","4");

             if(vsdb != null){
                   vsdb.dbDrop();
             }
             return storedResults;
         }


        // An empty pair list for this cluster and date ends in an error panel naming the adapter
        // table.
        if (results == null || results.size() == 0){
             tr.trace("VSXReports.emptytable", new Object[] { vphadcacTable });
             inputProperties.put("html.errmsg", buiMW.format("VSXReports.empty.dbtable", new Object[] { vphadcacTable })); 
             setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
             try {
                   setmsg.setSeverity(4);
             } catch (NavTreeException ex){
             }
             inputProperties.put("herald",setmsg.genHeraldHTML());
             storedResults = VSXUtil.getResultHTMLProperties("ErrorPanel.template",
                                                        inputProperties,
                                                        context);
             storedResults.put("severity","4");
             if(vsdb != null){
                   vsdb.dbDrop();
             }
             return storedResults;
        }


        // Build the option list from the query results
        if(vsdb != null){
            // The handle is dropped before formatting, because the loop needs no further queries.
            vsdb.dbDrop();
        }
        Integer val1 = null; 
        String val2= null;
        String chosenSN = "";
        for (int i = 0; i < results.size(); i++){
              Vector row = (Vector)results.elementAt(i);
              val1 = (Integer)row.elementAt(0);
              // The loop id goes through toString, so any column type is accepted, while the card
              // number must be an Integer or the cast throws.
              val2 = row.elementAt(1).toString();
              chosenSN=null;

              // Options use "card:loop", for example "2:A". This is the form VSXPDDG splits on ':'
              // from its choice property.
              selectDG.append("<OPTION name=\"")
                         .append(val1).append(":").append(val2).append("\" value=\"")
                         .append(val1).append(":").append(val2).append("\"");
              if (i == 0) {
                          selectDG.append(" SELECTED");
              }
              selectDG.append(">").append(val1).append(":").append(val2).append("</OPTION>");
        }
         // The markup is returned under SelectDA, the key VSXPopDG reads, with severity "0" for
         // success.
         view.put("SelectDA",selectDG.toString());
         view.put("severity","0");

        tr.traceExit("VSXPerfDUM.VSXPerfSelectDA"); 
        Runtime.getRuntime().gc();
        return view;

    }


   /*************************************************************************
    * 
    * VSXPerfSelectC - Build Lists
    * 
    *
    *************************************************************************/
    public Properties VSXPerfSelectC(Properties request, Context context) throws java.io.IOException {
        tr.traceEntry("VSXPerfDUM.VSXPerfSelectC"); 
        Properties view = new Properties();
        Properties inputProperties = new Properties();
        String nickname=""; 
        String serverName=""; 
        String server="";
        String interval="";
        String date=""; 
        String mgrDate="";
        StringBuffer selectDG = new StringBuffer();
        StringBuffer queryString = new StringBuffer();
        StringBuffer whereClause = new StringBuffer();
        StringBuffer groupBy = new StringBuffer();
        StringBuffer orderBy = new StringBuffer();

        Vector columnList = new Vector();
        Vector results = new Vector();
        Vector machineResults = null;
        Integer machineIndex = null;
        Properties storedResults = null;

        view.put("contentType","text/html");

        try {
            vsdb = APIFactory.getDatabase(true);
        } catch (DBException e) {
            VSXUtil.logException(e, tr);
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
            try {
                 setmsg.setSeverity(4);
            } catch (NavTreeException ex){
            }
            inputProperties.put("herald",setmsg.genHeraldHTML());
            storedResults = buildErrorPanel(e, context, inputProperties);
            storedResults.put("severity","4");

            if(vsdb != null){
                vsdb.dbDrop();
            }
            return storedResults;
        }



        nickname =  request.getProperty("nickname","");
        serverName = request.getProperty("serverName", "");
        server = new StringTokenizer(serverName).nextToken();
        interval = request.getProperty("interval","");
        // The cluster value is read here but not used; the cluster list below covers all clusters
        // for the machine and date.
        request.getProperty("cluster","");

        date = request.getProperty("date","");
        mgrDate = VSXUtil.getMgrDateFromDate(date, buiLocale); 


       columnList.addElement("I_VSM_SN");
       results.addElement(server);
       tr.trace("VSXReports.collectdata", new Object[] {vpsnxTable });
       queryString = null;
       try {
          // The serial lookup is the same as in the other two builders. Its first row's first
          // column is the machine index.
          machineResults = vsdb.dbQuery(vpsnxTable, vpsnxIQueryColumnList, columnList,
                                          null, results);

       } catch (Exception exc) {
           VSXUtil.logException(exc, tr);
           setmsg.setMessage(buiMW.format("VSXReports.dbexception"));
           try {
                 setmsg.setSeverity(4);
           } catch (NavTreeException ex){
           }
           inputProperties.put("herald",setmsg.genHeraldHTML());
           storedResults = buildErrorPanel(exc, context, inputProperties);
           storedResults.put("severity","4");
           if(vsdb != null){
                 vsdb.dbDrop();
           }
           return storedResults;
      }

       // Without a machine row there is nothing to list, so the empty-table error panel for the
       // serial table is returned.
       if (machineResults == null || machineResults.size() == 0){
            tr.trace("VSXReports.emptytable", new Object[] { vpsnxTable });
            inputProperties.put("html.errmsg", buiMW.format("VSXReports.empty.dbtable", new Object[] { vpsnxTable }));
            setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
             try {
                   setmsg.setSeverity(4);
             } catch (NavTreeException ex){
             }
             inputProperties.put("herald",setmsg.genHeraldHTML());
             storedResults = VSXUtil.getResultHTMLProperties("ErrorPanel.template",
                                                        inputProperties,
                                                        context);
             storedResults.put("severity","4");
             if(vsdb != null){
                   vsdb.dbDrop();
             }
             return storedResults;
        }



        // Use the index number for queries
        machineIndex = (Integer)((Vector)machineResults.elementAt(0)).elementAt(0);
        machineResults = null;
        columnList = null;
        // Only machine and date filter the rows. For example index 7 gives "WHERE I_MACH_IDX = 7
        // AND D_PR_DATE = '…'  GROUP BY I_CLUSTER_NO ORDER BY I_CLUSTER_NO".
        queryString =  new StringBuffer("WHERE I_MACH_IDX = ").append(machineIndex)
                      .append(" AND D_PR_DATE = '").append(sqlString(mgrDate))
                      .append("'  GROUP BY I_CLUSTER_NO ")
                      .append("ORDER BY I_CLUSTER_NO"); 

        tr.trace("VSXReports.collectdata", new Object[] {vpharcacTable });

        try {
              // Grouping on the cluster number yields one row per cluster, in ascending order.
              results = vsdb.dbQuery(vphclcacTable, vphclhrQueryColumnList, queryString.toString() );

        } catch (Exception exc) {
           VSXUtil.logException(exc, tr);
           setmsg.setMessage(buiMW.format("VSXReports.dbexception"));
           try {
                 setmsg.setSeverity(4);
           } catch (NavTreeException ex){
           }
           inputProperties.put("herald",setmsg.genHeraldHTML());
           storedResults = buildErrorPanel(exc, context, inputProperties);
           storedResults.put("severity","4");

             if(vsdb != null){
                   vsdb.dbDrop();
             }
             return storedResults;
         }


        // An empty cluster list for the date ends in an error panel naming the cluster table.
        if (results == null || results.size() == 0){
             tr.trace("VSXReports.emptytable", new Object[] { vphclcacTable });
             inputProperties.put("html.errmsg", buiMW.format("VSXReports.empty.dbtable", new Object[] { vphclcacTable })); 
             setmsg.setMessage(buiMW.format("VSXReports.dbcorrupt"));
             try {
                   setmsg.setSeverity(4);
             } catch (NavTreeException ex){
             }
             inputProperties.put("herald",setmsg.genHeraldHTML());
             storedResults = VSXUtil.getResultHTMLProperties("ErrorPanel.template",
                                                        inputProperties,
                                                        context);
             storedResults.put("severity","4");
             if(vsdb != null){
                   vsdb.dbDrop();
             }
             return storedResults;
        }


        // Build the option list from the query results
        if(vsdb != null){
            vsdb.dbDrop();
        }
        Integer val1 = null; 
        // Each row must hold one Integer. It becomes a single-value option, for example "1", which
        // VSXPDDA reads as the first token of its choice.
        for (int i = 0; i < results.size(); i++){
              Vector row = (Vector)results.elementAt(i);
              val1 = (Integer)row.elementAt(0);

              selectDG.append("<OPTION name=\"")
                         .append(val1).append("\" value=\"")
                         .append(val1).append("\"");
              if (i == 0) {
                          selectDG.append(" SELECTED");
              }
              selectDG.append(">").append(val1).append("</OPTION>");
        }
         // The first cluster is pre-selected, and severity "0" lets VSXPopDA render the list.
         view.put("SelectC",selectDG.toString());
         view.put("severity","0");

        tr.traceExit("VSXPerfDUM.VSXPerfSelectC"); 
        Runtime.getRuntime().gc();
        return view;

    }


    // Doubles single quotes so the value can sit inside a SQL string literal
    private static String sqlString(String value) {
        // A null value passes through as null, which StringBuffer.append writes as the text
        // "null".
        if (value == null) {
            return null;
        }
        StringBuffer quoted = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each single quote is written twice. For example "it's" becomes "it''s", so the value
            // stays inside one quoted SQL literal.
            if (c == '\'') {
                quoted.append('\'');
            }
            quoted.append(c);
        }
        return quoted.toString();
    }

    // Encodes plain text for display inside an HTML page
    private static String htmlText(String value) {
        // Null gives an empty string, so callers can concatenate the result directly.
        if (value == null) {
            return "";
        }
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only the five markup characters are replaced; all other characters are copied
            // unchanged. For example "<a&b>" becomes "&lt;a&amp;b&gt;".
            switch (c) {
                case '<': encoded.append("&lt;"); break;
                case '>': encoded.append("&gt;"); break;
                case '&': encoded.append("&amp;"); break;
                case '"': encoded.append("&quot;"); break;
                case '\'': encoded.append("&#39;"); break;
                default: encoded.append(c);
            }
        }
        return encoded.toString();
    }

    // Passes the value on only if it is an integer literal, else SQL NULL
    private static String sqlNumber(String value) {
        // Null maps to SQL NULL, so a comparison on that value matches no row.
        if (value == null) {
            return "NULL";
        }
        String trimmed = value.trim();
        // Accepts an optional minus sign followed by digits after trimming. For example " 12 "
        // gives "12", while "1.5", "+5" and "" give "NULL". The length of the digit string is not
        // limited.
        if (trimmed.matches("-?[0-9]+")) {
            return trimmed;
        }
        return "NULL";
    }


   /*************************************************************************
    * 
    * buildErrorPanel
    * 
    *
    *************************************************************************/

    public Properties buildErrorPanel (Exception ex, Context context, Properties details) {

        // The trace names here differ from the class name, so trace searches must use these
        // strings.
        tr.traceEntry("VSXPerfStage.buildErrorPanel"); 

        Properties view = new Properties();
        String exceptionMessage=""; 
        String severity="";
        String message="";
        try {
            // The stack trace is printed into memory and joined after the exception text, so the
            // panel shows both. The bytes are decoded with the platform default charset.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintWriter writer = new PrintWriter(baos);
            ex.printStackTrace(writer);
            writer.flush();
            baos.close(); 

            exceptionMessage = ex.toString() + "\n" +
                             new String(baos.toByteArray()); 
            view.put("html.errmsg", exceptionMessage); 

        } catch (IOException exc) {
            // If the in-memory stream reports an I/O error, the panel falls back to just the
            // exception text.
            view.put("html.errmsg", ex.toString());
        }


        // The message and severity come from details, with defaults "Java Exception" and "4". The
        // callers in this class pass details without either key, so they get the defaults.
        message = details.getProperty("message", "Java Exception");
        severity = details.getProperty("severity", "4");
        view.put("message", message);
        view.put("severity", severity);

        // The view is replaced by the rendered error template, which receives html.errmsg, message
        // and severity. Callers then add severity "4" to the returned properties so the popups can
        // detect the failure.
        view = VSXUtil.getResultHTMLProperties("ErrorPanel.template",
                                               view,
                                               context);
        tr.traceExit("VSXPerfStage.buildErrorPanel"); 

        return view;
    }


}
