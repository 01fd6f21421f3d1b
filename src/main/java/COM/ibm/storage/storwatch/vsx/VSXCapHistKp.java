package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;

/**
 * Keeps the capacity history after each collection run. The history reports read one capacity
 * record per storage server and day (the latest task sequence dated on or before each interval
 * date), so of the VMCAP and VHSTC rows that a server got on one day only those of its latest run
 * are kept.
 */
public class VSXCapHistKp {

  private static final String copyright =
    "(c) Copyright Sample Vendor 1999";

  private static final String[] HISTORY_TABLES = {"VMCAP", "VHSTC"};

  private MessageWriter messageWriter;

  public VSXCapHistKp(MessageWriter messageWriter) {
    this.messageWriter = messageWriter;
  }

  /** Deletes the history rows superseded by a later run of the same day; the task commits. */
  public void updateCapHistKp(Database db) throws DBException {
    messageWriter.traceEntry(getClass().getName() + ".updateCapHistKp");
    for (int i = 0; i < HISTORY_TABLES.length; i++) {
      String table = HISTORY_TABLES[i];
      db.dbUpdate("DELETE FROM " + table + " WHERE EXISTS (SELECT 1 FROM " + table + " L"
        + " WHERE L.I_VSM_IDX = " + table + ".I_VSM_IDX AND L.D_TASK_DATE = " + table + ".D_TASK_DATE"
        + " AND L.I_TASK_SEQ_IDX > " + table + ".I_TASK_SEQ_IDX)");
      messageWriter.trace("VSXAssetUpdateDB.delete", new Object[] {table});
    }
    messageWriter.traceExit(getClass().getName() + ".updateCapHistKp");
  }
}
