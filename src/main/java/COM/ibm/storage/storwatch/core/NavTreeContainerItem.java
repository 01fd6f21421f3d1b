/*
 * Extends NavTreeItem with child management, so a container is itself an item that can hold
 * further items; add, insert-before and remove may throw NavTreeException, while getItems and
 * findItem declare none.
 */
package COM.ibm.storage.storwatch.core;

/**
 * Container item for navigation tree
 *
 */
public interface NavTreeContainerItem extends NavTreeItem
{
     // STATICS:

    public static final String copyright =
      "(c) Copyright IBM Corporation 1999";

    // METHODS:

    public void addItem(NavTreeItem item) throws NavTreeException;
      public void insertItemBefore(NavTreeItem newItem, NavTreeItem beforeItem)
        throws NavTreeException;
      public void removeItem(NavTreeItem item) throws NavTreeException;
      public NavTreeItem[] getItems();
      public NavTreeItem findItem(String objectid);

} // end of NavTreeContainerItem
