package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.io.TextReplacementInputStream;
import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.EncryptionAPI;
import COM.ibm.storage.storwatch.core.EncryptionException;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.jspresources.SWBundle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import torrivo.server.rsOutputStreamPrintableHex;
import torrivo.server.rsRequest;

import java.util.Base64;

/***************************************************************************   
 * Contains the data collection functions for scheduled reports.   
 *   
 * The server list panels are built from the VMPDX (servers) and VCLUA
 * (clusters and credentials) tables.  The servers selected for a scheduled
 * task are kept in the VSCHT table.
 */

public class VSXDataCollection implements UIConst
{
  private static final String copyright = "(c) Copyright Example Vendor 1999";

  /** default encoding for reading template files */
   public final static String defaultEncoding = "8859_1";

  // Common parameters for any processing function
  private Database vsdb;
  private MessageWriter mw;
  private ResourceBundle rb;
  private ResourceBundle rb_dc;
  private EncryptionAPI secure;
  
  /** String array for storage of source type descriptions. */
  private String[] sourceTypes = new String[9];

  private final static boolean localTrace = false;

  // Declarations for use in managing VMPDX table
  private final static Vector vmpdxTable = new Vector(1);
   static {vmpdxTable.addElement("VMPDX");}
  private final static Vector vmpdxQueryColumnList = new Vector(12);
  static
  {
    vmpdxQueryColumnList.addElement("I_VSM_IDX");
    vmpdxQueryColumnList.addElement("I_VSM_SN");
    vmpdxQueryColumnList.addElement("I_VSM_TYPE");
    vmpdxQueryColumnList.addElement("I_VSM_MODEL_NO");
    vmpdxQueryColumnList.addElement("I_SHORT_NAME");
    vmpdxQueryColumnList.addElement("I_VSM_MANFR_DATE");
    vmpdxQueryColumnList.addElement("I_TASK_SEQ_FIRST");
    vmpdxQueryColumnList.addElement("D_TASK_DATE_FIRST");
    vmpdxQueryColumnList.addElement("T_TASK_TIME_FIRST");
    vmpdxQueryColumnList.addElement("I_TASK_SEQ_LATEST");
    vmpdxQueryColumnList.addElement("D_TASK_DATE_LATEST");
    vmpdxQueryColumnList.addElement("T_TASK_TIME_LATEST");
  }
  private final static Vector vmpdxQueryColumnList2 = new Vector(2);
  static
  {
    vmpdxQueryColumnList2.addElement("I_VSM_SN");
    vmpdxQueryColumnList2.addElement("I_SHORT_NAME");
  }
  private final static Vector vmpdxUpdateColumnList = new Vector(1);
  static {vmpdxUpdateColumnList.addElement("I_SHORT_NAME");}
   private final static Vector vmpdxUpdateKeyList = new Vector(1);
    static {vmpdxUpdateKeyList.addElement("I_VSM_IDX");}

  // Declarations for use in managing VCLUA table
  private final static Vector vcluaTable = new Vector(1);
   static {vcluaTable.addElement("VCLUA");}
  private final static Vector vcluaQueryColumnList = new Vector(11);
  static
  {
    vcluaQueryColumnList.addElement("I_VSM_IDX");
    vcluaQueryColumnList.addElement("I_TASK_SEQ_FIRST");
    vcluaQueryColumnList.addElement("I_CLU_NO");
    vcluaQueryColumnList.addElement("I_CLU_SN");
    vcluaQueryColumnList.addElement("I_CLU_MODEL_NO");
    vcluaQueryColumnList.addElement("I_CLU_IP");
    vcluaQueryColumnList.addElement("I_CLU_PORT_NO");
    vcluaQueryColumnList.addElement("I_CLU_USERID64");
    vcluaQueryColumnList.addElement("I_CLU_PASSWORD");
    vcluaQueryColumnList.addElement("D_TASK_DATE");
    vcluaQueryColumnList.addElement("T_TASK_TIME");
  }
  private final static Vector vcluaQueryColumnList2 = new Vector(2);
  static
  {
    vcluaQueryColumnList2.addElement("I_CLU_IP");
    vcluaQueryColumnList2.addElement("I_CLU_USERID64");
  }
  private final static Vector vcluaUpdateColumnList = new Vector(2);
  static
  {
    vcluaUpdateColumnList.addElement("I_CLU_USERID64");
    vcluaUpdateColumnList.addElement("I_CLU_PASSWORD");
  }
  private final static Vector vcluaUpdateKeyList = new Vector(2);
  static
  {
    vcluaUpdateKeyList.addElement("I_VSM_IDX");
    vcluaUpdateKeyList.addElement("I_CLU_NO");
  }

  // Declarations for use in managing VSCHT table
  static final String VSCHTTABLE = "VSCHT";
  private final static Vector vschtInsertColumnList = new Vector(5);
  static
  {
    vschtInsertColumnList.addElement("I_SCHD_TASK");
    vschtInsertColumnList.addElement("I_USER");
    vschtInsertColumnList.addElement("C_SCHD_TASK_TYPE");
    vschtInsertColumnList.addElement("I_VSM_IDX");
    vschtInsertColumnList.addElement("I_CLU_NO");
  }
  private final static Vector vschtTable = new Vector(1);
   static {vschtTable.addElement("VSCHT");}
  private final static Vector vschtQueryColumnList = new Vector(5);
  static
  {
    vschtQueryColumnList.addElement("I_SCHD_TASK");
    vschtQueryColumnList.addElement("I_USER");
    vschtQueryColumnList.addElement("C_SCHD_TASK_TYPE");
    vschtQueryColumnList.addElement("I_VSM_IDX");
    vschtQueryColumnList.addElement("I_CLU_NO");
  }

  
  // Connection settings used by validUserPswd
  final static String PROTOCOL = "https";
  final static String CGI_READER = "/cgi/ibminfotransfer";
  final static String CGI_CONFIGURER = "/cgi/ibminfotransferc";
  final static String SECURITY_TOKEN = "notused";
  final static int BRWSR_TYPE = 0;
  final static int WARNING_NULL_RESPONSE = 2;
  final static int CURR_TRANSACTION = 1;
  final static int SESSION_ID = 262145;
  final static int PORT_NUM = 443;
  final static int REQUEST_ID = 3;

 
  /** Field separator for the system in which this class is running. */ 
  final static String FSEP = System.getProperty("file.separator"); 
  
  /** Constructor method.  There is no parameter passing to the constructor. 
   */ 
  public VSXDataCollection() 
  {
    // Retrieve the installed locale
    Locale loc = APIFactory.getInstalledLocale();

    // Create a message writer using resource bundles specific to this locale
    mw = ((MessagesAPI) APIFactory.getAPI("MessagesAPI"))
      .createMessageWriter(loc, "VSXD", "COM.ibm.storage.storwatch.vsx.resources.UIVSXMessages");
    rb = SWBundle.getBundle("COM.ibm.storage.storwatch.vsx.resources.UIVSXMessages",loc);
    rb_dc = SWBundle.getBundle("COM.ibm.storage.storwatch.vsx.jspresources.DataCollection",loc);

    // Set up storage of source type descriptions.
    sourceTypes[0] = mw.format("VSXReports.Active Level");
    sourceTypes[1] = mw.format("VSXReports.Previous Level");
    sourceTypes[2] = mw.format("VSXReports.Next Level");
    sourceTypes[3] = mw.format("VSXReports.CD-ROM");
    sourceTypes[4]= mw.format("VSXReports.Diskette");
    sourceTypes[6] = "";
    sourceTypes[7] = "";
    sourceTypes[8]= mw.format("VSXReports.Unknown");
  } // End of VSXDataCollection() constructor


  /** Doubles single quotes so that a value can be placed inside a quoted SQL literal. */
  private static String escapeQuotes(String value)
  {
    return value.replace("'", "''");
  }


  /** Encodes the HTML special characters of a text value for use in page content and attribute values. */
  private static String htmlEncode(String value)
  {
    if (value == null)
      return value;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;"); break;
        case '<':  sb.append("&lt;"); break;
        case '>':  sb.append("&gt;"); break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }


/**************************************************************************
 *                                                                         
 * getResultHTMLProperties creates a Java Properties object, wherein the content 
 * of the Properties is used to replace text strings in a template file 
 * used as HTML for the Web page to be displayed to a client. 
 *  
 * @param       templateFile Filename of the Web page. 
 * @param       inProps      Properties to substitute into the Property object. 
 * @param       ctx          Context object (required, but not used). 
 * 
 * @return      Properties that contain the text to display. 
 */ 

  public Properties getResultHTMLProperties(String templateFile, Properties inProps, Context ctx) 
  {
    Properties outProps;

    Object [] msgParms = {"templatefn="+templateFile}; 

    mw.traceEntry("VSXDataCollection.getResultHTMLProperties",msgParms);

    outProps = new Properties();
    PathNameAPI p = (PathNameAPI)APIFactory.getAPI("PathNameAPI");
   
    // This statement specifies the path and file name for the JSP template.
   String specPanelFile = p.getHomePath() + FSEP+"Apps" +
    FSEP+"Vsx" + FSEP+"template"+FSEP + templateFile;

    // Load a template file that will be partly filled in by variables
    // passed in inProps.
    try
    {
      FileInputStream fis = new FileInputStream(specPanelFile);
      try
      {
        outProps.put("content", (new TextReplacementInputStream(fis, inProps, defaultEncoding)).readAsString());
      }
      finally
      {
        fis.close();
      }
      outProps.put("status", "200");
    }
    catch (FileNotFoundException fe)
    {
      outProps.put("content", "File not found Error");
      outProps.put("status", "500");
    }
    catch (IOException e)
    {
      outProps.put("content", "fileIOException");
      outProps.put("status", "500");
    }

    outProps.put("contentType", "text/html");
    String exitParms = "status="+
      outProps.getProperty( "status", "_noStatus_");
    mw.traceExit("VSXDataCollection.getResultHTMLProperties", exitParms);
    return outProps;

  } // End of getResultHTMLProperties method


/**************************************************************************
 *                                                                         
 * <b>VSXDDisplayServerList</b> displays the server list panel. 
 *  Expects properties:
 * <ul>
 * <li>  taskid
 * <li>  creator
 * <li>  type
 * <li>  navigate
 * <li>  subject -- the major header in the page
 * <li>  reqtype -- identifier for the usage (e.g., VSSXPDataCollect)
 * </ul>
 */

