/*
 * Deletes old rows from the VTS table TVREAL and then runs a DB2 REORG on that table through an
 * external command. consolidateDB must be called first: it sets the message writer, the path API,
 * the purge dates and the database that run, purgeReal, purgeTable and dbReorg all rely on. It
 * then calls run. run calls purgeReal, which delegates to purgeTable. Only when rows were deleted
 * does run call dbReorg. dbReorg writes a DB2 command script under the StorWatchConfig directory,
 * runs it, and deletes the script.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBConsolidationHelper;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.Schedule;
import COM.ibm.storage.storwatch.coreimpl.DBConst;
import COM.ibm.storage.storwatch.coreimpl.StorWatchServlet;
import COM.ibm.storage.util.EncryptedProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Database consolidation helper that purges old rows of the VTS
 * real-time table and reorganizes it afterwards.
 *
 */
public  class TDatabasePurgeTask implements DBConsolidationHelper, DBConst {
   Schedule sched;
   /**
    * Purge date for TVREAL; run skips the TVREAL purge when it equals NEVER_EXPIRES.
    */
   Date date1;
   Date date3;
   Database db;
   Calendar cal = Calendar.getInstance();
   /**
    * Formats the purge date into the yyyy-MM-dd literal compared against the DATE column in the
    * DELETE statements.
    */
   SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
   private Locale locale;
   private MessageWriter messageWriter;
   private MessagesAPI messagesAPI;
   /**
    * Script file holding the DB2 connect and REORG commands. On both Windows NT and AIX it is
    * deleted after the run.
    */
   private static String db2ReorgFile = "reorgVTSTVREAL.txt";
   private static String db2ReorgFileSuffix = "reorgSuffixVTSTVREAL.bat";
   /**
    * Static and set on each consolidateDB call; dbReorg reads it to find the home path.
    */
   private static PathNameAPI pn;
   static final String fsep = System.getProperty("file.separator");
   /**
    * Shared by all instances; createFile stores the first word of its access-denied message here
    * under db2mon.errorMsg.
    */
   private static Properties props = new Properties();
   

   
   /**
    * Does nothing; all working state is filled in by consolidateDB before run is called.
    */
   public TDatabasePurgeTask()  {
   }
   
    /**
     * Purges old rows of the real-time table.
     *
     * @param asOfPurgeDate     rows with a timestamp older than this date will be purged
     * @param asOfPurgeDateFORPERFTABLE     not used
     * @param asOfPurgeDateFORPERFTABLE2    purge date for the performance tables
     * @param schedule          the associated Schedule object
     * @param consolidationDatabase  database from which to purge rows
     */
   public void consolidateDB(Date asOfPurgeDate, Date asOfPurgeDateFORPERFTABLE, Date asOfPurgeDateFORPERFTABLE2, 
      Schedule schedule, Database consolidationDatabase) throws DBException {
      System.err.println("Entering T consolidate");
      // The locale and the VSX message bundle decide the language of every trace and message
      // written while purging.
      locale = APIFactory.getInstalledLocale();
      messagesAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
      sched = schedule;
      messageWriter = messagesAPI.createMessageWriter(locale, "VSXD",
                       "COM.ibm.storage.storwatch.vsx.resources.VSXMessages", sched);
      messageWriter.traceEntry(getClass().getName()+".consolidateDB");
      pn = (PathNameAPI)APIFactory.getAPI("PathNameAPI");
      this.date1 = asOfPurgeDate;
      this.db = consolidationDatabase;
      this.date3 = asOfPurgeDateFORPERFTABLE2;
      run();
      System.err.println("exit T consolidate");
      messageWriter.traceExit(getClass().getName()+".consolidateDB");
   }
   
      /**
     * Purges real archive data.
     */
   public void run() throws DBException {
      messageWriter.traceEntry(getClass().getName()+".run");
      int res = 0;
      
      System.err.println("asOfpurgedate = "+date1);
      String res1 = date1.toString();
      if(!(date1.equals(NEVER_EXPIRES)))   {
         // purgeReal passes a DBException on; any other failure yields 0 rows, so no reorg
         // follows.
         res  = purgeReal(date1);
         // purgeTable returns the total count of the DELETEs it ran, so the reorg starts only when
         // they removed rows.
         if(res > 0) { 
            try{
               System.err.println("**** Reorg table starts ****");
               dbReorg("TVREAL");
               // Commits after the reorg; any exception from dbReorg or the commit is ignored
               // here, so the purge result stands.
               db.dbCommit(true);
            }catch (Exception e1) {}         
         }
      }
      
      
      System.err.println("asOfpurgedatePerf = "+date3);
      String res5 = date3.toString();
      if(!(date3.equals(NEVER_EXPIRES)))   {
      }
      messageWriter.traceExit(getClass().getName()+".run");
   }
   
