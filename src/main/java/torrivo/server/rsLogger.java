package torrivo.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import torrivo.tools.rsArray;

/**
 * rsLogger class provides a multi threaded file
 * logging facility. It allows multiple threads
 * to write to a single file without second
 * thought, since it is synchronized internally.
 */
public class rsLogger
{
   /**
    * Constructor
    * @param strErrLogBaseName base name of the error log.
    * The actual file name is the baseName concatenated
    * with yyyymmdd; example baseName = /webcon/logs/error.
    * The actual file name will be /webcon/logs/error.20040207
    * However, the returned timestamp will be prefixed with
    * year, month and day: yyyy/mm/dd.
    *
    * @param strActLogBaseName similar to error log file.
    * The file also follows the same convention.
    */
   public rsLogger(
      String strErrLogBaseName, String strActLogBaseName,
      String strPrintFileBaseName
   )
   {
      // Builds a daily file per log as base name, a dot and yyyyMMdd; base names must be
      // non-empty, since the last character is read. For example, "/webcon/logs/error" becomes
      // "/webcon/logs/error.20040207".
      short i;
      SimpleDateFormat df =
         new SimpleDateFormat(DATE_EXT_FMT2);
      Calendar currDate = Calendar.getInstance();
      String strYYYYMMDD;

      strLogFileBaseName = new String[NUM_LOGS];
      strLogFileName = new String[NUM_LOGS];
      iLogFileYear = new int[NUM_LOGS];
      iLogFileMonth = new int[NUM_LOGS];
      iLogFileDate = new int[NUM_LOGS];
      bLogIsActive = new boolean[NUM_LOGS];
      buffstreams = new BufferedOutputStream[NUM_LOGS];

      strLogFileBaseName[ERR_LOG] = strErrLogBaseName;
      strLogFileBaseName[ACT_LOG] = strActLogBaseName;
      this.strPrintFileBaseName = strPrintFileBaseName;

      // Formatted once, so both logs start with the same date suffix.
      strYYYYMMDD = df.format(currDate.getTime());

      for (i = 0; i < NUM_LOGS; i++)
      {
         bLogIsActive[i] = false;
         strLogFileName[i] = strLogFileBaseName[i];
         // A dot is added only when the base name does not already end in one, so "error." and
         // "error" give the same file name.
         if (strLogFileName[i].charAt(strLogFileName[i].length() - 1) != '.')
            strLogFileName[i] += '.';
         strLogFileName[i] += strYYYYMMDD;
         iLogFileYear[i] = currDate.get(Calendar.YEAR);
         // Calendar.MONTH is zero-based; it is only ever compared with other Calendar.MONTH
         // values.
         iLogFileMonth[i] = currDate.get(Calendar.MONTH);
         iLogFileDate[i] = currDate.get(Calendar.DAY_OF_MONTH);
      }

      // Create log files.
      for (i = 0; i < NUM_LOGS; i++)
      {
         // A log whose file cannot be opened stays inactive, and every entry sent to it is dropped
         // without notice.
         try
         {
            buffstreams[i] = new BufferedOutputStream(
               new FileOutputStream(strLogFileName[i], true), BUFF_SIZE
            );
            bLogIsActive[i] = true;
         }
         catch (IOException ioe)
         {
            ioe.printStackTrace();
         }
      }

      // Purge old log files.
      for (i = 0; i < NUM_LOGS; i++)
         purgeOldLogFiles(i, currDate);
      // Purging runs even when opening a log failed.
      purgeOldPrintFiles(currDate);
      purgeOldSfoilogFiles(currDate);

      // Purge old web log files.
      purgeOldWebLogFiles(currDate);
   }

   public final String printFile()
   {
      return strPrintFileBaseName;
   }

