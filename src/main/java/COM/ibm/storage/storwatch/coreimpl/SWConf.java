/*
 * Holds only constant strings: three dotted level values, a dotted key name, and two absolute file
 * paths for a migration script and its log; no methods.
 */
package COM.ibm.storage.storwatch.coreimpl;

public class SWConf {
    
    private final static String copyright="(c) Copyright Example Vendor 2000";

    public final static String BASE_DB_LEVEL = "0";
    public final static String MIN_DB_LEVEL = "1.2.0";
    public final static String DB_LEVEL_KEY = "db.Vsx.level";
    public final static String DB_LEVEL = "1.2.0";
    public final static String DB_UPGRADE_SCRIPT = "/StorWatch/Apps/Core/script/MigrateTables.properties";
    public final static String DB_UPGRADE_LOG = "/StorWatch/Apps/Core/output/logs/MigrateTables.log";

}
