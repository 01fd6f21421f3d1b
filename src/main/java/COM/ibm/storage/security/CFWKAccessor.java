package COM.ibm.storage.security;

import com.ibm.cfwk.API;

/**
 * Gives access to the crypto framework: every accessor hands out the same API handle.
 */
public class CFWKAccessor {
    private static API api;

    public synchronized API getAPI() {
        synchronized (CFWKAccessor.class) {
            if (api == null)
                api = new API();
            return api;
        }
    }
}
