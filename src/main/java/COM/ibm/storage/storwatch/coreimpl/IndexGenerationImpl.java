package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.IndexGenerationAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.util.Locale;
import java.util.Vector;

/**
 * Hands out increasing per-name indexes stored in table CIGEN. There is one row per name, keyed by
 * I_INDEX_NAME, and N_LAST_USED_INDEX holds the last value returned.
 */
public class IndexGenerationImpl implements IndexGenerationAPI, DBConst {

	private static IndexGenerationImpl indexGenerationImpl = null;
	private MessageWriter mw;

	/**
	 * One-element table and key-column lists, shared by every call as query arguments.
	 */
	static Vector cigenTable = new Vector(1);
	static Vector cigenKey = new Vector(1);

	static {
		cigenTable.addElement("CIGEN");
		cigenKey.addElement("I_INDEX_NAME");
	}

	/**
	 * Private, so the only instance is created through getInstance.
	 */
	private IndexGenerationImpl() {
		Locale locale = APIFactory.getInstalledLocale();
		MessagesAPI me = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
		mw = me.createMessageWriter(locale, "CORE", "COM.ibm.storage.storwatch.core.resources.MessageWriterMessages");
	}


	/**
	*  method used to get one instance of this object per JVM.
	*/

	public static synchronized IndexGenerationImpl getInstance() {
		if(indexGenerationImpl == null)
			indexGenerationImpl = new IndexGenerationImpl();
		return indexGenerationImpl;
	}


	/**
	*  Gets a unique index from the database for the named resource.
	*  If this is the first time an index is being requested for the resource
	*  passed in, this method will create the resource and assign '1' as the index to begin with.
	*
	*  @param name Name of the resource 
	*  @return unique index 
	*  @exception DBException 
	*/

	public synchronized Integer getNextIndex(String name, Database mdb) throws DBException {

		mw.traceEntry("IndexGenerationImpl.getNextIndex()");

		Integer nextIndex;
		Vector values = new Vector(1);
		values.addElement(name);
		Vector result = null;
		try {
			result = mdb.dbQuery(cigenTable, null, cigenKey, null, values);
		} catch(DBException e) {
			mw.traceException(e);
			throw new DBException(e.getMessage());
		}
	
		// On the first request for a name, a row holding 1 is inserted and 1 is returned.
		if((result == null) || (result.size() == 0)) {
			Vector columns = new Vector(2);
			columns.addElement("I_INDEX_NAME");
			columns.addElement("N_LAST_USED_INDEX");
			Vector FirstIndex = new Vector(2);
			FirstIndex.addElement(name);
			FirstIndex.addElement(new Integer(1));
			try {
				mdb.dbInsert("CIGEN", columns, FirstIndex);
			} catch(DBException e) {
				mw.writeException(e);
				throw new DBException(e.getMessage());
			}
			return(new Integer(1));
		}

		// Position 1 of the first row is read as the last used index. For example, a stored 7
		// yields 8, which is written back and returned.
		Vector iIndex = (Vector) result.elementAt(0);
		nextIndex = new Integer((((Integer)iIndex.elementAt(1)).intValue())+1);
		Vector nextIndexv = new Vector(1);
		nextIndexv.addElement(nextIndex);
		Vector column = new Vector(1);
		column.addElement("N_LAST_USED_INDEX");
		try {
			mdb.dbUpdate("CIGEN", column, nextIndexv, cigenKey, null, values);
		} catch(DBException e) {
			mw.traceException(e);
			throw new DBException(e.getMessage());
		}
	mw.traceExit("IndexGenerationImpl.getNextIndex()");
	return(nextIndex);
	}

}
