/*
 * Static helpers for prepared statements. They build fragments of SQL text from Vectors of names
 * (column lists, placeholder lists, WHERE conditions, table lists and SET assignments), bind a
 * Vector of values to a PreparedStatement by position, and convert a ResultSet into a Vector of
 * row Vectors. No state is shared between calls. Each method takes an optional MessageWriter and
 * traces entry, the built text or values, and exit only when that writer is non-null.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.MessageWriter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * Helpers for building SQL strings and reading result sets.
 */
public class DatabaseImplUtility {
    public static final String copyright = "(c) Copyright IBM Corporation 1999, 2000";

	/**
	 * Reads the remaining rows into a Vector of row Vectors in select order, element 0 being
	 * column 1, with SQL NULL as null; no rows gives an empty Vector, and rs is left open.
	 */
	public static Vector processResultSet(ResultSet rs, MessageWriter mw) throws SQLException
    {
        if (mw != null)
          mw.traceEntry("DatabaseImplUtility.processResultSet");

		  Vector columns = null;
		  Vector vals = new Vector();
        ResultSetMetaData rsmd = rs.getMetaData();
        StringBuffer logMsg = new StringBuffer();
        int colType;

        if (mw != null)
          logMsg.append("[");

        while (rs.next())
        {		

           columns = new Vector();

           if (mw != null)
              logMsg.append(" (");

		     // JDBC columns are 1-based, so column i is stored at index i-1.
		     for (int i = 1;i <= rsmd.getColumnCount(); i++)
           { 
              colType = rsmd.getColumnType(i);										

              // The switch has only a default case, so every column type is read with getObject,
              // BIGINT as Integer: DB2 gives COUNT, and SUM over INTEGER, as INTEGER, where H2, which
              // stands in for DB2 here, gives BIGINT.
              switch (colType) 
              {
		           default:
                 // The null check keeps a NULL BIGINT null instead of letting getInt turn it into
                 // 0; a COUNT of 5 returned as BIGINT becomes Integer 5.
                 columns.addElement(colType == Types.BIGINT && rs.getObject(i) != null ? (Object) Integer.valueOf(rs.getInt(i)) : rs.getObject(i));

                 if (mw != null)
                 {
                    // A null value adds no text but still gets its comma, giving for example
                    // (A,,C).
                    if (columns.elementAt(i-1) != null)
                       logMsg.append(columns.elementAt(i-1).toString().trim());

                    if (i < rsmd.getColumnCount())
                       logMsg.append(",");
                 }
           	     break;
              } 								
           }
           // Two rows of two columns trace as "[ (A,1)  (B,2) ]".
           vals.addElement(columns);
           if (mw != null)
               logMsg.append(") ");
       }

       if (mw != null)
           logMsg.append("]");

      Object[] args = { logMsg.toString() }; 
      if ( mw != null )
        mw.trace("DatabaseImpl.queryString",args);

      if (mw != null)
          mw.traceExit("DatabaseImplUtility.processResultSet");
      return vals;
    }

	/**
	 * Binds element i of vals to placeholder i+1 with setObject, so vals must list one value per
	 * placeholder in placeholder order.
	 */
	public static void setPstmt(PreparedStatement pstmt, Vector vals, MessageWriter mw) throws SQLException {
       if (mw != null)
          mw.traceEntry("DatabaseImplUtility.setPstmt");

       StringBuffer logMsg = new StringBuffer();

       if (mw != null)
          logMsg.append("[");

	 	 // This first pass only builds trace text, so the values are traced before any setObject
	 	 // call can fail; values ["CUSRS", null, 5] trace as "[CUSRS,,5 ]".
	 	 for (int i=0; i < vals.size(); i++) {
          Object tmp = vals.elementAt(i);

          if (mw != null)
          {
             if (tmp != null)
                logMsg.append(tmp.toString().trim());

             if (i < vals.size()-1)
                logMsg.append(",");
          }

      }

      if (mw != null)
          logMsg.append(" ]");

      Object[] args = { logMsg.toString() }; 
      if ( mw != null )
        mw.trace("DatabaseImpl.setString",args);

	 	 for (int i=0; i < vals.size(); i++) {
          Object tmp = vals.elementAt(i);
          pstmt.setObject(i+1,vals.elementAt(i));
      }

      if (mw != null)
          mw.traceExit("DatabaseImplUtility.setPstmt");
   }

