package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.NavTreeContainerItem;
import COM.ibm.storage.storwatch.core.NavTreeException;
import COM.ibm.storage.storwatch.core.NavTreeItem;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class encapsulates the navigation items that are "containers".
 * That is, the task can have additional navigation items that
 * extend from it.
 */
public class NavTreeContainerItemImpl extends NavTreeItemImpl implements NavTreeContainerItem
{
    /**
     * Direct children in display order. Nested children live in their own containers.
     */
    private Vector containerItems;

    /**
     * Constructor for navigation container items.
     */
    NavTreeContainerItemImpl() 
    {
        // object_id stays unset here and must be assigned before the item is searched for or added
        // to a tree.
        containerItems = new Vector();
    }

    /**
     * Constructor for navigation container items.
     */
    NavTreeContainerItemImpl(String object_id) 
    {
        containerItems = new Vector();
        this.object_id = object_id;
    }

    /**
     * Add an item to the tree.
     */
    public void addItem(NavTreeItem newItem)
        throws NavTreeException
    {
        MessageWriter messages = NavTree.getMessageWriter();
        messages.traceEntry("NavTreeContainerItem.addItem()");

        // A container needs only a label, while a leaf needs a filename URL, label and title.
        // Either failure gives -1.
        if (newItem instanceof NavTreeContainerItem) {
            if (newItem.getLabel() == null) {
                throw new NavTreeException( 
                     -1,
                    messages.format("NavTree.incompleteItem"));
            }
        }
        else {
            if ( (newItem.getFilenameURL() == null) || (newItem.getLabel() == null)
                    || (newItem.getTitle() == null) ) {
                throw new NavTreeException( 
                     -1,
                    messages.format("NavTree.incompleteItem"));
            }
        }

        // newItem must be a NavTreeItemImpl, or this cast throws ClassCastException.
        NavTreeItemImpl newItemImpl = (NavTreeItemImpl) newItem;

        // Find the drawer that this item would be in, so that the object_id
        // can be validated in the same scope as other items in the same
        // drawer.
        NavTreeDrawerImpl drawer = (NavTreeDrawerImpl) getDrawer();
        NavTree navTree = null; 
        // getDrawer may yield null while this container is not yet placed in a drawer, and that
        // drawer may not yet be in a tree.
        if ( drawer != null) {
            navTree = drawer.getNavTree();
        }

        // The uniqueness check and the insertion are synchronized on the
        // NavTree so that duplicate object_ids are prevented.
        if ( navTree == null) {
            // No tree exists yet, so no id check is done here. The ids are checked when the
            // enclosing drawer is added to a tree, because isUnique recurses through children.
            newItemImpl.setparent(this);
            containerItems.addElement(newItemImpl);
            return;
        }

        // This is the same lock that NavTree's synchronized methods use, so the check,
        // registration and append happen as one step relative to them.
        synchronized (navTree) {
            if (!newItemImpl.isUnique(navTree))  {
                throw new NavTreeException( 
                     -6,
                    messages.format("NavTree.duplicateID"));
            }
            newItemImpl.addToNtreeHash(navTree);
            newItemImpl.setparent(this);
            containerItems.addElement(newItemImpl);
        }
        messages.traceExit("NavTreeContainerItem.addItem()");
    }

    /**
     * Add this container item, all of its containeritems, and all of its
     * items to the tree hashtable.  This method assumes that the caller
     * has ensured that there are no existing duplicate object_ids in the
     * navigation tree.
     */
    void addToNtreeHash(NavTree navTree)
    {
        // Add the object_id to the ntreeHash so that it can be found
        // relatively quickly, and so that duplicate ids can be prevented.
        navTree.getNavHash().put(object_id, this);

        // Add all the children to the navigation tree hashtable.
        NavTreeItemImpl aItem;
        // The whole subtree is registered. Hashtable.put silently replaces an existing entry,
        // which is why the caller must have checked uniqueness.
        Enumeration e = containerItems.elements();
        while (e.hasMoreElements()) {
            aItem = (NavTreeItemImpl) e.nextElement();
            aItem.addToNtreeHash(navTree);
        }
    }