 public Properties VSXDDisplayServerList(Properties rqstProps, Context ctx)
 {
  Object[] msgParms = {
    rqstProps.getProperty("taskid","_noTaskid_"),
    rqstProps.getProperty("creator","_noCreator_"),
    rqstProps.getProperty("type","_noType_"),
    rqstProps.getProperty("navigate","_noNavigate_") };
  mw.traceEntry("VSXDataCollection.VSXDDisplayServerList", msgParms);
  Properties outProps = new Properties();
  

      String navigate = rqstProps.getProperty("navigate","").trim();
      String taskid = rqstProps.getProperty("taskid","").trim();
      String creator = rqstProps.getProperty("creator","").trim();
      String type = rqstProps.getProperty("type","").trim();
       try
       {

        // Get a DB access object and process the request.
        if (vsdb == null)
        {
        vsdb = APIFactory.getDatabase(true);
        } 
        
        // If the navigate property has a value of "next", then it was 
        // set as a result of pushing the "Next" button from Panel 1.
        // Thus, we will try to retrieve the taskid, creator, type data from VSCHT.
        // Otherwise the input properties determine defaults, if any.
     if (!taskid.equals("") && navigate.equals("next"))
    {
           try
           {
             Properties dbProps = buildEditList(taskid,creator,type);
             dbProps.put("panel", rqstProps.getProperty("panel","").trim());
             dbProps.put("subject", rqstProps.getProperty("subject","").trim());
             dbProps.put("reqtype", rqstProps.getProperty("reqtype","").trim());
             dbProps.put("backpanel", rqstProps.getProperty("backpanel","").trim());
             dbProps.put("navigate", rqstProps.getProperty("navigate","").trim());
             dbProps.put("taskid", rqstProps.getProperty("taskid","").trim());
             dbProps.put("creator", rqstProps.getProperty("creator","").trim());
             dbProps.put("type", rqstProps.getProperty("type","").trim());
             outProps = DisplayServerList(dbProps,ctx);
           }
            catch (DBException e)
              {
             // Issue a message and return the error panel.
           mw.traceException(e);
           outProps.put("html.errmsg", e.toString()); 
           Object [] msgParms2 = {"'"+rqstProps.getProperty("taskid","").trim()+"'",
                                 "'"+rqstProps.getProperty("creator","").trim()+"'",
                                 "'"+rqstProps.getProperty("type","").trim()+"'"};
            outProps.put("message", mw.format("VSXDataCollection.dbQvscht",msgParms2));
            outProps.put( "severity", "3");
            outProps = buildErrorPanel(e, ctx, outProps);
            mw.traceExit("VSXDataCollection.VSXDDisplayServerList", "DBException in buildEditList method");
            return outProps;
             }
          }
       else
          {
            // Load the server list panel to present the servers.
            outProps = DisplayServerList(rqstProps, ctx);
          }  
      
  String exitParms = "numservers=" +
            outProps.getProperty( "numservers", "_noNumservers_");
  mw.traceExit("VSXDataCollection.VSXDDisplayServerList", exitParms);
  return outProps;

    } // End of try block
    catch (DBException e)
    {
            mw.traceException(e);
            outProps.put("html.errmsg", e.toString()); 
            outProps.put("message", mw.format("VSXDataCollection.dbConnEx"));
            outProps.put( "severity", "3");
            outProps = buildErrorPanel(e, ctx, outProps);
            mw.traceExit("VSXDataCollection.VSXDDisplayServerList", "DBException for APIFactory.getDatabase(true)");
    }
  finally
  {
    if (vsdb != null)
    {
      vsdb.dbDrop();
      vsdb = null;
    }
  }
  return outProps;

  } // End of VSXDDisplayServerList method


/**************************************************************************
 *                                                                         
 * DisplayServerList presents the list of servers in a query result in a panel and allows selection of servers. 
 */

