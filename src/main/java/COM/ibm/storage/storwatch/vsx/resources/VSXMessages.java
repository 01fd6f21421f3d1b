package COM.ibm.storage.storwatch.vsx.resources;

import java.util.ListResourceBundle;

/**
 * Messages and report labels of the disk-server expert: data collection (VSExpert,
 * VSXACDataCollectionTask, VSXAsset*), the reports (VSXReports), the data preparation (VSRollup),
 * the performance data collection (VSXPManagerTask, VSXPerformanceTask) and the helpers. Texts
 * holding {n} are formatted with the arguments their callers pass, in that order.
 */
public class VSXMessages extends ListResourceBundle
{
    static final String copyright = "(c) Copyright Example Vendor 1999";

    static final Object [][] contents = {

    // Contact with a storage server (collection and performance threads)
    {"VSExpert.1of2.actions",          "HSWV5000I Sending the performance data collection request to storage server {0}."},
    {"VSExpert.collecting",            "HSWV5001I Contacting storage server {0} at {1}."},
    {"VSExpert.actions",               "HSWV5002I Collecting the asset and capacity data of storage server {0}."},
    {"VSExpert.actions.failed",        "HSWV5003E The request to storage server {0} failed."},
    {"VSExpert.noRouteToHost",         "HSWV5004E There is no route to storage server {0} at {1}."},
    {"VSExpert.connectionRefused",     "HSWV5005E Storage server {0} at {1} refused the connection."},
    {"VSExpert.probe.websrv",          "HSWV5006E The Web server of the storage server is not available."},
    {"VSExpert.probe.infsrv",          "HSWV5007E The Web server of the storage server answered without its machine information; its information server may be down."},
    {"VSExpert.probe.successful",      "HSWV5008I Storage server {0} is available."},
    {"VSExpert.auth.badUIDPWD",        "HSWV5009E The ESS Specialist user name {0} and its password were not accepted by storage server {1} at {2}."},
    {"VSExpert.auth.notConfigurer",    "HSWV5010E The ESS Specialist user name {0} has no Configurer authority on storage server {1} at {2}."},
    {"VSExpert.auth.fileioexception",  "HSWV5011E The session identifier could not be read from the storage server."},
    {"VSExpert.bad.HTTPresponse",      "HSWV5012E Storage server {1} returned HTTP response {0}."},
    {"VSExpert.unknown.sessid",        "HSWV5013E The storage server gave an unknown answer to the session identifier request."},
    {"VSExpert.nosessid",              "HSWV5014E The storage server returned an error instead of a session identifier."},
    {"VSExpert.dftsessid",             "HSWV5015W No session identifier was returned; the default session identifier {0} is used."},
    {"VSExpert.sessid.successful",     "HSWV5016I A session with storage server {0} was established."},
    {"VSExpert.GWAPI.info",            "HSWV5017I The storage server answer holds {0} bytes."},
    {"VSExpert.GWAPI.status",          "HSWV5018E The storage server returned the status {0}."},
    {"VSExpert.transmit.successful",   "HSWV5019I The data of storage server {0} was received."},
    {"VSExpert.collected",             "HSWV5020I Data collection from storage server {0} at {1} completed."},
    {"VSExpert.badrespcode",           "HSWV5021E The storage server returned the response code {0}."},
    {"VSExpert.incompatibleServer",    "HSWV5022E The data of storage server {0} is not in a form this program supports."},
    {"VSExpert.server.error",          "HSWV5023E Data collection from storage server {0} failed."},
    {"VSExpert.probe",                 "HSWV5024I Checking whether the storage server is available."},
    {"VSExpert.getsessid",             "HSWV5025I Requesting a session identifier."},
    {"VSExpert.sessid",                "HSWV5026I Session identifier {0}."},
    {"VSExpert.getseascape",           "HSWV5027I Requesting the configuration of the storage server."},
    {"VSExpert.error.badDBAccess",     "HSWV5028E The database table {0} could not be accessed. "},
    {"VSExpert.error.badcode",         "HSWV5029S An internal program error occurred. "},
    {"VSExpert.error.badtable",        "HSWV5030E The database table {0} does not hold the expected data. "},
    {"VSExpert.error.buffer",          "{0}"},
    {"VSExpert.warning.noSampData",    "HSWV5031W Storage server {0} has no samples in table {1} for {2} from {3} to {4}."},

    // Asset and capacity data collection task
    {"VSXACDataCollectionTask.started",            "HSWV5100I Asset and capacity data collection task {0} started."},
    {"VSXACDataCollectionTask.finished",           "HSWV5101I Asset and capacity data collection task {0} finished."},
    {"VSXACDataCollectionTask.server.list",        "HSWV5102E No storage servers are selected for this task. "},
    {"VSXACDataCollectionTask.error.collterm",     "HSWV5103E Data collection ended."},
    {"VSXACDataCollectionTask.recent.info",        "HSWV5104E No recent data is recorded for storage server index {0}, cluster {1}. "},
    {"VSXACDataCollectionTask.session.info",       "HSWV5105E No address, user name or password is recorded for storage server index {0}, cluster {1}. "},
    {"VSXACDataCollectionTask.error.buffer",       "{0}"},
    {"VSXACDataCollectionTask.sleep.before.retry", "HSWV5106I Waiting before the failed storage servers are tried again."},
    {"VSXACDataCollectionTask.retry",              "HSWV5107I Trying the failed storage servers again."},

    // Assets of a storage server and their history
    {"VSXAssetInfoData.vpdData",          "HSWV5200I Storage server type {0}, model {1}, serial number {2}, WWNN {3}, FC access mode {4}."},
    {"VSXAssetInfoData.clusterData",      "HSWV5201I Cluster {1}, serial number {0}."},
    {"VSXAssetInfoData.expansionData",    "HSWV5202I Expansion rack {0}, serial number {1}."},
    {"VSXAssetUpdateDB.queryVMASI",       "HSWV5210I Reading the asset history of storage server index {0}."},
    {"VSXAssetUpdateDB.infoVMASI.notexists", "HSWV5211I The storage server has no asset history yet."},
    {"VSXAssetUpdateDB.infoVMASI.exists",    "HSWV5212I The storage server has an asset history."},
    {"VSXAssetUpdateDB.infoVMASI.change",    "HSWV5213I The assets of the storage server changed."},
    {"VSXAssetUpdateDB.insertVMASI",      "HSWV5214I A storage server history row was added."},
    {"VSXAssetUpdateDB.queryVMASE",       "HSWV5215I Reading the history of expansion rack {0}, serial number {1}."},
    {"VSXAssetUpdateDB.infoVMASE.notexists", "HSWV5216I The expansion rack has no history yet."},
    {"VSXAssetUpdateDB.infoVMASE.exists",    "HSWV5217I The expansion rack has a history."},
    {"VSXAssetUpdateDB.infoVMASE.change",    "HSWV5218I The expansion rack changed."},
    {"VSXAssetUpdateDB.insertVMASE",      "HSWV5219I An expansion rack history row was added."},
    {"VSXAssetUpdateDB.queryVCLUA",       "HSWV5220I Reading the history of cluster {1}, serial number {0}."},
    {"VSXAssetUpdateDB.infoVCLUA.notexists", "HSWV5221I The cluster has no history yet."},
    {"VSXAssetUpdateDB.infoVCLUA.exists",    "HSWV5222I The cluster has a history."},
    {"VSXAssetUpdateDB.infoVCLUA.change",    "HSWV5223I The cluster changed."},
    {"VSXAssetUpdateDB.insertVCLUA",      "HSWV5224I A cluster history row was added."},
    {"VSXAssetUpdateDB.queryVCLUL",       "HSWV5225I Reading the licensed internal code history of cluster {1}, serial number {0}, source {2}."},
    {"VSXAssetUpdateDB.infoVCLUL.notexists", "HSWV5226I The licensed internal code has no history yet."},
    {"VSXAssetUpdateDB.infoVCLUL.exists",    "HSWV5227I The licensed internal code has a history."},
    {"VSXAssetUpdateDB.infoVCLUL.change",    "HSWV5228I The licensed internal code changed."},
    {"VSXAssetUpdateDB.insertVCLUL",      "HSWV5229I A licensed internal code history row was added."},
    {"VSXAssetUpdateDB.no.lic",           "HSWV5230I Cluster {0} reports no licensed internal code."},
    {"VSXAssetUpdateDB.delete",           "HSWV5231I The rows of the storage server in table {0} were deleted."},
    {"VSXAssetUpdateDB.insert",           "HSWV5232I A row was added to table {0}."},
    {"VSXAssetUpdateDB.update",           "HSWV5233I A row of table {0} was updated."},
    {"VSXAssetUpdateDB.no.security.info", "HSWV5234E No user name and password are recorded for the cluster. "},
    {"VSXAssetUpdateDB.error.collterm",   "HSWV5235E The data of the storage server was not stored."},

    // Report labels
    {"VSXReports.Active Level",           "Active Level"},
    {"VSXReports.Previous Level",         "Previous Level"},
    {"VSXReports.Next Level",             "Next Level"},
    {"VSXReports.CD-ROM",                 "CD-ROM"},
    {"VSXReports.Diskette",               "Diskette Level"},
    {"VSXReports.Unknown",                "Unknown"},
    {"VSXReports.notavailable",           "Not available"},
    {"VSXReports.AccessRestrict",         "Access Restricted"},
    {"VSXReports.AccessAny",              "Access Any"},
    {"VSXReports.showreport",             "Show Report"},
    // Report messages
    {"VSXReports.access.exception",       "HSWV5300E Table {0} could not be read for storage server index {1}."},
    {"VSXReports.access.failure",         "HSWV5301E Table {0} holds no rows for storage server index {1}."},
    {"VSXReports.collectdata",            "HSWV5302I Reading table {0}."},
    {"VSXReports.emptytable",             "HSWV5303W Table {0} is empty."},
    {"VSXReports.empty.dbtable",          "HSWV5304E Table {0} holds no data."},
    {"VSXReports.date.excption",          "HSWV5305E A date in the database could not be read."},
    {"VSXReports.dbconnect.null",         "HSWV5306E No database connection was obtained."},
    {"VSXReports.dbcorrupt",              "HSWV5307E The report could not be built from the database."},
    {"VSXReports.dbdrop.ok",              "HSWV5308I The database connection was released."},
    {"VSXReports.dbexception",            "HSWV5309E A database error occurred."},
    {"VSXReports.dbexception.disconnect", "HSWV5310E An error occurred while the database connection was released."},
    {"VSXReports.dbincomplete",           "HSWV5311W No data has been collected yet; schedule a data collection first."},
    {"VSXReports.inputarg.corrupt",       "HSWV5312E The request holds an invalid storage server index."},
    {"VSXReports.intdate.excption",       "HSWV5313E The report intervals could not be computed from the dates."},
    {"VSXReports.invalidFunction",        "HSWV5314E {0}: the request {1} is not known."},
    {"VSXReports.open.exception",         "HSWV5315E Table {0} could not be opened."},
    {"VSXReports.outside.syntax",         "HSWV5316E The start date is before the earliest date with data."},
    {"VSXReports.start.syntax",           "HSWV5317E Enter a valid start date."},
    {"VSXReports.stop.syntax",            "HSWV5318E Enter a valid end date."},
    {"VSXReports.stopless.syntax",        "HSWV5319E The end date is before the start date."},
    {"VSXReports.rptcomplete",            "HSWV5320I Report complete."},

    // Helpers
    {"VSXUtil.IllegalArgument",           "HSWV5400E The request holds an invalid value for {0}."},
    {"VSXUtil.IllegalDateExtraChars",     "HSWV5401W The date holds extra characters."},
    {"VSXUtil.TooFewYearDigits",          "HSWV5402W The year of the date must have four digits."},
    {"VSXUtil.LaunchError",               "HSWV5403E No ESS Specialist of the storage server could be reached."},
    {"VSXUtil.NoClusterFound",            "HSWV5404E No cluster is recorded for storage server index {0}."},
    {"VSXUtil.Redirect",                  "HSWV5405I Opening the ESS Specialist at {0}."},
    {"VSXUtil.couldNotFindFile",          "HSWV5406E The file {0} was not found."},
    {"VSXUtil.gotIOException",            "HSWV5407E The file {0} could not be read."},
    {"VsxTaskSummaryReport.couldNotFindFile", "HSWV5450E The file {0} was not found."},
    {"VsxTaskSummaryReport.gotIOException",   "HSWV5451E The file {0} could not be read."},
    {"DBmon.FileAccessDeny",              "HSWV5460E The file {0} could not be written."},
    {"StorWatch.taskCancelled",           "Task Cancelled"},

    // Database level
    {"VSXDBUpgrade.DBTablesNotUpgraded",  "HSWV5710E The ESS Expert database tables are not at the required level."},

    // Data preparation (rollup)
    {"VSRollup.dateSet",                  "HSWV5800I {0} days of performance data will be prepared."},
    {"VSRollup.startupID",                "HSWV5801I Data preparation task {0} started."},
    {"VSRollup.nonempty.servers",         "HSWV5802I {0} storage servers have samples in hour {1}."},
    {"VSRollup.empty.servers",            "HSWV5803I No storage server has samples in hour {0}."},
    {"VSRollup.process.new.server",       "HSWV5804I Preparing {0}, hour {1}, of storage server {2}."},
    {"VSRollup.time.volRollup",           "HSWV5805I The volume data was prepared in {0} milliseconds."},
    {"VSRollup.time.rankRollup",          "HSWV5806I The array data was prepared in {0} milliseconds."},
    {"VSRollup.time.overall",             "HSWV5807I The data preparation took {0} milliseconds."},
    {"VSRollup.startTime",                "HSWV5808I The data preparation starts at {0} {1}."},
    {"VSRollup.endTime",                  "HSWV5809I The data preparation ends at {0} {1}."},
    {"VSRollup.saved.machines",           "HSWV5810I {0} storage servers have performance data, from {1} to {2}."},
    {"VSRollup.duthresh",                 "HSWV5811I Disk utilization threshold of storage server {0}: {1}."},
    {"VSRollup.avhthresh",                "HSWV5812I Average of highest threshold of storage server {0}: {1}."},
    {"VSRollup.interval.intnum",          "HSWV5813I {0} sample intervals were found."},
    {"VSRollup.interval.arraynum",        "HSWV5814I {0} arrays were found."},
    {"VSRollup.interval.arrayaddr",       "HSWV5815I Array {0}."},
    {"VSRollup.interval.exception",       "HSWV5816E The sample intervals of storage server {0} for {1} {2} could not be read."},
    {"VSRollup.interval.resumincr",       "HSWV5817E The hours to prepare again could not be determined."},
    {"VSRollup.error.arrayhash",          "HSWV5818E Array {2} of cluster {0}, LSS {1}, of storage server {3} is not in its configuration. "},
    {"VSRollup.error.badconfig",          "HSWV5819E The configuration of the storage server does not match its samples."},
    {"VSRollup.error.configtable",        "HSWV5820E Table {0} holds no configuration of task {1} for storage server {2}. "},
    {"VSRollup.error.database",           "HSWV5821E Table {0} could not be read. "},
    {"VSRollup.error.distinctarrays",     "HSWV5822E Table {0} holds no arrays of storage server {1} for {2} {3}. "},
    {"VSRollup.error.exception",          "HSWV5823E The configuration of the storage server could not be read."},
    {"VSRollup.error.upgrade1",           "HSWV5824E The performance tables were not upgraded: the task was cancelled or an error occurred."},
    {"VSRollup.new.cluster.info",         "HSWV5825I Storage server {0}: first cluster {1} with cache {2}, last cluster {3} with cache {4}."},
    {"VSRollup.new.array.adapter.info",   "HSWV5826I Task {3} of storage server {4}: {0} arrays, the first {1} on adapter {2}."},
    {"VSRollup.upgrade.stages",           "HSWV5827I Performance table upgrade stage {0} of {1}: {2} days to process."},
    {"VSRollup.upgrade.cancel",           "HSWV5828W The performance table upgrade was cancelled in stage {0} with {1} days left."},
    {"VSRollup.upgrade.complete",         "HSWV5829I The performance tables were upgraded."},
    {"VSRollup.upgrade.incomplete",       "HSWV5830E The performance tables were not upgraded completely."},

    // Performance data collection task
    {"VSXPManagerTask.started",           "HSWV5900I Performance data collection task {0} started."},
    {"VSXPManagerTask.finished",          "HSWV5901I Performance data collection task {0} finished."},
    {"VSXPManagerTask.init.values",       "HSWV5902I Task {0}, schedule {1} of {2}, type {3}: {4} statistics, receiver {5}:{6}, every {7} minutes."},
    {"VSXPManagerTask.createTickettaker", "HSWV5903I Ticket taker {0} serves at most {1} storage servers."},
    {"VSXPManagerTask.issue.ticket",      "HSWV5904I Issuing a ticket."},
    {"VSXPManagerTask.return.ticket",     "HSWV5905I The ticket was issued."},
    {"VSXPManagerTask.finish.tickets",    "HSWV5906I All tickets were issued; waiting for the results."},
    {"VSXPerformanceTask.coll.term",      "HSWV5910E Performance data collection ended."}
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
