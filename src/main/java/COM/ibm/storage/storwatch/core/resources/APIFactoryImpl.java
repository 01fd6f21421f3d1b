/*
 * Error message texts for loading API implementation classes, creating their instances and opening
 * database connections, exposed as a ListResourceBundle. Each value starts with a message
 * identifier, and {0} and {1} mark argument positions in MessageFormat syntax.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public class APIFactoryImpl extends ListResourceBundle {

    static final String copyright = "(c) Copyright IBM Corporation 1999";

    static final Object[][] contents = {
        {"APIFacImpl.couldNotLoadImplClass", "HSWC1351S Could not load API implementation class. {0}"},
        {"APIFacImpl.couldNotGetInstance", "HSWC1352S Could not create API implementation instance. {0}"},
        {"APIFacImpl.badAPIName", "HSWC1353E '{0}' is an invalid API name."},
        {"APIFacImpl.classLoadError", "HSWC1354S Unable to load class for {0}. {1}"},
        {"APIFacImpl.objCreationError", "HSWC1355S Unable to create instance of {0}. {1}"},
        {"APIFacImpl.missingDBParm", "HSWC1356S Unable to connection to database.  Missing parameter: {0}"},
        {"APIFacImpl.connCreationError", "HSWC1357S Error received while creating database connection: {0}"},
    };

    /**
     * Returns the static table itself; the base class builds its key lookup from it on first use.
     */
    public Object[][] getContents() {
        return contents;
    }

}
