package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 * This class defines the messages and parameter substitution variables
 * that are to be used to writing trace entries
 */

public class MessageWriterMessages extends ListResourceBundle{
    /**
     * Trace texts. DateFormat is a SimpleDateFormat pattern, with HH as the 24-hour hour and z as
     * the zone name. In the entry and exit texts, {0} is the method name.
     */
    static final String copyright =
	"Copyright 1999, Acme, All rights reserved.";

    /**
     * The first part of the identifier for these messages is "HSWC000x"
     */
    private static final Object[][] messageList = {
        {"MessageWriter.DateFormat",
         "yyyy-MM-dd HH:mm:ss z"},
        {"MessageWriter.TraceEntryText",
         "HSWC0005I Entering method {0}."},
        {"MessageWriter.TraceExitText",
         "HSWC0006I Exiting method {0}."},
        {"MessageWriter.nullParameter",
         "HSWC000XI"}
    };
    protected Object[][] getContents() {
        return messageList;
    }
}
