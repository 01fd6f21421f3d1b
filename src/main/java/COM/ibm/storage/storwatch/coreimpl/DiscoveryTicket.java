package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.util.tickettaker.Ticket;

import java.net.InetAddress;

public class DiscoveryTicket extends Ticket {

    public static final String copyright = "(c) Copyright Sample Holdings 1999";
    public InetAddress inetAddress;
    public int[] _uPorts;
    public String hostName;
    public String ipAddress;
    public boolean changed = false;
    MessageWriter _mm;
    Database _konaDB;
    public boolean bCertExpire = false;

    /**
     * Constructor for DiscoveryTicket.
     */
    public DiscoveryTicket(
            InetAddress inetAddress,
            int[] ports,
            boolean bCertExpire,
            MessageWriter messageWriter,
            Database konaDB) {
        super(null);
        this.inetAddress = inetAddress;
        this._uPorts = ports;
        this._mm = messageWriter;
        this._konaDB = konaDB;
        this.bCertExpire = bCertExpire;
    }

    public boolean anythingChanged() {
        return changed;
    }

    /**
     * Gets the hostName.
     * @return Returns a String
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Gets the inetAddress.
     * @return Returns a InetAddress
     */
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    public String getIPAddress() {
        return ipAddress;
    }

    /**
     * Sets the hostName.
     * @param hostName The hostName to set
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Sets the ipAddress.
     * @param ipAddress The ipAddress to set
     */
    public void setIPAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void somethingChanged() {
        changed = true;
    }

}
