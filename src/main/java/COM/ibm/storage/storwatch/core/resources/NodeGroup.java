/*
 * Supplies the messages and page texts for node group management, all keyed under the NodeGroupMgr
 * prefix. Identifiers run from HSWC0900 to HSWC0905 with E or W severity letters. Where present,
 * {0} takes the function, user or group name that the text names.
 */
package COM.ibm.storage.storwatch.core.resources;

import java.util.ListResourceBundle;

public
class NodeGroup
    extends ListResourceBundle
{
    /**
     * Unlike most sibling bundles this field is public, so other classes can read it directly
     * without a bundle lookup.
     */
    public static final String copyright
        = "(c) Copyright Acme 1998";

    /*
     * The 1st part of the identifier is "HSWC[09xx]I"
     */
    final static Object[][] contents = {
        // Messages for NodeGroupMgr
        { "NodeGroupMgr.invalidFunc",
          "HSWC0900E Invalid node group request function: {0}." },
        { "NodeGroupMgr.notAuthorized",
          "HSWC0901W User {0}: You are not authorized for the function you tried to perform." },
        { "NodeGroupMgr.nodegroupAlreadyExists",
          "HSWC0902E A node group with the same name {0} already exists." },
        { "NodeGroupMgr.emptyName",
          "HSWC0903E Node group name is blank." },
        { "NodeGroupMgr.emptyDesc",
          "HSWC0904E Node group description is blank." },
        { "NodeGroupMgr.emptyAddrs",
          "HSWC0905E No IP address is in the node group."},
        { "NodeGroupMgr.html.title",
          "NodeGroupMgr: Define Node Group"},
        { "NodeGroupMgr.html.alt",
          "NodeGroupMgr: Alternate ?"}
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