   /**
    * This method allows adding to the entries
    * to the error log and the action log,
    * in a thread safe manner.
    */
   public synchronized void addLogEntry(
      short iLogType, char cLogSeverity, String strLogEntry
   )
   {
      // Each entry is stamped with the time at which the caller got the lock.
      Calendar currCal = Calendar.getInstance();
      Date currDate = currCal.getTime();
      SimpleDateFormat df = new SimpleDateFormat(DATEFMT_STR);

      if (!bLogIsActive[iLogType])
         return;

      // Check if we are on a new log file.
      checkLogFileDate(iLogType, currCal);

      // The layout is severity, space, timestamp, space, text, newline; userLog parses exactly
      // this layout. getBytes uses the platform default charset.
      strLogEntry = cLogSeverity + " " + df.format(currDate) + " " + strLogEntry + "\n";

      try
      {
         byte[] abLogEntry = strLogEntry.getBytes();
         buffstreams[iLogType].write(abLogEntry, 0, abLogEntry.length);
         // Flushing each entry makes it visible to userLog, which reads the file from disk.
         buffstreams[iLogType].flush();
      }
      catch (IOException ioe)
      {
         ioe.printStackTrace();
      }
   }

   /**
    * Same as above method, except that this one
    * indents the second and subsequent lines
    * of multi-line entries.
    */
   public synchronized void addLongLogEntry(
      short iLogType, char cLogSeverity, String strLogEntry
   )
   {
      Calendar currCal = Calendar.getInstance();
      Date currDate = currCal.getTime();
      SimpleDateFormat df = new SimpleDateFormat(DATEFMT_STR);
      int iLF = 0, iPrevLF = 0;
      String strLogLine = null;
      boolean bFirstLine = true;

      if (!bLogIsActive[iLogType])
         return;

      // Check if we are on a new log file.
      checkLogFileDate(iLogType, currCal);

      // Splits on '\n'. A trailing newline does not add an empty line, because the remainder test
      // below is false.
      while ((iLF = strLogEntry.indexOf('\n', iPrevLF)) != -1)
      {
         if (bFirstLine == false)
         {
            strLogLine += "\n";
            // DATEFMT_STR.length() + 3 = 26 matches the severity character, a space, 23 timestamp
            // characters and a space. Continuation lines therefore line up under the text, and
            // their leading space is what lets userLog join them into one item.
            for (int i = 0; i < DATEFMT_STR.length() + 3; i++)
               strLogLine += " ";
            strLogLine += strLogEntry.substring(iPrevLF, iLF);
         }
         else
         {
            strLogLine = strLogEntry.substring(iPrevLF, iLF);
            bFirstLine = false;
         }

         iPrevLF = iLF + 1;
      }

      if (iPrevLF < strLogEntry.length())
      {
         if (bFirstLine)
            strLogLine = strLogEntry.substring(iPrevLF, strLogEntry.length());
         else
         {
            strLogLine += "\n";
            for (int i = 0; i < DATEFMT_STR.length() + 3; i++)
               strLogLine += " ";
            strLogLine += strLogEntry.substring(iPrevLF, strLogEntry.length());
         }
      }

      strLogEntry = cLogSeverity + " " + df.format(currDate) + " " + strLogLine + "\n";

      try
      {
         byte[] abLogEntry = strLogEntry.getBytes();
         buffstreams[iLogType].write(abLogEntry, 0, abLogEntry.length);
         buffstreams[iLogType].flush();
      }
      catch (IOException ioe)
      {
         ioe.printStackTrace();
      }
   }

   /**
    * This method switches an existing log to a new file.
    * This functionality allows log files to be rolled over.
    */
   public synchronized void switchfile(
      short iLogType,
      String strNewLogFileName)
      throws IOException
   {
      SimpleDateFormat df =
         new SimpleDateFormat(DATE_EXT_FMT2);
      Calendar currDate = Calendar.getInstance();
      String strYYYYMMDD;

      // Has no effect on an inactive log, including one that failed to open.
      if (!bLogIsActive[iLogType])
         return;

      strYYYYMMDD = df.format(currDate.getTime());

      // The old stream is closed before the new one is opened. If the open throws, the log stays
      // inactive, but the base name has already been replaced.
      buffstreams[iLogType].close();
      bLogIsActive[iLogType] = false;

      // Later daily rollovers use the new base name.
      strLogFileBaseName[iLogType] = strNewLogFileName;
      strLogFileName[iLogType] = strNewLogFileName;
      if (strLogFileName[iLogType].charAt(strLogFileName[iLogType].length() - 1) != '.')
         strLogFileName[iLogType] += '.';
      strLogFileName[iLogType] += strYYYYMMDD;

      buffstreams[iLogType] = new BufferedOutputStream(
         new FileOutputStream(strLogFileName[iLogType], true), BUFF_SIZE
      );

      bLogIsActive[iLogType] = true;
      iLogFileYear[iLogType] = currDate.get(Calendar.YEAR);
      iLogFileMonth[iLogType] = currDate.get(Calendar.MONTH);
      iLogFileDate[iLogType] = currDate.get(Calendar.DAY_OF_MONTH);
   }

