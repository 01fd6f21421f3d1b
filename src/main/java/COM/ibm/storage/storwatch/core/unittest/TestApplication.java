/*
 * Implements a sample application for the host framework. initialize creates the message writer
 * and registers a request processor and a status display helper. addNavTreeItems then adds one
 * menu item whose URL carries the registered request name. info returns the display name from a
 * locale-specific bundle.
 */
package COM.ibm.storage.storwatch.core.unittest;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Application;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeAPI;
import COM.ibm.storage.storwatch.core.NavTreeDrawer;
import COM.ibm.storage.storwatch.core.NavTreeItem;
import COM.ibm.storage.storwatch.core.RegistrationAPI;

import java.util.Locale;
import java.util.ResourceBundle;

public class TestApplication implements Application
{
  private static final String copyright = "(c) Copyright Acme Systems 1999";

  /**
   * Set only by initialize. addNavTreeItems and the log lines call mw.format, so initialize must
   * run first or those calls throw NullPointerException.
   */
  MessageWriter mw;

  public void addNavTreeItems(NavTreeDrawer parent, Context ctx)
  {
System.err.println(mw.format("TestApplication.navTree"));
    NavTreeAPI factory = (NavTreeAPI)APIFactory.getAPI("NavTreeAPI");

    String title = "";
    String subtitle = "Acme StorWatch";

    try
    {
      NavTreeItem testItem = factory.createItem("testItem");
      String label = mw.format("TestApplication.testItem");
      testItem.setLabel(label);
      testItem.setTitle(label);
      testItem.setSubtitle(subtitle);
      // TESTtestItem must stay equal to the name registered with addRequestProc in initialize, so
      // that this item's request maps to TestRequestProc.
      testItem.setFilenameURL("/servlet/StorWatch?request=TESTtestItem");
      testItem.task();
      
      parent.addItem(testItem);
    }
    catch (Exception e)
    {
      // If creating or adding the item fails, the trace goes to standard error and no item is
      // added.
      e.printStackTrace(System.err);
    }

  }

  public String info(Locale l)
  {
    ResourceBundle bundle = ResourceBundle.getBundle(
      "COM.ibm.storage.storwatch.core.unittest.TestBundle", l);
    return bundle.getString("appName");
  }

  public void initialize()
  { 
    MessagesAPI mapi =
      (MessagesAPI)APIFactory.getAPI("MessagesAPI");

    mw = mapi.createMessageWriter(
      APIFactory.getInstalledLocale(),
      "TEST",
      "COM.ibm.storage.storwatch.core.unittest." 
      + "TestApplicationResources");

    RegistrationAPI regapi = 
      (RegistrationAPI)APIFactory.getAPI("RegistrationAPI");

    // Each registration has its own try block, so a failure adding the request processor still
    // lets the status helper register.
    try
    {
      regapi.addRequestProc("TESTtestItem", new TestRequestProc());
    }
    catch (Exception e)
    {
      e.printStackTrace(System.err);
    }

    try
    {
      regapi.addStatusDisplayHelper(new TestStatusDisplayHelper());
    }
    catch (Exception e)
    {
      e.printStackTrace(System.err);
    }

System.err.println(mw.format("TestApplication.init"));
  }

  public void terminate()
  {
System.err.println("test application terminate called");
  }


}