   /**
    *  Purges real archive data from TVREAL.
    *
    *  @param date purge data as old as this date
    *  @returns                the number of rows deleted from DB
    *  @exception  DBException  thrown on a database error
    */
   int purgeReal(Date date) throws DBException {
      messageWriter.traceEntry(getClass().getName()+".purgeReal ");
      int rows = 0;   
      try {
         // An empty level is passed, but the TVREAL branch of purgeTable never uses it; DATE names
         // the timestamp column.
         rows = purgeTable("TVREAL", "", "DATE", date);
      }
      catch (DBException e){
         messageWriter.traceException(e);
         e.printStackTrace(System.err);
         throw e;
      }
      catch (Exception e){
         e.printStackTrace(System.err);
         messageWriter.traceException(e);
      }
      return rows;
   }
   
   
   /**
    *  Purge a table of real
    * @param table is the table from which to purge
    * @param date is date from which to purge
    * @return number of rows deleted
    * @throws DBException
    */
   
   int purgeTable(String table, String level, String DATE_COL, Date date) throws DBException {
      // A DBException from the query or any DELETE is traced and rethrown at once. Rows already
      // deleted have already been committed by then. Other exceptions are only logged, and the
      // loop goes on to the next SYSID.
      messageWriter.traceEntry(getClass().getName()+".purgeTable ");
      String   string = null;
      int      rows2 = 0;
      Vector tablea   = new Vector (1);
      Vector columna  = new Vector (1);
      
      System.out.println("From PurgeTable");
      
      String purgeDate = date.toString();
      System.out.println("purgeDate "+purgeDate);
      
      // VTS TVREAL table
      if ( table.equals ("TVREAL") )  {
         // Lists the SYSID values stored in TVREAL, so the deletes below run one subsystem at a
         // time.
         tablea.addElement ("TVREAL");
         columna.addElement("SYSID");
         Vector dbResults = db.dbDQuery(tablea,  columna);
         System.out.println("dbResults.size() = "+dbResults.size());
         System.out.println("dbResults = "+dbResults);
         
         for (int p = 0; p <  dbResults.size(); p++) {   
            
            try{
               Vector row = (Vector) dbResults.elementAt(p);
               // Builds one DELETE per SYSID. For example, SYSID X1 gives DELETE FROM TVREAL WHERE
               // SYSID ='X1' AND DATE < 'yyyy-MM-dd' (the formatted purge date). Rows dated on the
               // purge day itself are kept.
               string = "DELETE FROM " + table + " WHERE " + "SYSID" + " ='"
               +escapeLiteral(row.elementAt(0).toString())+"'" + " AND " + DATE_COL + " < '"
               + sdf.format(date) + "'" ;
               System.err.println("TVREAL table --string = "+string);
               // Summed over all passes, so every SYSID's count is included.
               rows2 += db.dbUpdate (string);
               // Commits after each SYSID, so a later failure leaves earlier deletions in place.
               db.dbCommit(true);
            } catch (DBException e) {
               messageWriter.traceException(e);
               e.printStackTrace(System.err);
               throw e;
            }catch (Exception e1){
               e1.printStackTrace(System.err);
               messageWriter.traceException(e1);
            }
         }
      }
      
      
      else    {
         try {
            // Any table other than TVREAL is purged with a single DELETE that also matches the
            // level column. The level is quoted through escapeLiteral.
            string = "DELETE FROM " + table + " WHERE " + DATE_COL + " < '"
            + sdf.format(date) + "'" + " AND level = '" + escapeLiteral(level) + "'";
            System.err.println("string = "+string);
            rows2 = db.dbUpdate (string);
            db.dbCommit(true);
         } catch (DBException e) {
            messageWriter.traceException(e);
            e.printStackTrace(System.err);
            throw e;
         }catch (Exception e1){
            e1.printStackTrace(System.err);
            messageWriter.traceException(e1);
         }
         
      }
      System.err.println("rows deleted from " + table + " = " + rows2);
      String res10 = (new Integer(rows2)).toString();
      messageWriter.traceExit(getClass().getName()+".purgeTable");
      return rows2;
   }
   