   /**
    * This method clears an existing log file.
    */
   public synchronized void clearLog(short iLogType)
      throws IOException
   {
      if (!bLogIsActive[iLogType])
         return;

      buffstreams[iLogType].close();
      bLogIsActive[iLogType] = false;

      // false truncates the current day's file instead of appending to it.
      buffstreams[iLogType] = new BufferedOutputStream(
         new FileOutputStream(strLogFileName[iLogType], false), BUFF_SIZE
      );
      bLogIsActive[iLogType] = true;
   }

   /**
    * This method closes all open handles to the log files.
    */
   protected void finalize()
   throws IOException
   {
      // Not synchronized; closes whatever is still active when the object is collected.
      for (int i = 0; i < NUM_LOGS; i++)
      {
         if (bLogIsActive[i])
         {
            buffstreams[i].close();
            bLogIsActive[i] = false;
         }
      }
   }

   /**
    * This method closes a given log file.
    * The file handle is synchronized.
    */
   public synchronized void close(short iLogType)
   throws IOException
   {
      if (!bLogIsActive[iLogType])
         return;

      buffstreams[iLogType].close();
      bLogIsActive[iLogType] = false;
   }

   /**
    * This method flushes a given log file(s) contents to disk.
    * The file handle is synchronized.
    */
   public synchronized void flush(short iLogType)
   throws IOException
   {
      if (!bLogIsActive[iLogType])
         return;

      buffstreams[iLogType].flush();
   }

