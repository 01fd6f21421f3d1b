package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeException;
import COM.ibm.storage.storwatch.core.NavTreeItem;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class represents the navigation tree.
 * You can set up drawers, and the components of the drawers (NavTreeItem),
 * and nested items.  The tree generates a set of properties describing
 * the drawers and their items.
 */
public class NavTree
{
    /**
     * Drawers in display order. genProps numbers them from 1 in this order, so inserting or
     * removing a drawer renumbers every later one.
     */
    private Vector drawers;
    private static MessageWriter messagewriter = null;
    private NavTreeItemImpl selectedItem;
    private NavTreeDrawerImpl openDrawer;
    // Set to false by the genProps method once the properties have been
    // regenerated.
    boolean globalChange;

    /**
     * Text from the last genProps call. It is returned unchanged until globalChange is true, so a
     * later change is not seen while the flag stays false.
     */
    String props;

    // This Hashtable is used to prevent duplicates within a NavTree, and
    // to allow rapid search for an object (such as an item or drawer) given
    // the object_id.  It is used as a data store, with object_id as the key,
    // and each entry containing the corresponding instance of a tree object
    // such as a drawer or item.
    private Hashtable ntreeHash;

    private String helpToolTip;
    private String fieldHelpMenu;
    private String topicsHelpMenu;
    private String indexHelpMenu;
    private String fieldHelpURL;
    private String topicsHelpURL;
    private String indexHelpURL;
    private String defaultMessage;
    private String defaultTitle;
    private String defaultSubtitle;
    private String defaultLoadingPrefix;

    /**
     * Creates a navigation tree.
     */
    public NavTree()
    {
        drawers = new Vector();
        ntreeHash = new Hashtable();
        defaultSubtitle = "IBM StorWatch";

        // The constructor needs the MessagesAPI to be available, because every default label is
        // localized here. The localized subtitle replaces the literal set just above.
        MessageWriter messages = getMessageWriter();
        helpToolTip = messages.format("Help");
        fieldHelpMenu = messages.format("Field Help");
        topicsHelpMenu = messages.format("How do I?");
        indexHelpMenu = messages.format("Index");
        defaultLoadingPrefix = messages.format("Loading...");
        defaultMessage = messages.format("Ready");
        defaultSubtitle = messages.format("IBM StorWatch");
    }

    /**
     * Add a new drawer to the tree.
     */
    synchronized void addDrawer(NavTreeDrawerImpl newDrawer)
        throws NavTreeException
    {
        MessageWriter messages = getMessageWriter();
        messages.traceEntry("NavTree.addDrawer()");
        // Both checks run before any state changes, so a rejected drawer leaves the list and the
        // hashtable untouched. A missing label gives -4 and a repeated object_id gives -6.
        if (newDrawer.getLabel() == null) {
            throw new NavTreeException( 
                 -4,
                messages.format("NavTree.incompleteDrawer"));
        }

        // Ensure that the object_id is unique.
        if (!newDrawer.isUnique(this)) {
            throw new NavTreeException( 
                 -6,
                messages.format("NavTree.duplicateID"));
        }
        // The drawer is linked to this tree before its subtree's ids are registered.
        newDrawer.setNavTree(this);
        newDrawer.addToNtreeHash(this);
        drawers.addElement(newDrawer);
        messages.traceExit("NavTree.addDrawer()");
    }

    /**
     * find a drawer with the specified object_id.
     */
    NavTreeDrawerImpl findDrawer(String object_id)
    {
        NavTreeDrawerImpl aDrawer;
        Enumeration e = drawers.elements();
        while (e.hasMoreElements()) {
            aDrawer = (NavTreeDrawerImpl) e.nextElement();
            // Only top-level drawers are searched, not their items. A null argument never matches
            // and yields null.
            if (aDrawer.getObjectid().equals(object_id)) {
                return aDrawer;
            }
        }
        return null;
    }

