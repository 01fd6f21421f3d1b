package torrivo.server;

/**
 * Server side of an IPC queue of the intranode communication (native library iit). Only one
 * process at a time can hold a queue; accept returns the ID of each session a client opens,
 * and releasing the output stream of a session ends it.
 */
public class rsIntranodeServer_J
   extends rsIntranodeComm_J
{
   /**
    * Creates the queue.
    * @throws Exception if another process holds the queue, or it cannot be created
    */
   public rsIntranodeServer_J(String strQueue, String strDesc, int iPort, int iQueueLen,
                              int iShmBytes)
   throws Exception
   {
      super(strQueue, strDesc, iPort, iQueueLen, iShmBytes, true);
   }

   /** Drops the sessions that were opened but not yet accepted. */
   public native void scrub_queues() throws Exception;
   /** Records how often the queue has been reset. */
   public native void set_respawnCnt(int iCount);
   /** Makes a waiting accept return -1. */
   public native void break_accept() throws Exception;
   /** Creates the queue again, after it was lost. */
   public native void reinit() throws Exception;
   /**
    * Waits for the next session.
    * @param iTimeOut milliseconds to wait, 0 for no limit
    * @return the session ID, or -1 on timeout or break_accept
    */
   public native int accept(int iTimeOut) throws Exception;
}