   /**
    * This method returns the contents of the action log.
    * The array is returned sorted.
    */
   public synchronized rsLogItem[] userLog()
   throws FileNotFoundException, IOException
   {
      BufferedInputStream actlog;
      int iCurrLogItem = 0;
      SimpleDateFormat df =
         new SimpleDateFormat(DATEFMT_STR);
      // Severity, space, timestamp and space are skipped. The buffer starts at MAX_BYTES (1000)
      // bytes and grows when the entry text, including continuation lines, is longer.
      byte[] acMaxLogItem = new byte [MAX_BYTES];
      int iCurrByte = 0x20;
      rsLogItem[] arrLogs = null;
      String strDate;
      char cSev;
      String strLine;
      Date currDate = null;

      if (! bLogIsActive[ACT_LOG])
         return null;

      actlog = new BufferedInputStream(
         new FileInputStream(strLogFileName[ACT_LOG]),
         BUFF_SIZE
      );

      try
      {

      arrLogs = alloc_logs(arrLogs);
      // The severity byte of each further entry is read by the
      // continuation check at the end of the previous entry.
      iCurrByte = actlog.read();
      while (iCurrByte != -1)
      {
         cSev = (char)iCurrByte;

         // Skip the space.
         if ((iCurrByte = actlog.read()) == -1)
            break;

         // Read the date.
         for (int i = 0; i < DATEFMT_STR.length(); i++)
         {
            if ((iCurrByte = actlog.read()) == -1)
               break;
            acMaxLogItem[i] = (byte)iCurrByte;
         }

         if (iCurrByte == -1)
            break;

         strDate = new String(acMaxLogItem, 0, DATEFMT_STR.length());

         try
         {
            // If parsing fails, currDate keeps the previous entry's date, or null for the first
            // entry.
            currDate = df.parse(strDate);
         }
         catch (ParseException pe)
         {
            pe.printStackTrace();
         }

         // Skip the space.
         if ((iCurrByte = actlog.read()) == -1)
            break;

         // A newline followed by a space continues the same entry; any other byte after a newline
         // is the next entry's severity.
         int iNumNewLines = 1, iPos = 0;
         while (iNumNewLines != 0)
         {
            while (true)
            {
               iCurrByte = actlog.read();
               // The -1 from end of file is stored too, and is dropped by the decrement below.
               if (iPos == acMaxLogItem.length)
                  acMaxLogItem = Arrays.copyOf(acMaxLogItem, acMaxLogItem.length * 2);
               acMaxLogItem[iPos++] = (byte)iCurrByte;
               if (iCurrByte == '\n' || iCurrByte == -1)
                  break;
            }

            if (iCurrByte == -1)
            {
               iPos--;
               break;
            }

            if ((iCurrByte = actlog.read()) == ' ')
            {
               if (iPos == acMaxLogItem.length)
                  acMaxLogItem = Arrays.copyOf(acMaxLogItem, acMaxLogItem.length * 2);
               acMaxLogItem[iPos++] = (byte)iCurrByte;
               continue;
            }

            // Drops the final '\n'. For "a\n b\n" the text is "a\n b".
            iPos--;

            // Did not read a space, hence must be a new line.
            break;
         }

         // An entry with empty text ends the read, and later entries are ignored.
         if (iPos == 0)
            break;

         strLine = new String(acMaxLogItem, 0, iPos);

         if (iCurrLogItem == arrLogs.length)
            arrLogs = alloc_logs(arrLogs);

         arrLogs[iCurrLogItem++] = new rsLogItem(cSev, currDate, strLine);
      }

      }
      finally
      {
         actlog.close();
      }

      // Returns null both for an empty file and for an inactive log.
      if (iCurrLogItem == 0)
         return null;

      // Trimmed to the exact count before sorting, so no null slots reach rsArray.sort.
      if (iCurrLogItem < arrLogs.length)
      {
         rsLogItem[] arrTemp = new rsLogItem[iCurrLogItem];
         System.arraycopy(arrLogs, 0, arrTemp, 0, iCurrLogItem);
         rsArray.sort(arrTemp);
         return arrTemp;
      }

      rsArray.sort(arrLogs);
      return arrLogs;
   }

   public synchronized boolean isActive(short iLogID)
   {
      return bLogIsActive[iLogID];
   }

   public synchronized String getLogName(short iLogID)
   {
      return strLogFileName[iLogID];
   }

   private rsLogItem[] alloc_logs(rsLogItem[] arrLogsNow)
   {
      rsLogItem[] arrTemp = null;

      // Capacity grows in steps of NEWBLK_SIZE: 200, 400, 600 and so on.
      if (arrLogsNow == null)
         return new rsLogItem[NEWBLK_SIZE];

      arrTemp = new rsLogItem[arrLogsNow.length + NEWBLK_SIZE];
      System.arraycopy(arrLogsNow, 0, arrTemp, 0, arrLogsNow.length);
      return arrTemp;
   }

   /**
    * Called with the lock already held; Java locks are reentrant.
    */
   private synchronized void checkLogFileDate(short iLogType, Calendar currCal)
   {
      BufferedOutputStream bufstream;
      SimpleDateFormat df =
         new SimpleDateFormat(DATE_EXT_FMT2);
      String strLogFileName;
      int iYear, iMonth, iDate ;
      Date currDate = currCal.getTime();

      iYear = currCal.get(Calendar.YEAR);
      iMonth = currCal.get(Calendar.MONTH);
      iDate = currCal.get(Calendar.DAY_OF_MONTH);

      // If the past activities have been progressing
      // in the same dates, then return.
      if (iYear == iLogFileYear[iLogType] &&
          iMonth == iLogFileMonth[iLogType] &&
          iDate == iLogFileDate[iLogType])
          return;

      // Progression has been across dates.
      strLogFileName = strLogFileBaseName[iLogType] +
         (strLogFileBaseName[iLogType].endsWith(".") ? "" : ".") + df.format(currDate);

      // The new file is opened before the old stream is closed. If the open fails, the old file
      // keeps receiving entries, and because the stored date is unchanged the switch is retried on
      // the next entry.
      try
      {
         bufstream = new BufferedOutputStream(
            new FileOutputStream(strLogFileName, true), BUFF_SIZE);
      }
      catch (IOException ioe)
      {
         return;
      }

      try
      {
         buffstreams[iLogType].close();
      }
      catch (IOException ioe2)
      {}

      // Switch the new buffered output stream and info variables.
      buffstreams[iLogType] = bufstream;
      this.strLogFileName[iLogType] = strLogFileName;
      iLogFileYear[iLogType] = iYear;
      iLogFileMonth[iLogType] = iMonth;
      iLogFileDate[iLogType] = iDate;

      // Purge old log files.
      purgeOldLogFiles(iLogType, currCal);
      purgeOldPrintFiles(currCal);
      purgeOldSfoilogFiles(currCal);

      // Purge old web log files.
      purgeOldWebLogFiles(currCal);
   }