 public Properties DisplayServerList(Properties rqstProps, Context ctx)
 {

  Object[] msgParms = { rqstProps.getProperty("taskid","_noTaskid_"),
                      rqstProps.getProperty("creator","_noCreator_"),
                      rqstProps.getProperty("type","_noType_") };
  mw.traceEntry("VSXDataCollection.DisplayServerList", msgParms);

 // Define a Properties object for the display list page.  The
            // page requires a large specific set of property elements that it
            // expects.  The page is built from a template file, of which
            // there is only one.  So the properties for the current request
    // are carried over or generated as needed to the next page.
    Properties outProps = new Properties();
    
    // Response header values; they are not passed to the page.
    Properties headerProps = new Properties();
    headerProps.put("contentType", "text/html");
    headerProps.put("status", "200");

      // Define a cell array for accumulation of table row content.
      String [] servcell = new String[13];
            String vsmidx="";  // Contents of VMPDX table
      String sernumber="";
      String vsmtype="";
      String machtype="";
      String nickname="";
      String mfgdate="";
            String cluster1="";
      String cluster2="";
      String ipaddr1="";
      String ipaddr2="";
            String userid = "";  // VCLUA table storage of user ID
            String password = ""; // VCLUA table storage of password

      // Load the needed text for the message area and Web pagebody
            String readyMsg = rb.getString("UIVSXCommon.Ready");
      String zeroCount = rb.getString("VSXDataCollection.Zero");
            String oneCount= rb.getString("VSXDataCollection.One");
      String nullKey = rb.getString("VSXDataCollection.NullKey");
      String serverListText1 = rb_dc.getString("DataCollection.ServerListText1");
      String serverListText2 = rb_dc.getString("DataCollection.ServerListText2");
      String tableTitle1 = rb_dc.getString("DataCollection.TableTitle1");
      String tableTitle2 = rb_dc.getString("DataCollection.TableTitle2");
      String tableTitle3 = rb_dc.getString("DataCollection.TableTitle3");
      String subhead1 = rb_dc.getString("DataCollection.SubHead1");
      String subhead2 = rb_dc.getString("DataCollection.SubHead2");
      String subhead3 = rb_dc.getString("DataCollection.SubHead3");
      String subheadVsxDailyDc = rb_dc.getString("DataCollection.SubHead4");
      String subhead41 = rb_dc.getString("DataCollection.SubHead41");
      String subhead42 = rb_dc.getString("DataCollection.SubHead42");
      String subhead43 = rb_dc.getString("DataCollection.SubHead43");
      String subheadVssxpDc = rb_dc.getString("DataCollection.SubHead5");
      String subhead51 = rb_dc.getString("DataCollection.SubHead51");
      String subhead52 = rb_dc.getString("DataCollection.SubHead52");
      String subheadVsxacDc = rb_dc.getString("DataCollection.SubHead6");
      String subhead61 = rb_dc.getString("DataCollection.SubHead61");
      String subhead62 = rb_dc.getString("DataCollection.SubHead62");
      String reqField = rb_dc.getString("DataCollection.ReqField");
      String clearBut = rb_dc.getString("DataCollection.ClearButton");  
      String nextBut = rb_dc.getString("DataCollection.NextButton");  
      String cancelBut = rb_dc.getString("DataCollection.CancelButton");  
      String exp1 = rb_dc.getString("DataCollection.Exp1");
      String exp2 = rb_dc.getString("DataCollection.Exp2");
      String exp3 = rb_dc.getString("DataCollection.Exp3");
      String exp4 = rb_dc.getString("DataCollection.Exp4");
      String exp5 = rb_dc.getString("DataCollection.Exp5");
      String exp6 = rb_dc.getString("DataCollection.Exp6");
      String exp7 = rb_dc.getString("DataCollection.Exp7");

      Integer nextSeq;
      Integer nextKey;
      Integer counter = new Integer(0);
            int numServers = 0;
      String paneltype = "";
   
    // Initialize the string in which the rows of server data table
     // are to be accumulated.
      StringBuffer servlist = new StringBuffer();
    
    String reqtype = rqstProps.getProperty("reqtype","");
    String navigate = rqstProps.getProperty("navigate","").trim();
    String taskid = rqstProps.getProperty("taskid","").trim();
    
    // Declare the Vectors for use with database queries
    Vector vmpdxRows = new Vector();
    Vector vcluaRows = new Vector();
    Vector vcluas = new Vector();

    try
    {
      // Extract information from the VMPDX table, ordered by the
            // serial number which is what the user expects to see.
      vmpdxRows = vsdb.dbQuery(vmpdxTable, vmpdxQueryColumnList, "ORDER BY I_VSM_SN");
    }
    catch (DBException e2)
    {
            // Issue a message and return the error panel.
      mw.traceException(e2);
      outProps.put("html.errmsg", e2.toString()); 
      outProps.put("message", mw.format("VSXDataCollection.dbQvmpdx"));
      outProps.put( "severity", "3");
      outProps = buildErrorPanel(e2, ctx, outProps);
      mw.traceExit("VSXDataCollection.DisplayServerList", "DBException for dbQuery for all rows in VMPDX Table");
      return outProps;
    }

    if  ((vmpdxRows != null ) && 
            vmpdxRows.size()!=0)
    {
      counter=new Integer(0);
      for (int v=0; v <vmpdxRows.size(); v++)
      {
        // Extract information from the VMPDX row
        Vector vmpdxr = (Vector) vmpdxRows.elementAt(v);
                String numString;
                String sno;
                if  ( ( (Integer) vmpdxr.elementAt(0) ) == null)
          numString = nullKey;
        else
          numString = ( (Integer) vmpdxr.elementAt(0) ).toString().trim();              
        vsmidx  = numString;

        if ( (String) vmpdxr.elementAt(1) == null)
          sno = "";
        else
          sno = ( (String) vmpdxr.elementAt(1) ).toString().trim();                                             
        sernumber  = sno;

        if ( (String) vmpdxr.elementAt(4) == null)
          nickname = "";
        else
          nickname = ( (String) vmpdxr.elementAt(4) ).toString().trim();
                 
             try
             {
                  // Get all possible rows with the vsmidx value 
                vcluas = vsdb.dbQuery(vcluaTable, vcluaQueryColumnList, 
                      "WHERE I_VSM_IDX = "+((Integer) vmpdxr.elementAt(0))+
                      " ORDER BY I_CLU_NO, I_TASK_SEQ_FIRST desc");
             }
             catch (DBException e3)
             { 
         mw.traceException(e3);
               // There may be a database connection problem.
         outProps.put("html.errmsg", e3.toString()); 
               Object [] msgParms3 = { "'"+vsmidx.trim()+"'"};
         outProps.put("message", mw.format("VSXDataCollection.dbQvclua",msgParms3));
         outProps.put( "severity", "3");
         outProps = buildErrorPanel(e3, ctx, outProps);
         String exitParms = "DBException on dbQuery for VCLUA."+
               " I_VSM_SN="+sernumber+
               " I_VSM_IDX="+vsmidx;
         mw.traceExit("VSXDataCollection.DisplayServerList", exitParms);
         return outProps;
             }

                 if  ((vcluas == null ) || (vcluas.size()==0))
                 {
                   // The VMPDX table has a row for this server, but the VCLUA
                   // table has none, so the server list cannot be built.
                   Object [] msgParms4 = { "'"+sernumber+"'"};
                   outProps.put("message", mw.format("VSXDataCollection.noClusters",msgParms4));
                   outProps.put( "severity", "3");
                   outProps = getResultHTMLProperties("ErrorPanel.template", outProps, ctx);
                   String exitParms = "dbQuery for VCLUA returned zero rows. I_VSM_SN="+sernumber+
                         " I_VSM_IDX="+vsmidx;
                   mw.traceExit("VSXDataCollection.DisplayServerList", exitParms);
                   return outProps;
                 }

             // There is at least one row in VCLUA for this vsmidx value.
                     String clunumber = "";
                     String clunumber2 = "";
                     String clunumber3 = "";
                     cluster1 ="";
                     cluster2 ="";
                     ipaddr1 ="";
                     ipaddr2 ="";
                     userid = "";
                     password = "";
                     // There can be multiple rows in VCLUA for this vsmidx, so each 
                     // has to be examined.  To prepare, set up a Vector to the rows
          Vector bestrows = mostCurrent(vcluas);
              for (int z=0; z<bestrows.size(); z++)
                {
                  Vector vclur = (Vector) bestrows.elementAt(z);
                                     // Extract Cluster Numbers and IP addresses
                   if  ( (Integer) vclur.elementAt(2) != null)
                 clunumber3 = ( (Integer) vclur.elementAt(2) ).toString().trim();
             else
                clunumber3 = "Null";

             if ( (String) vclur.elementAt(5) != null)
                {
                  String vostemp = ( (String) vclur.elementAt(5) ).toString().trim();
                  if ((ipaddr1.length()==0) && (vostemp.length()!= 0))
                {
              ipaddr1=vostemp;
              clunumber = clunumber3;
                }
                  else if ((ipaddr2.length()==0) && (vostemp.length()!= 0))
             {
               ipaddr2=vostemp;
             clunumber2 = clunumber3;
            }
                     }
                    // Extract UserID and Password value
            if ( (String) vclur.elementAt(7) != null)
                {
                  String vostemp = ( (String) vclur.elementAt(7) ).toString().trim();
                  if ((userid.length()==0) && (vostemp.length()!= 0))
                    userid = vostemp;
                }
            if ( (String) vclur.elementAt(8) != null)
                {
                  String vostemp = ( (String) vclur.elementAt(8) ).toString().trim();
                  if ((password.length()==0) && (vostemp.length()!= 0))
                    password = vostemp;
                }
                }  // Reporting of the cluster data is complete.
             //Insert a comment in the servlist to greatly aid readability
                servlist.append("\n\n<!--- Insert server row: "+
                   Integer.toString(v+1)+" ---> \n\n"); 
                // As each row is inserted, the background color of
                // the row alternates.
                if (counter.intValue()==0)
                {
                  servlist.append("<tr valign=\"top\" bgcolor=\"#FFFFFF\"> "+"\n");
                  counter=new Integer(1);
                }
                else
                {
                  servlist.append("<tr valign=\"top\" bgcolor=\"#CCCCCC\"> "+"\n");
                  counter=new Integer(0);
                }
                if (sernumber.length()==0 || 
                                 (ipaddr1.length()==0 && ipaddr2.length()==0) 
                           )
                {
                              // The server has no serial number or no cluster address,
                              // so it is shown as not selectable ('X').
                            servcell[0]="X";
                            servcell[12] = "";
                }
                else 
                {
                             if (rqstProps.getProperty(vsmidx,"").equals(""))
                             {   
                                 // If this owning vsmidx does not have corresponding data
                                 // in the rqstProps, then this row should be initialized with
                                 // default values for both Verify and Nickname.
                                 if (!taskid.equals(""))
                                 {
                                 // A task is being edited, but this server is not one
                                 // of its servers, so it is not selected.
                     servcell[0]="N";
                                 }
                                 else if (!navigate.equals("next"))
                                 {
                                 // No navigation has taken place yet, so the server
                                 // is not selected.
                     servcell[0]="N";
                                  }
                                  else 
                                  {
                                 // No task is being edited and navigation came from
                                 // Panel 1, so the server is selected by default.
                     servcell[0]="Y"; // Select this server
                                  }

                              // No preselection of the second cluster address
                              servcell[12] = "";

                              // Use the data of this row for the defaults
                 servcell[3]=nickname;
             servcell[8]=userid;
             servcell[9]=password;
             servcell[10]="N"; // Do not test connection
                          }
                  else
                          {
                    // The value stored under the vsmidx is the relative position of
                    // the entry in the user selected list of servers.
                    // From that position all of the key elements for the user selected
                    // entries are known. For example, the nickname field is "nickname8" as
                    // is the userid and password.
                    String userSelVsmidx = rqstProps.getProperty(vsmidx);
                                servcell[0]="Y"; // Select this server
               if  (rqstProps.getProperty("navigate","").trim().equals("next"))
                {  
                          servcell[3]=nickname;
                            servcell[8]=userid;
                            servcell[9]=password;
                            servcell[10]="N"; // Do not test connection
               }
             else
               {
                           // Use the data from the last entry for the defaults.
                               servcell[3]=rqstProps.getProperty("nickname"+userSelVsmidx,"").trim();
                               servcell[8]=rqstProps.getProperty("userid"+userSelVsmidx,"").trim();
                               servcell[9]=rqstProps.getProperty("password"+userSelVsmidx,"").trim();
                               servcell[10]=rqstProps.getProperty("verify"+userSelVsmidx,"").trim(); 
               }
               // When the selected cluster is the second cluster, its
                       // address is preselected in the row.
               if (rqstProps.getProperty("cluster"+userSelVsmidx).equals(clunumber2))
                         servcell[12] = "Y";
             else
                 servcell[12] = "";
                          }

              // Keep count of the number of servers that actually did appear on
              // the display list.
              numServers++;
            }
        servcell[1]=vsmidx;
        if (sernumber.length()==0)
                  servcell[2]=vsmidx+"(VSMIDX)";
        else
                  servcell[2]=sernumber;      
        servcell[4]=clunumber;
        servcell[5]=ipaddr1;
        servcell[6]=clunumber2;
        servcell[7]=ipaddr2;
                servcell[11]=Integer.toString(v+1);
                servlist.append(buildRow(servcell));             
         }  // Loop again for the next row in the VMPDX table.

           // Fill in the remaining panel items.
           outProps.put("message", readyMsg);
           outProps.put( "severity", "0");
           outProps.put("number1", oneCount);
      outProps.put("number2", Integer.toString(vmpdxRows.size()));
      outProps.put("number3", Integer.toString(vmpdxRows.size()));
      outProps.put("numservers", Integer.toString(numServers));

     outProps.put("text1", serverListText1);
      outProps.put("text2", serverListText2);
      outProps.put("title1", tableTitle1);
      outProps.put("title2", tableTitle2);
      outProps.put("title3", tableTitle3);
      outProps.put("subh1", subhead1);
      outProps.put("subh2", subhead2);
      outProps.put("subh3", subhead3);
      outProps.put("subh4", subheadVsxDailyDc);
      outProps.put("subh41", subhead41);
      
      if  (reqtype.equals("VSSXPDataCollect"))
        outProps.put("subh42", subhead43);
            else
        outProps.put("subh42", subhead42);   
      outProps.put("subh5", subheadVssxpDc);
      outProps.put("subh51", subhead51);
      outProps.put("subh52", subhead52);
      outProps.put("subh6", subheadVsxacDc);
      outProps.put("subh61", subhead61);
      outProps.put("subh62", subhead62);
      outProps.put("reqfield", reqField);
      outProps.put("nextbut", nextBut);
      outProps.put("cancelbut", cancelBut);
      outProps.put("clearbut", clearBut);

           if  (rqstProps.getProperty("navigate","").trim().equals("next"))
    {
      outProps.put("cleartype", "reset");
      outProps.put("onClickClear", "");
    }
             else
               {
      outProps.put("cleartype", "button");
      outProps.put("onClickClear", "onClick=\"ClearButton()\"");
           }
      outProps.put("exp1", exp1);
      outProps.put("exp2", exp2);
      outProps.put("exp3", exp3);
      outProps.put("exp4", exp4);
      outProps.put("exp5", exp5);
      outProps.put("exp6", exp6);
      outProps.put("exp7", exp7);
      outProps.put("submitButton1", "hidden");
            outProps.put("submitButton2", "hidden");
            outProps.put("servlist", servlist.toString());
      outProps.put("panel", rqstProps.getProperty("panel","NewSched"));
      outProps.put("subject", rqstProps.getProperty("subject",""));
      outProps.put("reqtype", rqstProps.getProperty("reqtype",""));
      outProps.put("backpanel", rqstProps.getProperty("backpanel",""));
           
            // Display the resulting page.
            outProps = getResultHTMLProperties("VSXDServerList.jsp",outProps, ctx);
            outProps.put("message", readyMsg);
            outProps.put( "severity", "0");
            outProps.put("numservers",Integer.toString(numServers));
      outProps.put("subject", rqstProps.getProperty("subject",""));

            String exitParms = "numservers=" +
        outProps.getProperty( "numservers", "_noNumservers_");
      mw.traceExit("VSXDataCollection.DisplayServerList", exitParms);
            return outProps;
    } // End of case where VMPDX table has entries
  
        // The VMPDX table has no rows, so there are no servers to list.
      outProps.put("number1", zeroCount);
      outProps.put("number2", zeroCount);
      outProps.put("number3", zeroCount);
      outProps.put("numservers", "0");
      outProps.put("text1", serverListText1);
      outProps.put("text2", serverListText2);
      outProps.put("title1", tableTitle1);
      outProps.put("title2", tableTitle2);
      outProps.put("title3", tableTitle3);
      outProps.put("subh1", subhead1);
      outProps.put("subh2", subhead2);
      outProps.put("subh3", subhead3);
      outProps.put("subh4", subheadVsxDailyDc);
      outProps.put("subh41", subhead41);
      
      if  (reqtype.equals("VSSXPDataCollect"))
        outProps.put("subh42", subhead43);
            else
        outProps.put("subh42", subhead42);
      outProps.put("subh5", subheadVssxpDc);
      outProps.put("subh51", subhead51);
      outProps.put("subh52", subhead52);

      outProps.put("subh6", subheadVsxacDc);
      outProps.put("subh61", subhead61);
      outProps.put("subh62", subhead62);
      outProps.put("reqfield", reqField);
      outProps.put("nextbut", nextBut);
      outProps.put("cancelbut", cancelBut);
      outProps.put("clearbut", clearBut);
      outProps.put("cleartype", "reset");
      outProps.put("onClickClear", "");
      outProps.put("exp1", exp1);
      outProps.put("exp2", exp2);
      outProps.put("exp3", exp3);
      outProps.put("exp4", exp4);
      outProps.put("exp5", exp5);
      outProps.put("exp6", exp6);
      outProps.put("exp7", exp7);
      outProps.put("submitButton1", "hidden");
      outProps.put("submitButton2", "hidden");
            outProps.put("servlist", servlist.toString());
           outProps.put("message", mw.format("VSXDataCollection.noServers"));
            outProps.put( "severity", "2");
      outProps.put("panel", rqstProps.getProperty("panel","NewSched"));
      outProps.put("subject", rqstProps.getProperty("subject",""));
      outProps.put("reqtype", rqstProps.getProperty("reqtype",""));
      outProps.put("backpanel", rqstProps.getProperty("backpanel",""));
           
            // Display the resulting page.
            outProps = getResultHTMLProperties("VSXDServerList.jsp",outProps, ctx);

      outProps.put("numservers", "0");
      outProps.put("message", mw.format("VSXDataCollection.noServers"));
      outProps.put( "severity", "2");
      String exitParms = "numservers=" +
      outProps.getProperty( "numservers", "_noNumservers_");
      mw.traceExit("VSXDataCollection.DisplayServerList", exitParms);
      return outProps;
  } // End of DisplayServerList method body

/**************************************************************************
 *                                                                         
 * <b>mostCurrent</b> accepts a vector of vectors, each of which represents a row
 * of data from the VCLUA table, ordered by cluster number and descending
 * I_TASK_SEQ_FIRST.  Return a vector that includes only the first row
 * for each cluster number.
 */

