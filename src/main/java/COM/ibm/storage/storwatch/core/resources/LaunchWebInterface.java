package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 * Messages and labels for the Locate and Launch web interface.
 */
public class LaunchWebInterface extends ListResourceBundle {

    /**
     * The "2" variants join their words with the HTML entity &nbsp;, so an HTML table heading
     * stays on one line; the plain variants carry no markup. In NotAuthorized, {0} is the user.
     * The comma after the last row is legal Java and adds no entry.
     */
    static final Object[][] contents = {
        {"LaunchWebInterface.NoNodeGroup", "HSWC2000I There are no node groups defined in the management scope.  The default is all nodes."},
        {"LaunchWebInterface.NoServiceType", "HSWC2001I There are no service types defined in the management scope.  No services can be launched."},
        {"LaunchWebInterface.NotAuthorized", "HSWC2002E User {0} is not authorized to perform this function."},
        {"LaunchWebInterface.ReportGen.Fail", "HSWC2003E There was an error during the report generation process."},
        {"LaunchWebInterface.Action.View", "View"},
        {"LaunchWebInterface.ReportTitle","Locate and Launch"},
        {"LaunchWebInterface.ColumnHeading.ServiceType","Service Type"},
        {"LaunchWebInterface.ColumnHeading.NodeGroup","Node Group"},
        {"LaunchWebInterface.ColumnHeading.HostName","Host"},
        {"LaunchWebInterface.ColumnHeading.IPAddress","IP Address"},
        {"LaunchWebInterface.ColumnHeading.IPAddress2", "IP&nbsp;Address"},
        {"LaunchWebInterface.ColumnHeading.Port","Port"},
        {"LaunchWebInterface.ColumnHeading.Version", "Service Version"},
        {"LaunchWebInterface.ColumnHeading.Version2", "Service&nbsp;Version"},
        {"LaunchRequestProc.gotIOException", "HSWC2004E The file {0} could not be read."},
        {"LaunchRequestProc.couldNotFindFile", "HSWC2005E The file {0} was not found."},
    };

    private static final String copyright =
    "(c) Copyright Acme 1999";

    public Object[][] getContents() {
        return contents;
    }
}
