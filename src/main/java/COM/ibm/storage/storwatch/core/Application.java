package COM.ibm.storage.storwatch.core;

import java.util.Locale;

/**
 *
 * The Application interface provides methods for a Storwatch application (or portlet) to participate
 * in Storwatch processing.
 *
 */
public interface Application {
    /**
     * Interface constants are implicitly public, static and final, so this string is inherited by
     * every implementing application class.
     */
    static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";
	/**
	 * Initialize the application. An implementation of this method may, for
	 * example, use the Storwatch Core Bundle to perform application specific initialization
	 * logic and create installation specific support such as database table creation.
	 */
	public void initialize();


	/**
	 * An implentation of this method may, for example, use the Storwatch Core Bundle to perform
	 * application specific termination logic.
	 */
	public void terminate();

	/**
	 * Get application specific info (name,vendor, copyright, etc.)
	 * @return Application info.
	 */
	public String info(Locale bundleLocale);
	
	/**
	 *  Add navigation tree nodes for this application
	 */
	public void addNavTreeItems(NavTreeDrawer navTree,Context ctx);

}
