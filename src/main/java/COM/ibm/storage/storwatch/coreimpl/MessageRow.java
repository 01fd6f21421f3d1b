package COM.ibm.storage.storwatch.coreimpl;

import java.util.Vector;

/**
 *  This class used to transfer Message data via the ObjectPipe.
 * @see  ObjectPipe
 */
public class MessageRow
{
   static final String copyright =
		"Copyright 1999, Example Corp, All rights reserved.";
	private String table;
   private Vector columnList;
	private Vector valueList;

   /**
    *  Initializes the row with the table name, column names and values.
    */
	public MessageRow(String table, Vector columnList, Vector valueList)
	{
		// The references are stored as given. The vectors are not copied, so later changes by the
		// caller show through.
		this.table = table;
      this.columnList = columnList;
	   this.valueList = valueList;
	}

   /**
    * Returns the column list.
    */
	public Vector columnList()
	{
		return columnList;
	}

   /**
    * Returns the table name.
    */
	public String table()
	{
		return table;
	}

   /**
    * Returns the value list.
    */
	public Vector valueList()
	{
		return valueList;
	}
}