   /**
    * Doubles every single quote so the value can sit inside a SQL string literal; for example, a'b
    * becomes a''b. Other characters are copied unchanged.
    */
   private static String escapeLiteral(String value) {
      StringBuffer buf = new StringBuffer(value.length() + 8);
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
         if (c == '\'') {
            buf.append('\'');
         }
         buf.append(c);
      }
      return buf.toString();
   }
   
   /**
    * Runs a command with its output discarded and waits for it to end.
    */
   private static void runToEnd(String... command) throws IOException, InterruptedException {
      // Merges stderr into stdout and discards both, so the child cannot block on a full output
      // pipe.
      Process process = new ProcessBuilder(command).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
      // Closing the child's stdin gives it end-of-input at once, so a command that reads input
      // does not wait forever.
      process.getOutputStream().close();
      // Blocks until the command exits; the exit status is not examined.
      process.waitFor();
   }
   
   private void createFile(String filePath, String filename, String filecontent) throws Exception {
      // filePath must end with a separator, because the name is joined to it with no separator
      // added.
      String fullFilePath = filePath + filename;
      String os = System.getProperty("os.name");
      FileWriter fileWriter = null;
      try {
         fileWriter = new FileWriter(fullFilePath);
         fileWriter.write(filecontent);
         fileWriter.flush();
         fileWriter.close();
         return;
      } catch(IOException e) {            
         Object[] msgArgs = {fullFilePath};
         messageWriter.writeMsg("DBmon.FileAccessDeny", msgArgs);         
         String errMsg = messageWriter.format("DBmon.FileAccessDeny");
            // Keeps only the text before the first space of the formatted message.
            props.put("db2mon.errorMsg", errMsg.substring(0, errMsg.indexOf(' ')));
         throw new Exception(errMsg);
      }
   }
   
   /**
    * Reorganizes a database table by writing a DB2 command file and running it.
    *
    * @param tableName The name of the table to have records reorganized.
    *
    * @returns Nothing.
    *
    */
   
    public void dbReorg(String tableName)  throws Exception {
      String reorgOutput = "";
      // Connection values come from the servlet properties; the password key carries
      // EncryptedProperties.CLR_SUFFIX.
      String dbUserPW = StorWatchServlet.getProperty("core.dbUserPW" + EncryptedProperties.CLR_SUFFIX);
      String dbAlias  = StorWatchServlet.getProperty("core.dbAlias");
      String dbUser   = StorWatchServlet.getProperty("core.dbUser");
      
      
      String  reorgFileCommand  = null;        
      messageWriter.traceEntry(getClass().getName()+".dbReorg");
      try {
         String os = System.getProperty("os.name");
         // The trailing separator lets createFile and the command strings append file names
         // directly.
         String fullDB2MonConfigPath = pn.getHomePath() + fsep + "StorWatchConfig" + fsep;
         // os.name must match exactly; on any other system neither branch runs, and no reorg
         // happens.
         if (os.equals("Windows NT")) {
            String db2ReorgCmd = "connect to "+ dbAlias+ " user "+ dbUser+ " using "+ dbUserPW+ " \n"
            + "REORG TABLE "+ dbUser+ "."+ tableName+ "";
            // The script connects as dbUser and reorganizes dbUser.tableName, so the table is
            // assumed to sit in the schema named after the user.
            createFile(fullDB2MonConfigPath, db2ReorgFile, db2ReorgCmd);
            // Second file: a batch command that runs the script through db2cmd.exe and redirects
            // its output to outputVTSTVREAL in the same directory.
            db2ReorgCmd = "db2cmd.exe /c /w /i db2 -f "+ fullDB2MonConfigPath + db2ReorgFile + " >"+ fullDB2MonConfigPath + "outputVTSTVREAL";
            createFile(fullDB2MonConfigPath, db2ReorgFileSuffix, db2ReorgCmd);
            reorgFileCommand = fullDB2MonConfigPath + db2ReorgFileSuffix;
            
            // Waits for the process to end, then removes the command file.
            try {
               runToEnd(reorgFileCommand);
            } finally {
               // Runs even when the command fails, so the script holding the connect line is not
               // left on disk; the batch file is not deleted.
               new File(fullDB2MonConfigPath + db2ReorgFile).delete();
            }
            System.err.println("-----------  reorg "+tableName+" done  ");
            db.dbCommit(true);   
         } else if (os.equals("AIX")) {
            String db2ReorgCmd = "connect to "+ dbAlias+ " user "+ dbUser+ " using "+ dbUserPW+ " \n"
            + "REORG TABLE "+ dbUser+ "."+ tableName+ "";
            createFile(fullDB2MonConfigPath, db2ReorgFile, db2ReorgCmd);
            reorgFileCommand = "db2 -f "+ fullDB2MonConfigPath + db2ReorgFile;
            
            try {
               // On AIX the db2 client is started directly with the script, with no wrapper file.
               runToEnd("db2", "-f", fullDB2MonConfigPath + db2ReorgFile);
            } finally {
               new File(fullDB2MonConfigPath + db2ReorgFile).delete();
            }
            System.err.println("----------- reorg "+tableName+" done  ");
            db.dbCommit(true);
         }

      }catch(DBException re){
         messageWriter.traceException(re);
         // A database error rolls back through dbCommit(false). Other exceptions are only traced,
         // so dbReorg rarely throws to its caller.
         db.dbCommit(false);
      }catch (Exception ex){
         messageWriter.traceException(ex);
      }
      messageWriter.traceExit(getClass().getName()+".purgeMessages");
    }
    
}