 public Vector mostCurrent(Vector vin)
 {
    mw.traceEntry("VSXDataCollection.mostCurrent");

    Vector outvec = new Vector();
    Vector next;
    Integer lastcluster=new Integer(0);

    outvec.addElement(vin.elementAt(0));
    lastcluster=(Integer) ((Vector) vin.elementAt(0)).elementAt(2);
    next = new Vector();    
    
    // Keep the first row of each cluster number.
    for (int x=1; x<vin.size();x++)
    {
    next=(Vector) vin.elementAt(x);
    if (lastcluster.equals((Integer) next.elementAt(2)))
      ; // Do nothing.  The row for this cluster is already in outvec
    else // New cluster number, which is higher than last cluster number
    {
      outvec.addElement(vin.elementAt(x));
      lastcluster=(Integer) next.elementAt(2);
    }
  }
    mw.traceExit("VSXDataCollection.mostCurrent");
  return outvec;
 } // End of mostCurrent method body


/**************************************************************************
 *                                                                         
 * <b>VSXDVerifyServerList</b> validates the selected servers after receipt of
 * a User Id and Password on a previous panel.  If it detects an error, it
 * redisplays the panel with error messages.
 *
 * <p>Error Checking:
 *
 * <p>1. Nicknames may contain only letters, digits and the (@,#,$,_) characters.
 *
 * <p>2. User ID and Password are required for every selected server.
 *
 * <p>3. When Verify is Yes, the user ID and password are tested against the server.
 */

   public Properties VSXDVerifyServerList(Properties rqstProps, Context ctx)
   {
       Object[] msgParms = {
      "numservers" + "=" +
            rqstProps.getProperty("numservers", "_noNumservers_"),
      "numselected" + "=" +
            rqstProps.getProperty("numselected", "_noNumselected_")}; 
       mw.traceEntry("VSXDataCollection.VSXDVerifyServerList", msgParms);
       Properties outProps = new Properties();

       // Response header values; they are not passed to the page.
       Properties headerProps = new Properties();
       headerProps.put("contentType", "text/html");
       headerProps.put("status", "200");

       int errorFl = 0;
       int rc= 0;
       int rowOrder =0;
       // These flags are set if there is an error condition of the specific type.
       // They are used in diagnosing messages for the case where verify is requested.
       int emptyErrFl= 0;
       int blanketErrFl= 0;
       int restrictedErrFl= 0;  
       int uidPwdErrFl= 0;
       int uidPwdOKErrFl= 0;  
       int connErrFl= 0;
       String restrictedNames="";
       String uidPwdNames="";
       String uidPwdOKNames="";
       String connNames="";
       String connRC="";
       String missingNames="";

       String sernumber = "";
       String nickname = "";
       String ipaddr = "";
       String cluster = "";
       String userid= "";
       String password= "";
       String dateString = "";
       String timeString = "";
       String verify = "";
       // Process these selected entries
       String[] servcell = new String[13];
       Integer counter = new Integer(0);
       int numSelected;
       int numServers = 0;
       String nextNum = "";
       
    
    
       // Load the needed text for the message area and Web page body
       String readyMsg = rb.getString ("UIVSXCommon.Ready");
       String oneCount = rb.getString ("VSXDataCollection.One");
       String serverListText1 = rb_dc.getString ("DataCollection.ServerListText1");
       String serverListText2 = rb_dc.getString ("DataCollection.ServerListText2");
       String tableTitle1= rb_dc.getString ("DataCollection.TableTitle1");
       String tableTitle2= rb_dc.getString ("DataCollection.TableTitle2");
       String tableTitle3= rb_dc.getString ("DataCollection.TableTitle3");
       String subhead1 = rb_dc.getString ("DataCollection.SubHead1");
       String subhead2 = rb_dc.getString ("DataCollection.SubHead2");
       String subhead3 = rb_dc.getString ("DataCollection.SubHead3");
       String subheadVsxDailyDc= rb_dc.getString ("DataCollection.SubHead4");
       String subhead41 = rb_dc.getString ("DataCollection.SubHead41");
       String subhead42 = rb_dc.getString ("DataCollection.SubHead42");
       String subhead43 = rb_dc.getString ("DataCollection.SubHead43");
       String subheadVssxpDc = rb_dc.getString ("DataCollection.SubHead5");
       String subhead51 = rb_dc.getString ("DataCollection.SubHead51");
       String subhead52 = rb_dc.getString ("DataCollection.SubHead52");
       String subheadVsxacDc = rb_dc.getString ("DataCollection.SubHead6");
       String subhead61 = rb_dc.getString ("DataCollection.SubHead61");
       String subhead62 = rb_dc.getString ("DataCollection.SubHead62");
       String reqField  = rb_dc.getString ("DataCollection.ReqField");
       String clearBut = rb_dc.getString("DataCollection.ClearButton");  
       String nextBut = rb_dc.getString ("DataCollection.NextButton");  
       String cancelBut = rb_dc.getString ("DataCollection.CancelButton");  
       String exp1 = rb_dc.getString ("DataCollection.Exp1");
       String exp2 = rb_dc.getString ("DataCollection.Exp2");
       String exp3 = rb_dc.getString ("DataCollection.Exp3");
       String exp4 = rb_dc.getString ("DataCollection.Exp4");
       String exp5 = rb_dc.getString ("DataCollection.Exp5");
       String exp6 = rb_dc.getString ("DataCollection.Exp6");
       String exp7 = rb_dc.getString ("DataCollection.Exp7");
            String reqtype = rqstProps.getProperty("reqtype", "");

       // Initialize the HTML string for the user table rows.
       StringBuffer servList = new StringBuffer();
       // First we need to get the list of servers available before finding out user
       // selections.  Then each servername field will be examined to see whether
       // they were selected.

       numServers = Integer.parseInt(rqstProps.getProperty("numservers", "0"));
       Vector sel = selectedServers(rqstProps);
       numSelected=sel.size(); 
       try
       {
      //Initialize access to the database.
      if (vsdb == null)
      {
      vsdb = APIFactory.getDatabase(true);
        }

        // There are N selected servers, and each must be checked.  These 
        // will be the new values from the ServList panel entries.
        // The cluster number and the address are carried in the ipaddr
        // field as "cluster/address".
        
        for (int v=1; v<=numSelected; v++)
         {
         String selNum = (String) sel.elementAt(v-1);
         String vsmIdx = rqstProps.getProperty("vsmidx"+selNum,"");
         sernumber  = rqstProps.getProperty("sernumber"+selNum,"");
         nickname = rqstProps.getProperty("nickname"+selNum,"").trim();
         ipaddr = rqstProps.getProperty("ipaddr"+selNum,"/");
             int a = ipaddr.indexOf('/');
         cluster = ipaddr.substring(0,a);
         ipaddr = ipaddr.substring(a+1);
         userid= rqstProps.getProperty("userid"+selNum,"").trim();
         password= rqstProps.getProperty("password"+selNum,"").trim();
         // Assign the values of verify based on the value from the
         // serverList panel request parms.
         verify = rqstProps.getProperty("verify"+selNum,"");
     
         // Error checking for restricted characters in nickname
         if ( nickname.length() != 0 )
            {
                 for ( int x=0; x < nickname.length(); x++)
                 {
             if ( ( Character.isLetterOrDigit(nickname.charAt(x))==false) && 
                  nickname.substring(x,x+1).indexOf('@') == -1 &&
                  nickname.substring(x,x+1).indexOf('#') == -1 &&
                  nickname.substring(x,x+1).indexOf('$') == -1 &&
                      nickname.substring(x,x+1).indexOf('_') == -1)
               {
                     // Found a matching bad entry.
                     errorFl = 1;
                     restrictedErrFl= 1;
                     restrictedNames += (nickname+" ");
                     break;
               }  // Nickname had a bad character in it
                }   // Char-by-char testing loop on the current nickname
            }       // Nickname length larger than zero

     // Error checking for required user ID and Password 
         if ((userid.length()==0) || (password.length()==0))
         {
            errorFl = 1;
                 blanketErrFl= 1;
                 missingNames += (sernumber+" ");
        }
         else // User ID and password are present; verify them if requested.
         {
             if (verify.equals("Yes"))
         {
             try
            {
            rc = verifyYes(vsmIdx,userid,password,ipaddr,"VSSXPDataCollect");
           
            if (rc != 200)
                {
                  errorFl = 1;
                  if (rc == 401)
                  {
                //This means we were able to get to the server, 
                      // but the user ID and password were invalid.
                    uidPwdErrFl = 1;
                  uidPwdNames+= sernumber+" ";
                    // Test whether the user ID and password are accepted by the Reader
                    if (verifyYes(vsmIdx,userid, password,ipaddr, "VSSXACDataCollect") == 200)
                    {
                        uidPwdOKErrFl = 1;
                        uidPwdOKNames+= sernumber+" ";
                    }
           }
           else
           {
                    connErrFl = 1;
                    connNames+= sernumber+": "+rc+" ";
           }
        }
       } 
       catch (DBException e2)
       {
          // Issue a message and return the error panel.
                 mw.traceException(e2);
           outProps.put("html.errmsg", e2.toString()); 
           Object [] msgParms2 = { "'"+sernumber+"'"};
           outProps.put("message", mw.format("VSXDataCollection.verifyYesExc",msgParms2));
           outProps.put( "severity", "3");
           outProps = buildErrorPanel(e2, ctx, outProps);
           mw.traceExit("VSXDataCollection.VSXDVerifyServerList", "DBException thrown in verifyYes");
           return outProps;
       }
          } // End of case where verify is selected.
         } // End of passed checks for user id and passwd 

                  // Insert a comment in the servList to greatly aid readability
         servList.append("\n\n<!--- Insert server row: "+Integer.toString(v)+
                         " ---> \n\n"); 
         if (counter.intValue()==0)
         {
         servList.append("<tr valign=\"top\" bgcolor=\"#FFFFFF\"> "+"\n");
            counter=new Integer(1);
         }
         else
         {
         servList.append("<tr valign=\"top\" bgcolor=\"#CCCCCC\"> "+"\n");
            counter=new Integer(0);
          }
 
                 // Write a row of information to the local version of the 
         // servercell array.
         servcell[0]="Y"; // Select this server
         servcell[1]=vsmIdx;
         servcell[2]=sernumber;
         servcell[3]=nickname;
         servcell[4]=cluster;
         servcell[5]=ipaddr;
         servcell[6]="";
         servcell[7]="";
         servcell[8]=userid;     
         servcell[9]=password;  
         servcell[10]=verify;  
         servcell[11]=Integer.toString(v);  
         servcell[12]="";
         servList.append(buildRow(servcell));

         // Rewrite a row of information in the submit datasets
         nextNum = Integer.toString(v);
         // Now add elements to the outProps for the selected 
                 // list.
         outProps.put("vsmidx"+nextNum, vsmIdx);
         outProps.put("server"+nextNum, sernumber);
         outProps.put("nickname"+nextNum, nickname);
         outProps.put("cluster"+nextNum, cluster);
         outProps.put("ipaddr"+nextNum, ipaddr);
         outProps.put("userid"+nextNum, userid);
         outProps.put("password"+nextNum, password);
         outProps.put("verify"+nextNum, verify);

               } // Processing loop for the N selected servers
         } // End of Try block

         // Catch an error from the call to initialize the databaase
         // connection object.
         catch (DBException e)
         {
            mw.traceException(e);
            // Issue a message and return the error panel.
            outProps.put("html.errmsg", e.toString()); 
            outProps.put("message", mw.format("VSXDataCollection.dbConnEx"));
            outProps.put( "severity", "3");
            outProps = buildErrorPanel(e, ctx, outProps);
            mw.traceExit("VSXDataCollection.VSXDVerifyServerList", "DBException for APIFactory.getDatabase(true)");
            return outProps;
         }
         finally
         {
            if (vsdb != null)
            {
               vsdb.dbDrop();
               vsdb = null;
            }
         }

         if (errorFl != 0) // There error flag was set
         {
       outProps.put("number1", oneCount);
       outProps.put("number2", Integer.toString(numSelected));
       outProps.put("number3", Integer.toString(numSelected));
       outProps.put("text1", serverListText1);
       outProps.put("text2", serverListText2);
       outProps.put("title1", tableTitle1);
       outProps.put("title2", tableTitle2);
       outProps.put("title3", tableTitle3);
       outProps.put("subh1", subhead1);
       outProps.put("subh2", subhead2);
       outProps.put("subh3", subhead3);
       outProps.put("subh4", subheadVsxDailyDc);
       outProps.put("subh41", subhead41);
       
       if  (reqtype.equals("VSSXPDataCollect"))
         outProps.put("subh42", subhead43);
             else
         outProps.put("subh42", subhead42);
       outProps.put("subh5", subheadVssxpDc);
       outProps.put("subh51", subhead51);
       outProps.put("subh52", subhead52);
       outProps.put("subh6", subheadVsxacDc);
       outProps.put("subh61", subhead61);
       outProps.put("subh62", subhead62);
       outProps.put("reqfield", reqField);
       outProps.put("nextbut", nextBut);
       outProps.put("cancelbut", cancelBut);
       outProps.put("clearbut", clearBut);
       outProps.put("cleartype", "button");
       outProps.put("onClickClear", "onClick=\"ClearButton()\"");
       outProps.put("exp1", exp1);
       outProps.put("exp2", exp2);
       outProps.put("exp3", exp3);
       outProps.put("exp4", exp4);
       outProps.put("exp5", exp5);
       outProps.put("exp6", exp6);
       outProps.put("exp7", exp7);
       outProps.put("submitButton1", "hidden");
       outProps.put("submitButton2", "hidden");
       
       // Set the value for the defaultSelect display value.
       if (numServers == numSelected)
        outProps.put("defaultSelect", "Yes");
       else
        outProps.put("defaultSelect", "No");
       outProps.put("numservers", Integer.toString(numServers));
       outProps.put("numselected", Integer.toString(numSelected));
       // Return the rows as built in this pass.
           outProps.put("servlist", servList.toString());
       outProps.put("panel", rqstProps.getProperty("panel","NewSched"));
       outProps.put("subject", rqstProps.getProperty("subject",""));
       outProps.put("reqtype", rqstProps.getProperty("reqtype",""));
       outProps.put("backpanel", rqstProps.getProperty("backpanel",""));

       // Set up the messages parameter for the messages areas based on
       // the types of conditions that were set.
       if (restrictedErrFl != 0)
       {
        Object [] msgParms4 = { " '"+restrictedNames+"'"};   
        outProps.put("message", mw.format("VSXDataCollection.restrictedChar",msgParms4));
       }
       else if (blanketErrFl != 0)
       {
        Object [] msgParms4 = { " '"+missingNames+"'"};   
        outProps.put("message", mw.format("VSXDataCollection.reqFields",msgParms4));
       }
           else if (uidPwdErrFl != 0)
       {
              if (uidPwdOKErrFl != 0)
            {
              Object [] msgParms4 = { " '"+uidPwdOKNames+"'"};   
          outProps.put("message", mw.format("VSXDataCollection.UIDPWDReader",msgParms4));
            }
          else
          {
                Object [] msgParms4 = { " '"+uidPwdNames+"'"};   
                outProps.put("message", mw.format("VSXDataCollection.UIDPWDError",msgParms4));
          }
       }
       else if (connErrFl != 0)
       {
              Object [] msgParms4 = { " '"+connNames+"'"};   
          outProps.put("message", mw.format("VSXDataCollection.notAvail",msgParms4));
       }
       else// uncategorized -- there should have been an error message above
          outProps.put("message", mw.format("VSXDataCollection.reqFields"));

       outProps.put( "severity", "3");

       String exitParms =
            "numservers" + "=" +
          outProps.getProperty("numservers", "_noNumservers_")+" "+
            "numselected" + "=" +
              outProps.getProperty("numselected", "_noNumselected_");   
       outProps = getResultHTMLProperties("VSXDServerList.jsp", outProps, ctx);
       mw.traceExit("VSXDataCollection.VSXDVerifyServerList", exitParms);
       return outProps;
    }  // Error handler case to return with error panel.
         
       outProps.put( "severity", "0");
       outProps.put("message", readyMsg);
         
       // Set the value for the defaultSelect display value.
       if (numServers == numSelected)
        outProps.put("defaultSelect", "Yes");
       else
        outProps.put("defaultSelect", "No");
       outProps.put("numservers", Integer.toString(numServers));
       outProps.put("numselected", Integer.toString(numSelected));
       outProps.put("servlist", servList.toString());

       // Now that we've completed processing the new list of servers, 
       // these elements of the input panel did not change, so must be
       // added to the outProps:
       // reqtype, backpanel are placed as hidden fields in the HTML
       outProps.put( "nextStepValue","Next");
       outProps.put( "submitButton1","submit");
       outProps.put( "submitButton2","hidden");
       outProps.put("reqtype", rqstProps.getProperty("reqtype",""));
       outProps.put("backpanel", rqstProps.getProperty("backpanel",""));
       outProps.put("subject", rqstProps.getProperty("subject",""));

       String exitParms =
         "numservers" + "=" +
           outProps.getProperty("numservers", "_noNumservers_")+" "+
         "numselected" + "=" +
           outProps.getProperty("numselected", "_noNumselected_");

       mw.traceExit("VSXDataCollection.VSXDVerifyServerList", exitParms);

       return outProps;
    } // End of VSXDVerifyServerList method body



/**************************************************************************
 *                                                                         
 * <b>VSXDViewServers</b> returns the servers of a scheduled task as a
 * properties object (server, nickname, userid and ipaddr for each row,
 * plus numselected), which will be used directly in the input panels.
 */

