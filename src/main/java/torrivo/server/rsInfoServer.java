package torrivo.server;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import torrivo.info.rsInfoVector;
import torrivo.info.rsTorrivo;
import torrivo.info.rsTorrivoNative;
import torrivo.tools.rsProgress;

    /**
     * The Torrivo Information Server process.  The entry point here is
     * main.
     *
     * This class has two functional roles: a "main server", which
     * manages communications with the clients, collects the data and
     * accesses the collected Info Object data; and a "slave" process, which
     * only forwards command line requests (print, init, restart, shutdown,
     * parameter changes) to an already running main server through the
     * shared memory and the IPC message queues.
     */
public class rsInfoServer implements rsInfoProvider, Runnable
{
//----------------------------------------------------------------------------
// non-static members
//----------------------------------------------------------------------------

    /**
     * The "port number" used to connect to the IPC queue.
     */
    private int iPortNumber;
    /**
     * The length of the IPC queue.
     */
    private int iQueueLen;
    /**
     * The interval at which the Info Server collects system information.
     */
    private int iInterval; // seconds
    /**
     * The activity log file name.
     */
    private String strActLog;
    /**
     * The error log file name.
     */
    private String strErrLog;
    /**
     * The print facility temporary file name.
     */
    private String strPrtFile;
    /**
     * The file containing the host information.
     */
    private String strHostFile;
    /**
     * The time at which the Info Server process was started.
     */
    private Date datStart;
    /**
     * The usage statistics monitored by the Info Server.
     * aiStats[0] is the number of ignored requests processed;
     * the following pairs hold the request count and the total response
     * time for each "power of 2" category.
     */
    private int aiStats[];
    /**
     * true if the current Info Server is responsible for data collection and
     * inter-node communication.
     */
    private boolean bMainServer;
    /**
     * A flag for turning on or off messages.
     */
    boolean bVerbose;
    /**
     * A flag indicating that a serious failure has occurred, preventing the
     * initialization of the class.
     */
    private boolean bInitFailed;
    /**
     * An object for communicating with the Torrivo clients.
     */
    private rsServerLink slListener;
    /**
     * An object for communicating with other instances of rsInfoServer.
     */
    private rsIntranodeComm_J ncIntranode;
    /**
     * Shared memory information.
     */
    private rsGateKeeper gkShared;
    /**
     * A global resource for maintaining log files for the Info Server;
     * log channel 0 is the error log, channel 1 the activity log.
     */
    rsLogger logObj;
    /**
     * An object for collecting performance statistics in a separate thread.
     */
    rsDataCollector dcStats;
    /**
     * An object for managing rsProgress objects.
     */
    private rsProgressManager rpmProg;
    /**
     * A thread responsible for listening to client requests, using instance
     * slListener.
     */
    private Thread thComm;
    /**
     * A thread responsible for collecting performance stats information, using
     * dcStats.
     */
    private Thread thDataColl;
    /**
     * The main (controlling) server thread.
     */
    private Thread thServer;
    /**
     * Where error/status messages are written.
     */
    PrintStream psErrOut;
    /**
     * The natively-implemented Info Objects (via wrapper class rsTorrivoNative).
     */
    rsTorrivoNative snInfo;
    /**
     * The time at which the HostName list was last updated.
     */
    private Date datLastUpd;
    /**
     * Giving the thServer thread a "restart."
     */
    private volatile boolean bRestart;
    /**
     * Request to terminate the server.
     */
    private volatile boolean bShutdown;
    /**
     * Flags indicating request to perform an update for the Info
     * Objects.
     */
    private volatile int iFlags;
    /**
     * The number of times rsIntranodeServer_J has been reset, by
     * the current instance of rsInfoServer.
     */
    private int iRestartCnt;
    /**
     * The number of state errors in the inter-server communication.
     */
    private long iSrvLnkErrs;
    /**
     * The last time a state error was encountered in the inter-server
     * communication.
     */
    private Date datSrvLnkErrSeq;
    /**
     * A flag indicating whether or not this object has been finalized.
     */
    private boolean bFinalized = false;

//----------------------------------------------------------------------------
// static members
//----------------------------------------------------------------------------

    /**
     * A bundle of language definitions.
     */
    private static ResourceBundle rbText;

    /**
     * The current version of the Info Server.
     */
    private static final String strVersion = "2.3";
    /**
     * This is the message returned whenever a text resource
     * call is made, but the appropriate resource is not available.
     */
    private static final String strDummyText = "Text Resource {0} not found.";
    /**
     * Default name of the activity log.
     */
    private static final String strDefaultAct = "./wuiActivity";
    /**
     * Default name of the error log.
     */
    private static final String strDefaultErr = "./wuiErrors";
    /**
     * Default name of the temporary print file.
     */
    private static final String strDefaultPrint = "./wuiPrint";
    /**
     * Default name of the file containing the host information.
     */
    private static final String strDefaultHosts = "./IS.hd";

    /**
     * Default port number for the internode IPC queue.
     */
    private static final int iDefaultPort = 0;
    /**
     * Default queue length for the internode IPC queue.
     */
    private static final int iDefaultQueue = 32;
    /**
     * Default Service Interval: 1800 seconds == 30 minutes.
     */
    private static final int iDefaultInterval = 1800;

//----------------------------------------------------------------------------
// Command Line Parameters
//----------------------------------------------------------------------------

    /**
     * The short version of the -help command.
     */
    private static final String strH = "-h";
    /**
     * The help command.
     */
    private static final String strHelp = "-help";
    /**
     * The init command.
     */
    private static final String strInit = "-init";
    /**
     * The force command.
     */
    private static final String strForce = "-force";
    /**
     * The print command.
     */
    private static final String strPrint = "-print";
    /**
     * The restart command.
     */
    private static final String strRestart = "-restart";
    /**
     * The setActivityLog command.
     */
    private static final String strSetActLog = "-setActivityLog";
    /**
     * The setErrorLog command.
     */
    private static final String strSetErrLog = "-setErrorLog";
    /**
     * The setServiceInterval command.
     */
    private static final String strSetInterval = "-setServiceInterval";
    /**
     * The shutdown command.
     */
    private static final String strShutdown = "-shutdown";
    /**
     * The verbose command.
     */
    private static final String strVerbose = "-verbose";

    /**
     * The "logical" init option.
     */
    private static final String strLogical = "logical";
    /**
     * The "physical" init option.
     */
    private static final String strPhysical = "physical";
    /**
     * The "service" init option.
     */
    private static final String strService = "service";
    /**
     * The "problems" init option.
     */
    private static final String strProblems = "problems";
    /**
     * The "users" init option.
     */
    private static final String strUsers = "users";
    /**
     * The "stats" init option, which is also an option to print.
     */
    private static final String strStats = "stats";
    /**
     * The "rules" init option.
     */
    private static final String strRules = "rules";
    /**
     * The "clusters" init option.
     */
    private static final String strClusters = "clusters";
    /**
     * The "lics" init option.
     */
    private static final String strLics = "lics";
    /**
     * The "status" init option.
     */
    private static final String strStatus = "status";
    /**
     * The "hosts" init option.
     */
    private static final String strHosts = "hosts";
    /**
     * The "all" init/print option.
     */
    private static final String strAll = "all";
    /**
     * The "parms" print option.
     */
    private static final String strParms = "parms";
    /**
     * The "tokens" print option.
     */
    private static final String strTokens = "tokens";

    /**
     * Get Info Server parameters.
     */
    private static final int print_parms = 1;
    /**
     * Get Info Server statistics.
     */
    private static final int print_stats = 2;
    /**
     * Get Session IDs.
     */
    private static final int print_tokens = 4;
    /**
     * Get everything.
     */
    private static final int print_all = print_parms | print_stats | print_tokens;

    /**
     * Update the local Info variables.
     */
    private static final int update_local = 1;

    /**
     * Update the shared memory variables.
     */
    private static final int update_remote = 2;

    /*
     * Update both the local and the shared memory variables.
     */
    private static final int update_global = 3;

//----------------------------------------------------------------------------
// Loading of Text Resources
//----------------------------------------------------------------------------

static
{
    // Retrieve the text resource bundle, falling back to Locale.US
	rbText = null;
	while (rbText == null)
	{
		try
		{
			// Tried first with the current default locale.
			rbText = ResourceBundle.getBundle("torrivo.tools.rsTextBundle", Locale.getDefault());
			break;
		}
		catch(MissingResourceException e)
		{
			rbText = null;
			System.out.println("Error 1015: Missing Language Resource.");
		}
		// On failure the process-wide default locale is switched to US and the load retried once.
		// This also affects later date formatting in printInfo. If US fails too, rbText stays null
		// and every getText returns the dummy text.
		if (!Locale.getDefault().equals(Locale.US))
		{
			Locale.setDefault(Locale.US);
			continue;
		}
		else
		{
			break;
		}
	}
}

//----------------------------------------------------------------------------
// Main Program
//----------------------------------------------------------------------------

