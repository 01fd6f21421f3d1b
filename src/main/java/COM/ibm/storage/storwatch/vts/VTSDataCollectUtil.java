package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
   utility methods for data collection.
*/
public class VTSDataCollectUtil
{
/**
   insert physical performance data.
   @param db          database handle.
   @param properties  data to be inserted.
   @param msg         message writer.
*/
public static void procSMFPhysical(Database db, Properties properties, MessageWriter msg)
{
    try
    {
        insert(db, "iTSPERF", properties, msg);
    }
    catch (DBException e)
    {
        return;
    }
}

/**
   insert virtual performance data.
   @param db          database handle.
   @param properties  data to be inserted.
   @param msg         message writer.
*/
public static void procSMFVirtual(Database db, Properties properties, MessageWriter msg)
{
    try
    {
        // If one insert fails, the remaining tables of this record are not written. The message
        // has already been written by insert.
        insert(db, "iTVCAPC", properties, msg);
        insert(db, "iTVPERF", properties, msg);
        insert(db, "iTVCHNDIST", properties, msg);
        insert(db, "iTVACTDIST", properties, msg);
    }
    catch (DBException e)
    {
        return;
    }
}

/**
   insert gemini performance data.
   @param db          database handle.
   @param properties  data to be inserted.
   @param msg         message writer.
*/
public static void procSMFGemini(Database db, Properties properties, MessageWriter msg)
{
    try
    {
        insert(db, "iTVCAPC", properties, msg);
        insert(db, "iTVPERF", properties, msg);
        insert(db, "iTVCHNDIST", properties, msg);
        insert(db, "iTVACTDIST", properties, msg);
        // This is the same set as the virtual record plus the gemini table.
        insert(db, "iTGPERF", properties, msg);
    }
    catch (DBException e)
    {
        return;
    }
}

/**
   update the asset tables.
   @param db          database handle.
   @param properties  data to be inserted.
   @param msg         message writer.
*/
public static void procAsset(Database db, Properties properties, MessageWriter msg)
{
    System.out.println ("Enter VTSDataCollect.procAsset");
    String type = properties.getProperty("PROPERTY_TYPE", "");
    try
    {
      if (type.equals("physical"))
      {
        insert(db, "iTSASSET", properties, msg);
      }
      else if (type.equals("virtual"))
      {
        // quotes are doubled so the value stays inside the SQL string literal
        String sysid = properties.getProperty("SYSID", "").replace("'", "''");
        // A link parked by an earlier gemini asset is picked up here when the virtual asset
        // arrives.
        Vector v = db.dbQuery("SELECT F1 FROM TTEMP WHERE TYPE = 'GEM-VTS' AND F2 = '"+sysid+"'");
        if (v.size() > 0)
        {
          // Surrounding blanks are removed before the value is stored as GEMID.
          String gemid = ((String) ((Vector) v.elementAt(0)).elementAt(0)).trim();
          properties.put("GEMID", gemid);
        }
        // The parked row is deleted only after this insert succeeds. If the insert throws, the row
        // stays for the next arrival.
        insert(db, "iTVASSET", properties, msg);
        if (v.size() > 0)
          db.dbUpdate("DELETE FROM TTEMP WHERE TYPE='GEM-VTS' AND F2='"+sysid+"'");
      }
      else if (type.equals("gemini"))
      {
        String sysid = properties.getProperty("SYSID", "").replace("'", "''");
        // A gemini asset names up to two virtual systems, VLS0 and VLS1. Each one that is already
        // known gets its GEMID set now. Otherwise the link is parked in TTEMP as a 'GEM-VTS' row,
        // with F1 as the gemini SYSID and F2 as the virtual SYSID.
        for (int i=0; i<2; i++)
        {
          String vls = properties.getProperty("VLS"+i, "").replace("'", "''");
          Vector v = db.dbQuery("SELECT SYSID FROM TVASSET WHERE SYSID = '"+vls+"'");
          if (v.size() > 0)
            db.dbUpdate("UPDATE TVASSET SET GEMID = '"+sysid+"' WHERE SYSID = '"+vls+"'");
          else
            db.dbUpdate("INSERT INTO TTEMP (TYPE,F1,F2) VALUES ('GEM-VTS','"+sysid+"','"+vls+"')");
        }
        insert(db, "iTVASSET", properties, msg);
      }
    }
    catch (Exception e)
    {
        TUtil.logException(e, msg);
    }
}

/**
   update real capacity data.
   @param db          database handle.
   @param properties  data to be inserted.
   @param msg         message writer.
*/
public static void procReal(Database db, Properties properties, MessageWriter msg)
{
    // fix the year in date field
    try {
        String date = properties.getProperty("DATE", "");
        if (date != null)
        {
             // The date is taken to be six characters followed by the year. A two-digit year is
             // widened, so "01/31/05" becomes "01/31/2005". A date shorter than six characters
             // throws and is left unchanged.
             String year = date.substring(6);
             if (year != null && year.length() == 2) {
                 StringBuffer sb = new StringBuffer();
                 sb.append(date.substring(0, 6)).append("20").append(year);
                 properties.put("DATE", new String(sb.toString()));
             }
        }
    } catch (StringIndexOutOfBoundsException e) {
       // ignore, don't change date
    }

    // Walking down from Dev11St, absent device states are set to "0" until the first present one
    // is found. If Dev7St is present, Dev8St through Dev11St become "0". Gaps below it are left
    // alone.
    for (int i=11; i>2; i--)
        if (properties.get("Dev"+i+"St") != null)
            break;
        else
            properties.put("Dev"+i+"St", "0");

    try
    {
        insert(db, "iTVREAL", properties, msg);
    }
    catch (DBException e)
    {
        return;    // don't rethrow the exception
    }
}

/**
   general method to perform insertion into the specified SMF table.
   @param db          database handle.
   @param insType     insertion table.
   @param properties  data to be inserted.
   @param msg         message writer.
*/
public static void insert(Database db, String insType, Properties properties, MessageWriter msg)
throws DBException
{
    PreparedStatement stmt = null;
    String key = insType;
    // The leading "i" of the insert type is dropped to get the table name, so "iTSPERF" writes to
    // TSPERF. The SQL text is cached under the full insert type.
    String table = insType.substring(1);
    String mets = (String) VTSData.metricMap.get(table);
    // countTokens does not advance the tokenizer, so this tokenizer is still read in full when the
    // parameters are bound.
    StringTokenizer token = new StringTokenizer(mets, ",");

    // The INSERT text is built once per insert type and kept in VTSData.dbStmt. The prepared
    // statement itself is created on every call and closed in finally.
    if (( (String) VTSData.dbStmt.get(key)) == null)
    {
        StringBuffer qMets = new StringBuffer();
        // Each metric gets one placeholder, followed by the fixed-column placeholders. For
        // example, three metrics on a non-asset table give "?,?,?,?,?,?,?", seven markers.
        int qCount = token.countTokens();
        for (int i=0; i<qCount; i++)
            qMets.append("?,");

        String fixCols = "SYSID,LEVEL,DATE,TIME";
        // Asset tables carry only SYSID as a fixed column. All other tables also carry LEVEL, DATE
        // and TIME.
        if (insType.indexOf("ASSET") != -1)
        {
            fixCols = "SYSID";
            qMets.append("?");
        }
        else
            qMets.append("?,?,?,?");

        StringBuffer sqlStatement = new StringBuffer();
        sqlStatement.append("INSERT INTO ")
                    .append(table)
                    .append(" ( ")
                    .append(fixCols)
                    .append(", ")
                    .append(mets)
                    .append(" ) ")
                    .append("values ( ")
                    .append(qMets.toString())
                    .append(" ) ");

        VTSData.dbStmt.put(key, sqlStatement.toString());
    }

    stmt = db.dbPrepStatement( (String) VTSData.dbStmt.get(key));

    // Parameters must follow the column order of the cached statement: fixed columns first, then
    // metrics in metricMap order. A metric missing from the properties is bound as "".
    Vector params = new Vector();
    params.addElement(properties.getProperty("SYSID", ""));
    if (insType.indexOf("ASSET") == -1)
    {
        params.addElement(properties.getProperty("LEVEL", ""));
        params.addElement(properties.getProperty("DATE", ""));
        params.addElement(properties.getProperty("TIME", ""));
    }

    String tmpTok = null;
    String tmpVal = null;
    while (token.hasMoreTokens())
    {
        tmpTok = token.nextToken();
        tmpVal = properties.getProperty(tmpTok, "");
        params.addElement(tmpVal);
    }

    try { db.dbUpdate(stmt, params); }
    catch (DBException e)
    {
        msg.writeMsg("DataCollection.InsertionError", new Object[]
                     {
                     table, e.getMessage().trim(), new StringBuffer("SYSID=").append(properties.getProperty("SYSID", "")).append(",LEVEL=").append(properties.getProperty("LEVEL", "")).append(",DATE=").append(properties.getProperty("DATE", "")).append(",TIME=").append(properties.getProperty("TIME", "")).toString()}
        );
        // The error is logged here and then rethrown, so the proc methods skip the inserts that
        // would follow.
        throw new DBException(e.getMessage());
    }
    finally
    {
        try
        {
            if (stmt != null)
            {
                stmt.close();
                stmt = null;
            }
        }
        catch (SQLException ex) { TUtil.logException(ex, msg); }
    }
}

/**
   peform summary rollup at the specified level.
   @param db     database handle.
   @param date   current date.
   @param level  summarization level.
   @param msg    message writer.
*/
public static void rollup(Database db, String date, String level, MessageWriter msg)
{
    rollup(db, date, level, msg, "TSPERF");
    rollup(db, date, level, msg, "TVCAPC");
    rollup(db, date, level, msg, "TVPERF");
    rollup(db, date, level, msg, "TVCHNDIST");
    rollup(db, date, level, msg, "TVACTDIST");
    rollup(db, date, level, msg, "TGPERF");
}

/**
   insert rolled up summary data at the specified level.
   @param db     database handle.
   @param date   current date.
   @param level  summarization level.
   @param msg    message writer.
   @param table  data type (TSPERF, TVCAPC, TVPERF, TVCHNDIST, TVACTDIST, TGPERF).
*/
public static void rollup(Database db, String date, String level, MessageWriter msg, String table)
{
    PreparedStatement stmt = null;
    try
    {
        // The key looks like "rDTVPERF": "r", then the level, then the table.
        String key = new StringBuffer().append("r").append(level).append(table).toString();
        StringBuffer wholeRoll = new StringBuffer();
        String mets = (String) VTSData.metricMap.get(table);
        StringTokenizer token = new StringTokenizer(mets, ",");

        String intype = TUtil.getNextLowerLevel(level);
        String dateWhere  = new StringBuffer().append("'").append(date).append("'").toString();
        String dateFactor = dateWhere;
        String addLatestPre = "";

        String dateType = "";
        // For H, W, M and Y, rows are matched when the named SQL function of their date equals
        // that of the given date, for example WEEK(r.DATE)=WEEK('date'). W and M also match the year.
        if      (level.equals("H")) dateType = "HOUR";
        else if (level.equals("D"))
        {
            // daily rollup binds the date as a parameter and keeps the earliest row date
            dateType   = "";
            // For a daily rollup, the empty function name leaves an exact match, "(r.DATE)=(?)".
            // The inserted row's date is the group's MIN(r.DATE).
            dateWhere  = "?";
            dateFactor = "MIN(r.DATE)";
        }
        else if (level.equals("W")) dateType = "WEEK";
        else if (level.equals("M")) dateType = "MONTH";
        else if (level.equals("Y")) dateType = "YEAR";
        else                        dateType = "";

        String rollSrc = new StringBuffer().append("r.LEVEL='").append(intype).append("' AND ").append(dateType).append("(r.DATE)=").append(dateType).append("(").append(dateWhere).append(") ").append((level.equals("W") || level.equals("M")) ? "AND YEAR(r.DATE)=YEAR(" + dateWhere + ") " : "").toString();
        String latestSubqueryAF = "";

        int mToken = token.countTokens();
        for (int i=0; i < mToken; i++)
        {
            String tImp  = "";
            String tMet  = token.nextToken();
            String tAction = VTSData.summaryTypes.getProperty(tMet, "");
            // A LATEST metric takes its value from the row of the same SYSID whose DATE and TIME
            // are the latest in the period. That row is joined in as table t.
            if (tAction.equals("LATEST"))
            {
               tAction = "max";
               tImp = "t.";             // "t." table name
               addLatestPre   = new StringBuffer().append(", ").append(table).append(" t").toString();
               latestSubqueryAF = new StringBuffer().append("AND t.SYSID=r.SYSID AND t.LEVEL='").append(intype).append("' AND timestamp(t.DATE, t.TIME)=(select max(timestamp(DATE,TIME)) from ").append(table).append(" WHERE SYSID=r.SYSID AND LEVEL='").append(intype).append("' AND ").append(dateType).append("(DATE)=").append(dateType).append("(").append(dateWhere).append(") ").append((level.equals("W") || level.equals("M")) ? "AND YEAR(DATE)=YEAR(" + dateWhere + ") " : "").append(") ").toString();
            }
            else tImp = "r.";          // "r." table name

            // "WAVG,COL" means an average weighted by COL. The tiny addend keeps the division
            // defined when the weights sum to zero. Values 10 and 20 with weights 1 and 3 give
            // 70/4.0000001, about 17.5.
            if (!tAction.startsWith("WAVG,"))
                wholeRoll.append(",").append(tAction).append("(").append(tImp).append(tMet).append(")");
            else
                wholeRoll.append(",").append("SUM(").append(tImp).append(tMet).append("*").append(tImp).append(tAction.substring(5)).append(")")
                         .append("/").append("(SUM(").append(tImp).append(tAction.substring(5)).append(")+0.0000001)");
        }

        StringBuffer sqlStatement = new StringBuffer();
        // Summary rows are always stamped with TIME '00:00:00'.
        sqlStatement.append("INSERT INTO ").append(table)
                    .append(" SELECT r.SYSID,'")
                    .append(level).append("', ")
                    .append(dateFactor)
                    .append(",'00:00:00'")
                    .append(wholeRoll)
                    .append(" FROM ")
                    .append(table)
                    .append(" r ")
                    .append(addLatestPre)
                    .append(" WHERE ").append(rollSrc)
                    .append(latestSubqueryAF)
                    .append(" GROUP BY r.SYSID ");

        VTSData.dbStmtNote.put(key, latestSubqueryAF);
        // The daily statement has one marker, or two when the LATEST subquery is present. Both are
        // bound to the same date. The other levels embed the date as a literal.
        if (level.equals("D"))
        {
            Vector params = new Vector();
            params.addElement(date);
            if ( !( ( (String) VTSData.dbStmtNote.get(key)).equals("")))
                params.addElement(date);

            stmt = db.dbPrepStatement(sqlStatement.toString());
            db.dbUpdate(stmt, params);
        }
        else
        {
            db.dbUpdate(sqlStatement.toString());
        }
    }
    catch (DBException e)
    {
        // Errors are reported per table and not rethrown, so the remaining tables in the rollup
        // sequence still run.
        msg.writeMsg("Rollup.InsertionError", new Object[]
                     {
                     table, e.getMessage().trim(), new StringBuffer("LEVEL=").append(level).append(",DATE=").append(date).toString()}
        );
    }
    finally
    {
        try
        {
            if (stmt != null)
            {
                stmt.close();
                stmt = null;
            }
        }
        catch (SQLException ex) { TUtil.logException(ex, msg); }
    }
}

/**
   query the summed real capacity data of the current hour up to the given time.
   @param db          database handle.
   @param properties  SYSID, DATE and TIME of the query.
   @param msg         message writer.
   @return Properties data container of real data, or null if none found.
*/
public static Properties qLastReal(Database db, Properties properties, MessageWriter msg)
{
    String key = "qLastReal";
    PreparedStatement stmt = null;
    String insType = "TVREAL";
    String mets = (String) VTSData.metricMap.get("TVLASTREAL");
    StringTokenizer token = new StringTokenizer(mets, ",");

    try
    {
        if (( (String) VTSData.dbStmt.get(key)) == null)
        {
            StringBuffer sqlMets = new StringBuffer();
            while (token.hasMoreTokens())
                sqlMets.append(new StringBuffer().append("sum(").append(token.nextToken()).append("*REF),").toString());

            sqlMets.append("max(TIME)");

            StringBuffer sqlStatement = new StringBuffer();
            sqlStatement.append("SELECT ").append(sqlMets.toString()).append(" FROM ").append(insType).append(" WHERE SYSID=?").append("  AND DATE=?").append("  AND TIME>=?").append("  AND TIME<?");

            VTSData.dbStmt.put(key, sqlStatement.toString());
        }

        stmt = db.dbPrepStatement( (String) VTSData.dbStmt.get(key));

        Vector params = new Vector();
        params.addElement(properties.getProperty("SYSID", ""));
        params.addElement(properties.getProperty("DATE", ""));
        String tTime = properties.getProperty("TIME", "");
        // The window runs from the top of the hour up to, but not including, TIME. "14:37:00"
        // selects TIME>="14:00:00" AND TIME<"14:37:00". TIME needs at least two characters.
        params.addElement(new StringBuffer().append(tTime.substring(0, 2)).append(":00:00").toString());
        params.addElement(tTime);

        Vector rslt = db.dbQuery(stmt, params);
        if (rslt.size() == 0)
            return (null);
        else
        {
            Properties retVal = new Properties();
            Vector singleRslt = (Vector) rslt.elementAt(0);
            // An aggregate query returns one row even when nothing matched, with null values. A
            // null in the second column is treated as no data.
            if (singleRslt.elementAt(1) == null)
                return (null);

            StringTokenizer retToken = new StringTokenizer(mets, ",");
            int i = 0;
            while (retToken.hasMoreTokens())
                retVal.put(new StringBuffer().append("total").append(retToken.nextToken()).toString(), singleRslt.elementAt(i++).
                           toString());

            retVal.put("DATE", properties.getProperty("DATE", ""));
            // After the metric loop, i points at max(TIME), the last column.
            retVal.put("TIME", singleRslt.elementAt(i).toString());
            return (retVal);
        }
    }
    catch (DBException e) { TUtil.logException(e, msg); }
    finally
    {
        try
        {
            if (stmt != null)
            {
                stmt.close();
                stmt = null;
            }
        }
        catch (SQLException e) { TUtil.logException(e, msg); }
    }
    return (null);
}

/**
   perform a plain old update statement against the database.
   @param table  table to update.
   @param cols   columns for the update statement :column1=newvalue1,column2=newvalue2 [...].
   @param where  condition for the update statement :column1=value1 and column2=value2 [...].
*/
public static void simpleDbUpdate(String table, String cols, String where)
{
    Database db = null;

    Locale loc = APIFactory.getInstalledLocale();
    MessageWriter msg = ( (MessagesAPI) APIFactory.getAPI("MessagesAPI")).createMessageWriter( loc,
        "VTS", "COM.ibm.storage.storwatch.vts.resources.TMessages");

    StringBuffer sqlStatement = new StringBuffer();
    sqlStatement.append("UPDATE ")
                .append(table)
                .append(" SET ")
                .append(cols);

    // cols and where are used verbatim. A null where updates every row of the table.
    if (where != null)
    {
        sqlStatement.append(" WHERE (")
                    .append(where)
                    .append(")");
    }

    try
    {
        // This method opens its own database handle and drops it in finally. Errors are logged and
        // printed, not rethrown.
        db = APIFactory.getDatabase(true);
        db.dbUpdate(sqlStatement.toString());
    }
    catch (DBException e)
    {
        TUtil.logException(e, msg);
        System.err.println(new StringBuffer().append("VTSDataCollectUtil.simpleDbUpdate() caught Exception for statement ").append(sqlStatement.toString()).append("\n").append(e.toString()).toString());
    }
    finally
    {
        if (db != null)
            db.dbDrop();
    }
}
}