   /**
    * Deletes base-name files whose yyyyMMdd suffix falls before now minus 11 days. The cutoff
    * keeps the current time of day while parsed dates are at midnight. On 2004-02-07,
    * "error.20040127" is deleted and "error.20040128" is kept.
    */
   private synchronized void purgeOldLogFiles(short iLogType, Calendar currCal)
   {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      Calendar purgeCal = Calendar.getInstance();
      String strLogDirName, strLogFileName;
      StringBuffer sbuf = new StringBuffer();
      Calendar cal = (Calendar)currCal.clone();
      Date purgeDate;
      String strPurgeDate;

      // Subtract 11 days.
      cal.add(Calendar.DATE, -1 * PURGE_AFTER_DAYS);

      // Just to tell the calendar to recompute date internals.
      purgeDate = cal.getTime();

      strLogDirName = strLogFileBaseName[iLogType];

      int iEndPos = strLogDirName.lastIndexOf("/");
      // With no '/', the directory is ".", which resolves against the working directory.
      if (iEndPos < 0)
      {
         strLogDirName = ".";
         strLogFileName = strLogFileBaseName[iLogType];
      }
      else
      {
         strLogDirName = strLogDirName.substring(0, iEndPos);
         strLogFileName = strLogFileBaseName[iLogType].substring(
            iEndPos + 1, strLogFileBaseName[iLogType].length()
         );
      }

      if (!strLogFileName.endsWith("."))
         strLogFileName = strLogFileName + ".";

      File f = new File(strLogDirName);
      rsLogFilter filter = new rsLogFilter(strLogFileName);
      String arrFileList[] = f.list(filter);
      int j = 0;

      if (arrFileList == null)
         return;

      for (; j < arrFileList.length; j++)
      {
         // Only the first 8 characters after the prefix are read as yyyyMMdd and reshaped into
         // yyyy-MM-dd for df.
         String strFile = arrFileList[j].substring(strLogFileName.length(), arrFileList[j].length());

         strPurgeDate = strFile.substring(0, 4) + "-" +
               strFile.substring(4, 6) + "-" + strFile.substring(6, 8);

         try
         {
            purgeDate = df.parse(strPurgeDate);
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
            continue;
         }

         purgeCal.setTime(purgeDate);
         // Dates on or after the cutoff are kept. The result of delete is not checked.
         if (!purgeCal.before(cal))
            continue;

         sbuf = new StringBuffer();
         sbuf.append(strLogDirName).append("/").append(arrFileList[j]);
         try
         {
            File fPurge = new File(sbuf.toString());
            fPurge.delete();
         }
         catch (Exception ex)
         {}
      }
   }

