/*
 * Moves batches of collected property sets from callers onto a daemon thread that stores them in
 * the database. Callers hand a Vector to write, which queues it on an ObjectPipe. The run loop
 * takes each queued batch and passes it to writeData, which sends each Properties to a
 * VTSDataCollectUtil routine chosen by its PROPERTY_TYPE and commits the whole batch at once.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.util.ObjectPipe;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class TDBWriterPipe extends Thread {

    private static final String copyright = "Copyright 2000, IBM Corp, All rights reserved.";

    private MessageWriter mw;

    /**
     * The worker thread starts here; objectPipe is already set because field initializers run
     * before this constructor body, and daemon status keeps the thread from holding the JVM open.
     */
    public TDBWriterPipe() {
	Locale locale = APIFactory.getInstalledLocale();
	MessagesAPI msgAPI = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
	mw = msgAPI.createMessageWriter(locale,"VTS","COM.ibm.storage.storwatch.vts.resources.TMessages");
	setDaemon(true);
	start();
    }

    private ObjectPipe objectPipe = new ObjectPipe();
    
    /**
     * Any exception from the pipe is logged and not passed on to the caller.
     */
    public void write(Vector vectorTmp) {
	try {
	   objectPipe.write(vectorTmp);
	}  catch (Exception ex) {
           TUtil.logException(ex, mw);
	   
	}
    }

    public void run() {
	// Loops for the life of the thread; a null read is skipped, and any exception is logged so
	// that one bad batch does not stop later ones.
	while (true) {
	    try {
		Vector vectorTmp = ( Vector )objectPipe.read();
		if (vectorTmp != null ) {
		    writeData(vectorTmp);
		}
	    } catch(Exception exc) {
		TUtil.logException(exc, mw);
	    }
	}
    }
    
    private void writeData(Vector vectorTmp) {
	Database dbPipe = null;
	try {
	    dbPipe = APIFactory.getDatabase(false);
	    // Each element must be a Properties; one with a missing or unrecognized PROPERTY_TYPE is
	    // passed over without error.
	    for(int loop = 0;loop < vectorTmp.size(); loop++) {
	        Properties props = (Properties)vectorTmp.elementAt(loop);
		String pType = props.getProperty("PROPERTY_TYPE");
		if(pType != null) {
		    if(pType.equals("physical")) {
			VTSDataCollectUtil.procSMFPhysical(dbPipe,props,mw);
		    } else if(pType.equals("virtual")) {
			VTSDataCollectUtil.procSMFVirtual(dbPipe,props,mw);
		    } else if(pType.equals("realtime")) {
			VTSDataCollectUtil.procReal(dbPipe,props,mw);
		    } else if(pType.equals("gemini")) {
			VTSDataCollectUtil.procSMFGemini(dbPipe,props,mw); 
		    }
		}
	    } // for statement
	    // One commit covers all elements, so on any exception the batch ends with dbCommit(false)
	    // instead.
	    dbPipe.dbCommit(true);
	} catch (Exception ex) {
	    if (dbPipe != null) {
                try {
		    dbPipe.dbCommit(false);
	        } catch (DBException dbex) {
	            TUtil.logException(dbex, mw);
	        }
            }
	    TUtil.logException(ex, mw);
	} finally {
	    if(dbPipe !=null)
	        dbPipe.dbDrop();
	}
    }


}