    /**
     * Main Program.
     *
     * @param args command line arguments
     */
    public static void main(String[] args)
    {
        // variable declarations
        int iPortNumber = iDefaultPort;   // port number for inter-node comm
        int iQueueLen = iDefaultQueue;    // queue length for inter-node comm
        int iInterval = iDefaultInterval; // service interval (polling time)
        String strActLog = strDefaultAct; // file name for activity log
        String strErrLog = strDefaultErr; // file name for error log
        String strPrtFile = strDefaultPrint; // file name for the Print Facility
        String strHostFile = strDefaultHosts; // file used for storing host info.
        int iPrint = 0;
        int iInit = 0;
        boolean bRestart = false;
        boolean bShutdown = false;
        boolean bPortNumber = false;
        boolean bQueueLength = false;
        boolean bServInterval = false;
        boolean bActLog = false;
        boolean bErrorLog = false;
        boolean bVerbose = false;
        boolean bUsage = false;
        int iTemp = 0;

		//--------------------------------------------------------------------
		// command line parsing
		//--------------------------------------------------------------------


        // make the default file names absolute; on failure the defaults stay
		try
		{
			// Relative defaults resolve against the working directory at start. If one conversion
			// throws, the earlier ones are already absolute and the rest stay relative.
			strActLog=new File(strActLog).getCanonicalPath();
			strErrLog=new File(strErrLog).getCanonicalPath();
			strPrtFile=new File(strPrtFile).getCanonicalPath();
			strHostFile=new File(strHostFile).getCanonicalPath();
		}
		catch (Exception e) {}
	
        // Index of the last argument; with no arguments it is -1 and the loop does not run.
        iTemp = args.length - 1;
        for (int i = 0; i <= iTemp; i++)
        {
            if (args[i].equalsIgnoreCase(strInit))
            {
                // check for parameter
                if ((i >= iTemp) ||
                           (args[i + 1].startsWith("-", 0)))
                {
                    // error
                    System.out.println(getText("MSG_1201", strInit));
                }
                // collect parameters
                while ((i < iTemp) &&
                              (! args[i + 1].startsWith("-", 0)))
                {
                    // Each word that does not start with "-" is consumed as an init option. A
                    // missing option is reported, but parsing goes on.
                    i++;
                    if (args[i].equalsIgnoreCase(strLogical))
                        iInit |= 0x1;
                    else if (args[i].equalsIgnoreCase(strPhysical))
                        iInit |= 0x2;
                    else if (args[i].equalsIgnoreCase(strService))
                        iInit |= 0x4;
                    else if (args[i].equalsIgnoreCase(strProblems))
                        iInit |= 0x8;
                    else if (args[i].equalsIgnoreCase(strUsers))
                        iInit |= 0x10;
                    else if (args[i].equalsIgnoreCase(strStats))
                        iInit |= 0x800;
                    else if (args[i].equalsIgnoreCase(strRules))
                        iInit |= 0x40;
                    else if (args[i].equalsIgnoreCase(strClusters))
                        iInit |= 0x80;
                    else if (args[i].equalsIgnoreCase(strLics))
                        iInit |= 0x100;
                    else if (args[i].equalsIgnoreCase(strStatus))
                        iInit |= 0x200;
                    else if (args[i].equalsIgnoreCase(strHosts))
                        iInit |= 0x400;
                    else if (args[i].equalsIgnoreCase(strAll))
                        iInit |= 0x7fff;
                    else
                    {
                        // the parameter specified is invalid
                        System.out.println(getText("MSG_1202", strInit, args[i]));
                    }
                }
            }
            else if (args[i].equalsIgnoreCase(strForce))
            {
                // remove a left-over shared memory block
                try
                {
                    // Runs during parsing, before the constructor, so it takes effect wherever it
                    // appears and lets this process become the main server.
                    rsGateKeeper.destroyMemory();
                }
                catch (Exception e)
                {
                }
            }
            else if (args[i].equalsIgnoreCase(strPrint))
            {
                // check for parameter
                if ((i >= iTemp) ||
                        (args[i + 1].startsWith("-", 0)))
                {
                    // error
                    System.out.println(getText("MSG_1201", strPrint));
                }
                // collect parameters
                while ((i < iTemp) &&
                                  (! args[i + 1].startsWith("-", 0)))
                {
                    i++;
                    if (args[i].equalsIgnoreCase(strParms))
                        iPrint |= print_parms;
                    else if (args[i].equalsIgnoreCase(strStats))
                        iPrint |= print_stats;
                    else if (args[i].equalsIgnoreCase(strTokens))
                        iPrint |= print_tokens;
                    else if (args[i].equalsIgnoreCase(strAll))
                        iPrint |= print_all;
                    else
                    {
                        // the parameter specified is invalid
                        System.out.println(getText("MSG_1202", strPrint, args[i]));
                    }
                }
            }
            else if (args[i].equalsIgnoreCase(strRestart))
            {
                bRestart = true;
            }
            else if (args[i].equalsIgnoreCase(strSetActLog))
            {
                // check for parameter
                if ((i >= iTemp) ||
                              (args[i + 1].startsWith("-", 0)))
                {
                    // error
                    System.out.println(getText("MSG_1201", strSetActLog));
                }
                else
                {
                    // set activity log
                    i++;
                    String strTemp;
					// The stored name is the canonical path returned by validLogFile. An invalid
					// name keeps the previous value and is reported.
					if ((strTemp = validLogFile(args[i])) != null)
                    {
                        strActLog = strTemp;
						bActLog = true;
                    }
                    else
                    {
                        System.out.println(getText("MSG_1202", strSetActLog, args[i]));
                    }
                }
            } // strSetActLog
            else if (args[i].equalsIgnoreCase(strSetErrLog))
            {
                // check for parameter
                if ((i >= iTemp) ||
                                (args[i + 1].startsWith("-", 0)))
                {
                    // error
                    System.out.println(getText("MSG_1201", strSetErrLog));
                }
                else
                {
                    // set error log
                    i++;
                    String strTemp;
					if ((strTemp = validLogFile(args[i])) != null)
                    {
                        strErrLog = strTemp;
						bErrorLog = true;
                    }
                    else
                    {
                        System.out.println(getText("MSG_1202", strSetErrLog, args[i]));
                    }
                }
            } // strSetErrLog
            else if (args[i].equalsIgnoreCase(strSetInterval))
            {
                // check for parameter
                if ((i >= iTemp) ||
                                    (args[i + 1].startsWith("-", 0)))
                {
                    // error
                    System.out.println(getText("MSG_1201", strSetInterval));
                }
                else
                try
                {
                    // set service interval
                    i++;
                    // On a parse error the previous interval stays and the argument is reported.
                    iInterval = Integer.parseInt(args[i]);
                    bServInterval = true;
                }
                catch (NumberFormatException e)
                {
                    // error
                    System.out.println(getText("MSG_1202", strSetInterval, args[i]));
                }
            }   // strSetInterval
            else if (args[i].equalsIgnoreCase(strShutdown))
            {
                bShutdown = true;
            }
            else if (args[i].equalsIgnoreCase(strVerbose))
            {
                bVerbose = true;
            }
            else
            if ((args[i].equalsIgnoreCase(strH)) ||
				(args[i].equalsIgnoreCase(strHelp))  ||
				(args[i].equalsIgnoreCase("-?"))  ||
				(args[i].equalsIgnoreCase("?")))
            {
                // help
                bUsage = true;
            }
            else
            {
                // An unknown argument is reported and also brings up the usage text.
                System.out.println(getText("MSG_1203", args[i]));
                bUsage = true;
            }
        }   // for (i = 0; ...command line parsing...

		// any usage or parsing error exit here
		if (bUsage!=false) 
		{
			// Any usage request or unknown argument stops before the IPC objects are created.
			printUsage();
			return;
		}

        // create the main server object quickly
        rsInfoServer isMainServer = new rsInfoServer(iPortNumber, iQueueLen,
                                    iInterval, strActLog, strErrLog, strPrtFile, strHostFile, bVerbose);

        // branch on server type (main or slave)
        boolean bSlave = (!isMainServer.isMainServer());

        // get done quickly on the "do-nothing" options
        if (bSlave && (iPrint == 0) &&
                    (iInit == 0) &&
                    (! (bPortNumber | bQueueLength | bServInterval |
                        bActLog | bErrorLog | bRestart | bShutdown)))
        {   // No processing - Server already running
            // A slave given nothing to do only reports that a server is already running.
            System.out.println(getText("MSG_2009"));
        }
        else if (bSlave)
        {
            try
            {
                // print everything asked for
                printInfo(iPrint, isMainServer);
            }
            catch (Exception e)
            {
                System.out.println(getText("MSG_1213"));
            }

            // update parms in shared memory only; the existing server
            // picks them up on its own
            if ((iInit != 0) ||
                    bShutdown || bRestart)
            {
                // Slave requests go to shared memory only. The main server applies them at its
                // next refresh, which the notify below brings forward.
                isMainServer.updateExecutionParms((iInit != 0), iInit,
                        bShutdown, bShutdown, bRestart, bRestart, update_remote);
            }
            if (bPortNumber || bQueueLength || bServInterval)
            {
                isMainServer.updateServerParms(bPortNumber, iPortNumber,
                                            bQueueLength, iQueueLen,
                                            bServInterval, iInterval, update_remote);
            }
            if (bActLog || bErrorLog)
            {
                isMainServer.updateLoggingParms(bActLog, strActLog,
                                        bErrorLog, strErrLog, update_remote);
            }

            // notify existing server
            if (bPortNumber || bQueueLength || bServInterval ||
                bActLog || bErrorLog || bRestart || bShutdown ||
                (iInit != 0))
            {
                System.out.println(getText("MSG_2010"));
                if ((! notifyMainServer(isMainServer.portNumber(), isMainServer.ncIntranode)) &&
                        (! bRestart))         // don't print fail message on restart command
                    System.out.println(getText("MSG_1205"));
            }
        }   // -- end of group if (bSlave)

        // commands meant for a running server, but none was running
        if (!bSlave && ((iPrint != 0) || (iInit != 0) ||
                           bRestart || bShutdown))
        {
            System.out.println(getText("MSG_2011"));
        }
        else
        {
            // start up server code (returns at once in slave mode)
            isMainServer.setMsgStream(System.out);
            // In the main server this blocks until shutdown; in a slave it returns at once.
            isMainServer.run();
            System.out.flush();
        }
        // Flags a shutdown only for the main server, and only once.
        isMainServer.finalize();
        System.runFinalization();
    }

//----------------------------------------------------------------------------
// functionality
//----------------------------------------------------------------------------

