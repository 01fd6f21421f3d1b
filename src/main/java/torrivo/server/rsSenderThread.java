package torrivo.server;

import java.net.InetAddress;

/**
 * The connecting thread of an rsDataSender. It connects exactly as rsDataThread does for an
 * rsDataLink, whose twin rsDataSender is.
 */
class rsSenderThread extends rsDataThread
{
    rsSenderThread(rsDataSender dsParent, InetAddress inaServer, int iPort)
    {
        super(null, inaServer, iPort);
    }
}
