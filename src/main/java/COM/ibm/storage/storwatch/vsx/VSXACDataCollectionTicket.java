/*
 * Carries one data-collection request Vector to VSXACDataCollectionThread, along with the
 * MessageWriter that the thread uses for all of its messages.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.util.tickettaker.Ticket;

import java.util.Vector;

public class VSXACDataCollectionTicket extends Ticket
{
    /**
     * Copied into the processing thread's own field when processTicket starts.
     */
    public MessageWriter messageWriter;
    public boolean bRetry = false;
    public VSXACDataCollectionTask task;
   
    public final static String copyright =
        "(c) Copyright IBM Corporation 1999";  

    public boolean getRetry(){
        return bRetry;
    }

    public void setRetry(boolean value){
        bRetry = value;
    }

    /**
     * The Vector becomes the ticket request, which processTicket reads by position.
     */
    public VSXACDataCollectionTicket(Vector value,MessageWriter messageWriter) {
        super(value);
        this.messageWriter = messageWriter;
    }
}