    /**
     * Find an item.
     */
    public NavTreeItem findItem(String object_id) 
    {
        // Returns null when no item in this subtree has the id.
        return (NavTreeItem) findItemImpl(object_id);
    }

    /**
     * find the ntree item specified by the input arg, searching this item
     * and all containees.
     */
    NavTreeItemImpl findItemImpl(String object_id)  
    {
        NavTreeItemImpl aItem;

        // Test the object_id of this item
        if ( this.object_id.equals(object_id)) {
            return this;
        }

        // Check all the items contained by the item
        Enumeration e = containerItems.elements();
        while (e.hasMoreElements()) {
            aItem = (NavTreeItemImpl) e.nextElement();
            aItem = aItem.findItemImpl(object_id);
            if (aItem != null) {
                return aItem;
            }
        }
        return null; 
    }


    /**
     * Generate the properties for this item and all items it contains.
     */
    void genProps(StringBuffer tempProps)
    {
        // Output is pre-order: a parent, then each child's subtree. This is the same order
        // setRelationships numbers positions in.
        super.genProps(tempProps);
        NavTreeItemImpl aItem;
        Enumeration e = containerItems.elements();
        while (e.hasMoreElements()) {
            aItem = (NavTreeItemImpl) e.nextElement();
            aItem.genProps(tempProps);
        }
    }

    /**
     * Get the items contained by this item.
     */
    public NavTreeItem[] getItems()  
    {
        // Returns null rather than an empty array when there are no children.
        int n = containerItems.size();
        if ( n == 0) {
            return null;
        }

        NavTreeItem[] itemArray = new NavTreeItem[n];
        containerItems.copyInto(itemArray);
        return itemArray;
    }

    /**
     * Insert an item earlier in the tree.
     */
    public void insertItemBefore(NavTreeItem newItem, NavTreeItem beforeItem)
        throws NavTreeException
    {
        MessageWriter messages = NavTree.getMessageWriter();
        messages.traceEntry("NavTreeContainerItemImpl.insertItemBefore()");

        // Locate the position in the array where the new item should be
        // inserted.  If the "before" item is not found, throw an exception.
        int i = containerItems.indexOf(beforeItem);
        if ( i == -1) {
            throw new NavTreeException( 
                 -2,
                messages.format("NavTree.missingItem"));
        }

        if (newItem instanceof NavTreeContainerItem) {
            if (newItem.getLabel() == null) {
                throw new NavTreeException( 
                     -1,
                    messages.format("NavTree.incompleteItem"));
            }
        }
        else {
            if ( (newItem.getFilenameURL() == null) || (newItem.getLabel() == null)
                    || (newItem.getTitle() == null) ) {
                throw new NavTreeException( 
                     -1,
                    messages.format("NavTree.incompleteItem"));
            }
        }

        NavTreeItemImpl newItemImpl = (NavTreeItemImpl) newItem;

        // Find the drawer that this item would be in, so that the object_id
        // can be validated in the same scope as other items in the same
        // drawer.
        NavTreeDrawerImpl drawer = (NavTreeDrawerImpl) getDrawer();
        NavTree navTree = null; 
        if ( drawer != null) {
            navTree = drawer.getNavTree();
        }

        // The uniqueness check and the insertion are synchronized on the
        // NavTree so that duplicate object_ids are prevented.
        if ( navTree == null) {
            newItemImpl.setparent(this);
            // newItem takes beforeItem's index, which pushes beforeItem one place later.
            containerItems.insertElementAt(newItemImpl, i);
            return;
        }

        synchronized (navTree) {
            // Look up the position again under the tree lock, since the list may have changed.
            i = containerItems.indexOf(beforeItem);
            if ( i == -1) {
                throw new NavTreeException( 
                     -2,
                    messages.format("NavTree.missingItem"));
            }
            if (!newItemImpl.isUnique(navTree))  {
                throw new NavTreeException( 
                     -6,
                    messages.format("NavTree.duplicateID"));
            }
            newItemImpl.addToNtreeHash(navTree);
            newItemImpl.setparent(this);
            containerItems.insertElementAt(newItemImpl, i);
        }
        messages.traceExit("NavTreeContainerItem.insertItemBefore()");
    }

