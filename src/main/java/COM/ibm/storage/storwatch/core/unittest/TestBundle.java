package COM.ibm.storage.storwatch.core.unittest;

import java.util.ListResourceBundle;

public class TestBundle extends ListResourceBundle
{
  static final String copyright =
    "(c) Copyright Acme Systems 1999";

  /**
   * appName is read by TestApplication.info; the others by TestStatusDisplayHelper. The status text ends with a space because the formatted date
   * and time is appended directly after it.
   */
  static final Object[][] contents = {
    {"appName", "Test Application"},
    {"TestBundle.title", "Test Application Status"},
    {"TestBundle.testLine", "This status is from TestApplication's StatusDisplayHelper."},
    {"TestBundle.status", "This status was obtained at "}
        };

  public Object[][] getContents()
  {
    return contents;
  }
}
