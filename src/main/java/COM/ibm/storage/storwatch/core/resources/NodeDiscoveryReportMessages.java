package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 * This class defines the messages and parameter substitution variables
 * that are to be inserted into a node discovery report
 */

public class NodeDiscoveryReportMessages extends ListResourceBundle{
    /**
     * Labels, titles and status words for the node discovery summary, detail and log reports.
     * Unlike the HSWC tables, these values carry no message identifier and no {n} slots, so they
     * are shown as written. The service type labels are separate values from the labels in
     * ManagementScope and differ in wording, so a change to one table does not carry over to the
     * other.
     */
    static final String copyright =
        "Copyright 1999,2000 Acme, All rights reserved.";

    /**
     * The first part of the identifier for these messages is "NDReport.xx"
     */
    private static final Object[][] messageList = {
        // The date prefix is the prefix for the date and time on the report dated.
        {"NDReport.ReportDate",
         "Report Date:"
        },
        // The title for the summary report
        {"NDReport.ReportTitle",
              "Node Discovery Summary Report"},
        // The title for the detail report
        {"NDReport.ReportTitleDetail",
              "Node Discovery Detail Report"},
        // The title for the log report
        {"NDReport.ReportTitleLog",
              "Node Discovery Log and Trace Messages"},
        // Column heading for number of nodes tried
        {"NDReport.ColumnHeading.NodeTried",
              "Number of Nodes Tried"},
        // Column heading for number of services tried
        {"NDReport.ColumnHeading.ServicesPer",
              "Number of Ports Tried Per Node"},
        // Column heading for number of nodes with active services
        {"NDReport.ColumnHeading.ActiveNodes",
              "Number of Active Nodes Found"},
        // Column heading for number of active services
        {"NDReport.ColumnHeading.ActiveServices",
              "Number of Active Services Found"},
        // Column heading for service types
        {"NDReport.ColumnHeading.ServiceType",
              "Type of Service"},
        // Column heading for status of service at an address
        {"NDReport.ColumnHeading.Status",
              "Status"},
        // Column heading for number of each service found active
        {"NDReport.ColumnHeading.Number",
              "Number Found"},
        // Column heading for date the message was issued
        {"NDReport.ColumnHeading.DateIssued",
              "Date Issued"},
        // Column heading for time the message was issued
        {"NDReport.ColumnHeading.TimeIssued",
              "Time Issued"},
        // Column headingfor log message itself
        {"NDReport.ColumnHeading.Message",
              "Message"},
        // Column heading for component that issued the log message
        {"NDReport.ColumnHeading.Component",
              "Component"},
        // Column heading for type of message
        {"NDReport.ColumnHeading.MessageType",
              "Message Type"},
        // Status values
        {"NDReport.Complete",
              "Complete"},
        {"NDReport.Aborted",
              "Aborted"},
        {"NDReport.Active",
              "Active"},
        {"NDReport.Inactive",
              "Inactive"},
        {"NDReport.Cancelled",
              "Cancelled"},
        // Service Type Labels
        {"NDReport.VSSpeclst",
              "Acme Storwatch Versatile Storage Specialist"},
        {"NDReport.ADSM",
              "Acme AdStar Distributed Storage Manager"},
        {"NDReport.ESSSpeclst",
              "Acme Storwatch Enterprise Storage Server Specialist"},
        {"NDReport.NSM",
              "Acme 3466 Network Storage Manager"},
        {"NDReport.ESSExpert",
              "Acme Storwatch Enterprise Storage Server Expert"},
        {"NDReport.CPE",
              "Acme 9399 Cross Platform Extension"},
        {"NDReport.SWMgr",
              "Acme Storwatch Manager"},
        {"NDReport.LMSpecialist",
              "Magstar 3494 Tape Library Specialist"},
        {"NDReport.GeminiSpecialist",
              "Magstar 3494 Peer-to-Peer VTS Specialist"}
        };


    /**
     * Protected, as ListResourceBundle declares it. ListResourceBundle copies these pairs into its
     * lookup map on first use. If a key appears twice, the later row is kept, and a null key or
     * value throws NullPointerException.
     */
    protected Object[][] getContents() {
        return messageList;
    }
}
