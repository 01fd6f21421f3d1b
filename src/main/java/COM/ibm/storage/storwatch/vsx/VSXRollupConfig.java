/*
 * Looks up the newest configuration snapshot for one machine and turns it into lookup tables for
 * rollup code. selectConfigData first finds the largest P_TASK in the caller's sample table inside
 * a date and time window. It then reads the VPVPD rows stored under that task and serial number,
 * then the VPCFG rows, and the VPVOL rows when the caller asks for them. Each result set becomes a
 * Hashtable that maps a composite string key to a row index, plus arrays that hold that row's
 * values at the same index. Failures build message text in errbuf, write it through the
 * MessageWriter and are rethrown as new exceptions.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.sql.Date;
import java.sql.Time;
import java.util.Hashtable;
import java.util.Vector;

public class VSXRollupConfig {
  private MessageWriter messageWriter;
  private MessagesAPI messagesAPI;
  /**
   * errmsg and errbuf hold the last error text. errbuf is replaced by a fresh buffer after each
   * message is written and at the start of every selectConfigData call, so text never carries over
   * from one call to the next.
   */
  private String errmsg = "";
  private StringBuffer errbuf;
  private final static String DB_VPVPD_TABLE = "VPVPD";
  private final static String DB_VPCFG_TABLE = "VPCFG";
  private final static String DB_VPVOL_TABLE = "VPVOL";
  private static final String copyright =
    "(c) Copyright Sample Systems Inc. 1999";

  /**
   * The MessageWriter kept here does the message formatting, tracing and output for every query
   * step below.
   */
  public VSXRollupConfig (MessageWriter mw) {
    messageWriter = mw;
    errbuf = new StringBuffer (500);
  }

  /**
   * Returns an empty Vector when the task query yields a null maximum. Otherwise it returns 7
   * elements, or 10 when collectVolData is true, in the fixed order added at the end. It throws
   * when a configuration table has no rows for the chosen task.
   */
  @SuppressWarnings("unchecked")
	public Vector selectConfigData (Database db, String sampleTable,
                                  String machSnRaw, Date reportDate,
                                  Time startTime, Time endTime,
                                  boolean collectVolData)
                                  throws DBException, Exception {
    Vector results = new Vector (10);
    int maxAdapIndex = 0;
    Hashtable adapIndexTable = new Hashtable();
    int adapterRamValues[] = null;
    int utilIndex = 0;
    Hashtable utilIndexTable = new Hashtable();
    int cardNumValues[] = null;
    String loopValues[] = null;
    int grpNumValues[] = null;
    int diskNumValues[] = null;
    int volMaxIndex = 0;
    Hashtable volAdapPortTable = new Hashtable();
    String volTypeValues[] = null;
    String volAddrValues[] = null;
    // These vectors are the parameters for db.dbQuery. Each query fills them, runs, and then
    // empties them, so the next query does not inherit earlier entries.
    Vector selectTables = new Vector (1);
    Vector selectColumns = new Vector (5);
    Vector whereColumns = new Vector (5);
    Vector whereConditions = new Vector (5);
    Vector whereValues = new Vector (5);
    Vector vpvpdColumns = new Vector (2);
    Vector vpvpdWhereColumns = new Vector (2);
    Vector vpvpdWhereValues = new Vector (2);
    Vector vpcfgColumns = new Vector (2);
    Vector vpcfgWhereColumns = new Vector (2);
    Vector vpcfgWhereValues = new Vector (2);
    Vector vpvolColumns = new Vector (2);
    Vector vpvolWhereColumns = new Vector (2);
    Vector vpvolWhereValues = new Vector (2);
    Vector ptaskResults = null;
    Vector vpvpdResults = null;
    Vector vpcfgResults = null;
    Vector vpvolResults = null;
    Integer currentCluster = null;
    Integer prevCluster = null;
    Integer currentRam = null;
    Integer prevRam = null;
    Integer currentCardNum = null;
    Integer prevCardNum = null;
    Integer currentLssLaNum = null;
    String currentArrayNum = null;
    String prevKey = null;

    messageWriter.traceEntry (this.getClass().getName() + ".getConfigData");
    // machSnRaw is trimmed once here and then used in every where clause and every hash key.
    machSnRaw = machSnRaw.trim();
    errbuf = new StringBuffer (500);

    try {
      // whereColumns, whereConditions and whereValues are parallel: the nth entry of each forms
      // one condition. The two PC_TIME_B entries therefore give the half-open window startTime <=
      // time < endTime.
      selectTables.addElement (sampleTable);
      selectColumns.addElement ("max(P_TASK)");
      whereColumns.addElement ("M_MACH_SN");
      whereColumns.addElement ("PC_DATE_B");
      whereColumns.addElement ("PC_TIME_B");
      whereColumns.addElement ("PC_TIME_B");
      whereConditions.addElement ("=");
      whereConditions.addElement ("=");
      whereConditions.addElement (">=");
      whereConditions.addElement ("<");
      whereValues.addElement (machSnRaw);
      whereValues.addElement (reportDate);
      whereValues.addElement (startTime);
      whereValues.addElement (endTime);

      ptaskResults = db.dbQuery (selectTables, selectColumns,
                                 whereColumns, whereConditions, whereValues);

      whereColumns.removeAllElements();
      whereConditions.removeAllElements();
      whereValues.removeAllElements();
      selectTables.removeAllElements();
      selectColumns.removeAllElements();
      System.out.println ("Query of " + sampleTable +
                          " for date:  " + reportDate.toString() +
                          " and start/end times: " + startTime.toString() + " and "
                          + endTime.toString() + " and mach SN: #" +
                          machSnRaw + "#");

      if (ptaskResults != null && ptaskResults.size() > 0) {

        // Only the first column of the first row is read. max() yields a single row, and its value
        // is null when no sample rows match.
        Integer ptaskMax = (Integer)((Vector)ptaskResults.elementAt(0)).elementAt(0);

        // When the window holds no sample data, a warning is written and an empty results Vector
        // is returned instead of an exception.
        if (ptaskMax == null) {
          System.err.println ("PTASK is null;  no sample data in table "+sampleTable);
          errbuf.append (messageWriter.format("VSExpert.warning.noSampData",
                new Object[] { machSnRaw, sampleTable, reportDate.toString(),
                               startTime.toString(), endTime.toString() }));
          errmsg = errbuf.toString();
          messageWriter.writeMsg ("VSExpert.error.buffer", new Object[] {errmsg});
          errbuf = new StringBuffer (500);
          return results;
        }

        System.out.println ("PTASK is : "+ptaskMax.intValue());
        // A negative task number is made positive, so -42 becomes 42. That value keys all later
        // queries and hash keys.
        if (ptaskMax.intValue() < 0) {
          ptaskMax = new Integer (ptaskMax.intValue() * -1);
        }
        if (ptaskResults.size() > 1) {
          System.err.println ("***** number of ptasks found is: "+ptaskResults.size());
        }
        messageWriter.trace ("VSRollup.dateSet", new Object[] {ptaskMax});

        // VPVPD table query
        selectTables.addElement (DB_VPVPD_TABLE);
        vpvpdColumns.addElement ("M_CLUSTER_N");
        vpvpdColumns.addElement ("M_RAM");
        vpvpdWhereColumns.addElement ("P_TASK");
        vpvpdWhereColumns.addElement ("M_MACH_SN");
        vpvpdWhereValues.addElement (ptaskMax);
        vpvpdWhereValues.addElement (machSnRaw);
        vpvpdResults = db.dbQuery (selectTables, vpvpdColumns,
                                   vpvpdWhereColumns, null, vpvpdWhereValues);

        selectTables.removeAllElements();
        vpvpdColumns.removeAllElements();
        vpvpdWhereColumns.removeAllElements();
        vpvpdWhereValues.removeAllElements();

        // Each VPVPD row gets the next index. Row n maps the key ptask+SN+cluster to n and stores
        // its RAM in adapterRamValues[n]; for example, ptask 42, SN "ABC" and cluster 1 give the
        // key "42ABC1". A repeated cluster overwrites the earlier key, so that earlier array slot
        // can no longer be reached through the table.
        if (vpvpdResults != null && vpvpdResults.size() > 0) {
          int maxRows = vpvpdResults.size();
          adapterRamValues = new int [maxRows];

          for (int row = 0; row < maxRows; row++) {
            currentCluster = (Integer) ((Vector) vpvpdResults.elementAt(row)).elementAt(0);
            currentRam = (Integer) ((Vector) vpvpdResults.elementAt(row)).elementAt(1);

            adapIndexTable.put (ptaskMax.toString().trim()+machSnRaw.trim()+
                                currentCluster.toString().trim(),
                                new Integer (maxAdapIndex));
            // adapterRamValues is sized to the row count and maxAdapIndex rises once per row, so
            // the index never passes the end of the array.
            adapterRamValues[maxAdapIndex] = currentRam.intValue();

            /*
             * For debugging
             */
            if (row == 0) {
              // Only the first row is saved here, while the current values end up holding the last
              // row, so the trace below reports the first and last clusters.
              prevCluster = currentCluster;
              prevRam = currentRam;
            }
            maxAdapIndex++;
          }

          messageWriter.trace ("VSRollup.new.cluster.info",
                               new Object[] { machSnRaw, prevCluster, prevRam,
                               currentCluster, currentRam });

        } else {
          // The text goes into errbuf, and the bare exception thrown next is caught below, where
          // the buffer is written out. A missing cluster row therefore still surfaces its message.
          errbuf.append (messageWriter.format ("VSRollup.error.configtable",
                         new Object[] {DB_VPVPD_TABLE, ptaskMax, machSnRaw}));
          errbuf.append (messageWriter.format ("VSExpert.error.badtable",
                                               new Object[] { DB_VPVPD_TABLE }));
          System.err.println ("No cluster values found in vpvpd table");
          throw new Exception();
        }

        // VPCFG table query
        selectTables.addElement (DB_VPCFG_TABLE);
        vpcfgColumns.addElement ("M_CLUSTER_N");
        vpcfgColumns.addElement ("M_CARD_NUM");
        vpcfgColumns.addElement ("M_LSS_LA");
        vpcfgColumns.addElement ("M_ARRAY_ID");
        vpcfgColumns.addElement ("M_LOOP_ID");
        vpcfgColumns.addElement ("M_GRP_NUM");
        vpcfgColumns.addElement ("M_DISK_NUM");
        vpcfgWhereColumns.addElement ("P_TASK");
        vpcfgWhereColumns.addElement ("M_MACH_SN");
        vpcfgWhereValues.addElement (ptaskMax);
        vpcfgWhereValues.addElement (machSnRaw);
        vpcfgResults = db.dbQuery (selectTables, vpcfgColumns,
                                   vpcfgWhereColumns, null, vpcfgWhereValues);

        selectTables.removeAllElements();
        vpcfgColumns.removeAllElements();
        vpcfgWhereColumns.removeAllElements();
        vpcfgWhereValues.removeAllElements();

        // VPCFG rows fill four parallel arrays at the row's index. Their key adds LSS and array id
        // separated by commas, unlike the adapter key, and a repeated key keeps the index of the
        // later row.
        if (vpcfgResults != null && vpcfgResults.size() > 0) {
          int maxRows = vpcfgResults.size();
          cardNumValues = new int [maxRows];
          loopValues = new String [maxRows];
          grpNumValues = new int [maxRows];
          diskNumValues = new int [maxRows];

          for (int row = 0; row < maxRows; row++) {
            currentCluster = (Integer) ((Vector) vpcfgResults.elementAt(row)).elementAt(0);
            currentCardNum = (Integer) ((Vector) vpcfgResults.elementAt(row)).elementAt(1);
            currentLssLaNum = (Integer) ((Vector) vpcfgResults.elementAt(row)).elementAt(2);
            currentArrayNum = (String) ((Vector) vpcfgResults.elementAt(row)).elementAt(3);
            // trim() on a null array or loop id throws NullPointerException, which the generic
            // catch below logs and rethrows as a plain Exception.
            currentArrayNum = currentArrayNum.trim();
            String currentLoopId = (String) ((Vector) vpcfgResults.elementAt(row)).elementAt(4);
            currentLoopId = currentLoopId.trim();
            Integer currentGrpNum = (Integer) ((Vector) vpcfgResults.elementAt(row)).elementAt(5);
            Integer currentDiskNum = (Integer) ((Vector) vpcfgResults.elementAt(row)).elementAt(6);
            // For example, ptask 42, SN "ABC", cluster 1, LSS 3 and array "0" give the key
            // "42ABC1,3,0".
            String iDKey = ptaskMax.toString().trim() + machSnRaw.trim()+
                           currentCluster.toString().trim() + "," +
                           currentLssLaNum.toString().trim() + "," + currentArrayNum.trim();

            /*
             * Put the current information into the Hashtable and the arrays
             * that will be referenced by the Hashtable index.  The
             * Hashtable index (key) is based on ptask, machine S/N,
             * cluster, LSS and array id.
             */
            utilIndexTable.put (iDKey, new Integer (utilIndex));
            cardNumValues[utilIndex] = currentCardNum.intValue();
            loopValues[utilIndex] = currentLoopId;
            grpNumValues[utilIndex] = currentGrpNum.intValue();
            diskNumValues[utilIndex] = currentDiskNum.intValue();

            if (row == 0) {
              prevKey = iDKey;
              prevCardNum = currentCardNum;
            }
            utilIndex++;
          }

          // The trace reports the row count together with the first row's key and card number.
          messageWriter.trace ("VSRollup.new.array.adapter.info",
                               new Object[] {new Integer(maxRows), prevKey, prevCardNum,
                                             ptaskMax, machSnRaw });

        } else {
          errbuf.append (messageWriter.format ("VSRollup.error.configtable",
                         new Object[] {DB_VPCFG_TABLE, ptaskMax, machSnRaw}));
          errbuf.append (messageWriter.format ("VSExpert.error.badtable",
                                               new Object[] { DB_VPCFG_TABLE }));
          System.err.println("Values not found in vpcfg table");
          throw new Exception();
        }

        // Volume data is optional. When it is skipped, the results Vector ends after the seven
        // configuration entries.
        if (collectVolData) {
          // VPVOL table query
          selectTables.addElement (DB_VPVOL_TABLE);
          vpvolColumns.addElement ("M_LSS_LA");
          vpvolColumns.addElement ("M_VOL_NUM");
          vpvolColumns.addElement ("M_VOL_TY");
          vpvolColumns.addElement ("M_VOL_ADDR");
          vpvolWhereColumns.addElement ("P_TASK");
          vpvolWhereColumns.addElement ("M_MACH_SN");
          vpvolWhereValues.addElement (ptaskMax);
          vpvolWhereValues.addElement (machSnRaw);
          vpvolResults = db.dbQuery (selectTables, vpvolColumns,
                                     vpvolWhereColumns, null, vpvolWhereValues);

          selectTables.removeAllElements();
          vpvolColumns.removeAllElements();
          vpvolWhereColumns.removeAllElements();
          vpvolWhereValues.removeAllElements();
          // VPVOL rows map ptask+SN+LSS,volume to their index in the type and address arrays.
          // Unlike the other keys, this one has no cluster part.
          if (vpvolResults != null && vpvolResults.size() > 0) {
            int maxRows = vpvolResults.size();
            volTypeValues = new String [maxRows];
            volAddrValues = new String [maxRows];
            for (int row = 0; row < maxRows; row++) {
              Integer currentVolLss = (Integer) ((Vector) vpvolResults.elementAt(row)).elementAt(0);
              Integer currentVolNum = (Integer) ((Vector) vpvolResults.elementAt(row)).elementAt(1);
              String currentVolType = (String) ((Vector) vpvolResults.elementAt(row)).elementAt(2);
              currentVolType = currentVolType.trim();
              String currentVolAddr = (String) ((Vector) vpvolResults.elementAt(row)).elementAt(3);
              currentVolAddr = currentVolAddr.trim();
              // For example, ptask 42, SN "ABC", LSS 3 and volume 7 give the key "42ABC3,7".
              volAdapPortTable.put (ptaskMax.toString().trim()+machSnRaw.trim()+
                                    currentVolLss.toString().trim() + "," +
                                    currentVolNum.toString().trim(), new Integer(volMaxIndex));
              volTypeValues[volMaxIndex] = currentVolType;
              volAddrValues[volMaxIndex] = currentVolAddr;
              volMaxIndex++;
            }

          } else {
            errbuf.append (messageWriter.format ("VSRollup.error.configtable",
                                                 new Object[] {DB_VPVOL_TABLE, ptaskMax, machSnRaw}));
            errbuf.append (messageWriter.format ("VSExpert.error.badtable",
                                                 new Object[] { DB_VPVOL_TABLE }));
            System.err.println("Values not found in vpvol table");
            throw new Exception();
          }
        }
      } else {
        // A null or empty task result is only logged. Control then falls through and returns the
        // full layout with empty tables and null arrays.
        System.err.println ("No data found in sample table...no max ptask");
      }
    } catch (DBException e1) {
      VSXUtil.logException (e1, messageWriter);
      // selectTables is cleared only after dbQuery returns, so if that call throws it still holds
      // the failing query's table. For the first query that is the sample table.
      errbuf.append (messageWriter.format("VSExpert.error.badDBAccess",
                                          new Object[] { (String)selectTables.elementAt(0) }));
      errmsg = errbuf.toString();
      messageWriter.writeMsg ("VSExpert.error.buffer", new Object[] {errmsg});
      System.err.println ("Database exception encountered in getConfigData");
      errbuf = new StringBuffer (500);
      // The caller receives a new DBException that carries none of the original; the original's
      // detail goes only to VSXUtil.logException.
      throw new DBException();
    } catch (Exception e) {
      // This catch also receives the bare exceptions thrown above for empty configuration tables.
      // errbuf therefore already holds their table messages before this one is appended.
      VSXUtil.logException (e, messageWriter);
      errbuf.append (messageWriter.format("VSRollup.error.exception", null));
      errmsg = errbuf.toString();
      messageWriter.writeMsg ("VSExpert.error.buffer", new Object[] {errmsg});
      System.err.println ("Exception encountered in getConfigData");
      errbuf = new StringBuffer (500);
      throw new Exception();
    }

    // Callers read this fixed layout by position. 0 is the adapter key table, 1 the RAM per
    // adapter, 2 the array key table, 3 the card numbers, 4 the loop ids, 5 the group numbers and
    // 6 the disk numbers. Then come 7 the volume key table, 8 the volume types and 9 the volume
    // addresses.
    results.addElement (adapIndexTable);
    results.addElement (adapterRamValues);
    results.addElement (utilIndexTable);
    results.addElement (cardNumValues);
    results.addElement (loopValues);
    results.addElement (grpNumValues);
    results.addElement (diskNumValues);
    if (collectVolData) {
      results.addElement (volAdapPortTable);
      results.addElement (volTypeValues);
      results.addElement (volAddrValues);
    }
    messageWriter.traceExit (this.getClass().getName() + ".getConfigData");
    return results;
  }
}
