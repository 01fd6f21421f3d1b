package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;

import java.sql.Time;
import java.util.Date;
import java.util.Vector;

import torrivo.info.rsVPD;

/**
 * Data that the asset and capacity updates of one storage server share: the server's VMPDX row,
 * found by the serial number of its vital product data or made for it, and the values that
 * VSXAssetUpdateDB and VSXCapacityUpdateDB read by position.
 */
public class VSXACCommon {

  private static final String copyright =
    "(c) Copyright Sample Vendor 1999";

  private MessageWriter messageWriter;

  public VSXACCommon(MessageWriter messageWriter) {
    this.messageWriter = messageWriter;
  }

  /**
   * Finds the VMPDX row of the server by its serial number, or inserts one with the next free
   * index, and updates its type, model and manufacture date. The first collection sets the
   * I_TASK_SEQ_FIRST columns, every collection the I_TASK_SEQ_LATEST ones.
   *
   * @return 0 the server index (Integer), 1 the task sequence for new history rows (Integer),
   *         2 the collection time (Date), 3 serial number, 4 type, 5 model number, 6 short name,
   *         7 manufacture date, 8 FC WWNN (Strings), 9 FC access mode (Short); empty when the
   *         task has no sequence number or the server was already stored under this sequence,
   *         and nothing is to be written
   */
  public Vector getSharableData(Database db, rsVPD vpd, Integer taskSeq, Date now,
                                VSXAssetInfoData assetData) throws DBException {
    messageWriter.traceEntry(getClass().getName() + ".getSharableData");
    Vector componentInfo = new Vector(10);
    if (taskSeq == null) {
      messageWriter.traceExit(getClass().getName() + ".getSharableData");
      return componentInfo;
    }
    String serial = vpd.serialNumber() == null ? "" : vpd.serialNumber().trim();
    String type = vpd.machineType() == null ? "" : vpd.machineType().trim();
    String model = vpd.modelNumber() == null ? "" : vpd.modelNumber().trim();
    String manfDate = vpd.dateOfManufacture() == null ? ""
      : new java.sql.Date(vpd.dateOfManufacture().getTime()).toString();

    Vector tables = new Vector(1);
    tables.addElement("VMPDX");
    Vector columns = new Vector(4);
    columns.addElement("I_VSM_IDX");
    columns.addElement("I_SHORT_NAME");
    columns.addElement("I_TASK_SEQ_FIRST");
    columns.addElement("I_TASK_SEQ_LATEST");
    Vector whereColumns = new Vector(1);
    whereColumns.addElement("I_VSM_SN");
    Vector whereValues = new Vector(1);
    whereValues.addElement(serial);
    Vector rows = db.dbQuery(tables, columns, whereColumns, null, whereValues);

    Integer vsxIdx;
    String shortName = "";
    boolean first = true;
    if (rows.size() == 0) {
      // a server that discovery did not record: it gets the next index
      columns.removeAllElements();
      columns.addElement("MAX(I_VSM_IDX)");
      Integer max = (Integer)((Vector)db.dbQuery(tables, columns).elementAt(0)).elementAt(0);
      vsxIdx = new Integer(max == null ? 1 : max.intValue() + 1);
      Vector insertColumns = new Vector(2);
      insertColumns.addElement("I_VSM_IDX");
      insertColumns.addElement("I_VSM_SN");
      Vector insertValues = new Vector(2);
      insertValues.addElement(vsxIdx);
      insertValues.addElement(serial);
      db.dbInsert("VMPDX", insertColumns, insertValues);
      messageWriter.trace("VSXAssetUpdateDB.insert", new Object[] {"VMPDX"});
    } else {
      Vector row = (Vector)rows.elementAt(0);
      vsxIdx = (Integer)row.elementAt(0);
      if (row.elementAt(1) != null)
        shortName = ((String)row.elementAt(1)).trim();
      first = row.elementAt(2) == null;
      if (taskSeq.equals(row.elementAt(3))) {
        // this server was already stored by this run, through another of its clusters
        messageWriter.traceExit(getClass().getName() + ".getSharableData");
        return componentInfo;
      }
    }

    java.sql.Date date = new java.sql.Date(now.getTime());
    Time time = new Time(now.getTime());
    Vector setColumns = new Vector(9);
    Vector setValues = new Vector(9);
    setColumns.addElement("I_VSM_TYPE");
    setValues.addElement(type);
    setColumns.addElement("I_VSM_MODEL_NO");
    setValues.addElement(model);
    setColumns.addElement("I_VSM_MANFR_DATE");
    setValues.addElement(manfDate);
    if (first) {
      setColumns.addElement("I_TASK_SEQ_FIRST");
      setValues.addElement(taskSeq);
      setColumns.addElement("D_TASK_DATE_FIRST");
      setValues.addElement(date);
      setColumns.addElement("T_TASK_TIME_FIRST");
      setValues.addElement(time);
    }
    setColumns.addElement("I_TASK_SEQ_LATEST");
    setValues.addElement(taskSeq);
    setColumns.addElement("D_TASK_DATE_LATEST");
    setValues.addElement(date);
    setColumns.addElement("T_TASK_TIME_LATEST");
    setValues.addElement(time);
    whereColumns.setElementAt("I_VSM_IDX", 0);
    whereValues.setElementAt(vsxIdx, 0);
    db.dbUpdate("VMPDX", setColumns, setValues, whereColumns, null, whereValues);
    messageWriter.trace("VSXAssetUpdateDB.update", new Object[] {"VMPDX"});

    componentInfo.addElement(vsxIdx);
    componentInfo.addElement(taskSeq);
    componentInfo.addElement(now);
    componentInfo.addElement(serial);
    componentInfo.addElement(type);
    componentInfo.addElement(model);
    componentInfo.addElement(shortName);
    componentInfo.addElement(manfDate);
    componentInfo.addElement(assetData.getFcWwnn());
    componentInfo.addElement(new Short(assetData.getFcAccessMode()));
    messageWriter.traceExit(getClass().getName() + ".getSharableData");
    return componentInfo;
  }
}
