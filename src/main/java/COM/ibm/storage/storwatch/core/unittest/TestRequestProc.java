/*
 * Handles the test item's request by keeping a TestData bean in the session and counting visits in
 * its first number, then naming the page to show.
 */
package COM.ibm.storage.storwatch.core.unittest;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.util.Properties;

public class TestRequestProc implements RequestProcessor
{
  public static final String copyright =
    "(c) Copyright Acme Systems 1999";


  public TestRequestProc()
  {
  }

  public Properties serviceRequest(Context ctx, Properties request)
  {
    MessagesAPI mapi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");

    mapi.createMessageWriter(
      APIFactory.getInstalledLocale(),
      "TEST",
      "COM.ibm.storage.storwatch.core.unittest." 
      + "TestApplicationResources");

    Properties results = new Properties();

    // The first request stores a bean with numbers {1}. Each later request in the same session
    // adds one to numbers[0], giving 2, then 3, and so on.
    TestData bean = (TestData)ctx.getSessionValue("testbean"); 
    if (bean == null)
    {
      bean=new TestData();
      bean.setName("test data bean");
      bean.setNumbers(new int[]{1});
      ctx.setSessionValue("testbean",bean);
    }
    else 
    {
      int n = bean.getNumbers(0);
      ++n;
bean.setNumbers(0,n);
    }

    results.put("JSPname", "/StorWatch/Apps/Test/template/testfunc.jsp");

    return results;
  }
}
