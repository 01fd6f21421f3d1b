/*
 * Handles one request on a thread in the given group. run passes the request to the parent link's
 * info provider and stores the result, and getResponse returns null until run has set it.
 */
package torrivo.server;

class rsProcessThread
   extends Thread
{
   rsProcessThread(rsServerLink slatParent, Object objRequest,
                   ThreadGroup thrdgrpParent, int iThreadNum)
   {
      // Thread number 3, for example, gives the name "rsProcessThread-3".
      super(thrdgrpParent,
            new StringBuffer("rsProcessThread-").append(iThreadNum).toString());
      this.slParent = slatParent;
      this.objRequest = objRequest;
      this.objResponse = null;
   }

   public final Object getResponse()
   { return objResponse; }

   public void run()
   {
      Object objResp = slParent.infoProvider().processRequest(objRequest);
      synchronized (this)
      { objResponse = objResp; }
   }

   private rsServerLink slParent;
   private Object objRequest;
   private Object objResponse;
}
