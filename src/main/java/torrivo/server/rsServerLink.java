package torrivo.server;

//===================================================================================
//    class rsServerLink
//    <P><B>
//        Accepts the sessions that clients open on the IPC queue of the Info Server
//        and hands each session to a separate server thread (rsServerThread). It is
//        the IPC twin of rsDataReceiver.
//    </B></P>
//===================================================================================

public class rsServerLink implements Runnable
{
    //-----------------------------------------
    //  Private Attributes
    //-----------------------------------------

    private rsInfoProvider      iprCallBack;        // Call back object for processing requests
    private rsProgressManager   rpmProgress;        // Progress objects of the requests
    private rsIntranodeServer_J nsIntranode;        // Server side of the IPC queue
    private int                 iPortNumber;        // Port number of the queue
    private int                 iQueueLength;       // Length of the queue
    private int                 iRespawnCnt;        // Number of times the queue was reset
    private int                 iServerTimeOut;     // Accept timeout duration (milliseconds)
    private ThreadGroup         tgThreads;          // Group of the server threads
    private int                 iThreadNum;         // Number of the last server thread
    private volatile boolean    bRestart;           // If true, server needs to be restarted
    private volatile boolean    bShutdown;          // If true, server needs to be shutdown
    int iStatus;                                    // Current Status of Server

    private static final int status_ok     = 0x00;       // Server is ok
    private static final int status_accept = 0x02;       // Exception on an accept()

    private static final int iDefaultServerTimeOut=60000;       // Accept Timeout Interval = 60 sec.


    //-----------------------------------------
    //  Constructors
    //-----------------------------------------

    public rsServerLink(rsInfoProvider ipr, rsProgressManager rpm, rsIntranodeServer_J nsIntranode,
                        int iPortNumber, int iQueueLength, int iRespawnCnt)
    {
        iprCallBack=ipr;
        rpmProgress=rpm;
        this.nsIntranode=nsIntranode;
        this.iPortNumber=iPortNumber;
        this.iQueueLength=iQueueLength;
        this.iRespawnCnt=iRespawnCnt;
        iServerTimeOut=iDefaultServerTimeOut;
        tgThreads=new ThreadGroup("rsServerThreads-"+iRespawnCnt);
        iThreadNum=0;
        bShutdown=false;
        iStatus=status_ok;
    }


    //-----------------------------------------
    //  Other Public Methods
    //-----------------------------------------

    public final int portNumber()
    {
        return iPortNumber;
    }

    public final boolean isRestartOn()
    {
        return bRestart;
    }

    final rsInfoProvider infoProvider()
    {
        return iprCallBack;
    }

    final rsProgressManager progressProvider()
    {
        return rpmProgress;
    }

    public void setPortNumber(int iPortNumber)
    {
        this.iPortNumber=iPortNumber;
    }

    public void setQueueLength(int iQueueLength)
    {
        this.iQueueLength=iQueueLength;
    }

    public synchronized void setServerTimeOut(int iServerTimeOut)
    {
        // Takes effect with the next accept.

        this.iServerTimeOut=iServerTimeOut;
    }

    public synchronized void shutdown()
    {
        // The blocking accept ends with its timeout, or when broken by break_accept.

        bShutdown=true;
    }

    public synchronized void restart()
    {
        bRestart=true;
    }


    //-----------------------------------------
    //  Server Loop
    //-----------------------------------------

    public void run()
    {
        synchronized(this)
        {
            bRestart=true;
        }

        // Enter Loop until server shutdown is requested.

        while(bRestart)
        {
            synchronized(this)
            {
                bRestart=false;
                iStatus=status_ok;
            }

            while(!bShutdown && !bRestart)
                listen();
        }
    }


    private final void listen()
    {
        try
        {
            // Accept a session; -1 means timeout or a broken accept

            int iSession=nsIntranode.accept(iServerTimeOut);

            if(iSession<0)
                return;

            new rsServerThread(this, nsIntranode, iSession, tgThreads, ++iThreadNum).start();
        }
        catch (Exception x)
        {
            // Store error report, restart the listener, and delegate
            // error handling to information provider.

            iStatus=status_accept;
            bRestart=true;
            iprCallBack.errorNotification(iStatus, x);
        }
    }
}