    public Properties VSXDViewServers(Properties rqstProps, Context ctx)
    {
        Object[] msgParms = {
          rqstProps.getProperty("task", "_noTask_"),
          rqstProps.getProperty("creator", "_noCreator_"),
          rqstProps.getProperty("type", "_noType_") };

        mw.traceEntry("VSXDataCollection.VSXDViewServers", msgParms);
        String taskid = rqstProps.getProperty("task","").trim();
        String creator = rqstProps.getProperty("creator","").trim();
        String type = rqstProps.getProperty("type","").trim();
      Properties outProps = new Properties();

      String sernumber="";
      String userid="";
      String ipaddr="";
      String nickname="";

          // Text string replacements for common strings
          String noValueStr = rb.getString("VSXDataCollection.NoValue");
           String invValueStr = rb.getString("VSXDataCollection.InvValue");

            // Declare the Vectors for use with multiple database queries
            Vector schts = new Vector();
            Vector vmpdxRows = new Vector();
            Vector vcluaRows = new Vector();
      try
      {
      // Initialize access to the database.
      if (vsdb == null)
      {
      vsdb = APIFactory.getDatabase(true);
      }
                // Retrieve all of the records for this taskid, creator, type
                // from the VSCHT table.
          schts = vsdb.dbQuery(vschtTable, vschtQueryColumnList, 
               "WHERE  I_SCHD_TASK = '"+escapeQuotes(taskid)+"'"+
               " AND   I_USER      = '"+escapeQuotes(creator)+"'"+
               " AND   C_SCHD_TASK_TYPE = '"+escapeQuotes(type)+"'"+
               " ORDER BY I_VSM_IDX");

          if  ((schts == null ) ||  (schts.size()== 0))
          {
              // no rows of data in the VSCHT table for this task declaration
              // Update properties and return
            outProps.put("numselected", "0");
               String exitParms =
            "numselected" + "=" +
              outProps.getProperty("numselected", "_noNumselected_");
               mw.traceExit("VSXDataCollection.VSXDViewServers", exitParms);
               return outProps;
          }

          // There is at least one row from schts.  For each row we
              // report the serial number and nickname from the VMPDX table and
              // the IP addr and userid from the VCLUA table.
          for (int u=0; u< schts.size(); u++)
          {
              Vector schtr = (Vector) schts.elementAt(u);
          String vp;
           if ( (Integer) schtr.elementAt(3) != null &&
                (Integer) schtr.elementAt(4) != null) 
                {
                  vmpdxRows = vsdb.dbQuery(vmpdxTable, vmpdxQueryColumnList2, 
                                  "WHERE I_VSM_IDX = "+((Integer) schtr.elementAt(3)));
                  if  ((vmpdxRows != null ) && (vmpdxRows.size()!= 0))
                {
                  Vector vmpdxr = (Vector) vmpdxRows.elementAt(0);

                  // Extract the sno column and nickname value 
                        if ( (String) vmpdxr.elementAt(0) == null)
                      vp = noValueStr;
                        else
                      vp = vmpdxr.elementAt(0).toString().trim();
                        sernumber = vp;
                        if ( (String) vmpdxr.elementAt(1) == null)
                      vp = noValueStr;
                        else
                      vp = vmpdxr.elementAt(1).toString().trim();
                        nickname = vp;

                  // Extract the UserID entry and IP addr value
                        vcluaRows = vsdb.dbQuery(vcluaTable, vcluaQueryColumnList2,
                                      "WHERE I_VSM_IDX = "+((Integer) schtr.elementAt(3)) +" AND "+
                    " I_CLU_NO  = "+((Integer) schtr.elementAt(4))+
                    " ORDER BY I_CLU_NO, I_TASK_SEQ_FIRST desc");
                       if  ((vcluaRows == null ) || (vcluaRows.size()== 0))
                           {
                       ipaddr = userid = invValueStr;
               Object [] msgParms2 = { "'"+schtr.elementAt(3).toString().trim()+"'",  
                       "'"+schtr.elementAt(4).toString().trim()+"'"};   
               mw.trace("VSXDataCollection.vcluaInvRow", msgParms2);
             }
                       else
                       {
                         Vector vclur = (Vector) vcluaRows.elementAt(0);
                         // Extract the userid and ipaddr values to use in components
                         // of the resulting panel
                         if ( (String) vclur.elementAt(0) == null)
                       vp = noValueStr;
                         else
                       vp = vclur.elementAt(0).toString().trim();
                         ipaddr = vp;
                         if ( (String) vclur.elementAt(1) == null)
                       vp = noValueStr;
                         else
                       vp = vclur.elementAt(1).toString().trim();
                         userid = vp;
             }
           }
         else
                {
                   // The VMPDX table has no row for this vsmidx
                   sernumber = nickname = userid = ipaddr = invValueStr;
               Object [] msgParms2 = { "'"+schtr.elementAt(3).toString()+"'"};   
               mw.trace("VSXDataCollection.vmpdxInvIdx", msgParms2);
                }
          }
        else
        {
           // For the taskid, creator, type crosspoint of the schd table,
              // there is a bad vsmidx value in a row
              sernumber = nickname = userid = ipaddr = invValueStr;
              Object [] msgParms2 = { "'"+taskid+"'",  
                                    "'"+Integer.toString(u)+"'"};   
              mw.trace("VSXDataCollection.vschtInvRow", msgParms2);
        }
        
            outProps.put( "server"+Integer.toString(u+1), sernumber);
            outProps.put( "nickname"+Integer.toString(u+1), nickname);
            outProps.put( "userid"+Integer.toString(u+1), userid);
            outProps.put( "ipaddr"+Integer.toString(u+1), ipaddr);
          } // loop for dbrows
        outProps.put(  "numselected",Integer.toString(schts.size()));  
        
             String exitParms =
          "numselected" + "=" +
            outProps.getProperty("numselected", "_noNumselected_");
           mw.traceExit("VSXDataCollection.VSXDViewServers", exitParms);
      }
      catch (DBException e)
      {
          mw.traceException(e);
          outProps.put("numselected", "0");
          String exitParms =
        "numselected" + "=" +
          outProps.getProperty("numselected", "_noNumselected_");
          mw.traceExit("VSXDataCollection.VSXDViewServers", exitParms);
      }
      finally
      {
          if (vsdb != null)
          {
            vsdb.dbDrop();
            vsdb = null;
          }
      }
      return outProps;
    } // End of VSXDViewServers method


/**************************************************************************
 *                                                                         
 * <b>selectedServers</b> returns a Vector of server numbers as strings.
 * When no server or every server was checked, all server numbers are returned.
 */

