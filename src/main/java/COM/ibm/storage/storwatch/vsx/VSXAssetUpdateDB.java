/*
 * Imports one VSX asset snapshot into repository tables through the Database query, insert, update
 * and delete calls: its racks, its clusters with their license levels, and a positional
 * component-info Vector. updateAsset first sorts the racks and counts the expansion racks. It then
 * keeps history tables (VMASI, VMASE, VCLUA, VCLUL): a new row stamped with the caller's task
 * sequence number is added only when the latest stored row for the same key is missing or no
 * longer matches. Next it clears and rewrites the per-VSX current-state tables and refreshes the
 * per-type counts in VSXDSTYP. Each step fills reusable Vector arguments, calls the database and
 * empties them again. checkSize trims and shortens license text before it is written or compared.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;

import java.sql.Time;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import torrivo.info.rsLIC;

/**
 * These are database operations responsible for taking the contents of
 * a VSXAssetInfoData object and importing it into the metadata repository.
 */

public class VSXAssetUpdateDB {

  private static final String copyright =
    "(c) Copyright Sample Vendor 1999";

  /**
   * Static, so each construction replaces the writer that every instance uses. All tracing,
   * message formatting and exception logging in updateAsset go through it.
   */
  private static MessageWriter messageWriter;
  /**
   * Holds the text of the exception that updateAsset is about to throw. It is set right before
   * each throw.
   */
  private String errmsg = "";
  /**
   * Formatted error messages are appended here before an error is thrown, and the buffer's whole
   * contents become the exception text.
   */
  private StringBuffer errbuf;
  /**
   * Longest license version text that is written or compared. Longer values are cut to this many
   * characters by checkSize, both when a row is inserted and when it is matched later.
   */
  private static int max_version_chars = 16;
  /**
   * Length limit for the text form of a license activation date, applied through checkSize the
   * same way as the version limit.
   */
  private static int max_activate_chars = 32;

  /**
   * Creates a new <code>VSXAssetUpdateDB</code> object.
   */
  public VSXAssetUpdateDB(MessageWriter messageWriter) {
    this.messageWriter = messageWriter;
    // 500 is only the starting capacity; StringBuffer grows as more messages are appended.
    errbuf = new StringBuffer(500);

  }


