package torrivo.server;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;

//===================================================================================
//    class rsDataSender
//    <P><B>
//        Provides service for transferring any Java Serializable object to a remote
//        server residing outside the JVM. Server should have an instance of rsDataReceiver
//        running. Several asynchronous rsDataSender objects can be used for different
//        remote servers.
//    </B></P>
//===================================================================================

public class rsDataSender implements Runnable
{
    //-----------------------------------------
    //  Private Attributes
    //-----------------------------------------

    private String             strServerName;    // Server Name
    private int                iPortNumber;      // Port number for communication
    private InetAddress        inaServer;        // Internet address corresponding to receiver
    private int                iConnectTimeOut;  // Time Out Duration (millisec) for Initial Connection
    private int                iReadTimeOut;     // Time Out Duration (millisec) for Read Operation
    private short              sErrorCode;       // Error Code
    private String             strErrorMsg;      // Error Message
    private boolean            bThreadActive;    // If true, monitoring thread is active
    private Thread             thrListener;      // Monitoring thread for receipt of responses
    // Communication Attributes
    private volatile short     sStatus;          // Current status of rsDataSender object
    private volatile Object    objRequest;       // Request that is sent to receiver
    private volatile Object    objResponse;      // Response that is received from receiver
    private Socket             socLink;          // Communication socket
    ObjectInputStream          oisRead;          // Object Input Stream
    ObjectOutputStream         oosWrite;         // Object Output Stream



    //-----------------------------------------
    //  Private Constants
    //-----------------------------------------

    private static final int iDefaultConnectTimeOut=15000;          // Connect Time out Interval=15 sec.
    private static final int iDefaultReadTimeOut=600000;            // Read Timeout interval=10 min.

    // DataSender Object Statuses

    public static final short  initializing=0;       // rsDataSender object is initializing
    public static final short  idle=1;               // rsDataSender object is idle
    public static final short  connecting=2;         // Connecting to receiver
    public static final short  waiting=3;            // Waiting for response
    public static final short  ready=4;              // Ready for response


    // Error Codes

    public static final short noerror=0;            // No Error
    public static final short connecterror=1;       // Connect Error
    public static final short requesterror=2;       // Request Error



    //-----------------------------------------
    //  Constructors
    //-----------------------------------------

    public rsDataSender(String strServerName, int iPortNumber) throws UnknownHostException
    {
        this.strServerName=strServerName;
        this.iPortNumber=iPortNumber;
        inaServer=InetAddress.getByName(strServerName);
        iConnectTimeOut=iDefaultConnectTimeOut;
        iReadTimeOut=iDefaultReadTimeOut;
        sStatus=initializing;
        sErrorCode=noerror;
        strErrorMsg="";
        objResponse=null;
        objRequest=null;
        socLink=null;
        oisRead=null;
        oosWrite=null;
        bThreadActive=false;
        thrListener=null;
    }

    public rsDataSender(InetAddress inaServer, int iPortNumber)
    {
        this.strServerName=inaServer.getHostName();
        this.iPortNumber=iPortNumber;
        this.inaServer=inaServer;
        iConnectTimeOut=iDefaultConnectTimeOut;
        iReadTimeOut=iDefaultReadTimeOut;
        sStatus=initializing;
        sErrorCode=noerror;
        strErrorMsg="";
        objResponse=null;
        objRequest=null;
        socLink=null;
        oisRead=null;
        oosWrite=null;
        bThreadActive=false;
        thrListener=null;
    }


    //-----------------------------------------
    //  Other Public Methods
    //-----------------------------------------


    public void finalize()
    {
        // Stop monitor thread if it is active

        if(bThreadActive)
            stopListening();

        // Clean-up

        cleanUp();
    }


    public String receiverName()
    {
        return strServerName;
    }


    public int portNumber()
    {
        return iPortNumber;
    }


    public int connectTimeOut()
    {
        return iConnectTimeOut;
    }


    public int responseTimeOut()
    {
        return iReadTimeOut;
    }


    public boolean hasReceiverResponded()
    {
        if(sStatus==ready)
            return true;
        else
            return false;
    }


    public short status()
    {
        return sStatus;
    }


    public short errorCode()
    {
        return sErrorCode;
    }


    public String errorMessage()
    {
        return strErrorMsg;
    }


    public synchronized void setConnectTimeOut(int iConnectTimeOut)
    {
        this.iConnectTimeOut=iConnectTimeOut;
    }


    public synchronized void setResponseTimeOut(int iReadTimeOut)
    {
        this.iReadTimeOut=iReadTimeOut;
    }


    public synchronized void clearResponse()
    {
        if(sStatus==ready)
        {
            objResponse=null;
            objRequest=null;
            sStatus=idle;
        }
    }


