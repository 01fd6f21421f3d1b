package COM.ibm.storage.storwatch.core;

import java.util.Properties;

/** 
 * RequestProcessor extensions for Main server to create requestProcessors
 * implementing this interface to handle Service Requests.
 *
 */
public interface RequestProcessor
{
     // STATICS:

    public static final String copyright =
      "(c) Copyright IBM Corporation 1999";

    // METHODS:

    /**
     * This method is called when the server acting as an agent
     * receives a request to perform the work associated with this
     * type of service.
     * 
     * @param suppliedContext the context information that was
     * supplied with the request.
     *
     * @param requestProps a Properties object containing the request
     * parameters.  When called, it will supply the name of the
     * service to be performed for which it is being called, followed
     * by any parameters supplied by the requestor.  The exact
     * structure of the parameters are defined by the implementor of
     * serviceRequest operation.
     *
     * @return Properties object containing the response information.
     * It will contain the status of the request as well as any
     * appropriate status information.  The exact structure of the
     * result properties is determined by the implementor of the
     * serviceRequest operation.
     */
    public Properties serviceRequest(
		Context suppliedContext,
        Properties requestProps);

} // end of RequestProcessor
