/*
 * Supplies the registration API's exception texts, HSWC0600E to HSWC0608E, plus four field names.
 * The field-name entries are looked up first and passed as {0}, with the offending value as {1}.
 * For example, FunctionPrefix with a value of ABC turns Registration.duplicate into "HSWC0600E
 * Function prefix ABC has already been registered."
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 * This class defines the name, feature, and function fields
 * to be used in formatting messages for the Registration API
 * various exceptions
 */

public class RegistrationMessages extends ListResourceBundle{
    static final String copyright =
	"Copyright 1999, Acme, All rights reserved.";

    /**
     * The first part of the identifier for these messages is "HSWC06xx"
     */
    private static final Object[][] messageList = {
        {"FunctionPrefix",
         "Function prefix"
        },
        {"UserAuthority",
         "User authority"
        },
        {"ScheduleType",
         "Schedule type"
        },
        {"ServiceType",
         "Service type"
        },
        {"Registration.duplicate",
         "HSWC0600E {0} {1} has already been registered."
        },
	{"Registration.managementScope",
         "HSWC0601E Error in ManagementScopeAPI call."
        },
	{"Registration.mismatched",
         "HSWC0602E Authorities and descriptions were not equal in number."
        },
    	{"Registration.missing",
        "HSWC0603E {0} {1} has not been registered."
        },
    	{"Registration.notScheduledTask",
        "HSWC0604E The class passed with {0} {1} does not implement the ScheduledTask interface."
        },
        {"Registration.notUppercase",
        "HSWC0605E {0} was not uppercase."
        },
        {"Registration.nullParameter",
        "HSWC0606E The passed parameter object was null."
        },
        {"Registration.wrongLength",
        "HSWC0607E {0} was wrong length."
        },
        {"Registration.notTaskSummaryHelper",
        "HSWC0608E The class passed with {0} {1} does not implement the TaskSummaryHelper interface."
        }
    };

    /**
     * Kept protected, as ListResourceBundle declares it, so only the bundle machinery and
     * subclasses call it. It hands back the private table without copying it.
     */
    protected Object[][] getContents() {
        return messageList;
    }
}
