package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.util.ObjectPipe;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Writes messages to the message tables and the trace log
 */
public class MessageWriterImpl implements MessageWriter, DBConst {
   static final String copyright = "Copyright 1999, IBM Corp, All rights reserved.";

   private static final int ALERT = 0;

   private static final int LOG = 1;

   private static final int TRACE = 2;

   private static final int COMPONENTLENGTH = 4;

   private PrintWriter printWriter = null;

   private static ObjectPipe objectPipe = null;

   private MessageTableWriter messageTableWriter;

   private Locale locale; // language

   private ResourceBundle resourceBundle;

   private ResourceBundle messagesBundle;

   private Schedule schedule; // optional

   private boolean traceIsOn = false;

   private String componentName; // at most COMPONENTLENGTH characters long

   private String messagesBundleName = "COM.ibm.storage.storwatch.core.resources.MessageWriterMessages";

   private Vector alertColumnList = new Vector();

   private Vector messageColumnList = new Vector();

   /**
    * Constructor
    * @param pLocale @param pComponentName @param pResourceBundle @param
    * pPrintWriter @param pSchedule
    */
   public MessageWriterImpl(Locale pLocale, String pComponentName,
         ResourceBundle pResourceBundle, PrintWriter pPrintWriter, Schedule pSchedule)
         throws MissingResourceException {
      messagesBundle = ResourceBundle.getBundle(messagesBundleName, pLocale);
      if (pLocale == null)
         throw new IllegalArgumentException(
               format("MessageWriter.nullParameter", null, messagesBundle));
      locale = pLocale;

      synchronized (MessageWriterImpl.class) {
         if (objectPipe == null) {
            objectPipe = new ObjectPipe();
            messageTableWriter = new MessageTableWriter(objectPipe);
         }
      }

      if (pComponentName.length() > COMPONENTLENGTH)
         // create substring of COMPONENTLENGTH length
         componentName = pComponentName.substring(0, COMPONENTLENGTH);
      else
         componentName = pComponentName;

      if (pResourceBundle == null)
         throw new IllegalArgumentException(
               format("MessageWriter.nullParameter", null, messagesBundle));
      resourceBundle = pResourceBundle;

      printWriter = pPrintWriter;
      schedule = pSchedule;
      if (pSchedule != null)
         traceIsOn = pSchedule.getTrace();
      traceIsOn = traceIsOn || getGlobalTrace();
      // Prep column list for alert types
      alertColumnList.addElement("I_MSGID");
      alertColumnList.addElement("D_ISSUED");
      alertColumnList.addElement("C_AUTH_FUNC");
      // Prep column list for message table
      messageColumnList.addElement("I_MSGID");
      messageColumnList.addElement("C_SEVERITY");
      messageColumnList.addElement("D_ISSUED");
      messageColumnList.addElement("C_MSGTYPE");
      messageColumnList.addElement("I_COMPONENT");
      messageColumnList.addElement("I_SCHH_TASK_SEQ");
      messageColumnList.addElement("I_THREADID");
      messageColumnList.addElement("X_MESSAGE");
   }

   /**
    * Add ALERT message to the log
    * @param messageKey Key into resource bundle that includes message id and message text @param
    * parms are substituted into message @param authFunc user's authority at the time alert was
    * generated
    */
   public void addAlert(String messageKey, Object[] parms, String authFunc) {
      addLogmessage(format(messageKey, parms), ALERT, authFunc);
   }

   /**
    * Add message to the specified log
    * @param messageText includes message id and text @param type one of: ALERT, LOG, or TRACE
    */
   private void addLogmessage(String messageText, int type) {
      addLogmessage(messageText, type, null);
   }