    public synchronized Object response()
    {
        Object objReturn=null;

        while (sStatus==connecting || sStatus==waiting)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                break;
            }
        }

        if(sStatus==ready)
        {
            objReturn=objResponse;
            objRequest=null;
            objResponse=null;
            sStatus=idle;
        }

        return objReturn;
    }


    public void sendRequest(Object objRequest) throws IllegalStateException,
            NotSerializableException
    {
        // Is the object currently active?

        if(bThreadActive==false)
            throw new IllegalStateException("This rsDataSender object is "+
                    "currently inactive.");

        // Check if object is Serializable

        if(objRequest instanceof Serializable == false)
            throw new NotSerializableException(objRequest.getClass().getName());

        synchronized(this)
        {
            // Is the object busy?

            if (sStatus!=initializing && sStatus!=idle)
                throw new IllegalStateException("This rsDataSender object is "+
                        "currently busy. Status="+String.valueOf(sStatus));

            this.objRequest=objRequest;
            sStatus=connecting;
            notifyAll();
        }
    }

    //-----------------------------------------
    //  Listening Thread
    //-----------------------------------------

    public synchronized void startListening()
    {
        // Is thread inactive?

        if(bThreadActive==false)
        {
            bThreadActive=true;
            thrListener=new Thread(this);
            thrListener.start();
        }
    }


    public synchronized void stopListening()
    {
        // Is thread active?

        if(bThreadActive==true)
        {
            bThreadActive=false;
            thrListener=null;
            notifyAll();
        }
    }

    public void run()
    {
        // Perform initialization if applicable

        synchronized(this)
        {
            if(sStatus==initializing)
                sStatus=idle;
        }

        // Enter Loop

        boolean bThreadInactive=false;

        while(bThreadInactive==false)
        {
            // Wait for a request.

            waitForRequest();

            // Is this due to thread shutdown?

            if(sStatus!=connecting)
            {
                bThreadInactive=true;
                continue;
            }

            // Connect to the receiver

            connect();

            // Send request and wait for response

            if(sStatus==waiting)
                communicate();

            // Clean-up if necessary

            cleanUp();
        }

        // Perform shutdown finalization

        synchronized(this)
        {
            objRequest=null;
            objResponse=null;
            sStatus=initializing;
        }
    }

    private synchronized void waitForRequest()
    {
        while ((bThreadActive && sStatus==idle) || sStatus==ready)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
            }
        }

        // Initialize for next request
        initRequest();
    }


    private synchronized void initRequest()
    {
        sErrorCode=noerror;
        strErrorMsg="";
        oisRead=null;
        oosWrite=null;
        socLink=null;
    }


    private void connect()
    {
        // Temporarily store current connection attributes

        Socket socTemp=null;
        ObjectInputStream oisRead=null;
        ObjectOutputStream oosWrite=null;
        Exception errCondition=null;
        Socket socResult=null;
        boolean bException=false;

        try
        {
            // Create communication thread and
            // wait for time = TimeOut Interval

            bException=false;
            rsSenderThread rsThread=new rsSenderThread(this, inaServer, iPortNumber);

            synchronized(rsThread)
            {
                rsThread.start();

                try
                {
                    rsThread.wait(iConnectTimeOut);
                }
                catch (InterruptedException e)
                {
                }

                // At the end of TimeOut Interval, check if connection
                // is successful

                socTemp=rsThread.socket();

                if(socTemp==null)
                {
                    // Connection is unsuccessful. Send shutdown signal to thread

                    rsThread.shutdown();

                    // Collect Error Details, if any

                    errCondition=rsThread.errorCondition();
                }
            }

            // Generate Error Flag if applicable

            if(socTemp==null)
            {
                socResult=null;

                // Was there an error?

                if(errCondition!=null)
                    throw errCondition;
                else
                    throw new NoRouteToHostException("Connection Timed Out");
            }
            else
            {
                // Set Read TimeOut Parameter

                socTemp.setSoTimeout(iReadTimeOut);

                // Create Streams

                oosWrite=new ObjectOutputStream(
                        socTemp.getOutputStream());

                oisRead =new ObjectInputStream(
                        socTemp.getInputStream());
                oisRead.setObjectInputFilter(rsRequest.STREAM_FILTER);

                socResult=socTemp;
            }
        }
        catch (Exception x)
        {
            bException=true;

            if(socTemp!=null)
            {
                try
                {
                    socTemp.close();
                }
                catch(IOException e)
                {
                }
            }

            socResult=null;
            errCondition=x;
        }

        // Store Current State

        synchronized(this)
        {
            if(!bException)
            {
                socLink=socResult;
                this.oisRead=oisRead;
                this.oosWrite=oosWrite;
                sStatus=waiting;
            }
            else
            {
                // Error has occured

                sStatus=ready;
                sErrorCode=connecterror;
                strErrorMsg=errCondition.toString();
                notifyAll();
            }
        }
    }


    private void communicate()
    {
        Object objTemp=null;
        Throwable errCondition=null;
        boolean bException=false;
        Object objResult=null;

        try
        {
            // Send Request

            oosWrite.writeObject(objRequest);

            // Wait for response

            objTemp=oisRead.readObject();
            objResult=objTemp;
        }
        catch(Exception x)
        {
            // Set Error Flag

            bException=true;
            errCondition=x;
        }

        // Store current state

        synchronized(this)
        {
            if(!bException)
                objResponse=objResult;
            else
            {
                // Error has occured

                sErrorCode=requesterror;
                strErrorMsg=errCondition.toString();
            }

            sStatus=ready;
            notifyAll();
        }
    }


    private synchronized void cleanUp()
    {
        // Clean-up if necessary

        try
        {
            if(oisRead!=null)
                oisRead.close();
        }
        catch(IOException x)
        {
        }

        try
        {
            if(oosWrite!=null)
                oosWrite.close();
        }
        catch(IOException x)
        {
        }

        try
        {
            if(socLink!=null)
                socLink.close();
        }
        catch(IOException x)
        {
        }

        oisRead=null;
        oosWrite=null;
        socLink=null;
    }

}
