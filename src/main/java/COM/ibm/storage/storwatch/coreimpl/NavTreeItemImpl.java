package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.NavTreeContainerItem;
import COM.ibm.storage.storwatch.core.NavTreeDrawer;
import COM.ibm.storage.storwatch.core.NavTreeException;
import COM.ibm.storage.storwatch.core.NavTreeItem;

/**
 * NavTreeItemImpl is the core implementation of an item in a StorWatch NavTree.
 * These items compose the actual navigation tree space.
 * Every NavTree Item includes an <I>object_id</I> value, which is used as its
 * key in the NavTree hashtable and must be unique within the entire NavTree.
 */
public class NavTreeItemImpl implements NavTreeItem
  {

  protected String label;
  protected String object_id;

  // Boolean flags representing button states
  protected boolean enable = true;
  protected boolean flyOverEnable;
  protected boolean selected;

  /**
   * Defaults to true. genProps writes image properties only for non-task items.
   */
  protected boolean isTask = true;

  protected String filenameURL;
  protected String fieldhelpURL; // Help at the field level
  protected String helpIndexURL; // Help index
  protected String helpTopicsURL; // Help topics
  protected String loadingMessage; // Message shown while loading
  protected String loadingMessagePrefix; // Prefix of the loading message
  /**
   * Kept within 0..4 by setLoadingMessageSeverity. 0 is the default, and genProps leaves it out.
   */
  protected int loadingMessageSev; // Severity of the loading message (0-4)
  protected String message; // Identifies the displayable message to the user
  protected int messageSev; // Severity of the message (0-4)
  protected String title; // the title of the page
  protected String subtitle;
  protected String target;

  /**
   * Holds either a NavTreeDrawer or a NavTreeContainerItem. getContainerItem and getDrawer tell
   * the two apart with instanceof.
   */
  protected Object parent; // the parent of this can be an item or Drawer

  // These are relative properties, set by setRelationships
  protected int self_pos;
  /**
   * Zero means no child or no following sibling in the generated TreeConnect properties.
   */
  protected int child_pos;
  protected int sibling_pos;

  /**
   * Leaves object_id null, so setObjectid must supply it before the item is hashed or searched.
   */
  NavTreeItemImpl()
    {
    // Nothing much to do here.
    } // End NavTreeItemImpl()

  /**
   * Constructs a NavTree item with the given identifier.
   * @param new_object_id  the identifier for this navtree item
   */
  NavTreeItemImpl(String new_object_id)
    {
    object_id = new_object_id;
    } // End NavTreeItemImpl(String)

  /**
   * Add to the hashtable associated with the entire tree
   */
  void addToNtreeHash(NavTree navTree)
    {
    // put replaces any existing entry under this id, so callers run isUnique first.
    navTree.getNavHash().put(object_id, this);
    } // End addToNtreeHash(NavTree)

  /**
    * Sets the disabled state of a taskbar button.
    */
  public void disable()
    {
    enable = false;
    } // End disable()

  /**
    * Sets the enabled state of a taskbar button.
    */
  public void enable()
    {
    enable = true;
    } // End enable()

  /**
   * An internal-use version of ID search, that returns an impl-class object.
   * @param id the object id searched for
   * @return this item if its object id matches, otherwise null
   */
  NavTreeItemImpl findItemImpl(String id)
    {
    // See if we match the search criteria.
    if (object_id.equals(id))
      return this;
    // String.equals is case-sensitive. A plain item can match only itself.
    return null;
    } // End findItemImpl(String)

  /**
   * Write this NavTree item out as a properties file chunk.
   * @param properties the StringBuffer to which the properties are written
   */
  void genProps(StringBuffer properties)
    {
    // The item must reach a drawer, directly or through containers. If getDrawer returns null,
    // getIdentifier throws. Example: identifier "D1" and self_pos 3 give the keys
    // "D1.TreeElement.3" and "D1.TreeConnect.3.CHILD".
    NavTreeDrawerImpl drawer = (NavTreeDrawerImpl)getDrawer();
    String newline = System.getProperty("line.separator");
    String prop_prefix = new StringBuffer(String.valueOf(drawer.getIdentifier()))
                             .append(".TreeElement.").append(this.self_pos)
                             .toString();
    String prop_prefix_connect = new StringBuffer(String.valueOf(drawer.getIdentifier()))
                             .append(".TreeConnect.").append(this.self_pos)
                             .toString();
    // Positions come from setRelationships, so it must run first; otherwise every item writes
    // zeros.
    properties.append("#----------- Relationships").append(newline);
    properties.append(prop_prefix_connect).append(".CHILD=")
        .append(this.child_pos).append(newline);
    properties.append(prop_prefix_connect).append(".SIBLING=")
        .append(this.sibling_pos).append(newline);

    properties.append("#----------- Properties").append(newline);
    if (label != null)
      properties.append(prop_prefix).append("=").append(label).append(newline);
    if (title != null)
      properties.append(prop_prefix).append(".title=").append(title).append(newline);
    if (filenameURL != null)
      properties.append(prop_prefix).append(".filename=").append(filenameURL).append(newline);
    properties.append(prop_prefix).append(".objectid=").append(object_id).append(newline);
    // Container items get the open and closed folder images. Other non-task items use one image
    // for both states. Task items write no image lines.
    if (! isTask)
      {
      if (this instanceof NavTreeContainerItemImpl)
        {
        properties.append(prop_prefix).append(".SelectedImage=")
            .append("folderopen.gif").append(newline);
        properties.append(prop_prefix).append(".UnselectedImage=")
            .append("folder.gif").append(newline);
        }
      else
        {
        properties.append(prop_prefix).append(".SelectedImage=")
            .append("nontask.gif").append(newline);
        properties.append(prop_prefix).append(".UnselectedImage=")
            .append("nontask.gif").append(newline);
        }
      } // End if not a task
    // Flags are written only when they differ from their defaults. So FlyOver and Selected always
    // write 1, and enable always writes 0.
    if (flyOverEnable)
      properties.append(prop_prefix).append(".FlyOver=").append(true ? 1:0).append(newline);
    if (selected)
      properties.append(prop_prefix).append(".Selected=").append(true ? 1:0).append(newline);
    if (! enable)
      properties.append(prop_prefix).append(".enable=").append(false ? 1:0).append(newline);
    if (fieldhelpURL != null)
      properties.append(prop_prefix).append(".FieldHelpUrl=").append(fieldhelpURL).append(newline);
    if (helpTopicsURL != null)
      properties.append(prop_prefix).append(".HelpTopicsUrl=").append(helpTopicsURL).append(newline);
    if (helpIndexURL != null)
      properties.append(prop_prefix).append(".HelpIndexUrl=").append(helpIndexURL).append(newline);
    if (loadingMessage != null)
      properties.append(prop_prefix).append(".loadingMessage=").append(loadingMessage).append(newline);
    if (loadingMessagePrefix != null)
      properties.append(prop_prefix).append(".loadingMessagePrefix=").append(loadingMessagePrefix).append(newline);
    // Severity 0 is the default and is omitted. The same holds for messageSev below.
    if (loadingMessageSev != 0)
      properties.append(prop_prefix).append(".loadingMessageSeverity=").append(loadingMessageSev).append(newline);
    if (message != null)
      properties.append(prop_prefix).append(".message=").append(message).append(newline);
    if (messageSev != 0)
      properties.append(prop_prefix).append(".severity=").append(messageSev).append(newline);
    if (subtitle != null)
      properties.append(prop_prefix).append(".subtitle=").append(subtitle).append(newline);
    if (target != null)
      properties.append(prop_prefix).append(".target=").append(target).append(newline);
    } // End genProps(StringBuffer)

  /**
    * Get the container item holding the current item.
    * @return the parent container, or null if the parent is a drawer or unset
    */
  public NavTreeContainerItem getContainerItem()
    {
    // Any non-null parent that is not a drawer is taken to be a container item, and the cast
    // throws otherwise.
    if (parent == null)
      return null;
    if (parent instanceof NavTreeDrawer)
      return null;
    return (NavTreeContainerItem)parent;
    } // End getContainerItem()

  /**
    * Get the drawer that contains this item.
    * @return drawer The drawer that hosts this item's tree branch.
    */
  public NavTreeDrawer getDrawer()
    {
    // Walk through the hierarchy looking for our drawer root, so we can tell
    // the caller about it.
    // First, find out how many levels deep we are.
    int hierarchy_depth = 0;
    Object current_parent = parent;
    if (current_parent == null)
      return null;
    if (current_parent instanceof NavTreeDrawer)
      return (NavTreeDrawer)current_parent;
    Object parent_container = current_parent;
    // Example: an item under container B, B under container A, and A in drawer D. The loop counts
    // depth 2 (B, then A). Walking parent twice from the item reaches A, whose getDrawer returns D
    // directly.
    do
      {

      // Keep climbing the container hierarchy upwards until no container
      // is left.
      hierarchy_depth++;
      parent_container = ((NavTreeItem)parent_container).getContainerItem();
      } while (parent_container != null);
    // Step up the parent chain to the topmost (most distant) ancestor,
    // then go get the drawer that contains that ancestor.
    Object topmost_ancestor = this;
    for (int i=0; i < hierarchy_depth; i++)
      topmost_ancestor = ((NavTreeItemImpl)topmost_ancestor).parent;
    return ((NavTreeItem)topmost_ancestor).getDrawer();
    } // End getDrawer()

  public String getFieldhelpURL()
    {
    return fieldhelpURL;
    }

  public String getFilenameURL()
    {
    return filenameURL;
    }

  public String getHelpIndexURL()
    {
    return helpIndexURL;
    }

  public String getHelpTopicsURL()
    {
    return helpTopicsURL;
    }

  public String getLabel()
    {
    return label;
    }

  public String getLoadingMessage()
    {
    return loadingMessage;
    }

  public String getLoadingMessagePrefix()
    {
    return loadingMessagePrefix;
    }

  public int getLoadingMessageSeverity()
    {
    return loadingMessageSev;
    }

  public String getMessage()
    {
    return message;
    }

  public int getMessageSeverity()
    {
    return messageSev;
    }

  public String getObjectid()
    {
    return object_id;
    }

  public String getSubtitle()
    {
    return subtitle;
    }

  public String getTarget()
    {
    return target;
    }

  public String getTitle()
    {
    return title;
    } // End getTitle()

  /**
    * Determines if a taskbar button is enabled or disabled.
    * @return true if button is enabled.
    */
  public boolean isEnabled()
    {
    return enable;
    } // End isEnabled()

  /**
    * Determines if a taskbar button is flyover enabled.
    * @return true if button is flyover enabled.
    */
  public boolean isFlyOverEnable()
    {
    return flyOverEnable;
    } // End isFlyOverEnable()

  /**
    * Determines if a taskbar button is selected.
    * @return true if button is selected.
    */
  public boolean isSelected()
    {
    return selected;
    } // End isSelected()

  /**
    * Determines if this item is a task.
    * @return true if this item is a task.
    */
  public boolean isTask()
    {
    return isTask;
    } // End isTask()

  /**
   * Is this object_id unique within the given NavTree?
   * @param navTree the tree to check against
   * @return true if it's unique
   */
  boolean isUnique(NavTree navTree)
    {
    // Checks only this item's own id. Returns false if any entry, item or drawer, already uses it.
    if (navTree.getNavHash().containsKey(object_id))
      return false; // it's not unique
    return true;
    } // End isUnique(NavTree)

  /**
    * Marks this item as a non-task item.
    */
  public void nonTask()
    {
    isTask = false;
    } // End nonTask()

  /**
   * Remove from the hashtable associated with the entire tree
   */
  void removeFromNtreeHash(NavTree navTree)
    {
    navTree.getNavHash().remove(object_id);
    // note that for simple items, we have no children in our tree to remove
    // from the hashtable. Thus, we don't recursively traverse anything.
    } // End removeFromNtreeHash(NavTree)

  /**
    * Sets the selected state of a taskbar button.
    */
  public void select()
    {
    MessageWriter mw = NavTree.getMessageWriter();
    mw.traceEntry("NavTreeItemImpl.select()");
    // Get drawer of this item, then use that to get the NavTree of this item.
    // Get the NavTree so we can modify its parts and set the currently
    // selected item for it.
    NavTreeDrawerImpl drawer = (NavTreeDrawerImpl)getDrawer();
    // An item not yet in a drawer that belongs to a tree returns here without changing its
    // selected flag.
    if (drawer == null)
      return;
    NavTree navTree = drawer.getNavTree();
    if (navTree == null)
      return;

    // If another item was already selected, then unselect it first, before
    // claiming selection status for ourself.
    NavTreeItemImpl existing_selection = navTree.getSelectedItem();
    // Clearing the previous selection first keeps at most one selected item per tree. Reselecting
    // the current item clears its flag and then sets it again.
    if (existing_selection != null)
      existing_selection.unSelect();
    this.selected = true;
    navTree.setSelectedItem(this);
    mw.traceExit("NavTreeItemImpl.select()");
    } // End select()

  public void setFieldhelpURL( String fieldhelpURL )
    {
    this.fieldhelpURL = fieldhelpURL;
    } // End setFieldhelpURL( String )

  public void setFilenameURL( String filenameURL )
    {
    this.filenameURL = filenameURL;
    } // End setFilenameURL( String )

  /**
    * Sets the flyover feature state of a taskbar button.
    */
  public void setFlyOverEnabled(boolean flag)
    {
    flyOverEnable = flag;
    } // End setFlyOverEnabled(boolean)

  public void setHelpIndexURL( String helpIndexURL )
    {
    this.helpIndexURL = helpIndexURL;
    } // End setHelpIndexURL( String )

  public void setHelpTopicsURL( String helpTopicsURL )
    {
    this.helpTopicsURL = helpTopicsURL;
    } // End setHelpTopicsURL( String )

  public void setLabel( String label )
    {
    this.label = label;
    } // End setLabel( String )

  public void setLoadingMessage( String loadingMessage )
    {
    this.loadingMessage = loadingMessage;
    } // End setLoadingMessage( String )

  public void setLoadingMessagePrefix( String loadingMessagePrefix )
    {
    this.loadingMessagePrefix = loadingMessagePrefix;
    } // End setLoadingMessagePrefix( String )

  public void setLoadingMessageSeverity( int loadingMessageSev )
    throws NavTreeException
    {
    // The range is 0 to 4 inclusive. A value such as 5 or -1 throws -3 and keeps the old value.
    // This method passes its own name as the message text rather than a formatted message.
    if (   ((loadingMessageSev < 0) || (loadingMessageSev > 4)))
      throw new NavTreeException(-3,
                                 "setLoadingMessageSeverity");
    this.loadingMessageSev = loadingMessageSev;
    } // End setLoadingMessageSeverity( int )

  public void setMessage( String message )
    {
    this.message = message;
    } // End setMessage( String )

  public void setMessageSeverity( int messageSev )
    throws NavTreeException
    {
    MessageWriter mw = NavTree.getMessageWriter();
    // Same 0 to 4 range. An out-of-range value throws -3 and leaves messageSev unchanged.
    if ((messageSev < 0) || (messageSev > 4))
      throw new NavTreeException(-3,
                                 mw.format("NavTree.badSeverity") );
    this.messageSev = messageSev;
    } // End setMessageSeverity( int )

  /**
   * Sets the object id.
   * @param object_id the new object id
   */
  void setObjectid(String object_id)
    {
    this.object_id = object_id;
    } // End setObjectid(String)

  /**
    * Set the containing drawer or container item.
    */
  void setparent(Object containing_entity)
    {
    // Sets only the back link. The caller must also add the item to the parent's list.
    parent = containing_entity;
    } // End setparent(Object)

  /**
   * Sets self, child, and sibling positional information to reflect the
   * tree item's position in the tree.
   * @param self the position of this item
   * @param has_sibling true if this item has a following sibling.
   * @return the last position used by this item.
   */
  int setRelationships(int self, boolean has_sibling)
    {
    // Example: self 4 with a following sibling gives sibling_pos 5, while the last item gets 0.
    // Returning self tells the drawer this item used only position 4, so the next item starts at
    // 5.
    self_pos = self;
    // We currently have no children:
    child_pos = 0;
    if (has_sibling)
      sibling_pos = self + 1;
    else
      sibling_pos = 0;
    return self;
    } // End setRelationships(int, boolean)

  public void setSubtitle( String subtitle )
    {
    this.subtitle = subtitle;
    } // End setSubtitle( String )

  public void setTarget( String target )
    {
    this.target = target;
    } // End setTarget( String )

  public void setTitle( String title )
    {
    this.title = title;
    } // End setTitle( String )

  /**
    * Marks this item as a task item.
    */
  public void task()
    {
    isTask = true;
    } // End task()

  /**
    * Sets the unselected state of a taskbar button.
    */
  void unSelect()
    {
    // Package-private. select calls it on the previous selection so that only one item stays
    // selected.
    selected = false;
    } // End unSelect()

  } // End class NavTreeItemImpl
