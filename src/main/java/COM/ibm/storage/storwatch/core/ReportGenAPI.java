package COM.ibm.storage.storwatch.core;

import infospc.rptapi.DBReport;
import infospc.rptapi.Report;

/**
 * Interface to the reporting generator.
 */
public interface ReportGenAPI extends CoreServicesAPI
{
    // STATICS:

    public static final String copyright =
      "(c) Copyright IBM Corporation 1999";

    // METHODS:

    /**
     * Call the report generator to parse this report to check
     * for errors and optionally display output
     *
     * @see #run(DBReport)
     */
    public abstract int parse(Report rep, String output_filename);

    /**
     * Call the report generator to produce the requested report.
     *
     * @param rep Report object as produced by the Report factory.
     * @return an int exit code.
     */
    public abstract int run(DBReport rep);

    /**
     * Call the report generator to produce the requested report.
     *
     * @param rep Report object as produced by the Report factory.
     * @param output_filename is the fully qualified name of the output file.
     *        An empty string or null indicates that the default file name
     *        should be used
     * @return an int exit code.
     */
      public abstract int run(DBReport rep, String output_filename);

} // end of ReportGenAPI