  /**
   * Updates the database tables with the supplied VSXAssetInfoData object and
   * component info
   *
   * @param ai    <code>VSXAssetInfoData</code> to import into the database.
   *
   * @param db    <code>Database</code> database connection the conduit for entire import.
   *
   * @param componentInfo Vector of component info
   *
   * @exception <code>DBException</code> if an error occurs.
   * @exception <code>Exception</code>, may come from other code if it
   *            is not a runtime exception that is thrown.
   */
  public void updateAsset(VSXAssetInfoData ai, Database db, Vector componentInfo)
    throws DBException, Exception {

    String aMethod = "";

    // Every SQL call takes its table, column and value lists as Vectors. Each group below is
    // filled just before one call and emptied right after, so no call sees values left over from
    // the previous one.
    Vector beginTransTables = null;
    Vector commitTransTables = null;
    Vector tables = null;
    Vector selectColumns = null;
    Vector whereColumns = null;
    Vector whereValues = null;
    Vector insertColumns = null;
    Vector insertValues = null;
    Vector racksSelectColumns = null;
    Vector racksWhereColumns = null;
    Vector racksWhereValues = null;
    Vector racksInsertColumns = null;
    Vector racksInsertValues = null;
    Vector clusterSelectColumns = null;
    Vector clusterWhereColumns = null;
    Vector clusterWhereValues = null;
    Vector clusterInsertColumns = null;
    Vector clusterInsertValues = null;
    Vector clusterUpdateSetColumns = null;
    Vector clusterUpdateSetValues = null;
    Vector clusterUpdateWhereColumns = null;
    Vector clusterDeleteWhereColumns = null;
    Vector clusterUpdateWhereValues = null;
    Vector licenseSource = null;
    Vector licenseSelectColumns = null;
    Vector licenseWhereColumns = null;
    Vector licenseWhereValues = null;
    Vector licenseInsertColumns = null;
    Vector licenseInsertValues = null;
    Vector datopInsertColumns = null;
    Vector datopInsertValues = null;
    Vector datopSelectColumns = null;
    Vector datopWhereColumns = null;
    Vector datopWhereValues = null;
    Vector datopUpdateSetColumns = null;
    Vector datopUpdateSetValues = null;
    Vector datopUpdateWhereColumns = null;
    Vector datopDeleteWhereColumns = null;
    Vector datopUpdateWhereValues = null;
    Vector alwaysFalse = null;
    Vector groupTables = null;
    Vector groupSelectColumns = null;
    Vector groupWhereColumns = null;
    Vector groupWhereValues = null;
    Vector groupInsertColumns = null;
    Vector groupInsertValues = null;
    Vector typeSelectColumns = null;
    Vector typeWhereColumns = null;
    Vector typeWhereValues = null;
    Vector groupUpdateSetColumns = null;
    Vector groupUpdateSetValues = null;
    Vector groupUpdateWhereColumns = null;
    Vector groupDeleteWhereColumns = null;
    Vector groupUpdateWhereValues = null;
    Vector darckSelectColumns = null;
    Vector darckWhereColumns = null;
    Vector darckWhereValues = null;
    Vector darckInsertColumns = null;
    Vector darckInsertValues = null;
    Vector darckUpdateSetColumns = null;
    Vector darckUpdateSetValues = null;
    Vector darckUpdateWhereColumns = null;
    Vector darckUpdateWhereValues = null;
    Vector darckDeleteWhereColumns = null;
    Vector dacluInsertColumns = null;
    Vector dacluInsertValues = null;
    Vector dacluSelectColumns = null;
    Vector dacluWhereColumns = null;
    Vector dacluWhereValues = null;
    Vector dacluUpdateSetColumns = null;
    Vector dacluUpdateSetValues = null;
    Vector dacluUpdateWhereColumns = null;
    Vector dacluUpdateWhereValues = null;
    Vector dacluDeleteWhereColumns = null;
    Vector dalicInsertColumns = null;
    Vector dalicInsertValues = null;
    Vector dalicSelectColumns = null;
    Vector dalicWhereColumns = null;
    Vector dalicWhereValues = null;
    Vector dalicUpdateSetColumns = null;
    Vector dalicUpdateSetValues = null;
    Vector dalicUpdateWhereColumns = null;
    Vector dalicUpdateWhereValues = null;
    Vector dalicDeleteWhereColumns = null;
    Vector dalvlInsertColumns = null;
    Vector dalvlInsertValues = null;
    Vector dalvlSelectColumns = null;
    Vector dalvlWhereColumns = null;
    Vector dalvlWhereValues = null;
    Vector dalvlUpdateSetColumns = null;
    Vector dalvlUpdateSetValues = null;
    Vector dalvlUpdateWhereColumns = null;
    Vector dalvlUpdateWhereValues = null;
    Vector dalvlDeleteWhereColumns = null;
    Vector daldtInsertColumns = null;
    Vector daldtInsertValues = null;
    Vector daldtSelectColumns = null;
    Vector daldtWhereColumns = null;
    Vector daldtWhereValues = null;
    Vector daldtUpdateSetColumns = null;
    Vector daldtUpdateSetValues = null;
    Vector daldtUpdateWhereColumns = null;
    Vector daldtUpdateWhereValues = null;
    Vector daldtDeleteWhereColumns = null;

    // The method name is built once for tracing. This entry trace pairs with traceExit in the
    // finally block, which runs on every path that gets past the try, including thrown exceptions.
    aMethod = getClass().getName() + ".updateAsset";
    messageWriter.traceEntry(aMethod);

    // tables also names the table in use when an error occurs. The DBException handler reports
    // tables.elementAt(0), which is why tables is filled even before insert, update and delete
    // calls that do not take it as an argument.
    tables = new Vector (1);
    // These capacities only size the Vectors at the start; a Vector grows past them when more
    // columns are added.
    selectColumns = new Vector (6);
    whereColumns = new Vector (6);
    whereValues = new Vector (6);
    insertColumns = new Vector (6);
    insertValues = new Vector (6);
    racksSelectColumns = new Vector (6);
    racksWhereColumns = new Vector (6);
    racksWhereValues = new Vector (6);
    racksInsertColumns = new Vector (6);
    racksInsertValues = new Vector (6);
    // The cluster Vectors are reused, per cluster, by the latest-sequence lookup, the serial
    // check, the full-match check, the credential lookup and the insert. Clearing them after each
    // call keeps those steps apart.
    clusterSelectColumns = new Vector (8);
    clusterWhereColumns = new Vector (8);
    clusterWhereValues = new Vector (8);
    clusterInsertColumns = new Vector (8);
    clusterInsertValues = new Vector (8);
    clusterUpdateSetColumns = new Vector (8);
    clusterUpdateSetValues = new Vector (8);
    clusterUpdateWhereColumns = new Vector (8);
    clusterDeleteWhereColumns = new Vector (8);
    clusterUpdateWhereValues = new Vector (8);
    licenseSelectColumns = new Vector (8);
    licenseWhereColumns = new Vector (8);
    licenseWhereValues = new Vector (8);
    licenseInsertColumns = new Vector (8);
    licenseInsertValues = new Vector (8);
    datopInsertColumns = new Vector (12);
    datopInsertValues = new Vector (12);
    datopSelectColumns = new Vector (12);
    datopWhereColumns = new Vector (12);
    datopWhereValues = new Vector (12);
    datopUpdateSetColumns = new Vector (12);
    datopUpdateSetValues = new Vector (12);
    datopUpdateWhereColumns = new Vector (12);
    datopDeleteWhereColumns = new Vector (12);
    datopUpdateWhereValues = new Vector (12);
    groupSelectColumns = new Vector (8);
    groupWhereColumns = new Vector (8);
    groupTables = new Vector (8);
    groupWhereValues = new Vector (8);
    groupInsertColumns = new Vector (4);
    groupInsertValues = new Vector (4);
    typeSelectColumns = new Vector (4);
    typeWhereColumns = new Vector (4);
    typeWhereValues = new Vector (4);
    groupUpdateSetColumns = new Vector (4);
    groupUpdateSetValues = new Vector (4);
    groupUpdateWhereColumns = new Vector (4);
    groupDeleteWhereColumns = new Vector (4);
    groupUpdateWhereValues = new Vector (4);
    darckSelectColumns = new Vector (3);
    darckWhereColumns = new Vector (3);
    darckWhereValues = new Vector (3);
    darckInsertColumns = new Vector (3);
    darckInsertValues = new Vector (3);
    darckUpdateSetColumns = new Vector (3);
    darckUpdateSetValues = new Vector (3);
    darckUpdateWhereColumns = new Vector (3);
    darckDeleteWhereColumns = new Vector (3);
    darckUpdateWhereValues = new Vector (3);
    dacluInsertColumns = new Vector (5);
    dacluInsertValues = new Vector (5);
    dacluSelectColumns = new Vector (5);
    dacluWhereColumns = new Vector (5);
    dacluWhereValues = new Vector (5);
    dacluUpdateSetColumns = new Vector (5);
    dacluUpdateSetValues = new Vector (5);
    dacluUpdateWhereColumns = new Vector (5);
    dacluDeleteWhereColumns = new Vector (5);
    dacluUpdateWhereValues = new Vector (5);
    dalicInsertColumns = new Vector (7);
    dalicInsertValues = new Vector (7);
    dalicSelectColumns = new Vector (7);
    dalicWhereColumns = new Vector (7);
    dalicWhereValues = new Vector (7);
    dalicUpdateSetColumns = new Vector (7);
    dalicUpdateSetValues = new Vector (7);
    dalicUpdateWhereColumns = new Vector (7);
    dalicDeleteWhereColumns = new Vector (7);
    dalicUpdateWhereValues = new Vector (7);
    dalvlInsertColumns = new Vector (5);
    dalvlInsertValues = new Vector (5);
    dalvlSelectColumns = new Vector (5);
    dalvlWhereColumns = new Vector (5);
    dalvlWhereValues = new Vector (5);
    dalvlUpdateSetColumns = new Vector (5);
    dalvlUpdateSetValues = new Vector (5);
    dalvlUpdateWhereColumns = new Vector (5);
    dalvlDeleteWhereColumns = new Vector (5);
    dalvlUpdateWhereValues = new Vector (5);
    daldtInsertColumns = new Vector (5);
    daldtInsertValues = new Vector (5);
    daldtSelectColumns = new Vector (4);
    daldtWhereColumns = new Vector (4);
    daldtWhereValues = new Vector (4);
    daldtUpdateSetColumns = new Vector (4);
    daldtUpdateSetValues = new Vector (4);
    daldtUpdateWhereColumns = new Vector (4);
    daldtDeleteWhereColumns = new Vector (4);
    daldtUpdateWhereValues = new Vector (4);

    // componentInfo is read by position: index 0 is the VSX key, 1 is the task sequence number
    // stamped on every new history row, and 2 is the snapshot time. Indexes 3 to 9 are read
    // further down. A wrong type here raises ClassCastException outside the try block, so the
    // error handlers below never see it.
    Integer vsxIdx = (Integer)componentInfo.elementAt(0);
    Integer newTaskSeqFirst = (Integer)componentInfo.elementAt(1);

    // Ends as the number of expansion racks, not all racks. It is the value stored as the rack
    // count in VMASI, VSXDATOP and VSXDATOP updates.
    int racksCount = 0;
    Vector racks = ai.getRacks();
    Vector expansionRacks = new Vector();
    System.out.println("Info:  Number of racks is : " + racks.size());


    // A rack counts as an expansion rack when its ID contains a dash and the text after the first
    // dash does not start with a letter. Example: "AB-7C" gives "7C", and '7' is not a letter, so
    // the rack is added and counted. "AB-C7" gives "C7" and is not added. An ID with no dash is
    // neither added nor counted.
    for (int i=0; i< racks.size(); i++) {
       VSXARack rackE = (VSXARack)racks.elementAt(i);
       // getRackID must not return null. indexOf would then throw NullPointerException, which
       // lands outside the try block.
       String model = rackE.getRackID();
       System.out.println("Info:  Rack has id: "+model+" and SN: "+rackE.getRackSerialNumber());

       String justModelNumber = "";
       int splitIt = model.indexOf("-");


       if(splitIt!=-1){
          // splitIt+1 skips the dash itself. For "AB-7C", splitIt is 2, so the text taken starts
          // at index 3.
          justModelNumber = model.substring(splitIt+1);
          char[] modelChars = justModelNumber.toCharArray();

          // The length test keeps an empty suffix such as "AB-" from indexing past the array. Such
          // a rack falls to the else branch and is counted as an expansion rack.
          if (modelChars.length>0 && Character.isLetter(modelChars[0])) {
             System.out.println("Info: model begins with a letter, not an expansion rack");
          }else{
             // an expansion rack's production number does not begin with letter
             expansionRacks.addElement(rackE);
             System.out.println("Info:  adding this rack to expansion racks ");
              racksCount++;
          }
       }

    }





    // Every java.sql.Date and Time value written below is built from this one millisecond value.
    // All rows written in one call therefore carry the same task date and time.
    Date creationDate = (Date)componentInfo.elementAt(2);


     // From here on, a DBException is reported with the table named in tables. Any other exception
     // is logged and replaced by a generic message. The finally block traces the exit in both
     // cases.
     try {

      // One flag meaning "add a new history row". It decides for VMASI here and is reset for each
      // rack, cluster and license below.
      boolean insertForThisVMASI = false;

          tables.addElement("VMASI");
          // max() over this VSX's rows returns one result row. Its single value is null when the
          // VSX has no VMASI row yet, and that null, not an empty result, is how a missing history
          // is detected.
          selectColumns.addElement("max(I_TASK_SEQ_FIRST)");
          whereColumns.addElement("I_VSM_IDX");
          whereValues.addElement(vsxIdx);

          // The result is a Vector of rows, and each row is a Vector of column values in select
          // order.
          Vector dbRows = db.dbQuery(tables, selectColumns, whereColumns, null, whereValues);
          // The Vectors are emptied at once because the follow-up query reuses them. Leftover
          // entries would add stray columns and conditions.
          tables.removeAllElements();
          selectColumns.removeAllElements();
          whereColumns.removeAllElements();
          whereValues.removeAllElements();

          // Column 0 of the first row holds the aggregate. The cast expects the driver to return
          // max() as an Integer.
          Vector vsxRows = (Vector)dbRows.elementAt(0);
          Integer oldTaskSeqFirst = (Integer)(vsxRows.elementAt(0));

          Object [] args = { vsxIdx };
          messageWriter.trace("VSXAssetUpdateDB.queryVMASI",args);

          if(oldTaskSeqFirst ==null){

             messageWriter.trace("VSXAssetUpdateDB.infoVMASI.notexists");
             insertForThisVMASI = true;

          }else{

             messageWriter.trace("VSXAssetUpdateDB.infoVMASI.exists");

             // Fetches the latest row only if it still records the current cluster count and
             // expansion-rack count. An empty result means at least one count has changed since
             // that row was written.
             tables.addElement("VMASI");
             selectColumns.addElement("I_VSM_IDX");
             selectColumns.addElement("I_TASK_SEQ_FIRST");
             selectColumns.addElement("Q_TOT_CLU_NO");
             selectColumns.addElement("Q_EXPN_RACKS");

             whereColumns.addElement("I_VSM_IDX");
             whereColumns.addElement("I_TASK_SEQ_FIRST");
             whereColumns.addElement("Q_TOT_CLU_NO");
             whereColumns.addElement("Q_EXPN_RACKS");

             whereValues.addElement(vsxIdx);
             whereValues.addElement(oldTaskSeqFirst);
             // Example: the latest row has sequence 5, 2 clusters and 1 expansion rack. If this
             // snapshot has 2 clusters and 2 expansion racks, nothing matches and a new row is
             // added with newTaskSeqFirst.
             whereValues.addElement(new Integer(ai.getNumberOfClusters()));
             whereValues.addElement(new Integer(racksCount));

             dbRows = db.dbQuery(tables, selectColumns, whereColumns, null, whereValues);
             tables.removeAllElements();
             selectColumns.removeAllElements();
             whereColumns.removeAllElements();
             whereValues.removeAllElements();

             if(dbRows.size()==0){
                messageWriter.trace("VSXAssetUpdateDB.infoVMASI.change");

                insertForThisVMASI = true;
             }else{
                // stored counts that differ or are malformed cause a new row
                try{
                // Indexes 2 and 3 follow the select order above: Q_TOT_CLU_NO, then Q_EXPN_RACKS.
                Integer itemInMaster = (Integer)((Vector)dbRows.elementAt(0)).elementAt(2);
                Integer itemFromVSX = (Integer)((Vector)dbRows.elementAt(0)).elementAt(3);

                Integer clustersInDB =  new Integer(ai.getNumberOfClusters());
                Integer racksInDB = new Integer (racksCount);

                // A difference in either count also leads to a new history row.
                if( (itemInMaster.intValue()!= clustersInDB.intValue()) ||
                    (itemFromVSX.intValue()!= racksInDB.intValue()) ){

                   insertForThisVMASI = true;

                }
                }catch(NumberFormatException nfe){
                   // malformed column values

                   insertForThisVMASI = true;

                }
             }
          }

          // The new row carries newTaskSeqFirst rather than the old sequence. Older rows stay, and
          // the max() lookup finds this row on the next import.
          if (insertForThisVMASI){
             tables.addElement("VMASI");
             insertColumns.addElement("I_VSM_IDX");
             insertColumns.addElement("I_TASK_SEQ_FIRST");
             insertColumns.addElement("Q_TOT_CLU_NO");
             insertColumns.addElement("Q_EXPN_RACKS");
             insertColumns.addElement("D_TASK_DATE");
             insertColumns.addElement("T_TASK_TIME");

             insertValues.addElement(vsxIdx);
             insertValues.addElement(newTaskSeqFirst);
             insertValues.addElement(new Integer(ai.getNumberOfClusters()));
             insertValues.addElement(new Integer(racksCount));
             // The date part and the time-of-day part of the same instant go into separate
             // columns.
             insertValues.addElement(new java.sql.Date(creationDate.getTime()));
             insertValues.addElement(new Time(creationDate.getTime()));

             db.dbInsert("VMASI", insertColumns, insertValues);
             messageWriter.trace("VSXAssetUpdateDB.insertVMASI");


             tables.removeAllElements();
             insertColumns.removeAllElements();
             insertValues.removeAllElements();


          }

          // add each expansion rack as a group in VMASE
          if (expansionRacks != null && expansionRacks.size() > 0) {
             // Each expansion rack is versioned in VMASE by VSX key and rack serial number. It
             // follows the same latest-row-then-exact-match pattern as VMASI, with the rack ID as
             // the compared value.
             for(Enumeration e0 = expansionRacks.elements(); e0.hasMoreElements();) {

                // Reset so the decision for one rack never carries over to the next.
                insertForThisVMASI = false;
                VSXARack currentRack = (VSXARack)e0.nextElement();


                tables.addElement("VMASE");
                // max() here is taken per serial number, so racks with different serials keep
                // separate histories.
                racksSelectColumns.addElement("max(I_TASK_SEQ_FIRST)");
                racksWhereColumns.addElement("I_VSM_IDX");
                racksWhereColumns.addElement("I_VSM_RACK_SN");
                racksWhereValues.addElement(vsxIdx);
                racksWhereValues.addElement(currentRack.getRackSerialNumber());

                dbRows = db.dbQuery(tables, racksSelectColumns, racksWhereColumns, null, racksWhereValues);
                tables.removeAllElements();
                racksSelectColumns.removeAllElements();
                racksWhereColumns.removeAllElements();
                racksWhereValues.removeAllElements();

                // Same null test as for VMASI: a null maximum means this serial has no VMASE row.
                vsxRows = (Vector)dbRows.elementAt(0);
                oldTaskSeqFirst = (Integer)(vsxRows.elementAt(0));

                Object [] args2 = { currentRack.getRackID(), currentRack.getRackSerialNumber() };
                messageWriter.trace("VSXAssetUpdateDB.queryVMASE",args2);

                if(oldTaskSeqFirst ==null){

                   messageWriter.trace("VSXAssetUpdateDB.infoVMASE.notexists");
                   insertForThisVMASI = true;

                }else{

                   messageWriter.trace("VSXAssetUpdateDB.infoVMASE.exists");

                   // Checks whether the latest row for this serial still carries the same rack ID.
                   tables.addElement("VMASE");
                   racksSelectColumns.addElement("I_VSM_IDX");
                   racksSelectColumns.addElement("I_TASK_SEQ_FIRST");
                   racksSelectColumns.addElement("I_VSM_RACK_SN");
                   racksSelectColumns.addElement("I_VSM_RACK_ID");

                   racksWhereColumns.addElement("I_VSM_IDX");
                   racksWhereColumns.addElement("I_TASK_SEQ_FIRST");
                   racksWhereColumns.addElement("I_VSM_RACK_SN");
                   racksWhereColumns.addElement("I_VSM_RACK_ID");

                   racksWhereValues.addElement(vsxIdx);
                   racksWhereValues.addElement(oldTaskSeqFirst);
                   racksWhereValues.addElement(currentRack.getRackSerialNumber());
                   racksWhereValues.addElement(currentRack.getRackID());

                   dbRows = db.dbQuery(tables, racksSelectColumns, racksWhereColumns, null, racksWhereValues);
                   tables.removeAllElements();
                   racksSelectColumns.removeAllElements();
                   racksWhereColumns.removeAllElements();
                   racksWhereValues.removeAllElements();

                   if(dbRows.size()==0){
                      messageWriter.trace("VSXAssetUpdateDB.infoVMASE.change");
                      // two expansion racks may share the same primary key
                      // within the current task sequence
                      if(oldTaskSeqFirst.intValue()!=newTaskSeqFirst.intValue()){

                         insertForThisVMASI = true;
                      } else {

                         if(expansionRacks.size()>1) {
                            System.out.println("Second rack with same primary key was detected");
                         } else{
                            // With a single expansion rack and an equal sequence, the row is still
                            // inserted.
                            insertForThisVMASI = true;
                         }
                      }
                   }else{
                      // a differing or malformed rack id causes a new row
                      try{
                      // Index 3 is I_VSM_RACK_ID, per the select above. Both sides are trimmed
                      // before comparing, so a stored "AB-7C   " equals "AB-7C" and padding alone
                      // never counts as a change.
                      String itemFromVSX = (String)((Vector)dbRows.elementAt(0)).elementAt(3);
                       String itemFromMaster = currentRack.getRackID();

                       if( ! (itemFromVSX.trim()).equals(itemFromMaster.trim()) ){

                          messageWriter.trace("VSXAssetUpdateDB.infoVMASE.change");
                          insertForThisVMASI = true;

                       }
                      }catch(ClassCastException cce){
                         // ClassCastException is raised when the stored ID column is not a String.
                         // It is also treated as a change.
                         messageWriter.trace("VSXAssetUpdateDB.infoVMASE.change");
                         insertForThisVMASI = true;

                      }

                   }
                }

                  if(insertForThisVMASI){
                      // insert row for rack into VMASE

                      tables.addElement("VMASE");
                      // The new row keys on vsxIdx, newTaskSeqFirst and the rack serial number,
                      // and also stores the rack ID and the snapshot time.
                      racksInsertColumns.addElement("I_VSM_IDX");
                      racksInsertColumns.addElement("I_TASK_SEQ_FIRST");
                      racksInsertColumns.addElement("I_VSM_RACK_SN");
                      racksInsertColumns.addElement("I_VSM_RACK_ID");
                      racksInsertColumns.addElement("D_TASK_DATE");
                      racksInsertColumns.addElement("T_TASK_TIME");

                      racksInsertValues.addElement(vsxIdx);
                      racksInsertValues.addElement(newTaskSeqFirst);
                      racksInsertValues.addElement(currentRack.getRackSerialNumber());
                      racksInsertValues.addElement(currentRack.getRackID());
                      racksInsertValues.addElement(new java.sql.Date(creationDate.getTime()));
                      racksInsertValues.addElement(new Time(creationDate.getTime()));

                      db.dbInsert("VMASE", racksInsertColumns, racksInsertValues);
                      tables.removeAllElements();
                      racksInsertColumns.removeAllElements();
                      racksInsertValues.removeAllElements();
                      messageWriter.trace("VSXAssetUpdateDB.insertVMASE");

                  }
                // end looping for all expansion racks in this VSX asset
             }
            } // expansion rack vector has something in it


          //
          //  Manage VCLUA.  One row per cluster in the AI VSX set.
          //

          Vector clusters = ai.getClusters();

          // Each cluster of the snapshot is versioned in VCLUA by VSX key and cluster number. Its
          // license levels are then versioned in VCLUL inside the same pass.
          for (Enumeration eclu = clusters.elements(); eclu.hasMoreElements();) {

             Vector licensesThisCluster = null;
             int numberLicensesThisCluster;
             VSXACluster cluster = (VSXACluster)eclu.nextElement();

             insertForThisVMASI = false;
             // Marks the one case where the latest row is patched in place instead of getting a
             // new version. It and insertForThisVMASI are never both set for the same cluster,
             // because they come from separate branches.
             boolean attemptUpdate = false;


             // Taken now because the VCLUL loop at the end of this pass indexes into this list.
             licensesThisCluster = cluster.getLicenseLevel();


             tables.addElement("VCLUA");
             // The latest sequence for this VSX and cluster number. A null value means the cluster
             // has no history.
             clusterSelectColumns.addElement("max(I_TASK_SEQ_FIRST)");
             clusterWhereColumns.addElement("I_VSM_IDX");
             clusterWhereColumns.addElement("I_CLU_NO");
             clusterWhereValues.addElement(vsxIdx);
             clusterWhereValues.addElement(new Integer(cluster.getClusterId()));

             dbRows = db.dbQuery(tables, clusterSelectColumns, clusterWhereColumns, null, clusterWhereValues);
             tables.removeAllElements();
             clusterSelectColumns.removeAllElements();
             clusterWhereColumns.removeAllElements();
             clusterWhereValues.removeAllElements();

             vsxRows = (Vector)dbRows.elementAt(0);
             oldTaskSeqFirst = (Integer)(vsxRows.elementAt(0));

             Object [] args3 = { cluster.getSerialNumber(), new Integer(cluster.getClusterId())};
             messageWriter.trace("VSXAssetUpdateDB.queryVCLUA",args3);

             if(oldTaskSeqFirst ==null){

                messageWriter.trace("VSXAssetUpdateDB.infoVCLUA.notexists");
                insertForThisVMASI = true;

             }else{

                messageWriter.trace("VSXAssetUpdateDB.infoVCLUA.exists");

                tables.addElement("VCLUA");
                // Reads only the serial number of the latest row. This tells apart a row with no
                // serial from a row whose values have changed.
                clusterSelectColumns.addElement("I_CLU_SN");

                clusterWhereColumns.addElement("I_VSM_IDX");
                clusterWhereColumns.addElement("I_TASK_SEQ_FIRST");
                clusterWhereColumns.addElement("I_CLU_NO");

                clusterWhereValues.addElement(vsxIdx);
                clusterWhereValues.addElement(oldTaskSeqFirst);
                clusterWhereValues.addElement(new Integer(cluster.getClusterId()));

                dbRows = db.dbQuery(tables, clusterSelectColumns, clusterWhereColumns, null, clusterWhereValues);
                tables.removeAllElements();
                clusterSelectColumns.removeAllElements();
                clusterWhereColumns.removeAllElements();
                clusterWhereValues.removeAllElements();

                // A first row exists because the max() above found this sequence for this cluster.
                // A null serial sends the cluster to the in-place update instead of the full
                // comparison.
                String justSN = (String)((Vector)dbRows.elementAt(0)).elementAt(0);

                if(justSN==null){
                   // row exists, but its serial number column is empty

                   attemptUpdate = true;
                }else{
                   // check the entire row

             tables.addElement("VCLUA");
             // Full match on serial, model and IP at the latest sequence. Selecting one column is
             // enough, because only whether any row comes back matters.
             clusterSelectColumns.addElement("I_VSM_IDX");

             clusterWhereColumns.addElement("I_VSM_IDX");
             clusterWhereColumns.addElement("I_TASK_SEQ_FIRST");
             clusterWhereColumns.addElement("I_CLU_NO");
             clusterWhereColumns.addElement("I_CLU_SN");
             clusterWhereColumns.addElement("I_CLU_MODEL_NO");
             // A change in any one of the three, for example a new IP address, returns no row and
             // leads to a new version.
             clusterWhereColumns.addElement("I_CLU_IP");

             clusterWhereValues.addElement(vsxIdx);
             clusterWhereValues.addElement(oldTaskSeqFirst);
             clusterWhereValues.addElement(new Integer(cluster.getClusterId()));
             clusterWhereValues.addElement(cluster.getSerialNumber());
             clusterWhereValues.addElement(cluster.getModelNumber());
             clusterWhereValues.addElement(cluster.getIPAddress());

             dbRows = db.dbQuery(tables, clusterSelectColumns, clusterWhereColumns, null, clusterWhereValues);
             tables.removeAllElements();
             clusterSelectColumns.removeAllElements();
             clusterWhereColumns.removeAllElements();
             clusterWhereValues.removeAllElements();

             if(dbRows.size()==0){
                messageWriter.trace("VSXAssetUpdateDB.infoVCLUA.change");

                insertForThisVMASI = true;
             }
                } // end else condition against vector containing justSN
             }   // end else condition against attemptUpdate for VCLUA

             // Writes serial, model and snapshot time into the latest row for this cluster, keyed
             // by its existing sequence, so no new version is created. The IP and credential
             // columns of that row are not touched.
             if (attemptUpdate){
                // repair the existing row in place
                System.err.println("***************** Updating cluster record ***************");

                tables.addElement("VCLUA");
                clusterUpdateSetColumns.addElement("I_CLU_SN");
                clusterUpdateSetColumns.addElement("I_CLU_MODEL_NO");
                clusterUpdateSetColumns.addElement("D_TASK_DATE");
                clusterUpdateSetColumns.addElement("T_TASK_TIME");

                clusterUpdateSetValues.addElement(cluster.getSerialNumber());
                clusterUpdateSetValues.addElement(cluster.getModelNumber());
                clusterUpdateSetValues.addElement(new java.sql.Date(creationDate.getTime()));
                clusterUpdateSetValues.addElement(new Time(creationDate.getTime()));

                clusterUpdateWhereColumns.addElement("I_VSM_IDX");
                clusterUpdateWhereColumns.addElement("I_TASK_SEQ_FIRST");
                clusterUpdateWhereColumns.addElement("I_CLU_NO");

                clusterUpdateWhereValues.addElement(vsxIdx);
                // oldTaskSeqFirst still holds this cluster's latest sequence here. It is only
                // overwritten later, in the insert branch.
                clusterUpdateWhereValues.addElement(oldTaskSeqFirst);
                clusterUpdateWhereValues.addElement(new Integer(cluster.getClusterId()));

                db.dbUpdate("VCLUA", clusterUpdateSetColumns, clusterUpdateSetValues,
                                        clusterUpdateWhereColumns, null,
                                        clusterUpdateWhereValues);


                messageWriter.trace("VSXAssetUpdateDB.update", new Object [] {"VCLUA"});
                tables.removeAllElements();
                clusterUpdateSetColumns.removeAllElements();
                clusterUpdateSetValues.removeAllElements();
                clusterUpdateWhereColumns.removeAllElements();
                clusterUpdateWhereValues.removeAllElements();



             }


             if(insertForThisVMASI){

                // Credentials come from another cluster of the same VSX. Cluster 1 reads cluster
                // 2, and any other id reads cluster 1 (2 → 1, 3 → 1). A new row for this cluster
                // can only be written when that other cluster already has a VCLUA row.
                int sourceCluNo = 1;
                if (cluster.getClusterId() == 1) {sourceCluNo = 2;}

                // security info is taken from the other cluster's latest row
                tables.addElement("VCLUA");
                // The latest sequence of the source cluster, found the same way as for the target
                // cluster.
                clusterSelectColumns.addElement("max(I_TASK_SEQ_FIRST)");
                clusterWhereColumns.addElement("I_VSM_IDX");
                clusterWhereColumns.addElement("I_CLU_NO");
                clusterWhereValues.addElement(vsxIdx);
                clusterWhereValues.addElement(new Integer(sourceCluNo));

                dbRows = db.dbQuery(tables, clusterSelectColumns, clusterWhereColumns, null, clusterWhereValues);
                tables.removeAllElements();
                clusterSelectColumns.removeAllElements();
                clusterWhereColumns.removeAllElements();
                clusterWhereValues.removeAllElements();

                vsxRows = (Vector)dbRows.elementAt(0);
                // oldTaskSeqFirst now holds the source cluster's sequence. The target cluster's
                // own sequence is not needed after this point.
                oldTaskSeqFirst = (Integer)(vsxRows.elementAt(0));

                // A null value means the source cluster has no row. The Exception thrown here is
                // logged by the generic handler at the end, which then throws its own generic
                // message to the caller.
                if (oldTaskSeqFirst ==null){
                   // no security info can be retrieved

                   errbuf.append(messageWriter.format("VSXAssetUpdateDB.no.security.info",null));
                   errbuf.append(messageWriter.format("VSXAssetUpdateDB.error.collterm",null));
                   errmsg = errbuf.toString();
                   throw new Exception(errmsg);

                 } else {


                   tables.addElement("VCLUA");
                   // Column order matters: index 0 of the returned row is the user id and index 1
                   // the password. Both are copied into the new row below.
                   clusterSelectColumns.addElement("I_CLU_USERID64");
                   clusterSelectColumns.addElement("I_CLU_PASSWORD");

                   clusterWhereColumns.addElement("I_VSM_IDX");
                   clusterWhereColumns.addElement("I_TASK_SEQ_FIRST");
                   clusterWhereColumns.addElement("I_CLU_NO");

                   clusterWhereValues.addElement(vsxIdx);
                   clusterWhereValues.addElement(oldTaskSeqFirst);
                   clusterWhereValues.addElement(new Integer(sourceCluNo));

                   dbRows = db.dbQuery(tables, clusterSelectColumns, clusterWhereColumns, null,
                                    clusterWhereValues);
                   tables.removeAllElements();
                   clusterSelectColumns.removeAllElements();
                   clusterWhereColumns.removeAllElements();
                   clusterWhereValues.removeAllElements();

                   // An empty result would make the elementAt(0) reads further down fail, so it
                   // raises the same error as a missing source row.
                   if (dbRows.size() == 0) {

                      errbuf.append(messageWriter.format("VSXAssetUpdateDB.no.security.info",null));
                      errbuf.append(messageWriter.format("VSXAssetUpdateDB.error.collterm",null));
                      errmsg = errbuf.toString();
                      throw new Exception(errmsg);
                   }

                    // The new version takes serial, model and IP from the snapshot and the two
                    // credential columns from the source cluster's latest row.
                    tables.addElement("VCLUA");
                    clusterInsertColumns.addElement("I_VSM_IDX");
                    clusterInsertColumns.addElement("I_TASK_SEQ_FIRST");
                    clusterInsertColumns.addElement("I_CLU_NO");
                    clusterInsertColumns.addElement("I_CLU_SN");
                    clusterInsertColumns.addElement("I_CLU_MODEL_NO");
                    clusterInsertColumns.addElement("I_CLU_IP");
                    clusterInsertColumns.addElement("D_TASK_DATE");
                    clusterInsertColumns.addElement("T_TASK_TIME");
                    clusterInsertColumns.addElement("I_CLU_USERID64");
                    clusterInsertColumns.addElement("I_CLU_PASSWORD");

                    clusterInsertValues.addElement(vsxIdx);
                    clusterInsertValues.addElement(newTaskSeqFirst);
                    clusterInsertValues.addElement(new Integer(cluster.getClusterId()));
                    clusterInsertValues.addElement(cluster.getSerialNumber());
                    clusterInsertValues.addElement(cluster.getModelNumber());
                    clusterInsertValues.addElement(cluster.getIPAddress());
                    clusterInsertValues.addElement(new java.sql.Date(creationDate.getTime()));
                    clusterInsertValues.addElement(new Time(creationDate.getTime()));
                    // Both casts expect the credential columns to come back as String values.
                    clusterInsertValues.addElement((String)((Vector)dbRows.elementAt(0)).elementAt(0));
                    clusterInsertValues.addElement((String)((Vector)dbRows.elementAt(0)).elementAt(1));

                    db.dbInsert("VCLUA", clusterInsertColumns, clusterInsertValues);

                    messageWriter.trace("VSXAssetUpdateDB.insertVCLUA");
                    tables.removeAllElements();
                    clusterInsertColumns.removeAllElements();
                    clusterInsertValues.removeAllElements();

                 }

             }

             //
             //  Manage VCLUL.  One row per license in each cluster in the AI VSX set.
             //

             numberLicensesThisCluster = cluster.getNumberOfLICs();


             // Runs getNumberOfLICs() times over the list captured at the top of this pass. That
             // list must hold at least that many rsLIC entries, or elementAt throws.
             for (int currentLC=0; currentLC < numberLicensesThisCluster; currentLC++) {

                // Reset per license so one license's decision never carries into the next.
                insertForThisVMASI = false;

                rsLIC currentLIC = (rsLIC)licensesThisCluster.elementAt(currentLC);

                tables.addElement("VCLUL");
                // Each license is versioned by VSX key, cluster number and license source number,
                // and the latest sequence is found per source.
                licenseSelectColumns.addElement("max(I_TASK_SEQ_FIRST)");
                licenseWhereColumns.addElement("I_VSM_IDX");
                licenseWhereColumns.addElement("I_CLU_NO");
                licenseWhereColumns.addElement("I_CLU_LIC_SRC");
                licenseWhereValues.addElement(vsxIdx);
                licenseWhereValues.addElement(new Integer(cluster.getClusterId()));
                licenseWhereValues.addElement(new Integer(currentLIC.source()));


                dbRows = db.dbQuery(tables, licenseSelectColumns, licenseWhereColumns, null, licenseWhereValues );

                Object [] argsX = new Object[] {cluster.getSerialNumber(), new Integer(cluster.getClusterId()), new Integer(currentLIC.source())};
                messageWriter.trace("VSXAssetUpdateDB.queryVCLUL",argsX);

                tables.removeAllElements();
                licenseSelectColumns.removeAllElements();
                licenseWhereColumns.removeAllElements();
                licenseWhereValues.removeAllElements();

                // Same null-maximum test as the other history tables.
                vsxRows = (Vector)dbRows.elementAt(0);
                oldTaskSeqFirst = (Integer)(vsxRows.elementAt(0));

                if(oldTaskSeqFirst ==null){

                   messageWriter.trace("VSXAssetUpdateDB.infoVCLUL.notexists");
                   insertForThisVMASI = true;

                } else {

                   messageWriter.trace("VSXAssetUpdateDB.infoVCLUL.exists");

                      tables.addElement("VCLUL");
                      licenseSelectColumns.addElement("I_VSM_IDX");

                      // A license counts as unchanged only when the stored version and activation
                      // text equal the current ones after the same trimming and shortening used on
                      // insert. A version cut to 16 characters when written therefore still
                      // matches on the next import.
                      licenseWhereColumns.addElement("I_VSM_IDX");
                      licenseWhereColumns.addElement("I_TASK_SEQ_FIRST");
                      licenseWhereColumns.addElement("I_CLU_NO");
                      licenseWhereColumns.addElement("I_CLU_LIC_SRC");
                      licenseWhereColumns.addElement("I_CLU_LIC_VRSN");
                      licenseWhereColumns.addElement("I_CLU_LIC_ACTVDAT");

                      licenseWhereValues.addElement(vsxIdx);
                      licenseWhereValues.addElement(oldTaskSeqFirst);
                      licenseWhereValues.addElement(new Integer(cluster.getClusterId()));
                      licenseWhereValues.addElement(new Integer(currentLIC.source()));
                      // A null version is compared as an empty string, which is what the insert
                      // stores for null.
                      if (currentLIC.version() != null){
                         licenseWhereValues.addElement(checkSize(currentLIC.version(), max_version_chars));
                       } else {
                         licenseWhereValues.addElement("");
                       }
                       if (currentLIC.activationDate() != null) {
                         // The activation date is compared by its toString() text, shortened to 32
                         // characters.
                         licenseWhereValues.addElement(checkSize(currentLIC.activationDate().toString(), max_activate_chars));
                       } else {
                         licenseWhereValues.addElement("");
                       }

                      dbRows = db.dbQuery(tables, licenseSelectColumns, licenseWhereColumns, null, licenseWhereValues);
                      tables.removeAllElements();
                      licenseSelectColumns.removeAllElements();
                      licenseWhereColumns.removeAllElements();
                      licenseWhereValues.removeAllElements();

                      // No exact match means the version or activation date changed, so a new row
                      // is added under newTaskSeqFirst.
                      if(dbRows.size()==0){
                         messageWriter.trace("VSXAssetUpdateDB.infoVCLUL.change");

                         insertForThisVMASI = true;
                      }
                 }  // end else block of getting rows from master

                if (insertForThisVMASI){
                   tables.addElement("VCLUL");
                   licenseInsertColumns.addElement("I_VSM_IDX");
                   licenseInsertColumns.addElement("I_TASK_SEQ_FIRST");
                   licenseInsertColumns.addElement("I_CLU_NO");
                   licenseInsertColumns.addElement("I_CLU_LIC_SRC");
                   licenseInsertColumns.addElement("I_CLU_LIC_VRSN");
                   licenseInsertColumns.addElement("I_CLU_LIC_ACTVDAT");
                   licenseInsertColumns.addElement("D_TASK_DATE");
                   licenseInsertColumns.addElement("T_TASK_TIME");

                   licenseInsertValues.addElement(vsxIdx);
                   licenseInsertValues.addElement(newTaskSeqFirst);
                   licenseInsertValues.addElement(new Integer(cluster.getClusterId()));
                   licenseInsertValues.addElement(new Integer(currentLIC.source()));
                    // Null values become empty strings here too, so the next import's exact-match
                    // query, which does the same, finds this row.
                    if (currentLIC.version() != null){
                       licenseInsertValues.addElement(checkSize(currentLIC.version(), max_version_chars));
                    } else {
                       licenseInsertValues.addElement("");
                    }
                    if (currentLIC.activationDate() != null){
                       licenseInsertValues.addElement(checkSize(currentLIC.activationDate().toString(), max_activate_chars));
                    } else{
                       licenseInsertValues.addElement("");
                    }
                   // The snapshot date and time of this license row match every other row written
                   // in this call.
                   licenseInsertValues.addElement(new java.sql.Date(creationDate.getTime()));
                   licenseInsertValues.addElement(new Time(creationDate.getTime()));


                   db.dbInsert("VCLUL", licenseInsertColumns, licenseInsertValues);
                   messageWriter.trace("VSXAssetUpdateDB.insertVCLUL");
                   tables.removeAllElements();
                   licenseInsertColumns.removeAllElements();
                   licenseInsertValues.removeAllElements();
                }  // end insert
             }  // loop over all licenses in cluster
          }   // loop over all clusters

          // WHERE column, value vectors
          Vector deleteWhereColumns = new Vector(1);
          // One WHERE pair (I_VSM_IDX = vsxIdx) serves all five deletes that follow.
          Vector deleteWhereValues = new Vector(1);

          deleteWhereColumns.addElement ("I_VSM_IDX");
          deleteWhereValues.addElement(vsxIdx);

          // delete prior rows for this VSX from the contributing tables

          messageWriter.trace("VSXAssetUpdateDB.delete", new Object [] {"VSXDATOP"});
          // Clears this VSX's rows from five current-state tables before they are rebuilt below.
          // VSXDACLU is not among them, so its rows are updated in place or inserted rather than
          // recreated.
          tables.addElement("VSXDATOP");
          db.dbDelete("VSXDATOP", deleteWhereColumns, null, deleteWhereValues);
          tables.removeAllElements();

          messageWriter.trace("VSXAssetUpdateDB.delete", new Object [] {"VSXDARCK"});
          tables.addElement("VSXDARCK");
          db.dbDelete("VSXDARCK", deleteWhereColumns, null, deleteWhereValues);
          tables.removeAllElements();

          messageWriter.trace("VSXAssetUpdateDB.delete", new Object [] {"VSXDALVL"});
          tables.addElement("VSXDALVL");
          db.dbDelete("VSXDALVL", deleteWhereColumns, null, deleteWhereValues);
          tables.removeAllElements();

          messageWriter.trace("VSXAssetUpdateDB.delete", new Object [] {"VSXDALIC"});
          tables.addElement("VSXDALIC");
          db.dbDelete("VSXDALIC", deleteWhereColumns, null, deleteWhereValues);
          tables.removeAllElements();

          messageWriter.trace("VSXAssetUpdateDB.delete", new Object [] {"VSXDALDT"});
          tables.addElement("VSXDALDT");
          db.dbDelete("VSXDALDT", deleteWhereColumns, null, deleteWhereValues);
          tables.removeAllElements();


          // Positions 3 to 7 of componentInfo hold serial number, type, model number, short name
          // and manufacture date, as the VSXDATOP column lists below show.
          String sn = (String)componentInfo.elementAt(3);
          String vsxtype = (String)componentInfo.elementAt(4);
          String modelnum = (String)componentInfo.elementAt(5);
          String shortname = (String)componentInfo.elementAt(6);
          String manfdate = (String)componentInfo.elementAt(7);

          // VSXDATOP: one row per VSX, inserted or updated.

          tables.addElement("VSXDATOP");
          // Keyed only by I_VSM_IDX: no row means insert, and any row means an update of every row
          // with this key.
          datopSelectColumns.addElement("I_VSM_IDX");
          datopWhereColumns.addElement("I_VSM_IDX");
          datopWhereValues.addElement(vsxIdx);

          dbRows = db.dbQuery(tables, datopSelectColumns, datopWhereColumns, null, datopWhereValues);
          tables.removeAllElements();
          datopSelectColumns.removeAllElements();
          datopWhereColumns.removeAllElements();
          datopWhereValues.removeAllElements();

          if(dbRows.size()==0) {

             tables.addElement("VSXDATOP");
             datopInsertColumns.addElement("I_VSM_IDX");
             datopInsertColumns.addElement("I_VSM_TYPE");
             datopInsertColumns.addElement("I_VSM_MODEL_NO");
             datopInsertColumns.addElement("I_VSM_SHORT_NAME");
             datopInsertColumns.addElement("I_VSM_SN");
             datopInsertColumns.addElement("I_VSM_NBR_CLUS");
             datopInsertColumns.addElement("I_VSM_NBR_EXPN");
             datopInsertColumns.addElement("I_VSM_MANFR_DATE");
             datopInsertColumns.addElement("D_TASK_DATE");
             datopInsertColumns.addElement("T_TASK_TIME");
             datopInsertColumns.addElement("I_VSM_FC_WWNN");
             datopInsertColumns.addElement("I_VSM_FC_ACC_MODE");

             // Values pair with the column list above by position: index 4 type, 5 model, 6 short
             // name, 3 serial, then the cluster and expansion-rack counts, 7 manufacture date, the
             // snapshot time, and 8 and 9 into the two FC columns.
             datopInsertValues.addElement(vsxIdx);
             datopInsertValues.addElement((String)componentInfo.elementAt(4));
             datopInsertValues.addElement((String)componentInfo.elementAt(5));
             datopInsertValues.addElement((String)componentInfo.elementAt(6));
             datopInsertValues.addElement((String)componentInfo.elementAt(3));
             datopInsertValues.addElement(new Integer(ai.getNumberOfClusters()));
             datopInsertValues.addElement(new Integer(racksCount));
             datopInsertValues.addElement((String)componentInfo.elementAt(7));
             datopInsertValues.addElement(new java.sql.Date(creationDate.getTime()));
             datopInsertValues.addElement(new Time(creationDate.getTime()));
             datopInsertValues.addElement((String)componentInfo.elementAt(8));
             // The cast expects index 9 of componentInfo to be a Short and index 8 a String.
             datopInsertValues.addElement((Short)componentInfo.elementAt(9));
             db.dbInsert("VSXDATOP", datopInsertColumns, datopInsertValues);
             messageWriter.trace("VSXAssetUpdateDB.insert", new Object [] {"VSXDATOP"});
             tables.removeAllElements();
             datopInsertColumns.removeAllElements();
             datopInsertValues.removeAllElements();

          } else {

          tables.addElement("VSXDATOP");
          datopUpdateSetColumns.addElement("I_VSM_TYPE");
          datopUpdateSetColumns.addElement("I_VSM_MODEL_NO");
          datopUpdateSetColumns.addElement("I_VSM_SHORT_NAME");
          datopUpdateSetColumns.addElement("I_VSM_SN");
          datopUpdateSetColumns.addElement("I_VSM_NBR_CLUS");
          datopUpdateSetColumns.addElement("I_VSM_NBR_EXPN");
          datopUpdateSetColumns.addElement("I_VSM_MANFR_DATE");
          datopUpdateSetColumns.addElement("D_TASK_DATE");
          datopUpdateSetColumns.addElement("T_TASK_TIME");
          datopUpdateSetColumns.addElement("I_VSM_FC_WWNN");
          datopUpdateSetColumns.addElement("I_VSM_FC_ACC_MODE");


          // Same values in the same order as the insert, without the key column, which moves to
          // the WHERE lists.
          datopUpdateSetValues.addElement((String)componentInfo.elementAt(4));
          datopUpdateSetValues.addElement((String)componentInfo.elementAt(5));
          datopUpdateSetValues.addElement((String)componentInfo.elementAt(6));
          datopUpdateSetValues.addElement((String)componentInfo.elementAt(3));
          datopUpdateSetValues.addElement(new Integer(ai.getNumberOfClusters()));
          datopUpdateSetValues.addElement(new Integer(racksCount));
          datopUpdateSetValues.addElement((String)componentInfo.elementAt(7));
          datopUpdateSetValues.addElement(new java.sql.Date(creationDate.getTime()));
          datopUpdateSetValues.addElement(new Time(creationDate.getTime()));
          datopUpdateSetValues.addElement((String)componentInfo.elementAt(8));
          datopUpdateSetValues.addElement((Short)componentInfo.elementAt(9));

          datopUpdateWhereColumns.addElement("I_VSM_IDX");
          datopUpdateWhereValues.addElement(vsxIdx);

          db.dbUpdate("VSXDATOP", datopUpdateSetColumns, datopUpdateSetValues,
                                  datopUpdateWhereColumns, null,
                                  datopUpdateWhereValues );

          messageWriter.trace("VSXAssetUpdateDB.update", new Object [] {"VSXDATOP"});
          tables.removeAllElements();
          datopUpdateSetColumns.removeAllElements();
          datopUpdateSetValues.removeAllElements();
          datopUpdateWhereColumns.removeAllElements();
          datopUpdateWhereValues.removeAllElements();

          }

          // VSXDARCK: one row per expansion rack, inserted or updated

          if (expansionRacks != null && expansionRacks.size() > 0) {
             // One pass per expansion rack. The rack ID is written to I_VSM_RACK_MODEL and the
             // serial number to I_VSM_RACK_SN.
             for(Enumeration e0 = expansionRacks.elements(); e0.hasMoreElements();) {

                VSXARack grabThis = (VSXARack)e0.nextElement();

                tables.addElement("VSXDARCK");
                darckSelectColumns.addElement("I_VSM_IDX");
                darckWhereColumns.addElement("I_VSM_IDX");
                darckWhereValues.addElement(vsxIdx);

                dbRows = db.dbQuery(tables, darckSelectColumns, darckWhereColumns, null, darckWhereValues);
                tables.removeAllElements();
                darckSelectColumns.removeAllElements();
                darckWhereColumns.removeAllElements();
                darckWhereValues.removeAllElements();

                if(dbRows.size()==0) {

                   tables.addElement("VSXDARCK");
                   darckInsertColumns.addElement("I_VSM_IDX");
                   darckInsertColumns.addElement("I_VSM_RACK_MODEL");
                   darckInsertColumns.addElement("I_VSM_RACK_SN");

                   darckInsertValues.addElement(vsxIdx);
                   darckInsertValues.addElement(grabThis.getRackID());
                   darckInsertValues.addElement(grabThis.getRackSerialNumber());

                   db.dbInsert("VSXDARCK", darckInsertColumns, darckInsertValues);

                   messageWriter.trace("VSXAssetUpdateDB.insert", new Object [] {"VSXDARCK"});
                   tables.removeAllElements();
                   darckInsertColumns.removeAllElements();
                   darckInsertValues.removeAllElements();

                } else {

                   tables.addElement("VSXDARCK");
                   darckUpdateSetColumns.addElement("I_VSM_RACK_MODEL");
                   darckUpdateSetColumns.addElement("I_VSM_RACK_SN");

                   darckUpdateSetValues.addElement(grabThis.getRackID());
                   darckUpdateSetValues.addElement(grabThis.getRackSerialNumber());

                   darckUpdateWhereColumns.addElement("I_VSM_IDX");
                   darckUpdateWhereValues.addElement(vsxIdx);

                   db.dbUpdate("VSXDARCK", darckUpdateSetColumns, darckUpdateSetValues,
                                           darckUpdateWhereColumns, null,
                                           darckUpdateWhereValues );

                   messageWriter.trace("VSXAssetUpdateDB.update", new Object [] {"VSXDARCK"});
                   tables.removeAllElements();
                   darckUpdateSetColumns.removeAllElements();
                   darckUpdateSetValues.removeAllElements();
                   darckUpdateWhereColumns.removeAllElements();
                   darckUpdateWhereValues.removeAllElements();
                }
             }

          }  // end looping on expansion racks

             Vector darcyScratchPad;
             darcyScratchPad = null;
             Enumeration darckE = null;
            // VSXDACLU and VSXDALIC rows for each cluster

            darckE = (ai.getClusters()).elements();
            // The clusters are walked a second time, this pass writing the current-state cluster
            // and license tables regardless of what the history steps decided.
            while (darckE.hasMoreElements()) {

               VSXACluster currentCluster =  (VSXACluster)darckE.nextElement();

               // This cluster's license list, indexed by the inner loop below.
               darcyScratchPad = currentCluster.getLicenseLevel();

               // VSXDACLU is keyed by VSX and cluster number. It was not cleared above, so rows
               // from earlier imports are updated here.
               tables.addElement("VSXDACLU");
               dacluSelectColumns.addElement("I_VSM_IDX");
               dacluWhereColumns.addElement("I_VSM_IDX");
               dacluWhereColumns.addElement("I_CLU_NO");

               dacluWhereValues.addElement(vsxIdx);
               dacluWhereValues.addElement(new Integer(currentCluster.getClusterId()));

               dbRows = db.dbQuery(tables, dacluSelectColumns, dacluWhereColumns, null, dacluWhereValues);
               tables.removeAllElements();
               dacluSelectColumns.removeAllElements();
               dacluWhereColumns.removeAllElements();
               dacluWhereValues.removeAllElements();



               if(dbRows.size()==0) {

                  tables.addElement("VSXDACLU");
                  dacluInsertColumns.addElement("I_VSM_IDX");
                  dacluInsertColumns.addElement("I_CLU_NO");
                  dacluInsertColumns.addElement("I_CLU_MODEL_NO");
                  dacluInsertColumns.addElement("I_CLU_SN");
                  dacluInsertColumns.addElement("I_CLU_IP");

                  dacluInsertValues.addElement(vsxIdx);
                  dacluInsertValues.addElement(new Integer(currentCluster.getClusterId()));
                  dacluInsertValues.addElement(currentCluster.getModelNumber());
                  dacluInsertValues.addElement(currentCluster.getSerialNumber());
                  dacluInsertValues.addElement(currentCluster.getIPAddress());

                  db.dbInsert("VSXDACLU", dacluInsertColumns, dacluInsertValues);

                  messageWriter.trace("VSXAssetUpdateDB.insert", new Object [] {"VSXDACLU"});

                  tables.removeAllElements();
                  dacluInsertColumns.removeAllElements();
                  dacluInsertValues.removeAllElements();
               }else{
                  tables.addElement("VSXDACLU");
                  // Model, serial and IP are overwritten, and the key columns stay as they are.
                  dacluUpdateSetColumns.addElement("I_CLU_MODEL_NO");
                  dacluUpdateSetColumns.addElement("I_CLU_SN");
                  dacluUpdateSetColumns.addElement("I_CLU_IP");

                  dacluUpdateSetValues.addElement(currentCluster.getModelNumber());
                  dacluUpdateSetValues.addElement(currentCluster.getSerialNumber());
                  dacluUpdateSetValues.addElement(currentCluster.getIPAddress());

                  dacluUpdateWhereColumns.addElement("I_VSM_IDX");
                  dacluUpdateWhereColumns.addElement("I_CLU_NO");

                  dacluUpdateWhereValues.addElement(vsxIdx);
                  dacluUpdateWhereValues.addElement(new Integer(currentCluster.getClusterId()));

                  db.dbUpdate("VSXDACLU", dacluUpdateSetColumns, dacluUpdateSetValues,
                                          dacluUpdateWhereColumns, null, dacluUpdateWhereValues);


                  messageWriter.trace("VSXAssetUpdateDB.update", new Object [] {"VSXDACLU"});
                  tables.removeAllElements();
                  dacluUpdateSetColumns.removeAllElements();
                  dacluUpdateSetValues.removeAllElements();
                  dacluUpdateWhereColumns.removeAllElements();
                  dacluUpdateWhereValues.removeAllElements();
               }

               // Calls getNumberOfLICs() on every pass and indexes darcyScratchPad, which must
               // hold that many entries.
               for (int currentLC=0; currentLC < currentCluster.getNumberOfLICs(); currentLC++) {

                  rsLIC currentLIC = (rsLIC)darcyScratchPad.elementAt(currentLC);

               // VSXDALIC is keyed by VSX, cluster number and license source, the same key used
               // for VCLUL.
               tables.addElement("VSXDALIC");
               dalicSelectColumns.addElement("I_VSM_IDX");
               dalicWhereColumns.addElement("I_VSM_IDX");
               dalicWhereColumns.addElement("I_CLU_NO");
               dalicWhereColumns.addElement("I_CLU_LIC_SRC");

               dalicWhereValues.addElement(vsxIdx);
               dalicWhereValues.addElement(new Integer(currentCluster.getClusterId()));
               dalicWhereValues.addElement(new Integer(currentLIC.source()));

                  dbRows = db.dbQuery(tables, dalicSelectColumns, dalicWhereColumns, null, dalicWhereValues);

                  tables.removeAllElements();
                  dalicSelectColumns.removeAllElements();
                  dalicWhereColumns.removeAllElements();
                  dalicWhereValues.removeAllElements();

                  if(dbRows.size()==0) {

                     tables.addElement("VSXDALIC");
                     dalicInsertColumns.addElement("I_VSM_IDX");
                     dalicInsertColumns.addElement("I_CLU_NO");
                     dalicInsertColumns.addElement("I_CLU_LIC_SRC");
                     dalicInsertColumns.addElement("I_CLU_LIC_VRSN");
                     dalicInsertColumns.addElement("I_CLU_LIC_ACTVDAT");
                     dalicInsertColumns.addElement("D_TASK_DATE");
                     dalicInsertColumns.addElement("T_TASK_TIME");

                     dalicInsertValues.addElement(vsxIdx);
                     dalicInsertValues.addElement(new Integer(currentCluster.getClusterId()));
                     dalicInsertValues.addElement(new Integer(currentLIC.source()));
                     // Null version and activation date are stored as empty strings; otherwise
                     // they are trimmed and shortened as in the history table.
                     if (currentLIC.version() != null){
                        dalicInsertValues.addElement(checkSize(currentLIC.version(), max_version_chars));
                     } else {
                        dalicInsertValues.addElement("");
                     }
                     if (currentLIC.activationDate() != null){
                        dalicInsertValues.addElement(checkSize(currentLIC.activationDate().toString(), max_activate_chars));
                     } else {
                        dalicInsertValues.addElement("");
                     }
                     dalicInsertValues.addElement(new java.sql.Date(creationDate.getTime()));
                     dalicInsertValues.addElement(new Time(creationDate.getTime()));

                     db.dbInsert("VSXDALIC", dalicInsertColumns, dalicInsertValues);

                     messageWriter.trace("VSXAssetUpdateDB.insert", new Object [] {"VSXDALIC"});

                     tables.removeAllElements();
                     dalicInsertColumns.removeAllElements();
                     dalicInsertValues.removeAllElements();
                  } else {

                     tables.addElement("VSXDALIC");
                     // The update rewrites both level columns and the snapshot time, and leaves
                     // the key columns alone.
                     dalicUpdateSetColumns.addElement("I_CLU_LIC_VRSN");
                     dalicUpdateSetColumns.addElement("I_CLU_LIC_ACTVDAT");
                     dalicUpdateSetColumns.addElement("D_TASK_DATE");
                     dalicUpdateSetColumns.addElement("T_TASK_TIME");

                     if (currentLIC.version() != null){
                        dalicUpdateSetValues.addElement(checkSize(currentLIC.version(), max_version_chars));
                     } else {
                        dalicUpdateSetValues.addElement("");
                     }
                     if (currentLIC.activationDate() != null){
                        dalicUpdateSetValues.addElement(checkSize(currentLIC.activationDate().toString(), max_activate_chars));
                     } else {
                        dalicUpdateSetValues.addElement("");
                     }
                     dalicUpdateSetValues.addElement(new java.sql.Date(creationDate.getTime()));
                     dalicUpdateSetValues.addElement(new Time(creationDate.getTime()));

                     dalicUpdateWhereColumns.addElement("I_VSM_IDX");
                     dalicUpdateWhereColumns.addElement("I_CLU_NO");
                     dalicUpdateWhereColumns.addElement("I_CLU_LIC_SRC");

                     dalicUpdateWhereValues.addElement(vsxIdx);
                     dalicUpdateWhereValues.addElement(new Integer(currentCluster.getClusterId()));
                     dalicUpdateWhereValues.addElement(new Integer(currentLIC.source()));


                     db.dbUpdate("VSXDALIC", dalicUpdateSetColumns, dalicUpdateSetValues,
                                             dalicUpdateWhereColumns, null, dalicUpdateWhereValues);

                     messageWriter.trace("VSXAssetUpdateDB.update", new Object [] {"VSXDALIC"});
                     tables.removeAllElements();
                     dalicUpdateSetColumns.removeAllElements();
                     dalicUpdateSetValues.removeAllElements();
                     dalicUpdateWhereColumns.removeAllElements();
                     dalicUpdateWhereValues.removeAllElements();
                  }
               }
            }


          // Now, check to see if current component info exists in the VSXDALVL table.
          // if not, insert, if so, update. Primary key is vsxIdx.

          tables.addElement("VSXDALVL");
          // Holds the same type, model, short name and serial values as VSXDATOP, without the
          // counts, dates or FC columns.
          dalvlSelectColumns.addElement("I_VSM_IDX");
          dalvlWhereColumns.addElement("I_VSM_IDX");
          dalvlWhereValues.addElement(vsxIdx);

          dbRows = db.dbQuery(tables, dalvlSelectColumns, dalvlWhereColumns, null, dalvlWhereValues);
          tables.removeAllElements();
          dalvlSelectColumns.removeAllElements();
          dalvlWhereColumns.removeAllElements();
          dalvlWhereValues.removeAllElements();

          if(dbRows.size()==0) {

            tables.addElement("VSXDALVL");
            dalvlInsertColumns.addElement("I_VSM_IDX");
            dalvlInsertColumns.addElement("I_VSM_TYPE");
            dalvlInsertColumns.addElement("I_VSM_MODEL_NO");
            dalvlInsertColumns.addElement("I_VSM_SHORT_NAME");
            dalvlInsertColumns.addElement("I_VSM_SN");

            dalvlInsertValues.addElement(vsxIdx);
            dalvlInsertValues.addElement((String)componentInfo.elementAt(4));
            dalvlInsertValues.addElement((String)componentInfo.elementAt(5));
            dalvlInsertValues.addElement((String)componentInfo.elementAt(6));
            dalvlInsertValues.addElement((String)componentInfo.elementAt(3));

            db.dbInsert("VSXDALVL", dalvlInsertColumns, dalvlInsertValues);

            messageWriter.trace("VSXAssetUpdateDB.insert", new Object [] {"VSXDALVL"});
            tables.removeAllElements();
            dalvlInsertColumns.removeAllElements();
            dalvlInsertValues.removeAllElements();


          } else {

          tables.addElement("VSXDALVL");
          dalvlUpdateSetColumns.addElement("I_VSM_TYPE");
          dalvlUpdateSetColumns.addElement("I_VSM_MODEL_NO");
          dalvlUpdateSetColumns.addElement("I_VSM_SHORT_NAME");
          dalvlUpdateSetColumns.addElement("I_VSM_SN");

          dalvlUpdateSetValues.addElement((String)componentInfo.elementAt(4));
          dalvlUpdateSetValues.addElement((String)componentInfo.elementAt(5));
          dalvlUpdateSetValues.addElement((String)componentInfo.elementAt(6));
          dalvlUpdateSetValues.addElement((String)componentInfo.elementAt(3));

          dalvlUpdateWhereColumns.addElement("I_VSM_IDX");
          dalvlUpdateWhereValues.addElement(vsxIdx);

          db.dbUpdate("VSXDALVL", dalvlUpdateSetColumns, dalvlUpdateSetValues,
                                  dalvlUpdateWhereColumns, null, dalvlUpdateWhereValues );

          messageWriter.trace("VSXAssetUpdateDB.update", new Object [] {"VSXDALVL"});
          tables.removeAllElements();
          dalvlUpdateSetColumns.removeAllElements();
          dalvlUpdateSetValues.removeAllElements();
          dalvlUpdateWhereColumns.removeAllElements();
          dalvlUpdateWhereValues.removeAllElements();

          }

          Vector dalvlScratchPad = null;
          Enumeration levelE = null;

            // VSXDALDT: level of the first license of each cluster

          levelE = (ai.getClusters()).elements();
          VSXACluster currentCluster = null;

          while(levelE.hasMoreElements()) {
              currentCluster =  (VSXACluster)levelE.nextElement();
              dalvlScratchPad = currentCluster.getLicenseLevel();

              // A cluster with no license entries is traced and skipped, so it gets no VSXDALDT
              // row in this call.
              if (dalvlScratchPad.size()==0) {
                 messageWriter.trace("VSXAssetUpdateDB.no.lic",
                  new Object []{new Integer(currentCluster.getClusterId())});
                 }else{
              rsLIC currentLevelLIC =  (rsLIC)dalvlScratchPad.elementAt(0);

              // Keyed by VSX and cluster number, so each cluster has at most one level row per
              // VSX.
              tables.addElement("VSXDALDT");
              daldtSelectColumns.addElement("I_VSM_IDX");
              daldtWhereColumns.addElement("I_VSM_IDX");
              daldtWhereColumns.addElement("I_CLU_NO");

              daldtWhereValues.addElement(vsxIdx);
              daldtWhereValues.addElement(new Integer(currentCluster.getClusterId()));

              dbRows = db.dbQuery(tables, daldtSelectColumns, daldtWhereColumns, null, daldtWhereValues);

              tables.removeAllElements();
              daldtSelectColumns.removeAllElements();
              daldtWhereColumns.removeAllElements();
              daldtWhereValues.removeAllElements();


              if(dbRows.size()==0) {
                 tables.addElement("VSXDALDT");
                 daldtInsertColumns.addElement("I_VSM_IDX");
                 daldtInsertColumns.addElement("I_CLU_NO");

                 // Unlike VSXDALIC, no license source or snapshot time is stored. The update
                 // branch likewise sets only the two level columns.
                 daldtInsertColumns.addElement("I_CLU_LIC_VRSN");
                 daldtInsertColumns.addElement("I_CLU_LIC_ACTVDAT");

                 daldtInsertValues.addElement(vsxIdx);
                 daldtInsertValues.addElement(new Integer(currentCluster.getClusterId()));

                 if (currentLevelLIC.version() != null){
                    daldtInsertValues.addElement(checkSize(currentLevelLIC.version(), max_version_chars));
                  } else {
                    daldtInsertValues.addElement("");
                  }
                  if (currentLevelLIC.activationDate() != null) {
                     daldtInsertValues.addElement(checkSize(currentLevelLIC.activationDate().toString(), max_activate_chars));
                  }else {
                     daldtInsertValues.addElement("");
                  }
                 db.dbInsert("VSXDALDT", daldtInsertColumns, daldtInsertValues);

                 messageWriter.trace("VSXAssetUpdateDB.insert", new Object [] {"VSXDALDT"});

                 tables.removeAllElements();
                 daldtInsertColumns.removeAllElements();
                 daldtInsertValues.removeAllElements();

              } else {

                 tables.addElement("VSXDALDT");

                 daldtUpdateSetColumns.addElement("I_CLU_LIC_VRSN");
                 daldtUpdateSetColumns.addElement("I_CLU_LIC_ACTVDAT");
                 if (currentLevelLIC.version() != null){
                    daldtUpdateSetValues.addElement(checkSize(currentLevelLIC.version(), max_version_chars));
                  } else {
                    daldtUpdateSetValues.addElement("");
                  }
                  if (currentLevelLIC.activationDate() != null){
                     daldtUpdateSetValues.addElement(checkSize(currentLevelLIC.activationDate().toString(), max_activate_chars));
                  } else {
                     daldtUpdateSetValues.addElement("");
                  }

                 daldtUpdateWhereColumns.addElement("I_VSM_IDX");
                 daldtUpdateWhereColumns.addElement("I_CLU_NO");
                 daldtUpdateWhereValues.addElement(vsxIdx);
                 daldtUpdateWhereValues.addElement(new Integer(currentCluster.getClusterId()));

                 db.dbUpdate("VSXDALDT", daldtUpdateSetColumns, daldtUpdateSetValues,
                                         daldtUpdateWhereColumns, null, daldtUpdateWhereValues );

                 messageWriter.trace("VSXAssetUpdateDB.update", new Object [] {"VSXDALDT"});
                 tables.removeAllElements();
                 daldtUpdateSetColumns.removeAllElements();
                 daldtUpdateSetValues.removeAllElements();
                 daldtUpdateWhereColumns.removeAllElements();
                 daldtUpdateWhereValues.removeAllElements();
              }
          }
          }



          // Reads every distinct VSX type in VMPDX across all VSXes, not only the one being
          // imported. VSXDSTYP is refreshed for each type found.
          tables.addElement("VMPDX");
          groupSelectColumns.addElement("distinct I_VSM_TYPE");


          // The two-argument dbQuery is called without WHERE lists.
          Vector typeRows = db.dbQuery(tables, groupSelectColumns);
          tables.removeAllElements();
          groupSelectColumns.removeAllElements();


          int countOfTypes = typeRows.size();

          for (int i=0; i<countOfTypes; i++) {
             // count the VMPDX rows having this type

             String uniqueType = (String)((Vector)typeRows.elementAt(i)).elementAt(0);
             tables.addElement("VMPDX");
             groupSelectColumns.addElement("COUNT(*)");
             groupWhereColumns.addElement("I_VSM_TYPE");
             groupWhereValues.addElement(uniqueType);

             dbRows = db.dbQuery(tables, groupSelectColumns, groupWhereColumns, null, groupWhereValues);
             tables.removeAllElements();
             groupSelectColumns.removeAllElements();
             groupWhereColumns.removeAllElements();
             groupWhereValues.removeAllElements();

             // COUNT(*) comes back as one row holding one value, and the cast expects an Integer.
             // Example: if VMPDX holds three rows of type T, amount is 3 and VSXDSTYP gets or
             // updates (T, 3).
             Integer amount = (Integer)((Vector)dbRows.elementAt(0)).elementAt(0);

              // Now, check to see if this type is already in VSXDSTYP

              tables.addElement("VSXDSTYP");
              typeSelectColumns.addElement("I_VSM_TYPE");
              typeWhereColumns.addElement("I_VSM_TYPE");
              typeWhereValues.addElement(uniqueType);

              dbRows = db.dbQuery(tables, typeSelectColumns, typeWhereColumns, null, typeWhereValues);
              tables.removeAllElements();
              typeSelectColumns.removeAllElements();
              typeWhereColumns.removeAllElements();
              typeWhereValues.removeAllElements();

              // No row for this type means an insert. Otherwise the count and snapshot time of the
              // existing row are replaced.
              if(dbRows.size()==0) {

                 tables.addElement("VSXDSTYP");
                 groupInsertColumns.addElement("I_VSM_TYPE");
                 groupInsertColumns.addElement("I_VSM_TYPE_CNT");
                 groupInsertColumns.addElement("D_TASK_DATE");
                 groupInsertColumns.addElement("T_TASK_TIME");

                 groupInsertValues.addElement(uniqueType);
                 groupInsertValues.addElement(amount);
                 groupInsertValues.addElement(new java.sql.Date(creationDate.getTime()));
                 groupInsertValues.addElement(new Time(creationDate.getTime()));

                 db.dbInsert("VSXDSTYP", groupInsertColumns, groupInsertValues);

                 messageWriter.trace("VSXAssetUpdateDB.insert", new Object [] {"VSXDSTYP"});
                 tables.removeAllElements();
                 groupInsertColumns.removeAllElements();
                 groupInsertValues.removeAllElements();
              } else {
                 tables.addElement("VSXDSTYP");
                 groupUpdateSetColumns.addElement("I_VSM_TYPE_CNT");
                 groupUpdateSetColumns.addElement("D_TASK_DATE");
                 groupUpdateSetColumns.addElement("T_TASK_TIME");

                 groupUpdateSetValues.addElement(amount);
                 groupUpdateSetValues.addElement(new java.sql.Date(creationDate.getTime()));
                 groupUpdateSetValues.addElement(new Time(creationDate.getTime()));
                 groupUpdateWhereColumns.addElement("I_VSM_TYPE");
                 groupUpdateWhereValues.addElement(uniqueType);

                 db.dbUpdate("VSXDSTYP", groupUpdateSetColumns, groupUpdateSetValues,
                                         groupUpdateWhereColumns, null, groupUpdateWhereValues );

                 messageWriter.trace("VSXAssetUpdateDB.update", new Object [] {"VSXDSTYP"});
                 tables.removeAllElements();
                 groupUpdateSetColumns.removeAllElements();
                 groupUpdateSetValues.removeAllElements();
                 groupUpdateWhereColumns.removeAllElements();
                 groupUpdateWhereValues.removeAllElements();

              } // end else of insert vs. update for the type row
           }  // end looping over all distinct types


       } catch (DBException dbe) {
              // writeException logs the original error. The rethrown DBException carries only the
              // formatted messages.
              messageWriter.writeException(dbe);

              // tables.elementAt(0) is the table of the call that failed, because every step fills
              // tables before its call and empties it afterwards.
              errbuf.append(messageWriter.format("VSExpert.error.badDBAccess",new Object[] {tables.elementAt(0)}));
              errbuf.append(messageWriter.format("VSXAssetUpdateDB.error.collterm",null));

              errmsg = errbuf.toString();
              throw new DBException(errmsg);

        } catch (Exception e) {

           // Also reached by ClassCastException, NullPointerException and the missing-credentials
           // Exception thrown above. The caller sees only the generic message.
           messageWriter.writeException(e);
           errmsg = messageWriter.format("VSExpert.error.badcode",null);
           throw new Exception(errmsg);
        } finally {

           // Runs on both normal and exceptional exit from the try, closing the trace opened at
           // entry.
           messageWriter.traceExit(getClass().getName() + ".updateAsset");
        }


   }

   /**
    * Returns field with leading and trailing whitespace trimmed, cut to at most maxsize
    * characters, and logs both lengths to standard error when it cuts. Example: a 20-character
    * trimmed value with maxsize 16 prints its first 17 characters, then returns its first 16.
    * field must not be null, so callers test for null and use "" instead of calling.
    */
   public static String checkSize(String field, int maxsize) {

        String tooBig = field.trim();
        String lilBit = tooBig;
              if (lilBit.length() > maxsize) {
                 // substring(0, maxsize+1) stays in range because this branch runs only when the
                 // length is at least maxsize+1.
                 System.err.println("String exceeds field length.  String size is:  "+lilBit.length()+ " and begins with:  "+lilBit.substring(0,maxsize+1));
              lilBit = lilBit.substring(0,maxsize);
              System.err.println("New string size is: "+lilBit.length()+ " and string truncated to:  "+lilBit);
              }

              if(lilBit.length()==0) {lilBit="";}
       return lilBit;
   }
 }
