package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.NavTreeAPI;
import COM.ibm.storage.storwatch.core.NavTreeContainerItem;
import COM.ibm.storage.storwatch.core.NavTreeDrawer;
import COM.ibm.storage.storwatch.core.NavTreeException;
import COM.ibm.storage.storwatch.core.NavTreeItem;

/**
 * Implementation of the NavTree API. Creates drawers, container items and
 * items, and forwards drawer and default-setting operations to the NavTree
 * of the drawer held by the given StorWatch {@link Context Context}.
 */
public class NavTreeImpl implements NavTreeAPI
  {

  /**
    * Adds a drawer to the navigation tree of the current context.
    * @param drawer New drawer to be added.
    * @param context Current StorWatch context information.
    */
  public void addDrawer(NavTreeDrawer drawer, Context context)
    throws NavTreeException
    {
    // Use the current navigation tree context information to connect the
    // drawer to the current navigation tree for the current context.
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    // If the context holds no drawer, this returns silently and the new drawer is added nowhere.
    // The drawer passed in must be a NavTreeDrawerImpl, or the cast throws.
    if (current_drawer_impl != null)
      {
      NavTree current_navtree = current_drawer_impl.getNavTree();
      current_navtree.addDrawer((NavTreeDrawerImpl)drawer);
      } // Endif existing navigation tree relationships
    } // End addDrawer(NavTreeDrawer, Context)

  /**
    * Creates an item with an associated container.
    * @param newid The object ID for the container.
    * @return container A container object
    */
  public NavTreeContainerItem createContainerItem(String newid)
    throws NavTreeException
    {
    // Null, empty and whitespace-only ids such as "  " are rejected with -7. The id is stored
    // untrimmed, so " a " stays " a ". Uniqueness is not checked here.
    if ( newid == null
      || newid.trim().equals("") )
      {
      MessageWriter mw = NavTree.getMessageWriter();
      throw new NavTreeException(-7,
                                 mw.format("NavTree.invalidID"));
      }
    return new NavTreeContainerItemImpl(newid);
    } // End createContainerItem(String)

  /**
    * Creates a new Drawer with the given Object Id.
    * @param newid The unique object ID for the drawer.
    * @return drawer The new drawer object.
    */
  public NavTreeDrawer createDrawer(String newid) throws NavTreeException
    {
    // Same id rule as for containers. The id becomes the drawer's key once the drawer is hashed
    // into a tree.
    if ( newid == null
      || newid.trim().equals("") )
      {
      MessageWriter mw = NavTree.getMessageWriter();
      throw new NavTreeException(-7,
                                 mw.format("NavTree.invalidID"));
      }
    return new NavTreeDrawerImpl(newid);
    } // End createDrawer(String)

  /**
    * Creates a new tree item with the given Object Id.
    * @param newid The object ID for the item.
    * @return item The new item object.
    */
  public NavTreeItem createItem(String newid)
    throws NavTreeException
    {
    // Same id rule. For items, uniqueness is checked only when they are added to a drawer that
    // belongs to a tree.
    if ( newid == null
      || newid.trim().equals("") )
      {
      MessageWriter mw = NavTree.getMessageWriter();
      throw new NavTreeException(-7,
                                 mw.format("NavTree.invalidID"));
      }
    return new NavTreeItemImpl(newid);
    } // End createItem(String)

  /**
    * Find the drawer having the given identifier.
    * @param Object_id Object id associated with the drawer.
    * @param context Current context information.
    */
  public NavTreeDrawer findDrawer( String Object_id,
                                   Context context )
    {
    // Unlike addDrawer, this method and those below require the context to hold a drawer already
    // attached to a NavTree. Otherwise a NullPointerException results.
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    return current_navtree.findDrawer(Object_id);
    } // End findDrawer(String, Context)

  /**
   * Retrieves the drawers of the NavTree for the current context.
   *
   * @param context the current context.
   *
   * @return all the NavDrawers found in the current NavTree.
   */
  public NavTreeDrawer [] getDrawers(Context context)
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    return current_navtree.getDrawers();
    } // End getDrawers(Context)

  /**
    * Inserts a drawer before a specified drawer.
    * @param new_drawer_param New drawer to be inserted.
    * @param existing_drawer_param The drawer before which the new drawer is
    * to be positioned.
    * @param context Current StorWatch context information.
    */
  public void insertDrawerBefore( NavTreeDrawer new_drawer_param,
                                  NavTreeDrawer existing_drawer_param,
                                  Context context ) throws NavTreeException
    {
    // Use the current navigation tree context information to connect the
    // drawer to the current navigation tree for the current context.
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    // Both drawers must be NavTreeDrawerImpl instances, or the casts throw ClassCastException.
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.insertDrawerBefore( (NavTreeDrawerImpl)new_drawer_param,
                                        (NavTreeDrawerImpl)existing_drawer_param);
    } // End insertDrawerBefore(NavTreeDrawer, NavTreeDrawer, Context)

  /**
    * Removes a drawer and its contents.
    * @param drawer the drawer to remove
    * @param context Context information for the current navigation tree.
    */
  public void removeDrawer(NavTreeDrawer drawer, Context context)
    throws NavTreeException
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    // The drawer is looked up in the tree of the context's drawer, not in whichever tree it was
    // added to.
    current_navtree.removeDrawer((NavTreeDrawerImpl)drawer);
    } // End removeDrawer(NavTreeDrawer, Context)

  /**
    * Sets the default loading prefix message for the navigation tree.
    * @param loadingMessagePrefix navigation tree prefix message.
    */
  public void setDefaultLoadingPrefix(String loadingMessagePrefix, Context context)
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    // Defaults are set on the tree, not on the drawer, so they apply to every drawer sharing the
    // context's NavTree.
    current_navtree.setDefaultLoadingPrefix(loadingMessagePrefix);
    }

  /**
    * Sets the default status message for the navigation tree.
    * @param message navigation tree status message.
    */
  public void setDefaultMessage(String message, Context context)
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.setDefaultMessage(message);
    }

  /**
    * Sets the default subtitle for the navigation tree.
    * @param subtitle Default subtitle for the page update.
    */
  public void setDefaultSubtitle(String subtitle, Context context)
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.setDefaultSubtitle(subtitle);
    }

  /**
    * Sets the default title for the navigation tree.
    * @param title Default title for the page update.
    */
  public void setDefaultTitle(String title, Context context)
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.setDefaultTitle(title);
    }

  /**
    * Sets the field help menu menu options.
    * @param menuoption Help menu options to be added to a help menu.
    * @param context Current navigational tree context information.
    */
  public void setFieldHelpMenu( String menuoption,
                                Context context )
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    // The help menu and URL settings below are likewise tree-wide, through the context's drawer.
    current_navtree.setFieldHelpMenu(menuoption);
    } // End setFieldHelpMenu( String,
      //                       Context )

  /**
    * Sets the name and location of the navigation tree field help.
    * @param url Name and location of help offered to the current subject.
    * @param context Current navigational tree context information.
    */
  public void setFieldHelpURL( String url,
                               Context context )
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.setFieldHelpURL(url);
    }

  /**
    * Sets the navigation tree help button tooltip.
    * @param  tooltip The string to display for the navigation tree help button
    * tool tip.
    * @param context Current navigational tree context information.
    */
  public void setHelpToolTipString( String tooltip,
                                    Context context )
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.setHelpToolTipString(tooltip);
    }

  /**
    * Sets the documentation index menu item name.
    * @param menuoption The documentation index menu item name.
    * @param context Current navigational tree context information.
    */
  public void setIndexHelpMenu( String menuoption,
                                Context context )
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.setIndexHelpMenu(menuoption);
    } // End setIndexHelpMenu( String,
      //                       Context )

  /**
    * Sets the name and location of the GUI help index for navigation tree help.
    * @param url Name and location of help index defined for the GUI.
    * @param context Current navigational tree context information.
    */
  public void setIndexHelpURL( String url,
                               Context context )
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.setIndexHelpURL(url);
    } // End setIndexHelpURL( String,
      //                       Context )

  /**
    * Sets the documentation topics menu item name.
    * @param menuoption The documentation topics menu item name.
    * @param context Current navigational tree context information.
    */
  public void setTopicsHelpMenu( String menuoption,
                                 Context context )
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.setTopicsHelpMenu(menuoption);
    } // End setTopicsHelpMenu( String,
      //                        Context )

  /**
    * Sets the name and location of the GUI help topics for navigation tree help.
    * @param url Name and location of help topics defined for the GUI.
    * @param context Current navigational tree context information.
    */
  public void setTopicsHelpURL( String url,
                                Context context )
    {
    NavTreeDrawerImpl current_drawer_impl = (NavTreeDrawerImpl)context.getDrawer();
    NavTree current_navtree = current_drawer_impl.getNavTree();
    current_navtree.setTopicsHelpURL(url);
    } // End setTopicsHelpURL( String,
      //                       Context )

  } // End Class NavTreeImpl
