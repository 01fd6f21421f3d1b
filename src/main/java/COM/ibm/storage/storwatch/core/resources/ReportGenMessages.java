package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 * This class defines the messages used when report generation fails.
 */

public class ReportGenMessages extends ListResourceBundle{
    static final String copyright =
        "Copyright 1999, Acme, All rights reserved.";

    /**
     * Single failure text: {0} carries the failure message and {1} the return code.
     */
    private static final Object[][] contents = {
        {"ReportGen.Fail","HSWC0800E Report Generation failed with message - {0} - and return code {1}"}
    };

    public Object[][] getContents()
   {
      return contents;
   }
}
