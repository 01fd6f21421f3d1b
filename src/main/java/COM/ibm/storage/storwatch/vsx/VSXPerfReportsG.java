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
import java.sql.Date;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 *  VSXPerfReportsG
 *
 *  Build the PM Performance Reports panels
 */
public class VSXPerfReportsG
{
    
    Locale installedLoc;
    Locale buiLocale;
    MessageWriter buiMW;
    MessageWriter mm;
    MessageWriter tr;
    Database vsdb;

    HeraldAPI setmsg = (HeraldAPI) APIFactory.getAPI( "HeraldAPI" );

    SimpleDateFormat dateFormat;
    SimpleDateFormat timeaaFormat = new SimpleDateFormat( "HH:mm z" );

    // Capacity data types
    private static final int capDataTypes = 3;
    private static final int ssTotalCap = 0;
    private static final int ssFBCap = 1;
    private static final int ssCKDCap = 2;

    // Host data types
    private static final int hostDataTypes = 2;
    private static final int hstAssigned = 0;
    private static final int hstShared = 1;

    // Number of projection points calculated
    private static final int projPts = 3;
    // Number of clusters
    private static final int numClusters = 2;
    // Threshold for Healthcheck
    private static final int thresholdHT = 30;

    // Start of day (00:00:00)
    private static final Time beginTime = new Time(0,0,0);
    private static final String copyright = "(c) Copyright Acme Widgets 1999";

    /**
     *  create PMPerfReports with installed locale
     *
     *  VSXPerfReports is the constructor for VSX PM Performance Reports
     */
    public VSXPerfReportsG()
    {
        installedLoc = APIFactory.getInstalledLocale();

        buiLocale = APIFactory.getInstalledLocale();

        initialize();
    } // installedLoc CTOR

    /**
     *  create PMPerfReports with locale specific to context
     *  VSXPerfReports is the constructor for VSX PM Performance Reports
     *  @param <b>context</b> Pass in the context
     */
    public VSXPerfReportsG( Context context )
    {
        installedLoc = APIFactory.getInstalledLocale();
        buiLocale = context.getBUILocale();

        initialize();
    } // buiLocale CTOR