    /**
     * Constructor, initializing instance variables to defaults (many
     * overridden by command line parameters).
     *
     * @param iPortNumber the port number used for the inter-node IPC queue
     * @param iQueueLen the queue length used for the inter-node IPC queue
     * @param iInterval the service interval, in seconds
     * @param strActLog the file name of the activity log
     * @param strErrLog the file name of the error log
     * @param strPrtFile the file name of the temporary print facility results
     * @param strHostFile the file name of the host information
     * @param bVerbose a flag indicating whether or not to write messages to
     * stdout
     */
    public rsInfoServer(int iPortNumber, int iQueueLen,
                          int iInterval, String strActLog, String strErrLog,
                          String strPrtFile, String strHostFile, boolean bVerbose)
    {
        // compute the size required for the shared memory block.
        int iShmReqt = rsGateKeeper.getShmReqt();

        // try to become the main server
        try
        {
            // Creating the IPC server side succeeds in only one process at a time. Failure is
            // taken to mean another Info Server is running, and this object becomes a slave.
            ncIntranode = new rsIntranodeServer_J("IPC1",
                                "Torrivo Info Server",
                                iPortNumber, iQueueLen, iShmReqt);
            gkShared = new rsGateKeeper();
            bMainServer = true;
        }
        catch (Exception e)
        {
            // presence of another InfoServer
            gkShared = null;
            bMainServer = false;
            if (bVerbose)
            {
                System.out.println(e.getMessage());
            }
        }

        // get a connection to the main server
        if (! bMainServer)
        {
            try
            {
                // A slave connects as a client with queue size 0. If this fails, ncIntranode stays
                // null.
                ncIntranode = new rsIntranodeComm_J("IPC1",
                                    "Torrivo Info Server",
                                    iPortNumber, iQueueLen, 0);
            }
            catch (Exception e)
            {
                // unable to connect to the main server
                if (bVerbose)
                {
                    System.out.println(e.getMessage());
                }
            }
        }

        this.iPortNumber = iPortNumber;
        this.iQueueLen = iQueueLen;
        this.iInterval = iInterval;
        this.strActLog = strActLog;
        this.strErrLog = strErrLog;
        this.strPrtFile = strPrtFile;
        this.strHostFile = strHostFile;
        iFlags = 0;
        this.bVerbose = bVerbose;
        bInitFailed = false;
        bShutdown = false;
        bRestart = false;
        // -1 so that the first initServer, which pre-increments, hands respawn count 0 to the IPC
        // layer.
        iRestartCnt = -1;

        // Runs after the fields above, so a slave's fields show the running server's settings and
        // flags, not the constructor arguments. main passes the command-line values separately.
        if (! bMainServer)
        {
            // take over the settings of the running main server
            refresh();
        }

        // A placeholder start time; initServer sets the real one.
        datStart = new Date(0);

        // request counter, plus a count and a time slot for each category bit
        int iStatCategories = (int) (2 * Math.round(Math.log(32768.0) / Math.log(2.0)) + 1);

        // 31 slots: log2(32768) is 15, so 2*15 + 1 = 31. This is one notify counter plus a count
        // and a time slot for each of 15 category bits.
        aiStats = new int[iStatCategories];
        for (int i = 0; i < iStatCategories; i++)
        {
            aiStats[i] = 0;
        }
        slListener = null;
        logObj = null;
        dcStats = null;
        thServer = null;
        thDataColl = null;
        thComm = null;
        psErrOut = null;
        snInfo = null;
        rpmProg = null;
        datLastUpd = new Date(0);
        iSrvLnkErrs = 0;
        // The state-error clock starts at creation, so a state error within 30 minutes of start-up
        // can already qualify for reinitComm.
        datSrvLnkErrSeq = new Date();
    }

    public void finalize()
    {
        // Only the main server flags a shutdown, and only once. main calls this explicitly, and
        // the JVM may call it again at exit.
        if (bMainServer && (! bFinalized)) {
            shutdown();
        }
        bFinalized = true;
    }

    /**
     * Is the current object the main server?
     *
     * @return true if the current process is the main server; false otherwise
     */
    public final boolean isMainServer()
    {
        return bMainServer;
    }

    /**
     * The port number used for network connection.
     *
     * @return the current port number
     */
    public final int portNumber()
    {
        return iPortNumber;
    }

    /**
     * The length used for the network queue.
     *
     * @return the current queue length
     */
    public final int queueLength()
    {
        return iQueueLen;
    }

    /**
     * Obtain the current service interval in seconds.
     *
     * @return the service interval, in seconds
     */
    public final int serviceInterval()
    {
        return iInterval;
    }

    /**
     * Get the file name of the current activity log.
     *
     * @return the name of the current activity log
     */
    public final String activityLog()
    {
        return strActLog;
    }

    /**
     * Get the file name of the current error log.
     *
     * @return the name of the current error log.
     */
    public final String errorLog()
    {
        return strErrLog;
    }

    /**
     * Set the port number for the IPC queue, and restart the inter-node
     * communication thread to reflect this new value.
     *
     * @param iPortNumber the new value for the port number
     */
    public synchronized void setPortNumber(int iPortNumber)
    {
        updateServerParms(true, iPortNumber, false, 0, false, 0, update_global);
        return;
    }

    /**
     * Set the queue length for the IPC queue, and restart the inter-node
     * communication thread to reflect this new value.
     *
     * @param iQueueLen the new queue length value
     */
    public synchronized void setQueueLength(int iQueueLen)
    {
        updateServerParms(false, 0, true, iQueueLen, false, 0, update_global);
        return;
    }

    /**
     * Set the service interval, and restart the communication thread to
     * reflect this new value.
     *
     * @param iInterval the new value for the interval, in seconds
     */
    public synchronized void setServiceInterval(int iInterval)
    {
        updateServerParms(false, 0, false, 0, true, iInterval, update_global);
        return;
    }

    /**
     * Set the activity log file name.
     *
     * @param strActLog the new value for the activity log file name
     */
    public synchronized void setActivityLog(String strActLog)
    {
        updateLoggingParms(true, strActLog, false, strErrLog, update_global);
        return;
    }

    /**
     * Set the error log file name.
     *
     * @param strErrLog the new value for the error log file name
     */
    public synchronized void setErrorLog(String strErrLog)
    {
        updateLoggingParms(false, strActLog, true, strErrLog, update_global);
        return;
    }

    /**
     * Set the stream to where any status messages are written.
     *
     * @param psErrOut the stream to use for messages
     */
    public synchronized void setMsgStream(PrintStream psErrOut)
    {
        this.psErrOut = psErrOut;
    }

    /**
     * Update the internal variables with the values obtained from the
     * Shared Memory.
     */
    public synchronized void refresh()
    {
        try
        {
            updateServerParms(true, rsGateKeeper.portNumber(), true, rsGateKeeper.queueLength(), true, rsGateKeeper.serviceInterval(), update_local);
            updateLoggingParms(true, rsGateKeeper.activityLog(), true, rsGateKeeper.errorLog(), update_local);
            updateExecutionParms(true, rsGateKeeper.initFlags(), true, rsGateKeeper.isShutdownOn(), true, rsGateKeeper.isRestartOn(), update_local);
        }
        catch (Exception e)
        {
            return;
        }
    }

    /**
     * Requests a restart of the Info Server.
     */
    public synchronized void restart()
    {
        // mark the shared memory
        updateExecutionParms(false, 0, false, false, true, true, update_global);
        return;
    }

    /**
     * Requests the termination of the Info Server.
     */
    public synchronized void shutdown()
    {
        // mark the shared memory
        updateExecutionParms(false, 0, true, true, false, false, update_global);
        return;
    }


//----------------------------------------------------------------------------
// implementation of rsInfoProvider
//----------------------------------------------------------------------------

