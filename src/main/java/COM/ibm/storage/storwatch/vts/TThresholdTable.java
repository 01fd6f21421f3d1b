/*
 * Keeps a process-wide static Hashtable that maps metric keys to TMetricThresholds. loadInfo
 * replaces the whole table with what TBMLUtil.loadInfo reads from a file. initialize reads the
 * TTHRESHOLD database table and gives each row's TThresholdInfo to that metric's entry at the
 * row's level. initialize merges into whatever the table already holds, so calling it after
 * loadInfo adds to the loaded entries.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>TThresholdTable</code> class holds a hashtable of
 * <code>TMetricThresholds</code> objects keyed by metric
 */
public class TThresholdTable{
  private static final String copyright = "(c) Copyright IBM Corporation 1999, 2000";

  /**
   * The default path for the no-argument loadInfo. It is public and non-final, so it can be
   * changed before that call.
   */
  public static String COLUMN_CONFIG_FILENAME = "C:/StorWatch/Apps/Vts/template/xml/ThresholdHash.xml";

	private static Hashtable infoTable = new Hashtable();


	public static TMetricThresholds put(String key, TMetricThresholds value) {
		if(infoTable != null) {
			return (TMetricThresholds)infoTable.put(key, value);
		}
		return null;
	}

	public static TMetricThresholds get(String key) {
		return (TMetricThresholds)infoTable.get(key);
	}

	public void loadInfo(){
  	    loadInfo(COLUMN_CONFIG_FILENAME);
	}
	
	public static void loadInfo(String fileName){
		Object object = TBMLUtil.loadInfo(fileName);
		// Replaces the entire table with the loaded object, which must be a Hashtable, and drops
		// all earlier entries.
		infoTable = (Hashtable)object;
	}

	public static Enumeration elements() {
		return infoTable.elements();
	}

	public static Enumeration keys()  {
		return infoTable.keys();
	}

	/*
	 * Reads values for thresholds out of the TTHRESHOLD table
	 */
	public static void initialize() {
		String metricKey;
		String level;
		String type;
		Integer criticalValue;
		Integer warningValue;
		String enabled;
		int levelvalue;
		
		Database db = null;
		try {
			db = APIFactory.getDatabase(true);
			Vector columns = new Vector(1);
			columns.addElement("TTHRESHOLD");
			
			Vector selectColumns = new Vector(6);
			selectColumns.addElement("METRIC");
			selectColumns.addElement("LEVEL");
			selectColumns.addElement("TYPE");
			selectColumns.addElement("CVALUE");
			selectColumns.addElement("WVALUE");
			selectColumns.addElement("ENABLED");
			// Each result row is a Vector whose elements follow the order of selectColumns, so the
			// indexes 0–5 below must change if that list changes.
			Vector vResults = db.dbQuery(columns, selectColumns, "ORDER BY METRIC");
			if(vResults != null) {	    	

                TMetricThresholds thres = null;
                TThresholdInfo info;
				int numRows = vResults.size();
				for (int rowCount = 0; rowCount < numRows; rowCount++) {

					Vector row = (Vector)vResults.elementAt(rowCount);
					metricKey=(String)row.elementAt(0);
					level=(String)row.elementAt(1);
					type=(String)row.elementAt(2);
					criticalValue=(Integer)row.elementAt(3);
					warningValue=(Integer)row.elementAt(4);
					enabled=(String)row.elementAt(5);
                    // Trimming lets the equality tests below match values stored with trailing
                    // blanks.
                    if (metricKey != null)
						metricKey = metricKey.trim();
                    if (level != null)
						level = level.trim();
                    if (type != null)
						type = type.trim();
                    if (enabled != null)
						enabled = enabled.trim();
                   
                    // All rows for the same metric share one TMetricThresholds, which is created
                    // and stored the first time the metric is seen.
                    thres = get(metricKey);
                    if (thres == null) {
                        thres = new TMetricThresholds();
                        thres.setMetricKey(metricKey);
                        put(metricKey,thres);      //add to table we're loading.
                    }
                    info = new TThresholdInfo();
                    info.setWarningThresholdValue(warningValue.intValue());
                    info.setCriticalThresholdValue(criticalValue.intValue());
					// Any TYPE other than "L" means an upper limit, and only "Y" enables the
					// threshold.
					levelvalue=TThresholdInfo.TYPE_UPPER_LIMIT;
                    if (type.equals("L")) levelvalue=TThresholdInfo.TYPE_LOWER_LIMIT;
				    info.setThresholdType((short) levelvalue);
                    if (enabled.equals("Y")) {
                        info.setEnabled(true);
                    } else {
                        info.setEnabled(false);
                    }
                    // The level letters R, H, D, W and M map to 0–4. Any other letter falls back
                    // to 0, the same slot as R.
                    levelvalue=0;
                    if (level.equals("R")) {levelvalue= 0;}
                    else if (level.equals("H")) {levelvalue= 1;}
                    else if (level.equals("D")) {levelvalue= 2;}
                    else if (level.equals("W")) {levelvalue= 3;}
                    else if (level.equals("M")) {levelvalue= 4;}
					if (levelvalue >=0) thres.setThreshold(levelvalue,info);
					
				} // end for
			} // end if not null
		} catch(DBException dbe) {
			// A database error is logged and not rethrown, and rows added before the failure stay
			// in the table.
			TUtil.logException(dbe, null);
		} finally {
			// The connection is dropped whether or not the query succeeded.
			if(db != null) {
					db.dbDrop();
					db = null;
			}
		} // end finally
	} // end initialize()
	
}
