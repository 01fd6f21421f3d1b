/*
 * Declares the core-services entry point for building a navigation tree. Factory methods turn an
 * object id into a drawer, container item or item. Drawer management and the default title,
 * subtitle, message, loading prefix and help menus and URLs each take a Context argument.
 * Creating, adding, inserting and removing drawers are declared to throw NavTreeException, whose
 * codes cover incomplete, missing, duplicate and invalid objects. Lookups and setters declare no
 * checked exception.
 */
package COM.ibm.storage.storwatch.core;

/**
 * API access to the navigation tree for Tivoli Storage Network Manager.
 */

public interface NavTreeAPI extends CoreServicesAPI
{
     // STATICS:

    public static final String copyright =
    "(c) Copyright IBM Corporation 1999";

    // METHODS:

    public void addDrawer(NavTreeDrawer drawer, Context context)
      throws NavTreeException;
    /**
     * The factories take only an object id and no Context, unlike the drawer operations and
     * default setters below.
     */
    public NavTreeContainerItem createContainerItem(String objectid)
      throws NavTreeException;
    public NavTreeDrawer createDrawer(String objectid)
      throws NavTreeException;
    public NavTreeItem createItem(String objectid)
      throws NavTreeException;
    public NavTreeDrawer findDrawer(String objectid, Context context);
    public NavTreeDrawer[] getDrawers(Context context);
    public void insertDrawerBefore(
      NavTreeDrawer newDrawer,
      NavTreeDrawer insertBeforeBefore,
      Context context)
      throws NavTreeException;
    public void removeDrawer(NavTreeDrawer drawer, Context context)
      throws NavTreeException;
    public void setDefaultLoadingPrefix(String loadingPrefix, Context context);
    public void setDefaultMessage(String message, Context context);
    public void setDefaultSubtitle(String subtitle, Context context);
    public void setDefaultTitle(String title, Context context);
    public void setFieldHelpMenu(String menuName, Context context);
    public void setFieldHelpURL(String fieldHelpURL, Context context);
    public void setHelpToolTipString(String toolTipString, Context context);
    public void setIndexHelpMenu(String menuName, Context context);
    public void setIndexHelpURL(String indexHelpURL, Context context);
    public void setTopicsHelpMenu(String menuName, Context context);
    public void setTopicsHelpURL(String topicsHelpURL, Context context);

} // end of NavTreeAPI
