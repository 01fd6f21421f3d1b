/*
 * Supplies the service-type tables and the HSWC17xx error texts for the management scope code.
 * Four of the bundle's values are arrays rather than strings, so callers must fetch them with
 * getObject and cast them. Calling getString on those keys fails with a ClassCastException. The
 * remaining entries are messages with {n} placeholders.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

/**
 *  Consists entirely of messages that the Management classes need
 */

public class ManagementScope extends ListResourceBundle {
    private static final String copyright =
	"(c) Copyright Acme 1999";

    /**
     * Service type codes. The port, meta tag and label arrays below each hold nine entries in the
     * same order. For example, position 4 pairs "SM" with ports {80, 443} and the StorWatch
     * Manager names, so adding a type means keeping all four lined up.
     */
    static String[] _tc = {
        "LS", "GS", "ES", "AS", "SM", "EX", "TS", "NS", "AJ"
    };
    /**
     * The bundle keeps this reference, not a copy, so any change to an element of _tc shows up in
     * later lookups of the typeCodes key.
     */
    static Object typeCodes = _tc;

    /**
     * Each type gets its own port list because a type may answer on more than one port, as "SM"
     * does with 80 and 443.
     */
    static int[][] _p = {{80}, {80}, {80}, {1580}, {80,443}, {80}, {80}, {80}, {80}};
    static Object ports = _p;

    static String[] _mt = {
        "Magstar 3494 Tape Library Specialist",
	"Magstar 3494 Peer-to-Peer VTS Specialist",
        "Acme StorWatch Enterprise Storage Server Specialist",
	"ADSM",
        "StorWatch Manager",
        "Acme StorWatch Enterprise Storage Expert ",
        "Acme StorWatch Versatile Storage Specialist ",
        "Acme 3466 Network Storage Manager ",
        "Acme 9399 Cross Platform Extension "
        };

    static Object metaTags = _mt;

    /**
     * Labels shown to users. At several positions they differ from the meta tag text for the same
     * type, such as position 3.
     */
    static String[] _bl = {
        "Magstar 3494 Tape Library Specialist",
        "Magstar 3494 Peer-to-Peer VTS Specialist",
        "Acme StorWatch Enterprise Storage Server Specialist",
        "Tivoli Storage Manager (ADSTAR Distributed Storage Manager)",
        "Acme StorWatch Manager",
        "Acme StorWatch Enterprise Storage Server Expert",
        "Acme StorWatch Versatile Storage Specialist",
        "Acme 3466 Network Storage Manager",
        "Acme 9399 Cross Platform Extension"
        };

    static Object buiLabels = _bl;

    /**
     * The first part of the identifier for these messages is "HSWC17xx"
     *
     */


    static final Object[][] contents = {
	{ "ManagementScope.typeCodes", typeCodes },
	{ "ManagementScope.defaultPorts", ports },
	{ "ManagementScope.metaTags", metaTags },
	{ "ManagementScope.buiLabels", buiLabels },
        { "ManagementScope.MissingResource", "HSWC1700E Either service type, port, or meta label does not exist in the resource bundle: {0}. The exception message was: {1}."},
        { "ManagementScope.InvalidBuiLabel", "HSWC1701E The buiLabel: {1} is not found in the specified resource bundle: {0}."},
        { "ManagementScope.InvalidServiceType", "HSWC1702E The Service type code: {0} does not exist in the Management Scope."},
        { "ManagementScope.DuplicateServiceTypeCode", "HSWC1703E Attempt to add a duplicate service type code."},
        { "ManagementScope.NotAuthorized", "HSWC1704E User {0} is not authorized to perform this function."}
    };

    public Object[][] getContents() {
	return contents;
    }
}
