package torrivo.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

class rsDataThread extends Thread
{
    private rsDataLink  dlParent;               // Parent rsDataLink object
    private Socket      socLink;                // Created Socket
    private InetAddress inaServer;              // Internet address of server
    private int         iPort;                  // Port Number of server
    private boolean     bShutdown;              // If true, thread needs to be terminated
    private Exception   excErr;                 // Error reported by thread


    rsDataThread(rsDataLink dlParent, InetAddress inaServer, int iPort)
    {
        super();

        this.dlParent=dlParent;
        socLink=null;
        this.inaServer=inaServer;
        this.iPort=iPort;
        bShutdown=false;
        excErr=null;
    }


    public Socket socket()
    {
        return socLink;
    }


    public Exception errorCondition()
    {
        return excErr;
    }

    public synchronized void shutdown()
    {
        bShutdown=true;
    }


    public void run()
    {
        try
        {
            // Perform  the connection.

            socLink=new Socket(inaServer, iPort);

            // At completion of this thread, two possibilities exist:
            // (a) Socket != null and rsDataLink object has informed
            //     that it is no longer active. In this case, socLink
            //     needs to be closed.
            // (b) Socket != null and rsDataLink object is active.
            //     In this case, parent object needs to be informed

            synchronized(this)
            {
                if(bShutdown==true)
                {
                    socLink.close();
                    socLink=null;
                }
                else
                    notifyAll();
            }
        }
        catch(Exception x)
        {
            synchronized(this)
            {
                // An error condition is recorded

                try
                {
                    if(socLink!=null)
                        socLink.close();
                }
                catch(IOException xx)
                {
                }

                socLink=null;

                if(bShutdown==false)
                    notifyAll();

                // Record error condition

                excErr=x;
            }
        }
    }

}