    /**
     * Check to see if this object_id hasn't been used anywhere in the
     * tree.
     * @return true if neither this object_id nor any contained one is found in the navigation tree
     */
    boolean isUnique(NavTree navTree) 
    {
        // Check the object_id of this item itself first.
        // Look up the item in the ntreeHash, to prevent duplicates
        if (navTree.getNavHash().containsKey(object_id)) {
            return false;
        }

        // Check all the items contained by this item
        NavTreeItemImpl aItem;
        Enumeration e = containerItems.elements();
        while (e.hasMoreElements()) {
            aItem = (NavTreeItemImpl) e.nextElement();

            if (!aItem.isUnique(navTree)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Remove this item from the hashtable of items used for uniqueness checking.
     */
    void removeFromNtreeHash(NavTree navTree)
    {
        // Remove the item from the tree
        navTree.getNavHash().remove(object_id);

        // Remove all the children from the navigation tree hashtable.
        NavTreeItemImpl aItem;
        // Child ids are removed too, so the whole subtree's ids become free for reuse.
        Enumeration e = containerItems.elements();
        while (e.hasMoreElements()) {
            aItem = (NavTreeItemImpl) e.nextElement();
            aItem.removeFromNtreeHash(navTree);
        }
    }

    /**
     * Remove an item from the tree.   If the item to be removed isn't
     * in the tree, throw an exception.
     */
    public void removeItem(NavTreeItem aItem)
        throws NavTreeException
    {
        MessageWriter messages = NavTree.getMessageWriter();
        messages.traceEntry("NavTreeContainerItemImpl.removeItem()");

        // Find the drawer that this item is in, so that the item can be
        // removed from the tree's hashtable.
        NavTreeDrawerImpl drawer = (NavTreeDrawerImpl) getDrawer();
        NavTree navTree = null; 
        if ( drawer != null) {
            navTree = drawer.getNavTree();
        }

        // The removal is synchronized on the NavTree so that the hashtable
        // stays consistent with the containment.
        if ( navTree == null) {
            // Only direct children can be removed. A nested item gives -2.
            if (containerItems.removeElement(aItem)) {
                return;
            }
            throw new NavTreeException( 
                 -2,
                messages.format("NavTree.missingItem"));
        }

        synchronized (navTree) {
            // Hash entries are removed only after the list removal succeeds, so the table and the
            // containment stay in step.
            if (containerItems.removeElement(aItem))  {
                ((NavTreeItemImpl) aItem).removeFromNtreeHash(navTree);
            }
            else {
                throw new NavTreeException( 
                     -2,
                    messages.format("NavTree.missingItem"));
            }
        }
        messages.traceExit("NavTreeContainerItemImpl.removeItem()");
    }

    /** 
     * Generate the positional information for a container item.
     * @param self_pos  relative numerical position of the item
     * @param hasSibling true if the item has a peer 
     * @return the last position used by this item and its containees
     */
    int setRelationships(int self_pos, boolean hasSibling)
    {
        // Children are numbered depth-first from self_pos + 1, and each child call returns the
        // last position its subtree used. For example, at 3 with children whose subtrees end at 7,
        // child_pos is 4, the result is 7, and sibling_pos is 8 when there is a sibling.
        int nextPos = self_pos;
        NavTreeItemImpl aItem;
        Vector aVector = containerItems;
        int numItems = aVector.size();
        for (int j = 0; j < numItems; j++) {
            aItem = (NavTreeItemImpl) aVector.elementAt(j);
            nextPos++;
            // Every child except the last has a following sibling.
            nextPos = aItem.setRelationships(nextPos, (j + 1) < numItems);
        }
        this.self_pos = self_pos;
        // child_pos is self_pos + 1 even when there are no children.
        this.child_pos = this.self_pos + 1;
        if (hasSibling) {
            this.sibling_pos = nextPos + 1;
        }
        else {
            // 0 marks the last child of its parent.
            this.sibling_pos = 0;
        }
        return nextPos;
    }
}
