package torrivo.server;

import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;

import torrivo.tools.rsObjectCompressor;

//===================================================================================
//    class rsClientLinkLocal
//    <P><B>
//        Sends a request to the Info Server through its IPC queue, as the web
//        server CGI does, and receives the response, like rsDataLink does over a
//        socket. The request goes compressed, with the authority level and the
//        extended session flag of an rsRequest as client options. A response
//        without data that names a port is followed by the rest of the
//        conversation (heart beats, progress, the response) on that port.
//    </B></P>
//===================================================================================

public class rsClientLinkLocal implements Runnable
{
    //-----------------------------------------
    //  Private Attributes
    //-----------------------------------------

    private rsIntranodeComm_J  ncComm;           // IPC queue of the server
    private int                iSessionID;       // Session ID on the queue
    private int                iTransID;         // ID of the last transaction
    private int                iReadTimeOut;     // Time Out Duration (millisec) for Read Operation
    private boolean            bThreadActive;    // If true, monitoring thread is active
    private Thread             thrListener;      // Monitoring thread for receipt of responses
    private volatile short     sStatus;          // Current status of rsClientLinkLocal object
    private volatile Object    objRequest;       // Request that is sent to the server
    private volatile Object    objResponse;      // Response that is received from the server

    private static final int iDefaultReadTimeOut=600000;            // Read Timeout interval=10 min.
    private static final int statusExSession=32;                   // Client option: extended session

    // Object Statuses, as in rsDataLink

    public static final short  initializing=0;
    public static final short  idle=1;
    public static final short  connecting=2;
    public static final short  ready=4;


    //-----------------------------------------
    //  Constructors
    //-----------------------------------------

    public rsClientLinkLocal(rsIntranodeComm_J ncComm, int iSessionID)
    {
        this.ncComm=ncComm;
        this.iSessionID=iSessionID;
        iTransID=0;
        iReadTimeOut=iDefaultReadTimeOut;
        sStatus=initializing;
        objResponse=null;
        objRequest=null;
        bThreadActive=false;
        thrListener=null;
    }


    //-----------------------------------------
    //  Other Public Methods
    //-----------------------------------------

    public synchronized Object response()
    {
        Object objReturn=null;

        while (sStatus==connecting)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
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
        if(bThreadActive==false)
            throw new IllegalStateException("This rsClientLinkLocal object is "+
                    "currently inactive.");

        if(objRequest instanceof Serializable == false)
            throw new NotSerializableException(objRequest.getClass().getName());

        if (sStatus!=initializing && sStatus!=idle)
            throw new IllegalStateException("This rsClientLinkLocal object is "+
                    "currently busy. Status="+String.valueOf(sStatus));

        synchronized(this)
        {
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
        if(bThreadActive==false)
        {
            bThreadActive=true;
            thrListener=new Thread(this);
            thrListener.start();
        }
    }

    public synchronized void stopListening()
    {
        if(bThreadActive==true)
        {
            bThreadActive=false;
            thrListener=null;
            notifyAll();
        }
    }

    public void run()
    {
        synchronized(this)
        {
            if(sStatus==initializing)
                sStatus=idle;
        }

        while(waitForRequest())
            communicate();

        synchronized(this)
        {
            objRequest=null;
            objResponse=null;
            sStatus=initializing;
        }
    }

    // Waits for a request; returns false when the link is stopped.
    private synchronized boolean waitForRequest()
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

        return sStatus==connecting;
    }

    private void communicate()
    {
        Object objResult=null;
        Socket socRest=null;

        try
        {
            // Send the request: session, transaction, client options, request

            int iOpts=0;
            if(objRequest instanceof rsRequest)
                iOpts=((rsRequest)objRequest).authLevel() |
                      (((rsRequest)objRequest).exSession() ? statusExSession : 0);
            rsObjectCompressor objSend=new rsObjectCompressor();
            objSend.setObject(objRequest);

            OutputStream osWrite=ncComm.acquireOutputStream(++iTransID, iSessionID);
            ObjectOutputStream oosWrite=new ObjectOutputStream(osWrite);
            oosWrite.writeInt(iSessionID);
            oosWrite.writeInt(iTransID);
            oosWrite.writeInt(iOpts);
            oosWrite.writeObject(objSend);
            oosWrite.flush();
            osWrite.close();
            ncComm.releaseOutputStream(osWrite);

            // Receive the response: session, transaction, status, response

            InputStream isRead=ncComm.acquireInputStream(iReadTimeOut, iSessionID);
            try
            {
                ObjectInputStream oisRead=new ObjectInputStream(isRead);
                oisRead.setObjectInputFilter(rsRequest.STREAM_FILTER);
                oisRead.readInt();
                oisRead.readInt();
                oisRead.readInt();
                objResult=oisRead.readObject();
            }
            finally
            {
                ncComm.releaseInputStream(isRead);
            }
            if(objResult instanceof rsObjectCompressor)
                objResult=((rsObjectCompressor)objResult).getObject();

            // The rest follows on the port named, up to the first object
            // that is not a heart beat or progress response (type -1)

            if(objResult instanceof rsResponse && ((rsResponse)objResult).getPort()!=0)
            {
                socRest=new Socket(InetAddress.getLoopbackAddress(), ((rsResponse)objResult).getPort());
                socRest.setSoTimeout(iReadTimeOut);
                ObjectInputStream oisRest=new ObjectInputStream(socRest.getInputStream());
                oisRest.setObjectInputFilter(rsRequest.STREAM_FILTER);
                do
                    objResult=oisRest.readObject();
                while(objResult instanceof rsResponse && ((rsResponse)objResult).type()==-1);
            }
        }
        catch(Exception x)
        {
            // No response: response() returns null
            objResult=null;
        }

        try
        {
            if(socRest!=null)
                socRest.close();
        }
        catch(Exception x)
        {
        }

        synchronized(this)
        {
            objResponse=objResult;
            sStatus=ready;
            notifyAll();
        }
    }
}
