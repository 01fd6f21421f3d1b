/*
 * Declares a top-level drawer holding NavTreeItem children through the same add, insert-before,
 * remove, list and find calls as NavTreeContainerItem, plus a label, an open state and a fly-over
 * flag.
 */
package COM.ibm.storage.storwatch.core;

/**
 * NavTreeDrawer extensions for applications
 *
 */
public interface NavTreeDrawer
{
     // STATICS:

    public static final String copyright =
      "(c) Copyright IBM Corporation 1999";

    // METHODS:

    public void addItem(NavTreeItem item) throws NavTreeException;
    public NavTreeItem findItem(String objectid);
    public NavTreeItem[] getItems();
    public String getLabel();
    public void insertItemBefore(NavTreeItem newItem,
                                 NavTreeItem beforeItem)
      throws NavTreeException;
    public boolean isOpen();
    public void removeItem(NavTreeItem item) throws NavTreeException;
    /**
     * Only an opening call is declared; no method here closes a drawer.
     */
    public void setDrawerOpen();
    public void setLabel(String label);
    public boolean isFlyOverEnable();
    public void setFlyOverEnabled(boolean flag);

} // end of NavTreeDrawer
