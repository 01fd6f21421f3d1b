/*
 * Supplies the localized text for node discovery. Each row of the table pairs a lookup key with a
 * message, and ListResourceBundle calls getContents to build its key lookup from those rows. Most
 * messages carry an HSWC02xx identifier and {n} placeholders, which the caller fills in the order
 * the text lists them. The last row, under a StorWatch prefix, has neither an identifier nor a
 * placeholder.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 *  Consists entirely of messages that the Discovery Task needs
  */

public class Discovery extends ListResourceBundle {
    /**
     * Not listed in contents, so it can never be fetched through the bundle's key lookup.
     */
    static final String copyright =
	"(c) Copyright Acme 1999";

    /**
     * The first part of the identifier for these messages is "HSWC02xx"

     */
    static final Object[][] contents = {
        {"DiscoveryTask.started", "HSWC0200I Node Discovery Task started for {0}"},
        {"DiscoveryTask.finished", "HSWC0201I Node Discovery Task finished for {0}"},
        {"DiscoveryTask.nodeGroup", "HSWC0202I Node Group: {0} defined as {1}"},
        {"DiscoveryTask.noNodeGroups", "HSWC0203I No node groups are defined."},
        {"DiscoveryTask.tried.so.far", "HSWC0204I Discovery tried {0} nodes so far."},
        {"DiscoveryTask.processing", "HSWC0205I NodeDiscoveryTask - processing: {0} ({1})"},
        {"DiscoveryTask.out.of.scope", "HSWC0206I NodeDiscoveryTask - service {0} running at {1}:{2} has gone out of scope."},

        {"DiscoveryTask.become.inactive", "HSWC0207I NodeDiscoveryTask - service {0} running at {1}:{2} has become inactive."},
        {"DiscoveryTask.noIpAddrs", "HSWC0208E NodeDiscoveryTask - there are no IP Addresses within the StorWatch Management Scope."},
        {"DiscoveryThread.started","HSWC0209I Discovery started for: {0}"},
        {"DiscoveryThread.attempting","HSWC0210I Attempting to contact service at: {0}:{1}"},
        {"DiscoveryThread.fnd.not.in.scope","HSWC0211I Found {0} service at: {1}:{2} but discounting it because it is not in scope."},
        {"DiscoveryThread.fnd","HSWC0212I Found {0} service at: {1}:{2}."},
        {"DiscoveryThread.Cannot.read.agent","HSWC0213I Cannot read the response from the agent machine {0}:{1}."},
        {"DiscoveryThread.Service.not.found","HSWC0214I No service found at: {0}:{1}."},
        {"DiscoveryThread.Unknown.agent", "HSWC0215I Unknown host name {0}."},
        {"DiscoveryThread.No.agent.listening", "HSWC0216I No service is listening at {0}:{1}."},
        {"DiscoveryThread.Cannot.reach.host", "HSWC0217I Remote host {0} cannot be reached - "+
                  "it is down, or intermediate router is down, or intervening firewall."},
        {"DiscoveryThread.No.agent.response","HSWC0218I Received an IO exception trying to connect to {0}:{1}. {2}"},
        {"StorWatch.taskCancelled","Task Cancelled"}
    };

    /**
     * ListResourceBundle reads this array the first time it needs a key and maps each row's first
     * element to its second. A null key or value in any row makes that lookup fail with a
     * NullPointerException. The shared static array itself is returned, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
