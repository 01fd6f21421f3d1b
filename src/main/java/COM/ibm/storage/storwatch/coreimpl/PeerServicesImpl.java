package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.Application;
import COM.ibm.storage.storwatch.core.PeerServicesAPI;

public class PeerServicesImpl
implements PeerServicesAPI {

	public static final String copyright = "(c) Copyright IBM Corporation 1999";

	/**
	 * Peer/Application info.
	 */

	public PeerServicesImpl() { }
	/**
	 * Return what application were registered on this peer
	 * @return Array of Applications.
	 */
	public Application[] getApplications() {
		// Returns whatever the servlet registered; this class keeps no state of its own.
		return StorWatchServlet.getApplications();
	}

}
