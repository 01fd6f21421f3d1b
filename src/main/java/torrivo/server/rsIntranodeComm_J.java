package torrivo.server;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Client side of an IPC queue of the intranode communication (native library iit). A session
 * on the queue carries one request and its response: the client writes the request through
 * the stream of acquireOutputStream and reads the response from the stream of
 * acquireInputStream; releasing the input stream ends the session.
 */
public class rsIntranodeComm_J
{
   static
   {
      // If the library cannot be loaded, the class is unusable.
      System.loadLibrary("iit");
   }

   /**
    * Opens the queue of a running server.
    * @param strQueue name of the queue
    * @param strDesc description of the queue
    * @param iPort port number of the queue, 0 for any
    * @param iQueueLen length of the queue
    * @param iShmBytes size of the shared memory block of the server, 0 for a client
    * @throws Exception if the queue cannot be opened
    */
   public rsIntranodeComm_J(String strQueue, String strDesc, int iPort, int iQueueLen,
                            int iShmBytes)
   throws Exception
   {
      this(strQueue, strDesc, iPort, iQueueLen, iShmBytes, false);
   }

   rsIntranodeComm_J(String strQueue, String strDesc, int iPort, int iQueueLen,
                     int iShmBytes, boolean bServer)
   throws Exception
   {
      pIntranodeNat = createNative(strQueue, strDesc, iPort, iQueueLen, iShmBytes, bServer);
   }

   /** Returns the handle of the native queue object. */
   public final long nativeObject()
   { return pIntranodeNat; }

   /** Returns true if the queue is usable. */
   public native boolean lifeSign();

   /** Returns the stream to read from a session; a timeout of 0 waits forever. */
   public native InputStream acquireInputStream(int iTimeOut, int iSessionID) throws Exception;
   public native void releaseInputStream(InputStream is) throws Exception;

   /** Returns the stream to write to a session; closing it sends what was written. */
   public rsOutputStreamIntranode_J acquireOutputStream(int iTransID, int iSessionID)
   throws Exception
   {
      return new rsOutputStreamIntranode_J(iTransID, iSessionID, this, pIntranodeNat);
   }
   public native void releaseOutputStream(OutputStream os) throws Exception;

   private native long createNative(String strQueue, String strDesc, int iPort, int iQueueLen,
                                    int iShmBytes, boolean bServer)
   throws Exception;

   long pIntranodeNat;
}