   /**
    * Same rule as purgeOldLogFiles, with a 2-day cutoff. On 2004-02-07, "print.20040205" is
    * deleted and "print.20040206" is kept.
    */
   private synchronized void purgeOldPrintFiles(Calendar currCal)
   {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      Calendar purgeCal = Calendar.getInstance();
      String strLogDirName, strLogFileName;
      StringBuffer sbuf = new StringBuffer();
      Calendar cal = (Calendar)currCal.clone();
      Date purgeDate;
      String strPurgeDate;

      // Subtract 2 days.
      cal.add(Calendar.DATE, -1 * PURGE_PRINT_AFTER_DAYS);

      // Just to tell the calendar to recompute date internals.
      purgeDate = cal.getTime();

      strLogDirName = strPrintFileBaseName;

      int iEndPos = strLogDirName.lastIndexOf("/");
      if (iEndPos < 0)
      {
         strLogDirName = ".";
         strLogFileName = strPrintFileBaseName;
      }
      else
      {
         strLogDirName = strLogDirName.substring(0, iEndPos);
         strLogFileName = strPrintFileBaseName.substring(
            iEndPos + 1, strPrintFileBaseName.length()
         );
      }

      strLogFileName = strLogFileName + ".";

      File f = new File(strLogDirName);
      rsLogFilter filter = new rsLogFilter(strLogFileName);
      String arrFileList[] = f.list(filter);
      int j = 0;

      if (arrFileList == null)
         return;

      for (; j < arrFileList.length; j++)
      {
         String strFile = arrFileList[j].substring(strLogFileName.length(), arrFileList[j].length());

         strPurgeDate = strFile.substring(0, 4) + "-" +
               strFile.substring(4, 6) + "-" + strFile.substring(6, 8);

         try
         {
            purgeDate = df.parse(strPurgeDate);
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
            continue;
         }

         purgeCal.setTime(purgeDate);
         if (!purgeCal.before(cal))
            continue;

         sbuf = new StringBuffer();
         sbuf.append(strLogDirName).append("/").append(arrFileList[j]);
         try
         {
            File fPurge = new File(sbuf.toString());
            fPurge.delete();
         }
         catch (Exception ex)
         {}
      }
   }

   /**
    * Same rule with a fixed directory, the prefix "sfoilog." and a 5-day cutoff.
    */
   private synchronized void purgeOldSfoilogFiles(Calendar currCal)
   {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      Calendar purgeCal = Calendar.getInstance();
      String strLogDirName, strLogFileName;
      StringBuffer sbuf = new StringBuffer();
      Calendar cal = (Calendar)currCal.clone();
      Date purgeDate;
      String strPurgeDate;

      // Subtract 5 days.
      cal.add(Calendar.DATE, -1 * PURGE_SFOILOG_AFTER_DAYS);

      // Just to tell the calendar to recompute date internals.
      purgeDate = cal.getTime();

      strLogDirName = "/var/adm/nobody";
      strLogFileName = "sfoilog.";

      File f = new File(strLogDirName);
      rsLogFilter filter = new rsLogFilter(strLogFileName);
      String arrFileList[] = f.list(filter);
      int j = 0;

      if (arrFileList == null)
         return;

      for (; j < arrFileList.length; j++)
      {
         String strFile = arrFileList[j].substring(strLogFileName.length(), arrFileList[j].length());

         strPurgeDate = strFile.substring(0, 4) + "-" +
               strFile.substring(4, 6) + "-" + strFile.substring(6, 8);

         try
         {
            purgeDate = df.parse(strPurgeDate);
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
            continue;
         }

         purgeCal.setTime(purgeDate);
         if (!purgeCal.before(cal))
            continue;

         sbuf = new StringBuffer();
         sbuf.append(strLogDirName).append("/").append(arrFileList[j]);
         try
         {
            File fPurge = new File(sbuf.toString());
            fPurge.delete();
         }
         catch (Exception ex)
         {}
      }
   }

