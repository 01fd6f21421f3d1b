package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.NavTreeContainerItem;
import COM.ibm.storage.storwatch.core.NavTreeDrawer;
import COM.ibm.storage.storwatch.core.NavTreeException;
import COM.ibm.storage.storwatch.core.NavTreeItem;

import java.util.Enumeration;
import java.util.Vector;

/**
 NavTreeDrawerImpl is the core implementation of a StorWatch drawer containing navigation tree items. Every Drawer in NavTree space
 includes an object_id value, which is used as its key in the NavTree hashtable and must be unique within the NavTree space. A Drawer
 is associated with a NavTree and holds the items of its tree branch.
 */
public class NavTreeDrawerImpl implements NavTreeDrawer
  {

  /**
   * Items in display order. Every element is cast to NavTreeItemImpl wherever it is read, so only
   * NavTreeItemImpl instances can be stored here.
   */
  private Vector items; // a Vector containing subitems
  private NavTree parentNavTree; // if unique to a NavTree, the tree itself
  private String identifier; // the eventual name of this drawer in the
                             // properties file
  private String label; // the label of the drawer button in the taskbar
  /**
   * This is the key under which addToNtreeHash registers this drawer in the tree's hash. isUnique
   * rejects the branch if this key is already present.
   */
  private String object_id; // ID is unique within the NavTree space

  /**
   * Written as the N in the "Server.N=identifier" property line.
   */
  private int position; // relative position of the drawer within its server

  private boolean flyOverEnable; // true if flyover is enabled
  /**
   * At most one drawer per tree holds this flag. setDrawerOpen clears the previous holder before
   * setting it here.
   */
  private boolean open; // true if the drawer is open

  /**
   * Leaves object_id null, so setObjectid must supply it before the drawer is hashed into a tree.
   */
  NavTreeDrawerImpl()
    {
    items = new Vector();
    } // End NavTreeDrawerImpl()

  /**
   * Constructs a NavTree Drawer with the given identifier.
   * @param i_oid  the identifier for this drawer
   */
  NavTreeDrawerImpl(String i_oid)
    {
    items = new Vector();
    object_id = i_oid;
    } // End NavTreeDrawerImpl(String)

  /**
    * Insert an item at the end of the Drawer's item list.
    * @param item The item to insert.
    */
  public void addItem(NavTreeItem item) throws NavTreeException
    {
    // If the item is identified as a container, verify the required minimum
    // needed to be included in a tree branch. If the item is not identified as
    // a container, verify the required minimum needed to be included in a tree
    // as a leaf.
    MessageWriter mw = NavTree.getMessageWriter();
    mw.traceEntry("NavTreeDrawerImpl.addItem()");
    // A container needs only a label. A leaf needs a filename URL, a label and a title. Failing
    // either check throws -1 before anything has been changed.
    if (item instanceof NavTreeContainerItem)
      {
      if (item.getLabel() == null)
        throw new NavTreeException(-1,
                                   mw.format("NavTree.incompleteItem"));
      }
    else if (   (item.getFilenameURL() == null)
             || (item.getLabel() == null) || (item.getTitle() == null))
      throw new NavTreeException(-1,
                                 mw.format("NavTree.incompleteItem"));
    // If the new item also has child items, they will be added to the
    // hashtable also. That occurs because of the traversal within
    // isUnique and addToNtreeHash (called for each item in this branch.)
    NavTreeItemImpl item_impl = (NavTreeItemImpl) item;
    // The cast above throws ClassCastException for a NavTreeItem that is not a NavTreeItemImpl.
    // Without a tree there is no hash to check against, so the item is linked with no uniqueness
    // test.
    NavTree navTree = getNavTree();
    if (navTree == null)
      {
      // this drawer isn't yet associated with a NavTree
      item_impl.setparent(this);
      items.addElement(item_impl);
      return;
      }// Endif no tree for this drawer
    // This drawer is part of hierarchy so synchronization is in order.
    // Since we lock on each item's NavTree object, if there are modifications
    // in different trees going on simultaneously, so be it..
    synchronized(navTree)
      {
      // The uniqueness check runs before hashing, so a duplicate throws -6 and leaves both the
      // hash and the item list untouched. Hashing, linking and adding all happen under the tree
      // lock, so a lookup by id and the list change together.
      if (!item_impl.isUnique(navTree))
        throw new NavTreeException(
                   -6,
                   mw.format("NavTree.duplicateID"));
      // add the new item to the hash table for the entire navtree
      item_impl.addToNtreeHash(navTree);
      item_impl.setparent(this);
      items.addElement(item_impl);
      }
    mw.traceExit("NavTreeDrawerImpl.addItem()");
    } // End addItem(NavTreeItem)

  /**
   * Add all its items to the hashtable associated with the entire tree
   */
  void addToNtreeHash(NavTree navTree)
    {
    // put replaces any entry already stored under this id, so isUnique must be called first to
    // keep ids unique.
    navTree.getNavHash().put(object_id, this);
    // add all its items to the hashtable
    for (Enumeration items_enum = items.elements(); items_enum.hasMoreElements();)
      ((NavTreeItemImpl) items_enum.nextElement()).addToNtreeHash(navTree);
    } // End addToNtreeHash(NavTree)

  /**
    * Find a tree item by its id.
    * @param id Id originally assigned to the target item.
    * @return item Tree item found.
    */
  public NavTreeItem findItem(String id)
    {
    return findItemImpl(id);
    } // End findItem(String)

  /**
   * An internal-use version of ID search, that returns an impl-class object.
   */
  NavTreeItemImpl findItemImpl(String id)
    {
    // see if any of our items match the search criteria.
    for (Enumeration items_enum = items.elements(); items_enum.hasMoreElements();)
      {
      // The search is depth-first in list order, and the first item whose own search returns
      // non-null wins. An empty drawer or no match gives null. This drawer's own object_id is
      // never compared.
      NavTreeItemImpl search_item = (NavTreeItemImpl)items_enum.nextElement();
      NavTreeItemImpl result = search_item.findItemImpl(id);
      if (result != null)
        return result;
      } // End for each item attached to this drawer
    return null;
    } // End findItemImpl(String)

  /**
   * Writes properties to a StringBuffer representing this navtree drawer.
   * @param properties The StringBuffer to which the properties are written.
   */
  void genProps(StringBuffer properties)
    {
    // Example: identifier "D1", position 2 and label "Disks" produce the lines "Server.2=D1",
    // "D1.DrawerLabel=Disks" and "D1.Tree=D1". A null identifier or label is appended as the text
    // "null".
    String newline = System.getProperty("line.separator");

    properties.append("#---------------  Drawer").append(newline);
    properties.append("Server.").append(position).append("=").append(
        identifier).append(newline);
    properties.append(identifier).append(".DrawerLabel=").append(label).
        append(newline);
    properties.append(identifier).append(".Tree=").append(identifier).append(
        newline);

    // There can be only one open drawer per tree. The one that's open is
    // responsible for setting the necessary flag.
    if (open)
      properties.append(identifier).append(".DrawerOpen=True").append(newline);
    // Cycle through the drawer's tree items adding properties as needed.
    for (Enumeration items_enum = items.elements(); items_enum.hasMoreElements();)
      {
      NavTreeItemImpl search_item = (NavTreeItemImpl) items_enum.nextElement();
      // Items write their TreeElement numbers from setRelationships, so that must run before this
      // method.
      search_item.genProps(properties);
      } // End for each item attached to this drawer
    } // End genProps(StringBuffer)

  /**
   * Gets the names used to generate the property keys for this navtree drawer.
   */
  String getIdentifier()
    {
    return identifier;
    } // End getIdentifier()

  /**
    * Get the list of items attached to the current drawer.
    * @return items, array of items that belong to this drawer, or null if
    * there are none.
    */
  public NavTreeItem [] getItems()
    {
    // Copy the current drawer's items into a new array.
    int n = items.size();
    // Returns null rather than an empty array, so callers must test for null. The result is a
    // fresh array, so reordering it does not change the drawer.
    if (n == 0)
      return null;
    NavTreeItem items_array[] = new NavTreeItem[n];
    items.copyInto(items_array);
    return items_array;
    } // End getItems()


  /**
   * Retrieves the label for the current drawer.
   *
   * @return label the label identified with this drawer
   */
  public String getLabel()
    {
    return label;
    } // End getLabel()

  /**
   * Gets the NavTree containing this navtree drawer.
   */
  NavTree getNavTree()
    {
    return parentNavTree;
    } // End getNavTree()

  /**
    * Get the object id.
    * @return object_id, a unique identifier
    */
  public String getObjectid()
    {
    return object_id;
    } // End getObjectid()

  /**
    * Insert an item before the positioned item.
    * @param new_item The item to insert.
    * @param existing_item The item before which the new item is inserted.
    */
  public void insertItemBefore(NavTreeItem new_item,
                               NavTreeItem existing_item)
    throws NavTreeException
    {
    // If the item is identified as a container, verify the required minimum
    // needed to be included in a tree branch. If the item is not identified as
    // a container, verify the required minimum needed to be included in a tree
    // as a leaf.
    MessageWriter mw = NavTree.getMessageWriter();
    mw.traceEntry("NavTreeDrawerImpl.insertItemBefore()");
    if (new_item instanceof NavTreeContainerItem)
      {
      if (new_item.getLabel() == null)
        throw new NavTreeException(-1,
                                   mw.format("NavTree.incompleteItem"));
      }
    else if (   (new_item.getFilenameURL() == null)
             || (new_item.getLabel() == null) || (new_item.getTitle() == null))
      throw new NavTreeException(-1,
                                 mw.format("NavTree.incompleteItem"));

    // Locate the item relative to which the new item is to be inserted
    int existing_index = items.indexOf(existing_item);
    // indexOf compares with equals. -1 means existing_item is not in this drawer, and nothing has
    // been changed yet.
    if (existing_index == -1)
      throw new NavTreeException(-2,
                                 mw.format("NavTree.missingItem"));

    // If the new item also has child items, they will be added to the
    // hashtable also. That occurs because of the traversal within
    // isUnique and addToNtreeHash (called for each item in this branch.)
    NavTreeItemImpl new_item_impl = (NavTreeItemImpl) new_item;
    NavTree navTree = getNavTree();
    if (navTree == null)
      {
      // this drawer isn't yet associated with a NavTree
      new_item_impl.setparent(this);
      // Inserting at the found index shifts existing_item and everything after it one place right.
      // For example, [A,B,C] with X inserted before B gives [A,X,B,C].
      items.insertElementAt(new_item_impl, existing_index);
      return;
      }// Endif no tree for this drawer

    // This drawer is part of hierarchy so synchronization is in order.
    // Since we lock on each item's NavTree object, if there are modifications
    // in different trees going on simultaneously, so be it..
    synchronized(navTree)
      {
      // Look up the position again under the tree lock, since the list may have changed.
      existing_index = items.indexOf(existing_item);
      if (existing_index == -1)
        throw new NavTreeException(-2,
                                   mw.format("NavTree.missingItem"));
      // As in addItem, a duplicate throws -6 before the hash or the list is touched.
      if (!new_item_impl.isUnique(navTree))
        throw new NavTreeException(
                     -6,
                     mw.format("NavTree.duplicateID"));
      // add the new item to the hash table for the entire navtree
      new_item_impl.addToNtreeHash(navTree);
      new_item_impl.setparent(this);
      items.insertElementAt(new_item_impl, existing_index);
      }
    mw.traceExit("NavTreeDrawerImpl.insertItemBefore()");
    } // End insertItemBefore(NavTreeItem, NavTreeItem)

  /**
   * Retrieves the flag which indicates if flyover is enabled for this drawer.
   *
   * @return flyOverEnable flag, true if flyover is enabled
   */
  public boolean isFlyOverEnable()
    {
    return flyOverEnable;
    } // End isFlyOverEnable()

  /**
    * Retrieves the flag which indicates if this drawer is open.
    *
    * @return flag, true if drawer is open
    */
  public boolean isOpen()
    {
    return open;
    } // End isOpen()

  /**
   * Are this drawer's object_id and those of its items unique within the
   * given NavTree?
   * @param navTree the tree to check against
   * @return true if they're unique
   */
  boolean isUnique(NavTree navTree)
    {
    // Checks the drawer's own id first, then each item's id. Returns false at the first id already
    // present in the tree's hash.
    if (navTree.getNavHash().containsKey(object_id))
      return false; // it's not unique
    for (Enumeration items_enum = items.elements();
         items_enum.hasMoreElements(); )
      {
      if (   !((NavTreeItemImpl) items_enum.nextElement()).isUnique(navTree))
        return false;
      } // End for each item in our tree branch
    return true;
    } // End isUnique(NavTree)

  /**
   * Remove all its items from the hashtable associated with the entire tree
   */
  void removeFromNtreeHash(NavTree navTree)
    {
    // Mirror of addToNtreeHash: removes this drawer's id and the id of each of its items.
    navTree.getNavHash().remove(object_id);
    // remove all its items from the hashtable
    for (Enumeration items_enum = items.elements(); items_enum.hasMoreElements();)
      ((NavTreeItemImpl) items_enum.nextElement()).removeFromNtreeHash(navTree);
    } // End removeFromNtreeHash(NavTree)

  /**
    * Remove an item from the Drawer's item list.
    * @param item The item to remove.
    */
  public void removeItem(NavTreeItem item) throws NavTreeException
    {
    // Remove this item from the NavTree hash table.
    MessageWriter mw = NavTree.getMessageWriter();
    mw.traceEntry("NavTreeDrawerImpl.removeItem()");
    NavTree navTree = getNavTree();
    if (navTree == null)
      {
      // this drawer isn't yet associated with a NavTree
      if (!items.removeElement(item))
        throw new NavTreeException(-2,
                                   mw.format("NavTree.missingItem"));
      return;
      }// Endif no tree for this drawer
    // This drawer is part of hierarchy so synchronization is in order.
    // Since we lock on each item's NavTree object, if there are modifications
    // in different trees going on simultaneously, so be it..
    synchronized(navTree)
      {
      // The list removal comes first, so a missing item throws -2 without touching the hash.
      if (!items.removeElement(item))
        throw new NavTreeException(-2,
                                   mw.format("NavTree.missingItem"));
      // If the removed item also has child items, they will be removed from the
      // hashtable also.
      ((NavTreeItemImpl)item).removeFromNtreeHash(navTree);
      }
    mw.traceExit("NavTreeDrawerImpl.removeItem()");
    } // End removeItem(NavTreeItem)

  /**
    * Set fly over feature to enable. As default, the flag is disabled.
    * @param flag, true if fly over feature is enabled
    */
  public void setFlyOverEnabled(boolean flag)
    {
    flyOverEnable = flag;
    } // End setFlyOverEnabled

  /**
    * Make this drawer the one with an open state.
    */
  public void setDrawerOpen()
    {
    // Does nothing while the drawer is not in a tree. Clearing the previous drawer's flag directly
    // keeps one open drawer per tree. If this drawer was already the open one, its flag is cleared
    // and then set again.
    NavTree navTree = getNavTree();
    if (navTree != null)
      {
      NavTreeDrawerImpl last_open_drawer = navTree.getOpenDrawer();
      if (last_open_drawer != null)
        last_open_drawer.open = false;
      this.open = true;
      navTree.setOpenDrawer(this);
      } // Endif navtree available
    } // End setDrawerOpen()

  /**
   * Sets the identifier associated with this drawer.
   */
  void setIdentifier(String ident)
    {
    identifier = ident;
    } // End setIdentifier(String)

  /**
   * Changes the label for the current drawer.
   *
   * @param l the new label for the drawer
   */
  public void setLabel(String l)
    {
    label = l;
    } // End setLabel(String)

  /**
   * Sets the NavTree which contains this drawer.
   * @param navTree the NavTree containing this navtree drawer.
   */
  void setNavTree(NavTree navTree)
    {
    parentNavTree = navTree;
    } // End setNavTree(NavTree)

  /**
   * Sets the ID.
   * @param id the object id of the drawer
   */
  void setObjectid(String id)
    {
    object_id = id;
    } // End setObjectid(String)

  /**
   * Sets the relative position of a drawer within its server.
   *
   * @param pos the relative position of the drawer within its server
   */
  void setPosition (int pos)
    {
    position = pos;
    } // End setPosition(int)

  /**
   * Sets relationship values for each navtree item contained within this
   * drawer.
   */
  void setRelationships()
    {
    // Cycle through the members of the current Vector.
    int parent_position = 0,
        n = items.size();
    // Positions are numbered from 1 across the whole drawer. Each item receives one more than the
    // last position the previous item returned, so an item reporting a higher last position pushes
    // later items along. Example with three plain items: self positions 1, 2, 3 and sibling
    // positions 2, 3, 0.
    for (int i_items = 0; i_items < n; i_items++)
      {
      // Start with the position set to zero, and pass one more than the
      // value returned by the previous item to each item in turn.
      boolean has_sibling = (i_items+1) < n;
      parent_position =
          ((NavTreeItemImpl)items.elementAt(i_items)).setRelationships(
              parent_position + 1,
              has_sibling);
      } // End for each item attached to this drawer
    } // End setRelationships()

  } // End NavTreeDrawerImpl
