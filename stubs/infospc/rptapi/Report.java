package infospc.rptapi;

/**
 * Stand-in for the report object of an outside report engine (infospc.rptapi.Report). The
 * callers make a Report and use it as a DBReport, which does all the work here (see DBReport).
 */
public class Report extends DBReport {

    public Report() {
    }
}
