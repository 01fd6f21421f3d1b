/*
 * Declares a single navigation-tree node: its object id and label, its display text and target,
 * help and filename URLs, a message and a loading message each with an int severity, and enabled,
 * selected, task and fly-over flags. An item can report the drawer and the container item it sits
 * in, which lets callers walk up the tree.
 */
package COM.ibm.storage.storwatch.core;

/**
 * NavTreeItem extensions for applications
 *
 */
public interface NavTreeItem
{
    // STATICS:

    public static final String copyright =
      "(c) Copyright IBM Corporation 1999";

    // METHODS:

    public void disable();
    public void enable();
    /**
     * These two getters lead upward, while getItems on containers and drawers leads downward.
     */
    public NavTreeContainerItem getContainerItem();
    public NavTreeDrawer getDrawer();
    public String getFieldhelpURL();
      public String getFilenameURL();
    public String getHelpIndexURL();
    public String getHelpTopicsURL();
    public String getLabel();
    public String getLoadingMessage();
    public String getLoadingMessagePrefix();
    public int getLoadingMessageSeverity();
    public String getMessage();
    public int getMessageSeverity();
    public String getObjectid();
    public String getSubtitle();
    public String getTarget();
    public String getTitle();
    public boolean isEnabled();
    public boolean isSelected();
    public boolean isTask();
      public boolean isFlyOverEnable();
      public void nonTask();
    public void select();
    public void setFieldhelpURL(String fieldhelpURL);
      public void setFilenameURL(String filename);
    public void setHelpIndexURL(String helpIndexURL);
    public void setHelpTopicsURL(String helpTopicsURL);
     public void setLabel(String label); 
     public void setLoadingMessage(String loadingMessage);
    public void setLoadingMessagePrefix(String loadingMessagePrefix);
    /**
     * The two severity setters are the only members here declared to throw NavTreeException, which
     * defines a BAD_SEVERITY_EXCEPTION code.
     */
    public void setLoadingMessageSeverity(int severity)
      throws NavTreeException;
    public void setMessage(String message);
    public void setMessageSeverity(int severity)
      throws NavTreeException;
    public void setSubtitle(String subtitle);
    public void setTarget(String target);
    public void setTitle(String title);
    public void task();
      public void setFlyOverEnabled(boolean flag); 

} // end of NavTreeItem