   /**
    * Add message to the specified log
    * @param messageText includes message id and text @param type one of: ALERT, LOG, or TRACE
    * @param authFunc user's authority at the time alert was generated
    */
   private void addLogmessage(String messageText, int type, String authFunc) {
      Object field = null;
      MessageIdentifier messageIdentifier = new MessageIdentifier(messageText);
      String asciiString;

      Vector columnValues = new Vector();
      // column value 1: I_MSGID
      columnValues.addElement(messageIdentifier.identifier());
      // column value 2: C_SEVERITY
      columnValues.addElement(new Character(messageIdentifier.severity()));
      // column value 3: D_ISSUED
      Date date = new Date();
      Timestamp timestamp = new Timestamp(date.getTime());
      columnValues.addElement(timestamp);
      // column value 4: C_MSGTYPE
      switch (type) {
         case ALERT:
            asciiString = "A";
            // Add into ALERT table
            // column value 1: I_MSGID
            Vector alertColumnValues = new Vector();
            alertColumnValues.addElement(messageIdentifier.identifier());
            // column value 2: D_ISSUED
            alertColumnValues.addElement(timestamp);
            // column value 3: C_AUTH_FUNC
            alertColumnValues.addElement(authFunc);
            try {
               // Use Table Writer class
               MessageRow messageRow = new MessageRow("CMSAU", alertColumnList, alertColumnValues);
               objectPipe.write(messageRow);
            } catch (Exception ex) {
               System.err.println("MessageWriterImpl.addLogMessage(ALERTS) " + ex.toString());
            }
            break;
         case LOG:
            asciiString = "L";
            break;
         case TRACE:
            asciiString = "T";
            break;
         default:
            asciiString = "*";
            break;
      }
      columnValues.addElement(asciiString); // type
      // column value 5: I_COMPONENT
      columnValues.addElement(componentName);
      // column value 6: I_SCHH_TASK_SEQ
      Integer defaultValue = new Integer(0);
      if (schedule != null)
         defaultValue = schedule.getSeqNum();
      columnValues.addElement(defaultValue); // 0 if there is no schedule
      // column value 7: I_THREADID
      columnValues.addElement(Thread.currentThread().toString());
      // column value 8: X_MESSAGE
      columnValues.addElement(messageIdentifier.message());
      try {
         // Use Table Writer class
         MessageRow messageRow = new MessageRow("CMSGS", messageColumnList, columnValues);
         objectPipe.write(messageRow);
      } catch (Exception ex) {
         System.err.println("MessageWriterImpl.addLogMessage(MESSAGES) " + ex.toString());
      }
   }

   /**
    * Returns the component name that labels this message.
    */
   public String componentName() {
      return componentName;
   }

   /**
    * Gets the resource bundle text @param messageKey The key to be mapped.
    */
   public String format(String messageKey) throws MissingResourceException {
      return (format(messageKey, null, null));
   }

   /**
    * Gets the formated resource string. @param messageKey The key to be mapped. @param args The
    * resource is treated as a format from java.text package.
    */
   public String format(String messageKey, Object[] args) throws MissingResourceException {
      return (format(messageKey, args, null));
   }

   /**
    * Gets the formated resource string. @param messageKey The key to be mapped. @param args The
    * resource is treated as a format from java.text package.
    */
   private String format(String messageKey, Object[] args, ResourceBundle pResourceBundle)
         throws MissingResourceException {
      ResourceBundle usedResourceBundle = (pResourceBundle != null) ? pResourceBundle
            : resourceBundle;
      String formatString = getMessage(messageKey, usedResourceBundle);
      if (args != null)
         formatString = MessageFormat.format(formatString, args);
      return formatString;
   }

   /**
    * Gets the formated resource string. @param parmKey from resource bundle to be mapped. @param
    * parameter parameter is treated as a format from java.text package.
    */
   private String format(String parmKey, Object parameter, ResourceBundle pResourceBundle)
         throws MissingResourceException {
      Object[] args = new Object[1];
      args[0] = parameter;
      return (format(parmKey, args, pResourceBundle));
   }

   /**
    * Get "core.trace" property which, if it is "ON", turns on
    * tracing unconditionally
    */
   private boolean getGlobalTrace() {
      if (StorWatchServlet.getProperty("core.trace", "OFF").toUpperCase().trim()
            .equals("ON"))
         return true;
      else
         return false;
   }

   /**
    * Gets the resource string. @param messageKey The key to be mapped.
    */
   private String getMessage(String messageKey, ResourceBundle usedResourceBundle)
         throws MissingResourceException {
      String value = null;
      return (usedResourceBundle.getString(messageKey));
   }

   /**
    * Returns the current locale (language) of the text.
    */
   public Locale locale() {
      return locale;
   }

   public PrintWriter printWriter() {
      return printWriter;
   }

   /**
    * Returns the information about the schedule requesting this work.
    */
   public Schedule schedule() {
      return schedule;
   }