   private Vector selectedServers(Properties rqstProps)
    {
        Object[] msgParms = {
          "numservers" + "=" +
            rqstProps.getProperty("numservers", "_noNumservers_") };

        mw.traceEntry("VSXDataCollection.selectedServers", msgParms);

        Vector outVector = new Vector();
        String selected = "";
        String sev="";
        // Process these selected entries
        int numServers;
        boolean zeroSelected = true;
        boolean allSelected = true;
        int x = 0;


         numServers = Integer.parseInt(rqstProps.getProperty("numservers","0"));
     for (x=1; x<=numServers; x++)
     {
         selected = rqstProps.getProperty("server"+Integer.toString(x),"");
        if (selected.length()==0)
                    allSelected = false;
          else
                    zeroSelected = false;
   }
         // Determine whether all of the servers were checked.

  if (allSelected==true || zeroSelected==true)
      {
            for (x=1; x<=numServers; x++)
       {
        // Make an inclusive set
        outVector.addElement(Integer.toString(x));
        }
    } // Need to make an inclusive set and return the same vector
    else
     {
          for (x=1; x<=numServers; x++)
     {
        // Set the fields if this row was selected
         if ((rqstProps.getProperty("server"+Integer.toString(x),"")).length()!=0)
         {
            outVector.addElement(Integer.toString(x));
        }
     } // End of for loop over the number of servers.
    }
 String traceParms = "numSelectedServers="+
     Integer.toString(outVector.size());             
 mw.traceExit("VSXDataCollection.selectedServers", traceParms);   
 return outVector;
   }

/**************************************************************************
 *                                                                         
 * <b>validUserPswd</b> sends a request to the server's reader (or, for
 * VSSXPDataCollect, configurer) CGI using basic authentication with the
 * given user ID and password, and returns the HTTP response code.
 * 997 is returned when the connection is refused, 998 when there is no
 * route to the host and 999 for any other error.
 */
   
   private int validUserPswd(String ipaddr, String userid, String password, 
                 String reqType)
    { 
        // The password is not written to the trace.
        Object[] msgParms = {ipaddr, userid, "********"};

        mw.traceEntry("VSXDataCollection.validUserPswd", msgParms);

        HttpURLConnection uc=null; 
        OutputStream os = null; 
        OutputStream bos = null; 
        ObjectOutputStream bouts = null; 
        OutputStreamWriter outsw = null;
    
        // Define port number and request identifier
      int port=PORT_NUM;

        // Define the string for invoking the reader, or the configurer.
      String dcRequestorCGI = CGI_READER;
      if (reqType.equals("VSSXPDataCollect"))
           dcRequestorCGI = CGI_CONFIGURER;
      
        try
       {
        // Create and open a URL connection to the reader or configurer
        URL u = new URL(PROTOCOL, ipaddr, port, dcRequestorCGI);
        uc = (HttpURLConnection) u.openConnection();
        uc.setDoOutput(true);

        // Create a basic authentication token, encoding the user ID and password
        String authStr = userid + ":" + password;
        String encodedAuthStr = Base64.getEncoder().encodeToString(authStr.getBytes());

        // Set request property with a basic Authorization and the newly built authString
            uc.setRequestProperty("Authorization", "Basic " + encodedAuthStr);
 
        // Instantiate a VSX Data Collection request object
            rsRequest dcRequest = new rsRequest(REQUEST_ID, userid, SECURITY_TOKEN);
            
            // Assign SessionID and TransID values for the request
            int SessionID = SESSION_ID;
            int TransID = CURR_TRANSACTION;

        // Assign the SessionID and TransID values for the session
            dcRequest.setSessionID(SessionID);
            dcRequest.setTransID(CURR_TRANSACTION);

            os = uc.getOutputStream();
           
            // The request is written as printable hex through the writer.
            outsw = new OutputStreamWriter(os);
            bos = new rsOutputStreamPrintableHex(outsw);
            
            // Create an object output stream for the VSX Data Collection request
            bouts = new ObjectOutputStream(bos);

            // Write the header values: SessionID, TransID and browser type
            bouts.writeInt(SessionID);
            bouts.writeInt(CURR_TRANSACTION);
            bouts.writeInt(BRWSR_TYPE);
            bouts.writeObject(dcRequest); 

            bouts.flush();
            ((rsOutputStreamPrintableHex) bos).flush();

            // Write a new line character onto the end of the request
            outsw.write( "\n");
            outsw.flush();

            // Close out the output stream on this cgi.
            os.close();

            // Read the status line, then the response code.
            uc.getHeaderField(0);
            int responseCode = uc.getResponseCode();
            if (responseCode == 200)
            {
              mw.traceExit("VSXDataCollection.validUserPswd", "return HTTP_OK");
              return responseCode;
            }
            if (responseCode == 401)
            {
              mw.traceExit("VSXDataCollection.validUserPswd", "return HTTP_UNAUTHORIZED");
              return responseCode;
            }
            mw.traceExit("VSXDataCollection.validUserPswd", "return"+responseCode);
            return responseCode;
          }
        catch (ConnectException e)
        {
            mw.traceException(e);
            mw.traceExit("VSXDataCollection.validUserPswd", "return 997");
            return 997;
        }
        catch (NoRouteToHostException e)
        {
            mw.traceException(e);
            mw.traceExit("VSXDataCollection.validUserPswd", "return 998");
            return 998;
        }
        catch (Exception e)
        {
            // Catch for other exception types
            mw.traceException(e);
            mw.traceExit("VSXDataCollection.validUserPswd", "return 999");
            return 999;
        }
        finally
        {
            // Release the streams and the connection on every path.
            if (uc != null)
                uc.disconnect();
        }
   } // End of validUserPswd method body
    
/**************************************************************************
 *                                                                         
 * <b>buildRow</b> creates a single row of the VSX Schedule Data Collection panel based on the passed server data. 
 */

