/*
 * Derives the database's file path from core.dbAlias, sums the sizes of its .db files and reads
 * the disk figures from the FileStore of the directory holding them. Every failure goes through
 * error, which logs the message and returns the table as it stands.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.util.Hashtable;

/**
 * Space figures, in MB, of the database in use and of the disk that holds it, for the database
 * monitor. The database is the file database that core.dbAlias names: "path;MODE=DB2;..."
 * (possibly prefixed jdbc:h2: or file:, "~" for the home directory), held in the files
 * path.*.db. On failure db2mon.spaceAvailable is "-1" and db2mon.errorMsg tells why.
 */
public class OsFileSystem {

    public static final String copyright = "(c) Copyright IBM Corporation 2000";
    private static final long MB = 1024 * 1024;

    public static Hashtable getFileSystemProperties() {
        Hashtable props = new Hashtable();
        // "-1" is replaced only by the last put of the success path, so any failure before it
        // leaves "-1" and signals the error.
        props.put("db2mon.spaceAvailable", "-1");
        props.put("db2mon.errorMsg", "ok");
        MessageWriter mw = ((MessagesAPI)APIFactory.getAPI("MessagesAPI")).createMessageWriter(
            APIFactory.getInstalledLocale(), "CORE", "COM.ibm.storage.storwatch.core.resources.CoreMessages");

        String path = StorWatchServlet.getProperty("core.dbAlias");
        if (path == null) {
            return error(props, mw, "DBmon.Db2Connect", "getFileSystemProperties");
        }
        // The order of stripping matters: "jdbc:h2:~/sw/db;MODE=DB2" loses the prefix, then
        // everything from the first ';', giving "~/sw/db", and then "~" becomes the home
        // directory.
        if (path.startsWith("jdbc:h2:"))
            path = path.substring(8);
        if (path.indexOf(';') >= 0)
            path = path.substring(0, path.indexOf(';'));
        if (path.startsWith("file:"))
            path = path.substring(5);
        if (path.startsWith("~"))
            path = System.getProperty("user.home") + path.substring(1);
        File db = new File(path).getAbsoluteFile();
        File dir = db.getParentFile();
        final String prefix = db.getName() + ".";
        // For a database named "db" this accepts names such as "db.h2.db" and rejects "dbx.h2.db",
        // because the prefix includes the dot.
        File[] files = dir.listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(".db"));
        // A null result (the directory can't be listed) and an empty one are both reported as a
        // failed connection.
        if (files == null || files.length == 0) {
            return error(props, mw, "DBmon.Db2Connect", "getFileSystemProperties");
        }
        if (!dir.canRead() || !dir.canWrite()) {
            return error(props, mw, "DBmon.DirAccessDeny", dir.getPath());
        }
        long dbSize = 0;
        for (int i = 0; i < files.length; i++)
            dbSize += files[i].length();
        try {
            FileStore disk = Files.getFileStore(dir.toPath());
            props.put("db2mon.dbAlias", db.getName());
            props.put("db2mon.dbPath", dir.getPath());
            props.put("db2mon.dbSpaceUsed", String.valueOf(dbSize / MB));
            // Used space is the total minus the unallocated space, so blocks reserved but not
            // usable by this process count as free here.
            props.put("db2mon.diskSpaceUsed", String.valueOf((disk.getTotalSpace() - disk.getUnallocatedSpace()) / MB));
            props.put("db2mon.diskCapacity", String.valueOf(disk.getTotalSpace() / MB));
            props.put("db2mon.spaceAvailable", String.valueOf(disk.getUsableSpace() / MB));
        } catch (IOException e) {
            return error(props, mw, "DBmon.DirAccessDeny", dir.getPath());
        }
        return props;
    }

    private static Hashtable error(Hashtable props, MessageWriter mw, String key, String insert) {
        Object[] args = {insert};
        mw.writeMsg(key, args);
        // The same key and inserts are formatted again so that the caller gets the message text in
        // db2mon.errorMsg as well as in the log.
        props.put("db2mon.errorMsg", mw.format(key, args));
        return props;
    }
}
