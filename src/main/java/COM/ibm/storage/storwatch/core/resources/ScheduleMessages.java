package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 *  Consists entirely of messages that the scheduling classes need
  */

public class ScheduleMessages extends ListResourceBundle
{
   /**
    * Texts for the scheduler. The Schedule.* entries carry no HSWC identifier; only the Scheduler,
    * SchedulingImpl and ScheduledTaskRunner entries do. Identifiers are not in table order (0312
    * sits before 0310), which does not matter because lookup is by key.
    */
   private static final String copyright =
       "(c) Copyright Acme 1999";

    // The first part of the identifier for these messages is "HSWC03xx"
    // The second part is the a sequential number
    // The third (and last) part is the type of message as
    // follows:
    //        I = Information only, no action is required
    //        W = Warning, execution can continue
    //        E = Error, this function cannot continue
    //        S = Severe error, the servlet/process cannot continue
    //            Note: in some cases the entire StorWatch
    //            Core Service Console may have to be shutdown
    //            and restarted to recover
    // The message string:  This should be the exact message
    // that will be put into the trace log.  If there are
    // parameters (such as path and file names) that will
    // be substituted, they should be marked as {0}, {1},
    // etc.
    //
    // If the message text contains and apostrophe, it should be
    // entered as a pair of apostrophes - e.g.
    // Haven''t been
    // This is because of a design issue with Java

   final static Object[][] contents = {
       // Scheduler common messages
      { "Schedule.badSkipCount",
       "Schedule: skip count must be at least 1" },
      { "Schedule.badType",
        "Schedule: unrecognized type : {0}" },
      { "Schedule.badDates",
        "Schedule: start date({0}) cannot be after expiration date({1})" },
      { "Schedule.missing",
        "Schedule: {0} must be supplied." },
      { "Schedule.badData",
        "Schedule: invalid {1}, {0}, supplied." },
      { "Schedule.badClass",
        "Schedule: object of class {0} passed where {1} expected. {2}" },
      { "Schedule.missingNth",
        "Schedule: interval required with every-nth day schedule" },
      { "Schedule.missingDays",
        "Schedule: array required with days-of schedule" },
      { "Schedule.missingIntvl",
        "Schedule: interval required for valid schedule" },
      { "Scheduler.onlyOneInstance",
       "HSWC0300E Scheduler: only one instance of the Scheduler may be created." },
      { "Scheduler.startVulture",
        "HSWC0301I Scheduler: starting vulture" },
      { "Scheduler.cleanCSCHH",
        "HSWC0302I Scheduler: clean up CSCHH table" },
      { "Scheduler.startScheduler",
        "HSWC0303I Scheduler: starting scheduler" },
      { "Scheduler.readSchedules",
        "HSWC0304I Scheduler: reading schedules" },
      { "Scheduler.sleep",
        "HSWC0305I Scheduler: going to sleep" },
      { "Scheduler.dispatchTask",
        "HSWC0306I startTask: dispatching task for {0}" },
      { "Scheduler.finishTask",
        "HSWC0307I SchedulingAPI.finishedTask for {0}" },
      { "SchedulingImpl.history",
        "HSWC0312I startTask: Schedule History inserted successfully" },

      { "SchedulingImpl.startTask",
        "HSWC0310I Tracing Entry to SchedulingImpl.startTask" },
      { "SchedulingImpl.startError",
       "HSWC0311E SchedulingAPI.StartTask Error {0}" },
      { "SchedulingImpl.finishTaskError",
        "HSWC0309E SchedulingAPI.finishedTask Exception {0}" },

      { "ScheduledTaskRunner.id",
        "HSWC0320I run: starting {0}" },
      { "ScheduledTaskRunner.notFound",
        "HSWC0321E run: not found {0}" },
      { "ScheduledTaskRunner.aborted",
        "HSWC0322E run: aborted {0}" },
      { "ScheduledTaskRunner.finished",
        "HSWC0323I run: finished {0}" }
   };

   /**
    * In Schedule.badData, {1} comes before {0}: arguments "31" and "day" give "Schedule: invalid
    * day, 31, supplied." badDates takes the start date as {0} and the expiration date as {1}.
    * badClass takes the class found, the class expected and a detail text.
    */
   public Object[][] getContents()
   {
      return contents;
   }
}