    private String buildRow(String[] servercell)
   {
   // The password is not written to the trace.
   Object[] msgParms = {servercell[0],
      servercell[1], servercell[2], servercell[3], servercell[4], servercell[5], servercell[6],
      servercell[7], servercell[8], "********", servercell[10],servercell[11],servercell[12]};
   mw.traceEntry("VSXDataCollection.buildRow", msgParms);
   StringBuffer rowPiece = new StringBuffer();
   String checkMarkChecked = "CHECKED";
   String verifyNoMark = "CHECKED";
   String verifyCheckMark = "";
   String checkMarkChecked2 = "CHECKED";
   String checkMarkChecked3 = "";

         // Load the needed text for the panel
         String verYesStr = rb_dc.getString("DataCollection.Yes");
         String verNoStr= rb_dc.getString("DataCollection.No");  

                String sortfield=servercell[0];
         String vsmidx = htmlEncode(servercell[1]);
         String sernumber = htmlEncode(servercell[2]);
         String nickname = htmlEncode(servercell[3]);
         String cluster1 = htmlEncode(servercell[4]);
        String ipaddr1 = htmlEncode(servercell[5]);
             String cluster2 = htmlEncode(servercell[6]);
         String ipaddr2 = htmlEncode(servercell[7]);
         String userid = servercell[8];
         String password = htmlEncode(servercell[9]);
         String verify = servercell[10];
         String nextnumber = servercell[11];
         String resort = servercell[12];

         if (sortfield.equals("Y")|| sortfield.equals("N"))
         {
            if (sortfield.equals("Y"))
             {
             checkMarkChecked = "CHECKED";
             }
             else
             {
            checkMarkChecked = "";
             }
         
         // A resort value of "Y" preselects the second cluster's address
         // instead of the first.
         if (resort.equals("Y"))
         {
             checkMarkChecked2 = "";
             checkMarkChecked3 = "CHECKED";
         }
     // Add the select checkbox for this server to the rowpiece.
         rowPiece.append("  <td align=\"center\">"+
      "<input type=\"checkbox\" "+
      "name=\"server"+nextnumber+"\" "+
      "value=\"ON\" "+
      checkMarkChecked+
      "></td> "+"\n");
         
            // Add the row's vsmidx for identification on a later panel's build
            rowPiece.append("      "+
         "<input type=\"hidden\" "+
               "name=\"vsmidx"+nextnumber+"\" "+
         " value=\""+vsmidx+"\">\n");

      // Add the read only view of the serial number to be used as an
      // identifier, with a hidden copy for the submit.
      rowPiece.append( "  <td><input type=\"hidden\" "+
      "name=\"sernumber"+nextnumber+"\" "+
      " value=\""+sernumber+"\">"+
      "<font size=\"2\">"+
      sernumber+
      "</font></td> "+"\n");

      // The nickname field is preset to the passed nickname.
      rowPiece.append( "  <td><input type=\"text\" "+
      "size=\"15\""+
      "  maxlength=\"16\" "+
      "name=\"nickname"+nextnumber+"\" "+
      "value=\""+nickname+"\"></td> "+"\n");

      // If two cluster values are provided we can use radio buttons,
      // else just a hidden value.  The value of each field is
      // "cluster/address".
      if (ipaddr1.length()!=0 && ipaddr2.length()!=0)
      {
      rowPiece.append( "  <td><input type=\"radio\" "+
        "name=\"ipaddr"+nextnumber+"\" "+
        " value=\""+cluster1+"/"+ipaddr1+"\" "+
        checkMarkChecked2+">"+
        "<font size=\"2\">"+
        ipaddr1+
        "</font> \n"+
        "      <BR> \n"+
        "      <input type=\"radio\" "+
        "name=\"ipaddr"+nextnumber+"\" "+
        " value=\""+cluster2+"/"+ipaddr2+"\" "+
        checkMarkChecked3+">"+
        "<font size=\"2\">"+
        ipaddr2+
        "</font></td> "+"\n");
      }
      else if (ipaddr1.length()!=0)
      {
      rowPiece.append( "  <td><input type=\"hidden\" "+
        "name=\"ipaddr"+nextnumber+"\" "+
        " value=\""+cluster1+"/"+ipaddr1+"\">"+
        "<font size=\"2\">"+
        ipaddr1+
        "</font></td> "+"\n");
      }
      else // No cluster address for this server
      {
      rowPiece.append( "  <td>&nbsp;</td> "+ "\n");
      }

      //  Add fields for userid and password.
            if (userid.length()!=0)
            {
        rowPiece.append( 
        "  <td>"+
        "&nbsp;&nbsp;");
            }
            else
            {
        rowPiece.append( 
        "  <td><font color=\"#ff0000\" "+
            "size=\"2\"><strong>*</strong></font>");
            }
            rowPiece.append("\n      "+
        "<input type=\"text\" "+
        "size=\"19\" maxlength=\"64\""+
        "name=\"userid"+nextnumber+"\" "+
        "value=\""+htmlEncode(userid)+"\" "+
            "> \n");
            if (password.length()!=0)
            {
        rowPiece.append("      <BR>\n"+
            "      &nbsp;&nbsp;");
            }
            else
            {
        rowPiece.append("      <BR>\n"+
            "      <font color=\"#ff0000\" "+
            "size=\"2\"><strong>*</strong></font>");
            }
            rowPiece.append("\n      "+
        "<input type=\"password\" "+
        "size=\"19\" maxlength=\"64\""+
        "name=\"password"+nextnumber+"\" "+
        "value=\""+password+"\" "+
            "></td> "+"\n");

      // Add the Verify field with default value No
            if (verify.equals("Yes"))
            {
              verifyNoMark = "";
            verifyCheckMark = "CHECKED";
            }
            rowPiece.append( "  <td align=\"center\"> "+
      "\n      <input type=\"radio\""+
        "name=\"verify"+nextnumber+"\" "+
        "value=\"No\" "+
        verifyNoMark+
        "><font size=\"2\">"+verNoStr+"</font> "+"\n"+
        "      <BR> "+
        "\n      <input type=\"radio\""+
        "name=\"verify"+nextnumber+"\" "+
        "value=\"Yes\" "+
        verifyCheckMark+
        "><font size=\"2\">"+verYesStr+"</font></td>");
         }
         else // Nonselect case
         {
      rowPiece.append("  <td align=\"center\">"+
      "<font color=\"#ff0000\" "+
            "size=\"2\">X</font></td> "+"\n");
         if (sernumber.length()==0)
            sernumber = "&nbsp;";
            rowPiece.append( "  <td><font size=\"2\">"+
      sernumber+
      "</font></td> \n");
         if (nickname.length()==0)
            nickname = "&nbsp;";
            rowPiece.append( "  <td><font size=\"2\">"+
      nickname+
      "</font></td> \n");
          if (ipaddr1.length()==0)
            ipaddr1 = "&nbsp;";
            rowPiece.append( "  <td><font size=\"2\">"+
      ipaddr1);
            if (ipaddr2.length()!=0)
               rowPiece.append("<BR>"+ipaddr2);
            rowPiece.append(
      "</font></td> \n");

          String useridCell = (userid.length()==0) ? "&nbsp;" : htmlEncode(userid);
           rowPiece.append( "  <td><font size=\"2\">"+
               "&nbsp;&nbsp;&nbsp;");
            
            // If this is more than 20 characters, then use line breaks to
            // improve formatting capabilities
            if (userid.length()>20)
            {
              rowPiece.append(htmlEncode(userid.substring(0,20))+"<BR>&nbsp;&nbsp;&nbsp;");
          if (userid.length()>40)
            {
            rowPiece.append(htmlEncode(userid.substring(20,40))+"<BR>&nbsp;&nbsp;&nbsp;");
            if (userid.length()>60)
            {
            rowPiece.append( htmlEncode(userid.substring(40,60))+
                "<BR>&nbsp;&nbsp;&nbsp;"+
                htmlEncode(userid.substring(60,userid.length())));
            }
            else
           rowPiece.append( htmlEncode(userid.substring(40,userid.length())));
           }
          else
           rowPiece.append( htmlEncode(userid.substring(20,userid.length())));
           }
        else
             rowPiece.append(useridCell);
        rowPiece.append("</font></td> \n");
        rowPiece.append("  <td>"+
        "<font size=\"2\">"+"&nbsp;"+"</font></td> \n");
        rowPiece.append("  <td>"+
        "<font size=\"2\">"+"&nbsp;</font></td> \n");
      }

   String traceParms = "row built for sernumber '"+sernumber+
        "'.";
   mw.traceExit("VSXDataCollection.buildRow", traceParms);
      return rowPiece.toString();
   } // End of buildRow method body


/**************************************************************************
 *                                                                         
 * <b>VSXDUpdateServerTable</b> replaces the VSCHT rows of the task with the
 * selected servers of the current page, and updates the nickname, user ID
 * and password of each server.  Returns the uncommitted Database object,
 * or null when a database error occurs.
 */

  public Database VSXDUpdateServerTable(Properties rqstProps, Context ctx)
  {
  Object[] msgParms = {rqstProps.getProperty("task","_noTask_"),
           rqstProps.getProperty("creator","_noCreator_"),
           rqstProps.getProperty("type","_noType_")};
  mw.traceEntry("VSXDataCollection.VSXDUpdateServerTable", msgParms);
  String taskid = rqstProps.getProperty("task","").trim();
  String creator = rqstProps.getProperty("creator","").trim();
  String type = rqstProps.getProperty("type","").trim();
  
        // Use local storage and temp variables
      String vsmidx = "";
      String cluster = "";
      String verify = "";
      String nickname = "";
    String userid = "";
      String password = "";
  Database dbObj = null;
 
 
  // Declare a Vector to set the values for use with the vschtTable.
  // The parameters used in building the vector are known in advance to be
  // of the correct data types.
  Vector sValues = new Vector(3);

  int numSelected = Integer.parseInt(rqstProps.getProperty("numselected","0"));
  try
  {
      // Access the database.
        dbObj = APIFactory.getDatabase(false);

      // First delete the old entries.
      dbObj.dbDelete(vschtTable, "WHERE  I_SCHD_TASK = '"+escapeQuotes(taskid)+"'"+
                 " AND   I_USER      = '"+escapeQuotes(creator)+"'"+
                                 " AND   C_SCHD_TASK_TYPE = '"+escapeQuotes(type)+"'"); 
      
        for (int x=1; x<=numSelected; x++)
      {
      vsmidx = rqstProps.getProperty("vsmidx"+Integer.toString(x),""); 
      cluster = rqstProps.getProperty("cluster"+Integer.toString(x),""); 
      nickname = rqstProps.getProperty("nickname"+Integer.toString(x),""); 
      userid = rqstProps.getProperty("userid"+Integer.toString(x),""); 
      password = rqstProps.getProperty("password"+Integer.toString(x),""); 
      if (updateDB(dbObj, vsmidx, nickname, userid, password))
      {
          sValues.addElement(taskid);
          sValues.addElement(creator);
          sValues.addElement(type);
          sValues.addElement(Integer.valueOf(vsmidx));
          sValues.addElement(Integer.valueOf(cluster));
            
          dbObj.dbInsert(VSCHTTABLE, vschtInsertColumnList, sValues);
    
          // Reset the values in the vector for use in the next insert
          sValues.removeAllElements();
        } 
        }
  }
  catch (DBException e)
  {
        mw.traceException(e);
            // The calling point should deal with the null return value
      if (dbObj != null)
    {
            try
            {
      dbObj.dbCommit(false);
      }
      catch (DBException e2)
      {
              // Do nothing if commit throws an exception.
      mw.traceException(e2);
            }
      dbObj.dbDrop();
      dbObj = null;
      }
      mw.traceExit("VSXDataCollection.VSXDUpdateServerTable", "return null");
      return null;
  }
  mw.traceExit("VSXDataCollection.VSXDUpdateServerTable", "return dbObj");
  return dbObj;
 }


/***************************************************************************
 * <b>VSXDDeleteServers</b> deletes the VSCHT rows of the task, creator and type.
 * Returns the uncommitted Database object, or null when a database error occurs.
 */

  public Database VSXDDeleteServers(Properties rqstProps, Context ctx)
  {
  Object[] msgParms = {rqstProps.getProperty("task","_noTask_"),
           rqstProps.getProperty("creator","_noCreator_"),
           rqstProps.getProperty("type","_noType_")};
  mw.traceEntry("VSXDataCollection.VSXDDeleteServers", msgParms);

    // Use local storage and temp variables
      String taskid = rqstProps.getProperty("task","").trim();
      String creator = rqstProps.getProperty("creator","").trim();
      String type = rqstProps.getProperty("type","").trim();
  Database dbObj = null;
 
  try
  {
      // Access the database.
        dbObj = APIFactory.getDatabase(false);

      // Delete the old entries.
      dbObj.dbDelete(vschtTable, "WHERE  I_SCHD_TASK = '"+escapeQuotes(taskid)+"'"+
                 " AND   I_USER      = '"+escapeQuotes(creator)+"'"+
                                 " AND   C_SCHD_TASK_TYPE = '"+escapeQuotes(type)+"'"); 
      
  }
  catch (DBException e)
  {
        mw.traceException(e);
              // The calling point should deal with the null return value
      if (dbObj != null)
    {
      try
        {
      dbObj.dbCommit(false);
      }
      catch (DBException e2)
      {
                       // Do nothing if commit throws an exception.
                       mw.traceException(e2);
      }
      dbObj.dbDrop();
      dbObj = null;
      }
      mw.traceExit("VSXDataCollection.VSXDDeleteServers", "return null");
      return null;
    }
    mw.traceExit("VSXDataCollection.VSXDDeleteServers", "return dbObj");
    return dbObj;
 }

/***************************************************************************
 *                                                                         
 * <b>VSXDDBCommit</b> executes the commit for the accumulated DB calls.  Once executed this method releases the Database API.  
 */

    public boolean VSXDDBCommit(Database dbObj, boolean commit, 
            Context ctx)
 {
  Boolean tf = new Boolean(commit);
  Object[] msgParms = { "commit="+tf.toString()};
  mw.traceEntry("VSXDataCollection.VSXDDBCommit", msgParms);
    boolean outFlag;
    try
    {
              if (commit)
                dbObj.dbCommit(true);
              else
                dbObj.dbCommit(false);
              mw.traceExit("VSXDataCollection.VSXDDBCommit", "return true");
              outFlag=true;
    }
    catch (DBException e)
    {
          mw.traceException(e);
          mw.traceExit("VSXDataCollection.VSXDDBCommit", "return false");
          outFlag=false;
    }
    finally
    {
      if (dbObj != null)
    {
      dbObj.dbDrop();
      dbObj = null;
          }
    }  // Commit and then drop of the database
    return outFlag;
 }


/***************************************************************************
 *                                                                         
 * <b>buildEditList</b> reads the VSCHT rows of a task and returns a
 * Properties object that maps each vsmidx to its row position, and
 * "cluster" plus the row position to the cluster number.
 */