    /**
     * Process the request passed in as an rsRequest object.
     *
     * @param request the request as received from the OS-specific connection
     *  thread
     * @return the rsResponse for this request, or null if the request was
     *  invalid or this process is not the main server
     */
    public Object processRequest(Object request)
    {
        rsRequest rsqMsg = null;         // temporary request message holder
        rsResponse rsrResponse = null;   // response message
        boolean bError = false;   // error indicator
        int iType = 0;            // request type
        int lType = 0;            // legacy part of Request Type; later the categories to update
        boolean bWait = false;    // wait for the update thread to finish?
        long lStart = System.currentTimeMillis(); // start time of processing

        // Only the process that created the IPC server side answers requests. In a slave process
        // every request yields null.
        if (! bMainServer)
        {
            // only the main server can process requests
            return null;
        }

        // examine request parameters
        if (! (request instanceof rsRequest))
        {
            // not a legal rsRequest object at all -- error condition
            bError = true;
        }
        else
        {
            rsqMsg = (rsRequest)request;
            iType = rsqMsg.type();
            // The two top bits are flags that are tested separately (0x40000000 and 0x80000000).
            // Masking them off leaves the request kind: 0 for notify, 1..32767 for get requests,
            // and 65536 or 131072 for set requests.
            lType = iType & 0x3fffffff;
        }
        // Any masked type other than 0..32767, 65536 or 131072 is rejected. Types above 32767 are
        // treated as set requests further down.
        if (lType < 0 || (lType > 32767 && lType != 65536 && lType != 131072))
        {
            // invalid request type
            bError = true;
        }

        // another quick check; this one only applies to notify requests
        try
        {
            // A notify (type 0) is honoured only if its token equals the server PID as a decimal
            // string, the same value notifyMainServer sends. A mismatch returns null at once,
            // without the wake-up done for errors below.
            if ((! bError) && (iType == 0) &&
                    (rsqMsg.token().compareTo(String.valueOf(rsGateKeeper.serverPID())) != 0))
            {
                return null;
            }
        }
        catch (Exception e)
        {
            if (bVerbose)
            {
                System.out.println("Unable to access shared memory.");
                e.printStackTrace();
            }
            bError = true;
        }
        // A rejected request wakes anything waiting on the calling thread's monitor, so that
        // waiter is not left blocked, and no response is returned.
        if (bError)
        {
            // This should be an invalid request
            synchronized (Thread.currentThread())
            {
                 Thread.currentThread().notifyAll();
            }
            return null;
        }

        // if we're here, we've got a valid request type

        if (lType > 32767)
        {
            // verify encryption and authorization level for Info Object requests
            if (!rsqMsg.encrypted())
            {
                // unencrypted request not allowed
                rsrResponse = new rsResponse(iType, 96,
                                             rsTorrivoNative.buildResponse(rsqMsg.parms()), 
                                             null);	    
                bError = true;
            }
            else if (rsqMsg.authLevel() != rsTorrivo.getAuthLevel(lType, rsqMsg.parms()))
            {
                // authorization failed
                rsrResponse = new rsResponse(iType, 95,
                                             rsTorrivoNative.buildResponse(rsqMsg.parms()), 
                                             null);	    
                bError = true;
            }
            else if (rsqMsg.exSession() && !snInfo.checkConfigReq(rsqMsg.parms(), 1))
            {
                // authorization failed
                rsrResponse = new rsResponse(iType, 95,
                                             rsTorrivoNative.buildResponse(rsqMsg.parms()), 
                                             null);	    
                bError = true;
            }
        }

        // Requests rejected for encryption or authorization are not logged as received. They still
        // return their error response through the final return below.
        if (! bError)
        {
            // log the request
            logRequest(rsqMsg);
        }

        // A notify wakes waitForAction, which waits on this object's monitor. The current service
        // interval therefore ends early, and the server re-reads shared memory. aiStats[0] counts
        // these notifies.
        if (iType == 0)
        {
            // notify request
            synchronized (this)
            {
                notifyAll();
                aiStats[0]++;
            }
            rsrResponse = new rsResponse(iType, 0, null, null);
            logCompletedRequest(rsqMsg, rsrResponse);
        }

        if ((! bError) && (iType != 0))
        {
            String strThread;
            rsProgress rpProgress;

            // register a progress object for the current thread
            synchronized (Thread.currentThread())
            {
                // The progress object is keyed by thread name and is unregistered before
                // returning. The lock on the thread object guards registration against anything
                // else using that monitor. wait(1) releases the monitor for about a millisecond
                // after the notifyAll, so a woken waiter can take it.
                rpmProg.registerThread(Thread.currentThread());
                strThread = Thread.currentThread().getName();
                rpProgress = rpmProg.getProgressObj(strThread);
                Thread.currentThread().notifyAll();
                try
                {
                    Thread.currentThread().wait(1);
                }
                catch (InterruptedException e)
                {
                }
            }

            if (lType > 0)
            {
                if (lType > 32767)
                {
                    // set Info Objects: first a check run, then the real one
                    rsInfoVector vecOriginal = (rsInfoVector)rsqMsg.parms().clone();
                    // Code order: the first call passes different flags from the second. Its
                    // action results are then reset against the clone taken before it, so the
                    // second call starts from the request's original state.
                    int iRC = snInfo.setInfoObjects(rsqMsg.parms(), (iType & 0x20000) != 0, false, true,
                                        rpProgress);
                    rsTorrivo.resetActionResults(rsqMsg.parms(), vecOriginal);
                    // When 0x40000000 is set, only the first call runs. lType then becomes 0, and
                    // no update thread follows.
                    if ((iType & 0x40000000) == 0)
                    {
                        rpProgress.setTotalStartTime(System.currentTimeMillis());
                        iRC = snInfo.setInfoObjects(rsqMsg.parms(), (iType & 0x20000) != 0,
                                        (iType & 0x80000000) != 0, false, rpProgress);
                        if (iRC == 0)
                        {
                            rpmProg.adjustTimings(strThread);
                        }
                    }
                    if ((iType & 0x40000000) != 0)
                    {
                        lType = 0;
                    }
                    else
                    {
                        // The categories to refresh come from the request's own objects, with
                        // 0x1000 always removed. bWait is false, so a set request never waits for
                        // its update.
                        lType = rsTorrivoNative.extractCategories(rsqMsg.parms(), true) & ~0x1000;
                        bWait = false;
                    }
                    // The response is built before the update thread starts, so it holds the set
                    // results, not refreshed data.
                    rsrResponse = new rsResponse(iType, iRC, rsTorrivoNative.buildResponse(rsqMsg.parms()),
                                        rpProgress.copyData());
                    if (lType > 0)
                    {
                        rsrResponse.setUpdateInProgress(true);
                    }
                }
                else
                {
                    // get Info Objects
                    lType &= ~0x7208;
                    int iRC;
                    // Bits 0x4000, 0x2000, 0x1000, 0x200 and 0x8 are cleared first, so only the
                    // other categories decide whether an update is "needed". The cleared bits are
                    // added back below under their own rules. If an update is needed and the top
                    // bit is clear, the reply carries RC 999 with the data as it stands, and the
                    // update runs without waiting.
                    if (lType > 0 && snInfo.isUpdateNeeded(lType))
                    {
                        iRC = 999;
                        bWait = ((iType & 0x80000000) != 0);
                    }
                    else
                    {
                        iRC = 0;
                        lType = 0;
                    }
                    // A request for 0x1000 or 0x4000 always starts an update of those bits. The
                    // reply waits for that update only when no other category was found out of
                    // date. Example: iType 0x1008 with the top bit clear gives lType 0, then
                    // 0x1000, with bWait true. Bit 8 is not added because the top bit is clear.
                    if ((iType & 0x1000) != 0 || (iType & 0x4000) != 0)
                    {
                        lType |= iType & 0x5000;
                        if (iRC == 0)
                        {
                            bWait = true;
                        }
                    }
                    // With the top bit (0x80000000, the int sign bit) set, bits 0x200, 0x2000 and
                    // 0x8 are also refreshed, and the reply always waits for the update.
                    if ((iType & 0x80000000) != 0 &&
                            ((iType & 0x200) != 0 || (iType & 0x2000) != 0 || (iType & 8) != 0))
                    {
                        lType |= iType & 0x2208;
                        bWait = true;
                    }
                    // A reply is built here only when nothing is updated or the caller does not
                    // wait. Otherwise rsrResponse stays null until it is built after the join
                    // below.
                    if (lType <= 0 || !bWait)
                    {
                        rsrResponse = new rsResponse(iType, iRC, snInfo.getInfoObjects(iType & 0x3fffffff), null);
                    }
                }
            }

            // The update always runs in its own thread, so a set request returns while its
            // categories are still being refreshed. The response was already flagged as
            // update-in-progress.
            if (lType > 0)
            {
                // update the requested categories in a separate thread
                rsUpdateThread rutUpdate = new rsUpdateThread(this, lType, "MSG_2012", rsqMsg.integerParm());
                rutUpdate.start();
                if (bWait)
                {
                    try
                    {
                        // The wait is bounded at 1,800,000 ms, which is 30 minutes. The return
                        // code is read whether or not the thread has finished by then.
                        rutUpdate.join(1800000);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    int iRC = rutUpdate.returnCode();
                    // Only get requests (masked type 1..32767) rebuild the reply from the freshly
                    // updated data. A set request keeps the response made from its own results.
                    if ((iType & 0x3fffffff) <= 32767)
                    {
                        rsrResponse = new rsResponse(iType, iRC, snInfo.getInfoObjects(iType & 0x3fffffff), null);
                    }
                }
            }
            logCompletedRequest(rsqMsg, rsrResponse);

            // statistics: count and response time per category bit
            synchronized (this)
            {
                // Statistics count only the categories that were actually updated, not the bits of
                // the original request. A get request answered from current data leaves lType at 0
                // and records nothing. Bit b uses aiStats[2b+1] for the count and aiStats[2b+2]
                // for the time. With 31 slots the bound i < 15 stops after i = 13, so bits 0 to 6
                // are recorded. Example: lType 5 adds to aiStats[1] and [2] for bit 0, then to
                // aiStats[5] and [6] for bit 2. The compound assignment narrows the elapsed
                // milliseconds to int.
                for (int i = 1; lType != 0 && i < aiStats.length / 2; lType /= 2, i += 2)
                {
                    if (lType % 2 != 0)
                    {
                        aiStats[i]++;
                        aiStats[i + 1] += Math.max(0, System.currentTimeMillis() - lStart);
                    }
                }
            }
            rpmProg.unregisterThread(strThread);
            return rsrResponse;
        }

        synchronized (Thread.currentThread())
        {
            Thread.currentThread().notifyAll();
        }

        return rsrResponse;
    }

    /**
     * Notify the Info Server module about errors with various threads in
     * the program.
     *
     * @param iType the type of error that has occurred; the iType argument
     * will be enough to decipher the kind of error that has occurred
     * @param e the Exception that caused this error; use of null
     * indicates that no Exception was involved in this particular error
     */
    public void errorNotification(int iType, Exception e)
    {
        if (! bMainServer)
        {
            return;
        }

        // simple method for relaying information
        switch (iType)
        {
            case 1:
                // communication port error
                if (psErrOut != null)
                {
                    psErrOut.println(getText("MSG_1206"));
                }
                logObj.addLogEntry((short) 0, 'F', getText("MSG_1206"));
                // A port error ends the server. run's loop sees bShutdown after the current wait.
                bShutdown = true;
                break;
            case 2:
                // communication state error
                if (psErrOut != null)
                {
                    psErrOut.println(getText("MSG_1207"));
                }
                logObj.addLogEntry((short) 0, 'E', getText("MSG_1207"));

                //try to reinitialize Internode Communication every 100th time
                if ((++iSrvLnkErrs)%100 == 0)
                {
                    // Only every 100th state error tries a re-initialization: the 100th, 200th and
                    // so on.
                    reinitComm();
                }
                break;
            case 4:
                if (psErrOut != null)
                {
                    psErrOut.println(getText("MSG_1208"));
                }
                logObj.addLogEntry((short) 0, 'E', getText("MSG_1208"));
                break;
            case 8:
                if (psErrOut != null)
                {
                    psErrOut.println(getText("MSG_1209"));
                }
                logObj.addLogEntry((short) 0, 'E', getText("MSG_1209"));
                break;
            default:
                // any other type is ignored
        }

        // dump to the error log, if available
        if (e != null)
        {
            logException(e);
        }
        return;
    }

//----------------------------------------------------------------------------
// interface Runnable
//----------------------------------------------------------------------------

    /**
     * The main server thread; does all the work and logic for the Info
     *  Server; returns at once in slave mode.
     *
     */
    public void run()
    {
        boolean bFirst = true;

        if (! bMainServer)
        {
            return;
        }

        if (psErrOut != null)
        {
            psErrOut.println(getText("MSG_2001"));
        }
        synchronized (this)
        {
            // bRestart is forced true so the outer loop runs at least once. initServer clears it
            // again. Later restart requests send control back through cleanUp and initServer.
            bRestart = true;
        }

        while (bRestart)
        {
            initServer();

            // execution section
            while ((! bShutdown) && (! bRestart))
            {
                // bFirst is true only for the very first cycle of the process, not after a
                // restart.
                waitForAction(bFirst);
                bFirst = false;
            }       // while(...) -- execution section

            // cleanup part
            cleanUp();
        }

        // final status message
        if (! bInitFailed)
        {
            if (psErrOut != null)
                psErrOut.println(getText("MSG_2006"));
        }

        System.runFinalization();
        Thread.yield();

        // set the InfoStatus to "not running", unless it was set to
        // "failed" during initialization
        if (!bInitFailed)
        {
            // A state of 3 set by a failed initialization is kept. Otherwise clients are told "not
            // running".
            setInfoState(0);
        }

        // These entries rely on cleanUp leaving logObj open on shutdown; it is closed only on
        // restart. The logs are closed just below.
        logObj.addLogEntry((short) 1,
                                'I', 
                                getText("MSG_3005"));

        logObj.addLogEntry((short) 1,
                                'I', 
                                 getText("MSG_3006"));

        logObj.addLogEntry((short) 1,
                                'I', 
                                 getText("MSG_3007"));


        try
        {
            logObj.close((short) 1);
            logObj.close((short) 0);
        }
        catch (Exception e)
        {
        }

        if (psErrOut != null)
            psErrOut.println(getText("MSG_2007"));

        thServer = null;
    }

/**
 * Helper method to set the state in the shared memory area
 * so that clients calling into it will know
 * the InfoServer status.
 *
 * @param    iState 0 not running, 1 starting, 2 running, 3 failed
 *
 * @return   the RC from the JNI Layer (0 if ok)
 */ 
private int setInfoState(int iState)
{
    String strState = "";
    switch (iState)
    {
        case 0: 
            strState = "not running";
            break;
        case 1:  
            strState = "starting";
            break;
        case 2: 
            strState = "running";
            break;
        case 3: 
            strState = "failed";
            break;
        default: 
            strState = "unknown";
    }
    // Both the attempt and the RC are written to the error log (channel 0).
    logObj.addLogEntry((short) 0,
        'I',
            "IS debug: Setting InfoStatus to " + 
            iState + " (" + strState + ")"); 
    int iRC = rsTorrivoNative.setInfoState(iState); 
    logObj.addLogEntry((short) 0,
        'I',
            "IS debug: Setting InfoStatus completed (RC=" + 
            iRC + ")"); 
    return iRC;
} // setInfoState()


//----------------------------------------------------------------------------
// misc. functions
//----------------------------------------------------------------------------

    /**
     * Initializes the Main server process.
     *
     * @post Info Objects are loaded, and a listening thread is started 
     */
    private synchronized void initServer()
    {
        int iRC = 0;         // return codes from other methods

        // Clears the request flags left over from the previous run, so a restart does not loop
        // straight into another restart.
        bShutdown = false;
        bRestart = false;
        iFlags = 0;

        // initialize the response logger
        logObj = new rsLogger(strErrLog, strActLog, strPrtFile);

        // create progress object manager
        rpmProg = new rsProgressManager();

        // prepare inter-node messages system
        try
        {
            ((rsIntranodeServer_J)ncIntranode).scrub_queues();
        }
        catch (Exception e)
        {
            if (bVerbose)
                System.out.println("Msg Queue initialization failure.");
            logException(e);
        }
        ((rsIntranodeServer_J)ncIntranode).set_respawnCnt(++iRestartCnt);

        // prepare session-id-related stuff
        try
        {
            rsGateKeeper.initSessionID(ncIntranode.nativeObject());
        }
        catch (Exception e)
        {
            if (bVerbose)
                System.out.println("Session ID initialization failure.");
            logException(e);
        }

        // create current instances of communication objects
        slListener = new rsServerLink(this,
                            rpmProg,
                            (rsIntranodeServer_J)ncIntranode, iPortNumber, iQueueLen, iRestartCnt);
        // Threads are created now but started only after a successful initialization. cleanUp must
        // therefore cope with threads that never ran; join on an unstarted thread returns at once.
        dcStats = new rsDataCollector(null, logObj);
        thComm = new Thread(slListener);
        thDataColl = new Thread(dcStats);
        thServer = Thread.currentThread();

        // datStart is the same Date object published by updateSharedMem, so it is reset in place.
        // The statistics restart from zero on each (re)start.
        datStart.setTime(System.currentTimeMillis());
        for (int i = 0; i < aiStats.length; i++)
        {
            aiStats[i] = 0;
        }

        // create and populate Torrivo data object
        snInfo = new rsTorrivoNative(logObj, strVersion, strHostFile);

        datLastUpd.setTime(System.currentTimeMillis());

        // set the InfoStatus to "starting"
        iRC = setInfoState(1);

        // refresh all hosts
        if (iRC == 0)
        {
             // The data load runs only if setting state 1 succeeded. Any non-zero RC from either
             // step leads to state 3 below.
             iRC = snInfo.update(24543, (short) 0, false, 
                                    null, -1);            
        }

        // now just check on how we're doing
        if (iRC == 0)
        {
            // everything went well -- tell user
            if (bVerbose)
            {
                System.out.println("Info Object initialization completed.");
            }
            // set the InfoStatus to "running"
            iRC = setInfoState(2);
        }
        // potential disaster scenario -- log a message
        if (iRC != 0)
        {
            // set the InfoStatus to "failed"
            setInfoState(3);

            if (psErrOut != null)
                psErrOut.println(getText("MSG_1210"));
            logObj.addLogEntry((short) 0, 'F', getText("MSG_1210"));
            // bShutdown makes run skip the execution loop and go straight to cleanUp and the final
            // messages.
            bInitFailed = true;
            bShutdown = true;      // indirect shutdown
        }

        if (! bShutdown)
        {
            // The listener timeout is the service interval in milliseconds, e.g. 1800 s gives
            // 1,800,000 ms.
            slListener.setServerTimeOut(iInterval*1000);
            thComm.start();
            if (bVerbose)
            {
                System.out.println("Communication threads initialization completed.");
            }
            dcStats.setParms(snInfo.performanceStats());
            thDataColl.start();
            if (bVerbose)
            {
                System.out.println("Data Collection thread initialization completed.");
            }
        }
        // If the error log (channel 0) is unusable, its problem goes only to the message stream.
        // If only the activity log (channel 1) is unusable, this is also recorded in the error
        // log.
        if (! logObj.isActive((short) 0) ||
            ! logObj.isActive((short) 1) )
        {
            if (psErrOut != null)
            {
                if (! logObj.isActive((short) 0))
                {
                    psErrOut.println(getText("MSG_1230"));
                }
                if (! logObj.isActive((short) 1))
                {
                    psErrOut.println(getText("MSG_1231"));
                }
            }

            if (! logObj.isActive((short) 1))
            {
                logObj.addLogEntry((short) 0, 'E', getText("MSG_1231"));
            }
        }

        // update shared memory with current parameter settings
        try
        {
            // Also clears any init, restart or shutdown flags still in shared memory from before
            // this (re)start. A failure here ends the server.
            updateSharedMem();
        }
        catch (Exception e)
        {
            if (psErrOut != null)
            {
                psErrOut.println(getText("MSG_1212"));
            }
            logException(e);
            // force termination
            logObj.addLogEntry((short) 0, 'F', getText("MSG_1212"));
            bShutdown = true;
        }

        if (! bShutdown)
        {
            if (psErrOut != null)
            {
                psErrOut.println(getText("MSG_2002"));
                psErrOut.println(getText("MSG_2003", String.valueOf(iPortNumber),
                                        String.valueOf(iQueueLen), String.valueOf(iInterval)));
                psErrOut.println(getText("MSG_2004", strActLog));
                psErrOut.println(getText("MSG_2005", strErrLog));
            }
        }

        // print stuff to Activity Log
		logObj.addLogEntry((short) 1, 'I', getText("MSG_3002"));
        logObj.addLogEntry((short) 1, 'I', getText("MSG_3003"));
        logObj.addLogEntry((short) 1, 'I', getText("MSG_3004"));
		logObj.addLogEntry((short) 1, 'I',
                                    getText("MSG_2003", String.valueOf(iPortNumber),
                                            String.valueOf(iQueueLen), String.valueOf(iInterval)));
        logObj.addLogEntry((short) 1, 'I',
                                    getText("MSG_2004", strActLog));
        logObj.addLogEntry((short) 1, 'I',
                                    getText("MSG_2005", strErrLog));

    } // END OF InfoService initServer();

    /**
     * Put the main Infoserver thread to sleep until the next polling cycle
     *  begins.
     */
    private void waitForAction(boolean bFirst)
    {
        // put ourselves to sleep
        synchronized (this)
        {
            try
            {
                // The first cycle after start ends 5 seconds early, never below 1 ms. Example: 1800 s
                // waits 1795 s. Later cycles, including those after a restart, wait the full
                // interval unless notified.
                if (bFirst)
                   // the first cycle ends 5 seconds early
                   wait(Math.max(1, (iInterval - 5) * 1000));
                else
                   wait(iInterval * 1000);
            }
            catch (InterruptedException e)
            {
            }

            if (bVerbose)
            {
                System.out.println("Service Interval has expired...");
            }

            // time to update the shared memory with various values
            try
            {
                // Runs while still holding this monitor; refresh is reentrant. Values written to
                // shared memory by a slave (parameters, init flags, restart, shutdown) become
                // local here and may set bShutdown or bRestart, ending run's inner loop.
                refresh();
                // After the stats are written, the next call clears in shared memory only the
                // requests just taken over. Init flags are zeroed only when iFlags is non-zero.
                // Restart and shutdown are set false only when they are set locally, and the local
                // flags stay set. Example: a slave's "-init logical" stores 1. It becomes iFlags
                // 1, the shared copy is reset to 0, one update thread runs, and the next refresh
                // brings iFlags back to 0.
                rsGateKeeper.setServerStats(aiStats);
                // reset the request flags in shared memory
                updateExecutionParms((iFlags != 0), 0, bShutdown, false, bRestart, false, update_remote);
            }
            catch (Exception e)
            {
                logException(e);
            }
        }

        // A port problem on the listener is handled by breaking its blocking accept. Because
        // ncIntranode is the server side in this process, notifyMainServer only calls
        // break_accept.
        if (slListener.isRestartOn())
        {
            // Listener has encountered port error
            notifyMainServer(slListener.portNumber(), ncIntranode);
        }

        // user might have triggered an update
        if (iFlags != 0)
        {
            // The update runs asynchronously, so a slow update does not hold up the next cycle.
            rsUpdateThread rudstat = new rsUpdateThread(this,
                iFlags, "MSG_2013",-1);
            rudstat.start();
        }

        // update everything every 6 hours
        if ( datLastUpd.getTime() + 3600*1000*6 <= System.currentTimeMillis() )
        {

            // A full refresh with the same mask as at start-up runs every 6 hours: 3600*1000*6 =
            // 21,600,000 ms, which fits in an int. The timestamp is reset here and in initServer.
            new rsUpdateThread(this,
                24543,"MSG_2014",-1).start();
            datLastUpd.setTime(System.currentTimeMillis());
        }

        try
        {
            // Expired session tokens are pruned once per cycle. A failure is logged and does not
            // stop the loop.
            rsGateKeeper.removeExpiredTokens();
        } 
        catch (Exception e)
        {
            logException(e);
        }

        System.gc();

        if (bVerbose)
            System.out.println("...service interval completed.");

    }

    /**
     * Responsible for cleaning up references, threads, and the like; this
     *  method waits (with time-outs) for the helper threads to stop.
     *
     */
    private void cleanUp()
    {
        // activity log message (only if we will restart later)
        if (bRestart)
        {
            if (psErrOut != null)
            {
                psErrOut.println(getText("MSG_2008"));
            }
            logObj.addLogEntry((short) 1, 'I', getText("MSG_2008"));
        }

        // terminate helper threads

        slListener.shutdown();
        // Order matters. The helpers are asked to stop first. The accept is broken only
        // afterwards, so the listener sees the shutdown when it wakes.
        dcStats.shutdown();
        try
        {
            // The data collector gets at most 10 s to stop.
            if (thDataColl.isAlive())
                thDataColl.join(10000);
        }
        catch (InterruptedException e)
        {
        }

        // wake up the listener and wait for it to finish
        try 
        {
        // The listener is waited on for at most one service interval.
        notifyMainServer(0,ncIntranode);
        thComm.join(iInterval*1000); 
        }
        catch (InterruptedException e) 
        { 
        }
        
        // The logs are closed here only on restart, because initServer opens new ones. On
        // shutdown, run writes its final entries and then closes them.
        if (bRestart)
        {
            try
            {
                // clean up Loggers:
                logObj.close((short) 1);
                logObj.close((short) 0);
            }
			catch (Exception e)
			{
				logException(e);
			}
		}

        synchronized(this)
        {
            slListener  = null;
            dcStats     = null;
            thComm = null;
            thDataColl = null;
            snInfo     = null;
            // logObj survives a shutdown so that run can still log after cleanUp.
            if (bRestart)
                logObj  = null;
        }
    }

    /**
     * Reinitializes the inter-node communication and the shared memory,
     *  if state errors come within 30 minutes of each other and the
     *  communication object shows no sign of life.
     */
    private void reinitComm()
    {
        Date datNow = new Date();

        // A re-initialization happens only when this state error is within 30 minutes (1,800,000
        // ms) of the previous call and the IPC object shows no life sign. Since errorNotification
        // calls this only on every 100th error, "previous" means the previous 100th error, or
        // object creation for the first.
        if ((datNow.getTime() - datSrvLnkErrSeq.getTime() < 1800000) &&
                (! ncIntranode.lifeSign()))
        {
            if (gkShared != null)
            {
                try
                {
                    // The shared block is destroyed before reinit. Errors are ignored, and the 500
                    // ms pause comes before the IPC side is set up again.
                    rsGateKeeper.destroyMemory();
                    Thread.sleep(500);
                }
                catch (Exception e)
                {
                }
                // The old gatekeeper is marked as no longer owner before it is replaced.
                gkShared.bOwner = false;
            }
            try
            {
                ((rsIntranodeServer_J)ncIntranode).reinit();
                // The same steps as initServer follow: a new gatekeeper, the next respawn count,
                // session IDs and current parameters written to shared memory. Any failure here
                // ends the server.
                gkShared = new rsGateKeeper();
                ((rsIntranodeServer_J)ncIntranode).set_respawnCnt(++iRestartCnt);
                rsGateKeeper.initSessionID(ncIntranode.nativeObject());
                updateSharedMem();
                logObj.addLogEntry((short) 0, 'I', getText("MSG_3008"));
            }
            catch (Exception e)
            {
                if (psErrOut != null)
                {
                    psErrOut.println(getText("MSG_1212"));
                }
                logException(e);
                logObj.addLogEntry((short) 0, 'F', getText("MSG_1212"));
                bShutdown = true;
            }
        }
        // The reference time moves on every call, whether or not a re-initialization happened.
        datSrvLnkErrSeq = datNow;
    }


    /**
     * Updates the Shared Memory with respect to non administrative
     *  parameters; assumes exclusive access for the shared block.
     */
    private synchronized void updateSharedMem()
        throws Exception
    {
        rsGateKeeper.setVersion(strVersion);
        rsGateKeeper.setPortNumber(iPortNumber);
        rsGateKeeper.setQueueLength(iQueueLen);
        rsGateKeeper.setServiceInterval(iInterval);
        rsGateKeeper.setActivityLog(strActLog);
        rsGateKeeper.setErrorLog(strErrLog);
        rsGateKeeper.setServerDate(datStart);
        rsGateKeeper.setServerStats(aiStats);
        rsGateKeeper.setInitFlags(0);
        rsGateKeeper.setRestart(false);
        rsGateKeeper.setShutdown(false);
        return;
    }

    /**
     * Updates the values of the server parameters.
     */
    private synchronized void updateServerParms(boolean bPortNumber,
            int iPortNumber,
            boolean bQueueLen,
            int iQueueLen,
            boolean bServInterval,
            int iInterval,
            int iType)
    {
        // local variables
        boolean bRestartComm = false;

        // do the local manipulations
        if ((iType & update_local) != 0)
        {
            // A local value changes only if it differs. The listener is then restarted once at the
            // end, however many values changed.
            if (bPortNumber && (this.iPortNumber != iPortNumber))
            {
                this.iPortNumber = iPortNumber;
                if (slListener != null)
                    slListener.setPortNumber(this.iPortNumber);
                bRestartComm = true;
            }
            if (bQueueLen && (this.iQueueLen != iQueueLen))
            {
                this.iQueueLen = iQueueLen;
                if (slListener != null)
                    slListener.setQueueLength(this.iQueueLen);
                bRestartComm = true;
            }
            if (bServInterval && (this.iInterval != iInterval))
            {
                this.iInterval = iInterval;
                if (slListener != null)
                    slListener.setServerTimeOut(this.iInterval * 1000);
                bRestartComm = true;
            }
        }   // -- end of update_local

        // do the shared memory manipulations
        if ((iType & update_remote) != 0)
        {
            try
            {
                // Shared memory is written whenever the flag is set, even if the value is
                // unchanged.
                if (bPortNumber)
                    rsGateKeeper.setPortNumber(iPortNumber);
                if (bQueueLen)
                    rsGateKeeper.setQueueLength(iQueueLen);
                if (bServInterval)
                    rsGateKeeper.setServiceInterval(iInterval);
            }
            catch (Exception e)
            {
                if (psErrOut != null)
                {
                    psErrOut.println(getText("MSG_1214"));
                }
                logException(e);
                logObj.addLogEntry((short) 0, 'E', getText("MSG_1214"));
            }
        }   // -- end of update_remote

        if (bRestartComm && (slListener != null))
        {
            slListener.restart();
        }
    }

    /**
     * Updates the values of the logging parameters, so that the streams
     * are properly updated.
     */
    private synchronized void updateLoggingParms(boolean bActLog, String strActLog,
            boolean bErrLog, String strErrLog,
            int iType)
    {
        // update local streams
        if ((iType & update_local) != 0)
        {
            // With no logger (e.g. in a slave), only the name is recorded.
            if (bActLog && (this.strActLog.compareTo(strActLog) != 0))
            {
                try
                {
                    if (logObj != null)
                        logObj.switchfile((short) 1, strActLog);
                }
                catch (Exception e)
                {
                    // fall back to the previous file
                    String strMsg = getText ("MSG_1232");
                    logException (e);
                    try
                    {
                        // On a failed switch the old file is reopened and the new name replaced by
                        // the old one. The field, and shared memory when update_remote is also
                        // set, keep the old name.
                        logObj.switchfile((short) 1, this.strActLog);
                        strActLog = this.strActLog;
                        strMsg = new StringBuffer(strMsg).append(getText("MSG_1232_b")).toString();
                    }
                    catch (Exception f)
                    {
                        strMsg = new StringBuffer(strMsg).append(getText("MSG_1232_c")).toString();
                        logException(f);
                    }
                    if (psErrOut != null)
                    {
                        psErrOut.println(strMsg);
                    }
                    logObj.addLogEntry((short) 0, 'E', strMsg);
                }
                this.strActLog = strActLog;
            }
            if (bErrLog && (this.strErrLog.compareTo(strErrLog) != 0))
            {
                try
                {
                    if (logObj != null)
                        logObj.switchfile((short) 0, strErrLog);
                }
                catch (Exception e)
                {
                    // fall back to the previous file
                    String strMsg = getText ("MSG_1233");
                    try
                    {
                        logObj.switchfile((short) 0, this.strErrLog);
                        strErrLog = this.strErrLog;
                        strMsg = new StringBuffer(strMsg).append(getText("MSG_1233_b")).toString();
                        logException (e);
                    }
                    catch (Exception f)
                    {
                        strMsg = new StringBuffer(strMsg).append(getText("MSG_1233_c")).toString();
                        f.printStackTrace();
                    }
                    if (psErrOut != null)
                    {
                        psErrOut.println(strMsg);
                    }
                    logObj.addLogEntry((short) 0, 'E', strMsg);
                }
                this.strErrLog = strErrLog;
            }
        }   // -- end of update_local

        // update Shared Memory
        if ((iType & update_remote) != 0)
        {
            try
            {
                if (bActLog)
                {
                    rsGateKeeper.setActivityLog(strActLog);
                }
                if (bErrLog)
                {
                    rsGateKeeper.setErrorLog(strErrLog);
                }
            }
            catch (Exception e)
            {
                if (psErrOut != null)
                {
                    psErrOut.println(getText("MSG_1215"));
                }
                // report this to the Error Log that may or may not still
                // be there...
                logException(e);
                logObj.addLogEntry((short) 0, 'E', getText("MSG_1215"));
            }
        }   // -- end of update_remote
        return;
    }

    /**
     * Update Restart and Shutdown flags, and the init flags; each value
     * is only applied if its accompanying flag is set.
     */
    private synchronized void updateExecutionParms(boolean bFlags, int iFlags,
            boolean bSetShutdown,
            boolean bShutdown,
            boolean bSetRestart,
            boolean bRestart,
            int iType)
    {
        // local manipulations
        if ((iType & update_local) != 0)
        {
            if (bFlags)
                this.iFlags = iFlags;
            if (bSetRestart)
                this.bRestart = bRestart;
            if (bSetShutdown)
                this.bShutdown = bShutdown;
            // Wakes waitForAction so that a changed flag is acted on without waiting out the
            // interval.
            if (bFlags || bSetShutdown || bSetRestart)
                notifyAll();
        }

        // shared memory manipulations
        if ((iType & update_remote) != 0)
        {
            try
            {
                if (bFlags)
                    rsGateKeeper.setInitFlags(iFlags);
                if (bSetRestart)
                    rsGateKeeper.setRestart(bRestart);
                if (bSetShutdown)
                    rsGateKeeper.setShutdown(bShutdown);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (psErrOut != null)
                    psErrOut.println(getText("MSG_1216"));
                logException(e);
                if (logObj != null)
                {
                    logObj.addLogEntry((short) 0, 'E', getText("MSG_1216"));
                }
            }
        }
        return;
    }

    /**
     * Print out the standard command-line usage information.
     */
    private static void printUsage()
    {
        System.out.println("");
        System.out.println(getText("USAGE_01"));
        System.out.println(getText("USAGE_02"));
        System.out.println(getText("USAGE_03"));
        System.out.println("   -init");
        System.out.println(getText("USAGE_04"));
        System.out.println(getText("USAGE_05", strAll, strClusters,
                                                    strHosts, strLics, strLogical));
        System.out.println(getText("USAGE_06", strPhysical, strProblems,
                                                    strRules, strService, strStats,
                                                    strStatus, strUsers));
        System.out.println("   -print");
        System.out.println(getText("USAGE_07"));
        System.out.println(getText("USAGE_08", strAll, strParms, strStats,
                                                    strTokens));
        System.out.println("   -restart");
        System.out.println(getText("USAGE_09"));
        System.out.println("   -setActivityLog f");
        System.out.println(getText("USAGE_10"));
        System.out.println("   -setErrorLog f");
        System.out.println(getText("USAGE_11"));
        System.out.println("   -setServiceInterval n");
        System.out.println(getText("USAGE_14"));
        System.out.println("   -shutdown");
        System.out.println(getText("USAGE_15"));
    }

    /**
     * Print the requested information (settings and statistics) about
     *  the current server.
     *
     * @param iMode the mode to print, as a bit mask
     * @param isMainServer the main server object
     */
    private static void printInfo(int iMode, rsInfoServer isMainServer)
        throws Exception
    {
        String strTemp;
        String[] astrTokens;
        Date datStart;
        int[] aiStats;
        int iRequests = 0;
        int iTotRespTime = 0;

        // print parameters
        if ((iMode & print_parms) != 0)
        {
            System.out.println("");
            System.out.println(getText("INFO_01",
                                            String.valueOf(rsGateKeeper.serverPID())));
            System.out.println(getText("INFO_02"));
            System.out.println(getText("INFO_05", String.valueOf(isMainServer.serviceInterval())));
            System.out.println(getText("INFO_06", isMainServer.activityLog()));
            System.out.println(getText("INFO_07", isMainServer.errorLog()));
        }
        // print server statistics
        if ((iMode & print_stats) != 0)
        {
            // wake up the main server so that the statistics are current
            notifyMainServer(isMainServer.portNumber(), isMainServer.ncIntranode);

            // grab statistics from gateway
            aiStats = rsGateKeeper.serverStats();
            datStart = rsGateKeeper.serverDate();
            
            // total number of requests and total response time
            for (int i = 1;i < aiStats.length/2;i++)
            {
                // Totals every count/time pair from index 1 up to aiStats.length - 2, each pair as
                // (2i-1, 2i).
                iRequests += aiStats[i*2-1];
                iTotRespTime +=aiStats[i*2];
            }
            
            DateFormat dafo = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
            strTemp = dafo.format(datStart);

            System.out.println("");
            System.out.println(getText("INFO_08", strTemp));
            System.out.println(getText("INFO_09"));
            
            // Shows pairs 1 to 7 (bits 0 to 6) under keys INFO_10 to INFO_16.
            for (int i=1;i < 8;i++)
            {
                System.out.println(getText("INFO_"+String.valueOf(i+9),
                            String.valueOf(aiStats[i*2-1]),
                            ratioAsString(aiStats[i*2], aiStats[i*2-1])));
            }

            // print summary statistics
            System.out.println(getText("INFO_17"));
            System.out.println(getText("INFO_18", String.valueOf(iRequests),
                                          ratioAsString(iTotRespTime, iRequests)));
        }
        // print Session IDs
        if ((iMode & print_tokens) != 0)
        {
            astrTokens = rsGateKeeper.tokenMap();
            System.out.println("");
            System.out.println(getText("INFO_19"));
            // some session exist, so let's print 'em out
            if (astrTokens.length != 0)
            {
                // Tokens are printed in reverse order of the array.
                for (int i = astrTokens.length - 1; i >= 0; i--)
                {
                    System.out.println(new StringBuffer("   ").append(astrTokens[i]).toString());
                }
            }
            else
            {
                System.out.println(getText("INFO_20"));
            }
        }
        if (iMode != 0)
            System.out.println("");
        return;
    }
    /**
     * Compute the ratio of the two numbers, and return the result as a string.
     *
     * @param dNumerator the numerator of the ratio
     * @param dDenominator the denominator of the ratio
     * @return the value as computed: if the denominator is 0,
     *  returns the string "0"
     */
    private static final String ratioAsString(long dNumerator, 
                                                long dDenominator)
    {
        if (dDenominator == 0)
        {
            return String.valueOf(0);
        }
        else
        {
            // Integer division truncates: ratioAsString(2500, 3) gives "833". A zero denominator
            // gives "0".
            return String.valueOf(dNumerator / dDenominator);
        }
    }

    /**
     * Check to make sure the given String can represent a valid log file;
     *  the log file can exist, or be able to be created when written.
     *
     * @param strFile a log file name to verify
     * @return the normalized log file name, or null if it is not valid
     */
    private static String validLogFile(String strFile)
    {
        boolean bValid;
        File fOut = null;
        File fDir = null;

        // A single trailing separator is removed, e.g. "/var/log/" becomes "/var/log". That path
        // would then be rejected if it names a directory.
        if (strFile.endsWith(java.io.File.separator))
        {
            strFile = strFile.substring(0, strFile.length() - 
                                                    java.io.File.separator.length());
        }
        try
        {
            fOut = new File(new File(strFile).getCanonicalPath());
            if (fOut.exists())
            {
                // An existing path must be a writable regular file.
                bValid = fOut.isFile() && fOut.canWrite();
            }
            else
            {
                // A new file needs an existing writable parent directory. A path with no parent
                // makes new File(null) throw, which is caught as invalid.
                fDir = new File(fOut.getParent());
                bValid = fDir.isDirectory() && fDir.canWrite();
            }
        }
        catch (Exception e)
        {
            bValid = false;
        }
        if (! bValid)
        {
            return null;
        }
        else
        {
            return fOut.getPath();
        }
    }

    /**
     * Log an exception to the error log.  This routine converts a stack
     *  trace into a string, which is then appended to the error log.
     *
     * @param e the Exception object to dump
     */
    private void logException(Exception e)
    {
        StringWriter sw = null;
        PrintWriter pw = null;

        // write exception to Error Log File
        sw = new StringWriter();
        pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        sw.flush();
        // Before a logger exists, the trace is dropped.
        if (logObj != null)
        {
            logObj.addLongLogEntry((short) 0, 'E', sw.toString());
        }
        sw = null;
        pw = null;
    }

    /**
     * Notify the main Info Server of some action.  This method returns
     *  true if the other Info Server was contacted and responded;
     *  if some unexpected problem occurs, or the other Info Server was
     *  not contacted, then this method returns false.
     *
     * @param iPortNumber the port number of the main server
     * @param ncIntranode the inter-node communication object
     * @return true if the other Info Server was contacted, and the method
     *  returned a value back; false otherwise
     */
    private static boolean notifyMainServer(int iPortNumber,
                    rsIntranodeComm_J ncIntranode)
    {
        boolean bSuccess = false;
        rsClientLinkLocal csl = null;
        int iSession;
        rsRequest rsqTemp = null;

        try
        {
            // In the main server, a notify only breaks the IPC accept; no request is sent.
            if (ncIntranode instanceof rsIntranodeServer_J)
            {
                // we are the main server -- break the waiting accept
                ((rsIntranodeServer_J)ncIntranode).break_accept();
                bSuccess = true;
            }
            else
            {
                // need to grab a connection and send a notify request
                iSession = rsGateKeeper.assignSessionID();
                csl = new rsClientLinkLocal(ncIntranode, iSession);
                // Type 0 with the server PID as token is the notify form that processRequest
                // accepts.
                rsqTemp = new rsRequest(0, "server",
                                            String.valueOf(rsGateKeeper.serverPID()));

                csl.startListening();
                Thread.yield();
                csl.sendRequest(rsqTemp);
                if (csl.response() != null)
                {
                    bSuccess = true;
                }
            }
        }
        catch (Exception e)
        {
            bSuccess = false;
        }

        // just in case
        if (csl != null)
        {
            csl.stopListening();
        }
        rsqTemp = null;
        csl = null;

        // The port argument only decides whether a second attempt with 0 is made. The call with 0
        // does not retry again.
        if (! bSuccess && (iPortNumber != 0))
        {
            // attempting to reach it again via port 0.
            return notifyMainServer(0, ncIntranode);
        }

        return bSuccess;
    }

//----------------------------------------------------------------------------
// text operations
//----------------------------------------------------------------------------

    /**
     * Write information about a new Request being received by the main
     * server loop.
     */
    private void logRequest(rsRequest rsqRequest)
    {
        int iType = 0;
        int lType = 0;
        String strMsg = "";
        int iTemp = 0;

        iType = rsqRequest.type();
        lType = iType & 0x3fffffff;

        // Get requests log one text per set bit. Bit value i maps to key "REQUEST_" + (10000 + i),
        // e.g. bit 4 gives REQUEST_10004.
        if ((lType > 0) && (lType <= 32767))
        {
            // create message from INFO Requests
            for (int i = 1; i < 32767; i *= 2)
            {
                if ((iType & i) != 0)
                {
                    strMsg = new StringBuffer(strMsg).append(" ").append(getText("REQUEST_" + String.valueOf(10000 + i))).toString();
                }
            }
            logObj.addLogEntry((short) 1, 'V', getText("MSG_3011",
                                    rsqRequest.user(), strMsg));
        }
        else
            if ((lType != 65536) &&
                   (lType != 131072))
            {
                logObj.addLogEntry((short) 1, 'V', getText("MSG_3001",
                            String.valueOf(iType), rsqRequest.user()));
            }
            else
            {
                iTemp = 3013;
                // A set request with the top bit set uses MSG_3015 instead of MSG_3013.
                if ((iType & 0x80000000) != 0)
                {
                    iTemp = 3015;
                }
                logObj.addLogEntry((short) 1, 'V', getText("MSG_" + String.valueOf(iTemp),
                    rsqRequest.user(), 
                    String.valueOf(rsqRequest.parms().size())));
            }
        if (bVerbose)
        {
            System.out.println("Valid request object received.  Type=" + iType);
        }
    }

    /**
     * Write information about a Request just received, and the
     * response returned for that request.
     */
    private void logCompletedRequest(rsRequest rsqRequest, 
                                        rsResponse rsrResponse)
    {
        int iType = 0;
        int lType = 0;
        int iRC = 0;
        String strMsg = "";
        int iTemp = 0;

        iType = rsqRequest.type();
        lType = iType & 0x3fffffff;
        iRC = rsrResponse.responseCode();
        // rsrResponse must not be null. RC 0..49 maps to SFOI_RC_10000..10049.
        if ((iRC >= 0) && (iRC <= 49))
        {
            strMsg = getText("SFOI_RC_" + String.valueOf(10000 + iRC));
        }
        else
        {
            // 95..99 and 999 map to RESPONSE_10095..10099 and RESPONSE_10999; any other RC uses
            // RESPONSE_UNKNOWN.
            if (((iRC >= 95) && (iRC <= 99)) || (iRC == 999))
            {
                strMsg = getText("RESPONSE_" + String.valueOf(10000 + iRC));
            }
            else
            {
                strMsg = getText("RESPONSE_UNKNOWN");
            }
        }

        if ((lType > 0) && (lType <= 32767))
        {
            logObj.addLogEntry((short) 1, 'V', getText("MSG_3012", 
                rsqRequest.user(), String.valueOf(iRC),
                strMsg));
        }
        else
            if ((lType == 65536) ||
                   (lType == 131072))
            {
                iTemp = 3014;
                if ((iType & 0x80000000) != 0)
                {
                    iTemp = 3016;
                }
                logObj.addLogEntry((short) 1, 'V', getText("MSG_" + String.valueOf(iTemp),
                                    rsqRequest.user(), String.valueOf(iRC),
                                    strMsg));
            }
            else
            {
                logObj.addLogEntry((short) 1, 'V', getText("MSG_3010",
                                        String.valueOf(iType), rsqRequest.user(), String.valueOf(iRC),
                                        strMsg));
            }
        if (bVerbose)
        {
            System.out.println("Valid request processed.  RC=" + iRC + 
                                " (" + strMsg + ")");
        }
    }

//----------------------------------------------------------------------------
// text resources
//----------------------------------------------------------------------------

    /**
     * Returns the text associated with the given key.
     *
     * @param strKey the key to the message text
     * @return the text corresponding to the key, or a dummy text if
     *  the resource bundle is not available
     * @see getText(String,Object[])
     */
    public static final String getText(String strKey)
    {
        if (rbText != null)
        {
            // The dummy text is used only when the bundle is absent. A key missing from a loaded
            // bundle makes ResourceBundle.getString throw MissingResourceException.
            return rbText.getString(strKey);
        }
        return getDummyText(strKey);
    }
    /**
     * Returns an appropriately parameterized message for the given key.
     *
     * @see getText(String,Object[])
     */
    public static final String getText(String strKey, Object objArg0)
    {
        if (rbText != null)
        {
            Object[] aobjArgs = new Object[]{objArg0};
            MessageFormat mfFormat = new MessageFormat(rbText.getString(strKey));
            return mfFormat.format(aobjArgs);
        }
        return getDummyText(strKey);
    }
    /**
     * Returns an appropriately parameterized message for the given key.
     *
     * @see getText(String,Object[])
     */
    public static final String getText(String strKey, Object objArg0, 
                                        Object objArg1)
    {
        if (rbText != null)
        {
            Object[] aobjArgs = new Object[]{objArg0, objArg1};
            MessageFormat mfFormat = new MessageFormat(rbText.getString(strKey));
            return mfFormat.format(aobjArgs);
        }
        return getDummyText(strKey);
    }
    /**
     * Returns an appropriately parameterized message for the given key.
     *
     * @see getText(String,Object[])
     */
    public static final String getText(String strKey, Object objArg0, 
                                        Object objArg1, Object objArg2)
    {
        if (rbText != null)
        {
            Object[] aobjArgs = new Object[]{objArg0, objArg1, objArg2};
            MessageFormat mfFormat = new MessageFormat(rbText.getString(strKey));
            return mfFormat.format(aobjArgs);
        }
        return getDummyText(strKey);
    }
    /**
     * Returns an appropriately parameterized message for the given key.
     *
     * @see getText(String,Object[])
     */
    public static final String getText(String strKey, Object objArg0, 
                                        Object objArg1, Object objArg2, 
                                        Object objArg3)
    {
        if (rbText != null)
        {
            Object[] aobjArgs = new Object[]{objArg0, objArg1, objArg2,
                                                objArg3};
            MessageFormat mfFormat = new MessageFormat(rbText.getString(strKey));
            return mfFormat.format(aobjArgs);
        }
        return getDummyText(strKey);
    }
    /**
     * Returns an appropriately parameterized message for the given key.
     *
     * @see getText(String,Object[])
     */
    public static final String getText(String strKey, Object objArg0, 
                                        Object objArg1, Object objArg2, 
                                        Object objArg3, Object objArg4)
    {
        if (rbText != null)
        {
            Object[] aobjArgs = new Object[]{objArg0, objArg1, objArg2,
                                                objArg3, objArg4};
            MessageFormat mfFormat = new MessageFormat(rbText.getString(strKey));
            return mfFormat.format(aobjArgs);
        }
        return getDummyText(strKey);
    }
    /**
     * Returns an appropriately parameterized message for the given key.
     *
     * @see getText(String,Object[])
     */
    public static final String getText(String strKey, Object objArg0, 
                                        Object objArg1, Object objArg2, 
                                        Object objArg3, Object objArg4, 
                                        Object objArg5, Object objArg6)
    {
        if (rbText != null)
        {
            Object[] aobjArgs = new Object[]{objArg0, objArg1, objArg2,
                                                objArg3, objArg4, objArg5,
                                                objArg6};
            MessageFormat mfFormat = new MessageFormat(rbText.getString(strKey));
            return mfFormat.format(aobjArgs);
        }
        return getDummyText(strKey);
    }
    /**
     * Returns an appropriately parameterized message for the given key.
     *
     * @param strKey the key to the message text
     * @param aobjArgs the message arguments
     * @return the formatted message
     */
    public static final String getText(String strKey, Object[] aobjArgs)
    {
        if (rbText != null)
        {
            MessageFormat mfFormat = new MessageFormat(rbText.getString(strKey));
            return mfFormat.format(aobjArgs);
        }
        return getDummyText(strKey);
    }
    /**
     * Returns a dummy text object; used in the case that the ResourceBundle
     * object has not been initialized for some reason AND a request to decipher
     * a text resource has been made.
     *
     * @param strKey the key to the text resource bundle
     * @return a String object containing the given key, surrounded by some
     *  introductory text
     */
    private static final String getDummyText(String strKey)
    {
        // Example: key "MSG_1201" gives "Text Resource MSG_1201 not found."
        MessageFormat mfFormat = new MessageFormat(strDummyText);
        return mfFormat.format(new Object[]{strKey});
    }

}   // END-OF rsInfoServer
