/*
 * Supplies the titles, column headings and result words for the data collection and performance
 * rollup summary reports, as a ListResourceBundle that answers lookups from the table getContents
 * returns.
 */
package COM.ibm.storage.storwatch.vsx.resources;

import java.util.ListResourceBundle;

public class VsxReport extends ListResourceBundle 
{
	static final String copyright = "Copyright 1999,2000 Example Vendor, All rights reserved.";

        /**
         * Keys under VsxDcReport serve the data collection report and keys under VsxPrReport serve
         * the rollup report. Every value is a String, so getString reads any of them.
         */
        private static final Object[][] content =
        {
             {"VsxDcReport.ReportDate",      "Report Date:"},
             {"VsxDcReport.ReportTitle",     "ESS Data Collection Summary Report"},
             {"VsxDcReport.ColumnHeading.NodeTried",      "Number of Storage Servers Attempted"},
             {"VsxDcReport.ColumnHeading.Succeeded",      "Number of Storage Servers Succeeded"},
             {"VsxDcReport.ColumnHeading.Failed",         "Number of Storage Servers Failed"},

             {"VsxPrReport.ReportTitle",     "ESS Performance Data RollUp Summary Report"},
             {"VsxPrReport.ColumnHeading.Result",            "Rollup Result"},
             {"VsxPrReport.ColumnHeading.TotalSteps",        "Total Execution Steps"},
             {"VsxPrReport.ColumnHeading.FailingStep",       "Failed During Step"},
	     {"VsxPrReport.Succeeded",       "Succeeded"},
             {"VsxPrReport.Failed",          "Failed"}
        };

        /**
         * Keeps the protected access of the inherited method, so outside code reaches these
         * strings only through bundle lookups such as getString.
         */
        protected Object[][] getContents() 
        {
                return content;
        }
}
