package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class VSXPerfInterval {

  private static final String copyright = "(c) Copyright Acme Inc. 1999, 2000";

  private static final boolean pDebug = false;

  private static final String DB_VPCRK_TABLE = "VPCRK"; //  VPCRK is array PC raw data table

  private static Vector vpcrkQueryColumnStats1 = new Vector(5);

  private static final int VPCRK_CLUSTER = 0;
  private static final int VPCRK_LSS = 1;
  private static final int VPCRK_ARRAY = 2;
  private static final int VPCRK_DEV_UTIL = 3;
  private static final int VPCRK_PC_INDEX = 4;

  private static final int Nbr_Of_vpcrk_Columns = 7;

  static {
  vpcrkQueryColumnStats1.addElement("M_CLUSTER_N");
  vpcrkQueryColumnStats1.addElement("M_LSS_LA");
  vpcrkQueryColumnStats1.addElement("M_ARRAY_ID");
  vpcrkQueryColumnStats1.addElement("Q_SAMP_DEV_UTIL");
  vpcrkQueryColumnStats1.addElement("PC_INDEX");
  }

  private Locale locale;
  private MessageWriter messageWriter;
  private MessagesAPI messagesAPI;
  private String errmsg = "";
  private StringBuffer errbuf;

  /**
  * Constructor. The MessageWriter passed in should be for resolving VSXRollup
  * messages.
  */

  public VSXPerfInterval( MessageWriter mw) {
         messageWriter = mw;
         errbuf = new StringBuffer(500);
   }


  /**
   * Builds the values for arrays
   */

  public Vector buildArrayValues(Database database, // Database connection
                            Hashtable arrayHash, // Array hash table to use
                            String serialNum, // Serial number to report on
                            Date date, // date to report on (eg. 2000-07-04)
                            Time time, // time to start report from (eg. 12:00:00)
                            Time endTime // time to end it at (eg. 15:30:00)
                                 )
    throws DBException, Exception {

    PreparedStatement vpcrkArrays = null; //  This holds a prepared statement used 1st time
    PreparedStatement selectStats1 = null; //  This holds a prepared statement used 1st time
   long startTime = 0;
   Vector rptData = new Vector(2); // Vector to return array data to caller
   Vector rowData = null;  // some column data needed later
   Vector distinctArrays = null;
   int i = 0, j = 0;   // for loop counters
   int vpcrkRowTotal = 0; // num VPCRK rows returned
   int arrayTotal = 0;  // Num of array entries in the array hash table
   int arrayIndex = 0 ;
   int devUtil = 0 ;
   int expertInterval = 0 ; // The interval this report is built for
   Vector tableNames = new Vector(1);
   Vector VPCRK_1 = new Vector(Nbr_Of_vpcrk_Columns);
   Vector VPCRK_2 = new Vector(Nbr_Of_vpcrk_Columns);
   Vector VPCRK_3 = new Vector(Nbr_Of_vpcrk_Columns);
   Vector vars = new Vector(Nbr_Of_vpcrk_Columns); // reused in all db queries to avoid new overhead on each query.
   Integer clusterNum = null;
   Integer lssNum = null;
   String arrayNum = null;
   String arrayStr = "";
   Integer devUtilMeasPc = null;
   Integer pcIndex = null;
   Integer pcPos = null;
   Integer arrayPos = null;

   int indexLoc = 0;
   int reportIntervals; // Number of report intervals
   int [ ] [ ] arrayRaw; // Save all array data in it from sampling

  try {
        messageWriter.traceEntry(getClass().getName() + "buildArrayValues");
        Integer overridesNum = new Integer(0);

        // ********************************************************************************************************
        // 1) Select all distinct Arrays from today's raw data observing specified start / end time and serial #.
        tableNames.addElement(DB_VPCRK_TABLE);
            if (vpcrkArrays == null) {
                vpcrkArrays = database.dbPrepStatement(
            " select distinct PC_INDEX" +
            " from vpcrk " +
            " where M_MACH_SN = ? and P_COMM >= 0 and P_TASK >= 0 and " +
            " ((PC_DATE_B = ? and PC_TIME_B >= ? and PC_TIME_B < ? ) or  " +
            " (PC_DATE_E = ? and PC_TIME_E >= ? and PC_TIME_E < ? )) "
                );
            }
        vars.addElement(serialNum);
        vars.addElement(date);
        vars.addElement(time);
        vars.addElement(endTime);
        vars.addElement(date);
        vars.addElement(time);
        vars.addElement(endTime);

        distinctArrays = database.dbQuery(vpcrkArrays, vars);
        tableNames.removeAllElements();
        vars.removeAllElements();
        Hashtable indexTable = new Hashtable();
        if (distinctArrays.size() <= 0){
              errbuf.append(messageWriter.format("VSRollup.error.distinctarrays",
                             new Object[] {DB_VPCRK_TABLE, serialNum, date.toString(),
                                                 time.toString()}));
              errbuf.append(messageWriter.format("VSExpert.error.badtable",
                      new Object[] {DB_VPCRK_TABLE}));
              errmsg = errbuf.toString().trim();
              messageWriter.writeMsg("VSExpert.error.buffer",
                         new Object[] {errmsg});
              errbuf = new StringBuffer(500);
              throw new Exception();
        } else {                      // take the PC_INDEX & use it to put into a
            //  hash. With it we can put the results in the array starting at 0.
            int numDataSamples = distinctArrays.size();
            messageWriter.trace("VSRollup.interval.intnum",
                         new Object[] {new Integer(numDataSamples)});
            for (i = 0; i < numDataSamples; i++) {// 0 index of the Vector contains the PC_INDEX
                indexTable.put((Integer)((Vector) (distinctArrays.elementAt(i))).elementAt(0), new Integer(i));
            }
        }
        reportIntervals = distinctArrays.size();
        // ***************************************************************************************************************
        //  2) Now get the utilization of all arrays for all intervals into a 2D int array.
        arrayTotal = arrayHash.size();
        messageWriter.trace("VSRollup.interval.arraynum",
                             new Object[] {new Integer(arrayTotal)});
        Enumeration key = arrayHash.keys();               // enumerate over the array hash table
        while (key.hasMoreElements()) {
         String arrayKey = (String)key.nextElement();    // get the hash key value into String arrayKey
         messageWriter.trace("VSRollup.interval.arrayaddr",
                             new Object[] {arrayKey});
        }

        arrayRaw = new int [arrayTotal] [reportIntervals];

        for (int a=0; a < arrayTotal; a++) {
           for (int b=0; b < reportIntervals; b++) {
                 arrayRaw[a][b] = -1; // Init the diskUtil arrayRaw to -1.
                                      //  Note, a -1 means null or indeterminate.
           }
        }

        tableNames.addElement(DB_VPCRK_TABLE);

        if (selectStats1 == null) {
            selectStats1 = database.dbPrepStatement(
                    " select M_CLUSTER_N,M_LSS_LA,M_ARRAY_ID,Q_SAMP_DEV_UTIL,PC_INDEX" +
                    " from vpcrk " +
            " where M_MACH_SN = ? and P_COMM >= 0 and P_TASK >= 0 and " +
            " ((PC_DATE_B = ? and PC_TIME_B >= ? and PC_TIME_B < ? ) or  " +
            " (PC_DATE_E = ? and PC_TIME_E >= ? and PC_TIME_E < ? )) "
                );
            }

            vars.addElement(serialNum);
            vars.addElement(date);
            vars.addElement(time);
            vars.addElement(endTime);
            vars.addElement(date);
            vars.addElement(time);
            vars.addElement(endTime);

           rowData = database.dbQuery(selectStats1, vars);
           tableNames.removeAllElements();
           vars.removeAllElements();

      // 2.0 Fill the 2D array of arrays and intervals with the sampled disk utilization.

if(rowData != null){

       vpcrkRowTotal = rowData.size();     // Returns number of rows, each a Vector of columns.
      for (i = 0; i<vpcrkRowTotal; i++) {
        clusterNum = (Integer)((Vector) (rowData.elementAt(i))).elementAt(VPCRK_CLUSTER);
        lssNum = (Integer)((Vector) (rowData.elementAt(i))).elementAt(VPCRK_LSS);
        arrayStr = (String)((Vector) (rowData.elementAt(i))).elementAt(VPCRK_ARRAY);
        devUtilMeasPc = (Integer)((Vector) (rowData.elementAt(i))).elementAt(VPCRK_DEV_UTIL);
        pcIndex = (Integer)((Vector) (rowData.elementAt(i))).elementAt(VPCRK_PC_INDEX);
        devUtil =  devUtilMeasPc.intValue(); // now as an int type
        pcPos = (Integer) (indexTable.get(pcIndex));
        arrayPos = (Integer) (arrayHash.get (new StringBuffer(clusterNum.toString().trim()).append(lssNum.toString().trim()).append(arrayStr.trim()).toString()));
        // Look up the array's row from cluster, LSS and array id

        if((arrayPos != null) && (arrayPos.intValue() < arrayTotal) && ( pcPos != null)){
          arrayIndex = arrayPos.intValue();
          indexLoc = pcPos.intValue();
          arrayRaw[arrayIndex][indexLoc] = devUtil;
        }else{ // this should never happen but we do it for error checking
           // The array is not in the array hash table, its index is greater than the defined number of arrays or
           // the interval location is unknown
           errbuf.append(messageWriter.format("VSRollup.error.arrayhash", new Object[] {clusterNum, lssNum, arrayStr, serialNum}));
           errbuf.append(messageWriter.format("VSExpert.error.badcode", null));
           errbuf.append(messageWriter.format("VSRollup.error.badconfig", null));
           System.err.println("Cannot find array index for a array to compute sample disk utilization ");
           errmsg = errbuf.toString().trim();
           messageWriter.writeMsg("VSExpert.error.buffer",
                         new Object[] {errmsg});
           errbuf = new StringBuffer(500);
       }
     }    // for
} // rowData != null
    } catch (DBException dbe) {
        errbuf.append(messageWriter.format("VSRollup.error.database",
                             new Object[] {tableNames.elementAt(0)}));
        errbuf.append(messageWriter.format("VSRollup.interval.exception",
                             new Object[] {serialNum, date.toString(), time.toString()}));
        errmsg = errbuf.toString().trim();
        VSXUtil.logException(dbe, messageWriter);
        messageWriter.writeMsg("VSExpert.error.buffer",
                      new Object[] {errmsg});
        errbuf = new StringBuffer(500);
        throw new DBException();
     } catch (Exception gene) {
         errbuf.append(messageWriter.format("VSRollup.interval.exception",
                             new Object[] {serialNum, date.toString(), time.toString()}));
         errmsg = errbuf.toString().trim();
         messageWriter.writeMsg("VSExpert.error.buffer",
                               new Object[] {errmsg});
         VSXUtil.logException(gene, messageWriter);
         errbuf = new StringBuffer(500);
         throw new Exception();
     } finally {
         try {
             if (vpcrkArrays != null) { // finally always executes
                 vpcrkArrays.close();
                 vpcrkArrays = null;
             }
             if (selectStats1 != null) { // finally always executes
                 selectStats1.close();
                 selectStats1 = null;
             }
         } catch (java.sql.SQLException sqle) {
             VSXUtil.logException(sqle, messageWriter);
             System.err.println("Error in VSXPerfInterval closing prepared statement.");
         }
     } // finally
   /* Here we construct the array data to be returned
   ** Vector objects in rptData are in order of Vector object type
   */
   rptData.addElement (arrayRaw);
   rptData.addElement (new Integer(reportIntervals));
   messageWriter.traceExit(getClass().getName() + "buildArrayValues");
   return rptData;
  }


  /**
  ** getArrayUtilExceptions is a function to take the array disk utilization data map for a interval
  ** and determine the number of exceptions, the max, the number of observations and the average
  ** disk utilization and send them back in an int array
  */

public int[] getArrayUtilExceptions(int arrayIndex, int reportIntervals,
                                   int thresholdNum, int[][] arrayRaw){

  int [] answers = new int [4];
  double avgLoadTest = 0.0;

  int i=0;
  int exceptionTot = 0; // Arrays that exceeded the disk utilization this report period
  int arrayMax = 0; // Max of a array
  int observations = 0; // Number of observation for a array

  messageWriter.traceEntry(getClass().getName() + "getArrayUtilExceptions");

  for (i=0; i < reportIntervals; i++){
      if (arrayRaw[arrayIndex][i] >= 0) {
              observations++;
              avgLoadTest +=  (double)(arrayRaw[arrayIndex][i]);
      }
      if (arrayRaw[arrayIndex][i] > thresholdNum) {
        exceptionTot++;
        if ( arrayRaw[arrayIndex][i] > arrayMax) {
        arrayMax = arrayRaw[arrayIndex][i];
        }
      }
  }
  answers[0] = exceptionTot;
  answers[1] = arrayMax;
  answers[2] = observations;
  if(observations > 0){
    answers[3] = (int)Math.round((avgLoadTest/(double)observations));
  }else{
     answers[3] = -1;
   }
  messageWriter.traceExit(getClass().getName() + "getArrayUtilExceptions");
  return answers;
}

/**
 * Compute and store the disk utilization exceptions by adapter for an interval
 */
public int[] getAdapterUtilExceptions (int[] rawArrays, int reportIntervals, int thresholdNum,
                                       int[][] arrayRaw){

  int [] answers = new int [2];

  int exceptionTot = 0; // Intervals in which an array exceeded the disk utilization this report period
  int arrayMax = 0; // Max of a array

  int[] adapters = new int[reportIntervals];

    messageWriter.traceEntry(getClass().getName() + "getAdapterUtilExceptions");

    for(int g=0; g<reportIntervals; g++){ // Init to 0
       adapters[g] = 0 ; // The adapters Raw Day Data
    }

  for(int i : rawArrays){
   for (int h=0; h < reportIntervals; h++) {
      if (arrayRaw[i][h] > thresholdNum){
        if (arrayRaw[i][h] > adapters[h]) adapters[h] = arrayRaw[i][h];
      }
   }
  }

  // Now we have good adapter data
  for(int y=0; y<reportIntervals; y++){
     if(adapters[y] > 0){
        exceptionTot++; // Increment the total number of intervals that exceeded the utilization number
        if(adapters[y] > arrayMax) arrayMax = adapters[y];
     }
  }
  // Return the exception count and max utilization for the adapter raw data
 answers[0] = exceptionTot;
 answers[1] = arrayMax;

  messageWriter.traceExit(getClass().getName() + "getAdapterUtilExceptions");

 return answers;
}

}
