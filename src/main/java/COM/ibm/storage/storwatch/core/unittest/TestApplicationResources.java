/*
 * Holds the three English strings that the test application logs and shows as its menu label, read
 * by key through ListResourceBundle.
 */
package COM.ibm.storage.storwatch.core.unittest;

import java.util.ListResourceBundle;

public class TestApplicationResources extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"TestApplication.init", "Test application init called."},
    {"TestApplication.navTree", "test application addNavTreeItems called"},
    {"TestApplication.testItem", "Test menu item"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