    /**
     * Creates the set of properties that describes the navigation tree.
     */
    synchronized String genProps()
    {
        MessageWriter messages = getMessageWriter();
        messages.traceEntry("NavTree.genProps()");

        // Cached text is reused only if it exists and nothing has flagged a change.
        if ((props != null) && !globalChange) {
            messages.trace("NavTree.propertiesGenerated");
            return props;
        }

        // Positions start at 1, so the identifiers run "Drawer1", "Drawer2", ... in list order.
        // After an insert at the front, the old Drawer1 becomes Drawer2.
        int i = 1;
        NavTreeDrawerImpl aDrawer;

        // Generate the relationship hypertext and assign the drawer identifiers
        Enumeration e = drawers.elements();
        while (e.hasMoreElements()) {
            aDrawer = (NavTreeDrawerImpl) e.nextElement();
            aDrawer.setPosition(i);
            aDrawer.setIdentifier("Drawer" + String.valueOf(i));
            // Relationships are set for every drawer in this first pass, before any drawer writes
            // output in the second pass.
            aDrawer.setRelationships();
            i++;
        }

        // Initial capacity of 10240 chars. The buffer grows if a large tree needs more.
        StringBuffer tempProps = new StringBuffer(10240);
        // The platform separator is used, so the output's line endings depend on the host system.
        String newLine = System.getProperty("line.separator");

        // Check number of tree elements
        if (ntreeHash.size() > 75) {
            tempProps.append("TotalNumberOfTreeElements=").append(ntreeHash.size()).append(newLine);
        }
        tempProps.append("#----------------  Default properties").append(newLine);
        // Menu labels and the tooltip are written even when null, and StringBuffer appends a null
        // as the text "null".
        tempProps.append("TaskDefault.FieldHelpMenuItem=").append(fieldHelpMenu).append(newLine);
        tempProps.append("TaskDefault.HelpTopicsMenuItem=").append(topicsHelpMenu).append(newLine);
        tempProps.append("TaskDefault.IndexMenuItem=").append(indexHelpMenu).append(newLine);
        tempProps.append("helpToolTipString=").append(helpToolTip).append(newLine);
        tempProps.append("TaskDefault.loadingMessagePrefix=").append(defaultLoadingPrefix).append(newLine);
        tempProps.append("TaskDefault.subtitle=").append(defaultSubtitle).append(newLine);
        // The value is a single space rather than an empty string.
        tempProps.append("TaskDefault.noHeraldMessage=").append(" ").append(newLine); 
        // URL, message and title lines are left out entirely while their value is null.
        if (fieldHelpURL != null) {
            tempProps.append("TaskDefault.FieldHelpUrl=").append(fieldHelpURL).append(newLine);
        }
        if (topicsHelpURL != null) {
            tempProps.append("TaskDefault.HelpTopicsUrl=").append(topicsHelpURL).append(newLine);
        }
        if (indexHelpURL != null) {
            tempProps.append("TaskDefault.IndexHelpUrl=").append(indexHelpURL).append(newLine);
        }
        if (defaultMessage != null) {
            tempProps.append("TaskDefault.message=").append(defaultMessage).append(newLine);
        }
        if (defaultTitle != null) {
            tempProps.append("TaskDefault.title=").append(defaultTitle).append(newLine);
        }

        // Append on the navigation tree
        e = drawers.elements();
        while (e.hasMoreElements()) {
            aDrawer = (NavTreeDrawerImpl) e.nextElement();
            aDrawer.genProps(tempProps);
        }

        // The properties have been regenerated, so mark globalChange as false.
        globalChange = false;

        // The result is cached for later calls until globalChange is set again.
        props = tempProps.toString();
        messages.traceExit("NavTree.genProps()");
        return props;
    }

    /**
     * find all the drawers
     */
    NavTreeDrawerImpl[] getDrawers()
    {
        // Returns null rather than an empty array when there are no drawers. The array is a
        // snapshot, so reordering it does not reorder the tree.
        int n = drawers.size();
        if (n == 0) {
            return null;
        }
        NavTreeDrawerImpl[] drawerArray = new NavTreeDrawerImpl[n];
        drawers.copyInto(drawerArray);
        return drawerArray;
    }

    /**
     * Returns the MessageWriter for this package 
     */
    public static MessageWriter getMessageWriter()
    {
        // Created on first use from the installed locale, then shared by every NavTree in the JVM.
        if (messagewriter != null) {
            return messagewriter;
        }

        Locale locale = APIFactory.getInstalledLocale();

        MessagesAPI messagesAPI = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
        // create a MessageWriter to write messages for the NavTree resources
        messagewriter = messagesAPI.createMessageWriter(locale, "CORE",
                "COM.ibm.storage.storwatch.core.resources.NavTree");

        return messagewriter;
    }

