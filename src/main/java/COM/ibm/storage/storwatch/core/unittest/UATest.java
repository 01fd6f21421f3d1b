package COM.ibm.storage.storwatch.core.unittest;

import COM.ibm.storage.storwatch.coreimpl.UserAssistanceImpl;

public class UATest {
	private static final String copyright = "(c) Copyright Acme Systems 1999";
	
	public static void main (String args[])
    {
		 try
		{
			// Exactly one argument, the application name, is accepted; otherwise the usage is
			// printed and nothing runs.
			if(args.length != 1)
				throw new IllegalArgumentException("Wrong number of arguments" );
		} catch (Exception e)
		{
			System.err.println(e);
			System.err.println("Usage: java SampleTest <app_name>");
			return;
		}
			
		// Run in test mode
		UserAssistanceImpl.testmode = true;
		
		// Add the user assistance items for the given application
		UserAssistanceImpl uatest = new UserAssistanceImpl();
		uatest.addUserAssistanceItems(args[0]);
		
		// Process the tags with a fresh instance
		uatest = new UserAssistanceImpl();
		System.out.println("Now we're processing.");
		// testmode is static, so it stays set for this second instance as well.
		uatest.processTags();
		
	}
		
	
}