    private void initialize()
    {
        MessagesAPI ma =
            (MessagesAPI) APIFactory.getAPI( "MessagesAPI" );

        // Set up Trace Writer
        tr = ma.createMessageWriter( installedLoc, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages" );

        // Set up Messages Writer
        mm = ma.createMessageWriter( installedLoc, "VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages" );
        buiMW = ma.createMessageWriter( buiLocale,"VSXC", "COM.ibm.storage.storwatch.vsx.resources.VSXMessages" );

    } // initialize

    private static String htmlEncode( String s )
    {
        StringBuffer sb = new StringBuffer( s.length() );
        for( int i = 0; i < s.length(); i++ )
        {
            char c = s.charAt( i );
            switch( c )
            {
                case '&': sb.append( "&amp;" ); break;
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default: sb.append( c );
            }
        }
        return sb.toString();
    } // htmlEncode

    /**
     *  VSXPerfRCDADG builds the Cluster DA Group panel
     *
     * @param          <b>args</b> Properties passed are:
     * <br><tt>nickname</tt> &= server nickname
     * <br><tt>serverName</tt> &= server name
     * <br><tt>date</tt> &= selected date
     * <br><tt>passdate</tt> &= report date
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>valuesHR</tt> &= panels in hourly data
     * <br><tt>valuesRR</tt> &= panels in round robin data
     * <br><tt>sampdata</tt> &= indication that there is/isn't sample data
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     * @param          <b>context</b> is the context in which the request is
     *   being processed.
     *   @exception    IOException The Exception
     *   @return       <b>htmlProps</b> the result HTML properties; the template values are:
     * <br><tt>serverName</tt> &= server nickname (if it exists), server name
     * <br><tt>serverName2</tt> &= server name if nickname exists
     * <br><tt>runDate</tt> &= run report date
     * <br><tt>date</tt> &= selected date
     * <br><tt>herald</tt> &= report status
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>valuesHR</tt> &= panels in hourly data
     * <br><tt>valuesRR</tt> &= panels in round robin data
     * <br><tt>hour</tt> &= selected hour (only with sample data)
     */
    public Properties VSXPerfRCDADG( Properties args, Context context )
    throws java.io.IOException
    {
        tr.traceEntry("VSXPerfReports.VSXPerfRCDADG");
        
        // Properties for resulting HTML String
        Properties rargs = new Properties();
        Properties display = new Properties();

        String srvrQry = null;
        StringBuffer subTitle = null;

        // Get all attributes of the passed properties
        String nickname = args.getProperty( "nickname", "" );
        if( !nickname.equals("") )
            nickname = URLCode.decode( nickname );
        String tempname = args.getProperty( "serverName", "" );
        StringTokenizer st = new StringTokenizer( tempname );
        String serverName = st.nextToken();

        // Set dates in both required formats
        String indate = args.getProperty( "date", "" );
        String mdatein = VSXUtil.getMgrDateFromDate( indate, buiLocale );
        Date mdate = Date.valueOf(mdatein);
        String passDate = args.getProperty( "passdate", "" );
        passDate = URLCode.decode( passDate );

        String cluster = args.getProperty( "cluster", "" );
        String ssaid = args.getProperty( "ssaid", "" );
        String loopid = args.getProperty( "loopid", "" );
        String valuesHR = args.getProperty("valuesHR", "");
        String valuesRR = args.getProperty("valuesRR", "");
        String sampData = args.getProperty("sampdata", "");
        String hour = args.getProperty( "hour", "" );
        String hours = args.getProperty( "hours", "" );

        if( nickname.equals("") )
        {
            rargs.put("serverName", htmlEncode( serverName ) );
            rargs.put("serverName2", "&nbsp;" );
        }
        else
        {
            rargs.put("serverName", htmlEncode( nickname ) + "/" );
            rargs.put("serverName2", htmlEncode( serverName ) );
        }

        rargs.put("runDate", htmlEncode( passDate ) );
        rargs.put("date", htmlEncode( indate ) );
        rargs.put("cluster", htmlEncode( cluster ));
        rargs.put("ssaid", htmlEncode( ssaid ));
        rargs.put("loopid", htmlEncode( loopid ));
        rargs.put("hours", htmlEncode( hours ));
        rargs.put("valuesHR", htmlEncode( valuesHR ));
        rargs.put("valuesRR", htmlEncode( valuesRR ));

        String msg1 = buiMW.format("VSXReports.rptcomplete");

        setmsg.setMessage( msg1 );
        try
        {
            setmsg.setSeverity( 1 );
        }
        catch(NavTreeException nte)
        {}

        rargs.put("herald", setmsg.genHeraldHTML() );

        // Get the HTML Template
        String template = "";
        if(sampData.compareTo("sampledata") == 0)
        {
            rargs.put("hour", htmlEncode( hour ));
            template = "VSXpmhdaghr.template";
        }
        else
        {
            template = "VSXpmhdag.template";
        }

        Properties htmlProps = VSXUtil.getResultHTMLProperties(template, rargs, context);
        // Trace Exit
        tr.traceExit("VSXPerfReports.VSXPerfRCDADG");
        Runtime.getRuntime().gc();
        return htmlProps;

    } // VSXPerfRCDADG

    /**
     *  VSXPerfRCDGDG builds the Cluster Disk Group panel
     *
     * @param          <b>args</b> Properties passed are:
     * <br><tt>nickname</tt> &= server nickname
     * <br><tt>serverName</tt> &= server name
     * <br><tt>date</tt> &= selected date
     * <br><tt>passdate</tt> &= report date
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>arrayid</tt> &= array identifier
     * <br><tt>disknum</tt> &= disk number
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>valuesHR</tt> &= panels in hourly data
     * <br><tt>valuesRR</tt> &= panels in round robin data
     * <br><tt>sampdata</tt> &= indication that there is/isn't sample data
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     * @param          <b>context</b> is the context in which the request is
     *   being processed.
     *   @exception    IOException The Exception
     *   @return       <b>htmlProps</b> the result HTML properties; the template values are:
     * <br><tt>serverName</tt> &= server nickname (if it exists), server name
     * <br><tt>serverName2</tt> &= server name if nickname exists
     * <br><tt>runDate</tt> &= run report date
     * <br><tt>date</tt> &= selected date
     * <br><tt>herald</tt> &= report status
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>arrayid</tt> &= array identifier
     * <br><tt>disknum</tt> &= disk number
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>valuesHR</tt> &= panels in hourly data
     * <br><tt>valuesRR</tt> &= panels in round robin data
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     */
    public Properties VSXPerfRCDGDG( Properties args, Context context )
    throws java.io.IOException
    {
        tr.traceEntry("VSXPerfReports.VSXPerfRCDGDG");

        // Properties for resulting HTML String
        Properties rargs = new Properties();
        Properties display = new Properties();

        String srvrQry = null;
        StringBuffer subTitle = null;

        // Get all attributes of the passed properties
        String nickname = args.getProperty( "nickname", "" );
        if( !nickname.equals("") )
            nickname = URLCode.decode( nickname );
        String tempname = args.getProperty( "serverName", "" );
        StringTokenizer st = new StringTokenizer( tempname );
        String serverName = st.nextToken();

        // Set dates in both required formats
        String indate = args.getProperty( "date", "" );
        String mdatein = VSXUtil.getMgrDateFromDate( indate, buiLocale );
        Date mdate = Date.valueOf(mdatein);
        String passDate = args.getProperty( "passdate", "" );
        passDate = URLCode.decode( passDate );

        String cluster = args.getProperty( "cluster", "" );
        String ssaid = args.getProperty( "ssaid", "" );
        String loopid = args.getProperty( "loopid", "" );
        String arrayid = args.getProperty( "arrayid", "" );
        String disknum = args.getProperty( "disknum", "" );
        String valuesHR = args.getProperty("valuesHR", "");
        String valuesRR = args.getProperty("valuesRR", "");
        String sampData = args.getProperty("sampdata", "");
        String hour = args.getProperty( "hour", "" );
        String hours = args.getProperty( "hours", "" );

        if( nickname.equals("") )
        {
            rargs.put("serverName", htmlEncode( serverName ) );
            rargs.put("serverName2", "&nbsp;" );
        }
        else
        {
            rargs.put("serverName", htmlEncode( nickname ) + "/" );
            rargs.put("serverName2", htmlEncode( serverName ) );
        }

        rargs.put("runDate", htmlEncode( passDate ) );
        rargs.put("date", htmlEncode( indate ) );
        rargs.put("cluster", htmlEncode( cluster ));
        rargs.put("ssaid", htmlEncode( ssaid ));
        rargs.put("loopid", htmlEncode( loopid ));
        rargs.put("arrayid", htmlEncode( arrayid ));
        rargs.put("disknum", htmlEncode( disknum ));
        rargs.put("hours", htmlEncode( hours ));
        rargs.put("hour", htmlEncode( hour ));
        rargs.put("valuesHR", htmlEncode( valuesHR ));
        rargs.put("valuesRR", htmlEncode( valuesRR ));

        String msg1 = buiMW.format("VSXReports.rptcomplete");

        setmsg.setMessage( msg1 );
        try
        {
            setmsg.setSeverity( 1 );
        }
        catch(NavTreeException nte)
        {}

        rargs.put("herald", setmsg.genHeraldHTML() );


        // Get the HTML Template
        String template = "";
        if(sampData.compareTo("sampledata") == 0)
        {
            template = "VSXpmhdgghr.template";
        }
            else
        {
            template = "VSXpmhdgg.template";
        }

        Properties htmlProps = VSXUtil.getResultHTMLProperties(template, rargs, context);
        // Trace Exit
        tr.traceExit("VSXPerfReports.VSXPerfRCDGDG");
        Runtime.getRuntime().gc();
        return htmlProps;

    } // VSXPerfRCDGDG

    /**
     *  VSXPerfRCVolDG builds the Cluster Volume panel
     *
     * @param          <b>args</b> Properties passed are:
     * <br><tt>nickname</tt> &= server nickname
     * <br><tt>serverName</tt> &= server name
     * <br><tt>date</tt> &= selected date
     * <br><tt>passdate</tt> &= report date
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>arrayid</tt> &= array identifier
     * <br><tt>disknum</tt> &= disk number
     * <br><tt>volsn</tt> &= volume serial number
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>valuesHR</tt> &= panels in hourly data
     * <br><tt>valuesRR</tt> &= panels in round robin data
     * <br><tt>sampdata</tt> &= indication that there is/isn't sample data
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     * @param          <b>context</b> is the context in which the request is
     *   being processed.
     *   @exception    IOException The Exception
     *   @return       <b>htmlProps</b> the result HTML properties; the template values are:
     * <br><tt>serverName</tt> &= server nickname (if it exists), server name
     * <br><tt>serverName2</tt> &= server name if nickname exists
     * <br><tt>runDate</tt> &= run report date
     * <br><tt>date</tt> &= selected date
     * <br><tt>herald</tt> &= report status
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>arrayid</tt> &= array identifier
     * <br><tt>disknum</tt> &= disk number
     * <br><tt>volsn</tt> &= volume serial number
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>valuesHR</tt> &= panels in hourly data
     * <br><tt>valuesRR</tt> &= panels in round robin data
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     */
    public Properties VSXPerfRCVolDG( Properties args, Context context )
    throws java.io.IOException
    {
        tr.traceEntry("VSXPerfReports.VSXPerfRCVolDG");

        // Properties for resulting HTML String
        Properties rargs = new Properties();
        Properties display = new Properties();

        String srvrQry = null;
        StringBuffer subTitle = null;

        // Get all attributes of the passed properties
        String nickname = args.getProperty( "nickname", "" );
        if( !nickname.equals("") )
            nickname = URLCode.decode( nickname );
        String tempname = args.getProperty( "serverName", "" );
        StringTokenizer st = new StringTokenizer( tempname );
        String serverName = st.nextToken();

        // Set dates in both required formats
        String indate = args.getProperty( "date", "" );
        String mdatein = VSXUtil.getMgrDateFromDate( indate, buiLocale );
        Date mdate = Date.valueOf(mdatein);
        String passDate = args.getProperty( "passdate", "" );
        passDate = URLCode.decode( passDate );

        String cluster = args.getProperty( "cluster", "" );
        String ssaid = args.getProperty( "ssaid", "" );
        String loopid = args.getProperty( "loopid", "" );
        String arrayid = args.getProperty( "arrayid", "" );
        String disknum = args.getProperty( "disknum", "" );
        String volsn = args.getProperty( "volsn", "" );
        String valuesHR = args.getProperty("valuesHR", "");
        String valuesRR = args.getProperty("valuesRR", "");
        String sampData = args.getProperty("sampdata", "");
        String hour = args.getProperty( "hour", "" );
        String hours = args.getProperty( "hours", "" );

        if( nickname.equals("") )
        {
            rargs.put("serverName", htmlEncode( serverName ) );
            rargs.put("serverName2", "&nbsp;" );
        }
        else
        {
            rargs.put("serverName", htmlEncode( nickname ) + "/" );
            rargs.put("serverName2", htmlEncode( serverName ) );
        }

        rargs.put("runDate", htmlEncode( passDate ) );
        rargs.put("date", htmlEncode( indate ) );

        rargs.put("cluster", htmlEncode( cluster ));
        rargs.put("ssaid", htmlEncode( ssaid ));
        rargs.put("loopid", htmlEncode( loopid ));
        rargs.put("arrayid", htmlEncode( arrayid ));
        rargs.put("disknum", htmlEncode( disknum ));
        rargs.put("volsn",htmlEncode( volsn ));
        rargs.put("hours", htmlEncode( hours ));
        rargs.put("hour", htmlEncode( hour ));
        rargs.put("valuesHR", htmlEncode( valuesHR ));
        rargs.put("valuesRR", htmlEncode( valuesRR ));

        String msg1 = buiMW.format("VSXReports.rptcomplete");

        setmsg.setMessage( msg1 );
        try
        {
            setmsg.setSeverity( 1 );
        }
        catch(NavTreeException nte)
        {}

        rargs.put("herald", setmsg.genHeraldHTML() );


        // Get the HTML Template
        String template = "";
        if(sampData.compareTo("sampledata") == 0)
        {
            template = "VSXpmhvolghr.template";
        }
            else
        {
            template = "VSXpmhvolg.template";
        }

        Properties htmlProps = VSXUtil.getResultHTMLProperties(template, rargs, context);
        // Trace Exit
        tr.traceExit("VSXPerfReports.VSXPerfRCVolDG");
        Runtime.getRuntime().gc();
        return htmlProps;

    } // VSXPerfRCVolDG


    /**
     *  VSXPerfRCacheDG builds the Cache panel
     *
     * @param          <b>args</b> Properties passed are:
     * <br><tt>nickname</tt> &= server nickname
     * <br><tt>serverName</tt> &= server name
     * <br><tt>date</tt> &= selected date
     * <br><tt>passdate</tt> &= report date
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>values</tt> &= selected panels
     * <br><tt>valuesHR</tt> &= panels in hourly data
     * <br><tt>valuesRR</tt> &= panels in round robin data
     * <br><tt>sampdata</tt> &= indication that there is/isn't sample data
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     * @param          <b>context</b> is the context in which the request is
     *   being processed.
     *   @exception    IOException The Exception
     *   @return       <b>htmlProps</b> the result HTML properties; the template values are:
     * <br><tt>serverName</tt> &= server nickname (if it exists), server name
     * <br><tt>serverName2</tt> &= server name if nickname exists
     * <br><tt>runDate</tt> &= run report date
     * <br><tt>date</tt> &= selected date
     * <br><tt>herald</tt> &= report status
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>values</tt> &= selected panels
     * <br><tt>valuesHR</tt> &= panels in hourly data
     * <br><tt>valuesRR</tt> &= panels in round robin data
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     */
    public Properties VSXPerfRCacheDG( Properties args, Context context )
    throws java.io.IOException
    {
        tr.traceEntry("VSXPerfReports.VSXPerfRCacheDG");

        // Properties for resulting HTML String
        Properties rargs = new Properties();
        Properties display = new Properties();

        String srvrQry = null;
        StringBuffer subTitle = null;

        // Get all attributes of the passed properties
        String nickname = args.getProperty( "nickname", "" );
        if( !nickname.equals("") )
            nickname = URLCode.decode( nickname );
        String tempname = args.getProperty( "serverName", "" );
        StringTokenizer st = new StringTokenizer( tempname );
        String serverName = st.nextToken();

        // Set dates in both required formats
        String indate = args.getProperty( "date", "" );
        String mdatein = VSXUtil.getMgrDateFromDate( indate, buiLocale );
        Date mdate = Date.valueOf(mdatein);
        String passDate = args.getProperty( "passdate", "" );
        passDate = URLCode.decode( passDate );

        String cluster = args.getProperty( "cluster", "" );
        String hours = args.getProperty( "hours", "" );
        String hour = args.getProperty( "hour", "" );
        String values = args.getProperty( "values", "" );
        String valuesHR = args.getProperty("valuesHR", "");
        String valuesRR = args.getProperty("valuesRR", "");
        String sampData = args.getProperty("sampdata", "");

        if( nickname.equals("") )
        {
            rargs.put("serverName", htmlEncode( serverName ) );
            rargs.put("serverName2", "&nbsp;" );
        }
        else
        {
            rargs.put("serverName", htmlEncode( nickname ) + "/" );
            rargs.put("serverName2", htmlEncode( serverName ) );
        }

        rargs.put("runDate", htmlEncode( passDate ) );
        rargs.put("date", htmlEncode( indate ) );
        rargs.put("cluster", htmlEncode( cluster ));
        rargs.put("hours", htmlEncode( hours ));
        rargs.put("hour", htmlEncode( hour ));
        rargs.put("values", htmlEncode( values ));
        rargs.put("valuesHR", htmlEncode( valuesHR ));
        rargs.put("valuesRR", htmlEncode( valuesRR ));

        String msg1 = buiMW.format("VSXReports.rptcomplete");

        setmsg.setMessage( msg1 );
        try
        {
            setmsg.setSeverity( 1 );
        }
        catch(NavTreeException nte)
        {}

        rargs.put("herald", setmsg.genHeraldHTML() );


        // Get the HTML Template
        String template = "";
        if(sampData.compareTo("sampledata") == 0)
        {
            template = "VSXpmhclghr.template";
        }
            else
        {
            template = "VSXpmhclg.template";
        }

        Properties htmlProps = VSXUtil.getResultHTMLProperties(template, rargs, context);
        // Trace Exit
        tr.traceExit("VSXPerfReports.VSXPerfRCacheDG");
        Runtime.getRuntime().gc();
        return htmlProps;

    } // VSXPerfRCacheDG

    /**
     *  VSXPerfRDiskDG builds the Disk panel
     *
     * @param          <b>args</b> Properties passed are:
     * <br><tt>nickname</tt> &= server nickname
     * <br><tt>serverName</tt> &= server name
     * <br><tt>date</tt> &= selected date
     * <br><tt>passdate</tt> &= report date
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>values</tt> &= selected panels
     * <br><tt>sampdata</tt> &= indication that there is/isn't sample data
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     * @param          <b>context</b> is the context in which the request is
     *   being processed.
     *   @exception    IOException The Exception
     *   @return       <b>htmlProps</b> the result HTML properties; the template values are:
     * <br><tt>serverName</tt> &= server nickname (if it exists), server name
     * <br><tt>serverName2</tt> &= server name if nickname exists
     * <br><tt>runDate</tt> &= run report date
     * <br><tt>date</tt> &= selected date
     * <br><tt>herald</tt> &= report status
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>values</tt> &= selected panels
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     */
    public Properties VSXPerfRDiskDG( Properties args, Context context )
    throws java.io.IOException
    {
        tr.traceEntry("VSXPerfReports.VSXPerfRDiskDG");

        // Properties for resulting HTML String
        Properties rargs = new Properties();
        Properties display = new Properties();

        String srvrQry = null;
        StringBuffer subTitle = null;

        // Get all attributes of the passed properties
        String nickname = args.getProperty( "nickname", "" );
        if( !nickname.equals("") )
            nickname = URLCode.decode( nickname );
        String tempname = args.getProperty( "serverName", "" );
        StringTokenizer st = new StringTokenizer( tempname );
        String serverName = st.nextToken();

        // Set dates in both required formats
        String indate = args.getProperty( "date", "" );
        String mdatein = VSXUtil.getMgrDateFromDate( indate, buiLocale );
        Date mdate = Date.valueOf(mdatein);
        String passDate = args.getProperty( "passdate", "" );
        passDate = URLCode.decode( passDate );

        String cluster = args.getProperty( "cluster", "" );
        String ssaid = args.getProperty( "ssaid", "" );
        String loopid = args.getProperty( "loopid", "" );
        String hours = args.getProperty( "hours", "" );
        String hour = args.getProperty( "hour", "" );
        String values = args.getProperty( "values", "" );
        String sampData = args.getProperty("sampdata", "");

        if( nickname.equals("") )
        {
            rargs.put("serverName", htmlEncode( serverName ) );
            rargs.put("serverName2", "&nbsp;" );
        }
        else
        {
            rargs.put("serverName", htmlEncode( nickname ) + "/" );
            rargs.put("serverName2", htmlEncode( serverName ) );
        }

        rargs.put("runDate", htmlEncode( passDate ) );
        rargs.put("date", htmlEncode( indate ) );
        rargs.put("cluster", htmlEncode( cluster ));
        rargs.put("loopid", htmlEncode( loopid ));
        rargs.put("ssaid", htmlEncode( ssaid ));
        rargs.put("hours", htmlEncode( hours ));
        rargs.put("hour", htmlEncode( hour ));
        rargs.put("values", htmlEncode( values ));

        String msg1 = buiMW.format("VSXReports.rptcomplete");

        setmsg.setMessage( msg1 );
        try
        {
            setmsg.setSeverity( 1 );
        }
        catch(NavTreeException nte)
        {}

        rargs.put("herald", setmsg.genHeraldHTML() );


        // Get the HTML Template
        String template = "";
        if(sampData.compareTo("sampledata") == 0)
        {
            template = "VSXpmddaghr.template";
        }
            else
        {
            template = "VSXpmddag.template";
        }

        Properties htmlProps = VSXUtil.getResultHTMLProperties(template, rargs, context);
        // Trace Exit
        tr.traceExit("VSXPerfReports.VSXPerfRDiskDG");
        Runtime.getRuntime().gc();
        return htmlProps;

    } // VSXPerfRDiskDG

    /**
     *  VSXPerfRDUArDG builds the Disk Utilization by Arrayid panel
     *
     * @param          <b>args</b> Properties passed are:
     * <br><tt>nickname</tt> &= server nickname
     * <br><tt>serverName</tt> &= server name
     * <br><tt>date</tt> &= selected date
     * <br><tt>passdate</tt> &= report date
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>arrayid</tt> &= array identifier
     * <br><tt>disknum</tt> &= disk number
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>values</tt> &= selected panels
     * <br><tt>sampdata</tt> &= indication that there is/isn't sample data
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     * @param          <b>context</b> is the context in which the request is
     *   being processed.
     *   @exception    IOException The Exception
     *   @return       <b>htmlProps</b> the result HTML properties; the template values are:
     * <br><tt>serverName</tt> &= server nickname (if it exists), server name
     * <br><tt>serverName2</tt> &= server name if nickname exists
     * <br><tt>runDate</tt> &= run report date
     * <br><tt>date</tt> &= selected date
     * <br><tt>herald</tt> &= report status
     * <br><tt>cluster</tt> &= cluster number (0 or 1)
     * <br><tt>ssaid</tt> &= subsystem address
     * <br><tt>loopid</tt> &= loop identifier
     * <br><tt>arrayid</tt> &= array identifier
     * <br><tt>disknum</tt> &= disk number
     * <br><tt>hours</tt> &= selected hours
     * <br><tt>values</tt> &= selected panels
     * <br><tt>hour</tt> &= selected hour (for hourly data)
     */
    public Properties VSXPerfRDUArDG( Properties args, Context context )
    throws java.io.IOException
    {
        tr.traceEntry("VSXPerfReports.VSXPerfRDUArDG");

        // Properties for resulting HTML String
        Properties rargs = new Properties();
        Properties display = new Properties();

        String srvrQry = null;
        StringBuffer subTitle = null;

        // Get all attributes of the passed properties
        String nickname = args.getProperty( "nickname", "" );
        if( !nickname.equals("") )
            nickname = URLCode.decode( nickname );
        String tempname = args.getProperty( "serverName", "" );
        StringTokenizer st = new StringTokenizer( tempname );
        String serverName = st.nextToken();

        // Set dates in both required formats
        String indate = args.getProperty( "date", "" );
        String mdatein = VSXUtil.getMgrDateFromDate( indate, buiLocale );
        Date mdate = Date.valueOf(mdatein);
        String passDate = args.getProperty( "passdate", "" );
        passDate = URLCode.decode( passDate );

        String cluster = args.getProperty( "cluster", "" );
        String ssaid = args.getProperty( "ssaid", "" );
        String loopid = args.getProperty( "loopid", "" );
        String arrayId = args.getProperty( "arrayid", "" );
        String diskNum = args.getProperty( "disknum", "" );
        String hours = args.getProperty( "hours", "" );
        String hour = args.getProperty( "hour", "" );
        String values = args.getProperty( "values", "" );
        String sampData = args.getProperty("sampdata", "");

        if( nickname.equals("") )
        {
            rargs.put("serverName", htmlEncode( serverName ) );
            rargs.put("serverName2", "&nbsp;" );
        }
        else
        {
            rargs.put("serverName", htmlEncode( nickname ) + "/" );
            rargs.put("serverName2", htmlEncode( serverName ) );
        }

        rargs.put("runDate", htmlEncode( passDate ) );
        rargs.put("date", htmlEncode( indate ) );
        rargs.put("cluster", htmlEncode( cluster ));
        rargs.put("ssaid", htmlEncode( ssaid ));
        rargs.put("loopid", htmlEncode( loopid ));
        rargs.put("arrayid", htmlEncode( arrayId ));
        rargs.put("disknum", htmlEncode( diskNum ));
        rargs.put("hours", htmlEncode( hours ));
        rargs.put("hour", htmlEncode( hour ));
        rargs.put("values", htmlEncode( values ));

        String msg1 = buiMW.format("VSXReports.rptcomplete");

        setmsg.setMessage( msg1 );
        try
        {
            setmsg.setSeverity( 1 );
        }
        catch(NavTreeException nte)
        {}

        rargs.put("herald", setmsg.genHeraldHTML() );


        // Get the HTML Template
        String template = "";
        if(sampData.compareTo("sampledata") == 0)
        {
            template = "VSXpmddgghr.template";
        }
            else
        {
            template = "VSXpmddgg.template";
        }

        Properties htmlProps = VSXUtil.getResultHTMLProperties(template, rargs, context);
        // Trace Exit
        tr.traceExit("VSXPerfReports.VSXPerfRDUArDG");
        Runtime.getRuntime().gc();
        return htmlProps;

    } // VSXPerfRDUArDG

    /**
     *  buildErrorPanel - Exception catcher
     *
     * @param  <b>e</b>        The Exception
     * @param  <b>context</b>  the context of the build
     * @param  <b>args</b>     the Properties object representing this panel
     *
     * @return   the HTML for the Panel
     */
    public Properties buildErrorPanel(Exception e, Context context, Properties args)
    {

        // Trace Entry
        tr.traceEntry("VSXPerfReports.buildErrorPanel");

        Properties msgProps = new Properties();
        try
        {
            ByteArrayOutputStream ostream = new ByteArrayOutputStream();
            PrintWriter writer = new PrintWriter(ostream);
            e.printStackTrace(writer);
            writer.flush();
            ostream.close();
            msgProps.put("html.errmsg", e.toString() + "\n" + new String(ostream.toByteArray()));
        }
        catch(IOException ioe)
        {
            msgProps.put("html.errmsg", e.toString());
        }

        String theMsg = args.getProperty( "message", "Java Exception" );
        String theSev = args.getProperty( "severity", "4" );
        msgProps.put("message", theMsg );
        msgProps.put("severity", theSev );

        Properties htmlProps = VSXUtil.getResultHTMLProperties("ErrorPanel.template", msgProps, context);

        // Trace Exit
        tr.traceExit("VSXPerfReports.buildErrorPanel");

        return htmlProps;
    } // buildErrorPanel
} // class