  public Properties buildEditList(String taskid, String creator, String type)
  throws DBException 
  {
             Object[] msgParms = { "taskId="+taskid,
                         "taskCreator="+creator,
                         "taskType="+type
      };
            mw.traceEntry("VSXDataCollection.buildEditList",msgParms);
            Properties dbProps = new Properties();
            Vector vschtRows= new Vector();
 
            // Don't proceed if the vscht key fields are not valid
  if (taskid.trim().equals("") ||
            creator.trim().equals("") ||
            type.trim().equals(""))
  {
               mw.traceExit("VSXDataCollection.buildEditList", "return empty Properties");
               return dbProps;
            }

            // Get the values of the vsmidx set for the key triplet of the
            // VSCHT table
            vschtRows = vsdb.dbQuery(vschtTable, vschtQueryColumnList, 
                        "WHERE  I_SCHD_TASK = '"+escapeQuotes(taskid.trim())+"'"+
                        " AND   I_USER      = '"+escapeQuotes(creator.trim())+"'"+
                        " AND   C_SCHD_TASK_TYPE = '"+escapeQuotes(type.trim())+"'"+
                        " ORDER BY I_VSM_IDX");
            // There can be no entries, a set of entries or invalid entries.
            if  ((vschtRows == null ) || vschtRows.size()==0)
            { 
               // There were no rows in VSCHT for the key triplet value.
               mw.traceExit("VSXDataCollection.buildEditList", "return empty Properties");
               return dbProps;
        }
        else // Found the set of rows with VSCHT and key triplet values
        { 
          for (int y=0; y<vschtRows.size(); y++)
          {
                   Vector vschtr = (Vector) vschtRows.elementAt(y);
          // Check that the vsmidx and cluster keys of this
             // row are valid.
       
        if( ((Integer) vschtr.elementAt(3)) != null &&
                     ((Integer) vschtr.elementAt(4)) != null)
                {  
           // Map the vsmidx to the row position and store the cluster number.
           dbProps.put(vschtr.elementAt(3).toString().trim(),Integer.toString(y+1)); 
      dbProps.put("cluster"+Integer.toString(y+1),vschtr.elementAt(4).toString().trim());
           
                 }  // For extraction of cluster from vschtr
                 else
                 { 
                  // For the taskid, creator, type crosspoint of the vscht table,
                        // there is a bad vsmidx value in a row
                        Object [] msgParms2 = { "'"+taskid+"'",  
                  "'"+Integer.toString(y)+"'"};   
                        mw.trace("VSXDataCollection.vschtInvRow", msgParms2);
               }
           }  // Loop over the rows of the vscht table.
        }
   mw.traceExit("VSXDataCollection.buildEditList", dbProps.toString());
   return dbProps;  
 }

/**************************************************************************
 * <b>verifyYes</b> gets the password value using the vsmidx, and
 * then calls the validUserPswd to actually do the verification. 
 */

       private int verifyYes(String vsmidx, String userid, 
   String password,  
   String ipaddr,
           String reqType) 
   throws DBException
    {
      // The password is not written to the trace.
      Object[] msgParms = {vsmidx, userid, "********", ipaddr};
      mw.traceEntry("VSXDataCollection.verifyYes", msgParms);

      Vector vclus = new Vector();
      Vector bestvec = new Vector();
      String dbUID = "";
      String dbPW = "";
      int rc=0;
         
      if (secure==null)
         secure=(EncryptionAPI) APIFactory.getAPI("EncryptionAPI");  
      
      // Access the VCLUA table using the vsmidx as the key.
      vclus = vsdb.dbQuery(vcluaTable, vcluaQueryColumnList, 
                "WHERE I_VSM_IDX = "+(Integer.valueOf(vsmidx))+
                    " ORDER BY I_CLU_NO, I_TASK_SEQ_FIRST desc");
   
      if  ( (vclus != null ) && (vclus.size()!=0) )
      {
          // Only the first row is used.
          Vector vclur = (Vector) vclus.firstElement();

          if ( (String) vclur.elementAt(8) == null)
          dbPW = "";
        else
          dbPW = ( (String) vclur.elementAt(8) ).toString().trim();

    // A password equal to the stored one is still encrypted, so decrypt it.
    if (password.equals(dbPW))
        {
      try
        {
          password=secure.decrypt(secure.base64Decode(password));
      }
      catch (EncryptionException e)
      {
            mw.traceException(e);
                  mw.traceExit("VSXDataCollection.verifyYes", "return false");
            return 995;
            }
    }  // Else the password was not encrypted before it was tested.
      rc=validUserPswd(ipaddr,userid,password,reqType);
      String exitParms = "return "+rc;
      mw.traceExit("VSXDataCollection.verifyYes", exitParms);
      return rc;
   }
      else
   {
      // Unusual case where there were no rows fetched from VCLUA.
      // Return an http status code of failure.
          mw.traceExit("VSXDataCollection.verifyYes", "return 996");
           return 996;
   }
 }  // Generation of the most current info for a VSMIDX

/**************************************************************************
 *                                                                         
 * <b>updateDB</b> updates the nickname in VMPDX and the user ID and
 * password in VCLUA for this vsmidx when they differ from the stored ones.
 *
 * Returns false when VMPDX or VCLUA has no rows for the vsmidx, else true.
 */

       private boolean updateDB(Database dbObj, 
                        String vsmidx, String nickname, String userid, String password)
       throws DBException
   {
      // The password is not written to the trace.
      Object[] msgParms = {dbObj, vsmidx, nickname, userid, "********" };
      mw.traceEntry("VSXDataCollection.updateDB", msgParms);

      Vector vmpdxRows = new Vector(); 
      Vector cluRows = new Vector();     
      Vector vcluaValues = new Vector(2);
      Vector vcluaKeys = new Vector(2);
      Vector vnickValues = new Vector(1);
      Vector vnickKeys = new Vector(1);
      String dbNick= "";
      String dbUID= "";
      String dbPW = "";
      String encPW = "";
      if (secure==null)
         secure=(EncryptionAPI) APIFactory.getAPI("EncryptionAPI");  
      
      vmpdxRows = dbObj.dbQuery(vmpdxTable, vmpdxQueryColumnList, 
                    "WHERE I_VSM_IDX = "+(Integer.valueOf(vsmidx)));
         
      if  (vmpdxRows!=null && vmpdxRows.size()!=0)
      {
              // Only the first row is used since the vsmidx is the primary key.
              // Get the nickname from the vector element.
              Vector vmpdxr = (Vector) vmpdxRows.firstElement();

          if ( (String) vmpdxr.elementAt(4) == null)
              dbNick = ""; 
          else
                  dbNick = ( (String) vmpdxr.elementAt(4) ).toString().trim(); 
        if  (!nickname.equals(dbNick))
        {
                  // Only update the VMPDX table if the nickname changed.
                  vnickValues.addElement(nickname);
                  vnickKeys.addElement((Integer) vmpdxr.elementAt(0));
                  dbObj.dbUpdate(
                                "VMPDX",
                    vmpdxUpdateColumnList,
                vnickValues,
                vmpdxUpdateKeyList,
                null,
                vnickKeys);
      }
          // Now access the VCLUA values and update the vcluaRows as needed
          cluRows = dbObj.dbQuery(vcluaTable, vcluaQueryColumnList, 
               "WHERE I_VSM_IDX = "+((Integer) vmpdxr.elementAt(0))+
                           " ORDER BY I_CLU_NO, I_TASK_SEQ_FIRST desc");
     
          if  ( (cluRows != null ) && (cluRows.size()!=0) )
          {
              Vector vclur = (Vector) cluRows.firstElement();
                  if ( (String) vclur.elementAt(7) == null)
                dbUID = "";
                  else
                dbUID = ( (String) vclur.elementAt(7) ).toString().trim();
          if  ( (String) vclur.elementAt(8) == null)
                dbPW = "";
                  else
                dbPW = ( (String) vclur.elementAt(8) ).toString().trim();

                  // The password has to be encrypted before the update.
                  if (password.equals(dbPW) && userid.equals(dbUID))
                {
                // Nothing to do -- there is no new userid or password
                        mw.traceExit("VSXDataCollection.updateDB", "return true");
                    return true;
                }
              else if (password.equals(dbPW))
          {
            encPW = dbPW;
          }
                  else
          {
             encPW = secure.base64Encode(secure.encrypt(password));
          }
                  // Write the values to every cluster row of the server.
              // There are two update Vectors, vcluaValues and vcluaKeys
              // because there are two keylist elements.
              vcluaValues.addElement(userid);
              vcluaValues.addElement(encPW);
              vcluaKeys.addElement((Integer) vmpdxr.elementAt(0));
              for (int a=0; a<cluRows.size(); a++)
                {
            vcluaKeys.addElement((Integer) ((Vector) cluRows.elementAt(a)).elementAt(2));
            dbObj.dbUpdate(
                           "VCLUA",
                           vcluaUpdateColumnList,
                           vcluaValues,
                           vcluaUpdateKeyList,
                           null,
                           vcluaKeys);
                    // Reset the vcluaKeys vector so that only the vsmidx value is there.
                    vcluaKeys.removeElementAt(1);
                }
              // Normal successful exit for the method.
              mw.traceExit("VSXDataCollection.updateDB", "return true");
              return true;
               } // Updating VCLUA rows 
          else
          {
                // The VCLUA table has no rows for the server.
                mw.traceExit("VSXDataCollection.updateDB", "return false");
            return false;
        }
          } // Updating VMPDX at least
      else
      {
          // Table VMPDX did not have any content for this item.  It is not
          // possible to update anything.
              mw.traceExit("VSXDataCollection.updateDB", "return false");
          return false;
      }
 
   }

  /**************************************************************************
   *                                                                         
   * <b>buildErrorPanel</b> builds an error panel to display when a java exception causes the operation to fail.
   * The caller may specify the message and severity in the passed properties.
   */

   public Properties buildErrorPanel (
         Exception e,
                     Context ctx,
       Properties outerProps)
   {
      mw.traceEntry("VSXDataCollection.buildErrorPanel");
          String errMsg = rb.getString ("VSXDataCollection.JavaExc");

          // Prepare the stack trace output as a simple string for
          // later incorporation on a jsp page.
              Properties props = new Properties();

          try
          {
          ByteArrayOutputStream buffer = new ByteArrayOutputStream();
          PrintWriter pw = new PrintWriter( buffer );
          e.printStackTrace( pw );
          pw.flush();
          buffer.close();
          props.put("html.errmsg", e.toString()+"\n"+new String(buffer.toByteArray()));
      }
      catch (IOException e2)
      {
            mw.traceException(e2);
        props.put("html.errmsg", e.toString()); 
      }
   
          // Determine what the message should be
              errMsg = outerProps.getProperty("message",errMsg);

          // Determine what the value of severity is
              String sev = outerProps.getProperty("severity","3");

          // Complete building the error panel.
              props.put("message", errMsg);
              props.put("severity", sev);
              props = getResultHTMLProperties("ErrorPanel.template",props, ctx);
   
      mw.traceExit("VSXDataCollection.buildErrorPanel");
      return props;
   }


} // End of VSXDataCollection class
