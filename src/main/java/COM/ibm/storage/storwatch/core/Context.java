package COM.ibm.storage.storwatch.core;

import java.util.Locale;

/**
 * Interface which allows access to context specific data and methods. 
 */
public interface Context {
    /**
     * getAttr and setAttr work on the application context, while getSessionValue and
     * setSessionValue work on the HttpSession, so values stored through one pair are not read
     * through the other. encodeUrl applies to applet contexts and encodeRedirectUrl to servlet
     * contexts. Interface constants are implicitly public, static and final.
     */
    static final String copyright = "(c) Copyright Northwind Storage Ltd. 1999";
	/**
	* Gets the URL base of this application.
	*
	* <pre>
	*    Example: /appname
	* </pre>
	*
	* @return The URL base of this application.
	*/
	public String getURLBase ();

	/**
	* Gets the userid running this application context.
	*
	* @return The userid.
	*/
	public String getUserid ();

	/**
	* Gets the user running this application context.
	*
	* @return The user.
	*/
	public User getUser();

	/** Returns <code>true</code> if this user is authenticated and has any
	 *  administrator authorization. 
	 *
	 * @return a boolean indicating the administrator status of this user
	 */
	public boolean isAdministrator();



	/** Returns <code>true</code> if this user is not authenticated and is an anonymous user
	 *
	 * @return a boolean indicating the anonymous user state of this user
	 */
	public boolean isAnonymous();


	/**
	 * Determines if this user is authorized for specified authorization.
	 *
	 * @return boolean indicating the authorization of this user.
	 */
	public boolean hasAuth(String authorization) ;

	/**
	 * Convert file name to URL if this context represents an applet.
	 *
	 * @return Web URL
	 */
	public String encodeUrl(String iName) ;
	/**
	 * Convert file name to URL if this context represents a servlet.
	 *
	 * @return Web URL with context info
	 */
	public String encodeRedirectUrl(String loc) ;

	/**
	 * Gets the navigation tree drawer for this application.
	 *
	 * @return The navigation tree drawer.
	 */
	public NavTreeDrawer getDrawer();

	/**
	 * Gets path name for a file location using InfoSaver's pathname API
	 *
	 * @param iName Filename to get the path name for (e.g. server.properties).
	 * @return The pathname absolute pathname for the file.
	 */
	public String getRealPath(String iName);

	// methods typically used by servlets
	/**
	* Gets attributes of this application context.
	*
	* @param attrKey The template for comparing <i>Attributes</i> (e.g. name).
	* @return The requested <i>Attribute</i>.
	*/
	public Object getAttr(String attrKey) ;
	
	/**
	* Sets attributes of this application context.
	*
	* @param attr Attribute to set (e.g. name).
	* @param value Attribute value to set (e.g. bob).
	*/
	public void setAttr(String attr, Object value) ;


	// methods typically used by applets
	/**
	* Obtains specified value from HttpSession.
	*
	* @param attr InfoSaver user attribute.
	* @return Requested user value.
	*/
	public Object getSessionValue(String attr) ;
	
	/**
	* Sets value on HttpSession.
	*
	* @param attr InfoSaver user attribute.
	* @param value Value associated with attribute.
	*/
	public void setSessionValue(String attr, Object value) ;

	/**
	 * Returns the Locale for this Business Unit 
	 *
	 * @return The locale for this Business Unit.
	 */
	public Locale getBUILocale();
}
