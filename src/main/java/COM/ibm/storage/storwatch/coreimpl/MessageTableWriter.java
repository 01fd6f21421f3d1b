package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.util.ObjectPipe;

import java.util.Vector;

/**
 * This class to writes a message to the database.  The writing of it
 * is done in a separate thread via an ObjectPipe that the main thread
 * uses to notify the writer that a message has arrived.
 * @see  ObjectPipe
 */
public class MessageTableWriter extends Thread
{
   static final String copyright =
		"Copyright 1999, Example Corp, All rights reserved.";
   private ObjectPipe objectPipe;


   /*
    * Public constructor that initializes the Object pipe.
    * @param ObjectPipe to pass MessageRow objects (with data to write to DB)
    * to the thread
    */
   public MessageTableWriter(ObjectPipe objectPipe)
   {
      this.objectPipe = objectPipe;
      // A daemon thread does not keep the JVM alive. setDaemon must come before start, or it
      // throws IllegalThreadStateException.
      this.setDaemon(true);
      // The thread starts as soon as it is constructed.
      start();
   }

   /*
    * The writer waits for the main thread to notify it of a new row to write
    * and reads the MessageRow from the ObjectPipe and sends it to writeMessage().
    */
	public void run()
	{
	   // The loop never ends. A failure on one row is printed and the writer goes on to the next
	   // row.
	   while (true)
	   {
	      try
	      {
	         writeMessage((MessageRow)objectPipe.read());
	      }
	      catch (Exception exception)
	      {
	         exception.printStackTrace();
	      }
	   }
	}

   /*
    * Writes the parameter MessageRow, row, to the database.
    */
	private void writeMessage(MessageRow row)
	{
		String table = row.table();
		Vector columns = row.columnList();
      Vector values = row.valueList();
      Database database = null;
      try
      {
         database = APIFactory.getDatabase(true);
      }
      catch (Exception exception)
      {
         System.err.println("MessageTableWriter.writeMessage(getDatabase) " + exception.toString());
      }
      try
      {
         // Each row goes into the table it names (CMSGS, or CMSAU for alerts).
         database.dbInsert(table, columns, values);
      }
      catch (Exception exception)
      {
         System.err.println("MessageTableWriter.writeMessage(dbInsert) " + exception.toString());
      }
      finally
      {
         // The connection is dropped whether the insert succeeded or not.
         if (database != null)
         {
            database.dbDrop();
         }
      }
	}
}
