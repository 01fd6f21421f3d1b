package COM.ibm.storage.storwatch.coreimpl;

import com.ibm.db.DataEvent;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.DatabaseConnectionBeforeListener;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/*
 * This class is called whenever the data access connection tries to disconnect from the database.
 */
public class DatabaseConnectionListener implements DatabaseConnectionBeforeListener
{
	/**
	 * The connection this listener registered itself on in the constructor.
	 */
	DatabaseConnection dataAccessConn;
	
	/** Resource bundle to find the text associated with messages */
    private static ResourceBundle rb = null;	

   private static final String copyright  = "(c) Copyright IBM Corporation 1999";		
   
	/**
	 * The bundle is loaded once. If loading fails, rb stays null and formatMsg falls back to the
	 * key plus its arguments.
	 */
	static 
   {
		try 
      {
			rb = ResourceBundle.getBundle("COM.ibm.storage.storwatch.core.resources.DatabaseImpl");
		} 
      catch (Exception e) 
      {
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * Registers on construction. From then on every disconnect of this connection reaches
	 * aboutToDisconnect and throws, until removeListener is called.
	 */
	public DatabaseConnectionListener(DatabaseConnection dataAccessConn)
	{
		this.dataAccessConn = dataAccessConn;
		this.dataAccessConn.addDatabaseConnectionBeforeListener(this);
	}
	
	public void aboutToCommit(DataEvent evt)
	{
    }
	
	public void aboutToConnect(DataEvent evt)
	{
	}
		
	public void aboutToDisconnect(DataEvent evt)
	{
		String message = formatMsg("DatabaseImpl.disconnectNotAllowed",null);
		System.err.println(message);
		// The message goes to System.err before the throw, so it is logged even if the caller
		// swallows the exception.
		throw new IllegalStateException(message);
	}
	
	public void aboutToRollback(DataEvent evt)
	{
	}
	
	/**
	   Format message for internal messages(non-NLS) and exception traces

    @param key the key to get string from message bundle
	@param msgs array of arguments
	@return the formatted message
	*/
	private static String formatMsg(String key, Object msgs[])
	{
		  String message = null;

		  if (msgs == null)
		    msgs = new Object[0];

		  if (rb != null) 
		  {
		    try 
          {
			   // If the key is missing or the pattern is bad, the exception text becomes an extra
			   // argument and the fallback format below is used.
			   message = MessageFormat.format(rb.getString(key), msgs);
		    } 
          catch (Exception e) 
          {
				Object[] o = new Object[msgs.length + 1];
				System.arraycopy(msgs, 0, o, 0, msgs.length);
				o[msgs.length] = e.getMessage();
				msgs = o;
			}
		}

      if (message == null) 
      {
		   // Fallback example: key "K" with arguments {a, b} gives "K : [a, b]". With no arguments
		   // it gives "K : []".
		   message = new StringBuffer(key).append(" : [").toString();
		   String sep = "";
		   for (int i = 0; i < msgs.length; i++) 
         {
			   message = new StringBuffer(message).append(sep).append(msgs[i]).toString();
			   sep = ", ";
		   }
		   message = new StringBuffer(message).append("]").toString();
      }

		return message;
	}	
	
	/**
	 *	This method removes this listener from the database connection.
	 */
	public void removeListener()
	{
		dataAccessConn.removeDatabaseConnectionBeforeListener(this);
	}	
}
