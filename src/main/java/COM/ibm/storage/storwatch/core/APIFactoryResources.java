/*
 * Holds the message patterns that APIFactory loads through ResourceBundle.getBundle and fills with
 * MessageFormat in formatMsg, where {0} receives an exception message; getContents returns the
 * shared static table itself.
 */
package COM.ibm.storage.storwatch.core;

import java.util.ListResourceBundle;

/**
 * A key missing from the table makes getString throw MissingResourceException, which formatMsg
 * catches before building a "key : [parms]" message instead.
 */
public class APIFactoryResources extends ListResourceBundle {
	static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";
	/**
	 * The contents of this ResourceBundle.
	 */
	static final Object[][] contents = new Object[][] {
		{"APIFactory.couldNotLoadImplClass", "HSWC1301S Could not load APIFactory "+
		"implementation class. {0}"},
		{"APIFactory.couldNotGetInstance", "HSWC1302S Could not retreive APIFactory "+
		"implementation instance. {0}"},
		{"APIFactory.couldNotGetMethod", "HSWC1303S Could not retreive APIFactory "+
		"implementation method. {0}"},
		{"APIFactory.couldNotGetObject", "HSWC1304S Could not create implementation object. {0}"},
		{"ScheduleBean.datePattern", "M/dd/yyyy"},
		{"ScheduleBean.timePattern", "H:mm"},
	};

	/**
	 * Return the resouces
	 *
	 * @return The resources
	 */
	public Object[][] getContents() { return contents; }
}
