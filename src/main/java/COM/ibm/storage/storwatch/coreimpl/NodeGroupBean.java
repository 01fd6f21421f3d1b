/*
 * Holds the form input and status for the node group pages: the group being created, the group
 * being edited, a table of node groups, the last message with its severity, and a database
 * exception. The string constants name the page actions and the keys of the create and edit
 * tables. The constructor seeds the create table so that it can be read before any input arrives.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.DBException;

import java.util.Hashtable;
import java.util.Properties;

/**
 * The NodeGroupBean contains the input data for the node group pages.
 */
public class NodeGroupBean {
    // node group being created: name, description and a Properties of addresses
    public Hashtable createGroup = new Hashtable();
    /**
     * NodeGroupMgr.editNG reads this table through the NG_NODEEDIT_* keys and casts the addresses
     * entry to Properties.
     */
    public Hashtable editNode;
    public Hashtable nodeGroups;
    public String lastnodeEdited;
    public String viewNode;
    public String deleteNode;
    public String message;
    public int severity;
    public DBException dbe;
    public final static String NG_SESSIONKEY = "storwatch.core.NGBean" ;
    public final static String NG_START = "NGstart";
    public final static String NG_CREATE = "NGcreate";
    public final static String NG_CREATE_ADDIP = "NGaddIP";
    public final static String NG_CREATE_REMOVEIP = "NGremoveIP";
    public final static String NG_CREATE_REMOVEALLIP = "NGremoveAllIP";
    public final static String NG_CREATE_RESET = "NGreset";
    public final static String NG_CREATE_ADD_NODEGROUP = "NGaddNG";
    public final static String NG_VIEW = "NGview";
    public final static String NG_DELETE = "NGdelete";
    public final static String NG_DELETE_CONFIRM = "NGdeleteyes";
    public final static String NG_EDIT = "NGedit";
    public final static String NG_EDIT_ADDIP = "NGeditaddIP";
    public final static String NG_EDIT_REMOVEIP = "NGeditremoveIP";
    public final static String NG_EDIT_REMOVEALLIP = "NGeditremoveAllIP";
    public final static String NG_EDIT_UPDATE_NODEGROUP = "NGupdate";
    public final static String NG_EDIT_RESET = "NGeditreset";
    public final static String NG_NODECREATE_NAME = "createName";
    public final static String NG_NODECREATE_DESC = "createDesc";
    public final static String NG_NODECREATE_ADDRS = "createAddrs";
    public final static String NG_NODEEDIT_NAME = "editName";
    public final static String NG_NODEEDIT_DESC = "editDesc";
    public final static String NG_NODEEDIT_ADDRS = "editAddrs";

    public NodeGroupBean()
    {
        // NodeGroupMgr.createNG casts the addresses entry to Properties and inserts one row per
        // value, so an empty Properties adds the group with no addresses.
        createGroup.put(NG_NODECREATE_NAME, "");
        createGroup.put(NG_NODECREATE_DESC, "");
        createGroup.put(NG_NODECREATE_ADDRS, new Properties());
    }
}
