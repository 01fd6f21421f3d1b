package torrivo.server;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;

//===================================================================================
//    class rsDataReceiver
//    <P><B>
//        Accepts connections on a server socket and hands each client
//        to a separate receiver thread.
//    </B></P>
//===================================================================================

public class rsDataReceiver implements Runnable
{
    //-----------------------------------------
    //  Private Attributes
    //-----------------------------------------

    private int                iPortNumber;         // Server port number
    private int                iQueueLength;        // Maximum pending connections
    private rsInfoProvider     iprCallBack;         // Call back object for processing data
    private int                iServerTimeOut;      // Server timeout duration (milliseconds)
    private int                iClientTimeOut;      // Client timeout duration (milliseconds)
    private ServerSocket       ssocListener;        // Server listening Socket
    private volatile boolean   bRestart;            // If true, server needs to be restarted
    private volatile boolean   bShutdown;           // If true, server needs to be shutdown
    int iStatus;                                    // Current Status of Server


    //-----------------------------------------
    //  Constants
    //-----------------------------------------


    public static final int status_ok     = 0x00;       // Server is ok
    public static final int status_init   = 0x01;       // ServerSocket object cannot be initialized
    public static final int status_accept = 0x02;       // Server Exception on an accept()
    public static final int status_read   = 0x04;       // Error during reading a request
    public static final int status_write  = 0x08;       // Error during writing a response


    private static final int iDefaultServerTimeOut=60000;       // Server Accept Timeout Interval = 60 sec.
    private static final int iDefaultClientTimeOut=15000;       // Client Read Timeout Interval = 15 sec.



    //-----------------------------------------
    //  Constructors
    //-----------------------------------------

    public rsDataReceiver(rsInfoProvider ipr, int iPortNumber, int iQueueLength)
    {
        bShutdown=false;
        iprCallBack=ipr;
        this.iPortNumber=iPortNumber;
        this.iQueueLength=iQueueLength;
        iServerTimeOut=iDefaultServerTimeOut;
        iClientTimeOut=iDefaultClientTimeOut;
        ssocListener=null;
        iStatus=status_ok;
    }


    //-----------------------------------------
    //  Other Public Methods
    //-----------------------------------------

    public void finalize()
    {
        shutdown();
    }


    public final int portNumber()
    {
        if(ssocListener!=null)
            return currentPort();
        else
            return effectivePort();
    }



    public final int currentPort()
    {
        if(ssocListener != null)
            return ssocListener.getLocalPort();
        else
            return 0;
    }

    public final int effectivePort()
    {
        return iPortNumber;
    }

    public final int queueLength()
    {
        return iQueueLength;
    }


    public final int serverTimeOut()
    {
        return iServerTimeOut;
    }


    public final int clientTimeOut()
    {
        return iClientTimeOut;
    }


    public final boolean isRestartOn()
    {
        return bRestart;

    }

    public final boolean isShutdownOn()
    {
        return bShutdown;

    }


    public final int status()
    {
        return iStatus;
    }


    final rsInfoProvider infoProvider()
    {
        return iprCallBack;
    }


    public void setPortNumber(int iPortNumber)
    {
        // Takes effect when the server socket is next created.

        this.iPortNumber=iPortNumber;
    }


    public void setQueueLength(int iQueueLength)
    {
        // Takes effect when the server socket is next created.

        this.iQueueLength=iQueueLength;
    }


    public synchronized void setServerTimeOut(int iServerTimeOut)
    {
        this.iServerTimeOut=iServerTimeOut;
    }


    public synchronized void setClientTimeOut(int iClientTimeOut)
    {
        this.iClientTimeOut=iClientTimeOut;
    }


    public synchronized void shutdown()
    {
        bShutdown=true;

        // Do not notify all here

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
        // Initialize data receiver

        synchronized(this)
        {
            bRestart=true;
        }

        // Enter Loop until server shutdown
        // is requested.

        while(bRestart)
        {
            initialize();

            // Enter the listening Loop until
            // server shutdown is requested.

            while(!bShutdown && !bRestart)
            {
                listen();
                monitor();      // Dummy method which can be over-ridden
            }

            cleanUp();
        }

    }


    private final synchronized void initialize()
    {
        try
        {
            // Initialize Attributes

            bShutdown=false;
            bRestart=false;

            iStatus=status_ok;

            // Create Listener Socket.

            ssocListener=new ServerSocket(iPortNumber, iQueueLength);
            ssocListener.setSoTimeout(iServerTimeOut);
        }
        catch (IOException e)
        {
            // Store error report

            iStatus=status_init;
            e.printStackTrace();

            bShutdown=true;

            // Delegate error handling to information provider.

            iprCallBack.errorNotification(iStatus, e);
        }
    }


    private final void listen()
    {

        try
        {
            // Accept a connection

            Socket socClient=ssocListener.accept();

            if(socClient==null)
                return;

            // Create a communication thread

            Thread thrExec=new rsReceiverThread(this, socClient);

            // Set client time out parameter

            socClient.setSoTimeout(iClientTimeOut);

            // Start the communication Thread

            thrExec.start();

            // At this point, accept a new connection and create another
            // thread (if server is not shutdown).

            return;
        }
        catch (InterruptedIOException x)
        {
            // Accept Timeout has occured.
            // It is quite possible that in the
            // finite time span of serverTimeOut, no
            // connections have been made.

            return;
        }
        catch (IOException xx)
        {
            // Store error report

            iStatus=status_accept;
            xx.printStackTrace();

            // For exceptions that occur within the loop,
            // restart the server

            bRestart=true;

            // Delegate error handling to information provider.

            iprCallBack.errorNotification(iStatus, xx);
        }
    }


    protected void monitor()
    {
        // Dummy method
    }


    private final synchronized void cleanUp()
    {
        // Clean-up if necessary

        try
        {
            if(ssocListener!=null)
                ssocListener.close();
        }
        catch(IOException x)
        {
        }

        ssocListener=null;
    }

}