   /**
    * Looks in the "logs" subdirectory of the error log's directory (index 0 is ERR_LOG). The date
    * is everything after the first '.', in MMMddyyyy form such as "Feb072004"; month names are
    * parsed in the default locale.
    */
   private synchronized void purgeOldWebLogFiles(Calendar currCal)
   {
      SimpleDateFormat df = new SimpleDateFormat("MMMddyyyy");
      Calendar purgeCal = Calendar.getInstance();
      String strLogDirName, strLogFileName;
      StringBuffer sbuf = new StringBuffer();
      Calendar cal = (Calendar)currCal.clone();
      Date purgeDate;
      String strPurgeDate;

      // Subtract 11 days.
      cal.add(Calendar.DATE, -1 * PURGE_AFTER_DAYS);

      // Just to tell the calendar to recompute date internals.
      purgeDate = cal.getTime();

      strLogDirName = strLogFileBaseName[0];

      int iEndPos = strLogDirName.lastIndexOf("/");
      if (iEndPos < 0)
         strLogDirName = ".";
      else
         strLogDirName = strLogDirName.substring(0, iEndPos);

      strLogDirName = strLogDirName + "/logs";

      File f = new File(strLogDirName);
      rsWebLogFilter filter = new rsWebLogFilter();
      String arrFileList[] = f.list(filter);
      int j = 0;

      if (arrFileList == null)
         return;

      for (; j < arrFileList.length; j++)
      {
         String strFile = arrFileList[j].substring(arrFileList[j].indexOf(".") + 1);

         strPurgeDate = strFile;

         try
         {
            purgeDate = df.parse(strPurgeDate);
         }
         catch (Exception ex)
         {
            // Names that do not parse are skipped without a stack trace.
            continue;
         }

         purgeCal.setTime(purgeDate);
         if (!purgeCal.before(cal))
            continue;

         sbuf = new StringBuffer();
         sbuf.append(strLogDirName).append("/").append(arrFileList[j]);
         try
         {
            File fPurge = new File(sbuf.toString());
            fPurge.delete();
         }
         catch (Exception ex)
         {}
      }
   }

   /**
    * Parallel arrays indexed by log type, ERR_LOG or ACT_LOG; every index below NUM_LOGS is set in
    * the constructor.
    */
   private BufferedOutputStream[] buffstreams;
   private String[] strLogFileBaseName;
   private String[] strLogFileName;
   private int[] iLogFileYear;
   private int[] iLogFileMonth;
   private int[] iLogFileDate;
   private boolean[] bLogIsActive;
   private String strPrintFileBaseName;

   /**
    * Buffer size constant.
    */
   private final int BUFF_SIZE = 8192;

   /**
    * Number of logs constant.
    */
   private final short NUM_LOGS = 2;

   /**
    * Initial log buffer size for a single log entry.
    */
   private final int MAX_BYTES = 1000;

   /**
    * Block size allocator for new log entries.
    */
   private final int NEWBLK_SIZE = 200;

   /**
    * Auto purge interval after N days for log files.
    */
   private final int PURGE_AFTER_DAYS = 11;

   /**
    * Auto purge interval after N days for print files.
    */
   private final int PURGE_PRINT_AFTER_DAYS = 2;

   /**
    * Auto purge interval after N days for sfoilog.
    */
   private final int PURGE_SFOILOG_AFTER_DAYS = 5;

   /**
    * Date format string.
    */
   private final String DATEFMT_STR = "yyyy/MM/dd kk:mm:ss:SSS";

   /**
    * One date extension format.
    */
   private final String DATE_EXT_FMT1 = "yyyy-MM-dd";

   /**
    * Another date extension format.
    */
   private final String DATE_EXT_FMT2 = "yyyyMMdd";

   /**
    * Yet another date extension format.
    */
   private final String DATE_EXT_FMT3 = "MMMddyyyy";

   /**
    * Constant for error log files.
    */
   public static final short ERR_LOG = 0;

   /**
    * Constant for action log files.
    */
   public static final short ACT_LOG = 1;

   /**
    * Information severity
    */
   public static final char INFO = 'I';

   /**
    * Warning severity.
    */
   public static final char WARNING = 'W';

   /**
    * Error severity.
    */
   public static final char ERROR = 'E';

   /**
    * Fatal severity.
    */
   public static final char FATAL = 'F';

   /**
    * View actions from user.
    */
   public static final char VIEW = 'V';

   /**
    * Configuration actions from user.
    */
   public static final char CONFIG = 'C';

   /**
    * Administrative actions from user.
    */
   public static final char ADMIN = 'A';

   /**
    * Service actions from user.
    */
   public static final char SERVICE = 'S';
}