   /**
    * Convert the parms into a string separated by spaces
    */
   private String stringize(Object[] parms) {
      String stringValue = "";
      if (parms != null && parms.length > 0) {
         for (int i = 0; i < parms.length; i++) {
            stringValue = new String(stringValue + " " + parms[i].toString());
         }
         return stringValue.trim();
      } else
         return stringValue;
   }

   /**
    * Trace text at the default trace level.
    * @param messageKey One key of several in a resource bundle.
    */
   public void trace(String messageKey) {
      trace(messageKey, null);
   }

   /**
    * Trace text at the default trace level.
    * @param messageKey One key of several in a resource bundle.
    * @param parms parameter is treated as a format from java.text package.
    */
   public void trace(String messageKey, Object[] parms) {
      writeTrace(format(messageKey, parms));
   }

   /**
    * Trace an routine entry
    * @param traceRoutine trace message for routine name and parameters
    */
   public void traceEntry(String traceRoutine) {
      traceEntry(traceRoutine, null);
   }

   /**
    * Trace an routine entry
    * @param traceRoutine trace message for routine name @param parms array of parameters to be
    * written to trace file
    */
   public void traceEntry(String traceRoutine, Object[] parms) {
      String entryMessage = format("MessageWriter.TraceEntryText",
            new Object[] { traceRoutine }, messagesBundle);
      writeTrace(entryMessage + stringize(parms));
   }

   /**
    * Trace an exception. It is written to the log whether or not trace is enabled.
    */
   public void traceException(Throwable e) {

      writeException(e);
   }

   /**
    * Trace an routine exit
    * @param traceRoutine trace message for routine name and parameters
    */
   public void traceExit(String traceRoutine) {
      traceExit(traceRoutine, null);
   }

   /**
    * Trace an routine exit
    * @param traceRoutine trace message for routine name @param parms array of parameters to be
    * written to trace file
    */
   public void traceExit(String traceRoutine, Object[] parms) {
      String exitMessage = format("MessageWriter.TraceExitText", new Object[] { traceRoutine },
            messagesBundle);
      writeTrace(exitMessage + stringize(parms));
   }

   /**
    * Trace the object @param parm Parameter
    */
   public void traceExit(String traceRoutine, Object parm) {
      traceExit(traceRoutine, new Object[] { parm });
   }

   /**
    * Writes the exception and its stack trace to the log
    * @param e the exception
    */
   public void writeException(Throwable e) {
      e.printStackTrace();
      if ((e instanceof DBException) && ((DBException) e).getErrorType() == 1) {
          System.err.println(" An error occurred while attempting to get a database connection");
          return;
      }

      StringWriter stWriter = new StringWriter();
      PrintWriter messagePrintWriter = new PrintWriter(stWriter);
      e.printStackTrace(messagePrintWriter);
      String messageString = e.toString();
      String parmList = stWriter.toString();
      // Shorten the trace so that the exception text plus the trace
      // stays within the message length limit.
      final int MESSAGE_LENGTH_LIMIT = 1020;
      int traceLength = parmList.length();
      int exceptionLength = messageString.length();
      if (traceLength < MESSAGE_LENGTH_LIMIT - exceptionLength)
         messageString = messageString + " " + parmList;
      else // substring the remaining length into the exception message
      {
         try{
            messageString = messageString + " "
            + parmList.substring(0, MESSAGE_LENGTH_LIMIT - exceptionLength);
         }
         catch(StringIndexOutOfBoundsException exc){
         	System.err.println("MessageWriterImpl.writeException: substring() index out of bound");
         	exc.printStackTrace();
         }
      }
      writeLog(messageString);
   }

   /**
    * Writes text to the print writer, if any, and to the log
    * @param messageKey message text
    */
   private void writeLog(String messageKey) {
      if (printWriter != null)
         printWriter.println(messageKey);
      addLogmessage(messageKey, LOG);
   }

   /**
    * Write text to job log
    */
   public void writeMsg(String messageKey) {
      writeMsg(messageKey, null);
   }

   /**
    * Write text to job log
    * @param messageKey One key of several in a resource bundle. @param parms Parameters
    */
   public void writeMsg(String messageKey, Object[] parms) {
      writeLog(format(messageKey, parms));
   }

   /**
    * Writes text to the trace log if tracing is on
    * @param messageKey message text
    */
   private void writeTrace(String messageKey) {
      if (traceIsOn)
         addLogmessage(messageKey, TRACE);
   }
}