    /**
     * Get the hashtable that is used by the navigation tree, so that other
     * classes within the package can add to the hashtable while the drawers,
     * containeritems, and items are being added to the tree.
     */
    Hashtable getNavHash()
    {
        // This is the live table, not a copy. Package code that changes it holds this tree's lock,
        // as the container item methods do.
        return ntreeHash;
    }

    /**
     * Gets the open drawer instance.
     */
    NavTreeDrawerImpl getOpenDrawer()
    {
        return openDrawer;
    }

    /**
     * Gets the selected item instance.
     */
    NavTreeItemImpl getSelectedItem()
    {
        return selectedItem;
    }

    /**
     * Inserts newDrawer at beforeDrawer's index, which shifts beforeDrawer and all later drawers
     * one place down.
     */
    synchronized void insertDrawerBefore(NavTreeDrawerImpl newDrawer, NavTreeDrawerImpl beforeDrawer)
        throws NavTreeException
    {
        MessageWriter messages = getMessageWriter();
        messages.traceEntry("NavTree.insertDrawerBefore()");

        // Locate the position in the array where the new drawer should be
        // inserted.  If the "before" drawer is not found, throw an exception.
        int i = drawers.indexOf(beforeDrawer);
        // Position is looked up first, so a missing target gives -5 even when newDrawer is also
        // invalid.
        if (i == -1) {
            throw new NavTreeException( 
                 -5,
                messages.format("NavTree.missingDrawer"));
        }
        if (newDrawer.getLabel() == null) {
            throw new NavTreeException( 
                 -4,
                messages.format("NavTree.incompleteDrawer"));
        }

        // Ensure that the object_id is unique.
        if (!newDrawer.isUnique(this)) {
            throw new NavTreeException( 
                 -6,
                messages.format("NavTree.duplicateID"));
        }
        newDrawer.setNavTree(this);
        newDrawer.addToNtreeHash(this);
        drawers.insertElementAt(newDrawer, i);
        messages.traceExit("NavTree.insertDrawerBefore()");
    }

