// Functions that the cells of the report pages link to (TRColumn, TRTimeColumn, TRIconColumn, the
// headings' graphURL). The page sets vtsReport to its report's request: reportName, sysID, level,
// fromDate, toDate, fromTime, toTime, and for weekly and monthly rows the end date of each row
// (endDates). Each function opens a report (VTSCommonReqProc) on other values of that request.
function vtsOpen(changes) {
  var q = "/servlet/StorWatch?request=VTSCommonReqProc";
  var names = ["reportName", "sysID", "level", "fromDate", "toDate", "fromTime", "toTime"];
  for (var i = 0; i < names.length; i++) {
    var v = names[i] in changes ? changes[names[i]] : vtsReport[names[i]];
    q += "&" + names[i] + "=" + encodeURIComponent(v == null ? "" : v);
  }
  location.href = q;
}
// a daily row opens its day by hours, a weekly or monthly row its period by days
function linkCarryOver(date, index) {
  if (vtsReport.level == "D")
    vtsOpen({ level: "H", fromDate: date, toDate: date, fromTime: "00:00", toTime: "23:59" });
  else
    vtsOpen({ level: "D", fromDate: date, toDate: vtsReport.endDates[index], fromTime: "", toTime: "" });
}
// a cell past its threshold opens the report named, from the row's time on
function linkThreshold(reportName, time) {
  vtsOpen({ reportName: reportName, fromTime: time });
}
function linkToReport(reportName, time) {
  vtsOpen({ reportName: reportName, fromTime: time });
}
// the chart of one row: its day, and at the hourly level its hour
function generatechart_forthisRow(chartKey, date, hour) {
  var h = (hour < 10 ? "0" : "") + hour;
  if (vtsReport.level == "H")
    vtsOpen({ reportName: chartKey, fromDate: date, toDate: date, fromTime: h + ":00", toTime: h + ":59" });
  else
    vtsOpen({ reportName: chartKey, fromDate: date, toDate: date });
}
// the chart of a column over the report's period
function generatechart(chartKey) {
  vtsOpen({ reportName: chartKey });
}
