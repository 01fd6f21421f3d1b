package COM.ibm.storage.storwatch.core;

/**
 *
 * CoreServicesAPI is an empty interface from which other Storwatch Core APIs inherit
 */
public interface CoreServicesAPI {
    /**
     * Marker type: APIFactory.getAPI casts every result to it, so each API it returns must
     * implement this interface.
     */
    static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";
}
