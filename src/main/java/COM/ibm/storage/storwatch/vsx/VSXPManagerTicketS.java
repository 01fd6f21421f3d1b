package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.util.tickettaker.Ticket;

import java.util.Vector;

/**
 * Ticket carrying a VSX collection request and its retry state.
 */
public class VSXPManagerTicketS extends Ticket {

    public MessageWriter _mw;
    public boolean bRetry = false;
    public boolean bCertExpire = false;
    public VSXPManagerTaskS task;

    public static final String copyright = "(c) Copyright Example Storage Co. 1999";


	/**
	 * Construct a ticket for a collection request.
	 * <p>
	 * @param request A vector of the request values for the collection.
	 */
	public VSXPManagerTicketS(Vector request, boolean certExpire, MessageWriter mw) {
		super(request);
		_mw = mw;
		bCertExpire = certExpire;
	}
	/**
	 * Returns whether this task is a retry attempt.
	 */
	public boolean getRetry() {
		return this.bRetry;
	}
	/**
	 * Used to toggle if this task is a retry attempt or not.
	 */
	public void setRetry(boolean value) {
		this.bRetry = value;
	}
}