   /**
    * Joins each name's toString with commas and optionally wraps the result; [I_USER, I_USER_NAME]
    * with parentheses gives "(I_USER,I_USER_NAME)", and an empty Vector gives "()" or "".
    */
   public static String sqlColumnString(boolean includeParens,Vector columnNames,MessageWriter mw)
   {
       if (mw != null)
          mw.traceEntry("DatabaseImplUtility.sqlColumnString");

       String returnString = "";
		 String colName;
		 
		 if (includeParens)
			 returnString = "(";

		 for (int i=0;i < columnNames.size();++i)
         {
       	 colName = columnNames.elementAt(i).toString();
			 
			 if (i == 0)
				returnString = new StringBuffer(returnString).append(colName).toString();
			 else
				returnString = new StringBuffer(returnString).append(",").append(colName).toString();
       }

	   if (includeParens)
		 returnString = new StringBuffer(returnString).append(")").toString();

       Object[] args = { returnString };
       if ( mw != null )
       mw.trace("DatabaseImpl.columnString",args);

       if (mw != null)
       mw.traceExit("DatabaseImplUtility.sqlColumnString");
	
	   return(returnString);
    }

	/**
	 * Always returns parentheses; 3 gives "(?,?,?)", while 0 or a negative count gives "()". Using
	 * the column count of sqlColumnString keeps both lists the same length.
	 */
	public  static String sqlReplaceString(int replaceCount,MessageWriter mw)
    {
       if (mw != null)
          mw.traceEntry("DatabaseImplUtility.sqlReplaceString");

       String returnString = "(";
		 
		 for (int i=0;i < replaceCount;++i)
         {
			 if (i == 0)
				returnString = new StringBuffer(returnString).append("?").toString();
			 else
				returnString = new StringBuffer(returnString).append(",").append("?").toString();
		}

		returnString = new StringBuffer(returnString).append(")").toString();

		Object[] args = { returnString };
      if ( mw != null )
         mw.trace("DatabaseImpl.valueString",args);

      if (mw != null)
         mw.traceExit("DatabaseImplUtility.sqlReplaceString");
	   return(returnString);
   }
	
   /**
    * Joins one "column op ?" per column with AND and returns no WHERE keyword; an empty Vector
    * returns "".
    */
   public static String sqlReplaceWhere(Vector whereColumns,Vector comparisonTypes,MessageWriter mw)
   {
       if (mw != null)
          mw.traceEntry("DatabaseImplUtility.sqlReplaceWhere");

	    String returnString = ""; 
		 String colName = "";
		 // Used for every column when comparisonTypes is null; otherwise comparisonTypes needs at
		 // least as many elements as whereColumns, or elementAt throws. [I_USER, D_ISSUED] with
		 // [=, >] gives "I_USER = ? AND D_ISSUED > ?".
		 String comparison = "=";

		 for (int i=0;i < whereColumns.size();++i)
       {
		      colName = whereColumns.elementAt(i).toString();

		      if (comparisonTypes != null)
			    comparison = comparisonTypes.elementAt(i).toString();
			
			   if (i == 0)
				   returnString = new StringBuffer(returnString).append(colName).append(" ").append(comparison).append(" ?").toString();
			   else
			
				   returnString = new StringBuffer(returnString).append(" AND ").append(colName).append(" ").append(comparison).append(" ?").toString();
	    }

		Object[] args = { returnString };
      if ( mw != null )
        mw.trace("DatabaseImpl.whereString",args);

      if (mw != null)
        mw.traceExit("DatabaseImplUtility.sqlReplaceWhere");
	   return(returnString);

    }

   /**
    * Comma-joins the names without parentheses; [CUSRS, CUAUT] gives "CUSRS,CUAUT".
    */
   public static String sqlTableString(Vector tableNames,MessageWriter mw)
   {
       if (mw != null)
          mw.traceEntry("DatabaseImplUtility.sqlTableString");

       String returnString = "";
		 String tableName = "";
		 
		 for (int i=0;i < tableNames.size();++i)
       {
       	 tableName = tableNames.elementAt(i).toString();

			 if (i == 0)
				returnString = new StringBuffer(returnString).append(tableName).toString();
			 else			
				returnString = new StringBuffer(returnString).append(",").append(tableName).toString();
			}
		 
		  	Object[] args = { returnString };
            if ( mw != null )
               mw.trace("DatabaseImpl.tableString",args);

            if (mw != null)
               mw.traceExit("DatabaseImplUtility.sqlTableString");
		 
		     return(returnString);
    }

	/**
	 * [I_USER_NAME, I_USER_E_MAIL] gives "I_USER_NAME=?,I_USER_E_MAIL=?"; the result is traced
	 * only through the traceExit call.
	 */
	public  static String sqlUpdateColumnString(Vector updateVector, MessageWriter mw) 
    {
       if (mw != null)
          mw.traceEntry("DatabaseImplUtility.sqlUpdateColumnString");

		 String returnString = "";		
       String columnName = "";
				
		 for (int i=0;i < updateVector.size();++i)
         {
			 columnName = updateVector.elementAt(i).toString();

			 if (i == 0)
				returnString = new StringBuffer(returnString).append(columnName).append("=?").toString();
			 else			
				returnString = new StringBuffer(returnString).append(",").append(columnName).append("=?").toString();
		}

		if (mw != null)
		  mw.traceExit("DatabaseImplUtility.sqlUpdateColumnString",returnString);

		return(returnString);
	}

}
