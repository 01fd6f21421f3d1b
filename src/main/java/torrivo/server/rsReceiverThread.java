package torrivo.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Serves one client of an rsDataReceiver: reads the request object, hands it to the
 * information provider of the receiver and writes back the response object.
 */
class rsReceiverThread extends Thread
{
    private rsDataReceiver drParent;        // Parent rsDataReceiver object
    private Socket         socClient;       // Connection to the client

    rsReceiverThread(rsDataReceiver drParent, Socket socClient)
    {
        super();

        this.drParent=drParent;
        this.socClient=socClient;
    }

    public void run()
    {
        ObjectOutputStream oosWrite=null;
        Object objRequest=null;
        int iError=rsDataReceiver.status_read;

        try
        {
            // The client creates its output stream first, so its header can be read here

            oosWrite=new ObjectOutputStream(socClient.getOutputStream());
            oosWrite.flush();
            ObjectInputStream oisRead=new ObjectInputStream(socClient.getInputStream());
            oisRead.setObjectInputFilter(rsRequest.STREAM_FILTER);
            objRequest=oisRead.readObject();

            iError=rsDataReceiver.status_write;
            oosWrite.writeObject(drParent.infoProvider().processRequest(objRequest));
            oosWrite.flush();
        }
        catch(Exception x)
        {
            // Record the error and delegate its handling to the information provider

            synchronized(drParent)
            {
                drParent.iStatus|=iError;
            }
            drParent.infoProvider().errorNotification(iError, x);
        }

        try
        {
            socClient.close();
        }
        catch(IOException x)
        {
        }
    }
}