    /**
     * Test main.
     */
    public static void main(String[] args)
    {
        NavTree tree;
        NavTreeDrawerImpl drawer1;
        NavTreeContainerItemImpl container2, container1;
        NavTreeItemImpl item1, item2, item3, foundItem;
        NavTreeDrawerImpl drawer2;
        NavTreeItem foundItem2;
        String props;
        NavTreeItem itemarray[];

        // Initialize fields
        tree = new NavTree();

        try {
            drawer1 = new NavTreeDrawerImpl("TestDrawer");
            container1 = new NavTreeContainerItemImpl("TestContainer");
            item1 = new NavTreeItemImpl("TestItem");
            container2 = new NavTreeContainerItemImpl("TestContainer2");
            item2 = new NavTreeItemImpl("TestItem2");
            item3 = new NavTreeItemImpl("TestItem3");
            drawer2 = new NavTreeDrawerImpl("TestDrawer2");

            drawer2.setLabel("Second Drawer");
            drawer1.setLabel("First Drawer");
            container1.setLabel("Container");
            container1.setFilenameURL("styleoverview.htm");
            container1.setTitle("Title testing");
            container1.nonTask();
            item1.setLabel("Item");
            item1.setFilenameURL("amatrix.htm");
            item1.setTitle("Matrix Item");
            container2.setLabel("Container2");
            container2.setFilenameURL("styleoverview.htm");
            container2.setTitle("Title2 testing");
            container2.nonTask();
            item2.setLabel("Item2");
            item2.setFilenameURL("amatrix.htm");
            item2.setTitle("Matrix Item2");
            item3.setLabel("Item3");
            item3.setFilenameURL("amatrix.htm");
            item3.setTitle("Matrix Item3");

            container1.addItem(item1);
            container2.addItem(item2);
            // Items are found by object_id, not by label.
            foundItem = (NavTreeItemImpl) container2.findItem("TestItem2");
            System.out.println(foundItem.getLabel());
            container2.insertItemBefore(item3, foundItem); 
            itemarray = container2.getItems();
            System.out.println(itemarray[0].getLabel());
            System.out.println(itemarray[1].getLabel());
            drawer1.addItem(container1);
            drawer2.addItem(container2);
            tree.addDrawer(drawer1);
            tree.addDrawer(drawer2);

            props = tree.genProps();
            System.out.println(props);
            // Found through drawer2 because the drawer search reaches nested items.
            foundItem2 = drawer2.findItem("TestItem3");
            System.out.println(" found TestItem3: " + foundItem2.getLabel());
            // Removal comes first because the id is still in the hashtable, and adding it
            // elsewhere would fail with a duplicate id.
            container2.removeItem(foundItem2);
            container1.addItem(foundItem2);
            props = tree.genProps();
            System.out.println(props);

            tree.removeDrawer(drawer2);
            // TestDrawer is at index 0, so drawer2 becomes the first drawer and drawerArray[0]
            // prints "Second Drawer".
            tree.insertDrawerBefore(drawer2, tree.findDrawer("TestDrawer")); 
            props = tree.genProps();
            System.out.println(props);
            NavTreeDrawerImpl[] drawerArray = tree.getDrawers();
            System.out.println(drawerArray[0].getLabel());
            System.out.println(drawerArray[1].getLabel());
            tree.removeDrawer(drawer2);
            props = tree.genProps();
            System.out.println(props);
        }
        catch (NavTreeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove the specified drawer from the tree.   If the drawer to be
     * removed isn't in the tree, throw an exception.
     */
    synchronized void removeDrawer(NavTreeDrawerImpl aDrawer)
        throws NavTreeException
    {
        MessageWriter messages = getMessageWriter();
        messages.traceEntry("NavTree.removeDrawer()");
        // Hashtable entries for the drawer and its contents are dropped only when the drawer was
        // actually in the list. Otherwise -5 is thrown.
        if (drawers.removeElement(aDrawer)) {
            aDrawer.removeFromNtreeHash(this);
            messages.traceExit("NavTree.removeDrawer()");
            return;
        } 
        throw new NavTreeException( 
             -5,
            messages.format("NavTree.missingDrawer"));
    }

    /**
     * Sets the default prefix for the loading message.
     */
    void setDefaultLoadingPrefix(String loadingPrefix)
    {
        defaultLoadingPrefix = loadingPrefix;
    }

    /**
     * Sets the default message.
     */
    void setDefaultMessage(String defMessage)
    {
        defaultMessage = defMessage;
    }

    /**
     * Sets the default subtitle.
     */
    void setDefaultSubtitle(String defSubtitle)
    {
        defaultSubtitle = defSubtitle;
    }

    /**
     * Sets the default title.
     */
    void setDefaultTitle(String defTitle)
    {
        defaultTitle = defTitle;
    }

    /**
     * Sets the menu name for field (context-sensitive) help.
     * @param fieldMenu the menu name for context-sensitive help
     */
    void setFieldHelpMenu(String fieldMenu)
    {
        fieldHelpMenu = fieldMenu;
    }

    /**
     * Sets the URL for field (context-sensitive) help.
     * @param fieldURL URL for context-sensitive help information
     */
    void setFieldHelpURL(String fieldURL)
    {
        // A null URL leaves the field help URL line out of genProps output.
        fieldHelpURL = fieldURL;
    }

    /**
     * Set the help tooltip for a tree.
     * @param helpTip help tooltip string
     */
    void setHelpToolTipString(String helpTip)
    {
        helpToolTip = helpTip;
    }

    /**
     * Set the menu name for the help index.
     * @param indexMenu help index menu name
     */
    void setIndexHelpMenu(String indexMenu)
    {
        indexHelpMenu = indexMenu;
    }

    /**
     * Set URL for the help index.
     * @param indexURL help index URL
     */
    void setIndexHelpURL(String indexURL)
    {
        indexHelpURL = indexURL;
    }

    /**
     * Sets the open drawer for later retrieval.
     */
    void setOpenDrawer(NavTreeDrawerImpl thisDrawer)
    {
        // Only stored for later retrieval; genProps does not read it.
        openDrawer = thisDrawer;
    }

    /**
     * Sets the selected item for later retrieval.
     */
    void setSelectedItem(NavTreeItemImpl thisItem)
    {
        selectedItem = thisItem;
    }

    /**
     * Sets the menu name for topics help (how do I?).
     */
    void setTopicsHelpMenu(String topicsMenu)
    {
        topicsHelpMenu = topicsMenu;
    }

    /**
     * Sets the URL for topics help (how do I?).
     */
    void setTopicsHelpURL(String topicsURL)
    {
        topicsHelpURL = topicsURL;
    }
}
